/*
 * Expiry of the signed stream URLs: the epoch second HOURS hours from now.
 */
package com.jalviren.domain.util.gcs;

public class TimeExpiration {

    public static final long HOURS = 6;

    public static long generateTimeExpiration() {
        return System.currentTimeMillis() / 1000 + HOURS * 60 * 60;
    }
}
