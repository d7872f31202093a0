/*
 * Keyboard view that keeps the AttributeSet passed to its constructor so callers can read it back
 * through getAttributeSet.
 */
package com.taltelor.client.android;

import android.content.Context;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;

//
// Helper class for loading the keyboard with an attributeSet
//
public class TalteLorKeyboardView extends KeyboardView {
    private AttributeSet attributeSet;

    public TalteLorKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        attributeSet = attrs;
    }

    public AttributeSet getAttributeSet() {
        return attributeSet;
    }
}
