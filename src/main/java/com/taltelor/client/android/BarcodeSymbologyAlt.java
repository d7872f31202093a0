/*
 * Maps numeric symbology ids to an alternateCode and a display label through a fixed table of enum
 * constants. The two static lookups, alternateCodeFor and labelFor, each scan values() in
 * declaration order and stop at the first constant whose symbologyId equals the argument, so the
 * table's order decides which row answers. Unmatched ids fall back to 0 or to the "Unknown
 * Symbology" text. No state is shared beyond the immutable constants.
 */
package com.taltelor.client.android;

public enum BarcodeSymbologyAlt {
	/**
	 * Arguments are alternateCode, symbologyId, label. Many rows use symbologyId 0, but undefined
	 * is declared first, so a lookup for 0 always lands here and never on those later rows.
	 */
	undefined				( 0, 0, "Unknown Symbology"),
	regular_plessey			( 8, 28, "MSI Plessey"),
	alpha_plessey			( 9, 0, "Alpha Plessey"),
	isbn_plessey			( 10, 0, "ISBN Plessey"),
	pure_plessey			( 11, 29, "Pure Plessey"),
	sain_plessey			( 12, 0, "Sains. Plessey"),
	UCC_EAN_128				( 15, 3, "UCC/EAN 128"),
	upcA					( 16, 10, "UPC A/E"),
	upcE					( 16, 9, "UPC A/E"),
	ean8					( 17, 7, "EAN 8/13"),
	ean13					( 17, 8, "EAN 8/13"),
	ean13_isbn				( 17, 11, "EAN 8/13"),
	upc_ean					( 18, 0, "UPC/EAN"),
	codabar					( 32, 16, "Codabar"),
	code3_of_9				( 40, 13, "Code 3 of 9"),
	code3_of_9_hibc			( 40, 42, "Code 3 of 9"),
	trioptic_39				( 41, 0, "Trioptic 39"),
	standard_2_of_5			( 48, 23, "All 2 of 5"),
	discrete_2_of_5			( 49, 0, "Discrete 2 of 5"),
	/**
	 * Three symbologyIds (17, 18, 19) collapse onto alternateCode 50: alternateCodeFor(18) returns
	 * 50 and labelFor(18) returns "Inter. 2 of 5". The original id cannot be recovered from the
	 * code alone.
	 */
	interleaved_2_of_5		( 50, 17, "Inter. 2 of 5"),
	interleaved_2_of_5_6	( 50, 18, "Inter. 2 of 5"),
	interleaved_2_of_5_14	( 50, 19, "Inter. 2 of 5"),
	industrial_2_of_5		( 51, 25, "Indus. 2 of 5"),
	matrix_2_of_5			( 52, 24, "Matrix 2 of 5"),
	iata_2_of_5				( 53, 0, "IATA 2 of 5"),
	code_11					( 56, 27, "Code 11"),
	code_128				( 64, 2, "Code 128"),
	code_128_aim			( 64, 4, "Code 128"),
	code_128_gs1			( 64, 5, "Code 128"),
	code_128_isbt			( 64, 6, "Code 128"),
	code_128_hibc			( 64, 41, "Code 128"),
	code_128_setup			( 64, 1, "Code 128"),
	RSS_14					( 76, 30, "RSS-14"),
	RSS_limited				( 77, 31, "RSS-14 Limited"),
	RSS_expanded			( 78, 32, "RSS-14 Expanded"),
	code_93					( 80, 14, "Code 93"),
	code_93i				( 80, 15, "Code 93"),
	code_49					( 82, 39, "Code 49"),
	ames					( 88, 0, "AMES Code"),
	pdf417					( 128, 256, "PDF417"),
	micro_pdf417			( 129, 257, "MicroPDF417"),
	micro_pdf417_hibc		( 129, 273, "MicroPDF417"),
	macro_pdf417			( 130, 0, "MacroPDF417"),
	micromacro_pdf417		( 131, 0, "MicroMacroPDF417"),
	maxicode				( 132, 262, "MaxiCode"),
	data_matrix				( 133, 261, "Data Matrix"),
	qr_code					( 134, 258, "QR Code"),
	qr_code_hibc			( 134, 274, "QR Code"),
	micro_qr_code			( 135, 259, "Micro QR Code"),
	aztec_code				( 136, 260, "Aztec Code"),
	aztec_code_hibc			( 136, 271, "Aztec Code"),
	multi_dimensional		( 137, 0, "Muli-Dimensional"),
	code_32					( 138, 35, "Code 32"),
	imager					( 139, 0, "Imager"),
	signature				( 140, 0, "Signature"),
	web_code				( 141, 0, "Web Code"),
	cue_code				( 142, 0, "Cue Code"),
	composite				( 143, 270, "Composite AB"),
	composite_a				( 143, 267, "Composite AB"),
	composite_b				( 143, 268, "Composite AB"),
	composite_c				( 144, 269, "Composite C"),
	tlc_39					( 145, 0, "TLC 39"),
	uspost_net				( 146, 512, "USPost Net"),
	us_planet				( 147, 515, "US Planet"),
	uk_postal				( 148, 0, "UK Postal"),
	japan_postal			( 149, 0, "Japan Postal"),
	aust_postal				( 150, 0, "Aust. Postal"),
	dutch_postal			( 151, 516, "Dutch Postal"),
	canada_postal			( 152, 0, "Canada Postal"),
	chinese_2_of_5			( 153, 22, "Chinese 2of5"),
	bookland_EAN			( 154, 0, "Bookland EAN"),
	coupon					( 155, 0, "Coupon"),
	korean_3_of_5			( 156, 0, "Korean 3of5"),
	us4_state				( 157, 0, "US4 State"),
	us4_state_fics			( 158, 0, "US4 State FICS"),
	us_post_cb				( 159, 0, "US Post CB"),
	mesa					( 160, 0, "MESA"),
	ocr						( 161, 0, "OCR"),
	isbt					( 162, 0, "ISBT"),
	codablock				( 163, 37, "Codablock"),
	codablock_a				( 163, 38, "Codablock"),
	straight_2_of_5			( 164, 0, "Straight 2 of 5"),
	china_postal			( 165, 0, "China Postal"),
	korean_postal			( 166, 0, "Korean Postal"),
	telepen					( 167, 33, "Telepen"),
	code_16k				( 168, 40, "Code 16k"),
	posicode				( 169, 0, "Posi-Code"),
	id_tag					( 171, 0, "ID Tag"),
	label_45				( 172, 0, "Label 45"),
	scale_data				( 252, 0, "Scale Data"),
	mag_stripe				( 253, 0, "Mag Stripe"),
	rfid					( 254, 0, "RFID");
	
	/**
	 * Read only inside alternateCodeFor; the enum exposes no getter for it.
	 */
	private final int alternateCode;
	private final int symbologyId;
	private final String label;

	private BarcodeSymbologyAlt(int alternateCode, int symbologyId, String label) {
		this.alternateCode = alternateCode;
		this.symbologyId = symbologyId;
		this.label = label;
	}

	public int getSymbologyId() {
		return symbologyId;
	}
	
	protected String getLabel() {
		return label;
	}
	
	/**
	 * Linear search over the constants on every call. The nonzero symbologyIds in this table are
	 * unique, so the result depends on declaration order only for id 0.
	 */
	public static int alternateCodeFor(int symbologyId) {
		// 0 doubles as the not-found result, and undefined is the only row with alternateCode 0,
		// so callers cannot tell an unknown id apart from id 0.
		int rc = 0;
		for(BarcodeSymbologyAlt sym : values()) {
			if(sym.getSymbologyId() == symbologyId) {
				rc = sym.alternateCode;
				break;
			}
		}
		return rc;
	}
	/**
	 * Uses the same scan as alternateCodeFor but returns the label. For example, labelFor(256)
	 * gives "PDF417", and labelFor(999) falls through to the default.
	 */
	public static String labelFor(int symbologyId) {
		for(BarcodeSymbologyAlt sym : values()) {
			if(sym.getSymbologyId() == symbologyId) {
				return sym.getLabel();
			}
		}
		return "Unknown Symbology";
	}
	
}
