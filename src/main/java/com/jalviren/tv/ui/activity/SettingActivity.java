/*
 * Settings screen: it shows SettingMainFragment as the root guided step, from which the user and
 * preference steps are added. The steps build their rows with addCheckedAction, and the reload
 * result they set (language or login) goes back to DashboardActivity when this activity finishes.
 */
package com.jalviren.tv.ui.activity;

import android.content.Context;
import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.leanback.app.GuidedStepFragment;
import androidx.leanback.widget.GuidedAction;

import com.jalviren.tv.ui.fragment.GuidedStepFragment.setting.SettingMainFragment;

import java.util.List;

public class SettingActivity extends BaseActivity {

    /**
     * Adds a row with the given id, icon, title and description to a guided step; checked marks
     * the row's initial checked state.
     */
    public static void addCheckedAction(List<GuidedAction> actions, long id, int iconResId, Context context,
                                        String title, String desc, boolean checked) {
        GuidedAction action = new GuidedAction.Builder(context)
                .id(id)
                .title(title)
                .description(desc)
                .icon(ContextCompat.getDrawable(context, iconResId))
                .checked(checked)
                .build();
        actions.add(action);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null)
            GuidedStepFragment.addAsRoot(this, SettingMainFragment.newInstance(this), android.R.id.content);
    }
}
