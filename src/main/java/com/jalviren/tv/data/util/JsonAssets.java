/*
 * Reads a bundled asset file as a UTF-8 string and parses it into an org.json array or object.
 */
package com.jalviren.tv.data.util;

import com.jalviren.tv.MainApplication;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonAssets {

    public static JSONArray getArray(String path) throws JSONException {

        return new JSONArray(loadJSONFromAsset(path));

    }

    public static JSONObject getJson(String path) throws JSONException {

        return new JSONObject(loadJSONFromAsset(path));

    }


    /**
     * Returns null when the asset cannot be opened or read, after printing the stack trace.
     */
    public static String loadJSONFromAsset(String path) {

        String json = null;

        try {

            InputStream is = MainApplication.getAppContext().getAssets().open(path);

            // The buffer is sized from available() and filled by a single read.
            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            json = new String(buffer, "UTF-8");

        } catch (IOException ex) {

            ex.printStackTrace();

            return null;

        }

        return json;

    }

}
