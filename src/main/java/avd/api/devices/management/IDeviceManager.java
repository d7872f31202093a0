package avd.api.devices.management;

import avd.api.core.ConnectionType;
import avd.api.core.IDevice;

import java.util.ArrayList;
import java.util.List;

/**
 * Interface for creating connected device entities
 */
public interface IDeviceManager {
	/**
	 * Contains enumeration of currently used devices
	 */
	public final static List<IDevice> ConnectedDevices = new ArrayList<IDevice>();
	/**
	 * Creates an instance of device matching given connection parameters.
	 * @param connectionInfo
	 *            Connection parameters of the device
	 * @return Instance of Device entity.
	 */
	public IDevice createDevice(DeviceConnectionInfo connectionInfo);
	/**
	 * Finds devices reachable over the given connection type within the timeout.
	 */
	public List<DeviceConnectionInfo> getAvailableDevices(ConnectionType type, int timeout);
	/**
	 * Removes device from managed list and disconnects it if currently connected
	 * @param address
	 *            Address of the device
	 */
	public void removeDevice(String address);
}
