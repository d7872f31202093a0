package com.fendelin.autoid.sdk.scan;

import android.os.Build;

import com.fendelin.autoid.sdk.ReflectionUtil;
import com.fendelin.autoid.sdk.SdkStatus;
import com.fendelin.autoid.sdk.scan.scanparams.UserFeedback;

/** スキャンモジュール制御 */
public abstract class ScanManager {
    /**
     * Enum class passed to enum_SetField as the type of the target "resultMode" field on the
     * OcrAlert object.
     */
    Class<?> enumUserFeedback_ocrAlert_ResultMode;

    /**
     * Enum classes passed to enum_SetField as the types of the matching target fields. One class
     * per field kind is shared across the success, error, ocrAlert and dataSend groups.
     */
    Class<?> enumUserFeedback_SoundType;
    Class<?> enumUserFeedback_Led;
    Class<?> enumUserFeedback_success_Save;
    Class<?> enumUserFeedback_success_SaveSize;
    Class<?> enumUserFeedback_success_Distance;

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
        // FAIL when the UserFeedback class cannot be resolved through mRefUtil. This is checked
        // before anything is built, so nothing is sent to the module in that case.
        if (clsUserFeedback == null) return SdkStatus.FAIL;

        // A separate UserFeedback is created by reflection and sent, not the caller's params
        // object. Only the fields copied below carry caller values.
        Object objUserFeedback = this.mRefUtil.getReflectionInstance(
                "com.fendelin.autoid.sdk.scan.scanparams.UserFeedback");
        // Defaults are applied before any copying. Every field a model branch leaves out, and
        // every field when no branch matches, is sent with its default value.
        this.mRefUtil.invokeMethod(objUserFeedback,
                "setDefault", "com.fendelin.autoid.sdk.scan.scanparams.UserFeedback", null, null);
        try {
            // The model string decides which fields exist on the target objects and where they
            // sit. Each branch below copies only the fields for its model group.
            final String buildModel = Build.MODEL;
            Object objSuccess;
            Object objSuccessPattern;
            Object objSuccessImage;
            Object objError;
            Object objErrorPattern;
            Object objDataSend;
            Object objOcrAlert;
            Object objOcrAlertPattern;

            // This is a substring match, and the branches are tested in order. A model name
            // containing "BTA5" takes this branch even if it also contains "BTA7" or "DX-A". A
            // model matching none of the three branches skips all copying and sends the default
            // settings.
            if (buildModel.indexOf("BTA5") >= 0) {
                // On this model group, pattern and image are nested objects under success, error
                // and ocrAlert. They are fetched here before the caller's values are written into
                // them.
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
                objSuccessPattern = this.mRefUtil.invokeGetField(
                        objSuccess, "pattern",
                        "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.Success");
                objErrorPattern = this.mRefUtil.invokeGetField(
                        objError, "pattern",
                        "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.Error");
                objOcrAlertPattern = this.mRefUtil.invokeGetField(
                        objOcrAlert, "pattern",
                        "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.OcrAlert");
                objSuccessImage = this.mRefUtil.invokeGetField(
                        objSuccess, "image",
                        "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.Success");

                // The return value of this read is not used. No local variable changes here.
                this.mRefUtil.invokeGetField(
                        objUserFeedback, "success",
                        "com.fendelin.autoid.sdk.scan.scanparams.UserFeedback");

                // Success
                enum_SetField(params.success.sound, objSuccess, "sound",
                        "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.Success", enumUserFeedback_SoundType);
                this.mRefUtil.invokeSetField(params.success.soundTone, objSuccess, "soundTone",
                        "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.Success");
                this.mRefUtil.invokeSetField(params.success.vibrator, objSuccess, "vibrator",
                        "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.Success");
                enum_SetField(params.success.led, objSuccess, "led",
                        "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.Success", enumUserFeedback_Led);
                // FeedbackPattern
                this.mRefUtil.invokeSetField(params.success.pattern.onPeriod, objSuccessPattern, "onPeriod",
                        "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.FeedbackPattern");
                this.mRefUtil.invokeSetField(params.success.pattern.offPeriod, objSuccessPattern, "offPeriod",
                        "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.FeedbackPattern");
                this.mRefUtil.invokeSetField(params.success.pattern.repeatCount, objSuccessPattern, "repeatCount",
                        "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.FeedbackPattern");
                // ImageOutput
                enum_SetField(params.success.image.save, objSuccessImage, "save",
                        "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.ImageOutput", enumUserFeedback_success_Save);
                // Only this branch copies quality and illumination, and it does not copy saveSize.
                // The DX-A branch does the opposite.
                this.mRefUtil.invokeSetField(params.success.image.quality, objSuccessImage, "quality",
                        "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.ImageOutput");
                this.mRefUtil.invokeSetField(params.success.image.illumination, objSuccessImage, "illumination",
                        "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.ImageOutput");
                enum_SetField(params.success.image.distance, objSuccessImage, "distance",
                        "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.ImageOutput",
                        enumUserFeedback_success_Distance);

                // Error
                enum_SetField(params.error.sound, objError, "sound",
                        "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.Error", enumUserFeedback_SoundType);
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
                enum_SetField(params.ocrAlert.resultMode, objOcrAlert, "resultMode",
                        "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.OcrAlert",
                        enumUserFeedback_ocrAlert_ResultMode);

                // DataSend
                enum_SetField(params.dataSend.sound, objDataSend, "sound",
                        "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.DataSend", enumUserFeedback_SoundType);
                this.mRefUtil.invokeSetField(params.dataSend.soundTone, objDataSend, "soundTone",
                        "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.DataSend");
                this.mRefUtil.invokeSetField(params.dataSend.vibrator, objDataSend, "vibrator",
                        "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.DataSend");
                enum_SetField(params.dataSend.led, objDataSend, "led",
                        "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.DataSend", enumUserFeedback_Led);
            }
            else if (buildModel.indexOf("BTA7") >= 0) {
                // On this model group, no pattern or image object is fetched. Only success, error
                // and ocrAlert are read.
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
                this.mRefUtil.invokeSetField(params.success.soundTone, objSuccess, "soundTone",
                        "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.FeedbackParams");
                this.mRefUtil.invokeSetField(params.success.vibrator, objSuccess, "vibrator",
                        "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.FeedbackParams");
                enum_SetField(params.success.led, objSuccess, "led",
                        "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.FeedbackParams", enumUserFeedback_Led);
                // FeedbackPattern
                this.mRefUtil.invokeSetField(params.success.pattern.onPeriod, objSuccess, "onPeriod",
                        "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.FeedbackParams");
                this.mRefUtil.invokeSetField(params.success.pattern.offPeriod, objSuccess, "offPeriod",
                        "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.FeedbackParams");
                this.mRefUtil.invokeSetField(params.success.pattern.repeatCount, objSuccess, "repeatCount",
                        "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.FeedbackParams");

                // Error
                enum_SetField(params.error.sound, objError, "sound",
                        "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.FeedbackParams", enumUserFeedback_SoundType);
                this.mRefUtil.invokeSetField(params.error.soundTone, objError, "soundTone",
                        "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.FeedbackParams");
                this.mRefUtil.invokeSetField(params.error.vibrator, objError, "vibrator",
                        "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.FeedbackParams");
                enum_SetField(params.error.led, objError, "led",
                        "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.FeedbackParams", enumUserFeedback_Led);
                // FeedbackPattern
                this.mRefUtil.invokeSetField(params.error.pattern.onPeriod, objError, "onPeriod",
                        "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.FeedbackParams");
                this.mRefUtil.invokeSetField(params.error.pattern.offPeriod, objError, "offPeriod",
                        "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.FeedbackParams");
                this.mRefUtil.invokeSetField(params.error.pattern.repeatCount, objError, "repeatCount",
                        "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.FeedbackParams");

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
                this.mRefUtil.invokeSetField(params.ocrAlert.pattern.onPeriod, objOcrAlert, "onPeriod",
                        "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.OcrAlert");
                this.mRefUtil.invokeSetField(params.ocrAlert.pattern.offPeriod, objOcrAlert, "offPeriod",
                        "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.OcrAlert");
                this.mRefUtil.invokeSetField(params.ocrAlert.pattern.repeatCount, objOcrAlert, "repeatCount",
                        "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.OcrAlert");
                enum_SetField(params.ocrAlert.resultMode, objOcrAlert, "resultMode",
                        "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.OcrAlert", enumUserFeedback_ocrAlert_ResultMode);

            }
            else if (buildModel.indexOf("DX-A6") >= 0 || buildModel.indexOf("DX-A4") >= 0) {
                // DX-A6 and DX-A4 use the same nested layout as BTA5, with pattern and image
                // objects. This branch has no dataSend section.
                objSuccess = this.mRefUtil.invokeGetField(
                        objUserFeedback, "success",
                        "com.fendelin.autoid.sdk.scan.scanparams.UserFeedback");
                objError = this.mRefUtil.invokeGetField(
                        objUserFeedback, "error",
                        "com.fendelin.autoid.sdk.scan.scanparams.UserFeedback");
                objOcrAlert = this.mRefUtil.invokeGetField(
                        objUserFeedback, "ocrAlert",
                        "com.fendelin.autoid.sdk.scan.scanparams.UserFeedback");
                objSuccessPattern = this.mRefUtil.invokeGetField(
                        objSuccess, "pattern",
                        "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.Success");
                objErrorPattern = this.mRefUtil.invokeGetField(
                        objError, "pattern",
                        "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.Error");
                objOcrAlertPattern = this.mRefUtil.invokeGetField(
                        objOcrAlert, "pattern",
                        "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.OcrAlert");
                objSuccessImage = this.mRefUtil.invokeGetField(
                        objSuccess, "image",
                        "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.Success");

                this.mRefUtil.invokeGetField(
                        objUserFeedback, "success",
                        "com.fendelin.autoid.sdk.scan.scanparams.UserFeedback");

                // Success
                enum_SetField(params.success.sound, objSuccess, "sound",
                        "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.Success", enumUserFeedback_SoundType);
                this.mRefUtil.invokeSetField(params.success.soundTone, objSuccess, "soundTone",
                        "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.Success");
                this.mRefUtil.invokeSetField(params.success.vibrator, objSuccess, "vibrator",
                        "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.Success");
                enum_SetField(params.success.led, objSuccess, "led",
                        "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.Success", enumUserFeedback_Led);
                // FeedbackPattern
                this.mRefUtil.invokeSetField(params.success.pattern.onPeriod, objSuccessPattern, "onPeriod",
                        "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.FeedbackPattern");
                this.mRefUtil.invokeSetField(params.success.pattern.offPeriod, objSuccessPattern, "offPeriod",
                        "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.FeedbackPattern");
                this.mRefUtil.invokeSetField(params.success.pattern.repeatCount, objSuccessPattern, "repeatCount",
                        "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.FeedbackPattern");
                // ImageOutput
                enum_SetField(params.success.image.save, objSuccessImage, "save",
                        "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.ImageOutput", enumUserFeedback_success_Save);
                // saveSize is copied only on this model group.
                enum_SetField(params.success.image.saveSize, objSuccessImage, "saveSize",
                        "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.ImageOutput", enumUserFeedback_success_SaveSize);
                enum_SetField(params.success.image.distance, objSuccessImage, "distance",
                        "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.ImageOutput", enumUserFeedback_success_Distance);

                // Error
                enum_SetField(params.error.sound, objError, "sound",
                        "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.Error", enumUserFeedback_SoundType);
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
                enum_SetField(params.ocrAlert.resultMode, objOcrAlert, "resultMode",
                        "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.OcrAlert", enumUserFeedback_ocrAlert_ResultMode);
            }
        }
        catch (NullPointerException ex) {
            return SdkStatus.INVALID_PARAM;
        }

        // The built UserFeedback is handed to the module's own setConfig by reflection. The
        // parameter type is given explicitly as clsUserFeedback so the method lookup matches that
        // signature.
        Object result = this.mRefUtil.invokeMethod(
                this.mScanManager, "setConfig", "com.fendelin.autoid.sdk.scan.ScanManager",
                new Class[] { clsUserFeedback }, new Object[] { objUserFeedback });

        // The module returns its own SdkStatus instance. It is translated to this SDK's enum by
        // constant name rather than by cast.
        Object objSdkStatus = this.mRefUtil.invokeMethod(
                result, "name", "com.fendelin.autoid.sdk.SdkStatus", null, null);
        // Enum.valueOf throws IllegalArgumentException when the returned name has no constant in
        // this SdkStatus. The cast throws ClassCastException if the reflected call yields
        // something other than a String.
        return SdkStatus.valueOf((String) objSdkStatus);
    }

    /**
     * Null means scanning is not available to this instance. setConfig then returns NOT_PERMIT
     * before doing any work.
     */
    protected Object mScanManager = null;
    /**
     * Every class lookup, instance creation, field access and method call in setConfig goes
     * through this helper.
     */
    protected ReflectionUtil mRefUtil;
}
