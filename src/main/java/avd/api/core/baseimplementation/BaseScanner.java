/*
 * Maps scanner operations onto an IApiAdapter. Commands and byte parameters go out under the
 * Scanner command category, and adapter ApiConfigurationException failures are rethrown as
 * ApiScannerException. Scan data comes in through a single CompanionAPI callback object, which is
 * registered with the adapter only while the listener list is non-empty. The callback decodes the
 * bytes as UTF-8, maps the barcode type and passes both to every listener in the copy-on-write
 * list. IScanListener instances are wrapped so they share that list. The parameter ids used by the
 * getters and setters are the same four that loadBaseSettings asks the adapter to load.
 */
package avd.api.core.baseimplementation;

import avd.api.core.BarcodeType;
import avd.api.core.IDevice;
import avd.api.core.IListenerScan;
import avd.api.core.IScanListener;
import avd.api.core.IScanner;
import avd.api.core.ScanMode;
import avd.api.core.exceptions.ApiConfigurationException;
import avd.api.core.exceptions.ApiScannerException;
import avd.api.core.imports.CommandCategory;
import avd.api.core.imports.IApiAdapter;
import avd.api.core.imports.OffsetSizeKeeper;
import avd.sdk.CompanionAPI;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.CopyOnWriteArrayList;

import lombok.SneakyThrows;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Default implementation of scanner device entity
 *
 */
public class BaseScanner implements IScanner {
    /**
     * Log object.
     */
    private static Logger logger = LoggerFactory.getLogger("ApiLogBaseScanner");
    
    /**
     * reference to a device that is entity's parent
     */
    protected BaseDevice device;
	
	/**
	 * reference to the instance of API adapter that services commands of the entity
	 */
	protected IApiAdapter api;

    /**
     * Set to "SCDEFAULT" by the constructor and returned unchanged by getModelVersion, which never
     * queries the device.
     */
    protected String modelVersion;
    /**
     * callbacks that are registered to receive scan data from scanner device
     */
    protected CopyOnWriteArrayList<IListenerScan> scanCallbackList;

    /**
     * Class that implements a callback for receiving scan data from scanner device
     */
    protected CompanionAPI.CDCallback scanCallback;

    /**
     * @deprecated
     * Initializes internal data members of a generic implementation of scanner device entity
     * @param api reference to object used to request services from the device driver
     */
    @Deprecated
    public BaseScanner(IApiAdapter api){
        logger.info("Initializing the instance of scanner entity with provided adapter.");
        this.api = api;
        modelVersion = "SCDEFAULT";
        logger.debug("Initializing an instance with api {}", api);
        scanCallbackList = new CopyOnWriteArrayList<IListenerScan>();
        // The callback reads the device field when a notification arrives, not when it is created.
        // It therefore sees the parent set later by the BaseDevice constructor, and it passes null
        // when only this constructor was used.
        scanCallback = new CompanionAPI.CDCallback() {
            @Override public void NotifyCallback(Object callbackObject) {
                logger.info("Scanner scan data callback has been raised and caught by the scanner entity");
                // The cast assumes the adapter delivers a CDCallbackScanData object for the
                // registration made in addListenerScan and onConnectionEstablished.
                CompanionAPI.CDCallbackScanData sd = (CompanionAPI.CDCallbackScanData)callbackObject;
                String scanData = "";
                try {
                    scanData = new String(sd.bData, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                }
                BarcodeType type = BarcodeType.getBarcodeType(sd.bBarcodeType);
                logger.debug("String text for scanned data is {}, barcode type value is {}, device is {}", scanData, type, device);
                // Iterating a CopyOnWriteArrayList walks a snapshot, so listeners added or removed
                // during dispatch don't affect this loop and cannot cause a
                // ConcurrentModificationException. A listener added twice is notified twice.
                for(IListenerScan callback : scanCallbackList)
                {
                    callback.onScanReceived(scanData, type, device);
                }
            }
        };
    }

    /**
     * Initializes an instance of scanner entity attached to a parent device
     *
     * @param device reference to a device that is a parent entity
     */
    public BaseScanner(BaseDevice device) {
        // The this(...) call must come first, so device is still null while scanCallback is built
        // and is assigned just after.
        this(device.getApi());
        this.device = device;
    }

    @Override
    @SneakyThrows
    public void addListenerScan(IListenerScan callback) {
        logger.debug("addListenerScan method invoked, callback is {} ", callback);
        if (callback == null) {
            return;
        }

        // The driver callback is registered only on the change from zero listeners to one, so the
        // adapter sees one registration however many listeners are added. If registration throws,
        // the add below is skipped, the list stays empty and the next call tries again.
        if (scanCallbackList.isEmpty()) {
            try {
                logger.info("Registering instance of scanner as a listener to scan data callbacks");
                this.api.registerCallback(this.scanCallback, 2);
            } catch (ApiConfigurationException e) {
                throw new ApiScannerException(e, e.getErrorCode());
            }
        }
        // CopyOnWriteArrayList accepts duplicates, so adding the same listener twice stores it
        // twice. Each removeListenerScan call then removes one copy.
        scanCallbackList.add(callback);
    }

    /**
     * Adapts an IScanListener to IListenerScan by dropping the device argument, so both listener
     * kinds share scanCallbackList.
     */
    private class ListenerWrapper implements IListenerScan {

        private IScanListener callback;

        public ListenerWrapper(IScanListener callback) {
            this.callback = callback;
        }

        @Override
        public void onScanReceived(String scanData, BarcodeType barcodeType, IDevice device) {
            callback.onScanReceived(scanData, barcodeType);
        }

        /**
         * Two wrappers are equal when they belong to the same scanner and wrap equal callbacks.
         * This is what lets removeScanListener remove an entry using a freshly built wrapper; with
         * identity equality the list's remove would never match.
         */
        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null) {
                return false;
            }
            if (getClass() != obj.getClass()) {
                return false;
            }
            ListenerWrapper that = (ListenerWrapper) obj;
            if (!this.getOuterType().equals(that.getOuterType())) {
                return false;
            }
            if (this.callback == null) {
                if (that.callback != null) {
                    return false;
                }
            } else if (!this.callback.equals(that.callback)) {
                return false;
            }
            return true;
        }

        /**
         * Combines the same two fields that equals compares, using the usual multiply-by-31
         * scheme, so equal wrappers always get equal hash codes.
         */
        @Override
        public int hashCode() {
            final int prime = 31;
            int result = 1;
            result = prime * result + getOuterType().hashCode();
            result = prime * result + ((callback == null) ? 0 : callback.hashCode());
            return result;
        }

        private BaseScanner getOuterType() {
            return BaseScanner.this;
        }
    }

    @Override
    public void addScanListener(IScanListener callback) {
        // Each call creates a new wrapper, so adding the same IScanListener twice leaves two equal
        // entries in the list.
        addListenerScan(new ListenerWrapper(callback));
    }

    @Override
    public void beginSetSession() {
        logger.info("Starting set session before sending set parameter request to the scanner");
        this.api.beginSetSession(CommandCategory.Scanner);
    }

    @Override
    @SneakyThrows
    public void disableAllBarcodes() {
        try {
            logger.info("Sending command disableAllBarcodes to scanner entity");
            api.sendSimpleCommand(CommandCategory.Scanner, 4864, (byte) 0);
        } catch (ApiConfigurationException e) {
            throw new ApiScannerException(e, e.getErrorCode());
        }
    }
    
    @Override
    @SneakyThrows
    public void enableScan(boolean enable) {
        // The boolean chooses between two command ids; both are sent with a zero byte argument.
        int cmdId = enable?5120:5376;
        logger.info("Sending command enable scan with code {} to scanner entity", cmdId);
        try {
            api.sendSimpleCommand(CommandCategory.Scanner, cmdId, (byte) 0);
        } catch (ApiConfigurationException e) {
            throw new ApiScannerException(e, e.getErrorCode());
        }
    }

    @Override
    public void endSetSession() {
        logger.info("Ending set session and sending set parameter request to the scanner");
        this.api.endSetSession(CommandCategory.Scanner);
    }

    @Override
    @SneakyThrows
    public int getAimDuration() {
        try {
            logger.info("Retrieving the value of scanner property aimDuration");
            // The adapter returns the stored byte parameter as an int. The same id is written by
            // setAimDuration and loaded by loadBaseSettings.
            int retval = this.api.getByteParameter(CommandCategory.Scanner, 8960);
            logger.debug("Retrieved aimDuration value {}", retval);
        	return retval;
        } catch (ApiConfigurationException e) {
            throw new ApiScannerException(e, e.getErrorCode());
        }
    }

    @Override
    @SneakyThrows
    public int getDecodeSessionTimeout() {
        try {
            logger.info("Retrieving the value of scanner property decodeSessionTimeout");
            int retval = this.api.getByteParameter(CommandCategory.Scanner, 8704);
            logger.debug("Retrieved decodeSessionTimeout value {}", retval);
            return retval;
        } catch (ApiConfigurationException e) {
            throw new ApiScannerException(e, e.getErrorCode());
        }
    }

    @Override
    @SneakyThrows
    public int getLinearSecurityLevel() {
        try {
            logger.info("Retrieving the value of scanner property linearSecurityLevel");
            int retval = this.api.getByteParameter(CommandCategory.Scanner, 9216);
            logger.debug("Retrieved linearSecurityLevel value {}", retval);
            return retval;
        } catch (ApiConfigurationException e) {
            throw new ApiScannerException(e, e.getErrorCode());
        }
    }

    @Override
    @SneakyThrows
    public ScanMode getMode() {
        try {
            logger.info("Retrieving the value of scanner property scanMode");
            // The raw byte for parameter 8448 is converted through ScanMode.getScanMode, so this
            // getter returns whatever that lookup yields for the byte.
            ScanMode retval = ScanMode.getScanMode(api.getByteParameter(CommandCategory.Scanner, 8448));
            logger.debug("Retrieved scanMode value {}", retval);
            return retval;
        } catch (ApiConfigurationException e) {
            throw new ApiScannerException(e, e.getErrorCode());
        }
    }

    @Override
    public String getModelVersion() {
        logger.info("Retrieving the value of scanner property modelVersion");
        logger.debug("Retrieved modelVersion value {}", modelVersion);
        return modelVersion;
    }

    @Override
    public void loadBaseSettings() {
        logger.info("Retrieving values of all basic storeable properties of generic scanner entity");
        // There are four entries, one per byte-sized parameter handled by this class: 8448 for
        // mode, 8704 for decode timeout, 8960 for aim duration and 9216 for linear security level.
        // Each has size 1, matching getByteParameter and setByteParameter.
        OffsetSizeKeeper[] propKeepers = new OffsetSizeKeeper[4];
        propKeepers[0] = new OffsetSizeKeeper(8448, 1);
        propKeepers[1] = new OffsetSizeKeeper(8704, 1);
        propKeepers[2] = new OffsetSizeKeeper(8960, 1);
        propKeepers[3] = new OffsetSizeKeeper(9216, 1);
        this.api.loadParametersFromDevice(CommandCategory.Scanner, propKeepers);
	}

    @Override
    public void loadSettings() {
        // Overridable hook; the base scanner loads only the base parameter set, and
        // resetConfiguration calls this after a reset.
        loadBaseSettings();
    }

    @Override
    public void onConnectionEstablished() {
        // Re-registers the driver callback when listeners already exist, so existing listeners
        // resume receiving scans after a connection is made. A registration error does not
        // propagate from this method.
        if (!this.scanCallbackList.isEmpty()) {
            try {
                logger.info("Registering instance of scanner as a listener to scan data callbacks");
                this.api.registerCallback(this.scanCallback, 2);
            } catch (ApiConfigurationException e) {}
        }
    }

    @Override
    @SneakyThrows
    public void removeListenerScan(IListenerScan callback) {
        logger.debug("removeListenerScan method invoked, callback is {} ", callback);
        // Returning early on an empty list avoids deregistering a callback that was never
        // registered.
        if (scanCallbackList.isEmpty()) {
            return;
        }
        logger.info("Removing listener from scanner scan data notifications");
        // Removes one matching entry by equals; removing a listener that isn't present leaves the
        // list unchanged.
        scanCallbackList.remove(callback);
        // Deregistration happens only when the last listener is gone, mirroring the zero-to-one
        // registration in addListenerScan.
        if (scanCallbackList.isEmpty()) {
            try {
                logger.info("Deregistering instance of scanner as a listener to scan data callbacks");
                this.api.deregisterCallback(this.scanCallback);
            } catch (ApiConfigurationException e) {
            	throw new ApiScannerException(e, e.getErrorCode());
            }
        }
    }
    
    @Override
    public void removeScanListener(IScanListener callback) {
        // Relies on ListenerWrapper.equals so that the new wrapper matches the one created by
        // addScanListener for the same callback.
        removeListenerScan(new ListenerWrapper(callback));
    }

    @Override
    @SneakyThrows
    public void resetConfiguration() {
        try {
            logger.info("Sending command resetConfiguration to scanner entity");
            // The erase and reload run only after the reset command succeeds; if it throws, the
            // stored parameters are left untouched. loadSettings may be overridden, so subclasses
            // reload their own parameter sets here.
            api.sendSimpleCommand(CommandCategory.Scanner, 4608, (byte) 0);
            unloadSettings();
            loadSettings();
        } catch (ApiConfigurationException e) {
            throw new ApiScannerException(e, e.getErrorCode());
        }
    }

    @Override
    @SneakyThrows
    public void setAimDuration(int value) {
        try {
            logger.info("Sending request to set the value of scanner property aimDuration");
            // The cast keeps only the low eight bits, so callers must pass a value that fits in a
            // byte. For example, 300 becomes 44 and 255 is sent as the byte -1.
            this.api.setByteParameter(CommandCategory.Scanner, 8960, (byte)value);
            logger.debug("Sent request to set aimDuration to value {}", value);
        } catch (ApiConfigurationException e) {
            throw new ApiScannerException(e, e.getErrorCode());
        }
    }

    @Override
    @SneakyThrows
    public void setDecodeSessionTimeout(int value) {
        try {
            logger.info("Sending request to set the value of scanner property decodeSessionTimeout");
            this.api.setByteParameter(CommandCategory.Scanner, 8704, (byte)value);
            logger.debug("Sent request to set decodeSessionTimeout to value {}", value);
        } catch (ApiConfigurationException e) {
            throw new ApiScannerException(e, e.getErrorCode());
        }
    }

    @Override
    @SneakyThrows
    public void setLinearSecurityLevel(int value) {
        try {
            logger.info("Sending request to set the value of scanner property linearSecurityLevel");
            this.api.setByteParameter(CommandCategory.Scanner, 9216, (byte) value);
            logger.debug("Sent request to set linearSecurityLevel to value {}", value);
        } catch (ApiConfigurationException e) {
            throw new ApiScannerException(e, e.getErrorCode());
        }
    }

    @Override
    @SneakyThrows
    public void setMode(ScanMode value) {
        try {
            logger.info("Sending request to set the value of scanner property scanMode");
            // value must not be null, because getValue is called on it; the resulting int is
            // truncated to a byte like the other setters.
            this.api.setByteParameter(CommandCategory.Scanner, 8448, (byte)value.getValue());
            logger.debug("Sent request to set scanMode to value {}", value);
        } catch (ApiConfigurationException e) {
            throw new ApiScannerException(e, e.getErrorCode());
        }
    }

    @Override
    @SneakyThrows
    public void startScan() {
        try {
            logger.info("Sending command startScan to scanner entity");
            // startScan and stopScan each send a fixed command id with a zero byte argument, in
            // the same way as disableAllBarcodes and enableScan.
            api.sendSimpleCommand(CommandCategory.Scanner, 5632, (byte) 0);
        } catch (ApiConfigurationException e) {
            throw new ApiScannerException(e, e.getErrorCode());
        }
    }

    @Override
    @SneakyThrows
    public void stopScan() {
        try {
            logger.info("Sending command stopScan to scanner entity");
            api.sendSimpleCommand(CommandCategory.Scanner, 5888, (byte) 0);
        } catch (ApiConfigurationException e) {
            throw new ApiScannerException(e, e.getErrorCode());
        }
    }

    @Override
    public void unloadSettings() {
        logger.info("Unloading stored parameter values for the instance of scanner entity");
        // Clears the adapter's stored parameters for the whole Scanner category;
        // resetConfiguration follows this with loadSettings to fetch them again.
        this.api.eraseDeviceParameters(CommandCategory.Scanner);
    }
}
