/*
 * Stand-in for com.datalogic.device.info.KeyboardType (Datalogic SDK), which no registry serves.
 * The constants the code names, and UNKNOWN for a device whose keyboard type the run never gave
 * (SYSTEM.KEYBOARD_TYPE).
 */
package com.datalogic.device.info;

public enum KeyboardType {
    ALPHA_NUMERIC,
    NUMERIC,
    QWERTY,
    FULL_ALPHA_NUMERIC,
    UNKNOWN
}
