/*
 * Character set choices, ASCII or Numeric, plus a NotSupport value.
 */
package settings;

public enum CharsetMode {
    ASCII,
    Numeric,
    NotSupport;
}
