package com.fendelin.autoid.sdk.scan.scanparams;

/**
 * Scanner tuning values (BTA5 models only).
 */
public class TuningParams {
    /**
     * Both fields start at 0 and false until they are set.
     */
    public int bankValid;
    public boolean isTuned;
}
