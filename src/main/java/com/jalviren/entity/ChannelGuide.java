/*
 * Where the XML TV guide of the channels is: its URL and whether it is served gzip-compressed.
 */
package com.jalviren.entity;

public class ChannelGuide {

    public String url = "";
    public boolean gzip;

    public String getUrl() {
        return url;
    }

    public boolean isGzip() {
        return gzip;
    }
}
