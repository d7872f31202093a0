package com.taltelor.client.android;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import app.settings.FileLogger;

import com.taltelor.client.TalteLor;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.regex.Pattern;

/**
 * Network state for the session and the test screens: connection type, addresses, WiFi details,
 * and checks of IP address literals. refreshWifiInfo() reads the current state; the getters
 * report what it read.
 */
public class ProGloveScannerReceiver {

    private static final Pattern IPV4 = Pattern.compile("((25[0-5]|2[0-4][0-9]|1[0-9][0-9]|[1-9]?[0-9])\\.){3}(25[0-5]|2[0-4][0-9]|1[0-9][0-9]|[1-9]?[0-9])");

    /**
     * State shared by all callers, filled in on first use through refreshWifiInfo.
     */
    private static ConnectivityManager connectivityManager;
    private static WifiManager wifiManager;
    private static NetworkInfo networkInfo;
    private static WifiInfo wifiInfo;

    public static void setup() {
        Context context = TalteLor.getAppContext();
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        refreshWifiInfo();
    }

    /**
     * True once the client's connection socket is closed.
     */
    public static boolean isClosing() {
        return TalteLor.getSettings() != null && TalteLor.getSettings().isClosed();
    }

    public static void refreshWifiInfo() {
        try {
            if (connectivityManager == null) {
                // setup() fills in the managers and reads the state itself, so nothing is left to
                // do here.
                setup();
                return;
            }
            networkInfo = connectivityManager.getActiveNetworkInfo();
            // Without a WiFi manager the WiFi getters return 0 or "".
            wifiInfo = wifiManager != null ? wifiManager.getConnectionInfo() : null;
        } catch (Exception e) {
            FileLogger.getInstance().write("[e] Exception in ProGloveScannerReceiver.refreshWifiInfo(): " + e);
        }
    }

    /**
     * "WiFi", "Ethernet", "Mobile" or "Not Connected".
     */
    public static String getNetworkType() {
        if (networkInfo == null || !networkInfo.isConnected()) {
            return "Not Connected";
        }
        // Any connected type other than WiFi and Ethernet counts as Mobile.
        if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            return "WiFi";
        }
        if (networkInfo.getType() == ConnectivityManager.TYPE_ETHERNET) {
            return "Ethernet";
        }
        return "Mobile";
    }

    /**
     * True when no network is connected.
     */
    public static boolean isOutOfRange() {
        return getNetworkType().equals("Not Connected");
    }

    /**
     * Signal level, 0 to 100, of the WiFi network.
     */
    public static int getCellSignalStrength() {
        // calculateSignalLevel with 101 levels maps the RSSI onto 0 to 100. Without WiFi info the
        // level is 0.
        return wifiInfo != null ? WifiManager.calculateSignalLevel(wifiInfo.getRssi(), 101) : 0;
    }

    public static int getWifiRssi() {
        return wifiInfo != null ? wifiInfo.getRssi() : 0;
    }

    public static String getMacAddress() {
        return wifiInfo != null && wifiInfo.getMacAddress() != null ? wifiInfo.getMacAddress() : "";
    }

    public static String getEssId() {
        return wifiInfo != null && wifiInfo.getSSID() != null ? wifiInfo.getSSID() : "";
    }

    public static String getApMacAddress() {
        return wifiInfo != null && wifiInfo.getBSSID() != null ? wifiInfo.getBSSID() : "";
    }

    /**
     * The first IPv4 or IPv6 address of the named network interface, or of any interface that is
     * up when the name is empty or "0" (the setting's default); "0.0.0.0" or "::" when there is none.
     */
    public static String getIpAddress(String interfaceName, boolean ipv6) {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                // A named interface is used even when it is down or loopback. With no name, only
                // interfaces that are up and not loopback count.
                if (interfaceName != null && interfaceName.length() > 0 && !interfaceName.equals("0")) {
                    if (!networkInterface.getName().equals(interfaceName)) {
                        continue;
                    }
                } else if (!networkInterface.isUp() || networkInterface.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (ipv6 ? address instanceof Inet6Address : address instanceof Inet4Address) {
                        String text = address.getHostAddress();
                        // A scoped IPv6 address such as fe80::1%wlan0 loses its zone suffix and
                        // becomes fe80::1.
                        int scope = text.indexOf('%');
                        return scope >= 0 ? text.substring(0, scope) : text;
                    }
                }
            }
        } catch (Exception e) {
            FileLogger.getInstance().write("[e] Exception in ProGloveScannerReceiver.getIpAddress(): " + e);
        }
        // Also returned when no interface matches or the lookup throws.
        return ipv6 ? "::" : "0.0.0.0";
    }

    public static boolean isIpv4Address(String address) {
        return address != null && IPV4.matcher(address).matches();
    }

    /**
     * A literal IPv6 address is parsed without a name lookup.
     */
    public static boolean isIpv6Address(String address) {
        // Text without a colon is no IPv6 literal, and getByName would otherwise resolve it as a
        // host name.
        if (address == null || address.indexOf(':') < 0) {
            return false;
        }
        try {
            return InetAddress.getByName(address) instanceof Inet6Address;
        } catch (Exception e) {
            // Text that fails to parse counts as no address.
            return false;
        }
    }

    public static boolean isIpAddress(String address) {
        return isIpv4Address(address) || isIpv6Address(address);
    }
}
