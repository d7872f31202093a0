/*
 * Stand-in for android.device.scanner.configuration.Symbology, the Urovo SDK's symbology enum
 * (its toInt() is the "symbologyId" extra of the decode broadcast), which no registry serves.
 * Constants the code names only. The numbers follow ScannerSymbology's own table, which pairs each
 * toInt() with the same number in its aim column (and gives the literal numbers 14 MSI, 30 Postnet,
 * 39 Royal Mail, 48 GS1-14 beside the device codes these map from); NONE is 0 like "undefined",
 * and the five the table gives no number get distinct ones of their own.
 */
package android.device.scanner.configuration;

public enum Symbology {
    NONE(0),
    CODE39(1),
    CODABAR(2),
    CODE128(3),
    DISCRETE25(4),
    INTERLEAVED25(6),
    CODE93(7),
    UPCA(8),
    UPCE(9),
    EAN8(10),
    EAN13(11),
    CODE11(12),
    MSI(14),
    GS1_128(15),
    PDF417(17),
    TRIOPTIC(21),
    MICROPDF417(26),
    DATAMATRIX(27),
    QRCODE(28),
    POSTAL_POSTNET(30),
    POSTAL_PLANET(31),
    CODE32(32),
    POSTAL_JAPAN(34),
    POSTAL_AUSTRALIAN(35),
    POSTAL_KIX(36),
    MAXICODE(37),
    POSTAL_ROYALMAIL(39),
    AZTEC(45),
    GS1_14(48),
    POSTAL_4STATE(53),
    MATRIX25(57),
    CHINESE25(114),
    HANXIN(200),
    DOTCODE(201),
    COMPOSITE_CC_AB(202),
    COMPOSITE_CC_C(203),
    POSTAL_UPUFICS(204);

    private final int value;

    Symbology(int value) {
        this.value = value;
    }

    public int toInt() {
        return value;
    }
}
