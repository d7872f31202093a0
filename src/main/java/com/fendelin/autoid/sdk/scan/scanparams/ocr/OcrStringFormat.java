package com.fendelin.autoid.sdk.scan.scanparams.ocr;

/**
 * Format of the string OCR reads.
 */
public class OcrStringFormat {
    /**
     * Null until it is set, because setDefault leaves it unchanged.
     */
    public String format;

    /**
     * The maker's default values for this group are not part of this SDK's sources, so the
     * fields keep the values they hold.
     */
    public void setDefault() {
    }
}
