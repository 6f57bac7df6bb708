/*
 * Downloads an app update as soon as the screen starts and passes the resulting APK path to
 * InstallService for installation. onStart calls downloadUpdate, which hands this activity to
 * UpdateDowloadApk.getFile as its UpdateDownloadCallback. That callback sends success to
 * installApk and failure to showErrorDialog. Every error ends in a non-cancelable dialog whose OK
 * button closes the activity.
 */
package com.jalviren.tv.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.jalviren.tv.R;
import com.jalviren.tv.util.update.InstallService;
import com.jalviren.tv.util.update.UpdateDowloadApk;
import com.jalviren.tv.util.update.UpdateDownloadCallback;

public class UpdateActivity extends BaseActivity implements UpdateDownloadCallback {

    public final void installApk(String apkUrl) {
        if (!apkUrl.contains(".apk")) {
            onDownloadFailure(new Exception(getString(R.string.update_error)));
            return;
        }
        try {
            Intent serviceIntent = new Intent(this, InstallService.class);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                serviceIntent.putExtra("apkurl", apkUrl);
            } else {
                serviceIntent.putExtra("apkurl", "file://"+apkUrl);
            }

            startService(serviceIntent);
        } catch (Exception e) {
            showErrorDialog(getString(R.string.update_error));
        }
    }
    /**
     * A null message, or one containing "Failed to connect", is replaced by the generic connection
     * error string. Posting through runOnUiThread lets callers invoke this from any thread.
     */
    public final void showErrorDialog(String msg) {
        if (msg == null) {
            msg = getString(R.string.error_api_connect);
        } else if (msg.contains("Failed to connect")) {
            msg = getString(R.string.error_api_connect);
        }

        // msg is reassigned above, so it is copied into a variable the anonymous Runnable can
        // capture.
        String message = msg;

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(UpdateActivity.this);
                builder.setMessage(message).setTitle(R.string.alert)
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                                UpdateActivity.this.finish();
                            }
                        }).setCancelable(false).create().show();
            }
        });
    }
    /**
     * Exceptions thrown directly by getFile are shown here; failures reported through the callback
     * arrive at onDownloadFailure instead.
     */
    public final void downloadUpdate() {
        try {
            UpdateDowloadApk.getFile(this, System.getProperty("jalviren.update", "https://updates.example/api/apk_fire"), this);
        } catch (Exception e) {
            showErrorDialog(e.getMessage());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Because this runs in onStart rather than onCreate, the download starts again each time
        // the activity returns to the foreground.
        downloadUpdate();
    }

    @Override
    public void onDownloadSuccess(String apkUrl) {
        installApk(apkUrl);
    }

    @Override
    public void onDownloadFailure(Exception e) {
        showErrorDialog(e.getMessage());
    }
}
