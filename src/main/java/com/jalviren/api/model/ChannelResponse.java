/*
 * Holds channels, their guide entries and a User, each starting as an empty value so an unset
 * instance returns no nulls.
 */
package com.jalviren.api.model;

import com.jalviren.entity.Channel;
import com.jalviren.entity.ChannelGuide;
import com.jalviren.entity.User;

import java.util.ArrayList;
import java.util.List;

public class ChannelResponse {

    public List<Channel> channels = new ArrayList<>();
    /**
     * Kept apart from channels; nothing in this class ties a guide entry to its channel.
     */
    public List<ChannelGuide> channelGuides = new ArrayList<>();
    public User user = new User();

    public List<ChannelGuide> getChannelGuides() {
        return channelGuides;
    }

    public List<Channel> getChannels() {
        return channels;
    }

    public User getUser() {
        return user;
    }

    public void setChannelGuides(List<ChannelGuide> channelGuides) {
        this.channelGuides = channelGuides;
    }

    public void setChannels(List<Channel> channels) {
        this.channels = channels;
    }

    public void setUser(User user) {
        this.user = user;
    }

}
