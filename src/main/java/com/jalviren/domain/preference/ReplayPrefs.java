/*
 * Keeps the player's resume-or-restart answer in the "replay_prefs" SharedPreferences file:
 * whether to resume (yes by default) and whether to stop asking (no by default).
 */
package com.jalviren.domain.preference;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Setters change only the in-memory answer. Save persists both values together, and an instance
 * created afterwards reads them back from the file.
 */
public class ReplayPrefs {
    public static final String PREFS_NAME = "replay_prefs";
    public static final String KEY_NOT_ASK_AGAIN = "notAskAgain";
    public static final String KEY_RESUME = "resume";

    public final SharedPreferences prefs;
    public boolean notAskAgain;
    public boolean resume;

    public ReplayPrefs(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        notAskAgain = prefs.getBoolean(KEY_NOT_ASK_AGAIN, false);
        resume = prefs.getBoolean(KEY_RESUME, true);
    }

    public boolean isNotAskAgain() {
        return notAskAgain;
    }

    public void setNotAskAgain(boolean notAskAgain) {
        this.notAskAgain = notAskAgain;
    }

    public boolean isResume() {
        return resume;
    }

    public void setResume(boolean resume) {
        this.resume = resume;
    }

    /**
     * commit blocks until the values are written and returns false if the write failed. The fields
     * keep their new values in memory either way.
     */
    public boolean Save() {
        return prefs.edit()
                .putBoolean(KEY_NOT_ASK_AGAIN, notAskAgain)
                .putBoolean(KEY_RESUME, resume)
                .commit();
    }
}
