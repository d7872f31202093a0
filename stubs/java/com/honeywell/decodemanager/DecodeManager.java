/*
 * Stand-in for com.honeywell.decodemanager.DecodeManager, Honeywell's legacy decoder service,
 * which no registry serves. Called members only. As on the device, results go to the Handler the
 * app gave: message 4096 with a barcode.DecodeResult when a barcode is read (the device's 4097, a
 * decode ended unread, is never sent). The run plays the decoder: deliver(data, codeId) reads one.
 * isDecoding() shows the soft trigger (doDecode / cancelDecode).
 */
package com.honeywell.decodemanager;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;

import com.honeywell.decodemanager.barcode.DecodeResult;

public class DecodeManager {
    private final Handler handler;
    private boolean decoding;
    private boolean released;
    private long decodeStart;
    private int lastDecodeTime;

    public DecodeManager(Context context, Handler handler) {
        this.handler = handler;
    }

    /**
     * The timeout is ignored, so a decode runs until a result or cancelDecode, while the device's
     * decode stops at the timeout.
     */
    public void doDecode(int timeoutMs) {
        decoding = true;
        decodeStart = SystemClock.uptimeMillis();
    }

    public void cancelDecode() {
        decoding = false;
    }

    public int getLastDecodeTime() {
        return lastDecodeTime;
    }

    public void release() {
        decoding = false;
        released = true;
    }

    public SymConfigActivityOpeartor getSymConfigActivityOpeartor() {
        return new SymConfigActivityOpeartor();
    }

    /** For the run: the decoder reads a barcode. Returns false once the manager is released. */
    public boolean deliver(String barcodeData, int codeId) {
        if (released) {
            return false;
        }
        lastDecodeTime = decoding ? (int) (SystemClock.uptimeMillis() - decodeStart) : 0;
        decoding = false;
        DecodeResult result = new DecodeResult();
        result.barcodeData = barcodeData;
        result.codeId = (byte) codeId;
        handler.sendMessage(handler.obtainMessage(4096, result));
        return true;
    }

    /** For the run: whether a decode is running (doDecode without cancelDecode or a result). */
    public boolean isDecoding() {
        return decoding;
    }
}
