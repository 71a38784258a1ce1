/*
 * Builds a catalog query from the stored language, parental-control and sort preferences, then
 * loads movies, shows, concerts or documentaries through each type's own provider. The first-page
 * fetch methods pass each record group of a successful response to the shared listener through
 * loadData, then call onLoaded once; provider errors go to onFailure. The fetchMore methods take a
 * request and a PaginationAdapter from the caller instead. They copy viewed and favorite flags
 * from already loaded cards onto the new page's items, append them, and update the adapter's next
 * page and loading indicator. Context and listener are fixed at construction and used by every
 * call.
 */
package com.zalvolio.tv.v2.catalog.adapter;

import android.content.Context;

import com.zalvolio.api.model.CatalogRequest;
import com.zalvolio.api.model.ConcertCatalogResponse;
import com.zalvolio.api.model.ConcertRecords;
import com.zalvolio.api.model.DocumentaryCatalogResponse;
import com.zalvolio.api.model.DocumentaryRecords;
import com.zalvolio.api.model.MovieCatalogResponse;
import com.zalvolio.api.model.MovieRecords;
import com.zalvolio.api.model.ShowCatalogResponse;
import com.zalvolio.api.model.ShowRecords;
import com.zalvolio.api.provider.DocumentaryProvider;
import com.zalvolio.api.provider.MovieProvider;
import com.zalvolio.api.provider.MusicProvider;
import com.zalvolio.api.provider.SerieProvider;
import com.zalvolio.domain.preference.LanguagePrefs;
import com.zalvolio.domain.preference.OrderPrefs;
import com.zalvolio.domain.preference.ParentalControlPrefs;
import com.zalvolio.entity.DetailCardView;
import com.zalvolio.entity.Documentary;
import com.zalvolio.entity.Movie;
import com.zalvolio.entity.Music;
import com.zalvolio.entity.Serie;
import com.zalvolio.tv.R;

import java.util.List;

public class CatalogsProvider {

    public final Context context;
    public final CatalogsProviderListener listener;

    public CatalogsProvider(Context context, CatalogsProviderListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Reads the preferences again on every call, so changes take effect on the next fetch. Any
     * exception makes this return null, and the fetch methods hand that null straight to the
     * provider.
     */
    public final CatalogRequest buildRequest() {
        try {
            String langSelect = (new LanguagePrefs(context)).getLanguageSelect();

            ParentalControlPrefs parentalControlPrefs = new ParentalControlPrefs(context);
            // The stored mode is compared with enum ordinals, so both flags are false for any mode
            // other than CHILDREN or ADULT.
            boolean isKId = (parentalControlPrefs.getModeSelect() == ParentalControlPrefs.Mode.CHILDREN.ordinal());
            boolean isKAdult = (parentalControlPrefs.getModeSelect() == ParentalControlPrefs.Mode.ADULT.ordinal());
            boolean isSpecial = parentalControlPrefs.isSpecialContent();

            OrderPrefs orderPrefs = new OrderPrefs(context);

            int orderType = orderPrefs.getOrderPosition();
            // The default "title" also covers positions outside 0 to 2. For example, position 1
            // sends "dateCreate" and position 7 sends "title".
            String orderT = "title";
            switch (orderType) {
                case 0: {orderT = "year";break;}
                case 1: {orderT = "dateCreate";break;}
                case 2: {orderT = "title";break;}
            }
            // The direction goes out as text: "1" when ascending is set, "-1" otherwise.
            String orderV = (orderPrefs.isSortAsc()) ? "1" : "-1";

            // Only "spa" maps to "es"; every other value becomes "en". A null selection throws
            // here and is caught above, so the request is null.
            langSelect = (langSelect.equals("spa")) ? "es" : "en";


            return new CatalogRequest(isKId, isKAdult, isSpecial, langSelect, orderT, orderV);

        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Each call builds a fresh request, so the first page always reflects the current preferences.
     */
    public void fetchMovies() {
        try {
            MovieProvider provider = new MovieProvider(context);
            provider.get(buildRequest(), new MovieProvider.OnMovieProviderCallback() {
                @Override
                public void onProviderSuccess(MovieCatalogResponse response) {

                    // Each record group gets its position i, its tag, tag type and data, plus the
                    // response's single next-page value. onLoaded fires after the loop even when
                    // there are no groups.
                    for (int i = 0; i < response.getRecords().size(); i++) {
                        listener.loadData(i, response.getNextPage(), response.getRecords().get(i).getTag(), response.getRecords().get(i).getTagType(),response.getRecords().get(i).getData());
                    }
                    listener.onLoaded();
                }

                @Override
                public void onProviderFailure(String errorMsg) {
                    listener.onFailure(errorMsg);
                }
            });
        } catch (Exception e) {
            // Catches exceptions thrown inside this try, while creating the provider or calling
            // get, and reports them with a generic string resource. Errors the provider reports
            // itself arrive through onProviderFailure instead.
            listener.onFailure(context.getString(R.string.conect_server_failure));
        }
    }

    /**
     * Same flow as fetchMovies, with SerieProvider and show records.
     */
    public void fetchShows() {
        try {
            SerieProvider provider = new SerieProvider(context);

            provider.get(buildRequest(), new SerieProvider.OnSerieProviderCallback() {
                @Override
                public void onProviderSuccess(ShowCatalogResponse response) {

                    for (int i = 0; i < response.getRecords().size(); i++) {
                        listener.loadData(i,response.getNextPage(), response.getRecords().get(i).getTag(), response.getRecords().get(i).getTagType(),response.getRecords().get(i).getData());
                    }
                    listener.onLoaded();
                }

                @Override
                public void onProviderFailure(String errorMsg) {
                    listener.onFailure(errorMsg);
                }
            });

        } catch (Exception e) {
            listener.onFailure(context.getString(R.string.conect_server_failure));
        }
    }

    /**
     * Same flow as fetchMovies, with MusicProvider and concert records.
     */
    public void fetchConcerts() {
        try {
            MusicProvider provider = new MusicProvider(context);

            provider.get(buildRequest(),new MusicProvider.OnMusicProviderCallback() {
                @Override
                public void onProviderSuccess(ConcertCatalogResponse response) {

                    for (int i = 0; i < response.getRecords().size(); i++) {
                        listener.loadData(i,response.getNextPage(), response.getRecords().get(i).getTag(), response.getRecords().get(i).getTagType(),response.getRecords().get(i).getData());
                    }
                    listener.onLoaded();
                }

                @Override
                public void onProviderFailure(String errorMsg) {
                    listener.onFailure(errorMsg);
                }
            });

        } catch (Exception e) {
            listener.onFailure(context.getString(R.string.conect_server_failure));
        }
    }

    /**
     * Same flow as fetchMovies, with DocumentaryProvider and documentary records.
     */
    public void fetchDocumentaries() {
        try {
            DocumentaryProvider provider = new DocumentaryProvider(context);
            provider.get(buildRequest(), new DocumentaryProvider.OnDocumentaryProviderCallback() {
                @Override
                public void onProviderSuccess(DocumentaryCatalogResponse response) {
                    for (int i = 0; i < response.getRecords().size(); i++) {
                        listener.loadData(i,response.getNextPage(), response.getRecords().get(i).getTag(), response.getRecords().get(i).getTagType(),response.getRecords().get(i).getData());
                    }
                    listener.onLoaded();
                }

                @Override
                public void onProviderFailure(String errorMsg) {
                    listener.onFailure(errorMsg);
                }
            });
        } catch (Exception e) {
            listener.onFailure(context.getString(R.string.conect_server_failure));
        }
    }

    /**
     * Uses the caller's request with getMore rather than buildRequest, so the caller controls the
     * page and filters.
     */
    public void fetchMoreConcert(CatalogRequest request, PaginationAdapter adapter, List<DetailCardView> loadedCards ) {
        try {
            MusicProvider provider = new MusicProvider(context);
            provider.getMore(request, new MusicProvider.OnMusicProviderCallback() {
                @Override
                public void onProviderSuccess(ConcertCatalogResponse response) {

                    // A response with no record groups is treated as the end of the list: the
                    // indicator is removed and nothing is added.
                    if (response.getRecords().size() == 0) {
                        adapter.removeIndicator();
                        return;
                    }

                    // Only the first record group of a page response is read; any further groups
                    // are ignored.
                    List<Music> concerts = response.getRecords().get(0).getData();
                    for (Music data : concerts) {
                        // Compares each new item with each loaded card by id, so the cost is items
                        // times cards. If two cards share an id, the later one's flags win.
                        for(DetailCardView card : loadedCards){
                            if (card.getCvId().equals(data.getId())) {
                                data.setCvView(card.isCvView());
                                data.setCvFavorite(card.isCvFavorite());
                            }
                        }
                    }

                    // The items are added before the next page is stored. A next page above zero
                    // keeps the indicator, for example 3 leads to showIndicator. Zero or a
                    // negative value removes it.
                    adapter.addPosts(concerts);
                    adapter.setNextPage(response.getNextPage());
                    if (response.getNextPage() > 0) {
                        // The second argument is true only when the adapter's tag type is 0.
                        adapter.showIndicator(false, adapter.getTagType() == 0);
                    } else {
                        adapter.removeIndicator();
                    }
                }

                @Override
                public void onProviderFailure(String errorMsg) {
                    listener.onFailure(errorMsg);
                }
            });
        } catch (Exception e) {
            // Here an exception is only printed, and the listener is not notified.
            e.printStackTrace();
        }
    }

    /**
     * Same paging flow as fetchMoreConcert, using documentaries from DocumentaryProvider.getMore.
     */
    public void fetchMoreDocumentaries(CatalogRequest request, PaginationAdapter adapter, List<DetailCardView> loadedCards) {
        try {
            DocumentaryProvider provider = new DocumentaryProvider(context);
            provider.getMore(request, new DocumentaryProvider.OnDocumentaryProviderCallback() {
                @Override
                public void onProviderSuccess(DocumentaryCatalogResponse response) {

                    if (response.getRecords().size() == 0) {
                        adapter.removeIndicator();
                        return;
                    }

                    List<Documentary> documentaries = response.getRecords().get(0).getData();
                    for (Documentary data : documentaries) {
                        for(DetailCardView card : loadedCards){
                            if (card.getCvId().equals(data.getId())) {
                                data.setCvView(card.isCvView());
                                data.setCvFavorite(card.isCvFavorite());
                            }
                        }
                    }

                    adapter.addPosts(documentaries);
                    adapter.setNextPage(response.getNextPage());
                    if (response.getNextPage() > 0) {
                        adapter.showIndicator(false, adapter.getTagType() == 0);
                    } else {
                        adapter.removeIndicator();
                    }
                }

                @Override
                public void onProviderFailure(String errorMsg) {
                    listener.onFailure(errorMsg);
                }
            });
        } catch (Exception e) {
            // As in fetchMoreConcert, an exception is only printed here.
            e.printStackTrace();
        }
    }

    /**
     * Same paging flow as fetchMoreConcert, using movies from MovieProvider.getMore.
     */
    public void fetchMoreMovies(CatalogRequest request, PaginationAdapter adapter, List<DetailCardView> loadedCards) {
        try {
            MovieProvider provider = new MovieProvider(context);
            provider.getMore(request, new MovieProvider.OnMovieProviderCallback() {
                @Override
                public void onProviderSuccess(MovieCatalogResponse response) {

                    if (response.getRecords().size() == 0) {
                        adapter.removeIndicator();
                        return;
                    }

                    List<Movie> movies = response.getRecords().get(0).getData();
                    for (Movie data : movies) {
                        for(DetailCardView card : loadedCards){
                            if (card.getCvId().equals(data.getId())) {
                                data.setCvView(card.isCvView());
                                data.setCvFavorite(card.isCvFavorite());
                            }
                        }
                    }

                    adapter.addPosts(movies);
                    adapter.setNextPage(response.getNextPage());
                    if (response.getNextPage() > 0) {
                        adapter.showIndicator(false, adapter.getTagType() == 0);
                    } else {
                        adapter.removeIndicator();
                    }
                }

                @Override
                public void onProviderFailure(String errorMsg) {
                    listener.onFailure(errorMsg);
                }
            });
        } catch (Exception e) {
            // Unlike the concert and documentary variants, exceptions here reach the listener with
            // the generic message.
            listener.onFailure(context.getString(R.string.conect_server_failure));
        }
    }

    /**
     * Same paging flow as fetchMoreMovies, using series from SerieProvider.getMore.
     */
    public void fetchMoreShows(CatalogRequest request, PaginationAdapter adapter, List<DetailCardView> loadedCards ) {
        try {
            SerieProvider provider = new SerieProvider(context);
            provider.getMore(request, new SerieProvider.OnSerieProviderCallback() {
                @Override
                public void onProviderSuccess(ShowCatalogResponse response) {

                    if (response.getRecords().size() == 0) {
                        adapter.removeIndicator();
                        return;
                    }

                    List<Serie> series = response.getRecords().get(0).getData();
                    for (Serie data : series) {
                        for(DetailCardView card : loadedCards){
                            if (card.getCvId().equals(data.getId())) {
                                data.setCvView(card.isCvView());
                                data.setCvFavorite(card.isCvFavorite());
                            }
                        }
                    }

                    adapter.addPosts(series);
                    adapter.setNextPage(response.getNextPage());
                    if (response.getNextPage() > 0) {
                        adapter.showIndicator(false, adapter.getTagType() == 0);
                    } else {
                        adapter.removeIndicator();
                    }
                }

                @Override
                public void onProviderFailure(String errorMsg) {
                    listener.onFailure(errorMsg);
                }
            });
        } catch (Exception e) {
            listener.onFailure(context.getString(R.string.conect_server_failure));
        }
    }

    /**
     * Receives results from the first-page fetches, one loadData call per record group. The posts
     * list is untyped because it can hold any of the four content types.
     */
    public interface CatalogsProviderListener {
        /**
         * The index is the group's position in the response, and nextPage is the same value for
         * every group of one response.
         */
        void loadData(int index, int nextPage, String tag, int type, List<?> posts);

        void onFailure(String error);

        void onLoaded();
    }
}
