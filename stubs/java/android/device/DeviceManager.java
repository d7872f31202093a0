/*
 * Stand-in for android.device.DeviceManager, the Urovo platform SDK's device settings, which no
 * registry serves. Called members only. getSettingProperty returns "", as the device does for a
 * setting it lacks.
 */
package android.device;

public class DeviceManager {
    public DeviceManager() {
    }

    public String getSettingProperty(String key) {
        return "";
    }
}
