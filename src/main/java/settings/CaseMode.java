/*
 * Letter case conversion choices: none, upper, lower, or NotSupport.
 */
package settings;

public enum CaseMode {
    None,
    ABCD_Upper,
    abcd_Lower,
    NotSupport;
}
