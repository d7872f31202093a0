package com.fendelin.autoid.sdk.scan.scanparams.scanParams;

import android.os.Build;

/**
 * Decoder settings; the defaults depend on the device model reported by Build.MODEL.
 */
public class Decoder {

    public enum CameraType {
        /** normal type */
        SCAN_CAMERA,
        /** color camera */
        SCAN_COLOR_CAMERA,
        /** color camera for narrow angle */
        COLOR_CAMERA_NARROW,
        /** color camera for wide angle */
        COLOR_CAMERA_WIDE,
        /** tuned camera */
        TUNED,
    };

    /** color inversion setting */
    public enum ColorInversion {
        /** normal */
        BLACK_ON_WHITE,
        /** inverse */
        WHITE_ON_BLACK,
        /** both normal and inverse */
        AUTO,
    }

    /** mirror inversion setting */
    public enum MirrorInversion {
        /** normal */
        DISABLE,
        /** mirror inverted */
        INVERSION,
    }


    /** filter setting */
    public enum FilterSetting {
        /** normal */
        DISABLE,
        /** Expand black area weakly. */
        EXPAND_BLACK_WEAK,
        /** Shrink black area weakly. */
        SHRINK_BLACK_WEAK,
        /** Reduce noise weakly. */
        NOISE_REDUCE_WEAK,
        /** Expand black area strongly. */
        EXPAND_BLACK_STRONG,
        /** Shrink black area strongly. */
        SHRINK_BLACK_STRONG,
        /** Reduce noise strongly. */
        NOISE_REDUCE_STRONG,
    }

    /** Illumination LED setting */
    public enum IlluminationLed {
        /** OFF */
        DISABLE,
        /** partially lit */
        PARTIAL,
        /** all lit */
        ALL,
    }

    /** Scanning Level */
    public enum ScanningLevel {
        /** normal scanning */
        NORMAL,
        /** scanning for hard-to-read codes */
        HARD,
    }

    /** Type of the camera */
    public CameraType cameraType;
    public ColorInversion colorInversion;
    public MirrorInversion mirrorInversion;
    /**
     * The value's type depends on the device: an IlluminationLed constant on BTA5 models and a
     * Boolean on all others, so readers must check the type before casting.
     */
    public Object illuminationLed; // IlluminationLed on BTA5 models, Boolean on the others
    public ScanningLevel scanningLevel;
    public FilterSetting filterSetting;
    public int checkCount;

    /**
     * Models matched by substring; on any model none of these branches matches, every field keeps
     * its previous value, and a fresh object is left with null and 0.
     */
    public void setDefault() {
        String model = Build.MODEL;
        // BTA5 is tested first, so a model name containing both strings gets the BTA5 defaults.
        if (model.indexOf("BTA5") >= 0 ){
            this.cameraType = CameraType.SCAN_CAMERA;
            this.colorInversion = ColorInversion.BLACK_ON_WHITE;
            this.mirrorInversion = MirrorInversion.DISABLE;
            this.illuminationLed = IlluminationLed.ALL;
            this.scanningLevel = ScanningLevel.NORMAL;
            this.filterSetting = FilterSetting.DISABLE;
            this.checkCount = 1;
        } else if (model.indexOf("BTA7") >= 0) {
            this.cameraType = CameraType.SCAN_CAMERA;
            this.colorInversion = ColorInversion.BLACK_ON_WHITE;
            this.mirrorInversion = MirrorInversion.DISABLE;
            this.illuminationLed = true;
            this.scanningLevel = ScanningLevel.NORMAL;
            this.filterSetting = FilterSetting.DISABLE;
            this.checkCount = 1;
        } else if (model.indexOf("DX-A6") >= 0 || model.indexOf("DX-A4") >= 0) {
            this.cameraType = Decoder.CameraType.SCAN_CAMERA;
            this.colorInversion = Decoder.ColorInversion.AUTO;
            this.mirrorInversion = Decoder.MirrorInversion.DISABLE;
            this.illuminationLed = true;
            this.scanningLevel = Decoder.ScanningLevel.NORMAL;
            this.filterSetting = Decoder.FilterSetting.DISABLE;
            this.checkCount = 1;
        }
    }
}
