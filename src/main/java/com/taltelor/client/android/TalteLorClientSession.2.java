package com.taltelor.client.android;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.inputmethodservice.KeyboardView;
import android.os.Handler;
import android.widget.Toast;
import androidx.core.content.ContextCompat;
import com.honeywell.aidc.BarcodeReadEvent;
import com.honeywell.aidc.BarcodeReader;
import com.taltelor.client.TalteLor;

import app.solvilio.AbstractReader;
import app.solvilio.ReadResult;
import app.solvilio.ReadResults;
import app.profiles.BarcodeReader2;
import app.profiles.BarcodeReaders;
import app.settings.FileLogger;
import app.settings.ScannerIni;
import app.settings.SymbologyLength;
import app.seldatec.SeldatecListener;
import java.util.List;
import java.util.Locale;

public class TalteLorClientSession extends Activity implements KeyboardView.OnKeyboardActionListener, SeldatecListener,
        BarcodeReader.BarcodeListener, BarcodeReader.TriggerListener, AbstractReader.ReaderListener, AbstractReader.ErrorListener {
    private static AbstractReader solvilioReader;

    TalteLorClientSessionView client;
    IntentFilter newlandFilter;
    NewlandScanReceiver newlandReceiver;
    HoneywellScanReceiver honeywellReceiver;
    IntentFilter connectivityFilter;
    SmartTeApiReceiver connectivityReceiver;
    IntentFilter fileTransferFilter;
    BroadcastReceiver genericReceiver;
    IpcScanReceiver ipcReceiver;
    IntentFilter ipcFilter;
    boolean active = true;
    String lastScanData = "";
    boolean honeywellEnabled = false;
    BarcodeReader2 reader = null;

    // when set, the Honeywell and Fendelin callbacks drop incoming scans
    boolean ignoreScans = false;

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

    @Override
    public void onReaderDisconnected(AbstractReader reader) {

        FileLogger.getInstance().debug("[d] TalteLorClientSession.onAvailabilityChanged() is running.");
        if( reader.getAvailability() == AbstractReader.ReaderStatus.AVAILABLE ) {
            solvilioReader.connect(this);
        } else {
            solvilioReader.refresh();
        }

    }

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
                    if (TalteLor.getScanSoundId() == 1 || TalteLor.getScanSoundId() == 4 || TalteLor.getScanSoundId() == 11) {
                        if (TalteLor.isAutoRotate()) {
                            // handle scan2 commands
                            if (!processScan2Command(strData)) {
                                FileLogger.getInstance().debug("[i] TalteLorClientSession.onReadResultReceived() calling eSP_Scan_Event(" + symType +  ", " + strData + ").");
                                client.getProtocol().sendScanEvent(symType, strData);
                            }
                        } else {
                            FileLogger.getInstance().debug("[i] TalteLorClientSession.onReadResultReceived() Scanner Engine is disabled.");
                            client.getProtocol().playBeep(3);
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

    public void registerFileTransferReceiver() {
        try {
            FileLogger.getInstance().debug("[i] TalteLorClientSession() registering FileTransferReceiver().");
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
                        FileTransferCallbackIntentService.start(context, intent);
                    } else {
                        FileLogger.getInstance().write("[e] TalteLorClientSession!FileTransferReceiver.onReceive() invalid action " + action);
                    }
                }
            };

            ContextCompat.registerReceiver(this,
                    genericReceiver,
                    fileTransferFilter,
                    ContextCompat.RECEIVER_EXPORTED);
        } catch (Exception e) {
            FileLogger.getInstance().write("[e] Exception in TalteLorClientSession!FileTransferRegisterReceiver(): " + e);
        }
    }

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
                    symType = Integer.toHexString(BarcodeSymbologyByLabel.getIdByLabel(strCode));
                } catch (Exception e) {
                }

                if( symType.length() == 1 ) {
                    symType = "0" + symType;
                }

                // process the scan event
                if (TalteLor.getScanSoundId() == 1 || TalteLor.getScanSoundId() == 4 || TalteLor.getScanSoundId() == 11) {
                    if (TalteLor.isAutoRotate()) {
                        // handle scan2 commands
                        if (!processScan2Command(strData)) {
                            FileLogger.getInstance().debug("[i] TalteLorClientSession!Fendelin.onDataReceive() calling eSP_Scan_Event(" + symType + ", " + strData + ").");
                            client.getProtocol().sendScanEvent(symType, strData);
                        }
                    } else {
                        FileLogger.getInstance().debug("[i] TalteLorClientSession!Fendelin.onDaataReceive() Scanner Engine is disabled.");
                        client.getProtocol().playBeep(3);
                        TalteLor.showToast(TalteLor.getActivity(), "Scanner is disabled", Toast.LENGTH_SHORT);
                    }
                }
            }

        }catch (Exception e){
            FileLogger.getInstance().write("[e] TalteLorClientSession!Fendelin.onDataReceived Exception: " + e);
        }
    }

    public void sendBluetoothBarcode(char codeID, String strdata, int data){
        FileLogger.getInstance().debug("[i] ClientSession.btProcessSendBarcode() CodeID="+codeID+", ScanData="+ strdata  +", Length="+data);
        if (TalteLor.getScanSoundId() == 1 || TalteLor.getScanSoundId() == 4 || TalteLor.getScanSoundId() == 11) {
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {

        super.onActivityResult(requestCode, resultCode, intent);

        FileLogger.getInstance().debug("[i] TalteLorClientSession().onActivityResult() requestCode=" + requestCode + ", resultCode=" + resultCode);

        // check for the integer request code originally supplied to startActivityForResult(),
        if(requestCode == 0) {
            try {
                if (resultCode == RESULT_OK) {

                    client.getProtocol().playBeep( 0);

                    // handle the raw scan data and type
                    String strData = intent.getStringExtra("SCAN_RESULT");
                    int iSymbologyID = intent.getIntExtra("SCAN_RESULT_TYPE", -1 );
                    FileLogger.getInstance().debug("[i] TalteLorClientSession().onActivityResult() processing symbologyID " + iSymbologyID);
                    String symType = Integer.toHexString(SymbologyLength.idForLength(iSymbologyID)).toUpperCase(Locale.US);

                    // process the scan event
                    if (TalteLor.getScanSoundId() == 1 || TalteLor.getScanSoundId() == 4 || TalteLor.getScanSoundId() == 11) {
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

        if( this.ignoreScans ) {
            return;
        }
        try {
            FileLogger.getInstance().debug("[i] TalteLorClientSession.onBarcodeEvent() processing Honeywell scan event.");
            String strData = barcodeReadEvent.getBarcodeData();
            char codeID = barcodeReadEvent.getCodeId().charAt(0);

            String symType = "00";
            try {
                symType = Integer.toHexString(BarcodeIdMapper.toSymbologyId(codeID)).toUpperCase(Locale.US);
                if (symType.length() == 1) {
                    symType = "0" + symType;
                }
            } catch (Exception e) {
            }

	        // process the scan event
            if (TalteLor.getScanSoundId() == 1 || TalteLor.getScanSoundId() == 4 || TalteLor.getScanSoundId() == 11) {
                if (TalteLor.isAutoRotate()) {
                    // handle scan2 commands
                    if (!processScan2Command(strData)) {
						FileLogger.getInstance().debug("[i] TalteLorClientSession.onBarcodeEvent() calling eSP_Scan_Event(" + symType +  ", " + strData + ").");
                        client.getProtocol().sendScanEvent(symType, strData);
                    }
                } else {
                    FileLogger.getInstance().debug("[i] TalteLorClientSession.onBarcodeEvent() Scanner Engine is disabled.");
                    client.getProtocol().playBeep(3);
                    TalteLor.showToast(TalteLor.getActivity(), "Scanner is disabled", Toast.LENGTH_SHORT);
                }
            }
        } catch (Exception e) {
            FileLogger.getInstance().write( "[e] TalteLorClientSession.onBarcodeEvent() Exception: " + e);
        }
    }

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
}
