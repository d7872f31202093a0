package com.taltelor.client.android;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Switch;

import app.settings.ClientConfiguration;
import app.settings.FileLogger;

import com.taltelor.AndroidClient.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Locale;

/**
 * Activity that runs ten pings to a host on a background thread and shows the output line by line.
 */
public class TalteLorPingTestGUI extends Activity {
	private Button runButton;
	private EditText hostInput;
	private EditText resultsView;
	private Switch ipv6Switch;
	private ScrollView scrollView;
	private Handler handler;
	/**
	 * A single slot the ping thread writes and the handler empties on the UI thread; a line
	 * written before the handler runs overwrites the one before it.
	 */
	private String pendingOutput = "";
	private boolean testRunning = false;
	private boolean cancelRequested = false;
	PingTestThread pingThread;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FileLogger.getInstance().debug("[i] TalteLorPingTestGUI().onCreate() is running.");
		
		try {
			// Set the UI title bar
			setTitle("Ping Test");

			// Inflate UI from xml
			setContentView(R.layout.ping_test);

			// Fetch effective host
			hostInput = findViewById(R.id.pingtest_Host);
			hostInput.setText(ClientConfiguration.getInstance().getEffectiveValue(true));

			// Get button and text views
			runButton = findViewById(R.id.pingtest_RunTest);
			resultsView = findViewById(R.id.pingtest_Results);
			ipv6Switch = findViewById(R.id.useIPv6);

			scrollView = findViewById(R.id.pingTestView);

			// Create handler for updating text area
			handler = new Handler(new PingResultHandler());

			// Add listeners to interact with button
			runButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The same button starts a test, then cancels it; a second press while the
					// cancel is in progress does nothing.
					if (!testRunning) {
						//
						// Auto-detect IPv4 v IPv6 configurations
						//
                        String hostname = hostInput.getText().toString();
                        // The IPv6 switch is set from the host only when it is a literal address;
                        // for names the user's setting stands.
                        if (ProGloveScannerReceiver.isIpv4Address(hostname)) {
                            ipv6Switch.setChecked(false);
                        } else if (ProGloveScannerReceiver.isIpv6Address(hostname)) {
                            ipv6Switch.setChecked(true);
                        }
                        pingThread = new PingTestThread();
						testRunning = true;
						cancelRequested = false;
						hostInput.setEnabled(false);
						resultsView.setText("");
						pingThread.start();
					} else if (!cancelRequested) {
						cancelRequested = true;
						// Updates the button to "Ending" and writes the cancel notice before the
						// thread notices the interrupt.
						handler.sendEmptyMessage(0);
						pingThread.interrupt();
					}
				}
			});
		} catch (Exception e) {
			FileLogger.getInstance().write("[e] Exception in TalteLorPingTestGUI().onCreate(): " + e);
        }
	}

	/**
	 * Processes status messages and updates the activity view accordingly
	 */
	class PingResultHandler implements Handler.Callback {
		/**
		 * Receives messages from the handler and updates the view
		 */
		@Override
		public boolean handleMessage(Message msg) {
			FileLogger.getInstance().debug("[i] TalteLorPingTestGUI$CanvasHandler.handleMessage() is invalidating ping results.");
			
			try {
				// The button text follows the state: Run Test when idle, Cancel while running,
				// Ending after a cancel request.
				if (!testRunning) {
					runButton.setText("Run Test");
					hostInput.setEnabled(true);
				} else if (!cancelRequested) {
					runButton.setText("Cancel");
				} else {
					runButton.setText("Ending");
					pendingOutput = "Ping Test Cancelled.\r\n";
				}
				runButton.invalidate();

				if (pendingOutput.length() > 0) {
					resultsView.append(pendingOutput);
					pendingOutput = "";
					resultsView.invalidate();
					scrollView.fullScroll(View.FOCUS_DOWN);
				}
			} catch (Exception e) {
				FileLogger.getInstance().write("[e] Exception in TalteLorPingTestGUI$CanvasHandler.handleMessage(): " + e);
			}

			return true;
		}
	}

	/**
	 * Ping test thread performs the actual host ping (execute & wait) and sends output back to the GUI
	 */
	public class PingTestThread extends Thread {
		/** 
		 * Class constructor
		 */
		public PingTestThread() {
			super("TalteLor Ping Test");
		}

		/**
		 * Run the test, continuously reading the ping output into the results box
		 */
		@Override
		public void run() {
			super.run();
			Process process = null;
			BufferedReader pingResult;

			try {
				if (ipv6Switch.isChecked()) {
					pendingOutput = "IPv6 Ping Test Running...\r\n";
					handler.sendEmptyMessage(0);
					// Passes the command as an array so the host text is one argument and is not
					// split by a shell.
					process = Runtime.getRuntime().exec(new String[] {"ping6", "-c10", hostInput.getText().toString().trim()});	// Execute IPv6 Ping
				} else {
					pendingOutput = "IPv4 Ping Test Running...\r\n";
					handler.sendEmptyMessage(0);
					process = Runtime.getRuntime().exec(new String[] {"ping", "-c10", hostInput.getText().toString().trim()});	// Execute IPv4 Ping
				}

				// Read ping output one line at a time and send to the handler
				String output;
				pingResult = null;

				try {
					pingResult = new BufferedReader(new InputStreamReader(process.getInputStream()));					// Read ping output from Host
					
					while ((output = pingResult.readLine()) != null) {
					    if (output.trim().length() > 0) {
					        if (!cancelRequested) {
                                pendingOutput = output.trim() + "\r\n";
                                handler.sendEmptyMessage(0);
                                // Pause between lines so the handler can show each line before the
                                // next one overwrites pendingOutput.
                                Thread.sleep(100);
                            } else {
					            //
                                // Trap if cancelled in mid-stream output loop
                                //
                                break;
                            }
                        }
					}
				} finally {
					//
					// If Unknown Host detected...
					//
		            if (resultsView.getText().toString().endsWith("Ping Test Running...\r\n")) {
			            pendingOutput = "PING Unknown Host: " + hostInput.getText().toString().toLowerCase(Locale.US) + "\r\n";
					    handler.sendEmptyMessage(0);
					    Thread.sleep(100);
					}
					if (pingResult != null) {
                        pingResult.close();
                    }
				}
			} catch (IOException ioe) {
				FileLogger.getInstance().write("[e] IOException in TalteLorPingTestGUI$PingTest.run(): " + ioe);
			} catch (Exception e) {
				FileLogger.getInstance().write("[e] Exception in TalteLorPingTestGUI$PingTest.run(): " + e);
			}

			// After a cancel the handler has already shown the cancel notice, so no completion
			// message is added.
			if (!cancelRequested) {
				pendingOutput = "Ping Test Complete.\r\n";
			}

			// Cleared before the final message so the handler puts the button back to Run Test and
			// enables the host field again.
			testRunning = false;
			cancelRequested = false;

			// Flush running message & update button text
			handler.sendEmptyMessage(0);

			//
			// Pause 100ms in case quick Running... -> Done transition
			//
			try { Thread.sleep(100); } catch (Exception e) { }
		}
	}
}
