package com.fendelin.autoid.sdk.scan;
import android.os.Build;

import com.fendelin.autoid.sdk.ReflectionUtil;
import com.fendelin.autoid.sdk.SdkStatus;
import com.fendelin.autoid.sdk.scan.scanparams.ScanParams;
import com.fendelin.autoid.sdk.scan.scanparams.scanParams.Aimer;
import com.fendelin.autoid.sdk.scan.scanparams.scanParams.Collection;
import com.fendelin.autoid.sdk.scan.scanparams.scanParams.Decoder;
import com.fendelin.autoid.sdk.scan.scanparams.scanParams.Target;
import com.fendelin.autoid.sdk.scan.scanparams.scanParams.Trigger;

public abstract class ScanManager {

    /** ScanManager object instance. */
    protected Object mScanManager = null;

    //============================================================================
    /** Reflection util object instance. */
    protected ReflectionUtil mRefUtil;

    //============================================================================
    /**
     * Reads the scanner configuration into the given parameters. Settings the
     * device model does not support keep their default values.
     *
     * @param scanParams Parameters to fill.
     * @return SdkStatus Result of the operation.
     */
    public SdkStatus getConfig(ScanParams scanParams) {
        Class ScanParamsClass = null;
        /* Cannot get permission */
        if (mScanManager == null)
            return SdkStatus.NOT_PERMIT;
        // Fresh defaults supply every field a model branch does not read from the device. They are
        // built per call, so values the caller put in scanParams beforehand are overwritten, not
        // kept.
        ScanParams targetScanParams = new ScanParams();
        // Must run before any branch copies from targetScanParams, or those fields would take
        // whatever the constructor alone sets.
        targetScanParams.setDefault();

        // Resolving the class by name lets the remote method be looked up with a parameter type
        // from the runtime's own loader. A null class means the call cannot be built, so FAIL is
        // returned before anything is invoked.
        ScanParamsClass     = mRefUtil.getClassObject("com.fendelin.autoid.sdk.scan.scanparams.ScanParams");
        if (ScanParamsClass == null)
            return SdkStatus.FAIL;
        // This instance comes from the same name-based lookup, so its type matches ScanParamsClass
        // rather than the local ScanParams.
        Object scanParamsInstance = mRefUtil.getReflectionInstance("com.fendelin.autoid.sdk.scan.scanparams.ScanParams");
        // The remote getConfig fills scanParamsInstance in place, and every later read in the
        // model branches takes its values from that instance, not from the returned object.
        Object ret = mRefUtil.invokeMethod(mScanManager,"getConfig","com.fendelin.autoid.sdk.scan.ScanManager", new Class<?>[]{ScanParamsClass}, new Object[]{scanParamsInstance});
        // The status comes back as an object of the other side's SdkStatus class, so it is matched
        // by its name() string rather than cast; a name with no constant here makes valueOf throw
        // IllegalArgumentException.
        SdkStatus sdkStatus = SdkStatus.valueOf((String) mRefUtil.invokeMethod(ret,"name","com.fendelin.autoid.sdk.SdkStatus",null,null));
        // On any non-success status the caller's scanParams is not touched at all.
        if (sdkStatus != SdkStatus.SUCCESS)
            return SdkStatus.valueOf(sdkStatus.name());
        // Models are matched by substring of Build.MODEL, and the first matching branch wins, so
        // the order of these checks matters if one model string could contain another.
        if (Build.MODEL.indexOf("BTA5") >= 0) {
            Object reflectionTrigger = mRefUtil.invokeGetField(scanParamsInstance,"trigger","com.fendelin.autoid.sdk.scan.scanparams.ScanParams");
            Object reflectionDecoder = mRefUtil.invokeGetField(scanParamsInstance,"decoder","com.fendelin.autoid.sdk.scan.scanparams.ScanParams");
            Object reflectionTarget = mRefUtil.invokeGetField(scanParamsInstance,"target","com.fendelin.autoid.sdk.scan.scanparams.ScanParams");
            // This branch reads trigger, target, decoder and collection from the device;
            // continuousMode, its counter and aimer keep the defaults.
            scanParams.trigger.triggerMode =
                    (Trigger.TriggerMode) setMyEnum(mRefUtil.invokeGetField(reflectionTrigger,"triggerMode","com.fendelin.autoid.sdk.scan.scanparams.scanParams.Trigger"),Trigger.TriggerMode.class);
            // Redundancy timeout and the success-code counter are not read on this model; the
            // defaults are copied.
            scanParams.trigger.continuousMode.redundancyTimeout =
                    targetScanParams.trigger.continuousMode.redundancyTimeout;
            scanParams.trigger.continuousMode.successCodesCounter.enable =
                    targetScanParams.trigger.continuousMode.successCodesCounter.enable;
            scanParams.trigger.continuousMode.successCodesCounter.count =
                    targetScanParams.trigger.continuousMode.successCodesCounter.count;
            // The (int) and (boolean) casts unbox the value read by reflection; a null read here
            // throws NullPointerException instead of falling back to a default.
            scanParams.trigger.scannerTimeout =
                    (int) mRefUtil.invokeGetField(reflectionTrigger,"scannerTimeout","com.fendelin.autoid.sdk.scan.scanparams.scanParams.Trigger");
            scanParams.trigger.scannerRendencyTimeout =
                    (int) mRefUtil.invokeGetField(reflectionTrigger,"scannerRendencyTimeout","com.fendelin.autoid.sdk.scan.scanparams.scanParams.Trigger");

            scanParams.target.scanningFormat =
                    (String) mRefUtil.invokeGetField(reflectionTarget,"scanningFormat","com.fendelin.autoid.sdk.scan.scanparams.scanParams.Target");
            scanParams.target.aimerTarget =
                    (Target.AimerTarget) setMyEnum(mRefUtil.invokeGetField(reflectionTarget,"aimerTarget","com.fendelin.autoid.sdk.scan.scanparams.scanParams.Target"),Target.AimerTarget.class);
            scanParams.target.decodeArea =
                    (Target.DecodeArea) setMyEnum(mRefUtil.invokeGetField(reflectionTarget,"decodeArea","com.fendelin.autoid.sdk.scan.scanparams.scanParams.Target"), Target.DecodeArea.class);
            // Aimer settings are not read on this model; the defaults are copied.
            scanParams.aimer.centerPointReading =
                    targetScanParams.aimer.centerPointReading;
            scanParams.aimer.scanningFormat =
                    targetScanParams.aimer.scanningFormat;
            scanParams.aimer.aimerTimeout =
                    targetScanParams.aimer.aimerTimeout;
            scanParams.decoder.cameraType =
                    (Decoder.CameraType) setMyEnum(mRefUtil.invokeGetField(reflectionDecoder,"cameraType","com.fendelin.autoid.sdk.scan.scanparams.scanParams.Decoder"), Decoder.CameraType.class);
            scanParams.decoder.colorInversion =
                    (Decoder.ColorInversion) setMyEnum(mRefUtil.invokeGetField(reflectionDecoder,"colorInversion","com.fendelin.autoid.sdk.scan.scanparams.scanParams.Decoder"), Decoder.ColorInversion.class);
            scanParams.decoder.mirrorInversion =
                    (Decoder.MirrorInversion) setMyEnum(mRefUtil.invokeGetField(reflectionDecoder,"mirrorInversion","com.fendelin.autoid.sdk.scan.scanparams.scanParams.Decoder"), Decoder.MirrorInversion.class);
            scanParams.decoder.illuminationLed =
                    (Decoder.IlluminationLed) setMyEnum(mRefUtil.invokeGetField(reflectionDecoder,"illuminationLed","com.fendelin.autoid.sdk.scan.scanparams.scanParams.Decoder"), Decoder.IlluminationLed.class);
            scanParams.decoder.scanningLevel =
                    (Decoder.ScanningLevel) setMyEnum(mRefUtil.invokeGetField(reflectionDecoder,"scanningLevel","com.fendelin.autoid.sdk.scan.scanparams.scanParams.Decoder"), Decoder.ScanningLevel.class);
            scanParams.decoder.filterSetting =
                    (Decoder.FilterSetting) setMyEnum(mRefUtil.invokeGetField(reflectionDecoder,"filterSetting","com.fendelin.autoid.sdk.scan.scanparams.scanParams.Decoder"), Decoder.FilterSetting.class);
            scanParams.decoder.checkCount =
                    (int) mRefUtil.invokeGetField(reflectionDecoder,"checkCount","com.fendelin.autoid.sdk.scan.scanparams.scanParams.Decoder");

            // Only this model reads collection from the device; the other branches copy its
            // defaults.
            Object reflectionCollection = mRefUtil.invokeGetField(scanParamsInstance,"collection","com.fendelin.autoid.sdk.scan.scanparams.ScanParams");

            scanParams.collection.method =
                    (Collection.Method) setMyEnum(mRefUtil.invokeGetField(reflectionCollection,"method","com.fendelin.autoid.sdk.scan.scanparams.scanParams.Collection"),Collection.Method.class);
            scanParams.collection.codeCountAccumulate =
                    (int) mRefUtil.invokeGetField(reflectionCollection,"codeCountAccumulate","com.fendelin.autoid.sdk.scan.scanparams.scanParams.Collection");
            scanParams.collection.codeCountAccumulateAtOnce =
                    (int) mRefUtil.invokeGetField(reflectionCollection,"codeCountAccumulateAtOnce","com.fendelin.autoid.sdk.scan.scanparams.scanParams.Collection");
            scanParams.collection.codeCountReadAtOnce =
                    (int) mRefUtil.invokeGetField(reflectionCollection,"codeCountReadAtOnce","com.fendelin.autoid.sdk.scan.scanparams.scanParams.Collection");
            scanParams.collection.searchTimeout =
                    (int) mRefUtil.invokeGetField(reflectionCollection,"searchTimeout","com.fendelin.autoid.sdk.scan.scanparams.scanParams.Collection");
            scanParams.collection.rejectSameCode =
                    (boolean) mRefUtil.invokeGetField(reflectionCollection,"rejectSameCode","com.fendelin.autoid.sdk.scan.scanparams.scanParams.Collection");
            scanParams.collection.outputEveryTime =
                    (boolean) mRefUtil.invokeGetField(reflectionCollection,"outputEveryTime","com.fendelin.autoid.sdk.scan.scanparams.scanParams.Collection");
        }else if (Build.MODEL.indexOf("BTA7") >= 0) {
            Object reflectionTrigger = mRefUtil.invokeGetField(scanParamsInstance,"trigger","com.fendelin.autoid.sdk.scan.scanparams.ScanParams");
            Object reflectionDecoder = mRefUtil.invokeGetField(scanParamsInstance,"decoder","com.fendelin.autoid.sdk.scan.scanparams.ScanParams");
            Object reflectionAimer = mRefUtil.invokeGetField(scanParamsInstance,"aimer","com.fendelin.autoid.sdk.scan.scanparams.ScanParams");
            // This model reads continuousMode and successCodesCounter from nested objects, so both
            // parents must be fetched first, in this order, before their fields can be read.
            Object reflectionContinuousMode = mRefUtil.invokeGetField(reflectionTrigger,"continuousMode","com.fendelin.autoid.sdk.scan.scanparams.scanParams.Trigger");
            Object reflectionSuccessCodesCounter = mRefUtil.invokeGetField(reflectionContinuousMode,"successCodesCounter","com.fendelin.autoid.sdk.scan.scanparams.scanParams.ContinuousMode");

            scanParams.trigger.triggerMode =
                    (Trigger.TriggerMode) setMyEnum(mRefUtil.invokeGetField(reflectionTrigger,"triggerMode","com.fendelin.autoid.sdk.scan.scanparams.scanParams.Trigger"),Trigger.TriggerMode.class);
            scanParams.trigger.continuousMode.redundancyTimeout =
                    (int) mRefUtil.invokeGetField(reflectionContinuousMode,"redundancyTimeout","com.fendelin.autoid.sdk.scan.scanparams.scanParams.ContinuousMode");
            scanParams.trigger.continuousMode.successCodesCounter.enable =
                    (boolean) mRefUtil.invokeGetField(reflectionSuccessCodesCounter,"enable","com.fendelin.autoid.sdk.scan.scanparams.scanParams.SuccessCodesCounter");
            scanParams.trigger.continuousMode.successCodesCounter.count =
                    (int) mRefUtil.invokeGetField(reflectionSuccessCodesCounter,"count","com.fendelin.autoid.sdk.scan.scanparams.scanParams.SuccessCodesCounter");
            scanParams.trigger.scannerTimeout =
                    (int) mRefUtil.invokeGetField(reflectionTrigger,"scannerTimeout","com.fendelin.autoid.sdk.scan.scanparams.scanParams.Trigger");
            // scannerRendencyTimeout is read from the device only on the BTA5 branch; here it
            // keeps its default.
            scanParams.trigger.scannerRendencyTimeout =
                    targetScanParams.trigger.scannerRendencyTimeout;

            // Target settings are not read on this model; the defaults stand in.
            scanParams.target.scanningFormat = targetScanParams.target.scanningFormat;
            scanParams.target.aimerTarget = targetScanParams.target.aimerTarget;
            scanParams.target.decodeArea = targetScanParams.target.decodeArea;
            scanParams.aimer.centerPointReading =
                   (Aimer.CenterPointReading) setMyEnum(mRefUtil.invokeGetField(reflectionAimer,"centerPointReading","com.fendelin.autoid.sdk.scan.scanparams.scanParams.Aimer"),Aimer.CenterPointReading.class);
            scanParams.aimer.scanningFormat =
                    (String) mRefUtil.invokeGetField(reflectionAimer,"scanningFormat","com.fendelin.autoid.sdk.scan.scanparams.scanParams.Aimer");
            scanParams.aimer.aimerTimeout =
                    (int) mRefUtil.invokeGetField(reflectionAimer,"aimerTimeout","com.fendelin.autoid.sdk.scan.scanparams.scanParams.Aimer");
            // Camera type is fixed here instead of read, so whatever the device holds for it is
            // ignored on this model.
            scanParams.decoder.cameraType = Decoder.CameraType.SCAN_CAMERA;
            scanParams.decoder.colorInversion =
                    (Decoder.ColorInversion) setMyEnum(mRefUtil.invokeGetField(reflectionDecoder,"colorInversion","com.fendelin.autoid.sdk.scan.scanparams.scanParams.Decoder"), Decoder.ColorInversion.class);
            scanParams.decoder.mirrorInversion =
                    (Decoder.MirrorInversion) setMyEnum(mRefUtil.invokeGetField(reflectionDecoder,"mirrorInversion","com.fendelin.autoid.sdk.scan.scanparams.scanParams.Decoder"), Decoder.MirrorInversion.class);
            // On this model illuminationLed is read as a Boolean rather than passed through
            // setMyEnum like the other decoder fields; a different field type on the remote side
            // would fail this cast.
            Boolean illuminationLedIsOn;
            // A null result stays null through this line and only fails at the assignment below if
            // the target field is primitive.
            illuminationLedIsOn = (Boolean) mRefUtil.invokeGetField(reflectionDecoder,"illuminationLed","com.fendelin.autoid.sdk.scan.scanparams.scanParams.Decoder");
            scanParams.decoder.illuminationLed = illuminationLedIsOn;
            scanParams.decoder.scanningLevel =
                    (Decoder.ScanningLevel) setMyEnum(mRefUtil.invokeGetField(reflectionDecoder,"scanningLevel","com.fendelin.autoid.sdk.scan.scanparams.scanParams.Decoder"), Decoder.ScanningLevel.class);
            scanParams.decoder.filterSetting =
                    (Decoder.FilterSetting) setMyEnum(mRefUtil.invokeGetField(reflectionDecoder,"filterSetting","com.fendelin.autoid.sdk.scan.scanparams.scanParams.Decoder"), Decoder.FilterSetting.class);
            scanParams.decoder.checkCount =
                    (int) mRefUtil.invokeGetField(reflectionDecoder,"checkCount","com.fendelin.autoid.sdk.scan.scanparams.scanParams.Decoder");

            // Collection settings are not read on this model and keep the defaults.
            scanParams.collection.method = targetScanParams.collection.method;
            scanParams.collection.codeCountAccumulate = targetScanParams.collection.codeCountAccumulate;
            scanParams.collection.codeCountAccumulateAtOnce = targetScanParams.collection.codeCountAccumulateAtOnce;
            scanParams.collection.codeCountReadAtOnce = targetScanParams.collection.codeCountReadAtOnce;
            scanParams.collection.searchTimeout = targetScanParams.collection.searchTimeout;
            scanParams.collection.rejectSameCode = targetScanParams.collection.rejectSameCode;
            scanParams.collection.outputEveryTime = targetScanParams.collection.outputEveryTime;
        }else if ((Build.MODEL.indexOf("DX-A6") >= 0) || (Build.MODEL.indexOf("DX-A4") >= 0)) {
            // This branch serves both DX-A6 and DX-A4. It reads trigger mode and timeout, target
            // and decoder, and keeps defaults for continuousMode, scannerRendencyTimeout, aimer
            // and collection.
            Object reflectionTrigger = mRefUtil.invokeGetField(scanParamsInstance,"trigger","com.fendelin.autoid.sdk.scan.scanparams.ScanParams");
            Object reflectionDecoder = mRefUtil.invokeGetField(scanParamsInstance,"decoder","com.fendelin.autoid.sdk.scan.scanparams.ScanParams");
            Object reflectionTarget = mRefUtil.invokeGetField(scanParamsInstance,"target","com.fendelin.autoid.sdk.scan.scanparams.ScanParams");

            scanParams.trigger.triggerMode =
                    (Trigger.TriggerMode) setMyEnum(mRefUtil.invokeGetField(reflectionTrigger,"triggerMode","com.fendelin.autoid.sdk.scan.scanparams.scanParams.Trigger"),Trigger.TriggerMode.class);
            scanParams.trigger.continuousMode.redundancyTimeout =
                    targetScanParams.trigger.continuousMode.redundancyTimeout;
            scanParams.trigger.continuousMode.successCodesCounter.enable =
                    targetScanParams.trigger.continuousMode.successCodesCounter.enable;
            scanParams.trigger.continuousMode.successCodesCounter.count =
                    targetScanParams.trigger.continuousMode.successCodesCounter.count;
            scanParams.trigger.scannerTimeout =
                    (int) mRefUtil.invokeGetField(reflectionTrigger,"scannerTimeout","com.fendelin.autoid.sdk.scan.scanparams.scanParams.Trigger");
            scanParams.trigger.scannerRendencyTimeout =
                    targetScanParams.trigger.scannerRendencyTimeout;

            scanParams.target.scanningFormat =
                    (String) mRefUtil.invokeGetField(reflectionTarget,"scanningFormat","com.fendelin.autoid.sdk.scan.scanparams.scanParams.Target");
            scanParams.target.aimerTarget =
                    (Target.AimerTarget) setMyEnum(mRefUtil.invokeGetField(reflectionTarget,"aimerTarget","com.fendelin.autoid.sdk.scan.scanparams.scanParams.Target"),Target.AimerTarget.class);
            scanParams.target.decodeArea =
                    (Target.DecodeArea) setMyEnum(mRefUtil.invokeGetField(reflectionTarget,"decodeArea","com.fendelin.autoid.sdk.scan.scanparams.scanParams.Target"), Target.DecodeArea.class);

            scanParams.aimer.centerPointReading =
                    targetScanParams.aimer.centerPointReading;
            scanParams.aimer.scanningFormat =
                    targetScanParams.aimer.scanningFormat;
            scanParams.aimer.aimerTimeout =
                    targetScanParams.aimer.aimerTimeout;

            // Camera type is fixed on these models as well, matching the BTA7 branch.
            scanParams.decoder.cameraType = Decoder.CameraType.SCAN_CAMERA;
            scanParams.decoder.colorInversion =
                    (Decoder.ColorInversion) setMyEnum(mRefUtil.invokeGetField(reflectionDecoder,"colorInversion","com.fendelin.autoid.sdk.scan.scanparams.scanParams.Decoder"), Decoder.ColorInversion.class);
            scanParams.decoder.mirrorInversion =
                    (Decoder.MirrorInversion) setMyEnum(mRefUtil.invokeGetField(reflectionDecoder,"mirrorInversion","com.fendelin.autoid.sdk.scan.scanparams.scanParams.Decoder"), Decoder.MirrorInversion.class);
            // Same Boolean read and null caveat as the BTA7 branch.
            Boolean illuminationLedIsOn;
            illuminationLedIsOn = (Boolean) mRefUtil.invokeGetField(reflectionDecoder,"illuminationLed","com.fendelin.autoid.sdk.scan.scanparams.scanParams.Decoder");
            scanParams.decoder.illuminationLed = illuminationLedIsOn;
            scanParams.decoder.scanningLevel =
                    (Decoder.ScanningLevel) setMyEnum(mRefUtil.invokeGetField(reflectionDecoder,"scanningLevel","com.fendelin.autoid.sdk.scan.scanparams.scanParams.Decoder"), Decoder.ScanningLevel.class);
            scanParams.decoder.filterSetting =
                    (Decoder.FilterSetting) setMyEnum(mRefUtil.invokeGetField(reflectionDecoder,"filterSetting","com.fendelin.autoid.sdk.scan.scanparams.scanParams.Decoder"), Decoder.FilterSetting.class);
            scanParams.decoder.checkCount =
                    (int) mRefUtil.invokeGetField(reflectionDecoder,"checkCount","com.fendelin.autoid.sdk.scan.scanparams.scanParams.Decoder");

            // Collection settings keep the defaults on these models.
            scanParams.collection.method = targetScanParams.collection.method;
            scanParams.collection.codeCountAccumulate = targetScanParams.collection.codeCountAccumulate;
            scanParams.collection.codeCountAccumulateAtOnce = targetScanParams.collection.codeCountAccumulateAtOnce;
            scanParams.collection.codeCountReadAtOnce = targetScanParams.collection.codeCountReadAtOnce;
            scanParams.collection.searchTimeout = targetScanParams.collection.searchTimeout;
            scanParams.collection.rejectSameCode = targetScanParams.collection.rejectSameCode;
            scanParams.collection.outputEveryTime = targetScanParams.collection.outputEveryTime;
        }
        // When Build.MODEL matches none of the branches, scanParams is left exactly as the caller
        // passed it, yet the remote status is still returned, usually SUCCESS.
        return SdkStatus.valueOf(sdkStatus.name());
    }
}
