/*
 * A named list of channels, as api/channel_lists sends it: its id, its name and the ids of the
 * channels in it.
 */
package com.jalviren.entity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ChannelList {

    @SerializedName("_id")
    public String id = "";
    public String name = "";
    public List<String> channels = new ArrayList<>();

    public String getName() {
        return name;
    }

    public List<String> getChannels() {
        return channels;
    }
}
