package com.taltelor.client.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.Menu;

import com.taltelor.AndroidClient.R;
import com.taltelor.client.TalteLor;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPopupMenu;

import app.settings.FileLogger;

/** J9 the session's Host and Tools menus, J13 the echo test, against the stand-in host. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SessionMenusTest {
    private SessionRun run;

    @After
    public void stop() {
        if (run != null) {
            run.stop();
        }
    }

    // the screen the session started last
    private String started() {
        // Each call takes the next started screen from the queue, so each check has to follow
        // exactly one menu pick.
        return shadowOf(run.session).getNextStartedActivity().getComponent().getClassName();
    }

    /** Every Tools item: the test screens open (Scan2Configure in its mode), Key List asks the host, BT Connect connects the scanner. */
    @Test
    public void toolsMenuItems() throws Exception {
        run = SessionRun.withHost().start();
        assertTrue(run.connected(20000));
        run.menu(R.id.buttonTools, R.id.menu_tools_scantest);
        assertEquals(TalteLorScanTestGUI.class.getName(), started());
        // Scan Test leaves the scan flag unset. Scan2Configure, below, sets it.
        assertFalse(TalteLor.isScanCompleted());
        run.menu(R.id.buttonTools, R.id.menu_tools_scan2configure);
        assertEquals(TalteLorScanTestGUI.class.getName(), started());
        assertTrue(TalteLor.isScanCompleted());
        run.menu(R.id.buttonTools, R.id.menu_tools_keytest);
        assertEquals(TalteLorKeyTestGUI.class.getName(), started());
        run.menu(R.id.buttonTools, R.id.menu_tools_ping);
        assertEquals(TalteLorPingTestGUI.class.getName(), started());
        run.menu(R.id.buttonTools, R.id.menu_tools_radiostats);
        assertEquals(TalteLorRadioStatsGUI.class.getName(), started());
        run.menu(R.id.buttonTools, R.id.menu_tools_keylist);
        assertTrue(run.pumpUntil(() -> run.host.getReceived().contains("MN[keyboard menu]"), 5000));

        // setting() reloads the configuration, so the running session sees the scanner settings.
        run.setting("bt_scanner", "1").setting("bt_scanner_mac", "00:11:22:33:44:55");
        run.menu(R.id.buttonTools, R.id.menu_tools_bt_connect);
        assertTrue(ShadowPopupMenu.getLatestPopupMenu().getMenu().findItem(R.id.menu_tools_bt_connect).isVisible());
        // The client's log lives next to its ini, in the log folder.
        String log = new String(Files.readAllBytes(new File(FileLogger.getInstance().getLogDir() + "staylink.log").toPath()), StandardCharsets.ISO_8859_1);
        assertTrue(log.contains("[i] BT connect to: 00:11:22:33:44:55 Insecure"));
    }

    /** Host items while connected: Quit asks the host to end, BT Printer opens its screen; Configure (shown when not connected) ends the session with 1. */
    @Test
    public void hostMenuItems() throws Exception {
        run = SessionRun.withHost().start();
        assertTrue(run.connected(20000));
        run.menu(R.id.buttonHost, R.id.menu_host_quit);
        // This is the popup opened for Quit, so it shows the items as they were while connected.
        Menu menu = ShadowPopupMenu.getLatestPopupMenu().getMenu();
        assertTrue(menu.findItem(R.id.menu_host_quit).isVisible() && menu.findItem(R.id.menu_host_disconnect).isVisible());
        assertFalse(menu.findItem(R.id.menu_host_configure).isVisible());
        assertTrue(run.pumpUntil(() -> run.host.getReceived().contains("MN[device-exit]"), 5000));
        run.menu(R.id.buttonHost, R.id.menu_host_bt_printer);
        assertEquals(TalteLorConfigurePrinterActivity.class.getName(), started());
        // menu() calls the item's listener directly, so Configure runs even though it is hidden.
        run.menu(R.id.buttonHost, R.id.menu_host_configure);
        assertTrue(run.pumpUntil(() -> !run.sessionRunning(), 5000));
        // The session's result code reaches the launcher through pumpUntil.
        assertEquals(Integer.valueOf(1), run.result);
    }

    /** J13: the echo test runs in state 8, the host answers each echo, Back stops it with the counts shown, Back again returns to the host screen. */
    @Test
    public void echoTestFromTheToolsMenu() throws Exception {
        run = SessionRun.withHost().start();
        assertTrue(run.connected(20000));
        run.menu(R.id.buttonTools, R.id.menu_tools_echotest);
        // Four echoes have been answered once the screen shows "Received: 4".
        assertTrue(run.pumpUntil(() -> run.screenText().contains("Received: 4"), 10000));
        assertEquals(8, TalteLor.getClientState());
        assertTrue(run.screenText().startsWith("Echo Test\n"));
        // The first Back stops the test and shows the counts; the second leaves it.
        run.key(KeyEvent.KEYCODE_BACK);
        assertTrue(run.pumpUntil(() -> run.screenText().contains("Press the BACK key"), 5000));
        run.key(KeyEvent.KEYCODE_BACK);
        assertTrue(run.pumpUntil(() -> TalteLor.getClientState() == 1 && run.screenText().startsWith("Stand-in host\n"), 5000));
        // The host gets the echo count and a reset.
        assertTrue(run.host.getReceived().contains("EC4") && run.host.getReceived().contains("MN[reset]"));
    }
}
