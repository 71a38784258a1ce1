/*
 * Connects ReplayDialog's two radio buttons and its checkbox to the views with matching ids in the
 * inflated layout and clears them on unbind; ButterKnife.bind finds this class by name.
 */
package com.zalvolio.tv.ui.fragment.Dialog;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvolio.tv.R;

public class ReplayDialog_ViewBinding implements Unbinder {
  public ReplayDialog target;

  @UiThread
  public ReplayDialog_ViewBinding(ReplayDialog target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, when the id is missing or the view has another type.
    target.rbResume = Utils.findRequiredViewAsType(source, R.id.rbResume, "field 'rbResume'", RadioButton.class);
    target.rbRestart = Utils.findRequiredViewAsType(source, R.id.rbRestart, "field 'rbRestart'", RadioButton.class);
    target.cbNotAsk = Utils.findRequiredViewAsType(source, R.id.cbNotAsk, "field 'cbNotAsk'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReplayDialog target = this.target;
    // Unbinding twice throws, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rbResume = null;
    target.rbRestart = null;
    target.cbNotAsk = null;
  }
}
