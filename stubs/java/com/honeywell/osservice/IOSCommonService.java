/*
 * Stand-in for com.honeywell.osservice.IOSCommonService, the AIDL interface of HoneywellOSService
 * (the maker's OS service, bound with action "com.honeywell.osservice.HOS"; the repo lacks its
 * AIDL). Called members only. Stub is the service itself: it answers the one request the app sends,
 * SYSTEMCONFIG.getSystemProperties, from SYSTEM_PROPERTIES, which the run fills; a key the run did
 * not set has no value in the answer. Any other method gets the JSON-RPC error "Method not found".
 * A run connects it by registering a Stub as the binder for that intent (Robolectric:
 * ShadowApplication.setComponentNameAndServiceForBindServiceForIntent).
 */
package com.honeywell.osservice;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public interface IOSCommonService extends IInterface {

    /**
     * Takes a JSON-RPC request, answers it through callback and returns 0 once it is accepted.
     */
    int execute(String jsonRpc, IOSCallback callback) throws RemoteException;

    class Stub extends Binder implements IOSCommonService {
        private static final String DESCRIPTOR = "com.honeywell.osservice.IOSCommonService";

        /** The device's system properties (name to value), as the run sets them. */
        public static final Map<String, String> SYSTEM_PROPERTIES = new ConcurrentHashMap<>();

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Only a local Stub is found here, and a remote binder yields null, whereas generated AIDL
         * code wraps a remote binder in a proxy.
         */
        public static IOSCommonService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            return (IOSCommonService) obj.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public int execute(String jsonRpc, IOSCallback callback) throws RemoteException {
            try {
                JSONObject request = new JSONObject(jsonRpc);
                JSONObject response = new JSONObject();
                response.put("jsonrpc", "2.0");
                response.put("id", request.get("id"));
                if ("SYSTEMCONFIG.getSystemProperties".equals(request.getString("method"))) {
                    String key = request.getJSONObject("params").getString("systemPropertiesKey");
                    JSONObject result = new JSONObject();
                    result.put("systemProperties", SYSTEM_PROPERTIES.get(key));
                    response.put("result", result);
                } else {
                    JSONObject error = new JSONObject();
                    error.put("code", -32601);
                    error.put("message", "Method not found");
                    response.put("error", error);
                }
                callback.onResult(response.toString());
                return 0;
            } catch (JSONException e) {
                throw new RemoteException(e.getMessage());
            }
        }
    }
}
