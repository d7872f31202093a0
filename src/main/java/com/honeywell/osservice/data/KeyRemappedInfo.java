package com.honeywell.osservice.data;

/**
 * A remapped key: the original key and either the key or the app it now starts.
 */
public class KeyRemappedInfo {
    public final KeyInfo orgKey;
    public final KeyInfo newKey;
    /**
     * Each constructor sets the other field to null: a key remap has no appName, and an app remap
     * has no newKey.
     */
    public final String appName;

    public KeyRemappedInfo(KeyInfo orgKey, KeyInfo newKey) {
        this.orgKey = orgKey;
        this.newKey = newKey;
        this.appName = null;
    }

    public KeyRemappedInfo(KeyInfo orgKey, String appName) {
        this.orgKey = orgKey;
        this.newKey = null;
        this.appName = appName;
    }
}
