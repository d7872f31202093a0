/*
 * Configures the Bluetooth printer. onCreate stops the running printer and opens the system
 * Bluetooth settings, and this activity's own layout is built only when that screen returns with
 * request code 99. If TalteLor.isBluetoothReady(true) then reports false the activity finishes;
 * otherwise setupBluetoothScanner fills a mode spinner and a list of paired devices. Selections
 * save the mode index or the chosen device's MAC through ClientConfiguration, and onDestroy
 * restarts the printer when TalteLor.getClientState() is 1.
 */
package com.taltelor.client.android;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import app.settings.ClientConfiguration;
import app.settings.FileLogger;
import app.settings.StringUtils;
import com.taltelor.AndroidClient.R;
import com.taltelor.client.TalteLor;

import java.util.Iterator;
import java.util.Set;

@SuppressLint("InflateParams")
public class TalteLorConfigurePrinterActivity extends Activity implements AdapterView.OnItemSelectedListener {
	
	/**
	 * Must run after configure_printerbluetooth is set as the content view, since it looks both
	 * spinners up by id.
	 */
	private void setupBluetoothScanner()
	{
		try 
		{
		    //** spinBluetoothMode **/
			String[] items = new String[] {"Disabled", "Enabled with non secure connection", "Enabled with secure connection"};
    		
    		Spinner mSpinner = (Spinner) findViewById(R.id.spinBluetoothMode);
    		ArrayAdapter<?> adapter = new ArrayAdapter<Object>(this, android.R.layout.simple_dropdown_item_1line, items);
    		mSpinner.setAdapter(adapter);
    		// Stored mode 0, 1 or 2 is the index of Disabled, non secure or secure.
    		mSpinner.setSelection(ClientConfiguration.getInstance().getBtPrinter());
    		mSpinner.setOnItemSelectedListener(this);
    		
		    //** spinBluetoothDevices **/
			BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
			
			Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();

			Spinner btSpinner = (Spinner) findViewById(R.id.spinBluetoothDevices);

			String[] spinnerArray;
			int idx = 0;
			int idy = 0;
			
			// Each entry is the device name, four spaces, MAC= and the address, so the address
			// ends the entry, where onItemSelected reads it back.
			if (pairedDevices.size() > 0) {
				spinnerArray = new String[pairedDevices.size()];
				
				for (Iterator<BluetoothDevice> iter = pairedDevices.iterator(); iter.hasNext();) {
					
					BluetoothDevice pd   = iter.next();
					
					spinnerArray[idx] = pd.getName() + "    MAC=" + pd.getAddress();
					
					// idy remembers the entry whose address equals the stored MAC; if none
					// matches, the first device stays selected.
					if (pd.getAddress().equals(ClientConfiguration.getInstance().getBtPrinterMac()))
						idy = idx;
					
					idx++;
				}

				adapter = new ArrayAdapter<Object>(this, android.R.layout.simple_spinner_dropdown_item, spinnerArray);
			} else {
				// This placeholder is no Bluetooth address, so selecting it saves nothing.
				spinnerArray = new String[] {"No Paired Devices Found"};
				
				adapter = new ArrayAdapter<Object>(this, android.R.layout.simple_dropdown_item_1line, spinnerArray);
			}
			
			btSpinner.setAdapter(adapter);
			btSpinner.setSelection(idy);
			btSpinner.setOnItemSelectedListener(this);
		} catch (Exception e) {
	    	FileLogger.getInstance().write("[e] Exception in TalteLorConfigurePrinterActivity.setupBluetoothScanner(): " + e);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// The request code matches the one passed to startActivityForResult in onCreate; the
		// result code is not checked, only Bluetooth readiness.
		if (requestCode == 99) {
			try {
				if (TalteLor.isBluetoothReady(true) == true) {
					setTitle("Configure Bluetooth Printer");
			    	setContentView(R.layout.configure_printerbluetooth);
					
					setupBluetoothScanner();
				} else
					finish();
			} catch (Exception e) {
		    	FileLogger.getInstance().write("[e] Exception in TalteLorConfigurePrinterActivity.onActivityResult(): " + e);
			} 			
		} 
	}
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
		
        try {
        	TalteLor.setScreenOrientation(this);

			// The printer is stopped before the settings screen opens, and onDestroy starts it
			// again.
			BluetoothPrinter.getInstance().stop();

        	// No layout is set here; the screen stays empty until onActivityResult sets one.
        	startActivityForResult(new Intent(android.provider.Settings.ACTION_BLUETOOTH_SETTINGS), 99);
	    } catch (Exception e) {
	    	FileLogger.getInstance().write("[e] Exception in TalteLorConfigurePrinterActivity.onCreate(): " + e);
		} 
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

		//--- Make sure to re-start the bluetooth printer listener when we are done  
		if (TalteLor.getClientState() == 1) 
			TalteLor.startBtPrinter();
    }
    
    
    /**
     * Handles both spinners by view id; a mode change is saved only when it differs from the
     * stored mode.
     */
    @Override
    public void onItemSelected(AdapterView parent, View view, int position, long id) {

    	((TextView) parent.getChildAt(0)).setTextColor(Color.rgb(95, 186, 70));

		switch (parent.getId()) {

			case R.id.spinBluetoothMode:
				if (ClientConfiguration.getInstance().getBtPrinter() != position) {
					ClientConfiguration.getInstance().setBtPrinter(position);
					ClientConfiguration.getInstance().saveConfiguration();
				}
				break;
				
			case R.id.spinBluetoothDevices:
				String item = (String) parent.getItemAtPosition(position);
				FileLogger.getInstance().debug("[i] BT item selected: " + item);
				// Takes the last 17 characters, the length of an address written as six two-digit
				// hex pairs with five colons.
				item = StringUtils.rightSubstring(item, 17); //--- get MAC
				// Only a valid Bluetooth address that differs from the stored MAC is saved.
				if (BluetoothAdapter.checkBluetoothAddress(item) && !item.equals(ClientConfiguration.getInstance().getBtPrinterMac())) {
					ClientConfiguration.getInstance().setBtPrinterMac(item);
					ClientConfiguration.getInstance().saveConfiguration();
				}
				break;
		} 
    }

    @Override
    public void onNothingSelected(AdapterView parent) {
      // Do nothing.
    }
}
