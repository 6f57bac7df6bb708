/*
 * Adds a new ErrorFragment into container fragmentId. errorDelay milliseconds later, it passes
 * that fragment the message, the "progressFramgent" tag and the progress fragment. commit() is
 * asynchronous, so the content is set later through the handler. errorDelay is static, so changing
 * it affects every caller.
 */
package com.jalviren.tv.ui.fragment.base;

import android.app.Fragment;
import android.os.Handler;

import androidx.fragment.app.FragmentActivity;

import com.jalviren.tv.ui.fragment.ErrorFragment;

public class ErrorFragmentBehavior {

	public static int errorDelay = 1000;

	public void showError(final FragmentActivity owner,
			int fragmentId, final Handler handler, final String errorMessage, final Fragment progressFragment) {

		final ErrorFragment errorFragment = new ErrorFragment();
		owner.getFragmentManager().beginTransaction().add(fragmentId, errorFragment)
				.commit();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				try {
					errorFragment.setErrorContent(errorMessage, "progressFramgent",progressFragment);
				} catch (Exception ex) {
					ex.printStackTrace();
				}

			}
		}, errorDelay);
	}

}
