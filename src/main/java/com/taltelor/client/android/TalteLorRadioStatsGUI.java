/*
 * Shows network details, signal strength and protocol counters on a screen that refreshes itself.
 * onCreate caches the statistics object, loads the layout and posts message 0 with a one-second
 * delay. Each time RadioStatsMessageHandler handles that message, it picks a signal source by
 * network type, calls refreshDisplay and posts the next message. The signalStrength field is
 * shared: the handler sets it directly on WiFi, while SignalStrengthListener updates it from
 * telephony callbacks while it is registered. A non-null telephonyManager marks the listener as
 * registered, and onDestroy clears both the pending message and the registration.
 */
package com.taltelor.client.android;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import app.settings.ClientConfiguration;
import app.settings.FileLogger;
import app.settings.ReliableClientSocket;

import com.taltelor.AndroidClient.R;
import com.taltelor.client.TalteLor;

/**
 * Activity showing network info and, when getClientState() is 1, protocol counters; it redraws
 * itself once a second from a self-rescheduling handler message.
 */
public class TalteLorRadioStatsGUI extends Activity {

    /**
     * Static, so it keeps the first non-null value from TalteLor.getSettings() across activity
     * instances; it is fetched again only while still null.
     */
    private static ReliableClientSocket protoStats;
    /**
     * Non-null only while signalStrengthListener is registered; the handler and onDestroy test it
     * so that registration and unregistration each happen once.
     */
    private TelephonyManager telephonyManager;
    private SignalStrengthListener signalStrengthListener;
    private Handler handler;
    /**
     * Last signal value shown on screen. On WiFi it holds
     * ProGloveScannerReceiver.getCellSignalStrength(); otherwise it holds the listener's ASU-scale
     * value.
     */
    private int signalStrength = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FileLogger.getInstance().debug("[i] TalteLorRadioStatsGUI().onCreate() is running.");
        try {
            // If any step in this try throws, the remaining steps are skipped and only a log line
            // is written, so the first tick may never be posted.
            if (protoStats == null) { protoStats = TalteLor.getSettings(); }
            setTitle("Radio Stats");
            setContentView(R.layout.radio_stats);
            // Built without a Looper argument on the thread running onCreate, so handleMessage
            // runs on the UI thread, where the TextViews may be changed.
            handler = new Handler(new RadioStatsMessageHandler());
            // Until this first tick fires, the views show their layout defaults.
            handler.sendEmptyMessageDelayed(0, 1000);
        } catch (Exception e) { FileLogger.getInstance().write("[e] Exception in TalteLorRadioStatsGUI().OnCreate(): " + e); }
    }

    /**
     * Pending message 0 is removed here and the telephony listener is unregistered, so neither
     * outlives the activity.
     */
    @Override
    protected void onDestroy() {
        if (handler != null) { handler.removeMessages(0); }
        if (telephonyManager != null) { telephonyManager.listen(signalStrengthListener, PhoneStateListener.LISTEN_NONE); telephonyManager = null; }
        super.onDestroy();
    }

    public class RadioStatsMessageHandler implements Handler.Callback {
        @Override
        public boolean handleMessage(Message msg) {
            try {
                // Refreshed first so that getNetworkType below reflects the current connection.
                ProGloveScannerReceiver.refreshWifiInfo();
                if (ProGloveScannerReceiver.getNetworkType().equals("WiFi")) {
                    // Switching to WiFi stops the telephony callbacks so they cannot overwrite the
                    // WiFi value.
                    if (telephonyManager != null) { telephonyManager.listen(signalStrengthListener, PhoneStateListener.LISTEN_NONE); telephonyManager = null; }
                    signalStrength = ProGloveScannerReceiver.getCellSignalStrength();
                } else {
                    // Any type other than "WiFi", including "Not Connected", comes here.
                    // Registration happens once, and signalStrength keeps its last value until the
                    // first callback arrives.
                    if (telephonyManager == null) {
                        telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
                        signalStrengthListener = new SignalStrengthListener();
                        telephonyManager.listen(signalStrengthListener, SignalStrengthListener.LISTEN_SIGNAL_STRENGTHS);
                    }
                }
                refreshDisplay();
                // Removing first keeps at most one message 0 pending, so ticks cannot stack up.
                handler.removeMessages(0);
                handler.sendEmptyMessageDelayed(0, 1000);
            } catch (Exception e) { FileLogger.getInstance().write("[e] Exception in updateRadioStatsDisplay$radioStatsDisplayHandler.handleMessage(): " + e); }
            // An exception above skips the re-post, which ends the periodic refresh; the message
            // is still reported as handled.
            return true;
        }
    }

    public class SignalStrengthListener extends PhoneStateListener {
        @Override
        public void onSignalStrengthsChanged(SignalStrength strength) {
            super.onSignalStrengthsChanged(strength);
            try {
                // GSM reports its strength already in ASU (0 to 31, or 99 when unknown), so no
                // conversion is applied.
                if (strength.isGsm()) { signalStrength = strength.getGsmSignalStrength(); }
                else {
                    // Non-GSM networks do not normalize their dBM into ASU like GSM networks do.
                    signalStrength = -1;
                    // EVDO is preferred over CDMA, and only a negative dBm reading is taken. The
                    // reading is then mapped to ASU as (dBm + 113) / 2, rounded, so -89 dBm
                    // becomes 12.
                    if (strength.getEvdoDbm() < 0) { signalStrength = strength.getEvdoDbm(); }
                    else if (strength.getCdmaDbm() < 0) { signalStrength = strength.getCdmaDbm(); }
                    // no point in doing this conversions if we cannot get a valid dbm value
                    if (signalStrength < 0) {signalStrength = Math.round((signalStrength + 113.0f) / 2.0f); }
                }
            } catch (Exception e) { FileLogger.getInstance().write("[e] Exception in updateRadioStatsDisplay$SignalStrengthListener.onSignalStrengthsChanged(): " + e); }
        }
    }

    /**
     * Network details come from ProGloveScannerReceiver statics for the interface named by
     * ClientConfiguration; the calls with false and true fill the IPv4 and IPv6 fields
     * respectively. An exception in any step skips every view after it for this tick.
     */
    private void refreshDisplay() {
        try {
            ProGloveScannerReceiver.refreshWifiInfo();
            ((TextView) findViewById(R.id.radiostats_networkType)).setText(ProGloveScannerReceiver.getNetworkType());
            ((TextView) findViewById(R.id.radiostats_ipAddress)).setText(ProGloveScannerReceiver.getIpAddress(ClientConfiguration.getInstance().getNetworkInterface(), false));
            ((TextView) findViewById(R.id.radiostats_ipv6Address)).setText(ProGloveScannerReceiver.getIpAddress(ClientConfiguration.getInstance().getNetworkInterface(), true));
            ((TextView) findViewById(R.id.radiostats_macAddress)).setText(ProGloveScannerReceiver.getMacAddress());
            ((TextView) findViewById(R.id.radiostats_essID)).setText(ProGloveScannerReceiver.getEssId());
            ((TextView) findViewById(R.id.radiostats_apMacAddress)).setText(ProGloveScannerReceiver.getApMacAddress());

            // "Not Connected" shows n/a regardless of signalStrength, which keeps its old value
            // for later ticks.
            if (ProGloveScannerReceiver.getNetworkType().equals("Not Connected")) { ((TextView) findViewById(R.id.radiostats_signalStrength)).setText("n/a"); }
            else {
                String strength = Integer.toString(signalStrength);
                // On WiFi the RSSI is appended, so a strength of 3 with an RSSI of -60 displays as
                // "3 (-60)".
                if (ProGloveScannerReceiver.getNetworkType().equals("WiFi")) { strength = strength + " (" + ProGloveScannerReceiver.getWifiRssi() + ")"; }
                ((TextView) findViewById(R.id.radiostats_signalStrength)).setText(strength);
            }

            // The protocol counters are filled only when getClientState() is 1; otherwise those
            // views keep their layout defaults.
            if (TalteLor.getClientState() == 1 && protoStats != null) {
                ((TextView) findViewById(R.id.radiostats_protoSENT)).setText(Long.toString(protoStats.getPacketsSent()));
                ((TextView) findViewById(R.id.radiostats_protoRECV)).setText(Long.toString(protoStats.getPacketsReceived()));
                ((TextView) findViewById(R.id.radiostats_protoOSQ)).setText(Long.toString(protoStats.getMissedPackets()));
                ((TextView) findViewById(R.id.radiostats_protoDUP)).setText(Long.toString(protoStats.getDuplicateCount()));
                ((TextView) findViewById(R.id.radiostats_protoRTX)).setText(Long.toString(protoStats.getRetransmitCount()));
                ((TextView) findViewById(R.id.radiostats_protoTXF)).setText(Long.toString(protoStats.getQueueOverflowCount()));
            }
        } catch (Exception e) { FileLogger.getInstance().write("[e] Exception in updateRadioStatsDisplay(): " + e); }
    }
}
