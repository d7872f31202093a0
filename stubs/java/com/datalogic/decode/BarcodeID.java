/*
 * Stand-in for com.datalogic.decode.BarcodeID (Datalogic SDK's symbology enum), which no registry
 * serves. Constants the code names only.
 */
package com.datalogic.decode;

public enum BarcodeID {
    NOT_DEFINED
}
