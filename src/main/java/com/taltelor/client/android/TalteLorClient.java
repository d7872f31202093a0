package com.taltelor.client.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.taltelor.AndroidClient.R;
import com.taltelor.client.TalteLor;

import app.settings.ClientConfiguration;
import app.settings.FileLogger;

/**
 * Launcher and configuration screen: sets the client up, opens the configure screens and starts
 * the session for a result. The session's result is its exit code: 0 exit the client, 1 back to
 * this screen, 3 restart the session.
 */
public class TalteLorClient extends Activity implements View.OnClickListener {

    /**
     * These codes tell onActivityResult which screen returned.
     */
    private static final int REQUEST_SESSION = 1;
    private static final int REQUEST_HOST = 2;
    private static final int REQUEST_CONNECTIONS = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity and the client are registered before setupClient runs.
        TalteLor.setCurrentActivity(this);
        TalteLor.setClient(this);
        TalteLor.setupClient();
        setContentView(R.layout.client);
        showTitle();
        int[] buttons = { R.id.buttonConnect, R.id.buttonConfigureConnections, R.id.buttonConfigureHost, R.id.buttonConfigureDisplay,
                R.id.buttonConfigureKeyboard, R.id.buttonConfigureMisc, R.id.buttonConfigureScanner, R.id.buttonConfigurePrinter,
                R.id.buttonConfigureImageCache };
        for (int id : buttons) {
            findViewById(id).setOnClickListener(this);
        }
        // AutoConnect "1" (once) and "2" (always) connect at start, until a session or test screen turns it off
        if (savedInstanceState == null && ClientConfiguration.getInstance().getAutoConnect()
                && !ClientConfiguration.getInstance().getAlwaysConnect().equals("0")) {
            // Skipped when the activity is recreated (savedInstanceState set), so a restore opens
            // no second session.
            startSession();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.buttonConnect:
                startSession();
                break;
            case R.id.buttonConfigureConnections:
                startActivityForResult(new Intent(this, TalteLorConfigureConnectionsActivity.class), REQUEST_CONNECTIONS);
                break;
            case R.id.buttonConfigureHost:
                startActivityForResult(new Intent(this, TalteLorConfigureHostActivity.class), REQUEST_HOST);
                break;
            case R.id.buttonConfigureDisplay:
                startActivity(new Intent(this, TalteLorConfigureDisplayActivity.class));
                break;
            case R.id.buttonConfigureKeyboard:
                startActivity(new Intent(this, TalteLorConfigureKeyboardActivity.class));
                break;
            case R.id.buttonConfigureMisc:
                startActivity(new Intent(this, TalteLorConfigureMiscActivity.class));
                break;
            case R.id.buttonConfigureScanner:
                startActivity(new Intent(this, TalteLorConfigureScannerActivity.class));
                break;
            case R.id.buttonConfigurePrinter:
                startActivity(new Intent(this, TalteLorConfigurePrinterActivity.class));
                break;
            case R.id.buttonConfigureImageCache:
                startActivity(new Intent(this, TalteLorConfigureGUIImageCacheActivity.class));
                break;
        }
    }

    private void startSession() {
        startActivityForResult(new Intent(this, TalteLorClientSession.class), REQUEST_SESSION);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        FileLogger.getInstance().debug("[i] TalteLorClient.onActivityResult(" + requestCode + ", " + resultCode + ")");
        if (requestCode == REQUEST_SESSION) {
            // 0 closes this screen too, ending the client. Any code other than 0 or 3 leaves this
            // screen showing.
            if (resultCode == 0) {
                finish();
            } else if (resultCode == 3) {
                // Same request code, so restarts repeat until the session returns another code.
                startSession();
            }
        } else if (requestCode == REQUEST_HOST && resultCode == RESULT_FIRST_USER) {
            // more than one connection was chosen: configure them
            startActivityForResult(new Intent(this, TalteLorConfigureConnectionsActivity.class), REQUEST_CONNECTIONS);
        } else if (requestCode == REQUEST_CONNECTIONS && resultCode == RESULT_FIRST_USER) {
            // the connections screen returns RESULT_FIRST_USER for a single connection: connect it
            startSession();
        }
    }

    /** Called by the session view when a session has connected. */
    public void setConnected(boolean connected) {
        FileLogger.getInstance().debug("[i] TalteLorClient.setConnected(" + connected + ")");
    }

    /** Called by TalteLor when the device name changed. */
    public void onDeviceConfigChanged() {
        // Uses runOnUiThread because setTitle must run on the UI thread and the caller's thread is
        // not known here.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showTitle();
            }
        });
    }

    private void showTitle() {
        // The device name is read on each call, so a rename shows after onDeviceConfigChanged.
        setTitle(getString(R.string.app_name) + " " + TalteLor.versionString + " - " + ClientConfiguration.getInstance().getDeviceName());
    }
}
