/*
 * Runs the splash screen. onCreate fades in the splash view, and every onStart calls load, which
 * first checks storage permission and otherwise reads the saved user on a background thread. A
 * user with an empty name and password goes to login. Any other user is validated through
 * UserFactory, whose success callback leads to checkFactory, which fetches history unless both
 * flags are set and then opens the dashboard after two seconds. Each failure shows an AlertDialog
 * and stores a LoginResult in pendingResult, which onAlertDialogAllow later reads to choose login,
 * finish or a permission request.
 */
package com.jalviren.tv.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.jalviren.domain.factory.HistoryFactory;
import com.jalviren.domain.factory.OnUserFactoryCallback;
import com.jalviren.domain.factory.UserFactory;
import com.jalviren.domain.preference.UserPrefs;
import com.jalviren.entity.User;
import com.jalviren.tv.R;
import com.jalviren.tv.ui.fragment.Dialog.AlertDialog;
import com.jalviren.tv.ui.fragment.Dialog.AlertDialogCallback;

import org.jetbrains.annotations.NotNull;

public class SplashActivity extends BaseActivity implements AlertDialogCallback, OnUserFactoryCallback {
    /**
     * Set to true by showDialog when the message says the user is assigned to another device;
     * navigateToLogin passes it on as the "detachDevices" extra.
     */
    public Boolean detachDevices = false; // Se utiliza cuando se lo desea desconectar de otro dispositivo
    public User user;
    public boolean hasHistory;
    public boolean hasFavorites;
    /**
     * Holds the follow-up chosen for the most recently shown dialog; it stays null until
     * showDialog first runs.
     */
    public LoginResult pendingResult;

    public enum LoginResult {
        LOGIN,
        FINISH,
        PERMISSION
    }

    /**
     * Detiene la aplicacion durante 2 s y luego se incoca a la aplicacion principal.
     */
    public final void launchDashboard() {
        new Thread() {
            @Override
            public void run() {
                // The new thread has no looper, so one is prepared before a Handler can be created
                // on it; Looper.loop below blocks this thread until the runnable quits it.
                Looper.prepare();
                final Handler handler = new Handler();
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(SplashActivity.this, DashboardActivity.class);
                        startActivity(intent);
                        finish();
                        handler.removeCallbacks(this);
                        // Quitting the looper makes Looper.loop return, so the worker thread ends
                        // once navigation has started.
                        Looper.myLooper().quit();
                    }
                };
                // The 2000 ms delay is the two-second pause before the dashboard opens.
                handler.postDelayed(runnable, 2000);
                Looper.loop();
            }
        }.start();
    }

    /**
     * Verifica el permiso para el almacenamiento y en caso de que falte se solicita al usuario el mismo.
     */
    public final boolean checkStorage() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Only WRITE_EXTERNAL_STORAGE is checked. Returning true makes load stop, and the
            // dialog's PERMISSION result later triggers the actual request.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                showDialog(getString(R.string.app_need_permissions), LoginResult.PERMISSION, false);
                return true;
            }
        }
        return false;
    }

    /**
     * Se solicita al usuario el acceso al almacenamiento de tipo externo.
     */
    public final void requestStoragePermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        // Request code 1212 must match the check in onRequestPermissionsResult, or the answer is
        // ignored.
        requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1212);
    }

    /**
     * Se carga el usuario de las preferencias. Primero se realiza la carga y despues el resto de los
     * pasos.
     */
    public final void load() {
        // When permission is missing nothing is loaded now; load runs again after a grant or on
        // the next onStart.
        if (!checkStorage()) {
            try {
                new Thread(() -> {
                    UserPrefs userPrefs = new UserPrefs(this);
                    user = userPrefs.getUser();
                    hasHistory = userPrefs.isHasHistory();
                    hasFavorites = userPrefs.isHasFavorites();
                    validateUser();
                }).start();
            } catch (Exception e) {
                showDialog(e.getMessage());
            }
        }
    }

    /**
     * Se valida el usuario si no esta vacio. En caso de ser vacio se redirige al login de la aplicacion.
     */
    public final void validateUser() {
        // A null user ends the flow without navigation or a dialog.
        if (user == null) {
            return;
        }
        // Login is chosen only when both fields are empty; one non-empty field is enough to
        // attempt validation.
        if (user.getName().isEmpty() && user.getPassword().isEmpty()) {
            navigateToLogin();
        } else {
            // Se realiza la verificacion del usuario
            UserFactory userFactory = new UserFactory(this, this);
            userFactory.validate(user);
        }
    }

    /**
     * Se realiza la navegacion hacia el login de la aplicacion
     */
    public final void navigateToLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra("detachDevices", detachDevices);
        startActivity(intent);
        finish();
    }

    public final void checkFactory() {
        // Verificar si hay historial del usuario antes de iniciar
        if (hasHistory && hasFavorites) {
            launchDashboard();
        } else {
            // Traer el historial del usuario y luego iniciar el activity
            HistoryFactory historyFactory = new HistoryFactory(this);
            // user is non-null here because validateUser returns early on null before validation
            // starts.
            historyFactory.getByUser(user.getId(), new HistoryFactory.OnHistoryFactory() {
                @Override
                public void onFailure(Throwable t) {
                    showDialog(t.getMessage());
                }

                @Override
                public void onSuccess() {
                    launchDashboard();
                }
            });
        }
    }

    public final void openAppSettings() {
        try {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // The package URI for this app opens its own details page in system settings, and the
            // splash then finishes.
            Uri uri = Uri.fromParts("package", getPackageName(), null);
            intent.setData(uri);
            startActivity(intent);
            finish();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onAlertDialogAllow() {
        // Follows the result stored by the last showDialog: LOGIN after failed validation, FINISH
        // after generic errors, PERMISSION from checkStorage.
        switch (pendingResult) {
            case LOGIN:
                navigateToLogin();
                break;
            case FINISH:
                finish();
                break;
            case PERMISSION:
                requestStoragePermission();
                break;
        }
    }

    @Override
    public void onAlertDialogCancel() {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_splash);

        final View splashView = findViewById(R.id.splash_fragment);
        final Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein);
        // Sets the fade to 1500 ms whatever duration the fadein resource defines.
        animation.setDuration(1500);
        splashView.startAnimation(animation);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull @NotNull String[] permissions, @NonNull @NotNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1212) {
            // The second result is checked, which is WRITE_EXTERNAL_STORAGE given the order used
            // in requestStoragePermission, the permission checkStorage asks for.
            if (grantResults.length > 1 && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                load();
            } else {
                // A false rationale after a denial means the system will not ask again, so the
                // user is sent to app settings; otherwise the splash just closes.
                boolean showRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (!showRationale) {
                    openAppSettings();
                } else {
                    finish();
                }
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Loading runs on every start, so returning from settings repeats the permission and user
        // checks.
        load();
    }

    @Override
    public void onUserFailure(String msg) {
        // The true flag adds a login button, and LOGIN makes the allow action open the login
        // screen.
        showDialog(msg, LoginResult.LOGIN, true);
    }

    @Override
    public void onUserSuccess(User user) {
        checkFactory();
    }

    public void showDialog(String message) {
        showDialog(message, LoginResult.FINISH, false);
    }

    /**
     * Se muestra un dialog con un mensaje de alerta.
     *
     * @param message  mensaje a mostrar dentro del dialogo
     * @param result   tipo de accion a realizar
     * @param negative si el comando mostrado tiene un modo negativo
     */
    public void showDialog(String message, LoginResult result, boolean negative) {
        // A null message and a connection failure both become the generic API connection error
        // text.
        if (message == null) {
            message = getString(R.string.error_api_connect);
        }
        if (message.contains("Failed to connect")) {
            message = getString(R.string.error_api_connect);
        }
        // Matching this text sets detachDevices, so a later navigateToLogin passes true to the
        // login screen.
        if (message.contains("El usuario está asignado a otro dispositivo")) {
            detachDevices = true;
            message = getString(R.string.login_user_devices_dialog) + " " + getString(R.string.login_user_devices_dialog_login);
        }

        AlertDialog alert;
        pendingResult = result;

        if (negative) {
            alert = AlertDialog.newInstace(this, true, getString(R.string.login));
        } else {
            alert = AlertDialog.newInstace(this, false);
        }

        Bundle args = new Bundle();
        args.putString("message", message);
        alert.setArguments(args);
        // Non-cancelable, so the dialog only closes through its allow or cancel callbacks.
        alert.setCancelable(false);
        alert.show(getSupportFragmentManager(), null);
    }
}
