package com.taltelor.client;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Point;
import android.media.SoundPool;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.Display;
import com.honeywell.osservice.sdk.CreateListener;
import com.honeywell.osservice.sdk.HonOSException;
import com.honeywell.osservice.sdk.SystemConfigManager;
import com.taltelor.client.android.TalteLorClient;
import com.taltelor.client.android.AccuSpeechManager;
import com.taltelor.client.android.BeepSound;
import com.taltelor.client.android.SoundDurationHelper;
import com.taltelor.client.android.BluetoothPrinter;
import com.taltelor.client.android.BluetoothService;
import com.taltelor.client.android.TalteLorClientSessionView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Vector;
import java.util.zip.CRC32;
import java.util.zip.CheckedInputStream;

import app.profiles.BarcodeReader2;
import app.settings.ClientConfiguration;
import app.settings.FileLogger;
import app.settings.ServersIni;
import app.settings.SessionIni;

public class TalteLor extends Application implements SoundPool.OnLoadCompleteListener
{
    private static boolean solvilioInstalled;
    public static String qwedgeIntentAction = "com.ipc.qwedge.intent.ACTION";
    private static boolean exitOnFail;
    private static SoundPool soundPool;
    private static boolean flashEnabled;
    private static HashMap beepSounds;
    private static boolean autoRotate = true;
    private static boolean criticalFlag;
    private static TextToSpeech textToSpeech;
    private static boolean ttsReady;
    private static boolean connectBotMonitorInstalled;
    private static String lastSpokenText = "";
    private static boolean peripheralReady;
    private static boolean broadcastEnabled;
    private static boolean buttonActionSupported;
    private static boolean connected;
    private static boolean reverseLandscape;
    public static boolean accuSpeechOn;
    private static char buildMarker = 'S';
    private static boolean contextReady;
    private static boolean keypadDetected;
    private static boolean gateFlag;
    public static int beepCount;
    public static String deviceName = "SLANDROID";
    private static BarcodeReader2 barcodeReader;
    private static boolean hapticFlag;
    private static boolean hiddenMode;
    public static int hapticCount;
    public static String versionString = "";
    private static boolean intentEnabled;
    private static boolean printerReady;
    private static boolean debugMode;
    public static int defaultVolume = 5;
    static String majorVersion = "";
    private static boolean activityAvailable;
    private static boolean busy;
    private static boolean scanPaused;
    public static int keyboardClass;
    static String minorVersion = "";
    private static boolean scanStarted;
    private static boolean scanActive;
    public static int scanTimeMs;
    public static String buildNumber = "";
    private static boolean initialized;
    private static boolean scanPending;
    private static boolean skuMatched;
    private static int keypadMode;
    public static String defaultPin = "000000";
    private static boolean applicationFinished;
    private static boolean barcodeReaderPresent;
    private static boolean hapticEnabled;
    private static int sequenceNumber = 1;
    private static boolean aimReady;
    private static boolean defaultTrigger;
    private static boolean vendorFlag;
    private static char deviceTypeMarker = ' ';
    public static String defaultKey = "000000";
    private static boolean topVendor;
    private static boolean secondaryVendor;
    private static boolean customSoundEnabled;
    private static boolean accuSpeechFlag;
    private static boolean hardwareBarcodeOn;
    private static boolean autoConnect;
    private static Vector activityList;
    private static boolean peripheralAttached;
    private static boolean displayFlag;
    private static boolean ccsActive;
    private static boolean evolveInstalled;
    private static boolean lockedMode;
    private static String evolveVersion = "";
    private static boolean scannerReady;
    private static Context appContext;
    private static int iqMonitorLevel;
    private static Activity currentActivity;
    private static int beepIndex;
    private static boolean keyboardWedge;
    private static TalteLorClientSessionView sessionView;
    private static boolean vibrateEnabled;
    private static boolean landscapeLocked;
    private static boolean speechEnabled;
    private static boolean displayOn;
    private static boolean deviceReady;
    private static boolean loggingEnabled;
    private static boolean beepEnabled;

    /**
     * Returns the current value and then increments it. The first call returns 1.
     */
    public static int nextSequenceNumber()
    {
        return sequenceNumber++;
    }

    public static boolean isPrinterReady()
    {
        return printerReady;
    }

    public static boolean isSpeechEnabled()
    {
        return speechEnabled;
    }

    public static boolean isAutoRotate()
    {
        return autoRotate;
    }

    /**
     * The printer service is always stopped first, so a disabled printer stays off and an enabled
     * one restarts with the current address. Mode 2 requests a secure connection.
     */
    public static void startBtPrinter()
    {
        BluetoothPrinter.getInstance2().stop();

        if (isBtPrinterEnabled() == true)
        {
            FileLogger.getInstance().debug("[i] TalteLor.setupClient()->startBTPrinter()");
            BluetoothPrinter.getInstance2().start3();
            boolean isSecure = (ClientConfiguration.getInstance().getBtPrinter() == 2);
            String address = ClientConfiguration.getInstance().getBtPrinterMac().trim();
            BluetoothPrinter.getInstance2().connect(address, isSecure);
        }
    }

    /**
     * Counts the installed packages whose label or package name matches the given name
     * (all packages when the name is empty) and logs them.
     */
    public static int countInstalledPackages(String name, boolean logAll, boolean includeUnversioned)
    {
        PackageInfo info = new PackageInfo();
        List<PackageInfo> installedPackages = getAppContext().getPackageManager().getInstalledPackages(0);
        int count = 0;

        for (int index = 0; index < installedPackages.size(); index++)
        {
            String label;
            String packageName;

            try
            {
                info = installedPackages.get(index);

                // With includeUnversioned false, packages without a versionName are neither
                // counted nor logged.
                if (!includeUnversioned && info.versionName == null)
                {
                    continue;
                }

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

            if (name.length() != 0)
            {
                if (!label.equalsIgnoreCase(name) && !packageName.equalsIgnoreCase(name))
                {
                    log = false;
                }
                else
                {
                    // These flags are set only when the requested name is exactly one of these
                    // package names and a package matches it. They are never cleared here.
                    if (name.equals("com.five_ten_sg.connectbot.monitor"))
                    {
                        connectBotMonitorInstalled = true;
                    }
                    else if (name.equals("com.solvilio.mxconnect"))
                    {
                        solvilioInstalled = true;
                    }
                    else if (name.equals("com.taltelor.evolve"))
                    {
                        evolveInstalled = true;
                        // evolveVersion holds the versionName of the matching package and can be
                        // null when includeUnversioned is true.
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

    public static boolean isLoggingEnabled()
    {
        return loggingEnabled;
    }

    public static boolean isCriticalEnabled()
    {
        return criticalFlag;
    }

    /**
     * The scanner service follows the same pattern as the printer: it always stops, restarts only
     * when enabled, and mode 2 means secure.
     */
    public static void startBtScanner()
    {
        BluetoothService.getInstance3().stop();

        if (isBtScannerEnabled() == true
        )
        {
            FileLogger.getInstance().debug("[i] TalteLor.setupClient()->startBTScanner()");
            BluetoothService.getInstance3().start4();
            boolean isSecure = (ClientConfiguration.getInstance().getBtScanner() == 2);
            String address = ClientConfiguration.getInstance().getBtScannerMac().trim();
            BluetoothService.getInstance3().connect(address, isSecure);
        }
    }

    /**
     * Returns the launcher icon resource id.
     */
    public static int getLauncherIcon()
    {
        return com.taltelor.AndroidClient.R.mipmap.ic_launcher_taltelor;
    }

    public static boolean isIntentEnabled()
    {
        return intentEnabled;
    }

    public static boolean isButtonActionSupported()
    {
        return buttonActionSupported;
    }

    public static boolean isTtsReady()
    {
        return ttsReady;
    }

    /**
     * Runs only on SDK 28 and later. The result arrives asynchronously in onCreate, so the device
     * name may change after this method returns.
     */
    public static void verifyDeviceName(TalteLorClient client)
    {
        if (Build.VERSION.SDK_INT >= 28)
        {
            SystemConfigManager.create(appContext, new CreateListener<SystemConfigManager>()
            {
                @Override
                public void onCreate(SystemConfigManager manager)
                {
                    try
                    {
                        // When both model ids are 0, the keypad property is read under the older
                        // property name. If that property is null or empty, the SKU property is
                        // checked instead.
                        if (TalteLor.getPrimaryModelId() == 0 && TalteLor.getSecondaryModelId() == 0)
                        {
                            String systemProperty = manager.getSystemProperty("ro.hon.plat.keypad");

                            /* Fall back to the SKU when no keypad property is reported */
                            if (TalteLor.matchesLegacyModel(systemProperty == null || systemProperty.length() <= 0
                                    ? manager.getSystemProperty("ro.hsm.extconf.num") : systemProperty)
                                    && !ClientConfiguration.getInstance().isDeviceNameCustomized())
                            {
                                ClientConfiguration.getInstance().setDeviceName(TalteLor.deviceName);
                                FileLogger.getInstance().write("[i] Detected 'New' Device Name=" + ClientConfiguration.getInstance().getDeviceName());
                                client.onDeviceConfigChanged();
                            }
                        }
                        else
                        {
                            String systemProperty = manager.getSystemProperty("ro.vendor.hon.plat.keypad");

                            // A nonzero primary model id takes precedence over the secondary one
                            // when matching the vendor keypad property.
                            if ((TalteLor.getPrimaryModelId() != 0 ? TalteLor.matchesPrimaryModel(systemProperty)
                                    : TalteLor.matchesSecondaryModel(systemProperty))
                                    && !ClientConfiguration.getInstance().isDeviceNameCustomized())
                            {
                                ClientConfiguration.getInstance().setDeviceName(TalteLor.deviceName);
                                FileLogger.getInstance().write("[i] Detected 'New' Device Name=" + ClientConfiguration.getInstance().getDeviceName());
                                client.onDeviceConfigChanged();
                            }
                        }

                        // The manager is closed only on success. If getSystemProperty throws, the
                        // exception is logged and close is skipped.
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
            String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + TalteLor.getAppContext().getPackageName() + "/";

            // From Android 11 on, the app-specific external files directory replaces the
            // hand-built Android/data path.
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
                // The external path is used only once the folder exists. When the SDK 30 branch
                // applies, that path has no trailing slash.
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
        // The effective value is lower-cased with Locale.US before comparison, so the default
        // value is expected in lower case.
        return ClientConfiguration.getInstance().getEffectiveValue(true).toLowerCase(Locale.US).equals(ClientConfiguration.getInstance().getDefaultValue())
                && ClientConfiguration.getInstance().getProfileCount() == 0 && ServersIni.getInstance().getServerCount() == 0;
    }

    /**
     * Reads the SKU property whose name depends on whether the device is a CT47. A null property
     * leaves the SKU unapplied.
     */
    public static void verifyHoneywellSku(TalteLorClient client)
    {
        SystemConfigManager.create(appContext, new CreateListener<SystemConfigManager>()
        {
            @Override
            public void onCreate(SystemConfigManager manager)
            {
                try
                {
                    String systemProperty = manager.getSystemProperty(TalteLor.isCt47Model() ? "ro.vendor.hon.extconf.num"
                            : "ro.hsm.extconf.num");

                    if (systemProperty != null)
                    {
                        FileLogger.getInstance().debug("[i] Honeywell Device SKU=" + systemProperty);
                        TalteLor.applyDeviceSku(systemProperty);

                        // The client is notified only when the applied SKU makes this CT40 or CT47
                        // report marker 'H'.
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

    /**
     * Uses the global device name first and the Bluetooth name second. The result is trimmed,
     * upper-cased and cut to 15 characters, and is empty when neither setting exists or reading
     * them fails.
     */
    public static String getOsDeviceName()
    {
        String name = "";

        try
        {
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

    public static boolean isBroadcastEnabled()
    {
        return broadcastEnabled;
    }

    /**
     * Returns only 0, 1 or 10. Any other configured value maps to 0. Mode 10 drops to 1 when
     * AccuSpeech is not available, so callers still get plain text to speech.
     */
    public static int getSpeechMode()
    {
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

    /**
     * Waits for getprop to finish, then joins its non-blank trimmed lines without separators.
     * Returns an empty string on any failure.
     */
    public static String getKeypadType()
    {
        String output = "";
        BufferedReader reader = null;

        try
        {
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

    public static boolean isCcsActive()
    {
        return ccsActive;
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

            switch (beepType)
            {
                case 0:
                {
                    file = new File(FileLogger.getInstance().getBasePath() + "wav/scanbeep.wav");

                    if (file.exists() && file.isFile() && file.canRead())
                    {
                        int duration = SoundDurationHelper.getInstance().getDuration(file);
                        SoundDurationHelper.getInstance().updateMaxDuration(duration);
                        beepSounds.put(0, new BeepSound(soundPool.load(file.getAbsolutePath(), 1), duration));
                        return true;
                    }

                    return false;
                }
                case 1:
                {
                    file = new File(FileLogger.getInstance().getBasePath() + "wav/shortbeep.wav");

                    if (file.exists() && file.isFile() && file.canRead())
                    {
                        int duration = SoundDurationHelper.getInstance().getDuration(file);
                        SoundDurationHelper.getInstance().updateMaxDuration(duration);
                        beepSounds.put(1, new BeepSound(soundPool.load(file.getAbsolutePath(), 1), duration));
                        return true;
                    }

                    return false;
                }
                case 2:
                {
                    file = new File(FileLogger.getInstance().getBasePath() + "wav/longbeep.wav");

                    if (file.exists() && file.isFile() && file.canRead())
                    {
                        int duration = SoundDurationHelper.getInstance().getDuration(file);
                        SoundDurationHelper.getInstance().updateMaxDuration(duration);
                        beepSounds.put(2, new BeepSound(soundPool.load(file.getAbsolutePath(), 1), duration));
                        return true;
                    }

                    return false;
                }
                case 3:
                {
                    file = new File(FileLogger.getInstance().getBasePath() + "wav/doublebeep.wav");

                    if (file.exists() && file.isFile() && file.canRead())
                    {
                        // The double beep is stored with twice the file's duration, because its
                        // entry covers two plays of the file. For example, a 150 ms file is stored
                        // as 300 ms.
                        int duration = SoundDurationHelper.getInstance().getDuration(file) * 2;
                        SoundDurationHelper.getInstance().updateMaxDuration(duration);
                        beepSounds.put(3, new BeepSound(soundPool.load(file.getAbsolutePath(), 1), duration));
                        return true;
                    }

                    return false;
                }
                case 5:
                {
                    file = new File(FileLogger.getInstance().getBasePath() + "wav/touch.wav");

                    if (file.exists() && file.isFile() && file.canRead())
                    {
                        int duration = SoundDurationHelper.getInstance().getDuration(file);
                        SoundDurationHelper.getInstance().updateMaxDuration(duration);
                        beepSounds.put(5, new BeepSound(soundPool.load(file.getAbsolutePath(), 1), duration));
                        return true;
                    }

                    return false;
                }
                // The custom sound is looked up by name in the wav folder. It is not included in
                // the maximum duration the other types update.
                case 6:
                {
                    String soundName = SoundDurationHelper.getInstance().getCustomSoundName();

                    if (soundName != null)
                    {
                        file = new File(FileLogger.getInstance().getBasePath() + "wav/" + soundName);

                        if (file.exists())
                        {
                            if (file.isFile() && file.canRead())
                            {
                                int duration = SoundDurationHelper.getInstance().getDuration(file);
                                beepSounds.put(6, new BeepSound(soundPool.load(file.getAbsolutePath(), 1), duration));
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

    /**
     * Acts only in speech mode 10. In modes 0 and 1 the call changes nothing, and accuSpeechOn
     * keeps its old value.
     */
    public static void setAccuSpeech(boolean enabled)
    {
        int speechMode = getSpeechMode();
        boolean licensed = SessionIni.getInstance().isAccuSpeechLicensed();

        if (speechMode == 10)
        {
            // An unlicensed engine that is running is stopped first, before the enable and disable
            // checks below.
            if (accuSpeechOn && !licensed)
            {
                FileLogger.getInstance().write("[i] AccuSpeech is not licensed, turning OFF");
                AccuSpeechManager.getInstance().stop();
            }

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

            // The flag records the requested state after the start or stop calls above have run.
            accuSpeechOn = enabled;
        }
    }

    /**
     * Derives majorVersion, minorVersion and versionString from the fixed release text after
     * removing every occurrence of buildNumber from it. The text must keep at least three
     * dot-separated parts after that removal, or the split indexes below throw. Integer.parseInt
     * drops leading zeros from the minor part, so "16.01.0276" with nothing removed gives
     * versionString "16.1.0276" while minorVersion stays "01".
     */
    private void initVersion()
    {
        buildMarker = 'S';
        buildNumber = Integer.toString(getBuildNumber());
        String newVersionString = "16.01.0276".replace(buildNumber, "");

        majorVersion = newVersionString.split("\\.")[0];
        minorVersion = newVersionString.split("\\.")[1];

        // Only the minor part is normalised. The major and third parts keep their text as written.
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
        int rotation = defaultDisplay.getRotation();
        Point point = new Point();
        defaultDisplay.getSize(point);
        int height = point.y;
        int width = point.x;
        FileLogger.getInstance().debug("[i] Client setting screen_orientation=1 has detected getDefaultDisplay().getRotation() = " + rotation);

        // On devices reported as reverse landscape or inverted, the 90 and 270 degree readings are
        // swapped before mapping, so 1 is treated as 3 and 3 as 1. Rotations 0 and 2 are
        // unchanged.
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

        // For natural-orientation devices the rotation alone picks the lock and the screen size is
        // ignored. For example, rotation 2 always requests reverse landscape here.
        if (usesNaturalOrientation())
        {
            if (rotation == 1)
            {
                activity.setRequestedOrientation(1);
            }
            else if (rotation == 2)
            {
                activity.setRequestedOrientation(8);
            }
            else if (rotation == 3)
            {
                activity.setRequestedOrientation(9);
            }
            else
            {
                activity.setRequestedOrientation(0);
            }

            return;
        }

        // For other devices the width/height comparison decides between the two candidates for
        // each rotation. This is because the same rotation value can mean landscape on one panel
        // and portrait on another.
        if (rotation == 1)
        {
            FileLogger.getInstance().debug("[i] Client setting screen_orientation=1 has locked into landscape orientation.");

            if (width > height)
            {
                activity.setRequestedOrientation(0);
            }
            else
            {
                activity.setRequestedOrientation(9);
            }
        }
        else if (rotation == 2)
        {
            FileLogger.getInstance().debug("[i] Client setting screen_orientation=1 has locked into reverse portrait orientation.");

            if (height > width)
            {
                activity.setRequestedOrientation(9);
            }
            else
            {
                activity.setRequestedOrientation(8);
            }
        }
        else if (rotation == 3)
        {
            FileLogger.getInstance().debug("[i] Client setting screen_orientation=1 has locked into reverse landscape orientation.");

            if (width > height)
            {
                activity.setRequestedOrientation(8);
            }
            else
            {
                activity.setRequestedOrientation(1);
            }
        }
        else
        {
            FileLogger.getInstance().debug("[i] Client setting screen_orientation=1 has locked into portrait orientation.");

            if (height > width)
            {
                activity.setRequestedOrientation(1);
            }
            else
            {
                activity.setRequestedOrientation(0);
            }
        }
    }

    /**
     * Speaks only when TTS has reported ready and the speech mode is 1 or 10. In any other case
     * nothing is spoken and lastSpokenText is left unchanged.
     */
    public static void ttsSpeak(String text, boolean remember, boolean showMessage)
    {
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
                        // Queue mode 1 is TextToSpeech.QUEUE_ADD, so the new text is appended
                        // after anything still being spoken instead of interrupting it.
                        speech.speak(text, 1, null);

                        if (remember)
                        {
                            lastSpokenText = text;
                        }

                        return;
                    }
                }

                // A remembered request that cannot be spoken is only logged. A toast is shown only
                // for requests that are not remembered and that ask for a message.
                if (remember)
                {
                    FileLogger.getInstance().debug("[i] TalteLor.ttsSpeak() Client is not enabled for TTS.");
                }
                else if (showMessage)
                {
                    showToast(getCurrentActivity(), "Text to Speech is not enabled.", 0);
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
            CheckedInputStream cis = new CheckedInputStream(new FileInputStream(filename), crc);
            byte[]             buf = new byte[1024];

            // The buffer contents are discarded. Reading through the checked stream is what feeds
            // the CRC.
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

    /**
     * Returns 'H' only for the listed CT40 and CT47 SKUs, and only while the configured keypad
     * mode is 3. Every other case falls through to the stored deviceTypeMarker.
     */
    public static char getDeviceTypeMarker()
    {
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
}
