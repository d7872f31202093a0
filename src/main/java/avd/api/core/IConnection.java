package avd.api.core;

import avd.api.core.imports.IApiAdapter;
import avd.api.core.imports.IConnectionListener;

/**
 * Error listeners come in two forms: the deprecated IErrorListener receives only the error text
 * and code, while IListenerError also receives the device. Connection ignores null listeners in
 * the add and remove methods for connection notifications and IListenerError, and re-registers
 * nothing when connect() is called on an open connection.
 */
public interface IConnection {
	
	/**
	 * Adds a provided listener to the connection to establish callback to.
	 * @deprecated please use {@link #addListenerConnectionError(IListenerError)} instead
	 * @param e an instance of callback to add
	 */
	@Deprecated
	public void addConnectionErrorListener(IErrorListener e);

	/**
	 * Adds a provided listener to the connection to establish callback to.
	 * 
	 * @param e an instance of callback to add
	 */
	public void addConnectionListener(IConnectionListener e);

	/**
	 * Adds a provided listener to the connection to establish callback to.
	 * 
	 * @param e an instance of callback to add
	 */
	public void addListenerConnectionError(IListenerError e);

	/**
	 * Performs a connection to device using its address, provided in adapter.
	 * 
	 * @throws ApiCommunicationException when an error occurs while connecting to device
	 */
	public void connect();

	/**
	 * Disconnects from the device with provided connection address.
	 * 
	 * @throws ApiCommunicationException when an error occurs while disconnecting from device
	 */
	public void disconnect();

	/**
	 * Gets an address of the device, the connection is connected to.
	 * 
	 * @return connection's device address
	 */
	public String getAddress();

	/**
	 * Gets an instance of adapter assigned to the connection
	 * 
	 * @return an instance of IAdapter
	 */
	public IApiAdapter getApi();

	/**
	 * Gets connection state (opened/closed)
	 * 
	 * @return state (Open, Closed)
	 */
	public ConnectionState getState();

	/**
	 * Gets a connection type
	 * 
	 * @return type of connection (Bluetooth, Wi-Fi, All, Simulator)
	 */
	public ConnectionType getType();

	/**
	 * Removes a provided callback from the connection to establish callback to.
	 * 
	 * @deprecated please use {@link #removeListenerConnectionError(IListenerError)} instead
	 * @param e an instance of callback to remove
	 */
	@Deprecated
	public void removeConnectionErrorListener(IErrorListener e);

	/**
	 * Removes a provided listener from the connection
	 * 
	 * @param e an instance of listener to remove
	 */
	public void removeConnectionListener(IConnectionListener e);

	/**
	 * Removes a provided listener from the connection
	 * 
	 * @param e an instance of listener to remove
	 */
	public void removeListenerConnectionError(IListenerError e);

}
