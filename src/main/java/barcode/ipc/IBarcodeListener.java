/*
 * Binder callback contract through which the service delivers barcode results. The service sends
 * transaction 1 to the stub, which checks the interface token and turns the sender's binder into
 * an IBarcodeReader. It then unparcels the optional BarcodeData and passes both to
 * onBarcodeResult.
 */
package barcode.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.zennolor.seldatec.android.api.barcode.BarcodeData;

public interface IBarcodeListener extends IInterface
{
	void onBarcodeResult(IBarcodeReader ibarcodereader, BarcodeData barcodedata);

	public static abstract class IBarcodeListenerStub extends Binder
		implements IBarcodeListener
	{

	    public IBinder asBinder()
	    {
	        return this;
	    }

	    public boolean onTransact(int i, Parcel parcel, Parcel parcel1, int j)
	        throws RemoteException
	    {
	        switch(i) { default: 
	            return super.onTransact(i, parcel, parcel1, j);

	        // Answers a descriptor query with the same string the stub is attached under.
	        case 1598968902: 
	            parcel1.writeString("com.zennolor.seldatec.android.contract.IBarcodeListener");
	            return true;

	        case 1: 
	            parcel.enforceInterface("com.zennolor.seldatec.android.contract.IBarcodeListener");
	            IBarcodeReader ibarcodereader = barcode.ipc.IBarcodeReader.IBarcodeReaderStub.asInterface(parcel.readStrongBinder());
	            BarcodeData barcodedata = null;
	            // An int of zero marks a null payload, so onBarcodeResult can receive null data;
	            // any other value means a BarcodeData follows.
	            if(parcel.readInt() != 0)
	                barcodedata = (BarcodeData)BarcodeData.CREATOR.createFromParcel(parcel);
	            onBarcodeResult(ibarcodereader, barcodedata);
	            break;
	        }
	        return true;
	    }

	    /**
	     * Attaching under this descriptor lets queryLocalInterface in the same process hand back
	     * this object instead of a proxy.
	     */
	    public IBarcodeListenerStub()
	    {
	        attachInterface(this, "com.zennolor.seldatec.android.contract.IBarcodeListener");
	    }
	}
}
