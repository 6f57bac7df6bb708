/*
 * Keeps the current session in the "session_prefs" SharedPreferences file: the name and password
 * typed at login and the "Bearer ..." value Passport sends. Values are read at construction and
 * setters change them here at once (Preference reads a name it has just set), while save writes
 * the queued values and reset forgets all three.
 */
package com.jalviren.domain.preference;

import android.content.Context;
import android.content.SharedPreferences;

public class SessionPrefs {
    public static final String PREFS_NAME = "session_prefs";
    public static final String KEY_NAME = "name";
    public static final String KEY_PASSWORD = "password";
    public static final String KEY_ACCESS_TOKEN = "accessToken";

    public final SharedPreferences prefs;
    public final SharedPreferences.Editor editor;
    public String name;
    public String password;
    public String accessToken;

    public SessionPrefs(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        editor = prefs.edit();
        name = prefs.getString(KEY_NAME, "");
        password = prefs.getString(KEY_PASSWORD, "");
        accessToken = prefs.getString(KEY_ACCESS_TOKEN, "");
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
        editor.putString(KEY_NAME, name);
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
        editor.putString(KEY_PASSWORD, password);
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        editor.putString(KEY_ACCESS_TOKEN, accessToken);
    }

    public boolean save() {
        return editor.commit();
    }

    public void reset() {
        name = password = accessToken = "";
        prefs.edit().clear().commit();
    }
}
