package com.fendelin.autoid.sdk.scan.scanparams.scanParams;

/**
 * Aimer settings.
 */
public class Aimer {
    /**
     * The enum has no constants, so centerPointReading can only hold null.
     */
    public enum CenterPointReading { }

    public CenterPointReading centerPointReading;
    public String scanningFormat;
    public int aimerTimeout;
}
