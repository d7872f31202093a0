/*
 * Contrast levels Zero to Three, High, Normal, and NotSupport.
 */
package settings;

public enum ContrastLevel {
    Zero,
    One,
    Two,
    Three,
    High,
    Normal,
    NotSupport;
}
