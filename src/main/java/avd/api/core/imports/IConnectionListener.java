/*
 * Single-method callback interface, invoked with no arguments once a connection is established.
 */
package avd.api.core.imports;

public interface IConnectionListener {
    public void onConnectionEstablished();
}
