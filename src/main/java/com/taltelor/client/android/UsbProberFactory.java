package com.taltelor.client.android;

import com.hoho.android.usbserial.driver.UsbSerialProber;

/**
 * The app's own USB-serial prober, tried after the library's default one. No vendor/product ids
 * beyond the default table are known, so it probes with the default table.
 */
class UsbProberFactory {

    static UsbSerialProber createProber() {
        return UsbSerialProber.getDefaultProber();
    }
}
