/*
 * ISBN-10 or ISBN-13 choice, plus a NotSupport value for it.
 */
package settings;

public enum IsbnMode {
  ISBN_10,
  ISBN_13,
  NotSupport;
}
