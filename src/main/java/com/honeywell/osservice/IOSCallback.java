/*
 * Defines a one-method Binder callback that delivers a JSON string across processes. Stub receives
 * a transaction and calls onResult on the local implementation. Proxy packs the string into a
 * Parcel and sends it through the remote IBinder. Both sides must agree on the descriptor and the
 * transaction code.
 */
package com.honeywell.osservice;

public interface IOSCallback extends android.os.IInterface {
    /** Local-side IPC implementation stub class. */
    abstract class Stub extends android.os.Binder implements IOSCallback {
        /**
         * Used to register the local object, to look it up in queryLocalInterface, and as the
         * interface token that each call writes and checks.
         */
        private static final java.lang.String DESCRIPTOR = "com.honeywell.osservice.IOSCallback";

        /** Construct the stub at attach it to the interface. */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an com.honeywell.osservice.IOSCallback
         * interface, generating a proxy if needed.
         */
        public static IOSCallback asInterface(
                android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // A non-null local result means the caller and the callback share a process, so the
            // object is returned directly and nothing is parceled. Otherwise calls go through a
            // Proxy.
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IOSCallback))) {
                return ((IOSCallback) iin);
            }
            return new Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags)
                throws android.os.RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_onResult: {
                    // Rejects a call whose leading token differs from the descriptor by throwing a
                    // SecurityException.
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    this.onResult(_arg0);
                    // Marks success in the reply so that the Proxy's readException returns
                    // normally.
                    reply.writeNoException();
                    return true;
                }
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        private static class Proxy implements IOSCallback {
            private android.os.IBinder mRemote;

            Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            public java.lang.String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void onResult(java.lang.String json) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(json);
                    // Flags 0 make this a blocking call that waits until the remote onResult
                    // finishes.
                    mRemote.transact(Stub.TRANSACTION_onResult, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    // Recycling in finally returns both pooled parcels even when transact or
                    // readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        /**
         * Equals IBinder.FIRST_CALL_TRANSACTION. Proxy and Stub must use the same value, or
         * onTransact falls through to the default case.
         */
        static final int TRANSACTION_onResult = 1;
    }

    void onResult(java.lang.String json) throws android.os.RemoteException;
}
