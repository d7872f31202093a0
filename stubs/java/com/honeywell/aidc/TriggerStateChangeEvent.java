/*
 * Stand-in for com.honeywell.aidc.TriggerStateChangeEvent (Honeywell AIDC SDK): the hardware
 * trigger was pressed (true) or released (false). Called members only.
 */
package com.honeywell.aidc;

public final class TriggerStateChangeEvent {
    private final boolean state;

    public TriggerStateChangeEvent(boolean state) {
        this.state = state;
    }

    public boolean getState() {
        return state;
    }
}
