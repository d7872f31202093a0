package com.honeywell.osservice.sdk;

import android.content.Context;

/**
 * Power manager provides APIs of power interface to interact with power
 * peripherals like suspend and reboot.
 */
public class PowerManager {

    private static final String TAG = PowerManager.class.getSimpleName();

    private OSSDKManager mOSSDKManager;

    private static PowerManager sInstance;

    /**
     * All managers obtain the same OSSDKManager, whatever context each is given.
     */
    private PowerManager(Context context) {
        mOSSDKManager = OSSDKManager.getInstance(context);
    }

    private void bind(StatusListener listener) {
        mOSSDKManager.bindOSService(listener);
    }

    /**
     * Create instance of PowerManager.
     * <p>
     * Use PowerManager to interact with the power peripherals.
     * </p>
     *
     * @param context  The context
     * @param listener Create listener
     */
    public synchronized static void create(Context context, final CreateListener<PowerManager> listener) {
        if (context == null || listener == null) {
            throw new IllegalArgumentException("context and listener should not be null");
        }
        if (sInstance == null) {
            sInstance = new PowerManager(context);
        }
        // Each create call registers a new listener object, so repeated calls each receive their
        // own callback.
        sInstance.bind(new StatusListener() {
            @Override
            public void onReady() {
                listener.onCreate(sInstance);
            }

            @Override
            public void onError(String message) {
                listener.onError(message);
            }
        });
    }

    /**
     * Get instance of PowerManager.
     *
     * @param context The context
     * @return The instance of PowerManager
     */
    public synchronized static PowerManager getInstance(Context context) {
        return getInstance(context, null);
    }

    /**
     * Close PowerManager.
     * <p>
     * Call this method to unbind from the OS service.
     * </p>
     */
    public void close(){
        // Unbinding here affects every manager, because they share one connection.
        mOSSDKManager.unbindOSService();
    }

    /**
     * Put device to suspend state.
     *
     * @throws HonOSException
     */
    public synchronized void goToSleep() throws HonOSException{
        // The call blocks until the service replies, with no timeout.
        mOSSDKManager.executeMethod("POWER", "goToSleep", null, 3000);
    }

    /**
     * check if PowerManager is ready for usage
     *
     * @return a boolean value
     */
    public boolean isReady() {
        return mOSSDKManager.isConnected();
    }

    /**
     * Reboot the device.
     *
     * @throws HonOSException
     */
    public synchronized void reboot() throws HonOSException{
        // The call waits for a JSON-RPC reply and fails with 10004 if the reply is empty.
        mOSSDKManager.executeMethod("POWER", "reboot", null, 3001);
    }

    private synchronized static PowerManager getInstance(Context context, StatusListener listener) {
        if (context == null) {
            throw new IllegalArgumentException("context should not be null");
        }
        if (sInstance == null) {
            sInstance = new PowerManager(context);
        }
        sInstance.bind(listener);
        return sInstance;
    }
}
