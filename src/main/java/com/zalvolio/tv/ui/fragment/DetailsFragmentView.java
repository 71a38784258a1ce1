/*
 * Shows the details screen for one content item. On creation a DetailPresenter is built from the
 * activity, and an adapter is filled with a DetailsOverviewRow (cover image and action buttons) at
 * index 0, followed by rows that the presenter creates. Clicks go back to the presenter: actions
 * by id, character cards by title, and other cards with their selected position. The background is
 * loaded in onActivityCreated and reloaded on every resume after the first. A successful result
 * for request code 1 reloads the content.
 */
package com.zalvolio.tv.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.leanback.app.DetailsFragment;
import androidx.leanback.widget.Action;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.ClassPresenterSelector;
import androidx.leanback.widget.DetailsOverviewRow;
import androidx.leanback.widget.FullWidthDetailsOverviewRowPresenter;
import androidx.leanback.widget.FullWidthDetailsOverviewSharedElementHelper;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.OnItemViewClickedListener;
import androidx.leanback.widget.OnItemViewSelectedListener;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;

import com.zalvolio.domain.intercept.GlideManager;
import com.zalvolio.entity.DetailCardView;
import com.zalvolio.tv.MainApplication;
import com.zalvolio.tv.R;
import com.zalvolio.tv.data.model.enumeration.DetailsAction;
import com.zalvolio.tv.ui.adapter.EpisodeListAdapter;
import com.zalvolio.tv.ui.adapter.ShowSeasonAdapter;
import com.zalvolio.tv.ui.presenter.CharacterCardView;
import com.zalvolio.tv.ui.presenter.CustomListRowPresenter;
import com.zalvolio.tv.ui.presenter.DetailsViewDescriptionPresenter;
import com.zalvolio.tv.ui.presenter.detail.DetailPresenter;
import com.zalvolio.tv.ui.util.BackgroundManagerUtil;
import com.zalvolio.tv.ui.view.DetailView;

import java.util.ArrayList;

public class DetailsFragmentView extends DetailsFragment implements DetailView, OnItemViewClickedListener, OnItemViewSelectedListener, DetailsViewDescriptionPresenter.OnDetailDescriptionListener {
    /**
     * Name passed to the shared-element helper for the enter transition. The screen that starts
     * this one has to use the same name for the shared element to animate.
     */
    public static final String TRANSITION_NAME = "t_for_transition";

    public BackgroundManagerUtil backgroundManager = null;
    public ArrayObjectAdapter rowsAdapter;

    public DetailsViewDescriptionPresenter descriptionPresenter;
    public DetailPresenter detailPresenter;

    /**
     * Stays false until the first onResume, so the background already loaded in onActivityCreated
     * is not requested again on first display.
     */
    public boolean resumed = false;

    @Override
    public Context getViewContext() {
        return null;
    }

    @Override
    public Intent getDataIntent() {
        return getActivity().getIntent();
    }

    @Override
    public ArrayObjectAdapter getArrayObjectAdapter() {
        return rowsAdapter;
    }

    @Override
    public DetailsOverviewRow getOverviewRow() {
        // Index 0 holds the overview row, because setupUi adds it before any other row.
        return (DetailsOverviewRow) rowsAdapter.get(0);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Needs the activity, so it runs here. changeBackground reads detailPresenter, which
        // onCreate has already built.
        backgroundManager = new BackgroundManagerUtil(getActivity());
        changeBackground();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        backgroundManager.releaseImage();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupUi();
        setupEventListeners();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Skipped on the first resume. On later resumes, for example after returning from a
        // player, the background is loaded again.
        if (resumed) {
            changeBackground();
        }

        resumed = true;
    }

    public final void changeBackground() {
        backgroundManager.updateBackgroundWithDelay(detailPresenter.getContentDetail().getBackgroundImageUrl());
    }

    @Override
    public void setSeasonAdapter(ShowSeasonAdapter adapter, int selectSeason) {

    }

    @Override
    public void setEpisodeAdapter(EpisodeListAdapter episodeAdapter) {

    }

    @Override
    public void favoriteChanged(boolean isFavorite) {

    }

    @Override
    public void viewedChanged(boolean isViewed) {

    }

    @Override
    public void setLoadingProgressView(boolean show) {

    }

    @Override
    public void onItemSelected(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Row row) {
    }

    public void nextToActivity(@NonNull Class<?> activityClass, boolean closeCurrent) {
        nextToActivity(activityClass, closeCurrent, null);
    }

    /**
     * Copies the extras only when a bundle is given, and finishes the host activity after starting
     * the new one when closeCurrent is true.
     */
    public void nextToActivity(@NonNull Class<?> activityClass, boolean closeCurrent, Bundle bundle) {
        Intent intent = new Intent(getActivity(), activityClass);
        if (bundle != null)
            intent.putExtras(bundle);
        startActivity(intent);
        if (closeCurrent) getActivity().finish();
    }

    @Override
    public void nextToActivityForResult(Intent intent, int requestCode) {
        // Started from the fragment, so the result arrives in this fragment's onActivityResult.
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 with RESULT_OK is handled. The content is first reloaded with the
        // "entidad" string extra, and again with the "play_list" list when that extra is present.
        // Failures in the playlist step are printed and ignored.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                detailPresenter.reloadCurrentContent(data.getStringExtra("entidad")); // para cambio de entidad

                // Para playlists
                try {
                    if (data.hasExtra("play_list"))
                        detailPresenter.reloadCurrentContent((ArrayList) data.getSerializableExtra("play_list"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onDetailCreated() {

    }

    @Override
    public ArrayObjectAdapter crateActionButtons() {
        ArrayObjectAdapter actionAdapter = new ArrayObjectAdapter();
        if (detailPresenter.isSeriesContent()) {
            actionAdapter.add(new Action(DetailsAction.TRAILER.GetID(), getResources().getString(R.string.watch_trailer)));
        } else {
            actionAdapter.add(new Action(DetailsAction.PLAY.GetID(), detailPresenter.getDetailElement().getActionButtonTitle()));
            if (detailPresenter.getDetailElement().isShowTrailer())
                actionAdapter.add(new Action(DetailsAction.TRAILER.GetID(), getResources().getString(R.string.watch_trailer)));
            if (detailPresenter.getDetailElement().isShowFavorite())
                actionAdapter.add(new Action(DetailsAction.FAVORITE.GetID(), detailPresenter.getContentDetail().isFavorite() ? getString(R.string.favorite_remove) : getString(R.string.favorite_add)));
            actionAdapter.add(new Action(DetailsAction.QUALITY.GetID(), getResources().getString(R.string.quality)));
            actionAdapter.add(new Action(DetailsAction.AUDIO.GetID(), getResources().getString(R.string.audio)));
            actionAdapter.add(new Action(DetailsAction.SUBTILE.GetID(), getResources().getString(R.string.subtitle)));
        }
        return actionAdapter;
    }

    @Override
    public void setConverImage(DetailsOverviewRow row) {

        // The row keeps the placeholder set in setupUi until GlideManager reports back. A
        // delivered drawable replaces it; on an exception the default movie icon is set again.
        GlideManager.getDrawable(getActivity(), detailPresenter.getContentDetail().getCoverImageUrl(), new GlideManager.OnDrawable() {
            @Override
            public void onReady(Drawable drawable) {
                row.setImageDrawable(drawable);
            }

            @Override
            public void onException(int state) {
                row.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.mipmap.ic_movie_white));
            }
        });
    }

    @Override
    public void setupEventListeners() {
        setOnItemViewSelectedListener(this);
        setOnItemViewClickedListener(this);
    }

    @Override
    public void setupUi() {
        // Clears the application's reload flag when the screen is built.
        MainApplication.setReload(false);
        descriptionPresenter = new DetailsViewDescriptionPresenter(getActivity(), this);

        detailPresenter = new DetailPresenter(getActivity());

        // The view is registered before the calls below, which ask the presenter for content and
        // create rows.
        detailPresenter.addView(this);

        descriptionPresenter.setDetailCardView(detailPresenter.getDetailCardView());
        ClassPresenterSelector presenterSelector = new ClassPresenterSelector();

        // Presenter para la vista principal
        FullWidthDetailsOverviewRowPresenter detailsPresenter = new FullWidthDetailsOverviewRowPresenter(descriptionPresenter) {
            @Override
            public RowPresenter.ViewHolder createRowViewHolder(ViewGroup parent) {
                RowPresenter.ViewHolder rowViewHolder = super.createRowViewHolder(parent);
                rowViewHolder.view.findViewById(R.id.details_overview_actions_background).setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.dark_primary));
                rowViewHolder.view.findViewById(R.id.details_frame).setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.detail_view_background));
                return rowViewHolder;
            }
        };

        FullWidthDetailsOverviewSharedElementHelper helper = new FullWidthDetailsOverviewSharedElementHelper();
        helper.setSharedElementEnterTransition(getActivity(), TRANSITION_NAME);
        detailsPresenter.setListener(helper);
        // The overview row does not take part in the entrance transition that
        // prepareEntranceTransition sets up for the fragment.
        detailsPresenter.setParticipatingEntranceTransition(false);
        prepareEntranceTransition();

        ListRowPresenter listRowPresenter = new CustomListRowPresenter();
        listRowPresenter.setShadowEnabled(false);
        presenterSelector.addClassPresenter(DetailsOverviewRow.class, detailsPresenter);
        presenterSelector.addClassPresenter(ListRow.class, listRowPresenter);

        ListRowPresenter listRowPresenter2 = new CustomListRowPresenter();

        listRowPresenter2.setShadowEnabled(false);
        presenterSelector.addClassPresenter(ListRow.class, listRowPresenter2);

        rowsAdapter = new ArrayObjectAdapter(presenterSelector);

        // Genera Vista principal
        DetailsOverviewRow row = new DetailsOverviewRow(detailPresenter.getContentDetail());
        // Placeholder shown until setConverImage receives the cover.
        row.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.mipmap.ic_movie_white));
        setConverImage(row);

        // Genera botones de la vista principal
        row.setActionsAdapter(crateActionButtons());
        // Added first, so getOverviewRow finds it at index 0.
        rowsAdapter.add(row);

        // crea el array con el resto de los listados que estan abajo
        detailPresenter.createCharactersRelation();
        detailPresenter.createRelation();
        setAdapter(rowsAdapter);
        // Series select row 1, the first row below the overview, so focus starts on the list
        // instead of the action buttons.
        if (detailPresenter.isSeriesContent())
            setSelectedPosition(1, true);
    }

    @Override
    public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Row row) {
        if (item instanceof Action) {
            // Action ids are DetailsAction ids. The long id is cast to int before it reaches the
            // presenter.
            detailPresenter.onActionClick((int) ((Action) item).getId());
            return;
        }
        if (item instanceof DetailCardView) {
            // Character cards are recognised by their view type and passed by title. Any other
            // card goes to onRelationClick with its holder, item and the position selected in its
            // row.
            int selection = ((ListRowPresenter.ViewHolder) rowViewHolder).getSelectedPosition();
            if (itemViewHolder.view instanceof CharacterCardView)
                detailPresenter.onCharacterClick(((DetailCardView) item).getCvTitle());
            else
                detailPresenter.onRelationClick(itemViewHolder, item, selection);
        }
    }
}
