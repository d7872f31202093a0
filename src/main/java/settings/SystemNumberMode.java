/*
 * System number choices: none, number only, number with country code, NotSupport.
 */
package settings;

public enum SystemNumberMode {
    None,
    SysNumOnly,
    SysNumAndCtyCode,
    NotSupport;
}
