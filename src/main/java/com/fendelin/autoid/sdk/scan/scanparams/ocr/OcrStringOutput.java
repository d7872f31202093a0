package com.fendelin.autoid.sdk.scan.scanparams.ocr;

/**
 * How the string read by OCR is output.
 */
public class OcrStringOutput {
    public boolean removeSpaces;
    public boolean removeMarks;
    /**
     * One string rather than a list; it is null until set, and setDefault does not fill it.
     */
    public String trimmingWordLists;

    /**
     * The maker's default values for this group are not part of this SDK's sources, so the
     * fields keep the values they hold.
     */
    public void setDefault() {
    }
}
