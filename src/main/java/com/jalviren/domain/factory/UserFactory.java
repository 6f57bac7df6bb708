/*
 * Drives a login. login builds or takes a User, and validate checks the network and asks
 * UserProvider, which calls back into this object. On success the user is stored in UserPrefs and
 * passed to AppSync.validation, which may call this object's UpdateCallback methods to fail the
 * login or close the activity. On a provider failure the application data is reset from a blank
 * User and the message goes to OnUserFactoryCallback.
 */
package com.jalviren.domain.factory;

import android.app.Activity;

import com.jalviren.api.provider.UserProvider;
import com.jalviren.domain.preference.UserPrefs;
import com.jalviren.entity.User;
import com.jalviren.tv.R;
import com.jalviren.tv.util.NetworkUtils;
import com.jalviren.tv.util.update.UpdateCallback;

import java.util.Calendar;

public class UserFactory implements UserProvider.OnUserProviderCallback, UpdateCallback {

    public final Activity activity;
    public final OnUserFactoryCallback callback;

    public UserFactory(Activity activity, OnUserFactoryCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * Reports the failure itself, so callers only need to return on false.
     */
    public final boolean checkNetwork(){
        if (!NetworkUtils.isNetworkConnected(activity)) {
            callback.onUserFailure(activity.getString(R.string.conect_failure));
            return false;
        }
        return true;
    }

    public void login(String username, String password) {
        User user = new User();
        user.setName(username);
        user.setPassword(password);

        validate(user);
    }

    public void login(User user){
        validate(user);
    }

    public void validate(User user){
        try {

            if (!checkNetwork())
                return;

            UserProvider provider = new UserProvider(activity);
            provider.validate(user, this);
        }catch (Exception ex){
            // An exception while starting the request is reported with its message, and the
            // application data is reset from a blank User, as in onProviderFailure.
            callback.onUserFailure(ex.getMessage());
            AppSync.saveApplicationData(activity, new User());
        }
    }

    @Override
    public void onProviderSuccess(User user) {
        saveUser(user);
        // onUserSuccess is sent only when validation returns false; when it returns true, which is
        // the update check's result, nothing is sent to callback here.
        if(!AppSync.validation(activity, user, this)){
            callback.onUserSuccess(user);
        }
    }

    public final void saveUser(User user){
        try {
            UserPrefs prefs = new UserPrefs(activity);
            prefs.setUser(user);

            user.setId(user.getId());
            user.setName(user.getName());
            user.setPassword(user.getPassword());
            user.setRole(user.getRole());
            // The login time is stored as epoch milliseconds, and save comes last so the user and
            // the time are written together.
            prefs.setLastLogin(Calendar.getInstance().getTimeInMillis());
            prefs.save();
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    @Override
    public void onProviderFailure(String message) {
        AppSync.saveApplicationData(activity, new User());
        callback.onUserFailure(message);
    }

    @Override
    public void needCheckUser(User user) {

    }

    @Override
    public void onUpdateCancel() {
        activity.finish();
    }

    @Override
    public void onUpdateDownloadApk() {
        activity.finish();
    }

    @Override
    public void onUpdateFailure(Exception exception) {
        callback.onUserFailure(exception.getMessage());
    }
}
