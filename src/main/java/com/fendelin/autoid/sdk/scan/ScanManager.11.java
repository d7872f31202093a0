package com.fendelin.autoid.sdk.scan;

import com.fendelin.autoid.sdk.ReflectionUtil;
import com.fendelin.autoid.sdk.SdkStatus;
import com.fendelin.autoid.sdk.scan.scanparams.codeParams.ClassMarginCheck;
import com.fendelin.autoid.sdk.scan.scanparams.codeParams.CodabarNw7;
import com.fendelin.autoid.sdk.scan.scanparams.codeParams.Code93;
import com.fendelin.autoid.sdk.scan.scanparams.codeParams.CompositeGs1_128;
import com.fendelin.autoid.sdk.scan.scanparams.codeParams.Coop2Of5;
import com.fendelin.autoid.sdk.scan.scanparams.codeParams.Industrial2Of5;
import com.fendelin.autoid.sdk.scan.scanparams.codeParams.Pdf417;
import com.fendelin.autoid.sdk.scan.scanparams.codeParams.Postal;
import com.fendelin.autoid.sdk.scan.scanparams.codeParams.QrCode;

/**
 * Bridges this SDK's parameter classes to the platform scan service by reflection. Both sides use
 * the same fully qualified class names, so each call resolves the name at runtime through mRefUtil
 * and copies values field by field. Every public method returns NOT_PERMIT while mScanManager is
 * null, before any lookup is done.
 */
public abstract class ScanManager {
    protected Object mScanManager = null;
    protected ReflectionUtil mRefUtil;
    /**
     * These hold the reflected enum classes that enum_SetField uses to convert this SDK's enums.
     * If they are left null, each enum conversion depends on how enum_SetField handles a null
     * class.
     */
    Class<?> enumCodeParams_ClassMarginCheck;
    Class<?> enumCodabarNw7_CheckDigitType;
    Class<?> enumCodabarNw7_ReportStartStopCode;
    Class<?> enumCompositeGs1_128_DecodeType;

    public SdkStatus setConfig(CodabarNw7 params) {
        String className = "com.fendelin.autoid.sdk.scan.scanparams." + "codeParams." + "CodabarNw7";
        if (mScanManager == null) {
            return SdkStatus.NOT_PERMIT;
        }
        // A null class object means the scan service doesn't expose this parameter type, and that
        // is reported as FAIL. The same name is used later as the parameter type for the reflected
        // setConfig or getConfig, so it must match the service's class.
        Class<?> obj = mRefUtil.getClassObject(className);
        if (obj == null) {
            return SdkStatus.FAIL;
        }
        Object classObj = mRefUtil.getReflectionInstance(className);
        // setDefault
        mRefUtil.invokeMethod(classObj, "setDefault", className, null, null);
        try {
            mRefUtil.invokeSetField(params.minLength, classObj, "minLength",
                    className);
            mRefUtil.invokeSetField(params.maxLength, classObj, "maxLength",
                    className);
            // Enum fields go through enum_SetField with the reflected enum class, because this
            // SDK's enum type doesn't match the service's. All three enum fields are guarded by
            // the same NullPointerException catch.
            enum_SetField(params.checkDigitType, classObj, "checkDigitType",
                    className, enumCodabarNw7_CheckDigitType);
            mRefUtil.invokeSetField(params.reportCheckDigit, classObj, "reportCheckDigit",
                    className);
            enum_SetField(params.reportStartStopCode, classObj, "reportStartStopCode",
                    className, enumCodabarNw7_ReportStartStopCode);
            mRefUtil.invokeSetField(params.clsiConversion, classObj, "clsiConversion",
                    className);
            enum_SetField(params.marginCheck, classObj, "marginCheck", className, enumCodeParams_ClassMarginCheck);
            mRefUtil.invokeSetField(params.decodeMatchCount, classObj, "decodeMatchCount",
                    className);
        } catch (NullPointerException e) {
            return SdkStatus.INVALID_PARAM;
        }
        // setConfig
        Object obj1 = mRefUtil.invokeMethod(mScanManager, "setConfig", "com.fendelin.autoid.sdk.scan.ScanManager", new Class<?>[]{obj}, new Object[]{classObj});
        // The returned status belongs to the reflected class, so it can't be cast to this
        // SdkStatus. It is converted through its name() string instead. A constant whose name is
        // missing here makes valueOf throw IllegalArgumentException.
        return SdkStatus.valueOf((String) mRefUtil.invokeMethod(obj1, "name", "com.fendelin.autoid.sdk.SdkStatus", null, null));
    }

    public SdkStatus getConfig(
            QrCode params) {
        String className = "com.fendelin.autoid.sdk.scan.scanparams." + "codeParams." + "QrCode";
        if (mScanManager == null) {
            return SdkStatus.NOT_PERMIT;
        }
        Class<?> obj = mRefUtil.getClassObject(className);
        if (obj == null) {
            return SdkStatus.FAIL;
        }
        Object classObj = mRefUtil.getReflectionInstance(className);
        // The service fills classObj in place. Its fields are read only after the returned status
        // is SUCCESS.
        Object obj1 = mRefUtil.invokeMethod(mScanManager, "getConfig", "com.fendelin.autoid.sdk.scan.ScanManager", new Class<?>[]{obj}, new Object[]{classObj});
        SdkStatus status = SdkStatus.valueOf((String) mRefUtil.invokeMethod(obj1, "name", "com.fendelin.autoid.sdk.SdkStatus", null, null));
        if (status != SdkStatus.SUCCESS) {
            // On failure params is left untouched, so the caller keeps whatever values it held
            // before.
            return SdkStatus.valueOf(status.name());
        }
        // min
        params.minLength = (Integer) mRefUtil.invokeGetField(classObj, "minLength",
                className);
        // max
        params.maxLength = (Integer) mRefUtil.invokeGetField(classObj, "maxLength",
                className);
        // microQr
        params.microQr = (Boolean) mRefUtil.invokeGetField(classObj, "microQr",
                className);
        // gs1type
        params.gs1type = (QrCode.GS1Type) setMyEnum(mRefUtil.invokeGetField(classObj, "gs1type", className), QrCode.GS1Type.class);
        // eci
        params.eci = (Boolean) mRefUtil.invokeGetField(classObj, "eci", className);
        // The status was already converted from its name above. Converting it again returns the
        // same constant.
        return SdkStatus.valueOf(status.name());
    }

    public SdkStatus setConfig(Coop2Of5 params) {
        String className = "com.fendelin.autoid.sdk.scan.scanparams." + "codeParams." + "Coop2Of5";
        if (mScanManager == null) {
            return SdkStatus.NOT_PERMIT;
        }
        Class<?> obj = mRefUtil.getClassObject(className);
        if (obj == null) {
            return SdkStatus.FAIL;
        }
        Object classObj = mRefUtil.getReflectionInstance(className);
        // setDefault
        mRefUtil.invokeMethod(classObj, "setDefault", className, null, null);
        try {
            mRefUtil.invokeSetField(params.minLength, classObj, "minLength",
                    className);
            mRefUtil.invokeSetField(params.maxLength, classObj, "maxLength",
                    className);
            enum_SetField(params.marginCheck, classObj, "marginCheck", className, enumCodeParams_ClassMarginCheck);
            mRefUtil.invokeSetField(params.decodeMatchCount, classObj, "decodeMatchCount",
                    className);
        } catch (NullPointerException e) {
            return SdkStatus.INVALID_PARAM;
        }
        // setConfig
        Object obj1 = mRefUtil.invokeMethod(mScanManager, "setConfig", "com.fendelin.autoid.sdk.scan.ScanManager", new Class<?>[]{obj}, new Object[]{classObj});
        return SdkStatus.valueOf((String) mRefUtil.invokeMethod(obj1, "name", "com.fendelin.autoid.sdk.SdkStatus", null, null));
    }

    public SdkStatus getConfig(Pdf417 params) {
        String className = "com.fendelin.autoid.sdk.scan.scanparams." + "codeParams." + "Pdf417";
        if (mScanManager == null) {
            return SdkStatus.NOT_PERMIT;
        }
        Class<?> obj = mRefUtil.getClassObject(className);
        if (obj == null) {
            return SdkStatus.FAIL;
        }
        Object classObj = mRefUtil.getReflectionInstance(className);
        // Only minLength, maxLength and type are read back for Pdf417. Any other fields stay as
        // the caller set them.
        Object obj1 = mRefUtil.invokeMethod(mScanManager, "getConfig", "com.fendelin.autoid.sdk.scan.ScanManager", new Class<?>[]{obj}, new Object[]{classObj});
        SdkStatus status = SdkStatus.valueOf((String) mRefUtil.invokeMethod(obj1, "name", "com.fendelin.autoid.sdk.SdkStatus", null, null));
        if (status != SdkStatus.SUCCESS) {
            return SdkStatus.valueOf(status.name());
        }
        // min
        params.minLength = (Integer) mRefUtil.invokeGetField(classObj, "minLength",
                className);
        // max
        params.maxLength = (Integer) mRefUtil.invokeGetField(classObj, "maxLength",
                className);
        // decodeType
        params.type = (Pdf417.DecodeType) setMyEnum(mRefUtil.invokeGetField(classObj, "type", className), Pdf417.DecodeType.class);
        return SdkStatus.valueOf(status.name());
    }

    public SdkStatus setConfig(Code93 params) {
        String className = "com.fendelin.autoid.sdk.scan.scanparams." + "codeParams." + "Code93";
        if (mScanManager == null) {
            return SdkStatus.NOT_PERMIT;
        }
        Class<?> obj = mRefUtil.getClassObject(className);
        if (obj == null) {
            return SdkStatus.FAIL;
        }
        Object classObj = mRefUtil.getReflectionInstance(className);
        // setDefault
        mRefUtil.invokeMethod(classObj, "setDefault", className, null, null);
        try {
            mRefUtil.invokeSetField(params.minLength, classObj, "minLength",
                    className);
            mRefUtil.invokeSetField(params.maxLength, classObj, "maxLength",
                    className);
            enum_SetField(params.marginCheck, classObj, "marginCheck", className, enumCodeParams_ClassMarginCheck);
            mRefUtil.invokeSetField(params.decodeMatchCount, classObj, "decodeMatchCount",
                    className);
        } catch (NullPointerException e) {
            return SdkStatus.INVALID_PARAM;
        }
        // setConfig
        Object obj1 = mRefUtil.invokeMethod(mScanManager, "setConfig", "com.fendelin.autoid.sdk.scan.ScanManager", new Class<?>[]{obj}, new Object[]{classObj});
        return SdkStatus.valueOf((String) mRefUtil.invokeMethod(obj1, "name", "com.fendelin.autoid.sdk.SdkStatus", null, null));
    }

    public SdkStatus getConfig(
            Industrial2Of5 params) {
        String className = "com.fendelin.autoid.sdk.scan.scanparams." + "codeParams." + "Industrial2Of5";
        if (mScanManager == null) {
            return SdkStatus.NOT_PERMIT;
        }
        Class<?> obj = mRefUtil.getClassObject(className);
        if (obj == null) {
            return SdkStatus.FAIL;
        }
        Object classObj = mRefUtil.getReflectionInstance(className);
        Object obj1 = mRefUtil.invokeMethod(mScanManager, "getConfig", "com.fendelin.autoid.sdk.scan.ScanManager", new Class<?>[]{obj}, new Object[]{classObj});
        SdkStatus status = SdkStatus.valueOf((String) mRefUtil.invokeMethod(obj1, "name", "com.fendelin.autoid.sdk.SdkStatus", null, null));
        if (status != SdkStatus.SUCCESS) {
            return SdkStatus.valueOf(status.name());
        }
        // min
        params.minLength = (Integer) mRefUtil.invokeGetField(classObj, "minLength",
                className);
        // max
        params.maxLength = (Integer) mRefUtil.invokeGetField(classObj, "maxLength",
                className);
        // verifyCheckDigit
        params.verifyCheckDigit = (Boolean) mRefUtil.invokeGetField(classObj, "verifyCheckDigit", className);
        // reportCheckDigit
        params.reportCheckDigit = (Boolean) mRefUtil.invokeGetField(classObj, "reportCheckDigit", className);
        // marginCheck
        params.marginCheck = (ClassMarginCheck) setMyEnum(mRefUtil.invokeGetField(classObj, "marginCheck", className), ClassMarginCheck.class);
        // decodeMatchCount
        params.decodeMatchCount = (Integer) mRefUtil.invokeGetField(classObj, "decodeMatchCount", className);
        return SdkStatus.valueOf(status.name());
    }

    public SdkStatus setConfig(CompositeGs1_128 params) {
        String className = "com.fendelin.autoid.sdk.scan.scanparams." + "codeParams." + "CompositeGs1_128";
        if (mScanManager == null) {
            return SdkStatus.NOT_PERMIT;
        }
        Class<?> obj = mRefUtil.getClassObject(className);
        if (obj == null) {
            return SdkStatus.FAIL;
        }
        Object classObj = mRefUtil.getReflectionInstance(className);
        // setDefault
        mRefUtil.invokeMethod(classObj, "setDefault", className, null, null);
        try {
            // A null type is meant to surface as INVALID_PARAM through the catch below, but that
            // depends on enum_SetField throwing NullPointerException.
            enum_SetField(params.type, classObj, "type",
                    className, enumCompositeGs1_128_DecodeType);
        } catch (NullPointerException e) {
            return SdkStatus.INVALID_PARAM;
        }
        // setConfig
        Object obj1 = mRefUtil.invokeMethod(mScanManager, "setConfig", "com.fendelin.autoid.sdk.scan.ScanManager", new Class<?>[]{obj}, new Object[]{classObj});
        return SdkStatus.valueOf((String) mRefUtil.invokeMethod(obj1, "name", "com.fendelin.autoid.sdk.SdkStatus", null, null));
    }

    public SdkStatus getConfig(
            CodabarNw7 params) {
        String className = "com.fendelin.autoid.sdk.scan.scanparams." + "codeParams." + "CodabarNw7";
        if (mScanManager == null) {
            return SdkStatus.NOT_PERMIT;
        }
        Class<?> obj = mRefUtil.getClassObject(className);
        if (obj == null) {
            return SdkStatus.FAIL;
        }
        Object classObj = mRefUtil.getReflectionInstance(className);
        Object obj1 = mRefUtil.invokeMethod(mScanManager, "getConfig", "com.fendelin.autoid.sdk.scan.ScanManager", new Class<?>[]{obj}, new Object[]{classObj});
        SdkStatus status = SdkStatus.valueOf((String) mRefUtil.invokeMethod(obj1, "name", "com.fendelin.autoid.sdk.SdkStatus", null, null));
        if (status != SdkStatus.SUCCESS) {
            return SdkStatus.valueOf(status.name());
        }
        // min
        params.minLength = (Integer) mRefUtil.invokeGetField(classObj, "minLength",
                className);
        // max
        params.maxLength = (Integer) mRefUtil.invokeGetField(classObj, "maxLength",
                className);
        // checkDigitType
        params.checkDigitType = (CodabarNw7.CheckDigitType) setMyEnum(mRefUtil.invokeGetField(classObj, "checkDigitType", className), CodabarNw7.CheckDigitType.class);
        // reportCheckDigit
        params.reportCheckDigit = (Boolean) mRefUtil.invokeGetField(classObj, "reportCheckDigit", className);
        // reportStartStopCode
        params.reportStartStopCode = (CodabarNw7.ReportStartStopCode) setMyEnum(mRefUtil.invokeGetField(classObj, "reportStartStopCode", className), CodabarNw7.ReportStartStopCode.class);
        // clsiConversion
        params.clsiConversion = (Boolean) mRefUtil.invokeGetField(classObj, "clsiConversion",
                className);
        // marginCheck
        params.marginCheck = (ClassMarginCheck) setMyEnum(mRefUtil.invokeGetField(classObj, "marginCheck", className), ClassMarginCheck.class);
        // decodeMatchCount
        params.decodeMatchCount = (Integer) mRefUtil.invokeGetField(classObj, "decodeMatchCount", className);
        return SdkStatus.valueOf(status.name());
    }

    public SdkStatus setConfig(Postal params) {
        String className = "com.fendelin.autoid.sdk.scan.scanparams." + "codeParams." + "Postal";
        if (mScanManager == null) {
            return SdkStatus.NOT_PERMIT;
        }
        Class<?> obj = mRefUtil.getClassObject(className);
        if (obj == null) {
            return SdkStatus.FAIL;
        }
        Object classObj = mRefUtil.getReflectionInstance(className);
        // setDefault
        mRefUtil.invokeMethod(classObj, "setDefault", className, null, null);
        try {
            mRefUtil.invokeSetField(params.minLength, classObj, "minLength",
                    className);
            mRefUtil.invokeSetField(params.maxLength, classObj, "maxLength",
                    className);
            // Both boolean flags must be non-null, or the unboxing NullPointerException turns into
            // INVALID_PARAM.
            mRefUtil.invokeSetField(params.intelligentMailBarcodes, classObj, "intelligentMailBarcodes",
                    className);
            mRefUtil.invokeSetField(params.japanPostCodes, classObj, "japanPostCodes",
                    className);
        } catch (NullPointerException e) {
            return SdkStatus.INVALID_PARAM;
        }
        // setConfig
        Object obj1 = mRefUtil.invokeMethod(mScanManager, "setConfig", "com.fendelin.autoid.sdk.scan.ScanManager", new Class<?>[]{obj}, new Object[]{classObj});
        return SdkStatus.valueOf((String) mRefUtil.invokeMethod(obj1, "name", "com.fendelin.autoid.sdk.SdkStatus", null, null));
    }
}
