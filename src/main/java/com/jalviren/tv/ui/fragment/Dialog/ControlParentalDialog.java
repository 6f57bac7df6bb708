/*
 * Edits parental control settings kept in ParentalControlPrefs: a mode chosen with three radio
 * buttons, plus three check boxes. onCreateDialog inflates the layout, binds the views with
 * ButterKnife and links the adult button to the remove check box. loadPreferences then fills the
 * views from the saved values, and saveSettings writes them back. newInstace must set the static
 * context before the dialog is created, because loadPreferences builds the prefs object from it.
 */
package com.jalviren.tv.ui.fragment.Dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalviren.domain.preference.ParentalControlPrefs;
import com.jalviren.tv.R;

public class ControlParentalDialog extends DialogFragment {

    public static @SuppressLint("StaticFieldLeak")
    Context context;
    @BindView(R.id.rbNormal)
    public RadioButton radioButtonNormal;
    @BindView(R.id.rbChildren)
    public RadioButton radioButtonChildren;
    @BindView(R.id.rbAdult)
    public RadioButton radioButtonAdult;
    @BindView(R.id.cbRemove)
    public CheckBox removeToClose;
    @BindView(R.id.cbPassword)
    public CheckBox password;
    @BindView(R.id.cbDominicanContent)
    public CheckBox dominicanContent;
    public ParentalControlPrefs prefs;

    public static ControlParentalDialog newInstace(Context context) {
        ControlParentalDialog fragment = new ControlParentalDialog();
        ControlParentalDialog.context = context.getApplicationContext();
        return fragment;
    }

    /**
     * Falls back to NORMAL when no radio button is checked. The password box is stored inverted,
     * so a checked box passes false to Save. The result of Save decides whether the dialog closes.
     */
    public final boolean saveSettings() {
        ParentalControlPrefs.Mode mode = ParentalControlPrefs.Mode.NORMAL;
        if (radioButtonNormal.isChecked()) {
            mode = ParentalControlPrefs.Mode.NORMAL;
        } else if (radioButtonChildren.isChecked()) {
            mode = ParentalControlPrefs.Mode.CHILDREN;
        } else if (radioButtonAdult.isChecked()) {
            mode = ParentalControlPrefs.Mode.ADULT;
        }
        prefs.setSpecialContent(dominicanContent.isChecked());
        return prefs.Save(removeToClose.isChecked(), !password.isChecked(), mode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.fragment_dialog_control_parental, null);
        ButterKnife.bind(this, view);
        setCancelable(false);
        // The remove check box can be used only in adult mode; leaving adult mode also unchecks
        // it.
        radioButtonAdult.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                removeToClose.setEnabled(isChecked);
                if (!isChecked) {
                    removeToClose.setChecked(false);
                }
            }
        });

        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());
        // The button labelled cancel only dismisses; the one labelled ok saves, and the dialog
        // stays open when saveSettings returns false. Its handler is attached once the dialog is
        // shown, as a builder's button always dismisses.
        builder.setView(view)
                .setTitle(R.string.parental_control_description)
                .setPositiveButton(R.string.cancel, (dialog, id) -> dialog.dismiss()).setNegativeButton(R.string.ok, null);
        // Runs after the adult listener is attached, so checking the adult button here already
        // enables the remove box.
        loadPreferences();
        android.app.AlertDialog dialog = builder.create();
        dialog.setOnShowListener(shown -> dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(button -> {
            if (saveSettings())
                dialog.dismiss();
        }));
        return dialog;
    }

    public final void loadPreferences() {
        prefs = new ParentalControlPrefs(context);
        removeToClose.setChecked(true);

        // Treats getModeSelect as a Mode ordinal, as the comparisons below also do.
        switch (ParentalControlPrefs.Mode.FromValue(prefs.getModeSelect())) {
            case NORMAL:
                radioButtonNormal.setChecked(true);
                break;
            case CHILDREN:
                radioButtonChildren.setChecked(true);
                break;
            case ADULT:
                radioButtonAdult.setChecked(true);
                break;
        }
        removeToClose.setChecked(prefs.isParentalControlRemove());
        removeToClose.setEnabled(prefs.getModeSelect() == ParentalControlPrefs.Mode.ADULT.ordinal());

        // Outside adult mode the box ends up checked and disabled, whatever value was stored.
        if (prefs.getModeSelect() != ParentalControlPrefs.Mode.ADULT.ordinal()) {
            removeToClose.setChecked(true);
        }
        // The inverse of saveSettings: a stored false password flag shows as a checked box.
        password.setChecked(!prefs.isPasswordValidate());
        dominicanContent.setChecked(prefs.isSpecialContent());
    }
}
