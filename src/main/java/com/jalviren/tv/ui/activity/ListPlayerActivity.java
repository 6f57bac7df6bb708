/*
 * Base of the two list-and-player screens (RadioActivity, TvChannelActivity): it finds the views
 * their layouts share under the same ids (list, category title, error line, info line, progress,
 * category and search buttons) and holds the view actions RadioPlayerView and ChannelPlayerView
 * have in common: focus, progress and error display, list adapter and scrolling, the error dialog,
 * ending the screen and exposing the Activity.
 */
package com.jalviren.tv.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalviren.tv.R;

public abstract class ListPlayerActivity extends BaseActivity {

    public RecyclerView listView;
    public TextView categoryTitle, errorView, infoView;
    public View progressView, categoryButton, searchButton;

    /**
     * Called after setContentView.
     */
    public final void findListViews() {
        listView = findViewById(R.id.rv_channels);
        categoryTitle = findViewById(R.id.tv_category_title);
        errorView = findViewById(R.id.tv_error);
        infoView = findViewById(R.id.tv_channel_info);
        progressView = findViewById(R.id.pb_loading);
        categoryButton = findViewById(R.id.btn_category);
        searchButton = findViewById(R.id.btn_search);
        listView.setLayoutManager(new LinearLayoutManager(this));
    }

    public void adminOptionFocus(boolean focus) {
        // Sin favoritos que mostrar el foco pasa a las opciones
        if (focus)
            categoryButton.requestFocus();
        else
            listView.requestFocus();
    }

    public void searchViewFocus() {
        searchButton.requestFocus();
    }

    public void setProgressVisibility(boolean show) {
        progressView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setErrorVisibility(boolean show) {
        errorView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setErrorView(String message) {
        errorView.setText(message);
        setErrorVisibility(true);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        listView.setAdapter(adapter);
    }

    public void setCategoryTitle(String title) {
        categoryTitle.setText(title);
    }

    public void finishActivity() {
        finish();
    }

    public void scrollListToPosition(int focusIndex, boolean focus) {
        listView.scrollToPosition(focusIndex);
        if (!focus) return;
        // La fila existe solo después del siguiente pase de diseño
        listView.post(() -> {
            RecyclerView.ViewHolder holder = listView.findViewHolderForAdapterPosition(focusIndex);
            if (holder != null)
                holder.itemView.requestFocus();
        });
    }

    public void showErrorDialog(String message) {
        new AlertDialog.Builder(this)
                .setTitle(R.string.alert)
                .setMessage(message)
                .setPositiveButton(R.string.ok, (dialog, which) -> dialog.dismiss())
                .create().show();
    }

    public Activity getActivity() {
        return this;
    }

    public Context getViewContext() {
        return this;
    }
}
