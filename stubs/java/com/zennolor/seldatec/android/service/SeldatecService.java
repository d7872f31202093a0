/*
 * Stand-in for the Seldatec API service of Panasonic handhelds (package
 * com.zennolor.seldatec.android.service, action com.zennolor.seldatec.android.contract.ISeldatecApi;
 * its interfaces are the maker's AIDL in barcode.ipc, which is in the repo), a device service no
 * registry serves. It is the binder the run registers for that action, with one barcode reader.
 * The run plays the reader with deliver(data, symbology): the listener the app registered hears a
 * BarcodeData, as on the device.
 */
package com.zennolor.seldatec.android.service;

import android.os.IBinder;

import com.zennolor.seldatec.android.api.barcode.BarcodeData;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import barcode.ipc.IBarcodeListener;
import barcode.ipc.IBarcodeReader;
import barcode.ipc.IBarcodeReaderManager;
import barcode.ipc.ISeldatecApi;

public class SeldatecService extends ISeldatecApi.ISeldatecApiStub {
    private final Reader reader = new Reader();
    private final Manager manager = new Manager();

    public SeldatecService() {
        attachInterface(this, "com.zennolor.seldatec.android.contract.ISeldatecApi");
    }

    public IBinder asBinder() {
        return this;
    }

    public IBarcodeReaderManager getReaderManager() {
        return manager;
    }

    public int getVersion() {
        return 1;
    }

    /** For the run: the reader reads a barcode. Returns false while no listener is registered. */
    public boolean deliver(String data, String symbology) {
        if (reader.listener == null) {
            return false;
        }
        reader.listener.onBarcodeResult(reader, new BarcodeData(data.getBytes(StandardCharsets.UTF_8), symbology, "UTF-8"));
        return true;
    }

    private class Manager extends IBarcodeReaderManager.IBarcodeReaderManagerStub {
        Manager() {
            attachInterface(this, "com.zennolor.seldatec.android.contract.IBarcodeReaderManager");
        }

        public IBinder asBinder() {
            return this;
        }

        public List getReaderBinders() {
            List<IBinder> binders = new ArrayList<IBinder>();
            binders.add(reader);
            return binders;
        }
    }

    private static class Reader extends IBarcodeReader.IBarcodeReaderStub {
        volatile IBarcodeListener listener;

        Reader() {
            attachInterface(this, "com.zennolor.seldatec.android.contract.IBarcodeReader");
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean isReading() {
            return false;
        }

        public void setTimeout(long timeout) {
        }

        public void setEnabled(boolean flag) {
        }

        public void registerListener(IBarcodeListener listener) {
            this.listener = listener;
        }
    }
}
