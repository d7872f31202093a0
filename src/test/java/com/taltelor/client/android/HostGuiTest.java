package com.taltelor.client.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.taltelor.AndroidClient.R;

import java.io.FileOutputStream;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import app.settings.FileLogger;

/** J4: the host's GUI elements, a host menu and a host dialog, against the stand-in host. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HostGuiTest {
    private SessionRun run;

    @After
    public void stop() {
        if (run != null) {
            run.stop();
        }
    }

    /**
     * Reads a private list on the view by field name, so renaming that field breaks the counts.
     */
    private int count(String list) {
        return ((List<?>) ReflectionHelpers.getField(run.view(), list)).size();
    }

    /** Buttons, a field and its update, a label, a menu block, an image, a background colour, the OIA line and progress; removing one; a GUI setup keeps the cursor. */
    @Test
    public void hostGuiElementsShow() throws Exception {
        run = SessionRun.withHost().start();
        assertTrue(run.connected(20000));
        Bitmap red = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        // The image message below names red.png, so the file is written to the log folder before
        // that message is sent.
        try (FileOutputStream out = new FileOutputStream(FileLogger.getInstance().getLogDir() + "red.png")) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        run.host.send("15", "1~2~000000~FFFFFF~1~1~0~");
        run.host.send("51", "1~8~6~2~[F1]~OK");
        // The removal at 8~8 later leaves only the first of these two buttons, hence the count of
        // 1.
        run.host.send("51", "8~8~6~2~[F2]~Cancel");
        run.host.send("52", "1~10~10~1~0~abc");
        run.host.send("53", "1~10~2~[rgb 0000FF,FFFFFF,000000]xyz");
        run.host.send("59", "1~12~10~1~FF0000~0000FF~0~0~~~Label");
        // [hex 2C] is an escaped comma, so the items are "One", "Two,2" and "Three".
        run.host.send("56", "12~12~8~3~FFFFFF~800080~~~1~~One,Two[hex 2C]2,Three");
        run.host.send("23", "12~12~3");
        run.host.send("58", "15~1~4~2~~0~0~red~red.png");
        run.host.send("57", "0~1~3~[rgb 00FF00]");
        run.host.send("54", "1~0~0~1~A~1~1~10~2~50");
        run.host.send("55", "8~8");
        // Progress 50 comes from the last element message. The extra 300 ms below lets the rest
        // finish drawing.
        assertTrue(run.pumpUntil(() -> count("boldRegions") == 1 && ((ProgressBar) run.session.findViewById(R.id.oiaProgress)).getProgress() == 50, 5000));
        // A condition that is never true just runs the loop for the full time.
        run.pumpUntil(() -> false, 300);
        assertEquals(1, count("buttons"));
        assertNotNull(ReflectionHelpers.getField(run.view(), "background"));
        assertEquals("HOST BUSY", ((TextView) run.session.findViewById(R.id.oiaINH)).getText().toString());
        assertEquals("INSERT", ((TextView) run.session.findViewById(R.id.oiaINS)).getText().toString());
        int w = run.view().getTextWidth(), h = run.view().getTextHeight();
        // An array slot is used because the lambda cannot assign a local variable.
        Bitmap[] frames = new Bitmap[1];   // the blinker paints the field again over each full redraw
        // Cell column c, row r (both counted from 1) starts at ((c-1)*w, (r-1)*h). For example,
        // row 10 begins 9*h from the top.
        assertTrue(run.pumpUntil(() -> (frames[0] = run.frame()).getPixel(6 * w + 1, 9 * h + 3) == Color.BLUE, 5000));
        Bitmap frame = frames[0];
        assertEquals(Color.RED, frame.getPixel(14 * w + 2, 2));                           // image
        assertEquals(Color.BLUE, frame.getPixel(6 * w + 1, 9 * h + 3));                   // field, row 10
        assertEquals(Color.BLUE, frame.getPixel(9 * w + 2, 11 * h + 2));                  // label, row 12
        assertEquals(0xFF800080, frame.getPixel(11 * w + 5, 12 * h + h / 2));             // menu block, item 2
        assertEquals(Color.WHITE, frame.getPixel(11 * w + 5, 13 * h + h / 2));            // item 3 selected
        run.host.send("55", "1~10");
        // These remove the field at 1~10 and the menu block at 12~12.
        run.host.send("55", "12~12");
        assertTrue(run.pumpUntil(() -> count("guiFields") == 0 && count("menuBlocks") == 0, 5000));

        // a GUI setup again: its OIA mode (2) leaves the cursor where it is
        int cursorRow = run.view().getCursorRow();
        run.host.send("15", "1~2~000000~FFFFFF~1~1~0~");
        run.host.send("54", "1~0~0~1~A~1~1~10~2~60");
        assertTrue(run.pumpUntil(() -> ((ProgressBar) run.session.findViewById(R.id.oiaProgress)).getProgress() == 60, 5000));
        assertEquals(cursorRow, run.view().getCursorRow());
    }

    /** A host menu (21) answers with MR mode~item, a printer-error menu with PR; a host dialog (16) sends its button's mnemonic. */
    @Test
    public void hostMenuAndDialogAnswer() throws Exception {
        run = SessionRun.withHost().start();
        assertTrue(run.connected(20000));
        run.host.send("21", "M1~0~Pick one~A,B[hex 2C]C");
        assertTrue(run.pumpUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 5000));
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        // Item index 1 is "B,C": the escaped comma keeps B and C in one item.
        assertEquals("B,C", menu.getListView().getAdapter().getItem(1));
        shadowOf(menu).clickOnItem(1);
        // The reply numbers items from 1, so list index 1 answers as 2.
        assertTrue(run.pumpUntil(() -> run.host.getReceived().contains("MRM1~2"), 5000));

        run.host.send("16", "Title~Go on?~Yes~[yes]~No~[no]");
        // The latest dialog stays the menu until the host dialog arrives.
        assertTrue(run.pumpUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != menu, 5000));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue(run.pumpUntil(() -> run.host.getReceived().contains("MN[no]"), 5000));

        // the host's own printer-error menu: Cancel answers that the label was not printed
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Menu id ZZZ marks the printer-error menu, which is answered with PR rather than MR.
        run.host.send("21", "ZZZ~0~Printer Error~Retry,Cancel");
        assertTrue(run.pumpUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != dialog, 5000));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertTrue(run.pumpUntil(() -> run.host.getReceived().contains("PR-1"), 5000));
    }
}
