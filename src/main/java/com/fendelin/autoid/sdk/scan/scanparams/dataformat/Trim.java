package com.fendelin.autoid.sdk.scan.scanparams.dataformat;

/**
 * Which part of the scanned data is kept.
 */
public class Trim {
    /**
     * The enum has no constants, so trimMode can only hold null.
     */
    public enum TrimMode { }

    public TrimMode trimMode;
    public int startPosition;
    public int length;
}
