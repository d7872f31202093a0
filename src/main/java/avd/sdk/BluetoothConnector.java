/*
 * Maintains an insecure RFCOMM connection to one Bluetooth device on behalf of a native object
 * identified by a long handle. Start connects and launches a reader thread that appends incoming
 * bytes to a growable buffer and calls the native NotifyDataAvailable; callers then take
 * everything buffered with Read. End of stream or a read error sets the dropped flag and notifies
 * once more, so the flag can be polled with GetDroppedConnFlag. Stop interrupts the reader and
 * then closes the streams and socket, and Write sends bytes synchronously, rethrowing I/O failures
 * unchecked.
 */
package avd.sdk;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.SystemClock;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BluetoothConnector {
    private static Logger logger = LoggerFactory.getLogger("ApiLogConnector");

    private static final String TAG = "ApiLogConnector";

    /**
     * The standard Serial Port Profile service UUID used to open the RFCOMM channel.
     */
    private static final UUID SPP_UUID= UUID.fromString("00001101-0000-1000-8000-00805f9b34fb");

    private String deviceAddress = null;

    private BluetoothSocket bluetoothSocket = null;

    private InputStream inStream = null;

    private OutputStream outStream = null;

    /**
     * Written by the reader thread and drained by callers; both paths go through synchronized
     * methods on this object, and the buffer grows but never shrinks.
     */
    private byte[] inBuffer = null;
    private static final int IN_BUFFER_SIZE = 800;
    private int inBufferBytesAvailable = 0;

    private boolean ConnDroppedFlag = false;

    /**
     * Opaque handle, never interpreted here and only handed back to NotifyDataAvailable.
     */
    private long connectorObject;

    private Thread workerThread = null;

    public BluetoothConnector(String address, long nativeObjectPtr){
        logger.debug("Create bluetooth connector for serial address {} with object {}", address, Long.toHexString(nativeObjectPtr));
        inBuffer = new byte[IN_BUFFER_SIZE];
        deviceAddress = address;
        connectorObject = nativeObjectPtr;
    }

    /**
     * Grows to the larger of double the capacity and the exact size needed; for example, capacity
     * 800 with 700 held and 200 incoming (100 free) becomes max(1600, 900) = 1600.
     */
    private synchronized void appendBytesToInBuffer(byte[] newInBuffer, int length)
    {
        if (length > inBuffer.length - inBufferBytesAvailable) {
            inBuffer = Arrays.copyOf(inBuffer, Math.max(inBuffer.length * 2, inBufferBytesAvailable + length));
        }
        System.arraycopy(newInBuffer, 0, inBuffer, inBufferBytesAvailable, length);
        inBufferBytesAvailable += length;
    }

    /**
     * Returns a copy of all held bytes and empties the buffer, or null when nothing has arrived
     * since the last drain.
     */
    private synchronized byte[] readAvailableBytesFromInBuffer()
    {
        byte[] retval = null;
        if(inBufferBytesAvailable > 0) {
            retval = Arrays.copyOf(inBuffer, inBufferBytesAvailable);
            inBufferBytesAvailable = 0;
        }

        logger.debug("Read for device {}: {}", deviceAddress, Arrays.toString(retval));
        return retval;
    }

    public boolean GetDroppedConnFlag() {
        logger.debug("Returning GetDroppedConnFlag for device {}: {}", deviceAddress, ConnDroppedFlag);
        return ConnDroppedFlag;
    }

    public byte[] Read(int length) {
        // Drains the whole buffer in one call, which may be null.
        return readAvailableBytesFromInBuffer();
    }

    /**
     * Returns 0 once connected and the reader is running, or 13 if creating the socket, connecting
     * or getting the streams throws IOException, in which case no thread is started.
     */
    public int Start() {
        logger.debug("Start called for device {}", deviceAddress);
        //Cancel any ongoing discovery of bluetooth devices before connecting
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        bluetoothAdapter.cancelDiscovery();
        //Get Bluetooth serial device
        BluetoothDevice device = bluetoothAdapter.getRemoteDevice(deviceAddress);
        try {
            logger.debug("Creating bluetooth socket for device {}", deviceAddress);
            // Insecure means the RFCOMM link does not require an authenticated, encrypted pairing
            // key.
            bluetoothSocket = device.createInsecureRfcommSocketToServiceRecord(SPP_UUID);
            logger.debug("Connecting socket for device {}", deviceAddress);
            bluetoothSocket.connect();
            logger.debug("Connected successfully; now obtaining socket instream and outstream for device {}", deviceAddress);
            inStream = bluetoothSocket.getInputStream();
            outStream = bluetoothSocket.getOutputStream();
        } catch (IOException ioe) {
            return 13;
        }

        // Cleared before the new reader starts, so a reconnect does not report an earlier drop.
        ConnDroppedFlag = false;
        workerThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The scratch array is reused on each read; appendBytesToInBuffer copies out
                    // of it, so overwriting it next time is harmless.
                    byte[] bytes = new byte[IN_BUFFER_SIZE];
                    //While worker thread is not in an interrupted state
                    while (!Thread.currentThread().isInterrupted()) {
                        //Read from the inputstream
                        int bytesRead = inStream.read(bytes);
                        // A zero-byte read is ignored and the loop reads again.
                        if(bytesRead > 0)
                        {
                            logger.info("Number of bytes read for device {}: {}", deviceAddress, bytesRead);
                            //Append the bytes read to the InBuffer
                            appendBytesToInBuffer(bytes, bytesRead);
                            NotifyDataAvailable(connectorObject);
                            logger.info("Notified successfully");
                        }
                        else if(bytesRead < 0)
                        {
                            // Turns end of stream into the same drop handling as a read error.
                            throw new IOException("End of stream");
                        }
                    }
                } catch (IOException e) {
                    logger.debug("Exception caught while reading instream for device {}; exception reason: {}", deviceAddress, e.getMessage());
                    ConnDroppedFlag = true;

                    // Stop interrupts first and closes the stream afterwards, which makes the
                    // blocked read fail; this check keeps that deliberate shutdown from being
                    // reported as a final notification.
                    if(!Thread.currentThread().isInterrupted()) {
                        NotifyDataAvailable(connectorObject);
                    }
                }
            }
        });
        workerThread.start();

        return 0;
    }

    /**
     * Interrupts the reader, then closes input, output and socket in that order with 100 ms
     * pauses; close errors are ignored, and it is safe to call when Start failed part way.
     */
    public void Stop() {
        logger.debug("Stop called for device {}", deviceAddress);
        //Terminate worker thread
        if (workerThread != null) {
            logger.debug("Interrupting and destroying worker thread for device {}", deviceAddress);
            workerThread.interrupt();
            workerThread = null;
            SystemClock.sleep(100);
        }

        //Close inputStream
        if (inStream!= null) {
            logger.debug("Closing instream for device {}", deviceAddress);
            try {
                inStream.close();
            } catch (IOException e) {
            }
            SystemClock.sleep(100);
        }

        //Close outputStream
        if (outStream!= null) {
            logger.debug("Closing outstream for device {}", deviceAddress);
            try {
                outStream.close();
            } catch (IOException e) {
            }
            SystemClock.sleep(100);
        }

        //Destroy bluetoothSocket
        if (bluetoothSocket != null) {
            logger.debug("Closing and destroying bluetooth socket for device {}", deviceAddress);
            try {
                bluetoothSocket.close();
            }
            catch (IOException ioe){}
            bluetoothSocket = null;
        }
    }

    /**
     * Requires a successful Start, since outStream is null before then; any pending output is
     * flushed before the new data is written.
     */
    public void Write(byte[] data) {
        try {
            //Write the data to the outputstream
            outStream.flush();
            outStream.write(data);
            logger.debug("Write for device {}: {} ", deviceAddress, Arrays.toString(data));
        } catch (IOException e) {
            // sneakyThrow always throws, so the throw keyword here only satisfies the compiler;
            // callers get the original IOException unchecked.
            throw sneakyThrow(e);
        }
    }

    /**
     * Called from the reader thread both for new data and once when the connection drops.
     */
    private static native void NotifyDataAvailable(long connectorObject);

    public static native void Init();

    //Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
