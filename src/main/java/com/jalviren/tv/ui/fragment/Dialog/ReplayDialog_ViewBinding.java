/*
 * Finds ReplayDialog's two radio buttons and its check box by id in the inflated view, failing at
 * bind time if one is missing or of another type, and nulls them in unbind.
 */
package com.jalviren.tv.ui.fragment.Dialog;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalviren.tv.R;

public class ReplayDialog_ViewBinding implements Unbinder {
  public ReplayDialog target;

  @UiThread
  public ReplayDialog_ViewBinding(ReplayDialog target, View source) {
    this.target = target;

    target.rbResume = Utils.findRequiredViewAsType(source, R.id.rbResume, "field 'rbResume'", RadioButton.class);
    target.rbRestart = Utils.findRequiredViewAsType(source, R.id.rbRestart, "field 'rbRestart'", RadioButton.class);
    target.cbNotAsk = Utils.findRequiredViewAsType(source, R.id.cbNotAsk, "field 'cbNotAsk'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReplayDialog target = this.target;
    // unbind may run only once. The target is cleared before the fields, so a second call throws
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rbResume = null;
    target.rbRestart = null;
    target.cbNotAsk = null;
  }
}
