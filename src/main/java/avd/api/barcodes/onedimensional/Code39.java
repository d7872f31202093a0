/*
 * Code39 scanner settings exposed as getters and setters, where each one reads or writes one byte
 * parameter in the Scanner category through the IApiAdapter supplied to the constructor. Besides
 * the length and enabled members it shares with OneDimensionalBarcode, it covers check-digit
 * transmission, Code32 conversion, full ASCII, integrity check, prefix A and trioptric flags.
 * Nothing is cached in the object, so each call goes to the adapter and reflects the state at that
 * moment. A getter and its setter use the same parameter number, flags travel as 1 or 0, and
 * lengths travel as one byte. Adapter configuration errors become ApiScannerException with the
 * same error code.
 */
package avd.api.barcodes.onedimensional;

import avd.api.core.exceptions.ApiConfigurationException;
import avd.api.core.exceptions.ApiScannerException;
import avd.api.core.imports.CommandCategory;
import avd.api.core.imports.IApiAdapter;

import lombok.SneakyThrows;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Code39 extends OneDimensionalBarcode
{
	// # region Constructors

	public Code39(IApiAdapter api)
	{
		// The adapter is handed to the superclass, and all methods here use it through the
		// inherited api field.
		super(api);

		// This works even though the logger field appears later, because static fields are
		// initialized when the class loads.
		logger.info("Initialized an instance of Code39 entity");
	}

	// # endregion

	// # region Properties

	private static Logger logger = LoggerFactory.getLogger("ApiLogCode39");

	/**
	 * Returns byte parameter length1
	 */
	@Override
	@SneakyThrows
	public int getLength1()
	{
		try
		{
			logger.info("Retrieving the value of barcode Code39 property length1");

			// The value comes back as an int without any bounds check. The same number 4875 is
			// written by setLength1.
			int result = api.getByteParameter(CommandCategory.Scanner, 4875);

			logger.debug("Retrieved length1 value {}", result);
			return result;
		}
		catch(ApiConfigurationException e)
		{
			// Only ApiConfigurationException is translated, wrapped with its error code.
			// @SneakyThrows lets the resulting ApiScannerException escape without being declared,
			// and other exceptions propagate as thrown.
			throw new ApiScannerException(e, e.getErrorCode());
		}
	}

	/**
	 * Returns byte parameter length2
	 */
	@Override
	@SneakyThrows
	public int getLength2()
	{
		try
		{
			logger.info("Retrieving the value of barcode Code39 property length2");

			// Parameter 5131 pairs with setLength2. A mismatch would make a written length
			// unreadable through this getter.
			int result = api.getByteParameter(CommandCategory.Scanner, 5131);

			logger.debug("Retrieved length2 value {}", result);
			return result;
		}
		catch(ApiConfigurationException e)
		{
			throw new ApiScannerException(e, e.getErrorCode());
		}
	}

	/**
	 * Returns byte parameter checkDigitsTransmissionEnabled
	 */
	@SneakyThrows
	public boolean isCheckDigitsTransmissionEnabled()
	{
		try
		{
			logger.info("Retrieving the value of barcode Code39 property checkDigitsTransmissionEnabled");

			// Comparison with 1 means that only a stored 1 gives true, and every other byte value
			// gives false.
			boolean result = api.getByteParameter(CommandCategory.Scanner, 5643) == 1;

			logger.debug("Retrieved checkDigitsTransmissionEnabled value {}", result);
			return result;
		}
		catch(ApiConfigurationException e)
		{
			throw new ApiScannerException(e, e.getErrorCode());
		}
	}

	/**
	 * Returns byte parameter conversionToCode32Enabled
	 */
	@SneakyThrows
	public boolean isConversionToCode32Enabled()
	{
		try
		{
			logger.info("Retrieving the value of barcode Code39 property conversionToCode32Enabled");

			// The conversion flag lives at 17920, and the setter below must use the same number.
			boolean result = api.getByteParameter(CommandCategory.Scanner, 17920) == 1;

			logger.debug("Retrieved conversionToCode32Enabled value {}", result);
			return result;
		}
		catch(ApiConfigurationException e)
		{
			throw new ApiScannerException(e, e.getErrorCode());
		}
	}

	/**
	 * Returns byte parameter enabled
	 */
	@Override
	@SneakyThrows
	public boolean isEnabled()
	{
		try
		{
			logger.info("Retrieving the value of barcode Code39 property enabled");

			// Parameter 4363 controls the enabled state, and 4364, used by the trioptric methods,
			// is its neighbour, so swapping them changes a different setting without any error.
			boolean result = api.getByteParameter(CommandCategory.Scanner, 4363) == 1;

			logger.debug("Retrieved enabled value {}", result);
			return result;
		}
		catch(ApiConfigurationException e)
		{
			throw new ApiScannerException(e, e.getErrorCode());
		}
	}

	/**
	 * Returns byte parameter fullAsciiEnabled
	 */
	@SneakyThrows
	public boolean isFullAsciiEnabled()
	{
		try
		{
			logger.info("Retrieving the value of barcode Code39 property fullAsciiEnabled");

			// Reads parameter 18176, and any value other than exactly 1 is reported as disabled.
			boolean result = api.getByteParameter(CommandCategory.Scanner, 18176) == 1;

			logger.debug("Retrieved fullAsciiEnabled value {}", result);
			return result;
		}
		catch(ApiConfigurationException e)
		{
			throw new ApiScannerException(e, e.getErrorCode());
		}
	}

	/**
	 * Returns byte parameter integrityCheckEnabled
	 */
	@SneakyThrows
	public boolean isIntegrityCheckEnabled()
	{
		try
		{
			logger.info("Retrieving the value of barcode Code39 property integrityCheckEnabled");

			// Parameter 5387 is shared with setIntegrityCheckEnabled.
			boolean result = api.getByteParameter(CommandCategory.Scanner, 5387) == 1;

			logger.debug("Retrieved integrityCheckEnabled value {}", result);
			return result;
		}
		catch(ApiConfigurationException e)
		{
			throw new ApiScannerException(e, e.getErrorCode());
		}
	}

	/**
	 * Returns byte parameter prefixAEnabled
	 */
	@SneakyThrows
	public boolean isPrefixAEnabled()
	{
		try
		{
			logger.info("Retrieving the value of barcode Code39 property prefixAEnabled");

			// Parameter 17664 is shared with setPrefixAEnabled, and as with the other flags only 1
			// reads as true.
			boolean result = api.getByteParameter(CommandCategory.Scanner, 17664) == 1;

			logger.debug("Retrieved prefixAEnabled value {}", result);
			return result;
		}
		catch(ApiConfigurationException e)
		{
			throw new ApiScannerException(e, e.getErrorCode());
		}
	}

	/**
	 * Returns byte parameter trioptricEnabled
	 */
	@SneakyThrows
	public boolean isTrioptricEnabled()
	{
		try
		{
			logger.info("Retrieving the value of barcode Code39 property trioptricEnabled");

			boolean result = api.getByteParameter(CommandCategory.Scanner, 4364) == 1;

			logger.debug("Retrieved trioptricEnabled value {}", result);
			return result;
		}
		catch(ApiConfigurationException e)
		{
			throw new ApiScannerException(e, e.getErrorCode());
		}
	}

	/**
	 * Converts the flag to 1 or 0 before sending, so the getter's equality test sees exactly those
	 * two values.
	 */
	@SneakyThrows
	public void setCheckDigitsTransmissionEnabled(boolean newValue)
	{
		try
		{
			logger.info("Sending request to set the value of barcode Code39 property checkDigitsTransmissionEnabled");

			api.setByteParameter(CommandCategory.Scanner, 5643, (byte)(newValue ? 1 : 0));

			// Reached only when setByteParameter completed without throwing, so this entry marks a
			// request that was sent.
			logger.debug("Sent request to set checkDigitsTransmissionEnabled to value {}", newValue);
		}
		catch(ApiConfigurationException e)
		{
			throw new ApiScannerException(e, e.getErrorCode());
		}
	}

	@SneakyThrows
	public void setConversionToCode32Enabled(boolean newValue)
	{
		try
		{
			logger.info("Sending request to set the value of barcode Code39 property conversionToCode32Enabled");

			// Writes to 17920, the parameter read by isConversionToCode32Enabled.
			api.setByteParameter(CommandCategory.Scanner, 17920, (byte)(newValue ? 1 : 0));

			logger.debug("Sent request to set conversionToCode32Enabled to value {}", newValue);
		}
		catch(ApiConfigurationException e)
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
			logger.info("Sending request to set the value of barcode Code39 property enabled");

			api.setByteParameter(CommandCategory.Scanner, 4363, (byte)(newValue ? 1 : 0));

			logger.debug("Sent request to set enabled to value {}", newValue);
		}
		catch(ApiConfigurationException e)
		{
			throw new ApiScannerException(e, e.getErrorCode());
		}
	}

	@SneakyThrows
	public void setFullAsciiEnabled(boolean newValue)
	{
		try
		{
			logger.info("Sending request to set the value of barcode Code39 property fullAsciiEnabled");

			// Sends 1 for true and 0 for false to parameter 18176.
			api.setByteParameter(CommandCategory.Scanner, 18176, (byte)(newValue ? 1 : 0));

			logger.debug("Sent request to set fullAsciiEnabled to value {}", newValue);
		}
		catch(ApiConfigurationException e)
		{
			throw new ApiScannerException(e, e.getErrorCode());
		}
	}

	@SneakyThrows
	public void setIntegrityCheckEnabled(boolean newValue)
	{
		try
		{
			logger.info("Sending request to set the value of barcode Code39 property integrityCheckEnabled");

			api.setByteParameter(CommandCategory.Scanner, 5387, (byte)(newValue ? 1 : 0));

			logger.debug("Sent request to set integrityCheckEnabled to value {}", newValue);
		}
		catch(ApiConfigurationException e)
		{
			throw new ApiScannerException(e, e.getErrorCode());
		}
	}

	@Override
	@SneakyThrows
	public void setLength1(int newValue)
	{
		try
		{
			logger.info("Sending request to set the value of barcode Code39 property length1");

			// The cast keeps the low eight bits without raising an error: 48 is sent as 48, 200 as
			// -56, and 260 as 4.
			api.setByteParameter(CommandCategory.Scanner, 4875, (byte)(newValue));

			logger.debug("Sent request to set length1 to value {}", newValue);
		}
		catch(ApiConfigurationException e)
		{
			throw new ApiScannerException(e, e.getErrorCode());
		}
	}

	@Override
	@SneakyThrows
	public void setLength2(int newValue)
	{
		try
		{
			logger.info("Sending request to set the value of barcode Code39 property length2");

			// The same silent eight-bit truncation applies here to parameter 5131.
			api.setByteParameter(CommandCategory.Scanner, 5131, (byte)(newValue));

			logger.debug("Sent request to set length2 to value {}", newValue);
		}
		catch(ApiConfigurationException e)
		{
			throw new ApiScannerException(e, e.getErrorCode());
		}
	}

	@SneakyThrows
	public void setPrefixAEnabled(boolean newValue)
	{
		try
		{
			logger.info("Sending request to set the value of barcode Code39 property prefixAEnabled");

			// Parameter 17664 is the same one that isPrefixAEnabled reads.
			api.setByteParameter(CommandCategory.Scanner, 17664, (byte)(newValue ? 1 : 0));

			logger.debug("Sent request to set prefixAEnabled to value {}", newValue);
		}
		catch(ApiConfigurationException e)
		{
			throw new ApiScannerException(e, e.getErrorCode());
		}
	}

	@SneakyThrows
	public void setTrioptricEnabled(boolean newValue)
	{
		try
		{
			logger.info("Sending request to set the value of barcode Code39 property trioptricEnabled");

			// Writes to 4364, the trioptric parameter, which differs by one from the enabled
			// parameter 4363.
			api.setByteParameter(CommandCategory.Scanner, 4364, (byte)(newValue ? 1 : 0));

			logger.debug("Sent request to set trioptricEnabled to value {}", newValue);
		}
		catch(ApiConfigurationException e)
		{
			// The error code from the adapter exception is carried into ApiScannerException, so
			// callers can inspect it the same way for reads and writes.
			throw new ApiScannerException(e, e.getErrorCode());
		}
	}

	// # endregion
}
