/*
 * Shows a non-cancelable alert built on the platform AlertDialog and reports the outcome through
 * an AlertDialogCallback. Neither newInstace factory sets arguments, so the caller must supply a
 * bundle holding the message under DIALOG_MESSEGE before the dialog is shown. The positive button,
 * the optional cancel button and the back key each call the callback and then dismiss. The callback
 * is kept only in a field, so a dialog the system recreated has none and only dismisses.
 */
package com.jalviren.tv.ui.fragment.Dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.jalviren.tv.R;

public class AlertDialog extends DialogFragment {
    public static final String DIALOG_MESSEGE = "message";
    public AlertDialogCallback callback;
    public boolean showCancel;
    public String positiveButtonText;

    public static AlertDialog newInstace(AlertDialogCallback callback, boolean showCancel) {
        AlertDialog fragment = new AlertDialog();
        fragment.callback = callback;
        fragment.showCancel = showCancel;
        return fragment;
    }

    public static AlertDialog newInstace(AlertDialogCallback callback, boolean showCancel, String positiveButtonText) {
        AlertDialog fragment = new AlertDialog();
        fragment.callback = callback;
        fragment.showCancel = showCancel;
        fragment.positiveButtonText = positiveButtonText;
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.alert));
        builder.setCancelable(false);
        builder.setMessage(getArguments().getString(DIALOG_MESSEGE));
        // A null or empty label falls back to the ok string; the two-argument factory never sets a
        // label.
        if (positiveButtonText == null || positiveButtonText.isEmpty())
            positiveButtonText = getString(R.string.ok);
        builder.setPositiveButton(positiveButtonText, (dialog, which) -> {
            if (callback != null) callback.onAlertDialogAllow();
            dismiss();
        });

        if (showCancel) {
            builder.setNegativeButton(getString(R.string.cancel), (dialog, which) -> {
                if (callback != null) callback.onAlertDialogCancel();
                dismiss();
            });
        }

        // Back is treated as cancel, once on its release, even when no cancel button is shown;
        // returning false lets the event continue to the dialog.
        builder.setOnKeyListener((dialog, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                if (callback != null) callback.onAlertDialogCancel();
                dismiss();
            }
            return false;
        });
        return builder.create();
    }
}
