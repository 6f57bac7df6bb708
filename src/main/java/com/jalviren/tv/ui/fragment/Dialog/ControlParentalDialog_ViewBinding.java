/*
 * Fills and releases the view fields of ControlParentalDialog for ButterKnife.bind. The
 * constructor looks up each view by id in the inflated layout and assigns it to the dialog, and
 * unbind sets those fields back to null.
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

public class ControlParentalDialog_ViewBinding implements Unbinder {
  public ControlParentalDialog target;

  @UiThread
  public ControlParentalDialog_ViewBinding(ControlParentalDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or the view has another type; the quoted
    // string names the field in that message.
    target.radioButtonNormal = Utils.findRequiredViewAsType(source, R.id.rbNormal, "field 'radioButtonNormal'", RadioButton.class);
    target.radioButtonChildren = Utils.findRequiredViewAsType(source, R.id.rbChildren, "field 'radioButtonChildren'", RadioButton.class);
    target.radioButtonAdult = Utils.findRequiredViewAsType(source, R.id.rbAdult, "field 'radioButtonAdult'", RadioButton.class);
    target.removeToClose = Utils.findRequiredViewAsType(source, R.id.cbRemove, "field 'removeToClose'", CheckBox.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.cbPassword, "field 'password'", CheckBox.class);
    target.dominicanContent = Utils.findRequiredViewAsType(source, R.id.cbDominicanContent, "field 'dominicanContent'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ControlParentalDialog target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radioButtonNormal = null;
    target.radioButtonChildren = null;
    target.radioButtonAdult = null;
    target.removeToClose = null;
    target.password = null;
    target.dominicanContent = null;
  }
}
