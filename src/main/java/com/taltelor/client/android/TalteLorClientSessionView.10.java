package com.taltelor.client.android;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.view.ScaleGestureDetector;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import com.taltelor.client.SessionInput;
import app.settings.ClientConfiguration;
import app.settings.FileLogger;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Vector;

/**
 * Surface view that draws a session's character grid and the label, field and menu-block overlays
 * placed on it by row and column.
 */
public class TalteLorClientSessionView extends SurfaceView implements SurfaceHolder.Callback
{
	private SessionStartupThread renderThread;
	private SessionInput inputHandler;
	private TalteLorClientSession clientSession;
	private Canvas frameCanvas;

	private float colWidthPx;
	private float rowHeightPx;
	public float textSize;
	private int scrollOffset;
	private float offsetY;
	private int cellWidth;
	private int cellHeight2;

	private ArrayList elementList;
	private ArrayList menuBlocks;
	private ArrayList guiScreens;

	private Vector messageQueue;

	private Rect clipRect;

	// cursor
	private CursorImageProvider background;

	private ScaleGestureDetector scaleDetector;

	private static float minZoom = 0.5f;
	private static int ORIENTATION_PORTRAIT;
	private static int ORIENTATION_LANDSCAPE = 1;
	/**
	 * Marker written into backChars for every cell an overlay gives up when it is removed.
	 */
	private static char BLANK_CHAR = 1;

	private int cursorType;
	private boolean animating;
	private char[] backChars;
	private long lastTapTime;
	private boolean blinkEnabled;
	private int cursorRow;
	private int cursorCol;
	TileButton selectedTile;
	TileButton cursorElement;	
	TalteLorMenu activeMenu;
	String statusText;
		
	boolean dirty2;
	boolean dirtyFlag2;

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
				// The text size scales with the label height. For example, textSize 12 and rows 2
				// give a 24 px text size before any multi-line resizing in renderLabel.
				this.textPaint.setTextSize(textSize * rows);

				FileLogger.getInstance().debug("[d] GUILabel.prepareToRenderLabel() Font Name Requested = '" + this.fontName + "''");
				// substitute Font Awesome font...
				if (this.fontName.toLowerCase(Locale.US).equals("fontawesome"))
					this.fontName = "fontawesome.ttf";
				// The checks run in sequence on the updated name, so each alias maps to its .ttf
				// file once. After this step, any name ending in ".ttf" is loaded from a file
				// rather than by family name.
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
						// Only these three bundled names fall back to the app's assets when
						// loading from the log directory's fonts folder throws. Any other .ttf
						// name falls back to the default typeface.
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

				// String.split drops trailing empty pieces, so a caption ending in "[newline]"
				// counts one line fewer than its markers suggest. This count is only used for the
				// debug message.
				int lines = caption.split("\\[newline]").length;
				if ( (lines > 1) && (lines > rows) )
					FileLogger.getInstance().debug("[d] GUILabel.prepareToRenderLabel() Label Caption '" + this.caption + "' has Lines " + lines + " > Label Height " + rows + ".");

				this.textY = Math.round( cellHeight2 * (row - 1) );
				this.baseY = this.textY;

				this.textX = Math.round( cellWidth * (col - 1) );
				this.baseX = this.textX;
				
				this.heightPx = Math.round( (float)cellHeight2 * rows );
				this.widthPx = Math.round( (float)cellWidth * cols );
				
				// handle center of label based on length of the caption
				Rect measure = new Rect();
				// An empty caption is measured as "W" so the vertical centring still gets a
				// non-zero text height.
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
				// The end values are exclusive, so the label covers rows row..row+rows-1 and
				// columns col..col+cols-1, all 1-based.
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
				// A colour of 0 (fully transparent) skips the fill entirely. The default
				// Color.BLACK is non-zero, so it is still painted.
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
					float actualFontSize = (float)cellHeight2;
					
					// handle height of lines
					textPaint.setTextSize(defaultFontSize);
					if (rows > drawn)
					{
						// Spare rows enlarge the text. For example, 4 rows holding 2 lines give
						// twice the default size. The measured height of the first character then
						// becomes the line step.
						textPaint.setTextSize( defaultFontSize * ((float)rows / (float)drawn) );
						Rect stringBounds = new Rect();
						// This measures only the first character. The caption has at least one
						// character here because it split into more than one line.
						textPaint.getTextBounds(caption, 0, 1, stringBounds);
						actualFontSize = stringBounds.height();
					}
					
					// align Y
					textY = Math.round( cellHeight2 * (row - 1) );
					int lineHeight = Math.round(actualFontSize * drawn);
					int lineFeed = Math.round(textPaint.getFontMetrics().descent);
					// Starts the first baseline so the whole block of lines is centred vertically
					// in the label. The descent is subtracted so glyph tails stay inside.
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
						// Extra spacing is added between lines only when the text was enlarged to
						// fill spare rows.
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
					// If no ']' follows, indexOf returns -1, the substring below throws, and the
					// outer catch logs it. The field then keeps empty text and empty ghost text.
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
								// Only exactly six hex digits are accepted. For example, "FF8000"
								// gives red 255, green 128, blue 0. Empty entries are skipped
								// silently, and entries after the third are trimmed but ignored.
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
				// Text after "[ghost]" is shown only while the field text is blank. The field's
				// own text then starts empty.
				if (text.startsWith("[ghost]"))
					this.ghostText = text.substring("[ghost]".length());
				else
					fieldText = text;

				// cursorOffset is 1-based, and 0 means no cursor. A positive offset also switches
				// the shared view cursor to type 1 and moves it to this field.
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
				pixelX = (int)((col -1) * cellHeight2);
				pixelY = (int)((row -1) * cellWidth);
				pixelWidth = (int)(cols * cellHeight2);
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
			// The lock is taken outside the try, so frameCanvas must be set before a field is
			// rendered.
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
						// Masking each byte's low bit before halving keeps the carry from spilling
						// into the next channel. For example, black 0xFF000000 and white
						// 0xFFFFFFFF blend to 0xFE7F7F7F, a mid grey.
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
					float inkY = this.pixelX + cellHeight2 * cols - 4;
					float cellPx = ((float)cellWidth) * cols;
					
					// The cell count is rows / cols in integer division. A cols value of 0 throws
					// ArithmeticException, which is caught and logged with nothing drawn past the
					// frame.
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

		/**
		 * Stores the new offset and active state, then repaints this field and pushes the canvas
		 * to the screen straight away.
		 */
		public void updateCursorOffset2(int newOffset, boolean cursorActive)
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
			// The normalized session size is captured once, when the definition is created. Later
			// size changes are not reflected.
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

		/**
		 * padding comes from the configured button border width and also controls how many nested
		 * borders are drawn, from 1 to 4.
		 */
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
				// One empty string is stored per column count. renderMenuBlock reads exactly cols
				// items, so a list passed to setItems needs at least that many entries. If it has
				// fewer, drawing stops at the missing item and the error is logged.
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
				// The selection colour is kept in borderWidth, as set by setSelectionColor.
				this.selectionPaint.setColor(borderWidth);
				
				// fetch on screen dimensions
				blockX = cellHeight2 * (col -1);
				blockY = cellWidth * (row -1);
				
				blockWidth = cellHeight2 * cols;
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
					int pixelTopPos = (int)(blockX + cellHeight2 * ((selectedIndex -1)));
					frameCanvas.drawRect(this.blockY + padding,
									pixelTopPos,
									this.blockY + this.blockHeight - padding,
									pixelTopPos + cellHeight2,
									selectionPaint);
				}

				// draw the border
				frameCanvas.drawRect(this.blockY + 2, this.blockX + 2, this.blockY + this.blockHeight - 2, this.blockX + this.blockWidth - 2, borderPaint);
				// draw up to 3 more nested borders for a thicker frame
				if (this.padding >= 2)
					frameCanvas.drawRect(this.blockY + 3, this.blockX + 3, this.blockY + this.blockHeight - 3, this.blockX + this.blockWidth - 3, borderPaint);
				// Each extra rectangle is inset one more pixel, so the frame thickens by one pixel
				// per padding step up to 4.
				if (this.padding >= 3)
					frameCanvas.drawRect(this.blockY + 4, this.blockX + 4, this.blockY + this.blockHeight - 4, this.blockX + this.blockWidth - 4, borderPaint);
				if (this.padding == 4)
					frameCanvas.drawRect(this.blockY + 5, this.blockX + 5, this.blockY + this.blockHeight - 5, this.blockX + this.blockWidth - 5, borderPaint);
				
				// render the contained items
				int pixelY = 0;
				for (int fori = 1; fori <= cols; fori++)
				{
					String item = (String)items.get(fori - 1);
					// Each item's baseline sits 6 px above the bottom of its line slot.
					pixelY = (int)(blockX + (cellHeight2 * fori - 6));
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
			// The selection colour is stored here, and prepareToRender applies it to
			// selectionPaint.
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
}
