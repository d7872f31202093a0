package com.welviro.barcode.lib;

import android.content.Context;
import android.os.Build;

 /**
 * Barcode Manager public interface
 * {@link BarcodeListener} is deprecated, use receivers {@link #DATA_INTENT}, and {@link #STATE_INTENT} 
 * 
 *
 */
public class BarcodeManager {
  /**
   * Listener to receive barcode data callback.
   * 
   * @deprecated use receivers DATA_INTENT, #STATE_INTENT instead
   */
  @Deprecated
  public interface BarcodeListener 
  {
  }
 
  protected static final String TAG = "BarcodeManager"; 
  
  protected static Context sContext;
  
  protected IBarcodeManager mService;
  protected boolean mVersity = false;
  /**
   * Evaluated once at class load. BARCODE_PROPERTY is derived from it, so the property name is
   * fixed for the life of the process.
   */
  protected static boolean IS_ANDROID_10_PLUS =  Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
  
  /**
   * Extra string name which stores barcode data
   */
  public final static String SCAN_DATA_EXTRA = "BARCODE";
  
  /**
   * Extra string name which stores barcode data with CR/LF pre-appended
   */
  public final static String SCAN_MANIPULATED_DATA_EXTRA = "BARCODE_MANIPULATED"; 
  
  /**
   * Extra string name which stores barcode data symbology
   */
  public final static String SCAN_DATA_SYMBOLOGY = "SYMBOLOGY";
  public final static String SCAN_STATE_EXTRA = "BARCODE_STATE";
  /**
   * On Android 10 and later the property is read under the vendor-prefixed name.
   */
  public final static String BARCODE_PROPERTY = IS_ANDROID_10_PLUS ? "ro.vendor.slnk.hw.barcode_present" : "ro.slnk.hw.barcode_present";
  public final static String REMOTE_SERVICE_NAME = "com.welviro.barcode.lib.IBarcodeManager";
	
  // On newer Android versions the barcode service is bound with an explicit intent,
  // so the package is supplied as in .setPackage("com.welviro.barcode.service")
  
/**
 * Broadcast string containing barcode data
 */
public static final String DATA_INTENT = "com.welviro.barcode.SCANDATA";

/**
 * Broadcast string containing barcode manager state
 */
public static final String STATE_INTENT = "com.welviro.barcode.STATECHANGE";

public static final String STATE_KEYBOARD_ENABLED  = "keyboard_on";

public static final String STATE_KEYBOARD_DISABLED = "keyboard_off";

public static final String STATE_BC_ENABLED = "enabled";

public static final String STATE_BC_DISABLED = "disabled";

/**
 * Barcode service status callback interface used to determine when
 * it is safe to make remote barcode service calls.
 * The client application should first set the callback
 * via the {@link BarcodeManager#setBarcodeServiceStatusCallback setBarcodeServiceStatusCallback} method.
 * The clients should call {@link BarcodeManager#getBarcodeServiceStatus getBarcodeServiceStatus} 
 * for the latest status of the connection.
 *
 */
public interface BarcodeServiceStatusCallback {
	/**
	 * BarcodeManagerA11.Init compares the status against the literal 1, so these values must keep
	 * their numbers.
	 */
	int DISCONNECTED = 0;
	int STARTUP = 1;
	int CONNECTED = 2;
	int ERROR = 3;
	void statusUpdate(int newstatusVal);
}
protected BarcodeServiceStatusCallback mBarcodeServiceStatusCallback = null;
protected int mCurrentBarcodeServiceStatus = BarcodeManager.BarcodeServiceStatusCallback.DISCONNECTED ;

private static BarcodeManager sInstance = null;

/** 
 * returns a BarcodeManager singleton
 * 
 * @param  ctx - The application context, only required for API 33+ clients
 * @param callbackHandler - The API client-supplied barcode service status callback
 * @see {@link BarcodeServiceStatusCallback}
 * @return BarcodeManager - either the BarcodeManagerA10 singleton (below API 33), or the BarcodeManagerA11 singleton
 */
public static BarcodeManager getInstance(Context ctx, BarcodeServiceStatusCallback callbackHandler) {
	// The whole creation runs under the class lock, so concurrent first calls still build only one
	// instance.
	synchronized(BarcodeManager.class) {
		if (sInstance == null) {
			synchronized(BarcodeManager.class) { // double-checked locking
				if (sInstance == null) {
					// Singleton Manager Instantiation
					if (Build.VERSION.SDK_INT < 33) {
						sInstance = new BarcodeManagerA10();
					} else {
						sInstance = new BarcodeManagerA11();
					}

					// The callback is attached before Init, so the STARTUP update sent during Init
					// reaches it.
					if(null != callbackHandler) {
						sInstance.setBarcodeServiceStatusCallback(callbackHandler);
					}
					// Now that we have a singleton BarcodeManager, start it according to the Android version
					if (Build.VERSION.SDK_INT < 33) {
						// Nothing to do for A10
					} else { // TIRAMISU (API 33)+
						// sInstance is already stored when this throws, so only the first call can
						// fail here. Later calls return the existing instance without reaching
						// this check.
						if (ctx != null) {
							BarcodeManagerA11.setContext(ctx);
							((BarcodeManagerA11)sInstance).Init();
						} else {
							throw new NullPointerException("Null application context passed to BarcodeManager getInstance()");
						}
					}
				}
			}
		}
		return sInstance;
	}
}

/** 
 * returns the current barcode service status
 * @see {@link BarcodeServiceStatusCallback}
 * @return int - one of DISCONNECTED, STARTUP, CONNECTED, ERROR
 */
public int getBarcodeServiceStatus() {
	return mCurrentBarcodeServiceStatus;
}

/** 
 * allow setting of the barcode service status
 * @param statusVal e.g. disconnected, startup, connected, error
 */
protected void setBarcodeServiceStatus(int statusVal) {
	mCurrentBarcodeServiceStatus = statusVal;
	if(null != mBarcodeServiceStatusCallback) {
		mBarcodeServiceStatusCallback.statusUpdate(statusVal);
	}
}

/**
 * Register a callback to be invoked  when the barcode service status changes
 * @param callback - The callback that will be executed
 */
public void setBarcodeServiceStatusCallback(BarcodeServiceStatusCallback callback) {
	// Replaces any earlier callback, and null stops notifications. The current status is not sent
	// on registration.
	mBarcodeServiceStatusCallback = callback;
}

/* 
   Fails on API 33+, where an application context must be supplied.
 */
@Deprecated
public static BarcodeManager getInstance() {
	// Below API 33 this is getInstance(null, null). Otherwise it throws an AssertionError, which
	// is an Error rather than an Exception.
	if (Build.VERSION.SDK_INT < 33) // TIRAMISU
		return getInstance(null, null); // No context required below API 33, no callback supplied
	throw new java.lang.AssertionError("On Android 11+ please supply an application context to BarcodeManager e.g. bm.getInstance(getApplicationContext())");
}

/**
 * The base versions of these operations do nothing and report false. The subclass chosen by
 * getInstance supplies the real behaviour.
 */
public void doDecode() {
}

public boolean hasBarcodeReader() {
	  return false; 
  }
  
  public void enableBarcodeReader(Context context) { }

  public void disableBarcodeReader(Context context) { }
  
  public void enableBarcodeKeyboard(Context context) { }
  
  public void disableBarcodeKeyboard(Context context) { }
  
  public synchronized boolean getIsBarcodeEnabled() {return false; }
  
  public synchronized boolean getIsBarcodeKeyboardOn() {return false; }

  /**
	* Register a listener to receive barcode data events
	* @Deprecated use intents {@link #DATA_INTENT}, and {@link #STATE_INTENT} 
	* 
	* @param listener This listener will receive barcode data events.
	*/
  @Deprecated
  public void registerBarcodeListener(BarcodeListener listener) { }
  
  /**
	* Unregister listener
	* @Deprecated use intents {@link #DATA_INTENT}, and {@link #STATE_INTENT} 
	* 
	*/
  @Deprecated
  public void unregisterBarcodeListener(BarcodeListener listener) { }
}
