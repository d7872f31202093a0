/*
 * Plain StatusException subtype; its constructor hands detail and status straight up.
 */
package exceptions;

public class ReadStatusException extends StatusException {
	public ReadStatusException(final String detail, final int status) {
		super(detail, status);
	}
}
