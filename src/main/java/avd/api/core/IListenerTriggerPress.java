package avd.api.core;

import avd.api.core.imports.ButtonState;
import avd.api.core.imports.ButtonType;

/**
 * Receives trigger and feed button presses together with the device they came from.
 */
public interface IListenerTriggerPress {
	/**
	 * buttonType is Trigger or FeedButton; buttonState is Pressed or Released.
	 */
	public void onTriggerPressReceived(ButtonType buttonType, ButtonState buttonState, IDevice device);
}
