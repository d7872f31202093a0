package com.taltelor.client.android;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.ScaleGestureDetector;
import android.view.SoundEffectConstants;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.taltelor.AndroidClient.R;
import com.taltelor.client.SessionInput;
import com.taltelor.client.TalteLor;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Vector;

import app.settings.ClientConfiguration;
import app.settings.ConnectionSettings;
import app.settings.FileLogger;
import app.settings.ImageCache;
import app.settings.ScannerIni;
import app.settings.ServersIni;
import settings.SessionConnection;
import app.settings.SessionIni;
import app.settings.StringUtils;

public class TalteLorClientSessionView extends SurfaceView implements SurfaceHolder.Callback {
    private static float minZoom = 0.5f;
    private static char BLANK_CHAR = (char)1;
    private static long REDRAW_DELAY_MS = 250;
    private boolean[] screenFlags;
    private boolean[] backInverse;
    private int[] connectionIds;
    private SessionInput inputHandler;
    private SessionConnection connection;
    private EchoTestThread echoTest;
    private SessionStartupThread renderThread;
    private ArrayList<String> elementList;
    private BlinkerThread blinker;
    private Bitmap frameBitmap;
    private Canvas frameCanvas;
    private char[] screenChars;
    private Bitmap backBitmap;
    private Canvas backCanvas;
    private int[] backgroundColors;
    private Rect screenRect;
    private Bitmap backgroundBitmap;
    private char[] backChars;
    private Canvas backCanvas2;
    private int[] screenAttributes;
    private boolean ready;
    private SurfaceHolder surfaceHolder;
    private boolean isRunning;
    private Object lock;
    private boolean dirty;
    private int state;
    private float scrollX;
    private float scrollY;
    private int cellCount;
    private int canvasWidth;
    private int canvasHeight;
    private int cellWidth;
    private int cellHeight;
    private int cursorPosition;
    private int textBaseline;
    private int blinkDelay;
    private boolean cursorBlinkOn;
    private boolean cursorShown;
    private String statusText;
    private String titleText;
    private boolean dirtyFlag;
    private String copiedText;
    private String clipboardText;
    private int menuIndex;
    private ArrayList<GraphicalButton> buttons;
    GraphicalButton selectedButton;
    private ArrayList guiFields;
    private boolean sessionClosed;
    private ArrayList<TileButton> guiScreens;
    String pendingAction;
    boolean tileMode;
    TileButton activeTile;
    TalteLorMenu activeMenu;
    private int lastCode;
    private boolean closing;
    private TalteLorClientSession session;
    private Vector messageQueue;
    private GestureDetector gestureDetector;
    private ScaleGestureDetector scaleDetector;

    /**
     * Toggles the cursor blink state and redraws it every blinkDelay milliseconds while blinking is enabled.
     */
    public class BlinkerThread extends Thread {
        boolean running = true;
        boolean blinking = false;
        boolean skipToggle = false;

        public BlinkerThread() {
            super("TalteLor Blinker Thread");
        }

        protected void halt() {
            running = false;
        }

        protected void setBlinking(boolean enabled) {
            blinking = enabled;
        }

        protected void setSkipToggle(boolean skip) {
            skipToggle = skip;
        }

        @Override
        public void run() {
            super.run();
            // Each pass flips the cursor phase and redraws it under lock, then sleeps blinkDelay
            // ms. It keeps looping while blinking is off, so setBlinking(true) resumes without a
            // new thread. Only halt() ends the loop.
            while (running) {
                if (blinking) {
                    synchronized (lock) {
                        // A pending skip keeps the current cursor phase for one redraw. This is so
                        // a forced redraw, such as after a scroll, does not also flip the cursor.
                        // The flag is consumed either way.
                        if (!skipToggle) {
                            cursorBlinkOn = !cursorBlinkOn;
                        }
                        skipToggle = false;
                        redrawBlink();
                    }
                }
                try {
                    // Interrupting the sleep only shortens the wait. The exception is swallowed
                    // and the loop checks running again, so interrupt() alone never stops the
                    // thread.
                    Thread.sleep(blinkDelay);
                } catch (InterruptedException e) {
                }
            }
        }
    }

    /**
     * Drops the drawing buffers, detectors and references, and closes the input handler. The view
     * cannot draw again until its buffers are rebuilt.
     */
    protected void releaseBitmaps() {
        if (frameCanvas != null)
            frameCanvas = null;
        if (frameBitmap != null) {
            frameBitmap.recycle();
            frameBitmap = null;
        }
        if (backCanvas != null)
            backCanvas = null;
        if (backBitmap != null) {
            backBitmap.recycle();
            backBitmap = null;
        }
        if (backCanvas2 != null)
            backCanvas2 = null;
        if (backgroundBitmap != null) {
            backgroundBitmap.recycle();
            backgroundBitmap = null;
        }
        // After halt() the blinker leaves its loop at its next check. The sleep of one blinkDelay
        // gives it a cycle to get there. It is not joined or interrupted here.
        if (blinker != null) {
            blinker.halt();
            try {
                Thread.sleep(blinkDelay);
            } catch (Exception e) {
            }
        }
        if (surfaceHolder != null)
            surfaceHolder = null;
        if (renderThread != null)
            renderThread = null;
        if (gestureDetector != null)
            gestureDetector = null;
        if (scaleDetector != null)
            scaleDetector = null;
        if (echoTest != null)
            echoTest = null;
        if (connection != null)
            connection = null;
        if (inputHandler != null) {
            inputHandler.close();
            inputHandler = null;
        }
    }

    protected boolean isSurfaceAlive() {
        return dirty;
    }

    public void dismissMenu(boolean status) {
        activeMenu.dismissSmartMenu(status);
        activeMenu = null;
    }

    public boolean isSessionClosed() {
        return sessionClosed;
    }

    /**
     * Empties the stored tile definitions under the queue's own monitor, which every reader and
     * writer of messageQueue also takes.
     */
    public void clearSmartTileCache2() {
        synchronized (messageQueue) {
            try {
                messageQueue.clear();
            } catch (Exception e) {
                FileLogger.getInstance().write("[e] Exception in clearSmartTileCache(): " + e);
            }
        }
    }

    public boolean isSmartMode() {
        return dirtyFlag;
    }

    protected void copyScreen() {
        copiedText = new String(screenChars);
        copyToClipboard(false);
        TalteLor.showToast(getActivity(), "Copied: "+ "Screen", Toast.LENGTH_SHORT);
    }

    public boolean isMenuBarVisible() {
        RelativeLayout myLayout = (RelativeLayout) getActivity().findViewById(R.id.sessionLayoutMenuBar);
        return myLayout.getVisibility() == View.VISIBLE;
    }

    protected void copyToClipboard(boolean toastMsg) {
        ClipboardManager clipboard = (ClipboardManager) TalteLor.getAppContext().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("text label", copiedText);
        clipboard.setPrimaryClip(clip);
        if (toastMsg)
            TalteLor.showToast(getActivity(), "Copied: "+ copiedText, Toast.LENGTH_SHORT);
    }

    public boolean hasSmartTiles() {
        return guiScreens.size() > 0;
    }

    protected void sendPendingEntry() {
        if (clipboardText.length() > 0)
            inputHandler.sendCommand("PE", clipboardText);
    }



    /**
     * A definition matches only on the same field name, row count and column count, and when its
     * stored values equal the current normalized session rows and columns. The same label on a
     * differently sized session is therefore a separate entry.
     */
    public boolean containsSmartTile(String labelText, int rowCount, int colCount) {
        synchronized (messageQueue) {
            boolean found = false;
            for (int y = 0; y < messageQueue.size(); y++) {
                if (((FieldDefinition) messageQueue.get(y)).getFieldName().equals(labelText) && ((FieldDefinition) messageQueue.get(y)).getRowCount() == rowCount && ((FieldDefinition) messageQueue.get(y)).getColCount() == colCount && ((FieldDefinition) messageQueue.get(y)).getRowsUnused() == getSessionRowsNormalized() && ((FieldDefinition) messageQueue.get(y)).getColPos() == getSessionColsNormalized()) {
                    found = true;
                    break;
                }
            }
            return found;
        }
    }

    public boolean isSmartTilesVisible() {
        return isRunning;
    }

    public void removeSmartTile(String labelText, int rowCount, int colCount) {
        synchronized (messageQueue) {
            // Walks backwards so that removing an element does not shift the next candidate past
            // the index and skip it. Every match is removed, not just the first.
            for (int y = messageQueue.size() - 1; y >= 0; y--) {
                if (((FieldDefinition) messageQueue.get(y)).getFieldName().equals(labelText) && ((FieldDefinition) messageQueue.get(y)).getRowCount() == rowCount && ((FieldDefinition) messageQueue.get(y)).getColCount() == colCount && ((FieldDefinition) messageQueue.get(y)).getRowsUnused() == getSessionRowsNormalized() && ((FieldDefinition) messageQueue.get(y)).getColPos() == getSessionColsNormalized())
                    messageQueue.remove(y);
            }
        }
    }

    protected void loadButtonBar() {
        try {
            FileLogger.getInstance().debug("[i] TalteLorClientSessionView.loadButtonBar() is running.");
            View myH = (ViewGroup) getActivity().findViewById(R.id.sessionLayoutScrollButtons);
            ViewGroup isWL = (ViewGroup) getActivity().findViewById(R.id.sessionLayoutButtonBar);
            isWL.removeAllViews();
            TalteLorExtKeysINI.getInstance().loadExtKeys(false);
            int buttonCount = TalteLorExtKeysINI.getInstance().getButtonCount();
            int fontSize = TalteLorExtKeysINI.getInstance().getFontSize();
            int buttonWidth = TalteLorExtKeysINI.getInstance().getMinWidth();
            // The configured font size is doubled before use. For example, 7 becomes 14.
            fontSize *= 2;
            Button setupButton;
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            for (int myCaptionNo = 1; myCaptionNo <= buttonCount; ++myCaptionNo) {
                String myCaptionKey = TalteLorExtKeysINI.getInstance().getButtonCaption(myCaptionNo);
                String buttonAction = TalteLorExtKeysINI.getInstance().getButtonAction(myCaptionNo);
                // Empty captions and the "[hide]" action produce no button. "[disabled]" still
                // shows a button but disables it. The tag holds the raw action for the click
                // handler.
                if (myCaptionKey.length() > 0 && !buttonAction.equals("[hide]")) {
                    setupButton = new Button(TalteLorClientSessionView.this.getContext());
                    String fontPath = TalteLor.fontPathFor(myCaptionKey);
                    if (fontPath.length() > 0) {
                        setupButton.setTypeface(Typeface.createFromAsset(TalteLorClientSessionView.this.getContext().getAssets(), fontPath));
                    }
                    setupButton.setText(" " + myCaptionKey + " ");
                    setupButton.setTag(buttonAction);
                    setupButton.setEnabled(!buttonAction.equals("[disabled]"));
                    setupButton.setTextSize(fontSize);
                    setupButton.setLayoutParams(lp);
                    setupButton.setMinimumHeight(0);
                    setupButton.setMinHeight(0);
                    if (buttonWidth >= 0) {
                        setupButton.setMinimumWidth(buttonWidth);
                        setupButton.setMinWidth(buttonWidth);
                    }
                    setupButton.setFocusable(false);
                    setupButton.setIncludeFontPadding(false);
                    setupButton.setOnClickListener(new ButtonClickHandler(TalteLorClientSessionView.this));
                    isWL.addView(setupButton);
                }
                // Runs on the first iteration whether or not button 1 was shown, so the scroll bar
                // always returns to its start when the bar is rebuilt.
                if (myCaptionNo == 1)
                    myH.scrollTo(0, 0);
            }
        } catch (Exception e) {
                FileLogger.getInstance().write("[e] Exception in TalteLorClientSessionView.loadButtonBar(): " + e);
            }
    }

    /**
     * Replaces the current tile buttons with the stored ones that match the same key as
     * containsSmartTile. With no match, the screen is left with no tiles.
     */
    public void restoreSmartTiles(String labelText, int rowCount, int colCount) {
        synchronized (messageQueue) {
            clearTileButtons();
            for (int y = 0; y < messageQueue.size(); y++) {
                FieldDefinition myDef = (FieldDefinition) messageQueue.get(y);
                if (myDef.getFieldName().equals(labelText) && myDef.getRowCount() == rowCount && myDef.getColCount() == colCount && myDef.getRowsUnused() == getSessionRowsNormalized() && myDef.getColPos() == getSessionColsNormalized())
                    this.addTileButton(myDef.getWidthCells(), myDef.getRowPos(), myDef.getStartValue(), myDef.getHeightCells(), myDef.getLabelText(), myDef.getValueText(), myDef.getHintText(), myDef.getTooltipText(), myDef.getMaxLength(), myDef.getDefaultText(), myDef.getFormatText(), myDef.getMask(), myDef.isReadOnly(), myDef.isRequired());
            }
        }
    }

    public void playClickSound()  {
        if (!TalteLor.playSound(5))
            this.playSoundEffect(SoundEffectConstants.CLICK);
    }

    /**
     * Subtracts the deltas, so the content moves opposite to the finger's delta before clamping.
     * The blinker is told to skip its next toggle and is woken, so the moved view is redrawn at
     * once without changing the cursor phase.
     */
    public void scrollBy(float dx, float dy) {
        scrollX -= dx;
        scrollY -= dy;
        clampScroll();
        if (blinker != null)
            blinker.setSkipToggle(true);
        if (blinker != null)
            blinker.interrupt();
    }

    public void drawSmartTiles() {
        synchronized (lock) {
            try {
                // Clears the tile layer to fully transparent with CLEAR mode. Tiles removed since
                // the last draw then leave nothing behind.
                backCanvas2.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                if (guiScreens.size() > 0) {
                    for (TileButton tile : guiScreens) {
                        tile.render();
                    }
                }
            } catch (Exception e) {
                FileLogger.getInstance().write("[e] Exception in TalteLorClientSessionView.drawSmartTiles(): " + e);
            }
        }
    }

    public void redraw(boolean highPriority) {
        synchronized (lock) {
            if (highPriority) {
                // A high-priority redraw forces the cursor into its visible phase, so it shows
                // straight away after input.
                cursorBlinkOn = true;
            }
            drawSessionScreen();
        }
    }

    protected void echoTestInterrupt() {
        try {
            if (echoTest.isRunning()) {
                echoTest.requestStop();
            }
            echoTest.interrupt();
        } catch (Exception e) {
            FileLogger.getInstance().write("[e] Exception in TalteLorClientSessionView.echoTest_Interrupt(): " + e);
        }

    }

    public void processConnectionsMenu() {
        try {
            int oCount = ClientConfiguration.getInstance().getOValue();
            // connectionIds maps a menu position to a 1-based connection number. Unused slots stay
            // -1, and 0 means the demo server.
            connectionIds = new int[oCount];
            TalteLorMenu csShow;
            int x = 0;
            while (x < oCount) {
                connectionIds[x] = -1;
                x++;
            }
            StringBuffer myList = new StringBuffer();
            int itemCount = 0;
            csShow = new TalteLorMenu(oCount, "Select a Connection");
            for (x = 1; x <= oCount; ++x) {
                // Only connections with a server address are listed. When the scan sound id is 1,
                // the connection currently in SessionIni is left out, so the list offers only
                // other connections to switch to.
                if (ConnectionSettings.getInstance().getServer(x).length() > 0 && (TalteLor.getScanSoundId() != 1 || TalteLor.getScanSoundId() == 1 && SessionIni.getInstance().getNumber() != x)) {
                    itemCount++;
                    if (myList.length() > 0) {
                        myList.append(',');
                    }
                    String myEntry = ConnectionSettings.getInstance().getName(x);
                    // Any session id other than "00000" marks the entry "(Live)".
                    if (!SessionIni.getInstance().getIdFor(x).equals("00000")) {
                        myEntry = myEntry + " (Live)";
                    }
                    myList.append(myEntry);
                    connectionIds[(itemCount - 1)] = x;
                }
            }
            // With nothing to list, the demo server is offered at position 0. itemCount stays 0
            // here, so this case goes on to the menu branch with an item count of 0.
            if (itemCount == 0) {
                myList.append("TalteLor Demo Server");
                connectionIds[0] = 0;
            }
            // A single candidate is chosen without showing a menu. Position 0 is translated
            // through connectionIds.
            if (itemCount == 1) {
                processConnectionsMenuResult(0, true);
            } else {
                csShow.addItems(itemCount, myList.toString());
                String language = "Select a Connection.";
                int languageCode = ClientConfiguration.getInstance().getLanguageCode();
                switch (languageCode) {
                    case 2:
                        language = "Choisissez un raccordement.";
                        break;
                    case 3:
                        language = "Selezioni un collegamento.";
                        break;
                    case 4:
                        language = "Vorw\uFFE4hlen Sie einen Anschluss n.";
                        break;
                    case 5:
                        language = "Seleccione una conexi\uFFF3n.";
                        break;
                }
                TalteLor.ttsSpeak(language, false, false);
                csShow.executeMenu(this, inputHandler, "YYY");
            }
        } catch (Exception e) {
            FileLogger.getInstance().write("[e] Exception in TalteLorClientSessionView.processConnectionsMenu(): " + e);
        }
    }

    public void echoTestStart() {
        try {
            echoTest = new EchoTestThread(inputHandler);
            echoTest.start();
        } catch (Exception e) {
            FileLogger.getInstance().write("[e] Exception in TalteLorClientSessionView.echoTest_Start(): " + e);
        }
    }

    protected void processConnectionsMenuResult(int result, boolean translateResponse) {
        try {
            if (result < 0) {
                if (TalteLor.getScanSoundId() != 1) {
                    if (ClientConfiguration.getInstance().getFullScreen() == 0)
                        getActivity().setTitle("TalteLor Client");
                    FileLogger.getInstance().write("[i] quit connections menu");
                    setExitCode(1);
                    exitSession2(ClientConfiguration.getInstance().getAlwaysConnect().equals("2"), false);
                }
            } else {
                // Menu positions are translated to connection numbers. Callers that already pass a
                // connection number set translateResponse to false.
                if (translateResponse)
                    result = connectionIds[result];
                // Connection 0 is demo mode. It takes its address from the configured title text
                // and a fixed retry count.
                if (result == 0) {
                    ClientConfiguration.getInstance().setServerAddress(ClientConfiguration.getInstance().getTitleText());
                    ClientConfiguration.getInstance().setRetryCount(3006);
                    if (ClientConfiguration.getInstance().getFullScreen() == 0)
                        getActivity().setTitle("TalteLor Client (Demo Mode)");
                } else {
                    int servNo = SessionIni.getInstance().getNumber();
                    SessionIni.getInstance().setNumber(result);
                    // Keyboard styles are rebuilt only when the selected connection actually
                    // changes. Re-selecting the same one keeps them.
                    if (servNo != result) {
                        TalteLorKeyboardHandler.getInstance().resetKeyboardStyles();
                        TalteLorKeyboardHandler.getInstance().setupKeyboard(session);
                    }
                    SessionIni.getInstance().saveSession();
                    ClientConfiguration.getInstance().setServerAddress(ConnectionSettings.getInstance().getServer(SessionIni.getInstance().getNumber()));
                    ClientConfiguration.getInstance().setRetryCount(ConnectionSettings.getInstance().getPort(SessionIni.getInstance().getNumber()));
                    ClientConfiguration.getInstance().saveConfiguration();
                    if (ClientConfiguration.getInstance().getFullScreen() == 0)
                        getActivity().setTitle("TalteLor Client (" + ConnectionSettings.getInstance().getName(result) + ")");
                }
                // When the scan sound id is 1, the chosen connection is switched to in place.
                // Otherwise the panel is reinitialised and a new startup thread connects.
                if (TalteLor.getScanSoundId() == 1) {
                    switchSession();
                } else {
                    initializeSessionPanel();
                    renderThread = new SessionStartupThread(false);
                    renderThread.start();
                }
            }
        } catch (Exception e) {
            FileLogger.getInstance().write("[e] Exception in TalteLorClientSessionView.processConnectionsMenuResult(): " + e);
        }
    }

    public boolean isEchoTestRunning() {
        if (echoTest == null) {
            return false;
        }
        return echoTest.isRunning();
    }

    public void exitSession2(boolean force, boolean showList) {
        try {
            disconnectSession();
            FileLogger.getInstance().write("[i] exitSession() session terminated");
            ImageCache.getInstance().saveCache();
            if (showList)
                clearSmartTileCache2();
            // When the always-connect setting is "2" and connections or servers exist, a forced
            // exit is turned into a normal finish with exit code 3.
            if (force && ClientConfiguration.getInstance().getAlwaysConnect().equals("2")) {
                if (ClientConfiguration.getInstance().getOValue() > 0 || ServersIni.getInstance().getServerCount() > 0) {
                    setExitCode(3);
                    force = false;
                }
            }
            // A forced exit on a non-activated client restarts the session in this activity
            // instead of finishing it. The restart runs on the UI thread, and a blinker is created
            // if it had been dropped.
            if (force && !TalteLor.isActivated()) {
                if (ClientConfiguration.getInstance().getAlwaysConnect().equals("2")) {
                    TalteLor.resetIniFiles();
                    ClientConfiguration.getInstance().setAutoConnect(false);
                    ScannerIni.getInstance().load(false);
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (blinker == null) {
                            blinker = new BlinkerThread();
                            blinker.start();
                        }
                        initializeSessionPanel();
                        renderThread = new SessionStartupThread(false);
                        renderThread.start();
                    }
                });
            }
            else {
                // The non-restart path stops the blinker, unregisters the receivers and returns
                // the exit code to the caller of the activity.
                if (blinker != null) {
                    blinker.halt();
                }
                if (blinker != null) {
                    blinker.interrupt();
                }
                blinker = null;
                session.unregisterSmartTeReceiver();
                session.unregisterFileTransferReceiver();
                FileLogger.getInstance().debug("[i] exitSession() Finishing Activity with Exit Code " + getExitCode());
                getActivity().setResult(getExitCode());
                getActivity().finish();
            }
        } catch (Exception e) {
            FileLogger.getInstance().write("[e] Exception in TalteLorClientSessionView.exitSession(): " + e);
        }
    }

    public char getScreenChar(int i) {
        return backChars[i];
    }

    protected void processServersMenuResult(int result) {
        try {
            // A result equal to the server count is the entry after the last server, and it is
            // handled the same as a cancel.
            if (result < 0 || result == ServersIni.getInstance().getServerCount()) {
                FileLogger.getInstance().write("[i] quit servers menu");
                FileLogger.getInstance().write("[i] client disconnect, code=210");
                setExitCode(1);
                exitSession2(ClientConfiguration.getInstance().getAlwaysConnect().equals("2"), false);
            } else {
                // When a server is enabled, its alternate host and port are used. Otherwise its
                // name and port are used.
                if (!ServersIni.getInstance().isEnabled(result)) {
                    ClientConfiguration.getInstance().setServerAddress(ServersIni.getInstance().getName(result));
                    ClientConfiguration.getInstance().setRetryCount(ServersIni.getInstance().getPort(result));
                } else {
                    ClientConfiguration.getInstance().setServerAddress(ServersIni.getInstance().getAltHost(result));
                    ClientConfiguration.getInstance().setRetryCount(ServersIni.getInstance().getAltPort(result));
                }
                // Server positions are 0-based in the menu but are stored 1-based.
                ClientConfiguration.getInstance().setOutSyncMaxRetries(result + 1);
                ClientConfiguration.getInstance().saveConfiguration();
                SessionIni.getInstance().setIndex(result + 1);
                renderThread = new SessionStartupThread(false);
                renderThread.start();
                blinker.setBlinking(true);
            }
        } catch (Exception e) {
            FileLogger.getInstance().write("[e] Exception in TalteLorClientSessionView.processServersMenuResult(): " + e);
        }
    }

    public boolean isSmartTileFlagged(int i) {
        return backInverse[i];
    }

    public void showSmartMenu(boolean allowEmptyButtons) {
        int i1 = buttons.size();
        // The menu is shown when there are buttons and empty buttons are allowed, or when the
        // button count reaches the input handler's connection limit.
        if ((i1 > 0 && allowEmptyButtons) || (i1 >= inputHandler.getConnectionLimit())) {
            activeMenu = new TalteLorMenu(i1, getSmartMenuTitle());
            elementList = new ArrayList<>();
            // The "Data Entry" item comes first, with an empty link. This keeps elementList
            // indexes aligned with menu item positions. processSmartMenuSelection treats the empty
            // link as "hide the menu".
            if ((inputHandler.getLayoutMode() == 3 || inputHandler.isDataEntryActive()) && guiFields.size() > 0) {
                elementList.add("");
                activeMenu.addItems(1, "Data Entry");
            }
            for (GraphicalButton mine : buttons) {
                int myCol = Color.red(mine.getBackgroundColor());
                // Builds "[rgb RRGGBB-RRGGBB]" from the background colour, then the text colour,
                // and adds the caption after it. Each channel is padded to two upper-case hex
                // digits: red 10 gives "00A", and its right two characters give "0A".
                String myColHex = "[rgb " + StringUtils.rightSubstring("00" + Integer.toHexString(myCol).toUpperCase(Locale.US), 2);
                myCol = Color.green(mine.getBackgroundColor());
                myColHex = myColHex + StringUtils.rightSubstring("00" + Integer.toHexString(myCol).toUpperCase(Locale.US), 2);
                myCol = Color.blue(mine.getBackgroundColor());
                myColHex = myColHex + StringUtils.rightSubstring("00" + Integer.toHexString(myCol).toUpperCase(Locale.US), 2);
                myColHex = myColHex + "-";
                myCol = Color.red(mine.getTextColor());
                myColHex = myColHex + StringUtils.rightSubstring("00" + Integer.toHexString(myCol).toUpperCase(Locale.US), 2);
                myCol = Color.green(mine.getTextColor());
                myColHex = myColHex + StringUtils.rightSubstring("00" + Integer.toHexString(myCol).toUpperCase(Locale.US), 2);
                myCol = Color.blue(mine.getTextColor());
                myColHex = myColHex + StringUtils.rightSubstring("00" + Integer.toHexString(myCol).toUpperCase(Locale.US), 2);
                myColHex = myColHex + "]";
                // addItems takes a comma-separated list, so commas in captions are written as
                // "[hex 2C]" to keep each button a single item. Newline markers become spaces.
                myColHex = myColHex + mine.getRawCaption().replace(",", "[hex 2C]");
                myColHex = myColHex.replace("[newline]", " ");
                elementList.add(mine.getAction());
                activeMenu.addItems(1, myColHex);
            }
            // Only bold tiles are added, and only while the tile view is running. They follow the
            // buttons in both lists.
            if (hasSmartTiles() && isRunning) {
                for (TileButton tile : guiScreens) {
                    if (tile.bold) {
                        int myCol = Color.red(tile.getBackgroundColor());
                        String myColHex = "[rgb " + StringUtils.rightSubstring("00" + Integer.toHexString(myCol).toUpperCase(Locale.US), 2);
                        myCol = Color.green(tile.getBackgroundColor());
                        myColHex = myColHex + StringUtils.rightSubstring("00" + Integer.toHexString(myCol).toUpperCase(Locale.US), 2);
                        myCol = Color.blue(tile.getBackgroundColor());
                        myColHex = myColHex + StringUtils.rightSubstring("00" + Integer.toHexString(myCol).toUpperCase(Locale.US), 2);
                        myColHex = myColHex + "-";
                        myCol = Color.red(tile.getTextColor());
                        myColHex = myColHex + StringUtils.rightSubstring("00" + Integer.toHexString(myCol).toUpperCase(Locale.US), 2);
                        myCol = Color.green(tile.getTextColor());
                        myColHex = myColHex + StringUtils.rightSubstring("00" + Integer.toHexString(myCol).toUpperCase(Locale.US), 2);
                        myCol = Color.blue(tile.getTextColor());
                        myColHex = myColHex + StringUtils.rightSubstring("00" + Integer.toHexString(myCol).toUpperCase(Locale.US), 2);
                        myColHex = myColHex + "]";
                        myColHex = myColHex + tile.getLabel().replace(",", "[hex 2C]");
                        myColHex = myColHex.replace("[newline]", " ");
                        elementList.add(tile.getLink());
                        activeMenu.addItems(1, myColHex);
                    }
                }
            }
            activeMenu.executeMenu(this, inputHandler, "SMARTMENU");
        }
    }

    public boolean isFieldAt(int i) {
        // A field position is a cell holding a non-spacing mark. This applies only when the M1
        // flag is 2, and positions at or past cellCount are never fields.
        return (ClientConfiguration.getInstance().getM1Flag() == 2 && i < cellCount && Character.getType(screenChars[i]) == Character.NON_SPACING_MARK);
    }

    public void processSmartMenuSelection(int result) {
        activeMenu = null;
        if (result >= 0) {
            // result indexes elementList, which was filled in the same order as the menu items. A
            // negative result means the menu was cancelled and nothing is sent.
            String myLink = elementList.get(result);
            if (myLink.length() > 0) {
                // Client mnemonics are handled locally first. Only unhandled links are sent to the
                // host as text.
                if (!TalteLor.processClientMnemonics(this, myLink))
                    inputHandler.sendText(myLink);
            } else
                inputHandler.setMenuVisible(false);
        }
    }

    public int countFieldsBefore(int cursorPos) {
        int i;
        int count = 0;
        if (ClientConfiguration.getInstance().getM1Flag() == 2) {
            // Counting starts at the beginning of the cursor's row. For example, with 80 columns
            // and cursor 165, the count covers cells 160 to 164.
            i = getSessionCols() * (cursorPos / getSessionCols());
            while (i < cursorPos) {
                if (isFieldAt(i)) {
                    count++;
                }
                i++;
            }
        }
        return count;
    }

    public void sendSmartMenuIntent(Intent pIntent) {
        try {
            if (buttons.size() > 0) {
                // Extras the caller already set are kept. Only a missing title or justification is
                // filled in.
                if (!pIntent.hasExtra("TITLE"))
                    pIntent.putExtra("TITLE", getSmartMenuTitle());
                if (!pIntent.hasExtra("JUSTIFICATION"))
                    pIntent.putExtra("JUSTIFICATION", ClientConfiguration.getInstance().getT1Value());
                ArrayList<Bundle> mList = new ArrayList<Bundle>();
                for (GraphicalButton mine : buttons) {
                    Bundle myBundle = new Bundle();
                    myBundle.putString("CAPTION", mine.getRawCaption());
                    int myCol = Color.red(mine.getTextColor());
                    // Bundle colours are "#RRGGBB", built with the same two-digit padding as the
                    // menu items. Alpha is dropped.
                    String myColHex = "#" + StringUtils.rightSubstring("00" + Integer.toHexString(myCol).toUpperCase(Locale.US), 2);
                    myCol = Color.green(mine.getTextColor());
                    myColHex = myColHex + StringUtils.rightSubstring("00" + Integer.toHexString(myCol).toUpperCase(Locale.US), 2);
                    myCol = Color.blue(mine.getTextColor());
                    myColHex = myColHex + StringUtils.rightSubstring("00" + Integer.toHexString(myCol).toUpperCase(Locale.US), 2);
                    myBundle.putString("COLOR", String.valueOf(myColHex));
                    myCol = Color.red(mine.getBackgroundColor());
                    myColHex = "#" + StringUtils.rightSubstring("00" + Integer.toHexString(myCol).toUpperCase(Locale.US), 2);
                    myCol = Color.green(mine.getBackgroundColor());
                    myColHex = myColHex + StringUtils.rightSubstring("00" + Integer.toHexString(myCol).toUpperCase(Locale.US), 2);
                    myCol = Color.blue(mine.getBackgroundColor());
                    myColHex = myColHex + StringUtils.rightSubstring("00" + Integer.toHexString(myCol).toUpperCase(Locale.US), 2);
                    myBundle.putString("BACKCOLOR", String.valueOf(myColHex));
                    myBundle.putString("ACTION", mine.getAction());
                    mList.add(myBundle);
                }
                pIntent.putExtra("ITEMS_COLLECTION", mList);
                TalteLor.addProvenanceCode(pIntent);
                TalteLor.getAppContext().sendBroadcast(pIntent);
            } else {
                FileLogger.getInstance().write("[d] processSmartMenuViaEvolve() found no graphical buttons to use in the SmartMenu.");
            }
        } catch (Exception e) {
            FileLogger.getInstance().write("[e] Exception in processSmartMenuViaEvolve(): " + e);
        }
    }

    protected int getScreenColor(int i) {
        return backgroundColors[i];
    }

}
