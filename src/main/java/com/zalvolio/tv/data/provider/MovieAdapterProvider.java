/*
 * Builds the Leanback browse rows for movies, taken from the local cache or, when isRemote says so
 * or the cache fails, requested through MovieProvider. A cached list is posted to the
 * BrowseActivity UI thread, stored in the static contents field and passed to processMovies. That
 * pass merges viewing history, fills the static specialCategories map with recently viewed, last
 * added, premiere, English-only and Oscar groups, and fills genresHash by genre. buildRows then
 * turns both maps into ListRows on the shared arrayObjectAdapter with a running header counter and
 * hands the adapter and count to catalogCallback.
 */
package com.zalvolio.tv.data.provider;

import android.content.Context;

import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.DividerRow;
import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.SectionRow;

import com.zalvolio.api.model.MovieCatalogResponse;
import com.zalvolio.api.provider.MovieProvider;
import com.zalvolio.domain.factory.CatalogCallback;
import com.zalvolio.domain.factory.content.MovieCacheFactory;
import com.zalvolio.domain.preference.ParentalControlPrefs;
import com.zalvolio.entity.DetailCardView;
import com.zalvolio.entity.Movie;
import com.zalvolio.tv.R;
import com.zalvolio.tv.data.comparator.MovieComparator;
import com.zalvolio.tv.data.model.compare.Compare;
import com.zalvolio.tv.data.provider.base.AdapterProvider;
import com.zalvolio.tv.data.util.GenresTranslater;
import com.zalvolio.tv.ui.activity.BrowseActivity;
import com.zalvolio.tv.ui.presenter.CardPresenter;
import com.zalvolio.tv.ui.presenter.card.base.CardSize;
import com.zalvolio.tv.util.ISO8601DateParser;
import com.zalvolio.tv.util.update.UpdateCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class MovieAdapterProvider extends AdapterProvider {
    /**
     * Holds the last list passed to applyContents; it is null until then and again after
     * DUMP_CONTENTS.
     */
    public static List<Movie> contents;
    /**
     * Keyed by the five localized special-row titles and rebuilt on every processing pass.
     */
    public static HashMap<String, List<Movie>> specialCategories;
    /**
     * Maps an untranslated genre name to the movies carrying it; it is exposed through
     * GET_CONTENTS_HASH.
     */
    public static HashMap<String, List<Movie>> genresHash;
    public final MovieCacheFactory cacheFactory;
    public final String premiereTitle;
    public final String oscarTitle;
    public final String lastAddedTitle;
    public final String recentViewTitle;
    public final String onlyEnglishTitle;

    public MovieAdapterProvider(Context context, CatalogCallback catalogCallback, CardPresenter.OnCardViewPresenterListener cardViewCallback, ArrayObjectAdapter arrayObjectAdapter, UpdateCallback updateCallback) {
        super(context, catalogCallback, cardViewCallback, arrayObjectAdapter, updateCallback);
        this.cacheFactory = new MovieCacheFactory(context);
        this.premiereTitle = context.getString(R.string.premier);
        this.oscarTitle = context.getString(R.string.oscar);
        this.lastAddedTitle = context.getString(R.string.last_added);
        this.recentViewTitle = context.getString(R.string.recent_view);
        this.onlyEnglishTitle = context.getString(R.string.only_english);
    }

    /**
     * Clears all three static caches together.
     */
    public static void DUMP_CONTENTS() {
        contents = null;
        specialCategories = null;
        genresHash = null;
    }

    public static List<Movie> GET_CONTENTS() {
        return contents;
    }

    public static HashMap<String, List<Movie>> GET_CONTENTS_HASH() {
        return genresHash;
    }

    public void loadMovies() {
        // A true result from isRemote for the stored last movie sync value takes the remote path;
        // otherwise the cache is read.
        if(isRemote(this.userPrefs.getLastSyncMovie())){
            checkParentalControl();
        } else {
            fetchFromCache();
        }
    }

    public final void fetchFromCache() {
        try {
            this.cacheFactory.fetch(new MovieCacheFactory.Listener() {
                @Override
                public void onSuccess(final List<Movie> all) {
                    // The context must be a BrowseActivity; rows are built on its UI thread
                    // because applyContents ends by changing the shared adapter.
                    final BrowseActivity activity = (BrowseActivity) MovieAdapterProvider.this.context;
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            applyContents(all);
                        }
                    });
                }

                @Override
                public void onError(Exception error) {
                    // A cache error switches to the remote path without reporting a failure first.
                    checkParentalControl();
                }
            });
        } catch (Exception e) {
            // Only exceptions thrown while starting the fetch reach this catch.
            MovieAdapterProvider.this.catalogCallback.onFailureCatalogLoad(e.getMessage());
        }
    }

    public final void checkParentalControl() {
        try {
            ParentalControlPrefs parentalControlPrefs = new ParentalControlPrefs(this.context);

            parentalControlPrefs.getModeSelect();
            ParentalControlPrefs.Mode.ADULT.ordinal();
            parentalControlPrefs.getModeSelect();
            ParentalControlPrefs.Mode.CHILDREN.ordinal();

            MovieProvider movieProvider = new MovieProvider(this.context);
            movieProvider.get(null, new MovieProvider.OnMovieProviderCallback() {
                @Override
                public void onProviderSuccess(final MovieCatalogResponse movieCatalogResponse) {
                }

                // A provider failure is forwarded to catalogCallback with the provider's message.
                @Override
                public void onProviderFailure(final String message) {
                    MovieAdapterProvider.this.catalogCallback.onFailureCatalogLoad(message);
                }
            });
        } catch (Exception e) {
            // Exceptions from reading preferences or starting the request are reported the same
            // way.
            MovieAdapterProvider.this.catalogCallback.onFailureCatalogLoad(e.getMessage());
        }
    }

    public final void applyContents(final List<Movie> result) {
        // The list is stored before processing, so GET_CONTENTS returns it while the rows are
        // built.
        MovieAdapterProvider.contents = result;
        processMovies(result);
    }

    public final void processMovies(final List<Movie> movies) {
        // New maps are made on each pass, so groups from an earlier catalog do not carry over.
        genresHash = new HashMap<>();
        specialCategories = new HashMap<>();

        final List<DetailCardView> historiesCardView = getHistoriesCardView("Movie");
        GenresTranslater.getMoviesAndSeriesGenres();

        for (Movie movie: movies) {
            movie.setDetailCardView();

            // Each movie scans the whole history list; a matching id copies the position, favorite
            // and viewed flags, and a viewed entry also records its date and joins the recent
            // group.
            for (DetailCardView cv: historiesCardView) {
                if(movie.getId().equals(cv.getCvId())){
                    movie.setCvPosition(cv.getCvPosition());
                    movie.setPosition((int) cv.getCvPosition());
                    movie.setCvFavorite(cv.isCvFavorite());
                    movie.setCvView(cv.isCvView());
                    movie.setRecent(cv.isCvView());

                    // parse is tried first; if it throws, Iso8601Util gets the same string.
                    try {
                        if(cv.isCvView()) movie.setDateView(ISO8601DateParser.parse(cv.getCvDateView()));
                    } catch (Exception e) {
                        movie.setDateView(ISO8601DateParser.Iso8601Util(cv.getCvDateView()));
                    }

                    if(cv.isCvView()) addToCategory(this.recentViewTitle, movie, specialCategories);
                }
            }

            // New movies that are English-only go only to the English-only group, not to last
            // added.
            if(movie.isNew() && !movie.isOnlyEnglish()){
                addToCategory(this.lastAddedTitle, movie, specialCategories);
            }

            // The premiere, English-only and Oscar flags are independent, so one movie can join
            // several special groups as well as its genres.
            if(movie.isPremiere()){
                addToCategory(this.premiereTitle, movie, specialCategories);
            }

            if(movie.isOnlyEnglish()){
                addToCategory(this.onlyEnglishTitle, movie, specialCategories);
            }

            if(movie.isHasOscar()){
                addToCategory(this.oscarTitle, movie, specialCategories);
            }

            List<String> categories = new ArrayList<>();

            // A null categories list is replaced by an empty one; the genres loop below reads
            // getGenres, not categories.
            if(movie.getCategories() == null) {
                movie.setCategories(new ArrayList<>());
            }

            // Null genres are skipped and repeats within one movie are ignored, so genres [Drama,
            // null, Drama, Action] add the movie once to Drama and once to Action. The names are
            // used untranslated.
            for (String genre: movie.getGenres()) {
                if(genre != null && !categories.contains(genre)) {
                    categories.add(genre);
                    addToCategory(genre, movie, genresHash);
                }
            }
        }

        this.buildRows();
    }

    /**
     * Appends to the group's list and creates the list on first use; the same Movie object may sit
     * in many lists.
     */
    public final void addToCategory(final String category, final Movie movie, final HashMap<String, List<Movie>> map) {
        if(map.containsKey(category)){
            List<Movie> movies = map.get(category);
            movies.add(movie);
        } else {
            List<Movie> movies = new ArrayList<>();
            movies.add(movie);
            map.put(category, movies);
        }
    }

    public final void buildRows() {
        this.formatAdapter();

        int i = 0;

        final CardPresenter defaultCardPresenter = new CardPresenter(CardSize.type.CARD_DEFAULT, cardViewCallback);
        final CardPresenter cardPresenterInfo = new CardPresenter(CardSize.type.CARD_INFO, cardViewCallback);
        final CardPresenter cardPresenterBig = new CardPresenter(CardSize.type.CARD_BIG, cardViewCallback);

        //recent
        compare = Compare.LAST_ADDED;
        // The recently viewed row holds at most ten large cards, ordered by viewing date with the
        // ascending flag false.
        i = addLimitedCategoryRow(this.recentViewTitle, cardPresenterBig, i, new MovieComparator(Compare.DATE_VIEW, false), true, specialCategories);

        //last Added
        i = addCategoryRow(this.lastAddedTitle, cardPresenterBig, i, new MovieComparator(Compare.LAST_ADDED, false), specialCategories);

        //premiere
        i = addCategoryRow(this.premiereTitle, cardPresenterBig, i, new MovieComparator(Compare.LAST_ADDED, isSortAsc), specialCategories);

        // The premiere row above used the LAST_ADDED order with isSortAsc as it stood before this
        // call; the compare and isSortAsc values left here drive every row below.
        setComparePref();

        //only english
        i = addCategoryRow(this.onlyEnglishTitle, cardPresenterInfo, i, new MovieComparator(compare, isSortAsc), specialCategories);

        //nominados oscar
        i = addCategoryRow(this.oscarTitle, cardPresenterInfo, i, new MovieComparator(compare, isSortAsc), specialCategories);

        //Special
        Collections.sort(categoriesAdded);

        // Each inherited category name, in sorted order, adds a row only when specialCategories
        // has that key.
        for (String s: categoriesAdded) {
            i = addCategoryRow(s, cardPresenterInfo, i, new MovieComparator(compare, isSortAsc), specialCategories);
        }

        this.arrayObjectAdapter.add(new SectionRow(new HeaderItem(this.context.getString(R.string.categories))));
        this.arrayObjectAdapter.add(new DividerRow());

        //generos: every genre row gets the same header id and does not advance the row count
        Map<String, List<Movie>> treeMap = new TreeMap<String, List<Movie>>(genresHash);

        // The TreeMap copy orders the genre rows by natural, case-sensitive String order.
        for(Map.Entry<String,List<Movie>> pair: treeMap.entrySet()) {
            addCategoryRow(pair.getKey(), defaultCardPresenter, i, new MovieComparator(compare, isSortAsc), genresHash);
        }

        // The count passed on covers only the rows above the section header.
        this.catalogCallback.onSuccessCatalogLoad(this.arrayObjectAdapter, i);
    }

    public final int addCategoryRow(String category, CardPresenter cardPresenter, int i, MovieComparator comparator, HashMap<String, List<Movie>> map) {
        return addLimitedCategoryRow(category, cardPresenter, i, comparator,false, map);
    }

    /**
     * Returns the next header id: i unchanged when the group is missing or yields no cards,
     * otherwise i + 1. For instance, i = 4 with a five-movie premiere group adds a row with header
     * id 4 and returns 5.
     */
    public final int addLimitedCategoryRow(final String category, final CardPresenter cardPresenter, int i, final MovieComparator comparator, final boolean limit, final HashMap<String, List<Movie>> map) {
        if(!map.containsKey(category)) return i;

        final ArrayObjectAdapter adapter = new ArrayObjectAdapter(cardPresenter);
        final List<Movie> list = map.get(category);

        if(list == null) return 0;

        // The sort is done in place, so the map's list keeps the new order for later readers of
        // the static maps.
        if(comparator != null) Collections.sort(list, comparator);

        int limitCounter = 0;

        // With limit set, the loop stops after ten items; without it, every sorted movie becomes a
        // card.
        for (Movie m: list) {
            if(!(limit)){
                adapter.add(m);
            } else if(limitCounter < 10) {
                adapter.add(m);
                limitCounter++;
            } else{
                break;
            }
        }

        if(adapter.size() > 0){
            HeaderItem rowHeaderI = new HeaderItem(i, category);
            this.arrayObjectAdapter.add(new ListRow(rowHeaderI, adapter));
            i = i + 1;
        }

        return i;
    }
}
