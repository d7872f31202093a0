/*
 * StatusException subtype with no own fields; detail and status go straight through.
 */
package exceptions;

public class TimeoutStatusException extends StatusException {
	public TimeoutStatusException(final String detail, final int status) {
		super(detail, status);
	}
}
