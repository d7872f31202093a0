/*
 * Adds no members to StatusException; the constructor passes detail and status on.
 */
package exceptions;

public class WriteStatusException extends StatusException {
	public WriteStatusException(final String detail, final int status) {
		super(detail, status);
	}
}
