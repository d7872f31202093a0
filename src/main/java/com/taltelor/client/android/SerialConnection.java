package com.taltelor.client.android;

import android.content.Context;
import android.hardware.usb.UsbDeviceConnection;

import com.hoho.android.usbserial.driver.UsbSerialPort;

import java.io.IOException;
import java.util.Arrays;

/**
 * One open serial link over a port of a USB-serial adapter: opens the port at the given baud rate
 * (8 data bits, 1 stop bit, no parity) and hands what arrives on it to the service, from a reader
 * thread, until disconnect().
 */
class SerialConnection implements Runnable {

    private SerialService service;
    private UsbSerialPort port;
    /**
     * volatile because disconnect() clears it on another thread while the reader loop reads it.
     */
    private volatile boolean connected = false;

    //----------------------------------------------------------------------------------------------------------------
    void connect(Context context, SerialService service, UsbDeviceConnection usbConnection, UsbSerialPort port, int baudRate) throws IOException {
        this.service = service;
        this.port = port;
        // The port is opened and configured before connected is set and the reader starts, so
        // run() never reads an unopened port.
        port.open(usbConnection);
        port.setParameters(baudRate, UsbSerialPort.DATABITS_8, UsbSerialPort.STOPBITS_1, UsbSerialPort.PARITY_NONE);
        connected = true;
        new Thread(this, "SerialConnection").start();
    }

    //----------------------------------------------------------------------------------------------------------------
    void write(byte[] data, int timeoutMs) throws IOException {
        // Writes are refused after disconnect() or after a read failure.
        if (!connected) {
            throw new IOException("not connected");
        }
        port.write(data, timeoutMs);
    }

    //----------------------------------------------------------------------------------------------------------------
    void disconnect() {
        // Cleared before closing, so run() takes the read that fails on the closed port as a
        // normal end.
        connected = false;
        try {
            port.close();
        } catch (Exception ignored) {
        }
    }

    //----------------------------------------------------------------------------------------------------------------
    @Override
    public void run() {
        // One buffer is reused for every read, so each chunk is copied before the service gets it.
        byte[] buffer = new byte[4096];
        try {
            while (connected) {
                // A timeout of 0 blocks until data arrives.
                int len = port.read(buffer, 0);
                if (len > 0) {
                    service.onDataReceived(Arrays.copyOf(buffer, len));
                }
            }
        } catch (IOException e) {
            // A read that fails because disconnect() closed the port is no error.
            if (connected) {
                connected = false;
                // Reported at most once, and the loop ends either way.
                service.onException(e);
            }
        }
    }
}
