/*
 * Edits the server connection settings: server IP, port, optional device ID and maximum number of
 * connections, each saved to ClientConfiguration as soon as it is committed. A field commits when
 * it loses focus, or on the back key through onKey. For IP and port, the save helpers return true
 * when they reject the input, and onKey returns that value to consume the back key. When
 * SERVERS.INI lists any servers, the IP and port fields are disabled and a notice is shown. The
 * activity reports RESULT_CANCELED unless a connection count is picked; that saves the count,
 * reports RESULT_FIRST_USER and closes the activity.
 */
package com.taltelor.client.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import app.settings.ClientConfiguration;
import app.settings.FileLogger;
import app.settings.ServersIni;

import com.taltelor.AndroidClient.R;
import com.taltelor.client.TalteLor;

import java.io.File;

public class TalteLorConfigureHostActivity extends Activity implements AdapterView.OnItemSelectedListener, View.OnFocusChangeListener, View.OnKeyListener, CompoundButton.OnCheckedChangeListener
{
	EditText serverIpField = null;
	EditText serverPortField = null;
	EditText deviceIdField = null;
	Spinner connectionsSpinner = null;
	/**
	 * When on, a device ID is used; turning it off clears and disables the ID field and saves an
	 * empty ID.
	 */
	ToggleButton deviceIdToggle = null;
	
	//----------------------------------------------------------------------------
	private void saveDeviceId()
	{
		// Whatever the field holds is saved, including the empty string when the toggle is off.
		String id = deviceIdField.getText().toString().trim();
		ClientConfiguration.getInstance().setDeviceId(id);
		ClientConfiguration.getInstance().saveConfiguration();
	}
	
	//----------------------------------------------------------------------------
	private boolean saveServerIp()
	{
		String serverip = serverIpField.getText().toString().trim();

		// A blank entry is refused and the field is put back to the configured effective address;
		// returning true lets onKey swallow the back key.
		if (serverip.length() == 0)
		{
			Toast.makeText(getApplicationContext(), "Server IP cannot be blank!", Toast.LENGTH_LONG).show();
			serverIpField.setText(ClientConfiguration.getInstance().getEffectiveValue(true));
			return true;
    	}
		
		ClientConfiguration.getInstance().setServerAddress(serverip);
		ClientConfiguration.getInstance().saveConfiguration();
		
		return false;
	}
	
	//----------------------------------------------------------------------------
	private boolean savePort()
	{
		try
		{
			String port = serverPortField.getText().toString().trim();
			// Non-numeric text throws here and is reported by the catch below, which leaves the
			// typed text in place.
			int portNumber = Integer.parseInt(port);
			
			// Only 1000–65535 is accepted; for example "80" is refused and the field reverts to
			// the stored port.
			if(portNumber < 1000 || portNumber > 65535)
			{
				Toast.makeText(getApplicationContext(), "Invalid Server Port Range!", Toast.LENGTH_LONG).show();
				serverPortField.setText(Integer.toString(ClientConfiguration.getInstance().getServerPort()));
				return true;
			}
			else
			{
				ClientConfiguration.getInstance().setServerPort(portNumber);
				ClientConfiguration.getInstance().saveConfiguration();
			}
		}
		catch(Exception ex)
		{
			Toast.makeText(getApplicationContext(), "Invalid Server Port Value!", Toast.LENGTH_LONG).show();
			return true;
		}
		
		return false;
	}

	//----------------------------------------------------------------------------
	private void limitLength(EditText field, int maxLen)
	{
		// Replaces every existing filter with this single length limit.
		field.setFilters(new InputFilter[] {new InputFilter.LengthFilter(maxLen)});
	}
	
    //----------------------------------------------------------------------------
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		// Turning on restores the stored ID for editing but saves nothing until the field commits;
		// turning off saves the empty ID at once.
		if ( isChecked )
		{
			deviceIdField.setText(ClientConfiguration.getInstance().getDeviceId());
			deviceIdField.setEnabled(true);
		}
		else
		{
			deviceIdField.setText("");
			deviceIdField.setEnabled(false);
			saveDeviceId();
		}
	}

    //----------------------------------------------------------------------------
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

    	try
    	{
    		TalteLor.setScreenOrientation(this);

			setTitle("Configure Server");
			setContentView(R.layout.configure_host);

			// Default result; it changes only when a connection count is chosen in onItemSelected.
			setResult(Activity.RESULT_CANCELED);
			
			TalteLor.setScanDelay(0);
			
			// Any server listed in SERVERS.INI locks the IP and port fields below.
			boolean serversINI = ServersIni.getInstance().getServerCount() > 0;
			
			TextView serversINILabel = (TextView)findViewById(R.id.hostServersINI);
			serversINILabel.setText("");

			// Spinner entries "1" to "10"; entry i shows the value i + 1.
			String values[] = new String[10];
			
			for (int count = 0; count < values.length; count++)
				values[count] = Integer.toString(count + 1);

			connectionsSpinner = (Spinner)findViewById(R.id.spinHostMaxConnections);
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, values);
			connectionsSpinner.setAdapter(adapter);
			
			int selected = ClientConfiguration.getInstance().getMaxConnections();
	        
			// Maps a stored count to its spinner index, e.g. 3 → index 2; a stored 0 stays at
			// index 0.
			if (selected > 0)
	            selected = selected - 1;

			connectionsSpinner.setSelection(selected);
			connectionsSpinner.setOnItemSelectedListener(this);
	        
	        serverIpField = (EditText)findViewById(R.id.hostServerIP);
	        serverIpField.setText(ClientConfiguration.getInstance().getEffectiveValue(true));
	        serverIpField.setOnFocusChangeListener(this);
	        serverIpField.setOnKeyListener(this);
	        serverIpField.setEnabled(!serversINI);
	        
	        serverPortField = (EditText)findViewById(R.id.hostServerPort);
	        serverPortField.setText(Integer.toString(ClientConfiguration.getInstance().getServerPort()));
	        serverPortField.setOnFocusChangeListener(this);
	        serverPortField.setOnKeyListener(this);
	        serverPortField.setEnabled(!serversINI);

			deviceIdToggle = (ToggleButton)findViewById(R.id.hostUseDeviceID);
	        deviceIdField = (EditText)findViewById(R.id.hostDeviceID);

	        // If the device ID length is zero, initialize the toggle to OFF,
	        // otherwise initialize the toggle to ON and populate the Device ID text box
			if ( ClientConfiguration.getInstance().getDeviceId().length() == 0 )
			{
				deviceIdToggle.setChecked(false);
				deviceIdField.setText("");
				deviceIdField.setEnabled(false);
			}
	        else
	        {
	    		deviceIdToggle.setChecked(true);
		        deviceIdField.setText(ClientConfiguration.getInstance().getDeviceId());
		        deviceIdField.setEnabled(true);
	        }

			deviceIdToggle.setOnCheckedChangeListener(this);
	    	deviceIdField.setOnFocusChangeListener(this);
	    	deviceIdField.setOnKeyListener(this);
	        deviceIdField.addTextChangedListener(
					new TextWatcher()
					{
						public void afterTextChanged(Editable s)
						{
						}
						 
						public void beforeTextChanged(CharSequence s, int start, int count, int after)
						{
							// The check uses the text before the edit, so the 150-character limit
							// applies only while the text already starts with "[prompt_user";
							// otherwise the limit is 15.
							if ( deviceIdField.getText().toString().startsWith("[prompt_user") )
								limitLength(deviceIdField, 150);
							else
								limitLength(deviceIdField, 15);
						}
						 
						public void onTextChanged(CharSequence s, int start, int before, int count)
						{
						}
					}
			);
			
			serverIpField.requestFocus();
	        
	        if (serversINI)
			{
	    		serversINILabel.setText("SERVERS.INI IS IN EFFECT!");

				AlertDialog.Builder popup = new AlertDialog.Builder(this);
				popup.setTitle("SERVERS.INI IS IN EFFECT");
				popup.setMessage("Some settings are configured in the SERVERS.INI file.");
				popup.setIcon(TalteLor.getLauncherIcon());
				popup.setNeutralButton("OK", null);
				popup.show();
	        }
		}
    	catch (Exception ex)
    	{
    		FileLogger.getInstance().write("[e] Exception in TalteLorConfigureHostActivity.onCreate(): " + ex);
    	}
    }    
	
    //----------------------------------------------------------------------------
	public void onFocusChange(View v, boolean hasFocus)
	{
    	try
    	{
			int id = v.getId();
	
			// Leaving a field commits it, but the helpers' return values are ignored here, so a
			// rejected value only gets its toast and any reset.
			if ( !hasFocus )
			{
				if( id == R.id.hostServerIP )
					saveServerIp();
				else if( id == R.id.hostServerPort )
					savePort();
				else if( id == R.id.hostDeviceID )
					saveDeviceId();
			}
			else
			{
				// Gaining focus selects all the text so that typing replaces it.
				if( id == R.id.hostServerIP )
					serverIpField.selectAll();
				else if( id == R.id.hostServerPort )
					serverPortField.selectAll();
				else if( id == R.id.hostDeviceID )
					deviceIdField.selectAll();
			}
    	}
    	catch (Exception ex)
    	{
    		FileLogger.getInstance().write("[e] Exception in TalteLorConfigureHostActivity.onFocusChange(): " + ex);
    	}
	}
    
    //----------------------------------------------------------------------------
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
	{
    	try
    	{
    		((TextView)parent.getChildAt(0)).setTextColor(Color.rgb(95, 186, 70));
	
	    	// Index 0 (a count of 1) is never saved from here; other positions store position + 1,
	    	// e.g. index 2 → 3 connections.
	    	if ( parent.getId() == R.id.spinHostMaxConnections && position > 0 )
	    	{
	    		ClientConfiguration.getInstance().setMaxConnections(position + 1);
	    		ClientConfiguration.getInstance().saveConfiguration();
	
		        // Creates an empty connections.ini in the log directory if it is absent, before
		        // reporting the change to the caller and closing.
		        File connectionsini = new File(FileLogger.getInstance().getLogDir() + "connections.ini");
				if ( !connectionsini.exists() )
					connectionsini.createNewFile();
	    		
	            setResult(Activity.RESULT_FIRST_USER);
	    		finish();
	    	}
    	}
    	catch (Exception ex)
    	{
    		FileLogger.getInstance().write("[e] Exception in TalteLorConfigureHostActivity.onItemSelected(): " + ex);
    	}
    }
    
	//----------------------------------------------------------------------------
	public void onNothingSelected(AdapterView<?> parent)
	{
    }

    //----------------------------------------------------------------------------
	public boolean onKey(View v, int keyCode, KeyEvent event)
	{
		// Only key-down events are handled, so each press is acted on once.
		if ( event.getAction() == KeyEvent.ACTION_DOWN )
		{
	       	int id = v.getId();
	
	       	// Enter and Tab move focus from IP to port, then to device ID when it is enabled, and
	       	// back to IP; the key is always consumed.
	       	if ( keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_TAB )
	       	{
	        	if( id == R.id.hostServerIP )
	        	{
	       	   		serverPortField.requestFocus();
	        	}
				else if(id == R.id.hostServerPort)
				{
					if (deviceIdField.isEnabled())
					{
						deviceIdField.requestFocus();
					}
					else
					{
						serverIpField.requestFocus();
					}
				}
		       	else if (id == R.id.hostDeviceID)
				{
					serverIpField.requestFocus();
				}
				return true;
			}
			else if (keyCode == KeyEvent.KEYCODE_BACK)
			{
				// For IP and port the save result decides whether back is consumed, so a rejected
				// value keeps the user on the screen.
				if( id == R.id.hostServerIP )
				{
					return saveServerIp();
				}
				else if( id == R.id.hostServerPort )
				{
					return savePort();
				}
				else if( id == R.id.hostDeviceID )
				{
					// The device ID save cannot fail, so back falls through to false and proceeds
					// normally.
					saveDeviceId();
				}
			}
		}

		return false;
	}
	
    //----------------------------------------------------------------------------
	@Override
	protected void onResume()
	{
		super.onResume();

		// Null if onCreate failed before finding the field; otherwise the IP field gets focus back
		// whenever the screen resumes.
		if ( serverIpField != null )
			serverIpField.requestFocus();
	}
}
