/*
 * Carries one scan result as raw bytes plus two strings, and moves it across process boundaries as
 * an Android Parcelable. The charset decoder is never parcelled: each construction, including
 * unparcelling, rebuilds it from the stored name.
 */
package com.zennolor.seldatec.android.api.barcode;

import android.os.Parcel;
import android.os.Parcelable;

import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CodingErrorAction;

public final class BarcodeData
implements Parcelable{
	private byte[] b;
	private String a;
	private String c;
	private CharsetDecoder d;
	
	public BarcodeData(byte[] rawBytes, String aimId, String charsetName) {
		this.b = rawBytes;
		this.a = aimId;
		this.c = charsetName;
		// Charset.forName throws for a null, illegal or unsupported name, so both construction and
		// unparcelling fail on such input.
		d = Charset.forName(charsetName).newDecoder();
		// With REPLACE set, malformed or unmappable byte runs come out as "?" inside the decoded
		// text instead of raising.
		d.onMalformedInput(CodingErrorAction.REPLACE);
		d.onUnmappableCharacter(CodingErrorAction.REPLACE);
		d.replaceWith("?");
	}
	
	public String a() {
		return a;
	}
	
	// Decodes the raw bytes with the stored charset; "?" if decoding fails.
	public String b() {
		String result;
		try {
			result = d.decode(ByteBuffer.wrap(b)).toString();
		} catch (CharacterCodingException e) {
			result = "?";
		}
		return result;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// createFromParcel reads in this same order: two strings, the length, then the bytes.
		dest.writeString(a);
		dest.writeString(c);
		dest.writeInt(b.length);
		dest.writeByteArray(b);
	}
	
	public static final Parcelable.Creator<BarcodeData> CREATOR = new Parcelable.Creator<BarcodeData>() {
	
		@Override
		public BarcodeData createFromParcel(Parcel source) {
			String aimId = source.readString();
			String charsetName = source.readString();
			// The explicit length sizes the array exactly, because readByteArray requires the
			// destination length to equal the written one.
			byte[] rawBytes = new byte[source.readInt()];
			source.readByteArray(rawBytes);
			return new BarcodeData(rawBytes, aimId, charsetName);
		}
	
		@Override
		public BarcodeData[] newArray(int size) {
			return new BarcodeData[size];
		}
		
	};
}
