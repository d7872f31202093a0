/*
 * Builds device objects and caches them by address. createDevice reuses a cached device whose
 * connection is open or can be reopened. Otherwise it opens a new Connection and reads the
 * device's component string, which is cached per address in addressToComponents. It then picks
 * device, printer and scanner classes through ModelMappingProvider and builds the device by
 * reflection. removeDevice disconnects a device and drops it from connectedDevices but keeps its
 * cached component string, so a later createDevice for that address skips the device query.
 */
package avd.api.devices.management;

import android.util.Log;

import avd.api.core.Connection;
import avd.api.core.ConnectionState;
import avd.api.core.ConnectionType;
import avd.api.core.IConnection;
import avd.api.core.IDevice;
import avd.api.core.baseimplementation.BaseDevice;
import avd.api.core.exceptions.ApiCommunicationException;
import avd.api.core.exceptions.ApiConfigurationException;
import avd.api.core.exceptions.ApiDeviceManagerException;
import avd.api.core.imports.Api6140Imports;
import avd.api.core.imports.CommandCategory;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Provides device creation and connectivity utilities
 */
public class DeviceManager implements IDeviceManager {
	
	private static final String LOG_TAG = DeviceManager.class.getSimpleName();
	private static Logger logger = LoggerFactory.getLogger("ApiLogDeviceManager");
	/**
	 * Contains mapping between device address and components
	 */
	private Map<String, String> addressToComponents;
	/**
	 * Contains currently connected devices
	 */
	private Map<String, IDevice> connectedDevices;
	
	public DeviceManager()
	{
		addressToComponents = new HashMap<String, String>();
		connectedDevices = new HashMap<String, IDevice>(); 
	}
	
	/**
	 * Creates Avalanche device entity with requested connection parameters.
	 * @param connectionInfo
	 *            Serial, address etc. of technology to be used for communication
	 * @return Valid device entity (may not be null)
	 */
	@Override
	public IDevice createDevice(DeviceConnectionInfo connectionInfo) {
		try {
			logger.info("Creating device for connectionType {} and address {} with serial {}", connectionInfo.getType(), connectionInfo.getAddress(), connectionInfo.getSerial());
			// The lookup uses the address alone, so a request with the same address but a
			// different serial or connection type still gets the cached device.
			if(connectedDevices.containsKey(connectionInfo.getAddress())){
				logger.info("Device already exists");
				BaseDevice device = (BaseDevice)connectedDevices.get(connectionInfo.getAddress());
				logger.debug("Device connection state is {}", device.getConnection().getState());
				// An existing device whose connection is still open is reused as it is.
				if(device.getConnection().getState() == ConnectionState.Open)
					return device;
				// Any state other than Open or Closed skips both branches and falls through to a
				// fresh connection and device, which then replaces this entry at the put below.
				if(device.getConnection().getState() == ConnectionState.Closed)
				{
					logger.info("Reconnecting to the existing device");
					try {
						// connect() and disconnect() may throw ApiCommunicationException without declaring it
						if (false) { throw (ApiCommunicationException) null; }
						device.getConnection().connect();
						return device;
					} catch (ApiCommunicationException e) {
						throw new ApiDeviceManagerException(e, e.getErrorCode());
					}
				}
					
			}
			logger.info("Retrieving component string for the device entity to be created");
			// The new connection always uses Api6140Imports; the api carried in connectionInfo is
			// not consulted.
			IConnection connection = new Connection(connectionInfo.getAddress(), connectionInfo.getType(), new Api6140Imports());
			try {
				// The unreachable throw lets the compiler accept a catch for a checked exception
				// the try never declares, so a connect failure is rewrapped with its own error
				// code.
				if (false) { throw (ApiCommunicationException) null; }
				connection.connect();
			} catch (ApiCommunicationException e) {
				throw new ApiDeviceManagerException(e, e.getErrorCode());
			}
			
			String componentString = addressToComponents.get(connectionInfo.getAddress());
			try
			{	
				// The device is queried only when no string is cached for this address. The string
				// is stored before parsing, so it stays cached even if instantiation below fails.
				if(componentString == null) {
					componentString = connection.getApi().getStringParameter(CommandCategory.Device, 5120);
					addressToComponents.put(connectionInfo.getAddress(), componentString);
				}
				
				logger.info("Retrieved component string {}", componentString);
				
				// matches() needs the whole string to fit, and the greedy leading .* makes each
				// group take the last code of its kind. For "M06140PR01SC02" the groups are
				// "M06140", "PR01" and "SC02". An absent code gives "", which the provider maps to
				// its base class.
				Pattern devicePatern = Pattern.compile(".*(M\\d+).*");
				Matcher deviceMatcher = devicePatern.matcher(componentString);
				String deviceMatch = deviceMatcher.matches() ? deviceMatcher.group(1) : "";
				
				Pattern printerPatern = Pattern.compile(".*(PR\\d+).*");
				Matcher printerMatcher = printerPatern.matcher(componentString);
				String printerMatch = printerMatcher.matches() ? printerMatcher.group(1) : "";
				
				Pattern scannerPatern = Pattern.compile(".*(SC\\d+).*");
				Matcher scannerMatcher = scannerPatern.matcher(componentString);
				String scannerMatch = scannerMatcher.matches() ? scannerMatcher.group(1) : "";
				
				
				Class<?> deviceClass = ModelMappingProvider.GetDeviceTypeFromString(deviceMatch);
				Class<?> printerClass = ModelMappingProvider.GetPrinterTypeFromString(printerMatch);
				Class<?> scannerClass = ModelMappingProvider.GetScannerTypeFromString(scannerMatch);
							
				// printerClass.getClass() is Class.class, so this finds a constructor
				// (IConnection, Class, Class, String) and the printer and scanner classes
				// themselves are passed in. A device class without it throws here and ends in the
				// generic catch.
				Constructor<?> ctor = deviceClass.getDeclaredConstructor(
						IConnection.class, printerClass.getClass(), scannerClass.getClass(),  String.class);
				BaseDevice device = (BaseDevice)ctor.newInstance(connection, printerClass, scannerClass, connectionInfo.getSerial());
				
				// Only a fully built device is cached; a failure above leaves connectedDevices
				// unchanged.
				connectedDevices.put(connectionInfo.getAddress(), device);
				return device;	
			}
			catch(ApiConfigurationException e)
			{
				// A failure reading the component string keeps the device's error code; the new
				// connection is closed before rethrowing.
				Log.e(LOG_TAG, String.format("Can't obtain component string from device %s. Error code is %d", 
						connectionInfo.getAddress(), e.getErrorCode()), e);
				try {
					if (false) { throw (ApiCommunicationException) null; }
					connection.disconnect();
				} catch (ApiCommunicationException e1) {}
				
				throw new ApiDeviceManagerException(e, e.getErrorCode());
			}
			catch(Exception gE)
			{
				// Reflection and cast failures land here with fixed error code 11; a failing
				// disconnect is ignored so the original cause surfaces.
				Log.e(LOG_TAG, String.format("Can't instantiate device with component string %s", 
						componentString), gE);
				try {
					if (false) { throw (ApiCommunicationException) null; }
					connection.disconnect();
				} catch (ApiCommunicationException e) {}
				
				throw new ApiDeviceManagerException(gE, 11);
			}
		} catch (Throwable e) {
			// Rethrows unchanged, including the ApiDeviceManagerException built above, while
			// createDevice declares no checked exceptions.
			throw sneakyThrow(e);
		}
	}

	@Override
	public void removeDevice(String address) {
		IDevice device = connectedDevices.get(address);
		if(device == null) { return; }
		
		// Only an open connection is disconnected; a disconnect failure is swallowed and the entry
		// is removed anyway.
		if(device.getConnection().getState() == ConnectionState.Open) {
			try {
				if (false) { throw (ApiCommunicationException) null; }
				device.getConnection().disconnect();
			} catch (ApiCommunicationException e) { }
		}
		
		connectedDevices.remove(address);
	}

	@Override
	public List<DeviceConnectionInfo> getAvailableDevices(ConnectionType type, int timeout) {
		return null;
	}

	/**
	 * Rethrows any throwable, including checked exceptions, without declaring it.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// T is inferred as RuntimeException at the call site and the cast is erased, so the
		// original throwable leaves as is; callers write "throw sneakyThrow(e)" only so the
		// compiler sees the path end.
		throw (T) thrown;
	}
	
}
