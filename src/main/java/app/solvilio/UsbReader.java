/*
 * Binds AbstractReader to a USB connection: the constructor gets a DmccConnection for the context
 * and attaches it, monitoring connects as admin, and availability comes from scanning USB devices
 * and accessories.
 */
package app.solvilio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbAccessory;

import java.util.HashMap;

import command.DmccConnection;
import usb.UsbDeviceFinder;

class UsbReader extends AbstractReader {
	private Context context;
	
	
	UsbReader(Context context) {
		DmccConnection connection = DmccConnection.connectionFor(context);		
		
		// The application context is kept, so receivers and USB lookups do not hold on to an
		// activity.
		this.context = context.getApplicationContext();
		
		attach(connection);		
	}
		
	
	@Override
	protected void startMonitoring() {		
		connection.connectAsAdmin();
	}
	
	
	@Override
	public ReaderStatus getAvailability() {
		HashMap usbDevices = UsbDeviceFinder.getUsbDevices(context);
        UsbAccessory[] usbAccessories = UsbDeviceFinder.getUsbAccessories(context);
        
        // Either scan returning null gives UNKNOWN; otherwise one matching device or accessory is
        // enough for AVAILABLE.
        if ((usbDevices == null) || (usbAccessories == null)) {
        	return ReaderStatus.UNKNOWN;
        } else {
        	if ((usbDevices.size() > 0) || (usbAccessories.length > 0)) {
        		return ReaderStatus.AVAILABLE;
        	} else {
        		return ReaderStatus.UNAVAILABLE;        		
        	}
        }		
	}
	
	
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Attach and detach broadcasts both reach this receiver and both report
			// onReaderDisconnected.
			if (listener != null) {
				listener.onReaderDisconnected(UsbReader.this);
			}
		}
	};
	
	
	@Override
	public boolean registerReceivers() {
		try {
			// If this second registration throws, false is returned while the first stays
			// registered.
			context.registerReceiver(receiver, new IntentFilter("com.solvilio.mxconnect.action.MX_ATTACHED"));
			context.registerReceiver(receiver, new IntentFilter("com.solvilio.mxconnect.action.MX_DETACHED"));
			
			return true;
		} catch (final Exception e) {
			return false;
		}
	}
	

	@Override
	public void unregisterReceivers() {
		try {
			// One call removes both filters; unregistering when not registered throws and is
			// ignored here.
			context.unregisterReceiver(receiver);
		} catch (final Exception e) {
			
		}
	}
	
}
