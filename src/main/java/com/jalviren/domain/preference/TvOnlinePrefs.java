/*
 * Keeps the last radio station chosen in the "tv_online_prefs" SharedPreferences file: its
 * number and title, which Save writes, and the category it was listed under.
 */
package com.jalviren.domain.preference;

import android.content.Context;
import android.content.SharedPreferences;

public class TvOnlinePrefs {
    public static final String PREFS_NAME = "tv_online_prefs";
    public static final String KEY_RADIO_CATEGORY = "radioCategory";
    public static final String KEY_RADIO_NUMBER = "radioNumber";
    public static final String KEY_RADIO_TITLE = "radioTitle";

    public final SharedPreferences prefs;
    public String radioCategory;
    public String radioNumber;
    public String radioTitle;

    /**
     * A value that was never stored reads as an empty string, not null.
     */
    public TvOnlinePrefs(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        radioCategory = prefs.getString(KEY_RADIO_CATEGORY, "");
        radioNumber = prefs.getString(KEY_RADIO_NUMBER, "");
        radioTitle = prefs.getString(KEY_RADIO_TITLE, "");
    }

    public String getRadioCategory() {
        return radioCategory;
    }

    public String getRadioNumber() {
        return radioNumber;
    }

    /**
     * Changes only the value held in memory; the file stays unchanged until Save.
     */
    public void setRadioNumber(String radioNumber) {
        this.radioNumber = radioNumber;
    }

    public String getRadioTitle() {
        return radioTitle;
    }

    public void setRadioTitle(String radioTitle) {
        this.radioTitle = radioTitle;
    }

    /**
     * Commits synchronously and returns whether the write succeeded. It opens a new editor and
     * writes both number and title together, even if only one was changed. The category is not
     * written here.
     */
    public boolean Save() {
        return prefs.edit()
                .putString(KEY_RADIO_NUMBER, radioNumber)
                .putString(KEY_RADIO_TITLE, radioTitle)
                .commit();
    }
}
