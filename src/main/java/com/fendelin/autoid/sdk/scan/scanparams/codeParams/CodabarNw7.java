package com.fendelin.autoid.sdk.scan.scanparams.codeParams;

/**
 * Code parameters, copied field by field to and from the scanner's class of the same name.
 */
public class CodabarNw7 {
    /**
     * Both enums have no constants, so checkDigitType and reportStartStopCode can only hold null.
     */
    public enum CheckDigitType { }
    public enum ReportStartStopCode { }

    public int minLength;
    public int maxLength;
    public CheckDigitType checkDigitType;
    public boolean reportCheckDigit;
    public ReportStartStopCode reportStartStopCode;
    public boolean clsiConversion;
    public ClassMarginCheck marginCheck;
    public int decodeMatchCount;
}
