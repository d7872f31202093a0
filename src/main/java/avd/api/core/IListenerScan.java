package avd.api.core;

/**
 * Receives scanned data together with the device it came from.
 */
public interface IListenerScan {
	/**
	 * The device argument tells apart scans from several devices sharing one listener.
	 */
	public void onScanReceived(String scanData, BarcodeType barcodeType, IDevice device);
}
