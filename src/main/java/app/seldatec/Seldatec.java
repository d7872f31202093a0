/*
 * Holds one process-wide binding to a remote service exposing ISeldatecApi, kept entirely in
 * static fields. bind validates its arguments and the current state, stores the application
 * context and listener, and requests the binding, marking it as connecting until the callback
 * arrives. The connection callback stores the stub, reads the server version and notifies the
 * listener. getApi throws while connecting or when no stub is held. unbind and disconnection clear
 * the stub, so bind can be called again.
 */
package app.seldatec;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import barcode.ipc.ISeldatecApi;

public abstract class Seldatec {

    private static String serviceAction = "com.zennolor.seldatec.android.contract.ISeldatecApi";
    private static SeldatecListener listener;
    /**
     * 0 until connected, and reset to 0 on disconnection but not by unbind().
     */
    private static int serverVersion;
    private static ISeldatecApi api;
    /**
     * True only between a successful bindService call and the connection or disconnection
     * callback.
     */
    private static boolean connecting;
    private static Context context;

    private static ServiceConnection connection = new ServiceConnection() {
        public void onServiceConnected(ComponentName name, IBinder service) {
            api = ISeldatecApi.ISeldatecApiStub.asInterface(service);
            connecting = false;
            try {
                serverVersion = api.getVersion();
                Log.i("SeldatecApi", "Connected to service. Client Version=1, Server Version=" + serverVersion);

                if (listener != null) {
                    listener.onConnected(serverVersion);
                }

            } catch (RemoteException e) {
                // The stub is already stored and connecting already cleared before this throws, so
                // a failed version read leaves isBound() true.
                throw new RuntimeException(e);
            }
        }

        public void onServiceDisconnected(ComponentName name) {
            Log.e("SeldatecApi", "Disconnected from service.");
            // The listener runs before api is cleared, so a getApi() call inside onDisconnected
            // still returns the old stub.
            if (listener != null) {
                listener.onDisconnected();
            }
            api = null;
            connecting = false;
            serverVersion = 0;
        }
    };

    public static void unbind() {
        // Also returns while a bind is still waiting for its callback, because api is null then,
        // so that pending bind stays in place.
        if (api == null) {
            return;
        }

        if (context == null) {
            throw new IllegalStateException("context cannot be null");
        }

        Context applicationContext = context.getApplicationContext();
        Log.i("SeldatecApi", "unbindService");
        // The listener is not notified here, because Android does not call onServiceDisconnected
        // for an explicit unbind.
        applicationContext.unbindService(connection);
        api = null;
        connecting = false;
    }

    public static ISeldatecApi getApi() {
        // The connecting check comes first, so a call during setup reports "in progress" rather
        // than "not initialized".
        if (connecting) {
            throw new RuntimeException("Seldatec API initialization is in progress");
        }

        if (api == null) {
            throw new RuntimeException("Seldatec API is not initialized");
        }

        return api;
    }

    /**
     * Both state checks stop a second bind, whether the first is pending or complete. A failed
     * bindService leaves the state so bind can be retried.
     */
    public static void bind(Context context, SeldatecListener listener) {
        if (listener == null) {
            throw new IllegalArgumentException("listener cannot be null");
        }

        if (context == null) {
            throw new IllegalArgumentException("context cannot be null");
        }

        if (connecting) {
            throw new IllegalStateException("Seldatec API is initializing already");
        }

        if (api != null) {
            throw new IllegalStateException("Seldatec API is already initialized");
        }

        // Reassigns the parameter as well, so the binding and unbind() use the same application
        // context.
        context = Seldatec.context = context.getApplicationContext();
        Log.i("SeldatecApi", "bindService");
        Seldatec.listener = listener;
        Intent intent = new Intent(serviceAction);
        intent.setPackage("com.zennolor.seldatec.android.service");

        // A false return leaves connecting false, but the listener and context remain stored.
        if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            throw new RuntimeException("Could not connect to Seldatec API Service. Verify that that Seldatec API Service is installed on the device and try again.");
        } else {
            connecting = true;
        }
    }

    /**
     * False while connecting, because the stub is only set in the connection callback.
     */
    public static boolean isBound() {
        return api != null;
    }
}
