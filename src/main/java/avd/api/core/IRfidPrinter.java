package avd.api.core;

import avd.api.core.exceptions.ApiRfidPrinterException;
import avd.api.core.imports.ErrorHandling;

/**
 * Interface, that declares contract of RFID functions for printers and the devices those printers are attached to 
 */
public interface IRfidPrinter {
	/**
	 * Performs an auto power-up for rfidPrinter when printer is in linerless or Clip mode, as applicable
	 */
	public void autoPower();

	/**
	 * Declared next to enableRfid and setDefaults, which change RFID settings on the printer.
	 */
	public void completeConfig();

	/**
	 * Enables the RFID Printer
	 * 
	 * @param enabled true to enable, false to disable
	 */
	public void enableRfid(boolean enabled);

	/**
	 * Same form as hexAccessPW of writeRfidTagAndPrint: 8 hex digits.
	 */
	public String getAccessPassword();

	/**
	 * Same format as hexEpcData: 4-digit hex words separated by commas.
	 */
	public String getEpcData();

	/**
	 * Gets a value determining whether Error Handling is Enabled or Disabled
	 * 
	 * @return ErrorHandling enumeration
	 */
	public ErrorHandling getErrorHandling();

	/**
	 * Same form as hexKillPW of writeRfidTagAndPrint: 8 hex digits.
	 */
	public String getKillPassword();

	/**
	 * Gets the rfidPrinter Lock Code used when locking a tag
	 * 
	 * @return Lock code as string
	 */
	public String getLockCode();

	/**
	 * Gets a value determining the read power of Fixed Reader tag
	 * 
	 * @return percentage level in the range from 0-100
	 */
	public int getReadPower();

	/**
	 * Read counterpart of setUserMemory.
	 */
	public String getUserMemory();

	/**
	 * Gets a value determining the write power of the Fixed Reader tag
	 * 
	 * @return percentage level in the range from 0-100
	 */
	public int getWritePower();

	/**
	 * Expects the 8-digit hex form used by hexAccessPW.
	 */
	public void setAccessPassword(String pass);

	/**
	 * Resets the RFID settings to their default values
	 */
	public void setDefaults();

	/**
	 * Expects 4-digit hex words separated by commas, as for hexEpcData.
	 */
	public void setEpcData(String data);

	/**
	 * Determines whether the error handling will be Enabled or Disabled
	 * 
	 * @param errorHandling the ErrorHandling enum
	 */
	public void setErrorHandling(ErrorHandling errorHandling);

	/**
	 * Expects the 8-digit hex form used by hexKillPW.
	 */
	public void setKillPassword(String pass);

	/**
	 * Sets the rfidPrinter lock code to be used when locking tags
	 * 
	 * @param code set code to
	 */
	public void setLockCode(String code);

	/**
	 * Sets the read power for the RFID Fixed Reader tag
	 * 
	 * @param readPower as byte representing percentage in range from 0-100
	 */
	public void setReadPower(byte readPower);

	/**
	 * Write counterpart of getUserMemory.
	 */
	public void setUserMemory(String data);

	/**
	 * Sets the write power for the RFID Fixed Reader tag
	 * 
	 * @param writePower as byte representing percentage in range from 0-100
	 */
	public void setWritePower(byte writePower);

	/**
	 * Writes a single RFID tag and prints label in one atomic operation. This function checks whether a type of data that is being encoded is EPC or not and fails the operation (without a label printout) if it is not.
	 * 
	 * @param image data to print (filename, string or one- or two-dimensional bitmap array) Set "image" to an empty string if an image should not be printed
	 * @param numberToPrint number of labels to print
	 * @param correctionTable set to null if the image should be printed "as-is" (without color correction)
	 * @param hexEpcData data to be encoded into the RFID tag, formatted as 4-digit hex words, separated by commas
	 * @param hexAccessPW 8-digit Access Password in Hex
	 * @param hexKillPW 8-digit Kill Password in Hex
	 * @param hexLockCode see SetLockCode()
	 * @param hexData When encoding non-EPC data, hexData should be a DWORD specifying the data to be placed in the desired location. When encoding EPC data, hexData should be a string of one or more 4-digit hex words, separated by commas, which will be encoded as the EPC data.
	 * @throws ApiRfidPrinterException, if there is any exception during the operation performing
	 */
	public void writeRfidTagAndPrint(String image, int numberToPrint, byte[][] correctionTable, final String hexEpcData, final String hexAccessPW, final String hexKillPW,
			final String hexLockCode, final String hexData) throws ApiRfidPrinterException;
}
