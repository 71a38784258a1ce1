/*
 * Success-or-failure callback for favorite operations.
 */
package com.zalvolio.domain.factory;

public interface OnFavoriteFactory {

    void onSuccess();

    void onFailure(Throwable throwable);

}
