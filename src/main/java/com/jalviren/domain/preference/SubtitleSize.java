/*
 * Subtitle text sizes stored in SettingPreference by ordinal, which GetID returns. GetValue falls
 * back to MEDIUM for an unknown value.
 */
package com.jalviren.domain.preference;

public enum SubtitleSize {
    SMALL,
    MEDIUM,
    LARGE;

    public int GetID() {
        return ordinal();
    }

    public static SubtitleSize GetValue(int value) {
        for (SubtitleSize size : SubtitleSize.values()) {
            if (size.GetID() == value) return size;
        }
        return MEDIUM;
    }
}
