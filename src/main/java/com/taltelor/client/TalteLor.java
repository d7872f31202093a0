/*
 * Keeps the client app's shared state in static fields and provides the helpers that use it. These
 * cover device identification, hardware scanner control across many vendor integrations, beeps,
 * text to speech, screen orientation, launch and broadcast commands, and session mnemonics.
 * onCreate calls initVersion, setupBeepPool and setupClient in that order. setupClient loads the
 * configuration, calls setupClientDeviceType to set deviceName and the per-model flags, then
 * detectDevice to turn those flags into scanner integration flags. The scanner methods pick the
 * integration whose flag is set, gated by autoRotate (the scanner-enabled state) and the
 * configured scan engine mode. playSound loads a beep, and onLoadComplete plays it through the
 * beepPending and soundPlaying flags.
 */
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

import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import avd.api.core.exceptions.ApiScannerException;
import com.taltelor.client.android.AdPrinterConnector;
import com.taltelor.client.android.ScannerController;
import com.taltelor.client.android.ZBarScannerActivity;
import app.eltalia.ReaderManager;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import android.os.Build;
import android.os.Vibrator;
import android.provider.Settings;
import android.view.Display;
import androidx.core.content.ContextCompat;
import com.taltelor.client.android.ProGloveScannerReceiver;
import com.taltelor.client.android.ColorsIni;
import com.taltelor.client.android.TalteLorExtKeysINI;
import com.taltelor.client.android.IqAgentApi;
import java.security.Security;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import org.spongycastle.jce.provider.BouncyCastleProvider;
import app.settings.ConnectionSettings;
import app.settings.ImageCache;
import app.settings.LocaleSettings;
import app.settings.ScannerIni;
import app.settings.ServersIni;
import android.device.DeviceManager;
import com.datalogic.device.info.KeyboardType;
import com.datalogic.device.info.SYSTEM;
import app.settings.StringUtils;
import device.sdk.Information;
import java.lang.reflect.Method;
import android.content.pm.PackageInfo;
import android.graphics.Point;
import android.os.Environment;
import android.util.Log;
import com.honeywell.osservice.sdk.CreateListener;
import com.honeywell.osservice.sdk.HonOSException;
import com.honeywell.osservice.sdk.SystemConfigManager;
import com.taltelor.client.android.AccuSpeechManager;
import com.taltelor.client.android.BeepSound;
import com.taltelor.client.android.SoundDurationHelper;
import com.taltelor.client.android.BluetoothPrinter;
import com.taltelor.client.android.BluetoothService;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.zip.CRC32;
import java.util.zip.CheckedInputStream;
import java.util.ArrayList;
import android.content.ComponentName;
import android.net.Uri;
import com.taltelor.client.android.TalteLorClientSession;
import com.taltelor.client.android.TalteLorConfigurePrinterActivity;
import com.taltelor.client.android.TalteLorKeyboardHandler;
import com.honeywell.aidc.BarcodeReaderInfo;
import com.taltelor.AndroidClient.R;
import java.util.Map;
import java.util.Scanner;
import java.util.StringTokenizer;

/**
 * TalteLor class
 * <br>
 * Application class holding shared state and some utility functionality.<br>
 */
/**
 * Application class - handles core functionality that is not tied to a specific
 * Activity, such as the UI Speech (TextToSpeech) engine settings.
 * 
 * Also handles various device hardware scanner integrations (if present).
 */
public class TalteLor extends Application implements SoundPool.OnLoadCompleteListener {
    private static int sessionCount;
    private static boolean autoLaunchEnabled;
    private static boolean autoLoginEnabled;
    private static boolean keyboardOverlayEnabled;
    private static boolean externalScannerEnabled;
    private static boolean externalScannerConnected;
    private static boolean externalScannerPaired;
    /**
     * Action and extra names for the IPC scanner API. doBarcodeScanIPC builds its soft-trigger
     * broadcast from ipcApiAction, ipcExtraPackageName, ipcExtraSoftScanTrigger and
     * ipcStartScanning.
     */
    public static String ipcIntentAction = "com.ipc.qwedge.intent.ACTION";
    private static String statusText = "";
    private static boolean screenLocked;
    private static String customDeviceName = "";
    public static String ipcExtraBarcodeData = "com.ipc.qwedge.intent.barcodeData";
    private static int sessionIndex;
    private static boolean fullScreenEnabled;
    public static String ipcExtraBarcodeType = "com.ipc.qwedge.intent.barcodeType";
    private static AudioManager audioManager;
    private static boolean vibrateOnScan;
    private static boolean unitechScanner;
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
    private static boolean cameraFlashEnabled;
    public static String ipcKeyEnableBarcodeService = "enableBarcodeService";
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
    private static boolean customScannerReady;
    private static boolean datawedgeReady;
    private static boolean datawedgeProfileCreated;
    private static BarcodeManager welviroBarcodeManager;
    private static boolean keyboardWedgeEnabled;
    private static boolean scanTerminatorEnabled;
    private static boolean scanPrefixEnabled;
    private static boolean logOpen;
    private static boolean diagnosticsEnabled;
    private static boolean debugLogging;
    private static int beepSoundId;
    private static boolean traceEnabled;
    private static boolean menuBarVisible;
    private static boolean statusBarVisible;
    public static boolean scanRequested;
    private static char emulationType = 'S';
    private static boolean licenseValid;
    private static boolean demoMode;
    private static boolean kioskMode;
    public static int screenWidth;
    /**
     * Starts as SLANDROID and is replaced by setupClientDeviceType when the maker or model is
     * recognised. setHoneywellCK65DeviceName, setHoneywellCK67DeviceName and setCk62KeyboardType
     * can overwrite it later, and verifyDeviceName may copy it into the configuration.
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
    private static boolean lexiconScanner;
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
    private static int volumePercent = 100;
    private static boolean wakeLockHeld;
    private static boolean wifiLockHeld;
    private static boolean powerSaveMode;
    private static boolean shuttingDown;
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
    private static boolean splitScreen;
    private static Activity currentActivity;
    private static boolean multiWindow;
    private static boolean pictureInPicture;
    private static TalteLorClient cloudClient;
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

    /**
     * Triggers one scan on the EltaLia reader. It scans only while autoRotate, the scanner-enabled
     * state written by setScannerEnabled, is true and the configured scan engine mode is 1.
     * Otherwise it plays the double beep (sound 3) and shows a short "Scanner is disabled" toast.
     * A null eltaLiaScanner gives a not-ready toast instead of a scan.
     */
    public static void doBarcodeScanEltaLia(Activity activity) {
        try {
            if (isAutoRotate() && ClientConfiguration.getInstance().getScanEngineMode() == 1) {
                EltaLiaScanner scanner = TalteLor.eltaLiaScanner;
                if (scanner != null) {
                    scanner.triggerScan();
                } else {
                    Toast.makeText(getAppContext(), "EltaLia Scanner Not Ready", 0).show();
                }
            } else {
                FileLogger.getInstance().debug("[i] TalteLor.doBarcodeScanEltaLia() Scan Engine is disabled.");
                playSound(3);
                showToast(activity, "Scanner is disabled", 0);
            }
        } catch (Exception e1) {
            // Any exception from the trigger is shown to the user as a toast and written to the
            // log; nothing is rethrown to the caller.
            Toast.makeText(getAppContext(), "Scan Failed: " + e1, 0).show();
            FileLogger.getInstance().write("[e] Exception in TalteLor.doBarcodeScanEltaLia(): " + e1);
        }
    }

    public static boolean isAlternateSessionLive() {
        String sessionId;
        try {
            // The session number picks the other session: number 1 checks session 2, and any other
            // number checks session 1. The placeholder id "00000" means no session. A failed
            // lookup falls back to that placeholder, so the method then answers false.
            int alternateSession = SessionIni.getInstance().getNumber() == 1 ? 2 : 1;
            sessionId = SessionIni.getInstance().getIdFor(alternateSession);
        } catch (Exception e1) {
            FileLogger.getInstance().write("[e] Exception in TalteLor.isAlternateSessionLive(): " + e1);
            sessionId = "00000";
        }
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
        // ck65Mode is reset to 0 so that input matching nothing below reaches the default branch
        // at the end.
        TalteLor.ck65Mode = 0;
        try {
            String type = keyboardType.toLowerCase();
            // The input is lower-cased first, so upper-case and lower-case model strings match
            // alike.
            if (type.startsWith("ck65")) {
                // the tenth character of a CK65 model string encodes the keyboard
                if (type.length() >= 10) {
                    // Example: a model string whose tenth character is 'c' or 'd' gives mode 2.
                    // 'a' or 'b' give 1, 'e' gives 3, 'f' gives 4 and 'g' gives 5. Any other
                    // character, or a string shorter than ten characters, leaves mode 0.
                    char variant = type.charAt(9);
                    if (variant != 'a' && variant != 'b') {
                        if (variant != 'c' && variant != 'd') {
                            if (variant == 'e') {
                                TalteLor.ck65Mode = 3;
                            } else if (variant == 'f') {
                                TalteLor.ck65Mode = 4;
                            } else if (variant == 'g') {
                                TalteLor.ck65Mode = 5;
                            }
                        } else {
                            TalteLor.ck65Mode = 2;
                        }
                    } else {
                        TalteLor.ck65Mode = 1;
                    }
                }
            } else if (type.equals("qwerty")) {
                TalteLor.ck65Mode = 1;
            } else if (type.equals("numeric")) {
                TalteLor.ck65Mode = 2;
            } else if (type.equals("numericonly")) {
                TalteLor.ck65Mode = 3;
            } else if (type.equals("53key")) {
                TalteLor.ck65Mode = 4;
            } else if (type.equals("42key")) {
                TalteLor.ck65Mode = 5;
            }
            // The mode picks the name: 1 CK65A_AN, 2 CK65A_NU, 3 CK65A_NO, 4 CK65G3A_AN, 5
            // CK65G3A_NU. Any other value is forced back to 0.
            int selected = TalteLor.ck65Mode;
            if (selected != 1) {
                if (selected != 2) {
                    if (selected != 3) {
                        if (selected != 4) {
                            if (selected != 5) {
                                TalteLor.ck65Mode = 0;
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
            // A null keyboardType throws at toLowerCase and arrives here with the mode still 0, so
            // it also ends in the default below.
            FileLogger.getInstance().write("[e] TalteLor Exception in TalteLor.setHoneywellCK65DeviceName(): " + e1);
        }
        // Unrecognised input falls back to mode 1, the generic HNY_DROID name and a blank suffix,
        // and the fallback is logged together with the input text.
        if (TalteLor.ck65Mode == 0) {
            FileLogger.getInstance().write("[e] CK65 '" + keyboardType + "' keyboard type not found, using default type");
            TalteLor.ck65Mode = 1;
            deviceName = "HNY_DROID";
            deviceTypeSuffix = ' ';
        }
        // Comparing with the configured name tells the caller whether anything changed.
        // verifyDeviceName stores and announces a new name only when this returns true.
        return !ClientConfiguration.getInstance().getDeviceName().equals(deviceName);
    }

    /**
     * Starts a scan on the Solvilio reader stored by setSolvilioReader. It uses the same
     * scanner-enabled and engine-mode gate as the other doBarcodeScan methods.
     */
    public static void doBarcodeScanSolvilio(Activity activity) {
        try {
            if (isAutoRotate() && ClientConfiguration.getInstance().getScanEngineMode() == 1) {
                AbstractReader reader = solvilioReader;
                // A null reader is ignored with no message, unlike the EltaLia path.
                if (reader != null) {
                    reader.triggerOn();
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
        // Each keyboard type must match exactly after lower-casing. The pairs are numeric-51key
        // CK67A_AN (1), numeric-38key CK67A_NU (2), numeric-31key CK67A_NO (3), alpha-53key
        // CK67A_53 (4) and numeric-42key CK67A_42 (5).
        TalteLor.ck67Mode = 0;
        try {
            String type = keyboardType.toLowerCase();
            if (type.equals("numeric-51key")) {
                deviceName = "CK67A_AN";
                TalteLor.ck67Mode = 1;
            } else if (type.equals("numeric-38key")) {
                deviceName = "CK67A_NU";
                TalteLor.ck67Mode = 2;
            } else if (type.equals("numeric-31key")) {
                deviceName = "CK67A_NO";
                TalteLor.ck67Mode = 3;
            } else if (type.equals("alpha-53key")) {
                deviceName = "CK67A_53";
                TalteLor.ck67Mode = 4;
            } else if (type.equals("numeric-42key")) {
                deviceName = "CK67A_42";
                TalteLor.ck67Mode = 5;
            }
        } catch (Exception e1) {
            FileLogger.getInstance().write("[e] TalteLor Exception in TalteLor.setHoneywellCK67DeviceName(): " + e1);
        }
        // No match, or an exception such as a null argument, leaves mode 0 and gives the HNY_DROID
        // default with mode 1.
        if (TalteLor.ck67Mode == 0) {
            FileLogger.getInstance().write("[e] CK67 '" + keyboardType + "' keyboard type not found, using default type");
            TalteLor.ck67Mode = 1;
            deviceName = "HNY_DROID";
            deviceTypeSuffix = ' ';
        }
        return !ClientConfiguration.getInstance().getDeviceName().equals(deviceName);
    }

    /**
     * Does nothing unless the device is flagged as a barcode-service or shmaker device. Otherwise
     * it broadcasts the device's start-scan action under the usual enabled and engine-mode gate.
     */
    public static void doBarcodeScanCustom(Activity activity) {
        if (isBarcodeServiceDevice() || isShmakerDevice()) {
            try {
                if (isAutoRotate() && ClientConfiguration.getInstance().getScanEngineMode() == 1) {
                    Intent intent = new Intent();
                    if (isBarcodeServiceDevice()) {
                        intent.setAction("com.barcodeservice.start.scan");
                    }
                    // When both device flags are set, the shmaker action replaces the
                    // barcode-service action because setAction is called second.
                    if (isShmakerDevice()) {
                        intent.setAction("shmaker.android.intent.action.SCANER_DECODE");
                    }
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

    /**
     * Asks ActivityManager for the system memory state and returns its lowMemory flag. Available
     * memory and the threshold are logged only when memory is low, so a normal check writes
     * nothing to the log.
     */
    public static boolean isLowMemory(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService("activity");
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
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

    /**
     * Triggers a scan on a Getac device by broadcasting the trigger command action. The device's
     * own scan service then does the decode.
     */
    public static void doBarcodeScanGetac(Activity activity) {
        try {
            if (isAutoRotate() && ClientConfiguration.getInstance().getScanEngineMode() == 1) {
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
        // A missing adapter, or one that is switched off, gives false before any configured
        // address is looked at.
        if (BluetoothAdapter.getDefaultAdapter() != null && isBluetoothReady(true)) {
            // With checkAddress false, the adapter check alone decides and the result is true.
            if (checkAddress) {
                // Device 1 uses the Bluetooth scanner address and device 2 the printer address.
                // Example: device 1 with an invalid scanner address falls to the next test, where
                // device != 2 returns false. Device 2 with a valid printer address reaches the
                // final true.
                if (device == 1 && BluetoothAdapter.checkBluetoothAddress(ClientConfiguration.getInstance().getBtScannerMac())) {
                    return true;
                }
                if (device != 2 || !BluetoothAdapter.checkBluetoothAddress(ClientConfiguration.getInstance().getBtPrinterMac())) {
                    return false;
                }
            }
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

    /**
     * Starts the scan when start is true and stops it when false. On the CW45 it returns at once.
     * With honeywellScanner set, the AIDC reader's aim, light and decode are switched together.
     * Otherwise the DecodeManager is used: doDecode with the configured scan timeout to start,
     * cancelDecode to stop. A failure here is only logged, with no toast.
     */
    public static void doBarcodeScanHoneywell(boolean start) {
        try {
            if (isCw45Device()) {
                FileLogger.getInstance().debug("[i] TalteLor.doBarcodeScanHoneywell() Scan Engine not available on CW45.");
                return;
            }
            if (isAutoRotate() && ClientConfiguration.getInstance().getScanEngineMode() == 1) {
                if (isHoneywellScanner()) {
                    // All three reader switches get the same flag, in the order aim, light,
                    // decode.
                    honeywellReader.aim(start);
                    honeywellReader.light(start);
                    honeywellReader.decode(start);
                } else if (!start) {
                    // A null decodeManager throws here, and the exception is logged by the catch
                    // below.
                    decodeManager.cancelDecode();
                } else {
                    int timeout = ClientConfiguration.getInstance().getScanTimeout();
                    decodeManager.doDecode(timeout);
                }
            } else {
                FileLogger.getInstance().debug("[i] TalteLor.doBarcodeScanHoneywell() Scan Engine is disabled.");
                playSound(3);
                showToast(getActivity(), "Scanner is disabled", 0);
            }
        } catch (Exception e1) {
            FileLogger.getInstance().write("[e] Exception in TalteLor.doBarcodeScanHoneywell(): " + e1);
        }
    }

    /**
     * True only for printer type 6 with Bluetooth printer mode 1 or 2, an enabled adapter and a
     * valid printer address.
     */
    public static boolean isSecondaryBluetoothDeviceActive() {
        if (ClientConfiguration.getInstance().getPrinterType() == 6) {
            int mode = ClientConfiguration.getInstance().getBtPrinter();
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

    /**
     * Sends the IPC scanner's soft trigger: the API action, this package's name, and
     * START_SCANNING under the soft-trigger extra. The disabled message goes to getActivity(), the
     * current activity, not to the activity passed in.
     */
    public static void doBarcodeScanIPC(Activity activity) {
        try {
            if (isAutoRotate() && ClientConfiguration.getInstance().getScanEngineMode() == 1) {
                Intent intent = new Intent();
                intent.setAction(ipcApiAction);
                intent.putExtra(ipcExtraPackageName, activity.getPackageName());
                intent.putExtra(ipcExtraSoftScanTrigger, ipcStartScanning);
                activity.sendBroadcast(intent);
            } else {
                FileLogger.getInstance().debug("[i] TalteLor.doBarcodeScanIPC() Scan Engine is disabled.");
                playSound(3);
                showToast(getActivity(), "Scanner is disabled", 0);
            }
        } catch (Exception e1) {
            Toast.makeText(getAppContext(), "Scan Failed: " + e1, 0).show();
            FileLogger.getInstance().write("[e] Exception in TalteLor.doBarcodeScanIPC(): " + e1);
        }
    }

    /**
     * Bluetooth scanner modes 1 and 2 count as active; startBtScanner treats 2 as a secure
     * connection. The adapter must be on and the scanner address valid.
     */
    public static boolean isPrimaryBluetoothDeviceActive() {
        int mode = ClientConfiguration.getInstance().getBtScanner();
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

    /**
     * Needs janamXt1Connection to have been stored by setJanamXt1Connection; a null connection
     * throws and ends in the catch. After the read command is sent, the connection's scanning
     * state is flipped from its current decoder state.
     */
    public static void doBarcodeScanJanamXT1() {
        try {
            if (isAutoRotate() && ClientConfiguration.getInstance().getScanEngineMode() == 1) {
                if (janamXt1Connection.isCurrentDecoderReady()) {
                    int readTime = ClientConfiguration.getInstance().getScanTimeout();
                    janamXt1Connection.sendCommand("must://bcr/bcr?read_time=" + readTime);
                    BcrConnection connection = janamXt1Connection;
                    connection.setScanning(!connection.isCurrentDecoderScanning());
                } else {
                    Toast.makeText(getAppContext(), "XT1 Scanner Not Ready", 0).show();
                }
            } else {
                FileLogger.getInstance().debug("[i] TalteLor.doBarcodeScanJanamXT1() Scan Engine is disabled.");
                playSound(3);
                showToast(getActivity(), "Scanner is disabled", 0);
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

    /**
     * Starts a decode by setting the trigger on through the device SDK scan manager stored by
     * setJanamXt2ScanManager. If none is stored, a not-ready toast is shown.
     */
    public static void doBarcodeScanJanamXT2() {
        try {
            if (isAutoRotate() && ClientConfiguration.getInstance().getScanEngineMode() == 1) {
                device.sdk.ScanManager manager = janamXt2ScanManager;
                if (manager != null) {
                    manager.aDecodeSetTriggerOn(1);
                } else {
                    Toast.makeText(getAppContext(), "XT2 Scanner Not Ready", 0).show();
                }
            } else {
                FileLogger.getInstance().debug("[i] TalteLor.doBarcodeScanJanamXT2() Scan Engine is disabled.");
                playSound(3);
                showToast(getActivity(), "Scanner is disabled", 0);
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

    /**
     * Starts a read on the manager stored by setFendelinScanManager. Unlike the other
     * doBarcodeScan methods it checks neither autoRotate nor the scan engine mode, and a null
     * manager is skipped with no message.
     */
    public static void doBarcodeScanFendelin() {
        try {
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
        TalteLor.cloudClient = client;
    }

    /**
     * Acts only on devices flagged lexiconScanner. It broadcasts the soft scan trigger with
     * START_SCANNING when scanning is enabled.
     */
    public static void doBarcodeScanLexicon(Activity activity) {
        if (isLexiconScanner()) {
            try {
                if (isAutoRotate() && ClientConfiguration.getInstance().getScanEngineMode() == 1) {
                    Intent intent = new Intent();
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
        return cameraScanningEnabled;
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

    /**
     * Starts a scan through ScannerSettings.startScan under the usual scanner-enabled and
     * engine-mode gate.
     */
    public static void doBarcodeScanM3Mobile(Activity activity) {
        try {
            if (isAutoRotate() && ClientConfiguration.getInstance().getScanEngineMode() == 1) {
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

	/**
	 * Set by initVersion from getBuildNumber and written into the start-up log banner by
	 * setupClient.
	 */
	public static String buildNumber = "";
	
	/**
	 * A second set of names for the same IPC scanner API strings. setScannerEnabled uses these to
	 * send the hardware-button trigger setting through SET_CONFIG.
	 */
	public static String hardwareButtonKey = "enableHardwareButtonTrigger";
	public static String softScanTriggerKey = "com.ipc.qwedge.api.SOFT_SCAN_TRIGGER";
	public static String startScanningKey = "START_SCANNING";
	public static String packageNameExtra = "packageName";
	public static String qwedgeSetConfigKey = "com.ipc.qwedge.api.SET_CONFIG";
	public static String qwedgeActionKey = "com.ipc.qwedge.api.ACTION";
	public static String qwedgePackageKey = "com.ipc.qwedge.api.PACKAGE_NAME";
	public static String barcodeTypeIntentKey = "com.ipc.qwedge.intent.barcodeType";
	
	/**
	 * Scanner integration flags. detectDevice sets m3MobileScanner, ipcScannerActive and
	 * datawedgeEnabled from the model flags; the scanner predicates read the rest of these fields.
	 */
	private static boolean broadcastEnabled 		= false;
	private static boolean defaultTriggerOn			= true;
	private static boolean hidEnabled 				= false;
	private static boolean m3MobileScanner 			= false;
	private static boolean motorolaScannerActive 	= false;
	private static boolean honeywellScannerActive 	= false;
	private static boolean externalScannerActive 	= false;
	private static boolean evolveInstalled 			= false;
	private static boolean ipcScannerActive 		= false;
	private static boolean amlScannerActive 		= false;
	private static boolean customScannerActive 		= false;
	private static boolean activityAvailable 		= false;
	
	private static boolean ccsActive 				= false;
	private static boolean datawedgeEnabled 		= false;
	private static boolean dataWedgeV2Enabled 		= false;
	
	private static boolean cameraEnabled 			= false;
	/**
	 * Per-model flags set by setupClientDeviceType when Build.MODEL matches. Several getters
	 * expose them under other names: for example isScanCfgEnabled returns isXm75 and
	 * isFendelinEnabled returns isMc34.
	 */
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
	
	/**
	 * Trigger control mode read from the Honeywell reader by configureHoneywellReader.
	 * setScannerEnabled restores it when enabling, using autoControl if it is empty, and
	 * isHoneywellManualTrigger checks it for clientControl.
	 */
	private static String intentControlMode 		= "";
	
	/**
	 * Stored by setScanRequest and read by getLastResult. hasExtendedFeatures also requires it to
	 * be at least 212.
	 */
	private static int lastResult;

	/**
	 * Created once by initAveryDennisonScanner. setScannerEnabled reconnects it when needed, and
	 * doBarcodeScanAveryDennison starts scans on it.
	 */
	public static AdPrinterConnector averyDennisonScanner = null;
	
    /**
     * Display width and height in pixels, written by updateScreenSize and again by setupClient
     * while it logs the display details.
     */
    public static int beepCount 					= 0;
    public static int beepCount2 					= 0;
    
    public static String defaultPin 				= "000000";
    public static String defaultCode 				= "000000";

	/**
	 * Created in onCreate and returned by getActivityList.
	 */
	private static Vector activityList 				= null;
	/**
	 * Session view stored by setScanCallback and returned by getSessionView.
	 */
	private static TalteLorClientSessionView client = null;
	
	/**
	 * Build marker read by setupClient and setupClientDeviceType. 'S', 'A' and 'H' decide which
	 * delimiter and hex marker survive, and only 'A' enables the AveryDennison integration.
	 * getDeviceVendorCode returns it widened to int, so a vendor code of 72 means 'H'.
	 */
	private static char averyBuildMarker 			= 'S';
    static String deviceName2 						= "";
	
	private static boolean clientReady 				= false;
	private static boolean ccsEnabled 				= false;
	private static boolean hardwareBarcodeOn 		= false;
	private static boolean camScanEnabled 			= false;

	private static boolean casioScanner					= false;
	private static boolean flashOn2					= false;

	private static boolean decoderEnabled 			= false;
	private static boolean hapticFlag 				= false;

	private static boolean dataWedgeActive 			= false;
	
	private static boolean honeywellActive 			= false;

	private static boolean unionTechScanner 			= false;
	private static boolean eltaLiaActive 			= false;
	private static boolean fendelinScanner 			= false;
	private static boolean newlandScanner 		= false;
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
	
	/**
	 * scanVolume holds the last pitch accepted by setSpeechPitch, and beepVolume the last rate
	 * accepted by setSpeechRate. getScanVolume and getBeepVolume return them.
	 */
	private static float scanVolume 				= 1.0f;
	private static float beepVolume 				= 1.4f;
	
	/**
	 * Session state set by setClientState. processClientMnemonics acts on most mnemonics only when
	 * it is 1.
	 */
	private static int clientState 					= 0;
	/**
	 * Set by setScanDelay and returned by getScanMode. A non-zero value blocks
	 * isDefaultTriggerMode and the disconnect, restart, reboot and exit mnemonics.
	 */
	private static int scanDelay 					= 0;
	
	private static int scanTimeout 					= 0;
	private static int scanTimeMs 					= 0;
	private static int scanLimit 					= 100;
	/**
	 * Stays 0 on other devices. setupClientDeviceType sets 1 for EDA61 models, or 2 for the 'A'
	 * keyboard variant, and setupClient logs the EDA61K SKU when it is non-zero.
	 */
	private static int eda61Mode 					= 0;
	
	private static String evolveVersion 			= "";
	private static String lastBarcode 				= "";
	
	/**
	 * Handles for the device scanner APIs. Each is stored by its setter or init method and may
	 * stay null on devices without that integration.
	 */
	private static BarcodeManager welviroManager 		= null;
	private static BcrConnection scanService 				= null;
	private static BarcodeReader honeywellReader 			= null;
	private static boolean barcodeReaderPresent 			= false;
	private static AbstractReader solvilioReader 			= null;
	private static ReaderManager eltaLiaManager 			= null;

	private static boolean controlActive 					= false; // Control Active flag
	/**
	 * Holds the scanner-enabled state, not a rotation setting. setScannerEnabled and
	 * setScannerOneShot write it, isAutoRotate returns it, and every scan trigger checks it. It
	 * starts true, so scanning is allowed before any call.
	 */
	private static boolean autoRotate 						= true;

	/**
	 * Enables or disables the hardware scanner (or its trigger) through the scanner
	 * integration of the current device.
	 * @param state true to enable, false to disable
	 */
	public static void setScannerEnabled(boolean state) {
		// Scan engine mode 0 means no scanner control at all: the call returns without even
		// recording the new state.
		if (ClientConfiguration.getInstance().getScanEngineMode() == 0)
			return;
		
		// The state is recorded before any device call, so it stays set even if the device call
		// below throws.
		autoRotate = state;
		try {
			// The branches are tried in order and only the first matching integration is driven. A
			// device flagged for two integrations is handled by the earlier one only.
			if (isDataWedgeActive()) {
	        	Intent i = new Intent();
	    		// The scanner input plugin is enabled or disabled; the broadcast goes out only on
	    		// devices where isSymbolDevice() is true.
	    		String cmd = "ENABLE_PLUGIN";
	        	if (!autoRotate) {
	   				cmd = "DISABLE_PLUGIN";
	   			}
	        	if (isSymbolDevice()) {
	    			i.setAction("com.symbol.datawedge.api.ACTION_SCANNERINPUTPLUGIN");
					i.putExtra("com.symbol.datawedge.api.EXTRA_PARAMETER", cmd);
					getAppContext().sendBroadcast(i);
	        	}
			}
			else if (isWorkflowActive() && isHoneywellScanner() && honeywellReader != null) {
				// A client-controlled trigger, or an active external scanner, is left as it is.
				if (isHoneywellManualTrigger() || isExternalScannerActive())
					return;
		        // Example: enabling with an empty intentControlMode sets autoControl, and enabling
		        // after configureHoneywellReader restores the mode it read. Disabling always sets
		        // disable. The property is written only when it differs from the reader's current
		        // value.
		        String controlMode = intentControlMode;
		        if (autoRotate) {
		        	if (controlMode.length() == 0)
		        		controlMode = "autoControl";
		        }
		        else {
		        	controlMode = "disable";
		        }
		        if (!controlMode.equals(honeywellReader.getStringProperty("TRIG_CONTROL_MODE")))
		        	honeywellReader.setProperty("TRIG_CONTROL_MODE", controlMode);
			}
			else if (isIpcScannerActive()) {
				// Sends a SET_CONFIG bundle that turns the hardware-button trigger on or off for
				// this package. It is sent through currentActivity, so setCurrentActivity must
				// have been called first.
				Bundle settings = new Bundle();
				settings.putString(packageNameExtra, getAppContext().getPackageName());
		    	settings.putBoolean(hardwareButtonKey, autoRotate);
		    	Intent i = new Intent();
		    	i.setAction(qwedgeActionKey);
		    	i.putExtra(qwedgeSetConfigKey, settings);
		    	TalteLor.currentActivity.sendBroadcast(i);
			}
			else if (isBarcodeNotifyDevice()) {
		    	// Sends the enable or disable notify action as an ordered broadcast with no
		    	// receiver permission.
		    	Intent iBarcode = autoRotate ? new Intent("android.intent.action.BARCODE_ENABLE_NOTIFY") : new Intent("android.intent.action.BARCODE_DISABLE_NOTIFY");
			    getAppContext().sendOrderedBroadcast(iBarcode, null);
			}
            else if (isEltaLiaActive()) {
                if (eltaLiaManager != null) {
                	eltaLiaManager.setActive(state);
                }
            }
			else if (isDeviceSdkScanner()) {
				if (janamXt2ScanManager != null) {
					// The trigger enable value, 1 or 0, is written only when it differs from the
					// current one.
					int flag = (autoRotate ? 1 : 0);
					if (flag != janamXt2ScanManager.aDecodeGetTriggerEnable()) {
						janamXt2ScanManager.aDecodeSetTriggerEnable(flag);
					}
				}
			}
			else if (isUnitechScanner()) {
				// Starts or closes the scan service. The bundle carries close=true in both cases,
				// and only the action differs.
				Bundle bundle = new Bundle();
				Intent intent = new Intent();
				bundle.putBoolean("close", true);
				if (state) {
					intent.setAction("unitech.scanservice.start").putExtras(bundle);
				}
				else {
					intent.setAction("unitech.scanservice.close").putExtras(bundle);
				}
				getAppContext().sendBroadcast(intent);
			}
            else if (isBarCodeManagerReady()) {
                // Power is switched on or off; a null manager is skipped.
                if (barCodeManager != null) {
                	if (state) {
                		barCodeManager.enablePower(true);
                	} 
                	else {
                		barCodeManager.enablePower(false);
                	}
                }
            }
    		else if (isNewlandScanner()) {
                // EXTRA_SCAN_POWER 1 powers the scanner on and 0 powers it off.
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
            	// The Solvilio reader gets SET BUTTON.ACTION 2 1 to enable or SET BUTTON.ACTION 2
            	// 0 to disable, sent through its connection. A null reader is skipped.
            	if (solvilioReader != null) {
            		if (state) {
            			solvilioReader.getConnection().sendCommand("SET BUTTON.ACTION 2 1");
            		}
            		else {
            			solvilioReader.getConnection().sendCommand("SET BUTTON.ACTION 2 0");
            		}
            	}
            }
            else if (isAmlEnabled()) {
            	// A new ScannerController is made for each call. The scan service is started after
            	// the enabled state is set, in both the enable and disable cases.
            	ScannerController scanner = new ScannerController(); 
            	if (state) {
            		scanner.setEnabled(true);
            	}
            	else {
            		scanner.setEnabled(false);
            	}
            	scanner.startScanService();
            }
            else if (isM3MobileScanner()) {
            	// Key-press scanning is switched to the new state.
            	ScannerSettings.setKeyPressEnabled(state);
            }
            else if (isFendelinScanner()) {
            	if (fendelinScanManager != null) {
            		if (state) {
            			// unlockScanner enables and lockScanner disables; a null manager is
            			// skipped.
            			fendelinScanManager.unlockScanner();
            		}
            		else {
            			fendelinScanManager.lockScanner();
            		}
            	}
            }
            else if (isUrovo()) {
            	// Unless the Urovo scan manager is disabled, a new ScanManager is made and its
            	// trigger unlocked or locked.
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
                // Only barcode-service devices get the on or off broadcast; other
                // broadcast-enabled devices are left unchanged.
                if (isBarcodeServiceDevice()) {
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
            else if (isLexiconScanner()) {
            	Intent i = new Intent();
            	// FLAG_INCLUDE_STOPPED_PACKAGES lets the broadcast reach the wedge even while its
            	// package is in the stopped state.
            	i.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);    
            	i.setAction("com.hht.scanwedge.CTRL");
            	i.putExtra("CTRL", state ? "ENABLE_TRIGGER" : "DISABLE_TRIGGER");
                i.addFlags(16777216);
            	getAppContext().sendBroadcast(i);
            }
			else if (isAveryDennisonEnabled()) {
				// Connects first when needed, and sets scan enabling only if the connection then
				// reports connected. Scanner API failures are logged here and do not reach the
				// outer catch.
				AdPrinterConnector scanner = averyDennisonScanner;
		        if (scanner != null) {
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
				// Generic fallback for other devices: the enabled extra carries the new state.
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
		try {
			// Both gates must pass: the scanner-enabled state and scan engine mode 1. Either
			// failure plays sound 3 and shows the same toast.
			if (isAutoRotate()) {
				// make sure it's not disabled per config too
				if (ClientConfiguration.getInstance().getScanEngineMode() != 1) {
					FileLogger.getInstance().debug("[i] TalteLor.doBarcodeScanNewland() Scan Engine is disabled.");
					TalteLor.playSound(3);
					TalteLor.showToast(activity, "Scanner is disabled", Toast.LENGTH_SHORT);
					return;
				}
				// Broadcasts the trigger action; the device's scan service performs the decode and
				// delivers the result by its own route.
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
	
	public static boolean isBluebird() {
		return isBluebird;
	}
	
	/**
	 * Returns the isXm75 model flag set by setupClientDeviceType.
	 */
	public static boolean isScanCfgEnabled() {
		return isXm75;
	}
	
	/**
	 * Returns the isMc34 model flag set by setupClientDeviceType.
	 */
	public static boolean isFendelinEnabled() {
		return isMc34;
	}
	
	/**
	 * Records the one-shot scan state and, when it is set, enables the scanner.
	 * @param state the one-shot state
	 */
	public static void setScannerOneShot(boolean state) {
		if (ClientConfiguration.getInstance().getScanEngineMode() == 0)
			return;
		
		// motorolaScannerActive records the requested state. Nothing is switched off when state is
		// false.
		motorolaScannerActive = state;
		if (state) {			
			try {
				// The enabled state is forced on before any device call.
				autoRotate = true;
				// These integrations reuse setScannerEnabled(true). The remaining ones below send
				// the enable form of the same commands directly.
				if (isDataWedgeActive() || isAveryDennisonEnabled() || isWorkflowActive() || isDeviceSdkScanner() || isFendelinScanner() ||
				    isUrovo() || isBroadcastEnabled() || isLexiconScanner() ||
				    isEltaLiaActive()) {
					setScannerEnabled(true);
				}
				else if (isBarcodeNotifyDevice()) {
					Intent iBarcode = new Intent("android.intent.action.BARCODE_ENABLE_NOTIFY");
					getAppContext().sendOrderedBroadcast(iBarcode, null);
				}
                else if (isUnitechScanner()) {
					Bundle bundle = new Bundle();
					Intent intent = new Intent();
					bundle.putBoolean("close", true);
					intent.setAction("unitech.scanservice.start").putExtras(bundle);
					getAppContext().sendBroadcast(intent);
				}
                else if (isBarCodeManagerReady()) {
                    if (barCodeManager != null) {
                    	barCodeManager.enablePower(true);
                    }
                }
                else if (isNewlandScanner()) {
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
				if (ClientConfiguration.getInstance().getScanEngineMode() != 1) {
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
		// When the Urovo scan manager is disabled the call does nothing, not even the disabled
		// message.
		if (isUrovoScanManagerDisabled()) return;
		
		try {
			if (isAutoRotate()) {
				// make sure it's not disabled per config too
				if (ClientConfiguration.getInstance().getScanEngineMode() != 1) {
					FileLogger.getInstance().debug("[i] TalteLor.doBarcodeScanUrovo() Scan Engine is disabled.");
					TalteLor.playSound(3);
					TalteLor.showToast(activity, "Scanner is disabled", Toast.LENGTH_SHORT);
					return;
				}
				
				// A fresh ScanManager is made for each scan, and startDecode begins one decode.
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
	
	public static boolean isHoneywellActive() {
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
	
	public static void setSettings(ReliableClientSocket slt) {
		iniSettings = slt;
	}

	/**
	 * Starts the ZBar camera scanner activity, if a rear facing camera is available
	 * and the scanner is not disabled.
	 * @param activity the activity that starts the scanner activity
	 */
	public static void scanZBar(Activity activity) {
		try {
			// Checks run in order: camera first, then the scanner-enabled state, then the engine
			// mode. Each failure shows its own message.
			if (isCameraAvailable()) {
				if (isAutoRotate()) {
					// make sure it's not disabled per config too
					if (ClientConfiguration.getInstance().getScanEngineMode() != 1) {
						FileLogger.getInstance().debug("[i] TalteLor.doBarcodeScanZBar() Scan Engine is disabled.");
						TalteLor.playSound(3);
						TalteLor.showToast(activity, "Scanner is disabled", Toast.LENGTH_SHORT);
						return;
					}
					// Request code 0; the scan result comes back to the calling activity's
					// onActivityResult.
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

	public static boolean isCasioScanner() {
		return casioScanner;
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
			// The listing is written only once. If the file already exists nothing is regenerated,
			// so deleting it is the way to refresh it.
			File activityFile = new File(FileLogger.getInstance().getLogDir()+"activities.txt");
			if (!activityFile.exists()) {
			    FileLogger.getInstance().write("[i] Did not find an existing 'activities.txt' listing, creating now.");
				final PackageManager pm = appContext.getPackageManager();
				Intent intent = new Intent(Intent.ACTION_MAIN);
				// Every activity that answers ACTION_MAIN is listed, sorted by display label.
				List<ResolveInfo> packages = pm.queryIntentActivities(intent, 0);
				Collections.sort(packages, new ResolveInfo.DisplayNameComparator(pm));
				FileOutputStream ostr = new FileOutputStream(activityFile,false);
				for (int i = 0; i < packages.size(); i++) {
					ResolveInfo packageInfo = packages.get(i);
					String appName = packageInfo.loadLabel(pm).toString();
					appName = appName.trim();
					// Labels that are empty after trimming are written as [unknown].
					if (appName.length() == 0)
						appName = "[unknown]";
				    // Example line: Clock ->
				    // [intent],com.example.clock,com.example.clock.MainActivity, ended by CR LF.
				    // The part after the arrow is in the three-field form that executeCommand
				    // accepts for [intent].
				    String line = appName+" -> [intent]," +
				    	packageInfo.activityInfo.packageName  + "," +
				    	packageInfo.activityInfo.name         + "\r\n";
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
	
	public static boolean isExternalScannerActive() {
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

	public static boolean isDataWedgeV2Enabled() {
		return dataWedgeV2Enabled;
	}

	/**
	 * Reset the speech rate and pitch to their defaults, and apply the configured
	 * speech language.
	 */
	public static void resetSpeechSettings() {
		// Rate 1.4 and pitch 1.0 pass the setters' 0.1 to 2.0 range checks. Through those setters
		// the rate lands in beepVolume and the pitch in scanVolume, and both are applied to the
		// engine if one exists.
		setSpeechRate(1.4f);
		setSpeechPitch(1.0f);
		// The configured language index goes through setSpeechLanguage, which ignores indexes
		// outside 0 to 5 and does nothing without an engine.
		setSpeechLanguage(ClientConfiguration.getInstance().getLanguage());
	}

	/**
	 * Accessor for the application context.
	 * @return the application context
	 */
	public static Context getAppContext() {
		// Set in onCreate before setupBeepPool and setupClient run; it is null before that.
		return appContext;
	}
	
	public static boolean isHwTriggerEnabled() {
		return btPrinterEnabled;
	}
	
	public static boolean isDataEntryEnabled() {
		return busyFlag;
	}
	
	public static boolean isJanamXt1() {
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
	
	public static boolean isLexiconScanner() {
		return lexiconScanner;
	}
	
	public static boolean isCamScanEnabled() {
		return camScanEnabled;
	}

	/**
	 * Set the language used by Text To Speech.
	 * @param langIndex index of the language: 0 US, 1 UK, 2 French, 3 Italian, 4 German, 5 Spanish
	 */
	public static void setSpeechLanguage(final int langIndex) {
		// Without an engine nothing is stored, unlike the rate and pitch setters, which keep their
		// values.
		if (textToSpeech != null) {
			switch (langIndex) {
			case 5:
				// Spanish is set with the three-letter codes spa and ESP rather than a predefined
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
				
			// Any index outside 0 to 5 leaves the engine's language unchanged.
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
	
	public static boolean isM3MobileScanner() {
		return m3MobileScanner;
	}

	public static boolean isDt40Enabled() {
		return isDt40;
	}

	/**
	 * Set the pitch used by Text To Speech, if it is within the range 0.1 to 2.0.
	 * @param aVolume the pitch to use
	 */
	public static void setSpeechPitch(final float aVolume) {
		// Example: 1.4 is accepted, stored in scanVolume and applied. 2.5 or 0.05 are ignored with
		// no message.
		if (aVolume >= 0.1 && aVolume <= 2.0f) {
			scanVolume = aVolume;
			if (textToSpeech != null)
				textToSpeech.setPitch(aVolume);
		}
	}
	
	public static int getClientState() {
		return clientState;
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
		// Accepted values are stored in beepVolume and applied to the engine when it exists;
		// out-of-range values are ignored.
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
		// A non-zero scan delay (getScanMode) rules out default trigger mode whatever
		// defaultTriggerOn holds.
		if (getScanMode() != 0)
			return false;
		return defaultTriggerOn;
	}
	
	private static void setScanHeld(final boolean beepState) {
		// setupClient uses this to record in beepPending2 whether the encryption provider is
		// registered.
		beepPending2 = beepState;
	}

	/**
	 * Stores the display width and height, in pixels.
	 */
	public static void updateScreenSize() {
		// Errors, such as a null appContext, are ignored and leave the previous size.
		try {
			DisplayMetrics outMetrics = new DisplayMetrics();
			WindowManager wm = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
			wm.getDefaultDisplay().getMetrics(outMetrics);
			// The width goes to beepCount and the height to beepCount2.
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
    
    public static boolean hasEvolveAgent() {
        return evolveInstalled;
    }
	
	public static void setBroadcastMode(boolean state) {
		broadcastMode = state;
	}

    public static String getEvolveVersion() {
    	return evolveVersion;
    }

    public static boolean isButtonActionSupported() {
        return buttonActionSupported;
    }

	public static boolean isNewlandScanner() {
		return newlandScanner;
	}

	/**
	 * True when the configured scanner type is 5.
	 */
	public static boolean isType5Device() {
		return ClientConfiguration.getInstance().getScannerType() == 5;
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

        /**
         * setupClient stores the display density, in dpi, here.
         */
        private static int deviceType;
        private static boolean scannerSledAttached;
        private static boolean cameraRestricted;
        private static boolean cameraOverride;
        private static boolean ringScannerDevice;
        public static String qwedgePackageNameKey = "com.ipc.qwedge.api.PACKAGE_NAME";
        private static boolean handheldTerminal;
        public static String packageNameKey = "packageName";
        private static boolean cameraAvailable;
        private static boolean serialScannerDevice;
        private static boolean imagerEngineDevice;
        private static boolean rfidReaderDevice;
        private static int retryCount;
        private static boolean noRearCamera;
        private static boolean fullScreen;
        private static boolean soundEnabled;
        private static boolean pistolGripDevice;
        private static boolean panasonicScanner;
        private static boolean vehicleMountDevice;
        public static boolean cameraScanActive;
        public static String productCode = "SLANDROID";
        private static boolean embeddedScannerDevice;
        private static boolean secureDevice;
        public static String versionString = "";
        private static boolean laserEngineDevice;
        static String hostName = "";
        private static boolean kioskDevice;
        private static boolean pickingActive;
        private static boolean scannerEnabled;
        public static int screenOrientation;
        static String userName = "";
        private static boolean scannerBusy;
        private static boolean triggerPressed;
        private static boolean wearableScannerDevice;
        public static String defaultKey = "000000";
        /**
         * Per-device characters chosen by setupClientDeviceType from the SL_ECHO and SL_HEX
         * constants, then trimmed by setupClient according to averyBuildMarker. getDelimiter
         * returns delimiter widened to int.
         */
        private static char hexMarker = ' ';
        private static char delimiter = ' ';
        /**
         * The first-run guard for setupClient; once true, later setupClient calls only reload the
         * ini files.
         */
        public static boolean verbose;
        private static boolean offlineMode;
        public static String quaternaryCode = "000000";
        private static boolean lowEndCamera;
        private static boolean debugMode;
        /**
         * Starts true; isScannerAvailableZBar requires it before it reports the camera as usable.
         */
        private static boolean cameraScanningEnabled = true;
        private static boolean industrialTablet;
        private static boolean landscapeMode;
        private static boolean keyboardWedgeDevice;
        private static boolean showToolbar = true;
        private static boolean managedScannerDevice;
        private static boolean exitPending;

        /**
         * One-time client start-up. loadIniFiles() runs on every call, but everything after the
         * verbose check runs at most once per process. The order matters: logging and
         * configuration load first, then device detection, scanner setup and the diagnostic log.
         */
        public static void setupClient()
        {
                loadIniFiles();

                // verbose doubles as the "already set up" flag. A second call returns here after
                // reloading the ini files.
                if (verbose)
                {
                        return;
                }

                // Set before the work below, so a failure part way through still leaves setup
                // marked done and it is not retried.
                verbose = true;

                try
                {
                        // Sets the file.encoding system property to ISO 8859-1 early; the value is
                        // logged later as the JRE file encoding.
                        System.setProperty("file.encoding", "8859_1");

                        // Sets deviceName, the per-model flags, delimiter and hexMarker, which the
                        // next two blocks trim.
                        setupClientDeviceType();

                        // For builds 'S' and 'A', the delimiter is blanked unless serial input is
                        // enabled, and only the hex marker 't' survives. Example: on a CT40
                        // setupClientDeviceType sets delimiter 'H' and hexMarker 'h'; with marker
                        // 'S' and serial input off, both end up blank.
                        if (averyBuildMarker == 'S' || averyBuildMarker == 'A')
                        {
                                if (!isSerialInputEnabled())
                                {
                                        delimiter = ' ';
                                }

                                if (hexMarker != 't')
                                {
                                        hexMarker = ' ';
                                }
                        }

                        // For build 'H', only delimiter 'H' and hex markers 'h' or 'H' survive;
                        // any other values are blanked.
                        if (averyBuildMarker == 'H')
                        {
                                if (delimiter != 'H')
                                {
                                        delimiter = ' ';
                                }

                                if (hexMarker != 'h' && hexMarker != 'H')
                                {
                                        hexMarker = ' ';
                                }
                        }

                        // Logging is switched on or off from the configuration loaded by
                        // loadIniFiles, before the banner is written.
                        FileLogger.getInstance().setActive(ClientConfiguration.getInstance().isLoggingEnabled());
                        if (averyBuildMarker == 'H')
                        {
                                FileLogger.getInstance().write("[i] *** TalteLor-RED v" + versionString + "(" + buildNumber + "-225) ***");
                        }
                        else
                        {
                                FileLogger.getInstance().write("[i] *** TalteLor v" + versionString + "(" + buildNumber + "-225) ***");
                        }

                        // Loads in this order: locale, configuration, connections, servers, extra
                        // keys, colours, locale again, scanner and session settings. The log size
                        // and backup options take effect right after the configuration load.
                        LocaleSettings.getInstance().loadLocale(false);
                        ClientConfiguration.getInstance().loadConfiguration(true);
                        FileLogger.getInstance().setMaxSizeKb(ClientConfiguration.getInstance().getMaxLogSize());
                        FileLogger.getInstance().setKeepBackup(ClientConfiguration.getInstance().getBackupLog() == 1);
                        ConnectionSettings.getInstance().loadConnections(true);
                        ServersIni.getInstance().loadServers(true);
                        TalteLorExtKeysINI.getInstance().loadExtKeys(true);
                        new ColorsIni(true);
                        LocaleSettings.getInstance().loadLocale(true);
                        ScannerIni.getInstance().load(true);
                        SessionIni.getInstance().loadSession();
                        // The UID is first set to the twelve-zero placeholder. A configured UID
                        // then replaces it and is saved.
                        SessionIni.getInstance().setUid("000000000000");

                        if (ClientConfiguration.getInstance().getConfiguredUid().length() > 0)
                        {
                                final String uid = ClientConfiguration.getInstance().getConfiguredUid();
                                SessionIni.getInstance().setUid(uid);
                                SessionIni.getInstance().saveSession();
                        }
                        else
                        {
                                // Without a configured UID, the check compares against the
                                // placeholder set just above. When ANDROID_ID is non-null it
                                // replaces the placeholder, and the session is saved either way.
                                if (SessionIni.getInstance().getUid().equals("000000000000"))
                                {
                                        final String uid2 = Settings.Secure.getString(appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
                                        if (uid2 != null) SessionIni.getInstance().setUid(uid2);
                                        SessionIni.getInstance().saveSession();
                                }
                        }

                        // Runs after setupClientDeviceType because it copies the model flags that
                        // method set.
                        detectDevice();

                        // Binds to the agent only when hasEvolveAgent() is true and evolve_agent_bind
                        // (getIqAgentBind) is positive. Otherwise the singleton is still created, but
                        // unbound.
                        if (hasEvolveAgent() && ClientConfiguration.getInstance().getIqAgentBind() > 0)
                        {
                                IqAgentApi.getInstance().bind(getAppContext(), "TalteLor Client");
                        }
                        else
                        {
                                IqAgentApi.getInstance();
                        }

                        // ProGloveScannerReceiver.setup runs first. Then the Bluetooth scanner
                        // link is started (only when enabled in the configuration), and then the
                        // activity listing is written.
                        ProGloveScannerReceiver.setup();
                        startBtScanner();
                        generateActivityListing();

                        // Files ending in .tmp in the log folder are deleted at start-up;
                        // subfolders and files that cannot be written are left alone.
                        File directory = new File(FileLogger.getInstance().getLogDir());
                        if (directory.isDirectory() && directory.canWrite())
                        {
                                final File[] files = directory.listFiles();

                                for (File file : files)
                                {
                                        if (file.isFile() && file.canWrite())
                                        {
                                                if (file.getName().endsWith(".tmp"))
                                                {
                                                        FileLogger.getInstance().write("[i] Cleaning up temporary file '" + file.getName() + "'");
                                                        file.delete();
                                                }
                                        }
                                }
                        }

                        // The wav, imagecache, fonts and keyboards folders are created if missing.
                        // A failure is logged and start-up goes on.
                        directory = new File(FileLogger.getInstance().getLogDir() + "wav/");
                        if (!directory.exists())
                        {
                                FileLogger.getInstance().write("[i] Did not find an existing 'wav' folder, creating now.");
                                if (!directory.mkdirs())
                                {
                                        FileLogger.getInstance().write("[e] Unable to create wav file folder structure '" + directory + "' in setupClient.");
                                }
                        }

                        // The image cache is loaded only when its folder already existed.
                        directory = new File(FileLogger.getInstance().getLogDir() + "imagecache/");
                        if (!directory.exists())
                        {
                                FileLogger.getInstance().write("[i] Did not find an existing 'imagecache' folder, creating now.");
                                if (!directory.mkdirs())
                                {
                                        FileLogger.getInstance().write("[e] Unable to create imagecache folder structure '" + directory + "' in setupClient.");
                                }
                        }
                        else
                        {
                                ImageCache.getInstance().loadCache();
                        }

                        directory = new File(FileLogger.getInstance().getLogDir() + "fonts/");
                        if (!directory.exists())
                        {
                                FileLogger.getInstance().write("[i] Did not find an existing 'fonts' folder, creating now.");
                                if (!directory.mkdirs())
                                {
                                        FileLogger.getInstance().write("[e] Unable to create fonts file folder structure '" + directory + "' in setupClient.");
                                }
                        }

                        directory = new File(FileLogger.getInstance().getLogDir() + "keyboards/");
                        if (!directory.exists())
                        {
                                FileLogger.getInstance().write("[i] Did not find an existing 'keyboards' folder, creating now.");
                                if (!directory.mkdirs())
                                {
                                        FileLogger.getInstance().write("[e] Unable to create keyboards file folder structure '" + directory + "' in setupClient.");
                                }
                        }

                        // Looks for the monitor package without logging the package list; its
                        // return value is not used here.
                        TalteLor.enableConnectBotMonitor(false);

                        try
                        {
                                // A TTL of 0 tells the JVM not to cache resolved host names, so
                                // each lookup resolves again.
                                java.security.Security.setProperty("networkaddress.cache.ttl", "0");
                        }
                        catch (Exception ex)
                        {

                        }

                        // The camera feature is checked only when there is no built-in scanner, no
                        // broadcast scanner and no keyboard wedge, or when the fallback scanner is
                        // forced. Otherwise cameraAvailable stays false and isScannerAvailableZBar
                        // returns false.
                        if (!hasBuiltInScanner() && !isBroadcastEnabled() && !getKeyboardWedge())
                        {
                                checkCameraFeature();
                        }

                        if (TalteLor.isFallbackScannerForced())
                        {
                                TalteLor.checkCameraFeature();
                        }

                        // ttsSpeak speaks only once the engine has reported ready
                        if (getSpeechMode() != 0)
                        {
                                // The engine is created only for speech modes 1 and 10. onInit
                                // runs later, records whether initialisation succeeded, and
                                // applies rate, pitch and language to the engine once it is ready.
                                setTextToSpeech(new TextToSpeech(appContext, new TextToSpeech.OnInitListener()
                                {
                                        @Override
                                        public void onInit(int status)
                                        {
                                                ttsReady = (status == TextToSpeech.SUCCESS);
                                                resetSpeechSettings();
                                        }
                                }));
                        }

                        // Also applied at once, so the stored rate and pitch are set before onInit
                        // fires.
                        resetSpeechSettings();

                        // audioManager must be set before any sound plays, because onLoadComplete
                        // reads the music stream volume from it.
                        audioManager = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);

                        String skuName;

                        FileLogger.getInstance().write("[i] -------- device info ---------");
                        FileLogger.getInstance().write("[i] Package Name=" + getAppContext().getPackageName());
                        FileLogger.getInstance().write("[i] Device Type=" + ClientConfiguration.getInstance().getDeviceName());
                        FileLogger.getInstance().write("[i] Client UID=" + SessionIni.getInstance().getUid());
                        FileLogger.getInstance().write("[i] Platform=" + System.getProperty("os.name"));
                        FileLogger.getInstance().write("[i] O/S Version=" + System.getProperty("os.version"));
                        FileLogger.getInstance().write("[i] Android Brand=" + android.os.Build.BRAND);
                        FileLogger.getInstance().write("[i] Android Version=" + android.os.Build.VERSION.RELEASE);
                        FileLogger.getInstance().write("[i] Android API Level=" + android.os.Build.VERSION.SDK_INT);
                        FileLogger.getInstance().write("[i] Manufacturer=" + android.os.Build.MANUFACTURER);
                        FileLogger.getInstance().write("[i] Model=" + android.os.Build.MODEL);
                        FileLogger.getInstance().write("[i] Serial=" + android.os.Build.SERIAL);
                        FileLogger.getInstance().write("[i] Device=" + android.os.Build.DEVICE);
                        FileLogger.getInstance().write("[i] Hardware=" + android.os.Build.HARDWARE);
                        FileLogger.getInstance().write("[i] Product=" + android.os.Build.PRODUCT);
                        FileLogger.getInstance().write("[i] Manifest Version Code=" + getVersionCode());

                        if (hasEvolveAgent()) FileLogger.getInstance().write("[i] Evolve Agent Version=" + getEvolveVersion());

                        // Any 64-bit ABI in the supported list counts as a 64-bit processor.
                        boolean is64Bit = android.os.Build.SUPPORTED_64_BIT_ABIS.length > 0;
                        FileLogger.getInstance().write("[i] Processor=" + (is64Bit ? "64-Bit" : "32-Bit"));

                        // SKU logging picks one source. The EDA60K uses property 1 and the EDA61K
                        // property 5. Otherwise property 2 is logged as a CK65 SKU when
                        // getLastVolume() is non-zero and the API level is below 28.
                        if (TalteLor.isEda60k())
                        {
                                skuName = getSystemProperty(1);
                                FileLogger.getInstance().write("[i] Honeywell EDA60K SKU=" + skuName);
                        }
                        else if (TalteLor.getEda61kModel() != 0)
                        {
                                skuName = getSystemProperty(5);
                                FileLogger.getInstance().write("[i] Honeywell EDA61K SKU=" + skuName);
                        }
                        else if (getLastVolume() != 0 && android.os.Build.VERSION.SDK_INT < 28)
                        {
                                skuName = getSystemProperty(2);
                                FileLogger.getInstance().write("[i] Honeywell CK65 SKU=" + skuName);
                        }

                        FileLogger.getInstance().write("[i] JRE Version=" + System.getProperty("java.version"));
                        FileLogger.getInstance().write("[i] JRE Time Zone=" + System.getProperty("user.timezone"));
                        FileLogger.getInstance().write("[i] JRE File Encoding=" + System.getProperty("file.encoding"));

                        FileLogger.getInstance().write("[i] Storage Directory=" + FileLogger.getInstance().getLogDir());

                        final WindowManager wm = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
                        final Display display = wm.getDefaultDisplay();

                        final DisplayMetrics metrics = new DisplayMetrics();
                        display.getMetrics(metrics);

                        FileLogger.getInstance().write("[i] Display Size=" + metrics.widthPixels + " x " + metrics.heightPixels);
                        // The display size is also stored in beepCount and beepCount2, as
                        // updateScreenSize does.
                        TalteLor.beepCount = metrics.widthPixels;
                        TalteLor.beepCount2 = metrics.heightPixels;
                        FileLogger.getInstance().write("[i] Display DPI=" + metrics.xdpi + " x " + metrics.ydpi);

                        final NumberFormat nf = new DecimalFormat("#.0");
                        double num = 0.912385;
                        nf.format(num);

                        // Physical size is pixels divided by dots per inch, shown to one decimal.
                        // Example: 1080 px at 400 dpi prints 2.7.
                        FileLogger.getInstance().write("[i] Display Inches=" + nf.format(metrics.widthPixels / metrics.xdpi) + " x " + nf.format(metrics.heightPixels / metrics.ydpi));

                        // Named density buckets get a label; any other dpi value is logged as a
                        // number.
                        deviceType = metrics.densityDpi;
                        switch (deviceType)
                        {
                                case DisplayMetrics.DENSITY_XHIGH:
                                        FileLogger.getInstance().write("[i] Display Density=Extra-High (" + metrics.density + ")");
                                        break;

                                case DisplayMetrics.DENSITY_XXHIGH:
                                        FileLogger.getInstance().write("[i] Display Density=Extra-Extra-High (" + metrics.density + ")");
                                        break;

                                case DisplayMetrics.DENSITY_XXXHIGH:
                                        FileLogger.getInstance().write("[i] Display Density=Extra-Extra-Extra-High (" + metrics.density + ")");
                                        break;

                                case DisplayMetrics.DENSITY_HIGH:
                                        FileLogger.getInstance().write("[i] Display Density=High (" + metrics.density + ")");
                                        break;

                                case DisplayMetrics.DENSITY_LOW:
                                        FileLogger.getInstance().write("[i] Display Density=Low (" + metrics.density + ")");
                                        break;

                                case DisplayMetrics.DENSITY_MEDIUM:
                                        FileLogger.getInstance().write("[i] Display Density=Medium (" + metrics.density + ")");
                                        break;

                                default:
                                        FileLogger.getInstance().write("[i] Display Density=" + metrics.densityDpi + " (" + metrics.density + ")");
                                        break;
                        }

                        // The camera result depends on checkCameraFeature having run above;
                        // without it, cameraAvailable is still false.
                        FileLogger.getInstance().write("[i] Camera Scanner Available=" + isScannerAvailableZBar());
                        FileLogger.getInstance().write("[i] Haptic Feedback Available=" + ((Vibrator) TalteLor.getAppContext().getSystemService(Context.VIBRATOR_SERVICE)).hasVibrator());

                        // beepPending2 is cleared first and set true only if a provider is
                        // registered under the name SC.
                        setScanHeld(false);
                        try
                        {
                                // attempt to install twofish encryption provider
                                Security.insertProviderAt(new BouncyCastleProvider(), 1);

                                // insertProviderAt does not throw when the provider is already
                                // present, so this lookup by name decides which line is logged.
                                if (Security.getProvider("SC") == null)
                                {
                                        FileLogger.getInstance().write("[i] Twofish encryption provider not installed");
                                }
                                else
                                {
                                        FileLogger.getInstance().write("[i] Twofish encryption provider is installed");
                                        setScanHeld(true);
                                }
                        }
                        catch (Exception ex)
                        {
                                FileLogger.getInstance().write("[e] Exception in TalteLor Constructor attempting to insert Twofish Encryption Provider: " + ex);
                        }

                        // if this is an Amobile device get the barcode API version...

                        if (TalteLor.isAmobileDevice())
                        {
                                try
                                {
                                        final BarCodeManager barcodemanager = (BarCodeManager) appContext.getSystemService("barcode");
                                        // The barcode API version is logged in hexadecimal. A
                                        // failure to reach the barcode service is logged and
                                        // start-up continues.
                                        final int apiver = barcodemanager.getAPIVersion();

                                        FileLogger.getInstance().write("[i] Amobile Barcode API Version=0x" + Integer.toHexString(apiver));
                                }
                                catch (Exception ex)
                                {
                                        FileLogger.getInstance().write("[e] Exception acquiring Amobile Barcode API Version: " + ex);
                                }
                        }

                        final Runtime rt = Runtime.getRuntime();

                        // When getInitialized() (autoConnect) is true, the monitor search runs
                        // again with logging enabled.
                        if (TalteLor.getInitialized())
                        {
                                TalteLor.enableConnectBotMonitor(true);
                        }

                        // Heap figures are in kilobytes, with percentages of the current heap.
                        // Example: a total of 8388608 bytes with 2097152 free logs 8192k, used
                        // 6144k (75%), free 2048k (25%).
                        long totalMemory = rt.totalMemory();
                        long freeMemory = rt.freeMemory();
                        long usedMemory = totalMemory - freeMemory;

                        FileLogger.getInstance().write("[i] JVM Current Heap Size: " + (int)(totalMemory / 1024.0D) + "k");
                        FileLogger.getInstance().write("[i] JVM Heap Memory Used: " + (int)(usedMemory / 1024.0D) + "k" + " (" + (int)(((double)usedMemory / totalMemory) * 100.0D) + "%)");
                        FileLogger.getInstance().write("[i] JVM Free Heap Memory: " + (int)(freeMemory / 1024.0D) + "k" + " (" + (int)(((double)freeMemory / totalMemory) * 100.0D) + "%)");
                        FileLogger.getInstance().write("[i] -------- client ready --------");
                }
                catch (Exception ex)
                {
                        FileLogger.getInstance().write("[e] TalteLor Exception in TalteLor.setupClient(): " + ex);
                }
                catch (Error ex)
                {
                        // Errors, not only Exceptions, end here, so a failure during setup is
                        // logged and onCreate still returns normally.
                        FileLogger.getInstance().write("[e] TalteLor Error in TalteLor.setupClient(): " + ex);
                }
        }

        public static String getStatusText()
        {
                return statusText;
        }

        public static boolean isPickingActive()
        {
                return pickingActive;
        }

        public static boolean isSpeechEnabled()
        {
                return speechEnabled;
        }

        public static boolean isScannerAvailableZBar()
        {
                // Without the CAMERA permission, camera scanning is refused at once; 0 is
                // PackageManager.PERMISSION_GRANTED.
                if (ContextCompat.checkSelfPermission(getAppContext(), "android.permission.CAMERA") != 0)
                {
                        FileLogger.getInstance().debug("[i] TalteLor.isScannerAvailableZBar() says camera permission is not granted on this devices.");
                        return false;
                }

                // devices flagged here do not support camera scanning
                if (!scannerSledAttached && !ringScannerDevice && !wearableScannerDevice && !handheldTerminal && !laserEngineDevice
                        && !imagerEngineDevice && !kioskDevice && !vehicleMountDevice && !industrialTablet && !pistolGripDevice
                        && !keyboardWedgeDevice && !serialScannerDevice && !rfidReaderDevice && !embeddedScannerDevice && !noRearCamera
                        && !lowEndCamera && (!cameraRestricted || cameraOverride) && !managedScannerDevice && !secureDevice
                        && cameraScanningEnabled)
                {
                        // Reached only when no device flag is set, camera scanning is enabled, and
                        // a restricted camera is overridden. cameraAvailable is set by
                        // checkCameraFeature and stays false if that never ran.
                        return cameraAvailable;
                }

                FileLogger.getInstance().debug("[i] TalteLor.isScannerAvailableZBar() says camera not supported on this device.");
                return false;
        }

    /**
     * Set per model by setupClientDeviceType; for example 1 for a numeric MC33 and 6 for a numeric
     * PM451.
     */
    public static int hapticCount = 0;
    /**
     * keyboardClass and defaultVolume are reset to 0 and 5 at the start of setupClientDeviceType,
     * then lowered for some models; for example TC8000 gets class 1 and volume 3.
     */
    public static int keyboardClass = 0;
    public static int defaultVolume = 5;
    /**
     * Delimiter and hex marker characters that setupClientDeviceType writes into delimiter and
     * hexMarker; setupClient later keeps or blanks them by build marker.
     */
    private static final char SL_ECHO_CHAR_ZEBRA = 'Z';
    private static final char SL_ECHO_CHAR_HONEYWELL = 'H';
    private static final char SL_HEX_CHAR_ZEBRA = 't';
    private static final char SL_HEX_CHAR_HONEYWELL = 'h';
    private static final char SL_HEX_CHAR_HONEYWELL_UPPERCASE = 'H';
    /**
     * Cleared for the FM10Q, and for AveryDennison devices on a build whose marker is not 'A'.
     */
    private static boolean isSupportedBuild = true;
    private static BarcodeReader2 barcodeReader;
    private static boolean deviceFlag = false;
    /**
     * Keyboard modes for CK62, CK65 and CK67 devices, where 0 means not that model.
     * getVolumeLevel, getPrimaryModelId and getKeyCodeMode return them, and verifyDeviceName uses
     * the last two to pick its naming routine.
     */
    private static int ck62Mode = 0;
    private static int ck65Mode = 0;
    private static int ck67Mode = 0;

    // Zebra / Motorola
    private static boolean isMotorolaOrZebra = false;
    private static boolean isZebraTechnologies = false;
    private static boolean isEt1 = false;
    private static boolean isWt6000 = false;
    private static boolean isEt5x = false;
    private static boolean isEc30 = false;
    private static boolean isMc33 = false;
    private static boolean isTc57 = false;
    private static boolean isVc80 = false;
    private static boolean isMc93 = false;
    private static boolean isMc94 = false;

    // Honeywell / Intermec
    private static boolean isHoneywellDevice = false;
    private static boolean isHoneywellOrIntermec = false;
    private static boolean isCt32 = false;
    private static boolean isCt37 = false;
    private static boolean isCt40 = false;
    private static boolean isCt45 = false;
    private static boolean isCw45 = false;
    private static boolean isCt47 = false;
    private static boolean isCt60 = false;
    private static boolean isD75e = false;
    private static boolean isEdaSeries = false;
    private static boolean isEda50 = false;
    private static boolean isEda51 = false;
    private static boolean isEda60k = false;
    private static boolean isEda70 = false;
    private static boolean isEda71 = false;
    private static boolean isRt10a = false;
    private static boolean isCn75 = false;
    private static boolean isVm1a = false;
    private static boolean isVm3a = false;

    // Panasonic
    private static boolean isPanasonic = false;
    private static boolean isFzN1 = false;
    private static boolean isFzL1 = false;
    private static boolean isFzT1 = false;

    // Datalogic
    private static boolean isDatalogic = false;
    private static boolean isMemor = false;
    private static boolean isMemor1Series = false;
    private static boolean isMemorK = false;
    private static boolean isRhino = false;

    // Janam
    private static boolean isJanam = false;
    private static boolean isPointMobilePlatform = false;
    private static boolean isXt200 = false;
    private static boolean isXg200 = false;
    private static boolean isXg4 = false;

    // EltaLia
    private static boolean isEltaLia = false;
    private static boolean isRs51 = false;
    private static boolean isRk95 = false;
    private static boolean isRs35 = false;
    private static boolean isRs36Series = false;
    private static boolean isCph9700 = false;

    // Unitech
    private static boolean isUnitech = false;
    private static boolean isWd100 = false;
    private static boolean isWd200 = false;
    private static boolean isHt730 = false;
    private static boolean isPa768 = false;
    private static boolean isEa660 = false;

    private static boolean isGetac = false;
    private static boolean isAmobile = false;
    private static boolean isGt500 = false;
    private static boolean isUnnion = false;
    private static boolean isUnnionHh25 = false;
    private static boolean isRaddDevice = false;
    private static boolean isRcp5501 = false;
    private static boolean isRcp5901 = false;

    // Newland
    private static boolean isNewland = false;
    private static boolean isNlsMt65 = false;
    private static boolean isNlsMt90 = false;
    private static boolean isNlsN5s = false;
    private static boolean isNlsWd1 = false;
    private static boolean isNlsN7 = false;

    private static boolean isE430t = false;
    private static boolean isFm10q = false;
    private static boolean isWelviro = false;
    private static boolean isDltV7x = false;
    private static boolean isHf550 = false;
    private static boolean isEk430 = false;
    private static boolean isPointMobile = false;
    private static boolean isPm451 = false;
    private static boolean isPm351 = false;
    private static boolean isAml = false;
    private static boolean isM7800 = false;
    private static boolean isM3Mobile = false;
    private static boolean isM3Ul20 = false;
    private static boolean isFendelin = false;
    private static boolean isBta700 = false;
    private static boolean isBta500 = false;

    // Urovo
    private static boolean isUrovoU2 = false;
    private static boolean isDt30 = false;
    private static boolean isRt40 = false;

    private static boolean isLexicon = false;
    private static boolean isLe45 = false;
    private static boolean isEloM50 = false;
    private static boolean isAveryDennison = false;
    private static boolean isAd6059 = false;
    private static boolean isJltMt2010 = false;

    // SEUIC
    private static boolean isSeuic = false;
    private static boolean isCruise2 = false;
    private static boolean isAutoIdQ7 = false;
    private static boolean isCruise25g = false;
    private static boolean isAutoId10 = false;

    private static boolean isIpc = false;
    private static boolean isIpcHalo = false;

    /**
     * Identifies the device from its build properties and sets the device name,
     * the per-model flags and the keyboard and volume defaults.
     */
    public static void setupClientDeviceType() {
        try {
            // These defaults apply to every device; only some models lower them below.
            keyboardClass = 0;
            defaultVolume = 5;
            // Zebra and Motorola are found by Build.MANUFACTURER. The makers below are found by
            // Build.BRAND (manufacturer2) or by MANUFACTURER, as each test shows.
            String manufacturer = Build.MANUFACTURER;
            if (manufacturer.equals("Motorola Solutions") || manufacturer.equals("Zebra Technologies")) {
                isMotorolaOrZebra = true;
                boolean isZebra = manufacturer.equals("Zebra Technologies");
                isZebraTechnologies = isZebra;
                // Only Zebra-branded devices start with the Zebra delimiter and hex marker.
                // Motorola-branded ones keep blanks unless a model below sets the hex marker.
                if (isZebra) {
                    delimiter = SL_ECHO_CHAR_ZEBRA;
                    hexMarker = SL_HEX_CHAR_ZEBRA;
                }
                String buildModel = Build.MODEL;
                // Models are matched on a fixed-length prefix of Build.MODEL, and the first match
                // in this chain wins. ET1 is tested first and handled in the final else.
                if (!StringUtils.leftSubstring(buildModel, 3).equals("ET1")) {
                    if (StringUtils.leftSubstring(buildModel, 4).equals("MC40")) {
                        deviceName = "MOTO_MC40";
                    } else if (StringUtils.leftSubstring(buildModel, 4).equals("TC70")) {
                        deviceName = "MOTO_TC70";
                    } else if (StringUtils.leftSubstring(buildModel, 6).equals("TC8000")) {
                        deviceName = "TC8000_AND";
                        hexMarker = SL_HEX_CHAR_ZEBRA;
                        keyboardClass = 1;
                        defaultVolume = 3;
                    } else if (StringUtils.leftSubstring(buildModel, 6).equals("TC8300")) {
                        deviceName = "TC8300_AND";
                        hexMarker = SL_HEX_CHAR_ZEBRA;
                        keyboardClass = 1;
                        defaultVolume = 3;
                    } else if (StringUtils.leftSubstring(buildModel, 6).equals("WT5400")) {
                        deviceName = "WT5400_AND";
                        hexMarker = SL_HEX_CHAR_ZEBRA;
                        keyboardClass = 1;
                        defaultVolume = 2;
                    } else if (StringUtils.leftSubstring(buildModel, 6).equals("WT6000")) {
                        isWt6000 = true;
                        deviceName = "WT6000_AND";
                        hexMarker = SL_HEX_CHAR_ZEBRA;
                        keyboardClass = 1;
                        defaultVolume = 2;
                    } else if (StringUtils.leftSubstring(buildModel, 6).equals("WT6300")) {
                        isWt6300 = true;
                        deviceName = "WT6300_AND";
                        hexMarker = SL_HEX_CHAR_ZEBRA;
                        keyboardClass = 1;
                        defaultVolume = 2;
                    } else if (StringUtils.leftSubstring(buildModel, 6).equals("WT6400")) {
                        isWt6400 = true;
                        deviceName = "WT6400_AND";
                        hexMarker = SL_HEX_CHAR_ZEBRA;
                        keyboardClass = 1;
                        defaultVolume = 2;
                    } else if (StringUtils.leftSubstring(buildModel, 4).equals("WS50")) {
                        isWs50 = true;
                        deviceName = "WS50_AND";
                        keyboardClass = 1;
                        defaultVolume = 2;
                    } else if (StringUtils.leftSubstring(buildModel, 4).equals("MC92")) {
                        deviceName = "MC92N0A";
                        keyboardClass = 1;
                        defaultVolume = 3;
                    } else if (StringUtils.leftSubstring(buildModel, 4).equals("MC32")) {
                        deviceName = "MC32N0A";
                        keyboardClass = 1;
                        defaultVolume = 3;
                    } else if (StringUtils.leftSubstring(buildModel, 4).equals("TC55")) {
                        deviceName = "TC55_AND";
                        keyboardClass = 1;
                        defaultVolume = 3;
                    } else if (StringUtils.leftSubstring(buildModel, 4).equals("TC53")) {
                        deviceName = "TC53_AND";
                        hexMarker = SL_HEX_CHAR_ZEBRA;
                    } else if (StringUtils.leftSubstring(buildModel, 4).equals("TC58")) {
                        deviceName = "TC58_AND";
                        hexMarker = SL_HEX_CHAR_ZEBRA;
                    } else if (StringUtils.leftSubstring(buildModel, 4).equals("TC20")) {
                        deviceName = "TC20_AND";
                        isTc20 = true;
                        keyboardClass = 1;
                        defaultVolume = 3;
                    } else if (StringUtils.leftSubstring(buildModel, 4).equals("TC21")) {
                        deviceName = "TC21_AND";
                    } else if (StringUtils.leftSubstring(buildModel, 4).equals("TC75")) {
                        deviceName = "TC75_AND";
                        keyboardClass = 1;
                        defaultVolume = 3;
                    } else if (StringUtils.leftSubstring(buildModel, 4).equals("ET5X")) {
                        deviceName = "ET55_AND";
                        isEt5x = true;
                    } else if (StringUtils.leftSubstring(buildModel, 4).equals("ET60")) {
                        deviceName = "ET60_AND";
                        hexMarker = SL_HEX_CHAR_ZEBRA;
                    } else if (StringUtils.leftSubstring(buildModel, 4).equals("ET65")) {
                        deviceName = "ET65_AND";
                        hexMarker = SL_HEX_CHAR_ZEBRA;
                    } else if (StringUtils.leftSubstring(buildModel, 4).equals("EC30")) {
                        deviceName = "EC30_AND";
                        isEc30 = true;
                    } else if (StringUtils.leftSubstring(buildModel, 4).equals("MC33")) {
                        deviceName = "MC33A";
                        isMc33 = true;
                        hexMarker = SL_HEX_CHAR_ZEBRA;
                        // The keyboard property (type 4) picks the suffix: 5 gives _AN, 6 gives
                        // _FN, and 7 gives _NU with hapticCount 1. Other values keep MC33A and are
                        // logged.
                        String sysKey = getSystemProperty(4);
                        FileLogger.getInstance().debug("[i] Zebra MC33 Keyboard Type " + sysKey);
                        if (sysKey.equals("5")) {
                            deviceName = "MC33A_AN";
                        } else if (sysKey.equals("6")) {
                            deviceName = "MC33A_FN";
                        } else if (sysKey.equals("7")) {
                            deviceName = "MC33A_NU";
                            hapticCount = 1;
                        } else {
                            FileLogger.getInstance().write("[d] Zebra MC33 device is reporting an unknown keyboard type: " + sysKey);
                        }
                    } else if (StringUtils.leftSubstring(buildModel, 4).equals("MC34")) {
                        deviceName = "MC34_A";
                        isMc34 = true;
                        hexMarker = SL_HEX_CHAR_ZEBRA;
                        // Keyboard property type 12 picks the suffix: 37 gives _29, 36 gives _38
                        // and 35 gives _47. Other values keep MC34_A and are logged.
                        String sysKey2 = getSystemProperty(12);
                        FileLogger.getInstance().debug("[i] Zebra MC34 Keyboard Type " + sysKey2);
                        if (sysKey2.equals("37")) {
                            deviceName = "MC34A_29";
                        } else if (sysKey2.equals("36")) {
                            deviceName = "MC34A_38";
                        } else if (sysKey2.equals("35")) {
                            deviceName = "MC34A_47";
                        } else {
                            FileLogger.getInstance().write("[d] Zebra MC34 device is reporting an unknown keyboard type: " + sysKey2);
                        }
                    } else if (StringUtils.leftSubstring(buildModel, 4).equals("TC51")) {
                        deviceName = "TC51_AND";
                    } else if (StringUtils.leftSubstring(buildModel, 4).equals("TC52")) {
                        deviceName = "TC52_AND";
                        hexMarker = SL_HEX_CHAR_ZEBRA;
                    } else if (StringUtils.leftSubstring(buildModel, 4).equals("TC57")) {
                        deviceName = "TC57_AND";
                        isTc57 = true;
                        hexMarker = SL_HEX_CHAR_ZEBRA;
                    } else if (StringUtils.leftSubstring(buildModel, 4).equals("TC72")) {
                        deviceName = "TC72_AND";
                        hexMarker = SL_HEX_CHAR_ZEBRA;
                    } else if (StringUtils.leftSubstring(buildModel, 4).equals("TC73")) {
                        deviceName = "TC73_AND";
                        hexMarker = SL_HEX_CHAR_ZEBRA;
                    } else if (StringUtils.leftSubstring(buildModel, 4).equals("TC77")) {
                        deviceName = "TC77_AND";
                        hexMarker = SL_HEX_CHAR_ZEBRA;
                    } else if (StringUtils.leftSubstring(buildModel, 4).equals("ET40")) {
                        deviceName = "ET40_AND";
                        hexMarker = SL_HEX_CHAR_ZEBRA;
                    } else if (StringUtils.leftSubstring(buildModel, 4).equals("ET45")) {
                        deviceName = "ET45_AND";
                        hexMarker = SL_HEX_CHAR_ZEBRA;
                    } else if (StringUtils.leftSubstring(buildModel, 4).equals("TC22")) {
                        deviceName = "TC22_AND";
                        hexMarker = SL_HEX_CHAR_ZEBRA;
                    } else if (StringUtils.leftSubstring(buildModel, 4).equals("TC78")) {
                        deviceName = "TC78_AND";
                        hexMarker = SL_HEX_CHAR_ZEBRA;
                    } else if (StringUtils.leftSubstring(buildModel, 4).equals("VC80")) {
                        deviceName = "VC80_AND";
                        isVc80 = true;
                        hexMarker = SL_HEX_CHAR_ZEBRA;
                    } else if (StringUtils.leftSubstring(buildModel, 6).equals("VC8300")) {
                        deviceName = "VC8300_AND";
                        isVc8300 = true;
                        hexMarker = SL_HEX_CHAR_ZEBRA;
                    } else if (StringUtils.leftSubstring(buildModel, 4).equals("MC93")) {
                        deviceName = "MC93_AND";
                        isMc93 = true;
                        hexMarker = SL_HEX_CHAR_ZEBRA;
                        // Keyboard property values 8, 9, 10, 11, 16, 20, 21, 22 and 23 select the
                        // suffixes listed; any other value keeps MC93_AND and is logged.
                        String sysKey3 = getSystemProperty(3);
                        FileLogger.getInstance().debug("[i] Zebra MC93 Keyboard Type " + sysKey3);
                        if (sysKey3.equals("8")) {
                            deviceName = "MC93A_43";
                        } else if (sysKey3.equals("9")) {
                            deviceName = "MC93A_VT";
                        } else if (sysKey3.equals("10")) {
                            deviceName = "MC93A_E3";
                        } else if (sysKey3.equals("11")) {
                            deviceName = "MC93A_E5";
                        } else if (sysKey3.equals("16")) {
                            deviceName = "MC93A_52";
                        } else if (sysKey3.equals("20")) {
                            deviceName = "MC93A_34";
                        } else if (sysKey3.equals("21")) {
                            deviceName = "MC93A_58";
                        } else if (sysKey3.equals("22")) {
                            deviceName = "MC93A_29";
                        } else if (sysKey3.equals("23")) {
                            deviceName = "MC93A_WMT";
                        } else {
                            FileLogger.getInstance().write("[d] Zebra MC93 device is reporting an unknown keyboard type: " + sysKey3);
                        }
                    } else if (StringUtils.leftSubstring(buildModel, 4).equals("MC94")) {
                        deviceName = "MC94_AND";
                        isMc94 = true;
                        hexMarker = SL_HEX_CHAR_ZEBRA;
                        // The MC94 uses the same value table as the MC93, but reads the keyboard
                        // through property type 11.
                        String sysKey4 = getSystemProperty(11);
                        FileLogger.getInstance().debug("[i] Zebra MC94 Keyboard Type " + sysKey4);
                        if (sysKey4.equals("8")) {
                            deviceName = "MC94A_43";
                        } else if (sysKey4.equals("9")) {
                            deviceName = "MC94A_VT";
                        } else if (sysKey4.equals("10")) {
                            deviceName = "MC94A_E3";
                        } else if (sysKey4.equals("11")) {
                            deviceName = "MC94A_E5";
                        } else if (sysKey4.equals("16")) {
                            deviceName = "MC94A_52";
                        } else if (sysKey4.equals("20")) {
                            deviceName = "MC94A_34";
                        } else if (sysKey4.equals("21")) {
                            deviceName = "MC94A_58";
                        } else if (sysKey4.equals("22")) {
                            deviceName = "MC94A_29";
                        } else if (sysKey4.equals("23")) {
                            deviceName = "MC94A_WMT";
                        } else {
                            FileLogger.getInstance().write("[d] Zebra MC94 device is reporting an unknown keyboard type: " + sysKey4);
                        }
                    } else if (StringUtils.leftSubstring(buildModel, 5).equals("L10AW")) {
                        deviceName = "L10_AND";
                        isL10 = true;
                        hexMarker = SL_HEX_CHAR_ZEBRA;
                    } else if (StringUtils.leftSubstring(buildModel, 6).equals("MC2200")) {
                        deviceName = "MC2200A";
                        isMc2200 = true;
                        hexMarker = SL_HEX_CHAR_ZEBRA;
                        // Only keyboard value 24 has its own name; other values keep MC2200A. The
                        // MC2700 below works the same way.
                        String sysKey5 = getSystemProperty(6);
                        FileLogger.getInstance().debug("[i] Zebra MC2200 Keyboard Type " + sysKey5);
                        if (sysKey5.equals("24")) {
                            deviceName = "MC2200A_34";
                        } else {
                            FileLogger.getInstance().write("[d] Zebra MC2200 device is reporting an unknown keyboard type: " + sysKey5);
                        }
                    } else if (StringUtils.leftSubstring(buildModel, 6).equals("MC2700")) {
                        deviceName = "MC2700A";
                        isMc2700 = true;
                        hexMarker = SL_HEX_CHAR_ZEBRA;
                        String sysKey6 = getSystemProperty(7);
                        FileLogger.getInstance().debug("[i] Zebra MC2700 Keyboard Type " + sysKey6);
                        if (sysKey6.equals("24")) {
                            deviceName = "MC2700A_34";
                        } else {
                            FileLogger.getInstance().write("[d] Zebra MC2700 device is reporting an unknown keyboard type: " + sysKey6);
                        }
                    } else if (isZebraTechnologies) {
                        deviceName = "ZEBRADROID";
                    } else {
                        deviceName = "MOTO_DROID";
                    }
                } else {
                    isEt1 = true;
                    deviceName = "MOTO_ET1";
                }
            } else {
                // Outside Zebra and Motorola, the BRAND decides Honeywell and Intermec, and every
                // Honeywell model starts as HNY_DROID.
                String manufacturer2 = Build.BRAND;
                boolean isHoneywell2 = manufacturer2.equals("Honeywell");
                if (isHoneywell2) {
                    isHoneywellDevice = true;
                    isHoneywellOrIntermec = true;
                    deviceName = "HNY_DROID";
                    String buildModel2 = Build.MODEL;
                    // The Dolphin 70e Black clears isHoneywellDevice. detectDevice therefore
                    // leaves honeywellScanner false, and doBarcodeScanHoneywell uses the
                    // DecodeManager on it.
                    if (buildModel2.equals("Dolphin 70e Black")) {
                        isHoneywellDevice = false;
                        deviceName = "HNY70E_AND";
                    } else if (StringUtils.leftSubstring(buildModel2, 4).equals("CT30")) {
                        deviceName = "HNYCT30_AN";
                        delimiter = SL_ECHO_CHAR_HONEYWELL;
                        hexMarker = SL_HEX_CHAR_HONEYWELL;
                    } else if (StringUtils.leftSubstring(buildModel2, 4).equals("CT32")) {
                        deviceName = "HNYCT32_AN";
                        isCt32 = true;
                        delimiter = SL_ECHO_CHAR_HONEYWELL;
                        hexMarker = SL_HEX_CHAR_HONEYWELL;
                    } else if (StringUtils.leftSubstring(buildModel2, 4).equals("CT37")) {
                        deviceName = "HNYCT37_AN";
                        isCt37 = true;
                        delimiter = SL_ECHO_CHAR_HONEYWELL;
                        hexMarker = SL_HEX_CHAR_HONEYWELL;
                    } else if (buildModel2.equals("CT40")) {
                        deviceName = "HNYCT40_AN";
                        isCt40 = true;
                        delimiter = SL_ECHO_CHAR_HONEYWELL;
                        hexMarker = SL_HEX_CHAR_HONEYWELL;
                    } else if (StringUtils.leftSubstring(buildModel2, 4).equals("CT45")) {
                        deviceName = "HNYCT45_AN";
                        isCt45 = true;
                        delimiter = SL_ECHO_CHAR_HONEYWELL;
                        hexMarker = SL_HEX_CHAR_HONEYWELL;
                    } else if (buildModel2.equals("CW45")) {
                        deviceName = "HNYCW45_AN";
                        isCw45 = true;
                        delimiter = SL_ECHO_CHAR_HONEYWELL;
                        hexMarker = SL_HEX_CHAR_HONEYWELL;
                    } else if (StringUtils.leftSubstring(buildModel2, 4).equals("CT47")) {
                        deviceName = "HNYCT47_AN";
                        isCt47 = true;
                        delimiter = SL_ECHO_CHAR_HONEYWELL;
                        hexMarker = SL_HEX_CHAR_HONEYWELL;
                    } else if (buildModel2.equals("CT50")) {
                        deviceName = "HNYCT50_AN";
                        delimiter = SL_ECHO_CHAR_HONEYWELL;
                        hexMarker = SL_HEX_CHAR_HONEYWELL;
                    } else if (buildModel2.equals("CT60")) {
                        deviceName = "HNYCT60_AN";
                        isCt60 = true;
                        delimiter = SL_ECHO_CHAR_HONEYWELL;
                        hexMarker = SL_HEX_CHAR_HONEYWELL;
                    } else if (buildModel2.equals("D75E")) {
                        deviceName = "HNY75E_AND";
                        isD75e = true;
                        delimiter = SL_ECHO_CHAR_HONEYWELL;
                        hexMarker = SL_HEX_CHAR_HONEYWELL;
                    } else if (buildModel2.equals("CK62")) {
                        ck62Mode = 1;
                        deviceName = "CK62A_AN";
                        delimiter = SL_ECHO_CHAR_HONEYWELL;
                        hexMarker = SL_HEX_CHAR_HONEYWELL;
                    } else if (buildModel2.equals("CK65")) {
                        ck65Mode = 1;
                        deviceName = "CK65A_AN";
                        delimiter = SL_ECHO_CHAR_HONEYWELL;
                        hexMarker = SL_HEX_CHAR_HONEYWELL_UPPERCASE;
                        // Below API 28 the name is refined now from the extconf property. From API
                        // 28 on, verifyDeviceName does it later through the system config service.
                        if (Build.VERSION.SDK_INT < 28) {
                            String sysKey7 = getSystemProperty(2);
                            setHoneywellCK65DeviceName(sysKey7);
                        }
                    } else if (buildModel2.equals("CK67")) {
                        ck67Mode = 1;
                        deviceName = "CK67A_AN";
                        delimiter = SL_ECHO_CHAR_HONEYWELL;
                        hexMarker = SL_HEX_CHAR_HONEYWELL;
                    } else if (Build.DEVICE.equals("CK75")) {
                        deviceName = "CK75A";
                        delimiter = SL_ECHO_CHAR_HONEYWELL;
                        hexMarker = SL_HEX_CHAR_HONEYWELL;
                        if (buildModel2.equals("CX75 AN0")) {
                            deviceName = "CK75A_AN";
                        } else if (buildModel2.equals("CX75 BC0")) {
                            deviceName = "CK75A_NU";
                        }
                    } else if (buildModel2.equals("CN80")) {
                        // The hardware variant is only exposed through the ro.boot.model system property
                        String HW;
                        try {
                            Class<?> systemProperties = Class.forName("android.os.SystemProperties");
                            Method get = systemProperties.getMethod("get", new Class[]{String.class, String.class});
                            HW = (String) get.invoke(null, new Object[]{"ro.boot.model", "CN80"});
                        } catch (Exception e) {
                            FileLogger.getInstance().write("[e] Exception receiving CN80 model type: " + e);
                            HW = "CN80";
                        }
                        deviceName = "CN80A";
                        // The uppercase hex marker is used for a plain CN80, and for a CN80G only
                        // up to API 28. Otherwise hexMarker keeps its earlier value.
                        if (HW.equals("CN80")) {
                            hexMarker = SL_HEX_CHAR_HONEYWELL_UPPERCASE;
                        } else if (HW.equals("CN80G") && Build.VERSION.SDK_INT <= 28) {
                            hexMarker = SL_HEX_CHAR_HONEYWELL_UPPERCASE;
                        }
                        delimiter = SL_ECHO_CHAR_HONEYWELL;
                    } else if (buildModel2.equals("CN80G")) {
                        deviceName = "CN80A";
                        hexMarker = SL_HEX_CHAR_HONEYWELL_UPPERCASE;
                        delimiter = SL_ECHO_CHAR_HONEYWELL;
                    } else if (buildModel2.equals("EDA10A")) {
                        deviceName = "HNYEDA10A";
                        isEdaSeries = true;
                        delimiter = SL_ECHO_CHAR_HONEYWELL;
                        hexMarker = SL_HEX_CHAR_HONEYWELL;
                    } else if (StringUtils.leftSubstring(buildModel2, 5).equals("EDA5S")) {
                        deviceName = "HNYEDA5S_A";
                        isEdaSeries = true;
                        delimiter = SL_ECHO_CHAR_HONEYWELL;
                        hexMarker = SL_HEX_CHAR_HONEYWELL;
                    } else if (StringUtils.leftSubstring(buildModel2, 5).equals("EDA50")) {
                        deviceName = "HNYEDA50_A";
                        isEda50 = true;
                        delimiter = SL_ECHO_CHAR_HONEYWELL;
                        hexMarker = SL_HEX_CHAR_HONEYWELL;
                    } else if (StringUtils.leftSubstring(buildModel2, 5).equals("EDA51")) {
                        deviceName = "HNYEDA51_A";
                        isEda51 = true;
                        delimiter = SL_ECHO_CHAR_HONEYWELL;
                        hexMarker = SL_HEX_CHAR_HONEYWELL;
                    } else if (StringUtils.leftSubstring(buildModel2, 5).equals("EDA52")) {
                        deviceName = "HNYEDA52_A";
                        isEdaSeries = true;
                        delimiter = SL_ECHO_CHAR_HONEYWELL;
                        hexMarker = SL_HEX_CHAR_HONEYWELL;
                    } else if (StringUtils.leftSubstring(buildModel2, 5).equals("EDA56")) {
                        deviceName = "HNYEDA56_A";
                        isEdaSeries = true;
                        delimiter = SL_ECHO_CHAR_HONEYWELL;
                        hexMarker = SL_HEX_CHAR_HONEYWELL;
                    } else if (StringUtils.leftSubstring(buildModel2, 5).equals("EDA57")) {
                        deviceName = "HNYEDA57_A";
                        isEdaSeries = true;
                        delimiter = SL_ECHO_CHAR_HONEYWELL;
                        hexMarker = SL_HEX_CHAR_HONEYWELL;
                    } else if (buildModel2.equals("EDA60K")) {
                        deviceName = "HNYEDA60_A";
                        isEda60k = true;
                        delimiter = SL_ECHO_CHAR_HONEYWELL;
                        hexMarker = SL_HEX_CHAR_HONEYWELL;
                        // A SKU of at most 17 characters gets a K appended before the comparison.
                        // Example: EDA60K-0-N223ENER (17 characters) becomes EDA60K-0-N223ENERK,
                        // matches the list, and selects the uppercase hex marker.
                        String sysKey8 = getSystemProperty(1);
                        if (sysKey8.length() <= 17) {
                            sysKey8 = sysKey8 + "K";
                        }
                        if (sysKey8.equals("EDA60K-0-N223ENERK") || sysKey8.equals("EDA60K-0-N223ENEEK") || sysKey8.equals("EDA60K-0-N223ENEAK") || sysKey8.equals("EDA60K-0-N223ENEIK") || sysKey8.equals("EDA60K-0-N223ENEUK") || sysKey8.equals("EDA60K-0-N223ENEOK") || sysKey8.equals("EDA60K-0-N223ENEBK") || sysKey8.equals("EDA60K-0-N223ENELK") || sysKey8.equals("EDA60K-0-N323ENERK") || sysKey8.equals("EDA60K-0-N323ENEEK") || sysKey8.equals("EDA60K-0-N323ENEAK") || sysKey8.equals("EDA60K-0-N323ENEIK") || sysKey8.equals("EDA60K-0-N323ENEUK") || sysKey8.equals("EDA60K-0-N323ENEOK") || sysKey8.equals("EDA60K-0-N323ENEBK") || sysKey8.equals("EDA60K-0-N323ENELK")) {
                            hexMarker = SL_HEX_CHAR_HONEYWELL_UPPERCASE;
                        }
                    } else if (StringUtils.leftSubstring(buildModel2, 5).equals("EDA61")) {
                        deviceName = "EDA61K_XX";
                        eda61Mode = 1;
                        // Property 5 is tried first, and property 9 when the first reads N/A in
                        // any case.
                        String sysKey9 = getSystemProperty(5);
                        if (sysKey9.equalsIgnoreCase("N/A")) {
                            sysKey9 = getSystemProperty(9);
                        }
                        // The ninth and fifteenth characters of the configuration code select the keyboard and the character set
                        if (sysKey9.length() >= 9) {
                            // Example: a code whose ninth character is 'A' gives EDA61K_46 with
                            // mode 2, and 'N' gives EDA61K_34 with mode 1. Codes shorter than nine
                            // characters keep EDA61K_XX.
                            char scanType = sysKey9.charAt(8);
                            if (scanType == 'N') {
                                deviceName = "EDA61K_34";
                            } else if (scanType == 'A') {
                                eda61Mode = 2;
                                deviceName = "EDA61K_46";
                            }
                        }
                        if (sysKey9.length() >= 15) {
                            // A fifteenth character of 'E' or 'D' sets the uppercase hex marker
                            // and 'G' the lowercase one, each with the Honeywell delimiter. Other
                            // characters leave both unchanged.
                            char oemPlatform = sysKey9.charAt(14);
                            if (oemPlatform == 'E' || oemPlatform == 'G' || oemPlatform == 'D') {
                                delimiter = SL_ECHO_CHAR_HONEYWELL;
                                hexMarker = SL_HEX_CHAR_HONEYWELL;
                                if (oemPlatform == 'E' || oemPlatform == 'D') {
                                    hexMarker = SL_HEX_CHAR_HONEYWELL_UPPERCASE;
                                }
                            }
                        }
                    } else if (StringUtils.leftSubstring(buildModel2, 5).equals("EDA70")) {
                        deviceName = "HNYEDA70_A";
                        isEda70 = true;
                        delimiter = SL_ECHO_CHAR_HONEYWELL;
                        hexMarker = SL_HEX_CHAR_HONEYWELL;
                    } else if (StringUtils.leftSubstring(buildModel2, 5).equals("EDA71")) {
                        deviceName = "HNYEDA71_A";
                        isEda71 = true;
                        delimiter = SL_ECHO_CHAR_HONEYWELL;
                        hexMarker = SL_HEX_CHAR_HONEYWELL;
                    } else if (StringUtils.leftSubstring(buildModel2, 5).equals("RT10A") || StringUtils.leftSubstring(buildModel2, 5).equals("TA60A")) {
                        deviceName = "HNYRT10A";
                        isRt10a = true;
                        delimiter = SL_ECHO_CHAR_HONEYWELL;
                        hexMarker = SL_HEX_CHAR_HONEYWELL;
                    } else if (Build.DEVICE.equals("CN75")) {
                        deviceName = "CN75A_AN";
                        isCn75 = true;
                        if (buildModel2.equals("CX75 NC0")) {
                            deviceName = "CN75A_NU";
                        }
                        delimiter = SL_ECHO_CHAR_HONEYWELL;
                        hexMarker = SL_HEX_CHAR_HONEYWELL;
                    } else if (Build.DEVICE.equals("CN75E")) {
                        deviceName = "CN75EA_AN";
                        isCn75 = true;
                        if (buildModel2.equals("CX75 NC0")) {
                            deviceName = "CN75EA_NU";
                        }
                        delimiter = SL_ECHO_CHAR_HONEYWELL;
                        hexMarker = SL_HEX_CHAR_HONEYWELL;
                    } else if (buildModel2.equals("VM1A")) {
                        deviceName = "HNYVM1A";
                        isVm1a = true;
                        delimiter = SL_ECHO_CHAR_HONEYWELL;
                        hexMarker = SL_HEX_CHAR_HONEYWELL_UPPERCASE;
                    } else if (buildModel2.equals("VM3A")) {
                        deviceName = "HNYVM3A";
                        isVm3a = true;
                        delimiter = SL_ECHO_CHAR_HONEYWELL;
                        hexMarker = SL_HEX_CHAR_HONEYWELL;
                    }
                } else if (manufacturer2.equals("Intermec")) {
                    isHoneywellDevice = true;
                    isHoneywellOrIntermec = true;
                    deviceName = "ITC_DROID";
                    String buildModel3 = Build.MODEL;
                    if (buildModel3.startsWith("CN51 Q")) {
                        deviceName = "CN51AND_AN";
                        delimiter = SL_ECHO_CHAR_HONEYWELL;
                        hexMarker = SL_HEX_CHAR_HONEYWELL;
                    } else if (buildModel3.startsWith("CN51 N")) {
                        deviceName = "CN51AND_NU";
                        delimiter = SL_ECHO_CHAR_HONEYWELL;
                        hexMarker = SL_HEX_CHAR_HONEYWELL;
                    }
                } else if (manufacturer2.equals("panasonic") || manufacturer.equals("PANASONIC")) {
                    isPanasonic = true;
                    deviceName = "PANA_DROID";
                    String buildModel4 = Build.MODEL;
                    if (StringUtils.leftSubstring(buildModel4, 5).equals("FZ-X1")) {
                        deviceName = "PANA_FZ-X1";
                    } else if (StringUtils.leftSubstring(buildModel4, 5).equals("FZ-N1")) {
                        deviceName = "PANA_FZ-N1";
                        isFzN1 = true;
                    } else if (StringUtils.leftSubstring(buildModel4, 5).equals("FZ-L1")) {
                        deviceName = "PANA_FZ-L1";
                        isFzL1 = true;
                    } else if (StringUtils.leftSubstring(buildModel4, 5).equals("FZ-T1")) {
                        deviceName = "PANA_FZ-T1";
                        isFzT1 = true;
                    } else if (StringUtils.leftSubstring(buildModel4, 5).equals("FZ-B2")) {
                        deviceName = "PANA_FZ-B2";
                    }
                } else if (manufacturer.startsWith("Datalogic") || manufacturer.equals("Datalogic ADC") || manufacturer2.startsWith("Datalogic")) {
                    isDatalogic = true;
                    deviceName = "DLC_DROID";
                    String buildModel5 = Build.MODEL;
                    if (buildModel5.equals("DL-Axist") || buildModel5.equals("dl40")) {
                        deviceName = "DLC_AXIST";
                    } else if (buildModel5.equals("JoyaPR")) {
                        deviceName = "JOYAAND";
                    } else if (buildModel5.equals("Skorpio-X4")) {
                        deviceName = "DLC_X4A";
                        keyboardClass = 1;
                        defaultVolume = 2;
                        // An unmatched keyboard type keeps the base name set just above.
                        if (SYSTEM.KEYBOARD_TYPE.equals(KeyboardType.ALPHA_NUMERIC)) {
                            deviceName = "DLC_X4A_AN";
                        } else if (SYSTEM.KEYBOARD_TYPE.equals(KeyboardType.NUMERIC)) {
                            hapticCount = 1;
                            deviceName = "DLC_X4A_NU";
                        } else if (SYSTEM.KEYBOARD_TYPE.equals(KeyboardType.QWERTY)) {
                            deviceName = "DLC_X4A_QW";
                        } else if (SYSTEM.KEYBOARD_TYPE.equals(KeyboardType.FULL_ALPHA_NUMERIC)) {
                            deviceName = "DLC_X4A_FA";
                        }
                    } else if (buildModel5.equals("Skorpio X5")) {
                        deviceName = "DLC_SX5A";
                        if (SYSTEM.KEYBOARD_TYPE.equals(KeyboardType.ALPHA_NUMERIC)) {
                            deviceName = "DLC_SX5A_A";
                        } else if (SYSTEM.KEYBOARD_TYPE.equals(KeyboardType.NUMERIC)) {
                            deviceName = "DLC_SX5A_N";
                        } else if (SYSTEM.KEYBOARD_TYPE.equals(KeyboardType.QWERTY)) {
                            deviceName = "DLC_SX5A_Q";
                        } else if (SYSTEM.KEYBOARD_TYPE.equals(KeyboardType.FULL_ALPHA_NUMERIC)) {
                            deviceName = "DLC_SX5A_F";
                        }
                    } else if (buildModel5.equals("Falcon-X4")) {
                        deviceName = "DLC_FX4A";
                        keyboardClass = 1;
                        defaultVolume = 2;
                        if (SYSTEM.KEYBOARD_TYPE.equals(KeyboardType.ALPHA_NUMERIC)) {
                            deviceName = "DLC_FX4A_A";
                        } else if (SYSTEM.KEYBOARD_TYPE.equals(KeyboardType.NUMERIC)) {
                            deviceName = "DLC_FX4A_N";
                        } else if (SYSTEM.KEYBOARD_TYPE.equals(KeyboardType.QWERTY)) {
                            deviceName = "DLC_FX4A_Q";
                        } else if (SYSTEM.KEYBOARD_TYPE.equals(KeyboardType.FULL_ALPHA_NUMERIC)) {
                            deviceName = "DLC_FX4A_F";
                        }
                    } else if (StringUtils.leftSubstring(buildModel5, 8).equals("Memor 11")) {
                        deviceName = "MEMOR_11";
                        isMemor = true;
                    } else if (StringUtils.leftSubstring(buildModel5, 7).equals("Memor 1")) {
                        deviceName = "DLC_MEMOR1";
                        isMemor1Series = true;
                    } else if (StringUtils.leftSubstring(buildModel5, 8).equals("Memor 20")) {
                        deviceName = "DLC_MEMOR2";
                        isMemor1Series = true;
                    } else if (StringUtils.leftSubstring(buildModel5, 8).equals("Memor 30")) {
                        deviceName = "DLC_MEMOR3";
                        isMemor1Series = true;
                    } else if (StringUtils.leftSubstring(buildModel5, 7).equals("Memor K")) {
                        deviceName = "MEMOR_K";
                        isMemorK = true;
                    } else if (StringUtils.leftSubstring(buildModel5, 5).equals("MEMOR")) {
                        deviceName = "DLC_MEMOR";
                        isMemor = true;
                    } else if (StringUtils.leftSubstring(buildModel5, 5).equals("Rhino")) {
                        deviceName = "DLC_RHINOA";
                        isRhino = true;
                    }
                } else if (manufacturer.equals("Janam Technologies") || manufacturer.equals("Janam")) {
                    isJanam = true;
                    deviceName = "JAN_DROID";
                    String buildModel6 = Build.MODEL;
                    // XT1 is handled in the else. XT2 and its relatives share the device SDK
                    // scanner through isPointMobilePlatform.
                    if (!buildModel6.equals("XT1")) {
                        if (buildModel6.equals("XT2") || buildModel6.equals("XT100") || buildModel6.equals("XM75") || buildModel6.equals("XG200") || buildModel6.equals("XT200") || buildModel6.equals("XG4")) {
                            isPointMobilePlatform = true;
                            deviceName = "JANXT2_AND";
                            // XT100 is a separate if, so its name is set before the else-if chain,
                            // and that chain has no branch that overrides it.
                            if (buildModel6.equals("XT100")) {
                                deviceName = "JANXT100_A";
                                isXt100 = true;
                            }
                            if (buildModel6.equals("XT200")) {
                                deviceName = "JANXT200_A";
                                isXt200 = true;
                            } else if (buildModel6.equals("XM75")) {
                                deviceName = "JANXM75_AN";
                                isXm75 = true;
                                hapticCount = 2;
                            } else if (buildModel6.equals("XG200")) {
                                deviceName = "JANXG200_A";
                                isXg200 = true;
                                // The first module name reported by the device SDK shows a numeric
                                // keypad through its NUMERIC prefix.
                                String modString = Information.getInstance().getModuleName(0);
                                if (StringUtils.leftSubstring(modString, 7).equals("NUMERIC")) {
                                    deviceName = "JANXG200_N";
                                    hapticCount = 2;
                                }
                            } else if (buildModel6.equals("XG4")) {
                                isXg4 = true;
                                deviceName = "JANXG4_AND";
                                String modString2 = Information.getInstance().getModuleName(0);
                                if (StringUtils.leftSubstring(modString2, 7).equals("NUMERIC")) {
                                    deviceName = "JANXG4A_NU";
                                    hapticCount = 2;
                                } else if (StringUtils.leftSubstring(modString2, 11).equals("FUNCNUMERIC")) {
                                    deviceName = "JANXG4A_FN";
                                } else if (StringUtils.leftSubstring(modString2, 12).equals("ALPHANUMERIC")) {
                                    deviceName = "JANXG4A_AN";
                                }
                            }
                        }
                    } else {
                        isJanXt1 = true;
                        deviceName = "JANXT1_AND";
                    }
                } else if (!manufacturer.equals("\"\"") || !Build.MODEL.equals("XT1")) {
                    if (manufacturer2.equals("EltaLia") || manufacturer2.equals("eltalia")) {
                        isEltaLia = true;
                        deviceName = "CPH_DROID";
                        String buildModel7 = Build.MODEL;
                        if (buildModel7.equals("EltaLia RS30")) {
                            deviceName = "CPHRS30A";
                        } else if (buildModel7.equals("RS50")) {
                            deviceName = "CPHRS50A";
                        } else if (StringUtils.leftSubstring(buildModel7, 4).equals("RK25")) {
                            deviceName = "CPHRK25A";
                            isRk25 = true;
                        } else if (StringUtils.leftSubstring(buildModel7, 4).equals("RS51")) {
                            deviceName = "CPHRS51A";
                            isRs51 = true;
                        } else if (StringUtils.leftSubstring(buildModel7, 4).equals("RK95")) {
                            deviceName = "CPHRK95A";
                            isRk95 = true;
                            // The sixth character of the device id property is read as a digit: 1
                            // _CN, 2 _WN, 3 _NF, 4 _FN, 5 plain, 6 _E3, 8 _E5, and other values
                            // keep CPHRK95A. A property shorter than six characters throws, and
                            // the outer catch stops detection with CPHRK95A already set.
                            String sysKey10 = getSystemProperty(10);
                            switch (Character.getNumericValue(sysKey10.charAt(5))) {
                                case 1:
                                    deviceName = "CPHRK95_CN";
                                    break;
                                case 2:
                                    deviceName = "CPHRK95_WN";
                                    break;
                                case 3:
                                    deviceName = "CPHRK95_NF";
                                    break;
                                case 4:
                                    deviceName = "CPHRK95_FN";
                                    break;
                                case 5:
                                    deviceName = "CPHRK95A";
                                    break;
                                case 6:
                                    deviceName = "CPHRK95_E3";
                                    break;
                                case 8:
                                    deviceName = "CPHRK95_E5";
                                    break;
                            }
                        } else if (StringUtils.leftSubstring(buildModel7, 4).equals("RS35")) {
                            deviceName = "CPHRS35A";
                            isRs35 = true;
                        } else if (StringUtils.leftSubstring(buildModel7, 4).equals("RS36")) {
                            deviceName = "CPHRS36A";
                            isRs36Series = true;
                        } else if (StringUtils.leftSubstring(buildModel7, 4).equals("RS38")) {
                            deviceName = "CPHRS38A";
                            isRs36Series = true;
                        } else if (buildModel7.equals("9700A")) {
                            deviceName = "CPHR9700A";
                            isCph9700 = true;
                            keyboardClass = 1;
                            defaultVolume = 2;
                        }
                    } else if (manufacturer.startsWith("Unitech")) {
                        isUnitech = true;
                        deviceName = "UNI_DROID";
                        String buildModel8 = Build.MODEL;
                        if (buildModel8.equals("PA700")) {
                            deviceName = "UNIPA700A";
                        } else if (buildModel8.equals("WD100")) {
                            deviceName = "UNIWD100A";
                            isWd100 = true;
                        } else if (buildModel8.equals("WD200")) {
                            deviceName = "UNIWD200A";
                            isWd200 = true;
                        } else if (buildModel8.equals("HT730")) {
                            deviceName = "UNIHT730A";
                            isHt730 = true;
                            // Keyboard property type 8: "0" gives HT730A_38 with hapticCount 3,
                            // and "1" gives HT730A_29.
                            String keypadCode = getSystemProperty(8);
                            if (keypadCode.equals("0")) {
                                deviceName = "HT730A_38";
                                hapticCount = 3;
                            } else if (keypadCode.equals("1")) {
                                deviceName = "HT730A_29";
                            }
                        } else if (buildModel8.equals("PA692")) {
                            deviceName = "PA692_AND";
                            // The keypad type comes from getprop through getKeypadType; an empty
                            // result keeps PA692_AND.
                            String keypadType = getKeypadType();
                            if (keypadType.equals("QWERTY_KEYPAD")) {
                                deviceName = "PA692A_AN";
                            } else if (keypadType.equals("NUMBER_KEYPAD")) {
                                deviceName = "PA692A_NU";
                            }
                        } else if (buildModel8.equals("PA768")) {
                            isPa768 = true;
                            deviceName = "UNIPA768A";
                        } else if (buildModel8.equals("EA660")) {
                            isEa660 = true;
                            deviceName = "UNIEA660A";
                        }
                    } else if (manufacturer.toLowerCase(Locale.US).equals("getac")) {
                        isGetac = true;
                        deviceName = "GTC_DROID";
                        if (Build.MODEL.toLowerCase(Locale.US).equals("t800")) {
                            deviceName = "GTC_T800AN";
                        }
                    } else if (manufacturer.toLowerCase(Locale.US).equals("amobile")) {
                        isAmobile = true;
                        deviceName = "AM_DROID";
                        if (Build.MODEL.toLowerCase(Locale.US).equals("gt-500")) {
                            isGt500 = true;
                            deviceName = "AMGT500AND";
                        }
                    } else if (manufacturer2.startsWith("Unnion Technologies")) {
                        deviceName = "UT_DROID";
                        isUnnion = true;
                        // HH25 is chosen only when the BRAND does not also contain HH24.
                        if (!manufacturer2.contains("HH24") && manufacturer2.contains("HH25")) {
                            isUnnionHh25 = true;
                            deviceName = "UTHH25_AND";
                        }
                    } else if (manufacturer.toLowerCase(Locale.US).equals("alps") && Build.MODEL.equals("RCP5501")) {
                        isRaddDevice = true;
                        deviceName = "RCP5501_A";
                        isRcp5501 = true;
                    } else if (manufacturer.toLowerCase(Locale.US).equals("qualcomm") && Build.MODEL.equals("RT1001") && Build.DEVICE.equals("RADD Tab")) {
                        isRaddDevice = true;
                        deviceName = "RT1001A";
                        isRt1001 = true;
                    } else if (manufacturer.toLowerCase(Locale.US).equals("bld") && Build.MODEL.equals("RCP5901")) {
                        isRaddDevice = true;
                        deviceName = "RCP5901_A";
                        isRcp5901 = true;
                    } else if (manufacturer.toLowerCase(Locale.US).equals("newland")) {
                        isNewland = true;
                        deviceName = "NL_DROID";
                        String nlModel = Build.MODEL.toLowerCase(Locale.US);
                        if (nlModel.contains("mt65")) {
                            deviceName = "NLMT65_AND";
                            isNlsMt65 = true;
                        } else if (nlModel.contains("mt90")) {
                            deviceName = "NLMT90_AND";
                            isNlsMt90 = true;
                        } else if (nlModel.contains("n5s")) {
                            deviceName = "NLN5S_AND";
                            isNlsN5s = true;
                        } else if (nlModel.contains("nls-wd1")) {
                            deviceName = "NLWD1_AND";
                            isNlsWd1 = true;
                        } else if (nlModel.contains("nls-n7")) {
                            deviceName = "NLN7A_38";
                            isNlsN7 = true;
                        }
                    } else if (manufacturer.toLowerCase(Locale.US).equals("alps") && Build.MODEL.equals("N5S")) {
                        isNewland = true;
                        deviceName = "NL_DROID";
                        String nlModel2 = Build.MODEL.toLowerCase(Locale.US);
                        if (nlModel2.contains("mt65")) {
                            deviceName = "NLMT65_AND";
                            isNlsMt65 = true;
                        } else if (nlModel2.contains("mt90")) {
                            deviceName = "NLMT90_AND";
                            isNlsMt90 = true;
                        } else if (nlModel2.contains("n5s")) {
                            deviceName = "NLN5S_AND";
                            isNlsN5s = true;
                        } else if (nlModel2.contains("nls-wd1")) {
                            deviceName = "NLWD1_AND";
                            isNlsWd1 = true;
                        } else if (nlModel2.contains("nls-n7")) {
                            deviceName = "NLN7A_38";
                            isNlsN7 = true;
                        }
                    } else if (manufacturer.equals("Winmate") && Build.MODEL.equals("E430T")) {
                        isE430t = true;
                        deviceName = "DAP_E430T";
                    } else if (manufacturer.equals("QUALCOMM") && Build.MODEL.equals("FM10Q")) {
                        // The FM10Q is marked as an unsupported build.
                        isSupportedBuild = false;
                        isFm10q = true;
                        deviceName = "FM10Q";
                    } else if (!manufacturer2.equals("Welviro")) {
                        if (manufacturer2.equals("CASIO")) {
                            deviceName = "CASIODROID";
                            isCasio = true;
                            String buildModel9 = Build.MODEL;
                            if (buildModel9.equals("IT-G400")) {
                                deviceName = "CASITG400A";
                                isPointMobilePlatform = true;
                            } else if (buildModel9.equals("DT-X400")) {
                                deviceName = "CASDTX400A";
                                isDtx400 = true;
                                isPointMobilePlatform = true;
                                hapticCount = 2;
                            }
                        } else if (manufacturer2.equals("Intel") && Build.MODEL.equals("DLT-V72")) {
                            isDltV7x = true;
                            deviceName = "DLT_V72_A";
                        } else if (manufacturer2.equals("advantech") && Build.MODEL.startsWith("DLT-V73")) {
                            isDltV7x = true;
                            deviceName = "DLT_V73_A";
                        } else if (manufacturer2.equals("Bluebird")) {
                            isBluebird = true;
                            deviceName = "BB_DROID";
                            String buildModel10 = Build.MODEL;
                            if (buildModel10.equals("EF400")) {
                                deviceName = "BB_EF400A";
                            } else if (StringUtils.leftSubstring(buildModel10, 5).equals("HF550")) {
                                deviceName = "BB_HF550A";
                                isHf550 = true;
                            } else if (StringUtils.leftSubstring(buildModel10, 5).equals("VF550")) {
                                deviceName = "BB_VF550A";
                            } else if (StringUtils.leftSubstring(buildModel10, 5).equals("VX500")) {
                                deviceName = "BB_VX500A";
                            } else if (StringUtils.leftSubstring(buildModel10, 5).equals("EF550")) {
                                deviceName = "BB_EF550A";
                            } else if (StringUtils.leftSubstring(buildModel10, 5).equals("EK430")) {
                                deviceName = "BB_EK430A";
                                isEk430 = true;
                            }
                        } else if (manufacturer.equals("POINTMOBILE")) {
                            isPointMobilePlatform = true;
                            isPointMobile = true;
                            deviceName = "PTM_DROID";
                            String buildModel11 = Build.MODEL;
                            if (buildModel11.equals("PM66")) {
                                deviceName = "PTMPM66_AN";
                                hapticCount = 2;
                            } else if (buildModel11.equals("PM550")) {
                                deviceName = "PTMPM550_A";
                                String modString3 = Information.getInstance().getModuleName(0);
                                if (StringUtils.leftSubstring(modString3, 7).equals("NUMERIC")) {
                                    deviceName = "PTMPM550_N";
                                    hapticCount = 2;
                                }
                            } else if (buildModel11.equals("PM451")) {
                                deviceName = "PM451A";
                                isPm451 = true;
                                String modString4 = Information.getInstance().getModuleName(0);
                                if (modString4.equals("ALPHANUMERIC_451")) {
                                    deviceName = "PM451A_AN";
                                } else if (modString4.equals("FUNCNUMERIC_451")) {
                                    deviceName = "PM451A_FN";
                                } else if (modString4.equals("NUMERIC_451")) {
                                    deviceName = "PM451A_NU";
                                    hapticCount = 6;
                                }
                            } else if (buildModel11.equals("PM351")) {
                                deviceName = "PM351A";
                                isPm351 = true;
                                String modString5 = Information.getInstance().getModuleName(0);
                                if (modString5.equals("ALPHANUMERIC_351")) {
                                    deviceName = "PM351A_AN";
                                } else if (modString5.equals("NUMERIC_351")) {
                                    deviceName = "PM351A_NU";
                                    hapticCount = 6;
                                }
                            }
                        } else if (manufacturer.equals("American Microsystems LTD.") || manufacturer.equals("Freescale")) {
                            isAml = true;
                            deviceName = "AML_DROID";
                            if (Build.MODEL.equals("M7800")) {
                                deviceName = "AMLSCEP_AN";
                                isM7800 = true;
                                // The hw.keyboard system property is read by reflection. 7801
                                // selects the numeric variant, and a failed read keeps N/A and the
                                // AMLSCEP_AN name.
                                String value = "N/A";
                                try {
                                    Class<?> systemProperties = Class.forName("android.os.SystemProperties");
                                    Method get = systemProperties.getMethod("get", new Class[]{String.class, String.class});
                                    value = (String) get.invoke(systemProperties, new Object[]{"hw.keyboard", "N/A"});
                                } catch (Exception e2) {
                                    FileLogger.getInstance().write("[e] Exception in TalteLor.getAMLKeyboardType: " + e2);
                                }
                                if (value != null && value.equals("7801")) {
                                    deviceName = "AMLSCEP_NU";
                                }
                            }
                            if (Build.MODEL.equals("SABRESD-MX6DQ")) {
                                deviceName = "AMLPALA_AN";
                            }
                        } else if (manufacturer.equals("QUALCOMM") && Build.MODEL.equals("M6500")) {
                            isAml = true;
                            deviceName = "AML_DRAGON";
                        } else if (manufacturer.equals("M3Mobile")) {
                            isM3Mobile = true;
                            deviceName = "M3M_DROID";
                            String buildModel12 = Build.MODEL;
                            if (StringUtils.leftSubstring(buildModel12, 6).equals("M3SM15")) {
                                deviceName = "M3M_SM15A";
                            }
                            // Both M3 prefixes are checked with separate ifs, so a later match
                            // overrides an earlier one.
                            if (StringUtils.leftSubstring(buildModel12, 6).equals("M3UL20")) {
                                deviceName = "M3M_UL20A";
                                isM3Ul20 = true;
                            }
                        } else if (manufacturer.startsWith("FENDELIN")) {
                            isFendelin = true;
                            deviceName = "KEY_DROID";
                            String buildModel13 = Build.MODEL;
                            if (StringUtils.leftSubstring(buildModel13, 6).equals("BTA700")) {
                                deviceName = "BTA700_A";
                                isBta700 = true;
                            } else if (StringUtils.leftSubstring(buildModel13, 6).equals("BTA500")) {
                                deviceName = "BTA500_A";
                                isBta500 = true;
                                hapticCount = 2;
                                keyboardClass = 1;
                                defaultVolume = 3;
                            }
                        } else if (manufacturer.equals("UBX") || manufacturer.equals("Urovo")) {
                            isUrovo = true;
                            deviceName = "URO_DROID";
                            String buildModel14 = Build.MODEL;
                            if (StringUtils.leftSubstring(buildModel14, 2).equals("U2")) {
                                deviceName = "URO_U2A";
                                isUrovoU2 = true;
                            } else if (StringUtils.leftSubstring(buildModel14, 4).equals("DT30")) {
                                deviceName = "URO_DT30A";
                                isDt30 = true;
                                keyboardClass = 1;
                                defaultVolume = 2;
                            } else if (StringUtils.leftSubstring(buildModel14, 4).equals("DT40")) {
                                deviceName = "URO_DT40A";
                                isDt40 = true;
                            } else if (StringUtils.leftSubstring(buildModel14, 4).equals("DT50")) {
                                deviceName = "URO_DT50A";
                                isDt50 = true;
                            } else if (StringUtils.leftSubstring(buildModel14, 4).equals("RT40")) {
                                deviceName = "URO_RT40A";
                                // The keypad variant is told apart by the presence of the aw9523 GPIO driver
                                DeviceManager deviceManager = new DeviceManager();
                                // An empty setting means the driver path is absent and the device
                                // gets the 38 name; a non-empty one gives the 29 name.
                                if (deviceManager.getSettingProperty("File-sys/bus/i2c/drivers/aw9523-47c-key/4-005b/aw9523_gpio").isEmpty()) {
                                    deviceName = "URORT40_38";
                                } else {
                                    deviceName = "URORT40_29";
                                }
                                isRt40 = true;
                            } else if (StringUtils.leftSubstring(buildModel14, 5).equals("P8100")) {
                                deviceName = "URO_P8100A";
                                isP8100 = true;
                            }
                        } else if (manufacturer.equals("Lexicon Technologies")) {
                            isLexicon = true;
                            deviceName = "LEX_DROID";
                            if (Build.MODEL.equals("LE45")) {
                                deviceName = "LEX_LE45A";
                                isLe45 = true;
                            }
                        } else if (manufacturer.equals("Elo Touch Solutions")) {
                            isElo = true;
                            deviceName = "ELO_DROID";
                            if (Build.MODEL.equals("M50")) {
                                deviceName = "ELO_M50A";
                                isEloM50 = true;
                            }
                        } else if (manufacturer.equals("AveryDennison")) {
                            keyboardClass = 0;
                            defaultVolume = 2;
                            // AveryDennison support needs build marker 'A'. Other builds log an
                            // error and mark the build unsupported, but keep the keyboard and
                            // volume defaults set above.
                            if (averyBuildMarker == 'A') {
                                isAveryDennison = true;
                                deviceName = "AD_DROID";
                                if (StringUtils.leftSubstring(Build.MODEL, 6).equals("M06059")) {
                                    deviceName = "AD_6059A";
                                    isAd6059 = true;
                                }
                            } else {
                                isSupportedBuild = false;
                                FileLogger.getInstance().write("[e] Need Special TalteLor build for Avery Dennison support");
                            }
                        } else if (manufacturer.equals("wm")) {
                            deviceName = "JLT_DROID";
                            if (Build.MODEL.equals("M101M8")) {
                                isJltMt2010 = true;
                                deviceName = "JLT_MT2010";
                            }
                        } else if (manufacturer.equals("SEUIC")) {
                            isSeuic = true;
                            deviceName = "SEUDROID";
                            String buildModel16 = Build.MODEL;
                            if (buildModel16.equals("CRUISE2")) {
                                isCruise2 = true;
                                deviceName = "SEUCRUISE2";
                            } else if (buildModel16.equals("AUTOID Q7")) {
                                isAutoIdQ7 = true;
                                deviceName = "AUTOID_Q7";
                            } else if (buildModel16.equals("CRUISE2 5GA")) {
                                isCruise25g = true;
                                deviceName = "CRUISE2_5G";
                            } else if (buildModel16.equals("AUTOID10")) {
                                isAutoId10 = true;
                                deviceName = "AUTOID_10";
                            } else if (buildModel16.equals("AUTOID Pad Air-5G")) {
                                deviceName = "PAD_AIR_5G";
                            }
                        } else if (manufacturer.equals("IPCMobile")) {
                            isIpc = true;
                            deviceName = "IPC_DROID";
                            if (Build.MODEL.equals("Halo")) {
                                isIpcHalo = true;
                                deviceName = "IPC_HALO";
                            }
                        } else {
                            // Unknown makers are checked for the mxconnect package. Finding it
                            // sets buttonActionSupported, which names the device MX_1000A and
                            // later counts as a built-in scanner.
                            countInstalledPackages("com.solvilio.mxconnect", false, false);
                            if (isButtonActionSupported()) {
                                deviceName = "MX_1000A";
                            }
                        }
                    } else {
                        isWelviro = true;
                        deviceName = "SLINKDROID";
                        String buildModel18 = Build.MODEL;
                        if (buildModel18.equals("8744")) {
                            deviceName = "SL8744A";
                        } else if (buildModel18.equals("8753")) {
                            deviceName = "SL8753A";
                        } else if (buildModel18.equals("Versity 9753")) {
                            deviceName = "SL9753A";
                        }
                    }
                } else {
                    isJanam = true;
                    isJanXt1 = true;
                    deviceName = "JANXT1_AND";
                }
            }
        } catch (Exception e3) {
            // Any exception stops detection where it happened; fields set before it keep their
            // values.
            FileLogger.getInstance().write("[e] TalteLor Exception in TalteLor.setupClientDeviceType(): " + e3);
        }
    }

    /**
     * Set by detectDevice; setupClient checks the camera feature only when this is false.
     */
    private static boolean builtInScanner;

    /**
     * Sets the scanner integration flags, which the scanner predicates read, from the maker and
     * model flags that setupClientDeviceType set: each integration belongs to one maker.
     */
    public static void detectDevice()
    {
        // Zebra / Motorola DataWedge
        datawedgeEnabled = isMotorolaOrZebra;
        dataWedgeActive = isMotorolaOrZebra;
        // Honeywell and Intermec: all but the Dolphin 70e use the intent receiver and the AIDC
        // reader, the Dolphin 70e uses the DecodeManager
        workflowActive = isHoneywellOrIntermec;
        honeywellScanner = isHoneywellDevice;
        ipcScannerActive = isIpc;
        eltaLiaActive = isEltaLia;
        // The Janam XT2 family, the Casio IT-G400/DT-X400 and Point Mobile use the Point Mobile
        // scanner SDK
        deviceSdkScanner = isPointMobilePlatform;
        casioScanner = isCasio;
        pointMobileScanner = isPointMobile;
        datalogicScanner = isDatalogic;
        unitechScanner = isUnitech;
        getacScanner = isGetac;
        barCodeManagerReady = isGt500;
        newlandScanner = isNewland;
        m3MobileScanner = isM3Mobile;
        fendelinScanner = isFendelin;
        seuicScanner = isSeuic;
        unionTechScanner = isUnnion;
        lexiconScanner = isLexicon;
        averyDennisonEnabled = isAveryDennison;
        panasonicScanner = isPanasonic;

        // Any one integration makes the device count as having a built-in scanner. The Janam XT1,
        // E430T, Welviro, Bluebird, AML and Urovo model flags are read here directly.
        builtInScanner = datawedgeEnabled || workflowActive || ipcScannerActive || eltaLiaActive || isJanXt1 || deviceSdkScanner
                || datalogicScanner || unitechScanner || isE430t || getacScanner || barCodeManagerReady || newlandScanner || isWelviro
                || buttonActionSupported || isBluebird || isAml || m3MobileScanner || fendelinScanner || seuicScanner || isUrovo
                || unionTechScanner || lexiconScanner || averyDennisonEnabled || panasonicScanner;
        FileLogger.getInstance().debug("[i] TalteLor.detectDevice() device " + deviceName + ", built-in scanner " + builtInScanner);
    }

    public static String qwedgeIntentAction = "com.ipc.qwedge.intent.ACTION";
    private static boolean seuicScanner;
    private static boolean flashEnabled;
    private static HashMap beepSounds;
    private static boolean criticalFlag;
    /**
     * Set in the text to speech engine's onInit; ttsSpeak does nothing until it is true.
     */
    private static boolean ttsReady;
    private static boolean connectBotMonitorInstalled;
    private static String lastSpokenText = "";
    private static boolean peripheralReady;
    private static boolean connected;
    private static boolean reverseLandscape;
    private static char buildMarker = 'S';
    private static boolean contextReady;
    private static boolean keypadDetected;
    private static boolean gateFlag;
    private static boolean hiddenMode;
    private static boolean pointMobileScanner;
    static String majorVersion = "";
    private static boolean busy;
    private static boolean scanPaused;
    static String minorVersion = "";
    private static boolean scanStarted;
    private static boolean scanActive;
    private static boolean initialized;
    private static boolean scanPending;
    private static boolean skuMatched;
    private static int keypadMode;
    private static boolean applicationFinished;
    /**
     * Counter handed out by nextSequenceNumber, starting at 1.
     */
    private static int sequenceNumber = 1;
    private static boolean aimReady;
    private static boolean defaultTrigger;
    private static boolean vendorFlag;
    private static char deviceTypeMarker = ' ';
    private static boolean topVendor;
    private static boolean secondaryVendor;
    private static boolean customSoundEnabled;
    private static boolean accuSpeechFlag;
    private static boolean peripheralAttached;
    private static boolean displayFlag;
    private static boolean lockedMode;
    private static boolean scannerReady;
    private static int iqMonitorLevel;
    private static int beepIndex;
    private static boolean keyboardWedge;
    private static boolean landscapeLocked;
    private static boolean displayOn;
    private static boolean deviceReady;
    private static boolean datalogicScanner;
    private static boolean beepEnabled;

    /**
     * Returns the current value, then increments it, so the first call returns 1 and the second 2.
     */
    public static int nextSequenceNumber()
    {
        return sequenceNumber++;
    }

    public static boolean isPointMobileScanner()
    {
        return pointMobileScanner;
    }

    public static boolean isAutoRotate()
    {
        return autoRotate;
    }

    public static void startBtPrinter()
    {
        // The printer service is stopped first so a restart picks up changed settings. It is
        // started and connected only when the Bluetooth printer mode is non-zero; mode 2 means a
        // secure connection to the trimmed configured address.
        BluetoothPrinter.getInstance().stop();

        if (isBtPrinterEnabled() == true)
        {
            FileLogger.getInstance().debug("[i] TalteLor.setupClient()->startBTPrinter()");
            BluetoothPrinter.getInstance().start();
            boolean isSecure = (ClientConfiguration.getInstance().getBtPrinter() == 2);
            String address = ClientConfiguration.getInstance().getBtPrinterMac().trim();
            BluetoothPrinter.getInstance().connect(address, isSecure);
        }
    }

    /**
     * Counts the installed packages whose label or package name matches the given name
     * (all packages when the name is empty) and logs them.
     */
    public static int countInstalledPackages(String name, boolean logAll, boolean includeUnversioned)
    {
        PackageInfo info = new PackageInfo();
        // getInstalledPackages with flags 0 lists the installed packages visible to this app.
        List<PackageInfo> installedPackages = getAppContext().getPackageManager().getInstalledPackages(0);
        int count = 0;

        for (int index = 0; index < installedPackages.size(); index++)
        {
            String label;
            String packageName;

            try
            {
                info = installedPackages.get(index);

                // Packages without a versionName are skipped unless includeUnversioned is true.
                // Skipped packages are neither counted nor logged.
                if (!includeUnversioned && info.versionName == null)
                {
                    continue;
                }

                // Any failure while reading a package leaves a blank label and name, so it matches
                // only an empty search name.
                label = info.applicationInfo.loadLabel(getAppContext().getPackageManager()).toString();

                try
                {
                    packageName = info.packageName;
                }
                catch (Exception ex)
                {
                    packageName = "";
                }
            }
            catch (Exception ex)
            {
                label = "";
                packageName = "";
            }

            boolean log = logAll;

            // With a name, a match is a case-insensitive hit on label or package name, and only
            // matches are counted and, when logAll is true, logged. With an empty name every
            // package read is counted and, when logAll is true, logged.
            if (name.length() != 0)
            {
                if (!label.equalsIgnoreCase(name) && !packageName.equalsIgnoreCase(name))
                {
                    log = false;
                }
                else
                {
                    // Three names set flags on a match: the connectbot monitor sets
                    // connectBotMonitorInstalled, mxconnect sets buttonActionSupported, and evolve
                    // sets evolveInstalled and records its version.
                    if (name.equals("com.five_ten_sg.connectbot.monitor"))
                    {
                        connectBotMonitorInstalled = true;
                    }
                    else if (name.equals("com.solvilio.mxconnect"))
                    {
                        buttonActionSupported = true;
                    }
                    else if (name.equals("com.taltelor.evolve"))
                    {
                        evolveInstalled = true;
                        evolveVersion = info.versionName;
                    }

                    count++;
                }
            }
            else
            {
                count++;
            }

            if (log)
            {
                FileLogger.getInstance().write("[i] " + label + " " + info.packageName + " " + info.versionName + " " + info.versionCode);
            }
        }

        return count;
    }

    public static boolean isLandscapeLocked()
    {
        return landscapeLocked;
    }

    public static boolean isDatalogicScanner()
    {
        return datalogicScanner;
    }

    public static boolean isCriticalEnabled()
    {
        return criticalFlag;
    }

    public static void startBtScanner()
    {
        // The scanner service is stopped first. It restarts only when the Bluetooth scanner mode
        // is non-zero, and mode 2 asks for a secure connection.
        BluetoothService.getInstance().stop();

        if (isBtScannerEnabled() == true
        )
        {
            FileLogger.getInstance().debug("[i] TalteLor.setupClient()->startBTScanner()");
            BluetoothService.getInstance().start();
            boolean isSecure = (ClientConfiguration.getInstance().getBtScanner() == 2);
            String address = ClientConfiguration.getInstance().getBtScannerMac().trim();
            BluetoothService.getInstance().connect(address, isSecure);
        }
    }

    /**
     * Returns the launcher icon resource id.
     */
    public static int getLauncherIcon()
    {
        return com.taltelor.AndroidClient.R.mipmap.ic_launcher_taltelor;
    }

    public static boolean isTtsReady()
    {
        return ttsReady;
    }

    public static void verifyDeviceName(TalteLorClient client)
    {
        // Only on API 28 and later. The work runs later, in the callback, once SystemConfigManager
        // is created, so the device name may change after this method returns.
        if (Build.VERSION.SDK_INT >= 28)
        {
            SystemConfigManager.create(appContext, new CreateListener<SystemConfigManager>()
            {
                @Override
                public void onCreate(SystemConfigManager manager)
                {
                    try
                    {
                        // With neither a CK65 nor a CK67 mode set, the platform keypad property is
                        // read and run through the CK65 naming, falling back to the extconf SKU
                        // when the property is empty. An unrecognised value ends at HNY_DROID.
                        if (TalteLor.getPrimaryModelId() == 0 && TalteLor.getKeyCodeMode() == 0)
                        {
                            String systemProperty = manager.getSystemProperty("ro.hon.plat.keypad");

                            /* Fall back to the SKU when no keypad property is reported */
                            if (TalteLor.setHoneywellCK65DeviceName(systemProperty == null || systemProperty.length() <= 0
                                    ? manager.getSystemProperty("ro.hsm.extconf.num") : systemProperty)
                                    && !ClientConfiguration.getInstance().isDeviceNameCustomized())
                            {
                                // The new name is stored, logged and announced to the client only
                                // when it changed and the user has not customised the name.
                                ClientConfiguration.getInstance().setDeviceName(TalteLor.deviceName);
                                FileLogger.getInstance().write("[i] Detected 'New' Device Name=" + ClientConfiguration.getInstance().getDeviceName());
                                client.onDeviceConfigChanged();
                            }
                        }
                        else
                        {
                            // Otherwise the vendor keypad property goes to the CK65 routine when
                            // ck65Mode is set, and to the CK67 routine when only ck67Mode is set.
                            String systemProperty = manager.getSystemProperty("ro.vendor.hon.plat.keypad");

                            if ((TalteLor.getPrimaryModelId() != 0 ? TalteLor.setHoneywellCK65DeviceName(systemProperty)
                                    : TalteLor.setHoneywellCK67DeviceName(systemProperty))
                                    && !ClientConfiguration.getInstance().isDeviceNameCustomized())
                            {
                                ClientConfiguration.getInstance().setDeviceName(TalteLor.deviceName);
                                FileLogger.getInstance().write("[i] Detected 'New' Device Name=" + ClientConfiguration.getInstance().getDeviceName());
                                client.onDeviceConfigChanged();
                            }
                        }

                        // The manager is closed after use. A HonOSException is logged, and onError
                        // ignores creation failures.
                        SystemConfigManager.getInstance(TalteLor.appContext).close();
                    }
                    catch (HonOSException ex)
                    {
                        FileLogger.getInstance().write("[e] Exception in TalteLor.verifyDeviceName(): " + ex);
                    }
                }

                @Override
                public void onError(String message)
                {
                }
            });
        }
    }

    //////////////////////////////////////////////////////////
    /// Method to create necessary folders               //////
    //////////////////////////////////////////////////////////

    public static String getStoragePath()
    {
        // The default is the internal files directory. It is replaced only when external storage
        // is mounted or shared and the target folder exists or can be created.
        String baseAssetDir = TalteLor.getAppContext().getFilesDir().getAbsolutePath();
        boolean mExternalStorageAvailable = false;
        boolean mExternalStorageWriteable = false;

        String state = Environment.getExternalStorageState();

        if (Environment.MEDIA_MOUNTED.equals(state) || Environment.MEDIA_SHARED.equals(state))
        {
            /* Treated as readable and writable */
            mExternalStorageAvailable = mExternalStorageWriteable = true;
        }
        else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state))
        {
            /* We can only read the media */
            mExternalStorageAvailable = true;
            mExternalStorageWriteable = false;
        }
        else
        {
            /* Something else is wrong. It may be one of many other states, but all we need to know is we can neither read nor write */
            mExternalStorageAvailable = mExternalStorageWriteable = false;
        }

        if (!mExternalStorageAvailable || !mExternalStorageWriteable)
        {
            Log.w("TALTELOR", "External Storage is not available.");
        }
        else
        {
            // Before API 30 the path is built under Android/data/<package>/ and ends in a slash.
            // From API 30 the app's external files directory is used, without a trailing slash, so
            // callers such as makeBroadcastIntent2 add File.separatorChar themselves.
            String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + TalteLor.getAppContext().getPackageName() + "/";

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
            {
                path = TalteLor.getAppContext().getExternalFilesDir(null).getAbsolutePath();
            }

            File externalStorageDir = new File(path);

            if (!externalStorageDir.exists() && !externalStorageDir.mkdirs())
            {
                Log.w("TALTELOR", "Unable to create folder structure '" + baseAssetDir + "' in Logger Constructor.");
            }
            else
            {
                baseAssetDir = path;
            }
        }

        return baseAssetDir;
    }

    public static boolean isPeripheralAttached()
    {
        return peripheralAttached;
    }

    public static boolean isReverseLandscape()
    {
        return reverseLandscape;
    }

    /* True while the configuration still holds its defaults and no servers are defined */
    public static boolean isFactoryDefault()
    {
        return ClientConfiguration.getInstance().getEffectiveValue(true).toLowerCase(Locale.US).equals(ClientConfiguration.getInstance().getDefaultServerAddress())
                && ClientConfiguration.getInstance().getMaxConnections() == 0 && ServersIni.getInstance().getServerCount() == 0;
    }

    public static void verifyHoneywellSku(TalteLorClient client)
    {
        SystemConfigManager.create(appContext, new CreateListener<SystemConfigManager>()
        {
            @Override
            public void onCreate(SystemConfigManager manager)
            {
                try
                {
                    // CT47 devices read the vendor extconf property; all others read the hsm one.
                    String systemProperty = manager.getSystemProperty(TalteLor.isCt47Model() ? "ro.vendor.hon.extconf.num"
                            : "ro.hsm.extconf.num");

                    if (systemProperty != null)
                    {
                        FileLogger.getInstance().debug("[i] Honeywell Device SKU=" + systemProperty);
                        // The SKU is stored before the marker check because getDeviceTypeMarker
                        // compares that stored SKU.
                        TalteLor.applyDeviceSku(systemProperty);

                        if ((TalteLor.isCt40Model() || TalteLor.isCt47Model()) && TalteLor.getDeviceTypeMarker() == 'H')
                        {
                            client.onDeviceConfigChanged();
                        }
                    }

                    SystemConfigManager.getInstance(TalteLor.appContext).close();
                }
                catch (HonOSException ex)
                {
                    FileLogger.getInstance().write("[e] Exception in TalteLor.verifyHoneywellSKU(): " + ex);
                }
            }

            @Override
            public void onError(String message)
            {
            }
        });
    }

    public static String getOsDeviceName()
    {
        String name = "";

        try
        {
            // The device name setting is used first and the Bluetooth name setting second; null
            // from both gives an empty string.
            name = Settings.Global.getString(appContext.getContentResolver(), Settings.Global.DEVICE_NAME);

            if (name == null)
            {
                name = Settings.Secure.getString(appContext.getContentResolver(), "bluetooth_name");
            }
        }
        catch (Exception ex)
        {
            FileLogger.getInstance().write("[e] TalteLor Exception in TalteLor.getOSDeviceName(): " + ex);
        }

        if (name == null)
        {
            name = "";
        }

        // Example: Warehouse Scanner 12 becomes WAREHOUSE SCANN, trimmed, upper-cased and cut to
        // 15 characters.
        name = name.trim().toUpperCase(Locale.US);

        if (name.length() > 15)
        {
            name = name.substring(0, 15); /* Limit device data to 15 characters */
        }

        return name;
    }

    public static boolean isScannerReady()
    {
        return scannerReady;
    }

    public static boolean isConnected()
    {
        return connected;
    }

    public static int getSpeechMode()
    {
        // Modes are 0 off, 1 text to speech and 10 AccuSpeech. Mode 10 drops to 1 when AccuSpeech
        // is not available, and any other configured value becomes 0.
        int speechLevel = ClientConfiguration.getInstance().getTtsMode();

        if (speechLevel == 0 || speechLevel == 1)
        {
            return speechLevel;
        }
        else if (speechLevel == 10)
        {
            if (isAccuSpeechAvailable())
            {
                return speechLevel;
            }
            else
            {
                /* Fall back to plain text to speech */
                return 1;
            }
        }
        else
        {
            /* Default is Disabled Mode */
            return 0;
        }
    }

    public static String getKeypadType()
    {
        String output = "";
        BufferedReader reader = null;

        try
        {
            // Runs getprop for hwi.KeypadType and waits for it to exit before reading. Every
            // non-blank output line is trimmed and joined, and any failure gives an empty string.
            Process process = Runtime.getRuntime().exec("getprop hwi.KeypadType", null, null);
            process.waitFor();
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;

            while ((line = reader.readLine()) != null)
            {
                if (line.trim().length() > 0)
                {
                    output = output + line.trim();
                }
            }
        }
        catch (Exception e)
        {
            FileLogger.getInstance().write("[e] Exception in TalteLor.getPA692_KeypadType(): " + e);
        }
        finally
        {
            if (reader != null)
            {
                try
                {
                    reader.close();
                }
                catch (Exception ex)
                {
                }
            }
        }

        return output;
    }

    public static boolean isContextReady()
    {
        return contextReady;
    }

    /**
     * Loads a beep sound from the wav folder into the sound pool.
     * Types: 0 scan, 1 short, 2 long, 3 double, 5 touch, 6 custom file.
     *
     * @return true when the sound was loaded
     */
    public static boolean loadCustomBeep(int beepType)
    {
        try
        {
            File file;

            // Files come from the wav folder under the log directory. Each loaded sound replaces
            // the beepPool entry for its type with the new SoundPool id and duration. The duration
            // also feeds updateMaxDuration, except for type 6.
            switch (beepType)
            {
                case 0:
                {
                    file = new File(FileLogger.getInstance().getLogDir() + "wav/scanbeep.wav");

                    if (file.exists() && file.isFile() && file.canRead())
                    {
                        int duration = SoundDurationHelper.getInstance().getDuration(file);
                        SoundDurationHelper.getInstance().updateMaxDuration(duration);
                        beepPool.put(0, new BeepSound(soundPool.load(file.getAbsolutePath(), 1), duration));
                        return true;
                    }

                    return false;
                }
                case 1:
                {
                    file = new File(FileLogger.getInstance().getLogDir() + "wav/shortbeep.wav");

                    if (file.exists() && file.isFile() && file.canRead())
                    {
                        int duration = SoundDurationHelper.getInstance().getDuration(file);
                        SoundDurationHelper.getInstance().updateMaxDuration(duration);
                        beepPool.put(1, new BeepSound(soundPool.load(file.getAbsolutePath(), 1), duration));
                        return true;
                    }

                    return false;
                }
                case 2:
                {
                    file = new File(FileLogger.getInstance().getLogDir() + "wav/longbeep.wav");

                    if (file.exists() && file.isFile() && file.canRead())
                    {
                        int duration = SoundDurationHelper.getInstance().getDuration(file);
                        SoundDurationHelper.getInstance().updateMaxDuration(duration);
                        beepPool.put(2, new BeepSound(soundPool.load(file.getAbsolutePath(), 1), duration));
                        return true;
                    }

                    return false;
                }
                case 3:
                {
                    file = new File(FileLogger.getInstance().getLogDir() + "wav/doublebeep.wav");

                    if (file.exists() && file.isFile() && file.canRead())
                    {
                        // The double beep's duration counts twice, matching the one repeat that
                        // onLoadComplete gives that sound.
                        int duration = SoundDurationHelper.getInstance().getDuration(file) * 2;
                        SoundDurationHelper.getInstance().updateMaxDuration(duration);
                        beepPool.put(3, new BeepSound(soundPool.load(file.getAbsolutePath(), 1), duration));
                        return true;
                    }

                    return false;
                }
                case 5:
                {
                    file = new File(FileLogger.getInstance().getLogDir() + "wav/touch.wav");

                    if (file.exists() && file.isFile() && file.canRead())
                    {
                        int duration = SoundDurationHelper.getInstance().getDuration(file);
                        SoundDurationHelper.getInstance().updateMaxDuration(duration);
                        beepPool.put(5, new BeepSound(soundPool.load(file.getAbsolutePath(), 1), duration));
                        return true;
                    }

                    return false;
                }
                case 6:
                {
                    // Type 6 takes its file name from SoundDurationHelper. A missing file is
                    // logged, and a present but unreadable file returns false without a log line.
                    String soundName = SoundDurationHelper.getInstance().getCustomSoundName();

                    if (soundName != null)
                    {
                        file = new File(FileLogger.getInstance().getLogDir() + "wav/" + soundName);

                        if (file.exists())
                        {
                            if (file.isFile() && file.canRead())
                            {
                                int duration = SoundDurationHelper.getInstance().getDuration(file);
                                beepPool.put(6, new BeepSound(soundPool.load(file.getAbsolutePath(), 1), duration));
                                return true;
                            }
                        }
                        else
                        {
                            FileLogger.getInstance().write("[i] Requested custom sound file '" + soundName
                                    + "' was not found in the wav folder.");
                        }
                    }

                    return false;
                }
                // Type 4 and any other type have no custom file and return false.
                default:
                    return false;
            }
        }
        catch (Exception ex)
        {
            FileLogger.getInstance().write("[e] Exception in TalteLor.loadCustomBeeps(): " + ex);
            return false;
        }
    }

    public static void setAccuSpeech(boolean enabled)
    {
        // Only speech mode 10 does anything; in other modes accuSpeechOn is left as it is.
        int speechMode = getSpeechMode();
        boolean licensed = SessionIni.getInstance().isAccuSpeechLicensed();

        if (speechMode == 10)
        {
            // An AccuSpeech engine that is already on is stopped first when the session has no
            // licence.
            if (accuSpeechOn && !licensed)
            {
                FileLogger.getInstance().write("[i] AccuSpeech is not licensed, turning OFF");
                AccuSpeechManager.getInstance().stop();
            }

            // Turning on runs init then start, but only from the off state, and turning off stops
            // it. accuSpeechOn then records the requested state, even when the engine was just
            // stopped for lack of a licence.
            if (!accuSpeechOn && enabled)
            {
                FileLogger.getInstance().write("[i] AccuSpeech turning ON");
                AccuSpeechManager.getInstance().init(appContext);
                AccuSpeechManager.getInstance().start();
            }

            if (accuSpeechOn && !enabled)
            {
                FileLogger.getInstance().write("[i] AccuSpeech turning OFF");
                AccuSpeechManager.getInstance().stop();
            }

            accuSpeechOn = enabled;
        }
    }

    private void initVersion()
    {
        // buildMarker is set to 'S', and buildNumber comes from getBuildNumber as text.
        buildMarker = 'S';
        buildNumber = Integer.toString(getBuildNumber());
        // The build number is removed from the version text before splitting. Example: build 276
        // turns 16.01.0276 into 16.01.0, giving 16, 01 and 0. parseInt drops the leading zero, so
        // versionString is 16.1.0.
        String newVersionString = "16.01.0276".replace(buildNumber, "");

        majorVersion = newVersionString.split("\\.")[0];
        minorVersion = newVersionString.split("\\.")[1];

        versionString = majorVersion + "." + Integer.parseInt(minorVersion) + "." + newVersionString.split("\\.")[2];
    }

    public static BarcodeReader2 getBarcodeReader()
    {
        return barcodeReader;
    }

    public static boolean isDisplayOn()
    {
        return displayOn;
    }

    public static boolean isHiddenMode()
    {
        return hiddenMode;
    }

    /* Locks the activity to the orientation it currently shows */
    public static void lockOrientation(Activity activity)
    {
        Display defaultDisplay = activity.getWindowManager().getDefaultDisplay();
        // The rotation is one of the display rotation values 0 to 3, in quarter turns from the
        // natural orientation.
        int rotation = defaultDisplay.getRotation();
        Point point = new Point();
        defaultDisplay.getSize(point);
        int height = point.y;
        int width = point.x;
        FileLogger.getInstance().debug("[i] Client setting screen_orientation=1 has detected getDefaultDisplay().getRotation() = " + rotation);

        // On reverse-landscape or inverted-rotation devices, the values 1 and 3 are swapped before
        // mapping.
        if (isReverseLandscape() || isRotationInverted())
        {
            if (rotation == 1)
            {
                rotation = 3;
            }
            else if (rotation == 3)
            {
                rotation = 1;
            }
        }

        // Devices flagged for natural orientation map rotation 1 to portrait, 2 to reverse
        // landscape, 3 to reverse portrait and 0 to landscape, without looking at the size.
        if (usesNaturalOrientation())
        {
            if (rotation == 1)
            {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            else if (rotation == 2)
            {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
            }
            else if (rotation == 3)
            {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
            }
            else
            {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }

            return;
        }

        // Otherwise the current width and height pick between two candidates. Example: rotation 1
        // at 1280 x 720 locks landscape, while the same rotation at 720 x 1280 locks reverse
        // portrait.
        if (rotation == 1)
        {
            FileLogger.getInstance().debug("[i] Client setting screen_orientation=1 has locked into landscape orientation.");

            if (width > height)
            {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
            else
            {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
            }
        }
        else if (rotation == 2)
        {
            FileLogger.getInstance().debug("[i] Client setting screen_orientation=1 has locked into reverse portrait orientation.");

            if (height > width)
            {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
            }
            else
            {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
            }
        }
        else if (rotation == 3)
        {
            FileLogger.getInstance().debug("[i] Client setting screen_orientation=1 has locked into reverse landscape orientation.");

            if (width > height)
            {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
            }
            else
            {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
        else
        {
            FileLogger.getInstance().debug("[i] Client setting screen_orientation=1 has locked into portrait orientation.");

            if (height > width)
            {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            else
            {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }
    }

    public static void ttsSpeak(String text, boolean remember, boolean showMessage)
    {
        // Nothing is spoken or shown until the engine has reported ready.
        if (isTtsReady())
        {
            int speechMode = getSpeechMode();

            try
            {
                if (speechMode == 1 || speechMode == 10)
                {
                    TextToSpeech speech = textToSpeech;

                    if (speech != null)
                    {
                        // Queue mode 1 (TextToSpeech.QUEUE_ADD) adds the text after anything
                        // already queued instead of interrupting it.
                        speech.speak(text, 1, null);

                        if (remember)
                        {
                            lastSpokenText = text;
                        }

                        return;
                    }
                }

                // Reached when the speech mode is 0 or the engine is null. Remembered texts only
                // log; others show a toast when showMessage is true.
                if (remember)
                {
                    FileLogger.getInstance().debug("[i] TalteLor.ttsSpeak() Client is not enabled for TTS.");
                }
                else if (showMessage)
                {
                    showToast(getActivity(), "Text to Speech is not enabled.", 0);
                }
            }
            catch (Exception ex)
            {
                FileLogger.getInstance().write("[e] TalteLor Exception in TalteLor.ttsSpeak(): " + ex);
            }
        }
    }

    /**
     * Calculates the CRC32 checksum of a file.
     *
     * @return the CRC calculated long integer
     */
    public static long calcCrc(String filename)
    {
        long checksum = 0;

        try
        {
            CRC32              crc = new CRC32();
            // The file is read in 1 KB blocks through a CheckedInputStream, which updates the
            // CRC32 as bytes pass. Any failure is logged and 0 is returned.
            CheckedInputStream cis = new CheckedInputStream(new FileInputStream(filename), crc);
            byte[]             buf = new byte[1024];

            while (cis.read(buf, 0, buf.length) != -1)
            {
                /* Reading updates the checksum */
            }

            checksum = cis.getChecksum().getValue();
            cis.close();

            FileLogger.getInstance().write("[i] CRC for '" + filename + "' is " + checksum);
        }
        catch (FileNotFoundException e)
        {
            FileLogger.getInstance().write("[e] TalteLor.calcCRC() " + e);
        }
        catch (IOException e)
        {
            FileLogger.getInstance().write("[e] TalteLor.calcCRC() IOException: " + e);
        }
        catch (Exception e)
        {
            FileLogger.getInstance().write("[e] TalteLor.calcCRC() Exception: " + e);
        }

        return checksum;
    }

    public static char getDeviceTypeMarker()
    {
        // Vendor code 72 is the char 'H' in averyBuildMarker. With keypad mode 3, the listed CT40
        // and CT47 SKUs report marker 'H'. Everything else returns deviceTypeMarker.
        if (getDeviceVendorCode() == 72 && isCt40Model() && ClientConfiguration.getInstance().getKeypadMode() == 3)
        {
            String sku = getDeviceSku();

            if (sku.equals("CT40-L1N-2SC110F") || sku.equals("CT40-L1N-27C11BF") || sku.equals("CT40P-L1N-28R11BF")
                    || sku.equals("CT40P-L1N-28R11DE"))
            {
                return 'H';
            }
        }

        if (getDeviceVendorCode() == 72 && isCt47Model() && ClientConfiguration.getInstance().getKeypadMode() == 3)
        {
            String sku = getDeviceSku();

            if (sku.equals("CT47-X1N-58D1E0G") || sku.equals("CT47-X1N-57D1E0G"))
            {
                return 'H';
            }
        }

        return deviceTypeMarker;
    }

    public static boolean isDeviceReady()
    {
        return deviceReady;
    }

    public static boolean isScanPaused()
    {
        return scanPaused;
    }

    private static boolean honeywellScanner;
    /**
     * Filled from intent_permission by makeBroadcastIntent2 and read by executeCommand right
     * after. It is a single shared field, so the next makeBroadcastIntent2 call clears it.
     */
    private static String broadcastPermission = "";
    /**
     * Maps sound type to BeepSound. setupBeepPool builds it, and playSound and loadCustomBeep
     * replace entries per type.
     */
    private static HashMap beepPool;
    /**
     * True from playSound until onLoadComplete runs; playSound waits on it in beep mode 0.
     */
    private static boolean soundPlaying;
    private static boolean filterFlag;
    private static boolean workflowActive; // A flag to indicate when Workflow processing is occurring
    private static boolean displayActive;
    public static int screenMode;
    private static BarcodeReader2 configHandler;
    private static boolean isEda52;
    private static boolean isCrosscall;
    private static boolean datalogicScannerAvailable;
    private static int suppressCounter;
    public static String primaryCode = "000000";
    private static boolean hiddenFlag;
    /**
     * Set by playSound before loading. onLoadComplete plays the loaded sound only while it is
     * true, then clears it. isVibrating returns it.
     */
    private static boolean beepPending;
    public static String secondaryCode = "000000";
    private static int scanCount;
    private static boolean getacScannerActive;
    public static boolean sendEvolveIntents;
    public static String tertiaryCode = "000000";
    private static boolean connectedFlag;
    private static boolean taskRunning;
    private static boolean taskBusy;
    private static boolean flashAvailable;
    private static boolean autofocusAvailable;
    private static int soundWaitMillis = 100; // Wait interval while a previous sound is still playing
    private static boolean getacDevice;
    private static boolean managed;
    private static int lastVolume;
    private static boolean getacScanner;
    private static boolean reconnecting;
    private static boolean startupComplete;

    public static Intent makeBroadcastIntent2(String tag)
    {
        Intent i = null;
        try
        {
                // Cleared on each call so a permission from an earlier intent is not reused.
                broadcastPermission = "";
            // Format: prefix,category,action[,key=value;key=value...]
            String[] broadcastIntentString = tag.split(",");
            // Three fields give prefix, category and action, and a fourth holds the extras; the
            // prefix is not read. Example: [broadcast],,com.example.ACTION,mode=a[hex
            // 2C]b;intent_flags=10 makes a com.example.ACTION intent with no category, extra mode
            // = a,b and flags 0x10.
            if (broadcastIntentString.length == 3 || broadcastIntentString.length == 4)
            {
                FileLogger.getInstance().debug("[i] makeBroadcastIntent() making Intent: " + broadcastIntentString[1] + ", " + broadcastIntentString[2]);

                i = new Intent(broadcastIntentString[2], null);
                if (broadcastIntentString[1].length() > 0) i.addCategory(broadcastIntentString[1]);
                if (broadcastIntentString.length == 4)
                {
                    String[] pairs = broadcastIntentString[3].split(";");
                    for (String pair : pairs)
                    {
                        // A pair with no '=' or more than one is dropped silently. A literal =, ;
                        // or , inside a value must be written as [hex 3D], [hex 3B] or [hex 2C].
                        String[] kv = pair.split("=");
                        if (kv.length == 2)
                        {
                            kv[1] = kv[1].replace("[hex 2C]", ",").replace("[hex 3B]", ";").replace("[hex 3D]", "=");
                            // After the hex escapes, [uni XXXX] sequences become characters
                            // through parseUnicode.
                            kv[1] = TalteLor.parseUnicode(kv[1]);
                            // Keys are case-insensitive. intent_package limits delivery to that
                            // package, intent_flags is read as hexadecimal, intent_permission is
                            // kept for sending, and any other key becomes a string extra.
                            if (kv[0].equalsIgnoreCase("intent_package")) i.setPackage(kv[1]);
                            else if (kv[0].equalsIgnoreCase("intent_flags"))
                            {
                                try
                                {
                                    int flags = Integer.parseInt(kv[1], 16);
                                    i.addFlags(flags);
                                }
                                catch (Exception ex)
                                {
                                    FileLogger.getInstance().write("[e] makeBroadcastIntent() Exception parsing Intent Flags '" + kv[1] + "': " + ex);
                                    }
                            }
                            else if(kv[0].equalsIgnoreCase("intent_permission")) broadcastPermission=kv[1];
                            else i.putExtra(kv[0], kv[1]);
                        }
                    }
                }
                
				// The three evolve actions get extra handling: the agent is checked for binding
				// and callbacks and the scanner state are filled in. The provenance code is added
				// last so it covers all extras.
				if (i.getAction().equals("com.taltelor.evolve.DISPLAY") || i.getAction().equals("com.taltelor.evolve.CONTROL") || i.getAction().equals("com.taltelor.evolve.WORKFLOW"))
				{
                    IqAgentApi.getInstance().verifyAgentBound();
                    if(i.getAction().equals("com.taltelor.evolve.WORKFLOW"))
                    {
                        String ext=i.getStringExtra("EXTENSION");
                        if(ext!=null && ext.equals("TAKEPICTURE"))
                        {
                            String pack=i.getStringExtra("CALLBACKACTIVITYPACKAGE");
                            String clss=i.getStringExtra("CALLBACKACTIVITYCLASS");
                            // A missing callback package or class defaults to this app's client
                            // activity.
                            if(pack==null || clss==null)
                            {
                                i.putExtra("CALLBACKACTIVITYPACKAGE", getAppContext().getPackageName());
                                i.putExtra("CALLBACKACTIVITYCLASS", "com.taltelor.client.android.TalteLorClient");
                            }
                        }
                        else if(ext!= null && ext.equals("TRANSFERFILE"))
                        {
                            String file=i.getStringExtra("FILENAME");
                            if(file!=null)
                            {
                                try
                                {
                                    // TRANSFERFILE deletes the named file only if its canonical
                                    // path lies inside the storage folder. A name such as ../x
                                    // that leads outside is logged and left alone.
                                    File delete=new File(TalteLor.getStoragePath()+File.separatorChar+file);
                                    if(!isInsideFolder(TalteLor.getStoragePath(), delete))
                                        FileLogger.getInstance().write("[e] makeBroadcastIntent() Evolve file '"+file+"' is outside the storage folder.");
                                    else if(delete.exists() && delete.isFile() && delete.canWrite())
                                    {
                                        if(delete.delete())
                                            FileLogger.getInstance().debug("[d] makeBroadcastIntent() Evolve file '"+delete+"' has been cleaned up.");
                                        else
                                            FileLogger.getInstance().debug("[d] makeBroadcastIntent() Evolve file '"+delete+"' failed to be deleted.");
                                    }
                                    else
                                        FileLogger.getInstance().debug("[d] makeBroadcastIntent() Evolve file '"+delete+"' does not exist or is read-only.");
                                }
                                catch(Exception ex)
                                {
                                    FileLogger.getInstance().write("[e] makeBroadcastIntent() Exception while cleaning up Evolve file '"+file+"': "+ex);
                                }
                            }
                        }
                    }
                    if(i.getAction().equals("com.taltelor.evolve.DISPLAY"))
                    {
                        String pack=i.getStringExtra("CALLBACKACTIVITYPACKAGE");
                        String clss=i.getStringExtra("CALLBACKACTIVITYCLASS");
                        if(pack==null || clss==null)
                        {
                            i.putExtra("CALLBACKACTIVITYPACKAGE", getAppContext().getPackageName());
                            i.putExtra("CALLBACKACTIVITYCLASS", "com.taltelor.client.android.TalteLorClient");
                        }
                    }
                    if(i.getAction().equals("com.taltelor.evolve.DISPLAY") || i.getAction().equals("com.taltelor.evolve.CONTROL"))
                        i.putExtra("SCANNER_CONTROL", TalteLor.isAutoRotate()?"ENABLED":"DISABLED");
                    addProvenanceCode(i);
                 }
            }
            else FileLogger.getInstance().write("[e] makeBroadcastIntent() found Invalid Broadcast Intent Data: " + tag);
        }
        catch (Exception ex)
        {
            FileLogger.getInstance().write("[e] Exception in makeBroadcastIntent(): " + ex);
        }

        // Returns null when the tag does not have three or four fields, or when an exception
        // occurred before the intent was made.
        return i;
    }

    private static boolean isInsideFolder(String folder, File target) throws IOException
    {
        // Both paths are made canonical and the base ends with a separator, so /data/app2 is not
        // taken as inside /data/app.
        String base = new File(folder + File.separatorChar).getCanonicalPath();
        if (!base.endsWith(File.separator)) base += File.separator;
        return target.getCanonicalPath().startsWith(base);
    }

	public static boolean enableConnectBotMonitor(boolean enable)
	{
        // enable only controls logging of the matches. The return value is getInitialized(), not
        // the search result.
        countInstalledPackages("com.five_ten_sg.connectbot.monitor", enable, false);
        return TalteLor.getInitialized();
	}

    public static int getBuildNumber()
    {
        return 276;
    }

	public static boolean isGetacScanner() 
	{
	    return getacScanner;
	}

    public static boolean isScanActive()
    {
        return scanActive;
    }

    public static void addProvenanceCode(Intent intent) {
        // A null intent is rejected with IllegalArgumentException.
        if (intent == null)
            throw new IllegalArgumentException("Intent must not be null");
        Bundle originalBundle = intent.getExtras();
        if (originalBundle == null)
            originalBundle = new Bundle();
        // Works on a copy of the extras, so removing list values does not change the intent
        // itself.
        Bundle cloneBundle = (Bundle) originalBundle.clone();

        // ArrayList extras are left out of the code
        for (String k : cloneBundle.keySet()) {
            Object v = cloneBundle.get(k);
            if (v != null) {
                if (v.getClass() == ArrayList.class)
                    cloneBundle.remove(k);
            }
        }

        // ei_prov_code is set to 0 in the copy before hashing, so the result does not depend on
        // any code already present. The code is the hash of the copy's toString.
        cloneBundle.putInt("ei_prov_code", 0);
        int code = cloneBundle.toString().hashCode();
        intent.putExtra("ei_prov_code", code);
    }

    public static boolean isBluetoothReady(boolean checkEnabled)
    {
        BluetoothAdapter BA = android.bluetooth.BluetoothAdapter.getDefaultAdapter();
        // No adapter always gives false. With checkEnabled false, an existing adapter is enough
        // even if it is switched off.
        if (BA == null) return false;
        if (!checkEnabled) return true;
        if ( BA.isEnabled())
        {
            return true;
        }
        else return false;
    }

	public static int getDelimiter() 
	{
		// The delimiter char is returned widened to int, so a blank delimiter is 32.
		return delimiter;
	}

    public static boolean isHoneywellScanner()
    {
        return honeywellScanner;
    }

	public static boolean isDisplayActive() 
	{
		return displayActive;
	}

	public static String parseUnicode(String str)
	{
        try
        {        
            int idx = 0;
            do
            {
                // Searches from the start each time, so each pass handles the first remaining [uni
                // tag until none is left.
                idx = str.indexOf("[uni ");
                if (idx >= 0)
                {
                    int idx2 = str.indexOf("]", idx + 5);
                    // An unclosed tag stops processing, and the text is returned as it is at that
                    // point.
                    if (idx2 < 0) return str;
                    // The hex digits between "[uni " and "]" must be a multiple of four long. Each
                    // four digits become one char, and groups that do not parse as hex are
                    // skipped.
                    if (((idx2 - idx - 5) % 4) == 0)
                    {
                        StringBuffer uniChars = new StringBuffer();
                        for (int i = idx + 5; i < idx2; i += 4)
                        {
                            try
                            {
                                int nextChar = Integer.parseInt(str.substring(i, i+4), 16);
                                uniChars.append((char) nextChar);
                            }
                            catch (Exception ex) { }
                        }

                        // Example: in A[uni 00410042]B the digits give the chars A and B. The
                        // count passed to rightSubstring is 16 - 1 - 13 - 1 = 1, the length of the
                        // text after "]".
                        str = StringUtils.leftSubstring(str, idx) + uniChars.toString()
                            + StringUtils.rightSubstring(str, (str.length() - idx - (idx2 - idx) - 1));
                    }
                    else
                    {
                        // A tag with a bad digit count is removed and nothing is put in its place.
                        str = StringUtils.leftSubstring(str, idx)
                            + StringUtils.rightSubstring(str, (str.length() - idx - (idx2 - idx) - 1));
            }
        }
            }
            while (idx >= 0);
        }
        catch (Exception ex)
        {
            FileLogger.getInstance().write("[e] Exception in TalteLor.parseUnicode(): " + ex);
        }   
		return str;
	}
	
    public static boolean isKeyCodeRejected(String keycode) 
    {
        boolean match = false;
        try
        {
		    String rejects = ClientConfiguration.getInstance().getKeycodeRejects();
		            
		    // A keycode_rejects list shorter than six characters is treated as empty, so nothing is rejected.
		    // The check below it is then always true.
		    if (rejects.length() < 6) return false;
		        
            if (rejects.length() >= 1)
            {
                String[] keyCodes = null;
        
                if (rejects.contains(","))
                {
                    keyCodes = rejects.split(",");
                }
                else 
                {
                    keyCodes = new String[1];
                    keyCodes[0] = rejects;
                }
                
                for (String key : keyCodes)
                {
                    // Each list entry is trimmed and upper-cased, but keycode is compared as
                    // given. Example: rejects "ABC123, def456" rejects DEF456 but not def456.
                    if (key.trim().toUpperCase(Locale.US).equals(keycode))
                    {
                        match = true;
                        FileLogger.getInstance().debug("[i] KeyCode rejected: " + keycode);
                        break;
                    }
                }
            }
        }
        catch (Exception ex)
        {
            FileLogger.getInstance().write("[e] Exception in TalteLor.checkKeyCodeRejects(): " + ex);
        }
        return match;
    }


	public static Activity getActivity()
	{
	    return currentActivity;
	}

    public static boolean isWorkflowActive()
    {
        return workflowActive;
    }

    public static boolean isControlActive()
    {
        return controlActive;
    }

	public static void sleepMillis(int milliseconds)
	{
		// Zero or negative values return at once; an interrupt ends the wait early and is
		// swallowed.
		if (milliseconds > 0)
		{
			try { Thread.sleep(milliseconds); } catch (InterruptedException ex) { }
		}
	}

    public static void checkCameraFeature()
    {
        PackageManager pm = getAppContext().getPackageManager();
        // Sets cameraAvailable from FEATURE_CAMERA, the system feature for a camera facing away
        // from the screen.
        cameraAvailable = pm.hasSystemFeature(PackageManager.FEATURE_CAMERA);
    }

    public static TalteLorClient getClient()
    {
    	return cloudClient;
    }

    public static int getVolumeLevel()
    {
        return ck62Mode;
    }

    public static boolean isSeuicScanner()
    {
        return seuicScanner;
    }

    /**
     * Plays beep type sound: 0 scan, 1 short, 2 long, 3 double, 5 touch. The sound is reloaded
     * into the SoundPool and played by onLoadComplete when loading finishes, so true only means
     * the load was started.
     */
    public static boolean playSound(int sound)
    {
        boolean played = false;
        try
        {
            // Give a sound that is still playing a short time to finish
            if (soundPlaying && ClientConfiguration.getInstance().getBeepMode() == 0)
            {
                // At most five waits of soundWaitMillis, using the interval left by the previous
                // call. Example: after a touch sound (5) the next call waits at most 5 x 10 = 50
                // ms, otherwise up to 5 x 100 = 500 ms. Only beep mode 0 waits.
                for (int tries = 5; soundPlaying && tries > 0; tries--)
                {
                    Thread.sleep(soundWaitMillis);
                }
            }
            // Sets the wait interval for the next call: 10 ms after a touch sound, 100 ms after
            // anything else.
            soundWaitMillis = 100;
            if (sound == 5)
            {
                soundWaitMillis = 10;
            }
            soundPlaying = true;
            // The sound plays when its load completes (onLoadComplete)
            beepPending = true;
            // The old pool entry is unloaded before reloading. A missing entry for that type
            // throws here, and the call returns false.
            if (sound <= beepPool.size())
            {
                soundPool.unload(((BeepSound) beepPool.get(sound)).getSoundId());
            }
            // A file in the wav folder takes priority over the packaged resource.
            if (!loadCustomBeep(sound))
            {
                if (sound == 0)
                {
                    try
                    {
                        int duration = SoundDurationHelper.getInstance().getDuration(appContext, com.taltelor.AndroidClient.R.raw.scanbeep);
                        SoundDurationHelper.getInstance().setLastDuration(duration);
                        beepPool.put(0, new BeepSound(soundPool.load(appContext, com.taltelor.AndroidClient.R.raw.scanbeep, 1), duration));
                    }
                    catch (IOException ex)
                    {
                        FileLogger.getInstance().write("[e] TalteLor Exception in TalteLor.playSound() while loading R.raw.scanbeep: " + ex);
                    }
                }
                else if (sound == 1)
                {
                    try
                    {
                        int duration = SoundDurationHelper.getInstance().getDuration(appContext, com.taltelor.AndroidClient.R.raw.shortbeep);
                        SoundDurationHelper.getInstance().setLastDuration(duration);
                        beepPool.put(1, new BeepSound(soundPool.load(appContext, com.taltelor.AndroidClient.R.raw.shortbeep, 1), duration));
                    }
                    catch (IOException ex)
                    {
                        FileLogger.getInstance().write("[e] TalteLor Exception in TalteLor.playSound() while loading R.raw.shortbeep: " + ex);
                    }
                }
                else if (sound == 2)
                {
                    try
                    {
                        int duration = SoundDurationHelper.getInstance().getDuration(appContext, com.taltelor.AndroidClient.R.raw.longbeep);
                        SoundDurationHelper.getInstance().setLastDuration(duration);
                        beepPool.put(2, new BeepSound(soundPool.load(appContext, com.taltelor.AndroidClient.R.raw.longbeep, 1), duration));
                    }
                    catch (IOException ex)
                    {
                        FileLogger.getInstance().write("[e] TalteLor Exception in TalteLor.playSound() while loading R.raw.longbeep: " + ex);
                    }
                }
                else if (sound == 3)
                {
                    try
                    {
                        // The double beep lasts twice as long as the sound file
                        int duration = SoundDurationHelper.getInstance().getDuration(appContext, com.taltelor.AndroidClient.R.raw.doublebeep) * 2;
                        SoundDurationHelper.getInstance().setLastDuration(duration);
                        beepPool.put(3, new BeepSound(soundPool.load(appContext, com.taltelor.AndroidClient.R.raw.doublebeep, 1), duration));
                    }
                    catch (IOException ex)
                    {
                        FileLogger.getInstance().write("[e] TalteLor Exception in TalteLor.playSound() while loading R.raw.doublebeep: " + ex);
                    }
                }
                else
                {
                    // Types other than 0 to 3 without a custom file return false without loading
                    // anything.
                    return played;
                }
            }
            played = true;
        }
        catch (Exception ex)
        {
            FileLogger.getInstance().write("[e] Exception in TalteLor.playSound(" + sound + "): " + ex);
        }
        return played;
    }

    public static void clearPendingData()
    {
        lastBarcode = "";
    }

    public static int getLastResult()
    {
        return lastResult;
    }

    public static int getLastVolume()
    {
        return lastVolume;
    }

    public static boolean isVibrating()
    {
        return beepPending;
    }

	private static boolean exitClicked;
	private static boolean averyDennisonScannerActive;
	private static boolean janamXt1ScannerActive;
	private static boolean janamXt2ScannerActive;
	private static boolean fendelinScannerActive;
	private static boolean connectJustCreated;
	private static boolean lexiconScannerActive;
	private static boolean hasIntermecKeyboard;
	private static boolean m3MobileScannerActive;
	private static boolean continuousScan;
	private static int deviceMode;
	private static boolean winmateE430T;
	private static boolean datalogicEnabled;
	private static boolean clientConnected;
	private static boolean recheckDevice = true;
	private static boolean intentNotifyEnabled;
	private static boolean manualTriggerFlag;
	private static boolean unitechScannerActive;
	private static ReliableClientSocket iniSettings;
	private static StatsThread statistics;
	private static boolean urovoEnabled;

	public static String processRandomWeightBarcode(String barcodeType, String barcode) {
		String result = barcode;
		// Only barcode types 10 and 11 are rewritten, and only when the random-weight zero-price
		// option is on; every other barcode comes back unchanged.
		if ((barcodeType.equals("10") || barcodeType.equals("11")) && ClientConfiguration.getInstance().getRandomWeightZeroPrice() != 0) {
			try {
				// Type 10 needs 12 digits starting with 2, and type 11 needs 13 digits starting
				// with 02. Both keep the first six digits of the 12-digit form and zero the next
				// five.
				boolean fullWeight = barcodeType.equals("10") && barcode.length() == 12 && barcode.startsWith("2");
				boolean shortWeight = barcodeType.equals("11") && barcode.length() == 13 && barcode.startsWith("02");
				if (fullWeight || shortWeight) {
					if (fullWeight) {
						result = barcode.substring(0, 6) + "00000";
					} else {
						result = barcode.substring(1, 7) + "00000";
					}
					// A check digit over the 11 digits: even indexes 0 to 10 weigh 3, odd indexes
					// weigh 1. Example: 212345678901 becomes 21234500000, with sums 8 and 9, so 8
					// x 3 + 9 = 33 and the check digit 7 gives 212345000007.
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
					// For type 11 the leading 0 is put back. Example: 0212345678901 becomes
					// 0212345000007.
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
			// [key=XXXXXX] must be exactly 12 characters, with the six-character code at positions
			// 5 to 10. While clientState is 1 the code is sent; the configured voice reset key
			// stops speech instead. Example: [key=ABC123] sends ABC123.
			if (str.startsWith("[key=")) {
				if (str.length() == 12 && str.endsWith("]")) {
					if (getClientState() == 1) {
						String text = str.substring(5, 11);
						if (text.equals(ClientConfiguration.getInstance().getVoiceResetKey())) {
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
				if (getClientState() == 1) {
					int x;
					int y;
					// Coordinates follow "[mouse " at index 7 and are split at the first comma,
					// and the last character is taken as the closing bracket. Example: [mouse
					// 10,20] gives x 10 and y 20, passed as sendMouseEvent(20, 10).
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
				// Switching is allowed in default trigger mode or when connections are configured.
				// With connections, the connections menu is shown instead of a direct switch.
				if (isDefaultTriggerMode() || ClientConfiguration.getInstance().getMaxConnections() > 0) {
					if (getClientState() == 1) {
						if (ClientConfiguration.getInstance().getMaxConnections() > 0) {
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
				// Disconnect, restart and reboot all need clientState 1 and scan mode 0. They
				// report the connection end to the agent before leaving the session with exit code
				// 1 or 3.
				if (getClientState() == 1 && getScanMode() == 0) {
					IqAgentApi.getInstance().sendConnectionEnd(SessionIni.getInstance().getUid(), "Client Disconnect Mnemonic");
					client.setExitCode(1);
					client.exitSession(false, false);
				}
			}
			else if (str.toLowerCase(Locale.US).equals("[minimize_client]")) {
				TalteLor.getActivity().moveTaskToBack(true);
			}
			else if (str.toLowerCase(Locale.US).equals("[execute_program]")) {
				String executeProgram = client.getExecuteProgram();
				// An empty execute program is only logged.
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
				// Printer type 6 and an existing Bluetooth adapter, enabled or not, are required
				// to open the printer setup screen.
				if (ClientConfiguration.getInstance().getPrinterType() == 6 && isBluetoothReady(false)) {
					Intent configurePrinter = new Intent(client.getActivity(), TalteLorConfigurePrinterActivity.class);
					client.getActivity().startActivity(configurePrinter);
				} else {
					showToast(TalteLor.getActivity(), "BT printer is not allowed.", 1);
				}
			}
			else if (str.toLowerCase(Locale.US).startsWith("[intent]")) {
				// The text is passed unchanged to executeCommand, which checks its own prefix
				// again.
				FileLogger.getInstance().debug("[i] [intent] is running program: " + str);
				TalteLor.executeCommand(str);
			}
			else if (str.toLowerCase(Locale.US).startsWith("[broadcast]")) {
				FileLogger.getInstance().debug("[i] [broadcast] is running program: " + str);
				TalteLor.executeCommand(str);
			}
			else if (str.toLowerCase(Locale.US).equals("[soft_trigger]")) {
				TalteLor.isType5Device();
				// Only while clientState is 1. The first matching integration takes the soft
				// trigger, and camera scanning is the last resort, used only when
				// isScannerAvailableZBar allows it.
				if (getClientState() == 1) {
					// When isSymbolDevice() is true the symbol action with START_SCANNING is sent;
					// otherwise the motorolasolutions action with TOGGLE_SCANNING.
					if (isDatawedgeEnabled()) {
						Intent qwedge = new Intent();
						if (TalteLor.isSymbolDevice()) {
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
					else if (TalteLor.isDatalogicScanner()) {
						// The decode broadcast is sent only while isScannerReady() is false.
						if (!TalteLor.isScannerReady()) {
							FileLogger.getInstance().debug("[i] [soft_trigger] is scanning a barcode using Datalogic Scanner.");
							Intent scanDatalogic = new Intent();
							scanDatalogic.setAction("com.datalogic.decode.action.START_DECODE");
							client.getActivity().sendBroadcast(scanDatalogic);
						}
					}
					else if (TalteLor.isWorkflowActive()) {
						FileLogger.getInstance().debug("[i] [soft_trigger] is scanning a barcode using Honeywell Scanner.");
						doBarcodeScanHoneywell(true);
					}
					else if (TalteLor.isIpcScannerActive()) {
						FileLogger.getInstance().debug("[i] [soft_trigger] is scanning a barcode using IPC Scanner.");
						TalteLor.doBarcodeScanIPC(client.getActivity());
					}
					else if (TalteLor.isEltaLiaActive()) {
						FileLogger.getInstance().debug("[i] [soft_trigger] is scanning a barcode using EltaLia Scanner.");
						TalteLor.doBarcodeScanEltaLia(client.getActivity());
					}
					else if (TalteLor.isJanamXt1()) {
						FileLogger.getInstance().debug("[i] [soft_trigger] is scanning a barcode using Janam XT1 Scanner.");
						doBarcodeScanJanamXT1();
					}
					else if (TalteLor.isDeviceSdkScanner()) {
						FileLogger.getInstance().debug("[i] [soft_trigger] is scanning a barcode using Janam XT2 Scanner.");
						doBarcodeScanJanamXT2();
					}
					else if (TalteLor.isFendelinScanner()) {
						FileLogger.getInstance().debug("[i] [soft_trigger] is scanning a barcode using Fendelin Scanner.");
						doBarcodeScanFendelin();
					}
					else if (TalteLor.isAmlEnabled()) {
						FileLogger.getInstance().debug("[i] [soft_trigger] is scanning a barcode using AML Scanner.");
						doBarcodeScanAml(client.getActivity());
					}
					else if (isM3MobileScanner()) {
						FileLogger.getInstance().debug("[i] [soft_trigger] is scanning a barcode using M3Mobile Scanner.");
						doBarcodeScanM3Mobile(client.getActivity());
					}
					else if (TalteLor.isAveryDennisonEnabled()) {
						FileLogger.getInstance().debug("[i] [soft_trigger] is scanning a barcode using AveryDennsion Scanner.");
						doBarcodeScanAveryDennison(client.getActivity());
					}
					else if (TalteLor.isUnitechScanner()) {
						Bundle options = new Bundle();
						options.putBoolean("scan", true);
						Intent unitechScan = new Intent();
						unitechScan.setAction("unitech.scanservice.software_scankey");
						unitechScan.putExtras(options);
						client.getActivity().sendBroadcast(unitechScan);
					}
					else if (TalteLor.isGetacScanner()) {
						Intent getacScan = new Intent("com.getac.lib.honeywellbarcode.ACTION_TRIG_CMD");
						client.getActivity().sendBroadcast(getacScan);
					}
					else if (TalteLor.isE430t()) {
						FileLogger.getInstance().debug("[i] [soft_trigger] is not available on the Winmate E430T device.");
					}
					else if (TalteLor.isUrovo()) {
						FileLogger.getInstance().debug("[i] [soft_trigger] is scanning a barcode using Urovo Scanner.");
						scanUrovo(client.getActivity());
					}
					else if (TalteLor.isBroadcastEnabled()) {
						FileLogger.getInstance().debug("[i] [soft_trigger] is scanning a barcode using Custom Scanner.");
						doBarcodeScanCustom(client.getActivity());
					}
					else if (TalteLor.isLexiconScanner()) {
						FileLogger.getInstance().debug("[i] [soft_trigger] is scanning a barcode using Lexicon Scanner.");
						doBarcodeScanLexicon(client.getActivity());
					}
					else if (TalteLor.isWelviro()) {
						// A null welviroManager throws here, and the mnemonic then reports
						// failure.
						if (welviroManager.hasBarcodeReader()) {
							welviroManager.doDecode();
						}
					}
					else if (TalteLor.isScannerAvailableZBar()) {
						FileLogger.getInstance().debug("[i] [soft_trigger] is scanning a barcode using ZBar.");
						scanZBar(client.getActivity());
					} 
					else {
						FileLogger.getInstance().debug("[i] [soft_trigger] Rear Facing Camera is not available.");
					}
				}
			}
			else if (str.toLowerCase(Locale.US).equals("[restart]")) {
				if (getClientState() == 1 && getScanMode() == 0) {
					FileLogger.getInstance().debug("[i] [restart] is restarting client.");
					FileLogger.getInstance().write("[i] client disconnect, code=220");
					IqAgentApi.getInstance().sendConnectionEnd(SessionIni.getInstance().getUid(), "Client Restart Mnemonic");
					client.setExitCode(3);
					client.exitSession(false, true);
				}
			}
			else if (str.toLowerCase(Locale.US).equals("[reboot]")) {
				if (getClientState() == 1 && getScanMode() == 0) {
					FileLogger.getInstance().debug("[i] [reboot] is restarting client on Android.");
					FileLogger.getInstance().write("[i] client disconnect, code=220");
					IqAgentApi.getInstance().sendConnectionEnd(SessionIni.getInstance().getUid(), "Client Reboot Mnemonic");
					client.setExitCode(3);
					client.exitSession(false, true);
				}
			}
			else if (str.toLowerCase(Locale.US).equals("[exit_client]")) {
				// An app lockdown value that is not a number throws, and the mnemonic then reports
				// failure. The first exitSession argument is true when always-connect is "2".
				if (Integer.parseInt(ClientConfiguration.getInstance().getAppLockdown()) == 0 && getScanMode() == 0) {
					IqAgentApi.getInstance().sendConnectionEnd(SessionIni.getInstance().getUid(), "Exit Client Mnemonic");
					FileLogger.getInstance().debug("[i] [exit_client] is exiting client.");
					client.setExitCode(0);
					client.exitSession(ClientConfiguration.getInstance().getAlwaysConnect().equals("2"), false);
				}
			}
			else if (str.toLowerCase(Locale.US).equals("[reset_uid]")) {
				showToast(TalteLor.getActivity(), "Reset SLUID not avaiable while connected", Toast.LENGTH_LONG);
			}
			else if (str.toLowerCase(Locale.US).equals("[toggle_sip]")) {
				FileLogger.getInstance().debug("[i] [toggle_sip] is toggling the SIP now.");
				// The session view's context is cast to TalteLorClientSession for the keyboard
				// handler.
				TalteLorClientSession keyboard = (TalteLorClientSession)client.getContext();
				TalteLorKeyboardHandler.getInstance().toggleKeyboardVisibility(keyboard, 0);
			}
			else if (str.toLowerCase(Locale.US).equals("[keyboard_qwerty]")) {
				FileLogger.getInstance().debug("[i] [keyboard_qwerty] is showing the QWERTY keyboard now.");
				TalteLorClientSession keyboard = (TalteLorClientSession)client.getContext();
				// Each keyboard mnemonic is a toggle: a keyboard already shown and visible is
				// hidden, otherwise it is shown. A refused show plays sound 1 and shows a toast.
				// The ids -2, -3, -8, -6 and -4 go with QWERTY, number/symbol, numpad, function
				// and control.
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
				// A SmartMenu is requested and shown only when none is open.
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
				// Tile toggle and tile hide end with a 100 ms vibration when haptic feedback is
				// set to 1.
				if (ClientConfiguration.getInstance().getHapticFeedback() == 1) {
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
				if (ClientConfiguration.getInstance().getHapticFeedback() == 1) {
					Vibrator v =(Vibrator)TalteLor.getAppContext().getSystemService(Context.VIBRATOR_SERVICE);
					v.vibrate(100);
				}
			}
			else if (str.toLowerCase(Locale.US).equals("[tile_show]")) {
				// The tiles are redrawn even when they are already visible.
				client.drawSmartTiles();
				if (client.isSmartTilesVisible()) {
					FileLogger.getInstance().debug("[i] [tile_show] found the SmartTile already shown.");
				} else {
					FileLogger.getInstance().debug("[i] [tile_show] is showing the SmartTile now.");
					client.setSmartTileVisible(true);
				}
			}
			else if (str.toLowerCase(Locale.US).equals("[tile_clear_cache]")) {
				if (TalteLor.getClientState() == 1) {
					FileLogger.getInstance().debug("[i] [tile_clear_cache] is clearing the SmartTiles Cache now.");
					client.clearSmartTileCache2();
				}
			}
			else if (str.toLowerCase(Locale.US).equals("[menu_hide]")) {
				if (TalteLor.getClientState() == 1) {
					// Menu hide and menu show toggle only when the bar is in the other state, so
					// repeating either has no further effect.
					if (client.isMenuBarVisible()) {
						FileLogger.getInstance().debug("[i] [menu_hide] is hiding the Menu Bar now.");
						client.toggleMenuBar();
					}
				}
			}
			else if (str.toLowerCase(Locale.US).equals("[menu_show]")) {
				if (TalteLor.getClientState() == 1) {
					if (!client.isMenuBarVisible()) {
						FileLogger.getInstance().debug("[i] [menu_show] is showing the Menu Bar now.");
						client.toggleMenuBar();
					}
				}
			}
			else if (str.toLowerCase(Locale.US).equals("[reset_client_ini]")) {
				FileLogger.getInstance().debug("[i] [reset_client_ini] is setting all client settings to the defaults.");
				// Resets client settings to defaults with no state check.
				ClientConfiguration.getInstance().resetDefaults();
			}
			else {
				// not a client mnemonic
				return false;
			}
			// Any recognised mnemonic reports success, even when a state check kept it from
			// acting; only unknown text or an exception returns false.
			success = true;
		} catch (Exception e) {
			FileLogger.getInstance().write("[e] Exception in TalteLor.processClientMnemonics(): " + e);
		}

		return success;
	}

	public static void startStatistics() {
		// At most one statistics thread runs; another start is ignored until stopStatistics clears
		// the reference.
		if (statistics == null) {
			FileLogger.getInstance().debug("[i] TalteLor() is starting statistics with stats_timeout = " + ClientConfiguration.getInstance().getStatsTimeout());
			statistics = new StatsThread();
			statistics.start();
		}
	}

	public static void stopStatistics() {
		if (statistics != null) {
			FileLogger.getInstance().debug("[i] TalteLor() is stopping statistics.");
			// The thread is asked to shut down and the reference is dropped, so a later start
			// creates a new thread.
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

	public static TalteLorClientSessionView getSessionView() {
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
		// [intent],package,class[,data] launches that activity as a launcher MAIN intent in a new
		// task, with an optional fourth field parsed as the data URI. Example:
		// [intent],com.example.app,com.example.app.Main starts com.example.app.Main.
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
				// The permission parsed by makeBroadcastIntent2 limits receivers when it is
				// non-empty.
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
				// A plus sign is added when missing, and the number is opened in the dialer, not
				// called. Example: telprompt:123 opens tel:+123.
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
				// mailto opens a compose screen, and http and https open a viewer. Each starts in
				// a new task because the application context has no task of its own.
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
				// Any other text is run as a process command line. The result is true once exec
				// returns, whatever the process then does.
				Runtime.getRuntime().exec(parms);
				result = true;
			} catch (Exception e) {
				FileLogger.getInstance().write("[e] Execute Program Failed: " + e);
			}
		}
		return result;
	}

    public static Vector getActivityList() { return activityList; }

    private static BarcodeReader2 barcodeReader2;

    private static boolean pendingFlag;
    public static boolean contextReady() { return pendingFlag; }

    private static boolean debugFlag;
    public static void setDebugModeOld(boolean debugMode) { debugFlag = debugMode; }

    private static char trigger2Char = ' ';
    public static void setDebugMode(boolean debugMode2) { debugMode = debugMode2; }

    public static void setScanDelay(int delay) { scanDelay = delay; }

    public static boolean getKeyboardWedge() { return keyboardWedge; }

    // Private-use glyphs in U+EE00..U+EEFF come from the app's own font, all others from Font Awesome.
    public static String getFontForText(String text)
    {
        String fontPath;
        for (int i = 0; i < text.length(); i++)
        {
            if (Character.UnicodeBlock.of(text.charAt(i)) == Character.UnicodeBlock.PRIVATE_USE_AREA)
            {
                fontPath = text.charAt(i) >= '\uee00' && text.charAt(i) <= '\ueeff' ? "fonts/taltelor.ttf"
                        : ClientConfiguration.getInstance().getFontAwesomeVersion() == 5 ? "fonts/fontawesome5.ttf" : "fonts/fontawesome.ttf";
                return fontPath;
            }
        }
        fontPath = "";
        return fontPath;
    }

    public static void closeScanners()
    {
        // Acts only when the Honeywell or external scanner integration is active. The reader is
        // closed before its manager and both references are cleared, so initHoneywellScanner can
        // create new ones.
        if (isHoneywellActive() || isExternalScannerActive())
        {
            if (honeywellReader != null)
            {
                honeywellReader.close();
                honeywellReader = null;
            }
            if (aidcManager != null)
            {
                aidcManager.close();
                aidcManager = null;
            }
        }
    }

    private static boolean bluebirdReady;
    public static boolean getBluebirdReady() { return bluebirdReady; }

    private static boolean averyDennisonEnabled;

    public static void initAveryDennisonScanner()
    {
        // Creates and connects the connector once; later calls leave an existing connector alone.
        if (TalteLor.isAveryDennisonEnabled() && averyDennisonScanner == null)
        {
            averyDennisonScanner = new AdPrinterConnector();
            averyDennisonScanner.connect2();
        }
    }

    public static boolean getInitialized() { return autoConnect; }
    public static boolean getConnected() { return clientConnected; }

    public static boolean getHasConnectedReader()
    {
        return connectedFlag;
    }

    public static boolean isEvolveInstalled()
    {
        // Clears the cached flag and version first, so the answer reflects the packages installed
        // now.
        evolveInstalled = false;
        evolveVersion = "";
        countInstalledPackages("com.taltelor.evolve", false, false);
        return evolveInstalled;
    }

    public static String getScanData2() { return lastBarcode; }

    public static void setClientState(int state) { clientState = state; }

    public static boolean isUnitechScanner() { return unitechScanner; }

    private static boolean autoFocus;
    public static boolean getAutoFocus() { return autoFocus; }
    private static boolean aimEnabled;
    public static boolean getAimEnabled() { return aimEnabled; }
    public static boolean getAimReady() { return aimReady; }
    public static boolean getContinuousScan() { return continuousScan; }
    private static boolean autoTrigger;

    private static boolean beepReady;
    public static boolean getBeepReady() { return beepReady; }

    private static boolean extendedFeatures;
    public static boolean hasExtendedFeatures()
    {
        // Needs both the extendedFeatures flag and a last result of at least 212, as stored by
        // setScanRequest.
        return extendedFeatures && getLastResult() >= 212;
    }

    private static boolean eltaLiaFlag;
    public static boolean isUnionTechScanner() { return unionTechScanner; }

    public static void initEltaLiaReaderManager()
    {
        try
        {
            if (isEltaLiaActive())
            {
                // The reader manager is fetched once, and only on EltaLia devices; failures are
                // logged.
                if (eltaLiaManager == null)
                {
                    eltaLiaManager = ReaderManager.getInstance(getAppContext());
                }
            }
        }
        catch(Exception e)
        {
            FileLogger.getInstance().write("[e] TalteLor Exception in TalteLor.createEltaLiaReaderManager(): " + e);
        }
    }

    public static String getSystemProperty(int propertyType)
    {
        String key;
        // Maps a property type to a system property key. Several types share a key: 2 and 5; 3, 4,
        // 6 and 7; 11 and 12. Unknown types are logged and give an empty string.
        switch (propertyType)
        {
            case 1:
                key = "persist.radio.honeypn";
                break;
            case 2:
            case 5:
                key = "ro.hsm.extconf.num";
                break;
            case 3:
            case 4:
            case 6:
            case 7:
                key = "ro.config.device.keyboard";
                break;
            case 8:
                key = "persist.sys.keyboard_type";
                break;
            case 9:
                key = "ro.vendor.hon.extpart.num";
                break;
            case 10:
                key = "sys.device.id";
                break;
            case 11:
            case 12:
                key = "ro.boot.device.keyboard";
                break;
            default:
                FileLogger.getInstance().debug("[i] Invalid systemPropertyValue: " + propertyType);
                return "";
        }
        try
        {
            try
            {
                // android.os.SystemProperties is read by reflection with an empty default, so a
                // missing property also gives an empty string.
                Class systemProperties = Class.forName("android.os.SystemProperties");
                return (String) systemProperties.getMethod("get", String.class, String.class).invoke(systemProperties, key, "");
            }
            catch (Exception e)
            {
                FileLogger.getInstance().write("[e] Exception in TalteLor.getSystemProperties(): " + e);
                return "";
            }
        }
        catch (Throwable t)
        {
            // Errors from the reflective lookup are ignored.
        }
        return "";
    }

    public static String decodeCustomBarcode(int customBarcodeType, boolean omitTypeTag, String barcodeData)
    {
        String dataTag = ",data:";
        // Type 1 starts with the raw data, so it is returned unchanged if the tags are missing.
        // Type 0 starts empty, and any other type returns empty.
        String result = customBarcodeType == 1 ? barcodeData : "";
        if (customBarcodeType == 0 || customBarcodeType == 1)
        {
            try
            {
                String typeTag = "Type:";
                // The lower-case ,data: tag is preferred; ,Data: is used when the data has no
                // lower-case tag.
                if (!barcodeData.contains(",data:"))
                {
                    dataTag = ",Data:";
                }
                if (omitTypeTag)
                {
                    typeTag = "";
                }
                // Example: Type:EAN13,data:12345 gives EAN13 for type 0 and 12345 for type 1. With
                // omitTypeTag the type part starts at index 0, so EAN13,data:12345 also gives
                // EAN13.
                if (barcodeData.contains(typeTag) && barcodeData.contains(dataTag))
                {
                    int typeIndex = barcodeData.indexOf(typeTag);
                    int dataIndex = barcodeData.indexOf(dataTag);
                    if (customBarcodeType != 0)
                    {
                        if (customBarcodeType == 1)
                        {
                            result = barcodeData.substring(dataIndex + dataTag.length());
                        }
                    }
                    else
                    {
                        result = barcodeData.substring(typeIndex + typeTag.length(), dataIndex);
                    }
                }
            }
            catch (Exception e)
            {
                FileLogger.getInstance().write("[e] Exception in TalteLor.decodeCustomDeviceBarcode(): " + e);
            }
        }
        return result;
    }

    public static boolean getDatalogicScannerAvailable() { return datalogicScannerAvailable; }

    public static void setFendelinScanManager(ScanManager scanManager2)
    {
        // The manager is stored only on Fendelin devices; elsewhere it is cleared, so
        // doBarcodeScanFendelin does nothing.
        fendelinScanManager = null;
        if (isFendelinScanner())
        {
            fendelinScanManager = scanManager2;
        }
    }

    private static boolean eltaLiaScanNoticeShown;
    public static boolean getEltaLiaScanNoticeShown() { return eltaLiaScanNoticeShown; }
    private static boolean unitechLocked;
    public static boolean getWelviroEnabled() { return barcodeReaderPresent; }
    public static boolean isWelviro() { return isWelviro; }

    private static boolean isIntermec;
    private static boolean isSonim;
    private static boolean isKyocera;
    private static boolean isSamsung;
    private static boolean isChainway;
    private static boolean isSunmi;
    private static boolean isIData;
    private static boolean isCt50;
    private static boolean isC7x;
    private static boolean isCk62;
    private static boolean isCk67;

    public static int scannerType;

    public static BarcodeManager getWelviroManager(Context context)
    {
        try
        {
            // Returns the cached manager when one already exists.
            if (welviroManager != null)
                return welviroManager;
            // Below API 33 the plain singleton is used. From API 33 a service callback enables the
            // reader once the status is 2, so the manager returned may not be connected yet.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU)
                welviroManager = BarcodeManager.getInstance();
            else
                welviroManager = BarcodeManager.getInstance(context, new BarcodeManager.BarcodeServiceStatusCallback()
                {
                    @Override
                    public void statusUpdate(int status)
                    {
                        if (status == 2)
                        {
                            welviroManager.enableBarcodeReader(context);
                            FileLogger.getInstance().debug("[i] TalteLor.startWelviroBarcodeService() Welviro BarcodeManager connected.");
                        }
                        else
                        {
                            FileLogger.getInstance().debug("[i] TalteLor.startWelviroBarcodeService() Welviro BarcodeManager not yet connected.");
                        }
                    }
                });
        }
        catch (Exception e)
        {
            FileLogger.getInstance().write("[e] Exception in TalteLor.startWelviroBarcodeService(): " + e);
        }
        return welviroManager;
    }

    public static boolean setCk62KeyboardType(String keyboardType)
    {
        ck62Mode = 0;

        try
        {
            // Matches alpha numeric (1), numeric (2) and large numeric (3) after lower-casing, and
            // each match sets deviceName to an empty string. Anything else, or null, falls back to
            // HNY_DROID with mode 1.
            String lowerCase = keyboardType.toLowerCase();
            if (lowerCase.equals("alpha numeric"))
            {
                deviceName = "";
                ck62Mode = 1;
            }
            else if (lowerCase.equals("numeric"))
            {
                deviceName = "";
                ck62Mode = 2;
            }
            else if (lowerCase.equals("large numeric"))
            {
                deviceName = "";
                ck62Mode = 3;
            }
        }
        catch (Exception e)
        {
            FileLogger.getInstance().write("[e] TalteLor Exception in TalteLor.setHoneywellCK62DeviceName(): " + e);
        }
        if (ck62Mode == 0)
        {
            FileLogger.getInstance().write("" + keyboardType + "' keyboard type not found, using default type");
            ck62Mode = 1;
            deviceName = "HNY_DROID";
            trigger2Char = ' ';
        }
        return !ClientConfiguration.getInstance().getDeviceName().equals(deviceName);
    }

    // Intermec
    private static boolean intermecMode;
    public static boolean getAutoTrigger() { return intermecMode; }

    // GT-500
    public static void setGt500Manager(BarCodeManager manager)
    {
        barCodeManager = manager;
    }

    public static void setAmgt500AimIdMode(BarCodeManager barCodeManager2)
    {
        // A null manager is ignored. The barcode API version picks the call: 19 or more uses
        // setParameters, 18 uses enableAIMCodeId(true), and older versions use transreceive. The
        // arrays passed are empty.
        if (barCodeManager2 == null)
        {
            return;
        }
        try
        {
            if (barCodeManager2.getAPIVersion() >= 19)
            {
                barCodeManager2.setParameters(new byte[] {});
            }
            else if (barCodeManager2.getAPIVersion() >= 18)
            {
                barCodeManager2.enableAIMCodeId(true);
            }
            else
            {
                barCodeManager2.transreceive(new byte[] {});
            }
        }
        catch (Exception e)
        {
            FileLogger.getInstance().write("[e] TalteLor Exception in TalteLor.setAMGT500AIMIDMode(): " + e);
        }
    }

    // Honeywell
    public static void initHoneywellScanner()
    {
        // Release any reader and manager that are still open before creating new ones.
        closeScanners();

        // create the AidcManager providing a Context and a
        // CreatedCallback implementation.

        AidcManager.create(getAppContext(), new AidcManager.CreatedCallback()
        {
            @Override
            public void onCreated(AidcManager manager)
            {
                // A later callback, after a manager is already stored, is ignored.
                if (aidcManager != null)
                {
                    return;
                }
                if (manager == null)
                {
                    FileLogger.getInstance().write("[d] TalteLor.onCreate() Honeywell AidcManager.create() did not return an AidcManager.");
                    return;
                }
                try
                {
                    aidcManager = manager;
                    List<BarcodeReaderInfo> readers = aidcManager.listConnectedBarcodeDevices();
                    if (readers == null)
                    {
                        FileLogger.getInstance().write("[d] TalteLor.onCreate() Honeywell AidcManager.listConnectedBarcodeDevices() returned a null list.");
                        return;
                    }
                    // Each connected reader is logged with whether it was selected.
                    if (readers.size() >= 1)
                    {
                        FileLogger.getInstance().write("[i] ----- Honeywell Scanners -----");
                        for (BarcodeReaderInfo reader : readers)
                        {
                            if (reader == null) continue;
                            String friendly = reader.getFriendlyName();
                            boolean selected;

                            if (!isHoneywellActive() && !isExternalScannerActive())
                            {
                                // Only the internal scanner is used.
                                if (!friendly.equals("Internal Scanner"))
                                {
                                    selected = false;
                                }
                                else
                                {
                                    try
                                    {
                                        configureHoneywellReader(aidcManager.createBarcodeReader());
                                    }
                                    catch (Exception ex)
                                    {
                                        // The scanner is still reported as selected when its reader cannot be created.
                                    }
                                    selected = true;
                                }
                            }
                            else if (friendly.equals("Internal Scanner") || getHoneywellReader() != null)
                            {
                                // While the Honeywell or external integration is active, the
                                // internal scanner is skipped, and so is every reader after one
                                // has been set.
                                selected = false;
                            }
                            else
                            {
                                // The first external scanner is used while no reader is set.
                                try
                                {
                                    // The first external reader found is opened by name and
                                    // configured.
                                    configureHoneywellReader(aidcManager.createBarcodeReader(reader.getName()));
                                }
                                catch (Exception ex)
                                {
                                    // The scanner is still reported as selected when its reader cannot be created.
                                }
                                selected = true;
                            }
                            FileLogger.getInstance().write("" + friendly + ", " + reader.getName() + " selected=" + selected);
                        }
                    }
                }
                catch (Exception e)
                {
                    FileLogger.getInstance().write("[e] TalteLor.onCreate() Honeywell AidcManager.listConnectedBarcodeDevices() returned an error: " + e.getMessage());
                }
            }
        });
    }

    private static boolean usingPrivateScannerIni;

    // Applies a private 'scanner.ini' (key=value per line) on top of the reader's default properties.
    public static void configureHoneywellReader(BarcodeReader reader)
    {
        // The reader is stored first, so it stays set even if the configuration below fails.
        honeywellReader = reader;
        try
        {
            // A private scanner.ini is applied only when neither the Honeywell nor the external
            // scanner integration is active.
            if (!isHoneywellActive() && !isExternalScannerActive())
            {
                File file = new File(FileLogger.getInstance().getLogDir() + "scanner.ini");
                if (file.exists() && file.canRead())
                {
                    FileLogger.getInstance().write("[i] SmartTE is using the private 'scanner.ini' for scanner configuration.");
                    usingPrivateScannerIni = true;
                    Map<String, Object> properties = honeywellReader.getAllDefaultProperties();
                    FileInputStream stream = new FileInputStream(file);
                    Scanner scanner = new Scanner(stream);
                    while (scanner.hasNextLine())
                    {
                        String line = scanner.nextLine();
                        // Each line is split at '='. KEY_A=true stores Boolean true and KEY_B=30
                        // the integer 30. KEY_C=a=b stores the string a=b, the text after the
                        // first '=', and KEY_D= stores an empty string. Blank lines are skipped.
                        StringTokenizer tokenizer = new StringTokenizer(line, "=", false);
                        if (!tokenizer.hasMoreTokens())
                        {
                            continue;
                        }
                        String key = tokenizer.nextToken();
                        String value = "";
                        if (tokenizer.hasMoreTokens())
                        {
                            if (tokenizer.countTokens() == 1)
                            {
                                value = tokenizer.nextToken();
                            }
                            else
                            {
                                value = line.substring(key.length() + 1);
                            }
                        }
                        if (value.equals("true"))
                        {
                            properties.put(key, Boolean.TRUE);
                            continue;
                        }
                        if (value.equals("false"))
                        {
                            properties.put(key, Boolean.FALSE);
                            continue;
                        }
                        try
                        {
                            properties.put(key, Integer.parseInt(value));
                        }
                        catch (Exception e)
                        {
                            properties.put(key, value);
                        }
                    }
                    stream.close();
                    // The defaults and the file values are written to the reader in one call.
                    honeywellReader.setProperties(properties);
                }
                else
                {
                    FileLogger.getInstance().write("[i] SmartTE is using the active Honeywell Scanner Profile for scanner configuration.");
                    usingPrivateScannerIni = false;
                }
            }
            // The trigger control mode is captured in every case. setScannerEnabled restores it,
            // and isHoneywellManualTrigger reads it.
            intentControlMode = honeywellReader.getStringProperty("TRIG_CONTROL_MODE");
        }
        catch (Exception e)
        {
            FileLogger.getInstance().write("[e] TalteLor Exception in TalteLor.setHoneywellBarcodeReader(): " + e);
        }
    }

    public static boolean getHapticFlag() { return hapticFlag; }
    private static boolean contextFlag;
    public static boolean getContextFlag() { return contextFlag; }
    public static boolean getStarted() {
        return defaultTriggerOn;
    }
    // End of Honeywell

    // Datalogic
    public static boolean getKeyboardWedgeDatalogic()
    {
        return datalogicEnabled;
    }

    public static void setSolvilioReader(AbstractReader reader)
    {
        solvilioReader = reader;
    }
    // End of Datalogic

    public static void loadIniFiles()
    {
        // The five names are handed to the configuration loader in this order on every setupClient
        // call.
        String[] iniFiles = {"staylink.ini", "scanner.ini", "servers.ini", "connections.ini", "extkeys.ini"};
        for (String iniFile : iniFiles)
        {
            ClientConfiguration.getInstance().loadIniFile(iniFile);
        }
    }

    public static int getVersionCode()
    {
        try
        {
            // Returns the package's versionCode, or 0 if it cannot be read.
            return appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0).versionCode;
        }
        catch (Exception e)
        {
            FileLogger.getInstance().write("[e] TalteLor Exception in TalteLor.getVersionCode(): " + e);
            return 0;
        }
    }

    public static void doBarcodeScanBluebird(Activity mainActivity)
    {
        try
        {
            if (isAutoRotate() && ClientConfiguration.getInstance().getScanEngineMode() == 1)
            {
                // The trigger broadcast carries handle 1 and both data extras set to 1.
                Intent intent = new Intent("kr.co.bluebird.android.bbapi.action.BARCODE_SET_TRIGGER");
                intent.putExtra("EXTRA_HANDLE", 1);
                intent.putExtra("EXTRA_INT_DATA2", 1);
                intent.putExtra("EXTRA_INT_DATA3", 1);
                mainActivity.sendBroadcast(intent);
            }
            else
            {
                FileLogger.getInstance().debug("[i] TalteLor.doBarcodeScanBluebird() Scan Engine is disabled.");
                playSound(3);
                showToast(mainActivity, "Scanner is disabled", Toast.LENGTH_SHORT);
            }
        }
        catch (Exception e)
        {
            Toast.makeText(getAppContext(), "Scan Failed: " + e.toString(), Toast.LENGTH_SHORT).show();
            FileLogger.getInstance().write("[e] Exception in TalteLor.doBarcodeScanBluebird(): " + e);
        }
    }

    public static void doBarcodeScanAml(Activity mainActivity)
    {
        try
        {
            if (isAutoRotate() && ClientConfiguration.getInstance().getScanEngineMode() == 1)
            {
                // Scans for the configured scan timeout through a new ScannerController.
                new com.taltelor.client.android.ScannerController().scanForMillis(ClientConfiguration.getInstance().getScanTimeout());
            }
            else
            {
                FileLogger.getInstance().debug("[i] TalteLor.doBarcodeScanAML() Scan Engine is disabled.");
                playSound(3);
                showToast(mainActivity, "Scanner is disabled", Toast.LENGTH_SHORT);
            }
        }
        catch (Exception e)
        {
            Toast.makeText(getAppContext(), "Scan Failed: " + e.toString(), Toast.LENGTH_SHORT).show();
            FileLogger.getInstance().write("[e] Exception in TalteLor.doBarcodeScanAML(): " + e);
        }
    }

    public static void doBarcodeScanAveryDennison(Activity mainActivity)
    {
        if (isAveryDennisonEnabled())
        {
            try
            {
                // Only ApiScannerException is caught here; other exceptions go back to the caller.
                // A scan starts only on a connected scanner, and nothing is shown otherwise.
                if (isAutoRotate() && ClientConfiguration.getInstance().getScanEngineMode() == 1)
                {
                    if (averyDennisonScanner != null && averyDennisonScanner.isConnected())
                    {
                        averyDennisonScanner.getDevice().getScanner().startScan();
                    }
                }
                else
                {
                    FileLogger.getInstance().debug("[i] TalteLor.doBarcodeScanAveryDennison() Scan Engine is disabled.");
                    playSound(3);
                    showToast(mainActivity, "Scanner is disabled", Toast.LENGTH_SHORT);
                }
            }
            catch (ApiScannerException apiScannerException)
            {
                FileLogger.getInstance().write("[e] Exception in TalteLor.doBarcodeScanAveryDennison(): " + apiScannerException.getMessage());
            }
        }
    }

    public static void doBarcodeScanAmgt500(Activity mainActivity)
    {
        try
        {
            if (isAutoRotate() && ClientConfiguration.getInstance().getScanEngineMode() == 1)
            {
                // Triggers the GT-500 scanner stored by setGt500Manager, or shows a not-ready
                // toast when none is stored.
                if (barCodeManager != null)
                    barCodeManager.trigger(true);
                else
                    Toast.makeText(getAppContext(), "GT-500 Scanner Not Ready", Toast.LENGTH_SHORT).show();
            }
            else
            {
                FileLogger.getInstance().debug("[i] TalteLor.doBarcodeScanAMGT500() Scan Engine is disabled.");
                playSound(3);
                showToast(mainActivity, "Scanner is disabled", Toast.LENGTH_SHORT);
            }
        }
        catch (Exception e)
        {
            Toast.makeText(getAppContext(), "Scan Failed: " + e.toString(), Toast.LENGTH_SHORT).show();
            FileLogger.getInstance().write("[e] Exception in TalteLor.doBarcodeScanAMGT500(): " + e);
        }
    }

    public static void showToast(Activity mainActivity, String message, int duration)
    {
        try
        {
            // The message and duration are kept in static fields, and the Runnable reads them on
            // the UI thread to show the toast with the application context. A null activity throws
            // and is logged.
            toastMessage = message;
            toastDuration = duration;

            mainActivity.runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    Toast.makeText(appContext, toastMessage, toastDuration).show();
                }
            });
        }
        catch (Exception e)
        {
            FileLogger.getInstance().write("[e] TalteLor Exception in TalteLor.displayToast(): " + e);
        }
    }

    public static float getScanVolume() { return scanVolume; }

    public static float getBeepVolume() { return beepVolume; }

    // Session and connection
    private static SessionInput.Stats stats = new SessionInput.Stats();
    public static SessionInput.Stats getStats() { return stats; }
    public static void setScanTestMode(boolean scan2Configure) { pendingMessages = scan2Configure; }
    public static boolean isActivated() { return licenseValid; }
    private static int restrictionMode;
    public static int getRestrictionMode() { return restrictionMode; }
    private static int activePort;
    public static void setActivePort(int port) { activePort = port; }
    public static void setSecureMode(boolean secure) { encrypted = secure; }
    private static boolean connecting;
    public static void setConnecting(boolean state) { connecting = state; }
    public static void initSession() { sessionActive = true; }
    public static boolean isDemoMode() { return demoMode; }
    private static boolean customLayout;
    public static boolean isCustomLayout() { return customLayout; }
    private static boolean keyMultipleAsKeyDown;
    public static boolean isKeyMultipleAsKeyDown() { return keyMultipleAsKeyDown; }
    private static boolean serialInputEnabled;
    public static boolean isSerialInputEnabled() { return serialInputEnabled; }
    private static boolean rotationShifted;
    public static boolean isRotationShifted() { return rotationShifted; }
    private static boolean rotationInverted;
    public static boolean isRotationInverted() { return rotationInverted; }
    private static boolean naturalOrientation;
    public static boolean usesNaturalOrientation() { return naturalOrientation; }

    /* Applies the configured screen_orientation: 1 locks the current one, 2 to 5 force one */
    public static void setScreenOrientation(Activity activity)
    {
        // Mode 1 locks the current orientation, and modes 2 to 5 force portrait, landscape,
        // reverse portrait or reverse landscape. Mode 0 or any value above 5 leaves the
        // orientation as it is.
        int mode = ClientConfiguration.getInstance().getScreenOrientation();
        if (mode == 1)
        {
            lockOrientation(activity);
        }
        else if (mode == 2)
        {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        else if (mode == 3)
        {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        else if (mode == 4)
        {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
        }
        else if (mode == 5)
        {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
        }
    }

    // Speech
    public static boolean isAccuSpeechOn() { return accuSpeechOn; }
    public static boolean isAccuSpeechAvailable() { return accuSpeechFlag; }

    // Scanner control
    public static boolean hasBuiltInScanner() { return builtInScanner; }
    private static boolean fallbackScannerForced;
    public static boolean isFallbackScannerForced() { return fallbackScannerForced; }
    public static boolean isCameraAvailable() { return cameraAvailable; }
    /**
     * Bluetooth modes: 0 is off, 1 and 2 are on, and 2 means a secure connection.
     */
    public static boolean isBtPrinterEnabled() { return ClientConfiguration.getInstance().getBtPrinter() != 0; }
    public static boolean isBtScannerEnabled() { return ClientConfiguration.getInstance().getBtScanner() != 0; }
    // "clientControl" is the AIDC trigger mode in which this client drives the trigger itself
    public static boolean isHoneywellManualTrigger() { return intentControlMode.equals("clientControl"); }
    private static boolean shmakerDevice;
    public static boolean isShmakerDevice() { return shmakerDevice; }
    public static boolean isBarcodeServiceDevice() { return barcodeServiceActive; }
    private static boolean barcodeNotifyDevice;
    public static boolean isBarcodeNotifyDevice() { return barcodeNotifyDevice; }
    private static boolean androidScannerDevice;
    public static boolean isAndroidScannerDevice() { return androidScannerDevice; }
    private static boolean urovoScanManagerDisabled;
    public static boolean isUrovoScanManagerDisabled() { return urovoScanManagerDisabled; }

    // Device predicates (the integration flags are set by detectDevice)
    public static boolean isIpcScannerActive() { return ipcScannerActive; }
    public static boolean isAveryDennisonEnabled() { return averyDennisonEnabled; }
    public static boolean isPanasonicScanner() { return panasonicScanner; }
    public static boolean isSymbolDevice() { return isZebraTechnologies; }
    public static boolean isE430t() { return isE430t; }
    public static boolean isAmlEnabled() { return isAml; }
    public static boolean isUrovo() { return isUrovo; }
    public static boolean isEt55Device() { return isEt5x; }
    public static boolean isEc30() { return isEc30; }
    public static boolean isVc80() { return isVc80; }
    public static boolean isVc8300() { return isVc8300; }
    public static boolean isMc93() { return isMc93; }
    public static boolean isCw45Device() { return isCw45; }
    public static boolean isCt40Model() { return isCt40; }
    public static boolean isCt47Model() { return isCt47; }
    public static boolean isEda60k() { return isEda60k; }
    public static int getEda61kModel() { return eda61Mode; }
    public static boolean isAmobileDevice() { return isAmobile; }
    public static int getPrimaryModelId() { return ck65Mode; }
    /**
     * The char marker is returned widened to int, so 'H' is 72.
     */
    public static int getDeviceVendorCode() { return averyBuildMarker; }
    private static String deviceSku = "";
    public static String getDeviceSku() { return deviceSku; }
    public static void applyDeviceSku(String sku) { deviceSku = sku; }

    // Scan test screen
    private static boolean scanButtonHidden;
    public static boolean isScanButtonHidden() { return scanButtonHidden; }
    private static boolean cameraBlocked;
    public static boolean isCameraBlocked() { return cameraBlocked; }
    private static boolean cameraHiddenOnly;
    public static boolean isCameraHiddenOnly() { return cameraHiddenOnly; }
    private static boolean hiddenCameraDevice;
    public static boolean isHiddenCameraDevice() { return hiddenCameraDevice; }
    private static boolean urovoCameraHidden;
    public static boolean isUrovoCameraHidden() { return urovoCameraHidden; }
    private static boolean newlandOnly;
    public static boolean isNewlandOnly() { return newlandOnly; }
    private static boolean rufusActive;
    public static boolean isRufusActive() { return rufusActive; }
    private static boolean toneEnabled;
    public static boolean getToneEnabled() { return toneEnabled; }
    private static boolean localEngine;
    public static boolean hasLocalEngine() { return localEngine; }
    private static boolean localDecoder;
    public static boolean hasLocalDecoder() { return localDecoder; }

    // Hardware keys the device keeps for itself (TalteLorKeyData)
    public static boolean isRfidEnabled() { return isRfidSupported; }
    public static boolean isZebraEnabled() { return isZebraTechnologies; }
    private static boolean motorolaEnabled;
    public static boolean isMotorolaEnabled() { return motorolaEnabled; }
    private static boolean presetEnabled;
    public static boolean isPresetEnabled() { return presetEnabled; }
    public static boolean isScanFilterEnabled() { return filterFlag; }
    public static boolean isHidEnabled() { return hidEnabled; }
    private static boolean scanKeys42And519;
    public static boolean hasScanKeys42And519() { return scanKeys42And519; }
    private static boolean scanKeys20And522;
    public static boolean hasScanKeys20And522() { return scanKeys20And522; }
    private static boolean scanKeys520To523;
    public static boolean hasScanKeys520To523() { return scanKeys520To523; }
    private static boolean scanKeys520And522;
    public static boolean hasScanKeys520And522() { return scanKeys520And522; }
    private static boolean scanKeys111And521;
    public static boolean hasScanKeys111And521() { return scanKeys111And521; }
    private static boolean scanRunning;
    public static boolean getScanRunning() { return scanRunning; }
    private static boolean keyHookEnabled;
    public static boolean isKeyHookEnabled() { return keyHookEnabled; }
    // No key hook is installed, so there is nothing to run
    public static boolean runKeyHook() { return false; }
    private static boolean keyRemapped;
    public static boolean isKeyRemapped() { return keyRemapped; }
    private static boolean scanning;
    public static boolean isScanning() { return scanning; }
    private static boolean sideKeyFilterEnabled;
    public static boolean isSideKeyFilterEnabled() { return sideKeyFilterEnabled; }
    private static boolean scanKeys624To631;
    public static boolean hasScanKeys624To631() { return scanKeys624To631; }
    private static boolean keys507And508;
    public static boolean hasKeys507And508() { return keys507And508; }
    private static boolean key549Remapped;
    public static boolean remapsKey549() { return key549Remapped; }
    private static boolean scanKeys765And766;
    public static boolean hasScanKeys765And766() { return scanKeys765And766; }
    private static boolean keys300To308;
    public static boolean hasKeys300To308() { return keys300To308; }
    private static boolean programmableKeyFilterEnabled;
    public static boolean isProgrammableKeyFilterEnabled() { return programmableKeyFilterEnabled; }
    private static boolean keys240To250;
    public static boolean hasKeys240To250() { return keys240To250; }
    private static boolean keys240To242;
    public static boolean hasKeys240To242() { return keys240To242; }
    private static boolean extendedKeys240To242;
    public static boolean hasExtendedKeys240To242() { return extendedKeys240To242; }
    private static boolean keys524And526;
    public static boolean hasKeys524And526() { return keys524And526; }
    private static boolean wasPaused;
    public static boolean getWasPaused() { return wasPaused; }
    private static boolean scanAllowed;
    public static boolean getScanAllowed() { return scanAllowed; }
    private static int scanButtonMode;
    public static int getScanButtonMode() { return scanButtonMode; }
    private static boolean legacyScanner;
    public static boolean isLegacyScanner() { return legacyScanner; }
    private static boolean dataPending;
    public static boolean getDataPending() { return dataPending; }
    public static boolean getScanStarted() { return scanStarted; }
    public static boolean getScanBusy() { return scannerBusy; }
    public static boolean isCustomSoundOn() { return customSoundEnabled; }

    public void setupBeepPool()
    {
        // A pool of at most four streams on the music stream. Ids 0 to 3 and 5 are filled from the
        // packaged sounds, with 5 reusing the scan beep.
        soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 100);
        beepPool = new HashMap();

        try
        {
            int duration = SoundDurationHelper.getInstance().getDuration(appContext, R.raw.scanbeep);
            beepPool.put(0, new BeepSound(soundPool.load(this, R.raw.scanbeep, 1), duration));
        }
        catch (IOException e) {
            FileLogger.getInstance().write("[e] TalteLor Exception in TalteLor.setupBeepPool() while loading R.raw.scanbeep: " + e);
        }
        try
        {
            int duration = SoundDurationHelper.getInstance().getDuration(appContext, R.raw.shortbeep);
            beepPool.put(1, new BeepSound(soundPool.load(this, R.raw.shortbeep, 1), duration));
        }
        catch (IOException e) {
            FileLogger.getInstance().write("[e] TalteLor Exception in TalteLor.setupBeepPool() while loading R.raw.shortbeep: " + e);
        }
        try
        {
            int duration = SoundDurationHelper.getInstance().getDuration(appContext, R.raw.longbeep);
            beepPool.put(2, new BeepSound(soundPool.load(this, R.raw.longbeep, 1), duration));
        }
        catch (IOException e) {
            FileLogger.getInstance().write("[e] TalteLor Exception in TalteLor.setupBeepPool() while loading R.raw.longbeep: " + e);
        }
        try
        {
            // The double beep is played twice, so its duration is doubled.
            int duration = SoundDurationHelper.getInstance().getDuration(appContext, R.raw.doublebeep) * 2;
            beepPool.put(3, new BeepSound(soundPool.load(this, R.raw.doublebeep, 1), duration));
        }
        catch (IOException e) {
            FileLogger.getInstance().write("[e] TalteLor Exception in TalteLor.setupBeepPool() while loading R.raw.doublebeep: " + e);
        }
        try
        {
            int duration = SoundDurationHelper.getInstance().getDuration(appContext, R.raw.scanbeep);
            beepPool.put(5, new BeepSound(soundPool.load(this, R.raw.scanbeep, 1), duration));
        }
        catch (IOException e) {
            FileLogger.getInstance().write("[e] TalteLor Exception in TalteLor.setupBeepPool() while loading R.raw.scanbeep: " + e);
        }
        // A pending beep is played once its sound has finished loading.
        soundPool.setOnLoadCompleteListener(this);
    }

    @Override
    public void onCreate()
    {
        super.onCreate();

        // initVersion runs first because setupClient writes versionString and buildNumber into the
        // log.
        initVersion();

        activityList = new Vector();

        // appContext must be set before setupBeepPool and setupClient, which both use it.
        appContext = getApplicationContext();
        setupBeepPool();
        setupClient();
    }

    @Override
    public void onLoadComplete(SoundPool soundPool2, int soundId, int status)
    {
        try
        {
            // Loads that finish with no beep pending, such as those started by setupBeepPool, only
            // clear soundPlaying.
            if (beepPending)
            {
                // The double beep (type 3) is played with one repeat, so it sounds twice; other
                // sounds play once, at priority 99 and rate 1.
                int loop = (soundId == ((BeepSound) beepPool.get(3)).getSoundId()) ? 1 : 0;

                // The left and right volumes are both the music stream's current volume index.
                if (soundPool2.play(soundId, audioManager.getStreamVolume(AudioManager.STREAM_MUSIC), audioManager.getStreamVolume(AudioManager.STREAM_MUSIC), 99, loop, 1) == 0)
                {
                    FileLogger.getInstance().debug("[e] TalteLor.onLoadComplete(): The call to play() returned 0.");
                }
                beepPending = false;
            }
            soundPlaying = false;
        }
        catch (Exception e)
        {
            // soundPlaying is cleared on failure as well, so the next playSound does not wait.
            soundPlaying = false;
            FileLogger.getInstance().write("[e] TalteLor Exception in TalteLor.onLoadComplete(): " + e);
        }
    }

    @Override
    public void onTerminate()
    {
        super.onTerminate();
        // Shuts down text to speech, stops statistics, and unbinds the agent under the same
        // condition setupClient used to bind it.
        if (textToSpeech != null)
        {
            textToSpeech.shutdown();
        }

        stopStatistics();

        if (TalteLor.hasEvolveAgent() && ClientConfiguration.getInstance().getIqAgentBind() > 0)
        {
            IqAgentApi.getInstance().unbind(TalteLor.getAppContext());
        }
    }
}
