package avd.api.core.baseimplementation;

import avd.api.core.IRfidPrinter;
import avd.api.core.exceptions.ApiConfigurationException;
import avd.api.core.exceptions.ApiPrinterException;
import avd.api.core.exceptions.ApiRfidPrinterException;
import avd.api.core.imports.CommandCategory;
import avd.api.core.imports.ErrorHandling;
import avd.api.core.imports.OffsetSizeKeeper;

import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BaseRfidPrinter extends BasePrinter implements IRfidPrinter
{
    private static Logger logger = LoggerFactory.getLogger("ApiLogBaseRfidPrinter");

    private static final byte maxLockCodeValue = 0x33;
    private static final byte minLockCodeValue = 0x30;

    private static Pattern pIsHex = Pattern.compile("^[0-9A-Fa-f]+$");

    public BaseRfidPrinter (BaseDevice printerDevice)
    {
        super(printerDevice);
        logger.info("Initializing the instance of RFID printer entity with provided adapter.");
        this.modelVersion = "PRRFID";
    }

    public void loadValues()
    {
        logger.info("Retrieving values of all storeable parameter values of base rfid printer entity");
        // Each entry pairs a parameter offset with its size in the Rfid category; the offsets
        // match those used by the getters and setters below (4352 EPC data, 4608 user memory, 5120
        // access password, 5376 kill password, 5632 lock code).
        OffsetSizeKeeper[] valueOffsetsBase= new OffsetSizeKeeper[5];

        valueOffsetsBase[0] = new OffsetSizeKeeper(4352, (short) 0x100);
        valueOffsetsBase[1] = new OffsetSizeKeeper(4608, (short) 0x100);
        valueOffsetsBase[2] = new OffsetSizeKeeper(5120, (short) 8);
        valueOffsetsBase[3] = new OffsetSizeKeeper(5376, (short) 8);
        // A size of 5 matches the 5-character lock code required by setLockCode, and the size of 8
        // above matches the 8-character passwords.
        valueOffsetsBase[4] = new OffsetSizeKeeper(5632, (short) 5);

        api.loadParametersFromDevice(CommandCategory.Rfid, valueOffsetsBase);
    }

    public void unloadValues()
    {
        logger.info("Unloading stored parameter values for the instance of printer rfid entity");
        api.eraseDeviceParameters(CommandCategory.Rfid);
    }

    public void loadProperties()
    {
        logger.info("Retrieving values of all storeable config properties of base rfid printer entity");
        // The offsets 4864, 5120 and 9728 are the RfidConfig parameters for write power, read
        // power and error handling, each one byte in size.
        OffsetSizeKeeper[] propertyOffsetsBase= new OffsetSizeKeeper [3];

        propertyOffsetsBase [0] = new OffsetSizeKeeper(4864, (short)1);
        propertyOffsetsBase [1] = new OffsetSizeKeeper(5120, (short)1);
        propertyOffsetsBase [2] = new OffsetSizeKeeper(9728, (short)1);

        api.loadParametersFromDevice(CommandCategory.RfidConfig, propertyOffsetsBase);
    }

    public void unloadProperties()
    {
        logger.info("Unloading stored config properties for the instance of printer rfid entity");
        api.eraseDeviceParameters(CommandCategory.RfidConfig);
    }

    /**
     * Begins the Set Session to modify all Rfid values.
     */
    public void beginRfidSetSession()
    {
        logger.info("Starting RFID config set session before sending RFID set parameter request to the printer");
        api.beginSetSession(CommandCategory.Rfid);
    }

    /**
     * Ends the Set Session
     */
    public void endRfidSetSession()
    {
        logger.info("Ending RFID config set session and sending set RFID parameter request to the printer");
        api.endSetSession(CommandCategory.Rfid);
    }

    /**
     * Begins the Set Session to modify all RfidConfig values.
     */
    public void beginRfidConfigSetSession()
    {
        logger.info("Starting RFID config set session before sending RFID config set parameter request to the printer");
        api.beginSetSession(CommandCategory.RfidConfig);
    }

    /**
     * Ends the Set Session
     */
    public void endRfidConfigSetSession()
    {
        logger.info("Ending RFID config set session and sending set RFID config parameter request to the printer");
        api.endSetSession(CommandCategory.RfidConfig);
    }

    /**
     * Gets the Access Password on the tag embedded in RFID labels
     *
     * @return Tag access password
     */
    @Override
    public String getAccessPassword() throws ApiRfidPrinterException
    {
        try
        {
            logger.info("Retrieving the value of printer RFID parameter Access Password");
            String value = this.api.getStringParameter(CommandCategory.Rfid, 5120);
            logger.debug("Retrieved Access Password value");
            return value;
        }
        catch(ApiConfigurationException e)
        {
            throw new ApiRfidPrinterException(e, e.getErrorCode());
        }
    }

    @Override
    public void enableRfid(boolean enable) throws ApiRfidPrinterException
    {
        // The Rfid command codes overlap the parameter offsets in value (5120, 5376, 4352, ...),
        // but here they are passed as commands, not parameter addresses.
        int code = (enable)? 5120 : 5376;
        logger.info("Sending command enable with code {} to RFID printer entity", code);
        try
        {
            super.api.sendSimpleCommand(CommandCategory.Rfid, code, (byte) 0);
        }
        catch (ApiConfigurationException e)
        {
            throw new ApiRfidPrinterException(e, e.getErrorCode());
        }
    }

    /**
     * Gets specific EPC Data on the tag embedded in RFID labels
     *
     * @return EPC data
     */
    @Override
    public String getEpcData() throws ApiRfidPrinterException
    {
        try
        {
            logger.info("Retrieving the value of printer RFID parameter EPC Data");
            String value = this.api.getStringParameter(CommandCategory.Rfid, 4352);
            logger.debug("Retrieved EPC Data value {}", value);
            return value;
        }
        catch(ApiConfigurationException e)
        {
            throw new ApiRfidPrinterException(e, e.getErrorCode());
        }
    }

    /**
     * Get error handling mode of EPC data writing
     * @return Write error type
     */
    @Override
    public ErrorHandling getErrorHandling() throws ApiRfidPrinterException
    {
        try
        {
            logger.info("Retrieving the value of RFID Printer error handling mode");
            // The raw byte from the device is mapped to an ErrorHandling value by
            // ErrorHandling.getErrorHandling.
            ErrorHandling handlingMode = ErrorHandling.getErrorHandling(this.api.getByteParameter(CommandCategory.RfidConfig, 9728));
            logger.debug("Retrieved write error handling mode value {}", handlingMode);
            return handlingMode;
        }
        catch(ApiConfigurationException e)
        {
            throw new ApiRfidPrinterException(e, e.getErrorCode());
        }
    }

    /**
     * Gets the Kill Password on the tag embedded in RFID labels
     *
     * @return Tag kill password
     */
    @Override
    public String getKillPassword() throws ApiRfidPrinterException
    {
        try
        {
            String value = this.api.getStringParameter(CommandCategory.Rfid, 5376);
            logger.debug("Retrieved Kill Password value");
            return value;
        }
        catch(ApiConfigurationException e)
        {
            throw new ApiRfidPrinterException(e, e.getErrorCode());
        }
    }

    /**
     * Gets LOCK code of the tag embedded in RFID labels
     *
     * @return LOCK code
     */
    @Override
    public String getLockCode() throws ApiRfidPrinterException
    {
        try
        {
            logger.info("Retrieving the value of printer RFID parameter Lock Code");
            String value = this.api.getStringParameter(CommandCategory.Rfid, 5632);
            logger.debug("Retrieved Kill Password value {}", value);
            return value;
        }
        catch(ApiConfigurationException e)
        {
            throw new ApiRfidPrinterException(e, e.getErrorCode());
        }
    }

    /**
     * Gets RFID read power
     *
     * @return Value of read power
     */
    @Override
    public int getReadPower() throws ApiRfidPrinterException
    {
        try
        {
            logger.info("Retrieving the value of RFID Printer read power");
            // Read power and write power are both stored as bytes in RfidConfig and widened to int
            // here, so a stored byte keeps its sign when widened.
            int readPower = this.api.getByteParameter(CommandCategory.RfidConfig, 5120);
            logger.debug("Retrieved write power value {}", readPower);
            return readPower;
        }
        catch(ApiConfigurationException e)
        {
            throw new ApiRfidPrinterException(e, e.getErrorCode());
        }
    }

    /**
     * Gets the user memory on the tag embedded in RFID labels
     *
     * @return Tag user memory
     */
    @Override
    public String getUserMemory() throws ApiRfidPrinterException
    {
        try
        {
            logger.info("Retrieving the value of printer RFID parameter User Memory");
            String value = this.api.getStringParameter(CommandCategory.Rfid, 4608);
            logger.debug("Retrieved User Memory value {}", value);
            return value;
        }
        catch(ApiConfigurationException e)
        {
            throw new ApiRfidPrinterException(e, e.getErrorCode());
        }
    }

    /**
     * Gets RFID write power
     *
     * @return Value of write power
     */
    @Override
    public int getWritePower() throws ApiRfidPrinterException
    {
        try
        {
            logger.info("Retrieving the value of RFID Printer write power");
            int readPower = this.api.getByteParameter(CommandCategory.RfidConfig, 4864);
            logger.debug("Retrieved write power value {}", readPower);
            return readPower;
        }
        catch(ApiConfigurationException e)
        {
            throw new ApiRfidPrinterException(e, e.getErrorCode());
        }
    }

    /**
     * Access Password value to set, an empty or 8-character string
     *
     * @param accessPassword Value of Access Password
     */
    @Override
    public void setAccessPassword(String accessPassword) throws ApiRfidPrinterException
    {
        // Null means leave the stored value untouched; the method returns without sending anything
        // and without throwing.
        if (accessPassword == null)
            return;

        // An empty string passes this check and is sent as is; only lengths other than 0 and 8 are
        // rejected, with code 11.
        if(accessPassword.length() != 0 && accessPassword.length() != 8)
        {
            // Validation errors are raised with no cause, so only the error code tells callers why
            // the value was rejected.
            throw new ApiRfidPrinterException(null, 11);
        }

        logger.info("Sending request to set the value of printer RFID parameter Access Password");
        try
        {
            this.api.setStringParameter(CommandCategory.Rfid, 5120, accessPassword);
            logger.debug("Sent request to set Access Password");
        }
        catch(ApiConfigurationException e)
        {
            throw new ApiRfidPrinterException(e, e.getErrorCode());
        }
    }

    /**
     * Sends the set defaults command to the RFID printer
     */
    @Override
    public void setDefaults() throws ApiRfidPrinterException
    {
        try
        {
            logger.info("Sending command setDefaults to RFID printer entity");
            super.api.sendSimpleCommand(CommandCategory.Rfid, 4608, (byte) 0);
        }
        catch (ApiConfigurationException e)
        {
            throw new ApiRfidPrinterException(e, e.getErrorCode());
        }
    }

    /**
     * EPC Data on Tag
     *
     * @param epcData EPC Data
     */
    @Override
    public void setEpcData(String epcData) throws ApiRfidPrinterException
    {
        if (epcData == null)
            return;

        logger.info("Sending request to set the value of printer RFID parameter EPC Data");
        // EPC data must be at least 24 characters and entirely hexadecimal; a short value fails
        // with code 11 before the hex check, and a non-hex value fails with code 2.
        if(epcData.length() < 24)
        {
             throw new ApiRfidPrinterException(null, 11);
        }
        else if (!pIsHex.matcher(epcData).matches())
        {
            throw new ApiRfidPrinterException(null, 2);
        }

        // The device expects the data prefixed with its length
        epcData = String.valueOf(epcData.length()) + epcData;
        try
        {
            this.api.setStringParameter(CommandCategory.Rfid, 4352, epcData);
            logger.debug("Sent request to set EPC Data to value {}", epcData);
        }
        catch(ApiConfigurationException e)
        {
            throw new ApiRfidPrinterException(e, e.getErrorCode());
        }
    }

    /**
     * Set error handling mode of EPC data writing
     * @param writeError error handling mode of EPC data writing
     */
    @Override
    public void setErrorHandling(ErrorHandling writeError) throws ApiRfidPrinterException
    {
        try
        {
            logger.info("Sending request to set the value of printer RFID config parameter Error Handling");
            // The enum's value is narrowed to a byte for the device; a null writeError throws
            // NullPointerException here, not the RFID exception.
            this.api.setByteParameter(CommandCategory.RfidConfig, 9728, (byte) writeError.getValue());
            logger.debug("Sent request to set Error Handling to value {}", writeError);
        }
        catch(ApiConfigurationException e)
        {
            throw new ApiRfidPrinterException(e, e.getErrorCode());
        }
    }

    @Override
    public void autoPower() throws ApiRfidPrinterException
    {
        try
        {
            logger.info("Sending command autoPower to RFID printer entity");
            super.api.sendSimpleCommand(CommandCategory.Rfid, 4864, (byte) 0);
        }
        catch (ApiConfigurationException e)
        {
            throw new ApiRfidPrinterException(e, e.getErrorCode());
        }
    }

    @Override
    public void completeConfig() throws ApiRfidPrinterException
    {
        try
        {
            logger.info("Sending command completeConfig to RFID printer entity");
            super.api.sendSimpleCommand(CommandCategory.Rfid, 4352, (byte) 0);
        }
        catch (ApiConfigurationException e)
        {
            throw new ApiRfidPrinterException(e, e.getErrorCode());
        }
    }

    /**
     * Kill Password value to set, an empty or 8-character string
     *
     * @param killPassword Value of Kill Password
     */
    @Override
    public void setKillPassword(String killPassword) throws ApiRfidPrinterException
    {
        // Null leaves the stored kill password untouched and sends nothing.
        if (killPassword == null)
            return;

        // The same rule applies as for the access password: an empty or 8-character string is
        // sent, and any other length fails with code 11.
        if(killPassword.length() != 0 && killPassword.length() != 8)
        {
            throw new ApiRfidPrinterException(null, 11);
        }

        logger.info("Sending request to set the value of printer RFID parameter Kill Password");
        try
        {
            this.api.setStringParameter(CommandCategory.Rfid, 5376, killPassword);
            logger.debug("Sent request to set Access Password");
        }
        catch(ApiConfigurationException e)
        {
            throw new ApiRfidPrinterException(e, e.getErrorCode());
        }
    }

    /**
     * Lock code value to set, 5 characters each from '0' to '3'
     *
     * @param lockCode Lock code value
     */
    @Override
    public void setLockCode(String lockCode) throws ApiRfidPrinterException
    {
        if (lockCode == null)
            return;

        // Length is checked before the character range, so a string of the wrong length fails with
        // code 11 even if it also holds invalid characters.
        if(lockCode.length() != 5)
        {
            throw new ApiRfidPrinterException(null, 11);
        }

        logger.info("Sending request to set the value of printer RFID parameter Lock Code");
        for (int i = 0; i < lockCode.length(); i++)
        {
            // Each character is compared with the byte bounds 0x30 and 0x33, which are the
            // characters '0' to '3'; for example "01230" is accepted and "01240" fails with code
            // 2.
            if(lockCode.charAt(i) < minLockCodeValue || lockCode.charAt(i) > maxLockCodeValue)
            {
                throw new ApiRfidPrinterException(null, 2);
            }
        }
        try
        {
            this.api.setStringParameter(CommandCategory.Rfid, 5632, lockCode);
            logger.debug("Sent request to set Lock Code to value {}", lockCode);
        }
        catch(ApiConfigurationException e)
        {
            throw new ApiRfidPrinterException(e, e.getErrorCode());
        }
    }

    /**
     * Set RFID read power value
     *
     * @param readPower New value of read power
     */
    @Override
    public void setReadPower(byte readPower) throws ApiRfidPrinterException
    {
        try
        {
            logger.info("Sending request to set the value of printer RFID config parameter Read Power");
            this.api.setByteParameter(CommandCategory.RfidConfig, 5120, readPower);
            logger.debug("Sent request to set Read Power to value {}", readPower);
        }
        catch(ApiConfigurationException e)
        {
            throw new ApiRfidPrinterException(e, e.getErrorCode());
        }
    }

    /**
     * String that will be stored in RFID tag's User Memory
     *
     * @param userMemory Value of User Memory
     */
    @Override
    public void setUserMemory(String userMemory) throws ApiRfidPrinterException
    {
        // Unlike the other tag fields, user memory has no length or content check here; any
        // non-null string is passed to the device.
        if (userMemory == null)
            return;

        logger.info("Sending request to set the value of printer RFID parameter User Memory");
        try
        {
            this.api.setStringParameter(CommandCategory.Rfid, 4608, userMemory);
            logger.debug("Sent request to set User Memory to value {}", userMemory);
        }
        catch(ApiConfigurationException e)
        {
            throw new ApiRfidPrinterException(e, e.getErrorCode());
        }
    }

    /**
     * Set RFID write power value
     *
     * @param writePower New value of write power
     */
    @Override
    public void setWritePower(byte writePower) throws ApiRfidPrinterException
    {
        try
        {
            logger.info("Sending request to set the value of printer RFID config parameter Write Power");
            this.api.setByteParameter(CommandCategory.RfidConfig, 4864, writePower);
            logger.debug("Sent request to set Write Power to value {}", writePower);
        }
        catch(ApiConfigurationException e)
        {
            throw new ApiRfidPrinterException(e, e.getErrorCode());
        }
    }

    /**
     * Prints a specific label while writing some data (EPC/...) on the tag
     *
     * @param formatFileName     Label file name
     * @param formatNumber       Number of label to print
     * @param fileParameterArray Values to replace in label
     * @param epcData            EPC to add to label tag
     * @param userMemory         User Memory to add to label tag
     * @param accessPassword     Access password to add to label tag
     * @param killPassword       Kill password to add to label tag
     * @param lockCode           Lock Code to add to label tag
     */
    @Override
    public void writeRfidTagAndPrint(String formatFileName, int formatNumber, byte[][] fileParameterArray, String epcData, String userMemory, String accessPassword, String killPassword, String lockCode) throws ApiRfidPrinterException
    {
        // Stored Rfid values are erased first, so any tag field passed as null is skipped by its
        // setter and does not carry a value over from an earlier label into this one.
        unloadValues();
        // The setters below only stage values inside this session; nothing reaches the printer
        // until endRfidSetSession commits them together, just before printing.
        beginRfidSetSession();
        // A validation failure in any of these setters drops the values staged so far and ends the
        // session before the exception is passed on, so nothing is sent and the session is not
        // left open.
        try
        {
            setEpcData(epcData);
            setUserMemory(userMemory);
            setAccessPassword(accessPassword);
            setKillPassword(killPassword);
            setLockCode(lockCode);
        }
        catch(ApiRfidPrinterException e)
        {
            unloadValues();
            endRfidSetSession();
            throw e;
        }

        try
        {
            endRfidSetSession();
            print(formatFileName, formatNumber, fileParameterArray);
        }
        catch(ApiConfigurationException e)
        {
            throw new ApiRfidPrinterException(e, e.getErrorCode());
        }
        catch(ApiPrinterException e)
        {
            throw new ApiRfidPrinterException(e, e.getErrorCode());
        }
    }
}
