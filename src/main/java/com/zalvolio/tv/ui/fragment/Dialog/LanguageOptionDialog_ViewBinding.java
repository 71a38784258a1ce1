/*
 * Binds LanguageOptionDialog's three TextView fields from the inflated layout and nulls them on
 * unbind. Each lookup throws, naming the field, if its id is missing or the view is not a
 * TextView.
 */
package com.zalvolio.tv.ui.fragment.Dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvolio.tv.R;

public class LanguageOptionDialog_ViewBinding implements Unbinder {
  public LanguageOptionDialog target;

  @UiThread
  public LanguageOptionDialog_ViewBinding(LanguageOptionDialog target, View source) {
    this.target = target;

    target.watch = Utils.findRequiredViewAsType(source, R.id.watch_now, "field 'watch'", TextView.class);
    target.audio = Utils.findRequiredViewAsType(source, R.id.audio, "field 'audio'", TextView.class);
    target.subtitle = Utils.findRequiredViewAsType(source, R.id.subtitle, "field 'subtitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LanguageOptionDialog target = this.target;
    // target is cleared first, which is what makes a repeated unbind fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.watch = null;
    target.audio = null;
    target.subtitle = null;
  }
}
