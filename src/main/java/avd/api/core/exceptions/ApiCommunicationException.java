package avd.api.core.exceptions;

/**
 * Communication with API failed
 *
 */
public class ApiCommunicationException extends ApiException {
    private static final long serialVersionUID = 1L;

    /**
     * Sets the given error code
     * 
     * @param errorCode
     *            error code to be set
     */
    public ApiCommunicationException(int errorCode) {
        // Goes through the single-argument base constructor, so creation is logged at error level
        // and no cause is kept.
        super(errorCode);
    }

    /**
     * Sets the Exception for the cause and the given error code
     * 
     * @param cause
     *            Exception to be set for this error
     * @param errorCode
     *            error code to be set
     */
    public ApiCommunicationException(Exception cause, int errorCode) {
        // The cause is kept as the exception's cause, and no log line is written for this path.
        super(cause, errorCode);
    }
}
