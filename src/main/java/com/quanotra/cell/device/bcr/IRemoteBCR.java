/*
 * Defines a Binder interface for a remote barcode reader, along with both ends of its transport.
 * Callers get an IRemoteBCR from Stub.asInterface: within the same process they receive the
 * service object directly, and otherwise they receive a Proxy. The Proxy packs each call into a
 * Parcel with an integer code and sends it through the IBinder. On the service side,
 * Stub.onTransact reads the code, unpacks the arguments in the same order, calls the real method
 * and writes the result back. Each proxy call waits for the reply, then readException rethrows any
 * error recorded by the other side.
 */
package com.quanotra.cell.device.bcr;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IRemoteBCR extends IInterface {
    /**
     * Abstract base for the service side: a subclass supplies the ten methods, and this class
     * supplies the dispatch that turns incoming transactions into calls on them.
     */
    abstract class Stub extends Binder implements IRemoteBCR {
        /**
         * This token is written first in every request; both sides must use the same string, or
         * enforceInterface on the service side throws and rejects the call.
         */
        private static final java.lang.String DESCRIPTOR = "com.quanotra.cell.device.bcr.IRemoteBCR";
        /**
         * Transaction codes run from 1 to 10, one per method. The Proxy passes these same numbers
         * as literals and onTransact switches on literals, so changing a constant here alone
         * changes neither side.
         */
        static final int TRANSACTION_close = 4;
        static final int TRANSACTION_command = 10;
        static final int TRANSACTION_get = 7;
        static final int TRANSACTION_getCurDecoder = 1;
        static final int TRANSACTION_isReady = 5;
        static final int TRANSACTION_isScanning = 6;
        static final int TRANSACTION_open = 2;
        static final int TRANSACTION_openProfile = 3;
        static final int TRANSACTION_save = 9;
        static final int TRANSACTION_set = 8;

        private static class Proxy implements IRemoteBCR {
            private IBinder mRemote;

            Proxy(IBinder binder) {
                this.mRemote = binder;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            /**
             * Each proxy method follows the same steps: obtain two Parcels, write the token and
             * then the arguments, and transact with flags 0 so the call waits for the reply. It
             * then reads back any exception and recycles both Parcels in finally, so they are
             * released even when the call throws.
             */
            public void close(java.lang.String barcodetype) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeString(barcodetype);
                    // Code 4 must match the close case in onTransact.
                    this.mRemote.transact(4, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void command(java.lang.String barcodetype, java.lang.String value) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeString(barcodetype);
                    _data.writeString(value);
                    this.mRemote.transact(10, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * barcodetype is written first and key second, the same order in which case 7 reads
             * them; swapping either side would mix up the arguments.
             */
            public java.lang.String get(java.lang.String barcodetype, java.lang.String key) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeString(barcodetype);
                    _data.writeString(key);
                    this.mRemote.transact(7, _data, _reply, 0);
                    _reply.readException();
                    // The string is read only after readException, because the service writes the
                    // no-exception marker before the result.
                    java.lang.String _result = _reply.readString();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Sends only the token; the reply carries a single string.
             */
            public java.lang.String getCurDecoder() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    this.mRemote.transact(1, _data, _reply, 0);
                    _reply.readException();
                    java.lang.String _result = _reply.readString();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Answered locally from the descriptor, without a remote call.
             */
            public java.lang.String getInterfaceDescriptor() {
                return Stub.DESCRIPTOR;
            }

            public boolean isReady(java.lang.String barcodetype) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeString(barcodetype);
                    this.mRemote.transact(5, _data, _reply, 0);
                    _reply.readException();
                    // Booleans travel as an int: onTransact writes 1 for true and 0 for false, and
                    // any nonzero value reads back as true.
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public boolean isScanning(java.lang.String barcodetype) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeString(barcodetype);
                    this.mRemote.transact(6, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void open(java.lang.String barcodetype) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeString(barcodetype);
                    this.mRemote.transact(2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Sends barcodetype and then profile_name, which case 3 reads in that order.
             */
            public void openProfile(java.lang.String barcodetype, java.lang.String profile_name) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeString(barcodetype);
                    _data.writeString(profile_name);
                    this.mRemote.transact(3, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void save(java.lang.String barcodetype) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeString(barcodetype);
                    this.mRemote.transact(9, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * The second argument is named ini_file here, but the proxy sends it as a plain string
             * and reads no file itself.
             */
            public void set(java.lang.String barcodetype, java.lang.String ini_file) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeString(barcodetype);
                    _data.writeString(ini_file);
                    this.mRemote.transact(8, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        /**
         * Registers this object under DESCRIPTOR so that queryLocalInterface on it returns the
         * object itself, which lets asInterface skip the Proxy within one process.
         */
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null. Otherwise the local lookup decides: a match that is an
         * IRemoteBCR is returned as it is, and anything else, including a binder from another
         * process, is wrapped in a new Proxy on each call.
         */
        public static IRemoteBCR asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin == null || !(iin instanceof IRemoteBCR)) {
                return new Proxy(obj);
            }
            return (IRemoteBCR) iin;
        }

        public IBinder asBinder() {
            return this;
        }

        /**
         * Each numbered case checks the token, reads the arguments in the order the matching Proxy
         * method wrote them, and calls the subclass method. It writes the no-exception marker
         * before any result; returning true tells Binder the code was handled.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            java.lang.String _arg0;
            java.lang.String _arg1;
            boolean _result;
            switch (code) {
                case 1:
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _result2 = getCurDecoder();
                    reply.writeNoException();
                    reply.writeString(_result2);
                    return true;
                case 2:
                    data.enforceInterface(DESCRIPTOR);
                    open(data.readString());
                    reply.writeNoException();
                    return true;
                case 3:
                    data.enforceInterface(DESCRIPTOR);
                    _arg0 = data.readString();
                    _arg1 = data.readString();
                    openProfile(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                case 4:
                    data.enforceInterface(DESCRIPTOR);
                    close(data.readString());
                    reply.writeNoException();
                    return true;
                case 5:
                    data.enforceInterface(DESCRIPTOR);
                    _result = isReady(data.readString());
                    reply.writeNoException();
                    // Converts the boolean to 1 or 0 for the Proxy's readInt != 0 check.
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                case 6:
                    data.enforceInterface(DESCRIPTOR);
                    _result = isScanning(data.readString());
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                case 7:
                    data.enforceInterface(DESCRIPTOR);
                    _arg0 = data.readString();
                    _arg1 = data.readString();
                    java.lang.String _result3 = get(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeString(_result3);
                    return true;
                case 8:
                    data.enforceInterface(DESCRIPTOR);
                    _arg0 = data.readString();
                    _arg1 = data.readString();
                    set(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                case 9:
                    data.enforceInterface(DESCRIPTOR);
                    save(data.readString());
                    reply.writeNoException();
                    return true;
                case 10:
                    data.enforceInterface(DESCRIPTOR);
                    _arg0 = data.readString();
                    _arg1 = data.readString();
                    command(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                // IBinder.INTERFACE_TRANSACTION asks for the descriptor; it is answered with no
                // token check and no exception marker.
                case INTERFACE_TRANSACTION /*1598968902*/:
                    reply.writeString(DESCRIPTOR);
                    return true;
                // Any code not listed falls through to Binder's own onTransact.
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }

    /**
     * These are the methods that both the Proxy and service subclasses implement. Each may throw
     * RemoteException, which callers must handle when the service is in another process or has
     * died.
     */
    String get(java.lang.String str, java.lang.String str2) throws RemoteException;

    java.lang.String getCurDecoder() throws RemoteException;

    boolean isReady(java.lang.String str) throws RemoteException;

    boolean isScanning(java.lang.String str) throws RemoteException;

    void open(java.lang.String str) throws RemoteException;

    void openProfile(java.lang.String str, java.lang.String str2) throws RemoteException;

    void set(java.lang.String str, java.lang.String str2) throws RemoteException;

    void close(java.lang.String str) throws RemoteException;

    void command(java.lang.String str, java.lang.String str2) throws RemoteException;

    void save(java.lang.String str) throws RemoteException;
}
