/*
 * Prompts for a keyword and passes the entered text to the SearchListener given to newInstace. The
 * ok button and any editor action on the text field both call notifySearchChange and then dismiss.
 * The listener gets the raw text, which may be empty, once per submit. It is kept only in a field,
 * so a dialog the system recreated has none and only closes.
 */
package com.jalviren.tv.ui.fragment.Dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalviren.tv.R;

public class SearchDialog extends DialogFragment {
	@BindView(R.id.et_search) public EditText search;

	public SearchListener listener;

	public static SearchDialog newInstace(Context context, SearchListener listener){
		SearchDialog dialog = new SearchDialog();
		dialog.listener = listener;
		return  dialog;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@NonNull
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {

		View view = View.inflate(getActivity(), R.layout.fragment_tv_seach_dialog, null);
		ButterKnife.bind(this,view);

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

		builder.setView(view)
				.setTitle(R.string.search_channel_title)
				.setPositiveButton(R.string.ok, (dialog, id) -> {
					notifySearchChange();
					dialog.dismiss();
				});

		// Made focusable in touch mode and focused at creation so typing can start at once.
		search.setFocusableInTouchMode(true);
		search.requestFocus();
		// Any editor action submits, whatever its id; a key's press is only taken, so it submits
		// once, on its release. Returning true marks the action as handled.
		search.setOnEditorActionListener((textView, actionId, keyEvent) -> {
			if(keyEvent == null || keyEvent.getAction() == KeyEvent.ACTION_UP){
				notifySearchChange();
				dismiss();
			}
			return true;
		});

		return builder.create();
	}

	public interface SearchListener{
		void onSearchChange(String keyword);
	}

	public final void notifySearchChange(){
		if(listener != null) listener.onSearchChange(search.getText().toString());
	}
}
