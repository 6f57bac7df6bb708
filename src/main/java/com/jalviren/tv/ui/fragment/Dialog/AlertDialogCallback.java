/*
 * Receives the result of AlertDialog: allow for the positive button, cancel otherwise.
 */
package com.jalviren.tv.ui.fragment.Dialog;

public interface AlertDialogCallback {
    void onAlertDialogAllow();

    void onAlertDialogCancel();
}
