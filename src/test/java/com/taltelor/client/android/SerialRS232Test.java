package com.taltelor.client.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import com.hoho.android.usbserial.driver.UsbSerialDriver;
import com.hoho.android.usbserial.driver.UsbSerialPort;
import com.hoho.android.usbserial.driver.UsbSerialProber;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

/** J22: the host's serial packet goes out on the USB-serial adapter and the reply comes back as FC. */
@RunWith(RobolectricTestRunner.class)
public class SerialRS232Test {
    /**
     * Null until a test starts a session, and stays null in a test that only calls configure.
     */
    private SessionRun run;

    @After
    public void end() {
        if (run != null) {
            run.stop();
        }
    }

    // an FTDI adapter plugged in (Android's USB device list) with its driver and one port
    private static UsbSerialPort plugInAdapter(String name) {
        // UsbDevice has no public constructor, so the shadow makes a bare one and its fields are
        // set by reflection.
        final UsbDevice device = Shadow.newInstanceOf(UsbDevice.class);
        ReflectionHelpers.setField(device, "mName", name);
        ReflectionHelpers.setField(device, "mVendorId", 0x0403);
        ReflectionHelpers.setField(device, "mProductId", 0x6001);
        ReflectionHelpers.setField(device, "mManufacturerName", "FTDI");
        UsbManager usb = (UsbManager) RuntimeEnvironment.getApplication().getSystemService(Context.USB_SERVICE);
        // The true grants permission for the device, so no permission request is needed.
        shadowOf(usb).addOrUpdateUsbDevice(device, true);
        final UsbSerialPort port = new UsbSerialPort();
        // The prober hands back this driver for the device, so the app writes to and reads from
        // the port this method returns.
        UsbSerialProber.attach(new UsbSerialDriver() {
            public UsbDevice getDevice() { return device; }
            public List<UsbSerialPort> getPorts() { return Collections.singletonList(port); }
        });
        return port;
    }

    @Test
    public void hostSerialPacketGoesOutOnTheAdapterAndTheReplyReturnsAsFC() throws Exception {
        run = SessionRun.withHost().start();
        assertTrue(run.connected(20000));
        UsbSerialPort port = plugInAdapter("/dev/bus/usb/001/002");
        // Android creates SerialService for SerialRS232's bind
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), SerialService.class),
                Robolectric.setupService(SerialService.class).onBind(null));

        // The fields after COM1 are baud, data bits, parity, stop bits and flow, then a
        // three-digit field and the text to write. "019200" becomes 19200, which is checked at the
        // end.
        run.host.send("29", "~COM1  ~019200~8~N~1~N~005~WEIGH\r");
        // ISO-8859-1 maps each written byte to one char, so the bytes compare exactly.
        assertTrue(run.pumpUntil(() -> new String(port.getWritten(), StandardCharsets.ISO_8859_1).equals("WEIGH\r"), 5000));
        port.feed("12.5 kg\r".getBytes(StandardCharsets.ISO_8859_1));
        // The port's reply reaches the host with "FC" in front of it.
        assertTrue(run.pumpUntil(() -> run.host.getReceived().contains("FC12.5 kg\r"), 5000));
        assertEquals(19200, port.getBaudRate());
    }

    @Test
    public void configureReadsTheHostRecordAndRefusesAnUnknownParity() {
        Robolectric.buildActivity(TalteLorClient.class).setup();
        plugInAdapter("/dev/bus/usb/001/003");
        SerialRS232 serial = new SerialRS232();

        // 0 means the record was accepted. "E" parity is stored as 2 and "H" flow as 1.
        assertEquals(0, serial.configure("AA0000029~COM1  ~004800~7~E~2~H~010~"));
        // These are statics and keep their values after the call.
        assertEquals(4800, SerialRS232.baudRate);
        assertEquals(7, SerialRS232.dataBits);
        assertEquals(2, SerialRS232.parity);
        assertEquals(2, SerialRS232.stopBits);
        assertEquals(1, SerialRS232.flowControl);
        assertEquals(0, SerialRS232.portIndex);
        // an unknown parity letter
        assertEquals(-1, serial.configure("AA0000029~COM1  ~009600~8~X~1~N~005~"));
    }
}
