/*
 * Maps the resource kinds passed to the adapter's resource calls to int codes 0 to 3, where All is
 * 3.
 */
package avd.api.core.imports;

public enum ResourceMediaType {
    Lnt(0),
    Graphic(1),
    Font(2),
    All(3);

    private int companionApiConstantValue;

    private ResourceMediaType(int value) {
        this.companionApiConstantValue = value;
    }

    /**
     * Only 0 through 3 convert; any other value throws IllegalArgumentException, so callers never
     * get a null result.
     */
    public static ResourceMediaType getResourceMediaType(int value)
    {
        switch (value)
        {
            case 0:
                return Lnt;
            case 1:
                return Graphic;
            case 2:
                return Font;
            case 3:
                return All;
            default:
                throw new IllegalArgumentException("Trigger mode is supplied wrong integer value");
        }
    }

    public int getValue() {
        return companionApiConstantValue;
    }
}
