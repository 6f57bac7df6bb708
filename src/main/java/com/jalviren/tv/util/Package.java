/*
 * The app's own package: its name, which is the login provider, the User-Agent's last part and the
 * source of Certty, and its installed PackageInfo, whose versionCode UpdateApp compares with the
 * one in the user's Setting.
 */
package com.jalviren.tv.util;

import android.content.Context;
import android.content.pm.PackageInfo;

public class Package {

    public static String getPackageAbsolute(Context context) {
        return context.getApplicationContext().getPackageName();
    }

    /**
     * Null when the package manager cannot describe the app.
     */
    public static PackageInfo getPackageMain(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(getPackageAbsolute(context), 0);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
