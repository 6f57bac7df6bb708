/*
 * Adds nothing to the platform Fragment, so subclasses get plain Fragment behavior.
 */
package com.jalviren.tv.ui.fragment;

import android.app.Fragment;

public class BaseFragment extends Fragment {}
