/*
 * Small helpers: the installed version name shown in the settings, and the genre list stored as
 * text such as "[Drama, Comedy]" split into its trimmed names.
 */
package com.jalviren.tv.util;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.util.ArrayList;
import java.util.List;

public class Utils {

    /**
     * Empty when the package information cannot be read.
     */
    public static String getVersion(Context context) {
        PackageInfo packageInfo = Package.getPackageMain(context);
        return packageInfo == null ? "" : packageInfo.versionName;
    }

    /**
     * "[Drama, Comedy]" gives {"Drama", "Comedy"}; empty names are left out.
     */
    public static String[] getCleanArray(String text) {
        List<String> items = new ArrayList<>();
        for (String item : text.replace("[", "").replace("]", "").split(",")) {
            if (!item.trim().isEmpty())
                items.add(item.trim());
        }
        return items.toArray(new String[0]);
    }
}
