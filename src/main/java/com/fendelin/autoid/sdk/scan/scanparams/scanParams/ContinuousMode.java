package com.fendelin.autoid.sdk.scan.scanparams.scanParams;

/**
 * Settings of the continuous trigger mode.
 */
public class ContinuousMode {
    public int redundancyTimeout;
    /**
     * Final, so the counter is changed in place and never replaced.
     */
    public final SuccessCodesCounter successCodesCounter = new SuccessCodesCounter();
}
