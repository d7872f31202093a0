/*
 * Maps the two printer energy settings to their integer codes and back, rejecting any other
 * integer with IllegalArgumentException.
 */
package avd.api.core.imports;

public enum EnergyType {
    Standard(0), High(1);

    private int companionApiConstantValue;

    private EnergyType(int companionApiConstantValue){
        this.companionApiConstantValue = companionApiConstantValue;
    }

    public int getValue(){
        return companionApiConstantValue;
    }

    /**
     * Inverse of getValue: 0 gives Standard and 1 gives High.
     */
    public static EnergyType getEnergyType(int integerValue) {
        switch (integerValue) {
            case 0:
                return Standard;
            case 1:
                return High;
            default: {
                throw new IllegalArgumentException("Printer energy type is supplied wrong integer value");
            }
        }
    }
}
