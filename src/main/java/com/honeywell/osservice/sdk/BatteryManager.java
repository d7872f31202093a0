package com.honeywell.osservice.sdk;

import android.content.Context;
import android.os.Bundle;

/**
 * Battery Manager
 */

public class BatteryManager {
    private static final String TAG = "BatteryManager";

    private OSSDKManager mOSSDKManager;
    /**
     * One instance per process. The first Context builds it; later contexts are only checked for
     * null.
     */
    private static BatteryManager sInstance;

    private BatteryManager(Context context) {
        mOSSDKManager = OSSDKManager.getInstance(context);
    }

    private void bind(final StatusListener listener) {
        mOSSDKManager.bindOSService(listener);
    }

    /**
     * Create BatteryManager Instance
     * Could be called multiple times
     *
     * @param context  context to bind the Service
     * @param listener
     */
    public static synchronized void create(Context context, final CreateListener<BatteryManager> listener) {

        // The check runs before the instance is built, so a rejected call leaves sInstance
        // unchanged.
        if (context == null || listener == null) {
            throw new IllegalArgumentException("context and listener should not be null");
        }

        if (sInstance == null) {
            sInstance = new BatteryManager(context);
        }

        // Binds on every call, even when the instance exists, so each caller gets its own onCreate
        // through this listener's onReady.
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
     * Get BatteryManager Instance
     *
     * @param context
     */
    public static synchronized BatteryManager getInstance(Context context) {
        // Binds with a null listener, so readiness is not reported. Check isReady before calling
        // methods.
        return getInstance(context, null);
    }

    /**
     * Clean Up BatteryManager Instance
     * Just unbind OS Service but do not clean up instance
     * Use create to rebind
     */
    public void close() {
        mOSSDKManager.unbindOSService();
    }

    /**
     * Get information from the battery gauge chip for the given batteryInfoKey.
     */
    public synchronized Bundle getBatteryGaugeInfo(String batteryInfoKey) throws HonOSException {
        Bundle inParam = new Bundle();
        inParam.putString("batteryInfoKey", batteryInfoKey);
        // 2000 is the numeric code this call passes with the "BATTERY" module name.
        Bundle result = mOSSDKManager.executeMethod("BATTERY", "getBatteryGaugeInfo", inParam, 2000);
        return result;
    }

    /**
     * Judge if BatteryManager is ready
     */
    public boolean isReady() {
        return mOSSDKManager.isConnected();
    }

    /**
     * Like create, but the listener may be null and the instance is returned at once, before any
     * readiness is known.
     */
    private static synchronized BatteryManager getInstance(Context context, final StatusListener listener) {
        if (context == null) {
            throw new IllegalArgumentException("context should not be null");
        }

        if (sInstance == null) {
            sInstance = new BatteryManager(context);
        }

        sInstance.bind(listener);
        return sInstance;
    }
}
