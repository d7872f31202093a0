/*
 * Stand-in for the Janam XT1's barcode reader service (bound with the action
 * com.must.service.bcr.BcrService; its interface is the maker's AIDL
 * com.quanotra.cell.device.bcr.IRemoteBCR, which is in the repo), a device service no registry
 * serves. It is the binder the run registers for that action. The run plays the reader with
 * deliver(context, value, type): like the device's service it broadcasts "com.cell.device.bcr"
 * with Status 4 (scanned) and the McBarcodeValue. getCommands() shows the commands the app sent
 * (the soft trigger sends "must://bcr?scan=true"). get answers what set stored under that name.
 */
package com.must.service.bcr;

import android.content.Context;
import android.content.Intent;

import com.quanotra.cell.device.bcr.IRemoteBCR;
import com.quanotra.cell.device.bcr.McBarcodeValue;
import com.quanotra.cell.device.bcr.utility.BARCODE;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class BcrService extends IRemoteBCR.Stub {
    private final List<String> commands = new CopyOnWriteArrayList<String>();
    private final Map<String, String> values = new ConcurrentHashMap<String, String>();

    public String get(String name, String key) {
        String value = values.get(name);
        return value == null ? "" : value;
    }

    public String getCurDecoder() {
        return "BCR";
    }

    public boolean isReady(String decoder) {
        return true;
    }

    public boolean isScanning(String decoder) {
        return false;
    }

    public void open(String decoder) {
    }

    public void openProfile(String decoder, String profile) {
    }

    public void set(String name, String value) {
        values.put(name, value);
    }

    public void close(String decoder) {
    }

    public void command(String decoder, String command) {
        commands.add(command);
    }

    public void save(String decoder) {
    }

    /** For the run: the commands the app sent, oldest first. */
    public List<String> getCommands() {
        return new ArrayList<String>(commands);
    }

    /** For the run: the reader scans a barcode and the service announces it. */
    public static void deliver(Context context, String value, BARCODE.TYPE type) throws ReflectiveOperationException {
        // the service fills the value the maker's class holds (it has no setters)
        McBarcodeValue barcode = new McBarcodeValue();
        Field field = McBarcodeValue.class.getDeclaredField("mValue");
        field.setAccessible(true);
        field.set(barcode, value);
        field = McBarcodeValue.class.getDeclaredField("mType");
        field.setAccessible(true);
        field.set(barcode, type);
        context.sendBroadcast(new Intent("com.cell.device.bcr").putExtra("key", "Status").putExtra("Status", 4).putExtra("Value", barcode));
    }
}
