/*
 * Maps label strings to a numeric symbology code and a display description, held as constants in
 * declaration order. findCode and findDescription each scan values() from the top and stop at the
 * first constant whose label equals the argument exactly, so where labels repeat, the earlier
 * constant decides the result. Several constants share a code, so a code does not identify a
 * single label. A missed label yields code 0 or the text "Unknown Symbology", which is also what
 * the undefined constant itself returns.
 */
package com.taltelor.client.android;

public enum BarcodeSymbology {
    /**
     * Order matters to the lookups. Many constants carry the empty label, and the first of them
     * scanned is alpha_plessey, so findCode("") returns 9 and findDescription("") returns "Alpha
     * Plessey".
     */
    undefined(0, "Unknown", "Unknown Symbology"),
    regular_plessey(8, "Plessey", "MSI Plessey"),
    msi_plessey(8, "MSI", "MSI Plessey"),
    alpha_plessey(9, "", "Alpha Plessey"),
    isbn_plessey(10, "", "ISBN Plessey"),
    pure_plessey(11, "", "Pure Plessey"),
    sain_plessey(12, "", "Sains. Plessey"),
    UCC_EAN_128(15, "GS1-128 (EAN 128)", "UCC/EAN 128"),
    upcA(16, "UPC A", "UPC A/E"),
    upcA2(16, "UPC A with Addon 2", "UPC A/E"),
    upcA5(16, "UPC A with Addon 5", "UPC A/E"),
    upcE0(16, "UPC E0", "UPC A/E"),
    upcE02(16, "UPC E0 with Addon 2", "UPC A/E"),
    upcE05(16, "UPC E0 with Addon 5", "UPC A/E"),
    upcE1(16, "UPC E1", "UPC A/E"),
    upcE12(16, "UPC E1 with Addon 2", "UPC A/E"),
    upcE15(16, "UPC E1 with Addon 5", "UPC A/E"),
    ean8(17, "EAN8", "EAN 8/13"),
    ean82(17, "EAN8 with Addon 2", "EAN 8/13"),
    ean85(17, "EAN8 with Addon 5", "EAN 8/13"),
    ean13(17, "EAN13", "EAN 8/13"),
    ean132(17, "EAN13 with Addon 2", "EAN 8/13"),
    ean135(17, "EAN13 with Addon 5", "EAN 8/13"),
    upc_ean(18, "EAN 128", "UPC/EAN"),
    codabar(32, "Codabar", "Codabar"),
    code3_of_9(40, "Code 39", "Code 3 of 9"),
    code3_of_9_full(40, "Code 39 Full ASCII", "Code 3 of 9"),
    trioptic_39(41, "Trioptic Code 39", "Trioptic 39"),
    standard_2_of_5(48, "", "All 2 of 5"),
    discrete_2_of_5(49, "", "Discrete 2 of 5"),
    interleaved_2_of_5(50, "Interleaved 2 of 5", "Inter. 2 of 5"),
    industrial_2_of_5(51, "Industrial 2 of 5", "Indus. 2 of 5"),
    matrix_2_of_5(52, "Matrix 2 of 5", "Matrix 2 of 5"),
    iata_2_of_5(53, "IATA25", "IATA 2 of 5"),
    code_11(56, "Code 11", "Code 11"),
    code_128(64, "Code 128", "Code 128"),
    RSS_14(76, "GS1 DataBar14", "RSS-14"),
    RSS_limited(77, "GS1 DataBarLimited", "RSS-14 Limited"),
    RSS_expanded(78, "GS1 DataBarExpanded", "RSS-14 Expanded"),
    code_93(80, "Code 93", "Code 93"),
    code_49(82, "", "Code 49"),
    ames(88, "", "AMES Code"),
    pdf417(128, "PDF417", "PDF417"),
    micro_pdf417(129, "Micro PDF", "MicroPDF417"),
    macro_pdf417(130, "Macro PDF", "MacroPDF417"),
    micromacro_pdf417(131, "Micro Macro PDF417", "MicroMacroPDF417"),
    maxicode(132, "Maxicode", "MaxiCode"),
    data_matrix(133, "Data Matrix", "Data Matrix"),
    qr_code(134, "QR Code", "QR Code"),
    micro_qr_code(135, "Micro QR Code", "Micro QR Code"),
    aztec_code(136, "Aztec", "Aztec Code"),
    multi_dimensional(137, "", "Muli-Dimensional"),
    code_32(138, "", "Code 32"),
    imager(139, "", "Imager"),
    signature(140, "", "Signature"),
    web_code(141, "", "Web Code"),
    cue_code(142, "", "Cue Code"),
    composite_a(143, "Composite CC A", "Composite AB"),
    composite_b(143, "Composite CC B", "Composite AB"),
    composite_c(144, "Composite CC C", "Composite C"),
    tlc_39(145, "TLC 39", "TLC 39"),
    uspost_net(146, "US Postnet", "USPost Net"),
    us_planet(147, "US Planet", "US Planet"),
    uk_postal(148, "UK Postal", "UK Postal"),
    japan_postal(149, "Japan Postal", "Japan Postal"),
    aust_postal(150, "Australian Postal", "Aust. Postal"),
    dutch_postal(151, "Dutch Postal", "Dutch Postal"),
    canada_postal(152, "", "Canada Postal"),
    chinese_2_of_5(153, "Chinese 2 of 5", "Chinese 2of5"),
    bookland_EAN(154, "Bookland", "Bookland EAN"),
    coupon(155, "Coupon Code", "Coupon"),
    korean_3_of_5(156, "Korean 3 of 5", "Korean 3of5"),
    us4_state(157, "USPS 4CB One Code Intelligent Mail", "US4 State"),
    us4_state_fics(158, "UPU FICS Postal", "US4 State FICS"),
    us_post_cb(159, "", "US Post CB"),
    mesa(160, "", "MESA"),
    ocr(161, "", "OCR"),
    isbt(162, "ISBT 128", "ISBT"),
    isbtconcat(162, "ISBT 128 Concatenation", "ISBT"),
    codablock(163, "", "Codablock"),
    straight_2_of_5(164, "", "Straight 2 of 5"),
    china_postal(165, "", "China Postal"),
    korean_postal(166, "", "Korean Postal"),
    telepen(167, "", "Telepen"),
    code_16k(168, "", "Code 16k"),
    posicode(169, "", "Posi-Code"),
    id_tag(171, "", "ID Tag"),
    label_45(172, "", "Label 45"),
    scale_data(252, "", "Scale Data"),
    mag_stripe(253, "", "Mag Stripe"),
    rfid(254, "", "RFID");

    /**
     * Numeric code returned by findCode; values repeat across constants, for example 16 for every
     * UPC variant.
     */
    private final int code;
    /**
     * Exact, case-sensitive key searched by both lookups; it may be empty.
     */
    private final String label;
    private final String description;

    BarcodeSymbology(int code, String label, String description) {
        this.code = code;
        this.label = label;
        this.description = description;
    }

    /**
     * Returns the code of the first constant whose label matches, or 0 when none does; for example
     * "EAN13 with Addon 5" is found at ean135 and gives 17.
     */
    public static int findCode(String label) {
        // 0 doubles as the not-found result, so a caller cannot tell a miss from a match on
        // undefined, whose label "Unknown" also gives 0.
        int code = 0;
        for (BarcodeSymbology symbology : BarcodeSymbology.values()) {
            // equals is called on the stored label rather than on the argument, so a null label
            // matches nothing and falls through to 0 instead of throwing.
            if (symbology.getLabel().equals(label)) {
                code = symbology.code;
                // Stopping here keeps the first match when labels repeat.
                break;
            }
        }
        return code;
    }

    /**
     * Runs the same first-match scan as findCode but returns the description; for example
     * "Composite CC B" gives "Composite AB", the description it shares with composite_a.
     */
    public static String findDescription(String label) {
        for (BarcodeSymbology symbology : BarcodeSymbology.values()) {
            if(symbology.getLabel().equals(label)) {
                return symbology.getDescription();
            }
        }
        // Fallback for null or unmatched labels; it equals the description of undefined.
        return "Unknown Symbology";
    }

    public String getLabel() {
        return label;
    }

    /**
     * Protected on an enum, so outside it descriptions are read only from within this package or
     * through findDescription.
     */
    protected String getDescription() {
        return description;
    }
}
