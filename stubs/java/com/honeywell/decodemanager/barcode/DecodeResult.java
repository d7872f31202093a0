/*
 * Stand-in for com.honeywell.decodemanager.barcode.DecodeResult (Honeywell legacy decoder): the
 * barcode text and its Honeywell code id, carried as msg.obj of message 4096. Called members only.
 */
package com.honeywell.decodemanager.barcode;

public class DecodeResult {
    public String barcodeData;
    public byte codeId;
}
