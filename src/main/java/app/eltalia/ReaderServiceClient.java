/*
 * Binds to an external barcode reader service over an AIDL interface and forwards trigger and
 * vibration settings to it. The constructor starts a background thread that waits on lock.
 * onServiceConnected and notifyReady wake it. The thread then reads the firmware version, polls
 * isScanEnabled when needed, and broadcasts a service-connected intent carrying the caller's
 * package name. getInstance must run before bindService, since it sets the static context that
 * bindService and the thread use. setActive, setEnabled and getServiceVersion dereference service,
 * so they need onServiceConnected to have run first.
 */
package app.eltalia;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Log;

import com.eltalia.barcode.decoder.ClResult;

import ipc.IBarcodeReaderService;

import java.io.Serializable;

public class ReaderServiceClient extends Application implements Serializable {
    public static final int defaultFlags = 0;
    private static ReaderServiceClient instance = null;
    private static Context context = null;
    private static Handler handler = null;
    private static HandlerThread handlerThread = null;
    /**
     * Registered in getInstance for the callback action. Its onReceive runs on the handler
     * thread's looper and only copies defaultFlags into a local.
     */
    private static final BroadcastReceiver callbackReceiver =
            new BroadcastReceiver() {

                @Override
                public void onReceive(Context context, Intent intent) {
                    int i = ReaderServiceClient.defaultFlags;
                }
            };
    private static Looper looper;
    /**
     * Set true only in onServiceConnected. bindService reads it to skip binding again, and
     * ReaderManager.getInstance reads it to decide whether to call notifyReady.
     */
    public boolean serviceConnected = false;

    IBarcodeReaderService service = null;
    private Thread readyThread = null;
    /**
     * Monitor shared by notifyReady and the ready thread. A notify that arrives while the thread
     * is not waiting is lost, because Object.notify does nothing without a waiter.
     */
    Object lock = new Object();
    private ReaderReadyRunnable readyRunnable = null;

    public ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName componentName) {
        }

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            ReaderServiceClient.this.service = IBarcodeReaderService.Stub.asInterface(iBinder);
            ReaderServiceClient.this.serviceConnected = true;
            // service is assigned before notifyReady, so the woken thread sees a non-null service
            // instead of looping straight back to wait.
            ReaderServiceClient.this.notifyReady();
            Log.i("ReaderManager", "onServiceConnected()");
        }
    };

    private class ReaderReadyRunnable implements Runnable {
        /**
         * Only ever set true, in the constructor, so the outer loop runs for the life of the
         * thread.
         */
        private boolean running;

        private ReaderReadyRunnable() {
            this.running = true;
        }

        @Override
        public void run() {
            while (this.running) {
                synchronized (ReaderServiceClient.this.lock) {
                    try {
                        // wait releases lock until a notify, or a spurious wakeup. If service is
                        // still null, continue goes back to waiting.
                        ReaderServiceClient.this.lock.wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    if (ReaderServiceClient.this.service == null) {
                        continue;
                    } else {
                        // Read once per wakeup. getServiceVersion returns "" on RemoteException,
                        // and "".compareTo("1.2.86") is negative, so that case counts as ready.
                        // The comparison is by characters, not numbers: "1.10.0" compares below
                        // "1.2.86" because '1' < '2' at index 2.
                        String sServiceVer = ReaderServiceClient.this.getServiceVersion();
                        boolean isReady = false;
                        // Polls every 500 ms, releasing the lock between polls so notifyReady
                        // callers are not blocked while the service is not yet ready.
                        while (!isReady) {
                            Log.i("ReaderManager", "[ReaderReadyRunnable] sServiceVer.compareTo = "
                                    + sServiceVer.compareTo("1.2.86"));
                            // Service versions below 1.2.86 count as ready at once
                            if (sServiceVer.compareTo("1.2.86") < 0) {
                                isReady = true;
                            } else {
                                try {
                                    // A RemoteException leaves isReady false, so the check is
                                    // retried after the 500 ms wait.
                                    isReady = ReaderServiceClient.this.service.isScanEnabled();
                                } catch (RemoteException e2) {
                                    e2.printStackTrace();
                                }
                            }
                            if (!isReady) {
                                try {
                                    ReaderServiceClient.this.lock.wait(500);
                                } catch (InterruptedException e3) {
                                    e3.printStackTrace();
                                }
                            } else {
                                Log.i("ReaderManager",
                                        "[ReaderReadyRunnable] Broadcast Intent_READERSERVICE_CONNECTED");
                                Log.i(
                                        "ReaderManager",
                                        "[ReaderReadyRunnable] Package Name = "
                                                + ReaderServiceClient.context.getPackageName());
                                // The thread then waits again, so a later notifyReady (a later
                                // client) gets the broadcast too.
                                Intent intent = new Intent("com.eltalia.barcodebaseapi.SERVICE_CONNECTED");
                                // setFlags replaces every flag on the intent rather than adding to
                                // them.
                                intent.setFlags(4);
                                intent .putExtra("PackageName", ReaderServiceClient.context.getPackageName());

                                ReaderServiceClient.context.sendBroadcast(intent);
                            }
                        }
                        // Reached only after a broadcast was sent. Looping back makes the thread
                        // wait for the next notify.
                        continue;
                    }
                }
            }
        }
    }

    /**
     * Each new instance starts its own ready thread. readyRunnable is always null at this point,
     * because field initializers run first.
     */
    public ReaderServiceClient() {
        if (this.readyRunnable == null) {
            Log.i("ReaderManager", "Start ReaderReadyRunnable");
            this.readyRunnable = new ReaderReadyRunnable();
            this.readyThread = new Thread(this.readyRunnable);
            this.readyThread.start();
        }
    }


    public static ReaderServiceClient getInstance(Context context2) {
        context = context2;
        if (instance == null) {
            instance = new ReaderServiceClient();
        }
        Log.i("ReaderManager", "Version 1.1.42");
        Log.i("ReaderManager", "_instance(ReaderManagerAPI) hashcode is " + instance.hashCode() + " handler is " + handler);
        // The handler thread and receiver are set up only once, on the first call. The receiver is
        // registered with the context passed in that call.
        if (handler == null) {
            Log.i("ReaderManager", "_instance(ReaderManagerAPI) create handler");
            handlerThread = new HandlerThread("MyNewThread");
            handlerThread.start();
            looper = handlerThread.getLooper();
            handler = new Handler(looper);
            IntentFilter callbackFilter = new IntentFilter();
            callbackFilter.addAction("sw.reader.barcodebaseapi.CALLBACK");
            // The null permission means any sender's broadcast with this action is delivered, on
            // the handler thread's looper.
            context2.registerReceiver(callbackReceiver, callbackFilter, null, handler);
        }
        return instance;
    }

    public String getServiceVersion() {

        // Returns "" if the remote call throws. That makes the ready thread treat the service as
        // ready.
        String line = "";
        try {
            line = service.getFirmwareVersion();
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return line;
    }

    public void notifyReady() {
        synchronized (this.lock) {
            // Wakes one waiting thread. If the ready thread is inside its 500 ms poll wait, this
            // cuts that wait short and the next poll runs at once.
            this.lock.notify();
        }
    }

    public ClResult setActive(boolean bActive) {

        Log.d("ReaderManager", "SetActive()");
        try {
            // The RemoteException is only logged, and S_OK is returned either way.
            service.setTriggerEnabled(bActive);
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return ClResult.S_OK;
    }

    public void setEnabled(boolean bSet) {

        try {
            service.setVibrateEnabled(bSet);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void bindService() {
        // serviceConnected becomes true only after the connection callback, so a second call
        // before then issues another bind.
        if (!this.serviceConnected) {
            Intent intent =
                    new Intent();
            intent.setComponent(
                    new ComponentName(
                            "com.eltalia.clbarcodeservice", "com.eltalia.clbarcodeservice.MainService"));
            // Flag 1 is Context.BIND_AUTO_CREATE, so the service is started if it is not already
            // running.
            context.bindService(intent, this.serviceConnection, 1);
        }
    }
}
