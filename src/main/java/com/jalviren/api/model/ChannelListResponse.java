/*
 * Pairs channel lists with a User. Both fields start non-null, so an instance whose fields were
 * never set returns an empty list and a default User.
 */
package com.jalviren.api.model;

import com.jalviren.entity.ChannelList;
import com.jalviren.entity.User;

import java.util.ArrayList;
import java.util.List;

public class ChannelListResponse {

    public List<ChannelList> channelLists = new ArrayList<>();
    public User user = new User();

    public List<ChannelList> getChannelLists() {
        return channelLists;
    }

    public User getUser() {
        return user;
    }

    public void setChannelLists(List<ChannelList> channelLists) {
        this.channelLists = channelLists;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
