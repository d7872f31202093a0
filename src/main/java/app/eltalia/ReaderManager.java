/*
 * Singleton front that hands calls on to the shared ReaderServiceClient. The first getInstance
 * call builds the manager, and its constructor fetches the client and binds to the reader service.
 * Later calls, once the service is connected, wake the client's ready thread again so it re-sends
 * its connected broadcast. setActive and notifyConnected just forward to the client.
 */
package app.eltalia;

import android.content.Context;
import android.util.Log;

import com.eltalia.barcode.decoder.ClResult;

public class ReaderManager {
    /**
     * Overwritten on every getInstance call. It must be set before the constructor runs, because
     * the constructor passes it to ReaderServiceClient.getInstance.
     */
    private static Context context;
    private static ReaderManager instance;
    private static ReaderServiceClient serviceClient;

    Object lock = new Object();

    protected ReaderManager() {
        serviceClient = ReaderServiceClient.getInstance(context);
        if (shouldBind() && serviceClient != null) {
            Log.d("ReaderManager", "bindBReaderService....");
            serviceClient.bindService();
        }
    }

    public static ReaderManager getInstance(Context context2) {
        context = context2;
        if (instance == null) {
            instance = new ReaderManager();
        } else if (serviceClient.serviceConnected) {
            serviceClient.notifyReady();
            Log.i("ReaderManager", "[InitInstance] Broadcast Intent_READERSERVICE_CONNECTED");
        }
        Log.i("ReaderManager", "_instance(ReaderManager) hashcode is " + instance.hashCode());
        Log.i("ReaderManager", "_instance(ReaderManager) is " + instance);
        return instance;
    }

    private boolean shouldBind() {
        return true;
    }

    public ClResult setActive(boolean z) {
        return serviceClient.setActive(z);
    }

    public void notifyConnected() {
        // This lock only serializes notifyConnected callers. It is a different object from the
        // client's lock.
        synchronized (this.lock) {
            serviceClient.setEnabled(true);
        }
    }
}
