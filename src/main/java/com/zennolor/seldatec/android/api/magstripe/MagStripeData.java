/*
 * Carries the result of a magnetic card swipe across processes as a Parcelable. writeToParcel
 * writes a leading 1 for a MagTekMagStripeData and 0 otherwise. CREATOR reads that flag to choose
 * which constructor reads the remaining fields, so the write order and the read order must stay in
 * step.
 */
package com.zennolor.seldatec.android.api.magstripe;

import android.os.Parcel;
import android.os.Parcelable;

import com.zennolor.seldatec.android.api.magstripe.magtek.MagTekMagStripeData;

/**
 * Encapsulates data retrieved from a magnetic card swipe 
 *
 */

public class MagStripeData implements Parcelable{
	
	private byte[] rawBytes;
	private String[] tracks;
	private String[] extraTracks;
	private boolean partial, valid;

	public static final Parcelable.Creator<MagStripeData> CREATOR = new Parcelable.Creator() {
		public MagStripeData createFromParcel(Parcel pc) {
			MagStripeData returner = null;
			int isDerived = pc.readInt();
			if(isDerived==1){
				returner = new MagTekMagStripeData(pc);
			} else {
				returner = new MagStripeData(pc);
			}
			return returner;
		}
		public MagStripeData[] newArray(int size) {
			return new MagStripeData[size];
		}
	};
	
	protected MagStripeData(Parcel pc){
		this.readFromParcel(pc);
	}
	
	/**
	 * CREATOR has already consumed the subclass flag, so reading starts at valid. Each array is
	 * preceded by its length, which sizes the array that readByteArray or readStringArray then
	 * fills. For example, for three tracks the reader gets 3 and allocates String[3].
	 */
	public void readFromParcel(Parcel pc){
		this.valid = pc.readInt() == 1 ? true: false;
		this.partial = pc.readInt() == 1 ? true: false;
		this.rawBytes = new byte[pc.readInt()];
		pc.readByteArray(rawBytes);
		this.tracks = new String[pc.readInt()];
		pc.readStringArray(tracks);
		this.extraTracks = new String[pc.readInt()];
		pc.readStringArray(extraTracks);	
	}
	
	public int describeContents() {
		return 0;
	}
	
	public void writeToParcel(Parcel p, int flags){
		if(this instanceof MagTekMagStripeData){
			p.writeInt(1);
		} else {
			p.writeInt(0);
		}
		p.writeInt(this.valid ? 1 : 0);
		p.writeInt(this.partial ? 1 : 0);
		// All three arrays must be non-null, because each one's length is read before it is
		// written.
		p.writeInt(this.rawBytes.length);
		p.writeByteArray(this.rawBytes);
		p.writeInt(this.tracks.length);
		p.writeStringArray(this.tracks);
		p.writeInt(this.extraTracks.length);
		p.writeStringArray(this.extraTracks);
	}

}
