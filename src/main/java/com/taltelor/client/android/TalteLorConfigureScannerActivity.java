/*
 * Builds a scanner settings screen whose layout onCreate picks from what the device reports:
 * DataWedge, an active workflow, the E430t, or a default layout. It then fills the spinners on a
 * Scanner-As-Wedge tab and, when Bluetooth is present, a Bluetooth scanner tab, both inside a
 * shared ViewFlipper. Every spinner reports to onItemSelected, which writes the chosen position
 * into the ClientConfiguration singleton and saves only when it differs from the stored value. The
 * delimiter field and the wedge mode spinner work together through onFocusChange and
 * delimiterPending so that wedge mode is not saved as On without a delimiter. onResume and onPause
 * create and release the DecodeManager, and onResume also writes Honeywell reader properties to
 * scanner.ini after the property editor was opened.
 */
package com.taltelor.client.android;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.honeywell.decodemanager.DecodeManager;
import com.taltelor.AndroidClient.R;
import com.taltelor.client.TalteLor;
import app.settings.ClientConfiguration;
import app.settings.FileLogger;
import app.settings.StringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Silences the lint warning for the inflate calls in onCreate, which pass a null parent root.
 */
@SuppressLint("InflateParams")
public class TalteLorConfigureScannerActivity extends Activity implements AdapterView.OnItemSelectedListener, View.OnFocusChangeListener {
	/**
	 * Message handler handed to the DecodeManager in onResume; it keeps only a weak reference to
	 * the activity so the handler does not hold the screen in memory.
	 */
	private static class ActivityHandler extends Handler {
        private final WeakReference activityRef;

        public ActivityHandler(TalteLorConfigureScannerActivity activity) {
            this.activityRef = new WeakReference(activity);
        }

        @Override
        public void handleMessage(final Message msg) {
            // No messages are acted on here; every message goes straight to the base Handler.
            super.handleMessage(msg);
        }
    }
	/**
	 * Created in onResume for a non-Honeywell workflow and released and nulled in onPause, so each
	 * visible period gets its own instance; the Honeywell configure button uses it only while it
	 * is non-null.
	 */
	DecodeManager decodeManager;
	/**
	 * Assigned in setupScannerAsWedge; onFocusChange and onItemSelected read it, so it must be set
	 * before a wedge mode selection arrives.
	 */
	EditText wedgeDelimiter;
	/**
	 * delimiterPending is set when wedge mode On is chosen with an empty delimiter, and makes the
	 * next focus gain reset the spinner to Off. propertiesPending is set when the Honeywell
	 * property editor is launched, and makes the next onResume write scanner.ini.
	 */
	boolean delimiterPending = false, propertiesPending = false;
    /**
     * Static, so its value is shared by every instance of this screen; it holds whether
     * applyRequest(1) reported that a DataWedge profile still has to be created.
     */
    static boolean createProfileMode;
	/**
	 * Set by every layout branch in onCreate; the tab buttons scroll scrollTab back to the top,
	 * and onFocusChange looks up the wedge mode spinner through it.
	 */
	View contentView, scrollTab;
	ViewFlipper tabFlipper;


    /**
     * Initialize Bluetooth Scanner.
     */
    private void setupBluetoothScanner() {
    	// Any failure while building the tab is logged and the rest of the tab is left as it is;
    	// the screen itself stays open.
    	try {
	        View rootView = findViewById(R.id.scannerBluetoothTab);
	
	        // connection modes
	        String btItems[] = { "Disabled", "Enabled with non secure connection", "Enabled with secure connection" };
	        Spinner spinner = (Spinner) rootView.findViewById(R.id.spinBluetoothMode);
	        ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, btItems);
	        spinner.setAdapter(adapter);
	        // The stored mode is used directly as an index into btItems, so 0 is Disabled, 1
	        // non-secure and 2 secure.
	        spinner.setSelection(ClientConfiguration.getInstance().getBtScanner());
	        spinner.setOnItemSelectedListener(this);
	
	        // pairs
	        Set<BluetoothDevice> devices = BluetoothAdapter.getDefaultAdapter().getBondedDevices();
	        // Index of the paired device to preselect; it stays 0 when no bonded device matches
	        // the stored MAC, so the first entry is shown.
	        int zPosition = 0;
	        spinner = (Spinner) rootView.findViewById(R.id.spinBluetoothDevices);
	        if (devices.size() > 0) {
	            String[] items = new String[devices.size()];
	
	            // list of paired devices
	            int i = 0;
	            Iterator it = devices.iterator();
	            while (it.hasNext()) {
	                BluetoothDevice device = (BluetoothDevice) it.next();
	                items[i] = "Name=" + device.getName() + "    MAC=" + device.getAddress();
	                // Example: with three bonded devices whose second address equals the stored
	                // MAC, zPosition becomes 1 and that entry is preselected.
	                if (device.getAddress().equals(ClientConfiguration.getInstance().getBtScannerMac()))
	                    zPosition = i;
	                i++;
	            }
	            // The item text ends with the device address; onItemSelected later reads the
	            // address back from the end of this string, so this format and that parsing must
	            // change together.
	            adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, items);
	        }
	        else {
	            // Empty pairs list
	            String items[] = { "No Paired Devices Found" };
	            // Placeholder entry; its text is not a valid Bluetooth address, so selecting it
	            // saves nothing in onItemSelected.
	            adapter = new ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, items);
	        }
	        spinner.setAdapter(adapter);
	        spinner.setSelection(zPosition);
	        spinner.setOnItemSelectedListener(this);
	
	        // scanner vendor type
	        String scannerItems[] = { "Symbol", "PSC", "Intermec", "Custom", "Welch-Allyn", "ProGlove" };
	        // This spinner id also appears on the wedge tab; each is looked up under its own tab
	        // root, and both feed the same scanner type setting.
	        spinner = (Spinner) rootView.findViewById(R.id.spinScannerType);
	        adapter = new ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, scannerItems);
	        spinner.setAdapter(adapter);
	        spinner.setSelection(ClientConfiguration.getInstance().getScannerType());
	        spinner.setOnItemSelectedListener(this);
	
	        // transmit code ID
	        String codeItems[] = { "Off", "On" };
	        spinner = (Spinner) rootView.findViewById(R.id.spinTransmitCodeID);
	        adapter = new ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, codeItems);
	        spinner.setAdapter(adapter);
	        spinner.setSelection(ClientConfiguration.getInstance().getBarcodeId());
	        spinner.setOnItemSelectedListener(this);
    	}
		catch (Exception e) {
			FileLogger.getInstance().write("[e] Exception in TalteLorConfigureScannerActivity.setupBluetoothScanner(): " + e);
		}
    }

	
	/**
	* Initialize Scanner-As-Wedge
	*/
    private void setupScannerAsWedge() {
    	try {
    		// The lookups are scoped to the wedge tab root because the scanner type and code ID
    		// spinners reuse the same ids on the Bluetooth tab.
    		View rootView = findViewById(R.id.scannerAsWedgeTab);
    		
	        // modes
	        String sItems[] = { "Off", "On" };
	        Spinner spinner = (Spinner) rootView.findViewById(R.id.spinWedgeMode);
	        ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, sItems);
	        spinner.setAdapter(adapter);
	        // The stored wedge mode is the spinner index: 0 is Off and 1 is On.
	        spinner.setSelection(ClientConfiguration.getInstance().getWedgeMode());
	        spinner.setOnItemSelectedListener(this);
	
	        // scanner vendor type
	        String stItems[] = { "Symbol", "PSC", "Intermec", "Custom", "Welch-Allyn", "ProGlove" };
	        spinner = (Spinner) rootView.findViewById(R.id.spinScannerType);
	        adapter = new ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, stItems);
	        spinner.setAdapter(adapter);
	        spinner.setSelection(ClientConfiguration.getInstance().getScannerType());
	        spinner.setOnItemSelectedListener(this);
	
	        // transmit code ID
	        String codeItems[] = { "Off", "On" };
	        spinner = (Spinner) rootView.findViewById(R.id.spinTransmitCodeID);
	        adapter = new ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, codeItems);
	        spinner.setAdapter(adapter);
	        spinner.setSelection(ClientConfiguration.getInstance().getBarcodeId());
	        spinner.setOnItemSelectedListener(this);
	
	        // wedge delimiter
	        wedgeDelimiter = (EditText) rootView.findViewById(R.id.wedgeDelimiter);
	        wedgeDelimiter.setText(ClientConfiguration.getInstance().getWedgeDelimiter());
	        // Focus changes on this field are what validate and save the delimiter; typing alone
	        // stores nothing.
	        wedgeDelimiter.setOnFocusChangeListener(this);
    	}
		catch (Exception e) {
			FileLogger.getInstance().write("[e] Exception in TalteLorConfigureScannerActivity.setupScannerAsWedge(): " + e);
		}
    }
	
	
    /**
     * Create the Scanner Activity screen.
     *
     * @param savedInstanceState - activity state bundle, if any.
     */
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
        	TalteLor.setScreenOrientation((Activity) this);
            setTitle("Configure Scanner");
    		// Both checks are made once here; hasBluetooth decides below whether the Bluetooth tab
    		// is wired up at all.
    		boolean hasDatawedge = TalteLor.isDatawedgeEnabled(), hasBluetooth = TalteLor.isBluetoothDeviceAvailable(false, 0);
    		if (hasDatawedge) {
	            // Reset before the request so a failure inside applyRequest leaves the button in
	            // its normal configure label.
	            createProfileMode = false;
	            DataWedgeProfile profile = new DataWedgeProfile();
	            // The result decides the button label and whether the click first calls
	            // applyRequest(0).
	            createProfileMode = profile.applyRequest(1);
    			contentView = ((LayoutInflater) getSystemService(Service.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.configure_scan_et1, null);
	            setContentView(contentView);
	            scrollTab = findViewById(R.id.scanET1Tab);
    	        tabFlipper = (ViewFlipper) findViewById(R.id.tabFlipper);
	            // Hides the button that opens the Bluetooth tab, because its click handler is only
	            // attached when hasBluetooth is true.
	            if (!hasBluetooth) {
	            	// Hide bluetooth 'client'
					TextView textBluetooth = (TextView) findViewById(R.id.textBTStatus);
					textBluetooth.setText("No Bluetooth is detected on this device.");
					textBluetooth.setTextColor(Color.RED);
					((Button) findViewById(R.id.scannerBluetooth)).setVisibility(View.GONE);
					((TextView) findViewById(R.id.textView9)).setVisibility(View.GONE);
				}
	            
	            // DataWedge profiles button
	            Button configureProfilesButton = (Button) findViewById(R.id.dataWedgeProfiles);
	            if (createProfileMode)
	            	configureProfilesButton.setText(" CREATE DATAWEDGE PROFILE");
	            // One click optionally completes profile creation, then launches the DataWedge
	            // profiles screen, choosing the intent package by isSymbolDevice. Afterwards the
	            // label and the static flag return to configure mode, even when the launch failed.
	            configureProfilesButton.setOnClickListener(new View.OnClickListener() {
	                public void onClick(View v) {
	                	if (createProfileMode)
	                		profile.applyRequest(0);
	            		try {
	    	            	if (TalteLor.isSymbolDevice())
	    	            		TalteLor.executeCommand("[intent],com.symbol.datawedge,com.symbol.datawedge.dwProfiles");
	    	            	else
	    	            		TalteLor.executeCommand("[intent],com.motorolasolutions.emdk.datawedge,com.motorolasolutions.emdk.datawedge.dwProfiles");
	    	            }
	    	            catch (Exception e) {
	    	                FileLogger.getInstance().write("[e] TalteLorConfigureScannerActivity Exception in profilesButton.onClick(): " + e);
	    	                Toast.makeText(getApplicationContext(), "Launch DataWedge Profiles Failed", Toast.LENGTH_LONG).show();
	    	            }
	                	configureProfilesButton.setText("CONFIGURE DATAWEDGE PROFILES");
	                	createProfileMode = false;
	                }
	            });
	            
    		} else if (TalteLor.isWorkflowActive()) {
    			contentView = ((LayoutInflater) getSystemService(Service.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.configure_scan_honeywell, null);
	            setContentView(contentView);
	            scrollTab = findViewById(R.id.scanHoneywellTab);
    	        tabFlipper = (ViewFlipper) findViewById(R.id.tabFlipper);
	            Button configureButton = (Button) findViewById(R.id.configureScannerHoneywell);
	            // The configure button is hidden when Honeywell or an external scanner is already
	            // active; otherwise a click opens the Honeywell property editor, or the
	            // DecodeManager's configuration screen on other hardware.
	            if (TalteLor.isHoneywellActive() || TalteLor.isExternalScannerActive()) // Hide the configure button
	            	configureButton.setVisibility(View.GONE);
	            else
		            configureButton.setOnClickListener(new View.OnClickListener() {
		                public void onClick(View v) {
		            		try {
		            	        if (TalteLor.isHoneywellScanner()) {
		            	            if (TalteLor.getHoneywellReader() != null) {
		            	    	        TalteLor.getHoneywellReader().startPropertyEditor(((View) v.getParent()).getContext());
		            	    	        // Tells onResume to save the reader's properties once the
		            	    	        // editor closes and this screen comes back.
		            	    	        propertiesPending = true;
		            	            }
		            	        } else if (decodeManager != null)
	                                decodeManager.getSymConfigActivityOpeartor().start();
		            		}
		            		catch (Exception e) {
		            	        FileLogger.getInstance().write("[e] TalteLorConfigureScannerActivity Exception in configureButton.onClick(): " + e);
		            	        Toast.makeText(getApplicationContext(), "Launch Honeywell Scanner Configuration Failed", Toast.LENGTH_LONG).show();
	            			}
		                }
		            });
	            if (!hasBluetooth) {
	            	// Report missing bluetooth
					TextView textBluetooth = (TextView) findViewById(R.id.textBTStatus);
					textBluetooth.setText("No Bluetooth is detected on this device.");
					textBluetooth.setTextColor(Color.RED);
	            }
				((TextView) findViewById(R.id.textScanInstructions)).setText("To use a bluetooth scanner, configure Scanner-As-Wedge or configure Bluetooth Scanner.");
    		} else if (TalteLor.isE430t()) {
    	        contentView = ((LayoutInflater) getSystemService(Service.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.configure_scan_e430t, null);
    	        setContentView(contentView);
    	        scrollTab = findViewById(R.id.scanE430TTab);
        	    tabFlipper = (ViewFlipper) findViewById(R.id.tabFlipper);
    		} else {
        		contentView = ((LayoutInflater) getSystemService(Service.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.configure_scan, null);
        		setContentView(contentView);
        		scrollTab = findViewById(R.id.scanTab);
        		tabFlipper = (ViewFlipper) findViewById(R.id.tabFlipper);
	          	boolean hasCamera = TalteLor.isCameraAvailable();
				// Scan engine mode 0 with a camera present is reported as the camera being
				// disabled by settings; a missing camera gets its own message.
				if (hasCamera && ClientConfiguration.getInstance().getScanEngineMode() == 0) {
		            	// Report disabled camera
						TextView textCamera = (TextView) findViewById(R.id.textCamStatus);
						textCamera.setText("A camera is detected on this device, but it is currently disabled by TalteLor settings.");
						textCamera.setTextColor(Color.RED);
						((TextView) findViewById(R.id.textScanInstructions)).setText("To use a bluetooth scanner, configure Scanner-As-Wedge or configure Bluetooth Scanner.");
				} else if (!hasCamera) {
	            	// Report missing camera
					TextView textCamera = (TextView) findViewById(R.id.textCamStatus);
					textCamera.setText("No camera is detected on this device.");
					textCamera.setTextColor(Color.RED);
					((TextView) findViewById(R.id.textScanInstructions)).setText("To use a bluetooth scanner, configure Scanner-As-Wedge or configure Bluetooth Scanner.");
	            }
	            if (!hasBluetooth) {
	            	// Report missing bluetooth
					TextView textBluetooth = (TextView) findViewById(R.id.textBTStatus);
					textBluetooth.setText("No Bluetooth is detected on this device.");
					textBluetooth.setTextColor(Color.RED);
					((TextView) findViewById(R.id.textScanInstructions)).setText("To use a bluetooth scanner, configure Scanner-As-Wedge or configure Bluetooth Scanner.");
	            }
    		}
    			
			// Runs for every layout branch before the tab buttons are wired.
			BluetoothService.getInstance().stop();
        	
            // From the first child of the flipper, one showNext reaches the wedge tab; the
            // Finished button steps back with a single showPrevious.
            Button scannerAsWedgeButton = (Button) findViewById(R.id.scannerAsWedge);
            scannerAsWedgeButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                	try {
                		// Scrolls the shared container to the top so the new tab opens at its
                		// first row; errors are ignored and the flipper keeps its current tab.
                		scrollTab.scrollTo(0,0);
                		tabFlipper.setAnimation(AnimationUtils.loadAnimation(v.getContext(), R.anim.push_left_in));
    	               	tabFlipper.showNext();
                	}
                	catch (Exception e) { }
                }
            });
            Button scannerAsWedgeFinishedButton = (Button) findViewById(R.id.scannerAsWedgeFinished);
            scannerAsWedgeFinishedButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                	try {
                		scrollTab.scrollTo(0,0);
                		tabFlipper.setAnimation(AnimationUtils.loadAnimation(v.getContext(), R.anim.push_left_in));
    	               	tabFlipper.showPrevious();
                	}
                	catch (Exception e) { }
                }
            });
            // Called after setContentView in every branch, because its view lookups need the
            // inflated layout.
            setupScannerAsWedge();
            
            
            // The Bluetooth tab sits two steps past the first child, so its buttons flip twice in
            // each direction. Its spinners are filled only when hasBluetooth is true, because the
            // bonded-device query goes through the default adapter.
            if (hasBluetooth) {
	            Button bluetoothButton = (Button) findViewById(R.id.scannerBluetooth);
	            bluetoothButton.setOnClickListener(new View.OnClickListener() {
		            public void onClick(View v) {
		            	try {
		            		scrollTab.scrollTo(0,0);
		            		tabFlipper.setAnimation(AnimationUtils.loadAnimation(v.getContext(), R.anim.push_left_in));
		                	tabFlipper.showNext();
		                	tabFlipper.showNext();
		                } catch (Exception e) { }
		            }
		        });
	            Button bluetoothFinishedButton = (Button) findViewById(R.id.bluetoothScannerFinished);
	            bluetoothFinishedButton.setOnClickListener(new View.OnClickListener() {
		            public void onClick(View v) {
		            	try {
		            		scrollTab.scrollTo(0,0);
		            		tabFlipper.setAnimation(AnimationUtils.loadAnimation(v.getContext(), R.anim.push_left_in));
		                	tabFlipper.showPrevious();
		                	tabFlipper.showPrevious();
		                }
		            	catch (Exception e) { }
		            }
		        });
	            setupBluetoothScanner();
            }
        }
        catch (Exception e) {
            FileLogger.getInstance().write("[e] Exception in TalteLorConfigureScannerActivity.onCreate(): " + e);
        }
    }
	

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		try {
			// Only the wedge delimiter field registers this listener, but the id check keeps other
			// views from being handled here.
			if (v.getId() == R.id.wedgeDelimiter) {
				String delimiter = wedgeDelimiter.getText().toString().trim();
				Spinner spinner = (Spinner) scrollTab.findViewById(R.id.spinWedgeMode);
				// When focus leaves with wedge mode On, an empty delimiter is refused and the
				// stored value put back; otherwise the trimmed text is saved. With wedge mode Off
				// the text is not saved.
				if (!hasFocus) {
					if (spinner.getSelectedItemPosition() == 1) {
						if (delimiter.length() == 0) {
							Toast.makeText(getApplicationContext(), "You must enter a wedge delimiter!", Toast.LENGTH_LONG).show();
							wedgeDelimiter.setText(ClientConfiguration.getInstance().getWedgeDelimiter());
						}
						else {
							ClientConfiguration.getInstance().setWedgeDelimiter(delimiter);
		                    ClientConfiguration.getInstance().saveConfiguration();
						}
					}
				}
				else if (delimiterPending) {
					delimiterPending = false;
					spinner.setSelection(0);
				}
			}
		}
		catch (Exception e) {
			FileLogger.getInstance().write("[e] Exception in TalteLorConfigureHostActivity.onFocusChange(): " + e);
		}
	}
	

	/**
	* Called when an item is selected in one of the spinners.
	*
	* @param parent - The spinner in which the selection happened.
	* @param view - The View object that was selected.
	* @param pos - The position of the view in the Adapter.
	* @param id - The row id of the item that was selected.
	*/
    @Override
	public void onItemSelected(AdapterView parent, View view, int pos, long id) {
		((TextView) parent.getChildAt(0)).setTextColor(Color.rgb(95, 186, 70));
		// Each branch compares the position with the stored value first, so the callback a spinner
		// makes for its initial selection, which is the stored value, writes nothing.
		int parentId = parent.getId();
        if (parentId == R.id.spinWedgeMode) {
        	if (ClientConfiguration.getInstance().getWedgeMode() != pos) {
        		// Wedge delimiter must be specified first!
        		if (pos == 1 && wedgeDelimiter.getText().toString().trim().length() == 0) {
        			Toast.makeText(getApplicationContext(), "You must enter a wedge delimiter first!", Toast.LENGTH_LONG).show();
        			delimiterPending = true;
    				wedgeDelimiter.requestFocus();
        			return;
        		}
            	ClientConfiguration.getInstance().setWedgeMode(pos);
            	ClientConfiguration.getInstance().saveConfiguration();
        	}
        } else if (parentId == R.id.spinScannerType) {
        	if (ClientConfiguration.getInstance().getScannerType() != pos) {
            	ClientConfiguration.getInstance().setScannerType(pos);
            	ClientConfiguration.getInstance().saveConfiguration();
        	}
        } else if (parentId == R.id.spinTransmitCodeID) {
        	if (ClientConfiguration.getInstance().getBarcodeId() != pos) {
            	ClientConfiguration.getInstance().setBarcodeId(pos);
            	ClientConfiguration.getInstance().saveConfiguration();
        	}
        } else if (parentId == R.id.spinBluetoothMode) {
        	if (ClientConfiguration.getInstance().getBtScanner() != pos) {
            	ClientConfiguration.getInstance().setBtScanner(pos);
            	ClientConfiguration.getInstance().saveConfiguration();
        	}
        } else if (parentId == R.id.spinBluetoothDevices) {
            String barDescription = (String) parent.getItemAtPosition(pos);
            FileLogger.getInstance().debug("[i] BT item selected: " + barDescription);
            // A colon-separated Bluetooth address is 17 characters, which lines up with the
            // address at the end of the item text built in setupBluetoothScanner.
            barDescription = StringUtils.rightSubstring(barDescription, 17);
            // The value is saved only when it is a valid Bluetooth address and differs from the
            // stored MAC, so reselecting the current device writes nothing.
            if (BluetoothAdapter.checkBluetoothAddress(barDescription) && !barDescription.equals(ClientConfiguration.getInstance().getBtScannerMac())) {
                ClientConfiguration.getInstance().setBtScannerMac(barDescription);
                ClientConfiguration.getInstance().saveConfiguration();
            }
        }
	}


    @Override
    public void onNothingSelected(AdapterView parent) {
    }


    @Override
    protected void onPause() {
        // The DecodeManager is released while the screen is hidden; release errors are ignored and
        // the field keeps its value so a later onResume will not create a new one.
        super.onPause();
        if (decodeManager != null) {
            try {
                decodeManager.release();
                decodeManager = null;
            }
            catch (Exception e) { }
        }
    }
    
    
	@Override
	protected void onResume() {
		super.onResume();
        if (TalteLor.isWorkflowActive()) {	
	        if (!TalteLor.isHoneywellScanner()) {
                // A new DecodeManager is made only when none exists, which after onPause is always
                // the case, and it is also handed to TalteLor for use elsewhere.
                if (decodeManager == null) {
                	decodeManager = new DecodeManager(this, new ActivityHandler(this));
                	TalteLor.setDecodeManager(decodeManager);
                }
	        }
	        
	        // Save the scanner properties to scanner.ini after the property editor was opened
			else if (propertiesPending) {
				try {
					Map<String, Object> properties = TalteLor.getHoneywellReader().getAllProperties();
					// Opening the stream without append replaces any earlier scanner.ini; each
					// property becomes one key=value line.
					File file = new File(FileLogger.getInstance().getLogDir() + "scanner.ini");
					FileOutputStream fos = new FileOutputStream(file);
					PrintWriter pw = new PrintWriter(fos);
					for (Map.Entry<String, Object> entry : properties.entrySet())
					    pw.println(entry.getKey() + "=" + entry.getValue().toString());
					pw.flush();
					pw.close();
					fos.close();
				} catch (Exception e) {
		            FileLogger.getInstance().write("[e] Exception in TalteLorConfigureScannerActivity.onResume() writing Honeywell Scanner Properties: " + e);
				}
				// Cleared even when writing failed, so the file is attempted once per editor
				// launch.
				propertiesPending = false;
			}
        }
        
		// Toggle the soft keyboard when the visible frame is more than 100 pixels short of the stored height.
		int vtimeout = TalteLor.getScanTimeout();
		// Example: a stored value of 800 and a visible frame of 650 pixels leave 150, which is
		// over 100, so the keyboard is toggled; 0 or less skips the check.
		if (vtimeout > 0) {
		   	Rect r = new Rect();
	    	contentView.getWindowVisibleDisplayFrame(r);
		    int vheight = r.bottom - r.top;
		    vtimeout = vtimeout - vheight;
            if (vtimeout > 100) {
            	InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            	imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
            }
        }
 	}
}
