package com.fendelin.autoid.sdk.scan.scanparams.ocr;

import com.fendelin.autoid.sdk.scan.scanparams.codeParams.Ocr;

/**
 * How OCR detects characters.
 */
public class OcrDetection {
    /**
     * Confidence thresholds between success, alert and failure.
     */
    public class ConfidenceLevel {
        public int successAlertBoundary;
        public int alertFailureBoundary;
    }

    public String validCamera;
    public Ocr.ColorInversion colorInversion;
    public Ocr.StringRotation stringRotation;
    public Ocr.BackgroundIrregularLevel backgroundIrregularLevel;
    public boolean heightVariation;
    public boolean horizontallyContactingCharacters;
    public boolean verticallyContactingCharacters;
    public boolean charactersCrossingOverLines;
    public boolean noMarginAtTopOrBottom;
    /**
     * ConfidenceLevel is a non-static inner class, so it is created here with this OcrDetection as
     * its enclosing instance. Both boundaries start at 0, and setDefault does not change them.
     */
    public final ConfidenceLevel confidenceLevel = new ConfidenceLevel();

    /**
     * The maker's default values for this group are not part of this SDK's sources, so the
     * fields keep the values they hold.
     */
    public void setDefault() {
    }
}
