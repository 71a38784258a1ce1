/*
 * Drives the catalog screens end to end through AppHost against the stub API server. Each test
 * stores a user, opens a catalog from the dashboard by its button label and then inspects the
 * BrowseFragment's mRowsAdapter. Row 0 of that adapter holds the option cards, such as sort and
 * favourite, and the later rows hold content. Helpers find views by their text, read row headers
 * and movie titles, and trigger options by OptionId. Calling host.settle() after each action runs
 * the looper and follows new activities, so host.front is the screen being checked.
 */
package com.zalvolio.tv.catalog;

import android.app.Activity;
import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ObjectAdapter;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zalvolio.api.provider.HistoryProvider;
import com.zalvolio.domain.preference.ParentalControlPrefs;
import com.zalvolio.entity.History;
import com.zalvolio.entity.Movie;
import com.zalvolio.tv.AppHost;
import com.zalvolio.tv.R;
import com.zalvolio.tv.player.PlayHistory;
import com.zalvolio.tv.data.model.HolderObj;
import com.zalvolio.tv.data.model.enumeration.OptionId;
import com.zalvolio.tv.ui.activity.BrowseActivity;
import com.zalvolio.tv.ui.activity.FavoriteActivity;
import com.zalvolio.tv.ui.activity.SearchActivity;
import com.zalvolio.tv.ui.activity.SearchTextActivity;
import com.zalvolio.tv.ui.fragment.BrowseFragment;
import com.zalvolio.tv.ui.fragment.SearchFragment;
import com.zalvolio.tv.v2.catalog.adapter.PaginationAdapter;
import com.zalvolio.tv.v2.catalog.widget.MoreCardView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class CatalogTest {
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
        // A stored user lets the launcher get past the login form, so open() can reach the
        // dashboard buttons.
        host.storeUser("ana", "ana123");
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void eachCatalogOpensWithOneRowPerCategoryAndTheRecentlyViewedRow() throws Exception {
        // Viewing mv07 first fills the recently viewed row. headers.get(1) is that row because row
        // 0 holds the option cards, and mv07's title must come first in it.
        view("mv07");
        BrowseFragment movies = open(R.string.movies);
        List<String> headers = headers(movies);
        assertEquals(host.app.getString(R.string.recent_view), headers.get(1));
        assertEquals("Operación Cóndor", titles(movies, 1).get(0));
        assertTrue(headers.toString(), headers.contains(host.app.getString(R.string.premier)));
        assertTrue(headers.toString(), headers.contains(host.app.getString(R.string.last_added)));
        // The other catalogs only need to open with more than three rows, meaning the options row
        // plus at least three content rows.
        for (int button : new int[]{R.string.shows, R.string.documentaries, R.string.concerts}) {
            // Finishing the front activity makes open() launch again and go back through the
            // dashboard.
            host.front.finish();
            assertTrue(button + "", headers(open(button)).size() > 3);
        }
    }

    @Test
    public void moreLoadsTheNextPageOfTheRow() {
        BrowseFragment movies = open(R.string.movies);
        ListRow row = rowEndingWithMore(movies);
        PaginationAdapter adapter = (PaginationAdapter) row.getAdapter();
        // The row holds 20 items plus the More card at index 20. Clicking that card loads the next
        // page, which with the stub data leaves 22 entries whose last one is an item rather than
        // another More card.
        assertEquals(21, adapter.size());
        movies.onItemClicked(null, adapter.get(20), null, row);
        host.settle();
        assertEquals(22, adapter.size());
        assertFalse(adapter.get(21) instanceof MoreCardView);
    }

    @Test
    public void sortDialogReordersTheRows() {
        BrowseFragment movies = open(R.string.movies);
        // After sorting by title ascending, the row must equal its own copy sorted
        // case-insensitively.
        chooseOrder(movies, R.id.rbTitle, R.id.rbAsc);
        List<String> byTitle = titles(rowEndingWithMore(fragment()));
        List<String> sorted = new ArrayList<>(byTitle);
        sorted.sort(String.CASE_INSENSITIVE_ORDER);
        assertEquals(sorted, byTitle);

        chooseOrder(fragment(), R.id.rbYear, R.id.rbDesc);
        List<String> byYear = titles(rowEndingWithMore(fragment()));
        assertEquals("El Último Rescate", byYear.get(0));
        assertEquals("Zero Hour", byYear.get(byYear.size() - 1));
    }

    @Test
    public void favouriteFromTheCardShowsOnTheFavouritesScreenAndClearingHistoryReachesTheServer() throws Exception {
        view("mv07");
        BrowseFragment movies = open(R.string.movies);
        View card = cardView(movies, "Operación Cóndor");
        // The card gets the focus first, so the long click and the later MENU key act on it as a
        // remote would.
        card.requestFocus();
        host.settle();
        card.performLongClick();
        host.settle();
        // The FAVORITE option card is passed to the fragment's item listener as a click in row 0,
        // and this must open FavoriteActivity showing the card's title.
        movies.onItemClicked(null, option(movies, OptionId.FAVORITE), null, (ListRow) movies.mRowsAdapter.get(0));
        Activity favourites = host.settle();
        assertEquals(FavoriteActivity.class, favourites.getClass());
        assertTrue(host.texts().toString(), host.texts().contains("Operación Cóndor"));
        favourites.finish();
        // Finishing the favourites screen does not move host.front back, so it is pointed at the
        // catalog's activity again before settle() runs.
        host.front = movies.getActivity();

        // MENU on the focused card clears its history. The server's first recorded history must
        // then be mv07 with isView false, and after reopening, row 1 is the premiere row instead
        // of recently viewed.
        card.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        host.settle();
        JsonObject history = host.server.histories().get(0);
        assertEquals("mv07", history.get("content").getAsString());
        assertFalse(history.get("isView").getAsBoolean());
        host.front.finish();
        assertEquals(host.app.getString(R.string.premier), headers(open(R.string.movies)).get(1));
    }

    @Test
    public void textSearchFindsByTitleAndShowsAnEmptyResultOtherwise() {
        BrowseFragment movies = open(R.string.movies);
        movies.getTitleViewAdapter().getSearchAffordanceView().performClick();
        Activity search = host.settle();
        assertEquals(SearchTextActivity.class, search.getClass());
        // The lower-case, accented query must still match the title regardless of case.
        submit(search, "cóndor");
        assertTrue(host.texts().toString(), host.texts().contains("Operación Cóndor"));
        submit(search, "zzz");
        // With no match, only the results header carrying the query is shown.
        assertTrue(host.texts().toString(), host.texts().contains(host.app.getString(R.string.search_results, "zzz")));
        assertFalse(host.texts().contains("Operación Cóndor"));
    }

    @Test
    public void searchKeyOpensTheSearchScreenThatFindsLoadedItems() {
        BrowseFragment movies = open(R.string.movies);
        movies.getActivity().onSearchRequested();
        Activity search = host.settle();
        assertEquals(SearchActivity.class, search.getClass());
        ((SearchFragment) search.getFragmentManager().findFragmentById(R.id.search_fragment)).setSearchQuery("iron", false);
        host.settle();
        List<String> texts = host.texts();
        assertTrue(texts.toString(), texts.contains("Iron Bridge") && texts.contains("Iron Skies"));
    }

    @Test
    public void childrenModeShowsOnlyChildrensItems() {
        ParentalControlPrefs prefs = new ParentalControlPrefs(host.app);
        // The mode is stored as the enum's ordinal and saved before the catalog opens, so the
        // catalog load applies it.
        prefs.setModeSelect(ParentalControlPrefs.Mode.CHILDREN.ordinal());
        prefs.Save();
        BrowseFragment movies = open(R.string.movies);
        List<String> all = new ArrayList<>();
        // Starts at 1 to skip the options row. Titles from every content row are merged without
        // duplicates and sorted, so the expected set does not depend on row order.
        for (int i = 1; i < movies.mRowsAdapter.size(); i++)
            if (movies.mRowsAdapter.get(i) instanceof ListRow)
                for (String title : titles(movies, i))
                    if (!all.contains(title))
                        all.add(title);
        all.sort(null);
        assertEquals("[El Gran Concierto de los Animales, Pequeños Exploradores, The Happy Forest]", all.toString());
    }

    @Test
    public void catalogThatCannotReachTheServerShowsTheConnectionError() {
        // Launching while the server is up reaches the dashboard; stopping the server afterwards
        // makes only the catalog load fail.
        host.launch();
        host.server.stop();
        open(R.string.movies);
        assertTrue(host.texts().toString(), host.texts().contains(host.app.getString(R.string.error_api_connect)));
    }

    /** Leaves a movie viewed as the player does: stored locally and sent to the server. */
    private void view(String id) throws Exception {
        // movies.json holds a {{base}} placeholder, which is replaced by the stub server's address
        // before parsing.
        String json = new String(Files.readAllBytes(AppHost.DATA.resolve("movies.json")), "UTF-8").replace("{{base}}", host.server.baseUrl());
        for (Movie movie : new Gson().fromJson(json, Movie[].class)) {
            if (movie.getId().equals(id)) {
                // The history is stored on the device and posted to the server, and a failed post
                // fails the test. An id that is not in the file leaves nothing viewed.
                History history = PlayHistory.buildHistory(movie, true, false);
                PlayHistory.storeHistory(host.app, history, movie, new Gson().toJson(movie));
                new HistoryProvider(host.app).create(history, new HistoryProvider.OnProviderCallback() {
                    @Override
                    public void onProviderSuccess(String content) {
                    }

                    @Override
                    public void onProviderFailure(Throwable throwable) {
                        throw new AssertionError(throwable);
                    }
                });
            }
        }
        // Lets the request and the looper work finish before the test goes on.
        host.settle();
    }

    /** From the dashboard, clicks the catalog's button. */
    private BrowseFragment open(int title) {
        // Launches again when there is no front activity or it is finishing, so each call starts
        // from the dashboard.
        if (host.front == null || host.front.isFinishing())
            host.launch();
        TextView label = find(host.front.getWindow().getDecorView(), host.app.getString(title));
        View button = label;
        // Climbs from the label to its dashboard_menu_item ancestor, which is the view that gets
        // clicked. A label that is not found ends in a NullPointerException.
        while (button.getId() != R.id.dashboard_menu_item)
            button = (View) button.getParent();
        button.performClick();
        // The button must lead to BrowseActivity, and that activity's browse_fragment is returned.
        assertEquals(BrowseActivity.class, host.settle().getClass());
        return fragment();
    }

    private BrowseFragment fragment() {
        return (BrowseFragment) host.front.getFragmentManager().findFragmentById(R.id.browse_fragment);
    }

    private void chooseOrder(BrowseFragment browse, int field, int direction) {
        // The SORT option opens a dialog; the field and direction radio buttons are clicked, and
        // android.R.id.button2 applies the chosen order.
        browse.onItemClicked(null, option(browse, OptionId.SORT), null, (ListRow) browse.mRowsAdapter.get(0));
        host.settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(field).performClick();
        dialog.findViewById(direction).performClick();
        dialog.findViewById(android.R.id.button2).performClick();
        host.settle();
    }

    private void submit(Activity search, String text) {
        TextView editor = search.findViewById(R.id.lb_search_text_editor);
        editor.setText(text);
        // IME_ACTION_SEARCH submits the text the way the on-screen keyboard's search key would.
        editor.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        host.settle();
    }

    private static HolderObj option(BrowseFragment browse, OptionId id) {
        // Option cards are matched by comparing each HolderObj id with the OptionId ordinal; when
        // nothing matches, the test fails naming that id.
        ObjectAdapter options = ((ListRow) browse.mRowsAdapter.get(0)).getAdapter();
        for (int i = 0; i < options.size(); i++)
            if (((HolderObj) options.get(i)).getId() == id.ordinal())
                return (HolderObj) options.get(i);
        throw new AssertionError(id);
    }

    private static List<String> headers(BrowseFragment browse) {
        List<String> out = new ArrayList<>();
        ArrayObjectAdapter rows = browse.mRowsAdapter;
        // Rows that are not ListRows are listed as "-", so each index still matches its index in
        // mRowsAdapter.
        for (int i = 0; i < rows.size(); i++)
            out.add(rows.get(i) instanceof ListRow ? ((ListRow) rows.get(i)).getHeaderItem().getName() : "-");
        return out;
    }

    private static List<String> titles(BrowseFragment browse, int row) {
        return titles((ListRow) browse.mRowsAdapter.get(row));
    }

    private static List<String> titles(ListRow row) {
        List<String> out = new ArrayList<>();
        // Only Movie items are counted; More cards and other entries are skipped.
        for (int i = 0; i < row.getAdapter().size(); i++)
            if (row.getAdapter().get(i) instanceof Movie)
                out.add(((Movie) row.getAdapter().get(i)).getTitle());
        return out;
    }

    private static ListRow rowEndingWithMore(BrowseFragment browse) {
        for (int i = 0; i < browse.mRowsAdapter.size(); i++) {
            Object row = browse.mRowsAdapter.get(i);
            // Returns the first row whose PaginationAdapter ends in a More card, that is, a row
            // with another page to load; if there is none, the test fails.
            if (row instanceof ListRow && ((ListRow) row).getAdapter() instanceof PaginationAdapter) {
                ObjectAdapter adapter = ((ListRow) row).getAdapter();
                if (adapter.get(adapter.size() - 1) instanceof MoreCardView)
                    return (ListRow) row;
            }
        }
        throw new AssertionError("no row with more");
    }

    private View cardView(BrowseFragment browse, String title) {
        View parent = find(browse.getView(), title);
        // Climbs from the title text up to the ImageCardView that contains it.
        while (!(parent instanceof com.zalvolio.tv.ui.CardView.ImageCardView))
            parent = (View) parent.getParent();
        return parent;
    }

    private static TextView find(View view, String text) {
        // Searches depth-first and returns the first TextView whose text equals the string
        // exactly, or null when there is none.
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
