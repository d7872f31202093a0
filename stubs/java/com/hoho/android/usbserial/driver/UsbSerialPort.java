/*
 * Stand-in for com.hoho.android.usbserial.driver.UsbSerialPort (usb-serial-for-android, not on
 * Maven Central): one port of a serial adapter, as SerialConnection drives it. Called members only,
 * plus three for the run: feed(bytes) is what the device sends (read returns it), getWritten() is
 * all the app has written to the port, getBaudRate() the rate it set.
 */
package com.hoho.android.usbserial.driver;

import android.hardware.usb.UsbDeviceConnection;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InterruptedIOException;

public class UsbSerialPort {
    public static final int DATABITS_8 = 8;
    public static final int STOPBITS_1 = 1;
    public static final int PARITY_NONE = 0;

    private final ByteArrayOutputStream incoming = new ByteArrayOutputStream();
    private final ByteArrayOutputStream written = new ByteArrayOutputStream();
    private boolean open = false;
    private int baudRate = 0;

    public synchronized void open(UsbDeviceConnection connection) throws IOException {
        if (open) {
            throw new IOException("Already open");
        }
        open = true;
    }

    /**
     * Only the baud rate is kept; data bits, stop bits and parity are ignored, whereas the library
     * sends all four settings to the adapter.
     */
    public synchronized void setParameters(int baudRate, int dataBits, int stopBits, int parity) throws IOException {
        this.baudRate = baudRate;
    }

    /** Reads what the run fed; timeout 0 waits until there is data or the port is closed. */
    public synchronized int read(byte[] dest, int timeout) throws IOException {
        long end = System.currentTimeMillis() + timeout;
        while (open && incoming.size() == 0) {
            long left = end - System.currentTimeMillis();
            if (timeout != 0 && left <= 0) {
                return 0;
            }
            try {
                wait(timeout == 0 ? 0 : left);
            } catch (InterruptedException e) {
                throw new InterruptedIOException();
            }
        }
        if (!open) {
            throw new IOException("Connection closed");
        }
        byte[] data = incoming.toByteArray();
        int len = Math.min(data.length, dest.length);
        System.arraycopy(data, 0, dest, 0, len);
        incoming.reset();
        incoming.write(data, len, data.length - len);
        return len;
    }

    public synchronized void write(byte[] src, int timeout) throws IOException {
        if (!open) {
            throw new IOException("Connection closed");
        }
        written.write(src, 0, src.length);
    }

    public synchronized void close() throws IOException {
        open = false;
        notifyAll();
    }

    /** For the run: bytes the device sends to the app. */
    public synchronized void feed(byte[] data) {
        incoming.write(data, 0, data.length);
        notifyAll();
    }

    /** For the run: everything the app has written to the port. */
    public synchronized byte[] getWritten() {
        return written.toByteArray();
    }

    /** For the run: the baud rate the app set. */
    public synchronized int getBaudRate() {
        return baudRate;
    }
}
