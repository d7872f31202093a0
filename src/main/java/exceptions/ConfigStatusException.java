/*
 * Adds no state to StatusException; the constructor forwards detail and status as given.
 */
package exceptions;

public class ConfigStatusException extends StatusException {
	public ConfigStatusException(final String detail, final int status) {
		super(detail, status);
	}
}
