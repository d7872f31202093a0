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
 * This class represents the entity for the Gs1Ext2D behaviour
 */
public class Gs1Ext2D extends BaseBarcode {

    /**
     * Each barcode entity logs to its own named logger.
     */
    private static Logger logger = LoggerFactory.getLogger("ApiLogGs1Ext2D");

    /**
     * @param api {@link IApiAdapter} Adapter object which holds necessary methods for setting scanner parameters
     */
    public Gs1Ext2D(IApiAdapter api) {
        super(api);
        logger.info("Initialized an instance of Gs1Ext2D entity");
    }

    /**
     * Shows whether the compositeCcAb is enabled or not.
     *
     * @return {@code true} if the compositeCcAb is enabled, {@code false} - otherwise.
     * @throws ApiScannerException if the property cannot be retrieved
     */
    @SneakyThrows
    public boolean isCompositeCcAbEnabled() {
        boolean value;
        try {
            logger.info("Retrieving the value of barcode Gs1Ext2D property compositeCcAbEnabled");
            // Parameter 4374 holds the compositeCcAb flag; only a byte of 1 means enabled.
            value = api.getByteParameter(CommandCategory.Scanner, 4374) == 1;
            logger.debug("Retrieved compositeCcAbEnabled value {}", value);

        } catch (ApiConfigurationException e) {
            // The configuration failure is wrapped with its original error code so callers see one
            // exception type.
            throw new ApiScannerException(e, e.getErrorCode());
        }
        return value;
    }

    /**
     * Shows whether the compositeCcc is enabled or not.
     *
     * @return {@code true} if the compositeCcc is enabled, {@code false} - otherwise.
     * @throws ApiScannerException if the property cannot be retrieved
     */
    @SneakyThrows
    public boolean isCompositeCccEnabled() {
        boolean enabled;
        try {
            logger.info("Retrieving the value of barcode Gs1Ext2D property compositeCccEnabled");
            // Parameter 4373 holds the compositeCcc flag; any byte other than 1 reads as disabled.
            enabled = api.getByteParameter(CommandCategory.Scanner, 4373) == 1;
            logger.debug("Retrieved compositeCccEnabled value {}", enabled);

        } catch (ApiConfigurationException e) {
            throw new ApiScannerException(e, e.getErrorCode());
        }
        return enabled;
    }

    /**
     * Shows whether the Gs1Ext2D is enabled or not.
     *
     * @return {@code true} if the Gs1Ext2D is enabled, {@code false} - otherwise.
     * @throws ApiScannerException if the property cannot be retrieved
     */
    @Override
    @SneakyThrows
    public boolean isEnabled() {
        boolean enabled;
        try {
            logger.info("Retrieving the value of barcode Gs1Ext2D property enabled");
            // Parameter 4370 holds the Gs1Ext2D enabled flag, the same one setEnabled writes.
            enabled = api.getByteParameter(CommandCategory.Scanner, 4370) == 1;
            logger.debug("Retrieved enabled value {}", enabled);

        } catch (ApiConfigurationException e) {
            throw new ApiScannerException(e, e.getErrorCode());
        }
        return enabled;
    }

    /**
     * Shows whether the Expanded mode is enabled or not.
     *
     * @return {@code true} if the Expanded mode is enabled, {@code false} - otherwise.
     * @throws ApiScannerException if the property cannot be retrieved
     */
    @SneakyThrows
    public boolean isExpandedEnabled() {
        boolean enabled;
        try {
            logger.info("Retrieving the value of barcode Gs1Ext2D property expandedEnabled");
            // Parameter 4372 holds the Expanded flag; only a byte of 1 means enabled.
            enabled = api.getByteParameter(CommandCategory.Scanner, 4372) == 1;
            logger.debug("Retrieved expandedEnabled value {}", enabled);

        } catch (ApiConfigurationException e) {
            throw new ApiScannerException(e, e.getErrorCode());
        }
        return enabled;
    }

    /**
     * Shows whether the Limited Mode is enabled or not.
     *
     * @return {@code true} if the Limited Mode is enabled, {@code false} - otherwise.
     * @throws ApiScannerException if the property cannot be retrieved
     */
    @SneakyThrows
    public boolean isLimitedEnabled() {
        boolean enabled;
        try {
            logger.info("Retrieving the value of barcode Gs1Ext2D property limitedeEnabled");
            // Parameter 4371 holds the Limited flag; only a byte of 1 means enabled.
            enabled = api.getByteParameter(CommandCategory.Scanner, 4371) == 1;
            logger.debug("Retrieved limitedeEnabled value {}", enabled);

        } catch (ApiConfigurationException e) {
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
    @SneakyThrows
    public void setCompositeCcAbEnabled(boolean val) {
        try {
            logger.info("Sending request to set the value of barcode Gs1Ext2D property compositeCcAbEnabled");
            // Writes 1 or 0 to parameter 4374, matching the encoding isCompositeCcAbEnabled reads.
            api.setByteParameter(CommandCategory.Scanner, 4374, (byte) (val ? 1 : 0));
            logger.debug("Sent request to set compositeCcAbEnabled to value {}", val);

        } catch (ApiConfigurationException e) {
            throw new ApiScannerException(e, e.getErrorCode());
        }
    }

    /**
     * This method supplies a value to the setting of the entity.
     * The value is sent to the Scanner module
     *
     * @param val {@code boolean} Value to be set to the setting
     * @throws ApiScannerException if the property cannot be written
     */
    @SneakyThrows
    public void setCompositeCccEnabled(boolean val) {
        try {
            logger.info("Sending request to set the value of barcode Gs1Ext2D property compositeCccEnabled");
            // Writes 1 or 0 to parameter 4373, matching the encoding isCompositeCccEnabled reads.
            api.setByteParameter(CommandCategory.Scanner, 4373, (byte) (val ? 1 : 0));
            logger.debug("Sent request to set compositeCccEnabled to value {}", val);

        } catch (ApiConfigurationException e) {
            throw new ApiScannerException(e, e.getErrorCode());
        }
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
            logger.info("Sending request to set the value of barcode Gs1Ext2D property enabled");
            // Writes 1 or 0 to parameter 4370; the flags on 4371 to 4374 are written separately
            // and are left unchanged here.
            api.setByteParameter(CommandCategory.Scanner, 4370, (byte) (val ? 1 : 0));
            logger.debug("Sent request to set enabled to value {}", val);

        } catch (ApiConfigurationException e) {
            throw new ApiScannerException(e, e.getErrorCode());
        }
    }

    /**
     * This method supplies a value to the setting of the entity.
     * The value is sent to the Scanner module
     *
     * @param val {@code boolean} Value to be set to the setting
     * @throws ApiScannerException if the property cannot be written
     */
    @SneakyThrows
    public void setExpandedEnabled(boolean val) {
        try {
            logger.info("Sending request to set the value of barcode Gs1Ext2D property expandedEnabled");
            // Writes 1 or 0 to parameter 4372, matching the encoding isExpandedEnabled reads.
            api.setByteParameter(CommandCategory.Scanner, 4372, (byte) (val ? 1 : 0));
            logger.debug("Sent request to set expandedEnabled to value {}", val);

        } catch (ApiConfigurationException e) {
            throw new ApiScannerException(e, e.getErrorCode());
        }
    }

    /**
     * This method supplies a value to the setting of the entity.
     * The value is sent to the Scanner module
     *
     * @param val {@code boolean} Value to be set to the setting
     * @throws ApiScannerException if the property cannot be written
     */
    @SneakyThrows
    public void setLimitedEnabled(boolean val) {
        try {
            logger.info("Sending request to set the value of barcode Gs1Ext2D property limitedEnabled");
            // Writes 1 or 0 to parameter 4371, matching the encoding isLimitedEnabled reads.
            api.setByteParameter(CommandCategory.Scanner, 4371, (byte) (val ? 1 : 0));
            logger.debug("Sent request to set limitedEnabled to value {}", val);

        } catch (ApiConfigurationException e) {
            throw new ApiScannerException(e, e.getErrorCode());
        }
    }
}
