/*
 * Pairs label-type constants with a two-character code string and a display label, read through
 * protected getters; no lookup method is defined here. Each code is the uppercase hexadecimal form
 * of the symbology id that BarcodeIdMapper and IpcSymbologyMap give the same label. For example,
 * "0F" is 15 for "UCC/EAN 128" and "4C" is 76 for "RSS-14".
 */
package com.taltelor.client.android;

public enum MotoSymbology {

    LABELTYPEMSI("08", "MSI Plessey"),
    LABELTYPEEAN128("0F", "UCC/EAN 128"),
    /**
     * Several constants share one code and label, so mapping back from a code to a constant is
     * ambiguous: "10" names UPCE0, UPCE1 and UPCA.
     */
    LABELTYPEUPCE0("10", "UPC A/E"),
    LABELTYPEUPCE1("10", "UPC A/E"),
    LABELTYPEUPCA("10", "UPC A/E"),
    LABELTYPEEAN8("11", "EAN 8/13"),
    LABELTYPEEAN13("11", "EAN 8/13"),
    LABELTYPECODABAR("20", "Codabar"),
    LABELTYPECODE39("28", "Code 3 of 9"),
    LABELTYPETRIOPTIC39("29", "Trioptic 39"),
    LABELTYPED2OF5("31", "Discrete 2 of 5"),
    LABELTYPEDiscrete2of5("31", "Discrete 2 of 5"),
    LABELTYPEI2OF5("32", "Inter. 2 of 5"),
    LABELTYPEInterleaved2of5("32", "Inter. 2 of 5"),
    LABELTYPEIATA2OF5("35", "IATA 2 of 5"),
    LABELTYPECODE11("38", "Code 11"),
    LABELTYPECODE128("40", "Code 128"),
    LABELTYPEGS1DATABAR("4C", "RSS-14"),
    LABELTYPEGS1DATABARLIM("4D", "RSS-14 Limited"),
    LABELTYPEGS1DataBarLimited("4D", "RSS-14 Limited"),
    LABELTYPEGS1DATABAREXP("4E", "RSS-14 Expanded"),
    LABELTYPEGS1DataBarExpanded("4E", "RSS-14 Expanded"),
    LABELTYPECODE93("50", "Code 93"),
    LABELTYPEPDF417("80", "PDF417"),
    LABELTYPEMICROPDF("81", "MicroPDF417"),
    LABELTYPEMAXICODE("84", "MaxiCode"),
    LABELTYPEDATAMATRIX("85", "Data Matrix"),
    LABELTYPEGS1DATAMATRIX("85", "Data Matrix"),
    LABELTYPEQRCODE("86", "QR Code"),
    LABELTYPEMICROQR("87", "Micro QR Code"),
    LABELTYPEAZTEC("88", "Aztec Code"),
    LABELTYPECOMPOSITEAB("8F", "Composite AB"),
    LABELTYPECOMPOSITEC("90", "Composite C"),
    LABELTYPEUSPOSTNET("92", "USPost Net"),
    LABELTYPEUSPLANET("93", "US Planet"),
    LABELTYPEUKPOSTAL("94", "UK Postal"),
    LABELTYPEJAPPOSTAL("95", "Japan Postal"),
    LABELTYPEDUTCHPOSTAL("97", "Dutch Postal"),
    LABELTYPECANPOSTAL("98", "Canada Postal"),
    LABELTYPEKOREAN3OF5("9C", "Korean 3of5"),
    LABELTYPEUS4STATE("9D", "US4 State"),
    LABELTYPEUS4STATEFICS("9E", "US4 State FICS");

    /**
     * Held as text with a leading zero where needed, as in "08" for id 8.
     */
    private final String code;

    private final String label;

    MotoSymbology(String code, String label) {
        this.code = code;
        this.label = label;
    }

    protected String getCode() {
        return code;
    }

    protected String getLabel() {
        return label;
    }

}
