/*
 * Receives the filled adapter and a position, or a failure message, from catalog loads.
 */
package com.zalvolio.domain.factory;

import androidx.leanback.widget.ArrayObjectAdapter;

public interface CatalogCallback {
    void onSuccessCatalogLoad(ArrayObjectAdapter adapter, int position);

    void onFailureCatalogLoad(String message);
}
