/*
 * Stand-in for com.honeywell.aidc.AidcManager, the entry point of Honeywell's AIDC SDK (the
 * device's scanner service), which no registry serves. Called members only. create() hands the
 * callback a manager at once. The scanners it lists are the ones the run connects with
 * connectBarcodeDevice(name, friendlyName); a Honeywell device's own imager is "Internal Scanner".
 */
package com.honeywell.aidc;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class AidcManager {

    public interface CreatedCallback {
        void onCreated(AidcManager manager);
    }

    private static final List<BarcodeReaderInfo> connectedDevices = new ArrayList<BarcodeReaderInfo>();

    private AidcManager() {
    }

    /**
     * Calls back at once on the caller's thread, whereas the SDK calls back only after its service
     * connects.
     */
    public static void create(Context context, CreatedCallback callback) {
        callback.onCreated(new AidcManager());
    }

    /** For the run: a scanner the device reports as connected. */
    public static synchronized void connectBarcodeDevice(String name, String friendlyName) {
        connectedDevices.add(new BarcodeReaderInfo(name, friendlyName));
    }

    public synchronized List<BarcodeReaderInfo> listConnectedBarcodeDevices() {
        return new ArrayList<BarcodeReaderInfo>(connectedDevices);
    }

    /** The default reader: the first scanner connected. */
    public synchronized BarcodeReader createBarcodeReader() {
        if (connectedDevices.isEmpty()) {
            throw new IllegalStateException("no barcode device connected");
        }
        return new BarcodeReader(connectedDevices.get(0).getName());
    }

    public synchronized BarcodeReader createBarcodeReader(String name) {
        for (BarcodeReaderInfo info : connectedDevices) {
            if (info.getName().equals(name)) {
                return new BarcodeReader(name);
            }
        }
        throw new IllegalArgumentException("no barcode device named " + name);
    }

    public void close() {
        // The manager holds nothing of its own; readers are closed one by one.
    }
}
