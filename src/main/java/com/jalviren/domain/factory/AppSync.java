/*
 * Applies a logged-in user's data to the application object and checks the device binding before
 * an app update. validation is the entry point: it compares the stored device MAC with the user's
 * and reports a mismatch through UpdateCallback; otherwise it runs saveAndCheckUpdate.
 */
package com.jalviren.domain.factory;

import android.content.Context;

import com.jalviren.domain.preference.UserPrefs;
import com.jalviren.entity.User;
import com.jalviren.tv.MainApplication;
import com.jalviren.tv.R;
import com.jalviren.tv.util.update.UpdateApp;
import com.jalviren.tv.util.update.UpdateCallback;

public class AppSync {

    public static boolean saveAndCheckUpdate(Context context, User user){
        saveApplicationData(context, user);

        UpdateApp updateApp = new UpdateApp(context);
        return updateApp.CheckUpdates();
    }

    public static void saveApplicationData(Context context, User user){
        // Any exception, such as an application that is not a MainApplication, is printed and
        // swallowed, so setters after a failing one are skipped.
        try {
            ((MainApplication) context.getApplicationContext()).setSetting(user.getSetting());
            ((MainApplication) context.getApplicationContext()).updateUserData(user);
            ((MainApplication) context.getApplicationContext()).setDataCredents(user.getChak(), user.getChsi(), user.getIvit(), user.getCsak(),
                    user.getKidp(), user.getCfv(), user.getCbn(), user.getSyncTimeToLogin(), user.getSyncTimeToContent());
        } catch (Exception e) { e.printStackTrace(); }
    }

    public static boolean validation(Context context, User user, UpdateCallback updateCallback){
        String userMac = "";

        User profile = new UserPrefs(context).getUser();

        // The Wi-Fi MAC wins when present, else the Ethernet one, uppercased; e.g. an empty Wi-Fi
        // and an Ethernet "aa:bb" give "AA:BB".
        if (!profile.getMacWifi().isEmpty())
            userMac = profile.getMacWifi().toUpperCase();
        else
            userMac = profile.getMacEth().toUpperCase();


        // needCheckUser does not stop the flow; an empty user MAC still reaches saving and the
        // update check.
        if (user.getMacAddress().isEmpty()) {
            updateCallback.needCheckUser(profile);
        }

        if (!(user.getMacAddress().isEmpty()) && !userMac.equals(user.getMacAddress()) && !userMac.equals(user.getMacAddress())) {
            updateCallback.onUpdateFailure(new Exception(context.getString(R.string.user_devices_assing)));
            return false;
        }

        return saveAndCheckUpdate(context, user);
    }
}
