package com.fendelin.autoid.sdk.scan;
import android.os.Build;

import com.fendelin.autoid.sdk.ReflectionUtil;
import com.fendelin.autoid.sdk.SdkStatus;
import com.fendelin.autoid.sdk.scan.scanparams.codeParams.Ocr;

/**
 * Copies a caller's Ocr settings into an Ocr instance created through mRefUtil and sends it to
 * mScanManager. The result is returned as a local SdkStatus. Some fields are written only on
 * certain device models.
 */
public abstract class ScanManager {

    protected Object mScanManager = null;
    /////////////////////////
    // OCR機能
    //
    protected ReflectionUtil mRefUtil;

    /**
     * These enum class objects are passed to enum_SetField as the target type for each enum field.
     * They must be set before setConfig runs.
     */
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

    /////////////////////////////////////////////////////////////////////////////////////

    /**
     * OCR設定クラスをスキャナに設定します。
     * @param ocr OCR設定クラスインスタンス
     * @return 設定結果
     */
    public SdkStatus setConfig(Ocr ocr) {
        // Without a bound scan manager nothing can be sent, so the call is refused before any
        // reflection work.
        if (mScanManager == null) {
            return SdkStatus.NOT_PERMIT;
        }

        Class<?> classObject;
        Object reflectionInstance;
        Object result = null;

        // If the Ocr class cannot be resolved through mRefUtil, there is nothing to build the
        // settings into, so the call fails.
        classObject = mRefUtil.getClassObject("com.fendelin.autoid.sdk.scan.scanparams.codeParams.Ocr");
        if (classObject == null) {
            return SdkStatus.FAIL;
        }
        reflectionInstance = mRefUtil.getReflectionInstance("com.fendelin.autoid.sdk.scan.scanparams.codeParams.Ocr");

        // Defaults are applied before any field is copied across. Anything this method does not
        // copy, such as fields skipped for the current model, is therefore sent with its default
        // value.
        mRefUtil.invokeMethod(reflectionInstance, "setDefault", "com.fendelin.autoid.sdk.scan.scanparams.codeParams.Ocr", null, null);

        //////////////////////////////////////////////////////////

        Object ocrTargetObj = mRefUtil.invokeGetField(reflectionInstance, "ocrTarget", "com.fendelin.autoid.sdk.scan.scanparams.codeParams.Ocr"); // ocrTarget
        Object ocrStringFormatObj = mRefUtil.invokeGetField(reflectionInstance, "ocrStringFormat", "com.fendelin.autoid.sdk.scan.scanparams.codeParams.Ocr"); // ocrStringFormat
        Object ocrStringOutputObj = mRefUtil.invokeGetField(reflectionInstance, "ocrStringOutput", "com.fendelin.autoid.sdk.scan.scanparams.codeParams.Ocr"); // ocrStringOutput
        Object ocrDateInputObj = mRefUtil.invokeGetField(reflectionInstance, "ocrDateInput", "com.fendelin.autoid.sdk.scan.scanparams.codeParams.Ocr"); // ocrDateInput
        // The nested objects are fetched from the fresh instance once, up front, and are then
        // filled in place below. Each later write goes into one of these objects and is sent along
        // with reflectionInstance.
        Object separatorObj = mRefUtil.invokeGetField(ocrDateInputObj, "separator", "com.fendelin.autoid.sdk.scan.scanparams.ocr.OcrDateInput"); // Separator
        Object yearObj = mRefUtil.invokeGetField(ocrDateInputObj, "year", "com.fendelin.autoid.sdk.scan.scanparams.ocr.OcrDateInput"); // Year
        Object jpnCalendar1Obj = mRefUtil.invokeGetField(yearObj, "jpnCalendar1", "com.fendelin.autoid.sdk.scan.scanparams.ocr.OcrDateInput$Year"); // JPNCalendar1
        Object jpnCalendar2Obj = mRefUtil.invokeGetField(yearObj, "jpnCalendar2", "com.fendelin.autoid.sdk.scan.scanparams.ocr.OcrDateInput$Year"); // JPNCalendar2
        Object monthObj = mRefUtil.invokeGetField(ocrDateInputObj, "month", "com.fendelin.autoid.sdk.scan.scanparams.ocr.OcrDateInput"); // Month
        Object dateObj = mRefUtil.invokeGetField(ocrDateInputObj, "date", "com.fendelin.autoid.sdk.scan.scanparams.ocr.OcrDateInput"); // Date
        Object jochugeObj = mRefUtil.invokeGetField(dateObj, "jochuge", "com.fendelin.autoid.sdk.scan.scanparams.ocr.OcrDateInput$Date"); // Jochuge
        Object ocrDateOutputObj = mRefUtil.invokeGetField(reflectionInstance, "ocrDateOutput", "com.fendelin.autoid.sdk.scan.scanparams.codeParams.Ocr"); // ocrDateOutput
        Object ocrDetectionObj = null;
        ocrDetectionObj = mRefUtil.invokeGetField(reflectionInstance, "ocrDetection", "com.fendelin.autoid.sdk.scan.scanparams.codeParams.Ocr"); // ocrDetection
        Object confidenceLevelObj = mRefUtil.invokeGetField(ocrDetectionObj, "confidenceLevel", "com.fendelin.autoid.sdk.scan.scanparams.ocr.OcrDetection"); // ConfidenceLevel
        Object ocrMultiTargetObj = mRefUtil.invokeGetField(reflectionInstance, "ocrMultiTarget", "com.fendelin.autoid.sdk.scan.scanparams.codeParams.Ocr");  // ocrMultiTarget


        try {
            /////////////// ocrTarget ////////////////////////////
            mRefUtil.invokeSetField(ocr.ocrTarget.substringCounts, ocrTargetObj, "substringCounts", "com.fendelin.autoid.sdk.scan.scanparams.ocr.OcrTarget");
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
            // The same model string is reused for the separator choice and for the detection
            // settings, so both sets of decisions always agree for one device.
            String model = Build.MODEL;
            // Only BTA5000 and DX-A6000/DX-A4000 receive the space separator. On BTA7000, and on
            // any model that matches none of the checks, the space field keeps its default value.
            if (model.indexOf("BTA5") >= 0) {
                mRefUtil.invokeSetField(ocr.ocrDateInput.separator.space, separatorObj, "space", "com.fendelin.autoid.sdk.scan.scanparams.ocr.OcrDateInput$Separator");
            } else if (model.indexOf("BTA7") >= 0) {
                // This branch is left empty on purpose so that BTA7000 never has the space
                // separator written.
                ;
            } else if (model.indexOf("DX-A6") >= 0 || model.indexOf("DX-A4") >= 0) {
                mRefUtil.invokeSetField(ocr.ocrDateInput.separator.space, separatorObj, "space", "com.fendelin.autoid.sdk.scan.scanparams.ocr.OcrDateInput$Separator");
            }
            mRefUtil.invokeSetField(ocr.ocrDateInput.separator.no_separator, separatorObj, "no_separator", "com.fendelin.autoid.sdk.scan.scanparams.ocr.OcrDateInput$Separator");
            mRefUtil.invokeSetField(ocr.ocrDateInput.separator.nen_getsu, separatorObj, "nen_getsu", "com.fendelin.autoid.sdk.scan.scanparams.ocr.OcrDateInput$Separator");


            ///////////////// Year //////////////////////

            enum_SetField(ocr.ocrDateInput.year.format, yearObj, "format", "com.fendelin.autoid.sdk.scan.scanparams.ocr.OcrDateInput$Year", enumOcr_YearFormat);
            enum_SetField(ocr.ocrDateInput.year.treatYYasJPNCalendar, yearObj, "treatYYasJPNCalendar", "com.fendelin.autoid.sdk.scan.scanparams.ocr.OcrDateInput$Year", enumOcr_YearJPN_Calendar);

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
                // The BTA7000 and DX-A6000/DX-A4000 branches name the nested class
                // OcrDetection$OcrConfidenceLevel, while the BTA5000 branch uses
                // OcrDetection$ConfidenceLevel. Both are written to the same confidenceLevelObj,
                // so each name must match what that model expects.
                mRefUtil.invokeSetField(ocr.ocrDetection.confidenceLevel.successAlertBoundary, confidenceLevelObj, "successAlertBoundary", "com.fendelin.autoid.sdk.scan.scanparams.ocr.OcrDetection$OcrConfidenceLevel");
                mRefUtil.invokeSetField(ocr.ocrDetection.confidenceLevel.alertFailureBoundary, confidenceLevelObj, "alertFailureBoundary", "com.fendelin.autoid.sdk.scan.scanparams.ocr.OcrDetection$OcrConfidenceLevel");

                //  それ以外
                int ocrDetection_BackgroundLevel = 0;
                enum_SetField(ocr.ocrDetection.stringRotation, ocrDetectionObj, "stringRotation", "com.fendelin.autoid.sdk.scan.scanparams.ocr.OcrDetection", enumOcr_StringRotation);
                // The BTA7000 takes the background level as a plain int rather than an enum. NONE
                // maps to 0, LIGHT to 1 and DARK to 2. Any other value stays at 0, the same as
                // NONE.
                if (Ocr.BackgroundIrregularLevel.NONE != ocr.ocrDetection.backgroundIrregularLevel) /* ナシ 0 */ {
                    if (Ocr.BackgroundIrregularLevel.LIGHT == ocr.ocrDetection.backgroundIrregularLevel) /* 小 1 */ {
                        ocrDetection_BackgroundLevel = 1;
                    } else if (Ocr.BackgroundIrregularLevel.DARK == ocr.ocrDetection.backgroundIrregularLevel) /* 大 2 */ {
                        ocrDetection_BackgroundLevel = 2;
                    }
                }
                // This writes an int into the same field name that the other models fill through
                // enum_SetField, so the value type here must stay in step with the BTA7000 side.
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
            mRefUtil.invokeSetField(ocr.ocrMultiTarget.separatorEnable, ocrMultiTargetObj, "separatorEnable", "com.fendelin.autoid.sdk.scan.scanparams.ocr.OcrMultiTarget");
            mRefUtil.invokeSetField(ocr.ocrMultiTarget.separator, ocrMultiTargetObj, "separator", "com.fendelin.autoid.sdk.scan.scanparams.ocr.OcrMultiTarget");

            //////////////////////////////////////////////////////////

        } catch (NullPointerException e) {
            return SdkStatus.INVALID_PARAM; // NULL設定なのでINVALID_PARAM
        }

        final String stString = "com.fendelin.autoid.sdk.scan.ScanManager";
        // The copied reflectionInstance is sent, not the caller's ocr object. The parameter type
        // is given as classObject, the Ocr class that was looked up through mRefUtil.
        result = mRefUtil.invokeMethod(mScanManager, "setConfig", stString, new Class[]{classObject}, new Object[]{reflectionInstance});

        // The returned status object is turned into the local SdkStatus by its name(). A name with
        // no matching local constant makes valueOf throw IllegalArgumentException.
        return SdkStatus.valueOf((String) mRefUtil.invokeMethod(result, "name", "com.fendelin.autoid.sdk.SdkStatus", null, null));
    }

}
