/*
 * Jobs 1 and 2: the start with its session check and the log in, through SplashActivity and
 * LoginActivity against the API replacement, and the rules they rest on (empty fields, a wrong
 * password, a user bound to another device, a denied storage permission, an alert that back
 * cancels once).
 */
package com.jalviren.tv;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.EditText;

import com.jalviren.domain.factory.AppSync;
import com.jalviren.domain.preference.UserPrefs;
import com.jalviren.entity.User;
import com.jalviren.tv.util.update.UpdateCallback;
import com.jalviren.tv.ui.fragment.Dialog.AlertDialog;
import com.jalviren.tv.ui.fragment.Dialog.AlertDialogCallback;
import com.jalviren.tv.ui.activity.DashboardActivity;
import com.jalviren.tv.ui.activity.LoginActivity;
import com.jalviren.tv.ui.activity.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Each test drives the screens through AppDriver, against the server started in setUp.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionTest {

    public AppDriver driver = new AppDriver();

    @Before
    public void setUp() {
        AppDriver.startServer();
    }

    /**
     * Opens a fresh LoginActivity, fills both fields, presses OK and runs two seconds for the
     * server's answer. The screen is returned so a test can inspect its fields.
     */
    public LoginActivity login(String name, String password) {
        LoginActivity login = driver.open(LoginActivity.class, new Intent());
        ((EditText) login.findViewById(R.id.etName)).setText(name);
        ((EditText) login.findViewById(R.id.etPassword)).setText(password);
        login.findViewById(R.id.btnOk).performClick();
        driver.run(2000);
        return login;
    }

    @Test
    public void emptyProfileStartsAtLogin() {
        // With no saved profile, the splash is expected to hand over to LoginActivity within five
        // seconds.
        driver.open(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
        driver.waitFor(LoginActivity.class, 5000);
    }

    @Test
    public void loginThenRestartReachesDashboard() {
        // A successful log in stores the user in UserPrefs. The second splash launch then reads
        // that profile and must go straight to the dashboard, without the login screen.
        login("luis", "luis2024");
        driver.waitFor(DashboardActivity.class, 10000);
        assertEquals("luis", new UserPrefs(RuntimeEnvironment.getApplication()).getUser().getName());

        driver.open(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
        driver.waitFor(DashboardActivity.class, 10000);
    }

    @Test
    public void failedValidationOffersLogin() {
        // This saved profile has a password that differs from the server's, so the session check
        // at start fails.
        User saved = new User();
        saved.setId("u2");
        saved.setName("luis");
        saved.setPassword("changed");
        new UserPrefs(RuntimeEnvironment.getApplication()).Update(saved);
        SplashActivity splash = driver.open(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
        driver.run(2000);
        // A LOGIN result and an emptied saved name show the check failed and cleared the profile.
        // The login button then opens LoginActivity.
        assertEquals(SplashActivity.LoginResult.LOGIN, splash.pendingResult);
        assertEquals("", new UserPrefs(RuntimeEnvironment.getApplication()).getUser().getName());
        driver.click(splash.getString(R.string.login));
        driver.waitFor(LoginActivity.class, 2000);
    }

    @Test
    public void backCancelsTheAlertOnce() {
        LoginActivity login = driver.open(LoginActivity.class, new Intent());
        // A one-element array lets the anonymous callback count the cancels.
        int[] cancels = {0};
        AlertDialog alert = AlertDialog.newInstace(new AlertDialogCallback() {
            public void onAlertDialogAllow() { }
            public void onAlertDialogCancel() { cancels[0]++; }
        }, false);
        Bundle message = new Bundle();
        // The message goes under DIALOG_MESSEGE before the dialog is shown through the support
        // fragment manager.
        message.putString(AlertDialog.DIALOG_MESSEGE, "Sin conexión");
        alert.setArguments(message);
        alert.show(login.getSupportFragmentManager(), null);
        driver.run(200);
        // A single back press must call onAlertDialogCancel exactly once, neither zero times nor
        // twice.
        driver.key(KeyEvent.KEYCODE_BACK);
        assertEquals(1, cancels[0]);
    }

    @Test
    public void deniedWriteStorageIsNotAskedForAgain() {
        // With write storage denied, the splash is expected to stop at the PERMISSION result.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SplashActivity splash = driver.open(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
        assertEquals(SplashActivity.LoginResult.PERMISSION, splash.pendingResult);
        // This answers request 1212 with read granted and write denied. The splash must finish
        // instead of asking again.
        splash.onRequestPermissionsResult(1212, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertTrue(splash.isFinishing());
    }

    @Test
    public void emptyFieldIsRefused() {
        // An empty password must set the password field's error and keep LoginActivity in front.
        LoginActivity login = login("luis", "");
        assertEquals(login.getString(R.string.user_password_specify), login.passwordField.getError().toString());
        assertTrue(driver.front() instanceof LoginActivity);
    }

    @Test
    public void wrongPasswordShowsServerMessage() {
        login("luis", "nope");
        // The server's message for a wrong password must appear somewhere on screen, so the whole
        // text list is searched as one string.
        assertTrue(driver.describe(), driver.texts().toString().contains("incorrect"));
    }

    @Test
    public void userBoundElsewhereIsOfferedDetach() {
        // This user is bound to another device. Answering yes sets detachDevices, and submitting
        // the password again is then expected to reach the dashboard.
        LoginActivity login = login("ana", "ana2024");
        driver.click(login.getString(R.string.yes));
        assertTrue(login.detachDevices);
        ((EditText) login.findViewById(R.id.etPassword)).setText("ana2024");
        login.findViewById(R.id.btnOk).performClick();
        driver.waitFor(DashboardActivity.class, 10000);
    }

    @Test
    public void appSyncRefusesAnotherDevice() {
        // The saved profile carries a Wi-Fi MAC in lower case.
        User profile = new User();
        profile.macWifi = "aa:bb";
        new UserPrefs(RuntimeEnvironment.getApplication()).Update(profile);
        List<String> failures = new ArrayList<>();
        UpdateCallback callback = new UpdateCallback() {
            public void needCheckUser(User user) { }
            public void onUpdateCancel() { }
            public void onUpdateFailure(Exception ex) { failures.add(ex.getMessage()); }
            public void onUpdateDownloadApk() { }
        };
        Activity activity = driver.open(LoginActivity.class, new Intent());
        User user = new User();
        user.macAddress = "CC:DD";
        // A different MAC must fail validation and report user_devices_assing through
        // onUpdateFailure.
        assertFalse(AppSync.validation(activity, user, callback));
        assertEquals(activity.getString(R.string.user_devices_assing), failures.get(0));

        // The same MAC in upper case still returns false, but onUpdateFailure is not called again.
        // A difference in case alone is therefore not reported as another device.
        user.macAddress = "AA:BB";
        assertFalse(AppSync.validation(activity, user, callback));
        assertEquals(1, failures.size());
    }
}
