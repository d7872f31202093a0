package com.taltelor.client.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.taltelor.AndroidClient.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import app.settings.ClientConfiguration;
import app.settings.FileLogger;
import app.settings.IniConfigFile;

/** J15: a connection added through the editor screen is in connections.ini; a stored single connection stays. */
@RunWith(RobolectricTestRunner.class)
public class ConfigureConnectionTest {

    /**
     * Resets the shared configuration instance after each test, so values this test saved do not
     * reach the next test.
     */
    @After
    public void restoreDefaults() {
        ClientConfiguration.getInstance().resetDefaults();
    }

    @Test
    public void connectionAddedThroughTheEditorIsSaved() {
        // The client screen is the entry point. The host and connections screens are built from
        // the intents it starts, so each screen sees the extras the client passed.
        TalteLorClient client = Robolectric.buildActivity(TalteLorClient.class).setup().get();
        // choosing more than one connection on the server screen leads to the connections screen
        client.findViewById(R.id.buttonConfigureHost).performClick();
        // The host screen is started for a result. Robolectric does not deliver results between
        // separately built activities, so the result code is handed back to the client by hand
        // below.
        ShadowActivity.IntentForResult hostStart = shadowOf(client).getNextStartedActivityForResult();
        Activity host = Robolectric.buildActivity(TalteLorConfigureHostActivity.class, hostStart.intent).setup().get();
        // Drains the main looper so work posted during setup has run before the spinner is
        // changed.
        shadowOf(Looper.getMainLooper()).idle();
        ((Spinner) host.findViewById(R.id.spinHostMaxConnections)).setSelection(2);
        // Spinner position 2 was chosen above. It is read back as 3 connections further down, so
        // the position and the stored count are not the same number.
        shadowOf(client).receiveResult(hostStart.intent, shadowOf(host).getResultCode(), null);
        TalteLorConfigureConnectionsActivity connections = Robolectric.buildActivity(TalteLorConfigureConnectionsActivity.class, shadowOf(client).getNextStartedActivity()).setup().get();
        // Runs the connections screen's posted work so its list rows exist before one is clicked.
        shadowOf(Looper.getMainLooper()).idle();

        ((ListView) connections.findViewById(R.id.connectionsList)).getChildAt(1).performClick();
        // The clicked row is the second one (child 1), and its fields are read back under
        // "connection2" at the end.
        ShadowActivity.IntentForResult editorStart = shadowOf(connections).getNextStartedActivityForResult();
        // Pins the request code the connections screen uses to start the editor.
        assertEquals(3, editorStart.requestCode);
        Activity editor = Robolectric.buildActivity(TalteLorConfigureConnectionHostActivity.class, editorStart.intent).setup().get();

        // Enter moves on to the next field and Back leaves the last one; leaving a field saves it
        int[] fields = { R.id.connectionName, R.id.connectionServerIP, R.id.connectionServerPort, R.id.connectionDeviceID, R.id.connectionFixedRows, R.id.connectionFixedCols };
        String[] values = { "Dock", "127.0.0.1", "4100", "DEV7", "20", "40" };
        for (int i = 0; i < fields.length; i++) {
            EditText field = (EditText) editor.findViewById(fields[i]);
            field.requestFocus();
            field.setText(values[i]);
            // Only ACTION_UP is sent. The last field gets Back instead of Enter, so every field,
            // the last included, is left and saved.
            field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, i < fields.length - 1 ? KeyEvent.KEYCODE_ENTER : KeyEvent.KEYCODE_BACK));
        }

        // A new instance reads what was stored rather than the shared instance's in-memory state.
        assertEquals(3, new ClientConfiguration().getMaxConnections());
        // a stored single connection is shown as such, and the screen neither changes it nor closes
        ClientConfiguration.getInstance().setMaxConnections(1);
        // Built with no intent from the client, so the screen has to take the connection count
        // from the stored configuration alone.
        connections = Robolectric.buildActivity(TalteLorConfigureConnectionsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1", ((Spinner) connections.findViewById(R.id.spinMaxConnections)).getSelectedItem());
        assertEquals(1, ClientConfiguration.getInstance().getMaxConnections());
        assertFalse(connections.isFinishing());
        // The connections file sits next to the log files, in the logger's directory.
        IniConfigFile ini = new IniConfigFile(FileLogger.getInstance().getLogDir() + "connections.ini");
        String[] keys = { "name", "server", "port", "deviceid", "rows", "columns" };
        for (int i = 0; i < keys.length; i++) {
            assertEquals(keys[i], values[i], ini.getValue("connection2", keys[i]));
        }
    }
}
