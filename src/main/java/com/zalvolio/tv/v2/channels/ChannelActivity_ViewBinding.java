/*
 * Looks up the views of a ChannelActivity layout by resource id, stores them in the activity's
 * fields, and clears those fields again on unbind. The one-argument constructor searches the
 * window's decor view, so the activity's content must already be set before it runs. The
 * two-argument constructor accepts any root view. Each lookup is required: an id missing from the
 * layout makes Butter Knife throw, using the quoted field name in its message. A binding can be
 * unbound once only.
 */
package com.zalvolio.tv.v2.channels;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvolio.tv.R;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

public class ChannelActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. unbind sets it to null, and that null is how a second unbind is detected.
   */
  public ChannelActivity target;

  @UiThread
  public ChannelActivity_ViewBinding(ChannelActivity target) {
    // Passes the decor view, so ids anywhere in the window can be found, not only those inside the
    // content frame.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChannelActivity_ViewBinding(ChannelActivity target, View source) {
    this.target = target;

    target.recycler = Utils.findRequiredViewAsType(source, R.id.rv_tv_list, "field 'recycler'", RecyclerView.class);
    target.channelListRV = Utils.findRequiredViewAsType(source, R.id.channelListRv, "field 'channelListRV'", RecyclerView.class);
    target.recyclerCategories = Utils.findRequiredViewAsType(source, R.id.rv_categories, "field 'recyclerCategories'", RecyclerView.class);
    target.guideRecycler = Utils.findRequiredViewAsType(source, R.id.rv_tv_guide, "field 'guideRecycler'", RecyclerView.class);
    // Views bound with findRequiredView keep the plain View type, and no cast is checked. The
    // typed lookups above and below check the view's class.
    target.progressBar = Utils.findRequiredView(source, R.id.loading, "field 'progressBar'");
    target.errorView = Utils.findRequiredView(source, R.id.error_view, "field 'errorView'");
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error_title, "field 'tvError'", TextView.class);
    target.fragment = Utils.findRequiredView(source, R.id.main_player_layout, "field 'fragment'");
    target.youTubePlayerView = Utils.findRequiredViewAsType(source, R.id.youtube_player_view, "field 'youTubePlayerView'", YouTubePlayerView.class);
    target.youtubeLayout = Utils.findRequiredViewAsType(source, R.id.youtube_layout, "field 'youtubeLayout'", LinearLayout.class);
    target.searchTextView = Utils.findRequiredViewAsType(source, R.id.search, "field 'searchTextView'", TextView.class);
    target.searchLayout = Utils.findRequiredView(source, R.id.search_layout, "field 'searchLayout'");
    target.topView = Utils.findRequiredView(source, R.id.top, "field 'topView'");
    target.searchCleanButton = Utils.findRequiredView(source, R.id.btnSearchClean, "field 'searchCleanButton'");
    target.channelMenuLayout = Utils.findRequiredView(source, R.id.menu_channel_layout, "field 'channelMenuLayout'");
    target.bgLayout = Utils.findRequiredView(source, R.id.frameLayout, "field 'bgLayout'");
    target.screenMenu = Utils.findRequiredView(source, R.id.screen_menu, "field 'screenMenu'");
    target.dateView = Utils.findRequiredView(source, R.id.dateClock, "field 'dateView'");
    target.timeView = Utils.findRequiredView(source, R.id.textClock, "field 'timeView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ChannelActivity target = this.target;
    // A repeated unbind fails here rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding no longer counts as active.
    this.target = null;

    target.recycler = null;
    target.channelListRV = null;
    target.recyclerCategories = null;
    target.guideRecycler = null;
    target.progressBar = null;
    target.errorView = null;
    target.tvError = null;
    target.fragment = null;
    target.youTubePlayerView = null;
    target.youtubeLayout = null;
    target.searchTextView = null;
    target.searchLayout = null;
    target.topView = null;
    target.searchCleanButton = null;
    target.channelMenuLayout = null;
    target.bgLayout = null;
    target.screenMenu = null;
    target.dateView = null;
    target.timeView = null;
  }
}
