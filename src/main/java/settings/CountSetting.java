/*
 * Counts one to four stored as ints; NotSupport stores 0.
 */
package settings;

public enum CountSetting {
    One(1),
    Two(2),
    Three(3),
    Four(4),
    NotSupport(0);
    private final int count;
    CountSetting(int count) {
        this.count = count;
    }

}
