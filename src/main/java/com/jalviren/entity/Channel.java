/*
 * A live TV channel as api/channels sends it: id, number, title, logo, category and stream link,
 * plus the favourite and selection marks the channel list shows.
 */
package com.jalviren.entity;

public class Channel extends LiveItem {

    public Integer number = 0;

    public Integer getNumber() {
        return number;
    }
}
