/*
 * Relates barcode symbologies across several numbering schemes: a type code, a device-specific
 * code, an SDK symbology id and a description. toSymbology converts a device code straight to an
 * SDK symbology id through a fixed switch that never reads the table, so editing entries does not
 * change its results. typeFromDeviceCode and describeDeviceCode scan the table in declaration
 * order. They ask each entry for its code through getSymbologyCode, whose selector argument picks
 * the device-code or SDK-id column, and they return the first match. Where entries share a code,
 * declaration order decides the result, and a code that matches no entry yields 0 or "Unknown
 * Symbology".
 */
package com.taltelor.client.android;

import android.device.scanner.configuration.Symbology;

/**
 * Scanner symbologies.
 *
 * Contains mapping between type codes, device codes, SDK symbology ids and descriptions.
 */
public enum ScannerSymbology {
    /**
     * Listed first with every code 0, so a lookup for code 0 stops here before any other
     * zero-coded entry. It returns type 0 and "Unknown Symbology", the same as not found.
     */
    undefined       (0, 0, 0, "Unknown Symbology", 0),

    regular_plessey (8,  103, 14,        "MSI Plessey", 14),
    alpha_plessey   (9,  0, 0, "Alpha Plessey", 0),
    isbn_plessey    (10, 0, 0, "ISBN Plessey", 0),
    pure_plessey    (11, 110, 0, "Pure Plessey", 0),
    sain_plessey    (12,0, 0, "Sains. Plessey", 0),
    /**
     * Entries built from Symbology constants call toInt() while this enum initializes, so the SDK
     * class must be loadable before any constant here is first used.
     */
    UCC_EAN_128     (15,73, Symbology.GS1_128.toInt(), "UCC/EAN 128", 15),

    /**
     * upcA and coupon both have device code 99. With a device-code selector, 99 resolves to upcA
     * (type 16, "UPC A/E") because it is declared earlier.
     */
    upcA            (16,99, Symbology.UPCA.toInt(), "UPC A/E", 8),
    upcE            (16,69, Symbology.UPCE.toInt(), "UPC A/E", 9),
    ean8            (17,68, Symbology.EAN8.toInt(), "EAN 8/13", 10),
    ean13           (17,100, Symbology.EAN13.toInt(), "EAN 8/13", 11),
    upc_ean         (18, 0, 16, "UPC/EAN", 16),

    codabar         (32, 97,        Symbology.CODABAR.toInt(), "Codabar", 2),
    code3_of_9      (40, 98,        Symbology.CODE39.toInt(), "Code 3 of 9", 1),
    trioptic_39     (41, 61,        Symbology.TRIOPTIC.toInt(), "Trioptic 39", 21),
    dot_code        (0,  0,         Symbology.DOTCODE.toInt(), "Dot Code", 0),

    standard_2_of_5 (48, 0, 0, "All 2 of 5", 0),
    discrete_2_of_5 (49, 0,         Symbology.DISCRETE25.toInt(), "Discrete 2 of 5", 4),
    interleaved_2_of_5 (50, 101,         Symbology.INTERLEAVED25.toInt(), "Inter. 2 of 5", 6),
    industrial_2_of_5 (51, 0, 0, "Indus. 2 of 5", 0),

    matrix_2_of_5   (52, 109,         Symbology.MATRIX25.toInt(), "Matrix 2 of 5", 57),
    /**
     * Device code 102 also appears on straight_2_of_5. iata_2_of_5 comes first, so
     * typeFromDeviceCode(3, 102) returns 53.
     */
    iata_2_of_5     (53, 102, 5, "IATA 2 of 5", 5),
    code_11         (56, 104,         Symbology.CODE11.toInt(), "Code 11", 12),
    /**
     * Device code 106 also appears on isbt. code_128 is earlier, so describeDeviceCode(5, 106)
     * returns "Code 128" and never "ISBT".
     */
    code_128        (64, 106,         Symbology.CODE128.toInt(), "Code 128", 3),

    RSS_14          (76,  121, 48, "RSS-14", 48),
    RSS_limited     (77,  123, 49, "RSS-14 Limited", 49),
    RSS_expanded    (78,  125, 50, "RSS-14 Expanded", 50),
    code_93         (80, 105,         Symbology.CODE93.toInt(), "Code 93", 7),

    code_49         (82, 108, 13, "Code 49", 13),
    ames            (88, 0, 0, "AMES Code", 0),

    pdf417          (128,114,  Symbology.PDF417.toInt(),  "PDF417", 17),

    micro_pdf417    (129, 82, Symbology.MICROPDF417.toInt(),  "MicroPDF417", 26),
    macro_pdf417    (130, 0, 40, "MacroPDF417", 40),

    micromacro_pdf417 (131, 0, 154, "MicroMacroPDF417", 154),
    maxicode        (132, 120, Symbology.MAXICODE.toInt(), "MaxiCode", 37),
    data_matrix     (133, 119, Symbology.DATAMATRIX.toInt(), "Data Matrix", 27),
    qr_code         (134, 115, Symbology.QRCODE.toInt(),  "QR Code", 28),

    micro_qr_code   (135, 0, 44, "Micro QR Code", 44),
    aztec_code      (136, 122,  Symbology.AZTEC.toInt(), "Aztec Code", 45),
    multi_dimensional (137, 0, 0, "Muli-Dimensional", 0),
    code_32         (138, 60, Symbology.CODE32.toInt(),    "Code 32", 32),

    imager          (139, 0, 0, "Imager", 0),
    signature       (140, 0, 105, "Signature", 105),
    web_code        (141, 0, 0, "Web Code", 0),
    cue_code        (142, 0, 56, "Cue Code", 56),

    composite_ab    (143, 0, Symbology.COMPOSITE_CC_AB.toInt(), "Composite AB", 0),
    composite_c     (144, 0, Symbology.COMPOSITE_CC_C.toInt(), "Composite C", 0),

    uspost_net      (146, 80, 30, "USPost Net", 30),
    us_planet       (147, 76,         Symbology.POSTAL_PLANET.toInt(), "US Planet", 31),

    uk_postal       (148, 66, 39, "UK Postal", 39),
    japan_postal    (149, 74,         Symbology.POSTAL_JAPAN.toInt(), "Japan Postal", 34),
    aust_postal     (150, 65,         Symbology.POSTAL_AUSTRALIAN.toInt(), "Aust. Postal", 35),

    dutch_postal    (151, 75,         Symbology.POSTAL_KIX.toInt(), "Dutch Postal", 36),
    canada_postal   (152, 67, 38, "Canada Postal", 38),
    chinese_2_of_5  (153, 81, Symbology.CHINESE25.toInt(), "Chinese 2of5", 114),
    bookland_EAN    (154, 0, 22, "Bookland EAN", 22),

    coupon          (155, 99, 23, "Coupon", 23),
    korean_3_of_5   (156, 63, 115, "Korean 3of5", 115),
    us4_state       (157, 0, Symbology.POSTAL_4STATE.toInt(), "US4 State", 53),

    us4_state_fics  (158, 0, Symbology.POSTAL_UPUFICS.toInt(), "US4 State FICS", 0),
    us_post_cb      (159, 77, 52, "US Post CB", 52),
    mesa            (160, 0, 0, "MESA", 0),
    ocr             (161, 79, 0, "OCR", 0),

    isbt            (162, 106, 25, "ISBT", 25),
    codablock       (163, 113, 0, "Codablock", 0),
    straight_2_of_5 (164, 102, 0, "Straight 2 of 5", 0),
    china_postal    (165, 0, 0, "China Postal", 0),

    korean_postal   (166, 0, 0, "Korean Postal", 0),
    telepen         (167, 116, 0, "Telepen", 0),
    code_16k        (168, 111, 18, "Code 16k", 18),
    posicode        (169, 87, 0, "Posi-Code", 0),

    id_tag          (171, 78, 0, "ID Tag", 0),
    label_45        (172, 62, 0, "Label 45", 0),
    scale_data      (252, 0, 0, "Scale Data", 0),
    mag_stripe      (253, 0, 0, "Mag Stripe", 0),
    rfid            (254, 0, 0, "RFID", 0);


    private final int typeCode;
    /**
     * Searched only when the selector given to getSymbologyCode is 3, 5, 6 or 8. Entries holding 0
     * here can match only code 0, which undefined claims first.
     */
    private final int deviceCode;
    /**
     * Searched for every selector other than 3, 5, 6 and 8. Entries holding 0 here likewise lose
     * code 0 to undefined.
     */
    private final int sdkSymbology;
    private final int aimCode;
    private final String description;

    /**
     * Arguments arrive as type code, device code, SDK id, description and then the last int, an
     * order that differs from the field order, so new entries must follow the argument order.
     */
    ScannerSymbology(int typeCode, int deviceCode, int sdkSymbology, String description, int aim) {
        this.typeCode = typeCode;
        this.deviceCode = deviceCode;
        this.sdkSymbology = sdkSymbology;
        this.aimCode = aim;
        this.description = description;
    }


    /**
     * Convert a device specific code and return its symbology Id used by SDK
     *
     * @param code 	device specific code 
	 * @return symbology Id
     */
    public static int toSymbology(int code){
        int sdkSymbology;

        // Several device codes collapse onto one SDK id: eight codes (63, 67, 84, 87, 97, 111,
        // 113, 116) give CODABAR, and both 78 and 102 give DISCRETE25.
        switch(code){
            case    63:
            case    67:
            case    84:
            case    87:
            case    97:
            case    111:
            case    113:
            case    116:
                sdkSymbology = Symbology.CODABAR.toInt();
                break;
            case    60:
                sdkSymbology = Symbology.CODE32.toInt();
                break;
            case    61:
                sdkSymbology = Symbology.TRIOPTIC.toInt();
                break;

            case    65:
                sdkSymbology = Symbology.POSTAL_AUSTRALIAN.toInt();
                break;

            case    66:
                sdkSymbology = Symbology.POSTAL_ROYALMAIL.toInt();
                break;

            case    68:
                sdkSymbology = Symbology.EAN8.toInt();
                break;
			
            case    69:
                sdkSymbology = Symbology.UPCE.toInt();
                break;

            case    72:
                sdkSymbology = Symbology.HANXIN.toInt();
                break;

            case    73:
                sdkSymbology = Symbology.GS1_128.toInt();
                break;

            case    74:
                sdkSymbology = Symbology.POSTAL_JAPAN.toInt();
                break;

            case    75:
                sdkSymbology = Symbology.POSTAL_UPUFICS.toInt();
                break;

            case    76:
                sdkSymbology = Symbology.POSTAL_PLANET.toInt();
                break;

            case    77:
                sdkSymbology = Symbology.POSTAL_4STATE.toInt();
                break;
			
            case    78:
                sdkSymbology = Symbology.DISCRETE25.toInt();
                break;

            case    80:
                sdkSymbology = Symbology.POSTAL_POSTNET.toInt();
                break;

            case    81:
                sdkSymbology = Symbology.CHINESE25.toInt();
                break;

            case    82:
                sdkSymbology = Symbology.MICROPDF417.toInt();
                break;

            case    98:
                sdkSymbology = Symbology.CODE39.toInt();
                break;

            case    99:
                sdkSymbology = Symbology.UPCA.toInt();
                break;

            case    100:
                sdkSymbology = Symbology.EAN13.toInt();
                break;

            case    101:
                sdkSymbology = Symbology.INTERLEAVED25.toInt();
                break;

            case    102:
                sdkSymbology = Symbology.DISCRETE25.toInt();
                break;

            case    103:
                sdkSymbology = Symbology.MSI.toInt();
                break;

            case    104:
                sdkSymbology = Symbology.CODE11.toInt();
                break;

            case    105:
                sdkSymbology = Symbology.CODE93.toInt();
                break;

            case    106:
                sdkSymbology = Symbology.CODE128.toInt();
                break;

            case    109:
                sdkSymbology = Symbology.MATRIX25.toInt();
                break;

            case    114:
                sdkSymbology = Symbology.PDF417.toInt();
                break;

            case    115:
                sdkSymbology = Symbology.QRCODE.toInt();
                break;

            case    119:
                sdkSymbology = Symbology.DATAMATRIX.toInt();
                break;

            case    120:
                sdkSymbology = Symbology.MAXICODE.toInt();
                break;

            case    121:
                sdkSymbology = Symbology.GS1_14.toInt();
                break;
			
            case    122:
                sdkSymbology = Symbology.AZTEC.toInt();
                break;

            // Any code not listed, including 0 and negative values, gives the integer of
            // Symbology.NONE instead of throwing.
            default:
                sdkSymbology = Symbology.NONE.toInt();
                break;
        }

        return sdkSymbology;
    }


    /**
     * Get the type code for a scanner code
     *
     * @param symbology integer symbology id
     * @param code scanner code
	 * @return integer type code, 0 if not found
     */
    public static int typeFromDeviceCode(int symbology, int code){

        int results;
        ScannerSymbology[] symbologies = ScannerSymbology.values();

        // Returned when no entry matches the code in the chosen column.
        results = 0;

        // The selector decides which column is compared for every entry. For example,
        // typeFromDeviceCode(8, 65) compares device codes, stops at aust_postal and returns 150.
        for(ScannerSymbology sym: symbologies){
            if (sym.getSymbologyCode(symbology) == code){
                results = sym.typeCode;
                break;
            }
        }

        return results;
    }


    /**
     * Get symbology description
     *
     * @param symbology integer symbology id
     * @param code scanner code
	 * @return description String
     */
    public static String describeDeviceCode(int symbology, int code){
        String results;
        ScannerSymbology[] symbologies = ScannerSymbology.values();

        // Returned when no entry matches, and also for code 0, because undefined matches 0 first
        // and carries this same text.
        results = "Unknown Symbology";

        for(ScannerSymbology sym: symbologies){
            // Uses the same first-match rule as typeFromDeviceCode, so for any selector and code
            // the description and the type code come from the same entry.
            if (sym.getSymbologyCode(symbology) == code){
                results = sym.getDescription();
                break;
            }
        }

        return results;
    }

    /**
     * Get symbology description
     *
     * @return description String
     */
    protected String getDescription(){
        return description;
    }

  /**
	 * Get symbology code; for symbology ids 3, 5, 6 and 8 this is the device code,
	 * otherwise the SDK symbology id.
	 *
	 * @param symbology integer symbology id
	 * @return int scanner code
	 */
	public int getSymbologyCode(int symbology){
        // Starts from the SDK id and switches to the device code only for the four listed
        // selectors. For example, qr_code gives 115 for selector 6 and the integer of
        // Symbology.QRCODE for selector 1.
        int results = sdkSymbology;

        switch (symbology){
            case 3:
            case 8:
            case 5:
            case 6:
                results = deviceCode;
                break;
        }

        return results;
    }


}
