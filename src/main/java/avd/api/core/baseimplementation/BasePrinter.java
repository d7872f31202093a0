package avd.api.core.baseimplementation;

import avd.api.core.IDevice;
import avd.api.core.IErrorListener;
import avd.api.core.IListenerError;
import avd.api.core.IPrinter;
import avd.api.core.SupplyType;
import avd.api.core.exceptions.ApiConfigurationException;
import avd.api.core.exceptions.ApiPrinterException;
import avd.api.core.imports.CommandCategory;
import avd.api.core.imports.EnergyType;
import avd.api.core.imports.IApiAdapter;
import avd.api.core.imports.OffsetSizeKeeper;
import avd.sdk.CompanionAPI;

import java.util.Arrays;
import java.util.concurrent.CopyOnWriteArrayList;

import lombok.SneakyThrows;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BasePrinter implements IPrinter {
	protected BaseDevice device;
	protected IApiAdapter api;

	@Deprecated
	public BasePrinter(IApiAdapter localApi) {
		logger.info("Initializing the instance of printer entity with provided adapter.");
		this.api = localApi;
		// A fixed model string that getModelVersion returns until a subclass changes it.
		this.modelVersion = "PRDEFAULT";

		logger.debug("Initializing an instance with api {}", localApi);
		// CopyOnWriteArrayList lets the error callback loop over listeners while other threads add
		// or remove them, and the loop never sees a half-changed list.
		errorCallbackList = new CopyOnWriteArrayList<IListenerError>();
		// One callback object is kept for the life of the printer, so deregisterCallback receives
		// the same instance that registerCallback got.
		errorCallback = new CompanionAPI.CDCallback() {

			@Override
			public void NotifyCallback(Object callbackData) {
				logger.info("Printer error callback has been raised and caught by the printer entity");
				CompanionAPI.CDCallbackErrorData errData = (CompanionAPI.CDCallbackErrorData) callbackData;
				// device is read when the callback fires, not when it is built. The device
				// constructors set it after this(...) returns, and with the deprecated constructor
				// it stays null.
				logger.debug("Printer error callback informs of error {} for device {}", errData.nError, device);

				// Listeners still get a message when the adapter cannot look up the text for the
				// error code.
				String text = "Failed to retrieve error description.";
				try {
					text = localApi.getErrorText(errData.nError);
				} catch (ApiConfigurationException e) {
					//ignore
				}

				logger.debug("String text for connection error is {}", text);

				for (IListenerError iListenerError : errorCallbackList) {
					iListenerError.onErrorReceived(text, errData.nError, device);
				}
			}
		};
	}

	/**
	 * The adapter is taken from the device, and the device is then stored for error notifications.
	 */
	public BasePrinter(BaseDevice device) {
		this(device.getApi());
		this.device = device;
	}

	public BasePrinter(BaseDevice device, IApiAdapter adapter) {
		this(adapter);
		this.device = device;
	}

	private static Logger logger = LoggerFactory.getLogger("ApiLogBasePrinter");

	protected String modelVersion;
	private CopyOnWriteArrayList<IListenerError> errorCallbackList;
	private CompanionAPI.CDCallback errorCallback;

	/**
	 * Abort all pending print jobs
	 */
	@Override
	@SneakyThrows
	public void abortAllJobs(){
			try {
				logger.info("Sending command abortAllJobs to printer entity");
				api.sendSimpleCommand(CommandCategory.Printer, 13568, (byte)0);
			} catch (ApiConfigurationException e) {
				// The adapter's error code is kept, so callers see the same code as the underlying
				// failure.
				throw new ApiPrinterException(e, e.getErrorCode());
			}
	}

	/**
	 * Abort error notification
	 */
	@Override
	@SneakyThrows
	public void abortError(){
			try {
				logger.info("Sending command abortError to printer entity");
				api.sendSimpleCommand(CommandCategory.Printer, 5120, (byte)0);
			} catch (ApiConfigurationException e) {
				throw new ApiPrinterException(e, e.getErrorCode());
			}
	}

	/**
	 * Null callbacks are ignored. The same listener can be added twice, and then it is notified
	 * twice.
	 */
	@Override
	@SneakyThrows
	public void addListenerPrinterError(IListenerError callback) {
		logger.debug("addListenerPrinterError method invoked, callback is {} ", callback);
		if (callback == null) {
			return;
		}

		// the first listener registers this printer for error callbacks (type 1)
		if (errorCallbackList.isEmpty()) {
			try {
				logger.info("Registering instance of printer as a listener to error callbacks");
				api.registerCallback(errorCallback, 1);
			} catch (ApiConfigurationException e) {
				throw new ApiPrinterException(e, e.getErrorCode());
			}
		}

		errorCallbackList.add(callback);
	}

	@Override
	public void addPrinterErrorListener(IErrorListener callback) {
		this.addListenerPrinterError(new ListenerWrapper(callback));
	}

	/**
	 * Begin set session. All values set by set functions after this call will be transmitted at once after the endSetSession command has been given
	 */
	@Override
	public void beginSetSession()  {
		logger.info("Starting set session before sending set parameter request to the printer");
		api.beginSetSession(CommandCategory.Printer);
	}

	/**
	 * Calibrate Black Mark
	 */
	@Override
	@SneakyThrows
	public void calibrateBlackMark(){
			try {
				logger.info("Sending command calibrateBlackMark to printer entity");
				api.sendSimpleCommand(CommandCategory.Printer, 8960, (byte)0);
			} catch (ApiConfigurationException e) {
				throw new ApiPrinterException(e, e.getErrorCode());
			}
	}

	/**
	 * Clear error notification
	 */
	@Override
	@SneakyThrows
	public void clearError(){
			try {
				logger.info("Sending command clearError to printer entity");
				api.sendSimpleCommand(CommandCategory.Printer, 4864, (byte)0);
			} catch (ApiConfigurationException e) {
				throw new ApiPrinterException(e, e.getErrorCode());
			}
	}

	/**
	 * End set session. All values set by set functions since beginSetSession are transmitted at once
	 */
	@Override
	public void endSetSession() {
		logger.info("Ending set session and sending set parameter request to the printer");
		api.endSetSession(CommandCategory.Printer);
	}

	/**
	 *  Feed label.
	 *
	 */
	@Override
	@SneakyThrows
	public void feedLabel(){
			try {
				logger.info("Sending command feedLabel to printer entity");
				api.sendSimpleCommand(CommandCategory.Printer, 4352, (byte)0);
			} catch (ApiConfigurationException e) {
				throw new ApiPrinterException(e, e.getErrorCode());
			}
	}

	/**
	 * Get Contrast
	 *
	 */
	@Override
	@SneakyThrows
	public int getContrast(){
			try {
				logger.info("Retrieving the value of printer property contrast");
				int byteParameter = api.getByteParameter(CommandCategory.Printer, 13312);
				logger.debug("Retrieved contrast value {}", byteParameter);
				return byteParameter;
			} catch (ApiConfigurationException e) {
				throw new ApiPrinterException(e, e.getErrorCode());
			}
	}

	/**
	 * Get Energy Type
	 *
	 */
	@Override
	@SneakyThrows
	public EnergyType getEnergyType(){
			try {
				logger.info("Retrieving the value of printer property energyType");
				EnergyType initialValue = EnergyType.getEnergyType(api.getByteParameter(CommandCategory.Printer, 13568));
				logger.debug("Retrieved energyType value {}", initialValue);
				return initialValue;
			} catch (ApiConfigurationException e) {
				throw new ApiPrinterException(e, e.getErrorCode());
			}
	}

	/**
	 * Get Model Version
	 *
	 */
	@Override
	public String getModelVersion(){
		logger.info("Retrieving the value of printer property modelVersion");
			logger.debug("Retrieved modelVersion value {}", modelVersion);
			return modelVersion;
	}

	/**
	 * Get printer status
	 *
	 */
	@Override
	@SneakyThrows
	public int getStatus(){
			try {
				logger.info("Retrieving the value of printer property status");
				// Read as unsigned, so the status is in the range 0 to 255.
				int unsignedByteParameter = api.getUnsignedByteParameter(CommandCategory.Printer, 65297);
				logger.debug("Retrieved status value {}", unsignedByteParameter);
				return unsignedByteParameter;
			} catch (ApiConfigurationException e) {
				throw new ApiPrinterException(e, e.getErrorCode());
			}
	}

	/**
	 * Get Supply Position
	 *
	 */
	@Override
	@SneakyThrows
	public int getSupplyPosition(){
			try {
				logger.info("Retrieving the value of printer property supplyPosition");
				int initialValue = api.getByteParameter(CommandCategory.Printer, 4608);
				logger.debug("Retrieved supplyPosition value {}", initialValue);
				return initialValue;
			} catch (ApiConfigurationException e) {
				throw new ApiPrinterException(e, e.getErrorCode());
			}
	}

	/**
	 * Get Supply Type
	 *
	 */
	@Override
	@SneakyThrows
	public SupplyType getSupplyType(){
			try {
				logger.info("Retrieving the value of printer property supplyType");
				int byteValue = api.getByteParameter(CommandCategory.Printer, 4352);
				logger.debug("Retrieved supplyType byte value {}", byteValue);
				SupplyType initialValue = SupplyType.getSupplyType(byteValue);
				logger.debug("Retrieved supplyType value {}", initialValue);
				return initialValue;
			} catch (ApiConfigurationException e) {
				throw new ApiPrinterException(e, e.getErrorCode());
			} catch (IllegalArgumentException e) {
				throw new ApiPrinterException(e, 11);
			}
	}

	/**
	 * Go to black mark
	 */
	@Override
	@SneakyThrows
	public void goToBlack(){
			try {
				logger.info("Sending command goToBlack to printer entity");
				api.sendSimpleCommand(CommandCategory.Printer, 13312, (byte)0);
			} catch (ApiConfigurationException e) {
				throw new ApiPrinterException(e, e.getErrorCode());
			}
	}

	/**
	 * InErrorState
	 *
	 */
	@Override
	public boolean isInErrorState(){
			logger.info("Retrieving the value of printer property inErrorState");
			// Any status other than 0 counts as an error. Failures from getStatus propagate
			// unchanged.
			boolean status = (getStatus() != 0);
			logger.debug("Retrieved inErrorState value {}", status);
			return status;
	}

	/**
	 * OnBlackMark
	 *
	 */
	@Override
	@SneakyThrows
	public boolean isOnBlackMark(){
			try {
				logger.info("Retrieving the value of printer property onBlackMark");
				int byteParameter = api.getByteParameter(CommandCategory.Printer, 65299);
				// Only the value 1 means true. Any other byte, including 2 or -1, reads as false.
				boolean initialValue = (byteParameter == 1 ? true : false);
				logger.debug("Retrieved onBlackMark value {}", initialValue);
				return initialValue;
			} catch (ApiConfigurationException e) {
				throw new ApiPrinterException(e, e.getErrorCode());
			}
	}

	/**
	 * OnLineMode
	 *
	 */
	@Override
	@SneakyThrows
	public boolean isOnLineMode(){
			try {
				logger.info("Retrieving the value of printer property onLineMode");
				int byteParameter = api.getByteParameter(CommandCategory.Printer, 14336);
				// Only the value 1 means online.
				boolean initialValue = (byteParameter == 1 ? true : false);
				logger.debug("Retrieved onLineMode value {}", initialValue);
				return initialValue;
			} catch (ApiConfigurationException e) {
				throw new ApiPrinterException(e, e.getErrorCode());
			}
	}

	@Override
	public void loadSettings(){
		logger.info("Retrieving values of all storeable properties of base printer entity");
		// Each entry pairs a parameter offset with a size of 1 byte, the same offsets the getters
		// and setters above use.
		OffsetSizeKeeper[] parmToLoad = new OffsetSizeKeeper[]
		{
			new OffsetSizeKeeper(4352, 1),
			new OffsetSizeKeeper(4608, 1),
			new OffsetSizeKeeper(13312, 1),
			new OffsetSizeKeeper(13568, 1),
			new OffsetSizeKeeper(14336, 1)
		};

		api.loadParametersFromDevice(CommandCategory.Printer, parmToLoad);
	};

	/**
	 * Registers the callback again after a new connection, but only while listeners exist. A
	 * failure is swallowed because there is no caller here to report it to.
	 */
	@Override
	public void onConnectionEstablished() {
		if (!errorCallbackList.isEmpty()){
			try {
				logger.info("Registering instance of printer as a listener to error callbacks");
				api.registerCallback(errorCallback, 1);
			} catch (ApiConfigurationException e) {
				//ignore
			}
		}
	}

	/**
	 * Print a label with the given name
	 *
	 * @param fplName the name of the label
	 * @param quantity number of instances of this label
	 * @param strParam printer parameters of the label
	 */
	@Override
	@SneakyThrows
	public void print(String fplName, int quantity, byte[][] strParam){
			try {
			logger.info("Sending print request with alias {} and quantity {} to the printer", fplName, quantity);
			// A null strParam throws NullPointerException here, before any request reaches the
			// printer. An empty array logs nothing and still prints.
			for (int i = 0; i < strParam.length; i++) {
				// The string form uses the platform default charset and exists only for the log.
				// The raw bytes follow.
				logger.info("Print parameter number {} is {} represented as String", i, new String(strParam[i]));
				logger.info("Print parameter number {} is {} represented as Byte Array", i, Arrays.toString(strParam[i]));
			}
			api.print(fplName,quantity, strParam);
		} catch (ApiConfigurationException e) {
			throw new ApiPrinterException(e, e.getErrorCode());
		}
	}

	/**
	 * Print Checkerboard
	 */
	@Override
	@SneakyThrows
	public void printCheckerboard(){
			try {
				logger.info("Sending command printCheckerboard to printer entity");
				api.sendSimpleCommand(CommandCategory.Printer, 8448, (byte)0);
			} catch (ApiConfigurationException e) {
				throw new ApiPrinterException(e, e.getErrorCode());
			}
	}

	/**
	 * Print Grayscale
	 */
	@Override
	@SneakyThrows
	public void printGrayscale(){
			try {
				logger.info("Sending command printGrayscale to printer entity");
				api.sendSimpleCommand(CommandCategory.Printer, 8704, (byte)0);
			} catch (ApiConfigurationException e) {
				throw new ApiPrinterException(e, e.getErrorCode());
			}
	}

	@Override
	@SneakyThrows
	public void removeListenerPrinterError(IListenerError callback){
		logger.debug("removeListenerPrinterError method invoked, callback is {} ", callback);
		// An empty list returns here, so a remove that has nothing to remove never deregisters
		// twice.
		if (errorCallbackList.isEmpty()){
				return;
		}

		logger.info("Removing listener from printer error notifications");
		// Only one occurrence is removed. If the callback was never added, the list keeps its size
		// and nothing is deregistered.
		errorCallbackList.remove(callback);

		// Deregister once the last listener is gone so the adapter stops calling this printer.
		if (errorCallbackList.isEmpty()){
			try {
				logger.info("Deregistering instance of printer as a listener to error callbacks");
				api.deregisterCallback(errorCallback);
			} catch (ApiConfigurationException e) {
				throw new ApiPrinterException(e, e.getErrorCode());
			}
		}
	}

	@Override
	public void removePrinterErrorListener(IErrorListener errorCallback) {
		removeListenerPrinterError(new ListenerWrapper(errorCallback));
	}

	/**
	 * Resynchronize
	 */
	@Override
	@SneakyThrows
	public void resync(){
			try {
				logger.info("Sending command resync to printer entity");
				api.sendSimpleCommand(CommandCategory.Printer, 4608, (byte)0);
			} catch (ApiConfigurationException e) {
				throw new ApiPrinterException(e, e.getErrorCode());
			}
	}

	/**
	 * Set Contrast
	 *
	 */
	@Override
	@SneakyThrows
	public void setContrast(byte value){
			try {
				logger.info("Sending request to set the value of printer property contrast");
				api.setByteParameter(CommandCategory.Printer, 13312, value);
				logger.debug("Sent request to set contrast to value {}", value);
			} catch (ApiConfigurationException e) {
				throw new ApiPrinterException(e, e.getErrorCode());
			}
	}

	/**
	 * Set Energy Type
	 *
	 */
	@Override
	@SneakyThrows
	public void setEnergyType(EnergyType value){
			try {
				logger.info("Sending request to set the value of printer property energyType");
				// The enum value is cast to a byte, so values outside -128 to 127 wrap around. A
				// null value throws NullPointerException before anything is sent.
				api.setByteParameter(CommandCategory.Printer, 13568, (byte)value.getValue());
				logger.debug("Sent request to set energyType to value {}", value);
			} catch (ApiConfigurationException e) {
				throw new ApiPrinterException(e, e.getErrorCode());
			}
	}

	/**
	 * Set OnLineMode
	 *
	 */
	@Override
	@SneakyThrows
	public void setIsOnLineMode(boolean value){
			try {
				logger.info("Sending request to set the value of printer property onLineMode");
				// true is written as 1 and false as 0, which matches how isOnLineMode reads the
				// byte.
				api.setByteParameter(CommandCategory.Printer, 14336, (byte)(value ? 1 : 0));
				logger.debug("Sent request to set onLineMode to value {}", value);
			} catch (ApiConfigurationException e) {
				throw new ApiPrinterException(e, e.getErrorCode());
			}
	}

	/**
	 * Set Supply Position
	 *
	 */
	@Override
	@SneakyThrows
	public void setSupplyPosition(byte value){
			try {
				logger.info("Sending request to set the value of printer property supplyPosition");
				api.setByteParameter(CommandCategory.Printer, 4608, value);
				logger.debug("Sent request to set supplyPosition to value {}", value);
			} catch (ApiConfigurationException e) {
				throw new ApiPrinterException(e, e.getErrorCode());
			}
	}

	/**
	 * Set Supply Type
	 *
	 */
	@Override
	@SneakyThrows
	public void setSupplyType(SupplyType value){
			try {
				logger.info("Sending request to set the value of printer property supplyType");
				// The cast to byte truncates in the same way, and a null value throws
				// NullPointerException.
				api.setByteParameter(CommandCategory.Printer, 4352, (byte)value.getValue());
				logger.debug("Sent request to set supplyType to value {}", value);
			} catch (ApiConfigurationException e) {
				throw new ApiPrinterException(e, e.getErrorCode());
			}
	}

	@Override
	public void unloadSettings() {
		logger.info("Unloading stored parameter values for the instance of printer entity");
		// Stored printer parameter values are erased through the adapter.
		api.eraseDeviceParameters(CommandCategory.Printer);
	}

	/**
	 * Wraps an IErrorListener so it can sit in the same list as IListenerError listeners. Its
	 * equals and hashCode matter: removePrinterErrorListener builds a new wrapper, and the list
	 * can only find the one added earlier if two wrappers around the same callback on the same
	 * printer compare equal.
	 */
	private class ListenerWrapper implements IListenerError
	{
		private IErrorListener callback;

		public ListenerWrapper(IErrorListener callback) {
			this.callback = callback;
		}

		@Override
		public void onErrorReceived(String errorText, int errorCode, IDevice device) {
			this.callback.onErrorReceived(errorText, errorCode);
		}

		@Override
		public int hashCode() {
			final int prime = 31;
			int result = 1;
			result = prime * result + getOuterType().hashCode();
			result = prime * result
					+ ((callback == null) ? 0 : callback.hashCode());
			return result;
		}

		@Override
		public boolean equals(Object obj) {
			if (this == obj)
				return true;
			if (obj == null)
				return false;
			if (getClass() != obj.getClass())
				return false;
			ListenerWrapper other = (ListenerWrapper) obj;
			// Wrappers from different printers never match, even when they wrap the same callback.
			if (!getOuterType().equals(other.getOuterType()))
				return false;
			if (callback == null) {
				if (other.callback != null)
					return false;
			} else if (!callback.equals(other.callback))
				return false;
			return true;
		}

		private BasePrinter getOuterType() {
			return BasePrinter.this;
		}
	}
}
