package com.taltelor.client;

import android.app.Activity;
import android.app.Application;
import android.barcode.BarCodeManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.Toast;

import avd.api.core.exceptions.ApiScannerException;
import com.honeywell.aidc.AidcManager;
import com.honeywell.aidc.BarcodeReader;
import com.honeywell.decodemanager.DecodeManager;
import com.fendelin.autoid.sdk.scan.ScanManager;
import com.welviro.barcode.lib.BarcodeManager;
import com.taltelor.client.android.AdPrinterConnector;
import com.taltelor.client.android.ScannerController;
import com.taltelor.client.android.ScannerSettings;
import com.taltelor.client.android.TalteLorClientSessionView;
import com.taltelor.client.android.ZBarScannerActivity;
import app.barcode.BcrConnection;
import app.eltalia.ReaderManager;
import app.solvilio.AbstractReader;
import settings.ApplicationSettings;
import app.settings.FileLogger;
import app.settings.ReliableClientSocket;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

/**
 * Application class - handles core functionality that is not tied to a specific
 * Activity, such as the UI Speech (TextToSpeech) engine settings.
 * 
 * Also handles various device hardware scanner integrations (if present).
 */
public class TalteLor extends Application implements SoundPool.OnLoadCompleteListener {

	public static String deviceName = "SLANDROID";
	public static String buildNumber = "";
	
	public static String hardwareButtonKey = "enableHardwareButtonTrigger";
	public static String softScanTriggerKey = "com.ipc.qwedge.api.SOFT_SCAN_TRIGGER";
	public static String startScanningKey = "START_SCANNING";
	public static String packageNameExtra = "packageName";
	public static String qwedgeSetConfigKey = "com.ipc.qwedge.api.SET_CONFIG";
	public static String qwedgeActionKey = "com.ipc.qwedge.api.ACTION";
	public static String qwedgePackageKey = "com.ipc.qwedge.api.PACKAGE_NAME";
	public static String barcodeTypeIntentKey = "com.ipc.qwedge.intent.barcodeType";
	
	private static boolean broadcastEnabled 		= false;
	private static boolean defaultTriggerOn			= true;
	private static boolean hidEnabled 				= false;
	private static boolean intentEnabled 			= false;
	private static boolean intermecEnabled 			= false;
	private static boolean exitRequested			= false;
	private static boolean motorolaScannerActive 	= false;
	private static boolean honeywellScannerActive 	= false;
	private static boolean externalScannerActive 	= false;
	private static boolean evolveInstalled 			= false;
	private static boolean ipcScannerActive 		= false;
	private static boolean amlScannerActive 		= false;
	private static boolean customScannerActive 		= false;
	private static boolean activityAvailable 		= false;
	
	private static boolean ccsActive 				= false;
	private static boolean autoConnect 				= false;
	private static boolean datawedgeEnabled 		= false;
	private static boolean dataWedgeV2Enabled 		= false;
	
	private static boolean cameraEnabled 			= false;
	private static boolean cameraFlashEnabled 		= false;
	private static boolean isUrovo				 	= false;
	private static boolean isCasio              	= false;
	private static boolean isDt40                   = false;
	private static boolean isL10                    = false;
	private static boolean isBluebird               = false;
	private static boolean isMc34                   = false;
	private static boolean isXm75                   = false;
	private static boolean isVc8300                 = false;
	private static boolean isWt6300                 = false;
	private static boolean isRt1001                 = false;
	private static boolean isMc2200                 = false;
	private static boolean isDt50                   = false;
	private static boolean isWs50                   = false;
	private static boolean isRk25                   = false;
	private static boolean isXt100                  = false;
	private static boolean isJanXt1                 = false;
	private static boolean isMc2700                 = false;
	private static boolean isElo 					= false;
	private static boolean isDtx400                 = false;
	private static boolean isMc92					= false;
	private static boolean isTc20                   = false;
	private static boolean isP8100                   = false;
	private static boolean isWt6400					= false;
	
	private static boolean btPrinterEnabled 		= false;
	
	private static String intentControlMode 		= "";
	
	private static BarCodeManager barCodeManager 	= null;
	
	private static int lastResult;

	public static AdPrinterConnector averyDennisonScanner = null;
	
    public static int beepCount 					= 0;
    public static int beepCount2 					= 0;
    
    public static String defaultPin 				= "000000";
    public static String defaultCode 				= "000000";

	private static Vector activityList 				= null;
	private static ReliableClientSocket deviceSession = null;
	private static TalteLorClientSessionView client = null;
	
	private static char averyBuildMarker 			= 'S';
	static String deviceModel 						= "";
    static String deviceName2 						= "";
	
	private static boolean clientReady 				= false;
	private static boolean ccsEnabled 				= false;
	private static boolean eltaLiaEnabled 		= false;
	private static boolean hardwareBarcodeOn 		= false;
	private static boolean barcodeServiceEnabled 	= false;
	private static boolean camScanEnabled 			= false;

	private static boolean locked					= false;
	private static boolean flashOn2					= false;

	private static boolean hapticEnabled 			= false;
	private static boolean decoderEnabled 			= false;
	private static boolean hapticFlag 				= false;

	private static boolean dataWedgeActive 			= false;
	
	private static boolean dataWedgeAvailable 		= false;
	private static boolean honeywellActive 			= false;

	private static boolean eltaLiaScan 			= false;
	private static boolean eltaLiaActive 			= false;
	private static boolean fendelinScanner 			= false;
	private static boolean scanCfgSupported 		= false;
	private static boolean deviceSdkScanner 		= false;
	private static boolean cameraOn 				= false;
	private static boolean flashOn 					= false;
	private static boolean debugMode2				= false;
	private static boolean accuFlag					= false;
	private static boolean pendingMessages          = false;
	private static boolean busyFlag                 = false;
	private static boolean isRfidSupported          = false;
	private static boolean pendingScan              = false;
	private static boolean buttonActionSupported    = false;
	private static boolean beepPending2             = false;
	private static boolean broadcastMode            = false;

	public static boolean accuSpeechOn 				= false;
	
	private static float scanVolume 				= 1.0f;
	private static float beepVolume 				= 1.4f;
	
	private static int scanMode 					= 0;
	private static int scanDelay 					= 0;
	
	private static int scanTimeout 					= 0;
	private static int scanTimeMs 					= 0;
	private static int scanLimit 					= 100;
	private static int eda61Mode 					= 0;
	
	private static String evolveVersion 			= "";
	private static String lastBarcode 				= "";

	private static TextToSpeech textToSpeech 				= null;
	
	private static BarcodeManager welviroManager 		= null;
	private static ScanManager fendelinScanManager 			= null;
	private static AidcManager aidcManager 					= null;
	private static BcrConnection scanService 				= null;
	private static BarcodeReader honeywellReader 			= null;
	private static boolean barcodeReaderPresent 			= false;
	private static AbstractReader keyboardManager 			= null;
	private static ReaderManager eltaLiaManager 			= null;
	private static DecodeManager decodeManager 				= null;
	private static device.sdk.ScanManager sdkScanManager 	= null;

	private static Context appContext 						= null;
	private static Activity currentActivity 				= null;
	private static AudioManager audioManager 				= null;
	private static boolean controlActive 					= false;
	private static boolean autoRotate 						= true;

	/**
	 * Enables or disables the hardware scanner (or its trigger) through the scanner
	 * integration of the current device.
	 * @param state true to enable, false to disable
	 */
	public static void setScannerEnabled(boolean state) {
		// A scan engine mode of 0 leaves every scanner integration untouched, so neither the
		// stored enabled state nor any device receives the change.
		if (ApplicationSettings.getInstance().getScanEngineMode() == 0)
			return;
		
		// The enabled state is stored in autoRotate, which isAutoRotate and the scanNewland,
		// scanSeuic, scanUrovo and scanZBar checks read; it is stored before the device calls so
		// it holds even if one of them throws.
		autoRotate = state;
		try {
			// Only the first matching integration in this chain is used, so the order of the
			// checks decides which one wins on a device that reports more than one.
			if (isDataWedgeActive()) {
	        	Intent i = new Intent();
	    		String cmd = "ENABLE_PLUGIN";
	        	// The DataWedge command defaults to enabling the plugin and is switched only when
	        	// the stored state is off.
	        	if (!autoRotate) {
	   				cmd = "DISABLE_PLUGIN";
	   			}
	        	// With DataWedge active but without plugin control, this branch sends nothing, and
	        	// later branches are not tried.
	        	if (isDataWedgePluginControl()) {
	    			i.setAction("com.symbol.datawedge.api.ACTION_SCANNERINPUTPLUGIN");
					i.putExtra("com.symbol.datawedge.api.EXTRA_PARAMETER", cmd);
					getAppContext().sendBroadcast(i);
	        	}
			}
			else if (isHoneywell() && isHoneywellReaderReady() && honeywellReader != null) {
				// A manual or external trigger mode leaves the trigger property as it is, so this
				// call does not change the trigger on those devices.
				if (isHoneywellManualTrigger() || isHoneywellExternalTrigger())
					return;
		        String controlMode = intentControlMode;
		        if (autoRotate) {
		        	// An empty intentControlMode falls back to "autoControl"; a non-empty one is
		        	// kept as the mode for enabling.
		        	if (controlMode.length() == 0)
		        		controlMode = "autoControl";
		        }
		        else {
		        	controlMode = "disable";
		        }
		        // The property is written only when it differs from the current value, which skips
		        // a redundant set on the reader.
		        if (!controlMode.equals(honeywellReader.getStringProperty("TRIG_CONTROL_MODE")))
		        	honeywellReader.setProperty("TRIG_CONTROL_MODE", controlMode);
			}
			else if (isIpcDevice()) {
				Bundle settings = new Bundle();
				settings.putString(packageNameExtra, getAppContext().getPackageName());
		    	settings.putBoolean(hardwareButtonKey, autoRotate);
		    	Intent i = new Intent();
		    	i.setAction(qwedgeActionKey);
		    	i.putExtra(qwedgeSetConfigKey, settings);
		    	// This broadcast goes through currentActivity rather than the application context,
		    	// so it throws when no activity is current; the outer catch logs that failure.
		    	TalteLor.currentActivity.sendBroadcast(i);
			}
			else if (isBarcodeNotifyDevice()) {
		    	// The notify broadcast is ordered, so receivers get it one at a time in priority
		    	// order.
		    	Intent iBarcode = autoRotate ? new Intent("android.intent.action.BARCODE_ENABLE_NOTIFY") : new Intent("android.intent.action.BARCODE_DISABLE_NOTIFY");
			    getAppContext().sendOrderedBroadcast(iBarcode, null);
			}
            else if (isEltaLiaActive()) {
                if (eltaLiaManager != null) {
                	eltaLiaManager.setScannerEnabled(state);
                }
            }
			else if (isDeviceSdkScanner()) {
				if (sdkScanManager != null) {
					// The SDK trigger flag is 1 for enabled and 0 for disabled; it is written only
					// when it differs from the value the manager reports.
					int flag = (autoRotate ? 1 : 0);
					if (flag != sdkScanManager.aDecodeGetTriggerEnable()) {
						sdkScanManager.aDecodeSetTriggerEnable(flag);
					}
				}
			}
			else if (isUnitech()) {
				Bundle bundle = new Bundle();
				Intent intent = new Intent();
				// The "close" extra is set to true for both the start and the close action.
				bundle.putBoolean("close", true);
				if (state) {
					intent.setAction("unitech.scanservice.start").putExtras(bundle);
				}
				else {
					intent.setAction("unitech.scanservice.close").putExtras(bundle);
				}
				getAppContext().sendBroadcast(intent);
			}
            else if (isBarCodeManagerDevice()) {
                if (barCodeManager != null) {
                	if (state) {
                		barCodeManager.enablePower(true);
                	} 
                	else {
                		barCodeManager.enablePower(false);
                	}
                }
            }
    		else if (isScanCfgSupported()) {
                Intent intent = new Intent("ACTION_BAR_SCANCFG");
                if (state) {
                    intent.putExtra("EXTRA_SCAN_POWER", 1);
                }
                else {
                    intent.putExtra("EXTRA_SCAN_POWER", 0);
                }	
                getAppContext().sendBroadcast(intent);
            }
            else if (isWelviro()) {
                // welviroManager is not checked for null here, so a null manager throws and is
                // logged by the outer catch.
                if (welviroManager.hasBarcodeReader()) {
                	if (state) {
                		welviroManager.enableBarcodeReader(getAppContext());
                	}
                	else {
                		welviroManager.disableBarcodeReader(getAppContext());
                	}
                }
            }
            else if (isButtonActionSupported()) {
            	if (keyboardManager != null) {
            		if (state) {
            			// The command sets button action 2 to 1 to enable and to 0 to disable.
            			keyboardManager.getConnection().sendCommand("SET BUTTON.ACTION 2 1");
            		}
            		else {
            			keyboardManager.getConnection().sendCommand("SET BUTTON.ACTION 2 0");
            		}
            	}
            }
            else if (isScannerControllerDevice()) {
            	// A new ScannerController is created on every call, and the scan service is
            	// started after the flag is set for both states.
            	ScannerController scanner = new ScannerController(); 
            	if (state) {
            		scanner.setEnabled(true);
            	}
            	else {
            		scanner.setEnabled(false);
            	}
            	scanner.startScanService();
            }
            else if (isIntermecEnabled()) {
            	ScannerSettings.setKeyPressEnabled(state);
            }
            else if (isFendelinScanner()) {
            	if (fendelinScanManager != null) {
            		if (state) {
            			fendelinScanManager.unlockScanner();
            		}
            		else {
            			fendelinScanManager.lockScanner();
            		}
            	}
            }
            else if (isUrovoDevice()) {
            	// When the Urovo scan manager is disabled, no trigger lock change is made.
            	if (!isUrovoScanManagerDisabled()) {
	                android.device.ScanManager manager = new android.device.ScanManager();
	                if (state) {
	                    manager.unlockTrigger();
	                }
	                else {
	                    manager.lockTrigger();	
	                }
            	}
            }
            else if (isBroadcastEnabled()) {
                // With broadcast enabled but no barcode service available, nothing is sent and
                // later branches are not tried.
                if (isBarcodeServiceAvailable()) {
                	Intent i = new Intent();
                	if (state) {
                		i.setAction("com.barcodeservice.on");
                	}
                	else {
                		i.setAction("com.barcodeservice.off");	
                	}
                	getAppContext().sendBroadcast(i);
                }
            }
            else if (isBarcodeServiceEnabled()) {
            	Intent i = new Intent();
            	// FLAG_INCLUDE_STOPPED_PACKAGES lets the broadcast reach a scan wedge app that has
            	// never been started or was force stopped.
            	i.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);    
            	i.setAction("com.hht.scanwedge.CTRL");
            	i.putExtra("CTRL", state ? "ENABLE_TRIGGER" : "DISABLE_TRIGGER");
                i.addFlags(16777216);
            	getAppContext().sendBroadcast(i);
            }
			else if (isAverySupported()) {
				AdPrinterConnector scanner = averyDennisonScanner;
		        if (scanner != null) {
		        	// One reconnect is tried when the connector is not connected; the scan change
		        	// is made only if that leaves it connected.
		        	if (!scanner.isConnected()) {
		        		averyDennisonScanner.connect2();
		        	}
		        	if (averyDennisonScanner.isConnected()) {
		        		try {
		    				averyDennisonScanner.getDevice().getScanner().enableScan(autoRotate);
		    			} 
		        		catch (ApiScannerException ase) {
		        			FileLogger.getInstance().write("[e] Exception in TalteLor.setScannerEnabled: "+ase.getMessage());
		    			}
		        	}
		        }
			}
			else if (isAndroidScannerDevice()) {
				Intent iScanner = new Intent("com.android.scanner.ENABLED");
				if (state) {
					iScanner.putExtra("enabled", true);
				}
				else {
					iScanner.putExtra("enabled", false);
				}	
				getAppContext().sendBroadcast(iScanner);
			}
		}
		catch (Exception e) {
			FileLogger.getInstance().write("[e] TalteLor Exception in TalteLor.setScannerEnabled(): "+e);
		}
    }
	
	/**
	 * Triggers a scan on a Newland device, unless the scanner is disabled.
	 * @param activity the activity that sends the scan broadcast
	 */
	public static void scanNewland(Activity activity) {
		// A scan is sent only when the stored enabled state is on and the scan engine mode is
		// exactly 1; either check failing plays sound 3 and shows the same disabled message.
		try {
			if (isAutoRotate()) {
				// make sure it's not disabled per config too
				if (ApplicationSettings.getInstance().getScanEngineMode() != 1) {
					FileLogger.getInstance().debug("[i] TalteLor.doBarcodeScanNewland() Scan Engine is disabled.");
					TalteLor.playSound(3);
					TalteLor.showToast(activity, "Scanner is disabled", Toast.LENGTH_SHORT);
					return;
				}
				Intent i = new Intent("nlscan.action.SCANNER_TRIG");
				activity.sendBroadcast(i);
			}
			else {
				FileLogger.getInstance().debug("[i] TalteLor.doBarcodeScanNewland() Scan Engine is disabled.");
				TalteLor.playSound(3);
				TalteLor.showToast(activity, "Scanner is disabled", Toast.LENGTH_SHORT);
			}
		}
		catch (Exception e) {
			Toast.makeText(getAppContext(), "Scan Failed: " + e, Toast.LENGTH_SHORT).show();
			FileLogger.getInstance().write("[e] Exception in TalteLor.doBarcodeScanNewland(): " +e);
		}
	}
	
	public static boolean isOneShotActive() {
		return isBluebird;
	}
	
	public static boolean isScanCfgEnabled() {
		return isXm75;
	}
	
	public static boolean isFendelinEnabled() {
		return isMc34;
	}
	
	/**
	 * Records the one-shot scan state and, when it is set, enables the scanner.
	 * @param state the one-shot state
	 */
	public static void setScannerOneShot(boolean state) {
		// As with setScannerEnabled, a scan engine mode of 0 leaves both the stored state and the
		// device unchanged.
		if (ApplicationSettings.getInstance().getScanEngineMode() == 0)
			return;
		
		motorolaScannerActive = state;
		// Only a true state changes the scanner; false is just recorded.
		if (state) {			
			try {
				// The stored enabled state is forced on before enabling, which matches what
				// setScannerEnabled(true) would store.
				autoRotate = true;
				// These integrations go through setScannerEnabled so their enable logic stays in
				// one place; the branches below repeat only the enable half for the others.
				if (isDataWedgeActive() || isAverySupported() || isHoneywell() || isDeviceSdkScanner() || isFendelinScanner() ||
				    isUrovoDevice() || isBroadcastEnabled() || isBarcodeServiceEnabled() ||
				    isEltaLiaActive()) {
					setScannerEnabled(true);
				}
				else if (isBarcodeNotifyDevice()) {
					Intent iBarcode = new Intent("android.intent.action.BARCODE_ENABLE_NOTIFY");
					getAppContext().sendOrderedBroadcast(iBarcode, null);
				}
                else if (isUnitech()) {
					Bundle bundle = new Bundle();
					Intent intent = new Intent();
					bundle.putBoolean("close", true);
					intent.setAction("unitech.scanservice.start").putExtras(bundle);
					getAppContext().sendBroadcast(intent);
				}
                else if (isBarCodeManagerDevice()) {
                    if (barCodeManager != null) {
                    	barCodeManager.enablePower(true);
                    }
                }
                else if (isScanCfgSupported()) {
                    Intent intent = new Intent("ACTION_BAR_SCANCFG");
                    intent.putExtra("EXTRA_SCAN_POWER", 1);
                    getAppContext().sendBroadcast(intent);
                }
			}
			catch (Exception e) {
				FileLogger.getInstance().write("[e] TalteLor Exception in TalteLor.setScannerOneShot(): "+e);
			}
		}
    }
	
	/**
	 * Triggers a scan on a Seuic device, unless the scanner is disabled.
	 * @param activity the activity that sends the scan broadcast
	 */
	public static void scanSeuic(Activity activity) {
		try {
			if (isAutoRotate()) {
				// make sure it's not disabled per config too
				if (ApplicationSettings.getInstance().getScanEngineMode() != 1) {
					FileLogger.getInstance().debug("[i] TalteLor.doBarcodeSeuic() Scan Engine is disabled.");
					TalteLor.playSound(3);
					TalteLor.showToast(activity, "Scanner is disabled", Toast.LENGTH_SHORT);
					return;
				}
				Intent i = new Intent("com.scan.onStartScan");
				activity.sendBroadcast(i);
			}
			else {
				FileLogger.getInstance().debug("[i] TalteLor.doBarcodeSeuic() Scan Engine is disabled.");
				TalteLor.playSound(3);
				TalteLor.showToast(activity, "Scanner is disabled", Toast.LENGTH_SHORT);
			}
		}
		catch (Exception e) {
			Toast.makeText(getAppContext(), "Scan Failed: " + e, Toast.LENGTH_SHORT).show();
			FileLogger.getInstance().write("[e] Exception in TalteLor.doBarcodeSeuic(): " +e);
		}
	}
	
	public static void setScanRequest(int d3) {
	    lastResult = d3;
	}
	
	/**
	 * Starts a decode on a Urovo device, unless the scanner is disabled.
	 * @param activity the activity used for the disabled message
	 */
	public static void scanUrovo(Activity activity) {
		// When the Urovo scan manager is disabled, this returns with no message or sound, unlike
		// the disabled checks below.
		if (isUrovoScanManagerDisabled()) return;
		
		try {
			if (isAutoRotate()) {
				// make sure it's not disabled per config too
				if (ApplicationSettings.getInstance().getScanEngineMode() != 1) {
					FileLogger.getInstance().debug("[i] TalteLor.doBarcodeScanUrovo() Scan Engine is disabled.");
					TalteLor.playSound(3);
					TalteLor.showToast(activity, "Scanner is disabled", Toast.LENGTH_SHORT);
					return;
				}
				
				// A new Urovo ScanManager is created for each decode request.
				android.device.ScanManager mScanManager = new android.device.ScanManager();
				mScanManager.startDecode();
			}
			else {
				FileLogger.getInstance().debug("[i] TalteLor.doBarcodeScanUrovo() Scan Engine is disabled.");
				TalteLor.playSound(3);
				TalteLor.showToast(activity, "Scanner is disabled", Toast.LENGTH_SHORT);
			}
		}
		catch (Exception e) {
			Toast.makeText(getAppContext(), "Scan Failed: " + e, Toast.LENGTH_SHORT).show();
			FileLogger.getInstance().write("[e] Exception in TalteLor.doBarcodeScanUrovo(): " +e);
		}
	}

	public static boolean isDecoderEnabled() {
		return decoderEnabled;
	}
	
	public static boolean isDecodeEnabled() {
		return dataWedgeAvailable;
	}
	
	public static boolean isSymbolEnabled() {
		return honeywellActive;
	}
	
	public static boolean isTc20Enabled() {
		return isTc20;
	}
	
	public static boolean isDeviceSdkScanner() {
		return deviceSdkScanner;
	}
	
	public static boolean isRfEnabled() {
		return isWt6300;
	}
	
	public static void setScanListener(ReliableClientSocket slt) {
		deviceSession = slt;
	}

	/**
	 * Starts the ZBar camera scanner activity, if a rear facing camera is available
	 * and the scanner is not disabled.
	 * @param activity the activity that starts the scanner activity
	 */
	public static void scanZBar(Activity activity) {
		try {
			// Without a rear facing camera only a toast is shown; no disabled sound is played.
			if (hasRearCamera()) {
				if (isAutoRotate()) {
					// make sure it's not disabled per config too
					if (ApplicationSettings.getInstance().getScanEngineMode() != 1) {
						FileLogger.getInstance().debug("[i] TalteLor.doBarcodeScanZBar() Scan Engine is disabled.");
						TalteLor.playSound(3);
						TalteLor.showToast(activity, "Scanner is disabled", Toast.LENGTH_SHORT);
						return;
					}
					// The scanner activity is started with request code 0, so that result comes
					// back to this activity's onActivityResult.
					activity.startActivityForResult(new Intent(activity, ZBarScannerActivity.class),0);	
				}
				else {
					FileLogger.getInstance().debug("[i] TalteLor.doBarcodeScanZBar() Scan Engine is disabled.");
					TalteLor.playSound(3);
					TalteLor.showToast(activity, "Scanner is disabled", Toast.LENGTH_SHORT);
				}
			}
			else
				TalteLor.showToast(activity, "Rear Facing Camera not available", Toast.LENGTH_SHORT);
		}
		catch (Exception e) {
			FileLogger.getInstance().write("[e] Exception in TalteLor.doBarcodeScanZBar(): " + e);
		}
	}

	public static boolean isLocked() {
		return locked;
	}
	
	public static boolean isFlashOn() {
		return flashOn;
	}
	
	public static boolean isShakeActive() {
		return isP8100;
	}

	public static void setScanCallback(TalteLorClientSessionView aClient) {
		client = aClient;
	}
	
	/**
	 * Check for the existence of a file in the Log folder named 'activities.txt'.
	 * If not found, generate it from the activities that handle the MAIN action,
	 * sorted by label, one per line:
	 * 
	 * <label> -> [intent],<package>,<activity_class>
	 */
	public static void generateActivityListing() {
		try {
			// The file name is appended straight to getLogDir(), so the log directory must end
			// with a separator.
			File activityFile = new File(FileLogger.getInstance().getLogDir()+"activities.txt");
			// An existing listing is never regenerated or updated; delete the file to rebuild it.
			if (!activityFile.exists()) {
			    FileLogger.getInstance().write("[i] Did not find an existing 'activities.txt' listing, creating now.");
				final PackageManager pm = appContext.getPackageManager();
				Intent intent = new Intent(Intent.ACTION_MAIN);
				// Only activities matching the MAIN action with no category filter are listed.
				List<ResolveInfo> packages = pm.queryIntentActivities(intent, 0);
				Collections.sort(packages, new ResolveInfo.DisplayNameComparator(pm));
				// The stream is closed only on success; if a write throws, it stays open and the
				// error is logged.
				FileOutputStream ostr = new FileOutputStream(activityFile,false);
				for (int i = 0; i < packages.size(); i++) {
					ResolveInfo packageInfo = packages.get(i);
					String appName = packageInfo.loadLabel(pm).toString();
					appName = appName.trim();
					// A blank or whitespace-only label is written as "[unknown]" so every line has
					// a name before the arrow.
					if (appName.length() == 0)
						appName = "[unknown]";
				    String line = appName+" -> [intent]," +
				    	packageInfo.activityInfo.packageName  + "," +
				    	packageInfo.activityInfo.name         + "\r\n";
				    // getBytes() uses the platform default charset, and each line ends with CRLF.
				    ostr.write(line.getBytes());
				}
				ostr.flush();
				ostr.close();
			}
		}
		catch (Exception e) {
			FileLogger.getInstance().write("[e] Exception in TalteLor.generateActivityListing(): "+e);
		}
	}

	public static boolean isPendingScan() {
		return pendingScan;
	}

	public static boolean isFendelinScanner() {
		return fendelinScanner;
	}
	
	public static boolean isIpcEnabled() {
		return externalScannerActive;
	}

	public static void setHapticEnabled(boolean state) {
		hapticEnabled = state;
	}

	public static int getScanTimeMs() {
		return scanTimeMs;
	}
	
	public static boolean isEltaLiaActive() {
		return eltaLiaActive;
	}

	public static boolean isIntentEnabled() {
		return intentEnabled;
	}
	
	public static boolean isDataWedgeV2Enabled() {
		return dataWedgeV2Enabled;
	}

	/**
	 * Reset the speech rate and pitch to their defaults, and apply the configured
	 * speech language.
	 */
	public static void resetSpeechSettings() {
		// Default speech rate is 1.4 and pitch is 1.0; both are inside the 0.1 to 2.0 range the
		// setters accept.
		setSpeechRate(1.4f);
		setSpeechPitch(1.0f);
		setSpeechLanguage(ApplicationSettings.getInstance().getSpeechLanguage());
	}

	/**
	 * Accessor for the application context.
	 * @return the application context
	 */
	public static Context getAppContext() {
		return appContext;
	}
	
	public static boolean isHwTriggerEnabled() {
		return btPrinterEnabled;
	}
	
	public static boolean isDataEntryEnabled() {
		return busyFlag;
	}
	
	public static boolean isSymbolSupported() {
		return isJanXt1;
	}
	
	/**
	 * Assign the text-to-speech instance used by the UI class.
	 * @param aTts the completely initialized text to speech instance to use
	 */
	public static void setTextToSpeech(TextToSpeech aTts) {
		textToSpeech = aTts;
	}
	
	public static AudioManager getAudioManager() {
		return audioManager;
	}
	
	public static boolean isUploadEnabled() {
		return isRk25;
	}
	
	public static boolean isBarcodeServiceEnabled() {
		return barcodeServiceEnabled;
	}
	
	public static boolean isCamScanEnabled() {
		return camScanEnabled;
	}

	/**
	 * Set the language used by Text To Speech.
	 * @param langIndex index of the language: 0 US, 1 UK, 2 French, 3 Italian, 4 German, 5 Spanish
	 */
	public static void setSpeechLanguage(final int langIndex) {
		if (textToSpeech != null) {
			// An index outside 0 to 5 leaves the current language unchanged.
			switch (langIndex) {
			case 5:
				// Spanish is built from the three-letter codes "spa" and "ESP" rather than from a
				// Locale constant.
				textToSpeech.setLanguage(new Locale("spa", "ESP"));
				break;
				
			case 4:
				textToSpeech.setLanguage(Locale.GERMAN);
				break;
				
			case 3:
				textToSpeech.setLanguage(Locale.ITALIAN);
				break;
			
			case 2:
				textToSpeech.setLanguage(Locale.FRENCH);
				break;
			
			case 1:
				textToSpeech.setLanguage(Locale.UK);
				break;
				
			case 0:
				textToSpeech.setLanguage(Locale.US);
			}
		}
	}
	
	public static int getScanMode() {
		return scanDelay;
	}
	
	public static boolean isCcsActive() {
		return ccsActive;
	}
	
	public static boolean isIntermecEnabled() {
		return intermecEnabled;
	}

	public static boolean isDt40Enabled() {
		return isDt40;
	}

	/**
	 * Set the pitch used by Text To Speech, if it is within the range 0.1 to 2.0.
	 * @param aVolume the pitch to use
	 */
	public static void setSpeechPitch(final float aVolume) {
		// A value outside 0.1 to 2.0 is ignored without notice; a value in range is stored even
		// when no TTS engine is set, but is only applied to an engine that is present.
		if (aVolume >= 0.1 && aVolume <= 2.0f) {
			scanVolume = aVolume;
			if (textToSpeech != null)
				textToSpeech.setPitch(aVolume);
		}
	}
	
	public static int getScanSoundId() {
		return scanMode;
	}
	
	public static boolean isScanOnTouch() {
		return controlActive;
	}
	
	public static boolean isDatawedgeEnabled() {
		return datawedgeEnabled;
	}
	
	public static boolean isSymbolSupportedFlag() {
		return isDt50;
	}
	
	/**
	 * Set the speech rate used by Text To Speech, if it is within the range 0.1 to 2.0.
	 * @param aRate the speech rate to use
	 */
	public static void setSpeechRate(final float aRate) {
		// A value outside 0.1 to 2.0 is ignored; a value in range is stored even when textToSpeech
		// is null.
		if (aRate >= 0.1 && aRate <= 2.0f) {
			beepVolume = aRate;
			if (textToSpeech != null)
				textToSpeech.setSpeechRate(aRate);
		}
	}

	public static int getScanTimeout() {
		return scanTimeout;
	}
	
	public static boolean isSmartEnabled() {
		return barcodeReaderPresent;
	}
	
	public static boolean isDataWedgeActive() {
		return dataWedgeActive;
	}

	public static boolean isDefaultTriggerMode() {
		// Any non-zero value from getScanMode turns the default trigger mode off, whatever
		// defaultTriggerOn holds.
		if (getScanMode() != 0)
			return false;
		return defaultTriggerOn;
	}
	
	private static void setScanHeld(final boolean beepState) {
		beepPending2 = beepState;
	}

	/**
	 * Stores the display width and height, in pixels.
	 */
	public static void updateScreenSize() {
		try {
			DisplayMetrics outMetrics = new DisplayMetrics();
			WindowManager wm = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
			wm.getDefaultDisplay().getMetrics(outMetrics);
			// The width is stored in beepCount and the height in beepCount2, in pixels; on a
			// failure both keep their previous values.
			beepCount = outMetrics.widthPixels;
			beepCount2 = outMetrics.heightPixels;
		}
		catch (Exception e) {
			// do nothing
		}
	}
 
	public static boolean isHardwareBarcodeOn() {
		return hardwareBarcodeOn;
	}
	
    public static boolean isOrientationLocked() {
    	return flashOn2;
    }
    
    public static boolean isAutoScan() {
        return evolveInstalled;
    }
	
	public static void setBroadcastMode(boolean state) {
		broadcastMode = state;
	}

    public static String getScanData() {
    	return evolveVersion;
    }

    public static boolean isButtonActionSupported() {
        return buttonActionSupported;
    }

	public static boolean isScanCfgSupported() {
		return scanCfgSupported;
	}

	public static boolean isType5Device() {
		return ApplicationSettings.getInstance().getDeviceType() == 5;
	}

    public static BarcodeReader getHoneywellReader() {
    	return honeywellReader;
    }

    public static boolean isBroadcastEnabled() {
    	return broadcastEnabled;
    }

	public static boolean isCameraEnabled() {
		return cameraOn;
	}

	public static boolean isScanCompleted() {
    	return pendingMessages;
    }
}
