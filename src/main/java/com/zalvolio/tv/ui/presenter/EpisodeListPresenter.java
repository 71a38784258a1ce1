/*
 * Loads a series' episodes, merges saved watch history into them, chooses the season to open, and
 * hands episode and season adapters to an OnEpisodeDetailListener. The constructor reads settings
 * and starts the episode request with this object as callback. onEpisodeSuccess then runs
 * applyHistory, findLastViewed, loadEpisodes and loadSeasons in that order. Adapter events are
 * forwarded to the listener, and the menu key disables a history entry whose result returns
 * through onProviderSuccess. The callbacks use detailListener without a check, so it must be set
 * before the episode request answers.
 */
package com.zalvolio.tv.ui.presenter;

import android.app.Activity;
import android.content.Context;

import com.zalvolio.api.provider.HistoryProvider;
import com.zalvolio.domain.factory.HistoryFactory;
import com.zalvolio.entity.Content;
import com.zalvolio.entity.DetailCardView;
import com.zalvolio.entity.Episode;
import com.zalvolio.entity.Serie;
import com.zalvolio.entity.Setting;
import com.zalvolio.tv.MainApplication;
import com.zalvolio.tv.data.logic.relation.SerieEpisode;
import com.zalvolio.tv.data.provider.base.Interface.EpisodeProviderCallback;
import com.zalvolio.tv.ui.adapter.EpisodeListAdapter;
import com.zalvolio.tv.ui.adapter.ShowSeasonAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EpisodeListPresenter implements EpisodeListAdapter.OnEpisodeListListener,
        EpisodeProviderCallback, HistoryProvider.OnProviderCallback{

    public final Context context;
    public final Serie serie;
    /**
     * Holds every episode of every season. It stays null until onEpisodeSuccess, and loadEpisodes
     * returns early while it is null.
     */
    public List<Episode> episodes;
    public Boolean linkReserved;
    public String covertDefault;
    /**
     * Shared by findLastViewed and loadEpisodes to carry the chosen season and the episode
     * position to select.
     */
    public PlaybackState playbackState;
    public OnEpisodeDetailListener detailListener;

    public interface OnEpisodeDetailListener{
        void onAdapterCreated(EpisodeListAdapter adapter, List<Episode> listEpisodes);
        void onRemoveHistory(String message);
        void onEpisodeFail(String message);
        void onPlayMedia(Episode episode);
        void onSeasonFocus();
        void onSeasonAdapterCreated(ShowSeasonAdapter adapter, int position);
    }

    public EpisodeListPresenter(Context context, Serie serie) {
        this.context = context;
        this.serie = serie;
        initSettings();
    }

    public final void initSettings(){

        try {
            // Needs an Activity whose application is MainApplication. On any failure, links are
            // not reserved and the default cover is "".
            Setting setting = ((MainApplication) ((Activity) context).getApplication()).getSetting();
            linkReserved = setting.getLinkReserved();
            covertDefault = setting.getEpisodeCovertDefault();
        }catch (Exception e){
            linkReserved = false;
            covertDefault = "";
        }

        try{
            // Created before the request starts, because onEpisodeSuccess reads it.
            playbackState = new PlaybackState();
            new SerieEpisode(context).getEpisode(serie.getId(), this);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * i is a position in the season list, not a season number. With seasons ["1","3"], i=1 loads
     * season 3. Positions past the end are ignored, and a label that is not numeric throws
     * NumberFormatException to the caller.
     */
    public void onSeasonSelect(int i) {
        if(serie.getSeasons().size() == 0) return;
        if(i > (serie.getSeasons().size() -1)) return;
        loadEpisodes(Integer.parseInt(serie.getSeasons().get(i)));
    }

    public String[] getSeasons(){
        return serie.getSeasons().toArray(new String[0]);
    }

    @Override
    public void onClickListener(Episode episode) {
        detailListener.onPlayMedia(episode);
    }

    @Override
    public void onLongClickListener(Episode episode) {
        detailListener.onRemoveHistory(episode.getId());
    }

    /**
     * The outcome arrives later in onProviderSuccess or onProviderFailure.
     */
    @Override
    public void onMenuKeyPress(Episode episode) {
        //Eliminar del History
        disableHistory(episode.getSerieId() , episode.getId());
    }

    @Override
    public void onSeasonFocus() {
        detailListener.onSeasonFocus();
    }

    /**
     * History is applied first so that the viewed flags reflect saved state before findLastViewed
     * reads them.
     */
    @Override
    public void onEpisodeSuccess(Serie serie) {
        this.episodes = serie.getEpisodes();
        applyHistory(serie.getId());
        findLastViewed();
        //Cargar la primera temporada donde vistió
        //Si no encuentra la temporada coloca el primer elemento
        int season = playbackState.getSeason() > 0 ? playbackState.getSeason() : 1;
        loadEpisodes(season);
        loadSeasons(season);
    }

    @Override
    public void onEpisodeFailure(Exception e) {
        detailListener.onEpisodeFail(e.getMessage());
    }

    @Override
    public void onProviderSuccess(String seriId) {
        detailListener.onRemoveHistory(seriId);
    }

    @Override
    public void onProviderFailure(Throwable throwable) {
        throwable.printStackTrace();
    }

    public static class PlaybackState {

        /**
         * Season 0 means no viewed episode has been found.
         */
        public int season = 0 , episodeIndex = 0;

        public int getEpisodeIndex() {
            return episodeIndex;
        }

        public void setEpisodeId(String episodeId) {
        }

        public void setEpisodeIndex(int episodeIndex) {
            this.episodeIndex = episodeIndex;
        }

        public int getSeason() {
            return season;
        }

        public void setSeason(int season) {
            this.season = season;
        }
    }

    /**
     * Keeps the episodes whose season string equals the number as text, so 2 matches "2" but not
     * "02". It copies series data onto each one and fills an empty quality from the first content
     * with a quality. The selected position is the last viewed episode within this season: with
     * viewed flags at filtered positions 1 and 3, it is 3. The adapter gets the filtered list,
     * while onAdapterCreated also receives the full list. Any exception ends the method without
     * reporting an adapter.
     */
    public final void loadEpisodes(int season){
        try {
            if(episodes == null) return;
            List<Episode> newEpisodes = new ArrayList<>();
            String newSeason = String.valueOf(season).trim();
            int i = 0;
            // Reset so that a season with no viewed episode opens at its first episode.
            playbackState.setEpisodeIndex(0);
            for(Episode episode : episodes){
                if(episode.getSeason().equals(newSeason)){
                    episode.setCovertImage(episode.getCovertImage());
                    episode.setDetailCardView(linkReserved);
                    episode.setSerieId(serie.getId());
                    episode.setSerieGenres(serie.getGenre());
                    episode.setSerieTitle(serie.getTitle());
                    episode.setYoutube(serie.isYoutube());
                    for(Content content : episode.getContents(linkReserved)){
                        if(episode.getQuality().equals(""))
                            episode.setQuality(content.getQuality());
                    }
                    if(episode.isViewed()){
                        playbackState.setEpisodeIndex(i);
                    }
                    newEpisodes.add(episode);
                    i++;
                }
            }
            EpisodeListAdapter adapter = new EpisodeListAdapter(newEpisodes, covertDefault, this);
            adapter.setEpisodeSelectPosition(playbackState.getEpisodeIndex());
            detailListener.onAdapterCreated(adapter, episodes);
        }catch (Exception e){}
    }

    /**
     * Selects the position of selectDefault in the season labels, falling back to 0. With
     * ["1","2","4"] and 4, the position is 2. Picks in the adapter go through onSeasonSelect. On
     * failure, the listener gets a null adapter and position 0.
     */
    public final void loadSeasons(final int selectDefault){
        int position = 0;
        try {
            List<String> seasons = new ArrayList<>(Arrays.asList(getSeasons()));
            ShowSeasonAdapter showSeasonAdapter = new ShowSeasonAdapter(seasons, (pos, epi) -> {
                onSeasonSelect(pos);
            });
            //Temporada seleccionada por selectDefault
            if (seasons.contains(String.valueOf(selectDefault))) {
                position = seasons.indexOf(String.valueOf(selectDefault));
            }
            showSeasonAdapter.setSeasonPosition(position);
            detailListener.onSeasonAdapterCreated(showSeasonAdapter, position);
        }catch (Exception e){
            detailListener.onSeasonAdapterCreated(null, 0);
        }
    }

    /**
     * Keeps the highest season number among viewed episodes, starting from season 0. Only a
     * strictly greater season replaces it, so viewed episodes in seasons 1 and 3 give 3. The index
     * stored here counts across all seasons, and loadEpisodes resets and recomputes it afterwards.
     */
    public final void findLastViewed(){
        try{
            int cont = 0;
            for(Episode episode : episodes){
                if(episode.isViewed()){
                    if(playbackState.getSeason() < Integer.parseInt(episode.getSeason())){
                        playbackState.setSeason(Integer.parseInt(episode.getSeason()));
                        playbackState.setEpisodeId(episode.getId());
                        playbackState.setEpisodeIndex(cont);
                    }
                }
                cont++;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void setOnEpisodeDetailListener(OnEpisodeDetailListener detailListener){
        this.detailListener = detailListener;
    }

    /**
     * The result comes back through this object's OnProviderCallback methods.
     */
    public final void disableHistory(String serieId, String episodeId){
        try{
            new HistoryProvider(context).disableStatus(serieId , episodeId , this);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Fetches the "Serie" history entries for the series. Each entry whose preference equals an
     * episode id copies position, viewed flag and duration into both the cv fields and the plain
     * fields. If several entries match one episode, the last one wins.
     */
    public final void applyHistory(String serieId){
        try {
            List<DetailCardView> detailCardViews = new HistoryFactory(context).getByIdAndMediaType(serieId, "Serie");
            for (Episode episode : this.episodes) {
                for (DetailCardView view : detailCardViews) {
                    if (view.getCvPreference() != null && view.getCvPreference().equals(episode.getId())) {
                        episode.setCvPosition(view.getCvPosition());
                        episode.setPosition((int) view.getCvPosition());
                        episode.setCvView(view.isCvView());
                        episode.setViewed(view.isCvView());
                        episode.setCvDuration(view.getCvDuration());
                        episode.setDuration(view.getCvDuration());
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
