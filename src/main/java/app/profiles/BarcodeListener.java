/*
 * Callback that receives each decoded barcode together with the reader that produced it.
 */
package app.profiles;

import com.zennolor.seldatec.android.api.barcode.BarcodeData;

public interface BarcodeListener
{
    void onBarcodeRead(BarcodeReader2 reader, BarcodeData data);
}
