/*
 * Binds to a barcode reader service over Android IPC and passes its broadcasts on to one
 * BarcodeListener. The constructor starts the service and schedules a bind one second later. Once
 * connected, the remote stub is stored, the broadcast receiver is registered and delivery is
 * switched on. Query and command methods ask the stub for the current decoder and act only while a
 * stub is held; otherwise they do nothing or return false. On disconnection it unregisters, drops
 * the stub, reports status 0 if enabled, and binds again, so this cycle repeats for the object's
 * life.
 */
package app.barcode;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.quanotra.cell.device.bcr.IRemoteBCR;
import com.quanotra.cell.device.bcr.McBarcodeValue;

public class BcrConnection implements ServiceConnection {

    private IRemoteBCR service;
    private Context context;
    private BarcodeListener listener;
    /**
     * Gates broadcast delivery. It starts false, so nothing reaches the listener before the first
     * connection or an explicit enable(). It stays true across reconnects until disable() is
     * called.
     */
    private boolean enabled = false;
    /**
     * Keeps the receiver from being registered twice across reconnects. It also keeps unbind()
     * from unregistering a receiver that is not registered, which Android rejects with
     * IllegalArgumentException.
     */
    private boolean receiverRegistered = false;

    public BcrConnection(Context context){
        this.context = context;
        bindService();
    }

    /**
     * The receiver is registered only once, but enable() runs on every call, so each new
     * connection turns delivery back on.
     */
    private void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.cell.device.bcr");
        if (!receiverRegistered) {
            context.registerReceiver(receiver, filter);
            receiverRegistered = true;
        }
        enable();
    }

    /**
     * The name/value pair goes straight to the stub. Without a stub the call is silently skipped,
     * and a RemoteException is only printed.
     */
    private void setOption(String name, String value){
        if (this.service != null) {
            try {
                this.service.set(name, value);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Always returns true, because the real bind happens later on the handler and its result is
     * discarded. new Handler() uses the calling thread's Looper, so this must be called on a
     * thread that has one.
     */
    public boolean bindService() {
        Intent serviceIntent = new Intent();
        serviceIntent.setAction("com.must.service.bcr.BcrService");
        // a service intent must name its package (Android 5 and later)
        serviceIntent.setPackage("com.must.service.bcr");
        serviceIntent.addFlags(Intent.FLAG_EXCLUDE_STOPPED_PACKAGES);
        // After a disconnection the stub has just been cleared, so the service is started again
        // before the rebind.
        if (this.service == null) {
            context.startService(serviceIntent);
        }

        // bind a second after starting, giving the service time to come up
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // BIND_AUTO_CREATE creates the service if it is not already running when the
                // delayed bind fires.
                context.bindService(serviceIntent, BcrConnection.this, Context.BIND_AUTO_CREATE);
            }
        }, 1000L);
        return true;
    }

    /**
     * Two remote calls: the decoder named by the service at this moment receives the command.
     */
    public void sendCommand(String command){
        if (this.service != null) {
            try {
                String decoder = this.service.getCurDecoder();
                command(decoder, command);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public void command(String decoder, String command) {
        if (this.service != null) {
            try {
                this.service.command(decoder, command);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            // Broadcasts that arrive while disabled or with no listener are dropped, not queued.
            if (!enabled || listener == null){
                return;
            }

            if (!intent.getAction().equals("com.cell.device.bcr")) {
                return;
            }

            String key = (String) intent.getExtras().get("key");
            // Only the literal "Command" is skipped; a broadcast with no "key" extra continues on.
            if("Command".equals(key)) {
                return;
            }

            // status 4 carries a decoded barcode, every other status is passed on as is
            int status = intent.getIntExtra("Status", 2);
            // When the "Status" extra is missing, the default 2 applies, so such a broadcast ends
            // up as onStatus(2).
            if (status == 4) {
                McBarcodeValue barcode = (McBarcodeValue) intent.getSerializableExtra("Value");
                // A status-4 broadcast with no "Value" extra produces no callback at all.
                if (barcode != null) {
                    int length = barcode.length();
                    String value = barcode.getValue();
                    // The reader's type enum is converted through its constant name.
                    BarcodeType2 type = BarcodeType2.parse(barcode.getType().name());
                    listener.onBarcode(value, type, length);
                }
            } else {
                listener.onStatus(status);
            }
        }
    };

    /**
     * Returns false both when no stub is held and on a RemoteException, so false cannot tell "not
     * ready" from "not connected".
     */
    public boolean isCurrentDecoderReady() {
        if (this.service != null) {
            try {
                String decoder = this.service.getCurDecoder();
                return isDecoderReady(decoder);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public boolean isDecoderReady(String decoder) {
        if (this.service != null) {
            try {
                return this.service.isReady(decoder);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Same pattern as isCurrentDecoderReady: false also covers "no stub" and a failed remote call.
     */
    public boolean isCurrentDecoderScanning() {
        if (this.service != null) {
            try {
                String decoder = this.service.getCurDecoder();
                return isDecoderScanning(decoder);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public boolean isDecoderScanning(String decoder) {
        if (this.service != null) {
            try {
                return this.service.isScanning(decoder);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public void setScanning(boolean isScanning){
        sendCommand(String.format("must://bcr?scan=%s", isScanning));
    }

    /**
     * The option key is the current decoder's name and the value is the new decoder. For example,
     * with current "A" and argument "B", the call is set("A", "B").
     */
    public void setDecoder(String decoder) {
        if (this.service != null) {
            try {
                String curDecoder = this.service.getCurDecoder();
                setOption(curDecoder, decoder);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public void setListener(BarcodeListener listener){
        this.listener = listener;
    }

    public void onServiceConnected(ComponentName name, IBinder service) {
        this.service = IRemoteBCR.Stub.asInterface(service);

        // On the first connection, enabled is still false unless enable() was called earlier, so
        // status 1 is skipped. After a reconnect, enabled is still true, so status 1 is reported.
        if (listener != null && enabled){
            listener.onStatus(1);
        }

        // Registration comes after the status check, and that is what switches enabled on for
        // later broadcasts.
        registerReceiver();
    }

    public void onServiceDisconnected(ComponentName name) {
        Log.e("BcrConnection", "Service Disconnected");
        // The stub is still set at this point, so unbind() releases the old binding and
        // unregisters the receiver. This lets the reconnect register it again.
        unbind();
        this.service = null;
        if (listener != null && enabled){
            listener.onStatus(0);
        }
        // Starts a new start-and-delayed-bind cycle, because the stub is now null.
        bindService();
    }

    public void enable(){
        this.enabled = true;
    }

    public void disable(){
        this.enabled = false;
    }

    /**
     * unbindService runs only while a stub is held. The receiver is removed separately, based on
     * its own flag.
     */
    public void unbind() {
        if (receiverRegistered && this.context != null) {
            this.context.unregisterReceiver(receiver);
            receiverRegistered = false;
        }
        if (this.service != null) {
            if (this.context != null) {
                this.context.unbindService(this);
            }
            this.service = null;
        }
    }
}
