/*
 * Stand-in for com.honeywell.aidc.BarcodeReaderInfo (Honeywell AIDC SDK): the name and friendly
 * name of a connected scanner, as AidcManager.connectBarcodeDevice was given them. Called members
 * only.
 */
package com.honeywell.aidc;

public final class BarcodeReaderInfo {
    private final String name;
    private final String friendlyName;

    BarcodeReaderInfo(String name, String friendlyName) {
        this.name = name;
        this.friendlyName = friendlyName;
    }

    public String getName() {
        return name;
    }

    public String getFriendlyName() {
        return friendlyName;
    }
}
