/*
 * Drives the app's scanner paths end to end under Robolectric: each case sets the maker and model
 * the device reports, runs TalteLor's detection, starts a session against a host, delivers a
 * barcode the way that maker's scanner does (a broadcast, a bound-service callback, a reader
 * object, a Bluetooth socket or typed keys), then checks the host's line and, where the case has
 * one, that the soft trigger reached the maker's trigger. TalteLor's mutable statics are
 * snapshotted before each test and written back after it and between cases, so one case's
 * detection cannot steer the next. The other tests cover a Bluetooth reconnect, cross-process
 * error unwrapping, wedge keys, configuration barcodes, a disabled scanner, DataWedge profile
 * creation and a saved reader configuration.
 */
package com.taltelor.client.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;

import androidx.core.content.ContextCompat;

import com.fendelin.autoid.sdk.ReflectionUtil;
import com.fendelin.autoid.sdk.scan.DecodeData;
import com.fendelin.autoid.sdk.scan.DecodeResult;
import com.honeywell.aidc.AidcManager;
import com.must.service.bcr.BcrService;
import com.quanotra.cell.device.bcr.utility.BARCODE;
import com.taltelor.AndroidClient.R;
import com.taltelor.client.TalteLor;
import com.welviro.barcode.lib.IBarcodeManager;
import com.zennolor.seldatec.android.service.SeldatecService;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InvalidClassException;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeoutException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import app.solvilio.AbstractReader;
import barcode.ipc.ExceptionUnwrapper;

/**
 * J7: with the maker and model set as the device reports them, a barcode from that maker's
 * scanner path reaches the stand-in host as "SC<symbology>~<source>~<data>", and the soft
 * trigger ([soft_trigger] from the host) reaches that maker's trigger.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the view sizes its cells from the font
public class DeviceScannersTest {
    /**
     * The value each static, non-final TalteLor field had when the test began; restoreStatics
     * writes these back.
     */
    private final Map<Field, Object> saved = new HashMap<Field, Object>();
    private SessionRun run;

    // the device's own services, which the run plays
    private final android.barcode.BarCodeManager gt500 = new android.barcode.BarCodeManager(2);
    /**
     * Fake services the cases deliver through: this one also records the commands the app sends
     * it, which the trigger check for its case reads.
     */
    private final BcrService xt1 = new BcrService();
    private final SeldatecService panasonic = new SeldatecService();
    /**
     * Counts doDecode calls on the bound stub; the trigger check for that maker passes once it is
     * above zero.
     */
    private int welviroDecodes;

    /** A step of a case: the device it runs on, a barcode it delivers. */
    private interface Step {
        /**
         * Device steps run before run.start() so detection and settings are in place when the
         * session starts; scan steps run after the session has connected.
         */
        void run(SessionRun run) throws Exception;
    }

    /** Whether the maker's trigger was pulled. */
    private interface Check {
        /**
         * Polled by pumpUntil for up to three seconds after the host sends the soft trigger.
         */
        boolean pulled(SessionRun run);
    }

    // TalteLor's state is static and outlives a session; each case starts from the state the app started with.
    @Before
    public void saveState() throws Exception {
        // Only static, non-final fields are saved, since a final static field could not be set
        // back by restoreStatics.
        for (Field field : TalteLor.class.getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())) {
                // Private fields need this before get and, later, set can reach them.
                field.setAccessible(true);
                saved.put(field, field.get(null));
            }
        }
    }

    /**
     * Stops a run a failing test left open, puts TalteLor's statics back and removes the "barcode"
     * fetcher so the fake barcode service does not stay registered after this test.
     */
    @After
    public void restoreState() throws Exception {
        if (run != null) {
            run.stop();
        }
        restoreStatics();
        systemServices().remove("barcode");
    }

    /**
     * Writes every saved value back; called after each test and at the start of each case in the
     * maker loop.
     */
    private void restoreStatics() throws Exception {
        for (Map.Entry<Field, Object> entry : saved.entrySet()) {
            entry.getKey().set(null, entry.getValue());
        }
    }

    /**
     * The platform's hidden static map from service name to fetcher, read through reflection;
     * getSystemService(name) resolves its service through this map.
     */
    private static Map<String, Object> systemServices() throws Exception {
        return ReflectionHelpers.getStaticField(Class.forName("android.app.SystemServiceRegistry"), "SYSTEM_SERVICE_FETCHERS");
    }

    // a system service of the device, as context.getSystemService(name) hands it out
    private static void installService(String name, Object service) throws Exception {
        // The fetcher type is hidden, so it is loaded by name and implemented with a dynamic
        // proxy.
        Class<?> fetcher = Class.forName("android.app.SystemServiceRegistry$ServiceFetcher");
        // Each call on the proxy answers with the given service, so getSystemService(name) returns
        // it.
        systemServices().put(name, Proxy.newProxyInstance(fetcher.getClassLoader(), new Class<?>[] {fetcher}, (proxy, method, args) -> service));
    }

    // a bound service of the device, for the intent the app binds with
    private static void installService(Intent intent, android.os.IBinder service) {
        // Robolectric connects a bindService call with a matching intent to this binder, under a
        // component named from the intent's package and action.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(intent.getPackage(), intent.getAction()), service);
    }

    private static void broadcast(Intent intent) {
        // Sent through the app context, so receivers the session registered on that context get
        // it.
        TalteLor.getAppContext().sendBroadcast(intent);
    }

    /**
     * Looks through every broadcast the app has sent since the last clearBroadcastIntents; the
     * maker loop clears them before each case, so a trigger broadcast from an earlier case cannot
     * satisfy a later check.
     */
    private static boolean sent(String action) {
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if (action.equals(intent.getAction())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sets the reported maker, brand and model, then runs the device-type setup and detection in
     * that order. The step ignores its argument, which is why the Honeywell test can run it with
     * null.
     */
    private static Step device(String manufacturer, String brand, String model) {
        return r -> {
            ShadowBuild.setManufacturer(manufacturer);
            ShadowBuild.setBrand(brand);
            ShadowBuild.setModel(model);
            TalteLor.setupClientDeviceType();
            TalteLor.detectDevice();
        };
    }

    /**
     * One row of the case table: the device step, the host line the scan must produce, the scan
     * step, and the trigger check, or null where the case has no soft-trigger check.
     */
    private static Object[] on(Step device, String line, Step scan, Check trigger) {
        return new Object[] {device, line, scan, trigger};
    }

    @Test
    public void eachMakersScanReachesTheHostAndTheSoftTriggerItsTrigger() throws Exception {
        // Services are installed once, before any case, so whichever maker a case detects finds
        // its service to fetch or bind.
        installService("barcode", gt500);
        installService(new Intent("com.must.service.bcr.BcrService").setPackage("com.must.service.bcr"), xt1);
        installService(new Intent("com.zennolor.seldatec.android.contract.ISeldatecApi").setPackage("com.zennolor.seldatec.android.service"), panasonic);
        installService(new Intent("com.welviro.barcode.lib.IBarcodeManager").setPackage("com.welviro.barcode.service"), new IBarcodeManager.Stub() {
            public void enableBarcodeReader() { }
            public void disableBarcodeReader() { }
            public void enableBarcodeKeyboard() { }
            public void disableBarcodeKeyboard() { }
            public void doDecode() { welviroDecodes++; }
            public boolean isBarcodeReaderEnabled() { return true; }
            public boolean isBarcodeKeyboardEnabled() { return false; }
        });
        // Device-side reader state some paths query during detection or start-up is also set once
        // for all cases.
        AidcManager.connectBarcodeDevice("dcs.scanner.imager", "Internal Scanner");
        android.device.ScanManager.setScannerType(6);          // the Urovo's imager
        ShadowSystemProperties.override("ro.product.model", "Versity 9753");
        // The package of the MX-Connect app; it is installed only inside its own case and deleted
        // at the end of that case's scan step, so the other unknown-maker cases do not take that
        // path.
        PackageInfo mxConnect = new PackageInfo();
        mxConnect.packageName = "com.solvilio.mxconnect";
        mxConnect.versionName = "1.0";
        mxConnect.applicationInfo = new ApplicationInfo();
        mxConnect.applicationInfo.packageName = mxConnect.packageName;
        // The reader's result document: a good-read status, the full string in base64 and a
        // symbology name; its case expects the line SC40~0~ABC-128.
        String solvilioRead = "<?xml version=\"1.0\"?><result id=\"1\"><general><status>GOOD READ</status>"
                + "<full_string encoding=\"base64\">QUJDLTEyOA==</full_string><symbology>Code 128</symbology></general></result>";
        // Permissions and an enabled adapter for the Bluetooth scanner case at the end of the
        // table, which opens a socket to a remote device.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        BluetoothAdapter radio = BluetoothAdapter.getDefaultAdapter();
        shadowOf(radio).setEnabled(true);

        // The symbology field of the expected line follows what each path delivers: the first
        // case's EAN-13 label type gives SC11~0~4006381333931, the typed Code 128 deliveries give
        // SC40, and paths whose delivery carries no type give SC00.
        Object[][] cases = {
            on(device("Zebra Technologies", "Zebra", "TC52"), "SC11~0~4006381333931", r -> broadcast(new Intent("com.taltelor.et1.SCAN")
                    .addCategory("com.taltelor.et1.DATAWEDGE")
                    .putExtra("com.motorolasolutions.emdk.datawedge.data_string", "4006381333931")
                    .putExtra("com.motorolasolutions.emdk.datawedge.label_type", "LABEL-TYPE-EAN13")),
                    r -> sent("com.symbol.datawedge.api.ACTION_SOFTSCANTRIGGER")),
            // Honeywell: the AIDC reader, the data intent, and the Dolphin 70e's DecodeManager
            on(device("Honeywell", "Honeywell", "CT40"), "SC40~0~ABC-128", r -> TalteLor.getHoneywellReader().deliver("ABC-128", "j"),
                    r -> TalteLor.getHoneywellReader().isDecoding()),
            on(device("Honeywell", "Honeywell", "CT40"), "SC40~0~ABC-128", r -> broadcast(new Intent("com.taltelor.intent.action.BARCODE")
                    .addCategory(Intent.CATEGORY_DEFAULT).putExtra("data", "ABC-128").putExtra("codeId", "j")), null),
            on(device("Honeywell", "Honeywell", "Dolphin 70e Black"), "SC40~0~ABC-128", r -> decodeManager(r).deliver("ABC-128", 'j'),
                    r -> decodeManager(r).isDecoding()),
            on(device("IPCMobile", "IPCMobile", "Halo"), "SC40~0~ABC-128", r -> broadcast(new Intent(TalteLor.ipcIntentAction)
                    .putExtra(TalteLor.ipcExtraBarcodeData, "ABC-128").putExtra(TalteLor.ipcExtraBarcodeType, "3")),
                    r -> sent(TalteLor.ipcApiAction)),
            on(device("EltaLia", "EltaLia", "RS51"), "SC40~0~ABC-128", r -> broadcast(new Intent("com.eltalia.barcodebaseapi.PASS_DATA_2_APP")
                    .putExtra("Decoder_Data", "ABC-128").putExtra("Decoder_CodeType_String", "Code 128")), null),
            on(device("Janam", "Janam", "XT1"), "SC40~0~ABC-128", r -> {
                // the app listens once it has bound the reader's service (a second after the start)
                r.pumpUntil(() -> !shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent("com.cell.device.bcr")).isEmpty(), 3000);
                // Delivered once the receiver is registered; the wait before it is not asserted,
                // so if it runs out the scan is still sent and a miss shows up in the host check.
                BcrService.deliver(TalteLor.getAppContext(), "ABC-128", BARCODE.TYPE.CODE_128);
            },
                    r -> xt1.getCommands().contains("must://bcr?scan=true")),
            on(device("Janam", "Janam", "XT2"), "SC40~0~ABC-128", r -> device.sdk.ScanManager.deliver(TalteLor.getAppContext(), "ABC-128", 0x0d),
                    r -> device.sdk.ScanManager.getTriggerOn() == 1),
            on(device("Datalogic", "Datalogic", "Memor 20"), "SC40~0~ABC-128", r -> broadcast(new Intent("com.datalogic.decodewedge.decode_action")
                    .addCategory("com.datalogic.decodewedge.decode_category")
                    .putExtra("com.datalogic.decode.intentwedge.barcode_string", "ABC-128")
                    .putExtra("com.datalogic.decode.intentwedge.barcode_type", "Code 128")),
                    r -> sent("com.datalogic.decode.action.START_DECODE")),
            on(device("Unitech", "Unitech", "PA700"), "SC40~0~ABC-128", r -> {
                // The type broadcast goes first and the data second; the data carries a trailing
                // newline that the expected line does not have.
                Bundle type = new Bundle();
                type.putInt("text", 3);
                broadcast(new Intent("unitech.scanservice.datatype").putExtras(type));
                Bundle data = new Bundle();
                data.putString("text", "ABC-128\n");
                broadcast(new Intent("unitech.scanservice.data").putExtras(data));
            }, r -> sent("unitech.scanservice.software_scankey")),
            on(device("Winmate", "Winmate", "E430T"), "SC00~0~ABC-128", r -> broadcast(new Intent("android.intent.action.CONTENT_NOTIFY")
                    .putExtra("CONTENT", "ABC-128")), null),
            on(device("Getac", "Getac", "T800"), "SC00~0~ABC-128", r -> broadcast(new Intent("com.getac.lib.honeywellbarcode.ACTION_REPORT_SCAN_RESULT")
                    .putExtra("com.getac.lib.honeywellbarcode.EXTRA_BARCODE_DATA", "ABC-128".getBytes(StandardCharsets.UTF_8))),
                    r -> sent("com.getac.lib.honeywellbarcode.ACTION_TRIG_CMD")),
            on(device("amobile", "amobile", "GT-500"), "SC40~0~ABC-128", r -> gt500.deliver("]C0ABC-128"), null),
            on(device("Newland", "Newland", "NLS-MT90"), "SC40~0~ABC-128", r -> broadcast(new Intent("nlscan.action.SCANNER_RESULT")
                    .putExtra("SCAN_BARCODE1", "ABC-128").putExtra("SCAN_BARCODE_TYPE", 2)), null),
            on(device("Welviro", "Welviro", "Versity 9753"), "SC40~0~ABC-128", r -> broadcast(new Intent("com.welviro.barcode.SCANDATA")
                    .putExtra("BARCODE", "ABC-128").putExtra("SYMBOLOGY", "Code 128")), r -> welviroDecodes > 0),
            // Solvilio: a device of any other maker with the MX-Connect app
            on(r -> {
                // The package is installed before detection runs inside the device step, so
                // detection can see it.
                shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(mxConnect);
                device("Acme", "Acme", "MX1000").run(r);
            }, "SC40~0~ABC-128", r -> {
                // The session's reader object is read from its private field.
                AbstractReader reader = ReflectionHelpers.getField(r.session, "solvilioReader");
                // the reader answers the device-type query the app sent on connecting
                reader.getConnection().receiveResponse("MX-1000");
                // The data is delivered only after the reader has taken the device type from the
                // answer, waiting up to three seconds for it.
                assertTrue(r.pumpUntil(() -> "MX-1000".equals(ReflectionHelpers.getField(reader, "deviceType")), 3000));
                // Hands the reader the result document for request id 1.
                reader.getConnection().receiveData(1, solvilioRead);
                shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).deletePackage(mxConnect.packageName);
            }, null),
            on(device("Bluebird", "Bluebird", "EF500"), "SC40~0~ABC-128", r -> broadcast(new Intent("kr.co.bluebird.android.bbapi.action.BARCODE_CALLBACK_DECODING_DATA")
                    .putExtra("EXTRA_INT_DATA2", 10).putExtra("EXTRA_BARCODE_DECODING_DATA", "ABC-128".getBytes(StandardCharsets.UTF_8))), null),
            on(device("American Microsystems LTD.", "AML", "M7800"), "SC40~0~ABC-128", r -> broadcast(new Intent("com.amltd.amlbarcodescanner.SCANNED")
                    .putExtra("d", "]C0ABC-128")), r -> startedService("com.amltd.amlbarcodescanner")),
            on(device("M3Mobile", "M3Mobile", "M3SM15"), "SC40~0~ABC-128", r -> broadcast(new Intent("com.android.server.scannerservice.broadcast")
                    .putExtra("m3scannerdata", "ABC-128").putExtra("m3scanner_code_type", "Code 128")),
                    r -> sent("android.intent.action.M3SCANNER_BUTTON_DOWN")),
            on(device("FENDELIN", "FENDELIN", "BTA700"), "SC40~0~ABC-128", r -> {
                // the maker's scanner is a jar the SDK loads from an app asset with DexClassLoader, which
                // no JVM loads: its side is played with the test's class loader, as ScanManagerDecodeResultTest does
                com.fendelin.autoid.sdk.scan.ScanManager scanner = ReflectionHelpers.getField(r.session, "fendelinScanManager");
                // The scanner's reflection helper is replaced with one on the test's class loader,
                // and its data listener set to the session's own listener, so the callback reaches
                // the session.
                ReflectionHelpers.setField(scanner, "mRefUtil", new ReflectionUtil(getClass().getClassLoader()));
                ReflectionHelpers.setField(scanner, "mDataListener", ReflectionHelpers.getField(r.session, "fendelinDataListener"));
                // The handler the scanner would give the jar's callback is wrapped in a
                // DataListener proxy below and called with one successful decode.
                InvocationHandler jar = ReflectionHelpers.callInstanceMethod(scanner, "getResultListenerProxyHandler");
                ((com.fendelin.autoid.sdk.scan.ScanManager.DataListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                        new Class<?>[] {com.fendelin.autoid.sdk.scan.ScanManager.DataListener.class}, jar))
                        .onDataReceived(new DecodeResult(DecodeResult.Result.SUCCESS, new ArrayList<DecodeData>(Arrays.asList(
                                new DecodeData("Code128", "ABC-128".getBytes(StandardCharsets.UTF_8), "ABC-128")))));
            }, null),
            on(device("SEUIC", "SEUIC", "CRUISE2"), "SC40~0~ABC-128", r -> broadcast(new Intent("com.android.server.scannerservice.broadcast")
                    .putExtra("scannerdata", "ABC-128").putExtra("codetype", "Code128")), null),
            on(device("Urovo", "Urovo", "DT40"), "SC40~0~ABC-128", r -> broadcast(new Intent("android.intent.ACTION_DECODE_DATA")
                    .putExtra("barcode_string", "ABC-128").putExtra("barcodeType", (byte) 'j')),
                    r -> android.device.ScanManager.getDecodeStarts() > 0),
            on(device("Lexicon Technologies", "Lexicon", "LE45"), "SC40~0~ABC-128", r -> broadcast(new Intent("com.hht.scanwedge")
                    .addCategory(Intent.CATEGORY_DEFAULT)
                    .putExtra("com.hht.datawedge.data_string", "ABC-128").putExtra("com.hht.datawedge.label_type", 3)),
                    r -> sent("com.hht.emdk.datawedge.api.ACTION_SOFTSCANTRIGGER")),
            on(r -> {
                // no maker is known to carry the "barcodeservice" scanner: it is set as detection would set it
                device("Acme", "Acme", "Z1").run(r);
                // Set after the device step has run detection, which would otherwise decide these
                // flags; the next case's restoreStatics clears them again.
                ReflectionHelpers.setStaticField(TalteLor.class, "broadcastEnabled", true);
                ReflectionHelpers.setStaticField(TalteLor.class, "barcodeServiceActive", true);
            }, "SC40~0~ABC-128", r -> broadcast(new Intent("com.barcodeservice.broadcast.string")
                    .putExtra("barcodedata", "Type:Code 128,data:ABC-128")), r -> sent("com.barcodeservice.start.scan")),
            on(device("UNNION", "Unnion Technologies HH25", "HH25"), "SC00~0~ABC-128", r -> broadcast(new Intent("com.android.serial.BARCODEPORT_RECEIVEDDATA_ACTION")
                    .putExtra("DATA", "ABC-128")), null),
            on(device("Panasonic", "panasonic", "FZ-N1"), "SC40~0~ABC-128", r -> panasonic.deliver("ABC-128", "code128"), null),
            // SerialGears on any device; with no intercept delimiter set, a barcode starting with M, C or D is no command
            on(device("Acme", "Acme", "Z1"), "SC00~0~MCD-1", r -> broadcast(new Intent("com.restock.serialmagic.gears.action.SCAN")
                    .putExtra("scan", "MCD-1")), null),
            // the ProGlove ring scanner and a Bluetooth scanner (with its code id letter) on any device
            on(r -> {
                // Settings are written inside the device step, before run.start(), so the session
                // reads them when it starts.
                device("Acme", "Acme", "Z1").run(r);
                r.setting("scanner_type", "5");
            }, "SC40~0~ABC-128", r -> broadcast(new Intent("com.proglove.api.BARCODE")
                    .putExtra("com.proglove.api.extra.BARCODE_DATA", "ABC-128").putExtra("com.proglove.api.extra.BARCODE_SYMBOLOGY", "Code 128")), null),
            on(r -> {
                device("Acme", "Acme", "Z1").run(r);
                // With barcode_id on, the bytes written to the socket start with the code id
                // letter D, and the expected line carries ABC-128 without it.
                r.setting("bt_scanner", "2").setting("bt_scanner_mac", "00:11:22:33:44:77").setting("barcode_id", "1");
            }, "SC40~0~ABC-128", r -> shadowOf(radio.getRemoteDevice("00:11:22:33:44:77").createRfcommSocketToServiceRecord(
                    UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"))).getInputStreamFeeder().write("DABC-128".getBytes(StandardCharsets.UTF_8)), null),
        };
        // Misses are gathered rather than asserted so a single run reports every maker whose scan
        // or trigger failed.
        List<String> missed = new ArrayList<String>();
        for (Object[] c : cases) {
            // Each case starts from the statics the test began with and no recorded broadcasts.
            restoreStatics();
            shadowOf(RuntimeEnvironment.getApplication()).clearBroadcastIntents();
            // A fresh run per case; the device step runs before start so the session sees that
            // case's Build values and settings.
            run = SessionRun.withHost();
            ((Step) c[0]).run(run);
            run.start();
            // Read after the device step, so the name is that case's maker and model.
            String name = android.os.Build.MANUFACTURER + " " + android.os.Build.MODEL;
            assertTrue(name + " connects", run.connected(20000));
            String line = (String) c[1];
            ((Step) c[2]).run(run);
            // Waits up to three seconds for the exact expected line.
            if (!run.pumpUntil(() -> run.host.getReceived().contains(line), 3000)) {
                // The first four received lines are dropped, the offset at which the other tests
                // find the first line after connecting, so the message shows what the scan did
                // send.
                missed.add(name + " scan: " + run.host.getReceived().subList(4, run.host.getReceived().size()));
            }
            Check trigger = (Check) c[3];
            if (trigger != null) {
                // The host sends the soft trigger as a "20" message.
                run.host.send("20", "[soft_trigger]");
                if (!run.pumpUntil(() -> trigger.pulled(run), 3000)) {
                    missed.add(name + " trigger");
                }
            }
            // Cleared after stopping so restoreState does not stop the same run again.
            run.stop();
            run = null;
        }
        // Comparing the list's text makes a failure print every miss at once.
        assertEquals("[]", missed.toString());
    }

    /** A Bluetooth scanner moved to another address stays connected when the old link's reader ends afterwards. */
    @Test
    public void bluetoothScannerReconnectOutlivesTheOldLink() throws Exception {
        // Permissions and an enabled adapter, so the Bluetooth service can open its socket.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        BluetoothAdapter radio = BluetoothAdapter.getDefaultAdapter();
        shadowOf(radio).setEnabled(true);
        UUID spp = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
        // BluetoothService is a singleton shared across tests, so it is stopped first to start
        // from a fresh state.
        BluetoothService.getInstance().stop();
        // bt_scanner and its address are set before start, so the session connects to the first
        // scanner.
        run = SessionRun.withHost().setting("bt_scanner", "2").setting("bt_scanner_mac", "00:11:22:33:44:88").start();
        assertTrue(run.connected(20000));
        // Waits for state 3, the value the test later requires to still hold after the old link
        // ends.
        assertTrue(run.pumpUntil(() -> BluetoothService.getInstance().getState() == 3, 3000));
        // Because Robolectric hands out one socket, asking again for this address returns the
        // socket the service's first link is using.
        BluetoothSocket oldLink = radio.getRemoteDevice("00:11:22:33:44:88").createRfcommSocketToServiceRecord(spp);
        // Robolectric hands out one socket for every device; the second scanner gets its own
        ReflectionHelpers.setStaticField(ShadowBluetoothDevice.class, "bluetoothSocket", null);
        // The new address, then a restart of the scanner, which connects a second link on its own
        // socket.
        run.setting("bt_scanner_mac", "00:11:22:33:44:99");
        TalteLor.startBtScanner();
        assertTrue(run.pumpUntil(() -> BluetoothService.getInstance().getState() == 3, 3000));
        // The old link's reader is the ConnectedThread whose socket field is the old socket.
        Thread oldReader = Thread.getAllStackTraces().keySet().stream()
                .filter(t -> t.getClass().getSimpleName().equals("ConnectedThread") && ReflectionHelpers.getField(t, "socket") == oldLink).findFirst().get();
        // the old link's read ends, as on its closed socket, and its thread is over
        shadowOf(oldLink).getInputStreamFeeder().close();
        // The old reader must finish within twenty seconds, and its end must not change the state
        // the new link set.
        oldReader.join(20000);
        assertFalse(oldReader.isAlive());
        assertEquals(3, BluetoothService.getInstance().getState());
        // Stopped so the singleton's link does not outlive this test.
        BluetoothService.getInstance().stop();
    }

    /** A reader error the scanner service passes across processes: an exception is thrown again, other data is refused unread. */
    @Test
    public void readerErrorsFromTheServiceUnwrapOnlyExceptions() throws Exception {
        // fail() throws an AssertionError, an Error that neither catch clause takes, so a call
        // that returns normally fails the test.
        try {
            // The message carries a serialized TimeoutException; the unwrapper is expected to
            // throw that exception itself, message and all.
            ExceptionUnwrapper.isWrappedType(new IllegalStateException(wrapped(new TimeoutException("no read"))), TimeoutException.class);
            fail();
        } catch (Exception e) {
            assertTrue(e instanceof TimeoutException && "no read".equals(e.getMessage()));
        }
        try {
            // The message carries a serialized Date, which is no exception; it is expected to be
            // refused with a RuntimeException caused by InvalidClassException.
            ExceptionUnwrapper.isWrappedType(new IllegalStateException(wrapped(new java.util.Date(0))), TimeoutException.class);
            fail();
        } catch (RuntimeException e) {
            assertTrue(e.getCause() instanceof InvalidClassException);
        }
    }

    /**
     * Builds the message form the unwrapper reads: "data;" followed by the base64 of the object's
     * Java serialization.
     */
    private static String wrapped(java.io.Serializable thrown) throws java.io.IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The stream is closed before toByteArray so all its buffered bytes are in the array.
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(thrown);
        }
        return "data;" + java.util.Base64.getEncoder().encodeToString(bytes.toByteArray());
    }

    /** A keyboard-wedge scanner types ^, its code id letter, the data and ^: the session collects them into one scan. */
    @Test
    public void wedgeKeysAreCollectedIntoABarcode() throws Exception {
        // scanner_as_wedge turns typed keys into scans, and barcode_id makes the first character
        // after the opening ^ the code id letter.
        run = SessionRun.withHost().setting("scanner_as_wedge", "1").setting("barcode_id", "1").start();
        assertTrue(run.connected(20000));
        // The code id letter D is stripped and gives symbology 40, as in the Bluetooth case, so
        // the session sends SC40~0~ABC-128.
        run.type("^DABC-128^");
        // A key after the closing ^ is outside any barcode and reaches the host as a key line,
        // checked to start with KY.
        run.type("x");
        // Waiting for more than five lines covers both the scan and the key.
        assertTrue(run.pumpUntil(() -> run.host.getReceived().size() > 5, 3000));
        List<String> got = run.host.getReceived();
        assertEquals("SC40~0~ABC-128", got.get(4));
        assertTrue(got.get(5).startsWith("KY"));
    }

    /** Barcodes framed by the intercept delimiter: a mnemonic goes to the host, settings are saved, [restart] restarts. */
    @Test
    public void mnemonicAndScan2ConfigureBarcodes() throws Exception {
        // "!" frames configuration barcodes; the wedge timeout starts at 100 so the later check
        // shows it changed.
        run = SessionRun.withHost().setting("intercept_delimiter", "!").setting("wedge_timeout", "100").start();
        assertTrue(run.connected(20000));
        // An M-framed barcode sends its text to the host as a mnemonic line, MN[host_menu].
        broadcast(new Intent("com.restock.serialmagic.gears.action.SCAN").putExtra("scan", "!M[host_menu]!"));
        // A C-framed barcode holds key=value lines; wedge_timeout becomes 250, and the unknown key
        // does not stop that save.
        broadcast(new Intent("com.restock.serialmagic.gears.action.SCAN").putExtra("scan", "!Cwedge_timeout=250\nunknown_key=1!"));
        // Unframed, so even starting with M it is a plain scan.
        broadcast(new Intent("com.restock.serialmagic.gears.action.SCAN").putExtra("scan", "MCD-1"));
        assertTrue(run.pumpUntil(() -> run.host.getReceived().contains("SC00~0~MCD-1"), 3000));
        // Only the mnemonic and the scan follow the first four lines, so the settings barcode sent
        // the host nothing.
        assertEquals("[MN[host_menu], SC00~0~MCD-1]", run.host.getReceived().subList(4, 6).toString());
        assertEquals(250, app.settings.ClientConfiguration.getInstance().getWedgeTimeout());

        // The restart barcode must bring up a different session object with client state 1, and
        // the run's result must be 3.
        TalteLorClientSession first = run.session;
        broadcast(new Intent("com.restock.serialmagic.gears.action.SCAN").putExtra("scan", "!M[restart]!"));
        assertTrue(run.pumpUntil(() -> run.session != first && TalteLor.getClientState() == 1, 20000));
        assertEquals(Integer.valueOf(3), run.result);
    }

    /** While the scanner is disabled a scan is not sent: the double beep and "Scanner is disabled" instead. */
    @Test
    public void aDisabledScannerBeepsAndSendsNothing() throws Exception {
        // Started with default settings, so any scan would otherwise be sent.
        run = SessionRun.withHost().start();
        assertTrue(run.connected(20000));
        TalteLor.setScannerEnabled(false);          // as the client does while its send queue is full
        // A scan while disabled shows the toast and plays the double beep instead of sending.
        broadcast(new Intent("com.restock.serialmagic.gears.action.SCAN").putExtra("scan", "ABC-128"));
        assertTrue(run.pumpUntil(() -> "Scanner is disabled".equals(ShadowToast.getTextOfLatestToast()), 3000));
        SoundPool sounds = ReflectionHelpers.getStaticField(TalteLor.class, "soundPool");
        // The shadow pool is told the double-beep sound finished loading before checking that it
        // was played.
        shadowOf(sounds).notifyResourceLoaded(R.raw.doublebeep, true);
        assertTrue(shadowOf(sounds).wasResourcePlayed(R.raw.doublebeep));
        // Pumps half a second with a condition that never holds, so a late scan line would have
        // arrived before the check that none did.
        run.pumpUntil(() -> false, 500);
        assertFalse(run.host.getReceived().toString().contains("SC"));
    }

    /**
     * The session's private DecodeManager, read through reflection.
     */
    private static com.honeywell.decodemanager.DecodeManager decodeManager(SessionRun run) {
        return ReflectionHelpers.getField(run.session, "decodeManager");
    }

    /**
     * True when any started service intent has an explicit component in the given package; intents
     * without a component are skipped.
     */
    private static boolean startedService(String packageName) {
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices()) {
            if (intent.getComponent() != null && packageName.equals(intent.getComponent().getPackageName())) {
                return true;
            }
        }
        return false;
    }

    /** The Configure Scanner screen asks whether DataWedge has a profile for the app, and creates one. */
    @Test
    public void dataWedgeProfileIsCreatedForTheApp() throws Exception {
        // DataWedge, as the device's app answers its API broadcasts (on its own thread), once the
        // app waits for the answer
        HandlerThread thread = new HandlerThread("DataWedge");
        // The answering receiver runs on this thread, so it can wait while the main thread is held
        // inside applyRequest.
        thread.start();
        Handler dataWedge = new Handler(thread.getLooper());
        // Profile name to package; neither starting profile lists the app, so the first
        // create-mode request finds none.
        Map<String, String> profiles = new LinkedHashMap<String, String>();
        profiles.put("Profile0 (default)", "");
        profiles.put("Launcher", "com.android.launcher");
        List<Bundle> created = new ArrayList<Bundle>();
        // Holds the DataWedgeProfile under test so the receiver can read its state; a new one is
        // stored before each applyRequest call.
        DataWedgeProfile[] app = new DataWedgeProfile[1];
        String api = "com.symbol.datawedge.api.";
        // Answers the app's API broadcasts, choosing the reply by which request extra the intent
        // carries.
        ContextCompat.registerReceiver(TalteLor.getAppContext(), new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent in) {
                Intent out = new Intent(api + "RESULT_ACTION").addCategory(Intent.CATEGORY_DEFAULT);
                // A set-config request is recorded, its profile added with the first listed
                // package, and a success result sent back with the request's command identifier.
                if (in.hasExtra(api + "SET_CONFIG")) {
                    Bundle config = in.getBundleExtra(api + "SET_CONFIG");
                    created.add(config);
                    profiles.put(config.getString("PROFILE_NAME"), ((Bundle) config.getParcelableArray("APP_LIST")[0]).getString("PACKAGE_NAME"));
                    out.putExtra("COMMAND", api + "SET_CONFIG").putExtra("COMMAND_IDENTIFIER", in.getStringExtra("COMMAND_IDENTIFIER")).putExtra("RESULT", "SUCCESS");
                } else if (in.hasExtra(api + "GET_CONFIG")) {
                    // A get-config answer lists the profile's package from the map, or no package
                    // for an unknown name, with every activity.
                    String name = in.getBundleExtra(api + "GET_CONFIG").getString("PROFILE_NAME");
                    Bundle appInfo = new Bundle();
                    appInfo.putString("PACKAGE_NAME", profiles.get(name));
                    appInfo.putStringArrayList("ACTIVITY_LIST", new ArrayList<String>(Arrays.asList("*")));
                    Bundle config = new Bundle();
                    config.putString("PROFILE_NAME", name);
                    config.putParcelableArrayList("APP_LIST", new ArrayList<Bundle>(Arrays.asList(appInfo)));
                    out.putExtra(api + "RESULT_GET_CONFIG", config);
                } else if (in.hasExtra(api + "GET_PROFILES_LIST")) {
                    out.putExtra(api + "RESULT_GET_PROFILES_LIST", profiles.keySet().toArray(new String[0]));
                } else if (in.hasExtra(api + "GET_VERSION_INFO")) {
                    Bundle version = new Bundle();
                    version.putString("DATAWEDGE", "8.2");
                    out.putExtra(api + "RESULT_GET_VERSION_INFO", version);
                }
                // The answer is held back until the profile under test reaches state 5, so it
                // never arrives before the app waits for it; a missing field fails the test.
                try {
                    Field state = DataWedgeProfile.class.getDeclaredField("state");
                    state.setAccessible(true);
                    while (state.getInt(app[0]) != 5) {         // STATE_WAIT
                        Thread.sleep(1);
                    }
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
                context.sendBroadcast(out);
            }
        }, new IntentFilter(api + "ACTION"), null, dataWedge, ContextCompat.RECEIVER_EXPORTED);

        // The assignment runs before applyRequest is called, so the receiver's wait loop reads the
        // object being tested.
        assertTrue((app[0] = new DataWedgeProfile()).applyRequest(1));       // no profile lists the app: create mode
        assertTrue((app[0] = new DataWedgeProfile()).applyRequest(0));
        // Across both requests, exactly one profile was created.
        assertEquals(1, created.size());
        Bundle profile = created.get(0);
        assertEquals("TalteLor", profile.getString("PROFILE_NAME"));
        assertEquals("CREATE_IF_NOT_EXIST", profile.getString("CONFIG_MODE"));
        // The first plugin's parameters must send scans as the action and category the first maker
        // case broadcasts.
        Bundle intentOutput = ((Bundle) profile.getParcelableArrayList("PLUGIN_CONFIG").get(0)).getBundle("PARAM_LIST");
        assertEquals("com.taltelor.et1.SCAN", intentOutput.getString("intent_action"));
        assertEquals("com.taltelor.et1.DATAWEDGE", intentOutput.getString("intent_category"));
        // With the app's profile now listed, create mode returns false, and no second profile is
        // created.
        assertFalse((app[0] = new DataWedgeProfile()).applyRequest(1));      // now one does
        assertTrue((app[0] = new DataWedgeProfile()).applyRequest(0));
        assertEquals(1, created.size());
        // Ends the answering thread's looper.
        thread.quit();
    }

    /** On a Honeywell, the reader's properties edited on the Configure Scanner screen are saved to scanner.ini and applied to the next reader. */
    @Test
    public void honeywellScannerIniIsSavedAndApplied() throws Exception {
        // The device and reader are set up as the app would on start, with the run argument null
        // since the device step ignores it.
        AidcManager.connectBarcodeDevice("dcs.scanner.imager", "Internal Scanner");
        device("Honeywell", "Honeywell", "CT40").run(null);
        TalteLor.initHoneywellScanner();
        // Built through its whole setup, then the Honeywell configure button is clicked to open
        // the reader's property editor.
        ActivityController<TalteLorConfigureScannerActivity> screen = Robolectric.buildActivity(TalteLorConfigureScannerActivity.class).setup();
        screen.get().findViewById(R.id.configureScannerHoneywell).performClick();
        // the maker's property editor
        TalteLor.getHoneywellReader().setProperty("TRIG_CONTROL_MODE", "clientControl");
        // The screen is paused, resumed and then finished; afterwards scanner.ini must hold the
        // property the editor set.
        screen.pause().resume();
        screen.pause().stop().destroy();
        File ini = new File(app.settings.FileLogger.getInstance().getLogDir() + "scanner.ini");
        assertTrue(Files.readAllLines(ini.toPath()).contains("TRIG_CONTROL_MODE=clientControl"));

        // A new scanner.ini that the next reader is made from.
        Files.write(ini.toPath(), "TRIG_CONTROL_MODE=clientControl\nDEC_CODE128_ENABLED=true\nDEC_CODE128_MIN_LENGTH=4\n".getBytes(StandardCharsets.ISO_8859_1));
        // the app's next start makes the reader anew, from the default profile and scanner.ini
        restoreStatics();
        device("Honeywell", "Honeywell", "CT40").run(null);
        TalteLor.initHoneywellScanner();
        Map<String, Object> properties = TalteLor.getHoneywellReader().getAllProperties();
        // Values from the text file come back typed: true as a Boolean and 4 as an integer.
        assertEquals(Boolean.TRUE, properties.get("DEC_CODE128_ENABLED"));
        assertEquals(4, properties.get("DEC_CODE128_MIN_LENGTH"));
        // TRIG_CONTROL_MODE=clientControl in the file sets manual triggering.
        assertTrue(TalteLor.isHoneywellManualTrigger());
        // Deleted so the file does not configure readers in later tests.
        ini.delete();
    }
}
