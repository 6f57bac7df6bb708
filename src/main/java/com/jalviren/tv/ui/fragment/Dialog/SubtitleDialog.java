/*
 * Shows a subtitle settings dialog and writes the user's choice back to a shared
 * SettingPreference. The dialog has five colour radio buttons, three size radio buttons and a
 * single-choice language list. A newInstace factory loads the preference into static fields and
 * can override language, colour and size; the caller then supplies the language list with
 * setVisibleLanguage before the dialog is created. onCreateDialog binds the views, fills the list
 * and calls restoreSelections to check the stored values, and colour clicks update selectedColor
 * through onCheckedChanged. The button labelled ok runs savePreferences, which stores the choice
 * when persistChanges is set and hands it to the callback if one is set.
 */
package com.jalviren.tv.ui.fragment.Dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.RadioButton;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalviren.domain.preference.SettingPrefs;
import com.jalviren.domain.preference.SubtitleSize;
import com.jalviren.tv.R;
import com.jalviren.tv.data.model.SettingPreference;
import com.jalviren.tv.ui.view.ExpandableHeightListView;

import java.util.ArrayList;

public class SubtitleDialog extends DialogFragment implements RadioButton.OnCheckedChangeListener {

    @BindView(R.id.rbWhite)
    public RadioButton rbWhite;
    @BindView(R.id.rbYellow)
    public RadioButton rbYellow;
    @BindView(R.id.rbGreen)
    public RadioButton rbGreen;
    @BindView(R.id.rbBlue)
    public RadioButton rbBlue;
    @BindView(R.id.rbRed)
    public RadioButton rbRed;
    @BindView(R.id.rbSmall)
    public RadioButton rbSmall;
    @BindView(R.id.rbMedium)
    public RadioButton rbMedium;
    @BindView(R.id.rbLarge)
    public RadioButton rbLarge;
    @BindView(R.id.listView2)
    public ExpandableHeightListView listView;

    /**
     * Colour of the most recently checked colour button, set by onCheckedChanged. It stays 0 until
     * a colour button is checked, and savePreferences treats 0 as yellow.
     */
    public int selectedColor;

    /**
     * These three are static, so every SubtitleDialog shares them and each newInstace call
     * replaces them for all instances; restoreSelections and savePreferences read these shared
     * values.
     */
    public static boolean persistChanges;
    public static SettingPreference settingPreference;
    public static SettingPrefs settingPrefs;
    /**
     * Labels for the language list; the checked row's position is what gets stored as the subtitle
     * language. It must be set before onCreateDialog runs.
     */
    public ArrayList<String> visibleLanguages;
    public SubtitleUpdate callback;

    public SubtitleDialog() {
    }

    /**
     * Loads the saved preference unchanged and turns persisting on, so the ok button writes
     * changes back through SettingPrefs.
     */
    public static SubtitleDialog newInstace(Context context) {
        SubtitleDialog subtitleDialog = new SubtitleDialog();
        settingPrefs = new SettingPrefs(context);
        settingPreference = settingPrefs.getSettingPreference();
        persistChanges = true;

        return subtitleDialog;
    }

    /**
     * Loads the saved preference, then overwrites language, colour and size in memory only. With
     * persistChanges false, the edited values reach the callback but are not saved.
     */
    public static SubtitleDialog newInstace(Context context, int subtitleLanguage, boolean persistChanges, int subtitleColor, int subtitleSize) {
        SubtitleDialog subtitleDialog = new SubtitleDialog();
        settingPrefs = new SettingPrefs(context);
        settingPreference = settingPrefs.getSettingPreference();
        settingPreference.setSubtitleLanguage(subtitleLanguage);
        settingPreference.setSubtitleColor(subtitleColor);
        settingPreference.setSubtitleSize(subtitleSize);
        SubtitleDialog.persistChanges = persistChanges;

        return subtitleDialog;
    }

    /**
     * Moves the stored values into the views. Any exception is printed and the remaining steps are
     * skipped, so a failure midway leaves the later controls unchecked.
     */
    public final void restoreSelections() {
        try {
            // Listeners are attached before any button is checked so that the setChecked calls
            // below fire onCheckedChanged and set selectedColor to the stored colour. Without
            // this, saving without touching the colours would store yellow.
            rbWhite.setOnCheckedChangeListener(this);
            rbYellow.setOnCheckedChangeListener(this);
            rbGreen.setOnCheckedChangeListener(this);
            rbBlue.setOnCheckedChangeListener(this);
            rbRed.setOnCheckedChangeListener(this);

            // 0 means no colour is stored yet, so yellow becomes the default; this also writes
            // yellow into the shared preference.
            if (settingPreference.getSubtitleColor() == 0) {
                settingPreference.setSubtitleColor(Color.YELLOW);
            }

            // A colour that matches none of the five cases checks no button and leaves
            // selectedColor at 0.
            switch (settingPreference.getSubtitleColor()) {
                case Color.WHITE:
                    rbWhite.setChecked(true);
                    rbWhite.requestFocus();
                    break;
                case Color.BLUE:
                    rbBlue.setChecked(true);
                    rbBlue.requestFocus();
                    break;
                case Color.GREEN:
                    rbGreen.setChecked(true);
                    rbGreen.requestFocus();
                    break;
                case Color.RED:
                    rbRed.setChecked(true);
                    rbRed.requestFocus();
                    break;
                case Color.YELLOW:
                    rbYellow.setChecked(true);
                    rbYellow.requestFocus();
                    break;
            }

            // An index past the end of the list falls back to position 1. For example, with three
            // languages (last index 2) and a stored language of 5, 2 < 5 holds, so item 1 is
            // checked.
            if (visibleLanguages.size() -1 < settingPreference.getSubtitleLanguage()) {
                listView.setItemChecked(1, true);
            }else {
                listView.setItemChecked(settingPreference.getSubtitleLanguage(), true);
            }

            // Sizes below -1 are replaced by the MEDIUM id before the lookup; -1 itself passes
            // through unchanged.
            if(settingPreference.getSubtitleSize() < -1)
                settingPreference.setSubtitleSize(SubtitleSize.MEDIUM.GetID());
            switch (SubtitleSize.GetValue(settingPreference.getSubtitleSize())){
                case SMALL:
                    rbSmall.setChecked(true);
                    break;
                case MEDIUM:
                    rbMedium.setChecked(true);
                    break;
                case LARGE:
                    rbLarge.setChecked(true);
                    break;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Only the button that becomes checked updates selectedColor, and the unchecked event from the
     * previously checked button is ignored. Size buttons have no listener, so savePreferences
     * reads their state directly.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            switch (compoundButton.getId()) {
                case R.id.rbWhite:
                    selectedColor = Color.WHITE;
                    break;
                case R.id.rbYellow:
                    selectedColor = Color.YELLOW;
                    break;
                case R.id.rbGreen:
                    selectedColor = Color.GREEN;
                    break;
                case R.id.rbBlue:
                    selectedColor = Color.BLUE;
                    break;
                case R.id.rbRed:
                    selectedColor = Color.RED;
                    break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Views must be bound before the list and radio buttons are used below.
        View view = View.inflate(getActivity(), R.layout.fragment_dialog_subtitle, null);
        ButterKnife.bind(this, view);

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), R.layout.list_item_check, visibleLanguages);
        listView.setAdapter(adapter);
        listView.setItemsCanFocus(false);
        // Single-choice mode is set before restoreSelections because ListView ignores
        // setItemChecked while the choice mode is none.
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setExpanded(true);

        restoreSelections();

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setView(view)
                .setTitle(R.string.subtitle_option)
                .setPositiveButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        dialogInterface.dismiss();
                    }
                })
                .setNegativeButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        savePreferences();
                        dialogInterface.dismiss();
                    }
                });
        builder.setCancelable(false);

        // Returning false lets every key go on to the dialog's default handling.
        builder.setOnKeyListener(new Dialog.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                return false;
            }
        });
        return builder.create();
    }

    public void setCallback(SubtitleUpdate callback) {
        this.callback = callback;
    }

    /**
     * Keeps a reference to the caller's list rather than a copy, so later changes to that list
     * show through.
     */
    public void setVisibleLanguage(ArrayList<String> visibleLanguages) {
        this.visibleLanguages = visibleLanguages;
    }

    /**
     * Copies each entry as a String into a new list. A null array returns early and keeps whatever
     * list was set before.
     */
    public void setVisibleLanguage(CharSequence[] visibleLanguages) {
        ArrayList<String> languages = new ArrayList<String>();

        if (visibleLanguages == null)
            return;
        for (CharSequence s : visibleLanguages) {
            languages.add(s.toString());
        }
        this.visibleLanguages = languages;
    }

    /**
     * Copies the view state into the shared SettingPreference, then persists it and notifies the
     * callback. An exception is printed and skips the rest.
     */
    public final void savePreferences() {
        try {
            if (selectedColor == 0)
                selectedColor = Color.YELLOW;

            settingPreference.setSubtitleColor(selectedColor);
            // Size is stored as the enum ordinal; if no size button is checked, the previous size
            // stays.
            if (rbSmall.isChecked())
                settingPreference.setSubtitleSize(SubtitleSize.SMALL.ordinal());
            else if (rbMedium.isChecked())
                settingPreference.setSubtitleSize(SubtitleSize.MEDIUM.ordinal());
            else if (rbLarge.isChecked())
                settingPreference.setSubtitleSize(SubtitleSize.LARGE.ordinal());
            // When no row is checked, ListView returns INVALID_POSITION (-1), and that value is
            // stored as is.
            settingPreference.setSubtitleLanguage(listView.getCheckedItemPosition());

            if (persistChanges)
                settingPrefs.Save(settingPreference);

            if (callback != null)
                callback.onChangePreferences(settingPreference);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
