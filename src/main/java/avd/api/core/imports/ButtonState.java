package avd.api.core.imports;

/**
 * States of a device button reported by the trigger press callback.
 */
public enum ButtonState {
    /**
     * Declaration order fixes ordinal(); add new states at the end.
     */
    Pressed,
    Released
}
