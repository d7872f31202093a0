package com.taltelor.client.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.taltelor.AndroidClient.R;
import com.taltelor.evolve.api.IModality;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import app.settings.FileLogger;

/** J12: input from other apps (SmartTE API, file transfer) and the Evolve/iQ agent, against the stand-in host. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OtherAppsTest {
    /**
     * Prefix of both the action and the extra names of the SmartTE API.
     */
    private static final String API = "com.taltelor.smartte.api.";
    private SessionRun run;

    @After
    public void stop() {
        if (run != null) {
            run.stop();
        }
    }

    private Intent input(String type) {
        return new Intent(API + "INPUT").putExtra(API + "extra.INPUT_TYPE", type);
    }

    /** The SmartTE API intent: scan, key, voice, command and touch input reach the host; a plain "data" extra is a scan. */
    @Test
    public void smartTeApiInput() throws Exception {
        run = SessionRun.withHost().start();
        assertTrue(run.connected(20000));
        Application app = RuntimeEnvironment.getApplication();
        // Symbology 11 reaches the host as two hex digits, "0B".
        app.sendBroadcast(input("scan").putExtra(API + "extra.DATA", "12345").putExtra(API + "extra.SYMBOLOGY", 11));
        app.sendBroadcast(input("key").putExtra(API + "extra.KEYCODE", "414100"));
        app.sendBroadcast(input("voice").putExtra(API + "extra.DATA", "hello"));
        app.sendBroadcast(input("command").putExtra(API + "extra.DATA", "[F9]"));
        // Answered as MS column~row, here "MS5~2".
        app.sendBroadcast(input("touch").putExtra(API + "extra.ROW", 2).putExtra(API + "extra.COLUMN", 5));
        // Without a type, a plain "data" extra is sent as a scan with symbology 00.
        app.sendBroadcast(new Intent(API + "INPUT").putExtra("data", "678"));
        assertTrue(run.pumpUntil(() -> run.host.getReceived().size() >= 10, 5000));
        // The first four received messages come from connecting. The six inputs follow in the
        // order sent.
        assertEquals("[SC0B~0~12345, KY414100, VOhello, MN[F9], MS5~2, SC00~0~678]", run.host.getReceived().subList(4, 10).toString());
    }

    /** The file-transfer intent: another app's content is written to the file it names, in the log folder. */
    @Test
    public void fileTransferIntent() throws Exception {
        run = SessionRun.withHost().start();
        assertTrue(run.connected(20000));
        Application app = RuntimeEnvironment.getApplication();
        Uri uri = Uri.parse("content://other.app/labels.txt");
        // ISO-8859-1 on both sides maps each byte to one char, so the file's content compares
        // exactly.
        shadowOf(app.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream("LABEL".getBytes(StandardCharsets.ISO_8859_1)));
        app.sendBroadcast(new Intent("com.taltelor.client.android.TRANSFERFILE").setDataAndType(uri, "application/x-binary").putExtra("FILENAME", "got.txt"));
        run.pumpUntil(() -> false, 100);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(FileTransferCallbackIntentService.class.getName(), started.getComponent().getClassName());
        // The receiver only starts the service, so the test runs its handler itself.
        Robolectric.buildService(FileTransferCallbackIntentService.class, started).create().get().onHandleIntent(started);   // as the system runs it
        File got = new File(FileLogger.getInstance().getLogDir() + "got.txt");
        assertEquals("LABEL", new String(Files.readAllBytes(got.toPath()), StandardCharsets.ISO_8859_1));
        // Removed so the file does not stay in the shared log folder.
        got.delete();
    }

    /** With the Evolve agent installed, the session binds to it, broadcasts the modality intent and posts its connection events. */
    @Test
    public void evolveAgentGetsModalityAndEvents() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo agent = new PackageInfo();
        agent.packageName = "com.taltelor.evolve";
        agent.versionName = "1.0";
        agent.applicationInfo = new ApplicationInfo();
        agent.applicationInfo.packageName = agent.packageName;
        // Installed before the session starts, so the client can find the agent.
        shadowOf(app.getPackageManager()).installPackage(agent);
        final List<String> events = new ArrayList<>();
        Messenger service = new Messenger(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                try {
                    // what 1 is registration and is answered with what 1. what 3 carries an event
                    // name under IQ_MESSAGE_URI.
                    if (msg.what == 1) {
                        msg.replyTo.send(Message.obtain(null, 1));             // registered
                    } else if (msg.what == 3) {
                        events.add(msg.getData().getString("IQ_MESSAGE_URI"));
                    }
                } catch (RemoteException e) {
                    throw new RuntimeException(e);
                }
            }
        });
        IModality.Stub modality = new IModality.Stub() {
            public boolean isReady() { return true; }
            public boolean isShowingDialog() { return false; }
            public void show() { }
        };
        ComponentName name = new ComponentName("com.taltelor.evolve", "com.taltelor.evolve.EvolveAgentService");
        // Both bind intents resolve to one component. The BIND action gets the Messenger's binder,
        // and the IModality action gets the stub. They are set up before the session starts so its
        // binds find them.
        for (String action : new String[] {"com.taltelor.evolve.IQAGENT_BIND", "com.taltelor.evolve.api.IModality"}) {
            Intent bind = new Intent(action).addCategory("android.intent.category.DEFAULT").setClassName(name.getPackageName(), name.getClassName()).setPackage(name.getPackageName());
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, name, action.endsWith("BIND") ? service.getBinder() : modality);
        }

        run = SessionRun.withHost().start();
        assertTrue(run.connected(20000));
        // Checked without pumping: the broadcast has gone out by the time the session is
        // connected.
        assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> "com.taltelor.evolve.MODALITY".equals(i.getAction())));
        assertTrue(run.pumpUntil(() -> events.contains("com.taltelor.smartteclient.connected"), 10000));
        assertTrue(events.contains("com.taltelor.smartteclient.connection.start"));
        assertTrue(IqAgentApi.getInstance().isModalityBound());
        run.menu(R.id.buttonHost, R.id.menu_host_disconnect);
        // Disconnecting from the host menu must post connection.end.
        assertTrue(run.pumpUntil(() -> events.contains("com.taltelor.smartteclient.connection.end"), 5000));
    }
}
