/*
 * Modulo check choices: none, 16, 7DR, both, or NotSupport.
 */
package settings;

public enum ModuloMode {
    None,
    Modulo_16,
    Modulo_7DR,
    Modulo_Both,
    NotSupport;
}
