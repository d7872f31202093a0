/*
 * Stand-in for com.honeywell.aidc.BarcodeFailureEvent (Honeywell AIDC SDK): a failed read. Only
 * named as a parameter type.
 */
package com.honeywell.aidc;

public final class BarcodeFailureEvent {
}
