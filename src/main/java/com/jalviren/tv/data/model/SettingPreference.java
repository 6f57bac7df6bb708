/*
 * Carries user settings: a quality and an audio string, plus int values for subtitle language,
 * color, volume and size. It turns the subtitle language code into a localized label through
 * SubtitleLanguage and the string resources.
 */
package com.jalviren.tv.data.model;

import android.content.Context;
import android.graphics.Color;

import com.jalviren.domain.preference.SubtitleLanguage;
import com.jalviren.tv.R;

public class SettingPreference {
    public String quality;
    public String audio;
    /**
     * Int code passed to SubtitleLanguage.GetValue when the label is built; it starts at 0.
     */
    public int subtitleLanguage;
    public int subtitleColor;
    public int volume;
    public int subtitleSize;

    /**
     * Defaults everything to empty or 0, except the subtitle color, which starts as Color.WHITE
     * through its setter.
     */
    public SettingPreference() {
        quality = audio = "";
        subtitleLanguage = 0;
        volume = 0;
        this.setSubtitleColor(Color.WHITE);
        subtitleSize = 0;
    }

    public String getQuality() {
        return quality;
    }

    public String getAudio() {
        return audio;
    }

    public int getSubtitleLanguage() {
        return subtitleLanguage;
    }

    public int getSubtitleColor() {
        return subtitleColor;
    }

    /**
     * Maps the stored int through SubtitleLanguage.GetValue, then picks a string resource. ENGLISH
     * and SPANISH get their own names, while DISABLE and any other constant both fall to the off
     * label, so a new enum value shows as off until a case is added.
     */
    public String getSubtitleDescription(Context context) {
        SubtitleLanguage languageEnum = SubtitleLanguage.GetValue(getSubtitleLanguage());

        switch (languageEnum) {
            case ENGLISH:
                return context.getString(R.string.english);
            case SPANISH:
                return context.getString(R.string.spanish);
            case DISABLE:
                return context.getString(R.string.off);
            default:
                return context.getString(R.string.off);
        }
    }

    public int getVolume() {
        return volume;
    }

    public int getSubtitleSize() {
        return subtitleSize;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    public void setSubtitleLanguage(int subtitleLanguage) {
        this.subtitleLanguage = subtitleLanguage;
    }

    public void setSubtitleColor(int subtitleColor) {
        this.subtitleColor = subtitleColor;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public void setSubtitleSize(int subtitleSize) {
        this.subtitleSize = subtitleSize;
    }



}
