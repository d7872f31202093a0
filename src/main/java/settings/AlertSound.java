package settings;

/**
 * Indicates which type of sound feedback should be produced by the beeper.
 */
public enum AlertSound {
    Mute,
    Default,
    Hwandsw,
    MenuPop,
    MsgBox,
    Notify,
    VoicBeep,
    Alarm2,
    Alarm3,
    LowBatt,;
}
