/*
 * Fetches movie catalog listings and single movies from the remote API through a Retrofit
 * MovieService and passes the results to caller callbacks. The constructor builds the service once
 * from ApiHelper, and each request method then queues an asynchronous call and reports back
 * through one of the listener interfaces declared at the bottom. Non-2xx HTTP responses are turned
 * into messages by ErrorParse, and successful responses with no body are replaced by fresh empty
 * objects. Exceptions raised while building the call are reported through the same failure method
 * rather than thrown.
 */
package com.zalvolio.api.provider;

import android.content.Context;

import androidx.annotation.NonNull;

import com.zalvolio.api.ApiHelper;
import com.zalvolio.api.core.ErrorParse;
import com.zalvolio.api.model.CatalogRequest;
import com.zalvolio.api.model.MovieCatalogResponse;
import com.zalvolio.api.service.MovieService;
import com.zalvolio.entity.Movie;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MovieProvider {
    /**
     * Kept so that ErrorParse can be constructed with it each time a failure has to be formatted.
     */
    public final Context context;
    public final MovieService movieService;

    public MovieProvider(Context context) {
        this.context = context;
        // Created once here and reused by every request this provider makes.
        this.movieService = new ApiHelper(this.context).movieInterface();
    }

    /**
     * Loads the first catalog listing from the request's content filters, language, sort and
     * order; tag, page and query are not sent here, and getMore sends them.
     */
    public void get(CatalogRequest catalogRequest, OnMovieProviderCallback callback) {
        try {
            movieService.get(
                    catalogRequest.isParentalControl(),
                    catalogRequest.isPorn(),
                    catalogRequest.isSpecialContent(),
                    catalogRequest.getLanguage(),
                    catalogRequest.getSort(),
                    catalogRequest.getOrder()
            ).enqueue(new Callback<MovieCatalogResponse>() {
                @Override
                public void onResponse(@NonNull Call<MovieCatalogResponse> call, @NonNull Response<MovieCatalogResponse> response) {
                    // Retrofit also delivers a non-2xx status to onResponse, so it is checked
                    // here, and ErrorParse reads the error response into a message.
                    if (!response.isSuccessful()) {
                        callback.onProviderFailure(new ErrorParse(context).getErrorMessage(response));
                        return;
                    }

                    MovieCatalogResponse body = response.body();
                    // Retrofit gives a null body for a success with no content, such as a 204; an
                    // empty response object is passed on instead, so callers need no null check.
                    if (body == null) {
                        body = new MovieCatalogResponse();
                    }

                    callback.onProviderSuccess(body);
                }

                @Override
                public void onFailure(@NonNull Call<MovieCatalogResponse> call, @NonNull Throwable t) {
                    // Transport failures, such as no network, pass the throwable's own message
                    // through unchanged instead of formatting it with ErrorParse.
                    callback.onProviderFailure(t.getMessage());
                }
            });
        } catch (Exception e) {
            // Reached synchronously when reading the request or creating and queuing the call
            // throws, for example with a null catalogRequest, before any network work starts.
            callback.onProviderFailure(new ErrorParse(context).fromException(e));
        }
    }

    /**
     * Fetches one movie by id and reports to OnFindById rather than to the catalog callback.
     */
    public void getById(String id, OnFindById callback) {
        try {
            movieService.getById(id).enqueue(new Callback<Movie>() {
                @Override
                public void onResponse(@NonNull Call<Movie> call, @NonNull Response<Movie> response) {
                    if (!response.isSuccessful()) {
                        callback.onFailure(new ErrorParse(context).getErrorMessage(response));
                        return;
                    }

                    Movie movie = response.body();
                    if (movie == null) {
                        movie = new Movie();
                    }

                    callback.onSuccess(movie);
                }

                @Override
                public void onFailure(@NonNull Call<Movie> call, @NonNull Throwable t) {
                    // Unlike in the catalog methods, transport failures here are formatted with
                    // ErrorParse.fromException.
                    callback.onFailure(new ErrorParse(context).fromException(t));
                }
            });
        } catch (Exception e) {
            callback.onFailure(new ErrorParse(context).fromException(e));
        }
    }


    /**
     * Loads a further catalog page filtered by tag and tag type, sending the page number, sort,
     * order and search query but not the language; the response is handled as in get.
     */
    public void getMore(CatalogRequest catalogRequest, OnMovieProviderCallback callback) {
        try {
            movieService.getMore(
                    catalogRequest.getTag(),
                    catalogRequest.getTagType(),
                    catalogRequest.isParentalControl(),
                    catalogRequest.isPorn(),
                    catalogRequest.isSpecialContent(),
                    catalogRequest.getPage(),
                    catalogRequest.getSort(),
                    catalogRequest.getOrder(),
                    catalogRequest.getQuery()
            ).enqueue(new Callback<MovieCatalogResponse>() {
                @Override
                public void onResponse(@NonNull Call<MovieCatalogResponse> call, @NonNull Response<MovieCatalogResponse> response) {
                    if (!response.isSuccessful()) {
                        callback.onProviderFailure(new ErrorParse(context).getErrorMessage(response));
                        return;
                    }

                    MovieCatalogResponse body = response.body();
                    if (body == null) {
                        body = new MovieCatalogResponse();
                    }

                    callback.onProviderSuccess(body);
                }

                @Override
                public void onFailure(@NonNull Call<MovieCatalogResponse> call, @NonNull Throwable t) {
                    callback.onProviderFailure(t.getMessage());
                }
            });
        } catch (Exception e) {
            callback.onProviderFailure(new ErrorParse(context).fromException(e));
        }
    }

    /**
     * Listener shared by get and getMore, called once with either the catalog or a message.
     */
    public interface OnMovieProviderCallback {
        public void onProviderSuccess(MovieCatalogResponse movieCatalogResponse);

        public void onProviderFailure(String message);
    }

    /**
     * Listener for getById, receiving an empty Movie when the success response has no body.
     */
    public interface OnFindById {
        void onSuccess(Movie movie);

        void onFailure(String message);
    }

}
