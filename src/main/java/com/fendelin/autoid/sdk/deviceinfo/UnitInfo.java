package com.fendelin.autoid.sdk.deviceinfo;

/**
 * Unit type of the device, filled by DeviceInfo.getUnitInfo (DX-A6 and DX-A4 models only).
 */
public class UnitInfo {
    /**
     * Unit types; DeviceInfo matches the jar's value by name and keeps DX_UNKNOWN when none
     * matches.
     */
    public enum UnitType {
        DX_UNKNOWN,
    }

    /**
     * Null until setUnitType is called, not DX_UNKNOWN, because no initial value is given.
     */
    private UnitType mUnitType;

    public UnitType getUnitType() {
        return mUnitType;
    }

    public void setUnitType(UnitType unitType) {
        mUnitType = unitType;
    }
}
