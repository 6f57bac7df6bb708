/*
 * Keeps the app language in the "language_prefs" SharedPreferences file as the three-letter code
 * the settings screen writes ("spa" or "eng", Spanish by default). getLanguageLocale gives the
 * matching locale language ("es" or "en") and Change flips between the two and saves at once.
 */
package com.jalviren.domain.preference;

import android.content.Context;
import android.content.SharedPreferences;

public class LanguagePrefs {
    public static final String PREFS_NAME = "language_prefs";
    public static final String KEY_LANGUAGE_SELECT = "languageSelect";
    public static final String SPANISH = "spa";
    public static final String ENGLISH = "eng";

    public final SharedPreferences prefs;
    public String languageSelect;

    public LanguagePrefs(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        languageSelect = prefs.getString(KEY_LANGUAGE_SELECT, SPANISH);
    }

    public String getLanguageSelect() {
        return languageSelect;
    }

    public void setLanguageSelect(String languageSelect) {
        this.languageSelect = languageSelect;
    }

    public String getLanguageLocale() {
        return ENGLISH.equals(languageSelect) ? "en" : "es";
    }

    public boolean Save() {
        return prefs.edit().putString(KEY_LANGUAGE_SELECT, languageSelect).commit();
    }

    public boolean Change() {
        setLanguageSelect(ENGLISH.equals(languageSelect) ? SPANISH : ENGLISH);
        return Save();
    }
}
