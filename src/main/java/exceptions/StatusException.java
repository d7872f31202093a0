/*
 * The message holds only the status (5 gives Response status: 5); detail is kept apart.
 */
package exceptions;

public abstract class StatusException extends DeviceException {
	final protected String detail;
	
	public StatusException(final String detail, final int status) {
		super("Response status: " + status);
		
		this.detail = detail;
	}
}
