package avd.api.core.exceptions;

/**
 * Initializing or configuring the Companion API failed
 *
 */
public class ApiConfigurationException extends ApiException {
    private static final long serialVersionUID = 1L;

    /**
     * Sets the given error code
     * 
     * @param errorCode
     *            error code to be set
     */
    public ApiConfigurationException(int errorCode) {
        // Creation is logged at error level by the base constructor; there is no cause to keep.
        super(errorCode);
    }
}
