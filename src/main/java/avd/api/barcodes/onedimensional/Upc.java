/*
 * Exposes the UPC and EAN decoding settings of a scanner as typed getters and setters, each
 * reading or writing one byte parameter in the Scanner command category through the `api` adapter
 * that the constructor hands to BaseBarcode. Boolean properties are stored as 1 for on and 0 for
 * off, preamble modes travel as the numeric value of UpcPreambleTransmissionMode, and the two
 * supplemental settings pass a plain int cast to a byte. Every accessor catches
 * ApiConfigurationException and rethrows it as ApiScannerException with the same error code, while
 * Lombok's SneakyThrows lets checked exceptions leave without a throws clause. Besides a static
 * logger the class declares no fields of its own, so calls need no particular order and each
 * getter returns whatever the device reports at that moment.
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

public class Upc extends BaseBarcode {

    /**
     * Static, so one logger with this fixed name is shared by every instance, and all accessors
     * log through it: info before the adapter call, debug after it succeeds.
     */
    private static Logger logger = LoggerFactory.getLogger("ApiLogUpc");

    /**
     * The adapter goes straight to the base class, which exposes it as `api`; every getter and
     * setter below depends on it, and the constructor itself sends nothing to the device.
     */
    public Upc(IApiAdapter adapter) {
        super(adapter);
        logger.info("Initialized an instance of Upc entity");
    }

    /**
     * Retrieves supplementalMode property of a barcode of a specific type Upc
     */
    @SneakyThrows
    public int getSupplementalMode() {
        try {
            logger.info("Retrieving the value of barcode Upc property supplementalMode");
            // Parameter 13568 is read and returned as an int without any range check, so callers
            // get the raw stored number and must interpret it themselves.
            int value = api.getByteParameter(CommandCategory.Scanner, 13568);

            logger.debug("Retrieved supplementalMode value {}", value);
            return value;
        } catch (ApiConfigurationException e) {
            // The original exception is kept as the cause and its error code is reused, so callers
            // handle one exception type for any failed scanner parameter access and lose no
            // detail.
            throw new ApiScannerException(e, e.getErrorCode());
        }
    }

    /**
     * Retrieves supplementalRedundancy property of a barcode of a specific type Upc
     */
    @SneakyThrows
    public int getSupplementalRedundancy() {
        try {
            logger.info("Retrieving the value of barcode Upc property supplementalRedundancy");
            // Same raw pattern as supplementalMode but with parameter 13824; the number is passed
            // through untouched.
            int value = api.getByteParameter(CommandCategory.Scanner, 13824);

            logger.debug("Retrieved supplementalRedundancy value {}", value);
            return value;
        } catch (ApiConfigurationException e) {
            throw new ApiScannerException(e, e.getErrorCode());
        }
    }

    /**
     * Retrieves upcaPreambleMode property of a barcode of a specific type Upc
     */
    @SneakyThrows
    public UpcPreambleTransmissionMode getUpcaPreambleMode() {
        try {
            logger.info("Retrieving the value of barcode Upc property upcaPreambleMode");
            // The raw byte from parameter 14080 is turned into an enum constant by
            // UpcPreambleTransmissionMode's lookup, so what a number with no matching constant
            // produces is decided by that lookup, not here.
            UpcPreambleTransmissionMode value = UpcPreambleTransmissionMode.getUpcPreambleTransmissionMode(api.getByteParameter(CommandCategory.Scanner, 14080));

            logger.debug("Retrieved upcaPreambleMode value {}", value);
            return value;
        } catch (ApiConfigurationException e) {
            throw new ApiScannerException(e, e.getErrorCode());
        }
    }

    /**
     * Retrieves upce1PreambleMode property of a barcode of a specific type Upc
     */
    @SneakyThrows
    public UpcPreambleTransmissionMode getUpce1PreambleMode() {
        try {
            logger.info("Retrieving the value of barcode Upc property upce1PreambleMode");
            // The three preamble properties use ids 14080 (UPC-A), 14336 (UPC-E) and 16640
            // (UPC-E1); the getter and setter of each pair must use the same id or a written mode
            // will not read back.
            UpcPreambleTransmissionMode value = UpcPreambleTransmissionMode.getUpcPreambleTransmissionMode(api.getByteParameter(CommandCategory.Scanner, 16640));

            logger.debug("Retrieved upce1PreambleMode value {}", value);
            return value;
        } catch (ApiConfigurationException e) {
            throw new ApiScannerException(e, e.getErrorCode());
        }
    }

    /**
     * Retrieves upcePreambleMode property of a barcode of a specific type Upc
     */
    @SneakyThrows
    public UpcPreambleTransmissionMode getUpcePreambleMode() {
        try {
            logger.info("Retrieving the value of barcode Upc property upcePreambleMode");
            UpcPreambleTransmissionMode value = UpcPreambleTransmissionMode.getUpcPreambleTransmissionMode(api.getByteParameter(CommandCategory.Scanner, 14336));

            logger.debug("Retrieved upcePreambleMode value {}", value);
            return value;
        } catch (ApiConfigurationException e) {
            throw new ApiScannerException(e, e.getErrorCode());
        }
    }

    /**
     * Retrieves couponCodeEnabled property of a barcode of a specific type Upc
     */
    @SneakyThrows
    public boolean isCouponCodeEnabled() {
        try {
            logger.info("Retrieving the value of barcode Upc property couponCodeEnabled");
            // Only a stored value of exactly 1 counts as enabled: 1 gives true, while 0, 2 or any
            // other number gives false, which matches the setters writing only 1 or 0.
            boolean value = api.getByteParameter(CommandCategory.Scanner, 4359) == 1;

            logger.debug("Retrieved couponCodeEnabled value {}", value);
            return value;
        } catch (ApiConfigurationException e) {
            throw new ApiScannerException(e, e.getErrorCode());
        }
    }

    /**
     * Retrieves ean13Enabled property of a barcode of a specific type Upc
     */
    @SneakyThrows
    public boolean isEan13Enabled() {
        try {
            logger.info("Retrieving the value of barcode Upc property ean13Enabled");
            // The enable flags sit in a block of consecutive ids: 4353 general enable, 4354 UPC-E,
            // 4355 UPC-E1, 4356 EAN-8, 4357 EAN-13, 4358 Bookland, 4359 coupon code.
            boolean value = api.getByteParameter(CommandCategory.Scanner, 4357) == 1;

            logger.debug("Retrieved ean13Enabled value {}", value);
            return value;
        } catch (ApiConfigurationException e) {
            throw new ApiScannerException(e, e.getErrorCode());
        }
    }

    /**
     * Retrieves ean8Enabled property of a barcode of a specific type Upc
     */
    @SneakyThrows
    public boolean isEan8Enabled() {
        try {
            logger.info("Retrieving the value of barcode Upc property ean8Enabled");
            boolean value = api.getByteParameter(CommandCategory.Scanner, 4356) == 1;

            logger.debug("Retrieved ean8Enabled value {}", value);
            return value;
        } catch (ApiConfigurationException e) {
            throw new ApiScannerException(e, e.getErrorCode());
        }
    }

    /**
     * Retrieves ean8ToEan13ConversionEnabled property of a barcode of a specific type Upc
     */
    @SneakyThrows
    public boolean isEan8ToEan13ConversionEnabled() {
        try {
            logger.info("Retrieving the value of barcode Upc property ean8ToEan13ConversionEnabled");
            // Conversion and extension flags use a separate block: 12544 UPC-E to UPC-A, 12800
            // UPC-E1 to UPC-A, 13056 EAN-8 zero extension, 13312 EAN-8 to EAN-13.
            boolean value = api.getByteParameter(CommandCategory.Scanner, 13312) == 1;

            logger.debug("Retrieved ean8ToEan13ConversionEnabled value {}", value);
            return value;
        } catch (ApiConfigurationException e) {
            throw new ApiScannerException(e, e.getErrorCode());
        }
    }

    /**
     * Retrieves ean8ZerosExtensionEnabled property of a barcode of a specific type Upc
     */
    @SneakyThrows
    public boolean isEan8ZerosExtensionEnabled() {
        try {
            logger.info("Retrieving the value of barcode Upc property ean8ZerosExtensionEnabled");
            // Read with the same exact-1 rule as the other flags, from id 13056.
            boolean value = api.getByteParameter(CommandCategory.Scanner, 13056) == 1;

            logger.debug("Retrieved ean8ZerosExtensionEnabled value {}", value);
            return value;
        } catch (ApiConfigurationException e) {
            throw new ApiScannerException(e, e.getErrorCode());
        }
    }

    /**
     * Retrieves eanBooklandEnabled property of a barcode of a specific type Upc
     */
    @SneakyThrows
    public boolean isEanBooklandEnabled() {
        try {
            logger.info("Retrieving the value of barcode Upc property eanBooklandEnabled");
            boolean value = api.getByteParameter(CommandCategory.Scanner, 4358) == 1;

            logger.debug("Retrieved eanBooklandEnabled value {}", value);
            return value;
        } catch (ApiConfigurationException e) {
            throw new ApiScannerException(e, e.getErrorCode());
        }
    }

    /**
     * Retrieves enabled property of a barcode of a specific type Upc
     */
    @Override
    @SneakyThrows
    public boolean isEnabled() {
        try {
            logger.info("Retrieving the value of barcode Upc property enabled");
            // Overrides the base class check with the general flag for this barcode family, id
            // 4353, the first id of the enable block.
            boolean value = api.getByteParameter(CommandCategory.Scanner, 4353) == 1;

            logger.debug("Retrieved enabled value {}", value);
            return value;
        } catch (ApiConfigurationException e) {
            throw new ApiScannerException(e, e.getErrorCode());
        }
    }

    /**
     * Retrieves upcaCheckDigitsTransmissionEnabled property of a barcode of a specific type Upc
     */
    @SneakyThrows
    public boolean isUpcaCheckDigitsTransmissionEnabled() {
        try {
            logger.info("Retrieving the value of barcode Upc property upcaCheckDigitsTransmissionEnabled");
            // Check digit transmission flags also form their own block: 5633 UPC-A, 5634 UPC-E,
            // 5635 UPC-E1.
            boolean value = api.getByteParameter(CommandCategory.Scanner, 5633) == 1;

            logger.debug("Retrieved upcaCheckDigitsTransmissionEnabled value {}", value);
            return value;
        } catch (ApiConfigurationException e) {
            throw new ApiScannerException(e, e.getErrorCode());
        }
    }

    /**
     * Retrieves upce1CheckDigitsTransmissionEnabled property of a barcode of a specific type Upc
     */
    @SneakyThrows
    public boolean isUpce1CheckDigitsTransmissionEnabled() {
        try {
            logger.info("Retrieving the value of barcode Upc property upce1CheckDigitsTransmissionEnabled");
            // Reads the UPC-E1 member of the check digit block, id 5635.
            boolean value = api.getByteParameter(CommandCategory.Scanner, 5635) == 1;

            logger.debug("Retrieved upce1CheckDigitsTransmissionEnabled value {}", value);
            return value;
        } catch (ApiConfigurationException e) {
            throw new ApiScannerException(e, e.getErrorCode());
        }
    }

    /**
     * Retrieves upce1Enabled property of a barcode of a specific type Upc
     */
    @SneakyThrows
    public boolean isUpce1Enabled() {
        try {
            logger.info("Retrieving the value of barcode Upc property upce1Enabled");
            // Reads the UPC-E1 member of the enable block, id 4355.
            boolean value = api.getByteParameter(CommandCategory.Scanner, 4355) == 1;

            logger.debug("Retrieved upce1Enabled value {}", value);
            return value;
        } catch (ApiConfigurationException e) {
            throw new ApiScannerException(e, e.getErrorCode());
        }
    }

    /**
     * Retrieves upce1ToUpcaConversionEnabled property of a barcode of a specific type Upc
     */
    @SneakyThrows
    public boolean isUpce1ToUpcaConversionEnabled() {
        try {
            logger.info("Retrieving the value of barcode Upc property upce1ToUpcaConversionEnabled");
            // Reads id 12800, the UPC-E1 to UPC-A conversion flag, one step above the UPC-E
            // conversion id 12544.
            boolean value = api.getByteParameter(CommandCategory.Scanner, 12800) == 1;

            logger.debug("Retrieved upce1ToUpcaConversionEnabled value {}", value);
            return value;
        } catch (ApiConfigurationException e) {
            throw new ApiScannerException(e, e.getErrorCode());
        }
    }

    /**
     * Retrieves upceCheckDigitsTransmissionEnabled property of a barcode of a specific type Upc
     */
    @SneakyThrows
    public boolean isUpceCheckDigitsTransmissionEnabled() {
        try {
            logger.info("Retrieving the value of barcode Upc property upceCheckDigitsTransmissionEnabled");
            // Reads id 5634, the UPC-E member of the check digit block.
            boolean value = api.getByteParameter(CommandCategory.Scanner, 5634) == 1;

            logger.debug("Retrieved upceCheckDigitsTransmissionEnabled value {}", value);
            return value;
        } catch (ApiConfigurationException e) {
            throw new ApiScannerException(e, e.getErrorCode());
        }
    }

    /**
     * Retrieves upceEnabled property of a barcode of a specific type Upc
     */
    @SneakyThrows
    public boolean isUpceEnabled() {
        try {
            logger.info("Retrieving the value of barcode Upc property upceEnabled");
            // Reads id 4354, the UPC-E member of the enable block.
            boolean value = api.getByteParameter(CommandCategory.Scanner, 4354) == 1;

            logger.debug("Retrieved upceEnabled value {}", value);
            return value;
        } catch (ApiConfigurationException e) {
            throw new ApiScannerException(e, e.getErrorCode());
        }
    }

    /**
     * Retrieves upceToUpcaConversionEnabled property of a barcode of a specific type Upc
     */
    @SneakyThrows
    public boolean isUpceToUpcaConversionEnabled() {
        try {
            logger.info("Retrieving the value of barcode Upc property upceToUpcaConversionEnabled");
            // Reads id 12544, the lowest id of the conversion block.
            boolean value = api.getByteParameter(CommandCategory.Scanner, 12544) == 1;

            logger.debug("Retrieved upceToUpcaConversionEnabled value {}", value);
            return value;
        } catch (ApiConfigurationException e) {
            throw new ApiScannerException(e, e.getErrorCode());
        }
    }

    /**
     * Sets couponCodeEnabled property of a barcode of a specific type Upc
     */
    @SneakyThrows
    public void setCouponCodeEnabled(boolean couponCodeEnabledValue) {
        try {
            logger.info("Sending request to set the value of barcode Upc property couponCodeEnabled");
            // Writing 1 or 0 mirrors the getter's exact-1 test, so setting true and reading back
            // yields true, and setting false yields false.
            api.setByteParameter(CommandCategory.Scanner, 4359, couponCodeEnabledValue ? (byte) 1 : (byte) 0);

            // This debug line runs only when setByteParameter returns normally, so a logged "Sent"
            // entry means the adapter accepted the request without throwing
            // ApiConfigurationException.
            logger.debug("Sent request to set couponCodeEnabled to value {}", couponCodeEnabledValue);
        } catch (ApiConfigurationException e) {
            throw new ApiScannerException(e, e.getErrorCode());
        }
    }

    /**
     * Sets ean13Enabled property of a barcode of a specific type Upc
     */
    @SneakyThrows
    public void setEan13Enabled(boolean ean13EnabledValue) {
        try {
            logger.info("Sending request to set the value of barcode Upc property ean13Enabled");
            // Writes the EAN-13 flag at id 4357, the same id isEan13Enabled reads.
            api.setByteParameter(CommandCategory.Scanner, 4357, ean13EnabledValue ? (byte) 1 : (byte) 0);

            logger.debug("Sent request to set ean13Enabled to value {}", ean13EnabledValue);
        } catch (ApiConfigurationException e) {
            throw new ApiScannerException(e, e.getErrorCode());
        }
    }

    /**
     * Sets ean8Enabled property of a barcode of a specific type Upc
     */
    @SneakyThrows
    public void setEan8Enabled(boolean ean8EnabledValue) {
        try {
            logger.info("Sending request to set the value of barcode Upc property ean8Enabled");
            // Writes the EAN-8 flag at id 4356, matching isEan8Enabled.
            api.setByteParameter(CommandCategory.Scanner, 4356, ean8EnabledValue ? (byte) 1 : (byte) 0);

            logger.debug("Sent request to set ean8Enabled to value {}", ean8EnabledValue);
        } catch (ApiConfigurationException e) {
            throw new ApiScannerException(e, e.getErrorCode());
        }
    }

    /**
     * Sets ean8ToEan13ConversionEnabled property of a barcode of a specific type Upc
     */
    @SneakyThrows
    public void setEan8ToEan13ConversionEnabled(boolean ean8ToEan13ConversionEnabledValue) {
        try {
            logger.info("Sending request to set the value of barcode Upc property ean8ToEan13ConversionEnabled");
            // Writes id 13312, matching isEan8ToEan13ConversionEnabled.
            api.setByteParameter(CommandCategory.Scanner, 13312, ean8ToEan13ConversionEnabledValue ? (byte) 1 : (byte) 0);

            logger.debug("Sent request to set ean8ToEan13ConversionEnabled to value {}", ean8ToEan13ConversionEnabledValue);
        } catch (ApiConfigurationException e) {
            throw new ApiScannerException(e, e.getErrorCode());
        }
    }

    /**
     * Sets ean8ZerosExtensionEnabled property of a barcode of a specific type Upc
     */
    @SneakyThrows
    public void setEan8ZerosExtensionEnabled(boolean ean8ZerosExtensionEnabledValue) {
        try {
            logger.info("Sending request to set the value of barcode Upc property ean8ZerosExtensionEnabled");
            // Writes id 13056, matching isEan8ZerosExtensionEnabled.
            api.setByteParameter(CommandCategory.Scanner, 13056, ean8ZerosExtensionEnabledValue ? (byte) 1 : (byte) 0);

            logger.debug("Sent request to set ean8ZerosExtensionEnabled to value {}", ean8ZerosExtensionEnabledValue);
        } catch (ApiConfigurationException e) {
            throw new ApiScannerException(e, e.getErrorCode());
        }
    }

    /**
     * Sets eanBooklandEnabled property of a barcode of a specific type Upc
     */
    @SneakyThrows
    public void setEanBooklandEnabled(boolean eanBooklandEnabledValue) {
        try {
            logger.info("Sending request to set the value of barcode Upc property eanBooklandEnabled");
            // Writes id 4358, matching isEanBooklandEnabled.
            api.setByteParameter(CommandCategory.Scanner, 4358, eanBooklandEnabledValue ? (byte) 1 : (byte) 0);

            logger.debug("Sent request to set eanBooklandEnabled to value {}", eanBooklandEnabledValue);
        } catch (ApiConfigurationException e) {
            throw new ApiScannerException(e, e.getErrorCode());
        }
    }

    /**
     * Sets enabled property of a barcode of a specific type Upc
     */
    @Override
    @SneakyThrows
    public void setEnabled(boolean enabledValue) {
        try {
            logger.info("Sending request to set the value of barcode Upc property enabled");
            // Overrides the base setter with the general enable flag at id 4353, the same id the
            // overridden isEnabled reads.
            api.setByteParameter(CommandCategory.Scanner, 4353, enabledValue ? (byte) 1 : (byte) 0);

            logger.debug("Sent request to set enabled to value {}", enabledValue);
        } catch (ApiConfigurationException e) {
            throw new ApiScannerException(e, e.getErrorCode());
        }
    }

    /**
     * Sets supplementalMode property of a barcode of a specific type Upc
     */
    @SneakyThrows
    public void setSupplementalMode(int supplementalModeValue) {
        try {
            logger.info("Sending request to set the value of barcode Upc property supplementalMode");
            // The cast keeps only the low 8 bits and nothing checks the range first: 5 is sent as
            // 5, 256 as 0, 300 as 44, and 200 becomes the signed byte -56.
            api.setByteParameter(CommandCategory.Scanner, 13568, (byte) supplementalModeValue);

            // The log shows the int the caller passed, not the byte that was sent, so a call with
            // 300 logs 300 even though 44 went to the device.
            logger.debug("Sent request to set supplementalMode to value {}", supplementalModeValue);
        } catch (ApiConfigurationException e) {
            throw new ApiScannerException(e, e.getErrorCode());
        }
    }

    /**
     * Sets supplementalRedundancy property of a barcode of a specific type Upc
     */
    @SneakyThrows
    public void setSupplementalRedundancy(int supplementalRedundancyValue) {
        try {
            logger.info("Sending request to set the value of barcode Upc property supplementalRedundancy");
            // Same truncating cast as setSupplementalMode, applied to id 13824; for example 260 is
            // sent as 4.
            api.setByteParameter(CommandCategory.Scanner, 13824, (byte) supplementalRedundancyValue);

            logger.debug("Sent request to set supplementalRedundancy to value {}", supplementalRedundancyValue);
        } catch (ApiConfigurationException e) {
            throw new ApiScannerException(e, e.getErrorCode());
        }
    }

    /**
     * Sets upcaCheckDigitsTransmissionEnabled property of a barcode of a specific type Upc
     */
    @SneakyThrows
    public void setUpcaCheckDigitsTransmissionEnabled(boolean upcaCheckDigitsTransmissionEnabledValue) {
        try {
            logger.info("Sending request to set the value of barcode Upc property upcaCheckDigitsTransmissionEnabled");
            // Writes the UPC-A check digit flag at id 5633, matching
            // isUpcaCheckDigitsTransmissionEnabled.
            api.setByteParameter(CommandCategory.Scanner, 5633, upcaCheckDigitsTransmissionEnabledValue ? (byte) 1 : (byte) 0);

            logger.debug("Sent request to set upcaCheckDigitsTransmissionEnabled to value {}", upcaCheckDigitsTransmissionEnabledValue);
        } catch (ApiConfigurationException e) {
            throw new ApiScannerException(e, e.getErrorCode());
        }
    }

    /**
     * Sets upcaPreambleMode property of a barcode of a specific type Upc
     */
    @SneakyThrows
    public void setUpcaPreambleMode(UpcPreambleTransmissionMode upcaPreambleModeValue) {
        try {
            logger.info("Sending request to set the value of barcode Upc property upcaPreambleMode");
            // A null mode throws NullPointerException from getValue before any request is sent,
            // and that exception passes through unwrapped because only ApiConfigurationException
            // is caught; the enum's value is also cut to its low 8 bits by the cast.
            api.setByteParameter(CommandCategory.Scanner, 14080, (byte) upcaPreambleModeValue.getValue());

            logger.debug("Sent request to set upcaPreambleMode to value {}", upcaPreambleModeValue);
        } catch (ApiConfigurationException e) {
            throw new ApiScannerException(e, e.getErrorCode());
        }
    }

    /**
     * Sets upce1CheckDigitsTransmissionEnabled property of a barcode of a specific type Upc
     */
    @SneakyThrows
    public void setUpce1CheckDigitsTransmissionEnabled(boolean upce1CheckDigitsTransmissionEnabledValue) {
        try {
            logger.info("Sending request to set the value of barcode Upc property upce1CheckDigitsTransmissionEnabled");
            // Writes id 5635, matching isUpce1CheckDigitsTransmissionEnabled.
            api.setByteParameter(CommandCategory.Scanner, 5635, upce1CheckDigitsTransmissionEnabledValue ? (byte) 1 : (byte) 0);

            logger.debug("Sent request to set upce1CheckDigitsTransmissionEnabled to value {}", upce1CheckDigitsTransmissionEnabledValue);
        } catch (ApiConfigurationException e) {
            throw new ApiScannerException(e, e.getErrorCode());
        }
    }

    /**
     * Sets upce1Enabled property of a barcode of a specific type Upc
     */
    @SneakyThrows
    public void setUpce1Enabled(boolean upce1EnabledValue) {
        try {
            logger.info("Sending request to set the value of barcode Upc property upce1Enabled");
            // Writes id 4355, matching isUpce1Enabled.
            api.setByteParameter(CommandCategory.Scanner, 4355, upce1EnabledValue ? (byte) 1 : (byte) 0);

            logger.debug("Sent request to set upce1Enabled to value {}", upce1EnabledValue);
        } catch (ApiConfigurationException e) {
            throw new ApiScannerException(e, e.getErrorCode());
        }
    }

    /**
     * Sets upce1PreambleMode property of a barcode of a specific type Upc
     */
    @SneakyThrows
    public void setUpce1PreambleMode(UpcPreambleTransmissionMode upce1PreambleModeValue) {
        try {
            logger.info("Sending request to set the value of barcode Upc property upce1PreambleMode");
            // Same null behaviour and byte cast as setUpcaPreambleMode, but written to the UPC-E1
            // preamble id 16640.
            api.setByteParameter(CommandCategory.Scanner, 16640, (byte) upce1PreambleModeValue.getValue());

            logger.debug("Sent request to set upce1PreambleMode to value {}", upce1PreambleModeValue);
        } catch (ApiConfigurationException e) {
            throw new ApiScannerException(e, e.getErrorCode());
        }
    }

    /**
     * Sets upce1ToUpcaConversionEnabled property of a barcode of a specific type Upc
     */
    @SneakyThrows
    public void setUpce1ToUpcaConversionEnabled(boolean upce1ToUpcaConversionEnabledValue) {
        try {
            logger.info("Sending request to set the value of barcode Upc property upce1ToUpcaConversionEnabled");
            // Writes id 12800, matching isUpce1ToUpcaConversionEnabled.
            api.setByteParameter(CommandCategory.Scanner, 12800, upce1ToUpcaConversionEnabledValue ? (byte) 1 : (byte) 0);

            logger.debug("Sent request to set upce1ToUpcaConversionEnabled to value {}", upce1ToUpcaConversionEnabledValue);
        } catch (ApiConfigurationException e) {
            throw new ApiScannerException(e, e.getErrorCode());
        }
    }

    /**
     * Sets upceCheckDigitsTransmissionEnabled property of a barcode of a specific type Upc
     */
    @SneakyThrows
    public void setUpceCheckDigitsTransmissionEnabled(boolean upceCheckDigitsTransmissionEnabledValue) {
        try {
            logger.info("Sending request to set the value of barcode Upc property upceCheckDigitsTransmissionEnabled");
            // Writes id 5634, matching isUpceCheckDigitsTransmissionEnabled.
            api.setByteParameter(CommandCategory.Scanner, 5634, upceCheckDigitsTransmissionEnabledValue ? (byte) 1 : (byte) 0);

            logger.debug("Sent request to set upceCheckDigitsTransmissionEnabled to value {}", upceCheckDigitsTransmissionEnabledValue);
        } catch (ApiConfigurationException e) {
            throw new ApiScannerException(e, e.getErrorCode());
        }
    }

    /**
     * Sets upceEnabled property of a barcode of a specific type Upc
     */
    @SneakyThrows
    public void setUpceEnabled(boolean upceEnabledValue) {
        try {
            logger.info("Sending request to set the value of barcode Upc property upceEnabled");
            // Writes id 4354, matching isUpceEnabled.
            api.setByteParameter(CommandCategory.Scanner, 4354, upceEnabledValue ? (byte) 1 : (byte) 0);

            logger.debug("Sent request to set upceEnabled to value {}", upceEnabledValue);
        } catch (ApiConfigurationException e) {
            throw new ApiScannerException(e, e.getErrorCode());
        }
    }

    /**
     * Sets upcePreambleMode property of a barcode of a specific type Upc
     */
    @SneakyThrows
    public void setUpcePreambleMode(UpcPreambleTransmissionMode upcePreambleModeValue) {
        try {
            logger.info("Sending request to set the value of barcode Upc property upcePreambleMode");
            // Same null behaviour and byte cast as the other preamble setters, written to the
            // UPC-E preamble id 14336 that getUpcePreambleMode reads.
            api.setByteParameter(CommandCategory.Scanner, 14336, (byte) upcePreambleModeValue.getValue());

            logger.debug("Sent request to set upcePreambleMode to value {}", upcePreambleModeValue);
        } catch (ApiConfigurationException e) {
            throw new ApiScannerException(e, e.getErrorCode());
        }
    }

    /**
     * Sets upceToUpcaConversionEnabled property of a barcode of a specific type Upc
     */
    @SneakyThrows
    public void setUpceToUpcaConversionEnabled(boolean upceToUpcaConversionEnabledValue) {
        try {
            logger.info("Sending request to set the value of barcode Upc property upceToUpcaConversionEnabled");
            // Writes id 12544, matching isUpceToUpcaConversionEnabled; as with every setter here,
            // the value is not read back, so confirming it takes a separate getter call.
            api.setByteParameter(CommandCategory.Scanner, 12544, upceToUpcaConversionEnabledValue ? (byte) 1 : (byte) 0);

            logger.debug("Sent request to set upceToUpcaConversionEnabled to value {}", upceToUpcaConversionEnabledValue);
        } catch (ApiConfigurationException e) {
            throw new ApiScannerException(e, e.getErrorCode());
        }
    }

}
