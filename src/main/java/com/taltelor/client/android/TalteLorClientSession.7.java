package com.taltelor.client.android;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.inputmethodservice.KeyboardView;
import android.widget.Toast;
import barcode.BarcodeListener;
import barcode.BarcodeType2;
import app.barcode.BcrConnection;
import app.solvilio.AbstractReader;
import app.settings.FileLogger;
import app.seldatec.SeldatecListener;
import com.honeywell.aidc.BarcodeReader;
import com.taltelor.client.TalteLor;

import device.common.DecodeResult;
import device.sdk.ScanManager;
import java.util.Locale;
import java.util.TimerTask;

public class TalteLorClientSession
    extends Activity
    implements KeyboardView.OnKeyboardActionListener, SeldatecListener, BarcodeReader.BarcodeListener, BarcodeReader.TriggerListener, AbstractReader.ReaderListener, AbstractReader.ErrorListener {

    /**
     * Session flag; its use is outside the shown code.
     */
    boolean active = true;
    TalteLorClientSession.PanaScanListener barcodeHandler;
    BcrConnection janamXt1Connection;
    DatalogicScanReceiver datalogicReceiver;
    DecodeResult decodeResult;
    IntentFilter ipcFilter;
    IntentFilter barcodeFilter;
    IntentFilter serialGearsFilter;
    IntentFilter customFilter;
    TalteLorClientSessionView client;
    ScanManager deviceScanManager;
    MotoScanReceiver motoReceiver;
    /**
     * Honeywell intents are matched against this value as their action, so it must be set before
     * such scans are accepted.
     */
    String lastScanData = "";
    String lastScanData2 = "";
    boolean keyHeld = false;
    
    /**
     * Runs when the triple tap window expires and resets the tap count.
     */
    private class TripleTapTimerTask extends TimerTask {
        @Override
    	public void run(){
            try {
            	//-- turn off timer and clear reference
            	tripleTapTimer.cancel();
            	// Setting the field to null lets other code test whether a triple tap window is
            	// open.
            	tripleTapTimer = null;
            	tripleTapCount = 0;
        	} catch (Exception ex){
        		FileLogger.getInstance().write("[e] TimerListenerTripleTap.run() Exception: " + ex);
        	}
    	}
    }

    /**
     * Runs once after a key press delay and hands keypressRunnable to the main thread.
     */
    private class KeypressTimerTask extends TimerTask {
        @Override
        public void run() {
            try {
                FileLogger.getInstance().debug("[i] TimerListenerKeypress.run(): Timer Fired.");
                // The timer is cancelled before posting so it fires once; the runnable is posted
                // to mainHandler because TimerTask runs on a background thread.
                keypressTimer.cancel();
                mainHandler.post(keypressRunnable);
            } catch (Exception ex) {
                FileLogger.getInstance().write("[e] TimerListenerKeypress.run() Exception: " + ex);
            }
        }
    }

    //-- connect to Janam XT1
    public class JanamXT1ScanListener implements BarcodeListener {
        @Override
        public void onBarcode(String barcode, BarcodeType2 symbology, int length) {
            try {
                String symbologyId = symbology.toString();
                FileLogger.getInstance().debug("[i] TalteLorClientSession!HandleJanamXT1Scanner.onScanned() processing scanData '" + barcode + "' with symbologyID " + symbologyId);
                String hexSymId = "00";
                try {
                    //-- pull hexVal from Shared Code
                    int id = BarcodeSymbologyByName.getIdByName(symbologyId);
                    // Locale.US keeps the hex digits upper case ASCII regardless of device locale,
                    // for example id 10 becomes "A" and after padding "0A".
                    hexSymId = Integer.toHexString(id).toUpperCase(Locale.US);
                    //-- eSP protocol requires 2 hex characters for symbology, left pad with 0
                    if (hexSymId.length() == 1) {
                        hexSymId = "0" + hexSymId;
                    }
                } catch (Exception ex) {
                    //-- unknown symbology keeps "00"
                }
                // The random weight rewrite runs before the scan2 check, so processScan2Command
                // and sendScanEvent both see the rewritten barcode. The Honeywell, ProGlove, IPC,
                // Moto and Datalogic paths skip this step and send the raw data.
                String overriddenBarcode = TalteLor.processRandomWeightBarcode(hexSymId, barcode);
                // Scans are forwarded only for sound ids 1, 4 or 11; for any other id the scan is
                // dropped without a status reply or log.
                if (TalteLor.getScanSoundId() == 1 || TalteLor.getScanSoundId() == 4 || TalteLor.getScanSoundId() == 11) {
                    // When isAutoRotate is false the scan is not sent; status 3 and a toast are
                    // returned instead.
                    if (TalteLor.isAutoRotate()) {
                        // processScan2Command returning true means it consumed the barcode, so no
                        // scan event is sent for it.
                        if (!processScan2Command(overriddenBarcode)) {
                            FileLogger.getInstance().debug("[i] TalteLorClientSession!HandleJanamXT1Scanner.onScanned() calling eSP_Scan_Event(" + hexSymId + ", " + overriddenBarcode + ").");
                            client.getProtocol().sendScanEvent(hexSymId, overriddenBarcode);
                        }
                    } else {
                    	FileLogger.getInstance().debug("[i] TalteLorClientSession!HandleJanamXT1Scanner.onScanned() Scanner Engine is disabled.");
                        //-- return a distinct message when the scanner is actually disabled
                        client.getProtocol().sendScannerStatus(3);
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
            // Codes not listed, such as 13 to 20 or negatives, are logged as "Unknown"; status
            // changes are only logged and never change session state.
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
            if (deviceScanManager != null) {
                try {
                    // The same decodeResult instance is recycled and refilled for every broadcast,
                    // so barcode and symType must be read right after this call and before the
                    // next scan arrives.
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
                        String overriddenBarcode = TalteLor.processRandomWeightBarcode(hexSymId, barcode);
                        if (TalteLor.getScanSoundId() == 1 || TalteLor.getScanSoundId() == 4 || TalteLor.getScanSoundId() == 11) {
                            if (TalteLor.isAutoRotate()) {
                                if (!processScan2Command(overriddenBarcode)) {
                                    FileLogger.getInstance().debug("[i] TalteLorClientSession!HandleJanamXT2Scanner.onReceive() calling eSP_Scan_Event(" + hexSymId + ", " + overriddenBarcode + ").");
                                    client.getProtocol().sendScanEvent(hexSymId, overriddenBarcode);
                                }
                            } else {
                            	FileLogger.getInstance().debug("[i] TalteLorClientSession!HandleJanamXT12canner.onReceive() Scanner Engine is disabled.");
                                //-- return a distinct message when the scanner is actually disabled
                                client.getProtocol().sendScannerStatus(3);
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

    /**
     * Handles Honeywell scan intents carrying "data" and an optional "codeId"; empty barcodes are
     * ignored.
     */
    public class HoneywellScanReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // Only intents whose action string equals the current value of lastScanData are
                // handled; while that field holds its initial empty value, no real action matches
                // and every intent is dropped here.
                if (null != intent && intent.getAction().equals(lastScanData)) {
                    FileLogger.getInstance().debug("[i] TalteLorClientSession!HandleHoneywellScannerIntent.onReceive()");
                    String barcode = intent.getStringExtra("data");
                    // A missing data extra throws at length() and is swallowed by the outer catch,
                    // so the scan is dropped rather than sent with empty data.
                    if (barcode.length() > 0) {
                        char cLetterId = 0;
                        String hexSymId = "00";
                        String honeywellId = intent.getStringExtra("codeId");
                        if (honeywellId != null) {
                            // Only the first character of the codeId extra is used for the
                            // symbology lookup; an empty codeId would throw here and the whole
                            // scan is discarded by the outer catch.
                            cLetterId = honeywellId.charAt(0);
                            try {
                                int talteLorId = BarcodeIdMapper.mapHoneywellId(cLetterId);
                                // Unlike the other paths, padding for this one happens after the
                                // log line, outside the try, so an unknown codeId still yields
                                // "00".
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
                        if (TalteLor.getScanSoundId() == 1 || TalteLor.getScanSoundId() == 4 || TalteLor.getScanSoundId() == 11) {
                            if (TalteLor.isAutoRotate()) {
                                if (!processScan2Command(barcode)) {
                                    FileLogger.getInstance().debug("[i] TalteLorClientSession!HandleHoneywellScannerIntent.onReceive() calling eSP_Scan_Event(" + hexSymId + ", " + barcode + ").");
                                    client.getProtocol().sendScanEvent(hexSymId, barcode);
                                }
                            } else {
                            	FileLogger.getInstance().debug("[i] TalteLorClientSession!HandleHoneywellScannerIntent.onReceive() Scanner Engine is disabled.");
                                //-- return a distinct message when the scanner is actually disabled
                                client.getProtocol().sendScannerStatus(3);
                                // The context is cast to Activity for the toast, so this receiver
                                // must be registered on an Activity context or the cast throws and
                                // is logged.
                                TalteLor.showToast((Activity) context, "Scanner is disabled", Toast.LENGTH_SHORT);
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

    /**
     * Handles two ProGlove actions: barcode scans go out as scan events and display button presses
     * as key events.
     */
    public class ProGloveScanReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
            	if (null != intent && intent.getAction().equals("com.proglove.api.BARCODE")) {                                                                
                    String barcode = intent.getStringExtra("com.proglove.api.extra.BARCODE_DATA");
                    // A missing barcode extra ends handling without sending anything.
                    if (barcode != null) {
                        String llIntentSymbology = intent.getStringExtra("com.proglove.api.extra.BARCODE_SYMBOLOGY");
                        if (llIntentSymbology == null) { 
                            llIntentSymbology = ""; 
                        } 
                        FileLogger.getInstance().debug("[i] TalteLorCLientSession!HandleProGloveScanner.onReceive() processing symbologyID " + llIntentSymbology);
                        String hexSymId = "00";
                        // An empty or missing symbology skips the lookup and sends "00".
                        if (llIntentSymbology.length() > 0) {
                        try {
                            //-- pull hexVal from Shared Code
                            int proGloveId = ScanCodeMapper.ProGloveSymbology.lookupCode(llIntentSymbology);
                            hexSymId = Integer.toHexString(proGloveId).toUpperCase(Locale.US);
                            // Padding here goes through llIntentSymbology, so after a one digit id
                            // that variable holds the padded hex id rather than the original
                            // symbology name, and the failure log below only ever sees the name.
                            if (hexSymId.length() == 1) {
                                llIntentSymbology = "0" + hexSymId;
                                hexSymId = llIntentSymbology;
                            }
                        } catch (Exception ex) {
                            FileLogger.getInstance().write("[e] TalteLorClientSession!HandleProGlove.onReceive() Failed Symbology Enumeration for MotoID: " + llIntentSymbology);
                        }
                    }

                     if (TalteLor.getScanSoundId() == 1 || TalteLor.getScanSoundId() == 4 || TalteLor.getScanSoundId() == 11) {
                         if (TalteLor.isAutoRotate()) {
                             if (!processScan2Command(barcode)) {
                                 FileLogger.getInstance().debug("[i] TalteLorClientSession!HandleProGloveScanner.onReceive() calling eSP_Scan_Event(" + hexSymId + ", " + barcode + ").");
                                 client.getProtocol().sendScanEvent(hexSymId, barcode);
                             }
                         } else {
                        	 FileLogger.getInstance().debug("[i] TalteLorClientSession!HandleProGloveScanner.onReceive() Scanner Engine is disabled.");
                             //-- return a distinct message when the scanner is actually disabled
                             client.getProtocol().sendScannerStatus(3);
                             TalteLor.showToast((Activity)context, "Scanner is disabled", Toast.LENGTH_SHORT);
                        }
                     }                                            
                    }
                } else if (null != intent && intent.getAction().equals("com.proglove.api.DISPLAY_BUTTON")) {
                    String barcode = intent.getStringExtra("com.proglove.api.extra.DISPLAY_BUTTON");
                    if (barcode != null) {
                        String hexSymId = ScanCodeMapper.mapCodeToId(barcode);
                        // "000000" is what this path treats as no mapping for a display button;
                        // any other value is sent as a key event.
                        if (hexSymId.equals("000000")) {
                            FileLogger.getInstance().debug("[e] TalteLorClientSession!HandleProGloveScanner.onReceive() ProGlove buttonData " + barcode + " not Found");
                        } else {
                        // Button presses are forwarded only when the sound id is 1, a narrower
                        // gate than the 1, 4 or 11 used for scans.
                        if (TalteLor.getScanSoundId() == 1) {
                            FileLogger.getInstance().debug("[i] TalteLorClientSession!HandleProGloveScanner.onReceive() calling eSP_Key_Event(" + hexSymId + ").");
                            client.getProtocol().sendKeyEvent(hexSymId);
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
                if (null != intent && intent.getAction().equals(TalteLor.ipcScanAction)) {
                    FileLogger.getInstance().debug("[i] TalteLorClientSession!HandleIPCScannerIntent.onReceive()");
                    String barcode = intent.getStringExtra(TalteLor.ipcDataKey);
                    // Intents without data are ignored entirely.
                    if(barcode != null) {
                    	String llIpcIntentSymbology = intent.getStringExtra(TalteLor.barcodeTypeIntentKey);
                        String hexSymId = "00";
                        if (llIpcIntentSymbology == null) {
                            llIpcIntentSymbology = "";
                        }
                        FileLogger.getInstance().debug("[i] TalteLorClientSession!HandleIPCScannerIntent.onReceive() processing symbologyID " + llIpcIntentSymbology);
                        if (llIpcIntentSymbology.length() > 0) {
                            try {
                                int mappedIpcSymId = IpcSymbologyMap.mapIpcId(Integer.parseInt(llIpcIntentSymbology));
                                hexSymId = Integer.toHexString(mappedIpcSymId).toUpperCase(Locale.US);
                                // Padding reuses llIpcIntentSymbology, so after a one digit id
                                // that variable holds the padded hex id. A non numeric symbology
                                // makes parseInt throw and the id stays "00".
                                if (hexSymId.length() == 1) {
                                    llIpcIntentSymbology = "0" + hexSymId;
                                    hexSymId = llIpcIntentSymbology;
                                }
                            } catch (Exception ex) {
                                FileLogger.getInstance().write("[e] TalteLorClientSession!HandleIPCScannerIntent.onReceive() Failed Symbology Enumeration for MfgID: " + llIpcIntentSymbology);
                            }
                        }

                        if (TalteLor.getScanSoundId() == 1 ||
                                TalteLor.getScanSoundId() == 4 ||
                                TalteLor.getScanSoundId() == 11) {
                            if (TalteLor.isAutoRotate()) {
                                if (!processScan2Command(barcode)) {
                                	FileLogger.getInstance().debug("[i] TalteLorClientSession!HandleIPCScannerIntent.onReceive() calling eSP_Scan_Event(" + hexSymId + ", " + barcode + ").");
                                    client.getProtocol().sendScanEvent(hexSymId, barcode);
                                }
                            } else {
                                FileLogger.getInstance().debug("[i] TalteLorClientSession!HandleIPCScannerIntent.onReceive() Scanner Engine is disabled.");
                                //-- return a distinct message when the scanner is actually disabled
                                client.getProtocol().sendScannerStatus(3);
                                TalteLor.showToast((Activity) context, "Scanner is disabled", Toast.LENGTH_SHORT);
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

    /**
     * Handles DataWedge broadcasts without checking the action, so every intent delivered to this
     * receiver is treated as a scan.
     */
    public class MotoScanReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // The data extra is read without a null check; a missing value is passed on to
                // processScan2Command and sendScanEvent as null.
                String motoData = intent.getStringExtra("com.motorolasolutions.emdk.datawedge.data_string");
                String motoIntentSymbology = intent.getStringExtra("com.motorolasolutions.emdk.datawedge.label_type");
                String hexSymId = "00";
                // A missing or empty label type leaves the symbology at "00" without a lookup.
                if (motoIntentSymbology != null && motoIntentSymbology.length() > 0) {
                    FileLogger.getInstance().debug("[i] TalteLorClientSession!HandleMotoScanner.onReceive() processing symbologyID " + motoIntentSymbology);
                    // Dashes and spaces are stripped so the label matches an enum constant name,
                    // for example "EAN-13" becomes "EAN13". valueOf is case sensitive and throws
                    // for an unknown name, which keeps "00".
                    motoIntentSymbology = motoIntentSymbology.replace("-", "").replace(" ", "");
                    FileLogger.getInstance().debug("[i] TalteLorScanTestGUI!handleMotocanner.onReceive() processing symbologyID " + motoIntentSymbology);
                    try {
                        //-- pull hexVal from Enum
                        MotoSymbology motoEnum = MotoSymbology.valueOf(motoIntentSymbology);
                        // The enum supplies the hex id already formatted, so no padding is applied
                        // on this path.
                        hexSymId = motoEnum.getId();
                    } catch (Exception ex) {
                        FileLogger.getInstance().write("[e] TalteLorScanTestGUI!handleMotocanner.onReceive() Failed Symbology Enumeration for MotoID: " + motoIntentSymbology);
                    }
                }

                if (TalteLor.getScanSoundId() == 1 || TalteLor.getScanSoundId() == 4 || TalteLor.getScanSoundId() == 11) {
                    //-- these scanner modes should be processed and sent back to client application
                    if (TalteLor.isAutoRotate()) {
                        if (!processScan2Command(motoData)) {
                            FileLogger.getInstance().debug("[i] TalteLorClientSession!HandleMotoScanner.onReceive() calling eSP_Scan_Event(" + hexSymId + ", " + motoData + ").");
                            client.getProtocol().sendScanEvent(hexSymId, motoData);
                        }
                    } else {
                        FileLogger.getInstance().debug("[i] TalteLorClientSession!HandleMotoScanner.onReceive() Scanner Engine is disabled.");
                        //-- return a distinct message when the scanner is actually disabled
                        client.getProtocol().sendScannerStatus(3);
                        TalteLor.showToast((Activity) context, "Scanner is disabled", Toast.LENGTH_SHORT);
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

                // A service connected broadcast is only logged; only the two data actions below
                // produce scan events.
                if (intent.getAction().equals(CONNECT_REFERENCE)) {
                    FileLogger.getInstance().debug("[i] TalteLorClientSession!HandleEltaLiaScanner.onReceive() processing reader service connected.");
                } else if (intent.getAction().equals(ELTALIA_DATA_RESIVEVE_REFERENCE) || intent.getAction().equals(ELTALIA_DATA_RESIVEVE_REFERENCE_2)) {
                    String cipherData = intent.getStringExtra(KEY_DECODER_DATA);
                    // Missing extras are replaced with the literal text "null", so a scan without
                    // data is still sent with that text as its barcode.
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
                    String overriddenBarcode = TalteLor.processRandomWeightBarcode(hexSymId, cipherData);
                    if (TalteLor.getScanSoundId() == 1 || TalteLor.getScanSoundId() == 4 || TalteLor.getScanSoundId() == 11) {
                        if (TalteLor.isAutoRotate()) {
                            if (!processScan2Command(overriddenBarcode)) {
                                FileLogger.getInstance().debug("[i] TalteLorClientSession!HandleEltaLiaScanner.onReceive() calling eSP_Scan_Event(" + hexSymId + ", " + overriddenBarcode + ").");
                                client.getProtocol().sendScanEvent(hexSymId, overriddenBarcode);
                            }
                        } else {
                        	FileLogger.getInstance().debug("[i] TalteLorClientSession!HandleEltaLiaScanner.onReceive() Scanner Engine is disabled.");
                            //-- return a distinct message when the scanner is actually disabled
                            client.getProtocol().sendScannerStatus(3);
                            TalteLor.showToast((Activity) context, "Scanner is disabled", Toast.LENGTH_SHORT);
                        }
                    }
                }
            }
            catch (Exception ex) {
                FileLogger.getInstance().write("[e] TalteLorClientSession!HandleEltaLiaScanner.onReceive() Exception: " + ex);
            }
        }
    }

    /**
     * Handles Datalogic intent wedge broadcasts without checking the action.
     */
    public class DatalogicScanReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                String llDatalogicData = intent.getStringExtra("com.datalogic.decode.intentwedge.barcode_string");
                String llScanData = "";
                if (llDatalogicData == null) {
                    llDatalogicData = "";
                }
                String llDatalogicIntentSymbology = intent.getStringExtra("com.datalogic.decode.intentwedge.barcode_type");
                //-- scan data is only passed on when a symbology came with it
                if (llDatalogicIntentSymbology != null) {
                    // When the symbology extra is absent, llScanData stays empty, so an empty scan
                    // event is still sent while the data is discarded.
                    llScanData = llDatalogicData;
                }
                FileLogger.getInstance().debug("[i] TalteLorClientSession!HandleDatalogicScanner.onReceive() processing symbologyID " + llDatalogicIntentSymbology);
                String hexSymId = "00";
                try {
                    // A null symbology goes to the lookup as is; if that throws, the catch keeps
                    // "00".
                    int datalogicId = DatalogicSymbology.findCode(llDatalogicIntentSymbology);
                    hexSymId = Integer.toHexString(datalogicId).toUpperCase(Locale.US);
                    if (hexSymId.length() == 1) {
                        hexSymId = "0" + hexSymId;
                    }

                } catch (Exception ex) {
                    //-- unknown symbology keeps "00"
                }

                if (TalteLor.getScanSoundId() == 1 || TalteLor.getScanSoundId() == 4 || TalteLor.getScanSoundId() == 11) {
                    //-- these scanner modes should be processed and sent back to client application
                    if (TalteLor.isAutoRotate()) {
                        if (!processScan2Command(llScanData)) {
                            FileLogger.getInstance().debug("[i] TalteLorClientSession!HandleDatalogicScanner.onReceive() calling eSP_Scan_Event(" + hexSymId + ", " + llScanData + ").");
                            client.getProtocol().sendScanEvent(hexSymId, llScanData);
                        }
                    } else {
                    	FileLogger.getInstance().debug("[i] TalteLorClientSession!HandleDatalogicScanner.onReceive() Scanner Engine is disabled.");
                        //-- return a distinct message when the scanner is actually disabled
                        client.getProtocol().sendScannerStatus(3);
                        TalteLor.showToast((Activity) context, "Scanner is disabled", Toast.LENGTH_SHORT);
                    }
                }
            } catch (Exception ex) {
                FileLogger.getInstance().write("[e] TalteLorClientSession!HandleDatalogicScanner.onReceive() Exception: " + ex);
            }
        }
    }
}
