/*
 * Stand-in for android.barcode.BarCodeManager, the A-mobile GT500's barcode system service
 * (context.getSystemService("barcode")), which no registry serves. Called members only. The run
 * makes one with the API version the device reports and installs it as that service; it plays the
 * scanner through deliver(data), which the listeners hear while the scanner is open and powered
 * (data as the scanner sends it, with the "]xx" AIM prefix when AIM code ids are on).
 */
package android.barcode;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class BarCodeManager {

    public interface OnBarCodeReceivedListener {
        void OnBarCodeReceived(String data);
    }

    private final int apiVersion;
    private final List<OnBarCodeReceivedListener> listeners = new CopyOnWriteArrayList<OnBarCodeReceivedListener>();
    private boolean open;
    private boolean powered = true;

    public BarCodeManager(int apiVersion) {
        this.apiVersion = apiVersion;
    }

    public int getAPIVersion() {
        return apiVersion;
    }

    public void open() {
        open = true;
    }

    public void close() {
        open = false;
    }

    public void addListener(OnBarCodeReceivedListener listener) {
        listeners.add(listener);
    }

    public void removeListener(OnBarCodeReceivedListener listener) {
        listeners.remove(listener);
    }

    public void trigger(boolean on) {
    }

    public void enablePower(boolean on) {
        powered = on;
    }

    public void setParameters(byte[] parameters) {
    }

    public void enableAIMCodeId(boolean on) {
    }

    public void transreceive(byte[] command) {
    }

    /** For the run: the scanner reads a barcode. Returns false while it is closed or unpowered. */
    public boolean deliver(String data) {
        if (!open || !powered) {
            return false;
        }
        for (OnBarCodeReceivedListener listener : listeners) {
            listener.OnBarCodeReceived(data);
        }
        return true;
    }
}
