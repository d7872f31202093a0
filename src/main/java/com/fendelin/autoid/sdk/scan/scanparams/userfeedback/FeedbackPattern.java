package com.fendelin.autoid.sdk.scan.scanparams.userfeedback;

/**
 * On/off timing of a feedback.
 */
public class FeedbackPattern {
    /**
     * All three start at 0 until they are set.
     */
    public int onPeriod;
    public int offPeriod;
    public int repeatCount;
}
