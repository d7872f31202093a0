/*
 * Stand-in for com.datalogic.device.ErrorManager (Datalogic SDK), which no registry serves.
 * Called members only. No Datalogic SDK call here reports errors, so there is nothing for
 * enableExceptions to switch.
 */
package com.datalogic.device;

public class ErrorManager {
    public static void enableExceptions(boolean enable) {
    }
}
