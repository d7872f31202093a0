/*
 * Manages six I2of5 scanner settings through the inherited api adapter: two lengths stored as raw
 * bytes and four on/off flags stored as 1 or 0. Each setting has its own Scanner-category
 * parameter id, used by both its getter and its setter, and nothing in this class requires one
 * call to come before another. All twelve methods share one shape: an info log, one adapter call,
 * a debug log, and a catch that rethrows ApiConfigurationException as ApiScannerException with the
 * original error code.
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
 * Class I2of5 allows to manage the scanner settings of the I2of5 barcode
 */
public class I2of5 extends OneDimensionalBarcode
{

    public I2of5(IApiAdapter api)
    {
        super(api);
        logger.info("Initialized an instance of I2of5 entity");
    }


    /**
     * Static and initialised with the class, so it is ready when the constructor logs.
     */
    private static Logger logger = LoggerFactory.getLogger("ApiLogI2of5");

    @Override
    @SneakyThrows
    public int getLength1()
    {
        try
        {
            logger.info("Retrieving the value of barcode I2of5 property length1");
            // Returned as read; this class does not compare it with length2 or check its range.
            int result = api.getByteParameter(CommandCategory.Scanner, 4878);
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
            logger.info("Retrieving the value of barcode I2of5 property length2");
            // Read independently of length1, so a caller that wants both lengths makes two
            // separate adapter calls.
            int result = api.getByteParameter(CommandCategory.Scanner, 5134);
            logger.debug("Retrieved length2 value {}", result);
            return result;
        }
        catch (ApiConfigurationException e)
        {
            throw new ApiScannerException(e, e.getErrorCode());
        }
    }

    @SneakyThrows
    public boolean isCheckDigitsTransmissionEnabled()
    {
        try
        {
            logger.info("Retrieving the value of barcode I2of5 property checkDigitsTransmissionEnabled");
            // Flag read: 1 means true, and every other byte, including 2 or -1, means false.
            boolean result = api.getByteParameter(CommandCategory.Scanner, 5646) == 1;
            logger.debug("Retrieved checkDigitsTransmissionEnabled value {}", result);
            return result;
        }
        catch (ApiConfigurationException e)
        {
            // Wraps the failure with its error code, and @SneakyThrows allows this without
            // declaring the exception.
            throw new ApiScannerException(e, e.getErrorCode());
        }
    }

    @SneakyThrows
    public boolean isConversionToEan13Enabled()
    {
        try
        {
            logger.info("Retrieving the value of barcode I2of5 property conversionToEan13Enabled");
            // setConversionToEan13Enabled writes this same id, so both must change together.
            boolean result = api.getByteParameter(CommandCategory.Scanner, 18432) == 1;
            logger.debug("Retrieved conversionToEan13Enabled value {}", result);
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
            logger.info("Retrieving the value of barcode I2of5 property enabled");
            boolean result = api.getByteParameter(CommandCategory.Scanner, 4366) == 1;
            logger.debug("Retrieved enabled value {}", result);
            return result;
        }
        catch (ApiConfigurationException e)
        {
            throw new ApiScannerException(e, e.getErrorCode());
        }
    }

    @SneakyThrows
    public boolean isIntegrityCheckEnabled()
    {
        try
        {
            logger.info("Retrieving the value of barcode I2of5 property integrityCheckEnabled");
            // Read with the same == 1 rule as the other flags of this class.
            boolean result = api.getByteParameter(CommandCategory.Scanner, 5390) == 1;
            logger.debug("Retrieved integrityCheckEnabled value {}", result);
            return result;
        }
        catch (ApiConfigurationException e)
        {
            throw new ApiScannerException(e, e.getErrorCode());
        }
    }

    @SneakyThrows
    public void setCheckDigitsTransmissionEnabled(boolean checkDigitsTransmissionEnabled)
    {
        try
        {
            logger.info("Sending request to set the value of barcode I2of5 property checkDigitsTransmissionEnabled");
            // Writes 1 for true and 0 for false, the encoding the matching getter expects.
            api.setByteParameter(CommandCategory.Scanner, 5646, (byte) (checkDigitsTransmissionEnabled ? 1 : 0));
            logger.debug("Sent request to set checkDigitsTransmissionEnabled to value {}", checkDigitsTransmissionEnabled);
        }
        catch (ApiConfigurationException e)
        {
            throw new ApiScannerException(e, e.getErrorCode());
        }
    }

    @SneakyThrows
    public void setConversionToEan13Enabled(boolean conversionToEan13Enabled)
    {
        try
        {
            logger.info("Sending request to set the value of barcode I2of5 property conversionToEan13Enabled");
            // This is one adapter call with no read-back; the only sign of failure here is an
            // exception.
            api.setByteParameter(CommandCategory.Scanner, 18432, (byte) (conversionToEan13Enabled ? 1 : 0));
            logger.debug("Sent request to set conversionToEan13Enabled to value {}", conversionToEan13Enabled);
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
            logger.info("Sending request to set the value of barcode I2of5 property enabled");
            // Uses the same parameter id as isEnabled; changing one without the other would split
            // the flag across two parameters.
            api.setByteParameter(CommandCategory.Scanner, 4366, (byte) (enabled ? 1 : 0));
            logger.debug("Sent request to set enabled to value {}", enabled);
        }
        catch (ApiConfigurationException e)
        {
            throw new ApiScannerException(e, e.getErrorCode());
        }
    }

    @SneakyThrows
    public void setIntegrityCheckEnabled(boolean integrityCheckEnabled)
    {
        try
        {
            logger.info("Sending request to set the value of barcode I2of5 property integrityCheckEnabled");
            // Each flag setter sends exactly one byte, so toggling several flags needs one call
            // per flag.
            api.setByteParameter(CommandCategory.Scanner, 5390, (byte) (integrityCheckEnabled ? 1 : 0));
            logger.debug("Sent request to set integrityCheckEnabled to value {}", integrityCheckEnabled);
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
            logger.info("Sending request to set the value of barcode I2of5 property length1");
            // The int is narrowed to its low 8 bits without a check: 260 is sent as 4 and 255 as
            // -1.
            api.setByteParameter(CommandCategory.Scanner, 4878, (byte) length1);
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
            logger.info("Sending request to set the value of barcode I2of5 property length2");
            // Narrowed the same way as length1; length2 lives under its own id, which getLength2
            // reads.
            api.setByteParameter(CommandCategory.Scanner, 5134, (byte) length2);
            logger.debug("Sent request to set length2 to value {}", length2);
        }
        catch (ApiConfigurationException e)
        {
            // Any ApiConfigurationException from the adapter reaches the caller as
            // ApiScannerException with the same error code.
            throw new ApiScannerException(e, e.getErrorCode());
        }
    }

}
