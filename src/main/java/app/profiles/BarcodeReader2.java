/*
 * Reader operations used by the app: reading state, timeout, enable switch and listener
 * management.
 */
package app.profiles;

public interface BarcodeReader2
{
    boolean isReading();

    void setTimeout(long seconds) throws java.util.concurrent.TimeoutException;

    void setEnabled(boolean enabled);

    void removeAllListeners();

    void addListener(BarcodeListener listener);
}
