/*
 * Reads and writes the DataMatrix scanner settings through the adapter: an on/off flag at Scanner
 * parameter 4379 and two three-way modes at 22016 and 22272. Each getter reads one byte and
 * converts it, and each setter converts a value and writes one byte. Every
 * ApiConfigurationException from the adapter is rethrown as ApiScannerException with the same
 * error code. The modes go through the InverseScanningMode and MirrorDecodingMode enums, so a
 * value written by a setter reads back as the same constant.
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

public class DataMatrix
  extends BaseBarcode
{
  /**
   * One static logger, looked up by a fixed name rather than by class, is shared by all instances.
   */
  private static Logger logger = LoggerFactory.getLogger("ApiLogDataMatrix");
  
  public DataMatrix(IApiAdapter adapter)
  {
    super(adapter);
    logger.info("Initialized an instance of DataMatrix entity");
  }
  
  /**
   * SneakyThrows lets the checked ApiScannerException leave without a throws clause. A byte
   * outside 0 to 2 makes the enum lookup throw IllegalArgumentException, and the catch below does
   * not intercept it.
   */
  @SneakyThrows
  public InverseScanningMode getInverseScanning()
  {
    InverseScanningMode inverse;
    try
    {
      logger.info("Retrieving the value of barcode DataMatrix property inverseScanning");
      inverse = InverseScanningMode.getInverseScanningMode(api.getByteParameter(CommandCategory.Scanner, 22016));
      logger.debug("Retrieved inverseScanning value {}", inverse);
    }
    catch (ApiConfigurationException e)
    {
      throw new ApiScannerException(e, e.getErrorCode());
    }
    return inverse;
  }
  
  @SneakyThrows
  public MirrorDecodingMode getMirrorDecoding()
  {
    MirrorDecodingMode mirror;
    try
    {
      logger.info("Retrieving the value of barcode DataMatrix property mirrorDecodingMode");
      mirror = MirrorDecodingMode.getMirrorDecodingMode(api.getByteParameter(CommandCategory.Scanner, 22272));
      logger.debug("Retrieved mirrorDecodingMode value {}", mirror);
    }
    catch (ApiConfigurationException e)
    {
      throw new ApiScannerException(e, e.getErrorCode());
    }
    return mirror;
  }
  
  @Override
  @SneakyThrows
  public boolean isEnabled()
  {
    boolean enabled;
    try
    {
      logger.info("Retrieving the value of barcode DataMatrix property enabled");
      // Only a byte equal to 1 counts as enabled, while 0 and any other value read as false.
      enabled = api.getByteParameter(CommandCategory.Scanner, 4379) == 1;
      logger.debug("Retrieved enabled value {}", Boolean.valueOf(enabled));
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
      logger.info("Sending request to set the value of barcode DataMatrix property enabled");
      api.setByteParameter(CommandCategory.Scanner, 4379, (byte)(newValue ? 1 : 0));
      logger.debug("Sent request to set enabled to value {}", Boolean.valueOf(newValue));
    }
    catch (ApiConfigurationException e)
    {
      throw new ApiScannerException(e, e.getErrorCode());
    }
  }
  
  @SneakyThrows
  public void setInverseScanning(InverseScanningMode newValue)
  {
    try
    {
      logger.info("Sending request to set the value of barcode DataMatrix property inverseScanning");
      // newValue must not be null. The enum code, 0 to 2, passes the byte cast unchanged, so
      // RegularAndInversed is sent as 2.
      api.setByteParameter(CommandCategory.Scanner, 22016, (byte)newValue.getValue());
      logger.debug("Sent request to set inverseScanning to value {}", newValue);
    }
    catch (ApiConfigurationException e)
    {
      throw new ApiScannerException(e, e.getErrorCode());
    }
  }
  
  @SneakyThrows
  public void setMirrorDecoding(MirrorDecodingMode newValue)
  {
    try
    {
      logger.info("Sending request to set the value of barcode DataMatrix property mirrorDecoding");
      // This is the same parameter that getMirrorDecoding reads, so AutoDetect written here as 2
      // reads back as AutoDetect.
      api.setByteParameter(CommandCategory.Scanner, 22272, (byte)newValue.getValue());
      logger.debug("Sent request to set mirrorDecoding to value {}", newValue);
    }
    catch (ApiConfigurationException e)
    {
      throw new ApiScannerException(e, e.getErrorCode());
    }
  }
}
