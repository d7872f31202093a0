package com.fendelin.autoid.sdk.scan.scanparams.scanParams;

/**
 * Aiming target and decode area.
 */
public class Target {
    /**
     * Both enums have no constants, so aimerTarget and decodeArea can only hold null.
     */
    public enum AimerTarget { }
    public enum DecodeArea { }

    public String scanningFormat;
    public AimerTarget aimerTarget;
    public DecodeArea decodeArea;
}
