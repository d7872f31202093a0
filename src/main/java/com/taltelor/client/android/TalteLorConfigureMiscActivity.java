/*
 * Builds a miscellaneous settings screen with five spinners whose indices equal the stored
 * ClientConfiguration values, so loading and saving need no translation table. onCreate reads each
 * value and selects it, then attaches the shared listener. onItemSelected identifies the spinner
 * by view id, writes a changed value and calls saveConfiguration. Auto connect differs in type: it
 * is stored as a numeric string and converted in both directions. onResume repeats the soft
 * keyboard check of the keyboard configuration screen.
 */
package com.taltelor.client.android;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import app.settings.ClientConfiguration;
import app.settings.FileLogger;
import com.taltelor.AndroidClient.R;
import com.taltelor.client.TalteLor;

public class TalteLorConfigureMiscActivity extends Activity implements
		AdapterView.OnItemSelectedListener {

	int selection = 0;
	/**
	 * Captured in onCreate and measured in onResume.
	 */
	View rootView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// A failure at any step is only logged, leaving the later spinners without adapters or
		// listeners.
		try {
			TalteLor.setScreenOrientation(this);

			setTitle("Configure Miscellaneous");
			setContentView(R.layout.configure_misc);
			rootView = findViewById(android.R.id.content);

			// AutoConnect
			String[] options = new String[] { "Never", "Once", "Always" };
			Spinner mSpinner = (Spinner) findViewById(R.id.spinAutoConnect);
			ArrayAdapter<?> adapter = new ArrayAdapter<Object>(this,
					android.R.layout.simple_dropdown_item_1line, options);
			mSpinner.setAdapter(adapter);

			// The setting is kept as text, e.g. "2" parses to index 2, Always; a non-numeric value
			// makes parseInt throw and ends setup through the catch below.
			String sel = ClientConfiguration.getInstance().getAlwaysConnect();
			int ix = Integer.parseInt(sel);
			mSpinner.setSelection(ix);

			// The listener is attached after setSelection; the preset selection reported later
			// matches the stored value and saves nothing.
			mSpinner.setOnItemSelectedListener(this);

			// Full Screen
			options = new String[] { "Disabled", "Enabled" };
			Spinner wSpinner = (Spinner) findViewById(R.id.spin_FullScreen);
			adapter = new ArrayAdapter<Object>(this,
					android.R.layout.simple_dropdown_item_1line, options);
			wSpinner.setAdapter(adapter);

			// Stored value 0 or 1 maps to Disabled or Enabled.
			ix = ClientConfiguration.getInstance().getFullScreen();
			wSpinner.setSelection(ix);
			wSpinner.setOnItemSelectedListener(this);

			// Menu Bar
			options = new String[] { "Hide", "Show", "Hide and Lock", "Show and Lock" };
			Spinner menuBarSpinner = (Spinner) findViewById(R.id.spin_MenuBar);
			adapter = new ArrayAdapter<Object>(this,
					android.R.layout.simple_dropdown_item_1line, options);
			menuBarSpinner.setAdapter(adapter);

			// Four states, stored as 0 to 3 in the order of the entries above.
			ix = ClientConfiguration.getInstance().getShowMenubar();
			menuBarSpinner.setSelection(ix);
			menuBarSpinner.setOnItemSelectedListener(this);

			// Extended Keys
			options = new String[] { "Disabled", "Enabled" };
			Spinner pSpinner = (Spinner) findViewById(R.id.spin_ExtendedKeys);
			adapter = new ArrayAdapter<Object>(this,
					android.R.layout.simple_dropdown_item_1line, options);
			pSpinner.setAdapter(adapter);

			// The ext_func_keys value must be 0 or 1 to match the Disabled/Enabled entries.
			int idx = ClientConfiguration.getInstance().getExtFuncKeys();
			pSpinner.setSelection(idx);
			pSpinner.setOnItemSelectedListener(this);

			// Ext Keys Mapping
			options = new String[] { "Local", "Server" };
			Spinner spinKeyMapping = (Spinner) findViewById(R.id.spinExtKeysMapping);
			adapter = new ArrayAdapter<Object>(this,
					android.R.layout.simple_dropdown_item_1line, options);
			spinKeyMapping.setAdapter(adapter);

			// 0 is Local, 1 is Server.
			idx = ClientConfiguration.getInstance().getExtKeysMapping();
			spinKeyMapping.setSelection(idx);
			spinKeyMapping.setOnItemSelectedListener(this);

		} catch (Exception e) {
			FileLogger.getInstance().write("[e] Exception in TalteLorConfigureMiscActivity.onCreate(): " + e);
		}
	}

	@Override
	public void onItemSelected(AdapterView parent, View view, int position,
			long id) {

		// Each branch compares with the stored value first, so a callback that repeats the current
		// choice writes nothing.
		try {
			((TextView) parent.getChildAt(0)).setTextColor(Color.rgb(95, 186,
					70));

			int viewId = parent.getId();

			// AutoConnect
			if (viewId == R.id.spinAutoConnect) {
				// Compares as integers after parsing and stores the index back as a string, e.g.
				// position 1 saves "1".
				if (Integer.parseInt(ClientConfiguration.getInstance()
						.getAlwaysConnect()) != position) {
					ClientConfiguration.getInstance().setAlwaysConnect(
							Integer.toString(position));
					ClientConfiguration.getInstance().saveConfiguration();

					// A changed auto-connect choice also switches TalteLor into debug mode.
					TalteLor.setDebugMode(true);
				}
			}

			// Full Screen
			if (viewId == R.id.spin_FullScreen) {
				// The check reads getFullScreen and the write uses setFullScreen.
				if (ClientConfiguration.getInstance().getFullScreen() != position) {
					ClientConfiguration.getInstance().setFullScreen(position);
					ClientConfiguration.getInstance().saveConfiguration();
				}
			}

			// Menu Bar
			if (viewId == R.id.spin_MenuBar) {
				if (ClientConfiguration.getInstance().getShowMenubar() != position) {
					ClientConfiguration.getInstance().setShowMenubar(position);
					ClientConfiguration.getInstance().saveConfiguration();
				}
			}

			// Extended Keys
			if (viewId == R.id.spin_ExtendedKeys) {
				if (ClientConfiguration.getInstance().getExtFuncKeys() != position) {
					ClientConfiguration.getInstance().setExtFuncKeys(position);
					ClientConfiguration.getInstance().saveConfiguration();
				}
			}

			// Ext Keys Mapping
			if (viewId == R.id.spinExtKeysMapping) {
				if (ClientConfiguration.getInstance().getExtKeysMapping() != position) {
					ClientConfiguration.getInstance().setExtKeysMapping(position);
					ClientConfiguration.getInstance().saveConfiguration();
				}
			}

		} catch (Exception e) {
			FileLogger.getInstance().write("[e] Exception in TalteLorConfigureMiscActivity.onItemSelected(): " + e);
		}
	}

	@Override
	public void onNothingSelected(AdapterView parent) {
		// Do nothing.
	}

	/**
	 * Same visible-frame check as the keyboard screen; with no positive TalteLor.getScanTimeout()
	 * it does nothing.
	 */
	@Override
	protected void onResume() {
		super.onResume();

		if (TalteLor.getScanTimeout() > 0) {
			Rect r = new Rect();
			// rootView is assigned in onCreate from the content view.
			rootView.getWindowVisibleDisplayFrame(r);
			// Compares the visible window height with TalteLor.getScanTimeout().
			int heightDiff = TalteLor.getScanTimeout() - (r.bottom - r.top);
			if (heightDiff > 100) {
				// toggle the soft input keyboard when the visible frame
				// is more than 100 pixels short
				InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
				inputMethodManager.toggleSoftInput(
						InputMethodManager.SHOW_IMPLICIT, 0);
			}
		}
	}
}
