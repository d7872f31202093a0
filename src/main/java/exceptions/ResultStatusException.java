/*
 * Carries nothing beyond StatusException; detail and status are forwarded as received.
 */
package exceptions;

public class ResultStatusException extends StatusException {
	public ResultStatusException(final String detail, final int status) {
		super(detail, status);
	}
}
