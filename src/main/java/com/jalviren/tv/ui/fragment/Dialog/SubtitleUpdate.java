package com.jalviren.tv.ui.fragment.Dialog;

import com.jalviren.tv.data.model.SettingPreference;

/**
 * Call onChangePreferences when {@link SubtitleDialog} perform an update.
 */
public interface SubtitleUpdate {
    void onChangePreferences(SettingPreference preferences);
}
