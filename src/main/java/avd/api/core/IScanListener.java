package avd.api.core;

/**
 * Receives scanned data without the device.
 * @deprecated please use {@link IListenerScan} instead
 */
@Deprecated
public interface IScanListener {
	/**
	 * Same call as IListenerScan, but without the device argument.
	 */
	public void onScanReceived(String scanData, BarcodeType barcodeType);
}
