/*
 * Tests the player the way a user reaches it: from a detail page, from the settings tutorial
 * entry, or from an intent built here. setUp registers fake H.264 and AAC decoders and signs in.
 * Tests then either click from the dashboard through a catalog and a detail page, following the
 * activity that page starts, or start PlayerActivity directly with movieIntent. All helpers share
 * host.front as the current screen, and each one that moves to a new activity updates it, so that
 * later lookups search the right window. The assertions read the presenter's ExoPlayer state,
 * saved history, and what host.server recorded as histories and issues.
 */
package com.zalvolio.tv.player;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.leanback.widget.ListRow;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zalvolio.domain.factory.HistoryFactory;
import com.zalvolio.entity.Content;
import com.zalvolio.entity.DetailCardView;
import com.zalvolio.entity.Episode;
import com.zalvolio.entity.Movie;
import com.zalvolio.entity.Serie;
import com.zalvolio.tv.AppHost;
import com.zalvolio.tv.MainApplication;
import com.zalvolio.tv.R;
import com.zalvolio.tv.player.presenter.PlayerPresenter;
import com.zalvolio.tv.ui.fragment.BrowseFragment;
import com.zalvolio.tv.v2.detail.DetailsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The player as a detail page opens it (the intent PlayerLauncher builds), for a logged-in user,
 * on a TV whose H.264 and AAC decoders Robolectric's MediaCodec shadows stand for.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PlayerTest {
    /**
     * Created fresh for each test in setUp and stopped in tearDown.
     */
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
        // The video decoder advertises both Baseline and High profiles, so streams of either
        // profile find it.
        decoder("video/avc", MediaFormat.createVideoFormat("video/avc", 1920, 1080), 0,
                MediaCodecInfo.CodecProfileLevel.AVCProfileBaseline, MediaCodecInfo.CodecProfileLevel.AVCProfileHigh);
        // AAC frames of 1024 samples come out as 16-bit mono silence.
        decoder("audio/mp4a-latm", MediaFormat.createAudioFormat("audio/mp4a-latm", 44100, 2), 2048,
                MediaCodecInfo.CodecProfileLevel.AACObjectLC);
        // Signing in comes after the decoders are registered, so every screen opened afterwards
        // already finds them.
        host.signIn("ana", "ana123");
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void playOnTheDetailPageOpensThePlayerOnTheTitleLinkAndPostsTheFirstPlayHistory() {
        openDetail(R.string.movies, "El Último Rescate");
        choosePlay();
        // Once the 720p choice is clicked, the settle inside clickText leaves the started player
        // as host.front.
        clickText(host.frontView(), "720p");
        PlayerActivity player = (PlayerActivity) host.front;

        assertTrue(player.presenter.prepared);
        assertEquals(host.server.baseUrl() + "media/clip.mp4", player.getIntent().getDataString());
        // The history the server received must name this title's content id.
        assertTrue(host.server.histories().toString(), contentIds(host.server.histories()).contains("mv05"));
        assertTrue(host.server.issues().isEmpty());
    }

    @Test
    public void theDetailPageRecreatedWithAChoiceOpenShowsThatChoiceAgain() {
        Activity details = openDetail(R.string.shows, "Calle Ocho");
        episodeOptions(details);
        // The rebuilt page must still show the second episode's options, which the title below
        // checks.
        recreated(details);
        assertEquals("Capítulo 2", ((TextView) host.frontView().findViewById(R.id.tv_title)).getText().toString());
        host.frontView().findViewById(R.id.watch_now).performClick();

        episodeOptions(host.front);
        host.frontView().findViewById(R.id.audio).performClick();
        host.settle();
        // The page is rebuilt a second time with the audio choice open, and it must still show two
        // children under its root.
        recreated(host.front);
        assertEquals(2, ((ViewGroup) host.frontView().findViewById(R.id.root)).getChildCount());
    }

    @Test
    public void remoteKeysPauseSeekAndOpenTheOptions() {
        PlayerActivity player = play(movieIntent("media/clip.mp4"));
        Player exo = player.presenter.player;
        // By the time host.start returns, the short clip has already played to its end.
        assertEquals(Player.STATE_ENDED, exo.getPlaybackState());

        key(player, KeyEvent.KEYCODE_DPAD_LEFT);
        // Left seeks back from the end, to somewhere under two seconds.
        assertTrue(exo.getCurrentPosition() < 2000);
        key(player, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
        assertFalse(exo.getPlayWhenReady());
        assertTrue(player.presenter.isControllerVisible());
        key(player, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
        assertTrue(exo.getPlayWhenReady());
        key(player, KeyEvent.KEYCODE_BACK);
        assertFalse(player.presenter.isControllerVisible());
        key(player, KeyEvent.KEYCODE_DPAD_RIGHT);
        // Right seeks all the way to the end, so the position equals the duration.
        assertEquals(exo.getDuration(), exo.getCurrentPosition());

        key(player, KeyEvent.KEYCODE_MENU);
        host.settle();
        assertTrue(host.frontView().findViewById(R.id.player_audio_option).isShown());
    }

    @Test
    public void leavingMidwayStoresThePositionAndTheNextPlayResumesThere() throws Exception {
        Activity details = openDetail(R.string.movies, "La Frontera");
        choosePlay();
        PlayerActivity player = startedPlayer("720p");
        // Waits at most 50 rounds of 200 ms of looper time for the position to pass three seconds.
        for (int i = 0; i < 50 && player.presenter.player.getCurrentPosition() < 3000; i++)
            idle(200);
        // Back is pressed up to three times, because earlier presses may only close overlays
        // before the activity finishes.
        for (int i = 0; i < 3 && !player.isFinishing(); i++)
            key(player, KeyEvent.KEYCODE_BACK);

        DetailCardView stored = new HistoryFactory(host.app).getById("mv09");
        // The stored position must be at least where playback was waited to and below 20 seconds.
        assertTrue(stored.getCvPosition() >= 3000 && stored.getCvPosition() < 20000);
        assertEquals("La Frontera", new Gson().fromJson(stored.getJsonContent(), Movie.class).getTitle());
        // Android hands the player's result back to the detail page, which plays on from there.
        shadowOf(details).receiveResult(player.getIntent(), shadowOf(player).getResultCode(), shadowOf(player).getResultIntent());
        host.front = details;
        choosePlay();
        PlayerActivity again = startedPlayer("720p");
        // The second start carries the stored position as an extra, and playback must begin at or
        // after it.
        assertEquals(stored.getCvPosition(), again.getIntent().getIntExtra(PlayerPresenter.EXTRA_POSITION, 0));
        assertTrue(again.presenter.player.getCurrentPosition() >= stored.getCvPosition());
    }

    @Test
    public void anEpisodePlayedFromItsCardIsMarkedViewedAndALongPressUnmarksIt() {
        Activity details = openDetail(R.string.shows, "Calle Ocho");
        RecyclerView episodes = details.findViewById(R.id.rv_episodes);
        episodeOptions(details);
        host.frontView().findViewById(R.id.watch_now).performClick();
        PlayerActivity player = startedPlayer();
        // Plays at least one second before leaving, so the episode counts as watched.
        for (int i = 0; i < 50 && player.presenter.player.getCurrentPosition() < 1000; i++)
            idle(200);
        for (int i = 0; i < 3 && !player.isFinishing(); i++)
            key(player, KeyEvent.KEYCODE_BACK);
        // The player's result is delivered to the detail page by hand, then the front screen moves
        // back to it.
        shadowOf(details).receiveResult(player.getIntent(), shadowOf(player).getResultCode(), shadowOf(player).getResultIntent());
        host.front = details;
        host.settle();
        assertEquals(View.VISIBLE, episodes.getChildAt(1).findViewById(R.id.iv_view).getVisibility());

        // A long press on the same card must clear the viewed mark again.
        episodes.getChildAt(1).findViewById(R.id.cv_episode_list).performLongClick();
        host.settle();
        assertNotEquals(View.VISIBLE, episodes.getChildAt(1).findViewById(R.id.iv_view).getVisibility());
    }

    @Test
    public void theAudioAndSubtitleDialogsListTheTracksAndApplyTheChoice() {
        PlayerActivity player = open(movieIntent("media/feature.mp4"));
        options(player, R.id.player_audio_option);
        assertTrue(host.texts().toString(), host.texts().containsAll(Arrays.asList("1. español", "2. inglés")));
        // The assertion that follows requires this track view to be the English audio track.
        player.presenter.trackSelectionHelper.trackViews[1][0].performClick();
        idle(1000);
        assertEquals("en", player.presenter.player.getAudioFormat().language);

        // The subtitle starts on; choosing "off" turns it off.
        assertEquals("es", textFormat(player).language);
        options(player, R.id.player_cc_option);
        assertTrue(host.texts().toString(), host.texts().containsAll(Arrays.asList("Desactivado", "1. español")));
        ListView languages = host.frontView().findViewById(R.id.language_list);
        // Selecting the first language item and then pressing the dialog's negative button must
        // leave no text track selected.
        languages.performItemClick(languages.getChildAt(0), 0, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle(1000);
        assertNull(textFormat(player));
    }

    @Test
    public void theTutorialEntryOfTheSettingsPlaysTheTutorialVideo() {
        clickText(host.front.getWindow().getDecorView(), host.app.getString(R.string.preferences));
        clickText(host.front.getWindow().getDecorView(), host.app.getString(R.string.tutorial));
        PlayerActivity player = (PlayerActivity) host.front;
        // The tutorial link is the clip with a tutorial query added.
        assertEquals(host.server.baseUrl() + "media/clip.mp4?v=tutorial", player.getIntent().getDataString());
        assertTrue(player.presenter.prepared);
    }

    @Test
    public void aFailingLinkReportsTheProblemAndPlaysTheDefaultVideo() {
        PlayerActivity player = play(movieIntent("media/missing.mp4"));

        List<JsonObject> issues = host.server.issues();
        // Exactly one issue is reported, carrying the type "Video" and the content id that
        // movieIntent sets.
        assertEquals(1, issues.size());
        assertEquals("Video", issues.get(0).get("issueType").getAsString());
        assertEquals("mv01", issues.get(0).get("contentId").getAsString());
        String videoDefault = ((MainApplication) host.app).getSetting().getVideoDefault();
        // Playback falls back to the application setting's default video and is still prepared.
        assertEquals(videoDefault, playingUri(player));
        assertTrue(player.presenter.prepared);
    }

    @Test
    public void anEpisodeEndsIntoTheNextEpisodeCountdownAndTheQualityChoiceOfTheNext() {
        Serie serie = new Serie();
        List<Episode> episodes = new ArrayList<>(Arrays.asList(episode("ep1", "1", "720p"), episode("ep2", "2", "720p", "1080p")));
        ((MainApplication) host.app).setObjectsParces(serie, episodes);
        Intent intent = movieIntent("media/clip.mp4")
                .putExtra(PlayerPresenter.CONTENT_ID_EXTRA, "ep1")
                .putExtra(PlayerPresenter.ENTITY, episodes.get(0))
                .putExtra(PlayerPresenter.CLOSE_WHEN_FINISH, true)
                .putExtra(PlayerPresenter.PLAY_LIST, true);

        PlayerActivity player = play(intent);
        // The next episode comes in two qualities: the player asks which one to play.
        assertTrue(host.texts().toString(), host.texts().containsAll(Arrays.asList("720p", "1080p")));
        ListView qualities = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Item 1 is the second quality offered, 1080p.
        qualities.performItemClick(qualities.getChildAt(1), 1, 1);
        host.settle();

        // The countdown showed near the end of each episode; the first went on to the second, and
        // the last one closed the player.
        assertTrue(player.nextChapterTitle.getText().toString().startsWith("Siguiente capítulo en"));
        assertEquals("ep2", player.getIntent().getStringExtra(PlayerPresenter.CONTENT_ID_EXTRA));
        // The player rewrites its own intent for the next episode. Episode ep2 was built with 720p
        // as its plain link and 1080p as "?q=1080p", so this link shows that the 1080p choice was
        // applied.
        assertEquals(host.server.baseUrl() + "media/clip.mp4?q=1080p", player.getIntent().getStringArrayExtra("uri_list")[0]);
        assertTrue(player.isFinishing());
    }

    /**
     * Starts the intent through the host, without the detail-page flow.
     */
    private PlayerActivity play(Intent intent) {
        return (PlayerActivity) host.start(intent);
    }

    /** From the dashboard to the catalog, then down its rows to the title's detail page. */
    private Activity openDetail(int catalog, String title) {
        clickText(host.front.getWindow().getDecorView(), host.app.getString(catalog));
        // The catalog's rows are read from its BrowseFragment.
        BrowseFragment browse = (BrowseFragment) host.front.getFragmentManager().findFragmentById(R.id.browse_fragment);
        // Goes down the rows until a click opens a DetailsActivity. Rows that are not ListRows are
        // skipped. Each row is selected first so that its view holder exists, and a row without
        // one is passed over. If the title is never found, the catalog screen is returned.
        for (int i = 0; i < browse.mRowsAdapter.size() && !(host.front instanceof DetailsActivity); i++) {
            if (!(browse.mRowsAdapter.get(i) instanceof ListRow))
                continue;
            browse.setSelectedPosition(i, false);
            host.settle();
            if (browse.getRowsFragment().findRowViewHolderByPosition(i) != null)
                clickText(browse.getRowsFragment().findRowViewHolderByPosition(i).view, title);
        }
        return host.front;
    }

    /** The options of the page's second episode, from its card. */
    private void episodeOptions(Activity page) {
        RecyclerView episodes = page.findViewById(R.id.rv_episodes);
        // getChildAt counts attached card views, so index 1 is the second card on screen.
        episodes.getChildAt(1).findViewById(R.id.cv_episode_list).performClick();
        host.settle();
    }

    /** The page as Android rebuilds it from its saved state, as after a configuration change. */
    private void recreated(Activity page) {
        Bundle state = new Bundle();
        // The state is saved through the instrumentation, as Android does, and the new instance is
        // set up with it. The old page is left as it is, while host.front moves to the new one.
        InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(page, state);
        host.front = Robolectric.buildActivity(page.getClass(), page.getIntent()).setup(state).get();
        host.settle();
    }

    /** Play, then "Watch now": the detail page offers the title's qualities. */
    private void choosePlay() {
        // Both clicks are looked up on the current front screen, and each is followed by a settle
        // so that the next view exists.
        host.front.findViewById(R.id.btn_play).performClick();
        host.settle();
        host.frontView().findViewById(R.id.watch_now).performClick();
        host.settle();
    }

    /** Picks the quality and follows the player it starts. */
    private PlayerActivity startedPlayer(String quality) {
        // Matches by suffix, so a label ending in "720p" is found as well.
        click(find(host.frontView(), quality));
        return startedPlayer();
    }

    /** Follows the player the page starts until it is ready, stopping short of playing through. */
    private PlayerActivity startedPlayer() {
        // Polls up to 100 times, idling 100 ms each time, until the front screen has started an
        // activity. If none starts, next stays null and is passed to open as is.
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            idle(100);
            next = shadowOf(host.front).getNextStartedActivity();
        }
        return open(next);
    }

    private PlayerActivity open(Intent intent) {
        // Robolectric does not run started activities, so the player is built from the intent
        // here. It becomes host.front, and the loop waits up to 100 rounds for the presenter to be
        // prepared.
        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();
        host.front = player;
        for (int i = 0; i < 100 && !player.presenter.prepared; i++)
            idle(100);
        return player;
    }

    private void options(PlayerActivity player, int option) {
        // The menu key opens the options panel; the option is clicked only after the wait, once
        // the panel exists.
        key(player, KeyEvent.KEYCODE_MENU);
        idle(500);
        host.frontView().findViewById(option).performClick();
        idle(500);
    }

    private static Format textFormat(PlayerActivity player) {
        // Takes the track selection at the index given by PlayerMedia.TEXT's ordinal. Null means
        // no subtitle track is selected; otherwise its first format is returned.
        TrackSelection text = player.presenter.player.getCurrentTrackSelections().get(PlayerMedia.TEXT.ordinal());
        return text == null ? null : text.getFormat(0);
    }

    /** Runs the main looper for the time, and lets the player's threads work alongside. */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        // Also sleeps real time, half as long, because the player's threads do not follow the
        // shadow clock. idle(1000) sleeps 500 ms.
        AppHost.sleep(ms / 2);
    }

    private Intent movieIntent(String path) {
        Movie movie = new Movie();
        // The id and title set here are the ones that the issue and history assertions look for.
        movie.setId("mv01");
        movie.setTitle("Horizonte Rojo");
        return new Intent(host.app, PlayerActivity.class)
                .setData(Uri.parse(host.server.baseUrl() + path))
                .setAction(PlayerPresenter.ACTION_VIEW)
                .putExtra(PlayerPresenter.TITLE_EXTRA, movie.getTitle())
                .putExtra(PlayerPresenter.CONTENT_ID_EXTRA, movie.getId())
                .putExtra(PlayerPresenter.ENTITY, movie)
                .putExtra(PlayerPresenter.NEED_CONTROL_POSITION, true)
                .putExtra(PlayerPresenter.SHOW_ERROR_BY_DIALOG, true);
    }

    /**
     * Builds an episode of season 1, titled "Capítulo " plus its number, with one enabled content
     * for each quality. Only the first content gets the plain clip link; every later one adds
     * "?q=" and its quality. For example, qualities 720p and 1080p give "media/clip.mp4" and
     * "media/clip.mp4?q=1080p".
     */
    private Episode episode(String id, String number, String... qualities) {
        List<Content> contents = new ArrayList<>();
        for (String quality : qualities) {
            Content content = new Content();
            content.setLink(host.server.baseUrl() + "media/clip.mp4" + (contents.isEmpty() ? "" : "?q=" + quality));
            content.quality = quality;
            content.status = true;
            contents.add(content);
        }
        Episode episode = new Episode();
        episode.setId(id);
        episode.setEpisode(number);
        episode.setSeason("1");
        episode.setTitle("Capítulo " + number);
        episode.setContents(contents);
        return episode;
    }

    /** Clicks the clickable view around the first text ending with the given one, then settles. */
    private void clickText(View view, String text) {
        // A text that is not found is skipped silently, so a test can go on without the click
        // having happened.
        View found = find(view, text);
        if (found == null)
            return;
        click(found);
        host.settle();
    }

    private static void click(View view) {
        // Climbs to the nearest clickable ancestor, judged by isClickable rather than by an
        // attached listener.
        while (!view.isClickable())
            view = (View) view.getParent();
        view.performClick();
    }

    private static View find(View view, String text) {
        // Suffix match, depth-first; returns the first view found, without checking visibility.
        if (view instanceof TextView && ((TextView) view).getText().toString().endsWith(text))
            return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null)
                    return found;
            }
        return null;
    }

    private void key(Activity activity, int code) {
        // Sends both the down and the up event, so handlers that act on either one see the key.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
    }

    private static String playingUri(PlayerActivity player) {
        // The link ExoPlayer is actually playing, which can differ from the intent's data after a
        // fallback.
        return player.presenter.player.getCurrentMediaItem().playbackProperties.uri.toString();
    }

    private static List<String> contentIds(List<JsonObject> histories) {
        List<String> ids = new ArrayList<>();
        // Reads the "content" field of each history record the server received.
        for (JsonObject history : histories)
            ids.add(history.get("content").getAsString());
        return ids;
    }

    /** A decoder for the MIME type that passes its input on, or writes outputBytes of silence. */
    private static void decoder(String mime, MediaFormat format, int outputBytes, int... profiles) {
        // One profile level for each profile given; video levels are all AVCLevel52, and audio
        // levels are 0.
        MediaCodecInfo.CodecProfileLevel[] levels = new MediaCodecInfo.CodecProfileLevel[profiles.length];
        for (int i = 0; i < profiles.length; i++) {
            levels[i] = new MediaCodecInfo.CodecProfileLevel();
            levels[i].profile = profiles[i];
            levels[i].level = mime.startsWith("video") ? MediaCodecInfo.CodecProfileLevel.AVCLevel52 : 0;
        }
        String name = "tv.decoder." + mime;
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName(name).setIsEncoder(false)
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                        .setMediaFormat(format).setIsEncoder(false).setProfileLevels(levels)
                        .setColorFormats(mime.startsWith("video") ? new int[]{MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible} : null)
                        .build())
                .build());
        // Input and output buffers hold 100000 bytes each. A positive outputBytes marks the input
        // consumed and writes that many zero bytes; zero copies the input through.
        ShadowMediaCodec.addDecoder(name, new ShadowMediaCodec.CodecConfig(100000, 100000, (in, out) -> {
            if (outputBytes > 0) {
                in.position(in.limit());
                out.put(new byte[outputBytes]);
            } else {
                out.put(in);
            }
        }));
    }
}
