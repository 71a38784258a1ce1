/*
 * Hosts the full-screen player. It creates a PlayerPresenter, hands it the layout's views, and
 * forwards lifecycle calls, new intents, permission results and key events to it. The presenter
 * drives the next-chapter prompt through setNextViewVisible, which shows the prompt and runs a
 * one-second countdown on a java.util.Timer, posting every view change back to the UI thread. As a
 * HistoryProvider callback, the activity lets PlayHistory.storeWithUser send history with itself
 * as listener; success is ignored and failures are only printed.
 */
package com.zalvolio.tv.player;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zalvolio.api.provider.HistoryProvider;
import com.zalvolio.tv.R;
import com.zalvolio.tv.player.presenter.PlayerPresenter;
import com.zalvolio.tv.player.presenter.PlayerPresenterListener;
import com.zalvolio.tv.player.view.PlayerViewBehavior;
import com.zalvolio.tv.ui.activity.BaseActivity;
import com.zalvolio.tv.v2.player.dialog.PlayerOptionDialog;
import com.zalvolio.tv.v2.player.dialog.PlayerOptionListener;

import java.util.Timer;
import java.util.TimerTask;

public class PlayerActivity extends BaseActivity implements PlayerViewBehavior, HistoryProvider.OnProviderCallback {

    /**
     * Created in setUi, which onCreate calls, so every lifecycle and key method here assumes it is
     * non-null.
     */
    public PlayerPresenter presenter;

    public View nextView;
    public TextView nextChapterTitle;
    /**
     * Holds the countdown that is currently allowed to touch the views. Task callbacks compare
     * against it, so late ticks from a replaced timer do nothing.
     */
    private Timer nextChapterTimer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.player_activity);
        // Must follow setContentView, since setUi looks up every view by id.
        setUi();
    }

    @Override
    public void setUi() {
        presenter = new PlayerPresenter(false);
        presenter.addView(PlayerActivity.this);
        presenter.initMediaPlayer(findViewById(R.id.player_view),
                findViewById(R.id.llWait),
                findViewById(R.id.tv_info_player),
                findViewById(R.id.root),
                findViewById(R.id.verticalSlider),
                findViewById(R.id.volumeProgressText));

        nextView = findViewById(R.id.next_view);
        nextView.setVisibility(View.GONE);
        nextChapterTitle = findViewById(R.id.tv_next_chaper_tile);
        // The title is null-checked only here; setNextViewVisible and the countdown use it
        // directly.
        if(nextChapterTitle != null) {
            nextChapterTitle.setText(getString(R.string.next_chapter, PlayerPresenter.secondToNext));
        }

        // Only onShowOptionDialog acts; the other presenter events are ignored.
        presenter.setPlayerPresenterListener(new PlayerPresenterListener() {

            @Override
            public void onHideStateReady(boolean b) {

            }

            @Override
            public void onPlayerStateReady() {

            }

            @Override
            public void onShowController(boolean b) {

            }

            @Override
            public void onClickNextLister() {

            }

            @Override
            public void onClickPreviousLister() {

            }

            @Override
            public void onPlayerErrorListener(String messageError) {

            }

            @Override
            public void onReloadStream() {

            }

            @Override
            public void onShowOptionDialog() {
                showOptionDialog();
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        presenter.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        presenter.onStop();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        presenter.newIntent(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return presenter.closeActivity();
        }

        return false;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        boolean down = false;

        // Only the first ACTION_DOWN of a press counts, so back key releases and auto-repeats fall
        // through to mediaKeyEvent.
        if(event.getRepeatCount() == 0 && event.getAction() == KeyEvent.ACTION_DOWN){
            down = true;
        }

        // Back is consumed in this order: cancel a visible next-chapter prompt, otherwise hide the
        // controller, otherwise let the presenter decide whether to close.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && down) {
            if(nextView.getVisibility()==View.VISIBLE){
                presenter.onCancelNextChapter();
                return true;
            } else if(presenter.isControllerVisible()){
                presenter.hideMediaController();
                return true;
            } else {
                return presenter.closeActivity();
            }

        } else {
            return presenter.mediaKeyEvent(event);
        }
    }

    @Override
    public void onProviderSuccess(String codec) {

    }

    @Override
    public void onProviderFailure(Throwable throwable) {
        throwable.printStackTrace();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The request code and permission names are dropped; only grantResults reach the
        // presenter.
        presenter.RequestPermissions(grantResults);
    }

    @Override
    public Context getViewContext() {
        return this;
    }

    @Override
    public void setNextViewVisible(boolean visible)
    {
         // Posted to the UI thread so the presenter may call this from any thread.
         runOnUiThread(()->{
            if (!visible) {
                nextView.setVisibility(View.GONE);
                if (nextChapterTimer != null) {
                    nextChapterTimer.cancel();
                }
            } else if(nextView.getVisibility()== View.VISIBLE && presenter.isNextToChapter()){
                return;
            } else {
                // Otherwise the text is reset to secondToNext, and a fresh countdown replaces any
                // running one.
                nextView.setVisibility(View.VISIBLE);
                nextChapterTitle.setText(getString(R.string.next_chapter, PlayerPresenter.secondToNext));
                startNextChapterCountdown();
            }
        });
    }

    /**
     * Each call creates its own Timer and cancels the previous one. Hiding the prompt also
     * cancels it.
     */
    public final void startNextChapterCountdown(){

        if (nextChapterTimer != null) {
            nextChapterTimer.cancel();
        }
        Timer timer = new Timer();
        nextChapterTimer = timer;

        // The first tick comes after one second. With count starting at 14, the ticks at seconds 1
        // to 14 show 14 down to 1, and the tick at second 15 hides the prompt, whatever
        // secondToNext is.
        timer.scheduleAtFixedRate(new TimerTask() {

            int count = 14;

            @Override
            public void run() {
                if(count<=0){
                    runOnUiThread(() -> {
                        // By the time this runnable executes, a newer countdown or a hide may have
                        // replaced this timer.
                        if (nextChapterTimer == timer) {
                            nextView.setVisibility(View.GONE);
                        }
                    });
                    // This cancels only the task. The Timer object itself is cancelled when
                    // another countdown starts or the prompt is hidden.
                    cancel();
                } else {
                    // The decrement runs on the timer thread; the UI thread shows the value
                    // taken before it.
                    final int current = count--;
                    runOnUiThread(()-> {
                        if (nextChapterTimer == timer) {
                            nextChapterTitle.setText(getString(R.string.next_chapter, current));
                        }
                    });
                }
            }
        }, 1000, 1000);
    }

    @Override
    public void showYoutubeIcon(boolean visible)
    {
        // Uses GONE rather than INVISIBLE, so the icon takes no layout space when hidden.
        findViewById(R.id.iv_youtube).setVisibility(visible? View.VISIBLE : View.GONE);
    }

    public final void showOptionDialog()
    {
        PlayerOptionDialog playerOptionDialog = PlayerOptionDialog.newInstance();

        // The audio and caption rows are enabled from presenter state; the screen mode and repeat
        // rows do nothing in this dialog.
        playerOptionDialog
                .setAudioEnable(presenter.isAudioOptionEnable())
                .setClosedCaptionEnable(presenter.isCloseCaptionOptionEnable())
                .setCallBack(new PlayerOptionListener() {
                    @Override
                    public void onScreenMode()
                    {

                    }

                    @Override
                    public void onRepeat()
                    { }

                    @Override
                    public void onAudio()
                    {
                        presenter.onAudioTrackSelection();
                    }

                    @Override
                    public void onClosedCaption()
                    {
                        presenter.onClosedCaptionSelection();

                    }
                });

        // Uses the framework fragment manager, with PlayerActivity as the tag.
        playerOptionDialog.show(getFragmentManager(), "PlayerActivity");
    }
}
