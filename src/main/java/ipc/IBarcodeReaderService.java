/*
 * Android Binder interface for a remote barcode reader service. Callers turn an IBinder into this
 * interface with Stub.asInterface, which returns the local object when the binder lives in the
 * same process and otherwise wraps it in a proxy. Each proxy method writes the interface
 * descriptor token and any argument into a Parcel, then makes a blocking transact call with a
 * fixed transaction code. It then rethrows any exception the service wrote into the reply before
 * reading a return value. Booleans travel as ints, 1 for true and 0 for false.
 */
package ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IBarcodeReaderService extends IInterface {
    abstract class Stub extends Binder implements IBarcodeReaderService {
        /**
         * Returns null for a null binder instead of wrapping it.
         */
        public static IBarcodeReaderService asInterface(IBinder i) {
            if (i == null) {
                return null;
            }
            IInterface iface = i.queryLocalInterface("com.eltalia.barcodebase.IBarcodeReaderServiceInterface");
            // queryLocalInterface gives a non-null object only for a binder in this process, so
            // calls on it skip parceling entirely.
            if (iface != null && iface instanceof IBarcodeReaderService) {
                return (IBarcodeReaderService)iface;
            }
            return new IBarcodeReaderService.Stub.Proxy2(i);
        }

        private static class Proxy2 implements IBarcodeReaderService {
            private IBinder remote;

            Proxy2(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public void setTriggerEnabled(boolean enabled) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.eltalia.barcodebase.IBarcodeReaderServiceInterface");
                    data.writeInt(enabled ? 1 : 0);
                    // Flags 0 make this a two-way call that waits for the service's reply.
                    this.remote.transact(3, data, reply, 0);
                    // readException throws any exception the service put into the reply, before
                    // the caller goes on.
                    reply.readException();
                }
                finally {
                    // Both parcels go back to the pool in finally, so they are recycled even when
                    // transact or readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean isScanEnabled() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.eltalia.barcodebase.IBarcodeReaderServiceInterface");
                    this.remote.transact(218, data, reply, 0);
                    reply.readException();
                    int res = reply.readInt();
                    // Any nonzero int reads as true.
                    return res != 0;
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String getFirmwareVersion() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.eltalia.barcodebase.IBarcodeReaderServiceInterface");
                    this.remote.transact(90, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void setVibrateEnabled(boolean enabled) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.eltalia.barcodebase.IBarcodeReaderServiceInterface");
                    data.writeInt(enabled ? 1 : 0);
                    this.remote.transact(7, data, reply, 0);
                    reply.readException();
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

    String getFirmwareVersion() throws RemoteException;

    boolean isScanEnabled() throws RemoteException;

    void setTriggerEnabled(boolean flag) throws RemoteException;

    void setVibrateEnabled(boolean flag) throws RemoteException;
}
