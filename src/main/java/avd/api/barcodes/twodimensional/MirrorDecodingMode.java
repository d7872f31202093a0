/*
 * Pairs each mirror decoding setting with the integer code, 0 to 2, that DataMatrix sends to the
 * scanner and reads back.
 */
package avd.api.barcodes.twodimensional;

/**
 * Represents the mirror decoding mode for the mirrorDecoding setting in the {@link DataMatrix} entity
 */
public enum MirrorDecodingMode {
    Never(0),
    Always(1),
    AutoDetect(2);

    private int constantValue;

    MirrorDecodingMode(int val) {
        constantValue = val;
    }

    /**
     * This reverses getValue: 1 gives Always, 0 gives Never and 2 gives AutoDetect, and anything
     * else throws IllegalArgumentException.
     */
    public static MirrorDecodingMode getMirrorDecodingMode(int val) {
        switch (val) {
            case 1:
                return Always;
            case 0:
                return Never;
            case 2:
                return AutoDetect;
            default:
                throw new IllegalArgumentException("Mirror Decoding Mode is supplied wrong integer value");


        }
    }

    public int getValue() {
        return constantValue;
    }
}
