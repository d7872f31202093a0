package com.taltelor.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

/**
 * The start-up device detection: the maker and model set the device name and the scanner
 * integration that the app then uses (TalteLor.setupClient runs setupClientDeviceType, then
 * detectDevice). The detection only sets flags, so the makers run from none to most.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceDetectionTest {
    private final Map<Field, Object> saved = new HashMap<Field, Object>();

    // TalteLor's state is static and outlives this test; it is put back afterwards.
    @Before
    public void saveState() throws Exception {
        for (Field field : TalteLor.class.getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())) {
                field.setAccessible(true);
                saved.put(field, field.get(null));
            }
        }
    }

    @After
    public void restoreState() throws Exception {
        for (Map.Entry<Field, Object> entry : saved.entrySet()) {
            entry.getKey().set(null, entry.getValue());
        }
    }

    private static void detect(String manufacturer, String brand, String model) {
        ShadowBuild.setManufacturer(manufacturer);
        ShadowBuild.setBrand(brand);
        ShadowBuild.setModel(model);
        TalteLor.setupClientDeviceType();
        TalteLor.detectDevice();
    }

    @Test
    public void makerAndModelSelectTheScannerIntegration() {
        detect("Acme", "Acme", "Z1");
        assertFalse(TalteLor.hasBuiltInScanner());
        assertFalse(TalteLor.isDatawedgeEnabled());
        assertFalse(TalteLor.isHoneywellScanner());

        detect("Honeywell", "Honeywell", "CT40");
        assertEquals("HNYCT40_AN", TalteLor.deviceName);
        assertTrue(TalteLor.isHoneywellScanner());
        assertTrue(TalteLor.isWorkflowActive());
        assertFalse(TalteLor.isDatawedgeEnabled());
        assertTrue(TalteLor.hasBuiltInScanner());

        detect("Zebra Technologies", "Zebra", "TC52");
        assertEquals("TC52_AND", TalteLor.deviceName);
        assertTrue(TalteLor.isDatawedgeEnabled());
        assertTrue(TalteLor.isDataWedgeActive());
    }
}
