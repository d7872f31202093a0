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
import app.barcode.BarcodeListener;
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
import android.content.Context;
import android.content.res.Configuration;
import android.widget.Toast;
import androidx.core.content.ContextCompat;
import com.honeywell.aidc.BarcodeReadEvent;
import app.solvilio.ReadResult;
import app.solvilio.ReadResults;
import app.profiles.BarcodeReaders;
import app.settings.SymbologyLength;
import java.util.List;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import app.settings.DeviceSetting;
import com.datalogic.device.ErrorManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Build;
import android.view.KeyEvent;
import android.widget.EditText;
import avd.api.core.BarcodeType;
import avd.api.core.IDevice;
import app.seldatec.Seldatec;
import com.honeywell.aidc.ScannerUnavailableException;
import com.honeywell.aidc.TriggerStateChangeEvent;
import android.os.StrictMode;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import com.honeywell.aidc.BarcodeFailureEvent;
import com.taltelor.AndroidClient.R;
import app.barcode.BarcodeType2;
import app.solvilio.AbstractReader.ErrorListener;
import app.solvilio.AbstractReader.ReaderListener;
import com.taltelor.client.android.BarcodeSymbology;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Message;
import com.zennolor.seldatec.android.api.barcode.BarcodeData;
import java.lang.ref.WeakReference;
import java.util.concurrent.TimeoutException;

/**
 * This is the TalteLorSession Activity, which implements TalteLor Client functionality in
 * an Activity form.
 *
 * Client Activity implements the TalteLor Client application.
 *
 * Displays the full screen view for an active session.
 *
 * This Activity receives key events, trigger events and barcode callbacks from several vendor
 * scanner APIs. Every scan path checks the same sound id and auto-rotate gates before it forwards
 * data to the host protocol.
 */
public class TalteLorClientSession extends Activity implements KeyboardView.OnKeyboardActionListener, SeldatecListener,
        BarcodeReader.BarcodeListener, BarcodeReader.TriggerListener, AbstractReader.ReaderListener, AbstractReader.ErrorListener {

    /** Support for Solvilio Scanners */
    private static AbstractReader solvilioReader;
    // Avery Dennison Variables
    /** Support for external Avery Dennison Scanners */
    private static AdPrinterConnector averyDennisonScanner;
    /**
     * Listener passed to the averyDennisonScanner's addListenerScan in onResume and to
     * removeListenerScan in onPause; the onPause branch creates the instance when the field is
     * still null.
     */
    private IListenerScan averyDennisonListener;
    private IListenerScan scanListener;
    /** Support for devices using OEM DataWedge functionality */
    LexiconScannerReceiver lexiconReceiver;
    IntentFilter lexiconFilter;
    AmlScanReceiver amlReceiver;
    IntentFilter amlFilter;
    /** BroadcastReceiver for the Janam XT1 Devices */
    BcrConnection janamXt1Connection;
    BarcodeListener barcodeListener;
    /**
     * Previous key taken by the triple-tap logic. processClientInput compares its mapped key code
     * with the new key to decide whether the tap count restarts, and compares its char code to
     * decide whether a backspace must first erase the character sent before.
     */
    TalteLorKeyData lastKeyEvent;
    /**
     * Non-null while a triple-tap window is open. processClientInput cancels and replaces it on
     * each counted tap, and TripleTapTimerTask cancels and nulls it when wedgeDelay ms pass with
     * no further tap.
     */
    Timer tripleTapTimer;
    /** Scan manager for the Janam XT2 Series Scanners */
    ScanManager deviceScanManager;
    /**
     * Reusable result holder for the device SDK scanner; on each broadcast JanamXT2ScanReceiver
     * has deviceScanManager fill it, then reads the text and symType from it.
     */
    DecodeResult decodeResult;
    /** Support for devices using OEM DataWedge functionality */
    CustomScannerReceiver customReceiver;
    IntentFilter customFilter;
    /** BroadcastReceiver for IPC Scanner Intent API */
    IpcScanReceiver ipcReceiver;
    IntentFilter ipcFilter;
    /* Stuff needed for Newland Scanner support */
    NewlandScanReceiver newlandReceiver;
    IntentFilter newlandFilter;
    AlphaAnimation fadeInAnimation;
    BarCodeManager mDevice;
    AlphaAnimation fadeInAnimation2;
    /** Barcode manager obtained from the "barcode" system service */
    BarCodeManager barCodeManager;
    /**
     * Listener added to barCodeManager after open() in onResume and removed before close() in
     * onPause; barcodes from that manager arrive in its OnBarCodeReceived.
     */
    AmobileBarcodeListener amgt500Listener;
    /** Support for Serial Magic Gears */
    SerialGearsScannerReceiver serialGearsReceiver;
    IntentFilter serialGearsFilter;
    BarcodeManager welviroManager;
    /** This one is designed to support the Urovo Devices */
    UrovoScannerReceiver urovoReceiver;
    IntentFilter urovoFilter;
    /**
     * One-shot Timer for the current on-screen key press, made only when the keyboard is
     * translucent. onKey, onRelease, onKeyUp and keyboardFadeIn cancel it; a cancelled Timer
     * cannot take new tasks, so onPress builds a fresh one for each press.
     */
    Timer keypressTimer;
    /** Support for Seuic devices */
    SeuicScanReceiver seuicReceiver;
    IntentFilter seuicFilter;
    GetacScanReceiver getacReceiver;
    IntentFilter getacFilter;
    /** Stuff needed for Eltalia Support */
    EltaLiaScanReceiver eltaLiaReceiver;
    IntentFilter eltaLiaFilter;
    /**
     * Terminal session view that owns the host protocol. setupSessionView2 sets it, either newly
     * built or reused from TalteLor.getSessionView() so the same view carries over to a recreated
     * Activity; the key and scan handlers send through client.getProtocol().
     */
    TalteLorClientSessionView client;
    /* Stuff needed for M3Mobile Scanner support */
    M3ScanReceiver m3MobileReceiver;
    IntentFilter m3MobileFilter;
    IntentFilter connectivityFilter;
    /* SmartTeApiReceiver */
    SmartTeApiReceiver connectivityReceiver;
    /* Stuff for SmartTE API input support */
    IntentFilter barcodeFilter;
    /** This one is designed to support the Fendelin Devices */
    com.fendelin.autoid.sdk.scan.ScanManager.DataListener fendelinDataListener;
    /** Support for Welviro scanners */
    WelviroScanReceiver welviroReceiver;
    IntentFilter welviroFilter;
    BarcodeManager welviroBarcodeManager;
    IntentFilter janamXt2Filter;
    /** BroadcastReceiver for the Janam XT2 Series Scanners */
    JanamXT2ScanReceiver janamXt2Receiver;
    BroadcastReceiver batterySaverReceiver;
    IntentFilter bluebirdFilter;
    /**
     * Filter used to register janamXt2Receiver in onResume; onCreate builds it with the
     * "device.scanner.USERMSG" action only when wedge mode is off.
     */
    IntentFilter batteryFilter;
    BluebirdScanReceiver bluebirdReceiver;
    /** BroadcastReceiver for the ProGlove Scanners */
    ProGloveScanReceiver proGloveReceiver;
    IntentFilter proGloveFilter;
    IntentFilter fileTransferFilter;
    BroadcastReceiver genericReceiver;
    /** BroadcastReceiver for the Intent Enabled Moto Scanners */
    MotoScanReceiver motoReceiver;
    IntentFilter motoFilter;
    /** BroadcastReceiver for Honeywell Scanner (using the Honeywell API) */
    IntentFilter honeywellFilter;
    HoneywellScanReceiver honeywellReceiver;
    /**
     * Reader returned by TalteLor.getHoneywellReader(). The Activity adds itself to it as barcode
     * and trigger listener, onResume fetches it again and claims it, and onPause removes the
     * listeners and releases it.
     */
    BarcodeReader honeywellReader;
    /** BroadcastReceiver for Datalogic Scanners */
    IntentFilter datalogicFilter;
    DatalogicScanReceiver datalogicReceiver;
    IntentFilter unionTechFilter;
    UnionTechScannerReceiver unionTechReceiver;
    /* Stuff needed for unnionTech Scanner Support */
    IntentFilter unnionTechFilter;
    UnionTechScannerReceiver unnionTechReceiver;
    /* Stuff needed for Unitech Scanner Support */
    IntentFilter unitechFilter;
    UnitechScanReceiver unitechReceiver;
    IntentFilter e430tFilter;
    /**
     * Last key taken into the current wedge sequence. WedgeTimerTask sends this key's code when
     * the timeout ends a sequence holding one character or less, or when a delimiter is configured
     * and no closing delimiter arrived.
     */
    TalteLorKeyData lastScanEvent;
    E430TScanReceiver e430tReceiver;
    /**
     * Wedge inactivity timer. Each collected key cancels it and schedules a new WedgeTimerTask
     * after scanDelay ms, so it fires only once the keys stop coming.
     */
    Timer wedgeTimer;
    Object profileScanListener;
    PanaScanListener barcodeHandler;
    //IntentFilter
    IntentFilter genericFilter;
    BroadcastReceiver barcodeIntentReceiver;
    IntentFilter barcodeIntentFilter;
    Object scanConnection;
    IntentFilter scannerEventFilter;
    BroadcastReceiver scannerEventReceiver;
    BarcodeManager _barcodeManager;
    IntentFilter auxFilter1;
    IntentFilter deviceEventFilter;
    BroadcastReceiver deviceEventReceiver;
    IntentFilter auxFilter2;
    IntentFilter auxFilter3;
    IntentFilter auxFilter4;
    Object readerCallback;
    BarcodeManager barcodeManager;

    /**
     * Set true in onPause and false near the end of onResume; getEnabled returns it to other
     * classes.
     */
    boolean active = true;
    /** Intent action used for the Honeywell scanner filter */
    String lastScanData = "";
    /**
     * True once the Honeywell branch of onCreate has built honeywellFilter and honeywellReceiver.
     * onResume registers and onPause unregisters that receiver only when this is set, so neither
     * call is made for a receiver that was never built.
     */
    boolean honeywellEnabled = false;
    /**
     * Built on the first onResume for workflow devices that are not Honeywell scanners and handed
     * to TalteLor; onPause releases and nulls it so the next onResume builds a new one.
     * HoneywellScanHandler reads its last decode time.
     */
    DecodeManager decodeManager = null;
    /**
     * True from a scan-code 148 key down that started a scan in onKeyDown until the next onKeyUp,
     * which stops the scan; while it is true a repeat of that key does not start another scan.
     */
    boolean keyHeld = false;
    /**
     * The single reader picked in onConnected when exactly one is listed; onPause removes all its
     * listeners.
     */
    BarcodeReader2 reader = null;
    /**
     * Created in onCreate only when wedge mode is off and stored in TalteLor; onResume adds
     * fendelinDataListener to it, onPause removes it, and the next onCreate or onDestroy releases
     * it.
     */
    com.fendelin.autoid.sdk.scan.ScanManager fendelinScanManager = null;
    /**
     * Keyboard wedge flag, true when getWedgeMode() returns 1. processClientInput then collects
     * character keys into scanBuffer instead of sending them one by one, onKeyMultiple strips
     * delimiters, and several scanner branches skip their receivers or SDK managers.
     */
    boolean scannerBusy = false;

    /**
     * True when getBarcodeId() returns 1: the first character of a wedge barcode is held in
     * lastChar as the symbology id character instead of being added to the data.
     */
    boolean capturePrefixEnabled = false;
    /**
     * Captured id character of the current wedge barcode, 0 when none is held.
     * processSendWedgeBarcode maps it through ScannerIni.getWedgeCode, and the wedge paths set it
     * back to 0 after a barcode is sent.
     */
    char lastChar = 0;
    /**
     * Wedge delimiter from configuration; only its first character matters. A first character of
     * '0' means no delimiter, so a barcode ends only when scanDelay passes; any other character
     * opens a barcode and the same character closes it.
     */
    String lastScanData2 = "";
    int scanMode = 0;
    /**
     * Wedge timeout in ms from getWedgeTimeout(), 100 until onCreate loads it. With 100, keys
     * arriving within 100 ms of each other are joined into one barcode.
     */
    int scanDelay = 100;
    /**
     * True while a wedge barcode is being collected. The starting key sets it, and WedgeTimerTask
     * or the closing delimiter clears it before anything is sent.
     */
    boolean wedgePending = false;
    /**
     * Characters of the wedge barcode being collected. Opening a barcode clears it,
     * processSendWedgeBarcode reads it without clearing, and onKeyMultiple replaces it with a new
     * buffer.
     */
    StringBuffer scanBuffer = new StringBuffer();

    /**
     * Scanner type read from the device ScanManager in the isUrovo branch of onCreate;
     * UrovoScannerReceiver passes it with each barcode type byte to
     * ScannerSymbology.typeFromDeviceCode.
     */
    int decodeCodeId = 0;
    // when set, the Honeywell and Fendelin callbacks drop incoming scans
    boolean ignoreScans = false;
    /**
     * Key code string set through setExitKey; in client state 2, a key whose code string equals it
     * asks the session to exit.
     */
    String exitBarcode = "";
    /**
     * Characters sent without a leading backspace in triple-tap mode. A tap whose character is in
     * this set, or equals the last tap's character, does not erase what was sent before; onCreate
     * swaps in other sets for some device types.
     */
    String prefixCodes = "@aAdDgGjJmMpPtTwW";
    /**
     * Triple-tap setting from configuration. Values 1, 2, 4 and 6 run the triple-tap block in
     * processClientInput; only 1 counts taps, rewrites characters and opens the timed window, and
     * 4 and 6 exclude the punctuation keys.
     */
    int tripleTapMethod = 0;
    /**
     * Taps of the same key in the current window, from 0 up to one less than the key's repeat
     * limit; it is added to the char code to pick the next character.
     */
    int tripleTapCount = 0;
    /**
     * Length in ms of the triple-tap window; the wedge timeout is scanDelay, not this value.
     */
    int wedgeDelay = 600;
    /**
     * Intercept delimiter from configuration. processScan2Command treats a scan that ends with it
     * as a local command, and keyM, keyC and keyD are this delimiter followed by M, C or D,
     * marking mnemonic, client-settings and server-settings barcodes; for example "~" gives "~M",
     * "~C" and "~D".
     */
    String baseKey = "";
    String keyM = "";
    String keyC = "";
    String keyD = "";

    /**
     * Set when onPause stops AccuSpeech; onResume restarts it only when this is set, then clears
     * it.
     */
    boolean accuspeechStopped = false;
    /**
     * Cleared in onCreate when TalteLor.isFlashOn() and the function keyboard type is 0; the
     * isNewlandScanner branches then skip the config broadcast and the receiver in onCreate,
     * onResume and onPause.
     */
    boolean acceptScans = true;
    String bufferedText = "";
    long intervalMillis = 1000L;
    boolean stateFlag = false;

    /**
     * Broadcasts the modality intent and shows its dialog only when auto scan is on and agent
     * binding (evolve_agent_bind) is on. Every failure is logged, never thrown.
     */
    private void ensureEvolveModality() {
        // Failures of the bind check or the modality lookup land in the outer catch and are only
        // logged, so onResume carries on.
        try {
            // Nothing happens unless the agent is present and the agent bind setting is above 0;
            // verifyAgentBound runs before the broadcast and before the modality lookup.
            if(TalteLor.hasEvolveAgent() && ClientConfiguration.getInstance().getIqAgentBind() > 0) {
                IqAgentApi.getInstance().verifyAgentBound();
                
                // The broadcast has its own try so a failing sendBroadcast is logged and the
                // modality check below still runs.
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

                // A null modality or one that is not ready is logged as an error and nothing is
                // shown; show() is reached only when a ready modality reports that it is showing a
                // dialog.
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
    /**
     * Time of the last onPress with a nonzero code while the keyboard is translucent; onKey drops
     * a key that comes more than keyTimeoutMs after it.
     */
    long lastKeyTime = 0;
    long keyTimeoutMs = 1000; /* time, in ms that a keypress lifecycle remains valid */
    /**
     * True from onPress until keyboardFadeIn clears it; fadeKeyboardRunnable fades the keyboard
     * out only while it is still true, so a key released before pressDelay never fades.
     */
    boolean keyPressed = false;
    /**
     * Set by the swipe handlers; onKey drops one key while it is set and clears it, and onPress
     * clears it as well.
     */
    boolean ignoreNextKey = false;
    /**
     * Used as the keyboard's alpha while a key is held, not as a volume: onCreate sets it from the
     * pressed-transparency percentage divided by 100, so 40 gives 0.4. A value below 1.0 turns on
     * the fade animations, the keypress timers and the key timeout check in onKey.
     */
    float beepVolume = 100f;
    /**
     * True after fadeKeyboardRunnable starts the fade-out; keyboardFadeIn runs the fade-in only in
     * that case and then clears it.
     */
    boolean fadingOut = false;

    /**
     * Ends the pressed state of an on-screen key and undoes a fade-out if one started; onRelease
     * and the swipe handlers call it.
     */
    private void keyboardFadeIn() {
        // Cleared first so a fadeKeyboardRunnable that is already posted finds the key released
        // and does nothing.
        keyPressed = false;

        // At full alpha no timer or fade is ever started, so there is nothing to undo.
        if ( beepVolume < 1.0f ) {
            FileLogger.getInstance().debug("[i] TalteLorClientSession.keyboardFadeIn(): Running...");
            // Stops a KeypressTimerTask that has not fired yet, so the fade-out cannot begin after
            // the key is up.
            if ( keypressTimer != null )
                keypressTimer.cancel();

            if ( fadingOut ) {
                FileLogger.getInstance().debug("[i] TalteLorClientSession.keyboardFadeIn(): Fading in");
                TalteLorKeyboardHandler.getInstance().startKeyboardAnimation(fadeInAnimation2);
                fadingOut = false;
            }
        }
    }

    /**
     * Adapter with the Fendelin DecodeResult signature; it only forwards to onFendelinResult.
     */
    private void onFendelinDecodeResult(com.fendelin.autoid.sdk.scan.DecodeResult result) {
        onFendelinResult(result);
    }

    // Timeout timer for wedge processing
    // sends the collected wedge barcode, or the last key when nothing was collected
    private class WedgeTimerTask  extends TimerTask {
        @Override
        public void run() {
            // Runs on the Timer's own thread, not the UI thread, and reads and writes
            // wedgePending, scanBuffer and lastChar, which processClientInput also uses on the UI
            // thread.
            try {
                // The pending flag is cleared and the timer cancelled before sending, so the task fires
                // only once per scan.
                // The flag is cleared before anything is sent, so a key arriving while this task
                // runs starts a new wedge sequence and is not added to the one being flushed.
                wedgePending = false;
                wedgeTimer.cancel();

                // Without a delimiter the buffer is the barcode: more than one character is sent
                // as a scan, while one character or none is treated as a plain key press and only
                // the last key's code is sent. With a delimiter, the timeout means no closing
                // delimiter came, so the last key goes out as a key and the buffer waits for the
                // next barcode start to clear it.
                if ( lastScanData2.charAt(0) == '0' ) {
                    // For example, with no delimiter and capture off, keys '1', '2', '3' leave
                    // "123" and produce a scan event, while a lone 'A' leaves a length of 1 and is
                    // sent as the key 'A'.
                    if (scanBuffer.length() > 1)
                        processSendWedgeBarcode();
                    else
                        client.getProtocol().sendKeyCode(lastScanEvent.getKeyCodeString());

                    // Resets the captured id so the next barcode captures its own.
                    lastChar = 0;
                } else
                    client.getProtocol().sendKeyCode(lastScanEvent.getKeyCodeString());

            } catch (Exception e) {
                FileLogger.getInstance().write("[e] TimerListenerWedge.run() Exception: "+e);
            }
        }
    }

    /**
     * Ends a triple-tap window: after it runs, the next counted tap starts again at its key's
     * first character.
     */
    private class TripleTapTimerTask  extends TimerTask {
        @Override
        public void run() {
            try {
                //-- turn off timer and clear reference
                tripleTapTimer.cancel();
                // Setting the field to null lets other code test whether a triple tap window is
                // open.
                // Setting tripleTapTimer to null and tripleTapCount to zero lets the next tap
                // start a fresh count. A tap that lands after this window never reaches three.
                tripleTapTimer = null;
                tripleTapCount = 0;
            } catch (Exception e) {
                FileLogger.getInstance().write("[e] TimerListenerTripleTap.run() Exception: "+e);
            }
        }
    }

    /**
     * Delay in ms from onPress to KeypressTimerTask; a key held at least this long fades the
     * keyboard to its pressed alpha.
     */
    long pressDelay = 200;
    /**
     * Created while the Activity is constructed on the main thread, so posting to it brings timer
     * work back onto the UI thread where views may be animated.
     */
    final Handler mainHandler = new Handler();
    /**
     * Posted by KeypressTimerTask. It starts the fade-out only when the key is still down and sets
     * fadingOut so keyboardFadeIn knows to reverse it.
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
     * Routes one translated key and returns true when it was consumed or sent, false so onKeyDown
     * calls the Activity default. The checks run in order: scanner trigger keys, the execute key,
     * the connection failure prompt, client hotkeys, then plain input. A mapped code of 0 means
     * the key has no mapping; it is only logged and returns false.
     */
    private boolean handleKeyDown( TalteLorKeyData keyEvent ) {
        if ( keyEvent.getMappedKeyCode() != 0 ) {
            // Scanner trigger keys are swallowed here so they never reach the host; which key
            // codes count as triggers depends on the DataWedge, camera, RF and device SDK
            // settings.
            if ( TalteLor.isDatawedgeEnabled() ) {
                if ( !TalteLor.isCamScanEnabled() && !TalteLor.isRfEnabled() ) {
                    if ( (keyEvent.getKeyCodeString().equals("360000")) || (keyEvent.getKeyCodeString().equals("370000")) )
                        return true;
                } else {
                    if ( (keyEvent.getKeyCodeString().equals("D00000")) || (keyEvent.getKeyCodeString().equals("D10000")) )
                        return true;
                }
            } else if ( TalteLor.isDeviceSdkScanner() ) {
                if ( (keyEvent.getKeyCodeString().equals("DE0000")) || (keyEvent.getKeyCodeString().equals("DF0000")) )
                    return true;
                else
                    if ( (TalteLor.isScanCfgEnabled()) || (TalteLor.isPointMobileScanner()) ) {
                        if ( keyEvent.getKeyCodeString().equals("E20000") )
                            return true;
                    }
            }

            // An execute key counts only when it is a full six-character key code string; pressing
            // it runs the configured program instead of sending anything, and a failure is logged
            // but still consumes the key.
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


            // Outside states 1, 4, 5, 6 and 11 keys are not sent; only state 2 reacts, by
            // answering or dismissing the connection failure screen.
            if ( (TalteLor.getClientState() != 1) && (TalteLor.getClientState() != 6) && (TalteLor.getClientState() != 4) && (TalteLor.getClientState() != 11) && (TalteLor.getClientState() != 5) ) {
                if ( TalteLor.getClientState() == 2 ) {
                    // Server numbers in configuration start at 1 while ServersIni indexes start at
                    // 0, so server 1 reads host and port index 0.
                    int serverIndex = ClientConfiguration.getInstance().getServerNumber() - 1;
                    // Reloads the servers file so a failover setting or backup server changed
                    // since startup is seen.
                    ServersIni.getInstance().load();
                    int failoverPrompt = ServersIni.getInstance().getFailoverMode();

                    // the user answers the failure prompt with 1, 2 or 3
                    if ( (ServersIni.getInstance().getFailoverMode() > 0) && !ServersIni.getInstance().getBackupServer().equals("") && (failoverPrompt == 1) ) {
                        // The prompt applies only with failover on, a backup server set and
                        // failover mode 1. '1' retries, '3' stops retrying and '2' swaps between
                        // primary and backup; each choice interrupts the startup thread so it acts
                        // on the new reconnect flag, and other keys are ignored.
                        if ( keyEvent.getDisplayChar() == '3' ) {
                            FileLogger.getInstance().write("[i] User selected to about retry after failure.");
                            client.setReconnect(false);
                            client.getSessionStartup().interrupt();
                        } else if ( keyEvent.getDisplayChar() == '1' ) {
                            FileLogger.getInstance().write("[i] User selected to retry after failure.");
                            client.setReconnect(true);
                            client.getSessionStartup().interrupt();
                        } else if ( keyEvent.getDisplayChar() == '2' ) {
                            if ( ServersIni.getInstance().isUsingBackup() ) {
                                FileLogger.getInstance().write("[i] User selected to switch to primary server after failure.");
                                ServersIni.getInstance().setUsingBackup(false);
                                // With connection profiles (max connections above 0) the primary
                                // address comes from the current session's connection entry;
                                // otherwise it comes from the servers list at serverIndex.
                                if ( ClientConfiguration.getInstance().getMaxConnections() > 0 ) {
                                    ClientConfiguration.getInstance().setServerAddress(ConnectionSettings.getInstance().getServer(SessionIni.getInstance().getNumber()));
                                    ClientConfiguration.getInstance().setServerPort(ConnectionSettings.getInstance().getPort(SessionIni.getInstance().getNumber()));
                                } else {
                                    ClientConfiguration.getInstance().setServerAddress(ServersIni.getInstance().getHost(serverIndex));
                                    ClientConfiguration.getInstance().setServerPort(ServersIni.getInstance().getPort(serverIndex));
                                }
                            } else {
                                FileLogger.getInstance().write("[i] User selected to switch to backup server after failure.");
                                ServersIni.getInstance().setUsingBackup(true);
                                ClientConfiguration.getInstance().setServerAddress(ServersIni.getInstance().getBackupServer());
                                ClientConfiguration.getInstance().setServerPort(ServersIni.getInstance().getBackupPort());
                            }
                            // Saved before interrupting so the reconnect reads the new address and
                            // port from configuration.
                            ClientConfiguration.getInstance().saveConfiguration();
                            client.setReconnect(true);
                            client.getSessionStartup().interrupt();
                        }
                    } else {
                        // Without the prompt, any key just wakes the startup thread.
                        client.getSessionStartup().interrupt();
                    }
                }
            } else if ( !keyEvent.getKeyCodeString().equals("000000") ) {
                // switch host key
                if ( (keyEvent.getKeyCodeString().equals(ClientConfiguration.getInstance().getSessionKey())) &&
                        ((TalteLor.isDefaultTriggerMode()) || (ClientConfiguration.getInstance().getMaxConnections() > 0)) ) {
                    // The session key and the hotkeys below act only in state 1; in states 4, 5, 6
                    // and 11 they are matched but do nothing, and the method then returns false.
                    if ( TalteLor.getClientState() == 1 )
                        if ( ClientConfiguration.getInstance().getMaxConnections() > 0 )
                            client.processConnectionsMenu();
                        else
                            client.switchSession();
                // check for a connection hotkey
                } else if ( (ClientConfiguration.getInstance().getMaxConnections() > 0) && (ConnectionSettings.getInstance().findConnectionByHotkey(keyEvent.getKeyCodeString()) > 0) ) {
                    if ( TalteLor.getClientState() == 1 ) {
                        // The hotkey lookup gives a connection number above 0 when found; choosing
                        // the session that is already current does nothing.
                        int t1 = ConnectionSettings.getInstance().findConnectionByHotkey(keyEvent.getKeyCodeString());
                        if ( t1 != SessionIni.getInstance().getNumber() )
                            client.processConnectionsMenuResult(t1, false);
                    }

                } else if ( keyEvent.getKeyCodeString().equals(ClientConfiguration.getInstance().getEchoKey()) ) {
                    if ( TalteLor.getClientState() == 1 )
                        client.echoTestStart();

                } else if ( keyEvent.getKeyCodeString().equals(ClientConfiguration.getInstance().getRadioStatsKey()) ) {
                    // Opens the radio statistics screen on top of this Activity.
                    if ( TalteLor.getClientState() == 1 ) {
                        Intent intent = new Intent(TalteLorClientSession.this, TalteLorRadioStatsGUI.class);
                        TalteLorClientSession.this.startActivity(intent);
                    }

                } else if ( keyEvent.getKeyCodeString().equals(ClientConfiguration.getInstance().getKeyboardToggleKey()) ) {
                    if ( TalteLor.getClientState() == 1 ) {
                        // With smart tiles present and the tile menu button configured, the toggle
                        // key toggles the tiles instead of the on-screen keyboard.
                        if ((ClientConfiguration.getInstance().getSmartTileMenuButton() == 1) && (client.hasSmartTiles())) {
                            TalteLor.processClientMnemonics(client, "[tile_toggle]");
                        } else {
                            FileLogger.getInstance().debug("[i] toggling the SIP now.");
                            TalteLorKeyboardHandler.getInstance().toggleKeyboardVisibility(TalteLorClientSession.this, 0);
                        }
                    }

                } else {
                    // Each remaining key except the smart menu key goes to processClientInput and
                    // reports consumed. The smart menu key is not sent: in state 1 it only
                    // notifies AccuSpeech of input, and the method returns false.
                    if ( !keyEvent.getKeyCodeString().equals(ClientConfiguration.getInstance().getSmartMenuKey()) ) {
                        FileLogger.getInstance().debug("[i] KEY PRESS EVENT: " + keyEvent.getKeyCodeString() + " '" + keyEvent.getDisplayChar() + "'");
                        processClientInput(keyEvent);
                        return true;
                    }

                    if ( TalteLor.getClientState() == 1 )
                        AccuSpeechManager.getInstance().notifyInput();
                }
            }
        } else {
            FileLogger.getInstance().debug("[i] TalteLorClientSession.onKeyDown() ignoring key " + keyEvent.getKeyCodeString() );
        }

        return false;
    }

    /**
     * Sends one key to the host after the wedge and triple-tap stages. Only states 1, 4 and 11
     * send keys; in state 6 any key switches to state 1 and has the host reset and redraw its
     * screen, and that key is dropped. A null keyEvent is ignored and any exception is logged.
     */
    private void processClientInput(TalteLorKeyData keyEvent) {
        try {
            if ( (TalteLor.getClientState() != 1) && (TalteLor.getClientState() != 4) && (TalteLor.getClientState() != 11) ) {
                if ( (TalteLor.getClientState() == 6) && (keyEvent != null) ) {
                    TalteLor.setClientState(1);
                    client.getProtocol().sendCommand("[reset]");
                    client.getProtocol().sendCommand("[redisplay]");
                }
            } else if ( keyEvent != null ) {
                // In wedge mode keys are gathered into a barcode. A key with char code 0 cancels
                // the wedge timeout and is sent as a key only when no barcode is being collected.
                if ( scannerBusy ) {
                    if ( keyEvent.getCharCode() == 0 ) {
                        if ( wedgeTimer != null )
                            wedgeTimer.cancel();

                        if ( !wedgePending )
                            client.getProtocol().sendKeyCode(keyEvent.getKeyCodeString());
                        return;
                    }

                    if ( wedgePending ) {
                        // With prefix capture on, the first key after a delimiter-opened barcode
                        // is the id character: it goes into lastChar rather than the buffer, and
                        // the timeout restarts.
                        if ( (capturePrefixEnabled) && (lastChar == 0) ) {
                            if ( wedgeTimer != null )
                                wedgeTimer.cancel();

                            this.lastChar = keyEvent.getDisplayChar();
                            lastScanEvent = keyEvent;

                            wedgeTimer = new Timer();
                            wedgeTimer.schedule(new WedgeTimerTask(), scanDelay);
                            return;
                        }

                        // the suffix character ends the barcode
                        if ( (lastScanData2.charAt(0) != '0') && (keyEvent.getDisplayChar() == lastScanData2.charAt(0)) ) {
                            if ( wedgeTimer != null )
                                wedgeTimer.cancel();

                            // Cleared before sending so the next delimiter opens a new barcode
                            // rather than closing this one.
                            wedgePending = false;
                            processSendWedgeBarcode();
                            lastChar = 0;
                            return;
                        }

                        if ( wedgeTimer != null )
                            wedgeTimer.cancel();

                        // Only keys with a character are stored; the timeout restarts on every
                        // key, so without a closing delimiter the barcode ends scanDelay ms after
                        // its last key.
                        if (keyEvent.getCharCode() > 0) {
                            scanBuffer.append((char) keyEvent.getCharCode());
                            lastScanEvent = keyEvent;
                        }

                        wedgeTimer = new Timer();
                        wedgeTimer.schedule(new WedgeTimerTask(), scanDelay);
                        return;
                    }

                    // start collecting a barcode
                    if ( (lastScanData2.charAt(0) == '0') || (keyEvent.getDisplayChar() == lastScanData2.charAt(0)) ) {
                        // Without a delimiter any character key opens a barcode; with one, only
                        // the delimiter does, and the delimiter is not stored. Other keys fall
                        // through and are sent as ordinary keys.
                        if ( wedgeTimer != null )
                            wedgeTimer.cancel();

                        scanBuffer.setLength(0);

                        // In no-delimiter mode the opening key is the first barcode character, or
                        // the id character when prefix capture is on and none is held.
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

                        // Example with no delimiter, capture off and scanDelay 100: keys '1', '2',
                        // '3' arriving 10 ms apart build "123", and 100 ms after '3' the
                        // WedgeTimerTask sends it as one scan with code "00".
                        wedgeTimer = new Timer();
                        wedgeTimer.schedule(new WedgeTimerTask(), scanDelay);
                        return;
                    }
                }

                // handle triple-tap
                if ( (tripleTapMethod == 1) || (tripleTapMethod == 2) || (tripleTapMethod == 4) || (tripleTapMethod == 6) ) {
                    // Triple-tap lets one physical key cycle through several characters: within
                    // wedgeDelay ms, each repeat of the same mapped key replaces the character
                    // sent before with the next one.
                    char ch = keyEvent.getDisplayChar();
                    boolean digitCheck;
                    int vendor;

                    // Compares contents, so this branch is taken whenever deviceName holds this name.
                    if ( "DLC_X4A_NU".equals(TalteLor.deviceName) ) {
                        // This device uses ',' and ':' as its cycling punctuation keys with the
                        // vendor 1 tables; standard layouts use '@' (plus more with DataWedge v2)
                        // with vendor 0, and custom layouts cycle letters only.
                        digitCheck = (ch == ',') || (ch == ':');
                        vendor = 1;
                    } else if ( !TalteLor.isCustomLayout() ) {
                        if ( TalteLor.isDataWedgeV2Enabled() )
                            digitCheck = (ch == '@') || (ch == '/') || (ch == '*') || (ch == '+') || (ch == '#') || (ch == ',');
                        else
                            digitCheck = (ch == '@');
                        vendor = 0;
                    } else {
                        digitCheck = false;
                        vendor = 1;
                    }

                    // Methods 4 and 6 never treat punctuation as cycling keys, so only letters
                    // take part.
                    if ( (tripleTapMethod == 4) || (tripleTapMethod == 6) )
                        digitCheck = false;

                    boolean textChar, mappedChar;

                    // A key takes part only if it is a letter or cycling punctuation and its
                    // mapped code differs from its char code; any other key goes straight to
                    // sending.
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
                        // A live timer means this tap came within the window of the previous one;
                        // with no timer the character is sent unchanged and only counted.
                        if ( tripleTapTimer != null ) {
                            tripleTapTimer.cancel();
                            tripleTapTimer = null;

                            if ( tripleTapMethod == 1 ) {
                                // A different key restarts the count, so its first character goes
                                // out unchanged.
                                if ( keyEvent.getMappedKeyCode() != lastKeyEvent.getMappedKeyCode() )
                                    tripleTapCount = 0;

                                // For letters the count is added to the char code: the third tap
                                // of a key starting at 'a' (0x61) has count 2 and gives 0x63 'c'.
                                // Punctuation keys instead use the fixed replacements below for
                                // counts 1 and 2.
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

                                // The display char follows the new char code, and the middle two
                                // hex digits of the six-character key code are replaced: "416100"
                                // with char code 0x63 becomes "416300".
                                keyEvent.setDisplayChar( (char)keyEvent.getCharCode() );

                                String key = keyEvent.getKeyCodeString();
                                keyEvent.setKeyCodeString( key.substring(0,2) + Integer.toHexString( keyEvent.getCharCode() ).toUpperCase( Locale.US ) + key.substring(4,6) );
                            }
                        }

                        String skey = Character.toString(keyEvent.getDisplayChar());
                        // When the character differs from the last tap's and is not in
                        // prefixCodes, a backspace goes to the host first so the new character
                        // replaces the one sent by the previous tap, followed by a 10 ms pause.
                        if ( (!prefixCodes.contains(skey)) && (lastKeyEvent.getCharCode() != keyEvent.getCharCode()) ) {
                            client.getProtocol().sendKeyCode( "080800" ); // Backspace
                            Thread.sleep(10);
                        }

                        lastKeyEvent = keyEvent;

                        // Only method 1 counts taps and opens the window; the other methods get
                        // only the backspace handling above.
                        if ( tripleTapMethod == 1 ) {
                            tripleTapCount++;

                            int mappedKey = keyEvent.getMappedKeyCode();
                            // Most keys cycle three characters; two mapped keys per vendor cycle
                            // four. The count wraps to 0 at the limit, so a fourth tap of a
                            // three-character key sends its first character again.
                            int repeatCount = 3;

                            if ( vendor == 0 ) {
                                if ( (mappedKey == 0x08) || (mappedKey == 0x0A) )
                                    repeatCount = 4;
                            } else if ( vendor == 1) {
                                if ( (mappedKey == 0x11) || (mappedKey == 0x19) )
                                    repeatCount = 4;
                            }

                            if ( tripleTapCount >= repeatCount )
                                tripleTapCount = 0;

                            // Opens a new window of wedgeDelay ms; when it passes with no tap,
                            // TripleTapTimerTask resets the count.
                            tripleTapTimer = new Timer();
                            tripleTapTimer.schedule(new TripleTapTimerTask(), wedgeDelay);
                        }
                    }
                }

                // Reached by each key not taken by the wedge stage, with the key code possibly
                // rewritten by triple-tap.
                client.getProtocol().sendKeyCode( keyEvent.getKeyCodeString() );
            }
        } catch (Exception e) {
            FileLogger.getInstance().write("[e] Exception in TalteLorClientSession.processClientInput(): "+e);
        }
    }

	/**
	 * Sends scanBuffer as one scan event. The code is "00", the code ScannerIni maps to the
	 * captured id character when prefix capture is on, or in broadcast mode the code for the type
	 * decoded from the buffer. It sends only in states 1, 4 and 11, and only when
	 * processScan2Command does not take the data.
	 */
	private void processSendWedgeBarcode() {
        String decodeCode ="00";
        String barcodeData = "";

        // For the isFendelinScanner device nothing is sent unless wedge mode is on.
        if ((TalteLor.isFendelinScanner()) && (!scannerBusy))
            return;

        // handle the capturePrefix
        if ((capturePrefixEnabled) && (lastChar != 0)) {
            decodeCode = ScannerIni.getInstance().getWedgeCode( Character.toString(lastChar) );
        } else
            decodeCode = "00";

        // Read without clearing; the next barcode start or onKeyMultiple resets the buffer.
        barcodeData = scanBuffer.toString();

        // In broadcast mode the buffer holds type and data together; decodeCustomBarcode with
        // selector 0 gives the type text and with 1 the data, as in CustomScannerReceiver. A
        // failure is logged and keeps whatever values were already set.
        if ( TalteLor.isBroadcastEnabled() ) {
            try {
                String barcodeType2 = TalteLor.decodeCustomBarcode(0, capturePrefixEnabled, barcodeData);
                barcodeData = TalteLor.decodeCustomBarcode(1, capturePrefixEnabled, barcodeData);

                // see if barcode contains suffix
                if ( (lastScanData2.length() > 0) && (!lastScanData2.equals("0")) ) {
                    // Removes each occurrence of the delimiter text from the data; a delimiter of
                    // "0" or an empty one is left alone.
                    barcodeData = barcodeData.replace(lastScanData2, "");
                }

                // An empty type gives "00"; otherwise ScanSymbology maps the type text to a number
                // written in upper-case hex.
                decodeCode = (barcodeType2.length() > 0) ? Integer.toHexString(ScanSymbology.findCode(barcodeType2)).toUpperCase(Locale.US) : "00";
            } catch (Exception e) {
                FileLogger.getInstance().write("[e] Exception in TalteLorClientSession.processSendWedgeBarcode-PRanger: "+e);
            }
        }

        if ((TalteLor.getClientState() == 1) || (TalteLor.getClientState() == 4) || (TalteLor.getClientState() == 11)) {
            if ( !processScan2Command( barcodeData ) ) {
                // Scan source 0 is set on the protocol before this event is sent.
                client.getProtocol().setScanSource(0);
                client.getProtocol().sendScanEvent(decodeCode, barcodeData);
            }
        }
	}

	/**
	 * Sets the Host menu items for the current client state and returns whether any item is
	 * visible, so the button does not open an empty menu. An exception is logged and the result
	 * stays false.
	 */
	protected boolean updateHostMenu(Menu menu)
	{
		boolean returnCode = false;
		
		try
		{
			// With connection profiles Connect is shown in every state; otherwise only in state 0.
			if (ClientConfiguration.getInstance().getMaxConnections() > 0)
			    menu.findItem(com.taltelor.AndroidClient.R.id.menu_host_connect).setVisible(true);
			else
			    menu.findItem(com.taltelor.AndroidClient.R.id.menu_host_connect).setVisible((TalteLor.getClientState() == 0));
			
			// Disconnect needs state 1, 4, 5 or 11, an always-connect setting other than "2", and
			// scan mode 0.
			menu.findItem(com.taltelor.AndroidClient.R.id.menu_host_disconnect).setVisible(	((TalteLor.getClientState() == 1) || (TalteLor.getClientState() == 4) || (TalteLor.getClientState() == 11) || (TalteLor.getClientState() == 5)) &&
													!ClientConfiguration.getInstance().getAlwaysConnect().equals("2") && (TalteLor.getScanMode() == 0) );
			menu.findItem(com.taltelor.AndroidClient.R.id.menu_host_switch).setVisible(	(TalteLor.getClientState() == 1) && (ClientConfiguration.getInstance().getMaxConnections() == 0) &&
													TalteLor.isDefaultTriggerMode() && (TalteLor.getScanMode() == 0) );
			menu.findItem(com.taltelor.AndroidClient.R.id.menu_host_quit).setVisible((TalteLor.getClientState() == 1));
			menu.findItem(com.taltelor.AndroidClient.R.id.menu_host_configure).setVisible((TalteLor.getClientState() == 0));
			// The Bluetooth printer item needs state 1, printer type 6 and a ready Bluetooth
			// adapter.
			menu.findItem(com.taltelor.AndroidClient.R.id.menu_host_bt_printer).setVisible((TalteLor.getClientState() == 1) && (ClientConfiguration.getInstance().getPrinterType() == 6) && (TalteLor.isBluetoothReady(false)));

			returnCode = menu.hasVisibleItems();
			
		}
		catch (Exception e)
		{
			FileLogger.getInstance().write("[e] Exception in TalteLorClientSession.updateHostMenu(): "+e);
		}
		
		return(returnCode);
	}

	/**
	 * Sets the Tools items before each showing: echo test and key list only in state 1, and
	 * Bluetooth connect only when a BT scanner is configured and the service state is not 3.
	 */
	protected void updateToolsMenu(Menu menu)
	{
		try
		{
			menu.findItem(com.taltelor.AndroidClient.R.id.menu_tools_echotest).setVisible((TalteLor.getClientState() == 1));
            menu.findItem(com.taltelor.AndroidClient.R.id.menu_tools_keylist).setVisible((TalteLor.getClientState() == 1));
			menu.findItem(com.taltelor.AndroidClient.R.id.menu_tools_bt_connect).setVisible( (ClientConfiguration.getInstance().getBtScanner() != 0) && (BluetoothService.getInstance().getState() != 3) );
		}
		catch(Exception e)
		{
			FileLogger.getInstance().write("[e] Exception in TalteLorClientSession.updateToolsMenu(): "+e);
		}
	}

    /**
     * SeldatecListener callback after Seldatec.bind in onResume. With exactly one reader listed
     * and not already reading, EnablePanaReaderTask attaches barcodeHandler to it on a background
     * thread; with none or several readers nothing is enabled.
     */
    @Override
    public void onConnected(int version) {
        FileLogger.getInstance().debug("[i] TalteLorClientSession.onApiConnected() reports Panasonic Scan Reader API Version " + version);

        List<BarcodeReader2> readers = BarcodeReaders.getReaders();
        if( readers.size() == 1 ) {
            reader = readers.get(0);
            if( !reader.isReading() ) {
                new EnablePanaReaderTask(this).execute(new BarcodeReader2[]{reader});
            }
        }
    }

    @Override
    public void onDisconnected() {
    }

    @Override
    public void onReaderConnected(AbstractReader reader) {
    }

    /**
     * Restarts the shared solvilioReader with start5 when the given reader reports AVAILABLE, and
     * refreshes it otherwise.
     */
    @Override
    public void onReaderDisconnected(AbstractReader reader) {

        FileLogger.getInstance().debug("[d] TalteLorClientSession.onAvailabilityChanged() is running.");
        if( reader.getAvailability() == AbstractReader.ReaderStatus.AVAILABLE ) {
            solvilioReader.start5(this);
        } else {
            solvilioReader.refresh();
        }

    }

    /**
     * Uses only the first result of a batch, and only when it is ready. A null symbology is looked
     * up as UNKNOWN and a failed lookup keeps "00"; a one-digit hex code gets a leading zero, so
     * id 5 becomes "05".
     */
    @Override
    public void onReadResult(AbstractReader reader, ReadResults results) {
        FileLogger.getInstance().debug("[d] TalteLorClientSession.onReadResultReceived() is running...");
        try{
            if (results.getCount() > 0) {
                ReadResult result = results.getResult(0);
                if( result.isReady() ) {

                    String strData = result.getText();
                    AbstractReader.SymbologyType symbology = result.getSymbology();
                    if( symbology == null ) {
                        symbology = AbstractReader.SymbologyType.UNKNOWN;
                    }

                    String symType = "00";
                    try {
                        symType = Integer.toHexString(MappedSymbology.findCode(symbology)).toUpperCase(Locale.US);
                        if (symType.length() == 1) {
                            symType = "0" + symType;
                        }
                    } catch (Exception e) {
                    }

                    // process the scan event
                    if (TalteLor.getClientState() == 1 || TalteLor.getClientState() == 4 || TalteLor.getClientState() == 11) {
                        // With isAutoRotate() false the scan is not sent; sound 3 and a "Scanner
                        // is disabled" toast are given instead, and the other scanner callbacks
                        // apply the same gate.
                        if (TalteLor.isAutoRotate()) {
                            // handle scan2 commands
                            if (!processScan2Command(strData)) {
                                FileLogger.getInstance().debug("[i] TalteLorClientSession.onReadResultReceived() calling eSP_Scan_Event(" + symType +  ", " + strData + ").");
                                client.getProtocol().sendScanEvent(symType, strData);
                            }
                        } else {
                            FileLogger.getInstance().debug("[i] TalteLorClientSession.onReadResultReceived() Scanner Engine is disabled.");
                            client.getProtocol().playSound(3);
                            TalteLor.showToast(TalteLor.getActivity(), "Scanner is disabled", Toast.LENGTH_SHORT);
                        }
                    }
                }
            }
        } catch (Exception e){
            FileLogger.getInstance().write( "[e] TalteLorClientSession.onReadResultReceived() Exception: " + e);
        }
    }

    @Override
    public void onListenerError(AbstractReader reader, Throwable e) {

    }

    /**
     * Listens for the TRANSFERFILE action with MIME type application/x-binary and hands matching
     * intents to FileTransferCallbackIntentService. The receiver is registered as exported, so
     * broadcasts from other apps reach it, and onReceive checks the action again.
     */
    public void registerFileTransferReceiver() {
        try {
            FileLogger.getInstance().debug("[i] TalteLorClientSession() registering FileTransferReceiver().");
            // Because the filter names a data type, only intents carrying that MIME type match;
            // the same action without it does not.
            fileTransferFilter = new IntentFilter();
            fileTransferFilter.addAction("com.taltelor.client.android.TRANSFERFILE");
            fileTransferFilter.addDataType("application/x-binary");

            genericReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (intent == null || intent.getAction() == null ) {
                        FileLogger.getInstance().write("[e] TalteLorClientSession!FileTransferReceiver.onReceive() null or empty intent");
                        return;
                    }
                    // Check action just to be on the safe side.
                    String action = intent.getAction();
                    if (action.contentEquals("com.taltelor.client.android.TRANSFERFILE")) {
                        // Pass the intent on to the intent service
                        FileTransferCallbackIntentService.startCallback(context, intent);
                    } else {
                        FileLogger.getInstance().write("[e] TalteLorClientSession!FileTransferReceiver.onReceive() invalid action " + action);
                    }
                }
            };

            // Registered on the Activity itself, so unregisterFileTransferReceiver unregisters
            // through the same Activity.
            ContextCompat.registerReceiver(this,
                    genericReceiver,
                    fileTransferFilter,
                    ContextCompat.RECEIVER_EXPORTED);
        } catch (Exception e) {
            FileLogger.getInstance().write("[e] Exception in TalteLorClientSession!FileTransferRegisterReceiver(): " + e);
        }
    }

    /**
     * Does nothing when no receiver was built. Unregistering a receiver that is not registered
     * makes Android throw IllegalArgumentException, which is logged here.
     */
    public void unregisterFileTransferReceiver() {
        if( genericReceiver != null ) {
            try {
                FileLogger.getInstance().debug("[i] TalteLorClientSession() un-registering FileTransferReceiver().");
                unregisterReceiver(genericReceiver);
            } catch (Exception e) {
                FileLogger.getInstance().write("[e] Exception in TalteLorClientSession.FileTransferunRegisterReceiver(): " + e);
            }
        }
    }

    // Fendelin scan callback
    public void onFendelinResult(com.fendelin.autoid.sdk.scan.DecodeResult result) {

        // Only SUCCESS results are used; ignoreScans, set in onPause, drops them, and a missing
        // data or code type drops the scan.
        try{
            if(result.getResult().equals(com.fendelin.autoid.sdk.scan.DecodeResult.Result.SUCCESS)){

                if( this.ignoreScans ) {
                    return;
                }

                String strData = result.getData();
                String strCode = result.getCodeType();

                if( strData == null || strCode == null ) {
                    return;
                }

                String symType = "00";
                try {
                    // The code type label is mapped to an id; a failed lookup keeps "00", and a
                    // one-digit result is padded, so 7 becomes "07".
                    symType = Integer.toHexString(BarcodeSymbologyByLabel.getIdByLabel(strCode));
                } catch (Exception e) {
                }

                if( symType.length() == 1 ) {
                    symType = "0" + symType;
                }

                // process the scan event
                if (TalteLor.getClientState() == 1 || TalteLor.getClientState() == 4 || TalteLor.getClientState() == 11) {
                    if (TalteLor.isAutoRotate()) {
                        // handle scan2 commands
                        if (!processScan2Command(strData)) {
                            FileLogger.getInstance().debug("[i] TalteLorClientSession!Fendelin.onDataReceive() calling eSP_Scan_Event(" + symType + ", " + strData + ").");
                            client.getProtocol().sendScanEvent(symType, strData);
                        }
                    } else {
                        FileLogger.getInstance().debug("[i] TalteLorClientSession!Fendelin.onDaataReceive() Scanner Engine is disabled.");
                        client.getProtocol().playSound(3);
                        TalteLor.showToast(TalteLor.getActivity(), "Scanner is disabled", Toast.LENGTH_SHORT);
                    }
                }
            }

        }catch (Exception e){
            FileLogger.getInstance().write("[e] TalteLorClientSession!Fendelin.onDataReceived Exception: " + e);
        }
    }

    /**
     * Sends a barcode from the Bluetooth scanner service, which onResume hands this Activity
     * through registerClientSession. A codeID of '\0' sends "00"; otherwise ScannerIni maps the id
     * character, the same table used for the wedge prefix. This path has no isAutoRotate gate.
     */
    public void sendBluetoothBarcode(char codeID, String strdata, int data){
        FileLogger.getInstance().debug("[i] ClientSession.btProcessSendBarcode() CodeID="+codeID+", ScanData="+ strdata  +", Length="+data);
        if (TalteLor.getClientState() == 1 || TalteLor.getClientState() == 4 || TalteLor.getClientState() == 11) {
            if( !processScan2Command(strdata) ) {
                String symType = "00";
                if (codeID != '\000') {
                    symType = ScannerIni.getInstance().getWedgeCode(Character.toString(codeID));
                }
                FileLogger.getInstance().debug("[i] TalteLorClientSession.btProcessSendBarcode() calling eSP_Scan_Event(" + symType + ", " + strdata + ").");
                client.getProtocol().sendScanEvent(symType, strdata);
            }
        }
    }

    public boolean getEnabled() {
        return active;
    }

    /**
     * Reads only results for request code 0. On RESULT_OK a sound plays, SCAN_RESULT gives the
     * data and SCAN_RESULT_TYPE the type id (-1 when absent), which SymbologyLength.idForLength
     * maps to the code; a cancelled result shows a toast.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {

        super.onActivityResult(requestCode, resultCode, intent);

        FileLogger.getInstance().debug("[i] TalteLorClientSession().onActivityResult() requestCode=" + requestCode + ", resultCode=" + resultCode);

        // check for the integer request code originally supplied to startActivityForResult(),
        if(requestCode == 0) {
            try {
                if (resultCode == RESULT_OK) {

                    client.getProtocol().playSound( 0);

                    // handle the raw scan data and type
                    String strData = intent.getStringExtra("SCAN_RESULT");
                    int iSymbologyID = intent.getIntExtra("SCAN_RESULT_TYPE", -1 );
                    FileLogger.getInstance().debug("[i] TalteLorClientSession().onActivityResult() processing symbologyID " + iSymbologyID);
                    String symType = Integer.toHexString(SymbologyLength.idForLength(iSymbologyID)).toUpperCase(Locale.US);
                    if (symType.length() == 1) {
                        symType = "0" + symType;
                    }

                    // process the scan event
                    if (TalteLor.getClientState() == 1 || TalteLor.getClientState() == 4 || TalteLor.getClientState() == 11) {
                        // handle scan2 commands
                        if (!processScan2Command(strData)) {
                            FileLogger.getInstance().debug("[i] TalteLorClientSession().onActivityResult() calling eSP_Scan_Event(" + symType + ", " + strData + ").");
                            client.getProtocol().sendScanEvent(symType, strData);
                        }
                    }

                } else if (resultCode == RESULT_CANCELED) {
                    // scanning action and then it was CANCELED
                    Toast.makeText(getApplicationContext(), "Scanner Cancelled", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                FileLogger.getInstance().write( "[e] Exception in TalteLorClientSession.onActivityResult(): " + e);
            }
        }

    }

    // honeywell scan
    @Override
    public void onBarcodeEvent(BarcodeReadEvent barcodeReadEvent) {

        // While paused ignoreScans is set, and scans are dropped before any work.
        if( this.ignoreScans ) {
            return;
        }
        try {
            FileLogger.getInstance().debug("[i] TalteLorClientSession.onBarcodeEvent() processing Honeywell scan event.");
            String strData = barcodeReadEvent.getBarcodeData();
            // The first character of the reader's code id picks the symbology through
            // BarcodeIdMapper; an empty code id throws and the scan is only logged.
            char codeID = barcodeReadEvent.getCodeId().charAt(0);

            String symType = "00";
            try {
                symType = Integer.toHexString(BarcodeIdMapper.symbologyIdForCode(codeID)).toUpperCase(Locale.US);
                if (symType.length() == 1) {
                    symType = "0" + symType;
                }
            } catch (Exception e) {
            }

	        // process the scan event
            if (TalteLor.getClientState() == 1 || TalteLor.getClientState() == 4 || TalteLor.getClientState() == 11) {
                if (TalteLor.isAutoRotate()) {
                    // handle scan2 commands
                    if (!processScan2Command(strData)) {
						FileLogger.getInstance().debug("[i] TalteLorClientSession.onBarcodeEvent() calling eSP_Scan_Event(" + symType +  ", " + strData + ").");
                        client.getProtocol().sendScanEvent(symType, strData);
                    }
                } else {
                    FileLogger.getInstance().debug("[i] TalteLorClientSession.onBarcodeEvent() Scanner Engine is disabled.");
                    client.getProtocol().playSound(3);
                    TalteLor.showToast(TalteLor.getActivity(), "Scanner is disabled", Toast.LENGTH_SHORT);
                }
            }
        } catch (Exception e) {
            FileLogger.getInstance().write( "[e] TalteLorClientSession.onBarcodeEvent() Exception: " + e);
        }
    }

    /**
     * The keyboard view is reset 100 ms after the change, through a Handler on the calling thread,
     * rather than inside this callback.
     */
    @Override
    public void onConfigurationChanged( Configuration newConfig ) {
        super.onConfigurationChanged(newConfig);
	    
        try {
            FileLogger.getInstance().debug( "[i] LIFECYCLE TalteLorClientSession().onConfigurationChanged() is running." );
            TalteLorClientSession activity = this;
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    TalteLorKeyboardHandler.getInstance().resetKeyboardView(activity);
                }
            }, 100L);
        } catch (Exception e) {
            FileLogger.getInstance().write("[e] Exception in TalteLorClientSession.onConfigurationChanged(): " + e);
        }

    }

    /**
     * Reads settings and builds scanner objects, leaving registration to onResume. It loads the
     * ini files, copies wedge, triple-tap and intercept settings into fields, prepares the
     * receiver or SDK object for the detected scanner, builds the fade animations and calls
     * setupSessionView2. An exception is logged and leaves the remaining setup undone.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        
        super.onCreate(savedInstanceState);	

        FileLogger.getInstance().debug("[i] LIFECYCLE TalteLorClientSession().onCreate() is running.");

        try {
            TalteLor.loadIniFiles();
        
            ClientConfiguration.getInstance().setAutoConnect(false);

            // RESULT_FIRST_USER stays the result returned to the caller unless a later setResult
            // replaces it.
            setResult(RESULT_FIRST_USER);

            ScannerIni.getInstance().load(false);

            TalteLorKeyboardHandler.getInstance().resetKeyboardStyles();

            // Client state starts at 0 before any receiver or view exists.
            TalteLor.setClientState(0);

            /* Bind to the IQ Agent API if enabled */
            if (TalteLor.isEvolveInstalled() && (ClientConfiguration.getInstance().getIqAgentBind() > 0)) {
                IqAgentApi.getInstance().bind(getApplicationContext(), "TalteLor Client");
            } else {
                IqAgentApi.getInstance();
            }

            /* Prevent Display from going to sleep, if enabled by the User */
            boolean keepScreenOn = ClientConfiguration.getInstance().getKeepScreenOn() == 1;
            if (keepScreenOn) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
            else {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
            
            tripleTapMethod = ClientConfiguration.getInstance().getTripleTapMethod();

            // Replaces the triple-tap prefixCodes set for these device types; the DataWedge v2 set
            // wins when both apply because it is assigned last.
            if (TalteLor.isEc30() || TalteLor.isScanActive()) {
                prefixCodes = "aAdDgGjJmMpPsSvVyY";
            }
            if (TalteLor.isDataWedgeV2Enabled()) {
                prefixCodes = "@aAdDgGjJmMpPtTwW*#";
            }
            // These fields drive the wedge assembly in processClientInput, WedgeTimerTask and
            // onKeyMultiple.
            scannerBusy = (ClientConfiguration.getInstance().getWedgeMode() == 1);
            lastScanData2 = ClientConfiguration.getInstance().getWedgeDelimiter();
            capturePrefixEnabled = (ClientConfiguration.getInstance().getBarcodeId() == 1);
            scanMode = ClientConfiguration.getInstance().getScannerType();
            scanDelay = ClientConfiguration.getInstance().getWedgeTimeout();

            // keyM, keyC and keyD are built once here, so a delimiter changed later in
            // configuration takes effect only when the Activity is created again.
            baseKey = ClientConfiguration.getInstance().getInterceptDelimiter();
            keyM = baseKey + "M";
            keyC = baseKey + "C";
            keyD = baseKey + "D";

            FileLogger.getInstance().debug("[i] TalteLorClientSession().onCreate() instantiating SmartTEAPIReceiver instance.");

            // Input from other apps arrives on this action, handled by connectivityReceiver.
            barcodeFilter = new IntentFilter("com.taltelor.smartte.api.INPUT");
            barcodeFilter.addCategory((Intent.CATEGORY_DEFAULT));

            connectivityReceiver = new SmartTeApiReceiver();
            
            // The SmartTE and file-transfer receivers are registered here, once per create, unlike
            // the scanner receivers that follow onResume and onPause.
            registerSmartTeReceiver();

            registerFileTransferReceiver();

            acceptScans = true;
            // With flash on and function keyboard type 0, the Newland receiver is not set up.
            if (TalteLor.isFlashOn()) {
                if (ClientConfiguration.getInstance().getFunctionKeyboardType() == 0) acceptScans = false;
            }
            
            // The ProGlove filter and receiver are built apart from the else-if chain below, so
            // they can sit beside another scanner.
            if (TalteLor.isType5Device()) {
                proGloveFilter = new IntentFilter();
                proGloveFilter.addAction("com.proglove.api.BARCODE");
                proGloveFilter.addAction("com.proglove.api.DISPLAY_BUTTON");
                proGloveFilter.addCategory(Intent.CATEGORY_DEFAULT);
                FileLogger.getInstance().debug("[i] TalteLorClientSession().onCreate() instantiating ProGloveScannerReceiver instance.");
                proGloveReceiver = new ProGloveScanReceiver();
            }

            // Only the first matching device check in this chain runs; onResume and onPause test
            // these checks again to register and release what that branch built.
            if (TalteLor.isDatawedgeEnabled()) {
                motoFilter = new IntentFilter("com.taltelor.et1.SCAN");
                motoFilter.addCategory("com.taltelor.et1.DATAWEDGE");

                FileLogger.getInstance().debug("[i] TalteLorClientSession().onCreate() instanciating MotoScannerReceiver instance.");
                motoReceiver = new MotoScanReceiver();
            }
            else if (TalteLor.isHoneywellScanner()) {
                // register Honeywell External Scanner broadcast handler
                honeywellEnabled = false;
                // When the Honeywell or external scanner flag is set, the shared reader is
                // initialised first so getHoneywellReader can return it.
                if (TalteLor.isHoneywellActive() || TalteLor.isExternalScannerActive()) {
                    TalteLor.initHoneywellScanner();
                }
                honeywellReader = TalteLor.getHoneywellReader();
                // Listeners are attached here only when neither flag is set.
                if ((honeywellReader != null) && (!(TalteLor.isHoneywellActive()) && !(TalteLor.isExternalScannerActive()))) {
                    if (TalteLor.isHoneywellScanner()) {
                        honeywellReader.addBarcodeListener(this);
                        honeywellReader.addTriggerListener(this);
                    }
                    TalteLor.getLastVolume();
                }

                // Set in this branch whether or not a reader was found, because the broadcast
                // receiver below is built in every case.
                honeywellEnabled = true;

                // The action is also kept in lastScanData, which HoneywellScanReceiver compares
                // incoming actions against.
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
            else if (TalteLor.isEltaLiaActive()) {
                eltaLiaFilter = new IntentFilter();
                eltaLiaFilter.addAction("com.eltalia.barcodebaseapi.SERVICE_CONNECTED");
                eltaLiaFilter.addAction("com.eltalia.barcodebaseapi.SOFTTRIGGER_DATA");
                eltaLiaFilter.addAction("com.eltalia.barcodebaseapi.PASS_DATA_2_APP");

                FileLogger.getInstance().debug("[i] TalteLorClientSession().onCreate() instantiating EltaLiaScannerReceiver instance.");
                eltaLiaReceiver = new EltaLiaScanReceiver();
            }
            else if (TalteLor.isJanamXt1()) {
                FileLogger.getInstance().debug("[i] TalteLorClientSession().onCreate() instantiating JanamXT1ScannerConnection instance.");
                // The new connection is stored in both the field and TalteLor.
                TalteLor.setJanamXt1Connection(janamXt1Connection = new BcrConnection(this));

                FileLogger.getInstance().debug("[i] TalteLorClientSession().onCreate() instantiating JanamXT1ScannerReceiver instance.");
                barcodeListener = new JanamXT1ScanListener();

                FileLogger.getInstance().debug("[i] TalteLorClientSession().onCreate() registering the JanamXT1ScannerReceiver.");
                janamXt1Connection.setListener(barcodeListener);
                janamXt1Connection.enable();
            }
            else if (TalteLor.isDeviceSdkScanner()) {
                deviceScanManager = new ScanManager();
                TalteLor.setJanamXt2ScanManager(deviceScanManager);
                decodeResult = new DecodeResult();
                // In wedge mode the SDK result type is set to 1 and no broadcast filter is built;
                // otherwise it is 0 and the USERMSG filter is built for janamXt2Receiver.
                if (scannerBusy) {
                    deviceScanManager.aDecodeSetResultType(1);
                }
                else {
                    deviceScanManager.aDecodeSetResultType(0);
                    batteryFilter = new IntentFilter("device.scanner.USERMSG");
                }
                FileLogger.getInstance().debug("[i] TalteLorScanTestGUI().onCreate() instantiating JanamXT2ScannerReceiver instance.");
                janamXt2Receiver = new JanamXT2ScanReceiver();
            }
            else if (TalteLor.isDatalogicScanner()) {
                // The receiver is prepared only when TalteLor does not report the scanner ready;
                // onResume and onPause repeat that test.
                if (!TalteLor.isScannerReady()) {
                    // Turns on exceptions from the device error manager for the calls that follow.
                    ErrorManager.enableExceptions(true);

                    datalogicFilter = new IntentFilter("com.datalogic.decodewedge.decode_action");
                    datalogicFilter.addCategory("com.datalogic.decodewedge.decode_category");

                    FileLogger.getInstance().debug("[i] TalteLorClientSession().onCreate() instanciating DatalogicScannerReceiver instance.");
                    datalogicReceiver = new DatalogicScanReceiver();
                }
            }
            else if (TalteLor.isUnitechScanner()) {
                unitechFilter = new IntentFilter("unitech.scanservice.data");
                unitechFilter.addAction("unitech.scanservice.datatype");
                
                FileLogger.getInstance().debug("[i] TalteLorScanTestGUI().onCreate() instantiating UnitechScannerReceiver instance.");
                unitechReceiver = new UnitechScanReceiver();
                
                // Broadcasts enable=true to the scan service's init action while the receiver is
                // being prepared.
                Bundle data = new Bundle();
                data.putBoolean("enable", true);
                Intent dataInt = new Intent().setAction("unitech.scanservice.init").putExtras(data);
                sendBroadcast(dataInt);
            }
            else if (TalteLor.isE430t()) {
                e430tFilter = new IntentFilter("android.intent.action.CONTENT_NOTIFY");
                FileLogger.getInstance().debug("[i] TalteLorClientSession().onCreate() instanciating e430tScannerReceiver instance.");
                e430tReceiver = new E430TScanReceiver();
            }
            else if (TalteLor.isGetacScanner()) {
                getacFilter = new IntentFilter("com.getac.lib.honeywellbarcode.ACTION_REPORT_SCAN_RESULT");
                FileLogger.getInstance().debug("[i] TalteLorClientSession().onCreate() instantiating GetacScannerReceiver instance.");
                getacReceiver = new GetacScanReceiver();
            }
            else if (TalteLor.isBarCodeManagerReady()) {
                // The "barcode" system service is cast to BarCodeManager; it is opened in
                // onResume.
                barCodeManager = (BarCodeManager) getSystemService("barcode");
                amgt500Listener = new AmobileBarcodeListener();
            }
            else if (TalteLor.isNewlandScanner()) {
                if (acceptScans) {
                    // Sends scan configuration mode 3 before the result filter is built.
                    Intent intent = new Intent("ACTION_BAR_SCANCFG");
                    intent.putExtra("EXTRA_SCAN_MODE", 3);
                    sendBroadcast(intent);

                    newlandFilter = new IntentFilter("nlscan.action.SCANNER_RESULT");

                    FileLogger.getInstance().debug("[i] TalteLorClientSession().onCreate() instantiating NewlandScannerReceiver instance.");
                    newlandReceiver = new NewlandScanReceiver();
                }
            }
            else if (TalteLor.isWelviro()) {
                FileLogger.getInstance().debug("[i] TalteLorClientSession().onCreate() configuring Welviro Barcode Manager.");
                welviroBarcodeManager = TalteLor.getWelviroManager(getApplicationContext());
                // When no reader is found, no filter or receiver is built.
                if (welviroBarcodeManager.hasBarcodeReader()) {
                    FileLogger.getInstance().debug("[i] TalteLorClientSession().onCreate() has detected a Welviro Scanner.");
                    welviroFilter = new IntentFilter("com.welviro.barcode.SCANDATA");
                    welviroReceiver = new WelviroScanReceiver();
                    // Turns off the device's barcode keyboard for this Activity.
                    welviroBarcodeManager.disableBarcodeKeyboard(this);
                }
                else {
                    FileLogger.getInstance().debug("[i] TalteLorClientSession().onCreate() did not find a Welviro Scanner.");
                }
            }
            else if (TalteLor.isButtonActionSupported()) {
                FileLogger.getInstance().debug("[d] TalteLorClientSession().onCreate() is configuring the Solvilio Scanner.");
                // solvilioReader is static, shared by all instances of this Activity, and also
                // handed to TalteLor.
                solvilioReader = AbstractReader.create(TalteLor.getAppContext());
                solvilioReader.setListener(this);
                TalteLor.setSolvilioReader(solvilioReader);
            }
            else if (TalteLor.isBluebird()) {
                bluebirdFilter = new IntentFilter("kr.co.bluebird.android.bbapi.action.BARCODE_CALLBACK_DECODING_DATA");

                FileLogger.getInstance().write("[d] TalteLorClientSession().onCreate() instantiating BluebirdScannerReceiver instance.");
                bluebirdReceiver = new BluebirdScanReceiver();
            }
            else if (TalteLor.isAmlEnabled()) {
                if (!scannerBusy) {
                    amlFilter = new IntentFilter("com.amltd.amlbarcodescanner.SCANNED");

                    FileLogger.getInstance().write("[d] TalteLorClientSession().onCreate() instantiating AMLScannerReceiver instance.");
                    amlReceiver = new AmlScanReceiver();
                }
            }
            else if (TalteLor.isM3MobileScanner()) {
                ScannerSettings.configureScanner();
                if (!scannerBusy) {
                    m3MobileFilter = new IntentFilter("com.android.server.scannerservice.broadcast");

                    FileLogger.getInstance().debug("[i] TalteLorClientSession().onCreate() instantiating M3Mobile Receiver instance.");
                    m3MobileReceiver = new M3ScanReceiver();
                }
            }
            else if (TalteLor.isFendelinScanner()) {
                // A manager left from an earlier create is released before a new one is made.
                if (fendelinScanManager != null){
                    fendelinScanManager.releaseScanManager();
                    fendelinScanManager = null;
                }
                // In wedge mode no manager is made, so TalteLor receives null and onResume adds no
                // data listener.
                if (!scannerBusy) {
                    fendelinScanManager = com.fendelin.autoid.sdk.scan.ScanManager.createScanManager(TalteLor.getAppContext());
                }
                TalteLor.setFendelinScanManager(fendelinScanManager);
                // The listener only forwards to onFendelinResult; onResume adds it and onPause
                // removes it.
                fendelinDataListener = (result) -> {
                    onFendelinResult(result);
                };
            }
            else if (TalteLor.isSeuicScanner()) {
                seuicFilter = new IntentFilter();
                seuicFilter.addAction("com.android.server.scannerservice.broadcast");

                FileLogger.getInstance().debug("[i] StayLinkeClientSession().onCreate() instantiating SeuicScannerReceiver instance.");
                seuicReceiver = new SeuicScanReceiver();
            }
            else if (TalteLor.isUrovo()) {
                // This local ScanManager hides the field of the same name and is only used to read
                // the scanner type into decodeCodeId.
                android.device.ScanManager deviceScanManager = new android.device.ScanManager();
                decodeCodeId = deviceScanManager.getScannerType();

                urovoFilter = new IntentFilter();
                urovoFilter.addAction("android.intent.ACTION_DECODE_DATA");
                
                FileLogger.getInstance().debug("[i] TalteLorClientSession().onCreate() instantiating UrovoScannerReceiver instance.");
                urovoReceiver = new UrovoScannerReceiver();
            }
            else if (TalteLor.isLexiconScanner()) {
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
            else if (TalteLor.isUnionTechScanner()) {
                if (!scannerBusy) {
                    unnionTechFilter = new IntentFilter("com.android.serial.BARCODEPORT_RECEIVEDDATA_ACTION");

                    FileLogger.getInstance().debug("[i] TalteLorClientSession().onCreate() instantiating UnnionTechScannerReceiver instance.");
                    unnionTechReceiver = new UnionTechScannerReceiver();
                }
            }
            else if (TalteLor.isAveryDennisonEnabled()) {
                if (TalteLor.isAveryDennisonEnabled()) {
                    // Reuses the scanner TalteLor already holds, initialising it once when none
                    // exists.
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

            // The Bluetooth printer is started on each create.
            TalteLor.startBtPrinter();

            // SerialGears input is set up for all devices and registered in onResume beside any
            // device scanner.
            serialGearsFilter = new IntentFilter("com.restock.serialmagic.gears.action.SCAN");
            FileLogger.getInstance().debug("[i] TalteLorClientSession().onCreate() instanciating serialGearsScannerReceiver instance.");
            serialGearsReceiver = new SerialGearsScannerReceiver();

            TalteLor.startStatistics();

            /* Hide the title bar if full screen is configured */
            if (ClientConfiguration.getInstance().getFullScreen() == 1) {
                // requestWindowFeature must run before setContentView, which setupSessionView2
                // calls further down.
                requestWindowFeature(Window.FEATURE_NO_TITLE);
            }
            else {
                setTitle("TalteLor Client");
            }
            
            if (TalteLorKeyboardHandler.getInstance().isTransparent()) {
                // A pressed transparency of 40 gives beepVolume 0.4, so a held key fades the
                // keyboard to 40% alpha; at 100 the value is 1.0 and no fading or key timeout
                // happens.
                beepVolume = ((float) ClientConfiguration.getInstance().getPressedTransparency() / (float) 100);
            }
            else {
                beepVolume = Float.parseFloat(DeviceSetting.DEV_KEYBOARD_PRESSED_TRANSPARENCY.getDefaultValue()) / 100;
            }
            // The first animation runs from full alpha down to beepVolume and the second back up
            // to 1.0, each over 250 ms; setFillAfter keeps the end alpha once an animation
            // finishes.
            fadeInAnimation = new AlphaAnimation(1.0f, beepVolume);
            fadeInAnimation.setDuration(250);
            fadeInAnimation.setFillBefore(false);
            fadeInAnimation.setFillAfter(true);
            
            fadeInAnimation2 = new AlphaAnimation(beepVolume, 1.0f);
            fadeInAnimation2.setDuration(250);
            fadeInAnimation2.setFillBefore(false);
            fadeInAnimation2.setFillAfter(true);

            // Builds or reattaches the session view, so client is set from here on.
            setupSessionView2();

            /* Apply the configured screen orientation */
            if (ClientConfiguration.getInstance().getScreenOrientation() == 1) {
                // Value 1 lets TalteLor choose the orientation, 2 to 5 force a fixed one, and any
                // other value leaves the system default.
                TalteLor.setScreenOrientation(this);
            }
            else if (ClientConfiguration.getInstance().getScreenOrientation() == 2) {
                FileLogger.getInstance().debug("[i] Client setting screen_orientation=2 has forced portrait orientation.");
                setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            else if (ClientConfiguration.getInstance().getScreenOrientation() == 4) {
                FileLogger.getInstance().debug("[i] Client setting screen_orientation=4 has forced reverse portrait orientation.");
                setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
            }
            else if (ClientConfiguration.getInstance().getScreenOrientation() == 3) {
                FileLogger.getInstance().debug("[i] Client setting screen_orientation=3 has forced landscape orientation.");
                setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
            else if (ClientConfiguration.getInstance().getScreenOrientation() == 5) {
                FileLogger.getInstance().debug("[i] Client setting screen_orientation=5 has forced reverse landscape orientation.");
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
            }
        }
        catch(Exception ex) {
            FileLogger.getInstance().write("[e] Exception in TalteLorClientSession.onCreate(): " + ex );
        }

    }

    /**
     * Cleans up what outlives onPause: the agent binding, session bitmaps, the Fendelin manager,
     * and the Honeywell listeners on workflow devices.
     */
    @Override
    protected void onDestroy() {

        super.onDestroy();

        FileLogger.getInstance().debug("[i] LIFECYCLE TalteLorClientSession().onDestroy() running...");

        try {
            if (TalteLor.isEvolveInstalled() && (ClientConfiguration.getInstance().getIqAgentBind() > 0)) {
                IqAgentApi.getInstance().unbind(getApplicationContext());
            }

            // In state 1 the bitmaps are kept; setupSessionView2 reuses the same view from
            // TalteLor when the Activity is created again.
            if ((client != null) && (TalteLor.getClientState() != 1)) {
                client.releaseBitmaps();     
            }

            if (TalteLor.isFendelinScanner()) {
                if (fendelinScanManager != null){
                    fendelinScanManager.releaseScanManager();
                    fendelinScanManager = null;
                }
            }

            /* Release this scanner if it might have been registered... */
            if (TalteLor.isWorkflowActive() && TalteLor.isHoneywellScanner()) {
                // Listeners are removed only in the case where onCreate added them, when neither
                // the Honeywell nor the external scanner flag is set.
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

    /**
     * On-screen keyboard key from KeyboardView. It cancels the fade timer, applies the swipe and
     * timeout rules, plays the click, and sends the key through handleKeyDown or as a mnemonic or
     * raw key code.
     */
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
                // For example, with translucency on, a key whose onPress came at t=0 and whose
                // onKey comes at t=1200 ms is dropped, since 1200 is past 0 + 1000.
                FileLogger.getInstance().debug("[i] TalteLorClientSession.onKey(): Keypress lifecycle expired. Event ignored.");
                return;
            }

            client.playClickSound();
            
            // The primary code is turned into TalteLorKeyData with this Activity as context.
            TalteLorKeyData keyData = new TalteLorKeyData(this, primaryCode);
            
            // Mapped keys go through handleKeyDown and "000000" sends nothing; any other code is
            // tried as a client mnemonic first and sent raw only if processClientMnemonics
            // declines it.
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
                    client.getProtocol().sendKeyCode(keyData.getKeyCodeString());
                }
            }
        }
        catch(Exception ex) {
            FileLogger.getInstance().write("[e] Exception in TalteLorClientSession.onKey(): " + ex );
        }

    }

  /**
   * Hardware key handler: Back, volume and camera keys get fixed behaviour, modifier keys go to
   * the default handler, and other keys become TalteLorKeyData for handleKeyDown. Returning true
   * consumes the key; reaching the end calls the Activity default, also after an exception.
   */
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    try
    {
      // On the E430t, key code 99 is returned as not handled, without calling the default handler.
      if (TalteLor.isE430t() && keyCode == 99)
        return false;

      // The scan key counts as pressed until it is released (see onKeyUp).
      if (TalteLor.isWorkflowActive() && !TalteLor.isHoneywellScanner() && event.getScanCode() == 148 && !keyHeld)
      {
        // Scan code 148 starts a scan on workflow devices that are not Honeywell scanners; onKeyUp
        // stops it.
        TalteLor.doBarcodeScanHoneywell(true);
        keyHeld = true;
        return true;
      }

      // Except on a Lexicon scanner (as on the key test screen), the menu key keeps its normal Android behaviour.
      if (!TalteLor.isLexiconScanner() && keyCode == KeyEvent.KEYCODE_MENU)
        return super.onKeyDown(keyCode, event);

      // Home is not consumed and falls through to the default handler at the end.
      if (keyCode == KeyEvent.KEYCODE_HOME)
      {
        // Left to the default handler.
      }
      else if (keyCode == KeyEvent.KEYCODE_BACK)
      {
        // Back in state 4 or 11 abandons the session: any echo test is interrupted, the matching
        // abort and end messages go to the agent with the session uid, and the session exits with
        // code 1.
        if (TalteLor.getClientState() == 4 || TalteLor.getClientState() == 11)
        {
          if (client.isEchoTestRunning())
            client.echoTestInterrupt();
          
          if (TalteLor.getClientState() == 4)
          {
            FileLogger.getInstance().write("[i] <- oos_abt");
            IqAgentApi.getInstance().sendOosAbort(SessionIni.getInstance().getUid());
            FileLogger.getInstance().write("[i] <- oos_end");
            IqAgentApi.getInstance().sendOosEnd(SessionIni.getInstance().getUid(), "User Aborted");
            FileLogger.getInstance().write("[i] client disconnect, code=120");
          }
          else
          {
            FileLogger.getInstance().write("[i] <- oor_abt");
            IqAgentApi.getInstance().sendOorAbort(SessionIni.getInstance().getUid());
            FileLogger.getInstance().write("[i] <- oor_end");
            IqAgentApi.getInstance().sendOorEnd(SessionIni.getInstance().getUid(), "User Aborted");
            FileLogger.getInstance().write("[i] client disconnect, code=110");
          }
          IqAgentApi.getInstance().sendConnectionEnd(SessionIni.getInstance().getUid(), "OOS/OOR Abort");
          client.setExitCode(1);

          client.exitSession(ClientConfiguration.getInstance().getAlwaysConnect().equals("2"), false);
        }
        else if (TalteLor.getClientState() == 2)
        {
          // Back is acted on only after the startup thread has finished; a match with exitBarcode
          // also asks for exit, and the thread is interrupted either way.
          if (client.getSessionStartup().isFinished())
          {
            TalteLorKeyData keyData = new TalteLorKeyData(event);
            if (keyData.getKeyCodeString().equals(exitBarcode))
              client.requestExit();
            client.getSessionStartup().interrupt();
          }
        }
        else if (TalteLor.getClientState() == 8)
        {
          client.echoTestInterrupt();
          return true;
        }
        else if (TalteLor.getClientState() == 6)
        {
          TalteLor.setClientState(1);
          client.getProtocol().sendCommand("[reset]");
          client.getProtocol().sendCommand("[redisplay]");
        }
        else if (TalteLor.getClientState() == 1)
        {
          // With the scanner disabled, Back enables it and is not sent. Otherwise a visible
          // keyboard is hidden first, and only when none is shown does Back go to handleKeyDown.
          if (!TalteLor.isAutoRotate())
          {
            // Allow user to enable scanner.
            TalteLor.setScannerEnabled(true);
            Toast.makeText(this, "Scanner is enabled", Toast.LENGTH_SHORT).show();
            return true;
          }
          else
          {
            if (TalteLorKeyboardHandler.getInstance().isKeyboardVisible(this))
            {
              TalteLorKeyboardHandler.getInstance().hideKeyboard(this);
              return true;
            }

            TalteLorKeyData keyData = new TalteLorKeyData(event);
            this.handleKeyDown(keyData);
            return true;
          }
        }
        // Without an exception, each path through the Back branch returns true, so Back does not
        // reach the default handler and does not finish the Activity.
        return true;
      }
      else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)
      {
        // Volume keys adjust the music stream with the system volume UI and are consumed.
        TalteLor.getAudioManager().adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
        return true;
      }
      else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP)
      {
        TalteLor.getAudioManager().adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
        return true;
      }
      else if (keyCode == KeyEvent.KEYCODE_CAMERA)
      {
        // The camera key starts a camera scan only in state 1, with camera scan enabled and none
        // of the listed hardware scanners; it is consumed in any case.
        if (TalteLor.getClientState() == 1 && !TalteLor.isDatawedgeEnabled() && !TalteLor.isE430t() && !TalteLor.isWorkflowActive() && !TalteLor.isDatalogicScanner() && !TalteLor.isEltaLiaActive()
            && !TalteLor.isJanamXt1() && !TalteLor.isDeviceSdkScanner() && TalteLor.isCameraScanEnabled() )
          TalteLor.scanZBar(this);
        return true;
      }
      else
      {
        // Modifier and keyboard-mode keys are left to the default handler.
        switch (keyCode)
        {
          // Modifier and keyboard-mode keys break out so the default handler sees them.
          case KeyEvent.KEYCODE_SYM:
          case KeyEvent.KEYCODE_NUM:
          case KeyEvent.KEYCODE_SEARCH:
          case KeyEvent.KEYCODE_NUM_LOCK:
          case KeyEvent.KEYCODE_PICTSYMBOLS:
          case KeyEvent.KEYCODE_SWITCH_CHARSET:
          case KeyEvent.KEYCODE_ALT_LEFT:
          case KeyEvent.KEYCODE_ALT_RIGHT:
          case KeyEvent.KEYCODE_SHIFT_LEFT:
          case KeyEvent.KEYCODE_SHIFT_RIGHT:
          case KeyEvent.KEYCODE_CTRL_LEFT:
          case KeyEvent.KEYCODE_CTRL_RIGHT:
          case KeyEvent.KEYCODE_CAPS_LOCK:
          case KeyEvent.KEYCODE_SCROLL_LOCK:
          case KeyEvent.KEYCODE_META_LEFT:
          case KeyEvent.KEYCODE_META_RIGHT:
          case KeyEvent.KEYCODE_FUNCTION:
            break;
          default:
          {
            TalteLorKeyData keyData = new TalteLorKeyData(event);
            // In state 2 a key matching exitBarcode after startup finishes asks for exit and wakes
            // the startup thread, and the key still goes on to handleKeyDown.
            if (TalteLor.getClientState() == 2)
              if (client.getSessionStartup().isFinished() && keyData.getKeyCodeString().equals(exitBarcode))
              {
                client.requestExit();
                client.getSessionStartup().interrupt();
              }
              
            if (this.handleKeyDown(keyData))
              return true;
            break;
          }
        }
      }
    }
    catch (Exception exception)
    {
      FileLogger.getInstance().write("[e] Exception in TalteLorClientSession.onKeyDown(): " + exception);
    }
    return super.onKeyDown(keyCode, event);
  }

  /**
   * Handles ACTION_MULTIPLE events. Android delivers a string of characters as one event with key
   * code 0 (KEYCODE_UNKNOWN) and the text in getCharacters(); such text is treated here as a whole
   * barcode and sent as one scan.
   */
  @Override
  public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event)
  {
    // When the TalteLor setting is on, a single-character multiple is handled as a key down.
    if (TalteLor.isKeyMultipleAsKeyDown() && event.getCharacters().length() == 1)
      return onKeyDown(event.getKeyCode(), event);

    if (keyCode == 0 && repeatCount == 0)
    {
      // scanBuffer is replaced by the event text, so a half-collected key wedge barcode is
      // dropped.
      scanBuffer = new StringBuffer(event.getCharacters());
      if (scanBuffer.length() > 0)
      {
        // Strip a leading and a trailing delimiter character, unless the preference is '0'.
        if (scannerBusy && !lastScanData2.equals("0"))
        {
          // Example with delimiter "#": "#12345#" loses its first and last '#' and leaves "12345".
          if (scanBuffer.charAt(0) == lastScanData2.charAt(0))
            scanBuffer.deleteCharAt(0);
          if (scanBuffer.length() > 0)
          { 
            if (scanBuffer.charAt(scanBuffer.length() - 1) == lastScanData2.charAt(0))
              scanBuffer.deleteCharAt(scanBuffer.length() - 1);
          }
        }

        if (scanBuffer.length() > 0)
        {
          // With prefix capture on, the first character becomes lastChar, so "A12345" leaves 'A'
          // as the id and "12345" as the data.
          if (capturePrefixEnabled)
          {
            lastChar = scanBuffer.charAt(0);
            scanBuffer.deleteCharAt(0);
          }
        }
          
        // Sent only if data remain after stripping; the event is consumed either way.
        if (scanBuffer.length() > 0)
          processSendWedgeBarcode();
    	}
      return true;
    }
    return super.onKeyMultiple(keyCode, repeatCount, event);
  }

  /**
   * Any key release cancels the fade timer and ends a scan started by scan code 148.
   */
  @Override
  public boolean onKeyUp(int keyCode, KeyEvent event)
  {
    if (keypressTimer != null)
      keypressTimer.cancel();
    if (keyHeld)
    {
      TalteLor.doBarcodeScanHoneywell(false);
      keyHeld = false;
    }
    return super.onKeyUp(keyCode, event);
  }
  
  /**
   * Saves the keyboard visibility and type, then releases the scanner set up for this device, the
   * Bluetooth session hook, the SerialGears receiver and AccuSpeech; onResume restores them.
   */
  @Override
  protected void onPause()
  {
    super.onPause();
    FileLogger.getInstance().debug("[i] LIFECYCLE TalteLorClientSession().onPause() running...");
    active = true;

    SharedPreferences.Editor keyboardPrefs = TalteLor.getActivity().getPreferences(Context.MODE_PRIVATE).edit();
    keyboardPrefs.putBoolean("keyboardVisible", TalteLorKeyboardHandler.getInstance().isKeyboardVisible(this));
    // The saved type follows the checks below: -3 number and symbol, -8 numpad, -4 control, -6
    // function, and -2 when none of these is shown; onResume passes it back to showKeyboard.
    int keyboardType = -2;
    
    if (TalteLorKeyboardHandler.getInstance().isNumberSymbolKeyboardShown())
      keyboardType = -3;
    else if (TalteLorKeyboardHandler.getInstance().isNumpadKeyboardShown())
      keyboardType = -8;
    else if (TalteLorKeyboardHandler.getInstance().isControlKeyboardShown())
      keyboardType = -4;
    else if (TalteLorKeyboardHandler.getInstance().isFunctionKeyboardShown())
      keyboardType = -6;

    keyboardPrefs.putInt("keyboardType", keyboardType);
    // commit() writes synchronously, so the values are stored before onPause returns.
    keyboardPrefs.commit();
    
    try
    {
      if (TalteLor.isType5Device())
      {
        FileLogger.getInstance().debug("[i] TalteLorClientSession.onPause() un-registering ProGloveScannerReceiver.");
        // Unregistering a receiver that is not registered throws; the catch below logs it and
        // skips the rest of this try block, including the SerialGears and AccuSpeech steps.
        TalteLor.getAppContext().unregisterReceiver(proGloveReceiver);
      }

      if (TalteLor.isDatawedgeEnabled())
      {
        FileLogger.getInstance().debug("[i] TalteLorClientSession().onPause() un-registering MotoScannerReceiver.");
        TalteLor.getAppContext().unregisterReceiver(motoReceiver);
      }
      else if (TalteLor.isDatalogicScanner())
      {
        if (!TalteLor.isScannerReady())
        {
          FileLogger.getInstance().debug("[i] TalteLorClientSession().onPause() un-registering DatalogicScannerReceiver.");
          TalteLor.getAppContext().unregisterReceiver(datalogicReceiver);
        }
      }
      else if (TalteLor.isEltaLiaActive())
      {
        FileLogger.getInstance().debug("[i] TalteLorClientSession().onPause() un-registering EltaLiaScannerReceiver.");
        TalteLor.getAppContext().unregisterReceiver(eltaLiaReceiver);
      }
      else if (TalteLor.isJanamXt1())
      {
        FileLogger.getInstance().debug("[i] TalteLorClientSession().onPause() stop JanamXT1ScannerConnection listening.");
        if (janamXt1Connection != null)
        	janamXt1Connection.disable();
      }
      else if (TalteLor.isDeviceSdkScanner())
      {
        FileLogger.getInstance().debug("[i] TalteLorClientSession().onPause() un-registering JanamXT2ScannerReceiver.");
        TalteLor.getAppContext().unregisterReceiver(janamXt2Receiver);
      }
      else if (TalteLor.isUnitechScanner())
      {
        Bundle bundle = new Bundle();
        bundle.putBoolean("scan2key", true);
        // Turns scan2key back on for the Unitech service before its receiver is removed; onResume
        // turns it off.
        sendBroadcast(new Intent().setAction("unitech.scanservice.scan2key_setting").putExtras(bundle));
        FileLogger.getInstance().debug("[i] TalteLorClientSession().onPause() un-registering UnitechScannerReceiver.");
        TalteLor.getAppContext().unregisterReceiver(unitechReceiver);
      }
      else if (TalteLor.isE430t())
      {
        FileLogger.getInstance().debug("[i] TalteLorClientSession().onPause() un-registering e430tScannerReceiver.");
        TalteLor.getAppContext().unregisterReceiver(e430tReceiver);
      }
      else if (TalteLor.isWorkflowActive())
      {
        if (TalteLor.isHoneywellScanner())
        {
          // Check to see if we've enabled the Honeywell intent filter and receiver.
          if (honeywellEnabled)
          {
            FileLogger.getInstance().debug("[i] TalteLorScanTestGUI() un-registering HoneywellScannerReceiver().");
            TalteLor.getAppContext().unregisterReceiver(honeywellReceiver);
          }                  

          if (honeywellReader != null)
          {
            FileLogger.getInstance().debug("[i] TalteLorClientSession().onPause() removing Honeywell Listener");
            if (TalteLor.isHoneywellScanner() || TalteLor.isHapticEnabled())
            {
              honeywellReader.removeBarcodeListener(this);
              honeywellReader.removeTriggerListener(this);
            }
            
            // Scans are flagged as ignored before release so a callback that still arrives is
            // dropped.
            ignoreScans = true;
            
            // The reader is released here, so onResume initialises and fetches it again.
            honeywellReader.release();
          }

          TalteLor.closeScanners();
        }
        else
        {
          if (decodeManager != null)
          {
            try
            {
         	  decodeManager.release();
              decodeManager = null;
            }
            catch (Exception e)
            {
            }
          }          
        }
      }
      else if (TalteLor.isIpcScannerActive())
      {
        FileLogger.getInstance().debug("[i] TalteLorClientSession().onPause() un-registering IPCScannerReceiver.");
        TalteLor.getAppContext().unregisterReceiver(ipcReceiver);
      }
      else if (TalteLor.isPanasonicScanner())
      {
        // The reader held in TalteLor is cleared before the listeners are removed and the service
        // unbound.
        TalteLor.setBarcodeProfileReader(null);
        if (reader != null)
          reader.removeAllListeners();
        
        Seldatec.unbind();
      }
      else if (TalteLor.isGetacScanner())
      {
        FileLogger.getInstance().debug("[i] TalteLorClientSession().onPause() un-registering GetacScannerReceiver.");
        TalteLor.getAppContext().unregisterReceiver(getacReceiver);

        // Sets report mode "0" on pause; onResume sets "1".
        Intent intent = new Intent("com.getac.lib.honeywellbarcode.ACTION_SET_REPORT_MODE");
        intent.putExtra("com.getac.lib.honeywellbarcode.EXTRA_REPORT_MODE", "0");
        sendBroadcast(intent);
      }
      else if (TalteLor.isBarCodeManagerReady())
      {
        FileLogger.getInstance().debug("[i] TalteLorClientSession().onPause() un-registering AMGT500ScannerReceiver.");
        try
        {
          // Removes the listener and closes the manager, the reverse of onResume's open and
          // addListener; failures are logged on their own so the rest of onPause runs.
          barCodeManager.removeListener(amgt500Listener);
          barCodeManager.close();
          TalteLor.setGt500Manager(null);
        }
        catch (Exception exception)
        {
          FileLogger.getInstance().write("[e] TalteLorClientSession().onPause() Un-registering AMGT500ScannerReceiver Exception: " + exception);
        }
      }
      else if (TalteLor.isNewlandScanner())
      {
        // Same acceptScans test as at registration, so a receiver that was never registered is not
        // removed.
        if (acceptScans)
        {
          FileLogger.getInstance().debug("[i] TalteLorClientSession().onPause() un-registering NewlandScannerReceiver.");
          TalteLor.getAppContext().unregisterReceiver(newlandReceiver);
        }
      }
      else if (TalteLor.isWelviro())
      {
        FileLogger.getInstance().debug("[i] TalteLorClientSession().onPause() un-registering WelviroScannerReceiver.");
        TalteLor.getAppContext().unregisterReceiver(welviroReceiver);
      }
      else if (TalteLor.isButtonActionSupported())
      {
        FileLogger.getInstance().debug("[i] TalteLorClientSession().onPause() disconnecting solvilioReader.");
        // refresh and unregisterReceivers undo start5 and registerReceivers from onResume.
        solvilioReader.refresh();
        solvilioReader.unregisterReceivers();
      }
      else if (TalteLor.isBluebird())
      {
        FileLogger.getInstance().debug("[i] TalteLorClientSession().onPause() un-registering BluebirdScannerReceiver.");
        TalteLor.getAppContext().unregisterReceiver(bluebirdReceiver);
      }
      else if (TalteLor.isAmlEnabled())
      {
        if (!scannerBusy)
        {
          FileLogger.getInstance().debug("[i] TalteLorClientSession().onPause() un-registering AMLScannerReceiver.");
          TalteLor.getAppContext().unregisterReceiver(amlReceiver);
        }
      }
      else if (TalteLor.isM3MobileScanner())
      {
        FileLogger.getInstance().debug("[i] TalteLorClientSession().onPause() un-registering M3MobileScannerReceiver.");
        TalteLor.getAppContext().unregisterReceiver(m3MobileReceiver);
      }
      else if (TalteLor.isFendelinScanner())
      {
        FileLogger.getInstance().debug("[i] TalteLorClientSession().onPause() removing Fendelin DataListener.");
        // Scans are flagged as ignored before the Fendelin data listener is removed.
        ignoreScans = true;
        if (fendelinScanManager != null)
        {
          if (fendelinDataListener != null)
            fendelinScanManager.removeDataListener(fendelinDataListener);
        }
      }
      else if (TalteLor.isSeuicScanner())
      {
        FileLogger.getInstance().debug("[i] TalteLorClientSession().onPause() un-registering SeuicScannerReceiver.");
        TalteLor.getAppContext().unregisterReceiver(seuicReceiver);
      }
      else if (TalteLor.isUrovo())
      {
        FileLogger.getInstance().debug("[i] TalteLorClientSession().onPause() un-registering UrovoScannerReceiver.");
        TalteLor.getAppContext().unregisterReceiver(urovoReceiver);
      }
      else if (TalteLor.isUnionTechScanner())
      {
        if (!scannerBusy)
        {
          FileLogger.getInstance().debug("[i] TalteLorClientSession().onPause() un-registering UnnionTechScannerReceiver.");
          TalteLor.getAppContext().unregisterReceiver(unnionTechReceiver);
        }
      }
      else if (TalteLor.isLexiconScanner())
      {
        FileLogger.getInstance().debug("[i] TalteLorClientSession().onPause() un-registering LexiconScannerReceiver.");
        TalteLor.getAppContext().unregisterReceiver(lexiconReceiver);
      }
      else if (TalteLor.isBroadcastEnabled())
      {
        FileLogger.getInstance().debug("[i] TalteLorClientSession().onPause() un-registering CustomScannerReceiver.");
        TalteLor.getAppContext().unregisterReceiver(customReceiver);
      }
      else if (TalteLor.isAveryDennisonEnabled())
      {
        // Make sure a listener instance exists before removing it below.
        if (averyDennisonListener == null)
        {
          // The listener turns "NR" into empty data, which is then not sent, and maps a negative
          // barcode type value as 0.
          averyDennisonListener = new IListenerScan()
          { 
            @Override
            public void onScanReceived(String scanData, BarcodeType barcode, IDevice deviceInstance)
            {
              try
              {
                FileLogger.getInstance().debug("[i] TalteLorClientSession!HandleAveryScanner.onScanReceived() processing scanData '" + scanData + "'");
                
                if (scanData != null && scanData.length() > 0)
                {
                  if (scanData.equals("NR"))
                    scanData = "";
              
                  if (scanData.length() != 0)
                  {
                    String codeType = "00";
                    int typeCode = barcode.getValue();
                    if (typeCode < 0)
                      typeCode = 0;
                    
                    try
                    {
                      // A failed lookup keeps "00".
                      codeType = Integer.toHexString(BarcodeSymbology3.toTypeCode(typeCode)).toUpperCase(Locale.US);
                      if (codeType.length() == 1)
                        codeType = "0" + codeType;
                    }
                    catch (Exception exception)
                    {
                    }

                    if ((TalteLor.getClientState() == 1) || (TalteLor.getClientState() == 4) || (TalteLor.getClientState() == 11))
                    {
                      if (TalteLor.isAutoRotate())
                      {
                        if (!processScan2Command(scanData))
                        {
                          FileLogger.getInstance().debug("[i] TalteLorClientSession!HandleAveryScanner.onScanReceived() calling eSP_Scan_Event(" + codeType + ", " + scanData + ").");
                          client.getProtocol().sendScanEvent(codeType, scanData);
                        }
                      }
                      else
                      {
                        FileLogger.getInstance().debug("[i] TalteLorClientSession!HandleAveryScanner.onScanReceived() Scanner Engine is disabled.");
                        client.getProtocol().playSound(3);
                        TalteLor.showToast(TalteLor.getActivity(), "Scanner is disabled", Toast.LENGTH_SHORT);
                      }
                    }
                  }
                }
              }
              catch (Exception e)
              {
                FileLogger.getInstance().write("[e] TalteLorClientSession!HandleAveryScanner.onScanReceived() Exception: " + e);
              }
  
            }
          };
        }
        
        // Remove the Avery Dennison scanner listener.
        if (averyDennisonScanner != null)
        {
          if (averyDennisonScanner.isConnected())
          {
            FileLogger.getInstance().debug("[i] TalteLorClientSession().onPause() remove AveryDennisonListener.");
            // The scanner is disconnected before its listener is removed.
            averyDennisonScanner.disconnect2();
            averyDennisonScanner.getDevice().getScanner().removeListenerScan(averyDennisonListener);
          }
        }
      }
      
      // Detaches this Activity from the Bluetooth service, which onResume attached.
      if (TalteLor.isBtScannerEnabled())
      	BluetoothService.getInstance().registerClientSession(null);
      
      FileLogger.getInstance().debug("[i] TalteLorClientSession().onPause() un-registering serialGearsScannerReceiver.");
      // Removed on each pause, matching the unconditional registration in onResume.
      TalteLor.getAppContext().unregisterReceiver(serialGearsReceiver);
      
      // Stop Accuspeech
      FileLogger.getInstance().debug("[i] TalteLorClientSession().onPause() stopping Vangard Accuspeech.");
      // Stops AccuSpeech and records it so onResume restarts it once.
      TalteLor.setAccuSpeech(false);
      accuspeechStopped = true;
    }
    catch (Exception exception)
    {
      FileLogger.getInstance().write("[e] Exception in TalteLorClientSession.onPause(): " + exception);
    }
    
    // On API 28 and later onPause holds the UI thread for one second before returning; an
    // interrupt ends the wait early without a log.
    if (Build.VERSION.SDK_INT >= 28)
    {
      try
      {
        Thread.sleep(1000);
      }
      catch (InterruptedException e)
      {
      }
    }
  }

  @Override
  protected void onPrepareDialog(int id, Dialog dialog)
  {
    // Clear the password data field.
    if (id != 2)
    {
      // Clears the password field of each dialog except id 2, so a reopened dialog starts empty; a
      // dialog that is not an AlertDialog throws ClassCastException, which is logged.
      try
      {
        EditText password = (EditText) ((AlertDialog) dialog).findViewById(com.taltelor.AndroidClient.R.id.editPassword);
        if (password != null)
          password.setText("");
      }
      catch (Exception exception)
      {
        FileLogger.getInstance().write("[e] Exception in TalteLorClientSession.onPrepareDialog(): " + exception);
      }
    }
  }

    // One-shot timer for key presses
    /**
     * Runs once after a key press delay and hands fadeKeyboardRunnable to the main thread.
     */
    private class KeypressTimerTask extends TimerTask {
        @Override
        public void run() {
            try {
                FileLogger.getInstance().debug("[i] TimerListenerKeypress.run(): Timer Fired.");
                // The timer is cancelled before posting so it fires once; the runnable is posted
                // to mainHandler because TimerTask runs on a background thread.
                // A fired Timer is cancelled so its thread can end. The caller must build a new
                // Timer for the next key press, because a cancelled Timer cannot take more tasks.
                keypressTimer.cancel();
                mainHandler.post(fadeKeyboardRunnable);
            } catch (Exception ex) {
                FileLogger.getInstance().write("[e] TimerListenerKeypress.run() Exception: " + ex);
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

        // Nothing is scheduled for code 0 or at full alpha. Otherwise the press time is recorded
        // for onKey's timeout and a fresh timer fires after pressDelay (200 ms by default) to fade
        // the keyboard.
        if(primaryCode != 0 && beepVolume < 1.0F) {
            lastKeyTime = System.currentTimeMillis();
            // The previous press's timer is cancelled before a new Timer replaces it.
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

        // Undoes the press state and any fade started while the key was held.
        keyboardFadeIn();
    }

    /**
     * Handles the onResume event that is raised after onStart when an activity comes into focus.
     *
     */
    @Override
    protected void onResume() {
        // Registers the scanner set up in onCreate, the Bluetooth hook and the SerialGears
        // receiver, sets up the keyboard, restarts AccuSpeech when onPause stopped it, checks the
        // agent modality and restores the saved keyboard. The canvas redraw has its own try so it
        // still runs when registration fails part-way.
        super.onResume();
        try {
            FileLogger.getInstance().debug("[i] LIFECYCLE TalteLorClientSession().onResume() running...");
            // ProGlove is registered apart from the chain, matching onCreate and onPause.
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
            // Receivers are registered on the application context, and onPause unregisters them
            // through the same context, as Android requires.
            if (TalteLor.isDatawedgeEnabled()) {
                FileLogger.getInstance().debug("[i] TalteLorClientSession().onResume() registering MotoScannerReceiver.");
                ContextCompat.registerReceiver(
                        TalteLor.getAppContext(),
                        motoReceiver,
                        motoFilter,
                        ContextCompat.RECEIVER_EXPORTED
                );
            } else if (TalteLor.isDatalogicScanner()) {
                if (!TalteLor.isScannerReady()) {
                    FileLogger.getInstance().debug("[i] TalteLorClientSession().onResume() registering DatalogicScannerReceiver.");
                    ContextCompat.registerReceiver(
                            TalteLor.getAppContext(),
                            datalogicReceiver,
                            datalogicFilter,
                            ContextCompat.RECEIVER_EXPORTED
                    );
                }
            } else if (TalteLor.isEltaLiaActive()) {
                // Add Intent Receiver for OEM Scanner
                FileLogger.getInstance().debug("[i] TalteLorClientSession().onResume() registering EltaLiaScannerReceiver.");
                ContextCompat.registerReceiver(
                        TalteLor.getAppContext(),
                        eltaLiaReceiver,
                        eltaLiaFilter,
                        ContextCompat.RECEIVER_EXPORTED
                );
            } else if (TalteLor.isJanamXt1()) {
                FileLogger.getInstance().debug("[i] TalteLorClientSession().onResume() start JanamXT1ScannerConnection listening.");
                if (janamXt1Connection != null) janamXt1Connection.enable();

            } else if (TalteLor.isDeviceSdkScanner()) {
                FileLogger.getInstance().debug("[i] TalteLorClientSession().onResume() registering JanamXT2ScannerReceiver.");
                ContextCompat.registerReceiver(
                        TalteLor.getAppContext(),
                        janamXt2Receiver,
                        batteryFilter,
                        ContextCompat.RECEIVER_EXPORTED
                );
            } else if (TalteLor.isUnitechScanner()) {
                // Turn off Unitech's scan-to-key output
                Bundle bundle = new Bundle();
                // Turns scan2key off while this Activity is in front; onPause turns it back on
                // before unregistering.
                bundle.putBoolean("scan2key", false);
                sendBroadcast(new Intent().setAction("unitech.scanservice.scan2key_setting").putExtras(bundle));

                FileLogger.getInstance().debug("[i] TalteLorClientSession().onResume() registering UnitechScannerReceiver.");
                ContextCompat.registerReceiver(
                        TalteLor.getAppContext(),
                        unitechReceiver,
                        unitechFilter,
                        ContextCompat.RECEIVER_EXPORTED
                );
            } else if (TalteLor.isE430t()) {
                FileLogger.getInstance().debug("[i] TalteLorClientSession().onResume() registering e430tScannerReceiver.");
                ContextCompat.registerReceiver(
                        TalteLor.getAppContext(),
                        e430tReceiver,
                        e430tFilter,
                        ContextCompat.RECEIVER_EXPORTED
                );
            } else if (TalteLor.isWorkflowActive()) {
                if (TalteLor.isHoneywellScanner()) {
                    if (honeywellEnabled) {
                        FileLogger.getInstance().debug("[i] TalteLorScanTestGUI() registering HoneywellScannerReceiver().");
                        ContextCompat.registerReceiver(
                                TalteLor.getAppContext(),
                                honeywellReceiver,
                                honeywellFilter,
                                ContextCompat.RECEIVER_EXPORTED
                        );
                    }

                    if (TalteLor.isHoneywellScanner() || TalteLor.isHoneywellScanner()) {
                        // Initialised again on each resume, because onPause released the reader
                        // and closed the scanners.
                        TalteLor.initHoneywellScanner();
                        honeywellReader = TalteLor.getHoneywellReader();
                    }

                    // register to receive scan events
                    if (honeywellReader != null) {
                        try {
                            FileLogger.getInstance().debug("[i] TalteLorClientSession().onResume() adding Honeywell Listener");
                            if (TalteLor.isHoneywellScanner() || TalteLor.isHoneywellScanner()) {
                                honeywellReader.addBarcodeListener(this);
                                honeywellReader.addTriggerListener(this);
                            }
                            // apply settings
                            TalteLor.configureHoneywellReader(honeywellReader);
                            // Scans are accepted again only after the reader is configured.
                            ignoreScans = false;
                            if (TalteLor.isHoneywellScanner()) {
                                // claim() takes the scanner for this app; a
                                // ScannerUnavailableException from any call in this block is
                                // caught and ignored.
                                honeywellReader.claim();
                            }

                        } catch (ScannerUnavailableException e) {
                        }
                    }
                } else {
                    // Built once and kept until onPause releases it; the handler holds this
                    // Activity only weakly.
                    if (decodeManager == null) {
                        // Pass DecodeManager a reference to the HoneywellScanHandler
                        HoneywellScanHandler scanHandler = new HoneywellScanHandler(this);
                        decodeManager = new DecodeManager(this, scanHandler);
                        TalteLor.setDecodeManager(decodeManager);
                    }
                }
            } else if (TalteLor.isIpcScannerActive()) {

                // QWedge Intent Configuration
                FileLogger.getInstance().debug("[i] TalteLorClientSession().onResume() configuring QWedge and registering IPCScannerReceiver.");
                // The configuration is broadcast before the receiver is registered: it names this
                // package and turns on the barcode service, intent output, active-app-only mode
                // and the hardware trigger.
                Bundle bundle = new Bundle();
                bundle.putString(TalteLor.ipcKeyPackageName, getApplicationContext().getPackageName());

                bundle.putBoolean(TalteLor.ipcKeyEnableBarcodeService, true);
                bundle.putBoolean(TalteLor.ipcKeyEnableIntentOutput, true);
                bundle.putBoolean(TalteLor.ipcKeyEnableActiveAppOnly, true);
                bundle.putBoolean(TalteLor.ipcKeyEnableHardwareTrigger, true);

                Intent intent = new Intent();
                intent.setAction(TalteLor.ipcApiAction);
                intent.putExtra(TalteLor.ipcExtraSetConfig, bundle);

                getApplicationContext().sendBroadcast(intent);

                // Listener
                ContextCompat.registerReceiver(
                        TalteLor.getAppContext(),
                        ipcReceiver,
                        ipcFilter,
                        ContextCompat.RECEIVER_EXPORTED
                );

            } else if (TalteLor.isPanasonicScanner()) {
                // Panasonic Handheld or Tablet PC
                if (!Seldatec.isBound()) {
                    // Binding happens only when not already bound; the barcode listener is made
                    // here and attached in onConnected once the API reports it is ready.
                    FileLogger.getInstance().debug("[i] TalteLorClientSession().onResume() instantiating panaScannerReceiver instance.");
                    barcodeHandler = new PanaScanListener();
                    Seldatec.bind(getApplicationContext(), this);
                }
            } else if(TalteLor.isGetacScanner())
            {
                FileLogger.getInstance().debug("[i] TalteLorClientSession().onResume() registering GetacScannerReceiver.");
                ContextCompat.registerReceiver(TalteLor.getAppContext(), getacReceiver, getacFilter, ContextCompat.RECEIVER_EXPORTED);
                // Set the scanner's report mode
                Intent intent = new Intent("com.getac.lib.honeywellbarcode.ACTION_SET_REPORT_MODE");
                // Report mode "1" on resume; onPause sets "0".
                intent.putExtra("com.getac.lib.honeywellbarcode.EXTRA_REPORT_MODE", "1");
                sendBroadcast(intent);
            } else if (TalteLor.isBarCodeManagerReady()) {
                FileLogger.getInstance().debug("[i] TalteLorClientSession().onResume() registering AMGT500ScannerReceiver.");
                try
                {
                    // Configured before open(); the manager is stored in TalteLor only after the
                    // listener is added, and a failure is logged on its own.
                    TalteLor.setAmgt500AimIdMode(barCodeManager);
                    barCodeManager.open();
                    barCodeManager.addListener(amgt500Listener);
                    TalteLor.setGt500Manager(barCodeManager);
                } catch(Exception ex)
                {
                    FileLogger.getInstance().write("[e] TalteLorClientSession().onResume() Registering AMGT500ScannerReceiver Exception: " + ex);
                }
            } else if (TalteLor.isNewlandScanner()) {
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
            } else if(TalteLor.isWelviro())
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
                // start5 and registerReceivers are undone by refresh and unregisterReceivers in
                // onPause.
                solvilioReader.start5(this);
                solvilioReader.registerReceivers();
            } else if (TalteLor.isBluebird()) {
                // Add Intent Receiver for OEM Scanner
                FileLogger.getInstance().debug("[i] TalteLorClientSession().onResume() registering BluebirdScannerReceiver.");
                ContextCompat.registerReceiver(
                        TalteLor.getAppContext(),
                        bluebirdReceiver,
                        bluebirdFilter,
                        ContextCompat.RECEIVER_EXPORTED
                );
            } else if (TalteLor.isAmlEnabled()) {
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
            } else if (TalteLor.isM3MobileScanner()) {
                FileLogger.getInstance().debug("[i] TalteLorClientSession().onResume() registering M3MobileScannerReceiver.");
                // Add IntentReceiver
                ContextCompat.registerReceiver(
                        TalteLor.getAppContext(),
                        m3MobileReceiver,
                        m3MobileFilter,
                        ContextCompat.RECEIVER_EXPORTED
                );
            } else if (TalteLor.isFendelinScanner()) {

                FileLogger.getInstance().debug("[i] TalteLorClientSession().onResume() adding Fendelin DataListener.");
                // Scans are accepted again before the listener is added.
                ignoreScans = false;
                if (fendelinScanManager != null && fendelinDataListener != null) {
                    fendelinScanManager.addDataListener(fendelinDataListener);
                }
            } else if (TalteLor.isSeuicScanner()) {
                FileLogger.getInstance().debug("[i] StayLinkeClientSession().onResume() registering SeuicScannerReceiver.");
                // Add Intent Receiver
                ContextCompat.registerReceiver(
                        TalteLor.getAppContext(),
                        seuicReceiver,
                        seuicFilter,
                        ContextCompat.RECEIVER_EXPORTED
                );
            } else if (TalteLor.isUrovo()) {
                FileLogger.getInstance().debug("[i] StayLinkeClientSession().onResume() registering UrovoScannerReceiver.");
                // Add Intent Receiver
                ContextCompat.registerReceiver(
                        TalteLor.getAppContext(),
                        urovoReceiver,
                        urovoFilter,
                        ContextCompat.RECEIVER_EXPORTED
                );
            } else if (TalteLor.isUnionTechScanner()) {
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
            } else if (TalteLor.isLexiconScanner()) {
                FileLogger.getInstance().debug("[i] TalteLorClientSession().onResume() registering LexiconScannerReceiver.");
                // Add Intent Receiver
                ContextCompat.registerReceiver(
                        TalteLor.getAppContext(),
                        lexiconReceiver,
                        lexiconFilter,
                        ContextCompat.RECEIVER_EXPORTED
                );
            } else if (TalteLor.isBroadcastEnabled()) {
                FileLogger.getInstance().debug("[i] TalteLorClientSession().onResume() registering CustomScannerReceiver.");
                ContextCompat.registerReceiver(
                        TalteLor.getAppContext(),
                        customReceiver,
                        customFilter,
                        ContextCompat.RECEIVER_EXPORTED
                );
            } else if(TalteLor.isAveryDennisonEnabled())
            {
                if(averyDennisonScanner != null )
                {
                    // Reconnects the scanner when onPause disconnected it, then adds the listener
                    // only when connected.
                    if(!averyDennisonScanner.isConnected()) averyDennisonScanner.connect2();
                    if(averyDennisonScanner.isConnected())
                    {
                        FileLogger.getInstance().debug("[i] TalteLorClientSession().onResume() Add AveryDennisonListener.");
                        averyDennisonScanner.getDevice().getScanner().addListenerScan(averyDennisonListener);
                        // Disable barcode scanner until next trigger switch cycle
                        if(!TalteLor.getStarted()) {
                            averyDennisonScanner.getDevice().getScanner().enableScan(false);
                        }
                    }
                }
            }
            if (TalteLor.isBtScannerEnabled()) {
                // Hands this Activity to the Bluetooth service until onPause clears it.
                BluetoothService.getInstance().registerClientSession(this);
            }

            FileLogger.getInstance().debug("[i] TalteLorClientSession().onResume() registering serialGearsScannerReceiver.");
            // SerialGears External Scanner
            ContextCompat.registerReceiver(
                    TalteLor.getAppContext(),
                    serialGearsReceiver,
                    serialGearsFilter,
                    ContextCompat.RECEIVER_EXPORTED
            );

            // The on-screen keyboard is set up again on each resume.
            TalteLorKeyboardHandler.getInstance().setupKeyboard(this);

            if (accuspeechStopped) {
                FileLogger.getInstance().debug("[i] TalteLorClientSession().onResume() starting Vangard Accuspeech.");
                TalteLor.setAccuSpeech(true);
                AccuSpeechManager.getInstance().setListening(true);
                AccuSpeechManager.getInstance().startListening();
                accuspeechStopped = false;
            }

            // Runs after AccuSpeech is restarted; failures inside are only logged.
            ensureEvolveModality();

            // Restore the keyboard if it was visible before
            if (TalteLor.getActivity() != null) {

                // Reads the same Activity preferences that onPause wrote; with nothing saved the
                // keyboard stays hidden, and the type defaults to -2.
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
        // Trigger changes are ignored while paused.
        if (ignoreScans) return;

        try {
            // A press starts and a release stops a software scan.
            TalteLor.doBarcodeScanHoneywell(event.getState());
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
            // Process the mnemonic string if specified (an empty intercept delimiter turns this off)
            if ((baseKey.length() > 0) && scanData.endsWith(baseKey)) {
                // Recognition needs a non-empty delimiter and a scan ending with it; the leading
                // keyM, keyC or keyD then selects mnemonic or settings handling.
                String keyMnemonics = keyM;
                String keyClientSettings = keyC;
                String keyServerSettings = keyD;

                if (scanData.startsWith(keyMnemonics)) {
                    // process the bar code here
                    String command = scanData.substring(2, scanData.length() - 1);

                    // Example with delimiter "~": "~M[reset]~" ends with "~" and starts with "~M",
                    // so the command is substring(2, 9), "[reset]". A mnemonic the client does not
                    // handle is sent to the host as a command, and the scan is consumed either
                    // way.
                    cmdCaptured = TalteLor.processClientMnemonics(client, command);
                    if (!cmdCaptured) {
                        // send to the server
                        client.getProtocol().sendCommand(command);
                        cmdCaptured = true;
                    }
                } else {
                    // Any other scan ending in the delimiter stays uncaptured unless the settings
                    // step below takes it.
                    cmdCaptured = false;
                }

                // Process the settings string if specified
                if (scanData.startsWith(keyClientSettings) || scanData.startsWith(keyServerSettings)) {

                    // Process the application settings
                    String command = ClientConfiguration.getInstance().processScannedSettings(scanData);
                    // processScannedSettings applies the settings barcode and returns what to do
                    // next. Only these three results capture the scan; any other result leaves it
                    // to be sent to the host as data.
                    if (command.equals("[settings_saved]")) {
                        ClientConfiguration.getInstance().setSettingsChanged(false);
                        Toast.makeText(getApplicationContext(), "Scan2Configure\r\nClient Settings have been processed.", Toast.LENGTH_LONG).show();
                        cmdCaptured = true;
                    } else if (command.startsWith("[prn_rf_mac=")) {
                        // "[prn_rf_mac=" has 12 characters, so substring(12, length - 1) drops it
                        // and the closing bracket: "[prn_rf_mac=AA:BB]" gives "AA:BB".
                        String macAddr = command.substring(12, command.length()-1);
                        Toast.makeText(TalteLor.getActivity(), "RF Printer Pairing\r\nThe client has been paired with RF Printer MAC Address " + macAddr + ", which will be discovered when the next label is printed.", Toast.LENGTH_LONG).show();
                        cmdCaptured = true;
                    } else if (command.toLowerCase(Locale.US).equals("[restart]") || command.toLowerCase(Locale.US).equals("[reboot]")) {
                        FileLogger.getInstance().debug("[i] [TalteLorClientSession] processScan2Command: Client Settings have been saved and [restart/reboot] is restarting the client now.");
                        // Restart and reboot results both end the session with exit code 3.
                        client.setExitCode(3);
                        client.exitSession(false, true);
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
        // Setting ignoreNextKey drops the key event that belongs to the gesture.
        TalteLorKeyboardHandler.getInstance().hideKeyboard(this);
        ignoreNextKey = true;
        keyboardFadeIn();
    }

    // Shows the first keyboard of the sequence that can be shown
    @Override
    public void swipeLeft() {
        // showKeyboard returns false when a keyboard cannot be shown, so each chain tries the next
        // keyboard in order and shows the last one without a test. From QWERTY the left order is
        // -3, -8, -4, -6, and each other keyboard moves on to the next in that cycle.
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
            // Here the function keyboard or no known keyboard is shown, so the cycle starts again
            // at -2.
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

        // The key event produced by the swipe is dropped, and any fade is undone.
        ignoreNextKey = true;
        keyboardFadeIn();
    }

    // Shows the first keyboard of the sequence that can be shown
    @Override
    public void swipeRight() {
        // Right swipes run the cycle backwards: from QWERTY -6, -4, -8, -3, and from the number
        // and symbol keyboard back to -2.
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

    /**
     * Passes the flag to the session view's repositionScrollToCursor.
     */
    public void setClientFlag(boolean autoScroll) {

        client.repositionScrollToCursor(autoScroll);
    }

    public void setExitKey(String input) {

        exitBarcode = input;
    }

	/**
	 * Callable from any thread: the button text is set on the UI thread through runOnUiThread.
	 */
	protected void setKeyboardButtonText(final String text) {
		runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Button buttonKeyboard = (Button) findViewById(R.id.buttonKeyboard);
                buttonKeyboard.setText(text);
            }
        });
	}

	/**
	 * Sets the View for this client App.
	 */
	public void setupSessionView2() {

		try {
			FileLogger.getInstance().debug("[i] TalteLorClientSession().setupSessionView() is running.");

			// Replaces the Activity's content, so the session view is attached to this fresh
			// layout.
			setContentView(R.layout.session_panel);

			// Allow network and disk access on the current thread.
			StrictMode.ThreadPolicy policy = new StrictMode.
				ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);

			ViewGroup rl = (ViewGroup) findViewById(R.id.sessionLayout);
			// The session view lives in TalteLor across Activity instances. The first create
			// builds it and registers it as the scan callback; later creates detach it from its
			// old parent first, because a View can belong to only one parent.
			if (TalteLor.getSessionView()==null) {
				FileLogger.getInstance().debug("[i] TalteLorClientSession().setupSessionView() creating new session view.");
				client = new TalteLorClientSessionView(this);
				client.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
				TalteLor.setScanCallback(client);
			} else {
				FileLogger.getInstance().debug("[i] TalteLorClientSession().setupSessionView() using existing session view.");
				client = TalteLor.getSessionView();
				client.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
				ViewGroup parent = (ViewGroup) client.getParent();
				parent.removeView(client);
			}

			// Added at index 0, then moved to the end of the child list by bringToFront so it
			// draws above the other children.
			rl.addView(client, 0);
			client.bringToFront();
			rl.requestLayout();

			// The keyboard is set up after the session view is in place.
			TalteLorKeyboardHandler.getInstance().setupKeyboard(this);

			Button buttonHost = (Button) findViewById(R.id.buttonHost);
			buttonHost.setFocusable(false);
			// Menus are inflated once; each click recomputes visibility through updateHostMenu and
			// shows the menu only if an item is visible.
			final PopupMenu hostMenu = new PopupMenu(this, buttonHost);
			Context session = this;
			hostMenu.getMenuInflater().inflate(R.menu.menu_host, hostMenu.getMenu());
			buttonHost.setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						if (updateHostMenu(hostMenu.getMenu())) {
							hostMenu.show();
						}
					}
				}
			);
			hostMenu.setOnMenuItemClickListener(
				new PopupMenu.OnMenuItemClickListener() {
					@Override
					public boolean onMenuItemClick(MenuItem item) {
						switch (item.getItemId()) {
							case R.id.menu_host_switch:
								client.switchSession();
								break;
							case R.id.menu_host_connect:
								// In state 0 Connect ends this screen with exit code 1; in other
								// states it opens the connections menu.
								if (TalteLor.getClientState()==0) {
									client.setExitCode(1);
									client.exitSession(false, false);
								} else {
									client.processConnectionsMenu();
								}
								break;
							case R.id.menu_host_bt_printer:
								Intent printerIntent = new Intent(((Activity) session), TalteLorConfigurePrinterActivity.class);
								((Activity) session).startActivity(printerIntent);
								break;
							case R.id.menu_host_configure:
								// back to the configuration screen (TalteLorClient)
								client.setExitCode(1);
								client.exitSession(false, false);
								break;
							case R.id.menu_host_disconnect:
								IqAgentApi.getInstance().sendConnectionEnd(SessionIni.getInstance().getUid(), "Host-Disconnect Menu");
								client.setExitCode(1);
								client.exitSession(false, false);
								break;
							case R.id.menu_host_quit:
								// Quit does not end the session locally; it sends [device-exit] to
								// the host.
								client.getProtocol().sendCommand("[device-exit]");
								break;
						}
						return true;
					}
				}
			);
			Button buttonTools = (Button) findViewById(R.id.buttonTools);
			buttonTools.setFocusable(false);
			final PopupMenu toolsMenu = new PopupMenu(this, buttonTools);
			Context session2 = this;
			toolsMenu.getMenuInflater().inflate(R.menu.menu_tools, toolsMenu.getMenu());
			buttonTools.setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						updateToolsMenu(toolsMenu.getMenu());
						toolsMenu.show();
					}
				}
			);
			toolsMenu.setOnMenuItemClickListener(
				new PopupMenu.OnMenuItemClickListener() {
					@Override
					public boolean onMenuItemClick(MenuItem item) {
						switch (item.getItemId()) {
							case R.id.menu_tools_scantest:
								// Scan Test and Scan2Configure open the same screen; the mode flag
								// set just before tells them apart.
								TalteLor.setScanTestMode(false);
								Intent scanIntent = new Intent(((Activity) session2), TalteLorScanTestGUI.class);
								((Activity) session2).startActivity(scanIntent);
								break;
							case R.id.menu_tools_keytest:
								Intent keyIntent = new Intent(((Activity) session2), TalteLorKeyTestGUI.class);
								((Activity) session2).startActivity(keyIntent);
								break;
							case R.id.menu_tools_echotest:
								if (TalteLor.getClientState()==1) {
									client.echoTestStart();
								}
								break;
							case R.id.menu_tools_ping:
								Intent pingIntent = new Intent(((Activity) session2), TalteLorPingTestGUI.class);
								((Activity) session2).startActivity(pingIntent);
								break;
							case R.id.menu_tools_radiostats:
								Intent statsIntent = new Intent(((Activity) session2), TalteLorRadioStatsGUI.class);
								((Activity) session2).startActivity(statsIntent);
								break;
							case R.id.menu_tools_keylist:
								client.getProtocol().sendCommand("[keyboard menu]");
								break;
							case R.id.menu_tools_bt_connect:
								TalteLor.startBtScanner();
								break;
							case R.id.menu_tools_scan2configure:
								TalteLor.setScanTestMode(true);
								Intent testIntent = new Intent(((Activity) session2), TalteLorScanTestGUI.class);
								((Activity) session2).startActivity(testIntent);
								break;
						}
						return true;
					}
				}
			);

			Button buttonScanner = (Button) findViewById(R.id.buttonScanner);
			buttonScanner.setFocusable(false);
			// The scanner button shows only with AccuSpeech on and a function keyboard type other
			// than 0; with the on-screen keyboard setting 0 it moves to the right edge.
			if (TalteLor.isAccuSpeechOn() &&
				ClientConfiguration.getInstance().getFunctionKeyboardType()!=0) {
				if (0==ClientConfiguration.getInstance().getOnScreenKeyboardSetting()){
					RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) buttonScanner.getLayoutParams();
					params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
					buttonScanner.setLayoutParams(params);
				}
			} else {
				buttonScanner.setVisibility(View.GONE);
			}
			// On these device types the button is relabelled Camera; the click handler below still
			// picks the scan method by device, and these devices fall through to scanZBar.
			if (TalteLor.isDatawedgeEnabled() ||
				TalteLor.isDatalogicScanner() ||
				TalteLor.isWorkflowActive()||
				TalteLor.isE430t()||
				TalteLor.isPanasonicScanner() ||
				TalteLor.isUnitechScanner() ||
				TalteLor.isM3MobileScanner() ||
				TalteLor.isNewlandScanner() ||
				TalteLor.isButtonActionSupported()	) {
				buttonScanner.setText("Camera");
			}
			buttonScanner.setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						if (TalteLor.isJanamXt1()) {
							TalteLor.doBarcodeScanJanamXT1();
						} else if (TalteLor.isDeviceSdkScanner()) {
							TalteLor.doBarcodeScanJanamXT2();
						} else if (TalteLor.isFendelinScanner()) {
							TalteLor.doBarcodeScanFendelin();
						} else if (TalteLor.isGetacScanner()){
							TalteLor.doBarcodeScanGetac((Activity) session2);
						} else {
							TalteLor.scanZBar((Activity) session2);
						}
					}
				}
			);

			Button buttonKeyboard = (Button) findViewById(R.id.buttonKeyboard);
			buttonKeyboard.setFocusable(false);

			buttonKeyboard.setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// Same toggle rule as the keyboard toggle key in handleKeyDown.
						if ((1==ClientConfiguration.getInstance().getSmartTileMenuButton()) &&
							(client.hasSmartTiles())) {
							TalteLor.processClientMnemonics(client, "[tile_toggle]");
						} else {
							TalteLorKeyboardHandler.getInstance().toggleKeyboardVisibility((Activity) session2,0);
						}
					}
				}
			);
			// With the on-screen keyboard off or no keyboard style, the keyboard button is hidden
			// and the scanner button takes its place at the right edge.
			if (ClientConfiguration.getInstance().getOnScreenKeyboardSetting()==0 ||
				!ClientConfiguration.getInstance().hasKeyboardStyle()) {
				buttonKeyboard.setVisibility(View.GONE);
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
				params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				buttonScanner.setLayoutParams(params);
				FileLogger.getInstance().write("[i] On-Screen keyboard is DISABLED.");
			}

			Button buttonSmartMenu = (Button) findViewById(R.id.buttonSmartMenu);
			buttonSmartMenu.setFocusable(false);
			// The smart menu button starts hidden; a short click requests the smart menu with
			// false and a long click with true, and both then show it.
			buttonSmartMenu.setVisibility(View.GONE);

			buttonSmartMenu.setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						client.getProtocol().requestSmartMenu(false);
						client.showSmartMenu(true);
					}
				}
			);
			buttonSmartMenu.setOnLongClickListener(
				new View.OnLongClickListener() {
					@Override
					public boolean onLongClick(View v) {
						client.getProtocol().requestSmartMenu(true);
						client.showSmartMenu(true);
						return true;
					}
				}
			);
		} catch (Exception e) {
			FileLogger.getInstance().write("[e] Exception in TalteLorClientSession.setupSessionView(): " + e);
		}
	}

	public void registerSmartTeReceiver() {
		try {
			FileLogger.getInstance().debug("[i] TalteLorClientSession() registering SmartTEAPIReceiver().");
			// Registered on the application context, so unregisterSmartTeReceiver must unregister
			// through that same context, as it does.
			ContextCompat.registerReceiver(TalteLor.getAppContext(), connectivityReceiver, barcodeFilter, ContextCompat.RECEIVER_EXPORTED);
		}
		catch( Exception e )
		{
			FileLogger.getInstance().write("[e] Exception in TalteLorClientSession.smartTEAPIRegisterReceiver(): " + e);
		}
	}

	public void unregisterSmartTeReceiver() {
		if (connectivityReceiver != null) {
			try {
				FileLogger.getInstance().debug("[i] TalteLorClientSession() un-registering SmartTEAPIReceiver().");
				TalteLor.getAppContext().unregisterReceiver(connectivityReceiver);
			}
			catch( Exception e )
			{
				FileLogger.getInstance().write("[e] Exception in TalteLorClientSession.smartTEAPIunRegisterReceiver(): " + e);
			}
		}
	}

	@Override
	public void onFailureEvent(BarcodeFailureEvent event) {

	}

	@Override
	public void onText(CharSequence text) {

	}

	@Override
	public void swipeUp() {

	}

	/**
	 * Takes input that other apps broadcast on the SmartTE INPUT action while the client state is
	 * 1 or 3. The input type extra picks scan, key, voice, command or touch handling, each ending
	 * in one protocol call; anything not handled is logged as not processed.
	 */
	public class SmartTeApiReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			boolean done = false;
			String inputType = "Unknown";
			try {
				if ((intent != null) && intent.getAction().equals("com.taltelor.smartte.api.INPUT")) {
					if ((TalteLor.getClientState()==1) || (TalteLor.getClientState()==3)) {
						inputType = intent.getStringExtra("com.taltelor.smartte.api.extra.INPUT_TYPE");
						// A missing input type means a plain scan; the symbology extra is read
						// only when a type was given.
						boolean isIntermec = (inputType != null);
						if (!isIntermec) {
							inputType = "scan";
						}
						FileLogger.getInstance().debug("[i] TalteLorCLientSession!HandleSmartTEAPI.onReceive() processing Input Type: " + inputType);

						// An exception after "done" is set still counts as processed.
						if (inputType.equals("scan")) {
							// The SmartTE data extra is read first, and "data" is the fallback.
							String s = intent.getStringExtra("com.taltelor.smartte.api.extra.DATA");
							if (s == null) {
								s = intent.getStringExtra("data");
							}
							if (s.length() > 0) {
								int symbologyCode = 0;
								String code = "00";
								if (isIntermec) {
									symbologyCode = intent.getIntExtra("com.taltelor.smartte.api.extra.SYMBOLOGY", 0);
									// Symbology codes outside 0 to 255 become 0; valid ones are
									// written as upper-case hex padded to two digits, so 27 gives
									// "1B" and 5 gives "05".
									if ((symbologyCode < 0) || (symbologyCode > 255)) {
										symbologyCode = 0;
									}
									try {
										code = Integer.toHexString(symbologyCode).toUpperCase(Locale.US);
									} catch (Exception e) {
										// just eat any errors and continue on with the default code;
									}
								}
								FileLogger.getInstance().debug("[i] TalteLorClientSession!HandleSmartTEAPI.onReceive() " + inputType + "=(" + symbologyCode + ", " + s + ").");
								if (code.length() == 1) {
									code = "0" + code;
								}
								done = true;
								// done is set before processScan2Command, so a settings or
								// mnemonic barcode also counts as processed.
								if (!processScan2Command(s)) {
									client.getProtocol().sendScanEvent(code, s);
								}
							}
						} else if (inputType.equals("key")) {
							String s = intent.getStringExtra("com.taltelor.smartte.api.extra.KEYCODE");
							FileLogger.getInstance().debug("[i] TalteLorClientSession!HandleSmartTEAPI.onReceive() " + inputType + "=(" + s + ").");
							// A key must be a full six-character key code string, such as
							// "080800"; other lengths are logged as not processed.
							if (s.length() == 6) {
								done = true;
								client.getProtocol().sendKeyCode(s);
							}
						} else if (inputType.equals("voice")) {
							String s = intent.getStringExtra("com.taltelor.smartte.api.extra.DATA");
							FileLogger.getInstance().debug("[i] TalteLorClientSession!HandleSmartTEAPI.onReceive() " + inputType + "=(" + s + ").");
							if (s.length() > 0) {
								done = true;
								client.getProtocol().sendVoice(s);
							}
						} else if (inputType.equals("command")) {
							String s = intent.getStringExtra("com.taltelor.smartte.api.extra.DATA");
							FileLogger.getInstance().debug("[i] TalteLorClientSession!HandleSmartTEAPI.onReceive() " + inputType + "=(" + s + ").");
							if (s.length() > 0) {
								done = true;
								// A command is tried as a client mnemonic first and sent to the
								// host only if processClientMnemonics declines it.
								if (!TalteLor.processClientMnemonics(client, s)) {
									client.getProtocol().sendCommand(s);
								}
							}
						} else if (inputType.equals("touch")) {
							int row = intent.getIntExtra("com.taltelor.smartte.api.extra.ROW", -1);
							int col = intent.getIntExtra("com.taltelor.smartte.api.extra.COLUMN", -1);
							FileLogger.getInstance().debug("[i] TalteLorClientSession!HandleSmartTEAPI.onReceive() " + inputType + "=(" + col + "," + row + ").");
							// Row and column must both be within 1 to 255; the -1 defaults fail
							// this test, so a touch without coordinates is not sent.
							if ((row >= 1) && (row <= 255) && (col >= 1) && (col <= 255)) {
								done = true;
								client.getProtocol().sendMouseEvent(col, row);
							}
						}
					}
				}
				else {
					FileLogger.getInstance().debug("[e] TalteLorClientSession!HandleSmartTEAPI.onReceive() No Handler");
				}
			} catch (Exception e) {
				FileLogger.getInstance().write("[e] TalteLorClientSession!HandleSmartTEAPI.onReceive() Exception: " + e);
			}

			// done stays false for unknown types, empty data, wrong key lengths, out-of-range
			// touches, other client states and exceptions before done is set, and each of these is
			// logged here.
			if (!done) {
				FileLogger.getInstance().write("[e] TalteLorClientSession!HandleSmartTEAPI.onReceive() Command Not Processed " + inputType);
			}
		}
	}

    //-- connect to Janam XT1
    public class JanamXT1ScanListener implements BarcodeListener {
        /**
         * Barcode callback from the BcrConnection; the symbology's toString() name is mapped by
         * BarcodeSymbologyByName, and a failed lookup keeps "00".
         */
        @Override
        public void onBarcode(String barcode, BarcodeType2 symbology, int length) {
            try {
                String symbologyId = symbology.toString();
                FileLogger.getInstance().debug("[i] TalteLorClientSession!HandleJanamXT1Scanner.onScanned() processing scanData '" + barcode + "' with symbologyID " + symbologyId);
                String hexSymId = "00";
                try {
                    //-- pull hexVal from Shared Code
                    int id = BarcodeSymbologyByName.getIdByName(symbologyId);
                    hexSymId = Integer.toHexString(id).toUpperCase(Locale.US);
                    //-- eSP protocol requires 2 hex characters for symbology, left pad with 0
                    if (hexSymId.length() == 1) {
                        hexSymId = "0" + hexSymId;
                    }
                } catch (Exception ex) {
                    //-- unknown symbology keeps "00"
                }
                // processRandomWeightBarcode may rewrite the data, and the rewritten text is what
                // processScan2Command and the host see.
                String overriddenBarcode = TalteLor.processRandomWeightBarcode(hexSymId, barcode);
                if (TalteLor.getClientState() == 1 || TalteLor.getClientState() == 4 || TalteLor.getClientState() == 11) {
                    // When isAutoRotate is false the scan is not sent; sound 3 and a toast are
                    // returned instead.
                    if (TalteLor.isAutoRotate()) {
                        if (!processScan2Command(overriddenBarcode)) {
                            FileLogger.getInstance().debug("[i] TalteLorClientSession!HandleJanamXT1Scanner.onScanned() calling eSP_Scan_Event(" + hexSymId + ", " + overriddenBarcode + ").");
                            client.getProtocol().sendScanEvent(hexSymId, overriddenBarcode);
                        }
                    } else {
                    	FileLogger.getInstance().debug("[i] TalteLorClientSession!HandleJanamXT1Scanner.onScanned() Scanner Engine is disabled.");
                        //-- return a distinct message when the scanner is actually disabled
                        client.getProtocol().playSound(3);
                        TalteLor.showToast(TalteLor.getActivity(), "Scanner is disabled", Toast.LENGTH_SHORT);
                    }
                }
            }
            catch (Exception ex) {
                FileLogger.getInstance().write("[e] TalteLorClientSession!HandleJanamXT1Scanner.onScanned() Exception: " + ex);
            }
        }

        @Override
        public void onStatus (int code) {
            // Only turns the status code into a name for the debug log; unlisted codes log
            // "Unknown".
            String frText = "Unknown";
            switch (code) {
                case 0:
                    frText = "Status_ServiceDisconnected";
                    break;
                case 1:
                    frText = "Status_ServiceConnected";
                    break;
                case 2:
                    frText = "Status_Ready";
                    break;
                case 3:
                    frText = "Status_Reading";
                    break;
                case 4:
                    frText = "Status_Scanned";
                    break;
                case 5:
                    frText = "Status_ScanStopped";
                    break;
                case 6:
                    frText = "Status_SettingChanged";
                    break;
                case 7:
                    frText = "Status_ServiceStarted";
                    break;
                case 8:
                    frText = "Status_ServiceStopped";
                    break;
                case 9:
                    frText = "Status_NotReady";
                    break;
                case 10:
                    frText = "Status_ReadingContinuous";
                    break;
                case 11:
                    frText = "Status_FirmwareNotMatch";
                    break;
                case 12:
                    frText = "Status_DecoderDetectFailed";
                    break;
                case 21:
                    frText = "Status_Push_File";
                    break;
                case 22:
                    frText = "Status_Pull_File";
                    break;
            }
            FileLogger.getInstance().debug("[i] TalteLorClientSession!HandleJanamXT1Scanner.onStatusChanged() Status = " + frText);
        }
    }

    //-- connect to Janam XT2
    public class JanamXT2ScanReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Nothing happens when no scan manager was created in onCreate.
            if (deviceScanManager != null) {
                try {
                    // The broadcast only signals a result; its extras are not read, and the data
                    // comes from aDecodeGetResult filling decodeResult.
                    deviceScanManager.aDecodeGetResult(decodeResult.recycle());

                    final String barcode = decodeResult.toString();
                    final int xt2Id = decodeResult.symType;
                    FileLogger.getInstance().debug("[i] TalteLorClientSession!HandleJanamXT2Scanner.onReceive() processing scanData '" + barcode + "' with symbologyID " + xt2Id);
                    String hexSymId = "00";
                    try {
                        //-- pull hexVal from Shared Code
                        int id = BarcodeSymbologyById.getIdByCode(xt2Id);
                        hexSymId = Integer.toHexString(id).toUpperCase(Locale.US);
                        //-- eSP protocol requires 2 hex characters for symbology, left pad with 0
                        if (hexSymId.length() == 1) {
                            hexSymId = "0" + hexSymId;
                        }
                    } catch (Exception ex) {
                        FileLogger.getInstance().write("[e] TalteLorClientSession!HandleJanamXT2Scanner Failed Symbology Enumeration for xt2ID: " + xt2Id);
                    }
                    //-- ignore read-failure results that carry no symbology
                    if ((barcode.equals("READ_FAIL") || barcode.equals("SCAN AGAIN")) && xt2Id == 0) {
                        //-- ignored
                    } else {
                        // Random-weight processing takes the mapped code, so it runs after the
                        // symbology lookup.
                        String overriddenBarcode = TalteLor.processRandomWeightBarcode(hexSymId, barcode);
                        if (TalteLor.getClientState() == 1 || TalteLor.getClientState() == 4 || TalteLor.getClientState() == 11) {
                            if (TalteLor.isAutoRotate()) {
                                if (!processScan2Command(overriddenBarcode)) {
                                    FileLogger.getInstance().debug("[i] TalteLorClientSession!HandleJanamXT2Scanner.onReceive() calling eSP_Scan_Event(" + hexSymId + ", " + overriddenBarcode + ").");
                                    client.getProtocol().sendScanEvent(hexSymId, overriddenBarcode);
                                }
                            } else {
                            	FileLogger.getInstance().debug("[i] TalteLorClientSession!HandleJanamXT12canner.onReceive() Scanner Engine is disabled.");
                                //-- return a distinct message when the scanner is actually disabled
                                client.getProtocol().playSound(3);
                                TalteLor.showToast(TalteLor.getActivity(), "Scanner is disabled", Toast.LENGTH_SHORT);
                            }
                        }
                    }
                } catch (Exception ex) {
                    FileLogger.getInstance().write("[e] TalteLorClientSession!HandleJanamXT2Scanner.onReceive() Exception: " + ex);
                }
            }
        }
    }

    public class HoneywellScanReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // Accepts only the action stored in lastScanData by onCreate.
                if (null != intent && intent.getAction().equals(lastScanData)) {
                    FileLogger.getInstance().debug("[i] TalteLorClientSession!HandleHoneywellScannerIntent.onReceive()");
                    String barcode = intent.getStringExtra("data");
                    // A missing codeId extra keeps "00" and logs 0 as the id.
                    if (barcode.length() > 0) {
                        char cLetterId = 0;
                        String hexSymId = "00";
                        String honeywellId = intent.getStringExtra("codeId");
                        if (honeywellId != null) {
                            cLetterId = honeywellId.charAt(0);
                            try {
                                // Same mapping as onBarcodeEvent: the first character of codeId
                                // picks the symbology.
                                int talteLorId = BarcodeIdMapper.symbologyIdForCode(cLetterId);
                                hexSymId = Integer.toHexString(talteLorId).toUpperCase(Locale.US);
                            } catch (Exception ex) {
                                //-- unknown symbology keeps "00"
                            }
                        }
                        FileLogger.getInstance().debug("[i] TalteLorClientSession!HandleHoneywellScannerIntent.onReceive() " + (int) cLetterId + ", " + barcode + ").");
                        //-- eSP protocol requires 2 hex characters for symbology, left pad with 0
                        if (hexSymId.length() == 1) {
                            hexSymId = "0" + hexSymId;
                        }
                        if (TalteLor.getClientState() == 1 || TalteLor.getClientState() == 4 || TalteLor.getClientState() == 11) {
                            if (TalteLor.isAutoRotate()) {
                                if (!processScan2Command(barcode)) {
                                    FileLogger.getInstance().debug("[i] TalteLorClientSession!HandleHoneywellScannerIntent.onReceive() calling eSP_Scan_Event(" + hexSymId + ", " + barcode + ").");
                                    client.getProtocol().sendScanEvent(hexSymId, barcode);
                                }
                            } else {
                            	FileLogger.getInstance().debug("[i] TalteLorClientSession!HandleHoneywellScannerIntent.onReceive() Scanner Engine is disabled.");
                                //-- return a distinct message when the scanner is actually disabled
                                client.getProtocol().playSound(3);
                                TalteLor.showToast(TalteLor.getActivity(), "Scanner is disabled", Toast.LENGTH_SHORT);
                            }
                        }
                    }
                }
            }
            catch (Exception ex) {
                FileLogger.getInstance().write("[e] TalteLorClientSession!HandleHoneywellScannerIntent.onReceive() Exception: " + ex);
            }
        }
    }

    public class ProGloveScanReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
            	// The BARCODE action carries scans; the DISPLAY_BUTTON action carries a button
            	// value that is sent as a key.
            	if (null != intent && intent.getAction().equals("com.proglove.api.BARCODE")) {                                                                
                    String barcode = intent.getStringExtra("com.proglove.api.extra.BARCODE_DATA");
                    if (barcode != null) {
                        String llIntentSymbology = intent.getStringExtra("com.proglove.api.extra.BARCODE_SYMBOLOGY");
                        if (llIntentSymbology == null) { 
                            llIntentSymbology = ""; 
                        } 
                        FileLogger.getInstance().debug("[i] TalteLorCLientSession!HandleProGloveScanner.onReceive() processing symbologyID " + llIntentSymbology);
                        String hexSymId = "00";
                        // An empty or missing symbology keeps "00"; a failed lookup is logged and
                        // also keeps "00".
                        if (llIntentSymbology.length() > 0) {
                        try {
                            //-- pull hexVal from Shared Code
                            int proGloveId = Symbology2.getCodeByName(llIntentSymbology);
                            hexSymId = Integer.toHexString(proGloveId).toUpperCase(Locale.US);
                            if (hexSymId.length() == 1) {
                                llIntentSymbology = "0" + hexSymId;
                                hexSymId = llIntentSymbology;
                            }
                        } catch (Exception ex) {
                            FileLogger.getInstance().write("[e] TalteLorClientSession!HandleProGlove.onReceive() Failed Symbology Enumeration for MotoID: " + llIntentSymbology);
                        }
                    }

                     if (TalteLor.getClientState() == 1 || TalteLor.getClientState() == 4 || TalteLor.getClientState() == 11) {
                         if (TalteLor.isAutoRotate()) {
                             if (!processScan2Command(barcode)) {
                                 FileLogger.getInstance().debug("[i] TalteLorClientSession!HandleProGloveScanner.onReceive() calling eSP_Scan_Event(" + hexSymId + ", " + barcode + ").");
                                 client.getProtocol().sendScanEvent(hexSymId, barcode);
                             }
                         } else {
                        	 FileLogger.getInstance().debug("[i] TalteLorClientSession!HandleProGloveScanner.onReceive() Scanner Engine is disabled.");
                             //-- return a distinct message when the scanner is actually disabled
                             client.getProtocol().playSound(3);
                             TalteLor.showToast(TalteLor.getActivity(), "Scanner is disabled", Toast.LENGTH_SHORT);
                        }
                     }                                            
                    }
                } else if (null != intent && intent.getAction().equals("com.proglove.api.DISPLAY_BUTTON")) {
                    String barcode = intent.getStringExtra("com.proglove.api.extra.DISPLAY_BUTTON");
                    if (barcode != null) {
                        // The button value is mapped by ScanCodeMapper to a six-character key
                        // code; "000000" means it was not found and nothing is sent. Keys go out
                        // only in state 1.
                        String hexSymId = ScanCodeMapper.mapCodeToId(barcode);
                        if (hexSymId.equals("000000")) {
                            FileLogger.getInstance().debug("[e] TalteLorClientSession!HandleProGloveScanner.onReceive() ProGlove buttonData " + barcode + " not Found");
                        } else {
                        if (TalteLor.getClientState() == 1) {
                            FileLogger.getInstance().debug("[i] TalteLorClientSession!HandleProGloveScanner.onReceive() calling eSP_Key_Event(" + hexSymId + ").");
                            client.getProtocol().sendKeyCode(hexSymId);
                        }
                    }
                }
            }
        }
        catch (Exception ex) {
            FileLogger.getInstance().write("[e] TalteLorClientSession!HandleProGloveScanner.onReceive() Exception: " + ex);
          }
        }
    }

    /**
     * Action and extra keys come from TalteLor settings, so the filter and these fields must
     * agree for scans to arrive.
     */
    public class IpcScanReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // Intents are checked against the configured action, and data and type are read
                // with the configured extra keys.
                if (null != intent && intent.getAction().equals(TalteLor.ipcIntentAction)) {
                    FileLogger.getInstance().debug("[i] TalteLorClientSession!HandleIPCScannerIntent.onReceive()");
                    String barcode = intent.getStringExtra(TalteLor.ipcExtraBarcodeData);
                    if(barcode != null) {
                    	String llIpcIntentSymbology = intent.getStringExtra(TalteLor.barcodeTypeIntentKey);
                        String hexSymId = "00";
                        if (llIpcIntentSymbology == null) {
                            llIpcIntentSymbology = "";
                        }
                        FileLogger.getInstance().debug("[i] TalteLorClientSession!HandleIPCScannerIntent.onReceive() processing symbologyID " + llIpcIntentSymbology);
                        if (llIpcIntentSymbology.length() > 0) {
                            try {
                                // The type extra must be a decimal number; text that is not a
                                // number throws NumberFormatException, which is logged, and "00"
                                // is kept.
                                int mappedIpcSymId = IpcSymbologyMap.symbologyIdForCode(Integer.parseInt(llIpcIntentSymbology));
                                hexSymId = Integer.toHexString(mappedIpcSymId).toUpperCase(Locale.US);
                                if (hexSymId.length() == 1) {
                                    llIpcIntentSymbology = "0" + hexSymId;
                                    hexSymId = llIpcIntentSymbology;
                                }
                            } catch (Exception ex) {
                                FileLogger.getInstance().write("[e] TalteLorClientSession!HandleIPCScannerIntent.onReceive() Failed Symbology Enumeration for MfgID: " + llIpcIntentSymbology);
                            }
                        }

                        if (TalteLor.getClientState() == 1 ||
                                TalteLor.getClientState() == 4 ||
                                TalteLor.getClientState() == 11) {
                            if (TalteLor.isAutoRotate()) {
                                if (!processScan2Command(barcode)) {
                                	FileLogger.getInstance().debug("[i] TalteLorClientSession!HandleIPCScannerIntent.onReceive() calling eSP_Scan_Event(" + hexSymId + ", " + barcode + ").");
                                    client.getProtocol().sendScanEvent(hexSymId, barcode);
                                }
                            } else {
                                FileLogger.getInstance().debug("[i] TalteLorClientSession!HandleIPCScannerIntent.onReceive() Scanner Engine is disabled.");
                                //-- return a distinct message when the scanner is actually disabled
                                client.getProtocol().playSound(3);
                                TalteLor.showToast(TalteLor.getActivity(), "Scanner is disabled", Toast.LENGTH_SHORT);
                            }
                        }
                    }
                }
            }
            catch (Exception ex) {
                FileLogger.getInstance().write("[e] TalteLorClientSession!HandleIPCScannerIntent.onReceive() Exception: " + ex);
            }
        }
    }

    public class MotoScanReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // No action check here; the filter from onCreate admits only the DataWedge scan
                // action.
                String motoData = intent.getStringExtra("com.motorolasolutions.emdk.datawedge.data_string");
                String motoIntentSymbology = intent.getStringExtra("com.motorolasolutions.emdk.datawedge.label_type");
                String hexSymId = "00";
                if (motoIntentSymbology != null && motoIntentSymbology.length() > 0) {
                    FileLogger.getInstance().debug("[i] TalteLorClientSession!HandleMotoScanner.onReceive() processing symbologyID " + motoIntentSymbology);
                    // Dashes and spaces are removed before the enum lookup, so "LABEL-TYPE EAN"
                    // becomes "LABELTYPEEAN"; names with no MotoSymbology constant keep "00".
                    motoIntentSymbology = motoIntentSymbology.replace("-", "").replace(" ", "");
                    FileLogger.getInstance().debug("[i] TalteLorScanTestGUI!handleMotocanner.onReceive() processing symbologyID " + motoIntentSymbology);
                    try {
                        //-- pull hexVal from Enum
                        MotoSymbology motoEnum = MotoSymbology.valueOf(motoIntentSymbology);
                        // getCode() already returns the hex text, which is used as is.
                        hexSymId = motoEnum.getCode();
                    } catch (Exception ex) {
                        FileLogger.getInstance().write("[e] TalteLorScanTestGUI!handleMotocanner.onReceive() Failed Symbology Enumeration for MotoID: " + motoIntentSymbology);
                    }
                }

                if (TalteLor.getClientState() == 1 || TalteLor.getClientState() == 4 || TalteLor.getClientState() == 11) {
                    //-- these scanner modes should be processed and sent back to client application
                    if (TalteLor.isAutoRotate()) {
                        if (!processScan2Command(motoData)) {
                            FileLogger.getInstance().debug("[i] TalteLorClientSession!HandleMotoScanner.onReceive() calling eSP_Scan_Event(" + hexSymId + ", " + motoData + ").");
                            client.getProtocol().sendScanEvent(hexSymId, motoData);
                        }
                    } else {
                        FileLogger.getInstance().debug("[i] TalteLorClientSession!HandleMotoScanner.onReceive() Scanner Engine is disabled.");
                        //-- return a distinct message when the scanner is actually disabled
                        client.getProtocol().playSound(3);
                        TalteLor.showToast(TalteLor.getActivity(), "Scanner is disabled", Toast.LENGTH_SHORT);
                    }
                }
            }
            catch (Exception ex) {
                FileLogger.getInstance().write("[e] TalteLorClientSession!HandleMotoScanner.onReceive() Exception: " + ex);
            }
        }
    }

    //-- connect to EltaLia
    public class EltaLiaScanReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                String CONNECT_REFERENCE = "com.eltalia.barcodebaseapi.SERVICE_CONNECTED";
                String ELTALIA_DATA_RESIVEVE_REFERENCE = "com.eltalia.barcodebaseapi.SOFTTRIGGER_DATA";
                String ELTALIA_DATA_RESIVEVE_REFERENCE_2 = "com.eltalia.barcodebaseapi.PASS_DATA_2_APP";

                String KEY_DECODER_DATA = "Decoder_Data";                           //(String) The decoded value.
                String KEY_DECODER_CODETYPE_STRING = "Decoder_CodeType_String";     //(String) The symbology of the decoded barcode.

                // The connected action is only logged.
                if (intent.getAction().equals(CONNECT_REFERENCE)) {
                    FileLogger.getInstance().debug("[i] TalteLorClientSession!HandleEltaLiaScanner.onReceive() processing reader service connected.");
                } else if (intent.getAction().equals(ELTALIA_DATA_RESIVEVE_REFERENCE) || intent.getAction().equals(ELTALIA_DATA_RESIVEVE_REFERENCE_2)) {
                    String cipherData = intent.getStringExtra(KEY_DECODER_DATA);
                    // Missing extras become the text "null", so the log and the lookup still get a
                    // string.
                    if (cipherData == null) { cipherData = "null"; }
                    String cipherSymbology = intent.getStringExtra(KEY_DECODER_CODETYPE_STRING);
                    if (cipherSymbology == null) { cipherSymbology = "null"; }
                    FileLogger.getInstance().debug("[i] TalteLorClientSession!HandleEltaLiaScanner.onReceive() processing scanData '" + cipherData + "' with symbologyID " + cipherSymbology);
                    String hexSymId = "00";
                    try {
                        //-- pull hexVal from Enum
                        int id = BarcodeSymbology.findCode(cipherSymbology);
                        hexSymId = Integer.toHexString(id).toUpperCase(Locale.US);
                        //-- eSP protocol requires 2 hex characters for symbology, left pad with 0
                        if (hexSymId.length() == 1) {
                            hexSymId = "0" + hexSymId;
                        }
                    } catch (Exception ex) {
                        //-- unknown symbology keeps "00"
                    }
                    // Random-weight processing runs on each scan of this path after the symbology
                    // lookup.
                    String overriddenBarcode = TalteLor.processRandomWeightBarcode(hexSymId, cipherData);
                    if (TalteLor.getClientState() == 1 || TalteLor.getClientState() == 4 || TalteLor.getClientState() == 11) {
                        if (TalteLor.isAutoRotate()) {
                            if (!processScan2Command(overriddenBarcode)) {
                                FileLogger.getInstance().debug("[i] TalteLorClientSession!HandleEltaLiaScanner.onReceive() calling eSP_Scan_Event(" + hexSymId + ", " + overriddenBarcode + ").");
                                client.getProtocol().sendScanEvent(hexSymId, overriddenBarcode);
                            }
                        } else {
                        	FileLogger.getInstance().debug("[i] TalteLorClientSession!HandleEltaLiaScanner.onReceive() Scanner Engine is disabled.");
                            //-- return a distinct message when the scanner is actually disabled
                            client.getProtocol().playSound(3);
                            TalteLor.showToast(TalteLor.getActivity(), "Scanner is disabled", Toast.LENGTH_SHORT);
                        }
                    }
                }
            }
            catch (Exception ex) {
                FileLogger.getInstance().write("[e] TalteLorClientSession!HandleEltaLiaScanner.onReceive() Exception: " + ex);
            }
        }
    }

    public class DatalogicScanReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                String llDatalogicData = intent.getStringExtra("com.datalogic.decode.intentwedge.barcode_string");
                String llScanData = "";
                // Missing data becomes empty text.
                if (llDatalogicData == null) {
                    llDatalogicData = "";
                }
                String llDatalogicIntentSymbology = intent.getStringExtra("com.datalogic.decode.intentwedge.barcode_type");
                //-- scan data is only passed on when a symbology came with it
                if (llDatalogicIntentSymbology != null) {
                    llScanData = llDatalogicData;
                }
                FileLogger.getInstance().debug("[i] TalteLorClientSession!HandleDatalogicScanner.onReceive() processing symbologyID " + llDatalogicIntentSymbology);
                String hexSymId = "00";
                try {
                    // DatalogicSymbology maps the type name; a failure keeps "00".
                    int datalogicId = DatalogicSymbology.findCode(llDatalogicIntentSymbology);
                    hexSymId = Integer.toHexString(datalogicId).toUpperCase(Locale.US);
                    if (hexSymId.length() == 1) {
                        hexSymId = "0" + hexSymId;
                    }

                } catch (Exception ex) {
                    //-- unknown symbology keeps "00"
                }

                if (TalteLor.getClientState() == 1 || TalteLor.getClientState() == 4 || TalteLor.getClientState() == 11) {
                    //-- these scanner modes should be processed and sent back to client application
                    if (TalteLor.isAutoRotate()) {
                        if (!processScan2Command(llScanData)) {
                            FileLogger.getInstance().debug("[i] TalteLorClientSession!HandleDatalogicScanner.onReceive() calling eSP_Scan_Event(" + hexSymId + ", " + llScanData + ").");
                            client.getProtocol().sendScanEvent(hexSymId, llScanData);
                        }
                    } else {
                    	FileLogger.getInstance().debug("[i] TalteLorClientSession!HandleDatalogicScanner.onReceive() Scanner Engine is disabled.");
                        //-- return a distinct message when the scanner is actually disabled
                        client.getProtocol().playSound(3);
                        TalteLor.showToast(TalteLor.getActivity(), "Scanner is disabled", Toast.LENGTH_SHORT);
                    }
                }
            } catch (Exception ex) {
                FileLogger.getInstance().write("[e] TalteLorClientSession!HandleDatalogicScanner.onReceive() Exception: " + ex);
            }
        }
    }

	/**
	 * Type and data arrive in two separate broadcasts. The receiver keeps each in a field and
	 * sends only once both are set, then clears both, so they may arrive in either order.
	 */
	public class UnitechScanReceiver extends BroadcastReceiver
	{
		String scanData = "";
		String symbologyId = "";
		@Override
		public void onReceive(Context context, Intent intent) 
		{
			String action = intent.getAction();
			try
			{
				if (action.equals("unitech.scanservice.datatype"))
				{
					Bundle unitechBundle = intent.getExtras();
					if (unitechBundle != null)
					{
						// The type broadcast carries the id as an int under "text"; 0 is read when
						// it is absent.
						int unitechID = unitechBundle.getInt("text");
						FileLogger.getInstance().debug("[i] TalteLorClientSession!HandleUnitechScanner.onReceive() processing symbologyID " + unitechID);
						symbologyId = "00";
						try
						{
							// The symbology table depends on whether a continuous or running scan
							// is active: 1 then, 0 otherwise.
							int protocolId = TalteLor.getContinuousScan() || TalteLor.getScanRunning() ? 1 : 0;
							symbologyId = Integer.toHexString(BarcodeSymbology2.findCode(protocolId, unitechID));
							symbologyId = symbologyId.toUpperCase(Locale.US);
							if (symbologyId.length() == 1)
								symbologyId = "0" + symbologyId;
						}
						catch (Exception symEx)
						{
							FileLogger.getInstance().write("[e] TalteLorClientSession!HandleUnitechScanner.onReceive() Failed Symbology Enumeration for unitechID: " + unitechID);
						}

					}
				}
				else if (action.equals("unitech.scanservice.data"))
				{
					Bundle unitechBundle = intent.getExtras();
					if (unitechBundle != null)
					{
						scanData = unitechBundle.getString("text");
						if (scanData == null) scanData = "";
						// A trailing newline is removed from the data.
						if (scanData.endsWith("\n"))
						{
							scanData = scanData.substring(0, scanData.length() - 1);
						}
					}
				}

				if ((scanData.length() > 0) && (symbologyId.length() > 0))
				{
					// Random-weight processing uses the mapped code.
					scanData = TalteLor.processRandomWeightBarcode(symbologyId, scanData);

					if ((TalteLor.getClientState() == 1) || (TalteLor.getClientState() == 4) || (TalteLor.getClientState() == 11))
					{
						if (TalteLor.isAutoRotate())
						{
							if (!processScan2Command(scanData))
							{
								FileLogger.getInstance().debug("[i] TalteLorClientSession!HandleUnitechScanner.onReceive() calling eSP_Scan_Event(" + symbologyId + ", " + scanData + ").");
								
								client.getProtocol().sendScanEvent(symbologyId, scanData);
							}
						}
						else
						{
							FileLogger.getInstance().debug("[i] TalteLorClientSession!HandleUnitechScanner.onReceive() Scanner Engine is disabled.");
							client.getProtocol().playSound(3);
							// When disabled, sound 3 plays twice 250 ms apart; onReceive runs on
							// the main thread by default, so that wait blocks it.
							Thread.sleep(250);
							client.getProtocol().playSound(3);
							
							TalteLor.showToast(TalteLor.getActivity(), "Scanner is disabled", Toast.LENGTH_SHORT);
						}
					}
					// Both fields are cleared after each send attempt, ready for the next pair.
					scanData = "";
					symbologyId = "";
				}
			}
			catch (Exception ex)
			{
				FileLogger.getInstance().write("[e] TalteLorClientSession!HandleUnitechScanner.onReceive() Exception: " + ex);
			}
		}
	}	

	public class E430TScanReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent) 
		{
			String action = intent.getAction();
			try
			{
				// The CONTENT extra holds the scan; no type comes with it, so "00" is sent.
				if (action.equals("android.intent.action.CONTENT_NOTIFY"))
				{
					FileLogger.getInstance().debug("[i] TalteLorClientSession!HandleE430TScanner.onReceive() processing scan event.");
					String scanData = intent.getStringExtra("CONTENT");
					if (scanData != null)
					{
						if ((TalteLor.getClientState() == 1) || (TalteLor.getClientState() == 4) || (TalteLor.getClientState() == 11))
						{
							if (TalteLor.isAutoRotate())
							{
								if (!processScan2Command(scanData))
								{
									FileLogger.getInstance().debug("[i] TalteLorClientSession!HandleE430TScanner.onReceive() calling eSP_Scan_Event(00, " + scanData + ").");
									client.getProtocol().sendScanEvent("00", scanData);
								}
							}
							else
							{
								FileLogger.getInstance().debug("[i] TalteLorClientSession!HandleE430TScanner.onReceive() Scanner Engine is disabled.");
								client.getProtocol().playSound(3);
								TalteLor.showToast(TalteLor.getActivity(), "Scanner is disabled", Toast.LENGTH_SHORT);
							}
						}
					}
				}
			}
			catch (Exception ex)
			{
				FileLogger.getInstance().write("[e] TalteLorClientSession!HandleE430TScanner.onReceive() Exception: " + ex);
			}
		}
	}	

	public class GetacScanReceiver extends BroadcastReceiver
	{
		
		@Override
		public void onReceive(Context context, Intent intent) 
		{
			String action = intent.getAction();
			try
			{
				if (action.equals("com.getac.lib.honeywellbarcode.ACTION_REPORT_SCAN_RESULT"))
				{
					// The raw bytes are decoded as UTF-8; no type comes with them.
					byte[] scannerByteArray = intent.getByteArrayExtra("com.getac.lib.honeywellbarcode.EXTRA_BARCODE_DATA");
					String scanData = new String(scannerByteArray, "UTF-8");

					// Formats random weight scans where applicable.
					scanData = TalteLor.processRandomWeightBarcode("00", scanData);
					
					if ((TalteLor.getClientState() == 1) || (TalteLor.getClientState() == 4) || (TalteLor.getClientState() == 11))
					{
						if (TalteLor.isAutoRotate())
						{
							if (!processScan2Command(scanData))
							{
								FileLogger.getInstance().debug("[i] TalteLorClientSession!handleGetacScanner.onReceive() calling eSP_Scan_Event(00, " + scanData + ").");
								client.getProtocol().sendScanEvent("00", scanData);
							}
						}
						else
						{
							FileLogger.getInstance().debug("[i] TalteLorClientSession!handleGetacScanner.onReceive() Scanner Engine is disabled.");
							client.getProtocol().playSound(3);
							TalteLor.showToast(TalteLor.getActivity(), "Scanner is disabled", Toast.LENGTH_SHORT);
						}
					}
				}
			}
			catch (Exception ex)
			{
				FileLogger.getInstance().write("[e] TalteLorClientSession!handleGetacScanner.onReceive() Exception: " + ex);
			}
		}
	}	

	/**
	 * Callback from BarCodeManager once onResume has opened it and added this listener.
	 */
	public class AmobileBarcodeListener implements BarCodeManager.OnBarCodeReceivedListener
	{
		@Override
		public void OnBarCodeReceived(String dataString) 
		{
			try
			{
				FileLogger.getInstance().debug("[i] TalteLorClientSession!HandleAmobileGT500Scanner.OnBarCodeReceived() processing scan event.");
				if(dataString != null)
				{
					String symbologyID = "00";
					// A leading ']' marks a three-character identifier prefix that picks the
					// symbology and is removed from the data: "]E012345" splits into "]E0" and
					// "12345". A failed lookup keeps "00".
					if (dataString.startsWith("]"))
					{
						String prefix 	= dataString.substring(0,3);
						dataString 		= dataString.substring(3);
						
						try
						{
							symbologyID = Integer.toHexString(SymbologyPrefix.idFromPrefix(prefix));
							symbologyID = symbologyID.toUpperCase(Locale.US);
							if (symbologyID.length() == 1)
								symbologyID = "0" + symbologyID;
						}
						catch (Exception processEx) {}
					}
					
					if ((TalteLor.getClientState() == 1) || (TalteLor.getClientState() == 4) || (TalteLor.getClientState() == 11))
					{
						if (TalteLor.isAutoRotate())
						{
							if (!processScan2Command(dataString))
							{
								FileLogger.getInstance().debug("[i] TalteLorClientSession!HandleAmobileGT500Scanner.OnBarCodeReceived() calling eSP_Scan_Event(" + symbologyID + ", " + dataString + ").");
								client.getProtocol().sendScanEvent(symbologyID, dataString);
							}
						}
						else
						{
							FileLogger.getInstance().debug("[i] TalteLorClientSession!HandleAmobileGT500Scanner.OnBarCodeReceived() Scanner Engine is disabled.");
							client.getProtocol().playSound(3);
							TalteLor.showToast(TalteLor.getActivity(), "Scanner is disabled", Toast.LENGTH_SHORT);
						}
					}
				}
			}
			catch (Exception ex)
			{
				FileLogger.getInstance().write("[e] TalteLorClientSession!HandleAmobileGT500Scanner.OnBarCodeReceived() Exception: " + ex);
			}
		}
	}	

	public class NewlandScanReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent) 
		{
			try 
			{
				String scanData = intent.getStringExtra("SCAN_BARCODE1");
				FileLogger.getInstance().debug("[i] TalteLorScanTestGUI!HandleNewlandScanner.onReceive() processing scanData '" + scanData + "'");
				
				if (scanData != null && scanData.length() > 0)
				{
					String symbologyId = "00";
					int scanID = intent.getIntExtra("SCAN_BARCODE_TYPE", -1);
					// A type id of 0 or more is mapped through BarcodeSymbologyAlt; only without
					// it (-1) does a ']' prefix decide, as in AmobileBarcodeListener.
					if (scanID >= 0)
					{
						try
						{
							int symbologyCode = BarcodeSymbologyAlt.alternateCodeFor(scanID);
							symbologyId = Integer.toHexString(symbologyCode);
							symbologyId = symbologyId.toUpperCase(Locale.US);
						}
						catch (Exception processEx) {}
					}
					else
					{
						if (scanData.startsWith("]"))
						{
							String prefix 	= scanData.substring(0,3);
							scanData 		= scanData.substring(3);
							
							try
							{
								symbologyId = Integer.toHexString(SymbologyPrefix.idFromPrefix(prefix));
								symbologyId = symbologyId.toUpperCase(Locale.US);
							}
							catch (Exception processEx) {}
						}
					}
					
					// Padding is applied after either path, so "7" becomes "07".
					if (symbologyId.length() == 1)
						symbologyId = "0" + symbologyId;
					
					if ((TalteLor.getClientState() == 1) || (TalteLor.getClientState() == 4) || (TalteLor.getClientState() == 11))
					{
						if (TalteLor.isAutoRotate())
						{
							if (!processScan2Command(scanData))
							{
								FileLogger.getInstance().debug("[i] TalteLorClientSession!HandleNewlandScanner.onReceive() calling eSP_Scan_Event(" + symbologyId + ", " + scanData + ").");
								client.getProtocol().sendScanEvent(symbologyId, scanData);
							}
						}
						else
						{
							FileLogger.getInstance().debug("[i] TalteLorClientSession!HandleNewlandScanner.onReceive() Scanner Engine is disabled.");
							client.getProtocol().playSound(3);
							TalteLor.showToast(TalteLor.getActivity(), "Scanner is disabled", Toast.LENGTH_SHORT);
						}
					}
				}
			}
			catch (Exception ex)
			{
				FileLogger.getInstance().write("[e] TalteLorClientSession!HandleNewlandScanner.onReceive() Exception: " + ex);
			}
		}
	}	

	public class WelviroScanReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent) 
		{
			try 
			{
				FileLogger.getInstance().debug("[i] TalteLorClientSession!HandleWelviroScanner.onReceive() processing scan event.");
				String scanData = intent.getStringExtra("BARCODE");
				if ((TalteLor.getClientState() == 1) || (TalteLor.getClientState() == 4) || (TalteLor.getClientState() == 11))
				{
					if (TalteLor.isAutoRotate())
					{
						// The symbology is looked up only after processScan2Command declines the
						// data, so command barcodes skip it.
						if (!processScan2Command(scanData))
						{
							String symbologyId 	= "00";
							String scanID 		= intent.getStringExtra("SYMBOLOGY");
							try
							{
								// The SYMBOLOGY extra is a name mapped by Symbology2; a failure
								// keeps "00".
								int symbologyCode = Symbology2.getCodeByName(scanID);
								symbologyId = Integer.toHexString(symbologyCode);
								symbologyId = symbologyId.toUpperCase(Locale.US);
							}
							catch (Exception processEx) 
							{
								FileLogger.getInstance().debug("[i] TalteLorClientSession!HandleSpecralinkScanner.onReceive() Failed processing symbologyID '" + scanID + "'");
							}
							
							if (symbologyId.length() == 1)
								symbologyId = "0" + symbologyId;
							
							FileLogger.getInstance().debug("[i] TalteLorClientSession!HandleWelviroScanner.onReceive() calling eSP_Scan_Event(" + symbologyId + ", " + scanData + ").");
							client.getProtocol().sendScanEvent(symbologyId, scanData);
						}
					}
					else
					{
						FileLogger.getInstance().debug("[i] TalteLorClientSession!HandleWelviroScanner.onReceive() Scanner Engine is disabled.");
						client.getProtocol().playSound(3);
						TalteLor.showToast(TalteLor.getActivity(), "Scanner is disabled", Toast.LENGTH_SHORT);
					}
				}
			}
			catch (Exception ex)
			{
				FileLogger.getInstance().write("[e] TalteLorClientSession!HandleWelviroScanner.onReceive() Exception: " + ex);
			}
		}
	}	

	public class BluebirdScanReceiver extends BroadcastReceiver 
	{
		@Override
		public void onReceive(Context context, Intent intent) 
		{
			try
			{
				String action = intent.getAction();
				if (action.equals("kr.co.bluebird.android.bbapi.action.BARCODE_CALLBACK_DECODING_DATA"))
				{
					// -1 when the type extra is missing; negative values are then looked up as 0.
					int codeType 		= intent.getIntExtra("EXTRA_INT_DATA2", -1);
					byte[] retArray 	= intent.getByteArrayExtra("EXTRA_BARCODE_DECODING_DATA");
					// new String(byte[]) decodes with the platform default charset.
					String scanData 	= new String(retArray);
					if (scanData.length() > 0)
					{
						FileLogger.getInstance().write("[i] TalteLorClientSession!HandleBluebirdScanner.onReceive() processing scanData '" + scanData + "'");
						String symbologyId = "00";
						if (codeType < 0) codeType = 0;

						try
						{
							int bluebirdID = SymbologyCode.idFromCode(codeType);
							symbologyId = Integer.toHexString(bluebirdID);
							symbologyId = symbologyId.toUpperCase(Locale.US);
							if (symbologyId.length() == 1)
								symbologyId = "0" + symbologyId;
						}
						catch (Exception symEx) {}
						
						if ((TalteLor.getClientState() == 1) || (TalteLor.getClientState() == 4) || (TalteLor.getClientState() == 11))
						{
							if (TalteLor.isAutoRotate())
							{
								if (!processScan2Command(scanData))
								{
									FileLogger.getInstance().debug("[i] TalteLorClientSession!HandleBluebirdScanner.onReceive() calling eSP_Scan_Event(" + symbologyId + ", " + scanData + ").");
									client.getProtocol().sendScanEvent(symbologyId, scanData);
								}
							}
							else
							{
								FileLogger.getInstance().debug("[i] TalteLorClientSession!HandleBluebirdScanner.onReceive() Scanner Engine is disabled.");
								client.getProtocol().playSound(3);
								TalteLor.showToast(TalteLor.getActivity(), "Scanner is disabled", Toast.LENGTH_SHORT);
							}
						}
					}
				}
			}
			catch (Exception ex)
			{
				FileLogger.getInstance().write("[e] TalteLorClientSession!HandleBluebirdScanner.onReceive() Exception: " + ex);
			}
		}
	}

	public class AmlScanReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent) 
		{
			String action = intent.getAction();
			try
			{
				if (action.equals("com.amltd.amlbarcodescanner.SCANNED"))
				{
					// The scan text is in the "d" extra; a ']' prefix is split off and mapped as
					// in AmobileBarcodeListener.
					String scanData = intent.getStringExtra("d");
					if (scanData != null)
					{
						String symbologyId 	= "00";
						if (scanData.startsWith("]"))
						{
							String prefix 	= scanData.substring(0,3);
							scanData 		= scanData.substring(3);
							
							try
							{
								symbologyId = Integer.toHexString(SymbologyPrefix.idFromPrefix(prefix));
								symbologyId = symbologyId.toUpperCase(Locale.US);
								if (symbologyId.length() == 1)
									symbologyId = "0" + symbologyId;
							}
							catch (Exception processEx) {}
						}
						
						if ((TalteLor.getClientState() == 1) || (TalteLor.getClientState() == 4) || (TalteLor.getClientState() == 11))
						{
							if (TalteLor.isAutoRotate())
							{
								if (!processScan2Command(scanData))
								{
									FileLogger.getInstance().debug("[i] TalteLorClientSession!HandleAML.OnBarCodeReceived() calling eSP_Scan_Event(" + symbologyId + ", " + scanData + ").");
									client.getProtocol().sendScanEvent(symbologyId, scanData);
								}
							}
							else
							{
								FileLogger.getInstance().debug("[i] TalteLorClientSession!HandleAML.OnBarCodeReceived() Scanner Engine is disabled.");
								client.getProtocol().playSound(3);
								TalteLor.showToast(TalteLor.getActivity(), "Scanner is disabled", Toast.LENGTH_SHORT);
							}
						}
					}
				}
			}
			catch (Exception ex)
			{
				FileLogger.getInstance().write("[e] TalteLorClientSession!HandleAML.OnBarCodeReceived() Exception: " + ex);
			}
		}
	}	

	public class M3ScanReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent) 
		{
			String action = intent.getAction();
			try
			{
				if (action.equals("com.android.server.scannerservice.broadcast"))
				{
					// Data and type name come from the extras bundle; a missing bundle throws and
					// is logged.
					String scanData = intent.getExtras().getString("m3scannerdata");
					String scanID	= intent.getExtras().getString("m3scanner_code_type");
					
					if (scanData != null)
					{
						String symbologyId 	= "00";
						try
						{
							// BarcodeSymbology maps the type name; a failure keeps "00".
							int m3ID = BarcodeSymbology.findCode(scanID);
							symbologyId = Integer.toHexString(m3ID);
							symbologyId = symbologyId.toUpperCase(Locale.US);
						}
						catch (Exception symEx) {}
						
						if (symbologyId.length() == 1)
							symbologyId = "0" + symbologyId;

						if ((TalteLor.getClientState() == 1) || (TalteLor.getClientState() == 4) || (TalteLor.getClientState() == 11))
						{
							if (TalteLor.isAutoRotate())
							{
								if (!processScan2Command(scanData))
								{
									FileLogger.getInstance().debug("[i] TalteLorClientSession!HandleM3Scanner.onReceive() calling eSP_Scan_Event(" + symbologyId + ", " + scanData + ").");
									client.getProtocol().sendScanEvent(symbologyId, scanData);
								}
							}
							else
							{
								FileLogger.getInstance().debug("[i] TalteLorClientSession!HandleM3Scanner.onReceive() Scanner Engine is disabled.");
								client.getProtocol().playSound(3);
								TalteLor.showToast(TalteLor.getActivity(), "Scanner is disabled", Toast.LENGTH_SHORT);
							}
						}
					}
				}
			}
			catch (Exception ex)
			{
				FileLogger.getInstance().write("[e] TalteLorScanTestGUI!HandleM3MobileScanner.onReceive() Exception: " + ex);
			}
		}
	}	

	public class SeuicScanReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent) 
		{
			FileLogger.getInstance().debug("[d] TalteLorClientSession!HandleSeuicScanner.onReceive() is running...");
			try
			{
				// Empty or missing data is ignored.
				String scanData = intent.getStringExtra("scannerdata");
				if (scanData != null && scanData.length() > 0)
				{
					String symbologyId = "00";
					String scanID 		= intent.getStringExtra("codetype");
					try
					{
						// The codetype name is mapped by BarcodeSymbologyLabel; a failure is
						// logged and keeps "00".
						int symbologyCode = BarcodeSymbologyLabel.codeForName(scanID);
						symbologyId = Integer.toHexString(symbologyCode);
						symbologyId = symbologyId.toUpperCase(Locale.US);
					}
					catch (Exception processEx) 
					{
						FileLogger.getInstance().debug("[i] TalteLorClientSession!HandleSeuicScanner.onReceive() Failed processing scanData '" + scanData + "'");
					}
					
					if (symbologyId.length() == 1)
						symbologyId = "0" + symbologyId;
					
					FileLogger.getInstance().debug("[i] TalteLorScanTestGUI!HandleSeuicScanner.onReceive() processing scanData '" + scanData + "'");

					if ((TalteLor.getClientState() == 1) || (TalteLor.getClientState() == 4) || (TalteLor.getClientState() == 11))
					{
						if (TalteLor.isAutoRotate())
						{
							if (!processScan2Command(scanData))
							{
								FileLogger.getInstance().debug("[i] TalteLorClientSession!HandleSeuicScanner.onReceive() calling eSP_Scan_Event(" + symbologyId + ", " + scanData + ").");
								client.getProtocol().sendScanEvent(symbologyId, scanData);
							}
						}
						else
						{
							FileLogger.getInstance().debug("[i] TalteLorClientSession!HandleSeuicScanner.onReceive() Scanner Engine is disabled.");
							client.getProtocol().playSound(3);
							TalteLor.showToast(TalteLor.getActivity(), "Scanner is disabled", Toast.LENGTH_SHORT);
						}
					}
				}
			}
			catch (Exception ex)
			{
				FileLogger.getInstance().write("[e] TalteLorClientSession!HandleSeuicScanner.onReceive() Exception: " + ex);
			}
		}
	}

	/**
	 * Listener that EnablePanaReaderTask attaches to the reader; barcodeAimId is mapped by name
	 * through BarcodeSymbologyName, and barcodeText is the data passed on.
	 */
	private class PanaScanListener implements app.profiles.BarcodeListener {
		
		@Override
		public void onBarcodeRead(BarcodeReader2 barcodeReader, BarcodeData barcodeData) {
			FileLogger.getInstance().debug("[i] TalteLorClientSession!HandlePanaScanner.onRead() processing scan event.");
			String barcodeText = barcodeData.b();
			String barcodeAimId = barcodeData.a();
			String hexBarcodeId = "00";
			
			try {
				Integer barcodeId = BarcodeSymbologyName.codeForName(barcodeAimId);
				hexBarcodeId = (Integer.toHexString(barcodeId)).toUpperCase(Locale.US);
				if (hexBarcodeId.length() == 1)
					hexBarcodeId = "0" + hexBarcodeId;
			} catch (Exception e) {
			}

			if (TalteLor.getClientState() == 1 || TalteLor.getClientState() == 4 || TalteLor.getClientState() == 11) {
				if (TalteLor.isAutoRotate()) {
//
//	Check for a command that should be processed locally
//
					if (processScan2Command(barcodeText) == false) {
						FileLogger.getInstance().debug("[i] TalteLorClientSession!HandlePanaScanner.onRead() calling eSP_Scan_Event(" + hexBarcodeId + ", " + barcodeText + ").");
						client.getProtocol().sendScanEvent(hexBarcodeId, barcodeText);
					}
				} else {
					FileLogger.getInstance().debug("[i] TalteLorClientSession!HandlePanaScanner.onRead() Scanner Engine is disabled.");
					client.getProtocol().playSound(3);
					TalteLor.showToast(TalteLor.getActivity(), "Scanner is disabled", Toast.LENGTH_SHORT);
				}
			}
		}		
	}
	
//
//	Lexicon scanner broadcast API
//	
	public class LexiconScannerReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			
			try {
				// The action is checked again before the extras are read.
				if (intent.getAction().equals("com.hht.scanwedge")) {
					String scanData = intent.getExtras().getString("com.hht.datawedge.data_string");
					
					if (scanData != null && scanData.length() > 0) {
						
						// getInt returns 0 when the label type is absent, and
						// BarcodeSymbologyById2 maps the value; a failure keeps "00".
						int barcodeTypeCode = intent.getExtras().getInt("com.hht.datawedge.label_type");
						
						String hexBarcodeId = "00";
						try {
							Integer barcodeId = BarcodeSymbologyById2.alternateCodeFor(barcodeTypeCode);
							hexBarcodeId = (Integer.toHexString(barcodeId)).toUpperCase(Locale.US);
						} catch (Exception e) {
							
						}
						
						if (hexBarcodeId.length() == 1)
							hexBarcodeId = "0" + hexBarcodeId;
						
//
//					RANDOM WEIGHT Processing
//						
						scanData = TalteLor.processRandomWeightBarcode(hexBarcodeId, scanData);
						
						if (TalteLor.getClientState() == 1 || TalteLor.getClientState() == 4 || TalteLor.getClientState() == 11) {
							if (TalteLor.isAutoRotate()) {
//
//	Check for a command that should be processed locally
//		
								if (processScan2Command(scanData) == false) {
									FileLogger.getInstance().debug("[i] TalteLorClientSession!HandleLexiconScanner.onReceive() calling eSP_Scan_Event(" + hexBarcodeId + ", " + scanData + ").");
									client.getProtocol().sendScanEvent(hexBarcodeId, scanData);
								}
							} else {
								FileLogger.getInstance().debug("[i] TalteLorClientSession!HandleLexiconScanner.onReceive() Scanner Engine is disabled.");
								client.getProtocol().playSound(3);
								TalteLor.showToast(TalteLor.getActivity(), "Scanner is disabled", Toast.LENGTH_SHORT);
							}
						}
					}
				}
			} catch (Exception e) {
				FileLogger.getInstance().write("[e] TalteLorClientSession!HandleLexiconScanner.onReceive() Exception: " + e);
			}
		} 
	}

//
//	Custom Scanner API
//	
	public class CustomScannerReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			
			try {
				String action = intent.getAction();
				
				// Two actions with different layouts: the first packs type and data into one
				// "barcodedata" string that decodeCustomBarcode splits, the second sends them as
				// separate extras.
				if (action.equals("com.barcodeservice.broadcast.string") || action.equals("shmaker.android.intent.action.SCANER_DECODE_DATA")) {
					boolean bullXStingerHandler = false;
					if (action.equals("shmaker.android.intent.action.SCANER_DECODE_DATA"))
						bullXStingerHandler = true;
										
					String scanData	= "";
					String scanType = "";
					
					if (!bullXStingerHandler) {
						scanData = intent.getExtras().getString("barcodedata");
						
						if (scanData != null && scanData.length() > 0) {
//
//	Split the barcode type and the barcode data out of the broadcast string
//
							scanType = TalteLor.decodeCustomBarcode(0, false, scanData);
							scanData = TalteLor.decodeCustomBarcode(1, false, scanData);
						}
					} else {
						Bundle bundle = intent.getExtras(); 
						if (bundle != null) {  
				            scanData = bundle.getString("extra_decode_data");
				            scanType = bundle.getString("extra_decode_type");
						}
					}
					
					if (scanData != null && scanData.length() > 0) {
						
						String hexBarcodeId = "00";
						// A missing type keeps "00"; otherwise ScanSymbology maps the type text.
						if (scanType != null && scanType.length() > 0)
							hexBarcodeId = (Integer.toHexString(ScanSymbology.findCode(scanType))).toUpperCase(Locale.US);
						
						if (hexBarcodeId.length() == 1)
							hexBarcodeId = "0" + hexBarcodeId;
						
//
//					RANDOM WEIGHT Processing
//						
						scanData = TalteLor.processRandomWeightBarcode(hexBarcodeId, scanData);

						if (TalteLor.getClientState() == 1 || TalteLor.getClientState() == 4 || TalteLor.getClientState() == 11) {
							if (TalteLor.isAutoRotate()) {
//
//	Check for a command that should be processed locally
//		
								if (processScan2Command(scanData) == false) {
									FileLogger.getInstance().debug("[i] TalteLorClientSession!HandleCustomScanner.onReceive() calling eSP_Scan_Event(" + hexBarcodeId + ", " + scanData + ").");
									client.getProtocol().sendScanEvent(hexBarcodeId, scanData);
								}
							} else {
								FileLogger.getInstance().debug("[i] TalteLorClientSession!HandleCustomScanner.onReceive() Scanner Engine is disabled.");
								client.getProtocol().playSound(3);
								TalteLor.showToast(TalteLor.getActivity(), "Scanner is disabled", Toast.LENGTH_SHORT);
							}
						}
					}
				}
			} catch (Exception e) {
				FileLogger.getInstance().write("[e] TalteLorClientSession!HandleCustomScanner.onReceive() Exception: " + e);
			}
		} 
	}
	
//
//	UnionTech serial barcode port broadcast API
//	
	public class UnionTechScannerReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			
			FileLogger.getInstance().debug("[d] TalteLorClientSession!HandleUnnionTechScanner.onReceive() is running...");

			try {
				// The serial port broadcast carries only text, so "00" is sent.
				if (intent.getAction().equals("com.android.serial.BARCODEPORT_RECEIVEDDATA_ACTION")) {
					String scanData = intent.getStringExtra("DATA");	
					
					if (scanData != null && scanData.length() > 0) {
						
						String hexBarcodeId = "00";	// The broadcast carries no barcode type
						
						if (TalteLor.getClientState() == 1 || TalteLor.getClientState() == 4 || TalteLor.getClientState() == 11) {
							if (TalteLor.isAutoRotate()) {
//
//	Check for a command that should be processed locally
//		
								if (processScan2Command(scanData) == false) {
									FileLogger.getInstance().debug("[i] TalteLorClientSession!HandleUnnionTechScanner.onReceive() calling eSP_Scan_Event(" + hexBarcodeId + ", " + scanData + ").");
									client.getProtocol().sendScanEvent(hexBarcodeId, scanData);
								}
							} else {
								FileLogger.getInstance().debug("[i] TalteLorClientSession!HandleUnnionTechScanner.onReceive() Scanner Engine is disabled.");
								client.getProtocol().playSound(3);
								TalteLor.showToast(TalteLor.getActivity(), "Scanner is disabled", Toast.LENGTH_SHORT);
							}
						}
					}
				}
			} catch (Exception e) {
				FileLogger.getInstance().write("[e] TalteLorClientSession!HandleUnnionTechScanner.onReceive() Exception: " + e);
			}
		} 
	}

	
	public class SerialGearsScannerReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			
			try {
				// Registered for all devices, so this runs beside any built-in scanner; an empty
				// scan is still passed on, since only null is rejected.
				if (intent.getAction().equals("com.restock.serialmagic.gears.action.SCAN")) {
					FileLogger.getInstance().debug("[i] TalteLorClientSession!HandleSerialGearsScanner.onReceive() processing scan event.");
					String scanData = intent.getStringExtra("scan");
					
					if (scanData != null) {
						
						String hexBarcodeId = "00";	// The broadcast carries no barcode type
						
						if (TalteLor.getClientState() == 1 || TalteLor.getClientState() == 4 || TalteLor.getClientState() == 11) {
							if (TalteLor.isAutoRotate()) {
//
//	Check for a command that should be processed locally
//		
								if (processScan2Command(scanData) == false) {
									FileLogger.getInstance().debug("[i] TalteLorClientSession!HandleSerialGearsScanner.onReceive() calling eSP_Scan_Event(" + hexBarcodeId + ", " + scanData + ").");
									client.getProtocol().sendScanEvent(hexBarcodeId, scanData);
								}
							} else {
								FileLogger.getInstance().debug("[i] TalteLorClientSession!HandleSerialGearsScanner.onReceive() Scanner Engine is disabled.");
								client.getProtocol().playSound(3);
								TalteLor.showToast(TalteLor.getActivity(), "Scanner is disabled", Toast.LENGTH_SHORT);
							}
						}
					}
				}
			} catch (Exception e) {
				FileLogger.getInstance().write("[e] TalteLorClientSession!HandleSerialGearsScanner.onReceive() Exception: " + e);
			}
		} 
	}
	
	public class UrovoScannerReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			
			try {
				FileLogger.getInstance().debug("[d] TalteLorClientSession!HandleUrovoScanner.onReceive() is running...");
				
				if (intent.getAction().equals("android.intent.ACTION_DECODE_DATA")) {
				
					String scanData = intent.getStringExtra("barcode_string");
					
					if (scanData != null && scanData.length() > 0) {
						
						// The type byte, 0 when missing, is cast to a char and mapped together
						// with decodeCodeId from onCreate.
						byte barcodeType = intent.getByteExtra("barcodeType", (byte) 0);
						
						String hexBarcodeId = "00";
						
						try {
							int barcodeId = ScannerSymbology.typeFromDeviceCode(decodeCodeId, (char) barcodeType);
							hexBarcodeId = (Integer.toHexString(barcodeId)).toUpperCase(Locale.US);
							
							if (hexBarcodeId.length() == 1)
								hexBarcodeId = "0" + hexBarcodeId;
						} catch (Exception e) {
							
						}
//
//					RANDOM WEIGHT Processing
//						
						scanData = TalteLor.processRandomWeightBarcode(hexBarcodeId, scanData);

						if (TalteLor.getClientState() == 1 || TalteLor.getClientState() == 4 || TalteLor.getClientState() == 11) {
							if (TalteLor.isAutoRotate()) {
//
//	Check for a command that should be processed locally
//		
								if (processScan2Command(scanData) == false) {
									FileLogger.getInstance().debug("[i] TalteLorClientSession!HandleUrovoScanner.onReceive() calling eSP_Scan_Event(" + hexBarcodeId + ", " + scanData + ").");
									client.getProtocol().sendScanEvent(hexBarcodeId, scanData);
								}
							} else {
								FileLogger.getInstance().debug("[i] TalteLorClientSession!HandleUrovoScanner.onReceive() Scanner Engine is disabled.");
								client.getProtocol().playSound(3);
								TalteLor.showToast(TalteLor.getActivity(), "Scanner is disabled", Toast.LENGTH_SHORT);
							}
						}
					}
				}
			} catch (Exception e) {
				FileLogger.getInstance().write("[e] TalteLorClientSession!HandleUrovoScanner.onReceive() Exception: " + e);
			}
		} 
	}
	
	/**
	 * A static Handler holds no implicit reference to the Activity; the WeakReference lets a
	 * destroyed Activity be collected while messages are still queued, and a cleared reference
	 * skips sending.
	 */
	private static class HoneywellScanHandler extends Handler {

        private final WeakReference s;
//
//		  This extension is required for communications with Honeywell Hand-held scanners
//
		public HoneywellScanHandler(TalteLorClientSession scanClient) {
			s = new WeakReference(scanClient);
		}

		@Override
		public void handleMessage(Message msg) {
			
			try {
				TalteLorClientSession scanClient = (TalteLorClientSession) s.get();
				switch (msg.what) {
					// Message 4096 carries a DecodeResult in obj. Sound 0 plays before the state
					// check, even when the Activity is gone.
					case 4096: {
						
						com.honeywell.decodemanager.barcode.DecodeResult decodeResult = (com.honeywell.decodemanager.barcode.DecodeResult) msg.obj;
						TalteLor.playSound(0);
						String decodeData = decodeResult.barcodeData;
						char decodeCodeId = (char) decodeResult.codeId;
						String hexBarcodeId = "00";
						
						try {
							Integer barcodeId = BarcodeIdMapper.symbologyIdForCode(decodeCodeId);
							hexBarcodeId = (Integer.toHexString(barcodeId)).toUpperCase(Locale.US);
							
							if (hexBarcodeId.length() == 1)
								hexBarcodeId = "0" + hexBarcodeId;
						} catch (Exception e) {
							
						}

						if (scanClient != null) {
							if (TalteLor.getClientState() == 1 || TalteLor.getClientState() == 4 || TalteLor.getClientState() == 11) {
								if (TalteLor.isAutoRotate()) {
//
//	Check for a command that should be processed locally
//		
									if (scanClient.processScan2Command(decodeData) == false) {
										FileLogger.getInstance().debug("[i] TalteLorClientSession!HandleHoneywellScanner.handleMessage() calling eSP_Scan_Event(" + hexBarcodeId + ", " + decodeData + ").");
										scanClient.client.getProtocol().sendScanEvent(hexBarcodeId, decodeData);
									}
								} else {
									FileLogger.getInstance().debug("[i] TalteLorClientSession!HandleHoneywellScanner.handleMessage() Scanner Engine is disabled.");
									scanClient.client.getProtocol().playSound(3);
									TalteLor.showToast(scanClient, "Scanner is disabled", Toast.LENGTH_SHORT);
								}
							}
						}
						break;
					}
					// Message 4097 compares the last decode time with the configured scan timeout
					// and shows "Scanner Timed Out" when it is larger; when the time cannot be
					// read, including with a cleared reference, timeout stays 0 and no toast
					// appears.
					case 4097: {

						int timeout = 0;
						
						final ClientConfiguration config = ClientConfiguration.getInstance();
						
						int timeout2 = config.getScanTimeout();
						
						try {
							int timeout3 = scanClient.decodeManager.getLastDecodeTime();
							timeout = timeout3;
						} catch (Exception e) {
							
						}
//
//							Display alert of timeout if the last successful scan took more than the ScanTimeout variable set in the configuration file.
//
						if (timeout > timeout2) {
							Toast.makeText(TalteLor.getAppContext(), "Scanner Timed Out", Toast.LENGTH_SHORT).show();
							
						}
						break;
					}
					// Other messages go to the default Handler.
					default: {
						super.handleMessage(msg);
					}
				}
			} catch (Exception e) {
				FileLogger.getInstance().write("[e] TalteLorClientSession!HandleHoneywellScanner.handleMessage() Exception: " + e);
			}
		}
	}

	/**
	 * Enables a reader: a non-cancelable spinner shows on the UI thread, doInBackground sets a 10
	 * s timeout, attaches barcodeHandler and stores the reader in TalteLor, and onPostExecute
	 * dismisses the dialog whether the result is true or false.
	 */
	private class EnablePanaReaderTask extends AsyncTask<BarcodeReader2, Void, Boolean> {
		private ProgressDialog progressDialog;
		private Activity activity;
		
		public EnablePanaReaderTask(Activity activity) {
			this.activity = activity;
		}
		
		@Override
		protected Boolean doInBackground(BarcodeReader2... readerArray) {
			try {
				// A TimeoutException from these calls is logged and returns false.
				readerArray[0].setTimeout(10000L);
				readerArray[0].addListener(barcodeHandler);
				TalteLor.setBarcodeProfileReader(readerArray[0]);
			} catch (TimeoutException e) {
				FileLogger.getInstance().write("[e] TalteLorScanTestGUI!EnablePanaReaderTask.doInBackground() TimeoutException: " + e);
				return Boolean.FALSE;
			}
			return Boolean.TRUE;
		}
		
		protected void dismissProgress(Boolean result) {
			progressDialog.dismiss();
		}
		
		@Override
		protected void onPreExecute() {
			progressDialog = new ProgressDialog(activity);
			progressDialog.setCancelable(false);
			progressDialog.setIndeterminate(true);
			progressDialog.setMessage("Enabling Barcode Scanner");
			progressDialog.show();
		}
		
		@Override
		protected void onPostExecute(Boolean result) {
			dismissProgress(result);
		}
	}
	
	/**
	 * Dialog chosen by the "id" argument: 2 session ended, 3 out of range, 4 and 5 network not
	 * ready with 5 naming IPv6. Each plays sound 3 when built; other ids return null, and an
	 * exception returns a dialog showing it.
	 */
	@SuppressWarnings("deprecation")
	public static class SessionDialogFragment extends DialogFragment {

		public static SessionDialogFragment newInstance(int page) {
			SessionDialogFragment fragment = new SessionDialogFragment();

			Bundle args = new Bundle();
			args.putInt("id", page);
			fragment.setArguments(args);

			return fragment;
		}
		
		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			try {
				// The id comes from the arguments bundle set by newInstance.
				int id = getArguments().getInt("id");
				
				AlertDialog.Builder errorDialogBuilder;
				
				switch (id) {
					case 2: {
//
//	Session Ended
//
						errorDialogBuilder = new AlertDialog.Builder(getActivity());
						errorDialogBuilder.setTitle("SESSION ENDED");
						errorDialogBuilder.setIcon(TalteLor.getLauncherIcon());
						errorDialogBuilder.setInverseBackgroundForced(true);
						
						errorDialogBuilder.setMessage("Unable to Reconnect.");
			            errorDialogBuilder.setCancelable(false);
			            
						// OK exits with code 1 and passes whether always-connect is "2", as Back
						// does in states 4 and 11.
						errorDialogBuilder.setNeutralButton("OK", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								((TalteLorClientSession) getActivity()).client.setExitCode(1);
								((TalteLorClientSession) getActivity()).client.exitSession(ClientConfiguration.getInstance().getAlwaysConnect().equals("2"), false);
							}
						});
						AlertDialog alert = errorDialogBuilder.create();
						
						((TalteLorClientSession) getActivity()).client.getProtocol().playSound(3);
						
						return alert;
					}	
//
//				Out of Range
//

					case 3: {
						errorDialogBuilder = new AlertDialog.Builder(getActivity());
						errorDialogBuilder.setTitle("[Out of Range]");
						errorDialogBuilder.setIcon(TalteLor.getLauncherIcon());
						errorDialogBuilder.setInverseBackgroundForced(true);
						
						errorDialogBuilder.setMessage("Unable to connect.");
			            errorDialogBuilder.setCancelable(false);
			            
						errorDialogBuilder.setNeutralButton("OK", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
//
//							Force the session to disconnect and not retry to connect...
//
								((TalteLorClientSession) getActivity()).client.setExitCode(1);
								((TalteLorClientSession) getActivity()).client.exitSession(false, false);
							}
						});
						AlertDialog alert = errorDialogBuilder.create();
						
						((TalteLorClientSession) getActivity()).client.getProtocol().playSound(3);
						
						return alert;
					}
					case 4:
					case 5: {
						errorDialogBuilder = new AlertDialog.Builder(getActivity());
						errorDialogBuilder.setTitle("Network Not Ready");
						errorDialogBuilder.setIcon(TalteLor.getLauncherIcon());
						errorDialogBuilder.setInverseBackgroundForced(true);
						
						if (id == 5)
							errorDialogBuilder.setMessage("Device has not acquired a valid IPv6 address.");
						else
							errorDialogBuilder.setMessage("Device has not acquired any valid IP address.");
						
						// Retry passes true to exitSession and Cancel passes false; both use exit
						// code 1.
						errorDialogBuilder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								((TalteLorClientSession) getActivity()).client.setExitCode(1);
								((TalteLorClientSession) getActivity()).client.exitSession(true, false);
							}
						});
						errorDialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
//
//							Force the session to disconnect and not retry to connect...
//
								((TalteLorClientSession) getActivity()).client.setExitCode(1);
								((TalteLorClientSession) getActivity()).client.exitSession(false, false);
							}
						});
						
						AlertDialog alert = errorDialogBuilder.create();
						// The network dialog cannot be closed by touching outside it; the other
						// dialogs use setCancelable(false).
						alert.setCanceledOnTouchOutside(false);
						
						((TalteLorClientSession) getActivity()).client.getProtocol().playSound(3);
						
						return alert;
					}
				}
			} catch (Exception e) {
				FileLogger.getInstance().write("[e] Exception in TalteLorClientSession.onCreateDialog(): " + e);
				AlertDialog.Builder errorDialogBuilder = new AlertDialog.Builder(getActivity());
				errorDialogBuilder.setTitle("Exception in TalteLorClientSession.onCreateDialog()");
				errorDialogBuilder.setIcon(TalteLor.getLauncherIcon());
				errorDialogBuilder.setMessage(e.toString());
				AlertDialog alert = errorDialogBuilder.create();
				
				return alert;
			}
			return null;
		}
	}

}
