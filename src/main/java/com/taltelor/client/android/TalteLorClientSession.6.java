package com.taltelor.client.android;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.inputmethodservice.KeyboardView;
import android.os.StrictMode;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import androidx.core.content.ContextCompat;
import app.solvilio.AbstractReader;
import app.profiles.BarcodeReader2;
import app.scanner.ScanConnection;
import app.settings.ClientConfiguration;
import app.settings.FileLogger;
import app.settings.SessionIni;
import app.seldatec.SeldatecListener;
import com.honeywell.aidc.BarcodeFailureEvent;
import com.honeywell.aidc.BarcodeReader;
import com.honeywell.decodemanager.DecodeManager;
import com.welviro.barcode.lib.BarcodeManager;
import com.taltelor.AndroidClient.R;
import com.taltelor.client.TalteLor;
import device.common.DecodeResult;
import java.util.Locale;
import java.util.TimerTask;

/**
 * Displays the full screen view for an active session.
 */
public class TalteLorClientSession extends Activity
		 implements KeyboardView.OnKeyboardActionListener,
		 	SeldatecListener, BarcodeReader.BarcodeListener, BarcodeReader.TriggerListener,
			AbstractReader.ReaderListener, AbstractReader.ErrorListener 
	{

	BarcodeIntentReceiver barcodeIntentReceiver;
	IntentFilter barcodeIntentFilter;
	ScanConnection scanConnection;
	DecodeResult decodeResult;
	IntentFilter scannerEventFilter;
	ScannerEventReceiver scannerEventReceiver;
	BarcodeManager _barcodeManager;
	TalteLorClientSessionView client;
	IntentFilter barcodeFilter;
	SmartTeApiReceiver connectivityReceiver;
	IntentFilter auxFilter1;
	IntentFilter deviceEventFilter;
	DeviceEventReceiver deviceEventReceiver;
	IntentFilter auxFilter2;
	IntentFilter auxFilter3;
	IntentFilter auxFilter4;
	ReaderCallback readerCallback;
	boolean active = true;
	String lastScanData = "";
	DecodeManager decodeManager = null;
	BarcodeReader2 reader = null;
	char lastChar = '\0';
	String lastScanData2 = "";
	int scanDelay = 600;
	String bufferedText = "";
	long intervalMillis = 1000L;
	boolean stateFlag = false;

	private class WedgeTimerTask extends TimerTask {

		@Override
		public void run() {
			try {
				wedgePending = false;
				wedgeTimer.cancel();
				if (lastScanData2.charAt(0) == '0') {
					if (scanBuffer.length() > 1) {
						processSendWedgeBarcode();
					} else {
						client.getProtocol().sendKey(lastScanEvent.getKeyCodeString());
					}
					lastChar = '\0';
				} else {
					client.getProtocol().sendKey(lastScanEvent.getKeyCodeString());
				}
			} catch (Exception e) {
				FileLogger.getInstance().write("[e] TimerListenerWedge.run() Exception: " + e);
			}
		}
	}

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

			setContentView(R.layout.session_panel);

			// Allow network and disk access on the current thread.
			StrictMode.ThreadPolicy policy = new StrictMode.
				ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);

			ViewGroup rl = (ViewGroup) findViewById(R.id.sessionLayout);
			if (TalteLor.getClient2()==null) {
				FileLogger.getInstance().debug("[i] TalteLorClientSession().setupSessionView() creating new session view.");
				client = new TalteLorClientSessionView(this);
				client.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
				TalteLor.setScanCallback(client);
			} else {
				FileLogger.getInstance().debug("[i] TalteLorClientSession().setupSessionView() using existing session view.");
				client = TalteLor.getClient2();
				client.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
				ViewGroup parent = (ViewGroup) client.getParent();
				parent.removeView(client);
			}

			rl.addView(client, 0);
			client.bringToFront();
			rl.requestLayout();

			TalteLorKeyboardHandler.getInstance().setupKeyboard(this);

			Button buttonHost = (Button) findViewById(R.id.buttonHost);
			buttonHost.setFocusable(false);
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
								if (TalteLor.getScanSoundId()==0) {
									client.setExitCode(1);
									client.exitSession2(false, false);
								} else {
									client.processConnectionsMenu();
								}
								break;
							case R.id.menu_host_bt_printer:
								Intent printerIntent = new Intent(((Activity) session), TalteLorConfigurePrinterActivity.class);
								((Activity) session).startActivity(printerIntent);
								break;
							case R.id.menu_host_disconnect:
								IqAgentApi.getInstance().sendConnectionEnd(SessionIni.getInstance().getUid(), "Host-Disconnect Menu");
								client.setExitCode(1);
								client.exitSession2(false, false);
								break;
							case R.id.menu_host_quit:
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
								TalteLor.setScanTestMode(false);
								Intent scanIntent = new Intent(((Activity) session2), TalteLorScanTestGUI.class);
								((Activity) session2).startActivity(scanIntent);
								break;
							case R.id.menu_tools_keytest:
								Intent keyIntent = new Intent(((Activity) session2), TalteLorKeyTestGUI.class);
								((Activity) session2).startActivity(keyIntent);
								break;
							case R.id.menu_tools_echotest:
								if (TalteLor.getScanSoundId()==1) {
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
			if (TalteLor.isAccuSpeechOn() &&
				ClientConfiguration.getInstance().getKeyboardStyleFkeys()!=0) {
				if (0==ClientConfiguration.getInstance().getG0Value()){
					RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) buttonScanner.getLayoutParams();
					params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
					buttonScanner.setLayoutParams(params);
				}
			} else {
				buttonScanner.setVisibility(View.GONE);
			}
			if (TalteLor.isDatawedgeEnabled() ||
				TalteLor.isLoggingEnabled() ||
				TalteLor.isWorkflowActive()||
				TalteLor.isDebugMode()||
				TalteLor.isVibrateEnabled() ||
				TalteLor.getBeepOnScan() ||
				TalteLor.isIntermecEnabled() ||
				TalteLor.isScanCfgSupported() ||
				TalteLor.isButtonActionSupported()	) {
				buttonScanner.setText("Camera");
			}
			buttonScanner.setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						if (TalteLor.isSymbolSupported()) {
							TalteLor.startScanModeA();
						} else if (TalteLor.isDecodeEnabled()) {
							TalteLor.startScanModeB();
						} else if (TalteLor.isUnitechLocked()) {
							TalteLor.startScanModeC();
						} else if (TalteLor.isMuted()){
							TalteLor.doBarcodeScanOther((Activity) session2);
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
						if ((1==ClientConfiguration.getInstance().getF1Value()) &&
							(client.hasSmartTiles())) {
							TalteLor.processClientMnemonics(client, "[tile_toggle]");
						} else {
							TalteLorKeyboardHandler.getInstance().toggleKeyboardVisibility((Activity) session2,0);
						}
					}
				}
			);
			if (ClientConfiguration.getInstance().getG0Value()==0 ||
				!ClientConfiguration.getInstance().hasLocalOverrides()) {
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
			buttonSmartMenu.setVisibility(View.GONE);

			buttonSmartMenu.setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						client.getProtocol().sendSmartMenuRequest(false);
						client.showSmartMenu(true);
					}
				}
			);
			buttonSmartMenu.setOnLongClickListener(
				new View.OnLongClickListener() {
					@Override
					public boolean onLongClick(View v) {
						client.getProtocol().sendSmartMenuRequest(true);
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

	public class SmartTeApiReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			boolean done = false;
			String inputType = "Unknown";
			try {
				if ((intent != null) && intent.getAction().equals("com.taltelor.smartte.api.INPUT")) {
					if ((TalteLor.getScanSoundId()==1) || (TalteLor.getScanSoundId()==3)) {
						inputType = intent.getStringExtra("com.taltelor.smartte.api.extra.INPUT_TYPE");
						boolean isIntermec = (inputType != null);
						if (!isIntermec) {
							inputType = "scan";
						}
						FileLogger.getInstance().debug("[i] TalteLorCLientSession!HandleSmartTEAPI.onReceive() processing Input Type: " + inputType);

						// An exception after "done" is set still counts as processed.
						if (inputType.equals("scan")) {
							String s = intent.getStringExtra("com.taltelor.smartte.api.extra.DATA");
							if (s == null) {
								s = intent.getStringExtra("data");
							}
							if (s.length() > 0) {
								int symbologyCode = 0;
								String code = "00";
								if (isIntermec) {
									symbologyCode = intent.getIntExtra("com.taltelor.smartte.api.extra.SYMBOLOGY", 0);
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
								if (!processScan2Command(s)) {
									client.getProtocol().sendScanData(code, s);
								}
							}
						} else if (inputType.equals("key")) {
							String s = intent.getStringExtra("com.taltelor.smartte.api.extra.KEYCODE");
							FileLogger.getInstance().debug("[i] TalteLorClientSession!HandleSmartTEAPI.onReceive() " + inputType + "=(" + s + ").");
							if (s.length() == 6) {
								done = true;
								client.getProtocol().sendKey(s);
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
								if (!TalteLor.processClientMnemonics(client, s)) {
									client.getProtocol().sendCommand(s);
								}
							}
						} else if (inputType.equals("touch")) {
							int row = intent.getIntExtra("com.taltelor.smartte.api.extra.ROW", -1);
							int col = intent.getIntExtra("com.taltelor.smartte.api.extra.COLUMN", -1);
							FileLogger.getInstance().debug("[i] TalteLorClientSession!HandleSmartTEAPI.onReceive() " + inputType + "=(" + col + "," + row + ").");
							if ((row >= 1) && (row <= 255) && (col >= 1) && (col <= 255)) {
								done = true;
								client.getProtocol().sendTouch(col, row);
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

			if (!done) {
				FileLogger.getInstance().write("[e] TalteLorClientSession!HandleSmartTEAPI.onReceive() Command Not Processed " + inputType);
			}
		}
	}
}
