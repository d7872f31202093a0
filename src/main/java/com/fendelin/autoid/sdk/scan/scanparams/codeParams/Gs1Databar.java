package com.fendelin.autoid.sdk.scan.scanparams.codeParams;

/**
 * Code parameters, copied field by field to and from the scanner's class of the same name.
 */
public class Gs1Databar {
    public boolean gs1Databar;
    public boolean gs1DatabarLimited;
    public boolean gs1DatabarExpanded;
    public boolean gs1DatabarStacked;
    public boolean gs1DatabarExpandStacked;
    /**
     * Both row limits start at 0, and neither is checked against the other here.
     */
    public int gs1DatabarExpandStackedMinNumberOfRows;
    public int gs1DatabarExpandStackedMaxNumberOfRows;
    public int minLength;
    public int maxLength;
    public int decodeMatchCount;
}
