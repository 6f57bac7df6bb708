/*
 * Wraps the leanback error screen with a sad-face image, a message and an OK button. Pressing OK
 * removes this fragment and, optionally, another tagged fragment. When finishActivity is true it
 * also restarts the dashboard in a fresh task, closing every activity in this task's affinity.
 */
package com.jalviren.tv.ui.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.jalviren.tv.R;
import com.jalviren.tv.ui.activity.DashboardActivity;

public class ErrorFragment extends androidx.leanback.app.ErrorFragment {

    public final void clearFragment(String tag, Fragment fragment) {
        // This fragment is always removed, even when the guards below return early.
        getFragmentManager().beginTransaction().remove(this).commit();

        if (tag == null)
            return;

        if (tag.isEmpty())
            return;

        if (fragment == null)
            return;

        // The tag is only checked for presence; the fragment actually removed is the one passed
        // in, not the one found by tag.
        if (getFragmentManager().findFragmentByTag(tag) != null)
            getFragmentManager().beginTransaction().remove(fragment).commit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Must run while attached, since it reads resources and the activity for the drawable.
     */
    public final void showError(String message, String tag, Fragment fragment, boolean finishActivity) {
        setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_mood_bad_white));
        setMessage(message);
        setDefaultBackground(true);
        setButtonText(getResources().getString(R.string.ok));
        setButtonClickListener(view -> {
            clearFragment(tag, fragment);

            if (finishActivity) {
                Intent intent = new Intent(getActivity(), DashboardActivity.class);
                // NEW_TASK with CLEAR_TASK makes the dashboard the only activity in a new task;
                // finishAffinity then closes the current stack.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                ActivityCompat.finishAffinity(getActivity());
            }

        });

    }

    public void setErrorContent(String message, String tag, Fragment fragment) {
        showError(message, tag, fragment, false);
    }

    public void setErrorContent(String message) {
        showError(message, null, null, false);
    }

    public void setErrorContent(String message, boolean finishActivity) {
        showError(message, null, null, finishActivity);
    }
}
