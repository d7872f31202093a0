package com.taltelor.client.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.ListAdapter;

import com.taltelor.AndroidClient.R;
import com.taltelor.client.TalteLor;
import com.taltelor.host.StandInHost;

import java.net.DatagramSocket;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import app.settings.ConnectionSettings;
import app.settings.SessionIni;

/** J10: the server list (servers.ini), the connection list (connections.ini), and switching sessions. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SessionListsTest {
    private SessionRun run;
    private StandInHost second;

    @After
    public void stop() {
        if (run != null) {
            run.stop();
        }
        if (second != null) {
            second.stop();
        }
        // The index and number are saved to the ini file, so they would carry over to the next
        // test.
        SessionIni.getInstance().setIndex(0);       // the lists and switches leave another server slot or session saved
        SessionIni.getInstance().setNumber(1);
        SessionIni.getInstance().saveSession();
    }

    /**
     * The OS hands out a free port, and the socket is closed at once, so no host listens on that
     * number.
     */
    private static int silentPort() throws Exception {
        try (DatagramSocket socket = new DatagramSocket(0)) {
            return socket.getLocalPort();
        }
    }

    // the items of the list dialog shown last
    private static String items(AlertDialog dialog) {
        ListAdapter adapter = dialog.getListView().getAdapter();
        StringBuilder items = new StringBuilder();
        for (int i = 0; i < adapter.getCount(); i++) {
            items.append(i > 0 ? "," : "").append(adapter.getItem(i));
        }
        return items.toString();
    }

    /** Without a default server the servers.ini list is shown; the server chosen is connected. */
    @Test
    public void serverChosenFromTheListConnects() throws Exception {
        run = SessionRun.withHost();
        // host_port points at a silent port and server_index is 0, so the client cannot connect by
        // itself and shows the list. Alpha is the only entry with a live host behind it.
        run.setting("host_port", Integer.toString(silentPort())).setting("server_index", "0")
                .file("servers.ini", "[servers]\nserver1=127.0.0.1,Alpha," + run.host.getPort() + "\nserver2=127.0.0.1,Beta," + silentPort() + "\n")
                .start();
        assertTrue(run.pumpUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 10000));
        AlertDialog list = ShadowAlertDialog.getLatestAlertDialog();
        // The app adds a Quit item numbered after the file's two servers.
        assertEquals("Alpha,Beta,3=Quit", items(list));
        shadowOf(list).clickOnItem(0);
        assertTrue(run.connected(20000));
        // The session's first message to the host starts with CN.
        assertTrue(run.host.getReceived().get(0).startsWith("CN"));
    }

    /** With connections.ini the Host menu's Connect lists the other connections; the one chosen is switched to. */
    @Test
    public void connectionChosenFromTheListIsSwitchedTo() throws Exception {
        second = new StandInHost(0);
        second.start();
        run = SessionRun.withHost();
        // max_connections allows all three sections to be read.
        run.setting("max_connections", "3")
                .file("connections.ini", "[connection1]\nname=One\nserver=127.0.0.1\nport=" + run.host.getPort()
                        + "\n[connection2]\nname=Two\nserver=127.0.0.1\nport=" + second.getPort()
                        + "\n[connection3]\nname=Three\nserver=127.0.0.1\nport=" + silentPort() + "\n");
        ConnectionSettings.getInstance().loadConnections(false);   // as the connections screen does after an edit
        run.start();
        assertTrue(run.connected(20000));
        run.menu(R.id.buttonHost, R.id.menu_host_connect);
        assertTrue(run.pumpUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 5000));
        AlertDialog list = ShadowAlertDialog.getLatestAlertDialog();
        // One is the connection in use, so only the other two are listed.
        assertEquals("Two,Three", items(list));
        shadowOf(list).clickOnItem(0);
        // The first four messages and state 1 show that the second host has a full session.
        assertTrue(run.pumpUntil(() -> second.getReceived().size() >= 4 && TalteLor.getClientState() == 1, 20000));
        assertEquals(2, SessionIni.getInstance().getNumber());
    }

    /** Dual sessions: the first switch to a new session registers it (slow), switching back to the live one is fast; host message 42 switches to the session it names. */
    @Test
    public void switchSessionSlowThenFast() throws Exception {
        run = SessionRun.withHost().setting("fast_session_restart", "1").start();
        assertTrue(run.connected(20000));
        run.menu(R.id.buttonHost, R.id.menu_host_switch);
        // Two CN messages in total: one from the first session, one that registers session 2.
        assertTrue(run.pumpUntil(() -> run.host.getReceived().stream().filter(m -> m.startsWith("CN")).count() == 2 && TalteLor.getClientState() == 1, 20000));
        assertEquals(2, SessionIni.getInstance().getNumber());
        // From here on only new messages are checked; a fast switch back must not send CN.
        int before = run.host.getReceived().size();
        run.menu(R.id.buttonHost, R.id.menu_host_switch);
        assertTrue(run.pumpUntil(() -> run.host.getReceived().contains("MN[renegotiate]") && TalteLor.getClientState() == 1, 20000));
        assertEquals(1, SessionIni.getInstance().getNumber());
        List<String> after = run.host.getReceived().subList(before, run.host.getReceived().size());
        // On failure, the message shows the messages received since the switch.
        assertTrue(after.toString(), after.stream().noneMatch(m -> m.startsWith("CN")));
        // Host message 42 names session 2.
        run.host.send("42", "2");
        // Two renegotiations: the menu switch back and the switch from message 42.
        assertTrue(run.pumpUntil(() -> run.host.getReceived().stream().filter(m -> m.equals("MN[renegotiate]")).count() == 2 && TalteLor.getClientState() == 1, 20000));
        assertEquals(2, SessionIni.getInstance().getNumber());
    }
}
