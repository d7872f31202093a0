/*
 * Stand-in for com.welviro.barcode.lib.IBarcodeManager, the AIDL interface of the maker's barcode
 * system service (a device service; the repo lacks its AIDL). Called members only. Stub.asInterface
 * hands back the service the run registers as a local binder (a Stub subclass), else null, which
 * BarcodeManager treats as "service not found".
 */
package com.welviro.barcode.lib;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IBarcodeManager extends IInterface {

	void enableBarcodeReader() throws RemoteException;

	void disableBarcodeReader() throws RemoteException;

	void enableBarcodeKeyboard() throws RemoteException;

	void disableBarcodeKeyboard() throws RemoteException;

	void doDecode() throws RemoteException;

	boolean isBarcodeReaderEnabled() throws RemoteException;

	boolean isBarcodeKeyboardEnabled() throws RemoteException;

	abstract class Stub extends Binder implements IBarcodeManager {
		private static final String DESCRIPTOR = "com.welviro.barcode.lib.IBarcodeManager";

		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}

		/**
		 * A remote binder gives null here, whereas generated AIDL code would wrap it in a proxy.
		 */
		public static IBarcodeManager asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			return (iin instanceof IBarcodeManager) ? (IBarcodeManager) iin : null;
		}

		@Override
		public IBinder asBinder() {
			return this;
		}
	}
}
