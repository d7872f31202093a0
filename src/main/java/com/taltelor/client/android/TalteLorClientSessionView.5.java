package com.taltelor.client.android;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.ScaleGestureDetector;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.settings.ClientConfiguration;
import app.settings.FileLogger;
import app.settings.ServiceListener;
import app.settings.SessionIni;
import com.taltelor.AndroidClient.R;
import com.taltelor.client.SessionInput;
import com.taltelor.client.TalteLor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

/**
 * This class provides the SurfaceView on which the session screen is drawn.
 */
public class TalteLorClientSessionView extends SurfaceView implements SurfaceHolder.Callback {

	private static float minZoom = 0.5f;
	private static float UNIT_SCALE = 1.0f;
	private static float DOUBLE_SCALE = 2.0f;
	private static float MAX_ZOOM = 4.0f;
	private static float DEFAULT_ZOOM = 2.0f;
	private static char BLANK_CHAR = (char) 1;
	private static long BLINK_PERIOD_MS = 1000;
	private static long REDRAW_DELAY_MS = 250;

	private TalteLorClientSession session;
	private ServiceListener connection;
	private EchoTestThread echoTest;
	private SessionInput inputHandler;

	private boolean surfaceReady = false;
	private boolean surfaceReady2;
	private boolean animating;
	private boolean dirty;
	private boolean dirty2;
	private boolean dirtyFlag2;
	boolean redrawPending;
	private SurfaceHolder surfaceHolder;
	private Canvas frameCanvas;
	private Rect clipRect;
	private long animationStartTime;
	private boolean isRunning;
	private int canvasWidth;
	private int canvasHeight;
	private int columnCount;
	private int defaultRows;
	private char[] backChars;
	private int[] backBackground;
	private boolean[] backBold;
	private int defaultForeColor;
	boolean registrationRejected;
	boolean blinkEnabled;
	private boolean blinkCursor;
	private boolean inverseVideo;
	private boolean cursorBlinkOn;
	private boolean cursorLocked;
	private boolean doubledRows;
	private int backColor;
	private int cursorColor;
	private int gestureState;
	private int exitCode;
	private int cursorType;
	private int cursorRow;
	private float zoomScale;
	private GestureDetector gestureDetector;
	private ScaleGestureDetector scaleDetector;
	private ArrayList buttons;
	private ArrayList guiFields;
	private ArrayList boldRegions;
	private ArrayList coloredLabels;
	private ArrayList menuBlocks;
	private CursorImageProvider background;
	TileButton cursorElement;
	TileButton selectedTile;	
	private BlinkerThread blinker;
	private Object lock;
	private SessionStartupThread renderThread;
	private ArrayList guiScreens;
	String statusText;
	
    /**
     * Background thread that toggles the cursor and redraws the session layer once per sleep
     * period until stopRunning() is called. The toggle and the redraw happen under the view's
     * lock, so they never interleave with cursor updates.
     */
    public class BlinkerThread extends Thread {
        public BlinkerThread() {
            super("TalteLor Blinker Thread");
        }

        boolean running = true;
        boolean blinking = false;
        boolean skipToggle = false;

        protected void stopRunning() {
            running = false;
        }

        protected void setBlinking(boolean blinking) {
            this.blinking = blinking;
        }

        protected void setSkipToggle(boolean skipToggle) {
            this.skipToggle = skipToggle;
        }
        public void run() {
            super.run();

            while (running) {
                if (blinking) {
                    synchronized (lock) {
                        // When skipToggle is set, one pass redraws without flipping the cursor.
                        // The flag is then cleared, so only that single pass is skipped.
                        if (!skipToggle) {
                        	cursorBlinkOn = !cursorBlinkOn;
                        }
                        skipToggle = false;
                        blinkSessionLayer();
                    }
                }
                // An interrupt only cuts this sleep short and is swallowed. The loop keeps running
                // while running is true.
                try {
                	Thread.sleep(blinkDelay);
                } catch (InterruptedException ex) {
                }
            }
        }
    }


	/**
	 * Changes the cursor type and restarts the blink cycle. Runs under lock so the blinker thread
	 * never sees a half-updated cursor state.
	 */
	public void setCursorType (int cursorType) {

		synchronized (lock) {
			//--- type 3 only takes effect while the cursor is outside a GUI field
			if ((cursorType != 3) || ((cursorType == 3) && (isCursorInGUIField() == false))) {
				this.cursorType = cursorType;
			}

			// Forces the cursor visible so that a type change is shown at once rather than in the
			// off phase.
			cursorBlinkOn = true;

			if (repositionScrollToCursor(false)) {
				if (blinker != null) {
					blinker.setSkipToggle(false);
				}

				if (blinker != null) {
					// Interrupting the blinker ends its sleep early, so the next blink pass and
					// redraw run now instead of after the full delay.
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

	/**
	 * When linking is turned off, blanks the last cell of the first row. With zero columns it
	 * returns before indexing.
	 */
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
		this.inverseVideo = redefineDefaultAutotrigger;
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


	/**
	 * On a size or format change, requests an immediate redraw and keeps the cursor in its current
	 * blink phase.
	 */
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

		FileLogger.getInstance().debug ("[i] TalteLorClientSessionView.surfaceChanged() is called.");
		if (blinker != null) {
			// Setting skipToggle before the interrupt makes the woken pass redraw without flipping
			// the cursor.
			blinker.setSkipToggle(true);
		}
		if (blinker != null) {
			blinker.interrupt();
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {

		FileLogger.getInstance().debug ("[i] TalteLorClientSessionView.surfaceCreated() is called.");
		// surfaceReady2 tracks whether the surface exists. It is cleared again in
		// surfaceDestroyed().
		surfaceReady2 = true;

		if (blinker != null)
			blinker.setSkipToggle(false);

		if (blinker != null)
			blinker.interrupt();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {

		FileLogger.getInstance().debug ("[i] TalteLorClientSessionView.surfaceDestroyed() is called.");
		surfaceReady2 = false;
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
			if (TalteLor.isLabelPrinterDevice() && (handler.equals("ad_cancel") || handler.equals("ad_retry"))) {
				LabelPrinter printer = TalteLor.labelPrinter;
				if (printer != null) {
					printer.resetPrinter(handler);
				}
			} else if (TalteLor.processClientMnemonics(this, handler) == false) {
				inputHandler.sendMnemonic (handler);
			}
		}
	}

	/**
	 * Blank strings have the same width as their text so the OIA layout does not shift. A number
	 * that fails to parse aborts the remaining updates.
	 */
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
				// Formats as two and three digits, for example 5 and 12 give "05/012".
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

	/**
	 * Removes the first element found whose start cell matches. The lists are searched in this
	 * order: buttons, fields, labels, menu blocks, images. Coordinates that match nothing are
	 * ignored.
	 */
	public void removeElement(int col, int row) {

		synchronized (lock) {
			try {
				// In doubled-row mode, rows past the session height belong to the right-hand half.
				// For example, with 24 rows and 80 normalized columns, row 30 col 5 maps to row 6
				// col 85.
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
							// The list is changed while its iterator is still open. The return
							// that follows is what keeps the iterator from being advanced
							// afterwards.
							buttons.remove(elem);
							// Hides the smart menu button once the button count drops below the
							// threshold. View changes are posted to the UI thread.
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
						if ((field.getCol() == col) && (field.getRow() == row)) {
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
						if ((mb.getCol() == col) && (mb.getRow() == row)) {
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

	/**
	 * Either reloads the background, sets a solid color, or sets an image file. Any parse or load
	 * failure leaves no background (null).
	 */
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
				fillColor = cursorColor = Color.argb(alpha.intValue() * 255, Integer.parseInt(imageName.substring(5, 7), 16),
						Integer.parseInt(imageName.substring(7, 9), 16), Integer.parseInt(imageName.substring(9, 11), 16));
				imageName = "";
				// Clearing the name and forcing mode 3 makes the provider paint the color instead
				// of loading a file.
				renderMode = 3;
			}
			//--- else code for background image name
			if (background == null) {
				background = new CursorImageProvider(imageName, fillColor, freezeSVBG, alpha, renderMode);
			} else {
				// A frozen background is rebuilt as static. Otherwise the existing provider takes
				// the new values as pending.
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
	 * Stores the GUI mode and OIA layout, shows the matching OIA indicators, then recomputes size
	 * and zoom.
	 */
	public void setupGui(boolean guiMode, int cursorMode, String fcr, String bcr) {

		dirty2 = guiMode;
		cursorRow = cursorMode;

		if (guiMode && blinkCursor) {
			// Colors are six hex digits, rrggbb. Any parse failure falls back to the fixed default
			// pair.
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
			final int runMode = ClientConfiguration.getInstance().getRunMode();
			// The session number shows only in run mode 1 with the default trigger mode, a
			// non-negative session index and a non-zero OIA mode.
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

			// Mode 1 shows the status flags, mode 2 shows everything, and mode 3 shows only the
			// viewport and cursor positions. Any other value leaves the whole OIA hidden.
			switch (cursorRow) {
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
				setZoomScale2(UNIT_SCALE, true);
			}
		}, 100);

	}

	/**
	 * Holds committed background settings and optional pending ones. Pending values win while a
	 * pending path or a non-zero pending fill color is set.
	 */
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
				// Non-empty names are relative to the log directory. An empty name, as used for
				// color fills, is left as it is.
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
			// A pending fill color of 0 counts as "no pending color", so a fully transparent black
			// cannot be pending.
			if (pendingPath != null || pendingFillColor != 0) {
				return pendingRenderMode;
			}
			return renderMode;
		}

		public boolean isStatic() {
			return staticBackground;
		}

		/**
		 * Centers the image on the canvas, cropping or padding with black. For example, an
		 * 1200-wide image on an 800-wide canvas gives x = -200, and a 600-wide image gives x =
		 * 100.
		 */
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
					// The old bitmap is dropped before decoding so the previous and new images are
					// not both held during the render.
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
			// Steps by the source size, so the last row and column of tiles are clipped at the
			// canvas edge.
			for (float x = 0; x < canvasWidth; x += xStart) { 
				for (float y = 0; y < canvasHeight; y += yStart) {  
					canvas.drawBitmap(source, x, y, null); 
				}
			}
		}
		/**
		 * Discards pending values so that rendering falls back to the committed static settings.
		 */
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
}
