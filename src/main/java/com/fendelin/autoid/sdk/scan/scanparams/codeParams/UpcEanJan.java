package com.fendelin.autoid.sdk.scan.scanparams.codeParams;

/**
 * Code parameters, copied field by field to and from the scanner's class of the same name.
 */
public class UpcEanJan {
    public boolean eanJan13Support;
    public boolean eanJan8Support;
    public boolean upcE0Support;
    public boolean enableUpcE1;
    public boolean supplemental2;
    public boolean supplemental5;
    public boolean ignoreUpcWithoutSupplemental;
    public boolean convertUpcEToUpcA;
    public boolean convertUpcAToEan13;
    public boolean convertEan8ToEan13;
    public boolean addNumberSystemToUpcE;
    public boolean gtin14DigitsOutput;
    /**
     * ClassMarginCheck has no constants, so marginCheck can only hold null; every flag above
     * starts false.
     */
    public ClassMarginCheck marginCheck;
    public int decodeMatchCount;
}
