package com.fendelin.autoid.sdk.scan.scanparams.codeParams;

/**
 * Code parameters, copied field by field to and from the scanner's class of the same name.
 */
public class Coop2Of5 {
    public int minLength;
    public int maxLength;
    /**
     * ClassMarginCheck has no constants, so marginCheck can only hold null.
     */
    public ClassMarginCheck marginCheck;
    public int decodeMatchCount;
}
