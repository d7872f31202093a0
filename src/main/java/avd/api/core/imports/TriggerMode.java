/*
 * Maps the three trigger modes to int codes 0, 1 and 2 and converts them back.
 */
package avd.api.core.imports;

public enum TriggerMode {
    Scan(0),
    Drop(1),
    Forward(2);

    private int companionApiConstantValue;

    private TriggerMode(int value) {
        this.companionApiConstantValue = value;
    }

    /**
     * Throws IllegalArgumentException for values outside 0 to 2; calling getValue on the result
     * returns the same number that was passed in.
     */
    public static TriggerMode getTriggerMode(int value)
    {
        switch (value)
        {
            case 0:
                return Scan;
            case 1:
                return Drop;
            case 2:
                return Forward;
            default:
                throw new IllegalArgumentException("Trigger mode is supplied wrong integer value");
        }
    }

    public int getValue() {
        return companionApiConstantValue;
    }
}
