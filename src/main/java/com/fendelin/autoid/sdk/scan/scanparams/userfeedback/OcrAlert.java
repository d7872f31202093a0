/*
 * Fills the OCR alert feedback settings with per-device defaults chosen from the device model
 * string. The constructor creates the pattern object up front so that setDefault can write into
 * it. A model that matches none of the checks keeps whatever values the fields already hold.
 */
package com.fendelin.autoid.sdk.scan.scanparams.userfeedback;

import android.os.Build;

public class OcrAlert extends FeedbackParams {
    public enum ResultMode {
        MODE1,
        MODE2,
        MODE3,
        MODE4
    }

    public ResultMode resultMode;
    public FeedbackPattern pattern;

    public OcrAlert() {
        this.pattern = new FeedbackPattern();
    }

    @Override
    public void setDefault() {
        String model = Build.MODEL;
        // Models are matched by substring, so any model name containing the text counts. The BTA5
        // and BTA7 branches set identical values; the DX-A6/DX-A4 branch differs only in using an
        // orange LED.
        if (model.indexOf("BTA5") >= 0) {
            this.sound = SoundType.BUZZER;
            this.vibrator = true;
            this.led = Led.YELLOW;
            this.soundTone = 10;
            this.pattern.onPeriod = 100;
            this.pattern.offPeriod = 100;
            this.pattern.repeatCount = 2;
            this.resultMode = OcrAlert.ResultMode.MODE1;
        } else if (model.indexOf("BTA7") >= 0) {
            this.sound = SoundType.BUZZER;
            this.vibrator = true;
            this.led = Led.YELLOW;
            this.soundTone = 10;
            this.pattern.onPeriod = 100;
            this.pattern.offPeriod = 100;
            this.pattern.repeatCount = 2;
            this.resultMode = OcrAlert.ResultMode.MODE1;
        } else if (model.indexOf("DX-A6") >= 0 || model.indexOf("DX-A4") >= 0) {
            this.sound = SoundType.BUZZER;
            this.vibrator = true;
            this.led = Led.ORANGE;
            this.soundTone = 10;
            this.pattern.onPeriod = 100;
            this.pattern.offPeriod = 100;
            this.pattern.repeatCount = 2;
            this.resultMode = OcrAlert.ResultMode.MODE1;
        }
    }
}
