/*
 * Shows how each key press is decoded on a key test screen. Hardware keys reach onKeyDown, with
 * Enter routed there by dispatchKeyEvent and single-character multiple events by onKeyMultiple,
 * while on-screen keys reach onKey. Each handler wraps the key in a TalteLorKeyData and passes it
 * to updateKeyTestDisplay, which fills the result labels and, when the page number is above zero,
 * the raw KeyEvent rows. When keyboardMode is 1, repeated taps on a remapped key within
 * tapTimeoutMs step its character, using the shared tapCount, lastKey and tripleTapTimer.
 * TripleTapTimerTask ends that sequence, swipes switch on-screen keyboards and set suppressKey to
 * skip the next onKey, and BACK must be pressed twice in a row to leave.
 */
package com.taltelor.client.android;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;
import android.inputmethodservice.KeyboardView;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import app.settings.ClientConfiguration;
import app.settings.FileLogger;
import app.settings.StringUtils;

import com.taltelor.AndroidClient.R;
import com.taltelor.client.TalteLor;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class TalteLorKeyTestGUI extends Activity implements KeyboardView.OnKeyboardActionListener {
    /**
     * Set by the first BACK in onKeyDown and cleared by any other key, including on-screen keys in
     * onKey, so only two consecutive BACK presses reach the default BACK handling.
     */
    private boolean backPressedOnce = false;
    /**
     * Set true at the end of swipeLeft and swipeRight; onKey drops one key while it is set and
     * clears it, and onPress also clears it.
     */
    boolean suppressKey = false;
    /**
     * Copied from the configuration in onCreate; only the value 1 turns on multi-tap handling in
     * updateKeyTestDisplay.
     */
    int keyboardMode = 0;
    /**
     * Offset of the current tap within a multi-tap sequence; it wraps to 0 after three taps, or
     * four for the mapped codes checked in updateKeyTestDisplay, and TripleTapTimerTask zeroes it.
     */
    int tapCount = 0;
    /**
     * Milliseconds after the latest tap before TripleTapTimerTask ends the sequence.
     */
    int tapTimeoutMs = 600;
    /**
     * Non-null while a tap sequence is open; each tap cancels it and creates a new one, so the
     * timeout counts from the latest tap.
     */
    Timer tripleTapTimer;
    /**
     * Assigned just before the timer is started, so it is non-null whenever tripleTapTimer is; its
     * mapped key code shows whether the next tap is on the same key.
     */
    TalteLorKeyData lastKey;

    //
    // Updating the results box with the parameters of the last key processed
    // Also handle triple-tap processing for on-screen keyboards
    //
    private void updateKeyTestDisplay(TalteLorKeyData pk, KeyEvent event) {
        int displayedChar;
        int mappedKeyCode;
        int KeyCode;
        boolean isAltKey;

        // Multi-tap mode
        if (keyboardMode == 1) {
            // Each caller builds pk fresh, so the tap offset below is added to this key's own char
            // code and not to an earlier tap's result.
            mappedKeyCode = pk.getMappedKeyCode();
            KeyCode = pk.getCharCode();
            displayedChar = pk.getDisplayChar();

            // Marks punctuation keys that take part in multi-tap although they are not letters;
            // which keys count depends on the device and layout branch below.
            boolean isGermanChar = false;						// Set for tapped punctuation keys
            // Compares contents, so this branch is taken whenever deviceName holds this name.
            if ("DLC_X4A_NU".equals(TalteLor.deviceName)) {
                // On this device ',' and ':' tap through other punctuation, and the alt wrap rules
                // apply.
                if (displayedChar == (int)(',') || displayedChar == (int)(':'))
                    isGermanChar = true;						// Set if , or :
                isAltKey = true;							// Handling below
            } else if (!TalteLor.isCustomLayout()) {
                // Without a custom layout only '@' is flagged, and the non-alt wrap rules apply.
                if (displayedChar == (int)'@')
                    isGermanChar = true;						// Set if @ key
                isAltKey = false;							// Handling below
            } else {
                // A custom layout on other devices uses the alt wrap rules but flags no
                // punctuation, so only letters can tap through.
                isAltKey = true;							// Handling below
            }

            boolean isAlphaCharOrException = true;
            boolean isRemapped = true;
            // A letter or flagged punctuation key counts as remapped when its mapped key code
            // differs from its char code; every other key leaves both flags false and skips
            // multi-tap.
            if (Character.isLetter(displayedChar) || isGermanChar) {
                isAlphaCharOrException = true;
                if (mappedKeyCode == KeyCode)
                    isRemapped = false;
            } else {
                isAlphaCharOrException = false;
                isRemapped = false;
            }

            // Handle tap-thru of remapped keys
            if (isAlphaCharOrException && isRemapped) {
                // A live timer means the previous tap came within tapTimeoutMs; on the first tap
                // of a sequence it is null, so the key keeps its own character and only the count
                // and timer are set up.
                if (tripleTapTimer != null) {
                    tripleTapTimer.cancel();
                    tripleTapTimer = null;
                    // Tapping a different key restarts the count at 0, so that key shows its base
                    // character.
                    if (pk.getMappedKeyCode() != lastKey.getMappedKeyCode()) { // If changing tapping keys...
                        tapCount = 0;
                    }
                    // A count of 0 here means the cycle wrapped or the key changed, and the base
                    // character is kept.
                    if (tapCount != 0) {
                        if (isGermanChar) {                // Tap next punctuation character
                            if (!isAltKey) {
                                // '@' shows '?' when tapCount is 1 and '!' at any higher count.
                                if (displayedChar == (int) '@') {
                                    if (tapCount == 1) {
                                        pk.setCharCode((int) '?');
                                    } else {
                                        pk.setCharCode((int) '!');
                                    }
                                }
                            } else if (isAltKey) {
                                // ',' shows '\\' when tapCount is 1 and '*' at higher counts; ':'
                                // likewise shows '/' and then '@'.
                                if (displayedChar == (int) ',') {
                                    if (tapCount == 1) {
                                        pk.setCharCode((int) '\\');
                                    } else {
                                        pk.setCharCode((int) '*');
                                    }
                                }
                                if (displayedChar == (int) ':') {
                                    if (tapCount == 1) {
                                        pk.setCharCode((int) '/');
                                    } else {
                                        pk.setCharCode((int) '@');
                                    }
                                }
                            }
                        } else {                        // Step through alpha characters
                            // Letters advance by tapCount from the base char code; for a
                            // three-position key with char code 'a' (0x61) the taps show 'a', 'b'
                            // (0x62), 'c', and after the count wraps to 0 the fourth tap shows 'a'
                            // again.
                            pk.setCharCode(pk.getCharCode() + tapCount);
                        }
                    }

                    // The display char follows the char code even when it is unchanged, so both
                    // labels agree.
                    displayedChar = pk.getCharCode();
                    pk.setDisplayChar((char) displayedChar);

                    // Patch the keyCodeString for the key display
                    String KeyString = pk.getKeyCodeString();
                    // Hex is upper-cased with Locale.US, so the device locale cannot change the
                    // letters.
                    String HexChar = Integer.toHexString(pk.getCharCode()).toUpperCase(Locale.US);
                    // The string is rebuilt from its first two chars, the new hex code and its
                    // chars 4 to 5; it must hold at least 6 chars or substring throws, and since
                    // this is outside the try below the exception reaches the caller's catch.
                    String newKeyString = KeyString.substring(0, 2) + HexChar;
                    newKeyString = newKeyString + KeyString.substring(4, 6);
                    pk.setKeyCodeString(newKeyString);
                }
                lastKey = pk;											// Remember the last tapped key
                // The count advances after the character is chosen, so it holds the offset for the
                // next tap.
                tapCount++;
                // Non-alt keys with mapped code 10 or 8 cycle through four positions (counts 0 to
                // 3) and other keys through three; in alt mode mapped codes 17 and 25 get the
                // four-position cycle.
                if (!isAltKey) {
                    if (mappedKeyCode == 10 || mappedKeyCode == 8) {
                        if (tapCount >= 4) tapCount = 0;
                    } else {
                        if (tapCount >= 3) tapCount = 0;
                    }
                } else if (isAltKey) {
                    if (mappedKeyCode == 17 || mappedKeyCode == 25) {
                        if (tapCount >= 4) tapCount = 0;
                    } else {
                        if (tapCount >= 3) tapCount = 0;
                    }
                }
                //
                // Reset the tap count once no further tap follows within the timeout
                //
                tripleTapTimer = new Timer();
                // TripleTapTimerTask runs once on the Timer's own thread, after tapTimeoutMs pass
                // without another tap replacing this timer.
                tripleTapTimer.schedule(new TripleTapTimerTask(), tapTimeoutMs);
            }
        }

        // Label failures are logged, not thrown; the multi-tap work above runs outside this guard.
        try {
            // Show scanCode
            TextView scannerLabel = findViewById(R.id.keytest_scanCode);
            // The label named scanCode shows the mapped key code, while KeyEvent.getScanCode
            // appears in the raw rows below.
            int pkc = pk.getMappedKeyCode();
            scannerLabel.setText(Integer.toString(pkc));

            // Show asciiCode
            scannerLabel = findViewById(R.id.keytest_asciiCode);
            pkc = pk.getCharCode();
            scannerLabel.setText(Integer.toString(pkc));

            // Show asciiChar
            scannerLabel = findViewById(R.id.keytest_asciiChar);
            scannerLabel.setText(new String(Character.toString(pk.getDisplayChar())));

            // Show shiftState
            scannerLabel = findViewById(R.id.keytest_shiftkey);
            // Each modifier label is reset to False first because the views keep the text from the
            // previous key.
            scannerLabel.setText("False");
            if (pk.isShiftPressed()) {
                scannerLabel = findViewById(R.id.keytest_shiftkey);
                scannerLabel.setText("True");
            }

            // Show ctrlState
            scannerLabel = findViewById(R.id.keytest_ctrlkey);
            scannerLabel.setText("False");
            if (pk.isCtrlPressed()) {
                scannerLabel = findViewById(R.id.keytest_ctrlkey);
                scannerLabel.setText("True");
            }

            // Show altState
            scannerLabel = findViewById(R.id.keytest_altkey);
            scannerLabel.setText("False");
            if (pk.isAltPressed()) {
                scannerLabel = findViewById(R.id.keytest_altkey);
                scannerLabel.setText("True");
            }

            // Show functionState
            scannerLabel = findViewById(R.id.keytest_funckey);
            scannerLabel.setText("False");
            if (pk.isFunctionPressed()) {
                scannerLabel = findViewById(R.id.keytest_funckey);
                scannerLabel.setText("True");
            }

            // Show keyCodeString
            scannerLabel = findViewById(R.id.keytest_keyCode);
            // Codes that TalteLor.isKeyCodeRejected accepts as rejected are shown in red, all
            // others in gray.
            String nameStr = pk.getKeyCodeString();
            if (TalteLor.isKeyCodeRejected(nameStr)) {
                scannerLabel.setTextColor(Color.RED);
            } else {
                scannerLabel.setTextColor(Color.GRAY);
            }
            scannerLabel.setText(nameStr);

            // Raw KeyEvent info if page 1 or higher
            if (ClientConfiguration.getInstance().getPageNumber() > 0) {
                // onKey passes a null event for on-screen keys, so their raw fields read n/a.
                boolean isRawData = (event != null);
                int val;
                // KeyEvent getKeyCode
                scannerLabel = findViewById(R.id.keytest_getKeyCode);
                if (isRawData) {
                    val = event.getKeyCode();
                    // Four zeros are prepended to the upper-case hex before
                    // StringUtils.rightSubstring takes 4 chars, and the result is prefixed with
                    // 0x.
                    scannerLabel.setText("0x" + StringUtils.rightSubstring("0000" + Integer.toHexString(val).toUpperCase(), 4));
                } else {
                    scannerLabel.setText("n/a");
                }
                // KeyEvent getScanCode
                scannerLabel = findViewById(R.id.keytest_getScanCode);
                if (isRawData) {
                    val = event.getScanCode();
                    scannerLabel.setText("0x" + StringUtils.rightSubstring("0000" + Integer.toHexString(val).toUpperCase(), 4));
                } else {
                    scannerLabel.setText("n/a");
                }
                // KeyEvent getUnicodeChar
                scannerLabel = findViewById(R.id.keytest_getUnicodeChar);
                if (isRawData) {
                    val = event.getUnicodeChar();
                    scannerLabel.setText("0x" + StringUtils.rightSubstring("0000" + Integer.toHexString(val).toUpperCase(), 4));
                } else {
                    scannerLabel.setText("n/a");
                }
                // KeyEvent isShiftPressed
                scannerLabel = findViewById(R.id.keytest_isShiftPressed);
                if (isRawData) {
                    if (event.isShiftPressed()) {
                        scannerLabel.setText("True");
                    } else {
                        scannerLabel.setText("False");
                    }
                } else {
                    scannerLabel.setText("n/a");
                }
                // KeyEvent isCtrlPressed
                scannerLabel = findViewById(R.id.keytest_isCtrlPressed);
                if (isRawData) {
                    if (event.isCtrlPressed()) {
                        scannerLabel.setText("True");
                    } else {
                        scannerLabel.setText("False");
                    }
                } else {
                    scannerLabel.setText("n/a");
                }
                // KeyEvent isAltPressed
                scannerLabel = findViewById(R.id.keytest_isAltPressed);
                if (isRawData) {
                    if (event.isAltPressed()) {
                        scannerLabel.setText("True");
                    } else {
                        scannerLabel.setText("False");
                    }
                } else {
                    scannerLabel.setText("n/a");
                }
                // KeyEvent isFunctionPressed
                scannerLabel = findViewById(R.id.keytest_isFunctionPressed);
                if (isRawData) {
                    if (event.isFunctionPressed()) {
                        scannerLabel.setText("True");
                    } else {
                        scannerLabel.setText("False");
                    }
                } else {
                    scannerLabel.setText("n/a");
                }
            }

            FileLogger.getInstance().debug("[i] KEY TEST: " + nameStr + " = " + pk.getDisplayChar());
        } catch (Exception e) {
            FileLogger.getInstance().write("[e] Exception in TalteLorKeyTestGUI.updateKeyTestDisplay(): " + e);
        }
    }

    // Route Enter key down to onKeyDown() and consume other Enter actions.
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        //
        // Is the KeyCode = Return?  If so consume as Action Up
        //
        int AKC = event.getKeyCode();
        // Enter key down goes straight to onKeyDown; every other Enter action, key up included,
        // returns true and is consumed, so onKeyMultiple never receives Enter.
        if (AKC == KeyEvent.KEYCODE_ENTER) {
            if (event.getAction() == KeyEvent.ACTION_DOWN)
                return onKeyDown(KeyEvent.KEYCODE_ENTER, event);    // Do the action
            else
                return true;                                         // Consume the action
        }
        // Other keys follow the platform dispatch, which reaches this activity's onKeyDown or
        // onKeyMultiple when no focused view consumes them.
        return super.dispatchKeyEvent(event);                        // Otherwise use default dispatch
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        try {
            FileLogger.getInstance().debug("[i] TalteLorKeyTestGUI().onConfigurationChanged() is running.");
            final Activity gui = this;

            // The Handler is bound to the calling thread's looper, so the keyboard view reset runs
            // on that thread 100 ms later instead of inside this callback.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Reset the keyboard view after a 100ms delay
                    TalteLorKeyboardHandler.getInstance().resetKeyboardView(gui);
                }
            }, 100);
        } catch (Exception e) {
            FileLogger.getInstance().write("[e] Exception in TalteLorClientSession.onConfigurationChanged(): " + e);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FileLogger.getInstance().debug("[i] TalteLorKeyTestGUI().onCreate() is running.");

        try {
            setTitle("Key Test");

            // Inflate UI from xml
            setContentView(R.layout.key_test);

            // Auto-connect is switched off in the configuration while keys are tested.
            ClientConfiguration.getInstance().setAutoConnect(false);
            TalteLorKeyboardHandler.getInstance().resetKeyboardStyles();

            // Reveal raw KeyEvent info if page1 or higher
            if (ClientConfiguration.getInstance().getPageNumber() > 0) {
                TableRow raw;
                raw = findViewById(R.id.androidRow1);
                raw.setVisibility(View.VISIBLE);
                raw = findViewById(R.id.androidRow2);
                raw.setVisibility(View.VISIBLE);
                raw = findViewById(R.id.androidRow3);
                raw.setVisibility(View.VISIBLE);
                raw = findViewById(R.id.androidRow4);
                raw.setVisibility(View.VISIBLE);
                raw = findViewById(R.id.androidRow5);
                raw.setVisibility(View.VISIBLE);
                raw = findViewById(R.id.androidRow6);
                raw.setVisibility(View.VISIBLE);
                raw = findViewById(R.id.androidRow7);
                raw.setVisibility(View.VISIBLE);
                raw = findViewById(R.id.androidRow8);
                raw.setVisibility(View.VISIBLE);
            }

            //
            // Read the keyboard mode and show the on-screen keyboard if configured
            //
            keyboardMode = ClientConfiguration.getInstance().getKeyboardMode();
            // The on-screen keyboard is set up only for keyboard type 1 when a keyboard style
            // is enabled; otherwise only hardware keys are tested.
            if (ClientConfiguration.getInstance().getOnScreenKeyboardSetting() == 1 &&
                    ClientConfiguration.getInstance().hasKeyboardStyle()) {
                // The keyboard is set up before its visibility is toggled with argument 0.
                TalteLorKeyboardHandler.getInstance().setupKeyboard(this);
                TalteLorKeyboardHandler.getInstance().toggleKeyboardVisibility(this, 0);
            }
        } catch (Exception e) {
            // Any setup failure is logged and onCreate returns normally.
            FileLogger.getInstance().write("[e] Exception in TalteLorKeyTestGUI.onCreate(): "+e);
        }
    }

    @Override
    public void onKey(int primaryCode, int[] keyCodes) {
        FileLogger.getInstance().debug("[i] TalteLorKeyTestGUI.onKey(): primaryCode = " + primaryCode);
        try {
            //
            // Test for suppressed keyboard events (i.e. swipe keys)
            //
            if (suppressKey) {
                suppressKey = false;
                return;
            }

            // The click sound plays only for keys that pass the suppress check.
            TalteLor.getAudioManager().playSoundEffect(AudioManager.FX_KEY_CLICK);
            // Cancel prior back press request
            backPressedOnce = false;
            TalteLorKeyData mykey = new TalteLorKeyData(this, primaryCode);
            // A mapped key code of 0 means there is nothing to display, and the key is only
            // logged.
            if (mykey.getMappedKeyCode() != 0) {
                updateKeyTestDisplay(mykey, null);
            } else {
                FileLogger.getInstance().debug("[i] TalteLorKeyTestGUI.onKey() ignoring key " + mykey.getKeyCodeString());
            }
        } catch (Exception e) {
            FileLogger.getInstance().write("[e] Exception in TalteLorKeyTestGUI.onKey(): " + e);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        try {
            int scanCode = event.getScanCode();
            FileLogger.getInstance().debug("[i] TalteLorKeyTestGUI.onKeyDown() processing keyCode=" + keyCode + " scanCode=" +scanCode);

            // Menu keeps its default handling unless the barcode service is enabled
            if (!TalteLor.isLexiconScanner() && (keyCode == KeyEvent.KEYCODE_MENU)) {
                return super.onKeyDown(keyCode, event);
            }

            // The listed system, modifier and volume keys return the default result without
            // updating the display.
            switch (keyCode) {
                // System, modifier and volume keys keep their default handling
                case KeyEvent.KEYCODE_HOME:
                case KeyEvent.KEYCODE_SYM:
                case KeyEvent.KEYCODE_NUM:
                case KeyEvent.KEYCODE_SEARCH:
                case KeyEvent.KEYCODE_NUM_LOCK:
                case KeyEvent.KEYCODE_VOLUME_UP:
                case KeyEvent.KEYCODE_VOLUME_DOWN:
                case KeyEvent.KEYCODE_PICTSYMBOLS:
                case KeyEvent.KEYCODE_SWITCH_CHARSET:
                case KeyEvent.KEYCODE_ALT_LEFT:
                case KeyEvent.KEYCODE_ALT_RIGHT:
                case KeyEvent.KEYCODE_SHIFT_LEFT:
                case KeyEvent.KEYCODE_SHIFT_RIGHT:
                case KeyEvent.KEYCODE_CTRL_LEFT:
                case KeyEvent.KEYCODE_CTRL_RIGHT:
                case KeyEvent.KEYCODE_CAPS_LOCK:
                case KeyEvent.KEYCODE_SCROLL_LOCK:
                case KeyEvent.KEYCODE_META_LEFT:
                case KeyEvent.KEYCODE_META_RIGHT:
                case KeyEvent.KEYCODE_FUNCTION:
                    return super.onKeyDown(keyCode, event);

                default:
                    // Process the keyCode
                    FileLogger.getInstance().debug("[i] TalteLorKeyTestGUI.onKeyDown() processing keyCode " + keyCode );
                    // Check for BACK Key Pressed
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        //
                        // BACK must be pressed twice in a row to leave the key test
                        //
                        if (TalteLor.isLexiconScanner() && (scanCode != 0)) {
                            // Cancel the back press
                            backPressedOnce = false;
                        } else {
                            // If not pressed twice in a row just show toast
                            if (backPressedOnce) {
                                // A second consecutive BACK takes the default path and is not
                                // displayed; with a lexicon scanner and a non-zero scan code, BACK
                                // never exits here and is displayed instead.
                                return super.onKeyDown(keyCode, event);
                            } else {
                                // The first BACK shows the toast, sets the flag and then falls
                                // through to be displayed like any key.
                                Toast.makeText(this, "Press BACK twice to exit key test.", Toast.LENGTH_SHORT).show();
                                backPressedOnce = true;
                            }
                        }
                    } else {
                        // Cancel the back press
                        backPressedOnce = false;
                    }
                    //
                    // Show all of the scanned keys on the KeyTest display
                    //
                    TalteLorKeyData mykey = new TalteLorKeyData(event);
                    // Keys with mapped code 0 are logged and not displayed.
                    if (mykey.getMappedKeyCode() != 0) {
                        updateKeyTestDisplay(mykey, event);
                    } else {
                        FileLogger.getInstance().debug("[i] TalteLorKeyTestGUI.onKeyDown() ignoring key " + mykey.getKeyCodeString());
                    }
                    //
                    // Clear Application focus on the last action key
                    //
                    View testfocus = findViewById(R.id.keyTest);
                    // The keyTest view loses focusability after each processed key; returning true
                    // marks the event handled, including a first BACK.
                    testfocus.setFocusable(false);
                    return true;
            }
        } catch (Exception e) {
            FileLogger.getInstance().write("[e] Exception in TalteLorKeyTestGUI.onKeyDown(): " + e);
            // After an exception the key still gets the default handling.
            return super.onKeyDown(keyCode, event);
        }
    }

    //
    // Handle DataWedge V2 key processing
    //
    @Override
    public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
        try {
            //
            // Handle DataWedge V2 variant processing
            //
            if (TalteLor.isDataWedgeV2Enabled()) {
                String KeyString = event.getCharacters();
                if (KeyString.length() == 1) {
                    return onKeyDown(event.getKeyCode(), event);
                }
            }
            //
            // Pass non-single key sets on...
            //
            return super.onKeyMultiple(keyCode, repeatCount, event);
        } catch (Exception e) {
            FileLogger.getInstance().write("[e] Exception in TalteLorKeyTestGUI.onKeyMultiple(): " + e);
            return super.onKeyMultiple(keyCode, repeatCount, event);
        }
    }

    @Override
    public void onPress(int primaryCode) {
        // Each press clears the flag, so a swipe suppresses at most one onKey before the next
        // press.
        suppressKey = false;
    }

    //
    // Handle swipe transitions between keyboards; each keyboard is tried in turn until one is shown
    //
    @Override
    public void swipeLeft() {
        // Each branch tries keyboards in a fixed order starting from the one now shown; a false
        // result from showKeyboard moves on to the next code and the last call's result is
        // ignored, so from the numpad, if -4 and -6 cannot be shown, -2 and then -3 are tried.
        if(TalteLorKeyboardHandler.getInstance().isQwertyKeyboardShown()) {
            if (!TalteLorKeyboardHandler.getInstance().showKeyboard(this, -3)) {
                if (!TalteLorKeyboardHandler.getInstance().showKeyboard(this, -8)) {
                    if (!TalteLorKeyboardHandler.getInstance().showKeyboard(this, -4)) {
                        TalteLorKeyboardHandler.getInstance().showKeyboard(this, -6);
                    }
                }
            }
        } else if(TalteLorKeyboardHandler.getInstance().isNumberSymbolKeyboardShown()) {
            if (!TalteLorKeyboardHandler.getInstance().showKeyboard(this, -8)) {
                if (!TalteLorKeyboardHandler.getInstance().showKeyboard(this, -4)) {
                    if (!TalteLorKeyboardHandler.getInstance().showKeyboard(this, -6)) {
                        TalteLorKeyboardHandler.getInstance().showKeyboard(this, -2);
                    }
                }
            }
        } else if(TalteLorKeyboardHandler.getInstance().isNumpadKeyboardShown()) {
            if (!TalteLorKeyboardHandler.getInstance().showKeyboard(this, -4)) {
                if (!TalteLorKeyboardHandler.getInstance().showKeyboard(this, -6)) {
                    if (!TalteLorKeyboardHandler.getInstance().showKeyboard(this, -2)) {
                        TalteLorKeyboardHandler.getInstance().showKeyboard(this, -3);
                    }
                }
            }
        } else if(TalteLorKeyboardHandler.getInstance().isControlKeyboardShown()) {
            if (!TalteLorKeyboardHandler.getInstance().showKeyboard(this, -6)) {
                if (!TalteLorKeyboardHandler.getInstance().showKeyboard(this, -2)) {
                    if (!TalteLorKeyboardHandler.getInstance().showKeyboard(this, -3)) {
                        TalteLorKeyboardHandler.getInstance().showKeyboard(this, -8);
                    }
                }
            }
        } else {
            // When none of the checked keyboards is shown, the order is -2, -3, -8, -6.
            if (!TalteLorKeyboardHandler.getInstance().showKeyboard(this, -2)) {
                if (!TalteLorKeyboardHandler.getInstance().showKeyboard(this, -3)) {
                    if (!TalteLorKeyboardHandler.getInstance().showKeyboard(this, -8)) {
                        TalteLorKeyboardHandler.getInstance().showKeyboard(this, -6);
                    }
                }
            }
        }
        // Set after every left swipe, whichever keyboard appeared.
        suppressKey = true;
    }

    @Override
    public void swipeRight() {
        // Right swipes use their own orders, such as -6, -4, -8, -3 from the QWERTY keyboard; this
        // method checks the function keyboard where swipeLeft checks the number/symbol one.
        if (TalteLorKeyboardHandler.getInstance().isQwertyKeyboardShown()) {
            if (!TalteLorKeyboardHandler.getInstance().showKeyboard(this, -6)) {
                if (!TalteLorKeyboardHandler.getInstance().showKeyboard(this, -4)) {
                    if (!TalteLorKeyboardHandler.getInstance().showKeyboard(this, -8)) {
                        TalteLorKeyboardHandler.getInstance().showKeyboard(this, -3);
                    }
                }
            }
        } else if (TalteLorKeyboardHandler.getInstance().isFunctionKeyboardShown()) {
            if (!TalteLorKeyboardHandler.getInstance().showKeyboard(this, -4)) {
                if (!TalteLorKeyboardHandler.getInstance().showKeyboard(this, -8)) {
                    if (!TalteLorKeyboardHandler.getInstance().showKeyboard(this, -3)) {
                        TalteLorKeyboardHandler.getInstance().showKeyboard(this, -2);
                    }
                }
            }
        } else if (TalteLorKeyboardHandler.getInstance().isControlKeyboardShown()) {
            if (!TalteLorKeyboardHandler.getInstance().showKeyboard(this, -8)) {
                if (!TalteLorKeyboardHandler.getInstance().showKeyboard(this, -3)) {
                    if (!TalteLorKeyboardHandler.getInstance().showKeyboard(this, -2)) {
                        TalteLorKeyboardHandler.getInstance().showKeyboard(this, -6);
                    }
                }
            }
        } else if (TalteLorKeyboardHandler.getInstance().isNumpadKeyboardShown()) {
            if (!TalteLorKeyboardHandler.getInstance().showKeyboard(this, -3)) {
                if (!TalteLorKeyboardHandler.getInstance().showKeyboard(this, -2)) {
                    if (!TalteLorKeyboardHandler.getInstance().showKeyboard(this, -6)) {
                        TalteLorKeyboardHandler.getInstance().showKeyboard(this, -4);
                    }
                }
            }
        } else {
            // When none of the checked keyboards is shown, the order is -2, -6, -4, -8.
            if (!TalteLorKeyboardHandler.getInstance().showKeyboard(this, -2)) {
                if (!TalteLorKeyboardHandler.getInstance().showKeyboard(this, -6)) {
                    if (!TalteLorKeyboardHandler.getInstance().showKeyboard(this, -4)) {
                        TalteLorKeyboardHandler.getInstance().showKeyboard(this, -8);
                    }
                }
            }
        }
        // Set after every right swipe, as in swipeLeft.
        suppressKey = true;
    }

    /**
     * Vertical swipes do nothing and do not set suppressKey.
     */
    @Override
    public void swipeDown() {
    }

    @Override
    public void swipeUp() {
    }

    /**
     * Runs once on the Timer thread when a tap sequence times out; it drops the timer and zeroes
     * tapCount, so the next tap finds no timer, keeps its base character and starts a new
     * sequence.
     */
    private class TripleTapTimerTask extends TimerTask {
        /**
         * remove a timer after no keypress for a while
         */
        @Override
        public void run() {
            try {
                /* Stop the timer */
                tripleTapTimer.cancel();
                tripleTapTimer = null;
                tapCount = 0;
            } catch (Exception e) {
                // Failures here are only logged.
                FileLogger.getInstance().write("[e] TalteLorKeyTestGUI.TimerListenerTripleTap.run() Exception: " + e);
            }
        }
    }
    /**
     * Text from the keyboard is ignored; on-screen keys reach this screen only through onKey.
     */
    @Override
    public void onText(CharSequence text) { }

    /**
     * Releases need no handling; only onPress resets suppressKey.
     */
    @Override
    public void onRelease(int primaryCode) { }
}
