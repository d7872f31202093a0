package com.taltelor.client.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.taltelor.AndroidClient.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

/** J11: touch, SmartMenu, SmartTiles and the extended-keys button bar, against the stand-in host. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TouchSmartTest {
    private SessionRun run;
    private long down;

    @After
    public void stop() {
        if (run != null) {
            run.stop();
        }
    }

    // connected, the host's first screen shown and the zoom reset that its GUI setup posts (100 ms on) done
    private void connected() {
        assertTrue(run.connected(20000));
        assertTrue(run.pumpUntil(() -> run.screenText().contains("Type or scan:"), 20000));
        // A condition that never holds makes pumpUntil just let the 200 ms pass, so the posted
        // zoom reset has run before any touch.
        run.pumpUntil(() -> false, 200);
    }

    // the middle of a 1-based cell, in view pixels
    private float x(int col) {
        // For example, with a text width of 10 px and a zoom of 2, column 3 gives (3 - 0.5) * 10 *
        // 2 = 50 px.
        return (col - 0.5f) * run.view().getTextWidth() * run.view().getZoomScale();
    }

    private float y(int row) {
        return (row - 0.5f) * run.view().getTextHeight() * run.view().getZoomScale();
    }

    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        if (action == MotionEvent.ACTION_DOWN) {
            // Later MOVE and UP events reuse this down time, so each one belongs to the gesture
            // the last DOWN started.
            down = now;
        }
        run.view().dispatchTouchEvent(MotionEvent.obtain(down, now, action, x, y, 0));
    }

    // a finger down and up, then the time a single tap takes to be confirmed (or a long press)
    private void tap(float x, float y, long holdMillis) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        // A hold of 0 gives a tap. A hold of 700 ms is what these tests use for a long press.
        run.pumpUntil(() -> false, holdMillis);
        touch(MotionEvent.ACTION_UP, x, y);
        // The 400 ms after the finger lifts outlast GestureDetector's double-tap timeout, so a
        // single tap is confirmed before the next step.
        run.pumpUntil(() -> false, 400);
    }

    // the list dialog shown last, once one newer than the given one shows
    private AlertDialog newDialog(AlertDialog old) {
        // The dialog is compared by identity, so passing null accepts any dialog. A dialog that is
        // never replaced fails the assert after 5 s.
        assertTrue(run.pumpUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != old, 5000));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** A tap on a host button sends its mnemonic, on a cell a mouse event; the SmartMenu lists the buttons; a long press copies a word and pastes it. */
    @Test
    public void tapsSmartMenuAndCopyPaste() throws Exception {
        run = SessionRun.withHost().setting("clipboard", "1").start();
        connected();
        run.host.send("15", "1~0~~~1~1~0~");
        // The OK button this adds sends [F5]; the tap on cell (2,8) below must land on it.
        run.host.send("51", "1~8~6~2~[F5]~OK");
        run.host.send("51", "8~8~6~2~[F3]~Exit");
        View smartMenu = run.session.findViewById(R.id.buttonSmartMenu);
        assertTrue(run.pumpUntil(() -> smartMenu.getVisibility() == View.VISIBLE, 5000));
        run.pumpUntil(() -> false, 200);
        tap(x(2), y(8), 0);
        tap(x(3), y(3), 0);
        // The host keeps client messages in sequence order, so once MS3~3 is there, the earlier
        // button tap's MN[F5] is there too.
        assertTrue(run.pumpUntil(() -> run.host.getReceived().contains("MS3~3"), 5000));
        assertTrue(run.host.getReceived().contains("MN[F5]"));

        smartMenu.performClick();
        AlertDialog menu = newDialog(null);
        // One menu item for each of the two buttons the host added.
        assertEquals(2, menu.getListView().getAdapter().getCount());
        // The second item is the Exit button, which sends [F3].
        shadowOf(menu).clickOnItem(1);
        assertTrue(run.pumpUntil(() -> run.host.getReceived().contains("MN[F3]"), 5000));
        assertTrue(run.host.getReceived().contains("SM0"));

        tap(x(10), y(4), 700);                                                     // "scan:" in "Type or scan:"
        AlertDialog copy = newDialog(menu);
        // A long press on a word opens a list whose first item copies that word.
        assertEquals("Copy word", copy.getListView().getAdapter().getItem(0));
        shadowOf(copy).clickOnItem(0);
        ClipboardManager clipboard = (ClipboardManager) run.session.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("scan:", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        tap(x(10), y(4), 700);
        AlertDialog paste = newDialog(copy);
        // The long-press list offers Paste as its third item. It sends the clipboard text behind
        // PE.
        assertEquals("Paste", paste.getListView().getAdapter().getItem(2));
        shadowOf(paste).clickOnItem(2);
        assertTrue(run.pumpUntil(() -> run.host.getReceived().contains("PEscan:"), 5000));
    }

    /** Double tap zooms in, a pinch zooms further, a drag pans the zoomed screen. */
    @Test
    public void doubleTapPinchAndPan() throws Exception {
        run = SessionRun.withHost().start();
        connected();
        run.view().surfaceCreated(run.view().getHolder());   // as the system does once the view's surface exists
        float zoom = run.view().getZoomScale();
        touch(MotionEvent.ACTION_DOWN, 50, 50);
        touch(MotionEvent.ACTION_UP, 50, 50);
        // The taps are 60 ms apart: inside GestureDetector's double-tap timeout and past its
        // minimum gap, so they count as a double tap.
        run.pumpUntil(() -> false, 60);
        touch(MotionEvent.ACTION_DOWN, 50, 50);
        touch(MotionEvent.ACTION_UP, 50, 50);
        run.pumpUntil(() -> false, 400);
        // A double tap doubles the zoom.
        assertEquals(zoom * 2, run.view().getZoomScale(), 0.01f);

        touch(MotionEvent.ACTION_DOWN, 200, 200);
        // The finger moves 100 px left and up in 20 px steps, 20 ms apart.
        for (int i = 1; i <= 5; i++) {
            run.pumpUntil(() -> false, 20);
            touch(MotionEvent.ACTION_MOVE, 200 - 20 * i, 200 - 20 * i);
        }
        touch(MotionEvent.ACTION_UP, 100, 100);
        float scrollX = ReflectionHelpers.getField(run.view(), "scrollX");
        // Dragging toward the top left must leave the view's scrollX field below 0.
        assertTrue("scrollX " + scrollX, scrollX < 0);

        pinch(100, 300);
        // The pinch must zoom in beyond the doubled zoom.
        assertTrue(run.view().getZoomScale() > zoom * 2);
    }

    // two fingers moving apart from span start to span end, around the view's middle
    private void pinch(float start, float end) {
        long t = SystemClock.uptimeMillis();
        MotionEvent.PointerProperties[] props = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        props[0].id = 0;
        props[1].id = 1;
        for (int i = 0; i <= 6; i++) {
            // For example, with a start of 100 and an end of 300, step 3 gives a span of 100 + 200
            // * 3 / 6 = 200, so the fingers are at x 60 and 260.
            float span = i == 0 ? start : start + (end - start) * i / 6;
            MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
            coords[0].x = 160 - span / 2;
            coords[1].x = 160 + span / 2;
            coords[0].y = coords[1].y = 200;
            if (i == 0) {
                // The first DOWN carries only pointer 0. POINTER_DOWN then adds pointer 1, whose
                // index is shifted into the action.
                run.view().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
                run.view().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
            } else {
                // Every MOVE keeps the gesture's down time t, and each is 100 ms later than the
                // one before.
                run.view().dispatchTouchEvent(MotionEvent.obtain(t, t + 100L * i, MotionEvent.ACTION_MOVE, 2, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
            }
        }
        // This gives the scale gesture time to take effect before the caller reads the zoom.
        run.pumpUntil(() -> false, 100);
    }

    /** SmartTiles from the host: the Keyboard button toggles them, a tap on one sends its link, [tile_hide] hides them. */
    @Test
    public void smartTilesShowTapAndHide() throws Exception {
        run = SessionRun.withHost().setting("smarttile_menu_button", "1").start();
        connected();
        // The tile this adds links to [F7]; the tap on cell (3,11) below must land on it.
        run.host.send("60", "1~10~10~3~Tile~[F7]~~C~0~FFFFFF~0000FF~FFFFFF~1~0");
        assertTrue(run.pumpUntil(() -> run.view().hasSmartTiles(), 5000));
        // The tiles arrive hidden. With smarttile_menu_button set, the Keyboard button shows them.
        assertFalse(run.view().isSmartTilesVisible());
        run.session.findViewById(R.id.buttonKeyboard).performClick();
        assertTrue(run.view().isSmartTilesVisible());
        tap(x(3), y(11), 0);
        assertTrue(run.pumpUntil(() -> run.host.getReceived().contains("MN[F7]"), 5000));
        // The [tile_hide] command from the host hides the tiles again.
        run.host.send("20", "[tile_hide]");
        assertTrue(run.pumpUntil(() -> !run.view().isSmartTilesVisible(), 5000));
    }

    /** The extended-keys bar: buttons from extkeys.ini send their key; its next button moves to the built-in groups. */
    @Test
    public void extendedKeysBar() throws Exception {
        run = SessionRun.withHost().setting("ext_func_keys", "1")
                .file("extkeys.ini", "[defaults]\nbutton1=Hello,[key=484800]\nbutton2=More>>,[toolbar_next]\n").start();
        assertTrue(run.connected(20000));
        ViewGroup bar = run.session.findViewById(R.id.sessionLayoutButtonBar);
        // One button for each of the two entries in extkeys.ini.
        assertEquals(2, bar.getChildCount());
        // Hello sends its key as KY484800.
        bar.getChildAt(0).performClick();
        // The [toolbar_next] button replaces the bar's buttons with the built-in groups.
        bar.getChildAt(1).performClick();
        assertEquals(" Enter ", ((Button) bar.getChildAt(0)).getText().toString());   // the built-in "All" group
        bar.getChildAt(0).performClick();
        assertTrue(run.pumpUntil(() -> run.host.getReceived().contains("MN[enter]"), 5000));
        // Messages arrive in order, so the Hello key from earlier is already there once MN[enter]
        // is.
        assertTrue(run.host.getReceived().contains("KY484800"));
    }
}
