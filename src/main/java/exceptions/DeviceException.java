package exceptions;

/**
 * Signals a device exception
 */
public abstract class DeviceException extends Exception {

	/**
	 * The message becomes the Throwable message seen by callers.
	 */
	public DeviceException(final String message) {
		super(message);
	}
		
}
