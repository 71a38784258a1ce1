/*
 * Fetches music catalogs, returned as ConcertCatalogResponse, and single Music items from the
 * remote API through a Retrofit MusicService created once in the constructor. Each request method
 * queues an asynchronous call and reports to a listener declared at the bottom of the class. HTTP
 * error statuses are formatted by ErrorParse, and successful responses with no body are swapped
 * for new empty objects so that listeners never see null. Exceptions thrown before the call is
 * queued are turned into failure messages rather than propagating to the caller.
 */
package com.zalvolio.api.provider;

import android.content.Context;

import androidx.annotation.NonNull;

import com.zalvolio.api.ApiHelper;
import com.zalvolio.api.core.ErrorParse;
import com.zalvolio.api.model.CatalogRequest;
import com.zalvolio.api.model.ConcertCatalogResponse;
import com.zalvolio.api.service.MusicService;
import com.zalvolio.entity.Music;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MusicProvider {

    public final MusicService musicService;
    /**
     * Used to build an ErrorParse whenever a failure message is needed.
     */
    public final Context context;

    public MusicProvider(Context context) {
        this.context = context;
        // Built once here and shared by every request of this instance.
        musicService = new ApiHelper(context).musicInterface();
    }

    /**
     * Requests the first catalog listing using the content filters, language, sort and order from
     * catalogRequest; tag, page and query are left for getMore.
     */
    public void get(CatalogRequest catalogRequest, OnMusicProviderCallback callback) {
        try {
            musicService.get(
                    catalogRequest.isParentalControl(),
                    catalogRequest.isPorn(),
                    catalogRequest.isSpecialContent(),
                    catalogRequest.getLanguage(),
                    catalogRequest.getSort(),
                    catalogRequest.getOrder()
            ).enqueue(new Callback<ConcertCatalogResponse>() {
                @Override
                public void onResponse(@NonNull Call<ConcertCatalogResponse> call, @NonNull Response<ConcertCatalogResponse> response) {
                    // Non-2xx responses still arrive in onResponse, so the status is checked here,
                    // and the error response is converted to text by ErrorParse.
                    if (!response.isSuccessful()) {
                        callback.onProviderFailure(new ErrorParse(context).getErrorMessage(response));
                        return;
                    }

                    ConcertCatalogResponse body = response.body();
                    // A success without content yields a null body, which is replaced with an
                    // empty ConcertCatalogResponse so that onProviderSuccess always receives an
                    // object.
                    if (body == null) {
                        body = new ConcertCatalogResponse();
                    }

                    callback.onProviderSuccess(body);
                }

                @Override
                public void onFailure(@NonNull Call<ConcertCatalogResponse> call, @NonNull Throwable t) {
                    // The throwable's message is forwarded unchanged on transport failure, unlike
                    // getById, which formats it.
                    callback.onProviderFailure(t.getMessage());
                }
            });
        } catch (Exception e) {
            // Catches synchronous exceptions from reading the request or building and queuing the
            // call, such as a null catalogRequest.
            callback.onProviderFailure(new ErrorParse(context).fromException(e));
        }
    }

    /**
     * Loads one Music item by id and reports to OnFindById.
     */
    public void getById(String id, OnFindById callback) {
        try {
            musicService.getById(id).enqueue(new Callback<Music>() {
                @Override
                public void onResponse(@NonNull Call<Music> call, @NonNull Response<Music> response) {
                    if (!response.isSuccessful()) {
                        callback.onFailure(new ErrorParse(context).getErrorMessage(response));
                        return;
                    }

                    Music music = response.body();
                    // A bodiless success becomes an empty Music instance.
                    if (music == null) {
                        music = new Music();
                    }

                    callback.onSuccess(music);
                }

                @Override
                public void onFailure(@NonNull Call<Music> call, @NonNull Throwable t) {
                    // Transport failures in this method go through ErrorParse.fromException rather
                    // than using the raw message.
                    callback.onFailure(new ErrorParse(context).fromException(t));
                }
            });
        } catch (Exception e) {
            callback.onFailure(new ErrorParse(context).fromException(e));
        }
    }

    /**
     * Pages further into the catalog with tag, tag type, page number, sort, order and search
     * query, without the language; the handling of results and errors matches get.
     */
    public void getMore(CatalogRequest catalogRequest, OnMusicProviderCallback callback) {
        try {
            musicService.getMore(
                    catalogRequest.getTag(),
                    catalogRequest.getTagType(),
                    catalogRequest.isParentalControl(),
                    catalogRequest.isPorn(),
                    catalogRequest.isSpecialContent(),
                    catalogRequest.getPage(),
                    catalogRequest.getSort(),
                    catalogRequest.getOrder(),
                    catalogRequest.getQuery()
            ).enqueue(new Callback<ConcertCatalogResponse>() {
                @Override
                public void onResponse(@NonNull Call<ConcertCatalogResponse> call, @NonNull Response<ConcertCatalogResponse> response) {
                    if (!response.isSuccessful()) {
                        callback.onProviderFailure(new ErrorParse(context).getErrorMessage(response));
                        return;
                    }

                    ConcertCatalogResponse body = response.body();
                    if (body == null) {
                        body = new ConcertCatalogResponse();
                    }

                    callback.onProviderSuccess(body);
                }

                @Override
                public void onFailure(@NonNull Call<ConcertCatalogResponse> call, @NonNull Throwable t) {
                    callback.onProviderFailure(t.getMessage());
                }
            });
        } catch (Exception e) {
            callback.onProviderFailure(new ErrorParse(context).fromException(e));
        }
    }


    /**
     * Listener for both catalog methods, get and getMore.
     */
    public interface OnMusicProviderCallback {
        public void onProviderSuccess(ConcertCatalogResponse musics);

        public void onProviderFailure(String message);
    }

    /**
     * Listener for getById.
     */
    public interface OnFindById {
        void onSuccess(Music music);

        void onFailure(String message);
    }

}
