package com.taltelor.client.android;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.Xfermode;
import android.view.ScaleGestureDetector;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import app.settings.ClientConfiguration;
import app.settings.FileLogger;
import com.taltelor.client.TalteLor;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Vector;

public class TalteLorClientSessionView extends SurfaceView implements SurfaceHolder.Callback
{
	private static float minZoom = 0.5F;
	private static float UNIT_SCALE = 1.0F;
	private static long REDRAW_DELAY_MS = 250L;
	private com.taltelor.client.SessionConnection connection;
	private com.taltelor.client.android.SessionDisplay display;
	private RenderThread renderThread;
	private ArrayList elements;
	private Canvas backCanvas;
	private Rect bounds;
	private Canvas overlayCanvas;
	private boolean dirty;
	private int viewWidth;
	private int viewHeight;
	private int defaultRows;
	private int columnCount;
	private int rowCount;
	private int cellHeight;
	private int cellWidth;
	public float textSize;
	private int cursorCol;
	private int cursorRow;
	private boolean dirty2;
	private ArrayList tileButtons;
	String statusText;
	boolean hvgaMode;
	boolean scrollable;
	TILEButton pressedButton;
	SessionViewState viewState;
	private int isScrolling;
	private long lastTapTime;
	private boolean blinkEnabled;
	private int exitCode;
	private Vector messageQueue;
	private ScaleGestureDetector scaleDetector;

	public class TILEButton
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
		private boolean highlight = false;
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

		public TILEButton(int column, int row, int columnSpan, int rowSpan, String label, String command, String fontName, String alignment, int transparency, String textColorHex,
				String backgroundColorHex, String borderColorHex, boolean autoRepeat, boolean highlight)
		{
			// Transparency is a percentage mapped onto an alpha byte, e.g. 25 gives (75 / 100) *
			// 255 = 191.25, truncated to 191, and 0 gives fully opaque 255.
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
			// A malformed hex string throws here and is only logged, so every field not yet
			// assigned keeps its initialiser default.
			try
			{
				this.transparent = isTransparent;
				// Only highlighted transparent buttons use the configured highlight transparency
				// when pressed; all others keep the button's own alpha.
				int pressedAlpha = highlight && isTransparent ? (int) ((100 - ClientConfiguration.getInstance().getHighlightTransparency()) / 100.0F * 255.0F) : alpha;
				String backgroundHex = ClientConfiguration.getInstance().getButtonBackgroundColor();
				// A colour argument is used only if it is exactly six characters, read as RRGGBB;
				// any other length falls back to the configured colour.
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
				this.row = row < 0 ? TalteLorClientSessionView.this.rowCount + 1 + row : row;
				this.columnSpan = columnSpan;
				this.rowSpan = rowSpan;
				this.label = label;
				this.fontName = fontName;
				this.command = command;
				this.autoRepeat = autoRepeat;
				this.highlight = highlight;
				if (alignment.length() == 1)
				{
					this.alignment = alignment;
				}
			}
			catch (Exception e)
			{
				FileLogger.getInstance().error("[e] Exception in TalteLorClientSessionView$TILEButton() constructor: " + e);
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

		public String getCommand()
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
				// Positions are 1-based, so with cellHeight 20, row 3 and rowSpan 2 the top is 40
				// and the height 2 * 20 - 1 = 39, leaving a one-pixel gap before the next button.
				buttonTop = TalteLorClientSessionView.this.cellHeight * (row - 1);
				buttonLeft = TalteLorClientSessionView.this.cellWidth * (column - 1);
				buttonHeight = TalteLorClientSessionView.this.cellHeight * rowSpan - 1;
				// Text may use at most 90% of the button's inner width and height.
				float maxTextWidth = (buttonWidth = TalteLorClientSessionView.this.cellWidth * columnSpan - 1) * 0.9F;
				float maxTextHeight = buttonHeight * 0.9F;
				if (fontName.length() > 0)
				{
					String name = fontName;
					Locale locale = Locale.US;
					// The matched alias is replaced by its file name in place, so later calls
					// match none of the alias checks and load that file directly.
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
						// If no path is resolved, the name stays "roboto", no file is loaded and
						// the typeface keeps its current value.
						String fontPath = TalteLor.resolveFontPath(label);
						if (fontPath.length() > 0)
						{
							fontName = fontPath.replace("fonts/", "");
						}
					}
					if (!fontName.toLowerCase(locale).equals("roboto"))
					{
						try
						{
							// Fonts are first looked up as files under the data directory; only a
							// failure here leads to the asset or default fallback.
							typeface = Typeface.createFromFile(FileLogger.getInstance().getDataDirectory() + "fonts/" + fontName);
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
										.error("[e] TalteLorClientSessionView$TILEButton.prepareToRenderLabel() could not load the font 'fonts/"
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
				// Lines in a label are separated by the literal token "[newline]".
				int length = (displayText = label).split("\\[newline]").length;
				if (length > 1)
				{
					// Too many lines are only logged; they are still drawn, one cell row each,
					// past the button's bottom edge.
					if (length > rowSpan)
					{
						FileLogger.getInstance()
								.error("[e] TalteLorClientSessionView$TILEButton.prepareToRenderLabel() Lines " + length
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
					// Fit mode starts from a small size and grows in 2-point steps from here.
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
							// The loop stops at the first size where either dimension reaches its
							// limit, so it can overshoot by one step.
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
						// Step back one size if the last measurement went over, e.g. sizes 6, 8,
						// ..., 20 where 20 is too wide gives 18.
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
							// For example, "ABCDEFGH" has middle 4 and becomes "ABCD...EFGH"; each
							// pass removes the character before the ellipsis and the one after it.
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
									// After removing the character before the ellipsis, the
									// ellipsis starts at middle, so middle + 3 is the first
									// character after it.
									int afterEllipsis = middle + 3;
									if (afterEllipsis < buffer.length())
									{
										buffer.deleteCharAt(afterEllipsis);
									}
								}
							} while (shortenedWidth > maxTextWidth && buffer.length() > 1);
							// A buffer this short can hold only part of the ellipsis, so it is
							// shown as dots alone.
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
							// Left and right aligned text is inset 4 pixels from the button edge.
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
				// The centre uses integer division; subtracting rect.bottom moves from the bounds'
				// bottom to the text baseline, since descenders make bottom positive.
				textY = (float) Math.round(buttonTop + buttonHeight / 2 + rect.height() / 2) - rect.bottom;
			}
			catch (Exception e)
			{
				FileLogger.getInstance().error("[e] Exception in TalteLorClientSessionView$TILEButton.prepareToRenderButton(): " + e);
			}
		}

		public void renderButton()
		{
			try
			{
				backgroundPaint.setStyle(Paint.Style.FILL);
				boolean isTransparent = transparent;
				// Used only as the loop index when drawing multi-line labels.
				int lineIndex = 0;
				if (isTransparent)
				{
					// Clear the area first so the translucent colour is not blended over old content
					backgroundPaint.setColor(0);
					Xfermode xfermode = backgroundPaint.getXfermode();
					// CLEAR makes the rectangle fully transparent, so a translucent background
					// shows what is behind the overlay rather than a previous frame of this
					// button.
					backgroundPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
					Canvas canvas = TalteLorClientSessionView.this.overlayCanvas;
					int left = buttonLeft;
					int top = buttonTop;
					canvas.drawRect(left, top, left + buttonWidth, top + buttonHeight, backgroundPaint);
					backgroundPaint.setXfermode(xfermode);
				}
				// This runs after the clear, so a hidden transparent button leaves its area empty
				// while a hidden opaque one leaves it untouched.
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
				Canvas canvas = TalteLorClientSessionView.this.overlayCanvas;
				int left = buttonLeft;
				int top = buttonTop;
				canvas.drawRect(left, top, left + buttonWidth, top + buttonHeight, backgroundPaint);
				backgroundPaint.setStyle(Paint.Style.STROKE);
				backgroundPaint.setStrokeWidth(1.0F);
				backgroundPaint.setColor(borderColor);
				Canvas borderCanvas = TalteLorClientSessionView.this.overlayCanvas;
				int borderLeft = buttonLeft;
				int borderTop = buttonTop;
				borderCanvas.drawRect(borderLeft, borderTop, borderLeft + buttonWidth, borderTop + buttonHeight, backgroundPaint);
				// Thicker borders are drawn as nested one-pixel rectangles
				if (borderWidth >= 2)
				{
					Canvas innerCanvas = TalteLorClientSessionView.this.overlayCanvas;
					int innerLeft = buttonLeft;
					int innerTop = buttonTop;
					innerCanvas.drawRect(innerLeft + 1, innerTop + 1, innerLeft + buttonWidth - 1, innerTop + buttonHeight - 1, backgroundPaint);
				}
				if (borderWidth >= 3)
				{
					Canvas innerCanvas = TalteLorClientSessionView.this.overlayCanvas;
					int innerLeft = buttonLeft;
					int innerTop = buttonTop;
					innerCanvas.drawRect(innerLeft + 2, innerTop + 2, innerLeft + buttonWidth - 2, innerTop + buttonHeight - 2, backgroundPaint);
				}
				if (borderWidth == 4)
				{
					Canvas innerCanvas = TalteLorClientSessionView.this.overlayCanvas;
					int innerLeft = buttonLeft;
					int innerTop = buttonTop;
					innerCanvas.drawRect(innerLeft + 3, innerTop + 3, innerLeft + buttonWidth - 3, innerTop + buttonHeight - 3, backgroundPaint);
				}
				String[] lines = displayText.split("\\[newline]");
				int length = lines.length;
				if (length == 1)
				{
					TalteLorClientSessionView.this.overlayCanvas.drawText(displayText, textX, textY, textPaint);
				}
				else
				{
					// Centre the block of lines vertically, one cell row per line
					float verticalPadding = (getRowSpan() - length) * TalteLorClientSessionView.this.cellHeight / 2;
					float descent = Math.round(textPaint.getFontMetrics().descent);
					// The first baseline sits one cell row below the padded top, raised by the
					// descent so descenders stay inside that row.
					float lineY = Math.round(buttonTop + TalteLorClientSessionView.this.cellHeight + verticalPadding - descent);
					int lineCount = lines.length;
					for (; lineIndex < lineCount; lineIndex++)
					{
						String line = lines[lineIndex];
						TalteLorClientSessionView.this.overlayCanvas.drawText(line, textX, lineY, textPaint);
						lineY += (float) TalteLorClientSessionView.this.cellHeight;
					}
				}
			}
			catch (Exception e)
			{
				FileLogger.getInstance().error("[e] Exception in TalteLorClientSessionView$TILEButton.renderButton(): " + e);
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
}
