/*
 * Orders Discover items by title, release value or creation date, in the direction given at
 * construction. Descending order just swaps the two operands.
 */
package com.zalvolio.tv.data.comparator;

import com.zalvolio.entity.Discover;
import com.zalvolio.tv.data.model.compare.Compare;

import java.util.Comparator;

public class DiscoverComparator implements Comparator<Discover> {
    public boolean ascending;
    public Compare criteria;

    public DiscoverComparator(Compare c, boolean a) {
        this.ascending = a;
        this.criteria = c;
    }

    @Override
    public int compare(Discover d1, Discover d2) {
        int res = -1;
        // A null criteria throws NullPointerException here. The values read for the active case
        // must be non-null, since compareTo is called on them.
        switch (this.criteria) {
            case TITLE:
                if (this.ascending) {
                    res = d1.getTitle().compareTo(d2.getTitle());
                } else {
                    res = d2.getTitle().compareTo(d1.getTitle());
                }
                break;
            case YEAR:
                if (this.ascending) {
                    res = d1.getReleased().compareTo(d2.getReleased());
                } else {
                    res = d2.getReleased().compareTo(d1.getReleased());
                }
                break;
            case LAST_ADDED:
                if (this.ascending) {
                    res = d1.getDateCreate().compareTo(d2.getDateCreate());
                } else {
                    res = d2.getDateCreate().compareTo(d1.getDateCreate());
                }
                break;
            // Any other criterion, such as DATE_VIEW, falls back to ascending release order and
            // ignores the ascending flag.
            default:
                res = d1.getReleased().compareTo(d2.getReleased());
        }
        return res;
    }
}
