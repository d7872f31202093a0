/*
 * Stand-in for com.honeywell.decodemanager.SymConfigActivityOpeartor (sic, Honeywell legacy
 * decoder): opens the device's symbology settings screen. That screen is the device's own, so
 * start() opens nothing here. Called members only.
 */
package com.honeywell.decodemanager;

public class SymConfigActivityOpeartor {
    public void start() {
    }
}
