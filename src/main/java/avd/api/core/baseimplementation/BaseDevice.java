/*
 * Represents one connected device: it keeps the adapter taken from its connection, its serial, and
 * printer and scanner components built by reflection in the constructor. Most property getters and
 * setters read or write Device-category parameters through the adapter and rethrow
 * ApiConfigurationException as ApiDeviceException with the same code. Two adapter callbacks, one
 * for errors and one for trigger or button presses, are registered only while their copy-on-write
 * listener list is non-empty, and are registered again in onConnectionEstablished. Each callback
 * decodes its payload and passes it to every listener in its list. The IErrorListener and
 * ITriggerPressListener forms are adapted by inner wrappers whose equality lets a later remove
 * call find the wrapper an earlier add created.
 */
package avd.api.core.baseimplementation;

import avd.api.core.Connection;
import avd.api.core.IConnection;
import avd.api.core.IDevice;
import avd.api.core.IErrorListener;
import avd.api.core.IListenerError;
import avd.api.core.IListenerTriggerPress;
import avd.api.core.IPrinter;
import avd.api.core.IScanner;
import avd.api.core.ITriggerPressListener;
import avd.api.core.exceptions.ApiConfigurationException;
import avd.api.core.exceptions.ApiDeviceException;
import avd.api.core.imports.ButtonState;
import avd.api.core.imports.ButtonType;
import avd.api.core.imports.CommandCategory;
import avd.api.core.imports.FeedButtonMode;
import avd.api.core.imports.IApiAdapter;
import avd.api.core.imports.OffsetSizeKeeper;
import avd.api.core.imports.TriggerMode;
import avd.sdk.CompanionAPI;

import java.util.concurrent.CopyOnWriteArrayList;

import lombok.SneakyThrows;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implementation of pre-localized Device entity.
 * <para>
 * An instance of Device class is responsible for maintenance of a callback to Device entity and provides facilities which are necessary to access and control a pre-initialized instance of Device entity that corresponds to a physical device entity.
 * </para>
 * <seeAlso cref="IScanner" />,
 * <seeAlso cref="BaseScanner" />,
 * <seeAlso cref="IPrinter" />,
 * <seeAlso cref="BasePrinter" />
 * 
 */
public class BaseDevice implements IDevice
{	
	/** IApiAdapter instance. */
	protected IApiAdapter api;
	/** Connection instance. */
	protected IConnection connection;
	/** Instance of scanner entity used for the job of scanner to be executed. */
	protected IScanner scanner;
	/** Instance of printer to be used for the job of printer to be executed. */
	protected IPrinter printer;
	/** String containing serial number of this instance of device entity. */
	protected String serial;
	
	/** An internal logger instance. */
	private static Logger logger = LoggerFactory.getLogger("ApiLogBaseDevice");
	
	/** Callback entity for procedures related to connection error events. */
	private CopyOnWriteArrayList<IListenerError> errorCallbackList;
	/**
	 * The one adapter-facing error callback: registered when the first error listener is added,
	 * deregistered when the last is removed, and relaying each event to every entry of
	 * errorCallbackList.
	 */
	private CompanionAPI.CDCallback errorCallback;
	
	/** Callback entity for procedures related to trigger or button press events. */
	private CopyOnWriteArrayList<IListenerTriggerPress> triggerPressCallbackList;
	/**
	 * Counterpart of errorCallback for trigger and button events, kept in step with
	 * triggerPressCallbackList in the same way.
	 */
	private CompanionAPI.CDCallback triggerPressCallback;
	
	/**
	 * Creates an instance of Device using an IConnection class descendant, entity for maintenance of
     * connection, and the classes of the printer and scanner components, which are instantiated with this device.
     * If a component class cannot be instantiated, BasePrinter or BaseScanner is used instead.
     * Serial number of the newly created instance of class is filled by the same value as the parameter one.
	 */
	public BaseDevice(IConnection connection, Class<?> printerType, Class<?> scannerType, String serial)
	{
		
		// The adapter comes from the connection, so the device and its connection share one
		// adapter for parameter calls and callback registration.
		api = connection.getApi();
		this.connection = connection;
		// Exact class comparison: only a plain Connection gets this device as its parent;
		// subclasses of Connection and other IConnection types get no back-reference.
		if (connection.getClass().equals(Connection.class))
		{
			((Connection)this.connection).setParentDevice(this);
		}
		this.serial = serial;
		logger.info("Initializing the instance of device entity with provided connection entity, name of printer class and name of scanner class.");
		
		try
		{
			// A null class means no printer: the field stays null and no BasePrinter fallback is
			// made.
			if (printerType == null)
			{
				printer = null;
			}
			else
			{
				// The class must declare a constructor taking exactly a BaseDevice; if lookup,
				// construction or the cast to IPrinter fails, the catch below substitutes a
				// BasePrinter.
				printer = (IPrinter) printerType.getDeclaredConstructor(BaseDevice.class).newInstance(this);
			}
			
		}
		catch (Exception e)
		{
			// Any exception lands here, including a ClassCastException from a class that is not an
			// IPrinter.
			printer = new BasePrinter(this);
		}
		try
		{
			if (scannerType == null)
			{
				scanner = null;
			}
			else
			{
				// Same rule as for the printer: a constructor taking exactly a BaseDevice is
				// required, and any failure falls back to BaseScanner.
				scanner = (IScanner) scannerType.getDeclaredConstructor(BaseDevice.class).newInstance(this);
			}
			
		}
		catch (Exception e)
		{
			scanner = new BaseScanner(this);
		}
		// This final local copy is what the anonymous callbacks capture, so they keep using the
		// adapter set here even if a subclass later reassigns the protected api field.
		final IApiAdapter localApi = api;
		
		logger.debug("Initializing an instance with api {}, connection {}, printer class {} and scanner class {}", localApi, this.connection, printer, scanner);
		
		// initializing error callback entity
		errorCallbackList = new CopyOnWriteArrayList<IListenerError>();
		errorCallback = new CompanionAPI.CDCallback() {
			@Override
			public void NotifyCallback(Object param)
			{
				logger.info("Device error callback has been raised and caught by the device entity");
				// The payload is cast without a check, so this callback must only be registered
				// for events that deliver CDCallbackErrorData.
				CompanionAPI.CDCallbackErrorData callbackData = (CompanionAPI.CDCallbackErrorData) param;
				
				logger.debug("Device error callback informs of error {} for device {}", callbackData.nError, BaseDevice.this);
				
				// Kept when the adapter cannot describe the code, so listeners still get the
				// numeric error code with a fallback text.
				String errString = "Failed to retrieve error description.";
				try
				{
					errString = localApi.getErrorText(callbackData.nError);
				}
				catch (ApiConfigurationException e)
				{
					// the default description is kept
				}
				
				logger.debug("String text for connection error is {}", errString);
				
				// Iterating a CopyOnWriteArrayList walks a snapshot: listeners added or removed
				// during dispatch take effect from the next event, and no
				// ConcurrentModificationException can occur.
				for (IListenerError instance : errorCallbackList)
				{
					instance.onErrorReceived(errString, callbackData.nError, BaseDevice.this);
				}
			}
		};
		
		// initializing trigger/button callback entity
		triggerPressCallbackList = new CopyOnWriteArrayList<IListenerTriggerPress>();
		triggerPressCallback = new CompanionAPI.CDCallback() {
			@Override
			public void NotifyCallback(Object param)
			{
				logger.info("Device trigger or button press callback has been raised and caught by the device entity");
				// Unchecked cast as above; this callback must only receive CDCallbackButtonData.
				CompanionAPI.CDCallbackButtonData callbackData = (CompanionAPI.CDCallbackButtonData) param;
				
				ButtonType buttonType;
				ButtonState buttonState;
				
				// Only offset 0 means the trigger; any other offset is reported as the feed
				// button. Example: nButtonOffset 0x0002 with bButtonState 0x00 gives FeedButton,
				// Released.
				if (callbackData.nButtonOffset == 0x0000)
				{
					buttonType = ButtonType.Trigger;
				}
				else
				{
					buttonType = ButtonType.FeedButton;
				}
				
				// Only state 1 counts as pressed; 0 and every other value are reported as
				// Released.
				if (callbackData.bButtonState == 0x01)
				{
					buttonState = ButtonState.Pressed;
				}
				else
				{
					buttonState = ButtonState.Released;
				}
				
				logger.debug("Callback reports button state {} for button type {} for device {}", buttonState, buttonType, BaseDevice.this);
				
				for (IListenerTriggerPress instance : triggerPressCallbackList)
				{
					instance.onTriggerPressReceived(buttonType, buttonState, BaseDevice.this);
				}
			}
		};
		
		// The device and both components subscribe to connection events, which is how
		// onConnectionEstablished below runs on each new connection.
		this.connection.addConnectionListener(this);
		this.connection.addConnectionListener(printer);
		this.connection.addConnectionListener(scanner);
	}
	
	@Override
	public void addDeviceErrorListener(IErrorListener errorListener)
	{
		// Each call builds a new ListenerWrapperError; removeDeviceErrorListener later finds it
		// through the wrapper's equals rather than by identity.
		this.addListenerDeviceError(new ListenerWrapperError(errorListener));
	}

	@Override
	@SneakyThrows
	public void addListenerDeviceError(IListenerError errorCallback)
	{
		logger.debug("addListenerDeviceError method invoked, callback is {} ", errorCallback);
		// A null listener is ignored. The list accepts duplicates, so adding the same listener
		// twice makes it fire twice per event.
		if (errorCallback == null)
		{
			return;
		}

		// Let's check if we have any callback registered. If no eventHandler is registered,
		//  we will register our callback.
		if (errorCallbackList.isEmpty())
		{
			// The adapter callback is registered only for the first listener; later ones just join
			// the list it already iterates. If registration fails, the exception leaves before the
			// add, so the list stays empty and the next add tries again.
			try
			{
				logger.info("Registering instance of device as a listener to error callbacks");
				api.registerCallback(this.errorCallback, 5);
			}
			catch (ApiConfigurationException ex)
			{
				// Rethrown with the same error code; @SneakyThrows lets it escape although the
				// method declares no throws clause.
				throw new ApiDeviceException(ex, ex.getErrorCode());
			}
		}

		// Okay, we can add the delegate entry to the list of delegates
		//  to be fired upon device error.
		errorCallbackList.add(errorCallback);
	}

	@Override
	@SneakyThrows
	public void addListenerTriggerPress(IListenerTriggerPress buttonEventCallback)
	{
		logger.debug("addListenerTriggerPress method invoked, callback is {} ", buttonEventCallback);
		if (buttonEventCallback == null)
		{
			// Null is ignored here too, and duplicates are kept as separate entries.
			return;
		}
		logger.info("Adding listener to device trigger press notifications");
		
		// Let's check if we have any callback registered. If no eventHandler is registered,
		//  we will register our callback.
		if (triggerPressCallbackList.isEmpty())
		{
			// Registered only when the list is empty; a failure skips the add below, so the next
			// call registers again.
			try
			{
				logger.info("Registering instance of device as a listener to trigger press callbacks");
				api.registerCallback(this.triggerPressCallback, 4);
			}
			catch (ApiConfigurationException ex)
			{
				throw new ApiDeviceException(ex, ex.getErrorCode());
			}
		}

		// Okay, we can add the delegate entry to the list of delegates
		//  to be fired upon trigger press.
		triggerPressCallbackList.add(buttonEventCallback);
	}

	@Override
	public void addTriggerPressListener(ITriggerPressListener triggerPressListener)
	{
		// Wrapped like error listeners, so removeTriggerPressListener can match by equality.
		this.addListenerTriggerPress(new ListenerWrapperTriggerPress(triggerPressListener));
	}

	/* (non-Javadoc)
	 * @see avd.api.core.IDevice#beginSetSession()
	 */
	@Override
	public void beginSetSession()
	{
		logger.info("Starting set session before sending set parameter request to the device");
		// Opens a set session for the Device category; endSetSession closes it for the same
		// category.
		api.beginSetSession(CommandCategory.Device);
	}

	/* (non-Javadoc)
	 * @see avd.api.core.IDevice#endSetSession()
	 */
	@Override
	public void endSetSession()
	{
		logger.info("Ending set session and sending set parameter request to the device");
		// Uses the same category as beginSetSession, so the two calls pair up on the adapter's
		// Device session.
		api.endSetSession(CommandCategory.Device);
	}

	/* (non-Javadoc)
	 * @see avd.api.core.IDevice#getApi()
	 */
	@Override
	public IApiAdapter getApi()
	{
		return api;
	}

	/* (non-Javadoc)
	 * @see avd.api.core.IDevice#getBatteryLevel()
	 */
	@Override
	@SneakyThrows
	public int getBatteryLevel()
	{
		// Like the other parameter getters, an ApiConfigurationException from the adapter becomes
		// ApiDeviceException with its error code.
		try
		{
			logger.info("Retrieving the value of device property batteryLevel");
			
			int retval = api.getByteParameter(CommandCategory.Device, 0x1300);
			
			logger.debug("Retrieved batteryLevel value {}", retval);
			
			return retval;
		}
		catch (ApiConfigurationException ex)
		{
			throw new ApiDeviceException(ex, ex.getErrorCode());
		}
	}

	/* (non-Javadoc)
	 * @see avd.api.core.IDevice#getBatteryVoltage()
	 */
	@Override
	@SneakyThrows
	public int getBatteryVoltage()
	{
		try
		{
			logger.info("Retrieving the value of device property batteryVoltage");
			
			int retval = api.getUnsignedShortParameter(CommandCategory.Device, 0x1200);
			
			logger.debug("Retrieved batteryVoltage value {}", retval);
			
			return retval;
		}
		catch (ApiConfigurationException ex)
		{
			throw new ApiDeviceException(ex, ex.getErrorCode());
		}
	}

	/* (non-Javadoc)
	 * @see avd.api.core.IDevice#getCdilVersion()
	 */
	@Override
	public String getCdilVersion()
	{
		logger.info("Retrieving the value of device property cdilVersion");
		
		// Not wrapped in a try, so nothing is converted to ApiDeviceException here.
		String retval = api.getCdilVersion();
		
		logger.debug("Retrieved cdilVersion value {}", retval);
		
		return retval;
	}

	/* (non-Javadoc)
	 * @see avd.api.core.IDevice#getComponents()
	 */
	@Override
	@SneakyThrows
	public String getComponents()
	{
		try
		{
			logger.info("Retrieving the value of device property components");
			
			String retval = api.getStringParameter(CommandCategory.Device, 0x1400);
			
			logger.debug("Retrieved modelVersion value {}", retval);
			
			return retval;
		}
		catch (ApiConfigurationException ex)
		{
			throw new ApiDeviceException(ex, ex.getErrorCode());
		}
	}

	/* (non-Javadoc)
	 * @see avd.api.core.IDevice#getConnection()
	 */
	@Override
	public IConnection getConnection()
	{
		return connection;
	}

	/* (non-Javadoc)
	 * @see avd.api.core.IDevice#getFeedButtonMode()
	 */
	@Override
	@SneakyThrows
	public FeedButtonMode getFeedButtonMode()
	{
		try
		{
			logger.info("Retrieving the value of device property feedButtonMode");
			
			// setFeedButtonMode writes mode.getValue() to the same offset 0x1800 that this reads
			// back and maps to an enum value.
			FeedButtonMode parsedResult =
					FeedButtonMode.getFeedButtonMode(api.getByteParameter(
							CommandCategory.Device, 0x1800));
			logger.debug("Retrieved feedButtonMode value {}", parsedResult);
			
			return parsedResult;
		}
		catch (ApiConfigurationException ex)
		{
			throw new ApiDeviceException(ex, ex.getErrorCode());
		}
	}

	/* (non-Javadoc)
	 * @see avd.api.core.IDevice#getModelName()
	 */
	@Override
	@SneakyThrows
	public String getModelName()
	{
		try
		{
			logger.info("Retrieving the value of device property modelName");
			
			String retval = api.getStringParameter(CommandCategory.Device, 0x1500);
			
			logger.debug("Retrieved modelName value {}", retval);
			
			return retval;
		}
		catch (ApiConfigurationException ex)
		{
			throw new ApiDeviceException(ex, ex.getErrorCode());
		}
	}

	/* (non-Javadoc)
	 * @see avd.api.core.IDevice#getModelVersion()
	 */
	@Override
	@SneakyThrows
	public String getModelVersion()
	{
		try
		{
			logger.info("Retrieving the value of device property modelVersion");
			
			String retval = api.getStringParameter(CommandCategory.Device, 0x1600);
			
			logger.debug("Retrieved modelVersion value {}", retval);
			
			return retval;
		}
		catch (ApiConfigurationException ex)
		{
			throw new ApiDeviceException(ex, ex.getErrorCode());
		}
	}

	/* (non-Javadoc)
	 * @see avd.api.core.IDevice#getPrinter()
	 */
	@Override
	public IPrinter getPrinter()
	{
		return printer;
	}

	/* (non-Javadoc)
	 * @see avd.api.core.IDevice#getScanner()
	 */
	@Override
	public IScanner getScanner()
	{
		return scanner;
	}

	/* (non-Javadoc)
	 * @see avd.api.core.IDevice#getSerial()
	 */
	@Override
	public String getSerial()
	{
		return serial;
	}

	/* (non-Javadoc)
	 * @see avd.api.core.IDevice#getSoundVolume()
	 */
	@Override
	@SneakyThrows
	public int getSoundVolume()
	{
		try
		{
			logger.info("Retrieving the value of device property soundVolume");
			
			int retval = api.getByteParameter(CommandCategory.Device, 0x1700);
			
			logger.debug("Retrieved soundVolume value {}", retval);
			
			return retval;
		}
		catch (ApiConfigurationException ex)
		{
			throw new ApiDeviceException(ex, ex.getErrorCode());
		}
	}

	/* (non-Javadoc)
	 * @see avd.api.core.IDevice#getStatus()
	 */
	@Override
	@SneakyThrows
	public int getStatus()
	{
		try
		{
			logger.info("Retrieving the value of device property status");
			
			int retval = api.getUnsignedShortParameter(CommandCategory.Device, 0xFF12);
			
			logger.debug("Retrieved status value {}", retval);
			
			return retval;
		}
		catch (ApiConfigurationException ex)
		{
			throw new ApiDeviceException(ex, ex.getErrorCode());
		}
	}

	/* (non-Javadoc)
	 * @see avd.api.core.IDevice#getTriggerMode()
	 */
	@Override
	@SneakyThrows
	public TriggerMode getTriggerMode()
	{
		try
		{
			logger.info("Retrieving the value of device property triggerMode");
			
			// setTriggerMode writes mode.getValue() to the same offset 0x1100 that this reads back
			// and maps to an enum value.
			TriggerMode parsedResult =
					TriggerMode.getTriggerMode(api.getByteParameter(
							CommandCategory.Device, 0x1100));
			
			logger.debug("Retrieved triggerMode value {}", parsedResult);
			
			return parsedResult;
		}
		catch (ApiConfigurationException ex)
		{
			throw new ApiDeviceException(ex, ex.getErrorCode());
		}
	}

	/* (non-Javadoc)
	 * @see avd.api.core.IDevice#loadSettings()
	 */
	@Override
	public void loadSettings()
	{
		// Each keeper pairs an offset with a size: the three single-size entries match the trigger
		// mode, feed button mode and sound volume offsets, and the three 128-size entries match
		// the components, model name and model version offsets.
		OffsetSizeKeeper[] arrayOfStoreableProperties = 
				new OffsetSizeKeeper[]
				{
				new OffsetSizeKeeper(0x1100, 1),
				new OffsetSizeKeeper(0x1800, 1),
				new OffsetSizeKeeper(0x1700, 1),
				new OffsetSizeKeeper(0x1400, 128),
				new OffsetSizeKeeper(0x1500, 128),
				new OffsetSizeKeeper(0x1600, 128) };

		logger.info("Retrieving values of all storeable properties of device entity");
		// Only these Device-category offsets are requested; the battery level, battery voltage and
		// status offsets are not in the list.
		api.loadParametersFromDevice(CommandCategory.Device,
				arrayOfStoreableProperties);
	}

	/* (non-Javadoc)
	 * @see avd.api.core.IConnection.ConnectionListener#onConnectionEstablished()
	 */
	@Override
	public void onConnectionEstablished()
	{
		// If any trigger press listener is registered, our callback is registered again
		//  for the new connection.
		if (!triggerPressCallbackList.isEmpty())
		{
			// Errors are swallowed so a failed registration neither stops the error callback from
			// being tried nor propagates into connection handling; the listener lists are left
			// unchanged.
			try
			{
				logger.info("Registering instance of device as a listener to trigger press callbacks");
				api.registerCallback(this.triggerPressCallback, 4);
			}
			catch (ApiConfigurationException e)
			{
				// registration failures are ignored here
			}
		}

		// If any error listener is registered, our callback is registered again
		//  for the new connection.
		if (!errorCallbackList.isEmpty())
		{
			try
			{
				logger.info("Registering instance of device as a listener to error callbacks");
				api.registerCallback(this.errorCallback, 5);
			}
			catch (ApiConfigurationException e)
			{
				// registration failures are ignored here
			}
		}
	}

	@Override
	@SneakyThrows
	public void playSound(String soundName, int repeatCount)
	{
		try
		{
			logger.info("Playing the sound on the device");
			
			// Name and repeat count are passed to the adapter unchanged.
			api.playSound(soundName, repeatCount);
			
			logger.debug("Sent the command to play the sound {} {} times", soundName, repeatCount);
		}
		catch (ApiConfigurationException ex)
		{
			throw new ApiDeviceException(ex, ex.getErrorCode());
		}
	}

	@Override
	public void removeDeviceErrorListener(IErrorListener errorListener)
	{
		// Removal works because a fresh wrapper equals the earlier one when it wraps an equal
		// listener for this same device.
		this.removeListenerDeviceError(new ListenerWrapperError(errorListener));
	}

	@Override
	@SneakyThrows
	public void removeListenerDeviceError(IListenerError errorCallback)
	{
		logger.debug("removeListenerDeviceError method invoked, callback is {} ", errorCallback);
		// An empty list returns early, so removing from a device with no listeners never calls
		// deregisterCallback.
		if (errorCallbackList.isEmpty())
		{
			return;
		}
		logger.info("Removing listener from device error notifications");
		// Removes only the first equal entry: a listener added twice must be removed twice before
		// the adapter callback is deregistered, and removing an unknown listener changes nothing.
		errorCallbackList.remove(errorCallback);

		// Deregistering once the last listener leaves mirrors the first-listener registration in
		// addListenerDeviceError, so the adapter registration and a non-empty list stay in step.
		if (errorCallbackList.isEmpty())
		{
			try
			{
				logger.info("Deregistering instance of device as a listener to error callbacks");
				api.deregisterCallback(this.errorCallback);
			}
			catch (ApiConfigurationException ex)
			{
				throw new ApiDeviceException(ex, ex.getErrorCode());
			}
		}
	}

	@Override
	@SneakyThrows
	public void removeListenerTriggerPress(IListenerTriggerPress buttonEventCallback)
	{
		logger.debug("removeListenerTriggerPress method invoked, callback is {} ", buttonEventCallback);
		if (triggerPressCallbackList.isEmpty())
		{
			return;
		}
		logger.info("Removing listener from device trigger press notifications");
		// Only the first equal entry goes; the callback is deregistered below once none remain.
		triggerPressCallbackList.remove(buttonEventCallback);

		if (triggerPressCallbackList.isEmpty())
		{
			try
			{
				logger.info("Deregistering instance of device as a listener to trigger press callbacks");
				api.deregisterCallback(this.triggerPressCallback);
			}
			catch (ApiConfigurationException ex)
			{
				throw new ApiDeviceException(ex, ex.getErrorCode());
			}
		}
	}

	@Override
	public void removeTriggerPressListener(
			ITriggerPressListener triggerPressListener)
	{
		// Matched against the wrapper added earlier through its equals on device and listener.
		this.removeListenerTriggerPress(new ListenerWrapperTriggerPress(triggerPressListener));
	}

	@Override
	@SneakyThrows
	public void resetConfiguration()
	{
		try
		{
			logger.info("Sending command resetConfiguration to device entity");
			
			// The reset command is sent first; if it throws, unloadAllSettings is skipped and
			// stored values are kept.
			api.sendSimpleCommand(CommandCategory.Device, 0x1500, (byte) 0x00);
			
			// clearing all stored parameter values
			unloadAllSettings();
		}
		catch (ApiConfigurationException ex)
		{
			throw new ApiDeviceException(ex, ex.getErrorCode());
		}
	}

	@Override
	@SneakyThrows
	public void setFeedButtonMode(FeedButtonMode mode)
	{
		try
		{
			logger.info("Sending request to set the value of device property feedButtonMode");
			
			// A null mode throws NullPointerException here, before any adapter call.
			api.setByteParameter(CommandCategory.Device, 0x1800, (byte) mode.getValue());
			
			logger.debug("Sent request to set feedButtonMode to value {}", mode);
		}
		catch (ApiConfigurationException ex)
		{
			throw new ApiDeviceException(ex, ex.getErrorCode());
		}
	}

	@Override
	@SneakyThrows
	public void setSoundVolume(int value)
	{
		try
		{
			logger.info("Sending request to set the value of device property soundVolume");
			
			// The int is narrowed to its low 8 bits, so 300 is sent as 44 and 255 as -1.
			api.setByteParameter(CommandCategory.Device, 0x1700, (byte) value);
			
			logger.debug("Sent request to set soundVolume to value {}", value);
		}
		catch (ApiConfigurationException ex)
		{
			throw new ApiDeviceException(ex, ex.getErrorCode());
		}
	}

	@Override
	@SneakyThrows
	public void setTriggerMode(TriggerMode mode)
	{
		try
		{
			logger.info("Sending request to set the value of device property triggerMode");
			
			// Same byte narrowing of the enum value as setFeedButtonMode, at the trigger mode
			// offset.
			api.setByteParameter(CommandCategory.Device, 0x1100, (byte) mode.getValue());
			
			logger.debug("Sent request to set feedButtonMode to value {}", mode);
		}
		catch (ApiConfigurationException ex)
		{
			throw new ApiDeviceException(ex, ex.getErrorCode());
		}
	}

	/* (non-Javadoc)
	 * @see avd.api.core.IDevice#unloadAllSettings()
	 */
	@Override
	public void unloadAllSettings()
	{
		logger.info("Unloading all stored parameter values for the instance of device and its components");
		// Calls the adapter's erase with no category, whereas unloadSettings passes
		// CommandCategory.Device; resetConfiguration calls this after a reset.
		api.eraseDeviceParameters();
	}

	/* (non-Javadoc)
	 * @see avd.api.core.IDevice#unloadSettings()
	 */
	@Override
	public void unloadSettings()
	{
		logger.info("Unloading stored parameter values for the instance of device entity");
		api.eraseDeviceParameters(CommandCategory.Device);
	}
	
	/**
	 * Adapts an ITriggerPressListener to IListenerTriggerPress; equality rests on the owning
	 * device and the wrapped listener.
	 */
	private class ListenerWrapperTriggerPress implements IListenerTriggerPress
    {
		private ITriggerPressListener callback;

		public ListenerWrapperTriggerPress(ITriggerPressListener callback)
		{
			super();
			this.callback = callback;
		}

		/* (non-Javadoc)
		 * @see java.lang.Object#hashCode()
		 */
		@Override
		public int hashCode()
		{
			final int prime = 31;
			int result = 1;
			// Combines the device's hash and the listener's hash with the multiplier 31, using the
			// same two fields that equals compares.
			result = prime * result + getOuterType().hashCode();
			result = prime * result + ((callback == null) ? 0 : callback.hashCode());
			return result;
		}

		/* (non-Javadoc)
		 * @see java.lang.Object#equals(java.lang.Object)
		 */
		@Override
		public boolean equals(Object obj)
		{
			if (this == obj)
			{
				return true;
			}
			if (obj == null)
			{
				return false;
			}
			// Exact class check, so a trigger wrapper never equals an error wrapper.
			if (getClass() != obj.getClass())
			{
				return false;
			}
			ListenerWrapperTriggerPress other = (ListenerWrapperTriggerPress) obj;
			// BaseDevice does not override equals, so this is identity: wrappers from two devices
			// differ even around the same listener.
			if (!getOuterType().equals(other.getOuterType()))
			{
				return false;
			}
			// Two wrappers around null count as equal.
			if (callback == null)
			{
				if (other.callback != null)
				{
					return false;
				}
			}
			else if (!callback.equals(other.callback))
			{
				return false;
			}
			return true;
		}

		/* (non-Javadoc)
		 * @see avd.api.core.IListenerTriggerPress#onTriggerPressReceived(avd.api.core.imports.ButtonType, avd.api.core.imports.ButtonState, avd.api.core.IDevice)
		 */
		@Override
		public void onTriggerPressReceived(ButtonType buttonType, ButtonState buttonState, IDevice device)
		{
			// The device argument is dropped because the wrapped listener takes only type and
			// state.
			callback.onTriggerPressReceived(buttonType, buttonState);
		}

		private BaseDevice getOuterType()
		{
			return BaseDevice.this;
		}
    }
	
	/**
	 * Adapts an IErrorListener to IListenerError, with equality on the owning device and the
	 * wrapped listener, as in the trigger wrapper.
	 */
	private class ListenerWrapperError implements IListenerError
    {
		private IErrorListener callback;

		public ListenerWrapperError(IErrorListener callback)
		{
			super();
			this.callback = callback;
		}

		/* (non-Javadoc)
		 * @see java.lang.Object#hashCode()
		 */
		@Override
		public int hashCode()
		{
			final int prime = 31;
			int result = 1;
			// Kept consistent with equals, which compares the same device and listener.
			result = prime * result + getOuterType().hashCode();
			result = prime * result + ((callback == null) ? 0 : callback.hashCode());
			return result;
		}

		/* (non-Javadoc)
		 * @see java.lang.Object#equals(java.lang.Object)
		 */
		@Override
		public boolean equals(Object obj)
		{
			if (this == obj)
			{
				return true;
			}
			if (obj == null)
			{
				return false;
			}
			if (getClass() != obj.getClass())
			{
				return false;
			}
			ListenerWrapperError other = (ListenerWrapperError) obj;
			if (!getOuterType().equals(other.getOuterType()))
			{
				return false;
			}
			if (callback == null)
			{
				if (other.callback != null)
				{
					return false;
				}
			}
			else if (!callback.equals(other.callback))
			{
				return false;
			}
			return true;
		}

		/* (non-Javadoc)
		 * @see avd.api.core.IListenerError#onErrorReceived(java.lang.String, int, avd.api.core.IDevice)
		 */
		@Override
		public void onErrorReceived(String errString, int errCode, IDevice device)
		{
			// The device argument is dropped; the wrapped listener gets only text and code.
			callback.onErrorReceived(errString, errCode);
		}

		private BaseDevice getOuterType()
		{
			return BaseDevice.this;
		}
    }

}
