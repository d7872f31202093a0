/*
 * Exposes device identity, hardware, battery, power and radio details to binder callers by
 * combining several sources: system properties, Build fields, settings, a battery broadcast,
 * debugfs and /proc files, and other system services reached over binder. Service proxies are
 * looked up lazily on first use and cached in fields. Version and identity data come from a hidden
 * service's MDB reads, with raw image-version bytes turned into text by convertVersionFormat. The
 * constructor registers a battery receiver whose callbacks keep mBatteryStatus current for
 * getMainBatteryStatus. Calls that change system state check the caller's permission first and
 * then act under this service's own binder identity.
 */
package device.service;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Binder;
import android.os.Build;
import android.os.IPowerManager;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.os.SystemClock;
import android.os.SystemProperties;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.format.Formatter;
import android.util.Log;
import android.view.IWindowManager;

import device.hidden.HiddenService;
import device.hidden.IHiddenService;
import device.power.IDevicePowerManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DeviceService extends IDeviceService.Stub {
	public static final String TAG = DeviceService.class.getSimpleName();
    
	/**
	 * The debugfs roots end with a slash and the driver paths start with one, so getCompletedPath
	 * can join root + subdirectory + driver path with plain concatenation.
	 */
	private static final String BTDebugfsPath = "/sys/kernel/debug/bluetooth/";
	private static final String WifiDebugfsPath = "/sys/kernel/debug/ieee80211/";
	private static final String BTDriverVersionPath = "/btwilink_version/driver_ver";
	private static final String WifiDriverStatePath = "/wl12xx/driver_state";
    /**
     * Brightness written by toggleBrightness when the stored previous brightness equals this
     * value.
     */
    private static final int MINIMUM_BACKLIGHT = 0;
	
    private final Context mContext;
    
    /**
     * Holds the text from getBatteryStatus for the most recent battery broadcast, and keeps this
     * initial text until the first broadcast arrives.
     */
    String mBatteryStatus = "Unkown";
    
    IDevicePowerManager mDevicePowerManager;
    IPowerManager mPowerManager;
    IWindowManager mWindowManager;
    IHiddenService mHiddenService;
    
  
    private TelephonyManager mTelephonyManager;
    private WifiInfo mWifiInfo;
    private WifiManager mWifiManager;
    
    /**
     * Resolves the proxy on first use and caches it. If the service is not registered yet, the
     * field stays null, so the lookup is tried again on the next call.
     */
    private IDevicePowerManager getDevicePowerManager() {
        if (mDevicePowerManager == null) {
            mDevicePowerManager = IDevicePowerManager.Stub.asInterface(ServiceManager.getService(
                    "DevicePowerManager"));
        }
        return mDevicePowerManager;
    }
    
    private IPowerManager getPowerManager() {
        if (mPowerManager == null) {
            mPowerManager = IPowerManager.Stub.asInterface(ServiceManager.getService(Context.POWER_SERVICE));
        }
        return mPowerManager;
    }

    private IWindowManager getWindowManager() {
        if (mWindowManager == null) {
            mWindowManager = IWindowManager.Stub.asInterface(ServiceManager.getService(Context.WINDOW_SERVICE));
        }
        return mWindowManager;
    }

    /**
     * Same lazy lookup as getDevicePowerManager, keyed by HiddenService.TAG. Every MDB read and
     * write in this class goes through this proxy.
     */
    private IHiddenService getHiddenService() {
        if (mHiddenService == null) {
            mHiddenService = IHiddenService.Stub.asInterface(
                ServiceManager.getService(HiddenService.TAG));
        }
            return mHiddenService;
    }

    private TelephonyManager getTelephonyManager() {
        if (mTelephonyManager == null) {
            mTelephonyManager = (TelephonyManager)mContext.getSystemService(Context.TELEPHONY_SERVICE);
        }
        return mTelephonyManager;
    }

    private WifiManager getWifiManager() {                              
        if (mWifiManager == null) {                                          
            mWifiManager = (WifiManager)mContext.getSystemService(Context.WIFI_SERVICE);                                    
        }                               
        return mWifiManager;                         
    }     

	/**
	 * Unlike the other getters, this asks WifiManager for fresh connection info on every call, so
	 * the IP and MAC getters reflect the current connection rather than a cached snapshot.
	 */
	private WifiInfo getWifiInfo() {
		mWifiInfo = getWifiManager().getConnectionInfo();
		return mWifiInfo;
	}

	/**
	 * Turns the status and plug extras of a battery-changed intent into display text. A missing
	 * status extra counts as unknown. Only charging adds a plug suffix: AC gives " (AC)", and any
	 * other positive plug value gives " (USB)", so a charging intent with plug value 1 yields
	 * "Charging (AC)" when that equals BATTERY_PLUGGED_AC.
	 */
	static String getBatteryStatus(Intent intent) {
        String batteryStatus = "Unkown";
        int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS,
                BatteryManager.BATTERY_STATUS_UNKNOWN);

        switch (status) {
        case BatteryManager.BATTERY_STATUS_UNKNOWN:
            batteryStatus = "Unkown";
            break;
        case BatteryManager.BATTERY_STATUS_CHARGING:
            batteryStatus = "Charging";
            int plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
            if (plugged > 0) {
                batteryStatus += plugged == BatteryManager.BATTERY_PLUGGED_AC ? " (AC)" : " (USB)";
            }
            break;
        case BatteryManager.BATTERY_STATUS_DISCHARGING:
            batteryStatus = "Discharging";
            break;
        case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
            batteryStatus = "Not charging";
            break;
        case BatteryManager.BATTERY_STATUS_FULL:
            batteryStatus = "Full";
            break;
        default:
            batteryStatus = "Unkown";
        }
        return batteryStatus;
    }
    
    /**
     * Returns the name of the first subdirectory that listFiles reports, or null when the path is
     * missing, is not a directory, or has no subdirectory. listFiles gives no ordering guarantee,
     * so with several subdirectories the choice depends on the file system.
     */
    private String getDirName(String sDir){
    	String file = null;
    	File f = new File(sDir);
        if (f.exists() && f.isDirectory()){
        File[] files = f.listFiles();
        	for (int i = 0; i < files.length;i++){
        		if(files[i].isDirectory()){
                    file = files[i].getName();
                    break;
        		}
        	}
        }
        return file;
    } 
    
    /**
     * Builds a path such as root + "dirA" + driver path, where dirA is whatever getDirName picks.
     * A null return tells getDebugfsVersionInfo to give up without opening anything.
     */
    private String getCompletedPath(String DebugPath, String DriverPath){
        String n = getDirName(DebugPath);
        return n == null ? null : DebugPath + n + DriverPath;
    }
	
	/**
	 * Opens the debugfs file and hands the reader to getVer. Any exception raised while scanning
	 * returns null after its stack trace is printed, and a failure to open or close the file also
	 * returns null. The reader is closed in the inner finally on both the success and the
	 * scan-failure paths.
	 */
	private String getDebugfsVersionInfo(String Type, String n){
        if( n == null)return null;
        String VerInfo= new String();
        FileReader fd = null;
        /*try to read specified version info from debugfs*/
        try{
            fd = new FileReader(n);
            BufferedReader br = new BufferedReader(fd, 256);
            try{
                VerInfo = getVer(br, Type);
            }catch(Exception e){
                e.printStackTrace();
                return null;
            }finally{
              br.close();
            }
        }catch(IOException e){
            return null;
        }
        return VerInfo;
    }

    /**
     * Reads line by line until a line contains Type and returns the text two characters past the
     * first '=', which skips "= ". For example, "chip.fw_ver_str = R1" has '=' at index 16, so the
     * substring starts at 18 and yields "R1". An IOException ends the scan with null.
     */
    private String getVer(BufferedReader br, String Type){
        String s = null;
        try{
  		    do{
            	s = br.readLine();
            	if(s.contains(Type)){
                	int icount = s.indexOf('=')+2;
                    return s.substring(icount);
            	}
  		    } while (s != null);
        }catch(IOException e){};
        return null;
	}

	/**
	 * Builds "VV.VV [OO ](Mon DD YYYY)" from a raw version record. Bytes 0-3 are the version
	 * characters, bytes 4-5 are optional text used only when byte 4 is non-zero, bytes 6-7 hold
	 * the year in little-endian order, byte 8 is the month and byte 10 is the day. The longest
	 * output is 22 characters plus a zero byte, which fits in the 24-byte buffer.
	 */
	static String convertVersionFormat(byte[] bytes) {
        int day = 0;
        int month = 0;
        int year = 0;
        // Index 0 is blank so that month numbers 1-12 index the array directly.
        String monthStr[] = {
                "",
                "Jan",
                "Feb",
                "Mar",
                "Apr",
                "May",
                "Jun",
                "Jul",
                "Aug",
                "Sep",
                "Oct",
                "Nov",
                "Dec"
        };
        int index = 0;
        byte[] temp = new byte[24];
        String result = null;

        /* Version */
        temp[index++] = bytes[0];
        temp[index++] = bytes[1];
        temp[index++] = '.';
        temp[index++] = bytes[2];
        temp[index++] = bytes[3];
        temp[index++] = ' ';

        /* Opt Info */
        if (bytes[4] != 0) {
            temp[index++] = bytes[4];
            temp[index++] = bytes[5];
            temp[index++] = ' ';
        }

        /* Date (month(3 character) day(2 digit) year(4 digit)) */
        temp[index++] = '(';

        /* year(4 digit) */
        year = (bytes[6] & 0xFF) + ((bytes[7] & 0xFF) << 8);
        byte[] year4 = String.format("%04d", year).getBytes();

        /* day(2 digit) */
        day = (int)bytes[10];
        byte[] day2 = String.format("%02d", day).getBytes();

        /* month (3 character) */
        month = (int)bytes[8];
        byte[] month3 = null;
        // Month 3 gives "Mar". Any value outside 1-12, including one read as negative, gives
        // "XXX".
        if (1 <= month && month <= 12) {
            month3 = monthStr[month].getBytes();
        } else {
            month3 = "XXX".getBytes();
        }

        temp[index++] = month3[0];
        temp[index++] = month3[1];
        temp[index++] = month3[2];

        temp[index++] = ' ';
        temp[index++] = day2[0];
        temp[index++] = day2[1];

        temp[index++] = ' ';
        temp[index++] = year4[0];
        temp[index++] = year4[1];
        temp[index++] = year4[2];
        temp[index++] = year4[3];

        temp[index++] = ')';
        temp[index++] = 0;

        // The whole 24-byte buffer is decoded, so the bytes after the written zero, which are also
        // zero, are part of the string.
        result = new String(temp);
        return result;
    }
    
    public boolean getAdbEnabled() {
        return Settings.Global.getInt(mContext.getContentResolver(),
            Settings.Global.ADB_ENABLED, 0) != 0;
    }

    /**
     * The permission is checked against the caller first. The identity is then cleared so the
     * settings write runs as this process.
     */
    public void setAdbEnabled(boolean enabled) {
        mContext.enforceCallingOrSelfPermission(
                android.Manifest.permission.WRITE_SECURE_SETTINGS, null);
        final ContentResolver cr = mContext.getContentResolver();
        final long token = Binder.clearCallingIdentity();
        Settings.Global.putInt(cr, Settings.Global.ADB_ENABLED, enabled ? 1 : 0);
        Binder.restoreCallingIdentity(token);
    }

    public String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public String getProcessorInfo() {
        // Maps four specific cpuid property values to fixed descriptions. Any other value,
        // including the "Unknown" default, returns "Unknown".
        String s = SystemProperties.get("ro.boot.cpuid", "Unknown");

        if(s.equals("1e00"))
            return "AM3715 1GHz";
        else if(s.equals("1c00"))
            return "AM3715 800MHz";
        else if(s.equals("5e00"))
            return "AM3703 1GHz";
        else if(s.equals("5c00"))
            return "AM3703 800MHz";
        else
            return "Unknown";
    }

    /**
     * Returns the status cached by mBatteryInfoReceiver rather than querying the battery.
     */
    public String getMainBatteryStatus() {
        return mBatteryStatus;
    }

    /**
     * This and the other DevicePowerManager wrappers return null when the binder call fails.
     */
    public String getBackupBatteryStatus() {
        try {
            return getDevicePowerManager().getBackupBatteryStatus();
        } catch (RemoteException e) {
            return null;
        }
    }

    public String getBatterySerialNumber() {
        try {
            return getDevicePowerManager().getBatterySerialNo();
        } catch (RemoteException e) {
            return null;
        }
    }

    /**
     * The power manager call runs under this process's identity after the caller's REBOOT
     * permission has been checked. Holding the monitor serializes it with lockNow and
     * toggleBrightness.
     */
    public void reboot(boolean confirm, String reason, boolean wait) {
        mContext.enforceCallingOrSelfPermission(android.Manifest.permission.REBOOT, null);
        synchronized (this) {
            final long token = Binder.clearCallingIdentity();
            try {
                getPowerManager().reboot(confirm, reason, wait);
            } catch (RemoteException e) {
                Log.e(TAG, "Couldn't reboot " + e);
            } finally {
                Binder.restoreCallingIdentity(token);
            }
        }
    }

    /**
     * With turnoffScreen set, the screen is put to sleep first and the keyguard lock follows. The
     * window manager is looked up anew here rather than through getWindowManager, and the lock is
     * skipped if that lookup finds nothing. A failure in either step is logged and the identity is
     * restored in finally.
     */
    public void lockNow(boolean turnoffScreen) {
        mContext.enforceCallingOrSelfPermission(android.Manifest.permission.DEVICE_POWER, null);
        synchronized (this) {
            final long token = Binder.clearCallingIdentity();
            try {
                if (turnoffScreen) {
                    getPowerManager().goToSleep(SystemClock.uptimeMillis(), 1);
                }
                IWindowManager wm = IWindowManager.Stub.asInterface(ServiceManager.getService(Context.WINDOW_SERVICE));
                if (wm != null) {
                    wm.lockNow(null);
                }
            } catch (RemoteException e) {
                Log.e(TAG, "Couldn't lockNow " + e);
            } finally {
                Binder.restoreCallingIdentity(token);
            }
        }
    }

    /**
     * Field initializers run before this body, so mBatteryInfoReceiver already exists when it is
     * registered. ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver gets the current
     * state as soon as it is registered and mBatteryStatus soon leaves its initial value.
     */
    public DeviceService(Context context) {
        mContext = context;
        mContext.registerReceiver(mBatteryInfoReceiver,
                new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    private BroadcastReceiver mBatteryInfoReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
                mBatteryStatus = getBatteryStatus(intent);
            }
        }
    };

    public String getDeviceName() {
        return SystemProperties.get("ro.boot.device","Unknown");
    }

    public String getModelName() {
        return Build.MODEL;
    }

    /**
     * Returns the same Build.MODEL value as getModelName.
     */
    public String getModelNumber() {
        return Build.MODEL;
    }

    /**
     * Reads only the first line of /proc/version and returns capture group 1 of the pattern, the
     * release token that follows "Linux version". "Unavailable" means the line did not match, and
     * "Unknown" means the file could not be read.
     */
    public String getKernelVersion() {
        String procVersionStr;

        try {
            BufferedReader reader = new BufferedReader(new FileReader("/proc/version"), 256);
            try {
                procVersionStr = reader.readLine();
            } finally {
                reader.close();
            }

            final String PROC_VERSION_REGEX =
                "\\w+\\s+" + /* ignore: Linux */
                "\\w+\\s+" + /* ignore: version */
                "([^\\s]+)\\s+" + /* group 1: 2.6.22-omap1 */
                "\\(([^\\s@]+(?:@[^\\s.]+)?)[^)]*\\)\\s+" + /* group 2: (user@host) */
                "\\((?:[^(]*\\([^)]*\\))?[^)]*\\)\\s+" + /* ignore: (gcc ..) */
                "([^\\s]+)\\s+" + /* group 3: #26 */
                "(?:PREEMPT\\s+)?" + /* ignore: PREEMPT (optional) */
                "(.+)"; /* group 4: date */

            Pattern p = Pattern.compile(PROC_VERSION_REGEX);
            Matcher m = p.matcher(procVersionStr);

            if (!m.matches()) {
                return "Unavailable";
            } else if (m.groupCount() < 4) {
                return "Unavailable";
            } else {
               return (new StringBuilder(m.group(1)).toString());
            }
        } catch (IOException e) {
            return "Unknown";
        }
    
    }

    public String getAndroidVersion() {
        return Build.VERSION.RELEASE;
    }

    public String getBuildNumber() {
        return SystemProperties.get("ro.build.version.incremental", "Unknown");
    }

    /**
     * Each MDB string field is read with a fixed offset and length: here 10 characters, 20 for the
     * part number, 8 for the manufacture date and 64 for the customer data.
     */
    public String getSerialNumber() {
        try {
            return getHiddenService().readStringMDB(0xE6C, 10);
        } catch (RemoteException e) {
            return null;
        }
    }

    public String getPartNumber() {
        try {
            return getHiddenService().readStringMDB(0xE98, 20);
        } catch (RemoteException e) {
            return null;
        }
    }

    public String getManufactureDate() {
        try {
            return getHiddenService().readStringMDB(0xE00, 8);
        } catch (RemoteException e) {
            return null;
        }
    }

    public String getHardwareRevision() {
        return SystemProperties.get("ro.boot.hwrevision","Unknown");
    }

    /**
     * The five image-version getters differ only in the MDB offset. Each reads 32 bytes and
     * formats them with convertVersionFormat.
     */
    public String getXloaderImageVersion() {
        try {
            return convertVersionFormat(getHiddenService().readBytesMDB(0x4, 32));
        } catch (RemoteException e) {
            return null;
        }
    }  

    public String getBootloaderImageVersion() {
        try {
            return convertVersionFormat(
                getHiddenService().readBytesMDB(0x24, 32));
        } catch (RemoteException e) {
            return null;
        }
    }
    
    public String getKernelImageVersion() {
        try {
            return convertVersionFormat(
                getHiddenService().readBytesMDB(0x64, 32));
        } catch (RemoteException e) {
            return null;
        }
    }
    
    public String getAndroidImageVersion() {
        try {
            return convertVersionFormat(
                getHiddenService().readBytesMDB(0x11C, 32));
        } catch (RemoteException e) {
            return null;
        }
    }
    
    public String getRecoveryImageVersion() {
        try {
            return convertVersionFormat(
                getHiddenService().readBytesMDB(0x44, 32));
        } catch (RemoteException e) {
            return null;
        }
    }

    /**
     * Parses the two characters at the offset whose bytes getAndroidImageVersion formats, which
     * are the two characters convertVersionFormat places before the dot, so "04" gives 4. A binder
     * failure returns 0.
     */
    public int getMajorNumber() {
        try {
            return Integer.parseInt(getHiddenService().readStringMDB(0x11C, 2));
        } catch (RemoteException e) {
            return 0;
        }
    }

    public int getTouchType() {
        return 1;
    }

    public String getTouchFirmwareVersion() {
        return "not supported";
    }

    public int getSensorAccelerometerType() {
        return 7;
    }

    public int getSensorPressureType() {
        return 0;
    }

    public int getSensorMagneticFieldType() {
        return 0;
    }

    public int getSensorLightType() {
        return 3;
    }

    public int getSensorProximityType() {
        return 3;
    }

    public int getSensorGyroscopeType() {
        return 0;
    }

    public int getSensorCpuTemperatureType() {
        return 0;
    }

    /**
     * The result depends on both the device property and the numlock property. Only the exact
     * string "true" selects the numlock variant, and any device name not listed returns 0.
     */
    public int getKeyboardType() {
        String deviceName = SystemProperties.get("ro.boot.device","Unknown");
        String numLock = SystemProperties.get("keyboard.base_is_numlock","Unknown");
        
        // Each device has one keyboard type with numlock base and one without
        if ( deviceName.equals("pm60")) {
          if ( numLock.equals("true")) {
            return 41;
          }
          else {
            return 42;
          }
        }
        else if (deviceName.equals("mutant")) {
          if ( numLock.equals("true")) {
            return 43;
          }
          else {
            return 44;
          }
        }
        else if (deviceName.equals("xm5")) {
          if ( numLock.equals("true")) {
            return 49;
          }
          else {
            return 50;
          }
        }
        return 0;
    }

    public int getDisplayType() {
        return 103;
    }

    /**
     * Argument 0 asks for the low warning level and 1 for the critical level, as
     * getCriticalBatteryWarningLevel shows. The integer is returned as decimal text.
     */
    public String getLowBatteryWarningLevel() {
        try {
            int batteryLevel = getDevicePowerManager().getBatteryWarningLevel(0);
            return String.valueOf(batteryLevel);
        } catch (RemoteException e) {
            return null;
        }
    }

    public String getCriticalBatteryWarningLevel() {
        try {
            int batteryLevel = getDevicePowerManager().getBatteryWarningLevel(1);
            return String.valueOf(batteryLevel);
        } catch (RemoteException e) {
            return null;
        }
    }

    public String getCustomerMfgStringData() {
        try {
            return getHiddenService().readStringMDB(0xED0, 64);
        } catch (RemoteException e) {
            return null;
        }
    }

    /**
     * A null or empty string clears the whole 64-unit region and succeeds if the clear returns a
     * non-negative result. A string of 64 characters or fewer clears the region and then writes,
     * and only the write result decides success. A longer string returns false without touching
     * the region. A binder failure also returns false.
     */
    public boolean setCustomerMfgStringData(String data) {
        boolean result = false;

        try {
            if ((data == null) || (data.isEmpty() == true)) {
                if (getHiddenService().clearRegionMDB(0xED0, 64) >= 0) {
                      result = true;
                }
            } else if (data.length() <= 64) {
                getHiddenService().clearRegionMDB(0xED0, 64);
                if (getHiddenService().writeStringMDB(0xED0, data) >= 0) {
                    result = true;
                }
            }

        } catch (RemoteException e) {
            return result;
        }

        return result;
    }

    /**
     * Returns null if the binder call fails.
     */
    public byte[] getCustomerMfgData() {
        byte[] data = null;

        try { 
          data = getHiddenService().readBytesMDB(0xED0, 64);
        } catch (RemoteException e) {
            return data;
        }

        return data;
    }

    /**
     * Accepts only 1 to 64 bytes. Unlike setCustomerMfgStringData, the region is not cleared
     * first, and null or empty input returns false instead of clearing.
     */
    public boolean setCustomerMfgData(byte[] data) {
        boolean result = false;

        try { 
          if ((data != null) && (data.length > 0) && (data.length <= 64)) {
              if (getHiddenService().writeBytesMDB(0xED0, data) >= 0) {
                  result = true;
              }
          }

        } catch (RemoteException e) {
            return result;
        }

        return result;
    }

    public boolean getOnlyHardKeyboardEnabled() {
        try {
            return getWindowManager().isHardKeyboardEnabled();
        } catch (RemoteException e) {
            return false;
        }
    }

    public boolean getNavigationBarHide() {
        try {
            return getWindowManager().isNavigationBarHide();
        } catch (RemoteException e) {
            return false;
        }
    }

    public void setStyluspenMode(boolean enable) {
        //   Stylus pen not supported.
    }

    public String getStyluspenMode() {
        return "not supported";
    }

    /**
     * A binder failure here, and in setOnlyHardKeyboardEnabled, is ignored, so callers get no
     * signal that the change did not happen.
     */
    public void setNavigationBarHide(boolean navigationBarHide) {
        try {
            getWindowManager().setNavigationBarHide(navigationBarHide);
        } catch (RemoteException e) {
        }
    }

    public void setOnlyHardKeyboardEnabled(boolean isEnable) {
        try {
            getWindowManager().setHardKeyboardEnabled(isEnable);
        } catch (RemoteException e) {
        }
    }

    /**
     * Swaps the current manual brightness with the value stored under
     * "screen_previous_brightness". With current 200 and stored 0, brightness becomes 0 and 200 is
     * stored, and the next call restores 200 and stores 0. Nothing changes in automatic mode, or
     * when either setting is missing, since that lookup throws and is logged.
     */
    public void toggleBrightness() {
        mContext.enforceCallingOrSelfPermission(android.Manifest.permission.WRITE_SETTINGS, null);
        synchronized (this) {
            final long token = Binder.clearCallingIdentity();
            try {
                final ContentResolver cr = mContext.getContentResolver();
                // Manual mode is assumed when the device has no automatic brightness, so the
                // brightness-mode setting is read only where it can exist.
                int brightnessMode = Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL;
                if (mContext.getResources().getBoolean(
                    com.android.internal.R.bool.config_automatic_brightness_available)) {
                    brightnessMode = Settings.System.getInt(cr, Settings.System.SCREEN_BRIGHTNESS_MODE);
                }
                if (brightnessMode != Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
                    int brightness = Settings.System.getInt(cr, Settings.System.SCREEN_BRIGHTNESS);
                    int previousBrightness = Settings.System.getInt(cr, "screen_previous_brightness");
                    if (previousBrightness == MINIMUM_BACKLIGHT) {
                        // The temporary override updates the backlight immediately, and the
                        // settings write then keeps that value.
                        getPowerManager().setTemporaryScreenBrightnessSettingOverride(MINIMUM_BACKLIGHT);
                        Settings.System.putInt(cr, Settings.System.SCREEN_BRIGHTNESS, MINIMUM_BACKLIGHT);
                    } else {
                        getPowerManager().setTemporaryScreenBrightnessSettingOverride(previousBrightness);
                        Settings.System.putInt(cr, Settings.System.SCREEN_BRIGHTNESS, previousBrightness);
                    }
                    // Recorded after the new value is applied, so the next toggle swaps back.
                    Settings.System.putInt(cr, "screen_previous_brightness", brightness);
                }
            } catch (RemoteException e) {
                Log.e(TAG, "Couldn't setBacklightBrightness " + e);
            } catch (Settings.SettingNotFoundException e) {
                Log.e(TAG, "Couldn't found settings " + e);
            } finally {
                Binder.restoreCallingIdentity(token);
            }
        }
    }

    public String getWifiIpAddress() {                                                                                                                                                                     
        // The IP is an int in the form WifiInfo gives it. Formatter renders it as dotted-quad
        // text.
        return Formatter.formatIpAddress(getWifiInfo().getIpAddress());                                                                  
    } 
    
    public String getWifiMacAddress() {                                                                                                                                                                     
        return getWifiInfo().getMacAddress();
    }
    
    public String getWifiDriverVersion() {
        // Both Wi-Fi getters read the same driver_state file and differ only in the key they look
        // for. Any missing directory, file or key gives null.
        return getDebugfsVersionInfo("version = ", getCompletedPath(WifiDebugfsPath, WifiDriverStatePath));
    }
    
    public String getWifiFirmwareVersion() {
        return getDebugfsVersionInfo("chip.fw_ver_str = ", getCompletedPath(WifiDebugfsPath, WifiDriverStatePath));
    }
    
    /**
     * Returns "Inactive" when there is no adapter or it is turned off, and the adapter's address
     * only while it is enabled.
     */
    public String getBluetoothMacAddress() {
        String macAddress = "Inactive";
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null) {
            if (adapter.isEnabled()) {
                macAddress = BluetoothAdapter.getDefaultAdapter().getAddress();
            }
        }
        return macAddress;
    }
    
    public String getBluetoothDriverVersion() {
        return getDebugfsVersionInfo("version = ", getCompletedPath(BTDebugfsPath, BTDriverVersionPath));
    }

	public int getWifiType() {
    	return 7;
	}
	 
	public int getWifiStatus() {
    	return 0;
	}
	
	public int getBluetoothType() {
    	return 5;
	}
	
	public int getBluetoothStatus() {
		return 0;
	}
	
	/**
	 * Maps the GPS property to a type code. An unrecognized or missing value gives 2, the same
	 * code as "ph8".
	 */
	public int getGpsType() {
    	String result = SystemProperties.get("ro.boot.device.gps", "Unknown");
    	return result.equals("ublox7") ? 3 : 
    		(result.equals("oem615") ? 4 : 
    		(result.equals("ph8") ? 2 :
    		(result.equals("hc25") ? 1 : 2)));
	}
		
	public int getGpsStatus() {
		return 0;
	}
	
	/**
	 * Like getGpsType, but an unrecognized modem gives 0 rather than a shared default.
	 */
	public int getPhoneType() {
		String result = SystemProperties.get("ro.boot.device.wwan", "Unknown");
    	return result.equals("hc25") ? 1 : 
    		(result.equals("ph8") ? 2 : 0);
	}
	
	public int getPhoneStatus() {
		return 0;
	}
    
    public String getExpansion5vPower() {
    	//   No 5V expansion available for this device
        return "not supported";
    }
    
    public void setExpansion5vPower(boolean on) {
    	//  Not supported.
    }
    
    public String getExpansion3p3vPower() {
    	//   No 3.3V expansion available for this device
        return "not supported";    	
    }
    
    public void setExpansion3p3vPower(boolean on) {
    	//  Not supported.
    }
    
    public String getExpansionGpio() {
    	//   No GPIO expansion available for this device
        return "not supported";    	
    }
    
    public void setExpansionGpio(boolean on) {
    	//  Not supported.
    }
    
    public String getGpsPower() {
    	return "not supported";
    }
    
    public void setGpsPower(boolean on) {
    	//  Not supported.
    }
    
    /**
     * Only two NAND property values have codes, and anything else gives 0.
     */
    public int getNandType() {
    	String result = SystemProperties.get("ro.boot.device.nand", "Unknown");
    	return result.equals("mt29f4g16") ? 19785 : 
    		(result.equals("mt29f8g16") ? 19786 : 0);
    }
    
    public String getChargingMainBatteryFromUsbFlag() {
        try {
            boolean mainBatteryCharging = getDevicePowerManager().isUsbChargeEnabled();
            return mainBatteryCharging ? "enabled" : "disabled";
        } catch (RemoteException e) {
            return null;
        }
    }

    public String getChargingBackupBatteryFromMainBatteryFlag() {
        try {
            boolean backupBatteryCharging = getDevicePowerManager().isBbChargeEnabled();
            return backupBatteryCharging ? "enabled" : "disabled";
        } catch (RemoteException e) {
            return null;
        }
    }

    /**
     * Maps the scanner property to the type codes that getScannerClass and getScannerName accept.
     * An unknown or missing scanner gives 0, which getScannerClass reports as class 0.
     */
    public int getScannerType() {
        int scannerType = 0;
        String deviceName = SystemProperties.get("ro.boot.device.scanner", "Unknown");

        if (deviceName.equals("n5603"))
        {
            scannerType = 12;
        }
        else if (deviceName.equals("n5600"))
        {
            scannerType = 13;
        }
        else if (deviceName.equals("n4313"))
        {
            scannerType = 16;
        }
        return scannerType;
    }

    /**
     * Groups type codes into class 1 or class 2 (see the case comments), and any other code,
     * including 0, gives 0. For example, type 16 from getScannerType gives 1, and 12 or 13 give 2.
     */
    public int getScannerClass(int scannerType) {
        switch(scannerType) {
            // laser scanners
            case 20:
            case 14:
            case 16:
            case 23:
            case 22:
            case 25:
                return 1;

            // imager scanners
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 13:
            case 12:
            case 21:
                return 2;
            
            default:
                return 0;
        }
    }
    
    public String getScannerName(int scannerType) {
        switch (scannerType) {
        case 5:
            return "IT4000";

        case 6:
            return "IT4100";

        case 7:
            return "IT4300";

        case 8:
            return "IT5100";

        case 9:
            return "IT5300";

        case 13:
            return "N5600";

        case 12:
            return "N5603";

        case 16:
            return "N4313";

        case 14:
            return "IS4813";
        
        case 21:
            return "SE4500";

        case 22:
            return "SE655";

        case 20:
            return "SE955";
          
        case 23:
            return "SE965";

        case 25:
            return "UE966";

        default:
            return "Unknown";
        }
    }
    
    /**
     * The argument goes through getScannerClass, so it is handled as a scanner type code: passing
     * 13 yields "Imager". Because getScannerClass returns only 0, 1 or 2, the initial "Unknown" is
     * always replaced.
     */
    public String getScannerClassName(int scannerClass) {
        String scannerType = "Unknown";
        switch (getScannerClass(scannerClass)) {
            case 0:
                scannerType = "None";
                break;
            case 1:
                scannerType = "Laser";
                break;
            case 2:
                scannerType = "Imager";
                break;
        }

        return scannerType;
    }
    
    public int getCameraType() {
    	String result = SystemProperties.get("ro.boot.device.camera", "Unknown");
    	return result.equals("ov3640") ? 1 : 
    		(result.equals("mt9t111") ? 2 :
    		(result.equals("mt9e013") ? 4 :
    		(result.equals("s5k4ecgx") ? 3 : 0)));
    }
    
    /**
     * The RFID property is checked first, so a device reporting both an RFID reader and an NFC
     * part gets 51. The NFC property matters only when the RFID check fails.
     */
    public int getRfidType() {
    	int rfidType = 0;
        String rfidName = SystemProperties.get("ro.boot.device.rfid", "Unknown");
        String nfcName = SystemProperties.get("ro.boot.device.nfc", "Unknown");
    	if (rfidName.equals("arc1300"))
    	{
    		rfidType = 51;
    	}
    	else if (nfcName.equals("pm663"))
    	{
    		rfidType = 52;
    	}
        return rfidType;
    }
    
    /**
     * Both properties are read up front, and getRfidType decides which one is returned. Any type
     * other than 51 or 52 gives "Unknown" even when a firmware property exists.
     */
    public String getRfidFirmwareVersion() {
        String rfidFwVer = SystemProperties.get("ro.boot.device.rfid.fwversion", "Unknown");
        String nfcFwVer = SystemProperties.get("ro.boot.device.nfc.fwversion", "Unknown");

        switch (getRfidType()) {
        case 51:
            return rfidFwVer;
        case 52:
            return nfcFwVer;
        default:
            return "Unknown";
        }
    }

    public String getRfidSerialNumber() {
        return SystemProperties.get("ro.boot.device.rfid.serial", "Unknown");
    }

    /**
     * The property key is the prefix followed by the decimal slot number, such as
     * "ro.boot.device.rfid.sam1" for samid 1. Any missing slot gives "Unknown".
     */
    public String getRfidSamInfo(int samid) {
        return SystemProperties.get("ro.boot.device.rfid.sam" + samid, "Unknown");
    }
}
