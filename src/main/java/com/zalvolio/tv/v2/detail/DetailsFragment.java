/*
 * Renders the detail screen for one title and acts as the DetailView that DetailPresenter drives.
 * onCreate reads the linkReserved setting. onViewCreated binds the views, hides the optional rows
 * and wires the three buttons to the presenter. It then runs setupUi, which creates the presenter
 * and fills the screen, and setupQuality, which needs the contentDetail and detailCardView that
 * setupUi caches. For series content the play button is hidden and the season and episode lists
 * are shown, and the presenter fills them through setSeasonAdapter and setEpisodeAdapter. Focus is
 * placed with delayed posts so that the views have been laid out first.
 */
package com.zalvolio.tv.v2.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.DetailsOverviewRow;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvolio.domain.intercept.GlideManager;
import com.zalvolio.domain.preference.LanguagePrefs;
import com.zalvolio.entity.Content;
import com.zalvolio.entity.DetailCardView;
import com.zalvolio.tv.MainApplication;
import com.zalvolio.tv.R;
import com.zalvolio.tv.data.model.ContentDetail;
import com.zalvolio.tv.data.model.enumeration.DetailsAction;
import com.zalvolio.tv.data.util.GenresTranslater;
import com.zalvolio.tv.ui.adapter.EpisodeListAdapter;
import com.zalvolio.tv.ui.adapter.ShowSeasonAdapter;
import com.zalvolio.tv.ui.presenter.detail.DetailPresenter;
import com.zalvolio.tv.ui.view.DetailView;
import com.zalvolio.tv.v2.core.utils.OffsetItemDecoration;
import com.zalvolio.tv.v2.core.utils.VerticalSpaceItemDecoration;
import com.zalvolio.tv.v2.core.widget.RecycleLayoutManagerFocusKeeping;
import com.zalvolio.tv.v2.detail.adapter.CharacterAdapter;
import com.zalvolio.tv.v2.detail.adapter.GenresAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;

public class DetailsFragment extends Fragment implements DetailView {

    /**
     * Public view references are assigned in onViewCreated, so they are null before the view
     * exists.
     */
    public TextView titleText;
    public TextView synopsisText;
    public TextView yearText;
    public TextView qualityText;
    public TextView ratedText;
    public TextView durationText;
    public TextView ratingText;
    public TextView actorsTitleText;

    public View durationLayout;
    public View dateLayout;
    public View ratingLayout;
    public View viewedIndicator;
    public View progressBar;
    public View contentDetailsView;
    public View characterView;
    public View recommendedView;
    public RecyclerView actorsList;
    public RecyclerView seasonsList;
    public RecyclerView episodesList;
    public RecyclerView genresList;
    public Button playButton;
    public Button trailerButton;
    public Button favoriteButton;
    public ImageView backgroundImage;
    /**
     * Created in setupUi, so the button handlers and onActivityResult rely on setupUi having run.
     */
    public DetailPresenter presenter;
    /**
     * Stays null if the fragment has no activity or the settings lookup throws; setupQuality
     * passes it to getCvContents.
     */
    public Boolean linkReserved;
    /**
     * Both are cached from the presenter in setupUi and read again by setupQuality and
     * setupActors.
     */
    public ContentDetail contentDetail;
    public DetailCardView detailCardView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            if(getActivity() == null) {
                return;
            }


            // Any exception here is only printed, so the fragment is still created, with
            // linkReserved left null.
            linkReserved = ((MainApplication)getActivity().getApplication()).getSetting().getLinkReserved();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container.
        View view = inflater.inflate(R.layout.fragment_details, container, false);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        progressBar = view.findViewById(R.id.progressBar);
        // Hidden at start; setupEpisodes shows it for series and setEpisodeAdapter hides it again.
        setLoadingProgressView(false);

        backgroundImage = view.findViewById(R.id.detail_background);
        titleText = view.findViewById(R.id.detail_title);
        synopsisText = view.findViewById(R.id.detail_synopsis);
        yearText = view.findViewById(R.id.detail_year);
        qualityText = view.findViewById(R.id.detail_quality);
        // Optional fields start hidden, and setupUi or setupQuality show each one only when its
        // value is present.
        qualityText.setVisibility(View.GONE);
        ratedText = view.findViewById(R.id.detail_rated);
        ratedText.setVisibility(View.GONE);
        durationText = view.findViewById(R.id.detail_duration);
        ratingText = view.findViewById(R.id.detail_rating);
        ratingLayout = view.findViewById(R.id.ll_rating);
        durationLayout = view.findViewById(R.id.ll_duration);
        durationLayout.setVisibility(View.GONE);
        dateLayout = view.findViewById(R.id.ll_date);
        dateLayout.setVisibility(View.GONE);
        contentDetailsView = view.findViewById(R.id.content_details);
        actorsList = view.findViewById(R.id.details_actors);
        characterView = view.findViewById(R.id.character_view);
        characterView.setVisibility(View.GONE);
        View charactersAndRecommendations = view.findViewById(R.id.content_characters_recommend);
        viewedIndicator = view.findViewById(R.id.iv_view);
        RecyclerView recommendedList = view.findViewById(R.id.details_recommended);
        recommendedView = view.findViewById(R.id.recommended_view);
        recommendedView.setVisibility(View.GONE);

        actorsTitleText = view.findViewById(R.id.details_actors_title);

        seasonsList = view.findViewById(R.id.rv_seasons);
        seasonsList.setVisibility(View.GONE);
        episodesList = view.findViewById(R.id.rv_episodes);
        episodesList.setVisibility(View.GONE);
        episodesList.addItemDecoration(new OffsetItemDecoration());
        episodesList.setNestedScrollingEnabled(false);

        genresList = view.findViewById(R.id.rv_genres);
        genresList.setNestedScrollingEnabled(false);
        genresList.setHasFixedSize(true);
        // A layout manager that refuses to scroll in either direction keeps the genre row fixed;
        // setupGenres caps it at three tags.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        genresList.setLayoutManager(layoutManager);


        playButton = view.findViewById(R.id.btn_play);
        playButton.setText(getString(R.string.watch));
        playButton.setOnClickListener(v -> onPlayClicked());

        trailerButton = view.findViewById(R.id.btn_trailer);
        trailerButton.setText(getString(R.string.watch_trailer));
        trailerButton.setOnClickListener(v -> onTrailerClicked());

        favoriteButton = view.findViewById(R.id.btn_favorite);
        favoriteButton.setText("...");
        favoriteButton.setOnClickListener(v -> onFavoriteClicked());

        // setupUi must run first because setupQuality reads the detailCardView and contentDetail
        // that setupUi assigns.
        setupUi();
        setupQuality();
    }

    @Override
    public void favoriteChanged(boolean isFavorite) {
        // The label is set before the activity check, so it updates even when detached; the
        // background and icon need an activity context.
        favoriteButton.setText(isFavorite ? R.string.favorite_remove : R.string.favorite_add);
        if(getActivity() == null) {
            return;
        }
        favoriteButton.setBackground(ContextCompat.getDrawable(getActivity(), isFavorite ? R.drawable.ripple_effect_button_transparent_danger : R.drawable.ripple_effect_button_transparent));
        favoriteButton.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getActivity(), R.drawable.ic_favorite), null, null, null);
    }

    @Override
    public Intent getDataIntent() {
        // Throws NullPointerException when the fragment is not attached to an activity.
        return Objects.requireNonNull(getActivity()).getIntent();
    }

    @Override
    public Context getViewContext() {
        return getContext();
    }

    public void nextToActivity(@NonNull Class<?> activity, boolean endsActivity) {
        nextToActivity(activity, endsActivity, null);
    }

    /**
     * The bundle is optional. When endsActivity is true the host is finished after the new
     * activity starts, so Back does not return here.
     */
    public void nextToActivity(@NonNull Class<?> activity, boolean endsActivity, Bundle bundle) {
        Intent intent = new Intent(getActivity(), activity);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        if (endsActivity) {
            Objects.requireNonNull(getActivity()).finish();
        }
    }

    @Override
    public void nextToActivityForResult(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 with RESULT_OK reloads. The "entidad" extra is reloaded first, and
        // if a "play_list" extra exists the presenter is reloaded a second time with that list.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                presenter.reloadCurrentContent(data.getStringExtra("entidad"));
                try {
                    if (data.hasExtra("play_list")) {
                        presenter.reloadCurrentContent((ArrayList) data.getSerializableExtra("play_list"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void setupEventListeners() {

    }

    @Override
    public ArrayObjectAdapter getArrayObjectAdapter() {
        // Returns null, like getOverviewRow and crateActionButtons; this fragment builds its
        // screen from its own views instead of leanback rows.
        return null;
    }

    @Override
    public DetailsOverviewRow getOverviewRow() {
        return null;
    }

    @Override
    public ArrayObjectAdapter crateActionButtons() {
        return null;
    }

    @Override
    public void viewedChanged(boolean isViewed) {
        // GONE rather than INVISIBLE, so the indicator takes no space when the title is not
        // viewed; setupEpisodes also checks this visibility when choosing focus.
        viewedIndicator.setVisibility(isViewed ? View.VISIBLE : View.GONE);
    }

    /**
     * Play goes through playOption, while trailer and favorite both go through onActionClick with
     * their DetailsAction.
     */
    public final void onPlayClicked() {
        presenter.playOption();
    }

    public final void onTrailerClicked() {
        presenter.onActionClick(DetailsAction.TRAILER);
    }

    public final void onFavoriteClicked() {
        presenter.onActionClick(DetailsAction.FAVORITE);
    }


    @Override
    public void setupUi() {
        // Failures inside this block are only printed. The favorite, viewed, background and list
        // setup below still run afterwards.
        try {
            LanguagePrefs languagePrefs = new LanguagePrefs(getContext());
            String languageSelect = languagePrefs.getLanguageSelect();
            // An empty selection counts as Spanish. For example "" or "spa" shows getSinopsis, and
            // "eng" shows getSinopsisEnglish.
            boolean isSpanishLanguage = languageSelect.isEmpty() || languageSelect.equals("spa");

            // The presenter is built here and this fragment is registered as its view before any
            // content is read from it.
            presenter = new DetailPresenter(getActivity());
            presenter.addView(this);

            contentDetail = presenter.getContentDetail();
            detailCardView = presenter.getDetailCardView();
            titleText.setText(contentDetail.getTitle());


            synopsisText.setText(isSpanishLanguage ? contentDetail.getSinopsis() : contentDetail.getSinopsisEnglish());

            if (contentDetail.getDuration() != null && !contentDetail.getDuration().isEmpty()) {
                durationLayout.setVisibility(View.VISIBLE);
                // Strips a leading "0." and a trailing ".0". For example "95.0" gives "95 min" and
                // "0.45" gives "45 min".
                durationText.setText(String.format("%s min", contentDetail.getDuration().replaceAll("^0\\.", "").replaceAll("\\.0$", "")));
            }

            if (contentDetail.getYear() != null && !contentDetail.getYear().isEmpty()) {
                dateLayout.setVisibility(View.VISIBLE);
                yearText.setText(String.valueOf(contentDetail.getYear()));
            }

            if (contentDetail.getRated() != null && !contentDetail.getRated().isEmpty() ) {
                ratedText.setVisibility(View.VISIBLE);
                ratedText.setText(contentDetail.getRated());
            }

            // Shown only for a positive rating. With 0 the rating layout keeps whatever visibility
            // the layout file gives it, since onViewCreated does not hide it.
            if (contentDetail.getRating() > 0) {
                ratingLayout.setVisibility(View.VISIBLE);
                ratingText.setText(String.valueOf(contentDetail.getRating()));
            }

            actorsTitleText.setText(getString(R.string.character_header));

        } catch (Exception e) {
            e.printStackTrace();
        }


        favoriteChanged(contentDetail.isFavorite());
        viewedChanged(contentDetail.isView());



        loadBackground(contentDetail.getBackgroundImageUrl());

        // setupActors must run before setupEpisodes. It links the down focus from the play button
        // only while that button is still visible, and setupEpisodes hides play for series.
        setupActors();
        setupPlaceholder();
        setupEpisodes();
        resizeContentDetails();
        setupGenres();

        // After 400 ms series focus the trailer button, because play is hidden, and other content
        // focuses play. setupEpisodes has already queued a 350 ms trailer request for unviewed
        // series.
        new Handler().postDelayed(() -> {
            if(presenter.isSeriesContent()) {
                trailerButton.requestFocus();
            }else {
                playButton.requestFocus();
            }

        }, 400);

    }

    public final void setupGenres() {
        try {

            // The genre string is split on "-" and each part is trimmed and translated. For
            // example "A - B - C - D" yields three tags and drops D, because later parts are
            // skipped once three are kept.
            String genresToTranslate = presenter.getContentDetail().getGenres();
            List<String> tagsList = new ArrayList<>();
            boolean showEnglish = GenresTranslater.isEnglish();

            JSONArray list;
            // Documentaries and music have their own translation lists, and every other content
            // type uses the movie and series list.
            switch (presenter.getContentType()) {
                case DOCUMENT:
                    list = GenresTranslater.getDocumentaryGenres();
                    break;
                case MUSIC:
                    list = GenresTranslater.getMusicsGenres();
                    break;
                default:
                    list = GenresTranslater.getMoviesAndSeriesGenres();
                    break;
            }


            for (String genre : genresToTranslate.split("-")) {
                if(tagsList.size() < 3) {
                    tagsList.add(GenresTranslater.get(genre.trim(), showEnglish, list));
                }
            }

            GenresAdapter adapter = new GenresAdapter(tagsList,true);
            // The true flag discards and recycles the views of the previous adapter instead of
            // reusing them.
            genresList.swapAdapter(adapter,true);

            // Disabled and not focusable, so D-pad navigation skips the genre row.
            genresList.setEnabled(false);
            genresList.setFocusable(false);
            genresList.setNestedScrollingEnabled(false);

        }catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * Joins the quality of each content entry with "-". For example "HD" then "SD" gives "HD-SD",
     * and an empty list leaves "" with the label hidden. An entry that follows an empty quality
     * replaces it instead of being joined.
     */
    public final void setupQuality() {
        String quality = "";
        for (Content c : detailCardView.getCvContents(linkReserved)) {
            if (quality.isEmpty())
                quality = c.getQuality();
            else
                quality = String.format("%s-%s", quality, c.getQuality());
        }

        // The joined value is stored on contentDetail even when it is empty.
        contentDetail.setQuality(quality);
        if (contentDetail.getQuality() != null && !quality.isEmpty()) {
            qualityText.setVisibility(View.VISIBLE);
            qualityText.setText(quality);
        }
    }

    /**
     * Shows at most four actor names, taken in order. An empty array returns early with the
     * character section hidden.
     */
    public final void setupActors() {
        characterView.setVisibility(View.GONE);
        try {
            List<String> names = Arrays.asList(contentDetail.getActors());
            if (names.isEmpty()) {
                return;
            }
            List<String> limitednames = new ArrayList<>();
            int index = 0;
            while (index < names.size() && index < 4) {
                limitednames.add(names.get(index));
                index++;
            }

            CharacterAdapter characterAdapter = new CharacterAdapter(limitednames, this::onCharacterClicked);


            actorsList.setAdapter(characterAdapter);

            actorsList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            actorsList.setHasFixedSize(true);
            characterView.setVisibility(View.VISIBLE);

            // Each button that is visible at this moment gets D-pad down pointing at the actors
            // list.
            if(playButton.getVisibility() == View.VISIBLE) {
                playButton.setNextFocusDownId(actorsList.getId());
            }

            if(favoriteButton.getVisibility() == View.VISIBLE) {
                favoriteButton.setNextFocusDownId(actorsList.getId());
            }

            if(trailerButton.getVisibility() == View.VISIBLE) {
                trailerButton.setNextFocusDownId(actorsList.getId());
            }


        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Passes the clicked actor name from the CharacterAdapter callback on to the presenter.
     */
    public final void onCharacterClicked(String name) {
        presenter.onCharacterClick(name);
    }

    @Override
    public void setConverImage(DetailsOverviewRow value) {
        // Loads the cover into the overview row and falls back to the ic_movie_white mipmap when
        // loading fails.
        GlideManager.getDrawable(getActivity(), presenter.getContentDetail().getCoverImageUrl(), new GlideManager.OnDrawable() {
            @Override
            public void onException(int erroCode) {
                value.setImageDrawable(ContextCompat.getDrawable(getViewContext(), R.mipmap.ic_movie_white));
            }

            @Override
            public void onReady(Drawable drawable) {
                value.setImageDrawable(drawable);
            }
        });
    }

    @Override
    public void setEpisodeAdapter(EpisodeListAdapter episodeListAdapter) {
        // Hides the progress bar that setupEpisodes showed while episodes were loading.
        setLoadingProgressView(false);


        // Posted to the list's message queue, so the adapter is set and scrolled to the selected
        // episode after pending layout work.
        episodesList.post(() -> {
            episodesList.setAdapter(episodeListAdapter);
            episodesList.scrollToPosition(episodeListAdapter.getEpisodeSelectPosition());
        });


        // After 500 ms the selected row should be laid out. If its holder is still missing, focus
        // is left where it is.
        episodesList.postDelayed(() -> {
            RecyclerView.ViewHolder holder = episodesList.findViewHolderForAdapterPosition(episodeListAdapter.getEpisodeSelectPosition());

            if (holder != null) {
                holder.itemView.requestFocus();
            }
        }, 500);
    }

    @Override
    public void setLoadingProgressView(boolean is_show) {
        progressBar.setVisibility(is_show ? View.VISIBLE : View.GONE);
    }

    public final void resizeContentDetails() {

        // Only series narrow the details panel, to make room for the season and episode lists.
        if(!presenter.isSeriesContent()) {
            return;
        }

        try {
            DisplayMetrics displayMetrics = getDisplayMetrics();
            if(displayMetrics == null) {
                return;
            }

            // The new width is the screen width minus both list widths. For example 1920 - (300 +
            // 700) = 920 px. The height is kept from the current params.
            int height = displayMetrics.heightPixels;
            int width = displayMetrics.widthPixels;

            float seasonsWidth = getResources().getDimension(R.dimen.detail_show_seasons_width);
            float episodesWidth = getResources().getDimension(R.dimen.detail_show_episodes_width);

            width -= (int) (seasonsWidth + episodesWidth);


            int contentHeight = contentDetailsView.getLayoutParams().height;

            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(width, contentHeight);

            contentDetailsView.setLayoutParams(layoutParams);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public final void setupPlaceholder() {



    }

    @Override
    public void setSeasonAdapter(ShowSeasonAdapter seasonAdapter, int currentSeason) {
        // The season adapter is swapped on the list's queue, then the list scrolls to the
        // currentSeason position.
        seasonsList.post(() -> {
            seasonsList.swapAdapter(seasonAdapter, true);

            seasonsList.scrollToPosition(currentSeason);

        });

    }

    public final void setupEpisodes() {
        // Runs only for series. It shows the progress bar, hides play and queues a trailer focus
        // request that is skipped when the viewed indicator is showing.
        if(!presenter.isSeriesContent()) {
            return;
        }


        setLoadingProgressView(true);

        playButton.setVisibility(View.GONE);

        new Handler().postDelayed(() -> {
            if(viewedIndicator.getVisibility() != View.VISIBLE) {
                trailerButton.requestFocus();
            }
        }, 350);


        episodesList.setVisibility(View.VISIBLE);
        episodesList.setHasFixedSize(true);
        // Both lists use focus-keeping vertical managers and must have them before
        // loadShowEpisodes fills the lists.
        episodesList.setLayoutManager(new RecycleLayoutManagerFocusKeeping(getActivity(), LinearLayoutManager.VERTICAL, episodesList));

        seasonsList.setVisibility(View.VISIBLE);
        seasonsList.setHasFixedSize(true);
        seasonsList.setLayoutManager(new RecycleLayoutManagerFocusKeeping(getActivity(), LinearLayoutManager.VERTICAL, seasonsList));
        // Adds a new spacing decoration on every call; setupUi calls this once.
        seasonsList.addItemDecoration(new VerticalSpaceItemDecoration(10));




        // Starts loading episodes after both lists are configured.
        presenter.loadShowEpisodes();
    }

    public final void loadBackground(String imageUrl) {
        try {
            // On a load error the background becomes black. If the call itself throws, the image
            // is cleared instead.
            GlideManager.getDrawable(getActivity(), imageUrl, new GlideManager.OnDrawable() {
                @Override
                public void onException(int erroCode) {
                    backgroundImage.setBackgroundColor(ContextCompat.getColor(Objects.requireNonNull(getActivity()), R.color.black));
                }

                @Override
                public void onReady(Drawable drawable) {
                    backgroundImage.setImageDrawable(drawable);
                }
            });
        }catch (Exception e) {
            backgroundImage.setImageDrawable(null);
        }

    }

    /**
     * When there is no activity this returns empty, zero-filled metrics; it returns null only when
     * reading the display throws.
     */
    public final DisplayMetrics getDisplayMetrics() {
        try {
            DisplayMetrics metrics = new DisplayMetrics();
            if(getActivity() != null) {
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            }

            return metrics;
        }catch (Exception e) {
            return null;
        }

    }
}
