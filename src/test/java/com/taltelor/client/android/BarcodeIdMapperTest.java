package com.taltelor.client.android;

import static org.junit.Assert.assertEquals;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The scan paths name a barcode's symbology to the host through this table. */
@RunWith(RobolectricTestRunner.class)
public class BarcodeIdMapperTest {

    @Test
    public void codesMapToTheFirstMatchingSymbology() {
        assertEquals(16, BarcodeIdMapper.symbologyIdForCode(99));
        assertEquals(16, BarcodeIdMapper.symbologyIdForCode(69));
        assertEquals(0x86, BarcodeIdMapper.symbologyIdForCode(115));
        assertEquals("QR Code", BarcodeIdMapper.labelForCode(115));
        assertEquals(0, BarcodeIdMapper.symbologyIdForCode(12345));
        assertEquals("Unknown Symbology", BarcodeIdMapper.labelForCode(12345));
    }
}
