/*
 * Language helpers: applies a locale to a context's resources (MainApplication does it when the
 * language changes, before the screens reload) and names the audio and subtitle language codes of
 * a content. Spanish and English, as "es"/"spa" and "en"/"eng", get the app's own labels, which are
 * also what the preferences store; any other code gets the locale's name for it.
 */
package com.jalviren.tv.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.jalviren.tv.R;

import java.util.Locale;

public class LanguageUtil {

    public static void changeLanguageType(Context context, Locale locale) {
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    public static String getLanguageDescription(Context context, String tag) {
        switch (tag.toLowerCase()) {
            case "es":
            case "spa":
                return context.getString(R.string.spanish);
            case "en":
            case "eng":
                return context.getString(R.string.english);
            default:
                return new Locale(tag).getDisplayLanguage();
        }
    }
}
