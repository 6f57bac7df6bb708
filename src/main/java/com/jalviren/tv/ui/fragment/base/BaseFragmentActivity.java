/*
 * Shows and removes one shared loading indicator and shows errors for fragment-based screens.
 * onCreate builds a single LoadingProgressFragment and ErrorFragmentBehavior that the other
 * methods reuse, and the loading fragment is always added and looked up under the tag
 * "progressFramgent". Showing an error first takes the loading fragment away.
 */
package com.jalviren.tv.ui.fragment.base;

import android.os.Bundle;
import android.os.Handler;

import com.jalviren.tv.ui.activity.BaseActivity;
import com.jalviren.tv.ui.fragment.LoadingProgressFragment;

public class BaseFragmentActivity extends BaseActivity {
	public LoadingProgressFragment loadingFragment;
	public ErrorFragmentBehavior errorBehavior;
	public final Handler handler = new Handler();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadingFragment = new LoadingProgressFragment();
		errorBehavior = new ErrorFragmentBehavior();
	}

	/**
	 * Looks the fragment up by tag, so nothing is removed when it was never added.
	 */
	public void removeProgessFragment() {
		if (getFragmentManager().findFragmentByTag("progressFramgent") != null)
			getFragmentManager().beginTransaction().remove(loadingFragment).commit();
	}

	public void showErrorFragment(int fragmentId, final String errorMessage) {
		removeProgessFragment();
		try {
			errorBehavior.showError(this, fragmentId, handler, errorMessage, loadingFragment);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The tag check keeps repeated calls from adding the same loading fragment twice.
	 */
	public void showLoadFragment(int fragmentId) {
		if (getFragmentManager().findFragmentByTag("progressFramgent") == null)
			getFragmentManager().beginTransaction().add(fragmentId, loadingFragment, "progressFramgent").commit();
	}

}
