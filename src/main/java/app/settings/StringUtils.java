/*
 * Static string helpers. Each returns its input unchanged when count is at least the length.
 */
package app.settings;

public abstract class StringUtils {

  public static final String repeatChar(char c, int count) {
    if (count <= 0) { return ""; }

    StringBuffer buf = new StringBuffer(count);
    for (int i = 1; i <= count; ++i) { buf.append(c); }
    return buf.toString();
  }

  public static final String leftSubstring(String s, int count) {
    if (count < s.length())
      s = s.substring(0, count);
    return s;
  }

  public static final String rightSubstring(String s, int count) {
    // For example, rightSubstring("0000ff", 4) gives "00ff".
    if (count < s.length())
      s = s.substring(s.length() - count, s.length());
    return s;
  }
}
