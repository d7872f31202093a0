/*
 * Lookup table from a numeric symbology code to an internal symbology id and a display label.
 * idFromCode and labelFromCode scan the constants in declaration order and return the first whose
 * code matches, falling back to 0 and "Unknown Symbology". Every nonzero code appears exactly
 * once, so only code 0, shared by many entries, depends on order; it always resolves to undefined.
 * Several codes map to the same id and label, so the mapping cannot be reversed uniquely.
 */
package com.taltelor.client.android;

//--------------------------------------------------------------------------------------------------------------------
public enum SymbologyCode {

    /**
     * Listed first, so code 0 always resolves here; other entries with code 0 are never returned
     * by either lookup.
     */
    undefined        (0,     0,    "Unknown Symbology"),
    regular_plessey  (8,     14,    "MSI Plessey"),
    alpha_plessey    (9,     0,    "Alpha Plessey"),
    isbn_plessey     (10,    44,    "ISBN Plessey"),
    pure_plessey     (11,    0,    "Pure Plessey"),
    sain_plessey     (12,    0,    "Sains. Plessey"),
    UCC_EAN_128      (15,    137,    "UCC/EAN 128"),

    /**
     * Codes 1, 2 and 3 all map to id 16 and the shared label.
     */
    upcA             (16,    1,    "UPC A/E"),

    upcE             (16,    2,     "UPC A/E"),

    upcE1            (16,    3,    "UPC A/E"),

    ean8             (17,    4,    "EAN 8/13"),

    ean13            (17,    5,    "EAN 8/13"),

    upc_ean          (18,    0,    "UPC/EAN"),
    codabar          (32,    12,    "Codabar"),
    code3_of_9       (40,    8,    "Code 3 of 9"),
    trioptic_39      (41,    25,    "Trioptic 39"),
    standard_2_of_5  (48,    0,   "All 2 of 5"),
    discrete_2_of_5  (49,    26,    "Discrete 2 of 5"),
    interleaved_2_of_5 (50,    11,   "Inter. 2 of 5"),
    industrial_2_of_5(51,    0,    "Indus. 2 of 5"),
    matrix_2_of_5    (52,    19,   "Matrix 2 of 5"),
    iata_2_of_5      (53,    136,    "IATA 2 of 5"),
    code_11          (56,    13,    "Code 11"),
    code_128         (64,    10,    "Code 128"),
    /**
     * Codes 10, 15 and 17 all resolve to id 64 and "Code 128".
     */
    code_128_gs1         (64,    15,    "Code 128"),
    code_128_isbt         (64,    17,    "Code 128"),

    RSS_14           (76,    139,    "RSS-14"),
    RSS_limited      (77,    74,    "RSS-14 Limited"),
    RSS_expanded     (78,    101,    "RSS-14 Expanded"),
    code_93          (80,    9,    "Code 93"),
    code_49          (82,    0,    "Code 49"),
    ames             (88,    0,    "AMES Code"),
    pdf417           (128,   16,    "PDF417"),

    micro_pdf417     (129,   23,    "MicroPDF417"),


    macro_pdf417     (130,   0,    "MacroPDF417"),
    micromacro_pdf417(131,   0,    "MicroMacroPDF417"),
    maxicode         (132,   21,    "MaxiCode"),
    data_matrix      (133,   20,    "Data Matrix"),
    qr_code          (134,   24,    "QR Code"),
    micro_qr_code    (135,   113,    "Micro QR Code"),
    aztec_code       (136,   22,    "Aztec Code"),
    multi_dimensional(137,   0,    "Muli-Dimensional"),
    code_32          (138,   0,    "Code 32"),
    imager           (139,   0,    "Imager"),
    signature        (140,   142,    "Signature"),
    web_code         (141,   0,    "Web Code"),
    cue_code         (142,   141,    "Cue Code"),
    /**
     * Of the three id-143 entries only this one, with code 84, is reachable by lookup: 84 gives id
     * 143 and "Composite AB".
     */
    composite        (143,    84,   "Composite AB"),
    composite_a      (143,   0,    "Composite AB"),
    composite_b      (143,   0,    "Composite AB"),
    composite_c      (144,    18,    "Composite C"),
    tlc_39           (145,    85,    "TLC 39"),
    uspost_net       (146,    34,    "USPost Net"),
    us_planet        (147,    35,    "US Planet"),
    uk_postal        (148,    29,    "UK Postal"),
    japan_postal     (149,    31,    "Japan Postal"),
    aust_postal      (150,    28,    "Aust. Postal"),
    dutch_postal     (151,    32,    "Dutch Postal"),
    canada_postal    (152,    0,    "Canada Postal"),
    chinese_2_of_5   (153,    0,   "Chinese 2of5"),
    bookland_EAN     (154,    6,   "Bookland EAN"),
    coupon           (155,    95,    "Coupon"),
    korean_3_of_5    (156,    0,   "Korean 3of5"),
    us4_state        (157,    0,   "US4 State"),
    us4_state_fics   (158,    104,   "US4 State FICS"),
    us_post_cb       (159,    27,    "US Post CB"),
    mesa             (160,    0,   "MESA"),
    ocr              (161,    0,    "OCR"),
    isbt             (162,    0,   "ISBT"),
    codablock        (163,    0,   "Codablock"),
    straight_2_of_5 (164,    0,    "Straight 2 of 5"),
    china_postal     (165,    30,    "China Postal"),
    korean_postal    (166,    33,   "Korean Postal"),
    telepen          (167,    0,   "Telepen"),
    code_16k         (168,    0,    "Code 16k"),
    posicode         (169,    0,    "Posi-Code"),
    id_tag           (171,    0,   "ID Tag"),
    label_45         (172,    0,    "Label 45"),
    scale_data       (252,    0,    "Scale Data"),
    mag_stripe       (253,    0,    "Mag Stripe"),
    rfid             (254,    0,   "RFID");



    //****************************************************************************************************************
    private final int symbologyId;
    /**
     * The lookup key; symbologyId is what idFromCode returns for it.
     */
    private final int code;
    private final String label;


    //----------------------------------------------------------------------------------------------------------------
    private SymbologyCode(int symbologyId, int code, String label) {
        this.symbologyId = symbologyId;
        this.code = code;
        this.label = label;
    }

    //----------------------------------------------------------------------------------------------------------------
    public static int idFromCode(int code) {
        // Linear scan over all constants on every call.
        for (SymbologyCode symbol : values()) {
            if (symbol.getCode() == code)
                return symbol.symbologyId;
        }
        // Same result as a code-0 lookup, so callers cannot tell an unknown code from code 0.
        return 0;
    }

    //----------------------------------------------------------------------------------------------------------------
    public static String labelFromCode(int code) {
        for (SymbologyCode symbol : values()) {
            if (symbol.getCode() == code)
                return symbol.getLabel();
        }
        // Same text as the undefined entry's label.
        return "Unknown Symbology";
    }

    //----------------------------------------------------------------------------------------------------------------
    public int getCode() {
        return this.code;
    }

    //----------------------------------------------------------------------------------------------------------------
    protected String getLabel() {
        // Protected, so callers outside this package use labelFromCode instead.
        return this.label;
    }

    //****************************************************************************************************************
}
