/*
 * DeviceException with the fixed message Login has failed and no constructor arguments.
 */
package exceptions;

public class LoginFailedException extends DeviceException {
	public LoginFailedException() {
		super("Login has failed");
	}
}
