/*
 * Stand-in for com.honeywell.aidc.BarcodeReadEvent (Honeywell AIDC SDK): a barcode the scanner
 * read, with its Honeywell code id. Called members only.
 */
package com.honeywell.aidc;

public final class BarcodeReadEvent {
    private final String barcodeData;
    private final String codeId;

    public BarcodeReadEvent(String barcodeData, String codeId) {
        this.barcodeData = barcodeData;
        this.codeId = codeId;
    }

    public String getBarcodeData() {
        return barcodeData;
    }

    public String getCodeId() {
        return codeId;
    }
}
