/*
 * Adapts one remote reader to BarcodeReader2. The constructor registers this object as the
 * reader's listener over IPC, and results from the service arrive in onBarcodeResult and are
 * passed to each local listener in a set. A RemoteException from any call becomes an unchecked
 * RuntimeException. An IllegalStateException from setTimeout or setEnabled is handed to
 * ExceptionUnwrapper, so exceptions wrapped on the service side are thrown here as their own
 * types.
 */
package barcode.reader.remote;

import android.os.RemoteException;

import com.zennolor.seldatec.android.api.barcode.BarcodeData;

import java.util.HashSet;
import java.util.Iterator;
import java.util.concurrent.TimeoutException;

import app.profiles.BarcodeListener;
import app.profiles.BarcodeReader2;
import app.profiles.ReaderException;
import barcode.ipc.ExceptionUnwrapper;
import barcode.ipc.IBarcodeListener;
import barcode.ipc.IBarcodeReader;

public final class RemoteBarcodeReader extends IBarcodeListener.IBarcodeListenerStub
	implements BarcodeReader2
{
	/**
	 * Registration happens during construction, so a RemoteException at that point aborts creating
	 * the object.
	 */
	public RemoteBarcodeReader(IBarcodeReader reader)
	{
		listeners = new HashSet();
		this.reader = reader;
		try
		{
			reader.registerListener(this);
			return;
		}
		catch(RemoteException remoteexception)
		{
			throw new RuntimeException(remoteexception);
		}
	}

	public boolean isReading()
	{
		boolean flag;
		try
		{
			flag = reader.isReading();
		}
		catch(RemoteException remoteexception)
		{
			throw new RuntimeException(remoteexception);
		}
		return flag;
	}

	public void setTimeout(long l)
	{
		try
		{
			reader.setTimeout(l);
			return;
		}
		catch(RemoteException remoteexception)
		{
			throw new RuntimeException(remoteexception);
		}
		catch(IllegalStateException illegalstateexception)
		{
			// A wrapped ReaderException is thrown from inside isWrappedType. Otherwise the next
			// call throws a wrapped TimeoutException or rethrows the original exception.
			if(!ExceptionUnwrapper.isWrappedType(illegalstateexception, ReaderException.class))
			{
				ExceptionUnwrapper.rethrowUnwrapped(illegalstateexception, TimeoutException.class);
				return;
			}
		}
	}

	public void setEnabled(boolean flag)
	{
		try
		{
			reader.setEnabled(flag);
			return;
		}
		catch(RemoteException remoteexception)
		{
			throw new RuntimeException(remoteexception);
		}
		catch(IllegalStateException illegalstateexception)
		{
			ExceptionUnwrapper.rethrowUnwrapped(illegalstateexception, ReaderException.class);
		}
	}

	/**
	 * Every listener gets the result with this wrapper as the reader; the incoming reader argument
	 * is ignored, and null data is passed on unchanged.
	 */
	public void onBarcodeResult(IBarcodeReader ibarcodereader, BarcodeData barcodedata)
	{
		BarcodeListener barcodelistener;
		for(Iterator iterator = listeners.iterator(); iterator.hasNext(); barcodelistener.onBarcodeRead(this, barcodedata))
			barcodelistener = (BarcodeListener)iterator.next();

	}

	public void removeAllListeners()
	{
		listeners.clear();
	}

	public void addListener(BarcodeListener barcodelistener)
	{
		if(barcodelistener == null)
			throw new IllegalArgumentException("listener cannot be null.");
		// The HashSet ignores a listener that is already present, so each listener is called once
		// per result.
		listeners.add(barcodelistener);
	}

	private final IBarcodeReader reader;
	private final HashSet listeners;
}
