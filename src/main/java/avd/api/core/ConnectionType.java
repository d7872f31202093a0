/*
 * Maps connection kinds to the integer codes the adapter expects; getValue and getConnectionType
 * convert in both directions.
 */
package avd.api.core;

public enum ConnectionType {
	Bluetooth (0),
	WiFi (1),
	All (3),
	Simulator (4);
	
	private int companionApiConstantValue;
	
	private ConnectionType(int companionApiConstantValue) {
		this.companionApiConstantValue = companionApiConstantValue;
	}
	
	public int getValue() {
		return companionApiConstantValue;
	}
	
	/**
	 * Reverse of getValue; any other code, such as 2, throws IllegalArgumentException rather than
	 * returning a default.
	 */
	public static ConnectionType getConnectionType(int connectionTypeValue) {
		switch (connectionTypeValue) {
		case 0:
			return ConnectionType.Bluetooth;
		case 1:
			return ConnectionType.WiFi;
		case 3:
			return ConnectionType.All;
		case 4:
			return ConnectionType.Simulator;
		default:
			throw new IllegalArgumentException("Connection type is supplied wrong integer value");
		}
	}
}
