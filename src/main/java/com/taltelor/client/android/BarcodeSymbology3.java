/*
 * Maps integer symbology ids to broader type codes and display descriptions through a constant
 * table. Both lookups scan the table in declaration order and stop at the first entry whose id
 * matches. Ids in the table are distinct, but type codes repeat, so several ids fall onto one type
 * code (ids 8, 9, 16, 72, 73 and 80 all give 16) and no reverse lookup exists. Neither lookup
 * throws: an id that is not in the table yields 0 or "Unknown Symbology".
 */
package com.taltelor.client.android;

/**
 * Maps symbology IDs to type codes and descriptions.
 */
public enum BarcodeSymbology3 {
	/**
	 * Id 0 is a real entry whose type code and text equal the not-found results, so neither lookup
	 * can tell id 0 from an id that is absent.
	 */
	undefined       (0,  0, "Unknown Symbology"),

	code3_of_9      (40, 1, "Code 3 of 9"),
	codabar         (32, 2, "Codabar"),
	code_128        (64, 3, "Code 128"),
	discrete_2_of_5 (49, 4, "Discrete 2 of 5"),
	iata_2_of_5     (53, 5, "IATA 2 of 5"),
	interleaved_2_of_5 (50, 6, "Inter. 2 of 5"),
	code_93         (80, 7, "Code 93"),
	/**
	 * Related ids share one description, so describeSymbology(8) and describeSymbology(9) both
	 * return "UPC A/E".
	 */
	upcA            (16, 8, "UPC A/E"),
	upcE            (16, 9, "UPC A/E"),
	ean8            (17,10, "EAN 8/13"),
	ean13           (17,11, "EAN 8/13"),
	code_11         (56,12, "Code 11"),
	regular_plessey (8, 14, "MSI Plessey"),
	UCC_EAN_128     (15,15, "UCC/EAN 128"),
	upcE1           (16,16, "UPCE1"),
	pdf417          (128,17, "PDF417"),
	full_ascii39    (39,19, "Code 39 Full Ascii"),
	trioptic_39     (41,21, "Trioptic 39"),
	bookland_EAN    (154,22,"Bookland EAN"),
	coupon          (155,23,"Coupon"),
	isbt            (162,25,"ISBT"),
	micro_pdf417    (129,26,"MicroPDF417"),
	data_matrix     (133,27,"Data Matrix"),
	qr_code         (134,28,"QR Code"),

	uspost_net      (146, 30, "USPost Net"),
	us_planet       (147, 31, "US Planet"),
	code_32         (138, 32, "Code 32"),
	/**
	 * Shares type code 162 and the text "ISBT" with isbt; only its id 33 differs, so ids 25 and 33
	 * give identical results.
	 */
	isbt_concat     (162, 33, "ISBT"),
	japan_postal    (149, 34, "Japan Postal"),
	aust_postal     (150, 35, "Aust. Postal"),

	dutch_postal    (151, 36, "Dutch Postal"),
	maxicode        (132, 37, "MaxiCode"),
	canada_postal   (152, 38, "Canada Postal"),
	uk_postal       (148, 39, "UK Postal"),
	macro_pdf417    (130, 40, "MacroPDF417"),
	RSS_14          (76,  48, "RSS-14"),
	RSS_limited     (77,  49, "RSS-14 Limited"),
	RSS_expanded    (78,  50, "RSS-14 Expanded"),
	/**
	 * parm_fnc3 and multi_packet carry type code 0, so toTypeCode returns the same value for them
	 * as for an unmatched id.
	 */
	parm_fnc3       (0, 51, "Parm FNC3"),
	web_code        (141, 55, "Web Code"),
	cue_code        (142, 56, "Cue Code"),

    // Composite
    upcA_2          (16,    72, "UPCA + 2"),
    upcE_2          (16,    73, "UPCE + 2"),
    ean_8_2         (17,    74, "EAN8 + 2"),
    ean_13_2        (17,    75, "EAN13 + 2"),
    upcE1_2         (16,    80, "UPCE1 + 2"),
    comp_A_EAN128   (15,    81, "GS1 CC-A EAN128"),
    comp_A_EAN13    (17,    82, "GS1 CC-A EAN13"),
    comp_A_EAN8     (17,    83, "GS1 CC-A EAN8"),
    comp_A_RSS_EXP  (78,    84, "GS1 CC-A RSS_EXP"),
    comp_A_RSS_LTD  (77,    85, "GS1 CC-A RSS_LTD"),
    comp_A_RSS_14   (76,    86, "GS1 CC-A RSS-14"),
    comp_A_UPCA     (16,    87, "GS1 CC-A UPCA"),
    comp_A_UPCE     (16,    88, "GS1 CC-A UPCE"),
    comp_C_EAN128   (15,    89, "GS1 CC-C EAN128"),
    tlc_39          (145,   90, "TLC 39"),

    comp_B_EAN128   (15,    97, "GS1 CC-B EAN128"),
    comp_B_EAN13    (17,    98, "GS1 CC-B EAN13"),
    comp_B_EAN8     (17,    99, "GS1 CC-B EAN8"),
    comp_B_RSS_EXP  (78,    100, "GS1 CC-B RSS_EXP"),
    comp_B_RSS_LTD  (77,    101, "GS1 CC-B RSS_LTD"),
    comp_B_RSS_14   (76,    102, "GS1 CC-B RSS-14"),
    comp_B_UPCA     (16,    103, "GS1 CC-B UPCA"),
    comp_B_UPCE     (16,    104, "GS1 CC-B UPCE"),

    upcA_5          (16,    136, "UPCA + 5"),
    upcE_5          (16,    137, "UPCE + 5"),
    ean_8_5         (17,    138, "EAN8 + 5"),
    ean_13_5        (17,    139, "EAN13 + 5"),
    upcE1_5         (16,    144, "UPCE1 + 5"),

    multi_packet    (0,     153, "Multipacket"),
    micromacro_pdf417 (131, 154, "MicroMacroPDF417"),

    /**
     * The id -1 entry reproduces the not-found results, so -1 gives 0 and "Unknown Symbology" by
     * matching rather than through the defaults.
     */
    unknown         (0,     -1,  "Unknown Symbology");

    private final String description;
	private final int symbologyId;
	private final int typeCode;

    /**
     * <b>Symbology Id</b>
     *
     * @param typeCode integer type code
     * @param id 	integer symbology identifier
     * @param description textual description
     */
	BarcodeSymbology3(int typeCode, int id, String description) {
	    // Arguments arrive as type code first and id second, so code_128 (64, 3, ...) has type
	    // code 64 and id 3; new entries must keep this order.
	    this.typeCode = typeCode;
	    this.symbologyId = id;
	    this.description = description;
	}


    /**
     * Get the type code for a symbology Id.
     *
     * @param symbologyId integer symbology Id
     * @return integer type code, 0 if not found
     */
	public static int toTypeCode(int symbologyId){
        // Returned when no entry matches: toTypeCode(13) finds nothing and gives 0, while
        // toTypeCode(3) stops at code_128 and gives 64.
        int results = 0;
        BarcodeSymbology3[] codes = BarcodeSymbology3.values();
        for(BarcodeSymbology3 c : codes){
            if (c.getSymbologyId() == symbologyId){
                results = c.typeCode;
                break;
            }
        }

        return results;
    }


    /**
     * Get the symbology description given its symbology Id
     *
     * @param symbologyId integer symbology Id.
     * @return description string.
     */
	public static String describeSymbology(int symbologyId){
	    // Returned when no entry matches: describeSymbology(100) stops at comp_B_RSS_EXP and gives
	    // "GS1 CC-B RSS_EXP", while describeSymbology(13) keeps this string.
	    String results = "Unknown Symbology";
	    BarcodeSymbology3[] symbologies = BarcodeSymbology3.values();

	    for(BarcodeSymbology3 sym: symbologies){
            if (sym.getSymbologyId() == symbologyId){
                results = sym.getDescription();
                break;
            }
        }

	    return results;
    }


    /**
     * Get symbology Id
     *
     * @return integer symbology id
     */
	public int getSymbologyId(){
        return symbologyId;
    }


    /**
     * Get symbology description
     *
     * @return String symbology description
     */
	protected String getDescription(){
        return description;
    }
}
