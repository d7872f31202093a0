package com.fendelin.autoid.sdk.scan;

import com.fendelin.autoid.sdk.ReflectionUtil;
import com.fendelin.autoid.sdk.SdkStatus;
import com.fendelin.autoid.sdk.scan.scanparams.codeParams.ClassMarginCheck;
import com.fendelin.autoid.sdk.scan.scanparams.codeParams.Code39;
import com.fendelin.autoid.sdk.scan.scanparams.codeParams.Datamatrix;
import com.fendelin.autoid.sdk.scan.scanparams.codeParams.Gs1Databar;
import com.fendelin.autoid.sdk.scan.scanparams.codeParams.Industrial2Of5;
import com.fendelin.autoid.sdk.scan.scanparams.codeParams.Itf;
import com.fendelin.autoid.sdk.scan.scanparams.codeParams.Pdf417;
import com.fendelin.autoid.sdk.scan.scanparams.codeParams.QrCode;

/**
 * Facade that forwards scanner settings to a second ScanManager object held in mScanManager and
 * reached only through reflection. The target classes share the fully qualified names of this
 * package's types, but they are resolved by name through mRefUtil. Parameter objects and enum
 * values therefore cannot be passed across directly; each field is copied one by one.
 */
public abstract class ScanManager {
	/**
	 * Stays null when no instance could be obtained. Every public method checks it first and
	 * returns NOT_PERMIT, before any reflection call.
	 */
	protected Object mScanManager = null;					// ScanManager instance
	protected ReflectionUtil mRefUtil;

	/**
	 * Enum classes on the reflected side, passed to enum_SetField so local enum values can be
	 * mapped onto them. They must be assigned before any setConfig that writes an enum field.
	 */
	Class<?> enumCodeParams_ClassMarginCheck;
	Class<?> enumDatamatrix_GS1Type;
	Class<?> enumQrCode_GS1Type;
	Class<?> enumPdf417_DecodeType;

	/**
	 * Reads the Code39 settings into param. Param's fields are written only when the reflected
	 * call reports SUCCESS; on any other status, param is left exactly as the caller passed it.
	 */
	public SdkStatus getConfig(Code39 param) {
		// インスタンス取得できていなければ権限がない
		if (mScanManager == null) {
			return SdkStatus.NOT_PERMIT;
		}

		// A null class means the reflected parameter type is not available, so FAIL is returned
		// before anything is invoked.
		Class<?> classParam = mRefUtil.getClassObject("com.fendelin.autoid.sdk.scan.scanparams.codeParams.Code39");
		if(classParam == null){
			return SdkStatus.FAIL;
		}
		// A fresh reflected instance is handed to the remote getConfig, which fills it in. The
		// values are read back from that instance afterwards.
		Object instance = mRefUtil.getReflectionInstance("com.fendelin.autoid.sdk.scan.scanparams.codeParams.Code39");
		Object retObj = mRefUtil.invokeMethod(mScanManager, "getConfig", "com.fendelin.autoid.sdk.scan.ScanManager", new Class[]{classParam}, new Object[]{instance});
		// The returned status belongs to the reflected enum type, so it is bridged by its name().
		// This relies on both SdkStatus enums having the same constant names; an unknown name
		// makes valueOf throw IllegalArgumentException.
		SdkStatus status = SdkStatus.valueOf((String)mRefUtil.invokeMethod(retObj, "name", "com.fendelin.autoid.sdk.SdkStatus",  null, null));
		if(status != SdkStatus.SUCCESS) {
			return SdkStatus.valueOf(status.name());
		}

		// The casts unbox the reflected field values. A missing or null field value would throw
		// here, not return a status.
		param.minLength = (int)mRefUtil.invokeGetField(instance, "minLength",  "com.fendelin.autoid.sdk.scan.scanparams.codeParams.Code39");
		param.maxLength = (int)mRefUtil.invokeGetField(instance, "maxLength",  "com.fendelin.autoid.sdk.scan.scanparams.codeParams.Code39");
		param.verifyCheckDigit = (boolean)mRefUtil.invokeGetField(instance, "verifyCheckDigit",  "com.fendelin.autoid.sdk.scan.scanparams.codeParams.Code39");
		param.reportCheckDigit = (boolean)mRefUtil.invokeGetField(instance, "reportCheckDigit",  "com.fendelin.autoid.sdk.scan.scanparams.codeParams.Code39");
		param.reportStartStopCode = (boolean)mRefUtil.invokeGetField(instance, "reportStartStopCode",  "com.fendelin.autoid.sdk.scan.scanparams.codeParams.Code39");
		param.fullAsciiConversion = (boolean)mRefUtil.invokeGetField(instance, "fullAsciiConversion",  "com.fendelin.autoid.sdk.scan.scanparams.codeParams.Code39");
		// The reflected enum value is converted to the local ClassMarginCheck by setMyEnum. A
		// plain cast would fail because the two enum types are different classes.
		param.marginCheck = (ClassMarginCheck) setMyEnum(mRefUtil.invokeGetField(instance,"marginCheck", "com.fendelin.autoid.sdk.scan.scanparams.codeParams.Code39"), ClassMarginCheck.class);
		param.decodeMatchCount = (int)mRefUtil.invokeGetField(instance, "decodeMatchCount", "com.fendelin.autoid.sdk.scan.scanparams.codeParams.Code39");

		return SdkStatus.valueOf(status.name());
	}

	/**
	 * Pushes the Datamatrix settings to the reflected manager and returns its status.
	 */
	public SdkStatus setConfig(Datamatrix param) {
		// インスタンス取得できていなければ権限がない
		if (mScanManager == null) {
			return SdkStatus.NOT_PERMIT;
		}

		Class<?> classParam = mRefUtil.getClassObject("com.fendelin.autoid.sdk.scan.scanparams.codeParams.Datamatrix");
		if(classParam == null){
			return SdkStatus.FAIL;
		}
		Object instance = mRefUtil.getReflectionInstance("com.fendelin.autoid.sdk.scan.scanparams.codeParams.Datamatrix");
		// Defaults are applied to the reflected instance first, so any field not copied below
		// keeps its default instead of an uninitialised value.
		mRefUtil.invokeMethod(instance, "setDefault", "com.fendelin.autoid.sdk.scan.scanparams.codeParams.Datamatrix", null,null);
		// A NullPointerException from any copy, such as a null gs1type, aborts with INVALID_PARAM.
		// The remote setConfig is never called, so a half-copied instance is never sent.
		try {
			mRefUtil.invokeSetField(param.minLength,instance,"minLength", "com.fendelin.autoid.sdk.scan.scanparams.codeParams.Datamatrix");
			mRefUtil.invokeSetField(param.maxLength,instance,"maxLength", "com.fendelin.autoid.sdk.scan.scanparams.codeParams.Datamatrix");
			mRefUtil.invokeSetField(param.rectangular,instance,"rectangular", "com.fendelin.autoid.sdk.scan.scanparams.codeParams.Datamatrix");
			enum_SetField(param.gs1type, instance, "gs1type", "com.fendelin.autoid.sdk.scan.scanparams.codeParams.Datamatrix", enumDatamatrix_GS1Type);
			mRefUtil.invokeSetField(param.eci, instance,"eci", "com.fendelin.autoid.sdk.scan.scanparams.codeParams.Datamatrix");
		}catch(java.lang.NullPointerException e){
			return SdkStatus.INVALID_PARAM;
		}

		// Only the parameter object is sent. The status is bridged by name, as in getConfig.
		Object retObj = mRefUtil.invokeMethod(mScanManager, "setConfig", "com.fendelin.autoid.sdk.scan.ScanManager", new Class[]{classParam}, new Object[]{instance});
		return SdkStatus.valueOf((String) mRefUtil.invokeMethod(retObj, "name", "com.fendelin.autoid.sdk.SdkStatus", null, null));
	}

	/**
	 * Same sequence as the Datamatrix setter. Defaults come first, then fields are copied, and a
	 * null field yields INVALID_PARAM without calling the remote manager.
	 */
	public SdkStatus setConfig(QrCode param) {
		// インスタンス取得できていなければ権限がない
		if (mScanManager == null) {
			return SdkStatus.NOT_PERMIT;
		}

		Class<?> classParam = mRefUtil.getClassObject("com.fendelin.autoid.sdk.scan.scanparams.codeParams.QrCode");
		if(classParam == null){
			return SdkStatus.FAIL;
		}
		Object instance = mRefUtil.getReflectionInstance("com.fendelin.autoid.sdk.scan.scanparams.codeParams.QrCode");
		mRefUtil.invokeMethod(instance, "setDefault", "com.fendelin.autoid.sdk.scan.scanparams.codeParams.QrCode", null,null);
		try {
			mRefUtil.invokeSetField(param.minLength,instance,"minLength", "com.fendelin.autoid.sdk.scan.scanparams.codeParams.QrCode");
			mRefUtil.invokeSetField(param.maxLength,instance,"maxLength", "com.fendelin.autoid.sdk.scan.scanparams.codeParams.QrCode");
			mRefUtil.invokeSetField(param.microQr,instance,"microQr", "com.fendelin.autoid.sdk.scan.scanparams.codeParams.QrCode");
			// The QrCode gs1type is mapped with its own reflected enum class. The Datamatrix class
			// cannot be reused, even if the constant names match.
			enum_SetField(param.gs1type, instance, "gs1type", "com.fendelin.autoid.sdk.scan.scanparams.codeParams.QrCode", enumQrCode_GS1Type);
			mRefUtil.invokeSetField(param.eci, instance,"eci", "com.fendelin.autoid.sdk.scan.scanparams.codeParams.QrCode");
		}catch(java.lang.NullPointerException e){
			return SdkStatus.INVALID_PARAM;
		}

		Object retObj = mRefUtil.invokeMethod(mScanManager, "setConfig", "com.fendelin.autoid.sdk.scan.ScanManager", new Class[]{classParam}, new Object[]{instance});
		return SdkStatus.valueOf((String) mRefUtil.invokeMethod(retObj, "name", "com.fendelin.autoid.sdk.SdkStatus", null, null));
	}

	/**
	 * Reads the Itf settings. Param is updated only on SUCCESS and is otherwise left as the caller
	 * passed it.
	 */
	public SdkStatus getConfig(Itf param) {
		// インスタンス取得できていなければ権限がない
		if (mScanManager == null) {
			return SdkStatus.NOT_PERMIT;
		}

		Class<?> classParam = mRefUtil.getClassObject("com.fendelin.autoid.sdk.scan.scanparams.codeParams.Itf");
		if(classParam == null){
			return SdkStatus.FAIL;
		}
		Object instance = mRefUtil.getReflectionInstance("com.fendelin.autoid.sdk.scan.scanparams.codeParams.Itf");
		Object retObj = mRefUtil.invokeMethod(mScanManager, "getConfig", "com.fendelin.autoid.sdk.scan.ScanManager", new Class[]{classParam}, new Object[]{instance});
		SdkStatus status = SdkStatus.valueOf((String) mRefUtil.invokeMethod(retObj, "name", "com.fendelin.autoid.sdk.SdkStatus", null, null));
		if(status != SdkStatus.SUCCESS) {
			return SdkStatus.valueOf(status.name());
		}

		param.minLength = (int)mRefUtil.invokeGetField(instance, "minLength",  "com.fendelin.autoid.sdk.scan.scanparams.codeParams.Itf");
		param.maxLength = (int)mRefUtil.invokeGetField(instance, "maxLength",  "com.fendelin.autoid.sdk.scan.scanparams.codeParams.Itf");
		param.verifyCheckDigit = (boolean)mRefUtil.invokeGetField(instance, "verifyCheckDigit",  "com.fendelin.autoid.sdk.scan.scanparams.codeParams.Itf");
		param.reportCheckDigit = (boolean)mRefUtil.invokeGetField(instance, "reportCheckDigit",  "com.fendelin.autoid.sdk.scan.scanparams.codeParams.Itf");
		param.marginCheck = (ClassMarginCheck) setMyEnum(mRefUtil.invokeGetField(instance,"marginCheck", "com.fendelin.autoid.sdk.scan.scanparams.codeParams.Itf"), ClassMarginCheck.class);
		param.decodeMatchCount = (int)mRefUtil.invokeGetField(instance, "decodeMatchCount", "com.fendelin.autoid.sdk.scan.scanparams.codeParams.Itf");

		return SdkStatus.valueOf(status.name());
	}

	/**
	 * Pushes the Pdf417 settings. Only minLength, maxLength and type are copied; everything else
	 * keeps the default set by setDefault.
	 */
	public SdkStatus setConfig(Pdf417 param) {
		// インスタンス取得できていなければ権限がない
		if (mScanManager == null) {
			return SdkStatus.NOT_PERMIT;
		}

		Class<?> classParam = mRefUtil.getClassObject("com.fendelin.autoid.sdk.scan.scanparams.codeParams.Pdf417");
		if(classParam == null){
			return SdkStatus.FAIL;
		}
		Object instance = mRefUtil.getReflectionInstance("com.fendelin.autoid.sdk.scan.scanparams.codeParams.Pdf417");
		mRefUtil.invokeMethod(instance, "setDefault", "com.fendelin.autoid.sdk.scan.scanparams.codeParams.Pdf417", null,null);
		try {
			mRefUtil.invokeSetField(param.minLength,instance,"minLength", "com.fendelin.autoid.sdk.scan.scanparams.codeParams.Pdf417");
			mRefUtil.invokeSetField(param.maxLength,instance,"maxLength", "com.fendelin.autoid.sdk.scan.scanparams.codeParams.Pdf417");
			// A null type throws inside the try, so the method returns INVALID_PARAM.
			enum_SetField(param.type, instance, "type", "com.fendelin.autoid.sdk.scan.scanparams.codeParams.Pdf417", enumPdf417_DecodeType);
		}catch(java.lang.NullPointerException e){
			return SdkStatus.INVALID_PARAM;
		}

		Object retObj = mRefUtil.invokeMethod(mScanManager, "setConfig", "com.fendelin.autoid.sdk.scan.ScanManager", new Class[]{classParam}, new Object[]{instance});
		return SdkStatus.valueOf((String) mRefUtil.invokeMethod(retObj, "name", "com.fendelin.autoid.sdk.SdkStatus", null, null));
	}

	/**
	 * Reads the GS1 DataBar settings. Param is updated only on SUCCESS.
	 */
	public SdkStatus getConfig(Gs1Databar param) {
		// インスタンス取得できていなければ権限がない
		if (mScanManager == null) {
			return SdkStatus.NOT_PERMIT;
		}

		Class<?> classParam = mRefUtil.getClassObject("com.fendelin.autoid.sdk.scan.scanparams.codeParams.Gs1Databar");
		if(classParam == null){
			return SdkStatus.FAIL;
		}
		Object instance = mRefUtil.getReflectionInstance("com.fendelin.autoid.sdk.scan.scanparams.codeParams.Gs1Databar");
		Object retObj = mRefUtil.invokeMethod(mScanManager, "getConfig", "com.fendelin.autoid.sdk.scan.ScanManager", new Class[]{classParam}, new Object[]{instance});
		SdkStatus status = SdkStatus.valueOf((String) mRefUtil.invokeMethod(retObj, "name", "com.fendelin.autoid.sdk.SdkStatus", null, null));
		if(status != SdkStatus.SUCCESS) {
			return SdkStatus.valueOf(status.name());
		}

		param.minLength = (int)mRefUtil.invokeGetField(instance, "minLength",  "com.fendelin.autoid.sdk.scan.scanparams.codeParams.Gs1Databar");
		param.maxLength = (int)mRefUtil.invokeGetField(instance, "maxLength",  "com.fendelin.autoid.sdk.scan.scanparams.codeParams.Gs1Databar");
		param.gs1DatabarExpanded = (boolean)mRefUtil.invokeGetField(instance, "gs1DatabarExpanded",  "com.fendelin.autoid.sdk.scan.scanparams.codeParams.Gs1Databar");
		param.gs1DatabarExpandStacked = (boolean)mRefUtil.invokeGetField(instance, "gs1DatabarExpandStacked",  "com.fendelin.autoid.sdk.scan.scanparams.codeParams.Gs1Databar");
		// The minimum and maximum row counts are copied as they are, with no check that the
		// minimum does not exceed the maximum.
		param.gs1DatabarExpandStackedMinNumberOfRows = (int)mRefUtil.invokeGetField(instance, "gs1DatabarExpandStackedMinNumberOfRows",  "com.fendelin.autoid.sdk.scan.scanparams.codeParams.Gs1Databar");
		param.gs1DatabarExpandStackedMaxNumberOfRows = (int)mRefUtil.invokeGetField(instance, "gs1DatabarExpandStackedMaxNumberOfRows",  "com.fendelin.autoid.sdk.scan.scanparams.codeParams.Gs1Databar");
		param.gs1DatabarLimited = (boolean)mRefUtil.invokeGetField(instance, "gs1DatabarLimited",  "com.fendelin.autoid.sdk.scan.scanparams.codeParams.Gs1Databar");
		param.gs1Databar = (boolean)mRefUtil.invokeGetField(instance, "gs1Databar",  "com.fendelin.autoid.sdk.scan.scanparams.codeParams.Gs1Databar");
		param.gs1DatabarStacked = (boolean)mRefUtil.invokeGetField(instance, "gs1DatabarStacked",  "com.fendelin.autoid.sdk.scan.scanparams.codeParams.Gs1Databar");
		param.decodeMatchCount = (int)mRefUtil.invokeGetField(instance, "decodeMatchCount", "com.fendelin.autoid.sdk.scan.scanparams.codeParams.Gs1Databar");

		return SdkStatus.valueOf(status.name());
	}

	/**
	 * Pushes the Industrial 2 of 5 settings. Fields not copied here keep the defaults from
	 * setDefault, and a null marginCheck gives INVALID_PARAM.
	 */
	public SdkStatus setConfig(Industrial2Of5 param) {
		// インスタンス取得できていなければ権限がない
		if (mScanManager == null) {
			return SdkStatus.NOT_PERMIT;
		}

		Class<?> classParam = mRefUtil.getClassObject("com.fendelin.autoid.sdk.scan.scanparams.codeParams.Industrial2Of5");
		if(classParam == null){
			return SdkStatus.FAIL;
		}
		Object instance = mRefUtil.getReflectionInstance("com.fendelin.autoid.sdk.scan.scanparams.codeParams.Industrial2Of5");
		mRefUtil.invokeMethod(instance, "setDefault", "com.fendelin.autoid.sdk.scan.scanparams.codeParams.Industrial2Of5", null,null);
		try {
			mRefUtil.invokeSetField(param.minLength, instance, "minLength", "com.fendelin.autoid.sdk.scan.scanparams.codeParams.Industrial2Of5");
			mRefUtil.invokeSetField(param.maxLength, instance, "maxLength", "com.fendelin.autoid.sdk.scan.scanparams.codeParams.Industrial2Of5");
			mRefUtil.invokeSetField(param.verifyCheckDigit, instance, "verifyCheckDigit", "com.fendelin.autoid.sdk.scan.scanparams.codeParams.Industrial2Of5");
			mRefUtil.invokeSetField(param.reportCheckDigit, instance, "reportCheckDigit", "com.fendelin.autoid.sdk.scan.scanparams.codeParams.Industrial2Of5");
			// marginCheck is mapped through enumCodeParams_ClassMarginCheck, the reflected
			// counterpart of ClassMarginCheck.
			enum_SetField(param.marginCheck, instance, "marginCheck", "com.fendelin.autoid.sdk.scan.scanparams.codeParams.Industrial2Of5", enumCodeParams_ClassMarginCheck);
			mRefUtil.invokeSetField(param.decodeMatchCount, instance, "decodeMatchCount", "com.fendelin.autoid.sdk.scan.scanparams.codeParams.Industrial2Of5");
		}catch(java.lang.NullPointerException e){
			return SdkStatus.INVALID_PARAM;
		}

		Object retObj = mRefUtil.invokeMethod(mScanManager, "setConfig", "com.fendelin.autoid.sdk.scan.ScanManager", new Class[]{classParam}, new Object[]{instance});
		return SdkStatus.valueOf((String) mRefUtil.invokeMethod(retObj, "name", "com.fendelin.autoid.sdk.SdkStatus", null, null));
	}

	/**
	 * Reads the Datamatrix settings back. Param is updated only on SUCCESS, and gs1type is
	 * converted from the reflected enum through setMyEnum.
	 */
	public SdkStatus getConfig(Datamatrix param) {
		// インスタンス取得できていなければ権限がない
		if (mScanManager == null) {
			return SdkStatus.NOT_PERMIT;
		}

		Class<?> classParam = mRefUtil.getClassObject("com.fendelin.autoid.sdk.scan.scanparams.codeParams.Datamatrix");
		if(classParam == null){
			return SdkStatus.FAIL;
		}
		Object instance = mRefUtil.getReflectionInstance("com.fendelin.autoid.sdk.scan.scanparams.codeParams.Datamatrix");
		Object retObj = mRefUtil.invokeMethod(mScanManager, "getConfig", "com.fendelin.autoid.sdk.scan.ScanManager", new Class[]{classParam}, new Object[]{instance});
		SdkStatus status = SdkStatus.valueOf((String) mRefUtil.invokeMethod(retObj, "name", "com.fendelin.autoid.sdk.SdkStatus", null, null));		if(status != SdkStatus.SUCCESS) {
			return SdkStatus.valueOf(status.name());
		}

		param.minLength = (int)mRefUtil.invokeGetField(instance, "minLength",  "com.fendelin.autoid.sdk.scan.scanparams.codeParams.Datamatrix");
		param.maxLength = (int)mRefUtil.invokeGetField(instance, "maxLength",  "com.fendelin.autoid.sdk.scan.scanparams.codeParams.Datamatrix");
		param.rectangular = (boolean)mRefUtil.invokeGetField(instance, "rectangular",  "com.fendelin.autoid.sdk.scan.scanparams.codeParams.Datamatrix");
		param.gs1type = (Datamatrix.GS1Type) setMyEnum(mRefUtil.invokeGetField(instance,"gs1type", "com.fendelin.autoid.sdk.scan.scanparams.codeParams.Datamatrix"), Datamatrix.GS1Type.class);
		param.eci = (boolean)mRefUtil.invokeGetField(instance, "eci",  "com.fendelin.autoid.sdk.scan.scanparams.codeParams.Datamatrix");
		return SdkStatus.valueOf(status.name());
	}


}
