/*
 * Main dashboard screen: it shows a label for the current parental-control mode, and handles Back
 * by closing the open dashboard fragment or by asking to exit. It also reacts to results from the
 * detail screen. On creation it first clears an ADULT mode whose removal was requested, and on
 * every resume it refreshes the mode label. A detail result can ask for this screen to restart, or
 * for a return to login, in which case stored session, user and location data are cleared first.
 */
package com.jalviren.tv.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.jalviren.domain.factory.LocationData;
import com.jalviren.domain.preference.ParentalControlPrefs;
import com.jalviren.domain.preference.SessionPrefs;
import com.jalviren.domain.preference.UserPrefs;
import com.jalviren.tv.R;
import com.jalviren.tv.ui.util.SettingReloadType;

public class DashboardActivity extends BaseActivity {

    public TextView adultModeView;
    /**
     * Request code that onActivityResult acts on; every other code is ignored.
     */
    public static final int DETAIL_ACTIVITY = 5;
    public static final String CLOSE_ACTIVITY = "detailActivity";

    public final void goActivity(Intent intent){
        // Finishes before starting, so the new screen replaces this one; used both to relaunch
        // with the same intent and to go to login.
        finish();
        startActivity(intent);
    }

    public final void closeSessionFragment() {
        Fragment currentFragment = getFragmentManager().findFragmentById(R.id.dashboard_fragment);
        if (currentFragment != null)
            getFragmentManager().beginTransaction().remove(currentFragment).commit();
        else
            alertExit();
    }

    public final void alertExit(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.exit_confirm).setTitle(R.string.alert)
                .setPositiveButton(R.string.yes, (dialog, which) -> System.exit(0))
                .setNegativeButton(R.string.no, (dialog, which) -> dialog.dismiss());
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    public final void cleanData(){
        try{
            LocationData.cleanData();
            new SessionPrefs(this).reset();
            new UserPrefs(this).removeData();
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    public final void setAdultModeLabel(){
        try {
            ParentalControlPrefs prefs = new ParentalControlPrefs(this);
            String labelName="";
            // Modes other than ADULT and CHILDREN leave labelName empty, which hides the label
            // below.
            switch(ParentalControlPrefs.Mode.FromValue(prefs.getModeSelect())){
                case ADULT:{
                    labelName = getString(R.string.mode_adult).toUpperCase();
                    adultModeView.setBackground(ContextCompat.getDrawable(this, R.drawable.shape_boder_alert));
                    break;
                }
                case CHILDREN:{
                    labelName = getString(R.string.mode_children).toUpperCase();
                    adultModeView.setBackground(ContextCompat.getDrawable(this, R.drawable.shape_boder_blue));
                    break;
                }
            }
            adultModeView.setVisibility(labelName.equals("") ? View.GONE : View.VISIBLE);
            adultModeView.setText(labelName);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public final void checkRemoveAdultMode(){
        try {
            ParentalControlPrefs prefs = new ParentalControlPrefs(this);
            // The mode is stored as an enum ordinal, so it is compared and written with ordinal().
            // The removal flag takes effect only while ADULT is selected, and both changes are
            // persisted together by Save.
            if(prefs.isParentalControlRemove() && prefs.getModeSelect()==ParentalControlPrefs.Mode.ADULT.ordinal()){
                prefs.setModeSelect(ParentalControlPrefs.Mode.NORMAL.ordinal());
                prefs.setParentalControlRemove(false);
                prefs.Save();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Function for overriding the onCreate function method
     * @param savedInstanceState Bundle object with activity parameters
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_dashboard);
        adultModeView = findViewById(R.id.tv_adult_mode);

        checkRemoveAdultMode();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeSessionFragment();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshed on each resume so the label follows any change to the stored mode made while
        // this screen was in the background.
        setAdultModeLabel();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored.
        if(resultCode != Activity.RESULT_OK)
            return;

        switch(requestCode){
            case DETAIL_ACTIVITY:
                int reload = data.getIntExtra("reload",0);
                // A reload value of 0, which is also the default when the extra is absent, means
                // nothing changed.
                if(reload==0) return;
                switch (SettingReloadType.GetValue(reload)) {
                    case LANGUAGE:
                        goActivity(getIntent());
                        break;
                    case LOGIN:
                        Intent loginIntent = new Intent(this, LoginActivity.class);
                        // The user name and detach flag are passed on so LoginActivity can prefill
                        // the name and keep the flag; stored data is cleaned before the switch.
                        loginIntent.putExtra("userName", data.getStringExtra("userName"));
                        loginIntent.putExtra("detachDevices", data.getBooleanExtra("detachDevices", false));
                        cleanData();
                        goActivity(loginIntent);
                        break;
                }
                break;
        }
    }
}
