package com.fendelin.autoid.sdk.scan;
import android.os.Build;

import com.fendelin.autoid.sdk.ReflectionUtil;
import com.fendelin.autoid.sdk.SdkStatus;
import com.fendelin.autoid.sdk.scan.scanparams.codeParams.Ocr;

/**
 * Class for reading barcode or characters.
 */
public abstract class ScanManager {
    protected Object mScanManager = null;
    protected ReflectionUtil mRefUtil;

    /**
     * Gets the OCR settings for character scanning.
     * Settings the device model does not support are taken from the defaults.
     *
     * @param ocr Ocr object.
     * @return result
     */
    public SdkStatus getConfig(final Ocr ocr) {
        // NOT_PERMIT means no manager instance was bound. Nothing is read and the caller's ocr is
        // left untouched.
        if (mScanManager == null) {
            return SdkStatus.NOT_PERMIT;
        }

        // Fallback values for the model-specific fields the device does not report. It is built
        // before anything is read so every branch below can copy from it.
        Ocr ocrDefault = new Ocr();
        ocrDefault.setDefault();

        // get class of settings for OCR
        Class classOcr = mRefUtil.getClassObject("com.fendelin.autoid.sdk.scan.scanparams.codeParams.Ocr");
        // If the Ocr class cannot be resolved through the reflection helper, the device cannot be
        // asked for its settings.
        if (classOcr == null) {
            return SdkStatus.FAIL;
        }
        // A fresh Ocr instance that the device's getConfig fills in. All values below are read
        // back from this object, not from the caller's ocr.
        Object sdkOcrSetting = mRefUtil.getReflectionInstance("com.fendelin.autoid.sdk.scan.scanparams.codeParams.Ocr");
        Class[] parameterTypes = {
                classOcr
        };
        Object[] params = {
                sdkOcrSetting
        };
        // The device call returns its own SdkStatus type. It is turned into this SdkStatus by enum
        // name at line 46, so both enums must use matching constant names or valueOf throws
        // IllegalArgumentException.
        Object callObject = mRefUtil.invokeMethod(mScanManager, "getConfig", "com.fendelin.autoid.sdk.scan.ScanManager", parameterTypes, params);

        Object result = mRefUtil.invokeMethod(callObject, "name", "com.fendelin.autoid.sdk.SdkStatus", null, null);
        SdkStatus sdkStatus = SdkStatus.valueOf((String) result);

        // On any status other than SUCCESS, the caller's ocr is not changed.
        if (sdkStatus != SdkStatus.SUCCESS) {
            return SdkStatus.valueOf(sdkStatus.name());
        }

        // Read the nested setting objects first. The scalar fields below are then pulled from
        // them. Each read names the class that declares the field, including nested classes
        // written as Outer$Inner.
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

        // Device model name; the substring checks below pick which fields this model supports.
        String model = Build.MODEL;

        // set to assigned settings
        ocr.ocrTarget.substringCounts = (Integer) mRefUtil.invokeGetField(ocrTarget, "substringCounts", "com.fendelin.autoid.sdk.scan.scanparams.ocr.OcrTarget");
        // setMyEnum converts the device's enum into the matching Ocr enum type passed as the
        // second argument.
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
        // Only a model string containing BTA5, BTA7, DX-A6 or DX-A4 sets separator.space; on any
        // other model the caller's existing value is left unchanged.
        if (model.indexOf("BTA5") >= 0) {
            ocr.ocrDateInput.separator.space = (Boolean) mRefUtil.invokeGetField(separator, "space", "com.fendelin.autoid.sdk.scan.scanparams.ocr.OcrDateInput$Separator");
        } else if (model.indexOf("BTA7") >= 0) {
            // BTA7 ignores the device value and takes space from the local defaults built at the
            // start of the method.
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

        // The detection block depends on the model. Each branch reads only the fields that model
        // supports and copies the rest from ocrDefault. On a model matching none of the checks,
        // every ocrDetection field keeps whatever the caller passed in.
        if (model.indexOf("BTA5") >= 0) {
            // BTA5 reads the confidence level through OcrDetection$ConfidenceLevel and takes
            // validCamera and colorInversion from the defaults.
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

            // On BTA7 backgroundIrregularLevel comes back as an int, not an enum, so it is mapped
            // by hand: 0 is NONE, 1 is LIGHT, 2 is DARK, and any other value also becomes NONE.
            // Unboxing throws if the field read returns null.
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

        ocr.ocrMultiTarget.substringArrangement = (Ocr.SubstringArrangement) setMyEnum(mRefUtil.invokeGetField(ocrMultiTarget, "substringArrangement", "com.fendelin.autoid.sdk.scan.scanparams.ocr.OcrMultiTarget"), Ocr.SubstringArrangement.class);
        ocr.ocrMultiTarget.separatorEnable = (Boolean) mRefUtil.invokeGetField(ocrMultiTarget, "separatorEnable", "com.fendelin.autoid.sdk.scan.scanparams.ocr.OcrMultiTarget");
        // The multi-target separator is copied as an Integer, not converted to an enum.
        ocr.ocrMultiTarget.separator = (Integer) mRefUtil.invokeGetField(ocrMultiTarget, "separator", "com.fendelin.autoid.sdk.scan.scanparams.ocr.OcrMultiTarget");

        // Only reached on success; the returned status is always SUCCESS here.
        return SdkStatus.valueOf(sdkStatus.name());
    }

}
