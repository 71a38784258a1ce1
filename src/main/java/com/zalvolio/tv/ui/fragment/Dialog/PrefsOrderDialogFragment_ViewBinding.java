/*
 * Connects the order dialog's five radio button fields to the views with matching ids in the
 * inflated layout and clears them on unbind. ButterKnife.bind locates this class by name from
 * PrefsOrderDialogFragment.
 */
package com.zalvolio.tv.ui.fragment.Dialog;

import android.view.View;
import android.widget.RadioButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvolio.tv.R;

public class PrefsOrderDialogFragment_ViewBinding implements Unbinder {
  public PrefsOrderDialogFragment target;

  @UiThread
  public PrefsOrderDialogFragment_ViewBinding(PrefsOrderDialogFragment target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing or the view is not a RadioButton,
    // so a layout without any of these ids fails at bind time.
    target.rbYear = Utils.findRequiredViewAsType(source, R.id.rbYear, "field 'rbYear'", RadioButton.class);
    target.rbTitle = Utils.findRequiredViewAsType(source, R.id.rbTitle, "field 'rbTitle'", RadioButton.class);
    // Field name and id differ in case here; the layout must declare the id rbLastadded.
    target.rbLastAdded = Utils.findRequiredViewAsType(source, R.id.rbLastadded, "field 'rbLastAdded'", RadioButton.class);
    target.rbAsc = Utils.findRequiredViewAsType(source, R.id.rbAsc, "field 'rbAsc'", RadioButton.class);
    target.rbDesc = Utils.findRequiredViewAsType(source, R.id.rbDesc, "field 'rbDesc'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrefsOrderDialogFragment target = this.target;
    // Unbinding twice throws, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rbYear = null;
    target.rbTitle = null;
    target.rbLastAdded = null;
    target.rbAsc = null;
    target.rbDesc = null;
  }
}
