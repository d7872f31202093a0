/*
 * Translates a symbology name string into a numeric code and a display label through a table of
 * enum constants. codeForName and labelForName compare the argument with each constant's name
 * using case-sensitive String.equals, in declaration order, and return from the first hit. So when
 * two rows share a name, the earlier one decides both results. No match gives 0 or "Unknown
 * Symbology".
 */
package com.taltelor.client.android;

public enum BarcodeSymbologyLabel {
	/**
	 * Arguments are code, name, label. Several spellings map to one code; for example, "Code 11"
	 * and "Code11" both give 56.
	 */
	undefined			( 0, "unknown", "Unknown Symbology"),
	msi_plessey			( 8, "MSI", "MSI Plessey"),
	isbn_plessey		( 10, "Bookland", "ISBN Plessey"),
	UCC_EAN_128			( 15, "GS1-128", "UCC/EAN 128"),
	UCC_GS1_128_EAN_128	(15, "EAN-128/GS1-128", "UCC/EAN 128"),
	upcA				( 16, "UPC-A", "UPC A/E"),
	upcE				( 16, "UPC-E/E1", "UPC A/E"),
	ean8				( 17, "EAN-8", "EAN 8/13"),
	ean13				( 17, "EAN-13", "EAN 8/13"),
	upc_ean				( 18, "", "UPC/EAN"),
	codabar				( 32, "Codabar", "Codabar"),
	code3_of_9			( 40, "Code39", "Code 3 of 9"),
	code3_of_9_full   	( 40, "Code 39 Full ASCII", "Code 3 of 9"),
	trioptic_39			( 41, "Tri-Optic", "Trioptic 39"),
	standard_2_of_5		( 48, "", "All 2 of 5"),
	interleaved_2_of_5	( 50, "Interleaved 2 of 5", "Inter. 2 of 5"),
    matrix_2_of_5       ( 52, "Matrix 2 of 5", "Matrix 2 of 5"),
	iata_2_of_5			( 53, "IATA", "IATA 2 of 5"),
    code_11				( 56, "Code 11", "Code 11"),
    code_11_2			( 56, "Code11", "Code 11"),
    code_128			( 64, "Code128/ISBT128", "Code 128"),
    code_128a			( 64, "Code128", "Code 128"),
    RSS_14				( 76, "RSS14", "RSS-14"),
    /**
     * "GS1 DataBar-14" appears here and on RSS_limited. RSS_14_2 is declared earlier, so the name
     * resolves to 76 and "RSS-14", never to 77.
     */
    RSS_14_2			( 76, "GS1 DataBar-14", "RSS-14"),
    RSS_limited			( 77, "GS1 DataBar-14", "RSS-14 Limited"),
    RSS_expanded		( 78, "RSS Expanded", "RSS-14 Expanded"),
	code_93				( 80, "Code93", "Code 93"),
    code_49				( 82, "", "Code 49"),
    pdf417				( 128, "PDF417", "PDF417"),
    pdf417_2			( 128, "PDF-417", "PDF417"),
    micro_pdf417		( 129, "MicroPDF417", "MicroPDF417"),
    micro_pdf417_2		( 129, "Micro PDF417", "MicroPDF417"),
    /**
     * "PDF417" is already used by pdf417, so this row is never returned by a name lookup. The same
     * holds for web_code's "QR" and korean_postal's "Korean 3 of 5".
     */
    macro_pdf417		( 130, "PDF417", "MacroPDF417"),
    micromacro_pdf417	( 131, "", "MicroMacroPDF417"),
	maxicode			( 132, "MaxiCode", "MaxiCode"),
	data_matrix			( 133, "DataMatrix", "Data Matrix"),
	qr_code				( 134, "QR", "QR Code"),
	qr_code_2			( 134, "QR Code", "QR Code"),
	micro_qr_code		( 135, "Micro QR Code", "Micro QR Code"),
	micro_qr_code_2		( 135, "Micro QR", "Micro QR Code"),
	han_xin_code		( 134, "HanXin", "QR Code"),
	aztec_code			( 136, "Aztec", "Aztec Code"),
	code_32				( 138, "Code 32", "Code 32"),
	web_code			( 141, "QR", "Web Code"),
	composite_ab		( 143, "Composite", "Composite AB"),
	composite_ab_2 		( 143, "CCA GS1 DataBar-14", "Composite AB"),
	composite_c			( 144, "", "Composite C"),
	tlc_39				( 145, "", "TLC 39"),
	uspost_net			( 146, "POSTNET US", "USPost Net"),
	uspost_net_2		( 146, "PostNet US", "USPost Net"),
	us_planet			( 147, "USPS PLANET", "US Planet"),
	us_planet_2			( 147, "Planet Code", "US Planet"),
	uk_postal			( 148, "UK Postal", "UK Postal"),
	japan_postal		( 149, "Japan Postal", "Japan Postal"),
	aust_postal			( 150, "Australia Post", "Aust. Postal"),
	aust_postal_2		( 150, "Australian Post", "Aust. Postal"),
	dutch_postal		( 151, "PostNL KIX-code", "Dutch Postal"),
	canada_postal		( 152, "", "Canada Postal"),
	chinese_2_of_5		( 153, "", "Chinese 2of5"),
	bookland_EAN		( 154, "", "Bookland EAN"),
	coupon				( 155, "", "Coupon"),
	korean_3_of_5		( 156, "Korean 3 of 5", "Korean 3of5"),
	us4_state			( 157, "USPS Intelligent Mail", "US4 State"),
	us4_state_fics		( 158, "", "US4 State FICS"),
	us_post_cb			( 159, "USPS 4CB", "US Post CB"),
	mesa				( 160, "", "MESA"),
	ocr					( 161, "", "OCR"),
	isbt                ( 162, "", "ISBT"),
	codablock			( 163, "Codablock", "Codablock"),
	straight_2_of_5		( 164, "", "Straight 2 of 5"),
    china_postal        ( 165, "", "China Postal"),
	korean_postal		( 166, "Korean 3 of 5", "Korean Postal"),
	telepen				( 167, "Telepen", "Telepen"),
	code_16k			( 168, "", "Code 16k"),
	posicode			( 169, "", "Posi-Code"),
	id_tag				( 171, "", "ID Tag"),
	label_45			( 172, "", "Label 45"),
	scale_data			( 252, "", "Scale Data"),
	mag_stripe			( 253, "", "Mag Stripe"),
	rfid				( 254, "", "RFID");

	private final int code;
	private final String name;
	private final String label;

	private BarcodeSymbologyLabel(int code, String name, String label) {
		this.code = code;
		this.name = name;
		this.label = label;
	}
	
	public String getName() {
		return name;
	}
	
	protected String getLabel() {
		return label;
	}
	
	/**
	 * Calls getName().equals(name) rather than name.equals(...), and every row's name is a
	 * non-null literal, so a null argument matches nothing and returns 0 instead of throwing.
	 * Matching is exact: "code39" gives 0 while "Code39" gives 40.
	 */
	public static int codeForName(String name) {
		int rc = 0;
		for(BarcodeSymbologyLabel sym : values()) {
			if(sym.getName().equals(name)) {
				rc = sym.code;
				break;
			}
		}
		return rc;
	}
	
	/**
	 * Uses the same scan as codeForName. For example, "Micro QR" yields "Micro QR Code", and a
	 * null or unlisted name yields the default text.
	 */
	public static String labelForName(String name) {
		for(BarcodeSymbologyLabel sym : values()) {
			if(sym.getName().equals(name)) {
				return sym.getLabel();
			}
		}
		return "Unknown Symbology";
	}
	
	
}
