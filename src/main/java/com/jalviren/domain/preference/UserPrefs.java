/*
 * Keeps the logged-in User (as Gson JSON) and the per-user flags and sync times in the
 * "user_prefs" SharedPreferences file. Values are read once at construction; each setter changes
 * the value held here and queues it, and save writes only the queued values, so two instances
 * never overwrite each other's untouched keys. getUser parses a fresh User on every call and gives
 * a new User when none is stored.
 */
package com.jalviren.domain.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.jalviren.entity.User;

public class UserPrefs {
    public static final String PREFS_NAME = "user_prefs";
    public static final String KEY_USER = "user";
    public static final String KEY_HAS_HISTORY = "hasHistory";
    public static final String KEY_HAS_FAVORITES = "hasFavorites";
    public static final String KEY_HAS_TUTORIAL = "hasTutorial";
    public static final String KEY_LAST_LOGIN = "lastLogin";
    public static final String KEY_LAST_SYNC_MOVIE = "lastSyncMovie";
    public static final String KEY_LAST_SYNC_SHOW = "lastSyncShow";
    public static final String KEY_LAST_SYNC_TV = "lastSyncTv";
    public static final String KEY_LAST_SYNC_RADIO = "lastSyncRadio";
    public static final String KEY_LAST_SYNC_DOCU = "lastSyncDocu";
    public static final String KEY_LAST_SYNC_CONCERT = "lastSyncConcert";
    public static final String KEY_LAST_SYNC_CHANNEL_LIST = "lastSyncChannelList";

    public final SharedPreferences prefs;
    /**
     * Kept for the instance's whole life, so values queued by setter calls build up here until
     * save writes them together.
     */
    public final SharedPreferences.Editor editor;
    /**
     * Holds the user's JSON text, or null when no user is stored.
     */
    public String user;
    public boolean hasHistory;
    public boolean hasFavorites;
    public boolean hasTutorial;
    public long lastLogin;
    public long lastSyncMovie;
    public long lastSyncShow;
    public long lastSyncDocu;
    public long lastSyncConcert;
    public long lastSyncChannelList;

    /**
     * When a key is absent, a flag reads false and a time reads 0.
     */
    public UserPrefs(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        editor = prefs.edit();
        user = prefs.getString(KEY_USER, null);
        hasHistory = prefs.getBoolean(KEY_HAS_HISTORY, false);
        hasFavorites = prefs.getBoolean(KEY_HAS_FAVORITES, false);
        hasTutorial = prefs.getBoolean(KEY_HAS_TUTORIAL, false);
        lastLogin = prefs.getLong(KEY_LAST_LOGIN, 0);
        lastSyncMovie = prefs.getLong(KEY_LAST_SYNC_MOVIE, 0);
        lastSyncShow = prefs.getLong(KEY_LAST_SYNC_SHOW, 0);
        lastSyncDocu = prefs.getLong(KEY_LAST_SYNC_DOCU, 0);
        lastSyncConcert = prefs.getLong(KEY_LAST_SYNC_CONCERT, 0);
        lastSyncChannelList = prefs.getLong(KEY_LAST_SYNC_CHANNEL_LIST, 0);
    }

    public User getUser() {
        // Gson can return null, for example for an empty string, so the result is checked again
        // before falling back to a new User.
        User stored = user == null ? null : new Gson().fromJson(user, User.class);
        return stored == null ? new User() : stored;
    }

    /**
     * Updates the held JSON at once, so getUser on this instance sees the new user before save;
     * the file changes only when save runs.
     */
    public void setUser(User user) {
        this.user = new Gson().toJson(user, User.class);
        editor.putString(KEY_USER, this.user);
    }

    /**
     * Replaces the stored user and writes it at once. A server reply carries no password, so a
     * reply for the stored account keeps the stored name and password; a blank User clears both.
     */
    public void Update(User user) {
        // A stored id of "a1" with an incoming id of "a1" and an empty password copies the stored
        // name and password onto the incoming object, which changes the caller's object. An
        // incoming id of "b2", or an empty stored id, leaves the incoming user as given.
        User stored = getUser();
        if (!stored.getId().isEmpty() && stored.getId().equals(user.getId()) && TextUtils.isEmpty(user.getPassword())) {
            user.setName(stored.getName());
            user.setPassword(stored.getPassword());
        }
        setUser(user);
        // Commits everything queued on the shared editor, so any flag or time set earlier but not
        // yet saved is written too.
        save();
    }

    public boolean save() {
        return editor.commit();
    }

    /**
     * Forgets the user, its flags and every sync time.
     */
    public void removeData() {
        // Uses a separate editor and leaves this instance's fields unchanged, so its getters still
        // return the old values. Values still queued on the shared editor are written again by a
        // later save.
        prefs.edit().clear().commit();
    }

    public boolean isHasHistory() {
        return hasHistory;
    }

    /**
     * Every setter from here down follows the same pattern: it updates the held field and queues
     * the key on the shared editor.
     */
    public void setHasHistory(boolean hasHistory) {
        this.hasHistory = hasHistory;
        editor.putBoolean(KEY_HAS_HISTORY, hasHistory);
    }

    public boolean isHasFavorites() {
        return hasFavorites;
    }

    public void setHasFavorites(boolean hasFavorites) {
        this.hasFavorites = hasFavorites;
        editor.putBoolean(KEY_HAS_FAVORITES, hasFavorites);
    }

    public boolean isHasTutorial() {
        return hasTutorial;
    }

    public void setHasTutorial(boolean hasTutorial) {
        this.hasTutorial = hasTutorial;
        editor.putBoolean(KEY_HAS_TUTORIAL, hasTutorial);
    }

    public long getLastLogin() {
        return lastLogin;
    }

    public void setLastLogin(long lastLogin) {
        this.lastLogin = lastLogin;
        editor.putLong(KEY_LAST_LOGIN, lastLogin);
    }

    public long getLastSyncMovie() {
        return lastSyncMovie;
    }

    public void setLastSyncMovie(long lastSyncMovie) {
        this.lastSyncMovie = lastSyncMovie;
        editor.putLong(KEY_LAST_SYNC_MOVIE, lastSyncMovie);
    }

    public long getLastSyncShow() {
        return lastSyncShow;
    }

    public void setLastSyncShow(long lastSyncShow) {
        this.lastSyncShow = lastSyncShow;
        editor.putLong(KEY_LAST_SYNC_SHOW, lastSyncShow);
    }

    /**
     * Only queues the value; no field or getter holds it here, so it can be read back only from
     * the file, for example by a later instance.
     */
    public void setLastSyncTv(long lastSyncTv) {
        editor.putLong(KEY_LAST_SYNC_TV, lastSyncTv);
    }

    public void setLastSyncRadio(long lastSyncRadio) {
        editor.putLong(KEY_LAST_SYNC_RADIO, lastSyncRadio);
    }

    public long getLastSyncDocu() {
        return lastSyncDocu;
    }

    public void setLastSyncDocu(long lastSyncDocu) {
        this.lastSyncDocu = lastSyncDocu;
        editor.putLong(KEY_LAST_SYNC_DOCU, lastSyncDocu);
    }

    public long getLastSyncConcert() {
        return lastSyncConcert;
    }

    public void setLastSyncConcert(long lastSyncConcert) {
        this.lastSyncConcert = lastSyncConcert;
        editor.putLong(KEY_LAST_SYNC_CONCERT, lastSyncConcert);
    }

    public long getLastSyncChannelList() {
        return lastSyncChannelList;
    }

    /**
     * Only queues the time. If save is not called afterwards, the file keeps the old value and any
     * UserPrefs built later reads that old value.
     */
    public void setLastSyncChannelList(long lastSyncChannelList) {
        this.lastSyncChannelList = lastSyncChannelList;
        editor.putLong(KEY_LAST_SYNC_CHANNEL_LIST, lastSyncChannelList);
    }
}
