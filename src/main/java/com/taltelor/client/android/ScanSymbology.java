/*
 * Maps label strings to a numeric code and description, using the same first-match, exact-equals
 * scans over values() as the other symbology enums. A miss or null label returns 0 or "Unknown
 * Symbology". Here no label is empty and none repeats, but several constants carry code 0.
 * findCode therefore cannot tell those constants from a miss, while findDescription still can.
 */
package com.taltelor.client.android;

public enum ScanSymbology {

    undefined(0, "Unknown", "Unknown Symbology"),
    upcA(16, "UPC-A", "UPC A/E"),
    upcE(16, "UPC-E", "UPC A/E"),
    upcE1(16, "UPC-E1", "UPC A/E"),
    ean8_jan8(17, "EAN8-JAN8", "EAN 8/13"),
    ean13_jan13(17, "EAN13-JAN13", "EAN 8/13"),
    code_128(64, "Code 128", "Code 128"),
    GS1_128(15, "GS1 128", "UCC/EAN 128"),
    isbt(162, "ISBT 128", "ISBT"),
    code3_of_9(40, "Code 39", "Code 3 of 9"),
    code3_of_9_trioptic(41, "Trioptic Code 39", "Code 39 Trioptic"),
    code_93(80, "Code 93", "Code 93"),
    code_11(56, "Code 11", "Code 11"),
    interleaved_2_of_5(50, "Interleaved 2 of 5", "Inter. 2 of 5"),
    discrete_2_of_5(49, "Discrete 2 of 5", "Discrete 2 of 5"),
    codabar(32, "Codabar", "Codabar"),
    matrix_2_of_5_00(52, "Matrix 2 of 5", "Matrix 2 of 5"),
    matrix_2_of_5_01(52, "Matrix 2 of 5 Redundancy", "Matrix 2 of 5"),
    uspost_net(146, "US Postnet", "USPost Net"),
    /**
     * The stored label begins with a space and matching is exact, so only " US Planet" with that
     * leading space returns 147.
     */
    planet(147, " US Planet", "US Planet"),
    bookland(154, "Bookland EAN", "Bookland"),
    issn(0, "ISSN EAN", "ISSN"),
    code3_of_9_full(39, "Code 39 Full ASCII Conversion", "Code 3 of 9 Full"),
    msi(8, "MSI", "MSI/Plessey"),
    uk_post(148, "UK Postal", "UK Postal"),
    japan_post(149, "Japan Postal", "Japan Postal"),
    qr_code(134, "QR Code", "QR Code"),
    pdf417(128, "PDF-417", "PDF417"),
    micro_pdf417(129, "MicroPDF417", "MicroPDF417"),
    data_matrix(133, "Data Matrix", "Data Matrix"),
    maxicode(132, "Maxicode", "MaxiCode"),
    aztec_code(136, "Aztec", "Aztec Code"),
    /**
     * findCode("Han Xin") returns 0, yet findDescription("Han Xin") returns "Han Xin" rather than
     * the fallback.
     */
    han_xin(0, "Han Xin", "Han Xin"),
    micro_qr_code(135, "MicroQR", "Micro QR Code"),
    code_128_emu(0, "Code 128 Emulation", "Code 128"),
    dotcode(0, "DotCode", "Dot Code");

    private final int code;
    private final String label;
    private final String description;

    ScanSymbology(int code, String label, String description) {
        this.code = code;
        this.label = label;
        this.description = description;
    }

    /**
     * Returns the code of the first constant with an equal label, or 0; for example "Matrix 2 of 5
     * Redundancy" reaches matrix_2_of_5_01 and gives 52.
     */
    public static int findCode(String label) {
        int code = 0;
        for (ScanSymbology symbology : ScanSymbology.values()) {
            if (symbology.getLabel().equals(label)) {
                    code = symbology.code;
                    break;
            }
        }
        return code;
    }

    /**
     * Returns the matched constant's description, otherwise "Unknown Symbology"; for example
     * "Bookland EAN" gives "Bookland".
     */
    public static String findDescription(String label) {
        for (ScanSymbology symbology : ScanSymbology.values()) {
            if(symbology.getLabel().equals(label)) {
                return symbology.getDescription();
            }
        }
        return "Unknown Symbology";
    }

    public String getLabel() {
        return label;
    }

    protected String getDescription() {
        return description;
    }
}
