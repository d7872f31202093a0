package com.fendelin.autoid.sdk.scan.scanparams.userfeedback;

/**
 * Saving of the image of a successful read.
 */
public class ImageOutput {
    /**
     * All three enums have no constants, so save, saveSize and distance can only hold null.
     */
    public enum Save { }
    public enum SaveSize { }
    public enum Distance { }

    public Save save;
    public SaveSize saveSize;
    public Distance distance;
    public int quality;
    public boolean illumination;
}
