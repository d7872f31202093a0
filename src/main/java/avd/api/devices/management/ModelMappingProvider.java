/*
 * Maps model codes parsed from a device's component string to the classes DeviceManager
 * instantiates, with one static table each for devices, printers and scanners. Each lookup returns
 * the mapped class, or the matching base class for any unknown code including "".
 */
package avd.api.devices.management;

import avd.api.core.baseimplementation.BaseDevice;
import avd.api.core.baseimplementation.BasePrinter;
import avd.api.core.baseimplementation.BaseScanner;
import avd.api.devices.CD6140.CompanionDevice6140;
import avd.api.printers.Printer6140;
import avd.api.scanners.ScannerSe4500;
import avd.api.scanners.ScannerSe955;

import java.util.HashMap;
import java.util.Map;

/**
 * Provides mapping between model name and Avalanche classes.
 */

public class ModelMappingProvider {

	
	
	private static Map<String, Class<?>> DEVICE_MAP = new HashMap<String, Class<?>>();
	private static Map<String, Class<?>> PRINTER_MAP = new HashMap<String, Class<?>>();
	private static Map<String, Class<?>> SCANNER_MAP =  new HashMap<String, Class<?>>();
	
	/**
	 * Filled once at class load. A device class added here must offer the (IConnection, Class,
	 * Class, String) constructor DeviceManager looks up.
	 */
	static
	{
		DEVICE_MAP.put("M06140", CompanionDevice6140.class);
		
		PRINTER_MAP.put("PR01", Printer6140.class);
		
		SCANNER_MAP.put("SC01", ScannerSe4500.class);
		SCANNER_MAP.put("SC02", ScannerSe955.class);
	}
	
	public static Class<?> GetDeviceTypeFromString(String moduleName)
	{
		if(DEVICE_MAP.containsKey(moduleName))
			return DEVICE_MAP.get(moduleName);
		
		return BaseDevice.class;		
	}
	
	public static Class<?> GetPrinterTypeFromString(String moduleName)
	{
		if(PRINTER_MAP.containsKey(moduleName))
			return PRINTER_MAP.get(moduleName);
		
		return BasePrinter.class;		
	}

    public static Class<?> GetScannerTypeFromString(String moduleName)
    {
        if(SCANNER_MAP.containsKey(moduleName))
            return SCANNER_MAP.get(moduleName);
        
        return BaseScanner.class;
    }
	
}
