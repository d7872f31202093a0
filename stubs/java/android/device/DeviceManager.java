/*
 * Stand-in for android.device.DeviceManager, the Urovo platform SDK's device settings, which no
 * registry serves. Called members only. getSettingProperty returns what the run gave
 * setSettingProperty, and "" for a setting never given (as the device does for one it lacks).
 */
package android.device;

import java.util.HashMap;
import java.util.Map;

public class DeviceManager {
    private static final Map<String, String> settings = new HashMap<String, String>();

    public DeviceManager() {
    }

    public String getSettingProperty(String key) {
        synchronized (settings) {
            String value = settings.get(key);
            return value == null ? "" : value;
        }
    }

    /** For the run: a setting as the device holds it. */
    public static void setSettingProperty(String key, String value) {
        synchronized (settings) {
            settings.put(key, value);
        }
    }
}
