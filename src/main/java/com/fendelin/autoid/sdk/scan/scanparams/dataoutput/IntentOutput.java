package com.fendelin.autoid.sdk.scan.scanparams.dataoutput;

/**
 * Output of scanned data as an intent.
 */
public class IntentOutput {
    /**
     * The enum has no constants, so deliveryType can only hold null; the strings start null.
     */
    public enum DeliveryType { }

    public boolean enabled;
    public String action;
    public String category;
    public String component;
    public String className;
    public String keyCodeType;
    public String keyRawData;
    public String keyData;
    public DeliveryType deliveryType;
}
