/*
 * Holds callback contracts for favorite operations. The two result callbacks both extend a shared
 * callback that receives exceptions, and the constructor obtains a FavoriteService through the API
 * helper.
 */
package com.zalvolio.api.provider;

import android.content.Context;

import com.zalvolio.api.ApiHelper;
import com.zalvolio.api.service.FavoriteService;
import com.zalvolio.entity.Favorite;

import java.util.List;

public class FavoriteProvider {

    public FavoriteProvider(Context context) {
        ApiHelper apiHelper = new ApiHelper(context);
        FavoriteService service = apiHelper.getService(FavoriteService.class);

    }

    public interface OnFavoriteProviderCallback extends OnErrorCallback {
        /**
         * Success reports the affected object's id, the object itself, and whether the operation
         * removed it.
         */
        void onProviderSuccess(String idFromObject, Object object, boolean isDeleted);
    }

    public interface OnFavoriteGetProviderCallback extends OnErrorCallback {
        void onProviderSuccess(List<Favorite> results);
    }

    /**
     * Base for both favorite callbacks, so each of them must also handle a thrown exception.
     */
    public interface OnErrorCallback {
        void onProviderException(Throwable throwable);
    }
}
