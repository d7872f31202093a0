/*
 * Stand-in for com.honeywell.aidc.TriggerStateChangeEvent (Honeywell AIDC SDK): the hardware
 * trigger was pressed (true) or released (false). Called members only; the stand-in
 * BarcodeReader never presses the trigger, so none is made.
 */
package com.honeywell.aidc;

public final class TriggerStateChangeEvent {
    /**
     * This is always false here, whereas the SDK reports the actual trigger state.
     */
    public boolean getState() {
        return false;
    }
}
