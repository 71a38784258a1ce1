/*
 * Loads series catalogs, single series and a series' episodes from the remote API through a
 * Retrofit SerieService built once in the constructor. The catalog methods report to
 * OnSerieProviderCallback with string messages. getById and getEpisodes report to
 * SerieProviderCallback with Exception objects, wrapping ErrorParse messages where needed. Each
 * method queues an asynchronous call, and exceptions raised before queuing are reported through
 * the same failure method rather than thrown.
 */
package com.zalvolio.api.provider;

import android.content.Context;

import androidx.annotation.NonNull;

import com.zalvolio.api.ApiHelper;
import com.zalvolio.api.core.ErrorParse;
import com.zalvolio.api.model.CatalogRequest;
import com.zalvolio.api.model.ShowCatalogResponse;
import com.zalvolio.api.service.SerieService;
import com.zalvolio.entity.Serie;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SerieProvider {
    public final Context context;
    /**
     * Created once in the constructor and reused by all four request methods.
     */
    public final SerieService serieService;

    public SerieProvider(Context context) {
        this.context = context;
        serieService = new ApiHelper(context).serieInterface();
    }

    /**
     * Loads the first catalog listing from the content filters, language, sort and order; tag,
     * page and query are sent only by getMore.
     */
    public void get(CatalogRequest catalogRequest, OnSerieProviderCallback callback) {
        try {
            serieService.get(
                    catalogRequest.isParentalControl(),
                    catalogRequest.isPorn(),
                    catalogRequest.isSpecialContent(),
                    catalogRequest.getLanguage(),
                    catalogRequest.getSort(),
                    catalogRequest.getOrder()
            ).enqueue(new Callback<ShowCatalogResponse>() {
                @Override
                public void onResponse(@NonNull Call<ShowCatalogResponse> call, @NonNull Response<ShowCatalogResponse> response) {
                    // A non-2xx status still lands in onResponse, so it is checked here, and
                    // ErrorParse turns the error response into a message.
                    if (!response.isSuccessful()) {
                        callback.onProviderFailure(new ErrorParse(context).getErrorMessage(response));
                        return;
                    }

                    ShowCatalogResponse body = response.body();
                    // A success with no content gives a null body, which is replaced by an empty
                    // ShowCatalogResponse so that callers never get null.
                    if (body == null) {
                        body = new ShowCatalogResponse();
                    }

                    callback.onProviderSuccess(body);
                }

                @Override
                public void onFailure(@NonNull Call<ShowCatalogResponse> call, @NonNull Throwable t) {
                    // On transport failure, the throwable's message is passed through unformatted.
                    callback.onProviderFailure(t.getMessage());
                }
            });
        } catch (Exception e) {
            callback.onProviderFailure(new ErrorParse(context).fromException(e));
        }
    }

    /**
     * Fetches one series by id and reports to SerieProviderCallback, so every failure arrives as
     * an Exception.
     */
    public void getById(String id, SerieProviderCallback callback) {
        try {
            serieService.getById(id).enqueue(new Callback<Serie>() {

                @Override
                public void onResponse(@NonNull Call<Serie> call, @NonNull Response<Serie> response) {
                    if (!response.isSuccessful()) {
                        // The text from ErrorParse becomes the message of a new Exception.
                        callback.onSerieFailure(new Exception(new ErrorParse(context).getErrorMessage(response)));
                        return;
                    }

                    Serie body = response.body();
                    if (body == null) {
                        body = new Serie();
                    }

                    callback.onSerieSuccess(body);
                }

                @Override
                public void onFailure(@NonNull Call<Serie> call, @NonNull Throwable t) {
                    // The throwable is kept as the cause, so the new exception's message is the
                    // throwable's toString form, including its class name.
                    callback.onSerieFailure(new Exception(t));
                }
            });
        } catch (Exception e) {
            // Exceptions from building or queuing the call are passed on as they are, without
            // wrapping.
            callback.onSerieFailure(e);
        }
    }

    /**
     * Fetches the series for serieId from the episodes endpoint; the result arrives as a Serie, as
     * in getById.
     */
    public void getEpisodes(String serieId, SerieProviderCallback callback) {
        try {
            serieService.getEpisodes(serieId).enqueue(new Callback<Serie>() {
                @Override
                public void onResponse(@NonNull Call<Serie> call, @NonNull Response<Serie> response) {
                    if (!response.isSuccessful()) {
                        callback.onSerieFailure(new Exception(new ErrorParse(context).getErrorMessage(response)));
                        return;
                    }

                    // No empty object is substituted here, so a success without a body reaches
                    // onSerieSuccess as null.
                    Serie serie = response.body();

                    callback.onSerieSuccess(serie);
                }

                @Override
                public void onFailure(@NonNull Call<Serie> call, @NonNull Throwable t) {
                    // Only the message is kept; unlike getById, the original throwable is not
                    // attached as the cause.
                    callback.onSerieFailure(new Exception(t.getMessage()));
                }
            });
        } catch (Exception e) {
            callback.onSerieFailure(e);
        }
    }

    /**
     * Requests a further catalog page by tag and tag type, with page number, sort, order and
     * search query but no language; the results are handled exactly as in get.
     */
    public void getMore(CatalogRequest catalogRequest, OnSerieProviderCallback callback) {
        try {
            serieService.getMore(
                    catalogRequest.getTag(),
                    catalogRequest.getTagType(),
                    catalogRequest.isParentalControl(),
                    catalogRequest.isPorn(),
                    catalogRequest.isSpecialContent(),
                    catalogRequest.getPage(),
                    catalogRequest.getSort(),
                    catalogRequest.getOrder(),
                    catalogRequest.getQuery()
            ).enqueue(new Callback<ShowCatalogResponse>() {
                @Override
                public void onResponse(@NonNull Call<ShowCatalogResponse> call, @NonNull Response<ShowCatalogResponse> response) {
                    if (!response.isSuccessful()) {
                        callback.onProviderFailure(new ErrorParse(context).getErrorMessage(response));
                        return;
                    }

                    ShowCatalogResponse body = response.body();
                    if (body == null) {
                        body = new ShowCatalogResponse();
                    }

                    callback.onProviderSuccess(body);
                }

                @Override
                public void onFailure(@NonNull Call<ShowCatalogResponse> call, @NonNull Throwable t) {
                    callback.onProviderFailure(t.getMessage());
                }
            });
        } catch (Exception e) {
            callback.onProviderFailure(new ErrorParse(context).fromException(e));
        }
    }


    /**
     * String-based listener for get and getMore.
     */
    public interface OnSerieProviderCallback {
        void onProviderSuccess(ShowCatalogResponse showCatalogResponse);

        void onProviderFailure(String message);
    }

    /**
     * Exception-based listener for getById and getEpisodes.
     */
    public interface SerieProviderCallback {
        void onSerieSuccess(Serie serie);

        void onSerieFailure(Exception exception);
    }

}
