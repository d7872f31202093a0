package com.fendelin.autoid.sdk.scan.scanparams.userfeedback;

/**
 * Feedback on a failed read.
 */
public class Error extends FeedbackParams {
    /**
     * Final, so the pattern is changed in place and never replaced.
     */
    public final FeedbackPattern pattern = new FeedbackPattern();
}
