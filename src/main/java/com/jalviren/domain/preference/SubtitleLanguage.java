/*
 * Subtitle language codes stored in SettingPreference, in the order the subtitle list shows them:
 * off, Spanish, English. GetValue falls back to DISABLE for an unknown code.
 */
package com.jalviren.domain.preference;

public enum SubtitleLanguage {
    DISABLE,
    SPANISH,
    ENGLISH;

    public static SubtitleLanguage GetValue(int value) {
        for (SubtitleLanguage language : SubtitleLanguage.values()) {
            if (language.ordinal() == value) return language;
        }
        return DISABLE;
    }
}
