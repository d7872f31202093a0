/*
 * Code128 scanner settings, including the isbt128 and uccEan128 switches, exposed as getters and
 * setters mapped one-to-one onto byte parameters in the Scanner category of the IApiAdapter passed
 * to the constructor. Reads go straight to the adapter and writes are sent at once. Apart from the
 * shared static logger, the class holds no state. Flags are stored as 1 or 0, and lengths as a
 * single byte. Methods marked @Override fulfil the OneDimensionalBarcode contract, and the rest
 * are specific to this symbology.
 */
package avd.api.barcodes.onedimensional;

import avd.api.core.exceptions.ApiConfigurationException;
import avd.api.core.exceptions.ApiScannerException;
import avd.api.core.imports.CommandCategory;
import avd.api.core.imports.IApiAdapter;

import lombok.SneakyThrows;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Code128 extends OneDimensionalBarcode
{
	// # region Constructors

	public Code128(IApiAdapter api)
	{
		// All property access below depends on the api field that the superclass sets from this
		// argument.
		super(api);

		logger.info("Initialized an instance of Code128 entity");
	}

	// # endregion

	// # region Properties

	private static Logger logger = LoggerFactory.getLogger("ApiLogCode128");

	/**
	 * Returns byte parameter length1
	 */
	@Override
	@SneakyThrows
	public int getLength1()
	{
		try
		{
			logger.info("Retrieving the value of barcode Code128 property length1");

			// Parameter 4872 is also written by setLength1, so both must change together.
			int result = api.getByteParameter(CommandCategory.Scanner, 4872);

			logger.debug("Retrieved length1 value {}", result);
			return result;
		}
		catch(ApiConfigurationException e)
		{
			// The ApiConfigurationException is rethrown as ApiScannerException with the same error
			// code, and @SneakyThrows removes the need to declare it.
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
			logger.info("Retrieving the value of barcode Code128 property length2");

			int result = api.getByteParameter(CommandCategory.Scanner, 5128);

			logger.debug("Retrieved length2 value {}", result);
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
			logger.info("Retrieving the value of barcode Code128 property enabled");

			// A stored 1 means enabled, and any other value, including unexpected ones such as 2,
			// reads as false.
			boolean result = api.getByteParameter(CommandCategory.Scanner, 4360) == 1;

			logger.debug("Retrieved enabled value {}", result);
			return result;
		}
		catch(ApiConfigurationException e)
		{
			throw new ApiScannerException(e, e.getErrorCode());
		}
	}

	/**
	 * Returns byte parameter isbt128Enabled
	 */
	@SneakyThrows
	public boolean isIsbt128Enabled()
	{
		try
		{
			logger.info("Retrieving the value of barcode Code128 property isbt128Enabled");

			// The isbt128 flag uses parameter 4362 and the uccEan128 flag uses 4361. These are
			// adjacent to the enabled parameter 4360, so a mix-up among them silently toggles the
			// wrong switch.
			boolean result = api.getByteParameter(CommandCategory.Scanner, 4362) == 1;

			logger.debug("Retrieved isbt128Enabled value {}", result);
			return result;
		}
		catch(ApiConfigurationException e)
		{
			throw new ApiScannerException(e, e.getErrorCode());
		}
	}

	/**
	 * Returns byte parameter uccEan128Enabled
	 */
	@SneakyThrows
	public boolean isUccEan128Enabled()
	{
		try
		{
			logger.info("Retrieving the value of barcode Code128 property uccEan128Enabled");

			boolean result = api.getByteParameter(CommandCategory.Scanner, 4361) == 1;

			logger.debug("Retrieved uccEan128Enabled value {}", result);
			return result;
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
			logger.info("Sending request to set the value of barcode Code128 property enabled");

			api.setByteParameter(CommandCategory.Scanner, 4360, (byte)(newValue ? 1 : 0));

			logger.debug("Sent request to set enabled to value {}", newValue);
		}
		catch(ApiConfigurationException e)
		{
			throw new ApiScannerException(e, e.getErrorCode());
		}
	}

	@SneakyThrows
	public void setIsbt128Enabled(boolean newValue)
	{
		try
		{
			logger.info("Sending request to set the value of barcode Code128 property isbt128Enabled");

			// Sends 1 or 0, matching the equality-with-1 test in isIsbt128Enabled.
			api.setByteParameter(CommandCategory.Scanner, 4362, (byte)(newValue ? 1 : 0));

			logger.debug("Sent request to set isbt128Enabled to value {}", newValue);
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
			logger.info("Sending request to set the value of barcode Code128 property length1");

			// Casting to byte discards the high bits: 100 is sent unchanged, 130 becomes -126 and
			// 256 becomes 0, with no exception.
			api.setByteParameter(CommandCategory.Scanner, 4872, (byte)newValue);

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
			logger.info("Sending request to set the value of barcode Code128 property length2");

			api.setByteParameter(CommandCategory.Scanner, 5128, (byte)newValue);

			// This is logged only if the write call returned normally. A failure skips it and goes
			// to the catch block.
			logger.debug("Sent request to set length2 to value {}", newValue);
		}
		catch(ApiConfigurationException e)
		{
			throw new ApiScannerException(e, e.getErrorCode());
		}
	}

	@SneakyThrows
	public void setUccEan128Enabled(boolean newValue)
	{
		try
		{
			logger.info("Sending request to set the value of barcode Code128 property uccEan128Enabled");

			// Parameter 4361 must match the one read by isUccEan128Enabled.
			api.setByteParameter(CommandCategory.Scanner, 4361, (byte)(newValue ? 1 : 0));

			logger.debug("Sent request to set uccEan128Enabled to value {}", newValue);
		}
		catch(ApiConfigurationException e)
		{
			throw new ApiScannerException(e, e.getErrorCode());
		}
	}

	// # endregion
}
