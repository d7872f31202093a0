package com.fendelin.autoid.sdk.scan.scanparams.codeParams;

import com.fendelin.autoid.sdk.scan.scanparams.ocr.OcrDateInput;
import com.fendelin.autoid.sdk.scan.scanparams.ocr.OcrDateOutput;
import com.fendelin.autoid.sdk.scan.scanparams.ocr.OcrDetection;
import com.fendelin.autoid.sdk.scan.scanparams.ocr.OcrMultiTarget;
import com.fendelin.autoid.sdk.scan.scanparams.ocr.OcrStringFormat;
import com.fendelin.autoid.sdk.scan.scanparams.ocr.OcrStringOutput;
import com.fendelin.autoid.sdk.scan.scanparams.ocr.OcrTarget;

/**
 * This is a class for OCR parameters.
 */
public class Ocr {

    /** settable month names in English */
    public enum MonthInEnglish {
        /** month names in English are not read */
        DISABLE,
        /** capital letters only */
        CAPITAL_ONLY,
        /** capital and small letters */
        CAPITAL_AND_SMALL,
    }
    /** Desired level of background change*/
    public enum BackgroundIrregularLevel {
        /** no irregular background */
        NONE,
        /** light irregular background */
        LIGHT,
        /** dark irregular background */
        DARK
    }
    /** Desired rotation of the string */
    public enum StringRotation {
        /** Only string rotated at 0 degrees */
        ZERO_DEGREES,
        /** Only string rotated at 180 degrees */
        ONE_HUNDRED_EIGHTY_DEGREES,
        /** Both string rotated at 0 degrees and 180 degrees */
        BOTH
    }
    /** Type of the color inversion */
    public enum ColorInversion {
        /** Only black on white */
        BLACK_ON_WHITE,
        /** Only white on black */
        WHITE_ON_BLACK,
        /** Both black on white and white on black */
        AUTO
    }
    /** Characters used to separate */
    public enum DateOutputSeparator {
        /** no separator */
        NONE,
        /** slash line (/) */
        SLASH,
        /** period (.) */
        PERIOD,
        /** hyphen (-) */
        HYPHEN,
        /** space */
        SPACE
    }
    /** Definition of the order of year, month, and date */
    public enum YearMonthDateOutputOrder {
        /**
         * Order names read left to right: YYYYMMDD puts a four-digit year, then month, then day;
         * MMYY gives only a two-digit month and two-digit year, with no day.
         */
        YYYYMMDD,
        YYYYMM,
        YYMMDD,
        YYMM,
        MMDDYYYY,
        MMYYYY,
        MMDDYY,
        MMYY,
        DDMMYYYY,
        DDMMYY

    }
    /** Define the date output format */
    public enum DateFormat {
        /** date output on */
        DATE_ON,
        /** date output off */
        DATE_OFF,
        /** date output on, falling back to the raw string */
        DATE_ON_OFF
    }
    /** Desired judgement of Japanese year.*/
    public enum YearJPN_Calendar {
        /** Japanese calendar is not used */
        DISABLE,
        /** The Japanese year calendar1 is available. */
        ENABLE_JPN_CALENDER_1,
        /** The Japanese year calendar2 is available. */
        ENABLE_JPN_CALENDER_2
    }
    /** Output year format */
    public enum YearFormat {
        /** four digit year only */
        YYYY,
        /** 2 digit year (YY) detection is enabled. */
        YYYY_OR_YY
    }
    /** Desired judgement of one digit month or date */
    public enum OneDigitMonthDate {
        /** one digit month or date is not read */
        DISABLE,
        /** one digit month or date is read */
        ENABLE,
        /** one digit month or date is read when separated by a symbol */
        ENABLE_SYMBOL
    }
    /** Desired order of year, month and date */
    public enum YearMonthDateInputOrder {
        /** year, month, date */
        YEAR_MONTH_DATE,
        /** date, month, year */
        DATE_MONTH_YEAR,
        /** month, date, year  */
        MONTH_DATE_YEAR,
        /** auto */
        AUTO
    }
    /** Type of the substring */
    public enum SubstringType {
        /** general string */
        GENERAL_STRING,
        /** date */
        DATE
    }

    /** Arrangement of the substrings */
    public enum SubstringArrangement {
        /** The arrangement is judged automatically. */
        AUTO,
        /** The string is located vertically. */
        VERTICALLY_ALIGNED,
        /** The string is located horizontally. */
        HORIZONTALLY_ALIGNED
    }
    /**
     * Each group is created once and the field is final, so callers change settings through these
     * objects rather than by replacing them.
     */
    public final OcrTarget ocrTarget = new OcrTarget();
    /**
     * Date input rules, such as accepted separators, the valid date range and the year
     * interpretation, live in this object.
     */
    public final OcrDateInput ocrDateInput = new OcrDateInput();
    public final OcrDateOutput ocrDateOutput = new OcrDateOutput();
    public final OcrDetection ocrDetection = new OcrDetection();
    public final OcrStringFormat ocrStringFormat = new OcrStringFormat();
    public final OcrStringOutput ocrStringOutput = new OcrStringOutput();
    /**
     * Holds the multi-target settings; it is reset along with every other group by setDefault.
     */
    public final OcrMultiTarget ocrMultiTarget = new OcrMultiTarget();

    /**
     * Resets every OCR group to its own defaults; the groups are independent, so the order of
     * these calls does not matter.
     */
    public void setDefault () {
        ocrTarget.setDefault();
        ocrDateInput.setDefault();
        ocrDateOutput.setDefault();
        ocrDetection.setDefault();
        ocrStringFormat.setDefault();
        ocrStringOutput.setDefault();
        // Any new group field added to this class must also be reset here, or it keeps whatever
        // value it had before.
        ocrMultiTarget.setDefault();
    }
}
