/*
 * Stand-in for com.hoho.android.usbserial.driver.UsbSerialProber (usb-serial-for-android, which
 * Maven Central does not serve). Called members only. A USB device is a serial adapter when the
 * run has attached a driver for it with attach(driver); probeDevice returns that driver, else null.
 */
package com.hoho.android.usbserial.driver;

import android.hardware.usb.UsbDevice;

import java.util.ArrayList;
import java.util.List;

public class UsbSerialProber {
    private static final UsbSerialProber defaultProber = new UsbSerialProber();
    private static final List<UsbSerialDriver> drivers = new ArrayList<UsbSerialDriver>();

    public static UsbSerialProber getDefaultProber() {
        return defaultProber;
    }

    /**
     * Matches only drivers the run attached, not the library's vendor and product id table.
     */
    public UsbSerialDriver probeDevice(UsbDevice device) {
        synchronized (drivers) {
            for (UsbSerialDriver driver : drivers) {
                if (driver.getDevice().equals(device)) {
                    return driver;
                }
            }
        }
        return null;
    }

    /** For the run: a serial adapter plugged in, with its driver and ports. */
    public static void attach(UsbSerialDriver driver) {
        synchronized (drivers) {
            drivers.add(driver);
        }
    }
}
