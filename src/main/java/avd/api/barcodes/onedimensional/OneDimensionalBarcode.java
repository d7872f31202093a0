package avd.api.barcodes.onedimensional;

import avd.api.core.baseimplementation.BaseBarcode;
import avd.api.core.imports.IApiAdapter;

/**
 * Represents a base class for all barcode types that feature length properties.
 */
public abstract class OneDimensionalBarcode extends BaseBarcode {

    /**
     * Subclasses pass their adapter here, and it is handed on unchanged to BaseBarcode.
     */
    public OneDimensionalBarcode(IApiAdapter api) {
        super(api);
    }

    /**
     * The first barcode variable length.
     * @return The barcode variable length
     */
    public abstract int getLength1();

    /**
     * The second barcode variable length.
     * @return The barcode variable length
     */
    public abstract int getLength2();

    /**
     * The first barcode variable length.
     */
    public abstract void setLength1(int length);

    /**
     * The second barcode variable length.
     */
    public abstract void setLength2(int length);

}
