package com.zalvolio.tv.player;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.leanback.widget.ListRow;

import com.google.android.exoplayer2.Player;
import com.google.gson.JsonObject;
import com.zalvolio.entity.Content;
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
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The player as a detail page opens it (the intent PlayerLauncher builds), for a logged-in user,
 * on a TV whose H.264 and AAC decoders Robolectric's MediaCodec shadows stand for.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PlayerTest {
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
        decoder("video/avc", MediaFormat.createVideoFormat("video/avc", 1920, 1080), 0,
                MediaCodecInfo.CodecProfileLevel.AVCProfileBaseline, MediaCodecInfo.CodecProfileLevel.AVCProfileHigh);
        // AAC frames of 1024 samples come out as 16-bit mono silence.
        decoder("audio/mp4a-latm", MediaFormat.createAudioFormat("audio/mp4a-latm", 44100, 2), 2048,
                MediaCodecInfo.CodecProfileLevel.AACObjectLC);
        host.signIn("ana", "ana123");
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void playOnTheDetailPageOpensThePlayerOnTheTitleLinkAndPostsTheFirstPlayHistory() {
        clickText(host.front.getWindow().getDecorView(), host.app.getString(R.string.movies));
        BrowseFragment browse = (BrowseFragment) host.front.getFragmentManager().findFragmentById(R.id.browse_fragment);
        for (int i = 0; i < browse.mRowsAdapter.size() && !(host.front instanceof DetailsActivity); i++) {
            if (!(browse.mRowsAdapter.get(i) instanceof ListRow))
                continue;
            browse.setSelectedPosition(i, false);
            host.settle();
            if (browse.getRowsFragment().findRowViewHolderByPosition(i) != null)
                clickText(browse.getRowsFragment().findRowViewHolderByPosition(i).view, "El Último Rescate");
        }
        host.front.findViewById(R.id.btn_play).performClick();
        host.settle();
        host.frontView().findViewById(R.id.watch_now).performClick();
        host.settle();
        clickText(host.frontView(), "720p");
        PlayerActivity player = (PlayerActivity) host.front;

        assertTrue(player.presenter.prepared);
        assertEquals(host.server.baseUrl() + "media/clip.mp4", player.getIntent().getDataString());
        assertTrue(host.server.histories().toString(), contentIds(host.server.histories()).contains("mv05"));
        assertTrue(host.server.issues().isEmpty());
    }

    @Test
    public void remoteKeysPauseSeekAndOpenTheOptions() {
        PlayerActivity player = play(movieIntent("media/clip.mp4"));
        Player exo = player.presenter.player;
        assertEquals(Player.STATE_ENDED, exo.getPlaybackState());

        key(player, KeyEvent.KEYCODE_DPAD_LEFT);
        assertTrue(exo.getCurrentPosition() < 2000);
        key(player, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
        assertFalse(exo.getPlayWhenReady());
        assertTrue(player.presenter.isControllerVisible());
        key(player, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
        assertTrue(exo.getPlayWhenReady());
        key(player, KeyEvent.KEYCODE_BACK);
        assertFalse(player.presenter.isControllerVisible());
        key(player, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(exo.getDuration(), exo.getCurrentPosition());

        // The options dialog offers the audio tracks; choosing one overrides the selection.
        key(player, KeyEvent.KEYCODE_MENU);
        host.settle();
        host.frontView().findViewById(R.id.player_audio_option).performClick();
        host.settle();
        assertTrue(host.texts().toString(), host.texts().contains("1"));
        player.presenter.trackSelectionHelper.trackViews[0][0].performClick();
        assertTrue(player.presenter.trackSelector.getParameters().hasSelectionOverride(
                PlayerMedia.AUDIO.ordinal(), player.presenter.trackSelector.getCurrentMappedTrackInfo().getTrackGroups(PlayerMedia.AUDIO.ordinal())));
    }

    @Test
    public void aFailingLinkReportsTheProblemAndPlaysTheDefaultVideo() {
        PlayerActivity player = play(movieIntent("media/missing.mp4"));

        List<JsonObject> issues = host.server.issues();
        assertEquals(1, issues.size());
        assertEquals("Video", issues.get(0).get("issueType").getAsString());
        assertEquals("mv01", issues.get(0).get("contentId").getAsString());
        String videoDefault = ((MainApplication) host.app).getSetting().getVideoDefault();
        assertEquals(videoDefault, playingUri(player));
        assertTrue(player.presenter.prepared);
    }

    @Test
    public void anEpisodeEndsIntoTheNextEpisodeCountdown() {
        Serie serie = new Serie();
        List<Episode> episodes = new ArrayList<>(Arrays.asList(episode("ep1", "1"), episode("ep2", "2")));
        ((MainApplication) host.app).setObjectsParces(serie, episodes);
        Intent intent = movieIntent("media/clip.mp4")
                .putExtra(PlayerPresenter.CONTENT_ID_EXTRA, "ep1")
                .putExtra(PlayerPresenter.ENTITY, episodes.get(0))
                .putExtra(PlayerPresenter.CLOSE_WHEN_FINISH, true)
                .putExtra(PlayerPresenter.PLAY_LIST, true);

        PlayerActivity player = play(intent);

        // The countdown showed near the end of each episode; the first went on to the second, and
        // the last one closed the player.
        assertTrue(player.nextChapterTitle.getText().toString().startsWith("Siguiente capítulo en"));
        assertEquals("ep2", player.getIntent().getStringExtra(PlayerPresenter.CONTENT_ID_EXTRA));
        assertTrue(player.isFinishing());
    }

    private PlayerActivity play(Intent intent) {
        return (PlayerActivity) host.start(intent);
    }

    private Intent movieIntent(String path) {
        Movie movie = new Movie();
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

    private Episode episode(String id, String number) {
        Content content = new Content();
        content.setLink(host.server.baseUrl() + "media/clip.mp4");
        content.status = true;
        Episode episode = new Episode();
        episode.setId(id);
        episode.setEpisode(number);
        episode.setSeason("1");
        episode.setTitle("Capítulo " + number);
        episode.setContents(new ArrayList<>(Arrays.asList(content)));
        return episode;
    }

    /** Clicks the clickable view around the first text ending with the given one, then settles. */
    private void clickText(View view, String text) {
        View found = find(view, text);
        if (found == null)
            return;
        while (!found.isClickable())
            found = (View) found.getParent();
        found.performClick();
        host.settle();
    }

    private static View find(View view, String text) {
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
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
    }

    private static String playingUri(PlayerActivity player) {
        return player.presenter.player.getCurrentMediaItem().playbackProperties.uri.toString();
    }

    private static List<String> contentIds(List<JsonObject> histories) {
        List<String> ids = new ArrayList<>();
        for (JsonObject history : histories)
            ids.add(history.get("content").getAsString());
        return ids;
    }

    /** A decoder for the MIME type that passes its input on, or writes outputBytes of silence. */
    private static void decoder(String mime, MediaFormat format, int outputBytes, int... profiles) {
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
