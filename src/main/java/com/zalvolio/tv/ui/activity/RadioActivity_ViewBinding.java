/*
 * Binds the radio screen's layout views onto a RadioActivity's public fields and clears them
 * again. The constructor looks up each id under a source view and stores the result in the
 * matching field, casting it where the field has a narrower type. unbind then nulls those same
 * fields, and it works once per binding.
 */
package com.zalvolio.tv.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvolio.tv.R;

public class RadioActivity_ViewBinding implements Unbinder {
  public RadioActivity target;

  @UiThread
  public RadioActivity_ViewBinding(RadioActivity target) {
    // With no source given, lookups start at the activity window's decor view, so the content view
    // must already be set before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RadioActivity_ViewBinding(RadioActivity target, View source) {
    this.target = target;

    // Each findRequired call fails if the id is absent, and the quoted field name is used in that
    // failure message; the AsType variants also cast to the given class.
    target.recycler = Utils.findRequiredViewAsType(source, R.id.rv_tv_list, "field 'recycler'", RecyclerView.class);
    target.progressBar = Utils.findRequiredView(source, R.id.loading, "field 'progressBar'");
    target.tvCategory = Utils.findRequiredViewAsType(source, R.id.tv_category, "field 'tvCategory'", TextView.class);
    target.categoryView = Utils.findRequiredView(source, R.id.iv_category, "field 'categoryView'");
    target.searchView = Utils.findRequiredView(source, R.id.iv_search, "field 'searchView'");
    target.errorView = Utils.findRequiredView(source, R.id.error_view, "field 'errorView'");
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error_title, "field 'tvError'", TextView.class);
    target.fragment = Utils.findRequiredView(source, R.id.fragment_player, "field 'fragment'");
    target.tvCurrentNumber = Utils.findRequiredViewAsType(source, R.id.tv_current_number, "field 'tvCurrentNumber'", TextView.class);
    target.tvCurrentTitle = Utils.findRequiredViewAsType(source, R.id.tv_current_title, "field 'tvCurrentTitle'", TextView.class);
    target.playButton = Utils.findRequiredViewAsType(source, R.id.play_button, "field 'playButton'", ImageView.class);
    target.flag = Utils.findRequiredViewAsType(source, R.id.iv_audio_wave, "field 'flag'", ImageView.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RadioActivity target = this.target;
    // A second unbind call throws here, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before nulling the fields is what makes the repeat check above work.
    this.target = null;

    target.recycler = null;
    target.progressBar = null;
    target.tvCategory = null;
    target.categoryView = null;
    target.searchView = null;
    target.errorView = null;
    target.tvError = null;
    target.fragment = null;
    target.tvCurrentNumber = null;
    target.tvCurrentTitle = null;
    target.playButton = null;
    target.flag = null;
    target.tvInfo = null;
  }
}
