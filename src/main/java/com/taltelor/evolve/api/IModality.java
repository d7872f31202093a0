/*
 * Defines a Binder interface with three calls, isReady, isShowingDialog and show, that can be made
 * across processes. Stub is the service side: onTransact checks the interface token, maps each
 * transaction code to the matching method and writes the result into the reply. Proxy is the
 * client side: each method writes the token, makes a blocking transact call, rethrows any remote
 * exception and decodes the result. asInterface picks between the local object and a Proxy, and
 * Default provides fixed answers.
 */
package com.taltelor.evolve.api;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IModality extends IInterface 
{

    /**
     * Written as the interface token by the Proxy and checked by enforceInterface in the Stub, so
     * both sides must use the same string.
     */
    String DESCRIPTOR = "com.taltelor.evolve.api.IModality";

    boolean isReady() throws RemoteException;

    boolean isShowingDialog() throws RemoteException;

    void show() throws RemoteException;

    abstract class Stub extends Binder implements IModality 
    {

        /**
         * Both sides must agree on these codes; for example, show is FIRST_CALL_TRANSACTION + 2,
         * and a mismatch would run a different method.
         */
        static final int TRANSACTION_isReady        = IBinder.FIRST_CALL_TRANSACTION;

        static final int TRANSACTION_isShowingDialog = IBinder.FIRST_CALL_TRANSACTION + 1;

        static final int TRANSACTION_show            = IBinder.FIRST_CALL_TRANSACTION + 2;


        public Stub() 
            {
                // Registers this object under DESCRIPTOR so that queryLocalInterface finds it when
                // the caller is in the same process.
                attachInterface(this, DESCRIPTOR);
            }

        public static IModality asInterface(android.os.IBinder obj) 
            {
                 if (obj == null) 
                     return null;

                 // In the same process the implementation is returned directly and no parcels are
                 // used; otherwise the Binder is wrapped in a Proxy.
                 IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
                 if (iin != null && iin instanceof IModality) 
                     return (IModality) iin;
                 
                 return (new IModality.Stub.Proxy(obj));
            }

        public android.os.IBinder asBinder() 
            {
                 return this;
            }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException 
            {
                switch (code) 
                {
                    // Answers a descriptor query with DESCRIPTOR before any token check, since
                    // this code is outside the call-transaction range.
                    case INTERFACE_TRANSACTION:
                        reply.writeString(DESCRIPTOR);
                        return true;
                }
                if ((code >= android.os.IBinder.FIRST_CALL_TRANSACTION) && (code <= android.os.IBinder.LAST_CALL_TRANSACTION)) 
                {
                    // enforceInterface throws a SecurityException when the caller's token does not
                    // match DESCRIPTOR.
                    data.enforceInterface(DESCRIPTOR);
                }
                switch (code) 
                {
                    case TRANSACTION_isReady: 
                    {
                        boolean result = this.isReady();
                        reply.writeNoException();
                        // A boolean travels as an int, 1 or 0; the Proxy treats any non-zero value
                        // as true.
                        reply.writeInt(((result) ? (1) : (0)));
                        return true;
                    }
                    case TRANSACTION_isShowingDialog: 
                    {
                        boolean result = this.isShowingDialog();
                        reply.writeNoException();
                        reply.writeInt(((result) ? (1) : (0)));
                        return true;
                    }
                    case TRANSACTION_show: 
                    {
                        this.show();
                        reply.writeNoException();
                        return true;
                    }  
                    default: 
                        // Codes not handled here are passed to Binder's default handling.
                        return super.onTransact(code, data, reply, flags);
                }
            }

        private static class Proxy implements IModality 
       {
           private IBinder mRemote;

           Proxy(IBinder remote) 
               {
                  mRemote = remote;
               }

           @Override
           public IBinder asBinder() 
           {
               return mRemote;
           }

           public String getInterfaceDescriptor() 
              {
                 return DESCRIPTOR;
              }

           @Override
           public boolean isReady() throws RemoteException 
              {
                 Parcel data  = Parcel.obtain();
                 Parcel reply = Parcel.obtain();

                 try 
                    {
                      data.writeInterfaceToken(DESCRIPTOR);
                      // Flags 0 makes this a blocking call that waits for the reply parcel.
                      mRemote.transact(Stub.TRANSACTION_isReady, data, reply, 0);
                      // Rethrows an exception the service wrote into the reply before the result
                      // is read.
                      reply.readException();
                      return (0 != reply.readInt());
                    } 
                finally 
                    {
                        // Recycling in finally returns both parcels to the pool even when transact
                        // or readException throws.
                        reply.recycle();
                        data.recycle();
                    }
                }

           @Override
           public boolean isShowingDialog() throws RemoteException 
              {
               Parcel data  = Parcel.obtain();
               Parcel reply = Parcel.obtain();

                 try 
                     {
                       data.writeInterfaceToken(DESCRIPTOR);
                       mRemote.transact(Stub.TRANSACTION_isShowingDialog, data, reply, 0);
                       reply.readException();
                       return (0 != reply.readInt());
                     } 
               finally 
                     {
                      reply.recycle();
                      data.recycle();
                     }
                   }

           @Override
           public void show() throws RemoteException {
               android.os.Parcel _data = android.os.Parcel.obtain();
               android.os.Parcel _reply = android.os.Parcel.obtain();
               try {
                   _data.writeInterfaceToken(DESCRIPTOR);
                   mRemote.transact(Stub.TRANSACTION_show, _data, _reply, 0);
                   _reply.readException();
               } finally {
                   _reply.recycle();
                   _data.recycle();
               }
           }
       }

    }

    /**
     * Answers false and does nothing, with no Binder behind it.
     */
    class Default implements IModality 
    {
        @Override
        public boolean isReady() 
       {
            return false;
       }

        @Override
        public boolean isShowingDialog() 
       {
            return false;
       }

        @Override
        public void show() 
       {
       }

        @Override
        public IBinder asBinder() 
       {
            return null;
       }
    }
}
