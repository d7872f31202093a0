/*
 * Keeps one process-wide binding to the OS service and turns each call into a JSON-RPC string sent
 * through IOSCommonService. Status listeners and async callbacks are stored in maps keyed by the
 * string form of their hashCode. Replies reach them through handlers on the main looper, which
 * drop each entry after one delivery. Synchronous calls block on a FutureTask that completes when
 * the service calls back or returns a nonzero code. bindOSService must have reached the connected
 * state first, or every execute method throws 10001.
 */
package com.honeywell.osservice.sdk;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.honeywell.osservice.IOSCallback;
import com.honeywell.osservice.IOSCommonService;
import com.honeywell.osservice.data.ErrorCode;
import com.honeywell.osservice.utils.JsonRpcUtil;

import java.util.HashMap;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/**
 * OSSDK Manager. Handles core functionality to connect and communicate with HoneywellOSService
 * through {@link IOSCommonService}
 */
class OSSDKManager {

    private static final String TAG = OSSDKManager.class.getSimpleName();

    /**
     * Created lazily by getInstance and shared by every manager that wraps it.
     */
    private static OSSDKManager sInstance;

    // ActionId to Intent to bind service
    private static final String ACTION_OS_SERVICE = "com.honeywell.osservice.HOS";

    // The PackageName of HoneywellOSService
    private static final String PACKAGE_NAME_OS_SERVICE = "com.honeywell.osservice";

    /**
     * Used as the Message.what for mHandler; any other value notifies no one, though the listener
     * is still removed.
     */
    private static final int MSG_TYPE_READY = 0;
    private static final int MSG_TYPE_ERROR = 1;

    private static final String KEY_LISTENER = "keyListener";
    private static final String KEY_MESSAGE = "keyMessage";

    private static final String KEY_OSSDK_CALLBACK = "keyOSSDKCallback";

    /**
     * Keyed by String.valueOf(listener.hashCode()), so two listeners with equal hash codes share
     * one slot and the later put replaces the earlier.
     */
    private HashMap<String, StatusListener> mStatusListenerMap = new HashMap<>();

    /**
     * Same keying as mStatusListenerMap; each entry is removed after its first result is
     * delivered.
     */
    private HashMap<String, OSSDKCallback> mOSSDKCallbackMap = new HashMap<>();

    private ServiceConnection mServiceConnection;

    /**
     * Set true in onServiceConnected and false on disconnect or unbind; every execute method
     * checks it before calling the service.
     */
    private boolean isConnected;

    private IOSCommonService mOSCommonService;

    private Context mContext;

    /**
     * Runs on the main thread. It finds the listener named in the bundle, notifies it once and
     * removes it, so a second message for the same id returns false and does nothing.
     */
    private final Handler.Callback mCallback = new Handler.Callback() {
        @Override
        public synchronized boolean handleMessage(Message msg) {
            Bundle bundle = (Bundle) msg.obj;
            String listenerId = bundle.getString(KEY_LISTENER);
            String message = bundle.getString(KEY_MESSAGE);
            StatusListener listener = mStatusListenerMap.get(listenerId);
            if (listener != null) {
                switch (msg.what) {
                    case MSG_TYPE_READY:
                        listener.onReady();
                        break;
                    case MSG_TYPE_ERROR:
                        listener.onError(message);
                        break;
                    default:
                        break;
                }
                // remove from status listener collection
                mStatusListenerMap.remove(listenerId);
                return true;
            }
            return false;
        }
    };

    // Handler to be created in main thread
    private final Handler mHandler = new Handler(Looper.getMainLooper(), mCallback);

    /**
     * Delivers async results on the main thread. The bundle carries the callback id under
     * KEY_OSSDK_CALLBACK next to the result fields.
     */
    private final Handler mOSSDKCallbackHandler = new Handler(Looper.getMainLooper(),
            new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {

                    Bundle bundle = (Bundle) msg.obj;

                    String callbackId = bundle.getString(KEY_OSSDK_CALLBACK);

                    // The routing key is stripped before onResult, so the caller sees only the
                    // service's fields plus status.
                    bundle.remove(KEY_OSSDK_CALLBACK);

                    OSSDKCallback callback = mOSSDKCallbackMap.get(callbackId);
                    if (callback != null) {
                        callback.onResult(bundle);
                        // One-shot: a later reply carrying the same id finds no callback and
                        // returns false.
                        mOSSDKCallbackMap.remove(callbackId);
                        return true;
                    }
                    return false;
                }
            });

    private OSSDKManager(Context context) {
        // The singleton outlives any caller, so it holds the application context rather than the
        // one passed in.
        mContext = context.getApplicationContext();
    }

    /**
     * Only the first call's context is used; contexts passed on later calls are ignored.
     */
    public static synchronized OSSDKManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new OSSDKManager(context);
        }
        return sInstance;
    }

    /**
     * A future completed only through set(), never by running its Callable. dowork sends the
     * request, and the result arrives either from OSCallbackImpl or directly from dowork when the
     * service returns a nonzero code.
     */
    private abstract static class OSSDKTask extends FutureTask<Bundle> implements OSSDKFuture<Bundle> {

        protected IOSCommonService mInterface;

        @SuppressWarnings("unchecked")
        OSSDKTask(IOSCommonService mInterface) {
            // run() is never invoked on this task, so this Callable exists only to satisfy the
            // FutureTask constructor.
            super(new Callable() {
                @Override
                public Object call() {
                    // never called because the result is delivered through set().
                    throw new IllegalStateException("this should never be called");
                }
            });

            this.mInterface = mInterface;
        }

        protected abstract void dowork() throws HonOSException;

        /**
         * Each task gets its own Binder stub, so a reply completes only the task that sent it.
         */
        protected IOSCallback callback = new OSCallbackImpl();
        private class OSCallbackImpl extends IOSCallback.Stub {

            public void onResult(String jsonRPCResp) {
                Bundle bundle = new Bundle();
                // returnValue 0 tells executeMethod that the call succeeded and a JSON-RPC
                // response is present.
                bundle.putInt("returnValue", 0);
                bundle.putString("jsonRPCResponse", jsonRPCResp);
                set(bundle);
            }
        }

        public OSSDKFuture<Bundle> start() throws HonOSException {
            dowork();
            return this;
        }

        /**
         * A null unit waits with no limit. Any failure, including a timeout or an interrupt,
         * becomes HonOSException 10001 with the cause's message. The cancel in finally leaves a
         * completed task unchanged, but after a timeout it makes a late set() from the callback a
         * no-op.
         */
        private Bundle internalGetResult(Long timeout, TimeUnit unit)
                throws HonOSException {
            try {
                if (unit == null) {
                    return get();
                }
                return get(timeout, unit);
            } catch (Exception e) {
                e.printStackTrace();
                throw new HonOSException(10001, e.getMessage());
            } finally {
                cancel(true /* mayInterruptIfRunning */);
            }
        }

        @Override
        public Bundle getResult() throws HonOSException {
            // Blocks the calling thread until the service replies or returns a nonzero code.
            return internalGetResult(null, null);
        }

        @Override
        public Bundle getResult(long timeout, TimeUnit unit) throws HonOSException {
            return internalGetResult(timeout, unit);
        }

        @Override
        public boolean cancel() {
            return false;
        }

        @Override
        public boolean isCanceled() {
            return false;
        }
    }

    /**
     * The message is null for READY and carries the error text for ERROR; mCallback reads both
     * keys back out of the bundle.
     */
    private void sendHandlerMessage(int what, String listenerId, String message) {
        Message msg = mHandler.obtainMessage(what);
        Bundle bundle = new Bundle();
        bundle.putString(KEY_LISTENER, listenerId);
        bundle.putString(KEY_MESSAGE, message);
        msg.obj = bundle;
        mHandler.sendMessage(msg);
    }

    /**
     * Registers the listener, creates the ServiceConnection once, and binds only when not already
     * connected. When already connected, this listener alone gets onReady, posted through
     * mHandler. A null listener just triggers the bind with no notification.
     */
    public synchronized void bindOSService(StatusListener listener) {

        if (listener != null) {
            mStatusListenerMap.put(String.valueOf(listener.hashCode()), listener);
        }
        // instantiate service connection only one time
        if (mServiceConnection == null) {
            mServiceConnection = new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                    Log.d("OSSDK_" + TAG, "os service connected");
                    // The cached proxy is what executeMethod and executeMethodForAsyncResult call
                    // on.
                    mOSCommonService = IOSCommonService.Stub.asInterface(service);
                    isConnected = true;
                    // callback onReady for every listener
                    for (String listenerId : mStatusListenerMap.keySet()) {
                        sendHandlerMessage(MSG_TYPE_READY, listenerId, null);
                    }
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {
                    Log.d("OSSDK_" + TAG, "os service disconnected");
                    mOSCommonService = null;
                    isConnected = false;
                    // callback onError for every listener
                    for (String listenerId : mStatusListenerMap.keySet()) {
                        sendHandlerMessage(MSG_TYPE_ERROR, listenerId, "HoneywellOSService disconnected");
                    }
                }
            };
        }
        // no need to bind service if service is already connected
        if (!isConnected) {
            Intent intent = new Intent(ACTION_OS_SERVICE);
            intent.setPackage(PACKAGE_NAME_OS_SERVICE);
            // A false return means no binding was made. Only this listener gets the error; other
            // listeners that are still waiting stay in the map.
            if (!mContext.bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE)) {
                // unbind service
                mContext.unbindService(mServiceConnection);
                // callback onError for specific listener
                if (listener != null) {
                    sendHandlerMessage(MSG_TYPE_ERROR, String.valueOf(listener.hashCode()), "HoneywellOSService not connected");
                }
            }
        } else {
            // if connected callback onReady for specific listener
            if (listener != null) {
                sendHandlerMessage(MSG_TYPE_READY, String.valueOf(listener.hashCode()), null);
            }
        }
    }

    /**
     * Unbinds only after onServiceConnected has run, so a bind that is still pending is left in
     * place and listeners stay registered.
     */
    public void unbindOSService() {
        if (mServiceConnection != null && isConnected) {
            Log.d("OSSDK_" + TAG, "unbindOSService");
            mContext.unbindService(mServiceConnection);
            mOSCommonService = null;
            isConnected = false;
        }
    }

    /**
     * Error mapping: a nonzero return code throws with ErrorCode's default message; a JSON-RPC
     * error with both code and message throws those values; an empty response, a missing result or
     * a malformed error throws 10004.
     */
    public Bundle executeMethod(String service, String method, Bundle parameters, int id)
            throws HonOSException {
        if (isConnected && mOSCommonService != null) {
            // The id is echoed in the JSON-RPC request, and each caller passes its own fixed
            // number for every method.
            String jsonRPC = JsonRpcUtil.formatJsonRpcRequest(service, method, parameters, id);
            // get result (both the return value and the jsonRPCResponse)
            Bundle bundle = execute(jsonRPC);
            int returnValue = bundle.getInt("returnValue");
            if (returnValue == 0) {
                String jsonRPCResponseString = bundle.getString("jsonRPCResponse");
                if (!TextUtils.isEmpty(jsonRPCResponseString)) {
                    JsonRpcUtil jsonRpcUtil = JsonRpcUtil.parseRespJsonRPC(jsonRPCResponseString);
                    if (jsonRpcUtil.isRespSuccess()) {
                        Bundle result = jsonRpcUtil.getResult();
                        if (result != null) {
                            // Callers receive only the method's own result fields, without the
                            // service's status entry.
                            result.remove("status");
                            return result;
                        } else {
                            throw new HonOSException(10004, "Response format error");
                        }
                    } else {
                        Bundle error = jsonRpcUtil.getError();
                        if (error != null && error.containsKey("code") && error.containsKey("message")) {
                            throw new HonOSException(error.getInt("code"), error.getString("message"));
                        } else {
                            throw new HonOSException(10004, "Response format error");
                        }
                    }
                } else {
                    throw new HonOSException(10004, "Response format error");
                }
            } else {
                String errorMessage = ErrorCode.gerDefaultErrorMessage(returnValue);
                throw new HonOSException(returnValue, errorMessage);
            }
        } else {
            throw new HonOSException(10001, "HoneywellOSService not connected");
        }
    }

    /**
     * The callback is registered before the request is sent so that a fast reply can find it. With
     * a null callback the reply is still posted, but no entry matches it. Because the
     * nonzero-return throw sits inside the try, it surfaces as 10001 carrying the default message
     * for that return value.
     */
    public void executeMethodForAsyncResult(String service, String method, Bundle parameters,
                                            int id, OSSDKCallback callback) throws HonOSException {

        if (isConnected && mOSCommonService != null) {

            String callbackId = null;
            // for async methods, a callback must be passed in
            if (callback != null) {
                callbackId = String.valueOf(callback.hashCode());
            }

            if (callback != null) {
                mOSSDKCallbackMap.put(callbackId, callback);
            }

            String jsonRPC = JsonRpcUtil.formatJsonRpcRequest(service, method, parameters, id);

            // get jsonRPCResponse
            try {
                // to make the inner callback access a final variable
                final String finalCallbackId = callbackId;
                // Runs on a binder thread. It normalises the reply, then hands the bundle to the
                // main-thread handler.
                int returnValue = mOSCommonService.execute(jsonRPC, new IOSCallback.Stub(){

                    @Override
                    public void onResult(String jsonRPCResp) {

                        final Bundle bundle;
                        JsonRpcUtil jsonRpcUtil = JsonRpcUtil.parseRespJsonRPC(jsonRPCResp);
                        if (!jsonRpcUtil.isRespSuccess()) {
                            bundle = jsonRpcUtil.getError();
                            // Example: the error {code:5, message:"x"} becomes {errorCode:5,
                            // message:"x", status:"error"}.
                            bundle.putInt("errorCode", bundle.getInt("code"));
                            bundle.remove("code");
                            bundle.putString("status", "error");
                        } else {
                            bundle = jsonRpcUtil.getResult();
                            bundle.putString("status", "ok");
                        }
                        if(mOSSDKCallbackHandler != null){
                            Message msg = mOSSDKCallbackHandler.obtainMessage();
                            // Added last so that the handler can find the callback and strip the
                            // key before delivery.
                            bundle.putString(KEY_OSSDK_CALLBACK, finalCallbackId);
                            msg.obj = bundle;
                            mOSSDKCallbackHandler.sendMessage(msg);
                        }
                    }
                });
                Log.d("OSSDK_" + TAG, "get execute result: " + returnValue);
                if (returnValue != 0) {
                    String errorMsg = ErrorCode.gerDefaultErrorMessage(returnValue);
                    throw new HonOSException(returnValue, errorMsg);
                }
            } catch (Exception e) {
                e.printStackTrace();
                throw new HonOSException(10001, e.getMessage());
            }
        } else {
            throw new HonOSException(10001, "HoneywellOSService not connected");
        }
    }

    /**
     * Returns whatever object is stored under key, or null if it is absent; callers cast it to the
     * type they expect.
     */
    public Object executeMethodForSingleResult(String service, String method, Bundle parameters, int id, String key)
            throws HonOSException {
        Bundle bundle = executeMethod(service, method, parameters, id);
        return bundle.get(key);
    }

    /**
     * Reports the installed OS service package's versionName, not this SDK's version.
     */
    public String getOSExtensionSDKVersion() throws HonOSException {
        PackageManager packageManager = mContext.getPackageManager();
        try {
            PackageInfo info = packageManager.getPackageInfo(PACKAGE_NAME_OS_SERVICE, 0);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            throw new HonOSException(10001, "HoneywellOSService not installed");
        }
    }

    public boolean isConnected() {
        return isConnected;
    }

    /**
     * synchronously call the interface method
     * @param aInputStr the json rpc request string
     * @return the result bundle (return value and, on success, the jsonRPCResponse)
     * @throws HonOSException
     */
    private Bundle execute(final String aInputStr) throws HonOSException {
        Log.d("OSSDK_" + TAG, "execute");
        // On a zero return the task waits for the callback to call set(). On a nonzero return it
        // completes at once with only returnValue, so getResult does not wait for a reply.
        OSSDKTask task = new OSSDKTask(mOSCommonService) {
            @Override
            protected void dowork() throws HonOSException {
                try {
                    int res = mInterface.execute(aInputStr, callback);
                    Log.d("OSSDK_" + TAG, "get execute result: " + res);
                    if (res != 0) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("returnValue", res);
                        set(bundle);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Thrown out of start(), so getResult is never reached and nothing waits on
                    // the incomplete task.
                    throw new HonOSException(10001, e.getMessage());
                }
            }
        };

        // start() sends the request, then getResult() blocks with no timeout.
        return task.start().getResult();
    }
}
