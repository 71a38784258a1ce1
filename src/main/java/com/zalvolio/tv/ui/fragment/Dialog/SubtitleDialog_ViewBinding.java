/*
 * Connects the dialog's eight radio buttons and its language list to the views with matching ids
 * in a given layout, and nulls those fields on unbind so the fragment no longer holds the views.
 * Binding fails if an id is missing or its view has another type. A second unbind throws
 * IllegalStateException.
 */
package com.zalvolio.tv.ui.fragment.Dialog;

import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvolio.tv.R;

public class SubtitleDialog_ViewBinding implements Unbinder {
  public SubtitleDialog target;

  @UiThread
  public SubtitleDialog_ViewBinding(SubtitleDialog target, View source) {
    this.target = target;

    target.rbWhite = Utils.findRequiredViewAsType(source, R.id.rbWhite, "field 'rbWhite'", RadioButton.class);
    target.rbYellow = Utils.findRequiredViewAsType(source, R.id.rbYellow, "field 'rbYellow'", RadioButton.class);
    target.rbGreen = Utils.findRequiredViewAsType(source, R.id.rbGreen, "field 'rbGreen'", RadioButton.class);
    target.rbBlue = Utils.findRequiredViewAsType(source, R.id.rbBlue, "field 'rbBlue'", RadioButton.class);
    target.rbRed = Utils.findRequiredViewAsType(source, R.id.rbRed, "field 'rbRed'", RadioButton.class);
    target.rbSmall = Utils.findRequiredViewAsType(source, R.id.rbSmall, "field 'rbSmall'", RadioButton.class);
    target.rbMedium = Utils.findRequiredViewAsType(source, R.id.rbMedium, "field 'rbMedium'", RadioButton.class);
    target.rbLarge = Utils.findRequiredViewAsType(source, R.id.rbLarge, "field 'rbLarge'", RadioButton.class);
    // initSelections and the key handlers use this field, so the layout must contain language_list
    // as a ListView.
    target.listView = Utils.findRequiredViewAsType(source, R.id.language_list, "field 'listView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubtitleDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated call hits the check above instead of
    // running again.
    this.target = null;

    target.rbWhite = null;
    target.rbYellow = null;
    target.rbGreen = null;
    target.rbBlue = null;
    target.rbRed = null;
    target.rbSmall = null;
    target.rbMedium = null;
    target.rbLarge = null;
    target.listView = null;
  }
}
