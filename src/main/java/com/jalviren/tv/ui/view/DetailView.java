/*
 * Lists what detail-screen logic needs from its view: setting up listeners and the UI, the
 * action-button and row adapters, the overview row and its cover image, the launching Intent, and
 * starting activities for a result.
 */
package com.jalviren.tv.ui.view;

import android.app.Activity;
import android.content.Intent;

import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.DetailsOverviewRow;

public interface DetailView extends BaseView {
    void setupEventListeners();

    void setupUi();

    ArrayObjectAdapter crateActionButtons();

    ArrayObjectAdapter getArrayObjectAdapter();

    Activity getActivity();

    Intent getDataIntent();

    void nextToActivityForResult(Intent intent,int requestCode);

    void setConverImage(DetailsOverviewRow row);

    DetailsOverviewRow getOverviewRow();
}
