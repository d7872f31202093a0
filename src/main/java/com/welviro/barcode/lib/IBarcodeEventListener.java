/*
 * Defines a one-method binder interface that delivers barcode text across processes. A receiver
 * subclasses Stub and implements onBarcodeAvailable. A sender gets the interface from
 * Stub.asInterface, which returns the local object within the same process or a Proxy that
 * marshals the call into a parcel. Both sides must agree on DESCRIPTOR and on the transaction
 * code.
 */
package com.welviro.barcode.lib;

/** Binder interface for delivering barcode data events */
public interface IBarcodeEventListener extends android.os.IInterface
{
public static final java.lang.String DESCRIPTOR = "com.welviro.barcode.lib.IBarcodeEventListener";
/** Default implementation for IBarcodeEventListener. */
public static class Default implements com.welviro.barcode.lib.IBarcodeEventListener
{
/**
 * Does nothing and has no binder, for use where a listener is required but no events need
 * handling.
 */
@Override public void onBarcodeAvailable(java.lang.String _barcodeData)
{
}
@Override public android.os.IBinder asBinder()
{
return null;
}
}
/** Local-side IPC implementation stub class. */
public static abstract class Stub extends android.os.Binder implements com.welviro.barcode.lib.IBarcodeEventListener
{
/** Construct the stub at attach it to the interface. */
public Stub()
{
this.attachInterface(this, DESCRIPTOR);
}
/**
 * Cast an IBinder object into an com.welviro.barcode.lib.IBarcodeEventListener interface,
 * generating a proxy if needed.
 */
public static com.welviro.barcode.lib.IBarcodeEventListener asInterface(android.os.IBinder obj)
{
if ((obj==null)) {
return null;
}
// queryLocalInterface finds the Stub only when the binder lives in this process; calls then go
// straight to it without parceling.
android.os.IInterface iin = (android.os.IInterface)obj.queryLocalInterface(DESCRIPTOR);
if (((iin!=null)&&(iin instanceof com.welviro.barcode.lib.IBarcodeEventListener))) {
return ((com.welviro.barcode.lib.IBarcodeEventListener)iin);
}
return new com.welviro.barcode.lib.IBarcodeEventListener.Stub.Proxy(obj);
}
@Override public android.os.IBinder asBinder()
{
return this;
}
@Override public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException
{
if (code >= android.os.IBinder.FIRST_CALL_TRANSACTION && code <= android.os.IBinder.LAST_CALL_TRANSACTION) {
// Checks the interface token that Proxy writes first, so a parcel meant for another interface is
// rejected.
data.enforceInterface(DESCRIPTOR);
}
switch (code)
{
case INTERFACE_TRANSACTION:
{
// Answers the framework's descriptor query with this interface's name.
reply.writeString(DESCRIPTOR);
return true;
}
case TRANSACTION_onBarcodeAvailable:
{
java.lang.String _arg0;
// The string is read in the same order Proxy wrote it, right after the interface token.
_arg0 = data.readString();
this.onBarcodeAvailable(_arg0);
return true;
}
default:
{
return super.onTransact(code, data, reply, flags);
}
}
}
private static class Proxy implements com.welviro.barcode.lib.IBarcodeEventListener
{
private android.os.IBinder mRemote;
Proxy(android.os.IBinder remote)
{
mRemote = remote;
}
@Override public android.os.IBinder asBinder()
{
return mRemote;
}
public java.lang.String getInterfaceDescriptor()
{
return DESCRIPTOR;
}
@Override public void onBarcodeAvailable(java.lang.String _barcodeData) throws android.os.RemoteException
{
android.os.Parcel _data = android.os.Parcel.obtain();
try {
_data.writeInterfaceToken(DESCRIPTOR);
_data.writeString(_barcodeData);
// FLAG_ONEWAY makes the call asynchronous with no reply parcel, so the sender neither waits for
// the receiver nor sees its exceptions.
mRemote.transact(Stub.TRANSACTION_onBarcodeAvailable, _data, null, android.os.IBinder.FLAG_ONEWAY);
} finally {
_data.recycle();
}
}
}
/**
 * The first user transaction code; Proxy and onTransact both use this constant to pair the call
 * with its handler.
 */
static final int TRANSACTION_onBarcodeAvailable = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
}
public void onBarcodeAvailable(java.lang.String _barcodeData) throws android.os.RemoteException;
}
