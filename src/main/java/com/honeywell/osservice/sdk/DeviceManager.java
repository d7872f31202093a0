package com.honeywell.osservice.sdk;

import android.content.Context;
import android.os.Bundle;

/**
 * Device Manager
 */

public class DeviceManager {
    private static final String TAG = "DeviceManager";

    private OSSDKManager mOSSDKManager;
    /**
     * One instance per process. The first Context builds it; later contexts are only checked for
     * null.
     */
    private static DeviceManager sInstance;

    private DeviceManager(Context context) {
        mOSSDKManager = OSSDKManager.getInstance(context);
    }

    private void bind(final StatusListener listener) {
        mOSSDKManager.bindOSService(listener);
    }

    /**
     * Create DeviceManager Instance
     * Could be called multiple times
     *
     * @param context  context to bind the Service
     * @param listener
     */
    public static synchronized void create(Context context, final CreateListener<DeviceManager> listener) {

        // Checked before the instance is built, so a rejected call leaves sInstance unchanged.
        if (context == null || listener == null) {
            throw new IllegalArgumentException("context and listener should not be null");
        }

        if (sInstance == null) {
            sInstance = new DeviceManager(context);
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
     * Get DeviceManager Instance
     *
     * @param context
     */
    public static synchronized DeviceManager getInstance(Context context) {
        // No listener is passed, so readiness is not reported. Check isReady before calling
        // methods.
        return getInstance(context, null);
    }

    /**
     * Clean Up DeviceManager Instance
     * Just unbind OS Service but do not clean up instance
     * Use create to rebind
     */
    public void close() {
        mOSSDKManager.unbindOSService();
    }

    /**
     * Get the status of the device key input (such as the hardware keys in the device).
     * Return Value  Boolean Status of the device key input. TRUE means the key input is enabled. FALSE means the key input is disabled.
     */
    public synchronized boolean getKeyInputStatus() throws HonOSException {
        // The service names this "getButtonInputStatus" and the result key "buttonInputStatus".
        // Each DEVICE call here uses its own number from 6000 to 6023. Unboxing on return throws
        // NullPointerException if the result is null.
        Boolean result = (Boolean) mOSSDKManager.executeMethodForSingleResult("DEVICE", "getButtonInputStatus", null, 6010, "buttonInputStatus");
        return result;
    }

    /**
     * Disable the device key input (such as the hardware keys in the device).
     */
    public synchronized void disableKeyInput() throws HonOSException {
        // On the service side, key input is called "Button" input.
        mOSSDKManager.executeMethod("DEVICE", "disableButtonInput", null, 6012);
    }

    /**
     * Disable the touchscreen input.
     */
    public synchronized void disableTouchscreen() throws HonOSException {
        mOSSDKManager.executeMethod("DEVICE", "disableTouchscreen", null, 6009);
    }

    /**
     * Disable the USB input.
     */
    public synchronized void disableUSBInput() throws HonOSException {
        mOSSDKManager.executeMethod("DEVICE", "disableUSBInput", null, 6023);
    }

    /**
     * Enable the device key input (such as the hardware keys in the device).
     */
    public synchronized void enableKeyInput() throws HonOSException {
        mOSSDKManager.executeMethod("DEVICE", "enableButtonInput", null, 6011);
    }

    /**
     * Enable the touchscreen input.
     */
    public synchronized void enableTouchscreen() throws HonOSException {
        mOSSDKManager.executeMethod("DEVICE", "enableTouchscreen", null, 6008);
    }

    /**
     * Enable the USB input.
     */
    public synchronized void enableUSBInput() throws HonOSException {
        mOSSDKManager.executeMethod("DEVICE", "enableUSBInput", null, 6022);
    }

    /**
     * Get the name of the active Touch Profile.
     */
    public synchronized String getActiveTouchProfile() throws HonOSException {
        // The cast expects a String result; any other type throws ClassCastException.
        String result = (String) mOSSDKManager.executeMethodForSingleResult("DEVICE", "getActiveTouchProfile", null, 6018, "activeTouchProfile");
        return result;
    }

    /**
     * Get the data of the Asset Number.
     * Return Value  String Data of the Asset Number
     */
    public synchronized String getAssetNumber() throws HonOSException {
        String result = (String) mOSSDKManager.executeMethodForSingleResult("DEVICE", "getAssetNumber", null, 6003, "assetNumber");
        return result;
    }

    /**
     * Get the MAC address of Bluetooth.
     */
    public synchronized Bundle getBluetoothAddress(String addressId) throws HonOSException {
        Bundle inParam = new Bundle();
        inParam.putString("addressId", addressId);
        // Returns the raw result Bundle. Callers read the address keys from it themselves.
        Bundle result = mOSSDKManager.executeMethod("DEVICE", "getBluetoothAddress", inParam, 6016);
        return result;
    }

    /**
     * Get the data of the Hall Sensor Status.
     */
    public synchronized Bundle getHallSensorStatus(String hallSensorId) throws HonOSException {
        Bundle inParam = new Bundle();
        inParam.putString("hallSensorId", hallSensorId);
        Bundle result = mOSSDKManager.executeMethod("DEVICE", "getHallSensorStatus", inParam, 6006);
        return result;
    }

    /**
     * Get the IMEI data of the device.
     * Return Value  String IMEI data
     */
    public synchronized String getIMEI() throws HonOSException {
        String result = (String) mOSSDKManager.executeMethodForSingleResult("DEVICE", "getIMEI", null, 6002, "imei");
        return result;
    }

    /**
     * Get the current temperature within the device.
     */
    public synchronized String getInternalTemperature() throws HonOSException {
        String result = (String) mOSSDKManager.executeMethodForSingleResult("DEVICE", "getInternalTemperature", null, 6015, "internalTemperature");
        return result;
    }

    /**
     * Get the serial number (SN) data of the mobile device.
     * Return Value  String SN data
     */
    public synchronized String getSerialNumber() throws HonOSException {
        String result = (String) mOSSDKManager.executeMethodForSingleResult("DEVICE", "getSerialNumber", null, 6000, "serialNumber");
        return result;
    }

    /**
     * Get an array of supported Touch Profile Names
     * Return Value  String[] Array of Touch Profile Names
     */
    public synchronized String[] getTouchProfiles() throws HonOSException {
        // The cast expects a String array. A result of another type throws ClassCastException.
        String[] result = (String[]) mOSSDKManager.executeMethodForSingleResult("DEVICE", "getTouchProfiles", null, 6017, "touchProfiles");
        return result;
    }

    /**
     * Get the status of the touchscreen input.
     * Return Value  Boolean Status of the touchscreen input. TRUE means the touchscreen input is enabled. FALSE means the touchscreen input is disabled.
     */
    public synchronized boolean getTouchscreenStatus() throws HonOSException {
        // Unboxing on return throws NullPointerException if the result is null.
        Boolean result = (Boolean) mOSSDKManager.executeMethodForSingleResult("DEVICE", "getTouchscreenStatus", null, 6007, "touchscreenStatus");
        return result;
    }

    /**
     * Get the state of the USB input.
     * Return Value  Boolean Status of the USB input. True means the USB input is enabled. False means the USB input is disabled.
     */
    public synchronized boolean getUSBInputStatus() throws HonOSException {
        // The result key is "USBInputStatus", starting with capitals, unlike the other keys.
        Boolean result = (Boolean) mOSSDKManager.executeMethodForSingleResult("DEVICE", "getUSBInputStatus", null, 6021, "USBInputStatus");
        return result;
    }

    /**
     * Get the MAC address of WiFi.
     */
    public synchronized Bundle getWifiMacAddress(String addressId) throws HonOSException {
        Bundle inParam = new Bundle();
        inParam.putString("addressId", addressId);
        // The service method is named "getMacAddress", not after WiFi.
        Bundle result = mOSSDKManager.executeMethod("DEVICE", "getMacAddress", inParam, 6001);
        return result;
    }

    /**
     * Judge if DeviceManager is ready
     */
    public boolean isReady() {
        return mOSSDKManager.isConnected();
    }

    /**
     * Sends the profile name unchecked. getTouchProfiles lists the names the device reports.
     */
    public synchronized void setActiveTouchProfile(String activeTouchProfile) throws HonOSException {
        Bundle inParam0 = new Bundle();
        inParam0.putString("activeTouchProfile", activeTouchProfile);
        mOSSDKManager.executeMethod("DEVICE", "setActiveTouchProfile", inParam0, 6019);

    }

    /**
     * Set the Asset Number.
     * Parameters
     * assetNumber String data of the Asset Number.
     */
    public synchronized void setAssetNumber(String assetNumber) throws HonOSException {
        Bundle inParam = new Bundle();
        inParam.putString("assetNumber", assetNumber);
        mOSSDKManager.executeMethod("DEVICE", "setAssetNumber", inParam, 6004);
    }

    /**
     * Set an RGB LED notification.
     */
    public synchronized void setRGBLedNotification(int rgbLedColor, int rgbLedPeriod, int rgbLedDuty) throws HonOSException {
        // The three ints are passed as given, with no range or format check here.
        Bundle inParam = new Bundle();
        inParam.putInt("rgbLedColor", rgbLedColor);
        inParam.putInt("rgbLedPeriod", rgbLedPeriod);
        inParam.putInt("rgbLedDuty", rgbLedDuty);
        mOSSDKManager.executeMethod("DEVICE", "setRGBLedNotification", inParam, 6020);
    }

    /**
     * Factory reset or clean mobile device data.
     * Parameters
     * resetType To indicate which kind of reset should be performed
     */
    public synchronized void wipeDevice(int resetType) throws HonOSException {
        // resetType is passed unchecked, and the service decides what each value does. This call
        // can erase device data.
        Bundle inParam = new Bundle();
        inParam.putInt("resetType", resetType);
        mOSSDKManager.executeMethod("DEVICE", "wipeDevice", inParam, 6005);
    }

    /**
     * Like create, but the listener may be null and the instance is returned before any readiness
     * is known.
     */
    private static synchronized DeviceManager getInstance(Context context, final StatusListener listener) {
        if (context == null) {
            throw new IllegalArgumentException("context should not be null");
        }

        if (sInstance == null) {
            sInstance = new DeviceManager(context);
        }

        sInstance.bind(listener);
        return sInstance;
    }
}
