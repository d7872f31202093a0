package avd.api.core.imports;

/**
 * Offset of a device parameter and the size of its value in bytes, for bulk loads.
 */
public class OffsetSizeKeeper {
    private int offset;
    private int size;

    /**
     * Both values are stored as given; nothing checks their range.
     */
    public OffsetSizeKeeper(int offset, int size) {
        this.offset = offset;
        this.size = size;
    }

    public int getOffset() {
        return offset;
    }

    public int getSize() {
        return size;
    }
}
