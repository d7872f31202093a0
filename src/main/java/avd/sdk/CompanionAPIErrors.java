package avd.sdk;

/**
* Contains a list of common errors for the Companion API
*/
public class CompanionAPIErrors {

	/**
	 * A general indication that the call succeeded
	 */
	public final static int CD_ERROR_SUCCESS = 0x0000;
	
	/**
	 * Used for calling a function that is not yet implemented
	 */
	public final static int CD_ERROR_NOT_IMPLEMENTED = 0x0001;
	
	/**
	 * The functionality is invalid on the resource type you are using
	 */
	public final static int CD_ERROR_INVALID_RESOURCE_TYPE = 0x0002;
	
	/**
	 * Indicates that a resource could not be created
	 */
	public final static int CD_ERROR_CANNOT_CREATE_FILE = 0x0003;
	
	/**
	 * Indicates that the resource could not be found
	 */
	public final static int CD_ERROR_RESOURCE_NOT_FOUND = 0x0004;
	
	/**
	 * Indicates an invalid response was received from the device
	 */
	public final static int CD_ERROR_INVALID_RESPONSE = 0x0005;
	
	/**
	 * Indicates that the requested resource is busy, try again later
	 */
	public final static int CD_ERROR_BUSY = 0x0006;
	
	/**
	 * Indicates that the request has timed out.
	 */
	public final static int CD_ERROR_TIMEOUT = 0x0007;
	
	/**
	 * Indicates that the printer has failed to perform the operation
	 */
	public final static int CD_ERROR_PRINT_FAILURE = 0x0008;
	
	/**
	 * The name lacks the CD_ERROR_ prefix, but the value, 0x0009, continues the same sequence.
	 */
	public final static int CD_INVALID_HANDLE_VALUE = 0x0009;
	
	/**
	 * Indicates that the item already exists, cannot perform the operation
	 */
	public final static int CD_ERROR_ALREADY_EXISTS = 0x000A;
	
	/**
	 * An invalid parameter was used as a parameter
	 */
	public final static int CD_ERROR_INVALID_PARAMETER = 0x000B;
	
	/**
	 * The buffer specified is not large enough to hold the results
	 */
	public final static int CD_ERROR_INSUFFICIENT_BUFFER = 0x000C;
	
	/**
	 * Connection failed for any reason
	 */
	public final static int CD_ERROR_CONNECTION_FAILED = 0x00D;
	
	/**
	 * LNT Error indicating an invalid structure
	 */
	public final static int CD_ERROR_LNT_STRUCTURE = 0x000E;
	
	/**
	 * LNT Error indicating invalid data
	 */
	public final static int CD_ERROR_LNT_DATA = 0x000F;
	
	/**
	 * LNT Error indicating that a field name was invalid
	 */
	public final static int CD_ERROR_LNT_FIELDNAME = 0x0010;
	
	/**
	 * LNT Error indicating that a field was not in the correct location
	 */
	public final static int CD_ERROR_LNT_UNEXPECTEDFIELD = 0x0011;
	
	/**
	 * LNT Error indicating that an attribute name was invalid
	 */
	public final static int CD_ERROR_LNT_ATTRIBUTENAME = 0x0013;
	
	/**
	 * LNT Error indicating that attribute data was invalid
	 */
	public final static int CD_ERROR_LNT_ATTRIBUTEDATA = 0x0012;

	
	/**
	 *  Error indicating that too many jobs are in the print queue for the requested job
	 */
	public final static int PE_JOB_QUEUE_FULL = 0x0319;

	/**
	 *  Error indicating that the motion control unit is busy
	 */
	public final static int PE_MOTION_CONTROL_BUSY = 0x0316;

	/**
	 *  Error indicating that an overfeed or backfeed failed
	 */
	public final static int PE_OVERFEED_OR_BACKFEED_FAIL = 0x02FE;

	/**
	 *  Error indicating that the printhead is not present
	 */
	public final static int PE_PRINTHEAD_NOT_PRESENT = 0x0300;

	/**
	 *  Error indicating that the configuration memory did not check out
	 */
	public final static int PE_CONFIGURATION_MEMORY_DID_NOT_CHECK = 0x038D;

	/**
	 *  Error indicating a calibration against different black marks
	 */
	public final static int PE_CALIBRATION_OF_DIFFERENT_BLACK_MARKS = 0x02BF;

	/**
	 *  Error indicating that the printer missed a black mark
	 */
	public final static int PE_PRINTER_MISSED_BLACK_MARK = 0x02C0;

	/**
	 *  Error indicating that your resource is too big to fit in memory
	 */
	public final static int PE_MEMORY_FULL = 0x199;

	/**
	 *  Error indicating a motor jam or an encoder error
	 */
	public final static int PE_MOTOR_JAM_OR_ENCODER_ERROR = 0x02C2;

	/**
	 *  Error indicating a framing error in the communication with the device
	 */
	public final static int PE_FRAMING_ERROR = 0x03A6;

	/**
	 *  Error indicating that the battery is too low to print
	 */
	public final static int PE_LOWBATTERY = 0x02FA;

	/**
	 *  Error indicating that the printer failed to write data to RAM
	 */
	public final static int PE_ERROR_WRITING_RAM = 0x03A4;

	/**
	 *  Error indicating that the printer failed to erase its flash
	 */
	public final static int PE_ERROR_ERASING_FLASH = 0x03A2;

	/**
	 *  Error indicating that the RAM test failed
	 */
	public final static int PE_RAM_TEST_FAILURE = 0x0384;

	/**
	 *  Error indicating that the black mark was too long
	 */
	public final static int PE_SENSE_MARK_IS_TOO_LONG = 0x02F1;

	/**
	 *  Error indicating bad dots on the printhead
	 */
	public final static int PE_BAD_DOTS_ON_PRINTHEAD = 0x02FD;

	/**
	 *  Error indicating that the black mark is missing
	 */
	public final static int PE_MISSING_BLACK_MARK = 0x02EF;

	/**
	 *  Error indicating an internal software failure
	 */
	public final static int PE_INTERNAL_SOFTWARE_FAILURE = 0x0191;

	/**
	 *  Error indicating there are no more labels to print, or out of stock
	 */
	public final static int PE_OUT_OF_STOCK = 0x02F4;

	/**
	 *  Error indicating an unexpected black mark
	 */
	public final static int PE_UNEXPECTED_BLACK_MARK = 0x02F0;

	/**
	 *  Error indicating that the printhead overheated
	 */
	public final static int PE_PRINTHEAD_OVERHEAT = 0x02EE;

	/**
	 *  Error indicating an invalid speed adjustment configuration
	 */
	public final static int PE_CFG_SPEEDADJ = 0x0106;

	/**
	 *  Error indicating a power failure
	 */
	public final static int PE_POWER_FAILURE = 0x038A;

	/**
	 *  Error indicating that there is no configuration memory for the application layer
	 */
	public final static int PE_NO_CONFIG_MEMORY_FOR_APP_LAYER = 0x038b;

	/**
	 *  Error indicating that the printer failed to write data to its storage
	 */
	public final static int PE_ERROR_WRITING_FLASH = 0x03A3;
	
	/**
	 *  Error indicating that there is no configuration memory for the native layer
	 */
	public final static int PE_NO_CONFIG_MEMORY_FOR_NATIVE_LAYER = 0x0388;

	/**
	 *  Error indicating an NPRT batch error
	 */
	public final static int PE_BATCH_NPRT = 0x0066;

	/**
	 *  Error indicating that the printer was performing virgin restart
	 */
	public final static int PE_VIRGIN_RESTART = 0x038F;

	/**
	 *  Error indicating that printer was performing warm start
	 */
	public final static int PE_WARM_START = 0x038E;

	/**
	 *  Error indicating that some of the data sent off to the printer was invalid
	 */
	public final static int PE_INVALID_JOB_PACKET = 0x03E7;

	/**
	 *  Error indicating that the job request is invalid
	 */
	public final static int PE_JOB_REQUEST_IS_INVALID = 0x017C;

	/**
	 *  Error indicating the printer failed to sense a ticket
	 */
	public final static int PE_DEMAND_TICKET_NOT_SEEN = 0x02F6;

	/**
	 *  Error indicating an invalid backfeed action configuration
	 */
	public final static int PE_CFG_BFACTION = 0x0122;

	/**
	 *  Error indicating an invalid backfeed distance configuration
	 */
	public final static int PE_CFG_BFDISTANCE = 0x0124;

	/**
	 *  Error indicating an invalid backfeed position configuration
	 */
	public final static int PE_CFG_BFPOSITION = 0x0123;

	/**
	 *  Error indicating an invalid contrast configuration
	 */
	public final static int PE_CFG_CONTRAST = 0x0103;

	/**
	 *  Error indicating an invalid print adjustment configuration
	 */
	public final static int PE_CFG_PRINTADJ = 0x0104;
	
	/**
	 *  Error indicating an invalid supply position configuration
	 */
	public final static int PE_CFG_SUPPLYPOS = 0x0102;

	/**
	 *  Error indicating an invalid supply type configuration
	 */
	public final static int PE_CFG_SUPPLYTYPE = 0x00FF;

	/**
	 *  Error indicating an invalid margin adjustment configuration
	 */
	public final static int PE_CFG_MARGINADJ = 0x105;
	
	/**
	 *  Error indicating an invalid feed mode configuration
	 */
	public final static int PE_CFG_FEEDMODE = 0x0101;
	
	/**
	 *  Error indicating an invalid ribbon configuration
	 */
	public final static int PE_CFG_RIBBON = 0x0100;
	
	/**
	 *  Error indicating an invalid scanner configuration value
	 */
	public final static int PE_CFG_SCANNER_VALUE = 0x01C2;  //  450
}
