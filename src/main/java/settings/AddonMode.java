/*
 * Add-on handling choices, each holding a fixed integer code, plus NotSupport.
 */
package settings;

public enum AddonMode {
    IgnoresAddons(0),
    AutoDiscriminate(2),
    NotSupport(3);
    
    private final int code;
    AddonMode(int code) {
        this.code = code;
    }

}
