/*
 * Reads the catalog sort choice from the OrderPrefs shared preferences once, at construction.
 * Setters change only the in-memory copy, and both values are written only when Save is called.
 * Until then, other instances that read the file still see the old values.
 */
package com.zalvolio.domain.preference;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Catalog sort: position is a Compare id (0 year, 1 last added, 2 title), plus the direction.
 */
public class OrderPrefs {
    private final SharedPreferences prefs;
    private int orderPosition;
    private boolean sortAsc;

    public OrderPrefs(Context context) {
        prefs = context.getSharedPreferences("OrderPrefs", Context.MODE_PRIVATE);
        // With nothing stored, the position is 0 and the direction is descending, since sortAsc
        // defaults to false.
        orderPosition = prefs.getInt("orderPosition", 0);
        sortAsc = prefs.getBoolean("sortAsc", false);
    }

    public int getOrderPosition() {
        return orderPosition;
    }

    public void setOrderPosition(int orderPosition) {
        this.orderPosition = orderPosition;
    }

    public boolean isSortAsc() {
        return sortAsc;
    }

    public void setSortAsc(boolean sortAsc) {
        this.sortAsc = sortAsc;
    }

    public void Save() {
        // Both keys are written in one edit; apply saves asynchronously.
        prefs.edit()
                .putInt("orderPosition", orderPosition)
                .putBoolean("sortAsc", sortAsc)
                .apply();
    }
}
