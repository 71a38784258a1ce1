/*
 * Builds the Leanback browse rows for documentaries from a catalog list. The list comes from the
 * local cache or, when isRemote says so, through checkParentalControl. A cached list is handed to
 * applyContents on the UI thread, which stores it in the static contents field and runs
 * processDocumentaries. That pass merges each item's viewing history, sorts items into the static
 * specialCategories and genresHash maps, and then calls buildRows. buildRows turns those maps into
 * ListRows on the shared arrayObjectAdapter, numbering headers with a running counter, and reports
 * the adapter and count to catalogCallback.
 */
package com.zalvolio.tv.data.provider;

import android.content.Context;

import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.DividerRow;
import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.SectionRow;

import com.zalvolio.domain.factory.CatalogCallback;
import com.zalvolio.domain.factory.content.DocumentaryCacheFactory;
import com.zalvolio.domain.preference.ParentalControlPrefs;
import com.zalvolio.entity.DetailCardView;
import com.zalvolio.entity.Documentary;
import com.zalvolio.tv.R;
import com.zalvolio.tv.data.comparator.DocumentaryComparator;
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

public class DocumentaryAdpaterProvider extends AdapterProvider {
    /**
     * Holds the last list passed to applyContents; it is static, so it outlives the provider and
     * stays null until a list is applied or after DUMP_CONTENTS.
     */
    public static List<Documentary> contents;
    /**
     * Keyed by the localized row titles for recently viewed, last added and English-only; it is
     * rebuilt on every processing pass.
     */
    public static HashMap<String, List<Documentary>> specialCategories;
    /**
     * Maps a genre name, translated when the app is not in Spanish, to the documentaries carrying
     * it; it is read back through GET_CONTENTS_HASH.
     */
    public static HashMap<String, List<Documentary>> genresHash;
    public final DocumentaryCacheFactory cacheFactory;
    public final String recentViewTitle;
    public final String lastAddedTitle;
    public final String onlyEnglishTitle;

    public DocumentaryAdpaterProvider(Context context, CatalogCallback catalogCallback, CardPresenter.OnCardViewPresenterListener cardViewCallback, ArrayObjectAdapter arrayObjectAdapter, UpdateCallback updateCallback) {
        super(context, catalogCallback, cardViewCallback, arrayObjectAdapter, updateCallback);
        this.cacheFactory = new DocumentaryCacheFactory(context);
        this.lastAddedTitle = context.getString(R.string.last_added);
        this.recentViewTitle = context.getString(R.string.recent_view);
        this.onlyEnglishTitle = context.getString(R.string.only_english);
    }

    /**
     * Clears all three static caches at once, so GET_CONTENTS and GET_CONTENTS_HASH return null
     * until the next applyContents.
     */
    public static void DUMP_CONTENTS() {
        contents = null;
        specialCategories = null;
        genresHash = null;
    }

    public static List<Documentary> GET_CONTENTS() {
        return contents;
    }

    public static HashMap<String, List<Documentary>> GET_CONTENTS_HASH() {
        return genresHash;
    }

    public final void checkParentalControl() {
        try {
            ParentalControlPrefs parentalControlPrefs = new ParentalControlPrefs(this.context);
            parentalControlPrefs.getModeSelect();
            int value = ParentalControlPrefs.Mode.CHILDREN.ordinal();
        } catch (Exception e) {
            // Any exception while reading the parental-control preferences is reported to
            // catalogCallback with its message.
            this.catalogCallback.onFailureCatalogLoad(e.getMessage());
        }
    }

    public void loadData() {
        // A true result from isRemote for the stored last documentary sync value sends loading to
        // checkParentalControl; otherwise the cached catalog is read.
        if(isRemote(this.userPrefs.getLastSyncDocu())){
            checkParentalControl();
        } else {
            fetchFromCache();
        }
    }

    public final void fetchFromCache() {
        try {
            // A cache error falls through to the remote path, then reports the failure.
            this.cacheFactory.fetch(new DocumentaryCacheFactory.Listener() {
                @Override
                public void onSuccess(final List<Documentary> all) {
                    // The context must be a BrowseActivity; the result is posted to its UI thread
                    // because applyContents ends by adding rows to the shared adapter.
                    final BrowseActivity activity = (BrowseActivity) DocumentaryAdpaterProvider.this.context;
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            applyContents(all);
                        }
                    });
                }

                @Override
                public void onError(Exception error) {
                    checkParentalControl();
                    catalogCallback.onFailureCatalogLoad(error.getMessage());
                }
            });
        } catch (Exception e) {
            // Only exceptions thrown while starting the cache fetch land here; errors inside the
            // fetch arrive through onError.
            this.catalogCallback.onFailureCatalogLoad(e.getMessage());
        }
    }

    public final void applyContents(final List<Documentary> result) {
        // The list is stored before processing, so the static field is already set while the rows
        // are being built.
        DocumentaryAdpaterProvider.contents = result;
        processDocumentaries(result);
    }

    public final void processDocumentaries(final List<Documentary> documentaries) {
        // Fresh maps are made on each pass, so categories from an earlier catalog never linger in
        // the new rows.
        genresHash = new HashMap<>();
        specialCategories = new HashMap<>();

        // Saved history entries for this content type are matched to documentaries by id below.
        final List<DetailCardView> historiesCardView = this.getHistoriesCardView("Documentary");
        final JSONArray documentaryGenres = GenresTranslater.getDocumentaryGenres();

        for (final Documentary documentary: documentaries) {
            documentary.setDetailCardView();

            // Every history entry is scanned for each documentary; a matching entry copies its
            // position, favorite and viewed flags onto the item.
            for (DetailCardView cv: historiesCardView) {
                if(documentary.getId().equals(cv.getCvId())){
                    documentary.setCvPosition(cv.getCvPosition());
                    documentary.setPosition((int) cv.getCvPosition());
                    documentary.setCvFavorite(cv.isCvFavorite());
                    documentary.setCvView(cv.isCvView());
                    documentary.setRecent(cv.isCvView());

                    // The viewed date is parsed with parse first; if that throws, Iso8601Util is
                    // tried on the same string.
                    try {
                        if(cv.isCvView()) documentary.setDateView(ISO8601DateParser.parse(cv.getCvDateView()));
                    } catch (Exception e) {
                        documentary.setDateView(ISO8601DateParser.Iso8601Util(cv.getCvDateView()));
                    }

                    if(cv.isCvView()) addToCategory(this.recentViewTitle, documentary, specialCategories);
                }
            }

            // An item that is both new and English-only goes only to the English-only row, never
            // to last added.
            if(documentary.getNew() && !documentary.isOnlyEnglish()){
                addToCategory(this.lastAddedTitle, documentary, specialCategories);
            }

            if(documentary.isOnlyEnglish()){
                addToCategory(this.onlyEnglishTitle, documentary, specialCategories);
            }

            List<String> temp = new ArrayList<>();

            for (String genre : documentary.getGenres()) {
                // Outside Spanish, each genre is replaced by its translation from the documentary
                // genre table before it is stored or used as a map key.
                if(!this.isSpanish){
                    genre = GenresTranslater.get(genre, !this.isSpanish, documentaryGenres);
                    documentary.setGenre(genre);
                }

                temp.add(genre);

                documentary.setCategory(genre);

                this.addToCategory(genre, documentary, genresHash);
            }

            // The genres list is replaced with the translated names, kept in the same order.
            documentary.setGenres(temp);
        }

        this.buildRows();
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
        i = addLimitedCategoryRow(this.recentViewTitle, cardPresenterBig, i, new DocumentaryComparator(Compare.DATE_VIEW, false), true, specialCategories);

        //last Added
        i = addCategoryRow(this.lastAddedTitle, cardPresenterBig, i, new DocumentaryComparator(Compare.LAST_ADDED, false), specialCategories);

        // This runs after the two fixed-order rows, so the compare and isSortAsc values it leaves
        // only affect the rows built below.
        setComparePref();

        //only english
        i = addCategoryRow(this.onlyEnglishTitle, cardPresenterInfo, i, new DocumentaryComparator(compare, isSortAsc), specialCategories);

        //Special
        Collections.sort(categoriesAdded);

        // Each inherited category name, in sorted order, gets a row only if specialCategories
        // holds it as a key; otherwise i comes back unchanged.
        for (String s: categoriesAdded) {
            i = addCategoryRow(s, cardPresenterInfo, i, new DocumentaryComparator(compare, isSortAsc), specialCategories);
        }

        this.arrayObjectAdapter.add(new SectionRow(new HeaderItem(this.context.getString(R.string.categories))));
        this.arrayObjectAdapter.add(new DividerRow()) ;

        //generos: every genre row gets the same header id and does not advance the row count
        Map<String, List<Documentary>> treeMap = new TreeMap<String, List<Documentary>>(genresHash);

        // Iterating a TreeMap copy yields the genre rows in natural String order, which is
        // case-sensitive.
        for(Map.Entry<String,List<Documentary>> pair: treeMap.entrySet()) {
            addCategoryRow(pair.getKey(), defaultCardPresenter, i, new DocumentaryComparator(compare, isSortAsc), genresHash);
        }

        // Here i counts only the rows added above the section header, since genre rows are not
        // counted.
        this.catalogCallback.onSuccessCatalogLoad(this.arrayObjectAdapter, i);
    }

    /**
     * Appends to the category's list and creates the list on first use; one documentary object can
     * sit in several lists at once.
     */
    public final void addToCategory(final String category, final Documentary documentary, final HashMap<String, List<Documentary>> map) {
        if(map.containsKey(category)){
            List<Documentary> documentaries = map.get(category);
            documentaries.add(documentary);
        } else {
            List<Documentary> documentaries = new ArrayList<>();
            documentaries.add(documentary);
            map.put(category, documentaries);
        }
    }

    public final int addCategoryRow(String category, CardPresenter cardPresenter, int i, DocumentaryComparator comparator, HashMap<String, List<Documentary>> map) {
        return addLimitedCategoryRow(category, cardPresenter, i, comparator,false, map);
    }

    /**
     * Returns the next header id: i when the category is absent or yields no cards, and i + 1
     * after a row is added. For example, with i = 2 and a category of three items, the row gets
     * header id 2 and 3 is returned.
     */
    public final int addLimitedCategoryRow(final String category, final CardPresenter cardPresenter, int i, final DocumentaryComparator comparator, final boolean limit, final HashMap<String, List<Documentary>> map) {
        if(!map.containsKey(category)) return i;

        final ArrayObjectAdapter adapter = new ArrayObjectAdapter(cardPresenter);
        final List<Documentary> list = map.get(category);

        if(list == null) return 0;

        // Sorting is done in place, so the list stored in the map keeps this order afterwards.
        if(comparator != null) Collections.sort(list, comparator);

        int limitCounter = 0;

        // With limit set, only the first ten sorted items are shown; a category of 14 items gives
        // a ten-card row.
        for (Documentary d: list) {
            if(!(limit)){
                adapter.add(d);
            } else if(limitCounter < 10) {
                adapter.add(d);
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
