package com.taltelor.client;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.SoundPool;
import android.os.Bundle;
import app.profiles.BarcodeReader2;
import app.settings.ClientConfiguration;
import app.settings.FileLogger;
import app.settings.StringUtils;
import com.taltelor.client.android.BeepSound;
import com.taltelor.client.android.IqAgentApi;
import com.taltelor.client.android.SoundDurationHelper;
import com.taltelor.client.android.TalteLorClient;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Vector;

/**
 * TalteLor class
 * <br>
 * Application class holding shared state and some utility functionality.<br>
 */
public class TalteLor extends Application implements SoundPool.OnLoadCompleteListener
{
    private static boolean soundReady;
    private static String broadcastPermission = "";
    private static SoundPool soundPool;
    private static HashMap beepPool;
    private static boolean soundPlaying;
    private static boolean cameraAvailable;
    private static String lastBarcode = "";
    private static boolean filterFlag;
    private static boolean workflowActive; // A flag to indicate when Workflow processing is occurring
    private static boolean displayActive;
    private static boolean controlActive; // Control Active flag
    private static int lastResult;
    public static int screenMode;
    private static BarcodeReader2 configHandler;
    private static boolean isEda52;
    private static boolean scanActive;
    private static boolean isCrosscall;
    private static boolean ccsActive;
    private static boolean exitOnFail;
    private static boolean datalogicScannerAvailable;
    private static int suppressCounter;
    private static char hexMarker = ' ';
    public static String primaryCode = "000000";
    private static boolean hiddenFlag;
    private static boolean activityAvailable;
    private static boolean beepPending;
    private static char delimiter = ' ';
    public static String secondaryCode = "000000";
    private static boolean gateFlag;
    private static int scanCount;
    private static boolean getacScannerActive;
    public static boolean sendEvolveIntents;
    public static String tertiaryCode = "000000";
    private static boolean honeywellScannerActive;
    private static boolean connectedFlag;
    private static boolean clientReady;
    private static boolean taskRunning;
    public static String quaternaryCode = "000000";
    private static boolean taskBusy;
    private static boolean flashAvailable;
    private static boolean autofocusAvailable;
    private static Vector activityList;
    private static int soundWaitMillis = 100; // Wait interval while a previous sound is still playing
    private static boolean getacDevice;
    private static boolean managed;
    private static boolean verbose;
    private static boolean suspended;
    private static Context appContext;
    private static int ck62Mode;
    private static int lastVolume;
    private static Activity currentActivity;
    private static boolean muted;
    private static int retryCount;
    private static boolean reconnecting;
    private static TalteLorClient cloudClient;
    private static boolean startupComplete;
    private static boolean shuttingDown;

    public static Intent makeBroadcastIntent2(String tag)
    {
        Intent i = null;
        try
        {
                // Clear the permission left by a previous call so that a tag without
                // intent_permission does not inherit one.
                broadcastPermission = "";
            // Format: prefix,category,action[,key=value;key=value...]
            String[] broadcastIntentString = tag.split(",");
            // A tag must have three or four comma-separated fields. Any other count logs an error
            // and returns null. A trailing empty field is dropped by split, so "a,b,c," counts as
            // three.
            if (broadcastIntentString.length == 3 || broadcastIntentString.length == 4)
            {
                FileLogger.getInstance().debug("[i] makeBroadcastIntent() making Intent: " + broadcastIntentString[1] + ", " + broadcastIntentString[2]);

                // The third field is the action and the second is an optional category. The first
                // field is not used here.
                i = new Intent(broadcastIntentString[2], null);
                if (broadcastIntentString[1].length() > 0) i.addCategory(broadcastIntentString[1]);
                if (broadcastIntentString.length == 4)
                {
                    String[] pairs = broadcastIntentString[3].split(";");
                    for (String pair : pairs)
                    {
                        // A pair containing more than one '=' or none at all is skipped. Values
                        // holding '=' must use the [hex 3D] escape.
                        String[] kv = pair.split("=");
                        if (kv.length == 2)
                        {
                            // Undo the escapes that let a value contain the separators used to
                            // split the tag. A literal "[hex 2C]" in the data therefore always
                            // arrives as a comma.
                            kv[1] = kv[1].replace("[hex 2C]", ",").replace("[hex 3B]", ";").replace("[hex 3D]", "=");
                            kv[1] = TalteLor.parseUnicode(kv[1]);
                            if (kv[0].equalsIgnoreCase("intent_package")) i.setPackage(kv[1]);
                            else if (kv[0].equalsIgnoreCase("intent_flags"))
                            {
                                try
                                {
                                    // The flags value is read as hexadecimal, so "10000000" adds
                                    // 0x10000000. A bad value is logged and the remaining pairs
                                    // are still applied.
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
                
				// Only the three Evolve actions get agent binding, callback defaults and a
				// provenance code. Every other action is returned as parsed.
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
                            if(pack==null || clss==null)
                            {
                                // Default the callback to this client only when either half is
                                // missing, so a caller-supplied pair is kept intact.
                                i.putExtra("CALLBACKACTIVITYPACKAGE", getContext().getPackageName());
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
                                    File delete=new File(TalteLor.getStoragePath()+File.separatorChar+file);
                                    // FILENAME comes from the tag and may contain "..". Resolve it
                                    // canonically and refuse any path that ends up outside the
                                    // storage folder before deleting.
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
                            i.putExtra("CALLBACKACTIVITYPACKAGE", getContext().getPackageName());
                            i.putExtra("CALLBACKACTIVITYCLASS", "com.taltelor.client.android.TalteLorClient");
                        }
                    }
                    if(i.getAction().equals("com.taltelor.evolve.DISPLAY") || i.getAction().equals("com.taltelor.evolve.CONTROL"))
                        i.putExtra("SCANNER_CONTROL", TalteLor.isAutoRotate()?"ENABLED":"DISABLED");
                    // This must run last because the code hashes every extra added above. Any
                    // extra put after this call is not covered.
                    addProvenanceCode(i);
                 }
            }
            else FileLogger.getInstance().write("[e] makeBroadcastIntent() found Invalid Broadcast Intent Data: " + tag);
        }
        catch (Exception ex)
        {
            FileLogger.getInstance().write("[e] Exception in makeBroadcastIntent(): " + ex);
        }

        return i;
    }

    /**
     * Compare canonical paths so that ".." segments and symlinks are resolved. The appended
     * separator stops "/data/app2" from matching the base "/data/app".
     */
    private static boolean isInsideFolder(String folder, File target) throws IOException
    {
        String base = new File(folder + File.separatorChar).getCanonicalPath();
        if (!base.endsWith(File.separator)) base += File.separator;
        return target.getCanonicalPath().startsWith(base);
    }

	public static boolean enableConnectBotMonitor(boolean enable)
	{
        countMatchingPackages("com.five_ten_sg.connectbot.monitor", enable, false);
        return TalteLor.getInitialized();
	}

    public static int getBuildNumber()
    {
        // A fixed build number is compiled into the class.
        return 276;
    }

	public static boolean isMuted() 
	{
	    return muted;
	}

    public static boolean isScanActive()
    {
        return scanActive;
    }

    public static void addProvenanceCode(Intent intent) {
        if (intent == null)
            throw new IllegalArgumentException("Intent must not be null");
        Bundle originalBundle = intent.getExtras();
        if (originalBundle == null)
            originalBundle = new Bundle();
        // Work on a copy so that removing the ArrayList extras does not change the Intent being
        // sent.
        Bundle cloneBundle = (Bundle) originalBundle.clone();

        // ArrayList extras are left out of the code
        for (String k : cloneBundle.keySet()) {
            Object v = cloneBundle.get(k);
            if (v != null) {
                // Only an exact ArrayList is dropped. Subclasses and other collection types remain
                // in the hash.
                if (v.getClass() == ArrayList.class)
                    cloneBundle.remove(k);
            }
        }

        // Fix the code key at 0 before hashing, so any ei_prov_code already present on the Intent
        // does not change the result.
        cloneBundle.putInt("ei_prov_code", 0);
        // The code is the String hashCode of the Bundle's text form. It depends on how toString
        // orders and prints the entries.
        int code = cloneBundle.toString().hashCode();
        intent.putExtra("ei_prov_code", code);
    }

    public static boolean isBluetoothReady(boolean checkEnabled)
    {
        BluetoothAdapter BA = android.bluetooth.BluetoothAdapter.getDefaultAdapter();
        if (BA == null) return false;
        // With checkEnabled false this only reports that an adapter exists, even when Bluetooth is
        // switched off.
        if (!checkEnabled) return true;
        if ( BA.isEnabled())
        {
            return true;
        }
        else return false;
    }

	public static int getDelimiter() 
	{
		return delimiter;
	}

    public static boolean isSoundReady()
    {
        return soundReady;
    }

	public static boolean isDisplayActive() 
	{
		return displayActive;
	}

	/**
	 * Replaces each "[uni XXXX...]" with one char per four hex digits. For example, "[uni
	 * 00410042]" becomes "AB". A body whose length is not a multiple of four is removed entirely.
	 * Invalid hex groups are skipped silently. An unclosed marker stops parsing and the rest is
	 * returned as is.
	 */
	public static String parseUnicode(String str)
	{
        try
        {        
            int idx = 0;
            do
            {
                // Always searches from the start again. This terminates because every pass removes
                // the marker it found.
                idx = str.indexOf("[uni ");
                if (idx >= 0)
                {
                    int idx2 = str.indexOf("]", idx + 5);
                    if (idx2 < 0) return str;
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

                        // The right part keeps everything after the closing ']'. Its length is the
                        // total length minus the index just past idx2.
                        str = StringUtils.leftSubstring(str, idx) + uniChars.toString()
                            + StringUtils.rightSubstring(str, (str.length() - idx - (idx2 - idx) - 1));
                    }
                    else
                    {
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
		    String w1 = ClientConfiguration.getInstance().getW1Text();
		            
		    // A W1 list shorter than six characters is treated as empty, so nothing is rejected.
		    // The check below it is then always true.
		    if (w1.length() < 6) return false;
		        
            if (w1.length() >= 1)
            {
                String[] keyCodes = null;
        
                if (w1.contains(","))
                {
                    keyCodes = w1.split(",");
                }
                else 
                {
                    keyCodes = new String[1];
                    keyCodes[0] = w1;
                }
                
                for (String key : keyCodes)
                {
                    // Entries are trimmed and upper-cased, but keycode is compared as given.
                    // Callers must pass it upper-case.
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

	/**
	 * Interruption ends the sleep early without restoring the interrupt status. Zero or negative
	 * values return immediately.
	 */
	public static void sleepMillis(int milliseconds)
	{
		if (milliseconds > 0)
		{
			try { Thread.sleep(milliseconds); } catch (InterruptedException ex) { }
		}
	}

    public static void checkCameraFeature()
    {
        PackageManager pm = getContext().getPackageManager();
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

    public static boolean isPaused()
    {
        return exitOnFail;
    }

    public static boolean playSound(int sound)
    {
        boolean played = false;
        try
        {
            // Give a sound that is still playing a short time to finish
            if (soundPlaying && ClientConfiguration.getInstance().getBeepMode() == 0)
            {
                for (int tries = 5; soundPlaying && tries > 0; tries--)
                {
                    Thread.sleep(soundWaitMillis);
                }
            }
            soundWaitMillis = 100;
            if (sound == 5)
            {
                soundWaitMillis = 10;
            }
            soundPlaying = true;
            // beepPool is keyed by Integer. A key up to size() may still be absent, and get then
            // returns null, which lands in the outer catch.
            if (sound <= beepPool.size())
            {
                soundPool.unload(((BeepSound) beepPool.get(sound)).getSoundId());
            }
            // A custom sound takes precedence. The built-in raw sounds cover only 0–3, and any
            // other number without a custom sound returns false.
            if (!loadCustomSound(sound))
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
                    return played;
                }
            }
            // True means a load was requested, not that the sound was heard. The load completes
            // asynchronously through the SoundPool listener.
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

}
