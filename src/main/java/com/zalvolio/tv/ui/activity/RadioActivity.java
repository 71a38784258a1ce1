package com.zalvolio.tv.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zalvolio.domain.intercept.GlideManager;
import com.zalvolio.entity.Radio;
import com.zalvolio.tv.R;
import com.zalvolio.tv.player.PlayerView;
import com.zalvolio.tv.player.presenter.PlayerPresenterListener;
import com.zalvolio.tv.ui.fragment.Dialog.AlertDialog;
import com.zalvolio.tv.ui.fragment.Dialog.AlertDialogCallback;
import com.zalvolio.tv.ui.fragment.GridLayoutManagerCustom;
import com.zalvolio.tv.ui.presenter.RadioPlayerPresenter;
import com.zalvolio.tv.ui.view.RadioPlayerView;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements the radio view contract for its presenter, the player's listener callbacks, header
 * clicks and the category popup. All view work is expected on the UI thread.
 */
@SuppressLint("NonConstantResourceId")
public class RadioActivity extends BaseActivity implements RadioPlayerView, View.OnClickListener, PopupMenu.OnMenuItemClickListener, PlayerPresenterListener {
    /**
     * Intent extra key read in onCreate and passed to the presenter as the content id.
     */
    public static final String CONTENT_ID = "CONTENT_ID";
    @BindView(R.id.rv_tv_list)
    public RecyclerView recycler;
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
    @BindView(R.id.play_button)
    public ImageView playButton;
    @BindView(R.id.iv_audio_wave)
    public ImageView flag;
    @BindView(R.id.tv_info)
    public TextView tvInfo;
    public PopupMenu categoryMenu;
    /**
     * While true, dispatchKeyEvent sends keys to the player instead of the normal key path.
     */
    public boolean fullScreen = false;
    public RadioPlayerPresenter presenter;
    public PlayerView playerView;
    /**
     * Flipped by onPlayerStateReady on every call, so that callback must fire exactly once per
     * player state change. setPlayRadio resets it to true.
     */
    public boolean playing = true;
    private Radio flagRadio;
    @SuppressLint("HandlerLeak")
    public final Handler hideInfoHandler = new Handler() {
        public void handleMessage(Message msg) {
            // Only message code 1 is handled. It hides the information text.
            if (msg.what == 1) {
                tvInfo.setVisibility(View.GONE);
            }
        }
    };


    public final void showExitDialog() {
        presenter.showExitDialog();
    }

    /**
     * Decides TV-only behaviour such as making the header icons focusable for D-pad navigation.
     */
    public final boolean isTelevisionMode() {
        UiModeManager uiModeManager = (UiModeManager) getSystemService(UI_MODE_SERVICE);
        return uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION;
    }



    public final void togglePlayPause() {
        playerView.getPresenter().playOrPause();
    }

    public final void enableTvFocus() {
        // On non-TV devices the icons keep whatever clickable and focusable state the layout gives
        // them.
        if (!isTelevisionMode()) return;
        categoryView.setClickable(true);
        categoryView.setFocusable(true);
        searchView.setClickable(true);
        searchView.setFocusable(true);
        findViewById(R.id.iv_repeat).setClickable(true);
        findViewById(R.id.iv_repeat).setFocusable(true);
    }

    public final void setupViews() {
        GridLayoutManagerCustom manager = new GridLayoutManagerCustom(this, 1);
        // Moving focus left out of the list re-enables focus on the header icons so the D-pad can
        // reach them.
        manager.setOnFocusListner(direction -> {
            if(direction == View.FOCUS_LEFT)
                adminOptionFocus(true);
        });
        recycler.setLayoutManager(manager);
        recycler.setHasFixedSize(true);
        categoryView.setOnClickListener(this);
        categoryMenu = new PopupMenu(this, categoryView);
        categoryMenu.setOnMenuItemClickListener(this);
        playerView = findViewById(R.id.playerview);
        playerView.getPresenter().setPlayerPresenterListener(this);
        // The player's own controller is suppressed; this screen supplies its play button and
        // title views.
        playerView.getPresenter().setNoShowController(true);
        playButton.setClickable(true);
        playButton.setOnClickListener(this);

        enableTvFocus();
        setAudioWaveVisible(true);
    }

    /**
     * <p>Callback method to be invoked when a view has been clicked.</p>
     *
     * @param v The view that was clicked.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_repeat:
                presenter.channelPrevious();
                break;
            case R.id.iv_search:
                presenter.searchAction();
                break;
            case R.id.iv_category:
                showCategoryMenu();
                break;
            case R.id.play_button:
                togglePlayPause();
                break;
        }
    }


    /**
     * Called when the activity is first created.  This is where you should do all of your normal static
     * set up: create views, bind data to lists, and so on.  This method is passed a Bundle
     * object containing the activity's previous state, if that state was captured. Always followed by
     * onStart().
     *
     * @param savedInstanceState Bundle containing the activity's previous state, if that state was captured.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters: views must be inflated before injectView binds them, and the presenter
        // must exist before setupViews registers listeners that call into it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_radio_channel);
        injectView();
        presenter = new RadioPlayerPresenter();
        presenter.addView(this);
        // Passes null when the intent has no CONTENT_ID extra.
        presenter.setContentId(getActivity().getIntent().getStringExtra(CONTENT_ID));
        setupViews();
    }

    /**
     * Perform any final cleanup before an activity is destroyed.  This can happen either because the
     * activity is finishing (someone called finish() on it), or because the system is temporarily
     * destroying this instance of the activity to save space.  You can distinguish between these two
     * scenarios with the isFinishing() method.
     */
    @Override
    public void onDestroy() {
        // Releases the player before the activity is torn down.
        hideInfoHandler.removeCallbacksAndMessages(null);
        playerView.getPresenter().releasePlayer();
        super.onDestroy();
    }

    /**
     * <p>Shortcut for {@link PopupMenu.OnMenuItemClickListener#onMenuItemClick(MenuItem)
     * Menu.OnMenuItemClickListener}.</p>
     *
     * <p>This method will be invoked when a menu item is clicked if the item itself did
     * not already handle the event.</p>
     *
     * @param item {@link MenuItem} that was clicked
     * @return <code>true</code> if the event was handled, <code>false</code> otherwise.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // The item title is the category key, so menu titles must match what the presenter
        // expects.
        presenter.categorySelection(item.getTitle().toString());
        return true;
    }

    @Override
    public void onHideStateReady(boolean visible) {
        playing = visible;
        setAudioWaveVisible(playing);
    }

    /**
     * Swaps the play button icon and the audio wave visibility, then toggles the playing state.
     */
    @Override
    public void onPlayerStateReady() {
        // Reads the state before flipping it, so each branch shows the icon and wave for the state
        // being left.
        if (playing) {
            playButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_play_circle_outline));
            setAudioWaveVisible(true);
        } else {
            playButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_pause_circle_outline));
            setAudioWaveVisible(false);
        }
        playing = !playing;
    }

    @Override
    public void onShowOptionDialog() {
    }

    @Override
    public void onPlayerErrorListener(String message) {
    }

    @Override
    public void onReloadStream() {
        presenter.setRadio();
    }

    /**
     * PlayerView show controllers.
     */
    @Override
    public void onShowController(boolean visibility) {
        setMediaPlayerManualInfo();
    }

    @Override
    public void onClickPreviousLister() {
        // false asks the presenter for the previous channel, true for the next.
        presenter.getChannelByBehavior(false);
    }

    @Override
    public void onClickNextLister() {
        presenter.getChannelByBehavior(true);
    }



    @Override
    public void onStop() {
        super.onStop();
        playerView.getPresenter().onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
        playerView.getPresenter().onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void setMediaPlayerManualInfo() {
    }

    /**
     * <p>Callback method to be invoked when a key event is dispatched to this view. The
     * callback will be invoked before the key event is given to the view.</p>
     *
     * @param event The key event.
     * @return {@code true} if the listener has consumed the event, {@code false}
     * otherwise.
     */
    @SuppressLint("RestrictedApi")
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (playerView != null && fullScreen) {
            // Only the first ACTION_DOWN counts, so holding BACK does not open the exit dialog
            // repeatedly.
            final boolean initialEvent = event.getRepeatCount() == 0
                    && event.getAction() == KeyEvent.ACTION_DOWN;
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && initialEvent && fullScreen && !playerView.getPresenter().isControllerVisible()) {
                showExitDialog();
                return true;
            } else {
                // In full screen every other key goes to the player, and onKeyDown is bypassed.
                return playerView.getPresenter().mediaKeyEvent(event);
            }
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    /**
     * Handles back, menu and media keys.
     *
     * @param keyCode The value in event.getKeyCode().
     * @param event   Description of the key event.
     * @return always false, so the event is passed on to the next receiver.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                showExitDialog();
                break;
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                togglePlayPause();
                break;
            case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
                // Fast forward and rewind are mapped to volume up and down, not to seeking.
                adjustVolume(true);
                break;
            case KeyEvent.KEYCODE_MEDIA_REWIND:
                adjustVolume(false);
                break;
            case KeyEvent.KEYCODE_MENU:
                if (!fullScreen) showCategoryMenu();
                break;
        }
        return false;
    }

    /**
     * Scheduled to hide the information text.
     */
    public final void scheduleInfoHide() {
        // The message is obtained before pending ones are removed. Because it is not yet queued,
        // the removal does not discard it. Each call restarts a single 3000 ms hide.
        final Message msg = hideInfoHandler.obtainMessage(1);
        hideInfoHandler.removeMessages(1);
        hideInfoHandler.sendMessageDelayed(msg, 3000);
    }

    /**
     * Adjust the volume of media players.
     *
     * @param up true if need to Adjust volume up.
     */
    public final void adjustVolume(boolean up) {
        playerView.getPresenter().setVolume(up);
        // The volume still changes, but no text is shown while the wave image is INVISIBLE.
        if (flag.getVisibility() == View.INVISIBLE) return;
        String info = String.format("%s: %s", getString(R.string.volume), String.valueOf(playerView.getPresenter().getVolume()));
        showInfo(info);
    }

    /**
     * Display information on the screen.
     *
     * @param info String that needs to show the information.
     */
    public final void showInfo(String info) {
        tvInfo.setText(info);
        tvInfo.setVisibility(View.VISIBLE);
        // Pending hide messages are not cleared here, so whichever queued hide fires first removes
        // the text.
        hideInfoHandler.sendMessageDelayed(hideInfoHandler.obtainMessage(1), 2000);
    }

    /**
     * @param visible set true if the flag is visible.
     */
    public final void setAudioWaveVisible(boolean visible) {
        try {
            if (!visible) {
                // INVISIBLE keeps the view's layout space, and adjustVolume tests for exactly this
                // value.
                flag.setVisibility(View.INVISIBLE);
            } else {
                flag.setVisibility(View.VISIBLE);
                if (flag.getDrawable() != null)
                    flag.setImageDrawable(flag.getDrawable());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Used to scroll recyclerview to the radio at the specified position.
     *
     * @param posToSelect     current position to scroll.
     * @param selectViewFocus boolean true if focus is must be call.
     */
    @Override
    public void scrollListToPosition(int posToSelect, boolean selectViewFocus) {
        try {
            if (recycler != null) {
                recycler.scrollToPosition(posToSelect);
                // Scrolling also makes the header icons focusable again.
                adminOptionFocus(true);
                if (selectViewFocus) categoryView.requestFocus();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Used to set the focus to the admin options.
     *
     * @param focus boolean true if focus is must be call.
     */
    @Override
    public void adminOptionFocus(boolean focus) {
        categoryView.setFocusable(focus);
        findViewById(R.id.iv_search).setFocusable(focus);
        findViewById(R.id.iv_repeat).setFocusable(focus);
        // Tells the presenter which area is meant to hold focus.
        presenter.radioListFocus = focus;
    }

    @Override
    public void callThread() {
        // loadList runs off the UI thread, so any view updates it causes must be posted back to
        // the UI thread.
        Thread thread = new Thread(() -> {
            presenter.loadList();
        });
        thread.start();
    }

    /**
     * Used to set the category title in the view.
     *
     * @param category string to set the title of category.
     */
    @Override
    public void setCategoryTitle(String category) {
        tvCategory.setText(category);
    }

    /**
     * Set the categories in the drop down menu
     */
    @Override
    public void showCategoryMenu() {
        // The menu is built and shown 500 ms later on the UI thread. Each call creates its own
        // Timer.
        Timer timer = new Timer();
        TimerTask task = new TimerTask() {
            public void run() {
                timer.cancel();
                runOnUiThread(() -> {
                    presenter.createCategoryItems(categoryMenu);
                    // With no categories the popup is not shown at all.
                    if (categoryMenu.getMenu().size() <= 0) return;
                    // The presenter's selected index must be below the menu size, or getItem
                    // throws.
                    categoryMenu.getMenu().getItem(presenter.getCurrentIndexCategorySelect()).setChecked(true);
                    categoryMenu.show();
                });
            }
        };
        timer.schedule(task, 500);
    }

    @Override
    public void searchViewFocus() {
        searchView.requestFocus();
    }


    /**
     * Set the the list adapter.
     *
     * @param adapter ListAdapter Object that will have the radio list.
     */
    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        // Passing true recycles the old adapter's views instead of reusing them for the new one.
        recycler.swapAdapter(adapter, true);
        recycler.requestFocus();
    }

    @Override
    public void setPlayRadio(Radio radio) {
        // Without the player container nothing is updated, including the playing flag.
        if (fragment == null) return;
        String radioNumber = String.valueOf(radio.getNumber());
        tvCurrentNumber.setText(radioNumber);
        tvCurrentTitle.setText(radio.getTitle());
        // The wave stays hidden until the player reports a state change.
        setAudioWaveVisible(false);
        try {
            playerView.getPresenter().initializePlayerManual(String.format("%s - %s", radioNumber, radio.getTitle()), radio.getLink(), radio.getImage(), radio.getId(), "RADIO", radio.getNumber());
            playerView.getPresenter().setTitlesText(radio.getTitle(), radio.getNumber(), radio.getImage(), fullScreen, false, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        setMediaPlayerManualInfo();
        playing = true;

        try {
            // Both images are cleared first so the previous station's image never shows while the
            // new one loads. With no image URL they stay empty.
            flag.setImageDrawable(null);
            playerView.getPresenter().setImageFlag(null);
            flagRadio = radio;
            if (radio.getImage() != null && !radio.getImage().isEmpty()) {
                GlideManager.getDrawable(this, radio.getImage(), new GlideManager.OnDrawable() {
                    @Override
                    public void onReady(Drawable drawable) {
                        // Called asynchronously, possibly after another station has been selected.
                        if (flagRadio != radio) return;
                        flag.setImageDrawable(drawable);
                    }

                    @Override
                    public void onException(int code) {

                    }
                });
            } else {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Set the error visibility.
     *
     * @param isNetworkError boolean true to show the error view.
     */
    @Override
    public void setErrorVisibility(boolean isNetworkError) {
        errorView.setVisibility(isNetworkError ? View.VISIBLE : View.GONE);
    }

    /**
     * Set the error view and displays a text.
     *
     * @param text String that set the text error.
     */
    @Override
    public void setErrorView(String text) {
        setErrorVisibility(true);
        tvError.setText(text);
    }

    /**
     * Set the progress view visibility and hide error view if is not gone.
     *
     * @param visible show or hide the progress bar.
     */
    @Override
    public void setProgressVisibility(boolean visible) {
        progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
        // Showing or hiding progress always hides a visible error view.
        if (errorView.getVisibility() == View.VISIBLE) {
            setErrorVisibility(false);
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public Context getViewContext() {
        return this;
    }

    /**
     * Display a error dialog on the screen with error details
     *
     * @param message String that contains the message with the error
     */
    @Override
    public void showErrorDialog(String message) {
        AlertDialog alertDialog = AlertDialog.newInstance(new AlertDialogCallback() {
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
        // message must be non-null. A message containing this exact text is replaced by the
        // localized R.string.userCreditExpired.
        if (message.contains("No tienes cr\u00e9dito disponible.")) {
            message = getString(R.string.userCreditExpired);
        }
        args.putString("message", message);
        alertDialog.setArguments(args);
        // The dialog cannot be dismissed on its own, and both buttons close the activity.
        alertDialog.setCancelable(false);
        alertDialog.show(getSupportFragmentManager(), null);
    }

    @Override
    public void finishActivity() {
        playerView.getPresenter().finishActivity(true);
    }

    public void nextToActivity(@NonNull Class<?> nextIntent, boolean finishSelf) {
    }

    public void nextToActivity(@NonNull Class<?> nextIntent, boolean finishSelf, Bundle bundle) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The request code is ignored, and every result goes to the player.
        playerView.getPresenter().RequestPermissions(grantResults);
    }
}
