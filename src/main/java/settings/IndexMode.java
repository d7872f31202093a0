/*
 * Index values Zero to Three; each ordinal() matches its index.
 */
package settings;

public enum  IndexMode {
    Zero,
    One,
    Two,
    Three,
    NotSupport;
}
