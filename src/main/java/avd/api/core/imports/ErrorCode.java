/*
 * Defines the integer status codes shared across the API as plain public constants, grouped by
 * comment into general, label-template parsing, scanner and printer categories. Nothing in the
 * class is computed; callers compare a returned int against these fields. Every value shown is
 * distinct, so all of them can serve as case labels in one switch. The printer groups are written
 * in hexadecimal and the rest in decimal, and within a group the fields are not ordered by value.
 */
package avd.api.core.imports;

public class ErrorCode
{
    /**
     * Zero is the only success value; every other constant reports a failure or a device
     * condition.
     */
    public static final int SUCCESS = 0;
    public static final int NOT_IMPLEMENTED = 1;
    public static final int INVALID_RESOURCE_TYPE = 2;
    public static final int CANNOT_CREATE_FILE = 3;
    public static final int RESOURCE_NOT_FOUND = 4;
    public static final int INVALID_RESPONSE = 5;
    public static final int BUSY = 6;
    public static final int TIMEOUT = 7;
    public static final int PRINT_FAILURE = 8;
    public static final int INVALID_HANDLE_VALUE = 9;
    public static final int ALREADY_EXISTS = 10;
    public static final int INVALID_PARAMETER = 11;
    public static final int INSUFFICIENT_BUFFER = 12;
    public static final int CONNECTION_FAILED = 13;

    // Labeltalk parsing errors
    public static final int INVALID_LNT_XML = 14;
    public static final int INVALID_LNT_DATA = 15;
    public static final int INVALID_LNT_FIELD_NAME = 16;
    public static final int UNEXPECTED_LNT_FIELD_NAME = 17;
    public static final int INVALID_LNT_ATTRIBUTE_DATA = 18;
    /**
     * INVALID_LNT_ATTRIBUTE_NAME (19) ends the unbroken decimal run from 0 to 19; the next code
     * jumps to 450.
     */
    public static final int INVALID_LNT_ATTRIBUTE_NAME = 19;

    // Scanner errors
    public static final int SCANNER_INVALID_CONFIGURATION = 450;

    // Printer errors
    public static final int PRINTER_RIBBON_HIGH_ENERGY_SETTING = 0x100;
    /**
     * With 0x100 (256) above, the configuration codes run consecutively through 0x106 (262).
     */
    public static final int PRINTER_CONFIG_FEED_MODE_IS_INVALID = 0x101;
    public static final int PRINTER_CONFIG_SUPPLY_POSITION_IS_INVALID = 0x102;
    public static final int PRINTER_CONFIG_CONTRAST_IS_INVALID = 0x103;
    public static final int PRINTER_CONFIG_ADJUSTMENT_IS_INVALID = 0x104;
    public static final int PRINTER_CONFIG_MARGIN_ADJUSTMENT_IS_INVALID = 0x105;
    public static final int PRINTER_CONFIG_SPEED_ADJUSTMENT_IS_INVALID = 0x106;
    /**
     * 0xFF is 255, one below PRINTER_RIBBON_HIGH_ENERGY_SETTING, so this printer code falls
     * outside the block that starts at 0x100.
     */
    public static final int PRINTER_CONFIG_SUPPLY_TYPE_IS_IS_INVALID = 0xFF;
    /**
     * 0x17C is 380, higher than the backfeed codes 0x122 to 0x124 (290 to 292) declared after it.
     */
    public static final int PRINTER_JOB_REQUEST_IS_INVALID = 0x17C;
    public static final int PRINTER_CONFIG_BACKFEED_ACTION_IS_INVALID = 0x122;
    public static final int PRINTER_CONFIG_BACKFEED_POSITION_IS_INVALID = 0x123;
    public static final int PRINTER_CONFIG_BACKFEED_DISTABCE_IS_INVALID = 0x124;
    /**
     * 0x199 (409) and 0x191 (401) are not adjacent; these are fixed codes, not a sequence, so a
     * new code must be checked against every existing value.
     */
    public static final int PRINTER_MEMORY_FULL = 0x199;
    public static final int PRINTER_INTERNAL_SOWTWARE_FAILURE = 0x191;

    /**
     * 0x66 is 102, below every hexadecimal printer code, even though it is listed among them.
     */
    public static final int BATCH_PRINT_FAILURE = 0x66;

    // physical printer errors
    public static final int PRINTER_PRINTHEAD_OVERHEAT = 0x2EE;
    /**
     * The physical printer group spans 0x2BF (703) to 0x319 (793) with gaps, and declaration order
     * does not follow value order.
     */
    public static final int PRINTER_MISSING_BLACKMARK = 0x2EF;
    public static final int PRINTER_UNEXPEXTED_BLACKMARK = 0x2F0;
    public static final int PRINTER_SENSE_MARK_IS_TOOLONG = 0x2F1;
    public static final int PRINTER_LOW_BATTERY = 0x2FA;
    public static final int PRINTER_OUT_OF_SUPPLY = 0x2F4;
    public static final int PRINTER_DEMAND_TICKET_NOT_SEEN = 0x2F6;
    public static final int PRINTER_OVERFEED_OR_BACKFEED_FAILED = 0x2FE;
    public static final int PRINTER_BAD_DOTS_ON_PRINTHEAD = 0x2FD;
    public static final int PRINTER_CALIBRATION_OF_DIFFERENT_BLACKMARKS = 0x2BF;
    public static final int PRINTER_MISSED_BLACKMARK = 0x2C0;
    public static final int PRINTER_MOTOR_JAM_OR_ENCODER_ERROR = 0x2C2;
    public static final int PRINTER_MOTION_CONTROL_ISBUSY = 0x316;
    public static final int PRINTER_PRINTHEAD_NOT_PRESENT = 0x300;
    public static final int PRINTER_JOB_QUEUE_FULL = 0x319;

    // device-wide printer errors
    public static final int PRINTER_POWER_SYSTEM_FAILURE = 0x38A;
    /**
     * The device-wide codes all lie between 0x384 (900) and 0x38F (911).
     */
    public static final int PRINTER_VIRGIN_RESTART = 0x38F;
    public static final int PRINTER_WARM_START = 0x38E;
    public static final int PRINTER_MEMORY_CHECK_FAILURE = 0x38D;
    public static final int PRINTER_NO_CONFIG_MEMORY_FOR_APPLICATION_LAYER = 0x38B;
    public static final int PRINTER_NO_CONFIG_MEMORY_FOR_NATIVE_LAYER = 0x388;
    public static final int PRINTER_RAM_TEST_FAILURE = 0x384;

    // flash printer errors
    public static final int PRINTER_ERROR_ERASING_FLASH = 0x3A2;
    /**
     * The flash codes 0x3A2 to 0x3A6 (930 to 934) skip 0x3A5, and 0x3E7 below is 999, the largest
     * value in the class.
     */
    public static final int PRINTER_ERROR_WRITING_FLASH = 0x3A3;
    public static final int PRINTER_ERROR_WRITING_RAM = 0x3A4;
    public static final int PRINTER_FRAMING_ERROR = 0x3A6;
    public static final int PRINTER_INVALID_JOBPACKET= 0x3E7;
}
