/*
 * Orders Documentary items by title, year, release value or view date, in the direction chosen at
 * construction. Descending order swaps the operands instead of negating the result.
 */
package com.zalvolio.tv.data.comparator;

import com.zalvolio.entity.Documentary;
import com.zalvolio.tv.data.model.compare.Compare;

import java.util.Comparator;

public class DocumentaryComparator implements Comparator<Documentary> {
    public boolean ascending;
    public Compare criteria;

    public DocumentaryComparator(Compare c, boolean a) {
        this.ascending = a;
        this.criteria = c;
    }

    @Override
    public int compare(Documentary d1, Documentary d2) {
        int res = -1;
        // Throws NullPointerException when criteria is null, and each compared value must be
        // non-null as well.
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
                    res = d1.getYear().compareTo(d2.getYear());
                } else {
                    res = d2.getYear().compareTo(d1.getYear());
                }
                break;
            // Here LAST_ADDED sorts by the released value, whereas the movie and music comparators
            // use the creation date.
            case LAST_ADDED:
                if (this.ascending) {
                    res = d1.getReleased().compareTo(d2.getReleased());
                } else {
                    res = d2.getReleased().compareTo(d1.getReleased());
                }
                break;
            case DATE_VIEW:
                if (this.ascending) {
                    res = d1.getDateView().compareTo(d2.getDateView());
                } else {
                    res = d2.getDateView().compareTo(d1.getDateView());
                }
                break;
            // Any criterion without a case falls back to ascending year, regardless of the
            // ascending flag.
            default:
                res = d1.getYear().compareTo(d2.getYear());
        }
        return res;
    }
}
