package com.fendelin.autoid.sdk.scan;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Build;

import com.fendelin.autoid.sdk.ReflectionUtil;
import com.fendelin.autoid.sdk.SdkStatus;
import com.fendelin.autoid.sdk.scan.scanparams.CodeType;

import dalvik.system.DexClassLoader;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

public abstract class ScanManager {
    /**
     * A listener class to receive {@link DecodeResult}.
     */
    public interface DataListener {
        public void onDataReceived(DecodeResult data);
    }
    
    /**
     * Holds the most recently passed listener for the proxy handler to call.
     */
    protected DataListener mDataListener;
    protected Object mScanManager = null;
    /**
     * Maps each app-side listener to the proxy registered with the jar's scanner. It is filled
     * only on successful registration.
     */
    protected Map<DataListener, Object> mapDataListener = new HashMap<DataListener, Object>();
    protected ReflectionUtil mRefUtil;
    
    // リフレクション用に必要になるenumクラスを取得しておく.
    Class<?> enumScanParams_TriggerMode;
    Class<?> enumScanParams_AimerTarget;
    Class<?> enumScanParams_DecodeArea;
    Class<?> enumScanParams_CenterPointReading;
    Class<?> enumScanParams_CameraType;
    Class<?> enumScanParams_ColorInversion;
    Class<?> enumScanParams_MirrorInversion;
    Class<?> enumScanParams_IlluminationLed;
    Class<?> enumScanParams_ScanningLevel;
    Class<?> enumScanParams_FilterSetting;
    Class<?> enumScanParams_Method;

    Class<?> enumDataFormat_TrimMode;
    Class<?> enumDataFormat_Encoding;
    Class<?> enumDataOutput_Terminator;
    Class<?> enumDataOutput_KeyStroke_DeliveryType;
    Class<?> enumDataOutput_Intent_DeliveryType;
    Class<?> enumDataOutput_CodeSeparator;
    Class<?> enumUserFeedback_SoundType;
    Class<?> enumUserFeedback_Led;
    Class<?> enumUserFeedback_success_Save;
    Class<?> enumUserFeedback_success_SaveSize;
    Class<?> enumUserFeedback_success_Distance;
    Class<?> enumUserFeedback_ocrAlert_ResultMode;
    
    Class<?> enumCodeParams_ClassMarginCheck;
    Class<?> enumCode128_DecodeType;
    Class<?> enumDatamatrix_GS1Type;
    Class<?> enumQrCode_GS1Type;
    Class<?> enumPdf417_DecodeType;
    Class<?> enumCodabarNw7_CheckDigitType;
    Class<?> enumCodabarNw7_ReportStartStopCode;
    Class<?> enumCompositeGs1_128_DecodeType;
    Class<?> enumOcr_SubstringType;
    Class<?> enumOcr_YearMonthDateInputOrder;
    Class<?> enumOcr_OneDigitMonthDate;
    Class<?> enumOcr_YearFormat;
    Class<?> enumOcr_YearJPN_Calendar;
    Class<?> enumOcr_MonthInEnglish;
    Class<?> enumOcr_DateFormat;
    Class<?> enumOcr_YearMonthDateOutputOrder;
    Class<?> enumOcr_DateOutputSeparator;
    Class<?> enumOcr_ColorInversion;
    Class<?> enumOcr_StringRotation;
    Class<?> enumOcr_BackgroundIrregularLevel;
    Class<?> enumOcr_SubstringArrangement;

    // ScanManagerインスタンス取得の静的ファクトリメソッド. 機種名で実装クラスを選ぶ.
    public static ScanManager createScanManager(Context appContext)
    {
        // The model string is matched by substring, so any model containing "BTA5" selects the
        // first branch. The order of checks decides the implementation when a name could match
        // more than one.
        String deviceModel = android.os.Build.MODEL;
        // A null context yields no manager rather than an exception from the constructors.
        if(appContext==null)return null;
        
            if (deviceModel.indexOf("BTA5") >= 0){
            	return new ScanManagerBTA500Impl(appContext);
        	}
            if (deviceModel.indexOf("BTA7") >= 0){
            	return new ScanManagerBTA700Impl(appContext);
        	}
            if (deviceModel.indexOf("DX-A6") >= 0){
            	return new ScanManagerDXA400_600Impl(appContext);
        	}
            if (deviceModel.indexOf("DX-A4") >= 0){
            	return new ScanManagerDXA400_600Impl(appContext);
        	}
            
            // その他の機種もDX-A400/600用の実装を使う.
            return new ScanManagerDXA400_600Impl(appContext);
    }
    
    // アセットの .obj を .jar としてコピーし、DexClassLoader で読み込む.
    public ScanManager(Context appContext, String dexFileName) {
    	
        AssetManager assets = appContext.getResources().getAssets();
        try {
        	// Each construction copies the asset "<dexFileName>.obj" over "<dexFileName>.jar" in
        	// the app's private files directory, so the loaded code always matches the asset
        	// bundled with the app.
        	InputStream in = assets.open(dexFileName + ".obj");
        	// openFileOutput writes into getFilesDir(), which is the same directory used to build
        	// dexJarPath below. If either location changes, the loader will not find the copied
        	// file.
        	FileOutputStream out = appContext.openFileOutput(dexFileName + ".jar", Context.MODE_PRIVATE);
        	byte[] b = new byte[1024];
        	int i;
        	// read() may return fewer than 1024 bytes, so only the first i bytes of the buffer are
        	// written on each pass.
        	while ((i = in.read(b)) != -1) {
        	out.write(b, 0, i);
        	}
        	out.close();
        	in.close();
        	
        	String dexJarPath = appContext.getFilesDir().getAbsolutePath() + "/" + dexFileName + ".jar";
            String ddir = appContext.getFilesDir().getAbsolutePath();
            // The files directory also serves as the loader's output directory. The parent loader
            // is null, so every class under com.fendelin.autoid.sdk is resolved from the jar and
            // not from the app. Types with the same name, such as SdkStatus or CodeType, are
            // therefore different classes on each side and must be converted by name or copied
            // field by field.
            mRefUtil = new ReflectionUtil(new DexClassLoader(dexJarPath, ddir, null, null));
        	// The jar's own static factory creates the real scanner object. Every public method
        	// here forwards to that object through mRefUtil.
        	mScanManager = mRefUtil.invokeMethod(null, "createScanManager", "com.fendelin.autoid.sdk.scan.ScanManager", new Class[]{Context.class}, new Object[]{appContext});

            // リフレクション用に必要になるenumクラスを取得しておく.
            enumScanParams_TriggerMode = mRefUtil.getEnumClass("com.fendelin.autoid.sdk.scan.scanparams.scanParams.Trigger", "TriggerMode");
            enumScanParams_AimerTarget = mRefUtil.getEnumClass("com.fendelin.autoid.sdk.scan.scanparams.scanParams.Target", "AimerTarget");
            enumScanParams_DecodeArea = mRefUtil.getEnumClass("com.fendelin.autoid.sdk.scan.scanparams.scanParams.Target", "DecodeArea");
            enumScanParams_CenterPointReading = mRefUtil.getEnumClass("com.fendelin.autoid.sdk.scan.scanparams.scanParams.Aimer", "CenterPointReading");
            enumScanParams_CameraType = mRefUtil.getEnumClass("com.fendelin.autoid.sdk.scan.scanparams.scanParams.Decoder", "CameraType");
            enumScanParams_ColorInversion = mRefUtil.getEnumClass("com.fendelin.autoid.sdk.scan.scanparams.scanParams.Decoder", "ColorInversion");
            enumScanParams_MirrorInversion = mRefUtil.getEnumClass("com.fendelin.autoid.sdk.scan.scanparams.scanParams.Decoder", "MirrorInversion");
            enumScanParams_IlluminationLed = mRefUtil.getEnumClass("com.fendelin.autoid.sdk.scan.scanparams.scanParams.Decoder", "IlluminationLed");
            enumScanParams_ScanningLevel = mRefUtil.getEnumClass("com.fendelin.autoid.sdk.scan.scanparams.scanParams.Decoder", "ScanningLevel");
            enumScanParams_FilterSetting = mRefUtil.getEnumClass("com.fendelin.autoid.sdk.scan.scanparams.scanParams.Decoder", "FilterSetting");
            enumScanParams_Method = mRefUtil.getEnumClass("com.fendelin.autoid.sdk.scan.scanparams.scanParams.Collection", "Method");

            enumDataFormat_TrimMode = mRefUtil.getEnumClass("com.fendelin.autoid.sdk.scan.scanparams.dataformat.Trim", "TrimMode");
            enumDataFormat_Encoding = mRefUtil.getEnumClass("com.fendelin.autoid.sdk.scan.scanparams.DataFormat", "Encoding");
            enumDataOutput_Terminator = mRefUtil.getEnumClass("com.fendelin.autoid.sdk.scan.scanparams.dataoutput.KeyStrokeOutput", "Terminator");
            enumDataOutput_KeyStroke_DeliveryType = mRefUtil.getEnumClass("com.fendelin.autoid.sdk.scan.scanparams.dataoutput.KeyStrokeOutput", "DeliveryType");
            enumDataOutput_Intent_DeliveryType = mRefUtil.getEnumClass("com.fendelin.autoid.sdk.scan.scanparams.dataoutput.IntentOutput", "DeliveryType");
            enumDataOutput_CodeSeparator = mRefUtil.getEnumClass("com.fendelin.autoid.sdk.scan.scanparams.dataoutput.Collection", "CodeSeparator");
            
            enumUserFeedback_SoundType = mRefUtil.getEnumClass("com.fendelin.autoid.sdk.scan.scanparams.userfeedback.FeedbackParams", "SoundType");
            enumUserFeedback_Led = mRefUtil.getEnumClass("com.fendelin.autoid.sdk.scan.scanparams.userfeedback.FeedbackParams", "Led");
            enumUserFeedback_success_Save = mRefUtil.getEnumClass("com.fendelin.autoid.sdk.scan.scanparams.userfeedback.ImageOutput", "Save");
            enumUserFeedback_success_SaveSize = mRefUtil.getEnumClass("com.fendelin.autoid.sdk.scan.scanparams.userfeedback.ImageOutput", "SaveSize");
            enumUserFeedback_success_Distance = mRefUtil.getEnumClass("com.fendelin.autoid.sdk.scan.scanparams.userfeedback.ImageOutput", "Distance");
            
            enumUserFeedback_ocrAlert_ResultMode = mRefUtil.getEnumClass("com.fendelin.autoid.sdk.scan.scanparams.userfeedback.OcrAlert", "ResultMode");
            
            // A null inner name looks up the named class itself rather than a nested enum.
            enumCodeParams_ClassMarginCheck = mRefUtil.getEnumClass("com.fendelin.autoid.sdk.scan.scanparams.codeParams.ClassMarginCheck", null);
            enumCode128_DecodeType = mRefUtil.getEnumClass("com.fendelin.autoid.sdk.scan.scanparams.codeParams.Code128", "DecodeType");
            enumDatamatrix_GS1Type = mRefUtil.getEnumClass("com.fendelin.autoid.sdk.scan.scanparams.codeParams.Datamatrix", "GS1Type");
            enumQrCode_GS1Type = mRefUtil.getEnumClass("com.fendelin.autoid.sdk.scan.scanparams.codeParams.QrCode", "GS1Type");
            enumPdf417_DecodeType = mRefUtil.getEnumClass("com.fendelin.autoid.sdk.scan.scanparams.codeParams.Pdf417", "DecodeType");
            enumCodabarNw7_CheckDigitType = mRefUtil.getEnumClass("com.fendelin.autoid.sdk.scan.scanparams.codeParams.CodabarNw7", "CheckDigitType");
            enumCodabarNw7_ReportStartStopCode = mRefUtil.getEnumClass("com.fendelin.autoid.sdk.scan.scanparams.codeParams.CodabarNw7", "ReportStartStopCode");
            enumCompositeGs1_128_DecodeType = mRefUtil.getEnumClass("com.fendelin.autoid.sdk.scan.scanparams.codeParams.CompositeGs1_128", "DecodeType");
            enumOcr_SubstringType = mRefUtil.getEnumClass("com.fendelin.autoid.sdk.scan.scanparams.codeParams.Ocr", "SubstringType");
            enumOcr_YearMonthDateInputOrder = mRefUtil.getEnumClass("com.fendelin.autoid.sdk.scan.scanparams.codeParams.Ocr", "YearMonthDateInputOrder");
            enumOcr_OneDigitMonthDate = mRefUtil.getEnumClass("com.fendelin.autoid.sdk.scan.scanparams.codeParams.Ocr", "OneDigitMonthDate");
            enumOcr_YearFormat = mRefUtil.getEnumClass("com.fendelin.autoid.sdk.scan.scanparams.codeParams.Ocr", "YearFormat");
            enumOcr_YearJPN_Calendar = mRefUtil.getEnumClass("com.fendelin.autoid.sdk.scan.scanparams.codeParams.Ocr", "YearJPN_Calendar");
            enumOcr_MonthInEnglish = mRefUtil.getEnumClass("com.fendelin.autoid.sdk.scan.scanparams.codeParams.Ocr", "MonthInEnglish");
            enumOcr_DateFormat = mRefUtil.getEnumClass("com.fendelin.autoid.sdk.scan.scanparams.codeParams.Ocr", "DateFormat");
            enumOcr_YearMonthDateOutputOrder = mRefUtil.getEnumClass("com.fendelin.autoid.sdk.scan.scanparams.codeParams.Ocr", "YearMonthDateOutputOrder");
            enumOcr_DateOutputSeparator = mRefUtil.getEnumClass("com.fendelin.autoid.sdk.scan.scanparams.codeParams.Ocr", "DateOutputSeparator");
            enumOcr_ColorInversion = mRefUtil.getEnumClass("com.fendelin.autoid.sdk.scan.scanparams.codeParams.Ocr", "ColorInversion");
            enumOcr_StringRotation = mRefUtil.getEnumClass("com.fendelin.autoid.sdk.scan.scanparams.codeParams.Ocr", "StringRotation");
            enumOcr_BackgroundIrregularLevel = mRefUtil.getEnumClass("com.fendelin.autoid.sdk.scan.scanparams.codeParams.Ocr", "BackgroundIrregularLevel");
            enumOcr_SubstringArrangement = mRefUtil.getEnumClass("com.fendelin.autoid.sdk.scan.scanparams.codeParams.Ocr", "SubstringArrangement");
        } catch (IOException e) {
                e.printStackTrace();
        }
    }
	
	public SdkStatus addDataListener(DataListener listener){

		if(mScanManager ==null) return SdkStatus.NOT_PERMIT;
		if(listener==null) return SdkStatus.FAIL;
        try {
            // この段階ではコンパイル時にクラス名を渡すのではなく実行時の入力とする.
            Class<?> dataListenerClass = mRefUtil.getClassObject("com.fendelin.autoid.sdk.scan.ScanManager$DataListener");
            // A listener that is already registered is rejected before any proxy is created. The
            // map only receives entries whose registration returned SUCCESS, so a failed attempt
            // can be retried.
            if(mapDataListener.get(listener) !=null) return SdkStatus.ALREADY_EXIST;
            // This is set before the remote call, so it holds the most recent listener even when
            // that registration does not succeed.
            mDataListener = listener;
            
            // リフレクションとしてデータ受信通知用のコールバックハンドラーを登録する.
    		Object dataListenerProxyObj = Proxy.newProxyInstance(mRefUtil.getClassLoader(),
    		        new Class[] { dataListenerClass }, getResultListenerProxyHandler());
            Object spullSdkStatus = mRefUtil.invokeMethod(mScanManager, "addDataListener", "com.fendelin.autoid.sdk.scan.ScanManager", new Class[]{dataListenerClass},new Object[]{dataListenerProxyObj} );
            // The returned status is an instance of the jar's SdkStatus, so it cannot be cast to
            // the local enum. Its name() is read and mapped to the local constant with valueOf.
            String name = (String)mRefUtil.invokeMethod(spullSdkStatus, "name", "com.fendelin.autoid.sdk.SdkStatus", null,null );

            // valueOf throws if the jar returns a constant name that the local SdkStatus does not
            // define.
            SdkStatus status = SdkStatus.valueOf(name);
        	if(status==SdkStatus.SUCCESS){
        		// The proxy is kept for each app listener so the same proxy instance can be found
        		// again later.
        		mapDataListener.put(listener,dataListenerProxyObj);
        	}
    		return status;

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return SdkStatus.FAIL;
        }
	}
    /**
     * Only models containing "BTA5" forward this call. All others, including unknown models,
     * report FAIL without touching the scanner.
     */
    public synchronized SdkStatus changeConfigGroupId(int groupId)
    {
        if(mScanManager ==null) return SdkStatus.NOT_PERMIT;

        String deviceModel = android.os.Build.MODEL;
        if (deviceModel.indexOf("BTA5") >= 0){
        	Object spullSdkStatus = mRefUtil.invokeMethod(mScanManager, "changeConfigGroupId", "com.fendelin.autoid.sdk.scan.ScanManager", new Class[]{int.class},new Object[]{groupId} );
        	String name = (String)mRefUtil.invokeMethod(spullSdkStatus, "name", "com.fendelin.autoid.sdk.SdkStatus", null,null );
        	SdkStatus status = SdkStatus.valueOf(name);
    		return status;
    	}
        if (deviceModel.indexOf("BTA7") >= 0){
			return SdkStatus.FAIL;
		}
        if (deviceModel.indexOf("DX-A6") >= 0){
			return SdkStatus.FAIL;
		}
        if (deviceModel.indexOf("DX-A4") >= 0){
			return SdkStatus.FAIL;
		}
        return SdkStatus.FAIL;
    }

    /**
     * Forwarded on "BTA5" models only. Every other model gets FAIL.
     */
    public synchronized SdkStatus clearCollectedCodes()
    {
        if(mScanManager ==null) return SdkStatus.NOT_PERMIT;

        String deviceModel = android.os.Build.MODEL;
        if (deviceModel.indexOf("BTA5") >= 0){
        	Object spullSdkStatus = mRefUtil.invokeMethod(mScanManager, "clearCollectedCodes", "com.fendelin.autoid.sdk.scan.ScanManager", null,null );
        	String name = (String)mRefUtil.invokeMethod(spullSdkStatus, "name", "com.fendelin.autoid.sdk.SdkStatus", null,null );
        	SdkStatus status = SdkStatus.valueOf(name);
    		return status;
    	}
        if (deviceModel.indexOf("BTA7") >= 0){
			return SdkStatus.FAIL;
		}
        if (deviceModel.indexOf("DX-A6") >= 0){
			return SdkStatus.FAIL;
		}
        if (deviceModel.indexOf("DX-A4") >= 0){
			return SdkStatus.FAIL;
		}
        return SdkStatus.FAIL;
    }
	
    // 最後の引数にもフィールド名を渡して委譲する.
    void enum_SetField(Object obj, Object enumVal, String enumClassName, String fieldName)
    {
    	enum_SetField( obj, enumVal, enumClassName, fieldName, fieldName);
    }
    // 名前の一致するenum定数を探す.
    Object findKikiEnum(Object data, String name)
    {
        for (Object value: data.getClass().getEnumConstants()) {
            if (value.toString().equals(name)) {
                return value;
            }
        }
        return null;
    }
    /**
     * Same lookup as findKikiEnum, but over a given enum class. A class that is not an enum has no
     * constants to iterate.
     */
    Object findMyEnum(Class enumClass, String name)
    {
        for (Object value: enumClass.getEnumConstants()) {
            if (value.toString().equals(name)) {
                return value;
            }
        }
        return null;
    }
	
	/**
	 * The caller's CodeType is filled in place. Its fields are changed only when the jar reports
	 * SUCCESS, so on any other status they keep their previous values.
	 */
	public SdkStatus getConfig(CodeType codeType){

		if(mScanManager ==null) return SdkStatus.NOT_PERMIT;

    	// この段階ではコンパイル時にクラス名を渡すのではなく実行時の入力とする.
        Class<?> classCodeType = mRefUtil.getClassObject("com.fendelin.autoid.sdk.scan.scanparams.CodeType");
		// If the jar lacks CodeType, the call ends with FAIL before anything is invoked.
		if(classCodeType==null) return SdkStatus.FAIL;

		// A fresh instance of the jar's CodeType is passed to the remote getConfig, which fills
		// it. Its fields are then read back one by one because the two CodeType classes are
		// unrelated.
		Object dllCodeType = mRefUtil.getReflectionInstance("com.fendelin.autoid.sdk.scan.scanparams.CodeType");
		Object spullSdkStatus = mRefUtil.invokeMethod(mScanManager, "getConfig", "com.fendelin.autoid.sdk.scan.ScanManager", new Class[]{classCodeType},new Object[]{dllCodeType} );
		String name = (String)mRefUtil.invokeMethod(spullSdkStatus, "name", "com.fendelin.autoid.sdk.SdkStatus", null,null );
    	SdkStatus sdkStatus = SdkStatus.valueOf(name);
		
		if(sdkStatus==SdkStatus.SUCCESS){
	        codeType.ocr = (Boolean)mRefUtil.invokeGetField(dllCodeType, "ocr", "com.fendelin.autoid.sdk.scan.scanparams.CodeType");
	        codeType.itf = (Boolean)mRefUtil.invokeGetField(dllCodeType, "itf", "com.fendelin.autoid.sdk.scan.scanparams.CodeType");
	        codeType.industrial2Of5 = (Boolean)mRefUtil.invokeGetField(dllCodeType, "industrial2Of5", "com.fendelin.autoid.sdk.scan.scanparams.CodeType");
	        codeType.gs1DataBar = (Boolean)mRefUtil.invokeGetField(dllCodeType, "gs1DataBar", "com.fendelin.autoid.sdk.scan.scanparams.CodeType");
	        codeType.datamatrix = (Boolean)mRefUtil.invokeGetField(dllCodeType, "datamatrix", "com.fendelin.autoid.sdk.scan.scanparams.CodeType");
	        codeType.coop2Of5 = (Boolean)mRefUtil.invokeGetField(dllCodeType, "coop2Of5", "com.fendelin.autoid.sdk.scan.scanparams.CodeType");
	        codeType.compositeAb_Gs1Databar = (Boolean)mRefUtil.invokeGetField(dllCodeType, "compositeAb_Gs1Databar", "com.fendelin.autoid.sdk.scan.scanparams.CodeType");
	        codeType.compositeAb_EanUpc = (Boolean)mRefUtil.invokeGetField(dllCodeType, "compositeAb_EanUpc", "com.fendelin.autoid.sdk.scan.scanparams.CodeType");
	        codeType.composite_Gs1_128 = (Boolean)mRefUtil.invokeGetField(dllCodeType, "composite_Gs1_128", "com.fendelin.autoid.sdk.scan.scanparams.CodeType");
	        codeType.code128 = (Boolean)mRefUtil.invokeGetField(dllCodeType, "code128", "com.fendelin.autoid.sdk.scan.scanparams.CodeType");
	        codeType.code93 = (Boolean)mRefUtil.invokeGetField(dllCodeType, "code93", "com.fendelin.autoid.sdk.scan.scanparams.CodeType");
	        codeType.code39 = (Boolean)mRefUtil.invokeGetField(dllCodeType, "code39", "com.fendelin.autoid.sdk.scan.scanparams.CodeType");
	        codeType.codabarNw7 = (Boolean)mRefUtil.invokeGetField(dllCodeType, "codabarNw7", "com.fendelin.autoid.sdk.scan.scanparams.CodeType");
	        codeType.pdf417 = (Boolean)mRefUtil.invokeGetField(dllCodeType, "pdf417", "com.fendelin.autoid.sdk.scan.scanparams.CodeType");
	        codeType.postal = (Boolean)mRefUtil.invokeGetField(dllCodeType, "postal", "com.fendelin.autoid.sdk.scan.scanparams.CodeType");
	        codeType.qrCode = (Boolean)mRefUtil.invokeGetField(dllCodeType, "qrCode", "com.fendelin.autoid.sdk.scan.scanparams.CodeType");
	        codeType.upcEanJan = (Boolean)mRefUtil.invokeGetField(dllCodeType, "upcEanJan", "com.fendelin.autoid.sdk.scan.scanparams.CodeType");
		}
		// Returns the same constant as sdkStatus, since name() and valueOf() round-trip within one
		// enum.
		return SdkStatus.valueOf(sdkStatus.name());
	}
    /**
     * Returns 0 when no scanner is held or the model is not a "BTA5" model, so 0 is also the "not
     * available" value.
     */
    public synchronized int getConfigGroupId()
    {
        if(mScanManager ==null) return 0;

        String deviceModel = android.os.Build.MODEL;
        if (deviceModel.indexOf("BTA5") >= 0){
            Object result = mRefUtil.invokeMethod(mScanManager, "getConfigGroupId", "com.fendelin.autoid.sdk.scan.ScanManager", null,null );
            // The jar returns a boxed Integer, which is unboxed here.
            return (Integer)result;
    	}
        if (deviceModel.indexOf("BTA7") >= 0){
			return 0;
		}
        if (deviceModel.indexOf("DX-A6") >= 0){
			return 0;
		}
        if (deviceModel.indexOf("DX-A4") >= 0){
			return 0;
		}
        return 0;

    }
    
    
    /**
     * The jar returns a Boolean, which is unboxed here. With no scanner, this reports false.
     */
    public synchronized boolean isReading()
    {
    	if(mScanManager ==null) return false;

    	Object result = mRefUtil.invokeMethod(mScanManager, "isReading", "com.fendelin.autoid.sdk.scan.ScanManager", null,null );
        return (Boolean)result;
    }

    /**
     * Returns false when no scanner is held, the same value as a refused lock.
     */
    public synchronized boolean lockScanner()
    {
    	if(mScanManager ==null) return false;

    	Object result = mRefUtil.invokeMethod(mScanManager, "lockScanner", "com.fendelin.autoid.sdk.scan.ScanManager", null,null );
        return (Boolean)result;
    }

    /**
     * After this call mScanManager is null, so later calls return NOT_PERMIT, false or 0. Calling
     * it a second time does nothing.
     */
    public void releaseScanManager() {
    	if(mScanManager ==null) return;

        mRefUtil.invokeMethod(mScanManager, "releaseScanManager", "com.fendelin.autoid.sdk.scan.ScanManager", null,null );
    	mScanManager=null;
    }
}
