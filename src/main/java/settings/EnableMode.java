/*
 * Enable choice with Disable, Enable, Auto, plus a NotSupport value.
 */
package settings;

public enum EnableMode {
  Disable,
  Enable,
  Auto,
  NotSupport;
}
