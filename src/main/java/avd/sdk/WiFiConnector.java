package avd.sdk;

import android.os.SystemClock;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Arrays;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Adapts a TCP link ("host:port") for native code, in the same way as BluetoothConnector. A worker
 * thread fills a growable buffer, and native code is told to drain it with Read.
 */
public class WiFiConnector {
    private static Logger logger = LoggerFactory.getLogger("ApiLogConnector");

    private String deviceAddress = null;

    private Socket socket = null;

    private InputStream inStream = null;

    private OutputStream outStream = null;

    private byte[] inBuffer = null;
    private static final int IN_BUFFER_SIZE = 800;
    private int inBufferBytesAvailable = 0;

    private boolean ConnDroppedFlag = false;

    private long connectorObject;

    private Thread workerThread = null;

    public WiFiConnector(String address, long nativeObjectPtr){
        logger.debug("Create wifi connector for address {} with object {}", address, Long.toHexString(nativeObjectPtr));
        inBuffer = new byte[IN_BUFFER_SIZE];
        deviceAddress = address;
        connectorObject = nativeObjectPtr;
    }

    private synchronized void appendBytesToInBuffer(byte[] newInBuffer, int length)
    {
        if (length > inBuffer.length - inBufferBytesAvailable) {
            inBuffer = Arrays.copyOf(inBuffer, Math.max(inBuffer.length * 2, inBufferBytesAvailable + length));
        }
        System.arraycopy(newInBuffer, 0, inBuffer, inBufferBytesAvailable, length);
        inBufferBytesAvailable += length;
    }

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

    /**
     * Ignores the requested length and returns everything buffered, or null when empty.
     */
    public byte[] Read(int length) {
        return readAvailableBytesFromInBuffer();
    }

    /**
     * Returns 0 on success and 13 if the address is malformed or the socket cannot be connected.
     */
    public int Start() {
        logger.debug("Start called for device {}", deviceAddress);
        try {
            int colon = deviceAddress.lastIndexOf(':');
            String host = deviceAddress.substring(0, colon);
            int port = Integer.parseInt(deviceAddress.substring(colon + 1));
            logger.debug("Connecting socket for device {}", deviceAddress);
            socket = new Socket();
            socket.connect(new InetSocketAddress(host, port));
            inStream = socket.getInputStream();
            outStream = socket.getOutputStream();
        } catch (IOException | RuntimeException e) {
            return 13;
        }

        ConnDroppedFlag = false;
        workerThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    byte[] bytes = new byte[IN_BUFFER_SIZE];
                    while (!Thread.currentThread().isInterrupted()) {
                        int bytesRead = inStream.read(bytes);
                        if(bytesRead > 0)
                        {
                            logger.info("Number of bytes read for device {}: {}", deviceAddress, bytesRead);
                            appendBytesToInBuffer(bytes, bytesRead);
                            NotifyDataAvailable(connectorObject);
                        }
                        else if (bytesRead < 0)
                        {
                            throw new IOException("Connection closed by device");
                        }
                    }
                } catch (IOException e) {
                    logger.debug("Exception caught while reading instream for device {}; exception reason: {}", deviceAddress, e.getMessage());
                    ConnDroppedFlag = true;
                    // As in BluetoothConnector, a drop is reported only when the read fails on its own.
                    if(!Thread.currentThread().isInterrupted()) {
                        NotifyDataAvailable(connectorObject);
                    }
                }
            }
        });
        workerThread.start();

        return 0;
    }

    public void Stop() {
        logger.debug("Stop called for device {}", deviceAddress);
        if (workerThread != null) {
            // Closing the socket below is what unblocks the pending read.
            workerThread.interrupt();
            workerThread = null;
            SystemClock.sleep(100);
        }

        if (socket != null) {
            logger.debug("Closing and destroying socket for device {}", deviceAddress);
            try {
                socket.close();
            }
            catch (IOException ioe){}
            socket = null;
        }
    }

    public void Write(byte[] data) {
        try {
            outStream.write(data);
            outStream.flush();
            logger.debug("Write for device {}: {} ", deviceAddress, Arrays.toString(data));
        } catch (IOException e) {
            // Rethrows the IOException unchecked, so Write needs no throws clause.
            throw sneakyThrow(e);
        }
    }

    private static native void NotifyDataAvailable(long connectorObject);

    public static native void Init();

    //Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
