package com.taltelor.client;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.device.DeviceManager;
import android.media.SoundPool;
import android.os.Build;

import com.datalogic.device.info.KeyboardType;
import com.datalogic.device.info.SYSTEM;

import app.settings.FileLogger;
import app.settings.StringUtils;
import device.sdk.Information;
import java.lang.reflect.Method;
import java.util.Locale;

import app.profiles.BarcodeReader2;

/**
 * Application class that also listens for SoundPool load completion; the device state below is
 * static, so every reader sees the values from the most recent setupClientDeviceType run.
 */
public class TalteLor extends Application implements SoundPool.OnLoadCompleteListener {

    /**
     * Reported device name; setupClientDeviceType overwrites it, and when no branch matches it
     * keeps whatever value it held before the call.
     */
    public static String deviceName = "SLANDROID";
    /**
     * Stays 0 unless a model branch sets it; setupClientDeviceType never resets it, so a value
     * from an earlier call survives.
     */
    public static int hapticCount = 0;
    /**
     * Reset to 0 and set to 1 only by some model branches.
     */
    public static int keyboardClass = 0;
    /**
     * Reset to 5 at the start of each detection, then lowered to 2 or 3 for some models.
     */
    public static int defaultVolume = 5;
    public static String defaultPin = "000000";
    private static final char SL_ECHO_CHAR_ZEBRA = 'Z';
    private static final char SL_ECHO_CHAR_HONEYWELL = 'H';
    private static final char SL_HEX_CHAR_ZEBRA = 't';
    private static final char SL_HEX_CHAR_HONEYWELL = 'h';
    private static final char SL_HEX_CHAR_HONEYWELL_UPPERCASE = 'H';
    /**
     * Set only for Zebra and Honeywell-family devices; it stays a space elsewhere.
     */
    private static char delimiter = ' ';
    /**
     * Each brand writes its own lowercase or uppercase marker here; it stays a space when no
     * branch sets it.
     */
    private static char hexMarker = ' ';
    /**
     * Only the value 'A' enables the AveryDennison branch; any other value marks the build
     * unsupported on those devices.
     */
    private static char averyBuildMarker = 'S';
    /**
     * Cleared by the FM10Q branch and by AveryDennison devices when averyBuildMarker is not 'A';
     * nothing shown sets it back to true.
     */
    private static boolean isSupportedBuild = true;
    private static Context appContext = null;
    private static Activity currentActivity = null;
    private static BarcodeReader2 barcodeReader;
    private static boolean deviceFlag = false;
    private static int eda61Mode = 0;
    private static int ck62Mode = 0;
    private static int ck65Mode = 0;
    private static int ck67Mode = 0;

    // Zebra / Motorola
    private static boolean isMotorolaOrZebra = false;
    private static boolean isZebraTechnologies = false;
    private static boolean isEt1 = false;
    private static boolean isWt6000 = false;
    private static boolean isWt6300 = false;
    private static boolean isWt6400 = false;
    private static boolean isWs50 = false;
    private static boolean isTc20 = false;
    private static boolean isEt5x = false;
    private static boolean isEc30 = false;
    private static boolean isMc33 = false;
    private static boolean isMc34 = false;
    private static boolean isTc57 = false;
    private static boolean isVc80 = false;
    private static boolean isVc8300 = false;
    private static boolean isMc93 = false;
    private static boolean isMc94 = false;
    private static boolean isL10 = false;
    private static boolean isMc2200 = false;
    private static boolean isMc2700 = false;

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
    private static boolean isJanXt1 = false;
    private static boolean isPointMobilePlatform = false;
    private static boolean isXt100 = false;
    private static boolean isXt200 = false;
    private static boolean isXm75 = false;
    private static boolean isXg200 = false;
    private static boolean isXg4 = false;

    // EltaLia
    private static boolean isEltaLia = false;
    private static boolean isRk25 = false;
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
    private static boolean isRt1001 = false;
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
    private static boolean isCasio = false;
    private static boolean isDtx400 = false;
    private static boolean isDltV7x = false;
    private static boolean isBluebird = false;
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
    private static boolean isUrovo = false;
    private static boolean isUrovoU2 = false;
    private static boolean isDt30 = false;
    private static boolean isDt40 = false;
    private static boolean isDt50 = false;
    private static boolean isRt40 = false;
    private static boolean isP8100 = false;

    private static boolean isLexicon = false;
    private static boolean isLe45 = false;
    private static boolean isElo = false;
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
        // Any exception thrown during detection is logged and swallowed, so fields set before the
        // failure keep their values and the rest keep earlier ones.
        try {
            // Only these two defaults are reset; device flags, hapticCount, delimiter and
            // hexMarker are not, so a second call can combine results from two detections.
            keyboardClass = 0;
            defaultVolume = 5;
            String manufacturer = Build.MANUFACTURER;
            // Zebra is checked on MANUFACTURER, while most other brands below are checked on BRAND
            // (manufacturer2), and a few on both.
            if (manufacturer.equals("Motorola Solutions") || manufacturer.equals("Zebra Technologies")) {
                isMotorolaOrZebra = true;
                // The Zebra-wide delimiter and hex marker apply only to "Zebra Technologies";
                // "Motorola Solutions" devices get a hex marker only through a per-model branch.
                boolean isZebra = manufacturer.equals("Zebra Technologies");
                isZebraTechnologies = isZebra;
                if (isZebra) {
                    delimiter = SL_ECHO_CHAR_ZEBRA;
                    hexMarker = SL_HEX_CHAR_ZEBRA;
                }
                String buildModel = Build.MODEL;
                // ET1 is checked first, by its first three letters, and skips every other Zebra
                // model test.
                if (!StringUtils.leftSubstring(buildModel, 3).equals("ET1")) {
                    // Tests run top to bottom and compare prefixes, so a longer model code must
                    // come before any shorter code it starts with; for example "VC8300" is listed
                    // after "VC80" and is therefore reached only when the model does not start
                    // with "VC80".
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
                        // The returned keyboard code picks the name suffix; an unlisted code keeps
                        // "MC33A" and is logged at write level rather than debug.
                        String sysKey = getSystemPropertyKey(4);
                        FileLogger.getInstance().debug("[i] Zebra MC33 Keyboard Type " + sysKey);
                        if (sysKey.equals("5")) {
                            deviceName = "MC33A_AN";
                        } else if (sysKey.equals("6")) {
                            deviceName = "MC33A_FN";
                        } else if (sysKey.equals("7")) {
                            deviceName = "MC33A_NU";
                            // Only the "7" keyboard variant sets a haptic count.
                            hapticCount = 1;
                        } else {
                            FileLogger.getInstance().write("[d] Zebra MC33 device is reporting an unknown keyboard type: " + sysKey);
                        }
                    } else if (StringUtils.leftSubstring(buildModel, 4).equals("MC34")) {
                        deviceName = "MC34_A";
                        isMc34 = true;
                        hexMarker = SL_HEX_CHAR_ZEBRA;
                        // Codes 35 to 37 map to the three names below; anything else keeps
                        // "MC34_A".
                        String sysKey2 = getSystemPropertyKey(12);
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
                        // MC93 and MC94 share the same code-to-suffix table but read different
                        // property keys (3 and 11); keep the two tables matched when adding a
                        // code.
                        String sysKey3 = getSystemPropertyKey(3);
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
                        String sysKey4 = getSystemPropertyKey(11);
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
                        // Only code "24" is recognised for MC2200 and MC2700; other codes keep the
                        // base name and are logged.
                        String sysKey5 = getSystemPropertyKey(6);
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
                        String sysKey6 = getSystemPropertyKey(7);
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
                String manufacturer2 = Build.BRAND;
                // Honeywell is matched on BRAND, exactly and case-sensitively.
                boolean isHoneywell2 = manufacturer2.equals("Honeywell");
                if (isHoneywell2) {
                    isHoneywellDevice = true;
                    isHoneywellOrIntermec = true;
                    // Generic name that remains when no Honeywell model test below matches; in
                    // that case delimiter and hexMarker are not set.
                    deviceName = "HNY_DROID";
                    String buildModel2 = Build.MODEL;
                    if (buildModel2.equals("Dolphin 70e Black")) {
                        // This model keeps isHoneywellOrIntermec but clears isHoneywellDevice.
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
                        // The keyboard type is applied from the system property only below API
                        // level 28.
                        if (Build.VERSION.SDK_INT < 28) {
                            String sysKey7 = getSystemPropertyKey(2);
                            applyKeyboardType(sysKey7);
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
                        // If the reflective lookup fails, HW falls back to "CN80", which takes the
                        // uppercase-marker path below.
                        try {
                            Class<?> systemProperties = Class.forName("android.os.SystemProperties");
                            Method get = systemProperties.getMethod("get", new Class[]{String.class, String.class});
                            HW = (String) get.invoke(null, new Object[]{"ro.boot.model", "CN80"});
                        } catch (Exception e) {
                            FileLogger.getInstance().write("[e] Exception receiving CN80 model type: " + e);
                            HW = "CN80";
                        }
                        deviceName = "CN80A";
                        // A CN80G reports an uppercase hex marker only up to API 28; above that,
                        // and for any other variant, hexMarker keeps its earlier value.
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
                        // Codes of 17 characters or fewer get a trailing "K" so they can match the
                        // 18-character list below; for example a 17-character "EDA60K-0-N223ENER"
                        // becomes "EDA60K-0-N223ENERK".
                        String sysKey8 = getSystemPropertyKey(1);
                        if (sysKey8.length() <= 17) {
                            sysKey8 = sysKey8 + "K";
                        }
                        // Only these exact codes switch to the uppercase marker; every other
                        // EDA60K keeps the lowercase one set above.
                        if (sysKey8.equals("EDA60K-0-N223ENERK") || sysKey8.equals("EDA60K-0-N223ENEEK") || sysKey8.equals("EDA60K-0-N223ENEAK") || sysKey8.equals("EDA60K-0-N223ENEIK") || sysKey8.equals("EDA60K-0-N223ENEUK") || sysKey8.equals("EDA60K-0-N223ENEOK") || sysKey8.equals("EDA60K-0-N223ENEBK") || sysKey8.equals("EDA60K-0-N223ENELK") || sysKey8.equals("EDA60K-0-N323ENERK") || sysKey8.equals("EDA60K-0-N323ENEEK") || sysKey8.equals("EDA60K-0-N323ENEAK") || sysKey8.equals("EDA60K-0-N323ENEIK") || sysKey8.equals("EDA60K-0-N323ENEUK") || sysKey8.equals("EDA60K-0-N323ENEOK") || sysKey8.equals("EDA60K-0-N323ENEBK") || sysKey8.equals("EDA60K-0-N323ENELK")) {
                            hexMarker = SL_HEX_CHAR_HONEYWELL_UPPERCASE;
                        }
                    } else if (StringUtils.leftSubstring(buildModel2, 5).equals("EDA61")) {
                        deviceName = "EDA61K_XX";
                        eda61Mode = 1;
                        // "N/A" from key 5, in any letter case, triggers a retry with key 9.
                        String sysKey9 = getSystemPropertyKey(5);
                        if (sysKey9.equalsIgnoreCase("N/A")) {
                            sysKey9 = getSystemPropertyKey(9);
                        }
                        // The ninth and fifteenth characters of the configuration code select the keyboard and the character set
                        if (sysKey9.length() >= 9) {
                            // Character index 8 chooses the name: 'N' gives "_34", and 'A' gives
                            // "_46" and sets mode 2.
                            char scanType = sysKey9.charAt(8);
                            if (scanType == 'N') {
                                deviceName = "EDA61K_34";
                            } else if (scanType == 'A') {
                                eda61Mode = 2;
                                deviceName = "EDA61K_46";
                            }
                        }
                        if (sysKey9.length() >= 15) {
                            // Character index 14 decides the markers: 'G' gives the lowercase
                            // marker, 'E' and 'D' the uppercase one, and any other value leaves
                            // delimiter and hexMarker unset for this model.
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
                        // Only the "CX75 NC0" model gets the numeric suffix; every other CN75 or
                        // CN75E model keeps "_AN".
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
                    // Intermec is matched on BRAND; models that start with neither prefix keep
                    // "ITC_DROID" and get no delimiter.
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
                        // Datalogic models read the keyboard type from the Datalogic SDK's
                        // SYSTEM.KEYBOARD_TYPE; an unlisted type keeps the base model name.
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
                    // XT1 is tested separately; it sets isJanXt1 and not the Point Mobile platform
                    // flag.
                    if (!buildModel6.equals("XT1")) {
                        // All these models set the platform flag and first take the "JANXT2_AND"
                        // name, which the later tests can replace.
                        if (buildModel6.equals("XT2") || buildModel6.equals("XT100") || buildModel6.equals("XM75") || buildModel6.equals("XG200") || buildModel6.equals("XT200") || buildModel6.equals("XG4")) {
                            isPointMobilePlatform = true;
                            deviceName = "JANXT2_AND";
                            if (buildModel6.equals("XT100")) {
                                deviceName = "JANXT100_A";
                                isXt100 = true;
                            }
                            // This starts a new if-chain, separate from the XT100 test above, so
                            // XT100 keeps its own name because none of the following tests match
                            // it.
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
                                // The name of module 0 decides the keyboard variant; only a
                                // "NUMERIC" prefix changes the name.
                                String modString = Information.getInstance().getModuleName(0);
                                if (StringUtils.leftSubstring(modString, 7).equals("NUMERIC")) {
                                    deviceName = "JANXG200_N";
                                    hapticCount = 2;
                                }
                            } else if (buildModel6.equals("XG4")) {
                                isXg4 = true;
                                deviceName = "JANXG4_AND";
                                String modString2 = Information.getInstance().getModuleName(0);
                                // "NUMERIC" is tested first, but a "FUNCNUMERIC" or "ALPHANUMERIC"
                                // name does not start with it, so those names reach their own
                                // tests.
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
                            String sysKey10 = getSystemPropertyKey(10);
                            // The digit at index 5 of the property selects the variant; an
                            // unlisted digit, including 7, keeps "CPHRK95A". This code needs at
                            // least six characters.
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
                            // Keypad code "0" also sets a haptic count; code "1" changes only the
                            // name.
                            String keypadCode = getSystemPropertyKey(8);
                            if (keypadCode.equals("0")) {
                                deviceName = "HT730A_38";
                                hapticCount = 3;
                            } else if (keypadCode.equals("1")) {
                                deviceName = "HT730A_29";
                            }
                        } else if (buildModel8.equals("PA692")) {
                            deviceName = "PA692_AND";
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
                        // The HH25 variant is read from the BRAND string itself, and a BRAND that
                        // also contains "HH24" stays generic.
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
                        // FM10Q is identified but marked as an unsupported build.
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
                                // Stays "N/A" when the reflective read fails; only "7801" selects
                                // the numeric variant.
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
                            // This is tested separately from the M7800 test, so an M7800 keeps the
                            // name set above.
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
                            // This second test is separate from the first; the two prefixes cannot
                            // both match, so at most one of them applies.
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
                            // "U2" is tested on a two-character prefix, so any model starting with
                            // "U2" matches here first.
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
                                // The pin-count suffix depends on whether this device setting
                                // reads back empty: empty gives "_38", anything else "_29".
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
                            // These defaults are set before the build check, so they apply even
                            // when the build is rejected.
                            keyboardClass = 0;
                            defaultVolume = 2;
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
                            // Unmatched vendors fall through to here; the device name becomes
                            // "MX_1000A" only when isButtonActionSupported returns true, and
                            // otherwise it keeps its previous value.
                            countMatchingPackages("com.solvilio.mxconnect", false, false);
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
                    // Reached when MANUFACTURER is the two-character string "" in double quotes
                    // and MODEL is "XT1"; this is handled as a Janam XT1.
                    isJanam = true;
                    isJanXt1 = true;
                    deviceName = "JANXT1_AND";
                }
            }
        } catch (Exception e3) {
            FileLogger.getInstance().write("[e] TalteLor Exception in TalteLor.setupClientDeviceType(): " + e3);
        }
    }
}
