/*
 * A FrameLayout that stacks the video surface, the subtitle view and a PlaybackControlView. It
 * binds an ExoPlayer to them and routes control calls and media keys to the controller. Volume is
 * kept as 0 to 100 and applied to the player as 0.0 to 1.0, both when a player is attached and
 * when the volume changes. Three flags decide together whether the controller may appear; every
 * change to them goes through updateShowController. releaseController detaches the player, and the
 * view stays usable until the next setPlayer.
 */
package com.zalvolio.tv.player;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.CaptionStyleCompat;
import com.google.android.exoplayer2.ui.SubtitleView;
import com.zalvolio.domain.preference.SubtitleSize;
import com.zalvolio.tv.data.model.SettingPreference;

import java.util.Date;

/**
 * The player's view: the video surface, the subtitles and the PlaybackControlView on top. It keeps
 * the player volume (0 to 100) and passes the control calls on to the controller.
 */
public class ExoPlayerView extends FrameLayout {

    public final SurfaceView surfaceView;
    public final SubtitleView subtitleView;
    public final PlaybackControlView controller;
    public final TextView qualityView;
    public SimpleExoPlayer player;
    /**
     * Survives player changes: setPlayer reapplies it, so a volume set before any player attaches
     * is kept.
     */
    public int volume = 100;
    /**
     * Cleared when setPlayer is called with false; any one of the three flags blocks the panel.
     */
    public boolean useController = true;
    public boolean neverShowController;
    /**
     * Kept separate from neverShowController so one caller clearing its block does not lift the
     * other's.
     */
    public boolean noShowController;

    public ExoPlayerView(Context context) {
        this(context, null);
    }

    public ExoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusable(true);
        // Children are added in drawing order, so the surface is at the bottom, subtitles above it
        // and the controller on top.
        surfaceView = new SurfaceView(context);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        subtitleView = new SubtitleView(context);
        addView(subtitleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The controller gets the same layout attributes this view was inflated with.
        controller = new PlaybackControlView(context, attrs);
        addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The quality label belongs to the controller, so it shows and hides with it.
        qualityView = new TextView(context);
        qualityView.setTextColor(Color.WHITE);
        // Padding is in pixels; the label sits in the controller's top-end corner.
        qualityView.setPadding(24, 24, 24, 24);
        controller.addView(qualityView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    /**
     * Without the controller (TV mode) the panel never shows; keys still reach it.
     */
    public void setPlayer(SimpleExoPlayer player, boolean useController) {
        this.player = player;
        this.useController = useController;
        // Wires video output, subtitle cues and volume before the controller sees the player.
        player.setVideoSurfaceView(surfaceView);
        player.addTextOutput(subtitleView);
        player.setVolume(volume / 100f);
        controller.setPlayer(player);
        // Applies the blocking flags, since useController may have just changed.
        updateShowController();
    }

    public PlaybackControlView getController() {
        return controller;
    }

    /**
     * The controller is released before being detached. After this, setVolume only stores the
     * value until a new player is set.
     */
    public void releaseController() {
        controller.release();
        controller.setPlayer(null);
        player = null;
    }

    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        // Clamped to 0–100: 130 becomes 100 and -5 becomes 0, then divided by 100 for the player.
        this.volume = Math.max(0, Math.min(100, volume));
        if (player != null) {
            player.setVolume(this.volume / 100f);
        }
    }

    /**
     * One step of 10 up or down.
     */
    public void setVolume(boolean up) {
        // 95 up gives 105, clamped to 100; 5 down gives 0.
        setVolume(volume + (up ? 10 : -10));
    }

    /**
     * The return value is the controller's: whether it consumed the key.
     */
    public boolean dispatchMediaKeyEvent(KeyEvent event) {
        return controller.dispatchMediaKeyEvent(event);
    }

    public void showController() {
        controller.show();
    }

    public void hideController() {
        controller.hide();
    }

    /**
     * Delegates to the controller's own timeout hide.
     */
    public void hideTitleAfterTime() {
        controller.hideAfterTimeout();
    }

    public void setNeverShowController(boolean neverShow) {
        neverShowController = neverShow;
        updateShowController();
    }

    public void setNoShowController(boolean noShow) {
        noShowController = noShow;
        updateShowController();
    }

    public void updateShowController() {
        // Any one block is enough: with noShowController true the panel stays hidden even if
        // useController is true.
        boolean blocked = neverShowController || noShowController || !useController;
        // Lifting the block does not show the panel; it only stops suppressing it.
        controller.setNeverShowController(blocked);
        if (blocked) {
            // Hides at once as well, so a panel already on screen does not linger.
            controller.hide();
        }
    }

    public void setControllerVisibilityListener(PlaybackControlView.VisibilityListener listener) {
        controller.setVisibilityListener(listener);
    }

    public void setChangeFasterToNextButton(boolean changeFasterToNext) {
        controller.setChangeFasterToNextButton(changeFasterToNext);
    }

    public void showForwardAndRewind(boolean show) {
        controller.showForwardAndRewind(show);
    }

    public void hideForwardAndRewind() {
        controller.hideForwardAndRewind();
    }

    public void setAudioTackButtonEnable(boolean enable) {
        controller.setAudioTackButtonEnable(enable);
    }

    public void setClosedCaptionButtonEnable(boolean enable) {
        controller.setClosedCaptionButtonEnable(enable);
    }

    public void setEnableNext(boolean enable) {
        controller.setEnableNext(enable);
    }

    public void setEnablePrevious(boolean enable) {
        controller.setEnablePrevious(enable);
    }

    public void setEnableNextAndPrevious(boolean enable) {
        controller.setEnableNextAnPrevious(enable);
    }

    public void setAllWayGePosition(boolean score) {
        controller.setAllWayGePosition(score);
    }

    public void resetProgress() {
        controller.resetProgress();
    }

    public void setDateToProgressController(Date startDate, Date endDate) {
        controller.setDateToProgressController(startDate, endDate);
    }

    public void setContentViewVisibility(boolean visible) {
        controller.setContentViewVisibility(visible);
    }

    public void setContentTitlePreview(String preview, String next) {
        controller.setContentTitlePreview(preview, next);
    }

    /**
     * The number is already part of the titles the channel screens pass.
     */
    public void setTitleView(String title, String number) {
        controller.setContentTitlePreview(title);
    }

    /**
     * Same controller call as setTitleView; "now" and preview share one title field.
     */
    public void setTitleNow(String title) {
        controller.setContentTitlePreview(title);
    }

    public void setTitleNext(String title) {
        controller.setContentTitleNext(title);
    }

    public void setCovertImage(String url) {
        controller.setImageCovert(url);
    }

    public void setQualityIcoView(String quality) {
        // Text only; it shows and hides with the controller because it is the controller's child.
        qualityView.setText(quality);
    }

    public void subtitleClear() {
        // Null cues clear any subtitle still on screen, such as after a track change.
        subtitleView.setCues(null);
    }

    /**
     * Colour and size (SubtitleSize ordinal) from the playback settings.
     */
    public void configureSubtitleView(SettingPreference settingPreference) {
        // Settings colour on a transparent background and window, with a black outline and the
        // default typeface.
        subtitleView.setStyle(new CaptionStyleCompat(settingPreference.getSubtitleColor(), Color.TRANSPARENT,
                Color.TRANSPARENT, CaptionStyleCompat.EDGE_TYPE_OUTLINE, Color.BLACK, null));
        // SMALL scales the default text fraction by 0.75 and LARGE by 1.5; any other size uses the
        // default.
        switch (SubtitleSize.GetValue(settingPreference.getSubtitleSize())) {
            case SMALL:
                subtitleView.setFractionalTextSize(SubtitleView.DEFAULT_TEXT_SIZE_FRACTION * 0.75f);
                break;
            case LARGE:
                subtitleView.setFractionalTextSize(SubtitleView.DEFAULT_TEXT_SIZE_FRACTION * 1.5f);
                break;
            default:
                subtitleView.setFractionalTextSize(SubtitleView.DEFAULT_TEXT_SIZE_FRACTION);
                break;
        }
    }
}
