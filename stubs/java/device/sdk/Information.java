/*
 * Stand-in for device.sdk.Information, the "device" SDK's hardware information (Janam), which no
 * registry serves. Called members only. getModuleName(n) returns "", as for a module the device
 * does not name.
 */
package device.sdk;

public class Information {
    private static final Information instance = new Information();

    private Information() {
    }

    public static Information getInstance() {
        return instance;
    }

    public synchronized String getModuleName(int module) {
        return "";
    }
}
