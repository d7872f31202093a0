/*
 * Stand-in for com.honeywell.aidc.ScannerUnavailableException (Honeywell AIDC SDK), thrown by
 * BarcodeReader.claim() when the scanner can't be had.
 */
package com.honeywell.aidc;

public class ScannerUnavailableException extends Exception {
    public ScannerUnavailableException(String message) {
        super(message);
    }
}
