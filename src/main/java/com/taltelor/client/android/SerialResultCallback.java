package com.taltelor.client.android;

/**
 * Events of a serial link, reported by SerialConnection to SerialService and passed on by the
 * service to its listener (SerialRS232).
 */
public interface SerialResultCallback {

    void onFailure(Exception e);

    /**
     * SerialConnection hands over a fresh copy of each chunk read.
     */
    void onDataReceived(byte[] data);

    void onException(Exception e);

    void onComplete();
}
