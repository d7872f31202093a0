/*
 * Translates lowercase symbology name strings into a numeric code and a display label. codeForName
 * and labelForName scan values() in declaration order, compare each constant's name with the
 * argument by exact, case-sensitive String.equals, and return from the first match. With no match
 * they give 0 or "Unknown Symbology". The immutable constants are the only state.
 */
package com.taltelor.client.android;

public enum BarcodeSymbologyName {
	/**
	 * Arguments are code, name, label. The non-empty names in this table are all distinct, so for
	 * those names the lookup result does not depend on declaration order.
	 */
	undefined				( 0, "unknown", "Unknown Symbology"),
	regular_plessey				( 8, "msi", "MSI Plessey"),
	alpha_plessey				( 9, "", "Alpha Plessey"),
	isbn_plessey				( 10, "", "ISBN Plessey"),
	pure_plessey		( 11, "plesseycode", "Pure Plessey"),
	sain_plessey				( 12, "", "Sains. Plessey"),
	UCC_EAN_128				( 15, "ean128", "UCC/EAN 128"),
	upcA					( 16, "upca", "UPC A/E"),
	/**
	 * upca and upce0 both resolve to code 16 and label "UPC A/E", so the result does not say which
	 * variant was named.
	 */
	upcE					( 16, "upce0", "UPC A/E"),
	ean8					( 17, "ean8", "EAN 8/13"),
	ean13					( 17, "ean13", "EAN 8/13"),
	upc_ean			( 18, "ean_upc", "UPC/EAN"),
	codabar				( 32, "codabar", "Codabar"),
	code3_of_9				( 40, "code39", "Code 3 of 9"),
	trioptic_39				( 41, "triopticcode39", "Trioptic 39"),
	standard_2_of_5			( 48, "", "All 2 of 5"),
	discrete_2_of_5			( 49, "discrete2of5", "Discrete 2 of 5"),
	interleaved_2_of_5		( 50, "interleaved2of5", "Inter. 2 of 5"),
    industrial_2_of_5       ( 51, "", "Indus. 2 of 5"),
	matrix_2_of_5			( 52, "matrix2of5", "Matrix 2 of 5"),
	iata_2_of_5				( 53, "iata2of5", "IATA 2 of 5"),
	code_11					( 56, "code11", "Code 11"),
	code_128				( 64, "code128", "Code 128"),
	RSS_14					( 76, "rss14", "RSS-14"),
	RSS_limited				( 77, "rsslimited", "RSS-14 Limited"),
	RSS_expanded			( 78, "rssexpanded", "RSS-14 Expanded"),
	code_93					( 80, "code93", "Code 93"),
	code_49					( 82, "code49", "Code 49"), 
	ames					( 88, "", "AMES Code"),
	pdf417					( 128, "pdf417", "PDF417"),
	micro_pdf417			( 129, "micropdf", "MicroPDF417"),
	macro_pdf417			( 130, "macropdf", "MacroPDF417"),
	micromacro_pdf417		( 131, "macromicropdf", "MicroMacroPDF417"),
	maxicode				( 132, "maxicode", "MaxiCode"),
	data_matrix				( 133, "datamatrix", "Data Matrix"),
	qr_code					( 134, "qrcode", "QR Code"),
	 micro_qr_code			( 135, "microqrcode", "Micro QR Code"),
	aztec_code				( 136, "aztec", "Aztec Code"),
	multi_dimensional		( 137, "", "Muli-Dimensional"),
	code_32					( 138, "code32", "Code 32"),
	imager					( 139, "", "Imager"),
	signature       		( 140, "signaturecapture", "Signature"),
	web_code					( 141, "", "Web Code"),
	cue_code					( 142, "", "Cue Code"),
	composite_ab			( 143, "", "Composite AB"),
	composite_c				( 144, "", "Composite C"),
	tlc_39					( 145, "tlc39", "TLC 39"),
	uspost_net				( 146, "postnet", "USPost Net"),
	us_planet				( 147, "planet", "US Planet"),
	/**
	 * Names need not resemble the label: "bpo" resolves to 148 and "UK Postal".
	 */
	uk_postal				( 148, "bpo", "UK Postal"),
	japan_postal			( 149, "japanpost", "Japan Postal"),
	aust_postal				( 150, "australiapost", "Aust. Postal"),
	dutch_postal			( 151, "dutchpost", "Dutch Postal"),
	canada_postal			( 152, "canadapost", "Canada Postal"),
	chinese_2_of_5			( 153, "chinese2of5", "Chinese 2of5"),
	bookland_EAN			( 154, "booklandean", "Bookland EAN"),
	coupon					( 155, "couponcode", "Coupon"),
	korean_3_of_5			( 156, "", "Korean 3of5"),
	us4_state				( 157, "", "US4 State"),
	us4_state_fics			( 158, "", "US4 State FICS"), 
	us_post_cb				( 159, "usps4cb", "US Post CB"),
	mesa					( 160, "", "MESA"),
	ocr						( 161, "", "OCR"),
    isbt		( 162, "isbt128", "ISBT"),
	codablock				( 163, "codablock", "Codablock"),
	straight_2_of_5			( 164, "", "Straight 2 of 5"),
    china_postal		( 165, "", "China Postal"),
	korean_postal			( 166, "koreanpost", "Korean Postal"),
	telepen					( 167, "telepen", "Telepen"),
	code_16k				( 168, "code16k", "Code 16k"),
	posicode				( 169, "", "Posi-Code"),
	id_tag					( 171, "", "ID Tag"),
	label_45				( 172, "", "Label 45"),
	scale_data				( 252, "", "Scale Data"),
	mag_stripe				( 253, "", "Mag Stripe"),
	rfid					( 254, "", "RFID");	

	/**
	 * Read only through codeForName; no getter exposes it.
	 */
	private final int code;
	private final String name;
	private final String label;

	private BarcodeSymbologyName(int code, String name, String label) {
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
	 * A null argument returns 0 rather than throwing, because equals is invoked on each row's
	 * non-null name. "unknown" also returns 0, the same as a name absent from the table. "UPCE0"
	 * returns 0 too, since case must match.
	 */
	public static int codeForName(String name) {
		int rc = 0;
		for(BarcodeSymbologyName sym : values()) {
			if(sym.getName().equals(name)) {
				rc = sym.code;
				break;
			}
		}
		return rc;
	}
	
	/**
	 * Label counterpart of codeForName, using the same scan. For example, "couponcode" gives
	 * "Coupon", while "coupon" gives the default.
	 */
	public static String labelForName(String name) {
		for(BarcodeSymbologyName sym : values()) {
			if(sym.getName().equals(name)) {
				return sym.getLabel();
			}
		}
		return "Unknown Symbology";
	}

}
