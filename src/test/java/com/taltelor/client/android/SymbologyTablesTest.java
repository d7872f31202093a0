package com.taltelor.client.android;

import static org.junit.Assert.assertEquals;

import android.device.scanner.configuration.Symbology;

import org.junit.Test;

/** The makers' symbology keys map to the host's symbology ids through the column the maker's key is in. */
public class SymbologyTablesTest {

    @Test
    public void eachMakersKeyFindsItsColumn() {
        // Urovo: scanner types 3, 5, 6 and 8 report the code id letter, the others the SDK's number
        assertEquals(64, ScannerSymbology.typeFromDeviceCode(6, 'j'));
        // Type 4 is not one of the letter types, so the SDK number finds Code 128 and the letter
        // finds nothing.
        assertEquals(64, ScannerSymbology.typeFromDeviceCode(4, Symbology.CODE128.toInt()));
        assertEquals(0, ScannerSymbology.typeFromDeviceCode(4, 'j'));
        // Unitech: 1 reads the code id column, 0 the type number column
        assertEquals(64, BarcodeSymbology2.findCode(1, 'j'));
        assertEquals(64, BarcodeSymbology2.findCode(0, 3));
        // AIM prefixes: ]C1 is GS1-128, ]C0 plain Code 128; an unknown prefix is 0
        assertEquals(15, SymbologyPrefix.idFromPrefix("]C1"));
        assertEquals(64, SymbologyPrefix.idFromPrefix("]C0"));
        assertEquals(0, SymbologyPrefix.idFromPrefix("]Z9"));
        // DataWedge label types without their dashes name the constant
        assertEquals("11", MotoSymbology.valueOf("LABEL-TYPE-EAN13".replace("-", "")).getCode());
    }
}
