package com.fendelin.autoid.sdk.deviceinfo;

/**
 * Licence state of one licensed function of the device, filled by DeviceInfo.getLicenceInfo.
 */
public class LicenceInfo {
    /**
     * Licensed functions.
     */
    public enum FunctionType {
        OCR,
    }

    /**
     * Set only through the constructor or setType; this class has no getter for it.
     */
    private FunctionType mType;
    /**
     * False until setEnable is called, because a boolean field starts as false.
     */
    private boolean mEnable;

    public LicenceInfo() {
    }

    /**
     * DeviceInfo creates the jar's LicenceInfo with this constructor.
     */
    public LicenceInfo(FunctionType type) {
        mType = type;
    }

    public void setType(FunctionType type) {
        mType = type;
    }

    public boolean isEnable() {
        return mEnable;
    }

    public void setEnable(boolean enable) {
        mEnable = enable;
    }
}
