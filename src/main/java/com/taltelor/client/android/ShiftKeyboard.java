/*
 * Android Keyboard subclass that remembers the first two shift keys it meets while its layout XML
 * is parsed and exposes them through getters.
 */
package com.taltelor.client.android;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.inputmethodservice.Keyboard;

/**
 * Simple extension to Android's Keyboard class that remembers its shift keys.
 */
public class ShiftKeyboard extends Keyboard {
    public ShiftKeyboard(Context context, int xmlLayoutResId) { super(context, xmlLayoutResId); }

    /**
     * No initializers on these fields, because createKeyFromXml runs inside the super constructor,
     * and an initializer would run afterwards and erase the keys it found; each stays null if the
     * layout has no such key.
     */
    private Key firstShiftKey;
    private Key secondShiftKey;

    public Key getFirstShiftKey() { return firstShiftKey; }

    public Key getSecondShiftKey() { return secondShiftKey; }

    @Override
    protected Key createKeyFromXml(Resources res, Row parent, int x, int y, XmlResourceParser parser) {

        Key k = new Key(res, parent, x, y, parser);

        // -1 is Keyboard.KEYCODE_SHIFT; a third shift key would overwrite secondShiftKey.
        if (k.codes[0] == -1) {
            if (firstShiftKey == null) {
                firstShiftKey = k;
            } else {
                secondShiftKey = k;
            }
        }
        return k;
    }
}
