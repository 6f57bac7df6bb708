/*
 * Base for the app's screens: it applies the stored language to each screen's context, loads the
 * saved user on creation and runs a timer that ends the app. onCreate reads the user from
 * UserPrefs and then calls startAutoFinishApp, which posts autoFinishTask on the shared static
 * handler. When the task fires, showTimeoutAlert exits at once for the demo role, or shows a
 * dialog whose confirmation restarts the timer. next wraps activity navigation with optional
 * extras and optional finishing.
 */
package com.jalviren.tv.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;

import com.jalviren.domain.preference.LanguagePrefs;
import com.jalviren.domain.preference.UserPrefs;
import com.jalviren.entity.User;
import com.jalviren.tv.MyContextWrapper;
import com.jalviren.tv.R;

import java.util.Locale;

/**
 * Base activity class
 */
public abstract class BaseActivity extends FragmentActivity {

    /**
     * Static, so one handler is shared by every BaseActivity instance; each startAutoFinishApp
     * clears everything pending on it, so only the most recently started timer stays active.
     */
    public static Handler myHandler = new Handler();
    public Runnable autoFinishTask = this::showTimeoutAlert;
    public User user = null;

    @Override
    public void attachBaseContext(Context newBase) {
        LanguagePrefs languagePrefs = new LanguagePrefs(newBase);
        String lenguaje = languagePrefs.getLanguageLocale();
        Locale locale = new Locale(lenguaje);
        // Must be wrapped before super.attachBaseContext so that every resource lookup in the
        // activity uses the stored language.
        Context context = MyContextWrapper.wrap(newBase, locale);
        super.attachBaseContext(context);
    }

    public final void exitApp(){
        try {
            finishAffinity();
            // finishAffinity closes the task's activities, then System.exit(0) ends the process;
            // any exception is only printed.
            System.exit(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void showTimeoutAlert(){
        // A fresh local handler, so removeCallbacks in the OK button cancels only this dialog's
        // pending exit and not the shared timer.
        final Handler handler = new Handler();
        final Runnable finishApp  = this::exitApp;
        final AlertDialog.Builder builder;

        // Demo users get no dialog: the timeout exits immediately.
        if(user.getRole().equals("demo")){
            exitApp();
        }else{
            // Exits the app unless the user confirms the alert within 10 seconds
            builder = new AlertDialog.Builder(this);
            builder.setMessage(R.string.timeout_alert).setTitle(R.string.alert)
                    .setPositiveButton(R.string.ok, (dialog, which) -> {
                        dialog.dismiss();
                        handler.removeCallbacks(finishApp);
                        // Confirming re-arms the shared timer for another full period.
                        startAutoFinishApp();
                    });
            AlertDialog dialog = builder.create();
            dialog.show();
            handler.postDelayed(finishApp, 10000);
        }
    }

    public void injectView() {
        ButterKnife.bind(this);
    }

    public void next(@NonNull Class<?> c, boolean finishActivity) {
        next(c, finishActivity, null);
    }

    /**
     * Function for overriding the onCreate function method
     * @param savedInstanceState Bundle object with activity parameters
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        UserPrefs userPrefs = new UserPrefs(this);
        // The user must be loaded before startAutoFinishApp, which reads its role to choose the
        // delay.
        user = userPrefs.getUser();
        startAutoFinishApp();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The shared handler would otherwise keep this finished screen's timer and fire it on
        // the destroyed window.
        myHandler.removeCallbacks(autoFinishTask);
    }

    public void startAutoFinishApp(){
        /* restart timer */
        myHandler.removeCallbacksAndMessages(null);
        // The demo role waits 7,200,000 ms (2 hours); every other role waits 14,400,000 ms (4
        // hours).
        myHandler.postDelayed(autoFinishTask, user.getRole().equals("demo")? 7200000 : 14400000);
    }

    public void next(@NonNull Class<?> c, boolean finishActivity, Bundle extras) {
        Intent intent = new Intent(this, c);
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivity(intent);
        if (finishActivity) {
            // Finishing after startActivity drops this screen from the back stack, so Back from
            // the new screen skips it.
            finish();
        }
    }
}
