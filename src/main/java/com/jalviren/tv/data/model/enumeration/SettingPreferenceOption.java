/*
 * Lists the preference-settings entries with integer ids.
 */
package com.jalviren.tv.data.model.enumeration;

public enum SettingPreferenceOption {
    BACK(0),
    AUDIO(1),
    SUBTITLE(2),
    QUALITY(3),
    PLAYER(4);

    public final int id;

    SettingPreferenceOption(int value){
        id = value;
    }

    /**
     * Unknown ids fall back to AUDIO, the first entry after BACK, rather than to null.
     */
    public static SettingPreferenceOption FromValue(int value){
        SettingPreferenceOption[] values = SettingPreferenceOption.values();
        for (SettingPreferenceOption option : values) {
            if (option.getValue() == value)
                return option;
        }

        return SettingPreferenceOption.AUDIO;
    }

    public int getValue() {
        return id;
    }
}
