package avd.api.core.exceptions;

/**
 * Initializing or configuring the Device failed
 *
 */
public class ApiDeviceException extends ApiException {
    private static final long serialVersionUID = 1L;

    /**
     * Sets the Exception for the cause and the given error code
     * 
     * @param cause
     *            Exception to be set for this error
     * @param errorCode
     *            error code to be set
     */
    public ApiDeviceException(Exception cause, int errorCode) {
        // Wraps the failure of a device call; only the code reaches callers through getErrorCode.
        super(cause, errorCode);
    }
}
