/*
 * Tri-state flag, unlike a plain boolean: FALSE, TRUE, or NotSupport.
 */
package settings;

public enum BooleanSetting {
    FALSE,
    TRUE,
    NotSupport;
}
