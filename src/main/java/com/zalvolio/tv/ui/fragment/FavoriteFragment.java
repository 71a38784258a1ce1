/*
 * Shows the user's favorite items of one media kind as a grid of card rows, with a loading overlay
 * and an error screen. Each resume, provider success or history change calls refreshFavorites.
 * That shows the progress fragment, clears the rows and runs populateRows 200 ms later.
 * populateRows reads history entries through HistoryFactory, keeps the favorites, splits them into
 * rows sized from the screen width and hands them to the child BaseRowsFragment. The progressShown
 * flag is set and cleared together with the overlay and blocks card clicks while loading.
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
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.OnItemViewClickedListener;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;
import androidx.leanback.widget.SearchBar;

import com.google.appengine.repackaged.com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;
import com.zalvolio.api.provider.FavoriteProvider;
import com.zalvolio.api.provider.HistoryProvider;
import com.zalvolio.domain.factory.HistoryFactory;
import com.zalvolio.entity.DetailCardView;
import com.zalvolio.entity.Documentary;
import com.zalvolio.entity.Favorite;
import com.zalvolio.entity.History;
import com.zalvolio.entity.Movie;
import com.zalvolio.entity.Music;
import com.zalvolio.entity.Serie;
import com.zalvolio.tv.R;
import com.zalvolio.tv.data.model.enumeration.OptionId;
import com.zalvolio.tv.data.provider.base.Interface.ProviderCallback;
import com.zalvolio.tv.ui.CardView.ImageCardView;
import com.zalvolio.tv.ui.activity.FavoriteActivity;
import com.zalvolio.tv.ui.fragment.base.BaseRowsFragment;
import com.zalvolio.tv.ui.fragment.base.detail.DetailLogic;
import com.zalvolio.tv.ui.presenter.CardPresenter;
import com.zalvolio.tv.ui.presenter.CustomListRowPresenter;
import com.zalvolio.tv.ui.util.BackgroundManagerUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class FavoriteFragment extends Fragment implements OnItemViewClickedListener, ProviderCallback,
        CardPresenter.OnCardViewPresenterListener, HistoryProvider.OnProviderCallback, FavoriteProvider.OnFavoriteProviderCallback, HistoryFactory.OnHistoryFactory {

    /**
     * Tag under which the loading overlay is added and looked up, so addProgressFragment does not
     * add it a second time.
     */
    private final static String TAG = "progressFragment";
    public final Handler handler = new Handler();
    public BackgroundManagerUtil backgroundManager = null;
    public ArrayObjectAdapter rowsAdapter;
    public BaseRowsFragment rowsFragment;
    /**
     * Set by computeColumnCount. populateRows puts columnCount - 1 cards in each row.
     */
    public int columnCount;
    public LoadingProgressFragment progressFragment;
    public boolean progressShown;
    public FavoriteActivity favoriteActivity;
    public OptionId optionId;
    /**
     * Card holder from the most recent click, long-press or menu click.
     */
    public Presenter.ViewHolder selectedViewHolder;

    /**
     * Loads stored history entries of itemType: grouped by media for "Serie", by plain type
     * otherwise. Each entry's JSON content is rebuilt with Gson into type, the favorite and viewed
     * flags are copied onto it, and only favorites are kept, in the factory's order.
     */
    public final List<DetailCardView> getFavoritesByType(String itemType, Type type) {
        List<DetailCardView> detailCardViews = new ArrayList<>();

        for (DetailCardView dCv : itemType.equals("Serie") ? new HistoryFactory(getActivity()).getByMediaAndGroup(itemType) :
                new HistoryFactory(getActivity()).getByType(itemType)) {
            DetailCardView result = new Gson().fromJson(dCv.getJsonContent(), type);
            result.setCvFavorite(dCv.isCvFavorite());
            result.setCvView(dCv.isCvView());
            if (dCv.isCvFavorite())
                detailCardViews.add(result);
        }

        return detailCardViews;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rowsAdapter = new ArrayObjectAdapter(new CustomListRowPresenter());
        // The media kind comes from the launching intent's OPTION_ID extra, defaulting to 0 when
        // absent; populateRows switches on it.
        optionId = OptionId.FromValue(getActivity().getIntent().getIntExtra("OPTION_ID", 0));

        // After re-creation the child manager already holds the rows fragment, so it is reused
        // rather than a second one being stacked.
        if (getChildFragmentManager().findFragmentById(R.id.lb_results_frame) == null) {
            rowsFragment = new BaseRowsFragment();
            getChildFragmentManager().beginTransaction().replace(R.id.lb_results_frame, rowsFragment).commit();
        } else
            rowsFragment = (BaseRowsFragment) getChildFragmentManager().findFragmentById(R.id.lb_results_frame);

        progressFragment = new LoadingProgressFragment();
        rowsFragment.setOnItemViewClickedListener(this);
        rowsFragment.setExpand(true);
        rowsFragment.setAlignment(64);
        backgroundManager = new BackgroundManagerUtil(getActivity());
        // The host must be a FavoriteActivity, since onResume and populateRows call
        // favoriteActivity directly.
        if (getActivity() instanceof FavoriteActivity)
            favoriteActivity = (FavoriteActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The leanback search layout is used only for its results frame; the search bar and speech
        // orb are hidden below.
        View view = inflater.inflate(R.layout.lb_search_fragment, container, false);

        FrameLayout mSearchFrame = (FrameLayout) view.findViewById(R.id.lb_search_frame);
        computeColumnCount();
        SearchBar mSearchBar = (SearchBar) mSearchFrame.findViewById(R.id.lb_search_bar);
        mSearchBar.setVisibility(View.GONE);
        View v = mSearchBar.findViewById(R.id.lb_search_bar_speech_orb);
        v.setVisibility(View.GONE);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Puts the rows grid on a fixed zero item offset, with no percentage-based or edge-based
        // alignment.
        BaseGridView mGridView = rowsFragment.getVerticalGrid();
        mGridView.setItemAlignmentOffset(0);
        mGridView.setItemAlignmentOffsetPercent(BaseGridView.ITEM_ALIGN_OFFSET_PERCENT_DISABLED);
        mGridView.setWindowAlignmentOffsetPercent(BaseGridView.WINDOW_ALIGN_OFFSET_PERCENT_DISABLED);
        mGridView.setWindowAlignment(BaseGridView.WINDOW_ALIGN_NO_EDGE);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Hides the empty view before reloading; populateRows shows it again when no favorites are
        // found.
        favoriteActivity.setVisibleEmptyView(false);
        updateBackground();
        refreshFavorites();
    }

    @Override
    public void onFailure(String message) {
        showError(message);
    }

    public void showError(String message) {
        try {
            // The asynchronous add commit must run and attach the error fragment before
            // setErrorContent reads its activity and resources, hence the time_delay wait.
            // Failures here are only logged.
            final ErrorFragment errorFragment = new ErrorFragment();
            getFragmentManager().beginTransaction().add(R.id.favorite_fragment, errorFragment).commit();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        errorFragment.setErrorContent(message);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }, getActivity().getResources().getInteger(R.integer.time_delay));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public final void computeColumnCount() {
        try {
            // One column per 100 dp of screen width, minus one. For example, width 1920 px at
            // density 2.0 gives 1920 / 200 - 1 = 8.6, cast down to 8.
            float factor = getResources().getDisplayMetrics().density * 100;
            columnCount = (int) ((getActivity().getWindowManager().getDefaultDisplay().getWidth() / factor) - 1);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Row row) {
        // Clicks are ignored while the loading overlay is up.
        if (progressShown) return;
        try {
            if (item == null) return;

            DetailCardView dv = (DetailCardView) item;
            // DetailLogic reports back through this fragment as its ProviderCallback.
            DetailLogic dl = new DetailLogic(getActivity(), optionId, this);
            dl.setReference(dv.getCvId());
            dl.Call(itemViewHolder, item);
            selectedViewHolder = itemViewHolder;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public final void refreshFavorites() {
        addProgressFragment();
        if (rowsAdapter != null)
            rowsAdapter.clear();
        // Handler() binds to the calling thread's looper, so populateRows runs on that same UI
        // thread after 200 ms.
        new Handler().postDelayed(this::populateRows, 200);
    }

    @Override
    public void onProviderSuccess(String reference) {
        refreshFavorites();
    }

    @Override
    public void onProviderSuccess(String reference, Object item, boolean favorite) {
        // Persists the item through saveHistory before the rows are reloaded.
        saveHistory(reference, item);
        refreshFavorites();
    }

    @Override
    public void onProviderException(Throwable throwable) {
        // Unlike onProviderFailure, which only logs, this path clears the overlay and shows the
        // message to the user.
        hideProgressFragment();
        showError(throwable.getMessage());
    }

    @Override
    public void onProviderFailure(Throwable throwable) {
        throwable.printStackTrace();
    }

    public final void updateBackground() {
        backgroundManager.updateBackground(ContextCompat.getDrawable(getActivity(), R.color.dark_primary));
    }

    public final void saveHistory(String id, Object data) {
        try {
            HistoryFactory hFactory = new HistoryFactory(getActivity());
            DetailCardView dv = hFactory.getById(id);
            // Stops when the stored entry's id is empty. Otherwise position, viewed flag and
            // duration are carried over from the stored entry.
            if (dv.getCvId().equals(""))
                return;

            History history = new History();
            history.setContent(id);
            history.setMediaType(OptionId.getMediaType(optionId));
            history.setPosition((int) dv.getCvPosition());
            history.setView(dv.isCvView());
            // Favorite is written as false; getFavoritesByType keeps only entries with the flag
            // set.
            history.setFavorite(false);
            history.setDuration(dv.getCvDuration());

            // The item itself is serialized to JSON with Gson and passed along with the record.
            hFactory.createHistory(history, new Gson().toJson(data));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onEndTransation() {
    }

    @Override
    public void onSuccess() {
        // HistoryFactory callback after removeHistories; reloads the rows.
        refreshFavorites();
    }

    @Override
    public void onFailure(Throwable throwable) {
        throwable.printStackTrace();
    }


    public final void populateRows() {
        try {

            List<DetailCardView> detailCardViews = new ArrayList<>();
            // Only these four kinds are handled. Any other optionId leaves the list empty, which
            // shows the empty view.
            switch (optionId) {
                case MOVIE: {
                    detailCardViews = getFavoritesByType("Movie", new TypeToken<Movie>() {
                    }.getType());
                    break;
                }
                case SHOW: {
                    detailCardViews = getFavoritesByType("Serie", new TypeToken<Serie>() {
                    }.getType());
                    break;
                }
                case MUSIC: {
                    detailCardViews = getFavoritesByType("Music", new TypeToken<Music>() {
                    }.getType());
                    break;
                }
                case DOCUMENT: {
                    detailCardViews = getFavoritesByType("Documentary", new TypeToken<Documentary>() {
                    }.getType());
                }
            }

            if (detailCardViews.size() == 0) {
                rowsAdapter.clear();
                hideProgressFragment();
                favoriteActivity.setVisibleEmptyView(true);
                return;
            }

            List<ListRow> listRows = new ArrayList<>();
            // 1 while the current row adapter still has to be added
            int rowOpen = 1;
            // j counts slots in the current row from 1 and is incremented before the test, so each
            // row holds columnCount - 1 cards. With columnCount 5, items 0 to 3 fill row one at j
            // 2 to 5. Item 4 pushes j to 6 and starts row two, with j reset to 2.
            int j = 1;
            ArrayObjectAdapter listRowAdapter = new ArrayObjectAdapter(new CardPresenter(this));

            for (int i = 0; i < detailCardViews.size(); i++) {
                j++;
                if (j <= columnCount) {
                    listRowAdapter.add(detailCardViews.get(i));
                    rowOpen = 1;
                } else {
                    listRows.add(new ListRow(listRowAdapter));
                    listRowAdapter = new ArrayObjectAdapter(new CardPresenter(this));
                    listRowAdapter.add(detailCardViews.get(i));
                    rowOpen = 1;
                    j = 2;
                }
            }

            // Adds the last, partly filled row after the loop.
            if (rowOpen != 0) {
                listRows.add(new ListRow(listRowAdapter));
            }

            rowsAdapter.clear();
            for (ListRow listRow : listRows)
                rowsAdapter.add(listRow);

            // Setting the adapter on every load is what first attaches rowsAdapter to the rows
            // fragment.
            rowsFragment.setAdapter(rowsAdapter);
            hideProgressFragment();
            // Moves focus to the grid so D-pad input reaches the cards after a reload.
            focusGrid();
        } catch (Exception ex) {
            ex.printStackTrace();
            hideProgressFragment();
        }
    }

    public final void focusGrid() {
        try {

            if (rowsFragment == null) return;
            if (rowsFragment.getVerticalGrid() == null && rowsAdapter.size() <= 0) return;
            rowsFragment.getVerticalGrid().requestFocus();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onCardviewLongClick(Presenter.ViewHolder viewHolder, Object itemData, boolean favorite, String reference) {
        selectedViewHolder = viewHolder;
        // The card's shown favorite icon, not the favorite argument, decides the state passed on.
        ImageCardView view = (ImageCardView) viewHolder.view;
        if (view == null) return;
        favoriteProcess(itemData, view.isShowFavoriteIcon(), reference);
    }

    @Override
    public void onCardviewMenuClick(Presenter.ViewHolder viewHolder, DetailCardView d) {
        selectedViewHolder = viewHolder;
        // Only Favorite cards are removed. Removal is keyed on their content id, and this fragment
        // receives onSuccess or onFailure.
        if (d instanceof Favorite) {
            new HistoryFactory(getActivity()).removeHistories(((Favorite) d).getContent().getContentId(), this);
        }
    }

    public void favoriteProcess(Object item, boolean favorite, String reference) {
        // Passes the inverse of the card's current favorite state.
        onProviderSuccess(reference, item, !favorite);
    }

    public final void hideProgressFragment() {
        try {
            // Cleared even if the overlay was never added, so clicks are re-enabled in every case.
            progressShown = false;
            if (getFragmentManager().findFragmentByTag(TAG) != null)
                getFragmentManager()
                        .beginTransaction()
                        .remove(progressFragment)
                        .commit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void addProgressFragment() {
        try {
            // Set before the tag check, so clicks are blocked even when the overlay is already
            // showing from an earlier refresh.
            progressShown = true;
            if (getFragmentManager().findFragmentByTag(TAG) == null) {
                getFragmentManager()
                        .beginTransaction()
                        .add(R.id.favorite_fragment, progressFragment, TAG)
                        .commit();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
