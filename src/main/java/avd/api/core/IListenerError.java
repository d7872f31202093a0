package avd.api.core;

/**
 * Receives error notifications together with the device they came from.
 */
public interface IListenerError {
	/**
	 * The device argument tells apart errors from several devices sharing one listener.
	 */
	public void onErrorReceived(String errorString, int errorCode, IDevice device);
}
