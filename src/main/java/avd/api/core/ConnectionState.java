package avd.api.core;

/**
 * State of a connection to the device.
 */
public enum ConnectionState {
	/**
	 * Declaration order fixes ordinal(); add new states at the end.
	 */
	Open,
	Closed
}
