package com.taltelor.client;

import com.taltelor.client.android.BluetoothPrinter;
import com.taltelor.client.android.ColorsIni;
import com.taltelor.client.android.IqAgentApi;
import com.taltelor.client.android.SerialRS232;
import com.taltelor.client.android.TalteLorClient;
import com.taltelor.client.android.TalteLorClientSessionView;
import com.taltelor.client.android.TalteLorMenu;

import java.net.DatagramPacket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Locale;

import app.settings.ClientConfiguration;
import app.settings.FileLogger;
import app.settings.ReliableClientSocket;
import app.settings.ServiceListener;
import app.settings.SessionIni;

/**
 * The host protocol of one session: it owns the ReliableClientSocket (TalteLor.getSettings()),
 * connects and registers with the host, turns the host's messages (dispatched by ServiceListener)
 * into calls on the session view, and sends keys, scans, touches and commands to the host.
 *
 * Host messages are "AA" + 1 char + device id (3) + 1 char + type (2 digits) + body; client
 * messages are a two-letter code + body. Body fields are separated by "~"; the last field runs
 * to the end of the body. Text is ISO-8859-1. README.md "Protocol" lists every message.
 */
public class SessionInput {

    /** Counters of the socket's events, logged by StatsThread through TalteLor.getStats(). */
    public static class Stats {
        private int sent, received, sync, ims, dup, osq, oos, oor, rtx, txf;

        /**
         * Codes not listed are ignored.
         */
        synchronized void count(String code) {
            switch (code) {
                case "SNT": sent++; break;
                case "RCV": received++; break;
                case "SYN": sync++; break;
                case "IMS": ims++; break;
                case "DUP": dup++; break;
                case "OSQ": osq++; break;
                case "OOS": oos++; break;
                case "OOR": oor++; break;
                case "RTX": rtx++; break;
                case "TXF": txf++; break;
            }
        }

        public int getSentCount() { return sent; }
        public int getReceivedCount() { return received; }
        public int getSynCount() { return sync; }
        public int getImsCount() { return ims; }
        public int getDupCount() { return dup; }
        public int getOsqCount() { return osq; }
        public int getOosCount() { return oos; }
        public int getOorCount() { return oor; }
        public int getRtxCount() { return rtx; }
        public int getTxfCount() { return txf; }

        /**
         * All counters are zeroed together under the same lock as count.
         */
        public synchronized void resetStats() {
            sent = received = sync = ims = dup = osq = oos = oor = rtx = txf = 0;
        }
    }

    private final TalteLorClientSessionView view;
    private final ColorsIni colors = new ColorsIni(false);
    private InetAddress hostAddress;
    private int hostPort;
    private boolean connected = false;
    private String sessionId = "";
    private long apkCrc = 0;
    private int encryptLevel = 0;
    private int scanSource = 0;
    private boolean hostMenu = false;
    private boolean menuVisible = true;
    private int buttonMode = 0;
    private int smartMenuThreshold = 1;
    private int layoutMode = 0;
    private String smartMenuTitleStyle = "";
    private boolean echoActive = false;
    private int echoSent = 0;
    private int echoReceived = 0;
    private String lastPrintData = "";

    public SessionInput(TalteLorClientSessionView view) {
        this.view = view;
    }

    // ---------------------------------------------------------------------------------------------
    // Connecting

    /** Opens a new socket and makes it TalteLor.getSettings(). */
    public boolean initialize(Object unused) {
        try {
            // Any previous socket is closed first. connected and sessionId are cleared so
            // compareSeed gives 0 and commands are dropped until register succeeds.
            close();
            ReliableClientSocket socket = new ReliableClientSocket();
            socket.setEventListener(this);
            TalteLor.setSettings(socket);
            connected = false;
            sessionId = "";
            return true;
        } catch (Exception e) {
            FileLogger.getInstance().write("[e] Exception in SessionInput.initialize(): " + e);
            return false;
        }
    }

    /** CN: the host answers type 10 with its version number. */
    public boolean connect(TalteLorClient client, String address, boolean ipv6) {
        try {
            hostAddress = InetAddress.getByName(address);
            hostPort = ClientConfiguration.getInstance().getServerPort();
            // The CN body is the client's version string.
            String reply = request("CN", TalteLor.versionString, "10");
            if (reply == null) {
                return false;
            }
            // The first field of the reply must be an integer, or connect fails.
            TalteLor.setScanRequest(Integer.parseInt(fields(reply, 1)[0].trim()));
            return true;
        } catch (Exception e) {
            FileLogger.getInstance().write("[e] Exception in SessionInput.connect(): " + e);
            return false;
        }
    }

    /** HS uid~deviceId~apkCrc~columns~rows: the host answers type 11. */
    public boolean handshake(TalteLorClient client, String address) {
        // For example, a CRC of 0x1a2b is sent as "1A2B". There is no zero padding, and a negative
        // value gives 16 hex digits.
        return request("HS", SessionIni.getInstance().getUid() + "~" + ClientConfiguration.getInstance().getDeviceId() + "~"
                + Long.toHexString(apkCrc).toUpperCase(Locale.US) + "~" + view.getSessionColsNormalized() + "~"
                + view.getSessionRowsNormalized(), "11") != null;
    }

    /** RP sessionId: the host answers type 13 with the session port. */
    public boolean registerPort(TalteLorClient client) {
        try {
            String reply = request("RP", SessionIni.getInstance().getId(), "13");
            if (reply == null) {
                return false;
            }
            SessionIni.getInstance().setPort(Integer.parseInt(fields(reply, 1)[0].trim()));
            // From here on, requests go to the session port instead of the configured server port
            // used by CN.
            hostPort = SessionIni.getInstance().getPort();
            return true;
        } catch (Exception e) {
            FileLogger.getInstance().write("[e] Exception in SessionInput.registerPort(): " + e);
            return false;
        }
    }

    /**
     * RG uid~sessionId~sessionNumber: the host answers type 24 with accepted(1/0)~sessionId~code.
     * Then the sequences are synchronised, which turns the socket's reliable mode on.
     */
    public boolean register(TalteLorClient client) {
        try {
            view.setRegistrationRejected(false);
            String reply = request("RG", SessionIni.getInstance().getUid() + "~" + SessionIni.getInstance().getId() + "~"
                    + SessionIni.getInstance().getNumber(), "24");
            if (reply == null) {
                return false;
            }
            String[] f = fields(reply, 3);
            // Any value other than "1", including an empty field, counts as rejected.
            if (!f[0].equals("1")) {
                view.setRegistrationRejected(true);
                return false;
            }
            sessionId = f[1];
            SessionIni.getInstance().setId(f[1]);
            SessionIni.getInstance().setCode(Integer.parseInt(f[2].trim()));
            SessionIni.getInstance().setEnabled(true);
            SessionIni.getInstance().saveSession();
            // The encrypt level is the code the host just sent.
            setEncryptLevel(SessionIni.getInstance().getCode());
            // This must come after the session's port is known, because the packet carries
            // hostAddress and hostPort. If it fails, the registration is already saved but the
            // connection stays unconnected.
            if (!TalteLor.getSettings().resetSequences2(new DatagramPacket(new byte[12], 12, hostAddress, hostPort))) {
                return false;
            }
            // connected turns true only after the sequences are synchronised, so no command is
            // sent on the socket before reliable mode is on.
            connected = true;
            return true;
        } catch (Exception e) {
            FileLogger.getInstance().write("[e] Exception in SessionInput.register(): " + e);
            return false;
        }
    }

    /** Sends code + body and waits one receive timeout for the host's message of replyType. */
    private String request(String code, String body, String replyType) {
        try {
            // The configured timeout is in seconds and setSoTimeout takes milliseconds, so 5 gives
            // 5000. On timeout receive throws, and request returns null.
            TalteLor.getSettings().setSoTimeout(ClientConfiguration.getInstance().getReceiveTimeoutSeconds() * 1000);
            if (send(code + body)) {
                // Only one packet of up to 512 bytes is read.
                DatagramPacket packet = new DatagramPacket(new byte[512], 512);
                TalteLor.getSettings().receive(packet);
                String reply = readMessage(packet);
                // The type is at characters 7 and 8, after "AA", one character, the 3-character
                // device id and one more character. The length check keeps substring in range. Any
                // other message arriving first makes the request fail, because only one packet is
                // read.
                if (reply.startsWith("AA") && reply.length() >= 9 && reply.substring(7, 9).equals(replyType)) {
                    return reply;
                }
                FileLogger.getInstance().write("[e] SessionInput." + code + " expected reply type " + replyType + ", got: " + reply);
            }
        } catch (Exception e) {
            FileLogger.getInstance().write("[e] Exception in SessionInput.request(" + code + "): " + e);
        }
        return null;
    }

    /** Fast switch: a new socket to the new session's port once the old listener has ended. */
    public boolean configurePorts(ServiceListener listener) {
        try {
            long start = System.currentTimeMillis();
            // The old listener must end before a new socket replaces TalteLor.getSettings(). The
            // loop polls every 50 ms and gives up after 5000 ms. A null listener skips the wait.
            while (listener != null && listener.isAlive()) {
                if (System.currentTimeMillis() - start > 5000) {
                    FileLogger.getInstance().write("[e] SessionInput.configurePorts() timed out waiting for Listener Thread to end after sockets were closed.");
                    return false;
                }
                Thread.sleep(50);
            }
            ReliableClientSocket socket = new ReliableClientSocket();
            socket.setEventListener(this);
            TalteLor.setSettings(socket);
            hostAddress = InetAddress.getByName(ClientConfiguration.getInstance().getEffectiveValue(false));
            hostPort = SessionIni.getInstance().getPort();
            sessionId = SessionIni.getInstance().getId();
            return true;
        } catch (Exception e) {
            FileLogger.getInstance().write("[e] Exception in SessionInput.configurePorts(): " + e);
            return false;
        }
    }

    /** 1 when sessionId is another session than the one this connection registered. */
    public int compareSeed(String sessionId) {
        // Before any registration, sessionId is empty and the answer is always 0.
        return (this.sessionId.length() > 0 && !this.sessionId.equals(sessionId)) ? 1 : 0;
    }

    public void setConnected(boolean connected) { this.connected = connected; }

    public void setApkCrc(long crc) { apkCrc = crc; }

    /** The level the host gave at registration; the messages themselves are plain text. */
    public void setEncryptLevel(int level) {
        encryptLevel = level;
        FileLogger.getInstance().debug("[i] SessionInput encrypt level = " + encryptLevel);
    }

    /** DC, then close. */
    public void disconnect() {
        // DC has to go first, because close clears connected and sendCommand then drops it.
        sendCommand("DC", "");
        close();
    }

    public void close() {
        // Closing also ends a running echo test, so late type 19 replies are not counted.
        connected = false;
        echoActive = false;
        ReliableClientSocket socket = TalteLor.getSettings();
        if (socket != null && !socket.isClosed()) {
            socket.close();
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Host messages (ServiceListener)

    public String readMessage(DatagramPacket packet) {
        // Offset and length limit the text to the bytes received, not the whole buffer.
        return new String(packet.getData(), packet.getOffset(), packet.getLength(), StandardCharsets.ISO_8859_1);
    }

    /** The body of a host message (after the 9-character head) split into count fields; missing ones are "". */
    public static String[] fields(String message, int count) {
        // split with a limit of count keeps any "~" in the last field, and skipping 9 characters
        // drops the head "AA" + 1 + 3 + 1 + 2. For example, a head followed by "5~3~a~b" with
        // count 3 gives "5", "3", "a~b". A message of 9 characters or fewer gives count empty
        // fields, never null.
        String[] parts = (message.length() > 9 ? message.substring(9) : "").split("~", count);
        String[] result = new String[count];
        for (int i = 0; i < count; i++) {
            result[i] = (i < parts.length) ? parts[i] : "";
        }
        return result;
    }

    /** RRGGBB as a colour, or the given default when the field is empty. */
    private static int color(String rrggbb, int standard) {
        // The alpha byte is ORed in so the colour is opaque. For example, "FF0000" gives
        // 0xFFFF0000. A field that is not hex throws NumberFormatException, which the caller logs.
        return rrggbb.length() == 0 ? standard : (0xFF000000 | Integer.parseInt(rrggbb, 16));
    }

    public boolean isEchoTestActive() { return echoActive; }

    /** 12: clears the text and the GUI elements. */
    public void clearDisplay() {
        try {
            view.resetScreenData();
            view.clearGui(0);
            view.clearCells();
            view.setCursorPos(0, 0);
            view.redraw(false);
        } catch (Exception e) {
            FileLogger.getInstance().write("[e] Exception in SessionInput.clearDisplay(): " + e);
        }
    }

    /** 14: col~row~text, in the standard colours. */
    public void xyPrint(String message) {
        try {
            String[] f = fields(message, 3);
            // Host positions are 1-based and putText is 0-based, so column 1, row 1 is cell 0.
            putText(Integer.parseInt(f[0]) - 1, Integer.parseInt(f[1]) - 1, 0, 0, 3, TalteLor.parseUnicode(f[2]).toCharArray(), true);
        } catch (Exception e) {
            FileLogger.getInstance().write("[e] Exception in SessionInput.xyPrint(" + message + "): " + e);
        }
    }

    /** 28: col~row~foreground~background~text, colours RRGGBB (remapped by colors.ini). */
    public void xyPrintC(String message) {
        try {
            String[] f = fields(message, 5);
            int fg = colors.remapForegroundColor(color(f[2], view.getStandardForegroundColor()));
            int bg = colors.remapBackgroundColor(color(f[3], view.getStandardBackgroundColor()));
            putText(Integer.parseInt(f[0]) - 1, Integer.parseInt(f[1]) - 1, fg, bg, 3, TalteLor.parseUnicode(f[4]).toCharArray(), true);
        } catch (Exception e) {
            FileLogger.getInstance().write("[e] Exception in SessionInput.xyPrintC(" + message + "): " + e);
        }
    }

    /**
     * Writes text from a 0-based cell on. Colour 0 is the view's standard colour. Mode 1 writes
     * the characters, 2 the colours and attributes, 3 both. ESC [ n m in the text sets the
     * attributes of the characters after it: 0 normal, 1 bold, 3 italic, 4 underline, 7 reverse.
     */
    public void putText(int col, int row, int foreground, int background, int mode, char[] text, boolean redraw) {
        try {
            int fg = (foreground == 0) ? view.getStandardForegroundColor() : foreground;
            int bg = (background == 0) ? view.getStandardBackgroundColor() : background;
            boolean bold = false, italic = false, underline = false, reverse = false;
            int pos = cellIndex(col, row);
            // pos runs straight through the grid, so text past the end of a row continues at the
            // start of the next one. Text past the last cell, or from an off-screen start, is
            // dropped, escapes included.
            for (int i = 0; i < text.length && pos >= 0 && pos < view.getScreenSize(); i++) {
                // An escape takes no cell. When no 'm' follows, end reaches the end of the text,
                // so everything after ESC [ is read as codes. The i++ after continue then steps
                // past the 'm'.
                if (text[i] == 27 && i + 1 < text.length && text[i + 1] == '[') {
                    int end = i + 2;
                    while (end < text.length && text[end] != 'm') {
                        end++;
                    }
                    for (String code : new String(text, i + 2, Math.min(end, text.length) - i - 2).split(";")) {
                        // The reset comes before the flags are set, so "0;1" leaves only bold and
                        // "" (ESC [ m) clears all four. For example, ESC [ 1 ; 4 m sets bold and
                        // underline.
                        if (code.equals("") || code.equals("0")) {
                            bold = italic = underline = reverse = false;
                        }
                        bold |= code.equals("1");
                        italic |= code.equals("3");
                        underline |= code.equals("4");
                        reverse |= code.equals("7");
                    }
                    i = end;
                    continue;
                }
                if ((mode & 1) != 0) {
                    view.setScreenChar(pos, text[i]);
                }
                if ((mode & 2) != 0) {
                    // the view draws setDirty's cells bold, setReverse's underlined and setSelected's with swapped colours
                    view.setForegroundColor(pos, fg);
                    view.setBackgroundColor(pos, bg);
                    view.setDirty(pos, bold);
                    view.setItalic(pos, italic);
                    view.setReverse(pos, underline);
                    view.setSelected(pos, reverse);
                }
                pos++;
            }
            if (redraw) {
                view.redraw(false);
            }
        } catch (Exception e) {
            FileLogger.getInstance().write("[e] Exception in SessionInput.putText(): " + e);
        }
    }

    /** The cell of a 0-based column and row, or -1 off screen; doubled rows as in the view's setCursorPos. */
    private int cellIndex(int col, int row) {
        // When the session is wider than the normalised width, rows past the last session row go
        // to the right half of the grid. For example, with 80 columns, 40 normalised and 12 rows,
        // column 5 of row 14 becomes column 45 of row 2, which is cell 2 * 80 + 45 = 205.
        if (row >= view.getSessionRows() && view.getSessionCols() > view.getSessionColsNormalized()) {
            col += view.getSessionColsNormalized();
            row -= view.getSessionRows();
        }
        if (col < 0 || row < 0 || col >= view.getSessionCols() || row >= view.getSessionRows()) {
            return -1;
        }
        return row * view.getSessionCols() + col;
    }

    public void refresh() {
        view.redraw(false);
    }

    /** 17: col~row[~cursorType]. */
    public void setCursor(String message) {
        try {
            String[] f = fields(message, 3);
            // The host sends column first, but the view's setCursorPos takes the row first, so the
            // fields are swapped here. Both are made 0-based.
            view.setCursorPos(Integer.parseInt(f[1]) - 1, Integer.parseInt(f[0]) - 1);
            if (f[2].length() > 0) {
                view.setCursorType(Integer.parseInt(f[2]));
            }
            view.redraw(false);
        } catch (Exception e) {
            FileLogger.getInstance().write("[e] Exception in SessionInput.setCursor(" + message + "): " + e);
        }
    }

    /** 21: mode~hostMenu(1/0)~title~items, items separated by "," (a comma in an item is [hex 2C]). */
    public void createMenu(String message) {
        try {
            String[] f = fields(message, 4);
            // "".split gives one empty item, so the menu always has at least one item. Empty items
            // at the end are dropped from the count.
            int count = f[3].split(",").length;
            TalteLorMenu menu = new TalteLorMenu(count, f[2]);
            menu.addItems(count, f[3]);
            hostMenu = f[1].equals("1");
            menu.executeMenu(view, this, f[0]);
        } catch (Exception e) {
            FileLogger.getInstance().write("[e] Exception in SessionInput.createMenu(" + message + "): " + e);
        }
    }

    /** 27: lines separated by "~", shown on a cleared screen until a key is pressed (state 6). */
    public void adminMessage(String message) {
        try {
            // Unlike fields(), this split has no limit, so empty trailing lines are dropped. Lines
            // beyond the last row are not drawn.
            String[] lines = (message.length() > 9 ? message.substring(9) : "").split("~");
            // State 6 is set before drawing, so a key press ends the message.
            TalteLor.setClientState(6);
            view.resetScreenData();
            view.clearCells();
            for (int i = 0; i < lines.length; i++) {
                putText(0, i, 0, 0, 3, TalteLor.parseUnicode(lines[i]).toCharArray(), false);
            }
            view.redraw(false);
        } catch (Exception e) {
            FileLogger.getInstance().write("[e] Exception in SessionInput.adminMessage(" + message + "): " + e);
        }
    }

    /** 42: the number of the session to switch to. */
    public void transferSession(String message) {
        try {
            // The number is stored before the switch thread starts.
            SessionIni.getInstance().setNumber(Integer.parseInt(fields(message, 1)[0].trim()));
            view.new SessionSwitchThread().start();
        } catch (Exception e) {
            FileLogger.getInstance().write("[e] Exception in SessionInput.transferSession(" + message + "): " + e);
        }
    }

    /** 51: col~row~colSpan~rowSpan~hotKey~caption (1-based). */
    public void guiButtons(String message) {
        try {
            String[] f = fields(message, 6);
            // The view takes the caption before the hot key, which is the reverse of the message
            // order.
            view.addGuiButton(Integer.parseInt(f[0]), Integer.parseInt(f[1]), Integer.parseInt(f[2]), Integer.parseInt(f[3]), TalteLor.parseUnicode(f[5]), f[4]);
            view.redraw(false);
        } catch (Exception e) {
            FileLogger.getInstance().write("[e] Exception in SessionInput.guiButtons(" + message + "): " + e);
        }
    }

    /** 52: col~row~cols~rows~cursorLength~text (the view's fields and menu blocks call a column "row" and a row "col"). */
    public void guiFields(String message) {
        try {
            String[] f = fields(message, 6);
            view.addGuiField(Integer.parseInt(f[0]), Integer.parseInt(f[1]), Integer.parseInt(f[2]), Integer.parseInt(f[3]), Integer.parseInt(f[4]), TalteLor.parseUnicode(f[5]));
            view.redraw(false);
        } catch (Exception e) {
            FileLogger.getInstance().write("[e] Exception in SessionInput.guiFields(" + message + "): " + e);
        }
    }

    /** 53: col~row~cursorLength~text. */
    public void guiFieldUpdate(String message) {
        try {
            String[] f = fields(message, 4);
            view.updateGuiField(Integer.parseInt(f[0]), Integer.parseInt(f[1]), Integer.parseInt(f[2]), TalteLor.parseUnicode(f[3]));
            view.redraw(false);
        } catch (Exception e) {
            FileLogger.getInstance().write("[e] Exception in SessionInput.guiFieldUpdate(" + message + "): " + e);
        }
    }

    /** 54: inhibited~locked~message~insert (1/0)~alpha char~viewRow~viewCol~cursorRow~cursorCol[~progress]. */
    public void guiOia(String message) {
        try {
            final String[] f = fields(message, 10);
            // View changes run on the UI thread, which is why f is final. The progress below is
            // set on the calling thread and can run before this update.
            view.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    view.updateOia(f[0].equals("1"), f[1].equals("1"), f[2].equals("1"), f[3].equals("1"),
                            f[4].length() > 0 ? f[4].charAt(0) : ' ', f[5], f[6], f[7], f[8]);
                }
            });
            // The progress is set only when the tenth field is present.
            if (f[9].length() > 0) {
                view.setOiaProgress(Integer.parseInt(f[9]));
            }
        } catch (Exception e) {
            FileLogger.getInstance().write("[e] Exception in SessionInput.guiOia(" + message + "): " + e);
        }
    }

    /** 55: col~row of the element to remove. */
    public void guiRemove(String message) {
        try {
            String[] f = fields(message, 2);
            view.removeElement(Integer.parseInt(f[0]), Integer.parseInt(f[1]));
            view.redraw(false);
        } catch (Exception e) {
            FileLogger.getInstance().write("[e] Exception in SessionInput.guiRemove(" + message + "): " + e);
        }
    }

    /** 57: freeze(1/0)~alpha~renderMode~image name, "[rgb RRGGBB]" or "[update_background]". */
    public void guiBackground(String message) {
        try {
            String[] f = fields(message, 4);
            // An empty alpha field makes Float.valueOf throw, so no background is set.
            view.setBackgroundImage(f[3], f[0].equals("1"), Float.valueOf(f[1]), Integer.parseInt(f[2]));
            view.redraw(false);
        } catch (Exception e) {
            FileLogger.getInstance().write("[e] Exception in SessionInput.guiBackground(" + message + "): " + e);
        }
    }

    /** 58: col~row~cols~rows~border RRGGBB~hAlign~vAlign~name~path (under the data folder). */
    public void guiImage(String message) {
        try {
            String[] f = fields(message, 9);
            TalteLorClientSessionView.TerminalImage image = view.new TerminalImage(Integer.parseInt(f[0]), Integer.parseInt(f[1]), Integer.parseInt(f[2]),
                    Integer.parseInt(f[3]), color(f[4], 0), f[7], f[8], f[5].length() > 0 ? f[5].charAt(0) : '0', f[6].length() > 0 ? f[6].charAt(0) : '0');
            image.prepareToRenderImage();
            view.addGuiImage(image);
            view.redraw(false);
        } catch (Exception e) {
            FileLogger.getInstance().write("[e] Exception in SessionInput.guiImage(" + message + "): " + e);
        }
    }

    /** 59: col~row~cols~rows~text RRGGBB~background RRGGBB~align~fontStyle~fontName~hint~caption. */
    public void guiLabels(String message) {
        try {
            String[] f = fields(message, 11);
            TalteLorClientSessionView.GUILabel label = view.new GUILabel();
            label.setCol(Integer.parseInt(f[0]));
            label.setRow(Integer.parseInt(f[1]));
            label.setCols(Integer.parseInt(f[2]));
            label.setRows(Integer.parseInt(f[3]));
            label.setTextColor(colors.remapForegroundColor(color(f[4], view.getStandardForegroundColor())));
            label.setBackgroundColor(colors.remapBackgroundColor(color(f[5], view.getStandardBackgroundColor())));
            label.setAlign(f[6].length() > 0 ? Integer.parseInt(f[6]) : 0);
            label.setFontStyle(f[7].length() > 0 ? Integer.parseInt(f[7]) : 0);
            if (f[8].length() > 0) {
                label.setFontName(f[8]);
            }
            label.setHint(TalteLor.parseUnicode(f[9]));
            label.setCaption(TalteLor.parseUnicode(f[10]));
            label.prepareToRenderLabel();
            view.addGuiLabel(label);
            view.redraw(false);
        } catch (Exception e) {
            FileLogger.getInstance().write("[e] Exception in SessionInput.guiLabels(" + message + "): " + e);
        }
    }

    /** 56: menu block col~row~cols~rows~text~background~border~selection (RRGGBB)~selected~align~items separated by ",". */
    public void handle56(String message) {
        try {
            String[] f = fields(message, 11);
            TalteLorClientSessionView.GUIMenuBlock block = view.new GUIMenuBlock(Integer.parseInt(f[0]), Integer.parseInt(f[1]), Integer.parseInt(f[2]), Integer.parseInt(f[3]));
            block.setTextColor(color(f[4], view.getStandardForegroundColor()));
            block.setBackgroundColor(color(f[5], view.getStandardBackgroundColor()));
            // Without a border colour the block uses grey. Without a selection colour it uses
            // white.
            block.setBorderColor(color(f[6], 0xFF808080));
            block.setSelectionColor(color(f[7], 0xFFFFFFFF));
            block.setSelectedIndex(f[8].length() > 0 ? Integer.parseInt(f[8]) : 0);
            if (f[9].length() > 0) {
                block.setAlignment(f[9]);
            }
            ArrayList items = new ArrayList();
            for (String item : f[10].split(",")) {
                // Commas inside an item are sent as "[hex 2C]" so they survive the split on ",".
                // They are put back here.
                items.add(TalteLor.parseUnicode(item).replace("[hex 2C]", ","));
            }
            block.setItems(items);
            block.prepareToRender();
            view.addGuiMenuBlock(block);
            view.redraw(false);
        } catch (Exception e) {
            FileLogger.getInstance().write("[e] Exception in SessionInput.handle56(" + message + "): " + e);
        }
    }

    /** 15: GUI setup guiMode(1/0)~cursorMode~foreground~background (RRGGBB)~buttonMode~smartMenuThreshold~layoutMode~titleStyle. */
    public void handle15(String message) {
        try {
            final String[] f = fields(message, 8);
            // An empty field keeps the default, matching the initial values: buttonMode 0,
            // threshold 1 and layoutMode 0.
            buttonMode = f[4].length() > 0 ? Integer.parseInt(f[4]) : 0;
            smartMenuThreshold = f[5].length() > 0 ? Integer.parseInt(f[5]) : 1;
            layoutMode = f[6].length() > 0 ? Integer.parseInt(f[6]) : 0;
            smartMenuTitleStyle = f[7];
            final int cursorMode = f[1].length() > 0 ? Integer.parseInt(f[1]) : 0;
            // The four settings above are stored at once, while setupGui runs later on the UI
            // thread.
            view.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    view.setupGui(f[0].equals("1"), cursorMode, f[2], f[3]);
                }
            });
        } catch (Exception e) {
            FileLogger.getInstance().write("[e] Exception in SessionInput.handle15(" + message + "): " + e);
        }
    }

    /** 16: dialog title~message~label1~mnemonic1~label2~mnemonic2. */
    public void handle16(String message) {
        final String[] f = fields(message, 6);
        view.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                view.showDialog(f[0], f[1], f[2], f[3], f[4], f[5]);
            }
        });
    }

    /** 19: echo reply, the body is empty. */
    public void handle19(String devId) {
        // Replies are counted only while a test runs.
        if (echoActive) {
            echoReceived++;
        }
    }

    /** 20: a mnemonic for the client to run, e.g. [exit_client]. */
    public void handle20(String message) {
        final String mnemonic = fields(message, 1)[0];
        view.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                view.handleMnemonic(mnemonic);
            }
        });
    }

    /** 22: sound number. */
    public void handle22(String message) {
        try {
            playSound(Integer.parseInt(fields(message, 1)[0].trim()));
        } catch (Exception e) {
            FileLogger.getInstance().write("[e] Exception in SessionInput.handle22(" + message + "): " + e);
        }
    }

    /** 23: menu block selection col~row~item. */
    public void handle23(String message) {
        try {
            String[] f = fields(message, 3);
            view.menuBlockSelect(Integer.parseInt(f[0]), Integer.parseInt(f[1]), Integer.parseInt(f[2]));
            view.redraw(false);
        } catch (Exception e) {
            FileLogger.getInstance().write("[e] Exception in SessionInput.handle23(" + message + "): " + e);
        }
    }

    /** 25: print data, an LNT record tag~format~qty~count~line1~…~ on a companion device, else bytes for the Bluetooth printer. */
    public void handle25(String message) {
        print(message.length() > 9 ? message.substring(9) : "");
    }

    /** The print menu's Retry: prints data, or the last print data when data is empty. */
    public void resendInput(String data) {
        // An empty argument means "repeat the last print".
        print(data.length() > 0 ? data : lastPrintData);
    }

    private void print(String data) {
        // The data is kept before the attempt, so Retry after a failure sends it again.
        lastPrintData = data;
        boolean printed = false;
        try {
            if (TalteLor.averyDennisonScanner != null) {
                printed = TalteLor.averyDennisonScanner.printLnt(new StringBuffer(data));
            } else {
                // A result of 0 from write counts as printed. Anything else, or an exception,
                // opens the Retry/Cancel menu.
                printed = BluetoothPrinter.getInstance().write(data.getBytes(StandardCharsets.ISO_8859_1)) == 0;
            }
        } catch (Exception e) {
            FileLogger.getInstance().write("[e] Exception in SessionInput.print(): " + e);
        }
        if (printed) {
            sendPrintResult("00");
        } else {
            TalteLorMenu menu = new TalteLorMenu(2, "Printing Failed");
            menu.addItems(2, "Retry,Cancel");
            // false marks the menu as the client's own rather than the host's, and isHostMenu
            // reports that.
            hostMenu = false;
            menu.executeMenu(view, this, "ZZZ");
        }
    }

    private void unused(String message) {
        FileLogger.getInstance().debug("[i] SessionInput ignored: " + message);
    }

    /**
     * 29: serial RS-232 packet ~port~baud~dataBits~parity~stopBits~flow~timeout~data; SerialRS232
     * reads the settings at fixed columns of the message, sends the data and returns the reply as FC.
     * transmit blocks until the reply is complete, so it runs on its own thread.
     */
    public void handle29(final String message) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                SerialRS232 serial = new SerialRS232();
                if (serial.configure(message) == 0) {
                    // The data starts at column 36 of the message. A shorter message sends an
                    // empty buffer. Nothing is sent unless configure returns 0.
                    serial.transmit(new StringBuffer(message.length() > 36 ? message.substring(36) : ""));
                }
            }
        }, "Serial RS232").start();
    }
    public void handle30(String message) { unused(message); }
    public void handle31(String message) { unused(message); }
    public void handle32(String message) { unused(message); }
    public void handle34(String message) { unused(message); }
    public void handle35(String message) { unused(message); }
    public void handle36(String message) { unused(message); }
    public void handle37(String message) { unused(message); }
    public void handle38(String message) { unused(message); }
    public void handle39(String message) { unused(message); }
    public void handle40(String message) { unused(message); }
    public void handle41(String message) { unused(message); }
    public void handle47(String message) { unused(message); }
    public void handle48(String message) { unused(message); }
    public void handle50(String message) { unused(message); }

    /**
     * 60: SmartTile col~row~cols~rows~label~link~font~align~transparency~text~background~border
     * (RRGGBB)~inSmartMenu (1/0)~highlight (1/0); shown with the tiles ([tile_show], [tile_toggle]).
     */
    public void handle60(String message) {
        try {
            String[] f = fields(message, 14);
            // An empty transparency field is 0.
            view.addTileButton(Integer.parseInt(f[0]), Integer.parseInt(f[1]), Integer.parseInt(f[2]), Integer.parseInt(f[3]), TalteLor.parseUnicode(f[4]), f[5], f[6], f[7],
                    f[8].length() > 0 ? Integer.parseInt(f[8]) : 0, f[9], f[10], f[11], f[12].equals("1"), f[13].equals("1"));
            view.drawSmartTiles();
        } catch (Exception e) {
            FileLogger.getInstance().write("[e] Exception in SessionInput.handle60(" + message + "): " + e);
        }
    }

    public void handle61(String message) { unused(message); }
    public void handle64(String message) { unused(message); }
    public void handle65(String message) { unused(message); }
    public void handle66(String message) { unused(message); }
    public void handle67(String message) { unused(message); }
    public void handle68(String message) { unused(message); }

    // ---------------------------------------------------------------------------------------------
    // Client messages

    private boolean send(String text) {
        try {
            // Characters outside ISO-8859-1 are sent as '?'.
            byte[] data = text.getBytes(StandardCharsets.ISO_8859_1);
            TalteLor.getSettings().send(new DatagramPacket(data, data.length, hostAddress, hostPort));
            return true;
        } catch (Exception e) {
            FileLogger.getInstance().write("[e] Exception in SessionInput.send(): " + e);
            return false;
        }
    }

    /** A two-letter code and its data, e.g. "PE" pending clipboard entry or "FC" serial data. */
    public void sendCommand(String code, String data) {
        // Until register has synchronised the sequences, every command, DC and EC included, is
        // dropped here. Only request() reaches the host before that, because it calls send
        // directly.
        if (!connected) {
            FileLogger.getInstance().debug("[i] SessionInput is not connected, dropped " + code + data);
            return;
        }
        send(code + data);
    }

    /** MN: a mnemonic or link text such as [reset], [redisplay] or [tile_next]. */
    public void sendCommand(String mnemonic) { sendCommand("MN", mnemonic); }

    /** KY: a key as KKCCMM. */
    public void sendKeyCode(String keyCode) { sendCommand("KY", keyCode); }

    /** SC: symbology (2 hex)~scan source~data. */
    public void sendScanEvent(String symbology, String data) { sendCommand("SC", symbology + "~" + scanSource + "~" + data); }

    public void setScanSource(int source) { scanSource = source; }

    /** MS: a touch at col~row, 1-based. */
    public void sendMouseEvent(int col, int row) { sendCommand("MS", col + "~" + row); }

    /** VO: recognised speech. */
    public void sendVoice(String text) { sendCommand("VO", text); }

    /** MR: mode~choice, the 1-based item or -1. */
    public void sendMenuResponse(String mode, String choice) { sendCommand("MR", mode + "~" + choice); }

    /** PR: 00 printed, -1 cancelled. */
    public void sendPrintResult(String result) { sendCommand("PR", result); }

    /** SM: 1 or 0. */
    public void requestSmartMenu(boolean flag) { sendCommand("SM", flag ? "1" : "0"); }

    /** TR: 1 or 0. */
    public void requestTileRefresh(boolean flag) { sendCommand("TR", flag ? "1" : "0"); }

    // ---------------------------------------------------------------------------------------------
    // Echo test (EC number, answered by type 19)

    public void prepareEchoTest() {
        echoSent = 0;
        echoReceived = 0;
        echoActive = true;
    }

    public void sendEcho() {
        // Numbers start at 1. The count rises even when sendCommand drops the echo.
        echoSent++;
        sendCommand("EC", Integer.toString(echoSent));
    }

    public void showEchoStatus(boolean first) {
        if (first) {
            view.resetScreenData();
            view.clearCells();
            putText(0, 0, 0, 0, 3, "Echo Test".toCharArray(), false);
        }
        // Only the last line redraws, so the counts appear together.
        putText(0, 2, 0, 0, 3, ("Sent:     " + echoSent).toCharArray(), false);
        putText(0, 3, 0, 0, 3, ("Received: " + echoReceived).toCharArray(), true);
    }

    public void finishEchoTest() {
        echoActive = false;
        showEchoStatus(false);
        putText(0, 5, 0, 0, 3, "Press the BACK key".toCharArray(), true);
    }

    // ---------------------------------------------------------------------------------------------
    // Socket events (ReliableClientSocket)

    public void incrementStatistic(String code) { TalteLor.getStats().count(code); }

    /**
     * code is ignored, and all counters are reset.
     */
    public void clearStatistics(int code) { TalteLor.getStats().resetStats(); }

    public int getStateCode() { return TalteLor.getClientState(); }

    public void onMissedTimeout(int missedCount) {
        FileLogger.getInstance().debug("[i] SessionInput missed timeout " + missedCount);
        // Out-of-sequence begins only on the first missed timeout, and only from state 1. Later
        // misses do not report it again.
        if (missedCount == 1 && TalteLor.getClientState() == 1) {
            TalteLor.setClientState(4);
            incrementStatistic("OOS");
            FileLogger.getInstance().write("[i] -> oos_beg");
            IqAgentApi.getInstance().sendOosBegin(SessionIni.getInstance().getUid());
        }
    }

    public void onMissedThresholdExceeded(int missedCount, boolean firstTime) {
        // Out-of-range is reported once per episode, with a warning sound.
        if (firstTime) {
            TalteLor.setClientState(11);
            incrementStatistic("OOR");
            FileLogger.getInstance().write("[i] -> oor_beg, missed " + missedCount);
            IqAgentApi.getInstance().sendOorBegin(SessionIni.getInstance().getUid());
            playSound(3);
        }
    }

    public void onOutOfSequenceEnd(String uid, String reason) {
        IqAgentApi.getInstance().sendOosEnd(uid, reason);
        // This returns to state 1 whatever the current state is.
        TalteLor.setClientState(1);
    }

    public void onOutOfRangeEnd(String uid, String reason) {
        // The state check makes a second call, or a call outside out-of-range, do nothing.
        if (TalteLor.getClientState() == 11) {
            IqAgentApi.getInstance().sendOorEnd(uid, reason);
            TalteLor.setClientState(1);
        }
    }

    public void onMissedCountRecovered(int missedCount) {
        FileLogger.getInstance().write("[i] SessionInput recovered after " + missedCount + " missed timeouts");
    }

    /** The missed threshold was passed during an echo test: the session ends. */
    public void setDisconnect(boolean disconnect) {
        if (disconnect) {
            // Exit code 1 marks a session ended this way.
            view.setExitCode(1);
            view.exitSession(false, false);
        }
    }

    public void reportQueueFull(int count) {
        FileLogger.getInstance().write("[e] SessionInput transmit queue full, " + count + " packet(s) dropped");
        playSound(3);
    }

    // ---------------------------------------------------------------------------------------------
    // Local feedback and host-set state

    public void playSound(int sound) { TalteLor.playSound(sound); }

    public boolean isHostMenu() { return hostMenu; }

    /** false when the SmartMenu's "Data Entry" item was chosen. */
    public void setMenuVisible(boolean visible) { menuVisible = visible; }

    /**
     * menuVisible starts true, so data entry is off until the SmartMenu item turns it on.
     */
    public boolean isDataEntryActive() { return !menuVisible; }

    public int getButtonMode() { return buttonMode; }

    public int getSmartMenuThreshold() { return smartMenuThreshold; }

    public int getLayoutMode() { return layoutMode; }

    public String getSmartMenuTitleStyle() { return smartMenuTitleStyle; }
}
