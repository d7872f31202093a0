package avd.api.devices.CD6059;

import avd.api.core.IConnection;
import avd.api.core.IRfidPrinter;
import avd.api.core.baseimplementation.BaseDevice;
import avd.api.printers.IPrinterExtended;
import avd.api.printers.Printer6059;
import avd.api.scanners.Scanner6059;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Device model 6059, built from the Printer6059 and Scanner6059 classes. Its logger reuses the
 * 6140 logger name.
 */
public class CompanionDevice6059 extends BaseDevice {
    private static Logger logger = LoggerFactory.getLogger("ApiLogCompanionDevice6140");
    /**
     * Initializes a new instance of the CompanionDevice6059 class with specifiec connection entity.
     *
     * @param connection   The connection entity.
     * @param printerClass The name passed on to the base device.
     */
    public CompanionDevice6059(IConnection connection, String printerClass) {
        // Here printerClass is a String and is passed as the base device's name argument; the
        // printer type itself is fixed to Printer6059.
        super(connection, Printer6059.class, Scanner6059.class, printerClass);
        logger.info("Initializing the instance of CompanionDevice6059 entity with provided connection entity, name of printer class and name of scanner class.");

    }

    public IRfidPrinter getRfidPrinter() {
        // The cast relies on Printer6059 implementing IRfidPrinter; otherwise it throws
        // ClassCastException.
        return (IRfidPrinter) printer;
    }

    @Override
    public IPrinterExtended getPrinter() {
        // The cast relies on Printer6059 implementing IPrinterExtended; otherwise it throws
        // ClassCastException.
        return (IPrinterExtended) printer;
    }

}
