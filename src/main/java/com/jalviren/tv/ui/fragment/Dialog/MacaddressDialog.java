/*
 * Shows an alert dialog whose message is the text from NetworkUtils.getMacInfo(), with one
 * positive button that dismisses it. The factory only returns a new instance.
 */
package com.jalviren.tv.ui.fragment.Dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import com.jalviren.tv.R;
import com.jalviren.tv.util.NetworkUtils;

public class MacaddressDialog extends DialogFragment {


	public static MacaddressDialog newInstace(){
		return new MacaddressDialog();
	}

	public MacaddressDialog(){
	}



	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

		builder.setTitle(getString(R.string.macaddress));
		// The text is read once, when the dialog is built, so it shows the value at creation time.
		builder.setMessage(NetworkUtils.getMacInfo());
		builder.setPositiveButton(getString(R.string.guidedstep_back), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				MacaddressDialog.this.dismiss();
			}
		});

		return builder.create();
	}
}
