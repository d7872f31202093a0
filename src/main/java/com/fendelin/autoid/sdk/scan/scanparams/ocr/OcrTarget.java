package com.fendelin.autoid.sdk.scan.scanparams.ocr;

import com.fendelin.autoid.sdk.scan.scanparams.codeParams.Ocr;

/**
 * Which substrings OCR reads.
 */
public class OcrTarget {
    /**
     * Not checked against the four type fields below; it starts at 0, and the types start null.
     */
    public int substringCounts;
    public Ocr.SubstringType substring1Type;
    public Ocr.SubstringType substring2Type;
    public Ocr.SubstringType substring3Type;
    public Ocr.SubstringType substring4Type;

    /**
     * The maker's default values for this group are not part of this SDK's sources, so the
     * fields keep the values they hold.
     */
    public void setDefault() {
    }
}
