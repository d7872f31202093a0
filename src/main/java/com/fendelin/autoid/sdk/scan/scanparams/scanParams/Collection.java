package com.fendelin.autoid.sdk.scan.scanparams.scanParams;

/**
 * Settings for collecting several codes in one read.
 */
public class Collection {
    /**
     * The enum has no constants, so method can only hold null.
     */
    public enum Method { }

    public Method method;
    public int codeCountAccumulate;
    public int codeCountAccumulateAtOnce;
    public int codeCountReadAtOnce;
    public int searchTimeout;
    public boolean rejectSameCode;
    public boolean outputEveryTime;
}
