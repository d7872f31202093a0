package com.taltelor.client.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

import app.settings.FileLogger;
import avd.api.core.ConnectionType;
import avd.api.core.IDevice;
import avd.api.devices.management.DeviceConnectionInfo;
import avd.api.devices.management.DeviceManager;
import avd.sdk.Simulator6059;
import com.taltelor.client.TalteLor;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * J23: the companion device through AdPrinterConnector and the native companion-api stand-in.
 * The device's input (a scan, a printer error) is given to the stand-in through the system
 * properties companion.scan and companion.error; what the app asks of the device is read back
 * from the stand-in's record (companion.record).
 */
@RunWith(RobolectricTestRunner.class)
public class AdPrinterConnectorTest {
    private SessionRun run;
    private long recordStart;

    @Before
    public void resources() throws IOException {
        File dir = new File(FileLogger.getInstance().getLogDir());
        new File(dir, "fonts").mkdirs();
        Files.write(new File(dir, "shipping.lnt").toPath(), new byte[] {1, 2, 3});
        Files.write(new File(dir, "fonts/sans.ttf").toPath(), new byte[] {4});
        Files.write(new File(dir, "logo.bmp").toPath(), new byte[] {5});
        Files.write(new File(dir, "ADResources.ini").toPath(), "shipping.lnt~Shipping~L~\nsans.ttf~Sans~F~\nlogo.bmp~Logo~G~\n".getBytes(StandardCharsets.ISO_8859_1));
        recordStart = new File(System.getProperty("companion.record")).length();
    }

    @After
    public void end() {
        if (run != null) {
            run.stop();
        }
        TalteLor.averyDennisonScanner = null;
    }

    /** What the app asked of the device since the test began, one call a line. */
    private String record() {
        try (RandomAccessFile file = new RandomAccessFile(System.getProperty("companion.record"), "r")) {
            byte[] lines = new byte[(int) (file.length() - recordStart)];
            file.seek(recordStart);
            file.readFully(lines);
            return new String(lines, StandardCharsets.ISO_8859_1);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static AlertDialog shownDialog(String title) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog instanceof AlertDialog && title.equals(shadowOf((AlertDialog) dialog).getTitle().toString())) {
                return (AlertDialog) dialog;
            }
        }
        return null;
    }

    @Test
    public void companionPrintsRegistersItsResourcesAsksOnAnErrorAndScansToTheHost() throws Exception {
        // The default build never opens the device gate (maker AveryDennison, build marker 'A'), so the
        // test makes the calls TalteLor, the session and its view make on AdPrinterConnector there, in order.
        // Session onCreate, through TalteLor.initAveryDennisonScanner:
        AdPrinterConnector companion = new AdPrinterConnector();
        companion.connect2();
        TalteLor.averyDennisonScanner = companion;
        // Session onResume adds its listener, which sends each scan to the host:
        companion.getDevice().getScanner().addListenerScan((scanData, type, device) -> run.view().getProtocol().sendScanEvent("00", scanData));
        run = SessionRun.withHost().start();
        assertTrue(run.connected(20000));
        // The view loads the resources once connected:
        companion.loadResources();
        assertTrue(record().contains("SaveResource\t0\tshipping\t"));
        assertTrue(record().contains("SaveResource\t2\tsans\t"));
        assertTrue(record().contains("SaveResource\t1\tlogo\t"));

        run.host.send("25", "H1~Shipping~2~2~ACME~42 Main St~");
        assertTrue(run.pumpUntil(() -> run.host.getReceived().contains("PR00"), 5000));
        assertTrue(record().contains("\tShipping\t2\tACME\t42 Main St\n"));

        System.setProperty("companion.error", "3");
        run.host.send("25", "H1~Shipping~1~1~ACME~");
        assertTrue(run.pumpUntil(() -> shownDialog("Printer Error") != null, 5000));
        AlertDialog choice = shownDialog("Printer Error");
        assertEquals("Retry", choice.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        choice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The view's handleMnemonic passes the Cancel button's answer on:
        companion.resetPrinter("ad_cancel");
        assertTrue(record().contains("\t1\t5120\t0\n"));
        assertTrue(record().contains("\t1\t4608\t0\n"));

        // TalteLor.doBarcodeScanAveryDennison on the trigger:
        System.setProperty("companion.scan", "0123456789012");
        companion.getDevice().getScanner().startScan();
        assertTrue(run.pumpUntil(() -> run.host.getReceived().contains("SC00~0~0123456789012"), 5000));
    }

    /** The device manager keeps one device, on one open connection, for an address. */
    @Test
    public void aSecondDeviceForAnOpenAddressIsTheSameDevice() {
        DeviceManager manager = new DeviceManager();
        DeviceConnectionInfo address = new DeviceConnectionInfo("1", "127.0.0.1:6141", ConnectionType.WiFi);
        IDevice device = manager.createDevice(address);
        assertSame(device, manager.createDevice(address));
        assertEquals(2, record().split("\t127.0.0.1:6141\t", -1).length);
        manager.removeDevice("127.0.0.1:6141");
    }

    /** The simulated printer answers a parameter read with the whole value: 790 in two bytes. */
    @Test
    public void simulatorAnswersAReadWithTheWholeValue() {
        Simulator6059 printer = new Simulator6059();
        printer.appendInput(new byte[] {4, 0x19, 1, 2, 0, 0});
        assertArrayEquals(new byte[] {1, 2, 3, 22}, Arrays.copyOfRange(printer.flushOutput(), 4, 8));
    }

    @Test
    public void printFieldListGivesEachLineAndRefusesACountBeyondTheLines() {
        AdPrinterConnector printer = new AdPrinterConnector();
        printer.connect2();
        printer.loadResources();
        assertTrue(printer.printLnt(new StringBuffer("H1~Shipping~1~2~A[hex 7E]B~~")));
        assertTrue(record().contains("\tShipping\t1\tA~B\t\n"));
        assertFalse(printer.printLnt(new StringBuffer("H1~Shipping~1~3~A~B~")));
        assertFalse(printer.printLnt(new StringBuffer("H1~Shipping~1~")));
        assertFalse(record().contains("\tShipping\t1\tA\t"));
    }
}
