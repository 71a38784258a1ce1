/*
 * Fetches a fresh copy of a catalogue entity by id and hands it back through a callback, choosing
 * the movie, series, documentary or music provider from the option set at construction. Each
 * branch copies the view, favourite and position values from the caller's source object onto the
 * fetched entity and rebuilds its detail card. It then reports the fetched entity, or the
 * unchanged source object when the fetched id is empty. Provider failures and exceptions thrown
 * while starting the request both end in onFailure.
 */
package com.zalvolio.tv.ui.fragment.base.detail;

import android.content.Context;

import com.zalvolio.api.provider.DocumentaryProvider;
import com.zalvolio.api.provider.MovieProvider;
import com.zalvolio.api.provider.MusicProvider;
import com.zalvolio.api.provider.SerieProvider;
import com.zalvolio.entity.Documentary;
import com.zalvolio.entity.Movie;
import com.zalvolio.entity.Music;
import com.zalvolio.entity.Serie;
import com.zalvolio.tv.data.model.enumeration.OptionId;

public class DetailContentProvider {
    public final Context context;
    public final OptionId optionId;

    /**
     * Result callback for findById. onSuccess receives the entity as a plain Object, so the caller
     * must cast it to the class that matches optionId.
     */
    public interface OnFindById{
        void onSuccess(Object object);
        void onFailure(String message);
    }

    public DetailContentProvider(Context context, OptionId optionId) {
        this.context = context;
        this.optionId = optionId;
    }

    /**
     * objetctSource must be an instance of the entity class for optionId (Movie for MOVIE, Serie
     * for SHOW, Documentary for DOCUMENT, Music for MUSIC), because every success branch casts it.
     * A null optionId makes the switch throw NullPointerException, which the outer catch turns
     * into onFailure.
     */
    public void findById(String id, Object objetctSource, OnFindById callback) {
        try {
            switch (this.optionId) {
                case MOVIE:
                    MovieProvider movieProvider = new MovieProvider(context);
                    movieProvider.getById(id, new MovieProvider.OnFindById() {
                        @Override
                        public void onFailure(String message) {
                            callback.onFailure(message);
                        }

                        @Override
                        public void onSuccess(Movie movie) {
                            // The fetched movie keeps its own data but takes the view, favourite,
                            // position and cvPosition values from the source object. The detail
                            // card is rebuilt only after these are set.
                            Movie sourceMovie = (Movie) objetctSource;

                            movie.setCvView(sourceMovie.isCvView());
                            movie.setCvFavorite(sourceMovie.isCvFavorite());
                            movie.setPosition(sourceMovie.getPosition());
                            movie.setCvPosition(sourceMovie.getCvPosition());
                            //regenerar detalle
                            movie.setDetailCardView();

                            // An empty id on the fetched entity counts as not found, and the
                            // caller's original object is returned instead; that object is only
                            // read above, never changed. Example: getById yields a Movie whose id
                            // is "", so onSuccess receives objetctSource.
                            if (movie.getId().isEmpty())
                                callback.onSuccess(objetctSource);
                            else
                                callback.onSuccess(movie);
                        }
                    });
                    break;
                // Series use the same merge as movies, but their provider's callback reports
                // failure with an Exception rather than a message.
                case SHOW:
                    SerieProvider serieProvider = new SerieProvider(context);
                    serieProvider.getById(id, new SerieProvider.SerieProviderCallback() {
                        @Override
                        public void onSerieSuccess(Serie serie) {
                            Serie sourceSerie = (Serie) objetctSource;

                            serie.setCvView(sourceSerie.isCvView());
                            serie.setCvFavorite(sourceSerie.isCvFavorite());
                            serie.setPosition(sourceSerie.getPosition());
                            serie.setCvPosition(sourceSerie.getCvPosition());
                            //regenerar detalle
                            serie.setDetailCardView();

                            if (serie.getId().isEmpty())
                                callback.onSuccess(objetctSource);
                            else
                                callback.onSuccess(serie);
                        }

                        @Override
                        public void onSerieFailure(Exception e) {
                            // The failure text is e.toString(), which is the exception class name
                            // followed by its message, unlike the plain message passed on by the
                            // other branches.
                            callback.onFailure(e.toString());
                        }
                    });
                    break;
                case DOCUMENT:
                    DocumentaryProvider documentaryProvider = new DocumentaryProvider(context);
                    documentaryProvider.getById(id, new DocumentaryProvider.OnFindById() {
                        @Override
                        public void onFailure(String message) {
                            callback.onFailure(message);
                        }

                        @Override
                        public void onSuccess(Documentary documentary) {
                            Documentary sourceDocumentary = (Documentary) objetctSource;

                            documentary.setCvView(sourceDocumentary.isCvView());
                            documentary.setCvFavorite(sourceDocumentary.isCvFavorite());
                            documentary.setPosition(sourceDocumentary.getPosition());
                            documentary.setCvPosition(sourceDocumentary.getCvPosition());
                            //regenerar detalle
                            documentary.setDetailCardView();

                            if (documentary.getId().isEmpty())
                                callback.onSuccess(objetctSource);
                            else
                                callback.onSuccess(documentary);
                        }
                    });
                    break;
                case MUSIC:
                    MusicProvider musicProvider = new MusicProvider(context);
                    musicProvider.getById(id, new MusicProvider.OnFindById() {
                        @Override
                        public void onFailure(String message) {
                            callback.onFailure(message);
                        }

                        @Override
                        public void onSuccess(Music music) {
                            Music sourceMusic = (Music) objetctSource;

                            music.setCvView(sourceMusic.isCvView());
                            music.setCvFavorite(sourceMusic.isCvFavorite());
                            music.setPosition(sourceMusic.getPosition());
                            music.setCvPosition(sourceMusic.getCvPosition());
                            //regenerar detalle
                            music.setDetailCardView();

                            if (music.getId().isEmpty())
                                callback.onSuccess(objetctSource);
                            else
                                callback.onSuccess(music);
                        }
                    });
                    break;
                // Any other option ends here without calling either callback method, so the caller
                // never gets a result.
                default:
                    break;
            }


        } catch (Exception e) {
            // Catches exceptions thrown before findById returns, such as a null optionId in the
            // switch or a provider constructor that fails. The message passed on is the
            // exception's toString().
            callback.onFailure(e.toString());
        }
    }
}
