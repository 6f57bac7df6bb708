/*
 * Launches the system package installer for a downloaded APK whose local file path arrives in an
 * intent extra, working on the IntentService worker thread. From Android N on, the path is wrapped
 * in a FileProvider content URI with a read grant; below N the path string is parsed directly as a
 * Uri. Any exception is printed and reported to the user as a toast posted to the main looper.
 */
package com.jalviren.tv.util.update;

import android.app.IntentService;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import com.jalviren.tv.R;

import java.io.File;

public class InstallService extends IntentService {

    /**
     * Key of the intent extra holding the APK location, read as a local file path on Android N and
     * later.
     */
    public static final String APK_DOWNLOAD_URL = "apkurl";
    /**
     * MIME type that makes ACTION_VIEW resolve to the package installer.
     */
    public static final String ANDROID_INSTALL = "application/vnd.android.package-archive";

    public InstallService() {
        super("InstallService");
    }

    @Override
    public void onHandleIntent(Intent intent) {
        try {

            String appName          = getString(getApplicationInfo().labelRes);
            String apkUrl           = intent.getStringExtra(APK_DOWNLOAD_URL);
            int iconResId           = getApplicationInfo().icon;

            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, toString());
            mBuilder
                    .setContentTitle(appName)
                    .setSmallIcon(iconResId);

            mBuilder.setContentText("download_success")
                    .setProgress(0,0,false);

            Intent installIntent = new Intent(Intent.ACTION_VIEW);

            // From API 24, exposing a file URI to another app throws, so a content URI is used;
            // the authority must match a FileProvider declared in the manifest or getUriForFile
            // throws, which lands in the catch below.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Uri downloadedApk = FileProvider.getUriForFile(this, "com.fireapp.tv.provider", new File(apkUrl));
                installIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // NEW_TASK is needed because startActivity is called from a Service rather than an
                // Activity.
                installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                installIntent.setDataAndType(downloadedApk, ANDROID_INSTALL);
                // Without this grant the installer cannot read the content URI.
                installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                installIntent.setDataAndType(Uri.parse(apkUrl), ANDROID_INSTALL);
                installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            this.startActivity(installIntent);
        } catch (Exception exc) {
            exc.printStackTrace();
            // The user is told on the main thread, and the app keeps running.
            new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(getApplicationContext(), R.string.update_error, Toast.LENGTH_LONG).show());
        }
    }
}
