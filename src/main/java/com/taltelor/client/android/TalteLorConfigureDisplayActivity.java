package com.taltelor.client.android;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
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
import com.taltelor.AndroidClient.R;
import com.taltelor.client.TalteLor;

/**
 * Global display settings. Numeric fields are applied when they lose focus or on Back; toggles and
 * spinners save immediately.
 */
public class TalteLorConfigureDisplayActivity extends Activity implements View.OnFocusChangeListener, View.OnKeyListener, CompoundButton.OnCheckedChangeListener, AdapterView.OnItemSelectedListener
{
	ToggleButton boldToggle;
	EditText fixedRowsEdit;
	EditText fixedColsEdit;
	EditText startupIdEdit;
	ToggleButton smartTilesToggle;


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
			int value = Integer.parseInt(fixedColsEdit.getText().toString().trim());
			if (value >= 10 && value <= 150)
			{
				ClientConfiguration.getInstance().setFixedColsSession1(value);
				ClientConfiguration.getInstance().saveConfiguration();
				return false;
			}
			else
			{
				// let the user know value is out of range, then set to default
				Toast.makeText(getApplicationContext(), "Fixed Cols must be between 10 and 150", Toast.LENGTH_LONG).show();
				// An out-of-range entry is replaced by the stored value, so the field never shows
				// a value that was not saved.
				fixedColsEdit.setText(Integer.toString(ClientConfiguration.getInstance().getFixedColsSession1()));
			}
		}
		catch (Exception ex)
		{
			// invalid value
			Toast.makeText(getApplicationContext(), "Invalid Fixed Cols Value!", Toast.LENGTH_LONG).show();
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
			if (value >= 8 && value <= 50)
			{
				ClientConfiguration.getInstance().setFixedRowsSession1(value);
				ClientConfiguration.getInstance().saveConfiguration();
				return false;
			}
			else
			{
				// let the user know value is out of range, then set to default
				Toast.makeText(getApplicationContext(), "Fixed Rows must be between 8 and 50", Toast.LENGTH_LONG).show();
				fixedRowsEdit.setText(Integer.toString(ClientConfiguration.getInstance().getFixedRowsSession1()));
			}
		}
		catch (Exception ex)
		{
			// invalid value
			Toast.makeText(getApplicationContext(), "Invalid Fixed Rows Value!", Toast.LENGTH_LONG).show();
		}

		return true;
	}


	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked)
	{
		// any other toggle on this screen is the bold font toggle
		if (button.getId() == R.id.displaySmartTilesMenuButton)
		{
			if (isChecked)
			{
				ClientConfiguration.getInstance().setSmartTileMenuButton(1);
			}
			else
			{
				ClientConfiguration.getInstance().setSmartTileMenuButton(0);
			}
		}
		else
		{
			if (isChecked)
			{
				// The bold choice is saved with setFontWeight, and onCreate reads it back with
				// getFontWeight().
				ClientConfiguration.getInstance().setFontWeight("bold");
			}
			else
			{
				ClientConfiguration.getInstance().setFontWeight("normal");
			}
		}
		ClientConfiguration.getInstance().saveConfiguration();
	}


	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		try
		{
			TalteLor.setScreenOrientation(this);

			setTitle("Configure Display");
			setContentView(R.layout.configure_display);

			boldToggle = (ToggleButton) findViewById(R.id.displayUseBold);
			if (ClientConfiguration.getInstance().getFontWeight().equals("bold"))
			{
				boldToggle.setChecked(true);
			}
			else
			{
				boldToggle.setChecked(false);
			}
			// Listeners are attached after the initial setChecked, so loading the stored state
			// does not save it again.
			boldToggle.setOnCheckedChangeListener(this);

			fixedRowsEdit = (EditText) findViewById(R.id.displayFixedRows);
			fixedRowsEdit.setText(Integer.toString(ClientConfiguration.getInstance().getFixedRowsSession1()));
			fixedRowsEdit.setOnFocusChangeListener(this);
			fixedRowsEdit.setOnKeyListener(this);

			fixedColsEdit = (EditText) findViewById(R.id.displayFixedCols);
			fixedColsEdit.setText(Integer.toString(ClientConfiguration.getInstance().getFixedColsSession1()));
			fixedColsEdit.setOnFocusChangeListener(this);
			fixedColsEdit.setOnKeyListener(this);

			// list of screen orientation options
			String[] spinnerData = new String[] { "Allow Rotation (default)", "Lock at Connection", "Lock Portrait", "Lock Landscape",
												  "Lock Reverse Portrait", "Lock Reverse Landscape"};
			Spinner spinner = (Spinner) findViewById(R.id.spin_screen_orientation);
			ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(this, android.R.layout.simple_dropdown_item_1line, spinnerData);
			spinner.setAdapter(adapter);
			// The orientation spinner shows getScreenOrientation() and saves with
			// setScreenOrientation(); positions 0 to 5 follow the array order.
			spinner.setSelection(ClientConfiguration.getInstance().getScreenOrientation());
			spinner.setOnItemSelectedListener(this);

			// list of zoom pan options
			spinnerData = new String[] { "Disable Zoom and Pan", "Allow Zoom and Pan (default)", "Allow Zoom Only", "Allow Pan Only" };
			spinner = (Spinner) findViewById(R.id.spin_zoom_pan);
			adapter = new ArrayAdapter<CharSequence>(this, android.R.layout.simple_dropdown_item_1line, spinnerData);
			spinner.setAdapter(adapter);
			spinner.setSelection(ClientConfiguration.getInstance().getZoomAndPan());
			spinner.setOnItemSelectedListener(this);

			/**
			 * List of session fits display options. The stored value 7 (Fit Stretched) is shown at index 3,
			 * stored values above 2 are shown one index higher, and 0 to 2 are shown unchanged.
			 */
			spinnerData = new String[] { "Fit Height (default)", "Fit Width", "Fit Best", "Fit Stretched", "Fit Zoom Factor 1",
										 "Fit Zoom Factor 2", "Fit Zoom Factor 3", "Fit Zoom Factor 4"};
			spinner = (Spinner) findViewById(R.id.spin_session_fits_display);
			adapter = new ArrayAdapter<CharSequence>(this, android.R.layout.simple_dropdown_item_1line, spinnerData);
			spinner.setAdapter(adapter);

			// Worked mapping from stored value to spinner index: 0 to 2 stay the same, 7 becomes
			// 3, and 3 becomes 4 (Fit Zoom Factor 1).
			int index = ClientConfiguration.getInstance().getSessionFitsDisplay();
			if (index == 7)
			{
				index = 3;
			}
			else
			{
				if (index > 2)
				{
					index += 1;
				}
			}
			spinner.setSelection(index);
			spinner.setOnItemSelectedListener(this);

			// controls specific to smart tiles
			smartTilesToggle = (ToggleButton) findViewById(R.id.displaySmartTilesMenuButton);
			if (ClientConfiguration.getInstance().getSmartTileMenuButton() == 1)
			{
				smartTilesToggle.setChecked(true);
			}
			else
			{
				smartTilesToggle.setChecked(false);
			}
			smartTilesToggle.setOnCheckedChangeListener(this);

			startupIdEdit = (EditText) findViewById(R.id.displaySmartTilesStartupID);
			startupIdEdit.setText(ClientConfiguration.getInstance().getSmartTilesStartupId());
			startupIdEdit.setOnFocusChangeListener(this);
			startupIdEdit.setOnKeyListener(this);


			// request focus on our first edit control
			fixedRowsEdit.requestFocus();

		}
		catch (Exception ex)
		{
			FileLogger.getInstance().write("[e] Exception in TalteLorConfigureDisplayActivity.onCreate(): " + ex);
		}

	}


	@Override
	public void onFocusChange(View view, boolean hasFocus)
	{
		// Read before the try, so a null view throws out of this method instead of being logged.
		int viewId = view.getId();

		try
		{
			if (!hasFocus)
			{
				if (viewId == R.id.displayFixedRows)
				{
					applyFixedRows();
				}
				else if (viewId == R.id.displayFixedCols)
				{
					applyFixedCols();
				}
				else if (viewId == R.id.displaySmartTilesStartupID)
				{
					ClientConfiguration.getInstance().setSmartTilesStartupId(startupIdEdit.getText().toString().trim());
					ClientConfiguration.getInstance().saveConfiguration();
				}
			}
			else
			{
				// select all text when we get focus
				if (viewId == R.id.displayFixedRows)
				{
					fixedRowsEdit.selectAll();
				}
				else if (viewId == R.id.displayFixedCols)
				{
					fixedColsEdit.selectAll();
				}
				else if (viewId == R.id.displaySmartTilesStartupID)
				{
					startupIdEdit.selectAll();
				}
			}
		}
		catch (Exception ex)
		{
			FileLogger.getInstance().write("[e] Exception in TalteLorConfigureDisplayActivity.onFocusChange(): " + ex);
		}
	}


	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
	{
		try
		{
			// switch text to predetermined green color, used across the application
			((TextView) parent.getChildAt(0)).setTextColor(Color.rgb(95, 186, 70));

			int parentId = parent.getId();
			if (parentId == R.id.spin_screen_orientation)
			{
				// The value is saved only when it differs from the current one, which skips the
				// save on the spinner's first selection report after onCreate.
				if (ClientConfiguration.getInstance().getScreenOrientation() != position)
				{
					ClientConfiguration.getInstance().setScreenOrientation(position);
					ClientConfiguration.getInstance().saveConfiguration();
				}
			}
			else if(parentId == R.id.spin_zoom_pan)
			{
				if (ClientConfiguration.getInstance().getZoomAndPan() != position)
				{
					ClientConfiguration.getInstance().setZoomAndPan(position);
					ClientConfiguration.getInstance().saveConfiguration();
				}
			}
			else if (parentId == R.id.spin_session_fits_display)
			{
				/**
				 * Translate the spinner index back to the stored value, reversing the mapping
				 * applied in onCreate() to set the spinner default.
				 */
				if (position > 3)
				{
					position -= 1;
				}
				else
				{
					if (position == 3)
					{
						position = 7;
					}
				}

				if (ClientConfiguration.getInstance().getSessionFitsDisplay() != position)
				{
					ClientConfiguration.getInstance().setSessionFitsDisplay(position);
					ClientConfiguration.getInstance().saveConfiguration();
				}
			}
		}
		catch (Exception ex)
		{
			FileLogger.getInstance().write("[e] Exception in TalteLorConfigureDisplayActivity.onItemSelected(): " + ex);
		}
	}


	@Override
	public void onNothingSelected(AdapterView<?> parent)
	{

	}


	/**
	 * Method that executes when any of the keys are pressed
	 */
	@Override
	public boolean onKey(View view, int keyCode, KeyEvent keyEvent)
	{
		int viewId;
		// Stays false unless a branch sets it, so unhandled keys pass through to the default
		// handling.
		boolean result = false;


		try
		{
			if (keyEvent.getAction() == KeyEvent.ACTION_UP)
			{
				viewId = view.getId();

				if (keyCode == KeyEvent.KEYCODE_ENTER)
				{
					// Enter is handled only on the startup id field, where it moves focus back to
					// the first field; the other fields keep their default Enter behaviour.
					if (viewId == R.id.displaySmartTilesStartupID)
					{
						fixedRowsEdit.requestFocus();
						result = true;
					}
				}
				else if (keyCode == KeyEvent.KEYCODE_BACK)
				{
					if (viewId == R.id.displayFixedRows)
					{
						result = applyFixedRows();
					}
					// This is a separate if, not else-if, so the startup id branch is reached only
					// when the focused view is not the fixed columns field.
					if (viewId == R.id.displayFixedCols)
					{
						result = applyFixedCols();
					}
					else if (viewId == R.id.displaySmartTilesStartupID)
					{
						ClientConfiguration.getInstance().setSmartTilesStartupId(startupIdEdit.getText().toString().trim());
						ClientConfiguration.getInstance().saveConfiguration();
					}
				}
			}
		}
		catch (Exception ex)
		{
			FileLogger.getInstance().write("[e] Exception in TalteLorConfigureDisplayActivity.onKey(): " + ex);
		}

		return result;
	}


	/**
	 * Make sure when we come back to the screen, that the focus is on this first item again.
	 */
	@Override
	protected void onResume()
	{
		super.onResume();
		// Null when onCreate failed before this field was found.
		if (fixedRowsEdit != null)
		{
			fixedRowsEdit.requestFocus();
		}
	}
}
