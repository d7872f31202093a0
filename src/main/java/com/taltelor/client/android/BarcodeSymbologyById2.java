/*
 * Maps numeric symbology ids to an alternateCode and a display label, using a table laid out like
 * BarcodeSymbologyAlt but with a different id numbering. alternateCodeFor and labelFor each walk
 * values() in declaration order and return data from the first constant whose symbologyId matches.
 * With no match they fall back to 0 or "Unknown Symbology". The immutable constants are the only
 * state.
 */
package com.taltelor.client.android;

public enum BarcodeSymbologyById2 {
	/**
	 * Arguments are alternateCode, symbologyId, label. scale_data, mag_stripe and rfid also use
	 * symbologyId 0, but undefined comes first and wins every lookup for 0.
	 */
	undefined		( 0, 0, "Unknown Symbology"),
	code3_of_9		( 40,  1, "Code 3 of 9"),
	codabar			( 32,  2, "Codabar"),
	code_128		( 64,  3, "Code 128"),
	discrete_2_of_5	( 49,  4, "Discrete 2 of 5"),
	iata_2_of_5		( 53,  5, "IATA 2 of 5"),
	interleaved_2_of_5( 50,  6, "Inter. 2 of 5"),
	code_93			( 80,  7, "Code 93"),
	upcA			( 16,  8, "UPC A/E"),
	upcE			( 16,  9, "UPC A/E"),
	ean8			( 17, 10, "EAN 8/13"),
	ean13			( 17, 11, "EAN 8/13"),
	code_11			( 56, 12, "Code 11"),
	code_49			( 82, 13, "Code 49"),
	regular_plessey	( 8, 14, "MSI Plessey"),
	UCC_EAN_128		( 15, 15, "UPC/EAN 128"),
	upc_ean			( 16, 16, "UPC A/E"),
	pdf417			( 128, 17, "PDF417"),
	code_16k		( 168, 18, "Code 16k"),
	code39Full		( 39, 19, "Code 39 Full ASCII"),
	upcD			( 18, 20, "UPC-D"),
	trioptic_39		( 41, 21, "Trioptic 39"),
	bookland_EAN	( 154, 22, "Bookland EAN"),
	coupon			( 155, 23, "Coupon"),
	nw7				( 32, 24, "NW-7 Codabar"),
	isbt            ( 162, 25, "ISBT"),
	micro_pdf417     ( 129, 26, "MicroPDF417"),
	data_matrix      ( 133, 27, "Data Matrix"),
	qr_code          ( 134, 28, "QR Code"),
	microPDF_CCA     ( 129, 29, "Micro PDF CCA"),
	uspost_net       ( 146, 30, "USPost Net"),
	us_planet        ( 147, 31, "US Planet"),
	code_32			 ( 138, 32, "Code 32"),
	isbt_128         ( 162, 33, "ISBT-128 Con"),
	japan_postal	( 149, 34, "Japan Postal"),
	aust_postal		( 150, 35, "Aust. Postal"),
	dutch_postal	( 151, 36, "Dutch Postal"),
	maxicode		( 132, 37, "MaxiCode"),
	canada_postal	( 152, 38, "Canada Postal"),
	uk_postal		( 148, 39, "UK Postal"),
	macro_pdf417	( 130, 40, "MacroPDF417"),
	macro_qr_code	( 135, 41, "Macro/Micro QR"),
	micro_qr_code	( 135, 44, "Macro/Micro QR"), // note: matching code with Macro QR
	aztec_code		( 136, 45, "Aztec Code"),
	aztec_code1		( 136, 46, "Aztec Rune"),
	RSS_14			( 76, 48, "RSS-14"),
	RSS_limited		( 77, 49, "RSS-14 Limited"),
	RSS_expanded	( 78, 50, "RSS-14 Expanded"),
	us_post_cb      ( 159, 52, "US Post CB"),
	us4_state		( 157, 53, "US4 State"),
	/**
	 * issn, scanlet and hanxin carry alternateCode 0. So alternateCodeFor(54) returns 0, just as
	 * an unmatched id does, while labelFor(54) still returns "ISSN".
	 */
	issn            ( 0, 54, "ISSN"),
	scanlet         ( 0, 55, "Scanlet"),
	cue_code        ( 142, 56, "Cue Code"),
	matrix_2_of_5	( 52, 57, "Matrix 2 of 5"),
	/**
	 * Supplement and composite variants reuse their base alternateCode. For example, ids 72, 73
	 * and 80 all yield 16, and ids 74 and 75 yield 17.
	 */
	upcA_2Supp		( 16, 72, "UPC-A + 2 Suppl"),
	upcE0_2Supp		( 16, 73, "UPC-E0 + 2 Suppl"),
	ean8_2Supp		( 17, 74, "EAN-8 + 2 Suppl"),
	ean13_2Supp		( 17, 75, "EAN-13 + 2 Suppl"),
	upcE1_2Supp		( 16, 80, "UPC-E1 + 2 Suppl"),
	cca_ean128		( 15, 81, "CCA EAN-128"),
	cca_ean13		( 17, 82, "CCA EAN-13"),
	cca_ean8		( 17, 83, "CCA EAN-8"),
	cca_gs1_exp     ( 78, 84, "CCA GS1 Databar Expanded"),
	cca_gs1_lim     ( 77, 85, "CCA GS1 Databar Limited"),
	cca_gs1_14      ( 76, 86, "CCA GS1 Databar-14"),
	cca_upcA		( 16, 87, "CCA UPC-A"),
	cca_upcE		( 16, 88, "CCA UPC-E"),
	ccc_ean128		( 15, 89, "CCC EAN-128"),
	tlc_39			( 145, 90, "TLC 39"),
	ccb_ean128		( 15, 97, "CCB EAN-128"),
	ccb_ean13		( 17, 98, "CCB EAN-13"),
	ccb_ean8		( 17, 99, "CCB EAN-8"),
	ccb_gs1_exp     ( 78, 100, "CCB GS1 Databar Expanded"),
	ccb_gs1_lim     ( 77, 101, "CCB GS1 Databar Limited"),
	ccb_gs1_14      ( 76, 102, "CCB GS1 Databar-14"),
	ccb_upcA		( 16, 103, "CCB UPC-A"),
	ccb_upcE		( 16, 104, "CCB UPC-E"),
	signature       ( 140, 105, "Signature"),
	chinese_2_of_5	( 153, 114, "Chinese 2of5"),
	korean_3_of_5	( 156, 115, "Korean 3of5"),
	upcA_5Supp		( 16, 136, "UPC-A + 5 Suppl"),
	upcE0_5Supp		( 16, 137, "UPC-E0 + 5 Suppl"),
	ean8_5Supp		( 17, 138, "EAN-8 + 5 Suppl"),
	ean13_5Supp		( 17, 139, "EAN-13 + 5 Suppl"),
	upcE1_5Supp		( 16, 144, "UPC-E1 + 5 Suppl"),
	micromacro_pdf417( 131, 154, "MicroMacroPDF417"),	
	gs1_databar		( 155, 180, "GS1 Databar Coupon"),
	hanxin          ( 0, 183, "Han Xin"),
	scale_data		( 252, 0, "Scale Data"),
	mag_stripe		( 253, 0, "Mag Stripe"),
	rfid			( 254, 0, "RFID");
	
	private final int alternateCode;
	private final int symbologyId;
	private final String label;
	
	private BarcodeSymbologyById2(int alternateCode,  int symbologyId, String label) {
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
	 * Linear scan on every call. The nonzero symbologyIds here are unique, so only id 0 depends on
	 * order. A result of 0 means either no match or a row whose alternateCode is 0.
	 */
	public static int alternateCodeFor(int symbologyId) {
		int rc = 0;
		for(BarcodeSymbologyById2 sym : values()) {
			if(sym.getSymbologyId() == symbologyId) {
				rc = sym.alternateCode;
				break;
			}
		}
		return rc;
	}
	/**
	 * Returns the label of the matching row. For example, labelFor(41) and labelFor(44) both give
	 * "Macro/Micro QR", and an id absent from the table, such as 42, gives the default.
	 */
	public static String labelFor(int symbologyId) {
		for(BarcodeSymbologyById2 sym : values()) {
			if(sym.getSymbologyId() == symbologyId) {
				return sym.getLabel();
			}
		}
		return "Unknown Symbology"; 
	}

}
