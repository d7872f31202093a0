/*
 * Shows packet-derived status text through toasts and dialogs on whatever activity the subclass
 * reports as current, reaching it through a static reference to the last constructed instance.
 * checkPacket is stateful and order-dependent: a packet whose first byte is 0xFE or 0xFF sets the
 * shared message and length fields, and a later packet whose second byte is 7 completes that
 * message and toasts both values. dispatchMessage passes a message straight to imageHandler, which
 * shows its bundled text in an OK dialog. showPacket and showString toast arbitrary data,
 * summarising long packets. Every helper that toasts relies on a constructed instance and a
 * non-null getCurrentActivity.
 */
package avd.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import java.util.Arrays;

public abstract class AdSdkApplication extends Application {
    /**
     * Set by the constructor, so each new instance replaces it; while it is null, every toast or
     * dialog path below throws NullPointerException.
     */
    private static AdSdkApplication instance = null;
    public AdSdkApplication() {
        instance = this;
    }

    protected abstract void showOkMessageBox(String s);
    /**
     * Supplies both the Context for every toast and dialog and the activity whose runOnUiThread
     * schedules them, so it must not return null while any of these helpers run.
     */
    protected abstract Activity getCurrentActivity();

    /**
     * Handler.dispatchMessage calls handleMessage on the caller's thread, not through the main
     * looper's queue, which is why the dialog is still posted with runOnUiThread.
     */
    private static Handler imageHandler=new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            // Bundle.getString returns null when the message carries no string under this key.
            final String messageData = msg.getData().getString("Extra image message");
            final Activity currAct = instance.getCurrentActivity();
            // The builder is created on the calling thread, but it is only configured and shown
            // inside the UI-thread runnable.
            final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(currAct);
            currAct.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dialogBuilder.setPositiveButton("Ok",null);
                    dialogBuilder.setMessage(messageData);
                    dialogBuilder.show();
                }
            });
        }
    };

    /**
     * Reference packets that checkPacket compares against: this one starts with -2 (0xFE) and
     * bppiRfidPrint with -1 (0xFF), which routes them to the two image branches; both print-job
     * arrays have 7 as their second byte, which routes them to the job branch.
     */
    private static final byte[] bppiSamplePrint = new byte[]{-2, -25, 19, 120, -38, -19, -42, -79, -86, -44, 64, 20, 6, -32, 63, 4, 119, -102, 96, 44, -73, -72, -20, -68, 66, 96, -101, 45, -58, -116, -113, -110, 7, -80, 56, 101, -124, -127, -115, -107, -27, 60, -62, 125, 20, 3, 91, -92, -68, -123, -99, -115, 35, 41, 108, 19, 108, 114, 97, -55, -79, 16, 4, -69, 115, 42, -63, 59, 127, -3, -111, -112, -109, 51, 127, 2, -4, 95, 41, -80, 51, 0, -96, -87, 14, -99, -58, -45, -15, -112, 100, -73, 48, 127, 124, -95, -14, -81, 83, -87, -14, 85, -86, 101, 62, -103, -113, 53, -18, 59, -89, -109, -52, 47, -10, -69, -57, 125, -25, 116, -108, -7, -117, 91, 8, -44, 84, -46, -7, 60, 92, -120, 64, -51, -125, -44, 87, 4, 2, 53, 71, -123, -17, 65, 36, -10, -9, -21, -32, 65, -99, -40, -17, -41, 100, 65, 59, -117, -9, -127, -106, 66, -25, 9, -96, -82, -111, 63, -17, -91, 3, -91, 70, 62, -1, -122, 64, -93, -40, 95, 28, -11, 26, -65, -39, -28, 17, 70, -110, -6, 100, -58, 26, 110, -20, 18, 94, 74, 94, 41, -67, 7, 70, -115, -65, 2, -117, -58, 51, -80, 105, -4, 115, -127, -69, -58, -89, 18, 65, -23, 91, -115, -97, 12, -84, -58, 71, -125, 71, -107, -81, 7, -43, -11, -83, -42, -37, -47, 107, 124, 123, -46, 121, -41, -90, -85, -58, 7, -73, 124, 80, -7, -80, 60, 107, -4, -42, 111, -86, 125, 91, -73, -96, -40, -73, 2, -21, 26, 118, -115, -97, -41, 86, -25, -25, -10, -101, -36, -105, -104, 102, -85, -16, 6, 79, 83, -116, 26, 31, -89, -8, 9, -125, -62, -57, 105, -110, 55, 74, 13, 91, -1, -104, -27, -34, -62, -37, 121, -122, -72, -50, 79, 120, -37, -82, -85, -36, -73, 112, -19, -70, -56, 27, -50, 33, -124, -83, -105, 55, 92, -64, 22, 66, -112, -5, 30, 75, 31, -100, -68, -31, 24, -52, -19, 46, 111, 56, 6, -13, 73, -29, 11, 102, -53, -17, -84, -58, 71, -122, 120, -29, -106, 18, -120, 102, 16, -5, -79, 4, 38, 51, 76, 98, 111, -128, -71, 28, -59, 62, -106, -52, 51, 15, -77, -68, -3, -103, 87, 30, -59, -2, 81, -23, 99, -55, -68, -15, 112, -45, -52, 39, 96, 48, 26, -17, 48, -44, -30, -9, 85, 0, 30, -8, -84, -39, 7, 102, -80, 102, 63, -103, -27, 127, 4, -41, -33, 94, 124, -66, 14, 120, -1, -12, -27, 43, -34, 32, -25, -81, -81, -118, 107, 110, 55, 87, -99, -39, -97, 125, -123, -13, -49, 27, 26, 87, -98, -101, -54, 103, -97, 125, -10, -39, 103, -97, 125, -10, -39, -1, 27, -97, -109, -109, -109, -109, -109, -109, -13, 82, -13, 11, 70, -82, 39, -74, 72, -88, 0, 0, 0};
    private static final byte[] printjobSamplePrint = new byte[]{11, 7, 1, 45, 10, -84, 0, 1, 0, 0, -103, 125};
    private static final byte[] bppiRfidPrint = new byte[]{-1, 49, 8, 19, 120, -38, -19, -38, 77, 107, 36, -57, 25, 7, -16, 127, -89, -126, 42, -121, 117, 87, -114, -78, -45, 86, 5, -4, 5, 86, 24, 66, 11, -53, -45, -122, 124, 17, -101, -123, -35, 75, 14, 61, -20, 101, 32, -125, -70, -60, 28, -6, -78, -116, -82, 14, 44, -8, -125, 4, 66, 15, 13, -37, 57, 44, -93, 115, -120, 97, -85, 105, -40, -71, 4, -71, -124, 47, 101, -36, -12, -109, 67, -51, 104, 53, 47, -85, -87, 54, 56, -40, 97, -2, 23, 33, -15, -109, -88, -82, -82, -105, -89, 106, 4, 28, -14, -53, -114, 0, -88, -113, 39, -104, 53, -33, 49, 66, -94, -124, 102, 22, -99, 34, -99, 88, -47, 49, 2, -44, -99, 103, 109, 63, 47, -120, -34, 125, -25, -31, 19, 34, 20, 61, 124, 70, 4, -29, -17, 59, 34, 14, -21, -17, 13, 101, 64, -21, -17, 21, 73, -96, -13, -15, 18, 68, -102, -48, -79, -75, 55, -10, 126, -97, -127, -88, 32, -42, 6, 35, -75, -27, 13, 1, 20, 0, 58, 1, 2, 16, 21, 4, 16, -120, 20, -55, -57, -118, -118, -52, -53, 7, 68, -96, 12, -102, 116, -30, -27, 25, 17, 58, -126, 37, 45, -67, 125, 75, -84, 37, 35, -68, -67, 37, 70, -98, -34, 48, 55, 62, -119, 44, -9, -9, 29, 35, 102, 39, -2, -34, -80, 12, -19, -52, -33, 23, 72, -48, -42, -9, -3, 114, -52, 90, 0, -48, 9, 71, -48, -70, -9, -17, 60, 32, -47, -11, -14, -62, 118, -58, -33, 51, -16, -82, -113, -25, 96, 116, 97, -3, -67, -64, -124, -78, 30, 94, -94, -20, -23, 103, -108, -75, -2, 62, -23, -19, 107, 74, 54, -26, 59, -108, -111, 45, 7, 20, 1, 28, 104, 9, -17, -34, 111, 127, 63, -21, -19, -77, 30, 94, -2, 20, 111, -5, -8, 73, 47, 47, -74, -58, -49, -61, 126, 123, 124, 62, -20, 55, -57, 63, 49, 34, 40, 35, 1, -128, 72, 22, 68, 29, -71, -11, -13, -50, -93, -97, -105, 107, -13, 119, -65, 95, 95, 31, -68, 124, -39, -49, -33, 95, -81, -68, 60, -17, -29, 47, 112, 127, -67, -35, -17, 99, 24, -39, -57, -69, 85, -14, -99, 7, 81, 102, -120, -63, -19, 119, 28, 68, -96, 34, -69, -17, -17, -17, 95, 62, -2, -2, -2, -72, -33, 7, 107, -5, -81, -105, -17, 124, -4, 45, -45, -44, 37, 20, 7, -6, 126, -3, -16, -112, -73, -50, -37, -5, -11, -55, 67, -66, -91, 46, -95, 24, 45, -116, -97, 63, 47, 16, -21, 24, -125, -75, -6, -17, 1, 127, -30, -4, -55, 102, -67, 87, 16, 0, 80, -112, -127, -120, 27, 34, 87, -31, -35, -7, -48, -41, 71, -50, 115, 95, -17, -38, 31, 120, 123, 75, 109, -46, -33, 115, 111, 95, -112, 77, 116, 44, -68, -67, -98, 33, -42, -79, -12, -10, -90, 64, -84, -29, -60, -37, -113, -100, -33, -24, 127, -96, -56, 4, 96, 1, 87, 89, 19, 115, -11, -55, 45, -117, -99, 63, -15, -11, -82, -1, -109, -127, -81, 63, 41, 16, 83, 124, 127, -73, 123, -40, 11, -25, 109, 31, -97, -59, 73, -31, -25, 87, -13, 55, -63, 47, -39, 19, 35, 74, -108, -48, -80, 20, 0, 18, -106, -36, -118, -6, -13, 123, -53, -96, -66, 80, 127, 4, 125, -28, -25, -119, -47, 50, 63, -109, 15, -100, -18, 124, 61, -100, 111, 61, 125, -74, -12, -42, -45, 39, 75, 111, -74, -68, -5, 25, 5, 68, -78, -80, 68, 12, 107, 39, 46, -32, -32, 127, 57, 126, 85, 79, 50, -96, -53, -128, -126, 68, -9, -32, 125, -55, -63, -1, 47, -3, 122, 109, -75, 122, -65, 5, 9, -72, -7, 72, 9, 81, -48, -70, -11, -45, -99, 22, 20, -11, -15, 2, 69, 47, 47, -95, 123, 122, 51, -23, -29, 7, 48, 65, 31, 127, 14, -117, 62, 126, 12, -5, -72, -113, -73, 24, -113, 122, 122, -69, -37, -69, 117, 94, -70, -81, 119, 125, 104, -126, -117, 94, -2, 54, -96, 94, -66, 102, 100, -6, -8, -110, 81, 125, -1, 118, 114, -81, -25, -117, 94, 62, 23, -117, 18, -123, -65, -65, 18, 101, -43, -57, 11, 89, -26, -48, -2, 94, -54, 90, -64, 108, -41, -1, -48, -60, -47, -71, -11, 19, -96, -69, 89, 34, 7, -73, -67, -4, -32, -36, -56, -11, 33, -70, -57, -113, 109, -126, -111, -65, 31, 91, 59, -64, -40, -33, -73, 118, 60, -58, -71, -81, 15, 96, -51, -59, 120, -41, -7, -24, 125, -34, -36, 14, 90, 72, 95, -49, 96, 106, -39, -7, 123, -114, -70, -108, -99, 18, -69, -10, -69, -106, -69, -3, 110, 89, 81, 41, -25, -101, 82, -112, -54, 125, -67, 64, -103, 95, 125, 87, -12, -16, -43, 85, 126, -83, 75, 95, 47, -111, -117, -86, -46, -115, -81, 63, -127, -112, 101, 110, 106, 95, 63, -128, -112, 53, 51, -73, -66, 126, 12, 57, -88, 3, 107, -4};
    private static final byte[] printjobRfidPrint = new byte[]{11, 7, 1, 45, 11, 97, 1, -76, 0, 0, -83, -92};
    /**
     * Shared across calls without synchronization: an image packet writes these values and the
     * following job packet reads them.
     */
    private static String message ="";
    private static int length = 0;
    /**
     * Compares only the common prefix of the two arrays, so a shorter array that matches the start
     * of the other counts as equal, and an empty array equals anything; for example, {11, 7}
     * matches printjobSamplePrint.
     */
    private static boolean arraysEqual(byte[] a,byte[] b) {
        for (int i = 0; i < Math.min(a.length,b.length); i++)
            if (a[i] != b[i])
                return false;
        return true;
    }

    /**
     * Needs at least 2 bytes, or 3 when the first byte is 0xFF, otherwise the indexing throws
     * ArrayIndexOutOfBoundsException.
     */
    public static void checkPacket(byte[] packet) {
        if (packet[0] == (byte) 0xFE) {
            // Adds the unsigned first and second bytes; for bppiSamplePrint that is 254 + 231 =
            // 485.
            length = (packet[0] & 0xFF) + ((packet[1] & 0xFF));
            if (arraysEqual(packet, bppiSamplePrint))
                message = "Print Sample printed";
            else
                message = "Other Short Image printed";
        }
        else if (packet[0]==(byte)0xFF) {
            // Reads bytes 1 and 2 as a little-endian unsigned 16-bit value; for bppiRfidPrint, 49
            // + (8 << 8) = 2097.
            length = ((packet[1] & 0xFF)) + ((packet[2] & 0xFF)<<8);
            if (arraysEqual(packet, bppiRfidPrint))
                message = "Rfid Sample printed";
            else
                message = "Other Long Image printed";
        }
        else if  (packet[1] == 7) {
            // A prefix is added only after a recognised sample image, and reassigning message
            // means a second job packet no longer matches these strings; it simply toasts the
            // prefixed text again.
            if (message.equals("Print Sample printed"))
                message = ((arraysEqual(packet, printjobSamplePrint)==true) ? "Normal ":"Altered ") + message;
            else if(message.equals("Rfid Sample printed"))
                message = ((arraysEqual(packet, printjobRfidPrint)==true) ? "Normal ":"Altered ") + message;
            // The runnable runs later on the UI thread, so it captures a snapshot of the static
            // message instead of reading the field, which a later packet may overwrite.
            final String finalMessage = message;
            instance.getCurrentActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(instance.getCurrentActivity(),finalMessage, Toast.LENGTH_LONG).show();
                }
            });
            // Shown as a plain decimal, for example "2097" after the RFID sample image.
            final String lengthS=String.valueOf(length);
            instance.getCurrentActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(instance.getCurrentActivity(), lengthS, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Runs synchronously on the calling thread; the dialog itself is still deferred to the UI
     * thread by the handler.
     */
    public static void dispatchMessage(Message message){
        imageHandler.dispatchMessage(message);
    }

    /**
     * Returns null until a subclass instance has been constructed.
     */
    public static Application getLocalApplication() {
        return instance;
    }


    /**
     * Prefixes the description with dataString; a null packet returns without showing anything.
     */
    public static void showPacket(String dataString, byte[] dataPacket)
    {
        int dataDuratio = Toast.LENGTH_SHORT;
        if(dataPacket == null)
            return;

        int maxPrintPacketSize = 32;
        // Doubles the size threshold on devices whose model string contains "9418".
        if (Build.MODEL.contains("9418"))
            maxPrintPacketSize = 64;

        // Long display only for sizes strictly between half the limit and the limit: 17 to 31
        // bytes with 32, or 33 to 63 bytes with 64.
        if (dataPacket.length > (maxPrintPacketSize/2) && dataPacket.length < maxPrintPacketSize)
        {
            dataDuratio = Toast.LENGTH_LONG;
        }
        String packetDescription;
        if (dataPacket.length == 2)
        {
            if (dataPacket[0] == 1 && dataPacket[1] == 1)
            {
                packetDescription = "ACK";
            } else if (dataPacket[0] == 1 && dataPacket[1] == 2)
            {
                packetDescription = "NAK";
            } else
            {
                // For any other two-byte packet, string concatenation turns the null into the text
                // "null".
                packetDescription = null;
            }
        } else
        {
            if (dataPacket.length > maxPrintPacketSize)
            {
                // Skips leading 0 and 1 bytes; the loop has no length bound, so a packet made only
                // of such bytes ends in ArrayIndexOutOfBoundsException.
                int categoryindex = 0;
                while (dataPacket[categoryindex] == 0 || dataPacket[categoryindex] == 1)
                    categoryindex++;

                int category = 0;

                // The category byte sits at a fixed offset from the first byte that is not 0 or 1:
                // +3 after -1, +2 after -2, otherwise +1. Both bppiRfidPrint (byte 3) and
                // bppiSamplePrint (byte 2) give 19, and the value stays a signed byte.
                if (dataPacket[categoryindex] == -1)
                    category = dataPacket[categoryindex + 3];
                else if (dataPacket[categoryindex] == -2)
                    category = dataPacket[categoryindex + 2];
                else
                    category = dataPacket[categoryindex + 1];

                packetDescription = String.format("Category %d size %d", category, dataPacket.length);
            } else
            {
                // A packet exactly at the limit lands here too, because the size test above is
                // strict; an empty packet shows as "[]".
                packetDescription = Arrays.toString(dataPacket);
            }
        }

        // Copied into final locals so the anonymous runnable can capture them.
        final String dataStringF = dataString + ": " + packetDescription;
        final int dataDuratioF = dataDuratio;
        instance.getCurrentActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(instance.getCurrentActivity(),dataStringF, dataDuratioF).show();
            }
        });
    }

    public static void showString(String text) {

        instance.getCurrentActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(instance.getCurrentActivity(),text, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
