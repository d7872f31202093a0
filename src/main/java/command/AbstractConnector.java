/*
 * Provides the shared connection lifecycle for connectors. connect moves the state through
 * Connecting to Connected once the subclass opens the link with connectImpl and authenticate has
 * exchanged credentials over the same write and read path. disconnect tears the link down through
 * disconnectImpl. Subclasses supply the transport through the abstract connectImpl,
 * disconnectImpl, readNoWait, readImpl and writeImpl methods, and may override the empty
 * onTransfer and log hooks. connect and disconnect synchronize on the instance and share the state
 * field, and lastActivity records the time of the last successful connect or positive read.
 */
package command;

import android.os.RemoteException;

import exceptions.LoginFailedException;
import exceptions.MessageException;

import java.io.IOException;
import java.util.Date;

abstract class AbstractConnector implements Connector {
    protected String username;
    protected String password;
    /**
     * Starts as null, which connect and disconnect treat like any state other than Connected.
     */
    protected ConnectionState2 state;
    /**
     * Starts at the epoch (time 0) until the first connect or positive read; writes never move it.
     */
    private java.util.Date lastActivity;
    protected int timeout;

    protected AbstractConnector() {
        // Defaults to user admin with an empty password; connect replaces both.
        this("admin", "");
    }

    protected AbstractConnector(String username, String password) {
        this.lastActivity = new Date(0L);
        this.timeout = 0;
        this.username = username;
        this.password = password;
    }

    private boolean writeString(String text) {
        try {
            // An encoding failure or a failed write both yield false instead of an exception.
            byte[] bytes = text.getBytes("US-ASCII");
            return this.write(bytes, 0, bytes.length);
        } catch (Exception e) {
            return false;
        }
    }

    public boolean write(byte[] data, int offset, int length) {
        boolean written;
        try {
            // The hook sees outgoing bytes before they are sent, so it runs even when writeImpl
            // then fails; any such exception is logged and turned into false.
            this.onTransfer(false, data, offset, length);
            this.writeImpl(data, offset, length);
            written = true;
        } catch (Exception e) {
            this.log("Connector.write", "Exception occured: " + e.getMessage());
            written = false;
        }

        return written;
    }

    public Date getLastActivity() {
        return this.lastActivity;
    }

    /**
     * Always null in this class.
     */
    public Session getCurrentResult() {
        return null;
    }

    public void connect(String username, String password, int timeout) throws IOException, LoginFailedException, MessageException {
        synchronized(this) {
            // A call while already connected does nothing and keeps the existing credentials.
            if(this.state != ConnectionState2.Connected) {
                this.state = ConnectionState2.Connecting;
                this.username = username;
                this.password = password;
                this.timeout = this.timeout;
                StringBuilder logMessage = new StringBuilder();
                StringBuilder prefix = logMessage.append("Connecting, timeout = ");
                String timeoutText;
                if(timeout > 0) {
                    timeoutText = timeout + "ms";
                } else {
                    timeoutText = "infinite";
                }

                this.log("Connector.connect", prefix.append(timeoutText).append("...").toString());

                try {
                    // connectImpl reports the milliseconds it spent, so authentication gets only
                    // what is left. With timeout 10000 and 1200 ms spent, 8800 remains. Timeout 0
                    // passes 0, which authenticate treats as no limit. If connecting took longer
                    // than a finite timeout, the value is negative, the deadline is already past
                    // and the login fails.
                    int elapsed = this.connectImpl(timeout);
                    int remaining;
                    if(timeout != 0) {
                        remaining = timeout - elapsed;
                    } else {
                        remaining = 0;
                    }

                    if(!this.authenticate(remaining)) {
                        LoginFailedException loginFailed = new LoginFailedException();
                        throw loginFailed;
                    }
                } catch (Exception e) {
                    this.state = ConnectionState2.Disconnected;
                    this.disconnectImpl();
                    this.log("Connector.connect", "Failed to connect.");
                    throw e;
                }

                this.lastActivity = new Date();
                this.state = ConnectionState2.Connected;
                this.log("Connector.connect", "Connection succeeded.");
            }

        }
    }

    public boolean disconnect() {
        synchronized(this) {
            boolean disconnected;
            // Only a Connected connector is torn down; Connecting, Disconnected or the initial
            // null state return false.
            if(this.state != ConnectionState2.Connected) {
                disconnected = false;
            } else {
                this.state = ConnectionState2.Disconnecting;
                this.log("Connector.disconnect", "Disconnecting...");

                // An exception from disconnectImpl is logged and swallowed, so the state still
                // ends as Disconnected and true is returned.
                try {
                    this.disconnectImpl();
                } catch (Exception e) {
                    this.log("Connector.disconnect", "Exception occured: " + e.getMessage());
                }

                this.state = ConnectionState2.Disconnected;
                this.log("Connector.disconnect", "Disconnection succeeded.");
                disconnected = true;
            }

            return disconnected;
        }
    }

    public int read(byte[] data, int offset, int length) {
        int readCount = this.readNoWait(data, offset, length);
        // Only positive counts mark activity and reach the hook; 0 and -1 pass straight to the
        // caller.
        if(readCount > 0) {
            this.lastActivity = new Date();
            this.onTransfer(true, data, offset, readCount);
        }

        return readCount;
    }

    protected void onTransfer(boolean incoming, byte[] data, int offset, int length) {
    }

    public int readWithTimeout(byte[] data, int offset, int length, int timeout) {
        int readCount = this.readImpl(data, offset, length, timeout);
        if(readCount > 0) {
            this.lastActivity = new Date();
            this.onTransfer(true, data, offset, readCount);
        }

        return readCount;
    }

    // Sends the credentials and waits for the device's login response line.
    protected boolean authenticate(int timeout) throws IOException {
        // The password itself is not logged, only whether it is empty.
        this.log("Connector.authenticate", String.format("Authentication started: username = %s, password = %s, timeout = %d", new Object[]{
                this.username, this.password.isEmpty()?"[empty]":"[not empty]", Integer.valueOf(timeout)
        }));
        byte[] readBuffer = new byte[1024];
        // Only the username write is checked; failures writing the password or the following
        // command line are ignored.
        if(!this.writeString(this.username + "\r\n")) {
            throw new IOException("Failed to write to stream");
        } else {
            this.writeString(this.password + "\r\n");
            this.writeString("||;1>SET DATA.RESULT-TYPE 0\r\n");
            // With timeout 3000 the deadline is now plus 3000 ms; with 0 the deadline is now, but
            // the loop condition ignores it.
            java.util.Date deadline = new java.util.Date((new java.util.Date()).getTime() + (long)timeout);

            String response = "";
            // Each read waits up to 5000 ms, so a finite deadline is only checked between reads.
            while(timeout == 0 || deadline.getTime() - (new java.util.Date()).getTime() > 0L) {
                int readCount = this.readWithTimeout(readBuffer, 0, 1024, 5000);
                if(readCount == 0) {
                    continue;
                }

                if(readCount == -1) {
                    // End of stream ends the exchange as a failed login.
                    break;
                }

                for(int index = 0; index < readCount; index++) {
                    // Bytes accumulate across lines, so each check below searches everything
                    // received so far, not just the latest line.
                    response = response + (char)readBuffer[index];
                    // Only a complete line, ending in byte 10 (line feed), is examined.
                    if(readBuffer[index] == 10) {
                        if(response.contains("Login failed")) {
                            return false;
                        }

                        if(response.contains("Login succeeded")) {
                            for(int lineEnd = index; lineEnd < readCount; lineEnd++) {
                                if(readBuffer[lineEnd] == 10) {
                                    return true;
                                }
                            }

                            while(timeout == 0 || deadline.getTime() - (new java.util.Date()).getTime() > 0L) {
                                readCount = this.readWithTimeout(readBuffer, 0, 1024, 5000);
                                if(readCount == 0) {
                                    continue;
                                }

                                if(readCount != 1) {
                                    return false;
                                }

                                for(int lineEnd = 0; lineEnd < readCount; lineEnd++) {
                                    if(readBuffer[lineEnd] == 10) {
                                        return true;
                                    }
                                }
                            }

                            continue;
                        }

                        // A complete line containing neither marker counts as success.
                        return true;
                    }
                }
            }

            // Reaching the deadline or the end of stream without a verdict fails the login.
            return false;
        }
    }

    /**
     * Returns the milliseconds spent, which connect subtracts from its timeout.
     */
    protected abstract int connectImpl(int timeout);

    protected abstract void disconnectImpl() throws MessageException;

    protected abstract int readNoWait(byte[] data, int offset, int length);

    /**
     * authenticate treats 0 as no data yet and -1 as end of stream.
     */
    protected abstract int readImpl(byte[] data, int offset, int length, int timeout);

    protected abstract void writeImpl(byte[] data, int offset, int length) throws RemoteException, InterruptedException;

    /**
     * Empty hook; subclasses route log output here.
     */
    protected void log(String tag, String message) {
    }
}
