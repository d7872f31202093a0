/*
 * Check digit calculation choices, plus a NotSupport value for the setting.
 */
package settings;

public enum CheckDigitMode {
    Modulo_10_11,
    DoubleModulo_10,
    NotSupport;
}
