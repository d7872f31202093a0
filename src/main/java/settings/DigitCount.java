/*
 * Digit counts Zero to Ten; each ordinal() equals its count.
 */
package settings;

public enum DigitCount {
    Zero,
    One,
    Two,
    Three,
    Four,
    Five,
    Six,
    Seven,
    Eight,
    Nine,
    Ten,
    NotSupport;
}
