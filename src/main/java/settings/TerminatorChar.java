/*
 * Terminator choices stored as ints; char literals widen to their codes, so Return stores 13.
 */
package settings;

public enum TerminatorChar {
    None(0),
    Return('\r'),
    Tab('\t'),
    Space(32),
    Comma(','),
    Semicolon(';'),
    LF_Character(257),
    NotSupport(-1);
    
    private final int code;
    TerminatorChar(int code) {
        this.code = code;
    }
}
