/*
 * StatusException subtype that adds nothing; detail and status pass through unchanged.
 */
package exceptions;

public class CommandStatusException extends StatusException {
	public CommandStatusException(final String detail, final int status) {
		super(detail, status);
	}
}
