/*
 * Binds SearchDialog's search field by id and type from the inflated layout, and nulls it in
 * unbind, which throws IllegalStateException on a second call.
 */
package com.jalviren.tv.ui.fragment.Dialog;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalviren.tv.R;

public class SearchDialog_ViewBinding implements Unbinder {
  public SearchDialog target;

  @UiThread
  public SearchDialog_ViewBinding(SearchDialog target, View source) {
    this.target = target;

    // Throws at bind time if et_search is missing or is not an EditText.
    target.search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'search'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.search = null;
  }
}
