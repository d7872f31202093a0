package com.fendelin.autoid.sdk.scan.scanparams;

/**
 * Which code types the scanner reads; ScanManager copies each flag to and from the
 * scanner's CodeType by name.
 */
public class CodeType {
    /**
     * Each field name must match a field of the scanner's CodeType, because the copy goes by name.
     */
    public boolean ocr;
    public boolean itf;
    public boolean industrial2Of5;
    public boolean gs1DataBar;
    public boolean datamatrix;
    public boolean coop2Of5;
    public boolean compositeAb_Gs1Databar;
    public boolean compositeAb_EanUpc;
    public boolean composite_Gs1_128;
    public boolean code128;
    public boolean code93;
    public boolean code39;
    public boolean codabarNw7;
    public boolean pdf417;
    public boolean postal;
    public boolean qrCode;
    public boolean upcEanJan;
}
