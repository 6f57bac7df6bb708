/*
 * Binds and releases the three views that PasswordChangeDialog reads, finding each by id in the
 * inflated layout as the field's type. unbind clears them and may run only once.
 */
package com.jalviren.tv.ui.fragment.Dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalviren.tv.R;

public class PasswordChangeDialog_ViewBinding implements Unbinder {
  public PasswordChangeDialog target;

  @UiThread
  public PasswordChangeDialog_ViewBinding(PasswordChangeDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws at bind time if the id is missing from the layout, rather than
    // leaving the field null.
    target.etPasswordCurrent = Utils.findRequiredViewAsType(source, R.id.et_password_current, "field 'etPasswordCurrent'", EditText.class);
    target.etPasswordNew = Utils.findRequiredViewAsType(source, R.id.et_password_new, "field 'etPasswordNew'", EditText.class);
    target.error = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'error'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PasswordChangeDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a second unbind call throws on the check above.
    this.target = null;

    target.etPasswordCurrent = null;
    target.etPasswordNew = null;
    target.error = null;
  }
}
