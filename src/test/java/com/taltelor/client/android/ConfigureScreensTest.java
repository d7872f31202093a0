package com.taltelor.client.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;

import com.taltelor.AndroidClient.R;

import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.settings.ClientConfiguration;

/** J16: each configure screen shows the saved values and saves a change into the main ini. */
@RunWith(RobolectricTestRunner.class)
public class ConfigureScreensTest {

    /**
     * Resets the shared configuration so one test's saved values do not become the next test's
     * starting values.
     */
    @After
    public void restoreDefaults() {
        ClientConfiguration.getInstance().resetDefaults();
    }

    @Test
    public void hostScreenSavesAndKeepsTheAddressWhenBlank() {
        // Stored before the client starts, so the host screen is expected to open showing "1".
        ClientConfiguration.getInstance().setMaxConnections(1);
        ClientConfiguration.getInstance().saveConfiguration();
        TalteLorClient client = Robolectric.buildActivity(TalteLorClient.class).setup().get();
        client.findViewById(R.id.buttonConfigureHost).performClick();
        Activity host = Robolectric.buildActivity(TalteLorConfigureHostActivity.class, shadowOf(client).getNextStartedActivity()).setup().get();
        assertEquals("1", ((Spinner) host.findViewById(R.id.spinHostMaxConnections)).getSelectedItem());
        type(host, R.id.hostServerIP, "127.0.0.1");
        type(host, R.id.hostServerPort, "4100");
        host.findViewById(R.id.hostUseDeviceID).performClick();
        type(host, R.id.hostDeviceID, "DEV9");
        // A blank address is refused with a toast. The field falls back to the address typed
        // before, and the assertions below check that address is what stays saved.
        type(host, R.id.hostServerIP, "");
        assertEquals("Server IP cannot be blank!", ShadowToast.getTextOfLatestToast());
        assertEquals("127.0.0.1", ((EditText) host.findViewById(R.id.hostServerIP)).getText().toString());

        ClientConfiguration saved = new ClientConfiguration();
        assertEquals("127.0.0.1", saved.getEffectiveValue(true));
        assertEquals(4100, saved.getServerPort());
        assertEquals("DEV9", saved.getDeviceId());
        // Reopening the screen shows the stored port, not only the value held in memory.
        assertEquals("4100", ((EditText) open(TalteLorConfigureHostActivity.class).findViewById(R.id.hostServerPort)).getText().toString());
    }

    @Test
    public void displayScreenSaves() {
        Activity display = open(TalteLorConfigureDisplayActivity.class);
        CompoundButton bold = (CompoundButton) display.findViewById(R.id.displayUseBold);
        bold.performClick();
        CompoundButton tiles = (CompoundButton) display.findViewById(R.id.displaySmartTilesMenuButton);
        tiles.performClick();
        type(display, R.id.displayFixedRows, "30");
        type(display, R.id.displayFixedCols, "100");
        type(display, R.id.displaySmartTilesStartupID, "HOME");
        // The stored value is derived from the spinner position, not equal to it. Position 3 of
        // the session-fits spinner is read back as 7.
        select(display, R.id.spin_screen_orientation, 3);
        select(display, R.id.spin_zoom_pan, 2);
        select(display, R.id.spin_session_fits_display, 3);

        ClientConfiguration saved = new ClientConfiguration();
        // The checkbox's starting state comes from the defaults, so the expected value follows its
        // state after the click rather than a fixed word.
        assertEquals(bold.isChecked() ? "bold" : "normal", saved.getFontWeight());
        assertEquals(tiles.isChecked() ? 1 : 0, saved.getSmartTileMenuButton());
        assertEquals(30, saved.getFixedRowsSession1());
        assertEquals(100, saved.getFixedColsSession1());
        assertEquals("HOME", saved.getSmartTilesStartupId());
        assertEquals(3, saved.getScreenOrientation());
        assertEquals(2, saved.getZoomAndPan());
        assertEquals(7, saved.getSessionFitsDisplay());
    }

    @Test
    public void keyboardScreenSavesAndShowsTheSavedStyles() {
        Activity keyboard = open(TalteLorConfigureKeyboardActivity.class);
        // Positions map to stored values. Transparency position 2 is stored as 60, key fade 1 as
        // 20, qwerty 9 as 10, numpad 6 as 10, and control 3 as -1.
        select(keyboard, R.id.spinTransparency, 2);
        select(keyboard, R.id.spinKeyFade, 1);
        select(keyboard, R.id.spinHapticFeedBack, 1);
        select(keyboard, R.id.spinQwertyStyle, 9);
        select(keyboard, R.id.spinNumberSymbolStyle, 1);
        select(keyboard, R.id.spinNumpadStyle, 6);
        select(keyboard, R.id.spinControlStyle, 3);
        select(keyboard, R.id.spinFunctionStyle, 1);

        ClientConfiguration saved = new ClientConfiguration();
        assertEquals(60, saved.getTransparencyValue());
        assertEquals(20, saved.getPressedTransparency());
        assertEquals(1, saved.getHapticFeedback());
        assertEquals(10, saved.getQwertyKeyboardType());
        assertEquals(1, saved.getNumberSymbolKeyboardType());
        assertEquals(10, saved.getNumpadKeyboardType());
        assertEquals(-1, saved.getControlKeyboardType());
        assertEquals(1, saved.getFunctionKeyboardType());

        // opened again, the screen shows what was saved and changes nothing
        Activity again = open(TalteLorConfigureKeyboardActivity.class);
        // Opening the screen again must select the stored style without its selection listener
        // saving a different one over it.
        assertEquals(1, ((Spinner) again.findViewById(R.id.spinNumberSymbolStyle)).getSelectedItemPosition());
        assertEquals(1, new ClientConfiguration().getNumberSymbolKeyboardType());
    }

    @Test
    public void miscScreenSaves() {
        Activity misc = open(TalteLorConfigureMiscActivity.class);
        select(misc, R.id.spin_FullScreen, 1);
        select(misc, R.id.spin_MenuBar, 3);
        select(misc, R.id.spin_ExtendedKeys, 1);
        select(misc, R.id.spinExtKeysMapping, 0);

        ClientConfiguration saved = new ClientConfiguration();
        assertEquals(1, saved.getFullScreen());
        assertEquals(3, saved.getShowMenubar());
        assertEquals(1, saved.getExtFuncKeys());
        assertEquals(0, saved.getExtKeysMapping());
    }

    @Test
    public void scannerScreenSaves() {
        // A bonded device must exist before the screen opens, because its address is the one saved
        // when Bluetooth mode is chosen.
        pairDevice("AA:BB:CC:DD:EE:01");
        Activity scanner = open(TalteLorConfigureScannerActivity.class);
        // The tab views are kept so the spinner lookups below search only within their own tab.
        View wedge = scanner.findViewById(R.id.scannerAsWedgeTab);
        View bluetooth = scanner.findViewById(R.id.scannerBluetoothTab);
        scanner.findViewById(R.id.scannerAsWedge).performClick();
        select(wedge, R.id.spinWedgeMode, 1);
        type(scanner, R.id.wedgeDelimiter, "~");
        select(wedge, R.id.spinScannerType, 4);
        select(wedge, R.id.spinTransmitCodeID, 1);
        // The wedge settings are read back only after the tab's Finished button is pressed.
        scanner.findViewById(R.id.scannerAsWedgeFinished).performClick();

        ClientConfiguration saved = new ClientConfiguration();
        assertEquals(1, saved.getWedgeMode());
        assertEquals("~", saved.getWedgeDelimiter());
        assertEquals(4, saved.getScannerType());
        assertEquals(1, saved.getBarcodeId());

        scanner.findViewById(R.id.scannerBluetooth).performClick();
        select(bluetooth, R.id.spinBluetoothMode, 2);
        saved = new ClientConfiguration();
        assertEquals(2, saved.getBtScanner());
        assertEquals("AA:BB:CC:DD:EE:01", saved.getBtScannerMac());
    }

    @Test
    public void printerScreenSaves() {
        pairDevice("AA:BB:CC:DD:EE:02");
        Activity printer = open(TalteLorConfigurePrinterActivity.class);
        // back from the system Bluetooth settings
        shadowOf(printer).receiveResult(shadowOf(printer).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        select(printer, R.id.spinBluetoothMode, 1);

        ClientConfiguration saved = new ClientConfiguration();
        assertEquals(1, saved.getBtPrinter());
        assertEquals("AA:BB:CC:DD:EE:02", saved.getBtPrinterMac());
    }

    /** With nothing paired the device list holds only its placeholder, which neither screen saves as a MAC. */
    @Test
    public void nothingPairedSavesNoMac() {
        // Permission and an enabled adapter, but no bonded devices, so only the placeholder entry
        // is listed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        open(TalteLorConfigureScannerActivity.class).findViewById(R.id.scannerBluetooth).performClick();
        Activity printer = open(TalteLorConfigurePrinterActivity.class);
        shadowOf(printer).receiveResult(shadowOf(printer).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();

        ClientConfiguration saved = new ClientConfiguration();
        assertEquals("", saved.getBtScannerMac());
        assertEquals("", saved.getBtPrinterMac());
    }

    @Test
    public void imageCacheScreenSaves() {
        Activity cache = open(TalteLorConfigureGUIImageCacheActivity.class);
        select(cache, R.id.spinCachePolicy, 1);
        assertEquals(1, new ClientConfiguration().getImageCachePolicy());
    }

    /**
     * Builds the screen with an explicit intent for its own class and runs it through setup to the
     * resumed state.
     */
    private static Activity open(Class<? extends Activity> screen) {
        return Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    /** Types into a field and leaves it, which is when the screens save. */
    private static void type(Activity screen, int id, String text) {
        EditText field = (EditText) screen.findViewById(id);
        field.requestFocus();
        field.setText(text);
        field.clearFocus();
    }

    private static void select(Activity screen, int id, int position) {
        select(screen.getWindow().getDecorView(), id, position);
    }

    private static void select(View root, int id, int position) {
        // Drains posted setup work first, so it cannot reset the selection made next.
        shadowOf(Looper.getMainLooper()).idle();
        ((Spinner) root.findViewById(id)).setSelection(position);
        // Drains again so work posted by the selection change has run before the test reads the
        // stored configuration.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Grants the connect permission, enables the adapter and makes this one device the only bonded
     * device.
     */
    private static void pairDevice(String mac) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice device = adapter.getRemoteDevice(mac);
        shadowOf(device).setName("Device");
        shadowOf(adapter).setBondedDevices(Collections.singleton(device));
    }
}
