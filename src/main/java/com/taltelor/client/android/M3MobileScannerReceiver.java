/*
 * Builds an on-screen keyboard model from an Android-style keyboard XML file in the logger's
 * keyboards directory. The file is parsed twice: a DOM document supplies each element's
 * attributes, and a pull parser walks the tags in order, so the running counts of Row, Key and
 * Keyboard tags must stay aligned with the DOM lists. Sizes, gaps, colours and backgrounds cascade
 * from Keyboard to KeyRow to Key; each level falls back to its parent's value when an attribute is
 * empty. After loading, getNearbyKeys lazily builds a 10 by 5 grid of candidate key indices for
 * hit lookup. If the laid-out height exceeds the space left by the session's overlay views, the
 * keyboard is reloaded against a smaller screen height.
 */
package com.taltelor.client.android;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.taltelor.AndroidClient.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class M3MobileScannerReceiver {

    /**
     * Each constant names the file loaded from the keyboards directory when no other layout name
     * is given; the two _DEP entries are only read by loadKeyboard when the primary control or
     * function file does not exist.
     */
    public enum CustomKeyboardType {
        CUSTOM_QWERTY("custom_qwerty.xml"),
        CUSTOM_NUMBER_SYMBOL("custom_numsym.xml"),
        CUSTOM_CONTROL("custom_ctrl.xml"),
        CUSTOM_CONTROL_DEP("custom_control.xml"),  // fallback when the CUSTOM_CONTROL file is missing
        CUSTOM_FUNCTION("custom_fkeys.xml"),
        CUSTOM_FUNCTION_DEP("custom_function.xml"), // fallback when the CUSTOM_FUNCTION file is missing
        CUSTOM_NUM_PAD("custom_numpad.xml");


        final String fileName;

        private CustomKeyboardType(String fileName) {
            this.fileName = fileName;
        }

        public String getFileName() {
            return this.fileName;
        }
    }

    // Also controls the tap reach of keys
    private static float keyAspectScale = 1.8f;
    /**
     * The hit grid is fixed at 10 columns by 5 rows, so gridCells always has 50 slots and cell
     * indices run from 0 to 49.
     */
    private static final int GRID_COLS = 10;
    private static final int GRID_ROWS = 5;
    private static final int GRID_SIZE = GRID_COLS * GRID_ROWS;

    private final CustomKeyboardType type;
    private final Context context;

    /* Holds any modifier keys such as Shift */
    private Key[] specialKeys;

    /**
     * Parallel to specialKeys: each slot holds the index in keys of the key stored in the same
     * slot of specialKeys, or -1 while that slot is empty.
     */
    private int[] specialKeyPositions;
    private String layoutName;

    /**
     * One Row element's defaults; every attribute left empty in the file is inherited from the
     * owning keyboard's current values, and each Key built for this row starts from them.
     */
    public static class KeyRow {
        public int keyWidth;
        public int keyHeight;
        public int horizontalGap;
        public int verticalGap;
        public int edgeFlags;
        public int rowFlags;
        ArrayList keys = new ArrayList();

        private M3MobileScannerReceiver keyboard;
        private int textColor = -1;
        private int textSize = -1;
        private Drawable backgroundDrawable;

        /**
         * Percent sizes are resolved against the full screen width or height, not the keyboard
         * size; for example "10%" of a 1080-pixel screen width gives 108.
         */
        public KeyRow(M3MobileScannerReceiver keyboard, XmlPullParser parser, Element rowNode) {
            this.keyboard = keyboard;
            this.horizontalGap = keyboard.parseSize(rowNode.getAttribute("android:horizontalGap"), keyboard.screenWidth, keyboard.horizontalGap);
            this.keyHeight = keyboard.parseSize(rowNode.getAttribute("android:keyHeight"), keyboard.screenHeight, keyboard.defaultKeyHeight);
            this.keyWidth = keyboard.parseSize(rowNode.getAttribute("android:keyWidth"), keyboard.screenWidth, keyboard.keyWidth);
            this.rowFlags = 0;

            this.edgeFlags = 0;
            String rowEdge = rowNode.getAttribute("android:rowEdgeFlags");
            // Only "top" and "bottom" are recognised for rows; any other value leaves the row's
            // edge flags at 0.
            if (!rowEdge.isEmpty())
                this.edgeFlags = parseEdgeFlags(rowEdge);

            this.verticalGap = keyboard.parseSize(rowNode.getAttribute("android:verticalGap"), keyboard.screenHeight, keyboard.verticalGap);

            // Stays null when neither the row nor the keyboard gives a key background.
            this.backgroundDrawable = keyboard.parseDrawable(rowNode.getAttribute("android:keyBackground"), keyboard.keyBackground);

            String textColorString = rowNode.getAttribute("android:keyTextColor");
            // If the colour string cannot be parsed, the exception is logged and textColor keeps
            // its initial -1.
            if (textColorString.isEmpty())
                textColor = keyboard.keyTextColor;
            else
                try {
                    this.textColor = Color.parseColor(textColorString);
                } catch (Exception e) {
                    app.settings.FileLogger.getInstance().debug("Exception parsing key text color: " + e.getMessage());
                }

            // The row's text size defaults to the keyboard's textSize, which is -1 when the
            // keyboard file gives none.
            this.textSize = keyboard.parseSize(rowNode.getAttribute("android:textSize"), keyboard.screenHeight, keyboard.textSize);
        }

        /**
         * Same bit values as Key.parseEdgeFlags uses, so row flags can be OR-ed into each key's
         * flags.
         */
        private int parseEdgeFlags(String edgeFlags) {
            switch (edgeFlags) {
                case "bottom":
                    return 8;
                case "top":
                    return 4;
                default:
                    return 0;
            }
        }
    }

    /**
     * A single key with its position, size, codes, icons and drawing state; the pressed and
     * checked flags are toggled by touch handling and read back through getCurrentState.
     */
    public static class Key {
        public int[] codes;
        public CharSequence label;
        public CharSequence outputText;
        public CharSequence popupCharacters;
        public int popupResId;
        public Drawable keyIcon;
        public int width;
        public int height;
        public Drawable iconPreview;
        public int x;
        public int y;
        public boolean pressed;
        public int horizontalGapValue;
        public int verticalGapValue;
        public int edgeFlags;
        public boolean modifier;
        public boolean sticky;
        public boolean repeatable;
        public boolean checked;

        private Drawable backgroundDrawable;
        private Drawable pressedBackground;
        private int textSize = -1;
        private int textColor;
        private M3MobileScannerReceiver keyboard;
        private int spacing;
        private String keyCodeText;

        /**
         * Copies the row's defaults; the row's background Drawable object itself is reused, and
         * updateBackground then derives a separate pressed copy from it.
         */
        public Key(M3MobileScannerReceiver.KeyRow parent) {
            keyboard = parent.keyboard;
            height = parent.keyHeight;
            width = parent.keyWidth;
            horizontalGapValue = parent.horizontalGap;
            verticalGapValue = parent.verticalGap;
            edgeFlags = parent.edgeFlags;
            // Without a row background the pressed background stays null until the full
            // constructor sets one.
            if (parent.backgroundDrawable != null) {
                backgroundDrawable = parent.backgroundDrawable;
                updateBackground();
            }
            textColor = parent.textColor;
            textSize = parent.textSize;
        }

        /**
         * x and y are the running layout position from loadKeyboard; the key then shifts itself by
         * its own gaps, so its stored x and y are where it is drawn.
         */
        public Key(Resources res, M3MobileScannerReceiver.KeyRow parent, int x, int y, XmlPullParser parser, Element keyNode) {
            this(parent);
            this.x = x;
            this.y = y;

            label = keyNode.getAttribute("android:keyLabel");
            if (label != null)
                label = unescapeLabel(label.toString());

            // Key percent sizes also use the screen dimensions, while missing values fall back to
            // the row's key width and height.
            width = keyboard.parseSize(keyNode.getAttribute("android:keyWidth"), keyboard.screenWidth, parent.keyWidth);
            height = keyboard.parseSize(keyNode.getAttribute("android:keyHeight"), keyboard.screenHeight, parent.keyHeight);
            verticalGapValue = keyboard.parseSize(keyNode.getAttribute("android:verticalGap"), keyboard.screenHeight, parent.verticalGap);
            // A key with its own vertical gap swaps the row's gap for it: with a row gap of 10, a
            // key gap of 4 and y of 130, y becomes 124.
            if (verticalGapValue != parent.verticalGap) {
                y = y - parent.verticalGap + verticalGapValue;
                this.y = y;
            }
            // A key taller than its row spans several rows, so the gaps between them are added:
            // row height 100, key height 200 and gap 10 give 200 + (2 - 1) * 10 = 210.
            if (height > parent.keyHeight) {
                height += (height / parent.keyHeight - 1) * verticalGapValue;
            }

            // The horizontal gap is taken out of the key's width when the width can hold it: width
            // 108 with gap 6 gives width 102 and x moved right by 6.
            horizontalGapValue = keyboard.parseSize(keyNode.getAttribute("android:horizontalGap"), keyboard.screenWidth, parent.horizontalGap);
            // Otherwise the row's gap is added to the key's gap and taken from the width instead.
            if (width > horizontalGapValue) {
                width -= horizontalGapValue;
            } else {
                horizontalGapValue += parent.horizontalGap;
                width -= parent.horizontalGap;
            }

            this.x += horizontalGapValue;
            keyCodeText = keyNode.getAttribute("android:keycode");
            // A keycode attribute is read as one hexadecimal code, so "1B" gives 27; only when it
            // is empty are the decimal codes list used.
            if (keyCodeText == null || keyCodeText.isEmpty())
                codes = parseCodes(keyNode);
            else
                codes = new int[]{Integer.parseInt(keyCodeText, 16)};

            String iconPreviewName = keyNode.getAttribute("android:iconPreview");
            iconPreviewName = iconPreviewName.replace("@drawable/", "");
            // getIdentifier returns 0 when no drawable of that name exists, which the id > 0 check
            // relies on to leave iconPreview null.
            int id = res.getIdentifier(iconPreviewName,
                    "drawable", keyboard.context.getPackageName());

            if (id > 0)
                iconPreview = res.getDrawable(id);
            if (iconPreview != null)
                iconPreview.setBounds(0, 0, iconPreview.getIntrinsicWidth(), iconPreview.getIntrinsicHeight());
            popupCharacters = keyNode.getAttribute("android:popupCharacters");

            String popupResString = keyNode.getAttribute("android:popupResId");
            popupResString = popupResString.replace("@drawable/", "");
            // popupResId stays 0 when the popup drawable name is empty or unknown.
            popupResId = res.getIdentifier(popupResString,
                    "drawable", keyboard.context.getPackageName());

            repeatable = Boolean.parseBoolean(keyNode.getAttribute("android:isRepeatable"));
            modifier = Boolean.parseBoolean(keyNode.getAttribute("android:isModifier"));
            sticky = Boolean.parseBoolean(keyNode.getAttribute("android:isSticky"));
            // Key flags are its own keyEdgeFlags OR-ed with the row's, so a key in a bottom row is
            // always bottom-edged.
            edgeFlags = parseEdgeFlags(keyNode.getAttribute("android:keyEdgeFlags")) | parent.edgeFlags;

            String keyIconName = keyNode.getAttribute("android:keyIcon");
            keyIconName = keyIconName.replace("@drawable/", "");
            id = res.getIdentifier(keyIconName, "drawable",
                    keyboard.context.getPackageName());

            if (id > 0)
                keyIcon = res.getDrawable(id);

            if (keyIcon != null)
                keyIcon.setBounds(0, 0, keyIcon.getIntrinsicWidth(), keyIcon.getIntrinsicHeight());
            outputText = keyNode.getAttribute("android:keyOutputText");

            // With no codes attribute of either kind, the first label character becomes the code:
            // label "q" gives codes {'q'}.
            if (codes == null && !TextUtils.isEmpty(label)) {
                codes = new int[]{label.charAt(0)};
            }
            // The key's own background wins over the row's; when the key gives none, the row's is
            // used, and updateBackground rebuilds the pressed copy.
            Drawable drawable = parent.keyboard.parseDrawable(keyNode.getAttribute("android:keyBackground"), parent.backgroundDrawable);

            this.backgroundDrawable = drawable;
            if (this.backgroundDrawable != null)
                updateBackground();

            // An unparsable key colour is logged and the colour copied from the row in
            // this(parent) stays.
            String textColorString = keyNode.getAttribute("android:keyTextColor");
            if (textColorString.isEmpty())
                textColor = parent.textColor;
            else
                try {
                    this.textColor = Color.parseColor(textColorString);
                } catch (Exception e) {
                    app.settings.FileLogger.getInstance().debug("Exception parsing key text color: " + e.getMessage());
                }

            // Unlike the row, a key's percent text size is measured against the row's key height:
            // "40%" with a row height of 100 gives 40.
            textSize = parent.keyboard.parseSize(keyNode.getAttribute("android:textSize"), parent.keyHeight, parent.textSize);
        }

        /**
         * Reads a comma-separated list of decimal codes, "32,9" giving {32, 9}; a non-numeric
         * entry throws NumberFormatException out of the constructor.
         */
        private int[] parseCodes(Element keyNode) {
            String codes = keyNode.getAttribute("android:codes");

            if (!codes.isEmpty()) {
                String[] splitCodes = codes.split(",");
                int[] keyCodes = new int[splitCodes.length];

                for (int i = 0; i < keyCodes.length; i++) {
                    int decimalCode = Integer.parseInt(splitCodes[i]);
                    keyCodes[i] = decimalCode;
                }

                return keyCodes;
            } else {
                return null;
            }
        }


        /**
         * Bits 1, 2, 4 and 8 mark left, right, top and bottom edges; isInside reads the same bits.
         */
        private int parseEdgeFlags(String edgeFlags) {
            switch (edgeFlags) {
                case "top":
                    return 4;
                case "bottom":
                    return 8;
                case "left":
                    return 1;
                case "right":
                    return 2;
                default:
                    return 0;
            }
        }

        private String unescapeLabel(String keyLabel) {
            if (keyLabel == null)
                return null;
            StringBuilder result = new StringBuilder();
            int length = keyLabel.length();
            int i = 0;
            while (i < length) {
                char c = keyLabel.charAt(i);
                // A lone backslash at the end of the label, or one followed by an unlisted
                // character, is copied through unchanged.
                if (c == '\\' && i + 1 < length) {
                    char next = keyLabel.charAt(i + 1);
                    if (next == 'u' && i + 5 < length) {
                        String unicodeStr = keyLabel.substring(i + 2, i + 6);
                        try {
                            int unicodeVal = Integer.parseInt(unicodeStr, 16);
                            result.append((char) unicodeVal);
                            i += 6;
                        } catch (NumberFormatException e) {
                            result.append(c);
                            i++;
                        }
                    } else if (next == '"') {
                        result.append('"');
                        i += 2;
                    } else if (next == '\'') {
                        result.append('\'');
                        i += 2;
                    } else if (next == '\\') {
                        result.append('\\');
                        i += 2;
                    } else if (next == 'b') {
                        result.append('\b');
                        i += 2;
                    } else if (next == 'f') {
                        result.append('\f');
                        i += 2;
                    } else if (next == 'n') {
                        result.append('\n');
                        i += 2;
                    } else if (next == 'r') {
                        result.append('\r');
                        i += 2;
                    } else if (next == 't') {
                        result.append('\t');
                        i += 2;
                    } else {
                        result.append(c);
                        i++;
                    }
                } else if (c == '&' && i + 3 < length && keyLabel.charAt(i + 1) == '#') {
                    // Looks for the first semicolon from this position; a reference is only
                    // decoded if at least one character lies between "&#" and it.
                    int semicolonIndex = keyLabel.indexOf(59, i);
                    if (semicolonIndex > i + 2) {
                        String numStr = keyLabel.substring(i + 2, semicolonIndex);
                        try {
                            // "&#65;" and "&#x41;" decode to the same character; a failed number
                            // copies only the '&' and continues after it.
                            int charCode = (numStr.startsWith("x") || numStr.startsWith("X")) ?
                                    Integer.parseInt(numStr.substring(1), 16) :
                                    Integer.parseInt(numStr, 10);
                            result.append((char) charCode);
                            i = semicolonIndex + 1;
                        } catch (NumberFormatException e2) {
                            result.append(c);
                            i++;
                        }
                    } else {
                        result.append(c);
                        i++;
                    }
                } else {
                    result.append(c);
                    i++;
                }
            }
            return result.toString();
        }

        public static String decodeUnicodeEscapes(String input) {
            if (!input.contains("\\u")) {
                return input;
            }

            StringBuilder decoded = new StringBuilder();
            while (true) {
                int startIndex = input.indexOf("\\u");
                if (startIndex > -1) {
                    decoded.append(input.substring(0, startIndex));
                    input = input.substring(startIndex + 2);
                    if (input.length() >= 4) {
                        String unicodeHex = input.substring(0, 4).toUpperCase();
                        input = input.substring(4);
                        // Character.toChars writes the code point as one or two chars, so values
                        // above 0xFFFF would appear as a surrogate pair.
                        for (char c : Character.toChars(Integer.parseInt(unicodeHex, 16))) {
                            decoded.append(c);
                        }
                    } else {
                        decoded.append("\\u");
                    }
                } else {
                    decoded.append(input);
                    return decoded.toString();
                }
            }
        }


        /**
         * Drawable state sets for a key background; getCurrentState returns one of these shared
         * arrays and never builds a new one.
         */
        private final static int[] CHECKED_STATE = {android.R.attr.state_checkable, android.R.attr.state_checked};
        private final static int[] PRESSED_CHECKED_STATE = {android.R.attr.state_pressed, android.R.attr.state_checkable, android.R.attr.state_checked};
        private final static int[] CHECKABLE_STATE = {android.R.attr.state_checkable};
        private final static int[] PRESSED_CHECKABLE_STATE = {android.R.attr.state_pressed, android.R.attr.state_checkable};
        private final static int[] EMPTY_STATE = new int[0];
        private final static int[] PRESSED_STATE = {android.R.attr.state_pressed};

        /**
         * Checked beats sticky, which beats plain pressed; a sticky key that is not checked is
         * still reported as checkable.
         */
        public int[] getCurrentState() {
            int[] currentState = EMPTY_STATE;
            if (checked)
                currentState = pressed ? PRESSED_CHECKED_STATE : CHECKED_STATE;
            else if (sticky)
                currentState = pressed ? PRESSED_CHECKABLE_STATE : CHECKABLE_STATE;
            else if (pressed)
                currentState = PRESSED_STATE;
            return currentState;
        }

        public int getSpacing() {
            return this.spacing;
        }

        public Drawable getDrawable(boolean pressed) {
            return pressed ? this.pressedBackground : this.backgroundDrawable;
        }

        public int getTextColor() {
            return textColor;
        }

        public int getTextSize() {
            return textSize;
        }

        private void updateBackground() {
            // newDrawable().mutate() gives the pressed copy its own state, so the tint below does
            // not change the normal background or other keys sharing it.
            this.pressedBackground = this.backgroundDrawable.getConstantState().newDrawable().mutate();

            // A fully transparent background gets no tint, so such a key shows no pressed
            // highlight.
            if (this.backgroundDrawable.getAlpha() > 0) {
                this.pressedBackground.setTint(0xFFCCCCCC);
            }
        }

        /**
         * Keys on a keyboard edge also accept touches beyond that edge, so a tap in the margin
         * left of a left-edge key still hits it.
         */
        public boolean isInside(int x, int y) {
            boolean leftEdge = (edgeFlags & 1) > 0;
            boolean rightEdge = (edgeFlags & 2) > 0;
            boolean topEdge = (edgeFlags & 4) > 0;
            boolean bottomEdge = (edgeFlags & 8) > 0;
            // For each axis a point is inside if it is within [x, x + width); an edge flag drops
            // one of the two bounds, which is how the edge extension above works.
            return ((x >= this.x || (leftEdge && x <= this.x + width)) &&
                    (x < this.x + width || (rightEdge && x >= this.x)) &&
                    (y >= this.y || (topEdge && y <= this.y + height)) &&
                    (y < this.y + height || (bottomEdge && y >= this.y)));
        }

        public void togglePressed() {
            pressed = !pressed;
        }

        /**
         * Flips pressed rather than clearing it, so it expects a matching press before it; a
         * sticky key changes checked only when released inside.
         */
        public void onRelease(boolean inside) {
            pressed = !pressed;
            if (sticky && inside)
                checked = !checked;
        }

        /**
         * Squared distance from the key's centre, using integer halves of width and height;
         * buildKeyGrid compares it with nearestKeyDistanceSq.
         */
        public int distanceSquared(int x, int y) {
            return (this.x + width / 2 - x) * (this.x + width / 2 - x) + (this.y + height / 2 - y) * (this.y + height / 2 - y);
        }
    }


    private int screenWidth;
    private int screenHeight;

    private int keyboardWidth;
    private int keyboardHeight;
    private int keyWidth;
    private int keyHeight;

    /**
     * 0 means no landscape height was given; selectKeyHeight then keeps the normal key height.
     */
    private int landscapeKeyHeight;

    private int horizontalGap = 0;
    /**
     * Once true, loadKeyboard no longer performs its own shrink and reload, so that step happens
     * at most once per instance.
     */
    private boolean resized = false;
    private int verticalGap = 0;
    private int defaultKeyHeight;
    /**
     * Default dark background kept when the file gives none or its value cannot be parsed.
     */
    private Drawable keyboardBackground = new ColorDrawable(0xFF272727);
    private Drawable keyBackground;

    // -1 indicates textSize was not defined in the keyboard file
    private int keyTextColor = -1;
    private int textSize = -1;

    /**
     * Every key in file order, including those of rows that span several rows; specialKeyPositions
     * and the grid cells hold indices into this list.
     */
    private List keys = new ArrayList();
    /**
     * Null until the first getNearbyKeys call, and reset to null by each loadKeyboard so the grid
     * is rebuilt for the new layout.
     */
    private int[][] gridCells;
    private int gridCellWidth;
    private int gridCellHeight;
    /**
     * Squared reach radius for the grid: with a key width of 108 and scale 1.8, d is 194 and this
     * is 37636.
     */
    private int nearestKeyDistanceSq;

    /**
     * Holds keys with code -6 and every key with code -1, including any beyond the two stored in
     * specialKeys.
     */
    private List specialKeyList;

    /**
     * Rows whose non-zero flags differ from this value are skipped during loading.
     */
    private int rowLayoutFlag;
    private ArrayList rows = new ArrayList();
    ArrayList extraKeys = new ArrayList();
    private boolean shifted;

    private Document xmlDocument;
    /**
     * Keyboard files are looked up under the logger's log directory, in its keyboards subfolder.
     */
    private String keyboardDirectory = app.settings.FileLogger.getInstance().getLogDir() + "/keyboards/";

    /**
     * Loads the layout straight away; the activity is used to measure the session's overlay views
     * in case the keyboard has to shrink.
     */
    public M3MobileScannerReceiver(Activity activity, M3MobileScannerReceiver.CustomKeyboardType type, String layout) {
        this.specialKeys = new Key[]{null, null};
        this.specialKeyPositions = new int[]{-1, -1};
        this.context = activity.getApplicationContext();
        this.type = type;
        this.screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        this.screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        this.horizontalGap = 0;
        // Starting values used before any Keyboard tag is read: one tenth of the screen width and
        // no gaps.
        this.keyWidth = this.screenWidth / 10;
        this.verticalGap = 0;
        // If the key_height dimension cannot be read, parseDimension falls back to 108 and, since
        // "@dimen/key_height" has no unit suffix, treats it as 108 pixels.
        this.defaultKeyHeight = parseSize("@dimen/key_height", this.screenHeight, 108);
        this.keys = new ArrayList<>();

        this.specialKeyList = new ArrayList();
        this.rowLayoutFlag = 0;
        this.layoutName = layout;
        loadKeyboard(activity);

    }

    /**
     * Display height minus the measured heights of the status area, scroll buttons and menu bar
     * when present; views not yet laid out report 0.
     */
    private int availableKeyboardHeight(Activity activity) {

        int availableHeight = context.getResources().getDisplayMetrics().heightPixels;

        LinearLayout overlayInArea = activity.findViewById(R.id.sessionLayoutGUIOIA);
        ViewGroup scrollButtons = activity.findViewById(R.id.sessionLayoutScrollButtons);
        RelativeLayout menuView = activity.findViewById(R.id.sessionLayoutMenuBar);

        if (null != overlayInArea) {
            availableHeight -= overlayInArea.getHeight();
        }
        if (null != scrollButtons) {
            availableHeight -= scrollButtons.getHeight();
        }
        if (null != menuView) {
            availableHeight -= menuView.getHeight();
        }

        return availableHeight;
    }

    /**
     * Rebuilds all rows and keys, tracking the layout cursor x and y as pull-parser events arrive;
     * any exception while parsing is logged and the rows and keys built so far are kept.
     */
    private void loadKeyboard(Activity activity) {
        int inKey = 0;
        int x = 0;
        int y = 0;

        boolean proceedRow = false;
        Key key = null;
        Resources res = context.getResources();
        // Clearing here lets resize and the shrink step below call this method again without
        // keeping keys from the previous pass.
        rows.clear();
        keys.clear();
        specialKeyList.clear();
        this.specialKeys = new Key[]{null, null};
        this.specialKeyPositions = new int[]{-1, -1};
        this.gridCells = null;
        FileInputStream inputStream = null;
        KeyRow currentRow = null;
        int rowCount = 0;
        int keyCount = 0;

        // Create and use the XmlPullParser
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser parser = factory.newPullParser();

            File file;
            // A named layout other than "10" takes precedence over the type's file
            if (this.layoutName != null && !this.layoutName.isEmpty() && !this.layoutName.equals("10")) {
                file = new File(keyboardDirectory + this.layoutName);
            } else {
                file = new File(keyboardDirectory + this.type.getFileName());
            }
            // Only the control and function types have an alternative file; any other missing file
            // makes FileInputStream throw, which the catch below logs.
            if (!file.exists()) {
                if (this.type == CustomKeyboardType.CUSTOM_CONTROL) {
                    file = new File(keyboardDirectory + CustomKeyboardType.CUSTOM_CONTROL_DEP.getFileName());
                } else if (this.type == CustomKeyboardType.CUSTOM_FUNCTION) {
                    file = new File(keyboardDirectory + CustomKeyboardType.CUSTOM_FUNCTION_DEP.getFileName());
                }
            }

            inputStream = new FileInputStream(file);

            // The DOM copy must be loaded before walking, since every Row, Key and Keyboard start
            // tag looks up its attributes in it by position.
            loadDocument(file);
            parser.setInput(inputStream, "UTF-8");

            Element keyboardNode;
            Element rowNode;
            Element keyNode;

            NodeList keyboardList = xmlDocument.getElementsByTagName("Keyboard");
            NodeList rowList = xmlDocument.getElementsByTagName("Row");
            NodeList keyList = xmlDocument.getElementsByTagName("Key");

            // Counts Keyboard start tags so each one reads the matching Keyboard element from the
            // DOM list.
            int depth = 0;

            int event = parser.next();
            while (event != XmlPullParser.END_DOCUMENT) {
                String name = null;
                switch (event) {
                    // Pull-parser event values: 0 is START_DOCUMENT, 2 is START_TAG and 3 is
                    // END_TAG.
                    case 0:
                    default:
                        break;

                    // This is an opening tag (i.e. <Row></Row>
                    case 2:
                        // Tag names are matched without a prefix because the factory is namespace
                        // aware.
                        name = parser.getName();

                        if ("Row".equals(name)) {

                            // rowCount is only raised at a processed row's end tag, so it names
                            // the next Row element in document order.
                            rowNode = (Element) rowList.item(rowCount);
                            currentRow = this.createRow(parser, rowNode);
                            // The first row starts below the top by its own vertical gap; later
                            // rows continue from the y left by the previous row's end tag.
                            if (rows.isEmpty()) {
                                y = currentRow.verticalGap;
                            }
                            rows.add(currentRow);

                            // A skipped row is consumed up to its end tag here, so its keys never
                            // reach the Key branch and proceedRow stays false for that end tag.
                            if (currentRow.rowFlags != 0 && currentRow.rowFlags != rowLayoutFlag) {
                                skipRow(parser);
                                proceedRow = false;
                            } else {
                                proceedRow = true;
                            }
                            x = 0;

                        } else if ("Key".equals(name)) {
                            // keyCount is raised at each key's end tag, pairing this start tag
                            // with the same-numbered Key element.
                            keyNode = (Element) keyList.item(keyCount);
                            key = createKey(res, currentRow, x, y, parser, keyNode);
                            keys.add(key);
                            // Special codes are sorted out before the key joins its row: -6 keys
                            // only go to specialKeyList, while -1 keys also fill the first empty
                            // specialKeys slot.
                            switch (key.codes[0]) {
                                case -6:
                                    specialKeyList.add(key);
                                    break;
                                case -1:
                                    int foundPosition = 0;
                                    // The loop walks the two slots; a filled slot moves to the
                                    // next, an empty one takes the key and its index in keys, and
                                    // once past both slots the key is only added to
                                    // specialKeyList.
                                    do {
                                        if (foundPosition < specialKeys.length) {
                                            if (specialKeys[foundPosition] != null) {
                                                foundPosition++;
                                                continue;
                                            } else {
                                                specialKeys[foundPosition] = key;
                                                specialKeyPositions[foundPosition] = keys.size() - 1;
                                            }
                                        }

                                        specialKeyList.add(key);
                                        break;
                                    } while (true);
                                // The break above only leaves the do loop, so control falls into
                                // this case, whose break ends the switch.
                                default:
                                    break;
                            }
                            currentRow.keys.add(key);
                            inKey = 1;

                        } else if ("Keyboard".equals(name)) {
                            keyboardNode = (Element) keyboardList.item(depth);
                            readKeyboardAttributes(keyboardNode);
                            depth++;
                        }
                        break;
                    case 3:
                        // A Key has no child tags, so the first end tag after its start is its
                        // own; the cursor moves right by its gap plus width.
                        if (inKey != 0) {
                            x += key.horizontalGapValue + key.width;
                            // keyboardWidth tracks the rightmost point reached by any row, and
                            // this method never sets it lower.
                            if (x > keyboardWidth) {
                                keyboardWidth = x;
                            }
                            keyCount++;
                            inKey = 0;
                            break;
                        }
                        // A processed row's end tag moves y down by the row's gap and key height,
                        // so rows with spanning keys still advance by one row height.
                        if (proceedRow) {
                            y += currentRow.verticalGap;
                            y += currentRow.keyHeight;
                            rowCount++;
                            proceedRow = false;
                        }
                        break;

                }
                event = parser.next();
            }
            // Adds the last row's vertical gap as bottom padding.
            if (currentRow != null) {
                y += currentRow.verticalGap;
            }
        } catch (Exception e) {
            app.settings.FileLogger.getInstance().write("[e] TalteLorKeyboardCustom.loadKeyboard() Exception: " + e);
        }

        // With keyboard and row gaps of 10 and two rows of height 100, y goes 10, 120, 230, then
        // 240, so the height is 230.
        this.keyboardHeight = y - verticalGap;
        // On the first too-tall load, the overlay heights are taken from screenHeight and the file
        // is parsed again, so percent heights resolve against the smaller space.
        if (keyboardHeight > availableKeyboardHeight(activity) && !resized) {
            screenHeight -= getOverlayHeight(activity);
            resized = true;
            loadKeyboard(activity);
        }
        // Set even when no reload happened, so from now on only resize can shrink the keyboard.
        resized = true;
    }

    /**
     * Sets the keyboard-wide defaults that rows and keys inherit; later rows and keys created
     * after this call use these values.
     */
    private void readKeyboardAttributes(Element keyboardNode) {

        this.horizontalGap = parseSize(keyboardNode.getAttribute("android:horizontalGap"), this.screenWidth, 0);
        this.verticalGap = parseSize(keyboardNode.getAttribute("android:verticalGap"), this.screenHeight, 0);
        // A percent key width is measured against the screen width less one horizontal gap, and
        // without a value it is one tenth of that width.
        this.keyWidth = parseSize(keyboardNode.getAttribute("android:keyWidth"), this.screenWidth - this.horizontalGap, (this.screenWidth - this.horizontalGap) / 10);
        this.keyHeight = parseSize(keyboardNode.getAttribute("android:keyHeight"), this.screenHeight, this.defaultKeyHeight);
        this.landscapeKeyHeight = parseSize(keyboardNode.getAttribute("android:landscapeKeyHeight"), this.screenHeight, 0);
        // Must follow the keyHeight and landscapeKeyHeight reads above, since selectKeyHeight
        // picks between them; rows then inherit the result.
        this.defaultKeyHeight = selectKeyHeight();
        // The grid's reach scales with key width, so this has to run after keyWidth is set.
        int d = (int) ((float) this.keyWidth * keyAspectScale);
        this.nearestKeyDistanceSq = d * d;
        this.keyboardBackground = parseDrawable(keyboardNode.getAttribute("android:keyboardBackground"), new ColorDrawable(0xFF272727));
        // A null key background means keys draw no background unless a row or key supplies one.
        this.keyBackground = parseDrawable(keyboardNode.getAttribute("android:keyBackground"), null);

        try {
            String color = keyboardNode.getAttribute("android:keyTextColor");
            if (!color.isEmpty())
                this.keyTextColor = Color.parseColor(color);
        } catch (Exception e) {
            app.settings.FileLogger.getInstance().debug("Exception parsing key text color: " + e.getMessage());
        }

        // -1 marks that the keyboard file gives no text size.
        this.textSize = parseSize(keyboardNode.getAttribute("android:textSize"), this.screenHeight, -1);
    }

    protected KeyRow createRow(XmlPullParser parser, Element rowNode) {
        return new KeyRow(this, parser, rowNode);
    }

    /**
     * Reads events until the end tag of a Row or the end of the document (event 1); a nested Row
     * would end the skip at the inner end tag.
     */
    private void skipRow(XmlPullParser parser) throws IOException, XmlPullParserException {
        int i;
        do {
            i = parser.next();
        } while (i != 1 && (i != 3 || !parser.getName().equals("Row")));
    }

    protected Key createKey(Resources res, KeyRow parent, int x, int y, XmlPullParser parser, Element el) {
        return new Key(res, parent, x, y, parser, el);
    }

    /**
     * Returns the grid cell's array of key indices into getKeys, or an empty array for points
     * outside the keyboard; the returned array is the grid's own.
     */
    public int[] getNearbyKeys(int x, int y) {
        if (this.gridCells == null)
            buildKeyGrid();
        if (x >= 0 && x < getKeyboardWidth() && y >= 0 && y < getKeyboardHeight()) {
            // Column plus row times ten: with 108-pixel cells, the point (500, 300) lands in
            // column 4, row 2, cell 24.
            int cellIndex = x / this.gridCellWidth + y / this.gridCellHeight * GRID_COLS;
            if (cellIndex < GRID_SIZE)
                return this.gridCells[cellIndex];
        }
        return new int[0];
    }

    // For each cell of the grid, collects the indices of keys whose centre lies within reach of a cell corner
    private void buildKeyGrid() {
        // Rounds up so ten cells always cover the full width: a width of 1075 gives cells of 108.
        this.gridCellWidth = (getKeyboardWidth() + GRID_COLS - 1) / GRID_COLS;
        this.gridCellHeight = (getKeyboardHeight() + GRID_ROWS - 1) / GRID_ROWS;
        this.gridCells = new int[50][];
        int[] indices = new int[this.keys.size()];
        int maxWidth = this.gridCellWidth * GRID_COLS;
        int maxHeight = this.gridCellHeight * GRID_ROWS;

        // The outer variable y steps across the width by cell width and i steps down by cell
        // height, so each pass visits one cell's top-left corner.
        for (int y = 0; y < maxWidth; y += this.gridCellWidth) {
            for (int i = 0; i < maxHeight; i += this.gridCellHeight) {
                int count = 0;
                for (int j = 0; j < this.keys.size(); j++) {
                    Key key = (Key) this.keys.get(j);
                    // A key joins a cell when its centre is within reach of any of the cell's four
                    // corners, so one key may appear in many cells.
                    if (key.distanceSquared(y, i) < this.nearestKeyDistanceSq ||
                            key.distanceSquared(y + this.gridCellWidth - 1, i) < this.nearestKeyDistanceSq ||
                            key.distanceSquared(y + this.gridCellWidth - 1, i + this.gridCellHeight - 1) < this.nearestKeyDistanceSq ||
                            key.distanceSquared(y, i + this.gridCellHeight - 1) < this.nearestKeyDistanceSq) {
                        indices[count++] = j;
                    }
                }
                int[] cell = new int[count];
                System.arraycopy(indices, 0, cell, 0, count);
                // indices is reused for every cell, so only its first count entries are copied
                // into the cell's own array.
                this.gridCells[(i / this.gridCellHeight) * GRID_COLS + (y / this.gridCellWidth)] = cell;
            }
        }
    }

    /**
     * Slot 0 of the modifier array, or null when no key with code -1 was found.
     */
    public Key getFirstSpecialKey() {
        if (specialKeys.length > 0)
            return specialKeys[0];
        return null;
    }

    public Key getSecondSpecialKey() {
        if (specialKeys.length > 1)
            return specialKeys[1];
        return null;
    }

    public Drawable getKeyboardBackground() {
        return keyboardBackground;
    }

    public List getKeys() {
        return keys;
    }

    public int getKeyboardWidth() {
        return keyboardWidth;
    }

    public int getKeyboardHeight() {
        return keyboardHeight;
    }

    public boolean isShifted() {
        return shifted;
    }

    /**
     * Orientation values other than 1 (portrait) use the landscape height when the file gave one.
     */
    private int selectKeyHeight() {
        if ((context.getResources().getConfiguration().orientation != 1) && (this.landscapeKeyHeight != 0))
            return this.landscapeKeyHeight;
        return this.keyHeight;
    }

    private int parseDimension(String size, int defaultValue) {
        float value = defaultValue;
        try {
            // If using a dimension from the resources, load it as a string and strip off the extra resource information
            if (size.startsWith("@dimen")) {
                String packageName = context.getPackageName();
                String packageSource = context.getPackageResourcePath();
                // A dimen resource is fetched in its string form, which may end in dip and is
                // normalised below.
                int dimensId = context.getResources().getIdentifier(size.replace("@dimen/", ""), "dimen", context.getPackageName());
                String dimension = context.getResources().getString(dimensId);
                size = dimension;
            }

            // Some files use dip as the unit for density-independent pixels rather than dp
            size = size.replace("dip", "dp");
            // "10dp" gives 10; if the number cannot be read, the default is used as the value,
            // still with the unit found below.
            value = Float.valueOf(size.substring(0, size.length() - 2));
        } catch (Exception e) {
            System.err.println("Problem loading attribute: " + size + ". Using default");
        }
        DisplayMetrics dm = context.getResources().getDisplayMetrics();

        int type = TypedValue.COMPLEX_UNIT_PX;
        // Suffixes other than dp, sp, in and mm, including a resource name left unresolved, are
        // treated as pixels.
        switch (size.substring(size.length() - 2)) {
            case "dp":
                type = TypedValue.COMPLEX_UNIT_DIP;
                break;
            case "sp":
                type = TypedValue.COMPLEX_UNIT_SP;
                break;
            case "in":
                type = TypedValue.COMPLEX_UNIT_IN;
                break;
            case "mm":
                type = TypedValue.COMPLEX_UNIT_MM;
                break;
            case "px":
            default:
                type = TypedValue.COMPLEX_UNIT_PX;
                break;
        }
        // Math.round turns the float result into whole pixels: 10dp at a density of 2.0 gives 20.
        return Math.round(TypedValue.applyDimension(type, value, dm));

    }

    /**
     * defaultDimension is the length a percent is taken of; defaultId is returned for an empty
     * attribute and used when a number fails to parse.
     */
    private int parseSize(String size, int defaultDimension, int defaultId) {
        // If the size was not found in the keyboard file, use the inherited default
        // value. This maintains the XML tree hierarchy concept
        if (size.isEmpty())
            return defaultId;
        // Any string containing % is a percent, even if other text follows it.
        if (size.contains("%"))
            return parsePercent(size, defaultDimension, defaultId);
        return parseDimension(size, defaultId);
    }

    /**
     * Shrinks each row wider than rightmostAnchor proportionally and re-lays its keys from x = 0;
     * rows that fit are left as they are.
     */
    final void fitRows(int rightmostAnchor, int keyboardWidth) {
        int rowCount = rows.size();
        for (int row = 0; row < rowCount; ) {
            KeyRow rowToFit = (KeyRow) rows.get(row);
            int keyCount = rowToFit.keys.size();
            int paddingSum = 0;
            int keyWidthSum = 0;
            for (int i = 0; i < keyCount; i++) {
                Key key = (Key) rowToFit.keys.get(i);
                if (i > 0)
                    paddingSum += key.getSpacing();
                keyWidthSum += key.width;
            }
            if (paddingSum + keyWidthSum > rightmostAnchor) {
                // With an anchor of 1000, widths summing to 1200 and no spacing, the ratio is
                // about 0.833 and a 120-pixel key becomes 99, since the cast truncates.
                float screenRatio = (float) (rightmostAnchor - paddingSum) / keyWidthSum;
                int xPos = 0;
                for (int i = 0; i < keyCount; i++) {
                    Key key = (Key) rowToFit.keys.get(i);
                    key.width = ((int) (key.width * screenRatio));
                    key.x = xPos;
                    xPos += key.width + key.getSpacing();
                }
            }
            row++;
        }
        // The keyboard width becomes the anchor even when no row was shrunk.
        this.keyboardWidth = rightmostAnchor;
    }

    /**
     * Sets checked on both modifier keys every time; the return value only reports whether the
     * keyboard's own shifted state changed.
     */
    public boolean setShifted(boolean shifted) {
        for (Key shiftKey : specialKeys) {
            if (shiftKey != null)
                shiftKey.checked = shifted;
        }
        if (this.shifted != shifted) {
            this.shifted = shifted;
            return true;
        }
        return false;
    }

    public void resize(Activity activity) {

        int availableHeight = availableKeyboardHeight(activity);

        // If keyboard is too big relative to its screen, resize it
        if (this.keyboardHeight > availableHeight) {
            // Percent heights and the key_height dimension are recomputed against the available
            // height before the layout is reloaded.
            this.screenHeight = availableHeight;
            this.defaultKeyHeight = parseSize("@dimen/key_height", this.screenHeight, 108);
            this.keys.clear();
            loadKeyboard(activity);
        }
    }

    private Drawable parseDrawable(String drawableName, Drawable defaultDrawable) {
        try {
            if ((drawableName != null) && (!drawableName.isEmpty())) {
                if (drawableName.startsWith("@drawable")) {
                    String packageName = context.getPackageName();
                    int drawableId = context.getResources().getIdentifier(drawableName.replace("@drawable/", ""), "drawable", packageName);
                    return context.getDrawable(drawableId);
                }
                // Each colour gets its own mutated ColorDrawable, so later changes to one key's
                // colour do not reach others.
                return new ColorDrawable(Color.parseColor(drawableName)).mutate();
            }
        } catch (Exception e) {
            app.settings.FileLogger.getInstance().debug("Problem parsing keyboard attribute: " + drawableName + " " + e.getMessage());
        }
        return defaultDrawable;
    }

    /**
     * Takes the number before % as a percent of defaultDimension: "25%" of 540 gives 135; an
     * unreadable number is used as is from defaultId, so that value is also treated as a percent.
     */
    private int parsePercent(String size, int defaultDimension, int defaultId) {
        float value = defaultId;
        try {
            value = Float.valueOf(size.substring(0, size.indexOf('%')));
        } catch (Exception e) {
            System.err.println("Problem loading attribute: " + size + ". Unsing default");
        }
        return Math.round(value / 100f * defaultDimension);
    }

    /**
     * Sum of the same three view heights that availableKeyboardHeight subtracts, used by
     * loadKeyboard to reduce screenHeight.
     */
    private int getOverlayHeight(Activity activity) {
        int availableHeight = 0;
        LinearLayout overlayInArea = activity.findViewById(R.id.sessionLayoutGUIOIA);
        ViewGroup scrollButtons = activity.findViewById(R.id.sessionLayoutScrollButtons);
        RelativeLayout menuView = activity.findViewById(R.id.sessionLayoutMenuBar);

        if (null != overlayInArea) {
            availableHeight = overlayInArea.getHeight();
        }
        if (null != scrollButtons) {
            availableHeight += scrollButtons.getHeight();
        }
        if (null != menuView) {
            availableHeight += menuView.getHeight();
        }

        return availableHeight;
    }

    /**
     * Parses the whole file into xmlDocument for attribute lookups; on failure the error is logged
     * and xmlDocument keeps its previous value.
     */
    private void loadDocument(File keyboardFile) {
        try {
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            try {
                // Rejects DOCTYPE declarations where the parser supports this feature; if it does
                // not, parsing goes ahead without it.
                dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            } catch (Exception e) {
            }
            DocumentBuilder db = dbf.newDocumentBuilder();
            //parse using builder to get DOM representation of the XML file
            xmlDocument = db.parse(keyboardFile);
            xmlDocument.getDocumentElement().normalize();
        } catch (Exception ex) {
            app.settings.FileLogger.getInstance().write("[e] TalteLorKeyboardCustom.loadDocumentBuilder() Exception: " + ex);
        }
    }

}
