package avd.api.devices.CD6140;

import avd.api.core.IConnection;
import avd.api.core.baseimplementation.BaseDevice;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Device model 6140. Unlike the 6059, the caller supplies the printer and scanner classes.
 */
public class CompanionDevice6140 extends BaseDevice {
    private static Logger logger = LoggerFactory.getLogger("ApiLogCompanionDevice6140");

    /**
     * Initializes a new instance of the CompanionDevice class with specifiec connection entity.
     *
     * @param connection   The connection entity.
     * @param printerClass The printer control entity.
     * @param scannerClass The scanner control entity.
     * @param cdilName     The name passed on to the base device.
     */
    public CompanionDevice6140(IConnection connection, Class<?> printerClass, Class<?> scannerClass, String cdilName) {
        // The classes are passed straight to BaseDevice, which presumably creates the printer and
        // scanner from them; a wrong class will only fail there.
        super(connection, printerClass, scannerClass, cdilName);
        logger.info("Initializing the instance of CompanionDevice6140 entity with provided connection entity, name of printer class and name of scanner class.");

    }
}
