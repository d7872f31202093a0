package com.fendelin.autoid.sdk.deviceinfo;

import android.content.Context;

/**
 * DeviceInfo for BTA5 models. The jar is loaded from the asset "DeviceInfoBTA500.obj"; the repo
 * does not name the maker's asset, so the name follows this class.
 */
public class DeviceInfoBTA500Impl extends DeviceInfo {
    public DeviceInfoBTA500Impl(Context ctx) {
        // Renaming this string without renaming the asset stops the jar from being found.
        super(ctx, "DeviceInfoBTA500");
    }
}
