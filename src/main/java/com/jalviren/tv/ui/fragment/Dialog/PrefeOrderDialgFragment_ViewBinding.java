/*
 * Binds the five radio buttons of PrefeOrderDialgFragment from its inflated layout by id and type,
 * and clears them in unbind. unbind may run only once; a second call throws IllegalStateException.
 */
package com.jalviren.tv.ui.fragment.Dialog;

import android.view.View;
import android.widget.RadioButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalviren.tv.R;

public class PrefeOrderDialgFragment_ViewBinding implements Unbinder {
  public PrefeOrderDialgFragment target;

  @UiThread
  public PrefeOrderDialgFragment_ViewBinding(PrefeOrderDialgFragment target, View source) {
    this.target = target;

    // Each lookup throws at bind time when an id is missing or names a view of another type, so
    // the dialog never reads a null button.
    target.rbYear = Utils.findRequiredViewAsType(source, R.id.rbYear, "field 'rbYear'", RadioButton.class);
    target.rbTitle = Utils.findRequiredViewAsType(source, R.id.rbTitle, "field 'rbTitle'", RadioButton.class);
    target.rbLastadded = Utils.findRequiredViewAsType(source, R.id.rbLastadded, "field 'rbLastadded'", RadioButton.class);
    target.rbAsc = Utils.findRequiredViewAsType(source, R.id.rbAsc, "field 'rbAsc'", RadioButton.class);
    target.rbDesc = Utils.findRequiredViewAsType(source, R.id.rbDesc, "field 'rbDesc'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrefeOrderDialgFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a repeated unbind fails on the check above.
    this.target = null;

    target.rbYear = null;
    target.rbTitle = null;
    target.rbLastadded = null;
    target.rbAsc = null;
    target.rbDesc = null;
  }
}
