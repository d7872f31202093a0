package com.taltelor.client.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import com.taltelor.client.TalteLor;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.util.ReflectionHelpers;

/**
 * J7: with the maker and model set as the device reports them, a barcode from that maker's
 * scanner path reaches the stand-in host as "SC<symbology>~<source>~<data>".
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the view sizes its cells from the font
public class DeviceScannersTest {
    private final Map<Field, Object> saved = new HashMap<Field, Object>();
    private SessionRun run;

    /** How the device hands the session a barcode. */
    private interface Scan {
        void deliver(SessionRun run) throws Exception;
    }

    // TalteLor's state is static and outlives a session; each case starts from the state the app started with.
    @Before
    public void saveState() throws Exception {
        for (Field field : TalteLor.class.getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())) {
                field.setAccessible(true);
                saved.put(field, field.get(null));
            }
        }
    }

    @After
    public void restoreState() throws Exception {
        if (run != null) {
            run.stop();
        }
        restoreStatics();
        systemServices().remove("barcode");
    }

    private void restoreStatics() throws Exception {
        for (Map.Entry<Field, Object> entry : saved.entrySet()) {
            entry.getKey().set(null, entry.getValue());
        }
    }

    // the A-mobile GT500's "barcode" system service, as the device has it
    private final android.barcode.BarCodeManager gt500 = new android.barcode.BarCodeManager(2);

    private static Map<String, Object> systemServices() throws Exception {
        return ReflectionHelpers.getStaticField(Class.forName("android.app.SystemServiceRegistry"), "SYSTEM_SERVICE_FETCHERS");
    }

    private static void installService(String name, Object service) throws Exception {
        Class<?> fetcher = Class.forName("android.app.SystemServiceRegistry$ServiceFetcher");
        systemServices().put(name, Proxy.newProxyInstance(fetcher.getClassLoader(), new Class<?>[] {fetcher}, (proxy, method, args) -> service));
    }

    private static void broadcast(Intent intent) {
        TalteLor.getAppContext().sendBroadcast(intent);
    }

    private static Object[] on(String manufacturer, String brand, String model, String line, Scan scan) {
        return new Object[] {manufacturer, brand, model, line, scan};
    }

    @Test
    public void eachMakersScanReachesTheHost() throws Exception {
        Object[][] cases = {
            on("Zebra Technologies", "Zebra", "TC52", "SC11~0~4006381333931", r -> broadcast(new Intent("com.taltelor.et1.SCAN")
                    .addCategory("com.taltelor.et1.DATAWEDGE")
                    .putExtra("com.motorolasolutions.emdk.datawedge.data_string", "4006381333931")
                    .putExtra("com.motorolasolutions.emdk.datawedge.label_type", "LABEL-TYPE-EAN13"))),
            on("Honeywell", "Honeywell", "CT40", "SC40~0~ABC-128", r -> broadcast(new Intent("com.taltelor.intent.action.BARCODE")
                    .addCategory(Intent.CATEGORY_DEFAULT).putExtra("data", "ABC-128").putExtra("codeId", "j"))),
            on("IPCMobile", "IPCMobile", "Halo", "SC40~0~ABC-128", r -> broadcast(new Intent(TalteLor.ipcIntentAction)
                    .putExtra(TalteLor.ipcExtraBarcodeData, "ABC-128").putExtra(TalteLor.ipcExtraBarcodeType, "3"))),
            on("EltaLia", "EltaLia", "RS51", "SC40~0~ABC-128", r -> broadcast(new Intent("com.eltalia.barcodebaseapi.PASS_DATA_2_APP")
                    .putExtra("Decoder_Data", "ABC-128").putExtra("Decoder_CodeType_String", "Code 128"))),
            on("Janam", "Janam", "XT2", "SC40~0~ABC-128", r -> device.sdk.ScanManager.deliver(TalteLor.getAppContext(), "ABC-128", 0x0d)),
            on("Datalogic", "Datalogic", "Memor 20", "SC40~0~ABC-128", r -> broadcast(new Intent("com.datalogic.decodewedge.decode_action")
                    .addCategory("com.datalogic.decodewedge.decode_category")
                    .putExtra("com.datalogic.decode.intentwedge.barcode_string", "ABC-128")
                    .putExtra("com.datalogic.decode.intentwedge.barcode_type", "Code 128"))),
            on("Unitech", "Unitech", "PA700", "SC40~0~ABC-128", r -> {
                Bundle type = new Bundle();
                type.putInt("text", 3);
                broadcast(new Intent("unitech.scanservice.datatype").putExtras(type));
                Bundle data = new Bundle();
                data.putString("text", "ABC-128\n");
                broadcast(new Intent("unitech.scanservice.data").putExtras(data));
            }),
            on("Winmate", "Winmate", "E430T", "SC00~0~ABC-128", r -> broadcast(new Intent("android.intent.action.CONTENT_NOTIFY").putExtra("CONTENT", "ABC-128"))),
            on("Getac", "Getac", "T800", "SC00~0~ABC-128", r -> broadcast(new Intent("com.getac.lib.honeywellbarcode.ACTION_REPORT_SCAN_RESULT")
                    .putExtra("com.getac.lib.honeywellbarcode.EXTRA_BARCODE_DATA", "ABC-128".getBytes("UTF-8")))),
            on("Newland", "Newland", "NLS-MT90", "SC40~0~ABC-128", r -> broadcast(new Intent("nlscan.action.SCANNER_RESULT")
                    .putExtra("SCAN_BARCODE1", "ABC-128").putExtra("SCAN_BARCODE_TYPE", 2))),
            on("Welviro", "Welviro", "8744", "SC40~0~ABC-128", r -> broadcast(new Intent("com.welviro.barcode.SCANDATA")
                    .putExtra("BARCODE", "ABC-128").putExtra("SYMBOLOGY", "Code 128"))),
            on("Bluebird", "Bluebird", "EF500", "SC40~0~ABC-128", r -> broadcast(new Intent("kr.co.bluebird.android.bbapi.action.BARCODE_CALLBACK_DECODING_DATA")
                    .putExtra("EXTRA_INT_DATA2", 10).putExtra("EXTRA_BARCODE_DECODING_DATA", "ABC-128".getBytes()))),
            on("American Microsystems LTD.", "AML", "M7800", "SC40~0~ABC-128", r -> broadcast(new Intent("com.amltd.amlbarcodescanner.SCANNED")
                    .putExtra("d", "]C0ABC-128"))),
            on("M3Mobile", "M3Mobile", "M3SM15", "SC40~0~ABC-128", r -> broadcast(new Intent("com.android.server.scannerservice.broadcast")
                    .putExtra("m3scannerdata", "ABC-128").putExtra("m3scanner_code_type", "Code 128"))),
            on("SEUIC", "SEUIC", "CRUISE2", "SC40~0~ABC-128", r -> broadcast(new Intent("com.android.server.scannerservice.broadcast")
                    .putExtra("scannerdata", "ABC-128").putExtra("codetype", "Code128"))),
            on("Urovo", "Urovo", "DT40", "SC40~0~ABC-128", r -> broadcast(new Intent("android.intent.ACTION_DECODE_DATA")
                    .putExtra("barcode_string", "ABC-128").putExtra("barcodeType", (byte) 'j'))),
            on("Lexicon Technologies", "Lexicon", "LE45", "SC40~0~ABC-128", r -> broadcast(new Intent("com.hht.scanwedge")
                    .addCategory(Intent.CATEGORY_DEFAULT)
                    .putExtra("com.hht.datawedge.data_string", "ABC-128").putExtra("com.hht.datawedge.label_type", 3))),
            on("UNNION", "Unnion Technologies HH25", "HH25", "SC00~0~ABC-128", r -> broadcast(new Intent("com.android.serial.BARCODEPORT_RECEIVEDDATA_ACTION")
                    .putExtra("DATA", "ABC-128"))),
            on("Acme", "Acme", "Z1", "SC00~0~ABC-128", r -> broadcast(new Intent("com.restock.serialmagic.gears.action.SCAN").putExtra("scan", "ABC-128"))),
            on("amobile", "amobile", "GT-500", "SC40~0~ABC-128", r -> gt500.deliver("]C0ABC-128")),
            on("Honeywell", "Honeywell", "Dolphin 70e Black", "SC40~0~ABC-128", r -> ((com.honeywell.decodemanager.DecodeManager)
                    ReflectionHelpers.getField(r.session, "decodeManager")).deliver("ABC-128", 'j')),
        };
        installService("barcode", gt500);
        android.device.ScanManager.setScannerType(6);   // the Urovo's engine
        // services this device doesn't have
        for (String action : new String[] {"com.must.service.bcr.BcrService", "com.welviro.barcode.lib.IBarcodeManager",
                "com.zennolor.seldatec.android.contract.ISeldatecApi"}) {
            shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable(action);
        }
        List<String> missed = new ArrayList<String>();
        for (Object[] c : cases) {
            ShadowBuild.setManufacturer((String) c[0]);
            ShadowBuild.setBrand((String) c[1]);
            ShadowBuild.setModel((String) c[2]);
            TalteLor.setupClientDeviceType();
            TalteLor.detectDevice();
            run = SessionRun.withHost().start();
            assertTrue(c[2] + " connects", run.connected(20000));
            String line = (String) c[3];
            ((Scan) c[4]).deliver(run);
            if (!run.pumpUntil(() -> run.host.getReceived().contains(line), 3000)) {
                missed.add(c[0] + " " + c[2] + ": " + run.host.getReceived().subList(4, run.host.getReceived().size()));
                /*DEBUG*/ for (String l : java.nio.file.Files.readAllLines(new java.io.File(app.settings.FileLogger.getInstance().getLogDir() + "staylink.log").toPath(), java.nio.charset.StandardCharsets.ISO_8859_1)) if (l.contains("[e]") || l.contains("xception")) System.out.println("DBG " + c[2] + " " + l);
            }
            run.stop();
            run = null;
            restoreStatics();
        }
        assertEquals("[]", missed.toString());
    }
}
