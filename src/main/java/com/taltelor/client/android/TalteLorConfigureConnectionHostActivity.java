package com.taltelor.client.android;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import app.settings.ClientConfiguration;
import app.settings.ConnectionSettings;
import app.settings.FileLogger;
import com.taltelor.AndroidClient.R;
import com.taltelor.client.TalteLor;

/**
 * Editor for one numbered connection: each field is validated and saved as soon as it loses focus
 * or Back is released on it, so there is no separate save step.
 */
public class TalteLorConfigureConnectionHostActivity extends Activity implements View.OnFocusChangeListener, View.OnKeyListener
{
	EditText nameEdit;
	EditText serverIpEdit;
	EditText serverPortEdit;
	EditText deviceIdEdit;
	EditText fixedRowsEdit;
	EditText fixedColsEdit;
	/**
	 * Set from the intent extra in onCreate; every ConnectionSettings call on this screen is keyed
	 * by it.
	 */
	int connectionNumber = 0;


	/**
	 * Save the changes that are applied to the device id field.
	 */
	private void saveDeviceId()
	{
		// Saved as entered after trimming; an empty device id is stored as an empty string.
		String value = deviceIdEdit.getText().toString().trim();
		ConnectionSettings.getInstance().setDeviceId(connectionNumber, value);
		ConnectionSettings.getInstance().saveConnections();
	}


	/**
	 * Validate the changes that are applied to the fixed cols field.
	 *
	 * @return boolean - false if values are valid, true otherwise
	 */
	private boolean applyFixedCols()
	{
		// value should be a valid numeric and within the appropriate range
		try
		{
			// A blank or non-numeric entry throws here and falls to the catch, which leaves the
			// field text unchanged.
			int value = Integer.parseInt(fixedColsEdit.getText().toString().trim());
			if (value >= 10 && value <= 150)
			{
				ConnectionSettings.getInstance().setColumns(connectionNumber, value);
				ConnectionSettings.getInstance().saveConnections();
				return false;
			}
			else
			{
				// let the user know value is out of range, then set to default
				Toast.makeText(getApplicationContext(), "Fixed Cols must be between 10 and 150", Toast.LENGTH_LONG).show();
				// The reset value comes from the global ClientConfiguration fixed columns, not
				// from this connection's stored columns, and it is only written to the field, not
				// saved.
				fixedColsEdit.setText(Integer.toString(ClientConfiguration.getInstance().getFixedColsSession1()));
				TalteLor.playSound(2);
			}
		}
		catch (Exception ex)
		{
			// invalid value
			Toast.makeText(getApplicationContext(), "Invalid Fixed Cols Value!", Toast.LENGTH_LONG).show();
			TalteLor.playSound(2);
		}

		return true;
	}


	/**
	 * Validate the changes that are applied to the fixed rows field.
	 *
	 * @return boolean - false if values are valid, true otherwise
	 */
	private boolean applyFixedRows()
	{

		// value should be a valid numeric and within the appropriate range
		try
		{
			int value = Integer.parseInt(fixedRowsEdit.getText().toString().trim());
			if (value >= 10 && value <= 50)
			{
				ConnectionSettings.getInstance().setRows(connectionNumber, value);
				ConnectionSettings.getInstance().saveConnections();
				return false;
			}
			else
			{
				// let the user know value is out of range, then set to default
				Toast.makeText(getApplicationContext(), "Fixed Rows must be between 10 and 50", Toast.LENGTH_LONG).show();
				// Resets the field to the global fixed rows value; nothing is saved until the
				// field is applied again.
				fixedRowsEdit.setText(Integer.toString(ClientConfiguration.getInstance().getFixedRowsSession1()));
				TalteLor.playSound(2);
			}
		}
		catch (Exception ex)
		{
			// invalid value
			Toast.makeText(getApplicationContext(), "Invalid Fixed Rows Value!", Toast.LENGTH_LONG).show();
			TalteLor.playSound(2);
		}

		return true;
	}


	/**
	 * Save the change that is applied to the connection name field.
	 */
	private void saveConnectionName()
	{
		String value = nameEdit.getText().toString().trim();
		ConnectionSettings.getInstance().setName(connectionNumber, value);
		ConnectionSettings.getInstance().saveConnections();
	}


	/**
	 * Save the value that is applied to the server IP address field.
	 */
	private void saveServerIp()
	{
		String value = serverIpEdit.getText().toString().trim();
		// A blank server triggers default filling of the other empty fields: name becomes
		// "CONNECTION n", port 3006, rows 25, columns 80.
		if (value.length() == 0)
		{
			if(nameEdit.getText().toString().trim().length() == 0)
			{
				ConnectionSettings.getInstance().setName(connectionNumber, "CONNECTION " + connectionNumber);
				nameEdit.setText("CONNECTION " + connectionNumber);	
			}
			if(serverPortEdit.getText().toString().trim().length() == 0)
			{
				ConnectionSettings.getInstance().setPort(connectionNumber, 3006);
				serverPortEdit.setText("3006");				
			}
			if(serverPortEdit.getText().toString().trim().length() == 0)
			{
				ConnectionSettings.getInstance().setDeviceId(connectionNumber, "");
			}
			if(fixedRowsEdit.getText().toString().trim().length() == 0)
			{
				ConnectionSettings.getInstance().setRows(connectionNumber, 25);
				fixedRowsEdit.setText("25");
			}
			if(fixedColsEdit.getText().toString().trim().length() == 0)
			{
				ConnectionSettings.getInstance().setColumns(connectionNumber, 80);
				fixedColsEdit.setText("80");
			}
		}
		// The server is stored even when blank; the connections list treats a blank server as an
		// undefined connection.
		ConnectionSettings.getInstance().setServer(connectionNumber, value);
		ConnectionSettings.getInstance().saveConnections();
	}


	/**
	 * Validate the changes that are applied to the server port field.
	 *
	 * @return boolean - false if valid value, true otherwise
	 */
	private boolean applyServerPort()
	{

		// value should be a valid numeric and within the appropriate range
		try
		{
			int value = Integer.parseInt(serverPortEdit.getText().toString().trim());
			if (value >= 1000 && value <= 65535)
			{
				ConnectionSettings.getInstance().setPort(connectionNumber, value);
				ConnectionSettings.getInstance().saveConnections();
				return false;
			}
			else
			{
				// let the user know value is out of range, then set to default
				Toast.makeText(getApplicationContext(), "Invalid Server Port Range!", Toast.LENGTH_LONG).show();
				// The field is refilled from ClientConfiguration.getCachedFlag() when the number
				// is out of range.
				serverPortEdit.setText(Integer.toString(ClientConfiguration.getInstance().getServerPort()));
				TalteLor.playSound(2);
			}
		}
		catch (Exception ex)
		{
			// invalid value
			Toast.makeText(getApplicationContext(), "Invalid Server Port Value!", Toast.LENGTH_LONG).show();
			TalteLor.playSound(2);
		}

		return true;
	}


	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		try
		{

			View tmpView;

			// get the extras
			connectionNumber = getIntent().getIntExtra("com.taltelor.TalteLor.ConnectionNumber", -1);
			if (connectionNumber < 0 || connectionNumber > ClientConfiguration.getInstance().getMaxConnections())
			{
				// invalid connection number
				finish();
			}

			// saveConnections() writes only through a connections.ini that existed when it was loaded
			ConnectionSettings.getInstance().createConnectionsIni();
			ConnectionSettings.getInstance().loadConnections(false);

			setContentView(R.layout.configure_connection_host);

			tmpView = findViewById(R.id.connectionHost);

			nameEdit = (EditText) tmpView.findViewById(R.id.connectionName);
			nameEdit.setText(ConnectionSettings.getInstance().getName(connectionNumber));
			nameEdit.setOnFocusChangeListener(this);
			nameEdit.setOnKeyListener(this);

			serverIpEdit = (EditText) tmpView.findViewById(R.id.connectionServerIP);
			serverIpEdit.setText(ConnectionSettings.getInstance().getServer(connectionNumber));
			serverIpEdit.setOnFocusChangeListener(this);
			serverIpEdit.setOnKeyListener(this);

			serverPortEdit = (EditText) tmpView.findViewById(R.id.connectionServerPort);
			serverPortEdit.setText(Integer.toString(ConnectionSettings.getInstance().getPort(connectionNumber)));
			serverPortEdit.setOnFocusChangeListener(this);
			serverPortEdit.setOnKeyListener(this);

			deviceIdEdit = (EditText) tmpView.findViewById(R.id.connectionDeviceID);
			deviceIdEdit.setText(ConnectionSettings.getInstance().getDeviceId(connectionNumber));
			deviceIdEdit.setOnFocusChangeListener(this);
			deviceIdEdit.setOnKeyListener(this);

			fixedRowsEdit = (EditText) tmpView.findViewById(R.id.connectionFixedRows);
			fixedRowsEdit.setText(Integer.toString(ConnectionSettings.getInstance().getRows(connectionNumber)));
			fixedRowsEdit.setOnFocusChangeListener(this);
			fixedRowsEdit.setOnKeyListener(this);

			fixedColsEdit = (EditText) tmpView.findViewById(R.id.connectionFixedCols);
			fixedColsEdit.setText(Integer.toString(ConnectionSettings.getInstance().getColumns(connectionNumber)));
			fixedColsEdit.setOnFocusChangeListener(this);
			fixedColsEdit.setOnKeyListener(this);


		}
		catch (Exception ex)
		{
			FileLogger.getInstance().write("[e] Exception in TalteLorConfigureConnectionHostActivity.onCreate(): " + ex);
		}

	}


	/**
	 * Method which is called when the focus is changed for any of the edit fields on this screen.
	 *
	 * @param view
	 * @param hasFocus
	 */
	@Override
	public void onFocusChange(View view, boolean hasFocus)
	{
		// Losing focus applies a field and gaining focus selects its text, so typing replaces the
		// old value.
		try
		{
			int viewId = view.getId();

			if (!hasFocus)
			{
				if (viewId == R.id.connectionName)
				{
					saveConnectionName();
				}
				else if (viewId == R.id.connectionServerIP)
				{
					saveServerIp();
				}
				else if (viewId == R.id.connectionServerPort)
				{
					applyServerPort();
				}
				else if (viewId == R.id.connectionDeviceID)
				{
					saveDeviceId();
				}
				else if (viewId == R.id.connectionFixedRows)
				{
					applyFixedRows();
				}
				else if (viewId == R.id.connectionFixedCols)
				{
					applyFixedCols();
				}
			}
			else
			{
				// select all text when we get focus
				if (viewId == R.id.connectionName)
				{
					nameEdit.selectAll();
				}
				else if (viewId == R.id.connectionServerIP)
				{
					serverIpEdit.selectAll();
				}
				else if (viewId == R.id.connectionServerPort)
				{
					serverPortEdit.selectAll();
				}
				else if (viewId == R.id.connectionDeviceID)
				{
					deviceIdEdit.selectAll();
				}
				else if (viewId == R.id.connectionFixedRows)
				{
					fixedRowsEdit.selectAll();
				}
				else if (viewId == R.id.connectionFixedCols)
				{
					fixedColsEdit.selectAll();
				}
			}
		}
		catch (Exception ex)
		{
			FileLogger.getInstance().write("[e] Exception in TalteLorConfigureConnectionHostActivity.onFocusChange(): " + ex);
		}
	}


	/**
	 * Method that executes when any of the keys are pressed
	 */
	@Override
	public boolean onKey(View view, int keyCode, KeyEvent keyEvent)
	{
		// Only key-up is handled; key-down events fall through and return false.
		if (keyEvent.getAction() == KeyEvent.ACTION_UP)
		{
			int viewId = view.getId();

			// Enter moves focus through the fields in a fixed cycle, ending back at the name. The
			// move off a field fires onFocusChange, which saves it.
			if (keyCode == KeyEvent.KEYCODE_ENTER)
			{
				if (viewId == R.id.connectionName)
				{
					serverIpEdit.requestFocus();
				}
				else if (viewId == R.id.connectionServerIP)
				{
					serverPortEdit.requestFocus();
				}
				else if (viewId == R.id.connectionServerPort)
				{
					deviceIdEdit.requestFocus();
				}
				else if (viewId == R.id.connectionDeviceID)
				{
					fixedRowsEdit.requestFocus();
				}
				else if (viewId == R.id.connectionFixedRows)
				{
					fixedColsEdit.requestFocus();
				}
				else if (viewId == R.id.connectionFixedCols)
				{
					nameEdit.requestFocus();
				}
				// Enter is always consumed, so it never adds a newline to a field.
				return true;
			}
			else if (keyCode == KeyEvent.KEYCODE_BACK)
			{
				// Back saves the focused field first. For the numeric fields the apply result
				// decides whether Back is consumed; the text fields return false and let the
				// activity close.
				if (viewId == R.id.connectionName)
				{
					saveConnectionName();
				}
				else if (viewId == R.id.connectionServerIP)
				{
					saveServerIp();
				}
				else if (viewId == R.id.connectionServerPort)
				{
					return applyServerPort();
				}
				else if (viewId == R.id.connectionDeviceID)
				{
					saveDeviceId();
				}
				else if (viewId == R.id.connectionFixedRows)
				{
					return applyFixedRows();
				}
				else if (viewId == R.id.connectionFixedCols)
				{
					return applyFixedCols();
				}
			}
		}

		return false;
	}

}
