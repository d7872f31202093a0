package avd.api.devices.CD9418;

import avd.api.core.IConnection;
import avd.api.core.baseimplementation.BaseDevice;
import avd.api.core.imports.Api9418Imports;
import avd.api.printers.IPrinterExtended;
import avd.api.printers.Printer6140;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Represents companion device capable to hold two print heads.
 */
public class CompanionDevice9418 extends BaseDevice
{

    private static Logger logger = LoggerFactory.getLogger("ApiLogCompanionDevice9418");
    /**
     * Print heads of the device, indexed by head number.
     */
    private List<IPrinterExtended> printHeadList;

    /**
     * Initializes the instance of CompanionDevice9418 entity with provided connection entity.
     * @param connection
     *            Connection (open or closed) to physical device
     * @param associatedPackage
     *            Name passed on to the base device entity.
     */
    public CompanionDevice9418(IConnection connection, String associatedPackage)
    {
        // Passes null for the printer and scanner classes; the print heads are built here instead,
        // one per head index.
        super(connection, null, null, associatedPackage);
        printHeadList = new ArrayList<IPrinterExtended>(2);
        // Exactly two heads, indexes 0 and 1; getPrinter bounds its index against the size of this
        // list.
        for (byte i = 0; i < 2; i++)
        {
            // Each head gets its own adapter built from the connection's adapter plus the head
            // index, so the connection's API must be an Api9418Imports or this cast fails.
            Api9418Imports api9418Extra = new Api9418Imports((Api9418Imports)connection.getApi(), i);
            Printer6140 printer = new Printer6140(this, api9418Extra);
            printHeadList.add(printer);
            // Each head listens to the shared connection, so it sees state changes of the one link
            // both heads use.
            this.connection.addConnectionListener(printer);
        }
        
        logger.info("Initializing the instance of CompanionDevice9418 entity with provided connection entity, name of printer class and name of scanner class.");
    }
    
    /**
     * Retrieves object for printer control.
     * @param headIndex Print head index to return if device has multiple print head. Currently supports only 0 and 1.
     * Any other value will lead to returning null
     */
    public IPrinterExtended getPrinter(int headIndex)
    {
        // Out-of-range indexes return null rather than throwing; with two heads only 0 and 1 yield
        // a printer.
        if (headIndex < 0 || printHeadList == null || headIndex >= printHeadList.size())
        {
            return null;
        }

        return printHeadList.get(headIndex);
    }

    /**
     * Retrieves object for printer control of the first print head.
     */
    @Override
    public IPrinterExtended getPrinter()
    {        
        return getPrinter(0);
    }
}
