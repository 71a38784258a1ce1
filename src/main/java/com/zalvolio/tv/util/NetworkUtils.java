/*
 * Reads the MAC addresses of the wlan0 and eth0 interfaces from Java's NetworkInterface list, and
 * asks Android whether an active network is connected. Both address getters go through
 * getMacAddress, which returns an empty string instead of null or an exception, so getMacInfo
 * always has two values to format.
 */
package com.zalvolio.tv.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.NetworkInterface;
import java.util.Collections;

public class NetworkUtils {

    public static String getWifiMacAddress() {
        return getMacAddress("wlan0");
    }

    public static String getEthMacAddress() {
        return getMacAddress("eth0");
    }

    /**
     * Both MAC addresses, one per line, for display.
     */
    public static String getMacInfo() {
        return String.format("Wi-Fi: %s\nEthernet: %s", getWifiMacAddress(), getEthMacAddress());
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // With no active network the info is null, which counts as not connected.
        return info != null && info.isConnected();
    }

    /**
     * The hardware address of the named interface as "AA:BB:CC:DD:EE:FF", or "" when the
     * interface is missing or has none.
     */
    private static String getMacAddress(String interfaceName) {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                // Names are compared ignoring case.
                if (!networkInterface.getName().equalsIgnoreCase(interfaceName))
                    continue;
                byte[] mac = networkInterface.getHardwareAddress();
                if (mac == null)
                    return "";
                StringBuilder builder = new StringBuilder();
                for (byte b : mac) {
                    if (builder.length() > 0)
                        builder.append(':');
                    // %02X gives two uppercase hex digits per byte, so a negative byte such as -1
                    // prints as FF.
                    builder.append(String.format("%02X", b));
                }
                return builder.toString();
            }
        } catch (Exception ignored) {
        }
        // Reached when no interface has the name or the enumeration throws.
        return "";
    }
}
