/*
 * A checked exception with an optional message, whose printStackTrace wraps the usual trace
 * between two Android info-level log lines tagged DeviceListActivity.
 */
package avd.sdk;

import android.util.Log;

public class CompanionAPIException extends Exception
{
    public CompanionAPIException()
    {
    }
    @Override
    public void printStackTrace()
    {
        Log.i("DeviceListActivity", "+Printing Stack Trace");
        super.printStackTrace();
        Log.i("DeviceListActivity", "-Finished printing Stack Trace");
    }
    public CompanionAPIException(String message)
    {
        super(message);
    }
}
