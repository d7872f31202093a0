/*
 * Renders a host terminal session on a SurfaceView and drives its connection. The screen is a
 * row-major character grid with parallel colour and flag arrays, each copied to a back buffer;
 * drawSessionScreen repaints only cells that differ, plus cursor cells, overlays GUI elements and
 * posts the frame scaled and scrolled. BlinkerThread flips the blink phase and repaints under the
 * shared lock, and interrupting it forces an immediate repaint. SessionStartupThread connects,
 * registers and fails over while writing progress into the grid, and SessionSwitchThread switches
 * sessions. The constructor reads settings, then initializeView sizes arrays and bitmaps before
 * the surface callback, blinker and session start.
 */
package com.taltelor.client.android;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.ScaleGestureDetector;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.TextView;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.SoundEffectConstants;
import android.widget.Button;
import android.widget.Toast;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.app.DialogFragment;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.GradientDrawable;
import android.graphics.PorterDuffXfermode;
import android.graphics.Xfermode;
import android.os.Vibrator;

import com.taltelor.AndroidClient.R;
import com.taltelor.client.SessionInput;
import com.taltelor.client.TalteLor;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Vector;
import java.io.File;
import java.util.Arrays;
import java.util.Iterator;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;
import java.net.DatagramPacket;

import app.settings.ClientConfiguration;
import app.settings.ConnectionSettings;
import app.settings.DeviceSetting;
import app.settings.FileLogger;
import app.settings.ServersIni;
import app.settings.ServiceListener;
import app.settings.SessionIni;
import app.settings.ImageCache;
import app.settings.ScannerIni;
import app.settings.StringUtils;

/**
 * Surface view that renders a terminal session screen together with
 * its GUI elements (buttons, links, tiles, images and lists).
 */
// Surface view that draws a terminal session screen together with its graphical overlays.
/**
 * This class provides the SurfaceView on which the session screen is drawn.
 */
/**
 * Android view that draws a TalteLor client session.
 */
public class TalteLorClientSessionView extends SurfaceView implements SurfaceHolder.Callback {
    /**
     * Values stored in orientation by buildSessionPanel_Configure: landscape for the 90 and 270
     * degree rotations after the optional quarter-turn shift, portrait for the other two.
     */
    private static int ORIENTATION_PORTRAIT = 0;
    private static int ORIENTATION_LANDSCAPE = 1;
    /**
     * minZoom, UNIT_SCALE, DOUBLE_SCALE and MAX_ZOOM are static, but configureZoomFactors rewrites
     * them from the view and canvas sizes. The values written here only hold until the first
     * configuration, and after that every instance of this view shares whatever the last
     * configuration produced.
     */
    private static float minZoom = 0.5f;
    private static float UNIT_SCALE = 1.0f;
    private static float DOUBLE_SCALE = 2.0f;
    private static float MAX_ZOOM = 4.0f;
    /**
     * Step factor between zoom levels. configureZoomFactors sets DOUBLE_SCALE = UNIT_SCALE × 2,
     * MAX_ZOOM = DOUBLE_SCALE × 2 and minZoom = UNIT_SCALE / 2, so a fit scale of 0.5 gives the
     * levels 0.25, 0.5, 1.0 and 2.0; onDoubleTap also multiplies the current zoom by it.
     */
    private static float DEFAULT_ZOOM = 2;
    private static long ZOOM_ANIMATION_MS = 1000;
	/**
	 * Character representing a blank cell. Used to "clear" portion of the session screen.
	 */
    private static char BLANK_CHAR = 1;

    /**
     * Back-buffer copies compared against the live arrays. backbufferCopy and isCellChanged pair
     * them by position in the code, not by name: backItalic holds blinkFlags, backUnderline holds
     * cellItalicFlags, backBlink holds cellBlinkFlags and backInverse holds cellDirtyFlags. A new
     * cell attribute needs a back array added to both methods, or changes to it will never make
     * drawSessionScreen repaint the cell.
     */
    private boolean[] backItalic;
    private boolean[] backUnderline;
    private boolean[] backBlink;
    private boolean[] backInverse;
    private int[] lineAttributes;

	/**
	 * Fling glide state: animationStartTime and lastUpdateTime bound the glide window, while
	 * animationStartZoom and animationStartPan hold the last drag step in canvas units, recorded
	 * by onScroll and decayed to zero by startZoomAnimation.
	 */
	private long animationStartTime;
	private long lastUpdateTime;
	private float animationStartZoom;
	private float animationStartPan;

	/**
	 * Protocol object that receives commands, mouse events and text for the grid. It is created in
	 * initializeView only when the client state is 0, replaced by the slow path of
	 * SessionSwitchThread, and closed by disconnectSession and releaseBitmaps.
	 */
	private SessionInput inputHandler;
	private ServiceListener serviceListener;
	/**
	 * Echo test worker started by echoTestStart; echoTestInterrupt and isEchoTestRunning read it,
	 * and releaseBitmaps drops the reference.
	 */
	private EchoTestThread echoTest;
	/**
	 * The current SessionStartupThread. A new one is started for every connect or reconnect, and
	 * onDoubleTap interrupts it to abort a connection that is still in progress.
	 */
	private SessionStartupThread renderThread;
    private ArrayList<String> elementList;
	/**
	 * Cursor and blink thread. disconnectSession and the finishing branch of exitSession set it to
	 * null, which is why callers test it before every use.
	 */
	private BlinkerThread blinker;

	/**
	 * Composed frame holding cells, background image and GUI elements; postCanvas copies it to the
	 * surface. All three bitmaps are canvasWidth by canvasHeight and are rebuilt together by
	 * initializeSessionPanel.
	 */
	private Bitmap frameBitmap;
	private Canvas frameCanvas;
	/**
	 * Live character grid in row-major order, index = row × getSessionCols() + column. Host output
	 * writes it through setScreenChar, and drawSessionScreen compares it with backChars to find
	 * the cells to repaint.
	 */
	private char[] screenChars;
	/**
	 * Cell layer used only while a background bitmap exists: drawSessionScreen draws cells here
	 * with transparent fill and then lays this bitmap over the background on the frame, so cells
	 * drawn in earlier passes survive the background being copied over the frame each pass.
	 */
	private Bitmap backBitmap;
	private int[] foregroundColors;
	private Canvas backCanvas;
	/**
	 * Per-cell background colours. getScreenColor(int) returns them, and cell fills use them
	 * unless the cell is inverted through cellDirtyFlags.
	 */
	private int[] backgroundColors;
	private Rect clipRect;
	/**
	 * Written by setDirty and read by isDirty; a true entry draws that cell's text with fake bold,
	 * both in drawSessionScreen and in the blinker's cursor drawing.
	 */
	private boolean[] boldFlags;
	private Rect backRect;
    /**
     * Written by setReverse and read by isReverse; a true entry draws the cell's text underlined.
     */
    private boolean[] cellItalicFlags;
    /**
     * Written by setSelected and read by isItalic; a true entry swaps the cell's text and fill
     * colours wherever a cell is drawn, including the cursor and blink paths.
     */
    private boolean[] cellDirtyFlags;
    /**
     * Written by setBold and read by isBold; a change in it marks the cell for repaint through its
     * back copy backItalic.
     */
    private boolean[] blinkFlags;
	/**
	 * Written by setItalic and cleared by resetScreenData. It has no back copy, so a change in it
	 * alone does not make drawSessionScreen repaint the cell.
	 */
	private boolean[] bold;
    /**
     * Written by setUnderline. A true entry makes BlinkerThread redraw that cell every phase,
     * alternating between its normal look and the look chosen by blinkMethod.
     */
    private boolean[] cellBlinkFlags;
	/**
	 * Tile layer. TileButton.render and drawSmartTiles draw here, and postCanvas lays it over the
	 * frame only while isSmartTilesVisible is true, so showing or hiding tiles needs no repaint of
	 * the cells below.
	 */
	private Bitmap backgroundBitmap;
    /**
     * What the screen showed after the last full draw. Besides backbufferCopy, the remove methods
     * of GUI elements, clearCell, clearCells and setLinkingBlinker write BLANK_CHAR here, which
     * differs from the live character, so those cells are repainted on the next drawSessionScreen.
     */
    private char[] backChars;
	private Canvas backgroundCanvas;
    private int[] backForeground;
    private int[] backBackground;
    private boolean[] backBold;

    /**
     * Gates pinch zoom in ScaleHandler and double-tap zoom; the constructor sets it for refresh
     * modes 1 and 2.
     */
    private boolean zoomEnabled = true;
    /**
     * Set for refresh modes 1 and 3. repositionScrollToCursor reads it to decide its early exits
     * and whether a second scroll pass runs.
     */
    private boolean redrawPending = true;
	/**
	 * Holder of the surface. postCanvas locks and posts through it, and releaseBitmaps clears it,
	 * after which postCanvas returns without drawing.
	 */
	private SurfaceHolder surfaceHolder = null;
	private boolean sessionStarted = false;
	private float scaleFactor = 1.0f;
	private float lastScaleFactor = 1.0f;
	private float scaleFocusX = 1.0f;
	private float scaleFocusY = 1.0f;
	private boolean connectResult = false;
	/**
	 * Monitor shared by the blinker cycle, redraw, redrawCanvas, drawSmartTiles, clearGui,
	 * removeElement and setCursorType, so grid drawing and changes to the GUI lists do not
	 * interleave. Java monitors are reentrant, so blinkSessionLayer can call redrawCanvas while
	 * the blinker already holds it.
	 */
	private Object lock = new Object();
	private boolean dirty = true;
	private int scrollState = 1;
	/**
	 * View size in pixels, filled by setViewDimensions; 100 is taken off the height while the
	 * keyboard is visible in keyboard mode 0.
	 */
	private int viewWidth = 0;
	private int viewHeight = 0;
	/**
	 * Size of the unscaled session canvas: cell size times session rows and columns, computed by
	 * buildSessionPanel_Configure. Every bitmap in this view is built at this size.
	 */
	private int canvasWidth = 0;
	private int canvasHeight = 0;
	/**
	 * Lets buildSessionPanel_Configure log the session setup only on its first run.
	 */
	private boolean setupLogged = false;
    /**
     * Session columns before row doubling; setSessionCols changes it, and the arrays follow on the
     * next initializeSessionPanel.
     */
    private int columnCount = 80;
    private int rowCount = 25;
	/**
	 * Row doubling from the row_doubling setting. getSessionCols doubles and getSessionRows halves
	 * rounding up, so an 80 × 25 host screen is drawn as 160 × 13; setCursorPos and removeElement
	 * fold rows past the first half into the right half.
	 */
	private boolean doubledRows = false;
    private int orientation = ORIENTATION_PORTRAIT;
	/**
	 * Pixel size of one cell from font metrics plus the configured padding; every cell-to-pixel
	 * conversion in this class multiplies by these.
	 */
	private int cellHeight = 0;
	private int cellWidth = 0;
	/**
	 * Font size for session text; GUI elements derive their sizes from it, for example GUILabel
	 * uses textSize × rows and GUIMenuBlock textSize − 2.
	 */
	public float textSize = 48;
	/**
	 * Makes the constructor build the extra button bar only once per view.
	 */
	private boolean menuInitialized = false;
	/**
	 * Baseline lift: cell text is drawn at top − baselineOffset + cellHeight, so with 12 the
	 * baseline sits 12 pixels above the bottom edge of the cell.
	 */
	private float baselineOffset = 12;
    /**
     * Current zoom, returned by getZoomScale and changed only through setZoomScale; postCanvas
     * scales by it and touch code divides by it.
     */
    private float defaultZoom = UNIT_SCALE;
	/**
	 * Canvas translation in canvas units. clampScroll keeps each value between the negative
	 * overflow of the zoomed canvas and 0, so 0 shows the top left corner.
	 */
	private float scrollX = 0;
	private float scrollY = 0;
	private boolean animationStopped = false;

	/**
	 * Set by setColorSupport: the configured foreground colour without colour support, white with
	 * it.
	 */
	private int foregroundColor = Color.BLACK;
	private int backColor = Color.WHITE;
	private boolean cursorEnabled = true;
	private int cursorColor = Color.BLACK;
	/**
	 * Colour postCanvas clears the surface with before drawing the frame, visible wherever the
	 * zoomed canvas is smaller than the view. The constructor sets it from the canvas colour
	 * setting, but initializeSessionPanel then calls setColorSupport, which assigns it again.
	 */
	private int backgroundColor = Color.BLACK;
	/**
	 * Returned by hasColorSupport; set by setColorSupport from the colour_support setting.
	 */
	private boolean colorSupport = false;
	private boolean inverseVideo = false;
	private int boldColor = Color.WHITE;
	private int lineSpacing = 1;
	private boolean immediateDraw = false;
    /**
     * Set when a long press lands while a button or tile is shown pressed; cleared by onDown at
     * the start of each gesture.
     */
    boolean dirtyFlag2 = false;
    /**
     * Number of cells in the grid arrays, normalized columns × rows; every loop over cells stops
     * here.
     */
    private int cellCount = 0;

    /**
     * Cursor shape from the cursor_type setting. drawSessionScreen uses it only when the host
     * cursorType is 0, while blinkSessionLayer uses it unless it is 0. Shape 3 draws no text
     * cursor, 1 a solid block and the others an underlined character.
     */
    private int cursorShape = 3;
    private int cursorRow = 0;
    private int cursorColumn = 0;
    /**
     * Cursor type from the host through setCursorType, or 1 when a GUI field takes the cursor.
     */
    private int cursorType = 0;
    private int cursorOffset = 0;
    private int lastCursorPos = -1;
	/**
	 * Blink style for cells flagged in cellBlinkFlags: with 0 the on phase fills the cell with its
	 * background and hides the text; any other value draws the text with text and fill colours
	 * exchanged.
	 */
	private int blinkMethod = 0;
    /**
     * Blink period in milliseconds. BlinkerThread sleeps this long between cycles, and
     * releaseBitmaps waits this long for it to stop.
     */
    private int blinkDelay = 500;
    /**
     * Current blink phase. BlinkerThread flips it each cycle; redraw(true) and setCursorType force
     * it on so the cursor shows at once.
     */
    private boolean cursorBlinkOn = true;
    /**
     * Set by blinkSessionLayer when the session reports enabled and drawing is skipped, cleared
     * when drawing resumes; isSmartMode returns it.
     */
    private boolean dirtyFlag = false;
    /**
     * Parsed from execute_program in the constructor: the six hex digit key code in upper case and
     * the program name. Both stay empty unless the setting parses.
     */
    private String executeKeyCode = "";
    private String executeProgram = "";
    /**
     * Set by setLinkingBlinker. While true, the blinker draws a marker in the last column of the
     * first row instead of the cursor and skips blinking cells, and repositionScrollToCursor aims
     * at that column.
     */
    private boolean cursorLocked = false;
    /**
     * Link of the tile touched by onDown, or empty. While set, single and double taps are not
     * treated as screen taps, and the link is sent once by onSingleTapUp or onDoubleTapEvent.
     */
    private String statusText = "";
    private String titleText = "";
    /**
     * Clipboard mode from the settings: 0 makes a long press only toggle the menu bar, 2 leaves
     * out Paste and 3 leaves out the copy entries.
     */
    private int clipboardMode = 0;
    private ArrayList sessionFields = new ArrayList<>();
    Object sessionState = null;
    /**
     * GUIField elements added by addGuiField; clearGui and removeElement take them out.
     */
    private ArrayList guiFields = new ArrayList<>();
	// cursor
	private CursorImageProvider background = null;
    private ArrayList pendingDraws = new ArrayList<>();
    String pendingText = "";
	boolean toggleField = false;
	boolean blinkerEnabled = false;
	Rect firstRegion = null;
	Rect lastRegion = null;
	Object sessionOverlay = null;
    private int screenCursorPosition = 0;
    private long lastEventTime = 0;
	private boolean aborted = false;
	private int eventCount = 1;

	/**
	 * The owning session activity, taken from the constructor's context; dialogs, receivers and
	 * the exit key go through it.
	 */
	private TalteLorClientSession session;
	private Vector qmEvent;
	private GestureDetector gestureDetector;
	private ScaleGestureDetector scaleDetector;
	private float touchScaleX;
	private float touchScaleY;
	/**
	 * Result code handed to setResult when exitSession finishes the activity: 1 after a quit or a
	 * failed start, 3 after a forced exit in always_connect mode "2" with connections or servers
	 * configured.
	 */
	private int exitCode;
	/**
	 * Previous cursor cell still to repaint so the old cursor image is cleared; a negative value
	 * means none. setCursorPos records it, and drawSessionScreen clears it once that cell has been
	 * drawn.
	 */
	private int redrawPosition;
	private boolean guiMode;
	String pendingMnemonic;
	boolean scrollUpEnabled;
	boolean scrollDownEnabled;
	Object scrollUpKey;
	Object scrollDownKey;
	/**
	 * With 0 the session number is painted into the last cell of the grid; any other value writes
	 * it to the status line text view instead.
	 */
	private int sessionNumberDisplay;
	private boolean touchHandled;
	private int activeListIndex;
    private boolean[] screenFlags;
    private int[] connectionIds;
    private Rect screenRect;
    private int[] screenAttributes;
    private boolean ready;
    private boolean isRunning;
    private int state;
    private int cursorPosition;
    private int textBaseline;
    private boolean cursorShown;
    private String copiedText;
    private String clipboardText;
    private int menuIndex;
    /**
     * Graphical buttons, kept sorted by start row and then start column by addGuiButton;
     * showSmartMenu lists them in that order and findElementAt returns the first hit in it.
     */
    private ArrayList<GraphicalButton> buttons = new ArrayList<>();
    GraphicalButton selectedButton;
    private boolean sessionClosed;
    /**
     * Tile buttons. They render onto the tile layer, and addTileButton lays each one out before
     * adding it.
     */
    private ArrayList<TileButton> guiScreens = new ArrayList<>();
    String pendingAction;
    boolean tileMode;
    TileButton activeTile;
    /**
     * Menu currently shown by showSmartMenu; dismissMenu and processSmartMenuSelection clear it.
     */
    TalteLorMenu activeMenu;
    private int lastCode;
    private boolean closing;
    /**
     * Cache of FieldDefinition tile records. Every access in this class synchronizes on the vector
     * itself, and getSmartTileCache hands out the same object, so outside callers must do the
     * same.
     */
    private Vector messageQueue = new Vector();
    /**
     * True between surfaceCreated and surfaceDestroyed. While false, postCanvas draws nothing,
     * onScroll ignores drags and onFling treats the gesture as a tile swipe.
     */
    private boolean surfaceExists;
    /**
     * Tile shown pressed by onShowPress; onTouchEvent clears it and resets every tile when the
     * finger lifts.
     */
    TileButton selectedTile;
    /**
     * Holds the TerminalImage elements added by addGuiImage; clearGui removes them only for types
     * 0 and 1.
     */
    private ArrayList boldRegions = new ArrayList<>();
    /**
     * Holds the GUILabel elements added by addGuiLabel.
     */
    private ArrayList coloredLabels = new ArrayList<>();
    /**
     * Holds the GUIMenuBlock elements added by addGuiMenuBlock.
     */
    private ArrayList menuBlocks = new ArrayList<>();
    /**
     * Session rows before doubling, set by setSessionRows; getSessionRows and the grid size derive
     * from it.
     */
    private int defaultRows;
    /**
     * Standard foreground for cleared cells; setupGui may replace it with a host colour.
     */
    private int defaultForeColor = Color.BLACK;
    /**
     * Cursor cell index, row × getSessionCols() + column, kept in step with cursorRow and
     * cursorColumn by setCursorPos.
     */
    private int cursorPos;
    /**
     * Stops the startup loop. Set by requestExit, by a double tap while connecting and by the
     * startup thread on fatal errors; cleared at the start of each attempt and after a retry
     * wake-up.
     */
    private boolean connectAborted;
    private int scrollOffset;
    /**
     * Tile touched by onDown; cleared together with selectedTile when the finger lifts.
     */
    TileButton cursorElement;
    private float colWidthPx;
    private float offsetY;
    private long lastTapTime;
    /**
     * Listener thread for the host connection, created when initialization succeeds, started after
     * registration and replaced on a fast session switch.
     */
    private ServiceListener connection;
	/**
	 * Set once a tile link has been sent so onSingleTapUp and onDoubleTapEvent do not both send
	 * it; onDown clears it.
	 */
	private boolean animating;
	/**
	 * Set through setRegistrationRejected; the startup thread uses it to choose between the
	 * rejected and the timeout message when registration fails.
	 */
	boolean registrationRejected;
	/**
	 * While true, the next confirmed single tap only clears it and is otherwise ignored.
	 */
	boolean blinkEnabled;
	/**
	 * setupGui reads the host colours only while this and its guiMode argument are both true.
	 */
	private boolean blinkCursor;
	private float zoomScale;
    private boolean[] dirtyRows;
    private boolean[] blinkRows;
    private char[] savedChars;
    private float zoomFactor;
    private float offsetX;
    private float scale;
    /**
     * Loop-again flag for SessionStartupThread: set from always_connect mode "2", by failover
     * handling and by setReconnect, and cleared after a successful connect.
     */
    private boolean gateFlag;
    /**
     * The startup thread stores the configured server number minus one here, the slot used to
     * restore the primary host from the server list.
     */
    private int cursorCol;
    /**
     * Failover mode copied here by the startup thread: 1 offers a retry-or-switch menu after a
     * failure, 2 retries automatically after a one second pause.
     */
    private int cursorWidth;
    private boolean bellPending;
    android.graphics.Point selectionStart;
    android.graphics.Point selectionEnd;
    private int tapCount;
    private Vector pendingEvents;
	private android.view.Display display;
	private ArrayList elements;
	private Rect bounds;
	boolean hvgaMode;
	boolean scrollable;
	TileButton pressedButton;
	Object viewState;
	private int isScrolling;
        private Object sessionViewSupport;
        private GUIMenuBlock activeMenuBlock;
        /**
         * Button highlighted by onShowPress; onTouchEvent removes the highlight and clears it when
         * the finger lifts.
         */
        GraphicalButton activeButton;
	private float rowHeightPx;
	private long lastTouchTime;
	private int[] screenAttrs;
	
	private boolean[] rowChanged;
	private float touchX;
	private float touchY;
	private boolean scaling;
	private float startScale;
	private boolean dragging;
	String statusMessage;
	private int selectedItem;
	private Vector pendingUpdates;


	/**
	 * Reads the client settings into fields, sets up gestures and the button bar, and ends with
	 * initializeView. The context must be the session activity; any exception in the body is
	 * logged and leaves the rest of the setup undone.
	 */
	public TalteLorClientSessionView(Context context) {
		super(context);
		FileLogger.getInstance().debug("[i] TalteLorClientSessionView() contructor is running.");
		try {
			// The context must be a TalteLorClientSession; any other context throws here and the
			// rest of the constructor is skipped by the catch.
			session = (TalteLorClientSession) context;
			qmEvent = TalteLor.getActivityList();
			ClientConfiguration cfg = ClientConfiguration.getInstance();
			if (cfg.getEffectiveValue(true).equals("0.0.0.0")) {
				ClientConfiguration.getInstance().setServerAddress(ClientConfiguration.getInstance().getDemoServer());
				ClientConfiguration.getInstance().setServerPort(3006);
			}
			// The server and session files are loaded here, before any session number or id is
			// read below or in initializeSessionPanel.
			ServersIni.getInstance().loadServers(false);
			SessionIni.getInstance().loadSession();
			// With no connection list configured and both dual-session slots holding the id
			// "00000", which processConnectionsMenu does not label live, session 1 is selected and
			// saved.
			if (ClientConfiguration.getInstance().getMaxConnections() == 0 &&
				SessionIni.getInstance().getIdFor(1).equals("00000") &&
				SessionIni.getInstance().getIdFor(2).equals("00000")) {
				SessionIni.getInstance().setNumber(1);
				SessionIni.getInstance().saveSession();
			}

			// The gesture and pinch listeners are inner classes acting on this view's fields.
			// onTouchEvent feeds both detectors and falls back to the default handling once
			// releaseBitmaps has cleared them.
			gestureDetector = new GestureDetector(context, new GestureHandler(this));
			gestureDetector.setIsLongpressEnabled(true);
			scaleDetector = new ScaleGestureDetector(context, new ScaleHandler(this));

            // Refresh mode 1 sets both flags, mode 2 sets only zoomEnabled and mode 3 only
            // redrawPending; any other mode clears both.
            this.zoomEnabled = ClientConfiguration.getInstance().getRefreshMode() == 1 ||
					ClientConfiguration.getInstance().getRefreshMode() == 2;
            this.redrawPending = ClientConfiguration.getInstance().getRefreshMode() == 1 ||
                    ClientConfiguration.getInstance().getRefreshMode() == 3;
            // Cursor shape, blink style, blink period and clipboard mode are read from the
            // settings only here, so later setting changes do not reach this view.
            this.cursorShape = ClientConfiguration.getInstance().getCursorType();
            this.blinkMethod = ClientConfiguration.getInstance().getBlinkMethod();
            this.blinkDelay = ClientConfiguration.getInstance().getBlinkRate();
            this.clipboardMode = ClientConfiguration.getInstance().getClipboardMode();

            // execute_program expects a six digit hex key code, a comma and the program to run,
            // which may be wrapped in brackets
            String str = ClientConfiguration.getInstance().getExecuteProgram();
            // Example: "12ab34, [app.exe]" gives the key code "12AB34" and the program "app.exe".
            // A value without a comma makes indexOf return −1 and substring throw, which the catch
            // below logs, skipping the rest of the constructor including initializeView.
            if (str.length() > 0) {
            	int cp = str.indexOf(',');
            	String hexCode = str.substring(0, cp).trim().toUpperCase(Locale.US);
            	if (hexCode.length() == 6) {
            		str = str.substring(cp + 1).trim();
            		// After the comma, values of two characters or fewer are ignored and the execute
            		// key code and program stay empty.
            		if (str.length() > 2) {
            			if (str.startsWith("["))
            				str = str.substring(1);
            			if (str.endsWith("]"))
            				str = str.substring(0, str.length() - 1);
            			executeKeyCode = hexCode; executeProgram = str;
            		}
            	}
            }

			// The extra button bar is built only with extended function keys enabled, starting
			// from key group 0; the bar and its scroller are made non-focusable.
			if (!menuInitialized) {
				ViewGroup scrollable = (ViewGroup) getActivity().findViewById(R.id.sessionLayoutScrollButtons);
				ViewGroup panel = (ViewGroup) getActivity().findViewById(R.id.sessionLayoutButtonBar);
				if (ClientConfiguration.getInstance().getExtFuncKeys() == 1) {
					TalteLorExtKeysINI.getInstance().setGroup(0);
					scrollable.setFocusable(false);
					panel.setFocusable(false);
					loadButtonBar();
					scrollable.setVisibility(View.VISIBLE);
				} else
					scrollable.setVisibility(View.GONE);
				menuInitialized = true;
			}

			// A canvas colour other than the default is six hex digits rrggbb, so "102030" gives
			// rgb(16, 32, 48). initializeView later calls setColorSupport, which assigns
			// backgroundColor again.
			String canvas = ClientConfiguration.getInstance().getCanvasColor();
			if (!canvas.equals(DeviceSetting.DEV_CANVAS_COLOR.getDefaultValue())) {
				int r, g, b;
				r = Integer.parseInt(canvas.substring(0, 2), 16);
				g = Integer.parseInt(canvas.substring(2, 4), 16);
				b = Integer.parseInt(canvas.substring(4, 6), 16);
				backgroundColor = Color.rgb(r, g, b);
			}

			if (ClientConfiguration.getInstance().getRowDoubling() == 1)
				this.doubledRows = true;
			// Runs last because it sizes the grid and bitmaps from the settings read above and may
			// start the connection.
			initializeView();
		} catch (Exception ex) {FileLogger.getInstance().write("[e] Exception in TalteLorClientSessionView.Constructor(): " + ex.getMessage());}
	}
	
	// ---------------------------------------------------------------------------------------------------------------------------------------
	private void initializeSessionPanel() {
		try {
			// Blinking stops while the arrays and bitmaps are replaced, so the blinker does not
			// draw from half-built state; initializeView or the connected startup thread turns it
			// back on.
			if (blinker != null)
				blinker.setBlinking(false);
			
			// Type 0 removes every GUI element and any background image, static or not, and blanks
			// their cells in the old back buffer.
			clearGui(0);
			
			// The grid size comes from the current connection when a connection list is
			// configured, otherwise from the fixed sizes for session font 1 or 2.
			if (ClientConfiguration.getInstance().getMaxConnections() > 0) {
                setSessionRows (ConnectionSettings.getInstance().getRows(SessionIni.getInstance().getNumber()));
                setSessionCols (ConnectionSettings.getInstance().getColumns(SessionIni.getInstance().getNumber()));
			} else {
		        if (SessionIni.getInstance().getFont() == 1) {
                    setSessionRows (ClientConfiguration.getInstance().getFixedRowsSession1());
                    setSessionCols (ClientConfiguration.getInstance().getFixedColsSession1());
		        }
		        else {
                    setSessionRows (ClientConfiguration.getInstance().getFixedRowsSession2());
                    setSessionCols (ClientConfiguration.getInstance().getFixedColsSession2());
			    }
			}

            this.screenCursorPosition = 0;
            this.cursorColor = Color.BLACK;
			// Sets the monochrome or colour defaults and the surface clear colour.
			setColorSupport(ClientConfiguration.getInstance().getColorSupport() == 1);
			
			// Every cell array has normalized columns × rows entries, for example 80 × 25 = 2000,
			// whether or not rows are doubled; the back arrays get the same length so
			// backbufferCopy can copy cellCount entries.
			screenChars = new char[getSessionColsNormalized()*getSessionRowsNormalized()];
			foregroundColors = new int[screenChars.length];
			backgroundColors = new int[screenChars.length];
			boldFlags = new boolean[screenChars.length];
			cellItalicFlags = new boolean[screenChars.length];
			cellDirtyFlags = new boolean[screenChars.length];
			blinkFlags = new boolean[screenChars.length];
			bold = new boolean[screenChars.length];
            cellBlinkFlags = new boolean[screenChars.length];
            backChars = new char[screenChars.length];
            backForeground = new int[screenChars.length];
            backBackground = new int[screenChars.length];
            backBold = new boolean[screenChars.length];
            backItalic = new boolean[screenChars.length];
            backUnderline = new boolean[screenChars.length];
            backBlink = new boolean[screenChars.length];
            backInverse = new boolean[screenChars.length];

            this.cellCount = screenChars.length;
            // The fresh screen is copied to the back buffer, and then every back background is set
            // to 0 below. Unless the standard background is 0, each cell now differs from its back
            // copy, so the next drawSessionScreen paints the whole grid once.
            resetScreenData();
            backbufferCopy();

			for (int i = 0; i < cellCount; i++)
				backBackground[i] = 0;

            // configure the font metrics
            buildSessionPanel_Configure();
            
            // Old bitmaps are recycled before new ones are made at the new canvas size, and their
            // canvases are rebuilt right after, since a canvas on a recycled bitmap can no longer
            // be drawn to.
            if (frameBitmap != null) {
            	frameBitmap.recycle(); 
            	frameBitmap = null;
            }
            
            // ARGB_8888 uses four bytes per pixel, so a 2160 × 1375 canvas takes about 11.9 MB,
            // and three such bitmaps are kept.
            frameBitmap = Bitmap.createBitmap(canvasWidth, canvasHeight, Bitmap.Config.ARGB_8888);
            clipRect = new Rect(0, 0, canvasWidth, canvasHeight);

            if (frameCanvas != null) {
   	            frameCanvas = null;
            }
            frameCanvas = new Canvas(frameBitmap);
            
            if (backBitmap != null) {
            	backBitmap.recycle();
            	backBitmap = null;
            }
            
            // Cell layer used in background image mode; see drawSessionScreen.
            backBitmap = Bitmap.createBitmap(canvasWidth, canvasHeight, Bitmap.Config.ARGB_8888);
            if (backCanvas != null) {
            	backCanvas = null;
            }
            backCanvas = new Canvas(backBitmap);

            if (backgroundBitmap != null) {
            	backgroundBitmap.recycle();
            	backgroundBitmap = null;
            }
            // Tile layer; drawSmartTiles clears it to transparent before each tile pass.
            backgroundBitmap = Bitmap.createBitmap(canvasWidth, canvasHeight, Bitmap.Config.ARGB_8888);

            if (backgroundCanvas != null) {
   	            backgroundCanvas = null;
            }
            backgroundCanvas = new Canvas(backgroundBitmap);

            // Menu bar settings 0 and 2 hide a menu bar that is currently showing; toggleMenuBar
            // posts the change to the UI thread.
            if ((ClientConfiguration.getInstance().getShowMenubar() == 0) || (ClientConfiguration.getInstance().getShowMenubar() == 2)) {
                RelativeLayout menuBar = (RelativeLayout)getActivity().findViewById(R.id.sessionLayoutMenuBar);
                if (menuBar.getVisibility() == View.VISIBLE)
            	    toggleMenuBar();
            }
            
			setWillNotDraw(false);
			TalteLorClientSessionView.this.bringToFront();
			TalteLorClientSessionView.this.requestLayout();
			
		}catch(Exception ex) {FileLogger.getInstance().write("[e] Exception in TalteLorClientSessionView.buildSessionPanel_Initialize(): " + ex);}
	}
	// ---------------------------------------------------------------------------------------------------------------------------------------
	private void buildSessionPanel_Configure() {

		try {
			FileLogger.getInstance().debug("[i] buildSessionPanel_Configure() is running.");
		
			setViewDimensions();

            // The rotation comes from the default display; when the client reports a shifted
            // rotation one quarter turn is added, so ROTATION_0 counts as ROTATION_90 and the
            // session is treated as landscape.
            int displayRotation = this.getActivity().getWindowManager().getDefaultDisplay().getRotation();
            if (TalteLor.isRotationShifted())
            	displayRotation = (displayRotation + 1) % 4;
			FileLogger.getInstance().debug("[i] TalteLorClientSessionView.buildSessionPanel_Configure() getDefaultDisplay().getRotation() returns " + displayRotation);
            if (displayRotation == Surface.ROTATION_90 || displayRotation == Surface.ROTATION_270) {
            	FileLogger.getInstance().debug("[i] TalteLorClientSessionView.buildSessionPanel_Configure() detects landscape orientation.");
                this.orientation = ORIENTATION_LANDSCAPE;
            } else {
            	FileLogger.getInstance().debug("[i] TalteLorClientSessionView.buildSessionPanel_Configure() detects portrait orientation.");
                this.orientation = ORIENTATION_PORTRAIT;
            }

            canvasHeight = 0;
            canvasWidth = 0;
            
			// calculate canvas dimensions
			Paint textPaint = new Paint();
			textPaint.setTypeface(getSessionTypeFace());
			Rect r = new Rect();
			textPaint.setTextSize(textSize);
			if (ClientConfiguration.getInstance().getFontWeight().equals("bold"))
				textPaint.setFakeBoldText(true);
			else
				textPaint.setFakeBoldText(false);
			// Cell width is the measured width of "W"; cell height is |ascent| + descent, each
			// truncated to an integer. With an ascent of −44.6 and a descent of 11.7 the height is
			// 44 + 11 = 55 before the configured padding is added.
			textPaint.getTextBounds("W", 0, 1, r);
			this.cellHeight = (int)Math.abs(textPaint.ascent()) + (int) textPaint.descent();
			this.cellWidth = r.width();
			this.cellHeight += ClientConfiguration.getInstance().getCellHeightPadding();
			this.cellWidth += ClientConfiguration.getInstance().getCellWidthPadding();

			// The canvas uses the doubled dimensions when rows are doubled; for example cells of
			// 27 × 55 with 160 columns and 13 rows give a canvas 4320 wide and 715 high.
			canvasHeight = cellHeight * getSessionRows();
			canvasWidth = cellWidth * getSessionCols();
			
			if (!setupLogged) {
				FileLogger.getInstance().write("[i] -------- session setup -------");
				FileLogger.getInstance().write("[i] Character Dimensions = " + this.cellHeight + " pxls x " + this.cellWidth + " pxls");
				FileLogger.getInstance().write("[i] Session Screen Size  = " + getSessionRows() + " rows x " + getSessionCols() + " cols");
				FileLogger.getInstance().write("[i] Session Canvas Size  = " + canvasHeight + " pxls x " + canvasWidth + " pxls");
				setupLogged = true;
			}
		} catch (Exception ex) {FileLogger.getInstance().write("[e] Exception in TalteLorClientSessionView.buildSessionPanel_Configure(): " + ex);}
	}
	// ---------------------------------------------------------------------------------------------------------------------------------------
	private void configureZoomFactors() {
		FileLogger.getInstance().debug("[i] TalteLorClientSessionView.configureZoomFactors(" + viewHeight + "x" + viewWidth + ")");

		// Does nothing until the canvas has a height, which avoids dividing by zero. Mode 0 fits
		// the height, 1 the width and 7 keeps 1:1; modes 3 to 6 and 8 or more take the larger of
		// height fit and width fit, and any other mode, such as 2, the smaller.
		if (canvasHeight > 0) {
			if (ClientConfiguration.getInstance().getSessionFitsDisplay() == 0)
				UNIT_SCALE = ((float) viewHeight / (float) canvasHeight);
			else if (ClientConfiguration.getInstance().getSessionFitsDisplay() == 1)
				UNIT_SCALE = ((float) viewWidth / (float) canvasWidth);
			else if (ClientConfiguration.getInstance().getSessionFitsDisplay() == 7)
				UNIT_SCALE = 1.0f;
			else if (ClientConfiguration.getInstance().getSessionFitsDisplay() >= 3) {
				// When an opaque keyboard is showing, its height is added to viewHeight before the
				// height fit is computed.
				if (TalteLorKeyboardHandler.getInstance().isKeyboardVisible(session) && !TalteLorKeyboardHandler.getInstance().isTransparent()) {
                float keyboardHeight = TalteLorKeyboardHandler.getInstance().getKeyboardHeight();
					UNIT_SCALE = (((float) viewHeight + keyboardHeight) / (float) canvasHeight);
				}
				else
					UNIT_SCALE = ((float) viewHeight / (float) canvasHeight);
				if ((UNIT_SCALE * (float) canvasWidth) < viewWidth)
					UNIT_SCALE = (float) viewWidth / (float) canvasWidth;
			} else {
				// Example: viewHeight 1600 and canvasHeight 1375 give 1.164, but 1.164 ×
				// canvasWidth 2160 = 2514 exceeds viewWidth 1080, so the scale becomes 1080 / 2160
				// = 0.5.
				if (TalteLorKeyboardHandler.getInstance().isKeyboardVisible(session)  && !TalteLorKeyboardHandler.getInstance().isTransparent()) {
                float keyboardHeight = TalteLorKeyboardHandler.getInstance().getKeyboardHeight();
					UNIT_SCALE = (((float) viewHeight + keyboardHeight) / (float) canvasHeight);
				}
				else
					UNIT_SCALE = ((float) viewHeight / (float) canvasHeight);

				if ((UNIT_SCALE * (float) canvasWidth) > viewWidth)
					UNIT_SCALE = (float) viewWidth / (float) canvasWidth;
			}
			DOUBLE_SCALE = UNIT_SCALE * DEFAULT_ZOOM;
			MAX_ZOOM = DOUBLE_SCALE * DEFAULT_ZOOM;
			minZoom = UNIT_SCALE / DEFAULT_ZOOM;
		}
	}

    /**
     * Draws one blink phase of the cursor and of blinking cells straight onto frameCanvas and
     * posts the frame. Only those cells are drawn, not the full grid; BlinkerThread calls it while
     * holding the lock.
     */
    private void blinkSessionLayer() {
		if (frameCanvas == null)
		{
			FileLogger.getInstance().write("[i] TalteLorClientSessionView.blinkSessionLayer() sessionViewCanvas is null. Exiting.");
			return;
		}
		
		// While the session reports enabled, which the log treats as the activity being in the
		// background, nothing is drawn and dirtyFlag records the skip; only the first skip of a
		// run is logged.
		if (session.getEnabled()) {
			if (!dirtyFlag)
				FileLogger.getInstance().debug("[i] TalteLorClientSessionView.blinkSessionLayer() Activity is in background. Exiting.");
			dirtyFlag = true;
			return;
		}
		else
			dirtyFlag = false;

		try {
			Paint textPaint = new Paint();
			Paint rectPaint = new Paint();
			textPaint.setStyle(Paint.Style.FILL);
			rectPaint.setStyle(Paint.Style.FILL);
			textPaint.setAntiAlias(true);
			textPaint.setTextSize(textSize);
			textPaint.setTypeface(getSessionTypeFace());
			textPaint.setFakeBoldText(false);
			RectF rect;
			int screenPos = getCursorPos();
			// Cursor style: the configured shape unless it is 0, then the host type;
			// drawSessionScreen prefers the host type instead.
			int type = (cursorShape == 0 ? cursorType : cursorShape);
			
		    // Linked mode replaces the cursor with a one-cell marker in the last column of the
		    // first row, alternating white on black and black on white each phase; it shows "*" in
		    // client state 4 and "!" otherwise.
		    if (cursorLocked) {
			    // With zero columns the index is −1 and nothing is drawn.
			    if ((screenPos = (getSessionCols()-1) ) < 0)
				    return;
			    int row = (screenPos / getSessionCols());
			    int col = (screenPos - (getSessionCols()*row));
			    float top = Math.round(row * cellHeight);
			    float left = Math.round(col * cellWidth);
			    // Text is drawn at bottom + cellHeight, which places the baseline baselineOffset
			    // pixels above the bottom edge of the cell.
			    float bottom = top - baselineOffset;
			    rect = new RectF(left, top, left + cellWidth, top + cellHeight);
			    if (cursorBlinkOn) {
				    rectPaint.setColor(Color.WHITE);
				    textPaint.setColor(Color.BLACK);
			    }
			    else {
				    rectPaint.setColor(Color.BLACK);
				    textPaint.setColor(Color.WHITE);
			    }
			    frameCanvas.drawRect(rect, rectPaint);
			    if (TalteLor.getClientState() == 4)
			        frameCanvas.drawText("*", left, bottom + cellHeight, textPaint);
			    else
			    	frameCanvas.drawText("!", left, bottom + cellHeight, textPaint);
		    }
		    else if (type != 3 || isCursorInGUIField()){
                if (screenPos < 0)
                	return;

                if (!checkGuiCursor(cursorBlinkOn)) {
					// Example: cursorPos 170 on 80 columns is row 2, column 10; with one combining
					// mark earlier in that row it is drawn at column 9, where drawSessionScreen
					// placed the character.
					int row = (screenPos / getSessionCols());
					int col = (screenPos - (getSessionCols() * row));
					col -= countFieldsBefore(screenPos);
					float top = Math.round(row * cellHeight);
					float left = Math.round(col * cellWidth);
					float bottom = top - baselineOffset;
					rect = new RectF(left, top, left + cellWidth, top + cellHeight);
					Rect r = new Rect((int) left, (int) top, (int) left + cellWidth, (int) top + cellHeight);
					if (cursorBlinkOn) {
						// On phase, style 1: a solid block, white unless the cell's effective
						// background (its text colour when inverted) is white, in which case
						// black.
						if (type == 1) {
							rectPaint.setColor(Color.WHITE);
							if ((!isItalic(screenPos) && getScreenColor(screenPos) == Color.WHITE) || (isItalic(screenPos) && getForegroundColor(screenPos) == Color.WHITE))
								rectPaint.setColor(Color.BLACK);
							frameCanvas.drawRect(rect, rectPaint);
						} else {
							// Other styles: the rectangle uses the paint's default colour, opaque
							// black, and the character goes over it in white, underlined.
							frameCanvas.drawRect(rect, rectPaint);
							textPaint.setColor(Color.WHITE);
							textPaint.setUnderlineText(true);
							frameCanvas.drawText(getScreenChar2(screenPos), left, bottom + cellHeight, textPaint);
						}
					} else {
						// Off phase: the cell is restored with its own colours, or with the
						// background image slice when one is set, with underline and bold as
						// drawSessionScreen applies them.
						if (isItalic(screenPos)) {
							textPaint.setColor(getScreenColor(screenPos));
							rectPaint.setColor(getForegroundColor(screenPos));
						} else {
							textPaint.setColor(getForegroundColor(screenPos));
							rectPaint.setColor(getScreenColor(screenPos));
						}
						if (!cursorBlinkOn && background != null)
							frameCanvas.drawBitmap(background.getBitmap(), r, rect, null);
						else
							frameCanvas.drawRect(rect, rectPaint);
						textPaint.setUnderlineText(isReverse(screenPos));
						if (isDirty(screenPos))
							textPaint.setFakeBoldText(true);
						frameCanvas.drawText(getScreenChar2(screenPos), left, bottom + cellHeight, textPaint);
                        // A combining mark right after the cursor cell is drawn again one column
                        // to the right of the restored character.
                        if (isFieldAt(screenPos+1)) {
                            left = Math.round((col + 1)* cellWidth);
                            frameCanvas.drawText(getScreenChar2(screenPos+1), left, bottom + cellHeight, textPaint);
                        }
					}
			    }
		    }
		    
		    // Blinking cells are skipped in linked mode. Each flagged cell is redrawn in full
		    // every phase at its unshifted column.
		    if (!cursorLocked) {
			    for (int i = 0; i <= cellCount-1; i++)
			    	if (cellBlinkFlags[i]) {
                        int row = (i / getSessionCols());
                        int col = (i - (getSessionCols() * row));
                        float top = Math.round(row * cellHeight);
                        float left = Math.round(col * cellWidth);
                        float bottom = top - baselineOffset;
                        rect = new RectF(left, top, left + cellWidth, top + cellHeight);
                        if (cursorBlinkOn) {
                            if (isItalic(i)) {
                                textPaint.setColor(getScreenColor(i));
                                rectPaint.setColor(getForegroundColor(i));
                            } else {
                                textPaint.setColor(getForegroundColor(i));
                                rectPaint.setColor(getScreenColor(i));
                            }
                            // blinkMethod 0 hides the text by filling with the cell background;
                            // any other method draws the text with text and fill colours
                            // exchanged.
                            if (blinkMethod == 0)
                                frameCanvas.drawRect(rect, rectPaint);
                            else {
                                if (isItalic(i)) {
                                    textPaint.setColor(getForegroundColor(i));
                                    rectPaint.setColor(getScreenColor(i));
                                } else {
                                    textPaint.setColor(getScreenColor(i));
                                    rectPaint.setColor(getForegroundColor(i));
                                }
                                frameCanvas.drawRect(rect, rectPaint);
                                textPaint.setUnderlineText(isReverse(i));
                                frameCanvas.drawText(getScreenChar2(i), left, bottom + cellHeight, textPaint);
                            }
                        } else {
                            // Off phase draws the cell normally; with a background image set, the
                            // fill colour is transparent.
                            if (isItalic(i)) {
                                textPaint.setColor(getScreenColor(i));
                                if (background == null)
                                    rectPaint.setColor(getForegroundColor(i));
                                else
                                    rectPaint.setColor(Color.TRANSPARENT);
                            } else {
                                textPaint.setColor(getForegroundColor(i));
                                if (background == null)
                                    rectPaint.setColor(getScreenColor(i));
                                else
                                    rectPaint.setColor(Color.TRANSPARENT);
                            }
                            frameCanvas.drawRect(rect, rectPaint);
                            textPaint.setUnderlineText(isReverse(i));
                            frameCanvas.drawText(getScreenChar2(i), left, bottom + cellHeight, textPaint);
                        }
			        }
		    }
		    
		    // Only cells drawn here changed and the back buffer is left alone, so
		    // drawSessionScreen still compares the grid against the last full draw.
		    redrawCanvas();
		}
		catch(Exception ex) {FileLogger.getInstance().write("[e] Exception in TalteLorClientSessionView.blinkSessionLayer(): " +  ex);}
	}

	/**
	 * True when any GUIField has a cursor offset above 0; an exception counts as false.
	 */
	private boolean isCursorInGUIField() {
		try {
			if (guiFields.size() > 0) {
				for (Object o : guiFields) {
					GUIField field = (GUIField) o;
					if (field.getCursorOffset() > 0)
						return true;
				}
			}
		} catch (Exception ex) {FileLogger.getInstance().write("[e] Exception in TalteLorSessionView.isCursorInGUIField: " + ex);}
		return false;
	}

	// ----------------------------------------------------------------------------------------------------------------------
    public class BlinkerThread extends Thread {
        boolean running = true;
        boolean blinking = false;
        /**
         * When set, the next cycle repaints without flipping the phase, so a scroll or zoom
         * redraws the cursor as it was; each cycle clears it.
         */
        boolean skipToggle = false;

        public BlinkerThread() {
            super("TalteLor Blinker Thread");
        }

        protected void shutdown() {
            this.running = false;
        }

        protected void setBlinking(boolean z) {
            this.blinking = z;
        }

        protected void setSkipToggle(boolean z) {
            this.skipToggle = z;
        }

        @Override
        public void run() {
            super.run();
            // With blinking off the loop only sleeps; initializeSessionPanel turns it off while it
            // rebuilds the grid.
            while (this.running) {
                if (this.blinking) {
                    synchronized (TalteLorClientSessionView.this.lock) {
                        if (!this.skipToggle) {
                            TalteLorClientSessionView talteLorClientSessionView = TalteLorClientSessionView.this;
                            talteLorClientSessionView.cursorBlinkOn = !talteLorClientSessionView.cursorBlinkOn;
                        }
                        this.skipToggle = false;
                        TalteLorClientSessionView.this.blinkSessionLayer();
                    }
                }
                try {
                    // An interrupt ends the sleep early and is swallowed, so the next cycle runs
                    // at once; other code uses this to request a repaint.
                    Thread.sleep(TalteLorClientSessionView.this.blinkDelay);
                } catch (InterruptedException ignored) {
                }
            }
        }
    }
	// ----------------------------------------------------------------------------------------------------------------------
	private void disconnectSession() {
		try {
			FileLogger.getInstance().debug("[i] disconnectSession running");
			// Closes the protocol, resets the active port and secure mode, then stops the blinker:
			// shutdown ends its loop and interrupt wakes it from its sleep so it leaves promptly.
			// The field is cleared so exitSession can start a new blinker.
			if (inputHandler != null)
				inputHandler.close();
			TalteLor.setActivePort(0);
			TalteLor.setSecureMode(false);
			if (blinker != null)
				blinker.shutdown();
			if (blinker != null)
				blinker.interrupt();
			blinker = null;
		} catch (Exception ex) {FileLogger.getInstance().write("[e] Exception in TalteLorClientSessionView.disconnectSession(): " + ex);}
	}
	// ----------------------------------------------------------------------------------------------------------------------
	// Call to initiate the animation
	private void startZoomAnimation() {
		// Starts the fling glide: the last drag step is replayed every 50 ms with a weight falling
		// linearly from 1 to 0 over one second, so a step of 20 canvas units moves 15 at 250 ms
		// and 10 at 500 ms.
		animationStartTime = System.currentTimeMillis();
		// The animation window is one ZOOM_ANIMATION_MS long: lastUpdateTime marks its end, so
		// interval below runs from 0 to 1 over 1000 ms.
		lastUpdateTime = animationStartTime + ZOOM_ANIMATION_MS;
        animationStopped = false;

        // A Handler made without a looper argument binds to the calling thread's looper, so this
        // must run on a thread that has one, such as the UI thread that delivers onFling.
        Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (animationStopped)
                    return;
                long time = System.currentTimeMillis();
                float interval = (float) (time - animationStartTime) / (lastUpdateTime - animationStartTime);
                if (interval > 1.0f)
                    return;
                // scale and pan are the horizontal and vertical scroll steps passed to scrollBy,
                // which also clamps the scroll and wakes the blinker to repost.
                float scale = animationStartZoom * (1.0f - interval);
                float pan = animationStartPan * (1.0f - interval);
                scrollBy(scale, pan);
                // Reposts every ZOOM_ANIMATION_MS / 20 = 50 ms, giving about 20 steps over the
                // window.
                handler.postDelayed(this,ZOOM_ANIMATION_MS / 20);
            }
        };
        handler.postDelayed(runnable, ZOOM_ANIMATION_MS / 20);
    }

	/**
	 * Repaints the grid incrementally: only cells that differ from the back buffer, the cursor
	 * cell, the pending old cursor cell and the session number cell are drawn, then every GUI
	 * overlay; finally the back buffer is refreshed and the frame posted. redraw calls it while
	 * holding the lock.
	 */
	private void drawSessionScreen()
	{
		Canvas canvas = frameCanvas;
		if (canvas == null)
		{
			FileLogger.getInstance().write("[i] TalteLorClientSessionView.drawSessionScreen() sessionViewCanvas is null. Exiting.");
			return;
		}
		try
		{
			// Status line text view for the session number, used when sessionNumberDisplay is not
			// 0.
			TextView sessionIndicator = (TextView) getActivity().findViewById(com.taltelor.AndroidClient.R.id.oiaSESSION);
			CursorImageProvider background = this.background;
			if (background != null)
			{
				Bitmap bitmap = background.getBitmap();
				if (bitmap != null)
				{
					// cells are drawn onto the layer, which is put over the background at the end
					canvas = backCanvas;
					// The background is copied over the whole frame on every pass; cells not
					// repainted now still show because backBitmap keeps them and is laid over the
					// frame at the end.
					frameCanvas.drawBitmap(bitmap, 0.0F, 0.0F, null);
				}
			}
			Paint textPaint = new Paint();
			Paint fillPaint = new Paint();
			Paint.Style style = Paint.Style.FILL;
			textPaint.setStyle(style);
			fillPaint.setStyle(style);
			fillPaint.setAntiAlias(false);
			textPaint.setAntiAlias(true);
			textPaint.setTextSize(textSize);
			textPaint.setTypeface(getSessionTypeFace());
			textPaint.setFakeBoldText(false);
			// With centre alignment every x passed to drawText below is the middle of the cell,
			// left + cellWidth / 2.
			textPaint.setTextAlign(Paint.Align.CENTER);
			int cursorPos = getCursorPos();
			// The host cursor type wins unless it is 0; shape 3 means no text cursor is drawn in
			// this pass.
			int shape = cursorType;
			if (shape == 0)
			{
				shape = cursorShape;
			}
			// The cursor cell is drawn anyway, so a pending old position equal to it is dropped.
			if (cursorPos == redrawPosition)
			{
				redrawPosition = -1;
			}
			boolean showSessionNumber;
			// The session number is shown only in session number mode 1, while the alternate
			// session is live and a server number of 0 or more is set.
			if (ClientConfiguration.getInstance().getSessionNumberMode() == 1 && TalteLor.isAlternateSessionLive()
					&& ClientConfiguration.getInstance().getServerNumber() >= 0)
			{
				showSessionNumber = true;
			}
			else
			{
				showSessionNumber = false;
			}
			// Last Thai text drawn and its position, kept so a combining mark at the start of the
			// next row can be drawn together with it.
			String thaiText = "";
			int currentRow = 0;
			boolean rowDrawn = false;
			float thaiX = -1.0F;
			float thaiY = -1.0F;
			// Runs to cellCount inclusive so the row-change handling also closes the last row
			// before the break below.
			for (int pos = 0; pos < cellCount + 1; pos++)
			{
				int row = pos / getSessionCols();
				if (row != currentRow)
				{
					// Characters after combining marks are drawn that many columns to the left,
					// which leaves cells at the end of the row uncovered; they are filled here
					// with the background of the row's last cell. Example: two marks in an
					// 80-column row fill columns 78 and 79.
					if (rowDrawn)
					{
						// clear the cells left free at the end of the row by shifted characters
						int lastPos = pos - 1;
						int shift = countFieldsBefore(lastPos);
						if (shift != 0)
						{
							int firstColumn = getSessionCols() - shift;
							float left = Math.round((float) cellWidth * firstColumn);
							float right = Math.round((float) cellWidth * getSessionCols());
							if (left < right)
							{
								float top = Math.round((float) cellHeight * currentRow);
								float bottom = Math.round(cellHeight + top);
								if (this.background == null)
								{
									fillPaint.setColor(getScreenColor(lastPos));
								}
								else
								{
									fillPaint.setColor(0);
								}
								canvas.drawRect(new RectF(left, top, right, bottom), fillPaint);
							}
						}
					}
					currentRow = row;
					rowDrawn = false;
				}
				if (pos >= cellCount)
				{
					break;
				}
				// A cell is drawn when it changed, holds the cursor, is the pending old cursor
				// cell, or is the last cell while the session number is shown.
				if (isCellChanged(pos) || pos == cursorPos || pos == redrawPosition || pos == cellCount - 1 && showSessionNumber)
				{
					if (pos == redrawPosition)
					{
						redrawPosition = -1;
					}
					// Inverted cells swap text and fill colours; with a background image the fill
					// is transparent and the image slice is copied instead.
					if (isItalic(pos))
					{
						textPaint.setColor(getScreenColor(pos));
						if (this.background == null)
						{
							fillPaint.setColor(getForegroundColor(pos));
						}
						else
						{
							fillPaint.setColor(0);
						}
					}
					else
					{
						textPaint.setColor(getForegroundColor(pos));
						if (this.background == null)
						{
							fillPaint.setColor(getScreenColor(pos));
						}
						else
						{
							fillPaint.setColor(0);
						}
					}
					int cellRow = pos / getSessionCols();
					// The column is reduced by the shift at this position so characters after
					// combining marks line up with the cells they occupy on screen.
					int cellColumn = pos - getSessionCols() * cellRow - countFieldsBefore(pos);
					float top = Math.round((float) cellHeight * cellRow);
					float left = Math.round((float) cellWidth * cellColumn);
					float textTop = top - baselineOffset;
					RectF cellRect = new RectF(left, top, cellWidth + left, cellHeight + top);
					int leftPx = (int) left;
					int topPx = (int) top;
					Rect sourceRect = new Rect(leftPx, topPx, cellWidth + leftPx, cellHeight + topPx);
					// Labelled block so the in-cell session number can skip the cursor and text
					// drawing for that cell.
					drawCell:
					{
						if (pos == cellCount - 1 && showSessionNumber)
						{
							// Example: session number 12 widens the fill one cell to the left and
							// moves the text half a cell left so both digits fit. -1 and -16777216
							// are opaque white and opaque black in ARGB.
							if (sessionNumberDisplay == 0)
							{
								// the session number is drawn in the last cell of the screen
								float textX = left + cellWidth / 2;
								int sessionNumber = SessionIni.getInstance().getNumber();
								if (sessionNumber > 9)
								{
									float rectLeft = cellRect.left;
									int width = cellWidth;
									cellRect.left = rectLeft - width;
									textX -= (float) (width / 2);
								}
								fillPaint.setColor(-1);
								textPaint.setColor(-16777216);
								canvas.drawRect(cellRect, fillPaint);
								canvas.drawText(Integer.toString(sessionNumber), textX, textTop + cellHeight, textPaint);
								break drawCell;
							}
							// Other display modes update the status text view, which is only done
							// on the main thread; from any other thread the update is skipped. The
							// cell itself still gets its background here and its normal contents
							// below.
							if (Looper.myLooper() == Looper.getMainLooper())
							{
								sessionIndicator.setText(Integer.toString(SessionIni.getInstance().getNumber()));
								sessionIndicator.invalidate();
							}
							fillPaint.setColor(getScreenColor(pos));
							canvas.drawRect(cellRect, fillPaint);
						}
						// The cursor is drawn here only in the on phase, for shapes other than 3,
						// and not while it sits under a tile, button or label; otherwise the cell
						// is drawn normally.
						if (pos == cursorPos && cursorBlinkOn && (shape != 3 && !isCursorUnderGUIElement(false)))
						{
							if (shape == 1)
							{
								fillPaint.setColor(-1);
								if (!isItalic(pos) && getScreenColor(pos) == -1
										|| isItalic(pos) && getForegroundColor(pos) == -1)
								{
									fillPaint.setColor(-16777216);
								}
								canvas.drawRect(cellRect, fillPaint);
							}
							else
							{
								// Underline style: fillPaint still holds the cell background, or
								// transparent with an image, and the character goes over it in
								// white, underlined.
								canvas.drawRect(cellRect, fillPaint);
								textPaint.setColor(-1);
								textPaint.setUnderlineText(true);
								if (isDirty(pos))
								{
									textPaint.setFakeBoldText(true);
								}
								canvas.drawText(getScreenChar2(pos), left + cellWidth / 2, textTop + cellHeight, textPaint);
								textPaint.setFakeBoldText(false);
							}
						}
						else
						{
							CursorImageProvider cellBackground = this.background;
							if (cellBackground != null)
							{
								// With a background image the cell gets the matching slice of the
								// image instead of a plain fill, so the text sits on the picture.
								canvas.drawBitmap(cellBackground.getBitmap(), sourceRect, cellRect, null);
							}
							else
							{
								canvas.drawRect(cellRect, fillPaint);
							}
							textPaint.setUnderlineText(isReverse(pos));
							if (isDirty(pos))
							{
								textPaint.setFakeBoldText(true);
							}
							String text = getScreenChar2(pos);
							int rowEnd = (cellRow + 1) * getSessionCols();
							// combining characters at the start of a row are drawn with the Thai text before them
							if (pos == rowEnd - getSessionCols() && isFieldAt(pos) && thaiText.length() > 0
									&& thaiX >= 0.0F && thaiY >= 0.0F)
							{
								canvas.drawText(thaiText + getScreenChar2(pos), thaiX + cellWidth / 2, thaiY + cellHeight, textPaint);
								thaiText = "";
								thaiX = -1.0F;
								thaiY = -1.0F;
							}
							// Combining marks that follow in the same row are appended and pos is
							// advanced past them, so base and marks are drawn in one call at the
							// base cell and not again. Example: a base with two marks is one
							// drawText, and the loop resumes three cells later.
							for (int next = pos + 1; next < rowEnd && isFieldAt(next); next++)
							{
								text = text + getScreenChar2(next);
								pos++;
							}
							canvas.drawText(text, cellWidth / 2 + left, cellHeight + textTop, textPaint);
							if (Character.UnicodeBlock.of(text.charAt(0)) == Character.UnicodeBlock.THAI)
							{
								thaiX = left;
								thaiText = text;
								thaiY = textTop;
							}
							textPaint.setFakeBoldText(false);
						}
					}
					// Marks the row as drawn so the trailing-cell fill runs when the row ends.
					rowDrawn = true;
				}
			}
			if (this.background != null)
			{
				frameCanvas.drawBitmap(backBitmap, 0.0F, 0.0F, null);
			}
			// GUI elements are rendered after the cell layer is placed, so labels, tiles, images,
			// buttons and menu blocks appear over the text in that order, with menu blocks on top.
			if (coloredLabels.size() > 0)
			{
				for (GUILabel link : (ArrayList<GUILabel>) coloredLabels)
				{
					link.renderLabel();
				}
			}
			if (guiScreens.size() > 0)
			{
				for (TileButton tile : guiScreens)
				{
					tile.render();
				}
			}
			if (boldRegions.size() > 0)
			{
				for (TerminalImage image : (ArrayList<TerminalImage>) boldRegions)
				{
					image.renderImage();
				}
			}
			if (buttons.size() > 0)
			{
				for (GraphicalButton button : buttons)
				{
					button.render();
				}
			}
			if (menuBlocks.size() > 0)
			{
				for (GUIMenuBlock list : (ArrayList<GUIMenuBlock>) menuBlocks)
				{
					list.renderMenuBlock();
				}
			}
			// The back buffer now matches the live grid, so the next pass redraws only new
			// changes; GUI overlays are redrawn on every pass regardless.
			backbufferCopy();
			postCanvas();
			return;
		}
		catch (Exception e)
		{
			FileLogger.getInstance().write("[e] Exception in TalteLorClientSessionView.drawSessionScreen(): " + e);
		}
	}

	/**
	 * Turns a confirmed tap into a GUI action or a host mouse event, only in client state 1. The
	 * touch becomes a 1-based cell, and taps past the last column or row are ignored.
	 */
	private void processGUITouch(MotionEvent event)
	{
		int mode = TalteLor.getClientState();
		int minimumColumn = 1;
		if (mode == 1)
		{
			// Example: an adjusted x of 300 with cellWidth 27 at zoom 0.5 gives 300 / 13.5 = 22.2,
			// so column 23; getTouchX has already added the scroll offset.
			int column = (int) (getTouchX(event) / (cellWidth * getZoomScale())) + 1;
			if (column <= 0)
			{
				column = 1;
			}
			if (column <= getSessionCols())
			{
				int row = (int) (getTouchY(event) / (cellHeight * getZoomScale())) + 1;
				if (row <= 0)
				{
					row = 1;
				}
				if (row <= getSessionRows())
				{
					// A hit on a button sends its action and a hit on a tile its link; any other
					// element, such as a menu block, yields an empty mnemonic and nothing happens.
					Object element = findElementAt(column, row, false);
					if (element != null)
					{
						String mnemonic;
						if (element.getClass() == GraphicalButton.class)
						{
							mnemonic = ((GraphicalButton) element).getAction();
						}
						else if (element.getClass() == TileButton.class)
						{
							mnemonic = ((TileButton) element).getLink();
						}
						else
						{
							mnemonic = "";
						}
						if (mnemonic.length() > 0)
						{
							FileLogger.getInstance()
									.debug("[i] TalteLorClientSessionView.processGUITouch() is processing GUI Element Mnemonic: "
									+ mnemonic);
							AccuSpeechManager.getInstance().notifyInput();
							// Client-side mnemonics are handled locally; anything else goes to the
							// host as a command.
							if (!TalteLor.processClientMnemonics(this, mnemonic))
							{
								inputHandler.sendCommand(mnemonic);
							}
						}
					}
					else
					{
						FileLogger.getInstance()
								.debug("[i] TalteLorClientSessionView.processGUITouch() is sending eSP_Mouse_Event(" + column
								+ ", " + row + ").");
						// With no element under the finger the host receives a mouse event at the
						// 1-based cell.
						AccuSpeechManager.getInstance().notifyInput();
						inputHandler.sendMouseEvent(column, row);
					}
				}
			}
		}
	}

	/**
	 * Builds a server menu from the first ten server slots that have names, or connects at once
	 * when exactly one does. Menu positions are packed, and serverIndexes maps each position back
	 * to its slot.
	 */
	private void processServersMenu()
	{
		try
		{
			int[] serverIndexes = new int[10];
			for (int i = 0; i < 10; i++)
			{
				serverIndexes[i] = -1;
			}
			TalteLorMenu menu = new TalteLorMenu(ServersIni.getInstance().getServerCount(), "Select a Server");
			StringBuffer buffer = new StringBuffer();
			int count = 0;
			// Example: names in slots 0 and 3 give the list "A,B", serverIndexes starting 0, 3,
			// and a count of 2.
			for (int server = 0; server < 10; server++)
			{
				if (ServersIni.getInstance().getName(server).length() > 0)
				{
					int next = count + 1;
					if (buffer.length() > 0)
					{
						buffer.append(',');
					}
					buffer.append(ServersIni.getInstance().getName(server));
					serverIndexes[count] = server;
					count = next;
				}
			}
			// A single server is used directly through its slot index.
			if (count == 1)
			{
				processServersMenuResult(serverIndexes[0]);
			}
			else
			{
				// An optional quit item is appended with its number, for example ",3=Quit" after
				// two servers.
				if (ServersIni.getInstance().isAllowQuit())
				{
					count++;
					buffer.append("," + count + "=Quit");
				}
				menu.addItems(count, buffer.toString());
				String prompt = "Select a Server.";
				// The spoken prompt follows the language setting; values without their own text
				// keep the English prompt.
				int language = ClientConfiguration.getInstance().getLanguage();
				if (language != 2)
				{
					if (language != 3)
					{
						if (language != 4)
						{
							if (language == 5)
							{
								prompt = "Seleccione una computadora.";
							}
						}
						else
						{
							prompt = "Vorw\uffe4hlen Sie einen Computer n.";
						}
					}
					else
					{
						prompt = "Selezioni un calcolatore.";
					}
				}
				else
				{
					prompt = "Choisissez un ordinateur.";
				}
				TalteLor.ttsSpeak(prompt, false, false);
				// The choice comes back through the menu under the tag "XXX".
				menu.executeMenu(this, inputHandler, "XXX");
			}
		}
		catch (Exception e)
		{
			FileLogger.getInstance().write("[e] Exception in TalteLorClientSessionView.processServersMenu(): " + e);
		}
	}

	/**
	 * Maps a colour name from the settings to an ARGB int equal to the android.graphics.Color
	 * constant of that name; BLACK and unknown names give opaque black.
	 */
	private int getScreenColor(String colorName)
	{
		int color = -16777216;
		try
		{
			if (colorName.equals("BLUE"))
			{
				color = -16776961;
			}
			else if (colorName.equals("CYAN"))
			{
				color = -16711681;
			}
			else if (colorName.equals("GRAY"))
			{
				color = -7829368;
			}
			else if (colorName.equals("GREEN"))
			{
				color = -16711936;
			}
			else if (colorName.equals("RED"))
			{
				color = -65536;
			}
			else if (colorName.equals("YELLOW"))
			{
				color = -256;
			}
			else if (colorName.equals("WHITE"))
			{
				color = -1;
			}
		}
		catch (Exception e)
		{
			FileLogger.getInstance().write("[e] Exception in TalteLorClientSessionView.getScreenColor(): " + e);
		}
		return color;
	}

	/**
	 * Touch x in zoomed canvas pixels: the screen x plus the scroll shifted by the zoom. Example:
	 * x 100 with scrollX −50 at zoom 2 gives 100 + 100 = 200. Fit mode 7 further multiplies by
	 * touchScaleX.
	 */
	private int getTouchX(MotionEvent event)
	{
		int round = Math.round(event.getX() + Math.abs(scrollX) * getZoomScale());
		return ClientConfiguration.getInstance().getSessionFitsDisplay() == 7 ? (int) (round * touchScaleX) : round;
	}

	/**
	 * Vertical counterpart of getTouchX, using scrollY and touchScaleY.
	 */
	private int getTouchY(MotionEvent event)
	{
		int round = Math.round(event.getY() + Math.abs(scrollY) * getZoomScale());
		return ClientConfiguration.getInstance().getSessionFitsDisplay() == 7 ? (int) (round * touchScaleY) : round;
	}

	private int getExitCode()
	{
		return exitCode;
	}

	/**
	 * Derives the menu title from the first screen row using the host's title style: C, L or R
	 * with a length take a centred, left or right slice, and AUTO takes the longest text run. A
	 * parse failure or an empty result gives "SmartMenu".
	 */
	private String getSmartMenuTitle()
	{
		String title = "";
		String titleStyle = inputHandler.getSmartMenuTitleStyle();
		try
		{
			if (titleStyle.length() > 0)
			{
				Locale locale = Locale.US;
				if (titleStyle.toUpperCase(locale).startsWith("C"))
				{
					// centered title of the given length
					int length = Integer.parseInt(titleStyle.substring(1));
					if (length > 0)
					{
						// Example: "C20" on 80 columns reads columns 30 to 49; a length over the
						// width, such as "C100", is replaced by half the width, 40, and reads
						// columns 20 to 59.
						int width = columnCount;
						if (length > width)
						{
							length = width / 2;
						}
						title = new String(screenChars, (width - length) / 2, length).trim();
					}
				}
				else
				{
					boolean startsWith = titleStyle.toUpperCase(locale).startsWith("L");
					int index = 0;
					if (startsWith)
					{
						int length = Integer.parseInt(titleStyle.substring(1));
						if (length > 0)
						{
							int width = columnCount;
							// Lengths over the width are clipped to the width, so "L100" on 80
							// columns reads the whole row.
							int titleLength = length > width ? width : length;
							title = new String(screenChars, 0, titleLength).trim();
						}
					}
					else if (titleStyle.toUpperCase(locale).startsWith("R"))
					{
						int length = Integer.parseInt(titleStyle.substring(1));
						if (length > 0)
						{
							int width = columnCount;
							if (length > width)
							{
								length = width;
							}
							title = new String(screenChars, width - length, length).trim();
						}
					}
					else if (titleStyle.toUpperCase(locale).equals("AUTO"))
					{
						// the longest text of the first row, split at runs of two or more spaces
						String[] parts = new String(screenChars, 0, columnCount).split(" {2,}");
						// Example: "ORDER ENTRY     SCREEN 2" splits at the run of spaces into two
						// parts, and "ORDER ENTRY" wins by length.
						for (; index < parts.length; index++)
						{
							if (parts[index].trim().length() > title.length())
							{
								title = parts[index].trim();
							}
						}
					}
				}
			}
		}
		catch (Exception e)
		{
			FileLogger.getInstance()
					.write("[e] Exception in TalteLorSessionView.getSmartMenuTitle processing Title Style '" + titleStyle + "': "
					+ e);
		}
		return title.length() == 0 ? "SmartMenu" : title;
	}

	private void setViewDimensions()
	{
		try
		{
			viewHeight = getHeight();
			viewWidth = getWidth();
			FileLogger.getInstance().debug("[i] TalteLorClientSessionView.setViewDimensions(" + viewHeight + "x" + viewWidth + ")");
			if (TalteLorKeyboardHandler.getInstance().isKeyboardVisible(getActivity()) && ClientConfiguration.getInstance().getKeyboardMode() == 0)
			{
				// With keyboard mode 0 and the keyboard showing, a fixed 100 pixels is taken off
				// the height.
				viewHeight -= 100;
			}
		}
		catch (Exception e)
		{
			FileLogger.getInstance().write("[e] Exception in TalteLorClientSessionView.setViewDimensions(): " + e);
		}
	}

	/**
	 * Without colour support the text and background come from the configured colour names,
	 * falling back to black on white whenever both name the same colour; with colour support they
	 * are white on black.
	 */
	private void setColorSupport(boolean colorSupport)
	{
		try
		{
			this.colorSupport = colorSupport;
			if (!colorSupport)
			{
				foregroundColor = getScreenColor(ClientConfiguration.getInstance().getForegroundColor());
				int background = backgroundColor = getScreenColor(ClientConfiguration.getInstance().getBackgroundColor());
				if (foregroundColor == background)
				{
					foregroundColor = -16777216;
					backgroundColor = -1;
				}
			}
			else
			{
				foregroundColor = -1;
				backgroundColor = -16777216;
			}
		}
		catch (Exception e)
		{
			FileLogger.getInstance().write("[e] Exception in TalteLorClientSessionView.setColorSupport(): " + e);
		}
	}

	/**
	 * The panel is built and the zoom set before the surface callback is added. The blinker is
	 * created and started before any startup thread, which turns blinking on once connected, and
	 * blinking is enabled here at the end as well.
	 */
	private void initializeView()
	{
		initializeSessionPanel();
		setZoomScale(UNIT_SCALE, true);
		surfaceHolder = getHolder();
		surfaceHolder.addCallback(this);
		FileLogger.getInstance().debug("[i] TalteLorClientSessionView() constructor has added the surfaceholder callback.");
		blinker = new BlinkerThread();
		blinker.start();
		if (TalteLor.getClientState() == 0)
		{
			if (inputHandler == null)
			{
				inputHandler = new SessionInput(this);
			}
			// Only a default server index above 0 starts a session directly; otherwise the server
			// menu is shown, or with no servers a session on slot 0 is started.
			if (ClientConfiguration.getInstance().getServerNumber() > 0)
			{
				renderThread = new SessionStartupThread(false);
				renderThread.start();
			}
			else if (ServersIni.getInstance().getServerCount() > 0)
			{
				processServersMenu();
			}
			else
			{
				SessionIni.getInstance().setIndex(0);
				renderThread = new SessionStartupThread(false);
				renderThread.start();
			}
		}
		blinker.setBlinking(true);
	}

	/** Puts the frame on the surface, scrolled and zoomed, with the SmartTile layer over it while the tiles are shown. */
	private void postCanvas()
	{
		if (!surfaceExists || surfaceHolder == null || frameBitmap == null)
		{
			return;
		}
		// lockCanvas returns null while the surface is not ready, in which case nothing is posted.
		Canvas canvas = surfaceHolder.lockCanvas();
		if (canvas == null)
		{
			return;
		}
		try
		{
			canvas.drawColor(backgroundColor);
			// Scaling before translating makes the scroll offsets canvas units: at zoom 2 a
			// scrollX of −100 puts canvas x 100 at the left edge of the screen.
			canvas.scale(getZoomScale(), getZoomScale());
			canvas.translate(scrollX, scrollY);
			canvas.drawBitmap(frameBitmap, 0.0F, 0.0F, null);
			if (isSmartTilesVisible())
			{
				canvas.drawBitmap(backgroundBitmap, 0.0F, 0.0F, null);
			}
		}
		finally
		{
			// The canvas is unlocked and posted even when drawing throws, so the surface is never
			// left locked.
			surfaceHolder.unlockCanvasAndPost(canvas);
		}
	}

	/** Posts the frame as it is, under the drawing lock. */
	public void redrawCanvas()
	{
		synchronized (lock)
		{
			postCanvas();
		}
	}

	/** Keeps the scroll between 0 and the part of the zoomed canvas that does not fit the view. */
	private void clampScroll()
	{
		float scale = getZoomScale();
		// Example: viewWidth 1080 at scale 1 with canvasWidth 2160 allows scrollX from −1080 to 0;
		// at scale 0.5 the zoomed canvas fits and scrollX is forced to 0.
		scrollX = Math.max(Math.min(0.0F, viewWidth / scale - canvasWidth), Math.min(0.0F, scrollX));
		scrollY = Math.max(Math.min(0.0F, viewHeight / scale - canvasHeight), Math.min(0.0F, scrollY));
	}

	/**
	 * Both detectors see every event, pinch first, and true is returned so the whole gesture
	 * stream reaches this view. After releaseBitmaps has cleared the detectors the default
	 * handling is used.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		if (gestureDetector == null || scaleDetector == null)
		{
			return super.onTouchEvent(event);
		}
		scaleDetector.onTouchEvent(event);
		gestureDetector.onTouchEvent(event);
		// a button or tile shown pressed by onDown/onShowPress is released with the finger
		if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL)
		{
			if (activeButton != null)
			{
				activeButton.setForceHighlight(false);
				activeButton.render();
				activeButton = null;
			}
			if (selectedTile != null || cursorElement != null)
			{
				// Every tile is reset, because onShowPress may have hidden all blended tiles and
				// not only the pressed one.
				for (TileButton tile : guiScreens)
				{
					tile.setPressed(false);
					tile.setHidden(false);
				}
				drawSmartTiles();
				selectedTile = null;
				cursorElement = null;
			}
			redrawCanvas();
		}
		return true;
	}

	/** Shows the menu bar when it is hidden and hides it when it is shown. */
	public void toggleMenuBar()
	{
		// Posted to the UI thread, so it can be called from any thread.
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				RelativeLayout menuBar = (RelativeLayout) getActivity().findViewById(R.id.sessionLayoutMenuBar);
				menuBar.setVisibility(menuBar.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
			}
		});
	}

	/**
	 * The element at a 1-based column and row: a shown tile, else (unless tilesOnly) a button, else
	 * the menu block that starts there; null when there is none.
	 */
	private Object findElementAt(int col, int row, boolean tilesOnly)
	{
		if (isSmartTilesVisible())
		{
			for (TileButton tile : guiScreens)
			{
				// Spans end before start + span, so a tile at column 5 spanning 3 covers columns
				// 5, 6 and 7; tiles are hit only while the tile layer is shown.
				if (col >= tile.getColumn() && col < tile.getColumn() + tile.getColumnSpan() && row >= tile.getRow() && row < tile.getRow() + tile.getRowSpan())
				{
					return tile;
				}
			}
		}
		if (tilesOnly)
		{
			return null;
		}
		// When buttons overlap, the first match in sorted order wins.
		for (GraphicalButton button : buttons)
		{
			if (col >= button.getStartCol() && col < button.getStartCol() + button.getColSpan() && row >= button.getStartRow() && row < button.getStartRow() + button.getRowSpan())
			{
				return button;
			}
		}
		for (Object o : menuBlocks)
		{
			GUIMenuBlock block = (GUIMenuBlock) o;
			if (block.getRow() == col && block.getCol() == row)
			{
				return block;
			}
		}
		return null;
	}

	/** Switches to the other dual session, or to the connection already chosen, on a SessionSwitchThread. */
	public void switchSession()
	{
		if (ClientConfiguration.getInstance().getMaxConnections() == 0)
		{
			SessionIni.getInstance().toggleSession();
		}
		new SessionSwitchThread().start();
	}

	/** Copies the current screen contents into the back buffer. */
	private void backbufferCopy()
	{
		try
		{
			System.arraycopy(screenChars, 0, backChars, 0, cellCount);
			System.arraycopy(foregroundColors, 0, backForeground, 0, cellCount);
			System.arraycopy(backgroundColors, 0, backBackground, 0, cellCount);
			System.arraycopy(boldFlags, 0, backBold, 0, cellCount);
			System.arraycopy(cellItalicFlags, 0, backUnderline, 0, cellCount);
			System.arraycopy(cellDirtyFlags, 0, backInverse, 0, cellCount);
			System.arraycopy(cellBlinkFlags, 0, backBlink, 0, cellCount);
			System.arraycopy(blinkFlags, 0, backItalic, 0, cellCount);
		}
		catch (Exception e)
		{
			FileLogger.getInstance().write("[e] Exception in TalteLorClientSessionView.backbufferCopy(): " + e);
		}
	}

	/** Returns true if the cell differs from its back buffer copy. */
	private boolean isCellChanged(int pos)
	{
		return backChars[pos] != screenChars[pos] || backForeground[pos] != foregroundColors[pos]
				|| backBackground[pos] != backgroundColors[pos] || backBold[pos] != boldFlags[pos]
				|| backUnderline[pos] != cellItalicFlags[pos] || backInverse[pos] != cellDirtyFlags[pos]
				|| backBlink[pos] != cellBlinkFlags[pos] || backItalic[pos] != blinkFlags[pos];
	}

	public boolean hasColorSupport()
	{
		return colorSupport;
	}

	public boolean isCursorUnderGUIElement(boolean skipLists)
	{
		activeListIndex = 1;
		boolean found = false;
		try
		{
			if (guiScreens.size() > 0)
			{
				for (TileButton tile : guiScreens)
				{
					if (cursorRow + 1 >= tile.getRow() && cursorRow + 1 <= tile.getRow() + tile.getRowSpan() - 1
							&& cursorColumn + 1 >= tile.getColumn() && cursorColumn + 1 <= tile.getColumn() + tile.getColumnSpan() - 1)
					{
						found = true;
						break;
					}
				}
			}
			if (!found && buttons.size() > 0)
			{
				for (GraphicalButton button : buttons)
				{
					if (cursorRow + 1 >= button.getStartRow() && cursorRow + 1 <= button.getStartRow() + button.getRowSpan() - 1
							&& cursorColumn + 1 >= button.getStartCol() && cursorColumn + 1 <= button.getStartCol() + button.getColSpan() - 1)
					{
						found = true;
						break;
					}
				}
			}
			if (!found && coloredLabels.size() > 0)
			{
				for (GUILabel link : (ArrayList<GUILabel>) coloredLabels)
				{
					if (cursorRow + 1 >= link.getRow() && cursorRow + 1 <= link.getRow() + link.getRows() - 1
							&& cursorColumn + 1 >= link.getCol() && cursorColumn + 1 <= link.getCol() + link.getCols() - 1)
					{
						found = true;
						break;
					}
				}
			}
		}
		catch (Exception e)
		{
			FileLogger.getInstance().write("[e] Exception in TalteLorSessionView.isCursorUnderGUIElement: " + e);
		}
		return found;
	}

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
        if (backgroundCanvas != null)
            backgroundCanvas = null;
        if (backgroundBitmap != null) {
            backgroundBitmap.recycle();
            backgroundBitmap = null;
        }
        // After shutdown() the blinker leaves its loop at its next check. The sleep of one blinkDelay
        // gives it a cycle to get there. It is not joined or interrupted here.
        if (blinker != null) {
            blinker.shutdown();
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
            fontSize *= 2;
            Button setupButton;
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            for (int myCaptionNo = 1; myCaptionNo <= buttonCount; ++myCaptionNo) {
                String myCaptionKey = TalteLorExtKeysINI.getInstance().getButtonCaption(myCaptionNo);
                String buttonAction = TalteLorExtKeysINI.getInstance().getButtonAction(myCaptionNo);
                if (myCaptionKey.length() > 0 && !buttonAction.equals("[hide]")) {
                    setupButton = new Button(TalteLorClientSessionView.this.getContext());
                    String fontPath = TalteLor.getFontForText(myCaptionKey);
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
                if (myCaptionNo == 1)
                    myH.scrollTo(0, 0);
            }
        } catch (Exception e) {
                FileLogger.getInstance().write("[e] Exception in TalteLorClientSessionView.loadButtonBar(): " + e);
            }
    }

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

    public void addTileButton(int column, int row, int columnSpan, int rowSpan, String label, String link, String fontName, String alignment, int transparency, String textColor, String backgroundColor, String borderColor, boolean autoRepeat, boolean highlight) {
        TileButton tile = new TileButton(column, row, columnSpan, rowSpan, label, link, fontName, alignment, transparency, textColor, backgroundColor, borderColor, autoRepeat, highlight);
        tile.prepareToRenderButton();
        guiScreens.add(tile);
    }

    public void clearTileButtons() {
        guiScreens.clear();
    }

    public void playClickSound()  {
        if (!TalteLor.playSound(5))
            this.playSoundEffect(SoundEffectConstants.CLICK);
    }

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
                backgroundCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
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
            int oCount = ClientConfiguration.getInstance().getMaxConnections();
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
                if (ConnectionSettings.getInstance().getServer(x).length() > 0 && (TalteLor.getClientState() != 1 || TalteLor.getClientState() == 1 && SessionIni.getInstance().getNumber() != x)) {
                    itemCount++;
                    if (myList.length() > 0) {
                        myList.append(',');
                    }
                    String myEntry = ConnectionSettings.getInstance().getName(x);
                    if (!SessionIni.getInstance().getIdFor(x).equals("00000")) {
                        myEntry = myEntry + " (Live)";
                    }
                    myList.append(myEntry);
                    connectionIds[(itemCount - 1)] = x;
                }
            }
            if (itemCount == 0) {
                myList.append("TalteLor Demo Server");
                connectionIds[0] = 0;
            }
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
                if (TalteLor.getClientState() != 1) {
                    if (ClientConfiguration.getInstance().getFullScreen() == 0)
                        getActivity().setTitle("TalteLor Client");
                    FileLogger.getInstance().write("[i] quit connections menu");
                    setExitCode(1);
                    exitSession(ClientConfiguration.getInstance().getAlwaysConnect().equals("2"), false);
                }
            } else {
                if (translateResponse)
                    result = connectionIds[result];
                // Connection 0 is demo mode. It takes its address from the demo_server setting
                // and the fixed port 3006.
                if (result == 0) {
                    ClientConfiguration.getInstance().setServerAddress(ClientConfiguration.getInstance().getDemoServer());
                    ClientConfiguration.getInstance().setServerPort(3006);
                    if (ClientConfiguration.getInstance().getFullScreen() == 0)
                        getActivity().setTitle("TalteLor Client (Demo Mode)");
                } else {
                    int servNo = SessionIni.getInstance().getNumber();
                    SessionIni.getInstance().setNumber(result);
                    if (servNo != result) {
                        TalteLorKeyboardHandler.getInstance().resetKeyboardStyles();
                        TalteLorKeyboardHandler.getInstance().setupKeyboard(session);
                    }
                    SessionIni.getInstance().saveSession();
                    ClientConfiguration.getInstance().setServerAddress(ConnectionSettings.getInstance().getServer(SessionIni.getInstance().getNumber()));
                    ClientConfiguration.getInstance().setServerPort(ConnectionSettings.getInstance().getPort(SessionIni.getInstance().getNumber()));
                    ClientConfiguration.getInstance().saveConfiguration();
                    if (ClientConfiguration.getInstance().getFullScreen() == 0)
                        getActivity().setTitle("TalteLor Client (" + ConnectionSettings.getInstance().getName(result) + ")");
                }
                if (TalteLor.getClientState() == 1) {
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

    public void exitSession(boolean force, boolean showList) {
        try {
            disconnectSession();
            FileLogger.getInstance().write("[i] exitSession() session terminated");
            ImageCache.getInstance().saveCache();
            if (showList)
                clearSmartTileCache2();
            if (force && ClientConfiguration.getInstance().getAlwaysConnect().equals("2")) {
                if (ClientConfiguration.getInstance().getMaxConnections() > 0 || ServersIni.getInstance().getServerCount() > 0) {
                    setExitCode(3);
                    force = false;
                }
            }
            if (force && !TalteLor.isActivated()) {
                if (ClientConfiguration.getInstance().getAlwaysConnect().equals("2")) {
                    TalteLor.loadIniFiles();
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
                if (blinker != null) {
                    blinker.shutdown();
                }
                if (blinker != null) {
                    blinker.interrupt();
                }
                blinker = null;
                session.unregisterSmartTeReceiver();
                session.unregisterFileTransferReceiver();
                // the next session activity makes its own view
                TalteLor.setScanCallback(null);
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
            if (result < 0 || result == ServersIni.getInstance().getServerCount()) {
                FileLogger.getInstance().write("[i] quit servers menu");
                FileLogger.getInstance().write("[i] client disconnect, code=210");
                setExitCode(1);
                exitSession(ClientConfiguration.getInstance().getAlwaysConnect().equals("2"), false);
            } else {
                // When a server is enabled, its alternate host and port are used. Otherwise its
                // host and port are used.
                if (!ServersIni.getInstance().isEnabled(result)) {
                    ClientConfiguration.getInstance().setServerAddress(ServersIni.getInstance().getHost(result));
                    ClientConfiguration.getInstance().setServerPort(ServersIni.getInstance().getPort(result));
                } else {
                    ClientConfiguration.getInstance().setServerAddress(ServersIni.getInstance().getAltHost(result));
                    ClientConfiguration.getInstance().setServerPort(ServersIni.getInstance().getAltPort(result));
                }
                ClientConfiguration.getInstance().setServerNumber(result + 1);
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
        if ((i1 > 0 && allowEmptyButtons) || (i1 >= inputHandler.getSmartMenuThreshold())) {
            activeMenu = new TalteLorMenu(i1, getSmartMenuTitle());
            elementList = new ArrayList<>();
            if ((inputHandler.getLayoutMode() == 3 || inputHandler.isDataEntryActive()) && guiFields.size() > 0) {
                elementList.add("");
                activeMenu.addItems(1, "Data Entry");
            }
            for (GraphicalButton mine : buttons) {
                int myCol = Color.red(mine.getBackgroundColor());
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
                myColHex = myColHex + mine.getRawCaption().replace(",", "[hex 2C]");
                myColHex = myColHex.replace("[newline]", " ");
                elementList.add(mine.getAction());
                activeMenu.addItems(1, myColHex);
            }
            if (hasSmartTiles() && isRunning) {
                for (TileButton tile : guiScreens) {
                    if (tile.autoRepeat) {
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
        return (ClientConfiguration.getInstance().getM1Flag() == 2 && i < cellCount && Character.getType(screenChars[i]) == Character.NON_SPACING_MARK);
    }

    public void processSmartMenuSelection(int result) {
        activeMenu = null;
        if (result >= 0) {
            String myLink = elementList.get(result);
            if (myLink.length() > 0) {
                if (!TalteLor.processClientMnemonics(this, myLink))
                    inputHandler.sendCommand(myLink);
            } else
                inputHandler.setMenuVisible(false);
        }
    }

    public int countFieldsBefore(int cursorPos) {
        int i;
        int count = 0;
        if (ClientConfiguration.getInstance().getM1Flag() == 2) {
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
                if (!pIntent.hasExtra("TITLE"))
                    pIntent.putExtra("TITLE", getSmartMenuTitle());
                if (!pIntent.hasExtra("JUSTIFICATION"))
                    pIntent.putExtra("JUSTIFICATION", ClientConfiguration.getInstance().getSmartMenuJustify());
                ArrayList<Bundle> mList = new ArrayList<Bundle>();
                for (GraphicalButton mine : buttons) {
                    Bundle myBundle = new Bundle();
                    myBundle.putString("CAPTION", mine.getRawCaption());
                    int myCol = Color.red(mine.getTextColor());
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
    public boolean repositionScrollToCursor(boolean secondTrigger){
        boolean isDirty = false;
        int bottomMargin = 0;

        if (TalteLorKeyboardHandler.getInstance().isTransparent()) {
            if (TalteLorKeyboardHandler.getInstance().isKeyboardVisible(session)) {
                bottomMargin = TalteLorKeyboardHandler.getInstance().getKeyboardHeight();
            }
        }

        // For these client states, and when the cursor sits in a graphical field, the early exits
        // below are skipped and scrolling always runs.
        if ((TalteLor.getClientState() != 4) &&
                (TalteLor.getClientState() != 11) &&
                (TalteLor.getClientState() != 8) &&
                (! isCursorInGUIField())) {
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
            if ((secondTrigger) && (redrawPending)) {
                repeat = 2;
            }
            else {
                repeat = 1;
            }
            for (int w = 1; w <= repeat; w++) {
                top = Math.round(getCursorRow() * getTextHeight() * scale * offsetY);
                left = Math.round(getCursorCol() * getTextWidth() * scale * colWidthPx);
                right = Math.round(getTextWidth() * scrollOffset * scale * colWidthPx);
                bottom = Math.round(getTextHeight() * scrollOffset * scale * offsetY);
                if (cursorLocked) {
                    left = Math.round((getSessionCols() - 1) * getTextWidth() * scale * colWidthPx);
                    top = 0;
                }
                else if ((TalteLor.getClientState() == 4) || (TalteLor.getClientState() == 11)) {
                    left = Math.round(((getSessionCols() - 1) / 2) * getTextWidth() * scale * colWidthPx);
                    top = 0;
                }
                if ((w == 1) && (secondTrigger)) {
                    if (redrawPending) {
                        bottom *= getCursorRow();
                    }
                    top = 0;
                }
                Rect cr = new Rect(left, top, (left + right), (top + bottom));
                if (cr.top < 0) {
                    cr.top = 0;
                }
                if (cr.left < 0) {
                    cr.left = 0;
                }
                float xThreshold = Math.abs(scrollX * scale * colWidthPx);
                float yThreshold = Math.abs(scrollY * scale * offsetY);
                boolean xHandled = false;

                // With pan locking, a cursor that already fits in the view resets the scroll to the origin
                if ((ClientConfiguration.getInstance().getPanLocking() == 1) &&
                        (cr.right <= viewWidth) &&
                        (cr.bottom <= (viewHeight - bottomMargin))) {
                    scrollX = 0;
                    scrollY = 0;
                    FileLogger.getInstance().debug("[i] repositionScrollToCursor: due to pan lockingtrue " + scrollX +  " " + scrollY);
                    xHandled = true;
                }

                if (xHandled == false) {
                    if (cr.left < xThreshold){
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
                // The bottom edge is checked unless a session margin is active without viewport_vert_align
                if (xHandled
                    || (! TalteLorKeyboardHandler.getInstance().isKeyboardVisible(session))
                    || (TalteLorKeyboardHandler.getInstance().isKeyboardVisible(session)
                    && ClientConfiguration.getInstance().getViewportVertAlign() == 1)){
                    if (cr.bottom > (yThreshold + viewHeight - bottomMargin)){
                        scrollY = (float) (cr.bottom - viewHeight + bottomMargin) / scale * -1;
                        FileLogger.getInstance().debug("[i] repositionScrollToCursor:    Bottom New ScrollY = " + scrollY);
                        xHandled = true;
                    }
                }

                if (xHandled) {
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
    protected boolean isDirty(int i) {
        return boldFlags[i];
    }
    public void resetScreenData() {
        try {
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
    public void requestExit() {
        connectAborted = true;
    }
    public void setCursorPos(int row, int col) {
        if (doubledRows && row >= getSessionRows()) {
            col += getSessionColsNormalized();
            row -= getSessionRows();
        }
        // Returns early when the cursor stays on the same row and lands on a field cell, so
        // neither position nor redrawPosition changes.
        if (row == cursorRow && isFieldAt(getSessionCols() * row + col)) {
            return;
        }
        int oldPos = cursorPos;
        // redrawPosition keeps the first previous position (a negative value means none recorded);
        // later moves do not overwrite it until drawSessionScreen redraws that cell.
        if (oldPos >= 0 && redrawPosition < 0) {
            redrawPosition = oldPos;
        }
        cursorRow = row;
        cursorColumn = col;
        cursorPos = cursorRow * getSessionCols() + cursorColumn;
        FileLogger.getInstance().debug("[i] TalteLorClientSessionView.setCursorPos() cursorRow = " + cursorRow + ", cursorCol = " + cursorColumn + ", currentCursorPos = " + cursorPos + ", oldCursorPos = " + redrawPosition);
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
        return executeKeyCode;
    }
    public String getExecuteProgram() {
        return executeProgram;
    }
    public int getGUIFieldCount() {
        return guiFields.size();
    }
    public SessionInput getProtocol() { return inputHandler; }
    protected char[] getScreenArray() { return screenChars; }
    public int getScreenSize() { return cellCount; }
    public int getSessionCols() {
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
            File f = new File(FileLogger.getInstance().getLogDir() + "fonts/session.ttf");
            if (f.exists() && f.isFile() && f.canRead())
                font = Typeface.createFromFile(FileLogger.getInstance().getLogDir() + "fonts/session.ttf");
        } catch (Exception e) {
            FileLogger.getInstance().write("[e] Exception in TalteLorClientSessionView.getSessionTypeFace(): " + e);
            font = Typeface.MONOSPACE;
        }
        return font;
    }
    public TalteLorMenu getSmartMenu() { return activeMenu; }
    public Vector<FieldDefinition> getSmartTileCache() {
        synchronized (messageQueue) {
            return messageQueue;
        }
    }
    public int getStandardBackgroundColor() { return backColor; }
    public int getStandardForegroundColor() {
        return defaultForeColor;
    }
    public int getTextHeight() {
        return cellHeight;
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
            if (inputHandler.getButtonMode() != 0 && buttons.size() >= inputHandler.getSmartMenuThreshold()) {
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
                        block.removeMenuBlock();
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
    public boolean checkGuiCursor(boolean triggerEvent) {
        try {
            if (guiFields.size() > 0) {
                for (Object fieldObj : guiFields) {
                    GUIField fld = (GUIField) fieldObj;
                    if (fld.getCursorOffset() > 0) {
                        fld.updateCursorOffset(fld.getCursorOffset(), triggerEvent);
                        return true;
                    }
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
                    if (cursorRow + 1 >= img.getRow() && cursorRow + 1 <= img.getRow() + img.getRows() - 1 && cursorColumn + 1 >= img.getColumn() && cursorColumn + 1 <= img.getColumn() + img.getColumns() - 1) {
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
        // The client state is switched to 11 while the dialog is up and restored by either button or
        // on failure; the dialog cannot be dismissed any other way.
        final int currentState = TalteLor.getClientState();
        try {
            TalteLor.setClientState(11);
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
                    TalteLor.setClientState(currentState);
                    handleMnemonic(optionOne.toLowerCase(Locale.US));
                    dialog.cancel();
                }
            });
            if (finalOptionTwo.length() > 0 && optionTwo.length() > 0) {
                builder.setNegativeButton(finalOptionTwo, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        TalteLor.setClientState(currentState);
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
            TalteLor.setClientState(currentState);
            FileLogger.getInstance().write("[e] Exception in TalteLorSessionView.guiDialog: " + e);
        }
    }

    // Refreshes the on-screen SmartTile buttons
    public void refreshSmartMenu() {
        if (ClientConfiguration.getInstance().getSmartTileMenuButton() == 1 && hasSmartTiles()) {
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
    public void addGuiImage(TerminalImage image) {
        boldRegions.add(image);
    }
    public void addGuiLabel(GUILabel label) {
        coloredLabels.add(label);
    }
    public void addGuiMenuBlock(GUIMenuBlock block) {
        menuBlocks.add(block);
    }
    public void updateGuiField(int startRow, int startCol, int cursorLength, String updateContent) {
        try {
            for (Object obj : guiFields) {
                GUIField fld = (GUIField) obj;
                if (fld.getRow() == startRow && fld.getCol() == startCol) {
                    if (fld.getCursorOffset() == 0 && cursorLength > 0) {
                        AccuSpeechManager.getInstance().notifyInput(inputHandler, -1, -1, 10);
                    }
                    if (cursorLength > 0) {
                        cursorType = 1;
                        setCursorPos(fld.getCol() - 1, fld.getRow() + cursorLength - 2);
                        if (redrawPosition >= 0) {
                            redraw(false);
                        }
                    }
                    // Optional "[rgb background,text,border]" prefix with hex colors
                    if (updateContent.startsWith("[rgb ")) {
                        final int endColor = updateContent.indexOf(']', 5);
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
                    if (updateContent.startsWith("[ghost]")) {
                        fld.ghostText = updateContent.substring(7);
                        updateContent = "";
                    }
                    fld.setText(updateContent);
                    fld.updateCursorOffset(cursorLength, true);
                } else {
                    if (cursorLength > 0 && fld.getCursorOffset() > 0) {
                        fld.updateCursorOffset(0, false);
                    }
                }
            }
        } catch (Exception e) {
            FileLogger.getInstance().write("[e] Exception in guiFieldUpdate(): " + e);
        }
    }
    protected void setZoomScale(float scale, boolean autoScaleUpdate) {
        try {
            FileLogger.getInstance().debug("[i] TalteLorClientSessionView().setZoomScale(" + scale + ", " + autoScaleUpdate + ") is running.");
            if (autoScaleUpdate) {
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
            clampScroll();
            requestLayout();
            if (blinker != null) blinker.setSkipToggle(true);
            if ( blinker != null) blinker.interrupt();
        } catch (Exception e) {
            FileLogger.getInstance().write("[e] Exception in TalteLorClientSessionView.setZoomScale(): " + e);
        }
    }


	public void setCursorType (int cursorType) {

		synchronized (lock) {
			//--- type 3 only takes effect while the cursor is outside a GUI field
			if ((cursorType != 3) || ((cursorType == 3) && (isCursorInGUIField() == false))) {
				this.cursorType = cursorType;
			}

			cursorBlinkOn = true;

			if (repositionScrollToCursor(false)) {
				if (blinker != null) {
					blinker.setSkipToggle(false);
				}

				if (blinker != null) {
					blinker.interrupt();
				}
			}
		}
	}

	protected void setDualSessionAllowed(boolean showDualDisplayButton) {
		this.dirty = showDualDisplayButton;
	}

	public void setExitCode (int exitCode) {
		this.exitCode = exitCode;
	}

	public void setLinkingBlinker(boolean mode) {
		cursorLocked = mode;

		if (mode == false) {
			final int cell = getSessionCols() - 1;
			if (cell< 0) {
				return;
			}
			backChars[cell] = BLANK_CHAR;
		}
	}

	protected void setReconnect (boolean redefineDefaultAutotrigger) {
		this.gateFlag = redefineDefaultAutotrigger;
	}
	
	public void setRegistrationRejected (boolean rejected) {
		this.registrationRejected = rejected;
	}

	protected void setSessionCols (int columnCount) {
		this.columnCount = columnCount;
	}

	protected void setSessionRows (int defaultRows) {
		this.defaultRows = defaultRows;
	}

	public void setSmartTileVisible(boolean smartTileVisible) {
		this.isRunning = smartTileVisible;
	}


	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

		FileLogger.getInstance().debug ("[i] TalteLorClientSessionView.surfaceChanged() is called.");
		if (blinker != null) {
			blinker.setSkipToggle(true);
		}
		if (blinker != null) {
			blinker.interrupt();
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {

		FileLogger.getInstance().debug ("[i] TalteLorClientSessionView.surfaceCreated() is called.");
		// surfaceExists tracks whether the surface exists. It is cleared again in
		// surfaceDestroyed().
		surfaceExists = true;

		if (blinker != null)
			blinker.setSkipToggle(false);

		if (blinker != null)
			blinker.interrupt();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {

		FileLogger.getInstance().debug ("[i] TalteLorClientSessionView.surfaceDestroyed() is called.");
		surfaceExists = false;
	}


	public void menuBlockSelect(int row, int col, int selected_item) {

		try {
			GUIMenuBlock mblk = (GUIMenuBlock) findElementAt(row, col, false);
			if (mblk != null) {
				mblk.setSelectedIndex(selected_item);
			}
		} catch (Exception ex) {
			FileLogger.getInstance().write ("[e] Exception in guiMenuBlockSelect(): " + ex);
		}
	}

	public void handleMnemonic(String handler) {

		FileLogger.getInstance().debug ("[i] Mnemonic response="+handler);
		if (handler.length() > 0) {
			if (TalteLor.isAveryDennisonEnabled() && (handler.equals("ad_cancel") || handler.equals("ad_retry"))) {
				AdPrinterConnector printer = TalteLor.averyDennisonScanner;
				if (printer != null) {
					printer.resetPrinter(handler);
				}
			} else if (TalteLor.processClientMnemonics(this, handler) == false) {
				inputHandler.sendCommand(handler);
			}
		}
	}

	public void updateOia(boolean inhibited, boolean kbLocked, boolean mgStatus, boolean insert, char alpm, String showView, String off, String hand, String height) {

		try {
			TextView oiaINH = (TextView) getActivity().findViewById(R.id.oiaINH);
			TextView oiaLCK = (TextView) getActivity().findViewById(R.id.oiaLCK);
			TextView oiaMSG = (TextView) getActivity().findViewById(R.id.oiaMSG);
			TextView oiaINS = (TextView) getActivity().findViewById(R.id.oiaINS);
			TextView oiaALP = (TextView) getActivity().findViewById(R.id.oiaALP);
			TextView oiaVIEWPORT = (TextView) getActivity().findViewById(R.id.oiaVIEWPORT);
			TextView oiaCURSOR = (TextView) getActivity().findViewById(R.id.oiaCURSOR);

			if (oiaINH.getVisibility() == View.VISIBLE) {
				oiaINH.setText(inhibited ? "HOST BUSY" : "         ");
			}
			if (oiaLCK.getVisibility() == View.VISIBLE) {
				oiaLCK.setText(kbLocked ? "KB LOCKED" : "         ");
			}
			if (oiaMSG.getVisibility() == View.VISIBLE) {
				oiaMSG.setText(mgStatus ? "MSG WAIT" : "        ");
			}
			if (oiaINS.getVisibility() == View.VISIBLE) {
				oiaINS.setText(insert ? "INSERT" : "      ");
			}
			if (oiaALP.getVisibility() == View.VISIBLE) {
				oiaALP.setText(String.valueOf(alpm));
			}
			if (oiaVIEWPORT.getVisibility() == View.VISIBLE) {
				oiaVIEWPORT.setText(String.format("%02d/%03d", Integer.parseInt(showView), Integer.parseInt(off)));
			}
			if (oiaCURSOR.getVisibility() == View.VISIBLE) {
				oiaCURSOR.setText(String.format("%02d/%03d", Integer.parseInt(hand), Integer.parseInt(height)));
			}
		} catch (Exception ex) {
			FileLogger.getInstance().write ("[e] Exception in guiOIAUpdate(): " + ex);
		}
	}

	public void setOiaProgress(final int progress) {
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				ProgressBar oiaProgress = (ProgressBar) getActivity().findViewById(R.id.oiaProgress);
				oiaProgress.setProgress(progress);
			}
		});
	}

	public void removeElement(int col, int row) {

		synchronized (lock) {
			try {
				if ((doubledRows) && (row > getSessionRows())) {
					col += getSessionColsNormalized();
					row -= getSessionRows();
				}

				if (buttons.size() > 0) {
					Iterator iterator = buttons.iterator();
					GraphicalButton elem;
					while (iterator.hasNext() == true) {
						elem = (GraphicalButton) iterator.next();
						if ((elem.getStartCol() == col) && (elem.getStartRow() == row)) {
							FileLogger.getInstance().debug ("[d] TalteLorSessionView.guiRemoveElement(" + col + ", " + row + ") removing guiButton with caption '" + elem.getRawCaption() + "'");
							elem.remove();
							buttons.remove(elem);
							if (buttons.size() < inputHandler.getSmartMenuThreshold()) {
								getActivity().runOnUiThread(new Runnable() {
									@Override
									public void run() {
										Button buttonExpandSmartMenu = (Button) getActivity().findViewById(R.id.buttonSmartMenu);
										buttonExpandSmartMenu.setVisibility(View.GONE);
										buttonExpandSmartMenu.invalidate();
									}
								});
							}
							return;
						}
					}
				}

				if (guiFields.size() > 0) {
					Iterator iterator = guiFields.iterator();
					GUIField field;
					while (iterator.hasNext() == true) {
						field = (GUIField) iterator.next();
						if ((field.getRow() == col) && (field.getCol() == row)) {
							FileLogger.getInstance().debug ("[d] TalteLorSessionView.guiRemoveElement(" + col + ", " + row + ") removing guiField with text '" + field.getText2() + "'");
							field.removeField();
							guiFields.remove(field);
							return;
						}
					}
				}

				if (coloredLabels.size() > 0) {
					Iterator iterator = coloredLabels.iterator();
					GUILabel label;
					while (iterator.hasNext() == true) {
						label = (GUILabel) iterator.next();
						if ((label.getCol() == col) && (label.getRow() == row)) {
							FileLogger.getInstance().debug ("[d] TalteLorSessionView.guiRemoveElement(" + col + ", " + row + ") removing guiLabel with text '" + label.getCaption() + "'");
							label.removeLabel();
							coloredLabels.remove(label);
							return;
						}
					}
				}

				if (menuBlocks.size() > 0) {
					Iterator iterator = menuBlocks.iterator();
					GUIMenuBlock mb;
					while (iterator.hasNext() == true) {
						mb = (GUIMenuBlock) iterator.next();
						if ((mb.getRow() == col) && (mb.getCol() == row)) {
							FileLogger.getInstance().debug ("[d] TalteLorSessionView.guiRemoveElement(" + col + ", " + row + ") removing guiMenuBlock");
							mb.removeMenuBlock();
							menuBlocks.remove(mb);
							return;
						}
					}
				}

				if (boldRegions.size() > 0) {
					Iterator iterator = boldRegions.iterator();
					TerminalImage image;
					while (iterator.hasNext() == true) {
						image = (TerminalImage) iterator.next();
						if ((image.getColumn() == col) && (image.getRow() == row)) {
							FileLogger.getInstance().debug ("[d] TalteLorSessionView.guiRemoveElement(" + col + ", " + row + ") removing guiImage");
							image.removeImage();
							boldRegions.remove(image);
							return;
						}
					}
				}

			} catch (Exception ex) {
				FileLogger.getInstance().write ("[e] Exception in TalteLorSessionView.guiRemoveElement(): " + ex);
			}
		}
	}

	public void clearCells() {
		Arrays.fill(backChars, BLANK_CHAR);
	}

	public void setBackgroundImage(String imageName, boolean freezeSVBG, Float alpha, int renderMode) {

		try {
			//--- code for updating a dynamic background
			if (imageName.equals("[update_background]")) {
				if (background != null) {
					if (background.isStatic()) {
						background.reload();
					} else {
						background = null;
					}
				}
				return;
			}
			int fillColor = 0;
			//--- code for background color
			if (imageName.startsWith("[rgb ")) {
				//format of backgroundColor: rrggbb
				fillColor = cursorColor = Color.argb((int) (alpha.floatValue() * 255), Integer.parseInt(imageName.substring(5, 7), 16),
						Integer.parseInt(imageName.substring(7, 9), 16), Integer.parseInt(imageName.substring(9, 11), 16));
				imageName = "";
				renderMode = 3;
			}
			//--- else code for background image name
			if (background == null) {
				background = new CursorImageProvider(imageName, fillColor, freezeSVBG, alpha, renderMode);
			} else {
				if (freezeSVBG) {
					background = new CursorImageProvider(imageName, fillColor, true, alpha, renderMode);
				} else {
					background.update(imageName, fillColor, alpha, renderMode);
				}
			}
		} catch (Exception ex) {
			FileLogger.getInstance().write ("[e] Exception in guiSetBackgroundImage(): " + ex);
			background = null;
		}
	}

	public void clearCell(int cell) {
		backChars[cell] = BLANK_CHAR;
	}

	/**
	 * Takes the default colors from fcr/bcr in GUI mode with a blinking cursor, shows the OIA
	 * indicators for the OIA layout, then recomputes size and zoom.
	 */
	public void setupGui(boolean guiMode, int cursorMode, String fcr, String bcr) {

		if (guiMode && blinkCursor) {
			try {
				int defaultForeRed = Integer.parseInt(fcr.substring(0, 2), 16);
				int defaultForeGreen = Integer.parseInt(fcr.substring(2, 4), 16);
				int defaultForeBlue = Integer.parseInt(fcr.substring(4, 6), 16);
				this.defaultForeColor = Color.rgb(defaultForeRed, defaultForeGreen, defaultForeBlue);
				int backRed = Integer.parseInt(bcr.substring(0, 2), 16);
				int backGreen = Integer.parseInt(bcr.substring(2, 4), 16);
				int backBlue = Integer.parseInt(bcr.substring(4, 6), 16);
				this.backColor = Color.rgb(backRed, backGreen, backBlue);
			} catch (Exception ex) {
				FileLogger.getInstance().write ("[e] Exception in guiSetup() parse Fore/Background Colors: " + ex);
				this.defaultForeColor = Color.rgb(0x5f, 0xba, 0x46);
				this.backColor = Color.rgb(0x5c, 0x5c, 0x5a);
			}
		}

		try {
			ProgressBar oiaProgress = (ProgressBar) getActivity().findViewById(R.id.oiaProgress);
			LinearLayout gui = (LinearLayout) getActivity().findViewById(R.id.sessionLayoutGUIOIA);
			TextView oiaINH = (TextView) getActivity().findViewById(R.id.oiaINH);
			TextView oiaLCK = (TextView) getActivity().findViewById(R.id.oiaLCK);
			TextView oiaMSG = (TextView) getActivity().findViewById(R.id.oiaMSG);
			TextView oiaINS = (TextView) getActivity().findViewById(R.id.oiaINS);
			TextView oiaALP = (TextView) getActivity().findViewById(R.id.oiaALP);
			TextView oiaVIEWPORT = (TextView) getActivity().findViewById(R.id.oiaVIEWPORT);
			TextView oiaCURSOR = (TextView) getActivity().findViewById(R.id.oiaCURSOR);
			TextView oiaSESSION = (TextView) getActivity().findViewById(R.id.oiaSESSION);

			gui.setVisibility(View.GONE);

			//--- Set visibility for all to GONE
			oiaINH.setVisibility(View.GONE);
			oiaLCK.setVisibility(View.GONE);
			oiaMSG.setVisibility(View.GONE);
			oiaINS.setVisibility(View.GONE);
			oiaALP.setVisibility(View.GONE);
			oiaVIEWPORT.setVisibility(View.GONE);
			oiaCURSOR.setVisibility(View.GONE);
			oiaSESSION.setVisibility(View.GONE);

			//--- Show the session number in the OIA when configured
			final int runMode = ClientConfiguration.getInstance().getSessionNumberMode();
			if ((runMode == 1) && (TalteLor.isDefaultTriggerMode())) {
				if (ClientConfiguration.getInstance().getSessionIndex() >= 0) {
					if (cursorMode != 0) {
						String sessionText = Integer.toString(SessionIni.getInstance().getNumber());
						oiaSESSION.setText(sessionText);
						oiaSESSION.setVisibility(View.VISIBLE);
					}
				}
			}

			//--- OIA progress
			oiaProgress.setProgress(0);

			switch (cursorMode) {
			case 1:
				oiaINH.setVisibility(View.VISIBLE);
				oiaLCK.setVisibility(View.VISIBLE);
				oiaMSG.setVisibility(View.VISIBLE);
				oiaINS.setVisibility(View.VISIBLE);
				gui.setVisibility(View.VISIBLE);
				break;
			case 2:
				oiaINH.setVisibility(View.VISIBLE);
				oiaLCK.setVisibility(View.VISIBLE);
				oiaMSG.setVisibility(View.VISIBLE);
				oiaINS.setVisibility(View.VISIBLE);
				oiaALP.setVisibility(View.VISIBLE);
				oiaVIEWPORT.setVisibility(View.VISIBLE);
				oiaCURSOR.setVisibility(View.VISIBLE);
				gui.setVisibility(View.VISIBLE);
				break;
			case 3:
				oiaVIEWPORT.setVisibility(View.VISIBLE);
				oiaCURSOR.setVisibility(View.VISIBLE);
				gui.setVisibility(View.VISIBLE);
				break;
			}

		} catch (Exception ex) {
			FileLogger.getInstance().write ("[e] Exception in guiSetup(): " + ex);
		}

		//--- Recompute view dimensions and reset the zoom shortly after setup
		final Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				setViewDimensions();
				configureZoomFactors();
				setZoomScale(UNIT_SCALE, true);
			}
		}, 100);

	}

	class CursorImageProvider {

		private boolean staticBackground = false;
		private Object bitmapLock = new Object();
		private Bitmap bitmap;
		private String pendingPath;
		private String imagePath;
		private int pendingFillColor;
		private int fillColor;
		private Float pendingAlpha;
		private Float alpha;
		private int pendingRenderMode;
		private int renderMode;

		public CursorImageProvider(String path, int fillColor, boolean staticBackground, Float alpha, int imageMode) {

			try {
				if (path.length() > 0) {
					String directoryName = FileLogger.getInstance ().getLogDir();
					path = directoryName + path;
				}
				if (staticBackground) {
					this.imagePath = path;
					this.fillColor = fillColor;
					this.alpha = alpha;
					renderMode = imageMode;
					pendingPath = null;
					this.staticBackground = true;
				} else {
					pendingPath = path;
					pendingFillColor = fillColor;
					pendingAlpha = alpha;
					pendingRenderMode = imageMode;
				}
				render();
			} catch (Exception ex) {
				FileLogger.getInstance ().write ("[e] Exception in TalteLorClientSessionView$GUIBackground() constructor: " + ex);
			}
		}

		public Bitmap getBitmap() {
			synchronized (bitmapLock) {
				return bitmap;
			}
		}

		public int getRenderMode() {
			if (pendingPath != null || pendingFillColor != 0) {
				return pendingRenderMode;
			}
			return renderMode;
		}

		public boolean isStatic() {
			return staticBackground;
		}

		public void renderCentered() {
			Bitmap source;
			if (pendingPath != null) {
				source = BitmapFactory.decodeFile(pendingPath);
			} else {
				source = BitmapFactory.decodeFile(imagePath);
			}
			int width = source.getWidth();
			int height = source.getHeight();
			int deviceWidth = canvasWidth;
			int deviceHeight = canvasHeight;
			int x = 0;
			int y = 0;
			if (width > deviceWidth) {
				x = ((width - deviceWidth) / 2) * -1;
			} else if (width < deviceWidth) {
				x = (deviceWidth - width) / 2;
			}
			if (height > deviceHeight) {
				y = ((height - deviceHeight) / 2) * -1;
			} else if (height < deviceHeight) {
				y = (deviceHeight - height) / 2;
			}

			Bitmap mutable = Bitmap.createBitmap(deviceWidth, deviceHeight, source.getConfig());
			mutable.eraseColor(Color.BLACK);
			Canvas canvas = new Canvas(mutable);
			canvas.drawBitmap(source, x, y, null);
			this.bitmap = Bitmap.createBitmap(mutable);
			source.recycle();
			mutable.recycle();
		}

		public void render() {
			synchronized (bitmapLock) {
				try {
					bitmap = null;
					System.gc();
					int mode = getRenderMode();
					switch(mode) {
					case 1: 
						renderStretched();
						break;
					case 2: 
						renderTiled();
						break;
					case 3: 
						renderColorFill();
						break;
					default:
						renderCentered();
						break;
					}

				} catch (Exception ex) {
					FileLogger.getInstance ().write ("[e] Exception in TalteLorClientSessionView$GUIBackground.renderBGImage(): " + ex);
				}
			}
		}

		public void renderColorFill() {
			bitmap = Bitmap.createBitmap(canvasWidth, canvasHeight, Bitmap.Config.ARGB_8888);
			if (pendingFillColor != 0) {
				bitmap.eraseColor(pendingFillColor);    
			} else {
				bitmap.eraseColor(fillColor);
			}
		}

		public void renderStretched() {
			try {
				if (pendingPath != null) {
					bitmap = Bitmap.createScaledBitmap(
							BitmapFactory.decodeFile(pendingPath),
							canvasWidth,
							canvasHeight,
							false);
				} else {
					bitmap = Bitmap.createScaledBitmap(
							BitmapFactory.decodeFile(imagePath),
							canvasWidth,
							canvasHeight,
							false);
				}
			} catch (Exception ex) {
				FileLogger.getInstance ().write ("[e] Exception in TalteLorClientSessionView$GUIBackground.renderBGStreched(): " + ex);
			}
		}

		public void renderTiled() {
			Bitmap source;
			if (pendingPath != null) {
				source = BitmapFactory.decodeFile(pendingPath);
			} else {
				source = BitmapFactory.decodeFile(imagePath);
			}

			bitmap = Bitmap.createBitmap(canvasWidth, canvasHeight, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);

			float xStart = source.getWidth(); 
			float yStart = source.getHeight();
			for (float x = 0; x < canvasWidth; x += xStart) { 
				for (float y = 0; y < canvasHeight; y += yStart) {  
					canvas.drawBitmap(source, x, y, null); 
				}
			}
		}
		public void reload() {
			pendingPath = null;
			pendingFillColor = 0;
			render();
		}

		public void update(String path, int fillColor, Float alpha, int imageMode) {
			if (path.length() > 0) {
				String directoryName = FileLogger.getInstance ().getLogDir();
				path = directoryName + path;
			}
			pendingPath = path;
			pendingFillColor = fillColor;
			pendingAlpha = alpha;
			pendingRenderMode = imageMode;
			render();
		}
	}

    public class SessionStartupThread extends Thread {
        private boolean reconnect;
        private boolean finished;

        public SessionStartupThread(boolean z) {
            super("TalteLor Session Startup");
            this.finished = true;
            this.reconnect = z;
        }

        public boolean isFinished() {
            return this.finished;
        }

        @Override
        public void run() {
            super.run();
            try {
                TalteLor.initSession();
                ProGloveScannerReceiver.refreshWifiInfo();
                if (TalteLor.hasEvolveAgent() && ClientConfiguration.getInstance().getIqAgentBind() > 0) {
                    // give the agent up to 150 * 20 ms to become ready
                    int waitCount = 0;
                    while (waitCount < 150 && (!IqAgentApi.getInstance().isModalityBound() || !IqAgentApi.getInstance().isRegistered())) {
                        waitCount++;
                        try {
                            Thread.sleep(20);
                        } catch (Exception ignored) {
                        }
                    }
                }
                if (ProGloveScannerReceiver.isOutOfRange()) {
                    FileLogger.getInstance().debug("[i] Showing [Out of Range] using Message Dialog.");
                    IqAgentApi.getInstance().sendConnectError(SessionIni.getInstance().getUid(), "Out of Range");
                    TalteLorClientSessionView.this.session.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            DialogFragment fragment = TalteLorClientSession.SessionDialogFragment.newInstance(3);
                            fragment.setCancelable(false);
                            fragment.show(TalteLorClientSessionView.this.session.getFragmentManager(), "oordialog");
                        }
                    });
                    return;
                }
                boolean noLocalIpv4 = ProGloveScannerReceiver.getIpAddress(ClientConfiguration.getInstance().getNetworkInterface(), false).equals("0.0.0.0");
                boolean noLocalIpv6 = ProGloveScannerReceiver.getIpAddress(ClientConfiguration.getInstance().getNetworkInterface(), true).equals("::");
                if (ProGloveScannerReceiver.getNetworkType().equals("WiFi") && ClientConfiguration.getInstance().getNetworkCheckMode() == 0 && noLocalIpv4 && noLocalIpv6) {
                    FileLogger.getInstance().debug("[i] Showing Network Not Ready using Message Dialog.");
                    IqAgentApi.getInstance().sendConnectError(SessionIni.getInstance().getUid(), "Network Not Ready");
                    TalteLorClientSessionView.this.session.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            DialogFragment fragment = TalteLorClientSession.SessionDialogFragment.newInstance(4);
                            fragment.setCancelable(false);
                            fragment.show(TalteLorClientSessionView.this.session.getFragmentManager(), "invalidipdialog");
                        }
                    });
                    return;
                }
                TalteLor.setConnecting(true);
                if (TalteLor.getClientState() != 10) {
                    TalteLor.setClientState(2);
                }
                TalteLorClientSessionView.this.gateFlag = ClientConfiguration.getInstance().getAlwaysConnect().equals("2");
                ServersIni.getInstance().initialize();
                do {
                    TalteLorClientSessionView.this.inputHandler.setConnected(false);
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append("TalteLor v");
                    stringBuilder.append(TalteLor.versionString);
                    TalteLorClientSessionView.this.inputHandler.putText(0, 0, 0, 0, 3, stringBuilder.toString().toCharArray(), false);
                    TalteLorClientSessionView.this.inputHandler.putText(0, 1, 0, 0, 3, "---------------------".toCharArray(), false);
                    TalteLorClientSessionView.this.inputHandler.putText(0, 2, 0, 0, 3, "Initializing...".toCharArray(), true);
                    TalteLorClientSessionView.this.connectAborted = false;
                    this.finished = true;
                    if (TalteLor.getClientState() != 10) {
                        TalteLor.setClientState(2);
                    }
                    TalteLorClientSessionView.this.session.setExitKey(ClientConfiguration.getInstance().getConnectExitKey());
                    if (ClientConfiguration.getInstance().getAlwaysConnect().equals("2")) {
                        TalteLor.sleepMillis(300);
                    }
                    if (TalteLorClientSessionView.this.connectAborted) {
                        TalteLorClientSessionView.this.inputHandler.putText(0, 3, 0, 0, 3, "Err: Connect Aborted!".toCharArray(), true);
                        FileLogger.getInstance().write("[e] Err: Connect Aborted!");
                        break;
                    }
                    if (TalteLor.isAveryDennisonEnabled() && TalteLor.averyDennisonScanner != null) {
                        TalteLor.averyDennisonScanner.loadResources();
                    }
                    ProGloveScannerReceiver.refreshWifiInfo();
                    TalteLorClientSessionView.this.cursorCol = ClientConfiguration.getInstance().getServerNumber() - 1;
                    TalteLorClientSessionView.this.cursorWidth = ServersIni.getInstance().getFailoverMode();
                    // bellPending means a usable backup exists: failover must be on (mode above
                    // zero) and the backup server must not be empty.
                    TalteLorClientSessionView.this.bellPending = ServersIni.getInstance().getFailoverMode() > 0 && !ServersIni.getInstance().getBackupServer().equals("");
                    int row;
                    int hostValid;
                    if (TalteLorClientSessionView.this.inputHandler.initialize(null)) {
                        TalteLorClientSessionView.this.connection = new ServiceListener(TalteLorClientSessionView.this.inputHandler);
                        FileLogger.getInstance().write("[i] -------- host connect --------");
                        String serverAddress = ClientConfiguration.getInstance().getEffectiveValue(true);
                        ClientConfiguration.getInstance().setPrimaryHost("");
                        ClientConfiguration.getInstance().setSecondaryHost("");
                        if (!this.reconnect && ClientConfiguration.getInstance().getMaxConnections() > 0) {
                            FileLogger logger = FileLogger.getInstance();
                            stringBuilder = new StringBuilder();
                            stringBuilder.append("[i] connecting to connection number ");
                            stringBuilder.append(SessionIni.getInstance().getNumber());
                            stringBuilder.append(" - ");
                            stringBuilder.append(ConnectionSettings.getInstance().getName(SessionIni.getInstance().getNumber()));
                            logger.write(stringBuilder.toString());
                        }
                        boolean isIpv6 = ProGloveScannerReceiver.isIpv6Address(serverAddress);
                        if (!isIpv6 && !ProGloveScannerReceiver.isIpv4Address(serverAddress)) {
                            FileLogger logger = FileLogger.getInstance();
                            stringBuilder = new StringBuilder();
                            stringBuilder.append("[i] resolving ip for '");
                            stringBuilder.append(serverAddress);
                            stringBuilder.append("'...");
                            logger.write(stringBuilder.toString());
                            TalteLorClientSessionView.this.inputHandler.putText(0, 3, 0, 0, 3, ("Resolving IP for '" + serverAddress + "'...").toCharArray(), true);
                            try {
                                for (InetAddress inetAddress : InetAddress.getAllByName(serverAddress)) {
                                    if (inetAddress instanceof Inet4Address) {
                                        if (!noLocalIpv4) {
                                            serverAddress = inetAddress.getHostAddress();
                                            ClientConfiguration.getInstance().setSecondaryHost(serverAddress);
                                            isIpv6 = false;
                                        }
                                    } else if (!noLocalIpv6) {
                                        serverAddress = inetAddress.getHostAddress();
                                        ClientConfiguration.getInstance().setSecondaryHost(serverAddress);
                                        isIpv6 = true;
                                        break;
                                    }
                                }
                                hostValid = 1;
                                row = 3;
                            } catch (UnknownHostException e) {
                                TalteLorClientSessionView.this.inputHandler.putText(0, 4, 0, 0, 3, ("Unknown host '" + serverAddress + "'").toCharArray(), true);
                                IqAgentApi.getInstance().sendConnectError(SessionIni.getInstance().getUid(), "Unknown Host(" + serverAddress + ")");
                                hostValid = 0;
                                row = 4;
                            }
                        } else {
                            hostValid = 1;
                            row = 2;
                        }
                        if (!isIpv6 && serverAddress.endsWith("255")) {
                            TalteLorClientSessionView.this.inputHandler.putText(0, row + 1, 0, 0, 3, ("Server=" + serverAddress).toCharArray(), false);
                            SessionInput sessionInput = TalteLorClientSessionView.this.inputHandler;
                            row += 2;
                            sessionInput.putText(0, row, 0, 0, 3, "Cannot be Broadcast IP".toCharArray(), true);
                            IqAgentApi.getInstance().sendConnectError(SessionIni.getInstance().getUid(), "IPv4 Broadcast IP Not Allowed(" + serverAddress + ")");
                            hostValid = 0;
                        } else if (isIpv6) {
                            if (serverAddress.startsWith("FF0") && serverAddress.charAt(4) == ':') {
                                TalteLorClientSessionView.this.inputHandler.putText(0, row + 1, 0, 0, 3, ("Server=" + serverAddress).toCharArray(), false);
                                SessionInput sessionInput = TalteLorClientSessionView.this.inputHandler;
                                row += 2;
                                sessionInput.putText(0, row, 0, 0, 3, "Cannot be Multicast IP".toCharArray(), true);
                                IqAgentApi.getInstance().sendConnectError(SessionIni.getInstance().getUid(), "IPv6 Multicast IP Not Allowed(" + serverAddress + ")");
                                hostValid = 0;
                            } else if (!serverAddress.startsWith("FE80:")) {
                                if (noLocalIpv6) {
                                    IqAgentApi.getInstance().sendConnectError(SessionIni.getInstance().getUid(), "Invalid Client IPv6 Address");
                                    TalteLorClientSessionView.this.session.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            DialogFragment fragment = TalteLorClientSession.SessionDialogFragment.newInstance(5);
                                            fragment.setCancelable(false);
                                            fragment.show(TalteLorClientSessionView.this.session.getFragmentManager(), "invalidipv6dialog");
                                        }
                                    });
                                    return;
                                }
                            } else {
                                TalteLorClientSessionView.this.inputHandler.putText(0, row + 1, 0, 0, 3, ("Server=" + serverAddress).toCharArray(), false);
                                SessionInput sessionInput = TalteLorClientSessionView.this.inputHandler;
                                row += 2;
                                sessionInput.putText(0, row, 0, 0, 3, "Cannot be Link Local IP".toCharArray(), true);
                                IqAgentApi.getInstance().sendConnectError(SessionIni.getInstance().getUid(), "IPv6 Link Local IP Not Allowed(" + serverAddress + ")");
                                hostValid = 0;
                            }
                        }
                        if (hostValid != 0) {
                            String leftSubstring = StringUtils.leftSubstring("Server=" + serverAddress + StringUtils.repeatChar(' ', TalteLorClientSessionView.this.columnCount), TalteLorClientSessionView.this.columnCount);
                            TalteLorClientSessionView.this.inputHandler.putText(0, row + 1, 0, 0, 3, leftSubstring.toCharArray(), false);
                            leftSubstring = StringUtils.leftSubstring("Port=" + ClientConfiguration.getInstance().getServerPort() + StringUtils.repeatChar(' ', TalteLorClientSessionView.this.columnCount), TalteLorClientSessionView.this.columnCount);
                            int connectRow = row + 2;
                            TalteLorClientSessionView.this.inputHandler.putText(0, connectRow, 0, 0, 3, leftSubstring.toCharArray(), true);
                            if (TalteLorClientSessionView.this.bellPending && TalteLorClientSessionView.this.cursorWidth != 1 && ServersIni.getInstance().countAttempt(false) > 0) {
                                if (ServersIni.getInstance().isUsingBackup()) {
                                    FileLogger logger = FileLogger.getInstance();
                                    stringBuilder = new StringBuilder();
                                    stringBuilder.append("[i] Backup Retry ");
                                    stringBuilder.append(ServersIni.getInstance().countAttempt(false));
                                    stringBuilder.append(" of ");
                                    stringBuilder.append(ServersIni.getInstance().getMaxRetries());
                                    logger.write(stringBuilder.toString());
                                    connectRow = row + 3;
                                    TalteLorClientSessionView.this.inputHandler.putText(0, connectRow, 0, 0, 3, ("Backup Retry " + ServersIni.getInstance().countAttempt(false) + " of " + ServersIni.getInstance().getMaxRetries()).toCharArray(), true);
                                } else {
                                    FileLogger logger = FileLogger.getInstance();
                                    stringBuilder = new StringBuilder();
                                    stringBuilder.append("[i] Primary Retry ");
                                    stringBuilder.append(ServersIni.getInstance().countAttempt(false));
                                    stringBuilder.append(" of ");
                                    stringBuilder.append(ServersIni.getInstance().getMaxRetries());
                                    logger.write(stringBuilder.toString());
                                    connectRow = row + 3;
                                    TalteLorClientSessionView.this.inputHandler.putText(0, connectRow, 0, 0, 3, ("Primary Retry " + ServersIni.getInstance().countAttempt(false) + " of " + ServersIni.getInstance().getMaxRetries()).toCharArray(), true);
                                }
                            }
                            TalteLorClientSessionView.this.inputHandler.putText(0, connectRow + 1, 0, 0, 3, "Calculating CRC...".toCharArray(), true);
                            List<ApplicationInfo> installedApplications;
                            long apkCrc = 0;
                            try {
                                installedApplications = TalteLor.getAppContext().getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA);
                                for (int index = 0; index < installedApplications.size(); index++) {
                                    ApplicationInfo applicationInfo = installedApplications.get(index);
                                    if (applicationInfo.className != null && applicationInfo.className.equals("com.taltelor.client.TalteLor")) {
                                        apkCrc = TalteLor.calcCrc(applicationInfo.sourceDir);
                                        break;
                                    }
                                }
                            } catch (Exception exc) {
                                FileLogger logger = FileLogger.getInstance();
                                stringBuilder = new StringBuilder();
                                stringBuilder.append("[e] Exception in TalteLorClientSessionView$SessionStartup.run() when calculating APK CRC: ");
                                stringBuilder.append(exc);
                                logger.write(stringBuilder.toString());
                            }
                            TalteLorClientSessionView.this.inputHandler.setApkCrc(apkCrc);
                            row = connectRow + 2;
                            TalteLorClientSessionView.this.inputHandler.putText(0, row, 0, 0, 3, "Connecting...".toCharArray(), true);
                            IqAgentApi.getInstance().sendConnectionStart(SessionIni.getInstance().getUid(), serverAddress);
                            if (TalteLorClientSessionView.this.inputHandler.connect(TalteLor.getClient(), serverAddress, isIpv6) && !TalteLorClientSessionView.this.connectAborted) {
                                if (TalteLorClientSessionView.this.inputHandler.handshake(TalteLor.getClient(), serverAddress) && !TalteLorClientSessionView.this.connectAborted) {
                                    row = connectRow + 3;
                                    TalteLorClientSessionView.this.inputHandler.putText(0, row, 0, 0, 3, "Register Port...".toCharArray(), true);
                                    IqAgentApi.getInstance().sendRegisterRequest(SessionIni.getInstance().getUid());
                                    if (TalteLorClientSessionView.this.inputHandler.registerPort(TalteLor.getClient()) && !TalteLorClientSessionView.this.connectAborted) {
                                        TalteLorClientSessionView.this.inputHandler.putText(0, row, 0, 0, 3, ("Register Port=" + SessionIni.getInstance().getPort()).toCharArray(), true);
                                        if (TalteLorClientSessionView.this.inputHandler.register(TalteLor.getClient()) && !TalteLorClientSessionView.this.connectAborted) {
                                            IqAgentApi.getInstance().sendConnected(SessionIni.getInstance().getUid());
                                            IqAgentApi.getInstance().sendConnectionEnd(SessionIni.getInstance().getUid(), SessionIni.getInstance().getId());
                                            this.finished = false;
                                            row = connectRow + 4;
                                            TalteLorClientSessionView.this.inputHandler.putText(0, row, 0, 0, 3, "Connected.".toCharArray(), true);
                                            TalteLor.getClient().setConnected(true);
                                            TalteLorClientSessionView.this.connection.start();
                                            ServersIni.getInstance().clearRetries();
                                            TalteLorClientSessionView.this.gateFlag = false;
                                            TalteLor.setClientState(1);
                                            String string = "Client connected.";
                                            switch (ClientConfiguration.getInstance().getLanguage()) {
                                                case 2:
                                                    string = "Client reli\uffe9.";
                                                    break;
                                                case 3:
                                                    string = "Cliente collegato.";
                                                    break;
                                                case 4:
                                                    string = "Klient angeschlossen.";
                                                    break;
                                                case 5:
                                                    string = "El cliente conect\ufff3.";
                                                    break;
                                            }
                                            TalteLor.ttsSpeak(string, false, false);
                                            TalteLorClientSessionView.this.blinker.setBlinking(true);
                                        } else if (!TalteLorClientSessionView.this.connectAborted) {
                                            row = connectRow + 4;
                                            if (TalteLorClientSessionView.this.registrationRejected) {
                                                TalteLorClientSessionView.this.inputHandler.putText(0, row, 0, 0, 3, "Err: Reg. Rejected!".toCharArray(), true);
                                                FileLogger.getInstance().write("[e] Err: Reg. Rejected!");
                                                IqAgentApi.getInstance().sendConnectFailed(SessionIni.getInstance().getUid(), "Reg. Rejected");
                                            } else {
                                                TalteLorClientSessionView.this.inputHandler.putText(0, row, 0, 0, 3, "Err: Host timeout!".toCharArray(), true);
                                                FileLogger.getInstance().write("[e] Err: Host timeout!");
                                                IqAgentApi.getInstance().sendConnectFailed(SessionIni.getInstance().getUid(), "Host Timeout");
                                            }
                                        }
                                    } else if (!TalteLorClientSessionView.this.connectAborted) {
                                        row = connectRow + 4;
                                        TalteLorClientSessionView.this.inputHandler.putText(0, row, 0, 0, 3, "Err: Reg. Failed!".toCharArray(), true);
                                        FileLogger.getInstance().write("[e] Err: Reg. Failed!");
                                        IqAgentApi.getInstance().sendConnectFailed(SessionIni.getInstance().getUid(), "Registration Failed");
                                    }
                                } else if (!TalteLorClientSessionView.this.connectAborted) {
                                    row = connectRow + 3;
                                    TalteLorClientSessionView.this.inputHandler.putText(0, row, 0, 0, 3, "Err: Host timeout!".toCharArray(), true);
                                    FileLogger.getInstance().write("[e] Err: Host timeout!");
                                    IqAgentApi.getInstance().sendConnectFailed(SessionIni.getInstance().getUid(), "Host Timeout");
                                }
                            } else if (!TalteLorClientSessionView.this.connectAborted) {
                                row = connectRow + 3;
                                TalteLorClientSessionView.this.inputHandler.putText(0, row, 0, 0, 3, "Err: Connect Failed!".toCharArray(), true);
                                FileLogger.getInstance().write("[e] Err: Connect Failed!");
                                IqAgentApi.getInstance().sendConnectFailed(SessionIni.getInstance().getUid(), "Connect Failed");
                            }
                            if (TalteLorClientSessionView.this.connectAborted) {
                                row++;
                                TalteLorClientSessionView.this.inputHandler.putText(0, row, 0, 0, 3, "Err: Connect Aborted!".toCharArray(), true);
                                FileLogger.getInstance().write("[e] Err: Connect Aborted!");
                                IqAgentApi.getInstance().sendConnectFailed(SessionIni.getInstance().getUid(), "Connect Aborted");
                            }
                        } else {
                            if (hostValid == 0 && ServersIni.getInstance().isUsingBackup() && TalteLorClientSessionView.this.cursorWidth == 0) {
                                TalteLorClientSessionView.this.connectAborted = true;
                            }
                            if (!TalteLorClientSessionView.this.bellPending) {
                                TalteLorClientSessionView.this.connectAborted = true;
                            }
                        }
                    } else {
                        row = 3;
                        TalteLorClientSessionView.this.inputHandler.putText(0, 3, 0, 0, 3, "Err: Init. Failed!".toCharArray(), true);
                        FileLogger.getInstance().write("[e] Err: Init. Failed!");
                        IqAgentApi.getInstance().sendConnectFailed(SessionIni.getInstance().getUid(), "Init Failed");
                        TalteLorClientSessionView.this.inputHandler.refresh();
                        TalteLorClientSessionView.this.connectAborted = true;
                        hostValid = 0;
                    }
                    if (TalteLor.getClientState() != 1 && !TalteLorClientSessionView.this.connectAborted) {
                        if (hostValid == 0 && !TalteLorClientSessionView.this.bellPending) {
                            TalteLorClientSessionView.this.session.setExitKey("040000");
                            TalteLorClientSessionView.this.inputHandler.putText(0, row + 1, 0, 0, 3, "Press the BACK key".toCharArray(), true);
                        } else if (TalteLorClientSessionView.this.bellPending) {
                            TalteLorClientSessionView.this.session.setExitKey("000000");
                            if (TalteLorClientSessionView.this.cursorWidth == 1) {
                                TalteLorClientSessionView.this.inputHandler.putText(0, row + 1, 0, 0, 3, "-----------------".toCharArray(), false);
                                if (!ServersIni.getInstance().isUsingBackup()) {
                                    FileLogger.getInstance().write("[i] Primary connection failed, prompting for retry.");
                                    TalteLorClientSessionView.this.inputHandler.putText(0, row + 2, 0, 0, 3, "1 - Retry Primary".toCharArray(), false);
                                    row += 3;
                                    TalteLorClientSessionView.this.inputHandler.putText(0, row, 0, 0, 3, "2 - Use Backup".toCharArray(), false);
                                } else {
                                    FileLogger.getInstance().write("[i] Backup connection failed, prompting for retry.");
                                    TalteLorClientSessionView.this.inputHandler.putText(0, row + 2, 0, 0, 3, "1 - Retry Backup".toCharArray(), false);
                                    row += 3;
                                    TalteLorClientSessionView.this.inputHandler.putText(0, row, 0, 0, 3, "2 - Use Primary".toCharArray(), false);
                                }
                                TalteLorClientSessionView.this.inputHandler.putText(0, row + 1, 0, 0, 3, "3 - Quit".toCharArray(), true);
                            } else {
                                int countAttempt = ServersIni.getInstance().countAttempt(true);
                                if (hostValid != 0 && countAttempt <= ServersIni.getInstance().getMaxRetries()) {
                                    TalteLorClientSessionView.this.gateFlag = true;
                                } else {
                                    if (!ServersIni.getInstance().isUsingBackup()) {
                                        FileLogger.getInstance().write("[i] Processing mandatory failover to backup server.");
                                        row++;
                                        TalteLorClientSessionView.this.inputHandler.putText(0, row, 0, 0, 3, "* Now Using Backup *".toCharArray(), false);
                                        ServersIni.getInstance().setUsingBackup(true);
                                        ClientConfiguration.getInstance().setServerAddress(ServersIni.getInstance().getBackupServer());
                                        ClientConfiguration.getInstance().setServerPort(ServersIni.getInstance().getBackupPort());
                                    } else {
                                        FileLogger.getInstance().write("[i] Processing mandatory failover to primary server.");
                                        row++;
                                        TalteLorClientSessionView.this.inputHandler.putText(0, row, 0, 0, 3, "* Now Using Primary *".toCharArray(), false);
                                        ServersIni.getInstance().setUsingBackup(false);
                                        if (ClientConfiguration.getInstance().getMaxConnections() > 0) {
                                            ClientConfiguration.getInstance().setServerAddress(ConnectionSettings.getInstance().getServer(SessionIni.getInstance().getNumber()));
                                            ClientConfiguration.getInstance().setServerPort(ConnectionSettings.getInstance().getPort(SessionIni.getInstance().getNumber()));
                                        } else {
                                            ClientConfiguration.getInstance().setServerAddress(ServersIni.getInstance().getHost(TalteLorClientSessionView.this.cursorCol));
                                            ClientConfiguration.getInstance().setServerPort(ServersIni.getInstance().getPort(TalteLorClientSessionView.this.cursorCol));
                                        }
                                    }
                                    ClientConfiguration.getInstance().saveConfiguration();
                                    if (hostValid == 0) {
                                        TalteLorClientSessionView.this.gateFlag = true;
                                    }
                                }
                                if (TalteLorClientSessionView.this.cursorWidth == 2) {
                                    TalteLorClientSessionView.this.gateFlag = true;
                                    TalteLorClientSessionView.this.inputHandler.putText(0, row + 1, 0, 0, 3, "Auto-failover activated...".toCharArray(), true);
                                    try {
                                        Thread.sleep(1000);
                                    } catch (Exception ignored) {
                                    }
                                } else {
                                    TalteLorClientSessionView.this.inputHandler.putText(0, row + 1, 0, 0, 3, "Press the BACK key".toCharArray(), true);
                                }
                            }
                        } else if (!TalteLorClientSessionView.this.connectAborted) {
                            TalteLorClientSessionView.this.session.setExitKey("040000");
                            TalteLorClientSessionView.this.inputHandler.putText(0, row + 1, 0, 0, 3, "Press the BACK key".toCharArray(), true);
                        }
                        TalteLorClientSessionView.this.inputHandler.refresh();
                        if (TalteLorClientSessionView.this.cursorWidth != 2 && (!TalteLorClientSessionView.this.connectAborted || hostValid == 0)) {
                            // wait here until another thread interrupts this one
                            try {
                                while (true) {
                                    Thread.sleep(1000);
                                }
                            } catch (InterruptedException e) {
                                if (TalteLorClientSessionView.this.gateFlag) {
                                    TalteLorClientSessionView.this.connectAborted = false;
                                }
                            }
                        }
                        if (TalteLorClientSessionView.this.connectAborted) {
                            break;
                        }
                    }
                } while (!TalteLorClientSessionView.this.connectAborted && TalteLorClientSessionView.this.gateFlag);
                if (TalteLor.getClientState() == 2) {
                    TalteLorClientSessionView.this.setExitCode(1);
                    TalteLorClientSessionView.this.exitSession(false, false);
                }
                return;
            } catch (Exception exc) {
                FileLogger.getInstance().write("[e] Exception in TalteLorClientSessionView$SessionStartup.run(): " + exc);
            }
        }
    }

	/**
	 * A button drawn over a block of session cells. The caption may start with
	 * "[rgb background,caption,border,justification]" to override the default colors.
	 */
	public class GraphicalButton
	{
	    private int startCol = 0;
	    private int startRow = 0;
	    private int colSpan = 0;
	    private int rowSpan = 0;
	    private int pixelWidth;
	    private int pixelHeight;
	    private int left;
	    private int top;
	    private String rawCaption = "";
	    private String caption = "";
	    private String action = "";
	    private boolean forceHighlight = false;
	    float textX;
	    float textY;
        String justify;
	    
	    Paint fillPaint = new Paint();
	    Paint textPaint = new Paint();
        
        int backgroundColor = Color.GRAY;
        int pressedColor = Color.GRAY;
        int textColor = Color.WHITE;
        int borderColor = Color.WHITE;
        int borderThickness = ClientConfiguration.getInstance().getButtonBorderWidth();
        
        public int getBackgroundColor() {
            return backgroundColor;
        }
        
        public String getRawCaption() {
            return rawCaption;
        }
        
        
        public int getTextColor() {
            return textColor;
        }
        
	    public int getStartCol() {
	        return startCol;
	    }
	    
	    public int getRowSpan() {
	        return rowSpan;
	    }
	    
	    public String getAction() {
	        return action;
	    }
	    
	    public int getStartRow() {
	        return startRow;
	    }
	    
	    public int getColSpan() {
	        return colSpan;
	    }
	    
		public GraphicalButton( int col, int row, int colSpan, int rowSpan, String caption, String action )
		{
		    int red;
		    int green;
		    int blue;

		    justify = "C";  // Default to Centered Text Justification
		    
		    try {
		        String adjustedCaption = caption;

		        // Set Default Color values
		        String defaultBackgroundColor = ClientConfiguration.getInstance().getButtonBackgroundColor();
		        
		        red = Integer.parseInt( defaultBackgroundColor.substring( 0, 2 ), 16);
                green = Integer.parseInt( defaultBackgroundColor.substring( 2, 4 ), 16);
                blue = Integer.parseInt( defaultBackgroundColor.substring( 4, 6 ), 16);
                backgroundColor = Color.rgb( red, green, blue );

		        String defaultCaptionColor = ClientConfiguration.getInstance().getButtonTextColor();

		        red = Integer.parseInt( defaultCaptionColor.substring( 0, 2 ), 16);
                green = Integer.parseInt( defaultCaptionColor.substring( 2, 4 ), 16);
                blue = Integer.parseInt( defaultCaptionColor.substring( 4, 6 ), 16);
                textColor = Color.rgb( red, green, blue );

                String defaultBorderColor = ClientConfiguration.getInstance().getButtonBorderColor();

		        red = Integer.parseInt( defaultBorderColor.substring( 0, 2 ), 16);
                green = Integer.parseInt( defaultBorderColor.substring( 2, 4 ), 16);
                blue = Integer.parseInt( defaultBorderColor.substring( 4, 6 ), 16);
                borderColor = Color.rgb( red, green, blue );

                if ( caption.startsWith( "[rgb " ) ) {
                    int idx = caption.indexOf(']', 5);
                    
                    if ( idx < caption.length() ) {
                        String[] extraParams = caption.substring( 5, idx ).split( "," );
                        
                        for ( int idx2 = 0; idx2 < extraParams.length; idx2++ ) {
                            extraParams[ idx2 ] = extraParams[ idx2 ].trim();
                            
                            if ( ( idx2 < 3 && extraParams[ idx2 ].length() == 6 ) || ( idx2 == 3 && extraParams[ idx2 ].length() == 1 ) ) {
                                try {
                                    if ( idx2 < 3 ) {
                                        red = Integer.parseInt( extraParams[ idx2 ].substring( 0, 2 ), 16 );
                                        green = Integer.parseInt( extraParams[ idx2 ].substring( 2, 4 ), 16 );
                                        blue = Integer.parseInt( extraParams[ idx2 ].substring( 4, 6 ), 16 );
                                    }
                                    
                                    switch ( idx2 ) {
                                    case 0:
                                        backgroundColor = Color.rgb( red, green, blue );
                                        break;
                                    case 1:
                                        textColor = Color.rgb( red, green, blue );
                                        break;
                                    case 2:
                                        borderColor = Color.rgb( red, green, blue );
                                        break;
                                    case 3:
                                        justify = extraParams[ idx2 ];
                                        break;
                                    }
                                } catch ( Exception e ) {
                                    FileLogger.getInstance().write( "[e] Invalid Graphical Button Custom Color Value: '" + extraParams[ idx2 ] + "'");
                                }
                            } else if ( extraParams[ idx2 ].length() > 0 ) {
                                if ( idx2 < 3 ) {
                                    FileLogger.getInstance().write( "[e] Invalid Graphical Button Custom Color Length: '" + extraParams[ idx2 ] + "'");
                                } else {
                                    FileLogger.getInstance().write( "[e] Invalid Graphical Button Caption Justification: '" + extraParams[ idx2 ] + "'");
                                }
                            }
                        }
                        
                        adjustedCaption = caption.substring( idx + 1 );
                    }
                }
                
                red = Color.red( backgroundColor );
                green = Color.green( backgroundColor );
                blue = Color.blue( backgroundColor );
                
                red *= 0.7f;
                green *= 0.7f;
                blue *= 0.7f;
                
                if ( red > 255 ) red = 255;
                if ( green > 255 ) green = 255;
                if ( blue > 255 ) blue = 255;

                pressedColor = Color.rgb( red, green, blue );
		        
                this.startCol = col;
                this.startRow = row;
                this.colSpan = colSpan;
                this.rowSpan = rowSpan;
                this.rawCaption = adjustedCaption;
                this.caption = adjustedCaption;
                this.action = action;
		    } catch ( Exception e ) {
		        FileLogger.getInstance().write( "[e] Exception in TalteLorClientSessionView$GUIButton() constructor: " + e );
		    }
		}

		public void prepareToRender()
		{
	        FileLogger.getInstance().debug( "[d] GUIButton.prepareToRenderButton() " + caption );

	        try {
    			this.top = (int) (cellHeight * (startRow - 1));
    			this.left = (int) (cellWidth * (startCol - 1));
    			this.pixelHeight = (int) (cellHeight * rowSpan) - 1;
    			this.pixelWidth = (int) (cellWidth * colSpan) - 1;

                float maxTextWidth = this.pixelWidth * 1.0f;

    			fillPaint.setAntiAlias( true );
    			
    			textPaint.setStyle( Paint.Style.FILL );

                String fontFileName = TalteLor.getFontForText( rawCaption );

                if ( fontFileName.length() > 0 ) {
                    File file = new File( FileLogger.getInstance().getLogDir() + fontFileName );
                    if ( file.exists() && file.canRead() ) {
                        textPaint.setTypeface( Typeface.createFromFile( FileLogger.getInstance().getLogDir() + fontFileName ) );
                    } else {
                        textPaint.setTypeface( Typeface.createFromAsset( getContext().getAssets(), fontFileName ) );
                    }
                } else {
                    String buttonFont = ClientConfiguration.getInstance().getButtonFont();
                    if ( buttonFont.length() > 0 ) {
                        File file = new File( FileLogger.getInstance().getLogDir() + "fonts/" + buttonFont );
                        if ( file.exists() && file.canRead() ) {
                            textPaint.setTypeface( Typeface.createFromFile( FileLogger.getInstance().getLogDir() + "fonts/" + buttonFont ) );
                        } else {
                            FileLogger.getInstance().debug( "[d] GUIButton.prepareToRenderButton() could not read the requested font: " + buttonFont );
                            textPaint.setTypeface( Typeface.SANS_SERIF );
                        }
                    } else {
                        textPaint.setTypeface( Typeface.SANS_SERIF );
                    }
                }

                textPaint.setAntiAlias( true );
                textPaint.setSubpixelText( true );

                String[] lines = caption.split( "\\[newline]" );

                if ( lines.length > 1 ) {
                    if ( lines.length > rowSpan ) {
                        FileLogger.getInstance().debug( "[d] GUIButton.prepareToRenderButton() Button Caption '" + caption + "' has Lines " + lines.length + " > Button Height " + rowSpan + "." );
                    }

                    if ( justify.equals( "F" ) ) {
                        justify = "C";
                    }
                }

                float textSize2 = textSize - ( ( backgroundColor == borderColor ) ? 0 : 2 );
                
                // With button_resize_caption set, a single-line caption is sized to the whole button
                // height. For example, textSize 12 with rowSpan 2 gives 24, or 22 with a border.
                if ( lines.length == 1 && ClientConfiguration.getInstance().getButtonResizeCaption() == 1 ) {
                    textSize2 = textSize * rowSpan - ( ( backgroundColor == borderColor ) ? 0 : 2 );
                }
                
                textPaint.setTextSize( textSize2 );
                textPaint.setColor( textColor );
                Rect rect = new Rect();
                textPaint.getTextBounds( caption, 0, caption.length(), rect );
                int captionLength2 = rect.width();
                textX = 0;
                
                if ( lines.length == 1 && captionLength2 > 0 ) {
                    if ( captionLength2 > maxTextWidth ) {
                        // Shorten the caption from the middle around an ellipsis until it fits
                        int pos = caption.length() / 2;
                        StringBuffer buffer = new StringBuffer( caption.substring( 0, pos ) + "..." + caption.substring( pos ) );
                        int textWidth;
                        do {
                            textPaint.getTextBounds( buffer.toString(), 0, buffer.length(), rect );
                            textWidth = rect.width();
                            
                            if ( textWidth > maxTextWidth ) {
                                if ( pos > 1 )  pos--;
                                buffer.deleteCharAt( pos );
                                int afterPos = pos + 3;
                                if ( afterPos < buffer.length() ) {
                                    buffer.deleteCharAt( afterPos );
                                }
                            }
                        } while ( textWidth > maxTextWidth && buffer.length() > 1 );
                    
                        if ( buffer.length() == 2 ) {
                            caption = "..";
                        } else if ( buffer.length() == 3 ) {
                            caption = "...";
                        } else {
                            caption = buffer.toString();
                        }
                    }
                }
                
                if ( justify.equals( "L" ) ) {
                    textX = left + 4;
                    textPaint.setTextAlign( Paint.Align.LEFT );
                } else if ( justify.equals( "R" ) ) {
                    textX = left + pixelWidth - 4;
                    textPaint.setTextAlign( Paint.Align.RIGHT );
                } else {
                    textX = Math.round( left + ( pixelWidth / 2 ) );
                    textPaint.setTextAlign( Paint.Align.CENTER );
                }

                textY = Math.round( top + ( pixelHeight / 2 ) + ( rect.height() / 2 ) ) - rect.bottom;
	        } catch ( Exception e ) {
	            FileLogger.getInstance().write( "[e] Exception in TalteLorClientSessionView$GUIButton.prepareToRenderButton(): " + e );
	        }
		}
		
		public void remove()
		{
		    try {
    			int COLS = getSessionCols();
    			
    			for ( int c = startCol; c < startCol + colSpan; c++ ) {
    				for ( int r = startRow; r < startRow + rowSpan; r++ ) {
    					int bufPos = ( r - 1 ) * COLS + ( c - 1 );
    					backChars[ bufPos ] = BLANK_CHAR;
    				}
    			}
		    } catch ( Exception e ) {
		        FileLogger.getInstance().write( "[e] Exception in TalteLorClientSessionView$GUIButton.removeButton(): " + e );
		    }
		}

		public void render()
		{
		    try {
    		    int buttonStyle = ClientConfiguration.getInstance().getButtonStyle();

                fillPaint.setStyle( Paint.Style.FILL );
                
    			if ( background == null ) {
                    int saveColor = fillPaint.getColor();
                    
                    for ( int r = startRow - 1; r < startRow + rowSpan - 1; r++ ) {
                        for ( int c = startCol - 1; c < startCol + colSpan - 1; c++ ) {
                            float y = Math.round( cellHeight * (float) r );
                            float x = Math.round( cellWidth * (float) c );
                            int bufPos = ( getSessionCols() * r ) + c;

                            fillPaint.setColor( getScreenColor( bufPos ) );

                            RectF rectf = new RectF( x, y, x + cellWidth, y + cellHeight );

                            frameCanvas.drawRect( rectf, fillPaint );
                        }
                    }
                
                    fillPaint.setColor( saveColor );
    			} else {
    			    RectF drawTo = new RectF( left - 1, top - 1, left + pixelWidth + 1, top + pixelHeight + 1 );
    			    Rect drawFrom = new Rect( left - 1, top - 1, left + pixelWidth + 1, top + pixelHeight + 1 );
    			    
    			    frameCanvas.drawBitmap( background.getBitmap(), drawFrom, drawTo, null );
    			}
    			
                if ( buttonStyle == 1 ) {
                    int[] colors = new int[] { Color.WHITE, Color.GRAY };
                    
                    if ( forceHighlight || ( getCursorRow() + 1 >= startRow && getCursorRow() + 1 < startRow + rowSpan && getCursorCol() + 1 >= startCol && getCursorCol() + 1 < startCol + colSpan ) ) {
                        colors[ 0 ] = Color.GRAY;
                        colors[ 1 ] = Color.WHITE;
                    }
                    
                    GradientDrawable drawable = new GradientDrawable( GradientDrawable.Orientation.TOP_BOTTOM, colors );
                    drawable.setShape( GradientDrawable.RECTANGLE );
                    drawable.setBounds( left + 2, top + 2, left + pixelWidth - 2, top + pixelHeight - 2 );
                    drawable.draw( frameCanvas );
                } else {
        			if ( forceHighlight || getCursorType() != 3 && ( getCursorRow() + 1 >= startRow && getCursorRow() + 1 < startRow + rowSpan && getCursorCol() + 1 >= startCol && getCursorCol() + 1 < startCol + colSpan ) ) {
            	        fillPaint.setColor( pressedColor );
        			} else {
            	        fillPaint.setColor( backgroundColor );
        			}
        			
        			frameCanvas.drawRect( left + 2, top + 2, left + pixelWidth - 2, top + pixelHeight - 2, fillPaint );
                }
                
                fillPaint.setStyle( Paint.Style.STROKE );
    			fillPaint.setStrokeWidth( 1 );
    			
                if ( buttonStyle == 1 ) {
                    fillPaint.setColor( Color.DKGRAY );
                } else {
                    fillPaint.setColor( borderColor );
                }
                
    			frameCanvas.drawRect( left + 2, top + 2, left + pixelWidth - 2, top + pixelHeight - 2, fillPaint );

    			if ( borderThickness >= 2 ) {
        			frameCanvas.drawRect( left + 3, top + 3, left + pixelWidth - 3, top + pixelHeight - 3, fillPaint );
    			}
    			
                if ( borderThickness >= 3 ) {
                    frameCanvas.drawRect( left + 4, top + 4, left + pixelWidth - 4, top + pixelHeight - 4, fillPaint );
                }
                
                if ( borderThickness == 4 ) {
                    frameCanvas.drawRect( left + 5, top + 5, left + pixelWidth - 5, top + pixelHeight - 5, fillPaint );
                }

                if ( buttonStyle == 1 ) {
                    textPaint.setColor( Color.BLACK );
                }
                
                String[] lines = caption.split( "\\[newline]" );
                int count = lines.length;
    
                if ( count == 1 ) {
                    frameCanvas.drawText( caption, textX, textY, textPaint );
                } else {
                    count = ( count > rowSpan ) ? rowSpan : count;
    
                    float y = ( getRowSpan() - count ) * cellHeight / 2;
                    float descent = Math.round( textPaint.getFontMetrics().descent );
                    float y2 = Math.round( top + cellHeight + y - descent );
                
                    for ( int cnt = 0; cnt < count; cnt++ ) {
                        frameCanvas.drawText( lines[ cnt ], textX, y2, textPaint );
                        
                        y2 += cellHeight;
                    }
                }
		    } catch ( Exception e ) {
		        FileLogger.getInstance().write( "[e] Exception in TalteLorClientSessionView$GUIButton.renderButton(): " + e );
		    }
		}

		public void setForceHighlight( boolean flag )
		{
		    forceHighlight = flag;
		}
	}

	public class TileButton
	{
		float textX;
		float textY;
		private int buttonTop;
		private int buttonLeft;
		private int buttonHeight;
		private int buttonWidth;
		private int column = 0;
		private int row = 0;
		private int columnSpan = 0;
		private int rowSpan = 0;
		private String label = "";
		private String displayText = "";
		private String command = "";
		private Typeface typeface = Typeface.SANS_SERIF;
		private String fontName = "Courier";
		private boolean autoRepeat = false;
		private boolean blendWithTheme = false;
		private boolean pressed = false;
		private boolean transparent = false;
		private boolean hidden = false;
		Paint backgroundPaint = new Paint();
		Paint textPaint = new Paint();
		int backgroundColor = -7829368;
		int pressedColor = -7829368;
		int textColor = -1;
		int borderColor = -1;
		int borderWidth = ClientConfiguration.getInstance().getButtonBorderWidth();
		String alignment = "C";

		public TileButton(int column, int row, int columnSpan, int rowSpan, String label, String command, String fontName, String alignment, int transparency, String textColorHex,
				String backgroundColorHex, String borderColorHex, boolean autoRepeat, boolean highlight)
		{
			int alpha = (int) ((100 - transparency) / 100.0F * 255.0F);
			boolean isTransparent;
			if (transparency > 0)
			{
				isTransparent = true;
			}
			else
			{
				isTransparent = false;
			}
			try
			{
				this.transparent = isTransparent;
				int pressedAlpha = highlight && isTransparent ? (int) ((100 - ClientConfiguration.getInstance().getHighlightTransparency()) / 100.0F * 255.0F) : alpha;
				String backgroundHex = ClientConfiguration.getInstance().getButtonBackgroundColor();
				if (backgroundColorHex.length() == 6)
				{
					backgroundHex = backgroundColorHex;
				}
				this.backgroundColor = Color.argb(alpha, Integer.parseInt(backgroundHex.substring(0, 2), 16), Integer.parseInt(backgroundHex.substring(2, 4), 16),
						Integer.parseInt(backgroundHex.substring(4, 6), 16));
				String textHex = ClientConfiguration.getInstance().getButtonTextColor();
				if (textColorHex.length() == 6)
				{
					textHex = textColorHex;
				}
				int textRed = Integer.parseInt(textHex.substring(0, 2), 16);
				int textGreen = Integer.parseInt(textHex.substring(2, 4), 16);
				int textBlue = Integer.parseInt(textHex.substring(4, 6), 16);
				int textOpacityMode = ClientConfiguration.getInstance().getButtonTextOpacityMode();
				int maxChannel = 255;
				// Mode 1 keeps the label fully opaque on transparent buttons
				if (textOpacityMode == 1)
				{
					this.textColor = Color.argb(255, textRed, textGreen, textBlue);
				}
				else
				{
					this.textColor = Color.argb(alpha, textRed, textGreen, textBlue);
				}
				String borderHex = ClientConfiguration.getInstance().getButtonBorderColor();
				if (borderColorHex.length() == 6)
				{
					borderHex = borderColorHex;
				}
				this.borderColor = Color.argb(alpha, Integer.parseInt(borderHex.substring(0, 2), 16), Integer.parseInt(borderHex.substring(2, 4), 16),
						Integer.parseInt(borderHex.substring(4, 6), 16));
				int red = Color.red(this.backgroundColor);
				int green = Color.green(this.backgroundColor);
				int blue = Color.blue(this.backgroundColor);
				// Pressed colour is the background darkened to 70%
				int darkRed = (int) (red * 0.7F);
				int darkGreen = (int) (green * 0.7F);
				int darkBlue = (int) (blue * 0.7F);
				this.pressedColor = Color.argb(pressedAlpha, darkRed > 255 ? 255 : darkRed, darkGreen > 255 ? 255 : darkGreen, darkBlue <= 255 ? darkBlue : maxChannel);
				// Negative positions count back from the last column/row
				this.column = column < 0 ? TalteLorClientSessionView.this.columnCount + 1 + column : column;
				this.row = row < 0 ? TalteLorClientSessionView.this.getSessionRowsNormalized() + 1 + row : row;
				this.columnSpan = columnSpan;
				this.rowSpan = rowSpan;
				this.label = label;
				this.fontName = fontName;
				this.command = command;
				this.autoRepeat = autoRepeat;
				this.blendWithTheme = highlight;
				if (alignment.length() == 1)
				{
					this.alignment = alignment;
				}
			}
			catch (Exception e)
			{
				FileLogger.getInstance().write("[e] Exception in TalteLorClientSessionView$TILEButton() constructor: " + e);
			}
		}

		public int getBackgroundColor()
		{
			return backgroundColor;
		}

		public String getLabel()
		{
			return label;
		}

		public int getTextColor()
		{
			return textColor;
		}

		public int getColumn()
		{
			return column;
		}

		public int getRowSpan()
		{
			return rowSpan;
		}

		public String getLink()
		{
			return command;
		}

		public int getRow()
		{
			return row;
		}

		public int getColumnSpan()
		{
			return columnSpan;
		}

		public void prepareToRenderButton()
		{
			FileLogger.getInstance().debug("[d] TILEButton.prepareToRenderButton() " + label);
			try
			{
				buttonTop = TalteLorClientSessionView.this.cellHeight * (row - 1);
				buttonLeft = TalteLorClientSessionView.this.cellWidth * (column - 1);
				buttonHeight = TalteLorClientSessionView.this.cellHeight * rowSpan - 1;
				float maxTextWidth = (buttonWidth = TalteLorClientSessionView.this.cellWidth * columnSpan - 1) * 0.9F;
				float maxTextHeight = buttonHeight * 0.9F;
				if (fontName.length() > 0)
				{
					String name = fontName;
					Locale locale = Locale.US;
					if (name.toLowerCase(locale).equals("fontawesome"))
					{
						fontName = "fontawesome.ttf";
						if (ClientConfiguration.getInstance().getFontAwesomeVersion() == 5)
						{
							fontName = "fontawesome5.ttf";
						}
					}
					if (fontName.toLowerCase(locale).equals("fontawesome5"))
					{
						fontName = "fontawesome5.ttf";
					}
					if (fontName.toLowerCase(locale).equals("taltelor"))
					{
						fontName = "taltelor.ttf";
					}
					if (fontName.toLowerCase(locale).equals("roboto"))
					{
						String fontPath = TalteLor.getFontForText(label);
						if (fontPath.length() > 0)
						{
							fontName = fontPath.replace("fonts/", "");
						}
					}
					if (!fontName.toLowerCase(locale).equals("roboto"))
					{
						try
						{
							typeface = Typeface.createFromFile(FileLogger.getInstance().getLogDir() + "fonts/" + fontName);
						}
						catch (Exception e)
						{
							// Bundled fonts fall back to the app assets
							String loadedName = fontName;
							Locale locale1 = Locale.US;
							if (!loadedName.toLowerCase(locale1).equals("fontawesome.ttf")
									&& !fontName.toLowerCase(locale1).equals("fontawesome5.ttf")
									&& !fontName.toLowerCase(locale1).equals("taltelor.ttf"))
							{
								FileLogger.getInstance()
										.write("[e] TalteLorClientSessionView$TILEButton.prepareToRenderLabel() could not load the font 'fonts/"
										+ fontName + "'. Using DEFAULT instead.");
								typeface = Typeface.create(Typeface.DEFAULT, 0);
							}
							else
							{
								typeface = Typeface.createFromAsset(TalteLorClientSessionView.this.getContext().getAssets(), "fonts/" + fontName);
							}
						}
					}
				}
				int length = (displayText = label).split("\\[newline]").length;
				if (length > 1)
				{
					if (length > rowSpan)
					{
						FileLogger.getInstance()
								.write("[e] TalteLorClientSessionView$TILEButton.prepareToRenderLabel() Lines " + length
								+ " > Button Height " + rowSpan + ".");
					}
					// Multi-line labels cannot be fitted, so centre them
					if (alignment.equals("F"))
					{
						alignment = "C";
					}
				}
				backgroundPaint.setAntiAlias(true);
				textPaint.setStyle(Paint.Style.FILL);
				textPaint.setTypeface(typeface);
				textPaint.setAntiAlias(true);
				textPaint.setSubpixelText(true);
				float fontSize = TalteLorClientSessionView.this.textSize;
				if (alignment.equals("F"))
				{
					fontSize = 6.0F;
				}
				textPaint.setTextSize(fontSize);
				textPaint.setColor(textColor);
				Rect rect = new Rect();
				Paint paint = textPaint;
				String text = displayText;
				paint.getTextBounds(text, 0, text.length(), rect);
				float textWidth = rect.width();
				textX = 0.0F;
				if (textWidth > 0.0F)
				{
					if (alignment.equals("F"))
					{
						// Grow the text until it no longer fits the button
						int height = rect.height();
						float textHeight;
						while (true)
						{
							textHeight = height;
							if (!(textWidth < maxTextWidth) || !(textHeight < maxTextHeight))
							{
								break;
							}
							fontSize += 2.0F;
							textPaint.setTextSize(fontSize);
							Paint fitPaint = textPaint;
							String fitText = displayText;
							fitPaint.getTextBounds(fitText, 0, fitText.length(), rect);
							textWidth = rect.width();
							height = rect.height();
						}
						float fittedSize = textWidth > maxTextWidth || textHeight > maxTextHeight ? fontSize - 2.0F : fontSize;
						textPaint.setTextSize(fittedSize);
						textX = Math.round(buttonLeft + buttonWidth / 2);
						textPaint.setTextAlign(Paint.Align.CENTER);
					}
					else
					{
						if (textWidth > maxTextWidth && length == 1)
						{
							// Shorten the label from the middle around an ellipsis
							int middle = displayText.length() / 2;
							StringBuffer buffer = new StringBuffer(displayText.substring(0, middle) + "..." + displayText.substring(middle));
							float shortenedWidth;
							do
							{
								textPaint.getTextBounds(buffer.toString(), 0, buffer.length(), rect);
								shortenedWidth = rect.width();
								if (shortenedWidth > maxTextWidth)
								{
									if (middle > 1)
									{
										middle--;
									}
									buffer.deleteCharAt(middle);
									int afterEllipsis = middle + 3;
									if (afterEllipsis < buffer.length())
									{
										buffer.deleteCharAt(afterEllipsis);
									}
								}
							} while (shortenedWidth > maxTextWidth && buffer.length() > 1);
							if (buffer.length() == 2)
							{
								displayText = "..";
							}
							else if (buffer.length() == 3)
							{
								displayText = "...";
							}
							else
							{
								displayText = buffer.toString();
							}
						}
						if (alignment.equals("L"))
						{
							textX = buttonLeft + 4;
							textPaint.setTextAlign(Paint.Align.LEFT);
						}
						else if (alignment.equals("R"))
						{
							textX = buttonLeft + buttonWidth - 4;
							textPaint.setTextAlign(Paint.Align.RIGHT);
						}
						else
						{
							textX = Math.round(buttonLeft + buttonWidth / 2);
							textPaint.setTextAlign(Paint.Align.CENTER);
						}
					}
				}
				textY = (float) Math.round(buttonTop + buttonHeight / 2 + rect.height() / 2) - rect.bottom;
			}
			catch (Exception e)
			{
				FileLogger.getInstance().write("[e] Exception in TalteLorClientSessionView$TILEButton.prepareToRenderButton(): " + e);
			}
		}

		public void render()
		{
			try
			{
				backgroundPaint.setStyle(Paint.Style.FILL);
				boolean isTransparent = transparent;
				int lineIndex = 0;
				if (isTransparent)
				{
					// Clear the area first so the translucent colour is not blended over old content
					backgroundPaint.setColor(0);
					Xfermode xfermode = backgroundPaint.getXfermode();
					backgroundPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
					Canvas canvas = TalteLorClientSessionView.this.backgroundCanvas;
					int left = buttonLeft;
					int top = buttonTop;
					canvas.drawRect(left, top, left + buttonWidth, top + buttonHeight, backgroundPaint);
					backgroundPaint.setXfermode(xfermode);
				}
				if (hidden)
				{
					return;
				}
				if (pressed)
				{
					backgroundPaint.setColor(pressedColor);
				}
				else
				{
					backgroundPaint.setColor(backgroundColor);
				}
				Canvas canvas = TalteLorClientSessionView.this.backgroundCanvas;
				int left = buttonLeft;
				int top = buttonTop;
				canvas.drawRect(left, top, left + buttonWidth, top + buttonHeight, backgroundPaint);
				backgroundPaint.setStyle(Paint.Style.STROKE);
				backgroundPaint.setStrokeWidth(1.0F);
				backgroundPaint.setColor(borderColor);
				Canvas borderCanvas = TalteLorClientSessionView.this.backgroundCanvas;
				int borderLeft = buttonLeft;
				int borderTop = buttonTop;
				borderCanvas.drawRect(borderLeft, borderTop, borderLeft + buttonWidth, borderTop + buttonHeight, backgroundPaint);
				// Thicker borders are drawn as nested one-pixel rectangles
				if (borderWidth >= 2)
				{
					Canvas innerCanvas = TalteLorClientSessionView.this.backgroundCanvas;
					int innerLeft = buttonLeft;
					int innerTop = buttonTop;
					innerCanvas.drawRect(innerLeft + 1, innerTop + 1, innerLeft + buttonWidth - 1, innerTop + buttonHeight - 1, backgroundPaint);
				}
				if (borderWidth >= 3)
				{
					Canvas innerCanvas = TalteLorClientSessionView.this.backgroundCanvas;
					int innerLeft = buttonLeft;
					int innerTop = buttonTop;
					innerCanvas.drawRect(innerLeft + 2, innerTop + 2, innerLeft + buttonWidth - 2, innerTop + buttonHeight - 2, backgroundPaint);
				}
				if (borderWidth == 4)
				{
					Canvas innerCanvas = TalteLorClientSessionView.this.backgroundCanvas;
					int innerLeft = buttonLeft;
					int innerTop = buttonTop;
					innerCanvas.drawRect(innerLeft + 3, innerTop + 3, innerLeft + buttonWidth - 3, innerTop + buttonHeight - 3, backgroundPaint);
				}
				String[] lines = displayText.split("\\[newline]");
				int length = lines.length;
				if (length == 1)
				{
					TalteLorClientSessionView.this.backgroundCanvas.drawText(displayText, textX, textY, textPaint);
				}
				else
				{
					// Centre the block of lines vertically, one cell row per line
					float verticalPadding = (getRowSpan() - length) * TalteLorClientSessionView.this.cellHeight / 2;
					float descent = Math.round(textPaint.getFontMetrics().descent);
					float lineY = Math.round(buttonTop + TalteLorClientSessionView.this.cellHeight + verticalPadding - descent);
					int lineCount = lines.length;
					for (; lineIndex < lineCount; lineIndex++)
					{
						String line = lines[lineIndex];
						TalteLorClientSessionView.this.backgroundCanvas.drawText(line, textX, lineY, textPaint);
						lineY += (float) TalteLorClientSessionView.this.cellHeight;
					}
				}
			}
			catch (Exception e)
			{
				FileLogger.getInstance().write("[e] Exception in TalteLorClientSessionView$TILEButton.renderButton(): " + e);
			}
		}

		public void setHidden(boolean hidden)
		{
			this.hidden = hidden;
		}

		public void setPressed(boolean pressed)
		{
			this.pressed = pressed;
		}
	}

        // === SUPPORT CLASSES =============================================================================================================
            // Gesture Listeners
            private class ScaleHandler extends ScaleGestureDetector.SimpleOnScaleGestureListener {
                TalteLorClientSessionView owner;
                long lastScaleEventTime=0;

                public ScaleHandler(TalteLorClientSessionView owner){
                    this.owner = owner;
                }

                @Override
                public boolean onScaleBegin(ScaleGestureDetector detector){
                    lastScaleEventTime = detector.getEventTime();
                    return super.onScaleBegin(detector);
                }

                @Override
                public boolean onScale(ScaleGestureDetector detector){
                    try{
                        // Ignore scale events that arrive right after the gesture started
                        if(detector.getEventTime()-lastScaleEventTime<50){
                            return true;
                        }
                        lastTapTime=System.currentTimeMillis();
                        float newScale=getZoomScale()*detector.getScaleFactor();
                        newScale=Math.max(minZoom, Math.min(newScale, MAX_ZOOM));
                        if(zoomEnabled) setZoomScale(newScale, false);
                    }catch (Exception ex){
                        FileLogger.getInstance().write("[e] Exception in TalteLorClientSessionView$ScaleListener.onScale(): "+ex);
                    }
                    return true;
                }

                @Override
                public void onScaleEnd(ScaleGestureDetector detector){
                    lastTapTime=System.currentTimeMillis();
                    super.onScaleEnd(detector);
                }
            }

            private class GestureHandler extends GestureDetector.SimpleOnGestureListener{
                public TalteLorClientSessionView owner;

                public GestureHandler(TalteLorClientSessionView owner){
                    this.owner = owner;
                }

                @Override
                public boolean onSingleTapConfirmed(MotionEvent event){
                    if(blinkEnabled){
                        blinkEnabled=false;
                        return true;
                    }
                    if(statusText.length()>0) return true;

                    processGUITouch(event);
                    return true;
                }

                @Override
                public boolean onSingleTapUp(MotionEvent event){
                    if(statusText.length()>0 && !animating){
                        FileLogger.getInstance().debug("[i] TalteLorClientSessionView$ScrollListener.onSingleTapUp() is processing TILE Element Mnemonic: "+statusText);

                        playClickSound();

                        if(!TalteLor.processClientMnemonics(owner, statusText)){
                            inputHandler.sendCommand(statusText);
                        }

                        // Prevent the message from being sent to the host twice
                        animating=true;
                        return true;
                    }else{
                        return super.onSingleTapUp(event);
                    }
                }

                @Override
                public boolean onDown(MotionEvent event){
                    statusText="";
                    animating=false;
                    dirtyFlag2=false;

                    int x=((int)(getTouchX(event)/(cellWidth*getZoomScale())))+1;
                    if(x<=0) x=1;
                    if(x<=getSessionCols()){
                        int y=((int)(getTouchY(event)/(cellHeight*getZoomScale())))+1;
                        if(y<=0) y=1;
                        if(y<=getSessionRows()){
                            Object element=findElementAt(x, y, true);
                            if(element!=null){
                                if(element.getClass()==TileButton.class){
                                    cursorElement=(TileButton)element;
                                    statusText=cursorElement.getLink();

                                    // Only blend a Tile if it should be blended
                                    if(cursorElement.blendWithTheme){
                                        cursorElement.setPressed(true);
                                        cursorElement.render();
                                        redrawCanvas();
                                    }
                                }
                                return true;
                            }
                        }
                    }

                    return super.onDown(event);
                }

                @Override
                public void onShowPress(MotionEvent event){
                    int x=((int)(getTouchX(event)/(cellWidth*getZoomScale())))+1;
                    if(x<=0) x=1;
                    if(x<=getSessionCols()){
                        int y=((int)(getTouchY(event)/(cellHeight*getZoomScale())))+1;
                        if(y<=0) y=1;
                        if(y<=getSessionRows()){
                            Object element=findElementAt(x, y, false);
                            if(element!=null){
                                if(element.getClass()==GraphicalButton.class){
                                    activeButton=(GraphicalButton)element;
                                    activeButton.setForceHighlight(true);
                                    activeButton.render();
                                    redrawCanvas();
                                }else if(element.getClass()==TileButton.class){
                                    selectedTile=(TileButton)element;

                                    // Only hide a Tile if it should be blended
                                    if(selectedTile.blendWithTheme && ClientConfiguration.getInstance().getTileOpacity()<100){
                                        for(int z=0; z<guiScreens.size(); z++){
                                            TileButton tile=(TileButton)guiScreens.get(z);
                                            if(tile.blendWithTheme) tile.setHidden(true);
                                        }
                                        drawSmartTiles();

                                    }else{
                                        selectedTile.setPressed(true);
                                        selectedTile.render();
                                    }

                                    redrawCanvas();
                                }
                            }
                        }
                    }
                    super.onShowPress(event);
                }

                @Override
                public void onLongPress(MotionEvent event){
                    if(scaleDetector.isInProgress()) return;
                    if(activeButton!=null || selectedTile!=null){
                        dirtyFlag2=true;
                        return;
                    }

                    boolean toggleMenuBar=(ClientConfiguration.getInstance().getShowMenubar()!=2 && ClientConfiguration.getInstance().getShowMenubar()!=3);
                    if(clipboardMode==0){
                        if(toggleMenuBar) toggleMenuBar();
                        return;
                    }
                    int x=((int)(getTouchX(event)/(cellWidth*getZoomScale())))+1;
                    String menu="Paste";
                    String screenMenu="";
                    copyMenu: {
                        if(x>=1 && x<=getSessionCols()){
                            int row=(int)(getTouchY(event)/(cellHeight*getZoomScale()));
                            int y=row+1;
                            if(y>=1 && y<=getSessionRows()){
                                int position=(row*getSessionCols())+x-1;
                                if(screenChars[position]!=' '){
                                    int q=position;

                                    //  Move left to first space
                                    while(screenChars[q]!=' ' && q>1) q--;

                                    // Move right to last space
                                    while(position<screenChars.length-1 && screenChars[position]!=' '){
                                        position++;
                                    }

                                    StringBuffer sb=new StringBuffer();
                                    for(; q<=position; q++) sb.append(screenChars[q]);
                                    copiedText=sb.toString().trim();


                                    String wordMenu;
                                    int itemCount;
                                    if(clipboardMode==3){
                                        wordMenu="";
                                        itemCount=0;
                                    }else{
                                        wordMenu="Copy word,Copy screen";
                                        itemCount=2;
                                    }
                                    if(clipboardMode!=2){
                                        clipboardText="";
                                        ClipboardManager clipboard=(ClipboardManager)TalteLor.getAppContext().getSystemService("clipboard");
                                        if(clipboard.hasPrimaryClip() && clipboard.getPrimaryClipDescription().hasMimeType("text/plain")){
                                            CharSequence clipText=clipboard.getPrimaryClip().getItemAt(0).getText();
                                            clipboardText=(clipText!=null)?clipText.toString():"";
                                        }

                                        if(clipboardText.length()>0 && clipboardText.length()<=450){
                                            itemCount++;
                                            if(wordMenu.length()!=0) menu=wordMenu+",Paste";
                                        }else{
                                            menu=wordMenu;
                                        }
                                    }else{
                                        menu=wordMenu;
                                    }
                                    if(itemCount>0){
                                        TalteLorMenu popupCopy=new TalteLorMenu(itemCount, "Edit text");
                                        popupCopy.addItems(itemCount, menu);
                                        popupCopy.executeMenu(TalteLor.getSessionView(), inputHandler, "COPY");
                                        break copyMenu;
                                    }
                                    if(toggleMenuBar) toggleMenuBar();
                                    return;
                                }
                            }
                        }


                        clipboardText="";
                        int itemCount;
                        if(clipboardMode==3){
                            itemCount=0;
                        }else{
                            screenMenu="Copy screen";
                            itemCount=1;
                        }
                        if(clipboardMode!=2){
                            ClipboardManager clipboard=(ClipboardManager)TalteLor.getAppContext().getSystemService("clipboard");
                            if(clipboard.hasPrimaryClip() && clipboard.getPrimaryClipDescription().hasMimeType("text/plain")){
                                CharSequence clipText=clipboard.getPrimaryClip().getItemAt(0).getText();
                                clipboardText=(clipText!=null)?clipText.toString():"";
                            }
                            if(clipboardText.length()>0 && clipboardText.length()<=450){
                                itemCount++;
                                if(screenMenu.length()!=0) menu=screenMenu+",Paste";
                            }else{
                                menu=screenMenu;
                            }
                        }else{
                            menu=screenMenu;
                        }
                        if(itemCount<=0){
                            if(toggleMenuBar) toggleMenuBar();
                            return;
                        }
                        itemCount++;
                        menu+=",Menu Bar";
                        TalteLorMenu popupPaste=new TalteLorMenu(itemCount, "Edit text");
                        popupPaste.addItems(itemCount, menu);
                        popupPaste.executeMenu(TalteLor.getSessionView(), inputHandler, "PASTE");
                    }

                    playClickSound();
                }

                @Override
                public boolean onDoubleTap(MotionEvent event){
                    if(statusText.length()>0) return true;

                    if(TalteLor.getClientState()==1){   // Double Tap to zoom
                        try{
                            if(!zoomEnabled) return true;

                            float zoom=getZoomScale();
                            if(zoom<MAX_ZOOM){
                                zoom = zoom * DEFAULT_ZOOM;
                                if(zoom>=MAX_ZOOM){
                                    zoom=MAX_ZOOM;
                                }else if(zoom>=DOUBLE_SCALE){
                                    zoom=DOUBLE_SCALE;
                                }else if(zoom>=UNIT_SCALE){
                                    zoom=UNIT_SCALE;
                                }
                            }else{
                                zoom = minZoom;
                            }
                            setZoomScale(zoom, false);
                            playClickSound();
                        }catch (Exception ex){
                            FileLogger.getInstance().write("[e] Exception in TalteLorClientSessionView$ScrollListener.onDoubleTap(): "+ex);
                        }
                    }else if(TalteLor.getClientState()==2){    // Double Tap to stop waiting for the session startup
                        SessionStartupThread startup=getSessionStartup();
                        if(startup.isFinished()){
                            connectAborted=true;
                            getSessionStartup().interrupt();
                        }
                    }
                    return true;
                }

                @Override
                public boolean onDoubleTapEvent(MotionEvent event){
                    if(statusText.length()>0 && !animating){
                        FileLogger.getInstance().debug("[i] TalteLorClientSessionView$ScrollListener.onDoubleTapEvent() is processing TILE Element Mnemonic: "+statusText);

                        playClickSound();

                        if(!TalteLor.processClientMnemonics(owner, statusText)){
                            inputHandler.sendCommand(statusText);
                        }

                        // Prevent the message from being sent to the host twice
                        animating=true;
                        return true;
                    }else{
                        return super.onDoubleTapEvent(event);
                    }
                }

                @Override
                public boolean onScroll(MotionEvent eventStart, MotionEvent eventEnd, float distanceX, float distanceY){
                    try{
                        //This shows how far the finger moved between the last two scroll events.
                        if(surfaceExists){
                            float raffy=distanceX/getZoomScale();
                            float raffx=distanceY/getZoomScale();
                            animationStartZoom=raffy;
                            animationStartPan=raffx;
                            scrollX-=raffy; scrollY-=raffx;
                            clampScroll();
                            if(blinker!=null) blinker.setSkipToggle(true);
                            if(blinker!=null) blinker.interrupt();

                            lastTapTime=System.currentTimeMillis();
                            invalidate();
                        }
                    }catch (Exception ex){
                        FileLogger.getInstance().write("[e] Exception in TalteLorClientSessionView$ScrollListener.onScroll(): "+ex);
                    }
                    return true;
                }

                @Override
                public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY){
                    try{
                        if(surfaceExists){
                            float scale=getZoomScale();
                            float primeWidth=(canvasWidth-cellWidth)*scale;
                            float primeHeight=(canvasHeight-cellHeight)*scale;
                            if(primeWidth>viewWidth || primeHeight>viewHeight){
                                startZoomAnimation();
                            }
                        }else{
                            if(hasSmartTiles()){
                                int triggerPercent=ClientConfiguration.getInstance().getSwipeTriggerPercent();
                                if(triggerPercent<100){
                                    TalteLor.updateScreenSize();
                                    int triggerWidth=TalteLor.beepCount*triggerPercent/100;
                                    int triggerHeight=TalteLor.beepCount2*triggerPercent/100;

                                    int stopWidth=TalteLor.beepCount*15/100;
                                    int stopHeight=TalteLor.beepCount2*15/100;

                                    float posX=e1.getX()-e2.getX();
                                    float posY=e1.getY()-e2.getY();
                                    float absX=Math.abs(posX);
                                    float absY=Math.abs(posY);

                                    if(absX>triggerWidth && absY<stopHeight && isSmartTilesVisible() == true){
                                        absY=0;

                                        // Next
                                        if(posX>0) inputHandler.sendCommand("[tile_next]");

                                            // Previous
                                        else inputHandler.sendCommand("[tile_prev]");
                                    }


                                    if(absY>triggerHeight && absX<stopWidth){
                                        // Pull Down to Show
                                        if(posY>0){
                                            if(!isSmartTilesVisible()){
                                                TalteLor.processClientMnemonics(owner, "[tile_show]");
                                                if(ClientConfiguration.getInstance().getHapticFeedback()==1){
                                                    Vibrator v=(Vibrator)TalteLor.getAppContext().getSystemService("vibrator");
                                                    v.vibrate(100L);
                                                }
                                            }

                                            // Pull up to Hide
                                        }else if(isSmartTilesVisible()){
                                            TalteLor.processClientMnemonics(owner, "[tile_hide]");
                                        }
                                    }
                                }
                            }
                        }
                        lastTapTime=System.currentTimeMillis();
                    }catch (Exception ex){
                        FileLogger.getInstance().write("[e] Exception in TalteLorClientSessionView$ScrollListener.onFling(): "+ex);
                    }
                    return true;
                }
            }

            public class TerminalImage {
                private Bitmap sourceBitmap;
                private Bitmap imageBitmap;
                private int top;
                private int left;
                private int pixelHeight;
                private int pixelWidth;
                private int column=0;
                private int row=0;
                private int columns=0;
                private int rows=0;
                private int borderColor=0;
                private Paint borderPaint=new Paint();
                private int borderWidth=ClientConfiguration.getInstance().getImageBorderWidth();
                private String name="";
                private String imagePath="";
                private char horizontalAlign='0';
                private char verticalAlign='0';
                Paint imagePaint=new Paint();

                public TerminalImage(int column, int row, int columns, int rows, int borderColor, String name, String imagePath, char horizontalAlign, char verticalAlign){
                    try{
                        this.column=column;
                        this.row=row;
                        this.columns=columns;
                        this.rows=rows;
                        this.borderColor=borderColor;
                        this.name=name;
                        if(TalteLor.isDemoMode() && imagePath.startsWith("DEMO_RESOURCEID=")){
                            this.imagePath=imagePath;
                        }else{
                            this.imagePath=FileLogger.getInstance().getLogDir()+imagePath;
                        }
                        this.horizontalAlign=horizontalAlign;
                        this.verticalAlign=verticalAlign;
                    }catch (Exception ex){
                        FileLogger.getInstance().write("[e] Exception in TalteLorClientSessionView$GUIImage() constructor: "+ex);
                    }
                }

                public int getColumn(){
                    return column;
                }

                public int getRows(){
                    return rows;
                }

                public String getName(){
                    return name;
                }

                public int getRow(){
                    return row;
                }

                public int getColumns(){
                    return columns;
                }

                public void prepareToRenderImage(){
                    FileLogger.getInstance().debug("[d] GUIImage.renderImage() "+imagePath);
                    try{
                        top=cellHeight*(row-1);
                        left=cellWidth*(column-1);
                        pixelHeight=cellHeight*rows;
                        pixelWidth=cellWidth*columns;
                        imagePaint.setAntiAlias(true);
                        imagePaint.setDither(true);
                        if(TalteLor.isDemoMode() && imagePath.startsWith("DEMO_RESOURCEID=")){
                            sourceBitmap=Bitmap.createBitmap(BitmapFactory.decodeResource(getResources(), Integer.parseInt(imagePath.substring(16))));
                        }else{
                            sourceBitmap=Bitmap.createBitmap(BitmapFactory.decodeFile(imagePath));
                        }
                        if(sourceBitmap==null){
                            imageBitmap=null;
                            return;
                        }
                        imageBitmap=Bitmap.createBitmap(pixelWidth, pixelHeight, Bitmap.Config.ARGB_8888);
                        Canvas canvas=new Canvas(imageBitmap);
                        Rect source=new Rect(0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight());
                        Rect target=new Rect(0, 0, 0, 0);
                        int sourceWidth=source.right;
                        int sourceHeight=source.bottom;
                        double aspect=(double)sourceWidth/sourceHeight;
                        double inverseAspect=(double)sourceHeight/sourceWidth;
                        char hAlign=horizontalAlign;
                        int extraHeight;
                        int extraWidth;
                        // An axis aligned with '0' is stretched; the other axis keeps the image's aspect ratio
                        if(hAlign=='0' && verticalAlign!='0'){
                            extraHeight=(int)((pixelWidth-sourceWidth)*inverseAspect);
                            extraWidth=0;
                        }else{
                            if(verticalAlign=='0' && hAlign!='0'){
                                extraWidth=(int)((pixelHeight-sourceHeight)*aspect);
                            }else{
                                extraWidth=0;
                            }
                            extraHeight=0;
                        }
                        switch(hAlign){
                            case '0':
                                target.left=0;
                                target.right=pixelWidth;
                                break;
                            case '1':
                                target.left=0;
                                target.right=sourceWidth+extraWidth;
                                break;
                            case '2':
                                target.right=(target.left=pixelWidth-sourceWidth-extraWidth)+sourceWidth+extraWidth;
                                break;
                            default:
                                target.right=(target.left=(pixelWidth-sourceWidth-extraWidth)/2)+sourceWidth+extraWidth;
                                break;
                        }
                        switch(verticalAlign){
                            case '0':
                                target.top=0;
                                target.bottom=pixelHeight;
                                break;
                            case '1':
                                target.top=0;
                                target.bottom=sourceHeight+extraHeight;
                                break;
                            case '2':
                                target.bottom=(target.top=pixelHeight-sourceHeight-extraHeight)+sourceHeight+extraHeight;
                                break;
                            default:
                                target.bottom=(target.top=(pixelHeight-sourceHeight-extraHeight)/2)+sourceHeight+extraHeight;
                                break;
                        }
                        try{
                            Paint paint=new Paint();
                            paint.setAntiAlias(true);
                            paint.setFilterBitmap(true);
                            paint.setDither(true);
                            canvas.drawBitmap(sourceBitmap, source, target, paint);
                        }catch (Exception ex){
                            FileLogger.getInstance().write("[e] Exception in TalteLorClientSessionView$GUIImage.prepareToRenderImage() drawBitmap: "+ex);
                            imageBitmap=Bitmap.createScaledBitmap(BitmapFactory.decodeFile(imagePath), pixelWidth, pixelHeight, false);
                        }
                        if(borderColor!=0){
                            borderPaint.setStyle(Paint.Style.STROKE);
                            borderPaint.setColor(borderColor);
                            borderPaint.setAntiAlias(true);
                            borderPaint.setStrokeWidth(borderWidth);
                        }
                    }catch (Exception ex){
                        FileLogger.getInstance().write("[e] Exception in TalteLorClientSessionView$GUIImage.prepareToRenderImage(): "+ex);
                    }
                }

                public void removeImage(){
                    try{
                        int sessionCols=getSessionCols();
                        for(int col=column; col<column+columns; col++){
                            for(int r=row; r<row+rows; r++){
                                backChars[(r-1)*sessionCols+(col-1)]=BLANK_CHAR;
                            }
                        }
                    }catch (Exception ex){
                        FileLogger.getInstance().write("[e] Exception in TalteLorClientSessionView$GUIImage.removeImage(): "+ex);
                    }
                }

                public void renderImage(){
                    try{
                        if(imageBitmap==null){
                            return;
                        }
                        frameCanvas.drawBitmap(imageBitmap, left, top, imagePaint);
                        if(borderColor!=0){
                            Canvas canvas=frameCanvas;
                            canvas.drawRect(left, top, left+pixelWidth-borderWidth, top+pixelHeight-borderWidth, borderPaint);
                        }
                    }catch (Exception ex){
                        FileLogger.getInstance().write("[e] Exception in TalteLorClientSessionView$GUIImage.renderImage(): "+ex);
                    }
                }
            }
        // =================================================================================================================================

	// text label drawn over the session grid, caption lines separated by "[newline]"
	public class GUILabel
	{
		private int row, col, rows, cols, align;
		private float baseX, baseY, textX, textY, heightPx, widthPx;
		private int backgroundColor = Color.BLACK;
		private int textColor = Color.WHITE;
		private String caption = "";
		private String fontName = "Courier";
		private int fontStyle = Typeface.ITALIC;
		private String hint = "";
		private Paint textPaint = new Paint();
		private Paint backgroundPaint = new Paint();

		public String getCaption()
		{
			return caption;
		}

		public int getCol()
		{
			return col;
		}

		public int getRows()
		{
			return rows;
		}

		public String getHint()
		{
			return hint;
		}

		public int getRow()
		{
			return row;
		}

		public int getCols()
		{
			return cols;
		}

		public void prepareToRenderLabel()
		{
			FileLogger.getInstance().debug("[d] GUILabel.prepareToRenderLabel() " + caption);
			
			try
			{
				this.textPaint.setStyle(Paint.Style.FILL);
				this.backgroundPaint.setStyle(Paint.Style.FILL);
				this.textPaint.setAntiAlias(true);
				this.textPaint.setTextSize(textSize * rows);

				FileLogger.getInstance().debug("[d] GUILabel.prepareToRenderLabel() Font Name Requested = '" + this.fontName + "''");
				// substitute Font Awesome font...
				if (this.fontName.toLowerCase(Locale.US).equals("fontawesome"))
					this.fontName = "fontawesome.ttf";
				if (this.fontName.toLowerCase(Locale.US).equals("fontawesome5"))
					this.fontName = "fontawesome5.ttf";
				if (this.fontName.toLowerCase(Locale.US).equals("taltelor"))
				 	this.fontName = "taltelor.ttf";
				
				// handle custom font names:
				Typeface labelFont;
				if (fontName.toLowerCase(Locale.US).endsWith(".ttf"))
				{
					// load custom font
					try
					{
						labelFont = Typeface.createFromFile(FileLogger.getInstance().getLogDir() + "fonts/" + this.fontName);
					}
					catch(Exception fontEx)
					{
						if (this.fontName.toLowerCase(Locale.US).equals("fontawesome.ttf")
							|| this.fontName.toLowerCase(Locale.US).equals("fontawesome5.ttf")
							|| this.fontName.toLowerCase(Locale.US).equals("taltelor.ttf"))
						{
								labelFont = Typeface.createFromAsset(TalteLorClientSessionView.this.getContext().getAssets(), "fonts/" + fontName.toLowerCase(Locale.US));
						}
						else
						{
							FileLogger.getInstance().write("[e] TalteLorClientSessionView$GUILabel.prepareToRenderLabel() could not load the font 'fonts/" + this.fontName + "'. Using DEFAULT instead.");
							labelFont = Typeface.create( Typeface.DEFAULT, 0x0 );
						}
					}
				}
				else
					labelFont = Typeface.create(this.fontName, fontStyle);
				this.textPaint.setTypeface(labelFont);
				
				this.textPaint.setFakeBoldText(false);
				this.textPaint.setColor(textColor);
				this.backgroundPaint.setColor(backgroundColor);

				int lines = caption.split("\\[newline]").length;
				if ( (lines > 1) && (lines > rows) )
					FileLogger.getInstance().debug("[d] GUILabel.prepareToRenderLabel() Label Caption '" + this.caption + "' has Lines " + lines + " > Label Height " + rows + ".");

				this.textY = Math.round( cellHeight * (row - 1) );
				this.baseY = this.textY;

				this.textX = Math.round( cellWidth * (col - 1) );
				this.baseX = this.textX;
				
				this.heightPx = Math.round( (float)cellHeight * rows );
				this.widthPx = Math.round( (float)cellWidth * cols );
				
				// handle center of label based on length of the caption
				Rect measure = new Rect();
				if (caption.length() > 0)
					textPaint.getTextBounds(caption, 0, caption.length(), measure);
				else
					textPaint.getTextBounds("W", 0, 1, measure);

				// center the text vertically within the label
				this.textY = this.baseY -  ((float)this.heightPx - measure.height()) / 2 - measure.bottom - 2; 

				// align: 0 = center, 4 = right, anything else = left
				switch(this.align)
				{
					case 0:
					{
						this.textX =  Math.round( cellWidth * (col - 1) + (float)widthPx / 2 );
						this.textPaint.setTextAlign(Paint.Align.CENTER);
						this.backgroundPaint.setTextAlign(Paint.Align.CENTER);
						break;
					}
					case 4:
					{
						this.textX =  Math.round( cellWidth * (col - 1) + widthPx );
						this.textPaint.setTextAlign(Paint.Align.RIGHT);
						this.backgroundPaint.setTextAlign(Paint.Align.RIGHT);
						break;
					}
					default:
					{
						this.textPaint.setTextAlign(Paint.Align.LEFT);
						this.backgroundPaint.setTextAlign(Paint.Align.LEFT);
						break;
					}
				}
			}					
			catch(Exception ex)
			{
				FileLogger.getInstance().write("[e] Exception in TalteLorClientSessionView$GUILabel.prepareToRenderLabel(): " + ex);
			}

		}

		public void removeLabel()
		// removes the label back string table content
		{
			//  unmark back char table
			try
			{
				int cols = getSessionCols();
				final int rCount = this.row + this.rows;
				final int cCount = this.col + this.cols;
				
				for (int cFori = this.col; cFori < cCount; cFori++)
				{
					for (int rFori = this.row; rFori < rCount; rFori++)
					{
						// row * cols + col, both 1-based
						backChars[ (rFori -1) * cols + cFori -1] = BLANK_CHAR;
					}
				}
				
			}
			catch(Exception ex)
				{
					FileLogger.getInstance().write("[e] Exception in TalteLorClientSessionView$GUILabel.removeLabel(): " + ex);
				}

		}

		public void renderLabel()
		{
			try
			{
				if (backgroundColor != 0)
				{
					RectF bgRegion = new RectF(baseX, baseY, baseX + widthPx, baseY + heightPx);
					frameCanvas.drawRect(bgRegion, backgroundPaint);
				}

				// handle multiple lines up to but not exceeding the label caption height in length
				String[] lines = caption.split("\\[newline]");
				
				if (lines.length == 1)
					frameCanvas.drawText(caption, textX, textY + heightPx, textPaint);
				else
				{
					// handle multiple lines, return empty character rows between
					int drawn = (int)Math.min(lines.length, rows);
					float defaultFontSize = (float)textSize;
					float actualFontSize = (float)cellHeight;
					
					// handle height of lines
					textPaint.setTextSize(defaultFontSize);
					if (rows > drawn)
					{
						textPaint.setTextSize( defaultFontSize * ((float)rows / (float)drawn) );
						Rect stringBounds = new Rect();
						textPaint.getTextBounds(caption, 0, 1, stringBounds);
						actualFontSize = stringBounds.height();
					}
					
					// align Y
					textY = Math.round( cellHeight * (row - 1) );
					int lineHeight = Math.round(actualFontSize * drawn);
					int lineFeed = Math.round(textPaint.getFontMetrics().descent);
					int lineY =  Math.round(textY + (heightPx - lineHeight) / 2) + (int)actualFontSize - lineFeed;
					
					// align each line horizontally
					for (int lineFori = 0; lineFori < drawn; lineFori ++)
					{
						switch(align)
						{
							case 0:
							{
								textX =  Math.round( cellWidth * (col - 1) + (float)widthPx / 2 );
								break;
							}
							case 4:
							{
								textX =  Math.round( cellWidth * (col - 1) + widthPx );
								break;
							}
						}

						frameCanvas.drawText(lines[lineFori], textX, lineY, textPaint);

						lineY += actualFontSize;
						if (rows > drawn)
							lineY += lineFeed;
					}
				}

			}
			catch(Exception ex)
				{
					FileLogger.getInstance().write("[e] Exception in TalteLorClientSessionView$GUILabel.renderLabel(): " + ex);
				}
		}

		public void setBackgroundColor(int backgroundColor)
		{
			this.backgroundColor = backgroundColor;
		}

		public void setCaption(String caption)
		{
			this.caption = caption;
		}

		public void setCol(int col)
		{
			this.col = col;
		}

		public void setFontName(String fontName)
		{
			this.fontName = fontName;
		}

		public void setFontStyle(int fontStyle)
		{
			this.fontStyle = fontStyle;
		}

		public void setRows(int rows)
		{
			this.rows = rows;
		}

		public void setAlign(int align)
		{
			this.align = align;
		}

		public void setHint(String hint)
		{
			this.hint = hint;
		}

		public void setRow(int row)
		{
			this.row = row;
		}

		public void setTextColor(int textColor)
		{
			this.textColor = textColor;
		}

		public void setCols(int cols)
		{
			this.cols = cols;
		}
	}

	// input field drawn as a row of character cells, optionally with custom colours and ghost text
	public class GUIField
	{

		private int row = 0, col = 0, rows = 0, cols = 0, cursorOffset = 0;
		int backgroundColor, textColor, borderColor;
		private int pixelX, pixelY, pixelWidth, pixelHeight;
		float textX, textY;
		private String text = "";
		String ghostText;
		private boolean cursorActive = false;
		Paint borderPaint = new Paint(), textPaint = new Paint(), fillPaint = new Paint();

		public GUIField(int r, int c, int rows, int cols, int cursorOffset, String text)
		{
			backgroundColor = Color.WHITE;
			textColor = Color.BLACK;
			borderColor = Color.BLACK;

			try
			{
				this.row = r;
				this.col = c;
				this.rows = rows;
				this.cols = cols;
				this.cursorOffset = cursorOffset;
				ghostText = "";
				
				// handle leading [rgb background,text,border] sequence
				if (text.startsWith("[rgb "))
				{
					int brktIndex = text.indexOf(']', 5);
					
					if (brktIndex < text.length())
					{
						String[] rgb_values = text.substring(5, brktIndex).split(",");

						// handle max 3 rgb values only. trim the rbg color hex-value in each case
						for (int lementFori = 0; lementFori < rgb_values.length; lementFori++)
						{
							rgb_values[lementFori] = rgb_values[lementFori].trim();

							// handle specified background, foreground, border color
							if (lementFori < 3)
							{
								if (rgb_values[lementFori].length() == 6)
								{
									try
									{
										int red = Integer.parseInt(rgb_values[lementFori].substring(0, 2), 16);
										int green = Integer.parseInt(rgb_values[lementFori].substring(2, 4), 16);
										int blue = Integer.parseInt(rgb_values[lementFori].substring(4, 6), 16);

										switch(lementFori)
										{
											case 0:
											{
												this.backgroundColor = Color.rgb(red, green, blue);
												break;
											}
											case 1:
											{
												this.textColor = Color.rgb(red, green, blue);
												break;
											}
 											case 2:
											{
												this.borderColor = Color.rgb(red, green, blue);
												break;
											}
										}									
									}
									catch(Exception invalidRGB)
									{
										FileLogger.getInstance().write("[e] Invalid Graphical Field Custom Color Value: '" + rgb_values[lementFori] + "'");
									}
								}
								else if (rgb_values[lementFori].length() > 0)
									FileLogger.getInstance().write("[e] Invalid Graphical Field Custom Color Length: '" + rgb_values[lementFori] + "'");
							}
	 					}	

						// skip the leading rgb sequence to get the field text proper
						text = text.substring(brktIndex + 1);
					}
				}

				String fieldText = "";
				if (text.startsWith("[ghost]"))
					this.ghostText = text.substring("[ghost]".length());
				else
					fieldText = text;

				if (cursorOffset > 0)
				{
					cursorType = 1;
					setCursorPos(c -1, r + cursorOffset -2);
					cursorActive = true;
				}
				this.text = fieldText;
			}
			catch(Exception onCreate)
			{
				FileLogger.getInstance().write("[e] Exception in TalteLorClientSessionView$GUIField() constructor: " + onCreate);
			}
		}

		public int getBackgroundColor()
		{
			return backgroundColor;
		}

		public int getTextColor()
		{
			return textColor;
		}

		public int getRow()
		{
			return row;
		}

		public int getCursorOffset()
		{
			return cursorOffset;
		}

		public int getCols()
		{
			return cols;
		}

		public int getRows()
		{
			return rows;
		}

		public int getCol()
		{
			return col;
		}

		public String getText2()
		{
			return this.text;
		}

		public void prepareToRenderField()
		{
			FileLogger.getInstance().debug("[d] GUIField.prepareToRenderField() " + col + ", " + row);

			try
			{
				// pixel position and size of the field on the canvas
				pixelX = (int)((col -1) * cellHeight);
				pixelY = (int)((row -1) * cellWidth);
				pixelWidth = (int)(cols * cellHeight);
				pixelHeight = (int)(rows * cellWidth);

				borderPaint.setAntiAlias(true);

				this.textPaint.setStyle(Paint.Style.FILL);
				this.textPaint.setAntiAlias(true);
				this.textPaint.setTextSize(textSize * cols -2);
				this.textPaint.setTypeface(TalteLorClientSessionView.this.getSessionTypeFace());
				this.textPaint.setFakeBoldText(false);
					
				this.fillPaint.setStyle(Paint.Style.FILL);
				this.fillPaint.setAntiAlias(false);						
				
				// text origin of the first cell
				this.textX = pixelY + 2;
				this.textY = pixelX + pixelWidth - cols * 12;
				
			}
			catch(Exception onCreate)
			{
				FileLogger.getInstance().write("[e] Exception in TalteLorClientSessionView$GUIField.prepareToRenderField(): " + onCreate);
			}
		}

		public void removeField()
		{
			//  marks the field's cells in the back char table as blank
			try
			{
				// mark back char table
				int cols = getSessionCols();
				int rCount = row + rows;
				int cCount = col + this.cols;
				
				for (int rFori = row; rFori < rCount; rFori++)
				{
					for (int cFori = col; cFori < cCount; cFori++)
					{
						backChars[(cFori -1) * cols + (rFori -1)] = BLANK_CHAR;
					}
				}
					
			}
			catch(Exception ex)
			{
				FileLogger.getInstance().write("[e] Exception in TalteLorClientSessionView$GUIField.removeField(): " + ex);
			}
		}

		public void renderField()
		{
			synchronized (frameCanvas)
			{
				try
				{
					String displayText = this.text;
					int rgb = getBackgroundColor();
					int txc = getTextColor();

					// show ghost text in a colour halfway between text and background
					if ( (displayText.trim().length() == 0) && (ghostText.length() > 0) )
					{
						displayText = ghostText;
						txc = ( ((txc & 0xfefefefe) >>> 1) + ((rgb & 0xfefefefe) >>> 1) );
					}
					borderPaint.setColor(rgb);
					borderPaint.setStyle(Paint.Style.FILL);
					frameCanvas.drawRect(this.pixelY, this.pixelX, this.pixelY + this.pixelHeight, this.pixelX + this.pixelWidth, borderPaint);
					// draw border
					borderPaint.setColor(this.borderColor);
					borderPaint.setStyle(Paint.Style.STROKE);
					borderPaint.setStrokeWidth(1.0f);
					frameCanvas.drawRect(this.pixelY + 1, this.pixelX + 1, this.pixelY + this.pixelHeight - 1, this.pixelX + this.pixelWidth - 1, borderPaint);

					float ink = this.pixelX + 2;
					float inkY = this.pixelX + cellHeight * cols - 4;
					float cellPx = ((float)cellWidth) * cols;
					
					for (int within = 0; within < (this.rows / this.cols); within++)
					{					
						fillPaint.setColor(rgb);
						textPaint.setColor(txc);
						// invert the colours of the cell under the cursor
						if ( (cursorOffset > 0) && (within == cursorOffset -1) && (cursorActive))
						{
							textPaint.setColor(rgb);
							fillPaint.setColor(txc);
						}
						frameCanvas.drawRect(this.pixelY + 2 + within * cellPx,
										ink,
										(this.pixelY +2 + within * cellPx) + (cellPx -4),
										inkY,
										fillPaint);

						// draw cell text
						if ( (displayText.length() > 0) && (within < displayText.length()) )
							frameCanvas.drawText(displayText.substring(within, within + 1), this.textX + cellWidth * within * this.cols, this.textY, textPaint);
					}

				}
				catch(Exception onRender)
				{
					FileLogger.getInstance().write("[e] Exception in TalteLorClientSessionView$GUIField.renderField(): " + onRender);
				}
			}
		}

		public void setText(String text)
		{
			this.text = text;
		}

		public void updateCursorOffset(int newOffset, boolean cursorActive)
		{
			try
			{
				this.cursorOffset = newOffset;
				this.cursorActive = cursorActive;
				this.renderField();
				redrawCanvas();
			}
			catch (Exception onUpdate)
			{
				FileLogger.getInstance().write("[e] Exception in TalteLorClientSessionView$GUIField().updateCursorOffset(): " + onUpdate);
			}
		}
	}

	public class FieldDefinition
	{
		private String fieldName;
		
		private int startValue;
		private int endValue;
		private int rowCount;
		private int colCount;
		private int rowPos;
		private int colPos;
		private int widthCells;
		private int heightCells;
		private String labelText;
		private String valueText;
		private String hintText;
		private String tooltipText;
		private int maxLength;
		private String defaultText;
		private String formatText;
		private String mask;
		private boolean readOnly;
		private boolean required;
		
		public FieldDefinition(String fieldName, int startValue, int endValue, int rowPos, int colPos, int widthCells, int heightCells, String labelText, String valueText, String hintText, String tooltipText, int maxLength, String defaulText, String formatText, String inputMask, boolean readOnly, boolean required)
		{
			this.fieldName = fieldName;
			this.startValue = startValue;
			this.endValue = endValue;
			this.rowCount = getSessionRowsNormalized();
			this.colCount = getSessionColsNormalized();
			this.rowPos = rowPos;
			this.colPos = colPos;

			this.widthCells = widthCells;
			this.heightCells = heightCells;
			this.labelText = labelText;
			this.valueText = valueText;
			this.hintText = hintText;
			this.tooltipText = tooltipText;
			this.maxLength = maxLength;
			this.defaultText = defaulText;
			this.formatText = formatText;
			this.mask = inputMask;
			this.readOnly = readOnly;
			this.required = required;
		}
		
		public String getMask()
		{
			return mask;
		}
		
		public String getFormatText()
		{
			return formatText;
		}
		
		public int getMaxLength()
		{
			return maxLength;
		}
		
		public String getLabelText()
		{
			return labelText;
		}
		
		public String getDefaultText()
		{
			return defaultText;
		}
		
		public String getHintText()
		{
			return hintText;
		}
		
		public String getTooltipText()
		{
			return tooltipText;
		}
		
		public int getWidthCells()
		{
			return rowPos;
		}
		
		public int getRowCount()
		{
			return startValue;
		}
		
		public int getColCount()
		{
			return endValue;
		}
		
		public int getHeightCells()
		{
			return heightCells;
		}
		
		public String getValueText()
		{
			return valueText;
		}
		
		public int getRowPos()
		{
			return colPos;
		}
		
		public String getFieldName()
		{
			return fieldName;
		}
		
		public int getColPos()
		{
			return colCount;
		}
		
		public int getRowsUnused()
		{
			return rowCount;
		}
		
		public int getStartValue()
		{
			return widthCells;
		}
		
		public boolean isRequired()
		{
			return required;
		}
		
		public boolean isReadOnly()
		{
			return readOnly;
		}
	}

	public class GUIMenuBlock
	{
		private int row, col, rows, cols, padding, backgroundColor;
		private int borderColor = Color.GRAY;
		private int textColor = Color.WHITE;
		private int borderWidth, selectedIndex = 0;
		private String alignment = "C";
		
		private float textX, blockX, blockY, blockWidth, blockHeight;
		private Paint borderPaint = new Paint();
		private Paint textPaint = new Paint();
		private Paint fillPaint = new Paint();
		private Paint selectionPaint = new Paint();
		
		// menu items, one per line
		private ArrayList items;

		public GUIMenuBlock(int row, int col, int rows, int cols)
		{
			this.padding = ClientConfiguration.getInstance().getButtonBorderWidth();
			this.backgroundColor = Color.GRAY;
			try
			{
				this.row = row;
				this.col = col;
				this.rows = rows;
				this.cols = cols;
				this.items = new ArrayList(cols);

				for (int fori = 0; fori < cols; fori++)
				{
					items.add(fori, "");
				}
			}
			catch(Exception onBlock)
			{
				FileLogger.getInstance().write("[e] Exception in TalteLorClientSessionView.JGUIMenuBlock Constructor: " + onBlock);
			}
		}

		public int getBackgroundColor()
		{
			return backgroundColor;
		}

		public int getRow()
		{
			return row;
		}

		public int getCols()
		{
			return cols;
		}

		public int getCol()
		{
			return col;
		}

		public int getRows()
		{
			return rows;
		}

		public void prepareToRender()
		{
			FileLogger.getInstance().debug("[d] GUIMenuBlock.prepareToRender()");
			try
			{
				this.textPaint.setStyle(Paint.Style.FILL);
				this.textPaint.setAntiAlias(true);
				this.textPaint.setTextSize(textSize - 2);
				this.textPaint.setTypeface(Typeface.SANS_SERIF);
				this.textPaint.setColor(textColor);
				
				this.fillPaint.setStyle(Paint.Style.FILL);
				this.fillPaint.setAntiAlias(true);
				this.fillPaint.setColor(backgroundColor);
				
				this.borderPaint.setStyle(Paint.Style.STROKE);
				this.borderPaint.setColor(borderColor);
				this.borderPaint.setStrokeWidth(1);
				
				this.selectionPaint.setStyle(Paint.Style.FILL);
				this.selectionPaint.setAntiAlias(true);
				this.selectionPaint.setColor(borderWidth);
				
				// fetch on screen dimensions
				blockX = cellHeight * (col -1);
				blockY = cellWidth * (row -1);
				
				blockWidth = cellHeight * cols;
				blockHeight = cellWidth * rows;
				
				if (this.alignment.equals("L"))
				{
					textX = blockY + padding + 6;
					this.textPaint.setTextAlign(Paint.Align.LEFT);
				}
				else if (this.alignment.equals("R"))
				{
					textX = blockY + blockHeight - padding - 6;
					this.textPaint.setTextAlign(Paint.Align.RIGHT);						
				}
				else
				{
					textX = Math.round( blockY + blockHeight / 2);
					this.textPaint.setTextAlign(Paint.Align.CENTER);
				}
			}			
			catch(Exception onRender)
			{
				FileLogger.getInstance().write("[e] Exception in TalteLorClientSessionView$GUIMenuBlock.prepareToRender(): " + onRender);
			}
		}
		
		public void removeMenuBlock()
		// removes the menu block from the back char table
		{
			try
			{
				// mark back char table
				int cols = getSessionCols();
				for (int rFori = row; rFori < row + rows; rFori++)
					for (int cFori = col; cFori < col + this.cols; cFori++)
						backChars[(cFori -1) * cols + (rFori -1)] = BLANK_CHAR;
			}
			catch(Exception ex)
				{
					FileLogger.getInstance().write("[e] Exception in TalteLorClientSessionView$GUIMenuBlock.removeMenuBlock(): " + ex);
				}
		}
		
		public void renderMenuBlock()
		{
			try
			{
				// fill the block across the specified dimensions H x W
				frameCanvas.drawRect(this.blockY + 2, this.blockX + 2, this.blockY + this.blockHeight - 2, this.blockX + this.blockWidth - 2, fillPaint);
				
				// draw the highlight under the selected item
				if ((this.selectedIndex > 0) && (this.selectedIndex <= this.cols))
				{
					int pixelTopPos = (int)(blockX + cellHeight * ((selectedIndex -1)));
					frameCanvas.drawRect(this.blockY + padding,
									pixelTopPos,
									this.blockY + this.blockHeight - padding,
									pixelTopPos + cellHeight,
									selectionPaint);
				}

				// draw the border
				frameCanvas.drawRect(this.blockY + 2, this.blockX + 2, this.blockY + this.blockHeight - 2, this.blockX + this.blockWidth - 2, borderPaint);
				// draw up to 3 more nested borders for a thicker frame
				if (this.padding >= 2)
					frameCanvas.drawRect(this.blockY + 3, this.blockX + 3, this.blockY + this.blockHeight - 3, this.blockX + this.blockWidth - 3, borderPaint);
				if (this.padding >= 3)
					frameCanvas.drawRect(this.blockY + 4, this.blockX + 4, this.blockY + this.blockHeight - 4, this.blockX + this.blockWidth - 4, borderPaint);
				if (this.padding == 4)
					frameCanvas.drawRect(this.blockY + 5, this.blockX + 5, this.blockY + this.blockHeight - 5, this.blockX + this.blockWidth - 5, borderPaint);
				
				// render the contained items
				int pixelY = 0;
				for (int fori = 1; fori <= cols; fori++)
				{
					String item = (String)items.get(fori - 1);
					pixelY = (int)(blockX + (cellHeight * fori - 6));
					frameCanvas.drawText(item, this.textX, pixelY, this.textPaint);
				}
			}
			catch(Exception onRender)
			{
				FileLogger.getInstance().write("[e] Exception in TalteLorClientSessionView$GUImenuBlock.rendermenuBlock(): " + onRender);
			}
		}

		public void setBackgroundColor(int backgroundColor)
		{
			this.backgroundColor = backgroundColor;
		}

		public void setBorderColor(int borderColor)
		{
			this.borderColor = borderColor;
		}

		public void setItems(ArrayList items)
		{
			this.items = items;
		}

		public void setTextColor(int textColor)
		{
			this.textColor = textColor;
		}

		public void setSelectionColor(int selectionColor )
		{
			this.borderWidth = selectionColor;
		}

		public void setSelectedIndex(int selectedIndex)
		{
			this.selectedIndex = selectedIndex;
		}

		public void setAlignment(String alignment)
		{
			this.alignment = alignment;
		}

	}
	
	private class ButtonClickHandler implements View.OnClickListener{
		TalteLorClientSessionView owner;
		
		public ButtonClickHandler(TalteLorClientSessionView owner) {
			this.owner = owner;
		}
		
		@Override
		public void onClick(View view) {
			try {
				if(TalteLor.getClientState() == 1){
					// check for manual Prev/Next buttons
					String key = (String)((Button)view).getTag();
					if(key.equals("[toolbar_prev]")){
						TalteLorExtKeysINI.getInstance().previousGroup();
						loadButtonBar();
					} else if(key.equals("[toolbar_next]")){
						TalteLorExtKeysINI.getInstance().nextGroup();
						loadButtonBar();
					} else if(key.startsWith("[key=") && key.length() == 12 && ConnectionSettings.getInstance().findConnectionByHotkey(key.substring(5, 11)) > 0){
						// process hotkey to jump to another host connection...
						int target = ConnectionSettings.getInstance().findConnectionByHotkey(key.substring(5, 11));
						if(target != SessionIni.getInstance().getNumber())
							processConnectionsMenuResult(target, false);
					} else if(!TalteLor.processClientMnemonics(owner, key)){
						inputHandler.sendCommand(key);
					} else {
						// check the D1 setting to see if we should vibrate
						if(key.equals("[tile_show]")){
							if(ClientConfiguration.getInstance().getHapticFeedback() == 1){
								Vibrator v = (Vibrator) session.getSystemService("vibrator");
								v.vibrate(100L);
							}
						}
					}
					
					if(TalteLorExtKeysINI.getInstance().isReposition()){
						// check if the settings is true, and if so- reposition the button
						ViewGroup buttonBar = (ViewGroup)getActivity().findViewById(com.taltelor.AndroidClient.R.id.sessionLayoutButtonBar);
						buttonBar.removeView(view);
						buttonBar.addView(view, 0);
					}
				}
			} catch (Exception e) {
				FileLogger.getInstance().write("[e] Exception in TalteLorClientSessionView$buttonHandler.onClick(): " + e);
			}
			view.requestFocus();
		}
	}
	
	public class SessionSwitchThread extends Thread{
		public SessionSwitchThread(){
			super("TalteLor Session Switch");
		}
		@Override
		public void run(){
			super.run();
			boolean slowSwitch = true;	//assume slow switch unless all conditions are met
			
			try {
				// get the new session
				FileLogger.getInstance().write("[i] ------- switch session -------");
				
				TalteLor.setClientState(7);
				TalteLor.setAccuSpeech(false);
				TalteLor.clearPendingData();
				
				int nextSession = SessionIni.getInstance().getNumber();
				
				if(ClientConfiguration.getInstance().getMaxConnections() > 0){
					FileLogger.getInstance().write("[i] switching to connection number " + nextSession + " - " + ConnectionSettings.getInstance().getName(SessionIni.getInstance().getNumber()));
				} else {
					FileLogger.getInstance().write("[i] switching to dual-session number " + nextSession);
				}
				
				String newSessionID = SessionIni.getInstance().getIdFor(nextSession);
				FileLogger.getInstance().debug("[i] new session id is " + newSessionID);
				
				//check if we should do a fast switch or a slow switch...
				if(TalteLor.getLastResult() >= 134 &&
					ClientConfiguration.getInstance().getFastSwitchValue() == 1 &&
					(SessionIni.getInstance().getCode() == 0 || SessionIni.getInstance().getCode() == 1)
							&& !newSessionID.equals("00000")){
					String newIP = ClientConfiguration.getInstance().getEffectiveValue(false);
					boolean resolved = true;
					if(!ProGloveScannerReceiver.isIpAddress(newIP)){
						FileLogger.getInstance().write("[i] resolving ip for '" + newIP + "'...");
						//need to resolve IP Address...
						try {
							InetAddress[] addresses = InetAddress.getAllByName(newIP);
							boolean found = false;
							for(InetAddress addr : addresses){
								if(addr instanceof Inet4Address){
									newIP = addr.getHostAddress();
									found = true;
									ClientConfiguration.getInstance().setSecondaryHost(newIP);
									break;
								}
							}
							if(!found){
								FileLogger.getInstance().write("[e] No IPv4 address found.");
								resolved = false;
							}
						} catch (UnknownHostException e) {
							FileLogger.getInstance().write("[i] could not resolve host!");
							resolved = false;
						}
					}
					if(resolved && inputHandler.compareSeed(newSessionID) == 1){
						slowSwitch = false;
					}
				}
				
				FileLogger.getInstance().debug("[i] Switch Session is ending previous listener and switching to new session.");
				connection.setListening(false);
				if(slowSwitch){
					FileLogger.getInstance().write("[i] processing slow session switching.");
					//disconnect from the old server
					FileLogger.getInstance().write("[i] client disconnect, code=160");
					if(inputHandler != null){
						inputHandler.disconnect();
						long timer = System.currentTimeMillis();
						while(connection != null && connection.isAlive()){
							if(System.currentTimeMillis() - timer > 5000){
								FileLogger.getInstance().write("[e] TalteLorProtocol.configurePorts() timed out waiting for Listener Thread to end after sockets were closed.");
								break;
							}
						}
						inputHandler = new SessionInput(TalteLor.getSessionView());
					}
					//then perform a slow session switch - connect and negotiate a new session...
					renderThread = new SessionStartupThread(true);
					renderThread.start();
				} else {
					boolean isConnection = false;
					FileLogger.getInstance().write("[i] processing fast session switching.");
					//perform a fast switch
					//show to the user
					StringBuffer message = new StringBuffer();
					message.append('\u001b');
					if(ClientConfiguration.getInstance().getMaxConnections() == 0){
						//session switch
						if(getSessionCols() < 25){
							message.append("[7mFast Session Switching...".substring(0, getSessionCols() + 3));
						} else {
							message.append("[7mFast Session Switching...");
							message.append(StringUtils.repeatChar(' ', getSessionCols() - 25));
						}
					} else {
						//connection switch
						isConnection = true;
						if(getSessionCols() < 28){
							message.append("[7mFast Connection Switching...".substring(0, getSessionCols() + 3));
						} else {
							message.append("[7mFast Connection Switching...");
							message.append(StringUtils.repeatChar(' ', getSessionCols() - 28));
						}
					}
					inputHandler.putText(0, getSessionRows() - 1, 0, 0, 3, message.toString().toCharArray(), true);
					FileLogger.getInstance().debug("[i] Switch Session is resetting ports to end listener.");
					if(isSmartMode()){
						setLinkingBlinker(false);
					}
					if(inputHandler.configurePorts(connection)){
						//create a new sync packet and reset the sequences!
						FileLogger.getInstance().debug("[i] Switch Session is creating SYNC packet.");
						byte[] sendbuffer = new byte[12];
						DatagramPacket syncPacket = new DatagramPacket(sendbuffer, 12);
						syncPacket.setAddress(InetAddress.getByName(ClientConfiguration.getInstance().getEffectiveValue(false)));
						syncPacket.setPort(SessionIni.getInstance().getPort());
						FileLogger.getInstance().debug("[i] Switch Session is calling resetSequences().");
						if(TalteLor.getSettings().resetSequences2(syncPacket)){
						    long timeout = System.currentTimeMillis() + 1000;		//wait up to 1000ms
							TalteLor.setAccuSpeech(true);
							if(TalteLor.getSpeechMode() == 10){
								while(!AccuSpeechManager.getInstance().isIdle() && System.currentTimeMillis() < timeout){
									try { Thread.sleep(100); } catch (Exception e) {}
								}
							}
							//update the encryption level - may have changed...
						    int encrypt = SessionIni.getInstance().getCode();
						    FileLogger.getInstance().write("[i] Switch Session is updating EncryptLevel to " + encrypt);
							inputHandler.setEncryptLevel(encrypt);
							FileLogger.getInstance().debug("[i] Switch Session is creating new listener.");
							connection = new ServiceListener(inputHandler);
							FileLogger.getInstance().debug("[i] Switch Session is starting new listener.");
							connection.start();
							FileLogger.getInstance().debug("[i] Switch Session is sending [renegotiate] command.");
							inputHandler.sendCommand("[renegotiate]");
							//refresh the tiles...
							if(hasSmartTiles()){
					        	FileLogger.getInstance().debug("[i] Switch Session is requesting [tile_refresh] command.");
								inputHandler.requestTileRefresh(true);
							}
							
				            FileLogger.getInstance().write("[i] session switching completed.");
				            //notify the user that the session was switched
				            int mode = ClientConfiguration.getInstance().getLanguage();
				            String message2 = isConnection ? "Connection is switched." : "Session is switched.";
				            switch(mode){
				            	case 4:
				            		message2 = isConnection ? "Anschluss wird geschalten." : "Lernabschnitt wird geschalten";
				            		break;
				            	case 3:
				            		message2 = isConnection ? "Il collegamento \uffe8 commutato." : "La sessione \uffe8 commutata.";
				            		break;
				            	case 2:
				            		message2 = isConnection ? "Le raccordement est commut\uffe9." : "La session est commut\uffe9e.";
				            		break;
				            	case 5:
				            		message2 = isConnection ? "Se cambia la conexi\ufff3n." : "Se cambia la sesi\ufff3n.";
				            		break;
				            	default:
				            		break;
				            }
				            TalteLor.ttsSpeak(message2, false, false);
				            blinker.setBlinking(true);
				            try {
								Thread.sleep(100);
							} catch (Exception e) {
							}
							TalteLor.setClientState(1);
						} else {
							//else perform a slow session switch
							FileLogger.getInstance().write("[i] call to resetSequences() failed so performing slow session switching.");
							renderThread = new SessionStartupThread(true);
							renderThread.start();
						}
					} else {
						//else perform a slow session switch
						FileLogger.getInstance().write("[i] call to configurePorts() failed so performing slow session switching.");
						renderThread = new SessionStartupThread(true);
						renderThread.start();
					}
				}
			} catch (Exception e) {
				FileLogger.getInstance().write("[e] Exception in TalteLorClientSessionView$SessionSwitch.run(): " + e);
			}
		}
	}

}
