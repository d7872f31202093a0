/*
 * Travel document modes, each tied to a fixed integer code; the codes do not follow declaration
 * order.
 */
package settings;

public enum TravelDocumentMode {
    TravelDocument_V1_3Line(0x03),
    TravelDocument_V2_2Line(0x08),
    TravelDocument_AutoDetect(0x14),
    Passport(0x04),
    Visa_TypeA(0x09),
    Visa_TypeB(0x0a),
    ICAO_TravelDocuments(0x0b),
    NotSupport(100);
    private final int code;
    TravelDocumentMode(int code) {
        this.code = code;
    }

}
