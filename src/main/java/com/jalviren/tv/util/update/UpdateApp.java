/*
 * Compares the installed app's version code with the one in the app-wide Setting and, when the
 * setting is newer, opens UpdateActivity and finishes the calling screen.
 */
package com.jalviren.tv.util.update;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.jalviren.entity.Setting;
import com.jalviren.tv.MainApplication;
import com.jalviren.tv.ui.activity.UpdateActivity;

public class UpdateApp {

    public Context context;

    public UpdateApp(Context context) {
        this.context = context;
    }

    /**
     * Returns true only when the update screen was started; the context must be an Activity, since
     * it is cast to one before finish.
     */
    public boolean CheckUpdates() {
        PackageInfo packageMain  = com.jalviren.tv.util.Package.getPackageMain(context);
        Setting     setting      = ((MainApplication) context.getApplicationContext()).getSetting();

        // When package info cannot be read, no update is offered and false is returned.
        if (packageMain != null){
            if ((setting.getAppVersionCode() > packageMain.versionCode)) {
                    context.startActivity(new Intent(context, UpdateActivity.class));
                    ((Activity)context).finish();
                    return true;
            }
        }
        return false;
    }

}
