/*
 * Builds a keyboard settings screen whose nine spinners mirror values held in the
 * ClientConfiguration singleton, and writes a changed choice back through its setters followed by
 * saveConfiguration. onCreate turns each stored value into a spinner index. When a stored value
 * has no standard entry, it appends an extra entry and locks that spinner. onItemSelected runs the
 * reverse translation and ignores those extra entries, so both methods must keep the same
 * index-to-value tables and a new option has to be added to both. onResume may toggle the soft
 * keyboard depending on the visible window height.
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

/**
 * One instance acts as the listener for every spinner on the screen, and onItemSelected tells them
 * apart by view id.
 */
public class TalteLorConfigureKeyboardActivity extends Activity implements AdapterView.OnItemSelectedListener {

	/**
	 * Captured in onCreate from the content view and measured in onResume.
	 */
	View rootView;
	Spinner transparencySpinner,
			keyFadeSpinner, keyboardPanSpinner, hapticFeedbackSpinner,
			qwertyStyleSpinner, numberSymbolStyleSpinner, numpadStyleSpinner, controlStyleSpinner, functionStyleSpinner;

    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
		
        // Any exception during setup is only logged, so a failure partway leaves the later
        // spinners without adapters or selections while the activity stays open.
        try {
        	TalteLor.setScreenOrientation(this);
        	
        	setTitle("Configure Smart Keyboard");
        	// The layout must be set before the findViewById calls below, which would otherwise
        	// return null.
        	setContentView(R.layout.configure_keyboard);
        	rootView = findViewById(android.R.id.content);

    		String[] items = new String[] {"Off", "Low", "Medium", "High"};
    		
    		// Only the stored values 100, 80, 60 and 40 have entries; any other value, e.g. 70,
    		// adds a fifth Custom entry so it can be shown without being mapped to a level.
    		int tx = ClientConfiguration.getInstance().getTransparencyValue();
    		if (tx != 100 && tx != 80 && tx != 60 && tx != 40)
    			items = new String[] {"Off", "Low", "Medium", "High", "Custom"};
    		
    		
    		transparencySpinner = (Spinner) findViewById(R.id.spinTransparency);
    		ArrayAdapter<?> adapter = new ArrayAdapter<Object>(this, android.R.layout.simple_dropdown_item_1line, items);
    		transparencySpinner.setAdapter(adapter);
    		// The listener is attached before setSelection, so the preset selection is reported to
    		// onItemSelected, which finds the stored value unchanged and saves nothing.
    		transparencySpinner.setOnItemSelectedListener(this);
    		
    		switch (tx) {
	    		case 100: transparencySpinner.setSelection(0); break;
	    		case 80: transparencySpinner.setSelection(1); break;
	    		case 60: transparencySpinner.setSelection(2); break;
	    		case 40: transparencySpinner.setSelection(3); break;
	    		// Index 4 exists only in the five-entry list built above; disabling the spinner
	    		// keeps the custom value from being replaced by a standard level.
	    		default: transparencySpinner.setSelection(4); transparencySpinner.setEnabled(false); break;
    		}
    		
    		//--- key fade
    		String[] options = new String[] {"Disabled", "Enabled"};
    		keyFadeSpinner = (Spinner) findViewById(R.id.spinKeyFade);
    		adapter = new ArrayAdapter<Object>(this, android.R.layout.simple_dropdown_item_1line, options);
    		keyFadeSpinner.setAdapter(adapter);

    		int key = -1;
    		// Key fade counts as off only for a pressed transparency of 100 and on only for 20;
    		// any other value leaves key at -1.
    		if (ClientConfiguration.getInstance().getPressedTransparency()==100)
    			key = 0;
    		if (ClientConfiguration.getInstance().getPressedTransparency()==20)
    			key = 1;

    		// For an unrecognised value the spinner shows Enabled, is disabled and gets no
    		// listener, so this screen never writes that setting.
    		if (key==-1) {
    			keyFadeSpinner.setSelection(1);
    			keyFadeSpinner.setEnabled(false);
    		}
    		else {
    			keyFadeSpinner.setSelection(key);
    			keyFadeSpinner.setOnItemSelectedListener(this);
    		}
    		
    		//--- keyboard pan
    		options = new String[] {"Disabled", "Enabled"};
    		keyboardPanSpinner = (Spinner) findViewById(R.id.spinKeyboardPan);
    		adapter = new ArrayAdapter<Object>(this, android.R.layout.simple_dropdown_item_1line, options);
    		keyboardPanSpinner.setAdapter(adapter);
    		
    		// The stored pan setting is used directly as the index, so it must be 0 or 1 to match
    		// Disabled and Enabled.
    		keyboardPanSpinner.setSelection(ClientConfiguration.getInstance().getPanCursor());
    		keyboardPanSpinner.setOnItemSelectedListener(this);

    		//--- haptic feedback
    		options = new String[] {"Disabled", "Enabled"};
    		hapticFeedbackSpinner = (Spinner) findViewById(R.id.spinHapticFeedBack);
    		adapter = new ArrayAdapter<Object>(this, android.R.layout.simple_dropdown_item_1line, options);
    		hapticFeedbackSpinner.setAdapter(adapter);
    		
    		// Same direct mapping as the pan setting: 0 is Disabled, 1 is Enabled.
    		hapticFeedbackSpinner.setSelection(ClientConfiguration.getInstance().getHapticFeedback());
    		hapticFeedbackSpinner.setOnItemSelectedListener(this);
    		
    		//--- qwerty style
    		options = new String[] {"Standard", "Small", "Azerty", "Full Screen", "4-Column Right", "4-Row Full", "4-Column Full", "Warehouse 1 Alpha", "Warehouse 2 Alpha", "Custom", "Disabled"};
    		// Stored types 99 and 98 have no standard entry, so a twelfth entry naming that
    		// built-in layout is appended; index 11 exists only in that case.
    		if (ClientConfiguration.getInstance().resolveQwertyKeyboardType(true)==99)
    			options = new String[] {"Standard", "Small", "Azerty", "Full Screen", "4-Column Right", "4-Row Full", "4-Column Full", "Warehouse 1 Alpha", "Warehouse 2 Alpha", "Custom", "Disabled", "Globex Qwerty"};
    		else if (ClientConfiguration.getInstance().resolveQwertyKeyboardType(true)==98)
    			options = new String[] {"Standard", "Small", "Azerty", "Full Screen", "4-Column Right", "4-Row Full", "4-Column Full", "Warehouse 1 Alpha", "Warehouse 2 Alpha", "Custom", "Disabled", "Initech Qwerty"};

    		qwertyStyleSpinner = (Spinner) findViewById(R.id.spinQwertyStyle);
    		adapter = new ArrayAdapter<Object>(this, android.R.layout.simple_dropdown_item_1line, options);
    		qwertyStyleSpinner.setAdapter(adapter);
    		qwertyStyleSpinner.setOnItemSelectedListener(this);
    		
    		// Maps the stored type to an index: below 0 to 10, 99 or 98 to 11, 10 to 9, and 0 to 8
    		// directly, e.g. stored 4 selects 4-Column Right.
    		if (ClientConfiguration.getInstance().resolveQwertyKeyboardType(true) < 0)
    			qwertyStyleSpinner.setSelection(10); //Disabled
    		else if (ClientConfiguration.getInstance().resolveQwertyKeyboardType(true)==99 || ClientConfiguration.getInstance().resolveQwertyKeyboardType(true)==98)
    			qwertyStyleSpinner.setSelection(11);
    		else if (ClientConfiguration.getInstance().resolveQwertyKeyboardType(true)==10)
    			qwertyStyleSpinner.setSelection(9); //Custom
    		else
    			qwertyStyleSpinner.setSelection(ClientConfiguration.getInstance().resolveQwertyKeyboardType(true));
			// A built-in layout is locked so the user cannot switch away from it here;
			// onItemSelected also ignores index 11.
			if (ClientConfiguration.getInstance().resolveQwertyKeyboardType(true)==99 || ClientConfiguration.getInstance().resolveQwertyKeyboardType(true)==98)
				qwertyStyleSpinner.setEnabled(false);

    		//--- number symbol style
    		options = new String[] {"Standard", "Azerty", "Warehouse 1 NumPad", "Custom", "Disabled"};
    		// Stored type 99 gets a sixth entry at index 5, which is selected and locked below.
    		if (ClientConfiguration.getInstance().resolveNumberSymbolKeyboardType(true)==99)
    			options = new String[] {"Standard", "Azerty", "Warehouse 1 NumPad", "Custom", "Disabled", "Custom"};
    			
    		numberSymbolStyleSpinner = (Spinner) findViewById(R.id.spinNumberSymbolStyle);
    		adapter = new ArrayAdapter<Object>(this, android.R.layout.simple_dropdown_item_1line, options);
    		numberSymbolStyleSpinner.setAdapter(adapter);
    		numberSymbolStyleSpinner.setOnItemSelectedListener(this);
    		
    		// Maps below 0 to index 4, 10 to 3, 99 to 5, and 0 to 2 directly, e.g. stored 1
    		// selects Azerty.
    		if (ClientConfiguration.getInstance().resolveNumberSymbolKeyboardType(true) < 0)
    			numberSymbolStyleSpinner.setSelection(4); //Disabled
    		else if (ClientConfiguration.getInstance().resolveNumberSymbolKeyboardType(true) == 10)
    			numberSymbolStyleSpinner.setSelection(3); //Custom
    		else if (ClientConfiguration.getInstance().resolveNumberSymbolKeyboardType(true)==99) {
    			numberSymbolStyleSpinner.setSelection(5);
    			numberSymbolStyleSpinner.setEnabled(false);
    		}
    		else if (ClientConfiguration.getInstance().resolveNumberSymbolKeyboardType(true)==10)
    			numberSymbolStyleSpinner.setSelection(3); //Custom
    		else
    			numberSymbolStyleSpinner.setSelection(ClientConfiguration.getInstance().resolveNumberSymbolKeyboardType(true));

    		//--- numpad style
    		options = new String[] {"Full Screen", "2-Row", "3-Row", "2-Column Right", "5-Row", "3-Column Right", "Custom", "Disabled"};
    		// Stored types 99 and 98 get a ninth entry at index 8 naming that built-in numpad.
    		if (ClientConfiguration.getInstance().resolveNumpadKeyboardType(true)==99)
    			options = new String[] {"Full Screen", "2-Row", "3-Row", "2-Column Right", "5-Row", "3-Column Right", "Custom", "Disabled", "Globex NumPad"};
    		else if (ClientConfiguration.getInstance().resolveNumpadKeyboardType(true)==98)
    			options = new String[] {"Full Screen", "2-Row", "3-Row", "2-Column Right", "5-Row", "3-Column Right", "Custom", "Disabled", "Initech NumPad"};

    		numpadStyleSpinner = (Spinner) findViewById(R.id.spinNumpadStyle);
    		adapter = new ArrayAdapter<Object>(this, android.R.layout.simple_dropdown_item_1line, options);
    		numpadStyleSpinner.setAdapter(adapter);
    		numpadStyleSpinner.setOnItemSelectedListener(this);

    		// Index is the stored value minus one, e.g. stored 3 selects index 2, 3-Row; below 0
    		// selects 7, 10 selects 6, and 99 or 98 select the appended index 8.
    		if (ClientConfiguration.getInstance().resolveNumpadKeyboardType(true) < 0)
       			numpadStyleSpinner.setSelection(7); //Disabled
    		else if (ClientConfiguration.getInstance().resolveNumpadKeyboardType(true)==99 || ClientConfiguration.getInstance().resolveNumpadKeyboardType(true)==98)
    			numpadStyleSpinner.setSelection(8);
    		else if (ClientConfiguration.getInstance().resolveNumpadKeyboardType(true)==10)
    			numpadStyleSpinner.setSelection(6); //Custom
    		else
    			numpadStyleSpinner.setSelection(ClientConfiguration.getInstance().resolveNumpadKeyboardType(true)-1); //stored styles start at 1
    		if (ClientConfiguration.getInstance().resolveNumpadKeyboardType(true)==99 || ClientConfiguration.getInstance().resolveNumpadKeyboardType(true)==98)
    			numpadStyleSpinner.setEnabled(false);

    		//--- control
    		options = new String[] {"Standard","Warehouse 1 FKeys (1)","Custom","Disabled"};
    		// Stored type 99 gets a fifth entry at index 4, which is selected and locked below.
    		if (ClientConfiguration.getInstance().resolveControlKeyboardType(true)==99)
    			options = new String[] {"Standard","Warehouse 1 FKeys (1)","Custom", "Disabled", "Custom"};
    		
    		controlStyleSpinner = (Spinner) findViewById(R.id.spinControlStyle);
    		adapter = new ArrayAdapter<Object>(this, android.R.layout.simple_dropdown_item_1line, options);
    		controlStyleSpinner.setAdapter(adapter);
    		controlStyleSpinner.setOnItemSelectedListener(this);

    		// Maps below 0 to 3, 10 to 2, 99 to 4, and 0 or 1 directly.
    		if (ClientConfiguration.getInstance().resolveControlKeyboardType(true) < 0)
    			controlStyleSpinner.setSelection(3); //Disabled
    		else if (ClientConfiguration.getInstance().resolveControlKeyboardType(true)==10) 
    			controlStyleSpinner.setSelection(2); //Custom
    		else if (ClientConfiguration.getInstance().resolveControlKeyboardType(true)==99)
    			controlStyleSpinner.setSelection(4);
    		else
    			controlStyleSpinner.setSelection(ClientConfiguration.getInstance().resolveControlKeyboardType(true));
    		if (ClientConfiguration.getInstance().resolveControlKeyboardType(true)==99)
    			controlStyleSpinner.setEnabled(false);

    		//--- function
    		options = new String[] {"Standard","Warehouse 1 FKeys (2)","Custom", "Disabled"};
    		// Stored types 99 and 98 get a fifth entry at index 4 naming that built-in function
    		// layout.
    		if (ClientConfiguration.getInstance().resolveFunctionKeyboardType(true)==99)
    			options = new String[] {"Standard","Warehouse 1 FKeys (2)","Custom", "Disabled", "Globex FKeys"};
    		else if (ClientConfiguration.getInstance().resolveFunctionKeyboardType(true)==98)
    			options = new String[] {"Standard","Warehouse 1 FKeys (2)","Custom", "Disabled", "Initech FKeys"};

    		functionStyleSpinner = (Spinner) findViewById(R.id.spinFunctionStyle);
    		adapter = new ArrayAdapter<Object>(this, android.R.layout.simple_dropdown_item_1line, options);
    		functionStyleSpinner.setAdapter(adapter);
    		functionStyleSpinner.setOnItemSelectedListener(this);
    		
    		// Same mapping as the control spinner, with 98 also selecting the appended index 4.
    		if (ClientConfiguration.getInstance().resolveFunctionKeyboardType(true) < 0)
    			functionStyleSpinner.setSelection(3); //Disabled
    		else if (ClientConfiguration.getInstance().resolveFunctionKeyboardType(true)==10) 
    			functionStyleSpinner.setSelection(2); //Custom
    		else if (ClientConfiguration.getInstance().resolveFunctionKeyboardType(true)==99 || ClientConfiguration.getInstance().resolveFunctionKeyboardType(true)==98)
    			functionStyleSpinner.setSelection(4);
    		else
    			functionStyleSpinner.setSelection(ClientConfiguration.getInstance().resolveFunctionKeyboardType(true));
    		if (ClientConfiguration.getInstance().resolveFunctionKeyboardType(true)==99 || ClientConfiguration.getInstance().resolveFunctionKeyboardType(true)==98)
    			functionStyleSpinner.setEnabled(false);

	    } catch (Exception e) {
	    	FileLogger.getInstance().write("[e] Exception in TalteLorConfigureKeyboardActivity.onCreate(): " + e);
		} 
    }

    /**
     * Converts the chosen index of whichever spinner fired back into its stored value, reusing
     * position to hold it, and saves only when that differs from the current value, except for key
     * fade.
     */
    @Override
    public void onItemSelected(AdapterView parent, View view, int position, long id) {

		try {
	    	((TextView) parent.getChildAt(0)).setTextColor(Color.rgb(95, 186, 70));

	    	int viewId = parent.getId();
	
	    	// Position 4 is the Custom entry and maps to no level, so it is skipped; positions 0
	    	// to 3 become 100, 80, 60 and 40, e.g. Medium at 2 stores 60.
	    	if (viewId == R.id.spinTransparency && position != 4) {
		    	switch (position) {
					case 0: position = 100; break;
					case 1: position = 80; break;
					case 2: position = 60; break;
					case 3: position = 40; break;
				}
				
				if (ClientConfiguration.getInstance().getTransparencyValue() != position) {
					ClientConfiguration.getInstance().setTransparencyValue(position);
	                ClientConfiguration.getInstance().saveConfiguration();
				}
	    	}

			// This branch saves without comparing, so even the preset selection reported after
			// onCreate writes the configuration.
			if (viewId == R.id.spinKeyFade) {
				if (position == 0)
					ClientConfiguration.getInstance().setPressedTransparency(100);
				else
					ClientConfiguration.getInstance().setPressedTransparency(20);

				ClientConfiguration.getInstance().saveConfiguration();
			}

			// Pan and haptic feedback store the index itself.
			if (viewId == R.id.spinKeyboardPan) {
				if (ClientConfiguration.getInstance().getPanCursor() != position) {
					ClientConfiguration.getInstance().setPanCursor(position);
	                ClientConfiguration.getInstance().saveConfiguration();
				}
			}
	
			if (viewId == R.id.spinHapticFeedBack) {
				if (ClientConfiguration.getInstance().getHapticFeedback() != position) {
					ClientConfiguration.getInstance().setHapticFeedback(position);
	                ClientConfiguration.getInstance().saveConfiguration();
				}
			}

			// The Disabled test must run before the Custom test: reversed, index 9 would become 10
			// and then -1; other indices are stored as they are, e.g. index 4 stores 4.
			if (viewId == R.id.spinQwertyStyle) {
				if (position==10) position = -1; //Disabled
				if (position==9) position=10;	//Custom
				// Index 11 is the appended built-in layout, which exists only while that layout is
				// stored, so choosing it writes nothing.
				if (position==11) //built-in customer layout
				{
					//no action
				} 
				else if (ClientConfiguration.getInstance().resolveQwertyKeyboardType(true) != position) {
					ClientConfiguration.getInstance().setQwertyStyle(position);
					ClientConfiguration.getInstance().saveConfiguration();
				}
			}

			// Index 4 becomes -1 and index 3 becomes 10, in that order for the same reason as the
			// qwerty branch; index 5, the appended entry, writes nothing.
			if (viewId == R.id.spinNumberSymbolStyle) {
				if (position==4) position = -1; //Disabled
				if (position==3) position=10;	//Custom
				if (position==5)
				{
					//do nothing
				} 
				else if (ClientConfiguration.getInstance().resolveNumberSymbolKeyboardType(true) != position) {
					ClientConfiguration.getInstance().setNumberSymbolStyle(position);
					ClientConfiguration.getInstance().saveConfiguration();
				}
			}

			// Index 7 becomes -2 so the later increment stores -1 for Disabled; a plain style such
			// as index 2, 3-Row, is stored as 3.
			if (viewId == R.id.spinNumpadStyle) {
				if (position==6) position=9; //Custom, stored as 10 after the increment
				if (position==7) position=-2; //Disabled
				if (position==8) //built-in customer layout
				{
					//do nothing
				} 
				else if ((ClientConfiguration.getInstance().resolveNumpadKeyboardType(true)-1) != position) {
					position++;
					ClientConfiguration.getInstance().setNumpadStyle(position);
					ClientConfiguration.getInstance().saveConfiguration();
				}
			}

			// Index 3 becomes -1 and index 2 becomes 10; index 4, the appended entry, writes
			// nothing, and indices 0 and 1 are stored as they are.
			if (viewId == R.id.spinControlStyle) {
				if (position==3) position = -1; //Disabled
				if (position==2) position=10; //Custom
				if (position==4)
				{
					//do nothing
				} 
				else if (ClientConfiguration.getInstance().resolveControlKeyboardType(true) != position) {
					ClientConfiguration.getInstance().setControlStyle(position);
					ClientConfiguration.getInstance().saveConfiguration();
				}
			}

			// Same mapping as the control branch, with index 4 standing for either built-in
			// function layout.
			if (viewId == R.id.spinFunctionStyle) {
				if (position==3) position = -1; //Disabled
				if (position==2) position=10; //Custom
				if (position==4) //built-in customer layout
				{
					//do nothing
				} 
				else if (ClientConfiguration.getInstance().resolveFunctionKeyboardType(true) != position) {
					ClientConfiguration.getInstance().setFunctionStyle(position);
					ClientConfiguration.getInstance().saveConfiguration();
				}
			}

		} catch (Exception e) {
	    	// Failures are only logged; the spinner keeps showing the new choice even if nothing
	    	// was saved.
	    	FileLogger.getInstance().write("[e] Exception in TalteLorConfigureKeyboardActivity.onItemSelected(): " + e);
		}
    }

    /**
     * Required by the listener interface; losing the selection changes no setting.
     */
    @Override
    public void onNothingSelected(AdapterView parent) {
      // Do nothing.
    }

	/**
	 * Only when TalteLor.getScanTimeout() is positive is it compared with the visible frame
	 * height, e.g. 1200 minus a 1000-pixel frame gives 200, which exceeds 100 and toggles the
	 * keyboard.
	 */
	@Override
	protected void onResume() {
		super.onResume();

		if (TalteLor.getScanTimeout()>0) {
			Rect r = new Rect();
			rootView.getWindowVisibleDisplayFrame(r);
			int heightDiff = TalteLor.getScanTimeout() - (r.bottom - r.top);
			if (heightDiff > 100) {
				// toggle the soft input keyboard when the visible frame is more than 100 pixels short
				InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
				// toggleSoftInput flips the current state, so it can also hide a keyboard that is
				// already showing.
				inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
			}
		}
	}
}
