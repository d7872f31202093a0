package avd.api.core.exceptions;

/**
 * Initializing or configuring the Scanner failed
 *
 */
public class ApiScannerException extends ApiException {
    private static final long serialVersionUID = 1L;

    /**
     * Sets the errorcode; the given cause is not kept
     * 
     * @param cause
     *            Exception that led to this error
     * @param errorCode
     *            error code to be set
     */
    public ApiScannerException(ApiConfigurationException cause, int errorCode) {
        // Only the code survives here, and the base constructor logs it at error level.
        super(errorCode);
    }
}
