/*
 * Orders Serie objects by the key chosen in Compare, in ascending or descending order. Descending
 * order is produced by swapping the two arguments to compareTo rather than by negating the result.
 */
package com.zalvolio.tv.data.model.compare;

import com.zalvolio.entity.Serie;

import java.util.Comparator;

public class SerieCompare implements Comparator<Serie> {

    public final boolean ascending;
    public final Compare sortBy;

    public SerieCompare(Compare compare, boolean asc) {
        this.ascending = asc;
        this.sortBy = compare;
    }

    @Override
    public int compare(Serie serie1, Serie serie2) {
        switch (sortBy) {
            case YEAR:
                // For example, with ascending set, years 2010 and 2015 compare negative, so 2010
                // sorts first; with ascending false the swap puts 2015 first.
                return ascending ? serie1.getYear().compareTo(serie2.getYear()) :
                        serie2.getYear().compareTo(serie1.getYear());

            case LAST_ADDED:
                return ascending ? serie1.getDateCreate().compareTo(serie2.getDateCreate()) :
                        serie2.getDateCreate().compareTo(serie1.getDateCreate());

            case TITLE:
                return ascending ? serie1.getTitle().compareTo(serie2.getTitle()) :
                        serie2.getTitle().compareTo(serie1.getTitle());

            case LAST_EPISODE:
                return ascending ? serie1.getLastEpisodeDate().compareTo(serie2.getLastEpisodeDate()) :
                        serie2.getLastEpisodeDate().compareTo(serie1.getLastEpisodeDate());

            case DATE_VIEW:
                return ascending ? serie1.getDateView().compareTo(serie2.getDateView()) :
                        serie2.getDateView().compareTo(serie1.getDateView());

            // Every Compare constant has its own case above, so this branch does not run for any
            // current constant. It also ignores the ascending flag.
            default:
                return serie1.getYear().compareTo(serie2.getYear());
        }
    }
}
