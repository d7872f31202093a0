package avd.api.core.exceptions;

/**
 * Initializing or configuring the Printer failed
 *
 */
public class ApiPrinterException extends ApiException {
    private static final long serialVersionUID = 1L;

    /**
     * Creates the Exception with the given errorcode and sets the given cause 
     * 
     * @param cause
     *            Exception to be set for this error
     * @param errorCode
     *            error code to be set
     */
    public ApiPrinterException(Exception cause, int errorCode) {
        // Keeps the cause and the code; nothing is logged on this path.
        super(cause, errorCode);
    }
}
