/*
 * Reads and writes three Code93 scanner settings: enabled, length1 and length2. Each is stored as
 * one byte under a fixed parameter id in the Scanner command category of the inherited api
 * adapter, and a getter and its setter share the same id. Every method logs at info, calls the
 * adapter once, logs the value at debug, and turns an ApiConfigurationException into an
 * ApiScannerException carrying the same error code.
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
 * Class Code93 allows to manage the scanner settings of the Code93 barcode
 */
public class Code93 extends OneDimensionalBarcode
{

    public Code93(IApiAdapter api)
    {
        super(api);
        logger.info("Initialized an instance of Code93 entity");
    }


    /**
     * Being static, it is assigned when the class is initialised, before any constructor runs, so
     * the constructor's log call that sits above it in the source never sees null.
     */
    private static Logger logger = LoggerFactory.getLogger("ApiLogCode93");

    @Override
    @SneakyThrows
    public int getLength1()
    {
        try
        {
            logger.info("Retrieving the value of barcode Code93 property length1");
            // setLength1 writes this same id, so change both together or the getter and setter
            // will address different parameters.
            int result = api.getByteParameter(CommandCategory.Scanner, 4877);
            logger.debug("Retrieved length1 value {}", result);
            return result;
        }
        catch (ApiConfigurationException e)
        {
            // The original exception and its error code are passed to ApiScannerException, and
            // @SneakyThrows lets a checked exception leave without a throws clause.
            throw new ApiScannerException(e, e.getErrorCode());
        }
    }

    @Override
    @SneakyThrows
    public int getLength2()
    {
        try
        {
            logger.info("Retrieving the value of barcode Code93 property length2");
            int result = api.getByteParameter(CommandCategory.Scanner, 5133);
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
            logger.info("Retrieving the value of barcode Code93 property enabled");
            // Only a stored 1 reads as enabled; 0 or any other value, such as 2, gives false.
            boolean result = api.getByteParameter(CommandCategory.Scanner, 4365) == 1;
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
            logger.info("Sending request to set the value of barcode Code93 property enabled");
            api.setByteParameter(CommandCategory.Scanner, 4365, (byte) (enabled ? 1 : 0));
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
            logger.info("Sending request to set the value of barcode Code93 property length1");
            // The cast keeps only the low 8 bits and nothing checks the range, so 300 is sent as
            // 44 and 200 as -56.
            api.setByteParameter(CommandCategory.Scanner, 4877, (byte) length1);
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
            logger.info("Sending request to set the value of barcode Code93 property length2");
            api.setByteParameter(CommandCategory.Scanner, 5133, (byte) length2);
            logger.debug("Sent request to set length2 to value {}", length2);
        }
        catch (ApiConfigurationException e)
        {
            throw new ApiScannerException(e, e.getErrorCode());
        }
    }

}
