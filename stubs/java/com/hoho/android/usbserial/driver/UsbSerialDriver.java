/*
 * Stand-in for com.hoho.android.usbserial.driver.UsbSerialDriver (usb-serial-for-android, not on
 * Maven Central): a serial adapter's driver, which the run implements and attaches through
 * UsbSerialProber.attach. Called members only.
 */
package com.hoho.android.usbserial.driver;

import android.hardware.usb.UsbDevice;

import java.util.List;

public interface UsbSerialDriver {
    UsbDevice getDevice();

    List<UsbSerialPort> getPorts();
}
