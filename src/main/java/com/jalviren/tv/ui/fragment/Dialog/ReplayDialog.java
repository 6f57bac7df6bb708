/*
 * Asks whether playback should resume or restart, with a do-not-ask-again box, using ReplayPrefs
 * for the previous answer. onCreateDialog loads prefs from its activity and preselects the stored
 * choice. Ok calls persistChoice, which may save the choice and then reports
 * it through onReplayOk. Cancel and the back key report onReplayCancel. The callback is optional
 * and is null-checked on every path.
 */
package com.jalviren.tv.ui.fragment.Dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalviren.domain.preference.ReplayPrefs;
import com.jalviren.tv.R;

public class ReplayDialog extends DialogFragment {
	@BindView(R.id.rbResume) public RadioButton rbResume;
	@BindView(R.id.rbRestart) public RadioButton rbRestart;
	@BindView(R.id.cbNotAsk) public CheckBox cbNotAsk;

	public ReplayPrefs prefs;
	public ReplayDialogCallback callback;
	/**
	 * Static, so setting it on one instance affects every ReplayDialog. When true, the choice is
	 * saved even with the box unchecked, and the box shows the askAgain text.
	 */
	public static boolean autoSave = false;

	public static ReplayDialog newInstace(Context context){
		ReplayDialog dialog = new ReplayDialog();
		return  dialog;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@NonNull
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		View view = View.inflate(getActivity(), R.layout.fragment_dialog_replay, null);
		ButterKnife.bind(this,view);

		prefs = new ReplayPrefs(getActivity());

		//restore prev choice
		cbNotAsk.setChecked(prefs.isNotAskAgain());
		// Resume is checked first as a baseline; the branch below then sets the stored choice and
		// gives it focus.
		rbResume.setChecked(true);
		if(prefs.isResume()){
			rbResume.setChecked(true);
			rbResume.requestFocus();
		}
		else{
			rbRestart.setChecked(true);
			rbRestart.requestFocus();
		}

		if(autoSave){
			cbNotAsk.setText(getString(R.string.askAgain));
		}


		android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());
		builder.setCancelable(false);
		builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				// Back reports a cancel once, on its release, but returns false, leaving the key to
				// the dialog's normal handling, which cancels it as the fragment keeps it cancelable.
				if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP){
					if(callback != null){
						callback.onReplayCancel();
					}
				}
				return false;
			}
		});
		builder.setView(view)
				.setTitle(R.string.player_option)
				.setPositiveButton(R.string.cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						if(callback != null) {
							callback.onReplayCancel();
						}
					}
				})
				.setNegativeButton(R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						persistChoice();
						dialog.dismiss();
					}
				});

		return builder.create();
	}

	public final void persistChoice(){
		try{
			// Prefs are written when the box is checked or autoSave is on. For example, with the
			// box unchecked and autoSave true, notAskAgain is stored as false along with the
			// current resume choice.
			if(cbNotAsk.isChecked() || autoSave){
				prefs.setNotAskAgain(cbNotAsk.isChecked());
				prefs.setResume(rbResume.isChecked());
				prefs.Save();
			}
			if(callback != null){
				// The callback runs whether or not anything was saved. Any exception on this path
				// is printed and swallowed.
				callback.onReplayOk(rbResume.isChecked());
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	public void setCallBack(ReplayDialogCallback callBack){
		callback = callBack;
	}

	public void  setAutosave(boolean value){
		autoSave = value;
	}
}
