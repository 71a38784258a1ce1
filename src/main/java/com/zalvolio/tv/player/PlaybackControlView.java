/*
 * Runs a remote-friendly playback control panel on top of an ExoPlayer. It inflates a layout,
 * wires its buttons and time bar to one shared ControlListener, and turns key presses, clicks and
 * scrubs into play/pause, seek, volume and next/previous requests. Player events, setPlayer and
 * show() refresh the buttons, seekability and progress, and each of those three update methods
 * returns early unless the panel is visible and attached. Auto-hide posts hideAction after
 * showTimeoutMs and records the deadline in hideAtMs, so a view that is detached and reattached
 * can resume the hide or run it at once. When changeFasterToNext is set, seek keys become
 * next/previous notifications and progress is drawn from startDate/endDate instead of the player,
 * while a separate Timer can poll once a second to announce that playback is near its end.
 */
package com.zalvolio.tv.player;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.google.android.exoplayer2.ui.TimeBar;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.Util;
import com.zalvolio.domain.intercept.GlideManager;
import com.zalvolio.tv.R;
import com.zalvolio.utils.DateUtil;

import java.util.Arrays;
import java.util.Date;
import java.util.Formatter;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 播放面板
 * <p>
 * 1、对焦规则 enablePrev enableNext focus
 * 2、changeFasterToNext
 */
@SuppressWarnings("ALL")
public class PlaybackControlView extends FrameLayout {
    /**
     * Default step sizes in milliseconds: fast-forward jumps 15000 ms ahead, rewind jumps 5000 ms
     * back, and the panel hides 5000 ms after the last interaction. The constructor can override
     * each of them from styled attributes.
     */
    public static final int DEFAULT_FAST_FORWARD_MS = 15000;
    public static final int DEFAULT_REWIND_MS = 5000;
    public static final int DEFAULT_SHOW_TIMEOUT_MS = 5000;
    /**
     * supportsMultiWindowTimeBar refuses the combined time bar when the timeline has more windows
     * than this.
     */
    public static final int MAX_WINDOWS_FOR_MULTI_WINDOW_TIME_BAR = 100;
    /**
     * Used when no dispatcher is set or null is passed. It forwards play/pause and seeks straight
     * to the player and always reports them as dispatched, so with it seekToWindow never falls
     * back to an immediate progress refresh.
     */
    public static final ControlDispatcher DEFAULT_CONTROL_DISPATCHER =
            new ControlDispatcher() {

                @Override
                public boolean setPlayWhenReady(ExoPlayer player, boolean playWhenReady) {
                    player.setPlayWhenReady(playWhenReady);
                    return true;
                }

                @Override
                public boolean seekTo(ExoPlayer player, int windowIndex, long positionMs) {
                    player.seekTo(windowIndex, positionMs);
                    return true;
                }
            };
    /**
     * The effective combined-bar mode: true only when showMultiWindowTimeBar was requested and the
     * current timeline passes supportsMultiWindowTimeBar. updateMultiWindow recomputes it.
     */
    public boolean multiWindowTimeBar;
    /**
     * Reused scratch buffer that formatter writes into; every time label and the seek text sent to
     * the listener is formatted through this pair.
     */
    public final StringBuilder formatBuilder;
    public final Formatter formatter;
    /**
     * Scratch Period and Window filled in place by timeline.getPeriod/getWindow in the update and
     * seek loops, so their contents hold only until the next fill.
     */
    public final Timeline.Period period;
    public final Timeline.Window window;
    /**
     * A single object acts as the player event listener, the time bar scrub listener and the click
     * handler for every wired button.
     */
    public final ControlListener componentListener;
    public final TextView durationView;
    public final TextView positionView;
    public final DefaultTimeBar timeBar;
    public final ImageView coverImageView;
    public final View contentView;
    public final TextView contentNextView;
    public final TextView contentPreviewView;
    public final View controlsView;
    public final View subtitleView;
    public final TextView contentNextSubtitleView;
    public final TextView contentPreviewSubtitleView;
    public final View playButton;
    public final View pauseButton;
    public final View previousButton;
    public final View nextButton;
    public final View rewindButton;
    public final View fastForwardButton;
    public final View audioTrackButton;
    public final View closedCaptionButton;
    /**
     * Kept as fields so removeCallbacks gets the same Runnable instance that was posted; a fresh
     * method reference would not match it.
     */
    public final Runnable updateProgressAction = this::updateProgress;
    public final Runnable hideAction = this::hide;
    /**
     * Created by startTimer and cancelled by release or by the next startTimer.
     */
    @SuppressWarnings("FieldCanBeLocal")
    public Timer timer = null; // 播放接近结束时通知下一章

    /**
     * When true, right/left and fast-forward/rewind keys on a hidden panel ask the listener for
     * the next or previous item instead of seeking, the time bar is disabled, and updateProgress
     * delegates to setManualProgress.
     */
    public boolean changeFasterToNext; // 快进变为下一项
    /**
     * updateSeekable reads these to show or hide the previous and next buttons;
     * setEnableNextAnPrevious sets both together, and updateFocusIds also uses enableNext to
     * choose the focus target right of play/pause.
     */
    public boolean enablePrevious; // enable prev
    public boolean enableNext; // enable next
    public ExoPlayer player;
    /**
     * Never null after construction, because setControlDispatcher replaces null with the default.
     */
    public ControlDispatcher controlDispatcher;
    public VisibilityListener visibilityListener;

    /**
     * Bounds of a schedule that setManualProgress measures against the current wall-clock time.
     */
    public Date startDate;
    public Date endDate;
    /**
     * Uptime instant at which the panel should hide, or C.TIME_UNSET when no hide is pending.
     */
    public long hideAtMs = C.TIME_UNSET;
    /**
     * Gate for the three update methods and for posting hideAction.
     */
    public boolean attachedToWindow;

    public View optionsButton;
    public int rewindIncrementMs = DEFAULT_REWIND_MS;
    public int fastForwardIncrementMs = DEFAULT_FAST_FORWARD_MS;
    public int showTimeoutMs = DEFAULT_SHOW_TIMEOUT_MS; // 控件隐藏时间
    /**
     * Only the request; multiWindowTimeBar holds the value actually in effect.
     */
    public boolean showMultiWindowTimeBar;
    /**
     * While the user drags the time bar, updateProgress leaves positionView to onScrubMove.
     */
    public boolean scrubbing;
    /**
     * When true, show() returns immediately, but key handling, volume notifications and hide still
     * run.
     */
    public boolean neverShow;

    /**
     * Grows by doubling inside updateProgress and is reused across refreshes; only the first ads
     * entries written in a pass are meaningful.
     */
    public long[] adGroupTimesMs;

    public PlaybackControlView(Context context) {
        this(context, null);
    }

    public PlaybackControlView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Reads the seek increments, hide timeout and layout id from styled attributes, falling back
     * to the defaults when an attribute is absent. The layout must provide the subtitle views,
     * content_view, rewind, play, pause, previous and next, since those are used without null
     * checks; the other views are optional. The panel ends up GONE, with the track and caption
     * buttons disabled.
     */
    @SuppressWarnings("ConstantConditions")
    public PlaybackControlView(
            Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int controllerLayoutId = R.layout.playback_control_view;
        if (attrs != null) {
            TypedArray a =
                    context
                            .getTheme()
                            .obtainStyledAttributes(
                                    attrs,
                                    R.styleable.PlayerControlView,
                                    0,
                                    0);
            // try/finally makes sure the TypedArray is recycled even if a getter throws.
            try {
                rewindIncrementMs =
                        a.getInt(
                                R.styleable.PlayerControlView_rewind_increment,
                                rewindIncrementMs);
                fastForwardIncrementMs =
                        a.getInt(
                                R.styleable.PlayerControlView_fastforward_increment,
                                fastForwardIncrementMs);
                showTimeoutMs =
                        a.getInt(
                                R.styleable.PlayerControlView_show_timeout,
                                showTimeoutMs);
                controllerLayoutId =
                        a.getResourceId(
                                R.styleable.PlayerControlView_controller_layout_id,
                                R.layout.playback_control_view);
            } finally {
                a.recycle();
            }
        }
        period = new Timeline.Period();
        window = new Timeline.Window();
        formatBuilder = new StringBuilder();
        formatter = new Formatter(formatBuilder, Locale.getDefault());
        adGroupTimesMs = new long[0];
        componentListener = new ControlListener();
        controlDispatcher = DEFAULT_CONTROL_DISPATCHER;

        // Inflating into this view makes the layout's views children of the panel, so the
        // findViewById calls below search them.
        LayoutInflater.from(context).inflate(controllerLayoutId, this);

        durationView = findViewById(R.id.exo_duration);
        positionView = findViewById(R.id.exo_position);
        timeBar = findViewById(R.id.exo_progress);
        coverImageView = findViewById(R.id.iv_covert);
        contentView = findViewById(R.id.content_view);
        contentNextView = findViewById(R.id.content_next);
        contentPreviewView = findViewById(R.id.content_preview);

        controlsView = findViewById(R.id.ll_control);

        subtitleView = findViewById(R.id.subtitle_view);
        // The subtitle row starts hidden and empty until setContentTitlePreview(preview, next)
        // supplies a non-empty second text.
        subtitleView.setVisibility(GONE);
        contentNextSubtitleView = findViewById(R.id.content_next_subtitle);
        contentNextSubtitleView.setText("");
        contentPreviewSubtitleView = findViewById(R.id.content_preview_subtitle);
        contentPreviewSubtitleView.setText("");
        // The time bar is optional; without it scrubbing is impossible and the progress code skips
        // the bar.
        if (timeBar != null) {
            timeBar.addListener(componentListener);
            timeBar.setActivated(true);
            timeBar.setHorizontalScrollBarEnabled(true);
        }

        playButton = findViewById(R.id.exo_play);
        if (playButton != null) {
            playButton.setOnClickListener(componentListener);
        }
        pauseButton = findViewById(R.id.exo_pause);
        if (pauseButton != null) {
            pauseButton.setOnClickListener(componentListener);
        }
        previousButton = findViewById(R.id.exo_prev);
        if (previousButton != null) {
            previousButton.setOnClickListener(componentListener);
        }
        nextButton = findViewById(R.id.exo_next);
        if (nextButton != null) {
            nextButton.setOnClickListener(componentListener);
        }
        rewindButton = findViewById(R.id.exo_rew);
        if (rewindButton != null) {
            rewindButton.setOnClickListener(componentListener);
        }
        fastForwardButton = findViewById(R.id.exo_ffwd);
        if (fastForwardButton != null) {
            fastForwardButton.setOnClickListener(componentListener);
        }
        audioTrackButton = findViewById(R.id.exo_audiotrack);
        if (audioTrackButton != null) {
            audioTrackButton.setOnClickListener(componentListener);
        }
        closedCaptionButton = findViewById(R.id.exo_closedcaption);
        if (closedCaptionButton != null) {
            closedCaptionButton.setOnClickListener(componentListener);
        }
        // 更多
        optionsButton = findViewById(R.id.options);
        if (optionsButton != null) {
            optionsButton.setClickable(true);
            optionsButton.setFocusable(true);
            optionsButton.setFocusableInTouchMode(true);
            // The options button only forwards to the listener; unlike the buttons wired to
            // componentListener, its click does not restart the hide timer.
            optionsButton.setOnClickListener(view -> {
                if (visibilityListener != null) {
                    visibilityListener.onPlayerOption();
                }
            });
        }
        contentView.setVisibility(VISIBLE);
        // Disabling the audio track button here also points the rewind button's left focus at
        // exo_prev.
        setAudioTackButtonEnable(false);
        setClosedCaptionButtonEnable(false);
        // Starting hidden means the update methods do nothing until show() or a later refresh
        // while visible.
        setVisibility(GONE);
        setClickables();
    }

    public void setNeverShowController(boolean neverShowController) {
        this.neverShow = neverShowController;
    }

    public String getTitle() {
        return "";
    }

    public void setTitle(String title, String title_source) {
    }

    /**
     * Only stores the dates; they take effect on the next updateProgress while changeFasterToNext
     * is set.
     */
    public void setDateToProgressController(Date startDate, Date endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
    }

    public void setControlDispatcher(ControlDispatcher controlDispatcher) {
        // Mapping null back to the default keeps every later dispatcher call free of null checks.
        this.controlDispatcher = controlDispatcher == null ? DEFAULT_CONTROL_DISPATCHER : controlDispatcher;
    }

    /**
     * 根据开始和结束时间手动设置进度
     */
    public void setManualProgress() {
        // Labels are cleared first, so with either date missing the panel shows empty times and
        // leaves the time bar as it was.
        if (durationView != null) {
            durationView.setText("");
        }
        if (positionView != null) {
            positionView.setText("");
        }
        if (startDate != null && endDate != null) {
            // Both values are in seconds, not milliseconds. Example: a start of 10:00 and an end
            // of 11:00 gives max 3600, and at 10:15 position is 900, a quarter of the bar. Before
            // the start or after the end the position falls outside 0..max and is passed as is.
            long max = (endDate.getTime() - startDate.getTime()) / 1000;
            long position = (new Date().getTime() - startDate.getTime()) / 1000;
            if (timeBar != null) {
                // With a zero or negative span the position is left unchanged and only the
                // duration is set.
                if (max > 0) {
                    timeBar.setPosition(position);
                }
                timeBar.setDuration(max);
            }
            if (durationView != null) {
                // The labels show the start and end clock times rather than elapsed and total
                // time.
                durationView.setText(DateUtil.TimeStringFormat(endDate));
            }
            if (positionView != null) {
                positionView.setText(DateUtil.TimeStringFormat(startDate));
            }
        }
    }

    public void setImageQuality(Drawable placeHolder) {
    }

    /**
     * 重置进度显示
     */
    public void resetProgress() {
        // Unlike the update methods, this assumes the time bar and both labels exist.
        timeBar.setBufferedPosition(0);
        timeBar.setDuration(0);
        timeBar.setPosition(0);
        durationView.setText("");
        positionView.setText("");
    }

    public void setChangeFasterToNextButton(boolean changeFasterToNext) {
        this.changeFasterToNext = changeFasterToNext;
    }

    /**
     * 开启播完下一个的 timer
     *
     * @param score true 时开启
     */
    public void setAllWayGePosition(boolean score) {
        // False leaves any running timer alone; it does not stop it.
        if (score) {
            startTimer();
        }
    }

    public void setVisibilityListener(VisibilityListener listener) {
        this.visibilityListener = listener;
    }

    /**
     * 设置播放器
     *
     * @param player player
     */
    public void setPlayer(ExoPlayer player) {
        // Rebinding the same player would add the listener twice, so nothing happens and nothing
        // is refreshed.
        if (this.player == player) {
            return;
        }
        // Detach from the old player first so its events no longer drive this panel.
        if (this.player != null) {
            this.player.removeListener(componentListener);
        }
        this.player = player;
        if (player != null) {
            player.addListener(componentListener);
        }
        // The refresh only takes effect if the panel is visible and attached; otherwise the next
        // show() or attach does it.
        updateAll();
    }

    public void setShowMultiWindowTimeBar(boolean showMultiWindowTimeBar) {
        this.showMultiWindowTimeBar = showMultiWindowTimeBar;
        // Has no effect without a player, because updateMultiWindow returns early then. Progress
        // is not redrawn here, so the new mode shows on the next updateProgress.
        updateMultiWindow();
    }

    public void showForwardAndRewind(boolean isShow) {
        // Changes only visibility; updateSeekable still sets the enabled state and dimming.
        fastForwardButton.setVisibility(isShow ? VISIBLE : GONE);
        rewindButton.setVisibility(isShow ? VISIBLE : GONE);

    }

    public void hideForwardAndRewind() {
        showForwardAndRewind(false);
    }

    public ExoPlayer getPlayer() {
        return player;
    }

    public void setRewindIncrementMs(int rewindMs) {
        rewindIncrementMs = rewindMs;
        // A step of zero or less disables the matching button, so seekability is re-evaluated
        // (only when visible and attached).
        updateSeekable();
    }

    public void setFastForwardIncrementMs(int fastForwardMs) {
        fastForwardIncrementMs = fastForwardMs;
        updateSeekable();
    }

    /**
     * @return 时间
     */
    public int getShowTimeoutMs() {
        return showTimeoutMs;
    }

    public void setShowTimeoutMs(int showTimeoutMs) {
        // Applies from the next hideAfterTimeout; a hide already posted keeps its old delay. Zero
        // or less turns auto-hide off.
        this.showTimeoutMs = showTimeoutMs;
    }

    /**
     * 根据切换 轨道 和 cc 按钮 管理上右下关系
     *
     * @param visible
     */
    public void setTrackOptionVisible(boolean visible) {
        audioTrackButton.setVisibility(visible ? VISIBLE : GONE);
        closedCaptionButton.setVisibility(visible ? VISIBLE : GONE);
        // Keeps left focus from the rewind button on a visible neighbour: the audio track button
        // when shown, otherwise previous.
        rewindButton.setNextFocusLeftId(visible ? R.id.exo_audiotrack : R.id.exo_prev);
    }

    /**
     * 设置封面图
     *
     * @param url 图片url
     */
    public void setImageCovert(String url) {
        // Cleared first so the previous cover does not stay up while the new one loads; if loading
        // fails it stays empty, and the view is only made visible after a successful load.
        coverImageView.setImageDrawable(null);
        GlideManager.getDrawable(getContext(), url, new GlideManager.OnDrawable() {
            @Override
            public void onReady(Drawable resource) {
                coverImageView.setImageDrawable(resource);
                coverImageView.setVisibility(VISIBLE);
            }

            @Override
            public void onException(int exception) {
            }
        });

    }

    /**
     * 设置内容名称
     *
     * @param text 内容
     */
    public void setContentTitleNext(String text) {
        contentNextView.setText(text);
        // Brings back the content area if setContentViewVisibility(false) had hidden it.
        showContentView();
    }

    /**
     * 设置上一集内容名称
     *
     * @param text 内容
     */
    public void setContentTitlePreview(String text) {
        contentPreviewView.setText(text);
        showContentView();
    }

    /**
     * 下一集按钮是否可用
     *
     * @param isEnable
     */
    public void setEnableNext(boolean isEnable) {
        nextButton.setEnabled(isEnable);
        // Disabled buttons stay visible but are dimmed to 30% opacity.
        setViewAlpha(nextButton, isEnable ? 1 : 0.3f);
    }

    /**
     * 上一集按钮是否可用
     *
     * @param isEnable
     */
    public void setEnablePrevious(boolean isEnable) {
        previousButton.setEnabled(isEnable);
        setViewAlpha(previousButton, isEnable ? 1 : 0.3f);
    }

    public void setEnableNextAnPrevious(boolean isEnable) {
        // Only stores the flags; updateSeekable applies them on its next run, and they control
        // visibility rather than the enabled state that setEnableNext and setEnablePrevious set.
        this.enableNext = isEnable;
        this.enablePrevious = isEnable;
    }

    /**
     * 获取控件是否显示
     *
     * @return true 显示
     */
    public boolean isVisible() {
        // Checks only this view's own visibility; a hidden parent is not taken into account.
        return getVisibility() == VISIBLE;
    }

    /**
     * @param isVisible 是否显示 上下集
     */
    public void setContentViewVisibility(boolean isVisible) {
        // INVISIBLE rather than GONE keeps the layout space, and showContentView restores only
        // from INVISIBLE.
        contentView.setVisibility(isVisible ? VISIBLE : INVISIBLE);
    }

    /**
     * 是否启用 轨道按钮
     *
     * @param isVisible 是否启用
     */
    public void setAudioTackButtonEnable(boolean isVisible) {
        setViewEnabled(isVisible, audioTrackButton);
        // Moves rewind's left focus off the audio track button while that button is disabled.
        rewindButton.setNextFocusLeftId(isVisible ? R.id.exo_audiotrack : R.id.exo_prev);
    }

    /**
     * 是否启用 字幕按钮
     *
     * @param isVisible 是否启用
     */
    public void setClosedCaptionButtonEnable(boolean isVisible) {
        setViewEnabled(isVisible, closedCaptionButton);
    }


    // Publicly facing methods.

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Any handled key except Back also shows the panel and restarts its timer.
        boolean handled = dispatchMediaKeyEvent(event) || super.dispatchKeyEvent(event);
        if (handled && event.getKeyCode() != KeyEvent.KEYCODE_BACK) {
            show();
        }
        return handled;
    }

    /**
     * 处理键盘事件,管理Controller的显示
     *
     * @param event 键盘事件
     * @return True if the key event was handled and should not be
     * passed to the player
     */
    @SuppressWarnings("ConstantConditions")
    public boolean dispatchMediaKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        // Only the first ACTION_DOWN of a key counts as a press; key-up events and auto-repeats
        // skip the actions below but still pass through the visibility checks.
        boolean down = event.getRepeatCount() == 0 && event.getAction() == KeyEvent.ACTION_DOWN;
        // Any fresh press while the panel is shown restarts the hide countdown.
        if (down && isVisible()) {
            hideAfterTimeout();
        }
        switch (keyCode) {
            // Up/down double as volume keys, but onVolumeChange only notifies while the panel is
            // hidden; when it is shown they fall through to super and move focus.
            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_VOLUME_UP:
                if (down) {
                    onVolumeChange(true);
                }
                break;

            case KeyEvent.KEYCODE_DPAD_DOWN:
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                if (down) {
                    onVolumeChange(false);
                }
                break;

            case KeyEvent.KEYCODE_DPAD_RIGHT:
                // With the panel shown, left/right go to normal focus navigation between controls;
                // only when it is hidden do they seek or change item.
                if (isVisible()) {
                    return super.dispatchKeyEvent(event);
                }
                if (down && !isVisible()) {
                    nextOrFastForward();
                }
                break;

            case KeyEvent.KEYCODE_DPAD_LEFT:
                if (isVisible()) {
                    return super.dispatchKeyEvent(event);
                }
                if (down && !isVisible()) {
                    rewindOrPrevious();
                }
                break;

            case KeyEvent.KEYCODE_DPAD_CENTER:
                // Center on a hidden panel only reveals it and consumes the key; when shown it
                // falls through so the focused button receives it.
                if (!isVisible()) {
                    show();
                    return true;
                }
                break;

            case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
                if (isVisible()) {
                    return super.dispatchKeyEvent(event);
                }
                if (down && !isVisible()) {
                    nextOrFastForward();
                }
                break;

            case KeyEvent.KEYCODE_MEDIA_REWIND:
                if (isVisible()) {
                    return super.dispatchKeyEvent(event);
                }
                if (down && !isVisible()) {
                    rewindOrPrevious();
                }
                break;

            case KeyEvent.KEYCODE_SPACE:
            case KeyEvent.KEYCODE_HEADSETHOOK:
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                // Consumed on both down and up so neither reaches the player or the focused view;
                // only the first down toggles.
                if (down) {
                    maybePlayerOrPauseAndShow();
                }
                return true;
            case KeyEvent.KEYCODE_MEDIA_PLAY:
                // Play is requested for every event of this key, down, up or repeat, and the key
                // still continues to super.
                if (player != null) {
                    controlDispatcher.setPlayWhenReady(player, true);
                }
                break;
            case KeyEvent.KEYCODE_BACK:
                // Back is always consumed: a shown panel hides on the press and a hidden one
                // swallows it, and dispatchKeyEvent does not re-show for Back.
                if (down && isVisible()) {
                    hide();
                }
                return true;
            case KeyEvent.KEYCODE_MENU:
                if (down && visibilityListener != null) {
                    visibilityListener.onPlayerOption();
                }
                break;
            default:
                break;
        }
        // Keys not consumed above go through normal view dispatch, whose result decides whether
        // the key counts as handled.
        return super.dispatchKeyEvent(event);
    }

    /**
     * 控件隐藏时 通知音量调节
     */
    public void onVolumeChange(boolean up) {
        // Acts only while the panel is hidden; when it is shown the same keys move focus instead.
        if (visibilityListener != null && !isVisible()) {
            visibilityListener.onVolumeControlChange(up);
        }
    }

    /**
     * 隐藏面板
     */
    public void hide() {
        // The listener is told about hiding even when the panel was already hidden, so it can get
        // repeated false notifications.
        if (visibilityListener != null) {
            visibilityListener.onVisibilityChange(false);
        }
        if (isVisible()) {
            // Removing both callbacks ends the progress loop and any pending auto-hide, and
            // clearing hideAtMs stops a later attach from re-posting it.
            setVisibility(GONE);
            removeCallbacks(updateProgressAction);
            removeCallbacks(hideAction);
            hideAtMs = C.TIME_UNSET;
        }
    }

    /**
     * 显示面板
     */
    public void show() {
        if (neverShow) {
            return;
        }
        // Focus links are fixed before the panel appears so the first D-pad move lands on a
        // visible control.
        updateFocusIds();
        //noinspection ConstantConditions
        controlsView.setVisibility(VISIBLE);

        // The first show refreshes everything after becoming visible, so the update gates pass,
        // and focuses play or pause; calls while already visible only extend the hide timer.
        if (!isVisible()) {
            setVisibility(VISIBLE);
            if (timeBar != null) {
                // Scrubbing is disabled while seek keys act as next/previous.
                timeBar.setEnabled(!changeFasterToNext);
            }
            if (visibilityListener != null) {
                visibilityListener.onVisibilityChange(true);
            }
            updateAll();
            requestPlayPauseFocus();
        }
        hideAfterTimeout();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        attachedToWindow = true;
        // A hide scheduled while detached either runs now if its time has passed or is re-posted
        // for the remaining delay. Example: hideAtMs set 5000 ms ahead and reattached 2000 ms
        // later posts hideAction with 3000 ms.
        if (hideAtMs != C.TIME_UNSET) {
            long delayMs = hideAtMs - SystemClock.uptimeMillis();
            if (delayMs <= 0) {
                hide();
            } else {
                postDelayed(hideAction, delayMs);
            }
        }
        updateAll();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attachedToWindow = false;
        // Posted callbacks are dropped on detach, but hideAtMs is kept so onAttachedToWindow can
        // restore the pending hide.
        removeCallbacks(updateProgressAction);
        removeCallbacks(hideAction);
    }

    // Internal methods.

    @SuppressWarnings("SuspiciousNameCombination")
    public final void updateFocusIds() {
        // Any exception, such as from an absent options button or the player, is swallowed so
        // focus wiring never breaks show() or the progress refresh.
        try {
            // Play and pause are never both shown, so focus links target whichever one is visible.
            boolean playVisible = playButton.getVisibility() == VISIBLE;

            // options Left
            if (nextButton.isEnabled()) {
                // Left of options goes to the nearest enabled button: next, then previous, then
                // the visible play or pause button.
                optionsButton.setNextFocusLeftId(R.id.exo_next);
            } else if (previousButton.isEnabled()) {
                optionsButton.setNextFocusLeftId(R.id.exo_prev);
            } else {
                optionsButton.setNextFocusLeftId(playVisible ? R.id.exo_play : R.id.exo_pause);
            }

            // playPause right
            if (previousButton.isEnabled()) {
                (playVisible ? playButton : pauseButton)
                        .setNextFocusRightId(R.id.exo_prev);
            } else if (this.enableNext) {
                (playVisible ? playButton : pauseButton)
                        .setNextFocusRightId(R.id.exo_next);
            } else {
                (playVisible ? playButton : pauseButton)
                        .setNextFocusRightId(R.id.options);
            }

            // Past half the duration, down from the time bar goes to options instead of
            // play/pause. Example: at 40 of 60 minutes, 40 is above 30, so options is chosen.
            boolean larger = player != null && player.getCurrentPosition() > (player.getDuration() / 2);
            timeBar.setNextFocusDownId(larger ? R.id.options :
                    (playVisible ? R.id.exo_play : R.id.exo_pause));

        } catch (Exception ignored) {
        }
    }

    public final void requestPlayPauseFocus() {
        // Focus goes to the button that is shown for the state: play when paused or without a
        // player, pause while playing.
        boolean playing = player != null && player.getPlayWhenReady();
        if (!playing && playButton != null) {
            playButton.requestFocus();
        } else if (playing && pauseButton != null) {
            pauseButton.requestFocus();
        }
    }

    public final void updateAll() {
        // updateProgress runs last because it ends by recomputing focus ids from the play/pause
        // visibility updateButtons just set.
        updateButtons();
        updateSeekable();
        updateProgress();
    }

    public final void setViewVisible(boolean visible, View view) {
        if (null == view) return;
        view.setVisibility(visible ? VISIBLE : GONE);
    }

    public final void updateSeekable() {
        if (!isVisible() || !attachedToWindow) {
            return;
        }

        // No player or an empty timeline counts as not seekable, which disables the seek buttons
        // and the time bar.
        Timeline timeline = player != null ? player.getCurrentTimeline() : null;
        boolean haveNonEmptyTimeline = timeline != null && !timeline.isEmpty();
        boolean isSeekable = false;
        if (haveNonEmptyTimeline) {
            // Seekability comes from the current window only.
            timeline.getWindow(player.getCurrentWindowIndex(), window);
            isSeekable = window.isSeekable;

            if (timeline.isEmpty()) {
                hide();
            }
        }

        // Previous and next are hidden entirely by their flags, whereas fast-forward and rewind
        // stay visible but dimmed when disabled.
        setViewVisible(enablePrevious, previousButton);
        setViewVisible(enableNext, nextButton);
        setViewEnabled(fastForwardIncrementMs > 0 && isSeekable, fastForwardButton);
        setViewEnabled(rewindIncrementMs > 0 && isSeekable, rewindButton);
        if (timeBar != null) {
            timeBar.setEnabled(!changeFasterToNext && isSeekable);
        }
    }

    public final void updateButtons() {
        if (!isVisible() || !attachedToWindow) {
            return;
        }
        boolean playing = player != null && player.getPlayWhenReady();
        // playway需要焦点，判断用户的遥控器的Focus状态
        boolean playPauseLossFocus = false;
        if (playButton != null) {
            // If the focused button is about to be hidden, focus moves to its replacement so the
            // remote does not lose it. Example: pause is focused and playback pauses, so pause
            // becomes GONE, play is shown and play requests focus.
            playPauseLossFocus |= playing && playButton.isFocused();
            playButton.setVisibility(playing ? GONE : VISIBLE);
        }

        if (pauseButton != null) {
            playPauseLossFocus |= !playing && pauseButton.isFocused();
            pauseButton.setVisibility(playing ? VISIBLE : GONE);
        }

        if (playPauseLossFocus) {
            requestPlayPauseFocus();
        }
    }

    public final void updateProgress() {
        if (!isVisible() || !attachedToWindow) {
            return;
        }
        // In manual mode the player is ignored and nothing is rescheduled, so progress only moves
        // on later calls.
        if (changeFasterToNext) {
            this.setManualProgress();
            return;
        }
        long duration = 0;
        long position = 0;
        long bufferedPosition = 0;
        if (player != null) {
            // Combined bar: sums the period durations of all windows, places the current position
            // after the windows before it, and records a marker for each run of empty periods.
            if (multiWindowTimeBar) {
                Timeline timeline = player.getCurrentTimeline();
                int windowCount = timeline.getWindowCount();
                int currentWindowIndex = player.getCurrentPeriodIndex();
                boolean currentPeriodEmpty = false;
                boolean emptyPeriodMarked = false;
                int ads = 0;
                for (int i = 0; i < windowCount; i++) {
                    timeline.getWindow(i, window);
                    for (int j = window.firstPeriodIndex; j <= window.lastPeriodIndex; j++) {
                        timeline.getPeriod(j, period);
                        if (timeline.isEmpty()) {
                            currentPeriodEmpty |= j == currentWindowIndex;
                            // Each run of empty periods is marked once, at the duration reached so far.
                            if (!emptyPeriodMarked) {
                                if (ads == adGroupTimesMs.length) {
                                    adGroupTimesMs = Arrays.copyOf(adGroupTimesMs,
                                            adGroupTimesMs.length == 0 ? 1 : adGroupTimesMs.length * 2);
                                }
                                // The marker sits at the total duration accumulated so far,
                                // converted to milliseconds.
                                adGroupTimesMs[ads++] = C.usToMs(duration);
                                emptyPeriodMarked = true;
                            }
                        } else {
                            long periodDurationUs = period.getDurationUs();
                            Assertions.checkState(periodDurationUs != C.TIME_UNSET);
                            // The first period of a window counts only from the window's start
                            // offset within it.
                            if (j == window.firstPeriodIndex) {
                                periodDurationUs -= window.positionInFirstPeriodUs;
                            }
                            // Windows before the current one count fully toward both position and
                            // buffered position.
                            if (i < player.getCurrentWindowIndex()) {
                                position += periodDurationUs;
                                bufferedPosition += periodDurationUs;
                            }
                            duration += periodDurationUs;
                            emptyPeriodMarked = false;
                        }
                    }
                }
                // Sums are kept in microseconds and converted once here before the player's
                // millisecond position is added.
                position = C.usToMs(position);
                bufferedPosition = C.usToMs(bufferedPosition);
                duration = C.usToMs(duration);
                // Add the player's own position unless the current period is empty.
                if (!currentPeriodEmpty) {
                    position += player.getCurrentPosition();
                    bufferedPosition += player.getBufferedPosition();
                }
                if (timeBar != null) {
                    timeBar.setAdGroupTimesMs(adGroupTimesMs, new boolean[0], ads);
                }
            } else {
                // Single-window mode takes all three values straight from the player, in
                // milliseconds.
                position = player.getCurrentPosition();
                bufferedPosition = player.getBufferedPosition();
                duration = player.getDuration();
            }
        }
        if (durationView != null) {
            durationView.setText(Util.getStringForTime(formatBuilder, formatter, duration));
        }
        // The position label is left alone while scrubbing so the dragged time stays on screen.
        if (positionView != null && !scrubbing) {
            positionView.setText(Util.getStringForTime(formatBuilder, formatter, position));
        }
        if (timeBar != null) {
            timeBar.setPosition(position);
            timeBar.setBufferedPosition(bufferedPosition);
            timeBar.setDuration(duration);
        }
        // Removing any queued refresh first keeps at most one updateProgressAction pending.
        removeCallbacks(updateProgressAction);
        int playbackState = player == null ? ExoPlayer.STATE_IDLE : player.getPlaybackState();
        if (playbackState != ExoPlayer.STATE_IDLE && playbackState != ExoPlayer.STATE_ENDED) {
            long delayMs;
            if (player.getPlayWhenReady() && playbackState == ExoPlayer.STATE_READY) {
                // While playing, the next refresh is aimed at the next whole second of media time
                // so the label ticks on second boundaries; if that is under 200 ms away it waits
                // one more second. Example: position 12850 gives 150, raised to 1150 ms; position
                // 12300 gives 700 ms.
                long mediaTimeDelayMs = 1000 - position % 1000;
                if (mediaTimeDelayMs < 200) {
                    mediaTimeDelayMs += 1000;
                }
                delayMs = mediaTimeDelayMs;
            } else {
                // Paused or buffering, progress is polled once a second.
                delayMs = 1000;
            }
            postDelayed(updateProgressAction, delayMs);
        }
        // Refreshing focus here keeps the time bar's down target in step with the half-way rule as
        // playback advances.
        updateFocusIds();
    }

    public final void updateMultiWindow() {
        if (player == null) {
            return;
        }
        // Recomputed from the current timeline; it is reset to false whenever the request is off
        // or the timeline cannot be combined.
        multiWindowTimeBar =
                this.showMultiWindowTimeBar
                        && supportsMultiWindowTimeBar(player.getCurrentTimeline(), period);
    }

    /**
     * 内容区域被隐藏时重新显示
     */
    public final void showContentView() {
        // Restores only an INVISIBLE content area; GONE or VISIBLE are left as they are.
        if (contentView.getVisibility() == INVISIBLE) {
            setContentViewVisibility(true);
        }
    }

    public final void setViewEnabled(boolean enabled, View view) {
        if (view == null) return;
        view.setEnabled(enabled);
        // Disabled views are dimmed to 30% opacity instead of hidden.
        setViewAlpha(view, enabled ? 1 : 0.3f);
    }

    public final void setClickables() {
        // Makes the four transport buttons focusable even in touch mode so the remote can reach
        // them.
        makeFocusable(playButton);
        makeFocusable(pauseButton);
        makeFocusable(previousButton);
        makeFocusable(nextButton);
    }

    public final void makeFocusable(View view) {
        view.setClickable(true);
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
    }

    @TargetApi(11)
    public final void setViewAlpha(View view, float alpha) {
        view.setAlpha(alpha);
    }

    /**
     * 改变相应播放状态（播放或暂停）
     */
    public void maybePlayerOrPause() {
        if (player != null) {
            // Toggles play/pause without showing or refreshing the panel.
            controlDispatcher.setPlayWhenReady(player, !player.getPlayWhenReady());
        }
    }

    /**
     * 改变相应播放状态（播放或暂停），并显示Controller
     */
    public void maybePlayerOrPauseAndShow() {
        if (player != null) {
            controlDispatcher.setPlayWhenReady(player, !player.getPlayWhenReady());
        }
        // The panel is shown even when there is no player to toggle.
        show();
    }

    public final void rewind() {
        // A step of zero or less turns rewinding off.
        if (rewindIncrementMs <= 0 || player == null) {
            return;
        }
        // Clamped at zero. Example: at 3000 ms with a 5000 ms step the seek goes to 0.
        seekToInCurrentWindow(Math.max(player.getCurrentPosition() - rewindIncrementMs, 0));
    }

    public final void fastForward() {
        if (fastForwardIncrementMs <= 0 || player == null) {
            return;
        }
        long durationMs = player.getDuration();
        long seekPositionMs = player.getCurrentPosition() + fastForwardIncrementMs;
        // Clamped to the duration only when it is known. Example: at 50 s of 60 s with a 15 s step
        // the seek goes to 60 s, not 65 s.
        if (durationMs != C.TIME_UNSET) {
            seekPositionMs = Math.min(seekPositionMs, durationMs);
        }
        seekToInCurrentWindow(seekPositionMs);
    }

    public final void seekToInCurrentWindow(long positionMs) {
        // Requires a player; the callers check it before getting here.
        seekToWindow(player.getCurrentWindowIndex(), positionMs);
    }

    public final void seekToWindow(int windowIndex, long positionMs) {
        // The listener hears the formatted target time even when the dispatcher rejects the seek.
        boolean dispatched = controlDispatcher.seekTo(player, windowIndex, positionMs);
        if (visibilityListener != null) {
            visibilityListener.onSeekChangeListener(Util.getStringForTime(formatBuilder, formatter, positionMs));
        }
        if (!dispatched) {
            // The seek was rejected by the control dispatcher.
            updateProgress();
        }
    }

    public final void seekToMultiWindow(long positionMs) {
        // Combined mode maps a bar position spanning all windows to a window and an offset inside
        // it; otherwise the position is taken as being within the current window.
        if (multiWindowTimeBar) {
            Timeline timeline = player.getCurrentTimeline();
            int windowCount = timeline.getWindowCount();
            for (int i = 0; i < windowCount; i++) {
                timeline.getWindow(i, window);
                for (int j = window.firstPeriodIndex; j <= window.lastPeriodIndex; j++) {
                    timeline.getPeriod(j, period);
                    if (timeline.isEmpty()) {
                        continue;
                    }
                    long durationMs = period.getDurationMs();
                    if (durationMs == C.TIME_UNSET) {
                        throw new IllegalStateException();
                    }
                    // The first period counts only from the window's start offset, matching how
                    // updateProgress summed the bar.
                    if (j == window.firstPeriodIndex) {
                        durationMs -= window.getPositionInFirstPeriodMs();
                    }
                    // A position at or beyond the end of the last period seeks to the end of the
                    // last window.
                    if (i == windowCount - 1 && j == window.lastPeriodIndex && positionMs >= durationMs) {
                        seekToWindow(i, window.getDurationMs());
                        return;
                    }
                    // Example: two windows of one 30 s period each and position 45 s: 45 is not
                    // below 30, so 30 is subtracted, and the second window is sought at its period
                    // offset plus 15 s.
                    if (positionMs < durationMs) {
                        seekToWindow(i, period.getPositionInWindowMs() + positionMs);
                        return;
                    }
                    positionMs -= durationMs;
                }
            }
        } else {
            seekToInCurrentWindow(positionMs);
        }
    }

    public final void nextOrFastForward() {
        // The same key acts as next item or as a seek depending on changeFasterToNext.
        if (changeFasterToNext) {
            this.onNextClicked();
        } else {
            fastForward();
        }
    }

    public final void rewindOrPrevious() {
        if (changeFasterToNext) {
            this.onPreviousClicked();
        } else {
            rewind();
        }
    }

    public final void onNextClicked() {
        // Restarts the hide timer but does not show the panel; the listener decides what next
        // means.
        hideAfterTimeout();
        if (visibilityListener != null) {
            visibilityListener.onClickNextLister();
        }
    }

    public final void onPreviousClicked() {
        hideAfterTimeout();
        if (visibilityListener != null) {
            visibilityListener.onClickPreviousLister();
        }
    }

    @SuppressWarnings("StatementWithEmptyBody")
    public final boolean supportsMultiWindowTimeBar(Timeline timeline, Timeline.Period period) {
        int windowCount = timeline.getWindowCount();
        if (windowCount > MAX_WINDOWS_FOR_MULTI_WINDOW_TIME_BAR) {
            return false;
        }
        int periodCount = timeline.getPeriodCount();
        for (int i = 0; i < periodCount; i++) {
            timeline.getPeriod(i, period);
            if (timeline.isEmpty()) {
                continue;
            }
            // Any period with an unknown duration rules out the combined bar, since the durations
            // could not be summed.
            if (period.durationUs == C.TIME_UNSET) {
                return false;
            }
        }
        return true;
    }

    /**
     * 延时隐藏
     */
    public void hideAfterTimeout() {
        // Cancelling first means only the latest deadline counts.
        removeCallbacks(hideAction);
        if (showTimeoutMs > 0) {
            // The deadline is recorded even while detached so onAttachedToWindow can post it
            // later.
            hideAtMs = SystemClock.uptimeMillis() + showTimeoutMs;
            if (attachedToWindow) {
                postDelayed(hideAction, showTimeoutMs);
            }
        } else {
            hideAtMs = C.TIME_UNSET;
        }
    }

    public void release() {
        // Stops the near-end polling; posted view callbacks are cleared separately on detach.
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * 播放完成倒计时
     */
    public final void startTimer() {
        // Each call replaces any running Timer, so release() cancels the only one left.
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        TimerTask task = new TimerTask() {
            // Per-task flag so the listener is told once per approach to the end; it resets when
            // more than 15 s remain again, for example after seeking back.
            private boolean notified;

            @Override
            public void run() {
                // The check runs on the main thread, where the player and listener are used.
                post(() -> {
                    if (null != player) {
                        if (player.getDuration() > 0
                                && player.getDuration() - player.getCurrentPosition() <= 15000) { // 15s
                            if (!notified) {
                                notified = true;
                                if (null != visibilityListener) {
                                    visibilityListener.onNextChapter();
                                }
                            }
                        } else {
                            notified = false;
                        }
                    } else {
                        // Inside the lambda this is the TimerTask, so with no player the checks
                        // stop until startTimer is called again.
                        this.cancel();
                    }
                });
            }
        };
        // The first check runs after one second, then every second; the Timer's own background
        // thread posts each check to the main thread.
        timer.scheduleAtFixedRate(task, 1000, 1000);
    }

    // Listeners

    public void setContentTitlePreview(String preview, String next) {
        // next must not be null; an empty next hides the subtitle row and any other text shows it.
        subtitleView.setVisibility(next.equals("") ? GONE : VISIBLE);
        this.contentPreviewView.setText(preview);
        this.contentPreviewSubtitleView.setText(next);
        this.showContentView();
    }

    public final class ControlListener
            implements Player.EventListener,
            TimeBar.OnScrubListener,
            OnClickListener {

        @Override
        public void onScrubStart(@NonNull TimeBar timeBar, long position) {
            // Auto-hide is suspended during a drag and restarted in onScrubStop.
            removeCallbacks(hideAction);
            scrubbing = true;
        }

        @Override
        public void onScrubMove(@NonNull TimeBar timeBar, long position) {
            if (positionView != null) {
                positionView.setText(Util.getStringForTime(formatBuilder, formatter, position));
            }
        }

        @Override
        public void onScrubStop(@NonNull TimeBar timeBar, long position, boolean canceled) {
            scrubbing = false;
            if (!canceled && player != null) {
                // The bar position is in combined-timeline terms, so it is mapped back through
                // seekToMultiWindow.
                seekToMultiWindow(position);
            }
            hideAfterTimeout();
        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            // A play/pause change swaps the visible button and restarts or stops the progress
            // loop.
            updateButtons();
            updateProgress();
        }

        @Override
        public void onPositionDiscontinuity(int reason) {
            updateSeekable();
            updateProgress();
        }

        @Override
        public void onTimelineChanged(@NonNull Timeline timeline, Object manifest, int reason) {
            // A new timeline can change seekability and whether the combined bar applies, so both
            // are refreshed before progress.
            updateSeekable();
            updateMultiWindow();
            updateProgress();
        }

        @Override
        public void onLoadingChanged(boolean isLoading) {
        }

        @Override
        public void onPlaybackParametersChanged(@NonNull PlaybackParameters playbackParameters) {
        }

        @Override
        public void onPlayerError(@NonNull ExoPlaybackException error) {
        }

        @Override
        public void onRepeatModeChanged(int repeatMode) {
        }

        @Override
        public void onSeekProcessed() {
        }

        @Override
        public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
        }

        @Override
        public void onTracksChanged(@NonNull TrackGroupArray trackGroups, @NonNull TrackSelectionArray trackSelections) {
        }

        @Override
        public void onClick(View view) {
            // Without a player clicks do nothing, but they still restart the hide timer.
            if (player != null) {
                if (nextButton == view) {
                    onNextClicked();
                } else if (previousButton == view) {
                    onPreviousClicked();
                } else if (fastForwardButton == view) {
                    fastForward();
                } else if (rewindButton == view) {
                    rewind();
                } else if (playButton == view) {
                    // The buttons are not swapped here; the player's state change reaches
                    // onPlayerStateChanged, which calls updateButtons.
                    controlDispatcher.setPlayWhenReady(player, true);
                } else if (pauseButton == view) {
                    controlDispatcher.setPlayWhenReady(player, false);
                } else if (audioTrackButton == view) {
                    if (visibilityListener != null) {
                        visibilityListener.onAudioTrackSelection();
                    }
                } else if (closedCaptionButton == view) {
                    if (visibilityListener != null) {
                        visibilityListener.onClosedCaptionSelection();
                    }
                }
            }
            hideAfterTimeout();
        }
    }

    /**
     * Callbacks to the host screen: the panel itself only draws and sends play/pause and seeks,
     * and leaves next/previous, options, tracks, captions, near-end notice and hidden-panel volume
     * to the host.
     */
    public interface VisibilityListener {
        /**
         * contentView以及controlsView显示隐藏监听
         *
         * @param visibility contentView以及controlsView当前状态显示or隐藏
         */
        void onVisibilityChange(boolean visibility);

        void onNextChapter();

        void onPlayerOption();

        void onSeekChangeListener(String positionString);

        void onVolumeControlChange(boolean b);

        void onClickNextLister();

        void onClickPreviousLister();

        void onAudioTrackSelection();

        void onClosedCaptionSelection();
    }

    /**
     * Hook for intercepting play/pause and seeks; returning false from seekTo makes seekToWindow
     * redraw progress at once.
     */
    public interface ControlDispatcher {

        boolean setPlayWhenReady(ExoPlayer player, boolean playWhenReady);

        boolean seekTo(ExoPlayer player, int windowIndex, long positionMs);
    }
}
