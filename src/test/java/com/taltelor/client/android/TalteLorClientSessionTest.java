package com.taltelor.client.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.view.KeyEvent;

import com.taltelor.AndroidClient.R;
import com.taltelor.client.TalteLor;

import java.net.DatagramSocket;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The session against the stand-in host, from the launcher screen on (SessionRun). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the view sizes its cells from the font
public class TalteLorClientSessionTest {
    private SessionRun run;

    @After
    public void stop() {
        if (run != null) {
            run.stop();
        }
    }

    /** J2: connect, handshake, register; the host menu's Disconnect ends the session with 1, back on the launcher screen. */
    @Test
    public void connectsAndDisconnects() throws Exception {
        run = SessionRun.withHost().start();
        assertTrue(run.connected(20000));
        List<String> got = run.host.getReceived();
        // Connecting always sends these four in this order. The other tests' received lists start
        // after them, at index 4.
        assertTrue(got.get(0).startsWith("CN") && got.get(1).startsWith("HS") && got.get(2).startsWith("RP") && got.get(3).startsWith("RG"));

        run.menu(R.id.buttonHost, R.id.menu_host_disconnect);
        assertTrue(run.pumpUntil(() -> !run.sessionRunning(), 5000));
        assertEquals(Integer.valueOf(1), run.result);
        // Disconnect ends only the session. The launcher screen stays open.
        assertFalse(run.client.isFinishing());
    }

    /** J2: nothing answers on the primary: the prompt offers retry, backup or quit; 2 connects to the backup. */
    @Test
    public void silentHostPromptsAndTheBackupConnects() throws Exception {
        int silent;
        // The socket closes on leaving the block, so nothing answers on that port afterwards.
        try (DatagramSocket socket = new DatagramSocket(0)) {
            silent = socket.getLocalPort();
        }
        run = SessionRun.withHost();
        // server_index 1 picks server1. Its primary is the silent port and its backup is the
        // running host.
        run.setting("host_port", Integer.toString(silent)).setting("server_index", "1")
                .file("servers.ini", "[servers]\nserver1=127.0.0.1,Test," + silent + ",127.0.0.1," + run.host.getPort()
                        + "\n[options]\nfailover_optional=1\n")
                .start();
        assertTrue(run.pumpUntil(() -> run.screenText().contains("3 - Quit"), 20000));
        assertTrue(run.screenText().contains("1 - Retry Primary\n2 - Use Backup\n"));

        run.type("2");
        assertTrue(run.connected(20000));
        assertTrue(run.host.getReceived().get(0).startsWith("CN"));
    }

    /** J2: a server number with no servers.ini: the session still connects to the configured host. */
    @Test
    public void serverNumberWithoutServersFileConnects() throws Exception {
        run = SessionRun.withHost();
        run.setting("server_index", "1").start();
        assertTrue(run.connected(20000));
    }

    /** J3: clear, coloured and bold text, cursor; an administrator message until a key brings the screen back. */
    @Test
    public void hostDrawsTheScreen() throws Exception {
        run = SessionRun.withHost().start();
        assertTrue(run.connected(20000));
        assertTrue(run.pumpUntil(() -> run.screenText().startsWith("Stand-in host\n\nSession 00001\nType or scan:\n"), 5000));
        TalteLorClientSessionView view = run.view();
        assertEquals(0xFF0000A0, view.getScreenColor(0));
        assertEquals(Color.WHITE, view.getForegroundColor(0));
        // Cells run row by row, so 2 * cols is the first cell of row 2.
        assertTrue(view.isDirty(2 * view.getSessionCols()));                  // bold "Session"
        // The cursor is at row 5, column 0.
        assertEquals(5 * view.getSessionCols(), view.getCursorPos());
        // The pixel shows the frame was painted, not just the cell buffer filled.
        assertEquals(0xFF0000A0, run.frame().getPixel(1, 1));                // drawn

        run.host.send("27", "Note~Host going down");
        assertTrue(run.pumpUntil(() -> run.screenText().startsWith("Note\nHost going down\n"), 5000));
        // The client is in state 6 while the message is up.
        assertEquals(6, TalteLor.getClientState());
        run.key(KeyEvent.KEYCODE_SPACE);
        assertTrue(run.pumpUntil(() -> run.screenText().startsWith("Stand-in host\n"), 5000));
        // The key clears the message and asks the host for a redisplay.
        assertTrue(run.host.getReceived().contains("MN[redisplay]"));
    }

    /** J5: keys, a function key, Back, multi-tap and a hotkey reach the host as KKCCMM (or its command). */
    @Test
    public void keysReachTheHost() throws Exception {
        run = SessionRun.withHost().setting("triple_tap_method", "1").setting("echo_key", "710000").start();
        assertTrue(run.connected(20000));
        run.key(KeyEvent.KEYCODE_A);
        // The second A within the tap time sends a backspace, then b. The result is KY1D6100,
        // KY080800, KY1D6200.
        run.key(KeyEvent.KEYCODE_A);                                          // within the tap time: b
        run.key(KeyEvent.KEYCODE_F1);
        run.key(KeyEvent.KEYCODE_BACK);
        run.key(KeyEvent.KEYCODE_F2);                                         // the echo test's hotkey
        assertTrue(run.pumpUntil(() -> run.host.getReceived().contains("EC1"), 5000));
        List<String> got = run.host.getReceived();
        // F1 gives KY700000 and Back gives KY040000. The hotkey sends EC1 instead of a key.
        assertEquals("[KY1D6100, KY080800, KY1D6200, KY700000, KY040000, EC1]", got.subList(4, 10).toString());
    }

    /** J14: [exit_client] ends the session with 0 and the client; [restart] ends it with 3 and a new session connects. */
    @Test
    public void hostMnemonicsRestartAndExit() throws Exception {
        run = SessionRun.withHost().start();
        assertTrue(run.connected(20000));
        TalteLorClientSession first = run.session;
        run.host.send("20", "[restart]");
        // A restart replaces the session object, and the new one reaches state 1.
        assertTrue(run.pumpUntil(() -> run.session != first && TalteLor.getClientState() == 1, 20000));
        assertEquals(Integer.valueOf(3), run.result);
        assertFalse(run.client.isFinishing());

        run.host.send("20", "[exit_client]");
        assertTrue(run.pumpUntil(() -> !run.sessionRunning(), 5000));
        assertEquals(Integer.valueOf(0), run.result);
        // exit_client also finishes the launcher screen.
        assertTrue(run.client.isFinishing());
    }
}
