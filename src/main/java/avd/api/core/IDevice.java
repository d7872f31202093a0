package avd.api.core;

import avd.api.core.imports.FeedButtonMode;
import avd.api.core.imports.IApiAdapter;
import avd.api.core.imports.IConnectionListener;
import avd.api.core.imports.TriggerMode;

/**
 * Interface, that classes representing devices must implement to allow making requests to the device to manipulate device properties and trigger actions
 */
public interface IDevice extends IComponentConfigurable, IConnectionListener {
	/**
	 * Adds an instance of IErrorListener to device error notifications
	 * 
	 * @deprecated please switch to {@link #addListenerDeviceError(IListenerError)}
	 */
	@Deprecated
	public void addDeviceErrorListener(IErrorListener listener);
	
	/**
	 * Adds an instance of IListenerError to device error notifications
	 */
	public void addListenerDeviceError(IListenerError listener);

	/**
	 * Adds a provided listener to the device so that its event TriggerPressed is fired when the trigger key of the device is pressed.
	 */
	public void addListenerTriggerPress(IListenerTriggerPress listener);

	/**
	 * Adds a provided listener to the device so that its event TriggerPressed is fired when the trigger key of the device is pressed.
	 * 
	 * @deprecated please switch to {@link #addListenerTriggerPress(IListenerTriggerPress)}
	 */
	@Deprecated
	public void addTriggerPressListener(ITriggerPressListener listener);

	/**
	 * Gets an instance of the API adapter
	 */
	public IApiAdapter getApi();

	/**
	 * Gets a level of battery charge
	 */
	public int getBatteryLevel();

	/**
	 * Gets a voltage level of the battery
	 */
	public int getBatteryVoltage();

	/**
	 * Gets a version of CDIL
	 */
	public String getCdilVersion();

	/**
	 * Gets a comma-separated components of the device. Combination of printer model and scanner model.
	 */
	public String getComponents();

	/**
	 * Gets reference to the connection of this device
	 */
	public IConnection getConnection();

	/**
	 * Gets the current print to aperture mode.
	 * 
	 * @return feed button mode (Print, Feed, Print and feed)
	 */
	public FeedButtonMode getFeedButtonMode();

	/**
	 * Gets the name of the model of the device
	 */
	public String getModelName();

	/**
	 * Gets the version of the model of the device (connected to specific printer/scanner)
	 */
	public String getModelVersion();

	/**
	 * Gets device printer
	 */
	public IPrinter getPrinter();

	/**
	 * Gets device's scanner
	 */
	public IScanner getScanner();

	/**
	 * Gets a serial number of the device
	 */
	public String getSerial();

	/**
	 * Gets a sound volume ranging from 0 to 9, where 0 is mute and 9 maximum volume.
	 */
	public int getSoundVolume();

	/**
	 * Gets a status byte of the last received status message
	 */
	public int getStatus();

	/**
	 * Gets the current print to aperture mode.
	 * 
	 * @return trigger mode (None, Print)
	 */
	public TriggerMode getTriggerMode();

	/**
	 * Plays sound with provided file name and sound volume. A file name of this sound is automatically looked up in the sounds folder, so, an absolute path should not be provided,
	 * unless the given sound audio is intended to play directly from the provided path.
	 */
	public void playSound(String fileName, int volume);

	/**
	 * Removes the provided listener from device error notifications
	 * 
	 * @deprecated please switch to {@link #removeListenerDeviceError(IListenerError)}
	 */
	@Deprecated
	public void removeDeviceErrorListener(IErrorListener listener);

	/**
	 * Removes the provided listener from device error notifications
	 */
	public void removeListenerDeviceError(IListenerError listener);

	/**
	 * Removes the provided listener from device trigger key press notifications
	 */
	public void removeListenerTriggerPress(IListenerTriggerPress listener);

	/**
	 * Removes the provided listener from device trigger key press notifications
	 * 
	 * @deprecated please switch to {@link #removeListenerTriggerPress(IListenerTriggerPress)}
	 */
	@Deprecated
	public void removeTriggerPressListener(ITriggerPressListener listener);

	/**
	 * Resets the device configuration. Per IComponentConfigurable, component set sessions opened
	 * with beginSetSession and closed with endSetSession are meant to be used together with this
	 * call.
	 */
	public void resetConfiguration();

	/**
	 * Sets the current print to aperture mode whether the print should be triggered, fed or both
	 * 
	 * @param mode
	 *            correspond: Print = trigger pulled, Feed = FEED mode, Print and Feed = both.
	 */
	public void setFeedButtonMode(FeedButtonMode mode);

	/**
	 * Sets the volume of the device sound. Correct values range from 0 to 9.
	 */
	public void setSoundVolume(int volume);

	/**
	 * Sets desired trigger mode (used for example to print by pressing the trigger)
	 * 
	 * @param mode desired trigger mode
	 */
	public void setTriggerMode(TriggerMode mode);

	/**
	 * Unloads all options for the device, corresponds to setting each property contract to UNLOAD\NONE
	 */
	public void unloadAllSettings();
}
