package com.fendelin.autoid.sdk.scan.scanparams;

import com.fendelin.autoid.sdk.scan.scanparams.scanParams.Aimer;
import com.fendelin.autoid.sdk.scan.scanparams.scanParams.Collection;
import com.fendelin.autoid.sdk.scan.scanparams.scanParams.Decoder;
import com.fendelin.autoid.sdk.scan.scanparams.scanParams.Target;
import com.fendelin.autoid.sdk.scan.scanparams.scanParams.Trigger;

/**
 * Scan settings in five groups; each group is created once and changed in place.
 */
public class ScanParams {
    /**
     * Each group is created with ScanParams and is final, so anyone holding a group sees later
     * changes to it.
     */
    public final Trigger trigger = new Trigger();
    public final Target target = new Target();
    public final Aimer aimer = new Aimer();
    public final Decoder decoder = new Decoder();
    public final Collection collection = new Collection();

    /**
     * Only the decoder group has model defaults in this SDK's sources; the other groups keep their
     * values.
     */
    public void setDefault() {
        decoder.setDefault();
    }
}
