/*
 * Connects PasswordChangeDialog's three view fields to the views with matching ids in the inflated
 * layout, and clears them again on unbind. ButterKnife.bind finds this class by its name, so
 * renaming either class breaks the binding.
 */
package com.zalvolio.tv.ui.fragment.Dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvolio.tv.R;

public class PasswordChangeDialog_ViewBinding implements Unbinder {
  public PasswordChangeDialog target;

  @UiThread
  public PasswordChangeDialog_ViewBinding(PasswordChangeDialog target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing or the view has
    // another type.
    target.etPasswordCurrent = Utils.findRequiredViewAsType(source, R.id.et_password_current, "field 'etPasswordCurrent'", EditText.class);
    target.etPasswordNew = Utils.findRequiredViewAsType(source, R.id.et_password_new, "field 'etPasswordNew'", EditText.class);
    target.error = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'error'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PasswordChangeDialog target = this.target;
    // A second unbind throws, because the target reference is dropped on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPasswordCurrent = null;
    target.etPasswordNew = null;
    target.error = null;
  }
}
