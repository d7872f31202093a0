/*
 * Holds the settings for reading dates from OCR text: an accepted date window, the field order,
 * allowed separators, and nested year, month and date options. Each nested holder has its own
 * setDefault, and the outer setDefault calls every one of them, so a single call resets the whole
 * tree. Before that call, enums and strings are null and numbers and flags are zero or false.
 */
package com.fendelin.autoid.sdk.scan.scanparams.ocr;

import com.fendelin.autoid.sdk.scan.scanparams.codeParams.Ocr;

public class OcrDateInput {
    /**
     * setDefault turns on all six flags, so by default no separator style is excluded.
     */
    public class Separator{
        public boolean slash;
        public boolean period;
        public boolean hyphen;
        public boolean space;
        public boolean no_separator;
        public boolean nen_getsu;

        public void setDefault(){
            this.slash = true;
            this.period = true;
            this.hyphen = true;
            this.space = true;
            this.no_separator = true;
            this.nen_getsu = true;
        }
    }
    public class Year {
        public class JPNCalendar{
            public int rangeFrom;
            public int rangeTo;
            public int startYear;
        }
        public Ocr.YearFormat format;
        public Ocr.YearJPN_Calendar treatYYasJPNCalendar;
        public final Year.JPNCalendar jpnCalendar1 = new JPNCalendar();
        public final Year.JPNCalendar jpnCalendar2 = new JPNCalendar();

        public void setDefault(){
            this.format = Ocr.YearFormat.YYYY_OR_YY;
            this.treatYYasJPNCalendar = Ocr.YearJPN_Calendar.DISABLE;
            this.jpnCalendar1.rangeFrom = 27;
            this.jpnCalendar1.rangeTo   = 30;
            this.jpnCalendar1.startYear = 1989;
            this.jpnCalendar2.rangeFrom = 1;
            this.jpnCalendar2.rangeTo   = 5;
            this.jpnCalendar2.startYear = 2019;

        }

        /**
         * The constructor is private, so only code inside OcrDateInput can create a Year; the
         * final year field holds the one instance made here.
         */
        private Year() {}

    }
    public class Month {
        public Ocr.MonthInEnglish monthInEnglish;

        public void setDefault(){
            this.monthInEnglish = Ocr.MonthInEnglish.CAPITAL_AND_SMALL;
        }
    }
    public class Date {
        public class Jochuge {
            public boolean enable;
            public int jo_date;
            public int chu_date;
            public int ge_date;

            /**
             * jochuge starts disabled, but its three values are still set to 10, 20 and 31.
             */
            public void setDefault() {
                this.enable = false;
                this.jo_date = 10;
                this.chu_date = 20;
                this.ge_date = 31;
            }
        }
        public Ocr.DateFormat format;
        public final Date.Jochuge jochuge = new Jochuge();

        /**
         * Resetting the date also resets its nested jochuge, so this one call is enough.
         */
        public void setDefault() {
            this.format = Ocr.DateFormat.DATE_ON_OFF;
            this.jochuge.setDefault();
        }

        private Date() {}

    }
    /**
     * Both bounds are stored as plain strings; nothing in this class parses or checks them.
     */
    public String dateFrom;
    public String dateTo;
    public Ocr.YearMonthDateInputOrder yearMonthDateOrder;
    public final Separator separator = new Separator();
    public Ocr.OneDigitMonthDate one_digit_month_date;
    public final Year year = new Year();
    public final Month month = new Month();
    public final Date date = new Date();

    /**
     * Each nested setDefault touches only its own holder, so the order of these calls does not
     * change the result.
     */
    public void setDefault(){
        this.dateFrom = "2017/01/01";
        this.dateTo   = "2029/12/31";
        this.yearMonthDateOrder = Ocr.YearMonthDateInputOrder.YEAR_MONTH_DATE;
        this.separator.setDefault();
        this.one_digit_month_date = Ocr.OneDigitMonthDate.ENABLE;
        this.year.setDefault();
        this.month.setDefault();
        this.date.setDefault();
    }
}
