/*
 * Plays a trailer full screen and lets remote-control keys drive it. onCreate finds the player
 * view, and initPlayer reads the trailer URL extra, finishing at once if it is absent. When the
 * player is ready it loads the extracted video ID from second 0 and plays. The player listener
 * keeps currentSecond and isPlaying current. dispatchKeyEvent turns left or rewind, right or
 * fast-forward, and center or play-pause presses into seekRelative and togglePlayPause, which act
 * through the player once it is ready. When playback ends the view is hidden and the activity
 * finishes, and onDestroy releases the player.
 */
package com.zalvolio.tv.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.zalvolio.tv.R;
import com.zalvolio.tv.util.youtube.YouTubeData;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import org.jetbrains.annotations.NotNull;

public class YoutubePlayer extends FragmentActivity {

    /**
     * Intent extra key under which callers pass the trailer URL.
     */
    public static String TRAILER_URL  = "trailer_url";
    /**
     * Last position in seconds reported by onCurrentSecond; seekRelative also moves it by 10
     * before seeking.
     */
    public float currentSecond = 0;
    public YouTubePlayerView playerView;
    /**
     * Follows PLAYING and PAUSED from onStateChange so togglePlayPause knows which way to switch;
     * other states leave it unchanged.
     */
    public boolean isPlaying = false;
    @Override
    @SuppressLint("RestrictedApi")
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        // Only the first ACTION_DOWN of a press counts, so holding a key (repeat count above 0) or
        // releasing it does not seek or toggle again.
        boolean isClickEvent = event.getRepeatCount() == 0 && event.getAction() == KeyEvent.ACTION_DOWN;
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_MEDIA_REWIND:
                if(isClickEvent){
                    seekRelative(false);
                }
                // After the seek the event still goes to the superclass, and its result is
                // returned.
                return super.dispatchKeyEvent(event);

            case KeyEvent.KEYCODE_DPAD_RIGHT:
            case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
                if(isClickEvent){
                    seekRelative(true);
                }
                return super.dispatchKeyEvent(event);
            case KeyEvent.KEYCODE_HEADSETHOOK:
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                if(isClickEvent){
                    togglePlayPause();
                }
                return super.dispatchKeyEvent(event);
        }
        return super.dispatchKeyEvent(event);
    }

    public final void initPlayer() {
        try {
            Intent i = this.getIntent();
            // Without the extra there is nothing to play, so the activity closes before the player
            // is initialized.
            if (!i.hasExtra(TRAILER_URL)) {
                this.finish();
                return;
            }

            String url = i.getStringExtra(TRAILER_URL);
            // The callbacks below run later, on player events; url is captured for onReady.
            playerView.initialize(new AbstractYouTubePlayerListener() {

                @Override
                public void onCurrentSecond(@NotNull YouTubePlayer youTubePlayer, float second) {
                    super.onCurrentSecond(youTubePlayer, second);
                    currentSecond = second;
                }

                @Override
                public void onError(@NotNull YouTubePlayer youTubePlayer, @NotNull PlayerConstants.PlayerError error) {
                    super.onError(youTubePlayer, error);
                }

                @Override
                public void onReady(@NotNull YouTubePlayer youTubePlayer) {
                    super.onReady(youTubePlayer);
                    // getYouTubeVideoId turns the trailer URL into the ID that loadVideo takes,
                    // and playback starts at second 0.
                    youTubePlayer.loadVideo(YouTubeData.getYouTubeVideoId(url), 0);
                    youTubePlayer.play();
                }

                @Override
                public void onStateChange(@NotNull YouTubePlayer youTubePlayer, @NotNull PlayerConstants.PlayerState state) {
                    super.onStateChange(youTubePlayer, state);
                    // On ENDED, changeVisibility(false) hides the view and calls togglePlayPause,
                    // then the activity finishes.
                    if(PlayerConstants.PlayerState.ENDED == state){
                        changeVisibility(false);
                        finish();
                    }
                    else if(PlayerConstants.PlayerState.PAUSED == state)
                        isPlaying = false;
                    else if(PlayerConstants.PlayerState.PLAYING == state)
                        isPlaying = true;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hiding also calls togglePlayPause, which pauses when isPlaying is true and plays otherwise;
     * showing leaves playback alone.
     */
    public final void changeVisibility(boolean visible){
        if(visible){
            playerView.setVisibility(View.VISIBLE);

        } else {
            playerView.setVisibility(View.GONE);
            togglePlayPause();
        }
    }

    public final void togglePlayPause() {
        try {
            if (playerView == null)
                return;

            // The callback receives the player once it is ready, and isPlaying is read at that
            // moment, not when the key was pressed.
            playerView.getYouTubePlayerWhenReady(e -> {
                if(isPlaying)
                    e.pause();
                else
                    e.play();
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_youtube_player);
        playerView = findViewById(R.id.youtube_player_view);
        initPlayer();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // release runs only when the view was found in onCreate.
        if(playerView!=null)
            playerView.release();
    }

    public final void seekRelative(boolean forward) {
        try {
            if (playerView == null)
                return;

            // Example: at currentSecond 42.5, a forward press seeks to 52.5 and a back press to
            // 32.5. The stored value changes at once and is overwritten by the next
            // onCurrentSecond report.
            playerView.getYouTubePlayerWhenReady(e -> {
                if (forward)
                    currentSecond += 10;
                else
                    currentSecond -= 10;

                e.seekTo(currentSecond);
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
