/*
 * Maps a reader SymbologyType value to a numeric code and description, as a type-keyed counterpart
 * of the label-keyed symbology enums in this package. findCode and findDescription scan values()
 * in declaration order and stop at the first constant whose type equals the argument, so only the
 * first constant holding a given type can answer. Since undefined is declared first and holds
 * UNKNOWN, every UNKNOWN query resolves to code 0 and "Unknown Symbology". Those are the same
 * results a type absent from the table gets.
 */
package com.taltelor.client.android;

import app.solvilio.AbstractReader.SymbologyType;

/**
 * Maps a Solvilio SymbologyType to a numeric code and description. Many constants share
 * SymbologyType.UNKNOWN. Every other type used here appears on exactly one constant.
 */
public enum MappedSymbology {
    /**
     * Its place at the top is what makes SymbologyType.UNKNOWN resolve here, ahead of the many
     * later UNKNOWN rows.
     */
    undefined(0, SymbologyType.UNKNOWN, "Unknown Symbology"),
    regular_plessey(8, SymbologyType.MSI, "MSI Plessey"),
    alpha_plessey(9, SymbologyType.UNKNOWN, "Alpha Plessey"),
    isbn_plessey(10, SymbologyType.UNKNOWN, "ISBN Plessey"),
    pure_plessey(11, SymbologyType.UNKNOWN, "Pure Plessey"),
    sain_plessey(12, SymbologyType.UNKNOWN, "Sains. Plessey"),
    UCC_EAN_128(15, SymbologyType.EAN_UCC, "UCC/EAN 128"),
    upcA(16, SymbologyType.UNKNOWN, "UPC A/E"),
    upcE(16, SymbologyType.UNKNOWN, "UPC A/E"),
    upcE1(16, SymbologyType.UNKNOWN, "UPC A/E"),
    ean8(17, SymbologyType.UNKNOWN, "EAN 8/13"),
    ean13(17, SymbologyType.UNKNOWN, "EAN 8/13"),
    upc_ean(18, SymbologyType.UPC_EAN, "UPC/EAN"),
    codabar(32, SymbologyType.CODABAR, "Codabar"),
    code3_of_9(40, SymbologyType.C39, "Code 3 of 9"),
    trioptic_39(41, SymbologyType.UNKNOWN, "Trioptic 39"),
    standard_2_of_5(48, SymbologyType.UNKNOWN, "All 2 of 5"),
    discrete_2_of_5(49, SymbologyType.UNKNOWN, "Discrete 2 of 5"),
    interleaved_2_of_5(50, SymbologyType.I2O5, "Inter. 2 of 5"),
    industrial_2_of_5(51, SymbologyType.UNKNOWN, "Indus. 2 of 5"),
    matrix_2_of_5(52, SymbologyType.UNKNOWN, "Matrix 2 of 5"),
    iata_2_of_5(53, SymbologyType.UNKNOWN, "IATA 2 of 5"),
    code_11(56, SymbologyType.C11, "Code 11"),
    code_128(64, SymbologyType.C128, "Code 128"),
    /**
     * For DATABAR the scan passes this UNKNOWN row and stops at RSS_14_gs1, so
     * findCode(SymbologyType.DATABAR) returns 76 and findDescription returns "RSS-14".
     */
    RSS_14(76, SymbologyType.UNKNOWN, "RSS-14"),
    RSS_14_gs1(76, SymbologyType.DATABAR, "RSS-14"),
    RSS_limited_gs1(77, SymbologyType.UNKNOWN, "RSS-14 Limited"),
    RSS_expanded_gs1(78, SymbologyType.UNKNOWN, "RSS-14 Expanded"),
    code_93(80, SymbologyType.C93, "Code 93"),
    code_49(82, SymbologyType.UNKNOWN, "Code 49"),
    ames(88, SymbologyType.UNKNOWN, "AMES Code"),
    pdf417(128, SymbologyType.PDF417, "PDF417"),
    micro_pdf417(129, SymbologyType.MICROPDF417, "MicroPDF417"),
    macro_pdf417(130, SymbologyType.UNKNOWN, "MacroPDF417"),
    micromacro_pdf417(131, SymbologyType.UNKNOWN, "MicroMacroPDF417"),
    maxicode(132, SymbologyType.MAXICODE, "MaxiCode"),
    data_matrix(133, SymbologyType.DATAMATRIX, "Data Matrix"),
    qr_code(134, SymbologyType.QR, "QR Code"),
    micro_qr_code(135, SymbologyType.UNKNOWN, "Micro QR Code"),
    aztec_code(136, SymbologyType.AZTECCODE, "Aztec Code"),
    multi_dimensional(137, SymbologyType.UNKNOWN, "Muli-Dimensional"),
    /**
     * A lookup with C39_CONVERT_TO_C32 lands here and gives 138 and "Code 32", not the 40 of
     * code3_of_9.
     */
    code_32(138, SymbologyType.C39_CONVERT_TO_C32, "Code 32"),
    imager(139, SymbologyType.UNKNOWN, "Imager"),
    signature(140, SymbologyType.UNKNOWN, "Signature"),
    web_code(141, SymbologyType.UNKNOWN, "Web Code"),
    cue_code(142, SymbologyType.UNKNOWN, "Cue Code"),
    composite_ab(143, SymbologyType.UNKNOWN, "Composite AB"),
    composite_c(144, SymbologyType.UNKNOWN, "Composite C"),
    tlc_39(145, SymbologyType.UNKNOWN, "TLC 39"),
    uspost_net(146, SymbologyType.POSTNET, "USPost Net"),
    us_planet(147, SymbologyType.PLANET, "US Planet"),
    uk_postal(148, SymbologyType.FOUR_STATE_RMC, "UK Postal"),
    japan_postal(149, SymbologyType.FOUR_STATE_JAP, "Japan Postal"),
    aust_postal(150, SymbologyType.FOUR_STATE_AUS, "Aust. Postal"),
    dutch_postal(151, SymbologyType.UNKNOWN, "Dutch Postal"),
    canada_postal(152, SymbologyType.UNKNOWN, "Canada Postal"),
    chinese_2_of_5(153, SymbologyType.UNKNOWN, "Chinese 2of5"),
    bookland_EAN(154, SymbologyType.UNKNOWN, "Bookland EAN"),
    coupon(155, SymbologyType.UNKNOWN, "Coupon"),
    korean_3_of_5(156, SymbologyType.UNKNOWN, "Korean 3of5"),
    us4_state(157, SymbologyType.UNKNOWN, "US4 State"),
    us4_state_fics(158, SymbologyType.UNKNOWN, "US4 State FICS"),
    us_post_cb(159, SymbologyType.UNKNOWN, "US Post CB"),
    mesa(160, SymbologyType.UNKNOWN, "MESA"),
    ocr(161, SymbologyType.OCR, "OCR"),
    isbt(162, SymbologyType.UNKNOWN, "ISBT"),
    codablock(163, SymbologyType.UNKNOWN, "Codablock"),
    straight_2_of_5(164, SymbologyType.C25, "Straight 2 of 5"),
    china_postal(165, SymbologyType.UNKNOWN, "China Postal"),
    korean_postal(166, SymbologyType.UNKNOWN, "Korean Postal"),
    telepen(167, SymbologyType.UNKNOWN, "Telepen"),
    code_16k(168, SymbologyType.UNKNOWN, "Code 16k"),
    posicode(169, SymbologyType.UNKNOWN, "Posi-Code"),
    id_tag(171, SymbologyType.UNKNOWN, "ID Tag"),
    label_45(172, SymbologyType.UNKNOWN, "Label 45"),
    scale_data(252, SymbologyType.UNKNOWN, "Scale Data"),
    mag_stripe(253, SymbologyType.UNKNOWN, "Mag Stripe"),
    rfid(254, SymbologyType.UNKNOWN, "RFID");

    private final int code;
    /**
     * Lookup key for both finders. Every constant sets it to a non-null SymbologyType constant,
     * which lets the finders call equals on it.
     */
    private final SymbologyType type;
    private final String description;

    MappedSymbology(int code, SymbologyType type, String description) {
        this.code = code;
        this.type = type;
        this.description = description;
    }

    /**
     * Returns the code of the first constant holding the given type, or 0 if none does. For
     * example SymbologyType.FOUR_STATE_AUS stops at aust_postal and gives 150, while a type used
     * by no constant gives 0.
     */
    public static int findCode(SymbologyType type) {
        // 0 is also the code of undefined, so to the caller a miss looks the same as an UNKNOWN
        // query.
        int code = 0;
        for (MappedSymbology symbology : MappedSymbology.values()) {
            // A null argument compares false under the equals contract, so it falls through to 0.
            if (symbology.getType().equals(type)) {
                code = symbology.code;
                break;
            }
        }
        return code;
    }

    /**
     * Runs the same first-match scan as findCode and returns the description; for example
     * SymbologyType.I2O5 gives "Inter. 2 of 5".
     */
    public static String findDescription(SymbologyType type) {
        for (MappedSymbology symbology : MappedSymbology.values()) {
            if(symbology.getType().equals(type)) {
                return symbology.getDescription();
            }
        }
        // Returned for null or unmatched types; same text as the description of undefined.
        return "Unknown Symbology";
    }

    public SymbologyType getType() {
        return type;
    }

    /**
     * Protected, so code outside this enum reads descriptions only from within the package or
     * through findDescription.
     */
    protected String getDescription() {
        return description;
    }
}
