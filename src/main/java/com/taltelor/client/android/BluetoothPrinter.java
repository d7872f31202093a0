package com.taltelor.client.android;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import app.settings.FileLogger;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

/**
 * Singleton wrapper around one outgoing Bluetooth serial connection used for printing. Callers
 * send bytes through write(), which only succeeds once a connection has reached state 3.
 */
public final class BluetoothPrinter {

    // Bluetooth adapter for making connections with bluetooth devices
    private BluetoothAdapter adapter;
    // The state of the connection (0 none, 1 listening, 2 connecting, 3 connected)
    private int state;

    // Thread for connecting to Bluetooth devices
    private ConnectThread connectThread = null;
    // Thread for managing the established Bluetooth connection
    private ConnectedThread connectedThread = null;

    private static BluetoothPrinter instance = null;

    /**
     * Both UUIDs are the standard Serial Port Profile UUID, so secure and insecure sockets target
     * the same service record.
     */
    private static final UUID secureUuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    private static final UUID insecureUuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    // Constructor - Prepares a new BluetoothPrinter session
    public BluetoothPrinter() {
        FileLogger.getInstance().debug("[i] BTPrinter()");
        adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            FileLogger.getInstance().debug("[i] BTPrinter failed getDefaultAdapter()");
        }
        state = 0;
    }

    //Indicate that the connection attempt failed.
    private void connectionFailed() {
        FileLogger.getInstance().debug("[i] BTPrinter connectionFailed()");
        this.start();
    }

    //Returns the singleton instance of this class.
    public static synchronized BluetoothPrinter getInstance() {
        FileLogger.getInstance().debug("[i] BTPrinter getInstance()BEG");
        if (instance == null) {
            instance = new BluetoothPrinter();
        }
        FileLogger.getInstance().debug("[i] BTPrinter getInstance()END");
        return instance;
    }

    // Set the current state of the connection
    // currentState An integer defining the current connection state
    private synchronized void setState(int currentState) {
        FileLogger.getInstance().debug("[i] BTPrinter setState() " + state + " -> " + currentState);
        state = currentState;
    }

    public synchronized void connect(String macTo, boolean secure) {
        // A MAC in text form is 17 characters, e.g. "00:11:22:33:44:55". Any other length is
        // logged and ignored, and the state stays unchanged.
        if (macTo.length() == 17) {
            String secureTxt = "Secure";
            if (!secure) {
                secureTxt = "Insecure";
            }
            FileLogger.getInstance().write("[i] BTPrinter connect to: " + macTo + " " + secureTxt);
            BluetoothDevice device = adapter.getRemoteDevice(macTo);

            // Cancel any thread attempting to make a connection
            if (state == 2 && connectThread != null) {
                connectThread.cancel();
                connectThread = null;
            }

            // Cancel any thread currently running a connection
            if (connectedThread != null) {
                connectedThread.cancel();
                connectedThread = null;
            }

            // Start the thread to connect with the given device
            connectThread = new ConnectThread(device, secure);
            connectThread.start();
            // The state becomes 2 after the thread starts. Both steps run under this lock, so a
            // fast connect cannot move the state past 2 before this line.
            setState(2);
        } else {
            FileLogger.getInstance().write("[e] BTPrinter connect failed due to an invalid MAC=" + macTo);
        }
    }

    /**
     * Runs on the ConnectThread after a successful connect. It replaces any existing connection
     * with one managed by a new ConnectedThread.
     */
    public synchronized void connected(BluetoothSocket socket, BluetoothDevice device, final String socketType) {
        FileLogger.getInstance().debug("[i] BTPrinter connected, Socket Type: " + socketType);
        // Cancel the thread that completed the connection
        if (connectThread != null) {
            connectThread.cancel();
            connectThread = null;
        }

        // Cancel any thread currently running a connection
        if (connectedThread != null) {
            connectedThread.cancel();
            connectedThread = null;
        }

        // Start the thread to manage the connection and perform transmissions
        connectedThread = new ConnectedThread(socket, socketType);
        connectedThread.start();
    }

    /**
     * Tears down both threads and returns to state 1. It also runs after every failed connect
     * attempt.
     */
    public synchronized void start() {
        FileLogger.getInstance().debug("[i] BTPrinter start()BEG");
        // Cancel any thread attempting to make a connection
        if (connectThread != null) {
            connectThread.cancel();
            connectThread = null;
        }

        // Cancel any thread currently running a connection
        if (connectedThread != null) {
            connectedThread.cancel();
            connectedThread = null;
        }
        setState(1);
        FileLogger.getInstance().debug("[i] BTPrinter start()END");
    }

    public synchronized void stop() {
        FileLogger.getInstance().debug("[i] BTPrinter stop");
        if (connectThread != null) {
            connectThread.cancel();
            connectThread = null;
        }
        if (connectedThread != null) {
            connectedThread.cancel();
            connectedThread = null;
        }
        setState(0);
    }

    // Write to the ConnectedThread in an unsynchronized manner
    // out The bytes to write
    // Returns 0 if successful, else Returns 1 if failed
    public int write(byte[] out) {
        ConnectedThread r;
        synchronized (this) {
            // Writes are refused unless the connection is fully established. This returns 1
            // without touching the socket.
            if (state != 3) {
                return 1;
            }
            r = connectedThread;
        }
        // The write runs outside the lock, so a slow or blocking transmission does not stall
        // connect() or stop().
        return r.write(out);
    }

    /**
     * This thread runs while attempting to make an outgoing connection with a device.
     */
    private class ConnectThread extends Thread {

        private final BluetoothSocket socket;
        private final BluetoothDevice device;
        private String socketType;

        public ConnectThread(BluetoothDevice device, boolean secure) {
            this.device = device;
            BluetoothSocket tmp = null;
            socketType = "Secure";
            if (!secure) {
                socketType = "Insecure";
            }
            FileLogger.getInstance().debug("[i] BTPrinter ConnectThread: " + device + " " + socketType);
            try {
                if (secure) {
                    tmp = device.createRfcommSocketToServiceRecord(secureUuid);
                } else {
                    tmp = device.createInsecureRfcommSocketToServiceRecord(insecureUuid);
                }
            } catch (IOException e) {
                FileLogger.getInstance().write("[e] Socket Type: " + socketType + " create() failed " + e);
            }
            socket = tmp;
        }

        public void cancel() {
            if (socket == null) {
                return;
            }
            try {
                socket.close();
            } catch (IOException e) {
                FileLogger.getInstance().write("[e] close() of connect " + socketType + " socket failed " + e);
            }
        }

        public void run() {
            FileLogger.getInstance().debug("[i] BTPrinter Begin mConnectThread SocketType: " + socketType);
            setName("ConnectThread" + socketType);
            // Discovery is cancelled before connect() because an active scan slows or disrupts
            // RFCOMM connection attempts.
            adapter.cancelDiscovery();
            if (socket == null) {
                synchronized (BluetoothPrinter.this) {
                    if (connectThread == this) {
                        connectionFailed();
                    }
                }
                return;
            }
            try {
                socket.connect();
            } catch (IOException e) {
                try {
                    socket.close();
                } catch (IOException e2) {
                    FileLogger.getInstance().write("[e] unable to close()  " + socketType + " socket during connection failure " + e2);
                }
                // On failure the socket is closed first, and then start() resets the state to 1
                // if this thread is still the current connect attempt.
                synchronized (BluetoothPrinter.this) {
                    if (connectThread == this) {
                        connectionFailed();
                    }
                }
                return;
            }

            // Clearing the field under the outer lock stops connected() from cancelling, and so
            // closing, the socket that just connected.
            synchronized (BluetoothPrinter.this) {
                connectThread = null;
            }
            connected(socket, device, socketType);
        }
    }

    /**
     * This thread runs during a connection with a remote device.
     */
    private class ConnectedThread extends Thread {

        private final BluetoothSocket socket;
        private final InputStream inputStream;
        private final OutputStream outputStream;

        public ConnectedThread(BluetoothSocket socket, String socketType) {
            FileLogger.getInstance().debug("[i] BTPrinter create ConnectedThread " + socketType);
            this.socket = socket;
            OutputStream tmpOut = null;
            InputStream tmpIn = null;
            try {
                tmpIn = socket.getInputStream();
                tmpOut = socket.getOutputStream();
            } catch (IOException e) {
                FileLogger.getInstance().write("[e] temp sockets not created: " + e);
            }
            inputStream = tmpIn;
            outputStream = tmpOut;
            // State 3 is set here rather than in connected(), so write() can succeed as soon as
            // the streams are obtained. This holds even if obtaining them failed and they are
            // null.
            setState(3);
        }

        // ------------------------------------------------
        // Close the connected socket.
        // ------------------------------------------------
        public void cancel() {
            try {
                socket.close();
            } catch (IOException e) {
                FileLogger.getInstance().write("[e] close() of connect socket failed: " + e);
            }
        }

        /**
         * Write to the connected OutStream.
         *
         * @param buffer The bytes to write Returns 0 if successful,else Returns 1 if failed
         */
        public int write(byte[] buffer) {
            int returnVal = 0;
            try {
                // Write failures are only logged and reported as 1. The connection and state are
                // left as they are.
                outputStream.write(buffer);
            } catch (IOException e) {
                FileLogger.getInstance().write("[e] Exception during write: " + e);
                returnVal = 1;
            }
            return returnVal;
        }
    }
}
