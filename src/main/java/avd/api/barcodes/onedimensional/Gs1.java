/*
 * Controls two GS1 scanner flags, enabled and UPC/EAN conversion. It writes 1 or 0 into a
 * Scanner-category byte parameter through the inherited api adapter and reads the value back by
 * comparing it with 1. Unlike the length-bearing classes, it extends BaseBarcode and defines no
 * length settings. Adapter configuration errors come out as ApiScannerException with the same
 * error code.
 */
package avd.api.barcodes.onedimensional;

import avd.api.core.baseimplementation.BaseBarcode;
import avd.api.core.exceptions.ApiConfigurationException;
import avd.api.core.exceptions.ApiScannerException;
import avd.api.core.imports.CommandCategory;
import avd.api.core.imports.IApiAdapter;

import lombok.SneakyThrows;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Class Gs1 allows to manage the scanner settings of the Gs1 barcode
 */
public class Gs1 extends BaseBarcode
{

    public Gs1(IApiAdapter api)
    {
        super(api);
        logger.info("Initialized an instance of Gs1 entity");
    }


    /**
     * Static, so it exists before the constructor's first log call.
     */
    private static Logger logger = LoggerFactory.getLogger("ApiLogGs1");

    @Override
    @SneakyThrows
    public boolean isEnabled()
    {
        try
        {
            logger.info("Retrieving the value of barcode Gs1 property enabled");
            // Any stored value other than 1 reads as false.
            boolean result = api.getByteParameter(CommandCategory.Scanner, 4370) == 1;
            logger.debug("Retrieved enabled value {}", result);
            return result;
        }
        catch (ApiConfigurationException e)
        {
            throw new ApiScannerException(e, e.getErrorCode());
        }
    }

    @SneakyThrows
    public boolean isUpcEanConversionEnabled()
    {
        try
        {
            logger.info("Sending request to set the value of barcode Gs1 property upcEanConversionEnabled");
            // Reads the same id that setUpcEanConversionEnabled writes, so a value set there reads
            // back here as true only if the adapter returns 1.
            boolean result = api.getByteParameter(CommandCategory.Scanner, 21504) == 1;
            logger.debug("Retrieved upcEanConversionEnabled value {}", result);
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
            logger.info("Sending request to set the value of barcode Gs1 property enabled");
            // true becomes 1 and false becomes 0, matching the equality test in isEnabled.
            api.setByteParameter(CommandCategory.Scanner, 4370, (byte) (enabled ? 1 : 0));
            logger.debug("Sent request to set enabled to value {}", enabled);
        }
        catch (ApiConfigurationException e)
        {
            throw new ApiScannerException(e, e.getErrorCode());
        }
    }

    /**
     * @param upcEanConversionEnabled Enabling or disabling UPC EAN conversion
     */
    @SneakyThrows
    public void setUpcEanConversionEnabled(boolean upcEanConversionEnabled)
    {
        try
        {
            logger.info("Sending request to set the value of barcode Gs1 property upcEanConversionEnabled");
            // Uses the same 1/0 encoding as setEnabled, under a separate id.
            api.setByteParameter(CommandCategory.Scanner, 21504, (byte) (upcEanConversionEnabled ? 1 : 0));
            logger.debug("Sent request to set upcEanConversionEnabled to value {}", upcEanConversionEnabled);
        }
        catch (ApiConfigurationException e)
        {
            // Only ApiConfigurationException is translated; other exceptions from the adapter pass
            // through unchanged.
            throw new ApiScannerException(e, e.getErrorCode());
        }
    }

}
