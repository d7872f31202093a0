package com.fendelin.autoid.sdk.scan.scanparams.codeParams;

/**
 * Code parameters, copied field by field to and from the scanner's class of the same name.
 */
public class Itf {
    public int minLength;
    public int maxLength;
    public boolean verifyCheckDigit;
    public boolean reportCheckDigit;
    /**
     * ClassMarginCheck has no constants, so marginCheck can only hold null.
     */
    public ClassMarginCheck marginCheck;
    public int decodeMatchCount;
}
