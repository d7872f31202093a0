package com.taltelor.client.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.taltelor.AndroidClient.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** J6: the on-screen keyboards of the session, against the stand-in host. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SoftKeyboardTest {
    private SessionRun run;
    /**
     * The handler is one shared instance, so the page, shift and transparency state the assertions
     * read is whatever the session's last action left.
     */
    private final TalteLorKeyboardHandler keyboards = TalteLorKeyboardHandler.getInstance();

    @After
    public void stop() {
        if (run != null) {
            run.stop();
        }
    }

    // the keyboard view shown now
    private android.view.View shown() {
        // The keyboard is the first child of one of two containers, chosen by transparency, so it
        // is looked up again on every call rather than kept.
        return ((ViewGroup) run.session.findViewById(keyboards.isTransparent() ? R.id.sessionKeyboardTrans : R.id.sessionKeyboardOpaque)).getChildAt(0);
    }

    // touches the shown keyboard at x, y
    private void touch(float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down and up share one down time, with the up 50 ms later, so the view sees a single
        // short press.
        shown().onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        shown().onTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // The condition never holds, so this just runs the loop for 100 ms and lets the key's
        // effect land before the next touch.
        run.pumpUntil(() -> false, 100);
    }

    // touches the key with this code on the standard keyboard shown
    private void tap(int code) {
        // Keys are matched on their first code only, and touched at their centre.
        for (Keyboard.Key key : ((KeyboardView) shown()).getKeyboard().getKeys()) {
            if (key.codes[0] == code) {
                touch(key.x + key.width / 2f, key.y + key.height / 2f);
                return;
            }
        }
        throw new AssertionError("no key " + code);
    }

    /** The Keyboard button shows QWERTY; its keys reach the host; page keys switch to number/symbol, numpad, control, function; the button hides it. */
    @Test
    public void opaqueKeyboardsShowSwitchAndSend() throws Exception {
        run = SessionRun.withHost().start();
        assertTrue(run.connected(20000));
        run.session.findViewById(R.id.buttonKeyboard).performClick();
        assertTrue(keyboards.isKeyboardVisible(run.session) && keyboards.isQwertyKeyboardShown() && !keyboards.isTransparent());
        tap('q');
        tap(-3);
        assertTrue(keyboards.isNumberSymbolKeyboardShown());
        tap('5');
        tap(-8);
        assertTrue(keyboards.isNumpadKeyboardShown());
        tap(-2);
        tap(-4);
        assertTrue(keyboards.isControlKeyboardShown());
        tap(-6);
        assertTrue(keyboards.isFunctionKeyboardShown());
        tap(10001);
        assertTrue(run.pumpUntil(() -> run.host.getReceived().size() >= 7, 5000));
        // The first four messages come from connecting. Next come q, 5 and F1 with nothing between
        // them, so the page keys sent nothing.
        assertEquals("[KY717100, KY353500, KY700000]", run.host.getReceived().subList(4, 7).toString());
        run.session.findViewById(R.id.buttonKeyboard).performClick();
        assertFalse(keyboards.isKeyboardVisible(run.session));
    }

    /** Transparent: the keyboard shows in its own layer at the set opacity and its keys reach the host. */
    @Test
    public void transparentKeyboardSends() throws Exception {
        run = SessionRun.withHost().setting("keyboard_transparency", "50").start();
        assertTrue(run.connected(20000));
        run.session.findViewById(R.id.buttonKeyboard).performClick();
        assertTrue(keyboards.isKeyboardVisible(run.session) && keyboards.isTransparent());
        // The setting 50 gives an alpha of 0.5.
        assertEquals(0.5f, shown().getAlpha(), 0.01f);
        tap('w');
        assertTrue(run.pumpUntil(() -> run.host.getReceived().contains("KY777700"), 5000));
    }

    /** A custom QWERTY keyboard from keyboards/custom_qwerty.xml in the log folder: a letter key and a key carrying its whole KKCCMM. */
    @Test
    public void customXmlKeyboardSends() throws Exception {
        run = SessionRun.withHost().setting("keyboard_style_qwerty", "10")
                .file("keyboards/custom_qwerty.xml", "<Keyboard xmlns:android=\"http://schemas.android.com/apk/res/android\" android:keyWidth=\"50%p\" android:keyHeight=\"60px\">"
                        + "<Row><Key android:codes=\"122\" android:keyLabel=\"z\"/><Key android:keycode=\"0D0D00\" android:keyLabel=\"Enter\"/></Row></Keyboard>")
                .start();
        assertTrue(run.connected(20000));
        run.session.findViewById(R.id.buttonKeyboard).performClick();
        assertTrue(keyboards.isKeyboardVisible(run.session) && keyboards.isCustomMode() && keyboards.isQwertyKeyboardShown());
        int width = run.session.getResources().getDisplayMetrics().widthPixels;
        // With keyWidth 50%p each key is half the screen wide and 60px high, so the centres are at
        // a quarter and three quarters across and y 30.
        touch(width / 4f, 30);
        touch(width * 3 / 4f, 30);
        // A key with android:keycode sends its KKCCMM as written. Code 122 is 0x7A, so z arrives
        // as KY7A7A00.
        assertTrue(run.pumpUntil(() -> run.host.getReceived().contains("KY0D0D00"), 5000));
        assertTrue(run.host.getReceived().contains("KY7A7A00"));
    }
}
