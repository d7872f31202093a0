package com.taltelor.client.android;
import android.app.DialogFragment;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.ScaleGestureDetector;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.taltelor.client.SessionInput;
import com.taltelor.client.TalteLor;
import app.settings.ClientConfiguration;
import app.settings.ConnectionSettings;
import app.settings.FileLogger;
import app.settings.ServersIni;
import app.settings.ServiceListener;
import app.settings.SessionIni;
import app.settings.StringUtils;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class TalteLorClientSessionView extends SurfaceView implements SurfaceHolder.Callback {
    private static float minZoom = 0.5F;
    private static float DOUBLE_SCALE = 2.0F;
    private static float MAX_ZOOM = 4.0F;
    private boolean[] dirtyRows;
    private long lastUpdateTime;
    private SessionInput inputHandler;
    private ServiceListener connection;
    private SessionStartupThread startupThread;
    private BlinkerThread blinker;
    private Bitmap backBitmap;
    private Canvas backCanvas;
    private char[] screenChars;
    private Bitmap frameBitmap;
    private Canvas frameCanvas;
    private Rect backRect;
    private Rect clipRect;
    private boolean[] blinkRows;
    private char[] savedChars;
    private boolean surfaceReady;
    private boolean redrawPending;
    private SurfaceHolder surfaceHolder;
    private boolean inverseVideo;
    private float zoomFactor;
    private float offsetX;
    private float offsetY;
    private int rowCount;
    private int columnCount;
    private float scale;
    private boolean gateFlag;
    private boolean connectAborted;
    private int cursorCol;
    private int cursorWidth;
    private boolean bellPending;
    boolean registrationRejected;
    private int cursorRow;
    private int clipboardMode;
    private String copiedText;
    private int cursorShape;
    private ArrayList buttons;
    private ArrayList menuBlocks;
    String statusText;
    ScreenPosition selectionStart;
    ScreenPosition selectionEnd;
    private int tapCount;
    private long lastTapTime;
    private boolean blinkEnabled;
    private int viewWidth;
    private TalteLorClientSession session;
    private Vector pendingEvents;
    private GestureDetector gestureDetector;
    private ScaleGestureDetector scaleDetector;

    public class BlinkerThread extends Thread {
        boolean running = true;
        boolean blinking = false;
        boolean skipToggle = false;

        public BlinkerThread() {
            super("TalteLor Blinker Thread");
        }

        protected void shutdown() {
            this.running = false;
        }

        protected void setBlinking(boolean z) {
            this.blinking = z;
        }

        protected void setSkipToggle(boolean z) {
            this.skipToggle = z;
        }

        @Override
        public void run() {
            // The loop runs until shutdown() clears running. It sleeps blinkDelay on every pass,
            // even when blinking is off, so turning blinking on takes effect within one delay.
            super.run();
            while (this.running) {
                if (this.blinking) {
                    // Toggling the cursor and redrawing the blink layer share one lock, so the
                    // screen never shows a state halfway through a toggle.
                    synchronized (TalteLorClientSessionView.this.lock) {
                        // skipToggle lets one cycle redraw without flipping the cursor; it applies
                        // to a single pass only and is cleared right after.
                        if (!this.skipToggle) {
                            TalteLorClientSessionView talteLorClientSessionView = TalteLorClientSessionView.this;
                            talteLorClientSessionView.cursorBlinkOn = !talteLorClientSessionView.cursorBlinkOn;
                        }
                        this.skipToggle = false;
                        TalteLorClientSessionView.this.blinkSessionLayer();
                    }
                }
                try {
                    Thread.sleep(TalteLorClientSessionView.this.blinkDelay);
                } catch (InterruptedException ignored) {
                }
            }
        }
    }

    public class SessionStartupThread extends Thread {
        private boolean reconnect;
        private boolean finished;

        /**
         * finished starts true and becomes false only once registration succeeds, so isFinished()
         * reports true for any startup that did not reach a live session.
         */
        public SessionStartupThread(boolean z) {
            super("TalteLor Session Startup");
            this.finished = true;
            this.reconnect = z;
        }

        public boolean isFinished() {
            return this.finished;
        }

        @Override
        public void run() {
            super.run();
            try {
                TalteLor.initSession();
                NetworkUtils.refreshNetworkState();
                // The agent wait is bounded at 150 polls of 20 ms, about 3 seconds. If the agent
                // is still not connected and registered after that, startup goes on without it.
                if (TalteLor.isIqAgentEnabled() && ClientConfiguration.getInstance().getButtonBorderWidthFallback() > 0) {
                    // give the agent up to 150 * 20 ms to become ready
                    int waitCount = 0;
                    while (waitCount < 150 && (!IqAgentApi.getInstance().isConnected() || !IqAgentApi.getInstance().isRegistered())) {
                        waitCount++;
                        try {
                            Thread.sleep(20);
                        } catch (Exception ignored) {
                        }
                    }
                }
                // When the device is out of range, startup stops before any connect state is set.
                // The dialog is not cancelable and is shown on the UI thread because this runs on
                // a worker thread.
                if (NetworkUtils.isOutOfRange()) {
                    FileLogger.getInstance().debug("[i] Showing [Out of Range] using Message Dialog.");
                    IqAgentApi.getInstance().sendConnectError(SessionIni.getInstance().getUid(), "Out of Range");
                    TalteLorClientSessionView.this.session.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            DialogFragment fragment = TalteLorClientSession.SessionDialogFragment.newInstance(3);
                            fragment.setCancelable(false);
                            fragment.show(TalteLorClientSessionView.this.session.getFragmentManager(), "oordialog");
                        }
                    });
                    return;
                }
                boolean noLocalIpv4 = NetworkUtils.getLocalAddress(ClientConfiguration.getInstance().getNetworkInterface(), false).equals("0.0.0.0");
                boolean noLocalIpv6 = NetworkUtils.getLocalAddress(ClientConfiguration.getInstance().getNetworkInterface(), true).equals("::");
                // This check applies only on WiFi with network check mode 0, and only when neither
                // address family has a local address.
                if (NetworkUtils.getNetworkType().equals("WiFi") && ClientConfiguration.getInstance().getNetworkCheckMode() == 0 && noLocalIpv4 && noLocalIpv6) {
                    FileLogger.getInstance().debug("[i] Showing Network Not Ready using Message Dialog.");
                    IqAgentApi.getInstance().sendConnectError(SessionIni.getInstance().getUid(), "Network Not Ready");
                    TalteLorClientSessionView.this.session.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            DialogFragment fragment = TalteLorClientSession.SessionDialogFragment.newInstance(4);
                            fragment.setCancelable(false);
                            fragment.show(TalteLorClientSessionView.this.session.getFragmentManager(), "invalidipdialog");
                        }
                    });
                    return;
                }
                TalteLor.setConnecting(true);
                // State 10 is left as it is; every other state is set to 2 while connecting. State
                // 2 is checked after the loop to decide whether to close the session.
                if (TalteLor.getSessionState() != 10) {
                    TalteLor.setSessionState(2);
                }
                TalteLorClientSessionView.this.gateFlag = ClientConfiguration.getInstance().getAlwaysConnect().equals("2");
                ServersIni.getInstance().initialize();
                do {
                    // Each pass starts by marking the handler not connected and redrawing the
                    // banner, so a retry after an interrupt begins from a clean screen.
                    TalteLorClientSessionView.this.inputHandler.setConnected(false);
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append("TalteLor v");
                    stringBuilder.append(TalteLor.versionString);
                    TalteLorClientSessionView.this.inputHandler.putText(0, 0, 0, 0, 3, stringBuilder.toString().toCharArray(), false);
                    TalteLorClientSessionView.this.inputHandler.putText(0, 1, 0, 0, 3, "---------------------".toCharArray(), false);
                    TalteLorClientSessionView.this.inputHandler.putText(0, 2, 0, 0, 3, "Initializing...".toCharArray(), true);
                    TalteLorClientSessionView.this.connectAborted = false;
                    // This is reset on every pass so a retry that fails again still reports
                    // finished.
                    this.finished = true;
                    if (TalteLor.getSessionState() != 10) {
                        TalteLor.setSessionState(2);
                    }
                    TalteLorClientSessionView.this.session.setExitKey(ClientConfiguration.getInstance().getConnectExitKey());
                    if (ClientConfiguration.getInstance().getAlwaysConnect().equals("2")) {
                        TalteLor.delay(300);
                    }
                    if (TalteLorClientSessionView.this.connectAborted) {
                        TalteLorClientSessionView.this.inputHandler.putText(0, 3, 0, 0, 3, "Err: Connect Aborted!".toCharArray(), true);
                        FileLogger.getInstance().write("[e] Err: Connect Aborted!");
                        break;
                    }
                    if (TalteLor.hasAveryDennisonScanner() && TalteLor.averyDennisonScanner != null) {
                        TalteLor.averyDennisonScanner.loadResources();
                    }
                    NetworkUtils.refreshNetworkState();
                    // cursorCol is the data rate minus one and is used below as the index into the
                    // primary server list, so a data rate of 1 picks index 0.
                    TalteLorClientSessionView.this.cursorCol = ClientConfiguration.getInstance().getDataRate() - 1;
                    // cursorWidth holds the failover mode: 1 prompts the user to choose, 2 fails
                    // over automatically without waiting, and other values wait for BACK.
                    TalteLorClientSessionView.this.cursorWidth = ServersIni.getInstance().getFailoverMode();
                    // bellPending means a usable backup exists: the backup count must be greater
                    // than zero and the backup server must not be empty.
                    TalteLorClientSessionView.this.bellPending = ServersIni.getInstance().getBackupCount() > 0 && !ServersIni.getInstance().getBackupServer().equals("");
                    int row;
                    int hostValid;
                    if (TalteLorClientSessionView.this.inputHandler.initialize(null)) {
                        TalteLorClientSessionView.this.connection = new ServiceListener(TalteLorClientSessionView.this.inputHandler);
                        FileLogger.getInstance().write("[i] -------- host connect --------");
                        // The effective address is read first, then both hosts are cleared; the
                        // secondary host is filled in again only if a name resolves.
                        String serverAddress = ClientConfiguration.getInstance().getEffectiveValue(true);
                        ClientConfiguration.getInstance().setPrimaryHost("");
                        ClientConfiguration.getInstance().setSecondaryHost("");
                        if (!this.reconnect && ClientConfiguration.getInstance().getConnectionCount() > 0) {
                            FileLogger logger = FileLogger.getInstance();
                            stringBuilder = new StringBuilder();
                            stringBuilder.append("[i] connecting to connection number ");
                            stringBuilder.append(SessionIni.getInstance().getNumber());
                            stringBuilder.append(" - ");
                            stringBuilder.append(ConnectionSettings.getInstance().getName(SessionIni.getInstance().getNumber()));
                            logger.write(stringBuilder.toString());
                        }
                        boolean isIpv6 = NetworkUtils.isIpv6Address(serverAddress);
                        if (!isIpv6 && !NetworkUtils.isIpv4Address(serverAddress)) {
                            FileLogger logger = FileLogger.getInstance();
                            stringBuilder = new StringBuilder();
                            stringBuilder.append("[i] resolving ip for '");
                            stringBuilder.append(serverAddress);
                            stringBuilder.append("'...");
                            logger.write(stringBuilder.toString());
                            TalteLorClientSessionView.this.inputHandler.putText(0, 3, 0, 0, 3, ("Resolving IP for '" + serverAddress + "'...").toCharArray(), true);
                            try {
                                // An IPv6 address ends the search at the first one found. An IPv4
                                // address is only remembered, so a later IPv6 result still wins. A
                                // family with no local address is skipped. If nothing usable
                                // resolves, the original name is kept.
                                for (InetAddress inetAddress : InetAddress.getAllByName(serverAddress)) {
                                    if (inetAddress instanceof Inet4Address) {
                                        if (!noLocalIpv4) {
                                            serverAddress = inetAddress.getHostAddress();
                                            ClientConfiguration.getInstance().setSecondaryHost(serverAddress);
                                            isIpv6 = false;
                                        }
                                    } else if (!noLocalIpv6) {
                                        serverAddress = inetAddress.getHostAddress();
                                        ClientConfiguration.getInstance().setSecondaryHost(serverAddress);
                                        isIpv6 = true;
                                        break;
                                    }
                                }
                                // row records the last screen line written, so every later message
                                // appears beneath it.
                                hostValid = 1;
                                row = 3;
                            } catch (UnknownHostException e) {
                                TalteLorClientSessionView.this.inputHandler.putText(0, 4, 0, 0, 3, ("Unknown host '" + serverAddress + "'").toCharArray(), true);
                                IqAgentApi.getInstance().sendConnectError(SessionIni.getInstance().getUid(), "Unknown Host(" + serverAddress + ")");
                                hostValid = 0;
                                row = 4;
                            }
                        } else {
                            hostValid = 1;
                            row = 2;
                        }
                        if (!isIpv6 && serverAddress.endsWith("255")) {
                            TalteLorClientSessionView.this.inputHandler.putText(0, row + 1, 0, 0, 3, ("Server=" + serverAddress).toCharArray(), false);
                            SessionInput sessionInput = TalteLorClientSessionView.this.inputHandler;
                            row += 2;
                            sessionInput.putText(0, row, 0, 0, 3, "Cannot be Broadcast IP".toCharArray(), true);
                            IqAgentApi.getInstance().sendConnectError(SessionIni.getInstance().getUid(), "IPv4 Broadcast IP Not Allowed(" + serverAddress + ")");
                            hostValid = 0;
                        } else if (isIpv6) {
                            // Multicast is matched as "FF0x:", upper case only; charAt(4) needs at
                            // least five characters, which the "FF0" prefix and an IPv6 parse make
                            // likely.
                            if (serverAddress.startsWith("FF0") && serverAddress.charAt(4) == ':') {
                                TalteLorClientSessionView.this.inputHandler.putText(0, row + 1, 0, 0, 3, ("Server=" + serverAddress).toCharArray(), false);
                                SessionInput sessionInput = TalteLorClientSessionView.this.inputHandler;
                                row += 2;
                                sessionInput.putText(0, row, 0, 0, 3, "Cannot be Multicast IP".toCharArray(), true);
                                IqAgentApi.getInstance().sendConnectError(SessionIni.getInstance().getUid(), "IPv6 Multicast IP Not Allowed(" + serverAddress + ")");
                                hostValid = 0;
                            } else if (!serverAddress.startsWith("FE80:")) {
                                if (noLocalIpv6) {
                                    IqAgentApi.getInstance().sendConnectError(SessionIni.getInstance().getUid(), "Invalid Client IPv6 Address");
                                    TalteLorClientSessionView.this.session.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            DialogFragment fragment = TalteLorClientSession.SessionDialogFragment.newInstance(5);
                                            fragment.setCancelable(false);
                                            fragment.show(TalteLorClientSessionView.this.session.getFragmentManager(), "invalidipv6dialog");
                                        }
                                    });
                                    return;
                                }
                            } else {
                                TalteLorClientSessionView.this.inputHandler.putText(0, row + 1, 0, 0, 3, ("Server=" + serverAddress).toCharArray(), false);
                                SessionInput sessionInput = TalteLorClientSessionView.this.inputHandler;
                                row += 2;
                                sessionInput.putText(0, row, 0, 0, 3, "Cannot be Link Local IP".toCharArray(), true);
                                IqAgentApi.getInstance().sendConnectError(SessionIni.getInstance().getUid(), "IPv6 Link Local IP Not Allowed(" + serverAddress + ")");
                                hostValid = 0;
                            }
                        }
                        if (hostValid != 0) {
                            // The text is padded with columnCount spaces and then cut to
                            // columnCount, so any longer text left on that row is overwritten.
                            String leftSubstring = StringUtils.leftSubstring("Server=" + serverAddress + StringUtils.repeatChar(' ', TalteLorClientSessionView.this.columnCount), TalteLorClientSessionView.this.columnCount);
                            TalteLorClientSessionView.this.inputHandler.putText(0, row + 1, 0, 0, 3, leftSubstring.toCharArray(), false);
                            leftSubstring = StringUtils.leftSubstring("Port=" + ClientConfiguration.getInstance().getCachedFlag() + StringUtils.repeatChar(' ', TalteLorClientSessionView.this.columnCount), TalteLorClientSessionView.this.columnCount);
                            int connectRow = row + 2;
                            TalteLorClientSessionView.this.inputHandler.putText(0, connectRow, 0, 0, 3, leftSubstring.toCharArray(), true);
                            // The retry line is shown only when a backup exists, the failover mode
                            // is not the prompt mode, and at least one attempt has already been
                            // counted; countAttempt(false) reads the count without adding to it.
                            if (TalteLorClientSessionView.this.bellPending && TalteLorClientSessionView.this.cursorWidth != 1 && ServersIni.getInstance().countAttempt(false) > 0) {
                                if (ServersIni.getInstance().isUsingBackup()) {
                                    FileLogger logger = FileLogger.getInstance();
                                    stringBuilder = new StringBuilder();
                                    stringBuilder.append("[i] Backup Retry ");
                                    stringBuilder.append(ServersIni.getInstance().countAttempt(false));
                                    stringBuilder.append(" of ");
                                    stringBuilder.append(ServersIni.getInstance().getMaxRetries());
                                    logger.write(stringBuilder.toString());
                                    connectRow = row + 3;
                                    TalteLorClientSessionView.this.inputHandler.putText(0, connectRow, 0, 0, 3, ("Backup Retry " + ServersIni.getInstance().countAttempt(false) + " of " + ServersIni.getInstance().getMaxRetries()).toCharArray(), true);
                                } else {
                                    FileLogger logger = FileLogger.getInstance();
                                    stringBuilder = new StringBuilder();
                                    stringBuilder.append("[i] Primary Retry ");
                                    stringBuilder.append(ServersIni.getInstance().countAttempt(false));
                                    stringBuilder.append(" of ");
                                    stringBuilder.append(ServersIni.getInstance().getMaxRetries());
                                    logger.write(stringBuilder.toString());
                                    connectRow = row + 3;
                                    TalteLorClientSessionView.this.inputHandler.putText(0, connectRow, 0, 0, 3, ("Primary Retry " + ServersIni.getInstance().countAttempt(false) + " of " + ServersIni.getInstance().getMaxRetries()).toCharArray(), true);
                                }
                            }
                            TalteLorClientSessionView.this.inputHandler.putText(0, connectRow + 1, 0, 0, 3, "Calculating CRC...".toCharArray(), true);
                            List<ApplicationInfo> installedApplications;
                            // If the installed package cannot be found or reading it fails, a CRC
                            // of 0 is sent.
                            long apkCrc = 0;
                            try {
                                installedApplications = TalteLor.getAppContext().getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA);
                                for (int index = 0; index < installedApplications.size(); index++) {
                                    ApplicationInfo applicationInfo = installedApplications.get(index);
                                    if (applicationInfo.className != null && applicationInfo.className.equals("com.taltelor.client.TalteLor")) {
                                        apkCrc = TalteLor.calcCrc(applicationInfo.sourceDir);
                                        break;
                                    }
                                }
                            } catch (Exception exc) {
                                FileLogger logger = FileLogger.getInstance();
                                stringBuilder = new StringBuilder();
                                stringBuilder.append("[e] Exception in TalteLorClientSessionView$SessionStartup.run() when calculating APK CRC: ");
                                stringBuilder.append(exc);
                                logger.write(stringBuilder.toString());
                            }
                            TalteLorClientSessionView.this.inputHandler.setApkCrc(apkCrc);
                            row = connectRow + 2;
                            TalteLorClientSessionView.this.inputHandler.putText(0, row, 0, 0, 3, "Connecting...".toCharArray(), true);
                            IqAgentApi.getInstance().sendConnectionStart(SessionIni.getInstance().getUid(), serverAddress);
                            // Each step must succeed and must also not have been aborted
                            // meanwhile. An abort that happens part way through skips the failure
                            // messages and is reported once below.
                            if (TalteLorClientSessionView.this.inputHandler.connect(TalteLor.getClient(), serverAddress, isIpv6) && !TalteLorClientSessionView.this.connectAborted) {
                                if (TalteLorClientSessionView.this.inputHandler.handshake(TalteLor.getClient(), serverAddress) && !TalteLorClientSessionView.this.connectAborted) {
                                    row = connectRow + 3;
                                    TalteLorClientSessionView.this.inputHandler.putText(0, row, 0, 0, 3, "Register Port...".toCharArray(), true);
                                    IqAgentApi.getInstance().sendRegisterRequest(SessionIni.getInstance().getUid());
                                    if (TalteLorClientSessionView.this.inputHandler.registerPort(TalteLor.getClient()) && !TalteLorClientSessionView.this.connectAborted) {
                                        TalteLorClientSessionView.this.inputHandler.putText(0, row, 0, 0, 3, ("Register Port=" + SessionIni.getInstance().getPort()).toCharArray(), true);
                                        if (TalteLorClientSessionView.this.inputHandler.register(TalteLor.getClient()) && !TalteLorClientSessionView.this.connectAborted) {
                                            IqAgentApi.getInstance().sendConnected(SessionIni.getInstance().getUid());
                                            IqAgentApi.getInstance().sendConnectionEnd(SessionIni.getInstance().getUid(), SessionIni.getInstance().getId());
                                            // Reaching this point marks the session live. Retries
                                            // are cleared and gateFlag is dropped so the do-while
                                            // ends after this pass.
                                            this.finished = false;
                                            row = connectRow + 4;
                                            TalteLorClientSessionView.this.inputHandler.putText(0, row, 0, 0, 3, "Connected.".toCharArray(), true);
                                            TalteLor.getClient().setConnected(true);
                                            TalteLorClientSessionView.this.connection.start();
                                            ServersIni.getInstance().clearRetries();
                                            TalteLorClientSessionView.this.gateFlag = false;
                                            TalteLor.setSessionState(1);
                                            String string = "Client connected.";
                                            switch (ClientConfiguration.getInstance().getLanguage()) {
                                                case 2:
                                                    string = "Client reli\uffe9.";
                                                    break;
                                                case 3:
                                                    string = "Cliente collegato.";
                                                    break;
                                                case 4:
                                                    string = "Klient angeschlossen.";
                                                    break;
                                                case 5:
                                                    string = "El cliente conect\ufff3.";
                                                    break;
                                            }
                                            TalteLor.ttsSpeak(string, false, false);
                                            TalteLorClientSessionView.this.blinker.setBlinking(true);
                                        } else if (!TalteLorClientSessionView.this.connectAborted) {
                                            row = connectRow + 4;
                                            // registrationRejected is set elsewhere and tells a
                                            // rejection by the host apart from no reply.
                                            if (TalteLorClientSessionView.this.registrationRejected) {
                                                TalteLorClientSessionView.this.inputHandler.putText(0, row, 0, 0, 3, "Err: Reg. Rejected!".toCharArray(), true);
                                                FileLogger.getInstance().write("[e] Err: Reg. Rejected!");
                                                IqAgentApi.getInstance().sendConnectFailed(SessionIni.getInstance().getUid(), "Reg. Rejected");
                                            } else {
                                                TalteLorClientSessionView.this.inputHandler.putText(0, row, 0, 0, 3, "Err: Host timeout!".toCharArray(), true);
                                                FileLogger.getInstance().write("[e] Err: Host timeout!");
                                                IqAgentApi.getInstance().sendConnectFailed(SessionIni.getInstance().getUid(), "Host Timeout");
                                            }
                                        }
                                    } else if (!TalteLorClientSessionView.this.connectAborted) {
                                        row = connectRow + 4;
                                        TalteLorClientSessionView.this.inputHandler.putText(0, row, 0, 0, 3, "Err: Reg. Failed!".toCharArray(), true);
                                        FileLogger.getInstance().write("[e] Err: Reg. Failed!");
                                        IqAgentApi.getInstance().sendConnectFailed(SessionIni.getInstance().getUid(), "Registration Failed");
                                    }
                                } else if (!TalteLorClientSessionView.this.connectAborted) {
                                    row = connectRow + 3;
                                    TalteLorClientSessionView.this.inputHandler.putText(0, row, 0, 0, 3, "Err: Host timeout!".toCharArray(), true);
                                    FileLogger.getInstance().write("[e] Err: Host timeout!");
                                    IqAgentApi.getInstance().sendConnectFailed(SessionIni.getInstance().getUid(), "Host Timeout");
                                }
                            } else if (!TalteLorClientSessionView.this.connectAborted) {
                                row = connectRow + 3;
                                TalteLorClientSessionView.this.inputHandler.putText(0, row, 0, 0, 3, "Err: Connect Failed!".toCharArray(), true);
                                FileLogger.getInstance().write("[e] Err: Connect Failed!");
                                IqAgentApi.getInstance().sendConnectFailed(SessionIni.getInstance().getUid(), "Connect Failed");
                            }
                            if (TalteLorClientSessionView.this.connectAborted) {
                                row++;
                                TalteLorClientSessionView.this.inputHandler.putText(0, row, 0, 0, 3, "Err: Connect Aborted!".toCharArray(), true);
                                FileLogger.getInstance().write("[e] Err: Connect Aborted!");
                                IqAgentApi.getInstance().sendConnectFailed(SessionIni.getInstance().getUid(), "Connect Aborted");
                            }
                        } else {
                            // An invalid host ends the loop if it occurs while on the backup with
                            // failover mode 0, or at any time when there is no backup to fall back
                            // to.
                            if (hostValid == 0 && ServersIni.getInstance().isUsingBackup() && TalteLorClientSessionView.this.cursorWidth == 0) {
                                TalteLorClientSessionView.this.connectAborted = true;
                            }
                            if (!TalteLorClientSessionView.this.bellPending) {
                                TalteLorClientSessionView.this.connectAborted = true;
                            }
                        }
                    } else {
                        row = 3;
                        TalteLorClientSessionView.this.inputHandler.putText(0, 3, 0, 0, 3, "Err: Init. Failed!".toCharArray(), true);
                        FileLogger.getInstance().write("[e] Err: Init. Failed!");
                        IqAgentApi.getInstance().sendConnectFailed(SessionIni.getInstance().getUid(), "Init Failed");
                        TalteLorClientSessionView.this.inputHandler.refresh();
                        // A failed initialize always ends the loop; hostValid is 0 so the code
                        // after it treats this as a failure.
                        TalteLorClientSessionView.this.connectAborted = true;
                        hostValid = 0;
                    }
                    if (TalteLor.getSessionState() != 1 && !TalteLorClientSessionView.this.connectAborted) {
                        if (hostValid == 0 && !TalteLorClientSessionView.this.bellPending) {
                            // "040000" and "000000" are exit key codes passed to setExitKey.
                            TalteLorClientSessionView.this.session.setExitKey("040000");
                            TalteLorClientSessionView.this.inputHandler.putText(0, row + 1, 0, 0, 3, "Press the BACK key".toCharArray(), true);
                        } else if (TalteLorClientSessionView.this.bellPending) {
                            TalteLorClientSessionView.this.session.setExitKey("000000");
                            if (TalteLorClientSessionView.this.cursorWidth == 1) {
                                TalteLorClientSessionView.this.inputHandler.putText(0, row + 1, 0, 0, 3, "-----------------".toCharArray(), false);
                                if (!ServersIni.getInstance().isUsingBackup()) {
                                    FileLogger.getInstance().write("[i] Primary connection failed, prompting for retry.");
                                    TalteLorClientSessionView.this.inputHandler.putText(0, row + 2, 0, 0, 3, "1 - Retry Primary".toCharArray(), false);
                                    row += 3;
                                    TalteLorClientSessionView.this.inputHandler.putText(0, row, 0, 0, 3, "2 - Use Backup".toCharArray(), false);
                                } else {
                                    FileLogger.getInstance().write("[i] Backup connection failed, prompting for retry.");
                                    TalteLorClientSessionView.this.inputHandler.putText(0, row + 2, 0, 0, 3, "1 - Retry Backup".toCharArray(), false);
                                    row += 3;
                                    TalteLorClientSessionView.this.inputHandler.putText(0, row, 0, 0, 3, "2 - Use Primary".toCharArray(), false);
                                }
                                TalteLorClientSessionView.this.inputHandler.putText(0, row + 1, 0, 0, 3, "3 - Quit".toCharArray(), true);
                            } else {
                                // countAttempt(true) adds one to the count and returns it. While a
                                // valid host has attempts left, gateFlag makes the loop try the
                                // same server again.
                                int countAttempt = ServersIni.getInstance().countAttempt(true);
                                if (hostValid != 0 && countAttempt <= ServersIni.getInstance().getMaxRetries()) {
                                    TalteLorClientSessionView.this.gateFlag = true;
                                } else {
                                    // Once retries run out, or the host is invalid, the server
                                    // switches to the other one and the configuration is saved, so
                                    // later attempts use the new address.
                                    if (!ServersIni.getInstance().isUsingBackup()) {
                                        FileLogger.getInstance().write("[i] Processing mandatory failover to backup server.");
                                        row++;
                                        TalteLorClientSessionView.this.inputHandler.putText(0, row, 0, 0, 3, "* Now Using Backup *".toCharArray(), false);
                                        ServersIni.getInstance().setUsingBackup(true);
                                        ClientConfiguration.getInstance().setServerAddress(ServersIni.getInstance().getBackupServer());
                                        ClientConfiguration.getInstance().setRetryCount(ServersIni.getInstance().getBackupPort());
                                    } else {
                                        FileLogger.getInstance().write("[i] Processing mandatory failover to primary server.");
                                        row++;
                                        TalteLorClientSessionView.this.inputHandler.putText(0, row, 0, 0, 3, "* Now Using Primary *".toCharArray(), false);
                                        ServersIni.getInstance().setUsingBackup(false);
                                        if (ClientConfiguration.getInstance().getConnectionCount() > 0) {
                                            ClientConfiguration.getInstance().setServerAddress(ConnectionSettings.getInstance().getServer(SessionIni.getInstance().getNumber()));
                                            ClientConfiguration.getInstance().setRetryCount(ConnectionSettings.getInstance().getPort(SessionIni.getInstance().getNumber()));
                                        } else {
                                            ClientConfiguration.getInstance().setServerAddress(ServersIni.getInstance().getPrimaryServer(TalteLorClientSessionView.this.cursorCol));
                                            ClientConfiguration.getInstance().setRetryCount(ServersIni.getInstance().getPrimaryPort(TalteLorClientSessionView.this.cursorCol));
                                        }
                                    }
                                    ClientConfiguration.getInstance().saveConfiguration();
                                    // After a switch, an invalid host sets gateFlag so the new
                                    // server is tried; a valid host that ran out of retries
                                    // depends on mode 2 or an interrupt for another pass.
                                    if (hostValid == 0) {
                                        TalteLorClientSessionView.this.gateFlag = true;
                                    }
                                }
                                if (TalteLorClientSessionView.this.cursorWidth == 2) {
                                    TalteLorClientSessionView.this.gateFlag = true;
                                    TalteLorClientSessionView.this.inputHandler.putText(0, row + 1, 0, 0, 3, "Auto-failover activated...".toCharArray(), true);
                                    try {
                                        Thread.sleep(1000);
                                    } catch (Exception ignored) {
                                    }
                                } else {
                                    TalteLorClientSessionView.this.inputHandler.putText(0, row + 1, 0, 0, 3, "Press the BACK key".toCharArray(), true);
                                }
                            }
                        } else if (!TalteLorClientSessionView.this.connectAborted) {
                            TalteLorClientSessionView.this.session.setExitKey("040000");
                            TalteLorClientSessionView.this.inputHandler.putText(0, row + 1, 0, 0, 3, "Press the BACK key".toCharArray(), true);
                        }
                        TalteLorClientSessionView.this.inputHandler.refresh();
                        // With failover mode 2 the thread never waits and loops straight back.
                        // Otherwise it parks here until interrupted, unless the attempt aborted
                        // with a usable host; after an invalid host it parks even when aborted so
                        // the message stays up.
                        if (TalteLorClientSessionView.this.cursorWidth != 2 && (!TalteLorClientSessionView.this.connectAborted || hostValid == 0)) {
                            // wait here until another thread interrupts this one
                            try {
                                while (true) {
                                    Thread.sleep(1000);
                                }
                            } catch (InterruptedException e) {
                                // Only a gateFlag that is set when the interrupt arrives clears
                                // the abort and lets the loop run again; if gateFlag is clear, the
                                // loop ends after the wait.
                                if (TalteLorClientSessionView.this.gateFlag) {
                                    TalteLorClientSessionView.this.connectAborted = false;
                                }
                            }
                        }
                        if (TalteLorClientSessionView.this.connectAborted) {
                            break;
                        }
                    }
                } while (!TalteLorClientSessionView.this.connectAborted && TalteLorClientSessionView.this.gateFlag);
                // State 2 here means no connection was made, so the session closes with exit code
                // 1. Returns from inside the loop skip this step.
                if (TalteLor.getSessionState() == 2) {
                    TalteLorClientSessionView.this.setExitCode(1);
                    TalteLorClientSessionView.this.closeSession(false, false);
                }
                return;
            } catch (Exception exc) {
                FileLogger.getInstance().write("[e] Exception in TalteLorClientSessionView$SessionStartup.run(): " + exc);
            }
        }
    }
}
