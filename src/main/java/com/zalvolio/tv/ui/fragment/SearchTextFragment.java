/*
 * Runs a text search over one content category and shows the results as a single paginated row
 * inside a child rows fragment. onCreate reads the category and an optional initial query from the
 * activity intent and creates or reuses the child fragment. onCreateView wires the search bar,
 * creates the CatalogsProvider and runs the initial query if there is one. Each search builds a
 * new row adapter whose PostAdapter is filled by fetchPage, which turns the parental and language
 * preferences into a CatalogRequest and passes watched or favorite history items along with it.
 * The isLoading flag blocks repeat clicks until a provider callback clears it.
 */
package com.zalvolio.tv.ui.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.BaseGridView;
import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.OnItemViewClickedListener;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;
import androidx.leanback.widget.SearchBar;

import com.google.appengine.repackaged.com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;
import com.zalvolio.api.model.CatalogRequest;
import com.zalvolio.domain.factory.HistoryFactory;
import com.zalvolio.domain.preference.LanguagePrefs;
import com.zalvolio.domain.preference.ParentalControlPrefs;
import com.zalvolio.entity.DetailCardView;
import com.zalvolio.entity.Documentary;
import com.zalvolio.entity.Movie;
import com.zalvolio.entity.Music;
import com.zalvolio.entity.Serie;
import com.zalvolio.tv.R;
import com.zalvolio.tv.data.model.enumeration.OptionId;
import com.zalvolio.tv.data.provider.base.Interface.ProviderCallback;
import com.zalvolio.tv.ui.fragment.base.BaseRowsFragment;
import com.zalvolio.tv.ui.fragment.base.detail.DetailLogic;
import com.zalvolio.tv.ui.presenter.CardPresenter;
import com.zalvolio.tv.ui.presenter.CustomListRowPresenter;
import com.zalvolio.tv.ui.util.BackgroundManagerUtil;
import com.zalvolio.tv.v2.catalog.adapter.CatalogsProvider;
import com.zalvolio.tv.v2.catalog.adapter.PaginationAdapter;
import com.zalvolio.tv.v2.catalog.adapter.PostAdapter;
import com.zalvolio.tv.v2.catalog.widget.MoreCardView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SearchTextFragment extends Fragment implements OnItemViewClickedListener,
        ProviderCallback,
        CatalogsProvider.CatalogsProviderListener,
        CardPresenter.OnCardViewPresenterListener{

    /**
     * Replaced on every performSearch call; the child fragment only shows the new one after
     * setAdapter runs.
     */
    public ArrayObjectAdapter mRowsAdapter;
    public BaseRowsFragment rowsFragment;
    public String searchText;
    public BackgroundManagerUtil backgroundManager = null;
    /**
     * Category taken from the intent's OPTION_ID extra; fetchPage switches on it, and a value none
     * of its cases match fetches nothing.
     */
    public OptionId optionId;
    /**
     * Set when a card click starts work; cleared by onStart, onLoaded, onEndTransation, onFailure,
     * or right after a More click has been handled.
     */
    public boolean isLoading;
    /**
     * Created in onCreateView; fetchPage hands every request to it.
     */
    public CatalogsProvider catalogsProvider;

    // Called when a search query is submitted
    public static void submitSearch(SearchTextFragment that, String query) {

        that.performSearch(query);
    }

    // Focus to the search result
    public final void focusResults() {
        // If an RowsFragment exists and there is at least one row in the adapter, requests focus
        if(rowsFragment != null && rowsFragment.getVerticalGrid() != null
                && mRowsAdapter.size() > 0)
            rowsFragment.getVerticalGrid().requestFocus();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Create rows adapter
        mRowsAdapter = new ArrayObjectAdapter(new CustomListRowPresenter());

        // A missing OPTION_ID extra is read as 0.
        optionId = OptionId.FromValue(getActivity().getIntent().getIntExtra("OPTION_ID", 0));

        // Get search text
        searchText = getActivity().getIntent().getStringExtra("searchtext");

        // Create a row fragment or reuse the existing one
        if (getChildFragmentManager().findFragmentById(R.id.lb_results_frame) == null) {
            rowsFragment = new BaseRowsFragment();
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.lb_results_frame, rowsFragment).commit();
        } else {
            rowsFragment = (BaseRowsFragment) getChildFragmentManager()
                    .findFragmentById(R.id.lb_results_frame);
        }

        // Set item clicked listener
        rowsFragment.setOnItemViewClickedListener(this);

        // Rows fragment expanded
        rowsFragment.setExpand(true);

        // Background manager
        backgroundManager = new BackgroundManagerUtil(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.lb_search_fragment, container, false);

        // Create search bar
        FrameLayout frame = root.findViewById(R.id.lb_search_frame);
        // Uses backgroundManager, which onCreate has already created.
        updateBackground();
        SearchBar searchBar = frame.findViewById(R.id.lb_search_bar);
        searchBar.setTitle(getString(R.string.search_by));
        View orb = searchBar.findViewById(R.id.lb_search_bar_speech_orb);
        // Hiding the speech orb removes the voice-input button from the search bar.
        orb.setVisibility(View.GONE);

        // Search bar listener
        searchBar.setSearchBarListener(new SearchBar.SearchBarListener() {

            @Override
            public void onSearchQueryChange(String query) {
            }

            @Override
            public void onSearchQuerySubmit(String query) {
                submitSearch(SearchTextFragment.this, query);
            }

            @Override
            public void onKeyboardDismiss(String query) {
            }
        });

        // Has to exist before the initial performSearch below, because fetchPage passes requests
        // to it.
        catalogsProvider = new CatalogsProvider(getActivity(), this);

        if(searchText != null && !searchText.isEmpty()){
            searchBar.setSearchQuery(searchText);
            performSearch(searchText);
        }

        return root;
    }

    @Override
    public void loadData(int pageIndex, int totalCount, String name, int position, List<?> items) {

    }

    @Override
    public void onStart() {
        super.onStart();

        // Default release of the event
        isLoading = false;

        // Rows align to a fixed pixel offset from the top, taken from the
        // lb_search_browse_rows_align_top dimension, instead of to a percentage of the grid
        // height.
        BaseGridView vGrid = rowsFragment.getVerticalGrid();
        int verticalPadding = getResources().getDimensionPixelSize(R.dimen.lb_search_browse_rows_align_top);
        vGrid.setItemAlignmentOffset(0);
        vGrid.setItemAlignmentOffsetPercent(BaseGridView.ITEM_ALIGN_OFFSET_PERCENT_DISABLED);
        vGrid.setWindowAlignmentOffset(verticalPadding);
        vGrid.setWindowAlignmentOffsetPercent(BaseGridView.WINDOW_ALIGN_OFFSET_PERCENT_DISABLED);
        vGrid.setWindowAlignment(BaseGridView.WINDOW_ALIGN_NO_EDGE);

    }

    @Override
    public void onLoaded() {
        isLoading = false;
    }

    @Override
    public void onEndTransation() {
        isLoading = false;
    }

    @Override
    public void onCardviewMenuClick(Presenter.ViewHolder itemViewHolder, DetailCardView item) { }

    @Override
    public void onCardviewLongClick(Presenter.ViewHolder itemViewHolder, Object item, boolean isFavorite, String name) { }

    @Override
    public void onFailure(String message) {
        showError(message);
        isLoading = false;
    }

    /**
     * Adds an ErrorFragment over the search layout, then sets its text after the time_delay
     * interval. Fragment commits run asynchronously, so the content is set only after that delay.
     * Exceptions from either step are only printed.
     */
    public void showError(String message) {

        ErrorFragment errorFragment;

        try {

            errorFragment = new ErrorFragment();

            android.app.FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.add(R.id.search_text_fragment, errorFragment).commit();

            Handler handler = new Handler();
            handler.postDelayed(() -> {

                try {
                    errorFragment.setErrorContent(message, true);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }, getActivity().getResources().getInteger(R.integer.time_delay));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // Perform search
    public final void performSearch(String query) {

        // The query is stored first so that later More clicks page through the latest search. The
        // adapter is replaced even for an empty query, which then returns without fetching and
        // without passing the new adapter to rowsFragment.
        searchText = query;
        mRowsAdapter = new ArrayObjectAdapter(new CustomListRowPresenter());

        if (query.isEmpty())
        {
            return;
        }

        // One PostAdapter holds the results for this query; page 1 is requested now, and More
        // clicks later request getNextPage into the same adapter.
        PostAdapter p = new PostAdapter(getActivity(), "", false, this);

        //fetch data
        fetchPage(query,1,p);

        // The row title is the search_results string formatted with the query.
        HeaderItem h = new HeaderItem(0L, getActivity().getString(R.string.search_results, query));
        mRowsAdapter.add(new ListRow(h, p));

        // Set adapter
        rowsFragment.setAdapter(mRowsAdapter);

        // Force focus to search results
        Handler handler = new Handler();
        // Focus moves after 500 ms; focusResults does nothing while the row adapter is empty.
        handler.postDelayed(this::focusResults, 500);
    }

    @Override
    public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Row row) {

        if (isLoading) {
            return;
        }

        isLoading = true;

        // This fragment is passed to DetailLogic. isLoading is not cleared on this path, so it
        // stays true until onLoaded, onEndTransation or onFailure runs.
        if(item instanceof DetailCardView){
            DetailLogic detailLogic = new DetailLogic(getActivity(), optionId, this);
            detailLogic.setFinished(false);
            detailLogic.Call(itemViewHolder, item,row.getHeaderItem().getName());
        } else if (item instanceof MoreCardView) {

            // A More card asks the row's PaginationAdapter for its next page number and fetches
            // that page for the current searchText; isLoading is released right away.
            ListRow aRow = ((ListRow)row);

            PaginationAdapter adapter = (PaginationAdapter) aRow.getAdapter();
            int page = adapter.getNextPage();

            fetchPage(searchText ,page,adapter);
            isLoading = false;
        }

    }

    /**
     * Maps the parental mode to two flags: CHILDREN gives isChildren true and isAdult false, ADULT
     * the reverse, and any other mode leaves both false. A stored language of "spa" becomes "es"
     * and any other value becomes "en". If reading the preferences throws, the method returns
     * null.
     */
    public final CatalogRequest buildRequest(String searchText, int page) {
        CatalogRequest dataRequest = null;

        try {

            ParentalControlPrefs pref = new ParentalControlPrefs(getActivity());
            boolean isAdult;
            boolean isChildren;
            boolean isSpecialContent;

            isAdult = pref.getModeSelect() == ParentalControlPrefs.Mode.ADULT.ordinal();
            isChildren = pref.getModeSelect() == ParentalControlPrefs.Mode.CHILDREN.ordinal();
            isSpecialContent = pref.isSpecialContent();

            LanguagePrefs language = new LanguagePrefs(getActivity());
            String currentLanguages = language.getLanguageSelect();

            if(currentLanguages.equals("spa")) {
                currentLanguages = "es";
            } else {
                currentLanguages = "en";
            }

            dataRequest = new CatalogRequest(searchText, page, isChildren, isAdult, isSpecialContent, currentLanguages);
        } catch (Exception ex) {}

        return dataRequest;
    }

    /**
     * Reads history for one media type, using a grouped query for "Serie" and a plain one
     * otherwise. Each entry's stored JSON is turned into the given concrete type, and the entry's
     * favorite and viewed flags are copied onto it. Only entries that are viewed or favorite are
     * kept.
     */
    public final List<DetailCardView> loadHistory(String mediaType, Type type) {

        List<DetailCardView> listResults = new ArrayList<>();

        List<DetailCardView> dataList;
        if (mediaType.equals("Serie")){
            dataList = new HistoryFactory(getActivity()).getByMediaAndGroupLimit(mediaType);
        }else{
            dataList = new HistoryFactory(getActivity()).getByMediaTypeLimit(mediaType);
        }

        Gson gson = new Gson();
        Iterator<DetailCardView> iterator = dataList.iterator();
        while (iterator.hasNext()) {

            DetailCardView item = iterator.next();
            DetailCardView retorno = gson.fromJson(item.getJsonContent(), type);
            retorno.setCvFavorite(item.isCvFavorite());
            retorno.setCvView(item.isCvView());

            if (item.isCvView() || item.isCvFavorite()) {
                listResults.add(retorno);
            }
        }

        return listResults;
    }

    // Fetch the correct data page depending on option
    public final void fetchPage(String searchText, int page, PaginationAdapter adapter) {
        try {

            List<DetailCardView> listResults;

            CatalogRequest dataRequest = buildRequest (searchText, page);

            // Each category pairs a history media type and TypeToken with its provider call, e.g.
            // SHOW uses "Serie" with fetchMoreShows. Any exception, including one from loading
            // history, is only printed.
            switch (optionId) {
                case MOVIE:

                    Type type = new TypeToken<Movie>(){}.getType();
                    listResults = loadHistory("Movie", type);

                    catalogsProvider.fetchMoreMovies(dataRequest, adapter, listResults);
                    break;
                case SHOW:

                    Type typeShow = new TypeToken<Serie>(){}.getType();
                    listResults = loadHistory("Serie", typeShow);

                    catalogsProvider.fetchMoreShows (dataRequest, adapter, listResults);
                    break;
                case MUSIC:

                    Type typeMusic = new TypeToken<Music>(){}.getType();
                    listResults = loadHistory("Music", typeMusic);

                    catalogsProvider.fetchMoreConcert(dataRequest, adapter, listResults);
                    break;
                case DOCUMENT:

                    Type typeDocumentary = new TypeToken<Documentary>(){}.getType();
                    listResults = loadHistory("Documentary", typeDocumentary);

                    catalogsProvider.fetchMoreDocumentaries(dataRequest, adapter, listResults);
                    break;
                default:
                    break;
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Fills the background with the dark_primary color as a drawable.
     */
    public final void updateBackground() {
        backgroundManager.updateBackground(ContextCompat.getDrawable(getActivity(),
                R.color.dark_primary));
    }

}
