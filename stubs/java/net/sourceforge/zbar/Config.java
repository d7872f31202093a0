/*
 * Stand-in for net.sourceforge.zbar.Config (ZBar's Android/Java binding, which no registry
 * serves): config keys for ImageScanner.setConfig. The members the code names, with ZBar's values.
 */
package net.sourceforge.zbar;

public class Config {
    public static final int ENABLE = 0;
    public static final int X_DENSITY = 0x100;
    public static final int Y_DENSITY = 0x101;
}
