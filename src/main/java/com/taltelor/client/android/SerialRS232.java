/*
 * Runs a one-shot exchange with a USB serial adapter. configure parses a fixed-column option
 * string and keeps the vendor and product id of the first recognised device whose manufacturer
 * name matches the one it checks for. transmit then starts SerialService, opens that device,
 * writes the command as ISO-8859-1 bytes and blocks until the reply goes quiet. Received bytes
 * arrive through the callback methods, collect in buffer and restart a Timer; when it fires,
 * TimerListener forwards the reply as an "FC" command and ends the wait. Each transmit finishes in
 * stop, so no connection outlives a call. Without a prior successful configure, transmit returns
 * 1.
 */
package com.taltelor.client.android;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbManager;
import android.os.Build;
import android.os.IBinder;

import app.settings.ClientConfiguration;
import app.settings.FileLogger;

import com.hoho.android.usbserial.driver.UsbSerialDriver;
import com.hoho.android.usbserial.driver.UsbSerialPort;
import com.hoho.android.usbserial.driver.UsbSerialProber;
import com.taltelor.client.TalteLor;

import java.util.Iterator;
import java.util.Timer;
import java.util.TimerTask;

//--------------------------------------------------------------------------------------------------------------------
public class SerialRS232 implements ServiceConnection, SerialResultCallback {


    //----------------------------------------------------------------------------------------------------------------
    private enum ConnectionState2 {
        /**
         * Connection progress: connect moves False to Pending before opening, onComplete sets
         * True, and disconnect returns to False; write only sends in True.
         */
        False,
        Pending,
        True
    }

    //----------------------------------------------------------------------------------------------------------------
    private ConnectionState2 state = ConnectionState2.False;


    //----------------------------------------------------------------------------------------------------------------
    private SerialService service;
    /**
     * Created anew by each connect attempt that gets as far as opening, and set back to null by
     * disconnect.
     */
    private SerialConnection connection;
    /**
     * Reply text collected by appendData; transmit replaces it with an empty buffer before each
     * exchange, and TimerListener reads it once the reply has gone quiet.
     */
    private StringBuffer buffer = null;
    /**
     * At most one pending quiet-period timer; each new chunk cancels and replaces it, and
     * TimerListener clears it when it fires.
     */
    private Timer timer = null;
    /**
     * Set by transmit while it polls for the reply and cleared by TimerListener on the timer
     * thread, which is what lets the poll loop end.
     */
    private boolean waiting = false;
    /**
     * Quiet period in milliseconds, readTimeout × 100; for example a readTimeout of 5 gives 500
     * ms. Zero means transmit does not wait for a reply at all.
     */
    private int timerDelay = 0;

    /**
     * Write timeout in milliseconds; write overwrites the 2000 default with readTimeout × 1000
     * before each send, so 5 becomes 5000 ms.
     */
    private int timeoutMs = 2000;
    //----------------------------------------------------------------------------------------------------------------

    public static int baudRate = 9600;

    /**
     * These line settings are static and overwritten by configure, so the last configure call
     * applies to every instance.
     */
    public static int dataBits = 8;

    public static int stopBits = 1;

    /**
     * 0 to 4 for the letters N, O, E, M and S in the option string; -1 after configure when the
     * letter is none of these.
     */
    public static int parity;

    /**
     * 0 for N, 1 for H; -1 after configure for any other letter.
     */
    public static int flowControl;

    /**
     * Index into the driver's port list: 0 for COM1, 1 for COM2, -1 otherwise; connect rejects a
     * driver with too few ports.
     */
    public static int portIndex;


    public static int sessionType;


    /**
     * Taken from three digits of the option string; it scales both the write timeout (× 1000 ms)
     * and the quiet period (× 100 ms).
     */
    private static int readTimeout;

    /**
     * Identify the device chosen by configure; -1 in both means none, which makes start2 skip
     * connecting.
     */
    private int vendorId = -1;
    private int productId = -1;

    /**
     * Action of the broadcast that the USB permission request sends back, prefixed with the app's
     * package name.
     */
    public static String grantAction;


    //----------------------------------------------------------------------------------------------------------------
    public SerialRS232() {
        // Set before any connect, since the permission PendingIntent is built around this action.
        grantAction = TalteLor.getAppContext().getPackageName() + ".GRANT_USB";
        FileLogger.getInstance().debug("[i] SerialRS232()");


            // Only logs each attached USB device with its ids and names; no device is chosen here.
            UsbManager usbManager = (UsbManager) getActivity().getSystemService(Context.USB_SERVICE);
            //--------------------------------------------------------------------------------------------------------

            if (usbManager.getDeviceList().isEmpty()) {
                FileLogger.getInstance().debug("[i] USB List: Empty");
            }else{
                FileLogger.getInstance().debug("[i] USB List:");
                final Iterator<UsbDevice> iterator = usbManager.getDeviceList().values().iterator();
                while (iterator.hasNext()) {
                    final UsbDevice device = iterator.next();
                    String rawManuf = device.getProductName();
                    String rawMFG = device.getManufacturerName();

                    FileLogger.getInstance().debug("[i] Device ID:" + device.getDeviceId() + ", Device Name:" + device.getDeviceName() + ", Product ID:" + device.getProductId() + ", Vendor ID:" + device.getVendorId() + ", Product Name:" + rawManuf+", MFG Name:"+rawMFG );

                }
            }


    }

    //----------------------------------------------------------------------------------------------------------------
    private void sleep(int ms) {
        try {
            Thread.sleep(ms);
        } catch (Exception ignored) {
        }
    }



    //----------------------------------------------------------------------------------------------------------------
    private int connect(Boolean permissionGranted) {
        // Opens the device chosen by configure and returns 0 when connected, 1 on any failure. A
        // true permissionGranted skips the permission request; start2 always passes false.
        UsbManager usbManager = (UsbManager) getActivity().getSystemService(Context.USB_SERVICE);
        //--------------------------------------------------------------------------------------------------------

        UsbDevice device = null;
        // Scan for the device whose vendor and product id both match; clearing device on each
        // mismatch leaves it null when the loop ends without a match.
        Iterator iterator = usbManager.getDeviceList().values().iterator();

        while (iterator.hasNext()) {
            device = (UsbDevice) iterator.next();

            if (device.getVendorId() == vendorId && device.getProductId() == productId) {
                break;
            } else {
                device = null;
            }
        }

        if (device == null) {
            log("connection failed: device not found");
            return 1;
        }

        // The library's default prober is tried first; UsbProberFactory's prober is the fallback
        // for devices the default one does not recognise.
        UsbSerialDriver driver = UsbSerialProber.getDefaultProber().probeDevice(device);

        if (driver == null) {
            driver = UsbProberFactory.createProber().probeDevice(device);
        }

        if (driver == null) {
            log("connection failed: no driver for device");
            return 1;
        }
        // portIndex must be below the port count; for example a two-port driver accepts 0 and 1.
        if (driver.getPorts().size() <= portIndex) {
            log("connection failed: not enough ports at device");
            return 1;
        }
        UsbSerialPort port = driver.getPorts().get(portIndex);
        // openDevice gives null without permission or when opening fails; the two branches below
        // tell these cases apart.
        UsbDeviceConnection usbConnection = usbManager.openDevice(driver.getDevice());

        // Without permission the user is asked through a broadcast on grantAction, and this
        // attempt still returns 1.
        if ((usbConnection == null) && !permissionGranted && !usbManager.hasPermission(driver.getDevice())) {
            log("connection failed: permission denied");

            PendingIntent usbPermissionIntent;

            // From Android 12 a PendingIntent must declare mutability; it is mutable so the system
            // can add the device and the grant result as extras, and the explicit package keeps
            // that mutable broadcast inside this app.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
                usbPermissionIntent = PendingIntent.getBroadcast(getActivity(), 0,
                        new Intent(grantAction).setPackage(getActivity().getPackageName()),
                        PendingIntent.FLAG_MUTABLE
                );
            } else {
                usbPermissionIntent = PendingIntent.getBroadcast(getActivity(), 0,
                        new Intent(grantAction),
                        PendingIntent.FLAG_IMMUTABLE
                );
            }
            usbManager.requestPermission(driver.getDevice(), usbPermissionIntent);
            return 1;
        }

        // Reached when permission exists or was reported granted but opening still failed; the log
        // says which of the two applies.
        if (usbConnection == null) {
            if (!usbManager.hasPermission(driver.getDevice()))
                log("connection failed: permission denied");
            else
                log("connection failed: open failed");
            return 1;
        }

        // Pending until onComplete below sets True; any exception in between goes to onFailure,
        // which resets state to False.
        state = ConnectionState2.Pending;
        try {

            connection = new SerialConnection();
            // If onServiceConnected has not yet set service, this call throws and the catch turns
            // it into a failure with result 1.
            service.connect(this, "Connected");
            connection.connect(TalteLor.getAppContext(), service, usbConnection, port, baudRate);
            // connection.connect returned without throwing, so the link counts as established.
            onComplete();
            return 0;
        } catch (Exception e) {
            onFailure(e);
            return 1;
        }
    }

    //----------------------------------------------------------------------------------------------------------------
    private void disconnect() {
        //--------------------------------------------------------------
        state = ConnectionState2.False;
        //--------------------------------------------------------------
        if (service != null) {
            // service may be null when the binding was never made or has been lost, hence the
            // check.
            service.resetState();
        }
        //--------------------------------------------------------------
        if (connection != null) {
            // Nulling the field makes a second disconnect, such as from stop after onException,
            // skip the close.
            connection.disconnect();
            connection = null;
        }
    }

    /**
     * Tears down after every transmit and always returns 0. The listener is detached first so no
     * callback lands while the link closes; unbindService throws when this object was never bound,
     * and that is ignored.
     */
    private int stop() {
        FileLogger.getInstance().debug("[i] SerialRS232 end()BEG");
        if (service != null) {
            service.detachListener();
        }
        disconnect();
        // start2 may have both started and bound the service; stopping and unbinding here undo
        // both.
        getActivity().stopService(new Intent(getActivity(), SerialService.class));
        try {
            getActivity().unbindService(this);
        } catch (Exception ignored) {
        }
        FileLogger.getInstance().debug("[i] SerialRS232 end()END");
        return 0;
    }


    //----------------------------------------------------------------------------------------------------------------
    private Activity getActivity() {
        //----------------------------------------------
        return TalteLor.getActivity();
    }

    //----------------------------------------------------------------------------------------------------------------

    private void appendData(byte[] data) {
        // Each chunk cancels the pending timer and schedules a new one, so TimerListener runs
        // timerDelay ms after the last chunk: with 500 ms, chunks at 0 and 300 ms push the firing
        // to 800 ms. buffer must already be set by transmit.
        buffer.append(new String(data));
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        timer = new Timer();
        timer.schedule(new TimerListener(), timerDelay);
    }

    //----------------------------------------------------------------------------------------------------------------
    private int write(StringBuffer buffer) {
        //----------------------------------------
        if (state != ConnectionState2.True) {
            //----------------------------------------
            log("not connected");
            //----------------------------------------
        } else {
            //----------------------------------------
            try {
                // 8859_1 is Java's alias for ISO-8859-1, which turns each char up to 255 into one
                // byte.
                byte[] data = buffer.toString().getBytes("8859_1");
                // readTimeout counts seconds here: 5 gives a 5000 ms write timeout.
                timeoutMs = readTimeout * 1000;

                connection.write(data, timeoutMs);
                return 0;
            } catch (Exception e) {
                // A failed write tears the link down through onException and falls through to
                // return 1.
                onException(e);
            }
            //----------------------------------------
        }
        return 1;
    }

    //----------------------------------------------------------------------------------------------------------------
    private int start2() {
        FileLogger.getInstance().debug("[i] SerialRS232 start()BEG");
        int res = 1;
        // Both ids come from a successful configure; without them nothing is started and the
        // result stays 1.
        if ((vendorId != -1) && (productId != -1)) {
            // BIND_AUTO_CREATE creates the service if needed; onServiceConnected fills service
            // asynchronously, so it is only set here if an earlier binding left it.
            getActivity().bindService(new Intent(getActivity(), SerialService. class), this, Context.BIND_AUTO_CREATE);
            // An already bound service gets this object as listener; otherwise the service is also
            // started.
            if (service != null)
                service.attachListener(this);
            else
                getActivity().startService (new Intent(getActivity(), SerialService. class));
            // connect uses service, so onServiceConnected has to have run by the end of this fixed
            // pause.
            sleep(100);
            res = connect(false);
        }
        FileLogger.getInstance().debug("[i] SerialRS232 start()END");
        return res;
    }

    //----------------------------------------------------------------------------------------------------------------
    private void log(String event) {
        FileLogger.getInstance().write("[i] Serial RS232 " + event);
    }


    //----------------------------------------------------------------------------------------------------------------
    // ResultCallback
    //----------------------------------------------------------------------------------------------------------------
    @Override
    public void onFailure(Exception e) {
        // Logs and resets to the not-connected state; connect returns 1 after calling this.
        log("connection failed: " + e.getMessage());
        disconnect();
    }

    //----------------------------------------------------------------------------------------------------------------
    @Override
    public void onDataReceived(byte[] data) {
        // Each chunk is appended and restarts the quiet-period timer.
        appendData(data);
    }

    //----------------------------------------------------------------------------------------------------------------
    @Override
    public void onException(Exception e) {

        // Reports a link that was already up, unlike onFailure; both end in disconnect.
        log("connection lost: " + e.getMessage());
        disconnect();
    }

    //----------------------------------------------------------------------------------------------------------------
    @Override
    public void onComplete() {
        log ("connected");
        // Only in this state does write send.
        state = ConnectionState2.True;
    }

    //----------------------------------------------------------------------------------------------------------------
    // Public methods
    //----------------------------------------------------------------------------------------------------------------
    public int transmit(StringBuffer cmdPkt) {
        //------------------------------------------------------------------------------

        buffer = new StringBuffer();
        // A timer left from an earlier exchange is cancelled so it cannot fire during this one
        // against the new, empty buffer.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // 0 means connected; 1 skips the write and the wait, but stop still runs below.
        int res = start2();
        //------------------------------------------------------------------------------
        if (res == 0) {
            //------------------------------------------------------------------------------
            res = write(cmdPkt);
            //------------------------------------------------------------------------------
            if (res == 0) {
                // Quiet period: readTimeout × 100 ms, so 20 gives 2000 ms. This first timer also
                // bounds the wait when no data ever arrives.
                timerDelay = readTimeout * 100;
                if (timerDelay != 0) {
                    timer = new Timer();
                    timer.schedule(new TimerListener(), timerDelay);
                    waiting = true;
                    // Blocks the calling thread, checking every 20 ms, until TimerListener clears
                    // waiting; each received chunk postpones that by restarting the timer.
                    while (waiting) {
                        sleep(20);
                    }
                }
            }
        }
        //------------------------------------------------------------------------------
        stop();
        //------------------------------------------------------------------------------
        return res;
    }

    //----------------------------------------------------------------------------------------------------------------
    public int configure(String cOptions) {

        // Parses fixed 0-based columns of cOptions: port name 10–15, baud 17–22, data bits 24,
        // parity 26, stop bits 28, flow control 30, read timeout 32–34. Numeric fields must be
        // plain digits, such as "009600" for 9600, because parseInt throws on spaces and that
        // exception leaves configure. The string also needs at least 35 characters. Returns 0 when
        // every letter field is recognised and a matching device is found, otherwise -1.
        sessionType = ClientConfiguration.getInstance().getSessionType();
        //--------------------------------------------------------------------------
        baudRate = Integer.parseInt(cOptions.substring(17, 17 + 6));
        dataBits = Integer.parseInt(cOptions.substring(24, 25));
        readTimeout = Integer.parseInt(cOptions.substring(32, 35));
        // -1 is returned unless every check below passes, and the -1 markers show which fields
        // were not recognised.
        int result = -1;
        flowControl = -1;
        portIndex = -1;
        stopBits = -1;
        parity = -1;
        //--------------------------------------------------------------------------
        if (cOptions.substring(30, 31).equals("N"))
            flowControl = 0;
        else if (cOptions.substring(30, 31).equals("H"))
            flowControl = 1;
        //--------------------------------------------------------------------------
        if (Integer.parseInt(cOptions.substring(28, 29)) == 1)
            stopBits = 1;
        else if (Integer.parseInt(cOptions.substring(28, 29)) == 2)
            stopBits = 2;
        //--------------------------------------------------------------------------
        if (cOptions.substring(26, 27).equals("N"))
            parity = 0;
        else if (cOptions.substring(26, 27).equals("O"))
            parity = 1;
        else if (cOptions.substring(26, 27).equals("E"))
            parity = 2;
        else if (cOptions.substring(26, 27).equals("M"))
            parity = 3;
        else if (cOptions.substring(26, 27).equals("S"))
            parity = 4;
        //--------------------------------------------------------------------------
        String sPort = cOptions.substring(10, 10 + 6);
        // Trimmed so that a name padded to six characters, such as "COM1  ", still matches.
        sPort = sPort.trim();
        if (sPort.equals("COM1"))
            portIndex = 0;
        else if (sPort.equals("COM2"))
            portIndex = 1;
        //--------------------------------------------------------------------------
        vendorId = -1;
        // Cleared on every call, so a failed configure also drops the device a previous call
        // selected.
        productId = -1;
        //--------------------------------------------------------------------------
        String mfgName = "";
        // The device search runs only when flow control, stop bits, port and parity were all
        // recognised; baud, data bits and timeout are not checked here.
        if ((flowControl != -1) && (stopBits != -1) && (portIndex != -1) && (parity != -1)) {
            try {
                UsbManager manager = (UsbManager) getActivity().getSystemService(Context.USB_SERVICE);
                for (UsbDevice device : manager.getDeviceList().values()) {

                    // Same probing order as connect, so a device picked here is one connect can
                    // also drive.
                    UsbSerialDriver driver = UsbSerialProber.getDefaultProber().probeDevice(device);
                    if (driver == null)
                        driver = UsbProberFactory.createProber().probeDevice(device);
                    if (driver != null) {
                        mfgName = driver.getDevice().getManufacturerName();

                        // Only a device whose manufacturer name matches this literal in any letter
                        // case is chosen, and the first such device in the list wins.
                        if (mfgName.toUpperCase().equals("FTDI")) {
                            if (driver.getPorts().size() >= portIndex) {
                                productId = device.getProductId();
                                vendorId = device.getVendorId();
                                break;
                            }
                        }
                    }
                }
            } catch (Exception ignored) {
            }
            // Any exception during the scan is swallowed, leaving whatever ids were set before it;
            // only both ids still being -1 counts as not found.
            if ((vendorId == -1) && (productId == -1)) {
                log("open failed: device not found");
            } else {
                result = 0;
            }
        }
        //--------------------------------------------------------------------------
        return result;
    }

    //----------------------------------------------------------------------------------------------------------------
    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        // The cast requires SerialService's own SerialBinder; the stored service is what start2,
        // connect and stop use.
        service = ((SerialService.SerialBinder) binder).getService ();
    }

    //----------------------------------------------------------------------------------------------------------------
    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Called when the connection to the service is lost; later calls then see no service.
        service = null;
    }



    //----------------------------------------------------------------------------------------------------------------
    private class TimerListener extends TimerTask {
        //------------------------------------------------------------------------------------------------------------
        @Override
        public void run() {
            //----------------------------------------
            try {
                //----------------------------------------
                waiting = false;
                // Runs on the Timer's thread. waiting is cleared first so transmit's loop ends
                // even if forwarding below throws, and the timer is cleared so the next transmit
                // starts with none pending.
                timer.cancel();
                timer = null;
                //----------------------------------------
                if (buffer.length() != 0) {
                    //----------------------------------------
                    if ((TalteLor.getClientState() == 1) || (TalteLor.getClientState() == 4) || (TalteLor.getClientState() == 11)) {
                        //------------------------------------------------------------------------------------------------------------
                        FileLogger.getInstance().debug("[i] TalteLorSerialRS232.TimerListener.run() sending (FC, " + buffer + ").");
                        // The reply is only sent while the client is in state 1, 4 or 11;
                        // otherwise it is dropped, though waiting is still released.
                        TalteLor.getSessionView().getProtocol().sendCommand("FC", buffer.toString());
                        //------------------------------------------------------------------------------------------------------------
                    }
                    //----------------------------------------
                } else {
                    FileLogger.getInstance().debug("[i] TalteLorSerialRS232.TimerListener.run() nothing to send.");
                }
                //----------------------------------------
            } catch (Exception e) {
                // Exceptions are logged rather than thrown, since an exception escaping a
                // TimerTask would end the Timer's thread.
                waiting = false;
                FileLogger.getInstance().write("[e] TalteLorSerialRS232.!TimerListener.run() Exception: " + e);
            }
            //----------------------------------------
        }
        //------------------------------------------------------------------------------------------------------------
    }
}
