/*
 * Maps numeric codes to a symbology id and display label through a table of constants. It reads
 * them with the same first-match linear scan as BarcodeIdMapper, but over a different set of
 * codes. Many rows, such as the plus_2, cca and ccb ones, repeat another row's id and label under
 * their own code, so distinct codes collapse to one id. A code absent from the table yields 0 and
 * "Unknown Symbology".
 */
package com.taltelor.client.android;

public enum IpcSymbologyMap {

    /**
     * Must stay first: rows such as code_128_gs1 and composite_a also carry code 0, but the scan
     * stops at this row, so those rows can never be reached by code.
     */
    undefined(0, 0, "Unknown Symbology"),
    regular_plessey(8, 14, "MSI Plessey"),
    alpha_plessey(9, 0, "Alpha Plessey"),
    isbn_plessey(10, 0, "ISBN Plessey"),
    pure_plessey(11, 0, "Pure Plessey"),
    sain_plessey(12, 0, "Sains. Plessey"),
    UCC_EAN_128(15, 15, "UCC/EAN 128"),
    UCC_EAN_128_CCA(15, 81, "UCC/EAN 128"),
    UCC_EAN_128_CCB(15, 97, "UCC/EAN 128"),
    UCC_EAN_128_CCC(15, 89, "UCC/EAN 128"),
    /**
     * The UPC group shows the collapse: codes 8, 72, 87, 103, 9, 73, 88, 104, 16 and 80 all
     * resolve to id 16 and "UPC A/E".
     */
    upcA(16, 8, "UPC A/E"),
    upcA_plus_2(16, 72, "UPC A/E"),
    upcA_cca(16, 87, "UPC A/E"),
    upcA_ccb(16, 103, "UPC A/E"),
    upcE(16, 9, "UPC A/E"),
    upcE_plus_2(16, 73, "UPC A/E"),
    upcE_cca(16, 88, "UPC A/E"),
    upcE_ccb(16, 104, "UPC A/E"),
    upcE1(16, 16, "UPC A/E"),
    upcE1_plus_2(16, 80, "UPC A/E"),
    ean8(17, 10, "EAN 8/13"),
    ean8_plus_2(17, 74, "EAN 8/13"),
    ean8_cca(17, 83, "EAN 8/13"),
    ean8_ccb(17, 99, "EAN 8/13"),
    ean13(17, 11, "EAN 8/13"),
    ean13_plus_2(17, 75, "EAN 8/13"),
    ean13_cca(17, 82, "EAN 8/13"),
    ean13_ccb(17, 98, "EAN 8/13"),
    upc_ean(18, 20, "UPC/EAN"),
    codabar(32, 2, "Codabar"),
    codabar_nw7(32, 24, "Codabar"),
    code3_of_9(40, 1, "Code 3 of 9"),
    code3_of_9_ascii(40, 19, "Code 3 of 9"),
    trioptic_39(41, 21, "Trioptic 39"),
    standard_2_of_5(48, 114, "All 2 of 5"),
    discrete_2_of_5(49, 4, "Discrete 2 of 5"),
    interleaved_2_of_5(50, 6, "Inter. 2 of 5"),
    industrial_2_of_5(51, 0, "Indus. 2 of 5"),
    matrix_2_of_5(52, 113, "Matrix 2 of 5"),
    iata_2_of_5(53, 5, "IATA 2 of 5"),
    code_11(56, 12, "Code 11"),
    code_128(64, 3, "Code 128"),
    code_128_gs1(64, 0, "Code 128"),
    code_128_isbt(64, 33, "Code 128"),
    RSS_14(76, 86, "RSS-14"),
    RSS_14_stacked(76, 48, "RSS-14"),
    RSS_14_ccb(76, 102, "RSS-14"),
    RSS_limited(77, 49, "RSS-14 Limited"),
    RSS_limited_cca(77, 85, "RSS-14 Limited"),
    RSS_limited_ccb(77, 101, "RSS-14 Limited"),
    RSS_expanded(78, 84, "RSS-14 Expanded"),
    RSS_expanded_ccb(78, 100, "RSS-14 Expanded"),
    code_93(80, 7, "Code 93"),
    code_49(82, 13, "Code 49"),
    ames(88, 0, "AMES Code"),
    pdf417(128, 17, "PDF417"),
    micro_pdf417(129, 26, "MicroPDF417"),
    micro_pdf417_cca(129, 29, "MicroPDF417"),
    macro_pdf417(130, 40, "MacroPDF417"),
    micromacro_pdf417(131, 0, "MicroMacroPDF417"),
    maxicode(132, 37, "MaxiCode"),
    data_matrix(133, 27, "Data Matrix"),
    qr_code(134, 28, "QR Code"),
    micro_qr_code(135, 44, "Micro QR Code"),
    aztec_code(136, 45, "Aztec Code"),
    aztec_rune(136, 46, "Aztec Code"),
    multi_dimensional(137, 0, "Muli-Dimensional"),
    code_32(138, 32, "Code 32"),
    imager(139, 0, "Imager"),
    signature(140, 105, "Signature"),
    web_code(141, 55, "Web Code"),
    cue_code(142, 0, "Cue Code"),
    /**
     * All the composite rows carry code 0, so a lookup never returns 143 or 144. A code of 0
     * yields undefined's id 0 instead.
     */
    composite(143, 0, "Composite AB"),
    composite_a(143, 0, "Composite AB"),
    composite_b(143, 0, "Composite AB"),
    composite_c(144, 0, "Composite C"),
    tlc_39(145, 90, "TLC 39"),
    uspost_net(146, 30, "USPost Net"),
    us_planet(147, 31, "US Planet"),
    uk_postal(148, 39, "UK Postal"),
    japan_postal(149, 34, "Japan Postal"),
    aust_postal(150, 35, "Aust. Postal"),
    dutch_postal(151, 36, "Dutch Postal"),
    canada_postal(152, 38, "Canada Postal"),
    chinese_2_of_5(153, 0, "Chinese 2of5"),
    bookland_EAN(154, 22, "Bookland EAN"),
    coupon(155, 23, "Coupon"),
    korean_3_of_5(156, 0, "Korean 3of5"),
    us4_state(157, 52, "US4 State"),
    us4_state_upu(157, 53, "US4 State"),
    us4_state_fics(158, 0, "US4 State FICS"),
    us_post_cb(159, 0, "US Post CB"),
    mesa(160, 0, "MESA"),
    ocr(161, 0, "OCR"),
    isbt(162, 25, "ISBT"),
    codablock(163, 0, "Codablock"),
    straight_2_of_5(164, 0, "Straight 2 of 5"),
    china_postal(165, 0, "China Postal"),
    korean_postal(166, 0, "Korean Postal"),
    telepen(167, 0, "Telepen"),
    code_16k(168, 18, "Code 16k"),
    posicode(169, 0, "Posi-Code"),
    id_tag(171, 0, "ID Tag"),
    label_45(172, 0, "Label 45"),
    scale_data(252, 0, "Scale Data"),
    mag_stripe(253, 0, "Mag Stripe"),
    rfid(254, 0, "RFID");

    /**
     * Shared by every variant row of one symbology, and returned by symbologyIdForCode.
     */
    private final int symbologyId;

    /**
     * Lookup key matched by both static methods, which read the field directly because this enum
     * has no public getter for it.
     */
    private final int code;

    private final String label;

    IpcSymbologyMap(int symbologyId, int code, String label) {
        this.symbologyId = symbologyId;
        this.code = code;
        this.label = label;
    }

    /**
     * Worked case: code 72 hits upcA_plus_2 and returns 16, the same id as code 8. Code 200, which
     * no row carries, returns the default 0.
     */
    public static int symbologyIdForCode(int code) {
        int ret = 0;
        for (IpcSymbologyMap val : IpcSymbologyMap.values()) {
            if (val.code == code) {
                ret = val.symbologyId;
                break;
            }
        }
        return ret;
    }

    /**
     * Same scan as symbologyIdForCode, so both methods agree on which row a code selects. Code 98
     * gives "EAN 8/13", and a miss keeps the "Unknown Symbology" default.
     */
    public static String labelForCode(int code) {
        String ret = "Unknown Symbology";
        for (IpcSymbologyMap val : IpcSymbologyMap.values()) {
            if (val.code == code) {
                ret = val.getLabel();
                break;
            }
        }
        return ret;
    }

    protected String getLabel() {
        return label;
    }

}
