package app.profiles;

public interface BarcodeReader2
{
    boolean isReading();

    void setTimeout(long seconds);

    void setEnabled(boolean enabled);

    void removeAllListeners();

    void addListener(BarcodeListener listener);
}
