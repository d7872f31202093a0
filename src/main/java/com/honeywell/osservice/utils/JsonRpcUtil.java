package com.honeywell.osservice.utils;

import android.os.Bundle;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * JSON-RPC 2.0 messages to and from the OS service. A request names its method
 * "SERVICE.method" and carries the parameter bundle as an object; a response carries either a
 * "result" or an "error" object, which are handed back as bundles.
 */
public class JsonRpcUtil {
    /**
     * Set only by parseRespJsonRPC, and at most one of the two is ever non-null.
     */
    private Bundle mResult;
    private Bundle mError;

    /**
     * Returns null when the parameters cannot be written as JSON.
     */
    public static String formatJsonRpcRequest(String service, String method, Bundle params, int id) {
        try {
            JSONObject jsonParams = new JSONObject();
            // Null params still produce an empty "params" object, not a missing key.
            if (params != null) {
                for (String key : params.keySet()) {
                    // JSONObject.wrap gives null for values it cannot convert, and put with null
                    // removes the key, so such a parameter is silently left out.
                    jsonParams.put(key, JSONObject.wrap(params.get(key)));
                }
            }
            JSONObject request = new JSONObject();
            request.put("jsonrpc", "2.0");
            request.put("method", service + "." + method);
            request.put("params", jsonParams);
            request.put("id", id);
            // Example: service "A", method "b", no params and id 7 give
            // {"jsonrpc":"2.0","method":"A.b","params":{},"id":7}.
            return request.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * A response that cannot be parsed has neither result nor error.
     */
    public static JsonRpcUtil parseRespJsonRPC(String response) {
        JsonRpcUtil jsonRpcUtil = new JsonRpcUtil();
        try {
            JSONObject root = new JSONObject(response);
            // "error" is checked first, so a response holding both keys counts as failed. A
            // response with neither key leaves both bundles null.
            if (root.has("error")) {
                // If "error" or "result" is not an object, getJSONObject throws, and the catch
                // leaves both bundles null.
                jsonRpcUtil.mError = toBundle(root.getJSONObject("error"));
            } else if (root.has("result")) {
                jsonRpcUtil.mResult = toBundle(root.getJSONObject("result"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonRpcUtil;
    }

    /**
     * Nested objects become bundles and arrays become string arrays.
     */
    private static Bundle toBundle(JSONObject object) throws JSONException {
        Bundle bundle = new Bundle();
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = object.get(key);
            if (value instanceof JSONObject) {
                bundle.putBundle(key, toBundle((JSONObject) value));
            } else if (value instanceof JSONArray) {
                JSONArray array = (JSONArray) value;
                String[] strings = new String[array.length()];
                for (int i = 0; i < array.length(); i++) {
                    // getString gives each element's text, so numbers or objects inside arrays
                    // arrive as strings.
                    strings[i] = array.getString(i);
                }
                bundle.putStringArray(key, strings);
            } else if (value instanceof Boolean) {
                bundle.putBoolean(key, (Boolean) value);
            } else if (value instanceof Integer) {
                // Numbers keep the type the parser produced, whether Integer, Long or Double, so
                // callers must read them with the matching getter.
                bundle.putInt(key, (Integer) value);
            } else if (value instanceof Long) {
                bundle.putLong(key, (Long) value);
            } else if (value instanceof Double) {
                bundle.putDouble(key, (Double) value);
            } else if (value != JSONObject.NULL) {
                bundle.putString(key, value.toString());
            }
        }
        return bundle;
    }

    public boolean isRespSuccess() {
        // Only the result decides success, so an unparsable response also reports false.
        return mResult != null;
    }

    public Bundle getResult() {
        return mResult;
    }

    public Bundle getError() {
        return mError;
    }
}
