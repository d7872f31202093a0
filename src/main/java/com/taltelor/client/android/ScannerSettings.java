package com.taltelor.client.android;

import android.content.Intent;

import app.settings.FileLogger;

import com.taltelor.client.TalteLor;

/**
 * Controls the M3 Mobile scanner service through its broadcast intents: scans arrive on
 * "com.android.server.scannerservice.broadcast" (extras m3scannerdata, m3scanner_code_type).
 */
public class ScannerSettings {

    /**
     * These action and extra names must match the scanner service's spelling exactly.
     */
    private static final String ACTION_START = "android.intent.action.M3SCANNER_BUTTON_DOWN";
    private static final String ACTION_CANCEL = "android.intent.action.M3SCANNER_BUTTON_UP";
    private static final String ACTION_ENABLE = "com.android.server.scannerservice.m3onoff";
    private static final String EXTRA_ENABLE = "scanneronoff";
    private static final String ACTION_SETTING = "com.android.server.scannerservice.settingchange";

    /**
     * Soft trigger: presses and releases the scan button.
     */
    public static void startScan() {
        // Sent back to back, like one press and release of the button.
        TalteLor.getAppContext().sendBroadcast(new Intent(ACTION_START));
        TalteLor.getAppContext().sendBroadcast(new Intent(ACTION_CANCEL));
    }

    /**
     * Turns the scanner (and so its scan keys) on or off.
     */
    public static void setKeyPressEnabled(boolean enabled) {
        Intent intent = new Intent(ACTION_ENABLE);
        // The on/off flag is sent as an int: 1 on, 0 off.
        intent.putExtra(EXTRA_ENABLE, enabled ? 1 : 0);
        TalteLor.getAppContext().sendBroadcast(intent);
    }

    /**
     * Sends the scan data as the broadcast intent only, not as key strokes.
     */
    public static void configureScanner() {
        try {
            Intent intent = new Intent(ACTION_SETTING);
            intent.putExtra("setting", "output_mode");
            intent.putExtra("output_mode_value", 2);
            TalteLor.getAppContext().sendBroadcast(intent);
        } catch (Exception e) {
            // A failure is only logged, and the scanner keeps its former output mode.
            FileLogger.getInstance().write("[e] Exception in ScannerSettings.configureScanner(): " + e);
        }
    }
}
