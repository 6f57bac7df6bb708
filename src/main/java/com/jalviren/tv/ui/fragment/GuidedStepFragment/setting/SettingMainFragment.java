/*
 * Builds the root settings menu as a leanback guided step and routes each choice. User and
 * preference open nested guided steps, parental control passes through a password gate, and the
 * other rows open dialogs or start the tutorial video. The SettingActivity passed to newInstance,
 * and taken again in onCreate, backs every dialog, preference object and activity result. Changing
 * the language and pressing back both end the activity, the former with a language reload result.
 * The tutorial path reads the video link from the application Setting, resolves it asynchronously
 * through URLFactory, then hands the final link to PlayerActivity.
 */
package com.jalviren.tv.ui.fragment.GuidedStepFragment.setting;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.FragmentManager;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.leanback.app.GuidedStepFragment;
import androidx.leanback.widget.GuidanceStylist;
import androidx.leanback.widget.GuidedAction;

import com.jalviren.domain.factory.OnUserFactoryCallback;
import com.jalviren.domain.preference.LanguagePrefs;
import com.jalviren.domain.preference.ParentalControlPrefs;
import com.jalviren.entity.Content;
import com.jalviren.entity.Setting;
import com.jalviren.entity.User;
import com.jalviren.tv.MainApplication;
import com.jalviren.tv.R;
import com.jalviren.tv.data.model.enumeration.OptionId;
import com.jalviren.tv.player.PlayerActivity;
import com.jalviren.tv.ui.activity.SettingActivity;
import com.jalviren.tv.ui.fragment.Dialog.ControlParentalDialog;
import com.jalviren.tv.ui.fragment.Dialog.MacaddressDialog;
import com.jalviren.tv.ui.fragment.Dialog.TermsDialog;
import com.jalviren.tv.ui.fragment.Dialog.UserPasswordConfirmDialog;
import com.jalviren.tv.ui.util.SettingReloadType;
import com.jalviren.tv.util.Utils;
import com.jalviren.tv.util.urlfactory.URLFactory;
import com.jalviren.tv.util.urlfactory.URLProvider;
import com.williammora.snackbar.Snackbar;

import java.util.List;

/**
 * Implements OnUserFactoryCallback so UserPasswordConfirmDialog can report a confirmed password,
 * after which the parental dialog opens.
 */
public class SettingMainFragment extends GuidedStepFragment implements OnUserFactoryCallback {

    public SettingActivity activity;

    public static SettingMainFragment newInstance(SettingActivity activity) {
        SettingMainFragment fragment = new SettingMainFragment();
        fragment.activity = activity;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set here as well, since a fragment the system recreates is not built by newInstance.
        activity = (SettingActivity) getActivity();
        super.onCreate(savedInstanceState);
    }

    @NonNull
    @Override
    public GuidanceStylist.Guidance onCreateGuidance(Bundle savedInstanceState) {
        String title = getString(R.string.preferences).toUpperCase();
        String subtitle = getString(R.string.guidedstep_preference);
        String breadcrumb = "";
        Drawable icon = ContextCompat.getDrawable(getActivity(), R.drawable.ic_settings_white);
        return new GuidanceStylist.Guidance(title, subtitle, breadcrumb, icon);
    }

    @Override
    public void onCreateActions(@NonNull List<GuidedAction> actions, Bundle savedInstanceState) {
        // Action ids are OptionId ordinals, decoded again in onGuidedActionClicked; the about row
        // carries the version text as its description.
        SettingActivity.addCheckedAction(actions, OptionId.USER.ordinal(), R.drawable.ic_person_white, getActivity(), getString(R.string.user), getString(R.string.login_description), true);
        SettingActivity.addCheckedAction(actions, OptionId.PREFERENCE.ordinal(), R.drawable.ic_settings_white, getActivity(), getString(R.string.preference), getString(R.string.preference_description), false);
        SettingActivity.addCheckedAction(actions, OptionId.PARENTAL_CONTROL.ordinal(), R.drawable.ic_face_white, getActivity(), getString(R.string.parental_control), getString(R.string.parental_control_description), false);
        SettingActivity.addCheckedAction(actions, OptionId.TUTORIAL.ordinal(), R.drawable.ic_ondemand, getActivity(), getString(R.string.tutorial), getString(R.string.tutorial_description), false);
        SettingActivity.addCheckedAction(actions, OptionId.LANGUAGE.ordinal(), R.drawable.ic_public, getActivity(), getString(R.string.language), getString(R.string.language_description), false);
        SettingActivity.addCheckedAction(actions, OptionId.TERMS.ordinal(), R.drawable.ic_gavel, getActivity(), getString(R.string.terms), getString(R.string.terms_subtitle), false);
        SettingActivity.addCheckedAction(actions, OptionId.INFO.ordinal(), R.drawable.ic_info_white, getActivity(), getString(R.string.about), getVersionText(), false);
        SettingActivity.addCheckedAction(actions, OptionId.BACK.ordinal(), R.drawable.ic_arrow_back_white, getActivity(), getString(R.string.guidedstep_back), "", false);
    }

    @Override
    public void onGuidedActionClicked(GuidedAction action) {
        FragmentManager fm = getFragmentManager();

        switch (OptionId.FromValue((int) action.getId())) {
            case USER:
                // GuidedStepFragment.add pushes the child step onto the back stack, so the child's
                // back action pops to this menu.
                GuidedStepFragment.add(fm, SettingLoginFragment.newInstance(activity));
                break;
            case PREFERENCE:
                GuidedStepFragment.add(fm, SettingPreferenceFragment.newInstance(activity));
                break;
            case PARENTAL_CONTROL:
                ParentalControlPrefs parentalControlPrefs = new ParentalControlPrefs(activity);
                // When isPasswordValidate is false the parental dialog opens at once; otherwise
                // the account password must be confirmed first, and onUserSuccess then opens it.
                if (!parentalControlPrefs.isPasswordValidate()) {
                    showParentalDialog();
                } else {
                    UserPasswordConfirmDialog.newInstace(activity, this)
                            .show(getFragmentManager(), "LoginGuidFragment");

                }
                break;
            case TUTORIAL:
                showTutorial();
                break;
            case LANGUAGE:
                showLanguageDialog();
                break;
            case TERMS:
                showTermsDialog();
                break;
            case INFO:
                showMacAddressDialog();
                break;
            case BACK:
                // Back on the root menu closes the whole settings activity rather than popping the
                // stack.
                getActivity().finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onUserSuccess(User user) {
        showParentalDialog();
    }

    @Override
    public void onUserFailure(String message) {
        // A failed password confirmation shows its message as a snackbar, and the parental dialog
        // stays closed.
        Snackbar.with(activity).text(message).show(getActivity());
    }

    @Override
    public int onProvideTheme() {
        return R.style.Theme_Example_Leanback_GuidedStepSetting;
    }

    public final void showParentalDialog() {
        ControlParentalDialog.newInstace(activity).show(getFragmentManager(), "ControlParentalDialog");
    }

    public final String getVersionText() {
        // Joins the version label and the app version with a single space.
        return String.format("%s %s", getString(R.string.version), Utils.getVersion(activity));
    }

    public final void showErrorDialog() {
        // Shared error dialog for every tutorial failure: missing link, exception while reading
        // settings, or failed link resolution.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.alert));
        builder.setMessage(R.string.player_custom_error);
        builder.setPositiveButton(getString(R.string.ok), (dialog, which) -> {
            dialog.dismiss();
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    public final void showLanguageDialog() {
        // Index 0 is Spanish and 1 English, matching the langs array below; any stored value other
        // than eng, or an exception while reading it, preselects Spanish.
        int checked = 0;

        try {
            LanguagePrefs languagePrefs = new LanguagePrefs(activity);
            checked = languagePrefs.getLanguageSelect().equals("eng") ? 1 : 0;
        } catch (Exception e) {
            e.printStackTrace();
        }

        CharSequence[] langs = new CharSequence[]{
                getString(R.string.spanish),
                getString(R.string.english)
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(getString(R.string.language));
        // Tapping an item applies it at once, and applyLanguage finishes the activity; the OK
        // button only dismisses.
        builder.setSingleChoiceItems(langs, checked, (dialog, which) -> {
            applyLanguage(which);
            dialog.dismiss();
        });
        builder.setPositiveButton(getString(R.string.ok), (dialog, which) -> {
            dialog.dismiss();
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    public final void showMacAddressDialog() {
        // Exceptions while showing the dialog are printed and swallowed, so a failure leaves the
        // menu unchanged.
        try {
            MacaddressDialog.newInstace().show(getFragmentManager(), "LOGIN");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void showTermsDialog() {
        try {
            new TermsDialog().show(getFragmentManager(), "LOGIN");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void showTutorial() {
        // The content starts with no link set and the provider defaults to OTHER; both are filled
        // only when the setting holds a tutorial link.
        Content content = new Content();
        URLProvider urlProvider = URLProvider.OTHER;

        try {
            MainApplication mainApplication = (MainApplication) getActivity().getApplication();
            Setting setting = mainApplication.getSetting();

            // A null or empty tutorial link shows the error dialog and returns before any URL
            // resolution.
            if (setting.getVideoTutorialTv() == null || setting.getVideoTutorialTv().equals("")) {
                showErrorDialog();
                return;
            }

            content.setLink(setting.getVideoTutorialTv());
            // Maps the single-letter provider code: G selects GOOGLE, Y selects YOUTUBE, C selects
            // CDN, anything else OTHER.
            switch (setting.getVideoTutorialTvProvider()) {
                case "G":
                    urlProvider = URLProvider.GOOGLE;
                    break;
                case "Y":
                    urlProvider = URLProvider.YOUTUBE;
                    break;
                case "C":
                    urlProvider = URLProvider.CDN;
                    break;
                default:
                    urlProvider = URLProvider.OTHER;
            }
        } catch (Exception e) {
            // Any exception in the block above, including a null provider code in the string
            // switch, shows the error dialog and ends the method.
            showErrorDialog();
            return;
        }

        // Resolution continues only when a link was set above; an empty link ends the method
        // without a message.
        if (content.getLink().isEmpty()) {
            return;
        }
        try {
            // Resolution is asynchronous: the listener either plays the resolved link or shows the
            // error dialog, and a failure while building or starting the factory shows it too.
            URLFactory urlFactory = new URLFactory(activity, content.getLink(), urlProvider, content.getLinkType());
            urlFactory.extractor(new URLFactory.ExtractorListener() {
                @Override
                public void onSuccess(String link) {
                    playVideo(link);
                }

                @Override
                public void onFailure(String message) {
                    showErrorDialog();
                }
            });
        } catch (Exception e) {
            showErrorDialog();
        }
    }

    public final void playVideo(String link) {
        // The resolved link becomes the intent's data URI, with the action string and extras
        // configuring PlayerActivity; any exception while building or starting it is printed and
        // the menu stays open.
        Intent intent = new Intent(activity, PlayerActivity.class);

        try {
            Uri uri = Uri.parse(link);
            intent.setData(uri);
            intent.setAction("com.google.android.exoplayer.demo.action.VIEW");
            intent.putExtra("prefer_extension_decoders", false);
            intent.putExtra("waitForExit", false);
            intent.putExtra("needcontrolposition", 0);
            intent.putExtra("extension_list", (String) null);
            intent.putExtra("showtrackbuttons", true);
            intent.putExtra("closewhenfinish", true);
            intent.putExtra("showErrorByDialog", true);
            intent.putExtra("showprogessbuffer", true);

            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void applyLanguage(int which) {
        try {

            LanguagePrefs languagePrefs = new LanguagePrefs(activity);
            // which 0 saves spa and any other index saves eng, the same order as langs in
            // showLanguageDialog.
            languagePrefs.setLanguageSelect(which == 0 ? "spa" : "eng");
            languagePrefs.Save();
            ((MainApplication) activity.getApplicationContext()).setLanguage();

            // After the language is saved and applied, the activity finishes with the language
            // reload type as its result.
            Intent resultIntent = new Intent();
            resultIntent.putExtra("reload", SettingReloadType.LANGUAGE.getID());
            activity.setResult(Activity.RESULT_OK, resultIntent);
            activity.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
