package com.taltelor.client;

import android.app.Activity;
import android.app.Application;
import android.barcode.BarCodeManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.speech.tts.TextToSpeech;
import android.widget.Toast;

import avd.api.core.exceptions.ApiScannerException;
import com.honeywell.aidc.AidcManager;
import com.honeywell.aidc.BarcodeReader;
import com.honeywell.aidc.BarcodeReaderInfo;
import com.fendelin.autoid.sdk.scan.ScanManager;
import com.welviro.barcode.lib.BarcodeManager;
import com.taltelor.AndroidClient.R;
import com.taltelor.client.android.AdPrinterConnector;
import com.taltelor.client.android.BeepSound;
import com.taltelor.client.android.IqAgentApi;
import com.taltelor.client.android.SoundDurationHelper;
import com.taltelor.client.android.TalteLorClient;
import com.taltelor.client.android.TalteLorClientSessionView;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.StringTokenizer;
import java.util.Vector;

import app.solvilio.AbstractReader;

import app.profiles.BarcodeReader2;

import app.eltalia.ReaderManager;

import app.settings.ClientConfiguration;
import app.settings.FileLogger;
import app.settings.ReliableClientSocket;

public class TalteLor extends Application implements SoundPool.OnLoadCompleteListener
{

    private static Activity currentActivity;
    private static Vector activityList;
    public static Vector getActivityList() { return activityList; }

    private static Context appContext;

    private static TalteLorClient client;
    private static ReliableClientSocket clientSocket;
    private static TalteLorClientSessionView sessionView;
    private static BarcodeReader2 barcodeReader2;

    private static boolean connectedFlag;
    private static boolean pendingFlag;
    public static boolean contextReady() { return pendingFlag; }

    private static boolean debugFlag;
    public static void setDebugModeOld(boolean debugMode) { debugFlag = debugMode; }

    private static String toastMessage = "";
    private static int toastDuration;

    private static char trigger2Char = ' ';
    private static boolean debugMode = true;
    public static void setDebugMode(boolean debugMode2) { debugMode = debugMode2; }

    private static int scanDelay;
    public static void setScanDelay(int delay) { scanDelay = delay; }

    private static boolean keyboardWedge;
    public static boolean getKeyboardWedge() { return keyboardWedge; }

    private static boolean honeywellActive;
    private static boolean externalScannerActive;

    private static AidcManager aidcManager;
    private static BarcodeReader honeywellReader;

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

    private static boolean isElo;
    private static boolean averyDennisonEnabled;

    public static AdPrinterConnector averyDennisonScanner;
    public static void initAveryDennisonScanner()
    {
        if (TalteLor.isAveryDennisonEnabled() && averyDennisonScanner == null)
        {
            averyDennisonScanner = new AdPrinterConnector();
            averyDennisonScanner.connect2();
        }
    }

    private static boolean autoConnect;
    public static boolean getInitialized() { return autoConnect; }
    private static boolean clientConnected;
    public static boolean getConnected() { return clientConnected; }

    public static boolean getHasConnectedReader()
    {
        return connectedFlag;
    }

    private static boolean evolveInstalled;

    private static String evolveVersion = "";

    public static boolean isEvolveInstalled()
    {
        evolveInstalled = false;
        evolveVersion = "";
        countMatchingPackages("com.taltelor.evolve", false, false);
        return evolveInstalled;
    }

    private static String lastBarcode = "";
    public static String getScanData2() { return lastBarcode; }

    private static int scanMode;
    public static void setScanMode(int mode) { scanMode = mode; }

    private static boolean beepOnScan;
    public static boolean getBeepOnScan() { return beepOnScan; }

    private static String intentControlMode = "";

    private static boolean autoFocus;
    public static boolean getAutoFocus() { return autoFocus; }
    private static boolean aimEnabled;
    public static boolean getAimEnabled() { return aimEnabled; }
    private static boolean aimReady;
    public static boolean getAimReady() { return aimReady; }
    private static boolean continuousScan;
    public static boolean getContinuousScan() { return continuousScan; }
    private static boolean autoTrigger;

    private static boolean beepReady;
    public static boolean getBeepReady() { return beepReady; }

    private static boolean extendedFeatures;
    public static boolean hasExtendedFeatures()
    {
        return extendedFeatures && getLastResult() >= 212;
    }

    private static boolean eltaLiaFlag;
    private static boolean eltaLiaScan;
    public static boolean getEltaLiaScan() { return eltaLiaScan; }
    private static int ck67Mode;
    private static int ck62Mode;
    private static int keypadMode;
    private static boolean eltaLiaEnabled;
    private static ReaderManager eltaLiaManager;

    public static void initEltaLiaReaderManager()
    {
        try
        {
            if (isEltaLiaEnabled())
            {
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
        String result = customBarcodeType == 1 ? barcodeData : "";
        if (customBarcodeType == 0 || customBarcodeType == 1)
        {
            try
            {
                String typeTag = "Type:";
                if (!barcodeData.contains(",data:"))
                {
                    dataTag = ",Data:";
                }
                if (omitTypeTag)
                {
                    typeTag = "";
                }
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

    private static boolean datalogicEnabled;
    private static boolean datalogicScannerAvailable;
    public static boolean getDatalogicScannerAvailable() { return datalogicScannerAvailable; }

    private static boolean beepPending2;

    private static ScanManager fendelinScanManager;
    public static void setFendelinScanManager2(ScanManager scanManager2)
    {
        fendelinScanManager = null;
        if (isUnitechLocked())
        {
            fendelinScanManager = scanManager2;
        }
    }

    private static boolean isUrovo;
    private static boolean eltaLiaScanNoticeShown;
    public static boolean getEltaLiaScanNoticeShown() { return eltaLiaScanNoticeShown; }
    private static boolean barcodeReaderPresent;
    private static boolean unitechLocked;
    private static boolean isWelviro;
    public static boolean getWelviroEnabled() { return barcodeReaderPresent; }
    public static boolean getManualTrigger() { return isWelviro; }

    private static boolean isZebra;
    private static boolean isDatalogic;
    private static boolean isIntermec;
    private static boolean isBluebird;
    private static boolean isPointMobile;
    private static boolean isM3Mobile;
    private static boolean isSonim;
    private static boolean isPanasonic;
    private static boolean isKyocera;
    private static boolean isSamsung;
    private static boolean isNewland;
    private static boolean isChainway;
    private static boolean isSunmi;
    private static boolean isIData;
    private static boolean isAml;
    private static boolean isGt500;
    private static boolean isCt50;
    private static boolean isC7x;
    private static boolean isCk62;
    private static boolean isCk67;

    public static int scannerType;

    private static BarcodeManager welviroManager;

    public static BarcodeManager getWelviroManager(Context context)
    {
        try
        {
            if (welviroManager != null)
                return welviroManager;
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

    public static String defaultKey = "000000";

    public static String defaultPin = "000000";

    public static String deviceName = "SLANDROID";

    public static boolean setCk62KeyboardType(String keyboardType)
    {
        ck62Mode = 0;

        try
        {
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

    private static boolean intentEnabled;
    public static boolean getIntentEnabled() { return intentEnabled; }

    // Intermec
    private static boolean intermecMode;
    public static boolean getAutoTrigger() { return intermecMode; }

    // GT-500
    private static BarCodeManager barCodeManager;
    public static void setGt500Manager(BarCodeManager manager)
    {
        barCodeManager = manager;
    }

    public static void setAmgt500AimIdMode(BarCodeManager barCodeManager2)
    {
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
                                selected = false;
                            }
                            else
                            {
                                // The first external scanner is used while no reader is set.
                                try
                                {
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
        honeywellReader = reader;
        try
        {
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
                    honeywellReader.setProperties(properties);
                }
                else
                {
                    FileLogger.getInstance().write("[i] SmartTE is using the active Honeywell Scanner Profile for scanner configuration.");
                    usingPrivateScannerIni = false;
                }
            }
            intentControlMode = honeywellReader.getStringProperty("TRIG_CONTROL_MODE");
        }
        catch (Exception e)
        {
            FileLogger.getInstance().write("[e] TalteLor Exception in TalteLor.setHoneywellBarcodeReader(): " + e);
        }
    }

    private static boolean hapticFlag;
    public static boolean getHapticFlag() { return hapticFlag; }
    private static boolean contextFlag;
    public static boolean getContextFlag() { return contextFlag; }
    private static boolean defaultTriggerOn;
    public static boolean getStarted() {
        return defaultTriggerOn;
    }
    // End of Honeywell

    // Datalogic
    public static boolean getKeyboardWedgeDatalogic()
    {
        return datalogicEnabled;
    }

    private static AbstractReader keyboardManager;

    public static void setScanListener2(AbstractReader scanListener2)
    {
        keyboardManager = scanListener2;
    }
    // End of Datalogic

    public static void loadIniFiles()
    {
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
            if (isAutoRotate() && ClientConfiguration.getInstance().getScanEngine() == 1)
            {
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
            if (isAutoRotate() && ClientConfiguration.getInstance().getScanEngine() == 1)
            {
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
                if (isAutoRotate() && ClientConfiguration.getInstance().getScanEngine() == 1)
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
            if (isAutoRotate() && ClientConfiguration.getInstance().getScanEngine() == 1)
            {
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

    private static boolean beepPending;
    private static HashMap beepPool;
    private static SoundPool soundPool;
    private static AudioManager audioManager;

    private static float scanVolume = 1;
    public static float getScanVolume() { return scanVolume; }

    private static float beepVolume = (float) 1.4;
    public static float getBeepVolume() { return beepVolume; }

    private static TextToSpeech textToSpeech;

    public void setupBeepPool()
    {
        soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 100);
        beepPool = new HashMap();

        try
        {
            int duration = SoundDurationHelper.getInstance().getResSoundDuration(appContext, R.raw.scanbeep);
            beepPool.put(0, new BeepSound(soundPool.load(this, R.raw.scanbeep, 1), duration));
        }
        catch (IOException e) {
            FileLogger.getInstance().write("[e] TalteLor Exception in TalteLor.setupBeepPool() while loading R.raw.scanbeep: " + e);
        }
        try
        {
            int duration = SoundDurationHelper.getInstance().getResSoundDuration(appContext, R.raw.shortbeep);
            beepPool.put(1, new BeepSound(soundPool.load(this, R.raw.shortbeep, 1), duration));
        }
        catch (IOException e) {
            FileLogger.getInstance().write("[e] TalteLor Exception in TalteLor.setupBeepPool() while loading R.raw.shortbeep: " + e);
        }
        try
        {
            int duration = SoundDurationHelper.getInstance().getResSoundDuration(appContext, R.raw.longbeep);
            beepPool.put(2, new BeepSound(soundPool.load(this, R.raw.longbeep, 1), duration));
        }
        catch (IOException e) {
            FileLogger.getInstance().write("[e] TalteLor Exception in TalteLor.setupBeepPool() while loading R.raw.longbeep: " + e);
        }
        try
        {
            // The double beep is played twice, so its duration is doubled.
            int duration = SoundDurationHelper.getInstance().getResSoundDuration(appContext, R.raw.doublebeep) * 2;
            beepPool.put(3, new BeepSound(soundPool.load(this, R.raw.doublebeep, 1), duration));
        }
        catch (IOException e) {
            FileLogger.getInstance().write("[e] TalteLor Exception in TalteLor.setupBeepPool() while loading R.raw.doublebeep: " + e);
        }
        try
        {
            int duration = SoundDurationHelper.getInstance().getResSoundDuration(appContext, R.raw.scanbeep);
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

        initVersion();

        activityList = new Vector();

        appContext = getApplicationContext();
        setupBeepPool();
    }

    @Override
    public void onLoadComplete(SoundPool soundPool2, int soundId, int status)
    {
        try
        {
            if (beepPending)
            {
                int loop = (soundId == ((BeepSound) beepPool.get(3)).getSoundId()) ? 1 : 0;

                if (soundPool2.play(soundId, audioManager.getStreamVolume(AudioManager.STREAM_MUSIC), audioManager.getStreamVolume(AudioManager.STREAM_MUSIC), 99, loop, 1) == 0)
                {
                    FileLogger.getInstance().debug("[e] TalteLor.onLoadComplete(): The call to play() returned 0.");
                }
                beepPending = false;
            }
        }
        catch (Exception e)
        {
            FileLogger.getInstance().write("[e] TalteLor Exception in TalteLor.onLoadComplete(): " + e);
        }
    }

    @Override
    public void onTerminate()
    {
        super.onTerminate();
        if (textToSpeech != null)
        {
            textToSpeech.shutdown();
        }

        stopStatistics();

        if (TalteLor.isAutoScan() && ClientConfiguration.getInstance().getButtonBorderWidthFallback() > 0)
        {
            IqAgentApi.getInstance().unbind(TalteLor.getAppContext());
        }
    }
}
