/*
 * Stand-in for device.sdk.ScanManager, the client side of the "device" scanner SDK (Point Mobile,
 * Janam XT2, Casio), which no registry serves. Called members only. State is the device
 * scanner's, shared by every instance. The run plays the scanner with deliver(context, data,
 * symType): the result is kept for aDecodeGetResult and, while the result type is 0 (user message),
 * announced as the device announces it, broadcast "device.scanner.USERMSG" with EXTRA_USERMSG
 * (the action the maker's service in device/scanner/ScannerService.java sends); result type 1
 * (keyboard) would type it as keys, which is left to the run. getTriggerOn() shows the soft
 * trigger.
 */
package device.sdk;

import android.content.Context;
import android.content.Intent;

import device.common.DecodeResult;

public class ScanManager {
    private static int resultType;
    private static int triggerEnable = 1;
    private static int triggerOn;
    private static String lastData;
    private static int lastSymType;

    public ScanManager() {
    }

    public void aDecodeSetResultType(int value) {
        resultType = value;
    }

    public void aDecodeSetTriggerEnable(int value) {
        triggerEnable = value;
    }

    public int aDecodeGetTriggerEnable() {
        return triggerEnable;
    }

    public void aDecodeSetTriggerOn(int value) {
        triggerOn = value;
    }

    public void aDecodeGetResult(DecodeResult result) {
        synchronized (ScanManager.class) {
            result.decodeValue = lastData;
            result.symType = lastSymType;
        }
    }

    /** For the run: the scanner reads a barcode. */
    public static void deliver(Context context, String data, int symType) {
        synchronized (ScanManager.class) {
            lastData = data;
            lastSymType = symType;
            triggerOn = 0;
        }
        if (resultType == 0) {
            context.sendBroadcast(new Intent("device.scanner.USERMSG").putExtra("EXTRA_USERMSG", true));
        }
    }

    /** For the run: the soft trigger as the app last set it (1 on, 0 off). */
    public static int getTriggerOn() {
        return triggerOn;
    }
}
