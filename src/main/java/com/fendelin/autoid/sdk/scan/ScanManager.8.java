package com.fendelin.autoid.sdk.scan;

import android.os.Build;

import com.fendelin.autoid.sdk.ReflectionUtil;
import com.fendelin.autoid.sdk.SdkStatus;
import com.fendelin.autoid.sdk.scan.scanparams.UserFeedback;
import com.fendelin.autoid.sdk.scan.scanparams.userfeedback.FeedbackParams;
import com.fendelin.autoid.sdk.scan.scanparams.userfeedback.ImageOutput;
import com.fendelin.autoid.sdk.scan.scanparams.userfeedback.OcrAlert;

/**
 * Base for scanner access that reaches the device SDK only through reflection. mScanManager holds
 * the SDK-side instance and must be set before any getConfig call does work. mRefUtil performs the
 * class lookups, field reads and method calls by name.
 */
public abstract class ScanManager {
    protected Object mScanManager = null;
    protected ReflectionUtil mRefUtil;

    /**
     * スキャン条件のユーザーフィードバック (成功/例外/OcrAlert/DataSend) をSDKからリフレクションで取得し、
     * 引数のオブジェクトへ機種ごとにコピーする。
     */
    public SdkStatus getConfig(UserFeedback userFeedback) {
        if (null == mScanManager) {
            return SdkStatus.NOT_PERMIT;
        }

        Class userFeedbackClass = mRefUtil.getClassObject("com.fendelin.autoid.sdk.scan.scanparams.UserFeedback");
        SdkStatus sdk_val = SdkStatus.SUCCESS;
        if (null == userFeedbackClass) {
            return SdkStatus.FAIL;
        }
        //ポーティング用のデフォルト値保存クラス
        UserFeedback myUserFeedback = new UserFeedback();
        myUserFeedback.setDefault();

        // The SDK fills this empty instance inside its own getConfig, so every field read below
        // must come after the invoke on the next line.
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
        // An early return here leaves the caller's object untouched when the SDK reports anything
        // but SUCCESS.
        if (sdk_val != SdkStatus.SUCCESS) {
            return sdk_val;
        }

        String mModel = Build.MODEL;

        //リフレクション (フィールド値の取得)
        if( mModel.indexOf("BTA5") >= 0 ){
            Object success_sdk = mRefUtil.invokeGetField(userFeedback_sdk, "success"
                                        , "com.fendelin.autoid.sdk.scan.scanparams.UserFeedback");
            Object error_sdk = mRefUtil.invokeGetField(userFeedback_sdk, "error"
                                        , "com.fendelin.autoid.sdk.scan.scanparams.UserFeedback");
            Object ocrAlert_sdk = mRefUtil.invokeGetField(userFeedback_sdk, "ocrAlert"
                                        , "com.fendelin.autoid.sdk.scan.scanparams.UserFeedback");
            Object dataSend_sdk = mRefUtil.invokeGetField(userFeedback_sdk, "dataSend"
                                        , "com.fendelin.autoid.sdk.scan.scanparams.UserFeedback");

            // On BTA5 the on/off periods and the repeat count live in a nested pattern object
            // inside each of success, error and ocrAlert. These pattern objects are read with the
            // FeedbackPattern class name.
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
            // These casts assume the SDK field holds an Integer or Boolean. Any other runtime type
            // throws ClassCastException at this point, after earlier fields of userFeedback have
            // already been written.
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
            // Success image
            userFeedback.success.image.save = (ImageOutput.Save)setMyEnum(mRefUtil.invokeGetField(image_sdk, "save"
                  , "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.ImageOutput")
                  , ImageOutput.Save.class);
            userFeedback.success.image.quality = (Integer)mRefUtil.invokeGetField(image_sdk, "quality"
                  , "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.ImageOutput");
            userFeedback.success.image.illumination = (Boolean)mRefUtil.invokeGetField(image_sdk, "illumination"
                  , "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.ImageOutput");
            userFeedback.success.image.distance = (ImageOutput.Distance)setMyEnum(mRefUtil.invokeGetField(image_sdk, "distance"
                  , "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.ImageOutput")
                  , ImageOutput.Distance.class);
            // BTA5 exposes no saveSize, so the default is used. The other four image fields come
            // from the SDK.
            userFeedback.success.image.saveSize = myUserFeedback.success.image.saveSize; //デフォルト値を使用

            //例外 (Error class)
            userFeedback.error.sound = (FeedbackParams.SoundType)setMyEnum(mRefUtil.invokeGetField(error_sdk, "sound"
                  , "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.Error"), FeedbackParams.SoundType.class);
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
            userFeedback.dataSend.sound = (FeedbackParams.SoundType)setMyEnum(mRefUtil.invokeGetField(dataSend_sdk, "sound"
                  , "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.DataSend")
                  , FeedbackParams.SoundType.class);
            userFeedback.dataSend.soundTone = (Integer)mRefUtil.invokeGetField(dataSend_sdk, "soundTone"
                  , "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.DataSend");
            userFeedback.dataSend.vibrator = (Boolean)mRefUtil.invokeGetField(dataSend_sdk, "vibrator"
                  , "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.DataSend");
            userFeedback.dataSend.led = (FeedbackParams.Led)setMyEnum(mRefUtil.invokeGetField(dataSend_sdk, "led"
                  , "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.DataSend")
                  , FeedbackParams.Led.class);
        } else if(mModel.indexOf("BTA7") >= 0) {
            Object success_sdk = mRefUtil.invokeGetField(userFeedback_sdk, "success"
                                        , "com.fendelin.autoid.sdk.scan.scanparams.UserFeedback");
            Object error_sdk = mRefUtil.invokeGetField(userFeedback_sdk, "error"
                                        , "com.fendelin.autoid.sdk.scan.scanparams.UserFeedback");
            // BTA7 is not asked for a dataSend object, because the DataSend fields below come only
            // from the defaults.
            Object ocrAlert_sdk = mRefUtil.invokeGetField(userFeedback_sdk, "ocrAlert"
                                        , "com.fendelin.autoid.sdk.scan.scanparams.UserFeedback");
            //成功 (Success class)
            userFeedback.success.sound = (FeedbackParams.SoundType)setMyEnum(mRefUtil.invokeGetField(success_sdk, "sound"
                  , "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.FeedbackParams"), FeedbackParams.SoundType.class);
            userFeedback.success.soundTone = (Integer)mRefUtil.invokeGetField(success_sdk, "soundTone"
                  , "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.FeedbackParams");
            userFeedback.success.vibrator = (Boolean)mRefUtil.invokeGetField(success_sdk, "vibrator"
                  , "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.FeedbackParams");
            userFeedback.success.led = (FeedbackParams.Led)setMyEnum(mRefUtil.invokeGetField(success_sdk, "led"
                  , "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.FeedbackParams"), FeedbackParams.Led.class);
            userFeedback.success.pattern.onPeriod = (Integer)mRefUtil.invokeGetField(success_sdk, "onPeriod"
                  , "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.FeedbackParams");
            userFeedback.success.pattern.offPeriod = (Integer)mRefUtil.invokeGetField(success_sdk, "offPeriod"
                  , "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.FeedbackParams");
            userFeedback.success.pattern.repeatCount = (Integer)mRefUtil.invokeGetField(success_sdk, "repeatCount"
                  , "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.FeedbackParams");
            // BTA7 reads no image object, so all five image settings take their defaults.
            userFeedback.success.image.save = myUserFeedback.success.image.save;
            userFeedback.success.image.quality = myUserFeedback.success.image.quality;
            userFeedback.success.image.illumination = myUserFeedback.success.image.illumination;
            userFeedback.success.image.distance = myUserFeedback.success.image.distance;
            userFeedback.success.image.saveSize = myUserFeedback.success.image.saveSize;

            //例外 (Error class)
            userFeedback.error.sound = (FeedbackParams.SoundType)setMyEnum(mRefUtil.invokeGetField(error_sdk, "sound"
                  , "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.FeedbackParams"), FeedbackParams.SoundType.class);
            userFeedback.error.soundTone = (Integer)mRefUtil.invokeGetField(error_sdk, "soundTone"
                  , "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.FeedbackParams");
            userFeedback.error.vibrator = (Boolean)mRefUtil.invokeGetField(error_sdk, "vibrator"
                  , "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.FeedbackParams");
            userFeedback.error.led = (FeedbackParams.Led)setMyEnum(mRefUtil.invokeGetField(error_sdk, "led"
                  , "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.FeedbackParams"), FeedbackParams.Led.class);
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
            userFeedback.ocrAlert.soundTone = (Integer)mRefUtil.invokeGetField(ocrAlert_sdk, "soundTone"
                  , "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.OcrAlert");
            userFeedback.ocrAlert.vibrator = (Boolean)mRefUtil.invokeGetField(ocrAlert_sdk, "vibrator"
                  , "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.OcrAlert");
            userFeedback.ocrAlert.led = (FeedbackParams.Led)setMyEnum(mRefUtil.invokeGetField(ocrAlert_sdk, "led"
                  , "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.OcrAlert")
                  , FeedbackParams.Led.class);
            // Unlike BTA5 and DX, the OcrAlert periods and repeat count on BTA7 are read straight
            // from the ocrAlert object, under the OcrAlert class name.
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
            userFeedback.dataSend.soundTone = myUserFeedback.dataSend.soundTone;
            userFeedback.dataSend.vibrator = myUserFeedback.dataSend.vibrator;
            userFeedback.dataSend.led = myUserFeedback.dataSend.led;
        } else if(mModel.indexOf("DX-A6") >= 0 || mModel.indexOf("DX-A4") >= 0) { //DX
            Object success_sdk = mRefUtil.invokeGetField(userFeedback_sdk, "success"
                                        , "com.fendelin.autoid.sdk.scan.scanparams.UserFeedback");
            Object error_sdk = mRefUtil.invokeGetField(userFeedback_sdk, "error"
                                        , "com.fendelin.autoid.sdk.scan.scanparams.UserFeedback");
            Object ocrAlert_sdk = mRefUtil.invokeGetField(userFeedback_sdk, "ocrAlert"
                                        , "com.fendelin.autoid.sdk.scan.scanparams.UserFeedback");
            // DX uses the same nested pattern layout as BTA5. However, it reads saveSize from the
            // SDK and takes quality and illumination from the defaults, which is the opposite of
            // BTA5 for those image fields.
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
            userFeedback.success.image.save = (ImageOutput.Save)setMyEnum(mRefUtil.invokeGetField(image_sdk, "save"
                  , "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.ImageOutput")
                  , ImageOutput.Save.class);
            // saveSize is read only on DX; the BTA5 and BTA7 branches copy the default.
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
            userFeedback.dataSend.soundTone = myUserFeedback.dataSend.soundTone;
            userFeedback.dataSend.vibrator = myUserFeedback.dataSend.vibrator;
            userFeedback.dataSend.led = myUserFeedback.dataSend.led;
        }
        // Non-success statuses returned earlier, so this always yields SUCCESS.
        return SdkStatus.valueOf(sdk_val.name());
    }
}
