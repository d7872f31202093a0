/*
 * Keeps every value as a string in one private SharedPreferences file, so booleans and ints are
 * written as text and parsed on read. A missing key reads as "", which gives false or 0. Writes
 * use apply, which saves without blocking the caller.
 */
package app.settings;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceStore {

  protected static String PREFS_NAME ="9253da56-a6d1-4809-a5da-2103b349c42d";

  private static SharedPreferences getPrefs (Context context) {
    return context.getSharedPreferences(PREFS_NAME, 0);
  }

  public String getString2(Context context, String key) {
    return getPrefs(context).getString(key, "");
  }

  public boolean getBoolean(Context context, String key) {
    String s = getString2(context, key);

    if (s != null && !s.isEmpty()) {
      // Only "true", in any case, gives true; "yes" gives false.
      return Boolean.valueOf(s);
    } else {
      return false;
    }
  }

  public int getInt(Context context, String key) {
    String s = getString2(context, key);

    if (s != null && !s.isEmpty()) {
      // Text that is not a number, such as "abc", throws NumberFormatException to the caller.
      return Integer.valueOf(s);
    } else {
      return 0;
    }
  }

  public void putString(Context context, String key, String value) {
    SharedPreferences.Editor editor = getPrefs(context).edit();
    editor.putString(key, value);
    editor.apply();
  }

  public void putBoolean(Context context, String key, boolean value) {
    putString(context, key, Boolean.toString(value));
  }

  public void putInt(Context context, String key, int value) {
    putString(context, key, Integer.toString(value));
  }
}
