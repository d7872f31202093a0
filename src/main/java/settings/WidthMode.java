/*
 * Width choices holding ints: Narrow 5, Wide 6, NotSupport 0.
 */
package settings;

public enum WidthMode {
    Narrow(5),
    Wide(6),
    NotSupport(0);
    
    private final int width;
    WidthMode(int width) {
        this.width = width;
    }

}
