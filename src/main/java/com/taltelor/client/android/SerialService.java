package com.taltelor.client.android;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.util.LinkedList;
import java.util.Queue;

/**
 * SerialService service, interacts with the UI via a {@link SerialResultCallback} or stores
 * events in queues if the UI is detached. Events are forwarded
 * to the main thread using the main {@link Handler}.
 */
public class SerialService extends Service implements SerialResultCallback {

    private enum EventType {Connect, ConnectError, Read, IoError}

    class SerialBinder extends Binder {
        SerialService getService() { return SerialService.this; }
    }

    /**
     * The data array is stored as given, not copied. Any later writes to it by the sender will
     * show up when the event is replayed.
     */
    private class SerialEvent {
        SerialEvent(final EventType eventType, final byte[] data, final Exception e) {
            this.type = eventType;
            this.data = data;
            this.error = e;
        }
        EventType type;
        byte[] data;
        Exception error;
    }

    /**
     * Events reported through the on* methods reach the listener on the main thread via this
     * handler. Events replayed by attachListener run on the caller's thread instead.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final IBinder binder = new SerialBinder();
    /**
     * notify* fills this on the main thread when the listener was cleared between the post and its
     * run.
     */
    private final Queue pendingEvents = new LinkedList<SerialEvent>();
    /**
     * The on* callbacks fill this while holding the service lock, whenever they find no listener.
     */
    private final Queue pendingEventsSync = new LinkedList<SerialEvent>();
    private SerialResultCallback listener;
    private String portName = null;
    private boolean open = false;

    /**
     * Cleanup hook; currently does nothing.
     */
    private void cleanup() {
    }

    /**
     * Hook for stopping ongoing IO; currently does nothing.
     */
    private void stopIo() {
    }

    /**
     * Notify the connected listener about connect.
     * If no listener is attached, queue the event for later delivery.
     */
    private void notifyConnect() {
        // The listener is checked again here because detachListener may have cleared it after this
        // event was posted.
        if (listener != null) {
            listener.onComplete();
        } else {
            pendingEvents.add(new SerialEvent(EventType.Connect, null, null));
        }
    }

    /**
     * Notify the connected listener about connect error.
     * If no listener is attached, queue the event for later delivery.
     *
     * @param e exception to be reported.
     */
    private void notifyConnectError(final Exception e) {
        if (listener != null) {
            listener.onFailure(e);
        } else {
            // With no listener, an error ends the session. resetState clears open, so the on*
            // methods ignore everything after this until connect runs again.
            pendingEvents.add(new SerialEvent(EventType.ConnectError, null, e));
            cleanup();
            resetState();
        }
    }

    /**
     * Notify the connected listener about an error while processing IO
     * If no listener is attached, queue the event for later delivery.
     *
     * @param e exception to be reported.
     */
    private void notifyIoError(final Exception e) {
        if (listener != null) {
            listener.onException(e);
        } else {
            pendingEvents.add(new SerialEvent(EventType.IoError, null, e));
            cleanup();
            resetState();
        }
    }

    /**
     * Notify the connected listener about read data.
     * If no listener is attached, queue the event for later delivery.
     *
     * @param data data received from the serial data connection
     */
    private void notifyRead(final byte[] data) {
        if (listener != null) {
            listener.onDataReceived(data);
        } else {
            pendingEvents.add(new SerialEvent(EventType.Read, data, null));
        }
    }

    /**
     * Handle an exception thrown while establishing the connection.
     *
     * @param e exception thrown while attempting to connect
     */
    @Override
    public void onFailure(final Exception e) {
        // Events that arrive while not open, meaning before connect or after resetState, are
        // dropped rather than queued.
        if (open) {
            synchronized (this) {
                if (listener != null) {
                    mainHandler.post(() -> notifyConnectError(e));
                } else {
                    pendingEventsSync.add(new SerialEvent(EventType.ConnectError, null, e));
                    cleanup();
                    resetState();
                }
            }
        }
    }

    /**
     * Forward data received from the serial data connection.
     *
     * @param data data received from the serial data connection
     */
    @Override
    public void onDataReceived(final byte[] data) {
        if (open) {
            synchronized (this) {
                if (listener != null) {
                    mainHandler.post(() -> notifyRead(data));
                } else {
                    pendingEventsSync.add(new SerialEvent(EventType.Read, data, null));
                }
            }
        }
    }

    /**
     * Exception thrown while fetching data from the serial data connection.
     *
     * @param e exception thrown while fetching data
     */
    @Override
    public void onException(final Exception e) {
        if (open) {
            synchronized (this) {
                if (listener != null) {
                    mainHandler.post(() -> notifyIoError(e));
                } else {
                    pendingEventsSync.add(new SerialEvent(EventType.IoError, null, e));
                    cleanup();
                    resetState();
                }
            }
        }
    }

    /**
     * Connection successfully established.
     */
    @Override
    public void onComplete() {
        if (open) {
            synchronized (this) {
                if (listener != null) {
                    mainHandler.post(this::notifyConnect);
                } else {
                    pendingEventsSync.add(new SerialEvent(EventType.Connect, null, null));
                }
            }
        }
    }

    /**
     * Attach a new listener and deliver all queued events to it.
     *
     * @param l the new listener
     */
    public void attachListener(final SerialResultCallback l) {
        // Cleanup before resend queued events
        cleanup();
        // Attach listener
        if (open) {
            // l is stored only while open. After an error has reset the session, l still receives
            // the queued events below but is not kept as the listener.
            synchronized (this) {
                listener = l;
            }
        }
        // Apply queued events
        for (Object o : pendingEvents) {
            SerialEvent evt = (SerialEvent) o;
            switch (evt.type) {
                case Read:
                    l.onDataReceived(evt.data);
                    break;
                case Connect:
                    l.onComplete();
                    break;
                case ConnectError:
                    l.onFailure(evt.error);
                    break;
                case IoError:
                    l.onException(evt.error);
                    break;
            }
        }
        // Every event in this queue is delivered after all of pendingEvents, whatever the order in
        // which they arrived.
        for (Object o : pendingEventsSync) {
            SerialEvent evt = (SerialEvent) o;
            switch (evt.type) {
                case Read:
                    l.onDataReceived(evt.data);
                    break;
                case Connect:
                    l.onComplete();
                    break;
                case ConnectError:
                    l.onFailure(evt.error);
                    break;
                case IoError:
                    l.onException(evt.error);
                    break;
            }
        }
        // Clear queues
        pendingEvents.clear();
        pendingEventsSync.clear();
    }

    /**
     * Mark the connection as open and store the listener and port name.
     *
     * @param l connection listener
     * @param portName name of port to connect to
     */
    public void connect(SerialResultCallback l, String portName) {
        // No IO starts here. Setting open is what lets the on* callbacks forward or queue events.
        this.listener = l;
        this.open = true;
        this.portName = portName;
    }


    /**
     * Detach the current listener.
     */
    public void detachListener() {
        if (open) {
            stopIo();
        }
        this.listener = null;
    }

    /**
     * Clear the listener, the open flag and the port name.
     */
    public void resetState() {
        // With open cleared, every on* callback does nothing until the next connect.
        this.listener = null;
        this.open = false;
        this.portName = null;
    }

    /**
     * Process a client binding request.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * Clean up and reset state when the service is destroyed.
     */
    @Override
    public void onDestroy() {
        // The reset runs before super.onDestroy, so no callback arriving afterwards is forwarded
        // to a stale listener.
        cleanup();
        resetState();
        super.onDestroy();
    }

}
