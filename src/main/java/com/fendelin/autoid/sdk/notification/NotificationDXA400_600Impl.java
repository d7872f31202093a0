package com.fendelin.autoid.sdk.notification;

import android.content.Context;

/**
 * Notification for DX-A6 and DX-A4 models, and every model the factory does not know. The jar is
 * loaded from the asset "NotificationDXA400_600.obj"; the repo does not name the maker's asset, so
 * the name follows this class.
 */
public class NotificationDXA400_600Impl extends Notification {
    public NotificationDXA400_600Impl(Context context) {
        // This string must match the asset name; it also serves every model the factory does not
        // know.
        super(context, "NotificationDXA400_600");
    }
}
