package com.honeywell.osservice.sdk;

/**
 * Told once whether binding the OS service succeeded (see OSSDKManager.bindOSService).
 */
interface StatusListener {
    /**
     * Package-private, so it is used only within this package.
     */
    void onReady();

    void onError(String message);
}
