package com.fendelin.autoid.sdk.scan;
import android.os.Build;

import com.fendelin.autoid.sdk.ReflectionUtil;
import com.fendelin.autoid.sdk.SdkStatus;
import com.fendelin.autoid.sdk.scan.scanparams.DataFormat;
import com.fendelin.autoid.sdk.scan.scanparams.DataOutput;
import com.fendelin.autoid.sdk.scan.scanparams.dataformat.Trim;

/**
 * Executes various functions related to scanning.
 */
public abstract class ScanManager {
    /**
     * Target object of every reflective call. A null value means the manager is unavailable, and
     * each public method then returns NOT_PERMIT.
     */
    protected Object mScanManager = null;
    protected ReflectionUtil mRefUtil;

    /**
     * Class objects of the reflected enums, used by enum_SetField to convert the caller's enum
     * values into the reflected enum type.
     */
    Class<?> enumDataOutput_Intent_DeliveryType;
    Class<?> enumDataOutput_CodeSeparator;
    Class<?> enumDataOutput_Terminator;
    Class<?> enumDataOutput_KeyStroke_DeliveryType;

    /**
     * Changes the output destination settings of the scan data.
     * Which groups of settings are applied depends on the device model.
     *
     * @param dataOutput Structure that contains the settings
     * @return Execution result; INVALID_PARAM if a nested settings structure is null
     * @see com.fendelin.autoid.sdk.scan.scanparams.DataOutput
     */
    public SdkStatus setConfig(DataOutput dataOutput) {

        // Without a reflected scan manager, no setting can reach the device, so the call is
        // refused with NOT_PERMIT.
        if (mScanManager == null) return SdkStatus.NOT_PERMIT;

        // If the reflected DataOutput class cannot be resolved, the call returns FAIL before any
        // device call is made.
        Class clazzDataOutput = mRefUtil.getClassObject("com.fendelin.autoid.sdk.scan.scanparams.DataOutput");
        if (clazzDataOutput == null) return SdkStatus.FAIL;
        Object retrunObj = null;

        Object objParams = mRefUtil.getReflectionInstance("com.fendelin.autoid.sdk.scan.scanparams.DataOutput");
        // The reflected DataOutput is reset to its defaults before the caller's values are copied
        // in, so any field a branch below does not copy goes out with its default value rather
        // than the caller's.
        retrunObj = mRefUtil.invokeMethod(objParams, "setDefault", "com.fendelin.autoid.sdk.scan.scanparams.DataOutput", null, null);


        try {
            // Only the first matching model branch runs: a name containing "BTA5" copies the
            // keyStrokeOutput, intentOutput and collection groups, while the BTA7 and DX-A6/DX-A4
            // branches copy only keystroke and intent. On any other model nothing is copied and
            // the defaults from setDefault are sent unchanged.
            if (Build.MODEL.indexOf("BTA5") >= 0) {
                Object objKeyStrokeOutput = mRefUtil.invokeGetField(objParams, "keyStrokeOutput", "com.fendelin.autoid.sdk.scan.scanparams.DataOutput");
                Object objIntentOutput = mRefUtil.invokeGetField(objParams, "intentOutput", "com.fendelin.autoid.sdk.scan.scanparams.DataOutput");
                Object objCollection = mRefUtil.invokeGetField(objParams, "collection", "com.fendelin.autoid.sdk.scan.scanparams.DataOutput");


                mRefUtil.invokeSetField(dataOutput.keyStrokeOutput.enabled, objKeyStrokeOutput, "enabled", "com.fendelin.autoid.sdk.scan.scanparams.dataoutput.KeyStrokeOutput");
                // Enum fields go through enum_SetField with the Class held in the matching
                // enumDataOutput_ field, so the caller's enum can be mapped onto the reflected
                // enum type. Plain invokeSetField is used only for values whose types match on
                // both sides.
                enum_SetField(dataOutput.keyStrokeOutput.terminator, objKeyStrokeOutput, "terminator", "com.fendelin.autoid.sdk.scan.scanparams.dataoutput.KeyStrokeOutput", enumDataOutput_Terminator);
                mRefUtil.invokeSetField(dataOutput.keyStrokeOutput.keyEventDelay, objKeyStrokeOutput, "keyEventDelay", "com.fendelin.autoid.sdk.scan.scanparams.dataoutput.KeyStrokeOutput");
                enum_SetField(dataOutput.keyStrokeOutput.deliveryType, objKeyStrokeOutput, "deliveryType", "com.fendelin.autoid.sdk.scan.scanparams.dataoutput.KeyStrokeOutput", enumDataOutput_KeyStroke_DeliveryType);
                mRefUtil.invokeSetField(dataOutput.keyStrokeOutput.keyEventConversion, objKeyStrokeOutput, "keyEventConversion", "com.fendelin.autoid.sdk.scan.scanparams.dataoutput.KeyStrokeOutput");

                mRefUtil.invokeSetField(dataOutput.intentOutput.enabled, objIntentOutput, "enabled", "com.fendelin.autoid.sdk.scan.scanparams.dataoutput.IntentOutput");
                mRefUtil.invokeSetField(dataOutput.intentOutput.action, objIntentOutput, "action", "com.fendelin.autoid.sdk.scan.scanparams.dataoutput.IntentOutput");
                mRefUtil.invokeSetField(dataOutput.intentOutput.category, objIntentOutput, "category", "com.fendelin.autoid.sdk.scan.scanparams.dataoutput.IntentOutput");
                mRefUtil.invokeSetField(dataOutput.intentOutput.component, objIntentOutput, "component", "com.fendelin.autoid.sdk.scan.scanparams.dataoutput.IntentOutput");
                mRefUtil.invokeSetField(dataOutput.intentOutput.className, objIntentOutput, "className", "com.fendelin.autoid.sdk.scan.scanparams.dataoutput.IntentOutput");
                mRefUtil.invokeSetField(dataOutput.intentOutput.keyCodeType, objIntentOutput, "keyCodeType", "com.fendelin.autoid.sdk.scan.scanparams.dataoutput.IntentOutput");
                mRefUtil.invokeSetField(dataOutput.intentOutput.keyRawData, objIntentOutput, "keyRawData", "com.fendelin.autoid.sdk.scan.scanparams.dataoutput.IntentOutput");
                mRefUtil.invokeSetField(dataOutput.intentOutput.keyData, objIntentOutput, "keyData", "com.fendelin.autoid.sdk.scan.scanparams.dataoutput.IntentOutput");
                enum_SetField(dataOutput.intentOutput.deliveryType, objIntentOutput, "deliveryType", "com.fendelin.autoid.sdk.scan.scanparams.dataoutput.IntentOutput", enumDataOutput_Intent_DeliveryType);

                mRefUtil.invokeSetField(dataOutput.collection.order, objCollection, "order", "com.fendelin.autoid.sdk.scan.scanparams.dataoutput.Collection");
                mRefUtil.invokeSetField(dataOutput.collection.subOrder, objCollection, "subOrder", "com.fendelin.autoid.sdk.scan.scanparams.dataoutput.Collection");
                enum_SetField(dataOutput.collection.separator, objCollection, "separator", "com.fendelin.autoid.sdk.scan.scanparams.dataoutput.Collection", enumDataOutput_CodeSeparator);
                mRefUtil.invokeSetField(dataOutput.collection.anyCharacter, objCollection, "anyCharacter", "com.fendelin.autoid.sdk.scan.scanparams.dataoutput.Collection");
                mRefUtil.invokeSetField(dataOutput.collection.interDelay, objCollection, "interDelay", "com.fendelin.autoid.sdk.scan.scanparams.dataoutput.Collection");

            } else if (Build.MODEL.indexOf("BTA7") >= 0) {
                Object objKeyStrokeOutput = mRefUtil.invokeGetField(objParams, "keyStrokeOutput", "com.fendelin.autoid.sdk.scan.scanparams.DataOutput");
                Object objIntentOutput = mRefUtil.invokeGetField(objParams, "intentOutput", "com.fendelin.autoid.sdk.scan.scanparams.DataOutput");

                mRefUtil.invokeSetField(dataOutput.keyStrokeOutput.enabled, objKeyStrokeOutput, "enabled", "com.fendelin.autoid.sdk.scan.scanparams.dataoutput.KeyStrokeOutput");
                enum_SetField(dataOutput.keyStrokeOutput.terminator, objKeyStrokeOutput, "terminator", "com.fendelin.autoid.sdk.scan.scanparams.dataoutput.KeyStrokeOutput", enumDataOutput_Terminator);
                mRefUtil.invokeSetField(dataOutput.keyStrokeOutput.keyEventDelay, objKeyStrokeOutput, "keyEventDelay", "com.fendelin.autoid.sdk.scan.scanparams.dataoutput.KeyStrokeOutput");
                enum_SetField(dataOutput.keyStrokeOutput.deliveryType, objKeyStrokeOutput, "deliveryType", "com.fendelin.autoid.sdk.scan.scanparams.dataoutput.KeyStrokeOutput", enumDataOutput_KeyStroke_DeliveryType);
                mRefUtil.invokeSetField(dataOutput.keyStrokeOutput.keyEventConversion, objKeyStrokeOutput, "keyEventConversion", "com.fendelin.autoid.sdk.scan.scanparams.dataoutput.KeyStrokeOutput");

                mRefUtil.invokeSetField(dataOutput.intentOutput.enabled, objIntentOutput, "enabled", "com.fendelin.autoid.sdk.scan.scanparams.dataoutput.IntentOutput");
                mRefUtil.invokeSetField(dataOutput.intentOutput.action, objIntentOutput, "action", "com.fendelin.autoid.sdk.scan.scanparams.dataoutput.IntentOutput");
                mRefUtil.invokeSetField(dataOutput.intentOutput.category, objIntentOutput, "category", "com.fendelin.autoid.sdk.scan.scanparams.dataoutput.IntentOutput");
                mRefUtil.invokeSetField(dataOutput.intentOutput.component, objIntentOutput, "component", "com.fendelin.autoid.sdk.scan.scanparams.dataoutput.IntentOutput");
                mRefUtil.invokeSetField(dataOutput.intentOutput.className, objIntentOutput, "className", "com.fendelin.autoid.sdk.scan.scanparams.dataoutput.IntentOutput");
                mRefUtil.invokeSetField(dataOutput.intentOutput.keyCodeType, objIntentOutput, "keyCodeType", "com.fendelin.autoid.sdk.scan.scanparams.dataoutput.IntentOutput");
                mRefUtil.invokeSetField(dataOutput.intentOutput.keyRawData, objIntentOutput, "keyRawData", "com.fendelin.autoid.sdk.scan.scanparams.dataoutput.IntentOutput");
                mRefUtil.invokeSetField(dataOutput.intentOutput.keyData, objIntentOutput, "keyData", "com.fendelin.autoid.sdk.scan.scanparams.dataoutput.IntentOutput");
                enum_SetField(dataOutput.intentOutput.deliveryType, objIntentOutput, "deliveryType", "com.fendelin.autoid.sdk.scan.scanparams.dataoutput.IntentOutput", enumDataOutput_Intent_DeliveryType);

            } else if ((Build.MODEL.indexOf("DX-A6") >= 0) || (Build.MODEL.indexOf("DX-A4") >= 0)) {
                Object objKeyStrokeOutput = mRefUtil.invokeGetField(objParams, "keyStrokeOutput", "com.fendelin.autoid.sdk.scan.scanparams.DataOutput");
                Object objIntentOutput = mRefUtil.invokeGetField(objParams, "intentOutput", "com.fendelin.autoid.sdk.scan.scanparams.DataOutput");

                mRefUtil.invokeSetField(dataOutput.keyStrokeOutput.enabled, objKeyStrokeOutput, "enabled", "com.fendelin.autoid.sdk.scan.scanparams.dataoutput.KeyStrokeOutput");
                enum_SetField(dataOutput.keyStrokeOutput.terminator, objKeyStrokeOutput, "terminator", "com.fendelin.autoid.sdk.scan.scanparams.dataoutput.KeyStrokeOutput", enumDataOutput_Terminator);
                mRefUtil.invokeSetField(dataOutput.keyStrokeOutput.keyEventDelay, objKeyStrokeOutput, "keyEventDelay", "com.fendelin.autoid.sdk.scan.scanparams.dataoutput.KeyStrokeOutput");
                enum_SetField(dataOutput.keyStrokeOutput.deliveryType, objKeyStrokeOutput, "deliveryType", "com.fendelin.autoid.sdk.scan.scanparams.dataoutput.KeyStrokeOutput", enumDataOutput_KeyStroke_DeliveryType);
                mRefUtil.invokeSetField(dataOutput.keyStrokeOutput.keyEventConversion, objKeyStrokeOutput, "keyEventConversion", "com.fendelin.autoid.sdk.scan.scanparams.dataoutput.KeyStrokeOutput");

                mRefUtil.invokeSetField(dataOutput.intentOutput.enabled, objIntentOutput, "enabled", "com.fendelin.autoid.sdk.scan.scanparams.dataoutput.IntentOutput");
                mRefUtil.invokeSetField(dataOutput.intentOutput.action, objIntentOutput, "action", "com.fendelin.autoid.sdk.scan.scanparams.dataoutput.IntentOutput");
                mRefUtil.invokeSetField(dataOutput.intentOutput.category, objIntentOutput, "category", "com.fendelin.autoid.sdk.scan.scanparams.dataoutput.IntentOutput");
                mRefUtil.invokeSetField(dataOutput.intentOutput.component, objIntentOutput, "component", "com.fendelin.autoid.sdk.scan.scanparams.dataoutput.IntentOutput");
                mRefUtil.invokeSetField(dataOutput.intentOutput.className, objIntentOutput, "className", "com.fendelin.autoid.sdk.scan.scanparams.dataoutput.IntentOutput");
                mRefUtil.invokeSetField(dataOutput.intentOutput.keyCodeType, objIntentOutput, "keyCodeType", "com.fendelin.autoid.sdk.scan.scanparams.dataoutput.IntentOutput");
                mRefUtil.invokeSetField(dataOutput.intentOutput.keyRawData, objIntentOutput, "keyRawData", "com.fendelin.autoid.sdk.scan.scanparams.dataoutput.IntentOutput");
                mRefUtil.invokeSetField(dataOutput.intentOutput.keyData, objIntentOutput, "keyData", "com.fendelin.autoid.sdk.scan.scanparams.dataoutput.IntentOutput");
                enum_SetField(dataOutput.intentOutput.deliveryType, objIntentOutput, "deliveryType", "com.fendelin.autoid.sdk.scan.scanparams.dataoutput.IntentOutput", enumDataOutput_Intent_DeliveryType);
            }
        } catch (NullPointerException e) {
            return SdkStatus.INVALID_PARAM;
        }


        // Apply the config.
        retrunObj = mRefUtil.invokeMethod(mScanManager, "setConfig", "com.fendelin.autoid.sdk.scan.ScanManager", new Class[]{clazzDataOutput}, new Object[]{objParams});
        // The reflected result is an enum from the loaded class, so it is carried across by its
        // name() and rebuilt with valueOf. This requires both SdkStatus types to have the same
        // constant names, otherwise valueOf throws IllegalArgumentException.
        return SdkStatus.valueOf((String) mRefUtil.invokeMethod(retrunObj, "name", "com.fendelin.autoid.sdk.SdkStatus", null, null));
    }

    /**
     * Gets the data format settings of the scan data.
     *
     * @param dataFormat Structure where the settings are stored
     * @return Execution result
     * @see DataFormat
     */
    public SdkStatus getConfig(DataFormat dataFormat) {

        if (mScanManager == null) return SdkStatus.NOT_PERMIT;

        Class clazzDataFormat = mRefUtil.getClassObject("com.fendelin.autoid.sdk.scan.scanparams.DataFormat");
        if (clazzDataFormat == null) return SdkStatus.FAIL;
        Object retrunObj = null;

        Object objParams = mRefUtil.getReflectionInstance("com.fendelin.autoid.sdk.scan.scanparams.DataFormat");
        // The service fills the freshly created reflected DataFormat in place. Its fields are read
        // back only after the call reports SUCCESS.
        retrunObj = mRefUtil.invokeMethod(mScanManager, "getConfig", "com.fendelin.autoid.sdk.scan.ScanManager", new Class[]{clazzDataFormat}, new Object[]{objParams});
        SdkStatus sdkStatus = SdkStatus.valueOf((String) mRefUtil.invokeMethod(retrunObj, "name", "com.fendelin.autoid.sdk.SdkStatus", null, null));

        // On any status other than SUCCESS the caller's dataFormat is left untouched, since
        // objParams may not hold valid settings.
        if (sdkStatus != SdkStatus.SUCCESS) {
            return SdkStatus.valueOf(sdkStatus.name());
        }

        Object objTrim = mRefUtil.invokeGetField(objParams, "trim", "com.fendelin.autoid.sdk.scan.scanparams.DataFormat");
        // setMyEnum maps the reflected enum value onto this SDK's Trim.TrimMode, matching how
        // enums are passed across in setConfig.
        dataFormat.trim.trimMode = (Trim.TrimMode) setMyEnum(mRefUtil.invokeGetField(objTrim, "trimMode", "com.fendelin.autoid.sdk.scan.scanparams.dataformat.Trim"), Trim.TrimMode.class);
        // The casts to Integer and Boolean unbox into the caller's fields. A null value read back
        // here would throw NullPointerException, and nothing in this method catches it.
        dataFormat.trim.startPosition = (Integer) mRefUtil.invokeGetField(objTrim, "startPosition", "com.fendelin.autoid.sdk.scan.scanparams.dataformat.Trim");
        dataFormat.trim.length = (Integer) mRefUtil.invokeGetField(objTrim, "length", "com.fendelin.autoid.sdk.scan.scanparams.dataformat.Trim");
        dataFormat.hexConversion = (Boolean) mRefUtil.invokeGetField(objParams, "hexConversion", "com.fendelin.autoid.sdk.scan.scanparams.DataFormat");
        dataFormat.prefixAimId = (Boolean) mRefUtil.invokeGetField(objParams, "prefixAimId", "com.fendelin.autoid.sdk.scan.scanparams.DataFormat");
        dataFormat.prefix = (String) mRefUtil.invokeGetField(objParams, "prefix", "com.fendelin.autoid.sdk.scan.scanparams.DataFormat");
        dataFormat.suffix = (String) mRefUtil.invokeGetField(objParams, "suffix", "com.fendelin.autoid.sdk.scan.scanparams.DataFormat");
        dataFormat.characterSetEncoding = (DataFormat.Encoding) setMyEnum(mRefUtil.invokeGetField(objParams, "characterSetEncoding", "com.fendelin.autoid.sdk.scan.scanparams.DataFormat"), DataFormat.Encoding.class);

        return SdkStatus.valueOf(sdkStatus.name());
    }

}
