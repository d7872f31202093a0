package com.fendelin.autoid.sdk.scan.scanparams.codeParams;

/**
 * Code parameters, copied field by field to and from the scanner's class of the same name.
 */
public class Datamatrix {
    /**
     * The enum has no constants, so gs1type can only hold null.
     */
    public enum GS1Type { }

    public int minLength;
    public int maxLength;
    public boolean rectangular;
    public boolean eci;
    public GS1Type gs1type;
}
