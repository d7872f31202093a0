package com.fendelin.autoid.sdk.scan.scanparams.scanParams;

/**
 * Counts successful reads in continuous mode.
 */
public class SuccessCodesCounter {
    public boolean enable;
    /**
     * Starts at 0, and enable starts false, until they are set.
     */
    public int count;
}
