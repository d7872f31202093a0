package com.taltelor.client.android;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.widget.PopupMenu;

import com.taltelor.AndroidClient.R;
import com.taltelor.client.TalteLor;
import com.taltelor.host.StandInHost;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.util.ReflectionHelpers;

import app.settings.ClientConfiguration;
import app.settings.FileLogger;
import app.settings.IniConfigFile;

/**
 * Does the host's part for a session under Robolectric, and no more: points the client's settings
 * at 127.0.0.1, opens the launcher screen (TalteLorClient) through the manifest, starts the
 * session activity it asks for, hands the session's result back to it, and pumps the main looper
 * while the app's own threads connect and talk to the host. Its users run with
 * {@code @GraphicsMode(GraphicsMode.Mode.NATIVE)}: the view sizes its cells from the font, which
 * Robolectric's legacy graphics measure as 0 (then the view has no frame).
 */
public class SessionRun {
    /** The stand-in host this run started, or null when it uses a port given to it. */
    public final StandInHost host;
    /** The launcher screen, once start() ran. */
    public TalteLorClient client;
    /** The session screen running now, or the last one. */
    public TalteLorClientSession session;
    /** The result code of the last session that ended, or null. */
    public Integer result;

    private final int port;
    /**
     * Keys written through setting(). stop() removes them from the ini.
     */
    private final List<String> settings = new ArrayList<>();
    private final List<File> files = new ArrayList<>();
    private ActivityController<TalteLorClientSession> sessionController;
    private Intent sessionIntent;

    private SessionRun(StandInHost host, int port) {
        this.host = host;
        this.port = port;
    }

    /** Starts a stand-in host on a free loopback port and points the client's settings at it. */
    public static SessionRun withHost() throws IOException {
        StandInHost host = new StandInHost(0);
        host.start();
        return new SessionRun(host, host.getPort()).pointSettings();
    }

    /** Points the client's settings at 127.0.0.1:port, where a host runs already (or nothing). */
    public static SessionRun atPort(int port) {
        return new SessionRun(null, port).pointSettings();
    }

    // host_ip and host_port of the main ini
    private SessionRun pointSettings() {
        return setting("host_ip", "127.0.0.1").setting("host_port", Integer.toString(port));
    }

    /** Writes key=value into the main ini's [defaults] (staylink.ini, as a user edits it); stop() takes it out again. */
    public SessionRun setting(String key, String value) {
        // Each call saves the ini and reloads the configuration, so a setting made during a
        // session takes effect at once.
        IniConfigFile ini = new IniConfigFile(FileLogger.getInstance().getLogDir() + "staylink.ini");
        ini.setValue("defaults", key, value);
        ini.save();
        ClientConfiguration.getInstance().loadConfiguration(false);
        settings.add(key);
        return this;
    }

    /** Writes a file (servers.ini, connections.ini …) into the app's folder; stop() deletes it. */
    public SessionRun file(String name, String text) throws IOException {
        File file = new File(FileLogger.getInstance().getLogDir() + name);
        Files.write(file.toPath(), text.getBytes(StandardCharsets.ISO_8859_1));
        files.add(file);
        return this;
    }

    /** Opens the launcher screen, presses Connect unless it connects by itself, and starts the session. */
    public SessionRun start() {
        // the app's statics outlive a Robolectric test: a session view left by an earlier one would be reused
        TalteLor.setScanCallback(null);
        client = Robolectric.buildActivity(TalteLorClient.class).setup().get();
        // When the launcher connects by itself, it has already asked for the session, so Connect
        // is not pressed.
        if (shadowOf(client).peekNextStartedActivityForResult() == null) {
            client.findViewById(R.id.buttonConnect).performClick();
        }
        followSession();
        return this;
    }

    /** The session view (the SurfaceView the host draws on). */
    public TalteLorClientSessionView view() {
        return session.client;
    }

    /**
     * Runs the main looper until the condition holds or its clock has moved on by the time (ms),
     * 20 ms a step, each step also giving the app's threads 20 ms of real time; ends the session
     * activity when it finishes, hands its result to the launcher screen and starts the next one
     * that screen asks for. Returns the condition.
     */
    public boolean pumpUntil(BooleanSupplier condition, long millis) {
        // The end is measured on the looper's clock, which idleFor moves on. For example, 5000 ms
        // is 250 steps of 20 ms, plus 20 ms of real sleep each.
        long end = SystemClock.uptimeMillis() + millis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            // A finishing session is torn down and its result handed to the launcher before the
            // condition is checked. The condition may depend on the next session that
            // followSession starts.
            if (session != null && sessionController != null && session.isFinishing()) {
                ShadowActivity finished = shadowOf(session);
                result = finished.getResultCode();
                sessionController.pause().stop().destroy();
                sessionController = null;
                // Passing the intent the session was started with lets the launcher match the
                // result to its request.
                shadowOf(client).receiveResult(sessionIntent, result, finished.getResultIntent());
                followSession();
                // The next step comes straight away, without the time check or the sleep.
                continue;
            }
            if (condition.getAsBoolean()) {
                return true;
            }
            if (SystemClock.uptimeMillis() >= end) {
                return false;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // On an interrupt, the condition is checked once more instead of waiting on.
                return condition.getAsBoolean();
            }
        }
    }

    /** Runs the main looper until the session is connected (state 1) or the time (ms) is up. */
    public boolean connected(long millis) {
        // State 1 is static and can be left from an earlier session, so a running session activity
        // is required as well.
        return pumpUntil(() -> sessionController != null && TalteLor.getClientState() == 1, millis);
    }

    /** True while a session activity runs. */
    public boolean sessionRunning() {
        return sessionController != null;
    }

    /** Presses and releases a hardware key (KeyEvent.KEYCODE_...) on the session screen. */
    public void key(int keyCode) {
        press(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        press(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
    }

    /** Types text on the session screen as the hardware keys of the built-in keyboard map. */
    public void type(String text) {
        for (KeyEvent event : KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents(text.toCharArray())) {
            press(event);
        }
    }

    /** Delivers a barcode as a keyboard-wedge scanner does: one key event carrying its characters. */
    public void scan(String barcode) {
        // This constructor makes one ACTION_MULTIPLE event carrying the whole string.
        press(new KeyEvent(SystemClock.uptimeMillis(), barcode, KeyCharacterMap.VIRTUAL_KEYBOARD, 0));
    }

    /** Sends one key event through the session activity's key path. */
    public void press(KeyEvent event) {
        session.dispatchKeyEvent(event);
        // Runs main-looper work queued by the key without moving the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks a session button with a popup menu (R.id.buttonHost, R.id.buttonTools) and picks an item of it. */
    public void menu(int buttonId, int itemId) {
        session.findViewById(buttonId).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // Calls the listener directly, so a hidden item still runs.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(itemId));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The session view's frame as drawn (a copy of the bitmap it posts to its surface, taken under its drawing lock). */
    public Bitmap frame() {
        // Holding the view's lock keeps it from drawing while the frame is copied.
        synchronized (ReflectionHelpers.<Object>getField(view(), "lock")) {
            Bitmap frame = ReflectionHelpers.getField(view(), "frameBitmap");
            // The copy stays fixed as the view draws further frames. Null before the first frame.
            return frame == null ? null : frame.copy(frame.getConfig(), false);
        }
    }

    /** The session screen's cell characters, one line a row. */
    public String screenText() {
        TalteLorClientSessionView view = view();
        char[] cells = view.getScreenArray();
        int cols = view.getSessionColsNormalized();
        StringBuilder text = new StringBuilder();
        // With no cell array yet, the result is an empty string.
        for (int row = 0; cells != null && row < view.getSessionRowsNormalized(); row++) {
            // NUL cells become spaces and trailing whitespace is cut. A row "Echo Test" followed
            // by NULs gives "Echo Test".
            text.append(new String(cells, row * cols, cols).replace('\0', ' ').replaceAll("\\s+$", "")).append('\n');
        }
        return text.toString();
    }

    /** Writes the session activity's views, with the session view's drawn frame at its place, as a PNG. */
    public void savePng(File file) throws IOException {
        View root = session.getWindow().getDecorView();
        // createBitmap rejects a width or height of 0, which an unlaid-out view has.
        Bitmap screen = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(screen);
        root.draw(canvas);
        Bitmap frame = frame();
        if (frame != null) {
            // as the view posts it to its surface (lockCanvas gives no canvas under Robolectric)
            int[] at = new int[2];
            view().getLocationInWindow(at);
            // Clip to the view's bounds, move to its place, and scale by its zoom. The frame is in
            // unzoomed pixels.
            canvas.clipRect(at[0], at[1], at[0] + view().getWidth(), at[1] + view().getHeight());
            canvas.translate(at[0], at[1]);
            canvas.scale(view().getZoomScale(), view().getZoomScale());
            canvas.drawBitmap(frame, 0, 0, null);
        }
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Ends a session still running (as the host menu's Disconnect does) and stops the host. */
    public void stop() {
        if (sessionController != null) {
            TalteLorClientSessionView view = view();
            view.setExitCode(1);
            view.exitSession(false, false);
            // Pumping lets pumpUntil see the finish and destroy the activity.
            pumpUntil(() -> sessionController == null, 5000);
        }
        if (host != null) {
            host.stop();
        }
        // Every key this run wrote is removed, so the next run sees only its own settings.
        IniConfigFile ini = new IniConfigFile(FileLogger.getInstance().getLogDir() + "staylink.ini");
        for (String key : settings) {
            ini.removeValue("defaults", key);
        }
        ini.save();
        ClientConfiguration.getInstance().loadConfiguration(false);
        for (File file : files) {
            file.delete();
        }
    }

    // builds the session activity with the intent the launcher screen started it with
    private void followSession() {
        ShadowActivity.IntentForResult started = shadowOf(client).getNextStartedActivityForResult();
        // Any other screen the launcher starts is left alone, and no session is followed.
        if (started == null || started.intent.getComponent() == null || !TalteLorClientSession.class.getName().equals(started.intent.getComponent().getClassName())) {
            return;
        }
        sessionIntent = started.intent;
        // setup() runs create, start and resume with the launcher's intent.
        sessionController = Robolectric.buildActivity(TalteLorClientSession.class, sessionIntent).setup();
        session = sessionController.get();
    }
}
