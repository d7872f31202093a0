/*
 * Holds the same code-and-description table with first-match lookups, but keyed on labels written
 * like "UPC-A + 2 Ext" or "GS1 DataBar-14". Both lookups scan values() in declaration order,
 * compare labels with exact equals and stop at the first hit. An unmatched or null label gives
 * code 0 or "Unknown Symbology". Codes repeat across constants, so one code maps back to many
 * labels.
 */
package com.taltelor.client.android;

import com.datalogic.decode.BarcodeID;

public enum DatalogicSymbology {
    /**
     * The label here is the name() of the NOT_DEFINED constant of the imported BarcodeID, so a
     * lookup with that name resolves to code 0, the same value returned on a miss.
     */
    undefined(0, BarcodeID.NOT_DEFINED.name(), "Unknown Symbology"),
    /**
     * Because matching stops at the first hit, the empty label shared by many later constants
     * resolves to alpha_plessey: findCode("") gives 9 and findDescription("") gives "Alpha
     * Plessey".
     */
    regular_plessey(8, "MSI Plessey", "MSI Plessey"),
    msi_plessey(8, "MSI", "MSI Plessey"),
    alpha_plessey(9, "", "Alpha Plessey"),
    isbn_plessey(10, "", "ISBN Plessey"),
    pure_plessey(11, "", "Pure Plessey"),
    sain_plessey(12, "", "Sains. Plessey"),
    UCC_EAN_128(15, "GS1-128", "UCC/EAN 128"),
    upcA(16, "UPC-A", "UPC A/E"),
    upcA2(16, "UPC-A + 2 Ext", "UPC A/E"),
    upcA5(16, "UPC-A + 5 Ext", "UPC A/E"),
    upcE(16, "UPC-E", "UPC A/E"),
    upcE2(16, "UPC-E + 2 Ext", "UPC A/E"),
    upcE5(16, "UPC-E + 5 Ext", "UPC A/E"),
    ean8(17, "EAN-8", "EAN 8/13"),
    ean82(17, "EAN-8 + 2 Ext", "EAN 8/13"),
    ean85(17, "EAN-8 + 5 Ext", "EAN 8/13"),
    ean13(17, "EAN-13", "EAN 8/13"),
    ean132(17, "EAN-13 + 2 Ext", "EAN 8/13"),
    ean135(17, "EAN-13 + 5 Ext", "EAN 8/13"),
    upc_ean(18, "", "UPC/EAN"),
    codabar(32, "Codabar", "Codabar"),
    code3_of_9(40, "Code 39", "Code 3 of 9"),
    code3_of_9_full(40, "Code 39 Full ASCII", "Code 3 of 9"),
    trioptic_39(41, "Tri-Optic", "Trioptic 39"),
    standard_2_of_5(48, "", "All 2 of 5"),
    discrete_2_of_5(49, "Discrete 2 of 5", "Discrete 2 of 5"),
    interleaved_2_of_5(50, "Interleaved 2 of 5", "Inter. 2 of 5"),
    industrial_2_of_5(51, "", "Indus. 2 of 5"),
    matrix_2_of_5(52, "Matrix 2 of 5", "Matrix 2 of 5"),
    iata_2_of_5(53, "", "IATA 2 of 5"),
    code_11(56, "", "Code 11"),
    code_128(64, "Code 128", "Code 128"),
    RSS_14(76, "GS1 DataBar-14", "RSS-14"),
    RSS_limited(77, "GS1 DataBar Limited", "RSS-14 Limited"),
    RSS_expanded(78, "GS1 DataBar Expanded", "RSS-14 Expanded"),
    code_93(80, "Code 93", "Code 93"),
    code_49(82, "", "Code 49"),
    ames(88, "", "AMES Code"),
    pdf417(128, "PDF417", "PDF417"),
    micro_pdf417(129, "Micro PDF417", "MicroPDF417"),
    macro_pdf417(130, "", "MacroPDF417"),
    micromacro_pdf417(131, "", "MicroMacroPDF417"),
    maxicode(132, "MaxiCode", "MaxiCode"),
    data_matrix(133, "Data Matrix", "Data Matrix"),
    qr_code(134, "QR Code", "QR Code"),
    micro_qr_code(135, "Micro QR Code", "Micro QR Code"),
    aztec_code(136, "Aztec", "Aztec Code"),
    multi_dimensional(137, "", "Muli-Dimensional"),
    code_32(138, "Code 32", "Code 32"),
    imager(139, "", "Imager"),
    signature(140, "", "Signature"),
    web_code(141, "", "Web Code"),
    cue_code(142, "", "Cue Code"),
    composite_ab(143, "", "Composite AB"),
    composite_c(144, "", "Composite C"),
    tlc_39(145, "", "TLC 39"),
    uspost_net(146, "USPS POSTNET", "USPost Net"),
    us_planet(147, "USPS PLANET", "US Planet"),
    uk_postal(148, "UK Royal Mail", "UK Postal"),
    japan_postal(149, "Japan Post", "Japan Postal"),
    aust_postal(150, "Australia Post", "Aust. Postal"),
    dutch_postal(151, "PostNL KIX-code", "Dutch Postal"),
    canada_postal(152, "", "Canada Postal"),
    chinese_2_of_5(153, "", "Chinese 2of5"),
    bookland_EAN(154, "", "Bookland EAN"),
    coupon(155, "", "Coupon"),
    korean_3_of_5(156, "", "Korean 3of5"),
    us4_state(157, "USPS Intelligent Mail", "US4 State"),
    us4_state_fics(158, "", "US4 State FICS"),
    us_post_cb(159, "", "US Post CB"),
    mesa(160, "", "MESA"),
    ocr(161, "", "OCR"),
    isbt(162, "", "ISBT"),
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
     * Values repeat freely, for example 16 for all six UPC variants and 17 for all six EAN
     * variants.
     */
    private final int code;
    private final String label;
    private final String description;

    DatalogicSymbology(int code, String label, String description) {
        this.code = code;
        this.label = label;
        this.description = description;
    }

    /**
     * Walks the constants in order and returns the code of the first exact label match, or 0
     * otherwise. For example "EAN-8 + 5 Ext" reaches ean85 and yields 17, while "EAN8", the
     * spelling used in BarcodeSymbology, matches nothing and yields 0.
     */
    public static int findCode(String label) {
        int code = 0;
        for (DatalogicSymbology symbology : DatalogicSymbology.values()) {
            // equals is called on the stored label, so a null argument compares false everywhere
            // and ends at 0 rather than throwing.
            if (symbology.getLabel().equals(label)) {
                code = symbology.code;
                break;
            }
        }
        return code;
    }

    /**
     * Runs the same scan as findCode and returns the matched constant's description; for example
     * "USPS Intelligent Mail" gives "US4 State".
     */
    public static String findDescription(String label) {
        for (DatalogicSymbology symbology : DatalogicSymbology.values()) {
            if(symbology.getLabel().equals(label)) {
                return symbology.getDescription();
            }
        }
        // Reached for null or unmatched labels; identical to the description of undefined.
        return "Unknown Symbology";
    }

    public String getLabel() {
        return label;
    }

    /**
     * Protected, so outside this enum descriptions are read only from within the package or
     * through findDescription.
     */
    protected String getDescription() {
        return description;
    }
}
