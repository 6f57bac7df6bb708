/*
 * Turns genre names into comma-separated genre ids using JSON tables loaded from assets, and
 * reports whether English is the selected language. Each getX method loads the table for one
 * content kind and returns null when the asset cannot be read or parsed. get then matches each
 * name against the value field of every table entry.
 */
package com.jalviren.tv.data.util;

import com.jalviren.domain.preference.LanguagePrefs;
import com.jalviren.tv.MainApplication;
import com.jalviren.tv.util.Utils;

import org.json.JSONArray;
import org.json.JSONObject;

public class GenresTranslater {

    /**
     * Returns the input unchanged when englishTitle is false or no table is given; otherwise the
     * result holds ids, not names. A name that matches two entries adds both ids, and an unmatched
     * name adds nothing. If getCleanArray yields Drama and Comedy, entries {id:1,value:Drama} and
     * {id:2,value:Comedy} give "1,2". Any JSON error returns an empty string.
     */
    public static String get(String genre, boolean englishTitle, JSONArray array) {

        if (!englishTitle) {
            return genre;
        }

        if (array == null) {
            return genre;
        }

        try {
            String[] genres = Utils.getCleanArray(genre);

            String ids = "";

            for (String name : genres) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject entry = array.getJSONObject(i);

                    if (entry.getString("value").equals(name)) {

                        // The comma is added only between ids, never before the first one.
                        if (!ids.isEmpty())
                            ids += ",";

                        ids += entry.getString("id");
                    }
                }
            }

            return ids;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }


    /**
     * True only when the stored selection equals "eng"; false when reading it fails.
     */
    public static boolean isEnglish() {

        boolean english = false;

        try {
            LanguagePrefs languagePrefs = new LanguagePrefs(MainApplication.getAppContext());
            english = languagePrefs.getLanguageSelect().equals("eng");
        } catch (Exception e) {
        }

        return english;
    }


    public static JSONArray getDocumentaryGenres() {

        JSONArray array = null;


        try {

            array = JsonAssets.getArray("documetary_genres.json");

        } catch (Exception e) {
            e.printStackTrace();
        }

        return array;

    }

    public static JSONArray getMusicsGenres() {

        JSONArray array = null;


        try {

            array = JsonAssets.getArray("music_genres.json");

        } catch (Exception e) {
            e.printStackTrace();
        }

        return array;

    }

    public static JSONArray getSpotsGenres() {

        JSONArray array = null;


        try {

            array = JsonAssets.getArray("sports_genres.json");

        } catch (Exception e) {
            e.printStackTrace();
        }

        return array;

    }

    public static JSONArray getMoviesAndSeriesGenres() {

        JSONArray array = null;


        try {

            array = JsonAssets.getArray("genres.json");

        } catch (Exception e) {
            e.printStackTrace();
        }

        return array;
    }

}
