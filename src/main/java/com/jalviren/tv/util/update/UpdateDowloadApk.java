/*
 * Downloads an APK over the shared OkHttp client and saves it in an "apk" folder under the app's
 * external files directory, named by the apk_name string resource. Results reach the caller only
 * through UpdateDownloadCallback: success carries the saved file's absolute path, and each failure
 * carries an Exception with a localized message. Network callbacks run on OkHttp's background
 * thread, so callers must switch to the UI thread themselves.
 */
package com.jalviren.tv.util.update;

import android.content.Context;

import androidx.annotation.NonNull;

import com.jalviren.tv.MainApplication;
import com.jalviren.tv.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class UpdateDowloadApk {

    /**
     * An invalid url makes Request.Builder throw here, so that error reaches the caller as an
     * exception instead of through the callback.
     */
    public static void getFile(Context context, String url, UpdateDownloadCallback callback) throws Exception {

        OkHttpClient client = MainApplication.getHttpClient();
        Request request = new Request.Builder().url(url).build();

        // Without a shared client the failure is reported synchronously on the caller's thread,
        // before this method returns.
        if (client == null) {
            callback.onDownloadFailure(new Exception(context.getString(R.string.conect_server_failure)));
        } else {

            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(@NonNull Call call, @NonNull IOException e) {
                    callback.onDownloadFailure(new Exception(context.getString(R.string.conect_server_failure)));
                }

                @Override
                public void onResponse(@NonNull Call call, @NonNull Response response) {

                    if (response.isSuccessful()) {

                        String      fileName = context.getString(R.string.apk_name);
                        // requireNonNull turns unavailable external storage into a
                        // NullPointerException instead of a null path.
                        String      file_path = Objects.requireNonNull(context.getExternalFilesDir(null)).toString();
                        File        file_dir  = new File(file_path + "/apk");

                        if(!file_dir.exists()){
                            file_dir.mkdirs();
                        }

                        File file  = new File(file_dir, fileName);

                        // Removes any earlier APK of the same name before the new body is written.
                        if(file.exists()){
                            file.delete();
                        }

                        try {
                            if (response.body() == null) callback.onDownloadFailure(new Exception(context.getString(R.string.update_error)));
                            else {
                                try (FileOutputStream fos = new FileOutputStream(file)) {
                                    // bytes() loads the whole body into memory, so peak memory
                                    // grows with APK size.
                                    fos.write(response.body().bytes());

                                    fos.flush();
                                }
                                // Success is reported only after try-with-resources has flushed
                                // and closed the file.
                                callback.onDownloadSuccess(file.getAbsolutePath());
                            }
                        } catch (FileNotFoundException exc) {
                            callback.onDownloadFailure(new Exception(context.getString(R.string.update_error)));
                        }catch (IOException exc) {
                            callback.onDownloadFailure(new Exception(context.getString(R.string.update_error)));
                        }


                    } else {
                        // A non-2xx response is closed to release its connection before failure is
                        // reported.
                        response.close();
                        callback.onDownloadFailure(new Exception(context.getString(R.string.update_error)));
                    }
                }
            });
        }

    }

}
