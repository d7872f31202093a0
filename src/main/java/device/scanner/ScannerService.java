/*
 * Exposes a barcode decode engine, reached through the native library loaded in the static block,
 * as a Binder service, and most public a-prefixed methods forward straight to a matching native
 * call. The constructor detects the module, settles its start-up enable state, posts the ongoing
 * status notification, starts a HandlerThread and registers broadcast receivers whose onReceive
 * runs on that thread. Enable changes, screen on/off power switching, clipboard pastes and image
 * callbacks all pass through that one handler as messages, so they run one at a time in arrival
 * order. State shared by the constructor, receivers, handler and static result callback lives in
 * static fields.
 */
package device.scanner;

import android.app.Instrumentation;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IPowerManager;
import android.os.Message;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.os.SystemClock;
import android.os.UserHandle;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.RemoteViews;

import com.android.internal.R;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Random;

public class ScannerService			extends IScannerService.Stub {
	static {
		try{
			System.loadLibrary("pm_decodeapi");
		}catch( Exception e ) {
			e.printStackTrace();
		}
	}

	/**
	 * Module type codes as returned by DecodeGetModuleType; the constructor stores one in
	 * mScannerType, and N5600 and N5603 are the only types for which camera-sync handling is
	 * registered and acted on.
	 */
	public static final class ScannerType {
		public static final int DCD_MODULE_TYPE_NONE			= 0;
		public static final int DCD_MODULE_TYPE_IT4000			= 1;
		public static final int DCD_MODULE_TYPE_IT4100			= 2;
		public static final int DCD_MODULE_TYPE_IT4300			= 3;
		public static final int DCD_MODULE_TYPE_IT5100			= 4;
		public static final int DCD_MODULE_TYPE_IT5300			= 5;
		public static final int DCD_MODULE_TYPE_IS4813			= 6;
		public static final int DCD_MODULE_TYPE_SE955			= 7;
		public static final int DCD_MODULE_TYPE_SE4500			= 8;
		public static final int DCD_MODULE_TYPE_SE655			= 9;
		public static final int DCD_MODULE_TYPE_N4313			= 10;
		public static final int DCD_MODULE_TYPE_N5600			= 11;
		public static final int DCD_MODULE_TYPE_N5603			= 12;
		public static final int DCD_MODULE_TYPE_UE966			= 13;
		public static final int DCD_MODULE_TYPE_UNKNOWN			= -1;
		private ScannerType() {};
	}

	public static final class ScanMode {
		public static final int DCD_MODE_SCAN					= 0;
		public static final int DCD_MODE_IMAGE					= 1;
		private ScanMode() {};
	}

	public static final class PowerSaveMode {
		public static final int POWER_SAVE_OFF					= 0;
		public static final int POWER_SAVE_SLEEP				= 1;
		public static final int POWER_SAVE_HIBERNATE			= 2;
		private PowerSaveMode() {};
	}

	public static final class LightMode {
		public static final int DCD_LIGHT_MODE_OFF				= 0;
		public static final int DCD_LIGHT_MODE_AIM_ON			= 1;
		public static final int DCD_LIGHT_MODE_ILLUM_ON			= 2;
		public static final int DCD_LIGHT_MODE_ON				= 3;
		private LightMode() {};
	}

	public static final class TriggerMode {
		public static final int DCD_TRIGGER_MODE_ONESHOT		= 0;
		public static final int DCD_TRIGGER_MODE_AUTO			= 1;
		public static final int DCD_TRIGGER_MODE_CONTINUOUS		= 2;
		private TriggerMode() {};
	}

	/**
	 * Result delivery modes read back through DecodeGetResultType; scanResultCallback picks its
	 * delivery path from these, and the constructor turns a stored 0 (USERMSG) into COPYPASTE when
	 * the scanner starts enabled.
	 */
	public static final class ResultType {
		public static final int DCD_RESULT_USERMSG				= 0;
		public static final int DCD_RESULT_KBDMSG				= 1;
		public static final int DCD_RESULT_COPYPASTE			= 2;
		private ResultType() {};
	}

	public static final class DecodeMode {
		public static final int DCD_DECODE_MODE_STANDARD		= 0;
		public static final int DCD_DECODE_MODE_QUICK_OMNI		= 1;
		private DecodeMode() {};
	}

	public static final class Terminator {
		public static final int DCD_TERMINATOR_NONE				= 0;
		public static final int DCD_TERMINATOR_CRLF				= 1;
		public static final int DCD_TERMINATOR_SPACE			= 2;
		public static final int DCD_TERMINATOR_TAB				= 3;
		private Terminator() {};
	}

	public static final class OCRFont {
		public static final int DCD_OCRFONT_DISABLED			= 0;
		public static final int DCD_OCRFONT_A					= 1;
		public static final int DCD_OCRFONT_B					= 2;
		public static final int DCD_OCRFONT_MONEY				= 3;
		private OCRFont() {};
	}

	public static final class LastError {
		public static final int ERROR_NO_ERROR					= 0;
		public static final int ERROR_NOT_SUPPORTED				= 1;
		public static final int ERROR_INVALID_PARAMETER			= 2;
		public static final int ERROR_CANCELLED					= 3;
		private LastError() {};
	}

	/* Decoder Symbology Identifiers */
	public static final class SymbologyID {
		/**
		 * Values run without gaps from 0x00 to 0x41; DCD_SYM_LAST (0x42) sits one past the highest
		 * symbology.
		 */
		public static final int DCD_SYM_NIL				 = 0x00;
		public static final int DCD_SYM_AIRLINE_2OF5_13_DIGIT	    = 0x01;
		public static final int DCD_SYM_AIRLINE_2OF5_15_DIGIT	    = 0x02;
		public static final int DCD_SYM_AZTEC					= 0x03;
		public static final int DCD_SYM_AUSTRALIAN_POSTAL		= 0x04;
		public static final int DCD_SYM_BOOKLAND_EAN			= 0x05;
		public static final int DCD_SYM_BPO						= 0x06;
		public static final int DCD_SYM_CANPOST					= 0x07;
		public static final int DCD_SYM_CHINAPOST				= 0x08;
		public static final int DCD_SYM_CHINESE_2OF5			= 0x09;
		public static final int DCD_SYM_CODABAR					= 0x0A;
		public static final int DCD_SYM_CODABLOCK				= 0x0B;
		public static final int DCD_SYM_CODE11					= 0x0C;
		public static final int DCD_SYM_CODE128					= 0x0D;	 /* see EAN128 */
		public static final int DCD_SYM_CODE16K					= 0x0E;
		public static final int DCD_SYM_CODE32					= 0x0F;
		public static final int DCD_SYM_CODE39					= 0x10;
		public static final int DCD_SYM_CODE49					= 0x11;
		public static final int DCD_SYM_CODE93					= 0x12;
		public static final int DCD_SYM_COMPOSITE				= 0x13;
		public static final int DCD_SYM_COUPON_CODE				= 0x14;
		public static final int DCD_SYM_DATAMATRIX				= 0x15;
		public static final int DCD_SYM_DISCRETE_2OF5		    = 0x16;
		public static final int DCD_SYM_DUTCH_POSTAL		    = 0x17;
		public static final int DCD_SYM_EAN128					= 0x18;
		public static final int DCD_SYM_EAN13					= 0x19;
		public static final int DCD_SYM_EAN8					= 0x1A;
		public static final int DCD_SYM_GS1_DATABAR_14	        = 0x1B;
		public static final int DCD_SYM_GS1_DATABAR_EXPANDED	= 0x1C;
		public static final int DCD_SYM_GS1_DATABAR_LIMITED	    = 0x1D;
		public static final int DCD_SYM_HONGKONG_2OF5		    = 0x1E;
		public static final int DCD_SYM_IATA_2OF5			    = 0x1F;
		public static final int DCD_SYM_IDTAG					= 0x20;
		public static final int DCD_SYM_INTERLEAVED_2OF5		= 0x21;
		public static final int DCD_SYM_ISBT128					= 0x22;
		public static final int DCD_SYM_JAPANESE_POSTAL		    = 0x23;
		public static final int DCD_SYM_KOREAN_POSTAL			= 0x24;
		public static final int DCD_SYM_MATRIX_2OF5				= 0x25;
		public static final int DCD_SYM_MAXICODE				= 0x26;
		public static final int DCD_SYM_MESA					= 0x27;
		public static final int DCD_SYM_MICRO_PDF417			= 0x28;
		public static final int DCD_SYM_MICRO_QR				= 0x29;
		public static final int DCD_SYM_MSI						= 0x2A;
		public static final int DCD_SYM_NEC_2OF5				= 0x2B;
		public static final int DCD_SYM_OCR						= 0x2C;
		public static final int DCD_SYM_PDF417					= 0x2D;
		public static final int DCD_SYM_PLESSEY					= 0x2E;
		public static final int DCD_SYM_POSICODE				= 0x2F;
		public static final int DCD_SYM_POST_US4				= 0x30;
		public static final int DCD_SYM_QR						= 0x31;
		public static final int DCD_SYM_STRAIGHT_2OF5			= 0x32;
		public static final int DCD_SYM_STANDARD_2OF5			= 0x33;
		public static final int DCD_SYM_TELEPEN					= 0x34;
		public static final int DCD_SYM_TLCODE39		 	    = 0x35;
		public static final int DCD_SYM_TRIOPTIC				= 0x36;	 /* Code39 family */
		public static final int DCD_SYM_UK_POSTAL			    = 0x37;
		public static final int DCD_SYM_UPCA					= 0x38;
		public static final int DCD_SYM_UPCE					= 0x39;
		public static final int DCD_SYM_UPCE1					= 0x3A;
		public static final int DCD_SYM_US_PLANET	            = 0x3B;
		public static final int DCD_SYM_US_POSTNET				= 0x3C;
		public static final int DCD_SYM_USPS_4CB				= 0x3D;
		public static final int DCD_SYM_RSS					= 0x3E; 	/* Family */
		public static final int DCD_SYM_LABEL					= 0x3F;
		public static final int DCD_SYM_HANXIN					= 0x40;
		public static final int DCD_SYM_GRIDMATRIX				= 0x41;
		public static final int DCD_SYM_LAST					= 0x42; 	/* Last entry */
		private SymbologyID() {};
	}

	private static final String TAG = "ScannerService";
	private static final boolean DEBUG = false;
	private static final boolean DEBUG_CAMERA_SYNC = false;
	private static final SimpleDateFormat LOG_DATE_FORMAT = new SimpleDateFormat("MM-dd-HH:mm:ss", Locale.getDefault());

	/**
	 * Thin wrapper over the native probe; the constructor runs its native set-up and posts the
	 * notification only when this returns true, otherwise mScannerType stays UNKNOWN.
	 */
	private boolean detectScanner() {
		return DetectScanner();
	}

	/**
	 * Handles device.scanner.CAMERA_SYNC. An EXTRA_ENABLED_CAMERASYNC of 0 turns decoding off, and
	 * any other value restores the user's last choice from mSaveDecordEnable. Both paths pass save
	 * = BY_CAMERA (0), so the user's saved choice is never overwritten by a camera-sync change.
	 */
	private final class CameraSyncReceiver extends BroadcastReceiver {
		private static final String TAG = "CameraSyncReceiver";

		@Override
		public void onReceive(Context context, Intent intent) {
			// mLock serialises this body with the other two receivers, and the sleeps below run
			// while it is held.
			synchronized (mLock) {
				String action = intent.getAction();
				// Checked again here even though the receiver is only registered for these two
				// module types.
				if( ScannerService.mScannerType == ScannerType.DCD_MODULE_TYPE_N5600
						|| ScannerService.mScannerType == ScannerType.DCD_MODULE_TYPE_N5603 ) {
					if( action.equals("device.scanner.CAMERA_SYNC") ) {
						int enabled = intent.getIntExtra("EXTRA_ENABLED_CAMERASYNC", 0);
						// While this flag is set, aDecodeGetDecodeEnable reports 0 to clients
						// without asking the native layer; both branches clear it at the end.
						mCameraSyncLock = true;
						if( enabled == 0 ) {
							changeEnabledScanWedge(0, 0);
							try {
								Thread.sleep(1000);
							} catch (InterruptedException e) {}
						} else {
							try {
								Thread.sleep(500);
							} catch (InterruptedException e) {}
							// Restores whatever the user last chose, which may itself be disabled.
							changeEnabledScanWedge(mSaveDecordEnable, 0);
							try {
								Thread.sleep(500);
							} catch (InterruptedException e) {}
						}
						mCameraSyncLock = false;
					}
				}
			}
		}
	};

	/**
	 * Handles the decode toggle broadcast, including the one the notification icon's PendingIntent
	 * sends. The change is stored as the user's choice (save = 1, BY_USER), so later camera-sync
	 * restores return to it.
	 */
	private final class ScanWedgeReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			synchronized (mLock) {
				String action = intent.getAction();
				if( action.equals("device.scanner.ENABLED_SCANWEDGE") ) {
					// A missing extra defaults to 0, which disables decoding.
					int enabled = intent.getIntExtra("EXTRA_ENABLED_SCANWEDGE", 0);
					changeEnabledScanWedge(enabled, 1);
				}
			}
		}
	};

	/**
	 * Does not look at the action: both SCREEN_ON and SCREEN_OFF post MSG_ON_SUSPEND_RESUME, and
	 * the handler asks the power manager for the current screen state instead of relying on which
	 * broadcast arrived.
	 */
	private final class ScreenReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			synchronized (mLock) {
				mHandler.obtainMessage(MSG_ON_SUSPEND_RESUME).sendToTarget();
			}
		}
	};

	/**
	 * Queues the change on the handler thread instead of calling native code directly, so changes
	 * from Binder clients and receivers are serialised with the other messages. arg1 carries the
	 * enable value, arg2 whether it is stored as the user's choice (BY_USER = 1) or applied
	 * without storing (BY_CAMERA = 0).
	 */
	private void changeEnabledScanWedge(int enable, int save) {
		Message msg = mHandler.obtainMessage();
		msg.what = MSG_ON_CHANGE_DECODE_ENABLE;
		msg.arg1 = enable;
		msg.arg2 = save;
		mHandler.sendMessage(msg);
	}

	/**
	 * Enable values shared by the native enable call, the SCANWEDGE extra and shootNotification,
	 * which also accepts -1 to remove the notification.
	 */
	private static final int ENABLE_SCANNER = 1;
	private static final int DISABLE_SCANNER = 0;

	private static final int BY_CAMERA = 0;
	private static final int BY_USER = 1;

	/**
	 * One fixed id, so every notify call replaces the same notification and cancel removes it.
	 */
	private static final int NOTIFICATION_ID = 27155275;

	/**
	 * Shows, updates or removes the ongoing scanner status notification. -1 cancels it and drops
	 * the cached manager, views and Notification, so the next call rebuilds all three. Any other
	 * value sets the icon and the icon's tap action: with enabled = 0 the tap broadcasts
	 * EXTRA_ENABLED_SCANWEDGE = 1, and with any other value it broadcasts 0, so each tap asks for
	 * the opposite of the current state.
	 */
	private void shootNotification(int enabled) {
		/* in case OFF, cancel it from got position and go out */
		if ( enabled == -1 ) {
			if ( mNM != null ) {
				mNM.cancel(NOTIFICATION_ID);
			}
			mNM = null;
			mRV = null;
			mNotify = null;
			return;
		}

		/* first, if needed, create its necessary objects */
		if ( mNM == null || mRV == null || mNotify == null) {
			mNM = (NotificationManager)mContext.getSystemService(Context.NOTIFICATION_SERVICE);
			mRV = new RemoteViews(mContext.getPackageName(), 17367183);
			mNotify = new Notification();
			mNotify.tickerText = mContext.getString(17040719);
			// The two flags are distinct bits, so adding them gives the same value as OR-ing them;
			// together they keep the notification from being swiped away.
			mNotify.flags = (Notification.FLAG_ONGOING_EVENT + Notification.FLAG_NO_CLEAR);
			mNotify.priority = Notification.PRIORITY_MAX;
			mNotify.contentView = mRV;
			mRV.setTextViewText((R.id.title), mContext.getString(17040720));
			mRV.setTextViewText((R.id.text), mContext.getString(17040721));
			// The flag is added to the shared static intent, so it stays on it for every later
			// PendingIntent built from that intent.
			mScanWedgeIntent.addFlags(Intent.FLAG_RECEIVER_NO_ABORT);
		}

		/* and flip status icon state */
		mNotify.icon =  (enabled == DISABLE_SCANNER) ? 17302813 : 17302817;
		mRV.setImageViewResource(R.id.icon,  (enabled == DISABLE_SCANNER) ? 17302813 : 17302817);

		mScanWedgeIntent.putExtra("EXTRA_ENABLED_SCANWEDGE", (enabled == DISABLE_SCANNER) ? ENABLE_SCANNER : DISABLE_SCANNER);
		// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its
		// extras, so the icon always carries the latest toggle value.
		PendingIntent scanWedgeIntent = PendingIntent.getBroadcast(mContext, 0, mScanWedgeIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		mRV.setOnClickPendingIntent(R.id.icon, scanWedgeIntent);

		/* shoot notification */
		mNM.notify(NOTIFICATION_ID, mNotify);

		Log.d(TAG, "*****shootNotification(" + ((enabled==DISABLE_SCANNER)?"Disabled":"Enabled") + ")");
	}

	/**
	 * Order matters: detection and start-up settings come first so mScannerType is known, then the
	 * handler thread, then the receivers, which are bound to mHandler and call
	 * changeEnabledScanWedge. The camera-sync receiver is registered only when the detected module
	 * is N5600 or N5603.
	 */
	public ScannerService(Context context) {
		int scannerType;
		mContext = context;
		mPM = IPowerManager.Stub.asInterface(ServiceManager.getService(Context.POWER_SERVICE));

		/* Will power on scanner if DecodeGetDefaultEnable() == 1 */
		if( detectScanner() ) {
			// The stored default is read before decoding is switched on for DecodeOemInit; that
			// default alone then decides whether decoding stays on.
			int defaultEnable = DecodeGetDefaultEnable();
			DecodeSetDecodeEnable(1);
			DecodeOemInit();
			if( defaultEnable == 1 ) { /* for keep last one */
				int resultType = DecodeGetResultType();
				// A stored 0 (USERMSG) is promoted to 2 (COPYPASTE); a stored 1 (KBDMSG) or 2 is
				// kept as it is.
				resultType = (resultType == 0) ? ResultType.DCD_RESULT_COPYPASTE
						: resultType;
				DecodeSetResultType(resultType);
			}
			else {
				// Otherwise decoding is switched back off after a one-second pause following
				// initialisation.
				try {
					Thread.sleep(1000);
				}
				catch( InterruptedException e ) {}
				DecodeSetDecodeEnable(0);
			}
			// The enable state actually reached becomes the saved user choice and picks the
			// notification icon.
			mSaveDecordEnable = DecodeGetDecodeEnable();
			shootNotification(mSaveDecordEnable);
			mScannerType = DecodeGetModuleType();
		}

		// The thread name reuses CLIPBOARD_LABEL; every message below runs on this single thread,
		// one after another.
		mThread = new HandlerThread(CLIPBOARD_LABEL);
		mThread.start();

		mHandler = new Handler(mThread.getLooper()) {
			public void handleMessage(Message msg) {
				switch( msg.what ) {
					// Paste path for COPYPASTE results: puts the decoded text on the primary clip,
					// fetching and caching the ClipboardManager on first use, then injects a key
					// down and up with the fixed key code and meta state below. Both events share
					// the same down time, so they form one key press.
					case MSG_ON_POST_SCANNER: {
						ClipData clip = ClipData.newPlainText(CLIPBOARD_LABEL, msg.obj.toString());
						if( mCM == null ) {
							mCM = (ClipboardManager)mContext.getSystemService(Context.CLIPBOARD_SERVICE);
						}
						mCM.setPrimaryClip(clip);
						long delay = SystemClock.uptimeMillis();
						instrument.sendKeySync(new KeyEvent(delay, delay, KeyEvent.ACTION_DOWN, 50, 0, 28672));
						instrument.sendKeySync(new KeyEvent(SystemClock.uptimeMillis(), delay, KeyEvent.ACTION_UP, 50, 0, 28672));
					}
					break;
					// Screen-on always calls onResume, even if already resumed; screen-off calls
					// onPause only once per off period, guarded by mSuspend. If mPM is null the
					// message has no effect.
					case MSG_ON_SUSPEND_RESUME: {
						if( mPM != null ) {
							try {
								if( mPM.isScreenOn() ) {
									onResume();
									mSuspend = false;
								}
								else {
									if( !mSuspend ) {
										onPause();
										mSuspend = true;
									}
								}
							}
							catch( RemoteException e ) {
								Log.e(TAG, "Fail to get screen status on power manager");
								e.printStackTrace();
							}
						}
					}
					break;
					// Only a successful native change updates state: BY_USER changes are
					// remembered in mSaveDecordEnable, and the notification follows in both cases.
					// On failure nothing is stored and the notification keeps its previous icon.
					case MSG_ON_CHANGE_DECODE_ENABLE: {
						if(DecodeSetDecodeEnable(msg.arg1)) {
							if(msg.arg2 == BY_USER)
								mSaveDecordEnable = msg.arg1;
							shootNotification(msg.arg1);
						} else
							Log.e(TAG, "Fail to set enabled decode");
					}
					break;
					// beginBroadcast must always be paired with finishBroadcast; a RemoteException
					// from one client is logged and the loop moves on to the next. Every client is
					// handed the byte[] carried in msg.obj.
					case MSG_ON_IMAGE_TAKEN: {
						/* callback API to trigger available clients */
						int N = mImageCallbacks.beginBroadcast();
						for (int i=0 ; i<N ; i++) {
							try {
								mImageCallbacks.getBroadcastItem(i).onImageTaken((byte[]) msg.obj);
							} catch (RemoteException e) {
								e.printStackTrace();
							}
						}
						mImageCallbacks.finishBroadcast();
					}
					break;
				}
			}
		};

		// This receiver is only delivered broadcasts from senders holding WRITE_SECURE_SETTINGS,
		// and its onReceive runs on mHandler's thread.
		IntentFilter scanWedgeFilter = new IntentFilter();
		scanWedgeFilter.addAction("device.scanner.ENABLED_SCANWEDGE");
		mContext.registerReceiver(new ScanWedgeReceiver(), scanWedgeFilter,
				android.Manifest.permission.WRITE_SECURE_SETTINGS, mHandler);

		IntentFilter screenFilter = new IntentFilter();
		screenFilter.addAction(Intent.ACTION_SCREEN_ON);
		screenFilter.addAction(Intent.ACTION_SCREEN_OFF);
		// Screen broadcasts are received without any sender permission requirement.
		mContext.registerReceiver(new ScreenReceiver(), screenFilter, null, mHandler);

		scannerType = mScannerType;
		if(scannerType == ScannerType.DCD_MODULE_TYPE_N5600 ||
				scannerType == ScannerType.DCD_MODULE_TYPE_N5603) {
			IntentFilter cameraSyncFilter = new IntentFilter();
			cameraSyncFilter.addAction("device.scanner.CAMERA_SYNC");
			mContext.registerReceiver(new CameraSyncReceiver(), cameraSyncFilter,
					android.Manifest.permission.WRITE_SECURE_SETTINGS, mHandler);
		}
	}

	private static final int MSG_ON_POST_SCANNER = 0;
	private static final int MSG_ON_CHANGE_DECODE_ENABLE = 1;
	private static final int MSG_ON_SUSPEND_RESUME = 2;
	private static final int MSG_ON_IMAGE_TAKEN = 3;

	/**
	 * Stays UNKNOWN until the constructor detects a scanner; the camera-sync receiver reads it to
	 * decide whether to act.
	 */
	private static int mScannerType = ScannerType.DCD_MODULE_TYPE_UNKNOWN;

	/**
	 * Last enable value chosen through a BY_USER change or set at start-up; camera-sync restores
	 * decoding to this value.
	 */
	private static int mSaveDecordEnable = DISABLE_SCANNER;

	private static ClipboardManager mCM;
	private static Instrumentation instrument = new Instrumentation();

	private static final String CLIPBOARD_LABEL = "CLIPBOARD_LABEL";
	/**
	 * Single shared holder that DecodeGetResult refills on each scan handled by
	 * scanResultCallback.
	 */
	private static DecodeResult sDecodeResult = new DecodeResult();
	private static Handler mHandler;
	private static HandlerThread mThread;

	/**
	 * Reused for every USERMSG broadcast; its EXTRA_USERMSG extra is overwritten each time.
	 */
	private static Intent mUserMsgIntent = new Intent("device.scanner.USERMSG");
	private static Intent mScanWedgeIntent = new Intent("device.scanner.ENABLED_SCANWEDGE");

	private static Intent mCameraSyncIntent = new Intent("device.scanner.CAMERA_SYNC");
	/**
	 * USER_CURRENT sends result broadcasts to whichever user is current at the time of sending.
	 */
	private static UserHandle mUser = new UserHandle(UserHandle.USER_CURRENT);

	private static NotificationManager mNM;
	private static Notification mNotify;
	private static RemoteViews mRV;
	/**
	 * Instance lock taken by all three receivers around their onReceive bodies.
	 */
	private final Object mLock = new Object();
	private static boolean mCameraSyncLock = false;

	private static IPowerManager mPM;
	private static Context mContext;
	/**
	 * True after onPause has run on a screen-off; a screen-on clears it, so the next screen-off
	 * powers down again.
	 */
	private static boolean mSuspend = false;

	/**
	 * Each native method needs a matching symbol in the library loaded by the static block, so
	 * renaming one or changing its signature breaks the binding when it is called.
	 */
	private native boolean DetectScanner();

	private native int DecodeAPIGetVersion();
	private native void DecodeAPIDeinit();
	private native int DecodeGetDefaultEnable();
	private native void DecodeOemInit();
	private native int DecodeGetLinearSecurityLevel();
	private native void DecodeSetLinearSecurityLevel( int value );
	private native int DecodeGetDecodeDelay();
	private native void DecodeSetDecodeDelay( int value );
	private native int	DecodeGetDecodeEnable();
	private native boolean DecodeSetDecodeEnable( int enable );
	/**
	 * Static because the static scanResultCallback calls it, as it also calls DecodeGetResult.
	 */
	private static native int DecodeGetResultType();
	private native void DecodeSetResultType( int value );
	private native int DecodeGetResultSymIdEnable();
	private native void DecodeSetResultSymIdEnable( int value );
	private static native void DecodeGetResult( DecodeResult decodeResult );
	private native int	 DecodeGetSupport2D();
	private static native int DecodeGetBeepEnable();
	private native int DecodeSymGetMin( int index );
	private native int DecodeSymGetMax( int index );

	private native int DecodeSwitchPower( int value );

	private static native int DecodeGetLedEnable();
	private static native int DecodeGetVibratorEnable();

	private native int DecodeGetModuleType();
	private static native int DecodeGetTerminator();
	private native String DecodeGetPrefix();
	private native int DecodeGetPrefixEnable();
	private native String DecodeGetPostfix();
	private native int DecodeGetPostfixEnable();
	private static native int DecodeGetScanImageMode();


	/* for get/set engine/symbology properties */
	private native int DecodeSymGetEnable( int index );
	private native void DecodeSymSetEnable( int index, int dcd_symb_enable );
	private native int DecodeSymGetDefaultMin( int index );
	private native int DecodeSymGetDefaultMax( int index );
	private native int DecodeSymGetMinMaxEnable( int index );
	private native int DecodeSymGetLocalPropCount( int index );
	private native int DecodeSymGetLocalPropEnable( int index, int offset );
	private native String DecodeSymGetLocalPropName( int index, int offset );
	private native void DecodeSymSetLocalPropEnable( int index, int offset, int dcd_symb_enable );
	private native void DecodeSetResultTarget();
	private native int DecodeSymGetRedundancy(int symIndex);
	private native void DecodeSymSetRedundancy(int symIndex, int redundancy);
	private native char DecodeSymGetSymId(int symIndex);
	private native void DecodeSymSetSymId(int symIndex, char symId);

	/* for get/set application specific properties */
	private native int DecodeGetTriggerEnable();
	private native void DecodeSetTriggerEnable( int trigger_enable );
	private native int DecodeGetTriggerMode();
	private native void DecodeSetTriggerMode( int trigger_enable );
	private native int DecodeGetTriggerTimeout();
	private native void DecodeSetTriggerTimeout( int trigger_timeout );
	private native int DecodeGetTriggerInterval();
	private native void DecodeSetTriggerInterval( int trigger_interval );
	private native void DecodeSetTriggerOn( int value );
	private native int DecodeGetLastError();
	private native int DecodeGetPowerSaveMode();
	private native void DecodeSetPowerSaveMode( int value );
	private native int DecodeGetPowerSaveTimeOut();
	private native void DecodeSetPowerSaveTimeOut( int value );
	private native int DecodeGetBidirectionalMode();
	private native void DecodeSetBidirectionalMode( int value );
	private native int DecodeGetVibratorSuccessInterval();
	private native void DecodeSetVibratorSuccessInterval( int value );
	private native int DecodeGetVibratorFailInterval();
	private native void DecodeSetVibratorFailInterval( int value );
	private native String DecodeGetBeepSuccessFile();
	private native void DecodeSetBeepSuccessFile( String beep_file );
	private native String DecodeGetBeepFailFile();
	private native void DecodeSetBeepFailFile( String value );
	private native int  DecodeGetIllumOn();
	private native void DecodeSetIllumOn( int value );
	private native int  DecodeGetAimOn();
	private native void DecodeSetAimOn( int value );
	private native int  DecodeGetMultipleConfirm();
	private native void  DecodeSetMultipleConfirm( int value );
	private native int  DecodeGetCenterWindowEnable();
	private native void DecodeSetCenterWindowEnable( int value );
	private native int	 DecodeGetClockMode24Mhz();
	private native void DecodeSetClockMode24Mhz( int value );
	private native int  DecodeGetInverse1DMode();
	private native void DecodeSetInverse1DMode( int value );


	private native void DecodeSetScanImageMode( int value );
	private native int DecodeImageGetLightMode();
	private native void DecodeImageSetLightMode( int value );

	private native int DecodeGetDecodeMode();
	private native void DecodeSetDecodeMode( int value );

	private native void DecodeImageStreamInit();
	private native int DecodeImageStreamGetWidth();
	private native int DecodeImageStreamGetHeight();
	private native void DecodeImageStreamStart();
	private native void DecodeImageStreamStop();
	private native int DecodeImageStreamRead(byte[] buffer);

	private native int DecodeImageCapture(byte[] buffer);
	private native int DecodeImageCaptureGetWidth();
	private native int DecodeImageCaptureGetHeight();

	private static Random mRandom = null;
	private static byte[] mBuffer = null;
	private static final int IMAGE_BUFFER_SIZE = 40000;

	private static byte[] getByte() {
		if( mBuffer == null ) {
			mRandom = new Random();
			mBuffer = new byte[IMAGE_BUFFER_SIZE];
		}
		makeColor(mBuffer, IMAGE_BUFFER_SIZE);
		return mBuffer;
	}

	private static int pack8888(int r, int g, int b, int a) {
		return ((r << 0) | (g << 8) | (b << 16) | (a << 24));
	}

	private static void makeColor( byte[] buffer, int len ) {
		int val = pack8888(mRandom.nextInt(256), mRandom.nextInt(256), mRandom.nextInt(256), 0xff);
		for( int i = 0; i < len; i++ ) {
			buffer[i] = (byte)val;
		}
	}

	/**
	 * Static, so every service instance shares one client list; RemoteCallbackList removes clients
	 * whose process has died.
	 */
	private static RemoteCallbackList<IImageCallback> mImageCallbacks = new RemoteCallbackList<IImageCallback>();

	/**
	 * Delivers one scan result according to the current result type; with no context yet, or a
	 * type outside the accepted range, nothing is delivered. USERMSG only broadcasts EXTRA_USERMSG
	 * = autoWake and leaves fetching the result to the receiver; COPYPASTE and KBDMSG always read
	 * the result but output it only when autoWake is true.
	 */
	private static void scanResultCallback(boolean autoWake) {
		if( mContext == null )
			return;
		int resultType = DecodeGetResultType();
		// The length of ScanConst.RESULT_TYPE bounds the type: with three entries, types 0 to 2
		// pass and 3 or any negative value returns early.
		if( ScanConst.RESULT_TYPE.length <= resultType || resultType < ResultType.DCD_RESULT_USERMSG )
			return;

		switch( resultType ) {
			case ResultType.DCD_RESULT_USERMSG: {
				mUserMsgIntent.putExtra("EXTRA_USERMSG", autoWake);
				mContext.sendBroadcastAsUser(mUserMsgIntent, mUser);
			}
			break;
			// Pasting itself happens later on the handler thread via MSG_ON_POST_SCANNER, not on
			// this thread.
			case ResultType.DCD_RESULT_COPYPASTE: {
				DecodeGetResult(sDecodeResult);
				if( autoWake ) {
					Message msg = mHandler.obtainMessage();
					msg.what = MSG_ON_POST_SCANNER;
					msg.obj = sDecodeResult.decodeValue.toString();
					mHandler.sendMessage(msg);
				}
			}
			break;
			// Types the text from this thread: one key press with the fixed code below, then
			// sendStringSync with the decoded value.
			case ResultType.DCD_RESULT_KBDMSG: {
				DecodeGetResult(sDecodeResult);
				if( autoWake ) {
					long delay = SystemClock.uptimeMillis();
					instrument.sendKeySync(new KeyEvent(delay, delay, KeyEvent.ACTION_DOWN, -20, 0, 0));
					instrument.sendKeySync(new KeyEvent(SystemClock.uptimeMillis(), delay, KeyEvent.ACTION_UP, -20, 0, 0));
					instrument.sendStringSync(sDecodeResult.decodeValue);
				}
			}
			break;
		}
	}

	/**
	 * Runs on the handler thread for every screen-on message, including when the module was never
	 * paused.
	 */
	private void onResume() {
		/* Will power on scanner */
		Log.d(TAG, "[SCANNERSERVICE]onResume(+++)");
		DecodeSwitchPower(0);
		Log.d(TAG, "[SCANNERSERVICE]onResume(---)");
	}

	/**
	 * The 300 ms wait blocks the handler thread, so messages queued meanwhile, such as pastes or
	 * enable changes, run only after the power switch.
	 */
	private void onPause() {
		try{
			Thread.sleep(300);
		}
		catch(InterruptedException e)
		{}
		/* Will power off scanner */
		Log.d(TAG, "[SCANNERSERVICE]onPause(+++)");
		DecodeSwitchPower(1);
		Log.d(TAG, "[SCANNERSERVICE]onPause(---)");
	}

	/**
	 * A null callback is answered with false instead of being passed to RemoteCallbackList.
	 */
	@Override
	public boolean aUnregisterDecodeImageCallback( IImageCallback callback ) {
		return (callback != null) ? mImageCallbacks.unregister(callback) : false;
	}

	@Override
	public boolean aRegisterDecodeImageCallback( IImageCallback callback ) {
		return (callback != null) ? mImageCallbacks.register(callback) : false;
	}

	/**
	 * From here on the public methods forward to the native layer unchanged unless noted; the Java
	 * side checks no ranges.
	 */
	@Override
	public void aDecodeSetBeepFailFile( String beep_file ) {
		DecodeSetBeepFailFile(beep_file);
	}

	@Override
	public void aDecodeSetBeepSuccessFile( String beep_file ) {
		DecodeSetBeepSuccessFile(beep_file);
	}

	@Override
	public String aDecodeGetBeepFailFile() {
		return DecodeGetBeepFailFile();
	}

	@Override
	public String aDecodeGetBeepSuccessFile() {
		return DecodeGetBeepSuccessFile();
	}

	@Override
	public void aDecodeSetClockMode24Mhz( int value ) {
		DecodeSetClockMode24Mhz(value);
	}

	@Override
	public int aDecodeGetClockMode24Mhz( ) {
		return DecodeGetClockMode24Mhz();
	}

	@Override
	public void aDecodeSetTriggerTimeout( int timeout ) {
		DecodeSetTriggerTimeout(timeout);
	}

	@Override
	public int aDecodeGetTriggerTimeout( ) {
		return DecodeGetTriggerTimeout();
	}

	@Override
	public void aDecodeSetTriggerInterval( int interval ) {
		DecodeSetTriggerInterval(interval);
	}

	@Override
	public int aDecodeGetTriggerInterval( ) {
		return DecodeGetTriggerInterval();
	}

	@Override
	public void aDecodeSetTriggerOn( int value ) {
		DecodeSetTriggerOn(value);
	}

	@Override
	public void aDecodeSetTriggerMode( int trigger_enable ) {
		DecodeSetTriggerMode(trigger_enable);
	}


	@Override
	public void aDecodeSetTriggerEnable( int trigger_enable ) {
		DecodeSetTriggerEnable(trigger_enable);
	}

	@Override
	public int aDecodeGetVibratorFailInterval() {
		return DecodeGetVibratorFailInterval();
	}

	@Override
	public int aDecodeGetVibratorSuccessInterval() {
		return DecodeGetVibratorSuccessInterval();
	}

	@Override
	public int aDecodeGetBidirectionalMode() {
		return DecodeGetBidirectionalMode();
	}

	@Override
	public void aDecodeSetBidirectionalMode(int value) {
		DecodeSetBidirectionalMode(value);
	}

	@Override
	public void aDecodeSetPowerSaveTimeOut(int value) {
		DecodeSetPowerSaveTimeOut(value);
	}

	@Override
	public int aDecodeGetPowerSaveTimeOut() {
		return DecodeGetPowerSaveTimeOut();
	}

	@Override
	public void aDecodeSetPowerSaveMode(int value) {
		DecodeSetPowerSaveMode(value);
	}

	@Override
	public int aDecodeGetPowerSaveMode() {
		return DecodeGetPowerSaveMode();
	}

	@Override
	public int aDecodeGetLastError() {
		return DecodeGetLastError();
	}

	@Override
	public void aDecodeSetTerminator(int value) {
		DecodeSetTerminator(value);
	}

	@Override
	public void aDecodeSetPrefixEnable(int value) {
		DecodeSetPrefixEnable(value);
	}

	@Override
	public void aDecodeSetPostfixEnable(int value) {
		DecodeSetPostfixEnable(value);
	}

	@Override
	public void aDecodeSetImagerPower(int value) {
		DecodeSetImagerPower(value);
	}

	private native void DecodeSetImagerPower(int value);

	@Override
	public int aDecodeGetImagerPower() {
		return DecodeGetImagerPower();
	}

	@Override
	public void aDecodeSetPrefix(String value) {
		DecodeSetPrefix(value);
	}

	@Override
	public void aDecodeSetPostfix(String value) {
		DecodeSetPostfix(value);
	}

	@Override
	public int aDecodeGetPrefixEnable() {
		return DecodeGetPrefixEnable();
	}

	@Override
	public String aDecodeGetPrefix() {
		return DecodeGetPrefix();
	}

	@Override
	public int aDecodeGetPostfixEnable() {
		return DecodeGetPostfixEnable();
	}

	@Override
	public String aDecodeGetPostfix() {
		return DecodeGetPostfix();
	}

	@Override
	public int aDecodeGetTerminator() {
		return DecodeGetTerminator();
	}

	@Override
	public int aDecodeGetModuleType() {
		return DecodeGetModuleType();
	}

	@Override
	public int aDecodeGetSupport2D() {
		return DecodeGetSupport2D();
	}

	@Override
	public int aDecodeGetIllumOn() {
		return DecodeGetIllumOn();
	}

	@Override
	public void aDecodeSetIllumOn( int value ) {
		DecodeSetIllumOn(value);
	}

	@Override
	public int aDecodeGetAimOn() {
		return DecodeGetAimOn();
	}

	@Override
	public void aDecodeSetAimOn( int value ) {
		DecodeSetAimOn(value);
	}

	@Override
	public int aDecodeGetMultipleConfirm() {
		return DecodeGetMultipleConfirm();
	}

	@Override
	public void aDecodeSetMultipleConfirm( int value ) {
		DecodeSetMultipleConfirm(value);
	}

	@Override
	public int aDecodeGetCenterWindowEnable() {
		return DecodeGetCenterWindowEnable();
	}

	@Override
	public void aDecodeSetCenterWindowEnable( int value ) {
		DecodeSetCenterWindowEnable(value);
	}

	@Override
	public int aDecodeGetInverse1DMode() {
		return DecodeGetInverse1DMode();
	}

	@Override
	public void aDecodeSetInverse1DMode( int value ) {
		DecodeSetInverse1DMode(value);
	}

	@Override
	public void aDecodeSetDecodeDelay( int value ) {
		DecodeSetDecodeDelay(value);
	}

	@Override
	public int aDecodeGetDecodeDelay( ) {
		return DecodeGetDecodeDelay();
	}

	@Override
	public void aDecodeSymSetMin(int dcd_symb_id, int value) {
		DecodeSymSetMin(dcd_symb_id, value);
	}

	@Override
	public int aDecodeSymGetMin( int dcd_symb_id ) {
		return DecodeSymGetMin(dcd_symb_id);
	}

	@Override
	public void aDecodeSymSetMax(int dcd_symb_id, int value) {
		DecodeSymSetMax(dcd_symb_id, value);
	}

	@Override
	public int aDecodeSymGetMax( int dcd_symb_id ) {
		return DecodeSymGetMax(dcd_symb_id);
	}

	@Override
	public void aDecodeSymSetEnable( int dcd_symb_id, int dcd_symb_enable ) {
		DecodeSymSetEnable(dcd_symb_id, dcd_symb_enable);
	}

	@Override
	public int aDecodeSymGetEnable( int dcd_symb_id ) {
		return DecodeSymGetEnable(dcd_symb_id);
	}

	@Override
	public int aDecodeSymGetDefaultMin( int dcd_symb_id ) {
		return DecodeSymGetDefaultMin(dcd_symb_id);
	}

	@Override
	public int aDecodeSymGetDefaultMax( int dcd_symb_id ) {
		return DecodeSymGetDefaultMax(dcd_symb_id);
	}

	@Override
	public int aDecodeSymGetMinMaxEnable( int dcd_symb_id ) {
		return DecodeSymGetMinMaxEnable(dcd_symb_id);
	}

	@Override
	public String aDecodeSymGetName( int dcd_symb_id ) {
		return DecodeSymGetName(dcd_symb_id);
	}

	@Override
	public void aDecodeGetExposureSettings( ExposureSettings settings ) {
		DecodeGetExposureSettings(settings);
	}

	@Override
	public void aDecodeSetExposureSettings( ExposureSettings settings ) {
		DecodeSetExposureSettings(settings);
	}

	@Override
	public void aDecodeGetOCRTemplates( OCRProperty property ) {
		DecodeGetOCRTemplates(property);
	}

	@Override
	public void aDecodeSetOCRTemplates( OCRProperty property ) {
		DecodeSetOCRTemplates(property);
	}

	@Override
	public void aDecodeGetEngineConfig( EngineConfig config ) {
		DecodeGetEngineConfig(config);
	}

	@Override
	public void aDecodeSetDecodeMode( int value ) {
		DecodeSetDecodeMode(value);
	}

	@Override
	public void aDecodeSetResultType( int value ) {
		DecodeSetResultType(value);
	}

	/**
	 * Unlike the other setters, this goes through the handler as a user change: it returns before
	 * the native call runs, and on success updates mSaveDecordEnable and the notification. A
	 * native failure is only logged and never reaches the caller.
	 */
	@Override
	public void aDecodeSetDecodeEnable( int enable ) {
		changeEnabledScanWedge(enable, 1);
	}

	@Override
	public void aDecodeSetBeepEnable( int value ) {
		DecodeSetBeepEnable(value);
	}

	private native void DecodeSetBeepEnable(int value);

	/**
	 * Fills the caller's own object directly, apart from the shared sDecodeResult that
	 * scanResultCallback uses.
	 */
	@Override
	public void aDecodeGetResult( DecodeResult decodeResult ) {
		DecodeGetResult( decodeResult );
	}

	@Override
	public String aDecodeGetModuleName() {
		return DecodeGetModuleName();
	}

	@Override
	public int aDecodeImageStreamGetHeight() {
		return DecodeImageStreamGetHeight();
	}

	@Override
	public int aDecodeImageStreamGetWidth() {
		return DecodeImageStreamGetWidth();
	}

	@Override
	public int aDecodeImageCaptureGetHeight() {
		return DecodeImageCaptureGetHeight();
	}

	@Override
	public int aDecodeImageCaptureGetWidth() {
		return DecodeImageCaptureGetWidth();
	}

	/**
	 * The image stream calls log on entry; the Java side keeps no stream state, so the order of
	 * init, start, read and stop is left to the client and the native layer.
	 */
	@Override
	public void aDecodeImageStreamInit( ) {
		Log.d(TAG, "[SCANNERSERVICE]aDecodeImageStreamInit()");
		DecodeImageStreamInit();
	}

	@Override
	public void aDecodeImageStreamStart( ) {
		Log.d(TAG, "[SCANNERSERVICE]aDecodeImageStreamStart()");
		DecodeImageStreamStart();
	}

	@Override
	public void aDecodeImageStreamStop( ) {
		Log.d(TAG, "[SCANNERSERVICE]aDecodeImageStreamStop()");
		DecodeImageStreamStop();
	}

	/**
	 * Returns the native result unchanged; the buffer is filled by the native call and its size is
	 * not checked here.
	 */
	@Override
	public int aDecodeImageStreamRead( byte[] buffer ) {
		Log.d(TAG, "[SCANNERSERVICE]aDecodeImageStreamRead()");
		return DecodeImageStreamRead( buffer );
	}

	@Override
	public int aDecodeImageCapture( byte[] buffer ) {
		Log.d(TAG, "[SCANNERSERVICE]aDecodeImageCapture()");
		return DecodeImageCapture( buffer );
	}

	@Override
	public void aDecodeSetLedEnable( int value ) {
		DecodeSetLedEnable(value);
	}

	private native void DecodeSetLedEnable( int value );

	@Override
	public void aDecodeSetVibratorEnable( int value ) {
		DecodeSetVibratorEnable(value);
	}

	private native void DecodeSetVibratorEnable( int value );

	/**
	 * Stores the value the constructor reads through DecodeGetDefaultEnable at the next start,
	 * deciding whether decoding stays on after initialisation.
	 */
	@Override
	public void aDecodeSetDefaultEnable( int value ) {
		DecodeSetDefaultEnable(value);
	}

	private native void DecodeSetDefaultEnable( int value );

	@Override
	public void aDecodeSetDefaultAll() {
		DecodeSetDefaultAll();
	}

	@Override
	public int aDecodeGetTriggerEnable() {
		return DecodeGetTriggerEnable();
	}

	@Override
	public int aDecodeGetTriggerMode() {
		return DecodeGetTriggerMode();
	}

	/**
	 * Reports 0 while a camera-sync change holds mCameraSyncLock, without asking the native layer.
	 */
	@Override
	public int aDecodeGetDecodeEnable() {
		if( mCameraSyncLock ) {
			return 0;
		}
		return DecodeGetDecodeEnable();
	}

	@Override
	public int aDecodeGetDecodeMode() {
		return DecodeGetDecodeMode();
	}

	@Override
	public int aDecodeGetDefaultEnable() {
		return DecodeGetDefaultEnable();
	}

	@Override
	public int aDecodeGetResultType() {
		return DecodeGetResultType();
	}

	@Override
	public int aDecodeGetResultSymIdEnable() {
		return DecodeGetResultSymIdEnable();
	}

	@Override
	public void aDecodeSetResultSymIdEnable( int value ) {
		DecodeSetResultSymIdEnable(value);
	}

	@Override
	public int aDecodeGetLedEnable( ) {
		return DecodeGetLedEnable();
	}

	@Override
	public int aDecodeGetVibratorEnable() {
		return DecodeGetVibratorEnable();
	}

	@Override
	public int aDecodeGetBeepEnable() {
		return DecodeGetBeepEnable();
	}

	@Override
	public void aDecodeSymSetSymId(int idx, char sym_id) {
		DecodeSymSetSymId(idx, sym_id);
	}

	@Override
	public char aDecodeSymGetSymId(int idx) {
		return DecodeSymGetSymId(idx);
	}

	@Override
	public int aDecodeSymGetRedundancy(int idx) {
		return DecodeSymGetRedundancy(idx);
	}

	@Override
	public void aDecodeSymSetRedundancy(int idx, int redundancy) {
		DecodeSymSetRedundancy(idx, redundancy);
	}

	@Override
	public String aDecodeSymGetLocalPropName(int minmax_id, int idx) {
		return DecodeSymGetLocalPropName(minmax_id, idx);
	}

	@Override
	public void aDecodeSymSetLocalPropEnable(int minmax_id, int idx, int val) {
		DecodeSymSetLocalPropEnable(minmax_id, idx, val);
	}

	@Override
	public int aDecodeSymGetLocalPropEnable(int minmax_id, int idx) {
		return DecodeSymGetLocalPropEnable(minmax_id, idx);
	}

	@Override
	public int aDecodeSymGetLocalPropCount(int minmax_id) {
		return DecodeSymGetLocalPropCount(minmax_id);
	}

	@Override
	public void aDecodeSetVibratorFailInterval(int interval) {
		DecodeSetVibratorFailInterval(interval);
	}

	@Override
	public void aDecodeSetVibratorSuccessInterval(int interval) {
		DecodeSetVibratorSuccessInterval(interval);
	}

	@Override
	public void aDecodeImageSetLightMode(int light_mode) {
		DecodeImageSetLightMode(light_mode);
	}

	@Override
	public int aDecodeImageGetLightMode() {
		return DecodeImageGetLightMode();
	}

	@Override
	public void aDecodeSetScanImageMode(int value) {
		DecodeSetScanImageMode(value);
	}

	@Override
	public int aDecodeGetScanImageMode() {
		return DecodeGetScanImageMode();
	}

	@Override
	public void aDecodeSetLinearSecurityLevel(int level) {
		DecodeSetLinearSecurityLevel(level);
	}

	@Override
	public int aDecodeGetLinearSecurityLevel() {
		return DecodeGetLinearSecurityLevel();
	}

	/**
	 * The same native step the constructor runs once at start-up with decoding switched on.
	 */
	@Override
	public void aDecodeOemInit() {
		DecodeOemInit();
	}

	/**
	 * Switches power directly and leaves mSuspend unchanged, so the screen handler's suspend state
	 * does not follow this call.
	 */
	@Override
	public void aDecodeSwitchPower(int value) {
		DecodeSwitchPower(value);
	}

	@Override
	public String aDecodeGetDriverVersion() {
		return DecodeGetDriverVersion();
	}

	@Override
	public String aDecodeGetModuleVersion() {
		return DecodeGetModuleVersion();
	}

	@Override
	public String aDecodeGetAPIVersion() {
		return DecodeGetAPIVersion();
	}

	@Override
	public int aDecodeAPIGetVersion() {
		return DecodeAPIGetVersion();
	}

	/**
	 * Native init and deinit are exposed separately; nothing on the Java side records whether init
	 * has run.
	 */
	@Override
	public void aDecodeAPIInit(){
		DecodeAPIInit();
	}


	@Override
	public void aDecodeAPIDeinit() {
		DecodeAPIDeinit();
	}

	private native void DecodeAPIInit();
	private native int DecodeGetImagerPower();
	private native String DecodeGetModuleName();
	private native String DecodeGetAPIVersion();
	private native String DecodeGetDriverVersion();
	private native String DecodeGetModuleVersion();

	private native void DecodeSymSetMin( int id, int value );
	private native void DecodeSymSetMax( int id, int value );
	private native String DecodeSymGetName( int id );

	/**
	 * The Get variants return void, so their results come back in the object the caller passes in.
	 */
	private native void DecodeSetExposureSettings( ExposureSettings settings );
	private native void DecodeGetExposureSettings( ExposureSettings settings );
	private native void DecodeSetOCRTemplates( OCRProperty property );
	private native void DecodeGetOCRTemplates( OCRProperty property );
	private native void DecodeGetEngineConfig( EngineConfig config );

	private native void DecodeSetDefaultAll();
	private native void DecodeSetPrefix( String value );
	private native void DecodeSetPostfix( String value );
	private native void DecodeSetPrefixEnable( int value );
	private native void DecodeSetPostfixEnable( int value );
	private native void DecodeSetTerminator( int value );
}
