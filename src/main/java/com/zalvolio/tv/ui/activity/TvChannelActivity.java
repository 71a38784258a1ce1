/*
 * Runs the live-TV screen: a channel list, a programme-guide list and a preview player that can
 * grow to fill the screen. It serves as the view for ChannelPlayerPresenter, which loads channels
 * and calls back into setPlayChannel, setAdapter, the popup menus and the error display. A channel
 * is played by the app's PlayerView, or by an embedded YouTube player when its internal-link value
 * is "Y", and setYoutubeLayoutVisible swaps which of the two containers is shown. The isFullscreen
 * flag is shared by key handling, the menu key and the info overlay, and setFullscreen and
 * exitFullscreen always resize both containers together.
 */
package com.zalvolio.tv.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zalvolio.domain.intercept.GlideManager;
import com.zalvolio.entity.Channel;
import com.zalvolio.entity.GuideTv;
import com.zalvolio.tv.R;
import com.zalvolio.tv.player.PlayerView;
import com.zalvolio.tv.player.presenter.PlayerPresenterListener;
import com.zalvolio.tv.ui.fragment.Dialog.AlertDialog;
import com.zalvolio.tv.ui.fragment.Dialog.AlertDialogCallback;
import com.zalvolio.tv.ui.fragment.GridLayoutManagerCustom;
import com.zalvolio.tv.ui.presenter.ChannelPlayerPresenter;
import com.zalvolio.tv.ui.view.ChannelPlayerView;
import com.zalvolio.tv.util.youtube.YouTubeData;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import java.util.Timer;
import java.util.TimerTask;

import org.jetbrains.annotations.NotNull;

public class TvChannelActivity extends BaseActivity implements ChannelPlayerView, View.OnClickListener, PlayerPresenterListener {

    @BindView(R.id.rv_tv_list)
    public RecyclerView recycler;
    @BindView(R.id.rv_tv_guide)
    public RecyclerView guideRecycler;
    @BindView(R.id.loading)
    public View progressBar;
    @BindView(R.id.tv_category)
    public TextView tvCategory;
    @BindView(R.id.iv_category)
    public View categoryView;
    @BindView(R.id.iv_search)
    public View searchView;
    @BindView(R.id.error_view)
    public View errorView;
    @BindView(R.id.tv_error_title)
    public TextView tvError;
    @BindView(R.id.fragment_player)
    public View fragment;
    @BindView(R.id.tv_current_number)
    public TextView tvCurrentNumber;
    @BindView(R.id.tv_current_title)
    public TextView tvCurrentTitle;
    @BindView(R.id.iv_flag)
    public ImageView flag;
    @BindView(R.id.iv_channel_list)
    public View channelListView;

    @BindView(R.id.youtube_player_view)
    public YouTubePlayerView youTubePlayerView;

    @BindView(R.id.youtube_layout)
    public LinearLayout youtubeLayout;

    /**
     * Created in onCreate after setupViews; the menu listeners registered earlier read this field
     * only when they fire, so they rely on it being assigned by then.
     */
    private ChannelPlayerPresenter channelPresenter;
    private PopupMenu categoryMenu;
    private PopupMenu channelListMenu;
    private PlayerView playerView;
    /**
     * Written only by setFullscreen and exitFullscreen; dispatchKeyEvent, onKeyDown and
     * setMediaPlayerManualInfo all branch on it.
     */
    public boolean isFullscreen = false;
    /**
     * Holds the channel most recently passed to setPlayChannel; the asynchronous flag callback
     * compares against it by reference to drop images for a channel no longer shown.
     */
    private Channel flagChannel;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tv_channel);
        // Fields must be bound before setupViews, which dereferences them straight away.
        injectView();
        setupViews();

        channelPresenter = new ChannelPlayerPresenter();
        channelPresenter.addView(this);
    }

    @Override
    public void onClickNextLister() {
        // The player's next and previous callbacks both map onto one presenter call, with true for
        // forward and false for backward.
        channelPresenter.getChannelByBehavior(true);
    }

    @Override
    public void onClickPreviousLister() {
        channelPresenter.getChannelByBehavior(false);
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    private void setupViews() {

        // A single-column grid for the channel list; its focus callback is left empty.
        GridLayoutManagerCustom customGrid = new GridLayoutManagerCustom(this, 1);
        customGrid.setOnFocusListner(index -> {
        });

        recycler.setLayoutManager(customGrid);
        recycler.setHasFixedSize(true);

        guideRecycler.setLayoutManager(new LinearLayoutManager(this));
        guideRecycler.setHasFixedSize(true);
        // The guide starts disabled and unfocusable; setGuideAdapter turns focus back on only when
        // the guide has entries.
        guideRecycler.setEnabled(false);
        guideRecycler.setFocusable(false);


        categoryView.setOnClickListener(this);
        categoryMenu = new PopupMenu(this, categoryView);
        // Menu items are identified to the presenter by their title text, so titles must match
        // what the presenter expects.
        categoryMenu.setOnMenuItemClickListener(item -> {
            channelPresenter.categorySelection(item.getTitle().toString());
            return true;
        });

        channelListView.setOnClickListener(this);
        channelListMenu = new PopupMenu(this, channelListView);
        channelListMenu.setOnMenuItemClickListener(item -> {
            channelPresenter.onChannelListSelected(item.getTitle().toString());
            return true;
        });

        // The player view is looked up directly rather than through the bound fields.
        playerView = findViewById(R.id.playerview);
        playerView.getPresenter().setPlayerPresenterListener(this);

        // Preview mode starts with the player controller suppressed; setFullscreen re-enables it.
        playerView.getPresenter().setNoShowController(true);

        setupTvFocus();

    }

    private boolean isTelevision() {
        // Used both to decide whether D-pad focus is set up and to pick the preview size in
        // exitFullscreen.
        return ((UiModeManager) getSystemService(UI_MODE_SERVICE)).getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION;
    }

    private void setupTvFocus() {
        // Only on a television do these controls need to be clickable and focusable for D-pad
        // navigation; on other devices they keep their layout attributes.
        if (!isTelevision())
            return;

        categoryView.setClickable(true);
        categoryView.setFocusable(true);

        channelListView.setClickable(true);
        channelListView.setFocusable(true);

        searchView.setClickable(true);
        searchView.setFocusable(true);

        findViewById(R.id.iv_maximize).setClickable(true);
        findViewById(R.id.iv_maximize).setFocusable(true);

        findViewById(R.id.iv_repeat).setClickable(true);
        findViewById(R.id.iv_repeat).setFocusable(true);

        findViewById(R.id.iv_channel_list).setClickable(true);
        findViewById(R.id.iv_channel_list).setFocusable(true);
    }

    @Override
    public void onClick(View view) {
        // Dispatch is by view id; a clicked view whose id has no case does nothing.
        switch (view.getId()) {
            case R.id.iv_category:
                showCategoryMenu();
                break;
            case R.id.iv_channel_list:
                showChannelListMenu();
                break;
            case R.id.iv_search:
                channelPresenter.searchAction();
                break;
            case R.id.iv_maximize:
                toggleFullscreen();
                break;
            case R.id.iv_repeat:
                channelPresenter.channelPrevious();
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Lifecycle steps are forwarded so the player presenter can pause and stop playback along
        // with the activity.
        playerView.getPresenter().onPause();
    }

    @Override
    public void onStop() {
        super.onStop();

        playerView.getPresenter().onStop();
    }


    @Override
    public void onDestroy() {

        // Both players are released before super.onDestroy; youTubePlayerView is null-checked
        // because its field is cleared when the bindings are undone.
        playerView.getPresenter().releasePlayer();
        if (youTubePlayerView != null)
            youTubePlayerView.release();

        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In fullscreen dispatchKeyEvent never calls super, so this method is reached only in
        // preview mode. It returns false for every key, even after acting on it.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                handleBackPress();
                break;
            case KeyEvent.KEYCODE_MENU:
                if(!isFullscreen)
                    showCategoryMenu();
                break;
            // Play/pause in preview expands the player instead of toggling playback.
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                if(!isFullscreen)
                    setFullscreen();
                break;
        }
        return false;
    }

    @Override
    @SuppressLint("RestrictedApi")
    public boolean dispatchKeyEvent(KeyEvent event) {
        // In preview mode keys follow normal dispatch; in fullscreen each key goes to the player
        // presenter, except a first Back press while the controller is hidden.
        if (playerView == null || !isFullscreen) {
            return super.dispatchKeyEvent(event);
        } else {
            // True only for the first ACTION_DOWN, so key-up events and auto-repeats of a held
            // Back key do not trigger a second exit.
            boolean isKeyDown = event.getRepeatCount() == 0 && event.getAction() == KeyEvent.ACTION_DOWN;

            // When the controller is visible, Back is passed to the player presenter instead of
            // leaving fullscreen.
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && isKeyDown && isFullscreen && !playerView.getPresenter().isControllerVisible()) {
                handleBackPress();
                return true;
            }

            return playerView.getPresenter().mediaKeyEvent(event);
        }
    }

    private void handleBackPress() {
        if (isFullscreen) {
            exitFullscreen();
        } else {
            // Back in preview mode asks the presenter to confirm leaving the screen.
            channelPresenter.showExitDialog();
        }
    }

    @Override
    public void showCategoryMenu() {

        // After a 500 ms delay the menu is rebuilt from the presenter's current categories on the
        // UI thread. An empty menu is not shown, and the presenter's index must lie within the
        // menu's size or getItem throws.
        Timer task = new Timer();
        task.schedule(new TimerTask() {
            @Override
            public void run() {
                // Cancelling after the single run ends the Timer's background thread; without it
                // each menu opening would leave a thread alive.
                task.cancel();
                runOnUiThread(() -> {
                    channelPresenter.createCategoryItems(categoryMenu);
                    if (categoryMenu.getMenu().size() <= 0)
                        return;
                    categoryMenu.getMenu().getItem(channelPresenter.getCurrentIndexCategorySelect()).setChecked(true);
                    categoryMenu.show();
                });
            }
        }, 500);
    }

    @Override
    public void showChannelListMenu() {

        // Same 500 ms delayed rebuild as the category menu, using the channel-list popup and the
        // presenter's current list index.
        Timer task = new Timer();
        task.schedule(new TimerTask() {
            @Override
            public void run() {
                task.cancel();
                runOnUiThread(() -> {
                    channelPresenter.createChannelListPopup(channelListMenu);

                    if (channelListMenu.getMenu().size() <= 0)
                        return;

                    channelListMenu.getMenu().getItem(channelPresenter.getCurrentChannelListIndex()).setChecked(true);
                    channelListMenu.show();
                });
            }
        }, 500);
    }

    /**
     * Does nothing; categories reach the screen through categoryMenu instead.
     */
    @Override
    public void setCategoriesAdapter(RecyclerView.Adapter adapter) {


    }

    /**
     * Does nothing; channel lists reach the screen through channelListMenu instead.
     */
    @Override
    public void setChannelListAdapter(RecyclerView.Adapter adapter) {

    }

    @Override
    public void callThread() {
        // loadList runs on a new plain thread, so any view update it triggers arrives off the UI
        // thread.
        new Thread(() -> channelPresenter.loadList()).start();
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        // Passing true removes and recycles the old adapter's views; focus then moves into the
        // channel list.
        recycler.swapAdapter(adapter, true);
        recycler.requestFocus();
    }

    @Override
    public void setGuideAdapter(RecyclerView.Adapter adapter) {
        // Posted to the list's queue so the swap runs on the UI thread; an empty guide stays
        // unfocusable so the D-pad skips it.
        guideRecycler.post(() -> {
            guideRecycler.swapAdapter(adapter, true);
            guideRecycler.setFocusable(adapter.getItemCount() > 0);
        });
    }

    @Override
    public void setProgressVisibility(boolean visible) {
        progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
        // Any change of progress state, shown or hidden, also hides a visible error view.
        if (errorView.getVisibility() == View.VISIBLE) {
            setErrorVisibility(false);
        }
    }

    @Override
    public void finishActivity() {
        // Closing the screen is delegated to the player presenter rather than calling finish here.
        playerView.getPresenter().finishActivity(true);
    }

    @Override
    public void searchViewFocus(String query) {
        // The query is ignored; only focus moves to the search button.
        searchView.requestFocus();
    }

    @Override
    public void setErrorVisibility(boolean visible) {
        errorView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setErrorView(String text) {
        setErrorVisibility(true);
        tvError.setText(text);
    }


    @Override
    public void scrollListToPosition(int index, boolean select) {
        try {
            // recycler is null once the bindings are cleared; any scroll failure is printed rather
            // than thrown.
            if (recycler == null)
                return;
            recycler.scrollToPosition(index);
            // Selection moves focus to the category button, not to the list item at index.
            if (select)
                categoryView.requestFocus();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void setPlayChannel(Channel channel) {
        // A null fragment means the views are no longer bound, so the call is ignored.
        if (fragment == null)
            return;
        // Recorded before the flag image loads so onReady can tell whether this channel is still
        // current.
        flagChannel = channel;

        String number = String.valueOf(channel.getNumber());
        tvCurrentNumber.setText(number);

        tvCurrentTitle.setText(channel.getTitle());

        // A value of "Y" routes the channel to the YouTube player; a null value throws here.
        if (channel.getLinkInternal().equals("Y")) {

            // The native player is released and its controller kept hidden while YouTube plays,
            // and the previous flag is cleared.
            playerView.getPresenter().setNeverShowController(true);
            playerView.getPresenter().releasePlayer();
            flag.setImageDrawable(null);

            playYouTubeChannel(channel);
        } else {
            try {
                // The YouTube player is paused and its container hidden before the native player
                // starts.
                setYouTubePlaying(false);
                setYoutubeLayoutVisible(false);

                playerView.getPresenter().setNeverShowController(false);

                playerView.getPresenter().setTvMode(true);
                // The title joins number and name, for example number 12 and title "News" give "12
                // - News".
                playerView.getPresenter().initializePlayerManual(
                        String.format("%s - %s", number, channel.getTitle()),
                        channel.getLink(),
                        channel.getImage(),
                        channel.getId(),
                        "TV",
                        channel.getNumber().toString()
                );

                playerView.getPresenter().setTitlesText(channel.getTitle(), channel.getNumber().toString(), channel.getImage(),
                        isFullscreen, false, true);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Refreshes the programme overlay; it returns at once unless the player is fullscreen.
            setMediaPlayerManualInfo();


            try {
                // The old flag is cleared first so it does not linger; channels without a flag
                // stop here and show none.
                flag.setImageDrawable(null);
                playerView.getPresenter().setImageFlag(null);

                if (channel.getFlag() == null || channel.getFlag().isEmpty())
                    return;

                // A load failure is ignored, leaving the flag empty.
                GlideManager.getDrawable(this, channel.getFlag(), new GlideManager.OnDrawable() {
                    @Override
                    public void onException(int exception) {

                    }

                    @Override
                    public void onReady(Drawable drawable) {
                        // Called asynchronously, possibly after another channel has been selected.
                        if (flagChannel != channel) return;
                        flag.setImageDrawable(drawable);
                        playerView.getPresenter().setImageFlag(drawable);
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Restores the preview slot: the larger size on a TV, the mini size elsewhere, plus
     * constraints and margins. youtubeLayout gets a copy of the params so both players fill one
     * slot.
     */
    public void exitFullscreen() {
        try {
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) fragment.getLayoutParams();
            if (isTelevision()) {
                params.height = (int) getResources().getDimension(R.dimen.player_preview_height);
                params.width = (int) getResources().getDimension(R.dimen.player_preview_width);
            } else {
                params.height = (int) getResources().getDimension(R.dimen.player_preview_height_mini);
                params.width = (int) getResources().getDimension(R.dimen.player_preview_width_mini);
            }

            // Places the preview between the include2, include3 and include4 views, against the
            // parent's right edge.
            params.bottomToTop = R.id.include4;
            params.leftToRight = R.id.include2;
            params.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
            params.topToBottom = R.id.include3;

            // A bias of 0 pins the preview to the top of its vertical constraint range.
            params.verticalBias = 0;


            int margin = (int) getResources().getDimension(R.dimen.player_fragment_margin_min);
            params.setMargins(margin, margin, margin, margin);

            fragment.setLayoutParams(params);

            youtubeLayout.setLayoutParams(new ConstraintLayout.LayoutParams(params));

            // Cleared only after the layout succeeds; if anything above throws, isFullscreen stays
            // true while the rest of the method still runs.
            isFullscreen = false;

            findViewById(R.id.iv_maximize).requestFocus();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Preview mode hides the player's title and suppresses its controller.
        playerView.getPresenter().setTitleTextViewVisibility(false, false);
        playerView.getPresenter().setNoShowController(true);

        try {
            // Brings presenter state back in line with preview mode: it clears a search selection,
            // refreshes the guide and scrolls the list to the current channel without moving
            // focus.
            channelPresenter.selectDefaultIfHasSearch();
            channelPresenter.setChannelGuide();
            scrollListToPosition(channelPresenter.getChannelIndex(), false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setFullscreen() {
        try {
            // Display.getSize reports the app's usable area, which becomes the size of both player
            // containers.
            Display display = getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);

            // Fresh params carry no constraints or margins, so each container sits at the layout's
            // top-left at display size.
            fragment.setLayoutParams(new ConstraintLayout.LayoutParams(size.x, size.y));

            youtubeLayout.setLayoutParams(new ConstraintLayout.LayoutParams(size.x, size.y));

            // Must be set before setMediaPlayerManualInfo, which returns early unless fullscreen.
            isFullscreen = true;

            setMediaPlayerManualInfo();

            playerView.getPresenter().setNoShowController(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void toggleFullscreen() {
        if (isFullscreen) {
            exitFullscreen();
        } else {
            setFullscreen();
        }
    }

    @Override
    public void setMediaPlayerManualInfo() {
        if (!isFullscreen)
            return;

        try {
            // After 50 ms the overlay is filled on the UI thread, and the timer is cancelled after
            // its single run.
            Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    timer.cancel();
                    runOnUiThread(() -> {
                        GuideTv guide = channelPresenter.getCurrentProgemmerInfo();
                        // With no current guide entry the controller info is reset and an empty
                        // GuideTv is passed, so setInfoManual gets its default values.
                        if (guide == null) {
                            guide = new GuideTv();
                            playerView.getPresenter().resetControllerInfo();
                        }
                        playerView.getPresenter().setInfoManual(
                                guide.getDateStart(),
                                guide.getDateStop(),
                                guide.getTitle(),
                                guide.getNextChannel()
                        );
                    });
                }
            }, 50);
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    @Override
    public void changePlayerViewMode() {

    }

    @Override
    public void onShowController(boolean visible) {
        // Each time the controller appears, its programme info is refreshed.
        setMediaPlayerManualInfo();
    }

    @Override
    public void onHideStateReady(boolean visible) {

    }

    @Override
    public void onPlayerStateReady() {

    }

    @Override
    public void resetChannelIntent() {
        playerView.getPresenter().resetChannelConnectionIntent();
    }

    @Override
    public void onPlayerErrorListener(String error) {

    }

    @Override
    public void onShowOptionDialog() {

    }

    @Override
    public void onReloadStream() {
        // Reloading asks the presenter to set the current channel again.
        channelPresenter.setChannel();
    }

    @Override
    public void onRequestPermissionsResult(int i, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the grant results are forwarded; the request code and permission names are ignored.
        playerView.getPresenter().RequestPermissions(grantResults);
    }

    /**
     * Neither nextToActivity overload does anything.
     */
    public void nextToActivity(@NonNull Class<?> tClass, boolean finish) {

    }

    public void nextToActivity(@NonNull Class<?> tClass, boolean finish, Bundle bundle) {

    }

    @Override
    public void showChannelTitle(Channel channel) {

    }

    @Override
    public void showChannelInfo() {

    }

    @Override
    public void showChannelListOptionView(boolean visible) {
        channelListView.setVisibility((visible ? View.VISIBLE : View.GONE));
    }

    @Override
    public void showErrorDialog(String message) {
        // Both dialog buttons finish the activity, and the dialog is not cancelable, so it always
        // ends the screen.
        AlertDialog alert = AlertDialog.newInstance(new AlertDialogCallback() {
            @Override
            public void onAlertDialogAllow() {
                finish();
            }

            @Override
            public void onAlertDialogCancel() {
                finish();
            }
        }, false);
        Bundle args = new Bundle();
        // The text is passed to the dialog under the "message" argument key.
        args.putString("message", message);
        alert.setArguments(args);
        alert.setCancelable(false);
        alert.show(getSupportFragmentManager(), null);
    }

    /**
     * Becomes true in the first onReady; later YouTube channels then reuse the player instead of
     * initializing it again.
     */
    private boolean youTubeReady = false;

    private void setYoutubeLayoutVisible(boolean visible){
        try {
            // The container holds only the player view, so a child count above zero means it is
            // attached.
            if(!visible) {
                if(youtubeLayout.getChildCount() > 0)
                    youtubeLayout.removeView(youTubePlayerView);
            }else {
                if (youtubeLayout.getChildCount() <= 0)
                    youtubeLayout.addView(youTubePlayerView);

                // Resizes the container to match the current mode; exitFullscreen also refreshes
                // the guide, scrolls the list and moves focus.
                if (isFullscreen) {
                    setFullscreen();
                } else {
                    exitFullscreen();
                }
            }
            // The native container turns INVISIBLE, keeping its space, while the YouTube container
            // turns GONE when hidden. Any exception here is dropped without a trace.
            fragment.setVisibility(visible ? View.INVISIBLE: View.VISIBLE);
            youtubeLayout.setVisibility(!visible ? View.GONE: View.VISIBLE);
        }catch (Exception exception){

        }
    }

    private void setYouTubePlaying(boolean playing) {
        // The call is deferred until the YouTube player is initialized, so it takes effect once
        // the player is ready.
        youTubePlayerView.getYouTubePlayerWhenReady(youTubePlayer -> {
            if (playing) {
                youTubePlayer.play();
            } else {
                youTubePlayer.pause();
            }
        });
    }

    private void playYouTubeChannel(Channel channel) {
        try {
            if (youTubeReady) {
                youTubePlayerView.getYouTubePlayerWhenReady(youTubePlayer -> {
                    // The video id is taken from the channel link and played from 0 seconds; the
                    // container is shown only once loading starts.
                    youTubePlayer.loadVideo(YouTubeData.getYouTubeVideoId(channel.getLink()), 0f);
                    youTubePlayer.play();
                    setYoutubeLayoutVisible(true);
                });
            } else {
                // The first YouTube channel initializes the view; its onReady loads the video,
                // marks the player ready and shows the container.
                youTubePlayerView.initialize(new AbstractYouTubePlayerListener() {
                    @Override
                    public void onReady(@NotNull YouTubePlayer youTubePlayer) {
                        super.onReady(youTubePlayer);

                        youTubePlayer.loadVideo(YouTubeData.getYouTubeVideoId(channel.getLink()), 0f);
                        youTubePlayer.play();
                        youTubeReady = true;
                        setYoutubeLayoutVisible(true);

                    }

                    @Override
                    public void onError(@NotNull YouTubePlayer youTubePlayer, @NotNull PlayerConstants.PlayerError playerError) {
                        super.onError(youTubePlayer, playerError);
                    }

                    @Override
                    public void onStateChange(@NotNull YouTubePlayer youTubePlayer, @NotNull PlayerConstants.PlayerState state) {
                        super.onStateChange(youTubePlayer, state);
                    }
                });

                // Queued play that runs once the player becomes ready.
                setYouTubePlaying(true);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public Context getViewContext() {
        return this;
    }
}
