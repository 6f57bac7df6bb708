/*
 * Builds the DetailsElement of a details screen from the Intent that DetailLogic starts it with
 * (genre, viewed and favorite icons, resume position, row position, action title, button flags and
 * audio list). The quality, audio and subtitle choices start from the user's saved preferences.
 */
package com.jalviren.tv.ui.presenter.detail;

import android.app.Activity;
import android.content.Intent;

import com.jalviren.domain.preference.SettingPrefs;
import com.jalviren.tv.data.model.DetailsElement;
import com.jalviren.tv.data.model.SettingPreference;

import java.util.ArrayList;

public class DetailsElementBuilder {

    public static DetailsElement fromIntent(Activity activity, Intent intent) {
        DetailsElement element = new DetailsElement();
        element.setCategory(intent.getStringExtra("genre"));
        element.setViewMark(intent.getBooleanExtra("view", false));
        element.setFavorite(intent.getBooleanExtra("favorite", false));
        element.setPosition(intent.getLongExtra("position", 0));
        element.setPresenterPosition(intent.getIntExtra("presenterPosition", 0));
        element.setActionButtonTitle(intent.getStringExtra("actionButtonTitle"));
        element.setShowFavorite(intent.getBooleanExtra("showFavoriteButton", false));
        element.setShowTrailer(intent.getBooleanExtra("showTreiler", false));

        ArrayList<String> audio = intent.getStringArrayListExtra("audio");
        if (audio != null)
            element.setAudio(audio);

        // Preferencias del usuario como selección inicial
        SettingPreference preference = new SettingPrefs(activity).getSettingPreference();
        element.setQualitySelect(preference.getQuality());
        element.setAudioSelect(preference.getAudio());
        element.setSubtitleSelect(preference.getSubtitleDescription(activity));
        return element;
    }
}
