package com.fendelin.autoid.sdk.deviceinfo;

import android.content.Context;

/**
 * DeviceInfo for BTA7 models. The jar is loaded from the asset "DeviceInfoBTA700.obj"; the repo
 * does not name the maker's asset, so the name follows this class.
 */
public class DeviceInfoBTA700Impl extends DeviceInfo {
    public DeviceInfoBTA700Impl(Context ctx) {
        // Renaming this string without renaming the asset stops the jar from being found.
        super(ctx, "DeviceInfoBTA700");
    }
}
