package com.honeywell.osservice.sdk;

import android.content.Context;
import android.os.Bundle;

import java.io.UnsupportedEncodingException;

/**
 * System configuration manager provides APIs of system interface to interact with
 * system peripherals like network and bluetooth etc.
 */
public class SystemConfigManager {

    private static final String TAG = SystemConfigManager.class.getSimpleName();

    private OSSDKManager mOSSDKManager;

    private static SystemConfigManager sInstance;

    private SystemConfigManager(Context context) {
        // Shares one OSSDKManager, and so one service binding, with every other manager.
        mOSSDKManager = OSSDKManager.getInstance(context);
    }

    private void bind(StatusListener listener) {
        mOSSDKManager.bindOSService(listener);
    }

    /**
     * Create instance of SystemConfigManager.
     * <p>
     * Use SystemConfigManager to interact with the system configuration peripherals.
     * </p>
     *
     * @param context  The context
     * @param listener Create listener
     */
    public synchronized static void create(Context context, final CreateListener<SystemConfigManager> listener) {
        if (context == null || listener == null) {
            throw new IllegalArgumentException("context and listener should not be null");
        }
        if (sInstance == null) {
            sInstance = new SystemConfigManager(context);
        }
        // The anonymous listener is new on each call, so the hashCode-keyed map keeps one entry
        // per create call.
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
     * Get instance of SystemConfigManager.
     *
     * @param context The context
     * @return The instance of SystemConfigManager
     */
    public synchronized static SystemConfigManager getInstance(Context context) {
        return getInstance(context, null);
    }

    /**
     * Close SystemConfigManager.
     * <p>
     * Call this method to unbind from the OS service.
     * </p>
     */
    public void close(){
        // This closes the shared connection, so every other manager becomes not ready.
        mOSSDKManager.unbindOSService();
    }

    /**
     * Apply configuration from a file.
     * <p>
     * You can apply configuration by a file that is stored on the device.
     * </p>
     *
     * @param path The string which contains the configuration file's path on the device
     * @throws HonOSException
     */
    public synchronized void applyConfigByFile(String path) throws HonOSException{
        Bundle bundle = new Bundle();
        bundle.putString("configPath",path);
        // Request ids in the 7000 range are passed unchanged as the JSON-RPC id.
        mOSSDKManager.executeMethod("SYSTEMCONFIG", "applyConfigByFile", bundle, 7003);
    }

    /**
     * Clear all recent tasks.
     *
     * @throws HonOSException
     */
    public synchronized void clearRecentApps() throws HonOSException{
        mOSSDKManager.executeMethod("SYSTEMCONFIG", "clearRecentApps", null, 7018);
    }

    /**
     * Turn off network time update.
     *
     * @throws HonOSException
     */
    public synchronized void disableNITZ() throws HonOSException{
        mOSSDKManager.executeMethod("SYSTEMCONFIG", "disableNITZ", null, 7001);
    }

    /**
     * Download file to external storage.
     * <p>
     * The result is sent back through the OSSDKCallback interface.
     * </p>
     *
     * @param downloadUrl   The string which indicates download URL
     * @param fileHash      The string which indicates the file hash to be verified
     * @param destDirectory The string which indicates the destination's directory
     * @param destFileName  The string which indicates the destination's file name
     * @param callback      The callback for downloading, which provides callback method {@link OSSDKCallback#onResult(Bundle)}
     * @throws HonOSException
     */
    public synchronized void downloadFileToExternalStorage(String downloadUrl, String fileHash, String destDirectory, String destFileName, OSSDKCallback callback) throws HonOSException{
        Bundle bundle = new Bundle();
        bundle.putString("downloadUrl",downloadUrl);
        bundle.putString("downloadFileHash",fileHash);
        bundle.putString("downloadFilePath",destDirectory);
        bundle.putString("downloadFileName",destFileName);
        // Returns once the request is accepted. The download result arrives later on the main
        // thread, with "status" set to "ok" or "error".
        mOSSDKManager.executeMethodForAsyncResult("SYSTEMCONFIG", "downloadFileToExternalStorage", bundle, 7008, callback);
    }

    /**
     * Turn on network time update.
     *
     * @throws HonOSException
     */
    public synchronized void enableNITZ() throws HonOSException{
        mOSSDKManager.executeMethod("SYSTEMCONFIG", "enableNITZ", null, 7000);
    }

    /**
     * Force stop a package.
     *
     * @param packageName The string which indicates the package's name to be stopped
     * @throws HonOSException
     */
    public synchronized void forceStopPackage(String packageName) throws HonOSException{
        Bundle bundle = new Bundle();
        bundle.putString("packageName", packageName);
        mOSSDKManager.executeMethod("SYSTEMCONFIG", "forceStopPackage", bundle, 7014);
    }

    /**
     * Get information for specific counter
     *
     * @param counterId The string which indicates the counter's name to be retrieved.
     * @return A Bundle with the counter result.
     * @throws HonOSException
     */
    public synchronized Bundle getCounters(String counterId) throws HonOSException{
        Bundle bundle = new Bundle();
        bundle.putString("counterId", counterId);
        // The returned bundle is the service result with "status" removed.
        return mOSSDKManager.executeMethod("SYSTEMCONFIG", "getCounters", bundle, 7005);
    }

    /**
     * Get the default browser package name
     *
     * @return A Bundle contains the default browser package name.
     * @throws HonOSException
     */
    public synchronized Bundle getDefaultBrowser() throws HonOSException{
        return mOSSDKManager.executeMethod("SYSTEMCONFIG", "getDefaultBrowser", null, 7020);
    }

    /**
     * Get a Bundle of the default launcher's package name and class name
     *
     * @return A Bundle contains the default launcher's {@code packageName} and {@code className} in it.
     * @throws HonOSException
     */
    public synchronized Bundle getDefaultLauncher() throws HonOSException{
        return mOSSDKManager.executeMethod("SYSTEMCONFIG", "getDefaultLauncher", null, 7017);
    }

    /**
     * Get the version name of the installed OS service package
     *
     * @return The version name
     * @throws HonOSException
     */
    public synchronized String getOSExtensionSDKVersion() throws HonOSException{
        return mOSSDKManager.getOSExtensionSDKVersion();
    }

    /**
     * Get the system property
     *
     * @param key The string which indicates the property's key
     * @return The string which contains the property's value
     * @throws HonOSException
     */
    public synchronized String getSystemProperty(String key) throws HonOSException{
        Bundle bundle = new Bundle();
        bundle.putString("systemPropertiesKey",key);
        // The key and the method name are both plural on the wire, though this method is singular.
        // The result is cast to String.
        return (String)mOSSDKManager.executeMethodForSingleResult("SYSTEMCONFIG", "getSystemProperties", bundle, 7002, "systemProperties");
    }

    /**
     * Install an application package
     *
     * @param packagePath The string which indicates the file's path on the device
     * @param fileHash The string which indicates the file hash to be verified
     * @param callback      The callback for installation, which provides callback method {@link OSSDKCallback#onResult(Bundle)}
     * @throws HonOSException
     */
    public synchronized void installPackage(String packagePath, String fileHash, OSSDKCallback callback) throws HonOSException{
        Bundle bundle = new Bundle();
        bundle.putString("filePath", packagePath);
        bundle.putString("fileHash", fileHash);
        // Without a callback the install still starts, but its result is discarded.
        mOSSDKManager.executeMethodForAsyncResult("SYSTEMCONFIG", "installPackage", bundle, 7013, callback);
    }

    /**
     * check if SystemConfigManager is ready for usage
     *
     * @return a boolean value
     */
    public boolean isReady() {
        return mOSSDKManager.isConnected();
    }

    /**
     * Turn on/off bluetooth
     *
     * @param enable Set true to turn on bluetooth, set false to turn off bluetooth
     * @throws HonOSException
     */
    public synchronized void setBluetoothEnable(boolean enable) throws HonOSException{
        Bundle bundle = new Bundle();
        // Booleans go into the bundle under per-feature keys such as bluetoothEnable.
        bundle.putBoolean("bluetoothEnable",enable);
        mOSSDKManager.executeMethod("SYSTEMCONFIG", "setBluetoothEnable", bundle, 7010);
    }

    /**
     * Set the default browser package name
     *
     * @param packageName The string which indicates the default browser package name to be set.
     * @throws HonOSException
     */
    public synchronized void setDefaultBrowser(String packageName) throws HonOSException{
        Bundle bundle = new Bundle();
        bundle.putString("packageName", packageName);
        mOSSDKManager.executeMethod("SYSTEMCONFIG", "setDefaultBrowser", bundle, 7019);
    }

    /**
     * Set the default launcher
     *
     * @param packageName The string which indicates the launcher's package name
     * @param className The string which indicates the launcher's class name
     * @throws HonOSException
     */
    public synchronized void setDefaultLauncher(String packageName, String className) throws HonOSException{
        Bundle bundle = new Bundle();
        bundle.putString("packageName", packageName);
        bundle.putString("className", className);
        mOSSDKManager.executeMethod("SYSTEMCONFIG", "setDefaultLauncher", bundle, 7016);
    }

    /**
     * Set enabled languages
     *
     * @param languages The string array which stands for the enabled languages
     * @throws HonOSException
     */
    public synchronized void setLanguages(String[] languages) throws HonOSException{
        Bundle bundle = new Bundle();
        // A null array is passed through as is; nothing here checks it.
        bundle.putStringArray("languages",languages);
        mOSSDKManager.executeMethod("SYSTEMCONFIG", "setLanguages", bundle, 7009);
    }

    /**
     * Turn on/off location service
     *
     * @param enable Set true to turn on location service, set false to turn off location service
     * @throws HonOSException
     */
    public synchronized void setLocationEnable(boolean enable) throws HonOSException{
        Bundle bundle = new Bundle();
        bundle.putBoolean("locationEnable",enable);
        mOSSDKManager.executeMethod("SYSTEMCONFIG", "setLocationEnable", bundle, 7012);
    }

    /**
     * Turn on/off NFC service
     *
     * @param enable Set true to turn on NFC service, set false to turn off NFC service
     * @throws HonOSException
     */
    public synchronized void setNFCEnable(boolean enable) throws HonOSException{
        Bundle bundle = new Bundle();
        bundle.putBoolean("nfcEnable",enable);
        mOSSDKManager.executeMethod("SYSTEMCONFIG", "setNFCEnable", bundle, 7011);
    }

    /**
     * Set system property
     *
     * @param key The string which indicates the property's key
     * @param value The string which indicates the property's value
     * @throws HonOSException
     */
    public synchronized void setSystemProperty(String key, String value) throws HonOSException{
        Bundle bundle = new Bundle();
        bundle.putString("systemPropertiesKey",key);
        bundle.putString("systemPropertiesValue",value);
        // The service method is named setSystemProperties, but it sets a single key-value pair.
        mOSSDKManager.executeMethod("SYSTEMCONFIG", "setSystemProperties", bundle, 7015);
    }

    /**
     * Set WiFi AP configuration
     *
     * @param networkName The string which indicates the WiFi name (SSID)
     * @param password The string which indicates the WiFi AP password
     * @param securityType The string which indicates the WiFi AP security type
     * @throws HonOSException
     */
    public synchronized void setWifiAPConfiguration(String networkName, String password, String securityType) throws HonOSException{
        Bundle bundle = new Bundle();
        bundle.putString("wifiAPNetworkName",networkName);
        bundle.putString("wifiAPPassword",password);
        // The password is placed as plain text in the request bundle.
        bundle.putString("wifiAPSecurity",securityType);
        mOSSDKManager.executeMethod("SYSTEMCONFIG", "setWifiAPConfiguration", bundle, 7006);
    }

    /**
     * Turn on/off WiFi AP
     *
     * @param enable Set true to turn on WiFi AP, set false to turn off WiFi AP
     * @param callback The callback for sending result
     * @throws HonOSException
     */
    public synchronized void setWifiAPEnable(boolean enable, OSSDKCallback callback) throws HonOSException{
        Bundle bundle = new Bundle();
        bundle.putBoolean("wifiAPEnable",enable);
        // The result of turning the access point on or off comes back only through the callback.
        mOSSDKManager.executeMethodForAsyncResult("SYSTEMCONFIG", "setWifiAPEnable", bundle, 7007, callback);
    }

    /**
     * A null listener means the caller gets no ready or error notification.
     */
    private synchronized static SystemConfigManager getInstance(Context context, StatusListener listener) {
        if (context == null) {
            throw new IllegalArgumentException("context should not be null");
        }
        if (sInstance == null) {
            sInstance = new SystemConfigManager(context);
        }
        sInstance.bind(listener);
        return sInstance;
    }

    /**
     * Apply configuration from an EXM string.
     *
     * @param EXM (String) -- The configuration content. Its UTF-8 size must be less than 1000000 bytes.
     * @throws HonOSException
     */
    public synchronized void applyConfigByEXM(String EXM) throws HonOSException{

        try {
            // The limit is strict. A string of exactly 1,000,000 UTF-8 bytes is rejected with
            // 10002, and a null EXM throws NullPointerException here.
            if(EXM.getBytes("UTF-8").length >= 1000*1000) {
                throw new HonOSException(10002, "EXM content too large.");
            }
        } catch(UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        Bundle bundle = new Bundle();
        bundle.putString("configEXM", EXM);
        mOSSDKManager.executeMethod("SYSTEMCONFIG", "applyConfigByEXM", bundle, 7004);
    }
}
