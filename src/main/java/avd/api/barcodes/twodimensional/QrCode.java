/*
 * Reads and writes the QR Code settings in the Scanner parameter category: on/off flags for the
 * symbology at 4377 and its micro variant at 4378, and a three-way inverse mode at 22528. Flags
 * are stored as one byte, 1 for true and 0 for false. The inverse mode goes through
 * InverseScanningMode, which DataMatrix also uses at its own parameter. Every
 * ApiConfigurationException from the adapter is rethrown as ApiScannerException with the same
 * error code.
 */
package avd.api.barcodes.twodimensional;

import avd.api.core.baseimplementation.BaseBarcode;
import avd.api.core.exceptions.ApiConfigurationException;
import avd.api.core.exceptions.ApiScannerException;
import avd.api.core.imports.CommandCategory;
import avd.api.core.imports.IApiAdapter;

import lombok.SneakyThrows;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class QrCode
  extends BaseBarcode
{
  /**
   * The logger is static, so every instance logs under the same fixed name.
   */
  private static Logger logger = LoggerFactory.getLogger("ApiLogQrCode");
  
  public QrCode(IApiAdapter adapter)
  {
    super(adapter);
    logger.info("Initialized an instance of QrCode entity");
  }
  
  /**
   * SneakyThrows lets the checked ApiScannerException leave undeclared. A stored byte of 3, for
   * instance, fails the enum lookup with IllegalArgumentException, which passes through the catch
   * untouched.
   */
  @SneakyThrows
  public InverseScanningMode getInverseMode()
  {
    InverseScanningMode inverse;
    try
    {
      logger.info("Retrieving the value of barcode QrCode property inverseMode");
      inverse = InverseScanningMode.getInverseScanningMode(api.getByteParameter(CommandCategory.Scanner, 22528));
      logger.debug("Retrieved inverseMode value {}", inverse);
    }
    catch (ApiConfigurationException e)
    {
      throw new ApiScannerException(e, e.getErrorCode());
    }
    return inverse;
  }
  
  @Override
  @SneakyThrows
  public boolean isEnabled()
  {
    boolean enabled;
    try
    {
      logger.info("Retrieving the value of barcode QrCode property enabled");
      // Only a byte equal to 1 means enabled.
      enabled = api.getByteParameter(CommandCategory.Scanner, 4377) == 1;
      logger.debug("Retrieved enabled value {}", Boolean.valueOf(enabled));
    }
    catch (ApiConfigurationException e)
    {
      throw new ApiScannerException(e, e.getErrorCode());
    }
    return enabled;
  }
  
  @SneakyThrows
  public boolean isMicroEnabled()
  {
    boolean enabled;
    try
    {
      logger.info("Retrieving the value of barcode QrCode property microEnabled");
      enabled = api.getByteParameter(CommandCategory.Scanner, 4378) == 1;
      logger.debug("Retrieved microEnabled value {}", Boolean.valueOf(enabled));
    }
    catch (ApiConfigurationException e)
    {
      throw new ApiScannerException(e, e.getErrorCode());
    }
    return enabled;
  }
  
  @Override
  @SneakyThrows
  public void setEnabled(boolean newValue)
  {
    try
    {
      logger.info("Sending request to set the value of barcode QrCode property enabled");
      // Sends 1 or 0, matching the check isEnabled applies to parameter 4377.
      api.setByteParameter(CommandCategory.Scanner, 4377, (byte)(newValue ? 1 : 0));
      logger.debug("Sent request to set enabled to value {}", Boolean.valueOf(newValue));
    }
    catch (ApiConfigurationException e)
    {
      throw new ApiScannerException(e, e.getErrorCode());
    }
  }
  
  @SneakyThrows
  public void setInverseMode(InverseScanningMode newValue)
  {
    try
    {
      logger.info("Sending request to set the value of barcode QrCode property inverseMode");
      // newValue must be non-null. RegularOnly is sent as 0, InversedOnly as 1 and
      // RegularAndInversed as 2, the same codes getInverseMode maps back.
      api.setByteParameter(CommandCategory.Scanner, 22528, (byte)newValue.getValue());
      logger.debug("Sent request to set inverseMode to value {}", newValue);
    }
    catch (ApiConfigurationException e)
    {
      throw new ApiScannerException(e, e.getErrorCode());
    }
  }
  
  @SneakyThrows
  public void setMicroEnabled(boolean newValue)
  {
    try
    {
      logger.info("Sending request to set the value of barcode QrCode property microEnabled");
      // The debug line runs only if the write returned without an ApiConfigurationException.
      api.setByteParameter(CommandCategory.Scanner, 4378, (byte)(newValue ? 1 : 0));
      logger.debug("Sent request to set microEnabled to value {}", Boolean.valueOf(newValue));
    }
    catch (ApiConfigurationException e)
    {
      throw new ApiScannerException(e, e.getErrorCode());
    }
  }
}
