/*
 * Assigns each view field of TvChannelActivity from a view found by id, searching either the
 * window's decor view or a given root, and clears the fields again on unbind. Every lookup is
 * required, so a missing id or a view of the wrong type fails at bind time with the field's name
 * in the message.
 */
package com.zalvolio.tv.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvolio.tv.R;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

public class TvChannelActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind is detected.
   */
  private TvChannelActivity target;

  @UiThread
  public TvChannelActivity_ViewBinding(TvChannelActivity target) {
    // Using the decor view as root searches the activity's entire window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TvChannelActivity_ViewBinding(TvChannelActivity target, View source) {
    this.target = target;

    // The typed lookup checks that the view matches a field declared more specifically than View.
    target.recycler = Utils.findRequiredViewAsType(source, R.id.rv_tv_list, "field 'recycler'", RecyclerView.class);
    target.guideRecycler = Utils.findRequiredViewAsType(source, R.id.rv_tv_guide, "field 'guideRecycler'", RecyclerView.class);
    target.progressBar = Utils.findRequiredView(source, R.id.loading, "field 'progressBar'");
    target.tvCategory = Utils.findRequiredViewAsType(source, R.id.tv_category, "field 'tvCategory'", TextView.class);
    target.categoryView = Utils.findRequiredView(source, R.id.iv_category, "field 'categoryView'");
    target.searchView = Utils.findRequiredView(source, R.id.iv_search, "field 'searchView'");
    target.errorView = Utils.findRequiredView(source, R.id.error_view, "field 'errorView'");
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error_title, "field 'tvError'", TextView.class);
    target.fragment = Utils.findRequiredView(source, R.id.fragment_player, "field 'fragment'");
    target.tvCurrentNumber = Utils.findRequiredViewAsType(source, R.id.tv_current_number, "field 'tvCurrentNumber'", TextView.class);
    target.tvCurrentTitle = Utils.findRequiredViewAsType(source, R.id.tv_current_title, "field 'tvCurrentTitle'", TextView.class);
    target.flag = Utils.findRequiredViewAsType(source, R.id.iv_flag, "field 'flag'", ImageView.class);
    target.channelListView = Utils.findRequiredView(source, R.id.iv_channel_list, "field 'channelListView'");
    target.youTubePlayerView = Utils.findRequiredViewAsType(source, R.id.youtube_player_view, "field 'youTubePlayerView'", YouTubePlayerView.class);
    target.youtubeLayout = Utils.findRequiredViewAsType(source, R.id.youtube_layout, "field 'youtubeLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TvChannelActivity target = this.target;
    // A second unbind throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are nulled, so the binding no longer holds the
    // activity.
    this.target = null;

    // Once these are null, the activity's null checks on recycler, fragment and youTubePlayerView
    // make its later callbacks return early.
    target.recycler = null;
    target.guideRecycler = null;
    target.progressBar = null;
    target.tvCategory = null;
    target.categoryView = null;
    target.searchView = null;
    target.errorView = null;
    target.tvError = null;
    target.fragment = null;
    target.tvCurrentNumber = null;
    target.tvCurrentTitle = null;
    target.flag = null;
    target.channelListView = null;
    target.youTubePlayerView = null;
    target.youtubeLayout = null;
  }
}
