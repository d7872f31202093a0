package com.fendelin.autoid.sdk.notification;

import android.content.Context;

/**
 * Notification for BTA7 models. The jar is loaded from the asset "NotificationBTA700.obj"; the
 * repo does not name the maker's asset, so the name follows this class.
 */
public class NotificationBTA700Impl extends Notification {
    public NotificationBTA700Impl(Context context) {
        // Renaming this string without renaming the asset stops the jar from being found.
        super(context, "NotificationBTA700");
    }
}
