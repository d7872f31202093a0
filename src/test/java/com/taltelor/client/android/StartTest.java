package com.taltelor.client.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.taltelor.client.TalteLor;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.settings.ClientConfiguration;
import app.settings.FileLogger;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /** J1: TalteLor sets up its settings, folders and log, and the configuration screen opens without connecting. */
    @Test
    public void clientSetsUpAndTheConfigurationScreenOpens() throws Exception {
        // setup runs create, start and resume.
        TalteLorClient client = Robolectric.buildActivity(TalteLorClient.class).setup().get();
        assertSame(client, TalteLor.getClient());
        assertTrue(client.findViewById(com.taltelor.AndroidClient.R.id.buttonConnect).isShown());
        // No screen was started, so nothing connected.
        assertNull(shadowOf(client).getNextStartedActivity());

        String dir = FileLogger.getInstance().getLogDir();
        // The log folder is joined to each name with no separator, so its path ends with one.
        for (String name : new String[] {"staylink.ini", "wav", "imagecache", "fonts", "keyboards"}) {
            assertTrue(name, new File(dir + name).exists());
        }
        // ISO-8859-1 turns every byte into one character, so any log content reads without
        // failing.
        String log = new String(Files.readAllBytes(new File(dir + "staylink.log").toPath()), StandardCharsets.ISO_8859_1);
        assertTrue(log.contains("[i] Client UID="));
        assertFalse(log.contains("Exception in TalteLor.setupClient"));
    }

    /** The connections screen returns RESULT_FIRST_USER when one connection is chosen: the launcher screen connects it. */
    @Test
    public void oneConnectionChosenConnects() {
        TalteLorClient client = Robolectric.buildActivity(TalteLorClient.class).setup().get();
        client.findViewById(com.taltelor.AndroidClient.R.id.buttonConfigureConnections).performClick();
        Intent connections = shadowOf(client).getNextStartedActivityForResult().intent;
        shadowOf(client).receiveResult(connections, Activity.RESULT_FIRST_USER, null);
        assertEquals(TalteLorClientSession.class.getName(), shadowOf(client).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    /** AutoConnect "1" connects from the launcher screen until a session or test screen turns it off. */
    @Test
    public void autoConnectOnceStopsOnceTurnedOff() {
        // The configuration singleton outlives each test, so the flag is set here rather than
        // taken as given.
        ClientConfiguration.getInstance().setAutoConnect(true); // as at the app's start
        // Only its settings are used, and nothing is started. stop runs in finally, so it runs
        // even when an assertion fails.
        SessionRun run = SessionRun.atPort(9).setting("always_connect", "1");
        try {
            TalteLorClient first = Robolectric.buildActivity(TalteLorClient.class).setup().get();
            assertEquals(TalteLorClientSession.class.getName(), shadowOf(first).getNextStartedActivityForResult().intent.getComponent().getClassName());
            // Opening the key test screen turns auto-connect off, so the third launcher screen
            // starts nothing.
            Robolectric.buildActivity(TalteLorKeyTestGUI.class).setup();
            assertNull(shadowOf(Robolectric.buildActivity(TalteLorClient.class).setup().get()).getNextStartedActivityForResult());
        } finally {
            run.stop();
        }
    }
}
