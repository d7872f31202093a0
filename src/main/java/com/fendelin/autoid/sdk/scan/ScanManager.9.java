package com.fendelin.autoid.sdk.scan;

import com.fendelin.autoid.sdk.ReflectionUtil;
import com.fendelin.autoid.sdk.SdkStatus;
import com.fendelin.autoid.sdk.scan.scanparams.codeParams.ClassMarginCheck;
import com.fendelin.autoid.sdk.scan.scanparams.codeParams.Code128;
import com.fendelin.autoid.sdk.scan.scanparams.codeParams.Code39;
import com.fendelin.autoid.sdk.scan.scanparams.codeParams.Gs1Databar;
import com.fendelin.autoid.sdk.scan.scanparams.codeParams.Itf;
import com.fendelin.autoid.sdk.scan.scanparams.codeParams.UpcEanJan;

// Reads and writes scan code configurations through reflection, copying values between
// the SDK parameter objects and the underlying scanner manager.
public abstract class ScanManager {

    /**
     * Target of every reflective setConfig/getConfig call. While it is null, every public method
     * returns NOT_PERMIT before any reflection is attempted.
     */
    protected Object mScanManager = null;
    protected ReflectionUtil mRefUtil;

    /**
     * Enum class that enum_SetField uses to convert a local ClassMarginCheck value for the
     * marginCheck field of the reflected parameter objects. All four setConfig variants share it,
     * so it must be resolved before any of them runs.
     */
    Class<?> enumCodeParams_ClassMarginCheck;

    /**
     * Enum class used the same way for the Code128 type field. Only setConfig(Code128) reads it.
     */
    Class<?> enumCode128_DecodeType;

    // EAN・JAN
    public SdkStatus setConfig(UpcEanJan params) {
        // The null check comes first, so a manager without a scanner link reports NOT_PERMIT
        // rather than FAIL or INVALID_PARAM.
        if (mScanManager == null) {
            return SdkStatus.NOT_PERMIT;
        }

        // If the parameter class cannot be resolved, the method returns FAIL before an instance is
        // built or anything is sent to the scanner.
        Class<?> clsUpcEanJan = mRefUtil.getClassObject("com.fendelin.autoid.sdk.scan.scanparams.codeParams.UpcEanJan");
        if (clsUpcEanJan == null){
            return SdkStatus.FAIL;
        }
        Object objUpcEanJan = mRefUtil.getReflectionInstance("com.fendelin.autoid.sdk.scan.scanparams.codeParams.UpcEanJan");

        // デフォルト値を設定
        mRefUtil.invokeMethod(objUpcEanJan, "setDefault", "com.fendelin.autoid.sdk.scan.scanparams.codeParams.UpcEanJan", null, null);

        // A NullPointerException while copying returns INVALID_PARAM without calling the scanner.
        // A null params object raises one at the first field access. Fields already copied stay
        // only on the local temporary object and are never sent.
        try {
            mRefUtil.invokeSetField(params.eanJan13Support, objUpcEanJan, "eanJan13Support", "com.fendelin.autoid.sdk.scan.scanparams.codeParams.UpcEanJan");
            mRefUtil.invokeSetField(params.eanJan8Support, objUpcEanJan, "eanJan8Support", "com.fendelin.autoid.sdk.scan.scanparams.codeParams.UpcEanJan");
            mRefUtil.invokeSetField(params.upcE0Support, objUpcEanJan, "upcE0Support", "com.fendelin.autoid.sdk.scan.scanparams.codeParams.UpcEanJan");
            mRefUtil.invokeSetField(params.enableUpcE1, objUpcEanJan, "enableUpcE1", "com.fendelin.autoid.sdk.scan.scanparams.codeParams.UpcEanJan");
            mRefUtil.invokeSetField(params.addNumberSystemToUpcE, objUpcEanJan, "addNumberSystemToUpcE", "com.fendelin.autoid.sdk.scan.scanparams.codeParams.UpcEanJan");
            mRefUtil.invokeSetField(params.supplemental2, objUpcEanJan, "supplemental2", "com.fendelin.autoid.sdk.scan.scanparams.codeParams.UpcEanJan");
            mRefUtil.invokeSetField(params.supplemental5, objUpcEanJan, "supplemental5", "com.fendelin.autoid.sdk.scan.scanparams.codeParams.UpcEanJan");
            mRefUtil.invokeSetField(params.ignoreUpcWithoutSupplemental, objUpcEanJan, "ignoreUpcWithoutSupplemental", "com.fendelin.autoid.sdk.scan.scanparams.codeParams.UpcEanJan");
            mRefUtil.invokeSetField(params.gtin14DigitsOutput, objUpcEanJan, "gtin14DigitsOutput", "com.fendelin.autoid.sdk.scan.scanparams.codeParams.UpcEanJan");
            mRefUtil.invokeSetField(params.convertUpcAToEan13, objUpcEanJan, "convertUpcAToEan13", "com.fendelin.autoid.sdk.scan.scanparams.codeParams.UpcEanJan");
            mRefUtil.invokeSetField(params.convertUpcEToUpcA, objUpcEanJan, "convertUpcEToUpcA", "com.fendelin.autoid.sdk.scan.scanparams.codeParams.UpcEanJan");
            mRefUtil.invokeSetField(params.convertEan8ToEan13, objUpcEanJan, "convertEan8ToEan13", "com.fendelin.autoid.sdk.scan.scanparams.codeParams.UpcEanJan");
            // The enum is converted through enumCodeParams_ClassMarginCheck rather than passed as
            // is, because the target field has the reflected enum type.
            enum_SetField(params.marginCheck, objUpcEanJan, "marginCheck", "com.fendelin.autoid.sdk.scan.scanparams.codeParams.UpcEanJan", enumCodeParams_ClassMarginCheck);
            mRefUtil.invokeSetField(params.decodeMatchCount, objUpcEanJan, "decodeMatchCount", "com.fendelin.autoid.sdk.scan.scanparams.codeParams.UpcEanJan");
        } catch (NullPointerException e) {
            return SdkStatus.INVALID_PARAM;
        }

        // The reflected call returns its own status object. The next line maps it to the local
        // SdkStatus by constant name. A name with no local constant makes valueOf throw
        // IllegalArgumentException.
        Object sdkStatus = mRefUtil.invokeMethod(mScanManager, "setConfig", "com.fendelin.autoid.sdk.scan.ScanManager",
                new Class[]{clsUpcEanJan}, new Object[]{objUpcEanJan});
        return SdkStatus.valueOf((String)mRefUtil.invokeMethod(sdkStatus, "name", "com.fendelin.autoid.sdk.SdkStatus", null, null));
    }

    // CODE128
    public SdkStatus setConfig(Code128 params) {
        if (mScanManager == null) {
            return SdkStatus.NOT_PERMIT;
        }
        Class<?> clsCode128 = mRefUtil.getClassObject("com.fendelin.autoid.sdk.scan.scanparams.codeParams.Code128");
        if (clsCode128 == null){
            return SdkStatus.FAIL;
        }
        Object objCode128 = mRefUtil.getReflectionInstance("com.fendelin.autoid.sdk.scan.scanparams.codeParams.Code128");

        // Defaults are applied first, so only the six fields below override them.
        mRefUtil.invokeMethod(objCode128, "setDefault", "com.fendelin.autoid.sdk.scan.scanparams.codeParams.Code128", null, null);

        try {
            mRefUtil.invokeSetField(params.minLength, objCode128, "minLength", "com.fendelin.autoid.sdk.scan.scanparams.codeParams.Code128");
            mRefUtil.invokeSetField(params.maxLength, objCode128, "maxLength", "com.fendelin.autoid.sdk.scan.scanparams.codeParams.Code128");
            mRefUtil.invokeSetField(params.separatorCode, objCode128, "separatorCode", "com.fendelin.autoid.sdk.scan.scanparams.codeParams.Code128");
            // type and marginCheck each need their own reflected enum class for conversion.
            enum_SetField(params.type, objCode128, "type", "com.fendelin.autoid.sdk.scan.scanparams.codeParams.Code128", enumCode128_DecodeType);
            enum_SetField(params.marginCheck, objCode128, "marginCheck", "com.fendelin.autoid.sdk.scan.scanparams.codeParams.Code128", enumCodeParams_ClassMarginCheck);
            mRefUtil.invokeSetField(params.decodeMatchCount, objCode128, "decodeMatchCount", "com.fendelin.autoid.sdk.scan.scanparams.codeParams.Code128");
        } catch (NullPointerException e) {
            return SdkStatus.INVALID_PARAM;
        }

        Object sdkStatus = mRefUtil.invokeMethod(mScanManager, "setConfig", "com.fendelin.autoid.sdk.scan.ScanManager",
                new Class[]{clsCode128}, new Object[]{objCode128});
        return SdkStatus.valueOf((String)mRefUtil.invokeMethod(sdkStatus, "name", "com.fendelin.autoid.sdk.SdkStatus", null, null));
    }

    // CODE39
    public SdkStatus setConfig(Code39 params) {

        if (mScanManager == null) {
            return SdkStatus.NOT_PERMIT;
        }

        Class<?> clsCode39 = mRefUtil.getClassObject("com.fendelin.autoid.sdk.scan.scanparams.codeParams.Code39");
        if (clsCode39 == null){
            return SdkStatus.FAIL;
        }
        Object objCode39 = mRefUtil.getReflectionInstance("com.fendelin.autoid.sdk.scan.scanparams.codeParams.Code39");

        // Defaults are applied first, so only the eight fields below override them.
        mRefUtil.invokeMethod(objCode39, "setDefault", "com.fendelin.autoid.sdk.scan.scanparams.codeParams.Code39", null, null);

        // A null params object, or a NullPointerException from any copy, returns INVALID_PARAM
        // before the scanner is called.
        try {
            mRefUtil.invokeSetField(params.minLength, objCode39, "minLength", "com.fendelin.autoid.sdk.scan.scanparams.codeParams.Code39");
            mRefUtil.invokeSetField(params.maxLength, objCode39, "maxLength", "com.fendelin.autoid.sdk.scan.scanparams.codeParams.Code39");
            mRefUtil.invokeSetField(params.verifyCheckDigit, objCode39, "verifyCheckDigit", "com.fendelin.autoid.sdk.scan.scanparams.codeParams.Code39");
            mRefUtil.invokeSetField(params.reportCheckDigit, objCode39, "reportCheckDigit", "com.fendelin.autoid.sdk.scan.scanparams.codeParams.Code39");
            mRefUtil.invokeSetField(params.reportStartStopCode, objCode39, "reportStartStopCode", "com.fendelin.autoid.sdk.scan.scanparams.codeParams.Code39");
            mRefUtil.invokeSetField(params.fullAsciiConversion, objCode39, "fullAsciiConversion", "com.fendelin.autoid.sdk.scan.scanparams.codeParams.Code39");
            enum_SetField(params.marginCheck, objCode39, "marginCheck", "com.fendelin.autoid.sdk.scan.scanparams.codeParams.Code39", enumCodeParams_ClassMarginCheck);
            mRefUtil.invokeSetField(params.decodeMatchCount, objCode39, "decodeMatchCount", "com.fendelin.autoid.sdk.scan.scanparams.codeParams.Code39");
        } catch (NullPointerException e) {
            return SdkStatus.INVALID_PARAM;
        }

        Object sdkStatus = mRefUtil.invokeMethod(mScanManager, "setConfig", "com.fendelin.autoid.sdk.scan.ScanManager",
                new Class[]{clsCode39}, new Object[]{objCode39});
        return SdkStatus.valueOf((String)mRefUtil.invokeMethod(sdkStatus, "name", "com.fendelin.autoid.sdk.SdkStatus", null, null));
    }

    // EAN・JAN
    public SdkStatus getConfig(UpcEanJan params) {
        if (mScanManager == null) {
            return SdkStatus.NOT_PERMIT;
        }
        Class<?> clsUpcEanJan = mRefUtil.getClassObject("com.fendelin.autoid.sdk.scan.scanparams.codeParams.UpcEanJan");
        if (clsUpcEanJan == null){
            return SdkStatus.FAIL;
        }
        // Unlike setConfig, setDefault is not called here, because the scanner fills this object
        // through getConfig.
        Object objUpcEanJan = mRefUtil.getReflectionInstance("com.fendelin.autoid.sdk.scan.scanparams.codeParams.UpcEanJan");

        Object sdkStatus = mRefUtil.invokeMethod(mScanManager, "getConfig", "com.fendelin.autoid.sdk.scan.ScanManager",
                new Class[]{clsUpcEanJan}, new Object[]{objUpcEanJan});

        // The reflected status is mapped to the local SdkStatus by name, as in setConfig.
        SdkStatus st = SdkStatus.valueOf((String)mRefUtil.invokeMethod(sdkStatus,
                "name", "com.fendelin.autoid.sdk.SdkStatus", null, null));
        // On any status other than SUCCESS, params is returned untouched, so callers must check
        // the status before reading the fields.
        if (st != SdkStatus.SUCCESS) {
            return SdkStatus.valueOf(st.name());
        }

        // Fields are read only after SUCCESS. The casts assume wrapper types. A null params object
        // throws NullPointerException here, because this method has no catch.
        params.eanJan13Support = (Boolean)mRefUtil.invokeGetField(objUpcEanJan, "eanJan13Support", "com.fendelin.autoid.sdk.scan.scanparams.codeParams.UpcEanJan");
        params.eanJan8Support = (Boolean)mRefUtil.invokeGetField(objUpcEanJan, "eanJan8Support", "com.fendelin.autoid.sdk.scan.scanparams.codeParams.UpcEanJan");
        params.upcE0Support = (Boolean)mRefUtil.invokeGetField(objUpcEanJan, "upcE0Support", "com.fendelin.autoid.sdk.scan.scanparams.codeParams.UpcEanJan");
        params.enableUpcE1 = (Boolean)mRefUtil.invokeGetField(objUpcEanJan, "enableUpcE1", "com.fendelin.autoid.sdk.scan.scanparams.codeParams.UpcEanJan");
        params.addNumberSystemToUpcE = (Boolean)mRefUtil.invokeGetField(objUpcEanJan, "addNumberSystemToUpcE", "com.fendelin.autoid.sdk.scan.scanparams.codeParams.UpcEanJan");
        params.supplemental2 = (Boolean)mRefUtil.invokeGetField(objUpcEanJan, "supplemental2", "com.fendelin.autoid.sdk.scan.scanparams.codeParams.UpcEanJan");
        params.supplemental5 = (Boolean)mRefUtil.invokeGetField(objUpcEanJan, "supplemental5", "com.fendelin.autoid.sdk.scan.scanparams.codeParams.UpcEanJan");
        params.ignoreUpcWithoutSupplemental = (Boolean)mRefUtil.invokeGetField(objUpcEanJan, "ignoreUpcWithoutSupplemental", "com.fendelin.autoid.sdk.scan.scanparams.codeParams.UpcEanJan");
        params.gtin14DigitsOutput = (Boolean)mRefUtil.invokeGetField(objUpcEanJan, "gtin14DigitsOutput", "com.fendelin.autoid.sdk.scan.scanparams.codeParams.UpcEanJan");
        params.convertUpcAToEan13 = (Boolean)mRefUtil.invokeGetField(objUpcEanJan, "convertUpcAToEan13", "com.fendelin.autoid.sdk.scan.scanparams.codeParams.UpcEanJan");
        params.convertUpcEToUpcA = (Boolean)mRefUtil.invokeGetField(objUpcEanJan, "convertUpcEToUpcA", "com.fendelin.autoid.sdk.scan.scanparams.codeParams.UpcEanJan");
        params.convertEan8ToEan13 = (Boolean)mRefUtil.invokeGetField(objUpcEanJan, "convertEan8ToEan13", "com.fendelin.autoid.sdk.scan.scanparams.codeParams.UpcEanJan");
        // setMyEnum maps the reflected enum value back to the local ClassMarginCheck type.
        params.marginCheck = (ClassMarginCheck)setMyEnum(mRefUtil.invokeGetField(objUpcEanJan, "marginCheck", "com.fendelin.autoid.sdk.scan.scanparams.codeParams.UpcEanJan"), ClassMarginCheck.class);
        params.decodeMatchCount = (Integer)mRefUtil.invokeGetField(objUpcEanJan, "decodeMatchCount", "com.fendelin.autoid.sdk.scan.scanparams.codeParams.UpcEanJan");

        // st is already a local constant, so this returns the same value as st.
        return SdkStatus.valueOf(st.name());
    }

    // ITF
    public SdkStatus setConfig(Itf params) {
        if (mScanManager == null) {
            return SdkStatus.NOT_PERMIT;
        }

        // If the class cannot be resolved, the method returns FAIL and the scanner is never
        // called.
        Class<?> clsItf = mRefUtil.getClassObject("com.fendelin.autoid.sdk.scan.scanparams.codeParams.Itf");
        if (clsItf == null){
            return SdkStatus.FAIL;
        }
        Object objItf = mRefUtil.getReflectionInstance("com.fendelin.autoid.sdk.scan.scanparams.codeParams.Itf");

        // Defaults are applied first, so only the six fields below override them.
        mRefUtil.invokeMethod(objItf, "setDefault", "com.fendelin.autoid.sdk.scan.scanparams.codeParams.Itf", null, null);

        try {
            mRefUtil.invokeSetField(params.minLength, objItf, "minLength", "com.fendelin.autoid.sdk.scan.scanparams.codeParams.Itf");
            mRefUtil.invokeSetField(params.maxLength, objItf, "maxLength", "com.fendelin.autoid.sdk.scan.scanparams.codeParams.Itf");
            mRefUtil.invokeSetField(params.verifyCheckDigit, objItf, "verifyCheckDigit", "com.fendelin.autoid.sdk.scan.scanparams.codeParams.Itf");
            mRefUtil.invokeSetField(params.reportCheckDigit, objItf, "reportCheckDigit", "com.fendelin.autoid.sdk.scan.scanparams.codeParams.Itf");
            enum_SetField(params.marginCheck, objItf, "marginCheck", "com.fendelin.autoid.sdk.scan.scanparams.codeParams.Itf", enumCodeParams_ClassMarginCheck);
            mRefUtil.invokeSetField(params.decodeMatchCount, objItf, "decodeMatchCount", "com.fendelin.autoid.sdk.scan.scanparams.codeParams.Itf");
        } catch (NullPointerException e) {
            return SdkStatus.INVALID_PARAM;
        }

        Object sdkStatus = mRefUtil.invokeMethod(mScanManager, "setConfig", "com.fendelin.autoid.sdk.scan.ScanManager",
                new Class[]{clsItf}, new Object[]{objItf});
        return SdkStatus.valueOf((String)mRefUtil.invokeMethod(sdkStatus, "name", "com.fendelin.autoid.sdk.SdkStatus", null, null));
    }

    // GS1 データバー
    public SdkStatus setConfig(Gs1Databar params) {
        if (mScanManager == null) {
            return SdkStatus.NOT_PERMIT;
        }

        Class<?> clsGs1Databar = mRefUtil.getClassObject("com.fendelin.autoid.sdk.scan.scanparams.codeParams.Gs1Databar");
        if (clsGs1Databar == null){
            return SdkStatus.FAIL;
        }
        // Gs1Databar copies no marginCheck. That field, if the class has one, keeps its setDefault
        // value.
        Object objGs1Databar = mRefUtil.getReflectionInstance("com.fendelin.autoid.sdk.scan.scanparams.codeParams.Gs1Databar");

        // Defaults are applied first, so fields left out of the copy below keep them.
        mRefUtil.invokeMethod(objGs1Databar, "setDefault", "com.fendelin.autoid.sdk.scan.scanparams.codeParams.Gs1Databar", null, null);

        // As in the other setters, a NullPointerException during copying returns INVALID_PARAM
        // without calling the scanner.
        try {
            mRefUtil.invokeSetField(params.minLength, objGs1Databar, "minLength", "com.fendelin.autoid.sdk.scan.scanparams.codeParams.Gs1Databar");
            mRefUtil.invokeSetField(params.maxLength, objGs1Databar, "maxLength", "com.fendelin.autoid.sdk.scan.scanparams.codeParams.Gs1Databar");
            mRefUtil.invokeSetField(params.gs1DatabarExpanded, objGs1Databar, "gs1DatabarExpanded", "com.fendelin.autoid.sdk.scan.scanparams.codeParams.Gs1Databar");
            mRefUtil.invokeSetField(params.gs1DatabarExpandStacked, objGs1Databar, "gs1DatabarExpandStacked", "com.fendelin.autoid.sdk.scan.scanparams.codeParams.Gs1Databar");
            // The minimum and maximum row counts are copied as given. No ordering between them is
            // checked here.
            mRefUtil.invokeSetField(params.gs1DatabarExpandStackedMinNumberOfRows, objGs1Databar, "gs1DatabarExpandStackedMinNumberOfRows", "com.fendelin.autoid.sdk.scan.scanparams.codeParams.Gs1Databar");
            mRefUtil.invokeSetField(params.gs1DatabarExpandStackedMaxNumberOfRows, objGs1Databar, "gs1DatabarExpandStackedMaxNumberOfRows", "com.fendelin.autoid.sdk.scan.scanparams.codeParams.Gs1Databar");
            mRefUtil.invokeSetField(params.gs1DatabarLimited, objGs1Databar, "gs1DatabarLimited", "com.fendelin.autoid.sdk.scan.scanparams.codeParams.Gs1Databar");
            mRefUtil.invokeSetField(params.gs1Databar, objGs1Databar, "gs1Databar", "com.fendelin.autoid.sdk.scan.scanparams.codeParams.Gs1Databar");
            mRefUtil.invokeSetField(params.gs1DatabarStacked, objGs1Databar, "gs1DatabarStacked", "com.fendelin.autoid.sdk.scan.scanparams.codeParams.Gs1Databar");
            mRefUtil.invokeSetField(params.decodeMatchCount, objGs1Databar, "decodeMatchCount", "com.fendelin.autoid.sdk.scan.scanparams.codeParams.Gs1Databar");
        } catch (NullPointerException e) {
            return SdkStatus.INVALID_PARAM;
        }

        Object sdkStatus = mRefUtil.invokeMethod(mScanManager, "setConfig", "com.fendelin.autoid.sdk.scan.ScanManager",
                new Class[]{clsGs1Databar}, new Object[]{objGs1Databar});
        return SdkStatus.valueOf((String)mRefUtil.invokeMethod(sdkStatus, "name", "com.fendelin.autoid.sdk.SdkStatus", null, null));
    }

    // CODE128
    public SdkStatus getConfig(Code128 params) {
        if (mScanManager == null) {
            return SdkStatus.NOT_PERMIT;
        }
        Class<?> clsCode128 = mRefUtil.getClassObject("com.fendelin.autoid.sdk.scan.scanparams.codeParams.Code128");
        if (clsCode128 == null){
            return SdkStatus.FAIL;
        }
        // No setDefault is called here, because the scanner populates the object.
        Object objCode128 = mRefUtil.getReflectionInstance("com.fendelin.autoid.sdk.scan.scanparams.codeParams.Code128");

        Object sdkStatus = mRefUtil.invokeMethod(mScanManager, "getConfig", "com.fendelin.autoid.sdk.scan.ScanManager",
                new Class[]{clsCode128}, new Object[]{objCode128});

        SdkStatus st = SdkStatus.valueOf((String)mRefUtil.invokeMethod(sdkStatus,
                "name", "com.fendelin.autoid.sdk.SdkStatus", null, null));
        // On failure, params keeps its previous values.
        if (st != SdkStatus.SUCCESS) {
            return SdkStatus.valueOf(st.name());
        }

        params.minLength = (Integer)mRefUtil.invokeGetField(objCode128, "minLength", "com.fendelin.autoid.sdk.scan.scanparams.codeParams.Code128");
        params.maxLength = (Integer)mRefUtil.invokeGetField(objCode128, "maxLength", "com.fendelin.autoid.sdk.scan.scanparams.codeParams.Code128");
        params.separatorCode = (Integer)mRefUtil.invokeGetField(objCode128, "separatorCode", "com.fendelin.autoid.sdk.scan.scanparams.codeParams.Code128");
        // setMyEnum maps the reflected DecodeType value back to Code128.DecodeType.
        params.type = (Code128.DecodeType)setMyEnum(mRefUtil.invokeGetField(objCode128, "type", "com.fendelin.autoid.sdk.scan.scanparams.codeParams.Code128"), Code128.DecodeType.class);
        params.marginCheck = (ClassMarginCheck)setMyEnum(mRefUtil.invokeGetField(objCode128, "marginCheck", "com.fendelin.autoid.sdk.scan.scanparams.codeParams.Code128"), ClassMarginCheck.class);
        params.decodeMatchCount = (Integer)mRefUtil.invokeGetField(objCode128, "decodeMatchCount", "com.fendelin.autoid.sdk.scan.scanparams.codeParams.Code128");

        return SdkStatus.valueOf(st.name());
    }

}
