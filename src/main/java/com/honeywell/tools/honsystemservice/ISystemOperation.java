/*
 * Declares a Binder interface for seven hardware system operations (launcher status, status bar,
 * recent tasks and counters) and implements both ends of it. Stub is the service side: a service
 * subclasses it, and onTransact decodes each incoming Parcel by transaction code and calls the
 * matching method on itself. Proxy is the client side: each method writes the interface token and
 * arguments into a Parcel, sends it with transact and reads back any exception and result.
 * asInterface chooses between the two, so callers in the service's own process call the Stub
 * directly and others go through a Proxy.
 */
package com.honeywell.tools.honsystemservice;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 硬件系统操作service
 * @brief hardware system operation interface
 **/
public interface ISystemOperation extends IInterface {
    /**
     * abstract class
     * @brief abstract class
     **/
    public static abstract class Stub extends Binder implements ISystemOperation {
        /**
         * Interface token written first in every request and checked by enforceInterface on
         * receipt, so both ends must use the same string.
         */
        private static final String DESCRIPTOR = "com.honeywell.tools.honsystemservice.ISystemOperation";
        /**
         * Transaction code per method. Proxy and onTransact use the same numbers as literals, so
         * changing a code here also means changing it in both places.
         */
        static final int TRANSACTION_clearRecentTask = 4;
        static final int TRANSACTION_disableStatusBar = 2;
        static final int TRANSACTION_enableStatusBar = 3;
        static final int TRANSACTION_readCounter = 5;
        static final int TRANSACTION_refreshCounters = 6;
        static final int TRANSACTION_setOtherLauncherStatus = 1;
        static final int TRANSACTION_writeUserCounter = 7;

        private static class Proxy implements ISystemOperation {
            /**
             * The remote Binder that every call is sent to; asBinder returns it.
             */
            private IBinder mRemote;

            Proxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return Stub.DESCRIPTOR;
            }
        
            /**
             * set Other Launcher enable or diable
             * @param z parse true or false
             * @return void
             * @brief set Other Launcher enable or diable
             **/
            public void setOtherLauncherStatus(boolean z) throws RemoteException {
                // The boolean is sent as an int, with true becoming 1 and false 0; onTransact
                // turns any nonzero int back into true.
                int i = 0;
                // obtain carries the request and obtain2 the reply. Both are recycled in finally,
                // even when transact or readException throws.
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (z) {
                        i = 1;
                    }
                    obtain.writeInt(i);
                    // Flags 0 makes the call two-way and blocking, so the reply is filled before
                    // transact returns.
                    this.mRemote.transact(1, obtain, obtain2, 0);
                    // Rethrows an exception the service wrote into the reply; on success it
                    // consumes the header written by writeNoException.
                    obtain2.readException();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            /**
             * disable status bar
             * @return void
             * @brief disable status bar
             **/
            public void disableStatusBar() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(Stub.DESCRIPTOR);
                    // Code 2 must match the case that calls disableStatusBar in onTransact; the
                    // same holds for codes 3 to 7 below.
                    this.mRemote.transact(2, obtain, obtain2, 0);
                    obtain2.readException();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            /**
             * enable status bar
             * @return void
             * @brief enable status bar
             **/
            public void enableStatusBar() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(Stub.DESCRIPTOR);
                    this.mRemote.transact(3, obtain, obtain2, 0);
                    obtain2.readException();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            /**
             * clear recent task
             * @return void
             * @brief clear recent task
             **/
   	        public void clearRecentTask() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(Stub.DESCRIPTOR);
                    this.mRemote.transact(4, obtain, obtain2, 0);
                    obtain2.readException();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }
            
            /**
             * read counter
             * @param counterNum parse counter num
             * @return int
             * @brief read counter
             **/
   	        public int readCounter(int counterNum) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(Stub.DESCRIPTOR);
                    // The counter number is the only argument, and the service reads it back with
                    // one readInt.
                    obtain.writeInt(counterNum);
                    this.mRemote.transact(5, obtain, obtain2, 0);
                    obtain2.readException();
                    // The result follows the exception header, in the order onTransact writes
                    // them.
                    int readInt = obtain2.readInt();
                    return readInt;
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }
            
            /**
             * refresh counters
             * @return void
             * @brief refresh counters
             **/
   	        public void refreshCounters() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(Stub.DESCRIPTOR);
                    this.mRemote.transact(6, obtain, obtain2, 0);
                    obtain2.readException();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }
            
            /**
             * write User Counter
             * @param param1 parse param 1
             * @param param2 parse param 2
             * @param param3 parse param 3
             * @param param4 parse param 4
             * @return int
             * @brief write User Counter
             **/
            public int writeUserCounter(int param1, int param2, int param3, int param4) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(Stub.DESCRIPTOR);
                    // The four ints are written in parameter order, and onTransact must read them
                    // in that same order.
                    obtain.writeInt(param1);
                    obtain.writeInt(param2);
                    obtain.writeInt(param3);
                    obtain.writeInt(param4);
                    this.mRemote.transact(7, obtain, obtain2, 0);
                    obtain2.readException();
                    int readInt = obtain2.readInt();
                    return readInt;
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }
        }

        public IBinder asBinder() {
            return this;
        }

        /**
         * Registers this object under DESCRIPTOR so that queryLocalInterface in the same process
         * returns it.
         */
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder. When the binder's local interface is an
         * ISystemOperation, that object is returned for direct calls; otherwise a Proxy wraps the
         * binder.
         */
        public static ISystemOperation asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            if (queryLocalInterface == null || !(queryLocalInterface instanceof ISystemOperation)) {
                return new Proxy(iBinder);
            }
            return (ISystemOperation) queryLocalInterface;
        }
        
        /**
         * on transact
         * @param code parse code
         * @param data parse data
         * @param reply parse reply
         * @param flags parse flags
         * @return boolean
         * @brief on transact
         **/
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case 1:
                    // Checks the token Proxy wrote first and throws SecurityException if it
                    // differs, before any argument is read.
                    data.enforceInterface(DESCRIPTOR);
                    setOtherLauncherStatus(data.readInt() != 0);
                    // The no-exception header goes out before any result so the client's
                    // readException sees it first.
                    reply.writeNoException();
                    return true;
                case 2:
                    data.enforceInterface(DESCRIPTOR);
                    disableStatusBar();
                    reply.writeNoException();
                    return true;
                case 3:
                    data.enforceInterface(DESCRIPTOR);
                    enableStatusBar();
                    reply.writeNoException();
                    return true;
                case 4:
                    data.enforceInterface(DESCRIPTOR);
                    clearRecentTask();
                    reply.writeNoException();
                    return true;
                case 5:
                    data.enforceInterface(DESCRIPTOR);
                    // The counter value is written after the header, matching the read order in
                    // Proxy.
                    int readCounter = readCounter(data.readInt());
                    reply.writeNoException();
                    reply.writeInt(readCounter);
                    return true;
                case 6:
                    data.enforceInterface(DESCRIPTOR);
                    refreshCounters();
                    reply.writeNoException();
                    return true;
                case 7:
                    data.enforceInterface(DESCRIPTOR);
                    // Java evaluates arguments left to right, so the four readInt calls take
                    // param1 to param4 in the order Proxy wrote them. Proxy values 1, 2, 3, 4
                    // arrive here as 1, 2, 3, 4.
                    int writeUserCounter = writeUserCounter(data.readInt(), data.readInt(), data.readInt(), data.readInt());
                    reply.writeNoException();
                    reply.writeInt(writeUserCounter);
                    return true;
                // The framework's interface query is answered with the descriptor string, without
                // enforcing a token.
                case INTERFACE_TRANSACTION /*1598968902*/:
                    reply.writeString(DESCRIPTOR);
                    return true;
                default:
                    // Unknown codes go to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }

    /**
     * These are the methods a Stub subclass implements for the service and Proxy implements by
     * forwarding over Binder.
     */
    void clearRecentTask() throws RemoteException;

    void disableStatusBar() throws RemoteException;

    void enableStatusBar() throws RemoteException;

    int readCounter(int i) throws RemoteException;

    void refreshCounters() throws RemoteException;

    void setOtherLauncherStatus(boolean z) throws RemoteException;

    int writeUserCounter(int i, int i2, int i3, int i4) throws RemoteException;
}
