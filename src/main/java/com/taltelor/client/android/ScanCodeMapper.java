package com.taltelor.client.android;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Translates a ProGlove display button into a TalteLor key code ("KKCCMM", see TalteLorKeyData).
 * The button id ends in the button's number (e.g. "PG3_BTN_1"); button n becomes function key Fn
 * (mapped key 112 + n - 1, no char, no modifiers: "700000" for F1), which the device's keyboard
 * map then maps. An id without a number from 1 to 12 gives "000000", no mapping.
 */
public class ScanCodeMapper
{
	private static final Pattern BUTTON_NUMBER = Pattern.compile("(\\d+)$");

	public static String mapCodeToId(String code)
	{
		// Only trailing digits count, and a null code throws. "PG3_BTN_1" gives 1, while "BTN_13"
		// gives 13, which is out of range.
		Matcher m = BUTTON_NUMBER.matcher(code.trim());
		if (m.find())
		{
			int button = Integer.parseInt(m.group(1));
			if ((button >= 1) && (button <= 12))
			{
				// 111 + button equals 112 + button - 1: button 1 gives 112 = 0x70, so "700000",
				// and button 12 gives "7B0000".
				return Integer.toHexString(111 + button).toUpperCase(Locale.US) + "0000";
			}
		}
		return "000000";
	}
}
