package com.taltelor.client.android;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The custom keyboard view of TalteLorKeyboardHandler: draws a keyboard loaded from a custom
 * keyboard file (M3MobileScannerReceiver) and reports its keys like a KeyboardView.
 */
public class MotoScannerReceiver extends View {
    private M3MobileScannerReceiver keyboard;
    private KeyboardView.OnKeyboardActionListener listener;
    private M3MobileScannerReceiver.Key pressedKey;
    private Paint textPaint = new Paint();

    public MotoScannerReceiver(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setKeyboard(M3MobileScannerReceiver keyboard) {
        this.keyboard = keyboard;
        requestLayout();
        invalidate();
    }

    public M3MobileScannerReceiver getKeyboard() {
        return keyboard;
    }

    public boolean isShifted() {
        return keyboard != null && keyboard.isShifted();
    }

    public void setShifted(boolean shifted) {
        // Redraws only when the keyboard reports that the shift state changed.
        if (keyboard != null && keyboard.setShifted(shifted))
            invalidate();
    }

    public void invalidateAllKeys() {
        invalidate();
    }

    // This view shows no key previews.
    public void setPreviewEnabled(boolean previewEnabled) {
    }

    public void setOnKeyboardActionListener(KeyboardView.OnKeyboardActionListener listener) {
        this.listener = listener;
    }

    /**
     * Lets the keyboard fit its keys to the activity, then measures again, since onMeasure takes
     * its height from the keyboard.
     */
    public void layoutKeyboard(Activity activity) {
        if (keyboard != null)
            keyboard.resize(activity);
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the whole offered width and the keyboard's own height. With no keyboard the view
        // is 0 high.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), keyboard == null ? 0 : keyboard.getKeyboardHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (keyboard == null)
            return;
        // The background fills the whole view before the keys are drawn over it.
        keyboard.getKeyboardBackground().setBounds(0, 0, getWidth(), getHeight());
        keyboard.getKeyboardBackground().draw(canvas);
        for (Object o : keyboard.getKeys()) {
            M3MobileScannerReceiver.Key key = (M3MobileScannerReceiver.Key) o;
            // This is the key's drawable for its pressed state. A key without one draws only its
            // icon or label.
            Drawable background = key.getDrawable(key.pressed);
            if (background != null) {
                background.setState(key.getCurrentState());
                background.setBounds(key.x, key.y, key.x + key.width, key.y + key.height);
                background.draw(canvas);
            }
            if (key.keyIcon != null) {
                // The icon is centred at its intrinsic size, not scaled: a 40 wide icon in a 100
                // wide key at x 0 spans 30 to 70.
                int left = key.x + (key.width - key.keyIcon.getIntrinsicWidth()) / 2;
                int top = key.y + (key.height - key.keyIcon.getIntrinsicHeight()) / 2;
                key.keyIcon.setBounds(left, top, left + key.keyIcon.getIntrinsicWidth(), top + key.keyIcon.getIntrinsicHeight());
                key.keyIcon.draw(canvas);
            } else if (key.label != null) {
                // -1 means the keyboard file set no colour or size
                textPaint.setColor(key.getTextColor() == -1 ? Color.WHITE : key.getTextColor());
                // Falls back to half the key height, so a 60 high key gets 30 px text.
                textPaint.setTextSize(key.getTextSize() > 0 ? key.getTextSize() : key.height / 2);
                // Centres the ascent-to-descent box vertically. Ascent is negative: y 0, height
                // 60, ascent -22, descent 6 gives a baseline of (60 + 22 - 6) / 2 = 38.
                canvas.drawText(key.label.toString(), key.x + key.width / 2, key.y + (key.height - textPaint.ascent() - textPaint.descent()) / 2, textPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a keyboard or a listener the touch is not consumed.
        if (keyboard == null || listener == null)
            return false;
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                for (Object o : keyboard.getKeys()) {
                    M3MobileScannerReceiver.Key key = (M3MobileScannerReceiver.Key) o;
                    // Keys without codes never take a press, and only the first key that contains
                    // the point takes it.
                    if (key.codes != null && key.isInside(x, y)) {
                        pressedKey = key;
                        key.togglePressed();
                        listener.onPress(key.codes[0]);
                        invalidate();
                        break;
                    }
                }
                // DOWN is consumed even when it hits no key, so the gesture's UP or CANCEL still
                // comes here.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pressedKey != null) {
                    M3MobileScannerReceiver.Key key = pressedKey;
                    // Cleared first so each press is released only once.
                    pressedKey = null;
                    // The key fires only when lifted inside it. A cancel, or a lift outside,
                    // releases it without a key or text.
                    boolean inside = event.getActionMasked() == MotionEvent.ACTION_UP && key.isInside(x, y);
                    key.onRelease(inside);
                    if (inside) {
                        // Non-empty output text is sent in place of the key code.
                        if (key.outputText != null && key.outputText.length() > 0)
                            listener.onText(key.outputText);
                        else
                            listener.onKey(key.codes[0], key.codes);
                    }
                    // onRelease follows every press, whether or not the key fired.
                    listener.onRelease(key.codes[0]);
                    invalidate();
                }
                return true;
            default:
                return true;
        }
    }
}
