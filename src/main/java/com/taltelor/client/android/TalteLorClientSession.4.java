package com.taltelor.client.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.barcode.BarCodeManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.inputmethodservice.KeyboardView;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.Toast;

import avd.api.core.BarcodeType;
import avd.api.core.IDevice;
import avd.api.core.IListenerScan;
import app.barcode.BcrConnection;
import app.solvilio.AbstractReader;
import com.honeywell.aidc.BarcodeReader;
import com.honeywell.decodemanager.DecodeManager;
import com.welviro.barcode.lib.BarcodeManager;
import com.taltelor.client.TalteLor;
import app.profiles.BarcodeReader2;
import app.settings.ClientConfiguration;
import app.settings.FileLogger;
import app.settings.SessionIni;
import app.seldatec.Seldatec;
import app.seldatec.SeldatecListener;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Client Activity implements the TalteLor Client application.
 */
public class TalteLorClientSession extends Activity implements KeyboardView.OnKeyboardActionListener, SeldatecListener,
    BarcodeReader.BarcodeListener, BarcodeReader.TriggerListener, AbstractReader.ReaderListener, AbstractReader.ErrorListener
{
  TalteLorClientSessionView client;
  
  boolean active = true;
  String lastScanData = "";

  SmartTeApiReceiver connectivityReceiver;
  
  ProGloveScanReceiver proGloveReceiver;
  E430TScanReceiver e430tReceiver;
  LexiconScannerReceiver lexiconReceiver;
  CustomScannerReceiver customReceiver;
  SerialGearsScannerReceiver serialGearsReceiver;
  GetacScanReceiver getacReceiver;
  BluebirdScanReceiver bluebirdReceiver;
  JanamXt2ScanReceiver janamXt2Receiver;
  BcrConnection janamXt1Connection;
  EltaLiaScanReceiver eltaLiaReceiver;
  DatalogicScanReceiver datalogicReceiver;
  MotoScanReceiver motoReceiver;
  UnitechScanReceiver unitechReceiver;
  UnionTechScannerReceiver unnionTechReceiver;
  M3ScanReceiver m3MobileReceiver;
  AmlScanReceiver amlReceiver;
  BroadcastReceiver genericReceiver;
  SeuicScanReceiver seuicReceiver;
  IpcScanReceiver ipcReceiver;
  UrovoScannerReceiver urovoReceiver;
  NewlandScanReceiver newlandReceiver;
  
  WelviroScanReceiver welviroReceiver;
  BarcodeManager welviroBarcodeManager;

  boolean honeywellEnabled = false;
  HoneywellScanReceiver honeywellReceiver;
  BarcodeReader honeywellReader;
  DecodeManager decodeManager = null;
  float beepVolume = 100;
  
  AmobileBarcodeListener amgt500Listener;
  BarCodeManager barCodeManager;
  com.fendelin.autoid.sdk.scan.ScanManager.DataListener fendelinDataListener;
  
  long keyTimeoutMs = 1000;
  
  private static AbstractReader solvilioReader; 
  
  // Avery Dennison Variables
  private static AveryDennisonScanner averyDennisonScanner;
  private IListenerScan averyDennisonListener;

  String exitBarcode = "";

  Timer keypressTimer;  
  
  String baseKey = "";
  String keyM = "";
  String keyD = "";

  boolean accuspeechStopped = false;

  boolean acceptScans = true;
  boolean keyHeld = false;
  
  //IntentFilter
  IntentFilter motoFilter;
  IntentFilter proGloveFilter;
  IntentFilter honeywellFilter;
  IntentFilter connectivityFilter;
  IntentFilter genericFilter;
  IntentFilter customFilter;
  IntentFilter ipcFilter;
  IntentFilter serialGearsFilter;
  
  BarcodeReader2 reader = null;
  com.fendelin.autoid.sdk.scan.ScanManager fendelinScanManager = null;

  boolean scannerBusy = false;

  boolean capturePrefixEnabled = false;
  char lastChar = (char) 0;
  
  String lastScanData2 = "";
  
  StringBuffer scanBuffer = new StringBuffer();
  
  boolean ignoreScans = false;
  /**
   * This runs when the wedge timer expires. With the preference '0', a buffer longer than one
   * character is sent as a barcode; anything else is sent as the last key. An empty preference
   * throws at charAt(0), and the exception is only logged.
   */
  private class WedgeTimerTask extends TimerTask
  {
    @Override
    public void run()
    {
      try
      {
        // The pending flag is cleared and the timer cancelled before sending, so the task fires
        // only once per scan.
        wedgePending = false;
        wedgeTimer.cancel();
        
        if (lastScanData2.charAt(0) == '0')
        {
          if (scanBuffer.length() > 1)
            processSendWedgeBarcode();
          else
            client.getProtocol().sendKeyPress(lastScanEvent.getKeyCodeString());
          lastChar = (char) 0;
        }
        else
          client.getProtocol().sendKeyPress(lastScanEvent.getKeyCodeString());
      }
      catch (Exception exception)
      {
        FileLogger.getInstance().write("[e] TimerListenerWedge.run() Exception: " + exception);
      }
    }
  }  

  /**
   * Returning true consumes the key so the Activity does not act on it; every path that falls
   * through the catch goes to the default handler at the end.
   */
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    try
    {
      // On the E430T, key code 99 is reported as unhandled so it is not passed on to the session.
      if (TalteLor.isE430t() && keyCode == 99)
        return false;

      // The scan key counts as pressed until it is released (see onKeyUp).
      if (TalteLor.isHoneywell() && !TalteLor.isHoneywellAidc() && event.getScanCode() == 148 && !keyHeld)
      {
        TalteLor.setTriggerPressed(true);
        keyHeld = true;
        return true;
      }

      // Unless the menu key is mapped for the host, it keeps its normal Android behaviour.
      if (!TalteLor.isMenuKeyMapped() && keyCode == KeyEvent.KEYCODE_MENU)
        return super.onKeyDown(keyCode, event);

      if (keyCode == KeyEvent.KEYCODE_HOME)
      {
        // Left to the default handler.
      }
      else if (keyCode == KeyEvent.KEYCODE_BACK)
      {
        // In states 4 and 11, Back aborts the session: the abort and end messages go to
        // IqAgentApi, then the connection end, and the session ends with exit code 1.
        if (TalteLor.getState() == 4 || TalteLor.getState() == 11)
        {
          if (client.isOverlayShown())
            client.closeOverlay();
          
          if (TalteLor.getState() == 4)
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

          // The first argument is true only when the AlwaysConnect setting is "2".
          client.endSession(ClientConfiguration.getInstance().getAlwaysConnect().equals("2"), false);
        }
        else if (TalteLor.getState() == 2)
        {
          // In state 2, Back interrupts a running startup; if its key string matches exitBarcode,
          // the client also asks to exit.
          if (client.getSessionStartup().isRunning())
          {
            TalteLorKeyData keyData = new TalteLorKeyData(event);
            if (keyData.getKeyCodeString().equals(exitBarcode))
              client.requestExit();
            client.getSessionStartup().interrupt();
          }
        }
        else if (TalteLor.getState() == 8)
        {
          client.closeOverlay();
          return true;
        }
        else if (TalteLor.getState() == 6)
        {
          // From state 6, Back returns to state 1 and asks the host to reset and redisplay.
          TalteLor.setState(1);
          client.getProtocol().sendCommand("[reset]");
          client.getProtocol().sendCommand("[redisplay]");
        }
        else if (TalteLor.getState() == 1)
        {
          // While the scanner is disabled, the first Back in state 1 only turns it on and is not
          // sent to the host.
          if (!TalteLor.isScannerEnabled())
          {
            // Allow user to enable scanner.
            TalteLor.setScannerEnabled(true);
            Toast.makeText(this, "Scanner is enabled", Toast.LENGTH_SHORT).show();
            return true;
          }
          else
          {
            // An open soft keyboard is closed first; only a Back with no keyboard showing reaches
            // the host.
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
        // Back is always consumed, even in states not listed above.
        return true;
      }
      else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)
      {
        // The volume keys always change the music stream and are never sent to the host.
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
        // The camera scan starts only in state 1, only when camera scanning is enabled, and only
        // when none of the listed devices with a built-in scanner is present.
        if (TalteLor.getState() == 1 && !TalteLor.isMoto() && !TalteLor.isE430t() && !TalteLor.isHoneywell() && !TalteLor.isDatalogic() && !TalteLor.isEltaLia()
            && !TalteLor.isJanamXt1() && !TalteLor.isJanamXt2() && TalteLor.isCameraScanEnabled() )
          TalteLor.startCameraScan(this);
        return true;
      }
      else
      {
        // Modifier and keyboard-mode keys are left to the default handler.
        switch (keyCode)
        {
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
          // Any other key can end a running startup when its key string equals exitBarcode, and is
          // then offered to handleKeyDown; keys it does not consume fall through to the default
          // handler.
          default:
          {
            TalteLorKeyData keyData = new TalteLorKeyData(event);
            if (TalteLor.getState() == 2)
              if (client.getSessionStartup().isRunning() && keyData.getKeyCodeString().equals(exitBarcode))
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

  @Override
  public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event)
  {
    // With this option on, a multi-key event carrying a single character is handled like an
    // ordinary key press.
    if (TalteLor.isKeyMultipleAsKeyDown() && event.getCharacters().length() == 1)
      return onKeyDown(event.getKeyCode(), event);

    // Key code 0 with repeat count 0 is how a wedge delivers a whole character string, such as a
    // barcode, in one event.
    if (keyCode == 0 && repeatCount == 0)
    {
      scanBuffer = new StringBuffer(event.getCharacters());
      if (scanBuffer.length() > 0)
      {
        // Strip a leading and a trailing delimiter character, unless the preference is '0'.
        if (scannerBusy && !lastScanData2.equals("0"))
        {
          // charAt(0) needs a non-empty preference; if it is empty, this throws out of the method.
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
          // With capture prefix on, the first remaining character is kept in lastChar and the rest
          // is sent. For example, "XABC" sets lastChar to 'X' and sends "ABC".
          if (capturePrefixEnabled)
          {
            lastChar = scanBuffer.charAt(0);
            scanBuffer.deleteCharAt(0);
          }
        }
          
        if (scanBuffer.length() > 0)
          processSendWedgeBarcode();
    	}
      // The event is consumed even when nothing is left to send after stripping.
      return true;
    }
    return super.onKeyMultiple(keyCode, repeatCount, event);
  }

  @Override
  public boolean onKeyUp(int keyCode, KeyEvent event)
  {
    // Releasing any key stops a pending keypress timer and clears a trigger held through the scan
    // key.
    if (keypressTimer != null)
      keypressTimer.cancel();
    if (keyHeld)
    {
      TalteLor.setTriggerPressed(false);
      keyHeld = false;
    }
    return super.onKeyUp(keyCode, event);
  }
  
  @Override
  protected void onPause()
  {
    super.onPause();
    FileLogger.getInstance().debug("[i] LIFECYCLE TalteLorClientSession().onPause() running...");
    active = true;

    SharedPreferences.Editor keyboardPrefs = TalteLor.getMainActivity().getPreferences(Context.MODE_PRIVATE).edit();
    keyboardPrefs.putBoolean("keyboardVisible", TalteLorKeyboardHandler.getInstance().isKeyboardVisible(this));
    // Saved keyboard type: -2 means the default keyboard, -3 number/symbol, -8 numpad, -4 control,
    // -6 function.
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
    // commit() writes the preferences synchronously, so the keyboard state is saved before the
    // scanner teardown below runs.
    keyboardPrefs.commit();
    
    try
    {
      // ProGlove is checked on its own, so its receiver is unregistered in addition to any single
      // vendor branch below.
      if (TalteLor.isProGlove())
      {
        FileLogger.getInstance().debug("[i] TalteLorClientSession.onPause() un-registering ProGloveScannerReceiver.");
        TalteLor.getAppContext().unregisterReceiver(proGloveReceiver);
      }

      if (TalteLor.isMoto())
      {
        FileLogger.getInstance().debug("[i] TalteLorClientSession().onPause() un-registering MotoScannerReceiver.");
        TalteLor.getAppContext().unregisterReceiver(motoReceiver);
      }
      else if (TalteLor.isDatalogic())
      {
        if (!TalteLor.isDatalogicSdk())
        {
          FileLogger.getInstance().debug("[i] TalteLorClientSession().onPause() un-registering DatalogicScannerReceiver.");
          TalteLor.getAppContext().unregisterReceiver(datalogicReceiver);
        }
      }
      else if (TalteLor.isEltaLia())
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
      else if (TalteLor.isJanamXt2())
      {
        FileLogger.getInstance().debug("[i] TalteLorClientSession().onPause() un-registering JanamXT2ScannerReceiver.");
        TalteLor.getAppContext().unregisterReceiver(janamXt2Receiver);
      }
      else if (TalteLor.isUnitech())
      {
        // Before its receiver is removed, Unitech is set to scan2key true through a broadcast.
        Bundle bundle = new Bundle();
        bundle.putBoolean("scan2key", true);
        sendBroadcast(new Intent().setAction("unitech.scanservice.scan2key_setting").putExtras(bundle));
        FileLogger.getInstance().debug("[i] TalteLorClientSession().onPause() un-registering UnitechScannerReceiver.");
        TalteLor.getAppContext().unregisterReceiver(unitechReceiver);
      }
      else if (TalteLor.isE430t())
      {
        FileLogger.getInstance().debug("[i] TalteLorClientSession().onPause() un-registering e430tScannerReceiver.");
        TalteLor.getAppContext().unregisterReceiver(e430tReceiver);
      }
      else if (TalteLor.isHoneywell())
      {
        if (TalteLor.isHoneywellAidc())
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
            // Listeners are removed only in the modes that add them.
            if (TalteLor.usesHoneywellListeners() || TalteLor.usesHoneywellTrigger())
            {
              honeywellReader.removeBarcodeListener(this);
              honeywellReader.removeTriggerListener(this);
            }
            
            // ignoreScans is set before release, so reader callbacks that arrive during teardown
            // are flagged.
            ignoreScans = true;
            
            honeywellReader.release();
          }

          TalteLor.releaseHoneywellScanner();
        }
        else
        {
          // The field is set to null after release; exceptions from release are swallowed, and the
          // field then keeps its old value.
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
      else if (TalteLor.isIpc())
      {
        FileLogger.getInstance().debug("[i] TalteLorClientSession().onPause() un-registering IPCScannerReceiver.");
        TalteLor.getAppContext().unregisterReceiver(ipcReceiver);
      }
      else if (TalteLor.isSeldatec())
      {
        TalteLor.setSeldatecReader(null);
        if (reader != null)
          reader.removeAllListeners();
        
        Seldatec.unbind();
      }
      else if (TalteLor.isGetac())
      {
        FileLogger.getInstance().debug("[i] TalteLorClientSession().onPause() un-registering GetacScannerReceiver.");
        TalteLor.getAppContext().unregisterReceiver(getacReceiver);

        Intent intent = new Intent("com.getac.lib.honeywellbarcode.ACTION_SET_REPORT_MODE");
        intent.putExtra("com.getac.lib.honeywellbarcode.EXTRA_REPORT_MODE", "0");
        sendBroadcast(intent);
      }
      else if (TalteLor.isAmgt500())
      {
        FileLogger.getInstance().debug("[i] TalteLorClientSession().onPause() un-registering AMGT500ScannerReceiver.");
        try
        {
          barCodeManager.removeListener(amgt500Listener);
          barCodeManager.close();
          TalteLor.setBarCodeManager(null);
        }
        catch (Exception exception)
        {
          FileLogger.getInstance().write("[e] TalteLorClientSession().onPause() Un-registering AMGT500ScannerReceiver Exception: " + exception);
        }
      }
      else if (TalteLor.isNewland())
      {
        // The Newland receiver is unregistered only while acceptScans is true.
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
      else if (TalteLor.isSolvilio())
      {
        FileLogger.getInstance().debug("[i] TalteLorClientSession().onPause() disconnecting solvilioReader.");
        solvilioReader.refresh();
        solvilioReader.unregisterReceivers();
      }
      else if (TalteLor.isBluebird())
      {
        FileLogger.getInstance().debug("[i] TalteLorClientSession().onPause() un-registering BluebirdScannerReceiver.");
        TalteLor.getAppContext().unregisterReceiver(bluebirdReceiver);
      }
      else if (TalteLor.isAml())
      {
        // AML and UnnionTech receivers stay registered while scannerBusy is true.
        if (!scannerBusy)
        {
          FileLogger.getInstance().debug("[i] TalteLorClientSession().onPause() un-registering AMLScannerReceiver.");
          TalteLor.getAppContext().unregisterReceiver(amlReceiver);
        }
      }
      else if (TalteLor.isM3Mobile())
      {
        FileLogger.getInstance().debug("[i] TalteLorClientSession().onPause() un-registering M3MobileScannerReceiver.");
        TalteLor.getAppContext().unregisterReceiver(m3MobileReceiver);
      }
      else if (TalteLor.isFendelin())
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
      else if (TalteLor.isSeuic())
      {
        FileLogger.getInstance().debug("[i] TalteLorClientSession().onPause() un-registering SeuicScannerReceiver.");
        TalteLor.getAppContext().unregisterReceiver(seuicReceiver);
      }
      else if (TalteLor.isUrovo())
      {
        FileLogger.getInstance().debug("[i] TalteLorClientSession().onPause() un-registering UrovoScannerReceiver.");
        TalteLor.getAppContext().unregisterReceiver(urovoReceiver);
      }
      else if (TalteLor.isUnnionTech())
      {
        if (!scannerBusy)
        {
          FileLogger.getInstance().debug("[i] TalteLorClientSession().onPause() un-registering UnnionTechScannerReceiver.");
          TalteLor.getAppContext().unregisterReceiver(unnionTechReceiver);
        }
      }
      else if (TalteLor.isLexicon())
      {
        FileLogger.getInstance().debug("[i] TalteLorClientSession().onPause() un-registering LexiconScannerReceiver.");
        TalteLor.getAppContext().unregisterReceiver(lexiconReceiver);
      }
      else if (TalteLor.isCustomScanner())
      {
        FileLogger.getInstance().debug("[i] TalteLorClientSession().onPause() un-registering CustomScannerReceiver.");
        TalteLor.getAppContext().unregisterReceiver(customReceiver);
      }
      else if (TalteLor.isAveryDennison())
      {
        // Make sure a listener instance exists before removing it below.
        if (averyDennisonListener == null)
        {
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
                  // "NR" counts as no read and is dropped.
                  if (scanData.equals("NR"))
                    scanData = "";
              
                  if (scanData.length() != 0)
                  {
                    // codeType is a two-digit uppercase hex string. For example, type code 10
                    // gives "A", which becomes "0A". Negative values count as 0, and a failed
                    // conversion leaves "00".
                    String codeType = "00";
                    int typeCode = barcode.getValue();
                    if (typeCode < 0)
                      typeCode = 0;
                    
                    try
                    {
                      codeType = Integer.toHexString(BarcodeSymbology3.toTypeCode(typeCode)).toUpperCase(Locale.US);
                      if (codeType.length() == 1)
                        codeType = "0" + codeType;
                    }
                    catch (Exception exception)
                    {
                    }

                    // Scans are forwarded only in states 1, 4 and 11. A disabled scanner plays
                    // tone 3 and shows a toast instead of sending.
                    if ((TalteLor.getState() == 1) || (TalteLor.getState() == 4) || (TalteLor.getState() == 11))
                    {
                      if (TalteLor.isScannerEnabled())
                      {
                        // processScan2Command gets the data first; a scan event is sent only when
                        // it returns false.
                        if (!processScan2Command(scanData))
                        {
                          FileLogger.getInstance().debug("[i] TalteLorClientSession!HandleAveryScanner.onScanReceived() calling eSP_Scan_Event(" + codeType + ", " + scanData + ").");
                          client.getProtocol().sendScanEvent(codeType, scanData);
                        }
                      }
                      else
                      {
                        FileLogger.getInstance().debug("[i] TalteLorClientSession!HandleAveryScanner.onScanReceived() Scanner Engine is disabled.");
                        client.getProtocol().playTone(3);
                        TalteLor.showToast(TalteLor.getMainActivity(), "Scanner is disabled", Toast.LENGTH_SHORT);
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
          if (averyDennisonScanner.isBound())
          {
            FileLogger.getInstance().debug("[i] TalteLorClientSession().onPause() remove AveryDennisonListener.");
            averyDennisonScanner.unbind();
            averyDennisonScanner.getApi().getScanner().removeListenerScan(averyDennisonListener);
          }
        }
      }
      
      if (TalteLor.isBluetoothScanner())
      	BluetoothService.getInstance3().registerClientSession(null);
      
      FileLogger.getInstance().debug("[i] TalteLorClientSession().onPause() un-registering serialGearsScannerReceiver.");
      // This receiver is unregistered for every device type. An exception from any step above
      // skips it and the Accuspeech stop below.
      TalteLor.getAppContext().unregisterReceiver(serialGearsReceiver);
      
      // Stop Accuspeech
      FileLogger.getInstance().debug("[i] TalteLorClientSession().onPause() stopping Vangard Accuspeech.");
      TalteLor.setAccuspeechRunning(false);
      accuspeechStopped = true;
    }
    catch (Exception exception)
    {
      FileLogger.getInstance().write("[e] Exception in TalteLorClientSession.onPause(): " + exception);
    }
    
    // From API 28, the pause is held for one second on the calling thread before it returns.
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
}
