/*
 * Stand-in for net.sourceforge.zbar.ImageScanner (ZBar's Java binding over its native decoder,
 * which no registry serves and which can't load on a JVM). Called members only. ZXing
 * (com.google.zxing:core) does the decoding: scanImage reads the Image's luminance plane through a
 * PlanarYUVLuminanceSource with MultiFormatReader, limited to the symbologies ZBar reads, and
 * getResults() gives the barcode found as a Symbol with ZBar's symbol type number. setConfig keeps
 * what it is given; a symbology set to ENABLE (config 0) = 0 is not read (symbology 0 means all,
 * as in ZBar). The densities have no ZXing counterpart.
 */
package net.sourceforge.zbar;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ImageScanner {
    // ZBar's symbol type numbers for the ZXing formats ZBar also reads.
    private static final Map<BarcodeFormat, Integer> ZBAR_TYPES = new LinkedHashMap<BarcodeFormat, Integer>();
    static {
        ZBAR_TYPES.put(BarcodeFormat.EAN_8, 8);
        ZBAR_TYPES.put(BarcodeFormat.UPC_E, 9);
        ZBAR_TYPES.put(BarcodeFormat.UPC_A, 12);
        ZBAR_TYPES.put(BarcodeFormat.EAN_13, 13);
        ZBAR_TYPES.put(BarcodeFormat.ITF, 25);
        ZBAR_TYPES.put(BarcodeFormat.RSS_14, 34);
        ZBAR_TYPES.put(BarcodeFormat.RSS_EXPANDED, 35);
        ZBAR_TYPES.put(BarcodeFormat.CODABAR, 38);
        ZBAR_TYPES.put(BarcodeFormat.CODE_39, 39);
        ZBAR_TYPES.put(BarcodeFormat.PDF_417, 57);
        ZBAR_TYPES.put(BarcodeFormat.QR_CODE, 64);
        ZBAR_TYPES.put(BarcodeFormat.CODE_93, 93);
        ZBAR_TYPES.put(BarcodeFormat.CODE_128, 128);
    }

    private final Map<String, Integer> config = new HashMap<String, Integer>();
    private List<Symbol> results = Collections.emptyList();

    public ImageScanner() {
    }

    /**
     * This stub reads only the ENABLE key; ZBar also uses the densities.
     */
    public void setConfig(int symbology, int key, int value) {
        config.put(symbology + ":" + key, value);
    }

    /** Returns the number of barcodes found (0 or 1), or -1 when the image holds no full frame. */
    public int scanImage(Image image) {
        results = Collections.emptyList();
        byte[] data = image.getData();
        int width = image.getWidth();
        int height = image.getHeight();
        if (data == null || width <= 0 || height <= 0 || data.length < width * height) {
            return -1;
        }
        List<BarcodeFormat> formats = new ArrayList<BarcodeFormat>();
        for (Map.Entry<BarcodeFormat, Integer> entry : ZBAR_TYPES.entrySet()) {
            if (isEnabled(entry.getValue())) {
                formats.add(entry.getKey());
            }
        }
        if (formats.isEmpty()) {
            return 0;
        }
        Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
        try {
            // This stub reports at most one barcode per frame, where ZBar returns every symbol it
            // finds.
            Result result = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source)), hints);
            results = Collections.singletonList(new Symbol(result.getText(), ZBAR_TYPES.get(result.getBarcodeFormat())));
            return 1;
        } catch (NotFoundException e) {
            return 0;
        }
    }

    public Iterable<Symbol> getResults() {
        return results;
    }

    /**
     * Here a symbology's own setting outranks symbology 0 in any order, unlike ZBar, which applies
     * symbology 0 to all at call time.
     */
    private boolean isEnabled(int type) {
        Integer value = config.get(type + ":0");
        if (value == null) {
            value = config.get("0:0");
        }
        return value == null || value != 0;
    }
}
