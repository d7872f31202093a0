package com.fendelin.autoid.sdk.scan.scanparams;

import com.fendelin.autoid.sdk.scan.scanparams.userfeedback.DataSend;
import com.fendelin.autoid.sdk.scan.scanparams.userfeedback.Error;
import com.fendelin.autoid.sdk.scan.scanparams.userfeedback.OcrAlert;
import com.fendelin.autoid.sdk.scan.scanparams.userfeedback.Success;

/**
 * Feedback given on a successful read, an error, an OCR alert and on sending data.
 */
public class UserFeedback {
    public final Success success = new Success();
    public final Error error = new Error();
    public final OcrAlert ocrAlert = new OcrAlert();
    public final DataSend dataSend = new DataSend();

    /**
     * Each group resets itself; only OcrAlert has model defaults in this SDK's sources.
     */
    public void setDefault() {
        // Success, Error and DataSend keep the empty FeedbackParams.setDefault, so these three
        // calls change nothing.
        success.setDefault();
        error.setDefault();
        ocrAlert.setDefault();
        dataSend.setDefault();
    }
}
