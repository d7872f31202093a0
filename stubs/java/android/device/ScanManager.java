/*
 * Stand-in for android.device.ScanManager, the Urovo platform SDK's scanner manager, which no
 * registry serves. Called members only. Scans reach the app as the device's broadcast
 * android.intent.ACTION_DECODE_DATA, which the run sends. State is the device's, shared by every
 * instance: the scanner type is what the run gave setScannerType (0 until then);
 * getDecodeStarts() shows how often the app started a soft-trigger decode.
 */
package android.device;

public class ScanManager {
    private static int scannerType;
    private static int decodeStarts;

    public ScanManager() {
    }

    /** For the run: the scan engine type the device reports. */
    public static void setScannerType(int type) {
        scannerType = type;
    }

    public int getScannerType() {
        return scannerType;
    }

    public void startDecode() {
        decodeStarts++;
    }

    public void lockTrigger() {
    }

    public void unlockTrigger() {
    }

    /** For the run: how many soft-trigger decodes the app has started. */
    public static int getDecodeStarts() {
        return decodeStarts;
    }
}
