package com.fendelin.autoid.sdk.scan;
import android.os.Build;

import com.fendelin.autoid.sdk.ReflectionUtil;
import com.fendelin.autoid.sdk.SdkStatus;
import com.fendelin.autoid.sdk.scan.scanparams.DataFormat;
import com.fendelin.autoid.sdk.scan.scanparams.ScanParams;
import com.fendelin.autoid.sdk.scan.scanparams.scanParams.Decoder;
import com.fendelin.autoid.sdk.scan.scanparams.scanParams.Trigger;

/**
 * This class manages and executes barcode reader function.
 */
public abstract class ScanManager {
	/**
	 * Handle to the service-side scan manager, reached only through reflection; null means it is
	 * not available and every setter returns NOT_PERMIT.
	 */
	protected Object mScanManager = null;
    protected ReflectionUtil mRefUtil;


	/**
	 * Get scanning parameters from {@link ScanParams} and set the settings to
	 * {@link ScanManager}.
	 *
	 * If inside the default parameter have an invalid value,
	 * the existing parameters will not change and the interface will return.
	 *
	 * <p> Specific operation when setConfig the invalid value,
	 * please refer to your model reference document.
	 *
	 * @param param This is the ScanParams class instance. (mandatory)
	 *
	 * @return SdkStatus The method result.
	 */
	public SdkStatus setConfig(ScanParams param) {
		// The remote manager is null until it has been obtained, and every call needs it, so
		// configuration is refused with NOT_PERMIT.
		if (mScanManager == null) {
			return SdkStatus.NOT_PERMIT;
		}

		Class<?> cls =mRefUtil.getClassObject("com.fendelin.autoid.sdk.scan.scanparams.ScanParams");
		// FAIL means the service-side ScanParams class could not be loaded through reflection.
		if (cls == null) {
			return SdkStatus.FAIL;
		}
		Object scanParams= mRefUtil.getReflectionInstance("com.fendelin.autoid.sdk.scan.scanparams.ScanParams");
		// The remote parameter object starts from its defaults, so any field a model branch does
		// not copy keeps the device default rather than a value from the caller.
		mRefUtil.invokeMethod(scanParams,"setDefault","com.fendelin.autoid.sdk.scan.scanparams.ScanParams",null,null);


		try
		{
			String model= Build.MODEL;
			// Models are matched by substring of Build.MODEL and tested in this order; a model
			// string that matches none of the branches sends the untouched default parameters to
			// the service.
			if (model.indexOf("BTA5")>=0)
			{
				Object trigger=mRefUtil.invokeGetField(scanParams,"trigger","com.fendelin.autoid.sdk.scan.scanparams.ScanParams");
				Object target=mRefUtil.invokeGetField(scanParams,"target","com.fendelin.autoid.sdk.scan.scanparams.ScanParams");
				Object decoder=mRefUtil.invokeGetField(scanParams,"decoder","com.fendelin.autoid.sdk.scan.scanparams.ScanParams");
				Object collection=mRefUtil.invokeGetField(scanParams,"collection","com.fendelin.autoid.sdk.scan.scanparams.ScanParams");
				//BT-A500: CONTINUOUS is not available on BT-A500
				if (param.trigger.triggerMode == Trigger.TriggerMode.CONTINUOUS) {
					return SdkStatus.INVALID_PARAM;
				}
				// Enum values cannot be assigned across class loaders, so enum_SetField maps the
				// local constant onto the matching constant of the remote enum class cached in the
				// fields below.
				enum_SetField(param.trigger.triggerMode,trigger,"triggerMode","com.fendelin.autoid.sdk.scan.scanparams.scanParams.Trigger",enumScanParams_TriggerMode);
				mRefUtil.invokeSetField(param.trigger.scannerTimeout,trigger,"scannerTimeout","com.fendelin.autoid.sdk.scan.scanparams.scanParams.Trigger");
				mRefUtil.invokeSetField(param.trigger.scannerRendencyTimeout,trigger,"scannerRendencyTimeout","com.fendelin.autoid.sdk.scan.scanparams.scanParams.Trigger");
				mRefUtil.invokeSetField(param.target.scanningFormat,target,"scanningFormat","com.fendelin.autoid.sdk.scan.scanparams.scanParams.Target");
				enum_SetField(param.target.aimerTarget,target,"aimerTarget","com.fendelin.autoid.sdk.scan.scanparams.scanParams.Target",enumScanParams_AimerTarget);
				enum_SetField(param.target.decodeArea,target,"decodeArea","com.fendelin.autoid.sdk.scan.scanparams.scanParams.Target",enumScanParams_DecodeArea);
				enum_SetField(param.decoder.cameraType,decoder,"cameraType","com.fendelin.autoid.sdk.scan.scanparams.scanParams.Decoder",enumScanParams_CameraType);
				enum_SetField(param.decoder.colorInversion,decoder,"colorInversion","com.fendelin.autoid.sdk.scan.scanparams.scanParams.Decoder",enumScanParams_ColorInversion);
				enum_SetField(param.decoder.mirrorInversion,decoder,"mirrorInversion","com.fendelin.autoid.sdk.scan.scanparams.scanParams.Decoder",enumScanParams_MirrorInversion);
				// Only these three illumination values are forwarded on this model; any other
				// value, including null, returns INVALID_PARAM.
				if ((param.decoder.illuminationLed == Decoder.IlluminationLed.DISABLE)
						|| (param.decoder.illuminationLed == Decoder.IlluminationLed.PARTIAL)
						|| (param.decoder.illuminationLed == Decoder.IlluminationLed.ALL))
				{
					enum_SetField(param.decoder.illuminationLed,decoder,"illuminationLed","com.fendelin.autoid.sdk.scan.scanparams.scanParams.Decoder",enumScanParams_IlluminationLed);
				}
				else
				{
					return SdkStatus.INVALID_PARAM;
				}
				enum_SetField(param.decoder.scanningLevel,decoder,"scanningLevel","com.fendelin.autoid.sdk.scan.scanparams.scanParams.Decoder",enumScanParams_ScanningLevel);
				enum_SetField(param.decoder.filterSetting,decoder,"filterSetting","com.fendelin.autoid.sdk.scan.scanparams.scanParams.Decoder",enumScanParams_FilterSetting);
				mRefUtil.invokeSetField(param.decoder.checkCount,decoder,"checkCount","com.fendelin.autoid.sdk.scan.scanparams.scanParams.Decoder");
				enum_SetField(param.collection.method,collection,"method","com.fendelin.autoid.sdk.scan.scanparams.scanParams.Collection",enumScanParams_Method);
				mRefUtil.invokeSetField(param.collection.codeCountAccumulate,collection,"codeCountAccumulate","com.fendelin.autoid.sdk.scan.scanparams.scanParams.Collection");
				mRefUtil.invokeSetField(param.collection.codeCountAccumulateAtOnce,collection,"codeCountAccumulateAtOnce","com.fendelin.autoid.sdk.scan.scanparams.scanParams.Collection");
				mRefUtil.invokeSetField(param.collection.codeCountReadAtOnce,collection,"codeCountReadAtOnce","com.fendelin.autoid.sdk.scan.scanparams.scanParams.Collection");
				mRefUtil.invokeSetField(param.collection.searchTimeout,collection,"searchTimeout","com.fendelin.autoid.sdk.scan.scanparams.scanParams.Collection");
				mRefUtil.invokeSetField(param.collection.rejectSameCode,collection,"rejectSameCode","com.fendelin.autoid.sdk.scan.scanparams.scanParams.Collection");
				mRefUtil.invokeSetField(param.collection.outputEveryTime,collection,"outputEveryTime","com.fendelin.autoid.sdk.scan.scanparams.scanParams.Collection");
			}
			else if (model.indexOf("BTA7")>=0) {
				Object trigger=mRefUtil.invokeGetField(scanParams,"trigger","com.fendelin.autoid.sdk.scan.scanparams.ScanParams");
				Object aimer=mRefUtil.invokeGetField(scanParams,"aimer","com.fendelin.autoid.sdk.scan.scanparams.ScanParams");
				Object decoder=mRefUtil.invokeGetField(scanParams,"decoder","com.fendelin.autoid.sdk.scan.scanparams.ScanParams");

				//Trigger trigger,inside  ContinuousMode continuousMode, ContinuousMode ,inside SuccessCodesCounter successCodesCounter
				Object continuousMode=mRefUtil.invokeGetField(trigger,"continuousMode","com.fendelin.autoid.sdk.scan.scanparams.scanParams.Trigger");
				Object successCodesCounter=mRefUtil.invokeGetField(continuousMode,"successCodesCounter","com.fendelin.autoid.sdk.scan.scanparams.scanParams.ContinuousMode");

				//not support AUTO MODE ,HAND FREE MODE
				if (param.trigger.triggerMode == Trigger.TriggerMode.AUTO_OFF || param.trigger.triggerMode == Trigger.TriggerMode.HANDS_FREE) {
					return SdkStatus.INVALID_PARAM;
				}
				enum_SetField(param.trigger.triggerMode,trigger,"triggerMode","com.fendelin.autoid.sdk.scan.scanparams.scanParams.Trigger",enumScanParams_TriggerMode);
				//continuous mode and its success codes counter
				mRefUtil.invokeSetField(param.trigger.continuousMode.redundancyTimeout,continuousMode,"redundancyTimeout","com.fendelin.autoid.sdk.scan.scanparams.scanParams.ContinuousMode");
				mRefUtil.invokeSetField(param.trigger.continuousMode.successCodesCounter.enable,successCodesCounter,"enable","com.fendelin.autoid.sdk.scan.scanparams.scanParams.SuccessCodesCounter");
				mRefUtil.invokeSetField(param.trigger.continuousMode.successCodesCounter.count,successCodesCounter,"count","com.fendelin.autoid.sdk.scan.scanparams.scanParams.SuccessCodesCounter");

				mRefUtil.invokeSetField(param.trigger.scannerTimeout,trigger,"scannerTimeout","com.fendelin.autoid.sdk.scan.scanparams.scanParams.Trigger");
				enum_SetField(param.aimer.centerPointReading,aimer,"centerPointReading","com.fendelin.autoid.sdk.scan.scanparams.scanParams.Aimer",enumScanParams_CenterPointReading);
				mRefUtil.invokeSetField(param.aimer.scanningFormat,aimer,"scanningFormat","com.fendelin.autoid.sdk.scan.scanparams.scanParams.Aimer");
				mRefUtil.invokeSetField(param.aimer.aimerTimeout,aimer,"aimerTimeout","com.fendelin.autoid.sdk.scan.scanparams.scanParams.Aimer");

				enum_SetField(param.decoder.colorInversion,decoder,"colorInversion","com.fendelin.autoid.sdk.scan.scanparams.scanParams.Decoder",enumScanParams_ColorInversion);
				enum_SetField(param.decoder.mirrorInversion,decoder,"mirrorInversion","com.fendelin.autoid.sdk.scan.scanparams.scanParams.Decoder",enumScanParams_MirrorInversion);
				// On this model the illumination setting is compared against Boolean values and
				// copied as a plain field, not through an enum mapping; a null value throws here
				// and ends up as INVALID_PARAM.
				if (param.decoder.illuminationLed.equals(true) || param.decoder.illuminationLed.equals(false))
					{
						mRefUtil.invokeSetField(param.decoder.illuminationLed,decoder,"illuminationLed","com.fendelin.autoid.sdk.scan.scanparams.scanParams.Decoder");
				}
				else
				{
					return SdkStatus.INVALID_PARAM;
				}
				enum_SetField(param.decoder.scanningLevel,decoder,"scanningLevel","com.fendelin.autoid.sdk.scan.scanparams.scanParams.Decoder",enumScanParams_ScanningLevel);
				enum_SetField(param.decoder.filterSetting,decoder,"filterSetting","com.fendelin.autoid.sdk.scan.scanparams.scanParams.Decoder",enumScanParams_FilterSetting);
				mRefUtil.invokeSetField(param.decoder.checkCount,decoder,"checkCount","com.fendelin.autoid.sdk.scan.scanparams.scanParams.Decoder");
			}
			else if ((model.indexOf("DX-A6")>=0) || (model.indexOf("DX-A4")>=0))
			{
				Object trigger=mRefUtil.invokeGetField(scanParams,"trigger","com.fendelin.autoid.sdk.scan.scanparams.ScanParams");
				Object target=mRefUtil.invokeGetField(scanParams,"target","com.fendelin.autoid.sdk.scan.scanparams.ScanParams");
				Object decoder=mRefUtil.invokeGetField(scanParams,"decoder","com.fendelin.autoid.sdk.scan.scanparams.ScanParams");

				//DX-A600/A400: CONTINUOUS, HandsFree is not available on DX-A600/A400
				if (param.trigger.triggerMode == Trigger.TriggerMode.CONTINUOUS ||
						param.trigger.triggerMode == Trigger.TriggerMode.HANDS_FREE) {
					return SdkStatus.INVALID_PARAM;
				}
				enum_SetField(param.trigger.triggerMode,trigger,"triggerMode","com.fendelin.autoid.sdk.scan.scanparams.scanParams.Trigger",enumScanParams_TriggerMode);
				mRefUtil.invokeSetField(param.trigger.scannerTimeout,trigger,"scannerTimeout","com.fendelin.autoid.sdk.scan.scanparams.scanParams.Trigger");
				mRefUtil.invokeSetField(param.target.scanningFormat,target,"scanningFormat","com.fendelin.autoid.sdk.scan.scanparams.scanParams.Target");
				enum_SetField(param.target.aimerTarget,target,"aimerTarget","com.fendelin.autoid.sdk.scan.scanparams.scanParams.Target",enumScanParams_AimerTarget);
				enum_SetField(param.target.decodeArea,target,"decodeArea","com.fendelin.autoid.sdk.scan.scanparams.scanParams.Target",enumScanParams_DecodeArea);

				enum_SetField(param.decoder.colorInversion,decoder,"colorInversion","com.fendelin.autoid.sdk.scan.scanparams.scanParams.Decoder",enumScanParams_ColorInversion);
				enum_SetField(param.decoder.mirrorInversion,decoder,"mirrorInversion","com.fendelin.autoid.sdk.scan.scanparams.scanParams.Decoder",enumScanParams_MirrorInversion);
				// As on the BTA7 branch, the illumination value is treated as a Boolean and copied
				// directly; a null value becomes INVALID_PARAM through the catch below.
				if (param.decoder.illuminationLed.equals(true) || param.decoder.illuminationLed.equals(false)) {
					mRefUtil.invokeSetField(param.decoder.illuminationLed,decoder,"illuminationLed","com.fendelin.autoid.sdk.scan.scanparams.scanParams.Decoder");
				} else {
					return SdkStatus.INVALID_PARAM;
				}
				enum_SetField(param.decoder.scanningLevel,decoder,"scanningLevel","com.fendelin.autoid.sdk.scan.scanparams.scanParams.Decoder",enumScanParams_ScanningLevel);
				enum_SetField(param.decoder.filterSetting,decoder,"filterSetting","com.fendelin.autoid.sdk.scan.scanparams.scanParams.Decoder",enumScanParams_FilterSetting);
				mRefUtil.invokeSetField(param.decoder.checkCount,decoder,"checkCount","com.fendelin.autoid.sdk.scan.scanparams.scanParams.Decoder");
			}
		} catch (NullPointerException e)
		{
			return SdkStatus.INVALID_PARAM;
		}
		Object result=mRefUtil.invokeMethod(mScanManager,"setConfig","com.fendelin.autoid.sdk.scan.ScanManager",new Class[]{cls},new Object[]{scanParams});
		// The remote call returns an SdkStatus from the service's own class, so it is mapped back
		// by constant name; a name missing from the local SdkStatus makes valueOf throw
		// IllegalArgumentException.
		return SdkStatus.valueOf((String) mRefUtil.invokeMethod(result,"name","com.fendelin.autoid.sdk.SdkStatus",null,null));
	}

    /**
     * Get scanning parameters from {@link DataFormat} and set the settings to
     * {@link ScanManager}.
     *
     * @param format
     *            This is the DataFormat class instance. (mandatory)
     *
     * @return The method result.
     */
    public SdkStatus setConfig(DataFormat format) {
        // Same precondition as the ScanParams overload: without the remote manager nothing can be
        // applied.
        if (mScanManager == null) {
		    return SdkStatus.NOT_PERMIT;
        }

        Class<?> cls=mRefUtil.getClassObject("com.fendelin.autoid.sdk.scan.scanparams.DataFormat");
        if (cls == null) {
		    return SdkStatus.FAIL;
        }

        Object dataFormat=mRefUtil.getReflectionInstance("com.fendelin.autoid.sdk.scan.scanparams.DataFormat");
		// Start from the remote defaults so that fields not copied below keep their default
		// values.
		mRefUtil.invokeMethod(dataFormat,"setDefault","com.fendelin.autoid.sdk.scan.scanparams.DataFormat",null,null);
		// The trim holder is taken from the remote object so that the caller's trim values are
		// written into the instance that is actually sent.
		Object trim=mRefUtil.invokeGetField(dataFormat,"trim","com.fendelin.autoid.sdk.scan.scanparams.DataFormat");


		// Any null in the caller's DataFormat, such as a missing trim object, is reported as
		// INVALID_PARAM before the service is called.
		try{
			enum_SetField(format.trim.trimMode,trim,"trimMode","com.fendelin.autoid.sdk.scan.scanparams.dataformat.Trim",enumDataFormat_TrimMode);
			mRefUtil.invokeSetField(format.trim.startPosition,trim,"startPosition","com.fendelin.autoid.sdk.scan.scanparams.dataformat.Trim");
			mRefUtil.invokeSetField(format.trim.length,trim,"length","com.fendelin.autoid.sdk.scan.scanparams.dataformat.Trim");
			mRefUtil.invokeSetField(format.hexConversion,dataFormat,"hexConversion","com.fendelin.autoid.sdk.scan.scanparams.DataFormat");
			mRefUtil.invokeSetField(format.prefixAimId,dataFormat,"prefixAimId","com.fendelin.autoid.sdk.scan.scanparams.DataFormat");
			mRefUtil.invokeSetField(format.prefix,dataFormat,"prefix","com.fendelin.autoid.sdk.scan.scanparams.DataFormat");
			mRefUtil.invokeSetField(format.suffix,dataFormat,"suffix","com.fendelin.autoid.sdk.scan.scanparams.DataFormat");
			enum_SetField(format.characterSetEncoding,dataFormat,"characterSetEncoding","com.fendelin.autoid.sdk.scan.scanparams.DataFormat",enumDataFormat_Encoding);
		} catch (NullPointerException e)
		{
			return SdkStatus.INVALID_PARAM;
		}
		Object result=mRefUtil.invokeMethod(mScanManager,"setConfig","com.fendelin.autoid.sdk.scan.ScanManager",new Class[]{cls},new Object[]{dataFormat});
		return SdkStatus.valueOf((String) mRefUtil.invokeMethod(result,"name","com.fendelin.autoid.sdk.SdkStatus",null,null));
    }

	/**
	 * Remote enum classes used by enum_SetField; each starts as null and must be resolved before
	 * the matching field can be mapped.
	 */
	Class<?> enumScanParams_TriggerMode =null;
	Class<?> enumScanParams_AimerTarget=null;
	Class<?> enumScanParams_DecodeArea=null;
	Class<?> enumScanParams_CenterPointReading=null;
	Class<?> enumScanParams_CameraType=null;
	Class<?> enumScanParams_ColorInversion=null;
	Class<?> enumScanParams_MirrorInversion=null;
	Class<?> enumScanParams_IlluminationLed=null;
	Class<?> enumScanParams_ScanningLevel=null;
	Class<?> enumScanParams_FilterSetting=null;
	Class<?> enumScanParams_Method=null;

	/**
	 * Remote enum classes for the DataFormat trim mode and character encoding, used the same way
	 * as the ScanParams ones above.
	 */
	Class<?> enumDataFormat_TrimMode=null;
	Class<?> enumDataFormat_Encoding=null;

}
