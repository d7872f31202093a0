/*
 * Converts numeric symbology values reported by a scanner into internal symbology codes and
 * display descriptions. Each constant pairs an internal code with a primary value, an alternate
 * value and a description. findCode and findDescription check the constants in declaration order
 * and use the first one whose primary value (from != 1) or alternate value (from == 1) equals the
 * input. Several constants share one internal code, such as every UPC A/E variant mapping to 0x10,
 * so the mapping is many-to-one.
 */
package com.taltelor.client.android;

public enum BarcodeSymbology2 {

    // Each entry: internal symbology code, primary scanner value, alternate scanner value, description.
    // Values not found by the helper "findCode" method give 0.

    undefined           (0           ,  0,   0  ,"Unknown Symbology"),
    regular_plessey     (0x08        , 14, 103  ,"MSI Plessey"),
    alpha_plessey       (0x09        ,  0,   0  ,"Alpha Plessey"),
    isbn_plessey        (0x0a        ,  0,   0  ,"ISBN Plessey"),
    pure_plessey        (0x0b        ,  0,   0  ,"Pure Plessey"),
    sain_plessey        (0x0c        ,  0,   0  ,"Sains. Plessey"),
    UCC_EAN_128         (0x0f        , 15,  73  ,"UCC/EAN 128"),
    upcA                (0x10        ,  8,  99  ,"UPC A/E"),
    upcA_2              (0x10        , 72,   0  ,"UPC A/E"),
    upcA_5              (0x10        ,136,   0  ,"UPC A/E"),
    /**
     * Values may be negative; matching uses plain int equality, so -120 and 136 are separate keys.
     */
    upcA_5f             (0x10        ,-120,  0  ,"UPC A/E"),
    upcE                (0x10        ,  9,  69  ,"UPC A/E"),
    upcE_2              (0x10        , 73,   0  ,"UPC A/E"),
    upcE_5              (0x10        ,137,   0  ,"UPC A/E"),
    upcE_5f             (0x10        ,-119,  0  ,"UPC A/E"),
    upcE1               (0x10        , 16,  69  ,"UPC A/E"),
    upcE1_2             (0x10        , 80,   0  ,"UPC A/E"),
    upcE1_5             (0x10        ,144,   0  ,"UPC A/E"),
    upcE1_5f            (0x10        ,-112,  0  ,"UPC A/E"),
    ean8                (0x11        , 10,  68  ,"EAN 8/13"),
    ean8_2              (0x11        , 74, 0  ,"EAN 8/13"),
    ean8_5              (0x11        ,138, 0  ,"EAN 8/13"),
    ean8_5f             (0x11        ,-118, 0  ,"EAN 8/13"),
    ean13               (0x11        , 11, 100  ,"EAN 8/13"),
    ean13_2             (0x11        ,  75, 0  ,"EAN 8/13"),
    ean13_5             (0x11        , 139, 0  ,"EAN 8/13"),
    ean13_5f            (0x11        ,-117, 0  ,"EAN 8/13"),
    upc_ean             (0x12        ,  0, 0  ,"UPC/EAN"),

    codabar            (0x20+0   ,  2,  97  ,"Codabar"),
    code3_of_9         (0x28     ,  1,  98  ,"Code 3 of 9"),
    code3_of_9_ascii   (0x28     , 19, 0    ,"Code 3 of 9"),
    trioptic_39        (0x29     , 21,  61  ,"Trioptic 39"),
    standard_2_of_5    (0x30        ,  0,  0  ,"All 2 of 5"),
    discrete_2_of_5    (0x31        ,  4,  0  ,"Discrete 2 of 5"),
    interleaved_2_of_5 (0x32        ,  6,  101  ,"Inter. 2 of 5"),
    industrial_2_of_5  (0x33        ,  0,  0  ,"Indus. 2 of 5"),
    matrix_2_of_5      (0x34        ,57, 109  ,"Matrix 2 of 5"),

    iata_2_of_5        (0x35        , 5,  0  ,"IATA 2 of 5"),

    code_11            (0x38        ,  12,104  ,"Code 11"),
    code_128           (0x40        ,  3,  106  ,"Code 128"),
    RSS_14             (0x4c        , 48,  121  ,"RSS-14"),
    RSS_limited        (0x4d        , 49,  123  ,"RSS-14 Limited"),
    RSS_expanded       (0x4e        , 50,  125  ,"RSS-14 Expanded"),
    code_93            (0x50        ,  7,  105  ,"Code 93"),
    code_49            (0x52        ,  0,  0  ,"Code 49"),
    ames               (0x58        ,  0,  0  ,"AMES Code"),
    pdf417             (0x80+0x00   , 17,114  ,"PDF417"),
    micro_pdf417       (0x80+0x01   , 26,82  ,"MicroPDF417"),
    macro_pdf417       (0x80+0x02   , 40,  0  ,"MacroPDF417"),
    micromacro_pdf417  (0x80+0x03   ,154,   0  ,"MicroMacroPDF417"),
    maxicode           (0x80+0x04   , 37,  120  ,"MaxiCode"),
    data_matrix        (0x80+0x05   , 27,  119  ,"Data Matrix"),

    qr_code            (0x80+0x06   , 28, 115 ,"QR Code"),
    /**
     * qr_code and micro_qr_code share alternate value 115. findCode(1, 115) always returns
     * qr_code's 0x86 because it is declared first, so micro_qr_code can be reached only through
     * primary value 44.
     */
    micro_qr_code      (0x80+0x07   , 44, 115 ,"Micro QR Code"),

    aztec_code         (0x80+0x08   , 45,  122  ,"Aztec Code"),
    /**
     * Shares internal code 0x88 and its description with aztec_code and differs only in its
     * primary value.
     */
    aztec_runes        (0x80+0x08   , 46,  0  ,"Aztec Code"),


    multi_dimensional  (0x80+0x09   ,  0,  0  ,"Muli-Dimensional"),
    code_32            (0x8A        , 32,  60  ,"Code 32"),

    imager             (0x8B        ,  0,  0  ,"Imager"),
    signature          (0x8C        ,  0,  0  ,"Signature"),
    web_code           (0x8D        , 55,  0  ,"Web Code"),
    cue_code           (0x8E        , 56,  0  ,"Cue Code"),

    composite_a        (0x8F        , 86,   0  ,"Composite AB"),
    /**
     * composite_a and composite_b both map to 0x8F, so callers cannot tell them apart after
     * conversion.
     */
    composite_b        (0x8F        ,102,   0  ,"Composite AB"),
    composite_c        (0x90        , 89,0  ,"Composite C"),
    tlc_39             (0x91        , 90,  84  ,"TLC 39"),

    uspost_net         (0x92        , 30,  80 ,"USPost Net"),
    us_planet          (0x93        , 31,  76 ,"US Planet"),
    uk_postal          (0x94        , 39,   0  ,"UK Postal"),
    japan_postal       (0x95        , 34,  74  ,"Japan Postal"),
    aust_postal        (0x96        , 35,  65  ,"Aust. Postal"),
    dutch_postal       (0x97        , 36,  75  ,"Dutch Postal"),
    canada_postal      (0x98        ,  0,  0  ,"Canada Postal"),
    chinese_2_of_5     (0x99        ,  0,  0  ,"Chinese 2of5"),
    bookland_EAN       (0x9a        , 22,0  ,"Bookland EAN"),
    coupon             (0x9b        , 23,0  ,"Coupon"),
    /**
     * Primary value 115 does not conflict with QR's alternate value 115, because the two tables
     * are never searched together: findCode(0, 115) gives 0x9c.
     */
    korean_3_of_5      (0x9c        ,115, 63  , "Korean 3of5"),
    us4_state          (0x9d        ,  0,  0  ,"US4 State"),
    us4_state_fics     (0x9e        ,  0,  0  ,"US4 State FICS"),
    us_post_cb         (0x9f        , 52, 77  ,"US Post CB"),
    mesa               (0xa0        ,  0,  0  ,"MESA"),
    ocr                (0xa1        ,  0,  79  ,"OCR"),
    isbt               (0xa2        , 25,  0  ,"ISBT"),
    codablock          (0xa3        ,  0,  0  ,"Codablock"),

    straight_2_of_5    (0xa4        ,  0,  0  , "Straight 2 of 5"),

    china_postal       (0xa5        ,  0,  0  ,"China Postal"),
    korean_postal      (0xa6        ,  0,  0  ,"Korean Postal"),
    telepen            (0xa7        ,  0,  0  ,"Telepen"),
    code_16k           (0xa8        ,  0,  0  ,"Code 16k"),
    posicode           (0xa9        ,  0,  0  ,"Posi-Code"),
    id_tag             (0xab        , 53, 78  ,"ID Tag"),
    label_45           (0xac        ,  0,  0  ,"Label 45"),
    scale_data         (0xfc        ,  0,  0  ,"Scale Data"),
    mag_stripe         (0xfd        ,  0,  0  ,"Mag Stripe"),
    rfid               (0xfe        ,  0,  0  ,"RFID");

    /**
     * The arguments are, in order, the internal code, primary value, alternate value and
     * description.
     */
    BarcodeSymbology2(int intCode, int motCode, int kgzCode, String text) {
        this.code = intCode;
        this.primaryValue = motCode;
        this.alternateValue = kgzCode;
        this.description = text;
    }

    /* convert from one set of symbology values to another. */
    public static int findCode(int from, int encoded) {
        // 0 is the result when nothing matches. Because undefined is declared first with 0 in both
        // tables, findCode(0, 0) and findCode(1, 0) also return 0, and the many entries with a
        // value of 0 can never be selected by that value.
        int rc = 0;

        for(BarcodeSymbology2 b : BarcodeSymbology2.values()) {
            if(b.getValue(from) == encoded){
                rc = b.code;
                break;
            }
        }

        return rc;
    }

    public static String findDescription(int from, int encoded) {
        // The default text is the same as undefined's description, so an unmatched value and a
        // match on undefined return the same string.
        String rc = "Unknown Symbology";
        for(BarcodeSymbology2 b : BarcodeSymbology2.values()) {
            if(b.getValue(from) == encoded){
                rc = b.getDescription();
                break;
            }
        }
        return rc;
    }

    /**
     * Internal code returned by findCode; it is not unique across constants.
     */
    private final int code;
    private final int primaryValue;
    private final int alternateValue;
    private final String description;

    protected String getDescription() {
        return this.description;
    }
    /**
     * Only from == 1 selects the alternate value; 0, 2 or any other int selects the primary value.
     */
    public int getValue(int from) {
        return (from == 1 ? alternateValue : primaryValue);
    }
}
