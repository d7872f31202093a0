/*
 * Maps a length value to a symbology id and label: idForLength and labelForLength both take the
 * first constant, in declaration order, whose length matches, and return 0 or "" when none does.
 */
package app.settings;

public enum SymbologyLength {

    upcA(0x10, 0x0c, "UPC A/E"),
    upcE(0x10, 0x09, "UPC A/E"),
    ean8(0x11, 0x08, "EAN 8/13"),
    /**
     * ean13 and bookland_EAN_13 share length 0x0d; ean13 comes first, so idForLength(0x0d) returns
     * 0x11 and labelForLength(0x0d) returns "EAN 8/13", never the Bookland values.
     */
    ean13(0x11, 0x0d, "EAN 8/13"),
    interleaved_2_of_5(0x32, 0x19, "Inter. 2 of 5"),
    bookland_EAN_10(0x9A, 0x0A, "Bookland EAN"),
    bookland_EAN_13(0x9A, 0x0D, "Bookland EAN"),
    RSS_14(0x4C, 0x22, "RSS-14"),
    RSS_expanded(0x4E, 0x23, "RSS-14 Expanded"),
    code3_of_9(0x28, 0x27, "Code 3 of 9"),
    qr_code(0x86, 0x40, "QR Code"),
    code_93(0x50, 0x5d, "Code 93"),
    code_128(0x40, 0x80, "Code 128");

    private final int id;
    private final int length;
    private final String label;

    SymbologyLength(int id, int length, String label) {
        this.id = id;
        this.length = length;
        this.label = label;
    }

    public static int idForLength(int length)
    {
        for(SymbologyLength symbology : SymbologyLength.values())
        {
            if(symbology.getLength() == length)
            {
                return symbology.getId();
            }
        }

        return 0;
    }

    public static String labelForLength(int length)
    {
        for(SymbologyLength symbology : SymbologyLength.values())
        {
            if(symbology.getLength() == length)
            {
                return symbology.getLabel();
            }
        }

        return "";
    }

    public int getId() {
        return id;
    }

    protected  String getLabel() {
        return label;
    }

    public int getLength() {
        return length;
    }
}
