package com.taltelor.client.android;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Vibrator;
import android.view.ScaleGestureDetector;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.taltelor.client.SessionInput;
import com.taltelor.client.TalteLor;
import app.settings.ClientConfiguration;
import app.settings.ConnectionSettings;
import app.settings.FileLogger;
import app.settings.ServiceListener;
import app.settings.SessionIni;
import app.settings.StringUtils;
import java.net.DatagramPacket;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Vector;

public class TalteLorClientSessionView extends SurfaceView implements SurfaceHolder.Callback{
	private static float minScale = 0.5F;
	private static float normalScale = 1.0F;
	private static float maxScale = 2.0F;
	private static long gestureDelay = 250L;
	private long lastTouchTime;
	private SessionInput inputHandler;
	private ServiceListener connection;
	private SessionStartupThread renderThread;
	private BlinkerThread blinker;
	private Bitmap sessionBitmap;
	private Canvas sessionCanvas;
	private char[] screenChars;
	private Bitmap overlayBitmap;
	private int[] screenAttrs;
	
	private Rect clipRect;
	
	private boolean[] rowChanged;
	private Canvas overlayCanvas;
	private boolean surfaceReady;
	private float scaleFactor;
	private float touchX;
	private float touchY;
	private boolean scaling;
	private float startScale;
	private boolean dragging;
	private int offsetX;
	private int offsetY;
	private int cellWidth;
	private int cellHeight;
	
	private ArrayList buttons = null;
	private ArrayList menuBlocks = null;
	String statusMessage;
	ViewState viewState;
	private int selectedItem;
	private boolean redrawPending;
	private TalteLorClientSession session = null;
	private Vector pendingUpdates;
	private ScaleGestureDetector scaleDetector;
	
	
	/**
	 * Inner class BlinkerThread is responsible for blinking the cursor.
	 */
	public class BlinkerThread extends Thread{
		boolean running = true;
		boolean blinking = false;
		boolean skipToggle = false;	//skip the next toggle of the blink state
		
		public BlinkerThread(){
			super("TalteLor Blinker Thread");
		}
		
		protected void stopRunning(){
			running = false;
		}
		
		protected void setBlinking(boolean blink){
			this.blinking = blink;
		}
		
		protected void setSkipToggle(boolean skip){
			this.skipToggle = skip;
		}
		
		@Override
		public void run(){
			super.run();
			while(running){
				if(blinking){
					// Toggling and redrawing happen under the shared lock, so the cursor state and
					// the drawn layer change together.
					synchronized(lock){
						// skipToggle suppresses only one toggle and is always cleared, but the
						// layer is still redrawn.
						if(!skipToggle){
							cursorBlinkOn = !cursorBlinkOn;
						}
						skipToggle = false;
						blinkSessionLayer();
					}
				}
				// The thread sleeps even when blinking is off, so setBlinking(true) takes effect
				// on the next cycle. stopRunning is likewise only noticed after a sleep.
				try { Thread.sleep(blinkDelay); } catch (InterruptedException ie) {}
			}
		}
	}
	
	private class ButtonClickHandler implements View.OnClickListener{
		TalteLorClientSessionView owner;
		
		public ButtonClickHandler(TalteLorClientSessionView owner) {
			this.owner = owner;
		}
		
		@Override
		public void onClick(View view) {
			try {
				// Button presses are handled only when the scan sound id is 1. Otherwise only the
				// focus request below runs.
				if(TalteLor.getScanSoundId() == 1){
					// check for manual Prev/Next buttons
					String key = (String)((Button)view).getTag();
					if(key.equals("[toolbar_prev]")){
						TalteLorExtKeysINI.getInstance().previousGroup();
						loadButtonBar();
					} else if(key.equals("[toolbar_next]")){
						TalteLorExtKeysINI.getInstance().nextGroup();
						loadButtonBar();
					} else if(key.startsWith("[key=") && key.length() == 12 && ConnectionSettings.getInstance().findConnectionByHotkey(key.substring(5, 11)) > 0){
						// process hotkey to jump to another host connection...
						int target = ConnectionSettings.getInstance().findConnectionByHotkey(key.substring(5, 11));
						// Jumping to the connection that is already active is ignored.
						if(target != SessionIni.getInstance().getNumber())
							processConnectionsMenuResult(target, false);
					} else if(!TalteLor.processClientMnemonics(owner, key)){
						inputHandler.sendCommand(key);
					} else {
						// check the D1 setting to see if we should vibrate
						if(key.equals("[tile_show]")){
							if(ClientConfiguration.getInstance().getD1Value() == 1){
								Vibrator v = (Vibrator) session.getSystemService("vibrator");
								v.vibrate(100L);
							}
						}
					}
					
					if(TalteLorExtKeysINI.getInstance().isReposition()){
						// check if the settings is true, and if so- reposition the button
						ViewGroup buttonBar = (ViewGroup)getActivity().findViewById(com.taltelor.AndroidClient.R.id.sessionLayoutButtonBar);
						// The view is removed and re-added at index 0, which moves the pressed
						// button to the front of the bar.
						buttonBar.removeView(view);
						buttonBar.addView(view, 0);
					}
				}
			} catch (Exception e) {
				FileLogger.getInstance().write("[e] Exception in TalteLorClientSessionView$buttonHandler.onClick(): " + e);
			}
			// Focus goes back to the pressed button even if handling threw.
			view.requestFocus();
		}
	}
	
	public class SessionSwitchThread extends Thread{
		public SessionSwitchThread(){
			super("TalteLor Session Switch");
		}
		@Override
		public void run(){
			super.run();
			// Any condition below that fails leaves this true, so the fallback is always a full
			// reconnect and negotiation.
			boolean slowSwitch = true;	//assume slow switch unless all conditions are met
			
			try {
				// get the new session
				FileLogger.getInstance().write("[i] ------- switch session -------");
				
				TalteLor.setScanMode(7);
				TalteLor.setAccuSpeech(false);
				TalteLor.clearPendingData();
				
				int nextSession = SessionIni.getInstance().getNumber();
				
				if(ClientConfiguration.getInstance().getOValue() > 0){
					FileLogger.getInstance().write("[i] switching to connection number " + nextSession + " - " + ConnectionSettings.getInstance().getName(SessionIni.getInstance().getNumber()));
				} else {
					FileLogger.getInstance().write("[i] switching to dual-session number " + nextSession);
				}
				
				String newSessionID = SessionIni.getInstance().getIdFor(nextSession);
				FileLogger.getInstance().debug("[i] new session id is " + newSessionID);
				
				//check if we should do a fast switch or a slow switch...
				if(TalteLor.getLastResult() >= 134 &&
					ClientConfiguration.getInstance().getFastSwitchValue() == 1 &&
					(SessionIni.getInstance().getCode() == 0 || SessionIni.getInstance().getCode() == 1)
							&& !newSessionID.equals("00000")){
					String newIP = ClientConfiguration.getInstance().getEffectiveValue(false);
					boolean resolved = true;
					// A host name has to be turned into an address before a fast switch. The first
					// IPv4 result is used and also stored as the secondary host. If there is no
					// IPv4 address or the lookup fails, the switch falls back to slow.
					if(!ProGloveScannerReceiver.isIpAddress(newIP)){
						FileLogger.getInstance().write("[i] resolving ip for '" + newIP + "'...");
						//need to resolve IP Address...
						try {
							InetAddress[] addresses = InetAddress.getAllByName(newIP);
							boolean found = false;
							for(InetAddress addr : addresses){
								if(addr instanceof Inet4Address){
									newIP = addr.getHostAddress();
									found = true;
									ClientConfiguration.getInstance().setSecondaryHost(newIP);
									break;
								}
							}
							if(!found){
								FileLogger.getInstance().write("[e] No IPv4 address found.");
								resolved = false;
							}
						} catch (UnknownHostException e) {
							FileLogger.getInstance().write("[i] could not resolve host!");
							resolved = false;
						}
					}
					// A fast switch needs a resolved address and a compareSeed result of exactly 1
					// for the new session id.
					if(resolved && inputHandler.compareSeed(newSessionID) == 1){
						slowSwitch = false;
					}
				}
				
				FileLogger.getInstance().debug("[i] Switch Session is ending previous listener and switching to new session.");
				// The current listener stops taking input before either path, so nothing from the
				// old session is processed during the switch.
				connection.setListening(false);
				if(slowSwitch){
					FileLogger.getInstance().write("[i] processing slow session switching.");
					//disconnect from the old server
					FileLogger.getInstance().write("[i] client disconnect, code=160");
					if(inputHandler != null){
						inputHandler.disconnect();
						// This busy-waits for the old listener thread to end after disconnect.
						// After 5000 ms it gives up and logs, then continues anyway.
						long timer = System.currentTimeMillis();
						while(connection != null && connection.isAlive()){
							if(System.currentTimeMillis() - timer > 5000){
								FileLogger.getInstance().write("[e] TalteLorProtocol.configurePorts() timed out waiting for Listener Thread to end after sockets were closed.");
								break;
							}
						}
						// A new SessionInput replaces the disconnected one before the startup
						// thread runs.
						inputHandler = new SessionInput(TalteLor.getClient2());
					}
					//then perform a slow session switch - connect and negotiate a new session...
					renderThread = new SessionStartupThread(true);
					renderThread.start();
				} else {
					boolean isConnection = false;
					FileLogger.getInstance().write("[i] processing fast session switching.");
					//perform a fast switch
					//show to the user
					StringBuffer message = new StringBuffer();
					message.append('\u001b');
					if(ClientConfiguration.getInstance().getOValue() == 0){
						//session switch
						if(getSessionCols() < 25){
							// The text after ESC starts with the three characters "[7m", so
							// cutting at cols + 3 keeps the line exactly one screen row wide. For
							// example, 20 columns gives 23 characters: "[7m" plus the first 20
							// visible characters.
							message.append("[7mFast Session Switching...".substring(0, getSessionCols() + 3));
						} else {
							message.append("[7mFast Session Switching...");
							// "Fast Session Switching..." is 25 characters, so the row is padded
							// with spaces to the full column count. At 80 columns that is 55
							// spaces.
							message.append(StringUtils.repeatChar(' ', getSessionCols() - 25));
						}
					} else {
						//connection switch
						isConnection = true;
						if(getSessionCols() < 28){
							// "[7m" is three characters, so cols + 3 keeps only the visible part
							// that fits on one row.
							message.append("[7mFast Connection Switching...".substring(0, getSessionCols() + 3));
						} else {
							message.append("[7mFast Connection Switching...");
							// "Fast Connection Switching..." is 28 characters, so the padding is
							// cols - 28 spaces.
							message.append(StringUtils.repeatChar(' ', getSessionCols() - 28));
						}
					}
					// The notice goes on the last screen row, which is getSessionRows() - 1.
					inputHandler.putString(0, getSessionRows() - 1, 0, 0, 3, message.toString().toCharArray(), true);
					FileLogger.getInstance().debug("[i] Switch Session is resetting ports to end listener.");
					if(isSmartMode()){
						setLinkingBlinker(false);
					}
					if(inputHandler.configurePorts(connection)){
						//create a new sync packet and reset the sequences!
						FileLogger.getInstance().debug("[i] Switch Session is creating SYNC packet.");
						// The sync packet is 12 bytes, all zero, addressed to the effective host
						// and the session port.
						byte[] sendbuffer = new byte[12];
						DatagramPacket syncPacket = new DatagramPacket(sendbuffer, 12);
						syncPacket.setAddress(InetAddress.getByName(ClientConfiguration.getInstance().getEffectiveValue(false)));
						syncPacket.setPort(SessionIni.getInstance().getPort());
						FileLogger.getInstance().debug("[i] Switch Session is calling resetSequences().");
						if(TalteLor.getSettings().resetSequences(syncPacket)){
						    // The deadline is set before the speech wait. The wait only happens in
						    // speech mode 10, polling every 100 ms for at most about 1000 ms.
						    long timeout = System.currentTimeMillis() + 1000;		//wait up to 1000ms
							TalteLor.setAccuSpeech(true);
							if(TalteLor.getSpeechMode() == 10){
								while(!AccuSpeechManager.getInstance().isIdle() && System.currentTimeMillis() < timeout){
									try { Thread.sleep(100); } catch (Exception e) {}
								}
							}
							//update the encryption level - may have changed...
						    int encrypt = SessionIni.getInstance().getCode();
						    FileLogger.getInstance().write("[i] Switch Session is updating EncryptLevel to " + encrypt);
							inputHandler.setEncryptLevel(encrypt);
							FileLogger.getInstance().debug("[i] Switch Session is creating new listener.");
							// The new listener is only created after configurePorts and
							// resetSequences have both succeeded, so it starts on the reset ports.
							connection = new ServiceListener(inputHandler);
							FileLogger.getInstance().debug("[i] Switch Session is starting new listener.");
							connection.start();
							FileLogger.getInstance().debug("[i] Switch Session is sending [renegotiate] command.");
							// Renegotiation is sent only after the listener is running, so the
							// reply can be received.
							inputHandler.sendCommand("[renegotiate]");
							//refresh the tiles...
							if(hasSmartTiles()){
					        	FileLogger.getInstance().debug("[i] Switch Session is requesting [tile_refresh] command.");
								inputHandler.requestTileRefresh(true);
							}
							
				            FileLogger.getInstance().write("[i] session switching completed.");
				            //notify the user that the session was switched
				            int mode = ClientConfiguration.getInstance().getLanguage();
				            String message2 = isConnection ? "Connection is switched." : "Session is switched.";
				            switch(mode){
				            	case 4:
				            		message2 = isConnection ? "Anschluss wird geschalten." : "Lernabschnitt wird geschalten";
				            		break;
				            	case 3:
				            		message2 = isConnection ? "Il collegamento \uffe8 commutato." : "La sessione \uffe8 commutata.";
				            		break;
				            	case 2:
				            		message2 = isConnection ? "Le raccordement est commut\uffe9." : "La session est commut\uffe9e.";
				            		break;
				            	case 5:
				            		message2 = isConnection ? "Se cambia la conexi\ufff3n." : "Se cambia la sesi\ufff3n.";
				            		break;
				            	default:
				            		break;
				            }
				            TalteLor.ttsSpeak(message2, false, false);
				            // Cursor blinking resumes once the switch has completed.
				            blinker.setBlinking(true);
				            try {
								Thread.sleep(100);
							} catch (Exception e) {
							}
							TalteLor.setScanMode(1);
						} else {
							//else perform a slow session switch
							FileLogger.getInstance().write("[i] call to resetSequences() failed so performing slow session switching.");
							// If resetSequences fails, the code falls back to a full session
							// startup.
							renderThread = new SessionStartupThread(true);
							renderThread.start();
						}
					} else {
						//else perform a slow session switch
						FileLogger.getInstance().write("[i] call to configurePorts() failed so performing slow session switching.");
						// If configurePorts fails, the code also falls back to a full session
						// startup.
						renderThread = new SessionStartupThread(true);
						renderThread.start();
					}
				}
			} catch (Exception e) {
				FileLogger.getInstance().write("[e] Exception in TalteLorClientSessionView$SessionSwitch.run(): " + e);
			}
		}
	}

}
