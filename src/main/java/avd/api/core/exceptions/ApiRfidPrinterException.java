package avd.api.core.exceptions;

/**
 * Initializing or configuring the RFIDPrinter failed
 *
 */
public class ApiRfidPrinterException extends ApiException {

    private static final long serialVersionUID = 1L;

    /**
     * Sets the Exception for the cause and the given errorcode
     * 
     * @param cause
     *            Exception to be set for this error
     * @param errorCode
     *            error code to be set
     */
    public ApiRfidPrinterException(Exception cause, int errorCode) {
        // Keeps the cause and the code; nothing is logged on this path.
        super(cause, errorCode);
    }
}
