/*
 * Exposes one print head's feed, speed, alignment and label-length settings as single-byte printer
 * parameters, read and written through the api object inherited from BaseRfidPrinter. Each
 * accessor logs, then calls api with CommandCategory.Printer and a fixed offset that its getter
 * and setter share. An ApiConfigurationException becomes an ApiPrinterException with the same
 * error code, and every throwable leaves through sneakyThrow, so the interface methods declare no
 * checked exceptions. loadSettings requests all these offsets from the device in one call, along
 * with five more that no accessor here touches.
 */
package avd.api.printers;

import avd.api.core.baseimplementation.BaseDevice;
import avd.api.core.baseimplementation.BaseRfidPrinter;
import avd.api.core.exceptions.ApiConfigurationException;
import avd.api.core.exceptions.ApiPrinterException;
import avd.api.core.imports.CommandCategory;
import avd.api.core.imports.OffsetSizeKeeper;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Class representing printing unit.
 */
public class Printer6059 extends BaseRfidPrinter implements IPrinterExtended
{
	
	private static Logger logger = LoggerFactory.getLogger("ApiLogPrinter6059");
	
	public Printer6059(BaseDevice device)
	{
		super(device);
		// Assigned after super(device) returns, so it replaces any value the base constructor set.
		modelVersion = "PR01";	
		logger.info("Initializing the instance of printer6059 entity with provided parent device.");
	}
	
    /// <inheritdoc />
    @Override
    public int getBackFeedDistance()
    {
    	logger.info("Retrieving the value of printer 6059 property backFeedDistance");
		try {
			try 
			{ 
				// Both distances are read with getUnsignedByteParameter, unlike speed and the
				// adjustments. The setter still takes a Java byte, so a distance of 200 must be
				// passed as (byte)200, which is -56.
				int returnValue = api.getUnsignedByteParameter(CommandCategory.Printer, 8448);
		    	
		    	logger.debug("Retrieved backFeedDistance value {}", returnValue);
		    	
		    	return returnValue;
			} 
			catch (ApiConfigurationException e) 
			{
				throw  new ApiPrinterException(e, e.getErrorCode());
			}
		} catch (Throwable e) { throw sneakyThrow(e); }
    }

    /// <inheritdoc />
    @Override
    public int getHorizontalAdjust()
    {
        logger.info("Retrieving the value of printer 6059 property horizontalAdjust");
		try {
			try 
			{ 
				// Read with getByteParameter like speed and verticalAdjust, unlike the two
				// distances; offset 5632 is also in the loadSettings list.
				int returnValue = api.getByteParameter(CommandCategory.Printer, 5632);
		    	
		    	logger.debug("Retrieved horizontalAdjust value {}", returnValue);
		    	
		    	return returnValue;
			} 
			catch (ApiConfigurationException e) 
			{
				throw  new ApiPrinterException(e, e.getErrorCode());
			}
		} catch (Throwable e) { throw sneakyThrow(e); }
    }

    /// <inheritdoc />
    @Override
    public int getMaxLabelLength()
    {
        logger.info("Retrieving the value of printer 6059 property maxLabelLength");
		try {
			try 
			{ 
				// Stored in one byte like the others, so setMaxLabelLength can send no more than
				// the byte range of -128 to 127.
				int returnValue = api.getByteParameter(CommandCategory.Printer, 16640);
		    	
		    	logger.debug("Retrieved maxLabelLength value {}", returnValue);
		    	
		    	return returnValue;
			} 
			catch (ApiConfigurationException e) 
			{
				throw  new ApiPrinterException(e, e.getErrorCode());
			}
		} catch (Throwable e) { throw sneakyThrow(e); }
    }

    /// <inheritdoc />
    @Override
    public int getOverFeedDistance()
    {   
    	logger.info("Retrieving the value of printer 6059 property overFeedDistance");
		try {
			try 
			{ 
				// Same unsigned read as getBackFeedDistance, at offset 8960; the matching on/off
				// flag sits at its own offset, 8704.
				int returnValue = api.getUnsignedByteParameter(CommandCategory.Printer, 8960);
		    	
		    	logger.debug("Retrieved overFeedDistance value {}", returnValue);
		    	
		    	return returnValue;
			} 
			catch (ApiConfigurationException e) 
			{
				throw  new ApiPrinterException(e, e.getErrorCode());
			}
		} catch (Throwable e) { throw sneakyThrow(e); }
    }

    /// <inheritdoc />
    @Override
    public int getSpeed()
    {
       
        logger.info("Retrieving the value of printer 6059 property speed");
		try {
			try 
			{ 
				// Offset 5376 is shared with setSpeed and read signed through getByteParameter.
				int returnValue = api.getByteParameter(CommandCategory.Printer, 5376);
		    	
		    	logger.debug("Retrieved speed value {}", returnValue);
		    	
		    	return returnValue;
			} 
			catch (ApiConfigurationException e) 
			{
				throw  new ApiPrinterException(e, e.getErrorCode());
			}
		} catch (Throwable e) { throw sneakyThrow(e); }
    }

    /// <inheritdoc />
    @Override
    public int getVerticalAdjust()
    {
        logger.info("Retrieving the value of printer 6059 property verticalAdjust");
		try {
			try 
			{ 
				int returnValue = api.getByteParameter(CommandCategory.Printer, 5888);
		    	
		    	logger.debug("Retrieved verticalAdjust value {}", returnValue);
		    	
		    	return returnValue;
			} 
			catch (ApiConfigurationException e) 
			{
				throw  new ApiPrinterException(e, e.getErrorCode());
			}
		} catch (Throwable e) { throw sneakyThrow(e); }
    }

    /// <inheritdoc />
    @Override
    public boolean isOnBackFeed()
    {
        logger.info("Retrieving the value of printer 6059 property onBackFeed");
		try {
			try 
			{ 
				// Only a stored byte of exactly 1 reads as true. A 0, a 2 or any other value reads
				// as false, while setIsOnBackFeed writes only 1 or 0.
				boolean returnValue = api.getByteParameter(CommandCategory.Printer, 6144) == 1;
		    	
		    	logger.debug("Retrieved onBackFeed value {}", returnValue);
		    	
		    	return returnValue;
			} 
			catch (ApiConfigurationException e) 
			{
				throw  new ApiPrinterException(e, e.getErrorCode());
			}
		} catch (Throwable e) { throw sneakyThrow(e); }
    }

    /// <inheritdoc />
    @Override
    public boolean isOnOverFeed()
    {
        logger.info("Retrieving the value of printer 6059 property onOverFeed");
		try {
			try 
			{ 
				// Same exact-1 rule as isOnBackFeed, applied to offset 8704.
				boolean returnValue = api.getByteParameter(CommandCategory.Printer, 8704) == 1;
		    	
		    	logger.debug("Retrieved onOverFeed value {}", returnValue);
		    	
		    	return returnValue;
			} 
			catch (ApiConfigurationException e) 
			{
				throw  new ApiPrinterException(e, e.getErrorCode());
			}
		} catch (Throwable e) { throw sneakyThrow(e); }
    }

    /// <inheritdoc />
    @Override
    public void loadSettings()
    {
    	logger.info("Retrieving values of all storeable properties of printer 6059 entity");
         
         // Thirteen one-byte entries. Eight are the offsets this class's accessors use, and 4352,
         // 4608, 13312, 13568 and 14336 are offsets none of them read or write.
         OffsetSizeKeeper[] settingsToQuery =
         {
                 new OffsetSizeKeeper(4352, 1),
                 new OffsetSizeKeeper(4608, 1),
                 new OffsetSizeKeeper(13312, 1),
                 new OffsetSizeKeeper(13568, 1),
                 new OffsetSizeKeeper(14336, 1),                
                 new OffsetSizeKeeper(6144, 1),
                 new OffsetSizeKeeper(8448, 1),
                 new OffsetSizeKeeper(8704, 1),
                 new OffsetSizeKeeper(8960, 1),
                 new OffsetSizeKeeper(5376, 1),
                 new OffsetSizeKeeper(5632, 1),
                 new OffsetSizeKeeper(5888, 1),
                 new OffsetSizeKeeper(16640, 1)
         };

         // Unlike the other accessors, this call has no wrapping, so an exception from
         // loadParametersFromDevice reaches the caller as thrown.
         api.loadParametersFromDevice(CommandCategory.Printer, settingsToQuery);
    }

    /// <inheritdoc />
    @Override
    public void setBackFeedDistance(byte value)
    {
    	logger.info("Sending request to set the value of printer 6059 property backFeedDistance");
		try {
			try 
			{ 
				// The byte is sent as given with no range check here; reading it back goes through
				// getUnsignedByteParameter.
				api.setByteParameter(CommandCategory.Printer, 8448, value);
		    	
		    	logger.debug("Sent request to set backFeedDistance to value {}", value);
		    	
			} 
			catch (ApiConfigurationException e) 
			{
				throw new ApiPrinterException(e, e.getErrorCode());
			}
		} catch (Throwable e) { throw sneakyThrow(e); }        
    }

    /// <inheritdoc />
    @Override
    public void setHorizontalAdjust(byte value)
    {
		logger.info("Sending request to set the value of printer 6059 property horizontalAdjust");
		try {
			try 
			{ 
				// A negative byte is sent unchanged, and getHorizontalAdjust reads the same offset
				// back with getByteParameter.
				api.setByteParameter(CommandCategory.Printer, 5632, value);
		    	
		    	logger.debug("Sent request to set horizontalAdjust to value {}", value);
		    	
			} 
			catch (ApiConfigurationException e) 
			{
				throw new ApiPrinterException(e, e.getErrorCode());
			}
		} catch (Throwable e) { throw sneakyThrow(e); }  
    }

    /// <inheritdoc />
    @Override
    public void setIsOnBackFeed(boolean value)
    {
        logger.info("Sending request to set the value of printer 6059 property onBackFeed");
		try {
			try 
			{ 
				// true becomes 1 and false becomes 0, the values isOnBackFeed reads as on and off.
				api.setByteParameter(CommandCategory.Printer, 6144, (byte)(value ? 1 : 0));
		    	
		    	logger.debug("Sent request to set onBackFeed to value {}", value);
		    	
			} 
			catch (ApiConfigurationException e) 
			{
				throw new ApiPrinterException(e, e.getErrorCode());
			}
		} catch (Throwable e) { throw sneakyThrow(e); }
    }

    /// <inheritdoc />
    @Override
    public void setIsOnOverFeed(boolean value)
    {
        logger.info("Sending request to set the value of printer 6059 property onOverFeed");
		try {
			try 
			{ 
				// Writes 1 or 0 to offset 8704, the flag isOnOverFeed tests for exactly 1.
				api.setByteParameter(CommandCategory.Printer, 8704, (byte)(value ? 1 : 0));
		    	
		    	logger.debug("Sent request to set onOverFeed to value {}", value);
		    	
			} 
			catch (ApiConfigurationException e) 
			{
				throw new ApiPrinterException(e, e.getErrorCode());
			}
		} catch (Throwable e) { throw sneakyThrow(e); }
    }

    /// <inheritdoc />
    @Override
    public void setMaxLabelLength(byte value)
    {
        logger.info("Sending request to set the value of printer 6059 property maxLabelLength");
		try {
			try 
			{ 
				// The byte goes to offset 16640, which getMaxLabelLength reads and loadSettings
				// includes.
				api.setByteParameter(CommandCategory.Printer, 16640, value);
		    	
		    	logger.debug("Sent request to set maxLabelLength to value {}", value);
		    	
			} 
			catch (ApiConfigurationException e) 
			{
				throw new ApiPrinterException(e, e.getErrorCode());
			}
		} catch (Throwable e) { throw sneakyThrow(e); }
    }

    /// <inheritdoc />
    @Override
    public void setOverFeedDistance(byte value)
    {
        logger.info("Sending request to set the value of printer 6059 property overFeedDistance");
		try {
			try 
			{ 
				// Pairs with getOverFeedDistance at offset 8960; as with back feed, a distance
				// above 127 must be cast to a negative byte.
				api.setByteParameter(CommandCategory.Printer, 8960, value);
		    	
		    	logger.debug("Sent request to set overFeedDistance to value {}", value);
		    	
			} 
			catch (ApiConfigurationException e) 
			{
				throw new ApiPrinterException(e, e.getErrorCode());
			}
		} catch (Throwable e) { throw sneakyThrow(e); }
    }

    /// <inheritdoc />
    @Override
    public void setSpeed(byte value)
    {
        logger.info("Sending request to set the value of printer 6059 property speed");
		try {
			try 
			{ 
				// Offset 5376 is the one getSpeed reads; no range check happens before sending.
				api.setByteParameter(CommandCategory.Printer, 5376, value);
		    	
		    	logger.debug("Sent request to set speed to value {}", value);
		    	
			} 
			catch (ApiConfigurationException e) 
			{
				throw new ApiPrinterException(e, e.getErrorCode());
			}
		} catch (Throwable e) { throw sneakyThrow(e); }
    }

    /// <inheritdoc />
    @Override
    public void setVerticalAdjust(byte value)
    {
        logger.info("Sending request to set the value of printer 6059 property verticalAdjust");
		try {
			try 
			{ 
				// Sent to offset 5888, the same one getVerticalAdjust reads and loadSettings
				// requests.
				api.setByteParameter(CommandCategory.Printer, 5888, value);
		    	
		    	logger.debug("Sent request to set verticalAdjust to value {}", value);
		    	
			} 
			catch (ApiConfigurationException e) 
			{
				throw new ApiPrinterException(e, e.getErrorCode());
			}
		} catch (Throwable e) { throw sneakyThrow(e); }
    }

    /**
     * Rethrows any throwable, including checked exceptions, without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        // The call sites infer T as RuntimeException, so the cast is erased and the original
        // exception, such as an ApiPrinterException, propagates unchanged.
        throw (T) thrown;
    }

}
