/*
 * Builds the list of barcode readers offered by the service. It asks the service's reader manager
 * for reader binders, wraps each one in a RemoteBarcodeReader, and returns the result as a
 * read-only list. A RemoteException from the lookup is rethrown unchecked.
 */
package app.profiles;

import android.os.IBinder;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import app.seldatec.Seldatec;
import barcode.ipc.IBarcodeReader;
import barcode.reader.remote.RemoteBarcodeReader;

public abstract class BarcodeReaders
{
	public static List getReaders()
    {
        try {
            List binders = Seldatec.getApi().getReaderManager().getReaderBinders();
            java.util.List readers = new ArrayList(binders.size());
            IBinder binder;
            // Each RemoteBarcodeReader registers itself with its reader while it is constructed,
            // so every call to getReaders registers a fresh listener on each reader.
            for(Iterator iterator = binders.iterator(); iterator.hasNext(); readers.add(new RemoteBarcodeReader(IBarcodeReader.IBarcodeReaderStub.asInterface(binder))))
                binder = (IBinder)iterator.next();

            return Collections.unmodifiableList(readers);
        }
        catch(RemoteException remoteException) {
        	throw new RuntimeException(remoteException);
        }
    }
}
