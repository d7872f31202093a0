/*
 * Postal code choices from Disable to Enable, plus a NotSupport value.
 */
package settings;

public enum PostalCodeMode {
    Disable,
    USS,
    OPCC,
    Modulo_10,
    French_CIP_HR,
    Enable,
    NotSupport;
}
