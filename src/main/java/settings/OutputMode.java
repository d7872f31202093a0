/*
 * Output delivery methods, including Intent-based variants, plus a NotSupport value.
 */
package settings;

public enum OutputMode {
    None,
    InputMethod,
    KeyEvent,
    CopyPaste,
    KeyEventToApp,
    Intent_InputMethod,
    Intent_KeyEvent,
    Intent_KeyEventToApp,
    NotSupport;
}
