/*
 * Stand-in for com.hoho.android.usbserial.driver.UsbSerialPort (usb-serial-for-android, not on
 * Maven Central): one port of a serial adapter. The code only hands it on (to SerialConnection),
 * so it has no members yet.
 */
package com.hoho.android.usbserial.driver;

public interface UsbSerialPort {
}
