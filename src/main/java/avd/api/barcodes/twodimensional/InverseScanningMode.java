package avd.api.barcodes.twodimensional;

/**
 * Represents the inverse scanning mode for the inverse scanning settings in {@link DataMatrix} and {@link QrCode } entities
 */
public enum InverseScanningMode {
    RegularOnly(0),
    InversedOnly(1),
    RegularAndInversed(2);

    private int constantValue;

    InverseScanningMode(int val) {
        constantValue = val;
    }

    /**
     * Reverses getValue; shared by the DataMatrix and QrCode readers, so every scanner code must
     * have a constant here.
     */
    public static InverseScanningMode getInverseScanningMode(int val) {
        switch (val) {
            case 1:
                return InversedOnly;
            case 0:
                return RegularOnly;
            case 2:
                return RegularAndInversed;
            default:
                // Unknown scanner bytes are rejected instead of falling back to a mode.
                throw new IllegalArgumentException("Inverse Scanning Mode is supplied wrong integer value");
        }
    }

    public int getValue() {
        return constantValue;
    }
}
