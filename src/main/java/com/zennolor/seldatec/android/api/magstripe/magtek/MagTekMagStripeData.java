package com.zennolor.seldatec.android.api.magstripe.magtek;

import android.os.Parcel;

import com.zennolor.seldatec.android.api.magstripe.MagStripeData;

/**
 * Card swipe data from a MagTek reader; MagStripeData.CREATOR builds it when the parcel's flag is 1.
 */
public class MagTekMagStripeData extends MagStripeData {

	public MagTekMagStripeData(Parcel pc) {
		super(pc);
	}
}
