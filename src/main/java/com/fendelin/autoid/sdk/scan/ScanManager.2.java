package com.fendelin.autoid.sdk.scan;

import android.os.Build;

import com.fendelin.autoid.sdk.ReflectionUtil;
import com.fendelin.autoid.sdk.SdkStatus;
import com.fendelin.autoid.sdk.scan.scanparams.CodeType;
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
public abstract class ScanManager {
    protected ReflectionUtil mRefUtil;
    protected Object mScanManager = null;

    //コードリスナークラス
    public interface DataListener {
        void onDataReceived(DecodeResult dr);
    }

    //登録済みコードリスナー保持
    protected Map<DataListener, Object> mapDataListener = new HashMap<>();


    /**
     * removeDataListener コードリスナー除去
     *
     * @param listener 除去するリスナー
     * @return 処理結果
     */
    public SdkStatus removeDataListener(DataListener listener) {
        SdkStatus resStatus;

        // A null mScanManager means no device-side manager is held; every public method checks it
        // first and returns NOT_PERMIT, or false or nothing where there is no status.
        if (mScanManager == null) {
            return SdkStatus.NOT_PERMIT;
        }
        // A null listener is rejected with FAIL, not INVALID_PARAM, before any lookup.
        if (listener == null) {
            return SdkStatus.FAIL;
        }

        try {
            // ScanManager.DataListenerの取得
            Class classes = mRefUtil.getClassObject("com.fendelin.autoid.sdk.scan.ScanManager$DataListener");

            // 登録リストからlistenerを探す
            Object thisDataListener = mapDataListener.get(listener);
            // A listener that was never registered, or was already removed, has no entry here and
            // gives INVALID_PARAM without calling the device.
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
        SdkStatus resStatus;

        if (mScanManager == null) {
            return SdkStatus.NOT_PERMIT;
        }

        // The model check is a substring match, so any model name containing one of these four
        // strings passes; on other models the device is never called.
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

        // The same name-based conversion as in removeDataListener, but here an unknown name is not
        // caught and reaches the caller.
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
            return SdkStatus.INVALID_PARAM;
        }

        // CodeTypeのクラス取得
        Class codeTypeCls = mRefUtil.getClassObject("com.fendelin.autoid.sdk.scan.scanparams.CodeType");

        // When the CodeType class cannot be obtained, the prepared instance is discarded and FAIL
        // is returned without calling setConfig.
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
        if (mScanManager == null) {
            return;
        }

        // The device result is ignored, so the caller cannot tell whether stopping succeeded.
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

        // The device returns a boxed Boolean, which the cast unboxes into the result flag.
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
        // Converts between the two SDKs' enums by the name in enumName, looked up against the type
        // of nowEnum.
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
        // Converts by name into an enum of the given class.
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
        // Reads the current enum in the field, converts enumName into that enum's type, and writes
        // the result back into the same field of nowEnum.
        Object _obj1 = mRefUtil.invokeGetField(nowEnum, FiledName,nowClassName);
        Object _obj2 = setKikiEnum(enumName, _obj1);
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

        // This overload takes the target enum class directly, so the current field value is not
        // read first.
        Class<?> adgCodeClass = CodeType_Class;
        Object _obj1 = mRefUtil.getEnumObj(adgCodeClass, enumName.toString());
        mRefUtil.invokeSetField(_obj1, nowEnum, FiledName,InstClassName);
    }
}
