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
public class ScannerSe955 extends BaseScanner {

	/**
	 * Scanner entity with 1D barcode settings only. It has no pick-list property, unlike
	 * ScannerSe4500.
	 */
	private static final Logger logger = LoggerFactory.getLogger("ApiLogScannerSe955");

	protected Codabar codabar;
	protected Code128 code128;
	protected Code39 code39;
	protected Code93 code93;
	protected D2of5 d2of5;
	protected I2of5 i2of5;
	protected Msi msi;
	protected Gs1 gs1;
	protected Upc upc;

	/**
	 * Creates the scanner entity for the given device.
	 *
	 * @param device
	 *            instance of device entity
	 */
	public ScannerSe955(BaseDevice device) {
		// The barcode settings objects are built from this.api, so they must follow super.
		super(device);

		// Model string for this scanner. It differs from the "SC01" used by ScannerSe4500.
		modelVersion = "SC02";

		codabar = new Codabar(this.api);
		code128 = new Code128(this.api);
		code39 = new Code39(this.api);
		code93 = new Code93(this.api);
		d2of5 = new D2of5(this.api);
		i2of5 = new I2of5(this.api);
		msi = new Msi(this.api);
		gs1 = new Gs1(this.api);
		upc = new Upc(this.api);

		logger.info("Initializing the instance of scanner se 955 entity with provided device.");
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
			// One byte read from offset 9728. This is the same offset written by
			// setBidirRedundancy and listed in both load lists.
			int value = api.getByteParameter(CommandCategory.Scanner, 9728);
			logger.debug("Retrieved biDirRedundancy value {}", value);
			return value;
		} catch (ApiConfigurationException e) {
			// The error is wrapped with its error code kept, and @SneakyThrows lets it propagate
			// undeclared.
			throw new ApiScannerException(e, e.getErrorCode());
		}
	}

	/**
	 * Gets the Codabar barcode settings object.
	 *
	 * @return instance of "avd.api.barcodes.onedimensional.Codabar" class
	 */
	public Codabar getCodabar() {
		// Returns the instance created in the constructor, shared by all callers.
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
	 * Gets the I2of5 barcode settings object.
	 *
	 * @return instance of "avd.api.barcodes.onedimensional.I2of5" class
	 */
	public I2of5 getI2of5() {
		return this.i2of5;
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
	 * Gets the Upc barcode settings object.
	 *
	 * @return instance of "avd.api.barcodes.onedimensional.Upc" class
	 */
	public Upc getUpc() {
		return this.upc;
	}

	/**
	 * Gets the Gs1 barcode settings object.
	 *
	 * @return instance of "avd.api.barcodes.onedimensional.Gs1" class
	 */
	public Gs1 getgsGs1() {
		// Returns the Gs1 object under the name getgsGs1, which differs from getGs1 in
		// ScannerSe4500.
		return this.gs1;
	}

	@Override
	public void loadBaseSettings() {
		logger.info("Retrieving values of all basic storeable properties of scanner Se 955 entity");
		// Five scanner offsets, one byte each. Offset 9472 is not read on this model.
		OffsetSizeKeeper[] parameters = {
				// scanner
				new OffsetSizeKeeper(8448, 1), new OffsetSizeKeeper(8704, 1),
				new OffsetSizeKeeper(8960, 1), new OffsetSizeKeeper(9216, 1),
				new OffsetSizeKeeper(9728, 1), };
		api.loadParametersFromDevice(CommandCategory.Scanner, parameters);
	}

	@Override
	public void loadSettings() {
		logger.info(
				"Retrieving values of all storeable properties, include barcodes, of scanner Se 955 entity");
		// The scanner offsets are followed by the barcode offsets for the 1D families only. A new
		// property needs its offset in both lists.
		OffsetSizeKeeper[] parameters = {
				// scanner
				new OffsetSizeKeeper(8448, 1), new OffsetSizeKeeper(8704, 1),
				new OffsetSizeKeeper(8960, 1), new OffsetSizeKeeper(9216, 1),
				new OffsetSizeKeeper(9728, 1),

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
				new OffsetSizeKeeper(13056, 1), new OffsetSizeKeeper(13312, 1) };

		// The whole list is requested from the device in one call.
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
			// Only the low 8 bits of the value are sent: 256 becomes 0, and 257 becomes 1.
			api.setByteParameter(CommandCategory.Scanner, 9728, (byte) value);
			logger.debug("Sent request to set biDirRedundancy to value {}", value);
		} catch (ApiConfigurationException e) {
			throw new ApiScannerException(e, e.getErrorCode());
		}
	}

	@Deprecated
	public ScannerSe955(IApiAdapter api) {
		// This deprecated adapter constructor repeats the device constructor's setup and must stay
		// in step with it.
		super(api);

		modelVersion = "SC02";
		codabar = new Codabar(this.api);
		code128 = new Code128(this.api);
		code39 = new Code39(this.api);
		code93 = new Code93(this.api);
		d2of5 = new D2of5(this.api);
		i2of5 = new I2of5(this.api);
		msi = new Msi(this.api);
		gs1 = new Gs1(this.api);
		upc = new Upc(this.api);

		logger.info("Initializing the instance of scanner se 955 entity with provided adapter.");
	}
}
