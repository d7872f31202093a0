/*
 * DeviceException whose message is whatever the caller passes, unchanged.
 */
package exceptions;

public class MessageException extends DeviceException {
	public MessageException(final String message) {
		super(message);
	}
}
