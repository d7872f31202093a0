package com.fendelin.autoid.sdk.scan.scanparams.codeParams;

/**
 * Code parameters, copied field by field to and from the scanner's class of the same name.
 */
public class CompositeGs1_128 {
    /**
     * The enum has no constants, so type can only hold null.
     */
    public enum DecodeType { }

    public DecodeType type;
}
