/*
 * Takes a current and a new password in an alert dialog and sends them through
 * UserProvider.changePassword. submitPasswordChange checks the input before any request. The
 * dialog stays open on a failed check or a provider failure. It closes and calls the listener's
 * onSuccess only when the provider reports success. The listener is set only by newInstance and
 * kept only in a field, so a dialog the system recreated has none and tells no one.
 */
package com.jalviren.tv.ui.fragment.Dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalviren.api.provider.UserProvider;
import com.jalviren.entity.User;
import com.jalviren.tv.R;

public class PasswordChangeDialog extends DialogFragment {
	@BindView(R.id.et_password_current)
	public EditText etPasswordCurrent;
	@BindView(R.id.et_password_new)
	public EditText etPasswordNew;
	@BindView(R.id.tv_error)
	public TextView error;

	public DialogListener listener;

	@NonNull
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {

		View view = View.inflate(getActivity(), R.layout.fragment_dialog_password, null);
		ButterKnife.bind(this,view);
		// The null click listeners here only create the buttons. The real handlers are attached in
		// the show listener so that the positive button does not dismiss the dialog on a failed
		// check.
		final AlertDialog dialog = new AlertDialog.Builder(getActivity())
				.setView(view)
				.setTitle(R.string.password_change)
				.setCancelable(false)
				.setPositiveButton(R.string.option_dialog_valid, null)
				.setNegativeButton(R.string.cancel, null)
				.setOnKeyListener((dialogInterface, keyCode, event) -> {
					// Back reports a cancel to the listener once, on its release, but returns false,
					// so the key still goes on to the dialog's normal handling, which cancels it as
					// the fragment keeps it cancelable.
					if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP){
						if(listener != null) listener.onCancel();
					}
					return false;
				}).create();

		dialog.setOnShowListener(dialogInterface -> {

			// The buttons exist only once the dialog is shown, which is why they are wired here
			// rather than after create().
			Button positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
			positiveButton.setOnClickListener(button -> submitPasswordChange());

			Button negativeButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
			negativeButton.setOnClickListener(button -> dialogInterface.dismiss());
		});

		return dialog;
	}
	public static PasswordChangeDialog newInstance(Context context, DialogListener listener){
		PasswordChangeDialog fragment = new PasswordChangeDialog();
		fragment.listener=listener;
		return fragment;

	}

	public interface DialogListener{
		void onSuccess();
		void onCancel();
	}

	public final void submitPasswordChange() {

		// Old errors are cleared first so only the messages from this attempt remain.
		etPasswordCurrent.setError(null);
		etPasswordNew.setError(null);
		error.setText("");

		/* If current password was not entered set an error*/
		if (etPasswordCurrent.getText().toString().isEmpty()) {
			etPasswordCurrent.setError(getString(R.string.user_password_specify));
			etPasswordCurrent.requestFocus();
			return;
		}
		/* If new password was not entered or is invalid set an error*/
		else if (etPasswordNew.getText().toString().isEmpty()){
			etPasswordNew.setError(getString(R.string.password_require));
			etPasswordNew.requestFocus();
			return;
		}
		else if(etPasswordNew.getText().toString().length() < 4){
			etPasswordNew.setError(getString(R.string.login_password_invalid));
			etPasswordNew.requestFocus();
			return;
		}

		new UserProvider(getActivity()).changePassword(
				etPasswordCurrent.getText().toString(),
				etPasswordNew.getText().toString(),
				new UserProvider.OnUserProviderCallback() {
					@Override
					public void onProviderSuccess(User account) {
						getDialog().dismiss();
						if(listener != null) listener.onSuccess();
					}

					@Override
					public void onProviderFailure(String message) {
						error.setText(message);
					}
			});
	}
}
