/*
 * Sorts Music items by title, year, creation date or view date, in the direction fixed at
 * construction. It can be passed as the Comparator to Collections.sort or List.sort.
 */
package com.zalvolio.tv.data.comparator;

import com.zalvolio.entity.Music;
import com.zalvolio.tv.data.model.compare.Compare;

import java.util.Comparator;

public class MusicComparator implements Comparator<Music> {
    public boolean ascending;
    public Compare criteria;

    public MusicComparator(Compare c, boolean a) {
        this.ascending = a;
        this.criteria = c;
    }

    @Override
    public int compare(Music m1, Music m2) {
        int res = -1;
        // A null criteria throws here, as does a null value for whichever field the active case
        // compares.
        switch (this.criteria) {
            case TITLE:
                if (this.ascending) {
                    res = m1.getTitle().compareTo(m2.getTitle());
                } else {
                    res = m2.getTitle().compareTo(m1.getTitle());
                }
                break;
            case YEAR:
                if (this.ascending) {
                    res = m1.getYear().compareTo(m2.getYear());
                } else {
                    res = m2.getYear().compareTo(m1.getYear());
                }
                break;
            case LAST_ADDED:
                if (this.ascending) {
                    res = m1.getDateCreate().compareTo(m2.getDateCreate());
                } else {
                    res = m2.getDateCreate().compareTo(m1.getDateCreate());
                }
                break;
            // Descending order swaps m1 and m2 instead of negating, so the result stays a plain
            // compareTo value.
            case DATE_VIEW:
                if (this.ascending) {
                    res = m1.getDateView().compareTo(m2.getDateView());
                } else {
                    res = m2.getDateView().compareTo(m1.getDateView());
                }
                break;
            // Criteria without a case use ascending year no matter the flag.
            default:
                res = m1.getYear().compareTo(m2.getYear());
        }
        return res;
    }
}
