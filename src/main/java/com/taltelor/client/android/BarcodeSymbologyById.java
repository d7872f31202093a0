/*
 * Maps numeric symbology codes to an internal id and a display name through a table of constants,
 * each holding an id, a code and a text. Both static lookups walk values() in declaration order
 * and stop at the first constant whose code matches. Where codes repeat, the earliest constant
 * wins, and later constants with that code cannot be reached by code. A code with no match yields
 * id 0x0000 or the text "Unknown Symbology", which are the same values the undefined constant
 * holds.
 */
package com.taltelor.client.android;

public enum BarcodeSymbologyById {
    /**
     * Listed first, so a lookup of code 0x0000, which many constants below share, stops here and
     * returns id 0x0000 and "Unknown Symbology".
     */
    undefined(0x0000, 0x0000, "Unknown Symbology"),
    regular_plessey(0x0008, 0x002e, "MSI Plessey"),
    msi_plessey(0x0008, 0x002a, "MSI Plessey"),
    alpha_plessey(0x0009, 0x0000, "Alpha Plessey"),
    isbn_plessey(0x000a, 0x0000, "ISBN Plessey"),
    pure_plessey(0x000b, 0x0000, "Pure Plessey"),
    sain_plessey(0x000c, 0x0000, "Sains. Plessey"),
    /**
     * Shares code 0x0018 with upc_ean and is declared earlier, so it answers that code:
     * getIdByCode(0x0018) gives 0x000f, and upc_ean's id 0x0012 is never returned by code.
     */
    UCC_EAN_128(0x000f, 0x0018, "UCC/EAN 128"),
    /**
     * Several codes can resolve to one id: 0x0038, 0x0039 and 0x003a all return 0x0010 and "UPC
     * A/E".
     */
    upcA(0x0010, 0x0038, "UPC A/E"),
    upcE(0x0010, 0x0039, "UPC A/E"),
    upcE1(0x0010, 0x003a, "UPC A/E"),
    ean8(0x0011, 0x001a, "EAN 8/13"),
    ean13(0x0011, 0x0019, "EAN 8/13"),
    upc_ean(0x0012, 0x0018, "UPC/EAN"),
    codabar(0x0020, 0x000a, "Codabar"),
    code3_of_9(0x0028, 0x0010, "Code 3 of 9"),
    trioptic_39(0x0029, 0x0036, "Trioptic 39"),
    standard_2_of_5(0x0030, 0x0033, "All 2 of 5"),
    discrete_2_of_5(0x0031, 0x0016, "Discrete 2 of 5"),
    interleaved_2_of_5(0x0032, 0x0021, "Inter. 2 of 5"),
    industrial_2_of_5(0x0033, 0x002b, "Indus. 2 of 5"),
    matrix_2_of_5(0x0034, 0x0025, "Matrix 2 of 5"),
    iata_2_of_5(0x0035, 0x001f, "IATA 2 of 5"),
    code_11(0x0038, 0x000c, "Code 11"),
    code_128(0x0040, 0x000d, "Code 128"),
    RSS(0x004c, 0x003e, "RSS-14"),
    RSS_14(0x004c, 0x001b, "RSS-14"),
    RSS_limited(0x004d, 0x001d, "RSS-14 Limited"),
    RSS_expanded(0x004e, 0x001c, "RSS-14 Expanded"),
    code_93(0x0050, 0x0012, "Code 93"),
    code_49(0x0052, 0x0011, "Code 49"),
    ames(0x0058, 0x0000, "AMES Code"),
    pdf417(0x0080, 0x002d, "PDF417"),
    micro_pdf417(0x0081, 0x0028, "MicroPDF417"),
    macro_pdf417(0x0082, 0x0000, "MacroPDF417"),
    micromacro_pdf417(0x0083, 0x0000, "MicroMacroPDF417"),
    maxicode(0x0084, 0x0026, "MaxiCode"),
    data_matrix(0x0085, 0x0015, "Data Matrix"),
    qr_code(0x0086, 0x0031, "QR Code"),
    micro_qr_code(0x0087, 0x0029, "Micro QR Code"),
    aztec_code(0x0088, 0x0003, "Aztec Code"),
    multi_dimensional(0x0089, 0x0000, "Muli-Dimensional"),
    code_32(0x008a, 0x000f, "Code 32"),
    imager(0x008b, 0x0000, "Imager"),
    signature(0x008c, 0x0000, "Signature"),
    web_code(0x008d, 0x0000, "Web Code"),
    cue_code(0x008e, 0x0000, "Cue Code"),
    /**
     * composite_a, composite_b and composite_c all have code 0x0013, so a code lookup stops at
     * composite_a and gives id 0x008f and "Composite AB", never composite_c's 0x0090.
     */
    composite_a(0x008f, 0x0013, "Composite AB"),
    composite_b(0x008f, 0x0013, "Composite AB"),
    composite_c(0x0090, 0x0013, "Composite C"),
    tlc_39(0x0091, 0x0035, "TLC 39"),
    uspost_net(0x0092, 0x003c, "USPost Net"),
    us_planet(0x0093, 0x003b, "US Planet"),
    uk_postal(0x0094, 0x0037, "UK Postal"),
    japan_postal(0x0095, 0x0023, "Japan Postal"),
    aust_postal(0x0096, 0x0004, "Aust. Postal"),
    dutch_postal(0x0097, 0x0017, "Dutch Postal"),
    canada_postal(0x0098, 0x0007, "Canada Postal"),
    chinese_2_of_5(0x0099, 0x0009, "Chinese 2of5"),
    bookland_EAN(0x009a, 0x0005, "Bookland EAN"),
    coupon(0x009b, 0x0014, "Coupon"),
    korean_3_of_5(0x009c, 0x0000, "Korean 3of5"),
    us4_state(0x009d, 0x0043, "US4 State"),
    us4_state_fics(0x009e, 0x0030, "US4 State FICS"),
    us_post_cb(0x009f, 0x003d, "US Post CB"),
    mesa(0x00a0, 0x0027, "MESA"),
    ocr(0x00a1, 0x002c, "OCR"),
    isbt(0x00a2, 0x0022, "ISBT"),
    isbtconcat(0x00a2, 0x0000, "ISBT"),
    codablock(0x00a3, 0x000b, "Codablock"),
    straight_2_of_5(0x00a4, 0x0032, "Straight 2 of 5"),
    china_postal(0x00a5, 0x0008, "China Postal"),
    korean_postal(0x00a6, 0x0024, "Korean Postal"),
    telepen(0x00a7, 0x0034, "Telepen"),
    code_16k(0x00a8, 0x000e, "Code 16k"),
    posicode(0x00a9, 0x002f, "Posi-Code"),
    id_tag(0x00ab, 0x0020, "ID Tag"),
    label_45(0x00ac, 0x003f, "Label 45"),
    scale_data(0x00fc, 0x0000, "Scale Data"),
    mag_stripe(0x00fd, 0x0000, "Mag Stripe"),
    rfid(0x00fe, 0x0000, "RFID");

    private final int id;
    private final int code;
    private final String displayName;

    BarcodeSymbologyById(final int id, final int code, String displayName) {
        this.id = id;
        this.code = code;
        this.displayName = displayName;
    }

    /**
     * Linear scan whose cost grows with the table. It returns the id field, which has no getter
     * and is read only here.
     */
    public static int getIdByCode(int code) {
        int answer = 0x0000;
        for (BarcodeSymbologyById value : BarcodeSymbologyById.values())
            if (value.getCode() == code) {
                answer = value.id;
                break;
            }
        return answer;
    }

    public static String getDisplayNameByCode(int code) {
        String answer = "Unknown Symbology";
        for (BarcodeSymbologyById value : BarcodeSymbologyById.values())
            if (value.getCode() == code) {
                answer = value.getDisplayName();
                break;
            }
        return answer;
    }

    /**
     * Protected, so code outside this package gets the name only through getDisplayNameByCode.
     */
    protected String getDisplayName() {
        return this.displayName;
    }

    public int getCode() {
        return this.code;
    }
}
