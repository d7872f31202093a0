/*
 * Narrows the system USB lists to this reader family: accessories by manufacturer string, devices
 * by vendor id 0x1447 plus a known ProductType. Both methods return empty collections, not null,
 * when nothing matches.
 */
package usb;

import android.content.Context;
import android.hardware.usb.UsbAccessory;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public abstract class UsbDeviceFinder {
    
    private static final EnumSet SUPPORTED_PRODUCTS = EnumSet.allOf(ProductType.class);
    private static String MANUFACTURER = "Solvilio";
    
    public static UsbAccessory[] getUsbAccessories(final Context context) {
        final UsbManager manager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        final UsbAccessory[] list = manager.getAccessoryList();
        final ArrayList matchingAccessories = new ArrayList();
        
        // getAccessoryList returns null when no accessory is attached, which yields an empty
        // array.
        if (list != null) {
            for (final UsbAccessory accessory : list) {
                // Calling equals on the constant means an accessory with no manufacturer is
                // skipped.
                if (MANUFACTURER.equals(accessory.getManufacturer())) {
                    matchingAccessories.add(accessory);
                }
            }
        }
        
        return (UsbAccessory[]) matchingAccessories.toArray(new UsbAccessory[matchingAccessories.size()]);
    }
    
    public static HashMap getUsbDevices(final Context context) {
        final UsbManager usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        final HashMap<String, UsbDevice> devices = usbManager.getDeviceList();
        final HashMap matchingDevices = new HashMap();
        
        // An unknown product id maps to null, which EnumSet.contains rejects, so only listed
        // products pass; matches keep their UsbManager map keys.
        for (final Map.Entry device : devices.entrySet()) {
            if ((((UsbDevice) device.getValue()).getVendorId() == 0x1447)
                    && (SUPPORTED_PRODUCTS.contains(ProductType.fromProductId(
                            ((UsbDevice) device.getValue()).getProductId())))) {
                matchingDevices.put(device.getKey(), device.getValue());
            }
        }

        return matchingDevices;
    }

}
