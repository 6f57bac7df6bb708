/*
 * Supplies comparators that sort Channel entities by number or by title. Each compares that field
 * in ascending natural order with compareTo, and each factory call returns a new instance.
 */
package com.jalviren.tv.data.model.compare;

import com.jalviren.entity.Channel;

import java.util.Comparator;

public class ChannelComparator {

    public static Comparator<Channel> byNumber(){
        return new NumberComparator();
    }
    /**
     * Takes no direction flag; reverse the comparator to sort in descending order.
     */
    public static class NumberComparator implements Comparator<Channel> {
        @Override
        public int compare(Channel a, Channel b) {
            return a.getNumber().compareTo(b.getNumber());
        }
    }

    public static Comparator<Channel> byTitle(){
        return new TitleComparator();
    }
    public static class TitleComparator implements Comparator<Channel> {
        @Override
        public int compare(Channel a, Channel b) {
            return a.getTitle().compareTo(b.getTitle());
        }
    }
}
