package com.taltelor.client.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.inputmethodservice.KeyboardView;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;
import app.solvilio.AbstractReader;
import profiles.BarcodeListener;
import app.profiles.BarcodeReader2;
import app.settings.ClientConfiguration;
import app.settings.FileLogger;
import app.seldatec.SeldatecListener;
import com.honeywell.aidc.BarcodeReader;
import com.honeywell.decodemanager.DecodeManager;
import com.zennolor.seldatec.android.api.barcode.BarcodeData;
import com.welviro.barcode.lib.BarcodeManager;
import com.taltelor.client.TalteLor;

import device.sdk.ScanManager;

import java.lang.ref.WeakReference;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeoutException;

/**
 * This Activity receives key events, trigger events and barcode callbacks from several vendor
 * scanner APIs. Every scan path checks the same sound id and auto-rotate gates before it forwards
 * data to the host protocol.
 */
public class TalteLorClientSession extends Activity implements KeyboardView.OnKeyboardActionListener, SeldatecListener,
		BarcodeReader.BarcodeListener, BarcodeReader.TriggerListener, AbstractReader.ReaderListener, AbstractReader.ErrorListener {

	boolean active = true;
	
	/**
	 * Being static, this field outlives any single session Activity and is shared by all of them.
	 */
	private static AdPrinterConnector averyDennisonScanner = null;

	String lastScanData = "";
	DecodeManager decodeManager = null;
	TalteLorKeyData lastScanEvent;
	boolean keyHeld = false;

	char lastChar = (char) 0;
	boolean wedgePending = false;
	String lastScanData2 = "";
	/**
	 * This buffer collects wedge characters until the wedge timer fires and sends them as one
	 * barcode.
	 */
	StringBuffer scanBuffer = new StringBuffer();

	
	int decodeCodeId = 0;
	int tripleTapCount = 0;
	
	boolean ignoreNextKey = false;

	Timer keypressTimer;
	Timer wedgeTimer;
	Timer tripleTapTimer;
	
    final Handler mainHandler = new Handler();
    
    IntentFilter eltaLiaFilter;
    
    IntentFilter barcodeFilter;
    
	IntentFilter serialGearsFilter;
	
	IntentFilter ipcFilter;

	IntentFilter proGloveFilter;
	
	IntentFilter batteryFilter;
	
	SmartTeApiReceiver connectivityReceiver;
	
	IntentFilter customFilter;
	
    TalteLorClientSessionView client;
	
	SerialGearsScannerReceiver serialGearsReceiver;

	BroadcastReceiver genericReceiver;

    PanaScanListener barcodeHandler;

    BarcodeManager barcodeManager;
    ScanManager deviceScanManager;

    private class KeypressTimerTask extends TimerTask {

    	@Override
        public void run() {
    		try {
    			FileLogger.getInstance().log("[i] TimerListenerKeypress.run(): Timer Fired.");
    			// A fired Timer is cancelled so its thread can end. The caller must build a new
    			// Timer for the next key press, because a cancelled Timer cannot take more tasks.
    			keypressTimer.cancel();
//
//  Post the Runnable back to the original thread. The UI elements can only be updated back on the UI thread
//
            mainHandler.post(keypressRunnable);
    		} catch (Exception e) {
    			FileLogger.getInstance().error("[e] TimerListenerKeypress.run() Exception: " + e);
    		}
    	}
    }    
    
    private class WedgeTimerTask extends TimerTask {
    	
    	@Override
        public void run() {
    		try {
    			// The flag is cleared before anything is sent, so a key arriving while this task
    			// runs starts a new wedge sequence and is not added to the one being flushed.
    			wedgePending = false;
    			wedgeTimer.cancel();
    			// Only the first character of lastScanData2 selects the path, and an empty string
    			// throws here, so the send is skipped and only the log line is written. A leading
    			// '0' flushes the buffered wedge input as one barcode when it holds more than one
    			// character, and otherwise sends the last key alone.
    			if (lastScanData2.charAt(0) == '0') {
    				if (scanBuffer.length() > 1) {
    					processSendWedgeBarcode();
    				} else {
    					client.getProtocol().sendKeys(lastScanEvent.getKeyCodeString());
    				}
    				// Clearing lastChar means the next wedge character is not compared against one
    				// from the scan that has just been sent.
    				lastChar = (char) 0;
    			} else {
    				client.getProtocol().sendKeys(lastScanEvent.getKeyCodeString());
    			}
    		} catch (Exception e) {
    			FileLogger.getInstance().error("[e] TimerListenerWedge.run() Exception: " + e);    			
    		}
    	}
    }
    
    private class TripleTapTimerTask extends TimerTask {
    	
    	@Override
        public void run() {
    		try {
    			// Setting tripleTapTimer to null and tripleTapCount to zero lets the next tap
    			// start a fresh count. A tap that lands after this window never reaches three.
    			tripleTapTimer.cancel();
    			tripleTapTimer = null;
    			tripleTapCount  = 0;
    		} catch (Exception e) {
    			FileLogger.getInstance().error("[e] TimerListenerTripleTap.run() Exception: " + e);    			
    		}
    	}
    }
    
	private class PanaScanListener implements BarcodeListener {
		
		@Override
		public void onBarcodeRead(BarcodeReader2 barcodeReader, BarcodeData barcodeData) {
			FileLogger.getInstance().log("[i] TalteLorClientSession!HandlePanaScanner.onRead() processing scan event.");
			String barcodeText = barcodeData.b();
			String barcodeAimId = barcodeData.a();
			String hexBarcodeId = "00";
			
			// An unknown AIM id, or a null from the lookup, throws and is swallowed, so the
			// symbology stays "00" and the scan is still sent.
			try {
				Integer barcodeId = BarcodeSymbologyName.codeForName(barcodeAimId);
				// The code is sent as two upper-case hex digits, so 5 becomes "05" and 26 becomes
				// "1A". A code of 256 or more gives three digits and is passed through unpadded.
				hexBarcodeId = (Integer.toHexString(barcodeId)).toUpperCase(Locale.US);
				if (hexBarcodeId.length() == 1)
					hexBarcodeId = "0" + hexBarcodeId;
			} catch (Exception e) {
			}

			// Scans go on to the host only for scan sound ids 1, 4 and 11. For any other id the
			// scan is dropped without an error signal or a toast.
			if (TalteLor.getScanSoundId() == 1 || TalteLor.getScanSoundId() == 4 || TalteLor.getScanSoundId() == 11) {
				// When isAutoRotate() is false the scanner counts as disabled. The host then gets
				// error signal 3 and the user sees a toast, and the scan data goes nowhere.
				if (TalteLor.isAutoRotate()) {
//
//	Check for a command that should be processed locally
//
					if (processScan2Command(barcodeText) == false) {
						FileLogger.getInstance().log("[i] TalteLorClientSession!HandlePanaScanner.onRead() calling eSP_Scan_Event(" + hexBarcodeId + ", " + barcodeText + ").");
						client.getProtocol().scanEvent(hexBarcodeId, barcodeText);
					}
				} else {
					FileLogger.getInstance().log("[i] TalteLorClientSession!HandlePanaScanner.onRead() Scanner Engine is disabled.");
					client.getProtocol().signalError(3);
					TalteLor.showToast(TalteLor.getActivity(), "Scanner is disabled", Toast.LENGTH_SHORT);
				}
			}
		}		
	}
	
//
//	Lexicon scanner broadcast API
//	
	public class LexiconScannerReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			
			try {
				// getAction() may be null, and the NullPointerException that follows is caught
				// below and only logged.
				if (intent.getAction().equals("com.hht.scanwedge")) {
					String scanData = intent.getExtras().getString("com.hht.datawedge.data_string");
					
					if (scanData != null && scanData.length() > 0) {
						
						int barcodeTypeCode = intent.getExtras().getInt("com.hht.datawedge.label_type");
						
						String hexBarcodeId = "00";
						try {
							Integer barcodeId = BarcodeSymbologyById2.alternateCodeFor(barcodeTypeCode);
							hexBarcodeId = (Integer.toHexString(barcodeId)).toUpperCase(Locale.US);
						} catch (Exception e) {
							
						}
						
						if (hexBarcodeId.length() == 1)
							hexBarcodeId = "0" + hexBarcodeId;
						
//
//					RANDOM WEIGHT Processing
//						
						scanData = TalteLor.processRandomWeightBarcode(hexBarcodeId, scanData);
						
						if (TalteLor.getScanSoundId() == 1 || TalteLor.getScanSoundId() == 4 || TalteLor.getScanSoundId() == 11) {
							if (TalteLor.isAutoRotate()) {
//
//	Check for a command that should be processed locally
//		
								if (processScan2Command(scanData) == false) {
									FileLogger.getInstance().log("[i] TalteLorClientSession!HandleLexiconScanner.onReceive() calling eSP_Scan_Event(" + hexBarcodeId + ", " + scanData + ").");
									client.getProtocol().scanEvent(hexBarcodeId, scanData);
								}
							} else {
								FileLogger.getInstance().log("[i] TalteLorClientSession!HandleLexiconScanner.onReceive() Scanner Engine is disabled.");
								client.getProtocol().signalError(3);
								TalteLor.showToast((Activity) context, "Scanner is disabled", Toast.LENGTH_SHORT);
							}
						}
					}
				}
			} catch (Exception e) {
				FileLogger.getInstance().error("[e] TalteLorClientSession!HandleLexiconScanner.onReceive() Exception: " + e);
			}
		} 
	}

//
//	Custom Scanner API
//	
	public class CustomScannerReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			
			try {
				String action = intent.getAction();
				
				// Two broadcasts share this receiver. The barcodeservice broadcast packs type and
				// data into one string. The shmaker broadcast carries them as separate extras.
				if (action.equals("com.barcodeservice.broadcast.string") || action.equals("shmaker.android.intent.action.SCANER_DECODE_DATA")) {
					boolean bullXStingerHandler = false;
					if (action.equals("shmaker.android.intent.action.SCANER_DECODE_DATA"))
						bullXStingerHandler = true;
										
					String scanData	= "";
					String scanType = "";
					
					if (!bullXStingerHandler) {
						scanData = intent.getExtras().getString("barcodedata");
						
						if (scanData != null && scanData.length() > 0) {
//
//	Split the barcode type and the barcode data out of the broadcast string
//
							scanType = TalteLor.decodeCustomBarcode(0, false, scanData);
							scanData = TalteLor.decodeCustomBarcode(1, false, scanData);
						}
					} else {
						Bundle bundle = intent.getExtras(); 
						if (bundle != null) {  
				            scanData = bundle.getString("extra_decode_data");
				            scanType = bundle.getString("extra_decode_type");
						}
					}
					
					if (scanData != null && scanData.length() > 0) {
						
						String hexBarcodeId = "00";
						// With no type, the symbology stays "00". Unlike the other receivers, a
						// failing findCode here is not caught locally and ends the whole receive,
						// so the scan is lost.
						if (scanType != null && scanType.length() > 0)
							hexBarcodeId = (Integer.toHexString(ScanSymbology.findCode(scanType))).toUpperCase(Locale.US);
						
						if (hexBarcodeId.length() == 1)
							hexBarcodeId = "0" + hexBarcodeId;
						
//
//					RANDOM WEIGHT Processing
//						
						scanData = TalteLor.processRandomWeightBarcode(hexBarcodeId, scanData);

						if (TalteLor.getScanSoundId() == 1 || TalteLor.getScanSoundId() == 4 || TalteLor.getScanSoundId() == 11) {
							if (TalteLor.isAutoRotate()) {
//
//	Check for a command that should be processed locally
//		
								if (processScan2Command(scanData) == false) {
									FileLogger.getInstance().log("[i] TalteLorClientSession!HandleCustomScanner.onReceive() calling eSP_Scan_Event(" + hexBarcodeId + ", " + scanData + ").");
									client.getProtocol().scanEvent(hexBarcodeId, scanData);
								}
							} else {
								FileLogger.getInstance().log("[i] TalteLorClientSession!HandleCustomScanner.onReceive() Scanner Engine is disabled.");
								client.getProtocol().signalError(3);
								TalteLor.showToast((Activity) context, "Scanner is disabled", Toast.LENGTH_SHORT);
							}
						}
					}
				}
			} catch (Exception e) {
				FileLogger.getInstance().error("[e] TalteLorClientSession!HandleCustomScanner.onReceive() Exception: " + e);
			}
		} 
	}
	
//
//	UnionTech serial barcode port broadcast API
//	
	public class UnionTechScannerReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			
			FileLogger.getInstance().log("[d] TalteLorClientSession!HandleUnnionTechScanner.onReceive() is running...");

			try {
				if (intent.getAction().equals("com.android.serial.BARCODEPORT_RECEIVEDDATA_ACTION")) {
					String scanData = intent.getStringExtra("DATA");	
					
					if (scanData != null && scanData.length() > 0) {
						
						// Without a type, no random weight processing is done for this scanner.
						String hexBarcodeId = "00";	// The broadcast carries no barcode type
						
						if (TalteLor.getScanSoundId() == 1 || TalteLor.getScanSoundId() == 4 || TalteLor.getScanSoundId() == 11) {
							if (TalteLor.isAutoRotate()) {
//
//	Check for a command that should be processed locally
//		
								if (processScan2Command(scanData) == false) {
									FileLogger.getInstance().log("[i] TalteLorClientSession!HandleUnnionTechScanner.onReceive() calling eSP_Scan_Event(" + hexBarcodeId + ", " + scanData + ").");
									client.getProtocol().scanEvent(hexBarcodeId, scanData);
								}
							} else {
								FileLogger.getInstance().log("[i] TalteLorClientSession!HandleUnnionTechScanner.onReceive() Scanner Engine is disabled.");
								client.getProtocol().signalError(3);
								TalteLor.showToast((Activity) context, "Scanner is disabled", Toast.LENGTH_SHORT);
							}
						}
					}
				}
			} catch (Exception e) {
				FileLogger.getInstance().error("[e] TalteLorClientSession!HandleUnnionTechScanner.onReceive() Exception: " + e);
			}
		} 
	}

	
	public class SerialGearsScannerReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			
			try {
				if (intent.getAction().equals("com.restock.serialmagic.gears.action.SCAN")) {
					FileLogger.getInstance().log("[i] TalteLorClientSession!HandleSerialGearsScanner.onReceive() processing scan event.");
					String scanData = intent.getStringExtra("scan");
					
					// Only null is rejected here, so an empty scan string still reaches
					// processScan2Command and the host.
					if (scanData != null) {
						
						String hexBarcodeId = "00";	// The broadcast carries no barcode type
						
						if (TalteLor.getScanSoundId() == 1 || TalteLor.getScanSoundId() == 4 || TalteLor.getScanSoundId() == 11) {
							if (TalteLor.isAutoRotate()) {
//
//	Check for a command that should be processed locally
//		
								if (processScan2Command(scanData) == false) {
									FileLogger.getInstance().log("[i] TalteLorClientSession!HandleSerialGearsScanner.onReceive() calling eSP_Scan_Event(" + hexBarcodeId + ", " + scanData + ").");
									client.getProtocol().scanEvent(hexBarcodeId, scanData);
								}
							} else {
								FileLogger.getInstance().log("[i] TalteLorClientSession!HandleSerialGearsScanner.onReceive() Scanner Engine is disabled.");
								client.getProtocol().signalError(3);
								TalteLor.showToast((Activity) context, "Scanner is disabled", Toast.LENGTH_SHORT);
							}
						}
					}
				}
			} catch (Exception e) {
				FileLogger.getInstance().error("[e] TalteLorClientSession!HandleSerialGearsScanner.onReceive() Exception: " + e);
			}
		} 
	}
	
	public class UrovoScannerReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			
			try {
				FileLogger.getInstance().log("[d] TalteLorClientSession!HandleUrovoScanner.onReceive() is running...");
				
				if (intent.getAction().equals("android.intent.ACTION_DECODE_DATA")) {
				
					String scanData = intent.getStringExtra("barcode_string");
					
					if (scanData != null && scanData.length() > 0) {
						
						// A missing barcodeType extra reads as 0. The mapping uses the session
						// field decodeCodeId together with the type byte.
						byte barcodeType = intent.getByteExtra("barcodeType", (byte) 0);
						
						String hexBarcodeId = "00";
						
						try {
							int barcodeId = ScannerSymbology.typeFromDeviceCode(decodeCodeId, (char) barcodeType);
							hexBarcodeId = (Integer.toHexString(barcodeId)).toUpperCase(Locale.US);
							
							if (hexBarcodeId.length() == 1)
								hexBarcodeId = "0" + hexBarcodeId;
						} catch (Exception e) {
							
						}
//
//					RANDOM WEIGHT Processing
//						
						scanData = TalteLor.processRandomWeightBarcode(hexBarcodeId, scanData);

						if (TalteLor.getScanSoundId() == 1 || TalteLor.getScanSoundId() == 4 || TalteLor.getScanSoundId() == 11) {
							if (TalteLor.isAutoRotate()) {
//
//	Check for a command that should be processed locally
//		
								if (processScan2Command(scanData) == false) {
									FileLogger.getInstance().log("[i] TalteLorClientSession!HandleUrovoScanner.onReceive() calling eSP_Scan_Event(" + hexBarcodeId + ", " + scanData + ").");
									client.getProtocol().scanEvent(hexBarcodeId, scanData);
								}
							} else {
								FileLogger.getInstance().log("[i] TalteLorClientSession!HandleUrovoScanner.onReceive() Scanner Engine is disabled.");
								client.getProtocol().signalError(3);
								TalteLor.showToast(TalteLor.getActivity(), "Scanner is disabled", Toast.LENGTH_SHORT);
							}
						}
					}
				}
			} catch (Exception e) {
				FileLogger.getInstance().error("[e] TalteLorClientSession!HandleUrovoScanner.onReceive() Exception: " + e);
			}
		} 
	}
	
	private static class HoneywellScanHandler extends Handler {

        /**
         * A weak reference keeps a pending message from holding the Activity alive after it is
         * destroyed. A null from get() means the session is gone, and the scan is dropped.
         */
        private final WeakReference s;
//
//		  This extension is required for communications with Honeywell Hand-held scanners
//
		public HoneywellScanHandler(TalteLorClientSession scanClient) {
			s = new WeakReference(scanClient);
		}

		@Override
		public void handleMessage(Message msg) {
			
			try {
				TalteLorClientSession scanClient = (TalteLorClientSession) s.get();
				switch (msg.what) {
					// Message 4096 carries a decode result. The sound plays before the session
					// check, so it is heard even when the scan is then dropped.
					case 4096: {
						
						com.honeywell.decodemanager.barcode.DecodeResult decodeResult = (com.honeywell.decodemanager.barcode.DecodeResult) msg.obj;
						TalteLor.playSound(0);
						String decodeData = decodeResult.barcodeData;
						// This local decodeCodeId hides the session field of the same name. It
						// holds the code id character of this result only.
						char decodeCodeId = (char) decodeResult.codeId;
						String hexBarcodeId = "00";
						
						try {
							Integer barcodeId = BarcodeIdMapper.toBarcodeId(decodeCodeId);
							hexBarcodeId = (Integer.toHexString(barcodeId)).toUpperCase(Locale.US);
							
							if (hexBarcodeId.length() == 1)
								hexBarcodeId = "0" + hexBarcodeId;
						} catch (Exception e) {
							
						}

						if (scanClient != null) {
							if (TalteLor.getScanSoundId() == 1 || TalteLor.getScanSoundId() == 4 || TalteLor.getScanSoundId() == 11) {
								if (TalteLor.isAutoRotate()) {
//
//	Check for a command that should be processed locally
//		
									if (scanClient.processScan2Command(decodeData) == false) {
										FileLogger.getInstance().log("[i] TalteLorClientSession!HandleHoneywellScanner.handleMessage() calling eSP_Scan_Event(" + hexBarcodeId + ", " + decodeData + ").");
										scanClient.client.getProtocol().scanEvent(hexBarcodeId, decodeData);
									}
								} else {
									FileLogger.getInstance().log("[i] TalteLorClientSession!HandleHoneywellScanner.handleMessage() Scanner Engine is disabled.");
									scanClient.client.getProtocol().signalError(3);
									TalteLor.showToast(scanClient, "Scanner is disabled", Toast.LENGTH_SHORT);
								}
							}
						}
						break;
					}
					// Message 4097 reports a finished decode. If scanClient is null here, the
					// NullPointerException is swallowed, timeout stays 0 and no toast is shown.
					case 4097: {

						int timeout = 0;
						
						final ClientConfiguration config = ClientConfiguration.getInstance();
						
						int timeout2 = config.getScanTimeout();
						
						try {
							int timeout3 = scanClient.decodeManager.getLastDecodeTime();
							timeout = timeout3;
						} catch (Exception e) {
							
						}
//
//							Display alert of timeout if the last successful scan took more than the ScanTimeout variable set in the configuration file.
//
						if (timeout > timeout2) {
							Toast.makeText(TalteLor.getAppContext(), "Scanner Timed Out", Toast.LENGTH_SHORT).show();
							
						}
						break;
					}
					default: {
						super.handleMessage(msg);
					}
				}
			} catch (Exception e) {
				FileLogger.getInstance().error("[e] TalteLorClientSession!HandleHoneywellScanner.handleMessage() Exception: " + e);
			}
		}
	}

	private class EnablePanaReaderTask extends AsyncTask<BarcodeReader2, Void, Boolean> {
		private ProgressDialog progressDialog;
		private Activity activity;
		
		public EnablePanaReaderTask(Activity activity) {
			this.activity = activity;
		}
		
		@Override
		protected Boolean doInBackground(BarcodeReader2... readerArray) {
			try {
				// The reader gets 10000 ms, so a reader that has not answered within 10 seconds
				// returns FALSE. The progress dialog is still dismissed, because onPostExecute
				// does not look at the result.
				readerArray[0].setTimeout(10000L);
				readerArray[0].addListener(barcodeHandler);
				// The reader is registered globally only after the listener is attached, so any
				// code that picks it up already has scans routed to barcodeHandler.
				TalteLor.setBarcodeReader(readerArray[0]);
			} catch (TimeoutException e) {
				FileLogger.getInstance().error("[e] TalteLorScanTestGUI!EnablePanaReaderTask.doInBackground() TimeoutException: " + e);
				return Boolean.FALSE;
			}
			return Boolean.TRUE;
		}
		
		protected void dismissProgress(Boolean result) {
			progressDialog.dismiss();
		}
		
		@Override
		protected void onPreExecute() {
			progressDialog = new ProgressDialog(activity);
			// The dialog cannot be cancelled, so the user waits until the enable attempt has
			// either finished or timed out.
			progressDialog.setCancelable(false);
			progressDialog.setIndeterminate(true);
			progressDialog.setMessage("Enabling Barcode Scanner");
			progressDialog.show();
		}
		
		@Override
		protected void onPostExecute(Boolean result) {
			dismissProgress(result);
		}
	}
	
	@SuppressWarnings("deprecation")
	public static class SessionDialogFragment extends DialogFragment {

		/**
		 * The page number is kept in the fragment arguments, so the dialog is rebuilt with the
		 * same page after the fragment is recreated.
		 */
		public static SessionDialogFragment newInstance(int page) {
			SessionDialogFragment fragment = new SessionDialogFragment();

			Bundle args = new Bundle();
			args.putInt("id", page);
			fragment.setArguments(args);

			return fragment;
		}
		
		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			try {
				int id = getArguments().getInt("id");
				
				AlertDialog.Builder errorDialogBuilder;
				
				switch (id) {
					case 2: {
//
//	Session Ended
//
						errorDialogBuilder = new AlertDialog.Builder(getActivity());
						errorDialogBuilder.setTitle("SESSION ENDED");
						errorDialogBuilder.setIcon(TalteLor.getLauncherIcon());
						errorDialogBuilder.setInverseBackgroundForced(true);
						
						errorDialogBuilder.setMessage("Unable to Reconnect.");
			            errorDialogBuilder.setCancelable(false);
			            
						errorDialogBuilder.setNeutralButton("OK", new DialogInterface.OnClickListener() {
							// The session exits with code 1. It retries the connection only when
							// the AlwaysConnect setting is exactly "2".
							public void onClick(DialogInterface dialog, int which) {
								((TalteLorClientSession) getActivity()).client.setExitCode(1);
								((TalteLorClientSession) getActivity()).client.exitSession2(ClientConfiguration.getInstance().getAlwaysConnect().equals("2"), false);
							}
						});
						AlertDialog alert = errorDialogBuilder.create();
						
						((TalteLorClientSession) getActivity()).client.getProtocol().signalError(3);
						
						return alert;
					}	
//
//				Out of Range
//

					case 3: {
						errorDialogBuilder = new AlertDialog.Builder(getActivity());
						errorDialogBuilder.setTitle("[Out of Range]");
						errorDialogBuilder.setIcon(TalteLor.getLauncherIcon());
						errorDialogBuilder.setInverseBackgroundForced(true);
						
						errorDialogBuilder.setMessage("Unable to connect.");
			            errorDialogBuilder.setCancelable(false);
			            
						errorDialogBuilder.setNeutralButton("OK", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
//
//							Force the session to disconnect and not retry to connect...
//
								((TalteLorClientSession) getActivity()).client.setExitCode(1);
								((TalteLorClientSession) getActivity()).client.exitSession2(false, false);
							}
						});
						AlertDialog alert = errorDialogBuilder.create();
						
						((TalteLorClientSession) getActivity()).client.getProtocol().signalError(3);
						
						return alert;
					}
					// Pages 4 and 5 share one dialog and differ only in the IPv6 or any-IP
					// wording. Retry exits with a reconnect and Cancel exits without one.
					case 4:
					case 5: {
						errorDialogBuilder = new AlertDialog.Builder(getActivity());
						errorDialogBuilder.setTitle("Network Not Ready");
						errorDialogBuilder.setIcon(TalteLor.getLauncherIcon());
						errorDialogBuilder.setInverseBackgroundForced(true);
						
						if (id == 5)
							errorDialogBuilder.setMessage("Device has not acquired a valid IPv6 address.");
						else
							errorDialogBuilder.setMessage("Device has not acquired any valid IP address.");
						
						errorDialogBuilder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								((TalteLorClientSession) getActivity()).client.setExitCode(1);
								((TalteLorClientSession) getActivity()).client.exitSession2(true, false);
							}
						});
						errorDialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
//
//							Force the session to disconnect and not retry to connect...
//
								((TalteLorClientSession) getActivity()).client.setExitCode(1);
								((TalteLorClientSession) getActivity()).client.exitSession2(false, false);
							}
						});
						
						AlertDialog alert = errorDialogBuilder.create();
						// Touching outside does not dismiss the dialog, so the user has to choose
						// Retry or Cancel.
						alert.setCanceledOnTouchOutside(false);
						
						((TalteLorClientSession) getActivity()).client.getProtocol().signalError(3);
						
						return alert;
					}
				}
			} catch (Exception e) {
				FileLogger.getInstance().error("[e] Exception in TalteLorClientSession.onCreateDialog(): " + e);
				// Any failure while the dialog is built is shown to the user as an error dialog
				// instead of being thrown to the fragment manager.
				AlertDialog.Builder errorDialogBuilder = new AlertDialog.Builder(getActivity());
				errorDialogBuilder.setTitle("Exception in TalteLorClientSession.onCreateDialog()");
				errorDialogBuilder.setIcon(TalteLor.getLauncherIcon());
				errorDialogBuilder.setMessage(e.toString());
				AlertDialog alert = errorDialogBuilder.create();
				
				return alert;
			}
			// A page id other than 2 to 5 returns null, so the fragment shows no dialog.
			return null;
		}
	}

}
