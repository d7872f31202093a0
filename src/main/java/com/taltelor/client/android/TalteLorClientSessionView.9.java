package com.taltelor.client.android;

import android.content.ClipboardManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Vibrator;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import app.settings.ClientConfiguration;
import app.settings.FileLogger;
import app.settings.ServiceListener;
import com.taltelor.client.SessionInput;
import com.taltelor.client.TalteLor;
import java.util.ArrayList;
import java.util.Vector;

    public class TalteLorClientSessionView extends SurfaceView implements SurfaceHolder.Callback {
        private String colorKey, copiedText, clipboardText;
        String statusText;

        private float scrollX, scrollY, animationStartZoom, animationStartPan;
        private int canvasWidth, canvasHeight, cellWidth, cellHeight2, viewWidth, viewHeight;
        private static float unitScale=1F, minZoom=0.5F, MAX_ZOOM=4F, DEFAULT_ZOOM=2F, DOUBLE_SCALE=2F;

        private ScaleGestureDetector scaleDetector;

        private Canvas frameCanvas, backCanvas;
        private Bitmap frameBitmap, backBitmap;

        boolean dirtyFlag2, animating;
        private long lastUpdateTime, lastTapTime;

        private int scrollOffset, clipboardMode;
        private int cursorCol, cursorRow, cursorType, cursorColumn;
        private boolean blinkEnabled, cursorBlinkOn;


        private ArrayList menuBlocks, elementList, guiScreens;
        private ServiceListener connection;
        private TalteLorClientSession session;
        private SessionInput inputHandler;
        private SessionViewSupport sessionViewSupport;

        private SessionStartupThread renderThread;
        private BlinkerThread blinker;
        private MenuBlock activeMenuBlock;

        private boolean surfaceReady, surfaceReady2, connectAborted, redrawPending, dirty2;
        private SurfaceHolder surfaceHolder;
        private Rect clipRect;

        private Vector messageQueue;

        private char[] screenChars, backChars;
        private int[] foregroundColors;
        private static char BLANK_CHAR=(char)1;
        private static long REDRAW_DELAY_MS = 250;
        SmartMenu activeMenu;
        TileButton cursorElement, selectedTile;
        GraphicalButton activeButton;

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
                        // The combined zoom is kept between minZoom (0.5) and MAX_ZOOM (4).
                        newScale=Math.max(minZoom, Math.min(newScale, MAX_ZOOM));
                        if(surfaceReady) setZoomScale2(newScale, false);
                    }catch (Exception ex){
                        FileLogger.getInstance().write("[e] Exception in TalteLorClientSessionView$ScaleListener.onScale(): "+ex);
                    }
                    return true;
                }

                @Override
                public void onScaleEnd(ScaleGestureDetector detector){
                    lastTapTime=System.currentTimeMillis();
                    // After a pinch the shared redraw delay is raised from 250 to 500 ms for every
                    // instance, since the field is static.
                    REDRAW_DELAY_MS = 500;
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
                    // The first tap after blinking was enabled only turns blinking off and does
                    // nothing else.
                    if(blinkEnabled){
                        blinkEnabled=false;
                        return true;
                    }
                    // Taps on a tile link are handled in onSingleTapUp, so they are not passed on
                    // as GUI touches.
                    if(statusText.length()>0) return true;

                    processGUITouch(event);
                    return true;
                }

                @Override
                public boolean onSingleTapUp(MotionEvent event){
                    // The animating flag stops the same tile link from also being sent by
                    // onDoubleTapEvent in one gesture.
                    if(statusText.length()>0 && !animating){
                        FileLogger.getInstance().debug("[i] TalteLorClientSessionView$ScrollListener.onSingleTapUp() is processing TILE Element Mnemonic: "+statusText);

                        playClickSound();

                        // A link not handled as a client mnemonic is sent to the host as text.
                        if(!TalteLor.processClientMnemonics(owner, statusText)){
                            inputHandler.sendText(statusText);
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
                    // Each new touch clears the pending tile link and the sent flag before any tap
                    // handler runs.
                    statusText="";
                    animating=false;
                    dirtyFlag2=false;

                    // Converts the touch point to a one-based screen column using the zoomed cell
                    // width, e.g. x 250 px with 10 px cells at zoom 2 gives column 13.
                    int x=((int)(getTouchX(event)/(cellWidth*getZoomScale())))+1;
                    // Negative touch offsets truncate to zero or below and are clamped to the
                    // first column.
                    if(x<=0) x=1;
                    if(x<=getSessionCols()){
                        int y=((int)(getTouchY(event)/(cellHeight2*getZoomScale())))+1;
                        if(y<=0) y=1;
                        if(y<=getSessionRows()){
                            // The true argument in this lookup differs from the false used by
                            // onShowPress.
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
                        int y=((int)(getTouchY(event)/(cellHeight2*getZoomScale())))+1;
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
                    // A long press during a pinch is ignored so zooming does not open the edit
                    // menu.
                    if(scaleDetector.isInProgress()) return;
                    // A long press on a button or tile pressed in onShowPress is only flagged, not
                    // turned into a menu.
                    if(activeButton!=null || selectedTile!=null){
                        dirtyFlag2=true;
                        return;
                    }

                    // Menu bar modes 2 and 3 suppress the long-press toggle of the menu bar.
                    boolean toggleMenuBar=(ClientConfiguration.getInstance().getMenuBarMode()!=2 && ClientConfiguration.getInstance().getMenuBarMode()!=3);
                    // Clipboard mode 0 turns off the copy and paste menu entirely; a long press
                    // only toggles the menu bar.
                    if(clipboardMode==0){
                        if(toggleMenuBar) toggleMenuBar();
                        return;
                    }
                    int x=((int)(getTouchX(event)/(cellWidth*getZoomScale())))+1;
                    String menu="Paste";
                    String screenMenu="";
                    // Breaking out of this block skips the screen-level menu below and falls
                    // through to the click sound; every other exit path returns before it.
                    copyMenu: {
                        if(x>=1 && x<=getSessionCols()){
                            // Row stays zero-based here for the buffer index; y is its one-based
                            // form for the bounds check.
                            int row=(int)(getTouchY(event)/(cellHeight2*getZoomScale()));
                            int y=row+1;
                            if(y>=1 && y<=getSessionRows()){
                                // Zero-based index into the row-major screen buffer, e.g. row 2, x
                                // 5 on an 80-column screen gives 2*80+4 = 164.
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
                                    // Clipboard mode 2 never reads the system clipboard, so Paste
                                    // is never offered in that mode.
                                    if(clipboardMode!=2){
                                        clipboardText="";
                                        ClipboardManager clipboard=(ClipboardManager)TalteLor.getAppContext().getSystemService("clipboard");
                                        if(clipboard.hasPrimaryClip() && clipboard.getPrimaryClipDescription().hasMimeType("text/plain")){
                                            CharSequence clipText=clipboard.getPrimaryClip().getItemAt(0).getText();
                                            clipboardText=(clipText!=null)?clipText.toString():"";
                                        }

                                        // Clipboard text is offered for pasting only when it holds
                                        // 1 to 450 characters; anything else leaves Paste off the
                                        // menu.
                                        if(clipboardText.length()>0 && clipboardText.length()<=450){
                                            itemCount++;
                                            // When clipboardMode is 3 the word items are empty, so
                                            // menu keeps its initial "Paste" value and itemCount
                                            // becomes 1.
                                            if(wordMenu.length()!=0) menu=wordMenu+",Paste";
                                        }else{
                                            menu=wordMenu;
                                        }
                                    }else{
                                        menu=wordMenu;
                                    }
                                    // With no items, the long press falls back to toggling the
                                    // menu bar and makes no click sound.
                                    if(itemCount>0){
                                        SmartMenu popupCopy=new SmartMenu(itemCount, "Edit text");
                                        popupCopy.addItems(itemCount, menu);
                                        popupCopy.executeMenu(TalteLor.getClient2(), inputHandler, "COPY");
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
                                // In mode 3 screenMenu is empty, so menu keeps its initial "Paste"
                                // value.
                                if(screenMenu.length()!=0) menu=screenMenu+",Paste";
                            }else{
                                menu=screenMenu;
                            }
                        }else{
                            menu=screenMenu;
                        }
                        // Mode 3 with an empty or oversized clipboard leaves nothing to show, so
                        // only the menu bar toggle remains.
                        if(itemCount<=0){
                            if(toggleMenuBar) toggleMenuBar();
                            return;
                        }
                        // The screen-level menu always ends with a Menu Bar item, added only after
                        // at least one other item exists.
                        itemCount++;
                        menu+=",Menu Bar";
                        SmartMenu popupPaste=new SmartMenu(itemCount, "Edit text");
                        popupPaste.addItems(itemCount, menu);
                        popupPaste.executeMenu(TalteLor.getClient2(), inputHandler, "PASTE");
                    }

                    playClickSound();
                }

                @Override
                public boolean onDoubleTap(MotionEvent event){
                    // A double tap on a tile link is not used for zoom; onDoubleTapEvent sends the
                    // link instead.
                    if(statusText.length()>0) return true;

                    if(TalteLor.getScanSoundId()==1){   // Double Tap to zoom
                        try{
                            if(!surfaceReady) return true;

                            float zoom=getZoomScale();
                            // Double tap multiplies the zoom by 2 and snaps it down to 4, 2 or 1:
                            // 0.5 becomes 1, 1.5 becomes 2, 3 becomes 4.
                            if(zoom<MAX_ZOOM){
                                zoom = zoom * DEFAULT_ZOOM;
                                if(zoom>=MAX_ZOOM){
                                    zoom=MAX_ZOOM;
                                }else if(zoom>=DOUBLE_SCALE){
                                    zoom=DOUBLE_SCALE;
                                }else if(zoom>=unitScale){
                                    zoom=unitScale;
                                }
                            }else{
                                zoom = minZoom;
                            }
                            setZoomScale2(zoom, false);
                            playClickSound();
                        }catch (Exception ex){
                            FileLogger.getInstance().write("[e] Exception in TalteLorClientSessionView$ScrollListener.onDoubleTap(): "+ex);
                        }
                    }else if(TalteLor.getScanSoundId()==2){    // Double Tap to stop waiting for the session startup
                        SessionStartupThread startup=getSessionStartup();
                        // The abort is flagged and the startup thread interrupted only when
                        // isFinished() reports true.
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
                            inputHandler.sendText(statusText);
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
                        if(surfaceReady2){
                            // Scroll distances are divided by zoom so panning follows the finger
                            // in canvas units, e.g. 20 px at zoom 2 pans 10.
                            float raffy=distanceX/getZoomScale();
                            float raffx=distanceY/getZoomScale();
                            animationStartZoom=raffy;
                            animationStartPan=raffx;
                            scrollX-=raffy; scrollY-=raffx;
                            clampScroll();
                            // The blinker is told to skip its toggle and woken so the cursor is
                            // not flipped in the middle of a pan.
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
                        if(surfaceReady2){
                            float scale=getZoomScale();
                            // Content size excludes one cell on each axis; the fling animation
                            // starts only when that still exceeds the view.
                            float primeWidth=(canvasWidth-cellWidth)*scale;
                            float primeHeight=(canvasHeight-cellHeight2)*scale;
                            if(primeWidth>viewWidth || primeHeight>viewHeight){
                                startZoomAnimation();
                            }
                        }else{
                            if(hasSmartTiles()){
                                int triggerPercent=ClientConfiguration.getInstance().getSwipeTriggerPercent();
                                if(triggerPercent<100){
                                    TalteLor.updateScreenSize();
                                    // Horizontal swipe threshold as a percentage of the width,
                                    // e.g. 30 percent of 1080 px is 324 px; a value of 100 or more
                                    // disables swipes.
                                    int triggerWidth=TalteLor.beepCount*triggerPercent/100;
                                    int triggerHeight=TalteLor.beepCount2*triggerPercent/100;

                                    // Cross-axis movement must stay below 15 percent, so diagonal
                                    // flings trigger neither direction.
                                    int stopWidth=TalteLor.beepCount*15/100;
                                    int stopHeight=TalteLor.beepCount2*15/100;

                                    float posX=e1.getX()-e2.getX();
                                    float posY=e1.getY()-e2.getY();
                                    float absX=Math.abs(posX);
                                    float absY=Math.abs(posY);

                                    // A leftward fling, where the start is right of the end, moves
                                    // to the next tile set and a rightward one to the previous.
                                    if(absX>triggerWidth && absY<stopHeight && isSmartTilesVisible() == true){
                                        absY=0;

                                        // Next
                                        if(posX>0) inputHandler.sendText("[tile_next]");

                                            // Previous
                                        else inputHandler.sendText("[tile_prev]");
                                    }


                                    // A fling whose start is below its end shows hidden tiles and
                                    // one the other way hides visible tiles, each only when the
                                    // state changes.
                                    if(absY>triggerHeight && absX<stopWidth){
                                        // Pull Down to Show
                                        if(posY>0){
                                            if(!isSmartTilesVisible()){
                                                TalteLor.processClientMnemonics(owner, "[tile_show]");
                                                if(ClientConfiguration.getInstance().getVibrateSetting()==1){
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

            /**
             * Holds an image placed over a block of one-based cells, scaled into that area by its
             * alignment codes.
             */
            public class GUIImage {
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

                /**
                 * Demo resource paths are kept as given; all others are taken relative to the
                 * logger's data path.
                 */
                public GUIImage(int column, int row, int columns, int rows, int borderColor, String name, String imagePath, char horizontalAlign, char verticalAlign){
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
                            this.imagePath=FileLogger.getInstance().getDataPath()+imagePath;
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
                        // Pixel bounds come from one-based cells, e.g. column 3 with 10 px cells
                        // starts at x 20.
                        top=cellHeight2*(row-1);
                        left=cellWidth*(column-1);
                        pixelHeight=cellHeight2*rows;
                        pixelWidth=cellWidth*columns;
                        imagePaint.setAntiAlias(true);
                        imagePaint.setDither(true);
                        if(TalteLor.isDemoMode() && imagePath.startsWith("DEMO_RESOURCEID=")){
                            // Text after the 16-character "DEMO_RESOURCEID=" prefix is parsed as
                            // an integer resource id.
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
                            // The reverse case scales width by the aspect ratio; if both or
                            // neither axis is '0', the image is used at source size on
                            // non-stretched axes.
                            if(verticalAlign=='0' && hAlign!='0'){
                                extraWidth=(int)((pixelHeight-sourceHeight)*aspect);
                            }else{
                                extraWidth=0;
                            }
                            extraHeight=0;
                        }
                        // Alignment codes: '0' fills, '1' aligns to the start, '2' to the end, any
                        // other value centres.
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
                            // If drawing fails, the unscaled file is stretched to the whole cell
                            // area instead, ignoring alignment.
                            imageBitmap=Bitmap.createScaledBitmap(BitmapFactory.decodeFile(imagePath), pixelWidth, pixelHeight, false);
                        }
                        // A border colour of 0 means no border, and renderImage then draws none.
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
                                // Index (r-1)*cols+(col-1) maps one-based cells into the row-major
                                // buffer; covered cells are set to BLANK_CHAR.
                                backChars[(r-1)*sessionCols+(col-1)]=BLANK_CHAR;
                            }
                        }
                    }catch (Exception ex){
                        FileLogger.getInstance().write("[e] Exception in TalteLorClientSessionView$GUIImage.removeImage(): "+ex);
                    }
                }

                public void renderImage(){
                    try{
                        // Images whose source could not be decoded have no bitmap and are skipped.
                        if(imageBitmap==null){
                            return;
                        }
                        frameCanvas.drawBitmap(imageBitmap, left, top, imagePaint);
                        if(borderColor!=0){
                            Canvas canvas=frameCanvas;
                            // The rectangle is inset by the stroke width on the right and bottom
                            // edges.
                            canvas.drawRect(left, top, left+pixelWidth-borderWidth, top+pixelHeight-borderWidth, borderPaint);
                        }
                    }catch (Exception ex){
                        FileLogger.getInstance().write("[e] Exception in TalteLorClientSessionView$GUIImage.renderImage(): "+ex);
                    }
                }
            }
        // =================================================================================================================================
}
