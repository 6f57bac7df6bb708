/*
 * Shows playback preferences for quality, audio, subtitle and player as a leanback guided step and
 * saves the choices. newInstance and onCreate load SettingPrefs and the SettingPreference it
 * returns. Quality and audio picks edit the stored preference, read again by savePreference, and
 * the whole object is written back with SettingPrefs.Save. Subtitle and player choices are handed
 * to SubtitleDialog and ReplayDialog, and back pops this step to the menu that added it.
 */
package com.jalviren.tv.ui.fragment.GuidedStepFragment.setting;

import android.app.AlertDialog;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.leanback.app.GuidedStepFragment;
import androidx.leanback.widget.GuidanceStylist;
import androidx.leanback.widget.GuidedAction;

import com.jalviren.domain.preference.SettingPrefs;
import com.jalviren.tv.R;
import com.jalviren.tv.data.model.SettingPreference;
import com.jalviren.tv.data.model.enumeration.SettingPreferenceOption;
import com.jalviren.tv.player.PlayerMedia;
import com.jalviren.tv.ui.activity.SettingActivity;
import com.jalviren.tv.ui.fragment.Dialog.ReplayDialog;
import com.jalviren.tv.ui.fragment.Dialog.SubtitleDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SettingPreferenceFragment extends GuidedStepFragment {

    public SettingPrefs settingPrefs;
    /**
     * Read again from SettingPrefs before every change and saved whole, so a change keeps what
     * SubtitleDialog saved meanwhile.
     */
    public SettingPreference settingPreference;

    public static SettingPreferenceFragment newInstance(SettingActivity activity) {
        SettingPreferenceFragment fragment = new SettingPreferenceFragment();
        fragment.settingPrefs = new SettingPrefs(activity);
        fragment.settingPreference = fragment.settingPrefs.getSettingPreference();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Loaded here as well, since a fragment the system recreates is not built by newInstance.
        settingPrefs = new SettingPrefs(getActivity());
        settingPreference = settingPrefs.getSettingPreference();
        super.onCreate(savedInstanceState);
    }

    @NonNull
    @Override
    public GuidanceStylist.Guidance onCreateGuidance(Bundle savedInstanceState) {
        String title = getString(R.string.preference).toUpperCase();
        String subtitle = getString(R.string.preference_description);
        String breadcrumb = "";
        Drawable icon = ContextCompat.getDrawable(getActivity(), R.drawable.ic_settings_white);
        return new GuidanceStylist.Guidance(title, subtitle, breadcrumb, icon);
    }

    @Override
    public void onCreateActions(@NonNull List<GuidedAction> actions, Bundle savedInstanceState) {
        // Action ids are SettingPreferenceOption ordinals; rows carry no description, so current
        // values are visible only inside the dialogs.
        SettingActivity.addCheckedAction(actions, SettingPreferenceOption.QUALITY.ordinal(), R.drawable.ic_high_quality_white, getActivity(), getString(R.string.quality), "", true);
        SettingActivity.addCheckedAction(actions, SettingPreferenceOption.AUDIO.ordinal(), R.drawable.ic_queue_music_white, getActivity(), getString(R.string.audio), "", false);
        SettingActivity.addCheckedAction(actions, SettingPreferenceOption.SUBTITLE.ordinal(), R.drawable.ic_closed_caption_white, getActivity(), getString(R.string.subtitle), "", false);
        SettingActivity.addCheckedAction(actions, SettingPreferenceOption.PLAYER.ordinal(), R.drawable.ic_av_play_dark, getActivity(), getString(R.string.player), "", false);
        SettingActivity.addCheckedAction(actions, SettingPreferenceOption.BACK.ordinal(), R.drawable.ic_arrow_back_white, getActivity(), getString(R.string.guidedstep_back), "", false);
    }

    @Override
    public void onGuidedActionClicked(GuidedAction action) {
        FragmentManager fm = getFragmentManager();

        switch (SettingPreferenceOption.FromValue((int) action.getId())) {
            case QUALITY:
                // The stored quality's position in the resource array preselects the dialog item;
                // indexOf gives -1 when the stored value is not in the array.
                String[] items = getResources().getStringArray(R.array.quality);
                List<String> itemList = new ArrayList<>(Arrays.asList(items));
                showChoiceDialog(items, itemList.indexOf(settingPreference.getQuality()), getString(R.string.quality_select), PlayerMedia.VIDEO);
                break;
            case AUDIO:
                List<String> audioList = getLanguageOptions(false);
                // Audio offers the language list without the off entry, so index 0 is Spanish and
                // 1 English.
                showChoiceDialog(audioList.toArray(new String[audioList.size()]), audioList.indexOf(settingPreference.getAudio()), getString(R.string.audio_select), PlayerMedia.AUDIO);
                break;
            case SUBTITLE:
                SubtitleDialog subtitleDialog = SubtitleDialog.newInstace(getActivity());
                // Subtitles get the off entry first, so the dialog receives off, Spanish and
                // English in that order.
                subtitleDialog.setVisibleLanguage(getLanguageOptions(true));
                subtitleDialog.show(getFragmentManager(), "SettingPreferenceFragment");
                break;
            case PLAYER:
                ReplayDialog replayDialog = ReplayDialog.newInstace(getActivity());
                // ReplayDialog is given autosave before it is shown; this fragment does not save
                // the player choice itself.
                replayDialog.setAutosave(true);
                replayDialog.show(getFragmentManager(), "SettingPreferenceFragment");
                break;
            case BACK:
                fm.popBackStack();
                break;
            default:
                break;
        }
    }

    @Override
    public int onProvideTheme() {
        return R.style.Theme_Example_Leanback_GuidedStepSetting;
    }

    public final ArrayList<String> getLanguageOptions(boolean withTurnOff) {
        // Order is fixed: optional off, then Spanish, then English, and the entries are localized
        // labels, which are also what savePreference stores.
        ArrayList<String> languageItems = new ArrayList<>();
        if (withTurnOff)
            languageItems.add(getString(R.string.off));
        languageItems.add(getString(R.string.spanish));
        languageItems.add(getString(R.string.english));
        return languageItems;
    }

    public final void showChoiceDialog(String[] items, int currentIndex, String title, PlayerMedia playerMedia) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(title);
        // A stored value that is not in the list selects the second item
        builder.setSingleChoiceItems(items, currentIndex < 0 ? 1 : currentIndex, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Saves the label of the chosen row rather than its index, then closes the dialog.
                savePreference(items[which], playerMedia);
                dialog.dismiss();
            }
        });
        // The positive button is labelled cancel and only dismisses; choosing a row is what saves.
        builder.setPositiveButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    public final void savePreference(String data, PlayerMedia playerMedia) {
        // VIDEO maps to quality and AUDIO to audio; any other media type saves the object
        // unchanged.
        settingPreference = settingPrefs.getSettingPreference();
        switch (playerMedia) {
            case VIDEO:
                settingPreference.setQuality(data);
                break;
            case AUDIO:
                settingPreference.setAudio(data);
                break;
            default:
                break;
        }
        settingPrefs.Save(settingPreference);
    }
}
