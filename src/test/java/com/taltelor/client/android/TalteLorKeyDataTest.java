package com.taltelor.client.android;

import static org.junit.Assert.assertEquals;

import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A key becomes the KKCCMM string sent to the host: key code, character, modifiers (1 shift, 2 ctrl, 4 alt), in hex. */
@RunWith(RobolectricTestRunner.class)
public class TalteLorKeyDataTest {

    private static String hardware(int keyCode, int metaState) {
        return new TalteLorKeyData(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, keyCode, 0, metaState)).getKeyCodeString();
    }

    private static String keyAndModifiers(String keyCodeString) {
        // This drops characters 2 and 3, the character, and keeps the key and modifiers. For
        // example, 1F0302 becomes 1F02.
        return keyCodeString.substring(0, 2) + keyCodeString.substring(4);
    }

    @Test
    public void hardwareKeysMapToKeyCharAndModifiers() {
        assertEquals("1D6100", hardware(KeyEvent.KEYCODE_A, 0));
        assertEquals("1D4101", hardware(KeyEvent.KEYCODE_A, KeyEvent.META_SHIFT_ON | KeyEvent.META_SHIFT_LEFT_ON));
        // with ctrl or alt the character depends on the device's key map, so only key and modifiers are checked
        assertEquals("1F02", keyAndModifiers(hardware(KeyEvent.KEYCODE_C, KeyEvent.META_CTRL_ON | KeyEvent.META_CTRL_LEFT_ON)));
        assertEquals("1F04", keyAndModifiers(hardware(KeyEvent.KEYCODE_C, KeyEvent.META_ALT_ON | KeyEvent.META_ALT_LEFT_ON)));
        // The modifiers add up: ctrl 2, alt 4 and shift 1 make 07.
        assertEquals("1F07", keyAndModifiers(hardware(KeyEvent.KEYCODE_C, KeyEvent.META_CTRL_ON | KeyEvent.META_ALT_ON | KeyEvent.META_SHIFT_ON)));
        assertEquals("700000", hardware(KeyEvent.KEYCODE_F1, 0));
        assertEquals("7B0000", hardware(KeyEvent.KEYCODE_F12, 0));
        // Shift moves F1 to key 7C (0x70 + 12) and also sets modifier 01.
        assertEquals("7C0001", hardware(KeyEvent.KEYCODE_F1, KeyEvent.META_SHIFT_ON | KeyEvent.META_SHIFT_LEFT_ON));
        assertEquals("0D0D00", hardware(KeyEvent.KEYCODE_ENTER, 0));
        assertEquals("0D0D01", hardware(KeyEvent.KEYCODE_ENTER, KeyEvent.META_SHIFT_ON | KeyEvent.META_SHIFT_LEFT_ON));
        assertEquals("080800", hardware(KeyEvent.KEYCODE_DEL, 0));
    }

    @Test
    public void onScreenKeysMapByTheKeyboardPageShown() {
        // the key test screen sets up the on-screen keyboard (QWERTY first), as the session does
        TalteLorKeyTestGUI screen = Robolectric.buildActivity(TalteLorKeyTestGUI.class).setup().get();
        TalteLorKeyboardHandler keyboard = TalteLorKeyboardHandler.getInstance();

        assertEquals("616100", new TalteLorKeyData(screen, 'a').getKeyCodeString());
        keyboard.toggleShift(screen);
        // Shift applies to one key only, so the next a is lower case again.
        assertEquals("414101", new TalteLorKeyData(screen, 'a').getKeyCodeString());
        assertEquals("616100", new TalteLorKeyData(screen, 'a').getKeyCodeString());
        assertEquals("0D0D00", new TalteLorKeyData(screen, 13).getKeyCodeString());
        assertEquals("080800", new TalteLorKeyData(screen, 8).getKeyCodeString());

        keyboard.showKeyboard(screen, -6);
        // On the function page, codes 10001 to 10012 are F1 to F12, keys 70 to 7B.
        assertEquals("700000", new TalteLorKeyData(screen, 10001).getKeyCodeString());
        assertEquals("7B0000", new TalteLorKeyData(screen, 10012).getKeyCodeString());

        keyboard.showKeyboard(screen, -4);
        // The same code 10001 gives a different string on the control page. The mapping follows
        // the page shown.
        assertEquals("410102", new TalteLorKeyData(screen, 10001).getKeyCodeString());

        // the number/symbol page sends a literal character as 990000 plus its code, with key 99
        keyboard.showKeyboard(screen, -3);
        // 990065 − 990000 = 65 = 0x41 for the character, and key 99 = 0x63. That gives 634100.
        assertEquals("634100", new TalteLorKeyData(screen, 990065).getKeyCodeString());
    }
}
