/*
 * Lets the user pick a sort field (year, title or last added) and a direction, reading and writing
 * them through OrderPrefs. onCreateDialog binds the radio buttons and loads prefs from the static
 * context, then restoreSelection checks the stored choices. The ok button runs saveOrder, which
 * writes both settings, saves them and calls the static PrefOrderCallBack. Context and callback
 * are static, so every instance shares them, and newInstace and SetCallBack must both run before
 * the dialog is shown.
 */
package com.jalviren.tv.ui.fragment.Dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalviren.domain.preference.OrderPrefs;
import com.jalviren.tv.R;
import com.jalviren.tv.data.model.compare.Compare;

public class PrefeOrderDialgFragment extends DialogFragment {
	@BindView(R.id.rbYear) public RadioButton rbYear;
	@BindView(R.id.rbTitle) public RadioButton rbTitle;
	@BindView(R.id.rbLastadded) public RadioButton rbLastadded;
	@BindView(R.id.rbAsc) public RadioButton rbAsc;
	@BindView(R.id.rbDesc) public RadioButton rbDesc;


	/**
	 * Static, so every instance uses the application context of the last context passed to
	 * newInstace; holding no activity, it keeps none alive.
	 */
	public static Context context;
	public OrderPrefs prefs;
	public static PrefOrderCallBack orderCallBack;

	public static PrefeOrderDialgFragment newInstace(Context context){
		PrefeOrderDialgFragment dialog = new PrefeOrderDialgFragment();
		PrefeOrderDialgFragment.context = context.getApplicationContext();
		return  dialog;
	}

	public void SetCallBack(PrefOrderCallBack callBack){
		orderCallBack = callBack;
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@NonNull
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		View view = View.inflate(getActivity(), R.layout.fragment_dialog_pref_order, null);
		ButterKnife.bind(this,view);

		prefs = new OrderPrefs(context);

		android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());

		builder.setView(view)
				.setTitle(R.string.prefs_order)
				.setPositiveButton(R.string.guidedstep_back, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				})
				.setNegativeButton(R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if(saveOrder()){
							dialog.dismiss();
						}
					}
				});
		restoreSelection();

		return builder.create();
	}

	public final boolean saveOrder(){

		if(rbYear.isChecked()){
			prefs.setOrderPosition(Compare.YEAR.GetID());
		}
		else if(rbTitle.isChecked()){
			prefs.setOrderPosition(Compare.TITLE.GetID());
		}
		else if(rbLastadded.isChecked()){
			prefs.setOrderPosition(Compare.LAST_ADDED.GetID());
		}
		else{
			prefs.setOrderPosition(Compare.YEAR.GetID());
		}
		// Ascending is stored only when rbAsc is checked; any other state stores descending.
		prefs.setSortAsc(rbAsc.isChecked());

		prefs.Save();

		orderCallBack.OrderChange();
		return true;
	}

	public final void restoreSelection(){
		try{
			// A stored position that matches none of the three cases leaves every field button
			// unchecked. Any exception while restoring is printed and swallowed, so the dialog
			// still opens with whatever was checked so far.
			switch (Compare.GetValue(prefs.getOrderPosition())){
				case YEAR:
					rbYear.setChecked(true);
					break;
				case TITLE:
					rbTitle.setChecked(true);
					break;
				case LAST_ADDED:
					rbLastadded.setChecked(true);
					break;
			}
			if(prefs.isSortAsc()){
				rbAsc.setChecked(true);
			}
			else{
				rbDesc.setChecked(true);
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}
}
