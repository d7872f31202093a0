package com.taltelor.client.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import app.settings.ClientConfiguration;
import app.settings.FileLogger;

import com.taltelor.AndroidClient.R;
import com.taltelor.client.TalteLor;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

/**
 * J8, J17–J20: the session's tool screens: key test, ping test, radio stats and scan test /
 * Scan2Configure from its Tools menu, and the ZBar camera scanner from its Scanner button.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ToolScreensTest {
    private SessionRun run;
    private ActivityController<TalteLorClientSession> session;
    /**
     * This is the open tool screen, null when none is open.
     */
    private ActivityController<? extends Activity> tool;

    // the tool screen closes and the session comes back before the session ends
    @After
    public void stop() {
        // The tool closes first so that the session is resumed before it stops.
        if (tool != null) {
            closeTool();
        }
        if (run != null) {
            run.stop();
        }
    }

    // J17: the code of each key pressed, from the hardware and from the on-screen keyboard
    @Test
    public void keyTestShowsEachKey() throws Exception {
        TalteLorKeyTestGUI gui = openTool(R.id.menu_tools_keytest, TalteLorKeyTestGUI.class);

        gui.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_B));
        assertEquals("b", text(gui, R.id.keytest_asciiChar));
        // B is key 1E with character 0x62.
        assertEquals("1E6200", text(gui, R.id.keytest_keyCode));

        // An on-screen code goes through the keyboard path: '7' gives 37 for key and character.
        gui.onKey('7', new int[] {'7'});
        assertEquals("7", text(gui, R.id.keytest_asciiChar));
        assertEquals("373700", text(gui, R.id.keytest_keyCode));
    }

    // J18: pings the address typed in
    @Test
    public void pingTestPingsTypedAddress() throws Exception {
        TalteLorPingTestGUI gui = openTool(R.id.menu_tools_ping, TalteLorPingTestGUI.class);

        String out = ping(gui, "127.0.0.1");
        assertTrue(out, out.contains("bytes from 127.0.0.1"));
    }

    // J19: the socket's counters and the WiFi values; the statistics thread logs and resets the counters
    @Test
    public void radioStatsShowCountersAndNetwork() throws Exception {
        // A scanned setting is the delimiter, then C and name=value. A 1 s timeout makes the
        // statistics thread log within the test.
        ClientConfiguration.getInstance().processScannedSettings(
                ClientConfiguration.getInstance().getInterceptDelimiter() + "Cstats_timeout=1");
        try {
            Context app = TalteLor.getAppContext();
            WifiInfo wifi = ShadowWifiInfo.newInstance();
            // Android reports the SSID in quotes, so the check below uses contains.
            shadowOf(wifi).setSSID("\"StandInNet\"");
            shadowOf(wifi).setBSSID("02:00:00:00:00:01");
            shadowOf(wifi).setRssi(-55);
            shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
            shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                    ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
            // TalteLor sets up once a process, and its statics outlive a Robolectric test: the
            // network helper takes this test's radios
            ProGloveScannerReceiver.setup();

            TalteLorRadioStatsGUI gui = openTool(R.id.menu_tools_radiostats, TalteLorRadioStatsGUI.class);
            // The result is not asserted here. The checks below fail with the text shown.
            run.pumpUntil(() -> text(gui, R.id.radiostats_networkType).equals("WiFi"), 3000);
            assertTrue(text(gui, R.id.radiostats_essID), text(gui, R.id.radiostats_essID).contains("StandInNet"));
            assertEquals("02:00:00:00:00:01", text(gui, R.id.radiostats_apMacAddress));
            assertTrue(text(gui, R.id.radiostats_signalStrength), text(gui, R.id.radiostats_signalStrength).endsWith("(-55)"));
            assertTrue(text(gui, R.id.radiostats_ipAddress), text(gui, R.id.radiostats_ipAddress).matches("\\d+\\.\\d+\\.\\d+\\.\\d+") && !text(gui, R.id.radiostats_ipAddress).equals("0.0.0.0"));
            // The handshake has already sent and received packets, so both counters are above 0.
            assertTrue(text(gui, R.id.radiostats_protoSENT), Long.parseLong(text(gui, R.id.radiostats_protoSENT)) > 0);
            assertTrue(text(gui, R.id.radiostats_protoRECV), Long.parseLong(text(gui, R.id.radiostats_protoRECV)) > 0);

            String log = FileLogger.getInstance().getLogDir() + "staylink.log";
            assertTrue(run.pumpUntil(() -> read(log).contains("[i] --- stats ---"), 5000));
            Matcher logged = Pattern.compile("rcv=(\\d+)").matcher(read(log));
            assertTrue(logged.find());
            int received = Integer.parseInt(logged.group(1));
            assertTrue(received > 0);
            // The thread resets the counters after logging, so the live count is below the logged
            // one.
            assertTrue(TalteLor.getStats().getReceivedCount() < received);
        } finally {
            // The thread is stopped and the timeout restored, since both outlive this test.
            TalteLor.stopStatistics();
            ClientConfiguration.getInstance().processScannedSettings(
                    ClientConfiguration.getInstance().getInterceptDelimiter() + "Cstats_timeout=3600");
        }
    }

    // J20: a camera scan (camera key, ZBar) shows its data, length and symbology; in Scan2Configure
    // mode a settings barcode is applied
    @Test
    public void scanTestShowsScanAndScan2ConfigureApplies() throws Exception {
        withCamera();
        TalteLorScanTestGUI gui = openTool(R.id.menu_tools_scantest, TalteLorScanTestGUI.class);
        // The camera key starts ZBar for a result, which cameraScan picks up.
        gui.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_CAMERA));
        cameraScan(gui, BarcodeFormat.EAN_13, "5901234123457");
        assertEquals("5901234123457", text(gui, R.id.scantest_scanData));
        assertEquals("13", text(gui, R.id.scantest_scanlength));
        assertEquals("EAN 8/13", text(gui, R.id.scantest_scanSymbology));
        assertEquals("0x11", text(gui, R.id.scantest_slCode));
        // The first tool must close here, since openTool replaces the one it tracks.
        closeTool();

        gui = openTool(R.id.menu_tools_scan2configure, TalteLorScanTestGUI.class);
        gui.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_CAMERA));
        String delimiter = ClientConfiguration.getInstance().getInterceptDelimiter();
        try {
            // A Scan2Configure barcode carries the setting between two delimiters.
            cameraScan(gui, BarcodeFormat.QR_CODE, delimiter + "Cstats_timeout=1800" + delimiter);
            assertEquals("The Scan2Configure barcode has been processed.", text(gui, R.id.scan2Configure_Results));
            assertEquals(1800, ClientConfiguration.getInstance().getStatsTimeout());
        } finally {
            ClientConfiguration.getInstance().processScannedSettings(delimiter + "Cstats_timeout=3600");
        }
    }

    // J8: the session's Scanner button starts ZBar for a result; a preview frame with a barcode
    // comes back as SCAN_RESULT / SCAN_RESULT_TYPE and the session sends it to the host
    @Test
    public void cameraScanGoesToHost() throws Exception {
        withCamera();
        run = SessionRun.withHost().start();
        assertTrue(run.connected(20000));
        // The run's own controller is needed to pause and resume the session around the screens it
        // starts.
        session = ReflectionHelpers.getField(run, "sessionController");
        run.session.findViewById(R.id.buttonScanner).performClick();
        ZBarScannerActivity zbar = cameraScan(run.session, BarcodeFormat.EAN_13, "5901234123457");
        assertEquals("5901234123457", shadowOf(zbar).getResultIntent().getStringExtra("SCAN_RESULT"));
        // Type 13 is EAN-13. The host gets it as symbology 11 in SC11~0~data.
        assertEquals(13, shadowOf(zbar).getResultIntent().getIntExtra("SCAN_RESULT_TYPE", -1));
        assertTrue(run.pumpUntil(() -> run.host.getReceived().contains("SC11~0~5901234123457"), 5000));
    }

    // J8: ZBar's help button shows the help page, which its Close button closes
    @Test
    public void zbarHelpShowsItsPage() throws Exception {
        ZBarScannerActivity zbar = Robolectric.buildActivity(ZBarScannerActivity.class).setup().get();
        zbar.findViewById(R.id.scannerTools_helpButton).performClick();
        Intent started = shadowOf(zbar).getNextStartedActivity();
        ZBarHelp help = Robolectric.buildActivity(ZBarHelp.class, started).setup().get();
        assertEquals("file:///android_asset/zbar_help.html", shadowOf((WebView) help.findViewById(R.id.scanner_help_webview)).getLastLoadedUrl());
        assertTrue(new String(help.getAssets().open("zbar_help.html").readAllBytes(), StandardCharsets.ISO_8859_1).contains("Camera scanning"));
        help.findViewById(R.id.scanner_help_close).performClick();
        assertTrue(help.isFinishing());
    }

    // starts a connected session (once) and picks the item from its Tools menu; the session pauses
    // and the screen it starts opens
    private <T extends Activity> T openTool(int item, Class<T> screen) throws Exception {
        // Only the first call starts a session. Later calls reuse it.
        if (run == null) {
            run = SessionRun.withHost().start();
            assertTrue(run.connected(20000));
            session = ReflectionHelpers.getField(run, "sessionController");
        }
        run.session.findViewById(R.id.buttonTools).performClick();
        PopupMenu tools = ShadowPopupMenu.getLatestPopupMenu();
        // The shadow popup does not dispatch clicks itself, so the listener is called directly.
        shadowOf(tools).getOnMenuItemClickListener().onMenuItemClick(tools.getMenu().findItem(item));
        Intent started = shadowOf(run.session).getNextStartedActivityForResult().intent;
        assertEquals(screen.getName(), started.getComponent().getClassName());
        // The session is paused, as Android does when another screen covers it.
        session.pause();
        ActivityController<T> opened = Robolectric.buildActivity(screen, started).setup();
        tool = opened;
        return opened.get();
    }

    // the device has a rear camera, and the user let the app use it
    private static void withCamera() {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // This runs after the feature and permission are set, so the camera check sees them.
        TalteLor.checkCameraFeature();
    }

    // the tool screen closes and the session comes back
    private void closeTool() {
        // The tool is closed in lifecycle order, and then the session is resumed.
        tool.pause().stop().destroy();
        session.resume();
        tool = null;
    }

    // the activity started ZBar for request code 0: ZBar opens, its camera hands it a preview
    // frame (NV21) showing the barcode, and its result goes back to the activity
    private ZBarScannerActivity cameraScan(Activity starter, BarcodeFormat format, String data) throws Exception {
        ShadowActivity.IntentForResult started = shadowOf(starter).getNextStartedActivityForResult();
        assertEquals(ZBarScannerActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(0, started.requestCode);
        // The activity that started ZBar is the one covered while ZBar is in front.
        ActivityController<? extends Activity> paused = starter == run.session ? session : tool;
        paused.pause();
        ActivityController<ZBarScannerActivity> scanner = Robolectric.buildActivity(ZBarScannerActivity.class, started.intent).setup();
        Camera camera = ReflectionHelpers.getField(scanner.get(), "camera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        BitMatrix bars = new MultiFormatWriter().encode(data, format, size.width, size.height);
        // NV21 is a full Y plane followed by interleaved V/U at quarter size, so 1.5 bytes a
        // pixel. 640×480 gives 460800 bytes. 128 is neutral chroma.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        Arrays.fill(frame, (byte) 128);
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) {
                // The Y plane is 0 for a dark module and 255 for a light one.
                frame[y * size.width + x] = bars.get(x, y) ? 0 : (byte) 255;
            }
        }
        shadowOf(camera).invokePreviewCallback(frame);
        // One frame is enough: ZBar finishes at once with RESULT_OK.
        assertTrue(scanner.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(scanner.get()).getResultCode());
        // The scanner is destroyed before its result is handed back, as when Android closes it.
        scanner.pause().stop().destroy();
        shadowOf(starter).receiveResult(started.intent, shadowOf(scanner.get()).getResultCode(), shadowOf(scanner.get()).getResultIntent());
        paused.resume();
        return scanner.get();
    }

    private String ping(TalteLorPingTestGUI gui, String host) {
        ((EditText) gui.findViewById(R.id.pingtest_Host)).setText(host);
        gui.findViewById(R.id.pingtest_RunTest).performClick();
        // The wait is up to 30 s. The text is returned whether or not the test completed.
        run.pumpUntil(() -> text(gui, R.id.pingtest_Results).contains("Ping Test Complete."), 30000);
        return text(gui, R.id.pingtest_Results);
    }

    private static String text(Activity gui, int id) {
        return ((TextView) gui.findViewById(id)).getText().toString();
    }

    private static String read(String file) {
        try {
            return new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.ISO_8859_1);
        } catch (Exception e) {
            // Any read failure gives an empty string, so pumpUntil keeps waiting.
            return "";
        }
    }
}
