/*
 * Exposes the D2of5 enabled flag and its two length settings as get/set calls that each read or
 * write one byte through the inherited api adapter, using Scanner-category parameter ids fixed in
 * the code. Reads and writes of one setting use one id, so a change of id must be made in both
 * methods. Each call is logged before and after it reaches the adapter, and adapter configuration
 * failures are rethrown as scanner failures that keep their error code.
 */
package avd.api.barcodes.onedimensional;

import avd.api.core.exceptions.ApiConfigurationException;
import avd.api.core.exceptions.ApiScannerException;
import avd.api.core.imports.CommandCategory;
import avd.api.core.imports.IApiAdapter;

import lombok.SneakyThrows;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Class D2of5 allows to manage the scanner settings of the D2of5 barcode
 */
public  class D2of5 extends OneDimensionalBarcode
{
    public D2of5(IApiAdapter api)
    {
        super(api);
        logger.info("Initialized an instance of D2of5 entity");
    }


    /**
     * Shared by all instances under its own logger name, so its output can be filtered apart from
     * the other barcode loggers.
     */
    private static Logger logger = LoggerFactory.getLogger("ApiLogD2of5");

    @Override
    @SneakyThrows
    public int getLength1()
    {
        try
        {
            logger.info("Retrieving the value of barcode D2of5 property length1");
            // The adapter's byte result is returned as an int without further conversion, and
            // nothing here compares it with length2 or checks its range.
            int result = api.getByteParameter(CommandCategory.Scanner, 4879);
            logger.debug("Retrieved length1 value {}", result);
            return result;
        }
        catch (ApiConfigurationException e)
        {
            throw new ApiScannerException(e, e.getErrorCode());
        }
    }

    @Override
    @SneakyThrows
    public int getLength2()
    {
        try
        {
            logger.info("Retrieving the value of barcode D2of5 property length2");
            int result = api.getByteParameter(CommandCategory.Scanner, 5135);
            logger.debug("Retrieved length2 value {}", result);
            return result;
        }
        catch (ApiConfigurationException e)
        {
            throw new ApiScannerException(e, e.getErrorCode());
        }
    }

    @Override
    @SneakyThrows
    public boolean isEnabled()
    {
        try
        {
            logger.info("Retrieving the value of barcode D2of5 property enabled");
            // Compared with 1 rather than tested for non-zero, so a stored 2 reads as disabled.
            boolean result = api.getByteParameter(CommandCategory.Scanner, 4367) == 1;
            logger.debug("Retrieved enabled value {}", result);
            return result;
        }
        catch (ApiConfigurationException e)
        {
            throw new ApiScannerException(e, e.getErrorCode());
        }
    }

    @Override
    @SneakyThrows
    public void setEnabled(boolean enabled)
    {
        try
        {
            logger.info("Sending request to set the value of barcode D2of5 property enabled");
            // Maps true to 1 and false to 0, the encoding isEnabled expects.
            api.setByteParameter(CommandCategory.Scanner, 4367, (byte) (enabled ? 1 : 0));
            logger.debug("Sent request to set enabled to value {}", enabled);
        }
        catch (ApiConfigurationException e)
        {
            throw new ApiScannerException(e, e.getErrorCode());
        }
    }

    @Override
    @SneakyThrows
    public void setLength1(int length1)
    {
        try
        {
            logger.info("Sending request to set the value of barcode D2of5 property length1");
            api.setByteParameter(CommandCategory.Scanner, 4879, (byte) length1);
            logger.debug("Sent request to set length1 to value {}", length1);
        }
        catch (ApiConfigurationException e)
        {
            throw new ApiScannerException(e, e.getErrorCode());
        }
    }

    @Override
    @SneakyThrows
    public void setLength2(int length2)
    {
        try
        {
            logger.info("Sending request to set the value of barcode D2of5 property length2");
            // Values are narrowed to a byte with no bounds check: 256 is sent as 0 and 130 as
            // -126.
            api.setByteParameter(CommandCategory.Scanner, 5135, (byte) length2);
            logger.debug("Sent request to set length2 to value {}", length2);
        }
        catch (ApiConfigurationException e)
        {
            throw new ApiScannerException(e, e.getErrorCode());
        }
    }

}
