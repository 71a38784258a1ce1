/*
 * Points the dialog's search field at the et_search view of a given layout and nulls it again on
 * unbind; a second unbind throws IllegalStateException.
 */
package com.zalvolio.tv.ui.fragment.Dialog;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvolio.tv.R;

public class SearchDialog_ViewBinding implements Unbinder {
  public SearchDialog target;

  @UiThread
  public SearchDialog_ViewBinding(SearchDialog target, View source) {
    this.target = target;

    // Binding fails if the layout has no et_search view or if that view is not an EditText.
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
