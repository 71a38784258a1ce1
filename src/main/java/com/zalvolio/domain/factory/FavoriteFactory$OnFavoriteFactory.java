package com.zalvolio.domain.factory;

/**
 * Success and failure callbacks for favorite operations.
 */
public interface FavoriteFactory$OnFavoriteFactory {

    void onSuccess();

    void onFailure(Throwable throwable);

}
