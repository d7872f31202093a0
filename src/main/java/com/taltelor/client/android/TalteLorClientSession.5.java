package com.taltelor.client.android;

import android.app.Activity;
import android.barcode.BarCodeManager;
import android.content.Intent;
import android.content.IntentFilter;
import android.inputmethodservice.KeyboardView;
import android.os.Bundle;
import android.widget.Toast;
import androidx.core.content.ContextCompat;
import avd.api.core.IListenerScan;
import app.barcode.BcrConnection;
import app.solvilio.AbstractReader;
import com.honeywell.aidc.BarcodeReader;
import com.honeywell.aidc.ScannerUnavailableException;
import com.honeywell.aidc.TriggerStateChangeEvent;
import com.honeywell.decodemanager.DecodeManager;
import com.welviro.barcode.lib.BarcodeManager;
import com.taltelor.client.TalteLor;
import device.sdk.ScanManager;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import app.settings.ClientConfiguration;
import app.settings.FileLogger;
import app.seldatec.Seldatec;
import app.seldatec.SeldatecListener;

public class TalteLorClientSession extends Activity implements KeyboardView.OnKeyboardActionListener, SeldatecListener,
        BarcodeReader.BarcodeListener, BarcodeReader.TriggerListener, AbstractReader.ReaderListener, AbstractReader.ErrorListener {
    private static AbstractReader solvilioReader;
    private static AdPrinterConnector averyDennisonScanner;
    DatalogicScanReceiver datalogicReceiver;
    IntentFilter eltaLiaFilter;
    EltaLiaScanReceiver eltaLiaReceiver;
    BcrConnection janamXt1Connection;
    ScanManager deviceScanManager;
    IntentFilter batteryFilter;
    JanamXT2ScanReceiver janamXt2Receiver;
    IntentFilter unitechFilter;
    UnitechScanReceiver unitechReceiver;
    IntentFilter getacFilter;
    GetacScanReceiver getacReceiver;
    BarCodeManager barCodeManager;
    AmobileBarcodeListener amgt500Listener;
    IntentFilter newlandFilter;
    NewlandScanReceiver newlandReceiver;
    BarcodeManager welviroBarcodeManager;
    IntentFilter welviroFilter;
    WelviroScanReceiver welviroReceiver;
    Timer keypressTimer;
    IntentFilter bluebirdFilter;
    BluebirdScanReceiver bluebirdReceiver;
    IntentFilter amlFilter;
    AmlScanReceiver amlReceiver;
    IntentFilter m3MobileFilter;
    private IListenerScan averyDennisonListener;
    M3ScanReceiver m3MobileReceiver;
    TalteLorClientSessionView client;
    IntentFilter unnionTechFilter;
    UnionTechScannerReceiver unnionTechReceiver;
    com.fendelin.autoid.sdk.scan.ScanManager.DataListener fendelinDataListener;
    IntentFilter seuicFilter;
    SeuicScanReceiver seuicReceiver;
    IntentFilter honeywellFilter;
    IntentFilter urovoFilter;
    HoneywellScanReceiver honeywellReceiver;
    UrovoScannerReceiver urovoReceiver;
    IntentFilter ipcFilter;
    IntentFilter lexiconFilter;
    IpcScanReceiver ipcReceiver;
    LexiconScannerReceiver lexiconReceiver;
    IntentFilter customFilter;
    CustomScannerReceiver customReceiver;
    IntentFilter proGloveFilter;
    ProGloveScanReceiver proGloveReceiver;
    IntentFilter motoFilter;
    MotoScanReceiver motoReceiver;
    IntentFilter e430tFilter;
    E430TScanReceiver e430tReceiver;
    IntentFilter serialGearsFilter;
    SerialGearsScannerReceiver serialGearsReceiver;
    BarcodeReader honeywellReader;
    PanaScanListener barcodeHandler;
    IntentFilter datalogicFilter;
    boolean active = true;
    String lastScanData = "";
    boolean honeywellEnabled = false;
    DecodeManager decodeManager = null;
    boolean keyHeld = false;
    com.fendelin.autoid.sdk.scan.ScanManager fendelinScanManager = null;
    boolean scannerBusy = false;
    boolean ignoreScans = false;
    String exitBarcode = "";
    String baseKey = "";
    String keyM = "";
    String keyC = "";
    String keyD = "";
    boolean accuspeechStopped = false;
    boolean acceptScans = true;
    float beepVolume = 100.0F;
    long lastKeyTime = 0L;
    long keyTimeoutMs = 1000L;
    boolean keyPressed = false;
    boolean ignoreNextKey = false;
    long pressDelay = 200L;

    // One-shot timer for key presses
    private class KeypressTimerTask extends TimerTask {

        @Override
        public void run() {
            try {
                FileLogger.getInstance().debug("[i] TimerListenerKeypress.run(): Timer Fired.");
                keypressTimer.cancel();

                mainHandler.post(keypressRunnable);
            }
            catch(Exception ex) {
                FileLogger.getInstance().write("[e] TimerListenerKeypress.run() Exception: " + ex);
            }
        }
    }

    // Timeout timer for wedge processing
    private class WedgeTimerTask extends TimerTask {

        @Override
        public void run() {
            try {
                // Turn off the timer and processing
                wedgePending = false;
                wedgeTimer.cancel();

                if(lastScanData2.charAt(0) == '0')
                {
                    if(scanBuffer.length() > 1) {
                        processSendWedgeBarcode();
                    } else {
                        client.getProtocol().sendKeyData(lastScanEvent.getKeyCodeString());
                    }
                    lastChar = '\0';
                } else {
                    client.getProtocol().sendKeyData(lastScanEvent.getKeyCodeString());
                }
            } catch (Exception ex) {
                FileLogger.getInstance().write("[e] TimerListenerWedge.run() Exception: " + ex);
            }
        }
    }

    /**
     * Handles the onPress() event and schedules the keypress timer.
     *
     * @param primaryCode The primary code.
     */
    @Override
    public void onPress(int primaryCode) {
        ignoreNextKey = false;
        keyPressed = true;

        if(primaryCode != 0 && beepVolume < 1.0F) {
            lastKeyTime = System.currentTimeMillis();
            if (keypressTimer != null) keypressTimer.cancel();
            this.keypressTimer = new Timer();
            this.keypressTimer.schedule(new KeypressTimerTask(), pressDelay);
            FileLogger.getInstance().debug("[i] TalteLorClientSession.onPress(): Timer scheduled");
        }
    }

    /**
     * Handles the onRelease() event and cancels the keypress timer.
     *
     * @param primaryCode The primary code.
     */
    @Override
    public void onRelease(int primaryCode) {
        FileLogger.getInstance().debug("[i] TalteLorClientSession.onRelease(): Running...");

        // Cancel the keypress timer
        if(keypressTimer != null) keypressTimer.cancel();

        keyboardFadeIn();
    }

    /**
     * Handles the onResume event that is raised after onStart when an activity comes into focus.
     *
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            FileLogger.getInstance().debug("[i] LIFECYCLE TalteLorClientSession().onResume() running...");
            if (TalteLor.isType5Device())
            {
                FileLogger.getInstance().debug("[i] TalteLorClientSession().onResume() registering ProGloveScannerReceiver.");
                // Enable the ProGlove ring scanner
                ContextCompat.registerReceiver(
                        TalteLor.getAppContext(),
                        proGloveReceiver,
                        proGloveFilter,
                        ContextCompat.RECEIVER_EXPORTED
                );
            }
            if (TalteLor.isDatawedgeEnabled()) {
                FileLogger.getInstance().debug("[i] TalteLorClientSession().onResume() registering MotoScannerReceiver.");
                ContextCompat.registerReceiver(
                        TalteLor.getAppContext(),
                        motoReceiver,
                        motoFilter,
                        ContextCompat.RECEIVER_EXPORTED
                );
            } else if (TalteLor.isLoggingEnabled()) {
                if (!TalteLor.isScannerReady()) {
                    FileLogger.getInstance().debug("[i] TalteLorClientSession().onResume() registering DatalogicScannerReceiver.");
                    ContextCompat.registerReceiver(
                            TalteLor.getAppContext(),
                            datalogicReceiver,
                            datalogicFilter,
                            ContextCompat.RECEIVER_EXPORTED
                    );
                }
            } else if (TalteLor.isIntentEnabled()) {
                // Add Intent Receiver for OEM Scanner
                FileLogger.getInstance().debug("[i] TalteLorClientSession().onResume() registering EltaLiaScannerReceiver.");
                ContextCompat.registerReceiver(
                        TalteLor.getAppContext(),
                        eltaLiaReceiver,
                        eltaLiaFilter,
                        ContextCompat.RECEIVER_EXPORTED
                );
            } else if (TalteLor.isSymbolSupported()) {
                FileLogger.getInstance().debug("[i] TalteLorClientSession().onResume() start JanamXT1ScannerConnection listening.");
                if (janamXt1Connection != null) janamXt1Connection.enable();

            } else if (TalteLor.isDecodeEnabled()) {
                FileLogger.getInstance().debug("[i] TalteLorClientSession().onResume() registering JanamXT2ScannerReceiver.");
                ContextCompat.registerReceiver(
                        TalteLor.getAppContext(),
                        janamXt2Receiver,
                        batteryFilter,
                        ContextCompat.RECEIVER_EXPORTED
                );
            } else if (TalteLor.getScanLocked()) {
                // Turn off Unitech's scan-to-key output
                Bundle bundle = new Bundle();
                bundle.putBoolean("scan2key", false);
                sendBroadcast(new Intent().setAction("unitech.scanservice.scan2key_setting").putExtras(bundle));

                FileLogger.getInstance().debug("[i] TalteLorClientSession().onResume() registering UnitechScannerReceiver.");
                ContextCompat.registerReceiver(
                        TalteLor.getAppContext(),
                        unitechReceiver,
                        unitechFilter,
                        ContextCompat.RECEIVER_EXPORTED
                );
            } else if (TalteLor.isDebugMode()) {
                FileLogger.getInstance().debug("[i] TalteLorClientSession().onResume() registering e430tScannerReceiver.");
                ContextCompat.registerReceiver(
                        TalteLor.getAppContext(),
                        e430tReceiver,
                        e430tFilter,
                        ContextCompat.RECEIVER_EXPORTED
                );
            } else if (TalteLor.isWorkflowActive()) {
                if (TalteLor.isSoundReady()) {
                    if (honeywellEnabled) {
                        FileLogger.getInstance().debug("[i] TalteLorScanTestGUI() registering HoneywellScannerReceiver().");
                        ContextCompat.registerReceiver(
                                TalteLor.getAppContext(),
                                honeywellReceiver,
                                honeywellFilter,
                                ContextCompat.RECEIVER_EXPORTED
                        );
                    }

                    if (TalteLor.isHoneywellAidcDevice() || TalteLor.isHoneywellAidcLegacyDevice()) {
                        TalteLor.initHoneywellScanner();
                        honeywellReader = TalteLor.getHoneywellReader();
                    }

                    // register to receive scan events
                    if (honeywellReader != null) {
                        try {
                            FileLogger.getInstance().debug("[i] TalteLorClientSession().onResume() adding Honeywell Listener");
                            if (TalteLor.isHoneywellAidcDevice() || TalteLor.isHoneywellAidcLegacyDevice()) {
                                honeywellReader.addBarcodeListener(this);
                                honeywellReader.addTriggerListener(this);
                            }
                            // apply settings
                            TalteLor.configureHoneywellReader(honeywellReader);
                            ignoreScans = false;
                            if (TalteLor.isHapticOn()) {
                                honeywellReader.claim();
                            }

                        } catch (ScannerUnavailableException e) {
                        }
                    }
                } else {
                    if (decodeManager == null) {
                        // Pass DecodeManager a reference to the HoneywellScanHandler
                        HoneywellScanHandler scanHandler = new HoneywellScanHandler(this);
                        decodeManager = new DecodeManager(this, scanHandler);
                        TalteLor.setDecodeManager(decodeManager);
                    }
                }
            } else if (TalteLor.isQWedgeDevice()) {

                // QWedge Intent Configuration
                FileLogger.getInstance().debug("[i] TalteLorClientSession().onResume() configuring QWedge and registering IPCScannerReceiver.");
                Bundle bundle = new Bundle();
                bundle.putString(TalteLor.QWEDGE_KEY_PACKAGE_NAME, getApplicationContext().getPackageName());

                bundle.putBoolean(TalteLor.QWEDGE_KEY_SCANNER_ENABLED, true);
                bundle.putBoolean(TalteLor.QWEDGE_KEY_INTENT_ENABLED, true);
                bundle.putBoolean(TalteLor.QWEDGE_KEY_INTENT_BROADCAST, true);
                bundle.putBoolean(TalteLor.QWEDGE_KEY_KEYSTROKE_DISABLED, true);

                Intent intent = new Intent();
                intent.setAction(TalteLor.QWEDGE_ACTION_CONFIGURE);
                intent.putExtra(TalteLor.QWEDGE_EXTRA_SETTINGS, bundle);

                getApplicationContext().sendBroadcast(intent);

                // Listener
                ContextCompat.registerReceiver(
                        TalteLor.getAppContext(),
                        ipcReceiver,
                        ipcFilter,
                        ContextCompat.RECEIVER_EXPORTED
                );

            } else if (TalteLor.isPanasonicDevice()) {
                // Panasonic Handheld or Tablet PC
                if (!Seldatec.isBound()) {
                    FileLogger.getInstance().debug("[i] TalteLorClientSession().onResume() instantiating panaScannerReceiver instance.");
                    barcodeHandler = new PanaScanListener();
                    Seldatec.bind(getApplicationContext(), this);
                }
            } else if(TalteLor.isMuted())
            {
                FileLogger.getInstance().debug("[i] TalteLorClientSession().onResume() registering GetacScannerReceiver.");
                ContextCompat.registerReceiver(TalteLor.getAppContext(), getacReceiver, getacFilter, ContextCompat.RECEIVER_EXPORTED);
                // Set the scanner's report mode
                Intent intent = new Intent("com.getac.lib.honeywellbarcode.ACTION_SET_REPORT_MODE");
                intent.putExtra("com.getac.lib.honeywellbarcode.EXTRA_REPORT_MODE", "1");
                sendBroadcast(intent);
            } else if (TalteLor.isAmgt500Device()) {
                FileLogger.getInstance().debug("[i] TalteLorClientSession().onResume() registering AMGT500ScannerReceiver.");
                try
                {
                    TalteLor.setAmgt500AimIdMode(barCodeManager);
                    barCodeManager.open();
                    barCodeManager.addListener(amgt500Listener);
                    TalteLor.setGt500Manager(barCodeManager);
                } catch(Exception ex)
                {
                    FileLogger.getInstance().write("[e] TalteLorClientSession().onResume() Registering AMGT500ScannerReceiver Exception: " + ex);
                }
            } else if (TalteLor.isNewlandDevice()) {
                // Add Intent Receiver
                if (acceptScans) {
                    FileLogger.getInstance().debug("[i] TalteLorClientSession().onResume() registering NewlandScannerReceiver.");
                    ContextCompat.registerReceiver(
                            TalteLor.getAppContext(),
                            newlandReceiver,
                            newlandFilter,
                            ContextCompat.RECEIVER_EXPORTED
                    );
                }
            } else if(TalteLor.getManualTrigger())
            {
                // Add Intent Receiver for OEM Scanner
                FileLogger.getInstance().debug("[i] TalteLorClientSession().onResume() registering WelviroScannerReceiver.");
                ContextCompat.registerReceiver(
                        TalteLor.getAppContext(),
                        welviroReceiver,
                        welviroFilter,
                        ContextCompat.RECEIVER_EXPORTED
                );
            } else if(TalteLor.isButtonActionSupported())
            {
                FileLogger.getInstance().debug("[i] TalteLorClientSession().onResume() connecting solvilioReader.");
                solvilioReader.start5(this);
                solvilioReader.registerReceivers();
            } else if (TalteLor.isOneShotActive()) {
                // Add Intent Receiver for OEM Scanner
                FileLogger.getInstance().debug("[i] TalteLorClientSession().onResume() registering BluebirdScannerReceiver.");
                ContextCompat.registerReceiver(
                        TalteLor.getAppContext(),
                        bluebirdReceiver,
                        bluebirdFilter,
                        ContextCompat.RECEIVER_EXPORTED
                );
            } else if (TalteLor.isAmlDevice()) {
                if (!scannerBusy) {
                    // Add Intent Receiver
                    FileLogger.getInstance().debug("[i] TalteLorClientSession().onResume() registering AMLScannerReceiver.");
                    ContextCompat.registerReceiver(
                            TalteLor.getAppContext(),
                            amlReceiver,
                            amlFilter,
                            ContextCompat.RECEIVER_EXPORTED
                    );
                }
            } else if (TalteLor.isIntermecEnabled()) {
                FileLogger.getInstance().debug("[i] TalteLorClientSession().onResume() registering M3MobileScannerReceiver.");
                // Add IntentReceiver
                ContextCompat.registerReceiver(
                        TalteLor.getAppContext(),
                        m3MobileReceiver,
                        m3MobileFilter,
                        ContextCompat.RECEIVER_EXPORTED
                );
            } else if (TalteLor.isUnitechLocked()) {

                FileLogger.getInstance().debug("[i] TalteLorClientSession().onResume() adding Fendelin DataListener.");
                ignoreScans = false;
                if (fendelinScanManager != null && fendelinDataListener != null) {
                    fendelinScanManager.addDataListener(fendelinDataListener);
                }
            } else if (TalteLor.isSeuicDevice()) {
                FileLogger.getInstance().debug("[i] StayLinkeClientSession().onResume() registering SeuicScannerReceiver.");
                // Add Intent Receiver
                ContextCompat.registerReceiver(
                        TalteLor.getAppContext(),
                        seuicReceiver,
                        seuicFilter,
                        ContextCompat.RECEIVER_EXPORTED
                );
            } else if (TalteLor.isUrovoDevice()) {
                FileLogger.getInstance().debug("[i] StayLinkeClientSession().onResume() registering UrovoScannerReceiver.");
                // Add Intent Receiver
                ContextCompat.registerReceiver(
                        TalteLor.getAppContext(),
                        urovoReceiver,
                        urovoFilter,
                        ContextCompat.RECEIVER_EXPORTED
                );
            } else if (TalteLor.isUnnionTechDevice()) {
                if (!scannerBusy) {
                    FileLogger.getInstance().debug("[i] TalteLorClientSession().onResume() registering UnnionTechScannerReceiver.");
                    // Add Intent Receiver
                    ContextCompat.registerReceiver(
                            TalteLor.getAppContext(),
                            unnionTechReceiver,
                            unnionTechFilter,
                            ContextCompat.RECEIVER_EXPORTED
                    );
                }
            } else if (TalteLor.isLexiconDevice()) {
                FileLogger.getInstance().debug("[i] TalteLorClientSession().onResume() registering LexiconScannerReceiver.");
                // Add Intent Receiver
                ContextCompat.registerReceiver(
                        TalteLor.getAppContext(),
                        lexiconReceiver,
                        lexiconFilter,
                        ContextCompat.RECEIVER_EXPORTED
                );
            } else if (TalteLor.isCustomScanner()) {
                FileLogger.getInstance().debug("[i] TalteLorClientSession().onResume() registering CustomScannerReceiver.");
                ContextCompat.registerReceiver(
                        TalteLor.getAppContext(),
                        customReceiver,
                        customFilter,
                        ContextCompat.RECEIVER_EXPORTED
                );
            } else if(TalteLor.isAveryDennisonDevice())
            {
                if(averyDennisonScanner != null )
                {
                    if(!averyDennisonScanner.isConnected()) averyDennisonScanner.connect2();
                    if(averyDennisonScanner.isConnected())
                    {
                        FileLogger.getInstance().debug("[i] TalteLorClientSession().onResume() Add AveryDennisonListener.");
                        averyDennisonScanner.getDevice().getScanner().addListenerScan(averyDennisonListener);
                        // Disable barcode scanner until next trigger switch cycle
                        if(!TalteLor.isScanEnabledByDefault()) {
                            averyDennisonScanner.getDevice().getScanner().enableScan(false);
                        }
                    }
                }
            }
            if (TalteLor.isBluetoothScannerEnabled()) {
                BluetoothService.getInstance3().registerClientSession(this);
            }

            FileLogger.getInstance().debug("[i] TalteLorClientSession().onResume() registering serialGearsScannerReceiver.");
            // SerialGears External Scanner
            ContextCompat.registerReceiver(
                    TalteLor.getAppContext(),
                    serialGearsReceiver,
                    serialGearsFilter,
                    ContextCompat.RECEIVER_EXPORTED
            );

            TalteLorKeyboardHandler.getInstance().setupKeyboard(this);

            if (accuspeechStopped) {
                FileLogger.getInstance().debug("[i] TalteLorClientSession().onResume() starting Vangard Accuspeech.");
                TalteLor.setAccuspeechActive(true);
                InputNotifier.getInstance().setListening(true);
                InputNotifier.getInstance().startListening();
                accuspeechStopped = false;
            }

            ensureEvolveModality();

            // Restore the keyboard if it was visible before
            if (TalteLor.getActivity() != null) {

                if (TalteLor.getActivity().getPreferences(MODE_PRIVATE).getBoolean("keyboardVisible", false)) {
                    TalteLorKeyboardHandler.getInstance().showKeyboard(this, TalteLor.getActivity().getPreferences(MODE_PRIVATE).getInt("keyboardType", -2));
                }
            } else {
                FileLogger.getInstance().debug("[i] TalteLorClientSession().onResume() cannot restore keyboard state. Restart Activity is null");
            }

        } catch (Exception ex) {
            FileLogger.getInstance().write("[e] Exception in TalteLorClientSession.onResume(): " + ex);
        }

        // Update the canvas view
        try {
            FileLogger.getInstance().debug("[i] TalteLorClientSession().onResume() Updating Session Canvas.");
            active = false;
            client.redrawCanvas();
        } catch (Exception ex) {
            FileLogger.getInstance().write("[e] Exception in TalteLorClientSession.onResume() Update Canvas:" + ex);
        }
    }

    // Handles the TriggerStateChangeEvent event
    @Override
    public void onTriggerEvent(TriggerStateChangeEvent event) {
        FileLogger.getInstance().write("[e] TalteLorClientSession.onTriggerEvent() Processing");
        if (ignoreScans) return;

        try {
            TalteLor.handleTriggerState(event.getState());
        } catch (Exception ex) {
            FileLogger.getInstance().write("[e] TalteLorClientSession.onTriggerEvent() Exception: " + ex);
        }
    }

    /**
     * Processes the scanned mnemonic and settings bar codes.
     *
     * @return true if the scan was handled as a command
     */
    public boolean processScan2Command(String scanData)
    {
        boolean cmdCaptured = false;
        try {
            // Process the mnemonic string if specified
            if (scanData.endsWith(baseKey)) {
                String keyMnemonics = keyM;
                String keyClientSettings = keyC;
                String keyServerSettings = keyD;

                if (scanData.startsWith(keyMnemonics)) {
                    // process the bar code here
                    String command = scanData.substring(2, scanData.length() - 1);

                    cmdCaptured = TalteLor.processClientMnemonics(client, command);
                    if (!cmdCaptured) {
                        // send to the server
                        client.getProtocol().sendMnemonic(command);
                        cmdCaptured = true;
                    }
                } else {
                    cmdCaptured = false;
                }

                // Process the settings string if specified
                if (scanData.startsWith(keyClientSettings) || scanData.startsWith(keyServerSettings)) {

                    // Process the application settings
                    String command = ClientConfiguration.getInstance().processScannedSettings2(scanData);
                    if (command.equals("[settings_saved]")) {
                        ClientConfiguration.getInstance().setSettingsChanged(false);
                        Toast.makeText(getApplicationContext(), "Scan2Configure\r\nClient Settings have been processed.", Toast.LENGTH_LONG).show();
                        cmdCaptured = true;
                    } else if (command.startsWith("[prn_rf_mac=")) {
                        String macAddr = command.substring(12, command.length()-1);
                        Toast.makeText(TalteLor.getActivity(), "RF Printer Pairing\r\nThe client has been paired with RF Printer MAC Address " + macAddr + ", which will be discovered when the next label is printed.", Toast.LENGTH_LONG).show();
                        cmdCaptured = true;
                    } else if (command.toLowerCase(Locale.US).equals("[restart]") || command.toLowerCase(Locale.US).equals("[reboot]")) {
                        FileLogger.getInstance().debug("[i] [TalteLorClientSession] processScan2Command: Client Settings have been saved and [restart/reboot] is restarting the client now.");
                        client.setExitCode(3);
                        client.exitSession2(false, true);
                        cmdCaptured = true;
                    }
                }
            }
        } catch (Exception ex) {
            FileLogger.getInstance().write("[e] Exception in TalteLorClientSession.processScan2Command(): " + ex);
        }

        return cmdCaptured;
    }


    @Override
    public void swipeDown() {
        TalteLorKeyboardHandler.getInstance().hideKeyboard(this);
        ignoreNextKey = true;
        keyboardFadeIn();
    }

    // Shows the first keyboard of the sequence that can be shown
    @Override
    public void swipeLeft() {
        if (TalteLorKeyboardHandler.getInstance().isQwertyKeyboardShown()) {
            if(TalteLorKeyboardHandler.getInstance().showKeyboard(this, -3))
            {

            } else if(TalteLorKeyboardHandler.getInstance().showKeyboard(this, -8))
            {

            } else if(TalteLorKeyboardHandler.getInstance().showKeyboard(this, -4))
            {

            } else
            {
                TalteLorKeyboardHandler.getInstance().showKeyboard(this, -6);
            }
        } else if (TalteLorKeyboardHandler.getInstance().isNumberSymbolKeyboardShown()) {
            if(TalteLorKeyboardHandler.getInstance().showKeyboard(this, -8))
            {

            } else if(TalteLorKeyboardHandler.getInstance().showKeyboard(this, -4))
            {

            } else if(TalteLorKeyboardHandler.getInstance().showKeyboard(this, -6))
            {

            } else
            {
                TalteLorKeyboardHandler.getInstance().showKeyboard(this, -2);
            }
        } else if (TalteLorKeyboardHandler.getInstance().isNumpadKeyboardShown()) {
            if(TalteLorKeyboardHandler.getInstance().showKeyboard(this, -4))
            {

            } else if(TalteLorKeyboardHandler.getInstance().showKeyboard(this, -6))
            {

            } else if(TalteLorKeyboardHandler.getInstance().showKeyboard(this, -2))
            {

            } else
            {
                TalteLorKeyboardHandler.getInstance().showKeyboard(this, -3);
            }
        } else if (TalteLorKeyboardHandler.getInstance().isControlKeyboardShown()) {
            if(TalteLorKeyboardHandler.getInstance().showKeyboard(this, -6))
            {

            } else if(TalteLorKeyboardHandler.getInstance().showKeyboard(this, -2))
            {

            } else if(TalteLorKeyboardHandler.getInstance().showKeyboard(this, -3))
            {

            } else
            {
                TalteLorKeyboardHandler.getInstance().showKeyboard(this, -8);
            }
        } else {
            if(TalteLorKeyboardHandler.getInstance().showKeyboard(this, -2))
            {

            } else if(TalteLorKeyboardHandler.getInstance().showKeyboard(this, -3))
            {

            } else if(TalteLorKeyboardHandler.getInstance().showKeyboard(this, -8))
            {

            } else
            {
                TalteLorKeyboardHandler.getInstance().showKeyboard(this, -6);
            }
        }

        ignoreNextKey = true;
        keyboardFadeIn();
    }

    // Shows the first keyboard of the sequence that can be shown
    @Override
    public void swipeRight() {
        if (TalteLorKeyboardHandler.getInstance().isQwertyKeyboardShown()) {
            if(TalteLorKeyboardHandler.getInstance().showKeyboard(this, -6))
            {

            } else if(TalteLorKeyboardHandler.getInstance().showKeyboard(this, -4))
            {

            } else if(TalteLorKeyboardHandler.getInstance().showKeyboard(this, -8))
            {

            } else
            {
                TalteLorKeyboardHandler.getInstance().showKeyboard(this, -3);
            }
        } else if (TalteLorKeyboardHandler.getInstance().isFunctionKeyboardShown()) {
            if(TalteLorKeyboardHandler.getInstance().showKeyboard(this, -4))
            {

            } else if(TalteLorKeyboardHandler.getInstance().showKeyboard(this, -8))
            {

            } else if(TalteLorKeyboardHandler.getInstance().showKeyboard(this, -3))
            {

            } else
            {
                TalteLorKeyboardHandler.getInstance().showKeyboard(this, -2);
            }
        } else if (TalteLorKeyboardHandler.getInstance().isControlKeyboardShown()) {
            if(TalteLorKeyboardHandler.getInstance().showKeyboard(this, -8))
            {

            } else if(TalteLorKeyboardHandler.getInstance().showKeyboard(this, -3))
            {

            } else if(TalteLorKeyboardHandler.getInstance().showKeyboard(this, -2))
            {

            } else
            {
                TalteLorKeyboardHandler.getInstance().showKeyboard(this, -6);
            }
        } else if (TalteLorKeyboardHandler.getInstance().isNumpadKeyboardShown()) {
            if(TalteLorKeyboardHandler.getInstance().showKeyboard(this, -3))
            {

            } else if(TalteLorKeyboardHandler.getInstance().showKeyboard(this, -2))
            {

            } else if(TalteLorKeyboardHandler.getInstance().showKeyboard(this, -6))
            {

            } else
            {
                TalteLorKeyboardHandler.getInstance().showKeyboard(this, -4);
            }
        } else {
            if(TalteLorKeyboardHandler.getInstance().showKeyboard(this, -2))
            {

            } else if(TalteLorKeyboardHandler.getInstance().showKeyboard(this, -6))
            {

            } else if(TalteLorKeyboardHandler.getInstance().showKeyboard(this, -4))
            {

            } else
            {
                TalteLorKeyboardHandler.getInstance().showKeyboard(this, -8);
            }
        }

        ignoreNextKey = true;
        keyboardFadeIn();
    }

    public void setClientFlag(boolean autoScroll) {

        client.repositionScrollToCursor(autoScroll);
    }

    public void setPendingInput(String input) {

        exitBarcode = input;
    }
}
