/*
 * Converts between the two feed-button modes and their int codes, 0 and 1.
 */
package avd.api.core.imports;

public enum FeedButtonMode
{
    Feed(0),
    Forward(1);

    private int constantValue;

    FeedButtonMode(int value)
    {
        constantValue = value;
    }

    /**
     * Any value other than 0 or 1 raises IllegalArgumentException instead of returning null.
     */
    public static FeedButtonMode getFeedButtonMode(int value)
    {
        switch (value)
        {
            case 0:
                return Feed;
            case 1:
                return Forward;
            default:
                throw new IllegalArgumentException("Feed Button mode is supplied wrong integer value");
        }
    }

    public int getValue()
    {
        return this.constantValue;
    }
}
