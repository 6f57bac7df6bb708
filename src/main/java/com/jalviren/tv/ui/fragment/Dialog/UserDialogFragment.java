/*
 * Shows a login dialog with user and password fields and hands the entered values to UserFactory,
 * which reports back through a static OnUserFactoryCallback. newInstace stores the callback before
 * the dialog is shown. onCreateDialog binds the fields, loads UserPrefs and prefills the user name
 * from it. The ok button starts a login and closes the dialog; the cancel button closes it and
 * reports a failure with an empty message.
 */
package com.jalviren.tv.ui.fragment.Dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalviren.domain.factory.OnUserFactoryCallback;
import com.jalviren.domain.factory.UserFactory;
import com.jalviren.domain.preference.UserPrefs;
import com.jalviren.tv.R;

public class UserDialogFragment extends DialogFragment {

    @BindView(R.id.etUser)
    public EditText user;
    @BindView(R.id.etPassword)
    public EditText password;

    /**
     * Static, so the latest newInstace call sets the callback for every instance.
     */
    public static OnUserFactoryCallback callback;
    public UserPrefs userPrefs;

    public UserDialogFragment() {}

    public static UserDialogFragment newInstace(Context context, OnUserFactoryCallback callback) {
        UserDialogFragment fragment = new UserDialogFragment();
        UserDialogFragment.callback = callback;
        return  fragment;
    }

    public static OnUserFactoryCallback getCallback() {
        return callback;
    }

    /**
     * Passes the current text of both fields to a new UserFactory. It returns true whatever the
     * login outcome, so the ok handler always dismisses.
     */
    public final boolean login() {
        new UserFactory(getActivity(), getCallback()).login(user.getText().toString(), password.getText().toString());
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.fragment_dialog_user, null);
        ButterKnife.bind(this, view);
        // userPrefs must exist before fillUserFields runs below.
        userPrefs = new UserPrefs(getActivity());

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setView(view)
                .setTitle(R.string.user)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        if (login())
                            dialogInterface.dismiss();
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        dialogInterface.dismiss();
                        // Called after dismissing, with an empty message, so cancelling is
                        // reported to the callback as a failure.
                        getCallback().onUserFailure("");
                    }
                });
        fillUserFields();
        return builder.create();
    }

    /**
     * Shows the stored name and clears any password text. When a name is already known, focus
     * moves to the password field.
     */
    public final void fillUserFields() {
        user.setText(userPrefs.getUser().getName());
        password.setText("");

        if (!TextUtils.isEmpty(userPrefs.getUser().getName()))
            password.requestFocus();
    }
}
