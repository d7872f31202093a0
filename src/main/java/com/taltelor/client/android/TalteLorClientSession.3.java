package com.taltelor.client.android;

import android.app.Activity;
import android.barcode.BarCodeManager;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.inputmethodservice.KeyboardView;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import avd.api.core.IListenerScan;

import barcode.BarcodeListener;
import app.barcode.BcrConnection;
import app.solvilio.AbstractReader;
import app.profiles.BarcodeReader2;
import app.settings.ClientConfiguration;
import app.settings.DeviceSetting;
import app.settings.FileLogger;
import app.settings.ScannerIni;
import app.seldatec.SeldatecListener;
import com.datalogic.device.ErrorManager;
import com.honeywell.aidc.BarcodeReader;
import com.welviro.barcode.lib.BarcodeManager;
import com.taltelor.client.TalteLor;

import device.common.DecodeResult;
import device.sdk.ScanManager;
import java.util.Timer;
import java.util.TimerTask;

/**
 * This is the TalteLorSession Activity, which implements TalteLor Client functionality in
 * an Activity form.
 */
public class TalteLorClientSession extends Activity implements 
    KeyboardView.OnKeyboardActionListener,
    SeldatecListener,
    BarcodeReader.BarcodeListener, BarcodeReader.TriggerListener,
    AbstractReader.ReaderListener, AbstractReader.ErrorListener
    {
    boolean active = true;

    /** Intent action used for the Honeywell scanner filter */
    String lastScanData     = "";

    boolean honeywellEnabled = false;
    
    /** Stuff needed for Eltalia Support */
    IntentFilter eltaLiaFilter;
    EltaLiaScanReceiver eltaLiaReceiver;

    /** BroadcastReceiver for Honeywell Scanner (using the Honeywell API) */
    HoneywellScanReceiver honeywellReceiver;
    IntentFilter honeywellFilter;
    BarcodeReader honeywellReader;

    /** BroadcastReceiver for IPC Scanner Intent API */
    IpcScanReceiver ipcReceiver;
    IntentFilter ipcFilter;

    /* Stuff needed for M3Mobile Scanner support */
    IntentFilter m3MobileFilter;
    M3ScanReceiver m3MobileReceiver;

    /* Stuff needed for Newland Scanner support */
    IntentFilter newlandFilter;
    NewlandScanReceiver newlandReceiver;
    
    /* Stuff needed for Unitech Scanner Support */
    IntentFilter unitechFilter;
    UnitechScanReceiver unitechReceiver;

    /* Stuff needed for unnionTech Scanner Support */
    IntentFilter unnionTechFilter;
    UnionTechScannerReceiver unnionTechReceiver;

    IntentFilter batteryFilter;

    /* Stuff for SmartTE API input support */
    IntentFilter barcodeFilter;

    /* SmartTeApiReceiver */
    SmartTeApiReceiver connectivityReceiver;
    
    IntentFilter bluebirdFilter;
    BluebirdScanReceiver bluebirdReceiver;

    IntentFilter amlFilter;
    AmlScanReceiver amlReceiver;
    
    /** BroadcastReceiver for Datalogic Scanners */
    IntentFilter datalogicFilter;
    DatalogicScannerReceiver datalogicReceiver;
    
    /** BroadcastReceiver for the ProGlove Scanners */
    IntentFilter proGloveFilter;
    ProGloveScanReceiver proGloveReceiver;
    
    /** BroadcastReceiver for the Intent Enabled Moto Scanners */
    IntentFilter motoFilter;
    MotoScanReceiver motoReceiver;
    
    IntentFilter e430tFilter;
    E430TScanReceiver e430tReceiver;
    
    IntentFilter getacFilter;
    GetacScanReceiver getacReceiver;
    
    /** BroadcastReceiver for the Janam XT2 Series Scanners */
    JanamXT2ScanReceiver janamXt2Receiver;

    /** BroadcastReceiver for the Janam XT1 Devices */
    BcrConnection janamXt1Connection;
    BarcodeListener barcodeListener;
    
    /** Scan manager for the Janam XT2 Series Scanners */
    ScanManager deviceScanManager;
    DecodeResult decodeResult;
    
    /** This one is designed to support the Urovo Devices */
    IntentFilter urovoFilter;
    UrovoScannerReceiver urovoReceiver;

    /** This one is designed to support the Fendelin Devices */
    com.fendelin.autoid.sdk.scan.ScanManager.DataListener fendelinDataListener;

    /** Support for Seuic devices */
    IntentFilter seuicFilter;
    SeuicScanReceiver seuicReceiver;

    /** Support for Welviro scanners */
    IntentFilter welviroFilter;
    WelviroScanReceiver welviroReceiver;
    BarcodeManager welviroBarcodeManager;
    Timer tripleTapTimer;
    Timer keypressTimer;

    /** Support for devices using OEM DataWedge functionality */
    IntentFilter lexiconFilter;
    LexiconScannerReceiver lexiconReceiver;
    
    /** Support for devices using OEM DataWedge functionality */
    IntentFilter customFilter;
    CustomScannerReceiver customReceiver;

    /** Support for Serial Magic Gears */
    IntentFilter serialGearsFilter;
    SerialGearsScannerReceiver serialGearsReceiver;
    
    /** Support for Solvilio Scanners */
    private static AbstractReader solvilioReader;

    /** Support for external Avery Dennison Scanners */
    private static AdPrinterConnector averyDennisonScanner;

    private IListenerScan scanListener;

    /** Barcode manager obtained from the "barcode" system service */
    BarCodeManager barCodeManager;
    Amgt500Listener amgt500Listener;

    BroadcastReceiver genericReceiver;

    PanaScanListener barcodeHandler;
    BarcodeReader2 reader = null;

	com.fendelin.autoid.sdk.scan.ScanManager fendelinScanManager = null;
	
	boolean scannerBusy = false;

    String lastScanData2    = "";
    
    boolean capturePrefixEnabled = false;

    int scanMode            = 0;
    int scanDelay           = 100;
    int decodeCodeId        = 0;
    String exitBarcode      = "";
    String prefixCodes      = "@aAdDgGjJmMpPtTwW";

    int sessionTimeout = 0;
    
    String baseKey = "";
    String keyM = "";
    String keyC = "";
    String keyD = "";
    
    AlphaAnimation fadeInAnimation;
    AlphaAnimation fadeInAnimation2;

    boolean accuspeechStopped = false;
    
    boolean acceptScans = true;

    float beepVolume = 100f;

    long lastKeyTime = 0;
    long keyTimeoutMs = 1000; /* time, in ms that a keypress lifecycle remains valid */
    boolean ignoreNextKey = false;
    
    TalteLorClientSessionView client;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        
        super.onCreate(savedInstanceState);	

        FileLogger.getInstance().debug("[i] LIFECYCLE TalteLorClientSession().onCreate() is running.");

        try {
            TalteLor.resetIniFiles();
        
            ClientConfiguration.getInstance().setAutoConnect(false);

            setResult(RESULT_FIRST_USER);

            ScannerIni.getInstance().load(false);

            TalteLorKeyboardHandler.getInstance().resetKeyboardStyles();

            TalteLor.resetSessionState();

            /* Bind to the IQ Agent API if enabled */
            if (TalteLor.isEvolveInstalled() && (ClientConfiguration.getInstance().getButtonBorderWidthFallback() > 0)) {
                IqAgentApi.getInstance().bind(getApplicationContext(), "TalteLor Client");
            } else {
                IqAgentApi.getInstance();
            }

            /* Prevent Display from going to sleep, if enabled by the User */
            boolean keepScreenOn = (ClientConfiguration.getInstance().getKeepScreenOn() == 1) ? true : false;
            if (keepScreenOn) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
            else {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
            
            sessionTimeout = ClientConfiguration.getInstance().getSessionTimeout();

            if (TalteLor.isEc30() || TalteLor.isScanActive()) {
                prefixCodes = "aAdDgGjJmMpPsSvVyY";
            }
            if (TalteLor.isDataWedgeV2Enabled()) {
                prefixCodes = "@aAdDgGjJmMpPtTwW*#";
            }
            scannerBusy = (ClientConfiguration.getInstance().getKeyboardStyleNumsym() == 1);
            lastScanData2 = ClientConfiguration.getInstance().getAutoLandscape2();
            capturePrefixEnabled = (ClientConfiguration.getInstance().getPendingCount() == 1);
            scanMode = ClientConfiguration.getInstance().getButtonBackgroundColor();
            scanDelay = ClientConfiguration.getInstance().getDefaultRevision();

            baseKey = ClientConfiguration.getInstance().getInterceptDelimiter();
            keyM = baseKey + "M";
            keyC = baseKey + "C";
            keyD = baseKey + "D";

            FileLogger.getInstance().debug("[i] TalteLorClientSession().onCreate() instantiating SmartTEAPIReceiver instance.");

            barcodeFilter = new IntentFilter("com.taltelor.smartte.api.INPUT");
            barcodeFilter.addCategory((Intent.CATEGORY_DEFAULT));

            connectivityReceiver = new SmartTeApiReceiver();
            
            registerSmartTeReceiver();

            registerFileTransferReceiver();

            acceptScans = true;
            if (TalteLor.isFlashOn()) {
                if (ClientConfiguration.getInstance().getKeyboardStyleFkeys() == 0) acceptScans = false;
            }
            
            if (TalteLor.isType5Device()) {
                proGloveFilter = new IntentFilter();
                proGloveFilter.addAction("com.proglove.api.BARCODE");
                proGloveFilter.addAction("com.proglove.api.DISPLAY_BUTTON");
                proGloveFilter.addCategory(Intent.CATEGORY_DEFAULT);
                FileLogger.getInstance().debug("[i] TalteLorClientSession().onCreate() instantiating ProGloveScannerReceiver instance.");
                proGloveReceiver = new ProGloveScanReceiver();
            }

            if (TalteLor.isDatawedgeEnabled()) {
                motoFilter = new IntentFilter("com.taltelor.et1.SCAN");
                motoFilter.addCategory("com.taltelor.et1.DATAWEDGE");

                FileLogger.getInstance().debug("[i] TalteLorClientSession().onCreate() instanciating MotoScannerReceiver instance.");
                motoReceiver = new MotoScanReceiver();
            }
            else if (TalteLor.isSoundReady()) {
                // register Honeywell External Scanner broadcast handler
                honeywellEnabled = false;
                if (TalteLor.isHoneywellActive() || TalteLor.isExternalScannerActive()) {
                    TalteLor.initHoneywellScanner();
                }
                honeywellReader = TalteLor.getHoneywellReader();
                if ((honeywellReader != null) && (!(TalteLor.isHoneywellActive()) && !(TalteLor.isExternalScannerActive()))) {
                    if (TalteLor.isHapticOn()) {
                        honeywellReader.addBarcodeListener(this);
                        honeywellReader.addTriggerListener(this);
                    }
                    TalteLor.getLastVolume();
                }

                honeywellEnabled = true;

                lastScanData = "com.taltelor.intent.action.BARCODE";
                honeywellFilter = new IntentFilter(lastScanData);
                honeywellFilter.addCategory(Intent.CATEGORY_DEFAULT);

                honeywellReceiver = new HoneywellScanReceiver();

                FileLogger.getInstance().debug("[i] TalteLorClientSession().onCreate() instantiating HoneywellScannerReceiverinstance.");
            }
            else if (TalteLor.isIpcScannerActive()) {
                FileLogger.getInstance().debug("[i] TalteLorClientSession().onCreate() instantiating IPCScannerReceiver instance.");
                ipcFilter = new IntentFilter(TalteLor.ipcIntentAction);
                ipcReceiver = new IpcScanReceiver();
            }
            else if (TalteLor.isIntentEnabled()) {
                eltaLiaFilter = new IntentFilter();
                eltaLiaFilter.addAction("com.eltalia.barcodebaseapi.SERVICE_CONNECTED");
                eltaLiaFilter.addAction("com.eltalia.barcodebaseapi.SOFTTRIGGER_DATA");
                eltaLiaFilter.addAction("com.eltalia.barcodebaseapi.PASS_DATA_2_APP");

                FileLogger.getInstance().debug("[i] TalteLorClientSession().onCreate() instantiating EltaLiaScannerReceiver instance.");
                eltaLiaReceiver = new EltaLiaScanReceiver();
            }
            else if (TalteLor.isSymbolSupported()) {
                FileLogger.getInstance().debug("[i] TalteLorClientSession().onCreate() instantiating JanamXT1ScannerConnection instance.");
                TalteLor.setJanamConnection(janamXt1Connection = new BcrConnection(this));

                FileLogger.getInstance().debug("[i] TalteLorClientSession().onCreate() instantiating JanamXT1ScannerReceiver instance.");
                barcodeListener = new JanamXT1ScanListener();

                FileLogger.getInstance().debug("[i] TalteLorClientSession().onCreate() registering the JanamXT1ScannerReceiver.");
                janamXt1Connection.setListener(barcodeListener);
                janamXt1Connection.enable();
            }
            else if (TalteLor.isDecodeEnabled()) {
                deviceScanManager = new ScanManager();
                TalteLor.setDeviceScanManager(deviceScanManager);
                decodeResult = new DecodeResult();
                if (scannerBusy) {
                    deviceScanManager.aDecodeSetResultType(1);
                }
                else {
                    deviceScanManager.aDecodeSetResultType(0);
                    batteryFilter = new IntentFilter("device.common.USERMSG");
                }
                FileLogger.getInstance().debug("[i] TalteLorScanTestGUI().onCreate() instantiating JanamXT2ScannerReceiver instance.");
                janamXt2Receiver = new JanamXT2ScanReceiver();
            }
            else if (TalteLor.isLoggingEnabled()) {
                if (!TalteLor.isScannerReady()) {
                    ErrorManager.enableExceptions(true);

                    datalogicFilter = new IntentFilter("com.datalogic.decodewedge.decode_action");
                    datalogicFilter.addCategory("com.datalogic.decodewedge.decode_category");

                    FileLogger.getInstance().debug("[i] TalteLorClientSession().onCreate() instanciating DatalogicScannerReceiver instance.");
                    datalogicReceiver = new DatalogicScannerReceiver();
                }
            }
            else if (TalteLor.getBeepOnScan()) {
                unitechFilter = new IntentFilter("unitech.scanservice.data");
                unitechFilter.addAction("unitech.scanservice.datatype");
                
                FileLogger.getInstance().debug("[i] TalteLorScanTestGUI().onCreate() instantiating UnitechScannerReceiver instance.");
                unitechReceiver = new UnitechScanReceiver();
                
                Bundle data = new Bundle();
                data.putBoolean("enable", true);
                Intent dataInt = new Intent().setAction("unitech.scanservice.init").putExtras(data);
                sendBroadcast(dataInt);
            }
            else if (TalteLor.isDebugMode()) {
                e430tFilter = new IntentFilter("android.intent.action.CONTENT_NOTIFY");
                FileLogger.getInstance().debug("[i] TalteLorClientSession().onCreate() instanciating e430tScannerReceiver instance.");
                e430tReceiver = new E430TScanReceiver();
            }
            else if (TalteLor.isMuted()) {
                getacFilter = new IntentFilter("com.getac.lib.honeywellbarcode.ACTION_REPORT_SCAN_RESULT");
                FileLogger.getInstance().debug("[i] TalteLorClientSession().onCreate() instantiating GetacScannerReceiver instance.");
                getacReceiver = new GetacScanReceiver();
            }
            else if (TalteLor.isBarCodeManagerSupported()) {
                barCodeManager = (BarCodeManager) getSystemService("barcode");
                amgt500Listener = new Amgt500Listener();
            }
            else if (TalteLor.isScanCfgSupported()) {
                if (acceptScans) {
                    Intent intent = new Intent("ACTION_BAR_SCANCFG");
                    intent.putExtra("EXTRA_SCAN_MODE", 3);
                    sendBroadcast(intent);

                    newlandFilter = new IntentFilter("nlscan.action.SCANNER_RESULT");

                    FileLogger.getInstance().debug("[i] TalteLorClientSession().onCreate() instantiating NewlandScannerReceiver instance.");
                    newlandReceiver = new NewlandScanReceiver();
                }
            }
            else if (TalteLor.getManualTrigger()) {
                FileLogger.getInstance().debug("[i] TalteLorClientSession().onCreate() configuring Welviro Barcode Manager.");
                welviroBarcodeManager = TalteLor.getWelviroManager(getApplicationContext());
                if (welviroBarcodeManager.hasBarcodeReader()) {
                    FileLogger.getInstance().debug("[i] TalteLorClientSession().onCreate() has detected a Welviro Scanner.");
                    welviroFilter = new IntentFilter("com.welviro.barcode.SCANDATA");
                    welviroReceiver = new WelviroScanReceiver();
                    welviroBarcodeManager.disableBarcodeKeyboard(this);
                }
                else {
                    FileLogger.getInstance().debug("[i] TalteLorClientSession().onCreate() did not find a Welviro Scanner.");
                }
            }
            else if (TalteLor.isButtonActionSupported()) {
                FileLogger.getInstance().debug("[d] TalteLorClientSession().onCreate() is configuring the Solvilio Scanner.");
                solvilioReader = AbstractReader.create(TalteLor.getAppContext());
                solvilioReader.setListener(this);
                TalteLor.setScanListener(solvilioReader);
            }
            else if (TalteLor.isOneShotActive()) {
                bluebirdFilter = new IntentFilter("kr.co.bluebird.android.bbapi.action.BARCODE_CALLBACK_DECODING_DATA");

                FileLogger.getInstance().write("[d] TalteLorClientSession().onCreate() instantiating BluebirdScannerReceiver instance.");
                bluebirdReceiver = new BluebirdScanReceiver();
            }
            else if (TalteLor.isAmlScannerEnabled()) {
                if (!scannerBusy) {
                    amlFilter = new IntentFilter("com.amltd.amlbarcodescanner.SCANNED");

                    FileLogger.getInstance().write("[d] TalteLorClientSession().onCreate() instantiating AMLScannerReceiver instance.");
                    amlReceiver = new AmlScanReceiver();
                }
            }
            else if (TalteLor.isIntermecEnabled()) {
                ScannerSettings.configureScanner();
                if (!scannerBusy) {
                    m3MobileFilter = new IntentFilter("com.android.server.scannerservice.broadcast");

                    FileLogger.getInstance().debug("[i] TalteLorClientSession().onCreate() instantiating M3Mobile Receiver instance.");
                    m3MobileReceiver = new M3ScanReceiver();
                }
            }
            else if (TalteLor.isUnitechLocked()) {
                if (fendelinScanManager != null){
                    fendelinScanManager.releaseScanManager();
                    fendelinScanManager = null;
                }
                if (!scannerBusy) {
                    fendelinScanManager = com.fendelin.autoid.sdk.scan.ScanManager.createScanManager(TalteLor.getAppContext());
                }
                TalteLor.setFendelinScanManager(fendelinScanManager);
                fendelinDataListener = (result) -> {
                    onFendelinScan(result);
                };
            }
            else if (TalteLor.isPaused()) {
                seuicFilter = new IntentFilter();
                seuicFilter.addAction("com.android.server.scannerservice.broadcast");

                FileLogger.getInstance().debug("[i] StayLinkeClientSession().onCreate() instantiating SeuicScannerReceiver instance.");
                seuicReceiver = new SeuicScanReceiver();
            }
            else if (TalteLor.getScanLocked()) {
                android.device.ScanManager deviceScanManager = new android.device.ScanManager();
                decodeCodeId = deviceScanManager.getScannerType();

                urovoFilter = new IntentFilter();
                urovoFilter.addAction("android.intent.ACTION_DECODE_DATA");
                
                FileLogger.getInstance().debug("[i] TalteLorClientSession().onCreate() instantiating UrovoScannerReceiver instance.");
                urovoReceiver = new UrovoScannerReceiver();
            }
            else if (TalteLor.isBarcodeServiceEnabled()) {
                lexiconFilter = new IntentFilter("com.hht.scanwedge");
                lexiconFilter.addCategory(Intent.CATEGORY_DEFAULT);

                FileLogger.getInstance().debug("[i] TalteLorClientSession().onCreate() instantiating Lexicon Receiver instance.");
                lexiconReceiver = new LexiconScannerReceiver();
            }
            else if (TalteLor.isBroadcastEnabled()) {
                customFilter = new IntentFilter();
                customFilter.addAction("com.barcodeservice.broadcast.string");
                customFilter.addAction("shmaker.android.intent.action.SCANER_DECODE_DATA");

                FileLogger.getInstance().debug("[i] TalteLorClientSession().onCreate() instantiating Custom Receiver instance.");
                customReceiver = new CustomScannerReceiver();
            }
            else if (TalteLor.isUnionTechEnabled()) {
                if (!scannerBusy) {
                    unnionTechFilter = new IntentFilter("com.android.serial.BARCODEPORT_RECEIVEDDATA_ACTION");

                    FileLogger.getInstance().debug("[i] TalteLorClientSession().onCreate() instantiating UnnionTechScannerReceiver instance.");
                    unnionTechReceiver = new UnionTechScannerReceiver();
                }
            }
            else if (TalteLor.isAveryDennisonActive()) {
                if (TalteLor.isAveryDennisonEnabled()) {
                    averyDennisonScanner = TalteLor.averyDennisonScanner;
                    if (averyDennisonScanner == null) {
                        TalteLor.initAveryDennisonScanner();
                        averyDennisonScanner = TalteLor.averyDennisonScanner;
                    }
                    if ((averyDennisonScanner != null) && averyDennisonScanner.isConnected()) {
                        FileLogger.getInstance().debug("[d] TalteLorClientSession().onCreate() instantiating AveryDennison ScannerReceiver instance.");
                    }
                }
            }

            // start the BT scanner unless it is already connected
            if (TalteLor.isBtScannerEnabled() && (BluetoothService.getInstance().getState() != 3)) {
                FileLogger.getInstance().debug("[i] TalteLorClientSession().onCreate() startBTScanner()");
                TalteLor.startBtScanner();
            }

            TalteLor.startBtPrinter();

            serialGearsFilter = new IntentFilter("com.restock.serialmagic.gears.action.SCAN");
            FileLogger.getInstance().debug("[i] TalteLorClientSession().onCreate() instanciating serialGearsScannerReceiver instance.");
            serialGearsReceiver = new SerialGearsScannerReceiver();

            TalteLor.startStatistics();

            /* Hide the title bar if full screen is configured */
            if (ClientConfiguration.getInstance().getFullScreen() == 1) {
                requestWindowFeature(Window.FEATURE_NO_TITLE);
            }
            else {
                setTitle("TalteLor Client");
            }
            
            if (TalteLorKeyboardHandler.getInstance().isTransparent()) {
                beepVolume = ((float) ClientConfiguration.getInstance().getKeyPressedTransparency() / (float) 100);
            }
            else {
                beepVolume = Float.parseFloat(DeviceSetting.DEV_KEYBOARD_PRESSED_TRANSPARENCY.getDefaultValue()) / 100;
            }
            fadeInAnimation = new AlphaAnimation(1.0f, beepVolume);
            fadeInAnimation.setDuration(250);
            fadeInAnimation.setFillBefore(false);
            fadeInAnimation.setFillAfter(true);
            
            fadeInAnimation2 = new AlphaAnimation(beepVolume, 1.0f);
            fadeInAnimation2.setDuration(250);
            fadeInAnimation2.setFillBefore(false);
            fadeInAnimation2.setFillAfter(true);

            setupSessionView2();

            /* Apply the configured screen orientation */
            if (ClientConfiguration.getInstance().getPrinterLanguage() == 1) {
                TalteLor.setScreenOrientation(this);
            }
            else if (ClientConfiguration.getInstance().getPrinterLanguage() == 2) {
                FileLogger.getInstance().debug("[i] Client setting screen_orientation=2 has forced portrait orientation.");
                setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            else if (ClientConfiguration.getInstance().getPrinterLanguage() == 4) {
                FileLogger.getInstance().debug("[i] Client setting screen_orientation=4 has forced reverse portrait orientation.");
                setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
            }
            else if (ClientConfiguration.getInstance().getPrinterLanguage() == 3) {
                FileLogger.getInstance().debug("[i] Client setting screen_orientation=3 has forced landscape orientation.");
                setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
            else if (ClientConfiguration.getInstance().getPrinterLanguage() == 5) {
                FileLogger.getInstance().debug("[i] Client setting screen_orientation=5 has forced reverse landscape orientation.");
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
            }
        }
        catch(Exception ex) {
            FileLogger.getInstance().write("[e] Exception in TalteLorClientSession.onCreate(): " + ex );
        }

    }

    @Override
    protected void onDestroy() {

        super.onDestroy();

        FileLogger.getInstance().debug("[i] LIFECYCLE TalteLorClientSession().onDestroy() running...");

        try {
            if (TalteLor.isEvolveInstalled() && (ClientConfiguration.getInstance().getButtonBorderWidthFallback() > 0)) {
                IqAgentApi.getInstance().unbind(getApplicationContext());
            }

            if ((client != null) && (TalteLor.getScanSoundId() != 1)) {
                client.releaseBitmaps();     
            }

            if (TalteLor.isUnitechLocked()) {
                if (fendelinScanManager != null){
                    fendelinScanManager.releaseScanManager();
                    fendelinScanManager = null;
                }
            }

            /* Release this scanner if it might have been registered... */
            if (TalteLor.isWorkflowActive() && TalteLor.isSoundReady()) {
                if (honeywellReader != null) {
                    if (!(TalteLor.isHoneywellActive()) && !(TalteLor.isExternalScannerActive())) {
                        honeywellReader.removeBarcodeListener(this);
                        honeywellReader.removeTriggerListener(this);
                    }
                }
            }
        }
        catch(Exception ex) {
            FileLogger.getInstance().write("[e] Exception in TalteLorClientSession().onDestroy(): " + ex);
        }
    }

    @Override
    public void onKey(int primaryCode, int[] keyCodes) {

        FileLogger.getInstance().debug("[i] TalteLorClientSession.onKey(): primaryCode = " + primaryCode );

        try {
            // stop the pending keypress timer
            if (keypressTimer != null) {
                keypressTimer.cancel();
            }

            if (ignoreNextKey) {
                ignoreNextKey = false;
                return;
            }

            // check for key timeout (if transparency is enabled)
            if ((beepVolume < 1.0f) && (System.currentTimeMillis() > (lastKeyTime + keyTimeoutMs))) {
                FileLogger.getInstance().debug("[i] TalteLorClientSession.onKey(): Keypress lifecycle expired. Event ignored.");
                return;
            }

            client.playClickSound();
            
            TalteLorKeyData keyData = new TalteLorKeyData(this, primaryCode);
            
            if (keyData.getMappedKeyCode() > 0) {
                handleKeyDown(keyData);
            }
            else if (keyData.getKeyCodeString().equals("000000")) {
                ; // nothing to send
            }
            else {
                // see if it is a TalteLor Mnemonic, if not, send the mnemonic
                // to the server
                if (!(TalteLor.processClientMnemonics(client, keyData.getKeyCodeString()))) {
                    client.getProtocol().sendKeyString(keyData.getKeyCodeString());
                }
            }
        }
        catch(Exception ex) {
            FileLogger.getInstance().write("[e] Exception in TalteLorClientSession.onKey(): " + ex );
        }

    }

    private class WedgeTimerTask extends TimerTask {

        @Override
        public void run() {
            try {
                wedgePending = false;
                wedgeTimer.cancel();
                if (lastScanData2.charAt(0) == '0') {
                    if (scanBuffer.length() > 1) {
                        processSendWedgeBarcode();
                    }
                    else {
                        client.getProtocol().sendKeyCode(lastScanEvent.getKeyCodeString());
                    }
                    lastChar = '\u0000';
                }
                else {
                    client.getProtocol().sendKeyCode(lastScanEvent.getKeyCodeString());
                }

            } catch (Exception ex) {
                FileLogger.getInstance().write("[e] TimerListenerWedge.run() Exception: " + ex );
            }
        }

    }
}
