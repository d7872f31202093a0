/*
 * Receives reader status codes, and decoded barcodes with their type and length.
 */
package app.barcode;

public interface BarcodeListener {
    void onStatus(int status);
    void onBarcode(String value, BarcodeType2 type, int length);
}
