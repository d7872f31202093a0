/*
 * Preamble use: never, always, automatic, or a NotSupport value.
 */
package settings;

public enum PreambleMode {
    Never,
    Always,
    Auto,
    NotSupport;
}
