package com.fendelin.autoid.sdk.scan.scanparams.codeParams;

/**
 * Code parameters, copied field by field to and from the scanner's class of the same name.
 */
public class Code128 {
    /**
     * The enum has no constants, so type can only hold null.
     */
    public enum DecodeType { }

    public int minLength;
    public int maxLength;
    public DecodeType type;
    public int separatorCode;
    public ClassMarginCheck marginCheck;
    public int decodeMatchCount;
}
