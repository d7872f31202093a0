package com.fendelin.autoid.sdk.scan.scanparams.dataoutput;

/**
 * Output of scanned data as key strokes.
 */
public class KeyStrokeOutput {
    /**
     * Both enums have no constants, so terminator and deliveryType can only hold null.
     */
    public enum Terminator { }
    public enum DeliveryType { }

    public boolean enabled;
    public Terminator terminator;
    public int keyEventDelay;
    public DeliveryType deliveryType;
    public String keyEventConversion;
}
