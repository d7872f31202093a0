package com.taltelor.client;

import static org.junit.Assert.assertEquals;

import com.taltelor.client.android.SessionRun;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A random-weight UPC-A (or the EAN-13 that carries one) gets its price zeroed and a new check digit. */
@RunWith(RobolectricTestRunner.class)
public class RandomWeightBarcodeTest {
    private final SessionRun settings = SessionRun.atPort(0);

    @After
    public void stop() {
        settings.stop();
    }

    @Test
    public void thePriceIsZeroedAndTheCheckDigitRecomputed() {
        assertEquals("212345678905", TalteLor.processRandomWeightBarcode("10", "212345678905"));
        settings.setting("random_weight_zero_price", "1");
        assertEquals("212345000007", TalteLor.processRandomWeightBarcode("10", "212345678905"));
        assertEquals("0212345000007", TalteLor.processRandomWeightBarcode("11", "0212345678905"));
        assertEquals("012345678905", TalteLor.processRandomWeightBarcode("10", "012345678905"));
        assertEquals("212345678905", TalteLor.processRandomWeightBarcode("40", "212345678905"));
    }
}
