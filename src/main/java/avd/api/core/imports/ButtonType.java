package avd.api.core.imports;

/**
 * Buttons of the device reported by the trigger press callback.
 */
public enum ButtonType {
    /**
     * Declaration order fixes ordinal(); add new buttons at the end.
     */
    Trigger,
    FeedButton
}
