package com.taltelor.client.android;

import android.app.Activity;
import android.barcode.BarCodeManager;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.inputmethodservice.KeyboardView;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.animation.AlphaAnimation;
import avd.api.core.IListenerScan;
import app.barcode.BcrConnection;
import barcode.BcrListener;
import app.solvilio.AbstractReader;
import app.profiles.BarcodeReader2;
import app.settings.ClientConfiguration;
import app.settings.ConnectionSettings;
import app.settings.FileLogger;
import app.settings.ScannerIni;
import app.settings.ServersIni;
import app.settings.SessionIni;
import app.seldatec.SeldatecListener;
import com.honeywell.aidc.BarcodeReader;
import com.honeywell.decodemanager.DecodeManager;
import com.welviro.barcode.lib.BarcodeManager;
import com.taltelor.client.TalteLor;
import com.taltelor.evolve.api.IModality;

import device.common.DecodeResult;
import device.sdk.ScanManager;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class TalteLorClientSession extends Activity implements KeyboardView.OnKeyboardActionListener, SeldatecListener,
        BarcodeReader.BarcodeListener, BarcodeReader.TriggerListener, AbstractReader.ReaderListener, AbstractReader.ErrorListener {

    private static AbstractReader solvilioReader;
    private static AdPrinterConnector averyDennisonScanner;
    LexiconScannerReceiver lexiconReceiver;
    IntentFilter lexiconFilter;
    AmlScanReceiver amlReceiver;
    BcrListener barcodeListener;
    TalteLorKeyData lastKeyEvent;
    BcrConnection janamXt1Connection;
    Timer tripleTapTimer;
    ScanManager deviceScanManager;
    DecodeResult decodeResult;
    IntentFilter amlFilter;
    CustomScannerReceiver customReceiver;
    IntentFilter customFilter;
    IpcScanReceiver ipcReceiver;
    IntentFilter ipcFilter;
    NewlandScanReceiver newlandReceiver;
    AlphaAnimation fadeInAnimation;
    BarCodeManager mDevice;
    AlphaAnimation fadeInAnimation2;
    AmobileBarcodeListener amgt500Listener;
    IntentFilter newlandFilter;
    SerialGearsScannerReceiver serialGearsReceiver;
    BarcodeManager welviroManager;
    IntentFilter serialGearsFilter;
    UrovoScannerReceiver urovoReceiver;
    Timer keypressTimer;
    IntentFilter urovoFilter;
    SeuicScanReceiver seuicReceiver;
    IntentFilter seuicFilter;
    GetacScanReceiver getacReceiver;
    IntentFilter getacFilter;
    private IListenerScan averyDennisonListener;
    EltaLiaScanReceiver eltaLiaReceiver;
    TalteLorClientSessionView client;
    IntentFilter eltaLiaFilter;
    M3ScanReceiver m3MobileReceiver;
    IntentFilter connectivityFilter;
    SmartTeApiReceiver connectivityReceiver;
    com.fendelin.autoid.sdk.scan.ScanManager.DataListener fendelinDataListener;
    IntentFilter m3MobileFilter;
    WelviroScanReceiver welviroReceiver;
    IntentFilter janamXt2Filter;
    IntentFilter welviroFilter;
    JanamXT2ScanReceiver janamXt2Receiver;
    BatterySaverReceiver batterySaverReceiver;
    IntentFilter bluebirdFilter;
    IntentFilter batteryFilter;
    BluebirdScanReceiver bluebirdReceiver;
    ProGloveScanReceiver proGloveReceiver;
    IntentFilter fileTransferFilter;
    IntentFilter proGloveFilter;
    BroadcastReceiver genericReceiver;
    MotoScanReceiver motoReceiver;
    IntentFilter honeywellFilter;
    HoneywellScanReceiver honeywellReceiver;
    IntentFilter datalogicFilter;
    DatalogicScannerReceiver datalogicReceiver;
    IntentFilter unionTechFilter;
    UnionTechScannerReceiver unionTechReceiver;
    IntentFilter e430tFilter;
    TalteLorKeyData lastScanEvent;
    E430TScanReceiver e430tReceiver;
    Timer wedgeTimer;
    BarcodeReader honeywellReader;
    ProfileScanListener profileScanListener;
    IntentFilter motoFilter;

    boolean active = true;
    String lastScanData = "";
    boolean honeywellEnabled = false;
    DecodeManager decodeManager = null;
    boolean keyHeld = false;
    BarcodeReader2 reader = null;
    com.fendelin.autoid.sdk.scan.ScanManager fendelinScanManager = null;
    boolean scannerBusy = false;

    boolean capturePrefixEnabled = false;
    char lastChar = 0;
    String lastScanData2 = "";
    int scanMode = 0;
    int scanDelay = 100;
    boolean wedgePending = false;
    StringBuffer scanBuffer = new StringBuffer();

    int decodeCodeId = 0;
    boolean ignoreScans = false;
    String exitBarcode = "";
    String prefixCodes = "@aAdDgGjJmMpPtTwW";
    int sessionTimeout = 0;
    int tripleTapCount = 0;
    int wedgeDelay = 600;
    String baseKey = "";
    String keyM = "";
    String keyC = "";
    String keyD = "";

    boolean accuspeechStopped = false;
    boolean acceptScans = true;

    /**
     * Broadcasts the modality intent and shows its dialog only when auto scan is on and a fallback
     * border width is set. Every failure is logged, never thrown.
     */
    private void ensureEvolveModality() {
        try {
            if(TalteLor.isAutoScan() && ClientConfiguration.getInstance().getButtonBorderWidthFallback() > 0) {
                IqAgentApi.getInstance().verifyAgentBound();
                
                try
  	   		    {  
                	Intent intent = new Intent("com.taltelor.evolve.MODALITY");
  	   		    	intent.addCategory("android.intent.category.DEFAULT");
  	   		    	TalteLor.addProvenanceCode(intent);
  	   		    	TalteLor.getAppContext().sendBroadcast(intent);
  	   		    }
  	   		    catch (Exception e)
  	   		    {
  	   		        FileLogger.getInstance().write("[e] Exception in TalteLorClientSession.ensureEvolveModality() Broadcasting Modality intent: "+e);
  	   		    }

                IModality modality = IqAgentApi.getInstance().getModality();

                if (modality == null || !modality.isReady()) {
                    Log.e("Session", "Modality not called modality interface is  " + modality);
                    FileLogger.getInstance().write("[e] TalteLorClientSession.ensureEvolveModality(): didn't get called");
                } else {
                    if (modality.isShowingDialog()) {
                        modality.show();
                    }
                }
            }
        } catch(Exception e) {
            FileLogger.getInstance().write("[e] Exception in TalteLorClientSession.ensureEvolveModality(): "+e);
        }
    }

    boolean pendingFlag = false;
    long lastKeyTime = 0;
    long keyTimeoutMs = 1000;
    boolean keyPressed = false;
    boolean ignoreNextKey = false;
    float beepVolume = 100f;
    boolean fadingOut = false;

    /**
     * Fading in and cancelling the press timer happen only when beepVolume is below 1, and
     * fadingOut keeps the fade-in from running twice.
     */
    private void keyboardFadeIn() {
        keyPressed = false;

        if ( beepVolume < 1.0f ) {
            FileLogger.getInstance().debug("[i] TalteLorClientSession.keyboardFadeIn(): Running...");
            if ( keypressTimer != null )
                keypressTimer.cancel();

            if ( fadingOut ) {
                FileLogger.getInstance().debug("[i] TalteLorClientSession.keyboardFadeIn(): Fading in");
                TalteLorKeyboardHandler.getInstance().startKeyboardAnimation(fadeInAnimation2);
                fadingOut = false;
            }
        }
    }

    private void onFendelinDecodeResult(com.fendelin.autoid.sdk.scan.DecodeResult result) {
        processFendelinDecodeResult(result);
    }

    // sends the collected wedge barcode, or the last key when nothing was collected
    private class KeypressTimerTask  extends TimerTask {
        @Override
        public void run() {
            try {
                wedgePending = false;
                // The timer is cancelled from inside its own task so that this Timer's thread ends
                // once the task returns. A new Timer is created for each key.
                wedgeTimer.cancel();

                // A '0' in the first character of lastScanData2 means no suffix is configured, so
                // the timer alone ends the barcode. Then a buffer of one character or fewer is
                // treated as a single key press rather than a scan. With a suffix configured, the
                // timer firing means the suffix never arrived, and only the last key is sent.
                // lastScanData2 must be non-empty here or charAt(0) throws.
                if ( lastScanData2.charAt(0) == '0' ) {
                    if (scanBuffer.length() > 1)
                        processSendWedgeBarcode();
                    else
                        client.getProtocol().sendKeyCode(lastScanEvent.getKeyCodeString());

                    lastChar = 0;
                } else
                    client.getProtocol().sendKeyCode(lastScanEvent.getKeyCodeString());

            } catch (Exception e) {
                FileLogger.getInstance().write("[e] TimerListenerWedge.run() Exception: "+e);
            }
        }
    }

    /**
     * Ends a multi-tap sequence when no further tap arrives within wedgeDelay ms, so the next
     * press starts from the key's base character.
     */
    private class TripleTapTimerTask  extends TimerTask {
        @Override
        public void run() {
            try {
                tripleTapTimer.cancel();
                tripleTapTimer = null;
                tripleTapCount = 0;
            } catch (Exception e) {
                FileLogger.getInstance().write("[e] TimerListenerTripleTap.run() Exception: "+e);
            }
        }
    }

    long pressDelay = 200;
    final Handler mainHandler = new Handler();
    /**
     * Fades the keyboard out only if the key is still held when this runs. A key that has already
     * been released only logs.
     */
    final Runnable fadeKeyboardRunnable = new Runnable() {
        @Override
        public void run() {
            if ( keyPressed ) {
                FileLogger.getInstance().debug("[i] TalteLorClientSession.fadeKeyboardRunnable.run(): Fading out");
                fadingOut = true;
                TalteLorKeyboardHandler.getInstance().startKeyboardAnimation(fadeInAnimation);
            } else
                FileLogger.getInstance().debug("[i] TalteLorClientSession.fadeKeyboardRunnable.run(): Keypress no longer active");
        }
    };

    /**
     * Returns true when the key is consumed here, and false to let default handling continue. A
     * mapped key code of 0 is always passed through without action.
     */
    private boolean handleKeyDown( TalteLorKeyData keyEvent ) {
        if ( keyEvent.getMappedKeyCode() != 0 ) {
            if ( TalteLor.isQwedgeEnabled() ) {
                if ( !TalteLor.isCamScanEnabled() && !TalteLor.isRfEnabled() ) {
                    // With Qwedge enabled, these key codes are swallowed and never reach the
                    // session. Which pair applies depends on whether camera scan or RF is enabled.
                    if ( (keyEvent.getKeyCodeString().equals("360000")) || (keyEvent.getKeyCodeString().equals("370000")) )
                        return true;
                } else {
                    if ( (keyEvent.getKeyCodeString().equals("D00000")) || (keyEvent.getKeyCodeString().equals("D10000")) )
                        return true;
                }
            } else if ( TalteLor.isDecodeEnabled() ) {
                if ( (keyEvent.getKeyCodeString().equals("DE0000")) || (keyEvent.getKeyCodeString().equals("DF0000")) )
                    return true;
                else
                    if ( (TalteLor.isScanCfgEnabled()) || (TalteLor.isPrinterReady()) ) {
                        if ( keyEvent.getKeyCodeString().equals("E20000") )
                            return true;
                    }
            }

            // The execute key is only compared when it is exactly six characters long, the same
            // length as every key code string here, for example "E20000".
            if ( client.getExecuteKeyCode().length() == 6 ) {
                if ( keyEvent.getKeyCodeString().equals( client.getExecuteKeyCode() ) ) {
                    try {
                        FileLogger.getInstance().debug("[i] Executing Program: " + client.getExecuteProgram());
                        TalteLor.executeCommand( client.getExecuteProgram() );
                    } catch(Exception e) {
                        FileLogger.getInstance().write("[e] Execute Program Failed: " + e);
                    }
                    return true;
                }
            }


            // For any scan sound id other than 1, 4, 5, 6 or 11, session keys are not sent. Only
            // id 2 acts here, and it treats the key as the answer to a connection-failure prompt.
            if ( (TalteLor.getScanSoundId() != 1) && (TalteLor.getScanSoundId() != 6) && (TalteLor.getScanSoundId() != 4) && (TalteLor.getScanSoundId() != 11) && (TalteLor.getScanSoundId() != 5) ) {
                if ( TalteLor.getScanSoundId() == 2 ) {
                    // Server numbers in the configuration start at 1, while ServersIni indexes
                    // start at 0. Server 1 therefore reads index 0.
                    int serverIndex = ClientConfiguration.getInstance().getServerNumber() - 1;
                    // The file is reloaded on each key so the backup and prompt settings are
                    // current before the answer is acted on.
                    ServersIni.getInstance().load();
                    int failoverPrompt = ServersIni.getInstance().getFailoverPrompt();

                    // the user answers the failure prompt with 1, 2 or 3
                    if ( (ServersIni.getInstance().getBackupEnabled() > 0) && !ServersIni.getInstance().getBackupHost().equals("") && (failoverPrompt == 1) ) {
                        if ( keyEvent.getDisplayChar() == '3' ) {
                            FileLogger.getInstance().write("[i] User selected to about retry after failure.");
                            client.setReconnect(false);
                            client.getSessionStartup().interrupt();
                        } else if ( keyEvent.getDisplayChar() == '1' ) {
                            FileLogger.getInstance().write("[i] User selected to retry after failure.");
                            client.setReconnect(true);
                            client.getSessionStartup().interrupt();
                        } else if ( keyEvent.getDisplayChar() == '2' ) {
                            // Answer '2' toggles between the primary and backup hosts. The choice
                            // is saved before reconnecting, so it carries over into later
                            // sessions.
                            if ( ServersIni.getInstance().isUsingBackup() ) {
                                FileLogger.getInstance().write("[i] User selected to switch to primary server after failure.");
                                ServersIni.getInstance().setUsingBackup(false);
                                if ( ClientConfiguration.getInstance().getConnectionsMode() > 0 ) {
                                    ClientConfiguration.getInstance().setHostAddress(ConnectionSettings.getInstance().getHost(SessionIni.getInstance().getNumber()));
                                    ClientConfiguration.getInstance().setHostPort(ConnectionSettings.getInstance().getPort(SessionIni.getInstance().getNumber()));
                                } else {
                                    ClientConfiguration.getInstance().setHostAddress(ServersIni.getInstance().getHost(serverIndex));
                                    ClientConfiguration.getInstance().setHostPort(ServersIni.getInstance().getPort(serverIndex));
                                }
                            } else {
                                FileLogger.getInstance().write("[i] User selected to switch to backup server after failure.");
                                ServersIni.getInstance().setUsingBackup(true);
                                ClientConfiguration.getInstance().setHostAddress(ServersIni.getInstance().getBackupHost());
                                ClientConfiguration.getInstance().setHostPort(ServersIni.getInstance().getBackupPort());
                            }
                            ClientConfiguration.getInstance().saveSettings();
                            client.setReconnect(true);
                            client.getSessionStartup().interrupt();
                        }
                    } else {
                        // Without a backup host or the prompt option, any key just interrupts
                        // startup and takes the default path.
                        client.getSessionStartup().interrupt();
                    }
                }
            } else if ( !keyEvent.getKeyCodeString().equals("000000") ) {
                // switch host key
                if ( (keyEvent.getKeyCodeString().equals(ClientConfiguration.getInstance().getSessionKey())) &&
                        ((TalteLor.isDefaultTriggerMode()) || (ClientConfiguration.getInstance().getConnectionsMode() > 0)) ) {
                    // These hotkeys act only while the scan sound id is 1. In other states the key
                    // is still matched, so it is swallowed and not sent to the host.
                    if ( TalteLor.getScanSoundId() == 1 )
                        if ( ClientConfiguration.getInstance().getConnectionsMode() > 0 )
                            client.processConnectionsMenu();
                        else
                            client.switchSession();
                // check for a connection hotkey
                } else if ( (ClientConfiguration.getInstance().getConnectionsMode() > 0) && (ConnectionSettings.getInstance().findConnectionByHotkey(keyEvent.getKeyCodeString()) > 0) ) {
                    if ( TalteLor.getScanSoundId() == 1 ) {
                        int t1 = ConnectionSettings.getInstance().findConnectionByHotkey(keyEvent.getKeyCodeString());
                        // A hotkey for the connection already in use is ignored rather than
                        // reconnecting to it.
                        if ( t1 != SessionIni.getInstance().getNumber() )
                            client.processConnectionsMenuResult(t1, false);
                    }

                } else if ( keyEvent.getKeyCodeString().equals(ClientConfiguration.getInstance().getEchoKey()) ) {
                    if ( TalteLor.getScanSoundId() == 1 )
                        client.echoTestStart();

                } else if ( keyEvent.getKeyCodeString().equals(ClientConfiguration.getInstance().getRadioStatsKey()) ) {
                    if ( TalteLor.getScanSoundId() == 1 ) {
                        Intent intent = new Intent(TalteLorClientSession.this, TalteLorRadioStatsGUI.class);
                        TalteLorClientSession.this.startActivity(intent);
                    }

                } else if ( keyEvent.getKeyCodeString().equals(ClientConfiguration.getInstance().getKeyboardToggleKey()) ) {
                    if ( TalteLor.getScanSoundId() == 1 ) {
                        if ((ClientConfiguration.getInstance().getSmartTilesMode() == 1) && (client.hasSmartTiles())) {
                            TalteLor.processClientMnemonics(client, "[tile_toggle]");
                        } else {
                            FileLogger.getInstance().debug("[i] toggling the SIP now.");
                            TalteLorKeyboardHandler.getInstance().toggleKeyboardVisibility(TalteLorClientSession.this, 0);
                        }
                    }

                } else {
                    // Keys that match no hotkey go to processClientInput. The smart menu key is
                    // kept local and only notifies input listeners.
                    if ( !keyEvent.getKeyCodeString().equals(ClientConfiguration.getInstance().getSmartMenuKey()) ) {
                        FileLogger.getInstance().debug("[i] KEY PRESS EVENT: " + keyEvent.getKeyCodeString() + " '" + keyEvent.getDisplayChar() + "'");
                        processClientInput(keyEvent);
                        return true;
                    }

                    if ( TalteLor.getScanSoundId() == 1 )
                        InputNotifier.getInstance().notifyInput();
                }
            }
        } else {
            FileLogger.getInstance().debug("[i] TalteLorClientSession.onKeyDown() ignoring key " + keyEvent.getKeyCodeString() );
        }

        return false;
    }

    private void processClientInput(TalteLorKeyData keyEvent) {
        try {
            // Input is forwarded only for scan sound ids 1, 4 and 11. In state 6, the first
            // non-null key switches the state to 1 and asks the host to reset and redisplay, and
            // that key itself is dropped.
            if ( (TalteLor.getScanSoundId() != 1) && (TalteLor.getScanSoundId() != 4) && (TalteLor.getScanSoundId() != 11) ) {
                if ( (TalteLor.getScanSoundId() == 6) && (keyEvent != null) ) {
                    TalteLor.setScanSoundId(1);
                    client.getProtocol().processMnemonic("[reset]");
                    client.getProtocol().processMnemonic("[redisplay]");
                }
            } else if ( keyEvent != null ) {
                if ( scannerBusy ) {
                    // A zero char code is a non-character key. It cancels wedge collection, and it
                    // is sent straight away only when no barcode is being collected. During a
                    // collection it is dropped.
                    if ( keyEvent.getCharCode() == 0 ) {
                        if ( wedgeTimer != null )
                            wedgeTimer.cancel();

                        if ( !wedgePending )
                            client.getProtocol().sendKeyCode(keyEvent.getKeyCodeString());
                        return;
                    }

                    if ( wedgePending ) {
                        // The first character of a barcode can be held as a prefix in lastChar
                        // rather than added to the buffer. The prefix later selects the wedge
                        // symbology code.
                        if ( (capturePrefixEnabled) && (lastChar == 0) ) {
                            if ( wedgeTimer != null )
                                wedgeTimer.cancel();

                            this.lastChar = keyEvent.getDisplayChar();
                            lastScanEvent = keyEvent;

                            wedgeTimer = new Timer();
                            // Each character restarts the inter-key timer. If scanDelay (100 ms by
                            // default) passes with no key, the collected data is taken as
                            // complete.
                            wedgeTimer.schedule(new KeypressTimerTask(), scanDelay);
                            return;
                        }

                        // the suffix character ends the barcode
                        if ( (lastScanData2.charAt(0) != '0') && (keyEvent.getDisplayChar() == lastScanData2.charAt(0)) ) {
                            if ( wedgeTimer != null )
                                wedgeTimer.cancel();

                            wedgePending = false;
                            processSendWedgeBarcode();
                            lastChar = 0;
                            return;
                        }

                        if ( wedgeTimer != null )
                            wedgeTimer.cancel();

                        if (keyEvent.getCharCode() > 0) {
                            scanBuffer.append((char) keyEvent.getCharCode());
                            lastScanEvent = keyEvent;
                        }

                        wedgeTimer = new Timer();
                        wedgeTimer.schedule(new KeypressTimerTask(), scanDelay);
                        return;
                    }

                    // start collecting a barcode
                    if ( (lastScanData2.charAt(0) == '0') || (keyEvent.getDisplayChar() == lastScanData2.charAt(0)) ) {
                        if ( wedgeTimer != null )
                            wedgeTimer.cancel();

                        scanBuffer.setLength(0);

                        if ( lastScanData2.charAt(0) == '0' ) {
                            if ( (capturePrefixEnabled) && (lastChar == 0) ) {
                                lastChar = keyEvent.getDisplayChar();
                            } else
                                scanBuffer.append((char) keyEvent.getCharCode());
                        }
                        else
                            lastChar = 0;

                        wedgePending = true;

                        lastScanEvent = keyEvent;

                        wedgeTimer = new Timer();
                        wedgeTimer.schedule(new KeypressTimerTask(), scanDelay);
                        return;
                    }
                }

                // handle triple-tap
                if ( (sessionTimeout == 1) || (sessionTimeout == 2) || (sessionTimeout == 4) || (sessionTimeout == 6) ) {
                    char ch = keyEvent.getDisplayChar();
                    boolean digitCheck;
                    int vendor;

                    // This compares references with ==, so the branch is taken only when
                    // deviceName is the same String object as the literal.
                    if ( TalteLor.deviceName == "DLC_X4A_NU" ) {
                        digitCheck = (ch == ',') || (ch == ':');
                        vendor = 1;
                    } else if ( !TalteLor.isKeyboardDisabled() ) {
                        if ( TalteLor.isDataWedgeV2Enabled() )
                            digitCheck = (ch == '@') || (ch == '/') || (ch == '*') || (ch == '+') || (ch == '#') || (ch == ',');
                        else
                            digitCheck = (ch == '@');
                        vendor = 0;
                    } else {
                        digitCheck = false;
                        vendor = 1;
                    }

                    if ( (sessionTimeout == 4) || (sessionTimeout == 6) )
                        digitCheck = false;

                    boolean textChar, mappedChar;

                    if ( (!Character.isLetter(ch)) && (!digitCheck) ) {
                        textChar = false;
                        mappedChar = false;
                    } else if ( keyEvent.getMappedKeyCode() != keyEvent.getCharCode() ) {
                        // check for mapped key
                        textChar = true;
                        mappedChar = true;
                    } else {
                        textChar = true;
                        mappedChar = false;
                    }

                    if ( textChar && mappedChar ) {
                        if ( tripleTapTimer != null ) {
                            tripleTapTimer.cancel();
                            tripleTapTimer = null;

                            // In mode 1, a repeat tap of the same mapped key within wedgeDelay
                            // steps through its characters. For letters, the char code goes up by
                            // the tap count, so 'a' with a count of 2 becomes 'c'.
                            if ( sessionTimeout == 1 ) {
                                if ( keyEvent.getMappedKeyCode() != lastKeyEvent.getMappedKeyCode() )
                                    tripleTapCount = 0;

                                if ( tripleTapCount != 0 ) {
                                    if ( digitCheck ) {
                                        if ( vendor == 0 ) {
                                            if (ch == '@') {
                                                if (tripleTapCount == 1) {
                                                    keyEvent.setCharCode(0x3F); // 63 '?'
                                                } else {
                                                    keyEvent.setCharCode(0x21); // 33 '!'
                                                }
                                            }
                                        }
                                        else if ( vendor == 1 ) {
                                            if (ch == ',') {
                                                if (tripleTapCount == 1) {
                                                    keyEvent.setCharCode(0x5C); //  92 \
                                                } else {
                                                    keyEvent.setCharCode(0x2A); // 42 *
                                                }
                                            }

                                            if (ch == ':') {
                                                if (tripleTapCount == 1) {
                                                    keyEvent.setCharCode(0x2F); // 47 /
                                                } else {
                                                    keyEvent.setCharCode(0x40); // 64 @
                                                }
                                            }
                                        }
                                    } else
                                        keyEvent.setCharCode( keyEvent.getCharCode() + tripleTapCount );
                                }

                                keyEvent.setDisplayChar( (char)keyEvent.getCharCode() );

                                String key = keyEvent.getKeyCodeString();
                                // The middle two hex digits of the six-character key code are
                                // replaced with the new char code. "610000" with code 0x63 becomes
                                // "616300"; the substring math assumes the code fits in two hex
                                // digits.
                                keyEvent.setKeyCodeString( key.substring(0,2) + Integer.toHexString( keyEvent.getCharCode() ).toUpperCase( Locale.US ) + key.substring(4,6) );
                            }
                        }

                        String skey = Character.toString(keyEvent.getDisplayChar());
                        // When the character changes within a multi-tap sequence, a backspace
                        // removes the one sent before, unless it is a prefix code character. The
                        // 10 ms sleep keeps the backspace ahead of the replacement.
                        if ( (!prefixCodes.contains(skey)) && (lastKeyEvent.getCharCode() != keyEvent.getCharCode()) ) {
                            client.getProtocol().sendKeyCode( "080800" ); // Backspace
                            Thread.sleep(10);
                        }

                        lastKeyEvent = keyEvent;

                        if ( sessionTimeout == 1 ) {
                            tripleTapCount++;

                            int mappedKey = keyEvent.getMappedKeyCode();
                            int repeatCount = 3;

                            if ( vendor == 0 ) {
                                // Most keys cycle through three characters, and the listed mapped
                                // keys through four. After the last one, the count wraps back to
                                // zero.
                                if ( (mappedKey == 0x08) || (mappedKey == 0x0A) )
                                    repeatCount = 4;
                            } else if ( vendor == 1) {
                                if ( (mappedKey == 0x11) || (mappedKey == 0x19) )
                                    repeatCount = 4;
                            }

                            if ( tripleTapCount >= repeatCount )
                                tripleTapCount = 0;

                            tripleTapTimer = new Timer();
                            tripleTapTimer.schedule(new TripleTapTimerTask(), wedgeDelay);
                        }
                    }
                }

                client.getProtocol().sendKeyCode( keyEvent.getKeyCodeString() );
            }
        } catch (Exception e) {
            FileLogger.getInstance().write("[e] Exception in TalteLorClientSession.processClientInput(): "+e);
        }
    }

	private void processSendWedgeBarcode() {
        String decodeCode ="00";
        String barcodeData = "";

        // On a locked Unitech device, the barcode is dropped unless a scanner collection is
        // active.
        if ((TalteLor.isUnitechLocked()) && (!scannerBusy))
            return;

        // handle the capturePrefix
        if ((capturePrefixEnabled) && (lastChar != 0)) {
            decodeCode = ScannerIni.getInstance().getWedgeCode( Character.toString(lastChar) );
        } else
            decodeCode = "00";

        barcodeData = scanBuffer.toString();

        if ( TalteLor.isBroadcastEnabled() ) {
            try {
                // When broadcast decoding is enabled, the symbology and data come from the custom
                // decoder. Any suffix text left in the data is removed. An empty symbology gives
                // code "00".
                String barcodeType2 = TalteLor.decodeCustomBarcode(0, capturePrefixEnabled, barcodeData);
                barcodeData = TalteLor.decodeCustomBarcode(1, capturePrefixEnabled, barcodeData);

                // see if barcode contains suffix
                if ( (lastScanData2.length() > 0) && (!lastScanData2.equals("0")) ) {
                    barcodeData = barcodeData.replace(lastScanData2, "");
                }

                decodeCode = (barcodeType2.length() > 0) ? Integer.toHexString(ScanSymbology.findCode(barcodeType2)).toUpperCase(Locale.US) : "00";
            } catch (Exception e) {
                FileLogger.getInstance().write("[e] Exception in TalteLorClientSession.processSendWedgeBarcode-PRanger: "+e);
            }
        }

        if ((TalteLor.getScanSoundId() == 1) || (TalteLor.getScanSoundId() == 4) || (TalteLor.getScanSoundId() == 11)) {
            // The barcode is sent to the host only when the session state allows input and no
            // local scan command consumed it. The scan source is reset to 0 first.
            if ( !processScan2Command( barcodeData ) ) {
                client.getProtocol().setScanSource(0);
                client.getProtocol().sendBarcode(decodeCode, barcodeData);
            }
        }
	}

	/**
	 * Returns whether any host menu item stayed visible, so the caller can decide whether to show
	 * the menu. On an exception it returns false.
	 */
	protected boolean updateHostMenu(Menu menu)
	{
		boolean returnCode = false;
		
		try
		{
			if (ClientConfiguration.getInstance().getConnectionsMode() > 0)
			    menu.findItem(com.taltelor.AndroidClient.R.id.menu_host_connect).setVisible(true);
			else
			    menu.findItem(com.taltelor.AndroidClient.R.id.menu_host_connect).setVisible((TalteLor.getScanSoundId() == 0));
			
			// Disconnect is hidden when always-connect is "2" or a scan mode is active.
			menu.findItem(com.taltelor.AndroidClient.R.id.menu_host_disconnect).setVisible(	((TalteLor.getScanSoundId() == 1) || (TalteLor.getScanSoundId() == 4) || (TalteLor.getScanSoundId() == 11) || (TalteLor.getScanSoundId() == 5)) &&
													!ClientConfiguration.getInstance().getAlwaysConnect().equals("2") && (TalteLor.getScanMode() == 0) );
			menu.findItem(com.taltelor.AndroidClient.R.id.menu_host_switch).setVisible(	(TalteLor.getScanSoundId() == 1) && (ClientConfiguration.getInstance().getConnectionsMode() == 0) &&
													TalteLor.isDefaultTriggerMode() && (TalteLor.getScanMode() == 0) );
			menu.findItem(com.taltelor.AndroidClient.R.id.menu_host_quit).setVisible((TalteLor.getScanSoundId() == 1));
			menu.findItem(com.taltelor.AndroidClient.R.id.menu_host_configure).setVisible((TalteLor.getScanSoundId() == 0));
			menu.findItem(com.taltelor.AndroidClient.R.id.menu_host_bt_printer).setVisible((TalteLor.getScanSoundId() == 1) && (ClientConfiguration.getInstance().getDeviceType() == 6) && (TalteLor.isBluetoothReady(false)));

			returnCode = menu.hasVisibleItems();
			
		}
		catch (Exception e)
		{
			FileLogger.getInstance().write("[e] Exception in TalteLorClientSession.updateHostMenu(): "+e);
		}
		
		return(returnCode);
	}

	protected void updateToolsMenu(Menu menu)
	{
		try
		{
			menu.findItem(com.taltelor.AndroidClient.R.id.menu_tools_echotest).setVisible((TalteLor.getScanSoundId() == 1));
            menu.findItem(com.taltelor.AndroidClient.R.id.menu_tools_keylist).setVisible((TalteLor.getScanSoundId() == 1));
			// State 3 of the Bluetooth service hides the connect item. It is shown only when a
			// Bluetooth scanner is configured.
			menu.findItem(com.taltelor.AndroidClient.R.id.menu_tools_bt_connect).setVisible( (ClientConfiguration.getInstance().getBtScanner() != 0) && (BluetoothService.getInstance().getState() != 3) );
		}
		catch(Exception e)
		{
			FileLogger.getInstance().write("[e] Exception in TalteLorClientSession.updateToolsMenu(): "+e);
		}
	}

}
