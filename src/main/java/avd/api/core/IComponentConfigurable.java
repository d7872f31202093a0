package avd.api.core;

/**
 * Interface, that declares contract of requirements for components of a device to be configurable
 */
public interface IComponentConfigurable {
	/**
	 * Opens \ begins the session to set individual or composite settings of the device component.
	 * Plays well with calling resetConfiguration() in the parent device\printer\etc.
	 */
	public void beginSetSession();
	/**
	 * Closes \ ends the session to set individual or composite settings of the device component.
	 * Plays well with calling resetConfiguration() in the parent device\printer\etc.
	 */
	public void endSetSession();
	/**
	 * Loads all available settings (getAllAvailableSettings)
	 */
	public void loadSettings();
	/**
	 * Unloads all available settings and prohibits them from being set
	 */
	public void unloadSettings();
}
