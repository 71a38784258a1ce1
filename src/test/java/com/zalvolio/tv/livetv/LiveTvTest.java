/*
 * Drives the live TV channel screen end to end under Robolectric on a landscape TV configuration.
 * Each test starts an AppHost with a stored user, launches the dashboard, clicks the menu item
 * showing a given string resource, and builds the ChannelActivity from the intent that click
 * started. Tests then read visible texts out of view trees, click views found by their text, and
 * check the presenter's selected channel and the lists shown. The controller field keeps the last
 * ChannelActivity built so that close() can tear it down before the screen is opened again. Each
 * test stops the host afterwards.
 */
package com.zalvolio.tv.livetv;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zalvolio.domain.preference.ParentalControlPrefs;
import com.zalvolio.tv.AppHost;
import com.zalvolio.tv.R;
import com.zalvolio.tv.ui.activity.TvChannelActivity;
import com.zalvolio.tv.v2.channels.ChannelActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LiveTvTest {
    /**
     * One host per test, created in setUp and stopped in tearDown; the helpers read its app,
     * server and front activity.
     */
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
        // Runs before every test, so each launch below finds this user already stored.
        host.storeUser("ana", "ana123");
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void tvButtonOpensChannelsWithGuideAndZaps() {
        ChannelActivity tv = open(R.string.tvs);
        List<String> texts = host.texts();
        // Texts are gathered from the whole front window, so channel names and guide lines come
        // back as one list.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Noticias 24", "Canal Uno", "Deportes", "Lista Premium")));
        assertFalse(texts.contains("Noche Roja"));
        // A guide line must be a time, a dash and one of four programme titles, for example "07:30
        // - Economía Hoy".
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.matches("\\d\\d:\\d\\d - (Noticiero Matutino|Economía Hoy|Entrevista Central|Noticiero Estelar)")));
        assertEquals("Noticias 24", tv.presenter.getChannelSelected().getTitle());

        tv.onClickNextLister();
        // Gives the zap time to land before the selection is read.
        AppHost.run(1000);
        assertEquals("Canal Uno", tv.presenter.getChannelSelected().getTitle());
        tv.presenter.channelPrevious();
        assertEquals("Noticias 24", tv.presenter.getChannelSelected().getTitle());
    }

    @Test
    public void theLastWatchedChannelIsChosenAgainOnTheNextVisit() {
        ChannelActivity tv = open(R.string.tvs);
        clickText(tv.recycler, "Deportes Max");
        // Taking the screen through pause, stop and destroy is what lets the next open see the
        // channel chosen here.
        close();
        tv = open(R.string.tvs);
        assertEquals("Deportes Max", tv.presenter.getChannelSelected().getTitle());
    }

    @Test
    public void theGuideSurvivesARestartFromTheRoomCache() {
        open(R.string.tvs);
        close();
        // The dashboard is launched while the server is still up; stopping the server only then
        // means the channel screen opened next has to fill its guide without it.
        host.launch();
        host.server.stop();
        ChannelActivity tv = tvButton(R.string.tvs);
        assertTrue(texts(tv.guideRecycler).toString(), texts(tv.guideRecycler).stream().anyMatch(t -> t.matches("\\d\\d:\\d\\d - .+")));
    }

    @Test
    public void searchFindsAChannelByNameSaysWhenNoneMatchesAndClearingShowsAllAgain() {
        ChannelActivity tv = open(R.string.tvs);
        search(tv, "gol");
        // Each row yields its number and its title as two separate texts, so one match reads as
        // two entries.
        assertEquals(Arrays.asList("4", "Gol TV"), texts(tv.recycler));
        search(tv, "zzz");
        assertEquals(host.app.getString(R.string.no_data_to_search), tv.tvError.getText().toString());
        tv.searchCleanButton.performClick();
        AppHost.run(1000);
        // This counts texts, not rows.
        assertEquals(14, texts(tv.recycler).size());
    }

    @Test
    public void zappingWrapsAroundAndTheMainListBringsBackTheServerChannels() {
        ChannelActivity tv = open(R.string.tvs);
        // Going back from the first channel wraps to the last one.
        tv.onClickPreviousLister();
        assertEquals("Música Latina", tv.presenter.getChannelSelected().getTitle());
        clickText(tv.channelListRV, "Lista Premium");
        // Switching to the custom list and then back to the default list must restore the server's
        // channels and leave none of the custom list's.
        clickText(tv.channelListRV, host.app.getString(R.string.channel_list_default));
        assertTrue(texts(tv.recycler).toString(), texts(tv.recycler).containsAll(Arrays.asList("Noticias 24", "Música Latina")));
        assertFalse(texts(tv.recycler).contains("Cine 1"));
    }

    @Test
    public void aFavouriteChannelShowsUnderFavourites() {
        ChannelActivity tv = open(R.string.tvs);
        ((View) find(tv.recycler, "Canal Uno").getParent()).performLongClick();
        clickText(tv.recyclerCategories, host.app.getString(R.string.favorite));
        assertEquals(Arrays.asList("2", "Canal Uno"), texts(tv.recycler));
        // Next leaves the playing channel for the category's first; repeat goes back to it.
        tv.onClickNextLister();
        assertEquals("Canal Uno", tv.presenter.getChannelSelected().getTitle());
        tv.presenter.channelPrevious();
        assertEquals("Noticias 24", tv.presenter.getChannelSelected().getTitle());
    }

    @Test
    public void theCustomListPlaysItsChannelsWithItsAgent() {
        // The decoders have to be registered before the screen opens, or the player has nothing to
        // play the list's streams with.
        decoders();
        ChannelActivity tv = open(R.string.tvs);
        clickText(tv.channelListRV, "Lista Premium");
        assertEquals(Arrays.asList("101", "Cine 1", "102", "Series 1", "103", "Documentales, Historia"), texts(tv.recycler));
        // Selecting the list starts its first channel at once, at the list's own path on the test
        // server.
        assertEquals(host.server.baseUrl() + "lists/cl01/cine1", tv.playerView.getPresenter().player.getCurrentMediaItem().playbackProperties.uri.toString());
        // The server serves the list's streams only to the list's own agent.
        assertTrue(host.server.streams().toString(), host.server.streams().contains("lists/cl01/cine1"));
        tv.onClickNextLister();
        assertEquals("Series 1", tv.presenter.getChannelSelected().getTitle());
    }

    @Test
    public void childrenModeShowsNoAdultChannel() {
        // The mode is saved before the screen opens, so the channel list is built already
        // filtered.
        new ParentalControlPrefs(host.app).Save(false, false, ParentalControlPrefs.Mode.CHILDREN);
        ChannelActivity tv = open(R.string.tvs);
        assertEquals(Arrays.asList("5", "Kids Club", "6", "Caricaturas"), texts(tv.recycler));
    }

    @Test
    public void theOlderChannelScreenOpensFromItsIntentWithItsChannels() {
        host.launch();
        // The older screen is built straight from a plain intent instead of through the dashboard,
        // and host.front is pointed at it by hand.
        TvChannelActivity tv = Robolectric.buildActivity(TvChannelActivity.class, new Intent(host.app, TvChannelActivity.class)).setup().get();
        host.front = tv;
        AppHost.run(6000);
        assertTrue(texts(tv.recycler).toString(), texts(tv.recycler).containsAll(Arrays.asList("Noticias 24", "Canal Uno", "Gol TV")));
        assertFalse(texts(tv.recycler).contains("Noche Roja"));
        // Repeat after zapping goes back to the channel played just before.
        tv.onClickNextLister();
        AppHost.run(1000);
        assertEquals("Canal Uno", tv.tvCurrentTitle.getText().toString());
        tv.findViewById(R.id.iv_repeat).performClick();
        AppHost.run(1000);
        assertEquals("Noticias 24", tv.tvCurrentTitle.getText().toString());
    }

    /**
     * Set by tvButton each time a channel screen is built; close() acts on it, so close() works
     * only after an open.
     */
    private ActivityController<ChannelActivity> controller;

    /**
     * Opens the search dialog, types into its field and confirms with the positive button. The
     * field is looked up in the front view after the first wait, because the dialog exists only
     * after the click.
     */
    private void search(ChannelActivity tv, String text) {
        tv.searchLayout.performClick();
        AppHost.run(1000);
        ((EditText) host.frontView().findViewById(R.id.et_search)).setText(text);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.run(1000);
    }

    private void close() {
        // Drives the lifecycle in the order Android does when a screen is left, then waits briefly
        // for what that triggers.
        controller.pause().stop().destroy();
        AppHost.run(500);
    }

    /**
     * Climbs from the matching text to the nearest ancestor with a click listener, because rows
     * carry the listener and not their labels. A text that is not on screen makes find return null
     * and the loop throw.
     */
    private void clickText(View view, String text) {
        View found = find(view, text);
        while (!found.hasOnClickListeners())
            found = (View) found.getParent();
        found.performClick();
        AppHost.run(2000);
    }

    /**
     * Walks the tree depth-first in child order and keeps only non-empty TextViews. Visibility is
     * checked on each TextView alone, so a visible label under a hidden parent still counts.
     */
    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE && ((TextView) view).length() > 0)
            out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        return out;
    }

    /**
     * Starts from a fresh launch of the dashboard each time.
     */
    private ChannelActivity open(int button) {
        host.launch();
        return tvButton(button);
    }

    /**
     * Finds the button's label, climbs to its dashboard_menu_item and clicks it. Robolectric
     * records the started activity instead of running it, so the intent is taken from the shadow
     * and the ChannelActivity is built and set up here. host.front and controller are then moved
     * to it for the helpers that follow.
     */
    private ChannelActivity tvButton(int button) {
        View view = find(host.front.getWindow().getDecorView(), host.app.getString(button));
        while (view.getId() != R.id.dashboard_menu_item)
            view = (View) view.getParent();
        view.performClick();
        AppHost.run(3000);
        Intent next = shadowOf(host.front).getNextStartedActivity();
        controller = Robolectric.buildActivity(ChannelActivity.class, next).setup();
        host.front = controller.get();
        AppHost.run(6000);
        return controller.get();
    }

    /**
     * Exact text match through contentEquals, depth-first; returns the first match, or null when
     * there is none.
     */
    private static TextView find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()))
            return (TextView) view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null)
                    return found;
            }
        return null;
    }

    /** H.264 and AAC decoders (Robolectric's MediaCodec shadows) so that ExoPlayer can play the channels. */
    private static void decoders() {
        // The video decoder copies its input to its output; the audio decoder writes 2048 bytes of
        // silence for each input buffer.
        decoder("video/avc", MediaFormat.createVideoFormat("video/avc", 1920, 1080), 0, MediaCodecInfo.CodecProfileLevel.AVCProfileHigh);
        decoder("audio/mp4a-latm", MediaFormat.createAudioFormat("audio/mp4a-latm", 44100, 2), 2048, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
    }

    /**
     * The codec is registered twice under the same name: once in the codec list, so that it can be
     * discovered, and once with the decoding behaviour. Video gets AVCLevel52 and a flexible YUV
     * colour format; audio gets level 0 and no colour formats. Both buffer sizes are 100000 bytes.
     * When outputBytes is positive the whole input is marked consumed and that many zero bytes are
     * written; otherwise the input is copied over unchanged.
     */
    private static void decoder(String mime, MediaFormat format, int outputBytes, int profile) {
        MediaCodecInfo.CodecProfileLevel level = new MediaCodecInfo.CodecProfileLevel();
        level.profile = profile;
        level.level = mime.startsWith("video") ? MediaCodecInfo.CodecProfileLevel.AVCLevel52 : 0;
        String name = "tv.decoder." + mime;
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName(name).setIsEncoder(false)
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                        .setMediaFormat(format).setIsEncoder(false).setProfileLevels(new MediaCodecInfo.CodecProfileLevel[]{level})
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
