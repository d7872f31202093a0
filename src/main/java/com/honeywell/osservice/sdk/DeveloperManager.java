package com.honeywell.osservice.sdk;

import android.content.Context;

/**
 * Developer Manager
 */

public class DeveloperManager {
    private static final String TAG = "DeveloperManager";

    private OSSDKManager mOSSDKManager;
    /**
     * One instance per process. The first Context builds it; later contexts are only checked for
     * null.
     */
    private static DeveloperManager sInstance;

    private DeveloperManager(Context context) {
        mOSSDKManager = OSSDKManager.getInstance(context);
    }

    private void bind(final StatusListener listener) {
        mOSSDKManager.bindOSService(listener);
    }

    /**
     * Create DeveloperManager Instance
     * Could be called multiple times
     *
     * @param context  context to bind the Service
     * @param listener
     */
    public static synchronized void create(Context context, final CreateListener<DeveloperManager> listener) {

        // Checked before the instance is built, so a rejected call leaves sInstance unchanged.
        if (context == null || listener == null) {
            throw new IllegalArgumentException("context and listener should not be null");
        }

        if (sInstance == null) {
            sInstance = new DeveloperManager(context);
        }

        // Binds again on each call, so every caller gets its own onCreate through this listener's
        // onReady.
        sInstance.bind(new StatusListener() {
            @Override
            public void onReady() {
                listener.onCreate(sInstance);
            }

            @Override
            public void onError(String msg) {
                listener.onError(msg);
            }
        });
    }

    /**
     * Get DeveloperManager Instance
     *
     * @param context
     */
    public static synchronized DeveloperManager getInstance(Context context) {
        // No listener is passed, so readiness is not reported. Check isReady first.
        return getInstance(context, null);
    }

    /**
     * Clean Up DeveloperManager Instance
     * Just unbind OS Service but do not clean up instance
     * Use create to rebind
     */
    public void close() {
        mOSSDKManager.unbindOSService();
    }

    /**
     * Activate self diagnostic task
     */
    public synchronized void activateSelfDiagnostic() throws HonOSException {
        // Sends no input Bundle. 5000 is this call's numeric code, and any returned Bundle is
        // ignored.
        mOSSDKManager.executeMethod("DEVELOPER", "activateSelfDiagnostic", null, 5000);
    }

    /**
     * Judge if DeveloperManager is ready
     */
    public boolean isReady() {
        return mOSSDKManager.isConnected();
    }

    /**
     * Like create, but the listener may be null and the instance is returned before any readiness
     * is known.
     */
    private static synchronized DeveloperManager getInstance(Context context, final StatusListener listener) {
        if (context == null) {
            throw new IllegalArgumentException("context should not be null");
        }

        if (sInstance == null) {
            sInstance = new DeveloperManager(context);
        }

        sInstance.bind(listener);
        return sInstance;
    }
}
