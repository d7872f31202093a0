package avd.api.core;

import avd.api.core.imports.EnergyType;
import avd.api.core.imports.IConnectionListener;

/**
 * Interface, that declares contract of requirements for printers to be implemented passed to the device
 */
public interface IPrinter extends IComponentConfigurable, IConnectionListener {
	/**
	 * Attempts cancelling all jobs in the printer's internal buffer and the job currently being printed.
	 */
	public void abortAllJobs();

	/**
	 * Counterpart to clearError. Both act on the error state reported by isInErrorState.
	 */
	public void abortError();

	/**
	 * Adds a listener to printer error notifications
	 */
	public void addListenerPrinterError(IListenerError listener);

	/**
	 * Adds a listener to printer error notifications
	 * 
	 * @deprecated please switch to {@link #addListenerPrinterError(IListenerError)}
	 */
	@Deprecated
	public void addPrinterErrorListener(IErrorListener callback);

	/**
	 * Applies to black mark supplies as described for getSupplyType.
	 */
	public void calibrateBlackMark();

	public void clearError();

	public void feedLabel();

	/**
	 * Gets contrast (picklist values from 0 to 4)
	 */
	public int getContrast();

	/**
	 * Gets a type of energy setting for the printer (automatically applied to a new print job)
	 * 
	 * @return EnergyType
	 */
	public EnergyType getEnergyType();

	/**
	 * Gets the version of the printer model (specific printer's mechanism, scanning unit, etc.)
	 * 
	 * @return string, corresponding to the model
	 */
	public String getModelVersion();

	/**
	 * Gets a status of the printer. The retrieved status property is cached and was just a few moments ago received by the mobile application from the device.
	 */
	public int getStatus();

	/**
	 * Gets the type and/or position of supplies whether it is media type and position. The actual supply position can be automatically detected by adjusting printer settings.
	 * 
	 * @see #getSupplyType()
	 * @return int
	 */
	public int getSupplyPosition();

	/**
	 * Gets the type of the supplies (media) being used, whether it is continuous, black mark or gap.
	 * 
	 * @return SupplyType
	 */
	public SupplyType getSupplyType();

	/**
	 * Used with black mark supplies. isOnBlackMark reports the resulting position.
	 */
	public void goToBlack();

	/**
	 * Determines whether printer is currently in error state
	 */
	public boolean isInErrorState();

	public boolean isOnBlackMark();

	/**
	 * Indicates whether the printer is in online mode
	 * 
	 * @return true if is in online mode
	 */
	public boolean isOnLineMode();

	/**
	 * Prints an image defined as an array of strings
	 * 
	 * @param image data to print (Pathname, string or two-dimensional) Set "image" to an empty string if an image should not be printed
	 * @param numCopies number of copies to print
	 * @param correctionTable replacing colors correction table. Set "correctionTable" to null if the image should be printed "as-is" (without color correction)
	 */
	public void print(String image, int numCopies, byte[][] correctionTable);

	/**
	 * Prints a checkerboard centered on the label/tag width and 10 inches in length.
	 */
	public void printCheckerboard();

	/**
	 * Prints a grayscale in the center of the label / tag, 10 inches in length
	 */
	public void printGrayscale();

	/**
	 * Removal counterpart of addListenerPrinterError, taking the same listener instance that was
	 * added.
	 */
	public void removeListenerPrinterError(IListenerError listener);

	/**
	 * Removes the provided printer error listener from printer error notifications
	 * 
	 * @deprecated please switch to {@link #removeListenerPrinterError(IListenerError)}
	 */
	@Deprecated
	public void removePrinterErrorListener(IErrorListener callback);

	/**
	 * Declared alongside the other media-handling calls (feedLabel, calibrateBlackMark) that act
	 * on the printer directly rather than through print jobs.
	 */
	public void resync();

	/**
	 * Sets the contrast
	 * 
	 * @param contrast picklist value (from 0 to 4)
	 */
	public void setContrast(byte contrast);

	/**
	 * Sets a new type of energy for the printer (automatically applied to a new print job)
	 * 
	 * @param energyType typically values from 0 to 4
	 */
	public void setEnergyType(EnergyType energyType);

	/**
	 * Sets a printer into a online mode, that enables all printer's features and accepts printing data or command from application through the communication channel. Printing and setting
	 * media supply are prohibited unless the printer is set online.
	 * 
	 * @param isOnLine true for online mode.
	 */
	public void setIsOnLineMode(boolean isOnLine);

	/**
	 * Sets supply's position. By default the position for detecting is 12 inches, which can be applied to most of labels. This can be changed, if needed, to the range from 1/4 to 12
	 * inches.
	 * 
	 * @param position value from 1/4 to 12 inches
	 */
	public void setSupplyPosition(byte position);

	/**
	 * Sets a type of media. Calling this method will result in automatic calibration of label
	 * 
	 * @param mediaType type of media supply
	 */
	public void setSupplyType(SupplyType mediaType);
}
