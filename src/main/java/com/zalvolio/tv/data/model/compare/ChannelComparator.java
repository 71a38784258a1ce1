/*
 * Supplies comparators that order Channel objects by title or by number, making a new instance on
 * every call. Both call compareTo on the values the getters return, so the left item's title or
 * number must not be null.
 */
package com.zalvolio.tv.data.model.compare;

import com.zalvolio.entity.Channel;

import java.util.Comparator;

public class ChannelComparator {

    public static Comparator<Channel> byTitle() {
        return new ChannelTitleComparator();
    }

    public static Comparator<Channel> byNumber() {
        return new ChannelNumberComparator();
    }

    public static class ChannelTitleComparator implements Comparator<Channel> {

        @Override
        public int compare(Channel lhs, Channel rhs) {
            return lhs.getTitle().compareTo(rhs.getTitle());
        }
    }

    public static class ChannelNumberComparator implements Comparator<Channel> {

        @Override
        public int compare(Channel lhs, Channel rhs) {
            return lhs.getNumber().compareTo(rhs.getNumber());
        }
    }
}
