/*
 * Stand-in for com.honeywell.aidc.BarcodeReader (Honeywell AIDC SDK), one scanner of the device.
 * Called members only. It keeps its listeners and properties; the run plays the scanner:
 * deliver(data, codeId) reads a barcode (the listeners hear it while the reader is claimed, as on
 * the device); the hardware trigger is never pressed. The soft trigger
 * (aim/light/decode) is kept and shown by isDecoding(). Properties start from the reader's
 * default profile, which holds TRIG_CONTROL_MODE "autoControl".
 */
package com.honeywell.aidc;

import android.content.Context;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class BarcodeReader {

    public interface BarcodeListener {
        void onBarcodeEvent(BarcodeReadEvent event);

        void onFailureEvent(BarcodeFailureEvent event);
    }

    public interface TriggerListener {
        void onTriggerEvent(TriggerStateChangeEvent event);
    }

    private final String name;
    private final List<BarcodeListener> barcodeListeners = new CopyOnWriteArrayList<BarcodeListener>();
    private final Map<String, Object> defaults = new HashMap<String, Object>();
    private final Map<String, Object> properties = new HashMap<String, Object>();
    private boolean claimed;
    private boolean closed;
    private boolean decoding;

    BarcodeReader(String name) {
        this.name = name;
        defaults.put("TRIG_CONTROL_MODE", "autoControl");
        properties.putAll(defaults);
    }

    public void addBarcodeListener(BarcodeListener listener) {
        barcodeListeners.add(listener);
    }

    public void removeBarcodeListener(BarcodeListener listener) {
        barcodeListeners.remove(listener);
    }

    /**
     * The listener is dropped, whereas the SDK keeps it and reports hardware trigger presses to
     * it.
     */
    public void addTriggerListener(TriggerListener listener) {
    }

    public void removeTriggerListener(TriggerListener listener) {
    }

    public void claim() throws ScannerUnavailableException {
        if (closed) {
            throw new ScannerUnavailableException("reader " + name + " is closed");
        }
        claimed = true;
    }

    public void release() {
        claimed = false;
        decoding = false;
    }

    public void close() {
        release();
        closed = true;
    }

    /**
     * Aiming and illumination are ignored here, unlike the SDK, which drives the scanner.
     */
    public void aim(boolean on) {
    }

    public void light(boolean on) {
    }

    public void decode(boolean on) {
        decoding = on;
    }

    public synchronized String getStringProperty(String key) {
        Object value = properties.get(key);
        return value == null ? null : value.toString();
    }

    public synchronized void setProperty(String key, String value) {
        properties.put(key, value);
    }

    public synchronized Map<String, Object> getAllDefaultProperties() {
        return new HashMap<String, Object>(defaults);
    }

    public synchronized Map<String, Object> getAllProperties() {
        return new HashMap<String, Object>(properties);
    }

    public synchronized void setProperties(Map<String, Object> values) {
        properties.putAll(values);
    }

    public void startPropertyEditor(Context context) {
        // The editor is the device's own screen; the run edits properties through setProperty.
    }

    /** For the run: the scanner reads a barcode. Returns false when no app has claimed the reader. */
    public boolean deliver(String barcodeData, String codeId) {
        if (!claimed) {
            return false;
        }
        decoding = false;
        BarcodeReadEvent event = new BarcodeReadEvent(barcodeData, codeId);
        for (BarcodeListener listener : barcodeListeners) {
            listener.onBarcodeEvent(event);
        }
        return true;
    }

    /** For the run: whether the soft trigger (decode(true)) is on. */
    public boolean isDecoding() {
        return decoding;
    }
}
