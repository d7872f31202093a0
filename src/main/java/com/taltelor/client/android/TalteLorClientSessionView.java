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

import com.taltelor.AndroidClient.R;
import com.taltelor.client.SessionInput;
import com.taltelor.client.TalteLor;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Vector;

import app.settings.ClientConfiguration;
import app.settings.ConnectionSettings;
import app.settings.DeviceSetting;
import app.settings.FileLogger;
import app.settings.ServersIni;
import app.settings.ServiceListener;
import app.settings.SessionIni;

public class TalteLorClientSessionView extends SurfaceView implements SurfaceHolder.Callback {
    private static int ORIENTATION_PORTRAIT = 0;
    private static int ORIENTATION_LANDSCAPE = 1;
    private static float minZoom = 0.5f;
    private static float UNIT_SCALE = 1.0f;
    private static float DOUBLE_SCALE = 2.0f;
    private static float MAX_ZOOM = 4.0f;
    private static float DEFAULT_ZOOM = 2;
    private static long BLINK_PERIOD_MS = 1000;
    private static char BLANK_CHAR = 1;
    private static long REDRAW_DELAY_MS = 250;

    private boolean[] backItalic;
    private boolean[] backUnderline;
    private boolean[] backBlink;
    private boolean[] backInverse;
    private int[] lineAttributes;

	private long animationStartTime;
	private long lastUpdateTime;
	private float animationStartZoom;
	private float animationStartPan;

	private SessionInput inputHandler;
	private ServiceListener serviceListener;
	private EchoTestThread echoTest;
	private SessionStartupThread renderThread;
	private ArrayList elementList;
	private BlinkerThread blinker;

	private Bitmap frameBitmap;
	private Canvas frameCanvas;
	private char[] screenChars;
	private Bitmap backBitmap;
	private int[] foregroundColors;
	private Canvas backCanvas;
	private int[] backgroundColors;
	private Rect clipRect;
	private boolean[] boldFlags;
	private Rect backRect;
    private boolean[] cellItalicFlags;
    private boolean[] cellDirtyFlags;
    private boolean[] blinkFlags;
	private boolean[] bold;
    private boolean[] cellBlinkFlags;
	private Bitmap backgroundBitmap;
    private char[] backChars;
	private Canvas backCanvas2;
    private int[] backForeground;
    private int[] backBackground;
    private boolean[] backBold;

    private boolean surfaceReady = true;
    private boolean redrawPending = true;
	private SurfaceHolder surfaceHolder = null;
	private boolean sessionStarted = false;
	private float scaleFactor = 1.0f;
	private float lastScaleFactor = 1.0f;
	private float scaleFocusX = 1.0f;
	private float scaleFocusY = 1.0f;
	private boolean connectResult = false;
	private Object lock = new Object();
	private boolean dirty = true;
	private int scrollState = 1;
	private int viewWidth = 0;
	private int viewHeight = 0;
	private int canvasWidth = 0;
	private int canvasHeight = 0;
	private boolean setupLogged = false;
    private int columnCount = 80;
    private int rowCount = 25;
	private boolean doubledRows = false;
    private int orientation = ORIENTATION_PORTRAIT;
	private int cellHeight2 = 0;
	private int cellWidth = 0;
	public float textSize = 48;
	private boolean menuInitialized = false;
	private float baselineOffset = 12;
    private float defaultZoom = UNIT_SCALE;
	private float scrollX = 0;
	private float scrollY = 0;
	private boolean animationStopped = false;

	private int foregroundColor = Color.BLACK;
	private int backColor = Color.WHITE;
	private boolean cursorEnabled = true;
	private int cursorColor = Color.BLACK;
	private int backgroundColor = Color.BLACK;
	private boolean colorSupport = false;
	private boolean inverseVideo = false;
	private int boldColor = Color.WHITE;
	private int lineSpacing = 1;
	private boolean immediateDraw = false;
    boolean dirtyFlag2 = false;
    private int cellCount = 0;

    private int cursorShape = 3;
    private int cursorRow = 0;
    private int cursorColumn = 0;
    private int cursorType = 0;
    private int cursorOffset = 0;
    private int lastCursorPos = -1;
	private int columnCount2 = 0;
    private int blinkDelay = 500;
    private boolean cursorBlinkOn = true;
    private boolean dirtyFlag = false;
    private String colorKey = "";
    private String colorValue = "";
    private boolean cursorLocked = false;
    private String statusText = "";
    private String titleText = "";
    private int clipboardMode = 0;
    private ArrayList sessionFields = new ArrayList<>();
    SessionState sessionState = null;
    private ArrayList guiFields = new ArrayList<>();
    private ArrayList guiButtons = new ArrayList<>();
    private ArrayList guiImages = new ArrayList<>();
    private ArrayList guiLabels = new ArrayList<>();
	private CursorImageProvider background = null;
    private boolean dirty2 = false;
    private ArrayList pendingDraws = new ArrayList<>();
    String pendingText = "";
	boolean toggleField = false;
	boolean blinkerEnabled = false;
	ScreenRegion firstRegion = null;
	ScreenRegion lastRegion = null;
	SessionOverlay sessionOverlay = null;
    private int screenCursorPosition = 0;
    private long lastEventTime = 0;
	private boolean aborted = false;
	private int eventCount = 1;

	private TalteLorClientSession session;
	private Vector qmEvent;
	private GestureDetector gestureDetector;
	private ScaleGestureDetector scaleDetector;


	public TalteLorClientSessionView(Context context) {
		super(context);
		FileLogger.getInstance().debug("[i] TalteLorClientSessionView() contructor is running.");
		try {
			// The context must be a TalteLorClientSession; any other context throws here and the
			// rest of the constructor is skipped by the catch.
			session = (TalteLorClientSession) context;
			qmEvent = TalteLor.getEventQueue();
			ClientConfiguration cfg = ClientConfiguration.getInstance();
			if (cfg.getEffectiveValue(true).equals("0.0.0.0")) {
				ClientConfiguration.getInstance().setServerAddress(ClientConfiguration.getInstance().getTitleText());
				ClientConfiguration.getInstance().setRetryCount(3006);
			}
			ServersIni.getInstance().loadServers(false);
			SessionIni.getInstance().loadSession();
			if (ClientConfiguration.getInstance().getOValue() == 0 &&
				SessionIni.getInstance().getIdFor(1).equals("00000") &&
				SessionIni.getInstance().getIdFor(2).equals("00000")) {
				SessionIni.getInstance().setNumber(1);
				SessionIni.getInstance().saveSession();
			}

			gestureDetector = new GestureDetector(context, new GestureHandler(this));
			gestureDetector.setIsLongpressEnabled(true);
			scaleDetector = new ScaleGestureDetector(context, new ScaleHandler(this));

            // Refresh mode 1 sets both flags, mode 2 sets only surfaceReady and mode 3 only
            // redrawPending; any other mode clears both.
            this.surfaceReady = ClientConfiguration.getInstance().getRefreshMode() == 1 ||
					ClientConfiguration.getInstance().getRefreshMode() == 2;
            this.redrawPending = ClientConfiguration.getInstance().getRefreshMode() == 1 ||
                    ClientConfiguration.getInstance().getRefreshMode() == 3;
            this.cursorShape = ClientConfiguration.getInstance().getCursorType();
            this.columnCount2 = ClientConfiguration.getInstance().getBlinkMethod();
            this.blinkDelay = ClientConfiguration.getInstance().getBlinkRate();
            this.clipboardMode = ClientConfiguration.getInstance().getBackColor();

            // expects a six digit hex code, a comma and a value that may be wrapped in brackets
            String str = ClientConfiguration.getInstance().getWValue();
            // A value with no comma gives indexOf -1, so substring throws and the constructor's
            // catch ends setup early.
            if (str.length() > 0) {
            	int cp = str.indexOf(',');
            	String hexCode = str.substring(0, cp).trim().toUpperCase(Locale.US);
            	if (hexCode.length() == 6) {
            		str = str.substring(cp + 1).trim();
            		// After the comma, values of two characters or fewer are ignored and the color
            		// override stays empty.
            		if (str.length() > 2) {
            			if (str.startsWith("["))
            				str = str.substring(1);
            			if (str.endsWith("]"))
            				str = str.substring(0, str.length() - 1);
            			colorKey = hexCode; colorValue = str;
            		}
            	}
            }

			if (!menuInitialized) {
				ViewGroup scrollable = (ViewGroup) getActivity().findViewById(R.id.sessionLayoutScrollButtons);
				ViewGroup panel = (ViewGroup) getActivity().findViewById(R.id.sessionLayoutButtonBar);
				if (ClientConfiguration.getInstance().getScrollButtonMode() == 1) {
					TalteLorExtKeysINI.getInstance().setGroup(0);
					scrollable.setFocusable(false);
					panel.setFocusable(false);
					loadButtonBar();
					scrollable.setVisibility(View.VISIBLE);
				} else
					scrollable.setVisibility(View.GONE);
				menuInitialized = true;
			}

			String canvas = ClientConfiguration.getInstance().getG1Text();
			// Any non-default canvas color must be at least six hex digits, read as RRGGBB; fewer
			// characters or non-hex text throws into the catch.
			if (!canvas.equals(DeviceSetting.valueOf("DEV_CANVAS_COLOR").getDefaultValue())) {
				int r, g, b;
				r = Integer.parseInt(canvas.substring(0, 2), 16);
				g = Integer.parseInt(canvas.substring(2, 4), 16);
				b = Integer.parseInt(canvas.substring(4, 6), 16);
				backgroundColor = Color.rgb(r, g, b);
			}

			if (ClientConfiguration.getInstance().getRowDoubling() == 1)
				this.doubledRows = true;
		} catch (Exception ex) {FileLogger.getInstance().write("[e] Exception in TalteLorClientSessionView.Constructor(): " + ex.getMessage());}
	}
	
	// ---------------------------------------------------------------------------------------------------------------------------------------
	private void buildSessionPanel_Initialize() {
		// Rebuilds all per-cell buffers and bitmaps for the current row and column count, so it
		// must run again whenever the session size changes.
		try {
			if (blinker != null)
				blinker.setBlinking(false);
			
			clearGui(0);
			
			if (ClientConfiguration.getInstance().getOValue() > 0) {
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

            this.dirty2 = false;
            this.screenCursorPosition = 0;
            this.cursorColor = Color.BLACK;
			setColorSupport(ClientConfiguration.getInstance().getColorSupport() == 1 ? true : false);
			
			// Every per-cell array has exactly cellCount entries; code indexing by screen position
			// relies on that.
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
            // Screen data is reset first so the back buffer copy starts from the same cleared
            // state.
            resetScreenData();
            backbufferCopy();

			for (int i = 0; i < cellCount; i++)
				backBackground[i] = 0;

            // configure the font metrics
            buildSessionPanel_Configure();
            
            if (frameBitmap != null) {
            	// Old bitmaps are recycled before replacing them to release their pixel memory
            	// immediately.
            	frameBitmap.recycle(); 
            	frameBitmap = null;
            }
            
            // A zero canvas size, for instance after an error in configure, makes createBitmap
            // throw and aborts the rest of setup.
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
            
            backBitmap = Bitmap.createBitmap(canvasWidth, canvasHeight, Bitmap.Config.ARGB_8888);
            if (backCanvas != null) {
            	backCanvas = null;
            }
            backCanvas = new Canvas(backBitmap);

            if (backgroundBitmap != null) {
            	backgroundBitmap.recycle();
            	backgroundBitmap = null;
            }
            backgroundBitmap = Bitmap.createBitmap(canvasWidth, canvasHeight, Bitmap.Config.ARGB_8888);

            if (backCanvas2 != null) {
   	            backCanvas2 = null;
            }
            backCanvas2 = new Canvas(backgroundBitmap);

            if ((ClientConfiguration.getInstance().getMenuBarMode() == 0) || (ClientConfiguration.getInstance().getMenuBarMode() == 2)) {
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
			textPaint.getTextBounds("W", 0, 1, r);
			// Cell height is the full ascent plus descent of the font; cell width comes from the
			// bounds of W as a wide glyph, each plus configured padding.
			this.cellHeight2 = (int)Math.abs(textPaint.ascent()) + (int) textPaint.descent();
			this.cellWidth = r.width();
			this.cellHeight2 += ClientConfiguration.getInstance().getCellHeightPadding();
			this.cellWidth += ClientConfiguration.getInstance().getCellWidthPadding();

			// With 24 px cells and 25 rows the canvas is 600 px high; width follows the same rule
			// with cellWidth and columns.
			canvasHeight = cellHeight2 * getSessionRows();
			canvasWidth = cellWidth * getSessionCols();
			
			// The setup summary is written once per view, even if configuration runs again.
			if (!setupLogged) {
				FileLogger.getInstance().write("[i] -------- session setup -------");
				FileLogger.getInstance().write("[i] Character Dimensions = " + this.cellHeight2 + " pxls x " + this.cellWidth + " pxls");
				FileLogger.getInstance().write("[i] Session Screen Size  = " + getSessionRows() + " rows x " + getSessionCols() + " cols");
				FileLogger.getInstance().write("[i] Session Canvas Size  = " + canvasHeight + " pxls x " + canvasWidth + " pxls");
				setupLogged = true;
			}
		} catch (Exception ex) {FileLogger.getInstance().write("[e] Exception in TalteLorClientSessionView.buildSessionPanel_Configure(): " + ex);}
	}
	// ---------------------------------------------------------------------------------------------------------------------------------------
	private void configureZoomFactors() {
		FileLogger.getInstance().debug("[i] TalteLorClientSessionView.configureZoomFactors(" + viewHeight + "x" + viewWidth + ")");

		// Skipped while canvasHeight is 0 so the divisions below never divide by zero before the
		// panel is configured.
		if (canvasHeight > 0) {
			if (ClientConfiguration.getInstance().getSessionFitsDisplay() == 0)
				UNIT_SCALE = ((float) viewHeight / (float) canvasHeight);
			else if (ClientConfiguration.getInstance().getSessionFitsDisplay() == 1)
				UNIT_SCALE = ((float) viewWidth / (float) canvasWidth);
			else if (ClientConfiguration.getInstance().getSessionFitsDisplay() == 7)
				UNIT_SCALE = 1.0f;
			else if (ClientConfiguration.getInstance().getSessionFitsDisplay() >= 3) {
				// An opaque visible keyboard shrinks the view, so its height is added back to fit
				// the session to the full display height rather than the remaining space.
				if (TalteLorKeyboardHandler.getInstance().isKeyboardVisible(session) && !TalteLorKeyboardHandler.getInstance().isTransparent()) {
                float keyboardHeight = TalteLorKeyboardHandler.getInstance().getKeyboardHeight();
					UNIT_SCALE = (((float) viewHeight + keyboardHeight) / (float) canvasHeight);
				}
				else
					UNIT_SCALE = ((float) viewHeight / (float) canvasHeight);
				// Fit modes 3 and above scale to height but never leave the canvas narrower than
				// the view; the final branch does the opposite and never lets it overflow the
				// width.
				if ((UNIT_SCALE * (float) canvasWidth) < viewWidth)
					UNIT_SCALE = (float) viewWidth / (float) canvasWidth;
			} else {
				if (TalteLorKeyboardHandler.getInstance().isKeyboardVisible(session)  && !TalteLorKeyboardHandler.getInstance().isTransparent()) {
                float keyboardHeight = TalteLorKeyboardHandler.getInstance().getKeyboardHeight();
					UNIT_SCALE = (((float) viewHeight + keyboardHeight) / (float) canvasHeight);
				}
				else
					UNIT_SCALE = ((float) viewHeight / (float) canvasHeight);

				// Caps the scale so the whole session width stays visible, even if that leaves
				// spare height.
				if ((UNIT_SCALE * (float) canvasWidth) > viewWidth)
					UNIT_SCALE = (float) viewWidth / (float) canvasWidth;
			}
			// Zoom levels are derived from the fit scale: with UNIT_SCALE 0.75 and DEFAULT_ZOOM 2,
			// DOUBLE_SCALE is 1.5, MAX_ZOOM 3.0 and minZoom 0.375.
			DOUBLE_SCALE = UNIT_SCALE * DEFAULT_ZOOM;
			MAX_ZOOM = DOUBLE_SCALE * DEFAULT_ZOOM;
			minZoom = UNIT_SCALE / DEFAULT_ZOOM;
		}
	}

    /**
     * Draws the cursor and every blinking cell directly onto frameCanvas for the current blink
     * phase, then pushes the frame to the screen. Called from the blinker thread while holding
     * lock.
     */
    private void blinkSessionLayer() {
		if (frameCanvas == null)
		{
			FileLogger.getInstance().write("[i] TalteLorClientSessionView.blinkSessionLayer() sessionViewCanvas is null. Exiting.");
			return;
		}
		
		// While getEnabled() is true nothing is drawn; dirtyFlag records the skipped frame and
		// keeps the debug line from repeating on every blink tick.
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
			int type = (cursorShape == 0 ? cursorType : cursorShape);
			
		    // When the cursor is locked the marker is always drawn in the last column of the first
		    // row, alternating white and black with the blink phase.
		    if (cursorLocked) {
			    // The assignment replaces the cursor position; the check only rejects a session
			    // with no columns.
			    if ((screenPos = (getSessionCols()-1) ) < 0)
				    return;
			    int row = (screenPos / getSessionCols());
			    int col = (screenPos - (getSessionCols()*row));
			    float top = Math.round(row * cellHeight2);
			    float left = Math.round(col * cellWidth);
			    // Text is drawn at bottom + cellHeight2, which places the baseline baselineOffset
			    // pixels above the bottom edge of the cell.
			    float bottom = top - baselineOffset;
			    rect = new RectF(left, top, left + cellWidth, top + cellHeight2);
			    if (cursorBlinkOn) {
				    rectPaint.setColor(Color.WHITE);
				    textPaint.setColor(Color.BLACK);
			    }
			    else {
				    rectPaint.setColor(Color.BLACK);
				    textPaint.setColor(Color.WHITE);
			    }
			    frameCanvas.drawRect(rect, rectPaint);
			    if (TalteLor.getFieldMode() == 4)
			        frameCanvas.drawText("*", left, bottom + cellHeight2, textPaint);
			    else
			    	frameCanvas.drawText("!", left, bottom + cellHeight2, textPaint);
		    }
		    else if (type != 3 || isCursorInGUIField()){
                if (screenPos < 0)
                	return;

                // When the cursor is inside a GUI field, checkGuiCursor handles it and the cell
                // drawing below is skipped.
                if (!checkGuiCursor(cursorBlinkOn)) {
					int row = (screenPos / getSessionCols());
					int col = (screenPos - (getSessionCols() * row));
					// The column is shifted left by the number of fields before this position so
					// the cursor lines up with what is drawn on screen.
					col -= countFieldsBefore(screenPos);
					float top = Math.round(row * cellHeight2);
					float left = Math.round(col * cellWidth);
					float bottom = top - baselineOffset;
					rect = new RectF(left, top, left + cellWidth, top + cellHeight2);
					Rect r = new Rect((int) left, (int) top, (int) left + cellWidth, (int) top + cellHeight2);
					if (cursorBlinkOn) {
						if (type == 1) {
							rectPaint.setColor(Color.WHITE);
							// Type 1 is a solid block; it turns black when the cell background (or
							// the foreground, for cells drawn swapped) is white, so the block
							// stays visible.
							if ((!isItalic(screenPos) && getScreenColor(screenPos) == Color.WHITE) || (isItalic(screenPos) && getForegroundColor(screenPos) == Color.WHITE))
								rectPaint.setColor(Color.BLACK);
							frameCanvas.drawRect(rect, rectPaint);
						} else {
							frameCanvas.drawRect(rect, rectPaint);
							textPaint.setColor(Color.WHITE);
							textPaint.setUnderlineText(true);
							frameCanvas.drawText(getScreenChar2(screenPos), left, bottom + cellHeight2, textPaint);
						}
					} else {
						// Cells flagged by isItalic are drawn with foreground and background
						// swapped, so the off phase restores the cell with the same swap.
						if (isItalic(screenPos)) {
							textPaint.setColor(getScreenColor(screenPos));
							rectPaint.setColor(getForegroundColor(screenPos));
						} else {
							textPaint.setColor(getForegroundColor(screenPos));
							rectPaint.setColor(getScreenColor(screenPos));
						}
						// With a background image, the cell is restored from the matching region
						// of that bitmap instead of being filled with a color.
						if (!cursorBlinkOn && background != null)
							frameCanvas.drawBitmap(background.getBitmap(), r, rect, null);
						else
							frameCanvas.drawRect(rect, rectPaint);
						textPaint.setUnderlineText(isReverse(screenPos));
						if (isDirty(screenPos))
							textPaint.setFakeBoldText(true);
						frameCanvas.drawText(getScreenChar2(screenPos), left, bottom + cellHeight2, textPaint);
                        // The following cell is redrawn too, because the restored cursor cell can
                        // overdraw part of its glyph.
                        if (isFieldAt(screenPos+1)) {
                            left = Math.round((col + 1)* cellWidth);
                            frameCanvas.drawText(getScreenChar2(screenPos+1), left, bottom + cellHeight2, textPaint);
                        }
					}
			    }
		    }
		    
		    // Blinking cells are skipped while the cursor is locked so only the lock marker
		    // changes.
		    if (!cursorLocked) {
			    for (int i = 0; i <= cellCount-1; i++)
			    	if (cellBlinkFlags[i]) {
                        int row = (i / getSessionCols());
                        int col = (i - (getSessionCols() * row));
                        float top = Math.round(row * cellHeight2);
                        float left = Math.round(col * cellWidth);
                        float bottom = top - baselineOffset;
                        rect = new RectF(left, top, left + cellWidth, top + cellHeight2);
                        if (cursorBlinkOn) {
                            if (isItalic(i)) {
                                textPaint.setColor(getScreenColor(i));
                                rectPaint.setColor(getForegroundColor(i));
                            } else {
                                textPaint.setColor(getForegroundColor(i));
                                rectPaint.setColor(getScreenColor(i));
                            }
                            // With blink method 0 the on phase hides the text by filling the cell
                            // with its background; any other method shows the cell with colors
                            // inverted.
                            if (columnCount2 == 0)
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
                                frameCanvas.drawText(getScreenChar2(i), left, bottom + cellHeight2, textPaint);
                            }
                        } else {
                            if (isItalic(i)) {
                                textPaint.setColor(getScreenColor(i));
                                // In the off phase a background image shows through a transparent
                                // fill.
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
                            frameCanvas.drawText(getScreenChar2(i), left, bottom + cellHeight2, textPaint);
                        }
			        }
		    }
		    
		    redrawCanvas();
		}
		catch(Exception ex) {FileLogger.getInstance().write("[e] Exception in TalteLorClientSessionView.blinkSessionLayer(): " +  ex);}
	}

	/**
	 * True when any GUI field reports a cursor offset above zero; an exception is logged and
	 * treated as false.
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
		boolean skipToggle = false;

		public BlinkerThread() {
			super("Acmelink Blinker Thread");
		}
		
		protected void shutdown() {
			this.running = false;
		}
		
		protected void setBlinking(boolean blinking) {
			this.blinking = blinking;
		}
		
		protected void setSkipToggle(boolean skipToggle) {
			this.skipToggle = skipToggle;
		}
		
		@Override
		public void run() {
			super.run();
			while (running) {
				if (blinking) {
					synchronized(lock) {
						// skipToggle lets a caller force one redraw in the current phase without
						// flipping it; it is cleared after each pass.
						if (!skipToggle)
							cursorBlinkOn = !cursorBlinkOn;
						skipToggle = false;
						blinkSessionLayer();
					}
				}				
		        try {
		        	// An interrupt only cuts the sleep short; the loop ends solely when running is
		        	// cleared by shutdown().
		        	Thread.sleep(blinkDelay);
		        } catch (InterruptedException e) {}
			}
		}
	}
	// ----------------------------------------------------------------------------------------------------------------------
	private void disconnectSession() {
		try {
			FileLogger.getInstance().debug("[i] disconnectSession running");
			if (inputHandler != null)
				inputHandler.close();
			TalteLor.setActivePort(0);
			TalteLor.setSecureMode(false);
			// shutdown() alone would wait out the current sleep; the interrupt wakes the thread so
			// it sees running == false at once.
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
		animationStartTime = System.currentTimeMillis();
		// The animation window is one BLINK_PERIOD_MS long: lastUpdateTime marks its end, so
		// interval below runs from 0 to 1 over 1000 ms.
		lastUpdateTime = animationStartTime + BLINK_PERIOD_MS;
        animationStopped = false;

        // The Handler binds to the looper of the calling thread, so this must be called from a
        // thread that has one, normally the UI thread.
        Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (animationStopped)
                    return;
                long time = System.currentTimeMillis();
                // Fraction of the animation elapsed; at 500 ms into a 1000 ms window this is 0.5,
                // so the zoom and pan steps below are half their starting size.
                float interval = (float) (time - animationStartTime) / (lastUpdateTime - animationStartTime);
                // Past the end of the window the runnable stops rescheduling itself, which ends
                // the animation without needing animationStopped.
                if (interval > 1.0f)
                    return;
                // Each tick scrolls by a step that shrinks linearly to zero, so motion eases out
                // rather than stopping abruptly.
                float scale = animationStartZoom * (1.0f - interval);
                float pan = animationStartPan * (1.0f - interval);
                scrollBy(scale, pan);
                // Reposts every BLINK_PERIOD_MS / 20 = 50 ms, giving about 20 steps over the
                // window.
                handler.postDelayed(this,BLINK_PERIOD_MS / 20);
            }
        };
        handler.postDelayed(runnable, BLINK_PERIOD_MS / 20);
    }

}
