package com.zalvolio.tv.data.provider;

import android.content.Context;

import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.DividerRow;
import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.SectionRow;

import com.zalvolio.domain.factory.CatalogCallback;
import com.zalvolio.domain.factory.content.MusicCacheFactory;
import com.zalvolio.domain.preference.ParentalControlPrefs;
import com.zalvolio.entity.DetailCardView;
import com.zalvolio.entity.Music;
import com.zalvolio.tv.R;
import com.zalvolio.tv.data.comparator.MusicComparator;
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

import org.json.JSONArray;

/**
 * Builds the leanback rows for the music catalog: section rows first, then a "categories" header
 * and divider, then one row per genre. The static fields hold the last categorized catalog for all
 * instances until DUMP_CONTENTS clears them.
 */
public class MusicAdapterProvider extends AdapterProvider {

    // music cache.
    public final MusicCacheFactory mMusicCacheFactory;
    // section titles.
    public final String mLastAddedTitle;
    public final String mRecentViewTitle;
    public final String mOnlyEnglishTitle;
    // content caches
    public static List<Music> musicList;
    // section contents.
    public static HashMap<String, List<Music>> musicSections;
    // genre contents.
    public static HashMap<String, List<Music>> musicByGenre;

    /**
     * @param context          context.
     * @param cat              catalog callback.
     * @param onCardPresenter  on item selected listener.
     * @param adapter          objects adapter.
     * @param updateCatalogCbk update catalog callback.
     */
    public MusicAdapterProvider(final Context context,
                                final CatalogCallback cat,
                                final CardPresenter.OnCardViewPresenterListener onCardPresenter,
                                final ArrayObjectAdapter adapter,
                                final UpdateCallback updateCatalogCbk) {
        super(context, cat, onCardPresenter, adapter, updateCatalogCbk);
        this.mMusicCacheFactory = new MusicCacheFactory(context);
        this.mLastAddedTitle = context.getString(R.string.last_added);
        this.mRecentViewTitle = context.getString(R.string.recent_view);
        this.mOnlyEnglishTitle = context.getString(R.string.only_english);
    }

    /**
     * dumps contents.
     */
    public static void DUMP_CONTENTS() {
        // All three are cleared together, so GET_CONTENTS and GET_CONTENTS_HASH return null until
        // setMusicList runs again.
        musicList = null;
        musicSections = null;
        musicByGenre = null;
    }

    /**
     * @return cached contents.
     */
    public static List<Music> GET_CONTENTS() {
        return musicList;
    }

    /**
     * @return cached contents by genre.
     */
    public static HashMap<String, List<Music>> GET_CONTENTS_HASH() {
        return musicByGenre;
    }

    /**
     * create row data.
     */
    @Override
    public void loadData() {
        // The last concert sync value picks the path: when isRemote holds, the cache is not
        // fetched and only the parental control mode is read.
        final boolean isRemote = super.isRemote(super.userPrefs.getLastSyncConcert());
        if (isRemote)
            checkParentalControl();
        else
            fetchMusic();
    }

    /**
     * fetch music from data source.
     */
    public final void fetchMusic() {
        try {
            // onSuccess moves to the UI thread because setMusicList ends in buildRows, which
            // changes the adapter on screen. The context must be a BrowseActivity or the cast
            // throws ClassCastException.
            this.mMusicCacheFactory.fetch(new MusicCacheFactory.Listener() {
                @Override
                public void onSuccess(List<Music> value) {
                    ((BrowseActivity) context).runOnUiThread(() -> {
                        setMusicList(value);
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
    public final void setMusicList(List<Music> list) {
        // The list is stored before categorizing, and categorizeMusic changes these same objects,
        // so GET_CONTENTS shows the merged history and translated genres.
        MusicAdapterProvider.musicList = list;
        this.categorizeMusic(list);
    }

    /**
     * Add music to category.
     *
     * @param category   key.
     * @param music      objects.
     * @param listGenres to add.
     */
    public final void addToMap(final String category, final Music music, HashMap<String, List<Music>> listGenres) {
        // Lists are created on first use, so every key maps to a non-empty list. One music can sit
        // under several keys.
        if (listGenres.containsKey(category)) {
            listGenres.get(category).add(music);
        } else {
            List<Music> y = new ArrayList<>();
            y.add(music);
            listGenres.put(category, y);
        }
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
        // The recent row is capped at 10 cards. The index grows only when a row is really added,
        // so header ids stay consecutive across the section rows.
        index = addRowWithLimit(this.mRecentViewTitle, mostCards, index, new MusicComparator(Compare.DATE_VIEW, false), true, musicSections);
        // last added.
        index = addRow(this.mLastAddedTitle, mostCards, index, new MusicComparator(Compare.LAST_ADDED, false), musicSections);
        // set configuration.
        super.setComparePref();
        // only english.
        index = addRow(this.mOnlyEnglishTitle, categoryCards, index, new MusicComparator(super.compare, super.isSortAsc), musicSections);
        // display section records.
        Collections.sort(super.categoriesAdded);
        for (final String str : super.categoriesAdded)
            index = addRow(str, categoryCards, index, new MusicComparator(super.compare, super.isSortAsc), musicSections);
        // divider between sections and genres.
        super.arrayObjectAdapter.add(new SectionRow(new HeaderItem(context.getString(R.string.categories))));
        super.arrayObjectAdapter.add(new DividerRow());
        // genre rows all start from the same index; the returned index is not kept.
        for (final Map.Entry<String, List<Music>> entry : new TreeMap<>(musicByGenre).entrySet()) {
            addRow(entry.getKey(), patternCards, index, new MusicComparator(super.compare, super.isSortAsc), musicByGenre);
        }
        // The index handed back counts only the section rows, because the genre loop never stores
        // its result.
        super.catalogCallback.onSuccessCatalogLoad(super.arrayObjectAdapter, index);
    }

    /**
     * @param cat complete catalog for music.
     */
    public final void categorizeMusic(final List<Music> cat) {
        // New maps on each call, so a rebuild never mixes keys from an earlier catalog.
        MusicAdapterProvider.musicByGenre = new HashMap<>();
        MusicAdapterProvider.musicSections = new HashMap<>();
        // recent views.
        final List<DetailCardView> histories = super.getHistoriesCardView("Music");
        // genre translations.
        final JSONArray genres = GenresTranslater.getMusicsGenres();
        cat.forEach((item) -> {
            // set card view info
            item.setDetailCardView();
            // join with view history.
            for (final DetailCardView history : histories) {
                // A music matching several history entries takes its fields from the last match
                // and joins the recent row once per viewed match.
                if (item.getId().equals(history.getCvId())) {
                    item.setCvPosition(history.getCvPosition());
                    item.setPosition((int) history.getCvPosition());
                    item.setCvFavorite(history.isCvFavorite());
                    item.setCvView(history.isCvView());
                    item.setRecent(history.isCvView());
                    // The fallback parser runs only when parse threw, which can only happen when
                    // isCvView is true.
                    try {
                        if (history.isCvView())
                            item.setDateView(ISO8601DateParser.parse(history.getCvDateView()));
                    } catch (Exception ex) {
                        item.setDateView(ISO8601DateParser.Iso8601Util(history.getCvDateView()));
                    }
                    // add to recent views.
                    if (history.isCvView())
                        this.addToMap(this.mRecentViewTitle, item, musicSections);
                }
            }
            // add to last added.
            if (item.getNew() && !item.isOnlyEnglish())
                this.addToMap(this.mLastAddedTitle, item, musicSections);
            // add only english.
            if (item.isOnlyEnglish())
                this.addToMap(this.mOnlyEnglishTitle, item, musicSections);
            // translated genres.
            final List<String> _genres = new ArrayList<>();
            // Outside Spanish the translated name is both the map key and the stored genre, so
            // genre rows are titled in the display language. Genre and category are overwritten on
            // each pass, so the last genre wins.
            for (String str : item.getGenres()) {
                if (!this.isSpanish) {
                    str = GenresTranslater.get(str, !this.isSpanish, genres);
                    item.setGenre(str);
                }
                _genres.add(str);
                item.setCategory(str);
                this.addToMap(str, item, musicByGenre);
            }
            item.setGenres(_genres);
        });
        this.buildRows();
    }


    /**
     * add a row without limit to the adapter.
     *
     * @param header      row title and key.
     * @param patternCard card presenter.
     * @param index       row index.
     * @param comparator  sort order.
     * @param listGenres  contents by key.
     * @return next index.
     */
    public final int addRow(final String header, final CardPresenter patternCard, final int index, MusicComparator comparator, HashMap<String, List<Music>> listGenres) {
        // Same as addRowWithLimit with no 10-item cap.
        return this.addRowWithLimit(header, patternCard, index, comparator, false, listGenres);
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
    public final int addRowWithLimit(final String category, final CardPresenter patternCard, int index, final MusicComparator comparator, final boolean limit, HashMap<String, List<Music>> listArray) {
        // A missing key adds no row and leaves the index unchanged.
        if (!listArray.containsKey(category))
            return index;
        final ArrayObjectAdapter listView = new ArrayObjectAdapter(patternCard);

        List<Music> list = listArray.get(category);
        if (list == null)
            return 0;
        // The sort is in place, so the list in the static map keeps this order afterwards.
        if (comparator != null)
            Collections.sort(list, comparator);

        int i = 0;
        for (Music media : list) {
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
}
