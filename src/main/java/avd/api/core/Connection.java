/*
 * Manages one link to a device through an adapter, tracking Open or Closed. connect opens the link
 * and registers a single error callback, and disconnect deregisters it and closes the link. When
 * the adapter raises that callback, the connection closes itself first, turns the code into text
 * and passes text, code and parent device to each error listener. Deprecated IErrorListener
 * callbacks are wrapped so they share the same list and can be removed by equality.
 */
package avd.api.core;

import avd.api.core.baseimplementation.BaseDevice;
import avd.api.core.exceptions.ApiCommunicationException;
import avd.api.core.exceptions.ApiConfigurationException;
import avd.api.core.imports.IApiAdapter;
import avd.api.core.imports.IConnectionListener;
import avd.sdk.CompanionAPI;

import java.util.concurrent.CopyOnWriteArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class is an entity of Connection to the device.
 * <br><b>Warning:</b> this implementation is <u>not intended for external use</u> in favor of {@link IConnection} interface.
 */
public class Connection implements IConnection {
	private static Logger logger = LoggerFactory.getLogger("ApiLogConnection");
	/**
	 * Parent device handed to error listeners; null until setParentDevice is called.
	 */
	private BaseDevice device;
	private String address;
	private ConnectionType type;
	private IApiAdapter api;
	/**
	 * Volatile, so a write from one thread, such as the error callback setting Closed, is seen by
	 * a later connect or disconnect on another thread.
	 */
	private volatile ConnectionState state;
	/**
	 * Copy-on-write, so the callback iterates a snapshot: listeners added or removed during
	 * dispatch cause no ConcurrentModificationException and only affect later errors.
	 */
	private CopyOnWriteArrayList<IListenerError> errorCallbackList;
	/**
	 * One instance for the object's lifetime; registering and deregistering must pass this same
	 * object.
	 */
	private CompanionAPI.CDCallback errorCallback;
	private CopyOnWriteArrayList<IConnectionListener> connectionCallbackList;

	/**
	 * An initializing constructor of the entity of connection
	 * 
	 * @param address an address of the device to connect to
	 * @param type type of connection
	 * @param api a reference to an instance of adapter
	 */
	public Connection(String address, ConnectionType type, IApiAdapter api) {
		logger.info("Initializing an instance of connection entity with provided adapter, address and connection state");
		this.address = address;
		this.type = type;
		this.api = api;
		this.state = ConnectionState.Closed;
		logger.debug("Initializing an instance with api {}, address {}, connection type {} and connection state {}",this.api,this.address,this.type,this.state);
		final IApiAdapter localApi = this.api;
		this.errorCallbackList = new CopyOnWriteArrayList<IListenerError>();
		this.errorCallback = new CompanionAPI.CDCallback() {
			@Override
			public void NotifyCallback(Object cdCallbackErrorData) {
				logger.info("Connection error callback has been raised and caught by the connection entity");
				// A payload that is not CDCallbackErrorData makes this cast throw before the
				// disconnect or any listener runs.
				CompanionAPI.CDCallbackErrorData cdCallbackErrorData2 = (CompanionAPI.CDCallbackErrorData) cdCallbackErrorData;
				//disconnect from device due to error. If the device is already gone this call will not do anything anyway.
				safeDisconnect();
				
				logger.debug("Connection error callback informs of error {} for device {}", cdCallbackErrorData2.nError,device);
				// State is already Closed here, so listeners reacting to the error see Closed and
				// may call connect again.
				String errorString = "Failed to retrieve error description.";
				try {
					int errCode = cdCallbackErrorData2.nError;
					// Code 0 is reported as a lost link without asking the adapter; if
					// getErrorText throws, the fallback text above is kept and the error is still
					// dispatched.
					if(errCode == 0) 
						errorString = "Connection with the device lost.";
					else 
						errorString = localApi.getErrorText(errCode);
				}
				catch (ApiConfigurationException e) {}
				logger.debug("String text for connection error is {}", errorString);
				for (IListenerError callback : errorCallbackList)
					callback.onErrorReceived(errorString, cdCallbackErrorData2.nError, device);

			}
		};
		this.connectionCallbackList = new CopyOnWriteArrayList<IConnectionListener>();
	}
	
	private class ListenerWrapper implements IListenerError {
		private IErrorListener callback;
		
		public ListenerWrapper(IErrorListener callback) {
			this.callback = callback;
		}
		
		/**
		 * Equal when both wrappers belong to the same Connection and wrap equal callbacks, which
		 * lets removeConnectionErrorListener build a fresh wrapper and still match the one added
		 * earlier.
		 */
		@Override
		public boolean equals(Object o) {
			if (this == o)
				return true;
			if (o == null)
				return false;
			if (getClass() != o.getClass())
				return false;
			ListenerWrapper other = (ListenerWrapper) o;
			if (!getOuterType().equals(other.getOuterType()))
				return false;
			if (callback == null) {
				if (other.callback != null)
					return false;
			} else if (!callback.equals(other.callback))
				return false;
			return true;
		}

		@Override
		public int hashCode() {
			final int prime = 31;
			int result = 1;
			result = prime * result + getOuterType().hashCode();
			result = prime * result + ((callback == null) ? 0 : callback.hashCode());
			return result;
		}

		@Override
		public void onErrorReceived(String errorString, int errorCode, IDevice device) {
			callback.onErrorReceived(errorString, errorCode);
		}
		
		private Connection getOuterType() {
			return Connection.this;
		}
		
	}

	/**
	 * Deregisters, then disconnects; each ApiConfigurationException is logged and swallowed, so
	 * state still ends Closed when the adapter reports an error.
	 */
	private void safeDisconnect() {
		logger.debug("Performing safe disconnect. Current connection state is {}",this.state);
		logger.debug("Deregistering internal callback.");
		try { 
			api.deregisterCallback(errorCallback); 
		} 
		catch (ApiConfigurationException e) {
			logger.debug("An error occurred during deregistering internal callback. Error code is {}",e.getErrorCode()); }
		logger.debug("Performing CDIL-level disconnect.");
		try { 
			api.disconnectFromDevice(); 
		} 
		catch (ApiConfigurationException e) {
			logger.debug("An error occurred during performing CDIL-level disconnect. Error code is {}",e.getErrorCode()); 
		}
		
		this.state = ConnectionState.Closed;
	}
	
	public void addConnectionErrorListener(IErrorListener callback) {
		addListenerConnectionError(new ListenerWrapper(callback));
	}

	/**
	 * Null is ignored; a listener added twice is notified twice, and one remove call drops one
	 * copy.
	 */
	public void addConnectionListener(IConnectionListener callback) {
		logger.debug("addConnectionListener method invoked, callback is {} ",callback);
		if (callback == null) {
			return;
		}
		logger.info("Adding listener to connection notifications");
		connectionCallbackList.add(callback);
	}
	
	public void addListenerConnectionError(IListenerError listener) {
		logger.debug("addConnectionErrorListener method invoked, callback is {} ",listener);
		if (listener == null) {
			return;
		}
		logger.info("Adding listener to connection error notifications");
		errorCallbackList.add(listener);
	}

	public void connect() {
		try {
			logger.info("Attempting to connect to the device");
			// An Open connection returns at once, so the callback is not registered twice and
			// listeners are not notified again.
			if (state == ConnectionState.Open)
				return;
			// Link first, then callback registration; if either call throws, state stays Closed
			// and no connection listener is notified.
			api.connectToDevice(type.getValue(), address);
			
			logger.info("Re-registering existing instance of connection as a listener to error callbacks");
			api.registerCallback(errorCallback, 6);

			// Set before listeners run, so a listener reading getState sees Open.
			state = ConnectionState.Open;
			//informing listeners of established connection
			for (IConnectionListener listener : connectionCallbackList)
				listener.onConnectionEstablished();
			logger.debug("Connect successful, state is now {} ",state);
		}
		catch (ApiConfigurationException e) {
			// Keeps the adapter's error code; the wrapper is unchecked, since connect declares no
			// throws clause.
			throw new ApiCommunicationException(e, e.getErrorCode());
		}
	}

	public void disconnect() {
		logger.debug("disconnect method invoked, state is now {} ",state);
		// From Open, adapter failures propagate and state stays Open because the assignment
		// follows both calls; from Closed, safeDisconnect cleans up and swallows failures.
		if (state == ConnectionState.Open) {
			try {
				logger.info("Attempting to disconnect from the device");
				api.deregisterCallback(errorCallback);
				api.disconnectFromDevice();
				
				state = ConnectionState.Closed;
			}
			catch (ApiConfigurationException e) {
				throw new ApiCommunicationException(e, e.getErrorCode());
			}
		}
		else {
			safeDisconnect();
		}
		logger.debug("Disconnect successful, state is now {} ",state);
	}

	public String getAddress() {
		return address;
	}

	public IApiAdapter getApi() {
		return api;
	}

	public ConnectionState getState() {
		return state;
	}

	public ConnectionType getType() {
		return type;
	}

	public void removeConnectionErrorListener(IErrorListener callback) {
		removeListenerConnectionError(new ListenerWrapper(callback));
	}

	@Override
	public void removeConnectionListener(IConnectionListener callback) {
		logger.debug("removeConnectionListener method invoked, callback is {} ",callback);
		if (callback == null) {
			return;
		}
		logger.info("Removing listener to connection notifications");
		connectionCallbackList.remove(callback);
	}

	@Override
	public void removeListenerConnectionError(IListenerError listener) {
		logger.debug("removeConnectionErrorListener method invoked, callback is {} ", listener);
		// contains and remove use equals, so a wrapper built for removal matches; only the first
		// equal entry is removed, and unknown listeners return quietly.
		if (!errorCallbackList.contains(listener)) return;
		logger.info("Removing listener from connection error notifications");
		errorCallbackList.remove(listener);
	}
	
	/**
	 * Sets a parent device to the connection.
	 * <br><b>Warning:</b> this method is <u>not intended for external use</u>.
	 * 
	 * @param device a reference to an instance of device which this connection is attached to
	 */
	public void setParentDevice(BaseDevice device) {
		this.device = device;
	}
}
