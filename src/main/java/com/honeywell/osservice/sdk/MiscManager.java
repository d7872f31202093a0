/*
 * Gives access to miscellaneous device settings held by the OS service: power mode, COM and USB
 * power, RTS lines, keypad backlight, caps lock and factory reset status, plus device info and an
 * asynchronous cryption request. It uses the same lazily created singleton and binding scheme as
 * KeyboardManager. Each getter asks the MISC group for a single result under a named key and
 * unboxes it as an int. Each setter packs one int into a Bundle and sends it with the request code
 * one above its getter's.
 */
package com.honeywell.osservice.sdk;

import android.content.Context;
import android.os.Bundle;

public class MiscManager {
    private static final String TAG = MiscManager.class.getSimpleName();
    /**
     * Created by the first create or getInstance call and kept after close.
     */
    private static MiscManager sInstance;
    private OSSDKManager mOSSDKManager;

    private MiscManager(Context context) {
        this.mOSSDKManager = OSSDKManager.getInstance(context);
    }

    /**
     * Binds again on every call; the listener is null when reached through the public getInstance.
     */
    private static synchronized MiscManager getInstance(Context context, StatusListener listener) {
        MiscManager miscManager;
        synchronized (MiscManager.class) {
            if (context == null) {
                throw new IllegalArgumentException("context should not be null");
            }
            if (sInstance == null) {
                sInstance = new MiscManager(context);
            }
            sInstance.bind(listener);
            miscManager = sInstance;
        }
        return miscManager;
    }

    /**
     * The instance reaches the caller only via listener.onCreate after onReady, or the error text
     * via onError. A null context or listener throws IllegalArgumentException before any binding.
     */
    public static synchronized void create(Context context, final CreateListener<MiscManager> listener) {
        synchronized (MiscManager.class) {
            if (context != null && listener != null) {
                if (sInstance == null) {
                    sInstance = new MiscManager(context);
                }
                sInstance.bind(new StatusListener() {
                    @Override // com.honeywell.osservice.sdk.StatusListener
                    public void onError(String errorMsg) {
                        listener.onError(errorMsg);
                    }

                    @Override // com.honeywell.osservice.sdk.StatusListener
                    public void onReady() {
                        listener.onCreate(MiscManager.sInstance);
                    }
                });
            } else {
                throw new IllegalArgumentException("context and listener should not be null");
            }
        }
    }

    /**
     * Returns without waiting for the binding, so isReady can still be false.
     */
    public static synchronized MiscManager getInstance(Context context) {
        MiscManager instance;
        synchronized (MiscManager.class) {
            instance = getInstance(context, null);
        }
        return instance;
    }

    public boolean isReady() {
        return this.mOSSDKManager.isConnected();
    }

    private void bind(StatusListener listener) {
        this.mOSSDKManager.bindOSService(listener);
    }

    public void close() {
        this.mOSSDKManager.unbindOSService();
    }

    /**
     * The cast assumes the result under devInfoPowerMode is an Integer; the value is passed
     * through uninterpreted.
     */
    public synchronized int getPowerMode() throws HonOSException {
        return ((Integer) this.mOSSDKManager.executeMethodForSingleResult("MISC", "getPowerMode", null, 4000, "devInfoPowerMode")).intValue();
    }

    /**
     * Writes the mode under the same key the getter reads.
     */
    public synchronized void setPowerMode(int powerMode) throws HonOSException {
        Bundle inputBundle = new Bundle();
        inputBundle.putInt("devInfoPowerMode", powerMode);
        this.mOSSDKManager.executeMethod("MISC", "setPowerMode", inputBundle, 4001);
    }

    /**
     * COM1, COM2 and USB power follow one pattern: the getter reads a status int, and the setter
     * writes it under the identical key. The meaning of each value is left to the service.
     */
    public synchronized int getCOM1PowerStatus() throws HonOSException {
        return ((Integer) this.mOSSDKManager.executeMethodForSingleResult("MISC", "getCOM1PowerStatus", null, 4002, "COM1PowerStatus")).intValue();
    }

    public synchronized void setCOM1PowerStatus(int status) throws HonOSException {
        Bundle inputBundle = new Bundle();
        inputBundle.putInt("COM1PowerStatus", status);
        this.mOSSDKManager.executeMethod("MISC", "setCOM1PowerStatus", inputBundle, 4003);
    }

    public synchronized int getCOM2PowerStatus() throws HonOSException {
        return ((Integer) this.mOSSDKManager.executeMethodForSingleResult("MISC", "getCOM2PowerStatus", null, 4004, "COM2PowerStatus")).intValue();
    }

    public synchronized void setCOM2PowerStatus(int status) throws HonOSException {
        Bundle inputBundle = new Bundle();
        inputBundle.putInt("COM2PowerStatus", status);
        this.mOSSDKManager.executeMethod("MISC", "setCOM2PowerStatus", inputBundle, 4005);
    }

    public synchronized int getUSBPowerStatus() throws HonOSException {
        return ((Integer) this.mOSSDKManager.executeMethodForSingleResult("MISC", "getUSBPowerStatus", null, 4006, "USBPowerStatus")).intValue();
    }

    public synchronized void setUSBPowerStatus(int status) throws HonOSException {
        Bundle inputBundle = new Bundle();
        inputBundle.putInt("USBPowerStatus", status);
        this.mOSSDKManager.executeMethod("MISC", "setUSBPowerStatus", inputBundle, 4007);
    }

    /**
     * Keypad backlight and caps lock status are plain ints passed straight through in both
     * directions.
     */
    public synchronized int getKeypadBacklightStatus() throws HonOSException {
        return ((Integer) this.mOSSDKManager.executeMethodForSingleResult("MISC", "getKeypadBacklightStatus", null, 4008, "KeypadBacklightStatus")).intValue();
    }

    public synchronized void setKeypadBacklightStatus(int status) throws HonOSException {
        Bundle inputBundle = new Bundle();
        inputBundle.putInt("KeypadBacklightStatus", status);
        this.mOSSDKManager.executeMethod("MISC", "setKeypadBacklightStatus", inputBundle, 4009);
    }

    public synchronized int getCapsLockStatus() throws HonOSException {
        return ((Integer) this.mOSSDKManager.executeMethodForSingleResult("MISC", "getCapsLockStatus", null, 4010, "CapsLockStatus")).intValue();
    }

    public synchronized void setCapsLockStatus(int status) throws HonOSException {
        Bundle inputBundle = new Bundle();
        inputBundle.putInt("CapsLockStatus", status);
        this.mOSSDKManager.executeMethod("MISC", "setCapsLockStatus", inputBundle, 4011);
    }

    /**
     * RTS status for each COM port is likewise read and written as an uninterpreted int.
     */
    public synchronized int getCOM1RTSStatus() throws HonOSException {
        return ((Integer) this.mOSSDKManager.executeMethodForSingleResult("MISC", "getCOM1RTSStatus", null, 4012, "COM1RTSStatus")).intValue();
    }

    public synchronized void setCOM1RTSStatus(int status) throws HonOSException {
        Bundle inputBundle = new Bundle();
        inputBundle.putInt("COM1RTSStatus", status);
        this.mOSSDKManager.executeMethod("MISC", "setCOM1RTSStatus", inputBundle, 4013);
    }

    public synchronized int getCOM2RTSStatus() throws HonOSException {
        return ((Integer) this.mOSSDKManager.executeMethodForSingleResult("MISC", "getCOM2RTSStatus", null, 4014, "COM2RTSStatus")).intValue();
    }

    public synchronized void setCOM2RTSStatus(int status) throws HonOSException {
        Bundle inputBundle = new Bundle();
        inputBundle.putInt("COM2RTSStatus", status);
        this.mOSSDKManager.executeMethod("MISC", "setCOM2RTSStatus", inputBundle, 4015);
    }

    public synchronized int getFactoryResetStatus() throws HonOSException {
        return ((Integer) this.mOSSDKManager.executeMethodForSingleResult("MISC", "getFactoryResetStatus", null, 4016, "devInfoFactoryResetStatus")).intValue();
    }

    /**
     * The value goes under factoryResetStatus, a different key from devInfoFactoryResetStatus,
     * which getFactoryResetStatus reads.
     */
    public synchronized void setFactoryResetStatus(int status) throws HonOSException {
        Bundle inputBundle = new Bundle();
        inputBundle.putInt("factoryResetStatus", status);
        this.mOSSDKManager.executeMethod("MISC", "setFactoryResetStatus", inputBundle, 4017);
    }

    /**
     * The service's result Bundle is returned as is, so the caller must know its keys.
     */
    public synchronized Bundle getDeviceInfo() throws HonOSException {
        return this.mOSSDKManager.executeMethod("MISC", "getDeviceInfo", null, 4018);
    }

    /**
     * Returns no value; the outcome reaches the caller through osCallback via
     * executeMethodForAsyncResult. The lock therefore covers only the dispatch of the request.
     */
    public synchronized void doCryption(int type, String data, OSSDKCallback osCallback) throws HonOSException {
        Bundle inputBundle = new Bundle();
        inputBundle.putInt("cryptionType", type);
        inputBundle.putString("cryptionData", data);
        this.mOSSDKManager.executeMethodForAsyncResult("MISC", "doCryption", inputBundle, 4019, osCallback);
    }
}
