/*
 * Reader-manager contract with a single call, transaction 1, which returns the binders of the
 * available readers. asInterface returns the in-process object when the descriptor matches, and
 * otherwise wraps the binder in a proxy. The proxy writes the token, transacts, rethrows any
 * service-side exception through readException, and reads the list. Both parcels are recycled in
 * finally.
 */
package barcode.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

public interface IBarcodeReaderManager extends IInterface
{
	List getReaderBinders() throws RemoteException;
  
	public static abstract class IBarcodeReaderManagerStub extends Binder implements IBarcodeReaderManager
	{
	  public static IBarcodeReaderManager asInterface(IBinder ibinder)
	    {
	        // A null binder gives a null manager.
	        if(ibinder == null)
	            return null;
	        IInterface ii = ibinder.queryLocalInterface("com.zennolor.seldatec.android.contract.IBarcodeReaderManager");
	        if(ii != null && (ii instanceof IBarcodeReaderManager))
	            return (IBarcodeReaderManager)ii;
	        else
	            return new IBarcodeReaderManagerProxy(ibinder);
	    }
	    
	  private static class IBarcodeReaderManagerProxy implements IBarcodeReaderManager
	  {
		  IBarcodeReaderManagerProxy(IBinder ibinder)
	      {
	          binder = ibinder;
	      }

		  public IBinder asBinder()
	      {
	          return binder;
	      }

		  public List getReaderBinders() throws RemoteException
	      {
	          Parcel parcel = Parcel.obtain();
	          Parcel parcel1 = Parcel.obtain();
	          List list;
	          try
	          {
	              parcel.writeInterfaceToken("com.zennolor.seldatec.android.contract.IBarcodeReaderManager");
	              binder.transact(1, parcel, parcel1, 0);
	              parcel1.readException();
	              // The reply is read back as a new list of IBinder entries, one per reader;
	              // callers turn each entry into an IBarcodeReader.
	              list = parcel1.createBinderArrayList();
	          }
	          finally
	          {
	              parcel1.recycle();
	              parcel.recycle();
	          }
	          return list;
	      }


	      private IBinder binder;
	    }
	}
}
