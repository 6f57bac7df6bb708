/*
 * Reads the stored user and only returns it when both name and password are non-empty.
 */
package com.jalviren.tv.data.provider;

import android.content.Context;

import com.jalviren.domain.preference.UserPrefs;
import com.jalviren.entity.User;
import com.jalviren.tv.R;

public class UserProvider {

    public UserPrefs userPrefs;

    public Context context;

    public UserProvider(Context context) {
        this.context = context;
    }

    /**
     * Reloads UserPrefs on every call and throws an exception with a localized message when the
     * name is empty, then when the password is empty; otherwise it returns true.
     */
    public final boolean validateUser() throws Exception {
        userPrefs = new UserPrefs(context);
        if (userPrefs.getUser().getName().equals(""))
            throw new Exception(context.getString(R.string.user_name_specify));

        if (userPrefs.getUser().getPassword().equals(""))
            throw new Exception(context.getString(R.string.user_password_specify));

        return true;
    }

    /**
     * Validates first, so callers get an exception instead of a user with blank credentials.
     */
    public User getUser() throws Exception {
        validateUser();
        return userPrefs.getUser();
    }
}
