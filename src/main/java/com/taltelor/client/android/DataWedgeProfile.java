package com.taltelor.client.android;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import com.taltelor.client.TalteLor;

import app.settings.FileLogger;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Drives a DataWedge query/configure exchange as a polling state machine. The caller's thread
 * blocks in applyRequest while broadcast replies and the timeout change the state from other
 * threads.
 */
public class DataWedgeProfile
{
	// DataWedge command index
	private final int 	SET_CONFIG_INDEX		= 3;

	// DataWedge query index
	private final int   GET_VERSION_INDEX		= 0;
	/**
	 * The query indexes double as state values: 0 asks for the version, 1 for the profile list,
	 * and 2 for each profile's config.
	 */
	private final int   GET_PROFILES_INDEX		= 1;
	private final int   GET_CONFIG_INDEX		= 2;

	/**
	 * Shares value 3 with SET_CONFIG_INDEX, so an empty profile list goes straight to the state
	 * that handles "no association found".
	 */
	private final int   CREATE_PROFILE_INDEX	= 3;

	// State machine
	private final int   STATE_UPDATE_PROFILE	= 4;
	private final int   STATE_WAIT				= 5;
	private final int   STATE_IDLE				= 99;

	// Data
	private int 		commandIndex		= STATE_IDLE;
	/**
	 * The request passed to applyRequest, 0..3: 0 checks for the association and creates the
	 * profile if none exists, 1 reports whether none exists, and 2/3 update the associated
	 * profile.
	 */
	private int			requestMode;
	private String[]    profileNames;

	// Run state
	private String    dataWedgeVersion	= "6.8";
	private boolean  result				= false;
	private int 	 state				= STATE_IDLE;
	private final String 	 logTag				= "TalteLor";
	/**
	 * Overwritten by each GET_CONFIG reply, so the update step targets the last profile whose
	 * config was received.
	 */
	private String	 profileName		= logTag;
	private String	 packageName;


	private BroadcastReceiver       resultReceiver;
	private Handler                 handler	  	= null;
	private HandlerThread           handlerThread	= null;
	private Looper                  looper	  	= null;

	private final String            ACTION_NAME					= "com.symbol.datawedge.api.ACTION";

	private final String[]          commandActions              =
			new String[]{"com.symbol.datawedge.api.GET_VERSION_INFO",
					"com.symbol.datawedge.api.GET_PROFILES_LIST",
					"com.symbol.datawedge.api.GET_CONFIG",
					"com.symbol.datawedge.api.SET_CONFIG"};

	// Timeout mechanism members.
	private Timer							timeoutTimer	 = null;

	//----------------------------------------------------------------------------------------------

	/**
	 * Private timer class for handling a timeout of the receiver not returning data.
	 */

	private class ProfileTimeoutTask extends TimerTask
	{
		/**
		 * Runs on the Timer thread 1000 ms after a command with no reply. Setting the state to
		 * idle ends the applyRequest loop, leaving result unchanged.
		 */
		public void run()
		{
			try
			{
				timeoutTimer.cancel();
				timeoutTimer = null;
			}
			catch (Exception e)  {}

			FileLogger.getInstance().write("[e] " + logTag + "DataWedgeProfile timeout waiting for "
					+ "Receiver response on " + commandActions[commandIndex] + " ," + "so exiting.");

			state = STATE_IDLE;
		}
	}


	// Class constructor
	public DataWedgeProfile()
	{
		// Define our BroadcastReceiver object to receive returned results from the API.

		resultReceiver = new BroadcastReceiver()
		{
			@Override
			public void onReceive(final Context context, Intent intent)
			{
				// Cancel first, so a timeout that is still pending cannot end the next command's
				// wait.
				if(timeoutTimer  != null)
				{
					timeoutTimer.cancel();
					timeoutTimer = null;
				}

				// Default is state machine done unless otherwise patched up.
				int nextState				= STATE_IDLE;

				try
				{
					if(intent.hasExtra("com.symbol.datawedge.api.RESULT_GET_VERSION_INFO"))
					{
						Bundle versionInfo = intent.getBundleExtra(
								"com.symbol.datawedge.api.RESULT_GET_VERSION_INFO");

						// Any version reply moves on to the profile list; the version string
						// itself is not kept.
						versionInfo.getString("DATAWEDGE");
						nextState = GET_PROFILES_INDEX;
					}
					else if(intent.hasExtra("com.symbol.datawedge.api.RESULT_GET_PROFILES_LIST"))
					{
						profileNames = intent.getStringArrayExtra(
								"com.symbol.datawedge.api.RESULT_GET_PROFILES_LIST");

						// Query the profile configs, or create the profile when there are none.
						nextState = GET_CONFIG_INDEX;

						// With no profiles there is nothing to query, so the create/no-match step
						// runs directly.
						if(profileNames.length == 0)
						{
							nextState = CREATE_PROFILE_INDEX;
						}
					}
					else if(intent.hasExtra("com.symbol.datawedge.api.RESULT_GET_CONFIG"))
					{
						// Go on with the next profile unless an association is found.
						nextState = GET_CONFIG_INDEX;

						Bundle config = intent.getExtras().getBundle(
								"com.symbol.datawedge.api.RESULT_GET_CONFIG");

						// An empty config leaves nextState at GET_CONFIG_INDEX, so the next
						// profile is queried.
						if(!config.isEmpty())
						{
							profileName = config.getString("PROFILE_NAME");

							ArrayList<Bundle> appList =
									config.getParcelableArrayList("APP_LIST");

							if((appList != null) && (appList.size() != 0))
							{
								// Now we loop thru the app list.

								for(Bundle appInfo : appList)
								{
									String	appName	= appInfo.getString("PACKAGE_NAME");
									// ArrayList.toString gives "[*]" for a single "*" entry, e.g.
									// "com.example:[*]". Only a whole-app wildcard association
									// matches; lists naming specific activities do not.
									String	appStr	= appName + ":" +
											appInfo.getStringArrayList("ACTIVITY_LIST");

									if(appStr.equals(packageName + ":[*]"))
									{
										switch(requestMode)
										{
											// Existing case.
											case 0:
												FileLogger.getInstance().write( "[i] " + logTag +
														"DataWedgeProfile " + logTag +
														" association found in profile " + profileName + ", so exiting.");

												nextState = STATE_IDLE;
												result = true;
												break;

											// Update case.
											case 1:
												nextState = STATE_IDLE;
												result = false;
												break;

											// Create case.
											case 2:
											case 3:
												nextState = STATE_UPDATE_PROFILE;
												break;

											default:
												nextState = STATE_IDLE;
												result = false;
												break;
										}
									}
								}
							}
						}
					}
					else
					{
						// Any other reply is a command result. A missing identifier throws here
						// and falls to the catch, which ends the machine.
						intent.getStringExtra("COMMAND");
						String commandIdentifier = intent.getStringExtra("COMMAND_IDENTIFIER");

						if(commandIdentifier.equals("CREATE_API") || commandIdentifier.equals("UPDATE_API"))
						{
							String statusStr = intent.getStringExtra("RESULT");

							// Only "SUCCESS" sets result; any other status leaves it false.
							if(statusStr.equals("SUCCESS"))
							{
								result = true;
							}

							FileLogger.getInstance().write( "[i] " + logTag + "DataWedgeProfile " +
									statusStr + " on CREATE/UPDATE PROFILE " + logTag + ".");

							nextState = STATE_IDLE;
						}
					}
				}
				catch(Exception e)
				{
					// Any exception while parsing a reply leaves nextState idle, so a bad reply
					// ends the exchange.
					FileLogger.getInstance().write( "[e] " + logTag + "DataWedgeProfile.onReceive() Exception: " + e);
				}

				// Hand the next state over to the state machine loop.
				state = nextState;

			}
		};

	}

	//----------------------------------------------------------------------------------------------

	private boolean registerIntents()
	{
		boolean	status;

		try
		{
			// A new thread is started on every call; unregisterIntents quits its looper.
			handlerThread 					= new HandlerThread("THREAD_NAME");
			handlerThread.start();
			looper 							= handlerThread.getLooper();
			handler 						= new Handler(looper);

			// Define our new IntentFilter object for use with the BroadcastReceiver.

			IntentFilter 		filter = new IntentFilter();

			// Core intent filters to use for our Intent object.

			filter.addAction("com.symbol.datawedge.api.RESULT_ACTION");
			filter.addCategory(Intent.CATEGORY_DEFAULT);

			// Register our receiver to run on the handler thread.

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
			{
				// Replies come from another app, so the receiver is exported. Using the handler
				// thread lets onReceive run while the calling thread is blocked in the polling
				// loop.
				ContextCompat.registerReceiver(TalteLor.getAppContext(), resultReceiver, filter, null, handler, ContextCompat.RECEIVER_EXPORTED);
			}
			else
			{
				TalteLor.getAppContext().registerReceiver(resultReceiver, filter, null, handler);
			}

			status = true;
		}

		catch(Exception e)
		{
			status = false;

			FileLogger.getInstance().write( "[e] " + logTag + "DataWedgeProfile.registerIntents() Exception: " + e);
		}

		return status;
	}

	//----------------------------------------------------------------------------------------------

	private void scheduleTimeout(int timeOutVal)
	{
		if(timeoutTimer != null)
		{
			timeoutTimer.cancel();
			timeoutTimer = null;
		}

		// At most one timeout is pending at a time; each command gets its own window.
		timeoutTimer = new Timer();

		// Schedule the timer to do an DataWedge timeout unless its canceled before then.
		timeoutTimer.schedule(new ProfileTimeoutTask(), timeOutVal);
	}

	//----------------------------------------------------------------------------------------------

	private void unregisterIntents()
	{
		try
		{
			TalteLor.getAppContext().unregisterReceiver(resultReceiver);
			looper.quit();
		}

		catch(Exception e)
		{
			FileLogger.getInstance().write( "[e] " + logTag + "DataWedgeProfile.unregisterIntents() Exception: " + e);
		}
	}

	//----------------------------------------------------------------------------------------------

	public boolean getDataWedgeRunState(Activity activity)
	{
		SharedPreferences	 prefs;
		boolean 			 settingsFound;

		try
		{
			// getPreferences is per activity, so this flag must be read and written through the
			// same Activity class.
			prefs			= activity.getPreferences(android.content.Context.MODE_PRIVATE);
			settingsFound	= prefs.getBoolean("DataWedgeProfileRunState", false);
		}

		catch(Exception e)
		{
			FileLogger.getInstance().write( "[e] " + logTag + "DataWedgeProfile.getDataWedgeRunState() Exception: " + e);
			// A read failure reports true, as if the run state were already set.
			settingsFound	= true;
		}

		return settingsFound;
	}

	//----------------------------------------------------------------------------------------------

	public boolean applyRequest(int request)
	{
		Intent			sendIntent;
		int				profile		= 0;

		// The result is cleared on every call; only a reply or a step below sets it to true.
		result	= false;

		// An invalid request returns false before any receiver or thread is set up.
		if((request < 0) || (request > 3))
		{

			FileLogger.getInstance().write( "[e] " + logTag + "DataWedgeProfile failed with an invalid Reguest = "
					+ request);
			return	result;
		}

		sendIntent	= new Intent();

		if(registerIntents() != true)
		{
			FileLogger.getInstance().write( "[e] " + logTag + "DataWedgeProfile failed on Register Intents.");
			return	result;
		}

		requestMode			= request;

		if((request == 2) || (request == 3))
		{
			dataWedgeVersion	= "7.0";
		}

		packageName			= TalteLor.getAppContext().getPackageName();

		// Reset the state machine upon entry to the first profile we'll be processing.
		state				= 0;

		// Start the state machine

		while(state != STATE_IDLE)
		{
			// Start each command with no extras left over from an earlier one.
			if(state != STATE_WAIT)
			{
				// The intent object is reused, so the previous command's extras are cleared before
				// each new command is built.
				sendIntent.replaceExtras(new Bundle());
			}

			switch(state)
			{
				// Each query waits up to 1000 ms. With N profiles, a full run without replies
				// takes about (N + 3) seconds.
				case 0:
					commandIndex		= GET_VERSION_INDEX;
					sendIntent.setAction(ACTION_NAME);
					sendIntent.putExtra(commandActions[commandIndex], "");
					TalteLor.getAppContext().sendBroadcast(sendIntent);

					scheduleTimeout(1000);
					state				= STATE_WAIT;
					break;

				case 1:
					commandIndex		= GET_PROFILES_INDEX;
					sendIntent.setAction(ACTION_NAME);
					sendIntent.putExtra(commandActions[commandIndex], "");
					TalteLor.getAppContext().sendBroadcast(sendIntent);

					scheduleTimeout(1000);
					state				= STATE_WAIT;
					break;

				case 2:
					commandIndex		= GET_CONFIG_INDEX;
					// Preset so that once every profile has been queried, the next loop pass goes
					// to the no-association step.
					state				= SET_CONFIG_INDEX;

					// Get the next profile(s)

					if(profile < profileNames.length)
					{
						Bundle profileConfig = new Bundle();
						profileConfig.putString("PROFILE_NAME", profileNames[profile]);
						profileConfig.putString("APP_LIST", "");

						sendIntent.setAction(ACTION_NAME);
						sendIntent.putExtra(commandActions[commandIndex], profileConfig);
						TalteLor.getAppContext().sendBroadcast(sendIntent);

						scheduleTimeout(1000);
						state				= STATE_WAIT;
						profile++;
					}

					break;

				case 3:
					commandIndex		= SET_CONFIG_INDEX;

					// Reached when the profile list is empty or no profile had a matching
					// association. Mode 1 reports true here, modes 2/3 report false, and mode 0
					// creates the profile.
					if(requestMode != 0)
					{
						FileLogger.getInstance().write( "[i] " + logTag +
								"DataWedgeProfile NO " + logTag +
								" association found in any profiles, so exiting.");

						result = false;
						state				= STATE_IDLE;

						if(requestMode == 1)
						{
							result = true;
						}
					}
					else
					{
						// Instantiate a basic bundle object to create the new
						// TalteLor DataWedge profile.

						Bundle		profileConfig				= new Bundle();
						profileConfig.putString("PROFILE_NAME", logTag);
						profileConfig.putString("PROFILE_ENABLED", "true"); 	// profile enabled

						// The profile is created only when it does not exist yet.
						profileConfig.putString("CONFIG_MODE", "CREATE_IF_NOT_EXIST");

						// Now we create the associated app configuration structure.

						Bundle				appConfig	= new Bundle();
						appConfig.putString("PACKAGE_NAME", packageName);
						String[] 			activityList	= { "*" };
						appConfig.putStringArray("ACTIVITY_LIST",  activityList);

						// Now we put the app's configuration into an array of bundle objects
						// for adding it to the profile.

						Bundle[] 	appConfigArray	= { appConfig };

						profileConfig.putParcelableArray("APP_LIST",  appConfigArray);

						ArrayList<Bundle>	pluginList	= new ArrayList<>();


						// Do intent output.

						Bundle		outputPlugin	= new Bundle();
						outputPlugin.putString("PLUGIN_NAME", "INTENT");
						outputPlugin.putString("RESET_CONFIG", "true");

						// Define the intent plugin configuration

						Bundle		intentParams		= new Bundle();
						intentParams.putString("intent_output_enabled", "true");
						intentParams.putString("intent_action", "com.taltelor.et1.SCAN");
						intentParams.putString("intent_category", "com.taltelor.et1.DATAWEDGE");
						intentParams.putInt("intent_delivery", 2);

						// And add them to the profile configuration.
						outputPlugin.putBundle("PARAM_LIST", intentParams);
						pluginList.add(outputPlugin);


						// Disable the keystroke output.

						Bundle		keystrokePlugin				= new Bundle();
						keystrokePlugin.putString("PLUGIN_NAME", "KEYSTROKE");
						keystrokePlugin.putString("RESET_CONFIG", "true");

						Bundle		barcodeKeyParams			= new Bundle();
						// Keystroke output is switched off so scans arrive only through the intent
						// plugin.
						barcodeKeyParams.putString("keystroke_output_enabled", "false");
						keystrokePlugin.putBundle("PARAM_LIST", barcodeKeyParams);

						// Add the keystroke plugin configuration to the profile config plugin list.

						pluginList.add(keystrokePlugin);


						// Now set up the barcode plugin.

						Bundle		barcodePlugin	= new Bundle();
						barcodePlugin.putString("PLUGIN_NAME", "BARCODE");
						barcodePlugin.putString("RESET_CONFIG", "true");

						// Now set the barcode plugin params.

						Bundle 	barcodeParams	= new Bundle();
						barcodeParams.putString("scanner_input_enabled", "true");
						barcodePlugin.putBundle("PARAM_LIST", barcodeParams);

						pluginList.add(barcodePlugin);

						profileConfig.putParcelableArrayList("PLUGIN_CONFIG", pluginList);

						sendIntent.setAction(ACTION_NAME);
						sendIntent.putExtra(commandActions[commandIndex], profileConfig);
						// The result is requested and tagged CREATE_API so onReceive recognises
						// the reply and can set result.
						sendIntent.putExtra("SEND_RESULT", "true");

						sendIntent.putExtra("COMMAND_IDENTIFIER", "CREATE_API");

						TalteLor.getAppContext().sendBroadcast(sendIntent);

						scheduleTimeout(1000);
						state				= STATE_WAIT;
					}
					break;

				case 4: //STATE_UPDATE_PROFILE
					commandIndex		= SET_CONFIG_INDEX;

					// Instantiate a basic bundle object to hold our updates to the
					// found DataWedge profile.

					Bundle		profileConfig				= new Bundle();
					profileConfig.putString("PROFILE_NAME", profileName);

					profileConfig.putString("CONFIG_MODE", "UPDATE");

					// Create our new plugin configuration to apply.

					Bundle	barcodePlugin	= new Bundle();
					barcodePlugin.putString("PLUGIN_NAME", "BARCODE");
					// With RESET_CONFIG false, the profile's other barcode settings stay as they
					// are; only the parameters below change.
					barcodePlugin.putString("RESET_CONFIG", "false");


					// Set the barcode scan mode based on passed in request value.

					Bundle		barcodeParams	= new Bundle();

					if(requestMode == 3)
					{
						barcodeParams.putInt("scanning_mode", 3);
					}
					else
					{
						barcodeParams.putInt("scanning_mode", 1);
					}

					barcodeParams.putString("scanner_selection", "auto");

					barcodePlugin.putBundle("PARAM_LIST", barcodeParams);

					// Save the plugin config in the profile.

					profileConfig.putBundle("PLUGIN_CONFIG", barcodePlugin);


					sendIntent.setAction(ACTION_NAME);
					sendIntent.putExtra(commandActions[commandIndex], profileConfig);

					sendIntent.putExtra("SEND_RESULT", "true");

					sendIntent.putExtra("COMMAND_IDENTIFIER", "UPDATE_API");
					TalteLor.getAppContext().sendBroadcast(sendIntent);

					scheduleTimeout(1000);
					state				= STATE_WAIT;
					break;

				case STATE_WAIT:
					// Hold the state machine here until the receiver or the timeout
					// changes the state.

					try
					{
						// The wait is polled every 20 ms until onReceive or the timeout task
						// changes the state.
						Thread.sleep(20);
					}
					catch(InterruptedException handlerSleepError)
					{}

					break;

				default:
					state				= STATE_IDLE;
					break;
			}
		}

		// Reached on every exit from the loop after registration, including timeouts and errors.
		unregisterIntents();

		return	result;
	}

	//----------------------------------------------------------------------------------------------

	public	void	setDataWedgeRunState(Activity activity, boolean state)
	{
		SharedPreferences			prefs;
		SharedPreferences.Editor	prefsEditor;

		try
		{
			prefs			= activity.getPreferences(android.content.Context.MODE_PRIVATE);
			prefsEditor		= prefs.edit();

			prefsEditor.putBoolean("DataWedgeProfileRunState", state);
			// commit writes synchronously, so the flag is stored before this method returns.
			prefsEditor.commit();
		}

		catch(Exception e)
		{
			FileLogger.getInstance().write( "[e] " + logTag + "DataWedgeProfile.setDataWedgeRunState() Exception: " + e);
		}
	}

	//----------------------------------------------------------------------------------------------

 // End of Class.
}
