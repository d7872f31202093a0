/*
 * Stand-in for com.datalogic.device.info.SYSTEM (Datalogic SDK's device information), which no
 * registry serves. Called members only: KEYBOARD_TYPE is the keyboard the device has, which the
 * run sets (UNKNOWN until then).
 */
package com.datalogic.device.info;

public class SYSTEM {
    public static KeyboardType KEYBOARD_TYPE = KeyboardType.UNKNOWN;
}
