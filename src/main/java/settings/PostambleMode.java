/*
 * Postamble use: never, always, automatic, or a NotSupport value.
 */
package settings;

public enum PostambleMode {
    Never,
    Always,
    Auto,
    NotSupport;
}
