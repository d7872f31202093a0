package avd.api.core.exceptions;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Exception class containing an additional error code other than just 'signaling' an error
 *
 */
public class ApiException extends RuntimeException {

    private static final long serialVersionUID = 1L;
    private static Logger logger = LoggerFactory.getLogger("ApiLogException");
    private int errorCode;

    /**
     * @return errorcode of API exception
     */
    public int getErrorCode() {
        return errorCode;
    }

    /**
     * Creates the Exception with the given errorcode
     * 
     * @param errorCode
     *            errorcode of API exception
     */
    public ApiException(int errorCode) {
        // Only this constructor logs; the two-argument one stays silent, so callers that pass a
        // cause get no log line.
        this(null, errorCode);
        logger.error("An exception has been created with error code {}", errorCode);
    }

    /**
     * 
     * @param cause
     *            Exception to be set for this error
     * @param errorCode
     *            errorcode of API exception
     */
    public ApiException(Exception cause, int errorCode) {
        super(cause);
        this.errorCode = errorCode;
    }
}
