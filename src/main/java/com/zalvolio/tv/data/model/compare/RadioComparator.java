/*
 * Supplies comparators that order Radio objects by title or by number, making a new instance on
 * every call. Each calls compareTo on the values the getters return, so the left item's title or
 * number must not be null.
 */
package com.zalvolio.tv.data.model.compare;

import com.zalvolio.entity.Radio;

import java.util.Comparator;

public class RadioComparator {

    public static Comparator<Radio> byTitle() {
        return new RadioTitleComparator();
    }

    public static Comparator<Radio> byNumber() {
        return new RadioNumberComparator();
    }

    public static class RadioTitleComparator implements Comparator<Radio> {

        @Override
        public int compare(Radio lhs, Radio rhs) {
            return lhs.getTitle().compareTo(rhs.getTitle());
        }
    }

    public static class RadioNumberComparator implements Comparator<Radio> {

        @Override
        public int compare(Radio lhs, Radio rhs) {
            return lhs.getNumber().compareTo(rhs.getNumber());
        }
    }
}
