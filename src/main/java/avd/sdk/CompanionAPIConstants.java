/*
 * Defines the numeric codes of the Companion API as public static final fields with no methods, so
 * each value is a compile-time constant copied into any class that uses it, and changing one means
 * recompiling those classes. One-byte category codes come first; every other group holds int
 * codes, most written as four hex digits. Many values repeat across groups, so a code only has
 * meaning next to its group. In the scanner groups the low byte is the same for every field naming
 * the same barcode type, and the enable codes are all computed from one base value.
 */
package avd.sdk;

/**
* Contains constants used by the API interface
*/
public class CompanionAPIConstants
{
    //Category + Command + SubCommand
    public final static byte CAT_SYSTEM = 0x00;
    /**
     * Categories are the byte values 0x00 through 0x07 in order; they are declared as byte while
     * every other field is int, so they fit a one-byte slot without a cast.
     */
    public final static byte CAT_PRINTER = 0x01;
    public final static byte CAT_SCANNER = 0x02;
    public final static byte CAT_DIAGNOSTIC = 0x03;
    public final static byte CAT_RFID = 0x04;
    public final static byte CAT_RFID_CONFIG = 0x05;
    public final static byte CAT_MULTI_PRINTER = 0x06;
    public final static byte CAT_MULTI_PRINTER_STATUS = 0x07;

	//System connections
    public final static int CON_BLUETOOTH = 0x0000;
    /**
     * Sequential values 0 to 3; the 0 used for Bluetooth is also the value of CON_LNT further
     * down.
     */
    public final static int CON_WIFI = 0x0001;
    public final static int CON_USB = 0x0002;
    public final static int CON_ALL = 0x0003;
    
    //System Get Operations
    public final static int SYS_SET_TRIGGERMODE = 0x1100;
    public final static int SYS_SET_BATTERYVOLTAGE = 0x1200;
    public final static int SYS_SET_BATTERYPERCENT = 0x1300;
    public final static int SYS_SET_DEVICECOMPONENTS = 0x1400;
    public final static int SYS_SET_VERSIONSTRING = 0x1600;
    public final static int SYS_SET_VOLUME = 0x1700;
    public final static int SYS_SET_FEEDKEYMESSAGES = 0x1800;
    /**
     * 0xFF12 and 0xFF11 are above 32767, so casting them to short gives negative numbers (0xFF12
     * becomes -238); masking with 0xFFFF brings the original value back.
     */
    public final static int SYS_SET_STATUS = 0xFF12;
    public final static int SYS_SET_BUTTONSTATUS = 0xFF11;
    public final static int SYS_SET_DEVICETYPE = 0x1500;
    
    
    
    //System Get Operations Enums/Constants
    public final static int SYS_TM_CON_SCAN = 0x00;
    public final static int SYS_TM_CON_DROP = 0x01;
    public final static int SYS_TM_CON_FORWARD = 0x02;
    /**
     * CON_BTN_TRIGGER and CON_BTN_UP are both 0, and CON_BTN_DOWN and CON_BTN_FEED are both 1, so
     * a comparison cannot tell the names in a pair apart and one switch cannot use both names of a
     * pair as case labels.
     */
    public final static int CON_BTN_TRIGGER = 0x00;
    public final static int CON_BTN_UP = 0x00;
    public final static int CON_BTN_DOWN = 0x01;
    public final static int CON_BTN_FEED = 0x01;
    
    //System Commands
    public final static int SYS_COM_SLEEP = 0x1100;
    /**
     * Command codes reuse the values of the system get operations above (sleep and trigger mode
     * are both 0x1100, shutdown and battery percent both 0x1300), so the number alone does not
     * tell a command from a property.
     */
    public final static int SYS_COM_SOFTRESET = 0x1200;
    public final static int SYS_COM_FACTORYRESET = 0x1400;
    public final static int SYS_COM_SHUTDOWN = 0x1300;
    public final static int SYS_COM_DEFAULT = 0x1500;
    
    //Printer Get Operations
    public final static int PRT_SET_CALIBRATIONSTATUS = 0xFF14;
    public final static int PRT_SET_BLACKMARK = 0xFF13;
    public final static int PRT_SET_SUPPLYTYPE = 0x1100;
    public final static int PRT_SET_SUPPLYPOSITION = 0x1200;
    public final static int PRT_SET_ENERGY = 0x3500;
    public final static int PRT_SET_CONTRAST = 0x3400;
    public final static int PRT_SET_HORIZONTALPRINTADJUST = 0x1600;
    public final static int PRT_SET_VERTICALPRINTADJUST = 0x1700;
    public final static int PRT_SET_SPEED = 0x1500;
    public final static int PRT_SET_FEEDDISTANCE = 0x1400;
    public final static int PRT_SET_FEEDMODE = 0x1300;
    public final static int PRT_SET_BACKFEED = 0x1800;
    public final static int PRT_SET_BACKFEEDDISTANCE = 0x2100;
    public final static int PRT_SET_OVERFEED = 0x2200;
    public final static int PRT_SET_OVERFEEDDISTANCE = 0x2300;
    public final static int PRT_SET_BLACKMARKCALIBRATIONVALUE = 0x3700;
    public final static int PRT_SET_NONINDEXLINEMODE = 0x3800;
    public final static int PRT_SET_MAXLABELLENGTH = 0x4100;
    
    
    //Printer Get Operations Enums/Constants
    public final static int PRT_ST_CON_DIECUT = 1;
    /**
     * Supply-type options start at 1, so 0 matches none of them; the energy options below start at
     * 0.
     */
    public final static int PRT_ST_CON_BLACKMARK = 2;
    public final static int PRT_ST_CON_NONE = 3;
    public final static int PRT_ST_CON_ONDEMAND = 4;
    public final static int PRT_ST_CON_LINEMODE = 5;
    public final static int PRT_EN_CON_STANDARD = 0;
    public final static int PRT_EN_CON_HIGH = 1;
	
    //Printer Commands
    public final static int PRT_COM_ABORTERROR = 0x1400;
    /**
     * Printer commands overlap printer get codes in the same way: 0x1400 is both abort error and
     * feed distance, and 0x3500 is both abort print jobs and energy.
     */
    public final static int PRT_COM_ABORTPRINTJOBS = 0x3500;
    public final static int PRT_COM_CHECKERBOARD = 0x2100;
    public final static int PRT_COM_CLEARERROR = 0x1300;
    public final static int PRT_COM_FEED = 0x1100;
    public final static int PRT_COM_GRAYSCALE = 0x2200;
    public final static int PRT_COM_INDEXTOBLACK = 0x3400;
    public final static int PRT_COM_RESYNC = 0x1200;
    public final static int PRT_COM_CALIBRATEBLACKMARK = 0x2300;
    
    
    //Scanner Get Operations
    public final static int SCN_SET_AIMDURATION = 0x2300;
    /**
     * Scanner get codes take two forms: 0xnn00 codes with a zero low byte, and 0x13nn to 0x16nn
     * codes whose low byte depends on the barcode type.
     */
    public final static int SCN_SET_TIMEOUT = 0x2200;
    public final static int SCN_SET_SCANMODE = 0x2100;
    public final static int SCN_SET_LINEARSECURITY = 0x2400;
    public final static int SCN_SET_BIDIRREDUNDANCY = 0x2600;
    public final static int SCN_SET_PICKLISTMODE = 0x2500;
    public final static int SCN_SET_TRANSLATEE1TOA_UPCEAN = 0x3200;
    public final static int SCN_SET_TRANSLATEETOA_UPCEAN = 0x3100;
    public final static int SCN_SET_TRANSLATE8TO13_UPCEAN = 0x3400;
    public final static int SCN_SET_SUPPLEMENT_UPCEAN = 0x3500;
    public final static int SCN_SET_SUPPLEMENTREDUNDANCY_UPCEAN = 0x3600;
    public final static int SCN_SET_EANZEROEXTEND_UPCEAN = 0x3300;
    /**
     * Transmit codes share high byte 0x16 and take the barcode's low byte; Code 39, for example,
     * uses 0x0B here and in 0x150B, 0x130B, 0x140B and its enable code 0x110B.
     */
    public final static int SCN_SET_TRANSMITCD_UPCA = 0x1601;
    public final static int SCN_SET_TRANSMITCD_UPCE = 0x1602;
    public final static int SCN_SET_TRANSMITCD_UPCE1 = 0x1603;
    public final static int SCN_SET_TRANSMITCD_CODE39 = 0x160B;
    public final static int SCN_SET_TRANSMITCD_I2OF5 = 0x160E;
    public final static int SCN_SET_TRANSMITCD_MSI = 0x1611;
    public final static int SCN_SET_USEMOD10MOD11CDALG_MSI = 0x5300;
    public final static int SCN_SET_USE2CDS_MSI = 0x5200;
    public final static int SCN_SET_VERIFYCD_CODE39 = 0x150B;
    public final static int SCN_SET_VERIFYCD_I2OF5 = 0x150E;
    public final static int SCN_SET_TRANSMITUPCAPREAMBLE_UPCEAN = 0x3700;
    public final static int SCN_SET_TRANSMITUPCEPREAMBLE_UPCEAN = 0x3800;
    public final static int SCN_SET_TRANSMITUPCE1PREAMBLE_UPCEAN = 0x4100;
    public final static int SCN_SET_SECURITY_UPCEAN = 0x4200;
    /**
     * Length pairs use high byte 0x13 for the first length and 0x14 for the second with the same
     * low byte, so 0x1310 and 0x1410 both belong to Codabar, whose enable code works out to
     * 0x1110.
     */
    public final static int SCN_SET_LENGTH1_CODABAR = 0x1310;
    public final static int SCN_SET_LENGTH2_CODABAR = 0x1410;
    public final static int SCN_SET_CLSIEDIT_CODABAR = 0x4300;
    public final static int SCN_SET_NOTISEDIT_CODABAR = 0x4400;
    public final static int SCN_SET_LENGTH1_CODE128 = 0x1308;
    public final static int SCN_SET_LENGTH2_CODE128 = 0x1408;
    public final static int SCN_SET_TO128EMULATION_PDF417 = 0x5500;
    public final static int SCN_SET_LENGTH1_CODE39 = 0x130B;
    public final static int SCN_SET_LENGTH2_CODE39 = 0x140B;
    public final static int SCN_SET_CODE32PREFIX_CODE39 = 0x4500;
    public final static int SCN_SET_FULLASCII_CODE39 = 0x4700;
    public final static int SCN_SET_TRANSLATETOCODE32_CODE39 = 0x4600;
    public final static int SCN_SET_LENGTH1_CODE93 = 0x130D;
    public final static int SCN_SET_LENGTH2_CODE93 = 0x140D;
    public final static int SCN_SET_LENGTH1_I2OF5 = 0x130E;
    public final static int SCN_SET_LENGTH2_I2OF5 = 0x140E;
    public final static int SCN_SET_TRANSLATETOEAN13_I2OF5 = 0x4800;
    public final static int SCN_SET_LENGTH1_D2OF5 = 0x130F;
    public final static int SCN_SET_LENGTH2_D2OF5 = 0x140F;
    public final static int SCN_SET_LENGTH1_MSI = 0x1311;
    public final static int SCN_SET_LENGTH2_MSI = 0x1411;
    public final static int SCN_SET_CONVERTTOUPCEAN_RSS = 0x5400;
    public final static int SCN_SET_INVERSE_QRCODE = 0x5800;
    public final static int SCN_SET_INVERSE_DATAMATRIX = 0x5600;
    public final static int SCN_SET_MIRROR_DATAMATRIX = 0x5700;
    //2D Enable
    public final static int SCN_SET_ENABLE_RSS14 = 0x1112;
    /**
     * Every enable code below is an offset from SCN_SET_ENABLE_RSS14 (0x1112), directly or through
     * SCN_SET_ENABLE_CCCCOMPOSITE, so changing that one value moves 27 other fields with it; the
     * 28 codes together fill 0x1101 to 0x111C with no gap or repeat.
     */
    public final static int SCN_SET_ENABLE_RSSLIMITED = SCN_SET_ENABLE_RSS14 + 1;
    public final static int SCN_SET_ENABLE_RSSEXPANDED = SCN_SET_ENABLE_RSS14 + 2;
    public final static int SCN_SET_ENABLE_CCCCOMPOSITE = SCN_SET_ENABLE_RSS14 + 3;
    public final static int SCN_SET_ENABLE_CCABCOMPOSITES = SCN_SET_ENABLE_RSS14 + 4;
    /**
     * These are offsets from the CCC composite code (0x1115) and are not declared in value order:
     * PDF417 is 0x1117, micro PDF417 0x1118, QR 0x1119, micro QR 0x111A, Data Matrix 0x111B and
     * MaxiCode 0x111C, while 0x1116 is the CCAB composites code.
     */
    public final static int SCN_SET_ENABLE_PDF417 = SCN_SET_ENABLE_CCCCOMPOSITE + 2;
    public final static int SCN_SET_ENABLE_MICROPDF417 = SCN_SET_ENABLE_CCCCOMPOSITE + 3;
    public final static int SCN_SET_ENABLE_DATAMATRIX = SCN_SET_ENABLE_CCCCOMPOSITE + 6;
    public final static int SCN_SET_ENABLE_QRCODE = SCN_SET_ENABLE_CCCCOMPOSITE + 4;
    public final static int SCN_SET_ENABLE_MICROQRCODE = SCN_SET_ENABLE_CCCCOMPOSITE + 5;
    public final static int SCN_SET_ENABLE_MAXICODE = SCN_SET_ENABLE_CCCCOMPOSITE + 7;


    //1D Enable
    public final static int SCN_SET_ENABLE_UPCA = SCN_SET_ENABLE_RSS14 - 0x11; // SCN_SET_ENABLE_UPCA
    /**
     * Worked example: 0x1112 - 0x11 = 0x1101, so UPC-A gets low byte 0x01, the same as its
     * transmit code 0x1601.
     */
    public final static int SCN_SET_ENABLE_UPCE = SCN_SET_ENABLE_RSS14 - 0x10; // SCN_SET_ENABLE_UPCE
    public final static int SCN_SET_ENABLE_UPCE1 = SCN_SET_ENABLE_RSS14 - 0x0F; // SCN_SET_ENABLE_UPCE1
    public final static int SCN_SET_ENABLE_EAN8 = SCN_SET_ENABLE_RSS14 - 0x0E; // SCN_SET_ENABLE_EAN8
    public final static int SCN_SET_ENABLE_EAN13 = SCN_SET_ENABLE_RSS14 - 0x0D; // SCN_SET_ENABLE_EAN13
    /**
     * Offsets are not in declaration order: the coupon code is 0x1107 while the next line's
     * Bookland EAN is 0x1106, and in the same way ISBT (0x110A) comes before UCC/EAN (0x1109) and
     * Code 39 Trioptic (0x110C) before Code 39 (0x110B).
     */
    public final static int SCN_SET_ENABLE_COUPONCODE = SCN_SET_ENABLE_RSS14 - 0x0B; // SCN_SET_ENABLE_COUPONCODE
    public final static int SCN_SET_ENABLE_BOOKLANDEAN = SCN_SET_ENABLE_RSS14 - 0x0C; // SCN_SET_ENABLE_BOOKLANDEAN
    public final static int SCN_SET_ENABLE_CODE128 = SCN_SET_ENABLE_RSS14 - 0x0A; // SCN_SET_ENABLE_CODE128
    public final static int SCN_SET_ENABLE_ISBT = SCN_SET_ENABLE_RSS14 - 0x08; // SCN_SET_ENABLE_ISBT
    public final static int SCN_SET_ENABLE_UCCEAN = SCN_SET_ENABLE_RSS14 - 0x09; // SCN_SET_ENABLE_UCCEAN
    public final static int SCN_SET_ENABLE_CODE39TRIOPTIC = SCN_SET_ENABLE_RSS14 - 6; // SCN_SET_ENABLE_CODE39TRIOPTIC
    public final static int SCN_SET_ENABLE_CODE39 = SCN_SET_ENABLE_RSS14 - 7; // SCN_SET_ENABLE_CODE39
    public final static int SCN_SET_ENABLE_CODE93 = SCN_SET_ENABLE_RSS14 - 5; // SCN_SET_ENABLE_CODE93
    public final static int SCN_SET_ENABLE_I2OF5 = SCN_SET_ENABLE_RSS14 - 4; // SCN_SET_ENABLE_I2OF5
    public final static int SCN_SET_ENABLE_D2OF5 = SCN_SET_ENABLE_RSS14 - 3; // SCN_SET_ENABLE_D2OF5
    public final static int SCN_SET_ENABLE_CODABAR = SCN_SET_ENABLE_RSS14 - 2; // SCN_SET_ENABLE_CODABAR
    public final static int SCN_SET_ENABLE_MSI = SCN_SET_ENABLE_RSS14 - 1; // SCN_SET_ENABLE_MSI

    
    //Scanner Commands
    public final static int SCN_COM_ENABLE = 0x1400;
    /**
     * Scanner commands occupy 0x1100 to 0x1700 in steps of 0x100.
     */
    public final static int SCN_COM_DISABLE = 0x1500;
    public final static int SCN_COM_DISABLEALLBARCODES = 0x1300;
    public final static int SCN_COM_CONFIGCOMPLETE = 0x1100;
    public final static int SCN_COM_DEFAULT = 0x1200;
    public final static int SCN_COM_START = 0x1600;
    public final static int SCN_COM_STOP = 0x1700;
    
    
    
    //Scanner Get Operations Enums
    public final static int SCN_SM_CON_MOMENTARY = 0x00;
    public final static int SCN_SM_CON_CONTINUOUS = 0x01;
    public final static int SCN_SM_CON_COMPATIBLE = 0x02;
    
    //Diagnosic Get Operations
    public final static int DIA_SET_PHBADDOTS = 0x2100;
    public final static int DIA_SET_PHDOTRESISTANCE = 0x1200;
    public final static int DIA_SET_BATTERYVOLTAGE = 0x1700;
    public final static int DIA_SET_PHTEMPERATURE = 0x1500;
    public final static int DIA_SET_PCBREVISION = 0x1400;
    public final static int DIA_SET_BATTERYPERCENT = 0x1800;
    public final static int DIA_SET_BLACKMARK = 0x1100;
    public final static int DIA_SET_ONDEMAND = 0x1300;
    /**
     * The two list codes use the 0xFExx form, which is above 32767 like the 0xFFxx status codes,
     * and they differ only in the low byte.
     */
    public final static int DIA_SET_PHBADDOTLIST = 0xFE0B;
    public final static int DIA_SET_PHDOTRESISTANCELIST = 0xFE0A;
    
    //RFID Get Operations
    public final static int RFID_SET_EPC_DATA = 0x1100;
    /**
     * RFID codes reuse 0x1100 to 0x1600 and so overlap system, printer and scanner codes, which
     * means the value must be read together with its category.
     */
    public final static int RFID_SET_ACCESS_PASSWORD = 0x1400;
    public final static int RFID_SET_KILL_PASSWORD = 0x1500;
    public final static int RFID_SET_TID_FIELD_TAG_ID = 0x1300;
    public final static int RFID_SET_LOCK_CODE = 0x1600;
    public final static int RFID_SET_USER_MEMORY = 0x1200;
    
    //RFID Set Operations
    public final static int RFID_COM_CONFIG_COMPLETE = 0x1100;
    /**
     * These command values also overlap the RFID data codes above; 0x1100 is both config complete
     * and EPC data.
     */
    public final static int RFID_COM_SET_DEFAULTS = 0x1200;
    public final static int RFID_COM_ENABLE = 0x1400;
    public final static int RFID_COM_DISABLE = 0x1500;
    public final static int RFID_COM_AUTO_POWER = 0x1300;
    
    //RFID Config Get Operations
    public final static int RFID_CONFIG_SET_WRITE_POWER = 0x1300;
    public final static int RFID_CONFIG_SET_READ_POWER = 0x1400;
    public final static int RFID_CONFIG_SET_ERROR_HANDLING = 0x2600;
    
    //RFID Config Set Operations Enums
    public final static int RFID_CONFIG_EN_CON_NORMAL = 0x00;
    public final static int RFID_CONFIG_EN_CON_BLANK_LABEL = 0x01;
    public final static int RFID_CONFIG_EN_CON_STRIKEOUT = 0x02;

    //various Callback constants
    public final static int CB_PRINT_ERROR =1;
    /**
     * Callback identifiers start at 1, so 0 matches none of them.
     */
    public final static int CB_SCAN_DATA =2;
    public final static int CB_RAW_RECEIVE =3;
    public final static int CB_BUTTON_DATA =4;
    public final static int CB_SYSTEM_ERROR =5;
    public final static int CB_CONNECTION_ERROR =6;
    
    //Multi-Printer Property List
    public final static int PRT_SET_MACHINEINCHES= 0x2400;
    /**
     * Together with the printer get operations, every PRT_SET_ value, including the status codes
     * below and service print, is distinct, so all of them can share one switch without duplicate
     * labels.
     */
    public final static int PRT_SET_SERVICEINCHES= 0x2800;
    public final static int PRT_SET_MACHINEPRINTINCHES= 0x2600;
    public final static int PRT_SET_MACHINEHIINCHES= 0x2500;
    public final static int PRT_SET_SERVICEHIINCHES= 0x3100;
    public final static int PRT_SET_MACHINELABELS= 0x2700;
    public final static int PRT_SET_SERVICELABELS= 0x3300;
    public final static int PRT_SET_VERSIONSTRING= 0x3600;
    
    /**
     * 0xFF11 and 0xFF12 here equal SYS_SET_BUTTONSTATUS and SYS_SET_STATUS, so these values repeat
     * across the system and printer sets.
     */
    public final static int PRT_SET_STATUS=0xFF11;
    public final static int PRT_SET_ONDEMANDSTATUS=0xFF12;
    public final static int PRT_SET_JOBPENDINGSTATUS=0xFF16;
    public final static int PRT_SET_QUEUESTATUS=0xFF15;
    public final static int PRT_SET_JOBCOMPLETESTATUS=0xFF17;
    
    
    public final static int PRT_SET_SERVICEPRINT= 0x3200;
    

    /**
     * These CON_ values overlap each other and the connection constants: 1 is both CON_GRAPHIC and
     * CON_CDIL, 2 is CON_IMAGEBUILDER, CON_FONT and CON_USB, and 4 is both CON_RESOURCES and
     * CON_SIMULATOR, so the shared prefix does not make them one enumeration.
     */
    public static final int CON_RESOURCES = 0x0004;
    public static final int CON_GRAPHIC = 0x0001;
    public static final int CON_CDIL = 0x0001;
    public static final int CON_SIMULATOR = 0x0004;
    public static final int CON_IMAGEBUILDER=0x0002;
    public static final int CON_CONNECTION = 0x0005;
    public static final int CON_INTERPRETER = 0x0003;
    public static final int CON_LNT = 0x0000;
    public static final int CON_FONT = 0x0002;

    
}
