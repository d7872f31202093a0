/*
 * Builds two lookup tables that swap standard Android color values for colors set in a colors.ini
 * file kept in the logger's directory. The constructor reads the file once, if it exists, and
 * fills the background and foreground tables. The two remap methods then translate a color through
 * the matching table and return it unchanged when no entry applies. Any failure while loading is
 * logged, and the tables keep whatever entries were stored before it.
 */
package com.taltelor.client.android;

import android.graphics.Color;

import app.settings.FileLogger;
import app.settings.IniConfigFile;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class ColorsIni {

    /**
     * Stays null when colors.ini does not exist, and loadColors is then never called.
     */
    IniConfigFile colorsIni;
    /**
     * Maps a color value returned by parseColorName to its replacement color; both keys and values
     * are Integer.
     */
    HashMap foregroundColors;
    HashMap backgroundColors;

    /**
     * When the file is missing or cannot be read, both maps stay empty, so every remap call
     * returns its argument unchanged.
     */
    public ColorsIni(boolean showLog) {

        foregroundColors = new HashMap<Integer, Integer>();
        backgroundColors = new HashMap<Integer, Integer>();

        try {

            File colorsFile = new File(FileLogger.getInstance().getLogDir() + "colors.ini");

            if (colorsFile.exists()) {
                colorsIni = new IniConfigFile(FileLogger.getInstance().getLogDir() + "colors.ini");
                loadColors(showLog);
            }

        } catch (Exception e) {
            FileLogger.getInstance().write("[e] Exception in TalteLorColorsINI() constructor: " + e);
        }

    }

    /**
     * Matching is exact and case sensitive, so "Red" or an unlisted name returns null. A null
     * argument also returns null, because the exception is caught and logged.
     */
    private Integer parseColorName(String colorValue) {

        Integer value = null;

        try {

            if (colorValue.equals("red")) {
                value = Color.RED;
            } else if (colorValue.equals("green")) {
                value = Color.GREEN;
            } else if (colorValue.equals("blue")) {
                value = Color.BLUE;
            } else if (colorValue.equals("yellow")) {
                value = Color.YELLOW;
            } else if (colorValue.equals("pink")) {
                value = Color.MAGENTA;
            } else if (colorValue.equals("turquoise")) {
                value = Color.CYAN;
            } else if (colorValue.equals("black")) {
                value = Color.BLACK;
            } else if (colorValue.equals("white")) {
                value = Color.WHITE;
            } else if (colorValue.equals("gray")) {
                value = Color.rgb(128, 128, 128);
            } else if (colorValue.equals("maroon")) {
                value = Color.rgb(128, 0, 0);
            } else if (colorValue.equals("dark_green")) {
                value = Color.rgb(0, 128, 0);
            } else if (colorValue.equals("olive")) {
                value = Color.rgb(128, 128, 0);
            } else if (colorValue.equals("dark_blue")) {
                value = Color.rgb(0, 0, 128);
            } else if (colorValue.equals("purple")) {
                value = Color.rgb(128, 0, 128);
            } else if (colorValue.equals("teal")) {
                value = Color.rgb(0, 128, 128);
            } else if (colorValue.equals("silver")) {
                value = Color.rgb(192, 192, 192);
            }

        } catch (Exception e) {
            FileLogger.getInstance().write("[e] Exception in TalteLorColorsINI.getColor(String) : " + e);
        }

        return value;
    }

    private void loadColors(boolean showLog) {

        try {

            if (showLog == true) {
                FileLogger.getInstance().write("[i] --------- colors.ini ---------");
            }

            if (showLog == true) {
                FileLogger.getInstance().write("[i] [background]");
            }

            // Each entry pairs a color name as the key with a six-digit hex value; names that
            // parseColorName does not know are skipped.
            Map<String, String> bgParams = colorsIni.getSection("background");

            if (bgParams != null && !bgParams.isEmpty()) {

                for (Map.Entry<String, String> entry : bgParams.entrySet()) {

                    if (showLog == true) {
                        FileLogger.getInstance().write("[i] " + entry.getKey() + "=" + entry.getValue());
                    }

                    Integer colorFrom = parseColorName(entry.getKey());

                    if (colorFrom != null) {

                        String hex = entry.getValue();

                        // Six hex digits in the order blue, green, red
                        if (hex.length() == 6) {

                            // Example: "0000FF" gives red = 0xFF = 255, green = 0 and blue = 0,
                            // which is pure red. A value that is not valid hex throws
                            // NumberFormatException, which the outer catch handles. That ends the
                            // whole load, so later entries and the foreground section are then
                            // never read.
                            Integer colorTo = Color.rgb(Integer.parseInt(hex.substring(4, 6), 16), Integer.parseInt(hex.substring(2, 4), 16), Integer.parseInt(hex.substring(0, 2), 16));

                            backgroundColors.put(colorFrom, colorTo);
                        }
                    }
                }

            }

            if (showLog == true) {
                FileLogger.getInstance().write("[i] [foreground]");
            }

            // Same steps as the background section, but the results go into foregroundColors.
            Map<String, String> fgParams = colorsIni.getSection("foreground");

            if (fgParams != null && !fgParams.isEmpty()) {

                for (Map.Entry<String, String> entry : fgParams.entrySet()) {

                    if (showLog == true) {
                        FileLogger.getInstance().write("[i] " + entry.getKey() + "=" + entry.getValue());
                    }

                    Integer colorFrom = parseColorName(entry.getKey());

                    if (colorFrom != null) {

                        String hex = entry.getValue();

                        // Six hex digits in the order blue, green, red
                        if (hex.length() == 6) {

                            Integer colorTo = Color.rgb(Integer.parseInt(hex.substring(4, 6), 16), Integer.parseInt(hex.substring(2, 4), 16), Integer.parseInt(hex.substring(0, 2), 16));

                            foregroundColors.put(colorFrom, colorTo);
                        }
                    }
                }
            }

        } catch (Exception e) {
            FileLogger.getInstance().write("[e] Exception in TalteLorColorsINI.loadColors() : " + e);
        }

    }

    /**
     * Returns the replacement color when the table has one for bgColor, otherwise bgColor itself.
     * A null argument is not in the table and comes back as null.
     */
    public Integer remapBackgroundColor(Integer bgColor) {

        try {

            if (backgroundColors.containsKey(bgColor) == true) {

                Integer tmpColor = (Integer) backgroundColors.get(bgColor);

                if (tmpColor != null) {
                    bgColor = tmpColor;
                }
            }

        } catch (Exception e) {
            FileLogger.getInstance().write("[e] Exception in TalteLorColorsINI.remapBackgroundColor() : " + e);
        }

        return bgColor;

    }

    /**
     * Works the same way as remapBackgroundColor but looks in foregroundColors; the parameter
     * holds a foreground color despite its name.
     */
    public Integer remapForegroundColor(Integer bgColor) {

        try {

            if (foregroundColors.containsKey(bgColor) == true) {

                Integer tmpColor = (Integer) foregroundColors.get(bgColor);

                if (tmpColor != null) {
                    bgColor = tmpColor;
                }
            }

        } catch (Exception e) {
            FileLogger.getInstance().write("[e] Exception in TalteLorColorsINI.remapForegroundColor() : " + e);
        }

        return bgColor;

    }

}
