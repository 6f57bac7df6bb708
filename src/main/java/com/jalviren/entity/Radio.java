/*
 * A radio station as api/radios sends it: id, dial number, title, logo, category and stream link,
 * plus the favourite and selection marks the station list shows.
 */
package com.jalviren.entity;

public class Radio extends LiveItem {

    public String number = "";

    public String getNumber() {
        return number;
    }
}
