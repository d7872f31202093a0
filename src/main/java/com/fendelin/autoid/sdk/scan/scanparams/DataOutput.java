package com.fendelin.autoid.sdk.scan.scanparams;

import com.fendelin.autoid.sdk.scan.scanparams.dataoutput.Collection;
import com.fendelin.autoid.sdk.scan.scanparams.dataoutput.IntentOutput;
import com.fendelin.autoid.sdk.scan.scanparams.dataoutput.KeyStrokeOutput;

/**
 * Where scanned data goes: key strokes, an intent and the collection output.
 */
public class DataOutput {
    /**
     * The groups are final, so callers change their fields in place; setDefault leaves every group
     * as it is.
     */
    public final KeyStrokeOutput keyStrokeOutput = new KeyStrokeOutput();
    public final IntentOutput intentOutput = new IntentOutput();
    public final Collection collection = new Collection();

    /**
     * The maker's default values for this group are not part of this SDK's sources, so the
     * fields keep the values they hold.
     */
    public void setDefault() {
    }
}
