/*
 * Lists the parameter groups that requests name, each with the byte code sent to CompanionAPI, and
 * converts an integer code back to its category.
 */
package avd.api.core.imports;

public enum CommandCategory {
    /**
     * MultiPrinter and MultiPrinterStatus are the categories the adapter sends Printer requests
     * under.
     */
    Device((byte)0), Printer((byte)1), Scanner((byte)2), Rfid((byte)4), RfidConfig((byte)5), MultiPrinter((byte)6), MultiPrinterStatus((byte)7);

    private byte bValue;
    private CommandCategory(byte bValue){
        this.bValue = bValue;
    }

    public byte getValue(){
        return bValue;
    }

    /**
     * Values without a matching category, such as 3, are rejected.
     */
    public static CommandCategory getCommandCategory(int integerValue) {
        // Each accepted integer is the same code getValue returns for that category.
        switch (integerValue) {
            case 0:
                return Device;
            case 1:
                return Printer;
            case 2:
                return Scanner;
            case 4:
                return Rfid;
            case 5:
                return RfidConfig;
            case 6:
                return MultiPrinter;
            case 7:
                return MultiPrinterStatus;
            default: {
                throw new IllegalArgumentException("Command category is supplied wrong integer value");
            }
        }
    }
}
