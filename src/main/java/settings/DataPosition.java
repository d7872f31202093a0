/*
 * Placement choices: disabled, suffix data, prefix data, or NotSupport.
 */
package settings;

public enum DataPosition {
    Disable,
    SuffixData,
    PreffixData,
    NotSupport;
}
