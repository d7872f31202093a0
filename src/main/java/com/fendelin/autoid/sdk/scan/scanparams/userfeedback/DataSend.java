package com.fendelin.autoid.sdk.scan.scanparams.userfeedback;

/**
 * Feedback on sending data.
 */
public class DataSend extends FeedbackParams {
}
