package com.fendelin.autoid.sdk.scan.scanparams.codeParams;

/**
 * Code parameters, copied field by field to and from the scanner's class of the same name.
 */
public class Code39 {
    public int minLength;
    public int maxLength;
    public boolean verifyCheckDigit;
    public boolean reportCheckDigit;
    public boolean reportStartStopCode;
    public boolean fullAsciiConversion;
    /**
     * ClassMarginCheck has no constants, so marginCheck can only hold null here.
     */
    public ClassMarginCheck marginCheck;
    public int decodeMatchCount;
}
