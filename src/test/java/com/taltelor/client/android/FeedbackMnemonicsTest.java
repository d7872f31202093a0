package com.taltelor.client.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.SoundPool;
import android.os.Vibrator;
import android.speech.tts.TextToSpeech;

import com.taltelor.AndroidClient.R;
import com.taltelor.client.TalteLor;

import java.io.File;
import java.util.function.Predicate;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import app.settings.FileLogger;

/** J24 feedback (beeps, click, vibration, speech) and J25 client mnemonics, against the stand-in host. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FeedbackMnemonicsTest {
    private SessionRun run;

    @After
    public void stop() {
        if (run != null) {
            run.stop();
        }
    }

    /** Host sounds 0-3 play the built-in beeps once loaded; a wav in the wav folder replaces one; a tap clicks with wav/touch.wav. */
    @Test
    public void beepsAndTouchClick() throws Exception {
        File touch = new File(FileLogger.getInstance().getLogDir() + "wav/touch.wav");
        File longBeep = new File(FileLogger.getInstance().getLogDir() + "wav/longbeep.wav");
        // Both wav files exist before the session starts. wav/longbeep.wav takes the place of
        // built-in sound 2, and wav/touch.wav is the tap click.
        run = SessionRun.withHost().file("wav/touch.wav", "RIFF").file("wav/longbeep.wav", "RIFF").start();
        assertTrue(run.connected(20000));
        // Indexed by host sound number. Slot 2 stays 0 because sound 2 is played from
        // wav/longbeep.wav, not from a resource.
        int[] raw = {R.raw.scanbeep, R.raw.shortbeep, 0, R.raw.doublebeep};
        for (int sound = 0; sound <= 3; sound++) {
            run.host.send("22", Integer.toString(sound));
            // The lambda needs an effectively final copy of the loop counter.
            final int n = sound;
            assertTrue(run.pumpUntil(() -> beep(n, touch, longBeep, raw), 5000));
        }
        run.view().surfaceCreated(run.view().getHolder());
        run.view().playClickSound();           // as a double tap, a tile or a soft key does
        assertTrue(beep(5, touch, longBeep, raw));
    }

    // the sound pool finished loading the sound (the system's part) and the app played it
    private boolean beep(int sound, File touch, File longBeep, int[] raw) {
        // Read through reflection, so renaming TalteLor's static soundPool field breaks this
        // helper.
        SoundPool pool = ReflectionHelpers.getStaticField(TalteLor.class, "soundPool");
        // Sound 2 and the tap click (5) come from files and are matched by absolute path. The
        // others are matched by resource id.
        if (sound == 2 || sound == 5) {
            String path = (sound == 2 ? longBeep : touch).getAbsolutePath();
            try {
                // This throws until the client has asked the pool to load this path. Returning
                // false lets pumpUntil try again.
                shadowOf(pool).notifyPathLoaded(path, true);
            } catch (IllegalArgumentException notLoadedYet) {
                return false;
            }
            return shadowOf(pool).wasPathPlayed(path);
        }
        shadowOf(pool).notifyResourceLoaded(raw[sound], true);
        return shadowOf(pool).wasResourcePlayed(raw[sound]);
    }

    /** With haptic feedback on, [tile_toggle] vibrates; with voice on, the client speaks "Client connected." and a host dialog's title. */
    @Test
    public void vibrationAndSpeech() throws Exception {
        run = SessionRun.withHost().setting("keyboard_haptic_feedback", "1").setting("voice_enabled", "1");
        ReflectionHelpers.setStaticField(TalteLor.class, "verbose", false);   // a new process starts the client with these settings
        // Run again so the haptic and voice settings are read before the session starts.
        TalteLor.setupClient();
        TextToSpeech speech = ReflectionHelpers.getStaticField(TalteLor.class, "textToSpeech");
        shadowOf(speech).getOnInitListener().onInit(TextToSpeech.SUCCESS);   // the engine reports ready
        run.start();
        assertTrue(run.connected(20000));
        assertTrue(run.pumpUntil(() -> shadowOf(speech).getSpokenTextList().contains("Client connected."), 5000));
        // Fields are split by "~". The title, "Pick up the parcel", is the text checked as spoken
        // last.
        run.host.send("16", "Pick up the parcel~Go on?~OK~[ok]~~");
        assertTrue(run.pumpUntil(() -> "Pick up the parcel".equals(shadowOf(speech).getLastSpokenText()), 5000));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        run.host.send("20", "[tile_toggle]");
        Vibrator vibrator = (Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
        // 100 ms is the vibration the client gives for [tile_toggle] with haptic feedback on.
        assertTrue(run.pumpUntil(() -> shadowOf(vibrator).getMilliseconds() == 100, 5000));
    }

    // takes the activities started so far until one matches
    private static boolean started(Application app, Predicate<Intent> match) {
        // Each call takes one activity off the queue, so ones that don't match are gone for later
        // calls. An empty queue returns false, and pumpUntil asks again.
        for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (match.test(started)) {
                return true;
            }
        }
        return false;
    }

    /** Host mnemonics run locally: launch an activity, a broadcast, the execute program (a URL), keyboards; the session is locked to its orientation; an unknown one goes to the host. */
    @Test
    public void clientMnemonicsRunLocally() throws Exception {
        // The bracketed URL is what [execute_program] opens below as an ACTION_VIEW intent.
        run = SessionRun.withHost().setting("execute_program", "700000,[http://host.invalid/page]").start();
        assertTrue(run.connected(20000));
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, run.session.getRequestedOrientation());   // screen_orientation=1 locks the current one

        // The fields after the mnemonic are the package, then the activity class.
        run.host.send("20", "[intent],com.other.app,com.other.app.Main");
        assertTrue(run.pumpUntil(() -> started(app, i -> i.getComponent() != null && "com.other.app.Main".equals(i.getComponent().getClassName())), 5000));
        run.host.send("20", "[execute_program]");
        assertTrue(run.pumpUntil(() -> started(app, i -> Intent.ACTION_VIEW.equals(i.getAction()) && "http://host.invalid/page".equals(i.getDataString())), 5000));
        // item=7 must arrive on the broadcast as a string extra named item.
        run.host.send("20", "[broadcast],,com.other.app.PING,item=7");
        assertTrue(run.pumpUntil(() -> shadowOf(app).getBroadcastIntents().stream()
                .anyMatch(i -> "com.other.app.PING".equals(i.getAction()) && "7".equals(i.getStringExtra("item"))), 5000));

        TalteLorKeyboardHandler keyboards = TalteLorKeyboardHandler.getInstance();
        run.host.send("20", "[keyboard_numsym]");
        assertTrue(run.pumpUntil(() -> keyboards.isKeyboardVisible(run.session) && keyboards.isNumberSymbolKeyboardShown(), 5000));
        run.host.send("20", "[toggle_sip]");
        assertTrue(run.pumpUntil(() -> !keyboards.isKeyboardVisible(run.session), 5000));

        // A mnemonic the client does not handle goes to the host as "MN" plus its text. Handled
        // ones, like [toggle_sip], must not.
        run.host.send("20", "[no_such_mnemonic]");
        assertTrue(run.pumpUntil(() -> run.host.getReceived().contains("MN[no_such_mnemonic]"), 5000));
        assertFalse(run.host.getReceived().contains("MN[toggle_sip]"));
    }
}
