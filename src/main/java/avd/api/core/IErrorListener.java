package avd.api.core;

/**
 * Receives error notifications without the device.
 * @deprecated please use {@link IListenerError} instead
 */
@Deprecated
public interface IErrorListener {
	/**
	 * Same call as IListenerError, but without the device argument.
	 */
	public void onErrorReceived(String errorString, int errorCode);
}
