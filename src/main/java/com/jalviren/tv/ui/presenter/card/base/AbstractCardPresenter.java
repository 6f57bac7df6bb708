/*
 * Adapts leanback's untyped Presenter calls to typed card callbacks. The final create, bind and
 * unbind overrides cast the holder's view to T and the item to DetailCardView, then hand them to
 * onCreateView, the abstract bind method and onUnbindViewHolder(T). Subclasses only work with
 * typed cards and never touch ViewHolder.
 */
package com.jalviren.tv.ui.presenter.card.base;

import android.content.Context;
import android.view.ViewGroup;

import androidx.leanback.widget.BaseCardView;
import androidx.leanback.widget.Presenter;

import com.jalviren.entity.DetailCardView;

/**
 * Presenter for CardViews.
 */
public abstract class AbstractCardPresenter<T extends BaseCardView> extends Presenter {
    public final Context context;

    public AbstractCardPresenter(Context context) {
        super();
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    @Override
    public final void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        // Every item in the adapter must be a DetailCardView and every holder must come from
        // onCreateViewHolder; any other type throws ClassCastException here.
        onBindViewHolder((DetailCardView) item, (T) viewHolder.view);
    }

    @Override
    public final Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // The parent ViewGroup is never passed on, so onCreateView builds its card from the stored
        // context alone.
        T cardView = onCreateView();
        return new Presenter.ViewHolder(cardView);
    }

    @Override
    public final void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
        onUnbindViewHolder((T) viewHolder.view);
    }

    /**
     * Creates a view of type T to display the content in the row.
     */
    public abstract T onCreateView();

    /**
     * Binds the content of the given {@code model} to the {@code cardView}.
     */
    public abstract void onBindViewHolder(DetailCardView model, T cardView);

    /**
     * The default does nothing; subclasses override it to release what their cards hold when a
     * view is recycled.
     */
    public void onUnbindViewHolder(T cardView) {
        // stub method: override method to release resources used by your card view.
    }
}
