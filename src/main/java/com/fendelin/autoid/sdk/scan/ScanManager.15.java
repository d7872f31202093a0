package com.fendelin.autoid.sdk.scan;

import android.os.Build;

import com.fendelin.autoid.sdk.ReflectionUtil;
import com.fendelin.autoid.sdk.SdkStatus;
import com.fendelin.autoid.sdk.scan.scanparams.TuningParams;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * Base for scanner managers that forward calls by reflection to a wrapped object held in
 * mScanManager; results come back as reflected objects and are rebuilt as this SDK's own types.
 */
public abstract class ScanManager {

    protected ReflectionUtil mRefUtil;

    /**
     * Data received from the scanner is notified.
     */
    public interface DataListener {
        /**
         * Notify the newly acquired data.
         *
         * @param result Data acquired from scanner
         */
        void onDataReceived(DecodeResult result);
    }

    // Reference for wrapped ScanManager
    protected Object mScanManager = null;

    // Callback Listener
    protected DataListener mDataListener;

    /**
     * Set tuning parameters to the Scanner
     *
     * @param params Tuning parameters to set to the Scanner
     * @return the result of setting tuning parameters
     */
    public SdkStatus setConfig(TuningParams params) {

        // The model check comes first, so an unsupported device reports NOT_SUPPORT even when no
        // wrapped manager is bound.
        if (Build.MODEL.contains("BTA5") == false) {
            // Unsupported model
            return SdkStatus.NOT_SUPPORT;
        }

        if (mScanManager == null) {
            return SdkStatus.NOT_PERMIT;
        }

        SdkStatus status;

        // Get Class & Instance; fail if the class can't be obtained
        Class tuningParamsClass = mRefUtil.getClassObject(
                "com.fendelin.autoid.sdk.scan.scanparams.TuningParams");
        if (tuningParamsClass == null) return SdkStatus.FAIL;

        Object tuningParamsInstance = mRefUtil.getReflectionInstance(
                "com.fendelin.autoid.sdk.scan.scanparams.TuningParams");
        // Defaults are applied before copying, so any field not copied below keeps its default
        // value on the wrapped side.
        mRefUtil.invokeMethod(tuningParamsInstance, "setDefault",
                TuningParams.class.getName(), null, null);

        // Copy parameters to the reflected instance
        try {
            // A null params throws here and is reported as INVALID_PARAM; only bankValid and
            // isTuned are carried across.
            mRefUtil.invokeSetField(params.bankValid,
                    tuningParamsInstance, "bankValid", TuningParams.class.getName());
            mRefUtil.invokeSetField(params.isTuned,
                    tuningParamsInstance, "isTuned", TuningParams.class.getName());

        } catch (NullPointerException e) {
            return SdkStatus.INVALID_PARAM;
        }

        Object resultInstance;
        String resultString;
        // The parameter type is the reflected TuningParams class, so the method lookup matches the
        // wrapped object's signature rather than the local class.
        Class[] args = new Class[]{tuningParamsClass};

        // Execute method and convert SdkStatus from return value
        resultInstance = mRefUtil.invokeMethod(mScanManager, "setConfig", ScanManager.class.getName(),
                args, new Object[]{ tuningParamsInstance });
        // The returned enum belongs to the reflected class, so it is carried over by its name;
        // SdkStatus.valueOf throws IllegalArgumentException if that name has no local constant.
        resultString = (String)mRefUtil.invokeMethod(resultInstance, "name", SdkStatus.class.getName(),
                null, null);
        status = SdkStatus.valueOf(resultString);

        return status;
    }

    /**
     * Get the current tuning parameters from the Scanner.
     *
     * @param params Tuning parameter acquired from Scanner
     * @return the result of getting tuning parameters
     */
    public SdkStatus getConfig(TuningParams params) {

        if (Build.MODEL.contains("BTA5") == false) {
            // Unsupported model
            return SdkStatus.NOT_SUPPORT;
        }

        if (mScanManager == null) {
            return SdkStatus.NOT_PERMIT;
        }

        SdkStatus status;
        Object resultInstance;
        String resultString;

        // Get Class & Instance; fail if the class can't be obtained
        Class tuningParamsClass = mRefUtil.getClassObject(
                "com.fendelin.autoid.sdk.scan.scanparams.TuningParams");
        if (tuningParamsClass == null) return SdkStatus.FAIL;

        Object tuningParamsInstance = mRefUtil.getReflectionInstance(
            "com.fendelin.autoid.sdk.scan.scanparams.TuningParams");

        // Execute method and obtain return value
        Class[] args = new Class[]{tuningParamsClass};
        resultInstance = mRefUtil.invokeMethod(mScanManager, "getConfig", ScanManager.class.getName(),
                args, new Object[]{tuningParamsInstance});
        resultString = (String) mRefUtil.invokeMethod(resultInstance, "name", SdkStatus.class.getName(),
                null, null);
        status = SdkStatus.valueOf(resultString);

        // Return the status as is if the call did not succeed
        if (status != SdkStatus.SUCCESS) {
            // A failed call leaves params untouched.
            return SdkStatus.valueOf(status.name());
        }

        // Obtain results
        params.bankValid = (Integer)mRefUtil.invokeGetField(tuningParamsInstance, "bankValid",
                TuningParams.class.getName());
        // The fields are read back only after SUCCESS, overwriting both values in params.
        params.isTuned = (Boolean)mRefUtil.invokeGetField(tuningParamsInstance, "isTuned",
                TuningParams.class.getName());

        return SdkStatus.valueOf(status.name());
    }

    /**
     * Each subclass supplies the handler that turns reflected decode results into DataListener
     * callbacks.
     */
    abstract DecodeResultListenerProxyHandlerBase getResultListenerProxyHandler();

    abstract class DecodeResultListenerProxyHandlerBase implements InvocationHandler {

        /**
         * Every call on the proxy is handled as a result notification whatever the method, and
         * args[0] must be the reflected DecodeResult.
         */
        @Override
        public Object invoke(Object proxy, Method method, Object[] args) {

            // Obtain decode data list from the reflected result
            ArrayList<DecodeData> decodeDataList = getDecodeDataList(args[0]);

            // Obtain results
            Object resultReflection = mRefUtil.invokeMethod(args[0], "getResult", DecodeResult.class.getName(),
                    null, null);
            // The result enum crosses over by name, like SdkStatus above.
            DecodeResult.Result result = DecodeResult.Result.valueOf((String) mRefUtil.invokeMethod(resultReflection,
                    "name", DecodeResult.Result.class.getName(), null, null));

            // onDataReceived() Call
            DecodeResult decodeResult = new DecodeResult(result, decodeDataList);
            // mDataListener must be non-null by the time the proxy is invoked.
            mDataListener.onDataReceived(decodeResult);

            // The proxied listener method returns nothing, so null is returned.
            return null;
        }

        /**
         * Obtain DecodeData list
         * @param o Reflection of DecodeResult
         * @return List of DecodeData obtained from reflection
         */
        abstract ArrayList<DecodeData> getDecodeDataList(Object o);
    }
}
