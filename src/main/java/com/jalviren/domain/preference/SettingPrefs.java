/*
 * Keeps the player settings of a SettingPreference in the "setting_prefs" SharedPreferences file,
 * one key per field. A field never saved reads as the SettingPreference default.
 */
package com.jalviren.domain.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalviren.tv.data.model.SettingPreference;

public class SettingPrefs {
    public static final String PREFS_NAME = "setting_prefs";
    public static final String KEY_QUALITY = "quality";
    public static final String KEY_AUDIO = "audio";
    public static final String KEY_SUBTITLE_LANGUAGE = "subtitleLanguage";
    public static final String KEY_SUBTITLE_COLOR = "subtitleColor";
    public static final String KEY_VOLUME = "volume";
    public static final String KEY_SUBTITLE_SIZE = "subtitleSize";

    public final SharedPreferences prefs;

    public SettingPrefs(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Builds a new SettingPreference and passes each of its current values as the default of the
     * matching read, so a key that is stored replaces just that field. For example, if only volume
     * was ever stored, volume comes from the file and the other five fields keep their
     * SettingPreference values. Each call returns a separate object, so changing it affects
     * nothing until it is passed to Save.
     */
    public SettingPreference getSettingPreference() {
        SettingPreference setting = new SettingPreference();
        setting.setQuality(prefs.getString(KEY_QUALITY, setting.getQuality()));
        setting.setAudio(prefs.getString(KEY_AUDIO, setting.getAudio()));
        // Each key must be read with the same type it is written with in Save; SharedPreferences
        // throws ClassCastException when a key holds a value of another type.
        setting.setSubtitleLanguage(prefs.getInt(KEY_SUBTITLE_LANGUAGE, setting.getSubtitleLanguage()));
        setting.setSubtitleColor(prefs.getInt(KEY_SUBTITLE_COLOR, setting.getSubtitleColor()));
        setting.setVolume(prefs.getInt(KEY_VOLUME, setting.getVolume()));
        setting.setSubtitleSize(prefs.getInt(KEY_SUBTITLE_SIZE, setting.getSubtitleSize()));
        return setting;
    }

    /**
     * Writes all six fields in one synchronous commit and returns whether it succeeded; once it
     * has run, every key holds a value.
     */
    public boolean Save(SettingPreference setting) {
        return prefs.edit()
                .putString(KEY_QUALITY, setting.getQuality())
                .putString(KEY_AUDIO, setting.getAudio())
                .putInt(KEY_SUBTITLE_LANGUAGE, setting.getSubtitleLanguage())
                .putInt(KEY_SUBTITLE_COLOR, setting.getSubtitleColor())
                .putInt(KEY_VOLUME, setting.getVolume())
                .putInt(KEY_SUBTITLE_SIZE, setting.getSubtitleSize())
                .commit();
    }
}
