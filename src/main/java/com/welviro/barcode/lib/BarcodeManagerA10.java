/*
 * Talks to the barcode system service on releases below API 33 by looking up its binder by name
 * through ServiceManager, not by binding to it. The constructor checks the device model once to
 * set mVersity and the reported service status. Every later operation looks the service up again,
 * so a service that appears after construction is still reached. Remote failures are logged and
 * turned into a no-op or a false result; they are not rethrown.
 */
package com.welviro.barcode.lib;

import android.content.Context;
import android.os.ServiceManager;
import android.os.SystemProperties;
import android.util.Log;

public class BarcodeManagerA10 extends BarcodeManager {

  protected BarcodeManagerA10() {
  	     Log.i(TAG, "Barcode Manager Constructor");
			// A null result here is only logged; later calls repeat the lookup, so construction
			// does not depend on the service already running.
			mService = IBarcodeManager.Stub.asInterface(ServiceManager.getService(BarcodeManager.REMOTE_SERVICE_NAME));
      if (mService == null) {
        Log.e(TAG, "barcode service is not running or not found");
      }
      mVersity = false;
      // Only the listed model numbers set mVersity, which gates doDecode, and they report
      // CONNECTED even when the lookup above found no service. Any other non-null model reports
      // ERROR, and a null model leaves the status at DISCONNECTED.
      String model = SystemProperties.get("ro.product.model");
      if(null != model) {
        if (model.contains("9553") || model.contains("9653") || model.contains("9753") || model.contains("CP-860")) {
          mVersity = true;
          setBarcodeServiceStatus(BarcodeServiceStatusCallback.CONNECTED);		     
        }
        else {
          setBarcodeServiceStatus(BarcodeServiceStatusCallback.ERROR);		     
        }
      }
  }

	 public boolean hasBarcodeReader() {
	  // True when the barcode property is set true, or when the camera property holds anything
	  // other than "none"; a missing barcode property counts as false here.
	  return SystemProperties.getBoolean(BarcodeManager.BARCODE_PROPERTY, false) || !SystemProperties.get("ro.slnk.hw.camera", "none").equals("none");
	}
	
	public void enableBarcodeReader(Context context) {
		mService = IBarcodeManager.Stub.asInterface(ServiceManager.getService(BarcodeManager.REMOTE_SERVICE_NAME));

		if (mService != null) {
			try {
			  mService.enableBarcodeReader();
			} catch (Exception ex) {
			  Log.e(TAG, "Could not enable barcode reader.", ex);
			}
		}
	}
	
	public void disableBarcodeReader(Context context) {
		mService = IBarcodeManager.Stub.asInterface(ServiceManager.getService(BarcodeManager.REMOTE_SERVICE_NAME));
		if (mService != null) {
			try {
				mService.disableBarcodeReader();
			} catch (Exception ex) {
				Log.e(TAG, "Could not disable barcode reader.", ex);
			}
		}
	}
	
	public void enableBarcodeKeyboard(Context context) {
		mService = IBarcodeManager.Stub.asInterface(ServiceManager.getService(BarcodeManager.REMOTE_SERVICE_NAME));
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
		mService = IBarcodeManager.Stub.asInterface(ServiceManager.getService(BarcodeManager.REMOTE_SERVICE_NAME));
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
    mService = IBarcodeManager.Stub.asInterface(ServiceManager.getService(BarcodeManager.REMOTE_SERVICE_NAME));
		// Decoding is started only on models that set mVersity in the constructor; on other models
		// this call does nothing.
		if (mVersity && mService != null) {
			try {
				mService.doDecode();
			}
			catch (Exception ex) {
				Log.e(TAG, "failed to start decode ", ex);
			}
		}

  }
  
  public synchronized boolean getIsBarcodeEnabled() {
	// Checked first, so devices without a reader return false without any service lookup.
	if (!hasBarcodeReader())
		return false;
    mService = IBarcodeManager.Stub.asInterface(ServiceManager.getService(BarcodeManager.REMOTE_SERVICE_NAME));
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
    mService = IBarcodeManager.Stub.asInterface(ServiceManager.getService(BarcodeManager.REMOTE_SERVICE_NAME));
    if (mService != null) {
      try {
          return mService.isBarcodeKeyboardEnabled();
      }
      catch (Exception ex) {
        Log.e(TAG, "Exception occured: " + ex);
      }
    }
    return false; 
  }

  @Deprecated
  public void registerBarcodeListener(BarcodeListener listener) {
	  // Listeners are not supported here; registering only logs a warning, and the listener is
	  // never called.
	  Log.w(TAG, "listeners are deprecated on Versity, use receivers");
  }
  
  @Deprecated
  public void unregisterBarcodeListener(BarcodeListener listener) {
	  Log.w(TAG, "listeners are deprecated on Versity, use receivers");
  }

  @Deprecated
  public interface BarcodeListener {
    void onBarcodeAvailable(String barcodeData);
  }

}
