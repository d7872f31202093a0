package com.taltelor.client.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;

import com.taltelor.AndroidClient.R;
import com.taltelor.client.SessionInput;
import com.taltelor.client.TalteLor;
import app.settings.ClientConfiguration;
import app.settings.FileLogger;
import app.settings.ServiceListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import java.util.Vector;

// Surface view that draws a terminal session screen together with its graphical overlays.
public class TalteLorClientSessionView extends SurfaceView implements SurfaceHolder.Callback {
    private SurfaceHolder surfaceHolder;
    private boolean surfaceReady2;
    TileButton selectedTile;
    SmartMenu activeMenu;
    private ArrayList buttons;
    private SessionStartupThread renderThread;
    private SessionInput inputHandler;
    private ArrayList guiScreens;
    private CursorImageProvider background;
    private ArrayList guiFields;
    private ArrayList boldRegions;
    private ArrayList coloredLabels;
    private ArrayList menuBlocks;
    private BlinkerThread blinker;
    private TalteLorClientSession session;
    private float defaultZoom;
    private float scrollX;
    private float scrollY;
    private int columnCount;
    private int defaultRows;
    private boolean doubledRows;
    private int defaultForeColor;
    private int backColor;
    private char[] screenChars;
    private int[] foregroundColors;
    private int[] backgroundColors;
    private boolean[] boldFlags;
    private boolean[] cellItalicFlags;
    private boolean[] bold;
    private boolean[] cellDirtyFlags;
    private boolean[] blinkFlags;
    private boolean[] cellBlinkFlags;
    private int cursorColumn;
    private int cursorRow;
    private int cursorType;
    private boolean cursorLocked;
    private int cursorPos;
    private boolean redrawPending;
    private String colorKey;
    private String colorValue;
    private Object lock;
    private boolean connectAborted;
    private boolean dirty2;
    private int scrollOffset;
    private int cellWidth;
    private int cellHeight;
    private int canvasHeight;
    private int cellCount;
    String statusText;
    private static float minZoom = 0.5f;        // Zoom Out Scale
    private static float UNIT_SCALE = 1.00f;
    private static float DOUBLE_SCALE = 2.00f;
    private static float MAX_ZOOM = 4.00f;      // Zoom In Scale
    TileButton cursorElement;
    private Rect clipRect;
    private float colWidthPx;
    private int cellHeight2;
    private float offsetY;
    private Vector messageQueue;
    private int viewWidth;
    private int viewHeight;
    private int gestureState;
    private long lastTapTime;
    private ServiceListener connection;
    private ArrayList elementList;
    private long lastUpdateTime;
    /**
     * Moves scrollX/scrollY so the cursor cell (plus scrollOffset cells right and below) is inside
     * the visible area, and returns true when the scroll changed so the caller can redraw.
     */
    public boolean repositionScrollToCursor(boolean secondTrigger){
        boolean isDirty = false;
        int bottomMargin = 0;

        // The bottom margin counts only when margins are on both globally and for this session;
        // otherwise the full view height is usable.
        if (SessionSettings.getInstance().isMarginEnabled()) {
            if (SessionSettings.getInstance().isSessionMarginEnabled(session)) {
                bottomMargin = SessionSettings.getInstance().getBottomMargin();
            }
        }

        // For these scan modes, and when the cursor sits in a graphical field, the early exits
        // below are skipped and scrolling always runs.
        if ((TalteLor.getScanSoundId() != 4) &&
                (TalteLor.getScanSoundId() != 11) &&
                (TalteLor.getScanSoundId() != 8) &&
                (! isCursorInGUIField())) {
            // With a redraw pending, a cursor of type 3 or a cursor covered by a GUI element
            // leaves the scroll as it is and reports no change.
            if (redrawPending) {
                if (cursorType == 3) {
                    return isDirty;
                }
                if (isCursorUnderGUIElement(true)) {
                    return isDirty;
                }
            }
        }
        try {

            float scale = getZoomScale();
            int top, bottom, left, right;
            int repeat;
            // The second pass runs only when both flags are set; the first pass then anchors the
            // rectangle at the top, and the second uses the real cursor row.
            if ((secondTrigger) && (redrawPending)) {
                repeat = 2;
            }
            else {
                repeat = 1;
            }
            for (int w = 1; w <= repeat; w++) {
                // Pixel positions are cell index times cell size, zoom and the per-axis factor.
                // For example, row 5 with text height 20, scale 1.0 and offsetY 1.0 gives top =
                // 100.
                top = Math.round(getCursorRow() * getTextHeight() * scale * offsetY);
                left = Math.round(getCursorCol() * getTextWidth() * scale * colWidthPx);
                // "right" and "bottom" hold the width and height of the rectangle here
                // (scrollOffset cells), not edges; they become edges once added to left and top in
                // the Rect below.
                right = Math.round(getTextWidth() * scrollOffset * scale * colWidthPx);
                bottom = Math.round(getTextHeight() * scrollOffset * scale * offsetY);
                // A locked cursor pins the target to the last column on the first row, so the view
                // pans to the right edge.
                if (cursorLocked) {
                    left = Math.round((getSessionCols() - 1) * getTextWidth() * scale * colWidthPx);
                    top = 0;
                }
                else if ((TalteLor.getScanSoundId() == 4) || (TalteLor.getScanSoundId() == 11)) {
                    // The division is integer division before scaling, so an even column count
                    // rounds down. For example, 80 columns gives (79 / 2) = 39.
                    left = Math.round(((getSessionCols() - 1) / 2) * getTextWidth() * scale * colWidthPx);
                    top = 0;
                }
                if ((w == 1) && (secondTrigger)) {
                    if (redrawPending) {
                        // On the first pass the height grows to cover every row from the top down
                        // to the cursor row, so the top and the cursor end up visible together.
                        bottom *= getCursorRow();
                    }
                    top = 0;
                }
                Rect cr = new Rect(left, top, (left + right), (top + bottom));
                // Clamped at zero so a negative position never produces a positive scroll value
                // past the origin.
                if (cr.top < 0) {
                    cr.top = 0;
                }
                if (cr.left < 0) {
                    cr.left = 0;
                }
                // The scroll values are stored as negative offsets in unscaled units, so their
                // absolute value times scale gives the current visible left and top in pixels.
                float xThreshold = Math.abs(scrollX * scale * colWidthPx);
                float yThreshold = Math.abs(scrollY * scale * offsetY);
                boolean xHandled = false;

                // With pan locking, a cursor that already fits in the view resets the scroll to the origin
                if ((ClientConfiguration.getInstance().getX1Value() == 1) &&
                        (cr.right <= viewWidth) &&
                        (cr.bottom <= (viewHeight - bottomMargin))) {
                    scrollX = 0;
                    scrollY = 0;
                    FileLogger.getInstance().debug("[i] repositionScrollToCursor: due to pan lockingtrue " + scrollX +  " " + scrollY);
                    xHandled = true;
                }

                // The left and right checks both run, so when the rectangle is wider than the view
                // the right edge wins and sets scrollX last.
                if (xHandled == false) {
                    if (cr.left < xThreshold){
                        // Dividing by scale turns pixels back into unscaled units, and negating it
                        // keeps the stored convention. For example, left 300 at scale 1.5 gives
                        // scrollX = -200.
                        scrollX = (float) cr.left / scale * -1;
                        FileLogger.getInstance().debug("[i] repositionScrollToCursor:    Left New ScrollX = " + scrollX);
                        xHandled = true;
                    }

                    if (cr.right > (xThreshold + viewWidth)){
                        scrollX = (float) (cr.right - viewWidth) / scale * -1;
                        FileLogger.getInstance().debug("[i] repositionScrollToCursor:     Right New ScrollX = " + scrollX);
                        xHandled = true;
                    }

                    if (cr.top < yThreshold) {
                        scrollY = (float) cr.top / scale * -1;
                        FileLogger.getInstance().debug("[i] repositionScrollToCursor:       Top New ScrollY = " + scrollY);
                        xHandled = true;

                    }
                }
                // The bottom edge is checked unless a session margin is active without the C1 setting
                if (xHandled
                    || (! SessionSettings.getInstance().isSessionMarginEnabled(session))
                    || (SessionSettings.getInstance().isSessionMarginEnabled(session)
                    && ClientConfiguration.getInstance().getC1Value() == 1)){
                    // The usable height is the view height minus the bottom margin. For example,
                    // 800 px with a 100 px margin and a rectangle bottom of 750 at scale 1.0 gives
                    // scrollY = -50.
                    if (cr.bottom > (yThreshold + viewHeight - bottomMargin)){
                        scrollY = (float) (cr.bottom - viewHeight + bottomMargin) / scale * -1;
                        FileLogger.getInstance().debug("[i] repositionScrollToCursor:    Bottom New ScrollY = " + scrollY);
                        xHandled = true;
                    }
                }

                if (xHandled) {
                    // Any scroll change is clamped to the allowed range, and the blinker is woken
                    // without skipping its toggle so the moved view repaints promptly.
                    clampScroll();
                    if (blinker != null) blinker.setSkipToggle(false);
                    if ( blinker != null) blinker.interrupt();
                    isDirty = true;
                }
            }
        } catch (Exception e) {
            FileLogger.getInstance().write("[e] Exception in TalteLorClientSessionView.repositionScrollToCursor(): " + e);
        }
        return isDirty;
    }
    /**
     * The accessor names do not match the arrays they read: this one returns boldFlags, which
     * setDirty writes.
     */
    protected boolean isDirty(int i) {
        return boldFlags[i];
    }
    public void resetScreenData() {
        try {
            // The cell arrays must already exist and hold at least the screen size; a null array
            // is logged here rather than thrown.
            Arrays.fill(screenChars, ' ');
            Arrays.fill(foregroundColors, getStandardForegroundColor());
            Arrays.fill(backgroundColors, getStandardBackgroundColor());
            Arrays.fill(boldFlags, false);
            Arrays.fill(cellItalicFlags, false);
            Arrays.fill(bold, false);
            Arrays.fill(cellDirtyFlags, false);
            Arrays.fill(blinkFlags, false);
            Arrays.fill(cellBlinkFlags, false);
        } catch (Exception e) {
            FileLogger.getInstance().write("[e] Exception in TalteLorClientSessionView.resetScreenData(): " + e);
        }
    }
    protected String getScreenChar2(int i) {
           return Character.toString(screenChars[i]);
    }
    public void scrollToCursorIfNeeded() {
        if (repositionScrollToCursor(false)) {
            redraw(false);
        }
    }
    public void requestRedraw() {
        connectAborted = true;
    }
    public void setCursorPos(int row, int col) {
        // In doubled-row mode, rows past the visible half map to the right-hand half of a
        // double-width line. For example, 12 visible rows, 80 columns and row 14 becomes row 2
        // with col + 80.
        if (doubledRows && row >= getSessionRows()) {
            col += getSessionColsNormalized();
            row -= getSessionRows();
        }
        // Returns early when the cursor stays on the same row and lands on a field cell, so
        // neither position nor gestureState changes.
        if (row == cursorRow && isFieldAt(getSessionCols() * row + col)) {
            return;
        }
        int oldPos = cursorPos;
        // gestureState keeps the first previous position (a negative value means none recorded);
        // later moves do not overwrite it until it is reset elsewhere.
        if (oldPos >= 0 && gestureState < 0) {
            gestureState = oldPos;
        }
        cursorRow = row;
        cursorColumn = col;
        // Uses the possibly doubled column count, so the linear index matches the doubled-width
        // cell arrays.
        cursorPos = cursorRow * getSessionCols() + cursorColumn;
        FileLogger.getInstance().debug("[i] TalteLorClientSessionView.setCursorPos() cursorRow = " + cursorRow + ", cursorCol = " + cursorColumn + ", currentCursorPos = " + cursorPos + ", oldCursorPos = " + gestureState);
    }
    public boolean isBold(int i) {
        return blinkFlags[i];
    }
    public void setBackgroundColor(int i, int i1) {
        backgroundColors[i] = i1;
    }
    protected int getForegroundColor(int i) {
        return foregroundColors[i];
    }
    public void setUnderline(int i, boolean b) {
        cellBlinkFlags[i] = b;
    }
    protected boolean isItalic(int i) {
        return cellDirtyFlags[i];
    }
    public void setDirty(int i, boolean b) {
        boldFlags[i] = b;
    }
    protected boolean isReverse(int i) {
        return cellItalicFlags[i];
    }
    public void setScreenChar(int i, char c) {
        screenChars[i] = c;
    }
    public void setBold(int i, boolean b) {
        blinkFlags[i] = b;
    }
    public void setForegroundColor(int i, int i1) {
        foregroundColors[i] = i1;
    }
    public void setSelected(int i, boolean b) {
        cellDirtyFlags[i] = b;
    }
    public Activity getActivity() {
        return (Activity) getContext();
    }
    public int getCursorCol() {
        return cursorColumn;
    }
    public int getCursorPos() {
        return cursorPos;
    }
    public int getCursorRow() {
        return cursorRow;
    }
    public int getCursorType() {
        return cursorType;
    }
    protected String getExecuteKeyCode() {
        return colorKey;
    }
    public String getExecuteProgram() {
        return colorValue;
    }
    public int getGUIFieldCount() {
        return guiFields.size();
    }
    public SessionInput getProtocol() { return inputHandler; }
    protected char[] getScreenArray() { return screenChars; }
    public int getScreenSize() { return cellCount; }
    public int getSessionCols() {
        // Doubled mode packs two logical rows into one wide line: twice the columns and half the
        // rows, rounded up. For example, 25 rows gives 13.
        if (doubledRows) {
            return columnCount * 2;
        }
        return columnCount;
    }
    public int getSessionColsNormalized() {
        return columnCount;
    }
    public int getSessionRows() {
        if (doubledRows) {
            return (defaultRows + 1) / 2;
        }
        return defaultRows;
    }
    public int getSessionRowsNormalized() {
        return defaultRows;
    }
    protected SessionStartupThread getSessionStartup() {
        return renderThread;
    }
    public Typeface getSessionTypeFace()
    {
        Typeface font = Typeface.MONOSPACE;
        try {
            // A readable session.ttf under the log directory replaces the default monospace font;
            // any failure falls back to MONOSPACE.
            File f = new File(FileLogger.getInstance().getLogDir() + "fonts/session.ttf");
            if (f.exists() && f.isFile() && f.canRead())
                font = Typeface.createFromFile(FileLogger.getInstance().getLogDir() + "fonts/session.ttf");
        } catch (Exception e) {
            FileLogger.getInstance().write("[e] Exception in TalteLorClientSessionView.getSessionTypeFace(): " + e);
            font = Typeface.MONOSPACE;
        }
        return font;
    }
    public SmartMenu getSmartMenu() { return activeMenu; }
    public Vector<FieldDefinition> getSmartTileCache() {
        // The lock is released before the caller uses the vector, so callers that iterate it need
        // to synchronize on it themselves.
        synchronized (messageQueue) {
            return messageQueue;
        }
    }
    public int getStandardBackgroundColor() { return backColor; }
    public int getStandardForegroundColor() {
        return defaultForeColor;
    }
    public int getTextHeight() {
        return cellHeight2;
    }
    public int getTextWidth() { return cellWidth; }
    protected float getZoomScale() { return defaultZoom; }
    public void addGuiButton(int startCol, int startRow, int colSpan, int rowSpan, String displayText, String hotKey) {
        try {
            final GraphicalButton b = new GraphicalButton(startCol, startRow, colSpan, rowSpan, displayText, hotKey);
            b.prepareToRender();
            boolean added = false;
            // Buttons are kept sorted by row, then by column
            for (int w = 0; w < buttons.size(); w++) {
                GraphicalButton b2 = (GraphicalButton) buttons.get(w);
                if (b2.startRow == b.startRow && b2.startCol == b.startCol) {
                    buttons.set(w,b);
                    added = true;
                    break;
                }
                if (b2.startRow == b.startRow) {
                    if (b2.startCol > b.startCol) {
                        buttons.add(w, b);
                        added = true;
                        break;
                    }
                } else if (b2.startRow > b.startRow) {
                    buttons.add(w, b);
                    added = true;
                    break;
                }
            }
            if (!added) {
                buttons.add(b);
            }
            // The SmartMenu button is shown only when button mode is on and the count reaches the
            // threshold; view changes are posted to the UI thread.
            if (inputHandler.getButtonMode() != 0 && buttons.size() >= inputHandler.getButtonThreshold()) {
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                    Button view = getActivity().findViewById(R.id.buttonSmartMenu);
                    view.setVisibility(View.VISIBLE);
                    view.invalidate();
                    }
                });
            }
        } catch (Exception e) {
            FileLogger.getInstance().write("[e] Exception in guiButtonAdd(): " + e);
        }
    }
    public void setItalic(int i, boolean b) {
        bold[i] = b;
    }
    /**
     * Type 0 or 1 clears every overlay kind, while types 2 through 5 clear only buttons, fields,
     * labels or menu blocks. Images are cleared only by 0 or 1.
     */
    public void clearGui(int type) {
        synchronized (lock) {
            try {
                if (buttons.size() > 0 && (type == 0 || type == 1 || type == 2)) {
                    FileLogger.getInstance().debug("[d] TalteLorSessionView.guiCleanup(" + type + ") removing all guiButtons");
                    for (Object btnObj : buttons) {
                        GraphicalButton b = (GraphicalButton) btnObj;
                        b.remove();
                    }
                    buttons.clear();
                    getActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            Button view = getActivity().findViewById(R.id.buttonSmartMenu);
                            view.setVisibility(View.GONE);
                            view.invalidate();
                        }});
                }
                if (guiFields.size() > 0 && (type == 0 || type == 1 || type == 3)) {
                    FileLogger.getInstance().debug("[d] TalteLorSessionView.guiCleanup(" + type + ") removing all guiFields");
                    for (Object fieldObj : guiFields) {
                        GUIField f = (GUIField) fieldObj;
                        f.removeField();
                    }
                    guiFields.clear();
                }
                if (coloredLabels.size() > 0 && (type == 0 || type == 1 || type == 4)) {
                    FileLogger.getInstance().debug("[d] TalteLorSessionView.guiCleanup(" + type + ") removing all guiLabels");
                    for (Object labelObj : coloredLabels) {
                        GUILabel lbl = (GUILabel) labelObj;
                        lbl.removeLabel();
                    }
                    coloredLabels.clear();
                }
                if (menuBlocks.size() > 0 && (type == 0 || type == 1 || type == 5)) {
                    FileLogger.getInstance().debug("[d] TalteLorSessionView.guiCleanup(" + type + ") removing all guiMenuBlocks");
                    for (Object blockObj : menuBlocks) {
                        GUIMenuBlock block = (GUIMenuBlock) blockObj;
                    }
                    menuBlocks.clear();
                }
                if (boldRegions.size() > 0 && (type == 0 || type == 1)) {
                    FileLogger.getInstance().debug("[d] TalteLorSessionView.guiCleanup(" + type + ") removing all guiImages");
                    for (Object obj : boldRegions) {
                        TerminalImage i = (TerminalImage) obj;
                        i.removeImage();
                    }
                    boldRegions.clear();
                }
                // Type 0 always drops the background; type 1 drops a non-static background but
                // reloads a static one, so persistent backgrounds survive a partial clear.
                if (background != null) {
                    if (type == 0 || (type == 1 && !background.isStatic())) {
                        FileLogger.getInstance().debug("[d] TalteLorSessionView.guiCleanup(" + type + ") removing temporary guiBackgroundImage");
                        background = null;
                    } else if ( type == 1 && background.isStatic()) {
                        FileLogger.getInstance().debug("[d] TalteLorSessionView.guiCleanup(" + type + ") restoring persistent guiBackgroundImage");
                        background.reload();
                    }
                }
            } catch (Exception e) {
                FileLogger.getInstance().write("[e] Exception in TalteLorSessionView.guiCleanup: " + e);
            }
        }
    }
    /**
     * Returns true when the cursor is owned by a graphical element: a field with an active cursor
     * offset, or the 1-based cursor cell inside a field, label, button or image.
     */
    public boolean checkGuiCursor(boolean triggerEvent) {
        try {
            if (guiFields.size() > 0) {
                for (Object fieldObj : guiFields) {
                    GUIField fld = (GUIField) fieldObj;
                    // The first field with a positive offset takes the cursor, and no later
                    // element is checked.
                    if (fld.getCursorOffset() > 0) {
                        fld.updateCursorOffset2(fld.getCursorOffset(), triggerEvent);
                        return true;
                    }
                    // Here the field's column is compared with the row and its row with the
                    // column, which matches how updateGuiField passes them to setCursorPos.
                    if (cursorRow + 1 == fld.getCol() && cursorColumn + 1 >= fld.getRow() && cursorColumn + 1 <= (fld.getRow() + fld.getRows() - 1)) {
                        return true;
                    }
                }
            }
            if (coloredLabels.size() > 0) {
                for (Object labelObj : coloredLabels) {
                    GUILabel lbl = (GUILabel) labelObj;
                    if (cursorRow + 1 >= lbl.getRow() && cursorRow + 1 <= (lbl.getRow() + lbl.getRows() - 1) && cursorColumn + 1 >= lbl.getCol() && cursorColumn + 1 <= (lbl.getCol() + lbl.getCols() - 1)) {
                        return true;
                    }
                }
            }
            if (buttons.size() > 0) {
                for (Object btnObj : buttons) {
                    GraphicalButton btn = (GraphicalButton) btnObj;
                    if (cursorColumn + 1 >= btn.getStartCol() && cursorColumn + 1 <= (btn.getStartCol() + btn.getColSpan() - 1) && cursorRow + 1 >= btn.getStartRow() && cursorRow + 1 <= (btn.getStartRow() + btn.getRowSpan() - 1)) {
                        return true;
                    }
                }
            }
            if (boldRegions.size() > 0) {
                for (Object obj : boldRegions) {
                    TerminalImage img = (TerminalImage) obj;
                    if (cursorRow + 1 >= img.getRow() && cursorRow + 1 <= img.getRow() + img.getRowSpan() - 1 && cursorColumn + 1 >= img.getColumn() && cursorColumn + 1 <= img.getColumn() + img.getColumnSpan() - 1) {
                        return true;
                    }
                }
            }
            return false;
        } catch (Exception e) {
            FileLogger.getInstance().write("[e] Exception in TalteLorClientSessionView.guiCursorBlink: " + e);
        }
        return false;
    }
    public void setReverse(int i, boolean b) {
        cellItalicFlags[i] = b;
    }
    public void showDialog(String title, String message, String optionOneMnemonic, String optionOne, String optionTwoMnemonic, String optionTwo) {
        // The scan mode is switched to 11 while the dialog is up and restored by either button or
        // on failure; the dialog cannot be dismissed any other way.
        final int currentScanMode = TalteLor.getScanSoundId();
        try {
            TalteLor.setScanMode(11);
            final String finalTitle = TalteLor.parseUnicode(title);
            final String finalMessage = TalteLor.parseUnicode(message);
            final String finalOptionOne = TalteLor.parseUnicode(optionOneMnemonic);
            final String finalOptionTwo = TalteLor.parseUnicode(optionTwoMnemonic);
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(finalTitle);
            builder.setMessage(finalMessage);
            builder.setPositiveButton(finalOptionOne, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    TalteLor.setScanMode(currentScanMode);
                    // The mnemonic passed on is the raw option text in lower case, not the parsed
                    // label shown on the button.
                    handleMnemonic(optionOne.toLowerCase(Locale.US));
                    dialog.cancel();
                }
            });
            // The second button is added only when both its label and its mnemonic are non-empty.
            if (finalOptionTwo.length() > 0 && optionTwo.length() > 0) {
                builder.setNegativeButton(finalOptionTwo, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        TalteLor.setScanMode(currentScanMode);
                        handleMnemonic(optionTwo.toLowerCase(Locale.US));
                        dialog.cancel();
                    }
                });
            }
            TalteLor.ttsSpeak(finalTitle,false, false);
            Dialog dialog = builder.create();
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.show();
        } catch (Exception e) {
            TalteLor.setScanMode(currentScanMode);
            FileLogger.getInstance().write("[e] Exception in TalteLorSessionView.guiDialog: " + e);
        }
    }

    // Refreshes the on-screen SmartTile buttons
    public void refreshSmartMenu() {
        if (ClientConfiguration.getInstance().getF1Value() == 1 && hasSmartTiles()) {
            session.setKeyboardButtonText("SmartTile");
        }
        drawSmartTiles();
    }
    public void addGuiField(int startRow, int startCol, int rows, int cols, int cursorLength, String initialContent) {
        try {
            GUIField fld = new GUIField(startRow, startCol, rows, cols, cursorLength, initialContent);
            fld.prepareToRenderField();
            guiFields.add(fld);
        } catch (Exception e) {
            FileLogger.getInstance().write("[e] Exception in guiFieldAdd(): " + e);
        }
    }
    public void updateGuiField(int startRow, int startCol, int cursorLength, String updateContent) {
        try {
            for (Object obj : guiFields) {
                GUIField fld = (GUIField) obj;
                if (fld.getRow() == startRow && fld.getCol() == startCol) {
                    // A field that gains a cursor when it had none sends an input notification
                    // first.
                    if (fld.getCursorOffset() == 0 && cursorLength > 0) {
                        InputNotifier.getInstance().notifyInput(inputHandler, -1, -1, 10);
                    }
                    if (cursorLength > 0) {
                        cursorType = 1;
                        // Arguments are (column - 1, row + cursorLength - 2) in that order. For
                        // example, field col 3, row 10 and cursor length 2 moves the cursor to row
                        // 2, column 10.
                        setCursorPos(fld.getCol() - 1, fld.getRow() + cursorLength - 2);
                        // Redraws only when setCursorPos recorded a previous position.
                        if (gestureState >= 0) {
                            redraw(false);
                        }
                    }
                    // Optional "[rgb background,text,border]" prefix with hex colors
                    if (updateContent.startsWith("[rgb ")) {
                        final int endColor = updateContent.indexOf(']', 5);
                        // indexOf returns -1 when there is no ']', which still passes this check,
                        // so substring then throws and the exception is logged by the outer catch.
                        if (endColor < updateContent.length()) {
                            final String colors[] = updateContent.substring(5, endColor).split(",");
                            for (int w = 0; w < colors.length; w++) {
                                colors[w] = colors[w].trim();
                                if (w < 3 && colors[w].length() == 6) {
                                    try {
                                        int r = Integer.parseInt(colors[w].substring(0, 2), 16);
                                        int g = Integer.parseInt(colors[w].substring(2, 4), 16);
                                        int b = Integer.parseInt(colors[w].substring(4, 6), 16);
                                        switch(w) {
                                            case 0:
                                                fld.backgroundColor = Color.rgb(r,g,b);
                                                break;
                                            case 1:
                                                fld.textColor = Color.rgb(r,g,b);
                                                break;
                                            case 2:
                                                fld.borderColor = Color.rgb(r,g,b);
                                        }
                                    }
                                    catch (Exception e) {
                                        FileLogger.getInstance().write("[e] Invalid Graphical Field Custom Color Value: '" + colors[w] + "'");
                                    }
                                }
                                else if (colors[w].length() > 0 && w < 3) {
                                    FileLogger.getInstance().write("[e] Invalid Graphical Field Custom Color Length: '" + colors[w] + "'");
                                }
                            }
                            updateContent = updateContent.substring(endColor + 1);
                        }
                    }
                    // "[ghost]" content becomes the placeholder text and the field content is set
                    // empty.
                    if (updateContent.startsWith("[ghost]")) {
                        fld.ghostText = updateContent.substring(7);
                        updateContent = "";
                    }
                    fld.setContent(updateContent);
                    fld.updateCursorOffset2(cursorLength, true);
                } else {
                    // When another field takes the cursor, any field still holding a cursor offset
                    // is cleared without an event, so only the matched field keeps one.
                    if (cursorLength > 0 && fld.getCursorOffset() > 0) {
                        fld.updateCursorOffset2(0, false);
                    }
                }
            }
        } catch (Exception e) {
            FileLogger.getInstance().write("[e] Exception in guiFieldUpdate(): " + e);
        }
    }
    protected void setZoomScale2(float scale, boolean autoScaleUpdate) {
        try {
            FileLogger.getInstance().debug("[i] TalteLorClientSessionView().setZoomScale(" + scale + ", " + autoScaleUpdate + ") is running.");
            if (autoScaleUpdate) {
                // Fit-display settings 3 to 6 force a fixed zoom of 0.5, 1, 2 or 4 and ignore the
                // requested scale.
                if (ClientConfiguration.getInstance().getSessionFitsDisplay() == 3) {
                    defaultZoom = minZoom;
                } else if (ClientConfiguration.getInstance().getSessionFitsDisplay() == 4) {
                    defaultZoom = UNIT_SCALE;
                } else if (ClientConfiguration.getInstance().getSessionFitsDisplay() == 5) {
                    defaultZoom = DOUBLE_SCALE;
                } else if (ClientConfiguration.getInstance().getSessionFitsDisplay() == 6) {
                    defaultZoom = MAX_ZOOM;
                } else {
                    defaultZoom = scale;
                }
            } else {
                defaultZoom = scale;
            }
            // Scroll is clamped against the new zoom before layout, and the blinker skips one
            // toggle so the zoom repaint does not flip the cursor.
            clampScroll();
            requestLayout();
            if (blinker != null) blinker.setSkipToggle(true);
            if ( blinker != null) blinker.interrupt();
        } catch (Exception e) {
            FileLogger.getInstance().write("[e] Exception in TalteLorClientSessionView.setZoomScale(): " + e);
        }
    }
    public class BlinkerThread extends Thread
    {
        boolean running = true;
        boolean blinking = false;
        boolean skipToggle = false;

        public BlinkerThread() {
            super("TalteLor Blinker Thread");
        }

        protected void stopBlinker()
        {
            running = false;
        }

        protected void setBlinking(boolean b) {
            blinking = b;
        }

        protected void setSkipToggle(boolean b) {
            skipToggle = b;
        }

        @Override
        public void run() {
            super.run();
            // The flags are plain fields, so stopBlinker and setSkipToggle from other threads take
            // effect on a later loop pass.
            while(running)
            {
                if ( blinking )
                {
                    synchronized (lock)
                    {
                        // The toggle and the repaint run under the view lock so they do not
                        // interleave with clearGui.
                        if (! skipToggle) cursorBlinkOn = ! cursorBlinkOn;
                        skipToggle = false;

                        blinkSessionLayer();
                    }
                }
                try {
                    // An interrupt cuts the sleep short so a scroll or zoom change repaints at
                    // once instead of waiting a full blink delay.
                    Thread.sleep( blinkDelay );
                } catch (InterruptedException e) {
                    // Do Nothing
                }
            }
        }
    }
}
