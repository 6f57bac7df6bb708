/*
 * Asks again for the stored user's password and compares the entry with the password held in
 * UserPrefs. The result is reported through a static OnUserFactoryCallback that newInstace sets.
 * The dialog reuses the login layout and hides the user label and field when a name is stored. The
 * check runs from the confirm button or from the keyboard action on the password field: a match
 * reports success with the stored user and dismisses, and a mismatch reports failure with a
 * message.
 */
package com.jalviren.tv.ui.fragment.Dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalviren.domain.factory.OnUserFactoryCallback;
import com.jalviren.domain.preference.UserPrefs;
import com.jalviren.tv.R;

public class UserPasswordConfirmDialog extends DialogFragment {

    @BindView(R.id.etUser)
    public EditText user;
    @BindView(R.id.tvUser)
    public TextView tvUser;
    @BindView(R.id.etPassword)
    public EditText password;

    /**
     * Static and shared by all instances; it must be set by newInstace before checkPassword runs.
     */
    public static OnUserFactoryCallback callback;
    public UserPrefs userPrefs;

    public static UserPasswordConfirmDialog newInstace(Context context, OnUserFactoryCallback callback) {
        UserPasswordConfirmDialog fragment = new UserPasswordConfirmDialog();
        UserPasswordConfirmDialog.callback = callback;
        return fragment;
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
        userPrefs = new UserPrefs(getActivity());

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setView(view)
                .setTitle(R.string.user_password_confirm)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // AlertDialog buttons close the dialog after their click handler, so a
                        // wrong password entered here still closes it after the failure is
                        // reported.
                        checkPassword();
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        dialogInterface.dismiss();
                    }
                });

        // The editor action returns checkPassword's result. True consumes the action after a
        // match; false on a mismatch lets default handling run and leaves the dialog open.
        password.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                return checkPassword();
            }
        });
        fillUserFields();
        return builder.create();
    }

    public final boolean checkPassword() {
        // This is an exact string comparison with the stored password, so an empty entry matches
        // only an empty stored password.
        if (password.getText().toString().equals(userPrefs.getUser().getPassword())) {
            callback.onUserSuccess(userPrefs.getUser());
            dismiss();
            return true;
        } else
            callback.onUserFailure(getString(R.string.user_password_no_match));
        return false;
    }

    /**
     * When a name is stored, the user label and field are hidden so that only the password field
     * is shown and focused. Without a name, both stay visible.
     */
    public final void fillUserFields() {
        user.setText(userPrefs.getUser().getName());
        password.setText("");

        if (!TextUtils.isEmpty(userPrefs.getUser().getName())) {
            password.requestFocus();
            tvUser.setVisibility(View.GONE);
            user.setVisibility(View.GONE);
        }
    }
}
