/*
 * Reads and writes MSI barcode settings on the scanner through the `api` adapter inherited from
 * the base class. Each property maps to one fixed parameter number in the
 * `CommandCategory.Scanner` category, and a getter and its setter share that number. Getters read
 * a byte parameter: lengths come back as read, and flags are true only when the value is 1.
 * Setters write 1 or 0 for flags, and a byte-cast value for lengths. Every accessor wraps
 * `ApiConfigurationException` in `ApiScannerException`, keeping its error code, and
 * `@SneakyThrows` lets checked exceptions leave without a `throws` clause.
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
 * Msi barcode settings, read and written as byte parameters of the scanner.
 */
public class Msi extends OneDimensionalBarcode {

    /**
     * One static logger is shared by all `Msi` instances and is named by a fixed string, not by
     * the class.
     */
    private static Logger logger = LoggerFactory.getLogger("ApiLogMsi");

    /**
     * Creates an instance of the class.
     * @param api The {@link IApiAdapter} implementation
     */
    public Msi(IApiAdapter api) {
        // The adapter passed here becomes the inherited `api` that every getter and setter below
        // calls, so it must be usable before any accessor runs.
        super(api);

        logger.info("Initialized an instance of Msi entity");
    }

    /**
     * The first Msi barcode variable length.
     * @return The barcode variable length
     */
    @Override
    @SneakyThrows
    public int getLength1(){
        try{
            logger.info("Retrieving the value of barcode Msi property length1");

            // Parameter 4881 is the same one `setLength1` writes, so a value written there is read
            // back here. The int is returned as the adapter gives it, with no range check.
            int length = api.getByteParameter(CommandCategory.Scanner, 4881);

            logger.debug("Retrieved length1 value {}", length);
            return length;
        } catch (ApiConfigurationException ex){
            // The original exception becomes the cause and its error code is copied, so callers
            // see configuration failures only as `ApiScannerException`. Exceptions of other types
            // are not caught here and pass through unwrapped.
            throw new ApiScannerException(ex, ex.getErrorCode());
        }
    }

    /**
     * The second Msi barcode variable length.
     * @return The barcode variable length
     */
    @Override
    @SneakyThrows
    public int getLength2(){
        try{
            logger.info("Retrieving the value of barcode Msi property length2");

            // Parameter 5137 pairs with `setLength2`, and is separate from the first length's
            // 4881.
            int length = api.getByteParameter(CommandCategory.Scanner, 5137);

            logger.debug("Retrieved length2 value {}", length);
            return length;
        } catch (ApiConfigurationException ex){
            throw new ApiScannerException(ex, ex.getErrorCode());
        }
    }

    /**
     * Whether to transmit the check digits or not.
     */
    @SneakyThrows
    public boolean isCheckDigitsTransmissionEnabled(){
        try{
            logger.info("Retrieving the value of barcode Msi property checkDigitsTransmissionEnabled");

            int parameter = api.getByteParameter(CommandCategory.Scanner, 5649);

            // Only exactly 1 counts as enabled. A value of 0, or any other value such as 2, yields
            // false.
            boolean checkDigitsTransmissionEnabled = parameter == 1;

            logger.debug("Retrieved checkDigitsTransmissionEnabled value {}", checkDigitsTransmissionEnabled);
            return checkDigitsTransmissionEnabled;
        } catch (ApiConfigurationException ex){
            throw new ApiScannerException(ex, ex.getErrorCode());
        }
    }

    /**
     * Whether the Msi barcode type is enabled or disabled.
     */
    @Override
    @SneakyThrows
    public boolean isEnabled(){
        try{
            logger.info("Retrieving the value of barcode Msi property enabled");

            // Parameter 4369 pairs with `setEnabled` and uses the same rule: only 1 means true.
            int enabledInt = api.getByteParameter(CommandCategory.Scanner, 4369);
            boolean enabled = enabledInt == 1;

            logger.debug("Retrieved enabled value {}", enabled);
            return enabled;
        } catch (ApiConfigurationException ex){
            throw new ApiScannerException(ex, ex.getErrorCode());
        }
    }

    /**
     * Whether the 2 Msi mod10 mod11 checksums are enabled.
     */
    @SneakyThrows
    public boolean isMod10Mod11Enabled(){
        try{
            logger.info("Retrieving the value of barcode Msi property mod10Mod11Enabled");

            // Parameter 21248 pairs with `setMod10Mod11Enabled`. It is distinct from 20992, which
            // `isTwoChecksumsEnabled` reads, so the two flags are fetched independently and may
            // disagree.
            int enabledInt = api.getByteParameter(CommandCategory.Scanner, 21248);
            boolean enabled = enabledInt == 1;

            logger.debug("Retrieved mod10Mod11Enabled value {}", enabled);
            return enabled;
        } catch (ApiConfigurationException ex){
            throw new ApiScannerException(ex, ex.getErrorCode());
        }
    }

    /**
     * Whether there are two Msi checksums enabled.
     */
    @SneakyThrows
    public boolean isTwoChecksumsEnabled(){
        try{
            logger.info("Retrieving the value of barcode Msi property twoChecksumsEnabled");

            // Parameter 20992 pairs with `setTwoChecksumsEnabled`, and only the value 1 reads as
            // true.
            int enabledInt = api.getByteParameter(CommandCategory.Scanner, 20992);
            boolean enabled = enabledInt == 1;

            logger.debug("Retrieved twoChecksumsEnabled value {}", enabled);
            return enabled;
        } catch (ApiConfigurationException ex){
            throw new ApiScannerException(ex, ex.getErrorCode());
        }
    }

    /**
     * Whether to transmit the check digits or not.
     */
    @SneakyThrows
    public void setCheckDigitsTransmissionEnabled(boolean checkDigitsTransmissionEnabled){
        try{
            logger.info("Sending request to set the value of barcode Msi property checkDigitsTransmissionEnabled");

            // Writing 1 for true and 0 for false matches the getter's `== 1` test, so a set
            // followed by a get returns the same boolean.
            api.setByteParameter(CommandCategory.Scanner, 5649, checkDigitsTransmissionEnabled ? (byte) 1 : (byte) 0);

            logger.debug("Sent request to set enabled to value {}", checkDigitsTransmissionEnabled);
        } catch (ApiConfigurationException ex){
            throw new ApiScannerException(ex, ex.getErrorCode());
        }
    }

    /**
     * Whether the Msi barcode type is enabled or disabled.
     */
    @Override
    @SneakyThrows
    public void setEnabled(boolean enabled){
        try{
            logger.info("Sending request to set the value of barcode Msi property enabled");

            // The enable flag is written as 1 or 0 to 4369, the parameter `isEnabled` reads.
            api.setByteParameter(CommandCategory.Scanner, 4369, enabled ? (byte) 1 : (byte) 0);

            logger.debug("Sent request to set enabled to value {}", enabled);
        } catch (ApiConfigurationException ex){
            throw new ApiScannerException(ex, ex.getErrorCode());
        }
    }

    /**
     * The first Msi barcode variable length.
     */
    @Override
    @SneakyThrows
    public void setLength1(int length){
        try{
            logger.info("Sending request to set the value of barcode Msi property length1");

            // The `(byte)` cast keeps only the low 8 bits and nothing checks the range first. For
            // example, 300 is sent as 44, and 200 is sent as the signed byte -56.
            api.setByteParameter(CommandCategory.Scanner, 4881, (byte) length);

            logger.debug("Sent request to set length1 to value {}", length);
        } catch (ApiConfigurationException ex){
            throw new ApiScannerException(ex, ex.getErrorCode());
        }
    }

    /**
     * The second Msi barcode variable length.
     */
    @Override
    @SneakyThrows
    public void setLength2(int length){
        try{
            logger.info("Sending request to set the value of barcode Msi property length2");

            // The same 8-bit truncation applies to the second length, which is written to
            // parameter 5137.
            api.setByteParameter(CommandCategory.Scanner, 5137, (byte) length);

            logger.debug("Sent request to set length1 to value {}", length);
        } catch (ApiConfigurationException ex){
            throw new ApiScannerException(ex, ex.getErrorCode());
        }
    }

    /**
     * Whether the 2 Msi mod10 mod11 checksums are enabled.
     */
    @SneakyThrows
    public void setMod10Mod11Enabled(boolean enabled){
        try{
            logger.info("Sending request to set the value of barcode Msi property mod10Mod11Enabled");

            // Only 21248 is written here. The two-checksums flag at 20992 is left as it was, so
            // setting both takes two separate calls.
            api.setByteParameter(CommandCategory.Scanner, 21248, enabled ? (byte) 1 : (byte) 0);

            logger.debug("Sent request to set mod10Mod11Enabled to value {}", enabled);
        } catch (ApiConfigurationException ex){
            throw new ApiScannerException(ex, ex.getErrorCode());
        }
    }

    /**
     * Whether there are two Msi checksums enabled.
     */
    @SneakyThrows
    public void setTwoChecksumsEnabled(boolean twoChecksumsEnabled){
        try{
            logger.info("Sending request to set the value of barcode Msi property twoChecksumsEnabled");

            // True writes 1 and false writes 0 to 20992, leaving the mod10/mod11 flag at 21248
            // unchanged.
            api.setByteParameter(CommandCategory.Scanner, 20992, twoChecksumsEnabled ? (byte) 1 : (byte) 0);

            logger.debug("Sent request to set twoChecksumsEnabled to value {}", twoChecksumsEnabled);
        } catch (ApiConfigurationException ex){
            throw new ApiScannerException(ex, ex.getErrorCode());
        }
    }

}
