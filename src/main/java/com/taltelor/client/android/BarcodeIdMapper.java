/*
 * Translates a numeric barcode code into a symbology id and a display label by scanning a fixed
 * table of constants, each holding an id, a code and a label. Both static lookups walk values() in
 * declaration order and stop at the first row whose code matches, so the order of the rows decides
 * which one wins when a code repeats. An unmatched code falls back to 0 and "Unknown Symbology".
 */
package com.taltelor.client.android;

/**
 * Mapping between barcode codes and symbology ids and labels.
 */
public enum BarcodeIdMapper {

    /**
     * Listed first, so a lookup of code 0, which many rows below share, always resolves to this
     * row and gives id 0 and "Unknown Symbology".
     */
    undefined(0, 0, "Unknown Symbology"),
    regular_plessey(8, 103, "MSI Plessey"),
    alpha_plessey(9, 0, "Alpha Plessey"),
    isbn_plessey(10, 0, "ISBN Plessey"),
    pure_plessey(11, 0, "Pure Plessey"),
    sain_plessey(12, 0, "Sains. Plessey"),
    UCC_EAN_128(15, 73, "UCC/EAN 128"),
    /**
     * Several symbologies share one id and label but keep their own codes: 99 (upcA) and 69 (upcE)
     * both give id 16 and "UPC A/E".
     */
    upcA(16, 99, "UPC A/E"),
    upcE(16, 69, "UPC A/E"),
    ean8(17, 68, "EAN 8/13"),
    ean13(17, 100, "EAN 8/13"),
    upc_ean(18, 0, "UPC/EAN"),
    codabar(32, 97, "Codabar"),
    code3_of_9(40, 98, "Code 3 of 9"),
    trioptic_39(41, 61, "Trioptic 39"),
    /**
     * The only row with id 0 but a nonzero code, so symbologyIdForCode(46) returns 0 while
     * labelForCode(46) returns "Dot Code".
     */
    dot_code(0, 46, "Dot Code"),
    standard_2_of_5(48, 0, "All 2 of 5"),
    discrete_2_of_5(49, 0, "Discrete 2 of 5"),
    interleaved_2_of_5(50, 101, "Inter. 2 of 5"),
    industrial_2_of_5(51, 0, "Indus. 2 of 5"),
    matrix_2_of_5(52, 109, "Matrix 2 of 5"),
    iata_2_of_5(53, 102, "IATA 2 of 5"),
    code_11(56, 104, "Code 11"),
    code_128(64, 106, "Code 128"),
    RSS_14(76, 121, "RSS-14"),
    RSS_limited(77, 123, "RSS-14 Limited"),
    RSS_expanded(78, 125, "RSS-14 Expanded"),
    code_93(80, 105, "Code 93"),
    code_49(82, 108, "Code 49"),
    ames(88, 0, "AMES Code"),
    pdf417(128, 114, "PDF417"),
    micro_pdf417(129, 82, "MicroPDF417"),
    macro_pdf417(130, 0, "MacroPDF417"),
    micromacro_pdf417(131, 0, "MicroMacroPDF417"),
    maxicode(132, 120, "MaxiCode"),
    data_matrix(133, 119, "Data Matrix"),
    qr_code(134, 115, "QR Code"),
    micro_qr_code(135, 0, "Micro QR Code"),
    aztec_code(136, 122, "Aztec Code"),
    multi_dimensional(137, 0, "Muli-Dimensional"),
    code_32(138, 60, "Code 32"),
    imager(139, 0, "Imager"),
    signature(140, 0, "Signature"),
    web_code(141, 0, "Web Code"),
    cue_code(142, 0, "Cue Code"),
    composite_ab(143, 0, "Composite AB"),
    composite_c(144, 0, "Composite C"),
    tlc_39(145, 84, "TLC 39"),
    uspost_net(146, 80, "USPost Net"),
    us_planet(147, 76, "US Planet"),
    uk_postal(148, 66, "UK Postal"),
    japan_postal(149, 74, "Japan Postal"),
    aust_postal(150, 65, "Aust. Postal"),
    dutch_postal(151, 75, "Dutch Postal"),
    canada_postal(152, 67, "Canada Postal"),
    chinese_2_of_5(153, 0, "Chinese 2of5"),
    bookland_EAN(154, 0, "Bookland EAN"),
    coupon(155, 0, "Coupon"),
    korean_3_of_5(156, 0, "Korean 3of5"),
    us4_state(157, 0, "US4 State"),
    us4_state_fics(158, 0, "US4 State FICS"),
    us_post_cb(159, 77, "US Post CB"),
    mesa(160, 0, "MESA"),
    ocr(161, 79, "OCR"),
    isbt(162, 0, "ISBT"),
    codablock(163, 113, "Codablock"),
    straight_2_of_5(164, 0, "Straight 2 of 5"),
    china_postal(165, 81, "China Postal"),
    korean_postal(166, 63, "Korean Postal"),
    telepen(167, 116, "Telepen"),
    code_16k(168, 111, "Code 16k"),
    posicode(169, 87, "Posi-Code"),
    id_tag(171, 78, "ID Tag"),
    label_45(172, 62, "Label 45"),
    scale_data(252, 0, "Scale Data"),
    mag_stripe(253, 0, "Mag Stripe"),
    rfid(254, 0, "RFID");

    private final int symbologyId;

    private final int code;

    private final String label;

    BarcodeIdMapper(int symbologyId, int code, String label) {
        this.symbologyId = symbologyId;
        this.code = code;
        this.label = label;
    }

    /**
     * Linear scan over all constants. For example, code 99 matches upcA and yields 16, while a
     * code that no row carries, such as 1, leaves the default 0, the same value a match on
     * undefined returns.
     */
    public static int symbologyIdForCode(int code) {
        int ret = 0;
        for (BarcodeIdMapper val : BarcodeIdMapper.values()) {
            if (val.getCode() == code) {
                ret = val.symbologyId;
                break;
            }
        }
        return ret;
    }

    public static String labelForCode(int code) {
        // Default kept when no row matches. It equals undefined's label, so a miss and a code of 0
        // give the same text.
        String ret = "Unknown Symbology";
        for (BarcodeIdMapper val : BarcodeIdMapper.values()) {
            if (val.getCode() == code) {
                ret = val.getLabel();
                break;
            }
        }
        return ret;
    }

    public int getCode() {
        return code;
    }

    protected String getLabel() {
        return label;
    }

}
