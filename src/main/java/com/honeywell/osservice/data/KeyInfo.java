package com.honeywell.osservice.data;

/**
 * A hardware key: its name and key code.
 */
public class KeyInfo {
    /**
     * Final fields, so a KeyInfo cannot change after it is constructed.
     */
    public final String name;
    public final int code;

    public KeyInfo(String name, int code) {
        this.name = name;
        this.code = code;
    }
}
