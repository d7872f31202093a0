/*
 * Count choices of None, One or Two, plus NotSupport.
 */
package settings;

public enum CountMode {
    None,
    One,
    Two,
    NotSupport;
}
