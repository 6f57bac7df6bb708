/*
 * Network state and the device MAC addresses. The addresses are read from the wlan0 and eth0
 * interfaces as uppercase colon-separated hex (e.g. "AA:BB:CC:DD:EE:FF"), or "" when the interface
 * or its hardware address is absent; UserAgent sends the Wi-Fi one, or the Ethernet one when it is
 * empty, and MacaddressDialog shows both.
 */
package com.jalviren.tv.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.NetworkInterface;

public class NetworkUtils {

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    public static String getWifiMacAddress() {
        return getMacAddress("wlan0");
    }

    public static String getEthMacAddress() {
        return getMacAddress("eth0");
    }

    public static String getMacAddress(String interfaceName) {
        try {
            NetworkInterface networkInterface = NetworkInterface.getByName(interfaceName);
            if (networkInterface == null || networkInterface.getHardwareAddress() == null)
                return "";

            StringBuilder address = new StringBuilder();
            for (byte b : networkInterface.getHardwareAddress()) {
                if (address.length() > 0)
                    address.append(":");
                address.append(String.format("%02X", b));
            }
            return address.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Both addresses, one per line, for MacaddressDialog.
     */
    public static String getMacInfo() {
        return String.format("Wi-Fi: %s\nEthernet: %s", getWifiMacAddress(), getEthMacAddress());
    }
}
