/*
 * Carries four scanner settings for DotCode decoding across Android component or process
 * boundaries. It writes each setting as a Java-serialized object and rebuilds a fresh instance
 * through CREATOR.
 */
package com.eltalia.barcode.decoderparams;

import android.os.Parcel;
import android.os.Parcelable;

import settings.BooleanSetting;
import settings.InverseMode;
import settings.PostambleMode;

public class DotCode implements Parcelable {
    public BooleanSetting decodeParams;
    public PostambleMode scanParams;
    public InverseMode formatParams;
    public BooleanSetting outputParams;

    public DotCode(Parcel in) {
        readFromParcel(in);
    }

    public static final Creator<DotCode> CREATOR = new Creator<DotCode>() {
        @Override
        public DotCode createFromParcel(Parcel in) {
            return new DotCode(in);
        }

        @Override
        public DotCode[] newArray(int size) {
            return new DotCode[size];
        }
    };

    /**
     * Reads the four values in the same order writeToParcel writes them. Reordering either method
     * alone would cast a value to the wrong settings type and fail with a ClassCastException.
     */
    public void readFromParcel(Parcel in) {
        decodeParams = (BooleanSetting) in.readSerializable();
        scanParams = (PostambleMode) in.readSerializable();
        formatParams = (InverseMode) in.readSerializable();
        outputParams = (BooleanSetting) in.readSerializable();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(decodeParams);
        dest.writeSerializable(scanParams);
        dest.writeSerializable(formatParams);
        dest.writeSerializable(outputParams);
    }
}
