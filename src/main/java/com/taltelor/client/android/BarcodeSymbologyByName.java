/*
 * Maps symbology name strings, most in upper-case underscore form, to a numeric value and a
 * display name; getIdByName returns the code field. The numbers follow the id column of
 * BarcodeSymbologyById for the same-named constants; for example, code_128 is 0x0040 and qr_code
 * is 0x0086 in both, so a name and a numeric code can resolve to one id. Lookups scan in
 * declaration order with exact, case-sensitive equals and return the first match. Unmatched names,
 * including null, give 0x0000 or "Unknown Symbology".
 */
package com.taltelor.client.android;

public enum BarcodeSymbologyByName {
    /**
     * "UNKNOWN" resolves to the same 0x0000 and "Unknown Symbology" as an unmatched name, so
     * callers cannot tell the two cases apart from the result.
     */
    undefined(0x0000, "UNKNOWN", "Unknown Symbology"),
    regular_plessey(0x0008, "", "MSI Plessey"),
    msi_plessey(0x0008, "MSI_PLESSEY", "MSI Plessey"),
    alpha_plessey(0x0009, "", "Alpha Plessey"),
    isbn_plessey(0x000a, "", "ISBN Plessey"),
    pure_plessey(0x000b, "", "Pure Plessey"),
    sain_plessey(0x000c, "", "Sains. Plessey"),
    UCC_EAN_128(0x000f, "GS1_128", "UCC/EAN 128"),
    /**
     * upcA and upcE share 0x0010, so "UPC_A" and "UPC_E" both give 0x0010 and "UPC A/E"; likewise
     * "EAN_8" and "EAN_13" both give 0x0011 and "EAN 8/13".
     */
    upcA(0x0010, "UPC_A", "UPC A/E"),
    upcE(0x0010, "UPC_E", "UPC A/E"),
    ean8(0x0011, "EAN_8", "EAN 8/13"),
    ean13(0x0011, "EAN_13", "EAN 8/13"),
    upc_ean(0x0012, "EAN_128", "UPC/EAN"),
    codabar(0x0020, "CODABAR", "Codabar"),
    code3_of_9(0x0028, "CODE_39", "Code 3 of 9"),
    /**
     * A second name for the same symbology: "CODE_39" and "CODE_39_FULL_ASCII" both resolve to
     * 0x0028 and "Code 3 of 9".
     */
    code3_of_9_full(0x0028, "CODE_39_FULL_ASCII", "Code 3 of 9"),
    trioptic_39(0x0029, "TRIOPTIC", "Trioptic 39"),
    standard_2_of_5(0x0030, "", "All 2 of 5"),
    discrete_2_of_5(0x0031, "DISCRETE_2OF5", "Discrete 2 of 5"),
    interleaved_2_of_5(0x0032, "INTERLEAVED_2OF5", "Inter. 2 of 5"),
    industrial_2_of_5(0x0033, "INDUSTRIAL_2OF5", "Indus. 2 of 5"),
    matrix_2_of_5(0x0034, "MATRIX_2OF5", "Matrix 2 of 5"),
    iata_2_of_5(0x0035, "IATA25", "IATA 2 of 5"),
    code_11(0x0038, "CODE_11", "Code 11"),
    code_128(0x0040, "CODE_128", "Code 128"),
    RSS_14(0x004c, "GS1_DATABAR", "RSS-14"),
    RSS_limited(0x004d, "GS1_DATABAR_LIMITED", "RSS-14 Limited"),
    RSS_expanded(0x004e, "GS1_DATABAR_EXPANDED", "RSS-14 Expanded"),
    code_93(0x0050, "CODE_93", "Code 93"),
    code_49(0x0052, "CODE_49", "Code 49"),
    ames(0x0058, "", "AMES Code"),
    pdf417(0x0080, "PDF417", "PDF417"),
    micro_pdf417(0x0081, "MICRO_PDF417", "MicroPDF417"),
    macro_pdf417(0x0082, "", "MacroPDF417"),
    micromacro_pdf417(0x0083, "", "MicroMacroPDF417"),
    maxicode(0x0084, "MAXICODE", "MaxiCode"),
    data_matrix(0x0085, "DATA_MATRIX", "Data Matrix"),
    qr_code(0x0086, "QR_CODE", "QR Code"),
    micro_qr_code(0x0087, "", "Micro QR Code"),
    aztec_code(0x0088, "AZTEC", "Aztec Code"),
    multi_dimensional(0x0089, "", "Muli-Dimensional"),
    code_32(0x008a, "CODE_32", "Code 32"),
    imager(0x008b, "", "Imager"),
    signature(0x008c, "", "Signature"),
    web_code(0x008d, "", "Web Code"),
    cue_code(0x008e, "", "Cue Code"),
    /**
     * Unlike most entries, these names contain spaces and mixed case, so "Composite CC A" must be
     * passed exactly as written to match.
     */
    composite_a(0x008f, "Composite CC A", "Composite AB"),
    composite_b(0x008f, "Composite CC B", "Composite AB"),
    composite_c(0x0090, "Composite CC C", "Composite C"),
    tlc_39(0x0091, "TLC_39", "TLC 39"),
    uspost_net(0x0092, "US_POSTNET", "USPost Net"),
    us_planet(0x0093, "US_PLANET", "US Planet"),
    uk_postal(0x0094, "UK_POSTAL", "UK Postal"),
    japan_postal(0x0095, "JAPANESE_POSTAL", "Japan Postal"),
    aust_postal(0x0096, "AUSTRALIAN_POSTAL", "Aust. Postal"),
    dutch_postal(0x0097, "KIX_CODE", "Dutch Postal"),
    canada_postal(0x0098, "CANADIAN_POSTAL", "Canada Postal"),
    chinese_2_of_5(0x0099, "NEC_2OF5", "Chinese 2of5"),
    bookland_EAN(0x009a, "BOOKLAND", "Bookland EAN"),
    coupon(0x009b, "COUPON_CODE", "Coupon"),
    korean_3_of_5(0x009c, "", "Korean 3of5"),
    us4_state(0x009d, "INTELLIGENT_MAIL", "US4 State"),
    us4_state_fics(0x009e, "UPU_FICS_POSTAL", "US4 State FICS"),
    us_post_cb(0x009f, "USPS_4CB", "US Post CB"),
    mesa(0x00a0, "", "MESA"),
    ocr(0x00a1, "", "OCR"),
    isbt(0x00a2, "ISBT_128", "ISBT"),
    isbtconcat(0x00a2, "", "ISBT"),
    codablock(0x00a3, "", "Codablock"),
    straight_2_of_5(0x00a4, "CODE_2OF5", "Straight 2 of 5"),
    china_postal(0x00a5, "CHINESE_POST", "China Postal"),
    korean_postal(0x00a6, "KOREAN_POST", "Korean Postal"),
    telepen(0x00a7, "TELEPEN", "Telepen"),
    code_16k(0x00a8, "", "Code 16k"),
    posicode(0x00a9, "", "Posi-Code"),
    id_tag(0x00ab, "", "ID Tag"),
    label_45(0x00ac, "", "Label 45"),
    scale_data(0x00fc, "", "Scale Data"),
    mag_stripe(0x00fd, "", "Mag Stripe"),
    rfid(0x00fe, "", "RFID");

    private final int code;
    private final String name;
    private final String displayName;

    BarcodeSymbologyByName(final int code, final String name, final String displayName) {
        this.code = code;
        this.name = name;
        this.displayName = displayName;
    }

    /**
     * Returns the code field of the first constant whose name equals the argument; with no match
     * the loop ends and the 0x0000 default is returned.
     */
    public static int getIdByName(String name) {
        int answer = 0x0000;
        for (BarcodeSymbologyByName value : BarcodeSymbologyByName.values())
            if (value.getName().equals(name)) {
                answer = value.code;
                break;
            }
        return answer;
    }

    /**
     * Same scan as getIdByName, so the two methods always agree on which constant a name selects.
     */
    public static String getDisplayNameByName(String name) {
        String answer = "Unknown Symbology";
        for (BarcodeSymbologyByName value : BarcodeSymbologyByName.values())
            if (value.getName().equals(name)) {
                answer = value.getDisplayName();
                break;
            }
        return answer;
    }

    /**
     * Returns the lookup key. This is separate from the enum's built-in name(), which returns the
     * constant identifier, such as code_128.
     */
    public String getName() {
        return this.name;
    }

    protected String getDisplayName() {
        return this.displayName;
    }
}
