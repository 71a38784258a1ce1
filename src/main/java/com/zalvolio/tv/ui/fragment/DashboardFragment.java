/*
 * Runs the TV home screen. It builds a horizontal row of menu buttons, loads slides from the
 * application settings, and previews the selected slide's trailer, either in an embedded YouTube
 * view or through a player presenter for other providers. Selecting a slide stops any trailer,
 * cancels callbacks still queued on the shared handler, and starts the new trailer 200 ms later.
 * Button clicks and card clicks all lead to handleOption, which stops playback and then shows an
 * exit prompt, opens settings (marking slides for reload in onStart), or passes the option to
 * callActivity.
 */
package com.zalvolio.tv.ui.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.leanback.widget.OnItemViewClickedListener;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.zalvolio.domain.preference.ParentalControlPrefs;
import com.zalvolio.entity.Content;
import com.zalvolio.entity.SlideInfo;
import com.zalvolio.tv.MainApplication;
import com.zalvolio.tv.R;
import com.zalvolio.tv.data.model.HolderObj;
import com.zalvolio.tv.data.model.enumeration.OptionId;
import com.zalvolio.tv.ui.activity.SettingActivity;
import com.zalvolio.tv.ui.fragment.Dialog.AlertDialogCallback;
import com.zalvolio.tv.ui.fragment.base.dashboard.BaseDashboardFragment;
import com.zalvolio.tv.ui.fragment.base.dashboard.DashboardAdapter;
import com.zalvolio.tv.ui.presenter.DashboardRowPresenter;
import com.zalvolio.tv.ui.presenter.DashbuttonCardPresenter;
import com.zalvolio.tv.ui.presenter.PlayerViewBehaviorViewPresenter;
import com.zalvolio.tv.ui.view.DashboardPlayerView;
import com.zalvolio.tv.util.urlfactory.URLProvider;
import com.zalvolio.tv.util.youtube.YouTubeData;
import com.zalvolio.tv.v2.core.utils.HorizontalSpaceItemDecoration;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Implements several callback interfaces so that presenters, adapters and dialogs all call back
 * into this one fragment. Fields such as rvDashboardButton, slideInfo and onlyChildren, and
 * helpers such as callActivity and showFragmentPlayer, are not declared here, so they come from
 * BaseDashboardFragment.
 */
public class DashboardFragment extends BaseDashboardFragment implements OnItemViewClickedListener, AlertDialogCallback,
        DashboardPlayerView, DashboardRowPresenter.OnDashboardCardviewCallback, DashbuttonCardPresenter.OnDashButtonCallback {

    public YouTubePlayerView youTubePlayerView;
    /**
     * Stays null until the player view's onReady or onError callback stores it. playYouTubeVideo
     * and pauseAndHidePlayer check for null before using it.
     */
    public YouTubePlayer youTubePlayer;
    public MainApplication app;
    public PlayerViewBehaviorViewPresenter playerPresenter;
    /**
     * Set when settings are opened so that onStart reloads the slides on return. It is cleared
     * there, so the reload happens once.
     */
    public boolean reloadOnStart = false;
    /**
     * Created lazily and shared across selections, so a trailer start still waiting from an
     * earlier selection can be cancelled.
     */
    public Handler handler;
    /**
     * Kept so the previous trailer's listener can be removed before a new one is added. Without
     * this, every trailer played would leave another listener that calls onPlayerStop.
     */
    private AbstractYouTubePlayerListener trailerListener;

    @Override
    public void callBrowserActivity(OptionId id, String s) {
        callActivity(id, s);
    }

    @Override
    public void onInfoDashboardSelect(boolean hasSlide, SlideInfo slideInfo) {
        boolean showYoutubeFragment = hasSlide;

        if (handler == null)
            handler = new Handler();

        // Hides the player and drops every queued callback first, so moving quickly across slides
        // only plays the last one selected.
        showPlayer(false);
        handler.removeCallbacksAndMessages(null);

        if (showYoutubeFragment) {
            changeImageSpecific(slideInfo);
            playerPresenter.onPlayerStart();
            // The slide must stay selected for 200 ms before its trailer starts. A newer selection
            // inside that window removes this runnable through removeCallbacksAndMessages.
            handler.postDelayed(createTrailerRunnable(slideInfo), 200);
        } else {
            // When there is no slide, the custom player is released and both player views are
            // stopped and hidden.
            playerPresenter.releasePlayer();
            onPlayerStop();
        }
    }

    /**
     * Resolves the link and the provider when the slide is selected, so the runnable only has to
     * start playback later. The one-letter provider code maps to a URLProvider, and any other code
     * falls to OTHER; for example, "B" gives BUNNY and "Z" gives OTHER.
     */
    public final Runnable createTrailerRunnable(SlideInfo slideInfo) {
        final Content c = new Content();
        c.setLink(slideInfo.getContent().getTrailer());
        c.setLinkType("E");

        URLProvider provider;
        switch (slideInfo.getContent().getTrailerProvider()) {
            case "Y":
                provider = URLProvider.YOUTUBE;
                break;
            case "C":
                provider = URLProvider.CDN;
                break;
            case "G":
                provider = URLProvider.GOOGLE;
                break;
            case "B":
                provider = URLProvider.BUNNY;
                break;

            default:
                provider = URLProvider.OTHER;
                break;
        }

        final URLProvider pro = provider;
        return () -> {
            // YouTube trailers play in the embedded YouTube view. Every other provider goes to
            // playerPresenter.castUrl, and the YouTube view is hidden.
            if (pro == URLProvider.YOUTUBE) {
                youTubePlayerView.setVisibility(View.VISIBLE);
                playYouTubeVideo(c.getLink());
            } else {
                playerPresenter.castUrl(c, pro);
                youTubePlayerView.setVisibility(View.GONE);
            }
        };
    }

    @Override
    public void onDashboardClick(HolderObj holder) {
        // If FromValue returns null for the holder's id, handleOption only stops playback.
        handleOption(OptionId.FromValue(holder.getId()));
    }

    @Override
    public void finishApp() {
        showExitDialog();
    }

    @Override
    public void onPlayerStop() {
        // Hides the player area, stops the custom player if it has been created, then pauses and
        // hides the YouTube view.
        showFragmentPlayer(false);
        if (playerPresenter != null)
            playerPresenter.onPlayerStop();

        pauseAndHidePlayer();
    }

    @Override
    public void showPlayer(boolean show) {
        showFragmentPlayer(show);
    }

    @Override
    public void onDestroy() {
        if (youTubePlayerView != null)
            youTubePlayerView.release();

        super.onDestroy();
    }

    /**
     * Automatic initialization is switched off in setupPlayerViews, so this call is what creates
     * the player. Both onReady and onError store the instance. If initialize throws, the exception
     * is only printed and youTubePlayer stays null, so later trailer requests do nothing.
     */
    public final void initYouTubePlayer() {
        try {
            youTubePlayerView.initialize(new AbstractYouTubePlayerListener() {
                @Override
                public void onReady(@NotNull YouTubePlayer youTubePlayer) {
                    super.onReady(youTubePlayer);
                    DashboardFragment.this.youTubePlayer = youTubePlayer;
                }

                @Override
                public void onError(@NotNull YouTubePlayer youTubePlayer, @NotNull PlayerConstants.PlayerError error) {
                    super.onError(youTubePlayer, error);
                    DashboardFragment.this.youTubePlayer = youTubePlayer;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        app = ((MainApplication) getActivity().getApplication());

        // Player views and the presenter are created first, so youTubePlayerView and
        // playerPresenter exist before slides load and the selection callbacks can reach them.
        setupPlayerViews();

        prepareBackgroundManager();
        setupUIElements(this);
        setupDashboardButtons();
        loadSlides();
        playerSetup(this);

        // Focus is requested now and again after 1500 ms. By then the adapter has laid out its
        // children, so focus moves onto the first button itself rather than only the list.
        rvDashboardButton.requestFocus();
        // Enfoca el primer botón un segundo y medio después de mostrar la pantalla
        try {
            (new Handler()).postDelayed(() -> {
                rvDashboardButton.requestFocus();
                if (rvDashboardButton.getChildCount() > 0) {
                    View v = rvDashboardButton.getChildAt(0);
                    if (v != null)
                        v.requestFocus();
                }
            }, 1500);
        } catch (Exception e) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the background is reset and the alert messages from the
        // settings are passed to setAlertMessage each time the screen returns.
        defaultBackground();

        //Mostramos administrador de anuncios (Pop-up)
        setAlertMessage(app.getSetting().getAlertMessages());
    }

    @Override
    public void onStart() {
        super.onStart();

        // Reloads only after a return from settings, where the parental-control mode may have
        // changed.
        if (reloadOnStart) {
            reloadOnStart = false;
            loadSlides();
        }
    }

    public final void loadSlides() {
        // onlyChildren is true when the stored mode equals the ordinal of CHILDREN. It and
        // slideInfo are set before getSlideList is called.
        onlyChildren = new ParentalControlPrefs(getActivity()).getModeSelect() == ParentalControlPrefs.Mode.CHILDREN.ordinal();
        slideInfo = app.getSetting().getSlideInfos();
        getSlideList();
    }

    @Override
    public void onAlertDialogAllow() {
    }

    @Override
    public void onAlertDialogCancel() {
    }

    public final void setupDashboardButtons() {
        try {
            // Eight fixed buttons in display order. Each one carries the OptionId that
            // handleOption receives when it is clicked.
            List<DashboardAdapter.DashboardButtonItem> list = new ArrayList<>();
            list.add(new DashboardAdapter.DashboardButtonItem(OptionId.MOVIE, getString(R.string.movies), ContextCompat.getDrawable(getActivity(), R.drawable.ic_menu_movie)));
            list.add(new DashboardAdapter.DashboardButtonItem(OptionId.SHOW, getString(R.string.shows), ContextCompat.getDrawable(getActivity(), R.drawable.ic_menu_show)));
            list.add(new DashboardAdapter.DashboardButtonItem(OptionId.TV, getString(R.string.tvs), ContextCompat.getDrawable(getActivity(), R.drawable.ic_menu_channel)));
            list.add(new DashboardAdapter.DashboardButtonItem(OptionId.RADIO, getString(R.string.radio), ContextCompat.getDrawable(getActivity(), R.drawable.ic_menu_radio)));
            list.add(new DashboardAdapter.DashboardButtonItem(OptionId.DOCUMENT, getString(R.string.documentaries), ContextCompat.getDrawable(getActivity(), R.drawable.ic_menu_documentary)));
            list.add(new DashboardAdapter.DashboardButtonItem(OptionId.MUSIC, getString(R.string.concerts), ContextCompat.getDrawable(getActivity(), R.drawable.ic_menu_concert)));
            list.add(new DashboardAdapter.DashboardButtonItem(OptionId.SETTING, getString(R.string.preferences), ContextCompat.getDrawable(getActivity(), R.drawable.ic_menu_setting)));
            list.add(new DashboardAdapter.DashboardButtonItem(OptionId.EXIT, getString(R.string.exit), ContextCompat.getDrawable(getActivity(), R.drawable.ic_menu_exit)));

            DashboardAdapter adapter = new DashboardAdapter(list, new DashboardAdapter.OnDashboardAdapterListener() {
                @Override
                public void onClick(DashboardAdapter.DashboardButtonItem button) {
                    handleOption(button.getId());
                }

                @Override
                public void onSelect(int pos, DashboardAdapter.DashboardButtonItem button) {
                    // Moving focus onto a button updates the info for that position and stops any
                    // trailer that is playing.
                    updateInfo(pos, button);
                    onPlayerStop();
                }
            });
            rvDashboardButton.setAdapter(adapter);
            rvDashboardButton.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            rvDashboardButton.addItemDecoration(new HorizontalSpaceItemDecoration(-10));
            rvDashboardButton.setHasFixedSize(true);
            rvDashboardButton.setNestedScrollingEnabled(false);
            rvDashboardButton.requestFocus();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void setupPlayerViews() {
        // Registers this fragment for dashboard card callbacks such as onInfoDashboardSelect and
        // onDashboardClick.
        setOnDashboardCardViewCallback(this);
        //youtube
        youTubePlayerView = getActivity().findViewById(R.id.youtube_player_view);
        youTubePlayerView.setEnableAutomaticInitialization(false);

        //custom player
        playerPresenter = new PlayerViewBehaviorViewPresenter();
        // The presenter gets this fragment as its view, plus the layout's player view for
        // non-YouTube trailers.
        playerPresenter.onSetup(this, getActivity().findViewById(R.id.playerview));
        initYouTubePlayer();
    }

    public final void showExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AlertDialogStyle);
        builder.setMessage(R.string.exit_confirm)
                .setTitle(R.string.alert)
                .setPositiveButton(R.string.yes, (dialog, id) -> System.exit(0))
                .setNegativeButton(R.string.no, (dialog, id) -> {
                    dialog.dismiss();
                });

        // Create the AlertDialog
        final AlertDialog dialog = builder.create();

        // The dialog buttons exist only once the dialog is showing, so styling them and focusing
        // Yes happens in the show listener.
        dialog.setOnShowListener(arg0 -> {
            Button yesButton = (dialog).getButton(AlertDialog.BUTTON_POSITIVE);
            yesButton.setBackgroundResource(R.drawable.selector_primary_opaque_round);
            yesButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
            yesButton.requestFocus();

            Button cancelButton = (dialog).getButton(AlertDialog.BUTTON_NEGATIVE);
            cancelButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
            cancelButton.setBackgroundResource(R.drawable.selector_primary_opaque_round);
        });

        dialog.show();
    }

    @Override
    public void onDashboardLessFocus() {
    }

    @Override
    public void onPlayerStart() {
    }

    @Override
    public void onDashboardTrailerStop() {
        // A zero delay still posts onPlayerStop to the current thread's looper, so it runs after
        // the presenter's callback returns instead of inside it.
        new Handler().postDelayed(this::onPlayerStop, 0);
    }

    @Override
    public Activity onGetActivityContext() {
        return getActivity();
    }

    /**
     * Does nothing until the YouTube player is ready. Otherwise it extracts the video id from the
     * link, loads it from second 0, plays at full volume, and swaps in a listener that stops the
     * preview when the video ends or fails.
     */
    public final void playYouTubeVideo(String resource) {
        try {
            if (youTubePlayer == null) return;
            String video_id = YouTubeData.getYouTubeVideoId(resource);
            youTubePlayer.loadVideo(video_id, 0);
            youTubePlayer.play();
            youTubePlayer.setVolume(100);
            if (trailerListener != null)
                youTubePlayer.removeListener(trailerListener);
            youTubePlayer.addListener(trailerListener = new AbstractYouTubePlayerListener() {
                @Override
                public void onStateChange(@NonNull com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer youTubePlayer, @NonNull com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlayerState state) {
                    super.onStateChange(youTubePlayer, state);

                    if (com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlayerState.ENDED == state) {
                        onPlayerStop();
                    }
                }

                @Override
                public void onError(@NonNull com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer youTubePlayer, @NonNull com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlayerError error) {
                    super.onError(youTubePlayer, error);
                    onPlayerStop();
                }
            });
            showFragmentPlayer(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void pauseAndHidePlayer() {
        // Pauses only if the player exists, but the view is hidden in every case.
        if (youTubePlayer != null)
            youTubePlayer.pause();
        youTubePlayerView.setVisibility(View.GONE);
    }

    @Override
    public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Row row) {
        if (item instanceof HolderObj) {
            handleOption(OptionId.FromValue(((HolderObj) item).getId()));
        }
    }

    public final void handleOption(OptionId id) {
        // Playback stops for every option, including a null one, before anything else happens.
        onPlayerStop();
        if (id == null) return;

        switch (id) {
            case EXIT: // SALIR
                showExitDialog();
                break;

            case SETTING: // CONFIGURACION
                Intent intent = new Intent(getActivity(), SettingActivity.class);
                // Started through the activity, so the result goes to the activity. Setting
                // reloadOnStart makes onStart reload the slides when this screen comes back.
                getActivity().startActivityForResult(intent, SettingActivity.SETTING_ACTIVITY);
                reloadOnStart = true;
                break;

            default:
                // Every option other than EXIT and SETTING is passed to callActivity with no extra
                // string.
                callActivity(id, null);
                break;
        }
    }
}
