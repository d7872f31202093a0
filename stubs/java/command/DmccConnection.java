/*
 * Stand-in for command.DmccConnection, the Solvilio reader's DMCC device link (USB / MX-Connect) of
 * the maker's SDK, which the repo lacks. Called members only; it opens no device. The run plays the
 * reader's side: receiveData hands on a result the reader would send (to the DataListeners, as the
 * reader's result channel), receiveResponse the reader's answer to a command. Commands the app sends
 * are logged.
 */
package command;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class DmccConnection {
    public interface ConnectListener { void onConnected(DmccConnection connection); }
    public interface DisconnectListener { void onDisconnected(DmccConnection connection); }
    public interface ErrorListener { void onError(DmccConnection connection, Exception exception); }
    public interface ResponseCallback { void onResponse(DmccConnection connection, Response response); }
    public interface TextListener { void onText(DmccConnection connection, String text); }
    public interface ImageListener { void onImage(DmccConnection connection, int resultId, Bitmap image); }
    public interface DataListener { void onData(DmccConnection connection, int resultId, String data); }
    public interface StatusListener { void onStatus(DmccConnection connection, int resultId, String statusCode); }
    public interface XmlListener { void onXml(DmccConnection connection, String xml); }
    public interface MessageListener { void onMessage(DmccConnection connection, String message); }
    public interface EventListener { void onEvent(DmccConnection connection, int eventId, String eventText); }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final LinkedHashMap<Integer, CommandInfo> pendingCommands = new LinkedHashMap<Integer, CommandInfo>();
    private final HashMap<Class<?>, List<Object>> listeners = new HashMap<Class<?>, List<Object>>();
    private ConnectionState2 state = ConnectionState2.Disconnected;
    private int nextCommandId = 1;

    public static DmccConnection connectionFor(Context context) {
        return new DmccConnection();
    }

    public void connectAsAdmin() {
        if (state != ConnectionState2.Connected) {
            state = ConnectionState2.Connected;
            for (Object l : listenersOf(ConnectListener.class)) {
                ((ConnectListener) l).onConnected(this);
            }
        }
    }

    public void disconnect() {
        if (state == ConnectionState2.Connected) {
            state = ConnectionState2.Disconnected;
            for (Object l : listenersOf(DisconnectListener.class)) {
                ((DisconnectListener) l).onDisconnected(this);
            }
        }
    }

    public ConnectionState2 getState() {
        return state;
    }

    public void setResultTypes(EnumSet resultTypes) {
        Log.d("DmccConnection", "result types " + resultTypes);
    }

    public void sendCommand(String command) {
        Log.d("DmccConnection", "command " + command);
    }

    public void sendCommandWithCallback(String command, ResponseCallback callback) {
        Log.d("DmccConnection", "command " + command);
        synchronized (pendingCommands) {
            int id = nextCommandId++;
            pendingCommands.put(id, new CommandInfo(this, id, command, command.getBytes(), 0, true, callback));
        }
    }

    /** The run's side: the reader sends a result on its result channel. */
    public void receiveData(int resultId, String data) {
        for (Object l : listenersOf(DataListener.class)) {
            ((DataListener) l).onData(this, resultId, data);
        }
    }

    /** The run's side: the reader answers the oldest command still waiting for its response. */
    public void receiveResponse(String payload) {
        CommandInfo command;
        synchronized (pendingCommands) {
            command = pendingCommands.remove(pendingCommands.keySet().iterator().next());
        }
        command.complete(new Response(payload));
    }

    public void addConnectListener(ConnectListener l) { add(ConnectListener.class, l); }
    public void addDisconnectListener(DisconnectListener l) { add(DisconnectListener.class, l); }
    public void addErrorListener(ErrorListener l) { add(ErrorListener.class, l); }
    public void addTextListener(TextListener l) { add(TextListener.class, l); }
    public void addStatusListener(StatusListener l) { add(StatusListener.class, l); }
    public void addImageListener(ImageListener l) { add(ImageListener.class, l); }
    public void addEventListener(EventListener l) { add(EventListener.class, l); }
    public void addDataListener(DataListener l) { add(DataListener.class, l); }
    public void addXmlListener(XmlListener l) { add(XmlListener.class, l); }
    public void addMessageListener(MessageListener l) { add(MessageListener.class, l); }

    private synchronized void add(Class<?> type, Object l) {
        if (!listeners.containsKey(type)) {
            listeners.put(type, new ArrayList<Object>());
        }
        listeners.get(type).add(l);
    }

    private synchronized List<Object> listenersOf(Class<?> type) {
        return listeners.containsKey(type) ? new ArrayList<Object>(listeners.get(type)) : new ArrayList<Object>();
    }

    void notifyLogged() {
    }

    Handler getHandler() {
        return handler;
    }

    LinkedHashMap<Integer, CommandInfo> getPendingCommands() {
        return pendingCommands;
    }
}
