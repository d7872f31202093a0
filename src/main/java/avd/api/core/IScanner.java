package avd.api.core;

import avd.api.core.imports.IConnectionListener;

/**
 * Interface, that declares contract for scanners to be implemented by the devices
 */
public interface IScanner extends IComponentConfigurable, IConnectionListener {
	/**
	 * Adds listener for handling responses from currently active scanners
	 */
	public void addListenerScan(IListenerScan listener);

	/**
	 * Adds an instance of IScanListener to scan notifications
	 * 
	 * @deprecated please switch to {@link #addListenerScan(IListenerScan)}
	 */
	@Deprecated
	public void addScanListener(IScanListener callback);
	
	/**
	 * Disables "All Codes" option of the scanner
	 */
	public void disableAllBarcodes();

	/**
	 * Passing false disables scanning; startScan and stopScan control an individual scan.
	 */
	public void enableScan(boolean enable);

	/**
	 * Returns the aim duration specified as a value between 0 - 25500. The value specifies the duration of the display of the scanner aiming pattern.
	 */
	public int getAimDuration();

	/**
	 * Read counterpart of setDecodeSessionTimeout.
	 */
	public int getDecodeSessionTimeout();

	/**
	 * Read counterpart of setLinearSecurityLevel.
	 */
	public int getLinearSecurityLevel();

	/**
	 * Read counterpart of setMode.
	 */
	public ScanMode getMode();

	/**
	 * Scanner part of the device model; IDevice.getComponents combines it with the printer model.
	 */
	public String getModelVersion();

	public void loadBaseSettings();

	/**
	 * Removal counterpart of addListenerScan, taking the same listener instance that was added.
	 */
	public void removeListenerScan(IListenerScan listener);

	/**
	 * Removes the provided listener from scan notifications
	 * 
	 * @deprecated please switch to {@link #removeListenerScan(IListenerScan)}
	 */
	@Deprecated
	public void removeScanListener(IScanListener callback);

	/**
	 * Scanner-level reset, separate from IDevice.resetConfiguration, which applies to the whole
	 * device.
	 */
	public void resetConfiguration();

	/**
	 * Sets the aim duration to be used for acquiring desired scan. The value is time in 0.1 seconds. Time value between 0 - 25500 seconds. Time = 0 ==> forever
	 * 
	 * @param aimDuration as unsigned int
	 */
	public void setAimDuration(int aimDuration);

	/**
	 * Write counterpart of getDecodeSessionTimeout.
	 */
	public void setDecodeSessionTimeout(int time);

	/**
	 * Write counterpart of getLinearSecurityLevel.
	 */
	public void setLinearSecurityLevel(int level);

	/**
	 * Write counterpart of getMode.
	 */
	public void setMode(ScanMode mode);

	/**
	 * Starts scanner
	 */
	public void startScan();

	/**
	 * Stops scanner
	 */
	public void stopScan();
}
