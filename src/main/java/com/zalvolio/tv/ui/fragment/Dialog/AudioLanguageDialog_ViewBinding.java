/*
 * ButterKnife binding that finds R.id.language_list in the inflated dialog content and assigns it
 * to AudioLanguageDialog.listView, failing if the view is missing or not a ListView. unbind clears
 * that field and the stored target, so a second unbind throws IllegalStateException.
 */
package com.zalvolio.tv.ui.fragment.Dialog;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvolio.tv.R;

public class AudioLanguageDialog_ViewBinding implements Unbinder {
  public AudioLanguageDialog target;

  @UiThread
  public AudioLanguageDialog_ViewBinding(AudioLanguageDialog target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.language_list, "field 'listView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AudioLanguageDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
  }
}
