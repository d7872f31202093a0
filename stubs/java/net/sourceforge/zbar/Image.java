/*
 * Stand-in for net.sourceforge.zbar.Image (ZBar's Java binding, which no registry serves): a
 * camera frame, width x height, whose data begins with the luminance plane (Y800, or the Y plane
 * of an NV21 preview frame); the format name is not needed for that. Called members only.
 */
package net.sourceforge.zbar;

public class Image {
    private final int width;
    private final int height;
    private byte[] data;

    /**
     * Format ignored here; ZBar's Image keeps it.
     */
    public Image(int width, int height, String format) {
        this.width = width;
        this.height = height;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    int getWidth() {
        return width;
    }

    int getHeight() {
        return height;
    }

    byte[] getData() {
        return data;
    }
}
