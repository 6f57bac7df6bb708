/*
 * Keeps parental control in the "parental_control_prefs" SharedPreferences file: the selected
 * Mode as its ordinal (NORMAL by default), whether ADULT mode is dropped on the next start,
 * whether the account password is asked before the parental settings open (yes by default) and
 * whether special content is shown.
 */
package com.jalviren.domain.preference;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The fields mirror the file as read at construction. Setters change only memory, and nothing
 * reaches disk until one of the Save methods commits.
 */
public class ParentalControlPrefs {
    public static final String PREFS_NAME = "parental_control_prefs";
    public static final String KEY_MODE_SELECT = "modeSelect";
    public static final String KEY_PARENTAL_CONTROL_REMOVE = "parentalControlRemove";
    public static final String KEY_PASSWORD_VALIDATE = "passwordValidate";
    public static final String KEY_SPECIAL_CONTENT = "specialContent";

    /**
     * Modes are stored by ordinal, so NORMAL is 0, CHILDREN 1 and ADULT 2. Reordering or inserting
     * constants would change what saved values mean.
     */
    public enum Mode {
        NORMAL,
        CHILDREN,
        ADULT;

        /**
         * Maps a stored int back to a Mode. 2 gives ADULT, while an out-of-range value such as 5
         * or -1 falls back to NORMAL instead of throwing.
         */
        public static Mode FromValue(int value) {
            for (Mode mode : Mode.values()) {
                if (mode.ordinal() == value) return mode;
            }
            return NORMAL;
        }
    }

    public final SharedPreferences prefs;
    public int modeSelect;
    public boolean parentalControlRemove;
    public boolean passwordValidate;
    public boolean specialContent;

    public ParentalControlPrefs(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        modeSelect = prefs.getInt(KEY_MODE_SELECT, Mode.NORMAL.ordinal());
        parentalControlRemove = prefs.getBoolean(KEY_PARENTAL_CONTROL_REMOVE, false);
        // passwordValidate has no setter, so it changes only through the three-argument Save.
        passwordValidate = prefs.getBoolean(KEY_PASSWORD_VALIDATE, true);
        specialContent = prefs.getBoolean(KEY_SPECIAL_CONTENT, false);
    }

    public int getModeSelect() {
        return modeSelect;
    }

    public void setModeSelect(int modeSelect) {
        this.modeSelect = modeSelect;
    }

    public boolean isParentalControlRemove() {
        return parentalControlRemove;
    }

    public void setParentalControlRemove(boolean parentalControlRemove) {
        this.parentalControlRemove = parentalControlRemove;
    }

    public boolean isPasswordValidate() {
        return passwordValidate;
    }

    public boolean isSpecialContent() {
        return specialContent;
    }

    public void setSpecialContent(boolean specialContent) {
        this.specialContent = specialContent;
    }

    /**
     * commit writes synchronously and returns whether the write succeeded. All four values are
     * written in one edit.
     */
    public boolean Save() {
        return prefs.edit()
                .putInt(KEY_MODE_SELECT, modeSelect)
                .putBoolean(KEY_PARENTAL_CONTROL_REMOVE, parentalControlRemove)
                .putBoolean(KEY_PASSWORD_VALIDATE, passwordValidate)
                .putBoolean(KEY_SPECIAL_CONTENT, specialContent)
                .commit();
    }

    /**
     * Sets the three given values, leaves specialContent as it is, then writes all four through
     * Save.
     */
    public boolean Save(boolean parentalControlRemove, boolean passwordValidate, Mode mode) {
        this.parentalControlRemove = parentalControlRemove;
        this.passwordValidate = passwordValidate;
        this.modeSelect = mode.ordinal();
        return Save();
    }
}
