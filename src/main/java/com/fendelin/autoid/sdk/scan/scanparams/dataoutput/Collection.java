package com.fendelin.autoid.sdk.scan.scanparams.dataoutput;

/**
 * Output of collected codes.
 */
public class Collection {
    /**
     * The enum has no constants, so separator can only hold null.
     */
    public enum CodeSeparator { }

    public String order;
    public String subOrder;
    public String anyCharacter;
    public CodeSeparator separator;
    public int interDelay;
}
