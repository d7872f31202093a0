/*
 * Lookup from a leading identifier string, such as "]C1", to a symbology id and a display label.
 * idFromPrefix and labelFromPrefix test, case-sensitively, whether the input starts with each
 * entry's prefix and return the first match in declaration order; entries with an empty prefix are
 * skipped and so never match. The input may carry data after the identifier: "]A4ABC" yields id 40
 * and "Code 3 of 9". No listed prefix begins another, so any input matches at most one entry. No
 * match gives 0 and "Unknown Symbology".
 */
package com.taltelor.client.android;

//--------------------------------------------------------------------------------------------------------------------
public enum SymbologyPrefix {

    /**
     * Empty prefix: this entry and every other one with "" are never returned by either lookup.
     */
    undefined        (0,     "",     "Unknown Symbology"),
    /**
     * The two identifiers "]P" and "]M" give the same id 8 and label.
     */
    regular_plessey  (8,     "]P",   "MSI Plessey"),
    msi_plessey      (8,     "]M",     "MSI Plessey"),
    alpha_plessey    (9,     "",     "Alpha Plessey"),
    isbn_plessey     (10,    "",     "ISBN Plessey"),
    pure_plessey     (11,    "",     "Pure Plessey"),
    sain_plessey     (12,    "",     "Sains. Plessey"),
    UCC_EAN_128      (15,    "]C1",  "UCC/EAN 128"),
    UCC_EAN_128_2      (15,    "]C2",  "UCC/EAN 128"),
    /**
     * Matches "]J1" but carries id 0, so idFromPrefix returns the same 0 as for unknown input
     * while labelFromPrefix returns "Dot Code".
     */
    dot_code         (0,    "]J1",  "Dot Code"),
    upcA             (16,    "",     "UPC A/E"),
    upcA2            (16,    "",     "UPC A/E"),
    upcA5            (16,    "",     "UPC A/E"),
    upcE0            (16,    "",     "UPC A/E"),
    upcE02           (16,    "",     "UPC A/E"),
    upcE05           (16,    "",     "UPC A/E"),
    upcE1            (16,    "",     "UPC A/E"),
    upcE12           (16,    "",     "UPC A/E"),
    upcE15           (16,    "",     "UPC A/E"),
    ean8             (17,    "",     "EAN 8/13"),
    ean82            (17,    "",     "EAN 8/13"),
    ean85            (17,    "",     "EAN 8/13"),
    ean13            (17,    "",     "EAN 8/13"),
    ean132           (17,    "",     "EAN 8/13"),
    ean135           (17,    "",     "EAN 8/13"),
    /**
     * Upper-case E; because the match is case-sensitive, "]e" reaches RSS_14 (id 76) instead.
     */
    upc_ean          (18,    "]E",     "UPC/EAN"),
    codabar          (32,    "]F",   "Codabar"),
    /**
     * Modifier digits 0, 1, 3, 4, 5 and 7 after "]A" all give id 40; "]A2" or "]A6" match nothing
     * and give 0.
     */
    code3_of_9       (40,    "]A0",  "Code 3 of 9"),
    code3_of_9_1     (40,    "]A1",  "Code 3 of 9"),
    code3_of_9_3     (40,    "]A3",  "Code 3 of 9"),
    code3_of_9_full  (40,    "]A4",  "Code 3 of 9"),
    code3_of_9_full_5(40,    "]A5",  "Code 3 of 9"),
    code3_of_9_full_7(40,    "]A7",  "Code 3 of 9"),
    trioptic_39      (41,    "",     "Trioptic 39"),
    /**
     * "]R" and "]S" both give id 48, "All 2 of 5".
     */
    standard_2_of_5  (48,    "]R",   "All 2 of 5"),
    standard_2_of_5_s   (48,    "]S",   "All 2 of 5"),
    discrete_2_of_5  (49,    "",     "Discrete 2 of 5"),
    interleaved_2_of_5 (50,    "]I",   "Inter. 2 of 5"),
    industrial_2_of_5(51,    "",     "Indus. 2 of 5"),
    matrix_2_of_5    (52,    "",     "Matrix 2 of 5"),
    iata_2_of_5      (53,    "",     "IATA 2 of 5"),
    code_11          (56,    "]H",     "Code 11"),
    code_128         (64,    "]C0",   "Code 128"),
    RSS_14           (76,    "]e",   "RSS-14"),
    RSS_limited      (77,    "",     "RSS-14 Limited"),
    RSS_expanded     (78,    "",     "RSS-14 Expanded"),
    code_93          (80,    "]G",   "Code 93"),
    code_49          (82,    "]T",   "Code 49"),
    ames             (88,    "",     "AMES Code"),
    /**
     * All six "]L" variants are listed: 0 to 2 give PDF417 (128), 3 to 5 give MicroPDF417 (129).
     */
    pdf417           (128,   "]L0",   "PDF417"),
    pdf417_1         (128,   "]L1",   "PDF417"),
    pdf417_2         (128,   "]L2",   "PDF417"),
    micro_pdf417     (129,   "]L3",   "MicroPDF417"),
    micro_pdf417_4     (129,   "]L4",   "MicroPDF417"),
    micro_pdf417_5     (129,   "]L5",   "MicroPDF417"),

    macro_pdf417     (130,   "",     "MacroPDF417"),
    micromacro_pdf417(131,   "",     "MicroMacroPDF417"),
    maxicode         (132,   "]U",   "MaxiCode"),
    data_matrix      (133,   "]d",   "Data Matrix"),
    qr_code          (134,   "]Q",   "QR Code"),
    micro_qr_code    (135,   "",     "Micro QR Code"),
    aztec_code       (136,   "]z",   "Aztec Code"),
    multi_dimensional(137,   "",     "Muli-Dimensional"),
    code_32          (138,   "",     "Code 32"),
    imager           (139,   "]g",   "Imager"),
    signature        (140,   "",     "Signature"),
    web_code         (141,   "",     "Web Code"),
    cue_code         (142,   "",      "Cue Code"),

    composite_a      (143,   "",     "Composite AB"),


    composite_b      (143,    "",     "Composite AB"),
    composite_c      (144,    "",     "Composite C"),
    tlc_39           (145,    "",     "TLC 39"),
    uspost_net       (146,    "]x",   "USPost Net"),
    us_planet        (147,    "",     "US Planet"),
    uk_postal        (148,    "",     "UK Postal"),
    japan_postal     (149,    "",     "Japan Postal"),
    aust_postal      (150,    "",     "Aust. Postal"),
    dutch_postal     (151,    "",     "Dutch Postal"),
    canada_postal    (152,    "",     "Canada Postal"),
    chinese_2_of_5   (153,    "",     "Chinese 2of5"),
    bookland_EAN     (154,    "",     "Bookland EAN"),
    coupon           (155,    "",     "Coupon"),
    korean_3_of_5    (156,    "",     "Korean 3of5"),
    us4_state        (157,    "",     "US4 State"),
    us4_state_fics   (158,    "",     "US4 State FICS"),
    us_post_cb       (159,    "",     "US Post CB"),
    mesa             (160,    "",     "MESA"),
    ocr              (161,    "]o",    "OCR"),
    isbt             (162,    "",     "ISBT"),
    isbtconcat             (162,    "",     "ISBT"),
    codablock        (163,    "]O",   "Codablock"),
    straight_2_of_5 (164,    "",     "Straight 2 of 5"),
    china_postal     (165,    "",     "China Postal"),
    korean_postal    (166,    "",      "Korean Postal"),
    telepen          (167,    "]B",  "Telepen"),
    code_16k         (168,    "]K",   "Code 16k"),
    posicode         (169,    "]p",   "Posi-Code"),
    id_tag           (171,    "",     "ID Tag"),
    label_45         (172,    "",      "Label 45"),
    scale_data       (252,    "",      "Scale Data"),
    mag_stripe       (253,    "",      "Mag Stripe"),
    rfid             (254,    "",     "RFID");



    //****************************************************************************************************************
    private final int symbologyId;
    /**
     * Identifier the input must start with; an empty one is never matched.
     */
    private final String prefix;
    private final String label;


    //----------------------------------------------------------------------------------------------------------------
    private SymbologyPrefix(int symbologyId, String prefix, String label) {
        this.symbologyId = symbologyId;
        this.prefix = prefix;
        this.label = label;
    }

    //----------------------------------------------------------------------------------------------------------------
    public static int idFromPrefix(String prefix) {
        // regionMatches compares the first prefix-length characters of the input with the whole
        // entry prefix and is false when the input is shorter, so "]C" matches neither "]C0" nor
        // "]C1". A null input throws NullPointerException.
        for (SymbologyPrefix symbol : values()) {
            if ((symbol.getPrefix().length() > 0) && (prefix.regionMatches(0,symbol.getPrefix(), 0, symbol.getPrefix().length())))
                return symbol.symbologyId;
        }
        // Also what dot_code input yields, so 0 alone does not prove the input was unrecognised.
        return 0;
    }

    //----------------------------------------------------------------------------------------------------------------
    public static String labelFromPrefix(String prefix) {
        for (SymbologyPrefix symbol : values()) {
            // Same test as idFromPrefix, so for one input both lookups pick the same entry.
            if ((symbol.getPrefix().length() > 0) && (prefix.regionMatches(0,symbol.getPrefix(), 0, symbol.getPrefix().length())))
                return symbol.getLabel();
        }
        return "Unknown Symbology";
    }

    //----------------------------------------------------------------------------------------------------------------
    public String getPrefix() {
        return this.prefix;
    }

    //----------------------------------------------------------------------------------------------------------------
    protected String getLabel() {
        // Protected, so callers outside this package use labelFromPrefix instead.
        return this.label;
    }

    //****************************************************************************************************************
}
