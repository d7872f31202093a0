/*
 * Abstract checked base for reader errors, which RemoteBarcodeReader unwraps from IPC failures.
 */
package app.profiles;

public abstract class ReaderException extends Exception
{
   
}
