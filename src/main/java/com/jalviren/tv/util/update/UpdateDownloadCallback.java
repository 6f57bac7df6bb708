/*
 * Receives the saved APK path on download success, or the failure exception.
 */
package com.jalviren.tv.util.update;

public interface UpdateDownloadCallback {
    void onDownloadSuccess(String apkUrl);
    void onDownloadFailure(Exception ex);
}
