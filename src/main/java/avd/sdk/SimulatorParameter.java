/*
 * Describes one simulated device value addressed by command, frame and offset, packed into an int
 * signature that serves as map key and sort order. Factories create byte, short or string
 * parameters. Numeric values are checked against either an allowed-value list or an inclusive
 * range, and a failed check makes the factory throw IllegalArgumentException. The getters throw
 * InputMismatchException when asked for the wrong kind of value, so callers branch on getType
 * first.
 */
package avd.sdk;

import java.util.InputMismatchException;

public class SimulatorParameter implements java.lang.Comparable<SimulatorParameter> {
    private byte command, frame, offset;
    private ESimulatorParameterType type;
    /**
     * The bounds apply only when no allowed-value list is set.
     */
    private int intValue, lowerBound, upperBound;
    /**
     * arrayValue holds string parameters in length-prefixed form.
     */
    private byte[] arrayValue, allowedValues;

    private SimulatorParameter(int in_command, int in_frame, int in_offset, ESimulatorParameterType in_type) {
        command = (byte)in_command;
        frame = (byte)in_frame;
        offset = (byte)in_offset;
        type = in_type;
    }

    public static SimulatorParameter createByteSimulatorParameter(int in_command, int in_frame, int in_offset, int in_value, byte[] in_allowedVals) {
        SimulatorParameter newObj = new SimulatorParameter(in_command, in_frame, in_offset, ESimulatorParameterType.Byte);
        newObj.setParameterAllowedValues(in_allowedVals);
        if (!newObj.setParameterValue(in_value))
            throw new IllegalArgumentException();
        else
            return newObj;
    }

    public static SimulatorParameter createByteSimulatorParameter(int in_command, int in_frame, int in_offset, int in_value, int in_lowerBound, int in_upperBound) {
        SimulatorParameter newObj = new SimulatorParameter(in_command, in_frame, in_offset, ESimulatorParameterType.Byte);
        newObj.setParameterBounds(in_lowerBound, in_upperBound);
        if (!newObj.setParameterValue(in_value))
            throw new IllegalArgumentException();
        else
            return newObj;
    }

    public static SimulatorParameter createShortSimulatorParameter(int in_command, int in_frame, int in_offset, int in_value, int in_lowerBound, int in_upperBound) {
        // The same range check as a byte; only the type, and so the two bytes sent, differ.
        SimulatorParameter newObj = createByteSimulatorParameter(in_command, in_frame, in_offset, in_value, in_lowerBound, in_upperBound);
        newObj.type = ESimulatorParameterType.Short;
        return newObj;
    }

    public static SimulatorParameter createByteSimulatorParameter(int in_command, int in_frame, int in_offset, int in_value) {
        // The default range is -128..128 inclusive.
        return createByteSimulatorParameter(in_command, in_frame, in_offset, in_value, -128, 128);
    }

    public static SimulatorParameter createStringSimulatorParameter(int in_command, int in_frame, int in_offset, String in_value) {
        SimulatorParameter newObj = new SimulatorParameter(in_command, in_frame, in_offset, ESimulatorParameterType.String);
        newObj.setParameterValue(in_value);
        return newObj;
    }

    public static Integer getSignature(int in_command, int in_frame, int in_offset) {
        // Example: (25,1,2) gives 0x1900 | 0x10 | 0x2 = 0x1912 = 6418. Frame and offset stay
        // distinct only while each fits in four bits.
        return ((in_command << 8) | (in_frame << 4) | in_offset);
    }

    private boolean isInteger() {
        // Every type other than these three counts as numeric, including Byte, Short and
        // UnsignedByte.
        if (type == ESimulatorParameterType.ByteArray ||
                type == ESimulatorParameterType.Enum ||
                type == ESimulatorParameterType.String)
            return false;
        else
            return true;
    }

    private void setParameterAllowedValues(byte[] in_allowedVals) {
        // The list is cloned, so later changes to the caller's array do not affect the allowed
        // values.
        allowedValues = in_allowedVals.clone();
    }

    private void setParameterBounds(int in_lowerBound, int in_upperBound) {
        lowerBound = in_lowerBound;
        upperBound = in_upperBound;
    }

    private boolean setParameterValue(int in_value) {
        if (!isInteger())
            throw new InputMismatchException();

        if (allowedValues != null) {
            int i = 0;
            while (i < allowedValues.length) {
                // List entries compare as signed bytes, so (byte)0xC8 matches -56, not 200.
                if (allowedValues[i] == in_value)
                    break;
                ++i;
            }

            if (i >= allowedValues.length)
                return false;
        } else {
            // Both bounds are inclusive.
            if (in_value < lowerBound || in_value > upperBound)
                return false;
        }

        intValue = in_value;
        return true;
    }

    private boolean setParameterValue(String in_value) {
        if (isInteger())
            throw new InputMismatchException();

        // "M06059" becomes 7 bytes: the length 6, then the characters from getBytes.
        arrayValue = new byte[in_value.length() + 1];
        arrayValue[0] = (byte)in_value.length();
        System.arraycopy(in_value.getBytes(), 0, arrayValue, 1, in_value.length());
        return true;
    }

    public byte[] getByteArrayValue() {
        if (isInteger())
            throw new InputMismatchException();

        return arrayValue;
    }

    public int getIntValue() {
        if (!isInteger())
            throw new InputMismatchException();

        return intValue;
    }

    public ESimulatorParameterType getType() {
        return type;
    }

    @Override
    public int compareTo(SimulatorParameter in_obj) {
        // Parameters are ordered by their signature, so command dominates, then frame, then
        // offset.
        return this.getSignature().compareTo(in_obj.getSignature());
    }

    public Integer getSignature() {
        return getSignature(command, frame, offset);
    }
}
