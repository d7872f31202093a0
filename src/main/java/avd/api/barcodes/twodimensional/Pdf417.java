/*
 * Reads and writes three on/off PDF417 settings, each held as a single byte in the Scanner
 * parameter category: enabled at 4375, micro at 4376 and Code 128 emulation at 21760. Each getter
 * and setter pair uses the same parameter number, with true written as 1 and false as 0, so a
 * value set here reads back unchanged. Adapter failures arrive as ApiConfigurationException and
 * are rethrown as ApiScannerException, carrying the original exception and its error code.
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

public class Pdf417
  extends BaseBarcode
{
  /**
   * This static logger is shared by every Pdf417 instance and is looked up by a fixed name.
   */
  private static Logger logger = LoggerFactory.getLogger("ApiLogPdf417");
  
  /**
   * The adapter goes to the base constructor, and every call below goes through the inherited api
   * field.
   */
  public Pdf417(IApiAdapter adapter)
  {
    super(adapter);
    logger.info("Initialized an instance of Pdf417 entity");
  }
  
  /**
   * Lombok's SneakyThrows lets the checked ApiScannerException escape without a throws clause on
   * the method.
   */
  @SneakyThrows
  public boolean isCode128EmulationEnabled()
  {
    boolean enabled;
    try
    {
      logger.info("Retrieving the value of barcode Pdf417 property code128EmulationEnabled");
      // A stored 1 reads as true, and 0 or any other byte reads as false.
      enabled = api.getByteParameter(CommandCategory.Scanner, 21760) == 1;
      logger.debug("Retrieved code128EmulationEnabled value {}", Boolean.valueOf(enabled));
    }
    catch (ApiConfigurationException e)
    {
      throw new ApiScannerException(e, e.getErrorCode());
    }
    return enabled;
  }
  
  @Override
  @SneakyThrows
  public boolean isEnabled()
  {
    boolean enabled;
    try
    {
      logger.info("Retrieving the value of barcode Pdf417 property enabled");
      enabled = api.getByteParameter(CommandCategory.Scanner, 4375) == 1;
      // Boolean.valueOf boxes the flag for the parameterized log message.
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
      logger.info("Retrieving the value of barcode Pdf417 property microEnabled");
      enabled = api.getByteParameter(CommandCategory.Scanner, 4376) == 1;
      logger.debug("Retrieved microEnabled value {}", Boolean.valueOf(enabled));
    }
    catch (ApiConfigurationException e)
    {
      throw new ApiScannerException(e, e.getErrorCode());
    }
    return enabled;
  }
  
  @SneakyThrows
  public void setCode128EmulationEnabled(boolean newValue)
  {
    try
    {
      logger.info("Sending request to set the value of barcode Pdf417 property code128EmulationEnabled");
      // Writes 1 for true and 0 for false, which is the encoding isCode128EmulationEnabled
      // decodes.
      api.setByteParameter(CommandCategory.Scanner, 21760, (byte)(newValue ? 1 : 0));
      logger.debug("Sent request to set code128EmulationEnabled to value {}", Boolean.valueOf(newValue));
    }
    catch (ApiConfigurationException e)
    {
      throw new ApiScannerException(e, e.getErrorCode());
    }
  }
  
  @Override
  @SneakyThrows
  public void setEnabled(boolean newValue)
  {
    try
    {
      logger.info("Sending request to set the value of barcode Pdf417 property enabled");
      api.setByteParameter(CommandCategory.Scanner, 4375, (byte)(newValue ? 1 : 0));
      logger.debug("Sent request to set enabled to value {}", Boolean.valueOf(newValue));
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
      logger.info("Sending request to set the value of barcode Pdf417 property microEnabled");
      // If setByteParameter throws, the catch rethrows and the debug line is skipped, so it logs
      // only writes that returned without an exception.
      api.setByteParameter(CommandCategory.Scanner, 4376, (byte)(newValue ? 1 : 0));
      logger.debug("Sent request to set microEnabled to value {}", Boolean.valueOf(newValue));
    }
    catch (ApiConfigurationException e)
    {
      throw new ApiScannerException(e, e.getErrorCode());
    }
  }
}
