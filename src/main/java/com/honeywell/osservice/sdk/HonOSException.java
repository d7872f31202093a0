package com.honeywell.osservice.sdk;

/**
 * Failure of an OS service call: a local code (1000x, see ErrorCode) or the code the service
 * returned, with its message.
 */
public class HonOSException extends Exception {
    /**
     * Public and final, so callers read the code directly after catching the exception.
     */
    public final int errorCode;

    public HonOSException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }
}
