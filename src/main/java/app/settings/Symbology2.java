/*
 * Lookup table of barcode symbologies, each pairing a numeric id with four code strings and a
 * display label. labelFor scans the constants in declaration order and returns the label of the
 * first id match, or "" when nothing matches; the codes are read only through per-constant
 * getters. Several constants share an id, so an id alone cannot tell them apart.
 */
package app.settings;

public enum Symbology2 {
    /**
     * Arguments are, in order: id, primary, secondary, tertiary and quaternary code, then label.
     * Many slots hold "~", and the code columns are independent; no method here relates one column
     * to another.
     */
    regular_plessey(0x08,"~", "@", "@", "n","MSI Plessey"),
    alpha_plessey(0x09,"~", "~", "~", "~","Alpha Plessey"),
    isbn_plessey(0x0a,"~", "~", "~", "~","ISBN Plessey"),
    pure_plessey(0x0b,"~", "~", "~", "~","Pure Plessey"),
    sain_plessey(0x0c,"~", "~", "~", "~","Sains. Plessey"),
    /**
     * The only entry with a space, not "~", in its secondary and tertiary slots.
     */
    UCC_EAN_128(0x0f,"K", " ", " ", "~","UCC/EAN 128"),
    /**
     * upcA and upcE share 0x10, and ean8 and ean13 share 0x11; labelFor(0x10) stops at upcA, whose
     * label matches upcE's, so the result is the same either way.
     */
    upcA(0x10,"A", "A", "A", "c","UPC A/E"),
    upcE(0x10,"~", "E", "B", "~","UPC A/E"),
    ean8(0x11,"~", "F", "F", "d","EAN 8/13"),
    ean13(0x11,"~", "~", "~", "~","EAN 8/13"),
    upc_ean(0x12,"~", "~", "~", "~","UPC/EAN"),
    codabar(0x20,"C", "%", "%", "a","Codabar"),
    code3_of_9(0x28,"B", "*", "*", "b","Code 3 of 9"),
    trioptic_39(0x29,"~", "~", "~", "~","Trioptic 39"),
    standard_2_of_5(0x30,"~", "i", "i", "f","All 2 of 5"),
    discrete_2_of_5(0x31,"G", "~", "~", "~","Discrete 2 of 5"),
    interleaved_2_of_5(0x32,"F", "i", "i", "e","Inter. 2 of 5"),
    industrial_2_of_5(0x33,"~", "~", "~", "~","Indus. 2 of 5"),
    matrix_2_of_5(0x34,"~", "~", "~", "m","Matrix 2 of 5"),
    iata_2_of_5(0x35,"~", "~", "~", "~","IATA 2 of 5"),
    code_11(0x38,"H", "~", "~", "h","Code 11"),
    code_128(0x40,"D", "#", "#", "j","Code 128"),
    RSS_14(0x4c,"R", "~", "~", "y","RSS-14"),
    RSS_limited(0x4d,"~", "~", "~", "~","RSS-14 Limited"),
    RSS_expanded(0x4e,"~", "~", "~", "~","RSS-14 Expanded"),
    code_93(0x50,"E", "&", "&", "i","Code 93"),
    code_49(0x52,"~", "~", "~", "~","Code 49"),
    ames(0x58,"~", "~", "~", "~","AMES Code"),
    pdf417(0x80,"X", "~", "~", "~","PDF417"),
    micro_pdf417(0x81,"~", "~", "~", "~","MicroPDF417"),
    macro_pdf417(0x82,"~", "~", "~", "~","MacroPDF417"),
    micromacro_pdf417(0x83,"~", "~", "~", "~","MicroMacroPDF417"),
    maxicode(0x84,"~", "~", "~", "~","MaxiCode"),
    data_matrix(0x85,"~", "~", "~", "~","Data Matrix"),
    qr_code(0x86,"P", "~", "~", "~","QR Code"),
    micro_qr_code(0x87,"~", "~", "~", "~","Micro QR Code"),
    aztec_code(0x88,"z", "~", "~", "~","Aztec Code"),
    multi_dimensional(0x89,"~", "~", "~", "~","Muli-Dimensional"),
    code_32(0x8a,"~", "~", "~", "~","Code 32"),
    imager(0x8b,"~", "~", "~", "~","Imager"),
    signature(0x8c,"~", "~", "~", "~","Signature"),
    web_code(0x8d,"~", "~", "~", "~","Web Code"),
    cue_code(0x8e,"~", "~", "~", "~","Cue Code"),
    composite_ab(0x8f,"~", "~", "~", "~","Composite AB"),
    composite_c(0x90,"~", "~", "~", "~","Composite C"),
    tlc_39(0x91,"~", "~", "~", "~","TLC 39"),
    uspost_net(0x92,"~", "~", "~", "~","USPost Net"),
    us_planet(0x93,"~", "~", "~", "~","US Planet"),
    uk_postal(0x94,"~", "~", "~", "~","UK Postal"),
    japan_postal(0x95,"~", "~", "~", "~","Japan Postal"),
    aust_postal(0x96,"~", "~", "~", "~","Aust. Postal"),
    dutch_postal(0x97,"~", "~", "~", "~","Dutch Postal"),
    canada_postal(0x98,"~", "~", "~", "~","Canada Postal"),
    chinese_2_of_5(0x99,"~", "~", "~", "~","Chinese 2of5"),
    bookland_EAN(0x9a,"L", "~", "~", "~","Bookland EAN"),
    coupon(0x9b,"~", "~", "~", "~","Coupon"),
    korean_3_of_5(0x9c,"~", "~", "~", "~","Korean 3of5"),
    us4_state(0x9d,"~", "~", "~", "~","US4 State"),
    us4_state_fics(0x9e,"~", "~", "~", "~","US4 State FICS"),
    us_post_cb(0x9f,"~", "~", "~", "~","US Post CB"),
    mesa(0xa0,"~", "~", "~", "~","MESA"),
    ocr(0xa1,"~", "~", "~", "~","OCR"),
    isbt(0xa2,"~", "~", "~", "~","ISBT"),
    codablock(0xa3,"~", "~", "~", "~","Codablock"),
    straight_2_of_5(0xa4,"~", "~", "~", "~","Straight 2 of 5"),
    china_postal(0xa5,"~", "~", "~", "~","China Postal"),
    korean_postal(0xa6,"~", "~", "~", "~","Korean Postal"),
    telepen(0xa7,"~", "~", "~", "~","Telepen"),
    code_16k(0xa8,"~", "~", "~", "~","Code 16k"),
    posicode(0xa9,"~", "~", "~", "~","Posi-Code"),
    id_tag(0xab,"~", "~", "~", "~","ID Tag"),
    label_45(0xac,"~", "~", "~", "~","Label 45"),
    scale_data(0xfc,"~", "~", "~", "~","Scale Data"),
    mag_stripe(0xfd,"~", "~", "~", "~","Mag Stripe"),
    rfid(0xfe,"~", "~", "~", "~","RFID"),
    /**
     * Listed last with id 0, so labelFor(0) returns "Unknown Symbology", while an id with no
     * constant at all gets "".
     */
    undefined(0x00,"~", "~", "~", "~","Unknown Symbology")
    ;

    private final int id;
    private final String primaryCode;
    private final String secondaryCode;
    private final String tertiaryCode;
    private final String quaternaryCode;
    private final String label;

    Symbology2(int i, String primaryCode, String secondaryCode, String tertiaryCode, String quaternaryCode, String label) {
        this.id = i;
        this.primaryCode = primaryCode;
        this.secondaryCode = secondaryCode;
        this.tertiaryCode = tertiaryCode;
        this.quaternaryCode = quaternaryCode;
        this.label = label;
    }

    /**
     * Because the scan stops at the first match, a constant whose id repeats an earlier one never
     * supplies the label.
     */
    public static String labelFor(int id)
    {
        // values() returns a fresh copy of the constant array on each call, so each lookup walks
        // the whole table from the start.
        for(Symbology2 symbology : Symbology2.values())
        {
            if(symbology.getId() == id)
            {
                return symbology.getLabel();
            }
        }

        return "";
    }

    public String getTertiaryCode() {
        return tertiaryCode;
    }

    public String getSecondaryCode() {
        return secondaryCode;
    }

    public String getPrimaryCode() {
        return primaryCode;
    }

    public int getId()
    {
        return id;
    }

    public String getLabel()
    {
        return label;
    }

    public String getQuaternaryCode() {
        return quaternaryCode;
    }
}
