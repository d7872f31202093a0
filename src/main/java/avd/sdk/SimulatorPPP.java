/*
 * Base class for byte-protocol device simulators. appendInput collects written bytes until a whole
 * length-prefixed request is present. parseInputMetaData reads the length and command byte and
 * trims the buffer to start at the command. The subclass's parseInput then fills mOutputBuffer,
 * which flushOutput hands out once and resets. For parameter-read commands, subclasses call
 * parseFramesAndOffsets and then fillOutputWithResponses, which turn the request's bit masks into
 * a reply built from registered SimulatorParameter values and closed by a CRC-16.
 */
package avd.sdk;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public abstract class SimulatorPPP {
    /**
     * Index n holds bit n-1, so frame or offset number n (1..8) maps to its mask bit. Numbering
     * starts at 1, so index 0 is never looked up.
     */
    private static final byte byteMasks[] = new byte[]{0x00, 0x01, 0x02, 0x04, 0x08, 0x10, 0x20, 0x40, (byte) 0x80};
    /**
     * Its identity marks "no output pending": flushOutput resets to it, and subclasses compare
     * against it by reference.
     */
    protected static final byte[] emptyBuffer = new byte[0];
    protected static final byte ackResponse[] = new byte[]{0x01, 0x01};

    /**
     * mInputBuffer holds unconsumed input; after parseInputMetaData it starts at the command byte,
     * with the masks at indexes 1 and 2.
     */
    protected byte[] mInputBuffer, mOutputBuffer;
    protected int mInputLength;
    protected byte mCommandType;
    /**
     * Each entry is a frame number followed by its selected offset numbers.
     */
    protected ArrayList<byte[]> mFramesAndOffsets;

    private HashMap<Integer, SimulatorParameter> mParameters;

    public SimulatorPPP() {
        mOutputBuffer = mInputBuffer = emptyBuffer;
        mInputLength = 0;
        mCommandType = 0;
        mFramesAndOffsets = null;
        mParameters = new HashMap<Integer, SimulatorParameter>();
    }

    /**
     * Length header forms: a single byte, 0xFE plus one byte, or 0xFF plus two bytes. For example,
     * {0,0,5,0x19,...} skips two zero bytes, reads length 5 and command 0x19.
     */
    private void parseInputMetaData() {
        mInputLength = 0;

        if (mInputBuffer.length == 0)
            return;

        int i = 0;
        while (i < mInputBuffer.length && mInputBuffer[i] == 0)
            ++i;

        // the first non-zero byte holds the length
        int lengthByte = mInputBuffer[i] & 0xFF;
        ++i;

        if (lengthByte == 0xFE) {
            if (mInputBuffer.length < 2)
                return;

            // 0xFE means 254 plus the next byte, so FE 03 gives 257.
            mInputLength = lengthByte + (mInputBuffer[i] & 0xFF);
            ++i;
        } else if (lengthByte == 0xFF) {
            if (mInputBuffer.length < 3)
                return;

            // Little-endian: FF 10 01 gives 0x0110 = 272.
            mInputLength = (mInputBuffer[i] & 0xFF) + ((mInputBuffer[i + 1] & 0xFF) << 8);
            i += 2;
        } else
            mInputLength = lengthByte;

        mCommandType = mInputBuffer[i];
        // Drops the header and the final byte, leaving the command at index 0.
        mInputBuffer = Arrays.copyOfRange(mInputBuffer, i, mInputBuffer.length - 1);
    }

    /**
     * The first registration for a signature wins; a duplicate is rejected and false is returned.
     */
    protected boolean addParameterToMap(SimulatorParameter in_param) {
        if (mParameters.containsKey(in_param.getSignature()))
            return false;
        else {
            mParameters.put(in_param.getSignature(), in_param);
            return true;
        }
    }

    public void appendInput(byte[] in_Input) {
        // Writes of two bytes or fewer are discarded outright and never buffered.
        if (in_Input.length <= 2)
            return;

        byte[] inputBuffer = Arrays.copyOf(mInputBuffer, mInputBuffer.length + in_Input.length);
        System.arraycopy(in_Input, 0, inputBuffer, mInputBuffer.length, in_Input.length);

        mInputBuffer = inputBuffer;
        parseInputMetaData();

        // The request is handled once its declared length fits in the trimmed buffer; parseInput
        // sees the trimmed buffer.
        if (mInputLength <= mInputBuffer.length) {

            parseInput();

            // An exact fit consumes everything. Otherwise the bytes from index mInputLength-1 up
            // to, but not including, the last byte are kept for the next call.
            if (mInputBuffer.length == mInputLength)
                mInputBuffer = emptyBuffer;
            else
                mInputBuffer = Arrays.copyOfRange(mInputBuffer, mInputLength - 1, mInputBuffer.length - 1);
        } else
            mInputBuffer = inputBuffer;
    }

    /**
     * Example: command 0x19, frame 1, offsets 1 and 2 with a byte value 0 and a short value 790.
     * This gives masks {0x01, 0x03} and values {0x00, 0x03, 0x16}. The output is 4+2+3+2 = 11
     * bytes long, with length byte 1+2+3+2 = 8.
     */
    protected void fillOutputWithResponses () {

        byte[] frameList = new byte[9];
        byte[] valuesList = new byte[256];
        // entry 0 is the frame mask, one offset mask per frame follows
        int frameListLength = 1;
        int valuesListLength = 0;
        frameList[0] = 0;
        for (byte[] frameAndOffset : mFramesAndOffsets) {
            // Frame n sets bit n-1, matching how parseFramesAndOffsets decoded the request.
            frameList[0] |= byteMasks[frameAndOffset[0]];
            // The mask byte for this frame sits just after the frame mask and the masks of earlier
            // frames.
            byte currentFrameNum = (byte) frameListLength;
            for (int i = 1; i < frameAndOffset.length; ++i) {
                SimulatorParameter currentParam = mParameters.get(SimulatorParameter.getSignature(mCommandType, frameAndOffset[0], (byte)frameAndOffset[i]));
                // An offset with no registered parameter leaves its bit clear and adds no value,
                // so the reply's masks show which items were answered.
                if (currentParam != null) {
                    frameList[currentFrameNum] |= byteMasks[frameAndOffset[i]];
                    if (currentParam.getType() == ESimulatorParameterType.String || currentParam.getType() == ESimulatorParameterType.ByteArray) {
                        System.arraycopy(currentParam.getByteArrayValue(), 0, valuesList, valuesListLength, currentParam.getByteArrayValue().length);
                        valuesListLength += currentParam.getByteArrayValue().length;
                    } else if (currentParam.getType() == ESimulatorParameterType.Short) {
                        // Shorts go out high byte first.
                        byte byte1 = (byte)currentParam.getIntValue();
                        byte byte2 = (byte)(currentParam.getIntValue() >> 8);
                        valuesList[valuesListLength] = byte2;
                        ++valuesListLength;
                        valuesList[valuesListLength] = byte1;
                        ++valuesListLength;
                    } else if (currentParam.getType() == ESimulatorParameterType.Byte || currentParam.getType() == ESimulatorParameterType.UnsignedByte) {
                        valuesList[valuesListLength] = (byte)currentParam.getIntValue();
                        ++valuesListLength;
                    }
                }
            }
            // Each selected frame gets a mask byte, even when it is zero.
            ++frameListLength;
        }

        int crc = 0x0000;
        // Layout: 0x01, 0x01, length, command, masks, values, then two CRC bytes.
        mOutputBuffer = new byte[4 + frameListLength + valuesListLength + 2];
        mOutputBuffer[0] = 0x01;
        mOutputBuffer[1] = 0x01;
        // The length counts the command, masks, values and CRC but not the three leading bytes.
        // The cast wraps if the total is above 255.
        mOutputBuffer[2] = (byte)(1 + frameListLength + valuesListLength + 2);
        mOutputBuffer[3] = mCommandType;
        System.arraycopy(frameList, 0, mOutputBuffer, 4, frameListLength);
        System.arraycopy(valuesList, 0, mOutputBuffer, frameListLength + 4, valuesListLength);
        // CRC-16 (polynomial 0x1021) over everything after the first two bytes
        for (int i = 2; i < mOutputBuffer.length - 2; ++i) {
            // Only the low 16 bits of crc and val matter, because left shifts and XOR never move
            // higher bits down. Sign extension of negative bytes and the short cast therefore
            // leave the result unchanged. The CRC starts from 0 and processes each byte most
            // significant bit first.
            int val = mOutputBuffer[i] << 8;
            for (int j = 8; j > 0; --j) {
                if (((crc ^ val) & 0x8000) != 0)
                    crc = (short)((crc << 1) ^ 0x1021);
                else
                    crc = crc << 1;
                val = val << 1;
            }
        }
        // The CRC is stored high byte first.
        mOutputBuffer[mOutputBuffer.length - 2] = (byte)(crc >> 8);
        mOutputBuffer[mOutputBuffer.length - 1] = (byte)(crc & 0xFF);
    }

    public byte[] flushOutput() {
        byte[] outputBuffer = Arrays.copyOf(mOutputBuffer, mOutputBuffer.length);
        // The reset to the shared empty array is what lets subclasses detect that no reply is
        // pending.
        mOutputBuffer = emptyBuffer;
        return outputBuffer;
    }

    protected SimulatorParameter getParameterFromMap(Integer in_key) {
        return mParameters.get(in_key);
    }

    /**
     * The frame mask is at index 1 and one offset mask at index 2 applies to every selected frame.
     * For example, frame mask 0x05 with offset mask 0x03 yields {1,1,2} and {3,1,2}.
     */
    protected void parseFramesAndOffsets() {
        mFramesAndOffsets = new ArrayList<byte[]>();

        byte byteMask = 0x1;
        byte currentFrame = 1;

        byte frameMask = mInputBuffer[1];

        while (frameMask != 0) {
            if ((frameMask & byteMask) == byteMask) {
                byte offsetMask = mInputBuffer[2];
                byte currentOffset = 1;
                // Room for the frame number plus up to eight offsets; the array is trimmed
                // afterwards.
                byte[] frameAndOffset = new byte[9];
                frameAndOffset[0] = currentFrame;
                int itemsCounter = 1;
                while (offsetMask != 0) {
                    if ((offsetMask & byteMask) == byteMask) {
                        frameAndOffset[itemsCounter] = currentOffset;
                        ++itemsCounter;
                    }
                    // Unsigned shift, so a mask with the top bit set still reaches zero.
                    offsetMask = (byte) ((offsetMask & 0xFF) >>> 1);
                    ++currentOffset;
                }
                byte[] trimmedFrameAndOffset = Arrays.copyOfRange(frameAndOffset, 0, itemsCounter);
                mFramesAndOffsets.add(trimmedFrameAndOffset);
            }

            ++currentFrame;
            frameMask = (byte) ((frameMask & 0xFF) >>> 1);
        }
    }

    /**
     * Called by appendInput once a whole request is present, with mInputLength and mCommandType
     * set. Any reply must be left in mOutputBuffer.
     */
    protected abstract void parseInput();
}
