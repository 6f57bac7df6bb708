/*
 * Builds a User-Agent from four @-separated parts. The first is the device MAC address encrypted
 * by CryptLib with Certty.get(context) and a random IV from generateRandomIV(16). The others are a
 * fixed okhttp string, that same IV, and the app package. The Wi-Fi MAC is used unless it is
 * empty, then the Ethernet MAC. Any exception makes the result null. Equals signs and newlines are
 * stripped from the final string.
 */
package com.jalviren.api.core;

import android.content.Context;

import com.jalviren.tv.util.Certty;
import com.jalviren.tv.util.NetworkUtils;
import com.jalviren.utils.CryptLib;

public class UserAgent {

    public String bySystem(Context context){
        String userAgent = null;
        try {
            String address = NetworkUtils.getWifiMacAddress();
                if(address.equals("")){
                    address = NetworkUtils.getEthMacAddress();
                }
            String iv = CryptLib.generateRandomIV(16);
            String perfix = String.format("%s@%s@%s@%s",
                new CryptLib().encrypt(address, Certty.get(context),iv),
                "okhttp/4.5.0",
                iv,
                com.jalviren.tv.util.Package.getPackageAbsolute(context)
            );
            userAgent = perfix.replace("=","").replace("\n","");
        }catch (Exception e){}
        return userAgent;
    }
}
