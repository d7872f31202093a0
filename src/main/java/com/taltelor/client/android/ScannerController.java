package com.taltelor.client.android;

import android.content.Intent;
import android.os.Bundle;

import app.settings.FileLogger;

import com.taltelor.client.TalteLor;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Controls the barcode scanner service through intents.
 */
public class ScannerController {

    /**
     * Holds the running scan session, if any; scanForMillis and ScanTimerTask both clear it, and
     * neither is synchronized.
     */
    Timer scanTimer = null;
    Bundle extras = new Bundle();


    /**
     * Start Scan Service
      */
    public void startScanService() {
        Intent intent = new Intent();
        intent.setClassName("com.amltd.amlbarcodescanner", "com.amltd.amlbarcodescanner.BarcodeScannerService");
        // The same Bundle is passed every time, so flags set earlier through setEnabled stay in
        // effect for later starts.
        intent.putExtras(getExtras());
        TalteLor.getAppContext().startService(intent);
    }


    /**
     * Scan for the given number of milliseconds
     *
     * @param millis integer milliseconds to scan
     */
    public void scanForMillis(int millis){
        // Restarting while a session is running cancels the old timer and sends key-up first, so
        // each key-down is preceded by a release and the old timer cannot stop the new scan early.
        if (scanTimer != null){
            scanTimer.cancel();
            scanTimer = null;
            sendTrigger(false);
        }
        sendTrigger(true);


        scanTimer = new Timer();
        // The task runs once after millis ms on the Timer's own background thread, not the
        // caller's thread.
        scanTimer.schedule(new ScanTimerTask(), millis);
    }


    /**
     * Return extras bundle
     *
     */
    public Bundle getExtras() {
        return extras;
    }


    /**
     * Put enabled value into extras
     *
     * @param enabled boolean enabled/disabled
     * @return ScannerController for fluent methods
     */
    public ScannerController setEnabled(boolean enabled) {
        extras.putBoolean("Enabled", enabled);
        return this;
    }


    /**
     * TimerTask to end a scanning session
     *
     */
    private class ScanTimerTask extends TimerTask {
        @Override
        public void run() {
            try{
                // Can throw if scanTimer was already cleared by another call; the catch only logs,
                // so the key-up below is still sent either way.
                scanTimer.cancel();
                scanTimer = null;

            }catch (Exception e){
                FileLogger.getInstance().write("[e] AMLScannerInfo.TimerListener.run() Exception: " + e);
            }
            sendTrigger(false);
        }

    }


    /**
     * Send scan key UP/DOWN intent to the scanner service to begin/stop scanning
     *
     * @param down true=key down (start scanning), false=key up (stop scanning)
     */
    public void sendTrigger(boolean down){
        Intent intentScan;

        if (down){
            intentScan = new Intent("key.scan.down");
        }else{
            intentScan = new Intent("key.scan.up");
        }

        // The action string chooses key down or key up; the service target is the same one
        // startScanService uses.
        intentScan.setClassName("com.amltd.amlbarcodescanner", "com.amltd.amlbarcodescanner.BarcodeScannerService");
        TalteLor.getAppContext().startService(intentScan);
    }


}
