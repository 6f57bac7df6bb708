/*
 * Callback contract for the update flow's user check, cancel, failure and download steps.
 */
package com.jalviren.tv.util.update;

import com.jalviren.entity.User;

public interface UpdateCallback {
    void needCheckUser(User user);
    void onUpdateCancel();
    void onUpdateFailure(Exception ex);
    void onUpdateDownloadApk();
}
