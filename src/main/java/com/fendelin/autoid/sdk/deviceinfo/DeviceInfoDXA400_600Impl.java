package com.fendelin.autoid.sdk.deviceinfo;

import android.content.Context;

/**
 * DeviceInfo for DX-A6 and DX-A4 models, and every model the factory does not know. The jar is
 * loaded from the asset "DeviceInfoDXA400_600.obj"; the repo does not name the maker's asset, so
 * the name follows this class.
 */
public class DeviceInfoDXA400_600Impl extends DeviceInfo {
    public DeviceInfoDXA400_600Impl(Context ctx) {
        // This string must match the asset name; it also serves every model the factory does not
        // know.
        super(ctx, "DeviceInfoDXA400_600");
    }
}
