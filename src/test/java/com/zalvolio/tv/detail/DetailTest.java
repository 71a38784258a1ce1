/*
 * Robolectric tests for the title detail screens. Each test goes from the dashboard into a catalog
 * BrowseFragment, clicks a card found by title or by row, and checks the detail activity that
 * settles in front. It also checks the local history store through HistoryFactory and the
 * histories stored on the host's server. setUp stores the user ana on a new AppHost. openCatalog
 * launches the dashboard only while host.front is null, so a test that opens a second catalog
 * first finishes the current activity and clears host.front. viewedEpisode and history seed watch
 * history both locally and on the server before a show's page opens.
 */
package com.zalvolio.tv.detail;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ListRowPresenter;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.zalvolio.api.provider.HistoryProvider;
import com.zalvolio.domain.factory.HistoryFactory;
import com.zalvolio.entity.DetailCardView;
import com.zalvolio.entity.History;
import com.zalvolio.entity.Movie;
import com.zalvolio.tv.AppHost;
import com.zalvolio.tv.R;
import com.zalvolio.tv.player.PlayerActivity;
import com.zalvolio.tv.ui.activity.FavoriteActivity;
import com.zalvolio.tv.ui.activity.SearchTextActivity;
import com.zalvolio.tv.ui.activity.YoutubePlayer;
import com.zalvolio.tv.ui.fragment.BrowseFragment;
import com.zalvolio.tv.ui.fragment.DetailsFragmentView;
import com.zalvolio.tv.util.youtube.YouTubeData;
import com.zalvolio.tv.v2.detail.DetailsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class DetailTest {
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
        // Storing the user here means every launch in these tests opens signed in as ana.
        host.storeUser("ana", "ana123");
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void cardOpensTheDetailPageAndTheOlderScreenShowsRelatedTitles() {
        Activity detail = openDetail(R.string.movies, "El Último Rescate");
        assertEquals(DetailsActivity.class, detail.getClass());
        assertEquals("El Último Rescate", text(detail, R.id.detail_title));
        assertEquals("Una historia de acción número 5.", text(detail, R.id.detail_synopsis));
        assertEquals("2023", text(detail, R.id.detail_year));
        assertEquals("102 min", text(detail, R.id.detail_duration));
        // The genre list holds exactly one entry for this movie.
        assertEquals(1, ((RecyclerView) detail.findViewById(R.id.rv_genres)).getAdapter().getItemCount());

        // The older screen, opened with the extras of a card of the "Acción" row, lists the row's
        // other titles.
        detail.finish();
        // Clearing host.front makes the next openCatalog launch a fresh dashboard.
        host.front = null;
        Activity fromRow = openDetailFromRow(R.string.movies, "Acción");
        assertEquals(DetailsActivity.class, fromRow.getClass());
        // A copy of the new screen's intent, extras included, is pointed at the older
        // DetailsActivity class and started directly.
        Intent older = new Intent(fromRow.getIntent()).setClass(host.app, com.zalvolio.tv.ui.activity.DetailsActivity.class);
        Activity legacy = host.start(older);
        DetailsFragmentView fragment = (DetailsFragmentView) legacy.getFragmentManager().findFragmentById(R.id.details_fragment);
        List<String> related = new ArrayList<>();
        // Titles are gathered only from ListRows whose header is the related-movies label. That
        // list must be non-empty and must not contain the opened title.
        for (int i = 0; i < fragment.rowsAdapter.size(); i++)
            if (fragment.rowsAdapter.get(i) instanceof ListRow
                    && host.app.getString(R.string.related_movies).equals(((ListRow) fragment.rowsAdapter.get(i)).getHeaderItem().getName()))
                for (int j = 0; j < ((ListRow) fragment.rowsAdapter.get(i)).getAdapter().size(); j++)
                    related.add(((Movie) ((ListRow) fragment.rowsAdapter.get(i)).getAdapter().get(j)).getTitle());
        assertFalse(related.isEmpty());
        assertFalse(related.contains(((TextView) fromRow.findViewById(R.id.detail_title)).getText().toString()));
    }

    @Test
    public void recentlyViewedItemIsFetchedByIdFromTheServer() {
        // A movie history has no episode, so its preference is the content id mv05.
        History history = history("mv05", "Movie", null, true);
        // The stored copy is older than the server's: its synopsis differs.
        new HistoryFactory(host.app).createHistory(history,
                "{\"_id\":\"mv05\",\"title\":\"El Último Rescate\",\"synopsis\":\"Copia antigua\",\"genres\":[\"Action\"],\"content\":[]}");
        Activity detail = openDetail(R.string.movies, "El Último Rescate");
        // The genre extra equals the recent-view label, which shows that the first matching card
        // clicked sits in the recently viewed row.
        assertEquals(host.app.getString(R.string.recent_view), detail.getIntent().getStringExtra("genre"));
        // The synopsis shown is the server's text, not the stored "Copia antigua".
        assertEquals("Una historia de acción número 5.", text(detail, R.id.detail_synopsis));
    }

    @Test
    public void favouriteButtonTogglesAndTheFavouritesScreenFollows() throws Exception {
        Activity detail = openDetail(R.string.movies, "El Último Rescate");
        detail.findViewById(R.id.btn_favorite).performClick();
        host.settle();
        // After one click the button offers removal, and the local history for mv05 is marked as a
        // favourite.
        assertEquals(host.app.getString(R.string.favorite_remove), text(detail, R.id.btn_favorite));
        assertTrue(new HistoryFactory(host.app).getById("mv05").isCvFavorite());

        detail.finish();
        host.front = null;
        BrowseFragment movies = openCatalog(R.string.movies);
        // onItemClicked is called directly with the favourite option from the first row, with null
        // view holders.
        movies.onItemClicked(null, favouriteOption(movies), null, (ListRow) movies.mRowsAdapter.get(0));
        assertEquals(FavoriteActivity.class, host.settle().getClass());
        assertTrue(host.texts().toString(), host.texts().contains("El Último Rescate"));
    }

    @Test
    public void castShowsTheActorsFoundAndAChosenOneOpensTheSearch() {
        Activity detail = openDetail(R.string.movies, "El Último Rescate");
        RecyclerView actors = detail.findViewById(R.id.details_actors);
        // Three actors are listed, with names in upper case on the card.
        assertEquals(3, actors.getAdapter().getItemCount());
        View first = actors.getChildAt(0);
        assertEquals("EMILY STONE", ((TextView) first.findViewById(R.id.primary_text)).getText().toString());
        ImageView photo = first.findViewById(R.id.main_image);
        // Only the drawable classes are compared: a loaded photo has a different class from the
        // account-circle placeholder.
        assertNotSame(host.app.getDrawable(R.drawable.ic_account_circle_white).getClass(), photo.getDrawable().getClass());

        first.findViewById(R.id.character_fragment).performClick();
        Activity search = host.settle();
        assertEquals(SearchTextActivity.class, search.getClass());
        // The search receives the actor's name in its original case under the searchtext extra.
        assertEquals("Emily Stone", search.getIntent().getStringExtra("searchtext"));
    }

    @Test
    public void showListsSeasonsAndEpisodesAndMenuMarksAnEpisodeUnwatchedHereAndOnTheServer() {
        viewedEpisode("sh01-s1e2");
        Activity detail = openDetail(R.string.shows, "Calle Ocho");
        RecyclerView seasons = detail.findViewById(R.id.rv_seasons);
        assertEquals(2, seasons.getAdapter().getItemCount());
        List<String> texts = host.texts();
        // Episode cards read as "number - title".
        assertTrue(texts.toString(), texts.contains("1 - Capítulo 1") && texts.contains("2 - Capítulo 2"));

        RecyclerView episodes = detail.findViewById(R.id.rv_episodes);
        View second = episodes.getChildAt(1).findViewById(R.id.cv_episode_list);
        assertEquals(View.VISIBLE, episodes.getChildAt(1).findViewById(R.id.iv_view).getVisibility());
        // MENU on the second, viewed episode clears the mark in the server's first history and in
        // the local record for sh01-s1e2.
        second.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        host.settle();
        JsonObject stored = host.server.histories().get(0);
        assertEquals("sh01-s1e2", stored.get("episode").getAsString());
        assertFalse(stored.get("isView").getAsBoolean());
        assertFalse(new HistoryFactory(host.app).getByPreference("sh01-s1e2").isCvView());
    }

    @Test
    public void youtubeTrailerOpensTheYoutubePlayerAndAnotherOpensTheVideoPlayer() {
        Activity detail = openDetail(R.string.movies, "El Último Rescate");
        detail.findViewById(R.id.btn_trailer).performClick();
        Activity youtube = host.settle();
        assertEquals(YoutubePlayer.class, youtube.getClass());
        assertEquals("zvTrailer01", YouTubeData.getYouTubeVideoId(youtube.getIntent().getStringExtra(YoutubePlayer.TRAILER_URL)));

        youtube.finish();
        host.front = null;
        Activity documentary = openDetail(R.string.documentaries, "Océanos Profundos");
        documentary.findViewById(R.id.btn_trailer).performClick();
        Activity player = host.settle();
        assertEquals(PlayerActivity.class, player.getClass());
        assertEquals(host.server.baseUrl() + "media/clip.mp4", player.getIntent().getDataString());
        assertTrue(player.getIntent().getBooleanExtra("istrailer", false));
    }

    @Test
    public void episodeMenuNeedsAViewedEpisodeAndKeepsTheMarkWhenTheServerIsGone() {
        viewedEpisode("sh01-s1e2");
        Activity detail = openDetail(R.string.shows, "Calle Ocho");
        RecyclerView episodes = detail.findViewById(R.id.rv_episodes);
        // MENU on the first episode, which was never viewed, leaves the server's history still
        // viewed.
        episodes.getChildAt(0).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        host.settle();
        assertTrue(host.server.histories().get(0).get("isView").getAsBoolean());

        JsonObject before = host.server.histories().get(0);
        // With the server stopped, MENU on the viewed episode changes neither the server record
        // read earlier nor the local record.
        host.server.stop();
        episodes.getChildAt(1).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        host.settle();
        assertTrue(before.get("isView").getAsBoolean());
        assertTrue(new HistoryFactory(host.app).getByPreference("sh01-s1e2").isCvView());
    }

    /** Leaves an episode of Calle Ocho viewed, here and on the server, as the player does. */
    private void viewedEpisode(String episode) {
        History history = history("sh01", "Serie", episode, true);
        // The local copy is stored with an empty JSON object, and the same history is then sent to
        // the server.
        new HistoryFactory(host.app).createHistory(history, "{}");
        new HistoryProvider(host.app).create(history, new HistoryProvider.OnProviderCallback() {
            @Override
            public void onProviderSuccess(String content) {
            }

            @Override
            public void onProviderFailure(Throwable throwable) {
                // A failed upload raises an AssertionError; a success needs no action.
                throw new AssertionError(throwable);
            }
        });
    }

    private History history(String content, String mediaType, String episode, boolean viewed) {
        History history = new History();
        history.setContent(content);
        history.setMediaType(mediaType);
        // The preference key is the episode id for shows and the content id otherwise. The
        // position is fixed at 1000.
        history.setPreference(episode == null ? content : episode);
        history.setEpisode(episode);
        history.setView(viewed);
        history.setPosition(1000);
        return history;
    }

    /** From the dashboard opens the catalog and clicks the title's first card on the screen. */
    private Activity openDetail(int catalog, String title) {
        BrowseFragment browse = openCatalog(catalog);
        View card = find(browse.getView(), title);
        if (card == null)
            throw new AssertionError(host.texts().toString());
        // The search climbs from the matched title to its enclosing ImageCardView and clicks that
        // card.
        while (!(card instanceof com.zalvolio.tv.ui.CardView.ImageCardView))
            card = (View) card.getParent();
        card.performClick();
        return host.settle();
    }

    /** From the dashboard opens the catalog and clicks the first card of the named row. */
    private Activity openDetailFromRow(int catalog, String header) {
        BrowseFragment browse = openCatalog(catalog);
        for (int i = 0; i < browse.mRowsAdapter.size(); i++) {
            Object row = browse.mRowsAdapter.get(i);
            if (row instanceof ListRow && header.equals(((ListRow) row).getHeaderItem().getName())) {
                // The row is selected without animation, and settling lets its view holder exist
                // before it is looked up.
                browse.setSelectedPosition(i, false);
                host.settle();
                ListRowPresenter.ViewHolder holder = (ListRowPresenter.ViewHolder) browse.getRowsFragment().findRowViewHolderByPosition(i);
                View first = holder.getGridView().getChildAt(0);
                // The grid's first child is descended through first children until the card view
                // is reached.
                while (!(first instanceof com.zalvolio.tv.ui.CardView.ImageCardView))
                    first = ((ViewGroup) first).getChildAt(0);
                first.performClick();
                return host.settle();
            }
        }
        // No ListRow carried the header, so the test fails naming it.
        throw new AssertionError(header);
    }

    private BrowseFragment openCatalog(int title) {
        if (host.front == null)
            host.launch();
        View button = find(host.front.getWindow().getDecorView(), host.app.getString(title));
        // The search climbs from the label to the dashboard menu item, the view that takes the
        // click.
        while (button.getId() != R.id.dashboard_menu_item)
            button = (View) button.getParent();
        button.performClick();
        host.settle();
        // The browse fragment belongs to the activity that settled in front after the click.
        return (BrowseFragment) host.front.getFragmentManager().findFragmentById(R.id.browse_fragment);
    }

    private static Object favouriteOption(BrowseFragment browse) {
        androidx.leanback.widget.ObjectAdapter options = ((ListRow) browse.mRowsAdapter.get(0)).getAdapter();
        for (int i = 0; i < options.size(); i++)
            if (((com.zalvolio.tv.data.model.HolderObj) options.get(i)).getId() == com.zalvolio.tv.data.model.enumeration.OptionId.FAVORITE.ordinal())
                return options.get(i);
        throw new AssertionError("no favourite option");
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Unlike the dashboard tests' search, hidden views are also searched; the first TextView in
     * depth-first order with equal characters wins.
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
