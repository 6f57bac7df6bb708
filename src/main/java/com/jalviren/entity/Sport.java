/*
 * A sport event: texts, images and genre for the details screen. Audio and contents are the
 * card's.
 */
package com.jalviren.entity;

public class Sport extends CatalogItem {

    public String year = "";
    public String quality = "";
    public String runtime = "";

    public String getYear() {
        return year;
    }

    public String getQuality() {
        return quality;
    }

    public String getRuntime() {
        return runtime;
    }
}
