/*
 * Regular-only, inverse-only or auto-detect choice, plus a NotSupport value.
 */
package settings;

public enum InverseMode {
    RegularOnly,
    InverseOnly,
    AutoDetect,    
    NotSupport;
}
