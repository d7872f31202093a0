/*
 * Lifecycle states of a connection, including the transitional connecting and disconnecting steps.
 */
package command;

public enum ConnectionState2 {
   Disconnected,
   Connecting,
   Connected,
   Disconnecting,
}
