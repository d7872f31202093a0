/*
 * Codabar scanner settings exposed as Java getters and setters, where each method reads or writes
 * one byte parameter in the Scanner command category through the IApiAdapter handed to the
 * constructor. This class keeps no copy of any value, so every getter queries the adapter and
 * every setter sends its write at once. A getter and its setter use the same parameter number, so
 * those numbers must stay paired. Configuration failures from the adapter reach callers as
 * ApiScannerException with the original error code.
 */
package avd.api.barcodes.onedimensional;

import avd.api.core.exceptions.ApiConfigurationException;
import avd.api.core.exceptions.ApiScannerException;
import avd.api.core.imports.CommandCategory;
import avd.api.core.imports.IApiAdapter;

import lombok.SneakyThrows;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Codabar extends OneDimensionalBarcode
{
	// # region Constructors

	public Codabar(IApiAdapter api)
	{
		// The superclass receives the adapter, and every property method below reaches the device
		// only through the inherited api field.
		super(api);

		// The logger is declared further down but is static, so it is already initialized when the
		// class loads, before any constructor can use it.
		logger.info("Initialized an instance of Codabar entity");
	}

	// # endregion

	// # region Properties

	private static Logger logger = LoggerFactory.getLogger("ApiLogCodabar");

	/**
	 * Returns byte parameter length1
	 */
	@Override
	@SneakyThrows
	public int getLength1()
	{
		try
		{
			logger.info("Retrieving the value of barcode Codabar property length1");

			// The raw value is returned as an int with no range check. setLength1 writes the same
			// parameter number 4880, so changing one without the other breaks the round trip.
			int result = api.getByteParameter(CommandCategory.Scanner, 4880);

			logger.debug("Retrieved length1 value {}", result);
			return result;
		}
		catch(ApiConfigurationException e)
		{
			// @SneakyThrows lets this exception leave without a throws clause. The adapter's
			// exception and its error code are wrapped so callers see a scanner-level failure.
			// Exceptions of other types are not caught here and pass through unchanged.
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
			logger.info("Retrieving the value of barcode Codabar property length2");

			int result = api.getByteParameter(CommandCategory.Scanner, 5136);

			logger.debug("Retrieved length2 value {}", result);
			return result;
		}
		catch(ApiConfigurationException e)
		{
			throw new ApiScannerException(e, e.getErrorCode());
		}
	}

	/**
	 * Returns byte parameter clsiEditingEnabled
	 */
	@SneakyThrows
	public boolean isClsiEditingEnabled()
	{
		try
		{
			logger.info("Retrieving the value of barcode Codabar property clsiEditingEnabled");

			// Only a stored value of exactly 1 reads as true, so 0, 2 or any other value reads as
			// false.
			boolean result = api.getByteParameter(CommandCategory.Scanner, 17152) == 1;

			logger.debug("Retrieved clsiEditingEnabled value {}", result);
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
			logger.info("Retrieving the value of barcode Codabar property enabled");

			// The enabled flag uses parameter 4368, which setEnabled also writes.
			boolean result = api.getByteParameter(CommandCategory.Scanner, 4368) == 1;

			logger.debug("Retrieved enabled value {}", result);
			return result;
		}
		catch(ApiConfigurationException e)
		{
			throw new ApiScannerException(e, e.getErrorCode());
		}
	}

	/**
	 * Returns byte parameter notisEditingEnabled
	 */
	@SneakyThrows
	public boolean isNotisEditingEnabled()
	{
		try
		{
			logger.info("Retrieving the value of barcode Codabar property notisEditingEnabled");

			boolean result = api.getByteParameter(CommandCategory.Scanner, 17408) == 1;

			logger.debug("Retrieved notisEditingEnabled value {}", result);
			return result;
		}
		catch(ApiConfigurationException e)
		{
			throw new ApiScannerException(e, e.getErrorCode());
		}
	}

	/**
	 * Writes 1 for true and 0 for false, the only values that the matching getter tells apart.
	 */
	@SneakyThrows
	public void setClsiEditingEnabled(boolean newValue)
	{
		try
		{
			logger.info("Sending request to set the value of barcode Codabar property clsiEditingEnabled");

			api.setByteParameter(CommandCategory.Scanner, 17152, (byte)(newValue ? 1 : 0));

			logger.debug("Sent request to set clsiEditingEnabled to value {}", newValue);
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
			logger.info("Sending request to set the value of barcode Codabar property enabled");

			api.setByteParameter(CommandCategory.Scanner, 4368, (byte)(newValue ? 1 : 0));

			// This debug entry is logged only after setByteParameter returns without throwing, so
			// it marks a request that was sent.
			logger.debug("Sent request to set enabled to value {}", newValue);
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
			logger.info("Sending request to set the value of barcode Codabar property length1");

			// The cast keeps only the low eight bits, with no error raised: 20 is sent as 20, 200
			// becomes -56 in the byte, and 300 becomes 44.
			api.setByteParameter(CommandCategory.Scanner, 4880, (byte)newValue);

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
			logger.info("Sending request to set the value of barcode Codabar property length2");

			// The same eight-bit truncation as setLength1 applies here, to parameter 5136, which
			// getLength2 reads.
			api.setByteParameter(CommandCategory.Scanner, 5136, (byte)newValue);

			logger.debug("Sent request to set length2 to value {}", newValue);
		}
		catch(ApiConfigurationException e)
		{
			throw new ApiScannerException(e, e.getErrorCode());
		}
	}

	@SneakyThrows
	public void setNotisEditingEnabled(boolean newValue)
	{
		try
		{
			logger.info("Sending request to set the value of barcode Codabar property notisEditingEnabled");

			api.setByteParameter(CommandCategory.Scanner, 17408, (byte)(newValue ? 1 : 0));

			logger.debug("Sent request to set notisEditingEnabled to value {}", newValue);
		}
		catch(ApiConfigurationException e)
		{
			throw new ApiScannerException(e, e.getErrorCode());
		}
	}

	// # endregion
}
