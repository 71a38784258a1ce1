/*
 * Runs an ExoPlayer video screen for an activity and keeps the player, the view and the saved
 * history in step. addView attaches the view and loads settings. initMediaPlayer wires the
 * overlays. preparePlayer then builds the player and its media sources from the activity's intent
 * extras. Other entry points write new extras into that same intent and call preparePlayer again,
 * so the intent carries state between calls: manual URLs, episode navigation, the content chooser
 * and the default fallback video all work this way. Player callbacks drive the loading overlay,
 * the track buttons, history saving, timed retries in TV mode, and error handling that either
 * falls back to a default video or shows a dialog.
 */
package com.zalvolio.tv.player.presenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.drm.FrameworkMediaCrypto;
import com.google.android.exoplayer2.drm.FrameworkMediaDrm;
import com.google.android.exoplayer2.drm.HttpMediaDrmCallback;
import com.google.android.exoplayer2.drm.UnsupportedDrmException;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.mediacodec.MediaCodecRenderer;
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;
import com.google.android.exoplayer2.source.ConcatenatingMediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.DefaultSsChunkSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.gson.Gson;
import com.hmomeni.verticalslider.VerticalSlider;
import com.zalvolio.api.provider.IssueProvider;
import com.zalvolio.domain.preference.SettingPrefs;
import com.zalvolio.domain.preference.UserPrefs;
import com.zalvolio.entity.Content;
import com.zalvolio.entity.DetailCardView;
import com.zalvolio.entity.Documentary;
import com.zalvolio.entity.Episode;
import com.zalvolio.entity.Issue;
import com.zalvolio.entity.Movie;
import com.zalvolio.entity.Music;
import com.zalvolio.entity.Serie;
import com.zalvolio.entity.Setting;
import com.zalvolio.entity.User;
import com.zalvolio.tv.MainApplication;
import com.zalvolio.tv.R;
import com.zalvolio.tv.data.logic.IssueIteractor;
import com.zalvolio.tv.data.model.ContentUtil;
import com.zalvolio.tv.data.model.SettingPreference;
import com.zalvolio.tv.player.EventLogger;
import com.zalvolio.tv.player.ExoPlayerView;
import com.zalvolio.tv.player.PlayHistory;
import com.zalvolio.tv.player.PlaybackControlView;
import com.zalvolio.tv.player.PlayerMedia;
import com.zalvolio.tv.player.TrackSelectionHelper;
import com.zalvolio.tv.player.Util;
import com.zalvolio.tv.player.view.PlayerViewBehavior;
import com.zalvolio.tv.ui.fragment.Dialog.SubtitleDialog;
import com.zalvolio.tv.ui.fragment.Dialog.SubtitleUpdate;
import com.zalvolio.tv.ui.presenter.BasePresenter;
import com.zalvolio.tv.util.Certty;
import com.zalvolio.tv.util.urlfactory.URLFactory;
import com.zalvolio.tv.util.urlfactory.URLProvider;
import com.zalvolio.tv.v2.core.image.ImageDrawable;
import com.zalvolio.utils.CryptLib;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

/**
 * One instance serves as the listener for player events, controller visibility, the subtitle
 * dialog and track selection. Most of its fields are public and are changed both by these
 * callbacks and by direct calls from the screen.
 */
public class PlayerPresenter implements BasePresenter<PlayerViewBehavior>, PlaybackControlView.VisibilityListener,
        Player.EventListener, SubtitleUpdate, TrackSelectionHelper.OnTrackSelectionCallback {
    public static final int secondToNext = 15;
    public static final String ACTION_VIEW = "com.google.android.exoplayer.demo.action.VIEW";
    public static final String PREFER_EXTENSION_DECODERS = "prefer_extension_decoders";
    public static final String URL_IMAGE_EXTRA = "url_image";
    public static final String TITLE_EXTRA = "title";
    public static final String QUALITY_EXTRA = "quality";
    public static final String EXTENSION_LIST_EXTRA = "extension_list";
    public static final String CONTENT_ID_EXTRA = "content_id";
    /**
     * The same key carries two things. In the incoming intent it holds the parcelable media that
     * preparePlayer reads. In the result intent that finishActivity sets, it holds the content id
     * string.
     */
    public static final String ENTITY = "entidad";
    public static final String NUMBER_EXTRA = "number";
    public static final String WAIT_FOR_EXIT = "waitForExit";
    public static final String NEED_CONTROL_POSITION = "needcontrolposition";
    public static final String SHOW_NEXT_AND_PREVIOUS_BUTTON = "enableNextAndPrevious";
    public static final String SHOW_PROGRESS_BUFFERING = "showprogessbuffer";
    public static final String SHOW_TRACK_BUTTONS = "showtrackbuttons";
    public static final String CLOSE_WHEN_FINISH = "closewhenfinish";
    public static final String SHOW_ERROR_BY_DIALOG = "showErrorByDialog";
    public static final String IS_TRAILER = "istrailer";
    public static final String IN_FAVORITE = "infavorite";
    public static final String AUDIO_SELECT = "audioselect";
    public static final String SUBTITLE_SELECT = "subtitleselect";
    /**
     * When this key is present in the incoming intent, preparePlayer loads the episode list and
     * series from the application object. In the result intent, the key carries the ids of the
     * items whose history was created.
     */
    public static final String PLAY_LIST = "play_list";
    /**
     * Read as an int in milliseconds. A positive value makes preparePlayer seek before prepare,
     * and the position is then kept.
     */
    public static final String EXTRA_POSITION = "position";
    /**
     * Static, so every presenter in the process feeds one bandwidth estimate. It is passed to data
     * source factories only when useBandwidth is true.
     */
    public static final DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
    /**
     * Static; initMediaPlayer installs it as the process-wide default cookie handler.
     */
    public static final CookieManager cookieManager = new CookieManager();

    /**
     * Forces preparePlayer to rebuild the media source even when a player already exists.
     * preparePlayer clears it after a full rebuild.
     */
    public boolean needsReload;
    /**
     * Set on the first STATE_READY of an item, so track selection and history creation in
     * showControlsReady run once per item. playAdjacentEpisode resets it to false.
     */
    public boolean playerReady;
    public boolean needControlPosition;
    public boolean showProgressBuffering = true;
    public boolean closeWhenFinish = false;
    public boolean settingsLoadable = true;
    public boolean trailer;
    public boolean favorite;
    /**
     * Becomes true on the first ready state. Until then, reaching STATE_ENDED neither closes the
     * screen nor moves on.
     */
    public boolean prepared;
    public boolean waitForExit;
    /**
     * When true at the end of playback with closeWhenFinish set, the next episode starts instead
     * of the screen finishing.
     */
    public boolean nextChapter;
    public boolean nextViewShown;
    /**
     * buffering and bufferStartTime together form the TV-mode stall watch started in
     * onPlayerStateChanged.
     */
    public boolean buffering = false;
    /**
     * releasePlayer copies the old player's flag into this field, so a rebuilt player resumes
     * playing or stays paused as before.
     */
    public boolean playWhenReady;
    public boolean controllerVisible = false;
    public long bufferStartTime = 0;
    public Handler handler;
    public boolean showErrorByDialog;
    public boolean tvMode;
    public Activity activity;
    public PlayerViewBehavior playerViewBehavior;
    /**
     * Defaults in use until loadSettings or onChangePreferences supply real values.
     */
    public int subtitleColor = 0;
    public int subtitleSize = -1;
    /**
     * 0 means subtitles off. A value n selects text track group n-1, the numbering used by
     * selectTracks and onChangePreferences.
     */
    public int subtitleLanguage;
    /**
     * Display names matched against Util.buildTrackName output in selectTracks. The same names are
     * copied forward into the intent when the episode changes.
     */
    public String audioSelect = "", subtitleSelect = "";
    public PlayerPresenterListener playerPresenterListener;
    public View loadingView;
    public SimpleExoPlayer player;
    public DataSource.Factory dataSourceFactory;
    public DefaultTrackSelector trackSelector;
    /**
     * Stays null when the intent has no DRM scheme. It is handed to every media source that
     * buildMediaSource creates.
     */
    public DrmSessionManager drmSessionManager;
    public TrackSelectionHelper trackSelectionHelper;
    public EventLogger eventLogger;
    public ExoPlayerView playerView;
    /**
     * Starts empty from the constructor. It can be replaced with the application's list, which may
     * be null, when a play list is present.
     */
    public List<Episode> episodes;
    public Serie serie;
    /**
     * The parcelable read from the ENTITY extra. Title, history and YouTube checks branch on
     * whether it is a Movie, Documentary, Music or Episode.
     */
    public Object media;
    public UserPrefs userPrefs;
    public SettingPrefs settingPrefs;

    public TextView seekText;
    public VerticalSlider volumeSlider;
    public TextView volumeText;
    /**
     * Counts immediate TV-mode retries after player errors. After three, onPlayerError switches to
     * the 60 second timer.
     */
    public int reloadAttempts = 0;
    /**
     * Guards against starting a second 60 second reload timer while one is pending. onStop and
     * resetChannelConnectionIntent clear it.
     */
    public boolean reloadScheduled = false;
    public Timer idleTimer;
    public Timer bufferTimer;
    /**
     * Remembers the last groups seen by onTracksChanged, so support checks run only when the
     * groups object changes. It is cleared whenever a new player is built.
     */
    public TrackGroupArray lastTrackGroups;
    /**
     * Allows handlePlaybackError to switch to the default video. playDefaultVideo sets it to
     * false, so a failing default video cannot fall back to itself again.
     */
    public Boolean canFallback = true;
    public String defaultVideoUrl = "";
    /**
     * Provider letter from the global settings. In playDefaultVideo, G, C and Y map to Google
     * storage, CDN and YouTube content flags; any other letter leaves the content unflagged.
     */
    public String videoProvider = "D";
    /**
     * Set to false while the default video plays, so the fallback never enters the user's history.
     */
    public Boolean historyEnabled = true;
    /**
     * The value RADIO disables the default-video fallback in playDefaultVideo.
     */
    public String mediaType = "T";
    public Boolean linkReserved;
    public SettingPreference settingPreference;
    /**
     * Cleared by the first reportIssue call, so at most one issue is sent per presenter.
     */
    public boolean canSendIssue = true;
    public boolean closedCaptionEnabled = false;
    public boolean audioOptionEnabled = false;
    public String customAgent = "";
    public boolean useCustomAgent = false;
    public View titleView;
    public TextView titleText;
    public TextView subtitleText;
    public ImageView flagImage;
    public ImageView coverImage;
    /**
     * Ids of the items whose history was created, in play order. Duplicates are kept, and
     * finishActivity returns the list to the caller.
     */
    public ArrayList<String> playList;
    public String contentId;
    public IssueIteractor issueIteractor;

    static {
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
    }

    /**
     * Bound to the looper of the thread that constructs the presenter. showVolumeOverlay and
     * showSeekText post message 1 two seconds ahead, and resetTitleShow posts message 2.
     */
    @SuppressLint("HandlerLeak")
    public Handler controlHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Message 1 hides the seek and volume overlays.
                case 1:
                    seekText.setVisibility(View.GONE);
                    volumeSlider.setVisibility(View.GONE);
                    volumeText.setVisibility(View.GONE);
                    break;
                case 2:
                    // Message 2 does nothing when it arrives.
                    break;
            }
        }
    };


    /**
     * showErrorByDialog is not set here. It stays false until setTvMode or an intent extra read in
     * preparePlayer changes it.
     */
    public PlayerPresenter(boolean isTvMode) {
        tvMode = isTvMode;
        nextChapter = false;
        episodes = new ArrayList<>();
        reloadAttempts = 0;
    }

    /**
     * The player is released before the intent is swapped, so the next onStart or onResume builds
     * a fresh player from the new extras. playWhenReady is forced to true after the release
     * because releasePlayer copied the old player's paused state into it.
     */
    public void newIntent(Intent intent) {
        releasePlayer();
        playWhenReady = true;
        activity.setIntent(intent);
    }

    /**
     * Returns true when the exit dialog was shown and the back press should be consumed. Returns
     * false after the screen has already been finished.
     */
    public boolean closeActivity() {
        if (waitForExit) {
            showExitDialog();
            return true;
        } else {
            finishActivity(false);
            return false;
        }
    }

    /**
     * With finished set, or with no player, the fixed pair 1 and 5 is passed instead of the live
     * position and duration. saveProgress still returns early unless a player exists and its
     * position is above 0. The player is released only after saving, because saving reads it.
     */
    public void finishActivity(boolean finished) {
        int position;
        long duration;
        if (!finished && player != null) {
            position = (int) player.getCurrentPosition();
            duration = player.getDuration();
        } else {
            position = 1;
            duration = 5L;
        }
        saveProgress(position, duration);
        saveVolume();
        Intent intent = new Intent();
        if (contentId != null) {
            intent.putExtra(ENTITY, contentId);
            if (playList != null) {
                intent.putExtra(PLAY_LIST, playList);
            }
            activity.setResult(Activity.RESULT_OK, intent);
        }
        releasePlayer();
        activity.finish();
    }


    /**
     * Only the first grant result is checked. On success, preparePlayer is run again; it returned
     * early earlier while the storage permission request was pending.
     */
    public void RequestPermissions(@NonNull int[] grantResults) {
        // There are no request codes
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            preparePlayer();
        } else {
            handlePlaybackError("storage_permission_denied", false);
            activity.finish();
        }
    }

    public boolean isNullPlayer() {
        return player == null;
    }

    public int getVolume() {
        return playerView.getVolume();
    }

    /**
     * On API 24 and above the player lives from onStart to onStop. At 23 and below it lives from
     * onResume to onPause. Any pending 60 second reload is cancelled in either case.
     */
    public void onStop() {
        if (idleTimer != null) {
            idleTimer.cancel();
            idleTimer = null;
        }
        reloadScheduled = false;
        if (isApiAbove23()) {
            releasePlayer();
        }
    }

    public void onPause() {
        if (!isApiAbove23()) {
            releasePlayer();
        }
    }

    /**
     * On newer APIs this also rebuilds a player that onStart could not create, for example after a
     * permission prompt.
     */
    public void onResume() {
        if (!isApiAbove23() || player == null) {
            preparePlayer();
        }
    }

    public void onStart() {
        if (isApiAbove23()) {
            preparePlayer();
        }
    }

    /**
     * Must run before initMediaPlayer and preparePlayer. It sets the activity, which is only
     * assigned when the view context is an Activity, and it loads the settings that preparePlayer
     * reads for the volume.
     */
    @Override
    public void addView(PlayerViewBehavior view) {
        playerViewBehavior = view;
        if (playerViewBehavior.getViewContext() instanceof Activity) {
            activity = (Activity) playerViewBehavior.getViewContext();
        }
        issueIteractor = new IssueIteractor(activity);
        loadSettings();
    }

    @Override
    public void removeView() {
        playerViewBehavior = null;
    }

    public void hideMediaController() {
        playerView.hideController();
    }

    public void hideTitleAfterTime() {
        playerView.hideTitleAfterTime();
    }

    /**
     * Captures the overlay views that the seek, volume and key handlers use later. The cookie
     * manager is installed once, by comparing identity with the current default. In TV mode,
     * forward and rewind are hidden.
     */
    public void initMediaPlayer(ExoPlayerView mediaController, View loadView, TextView _seekText,
                                FrameLayout root, VerticalSlider slider, TextView textV) {
        playWhenReady = true;
        handler = new Handler();
        if (CookieHandler.getDefault() != cookieManager) {
            CookieHandler.setDefault(cookieManager);
        }
        loadingView = loadView;
        seekText = _seekText;
        volumeSlider = slider;
        volumeText = textV;
        setupKeyListener(root);
        playerView = mediaController;
        playerView.setControllerVisibilityListener(this);
        playerView.requestFocus();

        playerView.setChangeFasterToNextButton(tvMode);
        if (tvMode) {
            playerView.hideForwardAndRewind();
        }
    }

    /**
     * Adds the title bar widgets on top of the basic setup. The image passed here is stored as the
     * flag image; the cover image is set separately through setCovertWidget.
     */
    public void initMediaPlayer(ExoPlayerView mediaController, View loadView, TextView _seekText,
                                FrameLayout root, View _titleView, TextView _text_title, TextView _text_subtitle,
                                ImageView _img_cover, VerticalSlider slider, TextView textV) {
        initMediaPlayer(mediaController, loadView, _seekText, root, slider, textV);
        titleView = _titleView;
        subtitleText = _text_subtitle;
        titleText = _text_title;
        flagImage = _img_cover;
        volumeText = textV;
    }

    /**
     * Plays one explicit URL with title and cover extras and subtitles off. canFallback is set to
     * false, so errors here never switch to the default video. needsReload is set before playUris
     * so that preparePlayer rebuilds the source even if a player were still present.
     */
    public void initializePlayerManual(String title, String path, String cover, String id, String tp, String num) {
        mediaType = tp;
        String[] uris = {path};
        needsReload = true;
        releasePlayer();
        playerView.subtitleClear();
        canFallback = false;

        activity.getIntent().putExtra(PREFER_EXTENSION_DECODERS, false);
        activity.getIntent().putExtra(TITLE_EXTRA, title);
        activity.getIntent().putExtra(NUMBER_EXTRA, num);
        activity.getIntent().putExtra(URL_IMAGE_EXTRA, cover);
        activity.getIntent().putExtra(SHOW_NEXT_AND_PREVIOUS_BUTTON, true);
        activity.getIntent().putExtra(SHOW_PROGRESS_BUFFERING, true);
        activity.getIntent().putExtra(SUBTITLE_SELECT, playerViewBehavior.getViewContext().getString(R.string.off));

        if (id != null) {
            activity.getIntent().putExtra(CONTENT_ID_EXTRA, id);
        }

        playUris(uris);
    }

    /**
     * Plays one bare URI with no title, navigation buttons or buffering overlay. The intent is
     * switched to the list action, so preparePlayer reads uri_list and infers the stream type from
     * the URI.
     */
    public void initializePlayerManual(String uri) {
        String[] uris = {uri};
        releasePlayer();
        playerView.subtitleClear();
        activity.getIntent().putExtra(PREFER_EXTENSION_DECODERS, false);
        activity.getIntent().putExtra(SHOW_NEXT_AND_PREVIOUS_BUTTON, false);
        activity.getIntent().putExtra(SHOW_PROGRESS_BUFFERING, false);
        activity.getIntent().putExtra(SUBTITLE_SELECT, playerViewBehavior.getViewContext().getString(R.string.off));
        activity.getIntent()
                .putExtra(EXTENSION_LIST_EXTRA, (String) null)
                .putExtra("uri_list", uris)
                .setAction("com.google.android.exoplayer.demo.action.VIEW_LIST");
        needsReload = true;
        preparePlayer();
    }

    public boolean isAudioOptionEnable() {
        return audioOptionEnabled;
    }

    public boolean isCloseCaptionOptionEnable() {
        return closedCaptionEnabled;
    }

    public boolean isControllerVisible() {
        return controllerVisible;
    }

    public boolean isNextToChapter() {
        return nextChapter;
    }

    public boolean mediaKeyEvent(KeyEvent event) {
        return playerView.dispatchMediaKeyEvent(event);
    }

    public void onCancelNextChapter() {
        nextChapter = false;
        playerViewBehavior.setNextViewVisible(false);
    }

    /**
     * Shows the next-episode view only once per item. playAdjacentEpisode clears nextViewShown
     * when a new episode starts.
     */
    @Override
    public void onNextChapter() {
        if (episodes != null && !nextViewShown) {
            playerViewBehavior.setNextViewVisible(true);
            nextViewShown = true;
        }
    }

    public void playOrPause() {
        playerView.getController().maybePlayerOrPause();
    }

    /**
     * No-op when no player exists. The buffer timer is cancelled first so the stall watch cannot
     * rebuild a released player. Nulling the track selector and helpers makes the next
     * preparePlayer treat the player as new.
     */
    public void releasePlayer() {
        if (player == null) {
            return;
        }
        if (bufferTimer != null) {
            bufferTimer.cancel();
            bufferTimer = null;
        }
        buffering = false;
        playWhenReady = player.getPlayWhenReady();
        player.release();
        player = null;
        trackSelector = null;
        trackSelectionHelper = null;
        eventLogger = null;
        if (playerView != null)
            playerView.releaseController();
    }

    /**
     * Gives the next item a fresh retry budget and drops any pending 60 second reload.
     */
    public void resetChannelConnectionIntent() {
        reloadAttempts = 0;
        reloadScheduled = false;
        if (idleTimer != null) {
            idleTimer.cancel();
            idleTimer = null;
        }
    }

    public void resetControllerInfo() {
        playerView.resetProgress();
        playerView.setTitleNow("");
        playerView.setTitleNext("");
    }

    /**
     * Posts message 2 five seconds ahead.
     */
    public void resetTitleShow() {
        controlHandler.sendMessageDelayed(controlHandler.obtainMessage(2), 5000);
    }

    public void setAgent(String s, boolean value) {
        customAgent = s;
        useCustomAgent = value;
    }

    public void setCovertWidget(ImageView _img_cover) {
        coverImage = _img_cover;
    }

    public void setImageFlag(Drawable imgDrawable) {
        flagImage.setImageDrawable(imgDrawable);
    }

    /**
     * Both titles must be non-empty to show the programme info. Otherwise the controller info is
     * reset and the content view hidden.
     */
    public void setInfoManual(Date startDate, Date finishDate, String currentTitle, String nextTitle) {
        if (!currentTitle.isEmpty() && !nextTitle.isEmpty()) {
            setProgressDates(startDate, finishDate);
            playerView.setTitleNow(currentTitle);
            playerView.setTitleNext(nextTitle);
        } else {
            resetControllerInfo();
            playerView.setContentViewVisibility(false);
        }
    }

    public void setNeverShowController(boolean b) {
        playerView.setNeverShowController(b);
    }

    public void setNoShowController(boolean b) {
        playerView.setNoShowController(b);
    }

    public void setPlayerPresenterListener(PlayerPresenterListener listener) {
        playerPresenterListener = listener;
    }

    /**
     * Without animation, only the visibility changes, on the UI thread. With animation, a request
     * to show a bar that is already visible is ignored. The bar slides vertically by its own
     * height: for a 120 px bar, showing moves it from -120 to 0 and hiding from 0 to -120.
     * fillAfter keeps the end position.
     */
    public void setTitleTextViewVisibility(final boolean value, boolean animate) {
        if (!animate) {
            activity.runOnUiThread(() -> titleView.setVisibility(value ? View.VISIBLE : View.GONE));
            return;
        }
        try {
            if (value && titleView.getVisibility() == View.VISIBLE) {
                return;
            }
            activity.runOnUiThread(() -> {
                TranslateAnimation anim = new TranslateAnimation(0, 0, value ? (titleView.getHeight() * -1) : 0, value ? 0 : (titleView.getHeight() * -1));
                anim.setDuration(500);
                anim.setFillAfter(true);
                titleView.startAnimation(anim);
                titleView.setVisibility(value ? View.VISIBLE : View.GONE);
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * A failure while loading the cover is caught and printed, so the text and visibility changes
     * below still apply. The hide timer restarts only when resetTime is true.
     */
    public void setTitlesText(String title, String subtitle, String imgUrl, boolean resetTime, boolean animate, boolean visible) {
        titleText.setVisibility(View.VISIBLE);
        titleText.setText(title);
        subtitleText.setText(subtitle);
        try {
            new ImageDrawable(playerViewBehavior.getViewContext()).fromUrl(coverImage, imgUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }

        setTitleTextViewVisibility(visible, animate);
        if (!resetTime) {
            return;
        }
        resetTitleShow();
    }

    /**
     * Dialogs are used only outside TV mode. preparePlayer later overwrites showErrorByDialog from
     * the intent extra, which defaults to false.
     */
    public void setTvMode(boolean tvMode) {
        this.tvMode = tvMode;
        this.showErrorByDialog = !tvMode;
    }

    /**
     * The boolean is passed to the view as the volume direction. The overlay, which also saves the
     * volume, appears only while a player exists.
     */
    public void setVolume(boolean value) {
        if (player != null) {
            playerView.setVolume(value);
            showVolumeOverlay();
        }
    }

    public void showForwardAndRewind(boolean b) {
        playerView.showForwardAndRewind(b);
    }


    /**
     * Returns false for a null media and for any type other than the four checked.
     */
    public final boolean isYoutubeContent() {
        if (media instanceof Movie) {
            return ((Movie) media).isYoutube();
        } else if (media instanceof Documentary) {
            return ((Documentary) media).isYoutube();
        } else if (media instanceof Music) {
            return ((Music) media).isYoutube();
        } else if (media instanceof Episode) {
            return ((Episode) media).isYoutube();
        }
        return false;
    }

    /**
     * Both buttons are disabled first, so they stay off when there is no player or no mapped track
     * info yet. A button is then enabled for each renderer that has at least one track group.
     * Trailers never get the audio option.
     */
    public final void updateTrackOptions() {
        @Nullable
        MappingTrackSelector.MappedTrackInfo mappedTrackInfo;
        playerView.setAudioTackButtonEnable(false);
        playerView.setClosedCaptionButtonEnable(false);
        audioOptionEnabled = false;
        closedCaptionEnabled = false;
        if (player == null || (mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo()) == null) {
            return;
        }
        for (int i = 0; i < mappedTrackInfo.getRendererCount(); i++) {
            TrackGroupArray trackGroups = mappedTrackInfo.getTrackGroups(i);
            if (trackGroups.length != 0) {
                switch (player.getRendererType(i)) {
                    case C.TRACK_TYPE_AUDIO:
                        if (trailer) {
                            break;
                        }
                        playerView.setAudioTackButtonEnable(true);
                        audioOptionEnabled = true;
                        break;
                    case C.TRACK_TYPE_TEXT:
                        playerView.setClosedCaptionButtonEnable(true);
                        closedCaptionEnabled = true;
                        break;
                    default:
                        break;
                }
            }
        }
    }

    public final void setQuality(String quality) {
        playerView.setQualityIcoView(quality);
    }

    /**
     * Runs on every ready state, but selectTracks and createHistory run only on the first one for
     * an item.
     */
    public final void showControlsReady() {
        if (playerPresenterListener != null)
            playerPresenterListener.onPlayerStateReady();
        if (!playerReady) {
            selectTracks();
            prepared = true;
            createHistory();
        }
        playerReady = true;
    }

    /**
     * Builds a player only when none exists. It rebuilds the media source when the player is new
     * or needsReload is set; otherwise it only refreshes the data source factory and the overlays.
     */
    public final void preparePlayer() {

        Intent intent = activity.getIntent();
        boolean needNewPlayer = player == null;
        if (showProgressBuffering)
            setLoadingVisible(true);
        setSeekTextVisible(false);
        // Recreated on each call, so an agent set through setAgent applies to the sources built
        // below.
        dataSourceFactory = createDataSourceFactory(true);
        if (needNewPlayer) {
            AdaptiveTrackSelection.Factory trackSelectionFactory;

            trackSelectionFactory = new AdaptiveTrackSelection.Factory();
            // TV mode caps adaptive video at 1,000,000 bits per second, so higher bitrate variants
            // are never selected. Both branches use an adaptive factory.
            if (tvMode) {
                trackSelectionFactory = new AdaptiveTrackSelection.Factory();

                trackSelector = new DefaultTrackSelector(trackSelectionFactory);
                DefaultTrackSelector.Parameters parameters = trackSelector.getParameters();
                parameters = parameters.buildUpon()
                        .setMaxVideoBitrate(1000000) // set the quality here
                        .build();
                trackSelector.setParameters(parameters);
            } else {
                trackSelector = new DefaultTrackSelector(trackSelectionFactory);
            }

            trackSelectionHelper = new TrackSelectionHelper(trackSelector, trackSelectionFactory, this);
            lastTrackGroups = null;
            eventLogger = new EventLogger(trackSelector);
            // DRM is set up only when the intent names a scheme UUID. The license URL and request
            // properties come from the same intent.
            UUID drmSchemeUuid = intent.hasExtra("drm_scheme_uuid")
                    ? UUID.fromString(intent.getStringExtra("drm_scheme_uuid")) : null;

            drmSessionManager = null;
            if (drmSchemeUuid != null) {
                String drmLicenseUrl = intent.getStringExtra("drm_license_url");
                String[] keyRequestPropertiesArray = intent.getStringArrayExtra("drm_key_request_properties");
                try {
                    drmSessionManager = buildDrmManager(drmSchemeUuid, drmLicenseUrl,
                            keyRequestPropertiesArray);
                } catch (UnsupportedDrmException e) {
                    // The player stays null, so a later preparePlayer call starts over.
                    handlePlaybackError("error_drm_unsupported_scheme", true);
                    return;
                }
            }

            boolean preferExtensionDecoders =
                    intent.getBooleanExtra(PREFER_EXTENSION_DECODERS, false);

            // Handed to the player with the track selector; the DRM session manager goes to the media sources
            DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(playerViewBehavior.getViewContext())
                    .setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_OFF);
            player = new SimpleExoPlayer.Builder(playerViewBehavior.getViewContext(), renderersFactory).setTrackSelector(trackSelector).build();
            player.addListener(this);

            // The logger is registered both as a player listener and as an analytics listener.
            player.addListener(eventLogger);
            player.addAnalyticsListener(eventLogger);
            if (tvMode) {

                PlaybackParameters speedParams = new PlaybackParameters(1.0f, 1.0f);
                player.setPlaybackParameters(speedParams);
            }

            playerView.setPlayer(player, !tvMode);
            player.setPlayWhenReady(playWhenReady);
            // loadSettings replaces a stored volume of zero or less with 100 before it gets here.
            playerView.setVolume(settingPreference.getVolume());
        }
        if (needNewPlayer || needsReload) {
            Uri[] uris;
            String[] extensions;
            String action = intent.getAction();
            // For the list action, a missing extension array becomes an array of nulls, so
            // buildMediaSource infers each type from its URI. Any other action plays the intent's
            // single data URI with an optional extension extra.
            if ("com.google.android.exoplayer.demo.action.VIEW_LIST".equals(action)) {
                String[] uriStrings = intent.getStringArrayExtra("uri_list");
                uris = new Uri[uriStrings.length];
                for (int i = 0; i < uriStrings.length; i++) {
                    uris[i] = Uri.parse(uriStrings[i]);
                }
                extensions = intent.getStringArrayExtra(EXTENSION_LIST_EXTRA);
                if (extensions == null) {
                    extensions = new String[uriStrings.length];
                }
            } else {
                uris = new Uri[]{intent.getData()};
                extensions = new String[]{intent.getStringExtra("extension")};
            }

            // When the permission request is pending, this returns with needsReload unchanged;
            // RequestPermissions calls preparePlayer again later.
            if (com.google.android.exoplayer2.util.Util.maybeRequestReadExternalStoragePermission(activity, uris)) {
                // The player will be reinitialized if the permission is granted.
                return;
            }

            // A null first URI means there is nothing to play, so the player is left built but
            // unprepared.
            if (uris.length > 0 && uris[0] == null) {
                return;
            }
            MediaSource[] mediaSources = new MediaSource[uris.length];
            for (int i = 0; i < uris.length; i++) {
                mediaSources[i] = buildMediaSource(uris[i], extensions[i]);
            }
            // Several URIs are played back to back through one concatenating source.
            MediaSource mediaSource = mediaSources.length == 1 ? mediaSources[0]
                    : new ConcatenatingMediaSource(mediaSources);
            boolean haspos = false;
            // Seeking before prepare and passing resetPosition as false keeps the seek. For
            // example, a position of 90000 seeks to 90 seconds and calls prepare(source, false,
            // false), while 0 prepares from the start.
            long pos = intent.getIntExtra(EXTRA_POSITION, 0);
            haspos = pos > 0;
            if (haspos) {
                player.seekTo(pos);
            }
            player.prepare(mediaSource, !haspos, false);

            if (intent.hasExtra(URL_IMAGE_EXTRA)) {
                playerView.setCovertImage(intent.getStringExtra(URL_IMAGE_EXTRA));
            }

            if (intent.hasExtra(TITLE_EXTRA)) {
                String num = null;
                if (intent.hasExtra(NUMBER_EXTRA)) {
                    num = intent.getStringExtra(NUMBER_EXTRA);
                }
                playerView.setTitleView(intent.getStringExtra(TITLE_EXTRA), num);
            }

            if (intent.hasExtra(QUALITY_EXTRA)) {
                setQuality(intent.getStringExtra(QUALITY_EXTRA));
            }

            if (intent.hasExtra(CONTENT_ID_EXTRA)) {
                contentId = intent.getStringExtra(CONTENT_ID_EXTRA);
            }

            if (intent.hasExtra(AUDIO_SELECT)) {
                audioSelect = intent.getStringExtra(AUDIO_SELECT);
            }

            if (intent.hasExtra(SUBTITLE_SELECT)) {
                subtitleSelect = intent.getStringExtra(SUBTITLE_SELECT);
            }

            // These flags are read again on every rebuild. A missing extra therefore resets the
            // flag to its default; showErrorByDialog, for instance, becomes false.
            waitForExit = intent.getBooleanExtra(WAIT_FOR_EXIT, false);
            needControlPosition = intent.getBooleanExtra(NEED_CONTROL_POSITION, false);
            showProgressBuffering = intent.getBooleanExtra(SHOW_PROGRESS_BUFFERING, true);
            closeWhenFinish = intent.getBooleanExtra(CLOSE_WHEN_FINISH, false);
            showErrorByDialog = intent.getBooleanExtra(SHOW_ERROR_BY_DIALOG, false);
            playerView.setEnableNextAndPrevious(intent.getBooleanExtra(SHOW_NEXT_AND_PREVIOUS_BUTTON, false));
            trailer = intent.getBooleanExtra(IS_TRAILER, false);
            try {
                // A failure while reading the parcelable is caught and printed, and the rest of
                // the setup continues.
                if (intent.hasExtra(ENTITY)) {
                    media = intent.getParcelableExtra(ENTITY);
                    if (media instanceof DetailCardView) {
                        playerViewBehavior.showYoutubeIcon(isYoutubeContent());
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            if (intent.hasExtra(IN_FAVORITE)) {
                favorite = intent.getBooleanExtra(IN_FAVORITE, false);
            }

            try {
                // The episode list and series come from the application object, not the intent. A
                // non-empty list turns on next-episode behaviour.
                if (intent.hasExtra(PLAY_LIST)) {
                    MainApplication app = ((MainApplication) activity.getApplicationContext());
                    episodes = app.getObjectsParces();
                    serie = app.getSerieParcelable();

                    if (episodes != null && episodes.size() > 0) {
                        playerView.setAllWayGePosition(true);
                        nextChapter = true;
                    }

                    playerView.setEnablePrevious(false);
                    updateEpisodeNavigation();
                }
                // Any exception from episode navigation or title updates is caught and printed, so
                // needsReload is still cleared below.
                updateContentTitle();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            needsReload = false;
            // Mapped track info is usually not ready at this point, so this mostly disables the
            // buttons; onTracksChanged enables them later.
            updateTrackOptions();
        }
    }

    /**
     * Finds the current episode by contentId, then disables next on the last episode or previous
     * on the first. With 5 episodes, index 4 gives 4+1 > 4, so next is disabled. Index 0 gives -1
     * < 0, so previous is disabled. A null contentId throws here, and the caller in preparePlayer
     * catches it.
     */
    public final void updateEpisodeNavigation() {
        playerView.setEnableNextAndPrevious(true);
        for (Episode episode : episodes) {
            if (!contentId.equals(episode.getId())) {
                continue;
            }
            int index = episodes.indexOf(episode);
            if (index + 1 > episodes.size() - 1) {
                playerView.setEnableNext(false);
                return;
            }
            if (index - 1 < 0) {
                playerView.setEnablePrevious(false);
                break;
            }
        }
    }

    /**
     * Each of the three parts has its own try, so a missing global setting does not stop the user
     * and player preferences from loading. Once an episode list is present, settingsLoadable
     * becomes false and later calls return at once.
     */
    public final void loadSettings() {
        if (!settingsLoadable)
            return;
        try {
            Setting globalSetting = ((MainApplication) (activity.getApplication())).getSetting();
            defaultVideoUrl = globalSetting.getVideoDefault();
            linkReserved = globalSetting.getLinkReserved();
            videoProvider = globalSetting.getVideoDefaultProvider();
        } catch (Exception e) {
            e.printStackTrace();
        }


        try {
            userPrefs = new UserPrefs(playerViewBehavior.getViewContext());
        } catch (Exception e) {
            e.printStackTrace();
        }


        try {
            settingPrefs = new SettingPrefs(playerViewBehavior.getViewContext());
            settingPreference = settingPrefs.getSettingPreference();
            subtitleSize = settingPrefs.getSettingPreference().getSubtitleSize();
            subtitleColor = settingPrefs.getSettingPreference().getSubtitleColor();

            if (settingPreference.getVolume() <= 0)
                settingPreference.setVolume(100);

            if (episodes != null)
                settingsLoadable = episodes.size() <= 0;
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Finds the current episode by contentId and steps one forward or back. Stepping past the last
     * episode finishes the screen. Stepping before the first wraps around: with 3 episodes,
     * previous from index 0 gives -1, which becomes index 2. If the current id is not in the list,
     * nothing happens.
     */
    public final void playAdjacentEpisode(boolean isNext, boolean useDefaultPos) {

        playerViewBehavior.setNextViewVisible(false);
        nextChapter = true;
        nextViewShown = false;

        Episode selectedEpisode = null;
        canFallback = true;
        historyEnabled = true;
        try {
            for (Episode ep : episodes) {
                if (!contentId.equals(ep.getId())) {
                    continue;
                }


                int position = episodes.indexOf(ep) + (isNext ? 1 : -1);
                if (position > episodes.size() - 1) {
                    finishActivity(false);
                    return;
                }
                if (position < 0) {
                    position = episodes.size() - 1;
                }

                selectedEpisode = episodes.get(position);
                break;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        if (selectedEpisode == null)
            return;

        // History is saved before the release, because it reads the live player position.
        saveHistory();
        releasePlayer();
        int selectedPosition = selectedEpisode.getPosition();

        // useDefaultPos starts the episode from the beginning instead of its saved position.
        if (useDefaultPos && selectedPosition > 0)
            selectedPosition = 0;
        needsReload = true;
        playerReady = false;

        activity.getIntent().putExtra(PREFER_EXTENSION_DECODERS, false);
        activity.getIntent().putExtra(TITLE_EXTRA, selectedEpisode.getTitle());
        activity.getIntent().putExtra(URL_IMAGE_EXTRA, selectedEpisode.getCovertImage());
        activity.getIntent().putExtra(SHOW_NEXT_AND_PREVIOUS_BUTTON, true);
        activity.getIntent().putExtra(CONTENT_ID_EXTRA, selectedEpisode.getId());
        activity.getIntent().putExtra(ENTITY, selectedEpisode);
        activity.getIntent().putExtra(EXTRA_POSITION, selectedPosition);
        activity.getIntent().putExtra(SUBTITLE_SELECT, subtitleSelect);
        activity.getIntent().putExtra(AUDIO_SELECT, audioSelect);

        // Extras are written first, so when the chosen link resolves, preparePlayer picks up this
        // episode's title, id and start position.
        chooseContent(selectedEpisode.getContents(linkReserved), selectedEpisode.isMonoAudio());
    }

    /**
     * A single one-shot timer: any earlier pending reload is cancelled before the new one is
     * scheduled. The task runs on a Timer thread, so the reload is moved to the UI thread.
     */
    public final void scheduleReload() {
        if (idleTimer != null) {
            idleTimer.cancel();
        }
        idleTimer = new Timer();
        idleTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                activity.runOnUiThread(() -> {
                    needsReload = true;
                    preparePlayer();
                });
            }
        }, 60000);
    }

    /**
     * Outside TV mode, the end of playback only resets the retry count. In TV mode, while fewer
     * than three errors have been counted, the listener is asked to reload the stream after one
     * second. The counter is read here but incremented only in onPlayerError. After that, a 60
     * second reload is scheduled once.
     */
    public final void onPlaybackEnded() {
        if (playerPresenterListener != null)
            playerPresenterListener.onHideStateReady(false);
        if (!tvMode) {
            reloadAttempts = 0;
            return;
        }
        if (reloadAttempts < 3) {
            Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    timer.cancel();
                    activity.runOnUiThread(() -> playerPresenterListener.onReloadStream());
                }
            }, 1000);
            return;
        }
        if (!reloadScheduled) {
            reloadScheduled = true;
            scheduleReload();
        }
    }

    /**
     * Skipped when there is no player or playback has not advanced past 0. For an episode with a
     * known series, the stored JSON is the series marked as viewed, with its favourite flag;
     * otherwise it is the media itself.
     */
    public final void saveHistory() {

        if (player == null)
            return;

        if (player.getCurrentPosition() <= 0)
            return;

        String json;

        if (media instanceof Episode && serie != null) {
            serie.setCvView(true);
            serie.setCvFavorite(favorite);
            json = new Gson().toJson(serie);
        } else {
            json = new Gson().toJson(media);
        }

        try {
            PlayHistory.update(playerViewBehavior.getViewContext(), media,
                    (int) player.getCurrentPosition(), favorite, player.getDuration(), json);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Writes history only for a live player whose current position is above 0, even when a
     * different position is passed in, as finishActivity does.
     */
    public final void saveProgress(int position, long duration) {
        if (player == null) {
            return;
        }
        if (player.getCurrentPosition() > 0) {
            updateHistory(position, duration);
        }
    }

    /**
     * Writes only when the intent asked for position control, media is known and history is
     * enabled. The series is marked as viewed only for a positive position.
     */
    public final void updateHistory(int position, long duration) {
        if (!needControlPosition) {
            return;
        }
        try {
            if (media == null) {
                return;
            }
            if (!historyEnabled) {
                return;
            }
            String json;
            if (media instanceof Episode && serie != null) {
                serie.setCvView(position > 0);
                serie.setCvFavorite(favorite);
                json = new Gson().toJson(serie);
            } else {
                json = new Gson().toJson(media);
            }
            PlayHistory.update(playerViewBehavior.getViewContext(), media, position, favorite, duration, json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void saveVolume() {
        try {
            settingPrefs.Save(playerView.getVolume());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tracks are numbered from 1 across all groups of a renderer, the same count used by
     * showSubtitleDialog, so their built names can match the stored selections. Every match
     * replaces the previous override, so the last matching track wins.
     */
    public final void selectTracks() {
        try {
            MappingTrackSelector.MappedTrackInfo mappedTrackInfo =
                    trackSelector.getCurrentMappedTrackInfo();
            int count = 0;
            TrackGroupArray trackGroups = mappedTrackInfo.getTrackGroups(PlayerMedia.AUDIO.ordinal());
            for (int i = 0; i < trackGroups.length; i++) {
                TrackGroup trackGroup = trackGroups.get(i);

                for (int j = 0; j < trackGroup.length; j++) {
                    count++;
                    String nameTrack = Util.buildTrackName(playerViewBehavior.getViewContext(), trackGroup.getFormat(j), count);
                    if (nameTrack.equals(audioSelect)) {
                        DefaultTrackSelector.SelectionOverride override =
                                new DefaultTrackSelector.SelectionOverride(i, j);
                        trackSelector.setParameters(trackSelector.buildUponParameters().setSelectionOverride(PlayerMedia.AUDIO.ordinal(), trackGroups, override));
                    }
                }
            }

            // For text, a matching name sets subtitleLanguage to its group index plus one, and an
            // "off" selection sets it to 0. If neither applies, the first track of the first group
            // is forced on. For example, an empty selection with two groups selects (0, 0) and
            // sets subtitleLanguage to 1.
            count = 0;

            boolean selectDefault = true;
            trackGroups = trackSelector.getCurrentMappedTrackInfo().getTrackGroups(PlayerMedia.TEXT.ordinal());
            TrackGroup group = null;

            for (int i = 0; i < trackGroups.length; i++) {
                group = trackGroups.get(i);

                for (int j = 0; j < group.length; j++) {
                    count++;
                    String nameTrack = Util.buildTrackName(playerViewBehavior.getViewContext(), group.getFormat(j), count);
                    if (nameTrack.equals(subtitleSelect)) {
                        DefaultTrackSelector.SelectionOverride override =
                                new DefaultTrackSelector.SelectionOverride(i, j);
                        trackSelector.setParameters(trackSelector.buildUponParameters().setSelectionOverride(PlayerMedia.TEXT.ordinal(), trackGroups, override));
                        subtitleLanguage = i + 1;
                        selectDefault = false;
                    } else if (subtitleSelect.equals(playerViewBehavior.getViewContext().getString(R.string.off))) {
                        subtitleLanguage = 0;
                        selectDefault = false;
                    }

                }

            }

            // With no text groups, returning here also skips applySubtitleStyle below. Exceptions,
            // such as missing mapped info, skip to the catch and still reach it.
            if (group == null) {
                return;
            }


            if (selectDefault && group.length > 0) {

                DefaultTrackSelector.SelectionOverride override =
                        new DefaultTrackSelector.SelectionOverride(0, 0);
                trackSelector.setParameters(trackSelector.buildUponParameters().setSelectionOverride(PlayerMedia.TEXT.ordinal(), trackGroups, override));
                subtitleLanguage = 1;
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
        applySubtitleStyle();
    }

    public final void applySubtitleStyle() {
        playerView.configureSubtitleView(settingPreference);
    }

    public final void setProgressDates(Date startDate, Date finishDate) {
        playerView.setDateToProgressController(startDate, finishDate);
    }

    /**
     * Removing pending messages of the same type restarts their delay. A delay of 0 means 5000 ms.
     */
    public final void sendDelayedMessage(int what, int delay) {
        Message message = controlHandler.obtainMessage(what);
        controlHandler.removeMessages(what);
        controlHandler.sendMessageDelayed(message, delay == 0 ? 5000L : delay);
    }

    /**
     * Skipped in TV mode. An episode shows a season line and an episode-number-and-title line,
     * passed to the preview in that reversed order. Other known types show only their title, and
     * unknown types show an empty preview.
     */
    public final void updateContentTitle() {
        try {

            if (tvMode) {
                return;
            }
            String stitle = "";
            String ssubtitle = "";
            if (media instanceof Episode) {
                Episode episode = (Episode) media;
                stitle = String.format("%s: %s", playerViewBehavior.getViewContext().getString(R.string.season), episode.getSeason());
                ssubtitle = String.format("%s: %s - %s", playerViewBehavior.getViewContext().getString(R.string.episode), episode.getEpisode(), episode.getTitle());
                playerView.setContentTitlePreview(ssubtitle, stitle);
            } else {
                if (media instanceof Movie) {
                    Movie movie = (Movie) media;
                    stitle = movie.getTitle();
                } else if (media instanceof Documentary) {
                    Documentary documentary = (Documentary) media;
                    stitle = documentary.getTitle();
                } else if (media instanceof Music) {
                    Music music = (Music) media;
                    stitle = music.getTitle();
                }
                playerView.setContentTitlePreview(stitle, "");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public final void setLoadingVisible(boolean value) {
        if (loadingView != null) {
            loadingView.setVisibility(value ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The centre D-pad key shows the controller, but the listener still returns false. Keys other
     * than back, escape and menu go to the player view as media keys, and its answer decides
     * whether the event is consumed.
     */
    public final void setupKeyListener(FrameLayout root) {
        root.setOnKeyListener((v, keyCode, event) -> {
            boolean result = false;
            if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE || keyCode == KeyEvent.KEYCODE_MENU) {
                // back, escape and menu keys are left unhandled here
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                playerView.showController();
            } else {
                result = mediaKeyEvent(event);
            }
            return result;
        });
    }

    /**
     * Needs a player and all three overlay views. The volume is shown as a percentage, for example
     * 40 as "40%". Message 1 hides the overlay two seconds later, and each change is saved at
     * once.
     */
    public final void showVolumeOverlay() {
        if (player == null || seekText == null || volumeSlider == null || volumeText == null)
            return;
        volumeSlider.setProgress(playerView.getVolume());
        volumeSlider.setVisibility(View.VISIBLE);
        volumeText.setText(String.format(Locale.getDefault(), "%1$d%%", playerView.getVolume()));
        volumeText.setVisibility(View.VISIBLE);
        controlHandler.sendMessageDelayed(controlHandler.obtainMessage(1), 2000);
        saveVolume();
    }

    /**
     * The list starts with the "off" label at position 0, followed by every text track numbered
     * from 1 across groups. subtitleLanguage is passed as the preselected entry, and the dialog
     * reports back through onChangePreferences.
     */
    public final void showSubtitleDialog() {

        try {

            String offs = playerViewBehavior.getViewContext().getString(R.string.off);
            @Nullable
            MappingTrackSelector.MappedTrackInfo mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
            if (mappedTrackInfo == null) {
                return;
            }

            TrackGroupArray trackGroups = mappedTrackInfo.getTrackGroups(PlayerMedia.TEXT.ordinal());

            int groupIndex;
            int count = 0;


            ArrayList<String> names = new ArrayList<>();
            names.add(offs);
            for (groupIndex = 0; groupIndex < trackGroups.length; groupIndex++) {
                TrackGroup trackGroup = trackGroups.get(groupIndex);
                for (int childIndex = 0; childIndex < trackGroup.length; childIndex++) {
                    count++;
                    names.add(Util.buildTrackName(playerViewBehavior.getViewContext(),
                            trackGroup.getFormat(childIndex), count));
                }
            }


            SubtitleDialog subtitleDialog = SubtitleDialog.newInstance(playerViewBehavior.getViewContext(), subtitleLanguage, false, subtitleColor, subtitleSize);
            subtitleDialog.setCallback(this);
            subtitleDialog.setVisibleLanguage(names);
            subtitleDialog.show(activity.getFragmentManager(), PlayerPresenter.class.getSimpleName());
        } catch (Exception ex) {
            ex.printStackTrace();
        }


    }

    /**
     * Only the audio renderer uses the generic track dialog; any other index opens the subtitle
     * dialog. The controller is hidden in both cases.
     */
    public final void showTrackDialog(int rendererIndex) {
        if (player == null) {
            return;
        }
        if (rendererIndex == PlayerMedia.AUDIO.ordinal()) {
            String title = playerViewBehavior.getViewContext().getString(R.string.audio_option);
            if (trackSelector.getCurrentMappedTrackInfo() != null) {
                trackSelectionHelper.showSelectionDialog(activity, title, trackSelector.getCurrentMappedTrackInfo(), rendererIndex);
            }
        } else {
            showSubtitleDialog();
        }
        playerView.hideController();
    }

    public final DataSource.Factory createDataSourceFactory(boolean useBandwidth) {

        return buildDataSourceFactory(useBandwidth ? bandwidthMeter : null);
    }

    public final void showSeekText(String s) {
        seekText.setText(s);
        setSeekTextVisible(true);
        controlHandler.sendMessageDelayed(controlHandler.obtainMessage(1), 2000);
    }

    /**
     * True from API 24 on. The lifecycle methods use it to choose between the start/stop and
     * resume/pause pairs.
     */
    public final boolean isApiAbove23() {
        return com.google.android.exoplayer2.util.Util.SDK_INT > 23;
    }

    /**
     * The default factory serves local and content URIs itself and passes network URIs to the HTTP
     * factory built below.
     */
    public final DataSource.Factory buildDataSourceFactory(DefaultBandwidthMeter bandwidthMeter) {

        return new DefaultDataSourceFactory(playerViewBehavior.getViewContext(), bandwidthMeter,
                buildHttpFactory(bandwidthMeter));
    }

    public final void addToPlaylist(String contId) {
        if (playList == null) {
            playList = new ArrayList<>();
        }
        playList.add(contId);
    }

    /**
     * The issue is reported at most once, through canSendIssue. Without dialog errors nothing else
     * happens here. With them, the default video is tried while the fallback is allowed and a URL
     * exists; otherwise a closing error dialog is shown.
     */
    public final void handlePlaybackError(String error, boolean bakIssue) {

        if (bakIssue && canSendIssue) {
            reportIssue();
        }
        if (showErrorByDialog) {
            if (canFallback && !defaultVideoUrl.isEmpty()) {
                playDefaultVideo(true);
            } else {
                showAlertDialog(playerViewBehavior.getViewContext().getString(R.string.player_custom_error));
            }
        }
    }

    public final void setSeekTextVisible(boolean value) {
        seekText.setVisibility(value ? View.VISIBLE : View.GONE);
    }

    /**
     * Runs once per item from showControlsReady. It creates the history entry and records the
     * content id for the result intent.
     */
    public final void createHistory() {
        if (!needControlPosition || !historyEnabled) {
            return;
        }
        if (media != null) {
            String json;
            if (media instanceof Episode && serie != null) {
                serie.setCvView(true);
                serie.setCvFavorite(favorite);
                json = new Gson().toJson(serie);
            } else {
                json = new Gson().toJson(media);
            }
            PlayHistory.create(playerViewBehavior.getViewContext(), media, favorite, json);
            addToPlaylist(contentId);
        }
    }

    /**
     * With null contents nothing happens. An empty list plays the default video, with finalError
     * false so the error dialog does not close the screen. A single entry plays directly. Two or
     * more open a chooser labelled by audio or quality, with the first entry preselected.
     */
    public final void chooseContent(final List<Content> contents, boolean audios) {
        String[] types = null;
        ArrayList<String> list = new ArrayList<>();
        if (contents == null) {
            return;
        }
        if (contents.size() <= 0) {
            playDefaultVideo(false);
            return;
        }
        if (contents.size() == 1) {
            playContent(contents.get(0));
            return;
        }
        if (audios) {
            ContentUtil.setAudioArray(playerViewBehavior.getViewContext(), contents, list);
        } else {
            ContentUtil.setQualityArray(contents, list);
        }

        int count = 0;

        types = new String[list.size()];
        list.toArray(types);
        showContentChooser(types, count, audios ?
                playerViewBehavior.getViewContext().getString(R.string.quality_audio_select) :
                playerViewBehavior.getViewContext().getString(R.string.quality_select), contents);

    }

    /**
     * The chosen index plays the content at the same position, so the labels must be in the same
     * order as contents. The positive button only dismisses the dialog.
     */
    public final void showContentChooser(String[] types, int count, String title, final List<Content> contents) {

        try {
            Context ctx = playerViewBehavior.getViewContext();
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(ctx,
                    R.style.AlertDialogStyle);
            alertDialog.setTitle(title);
            alertDialog.setSingleChoiceItems(types, count > 0 ? count : 0, (dialog, id) -> {
                playContent(contents.get(id));
                dialog.dismiss();
            });
            alertDialog.setPositiveButton(playerViewBehavior.getViewContext().getString(R.string.cancel), (dialog, which) -> {
                dialog.dismiss();
            });
            AlertDialog val = alertDialog.create();
            val.setOnShowListener(dialog -> {
                AlertDialog alert = (AlertDialog) dialog;
                Button buttonOK = alert.getButton(AlertDialog.BUTTON_POSITIVE);
                buttonOK.setBackgroundResource(R.drawable.selector_primary_opaque_round);
                buttonOK.setTextColor(ContextCompat.getColor(ctx, R.color.white));
                buttonOK.requestFocus();
                Button buttonCan = alert.getButton(AlertDialog.BUTTON_NEGATIVE);
                buttonCan.setBackgroundResource(R.drawable.selector_primary_opaque_round);
                buttonCan.setTextColor(ContextCompat.getColor(ctx, R.color.white));
            });
            val.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Choosing yes saves progress and volume and finishes the screen through finishActivity.
     */
    public final void showExitDialog() {
        Context ctx = playerViewBehavior.getViewContext();
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx, R.style.AlertDialogStyle);
        builder.setMessage(R.string.exit_confirm).setTitle(R.string.alert)
                .setPositiveButton(R.string.yes, (dialog, which) -> finishActivity(false))
                .setNegativeButton(R.string.no, (dialog, which) -> dialog.dismiss());
        AlertDialog val = builder.create();
        val.setOnShowListener(dialog -> {
            AlertDialog alert = (AlertDialog) dialog;
            Button buttonOK = alert.getButton(AlertDialog.BUTTON_POSITIVE);
            buttonOK.setBackgroundResource(R.drawable.selector_primary_opaque_round);
            buttonOK.setTextColor(ContextCompat.getColor(ctx, R.color.white));
            buttonOK.requestFocus();
            Button buttonCan = alert.getButton(AlertDialog.BUTTON_NEGATIVE);
            buttonCan.setTextColor(ContextCompat.getColor(ctx, R.color.white));
            buttonCan.setBackgroundResource(R.drawable.selector_primary_opaque_round);
        });
        val.show();
    }

    public final void showAlertDialog(String message) {
        showAlertDialog(message, Boolean.valueOf(true));
    }

    /**
     * When closeOnAccept is true, OK also finishes the screen after hiding the controller.
     */
    public final void showAlertDialog(String message, Boolean closeOnAccept) {
        Context ctx = playerViewBehavior.getViewContext();
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx, R.style.AlertDialogStyle);
        builder.setMessage(message).setTitle(R.string.alert).setPositiveButton(R.string.ok, (dialog, which) -> {
            dialog.dismiss();
            playerView.hideController();
            if (closeOnAccept) {
                finishActivity(false);
            }
        });
        AlertDialog val = builder.create();
        val.setOnShowListener(dialog -> {
            AlertDialog alert = (AlertDialog) dialog;
            Button buttonOK = alert.getButton(AlertDialog.BUTTON_POSITIVE);
            buttonOK.setBackgroundResource(R.drawable.selector_primary_opaque_round);
            buttonOK.setTextColor(ContextCompat.getColor(ctx, R.color.white));
            buttonOK.requestFocus();
            Button buttonCan = alert.getButton(AlertDialog.BUTTON_NEGATIVE);
            buttonCan.setBackgroundResource(R.drawable.selector_primary_opaque_round);
            buttonCan.setTextColor(ContextCompat.getColor(ctx, R.color.white));
        });
        val.show();
    }

    /**
     * The type comes from the override extension when there is one, else from the URI. For
     * example, the extension m3u8 becomes ".m3u8" and is treated as HLS. DASH and SmoothStreaming
     * load manifests through a factory without the bandwidth meter, so manifest downloads do not
     * feed the estimate. Unknown types throw out of preparePlayer.
     */
    public final MediaSource buildMediaSource(Uri uri, @Nullable String overrideExtension) {
        @C.ContentType
        int type = TextUtils.isEmpty(overrideExtension) ? com.google.android.exoplayer2.util.Util.inferContentType(uri)
                : com.google.android.exoplayer2.util.Util.inferContentType("." + overrideExtension);
        switch (type) {
            case C.TYPE_DASH:
                return new DashMediaSource.Factory(new DefaultDashChunkSource.Factory(dataSourceFactory),
                        createDataSourceFactory(false)).setDrmSessionManager(drmSessionManager).createMediaSource(uri);
            case C.TYPE_SS:
                return new SsMediaSource.Factory(new DefaultSsChunkSource.Factory(dataSourceFactory),
                        createDataSourceFactory(false)).setDrmSessionManager(drmSessionManager).createMediaSource(uri);
            case C.TYPE_HLS:
                return new HlsMediaSource.Factory(dataSourceFactory)
                        .setAllowChunklessPreparation(true)
                        .setDrmSessionManager(drmSessionManager)
                        .createMediaSource(uri);
            case C.TYPE_OTHER:
                return new ProgressiveMediaSource.Factory(dataSourceFactory, new DefaultExtractorsFactory())
                        .setDrmSessionManager(drmSessionManager).createMediaSource(uri);
            default: {
                throw new IllegalStateException("Unsupported type: " + type);
            }
        }
    }

    /**
     * Below API 18 it returns null, and sources are built without DRM. Request properties are read
     * as key and value pairs. With five entries, pairs start at 0 and 2, and the trailing key at
     * index 4 is ignored.
     */
    public final DrmSessionManager buildDrmManager(UUID uuid, String licenseUrl,
            String[] keyRequestProperties) throws UnsupportedDrmException {
        if (com.google.android.exoplayer2.util.Util.SDK_INT < 18) {
            return null;
        }
        HttpMediaDrmCallback drmCallback = new HttpMediaDrmCallback(licenseUrl, createHttpFactory(false));
        if (keyRequestProperties != null) {
            // properties come as key/value pairs
            for (int i = 0; i < keyRequestProperties.length - 1; i += 2) {
                drmCallback.setKeyRequestProperty(keyRequestProperties[i], keyRequestProperties[i + 1]);
            }
        }
        return new DefaultDrmSessionManager(uuid, FrameworkMediaDrm.newInstance(uuid), drmCallback, null);
    }

    public final void playContent(Content content) {
        if (content == null) {
            return;
        }


        resolveContentUrl(content);
    }

    /**
     * The provider is chosen by the first flag that is set, in the order YouTube, Google storage,
     * CDN, then other. A resolved link goes to playUri; a failure in resolving shows the generic
     * error dialog without closing the screen. The view context must be an Activity for the cast.
     */
    public final void resolveContentUrl(Content content) {
        String link = content.getLink();
        URLProvider provider = content.isYoutube() ? URLProvider.YOUTUBE
                : content.isGoogleStorage() ? URLProvider.GOOGLE
                : content.isCdnLink() ? URLProvider.CDN : URLProvider.OTHER;
        try {
            new URLFactory((Activity) playerViewBehavior.getViewContext(), link, provider, content.getLinkType(),
                    Boolean.valueOf(true)).extractor(new URLFactory.ExtractorListener() {
                @Override
                public void onFailure(String s) {
                    showAlertDialog(playerViewBehavior.getViewContext().getString(R.string.player_custom_error));
                }

                @Override
                public void onSuccess(String s) {
                    playUri(s);
                }
            });
        } catch (Exception ex) {
            showAlertDialog(playerViewBehavior.getViewContext().getString(R.string.player_custom_error));
        }
    }

    /**
     * canSendIssue is cleared before the TV check, so in TV mode the single report is used up
     * without sending anything. The issue is built from the current media and tagged with the
     * stored user.
     */
    public final void reportIssue() {
        canSendIssue = false;
        User user = userPrefs.getUser();
        if (tvMode) {
            return;
        }
        Issue issue = issueIteractor.getObj(media);
        issue.setIssueType("Video");
        issue.setStatus(false);
        issue.setUserId(user.getId());
        issue.setUserName(user.getName());
        issueIteractor.CreateIssue(issue, new IssueProvider.ProviderCallBack() {
            @Override
            public void onIssueProviderSuccess() {

            }

            @Override
            public void onIssueProviderFailure(Throwable throwable) {

                String msg = throwable.getMessage();
            }
        });
    }

    /**
     * Outside TV mode, the library's default agent is always used. In TV mode, a non-empty custom
     * agent set through setAgent wins; otherwise the agent is decrypted from the application's
     * stored value. Any failure along the way, or an empty stored value, falls back to the default
     * agent.
     */
    public final HttpDataSource.Factory buildHttpFactory(DefaultBandwidthMeter bandwidthMeter) {

        if (!tvMode) {
            return new DefaultHttpDataSourceFactory("ExoPlayerLib/2.11.8", bandwidthMeter);
        }

        MainApplication app = (MainApplication) playerViewBehavior.getViewContext().getApplicationContext();
        try {
            if (useCustomAgent) {
                if (customAgent.isEmpty()) {
                    return new DefaultHttpDataSourceFactory("ExoPlayerLib/2.11.8", bandwidthMeter);
                }
                return new DefaultHttpDataSourceFactory(customAgent, bandwidthMeter);
            }

            if (app.getStreamAgent() == null || app.getStreamAgent().isEmpty()) {
                return new DefaultHttpDataSourceFactory("ExoPlayerLib/2.11.8", bandwidthMeter);
            }


            String agent = new CryptLib().decrypt(app.getStreamAgent(), Certty.get(playerViewBehavior.getViewContext()), app.getAgkt());
            return new DefaultHttpDataSourceFactory(agent, bandwidthMeter);
        } catch (Exception ex) {
            return new DefaultHttpDataSourceFactory("ExoPlayerLib/2.11.8", bandwidthMeter);
        }

    }

    public final HttpDataSource.Factory createHttpFactory(boolean useBandwidth) {

        return buildHttpFactory(useBandwidth ? bandwidthMeter : null);
    }

    /**
     * Radio never falls back. Without a default URL, TV mode stays silent, while other modes show
     * the error dialog, and finalError decides whether accepting it closes the screen. Otherwise,
     * canFallback and historyEnabled are cleared before resolving the URL, so a failing fallback
     * cannot loop and never enters history.
     */
    public final void playDefaultVideo(Boolean finalError) {
        boolean radio = mediaType.equals("RADIO");
        if (radio) {
            reloadAttempts = 0;
            return;
        }

        if (defaultVideoUrl.isEmpty()) {
            reloadAttempts = 0;

            if (tvMode) {
                return;
            }

            showAlertDialog(playerViewBehavior.getViewContext().getString(R.string.player_custom_error), finalError);

            return;
        }
        canFallback = false;
        needsReload = true;
        setLoadingVisible(true);
        String url = defaultVideoUrl;
        Content content = new Content();
        content.setLink(url);
        switch (videoProvider) {
            case "G":
                content.setGoogleStorage(true);
                break;
            case "C":
                content.setCdnLink(true);
                break;
            case "Y":
                content.setYoutube(true);
                break;
            default:
                break;
        }


        historyEnabled = false;
        resolveContentUrl(content);
    }

    public final void playUri(String url) {
        String[] uris = new String[1];
        uris[0] = url;
        playUris(uris);
    }

    public final void playUris(String[] urls) {
        playWithUris(null, urls);
    }

    /**
     * preparePlayer rebuilds the source only when the player was released or needsReload is true.
     * Callers set one of these first, as initializePlayerManual, playAdjacentEpisode and
     * playDefaultVideo do. The extension list is cleared so each type is inferred from its URI.
     */
    public final void playWithUris(Content content, String[] urls) {

        if (content != null) {
            activity.getIntent().putExtra(QUALITY_EXTRA, content.getQuality());
        }
        activity.getIntent().putExtra("uri_list", urls)
                .putExtra(EXTENSION_LIST_EXTRA, (String) null)
                .setAction("com.google.android.exoplayer.demo.action.VIEW_LIST");

        preparePlayer();
    }

    // Track selection callback

    @Override
    public void onAudioTrackSelection() {
        // Opens the audio track dialog for the audio renderer.
        showTrackDialog(PlayerMedia.AUDIO.ordinal());
    }

    @Override
    public void onClosedCaptionSelection() {
        // Opens the subtitle dialog through showTrackDialog.
        showTrackDialog(PlayerMedia.TEXT.ordinal());
    }

    @Override
    public void onVisibilityChange(boolean visibility) {
        // Stored for isControllerVisible and passed on to the listener, if one is set.
        controllerVisible = visibility;
        if (playerPresenterListener != null)
            playerPresenterListener.onShowController(visibility);
    }

    @Override
    public void onVolumeControlChange(boolean volumeUp) {
        setVolume(volumeUp);
    }

    @Override
    public void onSeekChangeListener(String text) {
        showSeekText(text);
    }

    @Override
    public void onChaneAudioSelection(String value) {
        // Kept for the next selectTracks run and copied into the intent when the episode changes.
        audioSelect = value;
    }

    /**
     * Language 0 disables the text renderer and clears its overrides. Any other value enables it
     * and selects group value-1; for example, 2 selects group index 1. Each track in that group is
     * overridden in turn, so the group's last track ends up selected. The style is applied at the
     * end except on the "off" path, which returns early.
     */
    @Override
    public void onChangePreferences(SettingPreference newSettingPreference) {
        settingPreference = newSettingPreference;
        subtitleColor = settingPreference.getSubtitleColor();
        subtitleSize = settingPreference.getSubtitleSize();
        subtitleLanguage = settingPreference.getSubtitleLanguage();
        try {
            @Nullable
            MappingTrackSelector.MappedTrackInfo mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
            TrackGroupArray trackGroups = mappedTrackInfo.getTrackGroups(PlayerMedia.TEXT.ordinal());

            if (settingPreference.getSubtitleLanguage() == 0) {
                trackSelector.setParameters(trackSelector.buildUponParameters().setRendererDisabled(PlayerMedia.TEXT.ordinal(), true));
                trackSelector.setParameters(trackSelector.buildUponParameters().clearSelectionOverrides(PlayerMedia.TEXT.ordinal()));
                return;
            } else {
                trackSelector.setParameters(trackSelector.buildUponParameters().setRendererDisabled(PlayerMedia.TEXT.ordinal(), false));
            }


            for (int i = 0; i < trackGroups.length; i++) {
                TrackGroup trackGroup = trackGroups.get(i);
                for (int j = 0; j < trackGroup.length; j++) {
                    if (i == settingPreference.getSubtitleLanguage() - 1) {
                        DefaultTrackSelector.SelectionOverride override = new DefaultTrackSelector.SelectionOverride(i, j);
                        trackSelector.setParameters(trackSelector.buildUponParameters().setSelectionOverride(PlayerMedia.TEXT.ordinal(), trackGroups, override));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        applySubtitleStyle();
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // At the end of a prepared item with closeWhenFinish set, the next episode starts from its
        // beginning when one is available; otherwise the screen finishes with finished set.
        if (playbackState == Player.STATE_ENDED) {
            onPlaybackEnded();
            if (closeWhenFinish && prepared) {
                if (nextChapter) {
                    playAdjacentEpisode(true, true);
                } else {
                    finishActivity(true);
                }
            }
        } else if (playbackState == Player.STATE_BUFFERING) {
            if (showProgressBuffering)
                setLoadingVisible(true);

            // In TV mode, a 10 second stall watch starts when buffering begins. If the player is
            // still buffering when it fires, the media is rebuilt through preparePlayer.
            if (!buffering && tvMode) {
                buffering = true;
                bufferStartTime = System.currentTimeMillis();
                if (bufferTimer != null) {
                    bufferTimer.cancel();
                }
                bufferTimer = new Timer();
                bufferTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        activity.runOnUiThread(() -> {
                            if (buffering && (System.currentTimeMillis() - bufferStartTime) >= 10000) {
                                buffering = false;
                                if (bufferTimer != null) {
                                    bufferTimer.cancel();
                                    bufferTimer = null;
                                }

                                needsReload = true;
                                preparePlayer();
                            }
                        });
                    }
                }, 10000);
            }
        } else if (playbackState == Player.STATE_READY) {
            // Reaching ready stops the stall watch and hides the loading overlay.
            if (buffering) {
                buffering = false;
                if (bufferTimer != null) {
                    bufferTimer.cancel();
                    bufferTimer = null;
                }
            }
            setLoadingVisible(false);
            showControlsReady();
        } else if (playbackState == Player.STATE_IDLE) {
            if (!tvMode)
                hideMediaController();
        }
        // Runs for every state, so the track buttons follow the current mapped tracks.
        updateTrackOptions();
    }

    @Override
    public void onClickNextLister() {
        playerView.subtitleClear();
        // The retry budget is reset before switching. The listener is told first, then the next
        // episode plays from its saved position.
        resetChannelConnectionIntent();
        if (playerPresenterListener != null)
            playerPresenterListener.onClickNextLister();

        if (episodes != null) {
            playAdjacentEpisode(true, false);
        }
    }

    @Override
    public void onClickPreviousLister() {
        playerView.subtitleClear();
        // Same as next, but steps back, wrapping to the last episode from the first.
        resetChannelConnectionIntent();
        if (playerPresenterListener != null)
            playerPresenterListener.onClickPreviousLister();

        if (episodes != null) {
            playAdjacentEpisode(false, false);
        }
    }

    @Override
    public void onPlayerError(ExoPlaybackException e) {
        setLoadingVisible(false);
        String error = "";
        // Decoder start-up failures are mapped to a key naming the cause: decoder query failure,
        // missing secure decoder, no decoder at all, or failure to instantiate one. Other renderer
        // errors pass an empty key to the listener.
        if (e.type == ExoPlaybackException.TYPE_RENDERER) {
            Exception cause = e.getRendererException();
            if (cause instanceof MediaCodecRenderer.DecoderInitializationException) {
                // Special case for decoder initialization failures.
                MediaCodecRenderer.DecoderInitializationException decoderInitializationException =
                        (MediaCodecRenderer.DecoderInitializationException) cause;
                if (decoderInitializationException.codecInfo == null) {
                    if (decoderInitializationException.getCause() instanceof MediaCodecUtil.DecoderQueryException) {
                        error = "error_querying_decoders";
                    } else if (decoderInitializationException.secureDecoderRequired) {
                        error = "error_no_secure_decoder";
                    } else {
                        error = "error_no_decoder";
                    }
                } else {
                    error = "instantiating_decoder";
                }
            }
            if (playerPresenterListener != null)
                playerPresenterListener.onPlayerErrorListener(error);

        } else if (e.type == ExoPlaybackException.TYPE_SOURCE && !tvMode) {
            if (playerPresenterListener != null)
                playerPresenterListener.onPlayerErrorListener("");
            if (tvMode) {
                return;
            }
            handlePlaybackError(playerViewBehavior.getViewContext().getString(R.string.player_custom_error), true);
            return;
        }

        // Renderer errors and TV-mode source errors reach this point. In TV mode the first three
        // retry at once; the fourth, with the counter at 3, schedules the 60 second reload once.
        needsReload = true;

        if (tvMode) {
            if (reloadAttempts < 3) {
                reloadAttempts++;
                preparePlayer();
            } else if (!reloadScheduled) {
                reloadScheduled = true;
                scheduleReload();
            }
        }
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
        updateTrackOptions();
        // The support checks run only when the group array object changes. Unsupported video or
        // audio is reported through handlePlaybackError.
        if (trackGroups != lastTrackGroups) {
            @Nullable
            MappingTrackSelector.MappedTrackInfo mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
            if (mappedTrackInfo != null) {
                if (mappedTrackInfo.getTypeSupport(C.TRACK_TYPE_VIDEO)
                        == MappingTrackSelector.MappedTrackInfo.RENDERER_SUPPORT_UNSUPPORTED_TRACKS) {
                    handlePlaybackError("error_unsupported_video", true);
                }

                if (mappedTrackInfo.getTypeSupport(C.TRACK_TYPE_AUDIO)
                        == MappingTrackSelector.MappedTrackInfo.RENDERER_SUPPORT_UNSUPPORTED_TRACKS) {
                    handlePlaybackError("error_unsupported_audio", true);
                }

            }
            lastTrackGroups = trackGroups;
        }
    }


    /**
     * These callbacks take no action; state handling lives in onPlayerStateChanged and
     * onTracksChanged.
     */
    @Override
    public void onLoadingChanged(boolean isLoading) {
        // Do nothing.
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters params) {
        // Do nothing.
    }

    @Override
    public void onPositionDiscontinuity(int reason) {
        // Do nothing.
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
        // Do nothing.
    }

    @Override
    public void onSeekProcessed() {
        // Do nothing.
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
        // Do nothing.
    }

    @Override
    public void onPlayerOption() {
        // The listener shows the options dialog, and the controller is hidden so it does not cover
        // it.
        if (playerPresenterListener != null)
            playerPresenterListener.onShowOptionDialog();

        hideMediaController();
    }
}
