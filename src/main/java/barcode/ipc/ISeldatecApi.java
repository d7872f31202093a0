/*
 * Top-level service contract and the entry point from which the other binders are reached.
 * getReaderManager sends transaction 2 and wraps the returned binder through
 * IBarcodeReaderManagerStub.asInterface. getVersion sends transaction 1 and returns an int. Each
 * proxy call writes the interface token, makes a blocking transact, calls readException so
 * service-side failures surface as exceptions here, and only then reads the reply. Both parcels
 * are recycled in finally on every path.
 */
package barcode.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ISeldatecApi extends IInterface
{
	
	 /**
	   * Method used to get the remote {@link IBarcodeReaderManager}.
	   *
	   * @return an instance of {@link IBarcodeReaderManager}
	   */
	IBarcodeReaderManager getReaderManager() throws RemoteException;

	
	
	/**
	  * Method used to get an integer representing the version of the
	  * remote API.
	  */
	int getVersion() throws RemoteException;
	
	public static abstract class ISeldatecApiStub extends Binder implements ISeldatecApi
	{
		/**
		 * Returns null for a null binder, the local object when the descriptor matches in this
		 * process, and a new proxy otherwise.
		 */
		public static ISeldatecApi asInterface(IBinder ibinder)
	    {
	        if(ibinder == null)
	            return null;
	        IInterface ii = ibinder.queryLocalInterface("com.zennolor.seldatec.android.contract.ISeldatecApi");
	        if(ii != null && (ii instanceof ISeldatecApi))
	            return (ISeldatecApi)ii;
	        else
	            return new ISeldatecApiProxy(ibinder);
	    }
		
	    private static class ISeldatecApiProxy implements ISeldatecApi
	    {
	    	ISeldatecApiProxy(IBinder ibinder)
	        {
	            binder = ibinder;
	        }
	    	
	    	public IBinder asBinder()
	        {
	            return binder;
	        }

	        public IBarcodeReaderManager getReaderManager() throws RemoteException
	        {
	            Parcel parcel = Parcel.obtain();
	            Parcel parcel1 = Parcel.obtain();
	            IBarcodeReaderManager ibarcodereadermanager;
	            try
	            {
	                parcel.writeInterfaceToken("com.zennolor.seldatec.android.contract.ISeldatecApi");
	                binder.transact(2, parcel, parcel1, 0);
	                parcel1.readException();
	                // If the reply carries a null binder, asInterface returns null, so the caller
	                // receives a null manager instead of an exception.
	                ibarcodereadermanager = barcode.ipc.IBarcodeReaderManager.IBarcodeReaderManagerStub.asInterface(parcel1.readStrongBinder());
	            }
	            finally
	            {
	                parcel1.recycle();
	                parcel.recycle();
	            }
	            return ibarcodereadermanager;
	        }

	        public int getVersion() throws RemoteException
	        {
	            Parcel parcel = Parcel.obtain();
	            Parcel parcel1 = Parcel.obtain();
	            int i;
	            try
	            {
	                parcel.writeInterfaceToken("com.zennolor.seldatec.android.contract.ISeldatecApi");
	                binder.transact(1, parcel, parcel1, 0);
	                parcel1.readException();
	                // The version is read only after readException, so a failed call throws
	                // instead of returning a value.
	                i = parcel1.readInt();
	            }
	            finally
	            {
	                parcel1.recycle();
	                parcel.recycle();
	            }
	            return i;
	        }


	        private IBinder binder;
	    }
	    
	}
}
