/*
 * Maps the three RFID error-handling modes to the int constants exchanged with the companion API
 * and back.
 */
package avd.api.core.imports;

public enum ErrorHandling {
    Normal(0),
    BlankLabel(1),
    Strikeout(2);

    private int companionApiConstantValue;

    private ErrorHandling(int value) {
        this.companionApiConstantValue = value;
    }

    /**
     * Inverse of getValue: accepts only 0, 1 or 2 and throws IllegalArgumentException for any
     * other number, such as 3 or -1.
     */
    public static ErrorHandling getErrorHandling(int value)
    {
        switch (value)
        {
            case 0:
                return Normal;
            case 1:
                return BlankLabel;
            case 2:
                return Strikeout;
            default:
                throw new IllegalArgumentException("RFID printer error handling mode is supplied wrong integer value");
        }
    }

    public int getValue() {
        return companionApiConstantValue;
    }
}
