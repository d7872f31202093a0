package com.quanotra.cell.device.bcr;

import com.quanotra.cell.device.bcr.utility.BARCODE;
import com.quanotra.cell.device.bcr.utility.BCR;

import java.io.Serializable;

/**
 * data information when barcode scanning is done.
 * This data contains decoded values and their scan attributes.
 */
public class McBarcodeValue implements Serializable {
	/**
	 * A fixed version, so that serialized forms stay compatible while the field layout is
	 * unchanged.
	 */
	private static final long serialVersionUID = 1L;
	
	private BCR.CASE_MODE mCaseMode;
	private String mPrefix;
	private byte[] mRawData;
	private String mSuffix;
	private BARCODE.TYPE mType;
	private String mValue;


	public BARCODE.TYPE getType() {
		return mType;
	}
	

	public String getValue() {
		return mValue;
	}
	

	/**
	 * A missing value counts as length 0 instead of throwing.
	 */
	public int length(){
		String value = getValue();
		return value==null?0:value.length();
	}

	
}
