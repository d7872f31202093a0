package avd.api.printers;

import avd.api.core.IPrinter;

/**
 * Extended printer interface for printers which support additional printer features
 * separate than printer features available across all printer types.
 */
public interface IPrinterExtended extends IPrinter
{
    /**
     * Retrieves value of backFeedDistance property of printer entity.
     */
    public int getBackFeedDistance();

    /**
     * Retrieves value of overFeedDistance property of printer entity.
     */
    public int getOverFeedDistance();

    /**
     * Retrieves value of speed property of printer entity.
     */
    public int getSpeed();

    /**
     * Specifies whether back feed is enabled on printer entity.
     */
    public boolean isOnBackFeed();

    /**
     * Specifies whether over feed is enabled on printer entity.
     */
    public boolean isOnOverFeed();
    
    /**
     * Sets backFeedDistance value for printer head.
     */
    public void setBackFeedDistance(byte value);
    
    /**
     * Sets speed value for printer head.
     */
    public void setSpeed(byte value);
    
    /**
     * Sets overFeedDistance value for printer head.
     */
    public void setOverFeedDistance(byte value);
    
    /**
     * Specifies whether back feed is enabled.
     */
    public void setIsOnBackFeed(boolean value);
    
    /**
     * Specifies whether over feed is enabled.
     */
    public void setIsOnOverFeed(boolean value);

    /**
     * Retrieves the value of verticalAdjust property of printer entity.
     */
    public int getVerticalAdjust();
    
    /**
     * Retrieves the value of maxLabelLength property of printer entity.
     */
    public int getMaxLabelLength();
    
    /**
     * Retrieves the value of horizontalAdjust property of printer entity.
     */
    public int getHorizontalAdjust();

    /**
     * Sets the value of verticalAdjust property of printer entity.
     */
    public void setVerticalAdjust(byte value);
    
    /**
     * Sets the value of maxLabelLength property of printer entity.
     */
    public void setMaxLabelLength(byte value);
    
    /**
     * Sets the value of horizontalAdjust property of printer entity.
     */
    public void setHorizontalAdjust(byte value);
}
