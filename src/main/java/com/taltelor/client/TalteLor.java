package com.taltelor.client;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.barcode.BarCodeManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.speech.tts.TextToSpeech;
import android.widget.Toast;
import com.honeywell.aidc.AidcManager;
import com.honeywell.aidc.BarcodeReader;
import com.honeywell.decodemanager.DecodeManager;
import com.fendelin.autoid.sdk.scan.ScanManager;
import com.welviro.barcode.lib.BarcodeManager;
import com.taltelor.client.android.ClientSupport;
import com.taltelor.client.android.ScannerSettings;
import com.taltelor.client.android.TalteLorClient;
import com.taltelor.client.android.TalteLorClientSessionView;
import java.util.HashMap;
import java.util.Vector;

import eltalia.EltaLiaScanner;

import app.solvilio.AbstractReader;

import app.barcode.BcrConnection;

import app.profiles.BarcodeReader2;

import app.settings.ReliableClientSocket;
import app.settings.ClientConfiguration;
import app.settings.FileLogger;
import app.settings.SessionIni;
import app.settings.StatsThread;

public class TalteLor extends Application implements SoundPool.OnLoadCompleteListener {
    private static int sessionCount;
    private static boolean autoLaunchEnabled;
    private static boolean autoLoginEnabled;
    private static boolean keyboardOverlayEnabled;
    private static boolean externalScannerEnabled;
    private static boolean externalScannerConnected;
    private static boolean externalScannerPaired;
    /**
     * The IPC action, extra and key names are public and not final, so other code can replace them
     * before a scan or configuration call.
     */
    public static String ipcIntentAction = "com.ipc.qwedge.intent.ACTION";
    private static String statusText = "";
    private static boolean screenLocked;
    private static String customDeviceName = "";
    public static String ipcExtraBarcodeData = "com.ipc.qwedge.intent.barcodeData";
    private static int sessionIndex;
    private static boolean keyboardVisible;
    private static boolean fullScreenEnabled;
    public static String ipcExtraBarcodeType = "com.ipc.qwedge.intent.barcodeType";
    private static AudioManager audioManager;
    private static boolean vibrateOnScan;
    private static boolean beepOnScan;
    public static String ipcApiAction = "com.ipc.qwedge.api.ACTION";
    private static SoundPool soundPool;
    private static boolean scannerInitialized;
    private static boolean scannerPaused;
    public static String ipcExtraPackageName = "com.ipc.qwedge.api.PACKAGE_NAME";
    private static HashMap soundIds;
    private static boolean soundsLoaded;
    private static boolean speechReady;
    public static String ipcExtraSetConfig = "com.ipc.qwedge.api.SET_CONFIG";
    private static boolean screenOn;
    private static boolean batteryLow;
    private static boolean wifiConnected;
    public static String ipcKeyPackageName = "packageName";
    private static boolean appInForeground;
    private static boolean cameraScanEnabled;
    private static boolean cameraFlashEnabled;
    public static String ipcKeyEnableBarcodeService = "enableBarcodeService";
    /**
     * Starts true so the first start of the process can be told apart from later ones.
     */
    private static boolean firstLaunch = true;
    private static boolean autoRotateEnabled;
    private static boolean portraitLocked;
    public static String ipcKeyEnableIntentOutput = "enableIntentOutputMode";
    private static boolean restartPending;
    private static boolean updatePending;
    private static boolean updateAvailable;
    public static String ipcKeyEnableActiveAppOnly = "enableActiveAppOnly";
    private static TextToSpeech textToSpeech;
    private static boolean speechEnabled;
    private static boolean speechRecognitionEnabled;
    public static String ipcKeyEnableHardwareTrigger = "enableHardwareButtonTrigger";
    private static boolean exitRequested;
    private static boolean keepScreenOn;
    private static boolean hapticEnabled;
    public static String ipcExtraSoftScanTrigger = "com.ipc.qwedge.api.SOFT_SCAN_TRIGGER";
    private static boolean reconnectPending;
    private static ScanManager fendelinScanManager;
    private static boolean fendelinReady;
    public static String ipcStartScanning = "START_SCANNING";
    /**
     * Speech rate 1.0 is normal speed; pitch below starts slightly raised at 1.4.
     */
    private static float speechRate = 1.0F;
    private static boolean proGloveEnabled;
    private static boolean ringScannerConnected;
    private static BcrConnection janamXt1Connection;
    private static float speechPitch = 1.4F;
    private static boolean externalKeyboardAttached;
    private static boolean bluetoothScannerConnected;
    public static ClientSupport clientSupport;
    private static String speechLanguage = "";
    private static boolean lexiconReady;
    private static boolean printerConnected;
    private static device.sdk.ScanManager janamXt2ScanManager;
    private static boolean aidcReady;
    private static boolean decoderReady;
    private static boolean triggerRegistered;
    private static BarcodeReader honeywellBarcodeReader;
    private static boolean solvilioReady;
    private static boolean solvilioConnected;
    private static boolean eltaLiaReady;
    private static AidcManager aidcManager;
    private static boolean welviroReady;
    private static boolean barCodeManagerReady;
    private static boolean urovoReady;
    private static String lastBarcodeType = "";
    private static boolean ipcReady;
    private static boolean ipcConfigured;
    private static boolean getacReady;
    private static BarCodeManager barCodeManager;
    private static DecodeManager decodeManager;
    private static boolean decodeManagerBound;
    private static boolean m3Ready;
    private static AbstractReader solvilioReader;
    private static boolean customScannerReady;
    private static boolean datawedgeReady;
    private static boolean datawedgeProfileCreated;
    private static BarcodeManager welviroBarcodeManager;
    private static boolean keyboardWedgeEnabled;
    private static boolean scanTerminatorEnabled;
    private static boolean scanPrefixEnabled;
    private static int scanVolume;
    private static boolean logOpen;
    private static boolean diagnosticsEnabled;
    private static boolean debugLogging;
    private static int beepSoundId;
    private static boolean traceEnabled;
    private static boolean menuBarVisible;
    private static boolean statusBarVisible;
    public static boolean scanRequested;
    /**
     * Emulation type starts as 'S' until configuration sets another.
     */
    private static char emulationType = 'S';
    private static boolean licenseValid;
    private static boolean demoMode;
    private static boolean kioskMode;
    public static int screenWidth;
    /**
     * Default device name used until a device-specific name is chosen.
     */
    public static String deviceName = "SLANDROID";
    private static BarcodeReader2 barcodeProfileReader;
    private static boolean homeKeyLocked;
    private static boolean backKeyLocked;
    public static int screenHeight;
    public static String deviceModel = "";
    private static boolean tablet;
    private static boolean largeScreen;
    private static boolean softKeyboardEnabled;
    /**
     * Upper bound on sessions; starts at 5.
     */
    public static int maxSessions = 5;
    static String deviceManufacturer = "";
    private static boolean emulatorDetected;
    private static boolean rootDetected;
    private static boolean nfcEnabled;
    public static int fontSize;
    static String androidVersion = "";
    private static EltaLiaScanner eltaLiaScanner;
    private static boolean eltaLiaEnabled;
    private static boolean nfcReady;
    public static int columns;
    public static String macAddress = "";
    private static boolean barcodeServiceEnabled;
    private static boolean barcodeServiceActive;
    private static boolean touchEnabled;
    private static int rows;
    public static String textColor = "000000";
    private static boolean highContrast;
    private static boolean nightMode;
    private static boolean gesturesEnabled;
    private static int zoomLevel = 1;
    public static String backgroundColor = "000000";
    private static boolean swipeEnabled;
    private static boolean pinchZoomEnabled;
    private static boolean longPressEnabled;
    private static char deviceTypeSuffix = ' ';
    public static String cursorColor = "000000";
    private static boolean doubleTapEnabled;
    private static boolean scrollEnabled;
    private static boolean keyClickEnabled;
    private static char secondaryTypeSuffix = ' ';
    public static String highlightColor = "000000";
    private static boolean autoConnect;
    private static int reconnectDelay;
    private static boolean autoReconnect;
    public static boolean sessionActive;
    public static String statusColor = "000000";
    private static boolean hostConnected;
    private static boolean idleTimeoutEnabled;
    private static boolean idleWarningShown;
    private static boolean suspended;
    public static String borderColor = "000000";
    private static boolean resumePending;
    private static boolean networkAvailable;
    private static boolean roaming;
    private static Vector activityStack;
    /**
     * Volume is a percentage and starts at full, 100.
     */
    private static int volumePercent = 100;
    private static boolean wakeLockHeld;
    private static boolean wifiLockHeld;
    private static boolean powerSaveMode;
    private static boolean shuttingDown;
    /**
     * Toasts are shown by default.
     */
    private static boolean showToasts = true;
    private static boolean toastPending;
    private static boolean dialogVisible;
    private static boolean popupVisible;
    private static boolean settingsOpen;
    private static boolean aboutOpen;
    private static boolean helpOpen;
    private static boolean passwordProtected;
    private static String lastMessage = "";
    private static boolean passwordEntered;
    private static boolean settingsLocked;
    private static boolean autoStart;
    private static Context appContext;
    private static boolean bootCompleted;
    private static int bootDelay;
    private static boolean serviceStarted;
    private static int orientation;
    private static boolean landscape;
    private static int ck65KeyboardType;
    private static boolean splitScreen;
    private static Activity currentActivity;
    private static boolean multiWindow;
    private static int ck67KeyboardType;
    private static boolean pictureInPicture;
    private static TalteLorClient client;
    private static boolean clientStarted;
    private static boolean clientPaused;
    private static boolean clientStopped;
    private static ReliableClientSocket clientSocket;
    private static boolean socketOpen;
    private static boolean encrypted;
    private static boolean compressed;
    private static TalteLorClientSessionView sessionView;
    private static boolean sessionViewReady;
    private static boolean redrawPending;
    private static boolean cursorVisible;
    private static StatsThread statsThread;
    private static boolean statsEnabled;
    private static boolean pingEnabled;
    private static boolean keepAliveEnabled;
    /**
     * Logging is on by default.
     */
    private static boolean loggingEnabled = true;
    private static boolean logRotate;
    private static boolean logToFile;
    private static boolean logUploaded;
    private static String toastMessage = "";
    private static boolean toastShowing;
    private static boolean toastQueued;
    private static boolean messageWaiting;
    private static int toastDuration;
    private static boolean alertActive;
    private static boolean alertSoundEnabled;
    private static boolean alertVibrateEnabled;

    public static void doBarcodeScanEltaLia(Activity activity) {
        try {
            // Scanning runs only when the scan engine is enabled and its mode is 1; otherwise the
            // user gets sound 3 and a short toast.
            if (isScanEngineEnabled() && ClientConfiguration.getInstance().getScanEngineMode() == 1) {
                EltaLiaScanner scanner = TalteLor.eltaLiaScanner;
                if (scanner != null) {
                    scanner.triggerScan();
                } else {
                    // Duration 0 is Toast.LENGTH_SHORT, as in all toasts here.
                    Toast.makeText(getAppContext(), "EltaLia Scanner Not Ready", 0).show();
                }
            } else {
                FileLogger.getInstance().debug("[i] TalteLor.doBarcodeScanEltaLia() Scan Engine is disabled.");
                playSound(3);
                showToast(activity, "Scanner is disabled", 0);
            }
        } catch (Exception e1) {
            // Exceptions are shown to the user as well as logged so a failed trigger is visible on
            // the device.
            Toast.makeText(getAppContext(), "Scan Failed: " + e1, 0).show();
            FileLogger.getInstance().write("[e] Exception in TalteLor.doBarcodeScanEltaLia(): " + e1);
        }
    }

    public static boolean isAlternateSessionLive() {
        String sessionId;
        try {
            // Session 1 maps to 2 and any other current session, including 2, maps to 1, so only a
            // two-session pair is considered.
            int alternateSession = SessionIni.getInstance().getCurrentSession() == 1 ? 2 : 1;
            sessionId = SessionIni.getInstance().getSessionId(alternateSession);
        } catch (Exception e1) {
            FileLogger.getInstance().write("[e] Exception in TalteLor.isAlternateSessionLive(): " + e1);
            // A lookup failure is treated as "00000", so an error reads as no live alternate
            // session rather than propagating.
            sessionId = "00000";
        }
        // "00000" is the session id that marks an empty slot; any other id, including an empty
        // string, counts as live.
        return !sessionId.equals("00000");
    }

    public static boolean isScrollEnabled() {
        return scrollEnabled;
    }

    public static boolean isSolvilioConnected() {
        return solvilioConnected;
    }

    /**
     * Picks the CK65 device name for the given model or keyboard type.
     * Returns true when it differs from the configured device name.
     */
    public static boolean setHoneywellCK65DeviceName(String keyboardType) {
        // The type is reset first so an exception or an unmatched string leaves 0, which the
        // fallback after the try block turns into the default name.
        TalteLor.ck65KeyboardType = 0;
        try {
            // A null keyboardType throws here; the catch logs it and the default device name is
            // still applied below.
            String type = keyboardType.toLowerCase();
            if (type.startsWith("ck65")) {
                // the tenth character of a CK65 model string encodes the keyboard
                if (type.length() >= 10) {
                    char variant = type.charAt(9);
                    // 'a' or 'b' gives type 1, 'c' or 'd' gives 2, and 'e', 'f', 'g' give 3, 4, 5;
                    // any other tenth character leaves type 0.
                    if (variant != 'a' && variant != 'b') {
                        if (variant != 'c' && variant != 'd') {
                            if (variant == 'e') {
                                TalteLor.ck65KeyboardType = 3;
                            } else if (variant == 'f') {
                                TalteLor.ck65KeyboardType = 4;
                            } else if (variant == 'g') {
                                TalteLor.ck65KeyboardType = 5;
                            }
                        } else {
                            TalteLor.ck65KeyboardType = 2;
                        }
                    } else {
                        TalteLor.ck65KeyboardType = 1;
                    }
                }
            } else if (type.equals("qwerty")) {
                TalteLor.ck65KeyboardType = 1;
            } else if (type.equals("numeric")) {
                TalteLor.ck65KeyboardType = 2;
            } else if (type.equals("numericonly")) {
                TalteLor.ck65KeyboardType = 3;
            } else if (type.equals("53key")) {
                TalteLor.ck65KeyboardType = 4;
            } else if (type.equals("42key")) {
                TalteLor.ck65KeyboardType = 5;
            }
            // Each type number from either naming scheme maps to one device name; for example a
            // model whose tenth character is 'd' gives type 2 and "CK65A_NU".
            int selected = TalteLor.ck65KeyboardType;
            if (selected != 1) {
                if (selected != 2) {
                    if (selected != 3) {
                        if (selected != 4) {
                            if (selected != 5) {
                                // Any value outside 1 to 5 is forced back to 0 so the fallback
                                // below runs.
                                TalteLor.ck65KeyboardType = 0;
                            } else {
                                deviceName = "CK65G3A_NU";
                            }
                        } else {
                            deviceName = "CK65G3A_AN";
                        }
                    } else {
                        deviceName = "CK65A_NO";
                    }
                } else {
                    deviceName = "CK65A_NU";
                }
            } else {
                deviceName = "CK65A_AN";
            }
        } catch (Exception e1) {
            FileLogger.getInstance().write("[e] TalteLor Exception in TalteLor.setHoneywellCK65DeviceName(): " + e1);
        }
        // Only the fallback path resets deviceTypeSuffix; a successful match leaves the suffix as
        // it was.
        if (TalteLor.ck65KeyboardType == 0) {
            FileLogger.getInstance().write("[e] CK65 '" + keyboardType + "' keyboard type not found, using default type");
            // The fallback still records type 1 so later keyboard handling has a usable layout.
            TalteLor.ck65KeyboardType = 1;
            deviceName = "HNY_DROID";
            deviceTypeSuffix = ' ';
        }
        // True tells the caller the chosen name differs from the stored configuration and needs
        // saving or applying.
        return !ClientConfiguration.getInstance().getDeviceName().equals(deviceName);
    }

    public static void doBarcodeScanSolvilio(Activity activity) {
        try {
            if (isScanEngineEnabled() && ClientConfiguration.getInstance().getScanEngineMode() == 1) {
                AbstractReader reader = solvilioReader;
                // A null reader is ignored with no message, unlike the EltaLia path.
                if (reader != null) {
                    reader.startScanning();
                }
            } else {
                FileLogger.getInstance().debug("[i] TalteLor.doBarcodeScanSolvilio() Scan Engine is disabled.");
                playSound(3);
                showToast(activity, "Scanner is disabled", 0);
            }
        } catch (Exception e1) {
            Toast.makeText(getAppContext(), "Scan Failed: " + e1, 0).show();
            FileLogger.getInstance().write("[e] Exception in TalteLor.doBarcodeScanSolvilio(): " + e1);
        }
    }

    public static boolean isExternalScannerEnabled() {
        return externalScannerEnabled;
    }

    public static int getReconnectDelay() {
        return reconnectDelay;
    }

    public static boolean isIpcConfigured() {
        return ipcConfigured;
    }

    /**
     * Picks the CK67 device name for the given keyboard type.
     * Returns true when it differs from the configured device name.
     */
    public static boolean setHoneywellCK67DeviceName(String keyboardType) {
        // Reset first so an unknown or null type ends at 0 and gets the default below.
        TalteLor.ck67KeyboardType = 0;
        try {
            String type = keyboardType.toLowerCase();
            // Names must match exactly after lowercasing; unlike CK65 there is no model-string
            // parsing here.
            if (type.equals("numeric-51key")) {
                deviceName = "CK67A_AN";
                TalteLor.ck67KeyboardType = 1;
            } else if (type.equals("numeric-38key")) {
                deviceName = "CK67A_NU";
                TalteLor.ck67KeyboardType = 2;
            } else if (type.equals("numeric-31key")) {
                deviceName = "CK67A_NO";
                TalteLor.ck67KeyboardType = 3;
            } else if (type.equals("alpha-53key")) {
                deviceName = "CK67A_53";
                TalteLor.ck67KeyboardType = 4;
            } else if (type.equals("numeric-42key")) {
                deviceName = "CK67A_42";
                TalteLor.ck67KeyboardType = 5;
            }
        } catch (Exception e1) {
            FileLogger.getInstance().write("[e] TalteLor Exception in TalteLor.setHoneywellCK67DeviceName(): " + e1);
        }
        // The CK67 fallback uses the same default name and suffix as CK65, with type 1.
        if (TalteLor.ck67KeyboardType == 0) {
            FileLogger.getInstance().write("[e] CK67 '" + keyboardType + "' keyboard type not found, using default type");
            TalteLor.ck67KeyboardType = 1;
            deviceName = "HNY_DROID";
            deviceTypeSuffix = ' ';
        }
        // True means the selected name differs from the configured device name.
        return !ClientConfiguration.getInstance().getDeviceName().equals(deviceName);
    }

    public static void doBarcodeScanCustom(Activity activity) {
        // Devices that are neither kind are ignored with no log, sound or toast.
        if (isBarcodeServiceDevice() || isShmakerDevice()) {
            try {
                if (isScanEngineEnabled() && ClientConfiguration.getInstance().getScanEngineMode() == 1) {
                    Intent intent = new Intent();
                    if (isBarcodeServiceDevice()) {
                        intent.setAction("com.barcodeservice.start.scan");
                    }
                    // When both device checks are true the second setAction wins, so the shmaker
                    // action is the one broadcast.
                    if (isShmakerDevice()) {
                        intent.setAction("shmaker.android.intent.action.SCANER_DECODE");
                    }
                    // The broadcast carries only an action; the scanning service on the device is
                    // expected to react to it.
                    activity.sendBroadcast(intent);
                } else {
                    FileLogger.getInstance().debug("[i] TalteLor.doBarcodeScanCustom() Scan Engine is disabled.");
                    playSound(3);
                    showToast(activity, "Scanner is disabled", 0);
                }
            } catch (Exception e1) {
                Toast.makeText(getAppContext(), "Scan Failed: " + e1, 0).show();
                FileLogger.getInstance().write("[e] Exception in TalteLor.doBarcodeScanCustom(): " + e1);
            }
        }
    }

    public static boolean isLowMemory(Context context) {
        // "activity" is the value of Context.ACTIVITY_SERVICE.
        ActivityManager activityManager = (ActivityManager) context.getSystemService("activity");
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        // Memory figures are logged only when the system reports the low state, to keep normal
        // calls quiet.
        if (memoryInfo.lowMemory) {
            FileLogger.getInstance().write("[d] Available System Memory: " + memoryInfo.availMem);
            FileLogger.getInstance().write("[d]    Low Memory Threshold: " + memoryInfo.threshold);
            FileLogger.getInstance().write("[d] System Low Memory State: " + memoryInfo.lowMemory);
        }
        return memoryInfo.lowMemory;
    }

    public static boolean isIdleTimeoutEnabled() {
        return idleTimeoutEnabled;
    }

    public static boolean isBarCodeManagerReady() {
        return barCodeManagerReady;
    }

    public static void setDecodeManager(DecodeManager manager) {
        decodeManager = manager;
    }

    public static void doBarcodeScanGetac(Activity activity) {
        try {
            if (isScanEngineEnabled() && ClientConfiguration.getInstance().getScanEngineMode() == 1) {
                // The Getac trigger is a bare broadcast; the scanner service handles the read
                // itself.
                activity.sendBroadcast(new Intent("com.getac.lib.honeywellbarcode.ACTION_TRIG_CMD"));
            } else {
                FileLogger.getInstance().debug("[i] TalteLor.doBarcodeScanGetac() Scan Engine is disabled.");
                playSound(3);
                showToast(activity, "Scanner is disabled", 0);
            }
        } catch (Exception e1) {
            Toast.makeText(getAppContext(), "Scan Failed: " + e1, 0).show();
            FileLogger.getInstance().write("[e] Exception in TalteLor.doBarcodeScanGetac(): " + e1);
        }
    }

    /**
     * Checks that Bluetooth is usable and, when asked, that the configured
     * address of device 1 or 2 is valid.
     */
    public static boolean isBluetoothDeviceAvailable(boolean checkAddress, int device) {
        if (BluetoothAdapter.getDefaultAdapter() != null && isBluetoothEnabled(true)) {
            if (checkAddress) {
                // With device 1 and a valid primary address this returns true; with device 1 and
                // an invalid one it falls to the next test, which then returns false because
                // device is not 2.
                if (device == 1 && BluetoothAdapter.checkBluetoothAddress(ClientConfiguration.getInstance().getPrimaryBluetoothAddress())) {
                    return true;
                }
                // Any device number other than 1 or 2 returns false when checkAddress is set.
                if (device != 2 || !BluetoothAdapter.checkBluetoothAddress(ClientConfiguration.getInstance().getSecondaryBluetoothAddress())) {
                    return false;
                }
            }
            // Without checkAddress only adapter presence and the enabled check decide the result.
            return true;
        }
        return false;
    }

    public static boolean isLogToFile() {
        return logToFile;
    }

    public static boolean isExternalKeyboardAttached() {
        return externalKeyboardAttached;
    }

    public static void setCustomDeviceName(String name) {
        customDeviceName = name;
    }

    public static void doBarcodeScanHoneywell(boolean start) {
        try {
            // CW45 returns before the enable check, so no sound or toast is given there, only a
            // debug log.
            if (isCw45Device()) {
                FileLogger.getInstance().debug("[i] TalteLor.doBarcodeScanHoneywell() Scan Engine not available on CW45.");
                return;
            }
            if (isScanEngineEnabled() && ClientConfiguration.getInstance().getScanEngineMode() == 1) {
                // Aim, light and decode are all switched with the same flag, so a release turns
                // all three off.
                if (isHoneywellAidcDevice()) {
                    honeywellBarcodeReader.aim(start);
                    honeywellBarcodeReader.light(start);
                    honeywellBarcodeReader.decode(start);
                } else if (!start) {
                    decodeManager.cancelDecode();
                } else {
                    // The configured decode timeout bounds how long one trigger press can read.
                    int timeout = ClientConfiguration.getInstance().getDecodeTimeout();
                    decodeManager.doDecode(timeout);
                }
            } else {
                FileLogger.getInstance().debug("[i] TalteLor.doBarcodeScanHoneywell() Scan Engine is disabled.");
                playSound(3);
                showToast(getCurrentActivity(), "Scanner is disabled", 0);
            }
        } catch (Exception e1) {
            FileLogger.getInstance().write("[e] Exception in TalteLor.doBarcodeScanHoneywell(): " + e1);
        }
    }

    public static boolean isSecondaryBluetoothDeviceActive() {
        // The secondary device is only considered for Bluetooth device type 6; every other type
        // reports it inactive.
        if (ClientConfiguration.getInstance().getBluetoothDeviceType() == 6) {
            int mode = ClientConfiguration.getInstance().getSecondaryBluetoothMode();
            // Modes 1 and 2 count as active; the address must also pass the adapter's format
            // check.
            if ((mode == 1 || mode == 2) && isBluetoothDeviceAvailable(true, 2)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isPinchZoomEnabled() {
        return pinchZoomEnabled;
    }

    public static boolean isKeepAliveEnabled() {
        return keepAliveEnabled;
    }

    public static void setJanamXt1Connection(BcrConnection connection) {
        janamXt1Connection = connection;
    }

    public static void doBarcodeScanIPC(Activity activity) {
        try {
            if (isScanEngineEnabled() && ClientConfiguration.getInstance().getScanEngineMode() == 1) {
                Intent intent = new Intent();
                // The IPC soft-trigger broadcast names this package so the scanner service can tie
                // the request to this app.
                intent.setAction(ipcApiAction);
                intent.putExtra(ipcExtraPackageName, activity.getPackageName());
                // ipcStartScanning is sent as the value of the soft-trigger extra.
                intent.putExtra(ipcExtraSoftScanTrigger, ipcStartScanning);
                activity.sendBroadcast(intent);
            } else {
                FileLogger.getInstance().debug("[i] TalteLor.doBarcodeScanIPC() Scan Engine is disabled.");
                playSound(3);
                showToast(getCurrentActivity(), "Scanner is disabled", 0);
            }
        } catch (Exception e1) {
            Toast.makeText(getAppContext(), "Scan Failed: " + e1, 0).show();
            FileLogger.getInstance().write("[e] Exception in TalteLor.doBarcodeScanIPC(): " + e1);
        }
    }

    public static boolean isPrimaryBluetoothDeviceActive() {
        int mode = ClientConfiguration.getInstance().getPrimaryBluetoothMode();
        // Unlike the secondary check, the primary device is not limited to one Bluetooth device
        // type.
        return (mode == 1 || mode == 2) && isBluetoothDeviceAvailable(true, 1);
    }

    public static boolean isNetworkAvailable() {
        return networkAvailable;
    }

    public static boolean isWelviroReady() {
        return welviroReady;
    }

    public static void setJanamXt2ScanManager(device.sdk.ScanManager manager) {
        janamXt2ScanManager = manager;
    }

    public static void doBarcodeScanJanamXT1() {
        try {
            if (isScanEngineEnabled() && ClientConfiguration.getInstance().getScanEngineMode() == 1) {
                // A null connection throws here and is reported through the "Scan Failed" toast.
                if (janamXt1Connection.isConnected()) {
                    int readTime = ClientConfiguration.getInstance().getDecodeTimeout();
                    // The read command is sent on every call, with the configured decode timeout
                    // as read_time.
                    janamXt1Connection.sendCommand("must://bcr/bcr?read_time=" + readTime);
                    BcrConnection connection = janamXt1Connection;
                    // The reading flag flips on each call, so successive calls alternate between
                    // reading and not reading.
                    connection.setReading(!connection.isReading());
                } else {
                    Toast.makeText(getAppContext(), "XT1 Scanner Not Ready", 0).show();
                }
            } else {
                FileLogger.getInstance().debug("[i] TalteLor.doBarcodeScanJanamXT1() Scan Engine is disabled.");
                playSound(3);
                showToast(getCurrentActivity(), "Scanner is disabled", 0);
            }
        } catch (Exception e1) {
            Toast.makeText(getAppContext(), "Scan Failed: " + e1, 0).show();
            FileLogger.getInstance().write("[e] Exception in TalteLor.doBarcodeScanJanamXT1(): " + e1);
        }
    }

    public static boolean isAutoReconnect() {
        return autoReconnect;
    }

    public static boolean isWifiLockHeld() {
        return wifiLockHeld;
    }

    public static boolean isWifiConnected() {
        return wifiConnected;
    }

    public static void setBarcodeProfileReader(BarcodeReader2 reader) {
        TalteLor.barcodeProfileReader = reader;
    }

    public static void doBarcodeScanJanamXT2() {
        try {
            if (isScanEngineEnabled() && ClientConfiguration.getInstance().getScanEngineMode() == 1) {
                device.sdk.ScanManager manager = janamXt2ScanManager;
                if (manager != null) {
                    // Trigger value 1 turns the decoder trigger on; nothing here turns it off
                    // again.
                    manager.aDecodeSetTriggerOn(1);
                } else {
                    Toast.makeText(getAppContext(), "XT2 Scanner Not Ready", 0).show();
                }
            } else {
                FileLogger.getInstance().debug("[i] TalteLor.doBarcodeScanJanamXT2() Scan Engine is disabled.");
                playSound(3);
                showToast(getCurrentActivity(), "Scanner is disabled", 0);
            }
        } catch (Exception e1) {
            Toast.makeText(getAppContext(), "Scan Failed: " + e1, 0).show();
            FileLogger.getInstance().write("[e] Exception in TalteLor.doBarcodeScanJanamXT2(): " + e1);
        }
    }

    public static boolean isScannerInitialized() {
        return scannerInitialized;
    }

    public static boolean isAlertVibrateEnabled() {
        return alertVibrateEnabled;
    }

    public static boolean isRingScannerConnected() {
        return ringScannerConnected;
    }

    public static void setCurrentActivity(Activity activity) {
        TalteLor.currentActivity = activity;
    }

    public static void doBarcodeScanFendelin() {
        try {
            // This path skips the scan engine enable check, and a null manager is ignored
            // silently.
            ScanManager manager = fendelinScanManager;
            if (manager != null) {
                manager.startRead();
            }
        } catch (Exception e1) {
            Toast.makeText(getAppContext(), "Scan Failed: " + e1, 0).show();
            FileLogger.getInstance().write("[e] Exception in TalteLor.doBarcodeScanFendelin(): " + e1);
        }
    }

    public static boolean isRoaming() {
        return roaming;
    }

    public static boolean isKeyboardOverlayEnabled() {
        return keyboardOverlayEnabled;
    }

    public static boolean isBluetoothScannerConnected() {
        return bluetoothScannerConnected;
    }

    public static void setClient(TalteLorClient client) {
        TalteLor.client = client;
    }

    public static void doBarcodeScanLexicon(Activity activity) {
        // Devices other than Lexicon are ignored with no log or feedback.
        if (isLexiconDevice()) {
            try {
                if (isScanEngineEnabled() && ClientConfiguration.getInstance().getScanEngineMode() == 1) {
                    Intent intent = new Intent();
                    // Lexicon devices take a datawedge-style soft-trigger broadcast with a
                    // START_SCANNING parameter.
                    intent.setAction("com.hht.emdk.datawedge.api.ACTION_SOFTSCANTRIGGER");
                    intent.putExtra("com.hht.emdk.datawedge.api.EXTRA_PARAMETER", "START_SCANNING");
                    activity.sendBroadcast(intent);
                } else {
                    FileLogger.getInstance().debug("[i] TalteLor.doBarcodeScanLexicon() Scan Engine is disabled.");
                    playSound(3);
                    showToast(activity, "Scanner is disabled", 0);
                }
            } catch (Exception e1) {
                Toast.makeText(getAppContext(), "Scan Failed: " + e1, 0).show();
                FileLogger.getInstance().write("[e] Exception in TalteLor.doBarcodeScanLexicon(): " + e1);
            }
        }
    }

    public static boolean isCameraScanEnabled() {
        return cameraScanEnabled;
    }

    public static boolean isDebugLogging() {
        return debugLogging;
    }

    public static boolean isPrinterConnected() {
        return printerConnected;
    }

    public static void setShuttingDown(boolean shuttingDown) {
        TalteLor.shuttingDown = shuttingDown;
    }

    public static void doBarcodeScanM3Mobile(Activity activity) {
        try {
            if (isScanEngineEnabled() && ClientConfiguration.getInstance().getScanEngineMode() == 1) {
                // M3 Mobile scanning goes through ScannerSettings rather than a held manager
                // reference.
                ScannerSettings.startScan();
            } else {
                FileLogger.getInstance().debug("[i] TalteLor.doBarcodeScanM3Mobile() Scan Engine is disabled.");
                playSound(3);
                showToast(activity, "Scanner is disabled", 0);
            }
        } catch (Exception e1) {
            Toast.makeText(getAppContext(), "Scan Failed: " + e1, 0).show();
            FileLogger.getInstance().write("[e] Exception in TalteLor.doBarcodeScanM3Mobile(): " + e1);
        }
    }

    public static boolean isAutoRotateEnabled() {
        return autoRotateEnabled;
    }

    public static boolean isKioskMode() {
        return kioskMode;
    }

    public static boolean isHapticEnabled() {
        return hapticEnabled;
    }
}
