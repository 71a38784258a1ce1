/*
 * Turns a Movie, Episode, Documentary or Music object into a History record and passes it to
 * HistoryFactory. create also sends the record to HistoryProvider. buildHistory copies ids, title,
 * genres, year and a media type label, and writes the favorite and viewed flags back onto the
 * media object itself. create marks the content as played, saves it through storeHistory, and only
 * then attaches the current user in storeWithUser before sending. update records position and
 * duration and saves only through storeHistory. Both entry points print and swallow every
 * exception.
 */
package com.zalvolio.tv.player;

import android.content.Context;

import com.zalvolio.api.provider.HistoryProvider;
import com.zalvolio.domain.factory.HistoryFactory;
import com.zalvolio.entity.Documentary;
import com.zalvolio.entity.Episode;
import com.zalvolio.entity.History;
import com.zalvolio.entity.Movie;
import com.zalvolio.entity.Music;
import com.zalvolio.entity.User;
import com.zalvolio.tv.data.provider.UserProvider;
import com.zalvolio.tv.util.Utils;

public class PlayHistory {

    /**
     * Play is passed as true, so the media object is flagged viewed. storeWithUser runs inside the
     * same try, so a missing user or a provider error is printed here and never reaches the
     * caller.
     */
    public static void create(Context activity, Object object, boolean isFavorite, String quality) {

        if (object == null)
            return;

        try {
            History history = buildHistory(object, true, isFavorite);

            // buildHistory puts the favorite flag only on the media object, so the History gets it
            // here.
            history.setFavorite(isFavorite);

            // For an episode, storeHistory leaves the preference equal to the content id, so the
            // provider later receives the series id rather than the episode id.
            storeHistory(activity, history, object, quality);

            // attach the user and send to the provider
            storeWithUser(activity, history);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void update(Context activity, Object object, int time, boolean isFavorite, long duration, String quality) {

        if (object == null)
            return;

        try {
            // A position of 0 counts as not played: time 0 sets play to false, and time 125 sets
            // it to true.
            boolean play = time > 0;

            History history = buildHistory(object, play, isFavorite);

            history.setPosition(time);
            history.setFavorite(isFavorite);
            history.setDuration(duration);

            // Unlike create, this attaches no user and sends nothing to HistoryProvider.
            storeHistory(activity, history, object, quality);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves the history, and a second entry keyed by the content id when a preference is set.
     * @param activity context used by the factory
     * @param history entry to save
     * @param object media the history was built from
     * @param codec passed through to the factory
     */
    public static void storeHistory(Context activity, History history, Object object, String codec){
        // The entry is marked viewed on every save, even when update built it with play set to
        // false.
        history.setView(true);
        HistoryFactory historyFactory = new HistoryFactory(activity);
        historyFactory.createHistory(history, codec);

        // Only the Episode branch of buildHistory sets a preference, so only episodes get two
        // entries. The first has preference set to the episode id and the second has it set to the
        // series id. The change stays on the caller's History object.
        if(history.getPreference() != null){

            // second entry using the content id
            history.setPreference(history.getContent());
            historyFactory.createHistory(history, codec);

        }
    }

    public static void storeWithUser(Context context, History history) throws Exception{

        // If getUser returns null, the next line throws, and create prints the exception.
        User user = new UserProvider(context).getUser();

        history.setUser(user.getId());
        history.setUserName(user.getName());

        // Sending needs the context itself to be the callback. Any other context gets the user
        // fields set, but no request is made.
        if(context instanceof HistoryProvider.OnProviderCallback) {
            HistoryProvider.OnProviderCallback failureCallback = (HistoryProvider.OnProviderCallback) context;
            new HistoryProvider(context).create(history, failureCallback);
        }
    }

    /**
     * An object of any other type yields an empty History with no content id or media type. The cv
     * flags are changed on the caller's object.
     */
    public static History buildHistory(Object object, boolean play, boolean favorite) {
        History history = new History();

        if(object instanceof Movie){

            Movie movie = (Movie) object;
            movie.setCvFavorite(favorite);
            movie.setCvView(play);

            history.setContent(movie.getId());
            history.setTitle(movie.getTitle());
            history.setGenres(Utils.getCleanArray(movie.getGenre()));
            history.setYear(movie.getYear());
            history.setMediaType("Movie");

        } else if(object instanceof Episode){

            Episode episode = (Episode) object;

            episode.setCvFavorite(favorite);
            episode.setCvView(play);

            history.setContent(episode.getSerieId());
            history.setEpisode(episode.getId());
            // For series title X, episode 3 and season 1, the title is X Ep.3 / Temp.1.
            history.setTitle(episode.getSerieTitle()+" Ep."+episode.getEpisode()+" / Temp."+episode.getSeason());
            history.setGenres(Utils.getCleanArray(episode.getSerieGenres()));
            history.setYear(episode.getYear());
            history.setMediaType("Serie");
            history.setPreference(episode.getId());

            try{
                // A null or non-numeric episode string makes parseInt throw, so the number falls
                // back to 0. The season below works the same way.
                history.setNumberEpisode(Integer.parseInt(episode.getEpisode()));
            }catch (Exception e){
                history.setNumberEpisode(0);
            }
            try{
                history.setNumberSeason(Integer.parseInt(episode.getSeason()));
            }catch (Exception e){
                history.setNumberSeason(0);
            }
        } else if(object instanceof Documentary) {

            Documentary documentary = (Documentary) object;
            documentary.setCvFavorite(favorite);
            documentary.setCvView(play);

            history.setContent(documentary.getId());
            history.setTitle(documentary.getTitle());
            history.setGenres(Utils.getCleanArray(documentary.getGenre()));
            history.setYear(documentary.getYear());
            history.setMediaType("Documentary");

        } else if(object instanceof Music) {

            Music music = (Music) object;
            music.setCvFavorite(favorite);
            music.setCvView(play);

            history.setContent(music.getId());
            history.setTitle(music.getTitle());
            history.setGenres(Utils.getCleanArray(music.getGenre()));
            history.setYear(music.getYear());
            history.setMediaType("Music");

        }

        return history;
    }
}
