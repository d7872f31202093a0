/*
 * Declares reader-wide enums for modes, commands, results, status and setting keys. Several have
 * string parsers that map loose text to a constant and fall back to a default instead of throwing.
 */
package com.quanotra.cell.device.bcr.utility;

/**
 * 定義條碼通用設定值
 */
public class BCR {
	public enum OUTPUT_MODE 
	{
		MESSAGE,
		KEYBD_EVENT,
		CALLBACK;
	}

	public enum READ_MODE {
		SINGLE,
		MULTIPLE,
		CONTINUOUS;
		/**
		 * Uses a case-insensitive substring test, with "multi" checked before "cont": "Continuous"
		 * gives CONTINUOUS, text containing both gives MULTIPLE, and null, empty or other text
		 * gives SINGLE.
		 */
		public static READ_MODE get(String mode)
		{
			if(mode == null || mode.isEmpty())
				return SINGLE;

			if (mode.toLowerCase().indexOf("multi") >= 0)
				return MULTIPLE;

			if (mode.toLowerCase().indexOf("cont") >= 0)
				return CONTINUOUS;

			return SINGLE;
		}
	}

	public enum LENGTH_MODE {
		UNLIMITED,
		FIXED,
		RANGED
	}
	public enum LABEL_MODE {
		POSITIVE,
		NEGATIVE,
		BOTH
	}
	public enum CASE_MODE
	{
		NONE,
		UPPER,
		LOWER,
		INVERSE;

		/**
		 * "exchange" selects INVERSE; "upper" wins when "lower" also appears, and null, empty or
		 * unmatched text gives NONE.
		 */
		public static CASE_MODE get(String mode) {
			if (mode == null || mode.isEmpty()) {
				return NONE;
			}

			if (mode.toLowerCase().indexOf("upper") >= 0)
				return UPPER;

			if (mode.toLowerCase().indexOf("lower") >= 0)
				return LOWER;

			if (mode.toLowerCase().indexOf("exchange") >= 0)
				return INVERSE;

			return NONE;
		}
	}
	
	public enum COMMAND {
		SCAN,
		TRIGGER,
		AIMER,
		FIRMWARE,
		SETTINGS,
		POWER,
		PRINTMSG,
		ENABLE,
		UNKNOWN;
		public static COMMAND get(String command) {
			if(command ==null||command.isEmpty())
				return UNKNOWN;
			
			try{
				// Upper-casing makes only the whole name match regardless of case: "scan" gives
				// SCAN, but "scanner" gives UNKNOWN.
				return valueOf(command.toUpperCase());
			}catch(IllegalArgumentException e){
				return UNKNOWN;
			}
		}
	}
	
	public enum COMMAND_RESULT {
		SUCCESS,
		NOT_AVAILABLE,
		NOT_SUPPORTED,
		FAIL;

		/**
		 * There is one field per constant, so toResult overwrites it for every holder of that
		 * constant.
		 */
		public String Description ="Command is available.";
		/**
		 * Reads the first character as an ordinal and keeps the rest as the text: "2Busy" gives
		 * NOT_SUPPORTED with Description "Busy". A non-digit first character throws
		 * NumberFormatException, and digits 4 to 9 exceed the four constants.
		 */
		public static COMMAND_RESULT toResult(String data)
		{
			COMMAND_RESULT result = COMMAND_RESULT.values()[Integer.valueOf(data.substring(0,1))];
			result.Description =data.substring(1);
			return result;
		}
		/**
		 * Builds the ordinal-prefixed form that toResult parses, e.g. "0Command is available."; it
		 * does not override Object.toString.
		 */
		public String ToString()
		{
			return ordinal() + Description;
		}
	}
	public enum STATUS {
		Ready,
		STARTED,
		READING,
		GOOD_READ,
		BAD_READ
	}
	public enum KEY {
		POWER,
		READ_MODE,
		OUTPUT_MODE,
		READ_TIME,
		READ_RESET_TIME,
		AUTO_TRIGGER,
		CASE_MODE,
		KEYBD_WEDGE,
		KEY_KEYBD_SIMULATE,
		COPY_TO_CLIPBOARD,
		PREFIX,
		SUFFIX,
		REDUNDUNCY,
		LABEL,
		QUIET_ZONE,
		ADDON_WAIT_TIME,
		USE_FLASH,
		INVERSE_COLOR,
		OPEN_WEBSITE,
		REMOVE_GS
	}
}
