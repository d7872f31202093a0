/*
 * Stand-in for device.sdk.Information, the "device" SDK's hardware information (Janam), which no
 * registry serves. Called members only. getModuleName(n) returns what the run gave
 * setModuleName(n, name), and "" for a module never given.
 */
package device.sdk;

import java.util.HashMap;
import java.util.Map;

public class Information {
    private static final Information instance = new Information();
    private final Map<Integer, String> moduleNames = new HashMap<Integer, String>();

    private Information() {
    }

    public static Information getInstance() {
        return instance;
    }

    public synchronized String getModuleName(int module) {
        String name = moduleNames.get(module);
        return name == null ? "" : name;
    }

    /** For the run: the name the device reports for a module (e.g. "NUMERIC..." for a keypad). */
    public synchronized void setModuleName(int module, String name) {
        moduleNames.put(module, name);
    }
}
