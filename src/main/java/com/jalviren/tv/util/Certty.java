/*
 * The device certificate string: the first 32 lowercase hex characters of the SHA-256 of the app
 * package name. CryptLib uses it as the key for the user's credentials and for the MAC address that
 * UserAgent sends; the API replacement computes the same value.
 */
package com.jalviren.tv.util;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;

public class Certty {

    public static String get(Context context) throws GeneralSecurityException {
        byte[] hash = MessageDigest.getInstance("SHA-256")
                .digest(Package.getPackageAbsolute(context).getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder();
        for (byte b : hash) {
            hex.append(String.format("%02x", b));
        }
        return hex.substring(0, 32);
    }
}
