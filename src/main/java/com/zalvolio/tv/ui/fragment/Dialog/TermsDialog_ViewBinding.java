/*
 * Sets the dialog's webView from the wb_terms view of a given layout and nulls it on unbind; a
 * second unbind throws IllegalStateException.
 */
package com.zalvolio.tv.ui.fragment.Dialog;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvolio.tv.R;

public class TermsDialog_ViewBinding implements Unbinder {
  public TermsDialog target;

  @UiThread
  public TermsDialog_ViewBinding(TermsDialog target, View source) {
    this.target = target;

    // Binding fails unless layout_terms provides wb_terms as a WebView.
    target.webView = Utils.findRequiredViewAsType(source, R.id.wb_terms, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TermsDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}
