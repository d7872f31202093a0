package avd.api.core.exceptions;

/**
 * Device management failed
 *
 */
public class ApiDeviceManagerException extends ApiException {
    private static final long serialVersionUID = 1L;

    /**
     * Sets the Exception for the cause and the given error code
     * 
     * @param cause
     *            Exception to be set for this error
     * @param errorCode
     *            error code to be set
     */
    public ApiDeviceManagerException(Exception cause, int errorCode) {
        // Keeps the cause; unlike the code-only base constructor, nothing is logged here.
        super(cause, errorCode);
    }
}
