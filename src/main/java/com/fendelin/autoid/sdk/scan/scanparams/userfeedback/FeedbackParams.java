package com.fendelin.autoid.sdk.scan.scanparams.userfeedback;

/**
 * Sound, vibration and LED of one kind of feedback.
 */
public class FeedbackParams {
    public enum SoundType { BUZZER }
    public enum Led { YELLOW, ORANGE }

    /**
     * The fields start null, false, null and 0; the empty setDefault keeps them that way.
     */
    public SoundType sound;
    public boolean vibrator;
    public Led led;
    public int soundTone;

    /**
     * The maker's default values are not part of this SDK's sources; subclasses that know theirs
     * override this.
     */
    public void setDefault() {
    }
}
