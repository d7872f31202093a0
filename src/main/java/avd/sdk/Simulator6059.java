/*
 * Simulates a printer on top of SimulatorPPP. The constructor registers parameter values for
 * commands 0x19 and 0x05. parseInput answers each complete request that the base class hands it.
 * For those two commands the reply is built from the request's frame and offset masks and the
 * registered parameters. For other commands the request bytes are matched against fixed request
 * arrays and the paired fixed response is queued, and any other request longer than two bytes gets
 * the base class's two-byte acknowledgement.
 */
package avd.sdk;

import java.util.Arrays;

public class Simulator6059 extends SimulatorPPP {

    /**
     * Fixed request and response bytes. parseInput compares each request with Arrays.equals
     * against the bytes from the command byte on, so only an identical request selects its paired
     * response.
     */
    private final byte[] printerComponentsRequest = new byte[]{25, 1, 8, -45, -114};
    private final byte[] printerComponentsResponse = new byte[]{1, 1, 22, 25, 1, 8,
            16, 77, 48, 54, 49, 52, 48, 58, 80, 82, 48, 49, 58, 83, 67, 48, 49, -30, 118
    };
    /**
     * The two print-head requests share one response, and the scan and feed requests are answered
     * with the scanned, missed and error arrays, as paired in parseInput.
     */
    private final byte[] printerPropertiesRequest9418PrintHead1 = new byte[]{105, 31, 1, -13, 7, -104, 1, 0, -95, 27
    }, printerPropertiesRequest9418PrintHead2 = new byte[]{105, 31, 1, -13, 7, -104, 1, 1, -79, 58},
            printerPropertiesResponse9418 = new byte[]{
            1, 1, 23, 105, 31, 1, -13, 7, -104, 1, 41, 1, 0, 40, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0,
            -40, 66
    }, printerPropertiesRequest6059 = new byte[]{
            5, 15, -13, 7, -104, 1, -75, 55
    }, printerPropertiesResponse6059 = new byte[]{
            1, 1, 21, 5, 15, -13, 7, -104, 1, 2, 0, 20, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 36, 32
    }, printerRfidConfigRequest = new byte[]{
            32, 3, 12, 32, -62, -108
    }, printerRfidConfigResponse = new byte[]{
            1, 1, 9, 32, 3, 12, 32, -15, -15, 1, -95, -55
    }, printerRfidValuesRequest = new byte[]{
            1, 59, 80, 46
    }, printerRfidValuesResponse = new byte[]{
            1, 1, 10, 30, 1, 59, 0, 0, 0, 0, 0, 24, 114
    }, printerBlackmarkRequest6059 = new byte[]{
            17, 1, 4, -69, -93
    }, printerBlackmarkResponse6059 = new byte[]{
            1, 1, 6, 17, 1, 4, 0, 91, 98
    }, printerStatusRequest6059 = new byte[]{
            17, 1, 1, -21, 6
    }, printerStatusResponse6059 = new byte[]{
            1, 1, 6, 17, 1, 1, 0, -92, -105
    }, printerStopScan = new byte[]{
            1, 64,
            1, 67
    }, printerBarcodeScanned = new byte[]{
            1, 1, 16, 22, 8, 48,
            50, 56, 48, 50, 56, 48, 53, 48, 48, 57, 56, 127, -29
    }, printerStartScan = new byte[]{
            1, 32, 109, -27
    }, printerBarcodeMissed = new byte[]{
            1, 1, 6, 22, 0, 78, 82, -91, -49
    }, printerFeedLabel = new byte[]{
            3, 1,
            1, -58, 5
    }, printerFaultyErrorCode = new byte[]{
            1, 1, 8, 9, 108, 0, 0, 0, 0, 73, -72
    };

    /**
     * Each parameter is keyed by (command, frame, offset). Registering the same key twice keeps
     * the first one. A default outside its allowed list or range makes the factory throw, so every
     * default here must satisfy its own constraint.
     */
    public Simulator6059() {
        super();

        addParameterToMap(SimulatorParameter.createByteSimulatorParameter(25, 1, 1, 0x00, new byte[]{0x00, 0x01, 0x02}));
        // Stored as a short, so 790 goes out as two bytes, high byte first: 0x03 then 0x16.
        addParameterToMap(SimulatorParameter.createShortSimulatorParameter(25, 1, 2, 790, 0, 800));
        addParameterToMap(SimulatorParameter.createByteSimulatorParameter(25, 1, 3, 100, 0, 100));
        // String parameters go out as a length byte followed by the characters.
        addParameterToMap(SimulatorParameter.createStringSimulatorParameter(25, 1, 4, "M06059:PR01:SC01:PHDPI203:PHPW384:PHLW406"));
        addParameterToMap(SimulatorParameter.createStringSimulatorParameter(25, 1, 5, "M06059"));

        // Command 0x05 parameters. For example, (5,1,1) starts at 0x02 and may only be set to one
        // of 2, 3, 4 or 5.
        addParameterToMap(SimulatorParameter.createByteSimulatorParameter(5, 1, 1, 0x02, new byte[]{0x02, 0x03, 0x04, 0x05}));
        addParameterToMap(SimulatorParameter.createByteSimulatorParameter(5, 1, 2, 0x00, -99, 99));
        addParameterToMap(SimulatorParameter.createByteSimulatorParameter(5, 1, 5, 0x00, new byte[]{0x00, 0x0F, 0x14, 0x1E, 0x28, 0x32}));
        addParameterToMap(SimulatorParameter.createByteSimulatorParameter(5, 1, 6, 0x00, -99, 99));
        addParameterToMap(SimulatorParameter.createByteSimulatorParameter(5, 1, 7, 0x00, -99, 99));
        addParameterToMap(SimulatorParameter.createByteSimulatorParameter(5, 1, 8, 0x00, new byte[]{0x00, 0x01}));
        // The range 0..255 is inclusive; the value is sent as one byte, so 255 would go out as
        // 0xFF.
        addParameterToMap(SimulatorParameter.createByteSimulatorParameter(5, 2, 1, 0x00, 0, 255));
        addParameterToMap(SimulatorParameter.createByteSimulatorParameter(5, 2, 2, 0x00, new byte[]{0x00, 0x01}));
        addParameterToMap(SimulatorParameter.createByteSimulatorParameter(5, 2, 3, 0x00, 0, 255));
        addParameterToMap(SimulatorParameter.createByteSimulatorParameter(5, 3, 4, 0x00, -100, 100));
        addParameterToMap(SimulatorParameter.createByteSimulatorParameter(5, 3, 5, 0x00, new byte[]{0x00, 0x01}));
        addParameterToMap(SimulatorParameter.createByteSimulatorParameter(5, 3, 8, 0x00, new byte[]{0x00, 0x01}));
        addParameterToMap(SimulatorParameter.createByteSimulatorParameter(5, 4, 1, 0x08, 2, 16));
    }

    @Override
    protected void parseInput() {
        // mCommandType was taken by the base class from the first byte after the length header.
        // These two commands read their reply from the registered parameters.
        if (mCommandType == 0x05 || mCommandType == 0x19) {
            parseFramesAndOffsets();
            fillOutputWithResponses();
        }

        // This compares against the shared empty array by reference. Output is non-empty either
        // because the frame path just built a reply or because an earlier reply was not flushed
        // yet. In both cases the table lookup is skipped and the pending output is kept.
        if (mOutputBuffer != emptyBuffer)
            return;


        // mInputBuffer starts at the command byte, so the first mInputLength bytes are exactly the
        // request to compare.
        byte[] in = Arrays.copyOfRange(mInputBuffer, 0, mInputLength);
        if (Arrays.equals(in, this.printerComponentsRequest)) {
            mOutputBuffer = this.printerComponentsResponse;
        } else if (Arrays.equals(in, this.printerPropertiesRequest9418PrintHead1)
                || Arrays.equals(in, this.printerPropertiesRequest9418PrintHead2)) {
            mOutputBuffer = this.printerPropertiesResponse9418;
        } else if (Arrays.equals(in, this.printerPropertiesRequest6059)) {
            mOutputBuffer = this.printerPropertiesResponse6059;
        } else if (Arrays.equals(in, this.printerRfidConfigRequest)) {
            mOutputBuffer = this.printerRfidConfigResponse;
        } else if (Arrays.equals(in, this.printerRfidValuesRequest)) {
            mOutputBuffer = this.printerRfidValuesResponse;
        } else if (Arrays.equals(in, this.printerBlackmarkRequest6059)) {
            mOutputBuffer = this.printerBlackmarkResponse6059;
        } else if (Arrays.equals(in, this.printerStatusRequest6059)) {
            mOutputBuffer = this.printerStatusResponse6059;
        } else if (Arrays.equals(in, this.printerStartScan)) {
            mOutputBuffer = this.printerBarcodeScanned;
        } else if (Arrays.equals(in, this.printerStopScan)) {
            mOutputBuffer = this.printerBarcodeMissed;
        } else if (Arrays.equals(in, this.printerFeedLabel)) {
            mOutputBuffer = this.printerFaultyErrorCode;
        } else if (in == null || in.length <=2 ) {
            return;
        } else {
            // Any other unmatched request is acknowledged with the two-byte response.
            mOutputBuffer = ackResponse;
        }
    }

}
