package com.taltelor.client.android;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.ScaleGestureDetector;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.taltelor.client.SessionInput;
import com.taltelor.client.TalteLor;

import app.settings.ClientConfiguration;
import app.settings.FileLogger;

import java.io.File;
import java.util.ArrayList;

/**
 * Android view that draws a TalteLor client session.
 */

public class TalteLorClientSessionView extends SurfaceView implements SurfaceHolder.Callback {
	private static float minZoom = 0.5f;
	
	/**
	 * Character representing a blank cell. Used to "clear" portion of the session screen.
	 */
	private static char BLANK_CHAR = '\1';
	
	private boolean[] backItalic;
	private Canvas frameCanvas;
	private Canvas backCanvas;
	private Rect clipRect;
	private char[] backChars;
	private Object lock;
	private boolean dirty;
	private int exitCode;
	private int viewWidth;
	private int viewHeight;
	private int canvasHeight;
	private int cellHeight2;
	private int cellWidth;
	public float textSize;
	private int blinkDelay;
	private boolean cursorBlinkOn;
	private ArrayList guiFields;
	private ArrayList menuBlocks;
	private BitmapSource background;
	private boolean dirty2;
	private ArrayList guiScreens;
	String statusText;
	boolean animating;
	boolean dirtyFlag2;
	TileButton cursorElement;
	TileButton selectedTile;
	TalteLorMenu activeMenu;
	private boolean blinkEnabled;
	private int scrollOffset;
	private TalteLorClientSession session;
	private SessionInput inputHandler;
	private EchoTestThread echoTest;
	private ScaleGestureDetector scaleDetector;
	private ColorsIni renderThread;
	
	/**
	 * Toggles the cursor blink state every blinkDelay ms while blinking is enabled.
	 */
	public class BlinkerThread extends Thread {
		boolean running;
		boolean blinking;
		boolean skipToggle;
		
		public BlinkerThread() {
			super( "TalteLor Blinker Thread" );
			
			running = true;
			blinking = false;
			skipToggle = false;
		}
		
		protected void stopRunning() {
			running = false;
		}
		
		protected void setBlinking( boolean blinking ) {
			this.blinking = blinking;
		}
		
		protected void setSkipToggle( boolean skipToggle ) {
			this.skipToggle = skipToggle;
		}
		
		@Override
		public void run()
		{
			super.run();
			
			// The running flag is only checked after each sleep, so stopping can take up to
			// blinkDelay ms.
			while ( running ) {
				if ( blinking ) {
					// Toggling and redrawing happen under the view lock so they never mix with
					// other drawing.
					synchronized ( lock ) {
						// A skipped toggle keeps the cursor state for one period. The flag is then
						// cleared so the next period toggles again.
						if ( skipToggle == false ) {
							cursorBlinkOn = !cursorBlinkOn;
						}
						
						skipToggle = false;
						
						blinkSessionLayer();
					}
				}
				
				try {
					Thread.sleep( blinkDelay );
				} catch ( InterruptedException e ) {
					// An interrupt only cuts the sleep short, and the loop goes on until running
					// is false.
					;
				}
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
		        String defaultBackgroundColor = ClientConfiguration.getInstance().getButtonBackgroundColorUpper();
		        
		        // A default color string must hold at least six hex digits. If it does not, the
		        // constructor throws before start position, span and action are set, so they stay
		        // 0 and empty.
		        red = Integer.parseInt( defaultBackgroundColor.substring( 0, 2 ), 16);
                green = Integer.parseInt( defaultBackgroundColor.substring( 2, 4 ), 16);
                blue = Integer.parseInt( defaultBackgroundColor.substring( 4, 6 ), 16);
                backgroundColor = Color.rgb( red, green, blue );

		        String defaultCaptionColor = ClientConfiguration.getInstance().getButtonCaptionColorUpper();

		        red = Integer.parseInt( defaultCaptionColor.substring( 0, 2 ), 16);
                green = Integer.parseInt( defaultCaptionColor.substring( 2, 4 ), 16);
                blue = Integer.parseInt( defaultCaptionColor.substring( 4, 6 ), 16);
                textColor = Color.rgb( red, green, blue );

                String defaultBorderColor = ClientConfiguration.getInstance().getButtonBorderColorUpper();

		        red = Integer.parseInt( defaultBorderColor.substring( 0, 2 ), 16);
                green = Integer.parseInt( defaultBorderColor.substring( 2, 4 ), 16);
                blue = Integer.parseInt( defaultBorderColor.substring( 4, 6 ), 16);
                borderColor = Color.rgb( red, green, blue );

                // An override prefix looks like "[rgb RRGGBB,RRGGBB,RRGGBB,J]". The hex fields set
                // background, caption and border colors, and J is a one-letter justification.
                if ( caption.startsWith( "[rgb " ) ) {
                    int idx = caption.indexOf(']', 5);
                    
                    // indexOf returns -1 when there is no ']'. That is still less than the length,
                    // so substring(5, -1) throws and the outer catch logs it.
                    if ( idx < caption.length() ) {
                        String[] extraParams = caption.substring( 5, idx ).split( "," );
                        
                        for ( int idx2 = 0; idx2 < extraParams.length; idx2++ ) {
                            extraParams[ idx2 ] = extraParams[ idx2 ].trim();
                            
                            // A field with the wrong length is skipped and logged, and the default
                            // stays. An empty field, as in "[rgb ,FFFFFF]", keeps its default
                            // without logging anything.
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
                        
                        // The prefix, up to and including ']', is removed from the stored caption.
                        // The prefix is only removed after every field has been looked at.
                        adjustedCaption = caption.substring( idx + 1 );
                    }
                }
                
                // The pressed color is the background scaled to 70%. For example, 200,100,50
                // becomes 140,70,35. Scaling down never goes over 255, so the clamps never take
                // effect.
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
    			// Rows and columns are 1-based, so row 1 starts at pixel 0. With a cell height of
    			// 20 and startRow 3, top is 40.
    			this.top = (int) (cellHeight2 * (startRow - 1));
    			this.left = (int) (cellWidth * (startCol - 1));
    			// One pixel is taken off so neighbouring buttons do not share an edge. A rowSpan
    			// of 2 with a cell height of 20 gives a height of 39.
    			this.pixelHeight = (int) (cellHeight2 * rowSpan) - 1;
    			this.pixelWidth = (int) (cellWidth * colSpan) - 1;

                float maxTextWidth = this.pixelWidth * 1.0f;

    			fillPaint.setAntiAlias( true );
    			
    			textPaint.setStyle( Paint.Style.FILL );

                // A font found for the raw caption is loaded from the log directory if it is
                // readable there, and from the app assets otherwise.
                String fontFileName = TalteLor.fontPathFor( rawCaption );

                if ( fontFileName.length() > 0 ) {
                    File file = new File( FileLogger.getInstance().getLogDir() + fontFileName );
                    if ( file.exists() && file.canRead() ) {
                        textPaint.setTypeface( Typeface.createFromFile( FileLogger.getInstance().getLogDir() + fontFileName ) );
                    } else {
                        textPaint.setTypeface( Typeface.createFromAsset( getContext().getAssets(), fontFileName ) );
                    }
                } else {
                    // If the caption names no font, the configured font name is looked for under
                    // "fonts/" in the log directory. Sans-serif is used when it is missing or not
                    // set.
                    String fontFileName2 = ClientConfiguration.getInstance().getDeviceMessage();
                    if ( fontFileName2.length() > 0 ) {
                        File file = new File( FileLogger.getInstance().getLogDir() + "fonts/" + fontFileName2 );
                        if ( file.exists() && file.canRead() ) {
                            textPaint.setTypeface( Typeface.createFromFile( FileLogger.getInstance().getLogDir() + "fonts/" + fontFileName2 ) );
                        } else {
                            FileLogger.getInstance().debug( "[d] GUIButton.prepareToRenderButton() could not read the requested font: " + fontFileName2 );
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

                    // "F" justification becomes centered when the caption has more than one line.
                    if ( justify.equals( "F" ) ) {
                        justify = "C";
                    }
                }

                // The text is two units smaller when the border color differs from the background,
                // which leaves room for the border.
                float textSize2 = textSize - ( ( backgroundColor == borderColor ) ? 0 : 2 );
                
                // With the session flag set, a single-line caption is sized to the whole button
                // height. For example, textSize 12 with rowSpan 2 gives 24, or 22 with a border.
                if ( lines.length == 1 && ClientConfiguration.getInstance().getDeviceSessionFlag() == 1 ) {
                    textSize2 = textSize * rowSpan - ( ( backgroundColor == borderColor ) ? 0 : 2 );
                }
                
                textPaint.setTextSize( textSize2 );
                textPaint.setColor( textColor );
                Rect rect = new Rect();
                // Bounds are measured on the whole caption, newline markers included. The height
                // is later used for vertical centering.
                textPaint.getTextBounds( caption, 0, caption.length(), rect );
                int captionLength2 = rect.width();
                textX = 0;
                
                // Only single-line captions are shortened. Captions with several lines are drawn
                // as given, and lines past rowSpan are left out in render().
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
                                // pos stops going down at 1, so the first character is kept while
                                // the right side keeps losing characters.
                                if ( pos > 1 )  pos--;
                                buffer.deleteCharAt( pos );
                                int afterPos = pos + 3;
                                if ( afterPos < buffer.length() ) {
                                    buffer.deleteCharAt( afterPos );
                                }
                            }
                        } while ( textWidth > maxTextWidth && buffer.length() > 1 );
                    
                        // A buffer of two or three characters is only ellipsis dots, so the
                        // caption becomes just dots.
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

                // The text is centered on the button's middle. Taking off rect.bottom moves the
                // baseline up so descenders stay inside the box.
                textY = Math.round( top + ( pixelHeight / 2 ) + ( rect.height() / 2 ) ) - rect.bottom;
	        } catch ( Exception e ) {
	            FileLogger.getInstance().write( "[e] Exception in TalteLorClientSessionView$GUIButton.prepareToRenderButton(): " + e );
	        }
		}
		
		/**
		 * Blanks the button's cells in the session character buffer. The cells are 1-based, so row
		 * 1, column 1 maps to index 0.
		 */
		public void remove()
		{
		    try {
    			int COLS = getSessionCols();
    			
    			for ( int c = startCol; c < startCol + colSpan; c++ ) {
    				for ( int r = startRow; r < startRow + rowSpan; r++ ) {
    					int bufPos = ( r - 1 ) * COLS + ( c - 1 );
    					backChars[ bufPos ] = (char) BLANK_CHAR;
    				}
    			}
		    } catch ( Exception e ) {
		        FileLogger.getInstance().write( "[e] Exception in TalteLorClientSessionView$GUIButton.removeButton(): " + e );
		    }
		}

		public void render()
		{
		    try {
    		    int deviceFlag = ClientConfiguration.getInstance().getDeviceFlag();

                fillPaint.setStyle( Paint.Style.FILL );
                
    			// With no background bitmap, each covered cell is repainted with its own screen
    			// color. With a bitmap, the button area plus a one-pixel margin is copied from it.
    			if ( background == null ) {
                    int saveColor = fillPaint.getColor();
                    
                    for ( int r = startRow - 1; r < startRow + rowSpan - 1; r++ ) {
                        for ( int c = startCol - 1; c < startCol + colSpan - 1; c++ ) {
                            float y = Math.round( cellHeight2 * (float) r );
                            float x = Math.round( cellWidth * (float) c );
                            int bufPos = ( getSessionCols() * r ) + c;

                            fillPaint.setColor( getScreenColor( bufPos ) );

                            RectF rectf = new RectF( x, y, x + cellWidth, y + cellHeight2 );

                            frameCanvas.drawRect( rectf, fillPaint );
                        }
                    }
                
                    fillPaint.setColor( saveColor );
    			} else {
    			    RectF drawTo = new RectF( left - 1, top - 1, left + pixelWidth + 1, top + pixelHeight + 1 );
    			    Rect drawFrom = new Rect( left - 1, top - 1, left + pixelWidth + 1, top + pixelHeight + 1 );
    			    
    			    frameCanvas.drawBitmap( background.getBitmap(), drawFrom, drawTo, null );
    			}
    			
                if ( deviceFlag == 1 ) {
                    int[] colors = new int[] { Color.WHITE, Color.GRAY };
                    
                    // The button is highlighted when forced to, or when the 0-based cursor, moved
                    // to 1-based, lies inside the button's cells. Here the colors of the gradient
                    // are swapped.
                    if ( forceHighlight || ( getCursorRow() + 1 >= startRow && getCursorRow() + 1 < startRow + rowSpan && getCursorCol() + 1 >= startCol && getCursorCol() + 1 < startCol + colSpan ) ) {
                        colors[ 0 ] = Color.GRAY;
                        colors[ 1 ] = Color.WHITE;
                    }
                    
                    GradientDrawable drawable = new GradientDrawable( GradientDrawable.Orientation.TOP_BOTTOM, colors );
                    drawable.setShape( GradientDrawable.RECTANGLE );
                    drawable.setBounds( left + 2, top + 2, left + pixelWidth - 2, top + pixelHeight - 2 );
                    drawable.draw( frameCanvas );
                } else {
        			// The && binds tighter than ||, so forceHighlight highlights the button
        			// whatever the cursor type is. Cursor type 3 only turns off highlighting by
        			// cursor position.
        			if ( forceHighlight || getCursorType() != 3 && ( getCursorRow() + 1 >= startRow && getCursorRow() + 1 < startRow + rowSpan && getCursorCol() + 1 >= startCol && getCursorCol() + 1 < startCol + colSpan ) ) {
            	        fillPaint.setColor( pressedColor );
        			} else {
            	        fillPaint.setColor( backgroundColor );
        			}
        			
        			frameCanvas.drawRect( left + 2, top + 2, left + pixelWidth - 2, top + pixelHeight - 2, fillPaint );
                }
                
                fillPaint.setStyle( Paint.Style.STROKE );
    			fillPaint.setStrokeWidth( 1 );
    			
                if ( deviceFlag == 1 ) {
                    fillPaint.setColor( Color.DKGRAY );
                } else {
                    fillPaint.setColor( borderColor );
                }
                
    			frameCanvas.drawRect( left + 2, top + 2, left + pixelWidth - 2, top + pixelHeight - 2, fillPaint );

    			// Each extra border unit draws a rectangle one pixel further in, up to four.
    			if ( borderThickness >= 2 ) {
        			frameCanvas.drawRect( left + 3, top + 3, left + pixelWidth - 3, top + pixelHeight - 3, fillPaint );
    			}
    			
                if ( borderThickness >= 3 ) {
                    frameCanvas.drawRect( left + 4, top + 4, left + pixelWidth - 4, top + pixelHeight - 4, fillPaint );
                }
                
                if ( borderThickness == 4 ) {
                    frameCanvas.drawRect( left + 5, top + 5, left + pixelWidth - 5, top + pixelHeight - 5, fillPaint );
                }

                if ( deviceFlag == 1 ) {
                    textPaint.setColor( Color.BLACK );
                }
                
                String[] lines = caption.split( "\\[newline]" );
                int count = lines.length;
    
                if ( count == 1 ) {
                    frameCanvas.drawText( caption, textX, textY, textPaint );
                } else {
                    // Lines that do not fit within rowSpan are not drawn.
                    count = ( count > rowSpan ) ? rowSpan : count;
    
                    // The lines are centered vertically by placing half of the unused rows above
                    // them. One line is drawn per cell row, starting at the baseline of the first
                    // row.
                    float y = ( getRowSpan() - count ) * cellHeight2 / 2;
                    float descent = Math.round( textPaint.getFontMetrics().descent );
                    float y2 = Math.round( top + cellHeight2 + y - descent );
                
                    for ( int cnt = 0; cnt < count; cnt++ ) {
                        frameCanvas.drawText( lines[ cnt ], textX, y2, textPaint );
                        
                        y2 += cellHeight2;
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
}
