/*
 * Shows the signed-in account's name, expiry date and credit as a leanback guided step, and offers
 * password change, account detach and back. All displayed values come from the user held in
 * UserPrefs, which newInstance and onCreate create together with the SettingActivity reference,
 * so a step the system recreates has them before any callback runs. Choosing detach asks for
 * confirmation, then UserProvider.detachAccount reports back through onDetachSuccess or
 * onProviderFailure. A successful password change or detach both end in reloadApp, which hands a
 * login reload result to the activity and closes it, while failures surface through showDialog.
 */
package com.jalviren.tv.ui.fragment.GuidedStepFragment.setting;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.FragmentManager;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.leanback.app.GuidedStepFragment;
import androidx.leanback.widget.GuidanceStylist;
import androidx.leanback.widget.GuidedAction;

import com.jalviren.api.provider.UserProvider;
import com.jalviren.domain.factory.OnUserFactoryCallback;
import com.jalviren.domain.preference.SessionPrefs;
import com.jalviren.domain.preference.UserPrefs;
import com.jalviren.entity.User;
import com.jalviren.tv.R;
import com.jalviren.tv.data.model.enumeration.OptionId;
import com.jalviren.tv.ui.activity.SettingActivity;
import com.jalviren.tv.ui.fragment.Dialog.AlertDialogCallback;
import com.jalviren.tv.ui.fragment.Dialog.PasswordChangeDialog;
import com.jalviren.tv.ui.util.SettingReloadType;

import java.util.List;

/**
 * One instance receives user factory results, replies from its own alert dialog and the account
 * detach outcome, so every asynchronous reply started from this screen returns here.
 */
public class SettingLoginFragment extends GuidedStepFragment implements OnUserFactoryCallback, AlertDialogCallback, UserProvider.OnUserDetachCallback {

    /**
     * Assigned in newInstance and again in onCreate, together with userPrefs.
     */
    public SettingActivity activity;
    public UserPrefs userPrefs;

    public static SettingLoginFragment newInstance(SettingActivity activity) {
        SettingLoginFragment fragment = new SettingLoginFragment();
        fragment.activity = activity;
        fragment.userPrefs = new UserPrefs(activity);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set here as well, since a fragment the system recreates is not built by newInstance.
        activity = (SettingActivity) getActivity();
        userPrefs = new UserPrefs(activity);
        super.onCreate(savedInstanceState);
    }

    @NonNull
    @Override
    public GuidanceStylist.Guidance onCreateGuidance(Bundle savedInstanceState) {
        String title = getString(R.string.login_description);
        // The subtitle is the stored user's full name, and an empty name gives an empty subtitle.
        String subtitle = userPrefs.getUser().getFullName().equals("") ? "" : userPrefs.getUser().getFullName();
        String breadcrumb = "";
        Drawable icon = ContextCompat.getDrawable(getActivity(), R.drawable.ic_person_white);

        return new GuidanceStylist.Guidance(title.toUpperCase(), subtitle, breadcrumb, icon);
    }

    @Override
    public void onCreateActions(@NonNull List<GuidedAction> actions, Bundle savedInstanceState) {

        // Action ids are OptionId ordinals so onGuidedActionClicked can map a click back through
        // OptionId.FromValue; the login, expiry and credit rows only display values.
        SettingActivity.addCheckedAction(actions, OptionId.LOGIN.ordinal(), R.drawable.ic_person_white, getActivity(), userPrefs.getUser().getName(), userPrefs.getUser().getFullName(), false);
        SettingActivity.addCheckedAction(actions, OptionId.DATE_EXPIRE.ordinal(), R.drawable.ic_event_white, getActivity(), getString(R.string.dateExpire), userPrefs.getUser().getDateExpire(), false);
        SettingActivity.addCheckedAction(actions, OptionId.CREDIT.ordinal(), R.drawable.ic_credit_card_white, getActivity(), getString(R.string.userCredit), getCreditText(), false);
        SettingActivity.addCheckedAction(actions, OptionId.PASSWORD.ordinal(), R.drawable.ic_baseline_key, getActivity(), getString(R.string.password_change), getString(R.string.password_description), false);
        SettingActivity.addCheckedAction(actions, OptionId.DETACH.ordinal(), R.drawable.ic_sync_disabled_white, getActivity(), getString(R.string.detach), getString(R.string.detach_description), false);
        SettingActivity.addCheckedAction(actions, OptionId.BACK.ordinal(), R.drawable.ic_arrow_back_white, getActivity(), getString(R.string.guidedstep_back), "", false);
    }

    @Override
    public void onGuidedActionClicked(GuidedAction action) {
        FragmentManager fm = getFragmentManager();
        // Only password, detach and back react; clicks on the login, expiry and credit rows reach
        // default and do nothing.
        switch (OptionId.FromValue((int) action.getId())) {
            case PASSWORD:
                showPasswordChangeDialog();
                break;
            case DETACH:
                showDetachDialog();
                break;
            case BACK:
                // Pops this step off the back stack, returning to the menu that added it.
                fm.popBackStack();
                break;
            default:
                break;
        }
    }

    @Override
    public void onUserSuccess(User user) {
        // The returned user is stored and persisted before leaving, so screens that read UserPrefs
        // afterwards see the new data.
        userPrefs.setUser(user);
        userPrefs.save();
        getFragmentManager().popBackStack();
    }

    @Override
    public void onUserFailure(String message) {
        showDialog(message);
    }

    @Override
    public void onAlertDialogAllow() {

    }

    @Override
    public void onAlertDialogCancel() {

    }

    @Override
    public void onDetachSuccess() {
        // A detached account ends in the same reload path as a successful password change.
        reloadApp();
    }

    @Override
    public void onProviderFailure(String message) {
        showDialog(message);
    }

    @Override
    public int onProvideTheme() {
        return R.style.Theme_Example_Leanback_GuidedStepSetting;
    }

    public final void showPasswordChangeDialog() {
        // Only success reloads the app; cancelling leaves this screen as it is.
        PasswordChangeDialog.newInstance(getActivity(), new PasswordChangeDialog.DialogListener() {
            @Override
            public void onSuccess() {
                reloadApp();
            }

            @Override
            public void onCancel() {

            }
        }).show(getFragmentManager(), "SettingLoginFragment");
    }

    /**
     * Runs only after the user confirms in showDetachDialog; the outcome arrives on
     * onDetachSuccess or onProviderFailure.
     */
    public final void startDetach() {
        UserProvider provider = new UserProvider(activity);
        provider.detachAccount(this);
    }

    public void reloadApp() {
        // The session name is read before reset, so the userName put in the result is the value
        // held before the session is cleared.
        SessionPrefs sessionPrefs = new SessionPrefs(activity);
        Intent resultIntent = new Intent();
        resultIntent.putExtra("reload", SettingReloadType.LOGIN.getID());
        resultIntent.putExtra("userName", sessionPrefs.getName());
        // setResult comes before finish so the login reload type and user name reach the activity
        // that started SettingActivity.
        activity.setResult(Activity.RESULT_OK, resultIntent);
        sessionPrefs.reset();
        activity.finish();
    }

    public void showDetachDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(R.string.detach_confirm)
                .setTitle(R.string.detach)
                .setPositiveButton(R.string.yes, (dialog, id) -> startDetach())
                .setNegativeButton(R.string.no, (dialog, id) -> dialog.dismiss());
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    public void showDialog(String message) {
        // Any message containing the connection-failure text is replaced by the localized API
        // connection error; other messages are shown as received.
        if (message.contains("Failed to connect")) {
            message = getString(R.string.error_api_connect);
        }

        // Uses the app's own AlertDialog fragment rather than android.app.AlertDialog, with this
        // fragment as its callback; the text travels in the arguments bundle under the key
        // message.
        com.jalviren.tv.ui.fragment.Dialog.AlertDialog alert = com.jalviren.tv.ui.fragment.Dialog.AlertDialog.newInstace(this, false);
        Bundle args = new Bundle();
        args.putString("message", message);
        alert.setArguments(args);
        // Shown through the activity's support fragment manager, unlike the password dialog, which
        // uses this fragment's manager.
        alert.show(activity.getSupportFragmentManager(), null);
    }

    public final String getCreditText() {
        // Zero or negative credit shows the expired text; a positive amount is shown as
        // String.valueOf of that amount.
        return userPrefs.getUser().getCreditAmount() <= 0 ?
                getString(R.string.credit_expired) : String.valueOf(userPrefs.getUser().getCreditAmount());
    }
}
