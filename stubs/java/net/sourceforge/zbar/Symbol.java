/*
 * Stand-in for net.sourceforge.zbar.Symbol (ZBar's Java binding, which no registry serves): one
 * decoded barcode, its text and its ZBar symbol type (ZBar's numbers, e.g. 13 EAN-13, 128 Code 128,
 * 64 QR Code; see ImageScanner). Called members only.
 */
package net.sourceforge.zbar;

public class Symbol {
    private final String data;
    private final int type;

    Symbol(String data, int type) {
        this.data = data;
        this.type = type;
    }

    public String getData() {
        return data;
    }

    public int getType() {
        return type;
    }
}
