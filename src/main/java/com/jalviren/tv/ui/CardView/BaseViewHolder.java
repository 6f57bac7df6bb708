/*
 * Base of the app's RecyclerView holders, giving them the context of the row's view.
 */
package com.jalviren.tv.ui.CardView;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public Context getContext() {
        return itemView.getContext();
    }
}
