// Stand-in for the TalteLor Server, the host program that the client connects to over UDP (the
// real one is another program on another machine). It speaks README.md "Protocol" on 127.0.0.1:
// answers connect, handshake, register-port and register (granting no licence), hands out a
// second socket as the session port, keeps ReliableClientSocket's sequences, sends a first
// screen and puts the keys and scans it receives onto it. It logs every datagram it gets.
package com.taltelor.host;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StandInHost {
    private static final byte MAGIC = (byte) 0xEE, SYNC = 1, DATA = 2;
    /** Reply 10: the host version (134 and up allow a fast session switch). */
    private static final String VERSION = "134";
    private static final int RESET = 65535;

    private final int requestedPort;
    private DatagramSocket hostSocket, sessionSocket;
    private Thread hostThread;
    private volatile boolean running;

    private final List<String> received = new ArrayList<>();
    private final byte[][] sent = new byte[1024][];        // own DATA by sequence, for resends
    private final List<String> screen = new ArrayList<>(); // type + body drawing the screen, for [redisplay]
    private InetAddress clientAddress;
    private int clientPort;
    private int hostSeq;       // last DATA sequence sent
    private int clientSeq;     // last in-order client sequence received
    private boolean screenPending;
    private String sessionId = "00001";
    private int lastSessionId;  // the highest session id registered, a new session gets the next
    private int cols = 20, rows = 16, inputRow = 6, col = 1, row = 6;

    public StandInHost(int port) {
        requestedPort = port;
    }

    public static void main(String[] args) throws Exception {
        StandInHost host = new StandInHost(args.length > 0 ? Integer.parseInt(args[0]) : 3006);
        host.start();
        host.hostThread.join();
    }

    /** Binds 127.0.0.1 on the port (0: any free one) and a session port, each read by a daemon thread. */
    public synchronized void start() throws IOException {
        InetAddress loopback = InetAddress.getByName("127.0.0.1");
        hostSocket = new DatagramSocket(requestedPort, loopback);
        sessionSocket = new DatagramSocket(0, loopback);
        running = true;
        hostThread = listen(hostSocket, "stand-in host");
        listen(sessionSocket, "stand-in host session");
        log("listening on 127.0.0.1:" + getPort() + ", session port " + getSessionPort());
    }

    public void stop() {
        running = false;
        if (hostSocket != null) hostSocket.close();
        if (sessionSocket != null) sessionSocket.close();
    }

    public int getPort() { return hostSocket.getLocalPort(); }

    public int getSessionPort() { return sessionSocket.getLocalPort(); }

    /** The client messages received in sequence so far (code + body, e.g. "KY414100"). */
    public synchronized List<String> getReceived() { return new ArrayList<>(received); }

    /** Sends an extra host message of a type (2 digits) and body to the client on the session port. */
    public synchronized void send(String type, String body) throws IOException {
        sendData(sessionSocket, type, body);
    }

    private Thread listen(final DatagramSocket socket, String name) {
        Thread thread = new Thread(() -> {
            byte[] buffer = new byte[512];
            while (running) {
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                try {
                    socket.receive(packet);
                } catch (IOException e) {
                    if (running) log("receive failed: " + e);
                    return;
                }
                try {
                    handle(socket, packet);
                } catch (Exception e) {
                    log("failed to handle a datagram: " + e);
                }
            }
        }, name);
        thread.setDaemon(true);
        thread.start();
        return thread;
    }

    private synchronized void handle(DatagramSocket socket, DatagramPacket packet) throws IOException {
        byte[] d = Arrays.copyOf(packet.getData(), packet.getLength());
        if (d.length < 6 || d[0] != MAGIC) {
            log("<- unframed datagram: " + readable(new String(d, StandardCharsets.ISO_8859_1)));
            return;
        }
        int seq = u16(d, 2), loss = u16(d, 4);
        if (d[1] != DATA) {
            // SYNC: answer with a SYNC; loss 65535 is the client's sequence reset, else resend what it lacks
            log("<- SYNC seq=" + seq + " loss=" + loss + (loss == RESET ? " (reset)" : ""));
            clientAddress = packet.getAddress();
            clientPort = packet.getPort();
            sendSync(socket);
            if (loss != RESET) {
                resend(socket, loss);
            } else if (screenPending) {
                screenPending = false;
                firstScreen();
            }
            return;
        }
        String message = new String(d, 6, d.length - 6, StandardCharsets.ISO_8859_1);
        boolean connect = message.startsWith("CN");
        int ahead = (seq - clientSeq) & 0xFFFF;
        if (!connect && ahead != 1) {
            boolean duplicate = ahead == 0 || ahead > 32768;
            log("<- DATA seq=" + seq + " loss=" + loss + " " + (duplicate ? "duplicate" : "out of sequence, expected " + ((clientSeq + 1) & 0xFFFF))
                    + ", dropped: " + readable(message));
            if (!duplicate) {
                sendSync(socket);   // its loss field makes the client resend
            }
            return;
        }
        log("<- DATA seq=" + seq + " loss=" + loss + " " + readable(message));
        received.add(message);
        clientSeq = seq;
        clientAddress = packet.getAddress();
        clientPort = packet.getPort();
        String code = message.length() >= 2 ? message.substring(0, 2) : message;
        String body = message.length() > 2 ? message.substring(2) : "";
        String[] f = body.split("~", -1);
        switch (code) {
            case "CN":
                hostSeq = 0;
                Arrays.fill(sent, null);
                sendData(socket, "10", VERSION);
                break;
            case "HS":
                if (f.length >= 5) {
                    cols = number(f[3], cols);
                    rows = number(f[4], rows);
                    inputRow = Math.min(6, rows);
                }
                sendData(socket, "11", "");
                break;
            case "RP":
                sendData(socket, "13", Integer.toString(getSessionPort()));
                break;
            case "RG":
                boolean newSession = f.length < 2 || f[1].equals("00000") || f[1].isEmpty();
                lastSessionId = Math.max(lastSessionId, newSession ? lastSessionId + 1 : number(f[1], 0));
                sessionId = newSession ? String.format("%05d", lastSessionId) : f[1];
                sendData(socket, "24", "1~" + sessionId + "~0");
                screenPending = true;
                break;
            case "KY":
                int c = body.length() >= 4 ? number16(body.substring(2, 4)) : 0;
                if (c == 0x0D) {
                    newLine();
                    cursor();
                } else if (c >= 0x20 && c != 0x7F) {
                    put(String.valueOf((char) c));
                }
                break;
            case "SC":
                String[] scan = body.split("~", 3);
                if (scan.length == 3) {
                    put(scan[2]);
                }
                break;
            case "MN":
                if (body.equals("[redisplay]") || body.equals("[renegotiate]")) {
                    for (String m : new ArrayList<>(screen)) {
                        sendData(sessionSocket, m.substring(0, 2), m.substring(2));
                    }
                }
                break;
            case "EC":
                sendData(socket, "19", "");
                break;
            case "DC":
                log("client disconnected");
                clientAddress = null;
                break;
            default:
                break;
        }
    }

    /** 12 clear, 15 text mode (the client fits the screen to its view), a coloured title bar, bold and coloured text, and the cursor on the input row. */
    private void firstScreen() throws IOException {
        draw("12", "");
        draw("15", "0~0~~~0~1~0~");
        draw("28", "1~1~FFFFFF~0000A0~" + String.format("%-" + cols + "." + cols + "s", "Stand-in host"));
        draw("14", "1~3~\u001b[1mSession\u001b[0m " + sessionId);
        draw("28", "1~4~00A000~~Type or scan:");
        col = 1;
        row = inputRow;
        cursor();
    }

    /** Text at the cursor, wrapped at the row's end; the input rows wrap back to the first one. */
    private void put(String text) throws IOException {
        while (text.length() > 0) {
            int n = Math.min(text.length(), cols - col + 1);
            draw("14", col + "~" + row + "~" + text.substring(0, n));
            text = text.substring(n);
            col += n;
            if (col > cols) {
                newLine();
            }
        }
        cursor();
    }

    private void newLine() {
        col = 1;
        row = row >= rows ? inputRow : row + 1;
    }

    private void cursor() throws IOException {
        draw("17", col + "~" + row);
    }

    private void draw(String type, String body) throws IOException {
        if (type.equals("12")) {
            screen.clear();
        }
        screen.add(type + body);
        sendData(sessionSocket, type, body);
    }

    /** A DATA: the next host sequence, the last client sequence as loss, "AA" + "0000" + "0" + type + body. */
    private void sendData(DatagramSocket socket, String type, String body) throws IOException {
        if (clientAddress == null) {
            log("no client, not sent: " + type + " " + readable(body));
            return;
        }
        hostSeq = (hostSeq + 1) & 0xFFFF;
        byte[] text = ("AA00000" + type + body).getBytes(StandardCharsets.ISO_8859_1);
        byte[] d = header(DATA, hostSeq, 6 + text.length);
        System.arraycopy(text, 0, d, 6, text.length);
        sent[hostSeq % sent.length] = d;
        socket.send(new DatagramPacket(d, d.length, clientAddress, clientPort));
        log("-> DATA seq=" + hostSeq + " " + type + " " + readable(body));
    }

    /** A SYNC: the last host DATA sequence and the last in-order client sequence. */
    private void sendSync(DatagramSocket socket) throws IOException {
        socket.send(new DatagramPacket(header(SYNC, hostSeq, 6), 6, clientAddress, clientPort));
        log("-> SYNC seq=" + hostSeq + " loss=" + clientSeq);
    }

    /** Resends the kept DATA after the client's loss sequence up to the last one sent. */
    private void resend(DatagramSocket socket, int loss) throws IOException {
        int missing = (hostSeq - loss) & 0xFFFF;
        for (int i = 1; missing <= sent.length && i <= missing; i++) {
            int s = (loss + i) & 0xFFFF;
            byte[] d = sent[s % sent.length];
            if (d == null || u16(d, 2) != s) {
                return;
            }
            d[4] = (byte) clientSeq;
            d[5] = (byte) (clientSeq >> 8);
            socket.send(new DatagramPacket(d, d.length, clientAddress, clientPort));
            log("-> resend DATA seq=" + s);
        }
    }

    private byte[] header(byte flag, int seq, int length) {
        byte[] d = new byte[length];
        d[0] = MAGIC;
        d[1] = flag;
        d[2] = (byte) seq;
        d[3] = (byte) (seq >> 8);
        d[4] = (byte) clientSeq;
        d[5] = (byte) (clientSeq >> 8);
        return d;
    }

    private static int u16(byte[] d, int at) {
        return (d[at] & 0xFF) | (d[at + 1] & 0xFF) << 8;
    }

    private static int number(String s, int otherwise) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private static int number16(String s) {
        try {
            return Integer.parseInt(s, 16);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Control characters as \xNN, so each message logs on one line. */
    private static String readable(String s) {
        StringBuilder b = new StringBuilder();
        for (char c : s.toCharArray()) {
            b.append(c < 0x20 || c == 0x7F ? String.format("\\x%02X", (int) c) : String.valueOf(c));
        }
        return b.toString();
    }

    private static void log(String line) {
        System.out.println("[host] " + line);
    }
}
