package com.fendelin.autoid.sdk.scan.scanparams.scanParams;

/**
 * Trigger settings.
 */
public class Trigger {
    public enum TriggerMode { CONTINUOUS, AUTO_OFF, HANDS_FREE }

    /**
     * Null until set, so no trigger mode is chosen by default.
     */
    public TriggerMode triggerMode;
    public final ContinuousMode continuousMode = new ContinuousMode();
    public int scannerTimeout;
    public int scannerRendencyTimeout;
}
