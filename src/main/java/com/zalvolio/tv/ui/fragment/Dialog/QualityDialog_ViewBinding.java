/*
 * Connects QualityDialog's list view field to the view with id quality_list and clears it on
 * unbind; ButterKnife.bind finds this class by name.
 */
package com.zalvolio.tv.ui.fragment.Dialog;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvolio.tv.R;

public class QualityDialog_ViewBinding implements Unbinder {
  public QualityDialog target;

  @UiThread
  public QualityDialog_ViewBinding(QualityDialog target, View source) {
    this.target = target;

    // Throws, naming the field, if the layout lacks the id or the view is not a ListView.
    target.listView = Utils.findRequiredViewAsType(source, R.id.quality_list, "field 'listView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QualityDialog target = this.target;
    // A second unbind throws, because the target was cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
  }
}
