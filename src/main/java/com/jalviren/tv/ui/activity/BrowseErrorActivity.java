/*
 * Shows an error text passed in the MESSAGE extra: a spinner appears first and, after messageDelay
 * milliseconds, is removed and the text is handed to ErrorFragment. It extends Activity directly,
 * so it has none of BaseActivity's language wrapping or auto-exit timer.
 */
package com.jalviren.tv.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.jalviren.tv.R;
import com.jalviren.tv.ui.fragment.ErrorFragment;

/**
 * Activity that shows an error message after a short spinner.
 */
public class BrowseErrorActivity extends Activity {
    public static final String MESSAGE = "message";

    /**
     * Pixel sizes, since FrameLayout.LayoutParams takes pixels; SpinnerFragment reads them through
     * the static getters.
     */
    public static int spinnerWidth=100;
    public static int spinnerHeight=100;

    public ErrorFragment errorFragment;
    public SpinnerFragment spinnerFragment;

    /**
     * Empty by default, so without the extra setMessage adds nothing and the screen stays blank.
     */
    public String message = "";
    public static int messageDelay = 3000;
    public Handler messageHandler = new Handler();

    public static int getSpinnerWidth() {
        return spinnerWidth;
    }

    static public int getSpinnerHeight() {
        return spinnerHeight;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);

        if (getIntent().hasExtra(MESSAGE)) {
            message = getIntent().getStringExtra(MESSAGE);
        }
        setMessage();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A message still waiting for its delay would otherwise commit on the destroyed screen.
        messageHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean onSearchRequested() {
        Intent intent = new Intent(this, SearchActivity.class);
        startActivity(intent);
        return true;
    }

    public void setMessage(){
        if (message.equals("")) return;
        errorFragment = new ErrorFragment();
        // Both fragments go into main_frame; the spinner is added second, so it is drawn above the
        // error fragment until it is removed.
        getFragmentManager().beginTransaction().add(R.id.main_frame, errorFragment).commit();

        spinnerFragment = new SpinnerFragment();
        getFragmentManager().beginTransaction().add(R.id.main_frame, spinnerFragment).commit();

        // Replace the spinner with the error message after the delay
        messageHandler.postDelayed(() -> {
            // With messageDelay at 3000, the error text appears three seconds after setMessage
            // runs; the screen may have been left meanwhile and its state saved.
            getFragmentManager().beginTransaction().remove(spinnerFragment).commitAllowingStateLoss();
            errorFragment.setErrorContent(message);
        }, messageDelay);
    }

    public static class SpinnerFragment extends android.app.Fragment {

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            ProgressBar progressBar = new ProgressBar(container.getContext());
            // Size and centering are applied only inside a FrameLayout; in any other container the
            // bar keeps its default layout.
            if (container instanceof FrameLayout) {
                FrameLayout.LayoutParams layoutParams =
                        new FrameLayout.LayoutParams(getSpinnerWidth(), getSpinnerHeight(), Gravity.CENTER);
                progressBar.setLayoutParams(layoutParams);
            }
            return progressBar;
        }
    }


}
