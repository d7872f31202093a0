/*
 * Maps label strings to a numeric id and a display name, scanning the constants in declaration
 * order and comparing labels with exact, case-sensitive equals. An unmatched label, including
 * null, returns 0x0000 or "Unknown Symbology". A null label cannot throw, because every stored
 * label is a non-null literal and equals(null) is false.
 */
package com.taltelor.client.android;

public enum BarcodeSymbologyByLabel {
    undefined(0x0000, "Unknown", "Unknown Symbology"),
    upc_ean_jan(0x0012, "UPC/EAN/JAN", "UPC/EAN/JAN"),
    code_128(0x0040, "Code128", "Code 128"),
    code3_of_9(0x0028, "Code39", "Code 3 of 9"),
    interleaved_2_of_5(0x0032, "ITF", "Inter. 2 of 5"),
    RSS_14(0x004c, "GS1 DataBar", "RSS-14"),
    data_matrix(0x0085, "Datamatrix", "Data Matrix"),
    qr_code(0x0086, "QRCode", "QR Code"),
    pdf417(0x0080, "PDF417", "PDF417"),
    industrial_2_of_5(0x0033, "Industrial 2of5", "Indus. 2 of 5"),
    codabar(0x0020, "Codabar(NW7)", "Codabar"),
    /**
     * The label "COOP2of5" resolves to id 0x0034 with the display name "Matrix 2 of 5", so the
     * label and the display text differ here.
     */
    COOP_2_of_5(0x0034, "COOP2of5", "Matrix 2 of 5"),
    code_93(0x0050, "Code93", "Code 93"),
    /**
     * composite_a and composite_b share id 0x008f but have different labels, so both labels give
     * 0x008f and "Composite AB".
     */
    composite_a(0x008f, "Composite AB(GS1-Databar)", "Composite AB"),
    composite_b(0x008f, "Composite AB(EAN/UPC)", "Composite AB"),
    composite_c(0x0090, "Composite (GS1-128)", "Composite"),
    postal(0x0092, "Postal", "US Postal"),
    ocr(0x00a1, "OCR", "OCR"),
    scale_data(0x00fc, "", "Scale Data"),
    mag_stripe(0x00fd, "", "Mag Stripe"),
    rfid(0x00fe, "", "RFID");


    private final int id;
    private final String label;
    private final String displayName;

    BarcodeSymbologyByLabel(final int id, final String label, final String displayName) {
        this.id = id;
        this.label = label;
        this.displayName = displayName;
    }

    /**
     * Returns the first matching id; for example, "Code128" yields 0x0040.
     */
    public static int getIdByLabel(String label) {
        int answer = 0x0000;
        for (BarcodeSymbologyByLabel value : BarcodeSymbologyByLabel.values())
            if (value.getLabel().equals(label)) {
                answer = value.id;
                break;
            }
        return answer;
    }

    public static String getDisplayNameByLabel(String label) {
        String answer = "Unknown Symbology";
        for (BarcodeSymbologyByLabel value : BarcodeSymbologyByLabel.values())
            if (value.getLabel().equals(label)) {
                answer = value.getDisplayName();
                break;
            }
        return answer;
    }

    public String getLabel() {
        return this.label;
    }

    protected String getDisplayName() {
        return this.displayName;
    }
}
