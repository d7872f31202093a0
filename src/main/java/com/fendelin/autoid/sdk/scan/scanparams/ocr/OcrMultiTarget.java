package com.fendelin.autoid.sdk.scan.scanparams.ocr;

import com.fendelin.autoid.sdk.scan.scanparams.codeParams.Ocr;

/**
 * Reading of several substrings at once.
 */
public class OcrMultiTarget {
    public boolean separatorEnable;
    /**
     * Held as an int and kept even while separatorEnable is false; it starts at 0.
     */
    public int separator;
    public Ocr.SubstringArrangement substringArrangement;

    /**
     * The maker's default values for this group are not part of this SDK's sources, so the
     * fields keep the values they hold.
     */
    public void setDefault() {
    }
}
