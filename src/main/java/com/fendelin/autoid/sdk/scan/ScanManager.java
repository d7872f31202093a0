/*
 * Gives the app a scanner API whose every real operation runs inside an SDK that ships as an asset
 * and is loaded at run time. Because the app and the loaded SDK each have their own classes with
 * the same names, nothing is passed across directly. createScanManager picks a model-specific
 * subclass, and the constructor loads the SDK, creates its manager and caches its enum classes.
 * Each setConfig fills a defaulted SDK-side parameter object field by field and hands it over.
 * Each getConfig lets the SDK fill a fresh SDK-side object and copies it back only on SUCCESS.
 * Enums cross by constant name, and settings a model lacks come from app-side defaults.
 */
package com.fendelin.autoid.sdk.scan;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Build;

import com.fendelin.autoid.sdk.ReflectionUtil;
import com.fendelin.autoid.sdk.SdkStatus;
import com.fendelin.autoid.sdk.scan.scanparams.CodeType;
import com.fendelin.autoid.sdk.scan.scanparams.DataFormat;
import com.fendelin.autoid.sdk.scan.scanparams.DataOutput;
import com.fendelin.autoid.sdk.scan.scanparams.ScanParams;
import com.fendelin.autoid.sdk.scan.scanparams.TuningParams;
import com.fendelin.autoid.sdk.scan.scanparams.UserFeedback;
import com.fendelin.autoid.sdk.scan.scanparams.codeParams.ClassMarginCheck;
import com.fendelin.autoid.sdk.scan.scanparams.codeParams.CodabarNw7;
import com.fendelin.autoid.sdk.scan.scanparams.codeParams.Code128;
import com.fendelin.autoid.sdk.scan.scanparams.codeParams.Code39;
import com.fendelin.autoid.sdk.scan.scanparams.codeParams.Code93;
import com.fendelin.autoid.sdk.scan.scanparams.codeParams.CompositeGs1_128;
import com.fendelin.autoid.sdk.scan.scanparams.codeParams.Coop2Of5;
import com.fendelin.autoid.sdk.scan.scanparams.codeParams.Datamatrix;
import com.fendelin.autoid.sdk.scan.scanparams.codeParams.Gs1Databar;
import com.fendelin.autoid.sdk.scan.scanparams.codeParams.Industrial2Of5;
import com.fendelin.autoid.sdk.scan.scanparams.codeParams.Itf;
import com.fendelin.autoid.sdk.scan.scanparams.codeParams.Ocr;
import com.fendelin.autoid.sdk.scan.scanparams.codeParams.Pdf417;
import com.fendelin.autoid.sdk.scan.scanparams.codeParams.Postal;
import com.fendelin.autoid.sdk.scan.scanparams.codeParams.QrCode;
import com.fendelin.autoid.sdk.scan.scanparams.codeParams.UpcEanJan;
import com.fendelin.autoid.sdk.scan.scanparams.dataformat.Trim;
import com.fendelin.autoid.sdk.scan.scanparams.dataoutput.IntentOutput;
import com.fendelin.autoid.sdk.scan.scanparams.dataoutput.KeyStrokeOutput;
import com.fendelin.autoid.sdk.scan.scanparams.scanParams.Aimer;
import com.fendelin.autoid.sdk.scan.scanparams.scanParams.Collection;
import com.fendelin.autoid.sdk.scan.scanparams.scanParams.Decoder;
import com.fendelin.autoid.sdk.scan.scanparams.scanParams.Target;
import com.fendelin.autoid.sdk.scan.scanparams.scanParams.Trigger;
import com.fendelin.autoid.sdk.scan.scanparams.userfeedback.FeedbackParams;
import com.fendelin.autoid.sdk.scan.scanparams.userfeedback.ImageOutput;
import com.fendelin.autoid.sdk.scan.scanparams.userfeedback.OcrAlert;

import dalvik.system.DexClassLoader;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * スキャン制御クラス
 * read コード読み取り
 * removeDataListener コードリスナー除去
 * sendDataWithEditorAction アクションイベントを伴うデータ送信
 * sendData デバイス内部へのデータ送信
 * setConfig 動作をセットし読み取りコードの種類を制限
 * unlockScanner スキャナをアンロック
 */
/**
 * This class manages and executes barcode reader function.
 */
/**
 * Executes various functions related to scanning.
 */
/** スキャンモジュール制御 */
/**
 * Base for scanner access that reaches the device SDK only through reflection. mScanManager holds
 * the SDK-side instance and must be set before any getConfig call does work. mRefUtil performs the
 * class lookups, field reads and method calls by name.
 */
// Reads and writes scan code configurations through reflection, copying values between
// the SDK parameter objects and the underlying scanner manager.
/**
 * The type ScanManager
 */
/**
 * Class for reading barcode or characters.
 */
public abstract class ScanManager {
    /**
     * A listener class to receive {@link DecodeResult}.
     */
    public interface DataListener {
        /**
         * Called from the proxy handler's invoke with a DecodeResult rebuilt on the app side from
         * the SDK's own result object. A Proxy dispatches synchronously, so this runs on whatever
         * thread the SDK used to call its listener. Implementations that touch views must move the
         * work to the main thread themselves.
         */
        public void onDataReceived(DecodeResult data);
    }
    
    /**
     * Holds the most recently passed listener.
     */
    protected DataListener mDataListener;
    /**
     * SDK-side manager returned by the jar's static createScanManager. It is null when the asset
     * copy threw IOException and again after releaseScanManager. Every public method tests it
     * before touching mRefUtil and answers NOT_PERMIT, false, 0 or nothing instead. setConfig and
     * getConfig for TuningParams are the only ones that test the model string first.
     */
    protected Object mScanManager = null;
    /**
     * Maps each app listener to the proxy object registered for it with the SDK.
     * removeDataListener must pass the SDK the very proxy it was given, and this map is where that
     * proxy is found again. An entry is added only when the SDK answers SUCCESS to registration
     * and removed only when it answers SUCCESS to removal. A listener already present makes
     * addDataListener return ALREADY_EXIST without calling the SDK.
     */
    protected Map<DataListener, Object> mapDataListener = new HashMap<DataListener, Object>();
    /** Reflection util object instance. */
    protected ReflectionUtil mRefUtil;
    
    // リフレクション用に必要になるenumクラスを取得しておく.
    Class<?> enumScanParams_TriggerMode;
    /**
     * Like every enum class field here, set once in the constructor from the SDK-side nested enum
     * with this simple name inside the named outer class. All of them stay null if the asset copy
     * throws IOException. In that case mScanManager is null too, so no configuration method
     * reaches the point where they are used.
     */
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

    /**
     * Data-format, data-output and user-feedback enums. Each is passed as the last argument of the
     * Class overload of enum_SetField, which looks up the app constant's name among this class's
     * constants. If the SDK renames a constant, the lookup for that name no longer finds it.
     */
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
    
    /**
     * Code-parameter and OCR enums. The margin-check class is shared by every code type whose
     * setConfig copies a marginCheck field. The others each belong to one code type, so for
     * example Code128, Pdf417 and the composite code each keep a separate DecodeType.
     */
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
    Class<?> enumOcr_ColorInversion;      // BTA5000では未使用
    Class<?> enumOcr_StringRotation;
    Class<?> enumOcr_BackgroundIrregularLevel;
    Class<?> enumOcr_SubstringArrangement;

    // ScanManagerインスタンス取得の静的ファクトリメソッド. 機種名で実装クラスを選ぶ.
    public static ScanManager createScanManager(Context appContext)
    {
        // The model string is read before the context check and matched by substring in a fixed
        // order. A model whose name contains several of the tested substrings gets the first
        // match. The configuration methods below branch on the same substrings, so the subclass
        // chosen here and the branches taken later agree for the listed models.
        String deviceModel = android.os.Build.MODEL;
        // A null context yields null instead of an instance, because the constructor needs the
        // context for its assets, its files directory and the SDK factory call.
        if(appContext==null)return null;
        
            // indexOf returning 0 or more means the substring occurs anywhere in the model name.
            // Example: a model string with the substring at position 3 still matches here.
            if (deviceModel.indexOf("BTA5") >= 0){
            	return new ScanManagerBTA500Impl(appContext);
        	}
            if (deviceModel.indexOf("BTA7") >= 0){
            	return new ScanManagerBTA700Impl(appContext);
        	}
            // DX-A6 and DX-A4 models share one implementation class. Every configuration method
            // below also treats the two substrings as one branch.
            if (deviceModel.indexOf("DX-A6") >= 0){
            	return new ScanManagerDXA400_600Impl(appContext);
        	}
            // Models matching none of the substrings fall through to this same implementation. The
            // configuration methods, however, have no branch for them and skip all model-specific
            // copying.
            if (deviceModel.indexOf("DX-A4") >= 0){
            	return new ScanManagerDXA400_600Impl(appContext);
        	}
            
            // その他の機種もDX-A400/600用の実装を使う.
            return new ScanManagerDXA400_600Impl(appContext);
    }
    
    // アセットの .obj を .jar としてコピーし、DexClassLoader で読み込む.
    public ScanManager(Context appContext, String dexFileName) {
    	
        // The jar is copied from assets on every construction. openFileOutput without MODE_APPEND
        // replaces any earlier copy, so the loaded SDK always matches the asset shipped with the
        // app.
        AssetManager assets = appContext.getResources().getAssets();
        // Only IOException from opening, reading or writing is caught. If it is thrown, mRefUtil,
        // mScanManager and every cached enum class stay null, and callers later see NOT_PERMIT,
        // false or 0 instead of an exception.
        try {
        	// The asset is stored under the base name with an .obj suffix and written to private
        	// storage under the same base name with a .jar suffix. The class loader below is given
        	// that .jar file.
        	InputStream in = assets.open(dexFileName + ".obj");
        	FileOutputStream out = appContext.openFileOutput(dexFileName + ".jar", Context.MODE_PRIVATE);
        	// Copies in 1024-byte chunks. read returns the number of bytes it actually filled, so
        	// the final partial chunk writes only i bytes. Example: a 2500-byte asset is written
        	// as 1024, 1024 and 452 bytes before read returns -1 and the loop stops.
        	byte[] b = new byte[1024];
        	int i;
        	while ((i = in.read(b)) != -1) {
        	out.write(b, 0, i);
        	}
        	// Both streams are closed before the loader opens the file, releasing the handles on
        	// the copied jar.
        	out.close();
        	in.close();
        	
        	// openFileOutput places its file under getFilesDir, so this absolute path names
        	// exactly the file just written.
        	String dexJarPath = appContext.getFilesDir().getAbsolutePath() + "/" + dexFileName + ".jar";
            String ddir = appContext.getFilesDir().getAbsolutePath();
            // The files directory also serves as the loader's output directory. The parent loader
            // is null, so every class under com.fendelin.autoid.sdk is resolved from the jar and
            // not from the app. Types with the same name, such as SdkStatus or CodeType, are
            // therefore different classes on each side and must be converted by name or copied
            // field by field.
            mRefUtil = new ReflectionUtil(new DexClassLoader(dexJarPath, ddir, null, null));
        	// The receiver is null because the jar's createScanManager is a static factory. It
        	// gets the same application context this object was built with. Its result is the
        	// SDK-side manager that every later call is forwarded to.
        	mScanManager = mRefUtil.invokeMethod(null, "createScanManager", "com.fendelin.autoid.sdk.scan.ScanManager", new Class[]{Context.class}, new Object[]{appContext});

            // リフレクション用に必要になるenumクラスを取得しておく.
            enumScanParams_TriggerMode = mRefUtil.getEnumClass("com.fendelin.autoid.sdk.scan.scanparams.scanParams.Trigger", "TriggerMode");
            // Nested enums are found by outer class name plus simple name. The same simple name,
            // such as DecodeArea or CameraType, is kept apart this way by the outer class it
            // belongs to.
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
            // Encoding is nested directly in DataFormat, unlike TrimMode, which is nested in the
            // separate Trim class one package level down.
            enumDataFormat_Encoding = mRefUtil.getEnumClass("com.fendelin.autoid.sdk.scan.scanparams.DataFormat", "Encoding");
            enumDataOutput_Terminator = mRefUtil.getEnumClass("com.fendelin.autoid.sdk.scan.scanparams.dataoutput.KeyStrokeOutput", "Terminator");
            enumDataOutput_KeyStroke_DeliveryType = mRefUtil.getEnumClass("com.fendelin.autoid.sdk.scan.scanparams.dataoutput.KeyStrokeOutput", "DeliveryType");
            enumDataOutput_Intent_DeliveryType = mRefUtil.getEnumClass("com.fendelin.autoid.sdk.scan.scanparams.dataoutput.IntentOutput", "DeliveryType");
            // CodeSeparator comes from the data-output Collection class. That is a different class
            // from the scan-parameter Collection that supplies Method above, even though both
            // share the simple name.
            enumDataOutput_CodeSeparator = mRefUtil.getEnumClass("com.fendelin.autoid.sdk.scan.scanparams.dataoutput.Collection", "CodeSeparator");
            
            // SoundType and Led are taken once from FeedbackParams. They are then reused for every
            // feedback group in setConfig(UserFeedback): success, error, OCR alert and data send.
            enumUserFeedback_SoundType = mRefUtil.getEnumClass("com.fendelin.autoid.sdk.scan.scanparams.userfeedback.FeedbackParams", "SoundType");
            enumUserFeedback_Led = mRefUtil.getEnumClass("com.fendelin.autoid.sdk.scan.scanparams.userfeedback.FeedbackParams", "Led");
            enumUserFeedback_success_Save = mRefUtil.getEnumClass("com.fendelin.autoid.sdk.scan.scanparams.userfeedback.ImageOutput", "Save");
            enumUserFeedback_success_SaveSize = mRefUtil.getEnumClass("com.fendelin.autoid.sdk.scan.scanparams.userfeedback.ImageOutput", "SaveSize");
            enumUserFeedback_success_Distance = mRefUtil.getEnumClass("com.fendelin.autoid.sdk.scan.scanparams.userfeedback.ImageOutput", "Distance");
            
            // ResultMode belongs only to the OCR alert group, so it has a field of its own rather
            // than sharing one with the other feedback groups.
            enumUserFeedback_ocrAlert_ResultMode = mRefUtil.getEnumClass("com.fendelin.autoid.sdk.scan.scanparams.userfeedback.OcrAlert", "ResultMode");
            
            // No nested name is given for the margin check. On the app side ClassMarginCheck is
            // likewise a type of its own, as the casts in the code getConfig methods show.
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
            // Cached on every model, though the DX branch of setConfig(Ocr) is the only place that
            // uses it.
            enumOcr_ColorInversion = mRefUtil.getEnumClass("com.fendelin.autoid.sdk.scan.scanparams.codeParams.Ocr", "ColorInversion");
            enumOcr_StringRotation = mRefUtil.getEnumClass("com.fendelin.autoid.sdk.scan.scanparams.codeParams.Ocr", "StringRotation");
            enumOcr_BackgroundIrregularLevel = mRefUtil.getEnumClass("com.fendelin.autoid.sdk.scan.scanparams.codeParams.Ocr", "BackgroundIrregularLevel");
            enumOcr_SubstringArrangement = mRefUtil.getEnumClass("com.fendelin.autoid.sdk.scan.scanparams.codeParams.Ocr", "SubstringArrangement");
        } catch (IOException e) {
                // The failure is only printed. Construction still completes, so the caller gets an
                // object whose methods report NOT_PERMIT, false, 0 or nothing instead of failing
                // with an exception.
                e.printStackTrace();
        }
    }
	
	/**
	 * Registers a listener by wrapping it in a proxy that implements the SDK-side DataListener
	 * interface. The SDK only accepts its own interface type, not the app's. Returns NOT_PERMIT
	 * without a manager, FAIL for a null listener, ALREADY_EXIST for a listener already mapped,
	 * and otherwise the SDK's answer converted by name. An IllegalArgumentException from
	 * reflection or from SdkStatus.valueOf becomes FAIL.
	 */
	public SdkStatus addDataListener(DataListener listener){

		if(mScanManager ==null) return SdkStatus.NOT_PERMIT;
		// A null listener is rejected before any reflection, so the map never receives a null key.
		if(listener==null) return SdkStatus.FAIL;
        try {
            // この段階ではコンパイル時にクラス名を渡すのではなく実行時の入力とする.
            Class<?> dataListenerClass = mRefUtil.getClassObject("com.fendelin.autoid.sdk.scan.ScanManager$DataListener");
            // The duplicate check comes before mDataListener is changed and before any proxy is
            // made, so registering the same listener twice leaves all state as it was.
            if(mapDataListener.get(listener) !=null) return SdkStatus.ALREADY_EXIST;
            // Set before getResultListenerProxyHandler runs, because the handler copies this field
            // into its own listener field when it is constructed. The field keeps this value even
            // if the SDK then rejects the registration.
            mDataListener = listener;
            
            // リフレクションとしてデータ受信通知用のコールバックハンドラーを登録する.
    		Object dataListenerProxyObj = Proxy.newProxyInstance(mRefUtil.getClassLoader(),
    		        new Class[] { dataListenerClass }, getResultListenerProxyHandler());
            // The proxy class is defined in the jar's loader, which is the loader that can see the
            // SDK-side interface. The subclass supplies the handler, which is bound to the
            // listener stored just above. The SDK's addDataListener receives this proxy as its
            // single argument.
            Object spullSdkStatus = mRefUtil.invokeMethod(mScanManager, "addDataListener", "com.fendelin.autoid.sdk.scan.ScanManager", new Class[]{dataListenerClass},new Object[]{dataListenerProxyObj} );
            // The SDK returns its own SdkStatus constant. Reading name() through reflection turns
            // it into a plain String that the app-side enum can look up.
            String name = (String)mRefUtil.invokeMethod(spullSdkStatus, "name", "com.fendelin.autoid.sdk.SdkStatus", null,null );

            // valueOf throws IllegalArgumentException for a name the app enum lacks; the catch
            // below turns that into FAIL. Example: a SUCCESS name from the SDK maps to the app's
            // SUCCESS constant.
            SdkStatus status = SdkStatus.valueOf(name);
        	if(status==SdkStatus.SUCCESS){
        		// Only a successful registration is remembered. A failed attempt can be retried
        		// later and will not be reported as ALREADY_EXIST.
        		mapDataListener.put(listener,dataListenerProxyObj);
        	}
    		return status;

        } catch (IllegalArgumentException e) {
            // Printed and reported as FAIL. Nothing was added to the map, since the put above runs
            // only after valueOf has succeeded.
            e.printStackTrace();
            return SdkStatus.FAIL;
        }
	}
    /**
     * Forwards the group id to the SDK only on models whose name contains BTA5. The other listed
     * models and any unknown model get FAIL without an SDK call. The method is synchronized on
     * this instance, as are several other control methods, so such calls reach the SDK one at a
     * time.
     */
    public synchronized SdkStatus changeConfigGroupId(int groupId)
    {
        if(mScanManager ==null) return SdkStatus.NOT_PERMIT;

        String deviceModel = android.os.Build.MODEL;
        if (deviceModel.indexOf("BTA5") >= 0){
        	// The int is boxed into the argument array while the parameter type is given as
        	// int.class, so the reflective lookup finds the primitive-int method.
        	Object spullSdkStatus = mRefUtil.invokeMethod(mScanManager, "changeConfigGroupId", "com.fendelin.autoid.sdk.scan.ScanManager", new Class[]{int.class},new Object[]{groupId} );
        	// Same status conversion as elsewhere. The jar-side constant's name is read and looked
        	// up in the app enum.
        	String name = (String)mRefUtil.invokeMethod(spullSdkStatus, "name", "com.fendelin.autoid.sdk.SdkStatus", null,null );
        	SdkStatus status = SdkStatus.valueOf(name);
    		return status;
    	}
        // The explicit branches for the other models all return FAIL, the same result as the final
        // return below. An unknown model is therefore treated exactly like a listed non-BTA5
        // model.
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
     * Asks the SDK to clear collected codes on BTA5 models only and returns its status converted
     * by name. Every other model gets FAIL without reaching the SDK, and a missing manager gets
     * NOT_PERMIT.
     */
    public synchronized SdkStatus clearCollectedCodes()
    {
        if(mScanManager ==null) return SdkStatus.NOT_PERMIT;

        String deviceModel = android.os.Build.MODEL;
        if (deviceModel.indexOf("BTA5") >= 0){
        	// The SDK method takes no parameters, so both the type array and the argument array
        	// are null.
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
    	// Delegates to the five-String overload, passing its fourth argument twice, so the field
    	// is read and written under the same declaring class name. Arguments are, in order: the
    	// app-side value, the SDK-side object that owns the field, the field name and that class
    	// name.
    	enum_SetField( obj, enumVal, enumClassName, fieldName, fieldName);
    }
    // 名前の一致するenum定数を探す.
    Object findKikiEnum(Object data, String name)
    {
        // Scans the constants of data's enum class, where data is an existing SDK-side value, for
        // one whose toString equals name. Returns null if none matches. A null data throws
        // NullPointerException at getClass. A data that is not an enum makes getEnumConstants
        // return null, so the loop throws as well.
        for (Object value: data.getClass().getEnumConstants()) {
            if (value.toString().equals(name)) {
                return value;
            }
        }
        return null;
    }
    /**
     * Finds the constant of the given app-side enum class whose toString equals name, or returns
     * null. Every getConfig uses it to turn an SDK-side enum value into the app's type through its
     * text. Example: an SDK TriggerMode whose text is CONTINUOUS maps to the app's
     * Trigger.TriggerMode.CONTINUOUS.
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
	 * Reads which symbologies are enabled. A fresh SDK-side CodeType is handed to the SDK's
	 * getConfig. Only on SUCCESS are its flags copied into codeType, so on any other status the
	 * caller's object keeps its previous values. Returns NOT_PERMIT without a manager and FAIL
	 * when the jar has no CodeType class.
	 */
	public SdkStatus getConfig(CodeType codeType){

		if(mScanManager ==null) return SdkStatus.NOT_PERMIT;

    	// この段階ではコンパイル時にクラス名を渡すのではなく実行時の入力とする.
        Class<?> classCodeType = mRefUtil.getClassObject("com.fendelin.autoid.sdk.scan.scanparams.CodeType");
		// A null class means the jar has no class of that name, so no SDK call can be built.
		if(classCodeType==null) return SdkStatus.FAIL;

		// Created without setDefault, unlike setConfig(CodeType). Each copied flag is whatever the
		// SDK's getConfig wrote into, or left in, this fresh instance.
		Object dllCodeType = mRefUtil.getReflectionInstance("com.fendelin.autoid.sdk.scan.scanparams.CodeType");
		// The app's codeType cannot be passed directly: the SDK method expects its own CodeType
		// class, which is a different class from the app's despite the shared name.
		Object spullSdkStatus = mRefUtil.invokeMethod(mScanManager, "getConfig", "com.fendelin.autoid.sdk.scan.ScanManager", new Class[]{classCodeType},new Object[]{dllCodeType} );
		String name = (String)mRefUtil.invokeMethod(spullSdkStatus, "name", "com.fendelin.autoid.sdk.SdkStatus", null,null );
    	SdkStatus sdkStatus = SdkStatus.valueOf(name);
		
		if(sdkStatus==SdkStatus.SUCCESS){
	        // Each app field is filled from the SDK-side field of the same name, read through
	        // reflection and cast to Boolean. Renaming a field on either side breaks that pairing
	        // without any compile error.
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
		// valueOf of a constant's own name returns that same constant. The result is identical to
		// sdkStatus and follows the pattern used by the other getConfig methods.
		return SdkStatus.valueOf(sdkStatus.name());
	}
    /**
     * Returns the SDK's current group id on BTA5 models. It returns 0 both without a manager and
     * on every other model, so a 0 on its own does not show whether the SDK was asked.
     */
    public synchronized int getConfigGroupId()
    {
        if(mScanManager ==null) return 0;

        String deviceModel = android.os.Build.MODEL;
        if (deviceModel.indexOf("BTA5") >= 0){
            Object result = mRefUtil.invokeMethod(mScanManager, "getConfigGroupId", "com.fendelin.autoid.sdk.scan.ScanManager", null,null );
            // The SDK's int comes back boxed through reflection, so it is cast to Integer and
            // unboxed on return.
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
     * Forwards to the SDK and unboxes its Boolean answer. Without a manager it answers false
     * without asking anything.
     */
    public synchronized boolean isReading()
    {
    	if(mScanManager ==null) return false;

    	Object result = mRefUtil.invokeMethod(mScanManager, "isReading", "com.fendelin.autoid.sdk.scan.ScanManager", null,null );
        return (Boolean)result;
    }

    /**
     * Forwards the lock request and returns the SDK's boolean unboxed. Without a manager the
     * answer is false.
     */
    public synchronized boolean lockScanner()
    {
    	if(mScanManager ==null) return false;

    	Object result = mRefUtil.invokeMethod(mScanManager, "lockScanner", "com.fendelin.autoid.sdk.scan.ScanManager", null,null );
        return (Boolean)result;
    }

    /**
     * Releases the SDK-side manager. After the SDK call mScanManager is cleared, so a second
     * release returns at once and every other method answers as if loading had failed.
     * mapDataListener is left as it is.
     */
    public void releaseScanManager() {
    	if(mScanManager ==null) return;

        mRefUtil.invokeMethod(mScanManager, "releaseScanManager", "com.fendelin.autoid.sdk.scan.ScanManager", null,null );
    	// Cleared only after the SDK call, so the release request reaches the live instance rather
    	// than null.
    	mScanManager=null;
    }

    /**
     * removeDataListener コードリスナー除去
     *
     * @param listener 除去するリスナー
     * @return 処理結果
     */
    public SdkStatus removeDataListener(DataListener listener) {
        // Ends as either the SDK's converted answer or FAIL from the catch. Early returns bypass
        // it.
        SdkStatus resStatus;

        if (mScanManager == null) {
            return SdkStatus.NOT_PERMIT;
        }
        if (listener == null) {
            return SdkStatus.FAIL;
        }

        // The try covers the reflective lookup, the SDK call and the name conversion. An
        // IllegalArgumentException from any of them becomes FAIL.
        try {
            // ScanManager.DataListenerの取得
            Class classes = mRefUtil.getClassObject("com.fendelin.autoid.sdk.scan.ScanManager$DataListener");

            // 登録リストからlistenerを探す
            Object thisDataListener = mapDataListener.get(listener);
            // A listener that was never registered, or whose registration the SDK rejected, has no
            // proxy here. It gets INVALID_PARAM without an SDK call.
            if (thisDataListener == null) {
                return SdkStatus.INVALID_PARAM;
            }

            // removeDataListenerの実行
            Object objStatus = mRefUtil.invokeMethod(mScanManager, "removeDataListener",
                    "com.fendelin.autoid.sdk.scan.ScanManager",
                    new Class[] {classes}, new Object[] {thisDataListener});

            // 実行結果SdkStatusを取得
            resStatus = SdkStatus.valueOf((String)mRefUtil.invokeMethod(objStatus, "name",
                                                                        "com.fendelin.autoid.sdk.SdkStatus", null, null));

            //登録リストから除く
            if (resStatus == SdkStatus.SUCCESS) {
                // The mapping is dropped only after the SDK confirms the removal. A failed removal
                // can therefore be retried with the same app listener, since its proxy is still
                // mapped.
                mapDataListener.remove(listener);
            }
        }catch (IllegalArgumentException e){
            e.printStackTrace();
            resStatus = SdkStatus.FAIL;
        }

        return resStatus;
    }

    /**
     * sendData デバイス内部へのデータ送信
     *
     * @param data      文字列データ
     * @param keyCode   キー
     * @param metaState メタ状態
     * @return 処理結果
     */
    synchronized
    public SdkStatus sendData(String data, int keyCode, int metaState) {
        // Forwards a string with a key code and meta state to the SDK. The two ints are boxed into
        // the argument array and matched against int.class parameter types. Only the listed model
        // families are forwarded; any other model gets FAIL before reflection is used.
        SdkStatus resStatus;

        if (mScanManager == null) {
            return SdkStatus.NOT_PERMIT;
        }

        // contains here and indexOf elsewhere test the same thing: whether the substring occurs
        // anywhere in the model name. This list names the same four substrings as
        // createScanManager.
        if (!(Build.MODEL.contains("BTA5")
                || Build.MODEL.contains("BTA7")
                || Build.MODEL.contains("DX-A6")
                || Build.MODEL.contains("DX-A4"))) {
            return SdkStatus.FAIL;  //非対応機種
        }

        Object objStatus = mRefUtil.invokeMethod(mScanManager, "sendData",
                                                 "com.fendelin.autoid.sdk.scan.ScanManager",
                                                 new Class[]{String.class, int.class, int.class},
                                                 new Object[]{data, keyCode, metaState});

        // The SDK's status is converted by name. A name the app enum lacks would throw
        // IllegalArgumentException, which this method does not catch.
        resStatus = SdkStatus.valueOf((String)mRefUtil.invokeMethod(objStatus, "name",
                                                                    "com.fendelin.autoid.sdk.SdkStatus", null, null));

        return resStatus;
    }

    /**
     * sendDataWithEditorAction アクションイベントを伴うデータ送信
     *
     * @param data 送信データ
     * @return 処理結果
     */
    synchronized
    public SdkStatus sendDataWithEditorAction(String data) {
        // Same model gate, lock and status conversion as sendData. Only the data string is
        // forwarded to the SDK's method of the same name.
        SdkStatus resStatus;

        if (mScanManager == null) {
            return SdkStatus.NOT_PERMIT;
        }

        if (!(Build.MODEL.contains("BTA5")
                || Build.MODEL.contains("BTA7")
                || Build.MODEL.contains("DX-A6")
                || Build.MODEL.contains("DX-A4"))) {
            return SdkStatus.FAIL;  //非対応機種
        }

        Object objStatus = mRefUtil.invokeMethod(mScanManager, "sendDataWithEditorAction",
                                                 "com.fendelin.autoid.sdk.scan.ScanManager",
                                                 new Class[]{String.class}, new Object[]{data});

        resStatus = SdkStatus.valueOf((String)mRefUtil.invokeMethod(objStatus, "name",
                                                                    "com.fendelin.autoid.sdk.SdkStatus", null, null));

        return resStatus;
    }

    /**
     * setConfig 動作をセットし読み取りコードの種類を制限
     *
     * @param settings コードタイプセッティング
     * @return 処理結果
     */
    public SdkStatus setConfig(CodeType settings) {
        // Restricts which symbologies are read. The SDK-side CodeType gets setDefault first, so
        // any field not copied here keeps its SDK default. Each flag is then copied by field name.
        // A null settings throws NullPointerException at its first field read and returns
        // INVALID_PARAM before the SDK is called.
        SdkStatus resStatus;

        if (mScanManager == null) {
            return SdkStatus.NOT_PERMIT;
        }

        // CodeTypeのインスタンス生成: codeTypeRef
        Object codeTypeRef = mRefUtil.getReflectionInstance("com.fendelin.autoid.sdk.scan.scanparams.CodeType");
        // SetDefault(): CodeTypeの初期化値を設定
        mRefUtil.invokeMethod(codeTypeRef, "setDefault",
                              "com.fendelin.autoid.sdk.scan.scanparams.CodeType", null, null);

        try {
            // CodeTypeのフィールド設定
            mRefUtil.invokeSetField(settings.ocr, codeTypeRef, "ocr", "com.fendelin.autoid.sdk.scan.scanparams.CodeType");
            mRefUtil.invokeSetField(settings.itf, codeTypeRef, "itf", "com.fendelin.autoid.sdk.scan.scanparams.CodeType");
            mRefUtil.invokeSetField(settings.industrial2Of5, codeTypeRef,
                    "industrial2Of5", "com.fendelin.autoid.sdk.scan.scanparams.CodeType");
            mRefUtil.invokeSetField(settings.gs1DataBar, codeTypeRef,
                    "gs1DataBar", "com.fendelin.autoid.sdk.scan.scanparams.CodeType");
            mRefUtil.invokeSetField(settings.datamatrix, codeTypeRef,
                    "datamatrix", "com.fendelin.autoid.sdk.scan.scanparams.CodeType");
            mRefUtil.invokeSetField(settings.coop2Of5, codeTypeRef,
                    "coop2Of5", "com.fendelin.autoid.sdk.scan.scanparams.CodeType");
            mRefUtil.invokeSetField(settings.compositeAb_Gs1Databar, codeTypeRef,
                    "compositeAb_Gs1Databar", "com.fendelin.autoid.sdk.scan.scanparams.CodeType");
            mRefUtil.invokeSetField(settings.compositeAb_EanUpc, codeTypeRef,
                    "compositeAb_EanUpc", "com.fendelin.autoid.sdk.scan.scanparams.CodeType");
            mRefUtil.invokeSetField(settings.composite_Gs1_128, codeTypeRef,
                    "composite_Gs1_128", "com.fendelin.autoid.sdk.scan.scanparams.CodeType");
            mRefUtil.invokeSetField(settings.code128, codeTypeRef,
                    "code128", "com.fendelin.autoid.sdk.scan.scanparams.CodeType");
            mRefUtil.invokeSetField(settings.code93, codeTypeRef,
                    "code93", "com.fendelin.autoid.sdk.scan.scanparams.CodeType");
            mRefUtil.invokeSetField(settings.code39, codeTypeRef,
                    "code39", "com.fendelin.autoid.sdk.scan.scanparams.CodeType");
            mRefUtil.invokeSetField(settings.codabarNw7, codeTypeRef,
                    "codabarNw7", "com.fendelin.autoid.sdk.scan.scanparams.CodeType");
            mRefUtil.invokeSetField(settings.pdf417, codeTypeRef,
                    "pdf417", "com.fendelin.autoid.sdk.scan.scanparams.CodeType");
            mRefUtil.invokeSetField(settings.postal, codeTypeRef,
                    "postal", "com.fendelin.autoid.sdk.scan.scanparams.CodeType");
            mRefUtil.invokeSetField(settings.qrCode, codeTypeRef,
                    "qrCode", "com.fendelin.autoid.sdk.scan.scanparams.CodeType");
            mRefUtil.invokeSetField(settings.upcEanJan, codeTypeRef,
                    "upcEanJan", "com.fendelin.autoid.sdk.scan.scanparams.CodeType");
        } catch (NullPointerException e) {
            // The SDK-side object filled so far is simply dropped. setConfig on the SDK is never
            // reached, so the scanner's current symbology selection stays as it was.
            return SdkStatus.INVALID_PARAM;
        }

        // CodeTypeのクラス取得
        Class codeTypeCls = mRefUtil.getClassObject("com.fendelin.autoid.sdk.scan.scanparams.CodeType");

        // The class object is needed only as the declared parameter type of the SDK call. If it
        // cannot be found, the filled instance is discarded and FAIL is returned.
        if (codeTypeCls != null) {
            // setConfig()の実行
            Object objStatus = mRefUtil.invokeMethod(mScanManager, "setConfig",
                                                     "com.fendelin.autoid.sdk.scan.ScanManager",
                                                     new Class[]{codeTypeCls},
                                                     new Object[]{codeTypeRef});
            // 実行結果SdkStatusを取得
            resStatus = SdkStatus.valueOf((String)mRefUtil.invokeMethod(objStatus, "name",
                                                                        "com.fendelin.autoid.sdk.SdkStatus", null, null));
        } else {
            resStatus = SdkStatus.FAIL;
        }

        return resStatus;
    }

    /**
     * read コード読み取り
     *
     * @return 処理結果
     */
    synchronized
    public SdkStatus startRead() {
        // Starts a read on the SDK and returns only its status, converted by name. Decoded data
        // reaches the app solely through onDataReceived on the listeners registered with
        // addDataListener.
        SdkStatus resStatus;

        if (mScanManager == null) {
            return SdkStatus.NOT_PERMIT;
        }

        // startRead()実行
        Object objStatus = mRefUtil.invokeMethod(mScanManager, "startRead",
                                                 "com.fendelin.autoid.sdk.scan.ScanManager", null, null);

        // 実行結果取得
        resStatus = SdkStatus.valueOf((String)mRefUtil.invokeMethod(objStatus, "name",
                                                                    "com.fendelin.autoid.sdk.SdkStatus", null, null));
        return resStatus;
    }

    /**
     * stopRead コード読み取り停止
     */
    synchronized
    public void stopRead() {
        // No result is returned, so neither a missing manager nor the SDK's answer is visible to
        // the caller.
        if (mScanManager == null) {
            return;
        }

        mRefUtil.invokeMethod(mScanManager, "stopRead",
                              "com.fendelin.autoid.sdk.scan.ScanManager", null, null);
    }


    /**
     * unlockScanner スキャナをアンロック
     *
     * @return 処理結果
     */
    synchronized
    public boolean unlockScanner() {
        boolean resFlg;

        if (mScanManager == null) {
            return false;
        }

        // The SDK's Boolean is unboxed by the primitive cast. Without a manager the method
        // returned false above without any SDK call.
        resFlg = (boolean)mRefUtil.invokeMethod(mScanManager, "unlockScanner",
                                                "com.fendelin.autoid.sdk.scan.ScanManager", null, null);

        return resFlg;
    }

    /**
     * Sdk独自列挙体間の変換(Enum and Enum)
     *
     * @param enumName enum名
     * @param nowEnum  変換前enum
     * @return 変換後のenum
     */

    Object setKikiEnum(Object enumName, Object nowEnum) {
        // Converts an app-side enum value into the SDK-side constant with the same text. The
        // target enum class comes from nowEnum, an SDK-side value already of that type. Example:
        // app value ALL with nowEnum an SDK IlluminationLed gives the SDK IlluminationLed whose
        // text is ALL, or null if the SDK has none.
        return findKikiEnum(nowEnum, enumName.toString());
    }

    /**
     * Sdk独自列挙体変換(String to Enum)
     *
     * @param enumName enum名(string)
     * @param className 変換結果enumのclass名
     * @return 変換後のenum
     */

    Object setMyEnum(Object enumName, Class className) {
        // enumName is an SDK-side enum value whose toString text is looked up in the app class. A
        // null enumName throws NullPointerException here. No getConfig method catches it, so it
        // reaches the caller after the SDK call has already run.
        return findMyEnum(className, enumName.toString());
    }
    /**
     * use for enum and enum，エナムの取得及び設定
     * @param enumName from String
     * @param nowEnum from inst
     * @param FiledName from String
     * @param InstClassName inst class name
     * @param nowClassName from now class name
     */

    void enum_SetField(Object enumName, Object nowEnum, String FiledName, String InstClassName, String nowClassName) {
        // The current SDK-side value is read only to learn its enum class. nowClassName is the
        // class that declares the field for this read.
        Object _obj1 = mRefUtil.invokeGetField(nowEnum, FiledName,nowClassName);
        // If the field currently holds null, findKikiEnum throws NullPointerException at getClass.
        // If no SDK constant shares the app constant's text, the result is null.
        Object _obj2 = setKikiEnum(enumName, _obj1);
        // Writes the converted constant, or null when no match was found, back into the same
        // field, using InstClassName as the declaring class.
        mRefUtil.invokeSetField(_obj2, nowEnum, FiledName,InstClassName);
    }
    /**
     * use for enum，エナムの取得及び設定
     * @param enumName from String
     * @param nowEnum from inst
     * @param FiledName from String
     * @param InstClassName inst class name
     * @param CodeType_Class 変換結果enumのclass
     */

    void enum_SetField(Object enumName, Object nowEnum, String FiledName, String InstClassName, Class<?> CodeType_Class) {

        // Resolves the constant by name from a cached SDK-side enum class instead of from the
        // field's current value, so a null SDK default does not matter. A null enumName throws
        // NullPointerException at toString. Every setConfig wraps these calls in a catch that
        // reports that as INVALID_PARAM.
        Class<?> adgCodeClass = CodeType_Class;
        Object _obj1 = mRefUtil.getEnumObj(adgCodeClass, enumName.toString());
        // FiledName is the field, InstClassName the SDK-side class declaring it, and nowEnum the
        // SDK-side object that receives the constant.
        mRefUtil.invokeSetField(_obj1, nowEnum, FiledName,InstClassName);
    }

    //============================================================================
    /**
     * Reads the scanner configuration into the given parameters. Settings the
     * device model does not support keep their default values.
     *
     * @param scanParams Parameters to fill.
     * @return SdkStatus Result of the operation.
     */
    public SdkStatus getConfig(ScanParams scanParams) {
        // Fills scanParams from the SDK. On SUCCESS each model branch copies the groups that model
        // reports and takes the rest from targetScanParams, a defaulted app-side copy. On a model
        // matching no branch, scanParams is left unchanged but SUCCESS is still returned. No null
        // checks: a null scanParams throws NullPointerException at the first assignment, after the
        // SDK call has run.
        Class ScanParamsClass = null;
        /* Cannot get permission */
        if (mScanManager == null)
            return SdkStatus.NOT_PERMIT;
        // Source of values for settings a model does not report. Being an app-side ScanParams with
        // setDefault applied, it gives the app's own defaults, not the SDK's.
        ScanParams targetScanParams = new ScanParams();
        targetScanParams.setDefault();

        ScanParamsClass     = mRefUtil.getClassObject("com.fendelin.autoid.sdk.scan.scanparams.ScanParams");
        // A null class means the jar lacks ScanParams, so FAIL is returned before anything is
        // asked of the SDK.
        if (ScanParamsClass == null)
            return SdkStatus.FAIL;
        // Created without setDefault. Each value copied back below is whatever the SDK's getConfig
        // wrote into this fresh instance.
        Object scanParamsInstance = mRefUtil.getReflectionInstance("com.fendelin.autoid.sdk.scan.scanparams.ScanParams");
        Object ret = mRefUtil.invokeMethod(mScanManager,"getConfig","com.fendelin.autoid.sdk.scan.ScanManager", new Class<?>[]{ScanParamsClass}, new Object[]{scanParamsInstance});
        SdkStatus sdkStatus = SdkStatus.valueOf((String) mRefUtil.invokeMethod(ret,"name","com.fendelin.autoid.sdk.SdkStatus",null,null));
        // Any status other than SUCCESS returns here, before scanParams is touched, so the
        // caller's values survive a failed read.
        if (sdkStatus != SdkStatus.SUCCESS)
            return SdkStatus.valueOf(sdkStatus.name());
        // Model branches: BTA5, then BTA7, then the two DX substrings together. The first match
        // wins, as in createScanManager.
        if (Build.MODEL.indexOf("BTA5") >= 0) {
            // On this model trigger, target, decoder and the scan collection are read from the
            // SDK. Continuous-mode and aimer settings are taken from the defaults.
            Object reflectionTrigger = mRefUtil.invokeGetField(scanParamsInstance,"trigger","com.fendelin.autoid.sdk.scan.scanparams.ScanParams");
            Object reflectionDecoder = mRefUtil.invokeGetField(scanParamsInstance,"decoder","com.fendelin.autoid.sdk.scan.scanparams.ScanParams");
            Object reflectionTarget = mRefUtil.invokeGetField(scanParamsInstance,"target","com.fendelin.autoid.sdk.scan.scanparams.ScanParams");
            // The SDK's trigger mode is turned into the app enum by its text. A text the app enum
            // lacks gives null, and a null SDK value throws NullPointerException in setMyEnum.
            scanParams.trigger.triggerMode =
                    (Trigger.TriggerMode) setMyEnum(mRefUtil.invokeGetField(reflectionTrigger,"triggerMode","com.fendelin.autoid.sdk.scan.scanparams.scanParams.Trigger"),Trigger.TriggerMode.class);
            // Continuous-mode values are not read on this model, so all three come from
            // targetScanParams.
            scanParams.trigger.continuousMode.redundancyTimeout =
                    targetScanParams.trigger.continuousMode.redundancyTimeout;
            scanParams.trigger.continuousMode.successCodesCounter.enable =
                    targetScanParams.trigger.continuousMode.successCodesCounter.enable;
            scanParams.trigger.continuousMode.successCodesCounter.count =
                    targetScanParams.trigger.continuousMode.successCodesCounter.count;
            // (int) applied to an Object casts to Integer and then unboxes, so the SDK field must
            // hold an Integer. A null would throw NullPointerException, which this method does not
            // catch.
            scanParams.trigger.scannerTimeout =
                    (int) mRefUtil.invokeGetField(reflectionTrigger,"scannerTimeout","com.fendelin.autoid.sdk.scan.scanparams.scanParams.Trigger");
            scanParams.trigger.scannerRendencyTimeout =
                    (int) mRefUtil.invokeGetField(reflectionTrigger,"scannerRendencyTimeout","com.fendelin.autoid.sdk.scan.scanparams.scanParams.Trigger");

            // scanningFormat is a String and is copied as the reference returned by the reflective
            // read.
            scanParams.target.scanningFormat =
                    (String) mRefUtil.invokeGetField(reflectionTarget,"scanningFormat","com.fendelin.autoid.sdk.scan.scanparams.scanParams.Target");
            scanParams.target.aimerTarget =
                    (Target.AimerTarget) setMyEnum(mRefUtil.invokeGetField(reflectionTarget,"aimerTarget","com.fendelin.autoid.sdk.scan.scanparams.scanParams.Target"),Target.AimerTarget.class);
            scanParams.target.decodeArea =
                    (Target.DecodeArea) setMyEnum(mRefUtil.invokeGetField(reflectionTarget,"decodeArea","com.fendelin.autoid.sdk.scan.scanparams.scanParams.Target"), Target.DecodeArea.class);
            // All three aimer values come from the defaults on this model.
            scanParams.aimer.centerPointReading =
                    targetScanParams.aimer.centerPointReading;
            scanParams.aimer.scanningFormat =
                    targetScanParams.aimer.scanningFormat;
            scanParams.aimer.aimerTimeout =
                    targetScanParams.aimer.aimerTimeout;
            // Unlike the BTA7 and DX branches, camera type is read from the SDK here rather than
            // being fixed.
            scanParams.decoder.cameraType =
                    (Decoder.CameraType) setMyEnum(mRefUtil.invokeGetField(reflectionDecoder,"cameraType","com.fendelin.autoid.sdk.scan.scanparams.scanParams.Decoder"), Decoder.CameraType.class);
            scanParams.decoder.colorInversion =
                    (Decoder.ColorInversion) setMyEnum(mRefUtil.invokeGetField(reflectionDecoder,"colorInversion","com.fendelin.autoid.sdk.scan.scanparams.scanParams.Decoder"), Decoder.ColorInversion.class);
            scanParams.decoder.mirrorInversion =
                    (Decoder.MirrorInversion) setMyEnum(mRefUtil.invokeGetField(reflectionDecoder,"mirrorInversion","com.fendelin.autoid.sdk.scan.scanparams.scanParams.Decoder"), Decoder.MirrorInversion.class);
            // On this model illuminationLed holds a Decoder.IlluminationLed. The BTA7 and DX
            // branches store a Boolean in the same field, so its declared type must accept both.
            scanParams.decoder.illuminationLed =
                    (Decoder.IlluminationLed) setMyEnum(mRefUtil.invokeGetField(reflectionDecoder,"illuminationLed","com.fendelin.autoid.sdk.scan.scanparams.scanParams.Decoder"), Decoder.IlluminationLed.class);
            scanParams.decoder.scanningLevel =
                    (Decoder.ScanningLevel) setMyEnum(mRefUtil.invokeGetField(reflectionDecoder,"scanningLevel","com.fendelin.autoid.sdk.scan.scanparams.scanParams.Decoder"), Decoder.ScanningLevel.class);
            scanParams.decoder.filterSetting =
                    (Decoder.FilterSetting) setMyEnum(mRefUtil.invokeGetField(reflectionDecoder,"filterSetting","com.fendelin.autoid.sdk.scan.scanparams.scanParams.Decoder"), Decoder.FilterSetting.class);
            scanParams.decoder.checkCount =
                    (int) mRefUtil.invokeGetField(reflectionDecoder,"checkCount","com.fendelin.autoid.sdk.scan.scanparams.scanParams.Decoder");

            // The scan-side collection group is read only on this model. The other models copy all
            // seven of its values from the defaults.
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
            // (boolean) on an Object casts to Boolean and unboxes. A null SDK value would throw
            // NullPointerException here.
            scanParams.collection.rejectSameCode =
                    (boolean) mRefUtil.invokeGetField(reflectionCollection,"rejectSameCode","com.fendelin.autoid.sdk.scan.scanparams.scanParams.Collection");
            scanParams.collection.outputEveryTime =
                    (boolean) mRefUtil.invokeGetField(reflectionCollection,"outputEveryTime","com.fendelin.autoid.sdk.scan.scanparams.scanParams.Collection");
        }else if (Build.MODEL.indexOf("BTA7") >= 0) {
            // On this model the aimer group and the continuous-mode counters come from the SDK.
            // Target, scanner redundancy timeout and the scan collection come from the defaults,
            // and camera type is fixed.
            Object reflectionTrigger = mRefUtil.invokeGetField(scanParamsInstance,"trigger","com.fendelin.autoid.sdk.scan.scanparams.ScanParams");
            Object reflectionDecoder = mRefUtil.invokeGetField(scanParamsInstance,"decoder","com.fendelin.autoid.sdk.scan.scanparams.ScanParams");
            Object reflectionAimer = mRefUtil.invokeGetField(scanParamsInstance,"aimer","com.fendelin.autoid.sdk.scan.scanparams.ScanParams");
            // Nested objects are reached one step at a time: trigger, then its continuousMode,
            // then that object's successCodesCounter. Each step is read under the class that
            // declares the field.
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
            // The scanner redundancy timeout is reported only on BTA5, so here it takes the
            // default.
            scanParams.trigger.scannerRendencyTimeout =
                    targetScanParams.trigger.scannerRendencyTimeout;

            // The target group is not reported on this model; all three values come from the
            // defaults.
            scanParams.target.scanningFormat = targetScanParams.target.scanningFormat;
            scanParams.target.aimerTarget = targetScanParams.target.aimerTarget;
            scanParams.target.decodeArea = targetScanParams.target.decodeArea;
            // The aimer group is read from the SDK only on this model. Its center-point setting is
            // turned into the app enum by text.
            scanParams.aimer.centerPointReading =
                   (Aimer.CenterPointReading) setMyEnum(mRefUtil.invokeGetField(reflectionAimer,"centerPointReading","com.fendelin.autoid.sdk.scan.scanparams.scanParams.Aimer"),Aimer.CenterPointReading.class);
            scanParams.aimer.scanningFormat =
                    (String) mRefUtil.invokeGetField(reflectionAimer,"scanningFormat","com.fendelin.autoid.sdk.scan.scanparams.scanParams.Aimer");
            scanParams.aimer.aimerTimeout =
                    (int) mRefUtil.invokeGetField(reflectionAimer,"aimerTimeout","com.fendelin.autoid.sdk.scan.scanparams.scanParams.Aimer");
            // Camera type is not read from the SDK on this model; it is always set to SCAN_CAMERA.
            scanParams.decoder.cameraType = Decoder.CameraType.SCAN_CAMERA;
            scanParams.decoder.colorInversion =
                    (Decoder.ColorInversion) setMyEnum(mRefUtil.invokeGetField(reflectionDecoder,"colorInversion","com.fendelin.autoid.sdk.scan.scanparams.scanParams.Decoder"), Decoder.ColorInversion.class);
            scanParams.decoder.mirrorInversion =
                    (Decoder.MirrorInversion) setMyEnum(mRefUtil.invokeGetField(reflectionDecoder,"mirrorInversion","com.fendelin.autoid.sdk.scan.scanparams.scanParams.Decoder"), Decoder.MirrorInversion.class);
            Boolean illuminationLedIsOn;
            // Read as a Boolean, not as an enum. setConfig on this model likewise accepts only a
            // Boolean in the same field.
            illuminationLedIsOn = (Boolean) mRefUtil.invokeGetField(reflectionDecoder,"illuminationLed","com.fendelin.autoid.sdk.scan.scanparams.scanParams.Decoder");
            scanParams.decoder.illuminationLed = illuminationLedIsOn;
            scanParams.decoder.scanningLevel =
                    (Decoder.ScanningLevel) setMyEnum(mRefUtil.invokeGetField(reflectionDecoder,"scanningLevel","com.fendelin.autoid.sdk.scan.scanparams.scanParams.Decoder"), Decoder.ScanningLevel.class);
            scanParams.decoder.filterSetting =
                    (Decoder.FilterSetting) setMyEnum(mRefUtil.invokeGetField(reflectionDecoder,"filterSetting","com.fendelin.autoid.sdk.scan.scanparams.scanParams.Decoder"), Decoder.FilterSetting.class);
            scanParams.decoder.checkCount =
                    (int) mRefUtil.invokeGetField(reflectionDecoder,"checkCount","com.fendelin.autoid.sdk.scan.scanparams.scanParams.Decoder");

            // Collection settings are not reported on this model, so all seven take the defaults
            // from targetScanParams.
            scanParams.collection.method = targetScanParams.collection.method;
            scanParams.collection.codeCountAccumulate = targetScanParams.collection.codeCountAccumulate;
            scanParams.collection.codeCountAccumulateAtOnce = targetScanParams.collection.codeCountAccumulateAtOnce;
            scanParams.collection.codeCountReadAtOnce = targetScanParams.collection.codeCountReadAtOnce;
            scanParams.collection.searchTimeout = targetScanParams.collection.searchTimeout;
            scanParams.collection.rejectSameCode = targetScanParams.collection.rejectSameCode;
            scanParams.collection.outputEveryTime = targetScanParams.collection.outputEveryTime;
        }else if ((Build.MODEL.indexOf("DX-A6") >= 0) || (Build.MODEL.indexOf("DX-A4") >= 0)) {
            // Both DX substrings share this branch. Trigger mode, scanner timeout, target and
            // decoder come from the SDK. Continuous mode, scanner redundancy timeout, aimer and
            // collection come from the defaults, and camera type is fixed.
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

            // Unlike BTA7, the target group is reported on these models and read from the SDK.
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

            // Camera type is fixed to SCAN_CAMERA here, as on BTA7, rather than read from the SDK.
            scanParams.decoder.cameraType = Decoder.CameraType.SCAN_CAMERA;
            scanParams.decoder.colorInversion =
                    (Decoder.ColorInversion) setMyEnum(mRefUtil.invokeGetField(reflectionDecoder,"colorInversion","com.fendelin.autoid.sdk.scan.scanparams.scanParams.Decoder"), Decoder.ColorInversion.class);
            scanParams.decoder.mirrorInversion =
                    (Decoder.MirrorInversion) setMyEnum(mRefUtil.invokeGetField(reflectionDecoder,"mirrorInversion","com.fendelin.autoid.sdk.scan.scanparams.scanParams.Decoder"), Decoder.MirrorInversion.class);
            // illuminationLed is a Boolean on these models, as on BTA7, unlike the enum used on
            // BTA5.
            Boolean illuminationLedIsOn;
            illuminationLedIsOn = (Boolean) mRefUtil.invokeGetField(reflectionDecoder,"illuminationLed","com.fendelin.autoid.sdk.scan.scanparams.scanParams.Decoder");
            scanParams.decoder.illuminationLed = illuminationLedIsOn;
            scanParams.decoder.scanningLevel =
                    (Decoder.ScanningLevel) setMyEnum(mRefUtil.invokeGetField(reflectionDecoder,"scanningLevel","com.fendelin.autoid.sdk.scan.scanparams.scanParams.Decoder"), Decoder.ScanningLevel.class);
            scanParams.decoder.filterSetting =
                    (Decoder.FilterSetting) setMyEnum(mRefUtil.invokeGetField(reflectionDecoder,"filterSetting","com.fendelin.autoid.sdk.scan.scanparams.scanParams.Decoder"), Decoder.FilterSetting.class);
            scanParams.decoder.checkCount =
                    (int) mRefUtil.invokeGetField(reflectionDecoder,"checkCount","com.fendelin.autoid.sdk.scan.scanparams.scanParams.Decoder");

            // Collection values come from the defaults on these models, as on BTA7.
            scanParams.collection.method = targetScanParams.collection.method;
            scanParams.collection.codeCountAccumulate = targetScanParams.collection.codeCountAccumulate;
            scanParams.collection.codeCountAccumulateAtOnce = targetScanParams.collection.codeCountAccumulateAtOnce;
            scanParams.collection.codeCountReadAtOnce = targetScanParams.collection.codeCountReadAtOnce;
            scanParams.collection.searchTimeout = targetScanParams.collection.searchTimeout;
            scanParams.collection.rejectSameCode = targetScanParams.collection.rejectSameCode;
            scanParams.collection.outputEveryTime = targetScanParams.collection.outputEveryTime;
        }
        // Returns SUCCESS. The model branches decide only which fields were copied and which were
        // taken from the defaults.
        return SdkStatus.valueOf(sdkStatus.name());
    }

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
		// Checks run in this order: manager, class lookup, per-model validation and copying, then
		// the SDK call. Each INVALID_PARAM return drops the partly filled SDK-side object before
		// setConfig on the SDK is reached.
		if (mScanManager == null) {
			return SdkStatus.NOT_PERMIT;
		}

		// A null class means the jar lacks ScanParams, so FAIL is returned before any instance is
		// made.
		Class<?> cls =mRefUtil.getClassObject("com.fendelin.autoid.sdk.scan.scanparams.ScanParams");
		if (cls == null) {
			return SdkStatus.FAIL;
		}
		// setDefault gives every SDK-side field its SDK default first. Groups that a model branch
		// does not copy, and every group on an unmatched model, therefore reach the SDK as
		// defaults.
		Object scanParams= mRefUtil.getReflectionInstance("com.fendelin.autoid.sdk.scan.scanparams.ScanParams");
		mRefUtil.invokeMethod(scanParams,"setDefault","com.fendelin.autoid.sdk.scan.scanparams.ScanParams",null,null);


		try
		{
			// The model is read inside the try, so a NullPointerException from any branch below is
			// turned into INVALID_PARAM.
			String model= Build.MODEL;
			if (model.indexOf("BTA5")>=0)
			{
				// On this model trigger, target, decoder and scan collection are copied. Aimer and
				// continuous-mode values keep their SDK defaults.
				Object trigger=mRefUtil.invokeGetField(scanParams,"trigger","com.fendelin.autoid.sdk.scan.scanparams.ScanParams");
				Object target=mRefUtil.invokeGetField(scanParams,"target","com.fendelin.autoid.sdk.scan.scanparams.ScanParams");
				Object decoder=mRefUtil.invokeGetField(scanParams,"decoder","com.fendelin.autoid.sdk.scan.scanparams.ScanParams");
				Object collection=mRefUtil.invokeGetField(scanParams,"collection","com.fendelin.autoid.sdk.scan.scanparams.ScanParams");
				//BT-A500: CONTINUOUS is not available on BT-A500
				if (param.trigger.triggerMode == Trigger.TriggerMode.CONTINUOUS) {
					// Rejected before any field is copied, so the SDK never receives CONTINUOUS on
					// this model.
					return SdkStatus.INVALID_PARAM;
				}
				// Enum fields use the Class overload of enum_SetField, which looks up the app
				// constant's name in the cached SDK enum class. A null trigger mode fails at
				// toString and reaches the catch as INVALID_PARAM.
				enum_SetField(param.trigger.triggerMode,trigger,"triggerMode","com.fendelin.autoid.sdk.scan.scanparams.scanParams.Trigger",enumScanParams_TriggerMode);
				mRefUtil.invokeSetField(param.trigger.scannerTimeout,trigger,"scannerTimeout","com.fendelin.autoid.sdk.scan.scanparams.scanParams.Trigger");
				// The scanner redundancy timeout is copied only on this model. The BTA7 and DX
				// branches leave it at the SDK default.
				mRefUtil.invokeSetField(param.trigger.scannerRendencyTimeout,trigger,"scannerRendencyTimeout","com.fendelin.autoid.sdk.scan.scanparams.scanParams.Trigger");
				mRefUtil.invokeSetField(param.target.scanningFormat,target,"scanningFormat","com.fendelin.autoid.sdk.scan.scanparams.scanParams.Target");
				enum_SetField(param.target.aimerTarget,target,"aimerTarget","com.fendelin.autoid.sdk.scan.scanparams.scanParams.Target",enumScanParams_AimerTarget);
				enum_SetField(param.target.decodeArea,target,"decodeArea","com.fendelin.autoid.sdk.scan.scanparams.scanParams.Target",enumScanParams_DecodeArea);
				// Camera type is copied only here. The other branches leave the SDK default, which
				// matches getConfig reporting a fixed camera type for them.
				enum_SetField(param.decoder.cameraType,decoder,"cameraType","com.fendelin.autoid.sdk.scan.scanparams.scanParams.Decoder",enumScanParams_CameraType);
				enum_SetField(param.decoder.colorInversion,decoder,"colorInversion","com.fendelin.autoid.sdk.scan.scanparams.scanParams.Decoder",enumScanParams_ColorInversion);
				enum_SetField(param.decoder.mirrorInversion,decoder,"mirrorInversion","com.fendelin.autoid.sdk.scan.scanparams.scanParams.Decoder",enumScanParams_MirrorInversion);
				// Only the three IlluminationLed constants pass this test. A Boolean, which the
				// other models keep in this field, returns INVALID_PARAM, and so does null, since
				// every comparison is then false.
				if ((param.decoder.illuminationLed == Decoder.IlluminationLed.DISABLE)
						|| (param.decoder.illuminationLed == Decoder.IlluminationLed.PARTIAL)
						|| (param.decoder.illuminationLed == Decoder.IlluminationLed.ALL))
				{
					enum_SetField(param.decoder.illuminationLed,decoder,"illuminationLed","com.fendelin.autoid.sdk.scan.scanparams.scanParams.Decoder",enumScanParams_IlluminationLed);
				}
				else
				{
					// Fields copied before this point are discarded with the SDK-side object.
					// Nothing is sent to the SDK.
					return SdkStatus.INVALID_PARAM;
				}
				enum_SetField(param.decoder.scanningLevel,decoder,"scanningLevel","com.fendelin.autoid.sdk.scan.scanparams.scanParams.Decoder",enumScanParams_ScanningLevel);
				enum_SetField(param.decoder.filterSetting,decoder,"filterSetting","com.fendelin.autoid.sdk.scan.scanparams.scanParams.Decoder",enumScanParams_FilterSetting);
				// checkCount and the collection counts are written as given; this method does no
				// range check on them.
				mRefUtil.invokeSetField(param.decoder.checkCount,decoder,"checkCount","com.fendelin.autoid.sdk.scan.scanparams.scanParams.Decoder");
				// Method resolves against the scan-side Collection enum cached as
				// enumScanParams_Method, not the data-output separator enum.
				enum_SetField(param.collection.method,collection,"method","com.fendelin.autoid.sdk.scan.scanparams.scanParams.Collection",enumScanParams_Method);
				mRefUtil.invokeSetField(param.collection.codeCountAccumulate,collection,"codeCountAccumulate","com.fendelin.autoid.sdk.scan.scanparams.scanParams.Collection");
				mRefUtil.invokeSetField(param.collection.codeCountAccumulateAtOnce,collection,"codeCountAccumulateAtOnce","com.fendelin.autoid.sdk.scan.scanparams.scanParams.Collection");
				mRefUtil.invokeSetField(param.collection.codeCountReadAtOnce,collection,"codeCountReadAtOnce","com.fendelin.autoid.sdk.scan.scanparams.scanParams.Collection");
				mRefUtil.invokeSetField(param.collection.searchTimeout,collection,"searchTimeout","com.fendelin.autoid.sdk.scan.scanparams.scanParams.Collection");
				mRefUtil.invokeSetField(param.collection.rejectSameCode,collection,"rejectSameCode","com.fendelin.autoid.sdk.scan.scanparams.scanParams.Collection");
				mRefUtil.invokeSetField(param.collection.outputEveryTime,collection,"outputEveryTime","com.fendelin.autoid.sdk.scan.scanparams.scanParams.Collection");
			}
			else if (model.indexOf("BTA7")>=0) {
				// On this model trigger with its continuous-mode counters, aimer and decoder are
				// copied. Target and scan collection keep SDK defaults, and scannerRendencyTimeout
				// and cameraType are not copied.
				Object trigger=mRefUtil.invokeGetField(scanParams,"trigger","com.fendelin.autoid.sdk.scan.scanparams.ScanParams");
				Object aimer=mRefUtil.invokeGetField(scanParams,"aimer","com.fendelin.autoid.sdk.scan.scanparams.ScanParams");
				Object decoder=mRefUtil.invokeGetField(scanParams,"decoder","com.fendelin.autoid.sdk.scan.scanparams.ScanParams");

				//Trigger trigger,inside  ContinuousMode continuousMode, ContinuousMode ,inside SuccessCodesCounter successCodesCounter
				Object continuousMode=mRefUtil.invokeGetField(trigger,"continuousMode","com.fendelin.autoid.sdk.scan.scanparams.scanParams.Trigger");
				// successCodesCounter is reached through continuousMode, and both are filled in
				// place inside the SDK-side trigger object.
				Object successCodesCounter=mRefUtil.invokeGetField(continuousMode,"successCodesCounter","com.fendelin.autoid.sdk.scan.scanparams.scanParams.ContinuousMode");

				//not support AUTO MODE ,HAND FREE MODE
				if (param.trigger.triggerMode == Trigger.TriggerMode.AUTO_OFF || param.trigger.triggerMode == Trigger.TriggerMode.HANDS_FREE) {
					// AUTO_OFF and HANDS_FREE stop here. Example: CONTINUOUS passes on this model,
					// while the BTA5 and DX branches reject it.
					return SdkStatus.INVALID_PARAM;
				}
				enum_SetField(param.trigger.triggerMode,trigger,"triggerMode","com.fendelin.autoid.sdk.scan.scanparams.scanParams.Trigger",enumScanParams_TriggerMode);
				//continuous mode and its success codes counter
				mRefUtil.invokeSetField(param.trigger.continuousMode.redundancyTimeout,continuousMode,"redundancyTimeout","com.fendelin.autoid.sdk.scan.scanparams.scanParams.ContinuousMode");
				// enable and count are copied as given; nothing here ties count to enable.
				mRefUtil.invokeSetField(param.trigger.continuousMode.successCodesCounter.enable,successCodesCounter,"enable","com.fendelin.autoid.sdk.scan.scanparams.scanParams.SuccessCodesCounter");
				mRefUtil.invokeSetField(param.trigger.continuousMode.successCodesCounter.count,successCodesCounter,"count","com.fendelin.autoid.sdk.scan.scanparams.scanParams.SuccessCodesCounter");

				mRefUtil.invokeSetField(param.trigger.scannerTimeout,trigger,"scannerTimeout","com.fendelin.autoid.sdk.scan.scanparams.scanParams.Trigger");
				// Aimer settings are copied only on this model, matching getConfig, which reads
				// them only here.
				enum_SetField(param.aimer.centerPointReading,aimer,"centerPointReading","com.fendelin.autoid.sdk.scan.scanparams.scanParams.Aimer",enumScanParams_CenterPointReading);
				mRefUtil.invokeSetField(param.aimer.scanningFormat,aimer,"scanningFormat","com.fendelin.autoid.sdk.scan.scanparams.scanParams.Aimer");
				mRefUtil.invokeSetField(param.aimer.aimerTimeout,aimer,"aimerTimeout","com.fendelin.autoid.sdk.scan.scanparams.scanParams.Aimer");

				enum_SetField(param.decoder.colorInversion,decoder,"colorInversion","com.fendelin.autoid.sdk.scan.scanparams.scanParams.Decoder",enumScanParams_ColorInversion);
				enum_SetField(param.decoder.mirrorInversion,decoder,"mirrorInversion","com.fendelin.autoid.sdk.scan.scanparams.scanParams.Decoder",enumScanParams_MirrorInversion);
				// equals(true) or equals(false) holds only for a Boolean value. An IlluminationLed
				// constant returns INVALID_PARAM, and a null throws NullPointerException, which
				// the catch also turns into INVALID_PARAM.
				if (param.decoder.illuminationLed.equals(true) || param.decoder.illuminationLed.equals(false))
					{
						// The Boolean is written straight into the SDK field, with no enum
						// conversion.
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
				// On these models trigger mode and timeout, target and decoder are copied. Camera
				// type, continuous mode, aimer and scan collection keep SDK defaults.
				Object trigger=mRefUtil.invokeGetField(scanParams,"trigger","com.fendelin.autoid.sdk.scan.scanparams.ScanParams");
				Object target=mRefUtil.invokeGetField(scanParams,"target","com.fendelin.autoid.sdk.scan.scanparams.ScanParams");
				Object decoder=mRefUtil.invokeGetField(scanParams,"decoder","com.fendelin.autoid.sdk.scan.scanparams.ScanParams");

				//DX-A600/A400: CONTINUOUS, HandsFree is not available on DX-A600/A400
				if (param.trigger.triggerMode == Trigger.TriggerMode.CONTINUOUS ||
						param.trigger.triggerMode == Trigger.TriggerMode.HANDS_FREE) {
					// Returned before any copying, so the SDK never sees either mode from this
					// model.
					return SdkStatus.INVALID_PARAM;
				}
				enum_SetField(param.trigger.triggerMode,trigger,"triggerMode","com.fendelin.autoid.sdk.scan.scanparams.scanParams.Trigger",enumScanParams_TriggerMode);
				mRefUtil.invokeSetField(param.trigger.scannerTimeout,trigger,"scannerTimeout","com.fendelin.autoid.sdk.scan.scanparams.scanParams.Trigger");
				// The target group is copied on these models and on BTA5, not on BTA7.
				mRefUtil.invokeSetField(param.target.scanningFormat,target,"scanningFormat","com.fendelin.autoid.sdk.scan.scanparams.scanParams.Target");
				enum_SetField(param.target.aimerTarget,target,"aimerTarget","com.fendelin.autoid.sdk.scan.scanparams.scanParams.Target",enumScanParams_AimerTarget);
				enum_SetField(param.target.decodeArea,target,"decodeArea","com.fendelin.autoid.sdk.scan.scanparams.scanParams.Target",enumScanParams_DecodeArea);

				enum_SetField(param.decoder.colorInversion,decoder,"colorInversion","com.fendelin.autoid.sdk.scan.scanparams.scanParams.Decoder",enumScanParams_ColorInversion);
				enum_SetField(param.decoder.mirrorInversion,decoder,"mirrorInversion","com.fendelin.autoid.sdk.scan.scanparams.scanParams.Decoder",enumScanParams_MirrorInversion);
				// Same Boolean-only rule as the BTA7 branch. An enum value or null ends as
				// INVALID_PARAM.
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
			// One catch covers a null param, a null nested group and a null enum value alike, and
			// reports each as INVALID_PARAM.
			return SdkStatus.INVALID_PARAM;
		}
		// Reached on every model. On a model matching no branch, the SDK receives only the
		// defaults set above.
		Object result=mRefUtil.invokeMethod(mScanManager,"setConfig","com.fendelin.autoid.sdk.scan.ScanManager",new Class[]{cls},new Object[]{scanParams});
		// An unknown status name throws IllegalArgumentException here, and it is not caught.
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
        // Copies trim, hex conversion, AIM id prefix, prefix, suffix and character encoding into a
        // defaulted SDK-side DataFormat, then sends it. No per-model branching: every model gets
        // the same fields.
        if (mScanManager == null) {
		    return SdkStatus.NOT_PERMIT;
        }

        // A null class means the jar lacks DataFormat, so FAIL is returned.
        Class<?> cls=mRefUtil.getClassObject("com.fendelin.autoid.sdk.scan.scanparams.DataFormat");
        if (cls == null) {
		    return SdkStatus.FAIL;
        }

        Object dataFormat=mRefUtil.getReflectionInstance("com.fendelin.autoid.sdk.scan.scanparams.DataFormat");
		// Defaults first, so any SDK field not copied below keeps its SDK value.
		mRefUtil.invokeMethod(dataFormat,"setDefault","com.fendelin.autoid.sdk.scan.scanparams.DataFormat",null,null);
		// The nested trim object is fetched from the defaulted instance, and its fields are
		// written in place inside the object the SDK receives.
		Object trim=mRefUtil.invokeGetField(dataFormat,"trim","com.fendelin.autoid.sdk.scan.scanparams.DataFormat");


		try{
			// A null format or format.trim throws NullPointerException at the field read, and a
			// null trimMode or encoding throws at toString. Each becomes INVALID_PARAM.
			enum_SetField(format.trim.trimMode,trim,"trimMode","com.fendelin.autoid.sdk.scan.scanparams.dataformat.Trim",enumDataFormat_TrimMode);
			mRefUtil.invokeSetField(format.trim.startPosition,trim,"startPosition","com.fendelin.autoid.sdk.scan.scanparams.dataformat.Trim");
			mRefUtil.invokeSetField(format.trim.length,trim,"length","com.fendelin.autoid.sdk.scan.scanparams.dataformat.Trim");
			// Boolean flags and the prefix and suffix strings are written as given.
			mRefUtil.invokeSetField(format.hexConversion,dataFormat,"hexConversion","com.fendelin.autoid.sdk.scan.scanparams.DataFormat");
			mRefUtil.invokeSetField(format.prefixAimId,dataFormat,"prefixAimId","com.fendelin.autoid.sdk.scan.scanparams.DataFormat");
			mRefUtil.invokeSetField(format.prefix,dataFormat,"prefix","com.fendelin.autoid.sdk.scan.scanparams.DataFormat");
			mRefUtil.invokeSetField(format.suffix,dataFormat,"suffix","com.fendelin.autoid.sdk.scan.scanparams.DataFormat");
			// characterSetEncoding resolves against the cached Encoding enum of DataFormat.
			enum_SetField(format.characterSetEncoding,dataFormat,"characterSetEncoding","com.fendelin.autoid.sdk.scan.scanparams.DataFormat",enumDataFormat_Encoding);
		} catch (NullPointerException e)
		{
			// The SDK is not called, so its data format stays as it was.
			return SdkStatus.INVALID_PARAM;
		}
		// Reached only after every field was copied. The SDK's answer is converted by name on the
		// next line.
		Object result=mRefUtil.invokeMethod(mScanManager,"setConfig","com.fendelin.autoid.sdk.scan.ScanManager",new Class[]{cls},new Object[]{dataFormat});
		return SdkStatus.valueOf((String) mRefUtil.invokeMethod(result,"name","com.fendelin.autoid.sdk.SdkStatus",null,null));
    }

    /**
     * Changes the output destination settings of the scan data.
     * Which groups of settings are applied depends on the device model.
     *
     * @param dataOutput Structure that contains the settings
     * @return Execution result; INVALID_PARAM if a nested settings structure is null
     * @see com.fendelin.autoid.sdk.scan.scanparams.DataOutput
     */
    public SdkStatus setConfig(DataOutput dataOutput) {

        // Fills a defaulted SDK-side DataOutput according to the model and sends it. Checks run in
        // order: manager, class, then copying.
        if (mScanManager == null) return SdkStatus.NOT_PERMIT;

        // A null class means the jar lacks DataOutput, so FAIL is returned.
        Class clazzDataOutput = mRefUtil.getClassObject("com.fendelin.autoid.sdk.scan.scanparams.DataOutput");
        if (clazzDataOutput == null) return SdkStatus.FAIL;
        Object retrunObj = null;

        Object objParams = mRefUtil.getReflectionInstance("com.fendelin.autoid.sdk.scan.scanparams.DataOutput");
        // setDefault's own return value is held in retrunObj only until the SDK call below
        // replaces it.
        retrunObj = mRefUtil.invokeMethod(objParams, "setDefault", "com.fendelin.autoid.sdk.scan.scanparams.DataOutput", null, null);


        try {
            // Models containing BTA5 copy all three groups: key-stroke output, intent output and
            // output collection.
            if (Build.MODEL.indexOf("BTA5") >= 0) {
                Object objKeyStrokeOutput = mRefUtil.invokeGetField(objParams, "keyStrokeOutput", "com.fendelin.autoid.sdk.scan.scanparams.DataOutput");
                Object objIntentOutput = mRefUtil.invokeGetField(objParams, "intentOutput", "com.fendelin.autoid.sdk.scan.scanparams.DataOutput");
                Object objCollection = mRefUtil.invokeGetField(objParams, "collection", "com.fendelin.autoid.sdk.scan.scanparams.DataOutput");


                mRefUtil.invokeSetField(dataOutput.keyStrokeOutput.enabled, objKeyStrokeOutput, "enabled", "com.fendelin.autoid.sdk.scan.scanparams.dataoutput.KeyStrokeOutput");
                // Terminator and delivery type resolve against their cached SDK enum classes. A
                // null value ends as INVALID_PARAM.
                enum_SetField(dataOutput.keyStrokeOutput.terminator, objKeyStrokeOutput, "terminator", "com.fendelin.autoid.sdk.scan.scanparams.dataoutput.KeyStrokeOutput", enumDataOutput_Terminator);
                mRefUtil.invokeSetField(dataOutput.keyStrokeOutput.keyEventDelay, objKeyStrokeOutput, "keyEventDelay", "com.fendelin.autoid.sdk.scan.scanparams.dataoutput.KeyStrokeOutput");
                enum_SetField(dataOutput.keyStrokeOutput.deliveryType, objKeyStrokeOutput, "deliveryType", "com.fendelin.autoid.sdk.scan.scanparams.dataoutput.KeyStrokeOutput", enumDataOutput_KeyStroke_DeliveryType);
                mRefUtil.invokeSetField(dataOutput.keyStrokeOutput.keyEventConversion, objKeyStrokeOutput, "keyEventConversion", "com.fendelin.autoid.sdk.scan.scanparams.dataoutput.KeyStrokeOutput");

                // Intent settings are copied as given. The action, category, component and class
                // name strings are passed through without checks.
                mRefUtil.invokeSetField(dataOutput.intentOutput.enabled, objIntentOutput, "enabled", "com.fendelin.autoid.sdk.scan.scanparams.dataoutput.IntentOutput");
                mRefUtil.invokeSetField(dataOutput.intentOutput.action, objIntentOutput, "action", "com.fendelin.autoid.sdk.scan.scanparams.dataoutput.IntentOutput");
                mRefUtil.invokeSetField(dataOutput.intentOutput.category, objIntentOutput, "category", "com.fendelin.autoid.sdk.scan.scanparams.dataoutput.IntentOutput");
                mRefUtil.invokeSetField(dataOutput.intentOutput.component, objIntentOutput, "component", "com.fendelin.autoid.sdk.scan.scanparams.dataoutput.IntentOutput");
                mRefUtil.invokeSetField(dataOutput.intentOutput.className, objIntentOutput, "className", "com.fendelin.autoid.sdk.scan.scanparams.dataoutput.IntentOutput");
                mRefUtil.invokeSetField(dataOutput.intentOutput.keyCodeType, objIntentOutput, "keyCodeType", "com.fendelin.autoid.sdk.scan.scanparams.dataoutput.IntentOutput");
                mRefUtil.invokeSetField(dataOutput.intentOutput.keyRawData, objIntentOutput, "keyRawData", "com.fendelin.autoid.sdk.scan.scanparams.dataoutput.IntentOutput");
                mRefUtil.invokeSetField(dataOutput.intentOutput.keyData, objIntentOutput, "keyData", "com.fendelin.autoid.sdk.scan.scanparams.dataoutput.IntentOutput");
                // Intent delivery type has its own cached enum, separate from the key-stroke
                // delivery type.
                enum_SetField(dataOutput.intentOutput.deliveryType, objIntentOutput, "deliveryType", "com.fendelin.autoid.sdk.scan.scanparams.dataoutput.IntentOutput", enumDataOutput_Intent_DeliveryType);

                // order and subOrder are copied as strings. The output collection group is copied
                // only on this model.
                mRefUtil.invokeSetField(dataOutput.collection.order, objCollection, "order", "com.fendelin.autoid.sdk.scan.scanparams.dataoutput.Collection");
                mRefUtil.invokeSetField(dataOutput.collection.subOrder, objCollection, "subOrder", "com.fendelin.autoid.sdk.scan.scanparams.dataoutput.Collection");
                // separator resolves against the data-output CodeSeparator enum.
                enum_SetField(dataOutput.collection.separator, objCollection, "separator", "com.fendelin.autoid.sdk.scan.scanparams.dataoutput.Collection", enumDataOutput_CodeSeparator);
                mRefUtil.invokeSetField(dataOutput.collection.anyCharacter, objCollection, "anyCharacter", "com.fendelin.autoid.sdk.scan.scanparams.dataoutput.Collection");
                mRefUtil.invokeSetField(dataOutput.collection.interDelay, objCollection, "interDelay", "com.fendelin.autoid.sdk.scan.scanparams.dataoutput.Collection");

            } else if (Build.MODEL.indexOf("BTA7") >= 0) {
                // On this model only key-stroke and intent output are copied. The output
                // collection keeps its SDK default, matching getConfig, which fills collection
                // from app defaults here.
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
                // DX models copy the same two groups as BTA7 and leave the output collection at
                // its SDK default.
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
            // A null dataOutput, a null group such as keyStrokeOutput, or a null enum value ends
            // here as INVALID_PARAM before the SDK is called.
            return SdkStatus.INVALID_PARAM;
        }


        // Apply the config.
        retrunObj = mRefUtil.invokeMethod(mScanManager, "setConfig", "com.fendelin.autoid.sdk.scan.ScanManager", new Class[]{clazzDataOutput}, new Object[]{objParams});
        // On a model matching no branch, the object sent carries only SDK defaults. The status
        // name is converted as in the other setters.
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

        // Reads the data format with no per-model branching. On SUCCESS every field is copied back
        // from the SDK-filled object, with trimMode and encoding converted by text.
        if (mScanManager == null) return SdkStatus.NOT_PERMIT;

        Class clazzDataFormat = mRefUtil.getClassObject("com.fendelin.autoid.sdk.scan.scanparams.DataFormat");
        if (clazzDataFormat == null) return SdkStatus.FAIL;
        Object retrunObj = null;

        // Handed to the SDK without setDefault, so what is copied back is entirely what the SDK
        // wrote or left.
        Object objParams = mRefUtil.getReflectionInstance("com.fendelin.autoid.sdk.scan.scanparams.DataFormat");
        retrunObj = mRefUtil.invokeMethod(mScanManager, "getConfig", "com.fendelin.autoid.sdk.scan.ScanManager", new Class[]{clazzDataFormat}, new Object[]{objParams});
        SdkStatus sdkStatus = SdkStatus.valueOf((String) mRefUtil.invokeMethod(retrunObj, "name", "com.fendelin.autoid.sdk.SdkStatus", null, null));

        // On failure dataFormat keeps its previous values.
        if (sdkStatus != SdkStatus.SUCCESS) {
            return SdkStatus.valueOf(sdkStatus.name());
        }

        // The nested trim object is read first, then its three fields.
        Object objTrim = mRefUtil.invokeGetField(objParams, "trim", "com.fendelin.autoid.sdk.scan.scanparams.DataFormat");
        dataFormat.trim.trimMode = (Trim.TrimMode) setMyEnum(mRefUtil.invokeGetField(objTrim, "trimMode", "com.fendelin.autoid.sdk.scan.scanparams.dataformat.Trim"), Trim.TrimMode.class);
        // The Integer casts then unbox into the app fields, so these SDK fields must hold Integer
        // values.
        dataFormat.trim.startPosition = (Integer) mRefUtil.invokeGetField(objTrim, "startPosition", "com.fendelin.autoid.sdk.scan.scanparams.dataformat.Trim");
        dataFormat.trim.length = (Integer) mRefUtil.invokeGetField(objTrim, "length", "com.fendelin.autoid.sdk.scan.scanparams.dataformat.Trim");
        // Boolean flags and prefix and suffix strings are assigned straight from the reflective
        // reads.
        dataFormat.hexConversion = (Boolean) mRefUtil.invokeGetField(objParams, "hexConversion", "com.fendelin.autoid.sdk.scan.scanparams.DataFormat");
        dataFormat.prefixAimId = (Boolean) mRefUtil.invokeGetField(objParams, "prefixAimId", "com.fendelin.autoid.sdk.scan.scanparams.DataFormat");
        dataFormat.prefix = (String) mRefUtil.invokeGetField(objParams, "prefix", "com.fendelin.autoid.sdk.scan.scanparams.DataFormat");
        dataFormat.suffix = (String) mRefUtil.invokeGetField(objParams, "suffix", "com.fendelin.autoid.sdk.scan.scanparams.DataFormat");
        // Encoding text is looked up in the app's DataFormat.Encoding. A text missing there gives
        // null.
        dataFormat.characterSetEncoding = (DataFormat.Encoding) setMyEnum(mRefUtil.invokeGetField(objParams, "characterSetEncoding", "com.fendelin.autoid.sdk.scan.scanparams.DataFormat"), DataFormat.Encoding.class);

        return SdkStatus.valueOf(sdkStatus.name());
    }

/**
 * To read the settings of the data output function.
 * 
 * @param output Settings
 * @return       If completed correctly, on success, it returns SUCCESS.
 * 				 On failure, it returns FAIL.
 * 				 It returns NOT_PERMIT, if the scan manager is not available.
 */
	public SdkStatus getConfig(DataOutput output){
		// Holds the SDK-side status object returned by the reflective getConfig call.
		Object stat;
		if (mScanManager == null)
			return SdkStatus.NOT_PERMIT;
		
		// Default values for models that do not report collection settings
		DataOutput doNull= new DataOutput();
		
		// A defaulted app-side DataOutput. Its collection values fill the output collection on
		// models that do not report it.
		doNull.setDefault();
		
		Class clsDo= mRefUtil.getClassObject("com.fendelin.autoid.sdk.scan.scanparams.DataOutput");
   		if ( clsDo==null){
   			return SdkStatus.FAIL;
   		}
   		// Fresh SDK-side object without setDefault, handed to the SDK to be filled.
   		Object ref= mRefUtil.getReflectionInstance("com.fendelin.autoid.sdk.scan.scanparams.DataOutput");
   		stat = mRefUtil.invokeMethod(
			mScanManager,
			"getConfig",
			"com.fendelin.autoid.sdk.scan.ScanManager",
			new Class[]{clsDo},
			new Object[]{ref}
		);
		
		SdkStatus ss= SdkStatus.valueOf( (String)mRefUtil.invokeMethod(stat, "name", "com.fendelin.autoid.sdk.SdkStatus", null, null));
		
		// On failure output keeps its previous values.
		if ( ss != SdkStatus.SUCCESS )
			return SdkStatus.valueOf(ss.name());
		
		// Model read once and tested against the same substrings as the setter.
		String model=android.os.Build.MODEL;

		// Models containing BTA5 read all three groups from the SDK, including the output
		// collection.
		if(model.indexOf("BTA5")>=0) {
			Object kmo= null, io=null, co=null;
			kmo = mRefUtil.invokeGetField(ref, "keyStrokeOutput", "com.fendelin.autoid.sdk.scan.scanparams.DataOutput");
			io	  = mRefUtil.invokeGetField(ref, "intentOutput", "com.fendelin.autoid.sdk.scan.scanparams.DataOutput");
			co    = mRefUtil.invokeGetField(ref, "collection", "com.fendelin.autoid.sdk.scan.scanparams.DataOutput");

			// The Boolean cast must match the SDK field's boxed type. A different type would throw
			// ClassCastException.
			output.keyStrokeOutput.enabled
					= (Boolean)mRefUtil.invokeGetField(kmo, "enabled", "com.fendelin.autoid.sdk.scan.scanparams.dataoutput.KeyStrokeOutput");
			output.keyStrokeOutput.terminator
					= (KeyStrokeOutput.Terminator) setMyEnum(
					mRefUtil.invokeGetField(kmo, "terminator", "com.fendelin.autoid.sdk.scan.scanparams.dataoutput.KeyStrokeOutput")
					,KeyStrokeOutput.Terminator.class);
			// (int) on the Object casts to Integer and unboxes; a non-Integer value throws
			// ClassCastException.
			output.keyStrokeOutput.keyEventDelay
					= (int)mRefUtil.invokeGetField(kmo, "keyEventDelay", "com.fendelin.autoid.sdk.scan.scanparams.dataoutput.KeyStrokeOutput");
			output.keyStrokeOutput.deliveryType
					= (KeyStrokeOutput.DeliveryType)setMyEnum(
					mRefUtil.invokeGetField(kmo, "deliveryType", "com.fendelin.autoid.sdk.scan.scanparams.dataoutput.KeyStrokeOutput")
					,KeyStrokeOutput.DeliveryType.class);
			output.keyStrokeOutput.keyEventConversion
					= (String)mRefUtil.invokeGetField(kmo, "keyEventConversion", "com.fendelin.autoid.sdk.scan.scanparams.dataoutput.KeyStrokeOutput");
			output.intentOutput.enabled
					= (Boolean)mRefUtil.invokeGetField(io, "enabled", "com.fendelin.autoid.sdk.scan.scanparams.dataoutput.IntentOutput");
			output.intentOutput.action
					= (String)mRefUtil.invokeGetField(io, "action", "com.fendelin.autoid.sdk.scan.scanparams.dataoutput.IntentOutput");
			output.intentOutput.category
					= (String)mRefUtil.invokeGetField(io, "category", "com.fendelin.autoid.sdk.scan.scanparams.dataoutput.IntentOutput");
			output.intentOutput.component
					= (String)mRefUtil.invokeGetField(io, "component", "com.fendelin.autoid.sdk.scan.scanparams.dataoutput.IntentOutput");
			output.intentOutput.className
					= (String)mRefUtil.invokeGetField(io, "className", "com.fendelin.autoid.sdk.scan.scanparams.dataoutput.IntentOutput");
			output.intentOutput.keyCodeType
					= (String)mRefUtil.invokeGetField(io, "keyCodeType", "com.fendelin.autoid.sdk.scan.scanparams.dataoutput.IntentOutput");
			output.intentOutput.keyRawData
					= (String)mRefUtil.invokeGetField(io, "keyRawData", "com.fendelin.autoid.sdk.scan.scanparams.dataoutput.IntentOutput");
			output.intentOutput.keyData
					= (String)mRefUtil.invokeGetField(io, "keyData", "com.fendelin.autoid.sdk.scan.scanparams.dataoutput.IntentOutput");
			output.intentOutput.deliveryType
					= (IntentOutput.DeliveryType)setMyEnum(
					mRefUtil.invokeGetField(io, "deliveryType", "com.fendelin.autoid.sdk.scan.scanparams.dataoutput.IntentOutput")
					,IntentOutput.DeliveryType.class);

			output.collection.order
					= (String)mRefUtil.invokeGetField(co, "order", "com.fendelin.autoid.sdk.scan.scanparams.dataoutput.Collection");
			output.collection.subOrder
					= (String)mRefUtil.invokeGetField(co, "subOrder", "com.fendelin.autoid.sdk.scan.scanparams.dataoutput.Collection");
			// Written with its full name because the short name Collection is already taken by the
			// scan-parameter class imported at the top.
			output.collection.separator
					= (com.fendelin.autoid.sdk.scan.scanparams.dataoutput.Collection.CodeSeparator)setMyEnum(
					mRefUtil.invokeGetField(co, "separator", "com.fendelin.autoid.sdk.scan.scanparams.dataoutput.Collection"),
					com.fendelin.autoid.sdk.scan.scanparams.dataoutput.Collection.CodeSeparator.class);
			output.collection.anyCharacter
					= (String)mRefUtil.invokeGetField(co, "anyCharacter", "com.fendelin.autoid.sdk.scan.scanparams.dataoutput.Collection");
			// interDelay is unboxed from Integer like keyEventDelay.
			output.collection.interDelay
					= (int)mRefUtil.invokeGetField(co, "interDelay", "com.fendelin.autoid.sdk.scan.scanparams.dataoutput.Collection");
		} else if(model.indexOf("BTA7")>=0) {
			// Key-stroke and intent groups come from the SDK; collection takes the defaults from
			// doNull.
			Object kmo= null, io=null;
			kmo = mRefUtil.invokeGetField(ref, "keyStrokeOutput", "com.fendelin.autoid.sdk.scan.scanparams.DataOutput");
			io	  = mRefUtil.invokeGetField(ref, "intentOutput", "com.fendelin.autoid.sdk.scan.scanparams.DataOutput");
			
			output.keyStrokeOutput.enabled
					= (Boolean)mRefUtil.invokeGetField(kmo, "enabled", "com.fendelin.autoid.sdk.scan.scanparams.dataoutput.KeyStrokeOutput");
			output.keyStrokeOutput.terminator
					= (KeyStrokeOutput.Terminator) setMyEnum(
					mRefUtil.invokeGetField(kmo, "terminator", "com.fendelin.autoid.sdk.scan.scanparams.dataoutput.KeyStrokeOutput")
					,KeyStrokeOutput.Terminator.class);
			output.keyStrokeOutput.keyEventDelay
					= (int)mRefUtil.invokeGetField(kmo, "keyEventDelay", "com.fendelin.autoid.sdk.scan.scanparams.dataoutput.KeyStrokeOutput");
			output.keyStrokeOutput.deliveryType
					= (KeyStrokeOutput.DeliveryType)setMyEnum(
					mRefUtil.invokeGetField(kmo, "deliveryType", "com.fendelin.autoid.sdk.scan.scanparams.dataoutput.KeyStrokeOutput")
					,KeyStrokeOutput.DeliveryType.class);
			output.keyStrokeOutput.keyEventConversion
					= (String)mRefUtil.invokeGetField(kmo, "keyEventConversion", "com.fendelin.autoid.sdk.scan.scanparams.dataoutput.KeyStrokeOutput");
			output.intentOutput.enabled
					= (Boolean)mRefUtil.invokeGetField(io, "enabled", "com.fendelin.autoid.sdk.scan.scanparams.dataoutput.IntentOutput");
			output.intentOutput.action
					= (String)mRefUtil.invokeGetField(io, "action", "com.fendelin.autoid.sdk.scan.scanparams.dataoutput.IntentOutput");
			output.intentOutput.category
					= (String)mRefUtil.invokeGetField(io, "category", "com.fendelin.autoid.sdk.scan.scanparams.dataoutput.IntentOutput");
			output.intentOutput.component
					= (String)mRefUtil.invokeGetField(io, "component", "com.fendelin.autoid.sdk.scan.scanparams.dataoutput.IntentOutput");
			output.intentOutput.className
					= (String)mRefUtil.invokeGetField(io, "className", "com.fendelin.autoid.sdk.scan.scanparams.dataoutput.IntentOutput");
			// This branch reads deliveryType before the key fields, while the others read it
			// after. Each assignment is independent, so the order has no effect.
			output.intentOutput.deliveryType
					= (IntentOutput.DeliveryType)setMyEnum(
					mRefUtil.invokeGetField(io, "deliveryType", "com.fendelin.autoid.sdk.scan.scanparams.dataoutput.IntentOutput")
					,IntentOutput.DeliveryType.class);
			output.intentOutput.keyCodeType
					= (String)mRefUtil.invokeGetField(io, "keyCodeType", "com.fendelin.autoid.sdk.scan.scanparams.dataoutput.IntentOutput");
			output.intentOutput.keyRawData
					= (String)mRefUtil.invokeGetField(io, "keyRawData", "com.fendelin.autoid.sdk.scan.scanparams.dataoutput.IntentOutput");
			output.intentOutput.keyData
					= (String)mRefUtil.invokeGetField(io, "keyData", "com.fendelin.autoid.sdk.scan.scanparams.dataoutput.IntentOutput");

			// All five collection fields come from doNull on this model.
			output.collection.order		= doNull.collection.order;
			output.collection.subOrder	= doNull.collection.subOrder;
			output.collection.separator	= doNull.collection.separator;
			output.collection.anyCharacter	= doNull.collection.anyCharacter;
			output.collection.interDelay	= doNull.collection.interDelay;
		} else if(model.indexOf("DX-A6")>=0||model.indexOf("DX-A4")>=0) {
			// Same split as BTA7: two groups from the SDK, collection from doNull.
			Object kmo= null, io=null;
			kmo = mRefUtil.invokeGetField(ref, "keyStrokeOutput", "com.fendelin.autoid.sdk.scan.scanparams.DataOutput");
			io	  = mRefUtil.invokeGetField(ref, "intentOutput", "com.fendelin.autoid.sdk.scan.scanparams.DataOutput");

			output.keyStrokeOutput.enabled
					= (Boolean)mRefUtil.invokeGetField(kmo, "enabled", "com.fendelin.autoid.sdk.scan.scanparams.dataoutput.KeyStrokeOutput");
			output.keyStrokeOutput.terminator
					= (KeyStrokeOutput.Terminator) setMyEnum(
					mRefUtil.invokeGetField(kmo, "terminator", "com.fendelin.autoid.sdk.scan.scanparams.dataoutput.KeyStrokeOutput")
					,KeyStrokeOutput.Terminator.class);
			output.keyStrokeOutput.keyEventDelay
					= (int)mRefUtil.invokeGetField(kmo, "keyEventDelay", "com.fendelin.autoid.sdk.scan.scanparams.dataoutput.KeyStrokeOutput");
			output.keyStrokeOutput.deliveryType
					= (KeyStrokeOutput.DeliveryType)setMyEnum(
					mRefUtil.invokeGetField(kmo, "deliveryType", "com.fendelin.autoid.sdk.scan.scanparams.dataoutput.KeyStrokeOutput")
					,KeyStrokeOutput.DeliveryType.class);
			output.keyStrokeOutput.keyEventConversion
					= (String)mRefUtil.invokeGetField(kmo, "keyEventConversion", "com.fendelin.autoid.sdk.scan.scanparams.dataoutput.KeyStrokeOutput");
			output.intentOutput.enabled
					= (Boolean)mRefUtil.invokeGetField(io, "enabled", "com.fendelin.autoid.sdk.scan.scanparams.dataoutput.IntentOutput");
			output.intentOutput.action
					= (String)mRefUtil.invokeGetField(io, "action", "com.fendelin.autoid.sdk.scan.scanparams.dataoutput.IntentOutput");
			output.intentOutput.category
					= (String)mRefUtil.invokeGetField(io, "category", "com.fendelin.autoid.sdk.scan.scanparams.dataoutput.IntentOutput");
			output.intentOutput.component
					= (String)mRefUtil.invokeGetField(io, "component", "com.fendelin.autoid.sdk.scan.scanparams.dataoutput.IntentOutput");
			output.intentOutput.className
					= (String)mRefUtil.invokeGetField(io, "className", "com.fendelin.autoid.sdk.scan.scanparams.dataoutput.IntentOutput");
			output.intentOutput.keyCodeType
					= (String)mRefUtil.invokeGetField(io, "keyCodeType", "com.fendelin.autoid.sdk.scan.scanparams.dataoutput.IntentOutput");
			output.intentOutput.keyRawData
					= (String)mRefUtil.invokeGetField(io, "keyRawData", "com.fendelin.autoid.sdk.scan.scanparams.dataoutput.IntentOutput");
			output.intentOutput.keyData
					= (String)mRefUtil.invokeGetField(io, "keyData", "com.fendelin.autoid.sdk.scan.scanparams.dataoutput.IntentOutput");
			output.intentOutput.deliveryType
					= (IntentOutput.DeliveryType)setMyEnum(
					mRefUtil.invokeGetField(io, "deliveryType", "com.fendelin.autoid.sdk.scan.scanparams.dataoutput.IntentOutput")
					,IntentOutput.DeliveryType.class);

			// All five collection fields take doNull's defaults here as well.
			output.collection.order		= doNull.collection.order;
			output.collection.subOrder	= doNull.collection.subOrder;
			output.collection.separator	= doNull.collection.separator;
			output.collection.anyCharacter = doNull.collection.anyCharacter;
			output.collection.interDelay = doNull.collection.interDelay;
		}

		// Returns SUCCESS. On a model matching no branch, output is left unchanged.
		return SdkStatus.valueOf(ss.name());
	}

    /**
     * スキャンモジュールに設定値を登録する。
     *
     * @param params {@link UserFeedback} で作成した設定値
     * @return 結果
     */
    public SdkStatus setConfig(UserFeedback params) {
        // 利用可否判定
        if (this.mScanManager == null) return SdkStatus.NOT_PERMIT;
        // クラス存在チェック
        Class<?> clsUserFeedback = this.mRefUtil.getClassObject("com.fendelin.autoid.sdk.scan.scanparams.UserFeedback");
        // FAIL when the jar has no UserFeedback class. Otherwise a defaulted SDK-side instance is
        // filled according to the model.
        if (clsUserFeedback == null) return SdkStatus.FAIL;

        Object objUserFeedback = this.mRefUtil.getReflectionInstance(
                "com.fendelin.autoid.sdk.scan.scanparams.UserFeedback");
        // Defaults first, so every group a model branch skips reaches the SDK with SDK defaults.
        this.mRefUtil.invokeMethod(objUserFeedback,
                "setDefault", "com.fendelin.autoid.sdk.scan.scanparams.UserFeedback", null, null);
        // The whole model-specific copy is inside one try, so a null anywhere ends as
        // INVALID_PARAM.
        try {
            // Read once into a local that each branch below tests.
            final String buildModel = Build.MODEL;
            // Holders for SDK-side sub-objects. Each branch assigns only the ones its model uses.
            Object objSuccess;
            Object objSuccessPattern;
            Object objSuccessImage;
            Object objError;
            Object objErrorPattern;
            Object objDataSend;
            Object objOcrAlert;
            Object objOcrAlertPattern;

            if (buildModel.indexOf("BTA5") >= 0) {
                // Models containing BTA5 fetch the success, error, OCR alert and data-send groups,
                // plus separate pattern objects and the success image.
                objSuccess = this.mRefUtil.invokeGetField(
                        objUserFeedback, "success",
                        "com.fendelin.autoid.sdk.scan.scanparams.UserFeedback");
                objError = this.mRefUtil.invokeGetField(
                        objUserFeedback, "error",
                        "com.fendelin.autoid.sdk.scan.scanparams.UserFeedback");
                objOcrAlert = this.mRefUtil.invokeGetField(
                        objUserFeedback, "ocrAlert",
                        "com.fendelin.autoid.sdk.scan.scanparams.UserFeedback");
                objDataSend = this.mRefUtil.invokeGetField(
                        objUserFeedback, "dataSend",
                        "com.fendelin.autoid.sdk.scan.scanparams.UserFeedback");
                // Pattern objects are nested inside each group, so the group object must be
                // fetched before its pattern.
                objSuccessPattern = this.mRefUtil.invokeGetField(
                        objSuccess, "pattern",
                        "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.Success");
                objErrorPattern = this.mRefUtil.invokeGetField(
                        objError, "pattern",
                        "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.Error");
                objOcrAlertPattern = this.mRefUtil.invokeGetField(
                        objOcrAlert, "pattern",
                        "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.OcrAlert");
                // The success image object is reached through success, the only group holding an
                // image on this model.
                objSuccessImage = this.mRefUtil.invokeGetField(
                        objSuccess, "image",
                        "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.Success");

                this.mRefUtil.invokeGetField(
                        objUserFeedback, "success",
                        "com.fendelin.autoid.sdk.scan.scanparams.UserFeedback");

                // Success
                enum_SetField(params.success.sound, objSuccess, "sound",
                        "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.Success", enumUserFeedback_SoundType);
                // Fields are addressed under the SDK's Success class on this model, not under
                // FeedbackParams as on BTA7.
                this.mRefUtil.invokeSetField(params.success.soundTone, objSuccess, "soundTone",
                        "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.Success");
                this.mRefUtil.invokeSetField(params.success.vibrator, objSuccess, "vibrator",
                        "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.Success");
                enum_SetField(params.success.led, objSuccess, "led",
                        "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.Success", enumUserFeedback_Led);
                // FeedbackPattern
                this.mRefUtil.invokeSetField(params.success.pattern.onPeriod, objSuccessPattern, "onPeriod",
                        "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.FeedbackPattern");
                // Timing lives in a separate FeedbackPattern object here. onPeriod, offPeriod and
                // repeatCount go into objSuccessPattern, not into objSuccess.
                this.mRefUtil.invokeSetField(params.success.pattern.offPeriod, objSuccessPattern, "offPeriod",
                        "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.FeedbackPattern");
                this.mRefUtil.invokeSetField(params.success.pattern.repeatCount, objSuccessPattern, "repeatCount",
                        "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.FeedbackPattern");
                // ImageOutput
                enum_SetField(params.success.image.save, objSuccessImage, "save",
                        "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.ImageOutput", enumUserFeedback_success_Save);
                // This model copies save, quality, illumination and distance for the image. The DX
                // branch copies save, saveSize and distance instead.
                this.mRefUtil.invokeSetField(params.success.image.quality, objSuccessImage, "quality",
                        "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.ImageOutput");
                this.mRefUtil.invokeSetField(params.success.image.illumination, objSuccessImage, "illumination",
                        "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.ImageOutput");
                // distance resolves against the cached ImageOutput Distance enum.
                enum_SetField(params.success.image.distance, objSuccessImage, "distance",
                        "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.ImageOutput",
                        enumUserFeedback_success_Distance);

                // Error
                enum_SetField(params.error.sound, objError, "sound",
                        "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.Error", enumUserFeedback_SoundType);
                // Error mirrors success, but under the SDK's Error class and without an image.
                this.mRefUtil.invokeSetField(params.error.soundTone, objError, "soundTone",
                        "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.Error");
                this.mRefUtil.invokeSetField(params.error.vibrator, objError, "vibrator",
                        "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.Error");
                enum_SetField(params.error.led, objError, "led",
                        "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.Error", enumUserFeedback_Led);
                // FeedbackPattern
                this.mRefUtil.invokeSetField(params.error.pattern.onPeriod, objErrorPattern, "onPeriod",
                        "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.FeedbackPattern");
                // Error timing goes into its own pattern object.
                this.mRefUtil.invokeSetField(params.error.pattern.offPeriod, objErrorPattern, "offPeriod",
                        "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.FeedbackPattern");
                this.mRefUtil.invokeSetField(params.error.pattern.repeatCount, objErrorPattern, "repeatCount",
                        "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.FeedbackPattern");

                // OCRAlert
                this.mRefUtil.invokeSetField(params.ocrAlert.soundTone, objOcrAlert, "soundTone",
                        "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.OcrAlert");
                // OCR alert fields are declared by OcrAlert on every model.
                this.mRefUtil.invokeSetField(params.ocrAlert.vibrator, objOcrAlert, "vibrator",
                        "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.OcrAlert");
                enum_SetField(params.ocrAlert.sound, objOcrAlert, "sound",
                        "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.OcrAlert", enumUserFeedback_SoundType);
                enum_SetField(params.ocrAlert.led, objOcrAlert, "led",
                        "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.OcrAlert", enumUserFeedback_Led);
                // FeedbackPattern
                this.mRefUtil.invokeSetField(params.ocrAlert.pattern.onPeriod, objOcrAlertPattern, "onPeriod",
                        "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.FeedbackPattern");
                this.mRefUtil.invokeSetField(params.ocrAlert.pattern.offPeriod, objOcrAlertPattern, "offPeriod",
                        "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.FeedbackPattern");
                this.mRefUtil.invokeSetField(params.ocrAlert.pattern.repeatCount, objOcrAlertPattern, "repeatCount",
                        "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.FeedbackPattern");
                // resultMode uses the cached OcrAlert ResultMode class.
                enum_SetField(params.ocrAlert.resultMode, objOcrAlert, "resultMode",
                        "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.OcrAlert",
                        enumUserFeedback_ocrAlert_ResultMode);

                // DataSend
                enum_SetField(params.dataSend.sound, objDataSend, "sound",
                        "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.DataSend", enumUserFeedback_SoundType);
                // The data-send group is copied only on this model. The others leave it at its SDK
                // default.
                this.mRefUtil.invokeSetField(params.dataSend.soundTone, objDataSend, "soundTone",
                        "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.DataSend");
                this.mRefUtil.invokeSetField(params.dataSend.vibrator, objDataSend, "vibrator",
                        "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.DataSend");
                enum_SetField(params.dataSend.led, objDataSend, "led",
                        "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.DataSend", enumUserFeedback_Led);
            }
            else if (buildModel.indexOf("BTA7") >= 0) {
                // On this model only success, error and OCR alert are fetched. No pattern or image
                // objects are read, and the timings are written straight onto the group objects.
                objSuccess = this.mRefUtil.invokeGetField(
                        objUserFeedback, "success",
                        "com.fendelin.autoid.sdk.scan.scanparams.UserFeedback");
                objError = this.mRefUtil.invokeGetField(
                        objUserFeedback, "error",
                        "com.fendelin.autoid.sdk.scan.scanparams.UserFeedback");
                objOcrAlert = this.mRefUtil.invokeGetField(
                        objUserFeedback, "ocrAlert",
                        "com.fendelin.autoid.sdk.scan.scanparams.UserFeedback");

                this.mRefUtil.invokeGetField(
                        objUserFeedback, "success",
                        "com.fendelin.autoid.sdk.scan.scanparams.UserFeedback");

                // Success
                enum_SetField(params.success.sound, objSuccess, "sound",
                        "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.FeedbackParams", enumUserFeedback_SoundType);
                // Fields here are declared by FeedbackParams, which serves as the class name for
                // both success and error on this model.
                this.mRefUtil.invokeSetField(params.success.soundTone, objSuccess, "soundTone",
                        "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.FeedbackParams");
                this.mRefUtil.invokeSetField(params.success.vibrator, objSuccess, "vibrator",
                        "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.FeedbackParams");
                enum_SetField(params.success.led, objSuccess, "led",
                        "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.FeedbackParams", enumUserFeedback_Led);
                // FeedbackPattern
                this.mRefUtil.invokeSetField(params.success.pattern.onPeriod, objSuccess, "onPeriod",
                        "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.FeedbackParams");
                // offPeriod and repeatCount also go onto objSuccess itself, not into a nested
                // pattern object.
                this.mRefUtil.invokeSetField(params.success.pattern.offPeriod, objSuccess, "offPeriod",
                        "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.FeedbackParams");
                this.mRefUtil.invokeSetField(params.success.pattern.repeatCount, objSuccess, "repeatCount",
                        "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.FeedbackParams");

                // Error
                enum_SetField(params.error.sound, objError, "sound",
                        "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.FeedbackParams", enumUserFeedback_SoundType);
                // Error fields are likewise declared by FeedbackParams.
                this.mRefUtil.invokeSetField(params.error.soundTone, objError, "soundTone",
                        "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.FeedbackParams");
                this.mRefUtil.invokeSetField(params.error.vibrator, objError, "vibrator",
                        "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.FeedbackParams");
                enum_SetField(params.error.led, objError, "led",
                        "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.FeedbackParams", enumUserFeedback_Led);
                // FeedbackPattern
                this.mRefUtil.invokeSetField(params.error.pattern.onPeriod, objError, "onPeriod",
                        "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.FeedbackParams");
                // Error timing is written onto objError directly.
                this.mRefUtil.invokeSetField(params.error.pattern.offPeriod, objError, "offPeriod",
                        "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.FeedbackParams");
                this.mRefUtil.invokeSetField(params.error.pattern.repeatCount, objError, "repeatCount",
                        "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.FeedbackParams");

                // OCRAlert
                this.mRefUtil.invokeSetField(params.ocrAlert.soundTone, objOcrAlert, "soundTone",
                        "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.OcrAlert");
                // OCR alert keeps the OcrAlert class name on this model too.
                this.mRefUtil.invokeSetField(params.ocrAlert.vibrator, objOcrAlert, "vibrator",
                        "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.OcrAlert");
                enum_SetField(params.ocrAlert.sound, objOcrAlert, "sound",
                        "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.OcrAlert", enumUserFeedback_SoundType);
                enum_SetField(params.ocrAlert.led, objOcrAlert, "led",
                        "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.OcrAlert", enumUserFeedback_Led);
                // FeedbackPattern
                this.mRefUtil.invokeSetField(params.ocrAlert.pattern.onPeriod, objOcrAlert, "onPeriod",
                        "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.OcrAlert");
                // OCR alert timing is written onto the OCR alert object itself, declared by
                // OcrAlert.
                this.mRefUtil.invokeSetField(params.ocrAlert.pattern.offPeriod, objOcrAlert, "offPeriod",
                        "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.OcrAlert");
                this.mRefUtil.invokeSetField(params.ocrAlert.pattern.repeatCount, objOcrAlert, "repeatCount",
                        "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.OcrAlert");
                // resultMode is copied on every model branch.
                enum_SetField(params.ocrAlert.resultMode, objOcrAlert, "resultMode",
                        "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.OcrAlert", enumUserFeedback_ocrAlert_ResultMode);

            }
            else if (buildModel.indexOf("DX-A6") >= 0 || buildModel.indexOf("DX-A4") >= 0) {
                // Same object layout as BTA5, with nested pattern and image objects, but no
                // data-send group.
                objSuccess = this.mRefUtil.invokeGetField(
                        objUserFeedback, "success",
                        "com.fendelin.autoid.sdk.scan.scanparams.UserFeedback");
                objError = this.mRefUtil.invokeGetField(
                        objUserFeedback, "error",
                        "com.fendelin.autoid.sdk.scan.scanparams.UserFeedback");
                objOcrAlert = this.mRefUtil.invokeGetField(
                        objUserFeedback, "ocrAlert",
                        "com.fendelin.autoid.sdk.scan.scanparams.UserFeedback");
                // Pattern objects are nested here, as on BTA5.
                objSuccessPattern = this.mRefUtil.invokeGetField(
                        objSuccess, "pattern",
                        "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.Success");
                objErrorPattern = this.mRefUtil.invokeGetField(
                        objError, "pattern",
                        "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.Error");
                objOcrAlertPattern = this.mRefUtil.invokeGetField(
                        objOcrAlert, "pattern",
                        "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.OcrAlert");
                // The image object is fetched for save, saveSize and distance.
                objSuccessImage = this.mRefUtil.invokeGetField(
                        objSuccess, "image",
                        "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.Success");

                this.mRefUtil.invokeGetField(
                        objUserFeedback, "success",
                        "com.fendelin.autoid.sdk.scan.scanparams.UserFeedback");

                // Success
                enum_SetField(params.success.sound, objSuccess, "sound",
                        "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.Success", enumUserFeedback_SoundType);
                // Success fields are declared by Success, as on BTA5.
                this.mRefUtil.invokeSetField(params.success.soundTone, objSuccess, "soundTone",
                        "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.Success");
                this.mRefUtil.invokeSetField(params.success.vibrator, objSuccess, "vibrator",
                        "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.Success");
                enum_SetField(params.success.led, objSuccess, "led",
                        "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.Success", enumUserFeedback_Led);
                // FeedbackPattern
                this.mRefUtil.invokeSetField(params.success.pattern.onPeriod, objSuccessPattern, "onPeriod",
                        "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.FeedbackPattern");
                // Success timing goes into objSuccessPattern.
                this.mRefUtil.invokeSetField(params.success.pattern.offPeriod, objSuccessPattern, "offPeriod",
                        "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.FeedbackPattern");
                this.mRefUtil.invokeSetField(params.success.pattern.repeatCount, objSuccessPattern, "repeatCount",
                        "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.FeedbackPattern");
                // ImageOutput
                enum_SetField(params.success.image.save, objSuccessImage, "save",
                        "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.ImageOutput", enumUserFeedback_success_Save);
                // saveSize is copied only on these models. Quality and illumination are not.
                enum_SetField(params.success.image.saveSize, objSuccessImage, "saveSize",
                        "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.ImageOutput", enumUserFeedback_success_SaveSize);
                enum_SetField(params.success.image.distance, objSuccessImage, "distance",
                        "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.ImageOutput", enumUserFeedback_success_Distance);

                // Error
                enum_SetField(params.error.sound, objError, "sound",
                        "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.Error", enumUserFeedback_SoundType);
                // Error fields use the SDK's Error class.
                this.mRefUtil.invokeSetField(params.error.soundTone, objError, "soundTone",
                        "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.Error");
                this.mRefUtil.invokeSetField(params.error.vibrator, objError, "vibrator",
                        "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.Error");
                enum_SetField(params.error.led, objError, "led",
                        "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.Error", enumUserFeedback_Led);
                // FeedbackPattern
                this.mRefUtil.invokeSetField(params.error.pattern.onPeriod, objErrorPattern, "onPeriod",
                        "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.FeedbackPattern");
                this.mRefUtil.invokeSetField(params.error.pattern.offPeriod, objErrorPattern, "offPeriod",
                        "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.FeedbackPattern");
                this.mRefUtil.invokeSetField(params.error.pattern.repeatCount, objErrorPattern, "repeatCount",
                        "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.FeedbackPattern");

                // OCRAlert
                this.mRefUtil.invokeSetField(params.ocrAlert.soundTone, objOcrAlert, "soundTone",
                        "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.OcrAlert");
                this.mRefUtil.invokeSetField(params.ocrAlert.vibrator, objOcrAlert, "vibrator",
                        "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.OcrAlert");
                enum_SetField(params.ocrAlert.sound, objOcrAlert, "sound",
                        "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.OcrAlert", enumUserFeedback_SoundType);
                enum_SetField(params.ocrAlert.led, objOcrAlert, "led",
                        "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.OcrAlert", enumUserFeedback_Led);
                // FeedbackPattern
                this.mRefUtil.invokeSetField(params.ocrAlert.pattern.onPeriod, objOcrAlertPattern, "onPeriod",
                        "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.FeedbackPattern");
                this.mRefUtil.invokeSetField(params.ocrAlert.pattern.offPeriod, objOcrAlertPattern, "offPeriod",
                        "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.FeedbackPattern");
                this.mRefUtil.invokeSetField(params.ocrAlert.pattern.repeatCount, objOcrAlertPattern, "repeatCount",
                        "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.FeedbackPattern");
                // The OCR alert group is complete once resultMode is written.
                enum_SetField(params.ocrAlert.resultMode, objOcrAlert, "resultMode",
                        "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.OcrAlert", enumUserFeedback_ocrAlert_ResultMode);
            }
        }
        catch (NullPointerException ex) {
            // A null params, or any null group, pattern or enum value in it, lands here before the
            // SDK is called.
            return SdkStatus.INVALID_PARAM;
        }

        // On a model matching no branch, the defaulted object is sent unchanged.
        Object result = this.mRefUtil.invokeMethod(
                this.mScanManager, "setConfig", "com.fendelin.autoid.sdk.scan.ScanManager",
                new Class[] { clsUserFeedback }, new Object[] { objUserFeedback });

        Object objSdkStatus = this.mRefUtil.invokeMethod(
                result, "name", "com.fendelin.autoid.sdk.SdkStatus", null, null);
        // The cast to String assumes name() returned one. An unknown name throws
        // IllegalArgumentException, which is not caught here.
        return SdkStatus.valueOf((String) objSdkStatus);
    }

    /**
     * スキャン条件のユーザーフィードバック (成功/例外/OcrAlert/DataSend) をSDKからリフレクションで取得し、
     * 引数のオブジェクトへ機種ごとにコピーする。
     */
    public SdkStatus getConfig(UserFeedback userFeedback) {
        if (null == mScanManager) {
            return SdkStatus.NOT_PERMIT;
        }

        Class userFeedbackClass = mRefUtil.getClassObject("com.fendelin.autoid.sdk.scan.scanparams.UserFeedback");
        // Starts as SUCCESS but is replaced by the SDK's answer before it is used.
        SdkStatus sdk_val = SdkStatus.SUCCESS;
        if (null == userFeedbackClass) {
            return SdkStatus.FAIL;
        }
        //ポーティング用のデフォルト値保存クラス
        UserFeedback myUserFeedback = new UserFeedback();
        // Defaulted app-side copy supplying the values the model does not report.
        myUserFeedback.setDefault();

        // Fresh SDK-side object without setDefault, handed to the SDK to be filled.
        Object userFeedback_sdk = mRefUtil.getReflectionInstance("com.fendelin.autoid.sdk.scan.scanparams.UserFeedback");
        Object status = mRefUtil.invokeMethod(mScanManager, "getConfig"
                                            , "com.fendelin.autoid.sdk.scan.ScanManager"
                                            , new Class[] {userFeedbackClass}
                                            , new Object[] {userFeedback_sdk});
        // Sdkstatus
        sdk_val = SdkStatus.valueOf((String)mRefUtil.invokeMethod(status,"name"
                                                                                           ,"com.fendelin.autoid.sdk.SdkStatus"
                                                                                           , null
                                                                                           , null));
        // Returned as converted. userFeedback keeps its previous values.
        if (sdk_val != SdkStatus.SUCCESS) {
            return sdk_val;
        }

        // Read once for the three model branches below.
        String mModel = Build.MODEL;

        //リフレクション (フィールド値の取得)
        if( mModel.indexOf("BTA5") >= 0 ){
            // On this model all four groups are read, with nested pattern objects and the success
            // image.
            Object success_sdk = mRefUtil.invokeGetField(userFeedback_sdk, "success"
                                        , "com.fendelin.autoid.sdk.scan.scanparams.UserFeedback");
            Object error_sdk = mRefUtil.invokeGetField(userFeedback_sdk, "error"
                                        , "com.fendelin.autoid.sdk.scan.scanparams.UserFeedback");
            Object ocrAlert_sdk = mRefUtil.invokeGetField(userFeedback_sdk, "ocrAlert"
                                        , "com.fendelin.autoid.sdk.scan.scanparams.UserFeedback");
            Object dataSend_sdk = mRefUtil.invokeGetField(userFeedback_sdk, "dataSend"
                                        , "com.fendelin.autoid.sdk.scan.scanparams.UserFeedback");

            Object pattern_sdk = mRefUtil.invokeGetField(success_sdk, "pattern"
                                        , "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.Success");
            Object error_pattern_sdk = mRefUtil.invokeGetField(error_sdk, "pattern"
                                            , "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.Error");
            Object ocrAlert_pattern_sdk = mRefUtil.invokeGetField(ocrAlert_sdk, "pattern"
                                            , "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.OcrAlert");

            Object image_sdk = mRefUtil.invokeGetField(success_sdk, "image"
                                        , "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.Success");

            //成功 (Success class)
            userFeedback.success.sound = (FeedbackParams.SoundType)setMyEnum(mRefUtil.invokeGetField(success_sdk, "sound"
                  , "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.Success"), FeedbackParams.SoundType.class);
            // The Integer and Boolean casts must match the boxed types of the SDK fields.
            userFeedback.success.soundTone = (Integer)mRefUtil.invokeGetField(success_sdk, "soundTone"
                  , "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.Success");
            userFeedback.success.vibrator = (Boolean)mRefUtil.invokeGetField(success_sdk, "vibrator"
                  , "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.Success");
            // LED text is looked up in FeedbackParams.Led. A missing name gives null.
            userFeedback.success.led = (FeedbackParams.Led)setMyEnum(mRefUtil.invokeGetField(success_sdk, "led"
                  , "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.Success"), FeedbackParams.Led.class);
            // Timing is read from the nested pattern object, not from the success group itself.
            userFeedback.success.pattern.onPeriod = (Integer)mRefUtil.invokeGetField(pattern_sdk, "onPeriod"
                  , "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.FeedbackPattern");
            userFeedback.success.pattern.offPeriod = (Integer)mRefUtil.invokeGetField(pattern_sdk, "offPeriod"
                  , "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.FeedbackPattern");
            userFeedback.success.pattern.repeatCount = (Integer)mRefUtil.invokeGetField(pattern_sdk, "repeatCount"
                  , "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.FeedbackPattern");
            // Success image
            userFeedback.success.image.save = (ImageOutput.Save)setMyEnum(mRefUtil.invokeGetField(image_sdk, "save"
                  , "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.ImageOutput")
                  , ImageOutput.Save.class);
            // Quality and illumination are reported on this model. saveSize is not, and is taken
            // from myUserFeedback just below.
            userFeedback.success.image.quality = (Integer)mRefUtil.invokeGetField(image_sdk, "quality"
                  , "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.ImageOutput");
            userFeedback.success.image.illumination = (Boolean)mRefUtil.invokeGetField(image_sdk, "illumination"
                  , "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.ImageOutput");
            userFeedback.success.image.distance = (ImageOutput.Distance)setMyEnum(mRefUtil.invokeGetField(image_sdk, "distance"
                  , "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.ImageOutput")
                  , ImageOutput.Distance.class);
            userFeedback.success.image.saveSize = myUserFeedback.success.image.saveSize; //デフォルト値を使用

            //例外 (Error class)
            userFeedback.error.sound = (FeedbackParams.SoundType)setMyEnum(mRefUtil.invokeGetField(error_sdk, "sound"
                  , "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.Error"), FeedbackParams.SoundType.class);
            // Error values are read from the SDK's Error class.
            userFeedback.error.soundTone = (Integer)mRefUtil.invokeGetField(error_sdk, "soundTone"
                  , "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.Error");
            userFeedback.error.vibrator = (Boolean)mRefUtil.invokeGetField(error_sdk, "vibrator"
                  , "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.Error");
            userFeedback.error.led = (FeedbackParams.Led)setMyEnum(mRefUtil.invokeGetField(error_sdk, "led"
                  , "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.Error"), FeedbackParams.Led.class);
            userFeedback.error.pattern.onPeriod = (Integer)mRefUtil.invokeGetField(error_pattern_sdk, "onPeriod"
                  , "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.FeedbackPattern");
            userFeedback.error.pattern.offPeriod = (Integer)mRefUtil.invokeGetField(error_pattern_sdk, "offPeriod"
                  , "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.FeedbackPattern");
            userFeedback.error.pattern.repeatCount = (Integer)mRefUtil.invokeGetField(error_pattern_sdk, "repeatCount"
                  , "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.FeedbackPattern");

            //OcrAlert
            userFeedback.ocrAlert.sound = (FeedbackParams.SoundType)setMyEnum(mRefUtil.invokeGetField(ocrAlert_sdk, "sound"
                  , "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.OcrAlert")
                  , FeedbackParams.SoundType.class);
            // The OCR alert's own fields are read under OcrAlert.
            userFeedback.ocrAlert.soundTone = (Integer)mRefUtil.invokeGetField(ocrAlert_sdk, "soundTone"
                  , "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.OcrAlert");
            userFeedback.ocrAlert.vibrator = (Boolean)mRefUtil.invokeGetField(ocrAlert_sdk, "vibrator"
                  , "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.OcrAlert");
            userFeedback.ocrAlert.led = (FeedbackParams.Led)setMyEnum(mRefUtil.invokeGetField(ocrAlert_sdk, "led"
                  , "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.OcrAlert")
                  , FeedbackParams.Led.class);
            userFeedback.ocrAlert.pattern.onPeriod = (Integer)mRefUtil.invokeGetField(ocrAlert_pattern_sdk, "onPeriod"
                  , "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.FeedbackPattern");
            userFeedback.ocrAlert.pattern.offPeriod = (Integer)mRefUtil.invokeGetField(ocrAlert_pattern_sdk, "offPeriod"
                  , "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.FeedbackPattern");
            userFeedback.ocrAlert.pattern.repeatCount = (Integer)mRefUtil.invokeGetField(ocrAlert_pattern_sdk, "repeatCount"
                  , "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.FeedbackPattern");
            // resultMode is mapped by text to OcrAlert.ResultMode.
            userFeedback.ocrAlert.resultMode = (OcrAlert.ResultMode)setMyEnum(mRefUtil.invokeGetField(ocrAlert_sdk, "resultMode"
                  , "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.OcrAlert")
                  , OcrAlert.ResultMode.class);

            //DataSend
            userFeedback.dataSend.sound = (FeedbackParams.SoundType)setMyEnum(mRefUtil.invokeGetField(dataSend_sdk, "sound"
                  , "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.DataSend")
                  , FeedbackParams.SoundType.class);
            // Data send is reported only on this model. The others take it from myUserFeedback.
            userFeedback.dataSend.soundTone = (Integer)mRefUtil.invokeGetField(dataSend_sdk, "soundTone"
                  , "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.DataSend");
            userFeedback.dataSend.vibrator = (Boolean)mRefUtil.invokeGetField(dataSend_sdk, "vibrator"
                  , "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.DataSend");
            userFeedback.dataSend.led = (FeedbackParams.Led)setMyEnum(mRefUtil.invokeGetField(dataSend_sdk, "led"
                  , "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.DataSend")
                  , FeedbackParams.Led.class);
        } else if(mModel.indexOf("BTA7") >= 0) {
            // Only success, error and OCR alert exist here. Pattern timings are read straight from
            // those objects, while the success image and data send come from myUserFeedback.
            Object success_sdk = mRefUtil.invokeGetField(userFeedback_sdk, "success"
                                        , "com.fendelin.autoid.sdk.scan.scanparams.UserFeedback");
            Object error_sdk = mRefUtil.invokeGetField(userFeedback_sdk, "error"
                                        , "com.fendelin.autoid.sdk.scan.scanparams.UserFeedback");
            Object ocrAlert_sdk = mRefUtil.invokeGetField(userFeedback_sdk, "ocrAlert"
                                        , "com.fendelin.autoid.sdk.scan.scanparams.UserFeedback");
            //成功 (Success class)
            userFeedback.success.sound = (FeedbackParams.SoundType)setMyEnum(mRefUtil.invokeGetField(success_sdk, "sound"
                  , "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.FeedbackParams"), FeedbackParams.SoundType.class);
            // Success fields are declared by FeedbackParams on this model.
            userFeedback.success.soundTone = (Integer)mRefUtil.invokeGetField(success_sdk, "soundTone"
                  , "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.FeedbackParams");
            userFeedback.success.vibrator = (Boolean)mRefUtil.invokeGetField(success_sdk, "vibrator"
                  , "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.FeedbackParams");
            userFeedback.success.led = (FeedbackParams.Led)setMyEnum(mRefUtil.invokeGetField(success_sdk, "led"
                  , "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.FeedbackParams"), FeedbackParams.Led.class);
            // Success timing is read straight from success_sdk.
            userFeedback.success.pattern.onPeriod = (Integer)mRefUtil.invokeGetField(success_sdk, "onPeriod"
                  , "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.FeedbackParams");
            userFeedback.success.pattern.offPeriod = (Integer)mRefUtil.invokeGetField(success_sdk, "offPeriod"
                  , "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.FeedbackParams");
            userFeedback.success.pattern.repeatCount = (Integer)mRefUtil.invokeGetField(success_sdk, "repeatCount"
                  , "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.FeedbackParams");
            // All five image fields come from the defaults on this model.
            userFeedback.success.image.save = myUserFeedback.success.image.save;
            userFeedback.success.image.quality = myUserFeedback.success.image.quality;
            userFeedback.success.image.illumination = myUserFeedback.success.image.illumination;
            userFeedback.success.image.distance = myUserFeedback.success.image.distance;
            userFeedback.success.image.saveSize = myUserFeedback.success.image.saveSize;

            //例外 (Error class)
            userFeedback.error.sound = (FeedbackParams.SoundType)setMyEnum(mRefUtil.invokeGetField(error_sdk, "sound"
                  , "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.FeedbackParams"), FeedbackParams.SoundType.class);
            // Error fields are declared by FeedbackParams as well.
            userFeedback.error.soundTone = (Integer)mRefUtil.invokeGetField(error_sdk, "soundTone"
                  , "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.FeedbackParams");
            userFeedback.error.vibrator = (Boolean)mRefUtil.invokeGetField(error_sdk, "vibrator"
                  , "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.FeedbackParams");
            userFeedback.error.led = (FeedbackParams.Led)setMyEnum(mRefUtil.invokeGetField(error_sdk, "led"
                  , "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.FeedbackParams"), FeedbackParams.Led.class);
            // Error timing is read straight from error_sdk.
            userFeedback.error.pattern.onPeriod = (Integer)mRefUtil.invokeGetField(error_sdk, "onPeriod"
                  , "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.FeedbackParams");
            userFeedback.error.pattern.offPeriod = (Integer)mRefUtil.invokeGetField(error_sdk, "offPeriod"
                  , "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.FeedbackParams");
            userFeedback.error.pattern.repeatCount = (Integer)mRefUtil.invokeGetField(error_sdk, "repeatCount"
                  , "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.FeedbackParams");

            //OcrAlert
            userFeedback.ocrAlert.sound = (FeedbackParams.SoundType)setMyEnum(mRefUtil.invokeGetField(ocrAlert_sdk, "sound"
                  , "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.OcrAlert")
                  , FeedbackParams.SoundType.class);
            // OCR alert fields keep the OcrAlert class name.
            userFeedback.ocrAlert.soundTone = (Integer)mRefUtil.invokeGetField(ocrAlert_sdk, "soundTone"
                  , "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.OcrAlert");
            userFeedback.ocrAlert.vibrator = (Boolean)mRefUtil.invokeGetField(ocrAlert_sdk, "vibrator"
                  , "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.OcrAlert");
            userFeedback.ocrAlert.led = (FeedbackParams.Led)setMyEnum(mRefUtil.invokeGetField(ocrAlert_sdk, "led"
                  , "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.OcrAlert")
                  , FeedbackParams.Led.class);
            // OCR alert timing is read from the alert object itself.
            userFeedback.ocrAlert.pattern.onPeriod = (Integer)mRefUtil.invokeGetField(ocrAlert_sdk, "onPeriod"
                  , "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.OcrAlert");
            userFeedback.ocrAlert.pattern.offPeriod = (Integer)mRefUtil.invokeGetField(ocrAlert_sdk, "offPeriod"
                  , "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.OcrAlert");
            userFeedback.ocrAlert.pattern.repeatCount = (Integer)mRefUtil.invokeGetField(ocrAlert_sdk, "repeatCount"
                  , "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.OcrAlert");
            userFeedback.ocrAlert.resultMode = (OcrAlert.ResultMode)setMyEnum(mRefUtil.invokeGetField(ocrAlert_sdk, "resultMode"
                  , "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.OcrAlert")
                  , OcrAlert.ResultMode.class);

            //DataSend
            userFeedback.dataSend.sound = myUserFeedback.dataSend.sound;
            // Data send is not reported, so all four values come from the defaults.
            userFeedback.dataSend.soundTone = myUserFeedback.dataSend.soundTone;
            userFeedback.dataSend.vibrator = myUserFeedback.dataSend.vibrator;
            userFeedback.dataSend.led = myUserFeedback.dataSend.led;
        } else if(mModel.indexOf("DX-A6") >= 0 || mModel.indexOf("DX-A4") >= 0) { //DX
            // Same nested layout as BTA5, without data send. The image group reports save,
            // saveSize and distance.
            Object success_sdk = mRefUtil.invokeGetField(userFeedback_sdk, "success"
                                        , "com.fendelin.autoid.sdk.scan.scanparams.UserFeedback");
            Object error_sdk = mRefUtil.invokeGetField(userFeedback_sdk, "error"
                                        , "com.fendelin.autoid.sdk.scan.scanparams.UserFeedback");
            Object ocrAlert_sdk = mRefUtil.invokeGetField(userFeedback_sdk, "ocrAlert"
                                        , "com.fendelin.autoid.sdk.scan.scanparams.UserFeedback");
            // Pattern objects are fetched for each group.
            Object pattern_sdk = mRefUtil.invokeGetField(success_sdk, "pattern"
                                        , "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.Success");
            Object error_pattern_sdk = mRefUtil.invokeGetField(error_sdk, "pattern"
                                        , "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.Error");
            Object ocrAlert_pattern_sdk = mRefUtil.invokeGetField(ocrAlert_sdk, "pattern"
                                        , "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.OcrAlert");
            // The image object is read for three of its fields.
            Object image_sdk = mRefUtil.invokeGetField(success_sdk, "image"
                                        , "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.Success");
            //成功 (Success class)
            userFeedback.success.sound = (FeedbackParams.SoundType)setMyEnum(mRefUtil.invokeGetField(success_sdk, "sound"
                  , "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.Success"), FeedbackParams.SoundType.class);
            userFeedback.success.soundTone = (Integer)mRefUtil.invokeGetField(success_sdk, "soundTone"
                  , "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.Success");
            userFeedback.success.vibrator = (Boolean)mRefUtil.invokeGetField(success_sdk, "vibrator"
                  , "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.Success");
            userFeedback.success.led = (FeedbackParams.Led)setMyEnum(mRefUtil.invokeGetField(success_sdk, "led"
                  , "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.Success"), FeedbackParams.Led.class);
            userFeedback.success.pattern.onPeriod = (Integer)mRefUtil.invokeGetField(pattern_sdk, "onPeriod"
                  , "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.FeedbackPattern");
            userFeedback.success.pattern.offPeriod = (Integer)mRefUtil.invokeGetField(pattern_sdk, "offPeriod"
                  , "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.FeedbackPattern");
            userFeedback.success.pattern.repeatCount = (Integer)mRefUtil.invokeGetField(pattern_sdk, "repeatCount"
                  , "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.FeedbackPattern");
            // Image values that are reported are mapped by text.
            userFeedback.success.image.save = (ImageOutput.Save)setMyEnum(mRefUtil.invokeGetField(image_sdk, "save"
                  , "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.ImageOutput")
                  , ImageOutput.Save.class);
            userFeedback.success.image.saveSize = (ImageOutput.SaveSize)setMyEnum(mRefUtil.invokeGetField(image_sdk, "saveSize"
                  , "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.ImageOutput")
                  , ImageOutput.SaveSize.class);
            userFeedback.success.image.distance = (ImageOutput.Distance)setMyEnum(mRefUtil.invokeGetField(image_sdk, "distance"
                  , "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.ImageOutput")
                  , ImageOutput.Distance.class);
            userFeedback.success.image.quality = myUserFeedback.success.image.quality; //デフォルト値を使用
            userFeedback.success.image.illumination = myUserFeedback.success.image.illumination; //デフォルト値を使用
            //例外 (Error class)
            userFeedback.error.sound = (FeedbackParams.SoundType)setMyEnum(mRefUtil.invokeGetField(error_sdk, "sound"
                  , "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.Error"), FeedbackParams.SoundType.class);
            // Error fields are read from the SDK's Error class.
            userFeedback.error.soundTone = (Integer)mRefUtil.invokeGetField(error_sdk, "soundTone"
                  , "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.Error");
            userFeedback.error.vibrator = (Boolean)mRefUtil.invokeGetField(error_sdk, "vibrator"
                  , "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.Error");
            userFeedback.error.led = (FeedbackParams.Led)setMyEnum(mRefUtil.invokeGetField(error_sdk, "led"
                  , "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.Error"), FeedbackParams.Led.class);
            userFeedback.error.pattern.onPeriod = (Integer)mRefUtil.invokeGetField(error_pattern_sdk, "onPeriod"
                  , "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.FeedbackPattern");
            userFeedback.error.pattern.offPeriod = (Integer)mRefUtil.invokeGetField(error_pattern_sdk, "offPeriod"
                  , "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.FeedbackPattern");
            userFeedback.error.pattern.repeatCount = (Integer)mRefUtil.invokeGetField(error_pattern_sdk, "repeatCount"
                  , "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.FeedbackPattern");

            //OcrAlert
            userFeedback.ocrAlert.sound = (FeedbackParams.SoundType)setMyEnum(mRefUtil.invokeGetField(ocrAlert_sdk, "sound"
                  , "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.OcrAlert")
                  , FeedbackParams.SoundType.class);
            userFeedback.ocrAlert.soundTone = (Integer)mRefUtil.invokeGetField(ocrAlert_sdk, "soundTone"
                  , "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.OcrAlert");
            userFeedback.ocrAlert.vibrator = (Boolean)mRefUtil.invokeGetField(ocrAlert_sdk, "vibrator"
                  , "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.OcrAlert");
            userFeedback.ocrAlert.led = (FeedbackParams.Led)setMyEnum(mRefUtil.invokeGetField(ocrAlert_sdk, "led"
                  , "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.OcrAlert")
                  , FeedbackParams.Led.class);
            userFeedback.ocrAlert.pattern.onPeriod = (Integer)mRefUtil.invokeGetField(ocrAlert_pattern_sdk, "onPeriod"
                  , "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.FeedbackPattern");
            userFeedback.ocrAlert.pattern.offPeriod = (Integer)mRefUtil.invokeGetField(ocrAlert_pattern_sdk, "offPeriod"
                  , "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.FeedbackPattern");
            userFeedback.ocrAlert.pattern.repeatCount = (Integer)mRefUtil.invokeGetField(ocrAlert_pattern_sdk, "repeatCount"
                  , "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.FeedbackPattern");
            userFeedback.ocrAlert.resultMode = (OcrAlert.ResultMode)setMyEnum(mRefUtil.invokeGetField(ocrAlert_sdk, "resultMode"
                  , "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.OcrAlert")
                  , OcrAlert.ResultMode.class);

            //DataSend
            userFeedback.dataSend.sound = myUserFeedback.dataSend.sound;
            // Data send comes from the defaults.
            userFeedback.dataSend.soundTone = myUserFeedback.dataSend.soundTone;
            userFeedback.dataSend.vibrator = myUserFeedback.dataSend.vibrator;
            userFeedback.dataSend.led = myUserFeedback.dataSend.led;
        }
        // Returns SUCCESS. On a model matching no branch, userFeedback is left unchanged.
        return SdkStatus.valueOf(sdk_val.name());
    }

    // EAN・JAN
    public SdkStatus setConfig(UpcEanJan params) {
        // Copies the UPC, EAN and JAN options into a defaulted SDK-side object and sends it, with
        // no per-model branching.
        if (mScanManager == null) {
            return SdkStatus.NOT_PERMIT;
        }

        // A null class means the jar lacks this code type, so FAIL is returned.
        Class<?> clsUpcEanJan = mRefUtil.getClassObject("com.fendelin.autoid.sdk.scan.scanparams.codeParams.UpcEanJan");
        if (clsUpcEanJan == null){
            return SdkStatus.FAIL;
        }
        Object objUpcEanJan = mRefUtil.getReflectionInstance("com.fendelin.autoid.sdk.scan.scanparams.codeParams.UpcEanJan");

        // デフォルト値を設定
        mRefUtil.invokeMethod(objUpcEanJan, "setDefault", "com.fendelin.autoid.sdk.scan.scanparams.codeParams.UpcEanJan", null, null);

        // A null params throws at the first field read and becomes INVALID_PARAM.
        try {
            // Each flag is written to the SDK field of the same name.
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
            // marginCheck uses the shared ClassMarginCheck class cached in the constructor, as do
            // the other code types with a margin check.
            enum_SetField(params.marginCheck, objUpcEanJan, "marginCheck", "com.fendelin.autoid.sdk.scan.scanparams.codeParams.UpcEanJan", enumCodeParams_ClassMarginCheck);
            mRefUtil.invokeSetField(params.decodeMatchCount, objUpcEanJan, "decodeMatchCount", "com.fendelin.autoid.sdk.scan.scanparams.codeParams.UpcEanJan");
        } catch (NullPointerException e) {
            return SdkStatus.INVALID_PARAM;
        }

        // Reached only after every field was copied without a NullPointerException.
        Object sdkStatus = mRefUtil.invokeMethod(mScanManager, "setConfig", "com.fendelin.autoid.sdk.scan.ScanManager",
                new Class[]{clsUpcEanJan}, new Object[]{objUpcEanJan});
        return SdkStatus.valueOf((String)mRefUtil.invokeMethod(sdkStatus, "name", "com.fendelin.autoid.sdk.SdkStatus", null, null));
    }

    // CODE128
    public SdkStatus setConfig(Code128 params) {
        // Same flow as setConfig(UpcEanJan): defaults, copy, send. Returns NOT_PERMIT, FAIL or
        // INVALID_PARAM as there.
        if (mScanManager == null) {
            return SdkStatus.NOT_PERMIT;
        }
        Class<?> clsCode128 = mRefUtil.getClassObject("com.fendelin.autoid.sdk.scan.scanparams.codeParams.Code128");
        if (clsCode128 == null){
            return SdkStatus.FAIL;
        }
        Object objCode128 = mRefUtil.getReflectionInstance("com.fendelin.autoid.sdk.scan.scanparams.codeParams.Code128");

        // Defaults first, so any field not copied keeps its SDK value.
        mRefUtil.invokeMethod(objCode128, "setDefault", "com.fendelin.autoid.sdk.scan.scanparams.codeParams.Code128", null, null);

        try {
            // Length limits are copied as given; no check here that the minimum is at most the
            // maximum.
            mRefUtil.invokeSetField(params.minLength, objCode128, "minLength", "com.fendelin.autoid.sdk.scan.scanparams.codeParams.Code128");
            mRefUtil.invokeSetField(params.maxLength, objCode128, "maxLength", "com.fendelin.autoid.sdk.scan.scanparams.codeParams.Code128");
            // separatorCode is copied as a plain value.
            mRefUtil.invokeSetField(params.separatorCode, objCode128, "separatorCode", "com.fendelin.autoid.sdk.scan.scanparams.codeParams.Code128");
            // type resolves against Code128's own DecodeType, which is separate from the Pdf417
            // and composite DecodeType classes cached elsewhere.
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

        // Copies the length limits, check-digit and start/stop options, full ASCII flag, margin
        // check and match count.
        if (mScanManager == null) {
            return SdkStatus.NOT_PERMIT;
        }

        Class<?> clsCode39 = mRefUtil.getClassObject("com.fendelin.autoid.sdk.scan.scanparams.codeParams.Code39");
        if (clsCode39 == null){
            return SdkStatus.FAIL;
        }
        Object objCode39 = mRefUtil.getReflectionInstance("com.fendelin.autoid.sdk.scan.scanparams.codeParams.Code39");

        // Defaults first, as in the other code setters.
        mRefUtil.invokeMethod(objCode39, "setDefault", "com.fendelin.autoid.sdk.scan.scanparams.codeParams.Code39", null, null);

        try {
            mRefUtil.invokeSetField(params.minLength, objCode39, "minLength", "com.fendelin.autoid.sdk.scan.scanparams.codeParams.Code39");
            mRefUtil.invokeSetField(params.maxLength, objCode39, "maxLength", "com.fendelin.autoid.sdk.scan.scanparams.codeParams.Code39");
            mRefUtil.invokeSetField(params.verifyCheckDigit, objCode39, "verifyCheckDigit", "com.fendelin.autoid.sdk.scan.scanparams.codeParams.Code39");
            mRefUtil.invokeSetField(params.reportCheckDigit, objCode39, "reportCheckDigit", "com.fendelin.autoid.sdk.scan.scanparams.codeParams.Code39");
            mRefUtil.invokeSetField(params.reportStartStopCode, objCode39, "reportStartStopCode", "com.fendelin.autoid.sdk.scan.scanparams.codeParams.Code39");
            mRefUtil.invokeSetField(params.fullAsciiConversion, objCode39, "fullAsciiConversion", "com.fendelin.autoid.sdk.scan.scanparams.codeParams.Code39");
            // The margin check is converted through the shared cached class.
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
        // A fresh SDK-side object is filled by the SDK and copied back only on SUCCESS.
        if (mScanManager == null) {
            return SdkStatus.NOT_PERMIT;
        }
        Class<?> clsUpcEanJan = mRefUtil.getClassObject("com.fendelin.autoid.sdk.scan.scanparams.codeParams.UpcEanJan");
        if (clsUpcEanJan == null){
            return SdkStatus.FAIL;
        }
        Object objUpcEanJan = mRefUtil.getReflectionInstance("com.fendelin.autoid.sdk.scan.scanparams.codeParams.UpcEanJan");

        Object sdkStatus = mRefUtil.invokeMethod(mScanManager, "getConfig", "com.fendelin.autoid.sdk.scan.ScanManager",
                new Class[]{clsUpcEanJan}, new Object[]{objUpcEanJan});

        SdkStatus st = SdkStatus.valueOf((String)mRefUtil.invokeMethod(sdkStatus,
                "name", "com.fendelin.autoid.sdk.SdkStatus", null, null));
        // On failure params keeps its previous values.
        if (st != SdkStatus.SUCCESS) {
            return SdkStatus.valueOf(st.name());
        }

        // Each Boolean flag is read from the SDK field of the same name.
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
        // The SDK margin-check value is mapped to the app ClassMarginCheck by its text.
        params.marginCheck = (ClassMarginCheck)setMyEnum(mRefUtil.invokeGetField(objUpcEanJan, "marginCheck", "com.fendelin.autoid.sdk.scan.scanparams.codeParams.UpcEanJan"), ClassMarginCheck.class);
        params.decodeMatchCount = (Integer)mRefUtil.invokeGetField(objUpcEanJan, "decodeMatchCount", "com.fendelin.autoid.sdk.scan.scanparams.codeParams.UpcEanJan");

        return SdkStatus.valueOf(st.name());
    }

    // ITF
    public SdkStatus setConfig(Itf params) {
        // Copies length limits, check-digit options, margin check and match count for ITF.
        if (mScanManager == null) {
            return SdkStatus.NOT_PERMIT;
        }

        Class<?> clsItf = mRefUtil.getClassObject("com.fendelin.autoid.sdk.scan.scanparams.codeParams.Itf");
        if (clsItf == null){
            return SdkStatus.FAIL;
        }
        Object objItf = mRefUtil.getReflectionInstance("com.fendelin.autoid.sdk.scan.scanparams.codeParams.Itf");

        mRefUtil.invokeMethod(objItf, "setDefault", "com.fendelin.autoid.sdk.scan.scanparams.codeParams.Itf", null, null);

        try {
            mRefUtil.invokeSetField(params.minLength, objItf, "minLength", "com.fendelin.autoid.sdk.scan.scanparams.codeParams.Itf");
            mRefUtil.invokeSetField(params.maxLength, objItf, "maxLength", "com.fendelin.autoid.sdk.scan.scanparams.codeParams.Itf");
            mRefUtil.invokeSetField(params.verifyCheckDigit, objItf, "verifyCheckDigit", "com.fendelin.autoid.sdk.scan.scanparams.codeParams.Itf");
            mRefUtil.invokeSetField(params.reportCheckDigit, objItf, "reportCheckDigit", "com.fendelin.autoid.sdk.scan.scanparams.codeParams.Itf");
            // marginCheck is the only enum field for ITF.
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
        // Copies length limits, the row limits for the stacked form, and the five variant flags.
        if (mScanManager == null) {
            return SdkStatus.NOT_PERMIT;
        }

        Class<?> clsGs1Databar = mRefUtil.getClassObject("com.fendelin.autoid.sdk.scan.scanparams.codeParams.Gs1Databar");
        if (clsGs1Databar == null){
            return SdkStatus.FAIL;
        }
        Object objGs1Databar = mRefUtil.getReflectionInstance("com.fendelin.autoid.sdk.scan.scanparams.codeParams.Gs1Databar");

        mRefUtil.invokeMethod(objGs1Databar, "setDefault", "com.fendelin.autoid.sdk.scan.scanparams.codeParams.Gs1Databar", null, null);

        try {
            mRefUtil.invokeSetField(params.minLength, objGs1Databar, "minLength", "com.fendelin.autoid.sdk.scan.scanparams.codeParams.Gs1Databar");
            mRefUtil.invokeSetField(params.maxLength, objGs1Databar, "maxLength", "com.fendelin.autoid.sdk.scan.scanparams.codeParams.Gs1Databar");
            mRefUtil.invokeSetField(params.gs1DatabarExpanded, objGs1Databar, "gs1DatabarExpanded", "com.fendelin.autoid.sdk.scan.scanparams.codeParams.Gs1Databar");
            mRefUtil.invokeSetField(params.gs1DatabarExpandStacked, objGs1Databar, "gs1DatabarExpandStacked", "com.fendelin.autoid.sdk.scan.scanparams.codeParams.Gs1Databar");
            // Row limits are copied as given; a minimum above the maximum is not rejected here.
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
        // A fresh SDK-side object is copied back on SUCCESS.
        if (mScanManager == null) {
            return SdkStatus.NOT_PERMIT;
        }
        Class<?> clsCode128 = mRefUtil.getClassObject("com.fendelin.autoid.sdk.scan.scanparams.codeParams.Code128");
        if (clsCode128 == null){
            return SdkStatus.FAIL;
        }
        Object objCode128 = mRefUtil.getReflectionInstance("com.fendelin.autoid.sdk.scan.scanparams.codeParams.Code128");

        Object sdkStatus = mRefUtil.invokeMethod(mScanManager, "getConfig", "com.fendelin.autoid.sdk.scan.ScanManager",
                new Class[]{clsCode128}, new Object[]{objCode128});

        SdkStatus st = SdkStatus.valueOf((String)mRefUtil.invokeMethod(sdkStatus,
                "name", "com.fendelin.autoid.sdk.SdkStatus", null, null));
        if (st != SdkStatus.SUCCESS) {
            return SdkStatus.valueOf(st.name());
        }

        params.minLength = (Integer)mRefUtil.invokeGetField(objCode128, "minLength", "com.fendelin.autoid.sdk.scan.scanparams.codeParams.Code128");
        params.maxLength = (Integer)mRefUtil.invokeGetField(objCode128, "maxLength", "com.fendelin.autoid.sdk.scan.scanparams.codeParams.Code128");
        // separatorCode is unboxed from Integer.
        params.separatorCode = (Integer)mRefUtil.invokeGetField(objCode128, "separatorCode", "com.fendelin.autoid.sdk.scan.scanparams.codeParams.Code128");
        // type is mapped by text to Code128.DecodeType.
        params.type = (Code128.DecodeType)setMyEnum(mRefUtil.invokeGetField(objCode128, "type", "com.fendelin.autoid.sdk.scan.scanparams.codeParams.Code128"), Code128.DecodeType.class);
        params.marginCheck = (ClassMarginCheck)setMyEnum(mRefUtil.invokeGetField(objCode128, "marginCheck", "com.fendelin.autoid.sdk.scan.scanparams.codeParams.Code128"), ClassMarginCheck.class);
        params.decodeMatchCount = (Integer)mRefUtil.invokeGetField(objCode128, "decodeMatchCount", "com.fendelin.autoid.sdk.scan.scanparams.codeParams.Code128");

        return SdkStatus.valueOf(st.name());
    }

	public SdkStatus getConfig(Code39 param) {
		// インスタンス取得できていなければ権限がない
		if (mScanManager == null) {
			return SdkStatus.NOT_PERMIT;
		}

		// Looked up by fully qualified name in the jar. A null result means the SDK lacks this
		// code type, and FAIL is returned.
		Class<?> classParam = mRefUtil.getClassObject("com.fendelin.autoid.sdk.scan.scanparams.codeParams.Code39");
		if(classParam == null){
			return SdkStatus.FAIL;
		}
		Object instance = mRefUtil.getReflectionInstance("com.fendelin.autoid.sdk.scan.scanparams.codeParams.Code39");
		// The SDK fills the fresh instance passed to it.
		Object retObj = mRefUtil.invokeMethod(mScanManager, "getConfig", "com.fendelin.autoid.sdk.scan.ScanManager", new Class[]{classParam}, new Object[]{instance});
		SdkStatus status = SdkStatus.valueOf((String)mRefUtil.invokeMethod(retObj, "name", "com.fendelin.autoid.sdk.SdkStatus",  null, null));
		if(status != SdkStatus.SUCCESS) {
			return SdkStatus.valueOf(status.name());
		}

		// The (int) and (boolean) casts unbox, with the same effect as the Integer and Boolean
		// casts used elsewhere.
		param.minLength = (int)mRefUtil.invokeGetField(instance, "minLength",  "com.fendelin.autoid.sdk.scan.scanparams.codeParams.Code39");
		param.maxLength = (int)mRefUtil.invokeGetField(instance, "maxLength",  "com.fendelin.autoid.sdk.scan.scanparams.codeParams.Code39");
		param.verifyCheckDigit = (boolean)mRefUtil.invokeGetField(instance, "verifyCheckDigit",  "com.fendelin.autoid.sdk.scan.scanparams.codeParams.Code39");
		param.reportCheckDigit = (boolean)mRefUtil.invokeGetField(instance, "reportCheckDigit",  "com.fendelin.autoid.sdk.scan.scanparams.codeParams.Code39");
		param.reportStartStopCode = (boolean)mRefUtil.invokeGetField(instance, "reportStartStopCode",  "com.fendelin.autoid.sdk.scan.scanparams.codeParams.Code39");
		param.fullAsciiConversion = (boolean)mRefUtil.invokeGetField(instance, "fullAsciiConversion",  "com.fendelin.autoid.sdk.scan.scanparams.codeParams.Code39");
		param.marginCheck = (ClassMarginCheck) setMyEnum(mRefUtil.invokeGetField(instance,"marginCheck", "com.fendelin.autoid.sdk.scan.scanparams.codeParams.Code39"), ClassMarginCheck.class);
		param.decodeMatchCount = (int)mRefUtil.invokeGetField(instance, "decodeMatchCount", "com.fendelin.autoid.sdk.scan.scanparams.codeParams.Code39");

		return SdkStatus.valueOf(status.name());
	}

	/**
	 * Copies length limits, rectangular support, GS1 type and the ECI flag into a defaulted
	 * SDK-side Datamatrix and sends it.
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
		mRefUtil.invokeMethod(instance, "setDefault", "com.fendelin.autoid.sdk.scan.scanparams.codeParams.Datamatrix", null,null);
		try {
			mRefUtil.invokeSetField(param.minLength,instance,"minLength", "com.fendelin.autoid.sdk.scan.scanparams.codeParams.Datamatrix");
			mRefUtil.invokeSetField(param.maxLength,instance,"maxLength", "com.fendelin.autoid.sdk.scan.scanparams.codeParams.Datamatrix");
			mRefUtil.invokeSetField(param.rectangular,instance,"rectangular", "com.fendelin.autoid.sdk.scan.scanparams.codeParams.Datamatrix");
			// gs1type resolves against Datamatrix's own GS1Type, which is separate from the QR
			// code one.
			enum_SetField(param.gs1type, instance, "gs1type", "com.fendelin.autoid.sdk.scan.scanparams.codeParams.Datamatrix", enumDatamatrix_GS1Type);
			mRefUtil.invokeSetField(param.eci, instance,"eci", "com.fendelin.autoid.sdk.scan.scanparams.codeParams.Datamatrix");
		}catch(java.lang.NullPointerException e){
			return SdkStatus.INVALID_PARAM;
		}

		Object retObj = mRefUtil.invokeMethod(mScanManager, "setConfig", "com.fendelin.autoid.sdk.scan.ScanManager", new Class[]{classParam}, new Object[]{instance});
		return SdkStatus.valueOf((String) mRefUtil.invokeMethod(retObj, "name", "com.fendelin.autoid.sdk.SdkStatus", null, null));
	}

	/**
	 * Copies length limits, the micro QR flag, GS1 type and the ECI flag for QR codes.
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
			// gs1type uses the QR code's own cached GS1Type.
			enum_SetField(param.gs1type, instance, "gs1type", "com.fendelin.autoid.sdk.scan.scanparams.codeParams.QrCode", enumQrCode_GS1Type);
			mRefUtil.invokeSetField(param.eci, instance,"eci", "com.fendelin.autoid.sdk.scan.scanparams.codeParams.QrCode");
		}catch(java.lang.NullPointerException e){
			return SdkStatus.INVALID_PARAM;
		}

		Object retObj = mRefUtil.invokeMethod(mScanManager, "setConfig", "com.fendelin.autoid.sdk.scan.ScanManager", new Class[]{classParam}, new Object[]{instance});
		return SdkStatus.valueOf((String) mRefUtil.invokeMethod(retObj, "name", "com.fendelin.autoid.sdk.SdkStatus", null, null));
	}

	/**
	 * Copies ITF settings back on SUCCESS.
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
	 * Copies length limits and decode type for PDF417.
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
			// type uses Pdf417's own cached DecodeType.
			enum_SetField(param.type, instance, "type", "com.fendelin.autoid.sdk.scan.scanparams.codeParams.Pdf417", enumPdf417_DecodeType);
		}catch(java.lang.NullPointerException e){
			return SdkStatus.INVALID_PARAM;
		}

		Object retObj = mRefUtil.invokeMethod(mScanManager, "setConfig", "com.fendelin.autoid.sdk.scan.ScanManager", new Class[]{classParam}, new Object[]{instance});
		return SdkStatus.valueOf((String) mRefUtil.invokeMethod(retObj, "name", "com.fendelin.autoid.sdk.SdkStatus", null, null));
	}

	/**
	 * Copies the limits and flags back on SUCCESS.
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
		param.gs1DatabarExpandStackedMinNumberOfRows = (int)mRefUtil.invokeGetField(instance, "gs1DatabarExpandStackedMinNumberOfRows",  "com.fendelin.autoid.sdk.scan.scanparams.codeParams.Gs1Databar");
		param.gs1DatabarExpandStackedMaxNumberOfRows = (int)mRefUtil.invokeGetField(instance, "gs1DatabarExpandStackedMaxNumberOfRows",  "com.fendelin.autoid.sdk.scan.scanparams.codeParams.Gs1Databar");
		param.gs1DatabarLimited = (boolean)mRefUtil.invokeGetField(instance, "gs1DatabarLimited",  "com.fendelin.autoid.sdk.scan.scanparams.codeParams.Gs1Databar");
		param.gs1Databar = (boolean)mRefUtil.invokeGetField(instance, "gs1Databar",  "com.fendelin.autoid.sdk.scan.scanparams.codeParams.Gs1Databar");
		param.gs1DatabarStacked = (boolean)mRefUtil.invokeGetField(instance, "gs1DatabarStacked",  "com.fendelin.autoid.sdk.scan.scanparams.codeParams.Gs1Databar");
		param.decodeMatchCount = (int)mRefUtil.invokeGetField(instance, "decodeMatchCount", "com.fendelin.autoid.sdk.scan.scanparams.codeParams.Gs1Databar");

		return SdkStatus.valueOf(status.name());
	}

	/**
	 * Copies the limits, check-digit options, margin check and match count for Industrial 2 of 5.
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
			enum_SetField(param.marginCheck, instance, "marginCheck", "com.fendelin.autoid.sdk.scan.scanparams.codeParams.Industrial2Of5", enumCodeParams_ClassMarginCheck);
			mRefUtil.invokeSetField(param.decodeMatchCount, instance, "decodeMatchCount", "com.fendelin.autoid.sdk.scan.scanparams.codeParams.Industrial2Of5");
		}catch(java.lang.NullPointerException e){
			return SdkStatus.INVALID_PARAM;
		}

		Object retObj = mRefUtil.invokeMethod(mScanManager, "setConfig", "com.fendelin.autoid.sdk.scan.ScanManager", new Class[]{classParam}, new Object[]{instance});
		return SdkStatus.valueOf((String) mRefUtil.invokeMethod(retObj, "name", "com.fendelin.autoid.sdk.SdkStatus", null, null));
	}

	/**
	 * Copies Datamatrix settings back on SUCCESS.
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
		// The SUCCESS check shares this line with the status lookup. On failure param keeps its
		// previous values.
		SdkStatus status = SdkStatus.valueOf((String) mRefUtil.invokeMethod(retObj, "name", "com.fendelin.autoid.sdk.SdkStatus", null, null));		if(status != SdkStatus.SUCCESS) {
			return SdkStatus.valueOf(status.name());
		}

		param.minLength = (int)mRefUtil.invokeGetField(instance, "minLength",  "com.fendelin.autoid.sdk.scan.scanparams.codeParams.Datamatrix");
		param.maxLength = (int)mRefUtil.invokeGetField(instance, "maxLength",  "com.fendelin.autoid.sdk.scan.scanparams.codeParams.Datamatrix");
		param.rectangular = (boolean)mRefUtil.invokeGetField(instance, "rectangular",  "com.fendelin.autoid.sdk.scan.scanparams.codeParams.Datamatrix");
		// gs1type is mapped by text to Datamatrix.GS1Type.
		param.gs1type = (Datamatrix.GS1Type) setMyEnum(mRefUtil.invokeGetField(instance,"gs1type", "com.fendelin.autoid.sdk.scan.scanparams.codeParams.Datamatrix"), Datamatrix.GS1Type.class);
		param.eci = (boolean)mRefUtil.invokeGetField(instance, "eci",  "com.fendelin.autoid.sdk.scan.scanparams.codeParams.Datamatrix");
		return SdkStatus.valueOf(status.name());
	}

    public SdkStatus setConfig(CodabarNw7 params) {
        // The class name is assembled once and reused for every lookup and field access in this
        // method.
        String className = "com.fendelin.autoid.sdk.scan.scanparams." + "codeParams." + "CodabarNw7";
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
            // checkDigitType and reportStartStopCode are enums, each with its own cached SDK
            // class. reportCheckDigit and clsiConversion are plain values.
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
        return SdkStatus.valueOf((String) mRefUtil.invokeMethod(obj1, "name", "com.fendelin.autoid.sdk.SdkStatus", null, null));
    }

    /**
     * Copies QR code settings back on SUCCESS.
     */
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
        // microQr
        params.microQr = (Boolean) mRefUtil.invokeGetField(classObj, "microQr",
                className);
        // gs1type
        params.gs1type = (QrCode.GS1Type) setMyEnum(mRefUtil.invokeGetField(classObj, "gs1type", className), QrCode.GS1Type.class);
        // eci
        params.eci = (Boolean) mRefUtil.invokeGetField(classObj, "eci", className);
        return SdkStatus.valueOf(status.name());
    }

    /**
     * Copies length limits, margin check and match count for COOP 2 of 5.
     */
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

    /**
     * Copies PDF417 settings back on SUCCESS.
     */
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

    /**
     * Copies length limits, margin check and match count for CODE93.
     */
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

    /**
     * Copies Industrial 2 of 5 settings back on SUCCESS.
     */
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

    /**
     * Only the decode type is copied; every other field of the SDK object keeps its default.
     */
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
            enum_SetField(params.type, classObj, "type",
                    className, enumCompositeGs1_128_DecodeType);
        } catch (NullPointerException e) {
            return SdkStatus.INVALID_PARAM;
        }
        // setConfig
        Object obj1 = mRefUtil.invokeMethod(mScanManager, "setConfig", "com.fendelin.autoid.sdk.scan.ScanManager", new Class<?>[]{obj}, new Object[]{classObj});
        return SdkStatus.valueOf((String) mRefUtil.invokeMethod(obj1, "name", "com.fendelin.autoid.sdk.SdkStatus", null, null));
    }

    /**
     * Copies Codabar settings back on SUCCESS.
     */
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

    /**
     * Copies length limits and the two postal flags.
     */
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

    /////////////////////////
    // OCR機能
    //
    /////////////////////////////////////////////////////////////////////////////////////

    /**
     * OCR設定クラスをスキャナに設定します。
     * @param ocr OCR設定クラスインスタンス
     * @return 設定結果
     */
    public SdkStatus setConfig(Ocr ocr) {
        // NOT_PERMIT first, then FAIL without the Ocr class. Otherwise a defaulted SDK-side Ocr is
        // walked down to its nested objects and filled.
        if (mScanManager == null) {
            return SdkStatus.NOT_PERMIT;
        }

        Class<?> classObject;
        Object reflectionInstance;
        // Stays null until the SDK call at the end of the method.
        Object result = null;

        classObject = mRefUtil.getClassObject("com.fendelin.autoid.sdk.scan.scanparams.codeParams.Ocr");
        if (classObject == null) {
            return SdkStatus.FAIL;
        }
        reflectionInstance = mRefUtil.getReflectionInstance("com.fendelin.autoid.sdk.scan.scanparams.codeParams.Ocr");

        mRefUtil.invokeMethod(reflectionInstance, "setDefault", "com.fendelin.autoid.sdk.scan.scanparams.codeParams.Ocr", null, null);

        //////////////////////////////////////////////////////////

        Object ocrTargetObj = mRefUtil.invokeGetField(reflectionInstance, "ocrTarget", "com.fendelin.autoid.sdk.scan.scanparams.codeParams.Ocr"); // ocrTarget
        // All nested objects are fetched before the try, so their fields are filled in place in
        // the SDK-side tree that the SDK receives.
        Object ocrStringFormatObj = mRefUtil.invokeGetField(reflectionInstance, "ocrStringFormat", "com.fendelin.autoid.sdk.scan.scanparams.codeParams.Ocr"); // ocrStringFormat
        Object ocrStringOutputObj = mRefUtil.invokeGetField(reflectionInstance, "ocrStringOutput", "com.fendelin.autoid.sdk.scan.scanparams.codeParams.Ocr"); // ocrStringOutput
        Object ocrDateInputObj = mRefUtil.invokeGetField(reflectionInstance, "ocrDateInput", "com.fendelin.autoid.sdk.scan.scanparams.codeParams.Ocr"); // ocrDateInput
        // separator, year, month and date sit under ocrDateInput, and the calendar ranges and
        // jochuge sit one level deeper. Each is read under the binary name of its declaring class,
        // which uses $ for nesting.
        Object separatorObj = mRefUtil.invokeGetField(ocrDateInputObj, "separator", "com.fendelin.autoid.sdk.scan.scanparams.ocr.OcrDateInput"); // Separator
        Object yearObj = mRefUtil.invokeGetField(ocrDateInputObj, "year", "com.fendelin.autoid.sdk.scan.scanparams.ocr.OcrDateInput"); // Year
        Object jpnCalendar1Obj = mRefUtil.invokeGetField(yearObj, "jpnCalendar1", "com.fendelin.autoid.sdk.scan.scanparams.ocr.OcrDateInput$Year"); // JPNCalendar1
        Object jpnCalendar2Obj = mRefUtil.invokeGetField(yearObj, "jpnCalendar2", "com.fendelin.autoid.sdk.scan.scanparams.ocr.OcrDateInput$Year"); // JPNCalendar2
        Object monthObj = mRefUtil.invokeGetField(ocrDateInputObj, "month", "com.fendelin.autoid.sdk.scan.scanparams.ocr.OcrDateInput"); // Month
        Object dateObj = mRefUtil.invokeGetField(ocrDateInputObj, "date", "com.fendelin.autoid.sdk.scan.scanparams.ocr.OcrDateInput"); // Date
        Object jochugeObj = mRefUtil.invokeGetField(dateObj, "jochuge", "com.fendelin.autoid.sdk.scan.scanparams.ocr.OcrDateInput$Date"); // Jochuge
        Object ocrDateOutputObj = mRefUtil.invokeGetField(reflectionInstance, "ocrDateOutput", "com.fendelin.autoid.sdk.scan.scanparams.codeParams.Ocr"); // ocrDateOutput
        // confidenceLevel is read from ocrDetection under the OcrDetection class name on every
        // model.
        Object ocrDetectionObj = null;
        ocrDetectionObj = mRefUtil.invokeGetField(reflectionInstance, "ocrDetection", "com.fendelin.autoid.sdk.scan.scanparams.codeParams.Ocr"); // ocrDetection
        Object confidenceLevelObj = mRefUtil.invokeGetField(ocrDetectionObj, "confidenceLevel", "com.fendelin.autoid.sdk.scan.scanparams.ocr.OcrDetection"); // ConfidenceLevel
        Object ocrMultiTargetObj = mRefUtil.invokeGetField(reflectionInstance, "ocrMultiTarget", "com.fendelin.autoid.sdk.scan.scanparams.codeParams.Ocr");  // ocrMultiTarget


        try {
            /////////////// ocrTarget ////////////////////////////
            mRefUtil.invokeSetField(ocr.ocrTarget.substringCounts, ocrTargetObj, "substringCounts", "com.fendelin.autoid.sdk.scan.scanparams.ocr.OcrTarget");
            // All four substring types resolve against the same cached SubstringType class.
            enum_SetField(ocr.ocrTarget.substring1Type, ocrTargetObj, "substring1Type", "com.fendelin.autoid.sdk.scan.scanparams.ocr.OcrTarget", enumOcr_SubstringType);
            enum_SetField(ocr.ocrTarget.substring2Type, ocrTargetObj, "substring2Type", "com.fendelin.autoid.sdk.scan.scanparams.ocr.OcrTarget", enumOcr_SubstringType);
            enum_SetField(ocr.ocrTarget.substring3Type, ocrTargetObj, "substring3Type", "com.fendelin.autoid.sdk.scan.scanparams.ocr.OcrTarget", enumOcr_SubstringType);
            enum_SetField(ocr.ocrTarget.substring4Type, ocrTargetObj, "substring4Type", "com.fendelin.autoid.sdk.scan.scanparams.ocr.OcrTarget", enumOcr_SubstringType);

            /////////////// ocrStringFormat //////////////////////
            mRefUtil.invokeSetField(ocr.ocrStringFormat.format, ocrStringFormatObj, "format", "com.fendelin.autoid.sdk.scan.scanparams.ocr.OcrStringFormat");


            /////////////// ocrStringOutput //////////////////////
            mRefUtil.invokeSetField(ocr.ocrStringOutput.removeMarks, ocrStringOutputObj, "removeMarks", "com.fendelin.autoid.sdk.scan.scanparams.ocr.OcrStringOutput");
            mRefUtil.invokeSetField(ocr.ocrStringOutput.removeSpaces, ocrStringOutputObj, "removeSpaces", "com.fendelin.autoid.sdk.scan.scanparams.ocr.OcrStringOutput");
            mRefUtil.invokeSetField(ocr.ocrStringOutput.trimmingWordLists, ocrStringOutputObj, "trimmingWordLists", "com.fendelin.autoid.sdk.scan.scanparams.ocr.OcrStringOutput");

            /////////////// OcrDateInput //////////////////////
            mRefUtil.invokeSetField(ocr.ocrDateInput.dateFrom, ocrDateInputObj, "dateFrom", "com.fendelin.autoid.sdk.scan.scanparams.ocr.OcrDateInput");
            mRefUtil.invokeSetField(ocr.ocrDateInput.dateTo, ocrDateInputObj, "dateTo", "com.fendelin.autoid.sdk.scan.scanparams.ocr.OcrDateInput");
            enum_SetField(ocr.ocrDateInput.yearMonthDateOrder, ocrDateInputObj, "yearMonthDateOrder", "com.fendelin.autoid.sdk.scan.scanparams.ocr.OcrDateInput", enumOcr_YearMonthDateInputOrder);
            enum_SetField(ocr.ocrDateInput.one_digit_month_date, ocrDateInputObj, "one_digit_month_date", "com.fendelin.autoid.sdk.scan.scanparams.ocr.OcrDateInput", enumOcr_OneDigitMonthDate);

            ///////////////// Separator //////////////////////

    		/* スペース区切りはBTA5000とDX-A6000/DX-A4000のみ設定し、BTA7000では設定しない */
            mRefUtil.invokeSetField(ocr.ocrDateInput.separator.slash, separatorObj, "slash", "com.fendelin.autoid.sdk.scan.scanparams.ocr.OcrDateInput$Separator");
            mRefUtil.invokeSetField(ocr.ocrDateInput.separator.period, separatorObj, "period", "com.fendelin.autoid.sdk.scan.scanparams.ocr.OcrDateInput$Separator");
            mRefUtil.invokeSetField(ocr.ocrDateInput.separator.hyphen, separatorObj, "hyphen", "com.fendelin.autoid.sdk.scan.scanparams.ocr.OcrDateInput$Separator");
            // The model is read inside the try because the separator and detection settings below
            // differ by model.
            String model = Build.MODEL;
            // space is written on BTA5 and DX models and skipped on BTA7, which leaves the SDK
            // default there. A model matching none of the branches also skips it.
            if (model.indexOf("BTA5") >= 0) {
                mRefUtil.invokeSetField(ocr.ocrDateInput.separator.space, separatorObj, "space", "com.fendelin.autoid.sdk.scan.scanparams.ocr.OcrDateInput$Separator");
            } else if (model.indexOf("BTA7") >= 0) {
                ;
            } else if (model.indexOf("DX-A6") >= 0 || model.indexOf("DX-A4") >= 0) {
                mRefUtil.invokeSetField(ocr.ocrDateInput.separator.space, separatorObj, "space", "com.fendelin.autoid.sdk.scan.scanparams.ocr.OcrDateInput$Separator");
            }
            mRefUtil.invokeSetField(ocr.ocrDateInput.separator.no_separator, separatorObj, "no_separator", "com.fendelin.autoid.sdk.scan.scanparams.ocr.OcrDateInput$Separator");
            mRefUtil.invokeSetField(ocr.ocrDateInput.separator.nen_getsu, separatorObj, "nen_getsu", "com.fendelin.autoid.sdk.scan.scanparams.ocr.OcrDateInput$Separator");


            ///////////////// Year //////////////////////

            enum_SetField(ocr.ocrDateInput.year.format, yearObj, "format", "com.fendelin.autoid.sdk.scan.scanparams.ocr.OcrDateInput$Year", enumOcr_YearFormat);
            enum_SetField(ocr.ocrDateInput.year.treatYYasJPNCalendar, yearObj, "treatYYasJPNCalendar", "com.fendelin.autoid.sdk.scan.scanparams.ocr.OcrDateInput$Year", enumOcr_YearJPN_Calendar);

            // Each calendar range has a from, a to and a start year. Both calendars use the same
            // nested class name.
            mRefUtil.invokeSetField(ocr.ocrDateInput.year.jpnCalendar1.rangeFrom, jpnCalendar1Obj, "rangeFrom", "com.fendelin.autoid.sdk.scan.scanparams.ocr.OcrDateInput$Year$JPNCalendar");
            mRefUtil.invokeSetField(ocr.ocrDateInput.year.jpnCalendar1.rangeTo, jpnCalendar1Obj, "rangeTo", "com.fendelin.autoid.sdk.scan.scanparams.ocr.OcrDateInput$Year$JPNCalendar");
            mRefUtil.invokeSetField(ocr.ocrDateInput.year.jpnCalendar1.startYear, jpnCalendar1Obj, "startYear", "com.fendelin.autoid.sdk.scan.scanparams.ocr.OcrDateInput$Year$JPNCalendar");

            mRefUtil.invokeSetField(ocr.ocrDateInput.year.jpnCalendar2.rangeFrom, jpnCalendar2Obj, "rangeFrom", "com.fendelin.autoid.sdk.scan.scanparams.ocr.OcrDateInput$Year$JPNCalendar");
            mRefUtil.invokeSetField(ocr.ocrDateInput.year.jpnCalendar2.rangeTo, jpnCalendar2Obj, "rangeTo", "com.fendelin.autoid.sdk.scan.scanparams.ocr.OcrDateInput$Year$JPNCalendar");
            mRefUtil.invokeSetField(ocr.ocrDateInput.year.jpnCalendar2.startYear, jpnCalendar2Obj, "startYear", "com.fendelin.autoid.sdk.scan.scanparams.ocr.OcrDateInput$Year$JPNCalendar");


            ///////////////// Month //////////////////////

            enum_SetField(ocr.ocrDateInput.month.monthInEnglish, monthObj, "monthInEnglish", "com.fendelin.autoid.sdk.scan.scanparams.ocr.OcrDateInput$Month", enumOcr_MonthInEnglish);


            ///////////////// Date //////////////////////

            enum_SetField(ocr.ocrDateInput.date.format, dateObj, "format", "com.fendelin.autoid.sdk.scan.scanparams.ocr.OcrDateInput$Date", enumOcr_DateFormat);

            ///////////////// Jochuge //////////////////////
            mRefUtil.invokeSetField(ocr.ocrDateInput.date.jochuge.enable, jochugeObj, "enable", "com.fendelin.autoid.sdk.scan.scanparams.ocr.OcrDateInput$Date$Jochuge");
            // The jo, chu and ge dates are copied as given, whether or not enable is set.
            mRefUtil.invokeSetField(ocr.ocrDateInput.date.jochuge.jo_date, jochugeObj, "jo_date", "com.fendelin.autoid.sdk.scan.scanparams.ocr.OcrDateInput$Date$Jochuge");
            mRefUtil.invokeSetField(ocr.ocrDateInput.date.jochuge.chu_date, jochugeObj, "chu_date", "com.fendelin.autoid.sdk.scan.scanparams.ocr.OcrDateInput$Date$Jochuge");
            mRefUtil.invokeSetField(ocr.ocrDateInput.date.jochuge.ge_date, jochugeObj, "ge_date", "com.fendelin.autoid.sdk.scan.scanparams.ocr.OcrDateInput$Date$Jochuge");
            ///////////////// OcrDateOutput //////////////////////

            enum_SetField(ocr.ocrDateOutput.yearMonthDateOutputOrder, ocrDateOutputObj, "yearMonthDateOutputOrder", "com.fendelin.autoid.sdk.scan.scanparams.ocr.OcrDateOutput", enumOcr_YearMonthDateOutputOrder);
            enum_SetField(ocr.ocrDateOutput.separator, ocrDateOutputObj, "separator", "com.fendelin.autoid.sdk.scan.scanparams.ocr.OcrDateOutput", enumOcr_DateOutputSeparator);

            ////////////////OcrDetection////////////////////
            //  ConfidenceLevel

            if (model.indexOf("BTA5") >= 0) {//BTA5000
                //BTA5000：成功閾値、警告閾値、失敗閾値を設定
                mRefUtil.invokeSetField(ocr.ocrDetection.confidenceLevel.successAlertBoundary, confidenceLevelObj, "successAlertBoundary", "com.fendelin.autoid.sdk.scan.scanparams.ocr.OcrDetection$ConfidenceLevel");
                // Only on this model are the thresholds declared by OcrDetection$ConfidenceLevel.
                // The other two branches name OcrDetection$OcrConfidenceLevel.
                mRefUtil.invokeSetField(ocr.ocrDetection.confidenceLevel.alertFailureBoundary, confidenceLevelObj, "alertFailureBoundary", "com.fendelin.autoid.sdk.scan.scanparams.ocr.OcrDetection$ConfidenceLevel");

                //  それ以外
                enum_SetField(ocr.ocrDetection.stringRotation, ocrDetectionObj, "stringRotation", "com.fendelin.autoid.sdk.scan.scanparams.ocr.OcrDetection", enumOcr_StringRotation);
                enum_SetField(ocr.ocrDetection.backgroundIrregularLevel, ocrDetectionObj, "backgroundIrregularLevel", "com.fendelin.autoid.sdk.scan.scanparams.ocr.OcrDetection", enumOcr_BackgroundIrregularLevel);
                mRefUtil.invokeSetField(ocr.ocrDetection.heightVariation, ocrDetectionObj, "heightVariation", "com.fendelin.autoid.sdk.scan.scanparams.ocr.OcrDetection");
                mRefUtil.invokeSetField(ocr.ocrDetection.charactersCrossingOverLines, ocrDetectionObj, "charactersCrossingOverLines", "com.fendelin.autoid.sdk.scan.scanparams.ocr.OcrDetection");
                mRefUtil.invokeSetField(ocr.ocrDetection.noMarginAtTopOrBottom, ocrDetectionObj, "noMarginAtTopOrBottom", "com.fendelin.autoid.sdk.scan.scanparams.ocr.OcrDetection");
                mRefUtil.invokeSetField(ocr.ocrDetection.verticallyContactingCharacters, ocrDetectionObj, "verticallyContactingCharacters", "com.fendelin.autoid.sdk.scan.scanparams.ocr.OcrDetection");
                mRefUtil.invokeSetField(ocr.ocrDetection.horizontallyContactingCharacters, ocrDetectionObj, "horizontallyContactingCharacters", "com.fendelin.autoid.sdk.scan.scanparams.ocr.OcrDetection");
            } else if (model.indexOf("BTA7") >= 0) {//BTA7000
                //BTA7000：カメラの有効無効、成功閾値、失敗閾値を設定
                mRefUtil.invokeSetField(ocr.ocrDetection.validCamera, ocrDetectionObj, "validCamera", "com.fendelin.autoid.sdk.scan.scanparams.ocr.OcrDetection");
                // BTA7 is the only branch that writes validCamera.
                mRefUtil.invokeSetField(ocr.ocrDetection.confidenceLevel.successAlertBoundary, confidenceLevelObj, "successAlertBoundary", "com.fendelin.autoid.sdk.scan.scanparams.ocr.OcrDetection$OcrConfidenceLevel");
                mRefUtil.invokeSetField(ocr.ocrDetection.confidenceLevel.alertFailureBoundary, confidenceLevelObj, "alertFailureBoundary", "com.fendelin.autoid.sdk.scan.scanparams.ocr.OcrDetection$OcrConfidenceLevel");

                //  それ以外
                int ocrDetection_BackgroundLevel = 0;
                // The level starts at 0 and is raised only for LIGHT or DARK, so NONE and a null
                // value both write 0.
                enum_SetField(ocr.ocrDetection.stringRotation, ocrDetectionObj, "stringRotation", "com.fendelin.autoid.sdk.scan.scanparams.ocr.OcrDetection", enumOcr_StringRotation);
                if (Ocr.BackgroundIrregularLevel.NONE != ocr.ocrDetection.backgroundIrregularLevel) /* ナシ 0 */ {
                    if (Ocr.BackgroundIrregularLevel.LIGHT == ocr.ocrDetection.backgroundIrregularLevel) /* 小 1 */ {
                        ocrDetection_BackgroundLevel = 1;
                    } else if (Ocr.BackgroundIrregularLevel.DARK == ocr.ocrDetection.backgroundIrregularLevel) /* 大 2 */ {
                        ocrDetection_BackgroundLevel = 2;
                    }
                }
                // The int written here takes the place of the enum used on the other models.
                // Example: DARK becomes 2, which getConfig(Ocr) maps back to DARK.
                mRefUtil.invokeSetField(ocrDetection_BackgroundLevel, ocrDetectionObj, "backgroundIrregularLevel", "com.fendelin.autoid.sdk.scan.scanparams.ocr.OcrDetection");
                mRefUtil.invokeSetField(ocr.ocrDetection.heightVariation, ocrDetectionObj, "heightVariation", "com.fendelin.autoid.sdk.scan.scanparams.ocr.OcrDetection");
                mRefUtil.invokeSetField(ocr.ocrDetection.charactersCrossingOverLines, ocrDetectionObj, "charactersCrossingOverLines", "com.fendelin.autoid.sdk.scan.scanparams.ocr.OcrDetection");
                mRefUtil.invokeSetField(ocr.ocrDetection.noMarginAtTopOrBottom, ocrDetectionObj, "noMarginAtTopOrBottom", "com.fendelin.autoid.sdk.scan.scanparams.ocr.OcrDetection");
                mRefUtil.invokeSetField(ocr.ocrDetection.verticallyContactingCharacters, ocrDetectionObj, "verticallyContactingCharacters", "com.fendelin.autoid.sdk.scan.scanparams.ocr.OcrDetection");
                mRefUtil.invokeSetField(ocr.ocrDetection.horizontallyContactingCharacters, ocrDetectionObj, "horizontallyContactingCharacters", "com.fendelin.autoid.sdk.scan.scanparams.ocr.OcrDetection");
            } else if (model.indexOf("DX-A6") >= 0 || model.indexOf("DX-A4") >= 0) {//DX-A6000/DX-A4000
                //DX-A6000/DX-A4000：成功閾値、失敗閾値を設定
                mRefUtil.invokeSetField(ocr.ocrDetection.confidenceLevel.successAlertBoundary, confidenceLevelObj, "successAlertBoundary", "com.fendelin.autoid.sdk.scan.scanparams.ocr.OcrDetection$OcrConfidenceLevel");
                mRefUtil.invokeSetField(ocr.ocrDetection.confidenceLevel.alertFailureBoundary, confidenceLevelObj, "alertFailureBoundary", "com.fendelin.autoid.sdk.scan.scanparams.ocr.OcrDetection$OcrConfidenceLevel");

                //  それ以外
                enum_SetField(ocr.ocrDetection.colorInversion, ocrDetectionObj, "colorInversion", "com.fendelin.autoid.sdk.scan.scanparams.ocr.OcrDetection", enumOcr_ColorInversion);
                enum_SetField(ocr.ocrDetection.stringRotation, ocrDetectionObj, "stringRotation", "com.fendelin.autoid.sdk.scan.scanparams.ocr.OcrDetection", enumOcr_StringRotation);
                enum_SetField(ocr.ocrDetection.backgroundIrregularLevel, ocrDetectionObj, "backgroundIrregularLevel", "com.fendelin.autoid.sdk.scan.scanparams.ocr.OcrDetection", enumOcr_BackgroundIrregularLevel);
                mRefUtil.invokeSetField(ocr.ocrDetection.heightVariation, ocrDetectionObj, "heightVariation", "com.fendelin.autoid.sdk.scan.scanparams.ocr.OcrDetection");
                mRefUtil.invokeSetField(ocr.ocrDetection.charactersCrossingOverLines, ocrDetectionObj, "charactersCrossingOverLines", "com.fendelin.autoid.sdk.scan.scanparams.ocr.OcrDetection");
                mRefUtil.invokeSetField(ocr.ocrDetection.noMarginAtTopOrBottom, ocrDetectionObj, "noMarginAtTopOrBottom", "com.fendelin.autoid.sdk.scan.scanparams.ocr.OcrDetection");
                mRefUtil.invokeSetField(ocr.ocrDetection.verticallyContactingCharacters, ocrDetectionObj, "verticallyContactingCharacters", "com.fendelin.autoid.sdk.scan.scanparams.ocr.OcrDetection");
                mRefUtil.invokeSetField(ocr.ocrDetection.horizontallyContactingCharacters, ocrDetectionObj, "horizontallyContactingCharacters", "com.fendelin.autoid.sdk.scan.scanparams.ocr.OcrDetection");
            }
            ////////////////ocrMultiTarget////////////////////

            enum_SetField(ocr.ocrMultiTarget.substringArrangement, ocrMultiTargetObj, "substringArrangement", "com.fendelin.autoid.sdk.scan.scanparams.ocr.OcrMultiTarget", enumOcr_SubstringArrangement);
            // The multi-target separator is copied as given on every model.
            mRefUtil.invokeSetField(ocr.ocrMultiTarget.separatorEnable, ocrMultiTargetObj, "separatorEnable", "com.fendelin.autoid.sdk.scan.scanparams.ocr.OcrMultiTarget");
            mRefUtil.invokeSetField(ocr.ocrMultiTarget.separator, ocrMultiTargetObj, "separator", "com.fendelin.autoid.sdk.scan.scanparams.ocr.OcrMultiTarget");

            //////////////////////////////////////////////////////////

        } catch (NullPointerException e) {
            return SdkStatus.INVALID_PARAM; // NULL設定なのでINVALID_PARAM
        }

        // Holds the name of the SDK-side manager class, used for the method lookup.
        final String stString = "com.fendelin.autoid.sdk.scan.ScanManager";
        result = mRefUtil.invokeMethod(mScanManager, "setConfig", stString, new Class[]{classObject}, new Object[]{reflectionInstance});

        return SdkStatus.valueOf((String) mRefUtil.invokeMethod(result, "name", "com.fendelin.autoid.sdk.SdkStatus", null, null));
    }

    /**
     * Getting Coop2Of5 scanner settings
     *
     * @param param Instance of the Coop2Of5 class det SDK setting value
     * @return SdkStatus return value
     */
    public SdkStatus getConfig(Coop2Of5 param){
        if (mScanManager == null) {
            return SdkStatus.NOT_PERMIT;
        }
        Class classObject = mRefUtil.getClassObject("com.fendelin.autoid.sdk.scan.scanparams.codeParams.Coop2Of5");
        if (classObject == null) {
            return SdkStatus.FAIL;
        }
        Object classInstance = mRefUtil.getReflectionInstance("com.fendelin.autoid.sdk.scan.scanparams.codeParams.Coop2Of5");
        Object result = mRefUtil.invokeMethod(mScanManager,"getConfig","com.fendelin.autoid.sdk.scan.ScanManager",new Class[]{classObject},new Object[]{classInstance});
        SdkStatus status = SdkStatus.valueOf((String)mRefUtil.invokeMethod(result,"name","com.fendelin.autoid.sdk.SdkStatus",null,null));
        if (status != SdkStatus.SUCCESS) {
            return SdkStatus.valueOf(status.name());
        }
        param.minLength = (Integer)mRefUtil.invokeGetField(classInstance,"minLength","com.fendelin.autoid.sdk.scan.scanparams.codeParams.Coop2Of5");
        param.maxLength = (Integer)mRefUtil.invokeGetField(classInstance,"maxLength","com.fendelin.autoid.sdk.scan.scanparams.codeParams.Coop2Of5");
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
        param.intelligentMailBarcodes = (Boolean)mRefUtil.invokeGetField(classInstance,"intelligentMailBarcodes","com.fendelin.autoid.sdk.scan.scanparams.codeParams.Postal");
        param.japanPostCodes = (Boolean)mRefUtil.invokeGetField(classInstance,"japanPostCodes","com.fendelin.autoid.sdk.scan.scanparams.codeParams.Postal");
        return SdkStatus.valueOf(status.name());
    }

    /**
     * Gets the OCR settings for character scanning.
     * Settings the device model does not support are taken from the defaults.
     *
     * @param ocr Ocr object.
     * @return result
     */
    public SdkStatus getConfig(final Ocr ocr) {
        // Fills ocr from the SDK. Fields the model does not report are taken from ocrDefault, a
        // defaulted app-side Ocr.
        if (mScanManager == null) {
            return SdkStatus.NOT_PERMIT;
        }

        // Supplies the space separator on BTA7, validCamera on BTA5 and DX, and colorInversion on
        // BTA5 and BTA7.
        Ocr ocrDefault = new Ocr();
        ocrDefault.setDefault();

        // get class of settings for OCR
        Class classOcr = mRefUtil.getClassObject("com.fendelin.autoid.sdk.scan.scanparams.codeParams.Ocr");
        if (classOcr == null) {
            return SdkStatus.FAIL;
        }
        Object sdkOcrSetting = mRefUtil.getReflectionInstance("com.fendelin.autoid.sdk.scan.scanparams.codeParams.Ocr");
        // The type and argument arrays are built separately; the call shape is the same as in the
        // other getConfig methods.
        Class[] parameterTypes = {
                classOcr
        };
        Object[] params = {
                sdkOcrSetting
        };
        Object callObject = mRefUtil.invokeMethod(mScanManager, "getConfig", "com.fendelin.autoid.sdk.scan.ScanManager", parameterTypes, params);

        Object result = mRefUtil.invokeMethod(callObject, "name", "com.fendelin.autoid.sdk.SdkStatus", null, null);
        SdkStatus sdkStatus = SdkStatus.valueOf((String) result);

        // On failure ocr keeps its previous values.
        if (sdkStatus != SdkStatus.SUCCESS) {
            return SdkStatus.valueOf(sdkStatus.name());
        }

        // As in setConfig(Ocr), the nested SDK objects are all fetched first and then copied field
        // by field.
        Object ocrTarget = mRefUtil.invokeGetField(sdkOcrSetting, "ocrTarget", "com.fendelin.autoid.sdk.scan.scanparams.codeParams.Ocr");
        Object ocrStringFormat = mRefUtil.invokeGetField(sdkOcrSetting, "ocrStringFormat", "com.fendelin.autoid.sdk.scan.scanparams.codeParams.Ocr");
        Object ocrStringOutput = mRefUtil.invokeGetField(sdkOcrSetting, "ocrStringOutput", "com.fendelin.autoid.sdk.scan.scanparams.codeParams.Ocr");
        Object ocrDateInput = mRefUtil.invokeGetField(sdkOcrSetting, "ocrDateInput", "com.fendelin.autoid.sdk.scan.scanparams.codeParams.Ocr");

        // get settings for Separator
        Object separator = mRefUtil.invokeGetField(ocrDateInput, "separator", "com.fendelin.autoid.sdk.scan.scanparams.ocr.OcrDateInput");

        Object year = mRefUtil.invokeGetField(ocrDateInput, "year", "com.fendelin.autoid.sdk.scan.scanparams.ocr.OcrDateInput");
        // get settings for Jpn
        Object jpnCalendar1 = mRefUtil.invokeGetField(year, "jpnCalendar1", "com.fendelin.autoid.sdk.scan.scanparams.ocr.OcrDateInput$Year");
        Object jpnCalendar2 = mRefUtil.invokeGetField(year, "jpnCalendar2", "com.fendelin.autoid.sdk.scan.scanparams.ocr.OcrDateInput$Year");

        Object month = mRefUtil.invokeGetField(ocrDateInput, "month", "com.fendelin.autoid.sdk.scan.scanparams.ocr.OcrDateInput");

        Object date = mRefUtil.invokeGetField(ocrDateInput, "date", "com.fendelin.autoid.sdk.scan.scanparams.ocr.OcrDateInput");
        Object jochuge = mRefUtil.invokeGetField(date, "jochuge", "com.fendelin.autoid.sdk.scan.scanparams.ocr.OcrDateInput$Date");

        Object ocrDateOutput = mRefUtil.invokeGetField(sdkOcrSetting, "ocrDateOutput", "com.fendelin.autoid.sdk.scan.scanparams.codeParams.Ocr");

        Object ocrDetection = mRefUtil.invokeGetField(sdkOcrSetting, "ocrDetection", "com.fendelin.autoid.sdk.scan.scanparams.codeParams.Ocr");
        Object confidenceLevel = mRefUtil.invokeGetField(ocrDetection, "confidenceLevel", "com.fendelin.autoid.sdk.scan.scanparams.ocr.OcrDetection");

        Object ocrMultiTarget = mRefUtil.invokeGetField(sdkOcrSetting, "ocrMultiTarget", "com.fendelin.autoid.sdk.scan.scanparams.codeParams.Ocr");

        // Read once for the two model-dependent parts below.
        String model = Build.MODEL;

        // set to assigned settings
        ocr.ocrTarget.substringCounts = (Integer) mRefUtil.invokeGetField(ocrTarget, "substringCounts", "com.fendelin.autoid.sdk.scan.scanparams.ocr.OcrTarget");
        ocr.ocrTarget.substring1Type = (Ocr.SubstringType) setMyEnum(mRefUtil.invokeGetField(ocrTarget, "substring1Type", "com.fendelin.autoid.sdk.scan.scanparams.ocr.OcrTarget"), Ocr.SubstringType.class);
        ocr.ocrTarget.substring2Type = (Ocr.SubstringType) setMyEnum(mRefUtil.invokeGetField(ocrTarget, "substring2Type", "com.fendelin.autoid.sdk.scan.scanparams.ocr.OcrTarget"), Ocr.SubstringType.class);
        ocr.ocrTarget.substring3Type = (Ocr.SubstringType) setMyEnum(mRefUtil.invokeGetField(ocrTarget, "substring3Type", "com.fendelin.autoid.sdk.scan.scanparams.ocr.OcrTarget"), Ocr.SubstringType.class);
        ocr.ocrTarget.substring4Type = (Ocr.SubstringType) setMyEnum(mRefUtil.invokeGetField(ocrTarget, "substring4Type", "com.fendelin.autoid.sdk.scan.scanparams.ocr.OcrTarget"), Ocr.SubstringType.class);

        ocr.ocrStringFormat.format = (String) mRefUtil.invokeGetField(ocrStringFormat, "format", "com.fendelin.autoid.sdk.scan.scanparams.ocr.OcrStringFormat");

        ocr.ocrStringOutput.removeMarks = (Boolean) mRefUtil.invokeGetField(ocrStringOutput, "removeMarks", "com.fendelin.autoid.sdk.scan.scanparams.ocr.OcrStringOutput");
        ocr.ocrStringOutput.removeSpaces = (Boolean) mRefUtil.invokeGetField(ocrStringOutput, "removeSpaces", "com.fendelin.autoid.sdk.scan.scanparams.ocr.OcrStringOutput");
        ocr.ocrStringOutput.trimmingWordLists = (String) mRefUtil.invokeGetField(ocrStringOutput, "trimmingWordLists", "com.fendelin.autoid.sdk.scan.scanparams.ocr.OcrStringOutput");

        ocr.ocrDateInput.dateFrom = (String) mRefUtil.invokeGetField(ocrDateInput, "dateFrom", "com.fendelin.autoid.sdk.scan.scanparams.ocr.OcrDateInput");
        ocr.ocrDateInput.dateTo = (String) mRefUtil.invokeGetField(ocrDateInput, "dateTo", "com.fendelin.autoid.sdk.scan.scanparams.ocr.OcrDateInput");
        ocr.ocrDateInput.yearMonthDateOrder = (Ocr.YearMonthDateInputOrder) setMyEnum(mRefUtil.invokeGetField(ocrDateInput, "yearMonthDateOrder", "com.fendelin.autoid.sdk.scan.scanparams.ocr.OcrDateInput"), Ocr.YearMonthDateInputOrder.class);
        ocr.ocrDateInput.one_digit_month_date = (Ocr.OneDigitMonthDate) setMyEnum(mRefUtil.invokeGetField(ocrDateInput, "one_digit_month_date", "com.fendelin.autoid.sdk.scan.scanparams.ocr.OcrDateInput"), Ocr.OneDigitMonthDate.class);

        ocr.ocrDateInput.separator.slash = (Boolean) mRefUtil.invokeGetField(separator, "slash", "com.fendelin.autoid.sdk.scan.scanparams.ocr.OcrDateInput$Separator");
        ocr.ocrDateInput.separator.period = (Boolean) mRefUtil.invokeGetField(separator, "period", "com.fendelin.autoid.sdk.scan.scanparams.ocr.OcrDateInput$Separator");
        ocr.ocrDateInput.separator.hyphen = (Boolean) mRefUtil.invokeGetField(separator, "hyphen", "com.fendelin.autoid.sdk.scan.scanparams.ocr.OcrDateInput$Separator");
        // The space separator is read on BTA5 and DX. BTA7 takes the default, and an unmatched
        // model leaves the caller's value.
        if (model.indexOf("BTA5") >= 0) {
            ocr.ocrDateInput.separator.space = (Boolean) mRefUtil.invokeGetField(separator, "space", "com.fendelin.autoid.sdk.scan.scanparams.ocr.OcrDateInput$Separator");
        } else if (model.indexOf("BTA7") >= 0) {
            ocr.ocrDateInput.separator.space = ocrDefault.ocrDateInput.separator.space;
        } else if (model.indexOf("DX-A6") >= 0 || model.indexOf("DX-A4") >= 0) {
            ocr.ocrDateInput.separator.space = (Boolean) mRefUtil.invokeGetField(separator, "space", "com.fendelin.autoid.sdk.scan.scanparams.ocr.OcrDateInput$Separator");
        }
        ocr.ocrDateInput.separator.no_separator = (Boolean) mRefUtil.invokeGetField(separator, "no_separator", "com.fendelin.autoid.sdk.scan.scanparams.ocr.OcrDateInput$Separator");
        ocr.ocrDateInput.separator.nen_getsu = (Boolean) mRefUtil.invokeGetField(separator, "nen_getsu", "com.fendelin.autoid.sdk.scan.scanparams.ocr.OcrDateInput$Separator");

        ocr.ocrDateInput.year.format = (Ocr.YearFormat) setMyEnum(mRefUtil.invokeGetField(year, "format", "com.fendelin.autoid.sdk.scan.scanparams.ocr.OcrDateInput$Year"), Ocr.YearFormat.class);
        ocr.ocrDateInput.year.treatYYasJPNCalendar = (Ocr.YearJPN_Calendar) setMyEnum(mRefUtil.invokeGetField(year, "treatYYasJPNCalendar", "com.fendelin.autoid.sdk.scan.scanparams.ocr.OcrDateInput$Year"), Ocr.YearJPN_Calendar.class);
        ocr.ocrDateInput.year.jpnCalendar1.rangeFrom = (Integer) mRefUtil.invokeGetField(jpnCalendar1, "rangeFrom", "com.fendelin.autoid.sdk.scan.scanparams.ocr.OcrDateInput$Year$JPNCalendar");
        ocr.ocrDateInput.year.jpnCalendar1.rangeTo = (Integer) mRefUtil.invokeGetField(jpnCalendar1, "rangeTo", "com.fendelin.autoid.sdk.scan.scanparams.ocr.OcrDateInput$Year$JPNCalendar");
        ocr.ocrDateInput.year.jpnCalendar1.startYear = (Integer) mRefUtil.invokeGetField(jpnCalendar1, "startYear", "com.fendelin.autoid.sdk.scan.scanparams.ocr.OcrDateInput$Year$JPNCalendar");
        ocr.ocrDateInput.year.jpnCalendar2.rangeFrom = (Integer) mRefUtil.invokeGetField(jpnCalendar2, "rangeFrom", "com.fendelin.autoid.sdk.scan.scanparams.ocr.OcrDateInput$Year$JPNCalendar");
        ocr.ocrDateInput.year.jpnCalendar2.rangeTo = (Integer) mRefUtil.invokeGetField(jpnCalendar2, "rangeTo", "com.fendelin.autoid.sdk.scan.scanparams.ocr.OcrDateInput$Year$JPNCalendar");
        ocr.ocrDateInput.year.jpnCalendar2.startYear = (Integer) mRefUtil.invokeGetField(jpnCalendar2, "startYear", "com.fendelin.autoid.sdk.scan.scanparams.ocr.OcrDateInput$Year$JPNCalendar");

        ocr.ocrDateInput.month.monthInEnglish = (Ocr.MonthInEnglish) setMyEnum(mRefUtil.invokeGetField(month, "monthInEnglish", "com.fendelin.autoid.sdk.scan.scanparams.ocr.OcrDateInput$Month"), Ocr.MonthInEnglish.class);

        ocr.ocrDateInput.date.format = (Ocr.DateFormat) setMyEnum(mRefUtil.invokeGetField(date, "format", "com.fendelin.autoid.sdk.scan.scanparams.ocr.OcrDateInput$Date"), Ocr.DateFormat.class);

        ocr.ocrDateInput.date.jochuge.enable = (Boolean) mRefUtil.invokeGetField(jochuge, "enable", "com.fendelin.autoid.sdk.scan.scanparams.ocr.OcrDateInput$Date$Jochuge");
        ocr.ocrDateInput.date.jochuge.jo_date = (Integer) mRefUtil.invokeGetField(jochuge, "jo_date", "com.fendelin.autoid.sdk.scan.scanparams.ocr.OcrDateInput$Date$Jochuge");
        ocr.ocrDateInput.date.jochuge.chu_date = (Integer) mRefUtil.invokeGetField(jochuge, "chu_date", "com.fendelin.autoid.sdk.scan.scanparams.ocr.OcrDateInput$Date$Jochuge");
        ocr.ocrDateInput.date.jochuge.ge_date = (Integer) mRefUtil.invokeGetField(jochuge, "ge_date", "com.fendelin.autoid.sdk.scan.scanparams.ocr.OcrDateInput$Date$Jochuge");

        ocr.ocrDateOutput.yearMonthDateOutputOrder = (Ocr.YearMonthDateOutputOrder) setMyEnum(mRefUtil.invokeGetField(ocrDateOutput, "yearMonthDateOutputOrder", "com.fendelin.autoid.sdk.scan.scanparams.ocr.OcrDateOutput"), Ocr.YearMonthDateOutputOrder.class);
        ocr.ocrDateOutput.separator = (Ocr.DateOutputSeparator) setMyEnum(mRefUtil.invokeGetField(ocrDateOutput, "separator", "com.fendelin.autoid.sdk.scan.scanparams.ocr.OcrDateOutput"), Ocr.DateOutputSeparator.class);

        // The detection settings differ by model, both in which fields are reported and in the
        // class that declares the thresholds.
        if (model.indexOf("BTA5") >= 0) {
            ocr.ocrDetection.confidenceLevel.successAlertBoundary = (Integer) mRefUtil.invokeGetField(confidenceLevel, "successAlertBoundary", "com.fendelin.autoid.sdk.scan.scanparams.ocr.OcrDetection$ConfidenceLevel");
            ocr.ocrDetection.confidenceLevel.alertFailureBoundary = (Integer) mRefUtil.invokeGetField(confidenceLevel, "alertFailureBoundary", "com.fendelin.autoid.sdk.scan.scanparams.ocr.OcrDetection$ConfidenceLevel");
            ocr.ocrDetection.stringRotation = (Ocr.StringRotation) setMyEnum(mRefUtil.invokeGetField(ocrDetection, "stringRotation", "com.fendelin.autoid.sdk.scan.scanparams.ocr.OcrDetection"), Ocr.StringRotation.class);
            ocr.ocrDetection.backgroundIrregularLevel = (Ocr.BackgroundIrregularLevel) setMyEnum(mRefUtil.invokeGetField(ocrDetection, "backgroundIrregularLevel", "com.fendelin.autoid.sdk.scan.scanparams.ocr.OcrDetection"), Ocr.BackgroundIrregularLevel.class);
            ocr.ocrDetection.heightVariation = (Boolean) mRefUtil.invokeGetField(ocrDetection, "heightVariation", "com.fendelin.autoid.sdk.scan.scanparams.ocr.OcrDetection");
            ocr.ocrDetection.charactersCrossingOverLines = (Boolean) mRefUtil.invokeGetField(ocrDetection, "charactersCrossingOverLines", "com.fendelin.autoid.sdk.scan.scanparams.ocr.OcrDetection");
            ocr.ocrDetection.noMarginAtTopOrBottom = (Boolean) mRefUtil.invokeGetField(ocrDetection, "noMarginAtTopOrBottom", "com.fendelin.autoid.sdk.scan.scanparams.ocr.OcrDetection");
            ocr.ocrDetection.verticallyContactingCharacters = (Boolean) mRefUtil.invokeGetField(ocrDetection, "verticallyContactingCharacters", "com.fendelin.autoid.sdk.scan.scanparams.ocr.OcrDetection");
            ocr.ocrDetection.horizontallyContactingCharacters = (Boolean) mRefUtil.invokeGetField(ocrDetection, "horizontallyContactingCharacters", "com.fendelin.autoid.sdk.scan.scanparams.ocr.OcrDetection");
            ocr.ocrDetection.validCamera = ocrDefault.ocrDetection.validCamera;
            ocr.ocrDetection.colorInversion = ocrDefault.ocrDetection.colorInversion;
        } else if (model.indexOf("BTA7") >= 0) {
            ocr.ocrDetection.validCamera = (String) mRefUtil.invokeGetField(ocrDetection, "validCamera", "com.fendelin.autoid.sdk.scan.scanparams.ocr.OcrDetection");
            ocr.ocrDetection.confidenceLevel.successAlertBoundary = (Integer) mRefUtil.invokeGetField(confidenceLevel, "successAlertBoundary", "com.fendelin.autoid.sdk.scan.scanparams.ocr.OcrDetection$OcrConfidenceLevel");
            ocr.ocrDetection.confidenceLevel.alertFailureBoundary = (Integer) mRefUtil.invokeGetField(confidenceLevel, "alertFailureBoundary", "com.fendelin.autoid.sdk.scan.scanparams.ocr.OcrDetection$OcrConfidenceLevel");
            ocr.ocrDetection.stringRotation = (Ocr.StringRotation) setMyEnum(mRefUtil.invokeGetField(ocrDetection, "stringRotation", "com.fendelin.autoid.sdk.scan.scanparams.ocr.OcrDetection"), Ocr.StringRotation.class);

            // On this model the level comes back as an int and is mapped by value: 0 to NONE, 1 to
            // LIGHT, 2 to DARK, anything else to NONE. Example: 2 becomes DARK.
            int backgroundIrregularLevel = (Integer) mRefUtil.invokeGetField(ocrDetection, "backgroundIrregularLevel", "com.fendelin.autoid.sdk.scan.scanparams.ocr.OcrDetection");
            if (backgroundIrregularLevel == 0) {
                ocr.ocrDetection.backgroundIrregularLevel = Ocr.BackgroundIrregularLevel.NONE;
            } else if (backgroundIrregularLevel == 1) {
                ocr.ocrDetection.backgroundIrregularLevel = Ocr.BackgroundIrregularLevel.LIGHT;
            } else if (backgroundIrregularLevel == 2) {
                ocr.ocrDetection.backgroundIrregularLevel = Ocr.BackgroundIrregularLevel.DARK;
            } else {
                ocr.ocrDetection.backgroundIrregularLevel = Ocr.BackgroundIrregularLevel.NONE;
            }

            ocr.ocrDetection.heightVariation = (Boolean) mRefUtil.invokeGetField(ocrDetection, "heightVariation", "com.fendelin.autoid.sdk.scan.scanparams.ocr.OcrDetection");
            ocr.ocrDetection.charactersCrossingOverLines = (Boolean) mRefUtil.invokeGetField(ocrDetection, "charactersCrossingOverLines", "com.fendelin.autoid.sdk.scan.scanparams.ocr.OcrDetection");
            ocr.ocrDetection.noMarginAtTopOrBottom = (Boolean) mRefUtil.invokeGetField(ocrDetection, "noMarginAtTopOrBottom", "com.fendelin.autoid.sdk.scan.scanparams.ocr.OcrDetection");
            ocr.ocrDetection.verticallyContactingCharacters = (Boolean) mRefUtil.invokeGetField(ocrDetection, "verticallyContactingCharacters", "com.fendelin.autoid.sdk.scan.scanparams.ocr.OcrDetection");
            ocr.ocrDetection.horizontallyContactingCharacters = (Boolean) mRefUtil.invokeGetField(ocrDetection, "horizontallyContactingCharacters", "com.fendelin.autoid.sdk.scan.scanparams.ocr.OcrDetection");
            ocr.ocrDetection.colorInversion = ocrDefault.ocrDetection.colorInversion;
        } else if (model.indexOf("DX-A6") >= 0 || model.indexOf("DX-A4") >= 0) {
            ocr.ocrDetection.confidenceLevel.successAlertBoundary = (Integer) mRefUtil.invokeGetField(confidenceLevel, "successAlertBoundary", "com.fendelin.autoid.sdk.scan.scanparams.ocr.OcrDetection$OcrConfidenceLevel");
            ocr.ocrDetection.confidenceLevel.alertFailureBoundary = (Integer) mRefUtil.invokeGetField(confidenceLevel, "alertFailureBoundary", "com.fendelin.autoid.sdk.scan.scanparams.ocr.OcrDetection$OcrConfidenceLevel");
            ocr.ocrDetection.colorInversion = (Ocr.ColorInversion) setMyEnum(mRefUtil.invokeGetField(ocrDetection, "colorInversion", "com.fendelin.autoid.sdk.scan.scanparams.ocr.OcrDetection"), Ocr.ColorInversion.class);
            ocr.ocrDetection.stringRotation = (Ocr.StringRotation) setMyEnum(mRefUtil.invokeGetField(ocrDetection, "stringRotation", "com.fendelin.autoid.sdk.scan.scanparams.ocr.OcrDetection"), Ocr.StringRotation.class);
            ocr.ocrDetection.backgroundIrregularLevel = (Ocr.BackgroundIrregularLevel) setMyEnum(mRefUtil.invokeGetField(ocrDetection, "backgroundIrregularLevel", "com.fendelin.autoid.sdk.scan.scanparams.ocr.OcrDetection"), Ocr.BackgroundIrregularLevel.class);
            ocr.ocrDetection.heightVariation = (Boolean) mRefUtil.invokeGetField(ocrDetection, "heightVariation", "com.fendelin.autoid.sdk.scan.scanparams.ocr.OcrDetection");
            ocr.ocrDetection.charactersCrossingOverLines = (Boolean) mRefUtil.invokeGetField(ocrDetection, "charactersCrossingOverLines", "com.fendelin.autoid.sdk.scan.scanparams.ocr.OcrDetection");
            ocr.ocrDetection.noMarginAtTopOrBottom = (Boolean) mRefUtil.invokeGetField(ocrDetection, "noMarginAtTopOrBottom", "com.fendelin.autoid.sdk.scan.scanparams.ocr.OcrDetection");
            ocr.ocrDetection.verticallyContactingCharacters = (Boolean) mRefUtil.invokeGetField(ocrDetection, "verticallyContactingCharacters", "com.fendelin.autoid.sdk.scan.scanparams.ocr.OcrDetection");
            ocr.ocrDetection.horizontallyContactingCharacters = (Boolean) mRefUtil.invokeGetField(ocrDetection, "horizontallyContactingCharacters", "com.fendelin.autoid.sdk.scan.scanparams.ocr.OcrDetection");
            ocr.ocrDetection.validCamera = ocrDefault.ocrDetection.validCamera;
        }

        // Multi-target settings are read on every model.
        ocr.ocrMultiTarget.substringArrangement = (Ocr.SubstringArrangement) setMyEnum(mRefUtil.invokeGetField(ocrMultiTarget, "substringArrangement", "com.fendelin.autoid.sdk.scan.scanparams.ocr.OcrMultiTarget"), Ocr.SubstringArrangement.class);
        ocr.ocrMultiTarget.separatorEnable = (Boolean) mRefUtil.invokeGetField(ocrMultiTarget, "separatorEnable", "com.fendelin.autoid.sdk.scan.scanparams.ocr.OcrMultiTarget");
        ocr.ocrMultiTarget.separator = (Integer) mRefUtil.invokeGetField(ocrMultiTarget, "separator", "com.fendelin.autoid.sdk.scan.scanparams.ocr.OcrMultiTarget");

        return SdkStatus.valueOf(sdkStatus.name());
    }

    /**
     * Set tuning parameters to the Scanner
     *
     * @param params Tuning parameters to set to the Scanner
     * @return the result of setting tuning parameters
     */
    public SdkStatus setConfig(TuningParams params) {

        // The model test comes before the manager test, so a model without BTA5 gets NOT_SUPPORT
        // even when no SDK manager exists.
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
        // TuningParams.class.getName() gives the same fully qualified name as the literal above,
        // so the app-side class supplies the name string for the SDK-side lookup.
        mRefUtil.invokeMethod(tuningParamsInstance, "setDefault",
                TuningParams.class.getName(), null, null);

        // Copy parameters to the reflected instance
        try {
            // Only bankValid and isTuned are copied.
            mRefUtil.invokeSetField(params.bankValid,
                    tuningParamsInstance, "bankValid", TuningParams.class.getName());
            mRefUtil.invokeSetField(params.isTuned,
                    tuningParamsInstance, "isTuned", TuningParams.class.getName());

        } catch (NullPointerException e) {
            return SdkStatus.INVALID_PARAM;
        }

        Object resultInstance;
        String resultString;
        Class[] args = new Class[]{tuningParamsClass};

        // Execute method and convert SdkStatus from return value
        resultInstance = mRefUtil.invokeMethod(mScanManager, "setConfig", ScanManager.class.getName(),
                args, new Object[]{ tuningParamsInstance });
        // ScanManager.class and SdkStatus.class here are the app-side classes. They are used only
        // for their names, which match the SDK-side classes the lookup needs.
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

        // The model is tested before the manager, as in the setter.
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
        // The SDK fills the fresh instance passed to it.
        resultInstance = mRefUtil.invokeMethod(mScanManager, "getConfig", ScanManager.class.getName(),
                args, new Object[]{tuningParamsInstance});
        resultString = (String) mRefUtil.invokeMethod(resultInstance, "name", SdkStatus.class.getName(),
                null, null);
        status = SdkStatus.valueOf(resultString);

        // Return the status as is if the call did not succeed
        if (status != SdkStatus.SUCCESS) {
            return SdkStatus.valueOf(status.name());
        }

        // Obtain results
        params.bankValid = (Integer)mRefUtil.invokeGetField(tuningParamsInstance, "bankValid",
                TuningParams.class.getName());
        // bankValid and isTuned are unboxed into params.
        params.isTuned = (Boolean)mRefUtil.invokeGetField(tuningParamsInstance, "isTuned",
                TuningParams.class.getName());

        return SdkStatus.valueOf(status.name());
    }

    /**
     * Each subclass implements this. addDataListener calls it right after setting mDataListener
     * and hands the result to Proxy.newProxyInstance as the invocation handler.
     */
    abstract DecodeResultListenerProxyHandlerBase getResultListenerProxyHandler();

    /**
     * An inner class, not a static one, so each handler reaches this manager's mRefUtil and
     * captures mDataListener when it is constructed. Subclasses supply getDecodeDataList, the
     * model-specific step of turning the SDK's result into app objects.
     */
    abstract class DecodeResultListenerProxyHandlerBase implements InvocationHandler {

        /**
         * The listener this handler's proxy was made for: addDataListener sets mDataListener just
         * before it asks for a new handler.
         */
        private final DataListener listener = mDataListener;

        /**
         * Runs for every call made on the proxy and treats args[0] as the SDK-side DecodeResult.
         * The result enum is read by name and mapped onto DecodeResult.Result, and the data list
         * comes from the subclass. The app listener is then called synchronously on the calling
         * thread.
         */
        @Override
        public Object invoke(Object proxy, Method method, Object[] args) {

            // Obtain decode data list from the reflected result
            ArrayList<DecodeData> decodeDataList = getDecodeDataList(args[0]);

            // Obtain results
            Object resultReflection = mRefUtil.invokeMethod(args[0], "getResult", DecodeResult.class.getName(),
                    null, null);
            // valueOf throws IllegalArgumentException if the SDK returns a name the app enum
            // lacks. invoke does not catch it.
            DecodeResult.Result result = DecodeResult.Result.valueOf((String) mRefUtil.invokeMethod(resultReflection,
                    "name", DecodeResult.Result.class.getName(), null, null));

            // onDataReceived() Call
            DecodeResult decodeResult = new DecodeResult(result, decodeDataList);
            // Only the listener this proxy was made for is notified.
            listener.onDataReceived(decodeResult);

            // Returns null; the decode result is delivered only through onDataReceived.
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
