package com.fendelin.autoid.sdk.scan.scanparams.userfeedback;

/**
 * Feedback on a successful read.
 */
public class Success extends FeedbackParams {
    /**
     * Both groups are final and are changed in place.
     */
    public final FeedbackPattern pattern = new FeedbackPattern();
    public final ImageOutput image = new ImageOutput();
}
