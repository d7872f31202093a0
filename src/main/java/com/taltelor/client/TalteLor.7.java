package com.taltelor.client;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.widget.Toast;
import com.welviro.barcode.lib.BarcodeManager;
import com.taltelor.client.android.TalteLorClientSession;
import com.taltelor.client.android.TalteLorClientSessionView;
import com.taltelor.client.android.TalteLorConfigurePrinterActivity;
import com.taltelor.client.android.TalteLorKeyboardHandler;
import com.taltelor.client.android.AccuSpeechManager;
import com.taltelor.client.android.IqAgentApi;
import java.util.Locale;
import java.util.Vector;

import app.solvilio.AbstractReader;

import app.settings.ReliableClientSocket;
import app.settings.ClientConfiguration;
import app.settings.FileLogger;
import app.settings.SessionIni;
import app.settings.StatsThread;

public class TalteLor extends Application implements SoundPool.OnLoadCompleteListener {
	private static int deviceType;
	private static String broadcastPermission = "";
	private static SoundPool soundPool;
	public static String qwedgePackageKey = "com.ipc.qwedge.api.PACKAGE_NAME";
	private static boolean exitRequested;
	private static boolean ipcScannerActive;
	private static boolean exitClicked;
	private static boolean amlScannerActive;
	private static boolean defaultTriggerOn = true;
	private static boolean averyDennisonScannerActive;
	private static boolean pendingMessages;
	private static boolean janamXt1ScannerActive;
	private static boolean gateFlag;
	private static boolean janamXt2ScannerActive;
	private static float scanVolume = 1.0f;
	private static boolean fendelinScannerActive;
	private static boolean eltaLiaEnabled;
	private static boolean connectJustCreated;
	private static boolean lexiconScannerActive;
	private static boolean hasIntermecKeyboard;
	private static boolean m3MobileScannerActive;
	private static boolean continuousScan;
	private static boolean dataWedgeAvailable;
	private static AbstractReader keyboardManager;
	private static BarcodeManager welviroManager;
	private static int deviceMode;
	private static boolean customScannerActive;
	public static boolean accuSpeechOn;
	private static boolean winmateE430T;
	private static boolean datalogicScannerAvailable;
	private static boolean exitOnFail;
	private static boolean flashOn;
	private static boolean datalogicEnabled;
	private static boolean clientConnected;
	private static boolean isElo;
	private static char hexMarker = ' ';
	public static String defaultCode = "000000";
	private static boolean getacScannerActive;
	private static boolean beepPending;
	public static String defaultPin = "000000";
	private static boolean evolveInstalled;
	private static boolean honeywellScannerActive;
	private static boolean isRhino;
	private static boolean isCn75;
	private static Vector activityList;
	private static boolean autoConnect;
	private static boolean recheckDevice = true;
	private static boolean isAutoIdQ7;
	private static boolean debugMode2;
	private static boolean isWt6400;
	private static boolean isMc34;
	private static boolean intentNotifyEnabled;
	private static boolean isMc2200;
	private static boolean isWs50;
	private static boolean manualTriggerFlag;
	private static boolean unitechScannerActive;
	private static int ck67Mode;
	private static ReliableClientSocket iniSettings;
	private static TalteLorClientSessionView client;
	private static StatsThread statistics;
	private static boolean autoRotate = true;
	private static boolean urovoEnabled;

	public static String processRandomWeightBarcode(String barcodeType, String barcode) {
		String result = barcode;
		if ((barcodeType.equals("10") || barcodeType.equals("11")) && ClientConfiguration.getInstance().getRandomWeightZeroPrice() != 0) {
			try {
				boolean fullWeight = barcodeType.equals("10") && barcode.length() == 12 && barcode.startsWith("2");
				boolean shortWeight = barcodeType.equals("11") && barcode.length() == 13 && barcode.startsWith("02");
				if (fullWeight || shortWeight) {
					if (fullWeight) {
						result = barcode.substring(0, 6) + "00000";
					} else {
						result = barcode.substring(1, 6) + "00000";
					}
					int sumOdd = Integer.parseInt(result.substring(0, 1)) + 
					Integer.parseInt(result.substring(2, 3)) + 
					Integer.parseInt(result.substring(4, 5)) + 
					Integer.parseInt(result.substring(6, 7)) + 
					Integer.parseInt(result.substring(8, 9)) + 
					Integer.parseInt(result.substring(10, 11));
					// 3   1   3   1   3   1
					int sumEven = Integer.parseInt(result.substring(1, 2)) + 
					Integer.parseInt(result.substring(3, 4)) + 
					Integer.parseInt(result.substring(5, 6)) + 
					Integer.parseInt(result.substring(7, 8)) + 
					Integer.parseInt(result.substring(9, 10));
					int checkSum = (sumOdd * 3) + sumEven;
					int checkDigit = checkSum % 10;
					if (checkDigit != 0) {
						checkDigit = 10 - checkDigit;
					}
					result += Integer.toString(checkDigit);
					if (shortWeight) {
						result = "0" + result;
					}
				}
			} catch (Exception e) {
				FileLogger.getInstance().write("[e] TalteLor Exception in TalteLor.processRandomWeightBarcode(" + barcode + "): "+ e);
			}
		}
		return result;
	}

	public static boolean processClientMnemonics(TalteLorClientSessionView client, String str) {
		boolean success = false;
		try {
			if (str.startsWith("[key=")) {
				if (str.length() == 12 && str.endsWith("]")) {
					if (getScanSoundId() == 1) {
						String text = str.substring(5, 11);
						if (text.equals(ClientConfiguration.getInstance().getInstanceKey())) {
							AccuSpeechManager.getInstance().stopSpeech();
						} else {
							client.getProtocol().sendKeyCode(text);
						}
					}
				} else {
					FileLogger.getInstance().write("[e] Syntax Error on [key=######] mnemonic: " + str);
				}
			}
			else if (str.startsWith("[mouse ")) {
				if (getScanSoundId() == 1) {
					int x;
					int y;
					int position = str.indexOf(',');
					if (position > 7) {
						try {
							x = Integer.parseInt(str.substring(7, position));
							y = Integer.parseInt(str.substring(position + 1, str.length() - 1));
							client.getProtocol().sendMouseEvent(y, x);
						} catch (Exception e) {
							// malformed coordinates are ignored
						}
					}
				}
			}
			else if (str.toLowerCase(Locale.US).equals("[switch_session]")) {
				if (isDefaultTriggerMode() || ClientConfiguration.getInstance().getOValue() > 0) {
					if (getScanSoundId() == 1) {
						if (ClientConfiguration.getInstance().getOValue() > 0) {
							client.processConnectionsMenu();
						} else {
							client.switchSession();
						}
					}
				} else {	
					showToast(TalteLor.getActivity(), "Switch Session is not allowed.", 1);
				}
			}
			else if (str.toLowerCase(Locale.US).equals("[disconnect_device]")) {
				if (getScanSoundId() == 1 && getScanMode() == 0) {
					IqAgentApi.getInstance().sendConnectionEnd(SessionIni.getInstance().getUid(), "Client Disconnect Mnemonic");
					client.setExitCode(1);
					client.exitSession2(false, false);
				}
			}
			else if (str.toLowerCase(Locale.US).equals("[minimize_client]")) {
				TalteLor.getActivity().moveTaskToBack(true);
			}
			else if (str.toLowerCase(Locale.US).equals("[execute_program]")) {
				String executeProgram = client.getExecuteProgram();
				if (executeProgram.length() > 0) {
					try {
						FileLogger.getInstance().debug("[i] [execute_program] is executing program: " + executeProgram);
						executeCommand(executeProgram);
					} catch (Exception e) {
						FileLogger.getInstance().write("[e] Execute Program Failed: " + e);
					}
				} else {
					FileLogger.getInstance().debug("[i] [execute_program] request has no program defined.");
				}
			}
			else if (str.toLowerCase(Locale.US).equals("[bt_printer]")) {
				if (ClientConfiguration.getInstance().getLibraryTimeoutB() == 6 && isBluetoothReady(false)) {
					Intent configurePrinter = new Intent(client.getActivity(), TalteLorConfigurePrinterActivity.class);
					client.getActivity().startActivity(configurePrinter);
				} else {
					showToast(TalteLor.getActivity(), "BT printer is not allowed.", 1);
				}
			}
			else if (str.toLowerCase(Locale.US).startsWith("[intent]")) {
				FileLogger.getInstance().debug("[i] [intent] is running program: " + str);
				TalteLor.executeCommand(str);
			}
			else if (str.toLowerCase(Locale.US).startsWith("[broadcast]")) {
				FileLogger.getInstance().debug("[i] [broadcast] is running program: " + str);
				TalteLor.executeCommand(str);
			}
			else if (str.toLowerCase(Locale.US).equals("[soft_trigger]")) {
				TalteLor.isType5Device();
				if (getScanSoundId() == 1) {
					if (isDatawedgeEnabled()) {
						Intent qwedge = new Intent();
						if (TalteLor.isQwedgeActive()) {
							FileLogger.getInstance().debug("[i] [soft_trigger] is scanning a barcode using Zebra DataWedge.");
							qwedge.setAction("com.symbol.datawedge.api.ACTION_SOFTSCANTRIGGER");
							qwedge.putExtra("com.symbol.datawedge.api.EXTRA_PARAMETER", "START_SCANNING");
						} else {
							FileLogger.getInstance().debug("[i] [soft_trigger] is scanning a barcode using Motorola DataWedge.");
							qwedge.setAction("com.motorolasolutions.emdk.datawedge.api.ACTION_SOFTSCANTRIGGER");
							qwedge.putExtra("com.motorolasolutions.emdk.datawedge.api.EXTRA_PARAMETER", "TOGGLE_SCANNING");
						}
						client.getActivity().sendBroadcast(qwedge);
					}
					else if (TalteLor.isLoggingEnabled()) {
						if (!TalteLor.isScannerReady()) {
							FileLogger.getInstance().debug("[i] [soft_trigger] is scanning a barcode using Datalogic Scanner.");
							Intent scanDatalogic = new Intent();
							scanDatalogic.setAction("com.datalogic.decode.action.START_DECODE");
							client.getActivity().sendBroadcast(scanDatalogic);
						}
					}
					else if (TalteLor.isWorkflowActive()) {
						FileLogger.getInstance().debug("[i] [soft_trigger] is scanning a barcode using Honeywell Scanner.");
						scanHoneywell(true);
					}
					else if (TalteLor.isIpcReady()) {
						FileLogger.getInstance().debug("[i] [soft_trigger] is scanning a barcode using IPC Scanner.");
						TalteLor.scanIpc(client.getActivity());
					}
					else if (TalteLor.isIntentEnabled()) {
						FileLogger.getInstance().debug("[i] [soft_trigger] is scanning a barcode using EltaLia Scanner.");
						TalteLor.scanEltaLia(client.getActivity());
					}
					else if (TalteLor.isSymbolSupported()) {
						FileLogger.getInstance().debug("[i] [soft_trigger] is scanning a barcode using Janam XT1 Scanner.");
						scanJanamXt1();
					}
					else if (TalteLor.isDecodeEnabled()) {
						FileLogger.getInstance().debug("[i] [soft_trigger] is scanning a barcode using Janam XT2 Scanner.");
						scanJanamXt2();
					}
					else if (TalteLor.isUnitechLocked()) {
						FileLogger.getInstance().debug("[i] [soft_trigger] is scanning a barcode using Fendelin Scanner.");
						scanFendelin();
					}
					else if (TalteLor.isAmlActive()) {
						FileLogger.getInstance().debug("[i] [soft_trigger] is scanning a barcode using AML Scanner.");
						doBarcodeScanAml(client.getActivity());
					}
					else if (isIntermecEnabled()) {
						FileLogger.getInstance().debug("[i] [soft_trigger] is scanning a barcode using M3Mobile Scanner.");
						scanM3Mobile(client.getActivity());
					}
					else if (TalteLor.isAveryDennisonActive()) {
						FileLogger.getInstance().debug("[i] [soft_trigger] is scanning a barcode using AveryDennsion Scanner.");
						doBarcodeScanAveryDennison(client.getActivity());
					}
					else if (TalteLor.getBeepOnScan()) {
						Bundle options = new Bundle();
						options.putBoolean("scan", true);
						Intent unitechScan = new Intent();
						unitechScan.setAction("unitech.scanservice.software_scankey");
						unitechScan.putExtras(options);
						client.getActivity().sendBroadcast(unitechScan);
					}
					else if (TalteLor.isMuted()) {
						Intent getacScan = new Intent("com.getac.lib.honeywellbarcode.ACTION_TRIG_CMD");
						client.getActivity().sendBroadcast(getacScan);
					}
					else if (TalteLor.isDebugMode()) {
						FileLogger.getInstance().debug("[i] [soft_trigger] is not available on the Winmate E430T device.");
					}
					else if (TalteLor.getScanLocked()) {
						FileLogger.getInstance().debug("[i] [soft_trigger] is scanning a barcode using Urovo Scanner.");
						scanUrovo(client.getActivity());
					}
					else if (TalteLor.isBroadcastEnabled()) {
						FileLogger.getInstance().debug("[i] [soft_trigger] is scanning a barcode using Custom Scanner.");
						scanCustom(client.getActivity());
					}
					else if (TalteLor.isBarcodeServiceEnabled()) {
						FileLogger.getInstance().debug("[i] [soft_trigger] is scanning a barcode using Lexicon Scanner.");
						scanLexicon(client.getActivity());
					}
					else if (TalteLor.getManualTrigger()) {
						if (welviroManager.hasBarcodeReader()) {
							welviroManager.doDecode();
						}
					}
					else if (TalteLor.isZBarActive()) {
						FileLogger.getInstance().debug("[i] [soft_trigger] is scanning a barcode using ZBar.");
						scanZBar(client.getActivity());
					} 
					else {
						FileLogger.getInstance().debug("[i] [soft_trigger] Rear Facing Camera is not available.");
					}
				}
			}
			else if (str.toLowerCase(Locale.US).equals("[restart]")) {
				if (getScanSoundId() == 1 && getScanMode() == 0) {
					FileLogger.getInstance().debug("[i] [restart] is restarting client.");
					FileLogger.getInstance().write("[i] client disconnect, code=220");
					IqAgentApi.getInstance().sendConnectionEnd(SessionIni.getInstance().getUid(), "Client Restart Mnemonic");
					client.setExitCode(3);
					client.exitSession2(false, true);
				}
			}
			else if (str.toLowerCase(Locale.US).equals("[reboot]")) {
				if (getScanSoundId() == 1 && getScanMode() == 0) {
					FileLogger.getInstance().debug("[i] [reboot] is restarting client on Android.");
					FileLogger.getInstance().write("[i] client disconnect, code=220");
					IqAgentApi.getInstance().sendConnectionEnd(SessionIni.getInstance().getUid(), "Client Reboot Mnemonic");
					client.setExitCode(3);
					client.exitSession2(false, true);
				}
			}
			else if (str.toLowerCase(Locale.US).equals("[exit_client]")) {
				if (Integer.parseInt(ClientConfiguration.getInstance().getAppLockdown()) == 0 && getScanMode() == 0) {
					IqAgentApi.getInstance().sendConnectionEnd(SessionIni.getInstance().getUid(), "Exit Client Mnemonic");
					FileLogger.getInstance().debug("[i] [exit_client] is exiting client.");
					client.setExitCode(0);
					client.exitSession2((ClientConfiguration.getInstance().getAlwaysConnect().equals("2") ? true : false), false);
				}
			}
			else if (str.toLowerCase(Locale.US).equals("[reset_uid]")) {
				showToast(TalteLor.getActivity(), "Reset SLUID not avaiable while connected", Toast.LENGTH_LONG);
			}
			else if (str.toLowerCase(Locale.US).equals("[toggle_sip]")) {
				FileLogger.getInstance().debug("[i] [toggle_sip] is toggling the SIP now.");
				TalteLorClientSession keyboard = (TalteLorClientSession)client.getContext();
				TalteLorKeyboardHandler.getInstance().toggleKeyboardVisibility(keyboard, 0);
			}
			else if (str.toLowerCase(Locale.US).equals("[keyboard_qwerty]")) {
				FileLogger.getInstance().debug("[i] [keyboard_qwerty] is showing the QWERTY keyboard now.");
				TalteLorClientSession keyboard = (TalteLorClientSession)client.getContext();
				if (TalteLorKeyboardHandler.getInstance().isQwertyKeyboardShown() && TalteLorKeyboardHandler.getInstance().isKeyboardVisible(keyboard)) {
					TalteLorKeyboardHandler.getInstance().hideKeyboard(keyboard);
				}
				else if (!TalteLorKeyboardHandler.getInstance().showKeyboard(keyboard, -2)) {
					TalteLor.playSound(1);
					TalteLor.showToast(client.getActivity(), "QWERTY Keyboard is disabled.", Toast.LENGTH_SHORT);
				}
			}
			else if (str.toLowerCase(Locale.US).equals("[keyboard_numsym]")) {
				FileLogger.getInstance().debug("[i] [keyboard_numsym] is showing the Number-Symbol keyboard now.");
				TalteLorClientSession keyboard = (TalteLorClientSession)client.getContext();
				if (TalteLorKeyboardHandler.getInstance().isNumberSymbolKeyboardShown() && TalteLorKeyboardHandler.getInstance().isKeyboardVisible(keyboard)) {
					TalteLorKeyboardHandler.getInstance().hideKeyboard(keyboard);
				}
				else if (!TalteLorKeyboardHandler.getInstance().showKeyboard(keyboard, -3)) {
					TalteLor.playSound(1);
					TalteLor.showToast(client.getActivity(), "Number/Symbol Keyboard is disabled.", Toast.LENGTH_SHORT);
				}
			}
			else if (str.toLowerCase(Locale.US).equals("[keyboard_numpad]")) {
				FileLogger.getInstance().debug("[i] [keyboard_numpad] is showing the NumPad keyboard now.");
				TalteLorClientSession keyboard = (TalteLorClientSession)client.getContext();
				if (TalteLorKeyboardHandler.getInstance().isNumpadKeyboardShown() && TalteLorKeyboardHandler.getInstance().isKeyboardVisible(keyboard)) {
					TalteLorKeyboardHandler.getInstance().hideKeyboard(keyboard);
				}
				else if (!TalteLorKeyboardHandler.getInstance().showKeyboard(keyboard, -8)) {
					TalteLor.playSound(1);
					TalteLor.showToast(client.getActivity(), "NumPad Keyboard is disabled.", Toast.LENGTH_SHORT);
				}
			}
			else if (str.toLowerCase(Locale.US).equals("[keyboard_fkeys]")) {
				FileLogger.getInstance().debug("[i] [keyboard_fkeys] is showing the Function keyboard now.");
				TalteLorClientSession keyboard = (TalteLorClientSession)client.getContext();
				if (TalteLorKeyboardHandler.getInstance().isFunctionKeyboardShown() && TalteLorKeyboardHandler.getInstance().isKeyboardVisible(keyboard)) {
					TalteLorKeyboardHandler.getInstance().hideKeyboard(keyboard);
				}
				else if (!TalteLorKeyboardHandler.getInstance().showKeyboard(keyboard, -6)) {
					TalteLor.playSound(1);
					TalteLor.showToast(client.getActivity(), "Function Keyboard is disabled.", Toast.LENGTH_SHORT);
				}
			}
			else if (str.toLowerCase(Locale.US).equals("[keyboard_ctrl]")) {
				FileLogger.getInstance().debug("[i] [keyboard_ctrl] is showing the Ctrl keyboard now.");
				TalteLorClientSession keyboard = (TalteLorClientSession)client.getContext();
				if (TalteLorKeyboardHandler.getInstance().isControlKeyboardShown() && TalteLorKeyboardHandler.getInstance().isKeyboardVisible(keyboard)) {
					TalteLorKeyboardHandler.getInstance().hideKeyboard(keyboard);
				}
				else if (!TalteLorKeyboardHandler.getInstance().showKeyboard(keyboard, -4)) {
					TalteLor.playSound(1);
					TalteLor.showToast(client.getActivity(), "Control Keyboard is disabled.", Toast.LENGTH_SHORT);
				}
			}
			else if (str.toLowerCase(Locale.US).equals("[keyboard_cycle]")) {
				FileLogger.getInstance().debug("[i] [keyboard_cycle] is cycling the keyboard type.");
				TalteLorClientSession keyboard = (TalteLorClientSession)client.getContext();
				TalteLorKeyboardHandler.getInstance().toggleKeyboardShow(keyboard);
			}
			else if (str.toLowerCase(Locale.US).equals("[smartmenu]")) {
				FileLogger.getInstance().debug("[i] [smartmenu] is showing the SmartMenu now.");
				if (client.getSmartMenu() == null) {
					client.getProtocol().requestSmartMenu(false);
					client.showSmartMenu(true);
				}
			}
			else if (str.toLowerCase(Locale.US).equals("[tile_toggle]")) {
				if (client.isSmartTilesVisible()) {
					FileLogger.getInstance().debug("[i] [tile_toggle] is hiding the SmartTile now.");
					client.setSmartTileVisible(false);
				} else {
					FileLogger.getInstance().debug("[i] [tile_toggle] is showing the SmartTile now.");
					client.drawSmartTiles();
					client.setSmartTileVisible(true);
				}
				if (ClientConfiguration.getInstance().getD1Value() == 1) {
					Vibrator v =(Vibrator)TalteLor.getAppContext().getSystemService(Context.VIBRATOR_SERVICE);
					v.vibrate(100);
				}
			}
			else if (str.toLowerCase(Locale.US).equals("[tile_hide]")) {
				if (client.isSmartTilesVisible()) {
					FileLogger.getInstance().debug("[i] [tile_hide] is hiding the SmartTile now.");
					client.setSmartTileVisible(false);
				} else {
					FileLogger.getInstance().debug("[i] [tile_hide] found the SmartTile already hidden.");
				}
				if (ClientConfiguration.getInstance().getD1Value() == 1) {
					Vibrator v =(Vibrator)TalteLor.getAppContext().getSystemService(Context.VIBRATOR_SERVICE);
					v.vibrate(100);
				}
			}
			else if (str.toLowerCase(Locale.US).equals("[tile_show]")) {
				client.drawSmartTiles();
				if (client.isSmartTilesVisible()) {
					FileLogger.getInstance().debug("[i] [tile_show] found the SmartTile already shown.");
				} else {
					FileLogger.getInstance().debug("[i] [tile_show] is showing the SmartTile now.");
					client.setSmartTileVisible(true);
				}
			}
			else if (str.toLowerCase(Locale.US).equals("[tile_clear_cache]")) {
				if (TalteLor.getScanSoundId() == 1) {
					FileLogger.getInstance().debug("[i] [tile_clear_cache] is clearing the SmartTiles Cache now.");
					client.clearSmartTileCache2();
				}
			}
			else if (str.toLowerCase(Locale.US).equals("[menu_hide]")) {
				if (TalteLor.getScanSoundId() == 1) {
					if (client.isMenuBarVisible()) {
						FileLogger.getInstance().debug("[i] [menu_hide] is hiding the Menu Bar now.");
						client.toggleMenuBar();
					}
				}
			}
			else if (str.toLowerCase(Locale.US).equals("[menu_show]")) {
				if (TalteLor.getScanSoundId() == 1) {
					if (!client.isMenuBarVisible()) {
						FileLogger.getInstance().debug("[i] [menu_show] is showing the Menu Bar now.");
						client.toggleMenuBar();
					}
				}
			}
			else if (str.toLowerCase(Locale.US).equals("[reset_client_ini]")) {
				FileLogger.getInstance().debug("[i] [reset_client_ini] is setting all client settings to the defaults.");
				ClientConfiguration.getInstance().resetDefaults();
			}
			else {
				// not a client mnemonic
				return false;
			}
			success = true;
		} catch (Exception e) {
			FileLogger.getInstance().write("[e] Exception in TalteLor.processClientMnemonics(): " + e);
		}

		return success;
	}

	public static void startStatistics() {
		if (statistics == null) {
			FileLogger.getInstance().debug("[i] TalteLor() is starting statistics with stats_timeout = " + ClientConfiguration.getInstance().getStatsTimeout());
			statistics = new StatsThread();
			statistics.start();
		}
	}

	public static void stopStatistics() {
		if (statistics != null) {
			FileLogger.getInstance().debug("[i] TalteLor() is stopping statistics.");
			statistics.shutdown();
			statistics = null;
		}
	}

	public static ReliableClientSocket getSettings() {
		return iniSettings;
	}
	
	public static int getKeyCodeMode() {
		return ck67Mode;
	}
	public static boolean isSwitchSessionAllowed() {
		return isElo;
	}

	public static TalteLorClientSessionView getClient2() {
		return client;
	}
	
	public static boolean isMenuBarVisible() {
		return debugMode2;
	}

	public static boolean isStatsEnabled() {
		return clientConnected;
	}

	public static boolean executeCommand(String parms) 
	{
		boolean result = false;
		if (parms.startsWith("[intent]")) 
		{
			try 
			{
				String[] args = parms.split(",");
				if (args.length == 3 || args.length == 4) {
					FileLogger.getInstance().debug("[i] Launching Intent: " + args[1] + ", " + args[2]);
					Intent launchIntent = new Intent(Intent.ACTION_MAIN, null);
					launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
					launchIntent.setComponent(new ComponentName(args[1], args[2]));
					launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					if (args.length == 4) {
						launchIntent.setData(Uri.parse(args[3]));
					}
					getAppContext().startActivity(launchIntent);
					result = true;
				} else {
					FileLogger.getInstance().write("[e] Invalid Intent Data: " + parms);
				}
			} catch (Exception e) {
				FileLogger.getInstance().write("[e] Launch Intent Failed: " + e);
			}
		} 
		else if (parms.startsWith("[broadcast]"))
		{
			try 
			{
				Intent broadcastIntent = makeBroadcastIntent2(parms);
				if (broadcastIntent != null) 
				{
					if (broadcastPermission.length() > 0)
						getAppContext().sendBroadcast(broadcastIntent, broadcastPermission);
					else
						getAppContext().sendBroadcast(broadcastIntent);
					result = true;
				} else {
					FileLogger.getInstance().write("[e] Could not make a Broadcast Intent from Data: " + parms);						
				}
			} catch (Exception e) {
				FileLogger.getInstance().write("[e] Broadcast Intent Failed: " + e);
			}
		} 
		else if (parms.startsWith("telprompt:")) 
		{
			try {
				String tel = parms.substring(10);
				if (tel.length() > 0) {
					if (!tel.startsWith("+")) {
						tel = "+" + tel;
					}
					FileLogger.getInstance().debug("[i] Launching telprompt: " + tel);
					Intent call = new Intent(Intent.ACTION_DIAL);
					call.setData(Uri.parse("tel:" + tel));
					call.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					getAppContext().startActivity(call);
					result = true;
				} else {
					FileLogger.getInstance().write("[e] Invalid telprompt Data: " + parms);
				}
			} catch (Exception e) {
				FileLogger.getInstance().write("[e] Launch ACTION_DIAL Failed: " + e);
			}
		} 
		else if (parms.startsWith("mailto:")) 
		{
			try {
				FileLogger.getInstance().debug("[i] Launching " + parms);
				Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(parms));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				getAppContext().startActivity(intent);
				result = true;
			} catch (Exception e) {
				FileLogger.getInstance().write("[e] Launch ACTION_SENDTO Failed: " + e);
			}
		}
		else if (parms.startsWith("http:") || parms.startsWith("https:")) 
		{
			try {
				FileLogger.getInstance().debug("[i] Launching " + parms);
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(parms));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				getAppContext().startActivity(intent);
				result = true;
			} catch (Exception e) {
				FileLogger.getInstance().write("[e] Launch ACTION_VIEW Failed: " + e);
			}
		}
		else
		{
			try {
				FileLogger.getInstance().debug("[i] Executing Program: " + parms);
				Runtime.getRuntime().exec(parms);
				result = true;
			} catch (Exception e) {
				FileLogger.getInstance().write("[e] Execute Program Failed: " + e);
			}
		}
		return result;
	}
}
