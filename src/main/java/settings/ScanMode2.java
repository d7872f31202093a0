/*
 * Scan modes, each bound to a fixed integer code. The codes skip values, so a constant's ordinal()
 * differs from its code.
 */
package settings;

public enum ScanMode2
{
    LevelMode(0),
    ContinuousMode(4),
    PresentationMode(7),
    AutoAimMode(9),
    ReleaseScanMode(50),
    TypicalAimMode(51),
    CombinedLevelandAimMode(52),
    TriggerPresentationMode(80),
    OnePullOnSecondPullOffPresentationMode(81),
    NotSupport(99);

    private final int code;
    ScanMode2(int code) {
        this.code = code;
    }

}
