/*
 * Talks to the barcode service on API 33 and above by binding to it through the application
 * context in sContext, acting as its own ServiceConnection. Init starts the asynchronous bind and
 * marks the status STARTUP; mService is set only later, in onServiceConnected, which reports
 * CONNECTED to the status callback. Every public operation calls Init first and does nothing, or
 * returns false, until the binder has arrived, so clients should wait for CONNECTED before
 * calling. The disconnect, binding-died and null-binding callbacks clear mService, which lets the
 * next operation start a new bind.
 */
package com.welviro.barcode.lib;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.SystemProperties;
import android.util.Log;

public class BarcodeManagerA11 extends BarcodeManager  implements ServiceConnection {
	protected boolean Init() {
		// setContext must run before Init; getInstance sets the context before its first Init
		// call.
		if(null == sContext) { // there must be the application context
			Log.e(TAG, "Barcode Manager with null context error");
			return false;
		}
		// Status 1 is STARTUP: while a bind is pending no second bind is started, and false is
		// returned because mService is still null. A DISCONNECTED or ERROR status with no binder
		// falls through and binds again.
		if(1 == getBarcodeServiceStatus() || null != mService) { // STARTUP or CONNECTED, just return
			return null != mService;
		}
		Log.i(TAG, "Barcode Manager connecting to barcode service...");
		setBarcodeServiceStatus(BarcodeServiceStatusCallback.STARTUP);
		
		// Open a connection to the barcode bound service
		// The callback onServiceConnected() executes later
		String model = SystemProperties.get("ro.product.model");
		// The CP-860 model binds to a different service package; the intent action is the same for
		// both packages.
		if (null != model && model.contains("CP-860")) {
			sContext.bindService(new Intent(BarcodeManager.REMOTE_SERVICE_NAME).setPackage("com.cisco.barcode.service"), this, Context.BIND_AUTO_CREATE);
		} else {
			sContext.bindService(new Intent(BarcodeManager.REMOTE_SERVICE_NAME).setPackage("com.welviro.barcode.service"), this, Context.BIND_AUTO_CREATE);
		}
	
    	mVersity = false;
    	if(null != model) {
    		if (model.contains("9553") || model.contains("9653") || model.contains("9753") || model.contains("CP-860")) {
    			mVersity = true;
   		 }
 	   }

		// The binder arrives later through onServiceConnected, so right after bindService mService
		// is normally still null and the first call returns false.
		return (null != mService) ? true : false;
	}

	static void setContext(Context ctx) {
		sContext = ctx;
	}
	
	public boolean hasBarcodeReader() {
	  // Unlike the below-API-33 manager, a missing barcode property counts as true here, so this
	  // returns false only when the property is explicitly false and the camera property is absent
	  // or "none".
	  return SystemProperties.getBoolean(BarcodeManager.BARCODE_PROPERTY, true) || !SystemProperties.get("ro.slnk.hw.camera", "none").equals("none");
	}
	
	public void enableBarcodeReader(Context context) {
		if(!Init()) {
			return;
		}
		
		if (mService != null) {
			try {
			  mService.enableBarcodeReader();
			} catch (Exception ex) {
			  Log.e(TAG, "Could not enable barcode reader.", ex);
			}
		}
	}
	
	public void disableBarcodeReader(Context context) {
		if(!Init()) {
			return;
		}
		
		if (mService != null) {
			try {
				mService.disableBarcodeReader();
			} catch (Exception ex) {
				Log.e(TAG, "Could not disable barcode reader.", ex);
			}
		}
	}
	
	public void enableBarcodeKeyboard(Context context) {
		if(!Init()) {
			return;
		}
		
		if (mService != null) {
			try {
				mService.enableBarcodeKeyboard();
			}
			catch (Exception ex) {
				Log.e(TAG, "Could not enable barcode reader.", ex);
			}
		}
	}
	
	public void disableBarcodeKeyboard(Context context) {
		if(!Init()) {
			return;
		}
		
		if (mService != null) {
			try {
				mService.disableBarcodeKeyboard();
			}
			catch (Exception ex) {
				Log.e(TAG, "Could not disable barcode reader.", ex);
			}
		}
	}

	public void doDecode() {
		if(!Init()) {
			return;
		}
		
		if (mVersity && mService != null) {
			try {
				Log.d(TAG, "Calling barcode service doDecode ");	
				mService.doDecode();
			}
			catch (Exception ex) {
				Log.e(TAG, "failed to start decode ", ex);
			}
		}

	}
	
	public synchronized boolean getIsBarcodeEnabled() {
		if(!Init()) {
			return false;
		}

		if (!hasBarcodeReader())
			return false;

		if (mService != null) {
			try {
			  return mService.isBarcodeReaderEnabled();
			}
			catch (Exception ex) {
			  Log.e(TAG, "Exception occured: " + ex);
			}
		}
		return false; 
	}
	
	public synchronized boolean getIsBarcodeKeyboardOn() {
		if(!Init()) {
			return false;
		}

		if (mService != null) {
			try {
			  return mService.isBarcodeKeyboardEnabled();
			}
			catch (Exception ex) {
			  Log.e(TAG, "Exception occurred: " + ex);
			}
		}
		return false; 
	}
  
    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
      Log.d(TAG, "onServiceConnected " + name.toString());
      // If no interface is obtained, the status falls back to DISCONNECTED; otherwise it becomes
      // CONNECTED, and Init starts returning true.
      mService = IBarcodeManager.Stub.asInterface(service);
      if (mService == null) {
          Log.e(TAG, "onServiceConnected: barcode service is not found");
          setBarcodeServiceStatus(BarcodeServiceStatusCallback.DISCONNECTED);		     
      } else {
         setBarcodeServiceStatus(BarcodeServiceStatusCallback.CONNECTED);		     
      }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
      Log.d(TAG, "onServiceDisconnected " + name.toString());
      // With mService cleared and the status no longer STARTUP, the next Init call issues a fresh
      // bind.
      setBarcodeServiceStatus(BarcodeServiceStatusCallback.DISCONNECTED);		     
      mService = null;
    }

    @Override
    public void onBindingDied(ComponentName name) {
      ServiceConnection.super.onBindingDied(name);
      Log.d(TAG, "onBindingDied " + name.toString());
      setBarcodeServiceStatus(BarcodeServiceStatusCallback.DISCONNECTED);		     
      mService = null;
  }

    @Override
    public void onNullBinding(ComponentName name) {
      ServiceConnection.super.onNullBinding(name);
      Log.d(TAG, "onNullBinding " + name.toString());
      // Reached when the service returns no binder for the bind; the next operation will try to
      // bind again.
      Log.e(TAG, "Unable to bind barcode service, version mismatch? ");
      setBarcodeServiceStatus(BarcodeServiceStatusCallback.DISCONNECTED);		     
      mService = null;
  }

    @Deprecated
    public interface BarcodeListener {
      void onBarcodeAvailable(String barcodeData);
    }
}
