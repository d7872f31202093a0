/*
 * Client side of the reader contract. asInterface returns the local object when the binder lives
 * in this process, and otherwise a proxy that turns each call into a numbered transaction:
 * isReading 5, setTimeout 2, setEnabled 10, registerListener 1. These codes must match the
 * service's. Each proxy method writes the interface token first and sends a blocking transaction.
 * It then calls readException, so a failure on the service side is rethrown here before any reply
 * value is read. Both parcels are recycled in finally whether or not the call fails.
 */
package barcode.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IBarcodeReader extends IInterface
{
	boolean isReading() throws RemoteException;
	
	void setTimeout(long l) throws RemoteException;
	
	void setEnabled(boolean flag) throws RemoteException;
	
	void registerListener(IBarcodeListener ibarcodelistener) throws RemoteException;
  
	public static abstract class IBarcodeReaderStub extends Binder implements IBarcodeReader
	{
		public static IBarcodeReader asInterface(IBinder ibinder)
	    {
	        // A null binder yields a null reader rather than a proxy around nothing.
	        if(ibinder == null)
	            return null;
	        IInterface ii = ibinder.queryLocalInterface("com.zennolor.seldatec.android.contract.IBarcodeReader");
	        // A local object is used only when it is registered under this exact descriptor and
	        // implements the interface; anything else gets a proxy.
	        if(ii != null && (ii instanceof IBarcodeReader))
	            return (IBarcodeReader)ii;
	        else
	            return new IBarcodeReaderProxy(ibinder);
	    }
		
	    private static class IBarcodeReaderProxy implements IBarcodeReader
	    {
	    	IBarcodeReaderProxy(IBinder ibinder)
	        {
	            binder = ibinder;
	        }

			public boolean isReading() throws RemoteException
	        {
	            Parcel parcel = Parcel.obtain();
	            Parcel parcel1 = Parcel.obtain();
	            boolean flag;
	            try
	            {
	                parcel.writeInterfaceToken("com.zennolor.seldatec.android.contract.IBarcodeReader");
	                // Flags 0 makes the call wait for the reply parcel.
	                binder.transact(5, parcel, parcel1, 0);
	                parcel1.readException();
	                // Booleans travel as ints: any non-zero reply reads as true.
	                flag = parcel1.readInt() != 0;
	            }
	            finally
	            {
	                parcel1.recycle();
	                parcel.recycle();
	            }
	            return flag;
	        }

			public IBinder asBinder()
	        {
	            return binder;
	        }


	        public void setTimeout(long l) throws RemoteException
	        {
	            Parcel parcel = Parcel.obtain();
	            Parcel parcel1 = Parcel.obtain();
	            try
	            {
	                parcel.writeInterfaceToken("com.zennolor.seldatec.android.contract.IBarcodeReader");
	                parcel.writeLong(l);
	                binder.transact(2, parcel, parcel1, 0);
	                parcel1.readException();
	            }
	            finally
	            {
	                parcel1.recycle();
	                parcel.recycle();
	            }
	        }

			public void setEnabled(boolean flag) throws RemoteException
	        {
	            Parcel parcel = Parcel.obtain();
	            Parcel parcel1 = Parcel.obtain();
	            try
	            {
	                parcel.writeInterfaceToken("com.zennolor.seldatec.android.contract.IBarcodeReader");
	            	// true is sent as 1 and false as 0, matching the non-zero test used when such
	            	// ints are read back.
	            	parcel.writeInt(flag ? 1 : 0);
	            	
	            	binder.transact(10, parcel, parcel1, 0);
	                parcel1.readException();
	            }
	            finally
	            {
	                parcel1.recycle();
	                parcel.recycle();
	            }
	        }

			public void registerListener(IBarcodeListener ibarcodelistener) throws RemoteException
	        {
	            Parcel parcel = Parcel.obtain();
	            Parcel parcel1 = Parcel.obtain();
	            try
	            {
	                parcel.writeInterfaceToken("com.zennolor.seldatec.android.contract.IBarcodeReader");
	                // A null listener is written as a null binder rather than being rejected
	                // before the call.
	                IBinder ibinder = null;
	                if(ibarcodelistener != null)
	                    ibinder = ibarcodelistener.asBinder();
	                parcel.writeStrongBinder(ibinder);
	                binder.transact(1, parcel, parcel1, 0);
	                parcel1.readException();
	            }
	            finally
	            {
	                parcel1.recycle();
	                parcel.recycle();
	            }
	        }


	        private IBinder binder;
	    }
	}
}
