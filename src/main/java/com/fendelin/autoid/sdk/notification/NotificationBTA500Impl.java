package com.fendelin.autoid.sdk.notification;

import android.content.Context;

/**
 * Notification for BTA5 models. The jar is loaded from the asset "NotificationBTA500.obj"; the
 * repo does not name the maker's asset, so the name follows this class.
 */
public class NotificationBTA500Impl extends Notification {
    public NotificationBTA500Impl(Context context) {
        // Renaming this string without renaming the asset stops the jar from being found.
        super(context, "NotificationBTA500");
    }
}
