package avd.api.scanners;

import avd.api.barcodes.onedimensional.Codabar;
import avd.api.barcodes.onedimensional.Code128;
import avd.api.barcodes.onedimensional.Code39;
import avd.api.barcodes.onedimensional.Code93;
import avd.api.barcodes.onedimensional.D2of5;
import avd.api.barcodes.onedimensional.Gs1;
import avd.api.barcodes.onedimensional.I2of5;
import avd.api.barcodes.onedimensional.Msi;
import avd.api.barcodes.onedimensional.Upc;
import avd.api.barcodes.twodimensional.DataMatrix;
import avd.api.barcodes.twodimensional.Gs1Ext2D;
import avd.api.barcodes.twodimensional.MaxiCode;
import avd.api.barcodes.twodimensional.Pdf417;
import avd.api.barcodes.twodimensional.QrCode;
import avd.api.core.baseimplementation.BaseDevice;
import avd.api.core.baseimplementation.BaseScanner;
import avd.api.core.exceptions.ApiConfigurationException;
import avd.api.core.exceptions.ApiScannerException;
import avd.api.core.imports.CommandCategory;
import avd.api.core.imports.IApiAdapter;
import avd.api.core.imports.OffsetSizeKeeper;

import lombok.SneakyThrows;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Defines behavior of scanner entity contained in device.
 */
public class ScannerSe4500 extends BaseScanner {

	/**
	 * Scanner entity that exposes scanner byte parameters and the settings objects for the 1D and
	 * 2D barcode families it supports.
	 */
	private static final Logger logger = LoggerFactory.getLogger("ApiLogScannerSe4500");

	protected Codabar codabar;
	protected Code128 code128;
	protected Code39 code39;
	protected Code93 code93;
	protected D2of5 d2of5;
	protected I2of5 i2of5;
	protected Msi msi;
	protected Gs1 gs1;
	protected Upc upc;
	protected DataMatrix dataMatrix;
	protected MaxiCode maxiCode;
	protected Pdf417 pdf417;
	protected QrCode qrCode;
	protected Gs1Ext2D gs1Ext2D;

	/**
	 * Creates the scanner entity for the given device.
	 *
	 * @param device
	 *            instance of device entity
	 */
	public ScannerSe4500(BaseDevice device) {
		// The barcode settings objects below are built from this.api, so they must be created
		// after super has set it.
		super(device);

		// Subclasses such as Scanner6059 overwrite this model string after this constructor runs.
		modelVersion = "SC01";
		codabar = new Codabar(this.api);
		code128 = new Code128(this.api);
		code39 = new Code39(this.api);
		code93 = new Code93(this.api);
		d2of5 = new D2of5(this.api);
		i2of5 = new I2of5(this.api);
		msi = new Msi(this.api);
		gs1 = new Gs1(this.api);
		upc = new Upc(this.api);
		dataMatrix = new DataMatrix(this.api);
		maxiCode = new MaxiCode(this.api);
		pdf417 = new Pdf417(this.api);
		qrCode = new QrCode(this.api);
		gs1Ext2D = new Gs1Ext2D(this.api);

		logger.info("Initializing the instance of scanner se 4500 entity with provided device.");
	}

	/**
	 * Gets device`s property biDirRedundancy.
	 *
	 * @return value stored in biDirRedundancy parameter of device
	 */
	@SneakyThrows
	public int getBidirRedundancy() {
		try {
			logger.info("Retrieving the value of scanner property biDirRedundancy");
			// One byte read from offset 9728. The setter and both load lists use the same offset.
			int value = api.getByteParameter(CommandCategory.Scanner, 9728);

			logger.debug("Retrieved biDirRedundancy value {}", value);
			return value;
		} catch (ApiConfigurationException e) {
			// The configuration error is wrapped with its error code kept, and @SneakyThrows lets
			// it pass without a throws clause.
			throw new ApiScannerException(e, e.getErrorCode());
		}
	}

	/**
	 * Gets the Codabar barcode settings object.
	 *
	 * @return instance of "avd.api.barcodes.onedimensional.Codabar" class
	 */
	public Codabar getCodabar() {
		// Returns the instance created in the constructor, so callers share one settings object
		// per scanner.
		return this.codabar;
	}

	/**
	 * Gets the Code 128 barcode settings object.
	 *
	 * @return instance of "avd.api.barcodes.onedimensional.Code128" class
	 */
	public Code128 getCode128() {
		return this.code128;
	}

	/**
	 * Gets the Code 39 barcode settings object.
	 *
	 * @return instance of "avd.api.barcodes.onedimensional.Code39" class
	 */
	public Code39 getCode39() {
		return this.code39;
	}

	/**
	 * Gets the Code 93 barcode settings object.
	 *
	 * @return instance of "avd.api.barcodes.onedimensional.Code93" class
	 */
	public Code93 getCode93() {
		return this.code93;
	}

	/**
	 * Gets the D2of5 barcode settings object.
	 *
	 * @return instance of "avd.api.barcodes.onedimensional.D2of5" class
	 */
	public D2of5 getD2of5() {
		return this.d2of5;
	}

	/**
	 * Gets the DataMatrix barcode settings object.
	 *
	 * @return instance of "avd.api.barcodes.twodimensional.DataMatrix" class
	 */
	public DataMatrix getDataMatrix() {
		return this.dataMatrix;
	}

	/**
	 * Gets the Gs1 barcode settings object.
	 *
	 * @return instance of "avd.api.barcodes.onedimensional.Gs1" class
	 */
	public Gs1 getGs1() {
		return this.gs1;
	}

	/**
	 * Gets the Gs1Ext2D barcode settings object.
	 *
	 * @return instance of "avd.api.barcodes.twodimensional.Gs1Ext2D" class
	 */
	public Gs1Ext2D getGs1Ext2D() {
		return this.gs1Ext2D;
	}

	/**
	 * Gets the I2of5 barcode settings object.
	 *
	 * @return instance of "avd.api.barcodes.onedimensional.I2of5" class
	 */
	public I2of5 getI2of5() {
		return this.i2of5;
	}

	/**
	 * Gets the MaxiCode barcode settings object.
	 *
	 * @return instance of "avd.api.barcodes.twodimensional.MaxiCode" class
	 */
	public MaxiCode getMaxiCode() {
		return this.maxiCode;
	}

	/**
	 * Gets the Msi barcode settings object.
	 *
	 * @return instance of "avd.api.barcodes.onedimensional.Msi" class
	 */
	public Msi getMsi() {
		return this.msi;
	}

	/**
	 * Gets the Pdf417 barcode settings object.
	 *
	 * @return instance of "avd.api.barcodes.twodimensional.Pdf417" class
	 */
	public Pdf417 getPdf417() {
		return this.pdf417;
	}

	/**
	 * Gets the QrCode barcode settings object.
	 *
	 * @return instance of "avd.api.barcodes.twodimensional.QrCode" class
	 */
	public QrCode getQrCode() {
		return this.qrCode;
	}

	/**
	 * Gets the Upc barcode settings object.
	 *
	 * @return instance of "avd.api.barcodes.onedimensional.Upc" class
	 */
	public Upc getUpc() {
		return this.upc;
	}

	/**
	 * Gets device`s property pickListModeEnabled.
	 *
	 * @return value stored in pickListModeEnabled parameter of device
	 */
	@SneakyThrows
	public boolean isPickListModeEnabled() {
		try {
			logger.info("Retrieving the value of scanner property pickListModeEnabled");

			int value = api.getByteParameter(CommandCategory.Scanner, 9472);
			boolean resultValue;

			// Only a stored 1 reads as enabled; 0 and any other byte value read as disabled.
			if (value == 1) {
				resultValue = true;
			} else {
				resultValue = false;
			}

			logger.debug("Retrieved pickListModeEnabled value {}", resultValue);
			return resultValue;
		} catch (ApiConfigurationException e) {
			throw new ApiScannerException(e, e.getErrorCode());
		}

	}

	@Override
	public void loadBaseSettings() {
		logger.info("Retrieving values of all basic storeable properties of scanner Se 4500 entity");
		// Base list with the six scanner offsets, one byte each. It includes 9728 and 9472, so the
		// two properties above are loaded with it.
		OffsetSizeKeeper[] parameters = {
				// scanner
				new OffsetSizeKeeper(8448, 1), new OffsetSizeKeeper(8704, 1),
				new OffsetSizeKeeper(8960, 1), new OffsetSizeKeeper(9216, 1),
				new OffsetSizeKeeper(9728, 1), new OffsetSizeKeeper(9472, 1), };
		api.loadParametersFromDevice(CommandCategory.Scanner, parameters);
	}

	@Override
	public void loadSettings() {
		logger.info(
				"Retrieving values of all storeable properties, include barcodes, of scanner Se 4500 entity");
		// The base scanner offsets come first, then the barcode offsets, all one byte each. Adding
		// a property means adding its offset to both lists.
		OffsetSizeKeeper[] parameters = {
				// scanner
				new OffsetSizeKeeper(8448, 1), new OffsetSizeKeeper(8704, 1),
				new OffsetSizeKeeper(8960, 1), new OffsetSizeKeeper(9216, 1),
				new OffsetSizeKeeper(9728, 1), new OffsetSizeKeeper(9472, 1),

				// barcodes
				new OffsetSizeKeeper(4368, 1), new OffsetSizeKeeper(4880, 1), new OffsetSizeKeeper(5136, 1),
				new OffsetSizeKeeper(17152, 1), new OffsetSizeKeeper(17408, 1), new OffsetSizeKeeper(4360, 1),
				new OffsetSizeKeeper(4872, 1), new OffsetSizeKeeper(5128, 1), new OffsetSizeKeeper(4362, 1),
				new OffsetSizeKeeper(4361, 1), new OffsetSizeKeeper(4363, 1), new OffsetSizeKeeper(4875, 1),
				new OffsetSizeKeeper(5131, 1), new OffsetSizeKeeper(17664, 1), new OffsetSizeKeeper(18176, 1),
				new OffsetSizeKeeper(4364, 1), new OffsetSizeKeeper(5387, 1), new OffsetSizeKeeper(4365, 1),
				new OffsetSizeKeeper(4877, 1), new OffsetSizeKeeper(5133, 1), new OffsetSizeKeeper(4367, 1),
				new OffsetSizeKeeper(4879, 1), new OffsetSizeKeeper(5135, 1), new OffsetSizeKeeper(4366, 1),
				new OffsetSizeKeeper(4878, 1), new OffsetSizeKeeper(5134, 1), new OffsetSizeKeeper(5390, 1),
				new OffsetSizeKeeper(18432, 1), new OffsetSizeKeeper(5646, 1), new OffsetSizeKeeper(4369, 1),
				new OffsetSizeKeeper(4881, 1), new OffsetSizeKeeper(5137, 1), new OffsetSizeKeeper(20992, 1),
				new OffsetSizeKeeper(21248, 1), new OffsetSizeKeeper(5649, 1), new OffsetSizeKeeper(4370, 1),
				new OffsetSizeKeeper(21504, 1), new OffsetSizeKeeper(4353, 1), new OffsetSizeKeeper(4354, 1),
				new OffsetSizeKeeper(4355, 1), new OffsetSizeKeeper(4356, 1), new OffsetSizeKeeper(4357, 1),
				new OffsetSizeKeeper(4358, 1), new OffsetSizeKeeper(13568, 1), new OffsetSizeKeeper(13824, 1),
				new OffsetSizeKeeper(5633, 1), new OffsetSizeKeeper(5634, 1), new OffsetSizeKeeper(5635, 1),
				new OffsetSizeKeeper(14080, 1), new OffsetSizeKeeper(14336, 1), new OffsetSizeKeeper(16640, 1),
				new OffsetSizeKeeper(4359, 1), new OffsetSizeKeeper(12544, 1), new OffsetSizeKeeper(12800, 1),
				new OffsetSizeKeeper(13056, 1), new OffsetSizeKeeper(13312, 1), new OffsetSizeKeeper(4379, 1),
				new OffsetSizeKeeper(22016, 1), new OffsetSizeKeeper(22272, 1), new OffsetSizeKeeper(4380, 1),
				new OffsetSizeKeeper(4375, 1), new OffsetSizeKeeper(4376, 1), new OffsetSizeKeeper(21760, 1),
				new OffsetSizeKeeper(4377, 1), new OffsetSizeKeeper(4378, 1), new OffsetSizeKeeper(22528, 1),
				new OffsetSizeKeeper(4370, 1), new OffsetSizeKeeper(4374, 1), new OffsetSizeKeeper(4373, 1),
				new OffsetSizeKeeper(4372, 1), new OffsetSizeKeeper(4371, 1) };

		// All listed parameters are requested from the device in a single call.
		api.loadParametersFromDevice(CommandCategory.Scanner, parameters);
	}

	/**
	 * Sets device`s property biDirRedundancy to specified value.
	 *
	 * @param value
	 *            value to store in biDirRedundancy parameter
	 */
	@SneakyThrows
	public void setBidirRedundancy(int value) {
		try {
			logger.info("Sending request to set the value of scanner property biDirRedundancy");
			// The int is cast to a byte, so only the low 8 bits are sent: 300 becomes 44, and -1
			// is sent as 0xFF.
			api.setByteParameter(CommandCategory.Scanner, 9728, (byte) value);
			logger.debug("Sent request to set biDirRedundancy to value {}", value);
		} catch (ApiConfigurationException e) {
			throw new ApiScannerException(e, e.getErrorCode());
		}
	}

	/**
	 * Sets device`s property pickListModeEnabled to specified value.
	 *
	 * @param value
	 *            value to store in pickListModeEnabled parameter
	 */
	@SneakyThrows
	public void setIsPickListModeEnabled(boolean value) {
		try {
			logger.info("Sending request to set the value of scanner property pickListModeEnabled");
			if (value) {
				// Writes 1 or 0, which isPickListModeEnabled reads back as true or false.
				api.setByteParameter(CommandCategory.Scanner, 9472, (byte) 1);
			} else {
				api.setByteParameter(CommandCategory.Scanner, 9472, (byte) 0);
			}

			logger.debug("Sent request to set onLineMode to value {}", value);
		} catch (ApiConfigurationException e) {
			throw new ApiScannerException(e, e.getErrorCode());
		}
	}

	@Deprecated
	public ScannerSe4500(IApiAdapter api) {
		// This deprecated adapter constructor repeats the device constructor's setup, so the two
		// must be kept in step.
		super(api);

		modelVersion = "SC01";
		codabar = new Codabar(this.api);
		code128 = new Code128(this.api);
		code39 = new Code39(this.api);
		code93 = new Code93(this.api);
		d2of5 = new D2of5(this.api);
		i2of5 = new I2of5(this.api);
		msi = new Msi(this.api);
		gs1 = new Gs1(this.api);
		upc = new Upc(this.api);
		dataMatrix = new DataMatrix(this.api);
		maxiCode = new MaxiCode(this.api);
		pdf417 = new Pdf417(this.api);
		qrCode = new QrCode(this.api);
		gs1Ext2D = new Gs1Ext2D(this.api);

		logger.info("Initializing the instance of scanner se 4500 entity with provided adapter.");
	}
}
