/*
 * Wraps three documentary endpoints: the first catalog page, further pages filtered by tag or
 * query, and a single documentary by id. The service is built once in the constructor. Each call
 * enqueues one request. A successful response with no body becomes an empty object, a non-2xx
 * status becomes an ErrorParse message, and exceptions thrown during setup go through
 * ErrorParse.fromException. Catalog results reach OnDocumentaryProviderCallback, and the lookup by
 * id reaches OnFindById.
 */
package com.zalvolio.api.provider;

import android.content.Context;

import androidx.annotation.NonNull;

import com.zalvolio.api.ApiHelper;
import com.zalvolio.api.core.ErrorParse;
import com.zalvolio.api.model.CatalogRequest;
import com.zalvolio.api.model.DocumentaryCatalogResponse;
import com.zalvolio.api.service.DocumentaryService;
import com.zalvolio.entity.Documentary;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DocumentaryProvider {

    public final Context context;
    /**
     * Shared by get, getMore and getById, so all requests from one instance use the same service.
     */
    public final DocumentaryService service;

    public DocumentaryProvider(Context context) {
        this.context = context;
        service = new ApiHelper(context).documentaryInterface();
    }

    /**
     * Sends only the content filters, language, sort and order from the request; tag, page and
     * query are not sent.
     */
    public void get(CatalogRequest request, final OnDocumentaryProviderCallback callback) {
        try {

            // The arguments are positional and must stay in the service method's parameter order,
            // because several of them share a type and a swap would still compile.
            service.get(
                    request.isParentalControl(),
                    request.isPorn(),
                    request.isSpecialContent(),
                    request.getLanguage(),
                    request.getSort(),
                    request.getOrder()
            ).enqueue(new Callback<DocumentaryCatalogResponse>() {
                @Override
                public void onResponse(@NonNull Call<DocumentaryCatalogResponse> call, @NonNull Response<DocumentaryCatalogResponse> response) {
                    if (response.isSuccessful()) {
                        DocumentaryCatalogResponse result = response.body();
                        if (result == null) {
                            // Prevents the success callback from receiving null when the server
                            // returns an empty successful body.
                            result = new DocumentaryCatalogResponse();
                        }
                        callback.onProviderSuccess(result);
                    } else {
                        callback.onProviderFailure(new ErrorParse(context).getErrorMessage(response));
                    }
                }

                @Override
                public void onFailure(@NonNull Call<DocumentaryCatalogResponse> call, @NonNull Throwable t) {
                    // Passes Throwable.getMessage directly, which can be null. getById formats
                    // this case through ErrorParse instead.
                    callback.onProviderFailure(t.getMessage());
                }
            });
        } catch (Exception e) {
            // Covers failures while the call is being built, such as a null request throwing when
            // its getters are called.
            callback.onProviderFailure(new ErrorParse(context).fromException(e));
        }
    }

    /**
     * Adds tag, tag type, page and query to the filters, but does not send the language that get
     * includes.
     */
    public void getMore(CatalogRequest request, final OnDocumentaryProviderCallback callback) {
        try {
            // The order here must match the service's getMore signature, because the parameters
            // are bound by position.
            service.getMore(
                    request.getTag(),
                    request.getTagType(),
                    request.isParentalControl(),
                    request.isPorn(),
                    request.isSpecialContent(),
                    request.getPage(),
                    request.getSort(),
                    request.getOrder(),
                    request.getQuery()
            ).enqueue(new Callback<DocumentaryCatalogResponse>() {
                @Override
                public void onResponse(@NonNull Call<DocumentaryCatalogResponse> call, @NonNull Response<DocumentaryCatalogResponse> response) {
                    if (response.isSuccessful()) {
                        DocumentaryCatalogResponse result = response.body();
                        if (result == null) {
                            result = new DocumentaryCatalogResponse();
                        }
                        callback.onProviderSuccess(result);
                    } else {
                        callback.onProviderFailure(new ErrorParse(context).getErrorMessage(response));
                    }
                }

                @Override
                public void onFailure(@NonNull Call<DocumentaryCatalogResponse> call, @NonNull Throwable t) {
                    callback.onProviderFailure(t.getMessage());
                }
            });
        } catch (Exception e) {
            callback.onProviderFailure(new ErrorParse(context).fromException(e));
        }
    }

    /**
     * The id is forwarded as given, with no check for null or empty.
     */
    public void getById(String id, final OnFindById callback) {
        try {
            service.getById(id).enqueue(new Callback<Documentary>() {
                @Override
                public void onResponse(@NonNull Call<Documentary> call, @NonNull Response<Documentary> response) {
                    if (response.isSuccessful()) {
                        Documentary result = response.body();
                        if (result == null) {
                            // A successful response with no body yields a blank Documentary, so
                            // onSuccess is always given an object.
                            result = new Documentary();
                        }
                        callback.onSuccess(result);
                    } else {
                        callback.onFailure(new ErrorParse(context).getErrorMessage(response));
                    }
                }

                @Override
                public void onFailure(@NonNull Call<Documentary> call, @NonNull Throwable t) {
                    // Unlike get and getMore, transport failures here are formatted by
                    // ErrorParse.fromException.
                    callback.onFailure(new ErrorParse(context).fromException(t));
                }
            });
        } catch (Exception e) {
            callback.onFailure(new ErrorParse(context).fromException(e));
        }
    }

    public interface OnDocumentaryProviderCallback {
        void onProviderSuccess(DocumentaryCatalogResponse result);

        void onProviderFailure(String s);
    }

    /**
     * Callback for the lookup by id. Every failure arrives as an already formatted message string.
     */
    public interface OnFindById {
        void onSuccess(Documentary documentary);

        void onFailure(String message);
    }
}
