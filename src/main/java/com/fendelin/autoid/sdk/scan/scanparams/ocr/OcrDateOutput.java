package com.fendelin.autoid.sdk.scan.scanparams.ocr;

import com.fendelin.autoid.sdk.scan.scanparams.codeParams.Ocr;

/**
 * How a date read by OCR is output.
 */
public class OcrDateOutput {
    /**
     * Both fields use Ocr's enums and start null; setDefault does not fill them.
     */
    public Ocr.YearMonthDateOutputOrder yearMonthDateOutputOrder;
    public Ocr.DateOutputSeparator separator;

    /**
     * The maker's default values for this group are not part of this SDK's sources, so the
     * fields keep the values they hold.
     */
    public void setDefault() {
    }
}
