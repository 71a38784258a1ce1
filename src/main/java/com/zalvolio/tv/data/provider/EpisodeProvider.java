/*
 * Supplies a series with its episodes to a detail screen, preferring a JSON copy cached in the
 * shows table. loadEpisodes checks that row on a background thread and falls back to fetchEpisodes
 * when the row is absent, older than the configured sync time, or unreadable. A fetched series is
 * stored again with the current time before delivery. Every success reaches the callback on the UI
 * thread of the context, which must be a DetailsActivity.
 */
package com.zalvolio.tv.data.provider;

import android.content.Context;
import android.os.AsyncTask;

import com.google.appengine.repackaged.com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;
import com.zalvolio.api.provider.SerieProvider;
import com.zalvolio.domain.data.AppDatabase;
import com.zalvolio.domain.model.Shows;
import com.zalvolio.entity.Serie;
import com.zalvolio.tv.MainApplication;
import com.zalvolio.tv.data.provider.base.Interface.EpisodeProviderCallback;
import com.zalvolio.tv.data.util.TimeCompare;
import com.zalvolio.tv.v2.detail.DetailsActivity;

import java.lang.reflect.Type;
import java.util.Calendar;
import java.util.List;

public class EpisodeProvider {
    public static void get(final Context context, final String id, final EpisodeProviderCallback callback){
        loadEpisodes(context, id, callback);
    }

    public static void deliverSerie(final Context context, final Serie serie, final EpisodeProviderCallback callback) {
        postEpisodeSuccess(context, serie, callback);
    }

    public static void fetchEpisodes(final Context context, final String id, final EpisodeProviderCallback callback) {
        SerieProvider serieProvider = new SerieProvider(context);
        serieProvider.getEpisodes(id, new SerieProvider.SerieProviderCallback() {
            @Override
            public void onSerieSuccess(Serie serie) {
                // The id is set from the request before caching, so the stored row and the
                // delivered series both carry the requested id.
                serie.setId(id);
                cacheSerie(context, serie);
                deliverSerie(context, serie, callback);
            }

            @Override
            public void onSerieFailure(Exception e) {
                // A fetch failure goes straight to the callback and nothing is cached.
                callback.onEpisodeFailure(e);
            }
        });
    }

    public static void loadEpisodes(final Context context, final String id, final EpisodeProviderCallback callback){
        try {
            AsyncTask.execute(() -> {
                try {
                    final List<Shows> showsList = AppDatabase.getInstance(context).showsDbo().getById(id);

                    if (showsList != null && showsList.size() > 0) {
                        final Shows s = showsList.get(0);
                        final int time = MainApplication.getSyncTimeToContent();

                        // The cached row is refetched when its sync time is before the value from
                        // getSyncTimeToContent, as judged by TimeCompare.isBefore.
                        if (TimeCompare.isBefore(s.getTimeSync(), time)) {
                            fetchEpisodes(context, id, callback);
                        } else {
                            final Gson gson = new Gson();
                            final Type type = new TypeToken<Serie>() {
                            }.getType();
                            final Serie serie = gson.fromJson(s.getBody(), type);
                            // The id is set again after parsing rather than taken from the JSON.
                            serie.setId(id);
                            postEpisodeSuccess(context, serie, callback);
                        }
                    } else {
                        fetchEpisodes(context, id, callback);
                    }
                } catch (Exception e) {
                    // Any error while reading or parsing the cache falls back to a network fetch.
                    fetchEpisodes(context, id, callback);
                }
            });
        } catch (Exception e){
            // Only a failure to schedule the background task reaches here.
            callback.onEpisodeFailure(e);
        }
    }

    public static void postEpisodeSuccess(final Context context, final Serie serie, final EpisodeProviderCallback callback) {
        ((DetailsActivity) context).runOnUiThread(() -> callback.onEpisodeSuccess(serie));
    }

    public static void cacheSerie(final Context context, final Serie serie) {
        storeSerie(context, serie);
    }

    public static void storeSerie(final Context context, final Serie serie) {
        AsyncTask.execute(() -> {
            try {
                // Deleting by id first keeps one cached row per series.
                AppDatabase.getInstance(context).showsDbo().deleteById(serie.getId());
                // The JSON body is stored together with the current time in milliseconds.
                Shows s = new Shows(serie.getId(), new Gson().toJson(serie, Serie.class), Calendar.getInstance().getTimeInMillis());
                AppDatabase.getInstance(context).showsDbo().insert(s);
            } catch (Exception e){
                e.printStackTrace();
            }
        });
    }
}
