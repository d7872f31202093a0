/*
 * Shows the data from the device's barcode scanner in a scan-test screen, or, when
 * TalteLor.isScanCompleted() is true, in a Scan2Configure screen that applies settings barcodes.
 * onCreate picks one scanner integration from a chain of TalteLor device checks and builds only
 * that integration's receiver, listener or manager and its intent filter. onResume attaches or
 * registers it and onPause detaches it through mirrored if/else chains, so the branch order in
 * both must match. Every scan handler maps the vendor symbology code to a two-digit hex ID and
 * label, fills the same result TextViews, and passes the data to processMnemonicsAndSettings.
 * Keyboard-wedge input is assembled in onKeyDown, with a timer or delimiter ending each read, or
 * taken whole in onKeyMultiple, and both paths finish in updateScanTestForWedge.
 */
package com.taltelor.client.android;

import android.app.Activity;
import android.app.ProgressDialog;
import android.barcode.BarCodeManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.device.scanner.configuration.Symbology;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import avd.api.core.BarcodeType;
import avd.api.core.IDevice;
import avd.api.core.IListenerScan;
import avd.api.core.exceptions.ApiScannerException;

import com.honeywell.aidc.BarcodeFailureEvent;
import com.honeywell.aidc.BarcodeReadEvent;
import com.honeywell.aidc.BarcodeReader;
import com.honeywell.aidc.ScannerUnavailableException;
import com.honeywell.aidc.TriggerStateChangeEvent;
import com.honeywell.decodemanager.DecodeManager;
import com.zennolor.seldatec.android.api.barcode.BarcodeData;
import com.welviro.barcode.lib.BarcodeManager;
import com.taltelor.AndroidClient.R;
import com.taltelor.client.TalteLor;

import app.barcode.BarcodeListener;
import app.barcode.BarcodeType2;
import app.barcode.BcrConnection;
import app.solvilio.AbstractReader;
import app.solvilio.ReadResult;
import app.solvilio.ReadResults;
import app.profiles.BarcodeReader2;
import app.profiles.BarcodeReaders;
import app.settings.SymbologyLength;
import app.settings.ClientConfiguration;
import app.settings.FileLogger;
import app.settings.ScannerIni;
import app.settings.SessionIni;
import app.settings.Symbology2;
import app.seldatec.Seldatec;
import app.seldatec.SeldatecListener;

import device.common.DecodeResult;
import device.sdk.ScanManager;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeoutException;

/**
 * The activity is its own callback for the Panasonic (Seldatec), Honeywell reader and
 * AbstractReader interfaces, but each callback only arrives once the matching integration
 * registers this instance in onCreate or onResume.
 */
public class TalteLorScanTestGUI extends Activity implements SeldatecListener, BarcodeReader.BarcodeListener, BarcodeReader.TriggerListener, AbstractReader.ReaderListener, AbstractReader.ErrorListener {
	
	/**
	 * Intent action that HoneywellIntentReceiver compares against; stays empty unless the
	 * Honeywell branch of onCreate sets it, so no intent matches otherwise.
	 */
	String codeFilterName = "";
	/**
	 * Set only when onCreate builds the Honeywell intent receiver; onResume and onPause register
	 * and unregister that receiver only when it is true.
	 */
	boolean hasHoneywellReceiver = false;
	/**
	 * Created lazily in onResume for workflow devices without a Honeywell reader, then released
	 * and set to null in onPause so the next resume builds a fresh one; DecodeHandler reads its
	 * last decode time.
	 */
	DecodeManager decodeManager = null;
	/**
	 * Set when onKeyDown starts a soft scan from scan code 148 and cleared by onKeyUp, so
	 * key-repeat events while the key stays down do not start the scan again.
	 */
	boolean volumeKeyHeld = false;

	BarcodeListener panaListener;
	/**
	 * Set by onConnected only when exactly one Panasonic reader is reported; the camera button,
	 * onKeyMultiple and onPause check it for null before use.
	 */
	BarcodeReader2 panaReader = null;
	/**
	 * Static, so every instance of this activity shares one reader; onReaderDisconnected acts on
	 * this field rather than on the reader passed to it.
	 */
	private static AbstractReader solvilioReader;
	/**
	 * Built on the first onPause that reaches the Avery Dennison branch and kept afterwards;
	 * onResume attaches it to the connected scanner.
	 */
	private IListenerScan averyListener;
	/**
	 * Copied from TalteLor.averyDennisonScanner in onCreate, after asking TalteLor to create the
	 * scanner if that field was still null.
	 */
	private AdPrinterConnector averyDennisonHandle = null;
	/**
	 * Released and nulled when onCreate rebuilds it, on onDestroy, and only created when wedge
	 * mode is off, so wedge-mode Fendelin devices have no manager.
	 */
	com.fendelin.autoid.sdk.scan.ScanManager fendelinManager = null;
	com.fendelin.autoid.sdk.scan.ScanManager.DataListener fendelinListener;
	android.device.ScanManager urovoManager = null;
	android.device.ScanManager unusedScanManager = null;
	/**
	 * Intercept prefix from the client configuration; wedgeRfCode and wedgeAltCode add "C" and "D"
	 * to it, so with a prefix X a Scan2Configure barcode must start with XC or XD.
	 */
	String wedgeBaseCode = "";
	String wedgeRfCode = "";
	String wedgeAltCode = "";
	/**
	 * Caption written next to the manufacturer's symbology code; onCreate replaces it per
	 * integration (for example "DW Code:" or "BT Code:") and most handlers write it again on every
	 * scan.
	 */
	public String codeIdLabel = "Code ID: ";
	/**
	 * When false, the Newland branch skips configuring API output and building NewlandReceiver,
	 * and onResume and onPause skip registering it; onCreate clears it only for Newland-only
	 * devices with camera button mode 0.
	 */
	boolean newlandApiMode = true;
	/**
	 * True when the configured wedge mode is 1; only then does onKeyDown collect keystrokes into
	 * wedgeBuffer, and several integrations skip their broadcast receivers.
	 */
	boolean wedgeMode = false;
	/**
	 * When true, the first character of each wedge read is taken as a symbology ID and kept in
	 * wedgeBarcodeId rather than added to the data.
	 */
	boolean wedgeProcessId = false;
	/**
	 * Zero means no symbology ID captured yet for the current read; it is reset to 0 after each
	 * completed read so the next read captures a new one.
	 */
	char wedgeBarcodeId = 0;
	/**
	 * Only the first character is used as the end-of-read key; a leading '0' means no delimiter,
	 * in which case a read ends when the timer expires, and onKeyDown and WedgeTimeoutTask both
	 * read index 0, so it needs at least one character.
	 */
	String wedgeDelimiter = "";
	int scannerType = 0;
	/**
	 * Milliseconds of silence after the last wedge key before WedgeTimeoutTask fires; the default
	 * of 100 is replaced in onCreate.
	 */
	int wedgeTimeout = 100;
	/**
	 * True between the key that starts a wedge read and its end by delimiter or timeout; onKeyDown
	 * uses it to tell the first key of a read from the following ones.
	 */
	boolean wedgeInProgress = false;
	/**
	 * Collects the characters of the current wedge read; onKeyDown clears it at the start of each
	 * read, while onKeyMultiple replaces it with a new buffer.
	 */
	StringBuffer wedgeBuffer = new StringBuffer();
	/**
	 * A new Timer is created for every key because a cancelled java.util.Timer cannot schedule
	 * further tasks.
	 */
	Timer wedgeTimer;
	TalteLorKeyData lastWedgeEvent;
	/**
	 * Scanner type read from the Urovo manager in onCreate and passed to ScannerSymbology with
	 * each symbology code, so the same code can map differently per scanner type.
	 */
	int urovoScannerType = 0;

	/**
	 * Device-SDK scan manager for the JanamXt2Receiver path; created in onCreate only on
	 * device-SDK scanners, and the camera button sends a trigger through it.
	 */
	ScanManager scanManager;
	/**
	 * Single result object reused for every read: JanamXt2Receiver recycles it and the scan
	 * manager refills it before the fields are read.
	 */
	DecodeResult decodeResult;
	IntentFilter janamResultFilter;
	JanamXt2Receiver janamReceiver;
	IntentFilter unitechDataFilter;
	UnitechReceiver unitechReceiver;
	IntentFilter getacFilter;
	GetacReceiver getacReceiver;
	BarCodeManager barCodeManager;
	GT500Listener gt500Listener;
	IntentFilter newlandFilter;
	NewlandReceiver newlandReceiver;
	BarcodeManager welviroManager;
	IntentFilter welviroFilter;
	WelviroReceiver welviroReceiver;
	IntentFilter bluebirdFilter;
	BluebirdReceiver bluebirdReceiver;
	IntentFilter amlFilter;
	AmlReceiver amlReceiver;
	IntentFilter m3mobileFilter;
	M3MobileReceiver m3mobileReceiver;
	IntentFilter unnionTechFilter;
	UnnionTechReceiver unnionTechReceiver;
	IntentFilter urovoFilter;
	UrovoReceiver urovoReceiver;
	IntentFilter honeywellFilter;
	HoneywellIntentReceiver honeywellReceiver;
	IntentFilter seuicFilter;
	SeuicReceiver seuicReceiver;
	IntentFilter ipcFilter;
	IpcReceiver ipcReceiver;
	IntentFilter lexiconFilter;
	LexiconReceiver lexiconReceiver;
	IntentFilter proGloveFilter;
	ProGloveReceiver proGloveReceiver;
	IntentFilter customFilter;
	CustomReceiver customReceiver;
	IntentFilter motoFilter;
	MotoReceiver motoReceiver;
	IntentFilter e430tFilter;
	E430tReceiver e430tReceiver;
	IntentFilter serialGearsFilter;
	SerialGearsReceiver serialGearsReceiver;
	BarcodeReader honeywellReader;
	PanaScanListener panaReceiver;
	IntentFilter datalogicFilter;
	DatalogicReceiver datalogicReceiver;
	IntentFilter eltaLiaFilter;
	EltaLiaReceiver eltaLiaReceiver;
	/**
	 * Connection for the Janam XT1 path; enabled in onCreate and onResume, disabled in onPause,
	 * and the camera button toggles scanning through it.
	 */
	BcrConnection xt1Connection;
	
	SmartTeApiReceiver smarteReceiver;
	IntentFilter smarteFilter;
	/**
	 * Registers on the application context with flag 2, which ContextCompat defines as
	 * RECEIVER_EXPORTED, so broadcasts sent by other apps reach the receiver; onDestroy must
	 * unregister it on the same context.
	 */
	private void registerSmartTeReceiver()
	{
		try
		{
			FileLogger.getInstance().debug( "[i] TalteLorScanTestGUI() registering SmartTEAPIReceiver().");
	    	ContextCompat.registerReceiver(TalteLor.getAppContext(), smarteReceiver, smarteFilter, 2);
		} catch (Exception e) {
			// A failed registration is only logged, so the screen still opens but SmartTE input
			// will not arrive.
			FileLogger.getInstance().write( "[e] Exception in TalteLorScanTestGUI.smartTEAPIRegisterReceiver(): " + e);			
		}
	}
	
	/**
	 * Called from onDestroy; an unregister of a receiver that was never registered throws, which
	 * is caught and logged here.
	 */
	private void unregisterSmartTeReceiver()
	{
		if (smarteReceiver != null)
		{
			try
			{
				FileLogger.getInstance().debug( "[i] TalteLorScanTestGUI() un-registering SmartTEAPIReceiver().");
				TalteLor.getAppContext().unregisterReceiver(smarteReceiver);
			} catch(Exception e) {
				FileLogger.getInstance().write( "[e] Exception in TalteLorScanTestGUI.smartTEAPIunRegisterReceiver(): " + e);
			}
		}
	}

	/**
	 * Acts on each scanned string: in scan-test mode it first handles the "!m[...]!" mnemonics,
	 * compared case-insensitively; then strings starting with wedgeRfCode or wedgeAltCode go to
	 * processScannedSettings, and any other string only updates the Scan2Configure result text
	 * when in that mode.
	 */
	private void processMnemonicsAndSettings(String data)
	{
	    // isScanCompleted is the flag onCreate uses to pick the Scan2Configure layout, so
	    // mnemonics only work on the plain scan-test screen.
	    if (!TalteLor.isScanCompleted()) {
	        if (data.toLowerCase(Locale.US).equals("!m[reset_uid]!")) {
	            FileLogger.getInstance().debug("[i] [TalteLorScanTestGUI] processMnemonicsAndSettings:[reset_UID] is resetting the client UID now.");
	            // The new UID is the device's Settings.Secure ANDROID_ID, saved to the session
	            // file before the toast shows it.
	            SessionIni.getInstance().setUid(Settings.Secure.getString(TalteLor.getActivity().getContentResolver(), "android_id"));
	            SessionIni.getInstance().saveSession();
	            TalteLor.showToast(TalteLor.getActivity(), "Reset SLUID\r\nNew SLUID is " + SessionIni.getInstance().getUid(), Toast.LENGTH_LONG);
	            return;
	        }
	        // Unlike the other two mnemonics this branch has no return, so after finish() the same
	        // data still passes through the Scan2Configure prefix check below.
	        if (data.toLowerCase(Locale.US).equals("!m[restart]!") || data.toLowerCase(Locale.US).equals("!m[reboot]!")) {
	            FileLogger.getInstance().debug("[i] [TalteLorScanTestGUI] processMnemonicsAndSettings:[restart/reboot] is restarting the client now.");
	            // An always-connect value of "2" first clears the tile cache and returns result
	            // code 3; any other value returns RESULT_FIRST_USER, so the calling activity can
	            // tell the two restart kinds apart.
	            if (ClientConfiguration.getInstance().getAlwaysConnect().equals("2")) {
	                TalteLor.processClientMnemonics(TalteLor.getSessionView(), "[tile_clear_cache]");
	                setResult(3);
	            } else {
	                setResult(RESULT_FIRST_USER);
	            }
	            // finish() closes this screen so the result code set above reaches the activity
	            // that started it.
	            finish();
	        } else if (data.toLowerCase(Locale.US).equals("!m[reset_client_ini]!")) {
	            FileLogger.getInstance().debug("[i] [TalteLorScanTestGUI] processMnemonicsAndSettings:[reset_client_ini] is setting all client settings to the defaults.");
	            // Restores every client setting to its default and stops here, so the data is not
	            // also tested as a Scan2Configure barcode.
	            ClientConfiguration.getInstance().resetDefaults();
	            return;
	        }
	    }
	    
	    // verify that it's a Scan2Config code
	    if (data.startsWith(wedgeRfCode) || data.startsWith(wedgeAltCode)) {
	    	// process it
	    	String result = ClientConfiguration.getInstance().processScannedSettings(data);
	    	// processScannedSettings answers with a bracketed marker; "[settings_saved]",
	    	// "[prn_rf_mac=...]" and "[restart]" or "[reboot]" are acted on, and any other marker
	    	// leaves the screen unchanged.
	    	if (result.equals("[settings_saved]")) {
	    		// Auto-connect is turned off after settings are applied from a barcode.
	    		ClientConfiguration.getInstance().setAutoConnect(false);
	    		// The scan-test layout gets a toast, while the Scan2Configure layout shows the
	    		// outcome in green in its result TextView.
	    		if (!TalteLor.isScanCompleted()) {
	        		Toast.makeText(this.getApplicationContext(), "Scan2Configure\r\nClient Settings have been processed.", Toast.LENGTH_LONG).show();
	    		}
	    		else {
	    			((TextView)findViewById(R.id.scan2Configure_Results)).setText("The Scan2Configure barcode has been processed.");
	    			((TextView)findViewById(R.id.scan2Configure_Results)).setTextColor(Color.rgb(95, 186, 70));
	    		}
	    	}
	    	else if (result.startsWith("[prn_rf_mac=")) {
	    		// The prefix "[prn_rf_mac=" is 12 characters and the marker ends with "]", so
	    		// "[prn_rf_mac=XYZ]" yields "XYZ".
	    		String mac = result.substring(12, result.length() - 1);
	    		Toast.makeText(TalteLor.getActivity(), "RF Printer Pairing\r\nThe client has been paired with RF Printer MAC Address " + mac + ", which will be discovered when the next label is printed.", Toast.LENGTH_LONG).show();
	    	}
	    	else if (result.toLowerCase(Locale.US).equals("[restart]") || result.toLowerCase(Locale.US).equals("[reboot]")) {
	    		// Same restart handling as the mnemonic above: result code 3 with a tile-cache
	    		// clear when always-connect is "2", otherwise RESULT_FIRST_USER, and then the
	    		// screen closes.
	    		FileLogger.getInstance().debug( "[i] [TalteLorScanTestGUI] processMnemonicsAndSettings: Client Settings have been saved and [restart/reboot] is restarting the client now.");
	    	    if (ClientConfiguration.getInstance().getAlwaysConnect().equals("2")) {
	    			TalteLor.processClientMnemonics(TalteLor.getSessionView(), "[tile_clear_cache]");
	    			this.setResult(3);
	    	    }
	    	    else {
	    	    	this.setResult(RESULT_FIRST_USER);
	    	    }
	            finish();
	    	}
	    }
	    else {
			// update the GUI with InvalidScan message
			if (TalteLor.isScanCompleted()) {
				((TextView)findViewById(R.id.scan2Configure_Results)).setText("The barcode was not a valid Scan2Configure barcode. Please try again.");
				((TextView)findViewById(R.id.scan2Configure_Results)).setTextColor(Color.RED);
			}
	    }
	}

	/**
	 * Panasonic API connection callback; it only proceeds when exactly one reader is reported, and
	 * starts it in the background when it is not already reading.
	 */
	@Override
	public void onConnected(int api) {
		FileLogger.getInstance().debug("[i] TalteLorScanTestGUI.onApiConnected() reports Panasonic Scanner Reader API Version " + api);
		List<BarcodeReader2> readers = BarcodeReaders.getReaders();
		if (readers.size() == 1) {
			panaReader = (BarcodeReader2)readers.get(0);
			if (!panaReader.isReading()) {
				// The reader is enabled on an AsyncTask because EnablePanaReaderTask sets a
				// 10-second timeout and adds the listener, which may block, while a progress
				// dialog covers the wait.
				new EnablePanaReaderTask(this).execute(new BarcodeReader2[] { panaReader });
			}
		}
	}

	/**
	 * No clean-up on disconnect; onPause removes the listeners and unbinds the service.
	 */
	@Override
	public void onDisconnected() {
	}

	@Override
	public void onReaderConnected(AbstractReader solvilioReader) {
	}

	/**
	 * Despite its name this checks availability: an available reader is started with this activity
	 * as listener, any other state triggers a refresh on the shared static reader.
	 */
	@Override
	public void onReaderDisconnected(AbstractReader solvilioReader) {
		FileLogger.getInstance().debug("[d] TalteLorScanTestGUI.onAvailabilityChanged() is running.");
		if (solvilioReader.getAvailability() == AbstractReader.ReaderStatus.AVAILABLE) {
			TalteLorScanTestGUI.solvilioReader.start5(this);
		} else {
			TalteLorScanTestGUI.solvilioReader.refresh();
		}
	}

	/**
	 * Only the first result in the set is displayed, and only when it reports itself ready with
	 * non-empty text.
	 */
	@Override
	public void onReadResult(AbstractReader solvilioReader, ReadResults readResults) {
		FileLogger.getInstance().debug("[d] TalteLorScanTestGUI.onReadResultReceived() is running...");
		try {
			if (readResults.getCount() > 0) {
				ReadResult result = readResults.getResult(0);
				if (result.isReady()) {
					String scanData = result.getText();
					AbstractReader.SymbologyType xgSymbology = result.getSymbology();
					// A missing symbology is replaced by UNKNOWN so the display name and the
					// mapping below always get a value.
					if (xgSymbology == null) {
						xgSymbology = AbstractReader.SymbologyType.UNKNOWN;
					}
					String xgSymbologyId = xgSymbology.getDisplayName();
					if (scanData != null & scanData.length() > 0) {
						FileLogger.getInstance().debug("[i] TalteLorScanTestGUI.onReadResultReceived() processing scanData '" + scanData + "'");
						// These defaults stay in place when MappedSymbology throws for an unmapped
						// symbology, giving "0x00" and "Unknown Symbology" on screen.
						String symbologyId = "00";
						String symbologyName = "Unknown Symbology";
						try {
							symbologyId = Integer.toHexString(MappedSymbology.findCode(xgSymbology)).toUpperCase(Locale.US);
							// IDs are padded to two hex digits: a code of 10 becomes "a", then
							// "A", then "0A".
							if (symbologyId.length() == 1) symbologyId = "0" + symbologyId;
							symbologyName = MappedSymbology.findDescription(xgSymbology);
						}
						catch (Exception ex) {}
						((TextView)findViewById(R.id.mfgCode)).setText(codeIdLabel);
						((TextView)findViewById(R.id.scantest_scanData)).setText(scanData);
						((TextView)findViewById(R.id.scantest_scanlength)).setText(Integer.toString(scanData.length()));
						((TextView)findViewById(R.id.scantest_scanSymbology)).setText(symbologyName);
						((TextView)findViewById(R.id.scantest_mfgCode)).setText(xgSymbologyId);
						((TextView)findViewById(R.id.scantest_slCode)).setText("0x" + symbologyId);
						// The displayed data is also handed to the mnemonic and Scan2Configure
						// processing.
						processMnemonicsAndSettings(scanData);
					}
				}
			}
		} catch (Exception e) {
			FileLogger.getInstance().write("[e] TalteLorScanTestGUI.onReadResultReceived() Exception: " + e);
		}
	}

	@Override
	public void onListenerError(AbstractReader reader, Throwable e) {
	}

	/**
	 * Handles "com.taltelor.smartte.api.INPUT" broadcasts whose INPUT_TYPE extra selects scan,
	 * key, voice, command or touch input; each accepted type fills the result views and sets done,
	 * and anything else is logged as not processed.
	 */
	public class SmartTeApiReceiver extends BroadcastReceiver
	{
		@Override
	    public void onReceive(Context context, Intent intent) 
		{
			// Stays false when the action differs, the input fails its check, or an exception
			// occurs, so the log line at the end records every ignored broadcast.
			boolean done = false;
			String inputType = "Unknown";
			if (intent != null) 
			{
				try
				{
					if (intent.getAction().equals("com.taltelor.smartte.api.INPUT"))
					{
						String data = "";
						String length;
						inputType = intent.getStringExtra("com.taltelor.smartte.api.extra.INPUT_TYPE");
						boolean isScan = false;
						// A broadcast with no INPUT_TYPE is handled as a scan but isScan stays
						// false, so its symbology is not read and the screen shows "Unknown
						// Symbology" with ID "00".
						if (inputType == null)
						{
							inputType = "scan";
						}
						else
						{
							isScan = true;
						}
						FileLogger.getInstance().debug( "[i] TalteLorScanTestGUI!HandleSmartTEAPI.onReceive() processing Input Type: " + inputType);
						if (inputType.equals("scan")) 
						{
							// The SmartTE DATA extra is tried first and the plain "data" extra is
							// the fallback.
							data = intent.getStringExtra("com.taltelor.smartte.api.extra.DATA");
							if (data == null)
							{
								data = intent.getStringExtra("data");
							}
							if (data.length() > 0)
							{
								String name = "Unknown Symbology";
								int code = 0;
								String symbologyId = "00";
								if (isScan)
								{
									// Symbology codes outside 0 to 255 are reset to 0 so the hex
									// ID has at most two digits; 200 becomes "C8", while 300
									// becomes 0 and "00".
									code = intent.getIntExtra("com.taltelor.smartte.api.extra.SYMBOLOGY", 0);
									if ((code < 0) || (code > 255)) code = 0;
									try
									{
										symbologyId = Integer.toHexString(code).toUpperCase(Locale.US);
									}
									catch (Exception ex) {}
									name = Symbology2.labelFor(code);
								}
								FileLogger.getInstance().debug("[i] TalteLorScanTestGUI!HandleSmartTEAPI.onReceive() " +
						            inputType + "=(" + code + ", " + data + ").");
								// Padding runs after the log line so a code such as 5 is logged as
								// 5 but shown as "0x05".
								if (symbologyId.length() == 1) symbologyId = "0" + symbologyId;
								done = true;
								((TextView)findViewById(R.id.mfgCode)).setText(codeIdLabel);
								((TextView)findViewById(R.id.scantest_scanData)).setText(data);
								((TextView)findViewById(R.id.scantest_scanlength)).setText(Integer.toString(data.length()));
								((TextView)findViewById(R.id.scantest_scanSymbology)).setText(name);
								((TextView)findViewById(R.id.scantest_mfgCode)).setText("n/a");
								((TextView)findViewById(R.id.scantest_slCode)).setText("0x" + symbologyId);
								processMnemonicsAndSettings(data);
							}
						}
						else if (inputType.equals("key"))
						{
							// The variable holds the KEYCODE string itself, not a length; only
							// six-character key codes are accepted, and no mnemonic processing
							// happens for key input.
							length = intent.getStringExtra("com.taltelor.smartte.api.extra.KEYCODE");
							FileLogger.getInstance().debug( "[i] TalteLorScanTestGUI!HandleSmartTEAPI.onReceive() " + inputType + "=(" + length + ").");
							if (length.length() == 6)
							{
								done = true;
								((TextView)findViewById(R.id.scantest_scanData)).setText("key=" + length);
								((TextView)findViewById(R.id.scantest_scanlength)).setText(Integer.toString(length.length()));
								((TextView)findViewById(R.id.scantest_scanSymbology)).setText("n/a");
								((TextView)findViewById(R.id.scantest_mfgCode)).setText("n/a");
								((TextView)findViewById(R.id.scantest_slCode)).setText("n/a");
							}
						}
						else if (inputType.equals("voice"))
						{
							// Voice input is shown with a "voice=" prefix and is not passed to
							// processMnemonicsAndSettings, unlike command input below.
							data = intent.getStringExtra("com.taltelor.smartte.api.extra.DATA");
							FileLogger.getInstance().debug( "[i] TalteLorScanTestGUI!HandleSmartTEAPI.onReceive() " + inputType + "=(" + data + ").");
							if (data.length() > 0)
							{
								done = true;
								((TextView)findViewById(R.id.scantest_scanData)).setText("voice=" + data);
								((TextView)findViewById(R.id.scantest_scanlength)).setText(Integer.toString(data.length()));
								((TextView)findViewById(R.id.scantest_scanSymbology)).setText("n/a");
								((TextView)findViewById(R.id.scantest_mfgCode)).setText("n/a");
								((TextView)findViewById(R.id.scantest_slCode)).setText("n/a");
							}
						}
						else if (inputType.equals("command"))
						{
							data = intent.getStringExtra("com.taltelor.smartte.api.extra.DATA");
							FileLogger.getInstance().debug( "[i] TalteLorScanTestGUI!HandleSmartTEAPI.onReceive() " + inputType + "=(" + data + ").");
							if (data.length() > 0)
							{
								done = true;
				    			((TextView)findViewById(R.id.scantest_scanData)).setText("command=" + data);
				    			((TextView)findViewById(R.id.scantest_scanlength)).setText(Integer.toString(data.length()));
				    			((TextView)findViewById(R.id.scantest_scanSymbology)).setText("n/a");
								((TextView)findViewById(R.id.scantest_mfgCode)).setText("n/a");
								((TextView)findViewById(R.id.scantest_slCode)).setText("n/a");
								// Command text goes to the same mnemonic and Scan2Configure
								// handling as scanned data, so a command such as "!m[restart]!"
								// can restart the client.
								processMnemonicsAndSettings(data);
							}
						}
						else if (inputType.equals("touch"))
						{
							// Row and column default to -1 when absent, which fails the 1 to 255
							// range check, so a touch without both extras is logged as not
							// processed.
							int row = intent.getIntExtra("com.taltelor.smartte.api.extra.ROW", -1);
							int col = intent.getIntExtra("com.taltelor.smartte.api.extra.COLUMN", -1);
							FileLogger.getInstance().debug( "[i] TalteLorScanTestGUI!HandleSmartTEAPI.onReceive() " + inputType + "=(" + col + "," + row + ").");
							if ((row >= 1) && (row <= 255) && (col >= 1) && (col <= 255))
							{
								done = true;
								((TextView)findViewById(R.id.scantest_scanData)).setText("touch Row=" + row + " Col=" + col);
								((TextView)findViewById(R.id.scantest_scanlength)).setText("n/a");
								((TextView)findViewById(R.id.scantest_scanSymbology)).setText("n/a");
								((TextView)findViewById(R.id.scantest_mfgCode)).setText("n/a");
								((TextView)findViewById(R.id.scantest_slCode)).setText("n/a");
							}
						}
					}
				} catch (Exception e) {
					FileLogger.getInstance().write( "[e] TalteLorScanTestGUI!HandleSmartTEAPI.onReceive() Exception: " + e);
				}
			}
			// Any broadcast that was not handled, including one that threw, ends with this error
			// log naming the input type.
			if (!done)
			{
				FileLogger.getInstance().write( "[e] TalteLorScanTestGUI!HandleSmartTEAPI.onReceive() Command Not Processed " + inputType);
			}
		}
	}

	// create a class to receive and process the Panasonic barcode data
	private class PanaScanListener implements app.profiles.BarcodeListener {
		/**
		 * Panasonic read callback; it posts the work to the UI thread because views may only be
		 * changed there, and an exception while posting is logged.
		 */
		@Override
		public void onBarcodeRead(BarcodeReader2 reader, final BarcodeData barcodeData) {
			try {
				FileLogger.getInstance().debug("[i] TalteLorScanTestGUI!HandlePanaScanner.onRead() processing scan event.");
				TalteLorScanTestGUI.this.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						String symbologyId = "00";
						String symbologyName = "Unknown Symbology";
						String scanData = barcodeData.b();
						String id = barcodeData.a();
						try {
							// The reader's symbology name is looked up in BarcodeSymbologyByName;
							// an unknown name leaves "00" and "Unknown Symbology".
							symbologyId = Integer.toHexString(BarcodeSymbologyByName.getIdByName(id)).toUpperCase(Locale.US);
							if (symbologyId.length() == 1) symbologyId = "0" + symbologyId;
							symbologyName = BarcodeSymbologyByName.getDisplayNameByName(id);
						}
						catch (Exception ex) {
						}
						if (scanData != null) {
							// Random-weight handling runs on the data before display, so the shown
							// length is that of the processed string.
							scanData = TalteLor.processRandomWeightBarcode(symbologyId, scanData);
			    			((TextView)findViewById(R.id.scantest_scanData)).setText(scanData);
			    			((TextView)findViewById(R.id.scantest_scanlength)).setText(Integer.toString(scanData.length()));
						} else {
			    			((TextView)findViewById(R.id.scantest_scanData)).setText("null");
			    			((TextView)findViewById(R.id.scantest_scanlength)).setText("0");
						}
						((TextView)findViewById(R.id.mfgCode)).setText(codeIdLabel);
						((TextView)findViewById(R.id.scantest_scanSymbology)).setText(symbologyName);
						((TextView)findViewById(R.id.scantest_mfgCode)).setText(id);
						((TextView)findViewById(R.id.scantest_slCode)).setText(symbologyId);
						processMnemonicsAndSettings(scanData);
					}
				});
			} catch (Exception e) {
				FileLogger.getInstance().write( "[e] TalteLorScanTestGUI!HandlePanaScanner.onRead() Exception: " + e);
			}
		}
	}
	
	/**
	 * Shows one completed wedge read: it maps wedgeBarcodeId through the scanner ini to a hex
	 * symbology ID, or, on broadcast-enabled devices, decodes the ID and data from the wedge text
	 * itself, then fills the views and processes the data.
	 */
	private void updateScanTestForWedge()
	{
		// On Fendelin scanners the wedge view is only updated in wedge mode.
		if (TalteLor.isFendelinScanner() && !wedgeMode) return;
		String barcodeId = Character.toString(wedgeBarcodeId);
		// initialize to safe values for the no-processId condition
		String ansiBarcodeId = "00";
		String wedgeData = wedgeBuffer.toString();
		if (wedgeProcessId && (wedgeBarcodeId != 0)) {
			// get the mapped symbology
			ansiBarcodeId = ScannerIni.getInstance().getWedgeCode(barcodeId);
		}
		TalteLor.playSound(0);
		// The ini value is hexadecimal text, so "1D" parses to 29 before the label lookup.
		int ansiID = Integer.parseInt(ansiBarcodeId, 16);
		String sym = Symbology2.labelFor(ansiID);
		if (TalteLor.isBroadcastEnabled())
		{
			// decode the custom barcode ID and data from the wedge text
			try
			{
				// decodeCustomBarcode is called with 0 for the symbology ID and 1 for the data,
				// both from the same raw wedge text.
				barcodeId = TalteLor.decodeCustomBarcode(0, wedgeProcessId, wedgeData);	// decode the barcodeId
				wedgeData = TalteLor.decodeCustomBarcode(1, wedgeProcessId, wedgeData);	// decode the data
				// Delimiter characters are removed from the decoded data unless the delimiter is
				// the "0" no-delimiter setting.
				if (wedgeDelimiter.length() > 0 && !wedgeDelimiter.equals("0")) 
				{
					wedgeData = wedgeData.replace(wedgeDelimiter, "");
				}
				// The ini mapping is discarded on this path; the ID and label come only from
				// ScanSymbology, and stay "00" and "Unknown Symbology" when no ID was decoded.
				ansiBarcodeId = "00";
				sym = "Unknown Symbology";
				if (barcodeId.length() > 0)
				{				
					ansiBarcodeId = Integer.toHexString(ScanSymbology.findCode(barcodeId)).toUpperCase(Locale.US);
					sym = ScanSymbology.findDescription(barcodeId);
				}
			}
			catch (Exception e)
			{
				FileLogger.getInstance().write( "[e] Exception in TalteLorScanTestGUI.updateScanTestForWedge-PRanger: " + e);
			}
		}
		// Random-weight handling uses the final hex ID, so it sees the broadcast-decoded ID when
		// that path ran.
		wedgeData = TalteLor.processRandomWeightBarcode(ansiBarcodeId, wedgeData);
		((TextView)findViewById(R.id.scantest_scanData)).setText(wedgeData);
		((TextView)findViewById(R.id.scantest_scanlength)).setText(Integer.toString(wedgeData.length()));
		((TextView)findViewById(R.id.scantest_scanSymbology)).setText(sym);
		((TextView)findViewById(R.id.mfgCode)).setText("Wedge Code ID:");
		((TextView)findViewById(R.id.scantest_mfgCode)).setText(barcodeId);
		((TextView)findViewById(R.id.scantest_slCode)).setText("0x" + ansiBarcodeId);
		processMnemonicsAndSettings(wedgeData);
	}
	
	/**
	 * Runs on the Timer's own thread when no key arrived within wedgeTimeout; it ends the read
	 * and, only in no-delimiter mode, displays it, because in delimiter mode the delimiter key
	 * completes the read and a timeout just abandons it.
	 */
	private class WedgeTimeoutTask extends TimerTask {
		@Override
		public void run() {
			try {
				wedgeInProgress = false;
				// Cancelling the timer from its own task stops its thread once this run returns.
				wedgeTimer.cancel();
				if (wedgeDelimiter.charAt(0) == '0') {
					// A read of a single character is dropped as too short to be a barcode; it is
					// only shown in the log when it reaches two characters.
					if (wedgeBuffer.length() > 1) {
						FileLogger.getInstance().debug("[i] TalteLorScanTestGUI!TimerListener.run() AutoWedge Processing Read:" + wedgeBuffer.toString());
						// The UI update is posted to the UI thread, and wedgeBarcodeId is cleared
						// there after the update has used it.
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								updateScanTestForWedge();
								wedgeBarcodeId = 0;
							}
						});
						FileLogger.getInstance().debug("[i] TalteLorScanTestGUI!TimerListener.run() AutoWedge Processing Completed.");
					}
				} else {
					// In delimiter mode the partial buffer is only logged; onKeyDown clears it
					// when the next read starts.
					FileLogger.getInstance().debug("[i] TalteLorScanTestGUI!TimerListener.run() Wedge Timeout after reading: " + wedgeBuffer.toString());
				}
			} catch (Exception e) {
				FileLogger.getInstance().write( "[e] TalteLorScanTestGUI!TimerListener.run() Exception: " + e);
			}
		}
	}
	
	/**
	 * Public entry for scans from a Bluetooth scanner; it posts to the UI thread so it can be
	 * called from any thread, and shows the length the caller passes rather than the processed
	 * data's length.
	 */
	public void updateBtScanTest(final char keyboardID, final String data, final int length)
	{
		runOnUiThread(new Runnable() {
			@Override
			public void run() 
			{
				FileLogger.getInstance().debug( "[i] btUpdateScanTest() Data=" + data + ", Length=" + length);
				String barcodeId = "00";
				String keyID = Character.toString(keyboardID);
				// A keyboard ID of 0 means none was sent, so the ID stays "00"; otherwise the
				// scanner ini maps the character to a hex ID.
				if(keyboardID != 0)
				{
					// get the mapped keyboard scanner symbology
					barcodeId = ScannerIni.getInstance().getWedgeCode(keyID);
				}
				TalteLor.playSound(0);
				try
				{
        			// The ini value is parsed as hex and a parse failure is caught below, leaving
        			// the previous screen contents in place.
        			String sym = Symbology2.labelFor(Integer.parseInt(barcodeId, 16));
        			String b = TalteLor.processRandomWeightBarcode(barcodeId, data);
        			((TextView)findViewById(R.id.mfgCode)).setText(codeIdLabel);
        			((TextView)findViewById(R.id.scantest_scanData)).setText(b);
        			((TextView)findViewById(R.id.scantest_scanlength)).setText(Integer.toString(length));
        			((TextView)findViewById(R.id.scantest_scanSymbology)).setText(sym);
        			((TextView)findViewById(R.id.scantest_mfgCode)).setText(keyID);
        			((TextView)findViewById(R.id.scantest_slCode)).setText("0x" + barcodeId);
				}
				catch (Exception e)
				{
					FileLogger.getInstance().write( "[e] Exception in TalteLorScanTestGUI.BTupdateScanTest(): " + e);
				}
			}
		});
	}

	/**
	 * Result of a scan activity started with request code 0; a successful result carries the data
	 * in SCAN_RESULT and the format code in SCAN_RESULT_TYPE, while a cancel shows a toast.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent)
	{
		super.onActivityResult(requestCode, resultCode, intent);
		if (requestCode == 0)
		{
			try
			{
				TalteLor.playSound(0);
				if (resultCode == RESULT_OK)
				{
					String data = intent.getStringExtra("SCAN_RESULT");
					// A missing format code arrives as -1 and is passed as is to SymbologyLength
					// for both the ID and the label.
					int code = intent.getIntExtra("SCAN_RESULT_TYPE", -1);
					FileLogger.getInstance().debug( "[i] TalteLorScanTestGUI().onActivityResult() processing symbologyID " + code);
					String symbologyId = Integer.toHexString(SymbologyLength.idForLength(code)).toUpperCase(Locale.US);
					String symbologyName = SymbologyLength.labelForLength(code);
					data = TalteLor.processRandomWeightBarcode(symbologyId, data);
	    			((TextView)findViewById(R.id.mfgCode)).setText(codeIdLabel);
	    			((TextView)findViewById(R.id.scantest_scanData)).setText(data);
	    			((TextView)findViewById(R.id.scantest_scanlength)).setText(Integer.toString(data.length()));
	    			((TextView)findViewById(R.id.scantest_scanSymbology)).setText(symbologyName);
	    			((TextView)findViewById(R.id.scantest_mfgCode)).setText(Integer.toString(code));
	    			((TextView)findViewById(R.id.scantest_slCode)).setText("0x" + symbologyId);
	    			processMnemonicsAndSettings(data);
				}
				else if (resultCode == RESULT_CANCELED)
				{
					Toast.makeText(getApplicationContext(), "Scanner Cancelled", Toast.LENGTH_SHORT).show();
				}
			}
			catch (Exception e)
			{
				FileLogger.getInstance().write( "[e] Exception in TalteLorScanTestGUI().onActivityResult(): " + e);
			}
		}
	}

	/**
	 * Private adapter that the Fendelin lambda built in onCreate calls, so the listener stays a
	 * one-line reference to this activity.
	 */
	private void onFendelinResult(com.fendelin.autoid.sdk.scan.DecodeResult decodeResult) { handleFendelinResult(decodeResult); }
	
	/**
	 * Only SUCCESS results with both data and code type are shown; the hex ID here keeps the
	 * lowercase form toHexString returns.
	 */
	public void handleFendelinResult(com.fendelin.autoid.sdk.scan.DecodeResult decodeResult)
	{
		try
		{
			if (decodeResult.getResult().equals(com.fendelin.autoid.sdk.scan.DecodeResult.Result.SUCCESS))
			{
				final String scanData = decodeResult.getData();
				final String xgSymbologyId = decodeResult.getCodeType();
				if (scanData != null && xgSymbologyId != null)
				{
					String symbologyId = "00";
					String symbologyName = "Unknown Symbology";
					try
					{
						symbologyId = Integer.toHexString(BarcodeSymbologyByLabel.getIdByLabel(xgSymbologyId));
						symbologyName = BarcodeSymbologyByLabel.getDisplayNameByLabel(xgSymbologyId);
					}
					catch (Exception ex) {}
					if (symbologyId.length() == 1) symbologyId = "0" + symbologyId;
					String data = TalteLor.processRandomWeightBarcode(symbologyId, scanData);
	    			((TextView)findViewById(R.id.mfgCode)).setText(codeIdLabel);
	    			((TextView)findViewById(R.id.scantest_scanData)).setText(data);
	    			((TextView)findViewById(R.id.scantest_scanlength)).setText(Integer.toString(data.length()));
	    			((TextView)findViewById(R.id.scantest_scanSymbology)).setText(symbologyName);
	    			((TextView)findViewById(R.id.scantest_mfgCode)).setText(xgSymbologyId);
	    			((TextView)findViewById(R.id.scantest_slCode)).setText("0x" + symbologyId);
	    			processMnemonicsAndSettings(data);
				}
			}
		}
		catch(Exception e)
		{
			FileLogger.getInstance().write( "[e] TalteLorScanTestGUI!Fendelin.onDataReceived Exception: " + e);			
		}
	}

	/**
	 * Datalogic intent-wedge receiver; missing extras become the literal text "null" so the
	 * length, display and lookup still run, and the failed lookup is logged.
	 */
	public class DatalogicReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent) 
		{
			try
			{
				// get the scandata and symbologyID
				String data = intent.getStringExtra("com.datalogic.decode.intentwedge.barcode_string");
				if (data == null) data = "null";
				String symbologyID = intent.getStringExtra("com.datalogic.decode.intentwedge.barcode_type");
				if (symbologyID == null) symbologyID = "null";
				FileLogger.getInstance().debug( "[i] TalteLorScanTestGUI!handleDatalogicScanner.onReceive() processing scanData '" + data + "' with symbologyID " + symbologyID);
				String symbologyId = "00";
				String symbologyName = "Unknown Symbology";
				try
				{
					symbologyId = Integer.toHexString(DatalogicSymbology.findCode(symbologyID)).toUpperCase(Locale.US);
					if(symbologyId.length() == 1) symbologyId = "0" + symbologyId;
					symbologyName = DatalogicSymbology.findDescription(symbologyID);
				}
				catch(Exception e)
				{
					FileLogger.getInstance().write( "[e] TalteLorScanTestGUI!handleDatalogicScanner Failed Symbology Enumeration for MotoID: " + symbologyID);
				}
				data = TalteLor.processRandomWeightBarcode(symbologyId, data);
    			((TextView)findViewById(R.id.mfgCode)).setText(codeIdLabel);
    			((TextView)findViewById(R.id.scantest_scanData)).setText(data);
    			((TextView)findViewById(R.id.scantest_scanlength)).setText(Integer.toString(data.length()));
    			((TextView)findViewById(R.id.scantest_scanSymbology)).setText(symbologyName);
    			((TextView)findViewById(R.id.scantest_mfgCode)).setText(symbologyID);
    			((TextView)findViewById(R.id.scantest_slCode)).setText("0x" + symbologyId);
    			processMnemonicsAndSettings(data);
			}
			catch (Exception e)
			{
				FileLogger.getInstance().write( "[e] TalteLorScanTestGUI!HandleDatalogicScanner.onReceive() Exception: " + e);
			}
		}
	}

	/**
	 * The E430T broadcast carries only the content text, so the symbology is always shown as
	 * unknown with ID "0x00".
	 */
	public class E430tReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent) 
		{
			try
			{
				String action = intent.getAction();
				if (action.equals("android.intent.action.CONTENT_NOTIFY"))
				{
					FileLogger.getInstance().debug(  "[i] TalteLorScanTestGUI!HandleE430TScanner.onReceive() processing scan event.");
					String data = intent.getStringExtra("CONTENT");
					if (data != null)
					{
		    			((TextView)findViewById(R.id.scantest_scanData)).setText(data);
		    			((TextView)findViewById(R.id.scantest_scanlength)).setText(Integer.toString(data.length()));
					}
					else
					{
		    			((TextView)findViewById(R.id.scantest_scanData)).setText("null");
		    			((TextView)findViewById(R.id.scantest_scanlength)).setText("0");
					}
					((TextView)findViewById(R.id.mfgCode)).setText(codeIdLabel);
					((TextView)findViewById(R.id.scantest_scanSymbology)).setText("Unknown Symbology");
					((TextView)findViewById(R.id.scantest_mfgCode)).setText("n/a");
					((TextView)findViewById(R.id.scantest_slCode)).setText("0x00");
					processMnemonicsAndSettings(data);
				}
			}
			catch (Exception e)
			{
				FileLogger.getInstance().write( "[e] TalteLorScanTestGUI!HandleE430TScanner.onReceive() Exception: " + e);
			}
		}
	}

	/**
	 * Fires on the device-SDK user-message broadcast and pulls the result from the scan manager
	 * into the shared decodeResult, which is recycled first so no field from the previous read
	 * remains.
	 */
	public class JanamXt2Receiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent) 
		{
			if (scanManager != null)
			{
				try
				{
					scanManager.aDecodeGetResult(decodeResult.recycle());
					// get the scanData and symbologyID
					String scanData = decodeResult.toString();
					// The scanner's numeric type is mapped through BarcodeSymbologyById; a failure
					// is logged and leaves the defaults.
					int symbologyID = decodeResult.symType;
					FileLogger.getInstance().debug( "[i] TalteLorScanTestGUI!HandleJanamXT2Scanner.onReceive() processing scanData '" + scanData + "' with symbologyID " + symbologyID);
					String symbologyId = "00";
					String symbologyName = "Unknown Symbology";
					try
					{
						symbologyId = Integer.toHexString(BarcodeSymbologyById.getIdByCode(symbologyID)).toUpperCase(Locale.US);
						if(symbologyId.length() == 1) symbologyId = "0" + symbologyId;
						symbologyName = BarcodeSymbologyById.getDisplayNameByCode(symbologyID);
					}
					catch(Exception e)
					{
						FileLogger.getInstance().write( "[e] TalteLorScanTestGUI!HandleJanamXT2Scanner Failed Symbology Enumeration for xt2ID: " + symbologyID);
					}
					// The scanner's failure texts with type 0 are blanked, so a failed read shows
					// as empty rather than as data.
					if ((scanData.equals("READ_FAIL") || scanData.equals("SCAN AGAIN")) && (symbologyID == 0)) 
					{
						scanData = "";
						symbologyName = "";
					}
					scanData = TalteLor.processRandomWeightBarcode(symbologyId, scanData);
	    			((TextView)findViewById(R.id.mfgCode)).setText(codeIdLabel);
	    			((TextView)findViewById(R.id.scantest_scanData)).setText(scanData);
	    			((TextView)findViewById(R.id.scantest_scanlength)).setText(Integer.toString(scanData.length()));
	    			((TextView)findViewById(R.id.scantest_scanSymbology)).setText(symbologyName);
	    			((TextView)findViewById(R.id.scantest_mfgCode)).setText(Integer.toString(symbologyID));
	    			((TextView)findViewById(R.id.scantest_slCode)).setText("0x" + symbologyId);
	    			processMnemonicsAndSettings(scanData);
				}
				catch (Exception e)
				{
					FileLogger.getInstance().write( "[e] TalteLorScanTestGUI!HandleJanamXT2Scanner.onReceive() Exception: " + e);
				}
			}
		}
	}

	/**
	 * Janam XT1 callbacks; the data arrives with a BarcodeType2 whose string form is looked up by
	 * name in BarcodeSymbologyByName.
	 */
	public class JanamXt1Listener implements BarcodeListener
	{
		@Override
		public void onBarcode(String scanData, BarcodeType2 xt1SymbologyDescr, int arg2) 
		{
			try
			{
				// get the scanData and symbologyID
				String xt1SymbologyId = xt1SymbologyDescr.toString();
				FileLogger.getInstance().debug("[i] TalteLorScanTestGUI!HandleJanamXT1Scanner.onScanned() processing scanData '" + scanData + "' with symbologyID " + xt1SymbologyId);
				String symbologyId = "00";
				String symbologyName = "Unknown Symbology";
				try
				{
					symbologyId = Integer.toHexString(BarcodeSymbologyByName.getIdByName(xt1SymbologyId)).toUpperCase(Locale.US);
					if(symbologyId.length() == 1) symbologyId = "0" + symbologyId;
					symbologyName = BarcodeSymbologyByName.getDisplayNameByName(xt1SymbologyId);
				}
				catch(Exception e)
				{
					FileLogger.getInstance().write( "[e] TalteLorScanTestGUI!HandleJanamXT1Scanner Failed Symbology Enumeration for xt1ID: " + xt1SymbologyId);
				}
				scanData = TalteLor.processRandomWeightBarcode(symbologyId, scanData);
    			((TextView)findViewById(R.id.mfgCode)).setText(codeIdLabel);
    			((TextView)findViewById(R.id.scantest_scanData)).setText(scanData);
    			((TextView)findViewById(R.id.scantest_scanlength)).setText(Integer.toString(scanData.length()));
    			((TextView)findViewById(R.id.scantest_scanSymbology)).setText(symbologyName);
    			((TextView)findViewById(R.id.scantest_mfgCode)).setText(xt1SymbologyId);
    			((TextView)findViewById(R.id.scantest_slCode)).setText("0x" + symbologyId);
    			processMnemonicsAndSettings(scanData);
			}
			catch (Exception e)
			{
				FileLogger.getInstance().write( "[e] TalteLorScanTestGUI!HandleJanamXT1Scanner.onScanned() Exception: " + e);
			}
		}

		/**
		 * Only turns the XT1 status code into a name for the debug log; codes not listed log as
		 * "Unknown" and no state changes.
		 */
		@Override
		public void onStatus(int status) 
		{
			String text = "Unknown";
			switch(status)
			{
				case (1): 
					text = "Status_ServiceConnected";
					break;
				case (0): 
					text = "Status_ServiceDisconnected";
					break;
				case (8): 
					text = "Status_ServiceStopped";
					break;
				case (7): 
					text = "Status_ServiceStarted";
					break;
				case (9): 
					text = "Status_NotReady";
					break;
				case (2): 
					text = "Status_Ready";
					break;
				case (3): 
					text = "Status_Reading";
					break;
				case (4): 
					text = "Status_Scanned";
					break;
				case (5): 
					text = "Status_ScanStopped";
					break;
				case (10): 
					text = "Status_ReadingContinuous";
					break;
				case (11): 
					text = "Status_FirmwareNotMatch";
					break;
				case (12): 
					text = "Status_DecoderDetectFailed";
					break;
				case (21): 
					text = "Status_Push_File";
					break;
				case (22): 
					text = "Status_Pull_File";
					break;
				case (6): 
					text = "Status_SettingChanged";
					break;
			}
			FileLogger.getInstance().debug("[d] TalteLorScanTestGUI!HandleJanamXT1Scanner.onStatusChanged() Status = " + text);
		}
	}

	/**
	 * Getac reports raw bytes with no symbology, so the ID stays "00"; bytes are decoded as UTF-8
	 * and a missing array ends in the exception log.
	 */
	public class GetacReceiver extends android.content.BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent) 
		{
			try
			{
				String symbologyId = "00";
				String symbologyName = "Unknown Symbology";
				String action = intent.getAction();
				if (action.equals("com.getac.lib.honeywellbarcode.ACTION_REPORT_SCAN_RESULT"))
				{
					byte[] bytes = intent.getByteArrayExtra("com.getac.lib.honeywellbarcode.EXTRA_BARCODE_DATA");
					String data = new String(bytes, "UTF-8");
					data = TalteLor.processRandomWeightBarcode(symbologyId, data);
	    			((TextView)findViewById(R.id.mfgCode)).setText(codeIdLabel);
	    			((TextView)findViewById(R.id.scantest_scanData)).setText(data);
	    			((TextView)findViewById(R.id.scantest_scanlength)).setText(Integer.toString(data.length()));
	    			((TextView)findViewById(R.id.scantest_scanSymbology)).setText(symbologyName);
	    			((TextView)findViewById(R.id.scantest_mfgCode)).setText("(" + "n/a" + ")");
	    			((TextView)findViewById(R.id.scantest_slCode)).setText("0x" + symbologyId);
	    			processMnemonicsAndSettings(data);
				}
			}
			catch(Exception e)
			{
				FileLogger.getInstance().write( "[e] TalteLorScanTestGUI!handleGetacScanner.onReceive() Exception: " + e);
			}
		}
	}

	/**
	 * DataWedge receiver; the label type has hyphens and spaces removed before the MotoSymbology
	 * enum lookup, so "A-B C" becomes "ABC", and an unknown name throws from valueOf and keeps the
	 * defaults.
	 */
	public class MotoReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent) 
		{
			try
			{
				// get the scanData and symbologyID
				String data = intent.getStringExtra("com.motorolasolutions.emdk.datawedge.data_string");
				String symbologyIdText = intent.getStringExtra("com.motorolasolutions.emdk.datawedge.label_type");
				String symbologyId = "00";
				String symbologyName = "Unknown Symbology";
				if ((symbologyIdText != null) && (symbologyIdText.length() > 0))
				{
					String id = symbologyIdText.replace("-", "").replace(" ", "");
					FileLogger.getInstance().debug("[i] TalteLorScanTestGUI!handleMotocanner.onReceive() processing symbologyID " + id);
					try
					{
						symbologyId = MotoSymbology.valueOf(id).getCode();
						symbologyName = MotoSymbology.valueOf(id).getLabel();
					}
					catch (Exception e)
					{
						FileLogger.getInstance().write( "[e] TalteLorScanTestGUI!HandleMotoScanner Failed Symbology Enumeration for MotoID: " + id);
					}
					symbologyIdText = id;
				}
				else
				{
					// A missing label type is shown as this fixed text in the manufacturer-code
					// field, while the hex ID stays "00".
					symbologyIdText = "DataWedge returned null";
				}
				data = TalteLor.processRandomWeightBarcode(symbologyId, data);
    			((TextView)findViewById(R.id.mfgCode)).setText(codeIdLabel);
    			((TextView)findViewById(R.id.scantest_scanData)).setText(data);
    			((TextView)findViewById(R.id.scantest_scanlength)).setText(Integer.toString(data.length()));
    			((TextView)findViewById(R.id.scantest_scanSymbology)).setText(symbologyName);
    			((TextView)findViewById(R.id.scantest_mfgCode)).setText(symbologyIdText);
    			((TextView)findViewById(R.id.scantest_slCode)).setText("0x" + symbologyId);
    			processMnemonicsAndSettings(data);
			}
			catch(Exception e)
			{
				FileLogger.getInstance().write( "[e] TalteLorScanTestGUI!HandleMotoScanner.onReceive() Exception: " + e);
			}
		}
	}

	/**
	 * Unitech sends the symbology and the data in two separate broadcasts, so both are kept in
	 * fields between calls; the scan is shown only when both are present, in either arrival order,
	 * and both are then cleared.
	 */
	public class UnitechReceiver extends BroadcastReceiver
	{
		String data = "";
		int unitechId = 0;
		String symbologyId = "";
		String symbologyName = "";
		@Override
		public void onReceive(Context context, Intent intent) 
		{
			try
			{
				String action = intent.getAction();
				if (action.equals("unitech.scanservice.datatype"))
				{
					Bundle bundle = intent.getExtras();
                	if(bundle != null)
	            	{
	            		unitechId = bundle.getInt("text");
						FileLogger.getInstance().debug("[i] TalteLorScanTestGUI!HandleUnitechScanner.onReceive() processing symbologyID " + unitechId);
						symbologyId = "00";
						symbologyName = "Unknown Symbology";
						try
						{
							int id = unitechId;
							boolean localEngine = false;
							// Devices with a local engine or decoder use table 1 of
							// BarcodeSymbology2 and all others table 0, so the same Unitech ID can
							// map to different symbologies.
							if (TalteLor.hasLocalEngine() || TalteLor.hasLocalDecoder())
							{
								localEngine = true;
							}
							symbologyId = Integer.toHexString(BarcodeSymbology2.findCode(localEngine?1:0, id)).toUpperCase(Locale.US);
							if(symbologyId.length() == 1) symbologyId = "0" + symbologyId;
							symbologyName = BarcodeSymbology2.findDescription(localEngine?1:0, id);
						}
						catch(Exception e)
						{
							FileLogger.getInstance().write( "[e] TalteLorScanTestGUI!HandleUnitechScanner Failed Symbology Enumeration for unitechID: " + unitechId);
						}
	            	}
				}
				else if (action.equals("unitech.scanservice.data"))
				{
	            	Bundle bundle = intent.getExtras();
	            	if(bundle != null)
	            	{
	            		data = bundle.getString("text");
	            		if (data == null) data = "";
	            		// A single trailing newline from the scan service is removed before
	            		// display.
	            		if (data.endsWith("\n")) data = data.substring(0, data.length()-1);
	            	}
				}
				if ((data.length() > 0) && (unitechId != 0))
				{
					data = TalteLor.processRandomWeightBarcode(symbologyId, data);
	    			((TextView)findViewById(R.id.mfgCode)).setText(codeIdLabel);
	    			((TextView)findViewById(R.id.scantest_scanData)).setText(data);
	    			((TextView)findViewById(R.id.scantest_scanlength)).setText(Integer.toString(data.length()));
	    			((TextView)findViewById(R.id.scantest_scanSymbology)).setText(symbologyName);
	    			// The raw Unitech ID is also shown as two-digit hex, so 9 appears as "0x09".
	    			String id = Integer.toHexString(unitechId).toUpperCase(Locale.US);
	    			if(id.length() == 1) id = "0" + id;
	    			((TextView)findViewById(R.id.scantest_mfgCode)).setText("0x" + id);
	    			((TextView)findViewById(R.id.scantest_slCode)).setText("0x" + symbologyId);
	    			processMnemonicsAndSettings(data);
	    			data = "";
	    			unitechId = 0;
				}
			}
			catch(Exception e)
			{
				FileLogger.getInstance().write( "[e] TalteLorScanTestGUI!HandleUnitechScanner.onReceive() Exception: " + e);
			}
		}
	}

	/**
	 * Seuic receiver; empty or missing data is ignored, and the manufacturer field is only updated
	 * when the code type maps, so an unmapped type leaves the previous value shown.
	 */
	public class SeuicReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent) 
		{
			FileLogger.getInstance().debug( "[d] TalteLorScanTestGUI!HandleHandleSeuicScannerScanner.onReceive() is running...");
			try
			{
				String data = intent.getStringExtra("scannerdata");
				if (data != null && data.length() > 0)
				{
					String symbologyName = "Unknown Symbology";
					String seuicName = intent.getStringExtra("codetype");
					String symbologyId = "00";
					try
					{
						symbologyId = Integer.toHexString(BarcodeSymbologyLabel.codeForName(seuicName)).toUpperCase(Locale.US);
						symbologyName = BarcodeSymbologyLabel.labelForName(seuicName);
						((TextView)findViewById(R.id.scantest_mfgCode)).setText(seuicName);
					}
					catch (Exception ex)
					{
						FileLogger.getInstance().debug( "[i] TalteLorScanTestGUI!HandleSeuicScanner.onReceive() Failed processing scanData '" + data + "'");
					}
					if (symbologyId.length() == 1) symbologyId = "0" + symbologyId;
					FileLogger.getInstance().debug( "[i] TalteLorScanTestGUI!HandleSeuicScanner.onReceive() processing scanData '" + data + "'");
	    			((TextView)findViewById(R.id.mfgCode)).setText(codeIdLabel);
	    			((TextView)findViewById(R.id.scantest_scanData)).setText(data);
	    			((TextView)findViewById(R.id.scantest_scanlength)).setText(Integer.toString(data.length()));
	    			((TextView)findViewById(R.id.scantest_scanSymbology)).setText(symbologyName);
	    			((TextView)findViewById(R.id.scantest_slCode)).setText("0x" + symbologyId);
	    			processMnemonicsAndSettings(data);
				}
			}
			catch (Exception e)
			{
				FileLogger.getInstance().write( "[e] TalteLorScanTestGUI!HandleSeuicScanner.onReceive() Exception: " + e);
			}
		}
	}

	/**
	 * Serial barcode-port broadcast with data only, so the symbology is always unknown with ID
	 * "0x00".
	 */
	public class UnnionTechReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent) 
		{
			FileLogger.getInstance().debug( "[d] TalteLorScanTestGUI!HandleUnnionTechScanner.onReceive() is running...");
			try
			{
				String action = intent.getAction();
				if (action.equals("com.android.serial.BARCODEPORT_RECEIVEDDATA_ACTION"))
				{
					String data = intent.getStringExtra("DATA");
					if ((data!=null) && (data.length() > 0))
					{
		            	((TextView)findViewById(R.id.mfgCode)).setText(codeIdLabel);
		    			((TextView)findViewById(R.id.scantest_scanData)).setText(data);
		    			((TextView)findViewById(R.id.scantest_scanlength)).setText(Integer.toString(data.length()));
		    			((TextView)findViewById(R.id.scantest_scanSymbology)).setText("Unknown Symbology");
		    			((TextView)findViewById(R.id.scantest_mfgCode)).setText("N/A");
		    			((TextView)findViewById(R.id.scantest_slCode)).setText("0x" + "00");
		    			processMnemonicsAndSettings(data);
					}
				}
			}
			catch (Exception e)
			{
				FileLogger.getInstance().write( "[e] TalteLorScanTestGUI!HandleUnnionTechScanner.onReceive() Exception: " + e);
			}
		}
	}

	/**
	 * QWedge receiver; its barcode type is a numeric string, and text that does not parse as an
	 * integer is treated as ID 0.
	 */
	public class IpcReceiver extends BroadcastReceiver 
	{
		@Override
		public void onReceive(Context context, Intent intent) 
		{
			try
			{
				if (intent != null && intent.getAction().equals(TalteLor.ipcIntentAction))
				{
					FileLogger.getInstance().debug( "[i] TalteLorScanTestGUI!HandleIPCScannerIntent.onReceive()");
					String data = intent.getStringExtra(TalteLor.ipcExtraBarcodeData);
					if (data.length() > 0)
					{
						String symbologyId = "00";
						String symbologyName = "Unknown Symbology";
						// Without a barcode type the manufacturer code shows "Unknown" and the
						// mapping is skipped.
						String codeType = intent.getStringExtra(TalteLor.barcodeTypeIntentKey);
						int id = 0;
						String code = "Unknown";
						if (codeType != null)
						{
							try
							{
								id = Integer.parseInt(codeType);
							}
							catch (Exception e1)
							{
								id = 0;
							}
							code = Integer.toString(id);
							try
							{
								symbologyId = Integer.toHexString(IpcSymbologyMap.symbologyIdForCode(id)).toUpperCase(Locale.US);
								symbologyName = IpcSymbologyMap.labelForCode(id);
							}
							catch (Exception ex)
							{
							}
						}
						FileLogger.getInstance().debug( "[i] TalteLorScanTestGUI!HandleIPCcannerIntent.onReceive() " + id + ", " + data + ").");
						if(symbologyId.length() == 1) symbologyId = "0" + symbologyId;
		    			((TextView)findViewById(R.id.mfgCode)).setText(codeIdLabel);
		    			((TextView)findViewById(R.id.scantest_scanData)).setText(data);
		    			((TextView)findViewById(R.id.scantest_scanlength)).setText(Integer.toString(data.length()));
		    			((TextView)findViewById(R.id.scantest_scanSymbology)).setText(symbologyName);
		    			((TextView)findViewById(R.id.scantest_mfgCode)).setText(code);
		    			((TextView)findViewById(R.id.scantest_slCode)).setText("0x" + symbologyId);
		    			processMnemonicsAndSettings(data);
					}
				}
			}
			catch (Exception e)
			{
				FileLogger.getInstance().write( "[e] TalteLorScanTestGUI!HandleIPCScannerIntent.onReceive() Exception: " + e);
			}
		}
	}

	/**
	 * Lexicon scan-wedge receiver; the integer label type is mapped through BarcodeSymbologyById2
	 * and shown in decimal.
	 */
	public class LexiconReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent) 
		{
			try
			{
				String action = intent.getAction();
				if (action.equals("com.hht.scanwedge"))
				{
					String data = intent.getExtras().getString("com.hht.datawedge.data_string");
					if ((data!=null) && (data.length() > 0))
					{
						int labelType = intent.getExtras().getInt("com.hht.datawedge.label_type");
						String lexiconLabelType = "00";
						String scanType = "Unknown Symbology";
						try
						{
							lexiconLabelType = Integer.toHexString(BarcodeSymbologyById2.alternateCodeFor(labelType)).toUpperCase(Locale.US);
							scanType = BarcodeSymbologyById2.labelFor(labelType);
						}
						catch (Exception ex)
						{}
						if(lexiconLabelType.length() == 1) lexiconLabelType = "0" + lexiconLabelType;
						data = TalteLor.processRandomWeightBarcode(lexiconLabelType, data);
		    			((TextView)findViewById(R.id.mfgCode)).setText(codeIdLabel);
		    			((TextView)findViewById(R.id.scantest_scanData)).setText(data);
		    			((TextView)findViewById(R.id.scantest_scanlength)).setText(Integer.toString(data.length()));
		    			((TextView)findViewById(R.id.scantest_scanSymbology)).setText(scanType);
		    			((TextView)findViewById(R.id.scantest_mfgCode)).setText(Integer.toString(labelType));
		    			((TextView)findViewById(R.id.scantest_slCode)).setText("0x" + lexiconLabelType);
		    			processMnemonicsAndSettings(data);
					}
				}
			}
			catch (Exception e)
			{
				FileLogger.getInstance().write( "[e] TalteLorScanTestGUI!HandleLexiconScanner.onReceive() Exception: " + e);
			}
		}
	}

	/**
	 * Serial Gears receiver; it is registered on every resume whatever the device, and carries no
	 * symbology, so the ID is fixed at "0x00" with manufacturer text "Gears".
	 */
	public class SerialGearsReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent) 
		{
			try
			{
				String action = intent.getAction();
				if (action.equals("com.restock.serialmagic.gears.action.SCAN"))
				{
					FileLogger.getInstance().debug(  "[i] TalteLorScanTestGUI!HandleSerialGearsScanner.onReceive() processing scan event.");
					String data = intent.getStringExtra("scan");
					if (data != null)
					{
		    			((TextView)findViewById(R.id.scantest_scanData)).setText(data);
		    			((TextView)findViewById(R.id.scantest_scanlength)).setText(Integer.toString(data.length()));
					}
					else
					{
		    			((TextView)findViewById(R.id.scantest_scanData)).setText("null");
		    			((TextView)findViewById(R.id.scantest_scanlength)).setText("0");
					}
					((TextView)findViewById(R.id.mfgCode)).setText(codeIdLabel);
					((TextView)findViewById(R.id.scantest_scanSymbology)).setText("Unknown Symbology");
					((TextView)findViewById(R.id.scantest_mfgCode)).setText("Gears");
					((TextView)findViewById(R.id.scantest_slCode)).setText("0x00");
					processMnemonicsAndSettings(data);
				}
			}
			catch (Exception e)
			{
				FileLogger.getInstance().write( "[e] TalteLorScanTestGUI!HandleSerialGearsScanner.onReceive() Exception: " + e);
			}
		}
	}

	/**
	 * Urovo decode receiver; an integer "symbologyId" extra is preferred, otherwise the byte
	 * "barcodeType" extra is converted through ScannerSymbology, and either value is then mapped
	 * with the scanner type read in onCreate.
	 */
	public class UrovoReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent) 
		{
			try
			{
				String action = intent.getAction();
				if (action.equals("android.intent.ACTION_DECODE_DATA"))
				{
					String data = intent.getStringExtra("barcode_string");
					if ((data!=null) && (data.length() > 0))
					{
						String id = "00";
						int symID;
						if (intent.hasExtra("symbologyId"))
						{
							symID = intent.getIntExtra("symbologyId", Symbology.NONE.toInt());
						}
						else
						{
							symID = ScannerSymbology.toSymbology(intent.getByteExtra("barcodeType", (byte)0x00));
						}
						String symbologyName = "Unknown Symbology";
						try
						{
							id = Integer.toHexString(ScannerSymbology.typeFromDeviceCode(urovoScannerType, (char)symID)).toUpperCase(Locale.US);
							symbologyName = ScannerSymbology.describeDeviceCode(urovoScannerType, (char)symID);
						}
						catch (Exception ex) { }
						if (id.length() == 1) id = "0" + id;
						data = TalteLor.processRandomWeightBarcode(id, data);
		    			((TextView)findViewById(R.id.mfgCode)).setText(codeIdLabel);
		    			((TextView)findViewById(R.id.scantest_scanData)).setText(data);
		    			((TextView)findViewById(R.id.scantest_scanlength)).setText(Integer.toString(data.length()));
		    			((TextView)findViewById(R.id.scantest_scanSymbology)).setText(symbologyName);
		    			((TextView)findViewById(R.id.scantest_mfgCode)).setText(Integer.toString(symID));
		    			((TextView)findViewById(R.id.scantest_slCode)).setText("0x" + id);
		    			processMnemonicsAndSettings(data);
					}
				}
			}
			catch (Exception e)
			{
				FileLogger.getInstance().write( "[e] TalteLorScanTestGUI!HandleUrovoScanner.onReceive() Exception: " + e);
			}
		}
	}

	/**
	 * Honeywell intent receiver; only intents whose action equals codeFilterName are handled, so
	 * it does nothing until onCreate has set that name.
	 */
	public class HoneywellIntentReceiver extends BroadcastReceiver 
	{
		@Override
		public void onReceive(Context context, Intent intent) 
		{
			try
			{
				if (intent != null && intent.getAction().equals(codeFilterName))
				{
					FileLogger.getInstance().debug( "[i] TalteLorScanTestGUI!HandleHoneywellScannerIntent.onReceive()");
					String data = intent.getStringExtra("data");
					if (data.length() > 0)
					{
						String symbologyName = "Unknown Symbology";
						int id = 0;
						String barcodeId = "00";
						String code = intent.getStringExtra("codeId");
						if (code == null)
						{
							code = "Unknown";
						}
						else
						{
							// The first character of codeId is used as its character code, so "j"
							// is shown as 106 and mapped through BarcodeIdMapper.
							id = code.charAt(0);
							code = Integer.toString(id);
							try
							{
								barcodeId = Integer.toHexString(BarcodeIdMapper.symbologyIdForCode((char)id)).toUpperCase(Locale.US);
								symbologyName = BarcodeIdMapper.labelForCode((char)id);
							}
							catch (Exception ex)
							{
							}
						}
						FileLogger.getInstance().debug( "[i] TalteLorScanTestGUI!HandleHoneywellScannerIntent.onReceive() " + id + ", " + data + ").");
						if(barcodeId.length() == 1) barcodeId = "0" + barcodeId;
		    			((TextView)findViewById(R.id.mfgCode)).setText(codeIdLabel);
		    			((TextView)findViewById(R.id.scantest_scanData)).setText(data);
		    			((TextView)findViewById(R.id.scantest_scanlength)).setText(Integer.toString(data.length()));
		    			((TextView)findViewById(R.id.scantest_scanSymbology)).setText(symbologyName);
		    			((TextView)findViewById(R.id.scantest_mfgCode)).setText(code);
		    			((TextView)findViewById(R.id.scantest_slCode)).setText("0x" + barcodeId);
		    			processMnemonicsAndSettings(data);
					}
				}
			}
			catch (Exception e)
			{
				FileLogger.getInstance().write( "[e] TalteLorScanTestGUI!HandleHoneywellScannerIntent.onReceive() Exception: " + e);
			}
		}
	}

	/**
	 * Receives DecodeManager messages on the UI thread; the activity is held only through a
	 * WeakReference so a pending message does not keep a finished activity alive, and gui may
	 * therefore be null.
	 */
	private static class DecodeHandler extends Handler
	{
		private final WeakReference guiRef;
	    public DecodeHandler(TalteLorScanTestGUI gui)
	    {
	      this.guiRef = new WeakReference(gui);
	    }
	    @Override
	    public void handleMessage(Message msg)
	    {
	    	try {
				TalteLorScanTestGUI gui = (TalteLorScanTestGUI)this.guiRef.get();
				// 4097: decode finished (timeout check), 4096: decode succeeded
				switch (msg.what)
				{
				// After a decode attempt, the last decode time is compared with the configured
				// scan timeout, and a longer time shows "Scanner Timed Out".
				case 4097:
				    int decodeTime;
					int time = ClientConfiguration.getInstance().getScanTimeout();
					try
					{
						decodeTime = gui.decodeManager.getLastDecodeTime();
					}
					catch (Exception ex)
					{
						// If the activity is gone or the call throws, the time counts as 0, so no
						// timeout toast appears.
						decodeTime = 0;
					}
					if (decodeTime > time) {
			            Toast.makeText(TalteLor.getAppContext(), "Scanner Timed Out", Toast.LENGTH_SHORT).show();
					}
					break;
				case 4096:
					// A successful decode message carries the Honeywell DecodeResult as its
					// object.
					com.honeywell.decodemanager.barcode.DecodeResult decodeResult = (com.honeywell.decodemanager.barcode.DecodeResult)msg.obj;
					TalteLor.playSound(0);
					String data = decodeResult.barcodeData;
					char id = (char)decodeResult.codeId;
					String symbologyName = "Unknown Symbology";
					String symbologyId = "00";				
					try
					{
						symbologyId = Integer.toHexString(BarcodeIdMapper.symbologyIdForCode(id)).toUpperCase(Locale.US);
						if(symbologyId.length() == 1) symbologyId = "0" + symbologyId;
						symbologyName = BarcodeIdMapper.labelForCode(id);
					}
					catch (Exception ex) {}
					FileLogger.getInstance().debug( "[i] TalteLorScanTestGUI!HandleHoneywellScanner.handleMesssage() symbologyID " + symbologyId + " " + data);
					// Without a live activity the sound still plays and the result is only logged.
					if (gui != null)
					{
						data = TalteLor.processRandomWeightBarcode(symbologyId, data);
		    			((TextView)gui.findViewById(R.id.mfgCode)).setText("HNY Code:");
		    			((TextView)gui.findViewById(R.id.scantest_scanData)).setText(data);
		    			((TextView)gui.findViewById(R.id.scantest_scanlength)).setText(Integer.toString(data.length()));
		    			((TextView)gui.findViewById(R.id.scantest_scanSymbology)).setText(symbologyName);
		    			((TextView)gui.findViewById(R.id.scantest_mfgCode)).setText(Integer.toString(id));
		    			((TextView)gui.findViewById(R.id.scantest_slCode)).setText("0x" + symbologyId);
		    			gui.processMnemonicsAndSettings(data);
					}
					break;
				default:
					// Any other message code goes to the default Handler handling.
					super.handleMessage(msg);
				}
	    	} catch (Exception e) {
				FileLogger.getInstance().write( "[e] TalteLorScanTestGUI!HandleHoneywellScanner.handleMessage() Exception: " + e);
			}
	    }
	}

	/**
	 * EltaLia receiver for three actions: the service-connected action is only logged, and the two
	 * data actions are shown, with missing extras turned into the text "null".
	 */
	public class EltaLiaReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent) 
		{
			try
			{
				String action = intent.getAction();
				if (action.equals("com.eltalia.barcodebaseapi.SERVICE_CONNECTED"))
				{
					FileLogger.getInstance().debug( "[i] TalteLorScanTestGUI!HandleEltaLiaScanner.onReceive() processing reader service connected.");
				}
				else if (action.equals("com.eltalia.barcodebaseapi.SOFTTRIGGER_DATA") ||
						action.equals("com.eltalia.barcodebaseapi.PASS_DATA_2_APP"))
				{
					String data = intent.getStringExtra("Decoder_Data");
					if (data == null) data = "null";
					String symbologyKey = intent.getStringExtra("Decoder_CodeType_String");
					if (symbologyKey == null) symbologyKey = "null";
					FileLogger.getInstance().debug("[i] TalteLorScanTestGUI!HandleEltaLiaScanner.onReceive() processing scanData '" + data + "' with symbologyID " + symbologyKey);
					String eltaliaSymbologyKey = "00";
					String symbology = "Unknown Symbology";
					try
					{
						eltaliaSymbologyKey = Integer.toHexString(BarcodeSymbology.findCode(symbologyKey)).toUpperCase(Locale.US);
						if((eltaliaSymbologyKey).length() == 1) eltaliaSymbologyKey = "0" + eltaliaSymbologyKey;
						symbology = BarcodeSymbology.findDescription(symbologyKey);
					}
					catch(Exception e)
					{}
					data = TalteLor.processRandomWeightBarcode(eltaliaSymbologyKey, data);
	    			((TextView)findViewById(R.id.mfgCode)).setText(codeIdLabel);
	    			((TextView)findViewById(R.id.scantest_scanData)).setText(data);
	    			((TextView)findViewById(R.id.scantest_scanlength)).setText(Integer.toString(data.length()));
	    			((TextView)findViewById(R.id.scantest_scanSymbology)).setText(symbology);
	    			((TextView)findViewById(R.id.scantest_mfgCode)).setText(symbologyKey);
	    			((TextView)findViewById(R.id.scantest_slCode)).setText("0x" + eltaliaSymbologyKey);
	    			processMnemonicsAndSettings(data);
				}
			}
			catch (Exception e)
			{
				FileLogger.getInstance().write( "[e] TalteLorScanTestGUI!HandleEltaLiaScanner.onReceive() Exception: " + e);
			}
		}
	}

	/**
	 * Handles two actions with different layouts: the barcodeservice action sends one string that
	 * decodeCustomBarcode splits into symbology and data, while the shmaker action sends data and
	 * type as separate extras.
	 */
	public class CustomReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent) 
		{
			try
			{
				String action = intent.getAction();
				if (action.equals("com.barcodeservice.broadcast.string") || 
						action.equals("shmaker.android.intent.action.SCANER_DECODE_DATA"))
				{
					String barcodeData = null;
					String symbologyName = null;
					if (!action.equals("shmaker.android.intent.action.SCANER_DECODE_DATA"))
					{
						barcodeData = intent.getExtras().getString("barcodedata");
						if ((barcodeData != null) && (barcodeData.length() > 0))
						{
							symbologyName = TalteLor.decodeCustomBarcode(0, false, barcodeData);
							barcodeData = TalteLor.decodeCustomBarcode(1, false, barcodeData);
						}
					}
					else
					{
						Bundle extras = intent.getExtras();
						if (extras != null)
						{
							barcodeData = extras.getString("extra_decode_data");
							symbologyName = extras.getString("extra_decode_type");
						}
					}				
					if ((barcodeData != null) && (barcodeData.length() > 0))
					{
						String symbologyId = "00";
						String symbology = "Unknown Symbology";
						if ((symbologyName != null) && (symbologyName.length() > 0))
						{
							// This lookup has no own try block, so an unknown symbology name
							// throws to the outer catch and the whole scan is only logged.
							symbologyId = Integer.toHexString(ScanSymbology.findCode(symbologyName)).toUpperCase(Locale.US);
							symbology = ScanSymbology.findDescription(symbologyName);
						}
						if (symbologyId.length() == 1) symbologyId = "0" + symbologyId;
						barcodeData = TalteLor.processRandomWeightBarcode(symbologyId, barcodeData);
		    			((TextView)findViewById(R.id.mfgCode)).setText(codeIdLabel);
		    			((TextView)findViewById(R.id.scantest_scanData)).setText(barcodeData);
		    			((TextView)findViewById(R.id.scantest_scanlength)).setText(Integer.toString(barcodeData.length()));
		    			((TextView)findViewById(R.id.scantest_scanSymbology)).setText(symbology);
		    			((TextView)findViewById(R.id.scantest_mfgCode)).setText(symbologyName);
		    			((TextView)findViewById(R.id.scantest_slCode)).setText("0x" + symbologyId);
		    			processMnemonicsAndSettings(barcodeData);
					}
				}
			}
			catch (Exception e)
			{
				FileLogger.getInstance().write( "[e] TalteLorScanTestGUI!HandleCustomScanner.onReceive() Exception: " + e);
			}
		}
	}

	/**
	 * Welviro receiver for the "BARCODE" and "SYMBOLOGY" extras; a failed lookup keeps the
	 * defaults and only logs a debug line.
	 */
	public class WelviroReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent) 
		{
			try
			{
				String data = intent.getStringExtra("BARCODE");
				String id = intent.getStringExtra("SYMBOLOGY");
				String symbologyId = "0x00";
				String symbologyName = "Unknown Symbology";
				try
				{
					symbologyId = Integer.toHexString(com.taltelor.client.android.Symbology2.getCodeByName(id)).toUpperCase(Locale.US);
					symbologyName = com.taltelor.client.android.Symbology2.getDescriptionByName(id);
				}
				catch (Exception e)
				{
					FileLogger.getInstance().debug( "[i] TalteLorScanTestGUI!HandleSpecralinkScanner.onReceive() Failed processing symbologyID '" + id + "'");
				}
				if (symbologyId.length() == 1) symbologyId = "0" + symbologyId;
    			((TextView)findViewById(R.id.mfgCode)).setText(codeIdLabel);
    			((TextView)findViewById(R.id.scantest_scanData)).setText(data);
    			((TextView)findViewById(R.id.scantest_scanlength)).setText(Integer.toString(data.length()));
    			((TextView)findViewById(R.id.scantest_scanSymbology)).setText(symbologyName);
    			((TextView)findViewById(R.id.scantest_mfgCode)).setText(id);
    			((TextView)findViewById(R.id.scantest_slCode)).setText(symbologyId);
    			processMnemonicsAndSettings(data);
			}
			catch (Exception e)
			{
				FileLogger.getInstance().write( "[e] TalteLorScanTestGUI!HandleWelviroScanner.onReceive() Exception: " + e);
			}
		}
	}

	/**
	 * Newland API-output receiver; a type code of 0 or more is mapped directly, otherwise a
	 * leading "]" marks a three-character prefix that is split off, so "]A0XYZ" gives prefix "]A0"
	 * and data "XYZ".
	 */
	public class NewlandReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent) 
		{
			FileLogger.getInstance().debug( "[d] TalteLorScanTestGUI!HandleNewlandScanner.onReceive() is running...");
			try
			{
				String text = intent.getStringExtra("SCAN_BARCODE1");
				if ((text != null) && (text.length() > 0))
				{
					String id = "00";
					String symbology = "Unknown Symbology";
					int code = intent.getIntExtra("SCAN_BARCODE_TYPE", -1);
					if (code >= 0)
					{
						try
						{
							id = Integer.toHexString(BarcodeSymbologyAlt.alternateCodeFor(code)).toUpperCase(Locale.US);
							symbology = BarcodeSymbologyAlt.labelFor(code);
							((TextView)findViewById(R.id.scantest_mfgCode)).setText(Integer.toString(code));
						}
						catch (Exception ex)
						{
						}
					}
					else
					{
						if (text.startsWith("]"))
						{
							String cc = text.substring(0, 3);
							text = text.substring(3);
							try
							{
								id = Integer.toHexString(SymbologyPrefix.idFromPrefix(cc)).toUpperCase(Locale.US);
								symbology = SymbologyPrefix.labelFromPrefix(cc);
								((TextView)findViewById(R.id.scantest_mfgCode)).setText(cc);
							}
							catch (Exception ex)
							{
							}
						}
					}
					// The manufacturer field is set only in the successful lookups above, so a
					// scan without a mapped type leaves the previous value there.
					if (id.length() == 1) id = "0" + id;
					FileLogger.getInstance().debug( "[i] TalteLorScanTestGUI!HandleNewlandScanner.onReceive() processing scanData '" + text + "'");
	    			((TextView)findViewById(R.id.mfgCode)).setText(codeIdLabel);
	    			((TextView)findViewById(R.id.scantest_scanData)).setText(text);
	    			((TextView)findViewById(R.id.scantest_scanlength)).setText(Integer.toString(text.length()));
	    			((TextView)findViewById(R.id.scantest_scanSymbology)).setText(symbology);
	    			((TextView)findViewById(R.id.scantest_slCode)).setText("0x" + id);
	    			processMnemonicsAndSettings(text);
				}
			}
			catch (Exception e)
			{
				FileLogger.getInstance().write( "[e] TalteLorScanTestGUI!HandleNewlandScanner.onReceive() Exception: " + e);
			}
		}
	}

	/**
	 * GT500 callback from the BarCodeManager; the text may start with a three-character "]"
	 * prefix, which is split off and mapped, and only non-null text reaches
	 * processMnemonicsAndSettings.
	 */
	public class GT500Listener implements BarCodeManager.OnBarCodeReceivedListener 
	{
		@Override
		public void OnBarCodeReceived(String text)
		{
			try
			{
				FileLogger.getInstance().debug( "[i] TalteLorScanTestGUI!HandleAmobileGT500Scanner.OnBarCodeReceived() processing scan event.");
				String aimID = "n/a";
				String symbologyID = "0x00";
				String symbology = "Unknown Symbology";
				if (text != null)
				{
					if (text.startsWith("]"))
					{
						aimID = text.substring(0,3);
						text = text.substring(3);
						try
						{
							symbologyID = Integer.toHexString(SymbologyPrefix.idFromPrefix(aimID)).toUpperCase(Locale.US);
							if (symbologyID.length() == 1) symbologyID = "0" + symbologyID;
							symbology = SymbologyPrefix.labelFromPrefix(aimID);
						}
						catch (Exception ex) {}
					}
    				((TextView)findViewById(R.id.scantest_scanData)).setText(text);
    				((TextView)findViewById(R.id.scantest_scanlength)).setText(Integer.toString(text.length()));
					processMnemonicsAndSettings(text);
				}
				else
				{
	    			((TextView)findViewById(R.id.scantest_scanData)).setText("null");
	    			((TextView)findViewById(R.id.scantest_scanlength)).setText("0");
				}
    			((TextView)findViewById(R.id.mfgCode)).setText(codeIdLabel);
    			((TextView)findViewById(R.id.scantest_scanSymbology)).setText(symbology);
    			((TextView)findViewById(R.id.scantest_mfgCode)).setText(aimID);
    			((TextView)findViewById(R.id.scantest_slCode)).setText("0x" + symbologyID);
    		}
			catch (Exception e)
			{
				FileLogger.getInstance().write( "[e] TalteLorScanTestGUI!HandleAmobileGT500Scanner.OnBarCodeReceived() Exception: " + e);
			}
	    }
	}

	/**
	 * Bluebird decoding-data receiver; the bytes are turned into text with the platform default
	 * charset, and a missing code of -1 is treated as 0 before the lookup.
	 */
	public class BluebirdReceiver extends BroadcastReceiver
	{
		String data = "";
		String symbologyID = "0x00";
		String symType = "Unknown Symbology";
		@Override
		public void onReceive(Context context, Intent intent) 
		{
			try
			{
				String action = intent.getAction();
				if (action.equals("kr.co.bluebird.android.bbapi.action.BARCODE_CALLBACK_DECODING_DATA"))
				{
					int code = intent.getIntExtra("EXTRA_INT_DATA2", -1);
					byte[] barcodeDataBytes = intent.getByteArrayExtra("EXTRA_BARCODE_DECODING_DATA");
					data = new String(barcodeDataBytes);
					if ((data.length() > 0))
					{
						FileLogger.getInstance().debug( "[i] TalteLorScanTestGUI!HandleBluebirdScanner.onReceive() processing scanData '" + data + "'");
						String id = "00";
						String symbology = "Unknown Symbology";
						if (code < 0) code = 0;
						try
						{
							id = Integer.toHexString(SymbologyCode.idFromCode(code)).toUpperCase(Locale.US);
							if (id.length() == 1) id = "0" + id;
							symbology = SymbologyCode.labelFromCode(code);
						}
						catch (Exception ex) {}
						((TextView)findViewById(R.id.mfgCode)).setText(codeIdLabel);
						((TextView)findViewById(R.id.scantest_scanData)).setText(data);
						((TextView)findViewById(R.id.scantest_scanlength)).setText(Integer.toString(data.length()));
						((TextView)findViewById(R.id.scantest_scanSymbology)).setText(symbology);
						((TextView)findViewById(R.id.scantest_mfgCode)).setText(Integer.toString(code));
						((TextView)findViewById(R.id.scantest_slCode)).setText(id);
						processMnemonicsAndSettings(data);
					}
				}
			}
			catch (Exception e)
			{
				FileLogger.getInstance().write( "[e] TalteLorScanTestGUI!HandleBluebirdScanner.onReceive() Exception: " + e);
			}
		}
	}

	/**
	 * AML receiver; its fields survive between broadcasts and are only overwritten when a "]"
	 * prefix is present, so a scan without one shows the symbology of the last prefixed scan.
	 */
	public class AmlReceiver extends BroadcastReceiver
	{
		String data = "";
		String symbologyID = "0x00";
		String symType = "Unknown Symbology";
		String aimId = "n/a";
		@Override
		public void onReceive(Context context, Intent intent) 
		{
			try
			{
				String action = intent.getAction();
				if (action.equals("com.amltd.amlbarcodescanner.SCANNED"))
				{
					data = intent.getStringExtra("d");
					if (data != null)
					{
						if (data.startsWith("]"))
						{
							aimId = data.substring(0,3);
							data = data.substring(3);
							try
							{
								symbologyID = Integer.toHexString(SymbologyPrefix.idFromPrefix(aimId)).toUpperCase(Locale.US);
								if (symbologyID.length() == 1) symbologyID = "0" + symbologyID;
								symType = SymbologyPrefix.labelFromPrefix(aimId);
							}
							catch (Exception ex) {}
						}
	    				((TextView)findViewById(R.id.scantest_scanData)).setText(data);
	    				((TextView)findViewById(R.id.scantest_scanlength)).setText(Integer.toString(data.length()));
					}
					else
					{
		    			((TextView)findViewById(R.id.scantest_scanData)).setText("null");
		    			((TextView)findViewById(R.id.scantest_scanlength)).setText("0");
					}
	    			((TextView)findViewById(R.id.mfgCode)).setText(codeIdLabel);
	    			((TextView)findViewById(R.id.scantest_scanSymbology)).setText(symType);
	    			((TextView)findViewById(R.id.scantest_mfgCode)).setText(aimId);
	    			((TextView)findViewById(R.id.scantest_slCode)).setText("0x" + symbologyID);
					processMnemonicsAndSettings(data);
				}
			}
			catch (Exception e)
			{
				FileLogger.getInstance().write( "[e] TalteLorScanTestGUI!HandleAML.onReceive() Exception: " + e);
			}
		}
	}

	/**
	 * M3 Mobile scanner-service receiver; the code type string is mapped through BarcodeSymbology
	 * and shown beside the data.
	 */
	public class M3MobileReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent) 
		{
			try
			{
				String action = intent.getAction();
				if (action.equals("com.android.server.scannerservice.broadcast"))
				{
					String data = intent.getExtras().getString("m3scannerdata");
					String code = intent.getExtras().getString("m3scanner_code_type");
					if (data != null)
					{
						String symbologyId = "00";
						String symbology = "Unknown Symbology";
						try
						{
							symbologyId = Integer.toHexString(BarcodeSymbology.findCode(code)).toUpperCase(Locale.US);
							symbology = BarcodeSymbology.findDescription(code);
						}
						catch (Exception ex) {}
						if (symbologyId.length() == 1) symbologyId = "0" + symbologyId;
						data = TalteLor.processRandomWeightBarcode(symbologyId, data);
		    			((TextView)findViewById(R.id.mfgCode)).setText(codeIdLabel);
		    			((TextView)findViewById(R.id.scantest_scanData)).setText(data);
		    			((TextView)findViewById(R.id.scantest_scanlength)).setText(Integer.toString(data.length()));
		    			((TextView)findViewById(R.id.scantest_scanSymbology)).setText(symbology);
		    			((TextView)findViewById(R.id.scantest_mfgCode)).setText(code);
		    			((TextView)findViewById(R.id.scantest_slCode)).setText("0x" + symbologyId);
		    			processMnemonicsAndSettings(data);
					}
				}
			}
			catch (Exception e)
			{
				FileLogger.getInstance().write( "[e] TalteLorScanTestGUI!HandleM3MobileScanner.onReceive() Exception: " + e);
			}
		}
	}

	/**
	 * ProGlove receiver: barcode broadcasts are shown like other scans, and display-button
	 * broadcasts are translated into a TalteLor keycode so the user can check the device's
	 * keyboard map.
	 */
	public class ProGloveReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent) 
		{
			try
			{
				if ((intent != null) && (intent.getAction().equals("com.proglove.api.BARCODE")))
				{
					String data = intent.getStringExtra("com.proglove.api.extra.BARCODE_DATA");
					if (data != null)
					{
						String id = intent.getStringExtra("com.proglove.api.extra.BARCODE_SYMBOLOGY");
						FileLogger.getInstance().debug("[i] TalteLorScanTestGUI!handleProGloveScanner.onReceive() processing symbologyID " + id);
						String scannerSymbologyId = "00";
						String symbology = "Unknown Symbology";
						try
						{
							scannerSymbologyId = Integer.toHexString(com.taltelor.client.android.Symbology2.getCodeByName(id)).toUpperCase(Locale.US);
							if (scannerSymbologyId.length() == 1) scannerSymbologyId = "0" + scannerSymbologyId;
							symbology = com.taltelor.client.android.Symbology2.getDescriptionByName(id);
						}
						catch (Exception ex)
						{}
						data = TalteLor.processRandomWeightBarcode(scannerSymbologyId, data);
		    			((TextView)findViewById(R.id.mfgCode)).setText("PG Code:");
		    			((TextView)findViewById(R.id.scantest_scanData)).setText(data);
		    			((TextView)findViewById(R.id.scantest_scanlength)).setText(Integer.toString(data.length()));
		    			((TextView)findViewById(R.id.scantest_scanSymbology)).setText(symbology);
		    			((TextView)findViewById(R.id.scantest_mfgCode)).setText(id);
		    			((TextView)findViewById(R.id.scantest_slCode)).setText("0x" + scannerSymbologyId);
		    			processMnemonicsAndSettings(data);
					}
				} else if (intent != null && (intent.getAction().equals("com.proglove.api.DISPLAY_BUTTON")))
				{
					String data = intent.getStringExtra("com.proglove.api.extra.DISPLAY_BUTTON");
					if (data != null)
					{
						String slCode = ScanCodeMapper.mapCodeToId(data);
						// ScanCodeMapper answers "000000" when a button has no translation, which
						// is shown as an error and "Unknown".
						if (slCode.equals("000000"))
						{
							FileLogger.getInstance().debug("[e] TalteLorScanTestGUI!HandleProGloveScanner.onReceive() ProGlove buttonData " + data + " not Found");
							slCode = "Unknown";
	    					((TextView)findViewById(R.id.scantest_scanData)).setText("ERROR!! No Translation made.");
						}
						else
						{
	    					((TextView)findViewById(R.id.scantest_scanData)).setText("ProGlove translation made to TalteLor keycode '" + slCode + 
	    							"'.  Make sure this value is included in the TalteLor Keyboard Map for the " + 
	    							ClientConfiguration.getInstance().getDeviceName() + " device.");
						}
						((TextView)findViewById(R.id.mfgCode)).setText("PG Code:");
		    			((TextView)findViewById(R.id.scantest_scanSymbology)).setText("N/A");
		    			((TextView)findViewById(R.id.scantest_scanlength)).setText(Integer.toString(data.length()));
		    			((TextView)findViewById(R.id.scantest_mfgCode)).setText(data);
		    			((TextView)findViewById(R.id.scantest_slCode)).setText(slCode);
					}
				}
			}
			catch (Exception f)
			{
				FileLogger.getInstance().write( "[e] TalteLorScanTestGUI!HandleProGloveScanner.onReceive() Exception: " + f);
			}
		}
	}

	/**
	 * Reads the wedge and scanner settings, picks the layout, sets up the camera button, and
	 * prepares exactly one scanner integration from an if/else chain whose first matching device
	 * check wins; receivers are only built here and registered later in onResume.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		FileLogger.getInstance().debug( "[i] TalteLorScanTestGUI().onCreate() is running.");
		try
		{
			// The crash handler is installed only when another CrashLogHandler is not already the
			// default, so repeated creations do not stack handlers.
			if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashLogHandler))
			{
				Thread.setDefaultUncaughtExceptionHandler(new CrashLogHandler());
			}
			ScannerIni.getInstance().load(false);
			// RESULT_FIRST_USER is the default result, so leaving the screen normally reports the
			// same code as a plain restart.
			this.setResult(RESULT_FIRST_USER);
			if (TalteLor.isScanCompleted()) {
				setTitle("Scan2Configure");
				setContentView(R.layout.scan2configure);
			}
			else {
				setTitle("Scan Test");
				setContentView(R.layout.scan_test);
			}
			wedgeBaseCode = ClientConfiguration.getInstance().getInterceptDelimiter();
			// Both Scan2Configure prefixes are built once here from the current intercept prefix,
			// so a prefix changed by a settings barcode takes effect on the next creation.
			wedgeRfCode = wedgeBaseCode + "C";
			wedgeAltCode = wedgeBaseCode + "D";
			wedgeMode = (ClientConfiguration.getInstance().getWedgeMode() == 1);
			wedgeDelimiter = ClientConfiguration.getInstance().getWedgeDelimiter();
			wedgeProcessId = (ClientConfiguration.getInstance().getBarcodeId() == 1);
			scannerType = ClientConfiguration.getInstance().getScannerType();
			wedgeTimeout = ClientConfiguration.getInstance().getWedgeTimeout();
			FileLogger.getInstance().debug("[i] TalteLorScanTestGUI().onCreate() wedgeMode = " + wedgeMode);
			FileLogger.getInstance().debug("[i] TalteLorScanTestGUI().onCreate() wedgeDelimiter = " + wedgeDelimiter);
			FileLogger.getInstance().debug("[i] TalteLorScanTestGUI().onCreate() wedgeProcessID = " + wedgeProcessId);
			FileLogger.getInstance().debug("[i] TalteLorScanTestGUI().onCreate() scannerType = " + scannerType);
			FileLogger.getInstance().debug("[i] TalteLorScanTestGUI().onCreate() wedgeTimeout = " + wedgeTimeout);
            final View cameraButton = (Button) findViewById(R.id.scantest_cameraButton);
        	// Camera button mode 1 enables the on-screen trigger; any other mode hides it.
        	if (ClientConfiguration.getInstance().getCameraButtonMode() == 1)
        	{
        		// On workflow devices with a visible button, touch down starts and touch up stops
        		// a Honeywell scan, so the button works as a press-and-hold trigger; multi-touch
        		// events are ignored.
        		if (TalteLor.isWorkflowActive() && (!TalteLor.isScanButtonHidden())) {
					cameraButton.setOnTouchListener(new android.view.View.OnTouchListener() {				
						@Override
						public boolean onTouch(android.view.View v, android.view.MotionEvent e) {
							if (e.getPointerCount() == 1)
							{
								if (e.getAction() == MotionEvent.ACTION_DOWN)
								{
									TalteLor.doBarcodeScanHoneywell(true);
								}
								else if (e.getAction() == MotionEvent.ACTION_UP)
								{
									TalteLor.doBarcodeScanHoneywell(false);
								}
							}
							return(true);
						}
					});
        		}
        		else if (TalteLor.isScanButtonHidden()) {
        			cameraButton.setVisibility(android.view.View.GONE);
        		}
		    	// On click, the first matching device check sends its soft trigger, so the order
		    	// of this chain decides which scanner a device with several capabilities uses.
		    	cameraButton.setOnClickListener(new android.view.View.OnClickListener() {
					@Override
					public void onClick(android.view.View v) {
						// DataWedge soft-trigger broadcast, using the Symbol action names on
						// Symbol devices and the older Motorola ones otherwise.
						if (TalteLor.isDatawedgeEnabled())
						{
							Intent in = new Intent();
							if (TalteLor.isSymbolDevice())
							{
								in.setAction("com.symbol.datawedge.api.ACTION_SOFTSCANTRIGGER");
								in.putExtra("com.symbol.datawedge.api.EXTRA_PARAMETER", "START_SCANNING");
							}
							else
							{
								in.setAction("com.motorolasolutions.emdk.datawedge.api.ACTION_SOFTSCANTRIGGER");
								in.putExtra("com.motorolasolutions.emdk.datawedge.api.EXTRA_PARAMETER", "START_SCANNING");
							}
							sendBroadcast(in);
						}
						else if (TalteLor.isDatalogicScanner())
						{
							// The Datalogic start-decode broadcast is only sent when TalteLor
							// reports the scanner as not ready.
							if (!TalteLor.isScannerReady())
							{
								Intent decodeIntent = new Intent();
								decodeIntent.setAction("com.datalogic.decode.action.START_DECODE");
								sendBroadcast(decodeIntent);
							}
						}
						else if (TalteLor.isIpcScannerActive())
						{
							TalteLor.doBarcodeScanIPC((Activity)v.getContext());
						}
						else if (TalteLor.isEltaLiaActive())
						{
							TalteLor.doBarcodeScanEltaLia((Activity)v.getContext());
						}
						else if (TalteLor.isJanamXt1())
						{
        					try
        					{
        						// Each click flips scanning on or off when the XT1 decoder is
        						// ready.
        						if (xt1Connection.isCurrentDecoderReady())
        						{
        							xt1Connection.setScanning(!xt1Connection.isCurrentDecoderScanning());
        						}
        						else
        						{
        							Toast.makeText(TalteLor.getAppContext(), "XT1 Scanner Not Ready", Toast.LENGTH_SHORT).show();
        						}
        					}
        					catch (Exception ex)
        					{
        						Toast.makeText(TalteLor.getAppContext(), "Scan Failed: " + ex, Toast.LENGTH_SHORT).show();
        					}
						}
						else if (TalteLor.isDeviceSdkScanner())
						{
                            if (scanManager != null)
                            {
                            	scanManager.aDecodeSetTriggerOn(1);
                            }
						}
						else if (TalteLor.isPanasonicScanner() && (panaReader != null))
						{
							panaReader.setEnabled(true);
						}
						else if (TalteLor.isUnitechScanner())
						{
	        				Bundle bundle = new Bundle();
	        				bundle.putBoolean("scan", true);
	        				Intent int1 = new Intent().setAction("unitech.scanservice.software_scankey").putExtras(bundle);
			        		sendBroadcast(int1);
						}
						else if (TalteLor.isGetacScanner())
						{
							TalteLor.doBarcodeScanGetac((Activity)v.getContext());
						}
						else if (TalteLor.isBarCodeManagerReady())
						{
							barCodeManager.trigger(true);
						}
						else if (TalteLor.isNewlandScanner())
						{
					        Intent in = new Intent();
					        in.setAction("nlscan.action.SCANNER_TRIG"); 
					        sendBroadcast(in);
						}
						else if (TalteLor.isAmlEnabled())
						{
							TalteLor.doBarcodeScanAml((Activity)v.getContext());
						}
						else if (TalteLor.isM3MobileScanner())
						{
							TalteLor.doBarcodeScanM3Mobile((Activity)v.getContext());
						}
						else if (TalteLor.isAveryDennisonEnabled())
						{
							TalteLor.doBarcodeScanAveryDennison((Activity)v.getContext());
						}
						else if (TalteLor.isUrovo())
						{
							TalteLor.scanUrovo((Activity)v.getContext());
						}
						else if (TalteLor.isBroadcastEnabled())
						{
							TalteLor.doBarcodeScanCustom((Activity)v.getContext());
						}
						else if (TalteLor.isLexiconScanner())
						{
							TalteLor.doBarcodeScanLexicon((Activity)v.getContext());
						}
						else if (TalteLor.isBluebird() && !TalteLor.isDecoderEnabled())
						{
							TalteLor.doBarcodeScanBluebird((Activity)v.getContext());
						}
						else if (TalteLor.isWelviro())
						{
							// The Welviro decode is only requested when a barcode reader was
							// found.
							if (welviroManager.hasBarcodeReader())
							{
								welviroManager.doDecode();
							}
						}
						else if (TalteLor.isSeuicScanner())
						{
							TalteLor.scanSeuic((Activity)v.getContext());
						}
						else if (TalteLor.isScannerAvailableZBar())
						{
							TalteLor.scanZBar((Activity)v.getContext());
						}
						else
						{
							Toast.makeText(TalteLor.getAppContext(), "No Scanner Available", Toast.LENGTH_SHORT).show();
						}
					}
		    	});
        	} else {
    			cameraButton.setVisibility(android.view.View.GONE);	
        	}

    		// Newland API output is on by default and turned off only for Newland-only devices
    		// with camera button mode 0, where no receiver is built.
    		newlandApiMode = true;
    		if (TalteLor.isNewlandOnly() && (ClientConfiguration.getInstance().getCameraButtonMode() == 0))
    		{
    			newlandApiMode = false;
    		}
    		FileLogger.getInstance().debug( "[i] TalteLorScanTestGUI().onCreate() instantiating SmartTEAPIReceiver instance.");
    		// The SmartTE receiver is set up and registered on every device at creation, unlike
    		// the others, which wait for onResume.
    		smarteFilter = new IntentFilter("com.taltelor.smartte.api.INPUT");
    		smarteFilter.addCategory(Intent.CATEGORY_DEFAULT);		
	    	smarteReceiver = new SmartTeApiReceiver();
	    	registerSmartTeReceiver();

			// Type 5 devices also get a ProGlove receiver, registered in onResume alongside
			// whichever scanner branch runs below.
			if (TalteLor.isType5Device())
			{
				proGloveFilter = new IntentFilter();
				proGloveFilter.addAction("com.proglove.api.BARCODE");
				proGloveFilter.addAction("com.proglove.api.DISPLAY_BUTTON");
				proGloveFilter.addCategory(Intent.CATEGORY_DEFAULT);		
				FileLogger.getInstance().debug( "[i] TalteLorScanTestGUI().onCreate() instantiating ProGloveScannerReceiver instance.");
				proGloveReceiver = new ProGloveReceiver();
			}

    		if (TalteLor.isDatawedgeEnabled()) 
    		{
    			codeIdLabel = "DW Code:";

	    		motoFilter = new IntentFilter("com.taltelor.et1.SCAN");
	    		motoFilter.addCategory("com.taltelor.et1.DATAWEDGE");	    	
		    	FileLogger.getInstance().debug( "[i] TalteLorScanTestGUI().onCreate() instantiating MotoScannerReceiver instance.");
		    	motoReceiver = new MotoReceiver();

		    	if (TalteLor.isHiddenCameraDevice() && !TalteLor.isScannerAvailableZBar())
		    	{
		    		cameraButton.setVisibility(android.view.View.GONE);
		    	}
	    	} else if (TalteLor.isEltaLiaActive()) {
	    		codeIdLabel = "CPH Code:";
		    	
	    		eltaLiaFilter = new IntentFilter();
	    		eltaLiaFilter.addAction("com.eltalia.barcodebaseapi.SERVICE_CONNECTED");
	    		eltaLiaFilter.addAction("com.eltalia.barcodebaseapi.SOFTTRIGGER_DATA");
	    		eltaLiaFilter.addAction("com.eltalia.barcodebaseapi.PASS_DATA_2_APP");
		    	FileLogger.getInstance().debug( "[i] TalteLorScanTestGUI().onCreate() instantiating EltaLiaScannerReceiver instance.");
		    	eltaLiaReceiver = new EltaLiaReceiver();
			} else if (TalteLor.isJanamXt1()){
				codeIdLabel = "XT1 Code:";

		    	FileLogger.getInstance().debug( "[i] TalteLorScanTestGUI().onCreate() instantiating JanamXT1ScannerConnection instance.");
		    	xt1Connection = new BcrConnection(this);

		    	FileLogger.getInstance().debug( "[i] TalteLorScanTestGUI().onCreate() instantiating JanamXT1ScannerReceiver instance.");
		    	panaListener = new JanamXt1Listener();
		    	FileLogger.getInstance().debug( "[i] TalteLorScanTestGUI().onCreate() registering the JanamXT1ScannerReceiver.");
		    	xt1Connection.setListener(panaListener);
		    	xt1Connection.enable();
	    	} else if (TalteLor.isDeviceSdkScanner()) {
	    		scanManager = new ScanManager();
	    		decodeResult = new DecodeResult();
	    		if (TalteLor.isCasioScanner()) {
	    			codeIdLabel = "Casio Code:";
	    		} else if (TalteLor.isPointMobileScanner()) {
	    			codeIdLabel = "PM Code:";
	    		} else {
		    		codeIdLabel = "Janam Code:";
	    		}
	    		// In wedge mode the device-SDK scanner is told to use result type 1; otherwise
	    		// type 0 is used and the user-message filter is built for JanamXt2Receiver.
	    		if (wedgeMode)
	    		{
	    			scanManager.aDecodeSetResultType(1);
	    		}
	    		else
	    		{
	    			scanManager.aDecodeSetResultType(0);
	    			janamResultFilter = new IntentFilter("device.scanner.USERMSG");
	    		}
		    	FileLogger.getInstance().debug( "[i] TalteLorScanTestGUI().onCreate() instantiating JanamXT2ScannerReceiver instance.");
		    	janamReceiver = new JanamXt2Receiver();
	    	} else if (TalteLor.isDatalogicScanner()) {
	    		// A Datalogic device whose scanner is already ready only hides the camera button
	    		// and gets no receiver.
	    		if (TalteLor.isScannerReady()) {
	    			cameraButton.setVisibility(android.view.View.GONE);
	    		} else {
		    		codeIdLabel = "DLC Code:";
					
			    	com.datalogic.device.ErrorManager.enableExceptions(true);

					datalogicFilter = new IntentFilter("com.datalogic.decodewedge.decode_action");
					datalogicFilter.addCategory("com.datalogic.decodewedge.decode_category");
			    	FileLogger.getInstance().debug( "[i] TalteLorScanTestGUI().onCreate() instantiating DatalogicScannerReceiver instance.");
			    	datalogicReceiver = new DatalogicReceiver();
	    		}
	    	} else if (TalteLor.isWorkflowActive()) {
	    		codeIdLabel = "HNY Code:";
	    		
	    		hasHoneywellReceiver = false;
	    		// With the Honeywell or external scanner active, the button is made invisible but
	    		// keeps its layout space.
	    		if (TalteLor.isHoneywellActive() || TalteLor.isExternalScannerActive())
	    		{
	    			cameraButton.setVisibility(android.view.View.INVISIBLE);
	    		}
	    		if (TalteLor.isHoneywellScanner()) {
					if (TalteLor.isHoneywellActive() || TalteLor.isExternalScannerActive())
					{
						TalteLor.initHoneywellScanner();
					}
		    		honeywellReader = TalteLor.getHoneywellReader();
					// The activity adds itself as reader listener here only when neither the
					// Honeywell nor the external scanner is active; in those cases onResume adds
					// it instead.
					if (honeywellReader != null && !TalteLor.isHoneywellActive() && !TalteLor.isExternalScannerActive())
					{
						if (TalteLor.isHoneywellScanner())
						{
							honeywellReader.addBarcodeListener(this);
							honeywellReader.addTriggerListener(this);
						}
						TalteLor.getLastVolume();
					}
					hasHoneywellReceiver = true;

					codeFilterName = "com.taltelor.intent.action.BARCODE";
		    		honeywellFilter = new IntentFilter(codeFilterName);
		    		honeywellFilter.addCategory(Intent.CATEGORY_DEFAULT);

		    		honeywellReceiver = new HoneywellIntentReceiver();
		    		
			    	FileLogger.getInstance().debug( "[i] TalteLorScanTestGUI().onCreate() instantiating HoneywellScannerReceiver" + "instance.");
	    		}
	    	} else if (TalteLor.isIpcScannerActive()) {
		    	FileLogger.getInstance().debug( "[i] TalteLorScanTestGUI().onCreate() instantiating IPCScannerReceiver" + "instance.");
	    		codeIdLabel = "IPC Code:";
    			ipcFilter = new IntentFilter(TalteLor.ipcIntentAction);
    			ipcReceiver = new IpcReceiver();
	    	} else if (TalteLor.isUnitechScanner()) {
	    		codeIdLabel = "UNI Code:";
	    		if (TalteLor.getToneEnabled() || TalteLor.getAimEnabled()) {
	    			cameraButton.setVisibility(android.view.View.GONE);
	    		}
    			unitechDataFilter = new IntentFilter("unitech.scanservice.data");
    			unitechDataFilter.addAction("unitech.scanservice.datatype");
				FileLogger.getInstance().debug( "[i] TalteLorScanTestGUI().onCreate() instantiating UnitechScannerReceiver instance.");
				unitechReceiver = new UnitechReceiver();
	        	// Two broadcasts prepare the Unitech scan service: "start" with close=true and
	        	// then "init" with enable=true.
	        	Bundle bundle = new Bundle();
	        	bundle.putBoolean("close", true);
			    Intent int1 = new Intent().setAction("unitech.scanservice.start").putExtras(bundle);
	        	sendBroadcast(int1);
	        	Bundle bundle1 = new Bundle();
	        	bundle1.putBoolean("enable", true);
			    Intent int2 = new Intent().setAction("unitech.scanservice.init").putExtras(bundle1);
	        	sendBroadcast(int2);
	    	} else {
	    		if (TalteLor.isE430t()) {
	    			codeIdLabel = "E430T Code:";
	    			cameraButton.setVisibility(android.view.View.INVISIBLE);	    	
		    		e430tFilter = new IntentFilter("android.intent.action.CONTENT_NOTIFY");
			    	FileLogger.getInstance().debug( "[i] TalteLorScanTestGUI().onCreate() instantiating e430tScannerReceiver instance.");
			    	e430tReceiver = new E430tReceiver();
	    		} else if (TalteLor.isGetacScanner()) {
		    		codeIdLabel = "Getac Code:";
	    			getacFilter = new IntentFilter("com.getac.lib.honeywellbarcode.ACTION_REPORT_SCAN_RESULT");
			    	FileLogger.getInstance().debug( "[i] TalteLorScanTestGUI().onCreate() instantiating GetacScannerReceiver instance.");
	    			getacReceiver = new GetacReceiver();
		    	} else if (TalteLor.isBarCodeManagerReady()) {
	    			codeIdLabel = "GT500 Code:";			    	
					barCodeManager = (BarCodeManager)getSystemService("barcode");
					gt500Listener = new GT500Listener();        	
		    	} else if (TalteLor.isNewlandScanner()) {
	    			codeIdLabel = "NL Code:";			    	
					if (newlandApiMode)
					{
		    			FileLogger.getInstance().debug( "[i] TalteLorScanTestGUI().onCreate() configuring Newland Scanner for 'Output via API'.");
				        // EXTRA_SCAN_MODE 3 asks the Newland scanner for API output, which
				        // NewlandReceiver then receives.
				        Intent int1 = new Intent("ACTION_BAR_SCANCFG");
				        int1.putExtra("EXTRA_SCAN_MODE", 3);
				        sendBroadcast(int1);	    	
						newlandFilter = new IntentFilter("nlscan.action.SCANNER_RESULT");
				    	FileLogger.getInstance().debug( "[d] TalteLorScanTestGUI().onCreate() instantiating NewlandScannerReceiver instance.");
				    	newlandReceiver = new NewlandReceiver();
					}
			    } else if (TalteLor.isWelviro()) {
		    		codeIdLabel = "Spectra Code:";
			    	FileLogger.getInstance().debug( "[i] TalteLorScanTestGUI().onCreate() getting Welviro Barcode Manager.");
			    	welviroManager = TalteLor.getWelviroManager(getApplicationContext());
					if (welviroManager.hasBarcodeReader())
					{
						FileLogger.getInstance().debug( "[i] TalteLorScanTestGUI().onCreate() has detected a Welviro Scanner.");
						welviroFilter = new IntentFilter("com.welviro.barcode.SCANDATA");
			    		welviroReceiver = new WelviroReceiver();
			    		// The Welviro barcode keyboard is disabled so scans arrive as broadcasts
			    		// rather than keystrokes.
			    		welviroManager.disableBarcodeKeyboard(this);
					}
					else
					{
				    	FileLogger.getInstance().debug( "[i] TalteLorScanTestGUI().onCreate() did not find a Welviro Scanner.");
					}
				} else if (TalteLor.isButtonActionSupported()) {
		    		codeIdLabel = "Solvilio Code:";
			    	FileLogger.getInstance().debug( "[d] TalteLorScanTestGUI().onCreate() is configuring the Solvilio Scanner.");
			        // The reader is created on the application context and stored in the static
			        // field, with this activity as listener.
			        solvilioReader = AbstractReader.create(TalteLor.getAppContext());
			        solvilioReader.setListener(this);
				} else if (TalteLor.isBluebird()) {
		    		codeIdLabel = "BB Code:";
                    bluebirdFilter = new IntentFilter("kr.co.bluebird.android.bbapi.action.BARCODE_CALLBACK_DECODING_DATA");
			    	FileLogger.getInstance().debug( "[d] TalteLorScanTestGUI().onCreate() instantiating BluebirdScannerReceiver instance.");
			    	bluebirdReceiver = new BluebirdReceiver();
				} else if (TalteLor.isAmlEnabled()) {
					codeIdLabel = "AML Code:";
					if (TalteLor.isAmlEnabled() && !wedgeMode)
					{
						amlFilter = new IntentFilter("com.amltd.amlbarcodescanner.SCANNED");
				    	FileLogger.getInstance().debug( "[d] TalteLorScanTestGUI().onCreate() instantiating AMLReceiver instance.");
				    	amlReceiver = new AmlReceiver();
					}
				} else if (TalteLor.isM3MobileScanner()) {
					codeIdLabel = "M3M Code:";
					ScannerSettings.configureScanner();
					if (!wedgeMode)
					{
						m3mobileFilter = new IntentFilter("com.android.server.scannerservice.broadcast");
				    	FileLogger.getInstance().debug( "[i] TalteLorScanTestGUI().onCreate() instantiating M3Mobile Receiver instance.");
				    	m3mobileReceiver = new M3MobileReceiver();
					}
				} else if (TalteLor.isUnionTechScanner()) {
		    		cameraButton.setVisibility(android.view.View.GONE);
					if (!wedgeMode)
					{
						unnionTechFilter = new IntentFilter("com.android.serial.BARCODEPORT_RECEIVEDDATA_ACTION");
				    	FileLogger.getInstance().debug( "[d] TalteLorScanTestGUI().onCreate() instantiating UnnionTechScannerReceiver instance.");
				    	unnionTechReceiver = new UnnionTechReceiver();
					}
				} else if (TalteLor.isAveryDennisonEnabled()) {
					if (TalteLor.isAveryDennisonEnabled()) {
						// If TalteLor has no Avery Dennison scanner yet it is initialised first,
						// then connected and scanning is enabled; a scanner error is only logged.
						averyDennisonHandle = TalteLor.averyDennisonScanner;
						if (averyDennisonHandle == null) {
							TalteLor.initAveryDennisonScanner();
							averyDennisonHandle = TalteLor.averyDennisonScanner;
						}
						if (averyDennisonHandle != null) {
							if (!averyDennisonHandle.isConnected()) {
								averyDennisonHandle.connect2();
							}
							if (averyDennisonHandle.isConnected()) {
								try {
									averyDennisonHandle.getDevice().getScanner().enableScan(true);
							    	FileLogger.getInstance().debug( "[d] TalteLorScanTestGUI().onCreate() instantiating AveryDennison ScannerReceiver instance.");
								} catch (ApiScannerException e) {
									FileLogger.getInstance().write( "[e] Exception in TalteLorScanTestGUI()-AveryDennison: " + e.getMessage());
								}
							}
						}
					}
				} else if (TalteLor.isFendelinScanner()) {
	    			cameraButton.setVisibility(android.view.View.GONE);
					codeIdLabel = "Fendelin Code:";

					// A manager left from an earlier creation is released before a new one is
					// made.
					if (fendelinManager != null) {
						fendelinManager.releaseScanManager();
						fendelinManager = null;
					}
					
					if (!wedgeMode)
					{
						fendelinManager = com.fendelin.autoid.sdk.scan.ScanManager.createScanManager(TalteLor.getAppContext());
					}
					// The listener is built even in wedge mode, but onResume only attaches it when
					// a manager exists.
					fendelinListener = decodeResult -> TalteLorScanTestGUI.this.onFendelinResult(decodeResult);
				} else if (TalteLor.isSeuicScanner()) {
					codeIdLabel = "Seuic Code:";
					seuicFilter = new IntentFilter();		    		
					seuicFilter.addAction("com.android.server.scannerservice.broadcast");
			    	FileLogger.getInstance().debug( "[i] TalteLorScanTestGUI().onCreate() instantiating SeuicScannerReceiver instance.");
			    	seuicReceiver = new SeuicReceiver();	    		
				} else if (TalteLor.isUrovo()) {
					if (TalteLor.isUrovoCameraHidden()) {
						cameraButton.setVisibility(android.view.View.GONE);
					}
					codeIdLabel = "Urovo Code:";
					// The Urovo manager is used here only to read the scanner type for later
					// symbology mapping.
					urovoManager = new android.device.ScanManager();	    		
					urovoScannerType = urovoManager.getScannerType();
					urovoFilter = new IntentFilter();		    		
					urovoFilter.addAction("android.intent.ACTION_DECODE_DATA");
			    	FileLogger.getInstance().debug( "[i] TalteLorScanTestGUI().onCreate() instantiating UrovoScannerReceiver instance.");
			    	urovoReceiver = new UrovoReceiver();	    		
				} else if (TalteLor.isBroadcastEnabled()) {
    				// The camera button is hidden unless the camera is blocked or speech is
    				// enabled.
    				if (!TalteLor.isCameraBlocked() && !TalteLor.isSpeechEnabled())
    				{
    					cameraButton.setVisibility(android.view.View.GONE);	
    				}
					codeIdLabel = "Custom Code:";
					customFilter = new IntentFilter();		    		
					customFilter.addAction("com.barcodeservice.broadcast.string");
					customFilter.addAction("shmaker.android.intent.action.SCANER_DECODE_DATA");
			    	FileLogger.getInstance().debug( "[i] TalteLorScanTestGUI().onCreate() instantiating Custom Receiver instance.");
			    	customReceiver = new CustomReceiver();	    		
				}  else if (TalteLor.isRufusActive()) {
		    		cameraButton.setVisibility(android.view.View.GONE);
					codeIdLabel = "Rufus Code:";
			    	FileLogger.getInstance().debug( "[i] TalteLorScanTestGUI().onCreate() instantiating RufusScannerReceiver instance.");
				}  else if (TalteLor.isLexiconScanner()) {
					codeIdLabel = "Lexicon Code:";
					lexiconFilter = new IntentFilter("com.hht.scanwedge");
					lexiconFilter.addCategory(Intent.CATEGORY_DEFAULT);		
			    	FileLogger.getInstance().debug( "[i] TalteLorScanTestGUI().onCreate() instantiating Lexicon Receiver instance.");
			    	lexiconReceiver = new LexiconReceiver();
				} else if (TalteLor.isSwitchSessionAllowed()) {
					cameraButton.setVisibility(android.view.View.GONE);	
					codeIdLabel = "Elo Code:";
				} else if (TalteLor.isCameraHiddenOnly()) {
					cameraButton.setVisibility(android.view.View.GONE);	
				}
	    	}
			// A Bluetooth scanner overrides the caption set above; the scanner is started unless
			// the Bluetooth service state is already 3.
			if (TalteLor.isBtScannerEnabled())
			{
				codeIdLabel = "BT Code:";
				cameraButton.setVisibility(android.view.View.INVISIBLE);
				if (BluetoothService.getInstance().getState() != 3)
				{
					FileLogger.getInstance().debug( "[i] TalteLorScanTestGUI().onCreate() " + "startBTScanner()");
					TalteLor.startBtScanner();
				}
			}
			// Serial Gears input is prepared on every device, after whichever branch ran.
			serialGearsFilter = new IntentFilter("com.restock.serialmagic.gears.action.SCAN");
	    	FileLogger.getInstance().debug( "[i] TalteLorScanTestGUI().onCreate() instantiating serialGearsScannerReceiver instance.");
	    	serialGearsReceiver = new SerialGearsReceiver();

    		((TextView)findViewById(R.id.mfgCode)).setText(codeIdLabel);
			// Except on Avery Dennison devices, whose scanner was enabled above, the scanner is
			// enabled globally when creation ends.
			if (!TalteLor.isAveryDennisonEnabled()) {
				TalteLor.setScannerEnabled(true);
			}
		} catch (Exception e) {
			FileLogger.getInstance().write( "[e] Exception in TalteLorScanTestGUI().onCreate(): " + e);			
		}
	}

	/**
	 * Undoes what outlives a pause: the SmartTE receiver, the Fendelin manager, and the Honeywell
	 * listeners added in onCreate.
	 */
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		FileLogger.getInstance().debug( "[i] TalteLorScanTestGUI().onDestroy() running...");
		try
		{
			if (smarteReceiver != null)
			{
				unregisterSmartTeReceiver();
			}
			if (TalteLor.isFendelinScanner())
			{
				if (fendelinManager != null)
				{
					fendelinManager.releaseScanManager();
					fendelinManager = null;
				}
			}
			if (TalteLor.isWorkflowActive())
			{
				if (TalteLor.isHoneywellScanner())
				{
					if (honeywellReader != null)
					{
						// Listeners are only removed here in the case where onCreate added them,
						// matching the condition used there.
						if (!TalteLor.isHoneywellActive() && !TalteLor.isExternalScannerActive())
						{
				        	honeywellReader.removeBarcodeListener(this);
				        	honeywellReader.removeTriggerListener(this);
						}
					}
				}
			}
		} catch (Exception e) {
			FileLogger.getInstance().write( "[e] Exception in TalteLorScanTestGUI().onDestroy(): " + e);			
		}
	}

	/**
	 * Turns keys into scans: scan code 148 triggers a Honeywell soft scan on workflow devices
	 * without a Honeywell reader, the camera key starts a ZBar scan where no other scanner
	 * applies, and in wedge mode printable keys build a wedge read.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		try
		{
			// The volumeKeyHeld check makes only the first key-down start the scan; onKeyUp stops
			// it.
			if (TalteLor.isWorkflowActive() && 
					!TalteLor.isHoneywellScanner() &&
					event.getScanCode() == 148 &&
					!volumeKeyHeld)
	    	{
	    		TalteLor.doBarcodeScanHoneywell(true);
				volumeKeyHeld = true;
	    		return(true);
	    	}
	    	else if (keyCode == KeyEvent.KEYCODE_CAMERA &&
	    			!TalteLor.isDatawedgeEnabled() &&
	    			!TalteLor.isE430t() &&
	    			!TalteLor.isWorkflowActive() &&
	    			!TalteLor.isDatalogicScanner() &&
	    			!TalteLor.isEltaLiaActive() &&
	    			!TalteLor.isJanamXt1() &&
	    			!TalteLor.isDeviceSdkScanner() &&
	    			!TalteLor.isGetacScanner() &&
					TalteLor.isScannerAvailableZBar()) {
				TalteLor.scanZBar(this);
				return(true);
	    	}
			// Back is always passed on so it still closes the screen, even in wedge mode.
			if (keyCode == KeyEvent.KEYCODE_BACK)
			{
				return super.onKeyDown(keyCode, event);
			}
			TalteLorKeyData keyData = new TalteLorKeyData(event);
			if (wedgeMode)
			{
				// Keys without a character, such as Shift, are consumed in wedge mode so they
				// neither enter the buffer nor reach the system.
				if (keyData.getCharCode() == 0)
				{
					return(true);
				}
				if (wedgeInProgress)
				{
					// With ID processing on, the first key after the read starts is stored as the
					// symbology ID, not as data, and the timeout starts again.
					if (wedgeProcessId && (wedgeBarcodeId == 0)) {
						if(wedgeTimer != null)
						{
							wedgeTimer.cancel();
						}
						wedgeBarcodeId = keyData.getDisplayChar();
						FileLogger.getInstance().debug("[i] TalteLorScanTestGUI().onKeyDown() Wedge Processing found barcodeID = " + wedgeBarcodeId);
						lastWedgeEvent = keyData;
						// restart the timer for the next event
				    	wedgeTimer = new Timer();
				    	wedgeTimer.schedule(new WedgeTimeoutTask(), wedgeTimeout);
						return(true);
					} else {
						// In delimiter mode a second delimiter key ends the read at once; for
						// delimiter "#" and ID processing on, keys "#", "A", "1", "2", "#" give ID
						// "A" and data "12".
						if (wedgeDelimiter.charAt(0) != '0') {
							char displayChar = keyData.getDisplayChar();
							char delimiterChar = wedgeDelimiter.charAt(0);
							if (displayChar == delimiterChar) {
								if(wedgeTimer != null)
								{
									wedgeTimer.cancel();
								}
								wedgeInProgress = false;
								FileLogger.getInstance().debug("[i] TalteLorScanTestGUI().onKeyDown() Wedge Processing Read:" + wedgeBuffer.toString());
								updateScanTestForWedge();
								wedgeBarcodeId = 0;
								FileLogger.getInstance().debug("[i] TalteLorScanTestGUI().onKeyDown() Wedge Processing Completed.");
								return(true);
							}
						}
						if(wedgeTimer != null)
						{
							wedgeTimer.cancel();
						}
						// Every other key is added to the buffer and the inactivity timer is
						// restarted, so a read ends wedgeTimeout ms after its last key.
						wedgeBuffer.append((char)keyData.getCharCode());
						lastWedgeEvent = keyData;
						// restart the timer for the next event
				    	wedgeTimer = new Timer();
				    	wedgeTimer.schedule(new WedgeTimeoutTask(), wedgeTimeout);
						return(true);
					}
				} else {
					// look for the delimiter
					if (wedgeDelimiter.charAt(0) != '0') {
						// In delimiter mode, keys outside a read that are not the delimiter are
						// passed on as ordinary key presses.
						char displayChar = keyData.getDisplayChar();
						char delimiterChar = wedgeDelimiter.charAt(0);
						if (displayChar != delimiterChar) {
							return(super.onKeyDown(keyCode, event));
						}
					}
					if(wedgeTimer != null)
					{
						wedgeTimer.cancel();
					}
					FileLogger.getInstance().debug("[i] TalteLorScanTestGUI().onKeyDown() Wedge Processing Starting.");
					// The buffer is cleared only when a new read starts, so a read abandoned by a
					// timeout is discarded here.
					wedgeBuffer.setLength(0);
					// Without a delimiter the starting key is itself part of the read, used as the
					// ID or as the first data character; with a delimiter the starting key is the
					// delimiter and is not stored.
					if (wedgeDelimiter.charAt(0) == '0') {
						if (wedgeProcessId && (wedgeBarcodeId == 0)) {
							wedgeBarcodeId = keyData.getDisplayChar();
							FileLogger.getInstance().debug("[i] TalteLorScanTestGUI().onKeyDown() Wedge Processing found barcodeID = " + wedgeBarcodeId);
						}
						else wedgeBuffer.append((char)keyData.getCharCode());
					} else {
						wedgeBarcodeId = 0;
					}
					// The timer is scheduled for this first key too, so a read of one key still
					// ends after the timeout.
					wedgeInProgress = true;
					lastWedgeEvent = keyData;
				    wedgeTimer = new Timer();
				    wedgeTimer.schedule(new WedgeTimeoutTask(), wedgeTimeout);
				    return(true);
				}
			}
			return super.onKeyDown(keyCode, event);
		} catch (Exception e) {
			FileLogger.getInstance().write( "[e] Exception in TalteLorScanTestGUI().onKeyDown(): " + e);
			return super.onKeyDown(keyCode, event);
		}
	}
	
	/**
	 * Receives a whole string at once: a KEYCODE_UNKNOWN event with repeat count 0 carries its
	 * text in getCharacters; other multiple-key events go to the default handling.
	 */
	@Override
	public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event)
	{
	    // While a Panasonic reader is connected all multiple-key text is consumed without
	    // processing.
	    if (TalteLor.isPanasonicScanner() && (panaReader != null)) {
	        // ignore key text while the Panasonic reader is active
	    	return(true);
	    }
		if ((keyCode != 0) || (repeatCount != 0))
		{
			return super.onKeyMultiple(keyCode, repeatCount, event);
		}
		// For "#A12#" with delimiter "#" and ID processing on, the delimiters are removed, "A"
		// becomes the ID, and "12" is displayed.
		wedgeBuffer = new StringBuffer(event.getCharacters());
		if (wedgeBuffer.length() > 0) {
			// remove the delimiter if it surrounds the string
			if(wedgeMode && !wedgeDelimiter.equals("0"))
			{
				if (wedgeBuffer.charAt(0) == wedgeDelimiter.charAt(0)) wedgeBuffer.deleteCharAt(0);
				if (wedgeBuffer.length() > 0) {
					if (wedgeBuffer.charAt(wedgeBuffer.length() - 1) == wedgeDelimiter.charAt(0)) wedgeBuffer.deleteCharAt(wedgeBuffer.length() - 1);
				}
			}
			if ((wedgeBuffer.length() > 0) && wedgeProcessId) {
				wedgeBarcodeId = wedgeBuffer.charAt(0);
				wedgeBuffer.deleteCharAt(0);
			}
			// A string reduced to nothing by delimiter and ID removal is ignored.
			if (wedgeBuffer.length() > 0) {
				updateScanTestForWedge();
			}
		}
		return(true);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
    	// Ends the soft scan started by the held key, whatever key is released.
    	if (volumeKeyHeld)
    	{
    		TalteLor.doBarcodeScanHoneywell(false);
			volumeKeyHeld = false;
    	}
		return super.onKeyUp(keyCode, event);
	}

	/**
	 * Honeywell trigger events start or stop the scan according to the trigger state.
	 */
	@Override
	public void onTriggerEvent(TriggerStateChangeEvent e) 
	{
		TalteLor.doBarcodeScanHoneywell(e.getState());
	}
	
	/**
	 * Enables the Panasonic reader off the UI thread while a non-cancelable progress dialog is
	 * shown; the dialog is dismissed when the task ends, whatever its result.
	 */
	private class EnablePanaReaderTask extends AsyncTask<BarcodeReader2, Void, Boolean> {

		private ProgressDialog progressDialog;
		private Activity activity;

		public EnablePanaReaderTask(Activity activity2) {
			this.activity = activity2;
		}

		@Override
		protected Boolean doInBackground(BarcodeReader2... readers) {
			return enablePanaReader(readers);
		}

		protected Boolean enablePanaReader(BarcodeReader2... readers) {
			try {
				// The reader gets a 10000 ms timeout, and a TimeoutException from these calls
				// makes the task return false after logging it.
				readers[0].setTimeout(10000L);
				readers[0].addListener(panaReceiver);
			} catch (TimeoutException e) {
				FileLogger.getInstance().write( "[e] TalteLorScanTestGUI!EnablePanaReaderTask.doInBackground() TimeoutException: " + e);
				return false;
			}
			return true;
		}

		@Override
		protected void onPreExecute() {
			progressDialog = new ProgressDialog(activity);
			progressDialog.setCancelable(false);
			progressDialog.setIndeterminate(true);
			progressDialog.setMessage("Enabling Barcode Scanner");
			progressDialog.show();
		}

		@Override
		protected void onPostExecute(Boolean result) {
			dismissDialog(result);
		}

		protected void dismissDialog(Boolean result) {
			this.progressDialog.dismiss();
		}
	}

	/**
	 * Honeywell reader callback; the event is handled on the UI thread, and the first character of
	 * its code ID is mapped through BarcodeIdMapper and shown as its character code.
	 */
	@Override
	public void onBarcodeEvent(BarcodeReadEvent event)
	{
		runOnUiThread(new Runnable() {
			@Override
			public void run() 
			{
				String data = event.getBarcodeData();
				char id = event.getCodeId().charAt(0);
				String symbologyId = "00";
				String symbologyName = "Unknown Symbology";
				try
				{
					symbologyId = Integer.toHexString(BarcodeIdMapper.symbologyIdForCode(id)).toUpperCase(Locale.US);
					if(symbologyId.length() == 1) symbologyId = "0" + symbologyId;
					symbologyName = BarcodeIdMapper.labelForCode(id);
				}
				catch(Exception f){}
				FileLogger.getInstance().debug( "[i] TalteLorScanTestGUI!Honeywell Barcode Event symbologyID " + symbologyId + " " + data);
				if (data != null)
				{
					data = TalteLor.processRandomWeightBarcode(symbologyId, data);
	    			((TextView)findViewById(R.id.scantest_scanData)).setText(data);
	    			((TextView)findViewById(R.id.scantest_scanlength)).setText(Integer.toString(data.length()));
				}
				else
				{
	    			((TextView)findViewById(R.id.scantest_scanData)).setText("null");
	    			((TextView)findViewById(R.id.scantest_scanlength)).setText("0");
				}
				((TextView)findViewById(R.id.mfgCode)).setText(codeIdLabel);
				((TextView)findViewById(R.id.scantest_scanSymbology)).setText(symbologyName);
				((TextView)findViewById(R.id.scantest_mfgCode)).setText(Integer.toString(id));
				((TextView)findViewById(R.id.scantest_slCode)).setText("0x" + symbologyId);
				processMnemonicsAndSettings(data);
			}
		});
	}

	/**
	 * Mirrors onResume's integration chain so each receiver or listener registered there is
	 * removed here; the ProGlove, Bluetooth and Serial Gears hooks are removed on every pause.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		FileLogger.getInstance().debug( "[i] TalteLorScanTestGUI().onPause() running...");
		try {
			if (TalteLor.isType5Device()) {
				FileLogger.getInstance().debug( "[i] TalteLorScanTestGUI().onPause() un-registering ProGloveScannerReceiver.");
				// ProGlove is unregistered before the chain because onResume registers it
				// independently of the scanner branch.
				TalteLor.getAppContext().unregisterReceiver(proGloveReceiver);
			}
			if (TalteLor.isDatawedgeEnabled()) {
				FileLogger.getInstance().debug( "[i] TalteLorScanTestGUI().onPause() un-registering MotoScannerReceiver.");
				TalteLor.getAppContext().unregisterReceiver(motoReceiver);
			} else if (TalteLor.isDatalogicScanner()) {
				if (!TalteLor.isScannerReady()) {
					FileLogger.getInstance().debug( "[i] TalteLorScanTestGUI().onPause() un-registering DatalogicScannerReceiver.");
					TalteLor.getAppContext().unregisterReceiver(datalogicReceiver);
				}
			} else if (TalteLor.isEltaLiaActive()) {
				FileLogger.getInstance().debug( "[i] TalteLorScanTestGUI().onPause() un-registering EltaLiaScannerReceiver.");
				TalteLor.getAppContext().unregisterReceiver(eltaLiaReceiver);
			} else {
				if (TalteLor.isJanamXt1()) {
					FileLogger.getInstance().debug( "[i] TalteLorScanTestGUI().onPause() stop JanamXT1ScannerConnection listening.");
					if (xt1Connection != null)
					{
						xt1Connection.disable();
					}
				} else {
					if (TalteLor.isDeviceSdkScanner()) {
						FileLogger.getInstance().debug( "[i] TalteLorScanTestGUI().onPause() un-registering JanamXT2ScannerReceiver.");
						TalteLor.getAppContext().unregisterReceiver(janamReceiver);
					} else {
						if (TalteLor.isUnitechScanner()) {
							Bundle bundle = new Bundle();
							// scan2key is switched back on while the screen is paused, the reverse
							// of what onResume sends.
							bundle.putBoolean("scan2key", true);
							Intent int1 = new Intent().setAction("unitech.scanservice.scan2key_setting").putExtras(bundle);
							sendBroadcast(int1);
							FileLogger.getInstance().debug( "[i] TalteLorScanTestGUI().onPause() un-registering UnitechScannerReceiver.");
							TalteLor.getAppContext().unregisterReceiver(unitechReceiver);
						} else {
							if (TalteLor.isE430t()) {
								FileLogger.getInstance().debug( "[i] TalteLorScanTestGUI().onPause() un-registering e430tScannerReceiver.");
								TalteLor.getAppContext().unregisterReceiver(e430tReceiver);
							} else if (TalteLor.isWorkflowActive()) {
								if (TalteLor.isHoneywellScanner()) {
									if (hasHoneywellReceiver) {
						    			FileLogger.getInstance().debug( "[i] TalteLorScanTestGUI() un-registering HoneywellScannerReceiver().");
						    			TalteLor.getAppContext().unregisterReceiver(honeywellReceiver);
									}
						    		if (honeywellReader != null)
						    		{
										FileLogger.getInstance().debug( "[i] TalteLorScanTestGUI().onPause() removing Honeywell Listener");
										if (TalteLor.isHoneywellActive() || TalteLor.isExternalScannerActive())
										{
											honeywellReader.removeBarcodeListener(this);
											honeywellReader.removeTriggerListener(this);
										}
										// The reader is released and the scanners closed on every
										// pause, and onResume sets them up again.
										honeywellReader.release();
						    		}
							        TalteLor.closeScanners();
								} else {
									if (decodeManager != null) {
										try {
											decodeManager.release();
											// Setting the field to null makes onResume create a
											// new DecodeManager.
											decodeManager = null;
										} catch (Exception ex) {
										}
									}
								}
							} else if (TalteLor.isIpcScannerActive()) {
			            		FileLogger.getInstance().debug( "[i] TalteLorScanTestGUI().onPause() un-registering IPCScannerReceiver.");
			            		TalteLor.getAppContext().unregisterReceiver(ipcReceiver);
			    			} else if (TalteLor.isPanasonicScanner()) {
			    				if (panaReader != null) {
				              		panaReader.removeAllListeners();
				            	}
				            	Seldatec.unbind();
							} else if (TalteLor.isGetacScanner()) {
			            		FileLogger.getInstance().debug( "[i] TalteLorScanTestGUI().onPause() un-registering GetacScannerReceiver.");
			            		TalteLor.getAppContext().unregisterReceiver(getacReceiver);				            	
			                    Intent int1 = new Intent("com.getac.lib.honeywellbarcode.ACTION_SET_REPORT_MODE");
							    // Report mode "0" is sent on pause and "1" on resume.
							    int1.putExtra("com.getac.lib.honeywellbarcode.EXTRA_REPORT_MODE", "0");
					            sendBroadcast(int1);
							} else if (TalteLor.isBarCodeManagerReady()) {
			            		FileLogger.getInstance().debug( "[i] TalteLorScanTestGUI().onPause() un-registering AMGT500ScannerReceiver.");
								try
								{
				                    barCodeManager.removeListener(gt500Listener);
				                    barCodeManager.close();
								}
								catch (Exception e)
								{
				            		FileLogger.getInstance().write( "[e] TalteLorScanTestGUI().onPause() Un-registering AMGT500ScannerReceiver Exception: " + e);
								}				            	
							} else if (TalteLor.isNewlandScanner()) {
								if (newlandApiMode)
								{
				            		FileLogger.getInstance().debug( "[i] TalteLorScanTestGUI().onPause() un-registering NewlandScannerReceiver.");
				            		TalteLor.getAppContext().unregisterReceiver(newlandReceiver);
								}
			            	} else if (TalteLor.isWelviro()) {
			            		FileLogger.getInstance().debug( "[i] TalteLorScanTestGUI().onPause() un-registering WelviroScannerReceiver.");
				            	TalteLor.getAppContext().unregisterReceiver(welviroReceiver);
			            	} else if (TalteLor.isButtonActionSupported()) {
			            		FileLogger.getInstance().debug( "[i] TalteLorScanTestGUI().onPause() disconnecting solvilioReader.");
		                        solvilioReader.refresh();		    		
		    			        solvilioReader.unregisterReceivers();
			            	} else if (TalteLor.isBluebird()) {
			            		FileLogger.getInstance().debug( "[i] TalteLorScanTestGUI().onPause() un-registering BluebirdScannerReceiver.");
			            		TalteLor.getAppContext().unregisterReceiver(bluebirdReceiver);
			            	} else if (TalteLor.isAmlEnabled()) {
			            		if (!wedgeMode)
			            		{
				            		FileLogger.getInstance().debug( "[i] TalteLorScanTestGUI().onPause() un-registering AMLScannerReceiver.");
				            		TalteLor.getAppContext().unregisterReceiver(amlReceiver);
			            		}
			            	} else if (TalteLor.isM3MobileScanner()) {
			            		FileLogger.getInstance().debug( "[i] TalteLorScanTestGUI().onPause() un-registering M3MobileScannerReceiver.");
			            		TalteLor.getAppContext().unregisterReceiver(m3mobileReceiver);
			            	} else if (TalteLor.isFendelinScanner()) {
			            		FileLogger.getInstance().debug( "[i] TalteLorScanTestGUI().onPause() removing Fendelin DataListener.");
		                        if (fendelinManager != null)
		                        {
				            		if (fendelinListener != null)
				            		{
				            			fendelinManager.removeDataListener(fendelinListener);
				            		}
		                        }		    		
			            	} else if (TalteLor.isUrovo()) {
			            		FileLogger.getInstance().debug( "[i] TalteLorScanTestGUI().onPause() un-registering UrovoScannerReceiver.");
			            		TalteLor.getAppContext().unregisterReceiver(urovoReceiver);
			            	} else if (TalteLor.isSeuicScanner()) {
			            		FileLogger.getInstance().debug( "[i] TalteLorScanTestGUI().onPause() un-registering SeuicScannerReceiver.");
			            		TalteLor.getAppContext().unregisterReceiver(seuicReceiver);
			            	} else if (TalteLor.isUnionTechScanner()) {
			            		if (!wedgeMode)
			            		{
				            		FileLogger.getInstance().debug( "[i] TalteLorScanTestGUI().onPause() un-registering UnnionTechScannerReceiver.");
				            		TalteLor.getAppContext().unregisterReceiver(unnionTechReceiver);			            			
			            		}
			            	} else if (TalteLor.isLexiconScanner()) {
			            		FileLogger.getInstance().debug( "[i] TalteLorScanTestGUI().onPause() un-registering LexiconScannerReceiver.");
			            		TalteLor.getAppContext().unregisterReceiver(lexiconReceiver);				            	
			            	} else if (TalteLor.isBroadcastEnabled()) {
			            		FileLogger.getInstance().debug( "[i] TalteLorScanTestGUI().onPause() un-registering CustomScannerReceiver.");
			            		TalteLor.getAppContext().unregisterReceiver(customReceiver);				            	
			            	} else if (TalteLor.isAveryDennisonEnabled()) {
			            		// The Avery Dennison listener is created the first time a pause
			            		// reaches this branch and kept for later resumes.
			            		if (averyListener == null) {
			            			averyListener = new IListenerScan() {
										@Override
										public void onScanReceived(final String scanData, final BarcodeType barcodeType,
												IDevice device) {
											try {
												TalteLorScanTestGUI.this.runOnUiThread(new Runnable() {
													@Override
													public void run() {
														FileLogger.getInstance().debug( "[i] TalteLorScanTestGUI!HandleAveryScanner.onScanReceived() processing scanData '" + scanData + "'");
														String data = scanData;
														int id = 0;
														// The reader's "NR" answer is turned into empty
														// data, which the length check below then skips.
														if (scanData != null & scanData.length() > 0) {
															if (scanData.equals("NR")) {
																data = "";
															}
														}
														if (data.length() != 0) {
															String symbologyId = "00";
															int code = barcodeType.getValue();
															// Negative barcode type values are replaced by ID 0
															// before mapping.
															if (code >= 0) id = code;
															String symbologyName = "Unknown Symbology";
															try
															{
																symbologyId = Integer.toHexString(BarcodeSymbology3.toTypeCode(id)).toUpperCase(Locale.US);
																if (symbologyId.length() == 1) symbologyId = "0" + symbologyId;
																symbologyName = BarcodeSymbology3.describeSymbology(id);
															}
															catch (Exception ex) {}
															((TextView)findViewById(R.id.mfgCode)).setText(codeIdLabel);
															((TextView)findViewById(R.id.scantest_scanData)).setText(data);
															((TextView)findViewById(R.id.scantest_scanlength)).setText(Integer.toString(data.length()));
															((TextView)findViewById(R.id.scantest_scanSymbology)).setText(symbologyName);
															((TextView)findViewById(R.id.scantest_mfgCode)).setText(Integer.toString(id));
															((TextView)findViewById(R.id.scantest_slCode)).setText(symbologyId);
															processMnemonicsAndSettings(data);
														}
													}
												});
											} catch (Exception e) {
												FileLogger.getInstance().write( "[e] TalteLorScanTestGUIHandleAveryScanner.onScanReceived() Exception: " + e);
											}
										}
			            			};
			            		}
			            		if (averyDennisonHandle != null) {
				            		if (averyDennisonHandle.isConnected()) {
					            		FileLogger.getInstance().debug( "[i] TalteLorScanTestGUI().onPause() remove AveryDennisonListener.");
				            			// The listener is removed after the disconnect call, on
				            			// the same device handle.
				            			averyDennisonHandle.disconnect2();
										averyDennisonHandle.getDevice().getScanner().removeListenerScan(averyListener);
				            		}
			            		}
			            	}
						}
					}
				}
			}
			if (TalteLor.isBtScannerEnabled())
			{
				// Passing null detaches this screen from the Bluetooth service until the next
				// resume.
				BluetoothService.getInstance().registerScanTest(null);
			}
        	FileLogger.getInstance().debug( "[i] TalteLorScanTestGUI().onPause() un-registering serialGearsScannerReceiver.");
			// An exception anywhere above skips this line, so a failure in an earlier branch
			// leaves this receiver registered.
			TalteLor.getAppContext().unregisterReceiver(serialGearsReceiver);
		} catch (Exception e) {
			FileLogger.getInstance().write( "[e] Exception in TalteLorScanTestGUI().onPause(): " + e);
		}
	}

	/**
	 * Registers or attaches the integration chosen in onCreate, walking the same checks in the
	 * same order as onPause; all receivers are registered on the application context with flag 2
	 * (ContextCompat.RECEIVER_EXPORTED).
	 */
	@Override
	protected void onResume()
	{
		super.onResume();
		FileLogger.getInstance().debug( "[i] TalteLorScanTestGUI().onResume() running...");				    	
		try
		{
			if (TalteLor.isType5Device())
			{
				FileLogger.getInstance().debug( "[i] TalteLorScanTestGUI().onResume() registering ProGloveScannerReceiver.");
                ContextCompat.registerReceiver(TalteLor.getAppContext(), proGloveReceiver, proGloveFilter, 2);
			}
			if (TalteLor.isDatawedgeEnabled()) 
			{
				FileLogger.getInstance().debug( "[i] TalteLorScanTestGUI().onResume() registering MotoScannerReceiver.");
				ContextCompat.registerReceiver(TalteLor.getAppContext(), motoReceiver, motoFilter, 2);
			} else if (TalteLor.isDatalogicScanner()) {
				if (!TalteLor.isScannerReady()) {
					FileLogger.getInstance().debug( "[i] TalteLorScanTestGUI().onResume() registering DatalogicScannerReceiver.");
					ContextCompat.registerReceiver(TalteLor.getAppContext(), datalogicReceiver, datalogicFilter, 2);
				}					
			} else if (TalteLor.isEltaLiaActive()) {
				FileLogger.getInstance().debug( "[i] TalteLorScanTestGUI().onResume() registering EltaLiaScannerReceiver.");
				ContextCompat.registerReceiver(TalteLor.getAppContext(), eltaLiaReceiver, eltaLiaFilter, 2);
			} else {
				if (TalteLor.isJanamXt1()) {
					FileLogger.getInstance().debug( "[i] TalteLorScanTestGUI().onResume() start JanamXT1ScannerConnection listening.");
					if (xt1Connection != null)
					{
						xt1Connection.enable();
					}
				} else {
					if (TalteLor.isDeviceSdkScanner()) {
						FileLogger.getInstance().debug( "[i] TalteLorScanTestGUI().onResume() registering JanamXT2ScannerReceiver.");
						ContextCompat.registerReceiver(TalteLor.getAppContext(), janamReceiver, janamResultFilter, 2);
					} else {
						if (TalteLor.isUnitechScanner()) {
							Bundle bundle = new Bundle();
							bundle.putBoolean("scan2key", false);
							Intent int1 = new Intent().setAction("unitech.scanservice.scan2key_setting").putExtras(bundle);
							sendBroadcast(int1);
							FileLogger.getInstance().debug( "[i] TalteLorScanTestGUI().onResume() registering UnitechScannerReceiver.");
				            ContextCompat.registerReceiver(TalteLor.getAppContext(), unitechReceiver, unitechDataFilter, 2);
						} else {
							if (TalteLor.isE430t()) {
								FileLogger.getInstance().debug( "[i] TalteLorScanTestGUI().onResume() registering e430tScannerReceiver.");
								ContextCompat.registerReceiver(TalteLor.getAppContext(),e430tReceiver, e430tFilter, 2);
							} else if (TalteLor.isWorkflowActive()) {
								if (TalteLor.isHoneywellScanner()) {
									if (hasHoneywellReceiver) {
						    			FileLogger.getInstance().debug( "[i] TalteLorScanTestGUI() registering HoneywellScannerReceiver().");
						    			ContextCompat.registerReceiver(TalteLor.getAppContext(), honeywellReceiver, honeywellFilter, 2);
									}
									// With the Honeywell or external scanner active, the scanner
									// is set up again on every resume because onPause released it.
									if (TalteLor.isHoneywellActive() || TalteLor.isExternalScannerActive())
									{
								        TalteLor.initHoneywellScanner();
								        honeywellReader = TalteLor.getHoneywellReader();
									}
									if (honeywellReader != null) {
										try {
											FileLogger.getInstance().debug( "[i] TalteLorScanTestGUI().onResume() adding Honeywell Listener");
											if (TalteLor.isHoneywellActive() || TalteLor.isExternalScannerActive())
											{
												honeywellReader.addBarcodeListener(this);
									        	honeywellReader.addTriggerListener(this);
											}
											TalteLor.configureHoneywellReader(honeywellReader);
											if (TalteLor.isHoneywellScanner()) {
												// The reader is claimed after configuration; a
												// ScannerUnavailableException here is ignored,
												// leaving the screen without Honeywell scans.
												honeywellReader.claim();
											}
										}
										catch (ScannerUnavailableException g) {
										}
									}
								} else {
									// A DecodeManager is created only when none is held, with a
									// DecodeHandler bound to this activity, and is shared with
									// TalteLor.
									if (decodeManager == null) {
								    	decodeManager = new DecodeManager(this, new DecodeHandler(this));
								    	TalteLor.setDecodeManager(decodeManager);
									}
								}
							} else if (TalteLor.isPanasonicScanner()) {
								codeIdLabel = "Panasonic Code:";
								// Binding happens once; the Seldatec connection then calls
								// onConnected, which enables the reader with panaReceiver as its
								// listener.
								if (!Seldatec.isBound()) {
									// Creates the PanaScanListener which listens for the scan. 
							    	FileLogger.getInstance().debug( "[i] TalteLorScanTestGUI().onResume() instantiating panaScannerReceiver instance.");
								    panaReceiver = new PanaScanListener();
									Seldatec.bind(getApplicationContext(),	this);
								}
			            	} else if (TalteLor.isGetacScanner()) {
			            		FileLogger.getInstance().debug( "[i] TalteLorScanTestGUI().onResume() registering GetacScannerReceiver.");
								ContextCompat.registerReceiver(TalteLor.getAppContext(), getacReceiver, getacFilter, 2);				            	
			                    Intent int1 = new Intent("com.getac.lib.honeywellbarcode.ACTION_SET_REPORT_MODE");
							    int1.putExtra("com.getac.lib.honeywellbarcode.EXTRA_REPORT_MODE", "1");
					            sendBroadcast(int1);
							} else if (TalteLor.isBarCodeManagerReady()) {
			            		FileLogger.getInstance().debug( "[i] TalteLorScanTestGUI().onResume() registering AMGT500ScannerReceiver.");
								try
								{
									// AIM ID mode is set before the BarCodeManager is opened, so
									// GT500 data arrives with the "]" prefix GT500Listener splits
									// off.
									TalteLor.setAmgt500AimIdMode(barCodeManager);
				                    barCodeManager.open();
				                    barCodeManager.addListener(gt500Listener);
								} catch (Exception e) {
					            	FileLogger.getInstance().debug( "[e] TalteLorScanTestGUI().onResume() Registering AMGT500ScannerReceiver Exception: " + e);
								}				            	
				            } else if (TalteLor.isNewlandScanner()) {
								if (newlandApiMode) {
									FileLogger.getInstance().debug( "[i] TalteLorScanTestGUI().onResume() registering NewlandScannerReceiver.");
									ContextCompat.registerReceiver(TalteLor.getAppContext(), newlandReceiver, newlandFilter, 2);
								}
				            } else if (TalteLor.isWelviro()) {
				            	FileLogger.getInstance().debug( "[i] TalteLorScanTestGUI().onResume() registering WelviroScannerReceiver.");
				            	ContextCompat.registerReceiver(TalteLor.getAppContext(), welviroReceiver, welviroFilter, 2);
	                        } else if (TalteLor.isButtonActionSupported()) {
	                        	FileLogger.getInstance().debug( "[i] TalteLorScanTestGUI().onResume() connecting solvilioReader.");
                                // The reader is started with this activity as listener before its
                                // receivers are registered.
                                solvilioReader.start5(this);		    		
	    			            solvilioReader.registerReceivers();
                            } else if (TalteLor.isBluebird()) {
	                        	FileLogger.getInstance().debug( "[i] TalteLorScanTestGUI().onResume() registering BluebirdScannerReceiver.");
								ContextCompat.registerReceiver(TalteLor.getAppContext(), bluebirdReceiver, bluebirdFilter, 2);
                            } else if (TalteLor.isAmlEnabled()) {
                            	if (!wedgeMode)
                            	{
			            			FileLogger.getInstance().debug( "[i] TalteLorScanTestGUI().onResume() registering AMLReceiver.");
									ContextCompat.registerReceiver(TalteLor.getAppContext(),amlReceiver, amlFilter, 2);
                            	}
                            } else if (TalteLor.isM3MobileScanner()) {
			            		FileLogger.getInstance().debug( "[i] TalteLorScanTestGUI().onResume() registering M3MobileScannerReceiver.");
								ContextCompat.registerReceiver(TalteLor.getAppContext(), m3mobileReceiver, m3mobileFilter, 2);
                            } else if (TalteLor.isFendelinScanner()) {
			            		FileLogger.getInstance().debug( "[i] TalteLorScanTestGUI().onResume() adding Fendelin DataListener.");
                                if (fendelinManager != null)
                                {
        		            		if (fendelinListener != null)
        		            		{
        		            			fendelinManager.addDataListener(fendelinListener);
        		            		}
                                }
                            } else if (TalteLor.isUrovo()) {
			            		FileLogger.getInstance().debug( "[i] TalteLorScanTestGUI().onResume() registering UrovoScannerReceiver.");
								ContextCompat.registerReceiver(TalteLor.getAppContext(), urovoReceiver, urovoFilter, 2);
                            } else if (TalteLor.isSeuicScanner()) {
			            		FileLogger.getInstance().debug( "[i] TalteLorScanTestGUI().onResume() registering SeuicScannerReceiver.");
								ContextCompat.registerReceiver(TalteLor.getAppContext(), seuicReceiver, seuicFilter, 2);
                            } else if (TalteLor.isUnionTechScanner()) {
                            	if (!wedgeMode)
                            	{
			            			FileLogger.getInstance().debug( "[i] TalteLorScanTestGUI().onResume() registering UnnionTechScannerReceiver.");
									ContextCompat.registerReceiver(TalteLor.getAppContext(), unnionTechReceiver, unnionTechFilter, 2);
                            	}
							} else if (TalteLor.isLexiconScanner()) {
                            	// enable the intent listener
			            		FileLogger.getInstance().debug( "[i] TalteLorScanTestGUI().onResume() registering LexiconScannerReceiver.");
								ContextCompat.registerReceiver(TalteLor.getAppContext(), lexiconReceiver, lexiconFilter, 2);
                            } else if (TalteLor.isBroadcastEnabled()) {
                            	// enable the intent listener
			            		FileLogger.getInstance().debug( "[i] TalteLorScanTestGUI().onResume() registering CustomScannerReceiver.");
								ContextCompat.registerReceiver(TalteLor.getAppContext(), customReceiver, customFilter, 2);
                            } else if (TalteLor.isIpcScannerActive()) {
			            		// QWedge is configured through a broadcast bundle that turns on
			            		// the barcode service, intent output, active-app-only delivery and
			            		// the hardware trigger for this package, before the receiver is
			            		// registered.
			            		FileLogger.getInstance().debug( "[i] TalteLorScanTestGUI().onResume() configuring QWedge and registering IPCScannerReceiver.");
                            	// configure the QWEDGE				    			
								Bundle bundle = new Bundle();
								bundle.putString(TalteLor.packageNameExtra, getApplicationContext().getPackageName());
								bundle.putBoolean(TalteLor.ipcKeyEnableBarcodeService, true);
								bundle.putBoolean(TalteLor.ipcKeyEnableIntentOutput, true);
								bundle.putBoolean(TalteLor.ipcKeyEnableActiveAppOnly, true);
								bundle.putBoolean(TalteLor.ipcKeyEnableHardwareTrigger, true); 
								Intent int1 = new Intent();
								int1.setAction(TalteLor.qwedgeActionKey);
								int1.putExtra(TalteLor.qwedgeSetConfigKey, bundle);
						        getApplicationContext().sendBroadcast(int1);
								ContextCompat.registerReceiver(TalteLor.getAppContext(), ipcReceiver, ipcFilter, 2);				            	
                            } else if (TalteLor.isAveryDennisonEnabled()) {
				            	// The scanner is reconnected if needed, and the listener is only
				            	// added when the connection succeeds.
				            	if (averyDennisonHandle != null) {
				            		if (!averyDennisonHandle.isConnected()) {
										averyDennisonHandle.connect2();
				            		}
			                		if (averyDennisonHandle.isConnected()) {
					            		FileLogger.getInstance().debug( "[i] TalteLorScanTestGUI().onResume() Add AveryDennisonListener.");
										averyDennisonHandle.getDevice().getScanner().addListenerScan(averyListener);
			                		}
				            	}
                            }
			            }
			        }
		    	}
			}
			if (TalteLor.isBtScannerEnabled())
			{
				// This activity registers with the Bluetooth service while it is in front.
				BluetoothService.getInstance().registerScanTest(this);
			}
        	FileLogger.getInstance().debug( "[i] TalteLorScanTestGUI().onResume() registering serialGearsScannerReceiver.");
	        ContextCompat.registerReceiver(TalteLor.getAppContext(), serialGearsReceiver, serialGearsFilter, 2);
		} catch (Exception e) {
			FileLogger.getInstance().write( "[e] Exception in TalteLorScanTestGUI().onResume(): " + e);
		}
	}

	/**
	 * Honeywell failure events are accepted and ignored, so a failed read leaves the previous
	 * result on screen.
	 */
	@Override
	public void onFailureEvent(BarcodeFailureEvent arg0) {
	}

}
