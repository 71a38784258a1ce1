/*
 * Drives the radio screen end to end through the app's own dashboard. Each test signs in, clicks
 * the dashboard entry labelled with the radio string, builds the started intent into a
 * RadioActivity, then acts through keys, clicks, dialogs and the popup menu while AppHost.run
 * advances work between steps. setUp registers fake MP3 and AAC decoders before signing in so the
 * player can prepare audio streams, and tearDown stops the host after every test. Assertions read
 * the activity's fields (current title, category, presenter state) and the strings returned by
 * host.texts(). Helpers find views by exact text and climb to the ancestor that takes the click.
 */
package com.zalvolio.tv.radio;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.zalvolio.tv.AppHost;
import com.zalvolio.tv.R;
import com.zalvolio.tv.ui.activity.RadioActivity;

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
import org.robolectric.shadows.ShadowPopupMenu;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The radio screen as the dashboard's Radio button opens it for a logged-in user, on a TV whose MP3
 * and AAC decoders Robolectric's MediaCodec shadows stand for.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class RadioTest {
    /**
     * Built fresh for each test in setUp and stopped in tearDown; its front field holds the
     * activity that open() and the key presses act on.
     */
    private AppHost host;
    /**
     * The activity signIn returned, kept so a test can put it back in front and open the radio
     * screen a second time.
     */
    private Activity dashboard;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
        // Registered before signIn, so both decoders are in the codec list before any activity
        // starts; each advertises 44100 Hz stereo.
        decoder("audio/mpeg", MediaFormat.createAudioFormat("audio/mpeg", 44100, 2));
        decoder("audio/mp4a-latm", MediaFormat.createAudioFormat("audio/mp4a-latm", 44100, 2));
        dashboard = host.signIn("ana", "ana123");
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void radioButtonShowsTheRadiosAndPlaysTheChosenOne() {
        RadioActivity radio = open();
        // The message argument prints every collected text when the check fails, which shows what
        // was there instead of the expected titles.
        assertTrue(host.texts().toString(), host.texts().containsAll(Arrays.asList("Todos", "Radio Noticias", "Tropical FM", "Voz Ciudadana")));

        // Two steps down and a centre press select a row by focus; the title check below pins that
        // this lands on Tropical FM.
        host.key(KeyEvent.KEYCODE_DPAD_DOWN);
        host.key(KeyEvent.KEYCODE_DPAD_DOWN);
        host.key(KeyEvent.KEYCODE_DPAD_CENTER);
        // Lets pending work run so the selection takes effect before the title and player are
        // read.
        AppHost.run(2000);
        assertEquals("Tropical FM", radio.tvCurrentTitle.getText().toString());
        SimpleExoPlayer exo = radio.playerView.getPresenter().player;
        // The radio's stream is the server's base URL plus media/tone.aac, so this radio depends
        // on the AAC decoder registered in setUp.
        assertEquals(host.server.baseUrl() + "media/tone.aac", exo.getCurrentMediaItem().playbackProperties.uri.toString());
        // Any state other than idle shows the player was given the item and prepared; reaching the
        // ready state is not required.
        assertNotEquals(Player.STATE_IDLE, exo.getPlaybackState());

        // Rewind lowers the volume one step; the slider shows the player's new volume.
        host.key(KeyEvent.KEYCODE_MEDIA_REWIND);
        // Compared with a 0.001 tolerance because the volume is a float.
        assertEquals(0.9f, exo.getVolume(), 0.001f);
        assertEquals(View.VISIBLE, radio.findViewById(R.id.verticalSlider).getVisibility());
        assertEquals("90%", ((TextView) radio.findViewById(R.id.volumeProgressText)).getText().toString());
    }

    @Test
    public void categoriesNextPreviousAndRepeat() {
        RadioActivity radio = open();
        click(radio, "Tropical FM");
        click(radio, "Deportes AM");
        // Tropical FM and then Deportes AM were played, so repeat swaps back to Tropical FM and a
        // second repeat swaps forward again: it toggles between the last two radios.
        radio.findViewById(R.id.iv_repeat).performClick();
        assertEquals("Tropical FM", radio.tvCurrentTitle.getText().toString());
        radio.findViewById(R.id.iv_repeat).performClick();
        assertEquals("Deportes AM", radio.tvCurrentTitle.getText().toString());

        // MENU opens the category popup; ShadowPopupMenu keeps the last popup shown so its items
        // can be read without drawing it.
        host.key(KeyEvent.KEYCODE_MENU);
        AppHost.run(1500);
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < menu.getMenu().size(); i++)
            titles.add(menu.getMenu().getItem(i).getTitle().toString());
        assertEquals(Arrays.asList("Todos", "Favoritos", "Deportes", "Música", "Noticias"), titles);
        // Item 3 is Música in the list checked above; calling its listener has the same effect as
        // choosing it.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(3));
        AppHost.run(500);
        assertEquals("Música", radio.tvCategory.getText().toString());
        // Radio Noticias is not in Música, so its title leaving the texts shows the list was
        // filtered.
        assertFalse(host.texts().contains("Radio Noticias"));

        // The playing radio is not in the category: next starts at its first radio, then steps
        // through the category by number and wraps at both ends.
        List<String> played = new ArrayList<>();
        // true presses next and false presses previous, so the sequence is four nexts then one
        // previous.
        for (boolean next : new boolean[]{true, true, true, true, false}) {
            if (next)
                radio.playerView.getPresenter().playerView.getController().onNextClicked();
            else
                radio.playerView.getPresenter().playerView.getController().onPreviousClicked();
            // The title is read with no run between presses, so the test expects it to change at
            // once.
            played.add(radio.tvCurrentTitle.getText().toString());
        }
        // Traced: Deportes AM is outside Música, so the first next starts at Tropical FM, then
        // Bachata Radio, Clásica 98, and the fourth wraps to Tropical FM; previous from that first
        // radio wraps back to the last, Clásica 98.
        assertEquals(Arrays.asList("Tropical FM", "Bachata Radio", "Clásica 98", "Tropical FM", "Clásica 98"), played);
        // Repeat after zapping goes back to the radio played just before.
        radio.playerView.getPresenter().playerView.getController().onPreviousClicked();
        // Previous from Clásica 98 steps back one place in the category to Bachata Radio, which
        // makes Clásica 98 the radio played just before.
        assertEquals("Bachata Radio", radio.tvCurrentTitle.getText().toString());
        radio.findViewById(R.id.iv_repeat).performClick();
        assertEquals("Clásica 98", radio.tvCurrentTitle.getText().toString());
    }

    @Test
    public void searchFindsRadiosByName() {
        RadioActivity radio = open();
        // The lower-case fragment must match Bachata Radio, so the search ignores case and matches
        // inside names; the category label becomes the query in quotes.
        search(radio, "bach");
        assertEquals("Resultados de \"bach\"", radio.tvCategory.getText().toString());
        assertTrue(host.texts().contains("Bachata Radio"));
        // Tropical FM leaving the texts shows the list holds only the matches.
        assertFalse(host.texts().contains("Tropical FM"));

        // A query with no match swaps the list for the error view showing the no_data_to_search
        // string.
        search(radio, "jazz");
        assertEquals(View.VISIBLE, radio.errorView.getVisibility());
        assertEquals(host.app.getString(R.string.no_data_to_search), radio.tvError.getText().toString());
    }

    @Test
    public void favouritesAndTheLastRadioStayForTheNextVisit() {
        RadioActivity radio = open();
        // Played last, so this is the radio expected back on the next visit.
        click(radio, "Deportes AM");
        // A long click on the row adds that radio to Favoritos; the presenter's category map is
        // read directly to check it.
        row(radio, "Voz Ciudadana").performLongClick();
        // The titles helper gives List.toString form, so exactly one favourite compares equal to
        // this string.
        assertEquals("[Voz Ciudadana]", titles(radio.presenter.categoryMap.get("Favoritos")));

        // BACK asks before leaving; yes closes the screen.
        host.key(KeyEvent.KEYCODE_BACK);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.run(500);
        // isFinishing is true once finish was called, which is what the positive button should
        // lead to.
        assertTrue(radio.isFinishing());

        // The radio screen closed, so the dashboard is put back in front by hand for open() to
        // search its window again.
        host.front = dashboard;
        radio = open();
        // A new RadioActivity instance starts on the last played radio with the same favourites,
        // so both outlive the first instance.
        assertEquals("Deportes AM", radio.tvCurrentTitle.getText().toString());
        assertEquals("[Voz Ciudadana]", titles(radio.presenter.categoryMap.get("Favoritos")));
    }

    /**
     * Finds the view showing the radio string in the front window, climbs to its
     * dashboard_menu_item ancestor and clicks it; Robolectric records the started intent instead
     * of launching it, so the intent is built into a RadioActivity here, made the front activity,
     * and given a longer run to load its radios.
     */
    private RadioActivity open() {
        View view = find(host.front.getWindow().getDecorView(), host.app.getString(R.string.radio));
        while (view.getId() != R.id.dashboard_menu_item)
            view = (View) view.getParent();
        view.performClick();
        AppHost.run(1000);
        Intent next = shadowOf(host.front).getNextStartedActivity();
        host.front = Robolectric.buildActivity(RadioActivity.class, next).setup().get();
        AppHost.run(5000);
        return (RadioActivity) host.front;
    }

    /**
     * Opens the search dialog from searchView, types the text into et_search and confirms with the
     * positive button, running after opening and after confirming so the dialog and the results
     * appear.
     */
    private void search(RadioActivity radio, String text) {
        radio.searchView.performClick();
        AppHost.run(500);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_search)).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.run(500);
    }

    /**
     * Plays the radio with this title by clicking its row, then runs so the change settles before
     * assertions.
     */
    private void click(RadioActivity radio, String title) {
        row(radio, title).performClick();
        AppHost.run(1000);
    }

    /**
     * Finds the title inside the recycler and climbs to its cv_channel_list ancestor, the row view
     * that clicks and long clicks are sent to.
     */
    private static View row(RadioActivity radio, String title) {
        View view = find(radio.recycler, title);
        while (view.getId() != R.id.cv_channel_list)
            view = (View) view.getParent();
        return view;
    }

    /**
     * Maps Radio entities to their titles and returns List.toString form, for example "[Voz
     * Ciudadana]" for one favourite.
     */
    private static String titles(List<com.zalvolio.entity.Radio> radios) {
        List<String> titles = new ArrayList<>();
        for (com.zalvolio.entity.Radio radio : radios)
            titles.add(radio.getTitle());
        return titles.toString();
    }

    /** A decoder for the MIME type that turns each input into 2048 bytes of silence. */
    private static void decoder(String mime, MediaFormat format) {
        // The same name ties the codec list entry to the shadow decoder below, so lookups by MIME
        // type reach this decoder.
        String name = "tv.decoder." + mime;
        // Registered as a decoder, not an encoder, with the given format and no profile levels.
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName(name).setIsEncoder(false)
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                        .setMediaFormat(format).setIsEncoder(false).setProfileLevels(new MediaCodecInfo.CodecProfileLevel[0]).build())
                .build());
        // Input and output buffers of 100000 bytes each; the callback runs for every input buffer.
        ShadowMediaCodec.addDecoder(name, new ShadowMediaCodec.CodecConfig(100000, 100000, (in, out) -> {
            // Moving the position to the limit marks the whole input as consumed.
            in.position(in.limit());
            out.put(new byte[2048]);
        }));
    }

    /**
     * Depth-first search for the first TextView whose text equals the string exactly, checking a
     * view before its children; contentEquals lets a styled CharSequence match, and null comes
     * back when nothing does.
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
}
