/*
 * Exposes the key remapping and wakeup-key settings of a device OS service through one
 * process-wide instance that wraps a shared OSSDKManager. Callers get the instance in one of two
 * ways: create passes it to a listener once the service binding reports ready, while getInstance
 * returns it at once. isReady tells whether the connection is up. Each operation forwards a
 * service group, method name, request code and optional Bundle to OSSDKManager, and the query
 * methods turn the JSON text or Bundle that comes back into KeyInfo and KeyRemappedInfo lists.
 */
package com.honeywell.osservice.sdk;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.honeywell.osservice.data.KeyInfo;
import com.honeywell.osservice.data.KeyRemappedInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KeyboardManager {
    private static final String KEYREMAP_KEY_CODE = "keycode";
    private static final String KEYREMAP_KEY_NAME = "keyname";
    /**
     * Field names inside each remap record read by getKeyRemappedInfo; the NEW_ fields are read
     * only for key-to-key records and APP only for key-to-app records.
     */
    private static final String KEY_APP = "APP";
    private static final String KEY_NEW_KEY = "NEW_KEY";
    private static final String KEY_NEW_KEY_CODE = "NEW_KEY_CODE";
    private static final String KEY_ORG_KEY = "ORG_KEY";
    private static final String KEY_ORG_KEY_CODE = "ORG_KEY_CODE";
    private static final String KEY_TYPE = "TYPE";
    private static final String TAG = KeyboardManager.class.getSimpleName();
    /**
     * Created lazily under the class lock and never reset, not even by close.
     */
    private static KeyboardManager sInstance;
    private OSSDKManager mOSSDKManager;

    private KeyboardManager(Context context) {
        this.mOSSDKManager = OSSDKManager.getInstance(context);
    }

    /**
     * Binds again on every call, passing the given listener to bindOSService. A null context is
     * rejected before anything is created.
     */
    private static synchronized KeyboardManager getInstance(Context context, StatusListener listener) {
        KeyboardManager keyboardManager;
        synchronized (KeyboardManager.class) {
            if (context == null) {
                throw new IllegalArgumentException("context should not be null");
            }
            if (sInstance == null) {
                sInstance = new KeyboardManager(context);
            }
            sInstance.bind(listener);
            keyboardManager = sInstance;
        }
        return keyboardManager;
    }

    /**
     * The instance is created or reused and bound at once, but the caller receives it only through
     * listener.onCreate after onReady, or gets the error text through onError. A null argument
     * throws IllegalArgumentException before any binding.
     */
    public static synchronized void create(Context context, final CreateListener<KeyboardManager> listener) {
        synchronized (KeyboardManager.class) {
            if (context != null && listener != null) {
                if (sInstance == null) {
                    sInstance = new KeyboardManager(context);
                }
                sInstance.bind(new StatusListener() {
                    @Override // com.honeywell.osservice.sdk.StatusListener
                    public void onError(String errorMsg) {
                        listener.onError(errorMsg);
                    }

                    @Override // com.honeywell.osservice.sdk.StatusListener
                    public void onReady() {
                        listener.onCreate(KeyboardManager.sInstance);
                    }
                });
            } else {
                throw new IllegalArgumentException("context and listener should not be null");
            }
        }
    }

    /**
     * Binds with a null listener and returns without waiting, so isReady may still be false here.
     */
    public static synchronized KeyboardManager getInstance(Context context) {
        KeyboardManager instance;
        synchronized (KeyboardManager.class) {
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

    /**
     * The object stays in sInstance, so a later create or getInstance binds the same object again.
     */
    public void close() {
        this.mOSSDKManager.unbindOSService();
    }

    /**
     * The service returns one JSON object whose values are JSON strings, one per remapped key, and
     * each is parsed on its own. For example, the value
     * {"ORG_KEY":"F1","ORG_KEY_CODE":131,"TYPE":100,"APP":"x"} yields a remap from F1/131 to app
     * x. Empty values and other TYPE values are skipped.
     */
    public synchronized List<KeyRemappedInfo> getKeyRemappedInfo() throws HonOSException {
        String keyRemappedInfoString = (String) this.mOSSDKManager.executeMethodForSingleResult("KEYREMAP", "getKeyRemappedList", null, 1002, "keyRemappedList");
        List<KeyRemappedInfo> result = new ArrayList<>();
        Log.d("OSSDK_" + TAG, "keyRemappedInfoString: " + keyRemappedInfoString);
        try {
            JSONObject root = new JSONObject(keyRemappedInfoString);
            Iterator<String> iterator = root.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                String data = root.getString(key);
                if (!TextUtils.isEmpty(data)) {
                    JSONObject obj = new JSONObject(data);
                    String orgKeyName = obj.getString(KEY_ORG_KEY);
                    int orgKeyCode = obj.getInt(KEY_ORG_KEY_CODE);
                    int type = obj.getInt(KEY_TYPE);
                    // 101: remapped to another key, 100: remapped to an app
                    if (type == 101) {
                        String newKeyName = obj.getString(KEY_NEW_KEY);
                        int newKeyCode = obj.getInt(KEY_NEW_KEY_CODE);
                        result.add(new KeyRemappedInfo(new KeyInfo(orgKeyName, orgKeyCode), new KeyInfo(newKeyName, newKeyCode)));
                    } else if (type == 100) {
                        String appName = obj.getString(KEY_APP);
                        result.add(new KeyRemappedInfo(new KeyInfo(orgKeyName, orgKeyCode), appName));
                    }
                }
            }
            return result;
        } catch (JSONException e) {
            e.printStackTrace();
            throw new HonOSException(10004, e.getMessage());
        }
    }

    /**
     * Parses a JSON array of keyname/keycode objects into KeyInfo entries in array order; an empty
     * array gives an empty list.
     */
    public synchronized List<KeyInfo> getSupportKeyInfo() throws HonOSException {
        List<KeyInfo> result;
        result = new ArrayList<>();
        String keyListString = (String) this.mOSSDKManager.executeMethodForSingleResult("KEYREMAP", "getSupportKeyInfo", null, 1001, "supportKeyInfo");
        try {
            JSONArray array = new JSONArray(keyListString);
            for (int i = 0; i < array.length(); i++) {
                JSONObject keyObj = array.getJSONObject(i);
                result.add(new KeyInfo(keyObj.getString(KEYREMAP_KEY_NAME), keyObj.getInt(KEYREMAP_KEY_CODE)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            throw new HonOSException(10004, e.getMessage());
        }
        return result;
    }

    /**
     * No check is made here that either code is among those from getSupportKeyInfo.
     */
    public synchronized void remapToKey(int keyCode, int newKeyCode) throws HonOSException {
        Bundle inputBundle = new Bundle();
        inputBundle.putInt("keyCode", keyCode);
        inputBundle.putInt("newKeyCode", newKeyCode);
        this.mOSSDKManager.executeMethod("KEYREMAP", "setKeyremap", inputBundle, 1000);
    }

    public synchronized void clearKeyRemap(int keyCode) throws HonOSException {
        Bundle inputBundle = new Bundle();
        inputBundle.putInt("keyCode", keyCode);
        this.mOSSDKManager.executeMethod("KEYREMAP", "clearKeyremap", inputBundle, 1004);
    }

    public synchronized void clearAllKeyRemaps() throws HonOSException {
        this.mOSSDKManager.executeMethod("KEYREMAP", "clearAllKeyremap", null, 1005);
    }

    /**
     * A null or empty activity name is rejected with HonOSException 10002 before the service is
     * called.
     */
    public synchronized void remapToActivity(int keyCode, String activityName) throws HonOSException {
        if (!TextUtils.isEmpty(activityName)) {
            Bundle inputBundle = new Bundle();
            inputBundle.putInt("keyCode", keyCode);
            inputBundle.putString("activityName", activityName);
            this.mOSSDKManager.executeMethod("KEYREMAP", "setKeyremapToApp", inputBundle, 1003);
        } else {
            throw new HonOSException(10002, "Invalid activity name");
        }
    }

    /**
     * Uses the DEVICE group and reads the Bundle directly: each key is a key name and its int
     * value is the key code. List order follows the Bundle's key set.
     */
    public synchronized List<KeyInfo> getWakeupKeyList() throws HonOSException {
        List<KeyInfo> wakeupKeyList;
        wakeupKeyList = new ArrayList<>();
        Bundle result = this.mOSSDKManager.executeMethod("DEVICE", "getWakeupKeyList", null, 6013);
        for (String key : result.keySet()) {
            wakeupKeyList.add(new KeyInfo(key, result.getInt(key)));
        }
        return wakeupKeyList;
    }

    public synchronized void setWakeupKeyEnable(int keyCode, boolean enabled) throws HonOSException {
        Bundle inputBundle = new Bundle();
        inputBundle.putInt("keyCode", keyCode);
        inputBundle.putBoolean("wakeupEnable", enabled);
        this.mOSSDKManager.executeMethod("DEVICE", "setWakeupKeyEnable", inputBundle, 6014);
    }
}
