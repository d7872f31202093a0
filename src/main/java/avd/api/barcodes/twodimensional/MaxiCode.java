package avd.api.barcodes.twodimensional;

import avd.api.core.baseimplementation.BaseBarcode;
import avd.api.core.exceptions.ApiConfigurationException;
import avd.api.core.exceptions.ApiScannerException;
import avd.api.core.imports.CommandCategory;
import avd.api.core.imports.IApiAdapter;

import lombok.SneakyThrows;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class represents the entity for the MaxiCode behaviour
 */
public class MaxiCode extends BaseBarcode {

    /**
     * MaxiCode exposes only the enabled flag, stored in scanner parameter 4380.
     */
    private static Logger logger = LoggerFactory.getLogger("ApiLogMaxiCode");

    /**
     * @param api {@link IApiAdapter} Adapter object which holds necessary methods for setting scanner parameters
     */
    public MaxiCode(IApiAdapter api) {
        super(api);
        logger.info("Initialized an instance of MaxiCode entity");
    }

    /**
     * Shows whether the MaxiCode is enabled or not.
     *
     * @return {@code true} if the MaxiCode is enabled, {@code false} - otherwise.
     * @throws ApiScannerException if the property cannot be retrieved
     */
    @Override
    @SneakyThrows
    public boolean isEnabled() {
        boolean enabled;
        try {
            logger.info("Retrieving the value of barcode MaxiCode property enabled");
            // Only a byte of 1 means enabled, so 0 and any other value read back as disabled.
            enabled = api.getByteParameter(CommandCategory.Scanner, 4380) == 1;
            logger.debug("Retrieved enabled value {}", enabled);

        } catch (ApiConfigurationException e) {
            // The configuration failure is wrapped with its original error code; SneakyThrows lets
            // the ApiScannerException leave the method without being declared.
            throw new ApiScannerException(e, e.getErrorCode());
        }
        return enabled;
    }

    /**
     * This method supplies a value to the setting of the entity.
     * The value is sent to the Scanner module
     *
     * @param val {@code boolean} Value to be set to the setting
     * @throws ApiScannerException if the property cannot be written
     */
    @Override
    @SneakyThrows
    public void setEnabled(boolean val) {
        try {
            logger.info("Sending request to set the value of barcode MaxiCode property enabled");
            // Writes 1 for true and 0 for false to the same parameter 4380 that isEnabled reads.
            api.setByteParameter(CommandCategory.Scanner, 4380, (byte) (val ? 1 : 0));
            logger.debug("Sent request to set enabled to value {}", val);

        } catch (ApiConfigurationException e) {
            throw new ApiScannerException(e, e.getErrorCode());
        }
    }
}
