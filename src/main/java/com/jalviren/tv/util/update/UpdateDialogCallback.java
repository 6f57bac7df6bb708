/*
 * Reports whether the user allowed an update dialog, with its URL, or cancelled it.
 */
package com.jalviren.tv.util.update;

public interface UpdateDialogCallback {
    void onAllowDialog(String url);
    void onCancelDialog();
}
