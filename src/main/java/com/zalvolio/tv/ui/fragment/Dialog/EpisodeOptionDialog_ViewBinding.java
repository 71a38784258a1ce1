/*
 * Fills EpisodeOptionDialog's seven view fields from the inflated dialog layout and nulls them on
 * unbind, which works only once. The three clickable entries are looked up as TextView, matching
 * the dialog's field types.
 */
package com.zalvolio.tv.ui.fragment.Dialog;

import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvolio.tv.R;

public class EpisodeOptionDialog_ViewBinding implements Unbinder {
  public EpisodeOptionDialog target;

  @UiThread
  public EpisodeOptionDialog_ViewBinding(EpisodeOptionDialog target, View source) {
    this.target = target;

    // A missing id or a view of another type makes the lookup throw, with the quoted field name in
    // the message.
    target.tvRatingTitle = Utils.findRequiredViewAsType(source, R.id.tv_rating_title, "field 'tvRatingTitle'", TextView.class);
    target.tvRating = Utils.findRequiredViewAsType(source, R.id.tv_rating, "field 'tvRating'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", RatingBar.class);
    target.watch = Utils.findRequiredViewAsType(source, R.id.watch_now, "field 'watch'", TextView.class);
    target.audio = Utils.findRequiredViewAsType(source, R.id.audio, "field 'audio'", TextView.class);
    target.subtitle = Utils.findRequiredViewAsType(source, R.id.subtitle, "field 'subtitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EpisodeOptionDialog target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRatingTitle = null;
    target.tvRating = null;
    target.tvTitle = null;
    target.ratingBar = null;
    target.watch = null;
    target.audio = null;
    target.subtitle = null;
  }
}
