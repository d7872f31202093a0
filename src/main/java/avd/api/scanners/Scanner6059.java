/*
 * Scanner6059 extends the SE4500 scanner with audible scan feedback. The deprecated adapter
 * constructor registers scanCallback with the adapter, prepares a good-scan player and a no-read
 * player, and appends a listener that plays one of them for each scan. The device constructor
 * first runs that constructor, then, on a simulator connection, replaces both players with ones
 * loaded from other notification files. Adding and removing listeners works on the inherited
 * scanCallbackList.
 */
package avd.api.scanners;

import android.media.MediaPlayer;

import avd.api.core.BarcodeType;
import avd.api.core.ConnectionType;
import avd.api.core.IDevice;
import avd.api.core.IListenerScan;
import avd.api.core.baseimplementation.BaseDevice;
import avd.api.core.exceptions.ApiConfigurationException;
import avd.api.core.exceptions.ApiScannerException;
import avd.api.core.imports.IApiAdapter;

import java.io.IOException;

import lombok.SneakyThrows;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Scanner6059 extends ScannerSe4500 {

	private static final Logger logger = LoggerFactory.getLogger("ApiLogScanner6059");

	private MediaPlayer mpGoodScan = null;
	private MediaPlayer mpNoRead = null;

	/**
	 * Creates the scanner entity for the given device.
	 *
	 * @param device
	 *            instance of device entity
	 */
	public Scanner6059(BaseDevice device) {
		// Runs the whole adapter constructor first, so callback registration and the default
		// sounds are set up before device is assigned.
		this(device.getApi());
		this.device = device;
		// The simulator uses its own notification sounds for scan results
		if (device.getConnection().getType() == ConnectionType.Simulator) {
			// On IOException the player is set to null, and the sound listener then skips that
			// sound instead of failing.
			try {
				mpGoodScan = new MediaPlayer();
				mpGoodScan.setDataSource("/system/media/audio/notifications/Tethys.ogg");
				mpGoodScan.prepare();
				mpGoodScan.setLooping(false);
			} catch (IOException e) {
				e.printStackTrace();

				mpGoodScan = null;
			}

			try {
				mpNoRead = new MediaPlayer();
				mpNoRead.setDataSource("/system/media/audio/notifications/Titan.ogg");
				mpNoRead.prepare();
				mpNoRead.setLooping(false);
			} catch (IOException e) {
				e.printStackTrace();

				mpNoRead = null;
			}
		}
	}

	@Override
	public void addListenerScan(IListenerScan callback) {
		logger.debug("addListenerScan method invoked, callback is {} ", callback);
		// A null callback is ignored, so the list never holds null entries.
		if (callback == null) {
			return;
		}

		scanCallbackList.add(callback);
	}

	@Override
	public void removeListenerScan(IListenerScan callback) {
		logger.debug("removeListenerScan method invoked, callback is {} ", callback);

		logger.info("Removing listener from scanner scan data notifications");

		scanCallbackList.remove(callback);
	}

	@Deprecated
	@SneakyThrows
	public Scanner6059(IApiAdapter api) {
		super(api);

		logger.info("Initializing the instance of scanner entity with provided adapter.");
		modelVersion = "SC6059";

		try {
			logger.info("Registering instance of scanner as a listener to scan data callbacks");
			// If registration fails, the checked exception is rethrown as ApiScannerException with
			// the same error code. @SneakyThrows lets it propagate without being declared.
			api.registerCallback(scanCallback, 2);
		} catch (ApiConfigurationException e) {
			throw new ApiScannerException(e, e.getErrorCode());
		}

		try {
			mpGoodScan = new MediaPlayer();
			mpGoodScan.setDataSource("/system/media/audio/notifications/GoodScan.wav");
			mpGoodScan.prepare();
			mpGoodScan.setLooping(false);
		} catch (IOException e) {
			e.printStackTrace();

			mpGoodScan = null;
		}

		try {
			mpNoRead = new MediaPlayer();
			mpNoRead.setDataSource("/system/media/audio/notifications/NoRead.wav");
			mpNoRead.prepare();
			mpNoRead.setLooping(false);
		} catch (IOException e) {
			e.printStackTrace();

			mpNoRead = null;
		}

		// soundPlayCallback is already non-null here, because field initializers run after
		// super(api) returns and before this body.
		scanCallbackList.add(soundPlayCallback);
	}

	private IListenerScan soundPlayCallback = new IListenerScan() {

		@Override
		public void onScanReceived(String barcodeData, BarcodeType barcodeType, IDevice deviceFrom) {
			// BarcodeType.None selects the no-read sound, and any other type selects the good-scan
			// sound.
			if (barcodeType == BarcodeType.None) {
				if (mpNoRead != null) {
					mpNoRead.start();
				}
			} else {
				if (mpGoodScan != null) {
					mpGoodScan.start();
				}
			}
		}
	};

}
