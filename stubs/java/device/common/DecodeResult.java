/*
 * Stand-in for device.common.DecodeResult, the "device" scanner SDK's decode result, filled by
 * device.sdk.ScanManager.aDecodeGetResult. Called members only: toString() is the barcode text.
 */
package device.common;

public class DecodeResult {
    public String decodeValue;
    public int symType;

    public DecodeResult() {
    }

    public DecodeResult recycle() {
        decodeValue = null;
        symType = 0;
        return this;
    }

    @Override
    public String toString() {
        return decodeValue == null ? "" : decodeValue;
    }
}
