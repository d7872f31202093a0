package com.honeywell.osservice.sdk;

import android.os.Bundle;

/**
 * Receives the result of an asynchronous OS service call on the main thread; "status" in the
 * result is "ok" or "error".
 */
public interface OSSDKCallback {
    /**
     * Read "status" before trusting the other keys in the result.
     */
    void onResult(Bundle result);
}
