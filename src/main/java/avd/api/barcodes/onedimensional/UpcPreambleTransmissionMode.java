/*
 * Pairs each UPC preamble transmission setting with an integer code, 0 to 2, and looks codes up in
 * both directions.
 */
package avd.api.barcodes.onedimensional;

public enum UpcPreambleTransmissionMode {

    None(0),
    SystemCharacter(1),
    CountryCodeAndSysChars(2);

    private int constantValue;

     UpcPreambleTransmissionMode(int val) {
         constantValue = val;
     }

    /**
     * This reverses getValue, so 2 gives CountryCodeAndSysChars; any code outside 0 to 2 throws
     * IllegalArgumentException.
     */
    public static UpcPreambleTransmissionMode getUpcPreambleTransmissionMode(int val) {
        switch (val) {
            case 0:
                return None;
            case 1:
                return SystemCharacter;
            case 2:
                return CountryCodeAndSysChars;
            default:
                throw new IllegalArgumentException("Upc Preamble Transmission Mode is supplied wrong integer value");
        }

    }

    public int getValue() {
        return constantValue;
    }
}
