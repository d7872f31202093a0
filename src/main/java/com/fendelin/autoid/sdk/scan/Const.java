/*
 * Collects fully qualified class names as strings, one constant per class, grouped by area: scan
 * manager, OCR settings, scan parameters, per-symbology code parameters, data format and output,
 * and user feedback. Names joined with "$" use Java's binary form for nested types, the form
 * Class.forName and ClassLoader.loadClass accept. The others name top-level classes.
 */
package com.fendelin.autoid.sdk.scan;

/**
 *  @class  Const
 *  @brief  内部クラス用
 */
public class Const {
    /**
     * This is the base for CLASS_DATA_LISTENER, which resolves to ScanManager$DataListener, a type
     * nested in ScanManager.
     */
    public 	static final String	CLASS_SCAN_MANAGER	= "com.fendelin.autoid.sdk.scan.ScanManager";
    public 	static final String	CLASS_DATA_LISTENER	= CLASS_SCAN_MANAGER + "$DataListener";
    public 	static final String	CLASS_DECODE_RESULT	= "com.fendelin.autoid.sdk.scan.DecodeResult";
    public 	static final String	CLASS_TUNING_PARAMS	= "com.fendelin.autoid.sdk.scan.scanparams.TuningParams";
    /**
     * This class lies in the sdk package itself, one level above scan, unlike the other names
     * here.
     */
    public 	static final String	CLASS_SDK_STATUS		= "com.fendelin.autoid.sdk.SdkStatus";

    /**
     * This is the parent of the four nested names below; each appends "$" and a member name, so
     * CLASS_OCR_DATEINPUT_MONTH ends in OcrDateInput$Month.
     */
    public 	static final String	CLASS_OCR_DATEINPUT			= "com.fendelin.autoid.sdk.scan.scanparams.ocr.OcrDateInput";
    public 	static final String	CLASS_OCR_DATEINPUT_DATE	= CLASS_OCR_DATEINPUT + "$Date";
    public 	static final String	CLASS_OCR_DATEINPUT_MONTH 	= CLASS_OCR_DATEINPUT + "$Month";
    public 	static final String	CLASS_OCR_DATEINPUT_SEPARATOR = CLASS_OCR_DATEINPUT + "$Separator";
    public 	static final String	CLASS_OCR_DATEINPUT_YEAR 		= CLASS_OCR_DATEINPUT + "$Year";

    /**
     * This has two levels of nesting: built from CLASS_OCR_DATEINPUT_DATE, it resolves to
     * OcrDateInput$Date$Jochuge, and the next line likewise resolves to
     * OcrDateInput$Year$JPNCalendar.
     */
    public 	static final String	CLASS_OCR_DATEINPUT_DATE_JOCHUGE	= CLASS_OCR_DATEINPUT_DATE + "$Jochuge";
    public 	static final String	CLASS_OCR_DATEINPUT_YEAR_JPNCALENDAR= CLASS_OCR_DATEINPUT_YEAR + "$JPNCalendar";

    public 	static final String	CLASS_OCR_DATEOUTPUT			= "com.fendelin.autoid.sdk.scan.scanparams.ocr.OcrDateOutput";
    public 	static final String CLASS_OCR_DETECTION 			= "com.fendelin.autoid.sdk.scan.scanparams.ocr.OcrDetection";
    /**
     * This and the next constant both name types nested in OcrDetection, OcrConfidenceLevel and
     * ConfidenceLevel; they are separate names, and neither is derived from the other.
     */
    public 	static final String CLASS_OCR_DETECTION_CONFIDENCELEVEL = CLASS_OCR_DETECTION + "$OcrConfidenceLevel";
    public 	static final String CLASS_OCR_DETECTION_CONFIDENCELEVEL_2 = CLASS_OCR_DETECTION + "$ConfidenceLevel";
    public 	static final String CLASS_OCR_MULTITARGET		= "com.fendelin.autoid.sdk.scan.scanparams.ocr.OcrMultiTarget";

    public 	static final String CLASS_OCR_STRINGFORMAT		= "com.fendelin.autoid.sdk.scan.scanparams.ocr.OcrStringFormat";
    public 	static final String CLASS_OCR_STRINGOUTPUT		= "com.fendelin.autoid.sdk.scan.scanparams.ocr.OcrStringOutput";
    public 	static final String CLASS_OCR_TARGET			= "com.fendelin.autoid.sdk.scan.scanparams.ocr.OcrTarget";

    /**
     * ScanParams is in package scanparams, while the classes below it are in the subpackage
     * scanParams, whose name differs only in letter case. The strings must keep that case exactly,
     * because class names are case-sensitive.
     */
    public 	static final String CLASS_SCAN_PARAMS						= "com.fendelin.autoid.sdk.scan.scanparams.ScanParams";
    public 	static final String CLASS_SCAN_PARAMS_AIMER					= "com.fendelin.autoid.sdk.scan.scanparams.scanParams.Aimer";
    public 	static final String CLASS_SCAN_PARAMS_COLLECTION				= "com.fendelin.autoid.sdk.scan.scanparams.scanParams.Collection";
    public 	static final String CLASS_SCAN_PARAMS_DECODER					= "com.fendelin.autoid.sdk.scan.scanparams.scanParams.Decoder";
    public 	static final String CLASS_SCAN_PARAMS_TARGET					= "com.fendelin.autoid.sdk.scan.scanparams.scanParams.Target";

    /**
     * This Target lives in its own package, scanParamsDX_A600, alongside the Target in scanParams
     * above; the two share a simple name and differ only by package.
     */
    public 	static final String CLASS_SCAN_PARAMS_TARGET_DX_A600				= "com.fendelin.autoid.sdk.scan.scanparams.scanParamsDX_A600.Target";

    public 	static final String CLASS_SCAN_PARAMS_TRIGGER					= "com.fendelin.autoid.sdk.scan.scanparams.scanParams.Trigger";
    /**
     * Despite the constant names, this and the next string name top-level classes in scanParams,
     * not types nested in Trigger or ContinuousMode, since neither contains "$".
     */
    public 	static final String CLASS_SCAN_PARAMS_TRIGGER_CONTINUOUSMODE	= "com.fendelin.autoid.sdk.scan.scanparams.scanParams.ContinuousMode";
    public 	static final String CLASS_SCAN_PARAMS_TRIGGER_CONTINUOUSMODE_SUCCESSCODESCOUNTER
                                                                        	= "com.fendelin.autoid.sdk.scan.scanparams.scanParams.SuccessCodesCounter";

    /**
     * There is one parameter class per code type, all in the codeParams subpackage, and each
     * string is a plain top-level name.
     */
    public 	static final String CLASS_CODE_PARAMS_CLASSMARGINCHECK		= "com.fendelin.autoid.sdk.scan.scanparams.codeParams.ClassMarginCheck";
    public 	static final String CLASS_CODE_PARAMS_CODABARNW7				= "com.fendelin.autoid.sdk.scan.scanparams.codeParams.CodabarNw7";
    public 	static final String CLASS_CODE_PARAMS_CODE128   				= "com.fendelin.autoid.sdk.scan.scanparams.codeParams.Code128";
    public 	static final String CLASS_CODE_PARAMS_CODE39   					= "com.fendelin.autoid.sdk.scan.scanparams.codeParams.Code39";
    public 	static final String CLASS_CODE_PARAMS_CODE93   					= "com.fendelin.autoid.sdk.scan.scanparams.codeParams.Code93";
    public 	static final String CLASS_CODE_PARAMS_COMPOSITEGS1_128		= "com.fendelin.autoid.sdk.scan.scanparams.codeParams.CompositeGs1_128";
    public 	static final String CLASS_CODE_PARAMS_COOP2OF5					= "com.fendelin.autoid.sdk.scan.scanparams.codeParams.Coop2Of5";
    public 	static final String CLASS_CODE_PARAMS_DATAMATRIX				= "com.fendelin.autoid.sdk.scan.scanparams.codeParams.Datamatrix";
    public 	static final String CLASS_CODE_PARAMS_GS1DATABAR				= "com.fendelin.autoid.sdk.scan.scanparams.codeParams.Gs1Databar";
    public 	static final String CLASS_CODE_PARAMS_INDUSTRIAL2OF5				= "com.fendelin.autoid.sdk.scan.scanparams.codeParams.Industrial2Of5";
    public 	static final String CLASS_CODE_PARAMS_ITF						= "com.fendelin.autoid.sdk.scan.scanparams.codeParams.Itf";
    public 	static final String CLASS_CODE_PARAMS_OCR						= "com.fendelin.autoid.sdk.scan.scanparams.codeParams.Ocr";
    public 	static final String CLASS_CODE_PARAMS_PDF417					= "com.fendelin.autoid.sdk.scan.scanparams.codeParams.Pdf417";
    public 	static final String CLASS_CODE_PARAMS_POSTAL					= "com.fendelin.autoid.sdk.scan.scanparams.codeParams.Postal";
    public 	static final String CLASS_CODE_PARAMS_QRCODE					= "com.fendelin.autoid.sdk.scan.scanparams.codeParams.QrCode";
    public 	static final String CLASS_CODE_PARAMS_UPCEANJAN					= "com.fendelin.autoid.sdk.scan.scanparams.codeParams.UpcEanJan";

    /**
     * CodeType, DataFormat and DataOutput sit directly in scanparams, while their helper classes
     * are in the lower-case subpackages dataformat and dataoutput.
     */
    public 	static final String CLASS_CODE_TYPE			= "com.fendelin.autoid.sdk.scan.scanparams.CodeType";
    public 	static final String CLASS_DATA_FORMAT		= "com.fendelin.autoid.sdk.scan.scanparams.DataFormat";
    public 	static final String CLASS_DATA_FORMAT_TRIM	= "com.fendelin.autoid.sdk.scan.scanparams.dataformat.Trim";
    public 	static final String CLASS_DATA_OUTPUT		= "com.fendelin.autoid.sdk.scan.scanparams.DataOutput";
    /**
     * This Collection is in dataoutput and differs from CLASS_SCAN_PARAMS_COLLECTION, which names
     * a Collection in scanParams.
     */
    public 	static final String CLASS_DATA_OUTPUT_COLLECTION		= "com.fendelin.autoid.sdk.scan.scanparams.dataoutput.Collection";
    public 	static final String CLASS_DATA_OUTPUT_INTENTOUTPUT		= "com.fendelin.autoid.sdk.scan.scanparams.dataoutput.IntentOutput";
    public 	static final String CLASS_DATA_OUTPUT_KEYSTROKEOUTPUT		= "com.fendelin.autoid.sdk.scan.scanparams.dataoutput.KeyStrokeOutput";

    /**
     * UserFeedback is in scanparams; the seven names after it are in the userfeedback subpackage.
     */
    public 	static final String CLASS_USER_FEEDBACK			= "com.fendelin.autoid.sdk.scan.scanparams.UserFeedback";
    public 	static final String CLASS_USER_FEEDBACK_DATASEND = "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.DataSend";
    public 	static final String CLASS_USER_FEEDBACK_ERROR	 = "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.Error";
    public 	static final String CLASS_USER_FEEDBACK_FEEDBACKPARAMS  = "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.FeedbackParams";
    public 	static final String CLASS_USER_FEEDBACK_FEEDBACKPATTERN = "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.FeedbackPattern";
    public 	static final String CLASS_USER_FEEDBACK_IMAGEOUTPUT	 = "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.ImageOutput";
    public 	static final String CLASS_USER_FEEDBACK_OCRALERT = "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.OcrAlert";
    public 	static final String CLASS_USER_FEEDBACK_SUCCESS	 = "com.fendelin.autoid.sdk.scan.scanparams.userfeedback.Success";
}
