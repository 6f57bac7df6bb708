/*
 * The loading indicator a screen adds into a container while its content loads: the same
 * centred spinner as BrowseErrorActivity's SpinnerFragment.
 */
package com.jalviren.tv.ui.fragment;

import com.jalviren.tv.ui.activity.BrowseErrorActivity;

public class LoadingProgressFragment extends BrowseErrorActivity.SpinnerFragment {
}
