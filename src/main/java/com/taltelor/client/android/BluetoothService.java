package com.taltelor.client.android;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import app.settings.ClientConfiguration;
import app.settings.FileLogger;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

public final class BluetoothService {

    // Bluetooth adapter for making connections with bluetooth devices
    private BluetoothAdapter adapter;
    // The state of the connection (0 none, 1 listening, 2 connecting, 3 connected)
    private int state;

    // Thread for connecting to Bluetooth devices
    private ConnectThread connectThread = null;
    // Thread for managing the established Bluetooth connection
    private ConnectedThread connectedThread = null;

    private static BluetoothService instance = null;

    private static final UUID secureUuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    private static final UUID insecureUuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    private TalteLorScanTestGUI scanTestGui = null;
    private TalteLorClientSession clientSession = null;

    // Constructor - Prepares a new BluetoothService session
    public BluetoothService() {
        FileLogger.getInstance().debug("[i] BTService()");
        adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            FileLogger.getInstance().debug("[i] BTService failed getDefaultAdapter()");
        }
        state = 0;
    }

    //Indicate that the connection attempt failed.
    private void connectionFailed() {
        FileLogger.getInstance().debug("[i] BTService connectionFailed()");
        this.start();
    }

    //Indicate that the connection was lost.
    private void connectionLost() {
        FileLogger.getInstance().debug("[i] BTService connectionLost()");
        this.start();
    }

    //Returns the singleton instance of this class.
    public static synchronized BluetoothService getInstance() {
        FileLogger.getInstance().debug("[i] BTService getInstance()BEG");
        if (instance == null) {
            instance = new BluetoothService();
        }
        FileLogger.getInstance().debug("[i] BTService getInstance()END");
        return instance;
    }

    // Set the current state of the connection
    // currentState An integer defining the current connection state
    private synchronized void setState(int currentState) {
        FileLogger.getInstance().debug("[i] BT setState() " + state + " -> " + currentState);
        state = currentState;
    }

    public synchronized void connect(String macTo, boolean secure) {
        if (macTo.length() == 17) {
            String secureTxt = "Secure";
            if (!secure) {
                secureTxt = "Insecure";
            }
            FileLogger.getInstance().write("[i] BT connect to: " + macTo + " " + secureTxt);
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
            setState(2);
        } else {
            FileLogger.getInstance().write("[e] BT connect failed due to an invalid MAC=" + macTo);
        }
    }

    public synchronized void connected(BluetoothSocket socket, BluetoothDevice device, final String socketType) {
        FileLogger.getInstance().debug("[i] BT connected, Socket Type: " + socketType);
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
        setState(3);
    }

    // Return the current connection state.
    public synchronized int getState() {
        return state;
    }

    public void registerClientSession(TalteLorClientSession clientSessionInstance) {
        clientSession = clientSessionInstance;
        if (clientSession != null) {
            FileLogger.getInstance().debug("[i] BTService register clientSessionInstance()");
        } else {
            FileLogger.getInstance().debug("[i] BTService Unregister clientSessionInstance()");
        }
    }

    public void registerScanTest(TalteLorScanTestGUI scanTestInstance) {
        scanTestGui = scanTestInstance;
        if (scanTestGui != null) {
            FileLogger.getInstance().debug("[i] BTService register scanTestInstance()");
        } else {
            FileLogger.getInstance().debug("[i] BTService Unregister scanTestInstance()");
        }
    }

    public synchronized void start() {
        FileLogger.getInstance().debug("[i] BT start()BEG");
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
        FileLogger.getInstance().debug("[i] BT start()END");
    }

    public synchronized void stop() {
        FileLogger.getInstance().debug("[i] BT stop");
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
            FileLogger.getInstance().debug("[i] BT ConnectThread: " + device + " " + socketType);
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

        // ------------------------------------------------
        // Close the socket of the pending connection.
        // ------------------------------------------------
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
            FileLogger.getInstance().debug("[i] BT Begin mConnectThread SocketType: " + socketType);
            setName("ConnectThread" + socketType);
            adapter.cancelDiscovery();
            if (socket == null) {
                synchronized (BluetoothService.this) {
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
                synchronized (BluetoothService.this) {
                    if (connectThread == this) {
                        connectionFailed();
                    }
                }
                return;
            }

            synchronized (BluetoothService.this) {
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
            FileLogger.getInstance().debug("[i] BT create ConnectedThread " + socketType);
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

        // ------------------------------------------------
        // Read incoming scan data and pass it to the registered listeners.
        // ------------------------------------------------
        public void run() {
            FileLogger.getInstance().debug("[i] BT BEGIN mConnectedThread");
            byte[] buffer = new byte[1024];
            char prefixKey;
            String data;
            int bytesNumber;

            while (true) {
                try {
                    bytesNumber = inputStream.read(buffer, 0, buffer.length);
                    if (bytesNumber > 0) {
                        // Packets made of the single byte 0xA6 are ignored
                        if (!(bytesNumber == 1 && buffer[0] == -90)) {
                            prefixKey = '\u0000';
                            data = "";
                            // In this mode the first byte is a prefix key, not data
                            if (ClientConfiguration.getInstance().getBarcodeId() == 1) {
                                prefixKey = (char) buffer[0];
                                bytesNumber--;
                                if (bytesNumber > 0) {
                                    data = new String(buffer, 1, bytesNumber);
                                }
                            } else {
                                data = new String(buffer, 0, bytesNumber);
                            }
                            FileLogger.getInstance().debug("[i] BT Data=" + prefixKey + " " + data + " Length=" + data.length());
                            if (bytesNumber > 0) {
                                if (scanTestGui != null) {
                                    scanTestGui.updateBtScanTest(prefixKey, data, data.length());
                                }
                                if (clientSession != null) {
                                    clientSession.sendBluetoothBarcode(prefixKey, data, data.length());
                                }
                            }
                        }
                    } else if (bytesNumber < 0) {
                        throw new IOException("End of stream");
                    }
                } catch (IOException e) {
                    FileLogger.getInstance().write("[e] BTdisconnected: " + e);
                    synchronized (BluetoothService.this) {
                        if (connectedThread == this) {
                            connectionLost();
                        }
                    }
                    break;
                }
            }
        }
    }
}
