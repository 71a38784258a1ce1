/*
 * Builds the Leanback rows of a media catalog for movies, shows, music or documentaries, and
 * reports progress to a CatalogListener. loadCatalog records the option and language, then reads
 * local history. That history adds an optional recent-view row and collects watched or favourite
 * cards. It then asks CatalogsProvider to fetch. The provider calls loadData once per row. There,
 * fetched cards inherit view and favourite flags from history and are appended as titled ListRows.
 * loadMoreCatalog pages an existing row using a request built from parental-control and sort
 * preferences. setListener must be called before loadCatalog, because loadCatalog calls
 * listener.onLoading first.
 */
package com.zalvolio.tv.v2.catalog.adapter;

import android.content.Context;

import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.DividerRow;
import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.Row;

import com.google.appengine.repackaged.com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;
import com.zalvolio.api.model.CatalogRequest;
import com.zalvolio.domain.factory.HistoryFactory;
import com.zalvolio.domain.preference.LanguagePrefs;
import com.zalvolio.domain.preference.OrderPrefs;
import com.zalvolio.domain.preference.ParentalControlPrefs;
import com.zalvolio.entity.DetailCardView;
import com.zalvolio.entity.Documentary;
import com.zalvolio.entity.Movie;
import com.zalvolio.entity.Music;
import com.zalvolio.entity.Serie;
import com.zalvolio.tv.R;
import com.zalvolio.tv.data.model.enumeration.OptionId;
import com.zalvolio.tv.data.util.GenresTranslater;
import com.zalvolio.tv.ui.presenter.CardPresenter;
import com.zalvolio.tv.ui.presenter.CustomListRowPresenter;
import com.zalvolio.tv.v2.catalog.widget.MoreCardView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class CatalogAdapter implements CatalogsProvider.CatalogsProviderListener {

    public final Context context;
    public final ArrayObjectAdapter rowsAdapter;
    /**
     * Set once a recent-view row has been added at header id 0. loadData then shifts every
     * provider header code up by one.
     */
    public boolean hasRecentRow;

    public OptionId optionId;
    /**
     * History cards that were viewed or favourited and passed the parental filter. Their flags are
     * copied onto fetched cards, and the list is passed along when paging.
     */
    public List<DetailCardView> watchedCards;
    public final CatalogsProvider catalogsProvider;
    public CatalogListener listener;

    public String language;

    public CardPresenter.OnCardViewPresenterListener cardPresenterListener;

    public JSONArray genres;

    /**
     * Ensures only one DividerRow is inserted, placed before the first genre row (tagType 2).
     */
    public boolean dividerAdded;

    /**
     * The listeners stay null until setListener is called.
     */
    public CatalogAdapter(Context context) {
        this.context = context;
        rowsAdapter = new ArrayObjectAdapter(new CustomListRowPresenter());
        dividerAdded = false;
        catalogsProvider = new CatalogsProvider(context, this);
        watchedCards = new ArrayList<>();
    }

    /**
     * Returns null on any exception. For example, language is null until loadCatalog runs, so
     * language.equals throws here and the method returns null. Worked case: order position 1,
     * descending, language "spa" gives sort "dateCreate", orderBy "-1", lang "es". Any language
     * other than "spa" maps to "en".
     */
    public final CatalogRequest buildCatalogRequest() {
        try {
            ParentalControlPrefs parentalControlPrefs = new ParentalControlPrefs(context);
            // The stored mode is compared against enum ordinals. A mode matching neither ADULT nor
            // CHILDREN leaves both flags false.
            boolean isAdult = parentalControlPrefs.getModeSelect() == ParentalControlPrefs.Mode.ADULT.ordinal();
            boolean isKids = parentalControlPrefs.getModeSelect() == ParentalControlPrefs.Mode.CHILDREN.ordinal();
            boolean showSpecial = parentalControlPrefs.isSpecialContent();
            OrderPrefs orderPrefs = new OrderPrefs(context);
            int orderPosition = orderPrefs.getOrderPosition();
            String sort;
            switch (orderPosition) {
                case 0:
                    sort = "year";
                    break;
                case 1:
                    sort = "dateCreate";
                    break;
                default:
                    sort = "title";
                    break;
            }
            String orderBy = orderPrefs.isSortAsc() ? "1" : "-1";
            String lang = this.language.equals("spa") ? "es" : "en";
            return new CatalogRequest(isKids, isAdult, showSpecial, lang, sort, orderBy);
        } catch (Exception ignore) {
            return null;
        }
    }

    public ArrayObjectAdapter getAdapter() {
        return rowsAdapter;
    }

    /**
     * History is loaded before the fetch is requested. This puts watchedCards and the recent-view
     * row in place ahead of any loadData call, and keeps the recent row at the top. An option
     * outside these four cases fetches nothing.
     */
    public void loadCatalog(OptionId optionId) {
        this.optionId = optionId;
        listener.onLoading();
        this.language = new LanguagePrefs(context).getLanguageSelect();
        switch (optionId) {
            case MOVIE:
                // The anonymous TypeToken subclass captures the entity class, so Gson in
                // loadHistory builds the matching concrete card type.
                this.loadHistory("Movie", new TypeToken<Movie>() {
                }.getType());
                this.genres = GenresTranslater.getMoviesAndSeriesGenres();
                this.catalogsProvider.fetchMovies();
                break;
            case SHOW:
                this.loadHistory("Serie", new TypeToken<Serie>() {
                }.getType());
                this.genres = GenresTranslater.getMoviesAndSeriesGenres();
                this.catalogsProvider.fetchShows();
                break;
            case MUSIC:
                this.loadHistory("Music", new TypeToken<Music>() {
                }.getType());
                this.genres = GenresTranslater.getMusicsGenres();
                this.catalogsProvider.fetchConcerts();
                break;
            case DOCUMENT:
                this.loadHistory("Documentary", new TypeToken<Documentary>() {
                }.getType());
                this.genres = GenresTranslater.getDocumentaryGenres();
                this.catalogsProvider.fetchDocumentaries();
                break;
        }
    }

    /**
     * Called by the provider for each fetched row. With a recent row present, a provider header
     * code of 0 becomes 1, because 0 is already taken.
     */
    @Override
    public void loadData(int headerCode, int nextPage, String tag, int tagType, List<?> cards) {
        if (hasRecentRow) headerCode++;
        PostAdapter adapter = new PostAdapter(context, tag, tagType == 0, cardPresenterListener);
        // When both the fresh adapter and the fetched list are empty, only onEmptyCatalog fires
        // and no row is added.
        if ((adapter.size() == 0) && (cards.size() == 0)) {
            listener.onEmptyCatalog();
        } else {
            // The unchecked casts assume the cards and history match the current optionId. Each
            // fetched card is compared by id against every history card, and a match copies its
            // view and favourite flags.
            switch (optionId) {
                case MOVIE: {
                    for (Movie movie : (List<Movie>) cards) {
                        for (DetailCardView dcv : watchedCards) {
                            Movie m = (Movie) dcv;
                            if (m.getId().equals(movie.getId())) {
                                movie.setCvView(dcv.isCvView());
                                movie.setCvFavorite(dcv.isCvFavorite());
                            }
                        }
                    }
                    break;
                }
                case SHOW: {
                    for (Serie serie : (List<Serie>) cards) {
                        for (DetailCardView dcv : watchedCards) {
                            Serie s = (Serie) dcv;
                            if (s.getId().equals(serie.getId())) {
                                serie.setCvView(dcv.isCvView());
                                serie.setCvFavorite(dcv.isCvFavorite());
                            }
                        }
                    }
                    break;
                }
                case MUSIC: {
                    for (Music music : (List<Music>) cards) {
                        for (DetailCardView dcv : watchedCards) {
                            Music m = (Music) dcv;
                            if (m.getId().equals(music.getId())) {
                                music.setCvView(dcv.isCvView());
                                music.setCvFavorite(dcv.isCvFavorite());
                            }
                        }
                    }
                    break;
                }
                case DOCUMENT: {
                    for (Documentary documentary : (List<Documentary>) cards) {
                        for (DetailCardView dcv : watchedCards) {
                            Documentary d = (Documentary) dcv;
                            if (d.getId().equals(documentary.getId())) {
                                documentary.setCvView(dcv.isCvView());
                                documentary.setCvFavorite(dcv.isCvFavorite());
                            }
                        }
                    }
                    break;
                }
            }
            adapter.setNextPage(nextPage);
            adapter.setTagType(tagType);
            adapter.addAllItems(cards);
            // The load-more indicator is shown only for rows other than "added" that have a next
            // page and at least 20 cards. For example, tag "premiere", nextPage 2 and 20 cards
            // shows it, while 19 cards does not.
            if ((!tag.equals("added")) && (nextPage > 0) && (cards.size() >= 20)) {
                adapter.showIndicator(false, tagType == 0);
            }
            // TagType 0 tags map to string-resource titles, and tagType 2 tags are genre names,
            // translated to English unless the language is "spa". Any other tagType keeps the raw
            // tag as its title.
            if (tagType == 0) {
                tag = this.getTagTitle(tag);
            } else if (tagType == 2) {

                tag = GenresTranslater.get(tag, !this.language.equals("spa"), this.genres);
            }
            HeaderItem headerItem = new HeaderItem(headerCode, tag);
            if (tagType == 2 && !this.dividerAdded) {
                this.rowsAdapter.add(new DividerRow());
                this.dividerAdded = true;
            }
            this.rowsAdapter.add(new ListRow(headerItem, adapter));
            // Fires once per added row, passing the whole rows adapter and this row's header code.
            this.listener.onLoaded(this.rowsAdapter, headerCode);
        }
    }

    /**
     * Expects a ListRow backed by a PaginationAdapter, otherwise the casts throw.
     */
    public void loadMoreCatalog(Row row) {
        PaginationAdapter adapter = (PaginationAdapter) ((ListRow) row).getAdapter();
        if (adapter.size() < 0) {
            return;
        }
        String tag = adapter.getTag();
        // A trailing MoreCardView is switched to its loading state while the next page is
        // requested.
        if (adapter.get(adapter.size() - 1) instanceof MoreCardView) {
            adapter.showIndicator(true, adapter.getTagType() == 0);
        }
        CatalogRequest catalogRequest = buildCatalogRequest();
        // A null request means building it from preferences failed, so no page is fetched.
        if (catalogRequest == null) return;
        catalogRequest.setTag(tag);
        catalogRequest.setTagType(String.valueOf(adapter.getTagType()));
        // Tag, tagType (sent as text) and page come from the row's adapter, so the provider
        // appends to the same row. watchedCards is passed so new cards can receive history flags.
        catalogRequest.setPage(adapter.getNextPage());
        switch (optionId) {
            case MOVIE:
                this.catalogsProvider.fetchMoreMovies(catalogRequest, adapter, watchedCards);
                break;
            case SHOW:
                this.catalogsProvider.fetchMoreShows(catalogRequest, adapter, watchedCards);
                break;
            case MUSIC:
                this.catalogsProvider.fetchMoreConcert(catalogRequest, adapter, watchedCards);
                break;
            case DOCUMENT:
                this.catalogsProvider.fetchMoreDocumentaries(catalogRequest, adapter, watchedCards);
                break;
        }
    }

    @Override
    public void onFailure(String err) {
        this.listener.onFailure(err);
    }

    @Override
    public void onLoaded() {
        this.listener.onPrepareAdapter();
    }

    public void setListener(CatalogListener listener, CardPresenter.OnCardViewPresenterListener cardPresenterListener) {
        this.listener = listener;
        this.cardPresenterListener = cardPresenterListener;
    }

    /**
     * Maps the four fixed tags to localized titles. Any other tag shows "N/A".
     */
    public final String getTagTitle(String tag) {
        String tagTitle;
        switch (tag) {
            case "oscar":
                tagTitle = this.context.getString(R.string.oscar);
                break;
            case "premiere":
                tagTitle = this.context.getString(R.string.premier);
                break;
            case "added":
                tagTitle = this.context.getString(R.string.last_added);
                break;
            case "only_english":
                tagTitle = this.context.getString(R.string.only_english);
                break;
            default:
                tagTitle = "N/A";
                break;
        }
        return tagTitle;
    }

    /**
     * Rebuilds watchedCards from stored history for one media type. Series use a grouped query,
     * and the others use a per-type query. Each stored row's JSON is deserialized into the given
     * type, and the row's flags are copied onto it.
     */
    public final void loadHistory(String mediaType, Type type) {
        this.watchedCards = new ArrayList<>();
        List<DetailCardView> renderViews = new ArrayList<>();
        List<DetailCardView> watchedCards = new ArrayList<>();
        ParentalControlPrefs prefs = new ParentalControlPrefs(this.context);
        boolean isKids = prefs.getModeSelect() == ParentalControlPrefs.Mode.CHILDREN.ordinal();
        // Outside children mode every history card passes. In children mode, pass is recomputed
        // per card from its rating below.
        boolean pass = !isKids;
        List<DetailCardView> rows;
        if (mediaType.equals("Serie")) {
            rows = (new HistoryFactory(this.context)).getByMediaAndGroupLimit("Serie");
        } else {
            rows = (new HistoryFactory(this.context)).getByMediaTypeLimit(mediaType);
        }
        Gson gson = new Gson();
        for (DetailCardView row : rows) {
            DetailCardView view = gson.fromJson(row.getJsonContent(), type);
            view.setCvFavorite(row.isCvFavorite());
            view.setCvView(row.isCvView());
            // Children mode admits movies and documentaries rated PG or G, and series rated TV-Y,
            // TV-Y7, TV-Y7-FV or TV-G. For music it uses isChildren.
            if (isKids) {
                int cat = -1;
                switch (mediaType) {
                    case "Movie":
                        cat = 0;
                        break;
                    case "Serie":
                        cat = 1;
                        break;
                    case "Music":
                        cat = 2;
                        break;
                    case "Documentary":
                        cat = 3;
                        break;
                }
                switch (cat) {
                    case 0:
                        Movie movie = (Movie) view;
                        pass = movie.getRated().equals("PG") || movie.getRated().equals("G");
                        break;
                    case 1:
                        Serie s = (Serie) view;
                        pass = s.getRated().equals("TV-Y")
                                || s.getRated().equals("TV-Y7")
                                || s.getRated().equals("TV-Y7-FV")
                                || s.getRated().equals("TV-G");
                        break;
                    case 2:
                        pass = ((Music) view).isChildren();
                        break;
                    case 3:
                        Documentary d = (Documentary) view;
                        pass = d.getRated().equals("PG") || d.getRated().equals("G");
                }
            }
            // Only viewed cards go to the recent row, while viewed or favourite cards go to
            // watchedCards. For example, a favourited, unviewed PG movie in children mode lands in
            // watchedCards only.
            if (row.isCvView() && pass)
                renderViews.add(view);
            if ((row.isCvView() || row.isCvFavorite()) && pass)
                watchedCards.add(view);
        }
        this.watchedCards = watchedCards;
        this.addRecentViewRow(renderViews);
    }

    /**
     * An empty list adds no row and leaves hasRecentRow unchanged. The row uses header id 0 and is
     * capped at 20 cards, so 35 viewed items show the first 20.
     */
    public final void addRecentViewRow(List<DetailCardView> cardViewList) {
        try {
            if (cardViewList.size() == 0) return;
            this.hasRecentRow = true;
            String title = context.getString(R.string.recent_view);
            HeaderItem headerItem = new HeaderItem(0, title);
            PostAdapter adapter = new PostAdapter(context, title, true, cardPresenterListener);
            adapter.setNextPage(0);
            adapter.setTagType(0);
            if (cardViewList.size() > 20)
                adapter.addAllItems(cardViewList.subList(0, 20));
            else
                adapter.addAllItems(cardViewList);

            rowsAdapter.add(new ListRow(headerItem, adapter));
        } catch (Exception ignore) {
            // Clearing the flag on any exception keeps loadData from shifting header codes for a
            // recent row it treats as absent.
            this.hasRecentRow = false;
        }


    }

    /**
     * Receives catalog progress. onLoading comes first, then either one onLoaded per added row,
     * onEmptyCatalog, or onFailure. onPrepareAdapter forwards the provider's own onLoaded signal.
     */
    public interface CatalogListener {
        void onLoading();

        void onPrepareAdapter();

        void onLoaded(ArrayObjectAdapter rowsAdapter, int headerIndex);

        void onFailure(String message);

        void onEmptyCatalog();
    }
}
