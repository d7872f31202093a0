package com.taltelor.client;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.taltelor.AndroidClient.R;
import com.taltelor.client.android.TalteLorClientSession;
import com.taltelor.client.android.TalteLorClientSessionView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** A host message's body is split at "~" into its fields; the last runs to the end, missing ones are empty. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the view sizes its cells from the font
public class SessionInputTest {

    @Test
    public void textBodyReachesTheCellsAndShortOrBadBodiesAreDropped() {
        assertArrayEquals(new String[] {"1", "2", "a~b"}, SessionInput.fields("AA00000141~2~a~b", 3));
        assertArrayEquals(new String[] {"", "", ""}, SessionInput.fields("AA0", 3));

        // the session's view as setupSessionView2 makes it; client state 1 keeps it from starting a connection
        TalteLorClientSession session = Robolectric.buildActivity(TalteLorClientSession.class).get();
        session.setContentView(R.layout.session_panel);
        TalteLor.setClientState(1);
        TalteLorClientSessionView view;
        try {
            view = new TalteLorClientSessionView(session);
        } finally {
            TalteLor.setClientState(0);
        }
        SessionInput input = new SessionInput(view);
        int cols = view.getSessionCols();

        input.xyPrint("AA00000141~1~Hi");
        input.xyPrint("AA00000142~2~a~b");
        assertEquals('H', view.getScreenChar(0));
        assertEquals('i', view.getScreenChar(1));
        assertEquals("a~b", "" + view.getScreenChar(cols + 1) + view.getScreenChar(cols + 2) + view.getScreenChar(cols + 3));

        input.xyPrint("AA0000014");
        input.xyPrint("AA00000141");
        input.xyPrint("AA0000014x~1~Z");
        input.xyPrint("AA00000149~99~Z");
        input.xyPrintC("AA00000281~1~GG0000~~Z");
        input.setCursor("AA0000017");
        input.refresh();
        assertEquals('H', view.getScreenChar(0));
        for (int i = 0; i < view.getScreenSize(); i++) {
            assertEquals("cell " + i, false, view.getScreenChar(i) == 'Z');
        }
    }
}
