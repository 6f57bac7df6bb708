/*
 * Assigns the list, rating and title views of EpisodeOptionDialog from the inflated layout when
 * ButterKnife.bind runs, and sets them back to null in unbind.
 */
package com.jalviren.tv.ui.fragment.Dialog;

import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalviren.tv.R;
import com.jalviren.tv.ui.view.ExpandableHeightListView;

public class EpisodeOptionDialog_ViewBinding implements Unbinder {
  public EpisodeOptionDialog target;

  @UiThread
  public EpisodeOptionDialog_ViewBinding(EpisodeOptionDialog target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the given class, naming the
    // field in the message.
    target.listView = Utils.findRequiredViewAsType(source, R.id.lv_episode_option, "field 'listView'", ExpandableHeightListView.class);
    target.tvRatingTitle = Utils.findRequiredViewAsType(source, R.id.tv_rating_title, "field 'tvRatingTitle'", TextView.class);
    target.tvRating = Utils.findRequiredViewAsType(source, R.id.tv_rating, "field 'tvRating'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", RatingBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EpisodeOptionDialog target = this.target;
    // Unbinding twice throws, since the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.tvRatingTitle = null;
    target.tvRating = null;
    target.tvTitle = null;
    target.ratingBar = null;
  }
}
