/*
 * Asks another component to change the clock format, date or time by sending a broadcast. The
 * "type" extra names the change, and the other extras carry the values. Each call returns right
 * after sending, with no result or confirmation.
 */
package com.honeywell.devicesettings;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class DeviceSettings {

    Context mContext;

    public DeviceSettings(Context context) {
        // The context is kept for every later broadcast, so it must not be null.
        mContext = context;
    }

    public void set24Hour(boolean is24Hour) {
        Intent intent = new Intent("com.honeywell.intent.action.devicesettings");
        intent.putExtra("type", "set24Hour");
        intent.putExtra("is24Hour", is24Hour);
        Log.d("DeviceSettings", "call set24Hour -- " + is24Hour);
        mContext.sendBroadcast(intent);
    }

    public void setDate(int year, int month, int day) {
        Intent intent = new Intent("com.honeywell.intent.action.devicesettings");
        intent.putExtra("type", "setDate");
        // Year, month and day are sent exactly as passed, with no range checks here.
        intent.putExtra("year", year);
        intent.putExtra("month", month);
        intent.putExtra("day", day);
        Log.d("DeviceSettings", "call setDate -- " + year + "--" + month + "--" + day
                + "--");
        mContext.sendBroadcast(intent);
    }

    public void setTime(int hourOfDay, int minute) {
        Intent intent = new Intent("com.honeywell.intent.action.devicesettings");
        intent.putExtra("type", "setTime");
        intent.putExtra("hourOfDay", hourOfDay);
        intent.putExtra("minute", minute);
        Log.d("DeviceSettings", "call setTime -- " + hourOfDay + "--" + minute);
        mContext.sendBroadcast(intent);
    }
}
