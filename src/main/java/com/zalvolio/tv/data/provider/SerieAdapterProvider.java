package com.zalvolio.tv.data.provider;

import android.content.Context;

import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.DividerRow;
import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.SectionRow;

import com.zalvolio.domain.factory.CatalogCallback;
import com.zalvolio.domain.factory.content.ShowCacheFactory;
import com.zalvolio.domain.preference.ParentalControlPrefs;
import com.zalvolio.entity.DetailCardView;
import com.zalvolio.entity.Serie;
import com.zalvolio.tv.R;
import com.zalvolio.tv.data.model.compare.Compare;
import com.zalvolio.tv.data.model.compare.SerieCompare;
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

import org.json.JSONArray;

/**
 * Builds the leanback rows for the series catalog: recent and last-added rows, the other section
 * rows, then a "categories" header, a divider and one row per genre. The static fields hold the
 * last categorized catalog until DUMP_CONTENTS clears them.
 */
public class SerieAdapterProvider extends AdapterProvider {

    // show cache.
    public final ShowCacheFactory showCacheFactory;
    // section titles.
    public final String lastAddedTitle;
    public final String recentViewTitle;
    // content caches
    public static List<Serie> serieList;

    // serie sections.
    public static HashMap<String, List<Serie>> serieSections;
    // genre contents.
    public static HashMap<String, List<Serie>> serieByGenre;

    /**
     * @param context          context.
     * @param cat              catalog callback.
     * @param onCardPresenter  on item selected listener.
     * @param adapter          objects adapter.
     * @param updateCatalogCbk update catalog callback.
     */
    public SerieAdapterProvider(final Context context,
                                final CatalogCallback cat,
                                final CardPresenter.OnCardViewPresenterListener onCardPresenter,
                                final ArrayObjectAdapter adapter,
                                final UpdateCallback updateCatalogCbk) {
        super(context, cat, onCardPresenter, adapter, updateCatalogCbk);
        this.showCacheFactory = new ShowCacheFactory(context);
        this.lastAddedTitle = context.getString(R.string.last_added);
        this.recentViewTitle = context.getString(R.string.recent_view);
    }

    /**
     * dumps contents.
     */
    public static void DUMP_CONTENTS() {
        // All three are cleared together, so readers never see a list from one catalog and maps
        // from another.
        serieList = null;
        serieSections = null;
        serieByGenre = null;
    }

    /**
     * @return cached contents.
     */
    public static List<Serie> GET_CONTENTS() {
        return serieList;
    }


    /**
     * Gets show by identifier.
     *
     * @param id identifier.
     * @return matching show, or a new Serie.
     */
    public static Serie getSerieById(final String id) {
        // A miss returns a new empty Serie, never null. serieList must have been set by
        // setSerieList; after DUMP_CONTENTS the loop throws NullPointerException. The first match
        // wins.
        Serie resul = new Serie();
        for (final Serie show : serieList)
            if (show.getId().equals(id)) {
                resul = show;
                break;
            }
        return resul;
    }

    /**
     * create row data.
     */
    @Override
    public void loadData() {
        // The last show sync value picks the path: when isRemote holds, the cache is not fetched
        // and only the parental control mode is read.
        final boolean isRemote = super.isRemote(super.userPrefs.getLastSyncShow());
        if (isRemote)
            checkParentalControl();
        else
            fetchSeries();
    }

    /**
     * fetch series from data source.
     */
    public final void fetchSeries() {
        try {
            this.showCacheFactory.fetch(new ShowCacheFactory.Listener() {
                @Override
                public void onSuccess(List<Serie> value) {
                    ((BrowseActivity) context).runOnUiThread(() -> {
                        setSerieList(value);
                    });
                }

                /**
                 * @param exp fetch error.
                 */
                @Override
                public void onError(Exception exp) {
                    // A failed fetch falls back to the same path as a remote load, then reports
                    // the failure to the catalog callback.
                    checkParentalControl();
                    catalogCallback.onFailureCatalogLoad(exp.getMessage());
                }
            });
        } catch (Exception e) {
            // Only exceptions thrown while starting the fetch reach here; errors reported later go
            // through onError.
            super.catalogCallback.onFailureCatalogLoad(e.getMessage());
        }
    }

    /**
     * Reads the parental control mode.
     */
    public final void checkParentalControl() {
        try {
            new ParentalControlPrefs(super.context).getModeSelect();
            ParentalControlPrefs.Mode.CHILDREN.ordinal();
        } catch (Exception e) {
            super.catalogCallback.onFailureCatalogLoad(e.getMessage());
        }
    }

    /**
     * set local data.
     *
     * @param list objects retrieved.
     */
    public final void setSerieList(List<Serie> list) {
        // Stored before categorizing. categorizeSeries changes these same objects, so getSerieById
        // returns the merged history and translated genres.
        SerieAdapterProvider.serieList = list;
        this.categorizeSeries(list);
    }

    /**
     * @param cat complete catalog for series.
     */
    public final void categorizeSeries(final List<Serie> cat) {
        // New maps on each call, so a rebuild never mixes keys from an earlier catalog.
        SerieAdapterProvider.serieByGenre = new HashMap<>();
        SerieAdapterProvider.serieSections = new HashMap<>();
        // recent views.
        final List<DetailCardView> histories = super.getHistoriesCardView("Serie");
        // genre translations.
        final JSONArray genres = GenresTranslater.getMoviesAndSeriesGenres();
        cat.forEach((item) -> {
            // set card view info
            item.setDetailCardView();
            // join with view history.
            for (final DetailCardView history : histories) {
                // A show matching several history entries takes its fields from the last match and
                // joins the recent row once per viewed match. Duration is merged here too.
                if (item.getId().equals(history.getCvId())) {
                    item.setCvPosition(history.getCvPosition());
                    item.setPosition((int) history.getCvPosition());
                    item.setCvFavorite(history.isCvFavorite());
                    item.setCvView(history.isCvView());
                    item.setRecent(history.isCvView());
                    item.setCvDuration(history.getCvDuration());
                    // The fallback parser runs only when parse threw, which requires isCvView to
                    // be true.
                    try {
                        if (history.isCvView())
                            item.setDateView(ISO8601DateParser.parse(history.getCvDateView()));
                    } catch (Exception ex) {
                        item.setDateView(ISO8601DateParser.Iso8601Util(history.getCvDateView()));
                    }
                    // add to recent views.
                    if (history.isCvView())
                        this.addToMap(this.recentViewTitle, item, SerieAdapterProvider.serieSections);
                }
            }
            // add to last added.
            if (item.isNew())
                // add copy to avoid changes attributes thru referenced class.
                this.addToMap(this.lastAddedTitle, this.copySerie(item, true), SerieAdapterProvider.serieSections);
            // translated genres.
            final List<String> _genres = new ArrayList<>();
            // This runs after the last-added copy was made, so the copy keeps the genre and
            // category the show had before this loop. Only the original gets the translated values
            // and is keyed under each genre.
            for (String str : item.getGenres()) {
                if (!this.isSpanish) {
                    str = GenresTranslater.get(str, !this.isSpanish, genres);
                    item.setGenre(str);
                }
                item.setCategory(str);
                this.addToMap(str, item, SerieAdapterProvider.serieByGenre);
                _genres.add(str);
            }
            item.setGenres(_genres);
            // Categories default to an empty list so later readers of the catalog never get null.
            // The copy made earlier keeps whatever getCategories returned at that time.
            if (item.getCategories() == null)
                item.setCategories(new ArrayList<>());
            // key the show under each of its category sections.
            for (final String section : item.getCategories())
                this.addToMap(section, item, SerieAdapterProvider.serieSections);
        });
        this.buildRows();
    }

    /**
     * build the rows to be displayed.
     */
    public final void buildRows() {
        super.formatAdapter();
        // card presenters.
        final CardPresenter patternCards = new CardPresenter(CardSize.type.CARD_DEFAULT, super.cardViewCallback);
        final CardPresenter categoryCards = new CardPresenter(CardSize.type.CARD_INFO, super.cardViewCallback);
        final CardPresenter mostCards = new CardPresenter(CardSize.type.CARD_BIG, super.cardViewCallback);
        // index.
        int index = 0;
        // recent.
        super.compare = Compare.LAST_ADDED;
        // add rows.
        index = addRowWithLimit(this.recentViewTitle, mostCards, index, new SerieCompare(Compare.DATE_VIEW, false), true, SerieAdapterProvider.serieSections);
        // Last added is sorted by last episode and, unlike the recent row, is not capped at 10.
        index = addRowWithLimit(this.lastAddedTitle, mostCards, index, new SerieCompare(Compare.LAST_EPISODE, false), false, SerieAdapterProvider.serieSections);
        // set configuration.
        super.setComparePref();
        // display section records.
        Collections.sort(super.categoriesAdded);
        // Section rows are read from serieSections and come in alphabetical order.
        for (final String str : super.categoriesAdded)
            index = addRowWithLimit(str, categoryCards, index, new SerieCompare(super.compare, super.isSortAsc), false, SerieAdapterProvider.serieSections);
        // divider between sections and genres.
        super.arrayObjectAdapter.add(new SectionRow(new HeaderItem(context.getString(R.string.categories))));
        super.arrayObjectAdapter.add(new DividerRow());
        // genre rows all start from the same index; the returned index is not kept.
        for (final Map.Entry<String, List<Serie>> entry : new TreeMap<>(SerieAdapterProvider.serieByGenre).entrySet()) {
            addRowWithLimit(entry.getKey(), patternCards, index, new SerieCompare(super.compare, super.isSortAsc), false, SerieAdapterProvider.serieByGenre);
        }
        // The index handed back counts only the section rows; genre rows are left out.
        super.catalogCallback.onSuccessCatalogLoad(super.arrayObjectAdapter, index);
    }

    /**
     * Add Show to category.
     *
     * @param category  key.
     * @param item      objects.
     * @param serieHash to add.
     */
    public final void addToMap(final String category, final Serie item, HashMap<String, List<Serie>> serieHash) {
        // Lists are created on first use, so every key maps to a non-empty list.
        if (serieHash.containsKey(category))
            serieHash.get(category).add(item);
        else {
            final List<Serie> y = new ArrayList<>();
            y.add(item);
            serieHash.put(category, y);
        }
    }

    /**
     * adds a row to the adapter.
     *
     * @param category    row title and key.
     * @param patternCard card presenter.
     * @param index       row index.
     * @param comparator  sort order.
     * @param limit       show at most 10 items.
     * @param listArray   contents by key.
     * @return next index.
     */
    public final int addRowWithLimit(final String category, final CardPresenter patternCard, int index, final SerieCompare comparator, final boolean limit, HashMap<String, List<Serie>> listArray) {
        // A missing key adds no row and leaves the index unchanged.
        if (!listArray.containsKey(category))
            return index;
        final ArrayObjectAdapter listView = new ArrayObjectAdapter(patternCard);

        List<Serie> list = listArray.get(category);
        if (list == null)
            return 0;
        // The sort is in place, so the list in the static map keeps this order afterwards.
        if (comparator != null)
            Collections.sort(list, comparator);

        int i = 0;
        for (Serie media : list) {
            // With limit, 25 entries give 10 cards; without it, all 25.
            if (limit) {
                if (i < 10) {
                    listView.add(media);
                } else {
                    break;
                }
            } else {
                listView.add(media);
            }
            i++;
        }
        // An empty list adds no row and does not use up an index.
        if (listView.size() > 0) {
            final HeaderItem headerItem = new HeaderItem(index, category);
            ListRow row = new ListRow(headerItem, listView);
            super.arrayObjectAdapter.add(row);
            index++;
        }
        return index;
    }

    /**
     * Copy show.
     *
     * @param show        to copy.
     * @param fixCardView set the card title from title and subtitle.
     * @return new Series.
     */
    public final Serie copySerie(final Serie show, final boolean fixCardView) {
        // Fields are copied one at a time into a new Serie. Card view info is built from the
        // copied values, and the favorite and view flags are set after it so they match the
        // source.
        final Serie resul = new Serie();
        resul.setId(show.getId());
        resul.setTitle(show.getTitle());
        resul.setYear(show.getYear());
        resul.setReleased(show.getReleased());
        resul.setGenre(show.getGenre());
        resul.setRated(show.getRated());
        resul.setRating(show.getRating());
        resul.setSynopsis(show.getSynopsis());
        resul.setImdbId(show.getImdbId());
        resul.setCovertImage(show.getCovertImage());
        resul.setFullImage(show.getFullImage());
        resul.setActors(show.getActors());
        resul.setSeasons(show.getSeasons());
        resul.setView(show.getView());
        resul.setCategory(show.getCategory());
        resul.setSubTitle(show.getSubTitle());
        resul.setLastEpisode(show.getLastEpisode());
        resul.setTrailer(show.getTrailer());
        resul.setSynopsisEng(show.getSynopsisEng());
        resul.setCategories(show.getCategories());
        resul.setGenres(show.getGenres());
        resul.setEpisodes(show.getEpisodes());
        resul.setNew(show.isNew());
        resul.setRecent(show.isRecent());
        resul.setDateRelease(show.getDateRelease());
        resul.setLastEpisodeDate(show.getLastEpisodeDate());
        // Date string.
        resul.setDateView(show.getDateView());
        // Position.
        resul.setPosition(show.getPosition());
        // Trailer provider.
        resul.setTrailerProvider(show.getTrailerProvider());
        // Stream provider.
        resul.setProvider(show.getProvider());
        // set card view info
        resul.setDetailCardView();
        resul.setCvFavorite(show.isCvFavorite());
        resul.setCvView(show.isCvView());
        // With a title of "Foo" and a subtitle of "S1", the card title is "Foo S1". A null
        // subtitle is printed as "null" by String.format.
        if (fixCardView)
            resul.setCvTitle(String.format("%s %s", resul.getTitle(), resul.getSubTitle()));
        return resul;
    }
}
