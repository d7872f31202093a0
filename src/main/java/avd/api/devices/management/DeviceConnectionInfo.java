package avd.api.devices.management;

import avd.api.core.ConnectionType;
import avd.api.core.imports.Api6140Imports;
import avd.api.core.imports.IApiAdapter;

/**
 * Contains basic connection/device info.
 */
public class DeviceConnectionInfo
{

    /**
     * Serial of the device
     */
	private String serial;
    /**
     * Address of the device.
     */
	private String address;
	/**
	 * Defines type of connection to be used
	 */
	private ConnectionType type;
	/**
	 * API adapter to be used for device
	 */
	private IApiAdapter api;
	
	public DeviceConnectionInfo(String serial, String address, ConnectionType type)
	{
		this.serial = serial;
		this.address = address;
		this.type = type;
		// Defaults to an Api6140Imports adapter; the four-argument constructor lets the caller
		// choose another.
		this.api = new Api6140Imports();
	}
	
	public String getAddress() {
		return address;
	}

	public IApiAdapter getApi() {
		return api;
	}

	public String getSerial() {
		return serial;
	}

	public ConnectionType getType() {
		return type;
	}

	public void setAddress(String address) {
		this.address = address;
	}
	
	public void setApi(IApiAdapter api) {
		this.api = api;
	}

	public void setSerial(String serial) {
		this.serial = serial;
	}

	public void setType(ConnectionType type) {
		this.type = type;
	}

	/**
	 * Same as the three-argument form but with an explicit adapter, which may be null.
	 */
	public DeviceConnectionInfo(String serial, String address, ConnectionType type, IApiAdapter api) {
		this.serial = serial;
		this.address = address;
		this.type = type;
		this.api = api;
	}

}
