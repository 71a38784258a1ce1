/*
 * Runs an Android TV detail screen. When a view is attached, it reads the content type, entity,
 * details state and card from the launching intent. It then builds related-content and actor rows
 * and dispatches the action buttons: play, trailer, audio, subtitle, quality and favorite. Two
 * mutable objects carry the user's choices: detailsElement holds the selections, position and
 * flags, and cardView holds the playable contents, and launchPlayer reads both. Playback flows
 * from validateUser to startPlayback, then either straight to launchPlayer or through a quality
 * dialog whose pick calls launchPlayer. Series episodes come from EpisodeListPresenter, and
 * favorite and viewed state is written to local history through HistoryFactory.
 */
package com.zalvolio.tv.ui.presenter.detail;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.Presenter;

import com.google.appengine.repackaged.com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;
import com.zalvolio.api.provider.FavoriteProvider;
import com.zalvolio.api.provider.IssueProvider;
import com.zalvolio.domain.factory.HistoryFactory;
import com.zalvolio.domain.factory.LocationData;
import com.zalvolio.domain.factory.OnUserFactoryCallback;
import com.zalvolio.domain.factory.UserFactory;
import com.zalvolio.domain.preference.SessionPrefs;
import com.zalvolio.domain.preference.UserPrefs;
import com.zalvolio.entity.Content;
import com.zalvolio.entity.DetailCardView;
import com.zalvolio.entity.Documentary;
import com.zalvolio.entity.Episode;
import com.zalvolio.entity.History;
import com.zalvolio.entity.Movie;
import com.zalvolio.entity.Music;
import com.zalvolio.entity.Serie;
import com.zalvolio.entity.Sport;
import com.zalvolio.entity.User;
import com.zalvolio.tv.MainApplication;
import com.zalvolio.tv.R;
import com.zalvolio.tv.data.logic.IssueIteractor;
import com.zalvolio.tv.data.logic.relation.DocumentaryRelation;
import com.zalvolio.tv.data.logic.relation.MovieRelation;
import com.zalvolio.tv.data.logic.relation.MusicRelation;
import com.zalvolio.tv.data.logic.relation.SerieEpisode;
import com.zalvolio.tv.data.model.ContentDetail;
import com.zalvolio.tv.data.model.DetailsElement;
import com.zalvolio.tv.data.model.convert.ObjectToContentDetail;
import com.zalvolio.tv.data.model.enumeration.DetailsAction;
import com.zalvolio.tv.data.model.enumeration.OptionId;
import com.zalvolio.tv.data.provider.base.Interface.ProviderCallback;
import com.zalvolio.tv.player.PlayerActivity;
import com.zalvolio.tv.player.PlayerMedia;
import com.zalvolio.tv.ui.activity.BaseActivity;
import com.zalvolio.tv.ui.activity.LoginActivity;
import com.zalvolio.tv.ui.activity.SearchTextActivity;
import com.zalvolio.tv.ui.activity.YoutubePlayer;
import com.zalvolio.tv.ui.adapter.EpisodeListAdapter;
import com.zalvolio.tv.ui.adapter.ShowSeasonAdapter;
import com.zalvolio.tv.ui.fragment.Dialog.DeviceDetachDialog;
import com.zalvolio.tv.ui.fragment.Dialog.EpisodeOptionDialog;
import com.zalvolio.tv.ui.fragment.Dialog.LanguageOptionDialog;
import com.zalvolio.tv.ui.fragment.ErrorFragment;
import com.zalvolio.tv.ui.fragment.base.detail.DetailLogic;
import com.zalvolio.tv.ui.presenter.BasePresenter;
import com.zalvolio.tv.ui.presenter.CharacterCardPresenter;
import com.zalvolio.tv.ui.presenter.EpisodeListPresenter;
import com.zalvolio.tv.ui.view.DetailView;
import com.zalvolio.tv.util.LanguageUtil;
import com.zalvolio.tv.util.urlfactory.URLFactory;
import com.zalvolio.tv.util.urlfactory.URLProvider;
import com.zalvolio.tv.v2.detail.TrackDialog;
import com.williammora.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.List;

import unnamed.DetailsElementFactory;
import unnamed.PlayerLauncher;

/**
 * Serves as both the favorite-provider callback and the generic provider callback. Nearly every
 * method dereferences view, so addView must run before the rest and removeView ends the usable
 * lifetime.
 */
public class DetailPresenter implements ProviderCallback,
        BasePresenter<DetailView>, FavoriteProvider.OnFavoriteProviderCallback {

    public final Context context;
    /**
     * Created with no looper argument, so it binds to the looper of the thread that builds the
     * presenter; everything posted here runs on that thread.
     */
    public final Handler handler = new Handler();
    public DetailView view;
    /**
     * Set from the "optionID" intent extra in initFromIntent; isSeriesContent and every history
     * write depend on it.
     */
    public OptionId contentType;
    /**
     * Mutable per-screen state: favorite and viewed flags, playback position, and the selected
     * quality, audio and subtitle labels that launchPlayer hands to the launcher.
     */
    public DetailsElement detailsElement;
    public ContentDetail contentDetail;
    /**
     * Built in addView from the view's activity; launchPlayer configures and reuses this single
     * instance.
     */
    public PlayerLauncher launcher;
    public Object entity;
    public final HistoryFactory historyFactory ;
    public DetailCardView cardView;
    public MainApplication application;
    /**
     * Stays null until EpisodeListPresenter reports its adapter; updateEpisodeProgress and
     * onRemoveHistory check it before use.
     */
    public EpisodeListAdapter episodeAdapter = null;
    public List<Episode> episodes = null;
    /**
     * Passed to every getCvContents and episode lookup; it stays null if the constructor's
     * application lookup fails.
     */
    public Boolean linkReserved;
    /**
     * Blocks a second trailer or playback request while a trailer URL is being extracted or a
     * player launch is pending.
     */
    public boolean trailerLoading = false;

    /**
     * The context must be an Activity for the application cast. On any failure the exception is
     * only printed, leaving application and linkReserved null.
     */
    public DetailPresenter(Context context) {
        this.context = context;
        historyFactory = new HistoryFactory(context);
        try{
            application = (MainApplication) ((Activity) context).getApplication();
            linkReserved = application.getSetting().getLinkReserved();
        }catch (Exception ignore){
            ignore.printStackTrace();
        }
    }

    /**
     * Delegates the click to a DetailLogic built for the current type; the presenter position is
     * forwarded only for shows, and the detail's category goes with the call.
     */
    public void onRelationClick(Presenter.ViewHolder itemViewHolder, Object item, final int presenterPositionSelect){
        DetailLogic logic = new DetailLogic(view.getActivity(), contentType, this);
        logic.setFinished(true);
        try {
            if (contentType.getValue() == OptionId.SHOW.ordinal())
                logic.setPresenterPositionSelect(presenterPositionSelect);
        }catch (Exception ignore){ignore.printStackTrace();}

        logic.Call(itemViewHolder, item, detailsElement.getCategory());
    }

    /**
     * Opens the search screen with the actor name as the search text and the current type id, so
     * results are limited to that kind of content.
     */
    public void onCharacterClick(String name) {
        try {
            Intent intent = new Intent(context, SearchTextActivity.class);
            intent.putExtra("OPTION_ID", contentType.getValue());
            intent.putExtra("searchtext", name);
            view.getActivity().startActivity(intent);
        }catch (Exception ignore){ignore.printStackTrace();}
    }

    /**
     * Intentionally empty; transaction end needs no handling on this screen.
     */
    @Override
    public void onEndTransation() {

    }

    @Override
    public void removeView() {
        // After this, any method that touches view needs a new addView first.
        this.view = null;
    }

    @Override
    public void addView(DetailView view) {
        // view must be assigned before initFromIntent, because that method calls
        // view.getActivity(); the launcher is created last for the same activity.
        this.view = view;
        initFromIntent(view.getDataIntent());
        this.launcher = new PlayerLauncher(this.view.getActivity());
    }

    //se cargan los datos del content en base
    public final void loadContentDetail(){
        // The converter is chosen by contentType and maps entity into the display model. It needs
        // both entity and detailsElement already set, so it runs only after those are read from
        // the intent.
        contentDetail = new ObjectToContentDetail(contentType).getByObject(entity);
        contentDetail.setFavorite(detailsElement.isFavorite());
        contentDetail.setView(detailsElement.isViewMark());
        // Keeps the entity's own favorite and viewed flags equal to detailsElement, so the JSON
        // later stored by saveHistory matches the screen.
        syncFavoriteToEntity();
    }

    //se crean las filas de contenidos relacionados segun el tipo
    public void createRelation(){
        // Without a card there is nothing to relate, so no row is added.
        if(cardView == null) return;

        // Series never get a related row from this method.
        if(contentType.getValue() == OptionId.SHOW.getValue()) return;

        // Adds one titled row of related items for movies, documentaries and music; types without
        // a case, such as SPORT, add nothing.
        switch(contentType){
            case MOVIE:
                MovieRelation.setupMovieListRow(context,
                        context.getString(R.string.related_movies),
                        cardView,
                        view.getArrayObjectAdapter());
                break;
            case SHOW:
                new SerieEpisode(context).show(cardView.getCvPreference(),
                        view.getArrayObjectAdapter());
                break;
            case DOCUMENT:
                DocumentaryRelation.setupListRow(context,
                        context.getString(R.string.related_documenteries),
                        cardView,
                        view.getArrayObjectAdapter());
                break;
            case MUSIC:
                MusicRelation.setupListRow(context,
                        context.getString(R.string.related_music),
                        cardView,
                        view.getArrayObjectAdapter());
                break;
        }
    }

    public final void syncFavoriteToEntity() {
        // Only Movie, Documentary, Sport and Music carry these flags here; any other entity type,
        // Serie included, is left unchanged.
        if(entity instanceof Movie) {
            ((Movie) entity).setCvFavorite(detailsElement.isFavorite());
            ((Movie) entity).setCvView(detailsElement.isViewMark());
        }else if(entity instanceof Documentary){
            ((Documentary) entity).setCvFavorite(detailsElement.isFavorite());
            ((Documentary) entity).setCvView(detailsElement.isViewMark());
        }else if(entity instanceof Sport){
            ((Sport) entity).setCvFavorite(detailsElement.isFavorite());
            ((Sport) entity).setCvView(detailsElement.isViewMark());
        } else if (entity instanceof Music) {
            ((Music) entity).setCvFavorite(detailsElement.isFavorite());
            ((Music) entity).setCvView(detailsElement.isViewMark());
        }
    }

    //se cargan el tipo de contenido, el detalle y el cardView desde el intent
    public final void initFromIntent(Intent intent) {

        // An absent "optionID" extra falls back to 0 before mapping to an OptionId.
        contentType = OptionId.FromValue(intent.getIntExtra("optionID", 0));
        detailsElement = DetailsElementFactory.fromIntent(view.getActivity(), intent);

        entity = intent.getParcelableExtra("entidad");
        // Runs outside the try, so a failed conversion propagates to addView instead of being
        // swallowed.
        loadContentDetail();

        try{
            // If the card extra is missing, cardView is null and the next dereference throws into
            // the catch below. The card stays null, and createRelation then returns early.
            cardView = intent.getParcelableExtra("detailCardView");
            //carga los contenidos del cardView
            Bundle args = intent.getExtras();
            // The card's contents, category and audio list come from separate extras and are
            // attached to the card after it is read.
            List<Content> contents = args.getParcelableArrayList("content");
            ArrayList<String> audios = args.getStringArrayList("audio");
            cardView.setCvContents(contents);
            cardView.setCvCategory(detailsElement.getCategory());
            //carga los audios del cardView
            cardView.setCvAudio(audios);

        }catch(Exception ignore){
            ignore.printStackTrace();
        }
    }

    public ContentDetail getContentDetail() {
        return contentDetail;
    }

    public OptionId getContentType() {
        return contentType;
    }

    public DetailsElement getDetailElement() {
        return detailsElement;
    }

    public DetailCardView getDetailCardView(){return cardView;}

    public void createCharactersRelation() {
        //se cargan los personajes si existen
        ArrayObjectAdapter mCharactersAdapter = new ArrayObjectAdapter(new CharacterCardPresenter(context));
        // One character card is added per actor name; with an empty array no row is created at
        // all.
        String[] actorNames = contentDetail.getActors();
        for(String name : actorNames) {
            mCharactersAdapter.add(new DetailCardView(name));
        }
        if(mCharactersAdapter.size() > 0) {
            // The header id 0 is fixed; the row is appended after whatever rows the view already
            // holds.
            ListRow row = new ListRow(new HeaderItem(0, context.getString(R.string.character_header)), mCharactersAdapter);
            view.getArrayObjectAdapter().add(row);
        }
    }

    public boolean isSeriesContent() {
        // Compares OptionId values, so any type mapping to the SHOW value counts as a series.
        return contentType.getValue() == OptionId.SHOW.getValue();
    }

    public final void updateEpisodeProgress(String episodeId, long position, long duration) {
        // Posted so that adapter and view updates happen on the handler's thread even when the
        // progress comes from elsewhere.
        handler.post(() -> {
            // A series whose episode adapter is still null falls into the else branch and marks
            // the whole screen viewed instead of one episode.
            if (isSeriesContent() && episodeAdapter != null) {
                episodeAdapter.setEpisodeViewed(episodeId, true, position, duration);
            } else {
                view.viewedChanged(true);
            }
        });
    }

    public void reloadCurrentContent(ArrayList<String> episodeIds) {
        // A null list is ignored. Each id is reloaded in turn, so detailsElement ends with the
        // position of the last id.
        if (episodeIds == null) {
            return;
        }
        for (String id : episodeIds) {
            reloadCurrentContent(id);
        }
    }

    public void reloadCurrentContent(String contentId) {
        try {
            // A series stores episode history under the episode id as preference; other content is
            // looked up by its own id.
            DetailCardView writeData = isSeriesContent()
                    ? historyFactory.getByPreference(contentId)
                    : historyFactory.getById(contentId);

            // A missing record or a non-positive stored position both give 0. For example, a
            // record at 120000 with duration 3600000 gives 120000, marks the screen viewed and
            // pushes that progress to the episode row.
            long position = writeData != null && writeData.getCvPosition() > 0
                    ? writeData.getCvPosition()
                    : 0;

            if (position > 0) {
                detailsElement.setViewMark(true);
                long duration = writeData.getCvDuration();
                updateEpisodeProgress(contentId, position, duration);
            }

            // Runs even when position is 0, so the previous position is always replaced; the
            // viewed mark is never cleared here.
            detailsElement.setPosition(position);

        } catch (Exception exception) {
            // Lookup failures are only printed, leaving detailsElement as it was before the
            // failing step.
            exception.printStackTrace();
        }
    }

    public final boolean saveHistory() {
        try {
            // For a series, the card's preference is stored as content and the detail id as
            // preference; otherwise content is the detail id and preference is null.
            String contentId = isSeriesContent() ? cardView.getCvPreference() : contentDetail.getId();
            String preferenceId = isSeriesContent() ? contentDetail.getId() : null;
            History history = new History();
            history.setContent(contentId);
            history.setMediaType(OptionId.getMediaType(contentType));
            // getPosition is unboxed and narrowed to int, so a null position throws and lands in
            // the catch, returning false.
            history.setPosition(detailsElement.getPosition().intValue());
            history.setView(detailsElement.isViewMark());
            history.setFavorite(detailsElement.isFavorite());
            history.setPreference(preferenceId);
            // The whole entity is stored as JSON next to the history fields; the result is
            // whatever createHistory reports.
            return historyFactory.createHistory(history, new Gson().toJson(entity));
        } catch (Exception exception) {
            // Any failure reports false, which makes onFavoriteChanged stop before showing
            // feedback.
            return false;
        }
    }

    public final void onFavoriteChanged(){
        // Nothing visible happens unless the history write succeeded, so the snackbar and the view
        // never disagree with storage.
        if (!saveHistory()) {
            return;
        }

        showFavoriteSnackbar();

        if (contentType.getValue() == OptionId.SHOW.getValue()) {
            createRelation();
        }

        // Posted so the view updates after the current handler message finishes, with the flag
        // value at the time the runnable runs.
        handler.post(() -> view.favoriteChanged(detailsElement.isFavorite()));
    }

    public final void showFavoriteSnackbar() {
        try {
            // The text follows the current favorite flag, so this must run after onProviderSuccess
            // has flipped it.
            Snackbar snackbar = Snackbar.with(context)
                    .color(R.color.primary)
                    .text(context.getString(detailsElement.isFavorite() ? R.string.favorite_was_added : R.string.favorite_was_removed));
            snackbar.setBackgroundColor(ContextCompat.getColor(context, R.color.primary));
            // Errors, such as a detached view, are printed and the snackbar is skipped.
            snackbar.show(view.getActivity());
        }catch (Exception ignore){ignore.printStackTrace();}
    }

    public final void applyEpisode(Episode episode) {
        // The episode's card replaces the series card, but the series trailer URL is carried over
        // so the trailer button keeps working after an episode is chosen.
        String parentTrailerUrl = cardView.getCvTrailerUrl();
        cardView = episode.getMediaCardView(linkReserved);
        cardView.setCvTrailerUrl(parentTrailerUrl);

        // The position comes from the Episode object; reloadCurrentContent may then overwrite it
        // with the stored history position.
        detailsElement.setPosition((long) episode.getPosition());
        detailsElement.setAudio(detailsElement.getAudio());
        contentDetail.setQuality(episode.getQuality());
    }

    public void loadShowEpisodes() {
        // Only Serie entities have episodes; for any other entity this is a no-op.
        if (!(entity instanceof Serie)) {
            return;
        }

        try {
            new EpisodeListPresenter(context, (Serie) entity)
                    .setOnEpisodeDetailListener(new EpisodeListPresenter.OnEpisodeDetailListener() {
                        @Override
                        public void onAdapterCreated(EpisodeListAdapter adapter, List<Episode> list) {
                            // Kept for later per-episode progress and unviewed updates; the list
                            // is handed to the launcher so the player can move between episodes.
                            episodeAdapter = adapter;
                            view.setEpisodeAdapter(adapter);
                            episodes = list;
                        }

                        @Override
                        public void onEpisodeFail(String message) {
                            view.setLoadingProgressView(false);
                            showError(message);
                        }

                        @Override
                        public void onPlayMedia(Episode episode) {
                            showEpisodeOptions(episode);
                        }

                        @Override
                        public void onRemoveHistory(String episodeId) {
                            // Clears the viewed state in three places: the screen flag, the
                            // episode row, and the stored history through markEpisodeUnviewed.
                            detailsElement.setViewMark(false);
                            if (episodeAdapter != null) {
                                episodeAdapter.setEpisodeViewed(episodeId, false, 0L, 0L);
                            }
                            markEpisodeUnviewed(episodeId);
                        }

                        @Override
                        public void onSeasonAdapterCreated(ShowSeasonAdapter adapter, int position) {
                            view.setSeasonAdapter(adapter, position);
                        }

                        @Override
                        public void onSeasonFocus() {}
                    });
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public final void showEpisodeOptions(Episode episode ) {
        EpisodeOptionDialog dialog = EpisodeOptionDialog.newInstance(new EpisodeOptionDialog.OnEpisodeOptionsListener() {
            @Override
            public void OnPlayEpisode(Episode episode) {
                // The order matters: applyEpisode swaps cardView to the episode,
                // reloadCurrentContent restores its saved position, and validateUser then plays
                // the new cardView field.
                applyEpisode(episode);
                reloadCurrentContent(episode.getId());
                validateUser(cardView, episode);
            }

            @Override
            public void OnAudioOptionEpisode(Episode episode) {
                List<Content> contents = episode.getCvContents(linkReserved);
                // Episodes without contents open nothing; otherwise only the first content's
                // tracks are offered.
                if(contents == null || contents.size() == 0) return;

                selectAudio(contents.get(0));
            }

            @Override
            public void OnSubtitleOptionEpisode(Episode episode) {
                List<Content> contents = episode.getCvContents(linkReserved);
                if(contents == null || contents.size() == 0) return;

                selectSubtitle(contents.get(0));
            }
        }, episode);

        dialog.show(view.getActivity().getFragmentManager(), EpisodeOptionDialog.class.getSimpleName());
    }

    public final void markEpisodeUnviewed(String episodeId) {
        try {
            // If no history entry exists, loadEpisode throws. The exception is printed and nothing
            // is saved.
            Episode episode = loadEpisode(episodeId);
            episode.setViewed(false);
            // The episode's stored favorite flag is kept, so unmarking viewed does not touch
            // favorites.
            saveEpisodeHistory(episodeId, episode, episode.isFavorite());
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    // rebuilds an episode from its locally stored history entry
    public final Episode loadEpisode(String episodeId) {
        // The card's preference becomes the episode id and the card's id the series id. A missing
        // entry yields null, so the next line throws.
        DetailCardView local = new HistoryFactory(context).getByPreference(episodeId);
        Episode episode = new Episode();
        episode.setId(local.getCvPreference());
        episode.setSerieId(local.getCvId());
        episode.setFavorite(local.isCvFavorite());
        episode.setViewed(local.isCvView());
        episode.setCvPosition(local.getCvPosition());
        episode.setCvDuration(local.getCvDuration());
        return episode;
    }

    public final void saveEpisodeHistory(String contentId, Object entity, boolean favorite) {
        // Episode history applies only to series screens; other types return immediately.
        if (!isSeriesContent())
            return;

        Episode episode = null;
        try {
            // The passed object is used when it is an Episode with an id. Otherwise the episode is
            // rebuilt from history, which throws if no entry exists.
            episode = entity instanceof Episode
                    ? (Episode) entity
                    : null;

            if (episode == null || episode.getId().isEmpty()) {
                episode = loadEpisode(contentId);
            }

            // Returning here also skips the series-level check below.
            if (episode.getId().isEmpty()) {
                return;
            }

            // The position written comes from the stored record, not from the episode object;
            // without a record nothing is written at all.
            DetailCardView local = historyFactory.getByPreference(contentId);
            if (local == null) {
                return;
            }

            History history = new History();
            history.setContent(episode.getSerieId());
            history.setMediaType(OptionId.getMediaType(contentType));
            history.setPosition((int) local.getCvPosition());
            history.setView(episode.isCvView());
            history.setFavorite(favorite);
            history.setPreference(episode.getId());
            history.setDuration(episode.getCvDuration());
            historyFactory.createHistory(history, new Gson().toJson(entity));
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        // episode is still null here only when the entity was not an Episode and rebuilding from
        // history failed.
        if (episode == null) {
            return;
        }

        try {
            // This is the second phase, which checks whether any episode of the series is still
            // marked viewed.
            List<DetailCardView> allwriteds = historyFactory.getByIdAndMediaType(episode.getSerieId(), OptionId.getMediaType(contentType));
            Serie serie = null;
            int contadorr = 0;
            for (DetailCardView item : allwriteds) {
                // A record whose id equals its preference is the series' own entry, and its JSON
                // is parsed back into a Serie; every other record is an episode.
                if (!item.getCvId().equals(item.getCvPreference())) {
                    if (item.isCvView()) {
                        contadorr++;
                    }
                } else {
                    serie = new Gson().fromJson(item.getJsonContent(), new TypeToken<Serie>() {
                    }.getType());
                }
            }

            // For example, with three episode records where the last viewed one was just unmarked,
            // the counter stays 0 and the series entry is rewritten as unviewed. With one episode
            // still viewed, the counter is 1 and the series entry is left unchanged.
            if (contadorr == 0 && serie != null) {
                serie.setCvView(false);
                History hist = new History();
                hist.setContent(serie.getId());
                hist.setMediaType(OptionId.getMediaType(contentType));
                hist.setPosition(serie.getPosition());
                hist.setView(false);
                hist.setFavorite(serie.isCvFavorite());
                hist.setPreference(serie.getId());
                hist.setDuration(serie.getCvDuration());
                historyFactory.createHistory(hist, new Gson().toJson(serie));
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * begin-detail presenter: detail action dispatch
     */
    public void onActionClick(int action) {
        // Maps the raw button id to a DetailsAction and dispatches it through the overload below.
        onActionClick(DetailsAction.GetValue(action));
    }

    public void playOption(){
        List<Content> contents = cardView.getCvContents(linkReserved);
        // No contents means no dialog; otherwise the options come from the first content only.
        if(contents == null || contents.size() == 0) return;
        LanguageOptionDialog dialog = LanguageOptionDialog.newInstance(new LanguageOptionDialog.OnLanguageOptionsListener() {
            @Override
            public void OnPlay(Content content) { onActionClick(DetailsAction.PLAY); }

            @Override
            public void OnAudio(Content content) {
                selectAudio(content);
            }

            @Override
            public void OnClosedCaption(Content content) {
                selectSubtitle(content);
            }
        }, contents.get(0));

        dialog.show(view.getActivity().getFragmentManager(), LanguageOptionDialog.class.getSimpleName());
    }

    public void onActionClick(DetailsAction action) {
        // Actions without a case are ignored. QUALITY passes false for mono audio, so its dialog
        // lists plain quality labels.
        switch (action) {
            case PLAY:
                validateUser(cardView, entity);
                break;
            case TRAILER:
                openTrailer();
                break;
            case AUDIO:
                showTrackOptions(PlayerMedia.AUDIO);
                break;
            case SUBTILE:
                showTrackOptions(PlayerMedia.TEXT);
                break;
            case QUALITY:
                showQualityOptions(false, entity);
                break;
            case FAVORITE:
                toggleFavorite(entity, contentDetail.getId());
                break;
        }
    }

    public final void openTrailer() {
        // A pending trailer extraction blocks new requests until success or failure resets the
        // flag.
        if (trailerLoading) return;

        try{
            String previewUrl = cardView.getCvTrailerUrl();

            // Provider "Y" opens YoutubePlayer with the stored URL directly, without extraction
            // and without setting the loading flag.
            if(cardView.getCvTrailerProvider().equals("Y")){
                Intent intent = new Intent(context, YoutubePlayer.class);
                intent.putExtra(YoutubePlayer.TRAILER_URL, previewUrl);
                view.getActivity().startActivity(intent);
            } else {

                // Any provider other than "G" is treated as OTHER for extraction.
                URLProvider provider =
                        cardView.getCvTrailerProvider().equals("G")
                                ? URLProvider.GOOGLE : URLProvider.OTHER;

                try{
                    // Set before extraction starts; onFailure and the catch blocks clear it, and
                    // on success playTrailer clears it after the player starts.
                    trailerLoading = true;
                    new URLFactory((Activity) context, previewUrl,
                            provider, URLFactory.LINK_EXTERNAL, true)
                            .extractor(new URLFactory.ExtractorListener() {
                                @Override
                                public void onFailure(final String message) {
                                    showAlert(context.getString(R.string.player_custom_error));
                                    trailerLoading = false;
                                }

                                @Override
                                public void onSuccess(final String url) {
                                    playTrailer(url, cardView.getCvTitle(), cardView.getCvCovertUrl());
                                }
                            });
                }catch (Exception ex){
                    showAlert(context.getString(R.string.player_custom_error));
                    trailerLoading = false;
                }
            }
        }catch (Exception ignore){
            // The outer catch handles failures before extraction begins, such as a null provider
            // or a missing card. Only this path also files an issue.
            reportIssue();
            showAlert(context.getString(R.string.player_custom_error));
            trailerLoading = false;
        }
    }

    public final void playTrailer(String url, String title, String imageUrl) {
        Intent intent = new Intent(context, PlayerActivity.class);
        Uri uri = Uri.parse(url);
        intent.setData(uri);
        // The action, the extension flags and the extras below configure PlayerActivity.
        // "closewhenfinish" and "istrailer" mark the playback as a one-off trailer rather than
        // on-demand content.
        intent.setAction("com.google.android.exoplayer.demo.action.VIEW");
        intent.putExtra("prefer_extension_decoders", false);
        intent.putExtra("extension_list", (String)null);
        intent.putExtra("title", title);
        intent.putExtra("url_image", imageUrl);
        intent.putExtra("closewhenfinish", true); //cierra el layaer al finalizar
        intent.putExtra("showErrorByDialog", true);
        intent.putExtra("istrailer", true); //indica que el contendio a reproducir no es un videoOnDemand
        view.getActivity().startActivity(intent);
        // Cleared only after the activity start is requested, so presses during extraction stay
        // blocked.
        trailerLoading = false;
    }

    public final void validateUser(final DetailCardView cardView, final Object entity) {
        try {
            // Playback starts only after the user check succeeds. The card and entity captured
            // here are used, not the fields at callback time.
            new UserFactory((Activity) context, new OnUserFactoryCallback() {
                @Override
                public void onUserSuccess(User user) {
                    startPlayback(cardView, entity);
                }

                @Override
                public void onUserFailure(String message) {
                    showError(message);
                }
            }).validateWithTimer();
        }catch (Exception ignore){
            // A failure to even start validation is shown as a server-connection error.
            showError(context.getString(R.string.conect_server_failure));
        }
    }
    /**
     * end-detail presenter: detail action dispatch
     * */

    public final void startPlayback(DetailCardView cardView, Object entity) {
        // A null contents list stops playback silently, as does a trailer load in progress.
        if(cardView.getCvContents(linkReserved) == null) return;

        if (trailerLoading)
            return;

        //revisamos si existen varios AUDIOS posibles a reproducir
        boolean audios = cardView.isCvMonoAudio();
        //si es false y hay un solo contenido se reproduce directamente
        if(!audios && cardView.getCvContents(linkReserved).size() <= 1){
            launchPlayer(audios, entity, cardView);
        }else {
            // showQualityOptions reads the cardView field rather than this parameter; both call
            // paths have already set the field to the same card.
            showQualityOptions(audios, entity);
        }
    }

    public final void launchPlayer(final boolean isMulty, Object entidad, DetailCardView detailCardView){
        // Every selection stored in detailsElement is copied into the shared launcher before each
        // launch, so earlier dialog choices apply here.
        launcher.setDetailCardView(detailCardView);
        launcher.setApplication(application);
        launcher.setPosition(detailsElement.getPosition());
        launcher.setQualitySelect(detailsElement.getQualitySelect());
        launcher.setQualityPosition(detailsElement.getQualityPosition());
        launcher.setAudioSelect(detailsElement.getAudioSelect());
        launcher.setSubtitleSelect(detailsElement.getSubtitleSelect());
        launcher.setHd(contentDetail.isHd());
        launcher.setQuality(contentDetail.getQuality());
        launcher.setFavorite(detailsElement.isFavorite());
        // The field entity, not the entidad argument, decides whether the episode list and series
        // are attached.
        if(entity instanceof Serie){
            launcher.setEpisodes(episodes);
            launcher.setSerie((Serie) this.entity);
        }

        launcher.launch(entidad, isMulty, new PlayerLauncher.LaunchCallback() {
            @Override
            public void onLaunch(Intent intent) {
                if (intent != null) {

                    // Started for result with request code 1; trailerLoading is reset even when no
                    // intent was produced.
                    view.nextToActivityForResult(intent, 1);
                }
                trailerLoading = false;
            }

            @Override
            public void onError(String message) {
                showAlert(message);
            }
        });
    }

    /**
     * begin-showTrackOption: opcion de audios y quality para ser mostradas en un dialogo para ser seleccionas
     * */
    public final void showQualityOptions(boolean isMonoAudio, Object entidad) {
        ArrayList<String> qualities = new ArrayList<>();
        int selection = 0;

        for (Content content : cardView.getCvContents(linkReserved)) {
            if (isMonoAudio) {
                String audio = "";
                // Audio descriptions are joined with "-" and followed by " - " and the quality.
                // For example, descriptions D1 and D2 with quality Q give "D1-D2 - Q".
                for (String sound : content.getAudio()) {
                    if (!audio.equals(""))
                        audio = String.format("%s-", audio);
                    audio = String.format("%s%s", audio, LanguageUtil.getLanguageDescription(context, sound));
                }
                qualities.add(String.format("%s - %s", audio, content.getQuality()));
            } else {
                qualities.add(content.getQuality());
            }

            // When several contents match, the last one wins; with no match the selection stays 0.
            // In mono-audio mode the stored label is the combined text, so a plain quality only
            // matches in the other mode.
            if (content.getQuality().equals(detailsElement.getQualitySelect()))
                selection = cardView.getCvContents(linkReserved).indexOf(content);
        }

        showTrackDialog(qualities, selection, isMonoAudio
                        ? context.getString(R.string.quality_audio_select)
                        : context.getString(R.string.quality_select),
                PlayerMedia.VIDEO, isMonoAudio, entidad);
    }

    public final void showTrackOptions(PlayerMedia type) {

        // Both checks read the card contents; a null or empty list opens nothing.
        if(cardView.getCvContents(linkReserved) == null) return;

        if(cardView.getCvContents(linkReserved).size() == 0) return;

        switch (type) {
            case TEXT:
                selectSubtitle(cardView.getCvContents(linkReserved).get(0));
                break;
            case AUDIO:
                selectAudio(cardView.getCvContents(linkReserved).get(0));
                break;
            // VIDEO is handled by showQualityOptions, not here.
            case VIDEO:
                break;
        }
    }

    public final void selectAudio(Content content) {
        if (content.getAudio() != null && content.getAudio().size() > 0) {
            ArrayList<String> audios = new ArrayList<>();
            // Each language code is turned into its display description, and the dialog shows and
            // stores those descriptions.
            for (String audio : content.getAudio()) {
                String audiodS = LanguageUtil.getLanguageDescription(context, audio);
                audios.add(audiodS);

                if(detailsElement.getAudioSelect().equals(audiodS))
                    detailsElement.setAudioSelect(audiodS);
            }

            // A null or empty stored selection preselects row 0. A stored label not in the list
            // gives -1, which showTrackDialog clamps to 0.
            int audioSelect = detailsElement.getAudioSelect() != null
                    ?  !detailsElement.getAudioSelect().equals("")
                        ? audios.indexOf(detailsElement.getAudioSelect())
                        : 0
                    : 0;

            showTrackDialog(audios, audioSelect,
                    context.getString(R.string.audio_select), PlayerMedia.AUDIO, false,
                    entity);
        } else {
            // Content with a null or empty audio list gets an alert instead of a dialog.
            showAlert(context.getString(R.string.audio_no_found));
        }
    }

    public final void selectSubtitle(Content content) {
        if (content.getClosedCaption() != null && content.getClosedCaption().size() > 0) {
            ArrayList<String> closeds = new ArrayList<>();
            // The "off" entry is always row 0, so each language sits one row after its index in
            // getClosedCaption. For example, captions x and y give rows off, X, Y, and a stored Y
            // preselects row 2.
            closeds.add(context.getString(R.string.off));

            for (String subtitles : content.getClosedCaption()) {
                String desc = LanguageUtil.getLanguageDescription(context, subtitles);
                closeds.add(desc);

                if( detailsElement.getSubtitleSelect().equals(desc))
                    detailsElement.setSubtitleSelect(desc);
            }

            int audioSelect = detailsElement.getSubtitleSelect() != null
                    ?  !detailsElement.getSubtitleSelect().equals("")
                        ? closeds.indexOf(detailsElement.getSubtitleSelect())
                        : 0
                    : 0;

            showTrackDialog(closeds, audioSelect, context.getString(R.string.subtitle_select),
                    PlayerMedia.TEXT, false, entity);
        } else {
            // Content with a null or empty caption list gets an alert instead of a dialog.
            showAlert(context.getString(R.string.subtitle_no_found));
        }
    }

    public final void showTrackDialog( ArrayList<String> items, int selection, String title,
                                 PlayerMedia type, boolean isMonoAudio, Object entidad) {

        try {
            TrackDialog dialog = TrackDialog.newInstance(title, items,
                    selection < 0 ? 0 : selection, mselection -> {
                        String itemSelect = items.get(mselection);
                        onTrackSelected(itemSelect, type, isMonoAudio, entidad, mselection);
                    });
            // Shown through the activity's framework fragment manager; any failure is printed and
            // no dialog appears.
            dialog.show(view
                    .getActivity()
                    .getFragmentManager(), DetailPresenter.class.getSimpleName());

        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public final void onTrackSelected( String itemSelect, PlayerMedia type, boolean isMonoAudio, Object entidad, int index) {

        switch (type) {
            // A quality pick stores both the label and its row index, then launches at once with
            // the current cardView.
            case VIDEO:
                detailsElement.setQualitySelect(itemSelect);
                detailsElement.setQualityPosition(index);
                launchPlayer(isMonoAudio, entidad, cardView);
                break;
            // Audio and subtitle picks only update detailsElement; they take effect at the next
            // launchPlayer call.
            case AUDIO:
                detailsElement.setAudioSelect(itemSelect);
                break;
            case TEXT:
                detailsElement.setSubtitleSelect(itemSelect);
                break;
        }
    }
    /**
     * end-showTrackOption: opcion de audios y quality para ser mostradas en un dialogo para ser seleccionas
     * */

    public final void toggleFavorite( Object entidad, String id) {
        // Flips the flag locally and reuses the success callback directly, with the id passed as
        // the name argument.
        Boolean stateReverse =  !detailsElement.isFavorite();
        onProviderSuccess(id, entidad, stateReverse);
    }

    @Override
    public void onProviderException(Throwable exception){
        // A thrown provider error goes to showError using the exception's message.
        showError(exception.getMessage());
    }

    @Override
    public void onFailure(String message) {
        // A failure message goes to showError as is.
        showError(message);
    }

    @Override
    public void onProviderSuccess(String name, Object data, final boolean state) {
        // The flag is set first, so the posted onFavoriteChanged sees the new value when it saves
        // history and picks the snackbar text.
        detailsElement.setFavorite(state);

        try {
            // Sets the application-wide reload flag before posting the change handler.
            MainApplication.setReload(true);
            handler.post(() -> onFavoriteChanged());

        }catch (Exception ignore){ ignore.printStackTrace(); }
    }

    /*************************************************** ERRORFRAGMENT **************************************************************************************************/

    /**
     * Dialog custom view
     * */
    public final void showAlert(final String message) {
        // Wrapped in runOnUiThread because callers include extractor and launcher callbacks.
        view.getActivity().runOnUiThread(() -> {
            AlertDialog dialog = new AlertDialog.Builder(context, R.style.AlertDialogStyle)
                    .setMessage(message)
                    .setTitle(R.string.alert)
                    .setPositiveButton(R.string.ok, (dialog1, which) -> dialog1.dismiss()).create();

            // Button styling runs in the show listener, since dialog buttons can only be fetched
            // once the dialog is shown.
            dialog.setOnShowListener(dialogInterface -> {
                AlertDialog dlg = ((AlertDialog) dialogInterface);
                Button OKbutton = dlg.getButton(AlertDialog.BUTTON_POSITIVE);
                OKbutton.setBackgroundResource(R.drawable.selector_primary_opaque_round);
                OKbutton.setTextColor(ContextCompat.getColor(context, R.color.white));

                Button CANCELbutton = dlg.getButton(AlertDialog.BUTTON_NEGATIVE);
                CANCELbutton.setBackgroundResource(R.drawable.selector_primary_opaque_round);
                CANCELbutton.setTextColor(ContextCompat.getColor(context, R.color.white));
            });
            dialog.show();
        });
    }

    public final void showError(final String message) {

        // A message containing this fixed phrase opens the device-detach dialog instead of the
        // error screen; a null message goes to the error fragment.
        if (message != null && message.contains("El usuario está asignado a otro dispositivo")) {
            showDeviceDetachDialog();
            return;
        }

        try {
            // The error fragment is added into the details_fragment container.
            final ErrorFragment fragment = new ErrorFragment();
            ((Activity)context).getFragmentManager().beginTransaction()
                    .add(R.id.details_fragment, fragment).commit();
            // The message is set after a delay read from resources, which gives the added fragment
            // time to create its views.
            handler.postDelayed(() -> {
                try {
                    fragment.setErrorContent(message, true);
                } catch (Exception ignore){ignore.printStackTrace();}
            }, context.getResources().getInteger(R.integer.time_delay));
        } catch (Exception ignore) { ignore.printStackTrace();}
    }

    public final void showDeviceDetachDialog(){
        // Requires the view's activity to be a FragmentActivity; the listener maps the three
        // outcomes to reload, exit or error.
        new DeviceDetachDialog((FragmentActivity)view.getActivity(), new DeviceDetachDialog.Listener() {
            @Override
            public void onSuccess() {
                reloadApp();
            }

            @Override
            public void onCancel() {
                // Cancelling closes the app through BaseActivity; if the activity is not one, the
                // cast fails silently.
                try {
                    ((BaseActivity) view.getActivity()).finishApp();
                }catch (Exception ignore){}
            }

            @Override
            public void onFail() {
                // A failed detach shows the API-connection error through showError.
                showError(context.getString(R.string.error_api_connect));
            }
        }).show();
    }

    public void reloadApp(){
        SessionPrefs prefs = new SessionPrefs(context);
        Intent intent = new Intent(context, LoginActivity.class);
        // The user name is read before clearSession resets SessionPrefs, so the login screen can
        // still prefill it.
        intent.putExtra("userName", prefs.getName());
        intent.putExtra("detachDevices", true);
        // These flags start login as the root of a new task, and finishAffinity closes the
        // activities still in this task.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        this.clearSession();
        context.startActivity(intent);
        ActivityCompat.finishAffinity((Activity) context);
    }

    public final void clearSession() {
        try {
            // Clears the static location data, session preferences and user preferences; any
            // failure is printed and the remaining steps are skipped.
            LocationData.cleanData();
            SessionPrefs sessions = new SessionPrefs(context);
            sessions.reset();

            UserPrefs prefs = new UserPrefs(context);
            prefs.removeData();
        }catch (Exception ignore){ignore.printStackTrace();}
    }

    public final void reportIssue() {
        User user = null;
        try {
            UserPrefs prefs = new UserPrefs(context);
            // If the stored user cannot be read, no issue is filed.
            user = prefs.getUser();
        }catch (Exception ignore){ignore.printStackTrace(); return;}
        // -------------------
        IssueIteractor iteractor = new IssueIteractor(context);
        // The issue is always labelled "Trailer", since reportIssue runs only from openTrailer's
        // outer failure path.
        String expla = "Trailer";
        String type = OptionId.getMediaType(contentType);

        // Both callbacks are empty, so whether the issue was filed has no effect on the screen.
        iteractor.CreateIssue(expla, type, user, cardView, new IssueProvider.ProviderCallBack() {
            @Override
            public void onIssueProviderSuccess() {}

            @Override
            public void onIssueProviderFailure(Throwable throwable) {}
        });
    }
}
