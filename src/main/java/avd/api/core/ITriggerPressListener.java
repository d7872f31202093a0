package avd.api.core;

import avd.api.core.imports.ButtonState;
import avd.api.core.imports.ButtonType;

/**
 * Receives trigger and feed button presses without the device.
 * @deprecated please use {@link IListenerTriggerPress} instead
 */
@Deprecated
public interface ITriggerPressListener {
	/**
	 * Same call as IListenerTriggerPress, but without the device argument.
	 */
	public void onTriggerPressReceived(ButtonType buttonType, ButtonState buttonState);
}
