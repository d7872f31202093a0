/*
 * Callbacks for the Seldatec binding: server version on connect, and loss of service.
 */
package app.seldatec;

public interface SeldatecListener {

    void onConnected(int serverVersion);

    void onDisconnected();
}
