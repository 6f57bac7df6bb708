/*
 * Supplies comparators that sort Radio entities by number or by title, built the same way as the
 * channel comparators. Each uses the field's ascending natural order, and each call returns a new
 * instance.
 */
package com.jalviren.tv.data.model.compare;

import com.jalviren.entity.Radio;

import java.util.Comparator;

public class RadioComparator {

    public static Comparator<Radio> byNumber(){
        return new NumberComparator();
    }
    public static class NumberComparator implements Comparator<Radio> {
        @Override
        public int compare(Radio a, Radio b) {
            return a.getNumber().compareTo(b.getNumber());
        }
    }

    public static Comparator<Radio> byTitle(){
        return new TitleComparator();
    }
    /**
     * Title order follows compareTo on getTitle, with no locale handling here.
     */
    public static class TitleComparator implements Comparator<Radio> {
        @Override
        public int compare(Radio a, Radio b) {
            return a.getTitle().compareTo(b.getTitle());
        }
    }
}
