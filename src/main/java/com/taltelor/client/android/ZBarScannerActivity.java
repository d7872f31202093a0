/*
 * Full-screen camera activity that decodes barcodes from live preview frames with a ZBar
 * ImageScanner. It hands the first non-empty result back to its caller in an Intent holding
 * SCAN_RESULT and SCAN_RESULT_TYPE. onCreate opens the camera only to test for torch support,
 * releases it, then wires the buttons and adds the CameraPreview; onResume reopens the camera for
 * the preview and onPause releases it. Autofocus runs as a loop: each focus callback posts a
 * runnable one second later that refocuses while previewing is true. The torch choice is kept in
 * the activity's private preferences and restored on resume.
 */
package com.taltelor.client.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Camera;
import android.hardware.Camera.AutoFocusCallback;
import android.hardware.Camera.Parameters;
import android.hardware.Camera.PreviewCallback;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;

import com.taltelor.AndroidClient.R;

import java.util.List;

import net.sourceforge.zbar.Config;
import net.sourceforge.zbar.Image;
import net.sourceforge.zbar.ImageScanner;
import net.sourceforge.zbar.Symbol;

public class ZBarScannerActivity extends Activity implements PreviewCallback
{
	private Camera camera;
	private ImageScanner scanner;
	private Handler handler;
	/**
	 * Shared by the autofocus loop and the pause and decode paths. It is cleared when the camera
	 * is released or a code is decoded, which ends the refocus cycle.
	 */
	private boolean previewing = true;
	private CameraPreview preview;
	
	private boolean flashAvailable=false;			// Become true if there is flash available
	/**
	 * Mirrors the torch state and the scannerPreviewFlashOn preference. The light button toggles
	 * it, and onResume sets it when the stored value is true.
	 */
	private boolean flashOn=false;
	private ImageButton lightButton;
	private Context  context;
	 
	static 
	{
		// Runs once at class initialization, so the native library is loaded before initScanner
		// creates any scanner.
		System.loadLibrary("iconv");
	}
	
	public void initScanner()
	{			
		scanner = new ImageScanner();
		// Config target 0 applies the setting to every symbology. Density 3 makes ZBar scan every
		// third pixel row and column, trading coverage for speed.
		scanner.setConfig(0, Config.X_DENSITY, 3);
		scanner.setConfig(0, Config.Y_DENSITY, 3);
		// Runs after the density settings and works on the same scanner instance.
		ZBarScannerConfigurator.configureScanner(scanner);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		context = this;
		
		// Hide the window title.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		// Hide the status bar
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// Setup the window.
		handler = new Handler();
		setContentView(R.layout.scanner_preview);

		// Instance barcode scanner
		initScanner();
		
				
		// Open camera
		camera = Camera.open();
		
		// getSupportedFlashModes returns null on devices without a flash, hence the check;
		// flashAvailable then stays false.
		List<String> flashModes = camera.getParameters().getSupportedFlashModes();
		if ( flashModes != null )
		{
			// Check if camera flash exists
			flashAvailable = flashModes.contains(Parameters.FLASH_MODE_TORCH);
		}
		
		// Release camera
		camera.release();
		// The camera is released here so that onResume, which follows onCreate, can open it again;
		// Camera.open fails while another holder keeps it.
		camera = null;

		Button cancel = (Button)findViewById(R.id.scannerTools_cancelButton);  
        cancel.setOnClickListener(new OnClickListener() 
        {  
            public void onClick(View v) 
            {
            	finish();
            }  
        }); 
        
        lightButton = (ImageButton)findViewById(R.id.scannerTools_lightButton);
        
        if ( flashAvailable == true )
        {
        	lightButton.setVisibility(View.VISIBLE);
        }
        else
        {
        	// Keep the flash button's place in the layout instead of 
        	// making it GONE.
        	lightButton.setVisibility(View.INVISIBLE);
        }
                
        lightButton.setOnClickListener(new OnClickListener() 
        {  
            public void onClick(View v) 
            {
            	// Between onPause and onResume the camera is null, so a click in that window
            	// changes neither the torch nor the saved preference.
            	if (camera!=null) 
            	{
            		flashOn = !flashOn;
            		Parameters cps = camera.getParameters();
            		SharedPreferences.Editor mEditor;
            		if (flashOn) 
            		{
            			cps.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            			lightButton.setImageResource(R.drawable.lamp_on);
            		}
            		else 
            		{
            			cps.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            			lightButton.setImageResource(R.drawable.lamp);
            		}
            		camera.setParameters(cps);
            		
            		// Saved with commit, which writes synchronously. onResume reads it back
            		// through getPreferences(0), the same private file.
            		mEditor = getPreferences(Activity.MODE_PRIVATE).edit();
		         	mEditor.putBoolean("scannerPreviewFlashOn", flashOn);
		        		          	
		         	mEditor.commit();
			    }
            }
        });
        
        ImageButton helpButton = (ImageButton)findViewById(R.id.scannerTools_helpButton);
        helpButton.setImageResource(R.drawable.about);
        helpButton.setOnClickListener(new OnClickListener() 
        {  
            public void onClick(View v) 
            {
            	Intent intent = new Intent(context, ZBarHelp.class);
            	context.startActivity(intent);

            }
        });
        
        // Create the preview view and add it to the preview layout.
		preview = new CameraPreview(this, this, autoFocusCallback);
        ViewGroup previewLayout = (ViewGroup)findViewById(R.id.previewLayout); 
        previewLayout.addView(preview, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));    
	}

	@Override
	protected void onPause() 
	{
		super.onPause();

		// Relinquish camera control to other applications on pause.
		if (camera != null) 
		{
			// The preview is detached and the callbacks cleared before release, so no frame or
			// focus callback reaches a released camera. A refocus runnable still queued on the
			// handler sees camera as null and does nothing.
			preview.setCamera(null);
			camera.cancelAutoFocus();
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			previewing = false;
			camera = null;
		}
	}

	private Runnable autoFocusRunnable = new Runnable() 
	{
		public void run() 
		{
			if (camera != null && previewing) 
			{
				camera.autoFocus(autoFocusCallback);
			}
		}
	};

	AutoFocusCallback autoFocusCallback = new AutoFocusCallback() 
	{
		public void onAutoFocus(boolean success, Camera camera) 
		{
			// Call the autofocus again in 1 second.
			handler.postDelayed(autoFocusRunnable, 1000);
		}
	};

	/*
	 * @see android.hardware.Camera.PreviewCallback#onPreviewFrame(byte[],
	 * android.hardware.Camera)
	 */
	public void onPreviewFrame(byte[] data, Camera camera) 
	{
		// The preview size gives the frame dimensions, and 'Y800' tells ZBar to read the buffer as
		// 8-bit gray. With the default NV21 preview format the first width*height bytes are the
		// luminance plane, e.g. 307200 of 460800 bytes at 640x480, and only those are read.
		Camera.Parameters parameters = camera.getParameters();
		Camera.Size size = parameters.getPreviewSize();
			
		Image barcode = new Image(size.width, size.height, "Y800");
		barcode.setData(data);

		// scanImage returns the number of symbols found. Zero means nothing was decoded, and the
		// next preview frame is tried.
		int result = scanner.scanImage(barcode);

		if (result != 0) 
		{
			// Stopping the preview and clearing previewing halts further frames and the autofocus
			// loop before the result is returned.
			this.camera.cancelAutoFocus();
			this.camera.setPreviewCallback(null);
			this.camera.stopPreview();
			previewing = false;
			
			for (Symbol sym : scanner.getResults()) 
			{
				String symData = sym.getData();
							
				// The first symbol with non-empty data becomes the result, and finish closes the
				// activity with RESULT_OK.
				if ( !TextUtils.isEmpty(symData) )
				{
					Intent dataIntent = new Intent();
					dataIntent.putExtra("SCAN_RESULT", symData);
					dataIntent.putExtra("SCAN_RESULT_TYPE", sym.getType());
					setResult(Activity.RESULT_OK, dataIntent);
					finish();
					break;
				}
			}
		}
	}

	@Override
	protected void onResume() 
	{
		super.onResume();

		// Open camera
		camera = Camera.open();
		// Set before the camera goes to the preview, so the autofocus runnable, which checks
		// previewing, keeps the loop going.
		previewing = true;

		// Set preview.
		preview.setCamera(camera);

		// getPreferences(0) opens the same private file the light button writes to; the torch is
		// turned on only if the last stored choice was on.
		if ( this.getPreferences(0).getBoolean("scannerPreviewFlashOn", false) )
		{
			flashOn = true;
			Parameters cps = camera.getParameters();
			cps.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
			lightButton.setImageResource(R.drawable.lamp_on);
        	camera.setParameters(cps);
		}					
	}

}
