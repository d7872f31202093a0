package com.honeywell.osservice.sdk;

import android.content.Context;

/**
 * Peripheral manager provides APIs of peripheral interface to interact with
 * peripherals.
 */
public class PeripheralManager {

    private static final String TAG = PeripheralManager.class.getSimpleName();

    /**
     * Shared with every other manager: all of them use one binding and one connection state.
     */
    private OSSDKManager mOSSDKManager;

    private static PeripheralManager sInstance;

    private PeripheralManager(Context context) {
        mOSSDKManager = OSSDKManager.getInstance(context);
    }

    private void bind(StatusListener listener) {
        mOSSDKManager.bindOSService(listener);
    }

    /**
     * Create instance of PeripheralManager.
     * <p>
     * Use PeripheralManager to interact with the peripheral devices.
     * </p>
     *
     * @param context  The context
     * @param listener Create listener
     */
    public synchronized static void create(Context context, final CreateListener<PeripheralManager> listener) {
        // If the service is already connected, onCreate may be called before create() returns its
        // work to the caller.
        if (context == null || listener == null) {
            throw new IllegalArgumentException("context and listener should not be null");
        }
        if (sInstance == null) {
            sInstance = new PeripheralManager(context);
        }
        sInstance.bind(new StatusListener() {
            @Override
            public void onReady() {
                // sInstance is read when the callback fires, not when it is bound.
                listener.onCreate(sInstance);
            }

            @Override
            public void onError(String message) {
                listener.onError(message);
            }
        });
    }

    /**
     * Get instance of PeripheralManager.
     *
     * @param context The context
     * @return The instance of PeripheralManager
     */
    public synchronized static PeripheralManager getInstance(Context context) {
        // Binds with no listener, so the instance may not be ready yet; check isReady() before
        // making calls.
        return getInstance(context, null);
    }

    /**
     * Close PeripheralManager.
     * <p>
     * Call this method to unbind from the OS service.
     * </p>
     */
    public void close(){
        // This unbinds the shared service, so other managers are disconnected too.
        mOSSDKManager.unbindOSService();
    }

    /**
     * Get the dock type
     *
     * @return The dock type
     * @throws HonOSException
     */
    public synchronized String getDockType() throws HonOSException{
        // 8000 and 8001 are request ids passed to the JSON-RPC request.
        return (String)mOSSDKManager.executeMethodForSingleResult("PERIPHERAL","getDockType", null, 8000, "dockType");
    }

    /**
     * Get the primary and secondary serial port info
     *
     * @return String[], which contains the primary and secondary info.
     * @throws HonOSException
     */
    public synchronized String[] getSerialPortInfo() throws HonOSException{
        // Throws ClassCastException if the service result under this key is not a String array.
        return (String[])mOSSDKManager.executeMethodForSingleResult(
                "PERIPHERAL", "getSerialPortInfo", null, 8001, "serialPortInfo");
    }

    /**
     * check if PeripheralManager is ready for usage
     *
     * @return a boolean value
     */
    public boolean isReady() {
        return mOSSDKManager.isConnected();
    }

    private synchronized static PeripheralManager getInstance(Context context, StatusListener listener) {
        if (context == null) {
            throw new IllegalArgumentException("context should not be null");
        }
        if (sInstance == null) {
            sInstance = new PeripheralManager(context);
        }
        sInstance.bind(listener);
        return sInstance;
    }
}
