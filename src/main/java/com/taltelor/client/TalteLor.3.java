package com.taltelor.client;
import android.app.Application;
import android.barcode.BarCodeManager;
import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Vibrator;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;
import androidx.core.content.ContextCompat;
import com.welviro.barcode.lib.BarcodeManager;
import com.taltelor.client.android.ProGloveScannerReceiver;
import com.taltelor.client.android.TalteLorClientSessionView;
import com.taltelor.client.android.ColorsIni;
import com.taltelor.client.android.TalteLorExtKeysINI;
import com.taltelor.client.android.IqAgentApi;
import java.io.File;
import java.security.Security;
import java.text.DecimalFormat;
import java.text.NumberFormat;

import org.spongycastle.jce.provider.BouncyCastleProvider;
import app.settings.ClientConfiguration;
import app.settings.ConnectionSettings;
import app.settings.ImageCache;
import app.settings.LocaleSettings;
import app.settings.FileLogger;
import app.settings.ScannerIni;
import app.settings.ServersIni;
import app.settings.SessionIni;

/**
 * Application subclass that keeps client-wide state in static fields, so every activity and
 * service in the process sees one shared copy. It is also registered as the SoundPool load
 * listener.
 */
public class TalteLor extends Application  implements SoundPool.OnLoadCompleteListener
{
        private static int deviceType;
        private static boolean autoConnect;
        private static boolean autoReconnect;
        private static boolean scannerSledAttached;
        private static boolean keepScreenOn;
        private static boolean cameraRestricted;
        private static String statusText = "";
        private static boolean cameraOverride;
        private static AudioManager audioManager;
        private static boolean ringScannerDevice;
        public static String qwedgePackageNameKey = "com.ipc.qwedge.api.PACKAGE_NAME";
        private static boolean handheldTerminal;
        public static String packageNameKey = "packageName";
        private static boolean cameraAvailable;
        private static boolean serialScannerDevice;
        private static boolean imagerEngineDevice;
        private static boolean rfidReaderDevice;
        private static float beepVolume = 1.4F;
        private static int retryCount;
        private static boolean noRearCamera;
        private static boolean fullScreen;
        private static boolean soundEnabled;
        private static BarcodeManager welviroManager;
        private static boolean pistolGripDevice;
        private static boolean vibrateEnabled;
        private static boolean vehicleMountDevice;
        private static boolean keyboardVisible;
        public static boolean cameraScanActive;
        private static char averyBuildMarker = 'S';
        private static boolean sessionActive;
        public static int beepCount;
        public static String productCode = "SLANDROID";
        private static boolean embeddedScannerDevice;
        private static boolean secureDevice;
        public static int beepCount2;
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
        public static String buildNumber = "";
        private static boolean wearableScannerDevice;
        public static String defaultKey = "000000";
        private static char hexMarker = ' ';
        public static String defaultPin = "000000";
        private static boolean batteryLow;
        private static boolean wifiConnected;
        private static char delimiter = ' ';
        public static String defaultCode = "000000";
        public static boolean verbose;
        private static boolean offlineMode;
        public static String quaternaryCode = "000000";
        private static int scanLimit = 100;
        private static boolean lowEndCamera;
        private static boolean debugMode;
        private static boolean cameraScanningEnabled = true;
        private static String lastMessage = "";
        private static Context appContext;
        private static boolean industrialTablet;
        private static int scanMode;
        private static boolean landscapeMode;
        private static boolean kioskMode;
        private static int sessionCount;
        private static boolean keyboardWedgeDevice;
        private static TalteLorClientSessionView sessionView;
        private static boolean speechEnabled;
        private static boolean showToolbar = true;
        private static boolean managedScannerDevice;
        private static boolean restartPending;
        private static boolean exitPending;

        /**
         * One-time client start-up. resetIniFiles() runs on every call, but everything after the
         * verbose check runs at most once per process. The order matters: logging and
         * configuration load first, then device detection, scanner setup and the diagnostic log.
         */
        public static void setupClient()
        {
                resetIniFiles();

                // verbose doubles as the "already set up" flag. A second call returns here after
                // resetting the ini files.
                if (verbose)
                {
                        return;
                }

                // The flag is set before the try block. If start-up throws part-way through, later
                // calls still return early and do not retry.
                verbose = true;

                try
                {
                        // Makes later code that reads this property see ISO-8859-1, a
                        // one-byte-per-character encoding. The value is logged further down as
                        // "JRE File Encoding".
                        System.setProperty("file.encoding", "8859_1");

                        setupClientDeviceType();

                        // Clears delimiter and hexMarker to blank unless they hold a value allowed
                        // for this build marker. For 'S' or 'A' the delimiter is kept only when
                        // serial input is enabled, and hexMarker is kept only as 't'.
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

                        // For 'H' builds, only 'H' survives as the delimiter, and only 'h' or 'H'
                        // as the hex marker.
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

                        // Logging is switched on from whatever configuration is loaded at this
                        // point, before loadConfiguration(true) below. The size and backup limits
                        // are applied only after that reload.
                        FileLogger.getInstance().setActive(ClientConfiguration.getInstance().isLoggingEnabled());
                        if (averyBuildMarker == 'H')
                        {
                                FileLogger.getInstance().write("[i] *** TalteLor-RED v" + versionString + "(" + buildNumber + "-225) ***");
                        }
                        else
                        {
                                FileLogger.getInstance().write("[i] *** TalteLor v" + versionString + "(" + buildNumber + "-225) ***");
                        }

                        // The language is loaded before the other settings files, so text used
                        // while they load is already localized.
                        loadLanguage(appContext);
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
                        SessionIni.getInstance().setUid("000000000000");

                        // A configured UID takes precedence over any stored one and is saved to
                        // the session right away.
                        if (ClientConfiguration.getInstance().getConfiguredUid().length() > 0)
                        {
                                final String uid = ClientConfiguration.getInstance().getConfiguredUid();
                                SessionIni.getInstance().setUid(uid);
                                SessionIni.getInstance().saveSession();
                        }
                        else
                        {
                                // The twelve-zero UID is treated as "not set". In that case the
                                // platform ANDROID_ID becomes the client UID and is persisted.
                                if (SessionIni.getInstance().getUid().equals("000000000000"))
                                {
                                        final String uid2 = Settings.Secure.getString(appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
                                        SessionIni.getInstance().setUid(uid2);
                                        SessionIni.getInstance().saveSession();
                                }
                        }

                        detectDevice();

                        // Binds to the agent only when isAutoScan() is true and the fallback
                        // border width is positive. Otherwise the singleton is still created, but
                        // unbound.
                        if (isAutoScan() && ClientConfiguration.getInstance().getButtonBorderWidthFallback() > 0)
                        {
                                IqAgentApi.getInstance().bind(getAppContext(), "TalteLor Client");
                        }
                        else
                        {
                                IqAgentApi.getInstance();
                        }

                        ProGloveScannerReceiver.setup();
                        startBtScanner();
                        generateActivityListing();

                        // Deletes leftover ".tmp" files in the log directory. Only regular files
                        // that are writable are touched, and the result of delete() is not
                        // checked.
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

                        // The wav, imagecache, fonts and keyboards folders sit under the log
                        // directory. A failed mkdirs() is only logged and start-up continues.
                        directory = new File(FileLogger.getInstance().getLogDir() + "wav/");
                        if (!directory.exists())
                        {
                                FileLogger.getInstance().write("[i] Did not find an existing 'wav' folder, creating now.");
                                if (!directory.mkdirs())
                                {
                                        FileLogger.getInstance().write("[e] Unable to create wav file folder structure '" + directory + "' in setupClient.");
                                }
                        }

                        // The image cache is loaded only when the folder already existed. A newly
                        // created folder has nothing to load.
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

                        // The monitor is turned off here and turned back on near the end, only
                        // when getInitialized() is true.
                        TalteLor.enableConnectBotMonitor(false);

                        try
                        {
                                // A TTL of 0 stops the JVM from caching DNS lookups, so a changed
                                // server address takes effect on the next connection. If the
                                // security manager rejects the setting, the error is ignored.
                                java.security.Security.setProperty("networkaddress.cache.ttl", "0");
                        }
                        catch (Exception ex)
                        {

                        }

                        // Falls back to a scanner only when no built-in, broadcast or keyboard
                        // scanner is found.
                        if (!hasBuiltInScanner() && !hasBroadcastScanner() && !hasKeyboardScanner())
                        {
                                setupFallbackScanner();
                        }

                        // A forced fallback calls setupFallbackScanner() even if the call above
                        // already ran, so setup can happen twice.
                        if (TalteLor.isFallbackScannerForced())
                        {
                                TalteLor.setupFallbackScanner();
                        }

                        resetSpeechSettings();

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

                        if (isAutoScan()) FileLogger.getInstance().write("[i] Evolve Agent Version=" + getScanData());

                        // Any supported 64-bit ABI counts as a 64-bit processor.
                        boolean is64Bit = android.os.Build.SUPPORTED_64_BIT_ABIS.length > 0;
                        FileLogger.getInstance().write("[i] Processor=" + (is64Bit ? "64-Bit" : "32-Bit"));

                        // Only the first matching branch logs a SKU, checked in this order:
                        // EDA60K, then EDA61K, then the CK65 check, which applies only below API
                        // 28. Other devices log no SKU.
                        if (TalteLor.isEda60k())
                        {
                                skuName = getSystemPropertyKey(1);
                                FileLogger.getInstance().write("[i] Honeywell EDA60K SKU=" + skuName);
                        }
                        else if (TalteLor.getEda61kModel() != 0)
                        {
                                skuName = getSystemPropertyKey(5);
                                FileLogger.getInstance().write("[i] Honeywell EDA61K SKU=" + skuName);
                        }
                        else if (getLastVolume() != 0 && android.os.Build.VERSION.SDK_INT < 28)
                        {
                                skuName = getSystemPropertyKey(2);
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
                        // The screen width and height in pixels are kept in these fields for use
                        // elsewhere.
                        TalteLor.beepCount = metrics.widthPixels;
                        TalteLor.beepCount2 = metrics.heightPixels;
                        FileLogger.getInstance().write("[i] Display DPI=" + metrics.xdpi + " x " + metrics.ydpi);

                        // "#.0" always prints one decimal digit, and there is no leading zero when
                        // the value is below 1. For example, 0.912385 formats as ".9". The result
                        // on the next line is discarded.
                        final NumberFormat nf = new DecimalFormat("#.0");
                        double num = 0.912385;
                        nf.format(num);

                        // Pixels divided by dpi gives inches, using float division. For example,
                        // 1080 px at 480 dpi gives 2.25, which DecimalFormat's default HALF_EVEN
                        // rounding prints as "2.2".
                        FileLogger.getInstance().write("[i] Display Inches=" + nf.format(metrics.widthPixels / metrics.xdpi) + " x " + nf.format(metrics.heightPixels / metrics.ydpi));

                        // deviceType is overwritten with the density in dpi. Any value set earlier
                        // during start-up is replaced.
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

                        FileLogger.getInstance().write("[i] Camera Scanner Available=" + isScannerAvailableZBar());
                        FileLogger.getInstance().write("[i] Haptic Feedback Available=" + ((Vibrator) TalteLor.getAppContext().getSystemService(Context.VIBRATOR_SERVICE)).hasVibrator());

                        // The scan-held flag ends up true only when the "SC" provider is found
                        // after insertion. Any exception leaves it false.
                        setScanHeld(false);
                        try
                        {
                                // attempt to install twofish encryption provider
                                Security.insertProviderAt(new BouncyCastleProvider(), 1);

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
                                        // Any failure here, including a missing "barcode" service,
                                        // is caught and logged, so start-up continues.
                                        final BarCodeManager barcodemanager = (BarCodeManager) appContext.getSystemService("barcode");
                                        final int apiver = barcodemanager.getAPIVersion();

                                        FileLogger.getInstance().write("[i] Amobile Barcode API Version=0x" + Integer.toHexString(apiver));
                                }
                                catch (Exception ex)
                                {
                                        FileLogger.getInstance().write("[e] Exception acquiring Amobile Barcode API Version: " + ex);
                                }
                        }

                        final Runtime rt = Runtime.getRuntime();

                        if (TalteLor.getInitialized())
                        {
                                TalteLor.enableConnectBotMonitor(true);
                        }

                        long totalMemory = rt.totalMemory();
                        long freeMemory = rt.freeMemory();
                        long usedMemory = totalMemory - freeMemory;

                        FileLogger.getInstance().write("[i] JVM Current Heap Size: " + (int)(totalMemory / 1024.0D) + "k");
                        // The percentages are truncated, not rounded. For example, 3,000k used of
                        // 8,000k total logs "37%".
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

        /**
         * Reports whether camera scanning can be offered. Three things must all hold: the camera
         * permission is granted, no device flag rules camera scanning out, and cameraAvailable is
         * true.
         */
        public static boolean isScannerAvailableZBar()
        {
                // 0 is PackageManager.PERMISSION_GRANTED. Any other result means the permission is
                // missing.
                if (ContextCompat.checkSelfPermission(getAppContext(), "android.permission.CAMERA") != 0)
                {
                        FileLogger.getInstance().writeDebug("[i] TalteLor.isScannerAvailableZBar() says camera permission is not granted on this devices.");
                        return false;
                }

                // devices flagged here do not support camera scanning
                if (!scannerSledAttached && !ringScannerDevice && !wearableScannerDevice && !handheldTerminal && !laserEngineDevice
                        && !imagerEngineDevice && !kioskDevice && !vehicleMountDevice && !industrialTablet && !pistolGripDevice
                        && !keyboardWedgeDevice && !serialScannerDevice && !rfidReaderDevice && !embeddedScannerDevice && !noRearCamera
                        && !lowEndCamera && (!cameraRestricted || cameraOverride) && !managedScannerDevice && !secureDevice
                        && cameraScanningEnabled)
                {
                        return cameraAvailable;
                }

                FileLogger.getInstance().writeDebug("[i] TalteLor.isScannerAvailableZBar() says camera not supported on this device.");
                return false;
        }
}
