package com.fendelin.autoid.sdk.scan;

import com.fendelin.autoid.sdk.ReflectionUtil;
import com.fendelin.autoid.sdk.SdkStatus;
import com.fendelin.autoid.sdk.scan.scanparams.codeParams.ClassMarginCheck;
import com.fendelin.autoid.sdk.scan.scanparams.codeParams.Code93;
import com.fendelin.autoid.sdk.scan.scanparams.codeParams.CompositeGs1_128;
import com.fendelin.autoid.sdk.scan.scanparams.codeParams.Coop2Of5;
import com.fendelin.autoid.sdk.scan.scanparams.codeParams.Postal;

/**
 * The type ScanManager
 */
public abstract class ScanManager {
    /**
     * ScanManager instance
     */
    protected Object mScanManager = null;
    /**
     * ReflectionUtil instance
     */
    protected ReflectionUtil mRefUtil;

    /**
     * Getting Coop2Of5 scanner settings
     *
     * @param param Instance of the Coop2Of5 class det SDK setting value
     * @return SdkStatus return value
     */
    public SdkStatus getConfig(Coop2Of5 param){
        // Without a bound service object, no reflective call can be made, so every getter reports
        // NOT_PERMIT before touching mRefUtil or param.
        if (mScanManager == null) {
            return SdkStatus.NOT_PERMIT;
        }
        // The class is resolved by name from whatever copy the runtime loads, which need not be
        // this SDK's own class, so fields are read back reflectively instead of by cast.
        Class classObject = mRefUtil.getClassObject("com.fendelin.autoid.sdk.scan.scanparams.codeParams.Coop2Of5");
        // If the runtime cannot resolve the parameter class, the call stops here with FAIL and
        // param is left untouched.
        if (classObject == null) {
            return SdkStatus.FAIL;
        }
        Object classInstance = mRefUtil.getReflectionInstance("com.fendelin.autoid.sdk.scan.scanparams.codeParams.Coop2Of5");
        // The service fills classInstance in place; the returned object is its own status enum,
        // which this side cannot cast to SdkStatus directly.
        Object result = mRefUtil.invokeMethod(mScanManager,"getConfig","com.fendelin.autoid.sdk.scan.ScanManager",new Class[]{classObject},new Object[]{classInstance});
        // The status crosses the boundary by its name() string and is rebuilt with valueOf, so
        // both sides must keep identical constant names or valueOf throws
        // IllegalArgumentException.
        SdkStatus status = SdkStatus.valueOf((String)mRefUtil.invokeMethod(result,"name","com.fendelin.autoid.sdk.SdkStatus",null,null));
        // On any non-SUCCESS status param keeps all of its prior values; callers must check the
        // status before trusting param.
        if (status != SdkStatus.SUCCESS) {
            return SdkStatus.valueOf(status.name());
        }
        // Each field is copied by its exact name, so a renamed field on the service side breaks
        // this copy; the unboxing casts fail on null or on a type other than the one expected.
        param.minLength = (Integer)mRefUtil.invokeGetField(classInstance,"minLength","com.fendelin.autoid.sdk.scan.scanparams.codeParams.Coop2Of5");
        param.maxLength = (Integer)mRefUtil.invokeGetField(classInstance,"maxLength","com.fendelin.autoid.sdk.scan.scanparams.codeParams.Coop2Of5");
        // Enum values are converted through setMyEnum into this SDK's own enum type, because the
        // enum held by classInstance may come from a different class.
        param.marginCheck = (ClassMarginCheck)setMyEnum(mRefUtil.invokeGetField(classInstance,"marginCheck","com.fendelin.autoid.sdk.scan.scanparams.codeParams.Coop2Of5"), ClassMarginCheck.class);
        param.decodeMatchCount = (Integer)mRefUtil.invokeGetField(classInstance,"decodeMatchCount","com.fendelin.autoid.sdk.scan.scanparams.codeParams.Coop2Of5");
        return SdkStatus.valueOf(status.name());
    }

    /**
     * Getting Code93 scanner settings
     *
     * @param param Instance of the Code93 class det SDK setting value
     * @return SdkStatus return value
     */
    public SdkStatus getConfig(Code93 param){
        if (mScanManager == null) {
            return SdkStatus.NOT_PERMIT;
        }
        Class classObject = mRefUtil.getClassObject("com.fendelin.autoid.sdk.scan.scanparams.codeParams.Code93");
        if (classObject == null) {
            return SdkStatus.FAIL;
        }
        Object classInstance = mRefUtil.getReflectionInstance("com.fendelin.autoid.sdk.scan.scanparams.codeParams.Code93");
        // Same flow as the Coop2Of5 getter: the service fills a reflective instance, and its
        // fields are copied into param only on SUCCESS.
        Object result = mRefUtil.invokeMethod(mScanManager,"getConfig","com.fendelin.autoid.sdk.scan.ScanManager",new Class[]{classObject},new Object[]{classInstance});
        SdkStatus status = SdkStatus.valueOf((String)mRefUtil.invokeMethod(result,"name","com.fendelin.autoid.sdk.SdkStatus",null,null));
        if (status != SdkStatus.SUCCESS) {
            return SdkStatus.valueOf(status.name());
        }
        param.minLength = (Integer)mRefUtil.invokeGetField(classInstance,"minLength","com.fendelin.autoid.sdk.scan.scanparams.codeParams.Code93");
        param.maxLength = (Integer)mRefUtil.invokeGetField(classInstance,"maxLength","com.fendelin.autoid.sdk.scan.scanparams.codeParams.Code93");
        param.marginCheck = (ClassMarginCheck)setMyEnum(mRefUtil.invokeGetField(classInstance,"marginCheck","com.fendelin.autoid.sdk.scan.scanparams.codeParams.Code93"), ClassMarginCheck.class);
        param.decodeMatchCount = (Integer)mRefUtil.invokeGetField(classInstance,"decodeMatchCount","com.fendelin.autoid.sdk.scan.scanparams.codeParams.Code93");
        return SdkStatus.valueOf(status.name());
    }

    /**
     * Getting CompositeGs1_128 scanner settings
     *
     * @param param Instance of the CompositeGs1_128 class det SDK setting value
     * @return SdkStatus return value
     */
    public SdkStatus getConfig(CompositeGs1_128 param){
        if (mScanManager == null) {
            return SdkStatus.NOT_PERMIT;
        }
        Class classObject = mRefUtil.getClassObject("com.fendelin.autoid.sdk.scan.scanparams.codeParams.CompositeGs1_128");
        if (classObject == null) {
            return SdkStatus.FAIL;
        }
        Object classInstance = mRefUtil.getReflectionInstance("com.fendelin.autoid.sdk.scan.scanparams.codeParams.CompositeGs1_128");
        Object result = mRefUtil.invokeMethod(mScanManager,"getConfig","com.fendelin.autoid.sdk.scan.ScanManager",new Class[]{classObject},new Object[]{classInstance});
        SdkStatus status = SdkStatus.valueOf((String)mRefUtil.invokeMethod(result,"name","com.fendelin.autoid.sdk.SdkStatus",null,null));
        if (status != SdkStatus.SUCCESS) {
            return SdkStatus.valueOf(status.name());
        }
        // Only the decode type is copied for this symbology; setMyEnum maps it onto the local
        // DecodeType enum.
        param.type = (CompositeGs1_128.DecodeType)setMyEnum(mRefUtil.invokeGetField(classInstance,"type","com.fendelin.autoid.sdk.scan.scanparams.codeParams.CompositeGs1_128"), CompositeGs1_128.DecodeType.class);
        return SdkStatus.valueOf(status.name());
    }

    /**
     * Getting Postal scanner settings
     *
     * @param param Instance of the Postal class det SDK setting value
     * @return SdkStatus return value
     */
    public SdkStatus getConfig(Postal param){
        if (mScanManager == null) {
            return SdkStatus.NOT_PERMIT;
        }
        Class classObject = mRefUtil.getClassObject("com.fendelin.autoid.sdk.scan.scanparams.codeParams.Postal");
        if (classObject == null) {
            return SdkStatus.FAIL;
        }
        Object classInstance = mRefUtil.getReflectionInstance("com.fendelin.autoid.sdk.scan.scanparams.codeParams.Postal");
        Object result = mRefUtil.invokeMethod(mScanManager,"getConfig","com.fendelin.autoid.sdk.scan.ScanManager",new Class[]{classObject},new Object[]{classInstance});
        SdkStatus status = SdkStatus.valueOf((String)mRefUtil.invokeMethod(result,"name","com.fendelin.autoid.sdk.SdkStatus",null,null));
        if (status != SdkStatus.SUCCESS) {
            return SdkStatus.valueOf(status.name());
        }
        param.minLength = (Integer)mRefUtil.invokeGetField(classInstance,"minLength","com.fendelin.autoid.sdk.scan.scanparams.codeParams.Postal");
        param.maxLength = (Integer)mRefUtil.invokeGetField(classInstance,"maxLength","com.fendelin.autoid.sdk.scan.scanparams.codeParams.Postal");
        // The two flags are unboxed from Boolean, so a null from the reflective read throws
        // NullPointerException here instead of yielding false.
        param.intelligentMailBarcodes = (Boolean)mRefUtil.invokeGetField(classInstance,"intelligentMailBarcodes","com.fendelin.autoid.sdk.scan.scanparams.codeParams.Postal");
        param.japanPostCodes = (Boolean)mRefUtil.invokeGetField(classInstance,"japanPostCodes","com.fendelin.autoid.sdk.scan.scanparams.codeParams.Postal");
        return SdkStatus.valueOf(status.name());
    }
}
