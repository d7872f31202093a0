package com.taltelor.client.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;

import com.taltelor.AndroidClient.R;
import com.taltelor.client.TalteLor;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

/** The rules the session jobs rest on: menu items, multi-tap, mnemonic parsing. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SessionRulesTest {
    private SessionRun run;

    @After
    public void stop() {
        if (run != null) {
            run.stop();
        }
    }

    /** Menu items split at commas; [hex 2C] is a comma inside an item and [uni XXXX] a character. */
    @Test
    public void menuItemsSplitAtCommas() {
        TalteLorMenu menu = new TalteLorMenu(3, "Pick");
        menu.addItems(3, "One,Two[hex 2C] Three,[uni 00C4]pfel");
        // "[uni 00C4]" becomes "Ä". "[hex 2C]" stays inside its item as a comma.
        assertEquals("[One, Two, Three, Äpfel]", menu.items.toString());
    }

    /** Multi-tap: the same key within the tap time steps a, b, c, each replacing the last with a backspace; after the tap time it starts at a again. */
    @Test
    public void multiTapStepsThroughThreeThenStartsAgain() throws Exception {
        run = SessionRun.withHost().setting("triple_tap_method", "1").start();
        assertTrue(run.connected(20000));
        for (int i = 0; i < 3; i++) {
            run.key(KeyEvent.KEYCODE_A);
        }
        // Waits 800 ms of looper time, longer than the tap time, so the fourth press starts at "a"
        // again.
        run.pumpUntil(() -> false, 800);
        run.key(KeyEvent.KEYCODE_A);
        assertTrue(run.pumpUntil(() -> run.host.getReceived().size() >= 10, 5000));
        // Messages 0 to 3 are sent while connecting, before any key.
        assertEquals("[KY1D6100, KY080800, KY1D6200, KY080800, KY1D6300, KY1D6100]", run.host.getReceived().subList(4, 10).toString());
    }

    /** Mnemonics: [key=KKCCMM] only in its exact form, names in any case, [intent] needs its package and class, [broadcast] undoes its escapes; an unknown one is not the client's; an empty SmartMenu is not shown. */
    @Test
    public void mnemonicsParse() throws Exception {
        run = SessionRun.withHost().start();
        assertTrue(run.connected(20000));
        TalteLorClientSessionView view = run.view();
        assertTrue(TalteLor.processClientMnemonics(view, "[key=0D0D]"));          // a syntax error, only logged
        assertTrue(TalteLor.processClientMnemonics(view, "[key=0D0D00]"));
        assertTrue(TalteLor.processClientMnemonics(view, "[KEYBOARD_FKEYS]"));
        assertTrue(TalteLorKeyboardHandler.getInstance().isFunctionKeyboardShown());
        // An [intent] with only a package and no class must start nothing for that package. The
        // loop empties the queue of started screens.
        assertTrue(TalteLor.processClientMnemonics(view, "[intent],com.other.app"));
        for (Intent started; (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            assertFalse(started.toString().contains("other.app"));
        }
        // False means the mnemonic is not the client's own.
        assertFalse(TalteLor.processClientMnemonics(view, "[no_such_mnemonic]"));
        assertTrue(run.pumpUntil(() -> run.host.getReceived().contains("KY0D0D00"), 5000));
        // The four connect messages plus the one key of [key=0D0D00]. The malformed form sends
        // nothing.
        assertEquals(5, run.host.getReceived().size());

        // Escapes inside the text are undone. intent_flags=20 is read as hex, giving 32. The item
        // "bad", which has no "=", is skipped.
        Intent broadcast = TalteLor.makeBroadcastIntent2("[broadcast],cat.A,act.B,text=a[hex 2C]b[hex 3B]c[hex 3D]d;intent_package=pkg.C;intent_flags=20;bad");
        assertEquals("act.B {cat.A} pkg.C 32 a,b;c=d", broadcast.getAction() + " " + broadcast.getCategories() + " " + broadcast.getPackage() + " " + broadcast.getFlags() + " " + broadcast.getStringExtra("text"));

        run.session.findViewById(R.id.buttonSmartMenu).performClick();           // no host buttons
        // Gives a dialog time to appear before checking that none did.
        run.pumpUntil(() -> false, 200);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
