/*
 * Maps the numeric barcode symbology codes reported by a scanner to enum constants, each carrying
 * its code and a readable label. getBarcodeType turns a raw code into a constant and getValue
 * gives the code back, so the two round-trip for the listed symbologies. toString yields the label
 * for display and logging. Codes with no constant, including gaps in the numbering such as 0x0D or
 * 0x12, resolve to Unknown.
 */
package avd.api.core;

public enum BarcodeType {
	None (0x00, "No Barcode"),
	Code39 (0x01, "Code 39"),
	Codabar (0x02, "Codabar"),
	Code128 (0x03, "Code 128"),
	CodeD25 (0x04, "D 2 of 5"),
	CodeIATA (0x05, "IATA"),
	CodeITF (0x06, "Interleaved 2 of 5"),
	Code93 (0x07, "Code 93"),
	UPCA (0x08, "UPCA"),
	UPCE (0x09, "UPCE"),
	EAN_8 (0x0A, "EAN-8"),
	EAN_13 (0x0B, "EAN-13"),
	Code11 (0x0C, "Code 11"),
	MSI (0x0E, "MSI"),
	EAN_128 (0x0F, "EAN-128"),
	UPCE1 (0x10, "UPCE1"),
	PDF_417 (0x11, "PDF-417"),
	Code39FullASCII (0x13, "Code 39 Full ASCII"),
	Trioptic (0x15, "Trioptic"),
	Bookland (0x16, "Bookland"),
	CouponCode (0x17, "Coupon Code"),
	ISBT_128 (0x19, "ISBT-128"),
	MicroPDF (0x1A, "Micro PDF"),
	DataMatrix (0x1B, "Data Matrix"),
	QR (0x1C, "QR Code"),
	PostnetUS (0x1E, "Postnet (US)"),
	PlanetUS (0x1F, "Planet (US)"),
	Code32 (0x20, "Code 32"),
	ISBT_128Concat (0x21, "ISBT-128 Concat."),
	PostalJapan (0x22, "Postal (Japan)"),
	PostalAustralia (0x23, "Postal (Australia)"),
	PostalDutch (0x24, "Postal (Dutch)"),
	Maxicode (0x25, "Maxicode"),
	PostbarCA (0x26, "Postbar (CA)"),
	PostalUK (0x27, "Postal (UK)"),
	MacroPDF_417 (0x28, "Macro PDF-417"),
	RSS_14 (0x30, "RSS-14"),
	RSSLimited (0x31, "RSS Limited"),
	RSSExpanded (0x32, "RSS Expanded"),
	ParameterFNC3 (0x33, "Parameter (FNC3)"),
	ScanletWebcode (0x37, "Scanlet Webcode"),
	CueCATCode (0x38, "Cue CAT Code"),
	UPCA_2 (0x48, "UPCA + 2"),
	UPCE_2 (0x49, "UPCE + 2"),
	EAN_8_2 (0x4A, "EAN-8 + 2"),
	EAN_13_2 (0x4B, "EAN-13 + 2"),
	UPCE1_2 (0x50, "UPCE1+2"),
	CompositeCC_A_EAN_128 (0x51, "GS1 CC-A + EAN-128"),
	CompositeCC_A_EAN_13 (0x52, "GS1 CC-A + EAN-13"),
	CompositeCC_A_EAN8 (0x53, "GS1 CC-A + EAN-8"),
	CompositeCC_A_RSSExpanded (0x54, "GS1 CC-A + RSS Expanded"),
	CompositeCC_A_RSSLimited (0x55, "GS1 CC-A + RSS Limited"),
	CompositeCC_A_RSS14 (0x56, "GS1 CC-A + RSS-14"),
	CompositeCC_A_UPCA (0x57, "GS1 CC-A + UPC-A"),
	CompositeCC_A_UPCE (0x58, "GS1 CC-A + UPC-E"),
	CompositeCC_C_EAN_128 (0x59, "GS1 CC-C + EAN-128"),
	TLC_39 (0x5A, "TLC-39"),
	CompositeCC_B_EAN_128 (0x61, "GS1 CC-B + EAN-128"),
	CompositeCC_B_EAN_13 (0x62, "GS1 CC-B + EAN-13"),
	CompositeCC_B_EAN_8 (0x63, "GS1 CC-B + EAN-8"),
	CompositeCC_B_RSSExpanded (0x64, "GS1 CC-B + RSS Expanded"),
	CompositeCC_B_RSSLimited (0x65, "GS1 CC-B + RSS Limited"),
	CompositeCC_B_RSS14 (0x66, "GS1 CC-B + RSS-14"),
	CompositeCC_B_UPCA (0x67, "GS1 CC-B + UPC-A"),
	CompositeCC_B_UPCE (0x68, "GS1 CC-B + UPC-E"),
	UPCA_5 (0x88, "UPCA + 5"),
	UPCE_5 (0x89, "UPCE + 5"),
	EAN_8_5 (0x8A, "EAN-8 + 5"),
	EAN_13_5 (0x8B, "EAN-13 + 5"),
	UPCE1_5 (0x90, "UPCE1 + 5"),
	MultipacketFormat (0x99, "Multipacket Format"),
	MacroMicroPDF (0x9A, "Macro Micro PDF"),
	
	/**
	 * Unknown holds -1, which lies outside the 0x00–0xFF range that getBarcodeType switches on;
	 * passing -1 back in masks to 0xFF, which has no case, so it still yields Unknown.
	 */
	Unknown (-1, "Unknown");
	
	/**
	 * Code matched by getBarcodeType; distinct across constants, so the reverse lookup is
	 * unambiguous.
	 */
	private int value;
	/**
	 * Display label returned by toString; this field does not affect Enum.name(), which still
	 * returns the Java identifier such as EAN_13.
	 */
	private String name;
	
	BarcodeType(int value, String name) {
		this.value = value;
		this.name = name;
	}
	
	/**
	 * Returns the code as declared, without masking, so Unknown gives -1.
	 */
	public int getValue() {
		return value;
	}
	
	@Override
	public String toString() {
		return name;
	}
	
	/**
	 * Switches on the low eight bits only, so a signed byte widened to int works: (byte)0x88
	 * becomes -120, and -120 & 0xFF is 0x88, giving UPCA_5. Higher bits are discarded too, so
	 * 0x101 resolves to Code39. Never returns null.
	 */
	public static BarcodeType getBarcodeType(int value) {
    	switch (value & 0xFF) {
    	case 0x00:		return None;
    	case 0x01:		return Code39;
    	case 0x02:		return Codabar;
    	case 0x03:		return Code128;
    	case 0x04:		return CodeD25;
    	case 0x05:		return CodeIATA;
    	case 0x06:		return CodeITF;
    	case 0x07:		return Code93;
    	case 0x08:      return UPCA;
    	case 0x09:      return UPCE;
    	case 0x0A:      return EAN_8;
    	case 0x0B:      return EAN_13;
    	case 0x0C:      return Code11;
    	case 0x0E:      return MSI;
    	case 0x0F:      return EAN_128;
    	case 0x10:      return UPCE1;
    	case 0x11:      return PDF_417;
    	case 0x13:      return Code39FullASCII;
    	case 0x15:      return Trioptic;
    	case 0x16:      return Bookland;
    	case 0x17:      return CouponCode;
    	case 0x19:      return ISBT_128;
    	case 0x1A:      return MicroPDF;
    	case 0x1B:      return DataMatrix;
    	case 0x1C:      return QR;
    	case 0x1E:      return PostnetUS;
    	case 0x1F:      return PlanetUS;
    	case 0x20:      return Code32;
    	case 0x21:      return ISBT_128Concat;
    	case 0x22:      return PostalJapan;
    	case 0x23:      return PostalAustralia;
    	case 0x24:      return PostalDutch;
    	case 0x25:      return Maxicode;
    	case 0x26:      return PostbarCA;
    	case 0x27:      return PostalUK;
    	case 0x28:      return MacroPDF_417;
    	case 0x30:      return RSS_14;
    	case 0x31:      return RSSLimited;
    	case 0x32:      return RSSExpanded;
    	case 0x33:      return ParameterFNC3;
    	case 0x37:      return ScanletWebcode;
    	case 0x38:      return CueCATCode;
    	case 0x48:      return UPCA_2;
    	case 0x49:      return UPCE_2;
    	case 0x4A:      return EAN_8_2;
    	case 0x4B:      return EAN_13_2;
    	case 0x50:      return UPCE1_2;
    	case 0x51:      return CompositeCC_A_EAN_128;
    	case 0x52:      return CompositeCC_A_EAN_13;
    	case 0x53:      return CompositeCC_A_EAN8;
    	case 0x54:      return CompositeCC_A_RSSExpanded;
    	case 0x55:      return CompositeCC_A_RSSLimited;
    	case 0x56:      return CompositeCC_A_RSS14;
    	case 0x57:      return CompositeCC_A_UPCA;
    	case 0x58:      return CompositeCC_A_UPCE;
    	case 0x59:      return CompositeCC_C_EAN_128;
    	case 0x5A:      return TLC_39;
    	case 0x61:      return CompositeCC_B_EAN_128;
    	case 0x62:      return CompositeCC_B_EAN_13;
    	case 0x63:      return CompositeCC_B_EAN_8;
    	case 0x64:      return CompositeCC_B_RSSExpanded;
    	case 0x65:      return CompositeCC_B_RSSLimited;
    	case 0x66:      return CompositeCC_B_RSS14;
    	case 0x67:      return CompositeCC_B_UPCA;
    	case 0x68:      return CompositeCC_B_UPCE;
    	case 0x88:      return UPCA_5;
    	case 0x89:      return UPCE_5;
    	case 0x8A:      return EAN_8_5;
    	case 0x8B:      return EAN_13_5;
    	case 0x90:      return UPCE1_5;
    	case 0x99:      return MultipacketFormat;
    	case 0x9A:      return MacroMicroPDF;
    	// Any unlisted low byte falls through to Unknown instead of throwing, unlike
    	// ConnectionType.getConnectionType.
    	default:		return Unknown;
    	}
	}
}
