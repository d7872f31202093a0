/*
 * Exposes one printer model's settings as typed getters and setters over an adapter that reads and
 * writes single-byte parameters in the Printer command category, with each property tied to a
 * fixed numeric offset. Every accessor goes through the inherited api field and logs the request.
 * Each one rewraps an ApiConfigurationException as an ApiPrinterException with the same error
 * code, and Lombok's SneakyThrows lets that exception leave methods that declare no throws clause.
 * loadSettings asks the adapter for a batch of one-byte parameters that includes the eight offsets
 * the accessors use. The constructors differ only in what they hand to the base class.
 */
package avd.api.printers;

import avd.api.core.baseimplementation.BaseDevice;
import avd.api.core.baseimplementation.BasePrinter;
import avd.api.core.exceptions.ApiConfigurationException;
import avd.api.core.exceptions.ApiPrinterException;
import avd.api.core.imports.CommandCategory;
import avd.api.core.imports.IApiAdapter;
import avd.api.core.imports.OffsetSizeKeeper;

import lombok.SneakyThrows;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The <code>Printer6140</code> type is another implementation of the <code>Printer</code> class.
 * <p/>
 * It provides methods to change or retrieve printer settings of a 6140 device.
 */
public class Printer6140 extends BasePrinter implements IPrinterExtended {

	/** The logger. */
	static private Logger logger = LoggerFactory.getLogger("ApiLogPrinter6140");

	/**
	 * Instantiates a new printer6140.
	 * 
	 * @param parent
	 *            the parent <code>Device</code> object
	 */
	public Printer6140(BaseDevice parent) {
		super(parent);
		// Assigned after super, so any value the base constructor sets is overwritten; all three
		// constructors assign the same value, and a new constructor must do the same.
		modelVersion = "PR01";
		logger.info("Initializing the instance of printer6140 entity with provided parent device.");
	}

	/**
	 * Initializes a new printer6140.
	 * @deprecated
	 * @param api the api
	 */
	@Deprecated
	public Printer6140(IApiAdapter api) {
		super(api);
		modelVersion = "PR01";
		logger.info("Initializing the instance of printer6140 entity with provided adapter.");
	}

	/**
	 * Instantiates a new printer6140.
	 * 
	 * @param parent
	 *            the parent <code>Device</code> object
	 * @param api
	 *            the object implementing <code>IApiAdapter</code> interface
	 */
	public Printer6140(BaseDevice parent, IApiAdapter api) {
		super(parent, api);
		modelVersion = "PR01";
		logger.info("Initializing the instance of printer6140 entity with provided parent device and an adapter.");
	}

	@Override
	@SneakyThrows
	public int getBackFeedDistance() {
		try {
			logger.info("Retrieving the value of printer 6140 property backFeedDistance");
			// Offset 8448 is shared with setBackFeedDistance and the loadSettings list. It is read
			// with the unsigned accessor, as overFeedDistance is, while the adjust, speed and
			// label-length getters use the signed getByteParameter.
			int backFeedDistance = api.getUnsignedByteParameter(CommandCategory.Printer, 8448);
			logger.debug("Retrieved backFeedDistance value {}", backFeedDistance);
			return backFeedDistance;
		}
		catch (ApiConfigurationException e) {
			// Only ApiConfigurationException is translated, and its error code is passed into the
			// new exception; any other exception from the adapter passes through unchanged. Every
			// accessor below repeats this pattern.
			throw new ApiPrinterException(e, e.getErrorCode());
		}
	}

	@Override
	@SneakyThrows
	public int getHorizontalAdjust() {
		try {
			logger.info("Retrieving the value of printer 6140 property horizontalAdjust");
			int horizontalAdjust = api.getByteParameter(CommandCategory.Printer, 5632);
			logger.debug("Retrieved horizontalAdjust value {}", horizontalAdjust);
			return horizontalAdjust;
		}
		catch (ApiConfigurationException e) {
			throw new ApiPrinterException(e, e.getErrorCode());
		}
	}

	@Override
	@SneakyThrows
	public int getMaxLabelLength() {
		try {
			logger.info("Retrieving the value of printer 6140 property maxLabelLength");
			// Uses the signed accessor at offset 16640, the same offset setMaxLabelLength writes
			// and loadSettings lists.
			int maxLabelLength = api.getByteParameter(CommandCategory.Printer, 16640);
			logger.debug("Retrieved maxLabelLength value {}", maxLabelLength);
			return maxLabelLength;
		}
		catch (ApiConfigurationException e) {
			throw new ApiPrinterException(e, e.getErrorCode());
		}
	}

	@Override
	@SneakyThrows
	public int getOverFeedDistance() {
		try {
			logger.info("Retrieving the value of printer 6140 property overFeedDistance");
			// Unsigned read at 8960, paired with setOverFeedDistance and with the onOverFeed flag
			// kept separately at 8704.
			int overFeedDistance = api.getUnsignedByteParameter(CommandCategory.Printer, 8960);
			logger.debug("Retrieved overFeedDistance value {}", overFeedDistance);
			return overFeedDistance;
		}
		catch (ApiConfigurationException e) {
			throw new ApiPrinterException(e, e.getErrorCode());
		}
	}

	@Override
	@SneakyThrows
	public int getSpeed() {
		try {
			logger.info("Retrieving the value of printer 6140 property speed");
			int speed = api.getByteParameter(CommandCategory.Printer, 5376);
			logger.debug("Retrieved speed value {}", speed);
			return speed;
		}
		catch (ApiConfigurationException e) {
			throw new ApiPrinterException(e, e.getErrorCode());
		}
	}

	@Override
	@SneakyThrows
	public int getVerticalAdjust() {
		try {
			logger.info("Retrieving the value of printer 6140 property verticalAdjust");
			int verticalAdjust = api.getByteParameter(CommandCategory.Printer, 5888);
			logger.debug("Retrieved verticalAdjust value {}", verticalAdjust);
			return verticalAdjust;
		}
		catch (ApiConfigurationException e) {
			throw new ApiPrinterException(e, e.getErrorCode());
		}
	}

	@Override
	@SneakyThrows
	public boolean isOnBackFeed() {
		try {
			logger.info("Retrieving the value of printer 6140 property onBackFeed");
			// Only a stored value of exactly 1 reads as true; 0, 2 or any other byte reads as
			// false, while setIsOnBackFeed only ever writes 1 or 0.
			boolean onBackFeed = api.getByteParameter(CommandCategory.Printer, 6144) == 1;
			logger.debug("Retrieved onBackFeed value {}", onBackFeed);
			return onBackFeed;
		}
		catch (ApiConfigurationException e) {
			throw new ApiPrinterException(e, e.getErrorCode());
		}
	}

	@Override
	@SneakyThrows
	public boolean isOnOverFeed() {
		try {
			logger.info("Retrieving the value of printer 6140 property onOverFeed");
			// Same rule as onBackFeed: true only for a stored 1.
			boolean onOverFeed = api.getByteParameter(CommandCategory.Printer, 8704) == 1;
			logger.debug("Retrieved onOverFeed value {}", onOverFeed);
			return onOverFeed;
		}
		catch (ApiConfigurationException e) {
			throw new ApiPrinterException(e, e.getErrorCode());
		}
	}

	@Override
	public void loadSettings() {
		logger.info("Retrieving values of all storeable properties of printer 6140 entity");
		// Thirteen one-byte entries: the eight offsets used by this class's getters and setters,
		// plus five others. An offset added to an accessor has to be added here too if it should
		// load with the batch.
		OffsetSizeKeeper[] parms =
		{
		// printer settings
			new OffsetSizeKeeper(4352, 1),
			new OffsetSizeKeeper(4608, 1),
			new OffsetSizeKeeper(13312, 1),
			new OffsetSizeKeeper(13568, 1),
			new OffsetSizeKeeper(14336, 1),
			new OffsetSizeKeeper(6144, 1),
			new OffsetSizeKeeper(8448, 1),
			new OffsetSizeKeeper(8704, 1),
			new OffsetSizeKeeper(8960, 1),
			new OffsetSizeKeeper(5376, 1),
			new OffsetSizeKeeper(5632, 1),
			new OffsetSizeKeeper(5888, 1),
			new OffsetSizeKeeper(16640, 1) };
		// Fetches the whole batch in one adapter call; unlike the accessors, nothing is caught or
		// rewrapped here.
		api.loadParametersFromDevice(CommandCategory.Printer, parms);
	}

	@Override
	@SneakyThrows
	public void setBackFeedDistance(byte backFeedDistance) {
		try {
			logger.info("Sending request to set the value of printer 6140 property backFeedDistance");
			// The byte is passed as given, so a distance above 127 must be cast by the caller; for
			// example, 200 becomes (byte) -56. The matching getter reads this offset through the
			// unsigned accessor.
			api.setByteParameter(CommandCategory.Printer, 8448, backFeedDistance);
			logger.debug("Sent request to set backFeedDistance to value {}", backFeedDistance);
		}
		catch (ApiConfigurationException e) {
			throw new ApiPrinterException(e, e.getErrorCode());
		}
	}

	@Override
	@SneakyThrows
	public void setHorizontalAdjust(byte horizontalAdjust) {
		try {
			logger.info("Sending request to set the value of printer 6140 property horizontalAdjust");
			// Written at 5632, which getHorizontalAdjust reads back with the signed accessor.
			api.setByteParameter(CommandCategory.Printer, 5632, horizontalAdjust);
			logger.debug("Sent request to set horizontalAdjust to value {}", horizontalAdjust);
		}
		catch (ApiConfigurationException e) {
			throw new ApiPrinterException(e, e.getErrorCode());
		}
	}

	@Override
	@SneakyThrows
	public void setIsOnBackFeed(boolean onBackFeed) {
		try {
			logger.info("Sending request to set the value of printer 6140 property onBackFeed");
			// The boolean is stored as the byte 1 or 0, matching the == 1 test in isOnBackFeed.
			api.setByteParameter(CommandCategory.Printer, 6144, onBackFeed ? (byte) 1 : (byte) 0);
			logger.debug("Sent request to set onBackFeed to value {}", onBackFeed);
		}
		catch (ApiConfigurationException e) {
			throw new ApiPrinterException(e, e.getErrorCode());
		}
	}

	@Override
	@SneakyThrows
	public void setIsOnOverFeed(boolean onOverFeed) {
		try {
			logger.info("Sending request to set the value of printer 6140 property onOverFeed");
			// Same 1-or-0 encoding at 8704, read back by isOnOverFeed.
			api.setByteParameter(CommandCategory.Printer, 8704, onOverFeed ? (byte) 1 : (byte) 0);
			logger.debug("Sent request to set onOverFeed to value {}", onOverFeed);
		}
		catch (ApiConfigurationException e) {
			throw new ApiPrinterException(e, e.getErrorCode());
		}
	}

	@Override
	@SneakyThrows
	public void setMaxLabelLength(byte maxLabelLength) {
		try {
			logger.info("Sending request to set the value of printer 6140 property maxLabelLength");
			// Writes offset 16640, the same offset getMaxLabelLength reads with the signed
			// accessor.
			api.setByteParameter(CommandCategory.Printer, 16640, maxLabelLength);
			logger.debug("Sent request to set maxLabelLength to value {}", maxLabelLength);
		}
		catch (ApiConfigurationException e) {
			throw new ApiPrinterException(e, e.getErrorCode());
		}
	}

	@Override
	@SneakyThrows
	public void setOverFeedDistance(byte overFeedDistance) {
		try {
			logger.info("Sending request to set the value of printer 6140 property overFeedDistance");
			// Values above 127 need the same byte cast as backFeedDistance, since the getter reads
			// this offset unsigned.
			api.setByteParameter(CommandCategory.Printer, 8960, overFeedDistance);
			logger.debug("Sent request to set overFeedDistance to value {}", overFeedDistance);
		}
		catch (ApiConfigurationException e) {
			throw new ApiPrinterException(e, e.getErrorCode());
		}
	}

	@Override
	@SneakyThrows
	public void setSpeed(byte speed) {
		try {
			logger.info("Sending request to set the value of printer 6140 property speed");
			// Offset 5376 pairs with getSpeed; the method returns once the adapter call completes
			// and does not read the value back.
			api.setByteParameter(CommandCategory.Printer, 5376, speed);
			logger.debug("Sent request to set speed to value {}", speed);
		}
		catch (ApiConfigurationException e) {
			throw new ApiPrinterException(e, e.getErrorCode());
		}
	}

	@Override
	@SneakyThrows
	public void setVerticalAdjust(byte verticalAdjust) {
		try {
			logger.info("Sending request to set the value of printer 6140 property verticalAdjust");
			// Signed byte, read back by getVerticalAdjust through getByteParameter at the same
			// offset, 5888.
			api.setByteParameter(CommandCategory.Printer, 5888, verticalAdjust);
			logger.debug("Sent request to set verticalAdjust to value {}", verticalAdjust);
		}
		catch (ApiConfigurationException e) {
			throw new ApiPrinterException(e, e.getErrorCode());
		}
	}

}
