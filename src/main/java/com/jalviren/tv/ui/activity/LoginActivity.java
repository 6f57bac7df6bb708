/*
 * Login screen: it validates the typed name and password, stores them in the session, and sends a
 * login through UserFactory with itself as the callback. On success it makes sure history is
 * loaded, fetching it through HistoryFactory unless UserPrefs already reports both history and
 * favorites, and then moves to SplashActivity. On failure the session is cleared and an error
 * fragment is shown, except for one fixed server message, which offers a retry with detachDevices
 * set. The name and detach flag can arrive as intent extras, and the language checkbox restarts
 * the screen in the other language.
 */
package com.jalviren.tv.ui.activity;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.jalviren.domain.factory.HistoryFactory;
import com.jalviren.domain.factory.OnUserFactoryCallback;
import com.jalviren.domain.factory.UserFactory;
import com.jalviren.domain.preference.LanguagePrefs;
import com.jalviren.domain.preference.SessionPrefs;
import com.jalviren.domain.preference.UserPrefs;
import com.jalviren.entity.User;
import com.jalviren.tv.MainApplication;
import com.jalviren.tv.R;
import com.jalviren.tv.ui.fragment.Dialog.MacaddressDialog;
import com.jalviren.tv.ui.fragment.base.BaseFragmentActivity;

/**
 * Activity to handle the login process for the user
 */
public class LoginActivity extends BaseFragmentActivity implements OnUserFactoryCallback {

    public EditText nameField;
    public EditText passwordField;
    public UserPrefs userPrefs;
    /**
     * Sent with the next login; set by forceLogin, reset when the detach dialog opens, and seeded
     * from the detachDevices extra.
     */
    public Boolean detachDevices = false;

    public final void closeSessionFragment() {
        // Back removes whatever fragment sits in login_frame, for example one shown by
        // showLoadFragment; with none present, the process exits.
        Fragment currentFragment = getFragmentManager().findFragmentById(R.id.login_frame);
        if (currentFragment != null)
            getFragmentManager().beginTransaction().remove(currentFragment).commit();
        else
            System.exit(0);
    }

    public final void showAlertDetachDevices(){
        // Reset first, so cancelling the dialog leaves the next attempt without detaching.
        detachDevices = false;
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.alert))
                .setMessage(getString(R.string.login_user_devices_dialog) + " " + getString(R.string.login_user_devices_dialog_login))
                .setCancelable(false)
                .setNegativeButton(getString(R.string.cancel), (dialog, id) -> dialog.dismiss())
                .setPositiveButton(getString(R.string.yes), (dialog, id) -> {
                    dialog.dismiss();
                    forceLogin();
                }).create().show();
    }

    public final void forceLogin(){
        detachDevices = true;
        // Clears the password through the field's message queue so the user retypes it; the next
        // attemptLogin then sends detachDevices as true.
        passwordField.post(() -> passwordField.setText(""));
    }

    public final void removeSession() {
        try {
            new SessionPrefs(this).reset();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Validates the entered user name and password, stores them in the session and starts the login
     */
    public final void attemptLogin() {
        nameField.setError(null);
        passwordField.setError(null);

        String name = nameField.getText().toString();
        String password = passwordField.getText().toString();

        // The empty checks run in order, so only the first missing field gets an error and the
        // focus.
        if (name.equals("")) {
            nameField.setError(getString(R.string.user_name_specify));
            nameField.requestFocus();
            return;
        }
        if (password.equals("")) {
            passwordField.setError(getString(R.string.user_password_specify));
            passwordField.requestFocus();
            return;
        }

        showLoadFragment(R.id.login_frame);

        SessionPrefs session = new SessionPrefs(this);
        session.setName(name);
        session.setPassword(password);
        // Credentials are saved to the session before the login runs; showLoginError clears them
        // again on any failure.
        session.save();

        loginUser(name, password);
    }

    public final void goToSplash(){
        Intent intent = new Intent(this, SplashActivity.class);
        startActivity(intent);
        finish();
    }

    public final void showMacAddressDialog() {
        try {
            MacaddressDialog.newInstace().show(getFragmentManager(), "LOGIN");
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
        setContentView(R.layout.fragment_login);
        MainApplication mainApplication = (MainApplication) getApplication();

        userPrefs = new UserPrefs(this);
        // Any session left from before is cleared each time the screen is created.
        removeSession();

        nameField = findViewById(R.id.etName);
        passwordField = findViewById(R.id.etPassword);

        CheckBox chkLanguage = findViewById(R.id.cbLanguage);
        // Unchecked before the listener is attached, so this initial state triggers no language
        // switch; each later toggle switches the language and relaunches the screen with the same
        // intent.
        chkLanguage.setChecked(false);
        chkLanguage.setOnCheckedChangeListener((buttonView, isChecked) -> {
            try{
                new LanguagePrefs(getApplication()).Change();
                mainApplication.setLanguage();
                finish();
                startActivity(getIntent());
            } catch(Exception e){
                e.printStackTrace();
            }
        });

        findViewById(R.id.btnCancel).setOnClickListener((View v) -> finish());
        findViewById(R.id.btnOk).setOnClickListener((View v) -> attemptLogin());
        findViewById(R.id.btn_macaddress).setOnClickListener((View v) -> showMacAddressDialog());

        // Extras sent by DashboardActivity after a login reload: a given name is prefilled and
        // focus moves to the password field.
        String userName = getIntent().getStringExtra("userName");
        if(userName != null && ! userName.isEmpty())
        {
            nameField.setText(userName);
            passwordField.requestFocus();
        }
        detachDevices = getIntent().getBooleanExtra("detachDevices", false);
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
    public void onUserFailure(String error) {
        showLoginError(error);
    }

    @Override
    public void onUserSuccess(User user) {
        checkHistoryAndProceed(user.getId());
    }

    public final void showLoginError(String error){
        removeSession();
        // A null error and any text containing the connect-failure phrase both map to the
        // error_api_connect string, so the raw text is never shown for them.
        if(error == null)  error =  getString(R.string.error_api_connect);
        if(error.contains("Failed to connect")) error = getString(R.string.error_api_connect);
        // This one fixed message removes the progress view and opens the detach dialog instead of
        // the error fragment.
        if(error.contains("El usuario está asignado a otro dispositivo")){
            removeProgessFragment();
            showAlertDetachDevices();
        }
        else showErrorFragment(R.id.login_frame, error);
    }

    public final void loginUser(String name, String password){
        try {
            // Starts from the stored user, so fields not set here keep their saved values; any
            // exception, for example from that lookup, is shown as a login error with its message.
            User user = userPrefs.getUser();
            user.setName(name);
            user.setPassword(password);
            user.setDetachDevices(detachDevices);
            new UserFactory(this, this).login(user);
        } catch (Exception e) {
            showLoginError(e.getMessage());
        }
    }

    public final void checkHistoryAndProceed(String userId){
        // Both flags must be set to skip the fetch; when the fetch fails, the error goes through
        // showLoginError, which also clears the session.
        if(userPrefs.isHasHistory() && userPrefs.isHasFavorites()) goToSplash();
        else new HistoryFactory(this)
                .getByUser(userId, new HistoryFactory.OnHistoryFactory() {
                    @Override
                    public void onFailure(Throwable error) {
                        showLoginError(error.getMessage());
                    }

                    @Override
                    public void onSuccess() {
                        goToSplash();
                    }
                });

    }



}
