package com.taltelor.client.android;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;
import com.taltelor.client.SessionInput;
import com.taltelor.client.TalteLor;
import java.util.ArrayList;
import java.util.Locale;
import app.settings.ClientConfiguration;
import app.settings.FileLogger;
import app.settings.ServersIni;
import app.settings.SessionIni;

/**
 * Surface view that renders a terminal session screen together with
 * its GUI elements (buttons, links, tiles, images and lists).
 */
public class TalteLorClientSessionView extends SurfaceView implements SurfaceHolder.Callback
{
	private static float minZoom = 0.5F;
	private static float UNIT_SCALE = 1.0F;
	private boolean[] backUnderlineFlags;
	private boolean[] backReverseFlags;
	private boolean[] backBlinkFlags;
	private boolean[] backHiddenFlags;
	private SessionInput inputHandler;
	private SessionThread sessionThread;
	private BlinkerThread blinker;
	private Canvas sessionViewCanvas;
	private char[] screenChars;
	private Bitmap layerBitmap;
	private int[] foregroundColors;
	private Canvas layerCanvas;
	private int[] backgroundColors;
	private boolean[] boldFlags;
	private boolean[] underlineFlags;
	private boolean[] reverseFlags;
	private boolean[] blinkFlags;
	private boolean[] hiddenFlags;
	private char[] backChars;
	private int[] backForegroundColors;
	private int[] backBackgroundColors;
	private boolean[] backBoldFlags;
	private SurfaceHolder surfaceHolder;
	private float touchScaleX;
	private float touchScaleY;
	private int exitCode;
	private int viewWidth;
	private int viewHeight;
	private int rowCount;
	private int columnCount;
	private int cellHeight;
	private int cellWidth;
	public float textSize;
	private float textOffset;
	private float scrollOffsetX;
	private float scrollOffsetY;
	private int foregroundColor;
	private int backgroundColor;
	private boolean colorSupport;
	private int cellCount;
	private int cursorType;
	private int cursorRow;
	private int cursorColumn;
	private int defaultCursorType;
	private int redrawPosition;
	private boolean cursorBlinkOn;
	private boolean redrawPending;
	private ArrayList guiButtons;
	GuiButton selectedButton;
	private ArrayList guiLists;
	private ArrayList guiLinks;
	private ArrayList guiTiles;
	private ArrayList guiImages;
	private BackgroundImage backgroundImage;
	private boolean guiMode;
	private ArrayList guiKeys;
	String pendingMnemonic;
	boolean scrollUpEnabled;
	boolean scrollDownEnabled;
	GuiKey scrollUpKey;
	GuiKey scrollDownKey;
	private int sessionNumberDisplay;
	private boolean touchHandled;
	private int activeListIndex;

	/********************************************************
	 * BlinkerThread class                                  *
	 *                                                      *
	 ********************************************************/
	public class BlinkerThread extends Thread
	{
		boolean running = true;
		boolean blinking = false;
		boolean skipToggle = false;

		public BlinkerThread()
		{
			super("TalteLor Blinker Thread");
		}

		protected void stopBlinking()
		{
			running = false;
		}

		protected void setBlinking(boolean newValue)
		{
			blinking = newValue;
		}

		protected void setSkipToggle(boolean newValue)
		{
			skipToggle = newValue;
		}

		@Override
		public void run()
		{
			super.run();
			while (running)
			{
				if (blinking)
				{
					synchronized (TalteLorClientSessionView.this.lock)
					{
						// skipToggle lets one refresh pass without flipping the cursor state; it
						// is cleared after that pass.
						if (!skipToggle)
							TalteLorClientSessionView.this.cursorBlinkOn = !TalteLorClientSessionView.this.cursorBlinkOn;
						skipToggle = false;
						// The toggle and redraw happen under the view lock so they do not
						// interleave with other screen updates.
						TalteLorClientSessionView.this.refreshScreen();
					}
				}
				try
				{
					Thread.sleep(TalteLorClientSessionView.this.blinkDelay);
				}
				catch (InterruptedException e) {}
			}
		}
	}

	private void drawSessionScreen()
	{
		Canvas canvas = sessionViewCanvas;
		if (canvas == null)
		{
			FileLogger.getInstance().write("[i] TalteLorClientSessionView.drawSessionScreen() sessionViewCanvas is null. Exiting.");
			return;
		}
		try
		{
			TextView sessionIndicator = (TextView) getActivity().findViewById(com.taltelor.AndroidClient.R.id.oiaSESSION);
			BackgroundImage background = this.backgroundImage;
			if (background != null)
			{
				Bitmap bitmap = background.getBitmap();
				if (bitmap != null)
				{
					// cells are drawn onto the layer, which is put over the background at the end
					canvas = layerCanvas;
					sessionViewCanvas.drawBitmap(bitmap, 0.0F, 0.0F, null);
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
			textPaint.setTextAlign(Paint.Align.CENTER);
			int cursorPos = getCursorPos();
			int shape = cursorType;
			if (shape == 0)
			{
				shape = defaultCursorType;
			}
			if (cursorPos == redrawPosition)
			{
				redrawPosition = -1;
			}
			boolean showSessionNumber;
			if (ClientConfiguration.getInstance().getSessionNumberMode() == 1 && TalteLor.isMultiSessionEnabled()
					&& ClientConfiguration.getInstance().getDefaultServer() >= 0)
			{
				showSessionNumber = true;
			}
			else
			{
				showSessionNumber = false;
			}
			String thaiText = "";
			int currentRow = 0;
			boolean rowDrawn = false;
			float thaiX = -1.0F;
			float thaiY = -1.0F;
			// The loop runs one past the last cell so the trailing gap of the final row is still
			// cleared before the break at cellCount.
			for (int pos = 0; pos < cellCount + 1; pos++)
			{
				int row = pos / getSessionCols();
				if (row != currentRow)
				{
					if (rowDrawn)
					{
						// clear the cells left free at the end of the row by shifted characters
						int lastPos = pos - 1;
						// The shift of the row's last cell is how many columns the row's
						// characters moved left, so that many cells at the right edge are left
						// without content and are filled here.
						int shift = getColumnShift(lastPos);
						if (shift != 0)
						{
							int firstColumn = getSessionCols() - shift;
							float left = Math.round((float) cellWidth * firstColumn);
							float right = Math.round((float) cellWidth * getSessionCols());
							if (left < right)
							{
								float top = Math.round((float) cellHeight * currentRow);
								float bottom = Math.round(cellHeight + top);
								if (this.backgroundImage == null)
								{
									fillPaint.setColor(getCellBackgroundColor(lastPos));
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
				// A cell is redrawn when it differs from the back buffer, holds the cursor, was
				// marked by redrawPosition, or is the last cell while the session number is shown;
				// unchanged cells are skipped because the back buffer still matches the surface.
				if (isCellChanged(pos) || pos == cursorPos || pos == redrawPosition || pos == cellCount - 1 && showSessionNumber)
				{
					if (pos == redrawPosition)
					{
						redrawPosition = -1;
					}
					if (isCellReversed(pos))
					{
						textPaint.setColor(getCellBackgroundColor(pos));
						if (this.backgroundImage == null)
						{
							fillPaint.setColor(getCellForegroundColor(pos));
						}
						else
						{
							fillPaint.setColor(0);
						}
					}
					else
					{
						textPaint.setColor(getCellForegroundColor(pos));
						if (this.backgroundImage == null)
						{
							fillPaint.setColor(getCellBackgroundColor(pos));
						}
						else
						{
							fillPaint.setColor(0);
						}
					}
					int cellRow = pos / getSessionCols();
					// The column is reduced by the shift at this position so characters after
					// double-width glyphs line up with the cells they occupy on screen.
					int cellColumn = pos - getSessionCols() * cellRow - getColumnShift(pos);
					float top = Math.round((float) cellHeight * cellRow);
					float left = Math.round((float) cellWidth * cellColumn);
					float textTop = top - textOffset;
					RectF cellRect = new RectF(left, top, cellWidth + left, cellHeight + top);
					int leftPx = (int) left;
					int topPx = (int) top;
					Rect sourceRect = new Rect(leftPx, topPx, cellWidth + leftPx, cellHeight + topPx);
					// When the next position is double-width, this cell takes two cell widths and
					// the next position is not drawn on its own (see the isDoubleWidth check
					// below).
					if (pos < cellCount - 1 && isDoubleWidth(pos + 1))
					{
						cellRect = new RectF(left, top, cellWidth * 2 + left, cellHeight + top);
						sourceRect = new Rect(leftPx, topPx, cellWidth * 2 + leftPx, cellHeight + topPx);
					}
					drawCell:
					{
						if (pos == cellCount - 1 && showSessionNumber)
						{
							if (sessionNumberDisplay == 0)
							{
								// the session number is drawn in the last cell of the screen
								float textX = left + cellWidth / 2;
								int sessionNumber = SessionIni.getInstance().getSessionNumber();
								// A two-digit session number does not fit one cell, so the
								// rectangle grows one cell to the left and the text centre moves
								// half a cell left.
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
							// The TextView may only be changed on the main thread; from other
							// threads the indicator is left as it is and only the cell is cleared.
							if (Looper.myLooper() == Looper.getMainLooper())
							{
								sessionIndicator.setText(Integer.toString(SessionIni.getInstance().getSessionNumber()));
								sessionIndicator.invalidate();
							}
							fillPaint.setColor(getCellBackgroundColor(pos));
							canvas.drawRect(cellRect, fillPaint);
						}
						// Shape 3 draws no cursor, and a cursor under a GUI element is hidden so
						// it does not paint over the element; shape 1 is a solid block, any other
						// shape an underlined character.
						if (pos == cursorPos && cursorBlinkOn && (shape != 3 && !isCursorUnderGUIElement(false)))
						{
							if (shape == 1)
							{
								fillPaint.setColor(-1);
								// A white block would vanish on a white cell, so the block turns
								// black when the visible background of the cell is white (the
								// foreground when the cell is reversed).
								if (!isCellReversed(pos) && getCellBackgroundColor(pos) == -1
										|| isCellReversed(pos) && getCellForegroundColor(pos) == -1)
								{
									fillPaint.setColor(-16777216);
								}
								canvas.drawRect(cellRect, fillPaint);
							}
							else
							{
								canvas.drawRect(cellRect, fillPaint);
								textPaint.setColor(-1);
								textPaint.setUnderlineText(true);
								if (isCellBold(pos))
								{
									textPaint.setFakeBoldText(true);
								}
								canvas.drawText(getCellText(pos), left + cellWidth / 2, textTop + cellHeight, textPaint);
								textPaint.setFakeBoldText(false);
							}
						}
						else if (!isDoubleWidth(pos))
						{
							BackgroundImage cellBackground = this.backgroundImage;
							if (cellBackground != null)
							{
								canvas.drawBitmap(cellBackground.getBitmap(), sourceRect, cellRect, null);
							}
							else
							{
								canvas.drawRect(cellRect, fillPaint);
							}
							textPaint.setUnderlineText(isCellUnderlined(pos));
							if (isCellBold(pos))
							{
								textPaint.setFakeBoldText(true);
							}
							String text = getCellText(pos);
							int rowEnd = (cellRow + 1) * getSessionCols();
							// combining characters at the start of a row are drawn with the Thai text before them
							if (pos == rowEnd - getSessionCols() && isCombiningCharacter(pos) && thaiText.length() > 0
									&& thaiX >= 0.0F && thaiY >= 0.0F)
							{
								canvas.drawText(thaiText + getCellText(pos), thaiX + cellWidth / 2, thaiY + cellHeight, textPaint);
								thaiText = "";
								thaiX = -1.0F;
								thaiY = -1.0F;
							}
							// Combining characters that follow are joined to this text and pos is
							// advanced past them, so each cluster is drawn once and the combining
							// cells are not drawn again.
							for (int next = pos + 1; next < rowEnd && isCombiningCharacter(next); next++)
							{
								text = text + getCellText(next);
								pos++;
							}
							canvas.drawText(text, cellWidth / 2 + left, cellHeight + textTop, textPaint);
							// Only text whose first character is in the Thai block is remembered
							// for a combining character that starts the following row.
							if (Character.UnicodeBlock.of(text.charAt(0)) == Character.UnicodeBlock.THAI)
							{
								thaiX = left;
								thaiText = text;
								thaiY = textTop;
							}
							textPaint.setFakeBoldText(false);
						}
					}
					rowDrawn = true;
				}
			}
			if (this.backgroundImage != null)
			{
				sessionViewCanvas.drawBitmap(layerBitmap, 0.0F, 0.0F, null);
			}
			// GUI elements are rendered after the cell layer is placed, so links, tiles, images,
			// buttons and lists appear over the text in that order, with lists on top.
			if (guiLinks.size() > 0)
			{
				for (GuiLink link : (ArrayList<GuiLink>) guiLinks)
				{
					link.render();
				}
			}
			if (guiTiles.size() > 0)
			{
				for (GuiTile tile : (ArrayList<GuiTile>) guiTiles)
				{
					tile.render();
				}
			}
			if (guiImages.size() > 0)
			{
				for (GuiImage image : (ArrayList<GuiImage>) guiImages)
				{
					image.render();
				}
			}
			if (guiButtons.size() > 0)
			{
				for (GuiButton button : (ArrayList<GuiButton>) guiButtons)
				{
					button.render();
				}
			}
			if (guiLists.size() > 0)
			{
				for (GuiList list : (ArrayList<GuiList>) guiLists)
				{
					list.render();
				}
			}
			// The back buffer must be updated only after every changed cell is drawn; copying
			// earlier would make isCellChanged report no changes and leave stale cells on the
			// surface.
			backbufferCopy();
			postCanvas();
			return;
		}
		catch (Exception e)
		{
			FileLogger.getInstance().write("[e] Exception in TalteLorClientSessionView.drawSessionScreen(): " + e);
		}
	}

	private void processGUITouch(MotionEvent event)
	{
		int mode = TalteLor.getSessionMode();
		int minimumColumn = 1;
		if (mode == 1)
		{
			// Columns and rows are 1-based; a touch is mapped through the zoomed cell size, and
			// values below 1 are clamped to 1, while values past the last column or row are
			// ignored.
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
					Object element = findGuiElementAt(column, row, false);
					if (element != null)
					{
						String mnemonic;
						if (element.getClass() == GuiButton.class)
						{
							mnemonic = ((GuiButton) element).getMnemonic();
						}
						else if (element.getClass() == GuiLink.class)
						{
							mnemonic = ((GuiLink) element).getMnemonic();
						}
						else if (element.getClass() == GuiTile.class)
						{
							mnemonic = ((GuiTile) element).getMnemonic();
						}
						else if (element.getClass() == GuiList.class)
						{
							GuiList list = (GuiList) element;
							// Touching a list that already has a selection toggles tiles when tile
							// toggle mode is 1 and tiles exist, otherwise it opens menu 0; without
							// a selection the touch becomes a mouse event at the list row.
							if (list.getSelection() > 0)
							{
								if (ClientConfiguration.getInstance().getTileToggleMode() == 1 && hasTiles())
								{
									notifyUserInput();
									TalteLor.processLocalMnemonic(this, "[tile_toggle]");
								}
								else
								{
									TalteLorClientSession context = (TalteLorClientSession) getContext();
									MenuManager.getInstance().showMenu(context, 0);
								}
							}
							else
							{
								FileLogger.getInstance()
										.writeDebug("[i] TalteLorClientSessionView.processGUITouch() is sending eSP_Mouse_Event("
										+ column + ", " + row + ").");
								notifyUserInput();
								// The item index is the column divided by the list's row span,
								// with 0 raised to 1 so the event never names column 0.
								int item = column / list.getRowSpan();
								int itemColumn = item != 0 ? item : minimumColumn;
								int listRow = list.getRow();
								inputHandler.sendMouseEvent(itemColumn, listRow);
							}
							mnemonic = "";
						}
						else if (element.getClass() == GuiKey.class)
						{
							mnemonic = ((GuiKey) element).getMnemonic();
						}
						else
						{
							mnemonic = "";
						}
						// A mnemonic is sent to the host only when no local handler accepts it; an
						// empty mnemonic sends nothing.
						if (mnemonic.length() > 0)
						{
							FileLogger.getInstance()
									.writeDebug("[i] TalteLorClientSessionView.processGUITouch() is processing GUI Element Mnemonic: "
									+ mnemonic);
							notifyUserInput();
							if (!TalteLor.processLocalMnemonic(this, mnemonic))
							{
								inputHandler.sendMnemonic(mnemonic);
							}
						}
					}
					else
					{
						FileLogger.getInstance()
								.writeDebug("[i] TalteLorClientSessionView.processGUITouch() is sending eSP_Mouse_Event(" + column
								+ ", " + row + ").");
						notifyUserInput();
						inputHandler.sendMouseEvent(column, row);
					}
				}
			}
		}
	}

	private void processServersMenu()
	{
		try
		{
			// Up to ten server slots are scanned; serverIndexes maps each menu entry back to its
			// slot, with -1 for unused entries.
			int[] serverIndexes = new int[10];
			for (int i = 0; i < 10; i++)
			{
				serverIndexes[i] = -1;
			}
			SelectionMenu menu = new SelectionMenu(ServersIni.getInstance().getServerCount(), "Select a Server");
			StringBuffer buffer = new StringBuffer();
			int count = 0;
			for (int server = 0; server < 10; server++)
			{
				if (ServersIni.getInstance().getServerName(server).length() > 0)
				{
					int next = count + 1;
					if (buffer.length() > 0)
					{
						buffer.append(',');
					}
					buffer.append(ServersIni.getInstance().getServerName(server));
					serverIndexes[count] = server;
					count = next;
				}
			}
			// A single configured server is chosen directly without showing the menu.
			if (count == 1)
			{
				selectServer(0);
			}
			else
			{
				if (ServersIni.getInstance().isQuitAllowed())
				{
					// The Quit entry is numbered one past the last server, e.g. three servers give
					// "4=Quit".
					count++;
					buffer.append("," + count + "=Quit");
				}
				menu.setItems(count, buffer.toString());
				String prompt = "Select a Server.";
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
				TalteLor.showStatus(prompt, false, false);
				menu.show(this, inputHandler, "XXX");
			}
		}
		catch (Exception e)
		{
			FileLogger.getInstance().write("[e] Exception in TalteLorClientSessionView.processServersMenu(): " + e);
		}
	}

	/**
	 * Unknown or unlisted names give black (-16777216); the values are ARGB ints, e.g. -1 is
	 * opaque white.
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

	private int getTouchX(MotionEvent event)
	{
		// The scroll offset is scaled by the zoom and added to the raw touch point, so touches map
		// to content coordinates rather than view coordinates.
		int round = Math.round(event.getX() + Math.abs(scrollOffsetX) * getZoomScale());
		// Display mode 7 additionally scales touches by touchScaleX and touchScaleY.
		return ClientConfiguration.getInstance().getDisplayMode() == 7 ? (int) (round * touchScaleX) : round;
	}

	private int getTouchY(MotionEvent event)
	{
		int round = Math.round(event.getY() + Math.abs(scrollOffsetY) * getZoomScale());
		return ClientConfiguration.getInstance().getDisplayMode() == 7 ? (int) (round * touchScaleY) : round;
	}

	private int getExitCode()
	{
		return exitCode;
	}

	private String getSmartMenuTitle()
	{
		String title = "";
		String titleStyle = inputHandler.getSmartMenuTitleStyle();
		try
		{
			if (titleStyle.length() > 0)
			{
				Locale locale = Locale.US;
				// The title style is a letter followed by a length, e.g. "C20" takes 20 characters
				// centred in the first row; a centred length wider than the screen is cut to half
				// the width.
				if (titleStyle.toUpperCase(locale).startsWith("C"))
				{
					// centered title of the given length
					int length = Integer.parseInt(titleStyle.substring(1));
					if (length > 0)
					{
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
		// An empty result, including a failed parse of the length, falls back to "SmartMenu".
		return title.length() == 0 ? "SmartMenu" : title;
	}

	private void setViewDimensions()
	{
		try
		{
			viewHeight = getHeight();
			viewWidth = getWidth();
			FileLogger.getInstance().writeDebug("[i] TalteLorClientSessionView.setViewDimensions(" + viewHeight + "x" + viewWidth + ")");
			if (TalteLor.isKeyboardDisplayed() && ClientConfiguration.getInstance().getKeyboardMode() == 0)
			{
				// With the keyboard shown in keyboard mode 0, 100 pixels are taken from the usable
				// height.
				viewHeight -= 100;
			}
		}
		catch (Exception e)
		{
			FileLogger.getInstance().write("[e] Exception in TalteLorClientSessionView.setViewDimensions(): " + e);
		}
	}

	private void setColorSupport(boolean colorSupport)
	{
		try
		{
			this.colorSupport = colorSupport;
			if (!colorSupport)
			{
				foregroundColor = getScreenColor(ClientConfiguration.getInstance().getForegroundColor());
				int background = backgroundColor = getScreenColor(ClientConfiguration.getInstance().getBackgroundColor());
				// If the configured foreground and background are the same colour the text would
				// be unreadable, so black on white is used instead.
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

	private void initializeView()
	{
		allocateBuffers();
		resetGuiElements();
		setZoomScale(UNIT_SCALE, true);
		surfaceHolder = getHolder();
		surfaceHolder.addCallback(this);
		FileLogger.getInstance().writeDebug("[i] TalteLorClientSessionView() constructor has added the surfaceholder callback.");
		blinker = new BlinkerThread();
		blinker.start();
		if (TalteLor.getSessionMode() == 0)
		{
			if (inputHandler == null)
			{
				inputHandler = new SessionInput(this);
			}
			// Only a default server index above 0 starts a session directly; otherwise the server
			// menu is shown, or with no servers a session numbered 0 is started.
			if (ClientConfiguration.getInstance().getDefaultServer() > 0)
			{
				startDefaultSession();
			}
			else if (ServersIni.getInstance().getServerCount() > 0)
			{
				processServersMenu();
			}
			else
			{
				SessionIni.getInstance().setSessionNumber(0);
				sessionThread = new SessionThread(false);
				sessionThread.start();
			}
		}
		// Blinking is enabled only after the session is set up, so the blinker thread idles until
		// then.
		blinker.setBlinking(true);
	}

	/** Copies the current screen contents into the back buffer. */
	private void backbufferCopy()
	{
		try
		{
			System.arraycopy(screenChars, 0, backChars, 0, cellCount);
			System.arraycopy(foregroundColors, 0, backForegroundColors, 0, cellCount);
			System.arraycopy(backgroundColors, 0, backBackgroundColors, 0, cellCount);
			System.arraycopy(boldFlags, 0, backBoldFlags, 0, cellCount);
			System.arraycopy(underlineFlags, 0, backUnderlineFlags, 0, cellCount);
			System.arraycopy(reverseFlags, 0, backReverseFlags, 0, cellCount);
			System.arraycopy(blinkFlags, 0, backBlinkFlags, 0, cellCount);
			System.arraycopy(hiddenFlags, 0, backHiddenFlags, 0, cellCount);
		}
		catch (Exception e)
		{
			FileLogger.getInstance().write("[e] Exception in TalteLorClientSessionView.backbufferCopy(): " + e);
		}
	}

	/** Returns true if the cell differs from its back buffer copy. */
	private boolean isCellChanged(int pos)
	{
		return backChars[pos] != screenChars[pos] || backForegroundColors[pos] != foregroundColors[pos]
				|| backBackgroundColors[pos] != backgroundColors[pos] || backBoldFlags[pos] != boldFlags[pos]
				|| backUnderlineFlags[pos] != underlineFlags[pos] || backReverseFlags[pos] != reverseFlags[pos]
				|| backBlinkFlags[pos] != blinkFlags[pos] || backHiddenFlags[pos] != hiddenFlags[pos];
	}

	public boolean hasColorSupport()
	{
		return colorSupport;
	}

	public boolean isCursorUnderGUIElement(boolean skipLists)
	{
		// activeListIndex is reset to 1 on every call and changed only when the cursor is inside a
		// list.
		activeListIndex = 1;
		boolean found = false;
		try
		{
			if (guiTiles.size() > 0)
			{
				for (GuiTile tile : (ArrayList<GuiTile>) guiTiles)
				{
					// Cursor row and column are 0-based while element positions are 1-based, hence
					// the +1; spans are inclusive, so the last covered row is row + rowSpan - 1.
					if (cursorRow + 1 >= tile.getRow() && cursorRow + 1 <= tile.getRow() + tile.getRowSpan() - 1
							&& cursorColumn + 1 >= tile.getColumn() && cursorColumn + 1 <= tile.getColumn() + tile.getColumnSpan() - 1)
					{
						found = true;
						break;
					}
				}
			}
			if (!found && guiButtons.size() > 0)
			{
				for (GuiButton button : (ArrayList<GuiButton>) guiButtons)
				{
					if (cursorRow + 1 >= button.getRow() && cursorRow + 1 <= button.getRow() + button.getRowSpan() - 1
							&& cursorColumn + 1 >= button.getColumn() && cursorColumn + 1 <= button.getColumn() + button.getColumnSpan() - 1)
					{
						found = true;
						break;
					}
				}
			}
			if (!found && guiLinks.size() > 0)
			{
				for (GuiLink link : (ArrayList<GuiLink>) guiLinks)
				{
					if (cursorRow + 1 >= link.getRow() && cursorRow + 1 <= link.getRow() + link.getRowSpan() - 1
							&& cursorColumn + 1 >= link.getColumn() && cursorColumn + 1 <= link.getColumn() + link.getColumnSpan() - 1)
					{
						found = true;
						break;
					}
				}
			}
			if (!found && guiLists.size() > 0 && !skipLists)
			{
				// every list is checked: the one under the cursor is selected, the others are cleared
				for (GuiList list : (ArrayList<GuiList>) guiLists)
				{
					if (cursorRow + 1 >= list.getRow() && cursorRow + 1 <= list.getRow() + list.getRowSpan() - 1
							&& cursorColumn + 1 >= list.getColumn() && cursorColumn + 1 <= list.getColumn() + list.getColumnSpan() - 1)
					{
						if (list.getSelection() == 0)
						{
							// A list entered with no selection selects the item under the cursor,
							// offset by 2 from the list's start column.
							list.setSelection(cursorColumn - list.getColumn() + 2, true);
						}
						activeListIndex = list.listId;
						found = true;
					}
					else if (list.getSelection() > 0)
					{
						list.setSelection(0, false);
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
}
